/*
 * Dialog that builds RUNSTATS parameters for one index or for several selected indexes and submits
 * them. The constructor resolves the index, subsystem and database, reads the DB2 version, and
 * builds an options tab and an indexes tab whose data format depends on whether the subsystem is
 * version 5. OK or SQL gathers both tabs into newParams. SQL runs runstats with a dialog that
 * shows the statement, and OK hands the table to a UtilityId. ProcessOKRequest runs runstats with
 * newParams on a command thread; the callbacks close the dialog on success or on a warning and
 * keep it open on failure.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommandThreadListener;
import common.CommonContext;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavTrace;

public class IndexRunstatsDialog extends CommonDialog390
    implements CommandThreadListener, UtilIdOKInterface, D390StringPoolValues
{
    protected Index the_index;
    protected AdvisePartObject partObj;
    protected NavObject[] selectedObjs;
    private Database theDatabase;
    private Subsystem the_subsystem;
    protected String  subsysname;
    protected String  databasename;
	private String    theIndexName;
	private String	  theIndexCreator;
	private String topLabelString;
	protected int the_noOfParts;
    private Vector theIndexVec;
	private int theNumOfIndxs;
    private JButton button_ok, button_sql, button_cancel;
    protected RunstatsOptionsPanel panelMainOptions;
    private IndxRunsIndxPanel theIndexesPanel; 
    protected boolean isPartitionPanelShown, isCorrStatsPanelShown;

    protected int noOfTabPanels;

    protected CommonTabbedPane the_tabPane;

	private boolean isItMultipleSel, isItV5;	// Multiple selections from the menu bar RUNSTATS
    CommonDialog thisDialog;            
    /**
     * Parameter table built by getRunstatsParameters on each OK or SQL press and read later by
     * ProcessOKRequest.
     */
    protected Hashtable newParams;



   IndexRunstatsDialog( JFrame frame, NavObject selobj, NavObject[] selobjs, String title, boolean isMultipleSelection) {

		// Invoke the constructor of the parent class CommonDialog390
		super( frame, title, false, 1038L);	
		CommonTrace trace = new NavTrace(this, "Index Runstats Dialog constructor");

        isItMultipleSel = isMultipleSelection;
        // From an advise part, the index is the part's parent and the selection array is kept for
        // getSelectedObjs; otherwise selobj itself must be an Index.
        if (selobj instanceof AdvisePartObject)
        {
            partObj = (AdvisePartObject)selobj;
            the_index = (Index)partObj.getParentObj();
            selectedObjs = selobjs;
        }
        else
        {
            the_index = (Index)selobj;
        }
		the_subsystem = the_index.getSubsystem();
		subsysname = the_subsystem.getName();
        theDatabase = the_index.getDatabase(this);
        databasename = theDatabase.getName().trim();
        theIndexName = the_index.getName();
        theIndexCreator = the_index.getCreator();

        thisDialog = this;

		// The version decides both the help panel ID and whether the indexes tab and the
		// parameters use the V5 or the V6 format.
		Context context = new Context(this);
		int version = the_subsystem.getDB2Version(context);
		if  (version == Subsystem.DB2VERSION_5)
           isItV5 = true;
        else 
           isItV5 = false;

		setHelpPanelID(HelpId390.genId((short) 1, version));

		button_ok = getButton("OK");
		button_sql = getButton("SQL");
		button_cancel = getButton("Cancel");

        enableOK(true);

        theIndexVec = new Vector();
        
        // For a multiple selection, every selected object is cast to Index, so the selection must
        // hold only indexes; otherwise the list holds just the resolved index.
        if (isItMultipleSel) {
            theNumOfIndxs = selobjs.length;
            for (int i=0;i < theNumOfIndxs; i++)
                theIndexVec.addElement((Index)selobjs[i]);
        }
        else {
            theNumOfIndxs  = 1;
            theIndexVec.addElement(the_index);
        }
                
        trace.write("Number of indexes selected for runstats is " + theNumOfIndxs);             
		make_comps(); 

        pack();
		// The dialog shows itself here, before the constructor returns.
		setVisible(true);

		button_ok.requestFocus();

        trace.x();
        
	}  // RunstatsDialog constructor


	private void make_comps() {
        // The info label is subsystem and database, plus creator.name of the index when only one
        // index is involved, e.g. SYS - DB - CR.IX.
        topLabelString = new String(subsysname +
                                    " - " +
                                    databasename);
        if (! isItMultipleSel)
            topLabelString = topLabelString + " - " + 
                             theIndexCreator + "." + theIndexName; 
                                                      
		Container topPanel = new JPanel();
		JPanel panelMain1 = new JPanel();
		JPanel tabPanePanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
      	
      	panelMain1.setBorder(new EmptyBorder(2,3,5,0));
      	panelMain1.setLayout(new BorderLayout());
      	panelMain1.add(BorderLayout.CENTER,new JLabel(topLabelString));
      	
		tabPanePanel.setLayout(new BorderLayout());

		the_tabPane = new CommonTabbedPane();
		tabPanePanel.setBorder(new EmptyBorder(10,10,15,10));
		tabPanePanel.add(BorderLayout.CENTER, the_tabPane);

		// The options tab comes first and the indexes tab second, with the options tab selected on
		// open; getRunstatsParameters reads both tabs.
		panelMainOptions = new RunstatsOptionsPanel(0, this, false);
		the_tabPane.addTab(D390StringPool.get(540), panelMainOptions);		
   		
   		the_tabPane.addTab(D390StringPool.get(577), makeIndexesPanel());

		the_tabPane.setSelectedIndex(0);
				
		topPanel.add(BorderLayout.NORTH, panelMain1);
		topPanel.add(BorderLayout.CENTER, tabPanePanel);

		topPanel.validate();

		this.setClient(topPanel);

		addButtonsActionListener(this);

	}  // makecomps ends


	private JPanel makeIndexesPanel()
    {        
       // The indexes panel gets the version flag and the index list, and later supplies the V5 or
       // V6 table for the parameters.
       theIndexesPanel = new IndxRunsIndxPanel(this, isItV5, theIndexVec);
       return theIndexesPanel;
        
    }

	public Index getIndex()  {
		return the_index;
	}

    public AdvisePartObject getPartObj()
    {
        return partObj;
    }

    public NavObject[] getSelectedObjs()
    {
        return selectedObjs;
    }

    /**
     * Builds a fresh table from the current tab state: share level, the report flag as REPORT_YES
     * or REPORT_NO, the update selection as an Integer, and the indexes data under the V5 or V6
     * key, never both.
     */
    private Hashtable getRunstatsParameters() {
        Integer i;
		newParams = new Hashtable();
        newParams.put(RunstatsConstants.KEY_SHARELEVEL, panelMainOptions.panelTop3Lines.getShareLevel());
        i = panelMainOptions.panelTop3Lines.isStatsReported() ? RunstatsConstants.REPORT_YES : RunstatsConstants.REPORT_NO;
        newParams.put(RunstatsConstants.KEY_REPORT, i);
        newParams.put(RunstatsConstants.KEY_UPDATE, 
            new Integer(panelMainOptions.panelOptionsUpdate.getSelection()));
		
        if ( isItV5 )
            newParams.put(RunstatsConstants.KEY_V5_INDEXES, theIndexesPanel.getV5HashTableData());
        else
            newParams.put(RunstatsConstants.KEY_V6_INDEXES, theIndexesPanel.getV6HashTableData());
        
		return newParams;
	}

    public void enableOK(boolean enable) {
        // Returns early when OK already has the requested state, so the default button changes
        // only when the state actually switches.
        if ( enable == button_ok.isEnabled() )
            return;

        button_ok.setEnabled(enable);
        button_sql.setEnabled(enable);
	    // When enabled, OK becomes the default button; when disabled, Cancel becomes the default,
	    // so Enter cannot submit.
	    if (enable == true)  {
            setDefaultButton(button_ok);
            return;
        }
        setDefaultButton(button_cancel);
    }


    public void actionPerformed(ActionEvent e) {
        CommonTrace trace = new NavTrace(this, "actionPerformed");

        String cmd = e.getActionCommand();
        boolean isOK = cmd.equals("OK");
        boolean isSQL = cmd.equals("SQL");
        // Commands other than OK and SQL go to the parent dialog's handling.
        if (!(isOK || isSQL))
        {
            super.actionPerformed(e);
            trace.x();
            return;
        }

        // Outside V5, the V6 index panel stops editing first, so the data read next comes from the
        // panel after editing has stopped.
        if ( !isItV5 )
            theIndexesPanel.stopV6NP_Editing();
		newParams = getRunstatsParameters();

        // OK goes through the utility ID flow for RUNSTATS; SQL runs runstats with a ShowSQLDialog
        // that displays the statement.
        if ( isOK )
        {
            trace.write("Processing runstats request");
    		UtilityId uid = new UtilityId(thisDialog, the_subsystem, "RUNSTATS", the_index, newParams);		
	    	uid.processUtilityId();	
        }
        else
        {
            Context context = new Context();
            ShowSQLDialog dlg = new ShowSQLDialog(this,
            	true,
            	the_subsystem.getSystem());
            the_index.runstats(newParams, (Retryable)thisDialog, dlg);
        }

        trace.x();
    }


   /**
    * Runs runstats with newParams as built by the last OK or SQL press, on a CommandThread that
    * disables the dialog while it works.
    */
   public void ProcessOKRequest()
    {
        CommonTrace trace = new NavTrace(this, "ProcessOKRequest");

        CommandThread aThread;

        DefaultCTListener ctListener = new DefaultCTListener(this,true,false,true);

		aThread = new CommandThread(ctListener, this)
           {
           protected void command()
            {
                thisDialog.setEnabled(false);
                Context ctx;
                ctx = the_index.runstats(newParams, (Retryable)thisDialog, null);
                // With no error, any messages are shown before success is reported; an error
                // context reports failure instead.
                if(!ctx.hasError())
                    {
                    if(ctx.hasAnyMessage())
                        {
                        ErrorHandler.handleAllMsgs(componentToDisable, ctx);
                        commandSuccessful(ctx);
                        }
                    else
                        {
                        commandSuccessful(ctx);
                        }
                    }
                else
                    {
                    commandFailed(ctx);
                    }
            }
            };

		aThread.setProgressMsg(D390StringPool.get(667), D390StringPool.get(668));
        aThread.start();

        trace.x();
    }

   /**
    * commandThreadSuccess handles the (non error) completion of a commandthread
    */
   public void commandThreadSuccess(Object arg)
    {
    // Success closes the dialog.
    close();
    }

   /**
    * commandThreadWarning handles the display of any warning from the
    * completion of a commandthread
    */
   public void commandThreadWarning(Object arg)
    {
    // Only a CommonContext argument is shown and closes the dialog; any other argument leaves the
    // dialog open with nothing shown.
    if(arg != null && arg instanceof CommonContext)
        {
        ErrorHandler.handleWarning(this,(CommonContext)arg);
		close();

        }
    }

   /**
    * commandThreadFailure handles the display of an error message from the
    * completion of a commandthread
    */
   public void commandThreadFailure(Object arg)
    {
    // On failure the error is shown and the dialog stays open.
    ErrorHandler.handleError(this,(CommonContext)arg);
    }
}
