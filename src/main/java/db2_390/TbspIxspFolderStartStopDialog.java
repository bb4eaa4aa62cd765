/*
 * A dialog to start or stop every space in one database. It shows a label with the subsystem and
 * database names above an access-options panel. The chosen option is packed into a parameter table
 * with the start or stop flag. OK runs the database's start command on a background CommandThread.
 * The Command button calls the same method with a ShowSQLDialog so the command is shown.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class TbspIxspFolderStartStopDialog extends CommonDialog390
implements D390StringPoolValues
{
    /**
     * True for start and false for stop. This decides the help page, the panel contents and which
     * parameter key carries the selection.
     */
    protected boolean isItStart;
    
	private String subsysname;
	
	protected String topLabelString;	// label with subsystem and database name
	
	protected JPanel[] northPanelArray;
	/**
	 * Keeps a reference to the dialog so the anonymous CommandThread, where this means the thread,
	 * can pass it as the Retryable.
	 */
	CommonDialog thisDialog;

	protected AccessOptionsPanel accessOptionsPanel;

	protected Database theDatabase;

	TbspIxspFolderStartStopDialog(JFrame frame_it, DB2MVSObject tablespaceORindex_it, String strTitle_it, boolean isItStart_it)
	{
		super(frame_it, strTitle_it, false, 8206L);
	    CommonTrace ql = new NavTrace(this, "Start and stop dialog constructor from database folder for all spaces");
	   
 		isItStart = isItStart_it;
		// The object passed in must be a Database, or this cast fails.
		theDatabase = (Database)tablespaceORindex_it;
		subsysname = theDatabase.getSubsystem().getName();
		setHelpPanelID(HelpId390.genId(isItStart ? (short) 1 : (short) 2));
		initDialog();
		// This must come after initDialog, which creates accessOptionsPanel.
		accessOptionsPanel.focusFirstControl();
		setDefaultButton(4L);

		ql.x();
		
	}  // end constructor

	private void initDialog()
	{
		thisDialog = this;
		// Top label
		topLabelString = new StringBuffer(String.valueOf(subsysname)).append(" - ").append(theDatabase.getName()).toString();

				// main panel
		JPanel pane = new JPanel();
		setClient(pane);	
		
		// Holds the label panel at index 0 and the options panel at index 1, pinned to the north
		// in that order.
		northPanelArray = new JPanel[2];
		// Two panels to be in North
			// panel containing the top label
		northPanelArray[0] = new JPanel();
	
		// access option panel
		accessOptionsPanel = new AccessOptionsPanel(isItStart, false, true);	
		accessOptionsPanel.setBorder(new EmptyBorder(20, 20, 30, 80));
		northPanelArray[1] = accessOptionsPanel;		

		pane.setLayout(new BorderLayout());				
		CMDef.pinBorderPaneArray(pane,northPanelArray, "North");
		
		make_panelToplbl(northPanelArray[0]);

		pane.validate();

        addButtonsActionListener(this);		
        pack();

	}	
	
	private void make_panelToplbl(JPanel pane_it)
	{
		pane_it.setBorder(new EmptyBorder(1, 1, 5, 0));
		pane_it.setLayout(new BorderLayout());       	    
		JLabel topLabel = new JLabel(topLabelString);
		pane_it.add("Center", topLabel);	
	}
	
	/**
	 * Builds the table passed to the database's start method. KEY_START_STOP is 0 for start and 1
	 * for stop. The panel's selection goes under KEY_ACCESS when starting and under KEY_COMMIT
	 * when stopping.
	 */
	private Hashtable getObjStartParams()
	{
		Hashtable p = new Hashtable();		
		p.put(ObjectStartStopVariables.KEY_OBJ_TYPE, new Integer(0));

		int selection = accessOptionsPanel.getSelection();

		if (isItStart)
		{
			p.put(ObjectStartStopVariables.KEY_START_STOP, new Integer(0));
			p.put(ObjectStartStopVariables.KEY_ACCESS, new Integer(selection));
		}
		else
		{
			p.put(ObjectStartStopVariables.KEY_START_STOP, new Integer(1));		
			p.put(ObjectStartStopVariables.KEY_COMMIT, new Integer(selection));
		}
		
		return p;
	}

	public Context startObject(Hashtable queryParams_it, Retryable d_it, ShowSQLDialog sql_it)
	{
		// Delegates to the database, passing the SQL dialog through, which is null when the
		// command actually runs.
		return theDatabase.StartObj(queryParams_it,d_it,sql_it);			
	}	

	public void actionPerformed ( ActionEvent event_it )
	{
	  	String cmd = event_it.getActionCommand();
  		boolean bExecute = cmd.equals("OK");   // Click on OK button. Run the start/stop command
		boolean bExecuteStmt  = cmd.equals("Command");    // Click on 'Command' button. Show the command

		if (bExecute || bExecuteStmt)
		{
			// Declared final so the anonymous CommandThread below can read it.
			final Hashtable objStartParams = getObjStartParams();
			if (bExecute)
			{
				DefaultCTListener l_gt = new DefaultCTListener(this, true, true);  				
				// The start or stop command runs on a separate thread with a progress message, and
				// handleReturn processes the returned context there.
				CommandThread r_lt = new CommandThread(l_gt,this)
				{
					protected void command()
					{
						Context c = startObject(objStartParams,(Retryable)thisDialog,null);
		              	handleReturn(c);					
					}
				};

				r_lt.setProgressMsg(D390StringPool.get(1153),D390StringPool.get(1154));
				r_lt.start();

			}					
			else // Command button, so just show SQL
			{
				ShowSQLDialog sql_lt = new ShowSQLDialog(this, false, theDatabase.getSubsystem().getSystem()); 
				// The same start call is made with a ShowSQLDialog so the command is shown, and
				// this runs on the event thread without a progress thread.
				Context c = startObject(objStartParams,(Retryable)thisDialog,sql_lt);				
			}
		}
		else
		{ // Other buttons
			// Any other button, such as Cancel or Help, is left to the base dialog.
			super.actionPerformed(event_it);
		}		
	}	
}
