/*
 * Shows the table space REORG dialog for a utility list, either for a utility procedure dialog
 * (add or change an element) or standalone with a RunNow button. buildDialog reads the subsystem's
 * DB2 version once and creates version-specific ReorgParms and reference-change parameter objects,
 * then builds three tabs plus an error-processing panel. actionPerformed mirrors the statistics
 * check boxes into the RUNSTATS object panels, or gathers all panel values into a fresh
 * ReorgParms, adds the list name and optional statistics details, and asks Tablespace to generate
 * the REORG list statement. A run is started through UtilityId, which calls ProcessOKRequest; that
 * call reuses the parm field stored by RunNow and runs the procedure on a CommandThread.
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

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

class ListTbspReorgDialog extends TbspReorgDialog implements ActionListener, DocumentListener
    ,RunstatsInterface, UtilIdOKInterface, D390StringPoolValues
    , D391StringPoolValues
 {

    /**
     * Target for OK; set only by the constructor that takes a CommonDialog parent.
     */
    protected UtilProcCreateDialog uprocCreateDlg;
    protected UtilityList            ulist;
    /**
     * Bitmask of the constants below; it must be set before buildDialog, which reads it to choose
     * buttons and help panel.
     */
    protected int                    usage = NOT_FROM_UPROC_DLG;
    protected ErrorProcessingPanel   errorProcPane;

    /**
     * Action commands given to the two statistics check boxes, so actionPerformed can tell them
     * from the dialog buttons.
     */
    public static final String tbStatsCmd = "tbspstats";
    public static final String ixStatsCmd = "indexstats";

    protected static final int NOT_FROM_UPROC_DLG = 0x00000000;
    protected static final int ADD_UPROC_ELEMENT  = 0x00000001; //add to proc dlg
    protected static final int CHG_UPROC_ELEMENT  = 0x00000002; //change in proc dlg table

    ListTbspReorgDialog(CommonDialog parent, UtilProcElementAddDlg addDlg, String title, UtilityList ulist) {
        this(parent, addDlg, title, ulist, null, null);
    }

    ListTbspReorgDialog(CommonDialog parent, UtilProcElementAddDlg addDlg, String title, UtilityList ulist,
                        Hashtable initHt, StringBuffer stmtSB) {
        super(parent, title, false, 262158L);

        // The parent stays disabled while this dialog is open.
        setParentEnabled(false);

        // obj is the superclass's target object and ulist the typed reference used here; both
        // refer to the same list.
        this.obj    = ulist;
        this.ulist = ulist;
        // The parent must be a UtilProcCreateDialog, or this cast throws ClassCastException.
        uprocCreateDlg = (UtilProcCreateDialog)parent;

        // Non-null addDlg means adding (usage 1); null means editing an existing row (usage 2).
        if (addDlg != null) //if called from utility proc add dialog
            usage |= ADD_UPROC_ELEMENT;
        else                                //ul obj is called from uprocCreateDlg changeRow()
            usage |= CHG_UPROC_ELEMENT;

        // initHt goes to buildDialog too, because the properties panel is built with it.
        buildDialog(initHt);

        // Runs after buildDialog, since it fills panels that buildDialog creates.
        if (initHt != null)
            initializeDialog(initHt);

        if (stmtSB != null)
            errorProcPane.setValues(stmtSB.toString());

        if (addDlg != null) //hide UtilProcElementAddDialog
            addDlg.setVisible(false);

        // Comes after initialization so the button state reflects the loaded values, overriding
        // the state buildDialog set.
        enableOKBtn(!missingInfo());
        setVisible(true);
    }

    /**
     * Standalone use: usage stays 0, so RunNow, Save and Statement are the buttons enableOKBtn
     * drives.
     */
    ListTbspReorgDialog(JFrame parent, UtilityList ulist) {
        super( parent, D391StringPool.get(1159) + " - " + ulist.getName(),
               false, 458764L);
        CommonTrace trace = (new NavTrace(this, "constructor"));

        thisDialog = this;
        this.obj    = ulist;
        this.ulist = ulist;
        buildDialog( null);
        enableOKBtn(!missingInfo());
        setVisible(true);

        trace.x();
    }

    protected void buildDialog( Hashtable initHash) {
        subsystem = ulist.getSubsystem();
        Context c  = new Context(this);

        /* create version dependent parm object. */
        db2Version  = subsystem.getDB2Version(c);
        subsysname  = subsystem.getName();
        parm      = new ReorgParms(db2Version);
        rParm     = new ReorgRefChgParms( db2Version);
        cParm     = new ReorgRefChgParms( db2Version);

        tabbedPane = new CommonTabbedPane();
        tbspPanel              = new TbspReorgTbspPanel( this);
        propPanel              = new TbspReorgPropPanel( this, 1, initHash);

        reorgStatsOptionsPanel = new RunstatsOptionsPanel(0, this, true, 3);
        // Each statistics check box fires actionPerformed with its own command, which copies the
        // check state into the matching object panel.
        reorgStatsOptionsPanel.tbStatsCHK.setActionCommand(tbStatsCmd);
        reorgStatsOptionsPanel.tbStatsCHK.addActionListener(this);
        reorgStatsOptionsPanel.ixStatsCHK.setActionCommand(ixStatsCmd);
        reorgStatsOptionsPanel.ixStatsCHK.addActionListener(this);
        // These two panels are not added as tabs here; they supply table and index choices to
        // getRunstatsParameters.
        tableStatsPanel  = new TbspRunstatsObjectPane( true, this); //runstats obj sel panel
        indexStatsPanel  = new TbspRunstatsObjectPane( false, this); //runstats obj sel panel

        tabbedPane.addTab(optionTab , null, tbspPanel, indexTabText);
        tabbedPane.addTab(datasetTab , null, propPanel, propTabText);   // Properties
        tabbedPane.addTab(statoptTab , null, reorgStatsOptionsPanel); //Run Stats Options

        tabbedPane.setSelectedIndex( 0);

        // The statistics tab starts enabled only if the RUNSTATS option is already selected on the
        // first panel.
        tbspPanel.runstatTabSetEnabled(tbspPanel.isRunStatSelected());
        errorProcPane = new ErrorProcessingPanel( this);
        errorProcPane.setValues( 0, 1);
        errorProcPane.setBorder( new EmptyBorder( 5, 0, 5, 0));

        infoPane = new JPanel();
        infoPane.setLayout(new java.awt.BorderLayout( 5, 5));
        infoPane.add( new JLabel( this.ulist.getFullName()), BorderLayout.NORTH);
        tabbedPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        infoPane.add( tabbedPane, BorderLayout.CENTER);
        infoPane.add(errorProcPane, BorderLayout.SOUTH);
        infoPane.setBorder( new EmptyBorder( 5, 10, 5, 10));

        setClient(infoPane);
        setHelpPanelID( HelpId390.genId( (short) 1));

        // Either ADD or CHG means the dialog serves the procedure dialog, so OK is the default and
        // a different help panel is used.
        if (((usage & ADD_UPROC_ELEMENT) !=0) ||
            ((usage & CHG_UPROC_ELEMENT) !=0)) {
            setDefaultButton(getButton("OK"));    // set default button
            setHelpPanelID( HelpId390.genId( (short) 6));
        } else
            setDefaultButton(getButton("RunNow"));    // set default button

        addButtonsActionListener( this);   // set button listeners

        // Only when editing an existing row does OK start enabled; the constructors then recompute
        // it from missingInfo().
        if ((usage & CHG_UPROC_ELEMENT) == 0) //not changing an existing row, so disable OK button
            enableOKBtn(false);

        pack();
        tbspPanel.setInitialFocus();   // Set initial focus of dialog
    }

    protected void initializeDialog( Hashtable initHash) {
        // Each panel reads its own keys from the same table.
        tbspPanel.initializeDialog(initHash);
        propPanel.initializeDialog(initHash);
        reorgStatsOptionsPanel.initializeDialog( initHash);
    }

    /**
     *  ENABLE/DISABLE OK BUTTON
     */

    public void enableOKBtn(boolean enabled) {
        // In procedure mode only OK and Statement are driven; standalone, RunNow, Save and
        // Statement are, so the right set of buttons exists in each mode.
        if (((usage & ADD_UPROC_ELEMENT) !=0) ||
            ((usage & CHG_UPROC_ELEMENT) !=0)) {
            getButton("OK").setEnabled(enabled);
            getButton("Statement").setEnabled(enabled);
        } else {
            getButton("RunNow").setEnabled(enabled);
            getButton("Save").setEnabled(enabled);
            getButton("Statement").setEnabled(enabled);
        }
    }

    /**
     *  ACTIONLISTENER METHODS
     */

    public void actionPerformed(ActionEvent e) {
        CommonTrace trace = (new NavTrace(this, "actionPerformed"));
        String ac = e.getActionCommand();
        // Keeps the statistics object panels in step with the check boxes on the options tab.
        if (ac.equals(tbStatsCmd)) {
            this.tableStatsPanel.panelCollectStats.setCkbSelected(this.reorgStatsOptionsPanel.tbStatsCHK.isSelected());
        } else if (ac.equals(ixStatsCmd)) {
            this.indexStatsPanel.panelCollectStats.setCkbSelected(this.reorgStatsOptionsPanel.ixStatsCHK.isSelected());
        } else if (ac.equals("OK") || ac.equals("Save") || ac.equals("Statement")) {
            // A fresh ReorgParms is built on every press so values from an earlier press do not
            // carry over; rParm and cParm are reused and refilled by getValues.
            parm = new ReorgParms( db2Version);
            tbspPanel.getValues(parm, rParm, cParm);
            propPanel.getValues(parm);
            parm.setItemStr("listname", ulist.getName());
            // Statistics details are added only when the table space panel reports a valid
            // RUNSTATS choice.
            if(tbspPanel.isRunStatValidOption()) {
                Hashtable stats_ht = TablespaceRunstatsDialog.getRunstatsParameters(false,
                                                                                    this.reorgStatsOptionsPanel,
                                                                                    this.tableStatsPanel,
                                                                                    this.indexStatsPanel);
                parm.setItem("statsDetails",  stats_ht);
            }

            Tablespace tbsp = new Tablespace( subsystem, "");
            StringBuffer SB = new StringBuffer();

            // The generator writes the statement into SB and reports problems through the returned
            // Context.
            Context c = tbsp.getReorgListStmt(parm.getHashtable(), thisDialog, SB);

            // On an error the messages are shown and nothing is added, saved or displayed.
            if (c.hasError()) {
                ErrorHandler.handleAllMsgs(this, c);
                return;
            }

            UtilityProcedure uProc = null;

            // OK uses the parent dialog's procedure, Statement a new empty one; for Save uProc
            // stays null.
            if (ac.equals("OK")) {
                uProc = uprocCreateDlg.getUtilProcedure();
            }

            if (ac.equals("Statement")) {
                uProc = new UtilityProcedure(subsystem, "");
            }

            UtilityProcElement  UPElement = new UtilityProcElement(uProc);
            UPElement.setUtName("REORG TABLESPACE");
            UPElement.setListName(ulist.getName());
            UPElement.setOptionStmt( new StringBuffer( errorProcPane.getText()));  // set the option string
            UPElement.setControlStmt( SB);  // set the control string
            // The whole parameter table, including statsDetails, is serialized with the element,
            // except for Statement, which only displays it.
            if (!ac.equals("Statement")) { // do for all but Statement
                UPElement.setSerializedData(
                   CMObjectSerialization.serialize(parm.getHashtable()));
            }
            if (ac.equals("OK")) {
                // ADD appends a row; otherwise usage is CHG and the edited row is replaced.
                if (( usage & ADD_UPROC_ELEMENT) != 0) {
                    uprocCreateDlg.addRow( UPElement);
                } else {
                    uprocCreateDlg.changeRow( UPElement);
                }
                this.close();
            } else if (ac.equals("Save")) {
                new UtilProcSaveToDialog( this, UPElement, subsystem);
            } else if (ac.equals("Statement")) {
                // Template names are attached only for Statement, so ShowStmtsDialog can display
                // the templates with the statement.
                UPElement.setTemplateNames( ReorgParms.getTemplateNames( parm.getHashtable()));
                uProc.addProcElement( UPElement);
                new ShowStmtsDialog( this, uProc);
            }
        } else if (ac.equals("RunNow")) {

            // Values are gathered the same way as above, but the result stays in the parm field
            // for ProcessOKRequest to read.
            parm = new ReorgParms( db2Version);
            tbspPanel.getValues(parm, rParm, cParm);
            propPanel.getValues(parm);
            parm.setItemStr("listname", ulist.getName());

            if(tbspPanel.isRunStatValidOption()) {
                Hashtable stats_ht = TablespaceRunstatsDialog.getRunstatsParameters(false,
                                                                                    this.reorgStatsOptionsPanel,
                                                                                    this.tableStatsPanel,
                                                                                    this.indexStatsPanel);
                parm.setItem("statsDetails",  stats_ht);
            }
            // The utility name given here is REORG, while the element built in ProcessOKRequest is
            // named REORG TABLESPACE.
            new UtilityId( thisDialog, subsystem, "REORG", ulist, parm.getHashtable()).processUtilityId();
        } else {
            super.actionPerformed(e);  // Help, Cancel
        }
        trace.x();
    }

    /**
     * UTILIDOKINTERFACE METHODS
     */

    public void ProcessOKRequest() {
        CommonTrace trace = (new NavTrace(this, "ProcessOKRequest"));
        Tablespace tbsp = new Tablespace( subsystem, "");
        StringBuffer SB = new StringBuffer();
        // Regenerates the statement from the parm stored by RunNow, so this must only be called
        // after RunNow.
        Context contxt = tbsp.getReorgListStmt(parm.getHashtable(), thisDialog, SB);

        if (contxt.hasError()) {
            ErrorHandler.handleAllMsgs(this, contxt);
            trace.x();
            return;
        }

        UtilityProcedure uProc = new UtilityProcedure(subsystem, "");

        UtilityProcElement  UPElement = new UtilityProcElement(uProc);
        UPElement.setUtName("REORG TABLESPACE");
        UPElement.setListName(ulist.getName());
        UPElement.setTemplateNames( ReorgParms.getTemplateNames( parm.getHashtable()));
        UPElement.setOptionStmt( new StringBuffer(errorProcPane.getText()));  // set the option string
        UPElement.setControlStmt( SB);  // set the control string

        uProc.addProcElement(UPElement);

        // The utility id is looked up in the parameter table that was handed to UtilityId; if
        // absent, the default id from DSNUTILSOptions is used.
        String uil = (String)parm.getItem( "utilityid");
        if (uil != null)
            uProc.setUtilityId( uil);
        else
            uProc.setUtilityId( DSNUTILSOptions.getDefaultUtilityId());

        DefaultCTListener CTEListener = new DefaultCTListener(this,true,false,true);

        // A final copy so the anonymous CommandThread below can refer to the procedure.
        final UtilityProcedure procedure = uProc;

        final CommandThread t = new CommandThread(CTEListener, this) {

            protected void command() {
                // Runs on the command thread; messages on success are shown before
                // commandSuccessful, and an error goes to commandFailed.
                Context c = procedure.run( thisDialog);

                if (!c.hasError()) {
                    if (c.hasAnyMessage())
                        ErrorHandler.handleAllMsgs(componentToDisable, c);

                    commandSuccessful(c);
                } else
                    commandFailed(c);
            }
        };

        t.setProgressMsg(D391StringPool.get(894), D391StringPool.get(896));
        t.start();
        trace.x();
    }
}
