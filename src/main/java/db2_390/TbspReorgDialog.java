/*
 * Builds the non-modal REORG dialog for a table space, reached either directly or through an
 * AdvisePartObject whose parent is the table space. The constructor reads the subsystem's DB2
 * version and creates the option, data set, external and discard tabs; three statistics tabs are
 * added only when the version is not 5. OK and SQL stay disabled until isTbspDlgInputValid finds
 * nothing missing. On either button, actionPerformed gathers every panel's values into a fresh
 * ReorgParms. SQL has the table space write the statement into a ShowSQLDialog, while OK passes
 * the parameters to UtilityId. ProcessOKRequest runs the reorg on a CommandThread with the dialog
 * disabled.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

class TbspReorgDialog extends CommonDialog390
	implements ActionListener, RunstatsInterface, UtilIdOKInterface, 
	           D390StringPoolValues, D391StringPoolValues
{
	final String UNDEFINED_OBJECT  = D390StringPool.get(43);
	final String indexTabText  = D391StringPool.get(892);
	final String propTabText   = D391StringPool.get(893);
	final String strProgressMsg = D391StringPool.get(894);	
	String strProgressTitle = D391StringPool.get(895);
	final String optionTab     = D391StringPool.get(897);
    final String datasetTab    = D391StringPool.get(898);
    final String extspecTab    = D391StringPool.get(899);
    final String discardTab    = D391StringPool.get(900);
    final String statoptTab   = D391StringPool.get(901);
	final String tabstatTab     = D391StringPool.get(902);
    final String indexstatTab    = D391StringPool.get(903);

	
	/**
	 * Default used only by the parameter objects built before the subsystem is asked for its real
	 * version.
	 */
	protected int db2Version = Subsystem.DB2VERSION_6;

    Subsystem subsystem;
	Database database;
	NavObject obj;
	Tablespace tbsp;
	AdvisePartObject part;	    

	/**
	 * Runstats parameters are stored under "statsDetails" in parm, and only when a runstats option
	 * is valid.
	 */
	protected Hashtable statsParams;
	protected ReorgParms parm;
	protected ReorgRefChgParms rParm;
	protected ReorgRefChgParms cParm;
	
	//Panels
	protected TbspReorgDialog thisDialog;
	protected JPanel infoPane;
	protected CommonTabbedPane tabbedPane;
	protected TbspReorgTbspPanel tbspPanel;
	protected TbspReorgPropPanel propPanel;
	protected RunstatsOptionsPanel reorgStatsOptionsPanel;
	protected TbspRunstatsObjectPane tableStatsPanel;
    protected TbspRunstatsObjectPane indexStatsPanel;
	protected TbspReorgExternalSpecPanel extSpecPanel;
    protected TbspReorgDiscardSpecPanel discardSpecPanel;
    protected String subsysname, dbname;
	/**
	 * Set when the table space reports zero or fewer tables. It disables the external and discard
	 * tabs and makes createTmpTblCol return null.
	 */
	protected boolean isPartitioned = false;
	protected boolean isEmptyTableList = false;


	TbspReorgDialog(JFrame frame, NavObject obj, String title)
	{
		super(frame, title, false, 1038L);
		CommonTrace   ct = new NavTrace(this, "constructor");
		thisDialog = this;
		this.obj = obj;

		if (obj instanceof Tablespace)	{
			tbsp = (Tablespace)obj;
        }
 		else if (obj instanceof AdvisePartObject)  {
 			// The reorg target is the advise part's parent, so every later call goes through tbsp.
 			part = (AdvisePartObject)obj;
 			tbsp = (Tablespace)part.getParentObj();
 		}

		subsystem = tbsp.getSubsystem();
		subsysname = subsystem.getName();
		database = tbsp.getDatabase(thisDialog);

		// These are built with the default version. rParm and cParm are rebuilt below, and
		// actionPerformed rebuilds parm, once db2Version holds the subsystem's value.
		parm = new ReorgParms(db2Version);
        rParm = new ReorgRefChgParms(db2Version);
        cParm = new ReorgRefChgParms(db2Version);

		//verify if the table space has any table before any processing !!
		if (tbsp.getNbrTables()<=0)  {
			isEmptyTableList = true;
		}

		if ((database == null)
			|| (database.getName().length() == 0))
			ErrorHandler.handleMsgs(this, UNDEFINED_OBJECT);

		Context context = new Context(this);
		db2Version = subsystem.getDB2Version(context);
		rParm = new ReorgRefChgParms(db2Version);
		cParm = new ReorgRefChgParms(db2Version);
		setHelpPanelID(HelpId390.genId((short)1, db2Version));

		tabbedPane = new CommonTabbedPane();

		tbspPanel = new TbspReorgTbspPanel(this);
		propPanel = new TbspReorgPropPanel(this);
        extSpecPanel = new TbspReorgExternalSpecPanel(this);
        discardSpecPanel = new TbspReorgDiscardSpecPanel(this);
        reorgStatsOptionsPanel = new RunstatsOptionsPanel(0, this, true, 2);
        tableStatsPanel = new TbspRunstatsObjectPane(true, this);				
        indexStatsPanel = new TbspRunstatsObjectPane(false, this);
				
		//add panels to tabbed pane
		tabbedPane.addTab(optionTab, null, tbspPanel, indexTabText);
		tabbedPane.addTab(datasetTab, null, propPanel, propTabText);
        tabbedPane.addTab(extspecTab, null, extSpecPanel);
        // The external-spec tab starts disabled whatever the table count.
        tabSetEnabled(extspecTab,false);
		tabbedPane.addTab(discardTab, null, discardSpecPanel);				
		// With version 5, the three statistics tabs are never added. Later lookups by tab name
		// then return -1 and are skipped.
		if (db2Version != Subsystem.DB2VERSION_5) {  //Version 6 or higher
			tabbedPane.addTab(statoptTab, null, reorgStatsOptionsPanel);
			tabbedPane.addTab(tabstatTab, null, tableStatsPanel);
			tabbedPane.addTab(indexstatTab, null, indexStatsPanel);
		}
   		//Set to default selected tab
		tabbedPane.setSelectedIndex(0);					
		// Brings the statistics tabs in line with the runstats choice the option panel starts
		// with.
		tbspPanel.runstatTabSetEnabled(tbspPanel.isRunStatSelected());

		//Disable the external and discard tabs when there are no tables
		if(isEmptyTableList)   {
			tabSetEnabled(extspecTab,false);
			tabSetEnabled(discardTab, false);
		}
		

		//Setup content panel
		infoPane = new JPanel();
		infoPane.setLayout(new BorderLayout());
		infoPane.add(BorderLayout.NORTH, new JLabel(tbsp.getNameForInfoArea()));
		infoPane.add(BorderLayout.CENTER, tabbedPane);
		setClient(infoPane);

		//Set buttons and make visible
		setDefaultButton(getButton("OK"));
		// Both buttons start disabled even though the dialog is shown right after.
		enableOKBtn(false);
		addButtonsActionListener(this);
		pack();
		// The dialog is non-modal, so this call returns, and the nopad listener and initial focus
		// are set up once it is on screen.
		setVisible(true);
		
		//Add listener for nopad checkbox
		discardSpecPanel.nopadCHK.addActionListener(propPanel);
		
		setInitialFocus();

		ct.x();
	}


	/**
	 * Unlike the main constructor, this builds no panels and reads no objects, so panel-dependent
	 * methods need a subclass that sets them up.
	 */
	TbspReorgDialog(JFrame frame, String title, boolean  modal, long buttons)
	{
		super(frame, title, modal, buttons);
	}


	TbspReorgDialog(CommonDialog p, String title, boolean  modal, long buttons)
	{
		super(p, title, modal, buttons);
	}

	private void setInitialFocus()//Set initial focus to Input field
	{
		tbspPanel.setInitialFocus();
	}

	public void actionPerformed(ActionEvent e)
	{
		CommonTrace ct = new NavTrace( this, "actionPerformed");
		String cmd = e.getActionCommand();

		if(cmd.equals("OK") || cmd.equals("SQL"))		{
			// A new ReorgParms is made on each press, built with the subsystem version, so values
			// from an earlier press never carry over.
			parm = new ReorgParms(db2Version);
			tbspPanel.getValues(parm, rParm, cParm);
			propPanel.getValues(parm);
			// When the ULE option is off, "externalSpec" is removed so that no external spec
			// reaches the utility.
			if (tbspPanel.isuleBtnSelected()){
				extSpecPanel.getValues(parm);				
			}
			else
				parm.removeItem("externalSpec");
			if (tbspPanel.discardTabEnabled()){
				discardSpecPanel.getValues(parm);				
			}
			//Operations options
			if ( db2Version != Subsystem.DB2VERSION_5 ) 
				{
					//check if selected option table valid for runstats
					if ( tbspPanel.isRunStatValidOption()) {
						//Runstats Options
						statsParams = TablespaceRunstatsDialog.getRunstatsParameters(false, reorgStatsOptionsPanel,
																					 tableStatsPanel, indexStatsPanel); 																			   
						// Only set for versions other than 5 and a runstats-capable option;
						// otherwise "statsDetails" is left out.
						parm.setItem("statsDetails", statsParams);			
					}
				}
						

			// SQL only builds and shows the statement; any messages from building it are shown
			// against the parent frame.
			if (cmd.equals("SQL"))	{
				// First get the SQL for the utility
				ShowSQLDialog sqlDlg = new ShowSQLDialog(this, true, subsystem.getSystem());
				Context context = tbsp.reorg(parm.getHashtable(), thisDialog, sqlDlg);
				if (context.hasAnyMessage())	ErrorHandler.handleAllMsgs( getParentFrame(), context);
			}

			else {
				ct.write("Processing Table Space Reorg request");
				// OK does not call ProcessOKRequest directly; the utility ID object is given the
				// hashtable and the dialog to run the request.
				UtilityId idToRun = new UtilityId(thisDialog, subsystem, "REORG", tbsp, parm.getHashtable());
				// Invoke the method to run the utilityid
				idToRun.processUtilityId();
			}
		}
        else
			super.actionPerformed(e);

		ct.x();
	}


	public void ProcessOKRequest()
	{
		CommonTrace  ct = new NavTrace(this, "ProcessOKRequest");

		DefaultCTListener chlistener = new DefaultCTListener(this, true, false, true);

		CommandThread commandthread = new CommandThread(chlistener, this)
		{
			protected void command()
			{
				// The dialog is disabled while the reorg runs on the command thread.
				thisDialog.setEnabled(false);
				Context context = tbsp.reorg(parm.getHashtable(), thisDialog, null);

				// Errors end the command as failed. Warnings or information messages are shown
				// first and still count as success.
				if (context.hasError()) {
					commandFailed(context);
					return;
				}
				if (context.hasAnyMessage()) {
					ErrorHandler.handleAllMsgs(componentToDisable, context);
					commandSuccessful(context);
					return;
				}
				commandSuccessful(context);
			}

		};

		commandthread.setProgressMsg(strProgressMsg, strProgressTitle);
		commandthread.start();
		ct.x();
	}

	void tabSetEnabled(String name, boolean flag)	{

		int index = tabbedPane.indexOfTab(name);

		// indexOfTab returns -1 for a tab that was never added, such as a statistics tab under
		// version 5, and the call then does nothing.
		if (index != -1) tabbedPane.setEnabledAt(index, flag);
	}

	//Return true if any mandatory fields is missing from tabs
	public boolean missingInfo()
	{
		// Input is invalid when either main panel lacks a required field or either statistics
		// panel rejects its input.
		return (tbspPanel.missingInfo() || propPanel.missingInfo() ||
		        !tableStatsPanel.isPanelInputValid() || !indexStatsPanel.isPanelInputValid());
	}

	public boolean isTbspDlgInputValid()
	{

		boolean flag;
		if (missingInfo())	flag = false;
		else		flag = true;

		enableOKBtn(flag);

		return flag;
	}
	public void enableOKBtn(boolean flag)
	{
		// OK and SQL are always switched together, since both use the same parameters.
		getButton("OK").setEnabled(flag);
		getButton("SQL").setEnabled(flag);
	}

	public void requestFocus(String name)
	{
		getButton(name).requestFocus();
	}

	public Subsystem getSubsystem()
	{
		return subsystem;
	}

	public Database getDatabase()
	{
		return database;
	}

	public Tablespace getTablespace()
	{
		return tbsp;
	}

	public int getDb2Version()
	{
		return db2Version;
	}

	public void addRow(TbspReorgWhenObject data, int flag)
	{
		// Bit value 4 sends the row to the external-spec panel. For example, flag 5 gives 5 & 4 =
		// 4, so the row goes to external; flag 2 gives 0, so it goes to discard.
		if ((flag & 4) != 0 ) {
			  extSpecPanel.addRow(data);
		}
		else 	discardSpecPanel.addRow(data);
	}

	public void chgRow(TbspReorgWhenObject data, int flag)	{
			if ((flag & 4) != 0 ) {
			  extSpecPanel.chgRow(data);
			}
			else 	discardSpecPanel.chgRow(data);
	}


	public void removeRow()	{
  		// Only the external-spec panel loses a row; the discard panel is never touched here.
  		extSpecPanel.removeRow();
	} //removeRow

	/**
	 * Returns a column wrapper for the first table found in the database, or null when the table
	 * space has no tables or the search finds none.
	 */
	public TableColumn createTmpTblCol()
	{
		TableColumn  thisCreator = null;
		String where = new String(" ");

		if (!(isEmptyTableList)) {
		   Context context = new Context(this);
		   Vector tbl = new Vector();
		   String sqldeli = this.getSubsystem().getZParms(context).getSQLDELI();
		   where = "DBNAME=" + sqldeli + getDatabase().getName() + sqldeli;
		   NavFilterCriteria filter = new NavFilterCriteria(where);
		   Table tempTbl = new Table(getSubsystem(), "");
		   // A blank-named Table serves only as the search anchor; the matches are added to tbl.
		   tempTbl.findChildren(tbl, filter, this);
		   if (tbl.size() > 0)
			   thisCreator = new TableColumn( (Table)tbl.elementAt(0));
		}

		return thisCreator;
	}
	public void setEnableStatTab(boolean flag)	{
 		// Under version 5 the statistics tabs do not exist, so nothing changes.
 		if ( db2Version != Subsystem.DB2VERSION_5 ) 
			{
   		// The tabs are enabled only when runstats is selected and the caller passes true; any
   		// other case disables all three.
   		if (tbspPanel.isRunStatSelected()&& flag ) {

					//Enable Common options subtab
					int index  = tabbedPane.indexOfTab( statoptTab );
					if (index != -1)  tabbedPane.setEnabledAt(index , true);

					//Enable Table Statistics Subtab
					index  = tabbedPane.indexOfTab( tabstatTab );
					if (index != -1)  tabbedPane.setEnabledAt(index , true);
	
					//Enable Index Statistics Subtab
					index  = tabbedPane.indexOfTab( indexstatTab );
					if (index != -1)  tabbedPane.setEnabledAt(index , true);
		}
			else {
				//Disable Common options subtab
				int index  = tabbedPane.indexOfTab( statoptTab );
				if (index != -1)  tabbedPane.setEnabledAt(index , false);
											
				//Disable Table Statistics Subtab
				index  = tabbedPane.indexOfTab( tabstatTab );
				if (index != -1)  tabbedPane.setEnabledAt(index , false);
											
				//Disable Index Statistics Subtab
				index  = tabbedPane.indexOfTab( indexstatTab );
				if (index != -1)  tabbedPane.setEnabledAt(index , false);
			}
		}
	}

}
