/*
 * Builds and drives a dialog that reorganizes the indexes of a utility list, either as an element
 * of a utility procedure or as a standalone run. The constructors set the usage bits. buildDialog
 * then assembles the index, properties, runstats and frequency-value tabs and the error-processing
 * pane, and initializeDialog can restore saved inputs. actionPerformed gathers every panel into a
 * fresh ReorgParms and turns it into a REORG INDEX control statement. It sends that statement to
 * the procedure dialog, the save dialog or the statement viewer, or hands the parameters to a
 * UtilityId check. ProcessOKRequest later reads the same parm field to build and run a one-element
 * procedure on a background thread.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMObjectSerialization;
import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

class ListIndexReorgDialog extends IndexReorgDialog implements ActionListener, DocumentListener
                                                                                             , FreqValueValidListener,UtilIdOKInterface
                                                                                             , D390StringPoolValues, D391StringPoolValues
{
    /**
     * Owner procedure dialog. The cd argument is cast to this type, so the procedure-element
     * constructors need a UtilProcCreateDialog there; the frame constructor leaves it null.
     */
    protected UtilProcCreateDialog uprocCreateDlg;
    protected UtilityList          ulist;
    /**
     * Bit flags recording where the dialog was opened from; zero means the standalone frame path,
     * which never sets a bit.
     */
    protected int                  usage = NOT_FROM_UPROC_DLG;

    protected ErrorProcessingPanel errorProcPane;
    
    public static final String tbStatsCmd     = "tbspstats";
    public static final String ixStatsCmd     = "indexstats";
    
    /**
     * Bit values OR-ed into usage and tested with &. For example, opening from the Add Element
     * dialog gives usage 0|1 = 1, so (usage & ADD_UPROC_ELEMENT) is 1, which differs from 0, and
     * OK becomes the default button.
     */
    protected static final int NOT_FROM_UPROC_DLG = 0, // 0000 0000 = 0
                               ADD_UPROC_ELEMENT  = 1, // 0000 0001
                               CHG_UPROC_ELEMENT  = 2; // 0000 0010
    
    ListIndexReorgDialog(CommonDialog cd,UtilProcElementAddDlg procElementDlg
                        ,String utName,UtilityList utObj)
    {
        this(cd,procElementDlg,utName,utObj,null,null);
    }
    
    ListIndexReorgDialog(CommonDialog cd,UtilProcElementAddDlg procElementDlg
                        ,String utName,UtilityList utObj,Hashtable savedUtilInputs,StringBuffer nameObjForProps)
    {
        super(cd, utName, false, 262158L);
        setParentEnabled(false);
        obj = ulist = utObj;
        uprocCreateDlg = (UtilProcCreateDialog)cd;
        // usage must be set before buildDialog, because buildDialog and enableOKBtn read it to
        // choose the default button and which buttons to enable.
        if (procElementDlg != null) {
           usage |= ADD_UPROC_ELEMENT;
        } else {
           usage |= CHG_UPROC_ELEMENT;
        }
        buildDialog(savedUtilInputs);

        // The panels are created in buildDialog, so saved inputs can only be pushed into them
        // after that call.
        if(savedUtilInputs != null) {
           initializeDialog(savedUtilInputs);
        }
        // Restores the error-processing text passed by the caller, replacing the values set in
        // buildDialog.
        if (nameObjForProps!=null) {errorProcPane.setValues(nameObjForProps.toString());}
        // The element dialog that opened this one is hidden while this one is shown.
        if(procElementDlg!=null) {procElementDlg.setVisible(false);}
        setVisible(true);
    }
    
    ListIndexReorgDialog(JFrame jf, UtilityList utObj)
    {
        // Standalone path: usage keeps its zero value, so RunNow is the default button, and
        // RunNow, Save and Statement are the buttons that get enabled.
        super(jf, D391StringPool.get(1160) + " - " + utObj.getName(), false,
				458764L);
        CommonTrace trace=new NavTrace(this,"constructor");

        thisDialog = this;
		
        obj = ulist = utObj;
        buildDialog(null);
        setVisible(true);
        trace.x();
    }


    /**
     * Every panel is built against the subsystem's DB2 version, which is read once here and passed
     * to all three parameter holders. The runstats tabs are enabled only when the index panel
     * reports that runstats is selected.
     */
    protected void buildDialog(Hashtable savedUtilInputs)
    {
        subsystem   = ulist.getSubsystem();
        subsysname  = subsystem.getName();
        Context context = new Context(this);
        db2Version  = subsystem.getDB2Version(context);
        parm        = new ReorgParms(db2Version);
        rParm       = new ReorgRefChgParms(db2Version);
        cParm       = new ReorgRefChgParms(db2Version);
        tabbedPane = new CommonTabbedPane();
        indexPanel = new IndexReorgInxPanel(this, null);
        propPanel = new IndexReorgPropPanel(this, null, savedUtilInputs);
         //loadStatsOptionsPanel is the general purpose runstats options panel,
         //& is used here from the IndexReorgDialog w/the additional logic that
         //loadStatsOptionsPanel enables on specification of the indexStats comand only.  
         loadStatsOptionsPanel = new RunstatsOptionsPanel(0, this, false,
                                                          2); 
		 // The frequency-value panel starts with an empty vector and is marked fully drawn, and
		 // its table model reports changes back to the panel itself.
		 theFreqValPanel = new NewFreqValPanel(this, false, new Vector<>(), this);
		 theFreqValPanel.setIsPanelCompletelyDrawn(true);
         
		  theFreqValPanel.theFreqValTableModel.addTableModelListener(theFreqValPanel);

        tabbedPane.addTab(indexTab,null,indexPanel, indexTabText);
        tabbedPane.addTab(propTab,null,propPanel, propTabText); 
        tabbedPane.addTab(statTab,null,loadStatsOptionsPanel);
        tabbedPane.addTab(statTab1, null, theFreqValPanel);
        tabbedPane.setSelectedIndex(0);
        indexPanel.runstatTabSetEnabled(indexPanel.isRunStatSelected());
        
        // setValues(0,1) gives the error-processing pane its starting values; a saved string
        // passed to the constructor can replace them later.
        errorProcPane = new ErrorProcessingPanel(this); 
        errorProcPane.setValues(0,1);
        errorProcPane.setBorder(new EmptyBorder(5,0,5,0));
        
        infoPane = new JPanel();
        infoPane.setLayout(new BorderLayout(5, 5));
        infoPane.add(new JLabel(ulist.getFullName()), BorderLayout.NORTH);
        tabbedPane.setBorder(new EmptyBorder(0,0,0,0));        
        infoPane.add(tabbedPane,BorderLayout.CENTER);  
        infoPane.add(errorProcPane, BorderLayout.SOUTH); 
        infoPane.setBorder(new EmptyBorder(5,10,5,10));
        setClient(infoPane);
              
        setHelpPanelID(HelpId390.genId((short)1));
        
        // Procedure-element use, with either bit set, makes OK the default button and switches to
        // a different help panel; the standalone path defaults to RunNow.
        if ((((usage & ADD_UPROC_ELEMENT) != NOT_FROM_UPROC_DLG)||
		     ((usage & CHG_UPROC_ELEMENT) != NOT_FROM_UPROC_DLG)))
         {
            setDefaultButton(getButton("OK"));            
            setHelpPanelID(HelpId390.genId((short)26));   
         }
        else
        {
            setDefaultButton(getButton("RunNow"));            
         }
        addButtonsActionListener(this);
        // Buttons start disabled when missingInfo reports required input absent, so an incomplete
        // statement cannot be submitted.
        boolean missingInfo = missingInfo();
        boolean okButtonEnabled = !missingInfo;
        enableOKBtn(okButtonEnabled);
        pack();
        indexPanel.setInitialFocus();
    }
    
    protected void initializeDialog(Hashtable hashTableData)
    {
        indexPanel.initializeDialog(hashTableData);
        propPanel.initializeDialog(hashTableData);
        loadStatsOptionsPanel.initializeDialog(hashTableData);
        theFreqValPanel.initializeDialog(hashTableData);
    }
    
    public void enableOKBtn(boolean enable) 
    {
    // Only one set of buttons is touched: with no usage bit, the RunNow, Save and Statement
    // buttons; otherwise OK alone.
    if (((usage & ADD_UPROC_ELEMENT) == NOT_FROM_UPROC_DLG) &&
            ((usage & CHG_UPROC_ELEMENT) == NOT_FROM_UPROC_DLG))
    {
       getButton("RunNow").setEnabled(enable);
       getButton("Save").setEnabled(enable);
       getButton("Statement").setEnabled(enable);
    }
        else
    {
		getButton("OK").setEnabled(enable);
    }
    }

	 public void actionPerformed(ActionEvent ev)
     {
        CommonTrace trace=new NavTrace(this,"actionPerformed");
    
    String what = ev.getActionCommand();
    if ((what.equals("OK")||what.equals("Save")||what.equals("Statement")))
            {
        // Pending cell edits are committed before values are read.
        stopEditing();
        // A new ReorgParms on each click keeps values from an earlier click out of this statement,
        // while rParm and cParm are reused across clicks.
        parm = new ReorgParms(db2Version);
        indexPanel.getValues(parm, rParm, cParm);
        propPanel.getValues(parm, null);
        parm.setItemStr("listname", ulist.getName());
        // Runstats details are attached only when the index panel reports a valid runstats option,
        // so the statement builder sees statsDetails only in that case.
        if (indexPanel.isRunStatValidOption()) {
          Hashtable runstatsParametersForIndexReorg = TablespaceRunstatsDialog.getRunstatsParametersForIndexReorg(loadStatsOptionsPanel,
                  theFreqValPanel);
          parm.setItem("statsDetails", runstatsParametersForIndexReorg);
        }
        // The Index built with an empty name serves only as the statement builder; the target
        // comes from the listname entry placed in parm above.
        String stmt = new Index(subsystem, "").buildReorgIndexStmt(parm.getHashtable(), thisDialog);
        StringBuffer stmtBuffer = new StringBuffer(stmt);
        UtilityProcedure uproc = null;
          
        // OK attaches the element to the procedure being edited and Statement attaches it to a
        // new, unnamed procedure; Save leaves uproc null.
        if(what.equals("OK")){
          uproc = uprocCreateDlg.getUtilProcedure();
        }
        if(what.equals("Statement")){
          uproc = new UtilityProcedure(subsystem,"");
        }
        UtilityProcElement upele = new UtilityProcElement(uproc);
        upele.setUtName("REORG INDEX");

        upele.setListName(ulist.getName());
        upele.setOptionStmt(new StringBuffer(errorProcPane.getText()));
        upele.setControlStmt(stmtBuffer);
        // Statement only previews the text, so only OK and Save store the serialized parameter
        // table with the element.
        if(! what.equals("Statement")) {
          upele.setSerializedData(CMObjectSerialization.serialize(parm.getHashtable()));
        }

        if(what.equals("OK")){
          // The usage bit set by the constructor decides whether the element is added as a new row
          // or passed to changeRow.
          if((usage & ADD_UPROC_ELEMENT) != NOT_FROM_UPROC_DLG) { //from Add Element dlg
              uprocCreateDlg.addRow(upele);
          }else{ //from Change Element dlg
              uprocCreateDlg.changeRow(upele);
          }
          close();
        }
        else if(what.equals("Save")){
          UtilProcSaveToDialog upstdlg = new UtilProcSaveToDialog(this, upele, subsystem);
        }
        else if(what.equals("Statement")){
          upele.setTemplateNames(ReorgParms.getTemplateNames(parm.getHashtable()));
          uproc.addProcElement(upele);
          ShowStmtsDialog ssDlg = new ShowStmtsDialog(this, uproc);
        }
      }
    else if (what.equals("RunNow")){
      // RunNow gathers the same parameters as the branch above but hands them to UtilityId instead
      // of building a statement here; ProcessOKRequest reads the parm field filled in this branch.
      stopEditing();
      parm = new ReorgParms(db2Version);
      indexPanel.getValues(parm, rParm, cParm);
      propPanel.getValues(parm, null);
      parm.setItemStr("listname", ulist.getName());
      if (indexPanel.isRunStatValidOption()) {
        Hashtable runstatsParametersForIndexReorg = TablespaceRunstatsDialog.getRunstatsParametersForIndexReorg(loadStatsOptionsPanel,
                theFreqValPanel);
        parm.setItem("statsDetails", runstatsParametersForIndexReorg);
      }
      // UtilityId receives this dialog, the list and the parameter table, and processUtilityId
      // takes over from here.
      final UtilityId utilId = new UtilityId(thisDialog,subsystem,"REORG",ulist,parm.getHashtable());
      utilId.processUtilityId();
    }
    else
        {
    	super.actionPerformed(ev);
        }
        trace.x();
     }
         
     /**
      * Builds a one-element procedure from the current parm field, so an earlier actionPerformed
      * must have filled parm. The utility id comes from the utilityid entry when present,
      * otherwise from the DSNUTILSOptions default. The procedure runs on a CommandThread: a
      * context without errors has any messages shown and then goes to commandSuccessful, while an
      * error context goes to commandFailed.
      */
     public void ProcessOKRequest()
     {
        CommonTrace trace=new NavTrace(this,"ProcessOKRequest");

        Vector v = ReorgParms.getTemplateNames(parm.getHashtable());
        String stmt = new Index(subsystem, "").buildReorgIndexStmt(parm.getHashtable(), thisDialog);
        StringBuffer stmtBuffer = new StringBuffer(stmt);
        
        UtilityProcedure uproc=new UtilityProcedure(subsystem,"");
        UtilityProcElement upele = new UtilityProcElement(uproc);
        upele.setUtName("REORG INDEX");
        
		upele.setListName(ulist.getName());
		upele.setTemplateNames(v);
        upele.setOptionStmt(new StringBuffer(errorProcPane.getText()));
        upele.setControlStmt(stmtBuffer);
        uproc.addProcElement(upele);

        String utName = (String)(parm.getItem("utilityid"));
        if (utName != null)
        {
           uproc.setUtilityId(utName);
        }
        else
        {
           uproc.setUtilityId(DSNUTILSOptions.getDefaultUtilityId());
        }
        
        final DefaultCTListener CTListener = new DefaultCTListener(this, true, false, true);
        
        CommandThread ct = new CommandThread(CTListener,this){
        protected void command(){
           Context poststmtscontext = uproc.run(thisDialog);
           if(!poststmtscontext.hasError()){
              if(poststmtscontext.hasAnyMessage()){
                 ErrorHandler.handleAllMsgs(componentToDisable, poststmtscontext); }
                 commandSuccessful(poststmtscontext); } else { commandFailed(poststmtscontext);}
              }
        };
        ct.setProgressMsg(D391StringPool.get(894)
                         ,D391StringPool.get(896));
        ct.start();
        
        trace.x();
     }

}
