/*
 * Shows a non-modal dialog that generates DDL for one table or for a whole database, optionally
 * limited to one schema, and then runs it at once, schedules it, or shows its command. Each
 * constructor first takes an update lock on its target with updateKey and builds the layout only
 * if that lock is granted; shutDown releases the lock. Every action builds a new GenerateDDL from
 * the current target and schema choice, copies the check box states into it through loadSettings,
 * and hands its command to the DB2LOOKScript. A Schedule reported to update() closes the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorRegistry;

import sched.DB2LOOKScript;
import sched.Schedule;
import sched.ScriptCenter;

public class GenerateDDLDialog extends CommonDialog implements java.util.Observer {
	
	// Private variables for elements of dialog.
	private javax.swing.JButton generate;
	private javax.swing.JButton showSQL;
	private javax.swing.JButton schedule;
	private javax.swing.JButton cancel;
	private javax.swing.JButton help;
	private javax.swing.JComboBox chSchema;
	private javax.swing.JLabel generateOptions;
	private javax.swing.JCheckBox createDBObjects;
	private javax.swing.JCheckBox createStorageObjects;
	private javax.swing.JCheckBox createAuthorizationObjects;
	private javax.swing.JCheckBox createStatistics;
	private javax.swing.JCheckBox updateStatistics;
	private javax.swing.JCheckBox includeCommit;
	private javax.swing.JCheckBox gatherConfigurationParameters;
	
	/**
	 * Null when the dialog was opened for a database; layout, DDL creation and unlocking all
	 * branch on this.
	 */
	private Table t;
	private Database d;
	private File file;
	private DB2LOOKScript lookScript;
	/**
	 * Set by update() when a Schedule reports, so that shutDown can shut it down together with the
	 * dialog.
	 */
	private Schedule jobSchedule;
	private DB2System dassys;
	private GenericObjectVector schemas;
	/**
	 * Replaced by generateDDL() on every run, schedule or show-SQL action, so it always follows
	 * the current schema choice.
	 */
	private GenerateDDL gDDL;
	/**
	 * Text of the first schema entry; generateDDL() compares the selection to it with equals to
	 * choose whole-database DDL.
	 */
	private String all = UDBStringPool.get(288);
	/**
	 * Schemas whose names start with this prefix are left out of the schema list.
	 */
	private static final String DB2_SYSTEM_SCHEMA = "SYS";
	/**
	 * Owner token for the update lock; shutDown must pass this same object to unlockFromUpdate.
	 */
	private java.lang.Object updateKey = new java.lang.Object();
	/**
	 * Set to true only after the lock is granted, so shutDown after a refused lock does not try to
	 * release a lock this dialog never got.
	 */
	private boolean locked = false;

	/**
	 * Creates the generate DDL dialog for a table.
	 */
	public GenerateDDLDialog(Table t, JFrame parentFrame) {
		super(parentFrame,
				UDBStringPool.get(277) + " - " + 
				t.getName(),
				false,
				"tddl1", "", null, 0L); 

	    CommonTrace ct = new NavTrace(this, "GenerateDDLDialog - Table");

		this.t = t;
		this.d = t.getDatabase();
				
		this.lookScript = new DB2LOOKScript(t);
		this.lookScript.setParentFrame(getParentFrame());
		this.dassys = lookScript.getServiceSystem();

		// A non-null Context means the lock was refused: the first error message, if any, is shown
		// and the dialog closes before LayoutDialog runs, so no controls exist in that case.
		Context context = LockManager.lockForUpdate(t, updateKey);
		if(context != null) {
			locked = false;
			if(context.hasAnyMessage()) {
				new MessageDialog(getParentFrame(), 
					new String [] { (String) context.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true);
			}
			shutDown();
			ct.x("lock failed");
			return;
		}
		locked = true;

		LayoutDialog();
		ct.x();
	 }

	/**
	 * Creates the generate DDL dialog for a database, with a schema selection.
	 */
	public GenerateDDLDialog(Database d, JFrame parentFrame) {
		super(parentFrame,
				UDBStringPool.get(277) + " - " + 
				d.getName(),
				false,
				"tddl1", "", null, 0L); 

	    CommonTrace ct = new NavTrace(this, "GenerateDDLDialog - Database");

		this.t = null;
		this.d = d;

		this.lookScript = new DB2LOOKScript(d);
		this.lookScript.setParentFrame(getParentFrame());
		this.dassys = lookScript.getServiceSystem();

		// Same lock handling as the table constructor, applied to the database itself.
		Context context = LockManager.lockForUpdate(d, updateKey);
		if(context != null) {
			locked = false;
			if(context.hasAnyMessage()) {
				new MessageDialog(getParentFrame(), 
					new String [] { (String) context.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true);
			}
			shutDown();
			ct.x("lock failed");
			return;
		}
		locked = true;

		LayoutDialog();
		// The schema list is filled after the layout because chSchema is only created by
		// makeSchemaSubPanel during LayoutDialog.
		GetSchemas();
		ct.x();
	 }

	/**
	 * Fills the schema combo box with the all entry first and then every schema not starting with
	 * SYS, then preselects the user id if a schema has that name, otherwise the all entry. For
	 * example, schemas SYSCAT, SYSIBM and ADMIN with user id admin give the items all and ADMIN,
	 * with ADMIN selected.
	 */
	private void GetSchemas() {
		schemas = d.getChildren("SCHEMAS"); 
		// Upper-cased because the comparison below uses case-sensitive equals.
		String userid = d.getUserid().toUpperCase();
		if (userid.equals("")) {
			// Fall back to the tool user id of the host.
			userid = d.getHost().getToolUserid().toUpperCase();
		}
		boolean userFound = false;
		chSchema.addItem(all);
		Schema s;
		String schema;
		for (int i = 0; i < schemas.size(); i++) {
			s = (Schema) schemas.elementAt(i);
			schema = s.getName();
			if (!schema.startsWith(DB2_SYSTEM_SCHEMA)) {
				chSchema.addItem(schema);
			}
			// The match is tested against every schema name, including the ones filtered out of
			// the list.
			if (!userFound && schema.equals(userid)) userFound = true;
		}
		if (userFound) {
			chSchema.setSelectedItem(userid);
		}
		else {
			chSchema.setSelectedItem(all);
		}
	}


	/**
	 * Displays the GUI to the user.
	 */
	public void LayoutDialog() 
	{
		// The nested panels are built first because building them creates every button and check
		// box; those fields are null until then, so no listener could be attached earlier.
		Container p = getPanel();

		p.setLayout(new GridLayout(1,1));
		p.add(makeMainPanel(getPanel()));

		generate.addActionListener(this);
		schedule.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);

		// createStatistics gets a change listener, which drives the update-statistics box, as well
		// as an item listener that feeds the all-unselected check; updateStatistics itself gets
		// neither.
		createStatistics.addChangeListener(this);
		createDBObjects.addItemListener(this);
		createStorageObjects.addItemListener(this);
		createAuthorizationObjects.addItemListener(this);
		createStatistics.addItemListener(this);
		includeCommit.addItemListener(this);
		gatherConfigurationParameters.addItemListener(this);

		setClient(p);

		/* 
		 *  Non modal
		 */
		pack();
		setSize(getPreferredSize());
		// The dialog is non-modal, so setVisible returns at once and the version check below runs
		// while the dialog is already shown.
		setVisible(true);

		boolean v6 = d.isAtLeastV6(d.getProductVersion());
		if (!v6){
			new MessageDialog(null, "DBA1567", null, MessageDialog.MSG_OK, null, true);
			// For databases below version 6, message DBA1567 is shown and a window-closing event
			// is dispatched to this dialog so it closes as if the user had closed the window.
			this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

	/**
	 * Each make...Panel method receives a panel from getPanel(), sets its layout, fills it and
	 * returns it; the header label shows the full name of the table or of the database.
	 */
	private javax.swing.JPanel makeMainPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(8,8,8,8));

		if (t == null) {
			panel.add("North", new JLabel(d.getFullName()));
		}
		else {
			panel.add("North", new JLabel(t.getFullName()));
		}
		panel.add("South", makeSouthPanel(getPanel()));
		return panel;
	}

	private javax.swing.JPanel makeSouthPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(8,8,8,8));

		/*
		 * Only show the schema panel if running against a database
		 */
		if (t == null) {
			panel.add("North", makeSchemaPanel(getPanel()));
		}
		panel.add("Center", makeGeneratePanel(getPanel()));
		panel.add("South", makeButtonPanel(getPanel()));
		return panel;
	}

	private javax.swing.JPanel makeButtonPanel(JPanel panel) {
		// One row of five cells with 8-pixel gaps; cancel and help get no mnemonic.
		panel.setLayout(new GridLayout(1,5,8,8));
		
		generate = new javax.swing.JButton(UDBStringPool.get(278));
		generate.setMnemonic(UDBStringPool.getMnemonicCode(278));
		panel.add(generate);
		schedule = new javax.swing.JButton(NavStringPool.get(50));
		schedule.setMnemonic(NavStringPool.getMnemonicCode(50));
		panel.add(schedule);
		showSQL = new javax.swing.JButton(UDBStringPool.get(279));
		showSQL.setMnemonic(UDBStringPool.getMnemonicCode(279));
		panel.add(showSQL);
		cancel = new javax.swing.JButton(NavStringPool.get(69));
		panel.add(cancel);
		help = new javax.swing.JButton(NavStringPool.get(66));
		panel.add(help);
		return panel;
	}

	private javax.swing.JPanel makeGeneratePanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(8,8,8,8));

		panel.add("North", new JLabel(UDBStringPool.get(280)));
		panel.add("Center", makeGenerateObjectsPanel(getPanel()));
		panel.add("South", makeGenerateObjectsPanel3(getPanel()));
		return panel;
	}

	private javax.swing.JPanel makeGenerateObjectsPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));

		/*
		 * 2 Rows with 
		 * 2 Columns on top
		 * 2 Columns bottom (statistics subbuttons should be under row 1 column 2)
		 */
		panel.add("North", makeGenerateObjectsPanel1(getPanel()));
		panel.add("South", makeGenerateObjectsPanel2(getPanel()));
		return panel;
	}

	//	First Row of generate object panel check boxes
	private javax.swing.JPanel makeGenerateObjectsPanel1(JPanel panel) {
		panel.setLayout(new GridLayout(1,2,5,5)); // One row, 2 columns
		createDBObjects = new JCheckBox(UDBStringPool.get(282),null,true);
		createDBObjects.setMnemonic(UDBStringPool.getMnemonicCode(282));
		panel.add(createDBObjects);

		createStorageObjects = new JCheckBox(UDBStringPool.get(283),null,true);
		createStorageObjects.setMnemonic(UDBStringPool.getMnemonicCode(283));
		createStorageObjects.setVerticalAlignment(javax.swing.JCheckBox.TOP);
		panel.add(createStorageObjects);

		return panel;
	}

	//	Second Row of generate object panel check boxes
	private javax.swing.JPanel makeGenerateObjectsPanel2(JPanel panel) {
		panel.setLayout(new GridLayout(1,2,5,5)); // One row, 2 columns
		createAuthorizationObjects = new JCheckBox(UDBStringPool.get(284),null,true);
		createAuthorizationObjects.setMnemonic(UDBStringPool.getMnemonicCode(284));
		panel.add(createAuthorizationObjects);

		panel.add(makeStatisticsPanel(getPanel()));
		return panel;
	}

	//	Statistics panel
	private javax.swing.JPanel makeStatisticsPanel(JPanel panel) {
		panel.setLayout(new GridLayout(2,1,5,5)); // Two rows, one column
		createStatistics = new JCheckBox(UDBStringPool.get(285));
		createStatistics.setMnemonic(UDBStringPool.getMnemonicCode(285));
		panel.add(createStatistics);
		panel.add(makeUpdateStatisticsPanel(getPanel()));
		return panel;
	}

	//	Update statistics panel
	private javax.swing.JPanel makeUpdateStatisticsPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		// The 20-pixel left inset places this box under the statistics box; it starts disabled
		// until stateChanged sees createStatistics selected.
		panel.setBorder(new EmptyBorder(0,20,8,0));
		updateStatistics = new JCheckBox(UDBStringPool.get(286));
		updateStatistics.setEnabled(false);
		updateStatistics.setMnemonic(UDBStringPool.getMnemonicCode(286));
		panel.add("Center", updateStatistics);
		return panel;
	}

	//	Schema Panel
	private javax.swing.JPanel makeSchemaSubPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.setBorder(new EmptyBorder(8,8,8,8));
		panel.add("West", new JLabel(UDBStringPool.get(287)));
		// Two-space label used as a spacer between the schema label and the combo box.
		panel.add("Center", new JLabel("  "));
		chSchema = new javax.swing.JComboBox();
		panel.add("East", chSchema);
		return panel;
	}

	//	Schema Panel
	private javax.swing.JPanel makeSchemaPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5,5));
		panel.add("West", makeSchemaSubPanel(getPanel()));
		return panel;
	}

	//	Third Row of generate object panel check boxes
	private javax.swing.JPanel makeGenerateObjectsPanel3(JPanel panel) {
		panel.setLayout(new GridLayout(1,2,5,5)); // One row, 2 columns
		includeCommit = new JCheckBox(UDBStringPool.get(281));
		includeCommit.setMnemonic(UDBStringPool.getMnemonicCode(281));
		panel.add(includeCommit);

		gatherConfigurationParameters = new JCheckBox(UDBStringPool.get(289));
		gatherConfigurationParameters.setMnemonic(UDBStringPool.getMnemonicCode(289));
		// Enabled only when isAtLeastV701 holds for the database's product version.
		gatherConfigurationParameters.setEnabled(d.isAtLeastV701(d.getProductVersion()));
		panel.add(gatherConfigurationParameters);
		return panel;
	}

    /**
     * Copies each check box state into gDDL; gDDL must already exist, so generateDDL() has to run
     * first, as it does in setupScript and showSQLButton.
     */
    public void loadSettings() {
        CommonTrace ct = new NavTrace(this, "loadSettings");
				gDDL.setGenerateDDL(createDBObjects.isSelected());
				gDDL.setGenerateStorageDDL(createStorageObjects.isSelected());
				gDDL.setGenerateAuthorizationDDL(createAuthorizationObjects.isSelected());
				gDDL.setGenerateStatistics(createStatistics.isSelected());
				gDDL.setUpdateStatistics(updateStatistics.isSelected());
				gDDL.setIncludeCommit(includeCommit.isSelected());
				gDDL.setGatherConfigurationParameters(gatherConfigurationParameters.isSelected());
		ct.x();
	}

	/**
	 * Creates a new GenerateDDL for the table in table mode; otherwise for the whole database when
	 * the all entry is selected, or else for the single selected schema.
	 */
	private void generateDDL() {
		CommonTrace ct = new NavTrace(this, "getGenerateDDL");

		if (t != null) {
			gDDL = new GenerateDDL(t);
		}
		else {
			Object selectedSchema = chSchema.getSelectedItem();
			// Every combo item is added as a String, so this cast holds.
			if (((String) selectedSchema).equals(all)) {
				gDDL = new GenerateDDL(d);
			}
			else {
				gDDL = new GenerateDDL(d, ((String) selectedSchema));			
			}
		}
		ct.x();
	}
	
	private void runNow() {
        CommonTrace ct = new NavTrace(this, "runNow");
        // setupScript returns the save result: 0 lets the script run, and any other code is shown
        // in message DBA2159 as a decimal string before the dialog closes.
        int rcode = setupScript();
		if (0 == rcode) {
			lookScript.runScript(this);
		}
		else {
			new MessageDialog((JFrame)NavigatorRegistry.getSingleInstance().getTool(0), 
				"DBA2159", 
				new String[] {Integer.toString(rcode, 10)}, 
				MessageDialog.MSG_OK, null, true);
			shutDown();
		}
        ct.x();
	}
	
	private void scheduleNow() {
        CommonTrace ct = new NavTrace(this, "scheduleNow");
        int rcode = setupScript();
		if (0 == rcode) {
			// Scheduling goes through the ScriptCenter singleton; this dialog, which is an
			// Observer, is passed in, and update() is where a reported Schedule closes it.
			lookScript.scheduleScript(ScriptCenter.getSingleInstance(), this);
		}
		else {
			new MessageDialog((JFrame)NavigatorRegistry.getSingleInstance().getTool(0), 
				"DBA2159", 
				new String[] {Integer.toString(rcode, 10)}, 
				MessageDialog.MSG_OK, null, true);
			shutDown();
		}
        ct.x();
	}

	/**
	 * The order matters: gDDL must be built and filled before its command is read, and setup()
	 * runs before the script's base output file and path are used to build that command. The
	 * return value is save's code, which runNow and scheduleNow treat as success only when it is
	 * 0.
	 */
	private int setupScript() { 
		generateDDL();	
		loadSettings();
		lookScript.setup();
		lookScript.setScript(gDDL.returnCommand(lookScript.getBaseOutputFile(), lookScript.getBasePath())); 
		lookScript.setGenerateDDL(true);
		return lookScript.save(this);
	}
	
	/**
	 * Processes various button push actions.
	 */
	public void actionPerformed(ActionEvent event) {
        CommonTrace ct = new NavTrace(this, "actionPerformed");

		// Sources are compared by identity with the buttons built in makeButtonPanel; any other
		// source is passed to CommonDialog.
		if (event.getSource() == generate) {
			runNow();
		}
		else if (event.getSource() == schedule) {
			scheduleNow();
		}
		else if (event.getSource() == showSQL) {
			showSQLButton();

		}
		else if (event.getSource() == cancel) {
			shutDown();
		}
		else if (event.getSource() == help) {
			showHelp();
		}
		else super.actionPerformed(event);
        ct.x(event.getSource().toString());
	}
	
	/**
	 * Enables and disables the UPDATE STATISTICS checkbox.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent e) {
		CommonTrace ct = new NavTrace(this, "stateChanged");
		if (e.getSource() == createStatistics) {
			// Update statistics can only be changed while the statistics box is selected;
			// disabling it leaves its own selected state as it was.
			updateStatistics.setEnabled(createStatistics.isSelected());
		}
		super.stateChanged(e);
		ct.x(e.getSource().toString());
	}

	/**
	 * Keeps the generate, show SQL and schedule buttons disabled while none of the six listened
	 * check boxes is selected. For example, if only the commit box is checked, unchecking it turns
	 * all six off and disables the buttons; checking any one of them again re-enables the buttons.
	 */
	public void itemStateChanged(ItemEvent e) {
		CommonTrace ct = new NavTrace(this, "itemStateChanged");
		if (e.getStateChange() == ItemEvent.DESELECTED) {
			// updateStatistics is not part of this test.
			boolean allUnselected =
				!createDBObjects.isSelected() && 
				!createStorageObjects.isSelected() &&
				!createAuthorizationObjects.isSelected() &&
				!createStatistics.isSelected() &&
				!includeCommit.isSelected() &&
				!gatherConfigurationParameters.isSelected();
			if (allUnselected) {
				enableButtons(false);
			}
		}
		else if (e.getStateChange() == ItemEvent.SELECTED) {
			enableButtons(true);
		}
		super.itemStateChanged(e);
		ct.x(e.getSource().toString());
	}

	/*
	 *	Enable or disable command buttons
	 * 	true = enable
	 * 	false = disable
	 */
	private void enableButtons(boolean enable){
		generate.setEnabled(enable);
		showSQL.setEnabled(enable);
		schedule.setEnabled(enable);
	}
	
	/**
	 * Allows you to view the SQL generated for scheduling
	 */
	private boolean showSQLButton() 
	{	
		// Builds the same command as setupScript but shows it in a ShowSQLDialog instead of saving
		// the script; the return value is always true.
		CommonTrace ct = new NavTrace(this, "showSQLButton");
		ShowSQLDialog dialog = new ShowSQLDialog(this, false, d.getSystem());		
		
		generateDDL();
		loadSettings();
		lookScript.setup();

		// set script details
		dialog.setInstance(d.getInstance().getName());
		dialog.setScriptType(8);
		
		dialog.setSQL(gDDL.returnCommand(lookScript.getBaseOutputFile(), lookScript.getBasePath()));
		ct.x();
		return true;
	}	

	/**
	 * Processes window closing action.
	 * @param e window closing event.
	 */
	public void windowClosing( WindowEvent e ) 
	{
		CommonTrace ct = new NavTrace(this, "windowClosing");
		// CommonDialog handles the event first, then shutDown releases the lock and disposes the
		// window.
		super.windowClosing(e);
        shutDown();
        ct.x();
	}

	/**
	 * Closes this dialog.
	 * @return true if it works.
	 */
	public boolean shutDown() 
	{
		CommonTrace ct = new NavTrace(this, "shutDown()");
		
		// The lock is released on the same object and with the same key the constructor used, and
		// only if that lock was granted.
		if (t == null) {
			if (locked) LockManager.unlockFromUpdate(d, updateKey);
		}	
		else {
			if (locked) LockManager.unlockFromUpdate(t, updateKey);
		}	
		// A schedule reported through update() is shut down together with the dialog.
		if(jobSchedule != null)
			jobSchedule.shutdown();

		setVisible(false);
		dispose();

        ct.x();
		return true;
	}	

	/**
	 * Gets the Chosen Value of the current Choice Object
	 */
	private String getChosenValue(Choice ch) {
	    CommonTrace ct = new NavTrace(this, "getChosenValue(Choice)");
	    
	    String stringChoice;
	    // Index 0 yields an empty string; any other index yields the text of the selected item.
	    if (ch.getSelectedIndex() == 0) stringChoice = new String("");
	    else	stringChoice = ch.getSelectedItem();
	    
	    ct.x(stringChoice);
	    return stringChoice;
	}

	/**
	 * Reports a scheduled job and closes this dialog.
	 */
	public void update(java.util.Observable o, java.lang.Object arg) 
	{
	    CommonTrace ct = new NavTrace(this, "update()");
	    // Only Schedule notifications are handled; other observables are ignored.
	    if (o instanceof Schedule)	{
			jobSchedule  = (Schedule)o;
			// Message arguments, in order: script description, system name, job id string.
			String[] jobInfo = new String[]{ lookScript.getDescription(), d.getSystem().getName(), jobSchedule.getJobIdString()};
			// The DBA1121 job message appears only for a positive job id, but the dialog closes
			// either way.
			if (jobSchedule.getJobId() > 0) 
				new MessageDialog(null,
								  "DBA1121",
								  jobInfo,
									MessageDialog.MSG_OK, null, true);
			shutDown();
	    }
	    ct.x();
	}
}
