/*
 * Builds and runs a dialog that either defines a new replication subscription set from a list of
 * source tables or changes the members of an existing set. Both constructors call makeLayout,
 * which first takes an update lock on the database or the subscription with updateKey; if that
 * fails the dialog closes before any widget exists. The member list lives in subMembersVector,
 * which is shown by idcTables and mirrored into the DPSubSetDefinition that the OK step hands to
 * DPSubEdtRun. DPSubEdtRun reports back through processResult, and every close path goes through
 * releaseLock so the lock is given back once.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.Context;
import common.GenericObjectVector;
import common.LockManager;
import common.LockObjectInterface;
import common.MessageDialog;

import calbefen.DSDataString;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * Replication Center Profile Subscription Set creation panel
 */
public class DPSubscribeFrame extends CommonDialog 
	implements ResultProcessor, DocumentListener, MouseListener {

	/**
	 * Source server the dialog was opened for; it is locked in define mode and passed to every
	 * child dialog.
	 */
	private ReplDBInterface iDatabase;
	/**
	 * Table view over subMembersVector; row indexes in it are used directly as indexes into that
	 * vector.
	 */
	private CommonContainer idcTables;
	private GenericObjectVector subMembersVector;
	/**
	 * Most recently opened add and change dialogs; they are stored here but not read again in this
	 * class.
	 */
	private DPSubSrcAddDialog iAddDialog, iChgDialog;
	private DPSubAdvancedDialog iAdvancedDialog;
	/**
	 * Definition the OK step fills and runs; it is built by setMemberList or populateDate, and
	 * each member is added to it as well as to subMembersVector.
	 */
	private DPSubSetDefinition iRSSetDef;
	private DPSubSet iRSSet;
	private DPSubSQLDialog iSQLDialog;
	private DPSubTimingDialog iTimingDialog;
	private DPSubEdtRun iRunDialog;
	private Vector iDBList;
	/**
	 * Existing subscription in change mode, null in define mode; processResult and buttonOK_Action
	 * use this null test to tell the two modes apart.
	 */
	private ReplicationSubscription iRepSub;
	private JLabel iLabelPath;
	private JPanel iPanelButton;
	private JButton iButtonOK, iButtonSQL, iButtonTiming,
			iButtonCancel, iButtonHelp;
	private JPanel iPanel1;
	private JLabel iLabelSubName;
	private JTextField itfSubName;
	private JLabel iLabelTarServer;
	private JComboBox iChoiceTarServer;
	private JLabel iLabelAppQual;
	private JTextField itfAppQual;
	private JPanel iPanelContainerButton;
	private JButton iButtonAdvanced,
			iButtonAdd,
			iButtonChange, iButtonRemove;
	private JLabel iLabelMSJet;
	private JCheckBox iCheckboxMSJet;
	// Full name of the source database or subscription set
	private String labelText;
	/**
	 * True for a new set and false for a change; it chooses which object is locked and unlocked
	 * and whether updateOK checks the fields.
	 */
	private boolean isDefine;
	/**
	 * Owner key given to LockManager on both lock and unlock, so the unlock matches the lock taken
	 * in makeLayout.
	 */
	private Object updateKey = new Object();
	/**
	 * Whether the update lock is held; releaseLock clears it, so a second close path does not
	 * unlock again.
	 */
	private boolean locked = false;

/**
 * Drops every reference before the superclass finalizer runs; anything thrown by that finalizer is
 * swallowed.
 */
public void finalize() {
	iDatabase = null;;
	idcTables = null;
	subMembersVector = null;
	iAddDialog = iChgDialog = null;
	iAdvancedDialog = null;
	iRSSetDef = null;
	iRSSet = null;
	iSQLDialog = null;
	iTimingDialog = null;
	iRunDialog = null;
	iDBList = null;
	iRepSub = null;
	iLabelPath =null;;
	iPanelButton = null;
	iButtonOK = iButtonSQL = iButtonTiming =
			iButtonCancel = iButtonHelp = null;
	iPanel1 = null;
	iLabelSubName = null;
	itfSubName = null;
	iLabelTarServer = null;
	iChoiceTarServer = null;
	iLabelAppQual = null;
	itfAppQual = null;
	iPanelContainerButton = null;
	iButtonAdvanced = iButtonAdd = iButtonChange = iButtonRemove = null;
	iLabelMSJet = null;
	iCheckboxMSJet = null;
	labelText = null;
	updateKey = null;
	try {
		super.finalize();
	} catch (Throwable t) {
		// don't need the above variables and nulling might help
	}
}
/**
 *  Construct dialog for defining a new subscription set.
 */
public DPSubscribeFrame(JFrame parentFrame,
		ReplDBInterface database, String[] srcOwner, String[] srcTable) {
	// Define mode: the title comes from string pool entry 32, the dialog is non-modal, and the
	// path label shows the database's full name.
	super(parentFrame, ReplStringPool.get(32), false,
			0L);
	setHelp("redw01", "");
	iDatabase = database;
	labelText = iDatabase.getFullName();
	isDefine = true;
	// make GUI components
	if (makeLayout())
	{
		// The target list is filled before the members are built; checkButtons then sets the
		// member buttons and recomputes OK, which stays disabled until a name and an apply
		// qualifier are typed.
		fillDBList();
		setMemberList(srcOwner, srcTable);
		iButtonOK.setEnabled(false);
		checkButtons();
		setVisible(true);
	}
}
/**
 *  Constructor for changing an existing subscription set.
 *  @param parentFrame - owner window
 *  @param database - selected database object
 *  @param repSubSet - replication subscription
 */
public DPSubscribeFrame(JFrame parentFrame,
		ReplDBInterface database, ReplicationSubscription repSubSet) {
	// Change mode: the title is string pool entry 136 followed by the set's name.
	super(parentFrame, (
			ReplStringPool.get(136)
			+ repSubSet.getName()),
				false, 0L);
	setHelp("reiw01", "");
	iDatabase = database;
	iRepSub = repSubSet;
	labelText = repSubSet.getFullName();
	isDefine = false;
	if (makeLayout())
	{
		fillDBList();
		// populateDate fills and disables the name, target and qualifier fields, so in this mode
		// only the member list can be edited.
		populateDate();
		checkButtons();
		setVisible(true);
	}
}
/**
 * Takes the update lock, then builds the widgets and wires the listeners; returns false when the
 * lock is refused so the constructors skip filling and showing.
 */
private boolean makeLayout()
{
	Context context = null;
	if (isDefine) {
		context = LockManager.lockForUpdate(
			(LockObjectInterface)iDatabase, updateKey);
	} else {
		context = LockManager.lockForUpdate(iRepSub, updateKey);
	}
	// A non-null context means the lock was refused: only the first error message is shown, and
	// shutdown runs with locked false, so no unlock is attempted.
	if (context != null) {
		locked = false;
		if (context.hasAnyMessage()) {
			String[] msg = new String[1];
			msg[0] = (String)context.getErrorMsg().elementAt(0);
			new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, true);
		}
		shutdown();
		return false;
	}
	locked = true;
	// The main panel is a grid bag: row 0 the path label, row 1 the name and target fields, row 3
	// the member table and its buttons, row 4 the OK row across both columns.
	JPanel iPanelMain = getPanel();
	makeMainPanel(iPanelMain);
	setClient(iPanelMain);

	pack();

	// add event listeners
	addWindowListener(this);
	// Listeners are added only after every widget exists, because the handlers use these fields.
	idcTables.addMouseListenerToContainer(this);
	iButtonOK.addActionListener(this);
	iButtonCancel.addActionListener(this);
	iButtonHelp.addActionListener(this);
	iButtonAdvanced.addActionListener(this);
	iButtonAdd.addActionListener(this);
	iButtonChange.addActionListener(this);
	iButtonRemove.addActionListener(this);
	iButtonSQL.addActionListener(this);
	iButtonTiming.addActionListener(this);
	// Typing in the set name or the apply qualifier runs updateOK through the document listener
	// methods.
	itfSubName.getDocument().addDocumentListener(this);
	itfAppQual.getDocument().addDocumentListener(this);

	return true;
}
private void makeMainPanel(JPanel iPanelMain)
{
	GridBagLayout gbLayout0a = new GridBagLayout();
	iPanelMain.setLayout(gbLayout0a);

	// create the peer so the insets are known
	addNotify();

	// make labels
	iLabelPath = new JLabel(labelText);
	iLabelPath.reshape(getInsets().left, getInsets().top+3, 127, 21);

	// make path label constraints
	GridBagConstraints gbConstraints0a = new GridBagConstraints();
	gbConstraints0a.gridx = 0;
	gbConstraints0a.gridy = 0;
	gbConstraints0a.weightx = 1.0;
	gbConstraints0a.weighty = 0.0;
	gbConstraints0a.anchor = GridBagConstraints.WEST;
	gbConstraints0a.fill = GridBagConstraints.NONE;
	gbConstraints0a.insets = new Insets(0,10,0,0);
	gbLayout0a.setConstraints(iLabelPath, gbConstraints0a);
	iPanelMain.add(iLabelPath);


	// button panel at the bottom
	iPanelButton = getPanel();
	iPanelButton.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

	GridBagConstraints gbConstraints0b = new GridBagConstraints();
	gbConstraints0b.gridx = 0;
	gbConstraints0b.gridy = 4;
	gbConstraints0b.gridwidth = 2;
	gbConstraints0b.weightx = 0.0;
	gbConstraints0b.weighty = 0.0;
	gbConstraints0b.anchor = GridBagConstraints.EAST;
	gbConstraints0b.fill = GridBagConstraints.NONE;
	gbConstraints0b.insets = new Insets(0,0,0,0);
	gbLayout0a.setConstraints(iPanelButton, gbConstraints0b);
	iPanelMain.add(iPanelButton);

	// add buttons to iPanelButton
	iButtonOK = new JButton(ReplStringPool.get(112));
	iButtonOK.reshape(5, 5, 31, 21);
	iPanelButton.add(iButtonOK);
	iButtonSQL = new JButton(ReplStringPool.get(120));
	iButtonSQL.reshape(41, 5, 38, 21);
	iPanelButton.add(iButtonSQL);
	iButtonTiming = new JButton(ReplStringPool.get(125));
	iButtonTiming.reshape(84, 5, 51, 21);
	iPanelButton.add(iButtonTiming);
	iButtonCancel = new JButton(ReplStringPool.get(9));
	iButtonCancel.reshape(140, 5, 53, 21);
	iPanelButton.add(iButtonCancel);
	iButtonHelp = new JButton(ReplStringPool.get(39));
	iButtonHelp.reshape(198, 5, 40, 21);
	iPanelButton.add(iButtonHelp);


	// panel with the set name, target server and apply qualifier fields
	iPanel1 = getPanel();
	// The 4 by 2 grid is filled in add order: name label and field, target label and combo, the MS
	// Jet checkbox and a blank label, then the qualifier label and field.
	iPanel1.setLayout(new GridLayout(4,2,20,5));

	GridBagConstraints gbConstraints1a = new GridBagConstraints();
	gbConstraints1a.gridx = 0;
	gbConstraints1a.gridy = 1;
	gbConstraints1a.weightx = 1.0;
	gbConstraints1a.weighty = 0.0;
	gbConstraints1a.anchor = GridBagConstraints.WEST;
	gbConstraints1a.fill = GridBagConstraints.NONE;
	gbConstraints1a.insets = new Insets(0,10,0,0);
	gbLayout0a.setConstraints(iPanel1,gbConstraints1a);
	iPanelMain.add(iPanel1);

	iLabelSubName = new JLabel(ReplStringPool.get(82));
	iLabelSubName.reshape(0, 0, 108, 20);
	iPanel1.add(iLabelSubName);
	itfSubName = new JTextField();
	itfSubName.reshape(128, 0, 108, 20);
	iPanel1.add(itfSubName);
	iLabelTarServer = new JLabel(ReplStringPool.get(85));
	iLabelTarServer.reshape(0, 25, 108, 20);
	iPanel1.add(iLabelTarServer);
	iChoiceTarServer = new JComboBox();
	iChoiceTarServer.reshape(128, 25, 108, 21);
	iPanel1.add(iChoiceTarServer);

	// MS Jet checkbox, shown disabled
	CommonPanel iPanelJet = ((CommonPanel)getPanel());
	iPanelJet.setLayout(new BorderLayout());
	iPanelJet.setBorder(new EmptyBorder(0, 20, 0, 0));
	// The checkbox is created disabled and nothing in this class enables it or reads its state.
	iCheckboxMSJet = new JCheckBox(ReplStringPool.get(146));
	gbConstraints1a.gridx = 1;
	gbConstraints1a.gridy = 2;
	gbConstraints1a.weightx = 1;
	gbConstraints1a.weighty = 0.0;
	gbConstraints1a.anchor = GridBagConstraints.WEST;
	gbConstraints1a.fill = GridBagConstraints.NONE;
	gbLayout0a.setConstraints(iPanelJet, gbConstraints1a);
	iPanelJet.add("Center", iCheckboxMSJet);
	iPanel1.add(iPanelJet);
	iLabelMSJet = new JLabel(" ");
	iLabelMSJet.reshape(128, 50, 108, 20);
	iPanel1.add(iLabelMSJet);
	iCheckboxMSJet.setEnabled(false);

	iLabelAppQual = new JLabel(ReplStringPool.get(4));
	iLabelAppQual.reshape(0, 75, 108, 20);
	iPanel1.add(iLabelAppQual);
	itfAppQual = new JTextField();
	itfAppQual.reshape(128, 75, 108, 20);
	iPanel1.add(itfAppQual);


	// The vector holds DPSubMember objects, and the container is built over this vector and set to
	// single selection.
	subMembersVector = new GenericObjectVector(
			"repl.DPSubMember");
	idcTables = new CommonContainer(getParentFrame(),
					subMembersVector, false, false,
					"subFrameProfilekey", "");
	idcTables.setSingleSelection(true);
	idcTables.createContainer();
	idcTables.setMinimumSize(new Dimension(150, 75));
	idcTables.setPreferredSize(new Dimension(150, 150));
	GridBagConstraints gbConstraints2a = new GridBagConstraints();
	gbConstraints2a.gridx = 0;
	gbConstraints2a.gridy = 3;
	gbConstraints2a.gridwidth = 1;
	// The member table takes all extra space (weights 100) and fills both ways, while the button
	// column beside it keeps its size at the top right.
	gbConstraints2a.weightx = 100;
	gbConstraints2a.weighty = 100;
	gbConstraints2a.anchor = GridBagConstraints.WEST;
	gbConstraints2a.fill = GridBagConstraints.BOTH;
	gbConstraints2a.insets = new Insets(5, 5, 5, 5);
	gbLayout0a.setConstraints(idcTables, gbConstraints2a);
	iPanelMain.add(idcTables);

	// panel with the buttons beside the member list
	iPanelContainerButton = getPanel();
	iPanelContainerButton.setLayout(new GridLayout(4, 1, 5, 4));

	GridBagConstraints gbConstraints2b = new GridBagConstraints();
	gbConstraints2b.gridx = 1;
	gbConstraints2b.gridy = 3;
	gbConstraints2b.gridwidth = 1;
	gbConstraints2b.weightx = 0;
	gbConstraints2b.weighty = 100;
	gbConstraints2b.anchor = GridBagConstraints.NORTHEAST;
	gbConstraints2b.fill = GridBagConstraints.NONE;
	gbConstraints2b.insets = new Insets(5, 5, 5, 5);
	gbLayout0a.setConstraints(iPanelContainerButton, gbConstraints2b);
	iPanelMain.add(iPanelContainerButton);

	iButtonAdvanced
			= new JButton(ReplStringPool.get(100));
	iButtonAdvanced.reshape(0, 0, 54, 24);
	iPanelContainerButton.add(iButtonAdvanced);
	iButtonAdd = new JButton(ReplStringPool.get(97));
	iButtonAdd.reshape(0, 28, 54, 24);
	iPanelContainerButton.add(iButtonAdd);
	iButtonChange = new JButton(ReplStringPool.get(11));
	iButtonChange.reshape(0, 56, 54, 24);
	iPanelContainerButton.add(iButtonChange);
	iButtonRemove = new JButton(ReplStringPool.get(106));
	iButtonRemove.reshape(0, 84, 54, 24);
	iPanelContainerButton.add(iButtonRemove);

}
/**
 * Called back by DPSubEdtRun; while done is false nothing happens, and once done is true the
 * dialog shuts down whether or not the run succeeded.
 */
public void processResult(Object success, Object done) {
	/**
	 * This will close out the profile.
	 */
	if (((Boolean)done).booleanValue()) {
		if (iRepSub == null)
		{
			if (((Boolean)success).booleanValue())
			{
				// A successful new set is created as a subscription, and its apply qualifier and
				// control server are then recorded in DPSetting.
				iRSSetDef.createRepSub();
				new MessageDialog(getParentFrame(), "DBA6003",
	    	         null, MessageDialog.MSG_OK, null, this, true);
	    	         DPSetting.initialize();
	    	         DPSetting.addControlServer(iRSSetDef.getApplyQual(),
	    	         					iRSSetDef.getControlServer());
			}
		}
		else
			if (((Boolean)success).booleanValue())
			{
				new MessageDialog(getParentFrame(), "DBA6004",
	    	         null, MessageDialog.MSG_OK, null, this, true);
			}
		shutdown();
	}
}
/**
 * Refreshes DPDatabase's list around the source database and adds each alias to the target combo
 * in list order.
 */
public void fillDBList()
{
	DPDatabase.setDBList(iDatabase);
	Enumeration enumDBs = DPDatabase.getDBList().elements();
	while (enumDBs.hasMoreElements()) {
		ReplDBInterface tmpDB = (ReplDBInterface)enumDBs.nextElement();
		iChoiceTarServer.addItem(tmpDB.getAlias());
	}
}
/**
 * Returns the source database the dialog was opened for.
 */
public ReplDBInterface getSourceServer() {
	return iDatabase;
}
/**
 * Builds the member list of a new subscription set from the given source tables.
 */
public void setMemberList(String[] srcOwner, String[] srcTable)
{
	iRSSet = new DPSubSet(getParentFrame(), iDatabase);
	iRSSet.init();
	iRSSetDef = new DPSubSetDefinition(iRSSet);
	iRSSetDef.init();
	DPSubMember subMember;
	if (srcOwner != null)
	{
		for (int j = 0; j < srcOwner.length; j++)
		{
			subMember = new DPSubMember(iRSSetDef);
			subMember.setDatabase(iDatabase);
			subMember.setSourceSchema(srcOwner[j]);
			subMember.setSourceName(srcTable[j]);
			subMember.setTargetSchema(srcOwner[j]);
			subMember.setTargetName(srcTable[j]);
			subMember.setCreateTable(ToolsSettingsObject.getToolSetting(
								6).equals("1"));
			subMembersVector.addElement(subMember);
			iRSSetDef.addMember(subMember);
		}
		// Selecting the first row lets checkButtons, called next in the constructor, enable the
		// member buttons.
		idcTables.setSelectionInterval(0, 0);
	}
}
/**
 *  Fills the dialog from the existing subscription set.
 *
 */
public void populateDate()
{
	iRSSet = new DPSubSet(this.getParentFrame(), iRepSub);
	iRSSet.init();
	iRSSetDef = new DPSubSetDefinition(iRSSet);
	iRSSetDef.init();


	// Populating locked fields.
	itfSubName.setText(iRepSub.getSetName());
	itfSubName.setEnabled(false);
	// The target name is trimmed so it can match an alias added by fillDBList.
	iChoiceTarServer.setSelectedItem(iRepSub.getTargetServer().trim());
	iChoiceTarServer.setEnabled(false);
	itfAppQual.setText(iRepSub.getApplyQual());
	itfAppQual.setEnabled(false);

	// Add currently defined members to member vector/selected objects
	Vector memberSets = iRSSet.getChangeMembers().getRows();
	Enumeration enumMembers = memberSets.elements();
	while (enumMembers.hasMoreElements())
	{
		DPSubMembrRow entry = (DPSubMembrRow)enumMembers.nextElement();
		if (!entry.isReplica() && entry.getSourceViewQual() < 2)
		{
			DPSubMember subMember = new DPSubMember(iRSSetDef);
			subMember.setDatabase(iDatabase);
			subMember.setSourceSchema(entry.getSourceOwner());
			subMember.setSourceName(entry.getSourceTable());
			subMember.setTargetSchema(entry.getTargetOwner());
			subMember.setTargetName(entry.getTargetTable());
			// Loaded members are marked as subscribed and old, and they never create a table;
			// buttonChange_Action will not edit old members.
			subMember.setSubscribe(true);
			subMember.setCreateTable(false);
			subMember.setOldMember(true);
			subMembersVector.addElement(subMember);
			iRSSetDef.addMember(subMember);
		}
	}
	idcTables.setSelectionInterval(0, 0);
	// Change is disabled after loading, but the later checkButtons call in the constructor enables
	// it again whenever a row is selected.
	iButtonChange.setEnabled(false);
}
public DPSubSetDefinition getSubSetDef()
{
	return iRSSetDef;
}
/**
 * The dialog is always placed at 50,50 before it is shown or hidden.
 */
public synchronized void setVisible(boolean bVisible) {
	setLocation(50, 50);
	super.setVisible(bVisible);
}
public void insertUpdate(DocumentEvent e) {
	updateOK();
}
public void removeUpdate(DocumentEvent e) {
	updateOK();
}
public void changedUpdate(DocumentEvent e) {
	// this is for attribute change not content so we ignore it
}
/**
 * Sends each button to its handler by identity, then always passes the event to the superclass as
 * well; tt traces entry and exit.
 */
public void actionPerformed(ActionEvent e) {
	CommonTrace tt = new NavTrace(this, "actionPerformed");
	if (e.getSource() == iButtonOK) {
		buttonOK_Action(e);
	} else if (e.getSource() == iButtonCancel) {
		buttonCancel_Action(e);
	} else if (e.getSource() == iButtonHelp) {
		showHelp();
	} else if (e.getSource() == iButtonAdvanced) {
		buttonAdvanced_Action(e);
	} else if (e.getSource() == iButtonAdd) {
		buttonAdd_Action(e);
	} else if (e.getSource() == iButtonChange) {
		buttonChange_Action(e);
	} else if (e.getSource() == iButtonSQL) {
		buttonSQL_Action(e);
	} else if (e.getSource() == iButtonTiming) {
		buttonTiming_Action(e);
	} else if (e.getSource() == iButtonRemove) {
		buttonRemove_Action(e);
	}
	super.actionPerformed(e);
	tt.x();
}
/**
 * A click on model column 2 toggles the create-table flag of the row's member; a click on any
 * other cell only rechecks the buttons and refreshes. The view row is used as the vector index, so
 * the table must not be sorted.
 */
public void mouseClicked(MouseEvent e) {
	int x = e.getX();
	int column = idcTables.getColumnIndexAtX(x);
	int row = idcTables.getRowAtPoint(e.getPoint());
	if (row != -1 && column != -1)
	{
		int realColIndex = idcTables.convertColumnIndexToModel(column);
		DPSubMember subMember
				= (DPSubMember)subMembersVector.elementAt(row);
		if (realColIndex == 2)
			subMember.setCreateTable(!subMember.getCreateTable());

		checkButtons();
		idcTables.refreshContainer();
	}
}
/**
 * Closing the window does the same cleanup as Cancel, but also detaches the container's observers
 * before disposing.
 */
public void windowClosing(WindowEvent e) {
	CommonTrace tt = new NavTrace(this, "windowClosing");
	DPConnection.cleanUpConnsList();
	if (idcTables != null)
		idcTables.removeObserversFromContainer();
	super.windowClosing(e);
	// The lock is released here as well as in shutdown; the locked flag makes the later call a
	// no-op.
	releaseLock();
	setVisible(false);
	dispose();
	tt.x();
}
/**
 * Advanced, Change and Remove need a selected member; updateOK then sets OK on its own rules.
 */
void checkButtons() {
	if (idcTables.getSelectedObjects() == null
				|| idcTables.getSelectedObjects().length == 0) {
		iButtonAdvanced.setEnabled(false);
		iButtonChange.setEnabled(false);
		iButtonRemove.setEnabled(false);
	} else {
		iButtonAdvanced.setEnabled(true);
		iButtonChange.setEnabled(true);
		iButtonRemove.setEnabled(true);
	}
	updateOK();
}
void buttonCancel_Action(ActionEvent e) {
	DPConnection.cleanUpConnsList();
	shutdown();
}
/**
 * In define mode the trimmed name and qualifier, passed through DSDataString, and the trimmed
 * target alias are stored in the definition; in change mode those fields are left as loaded.
 * DPSubEdtRun then runs the definition and reports to processResult.
 */
void buttonOK_Action(ActionEvent e) {
	DPConnection.removeDummyConnsFromList();
	if (iRepSub == null)
	{
		DSDataString tmpString;
		tmpString = new DSDataString(itfSubName.getText().trim());
		iRSSetDef.setSetName(tmpString.getString());
		tmpString = new DSDataString(itfAppQual.getText().trim());
		iRSSetDef.setApplyQual(tmpString.getString());
		iRSSetDef.setTargetServer(
			((String)iChoiceTarServer.getSelectedItem()).trim());
	}
	iRunDialog = new DPSubEdtRun(iRSSetDef, this.getParentFrame(), this);

}
/**
 * Opens the advanced dialog for the selected members; the button is enabled only when a row is
 * selected.
 */
void buttonAdvanced_Action(ActionEvent e) {
	iAdvancedDialog = new DPSubAdvancedDialog(iDatabase,
				idcTables.getSelectedObjects(), this);
}
void buttonAdd_Action(ActionEvent e) {
	iAddDialog = new DPSubSrcAddDialog(iDatabase,
				subMembersVector, null, this, true);
}
/**
 * Assumes a selected row; an old member gets no dialog, but the table is refreshed either way.
 */
void buttonChange_Action(ActionEvent e) {
	DPSubMember memberObject =
			(DPSubMember)idcTables.getSelectedObjects()[0];
	if (!memberObject.isOldMember())
		iChgDialog = new DPSubSrcAddDialog(iDatabase,
				subMembersVector, memberObject, this, false);
	idcTables.refreshContainer();
}
/**
 * The last member cannot be removed: a message naming it as schema.table is shown instead. With
 * more than one member, the selected one is marked as not subscribed, taken out of the vector, and
 * the first row is selected again; an empty list does nothing.
 */
void buttonRemove_Action(ActionEvent e) {
	if (subMembersVector.size() == 1)
	{
		DPSubMember memberObject =
			(DPSubMember)idcTables.getSelectedObjects()[0];
		String name = memberObject.getSourceSchema()
					+ "." + memberObject.getSourceName();
		String param[] = {name};
		new MessageDialog(getParentFrame(), "DBA6006", param,
			MessageDialog.MSG_OK, null, null, true);
		return;
	}
	else if (subMembersVector.size() > 1)
	{
		DPSubMember memberObject =
			(DPSubMember)idcTables.getSelectedObjects()[0];
		memberObject.setSubscribe(false);
		subMembersVector.removeElement(memberObject);
		idcTables.replaceObjectList(subMembersVector);
		idcTables.setSelectionInterval(0, 0);
		checkButtons();
		updateOK();
	}
}
void buttonSQL_Action(ActionEvent e) {
	iSQLDialog = new DPSubSQLDialog(iDatabase, this);
}
void buttonTiming_Action(ActionEvent e) {
	iTimingDialog = new DPSubTimingDialog(iDatabase, this);
}
/**
 * In define mode OK needs at least one member and a non-blank name and qualifier, for example "  "
 * counts as blank; in change mode OK is always enabled.
 */
public void updateOK(){
	if (isDefine) {
		if (idcTables.getAllObjects() == null
				|| idcTables.getAllObjects().size() == 0
				|| itfSubName.getText().trim().length() <= 0
				|| itfAppQual.getText().trim().length() <= 0) {
			iButtonOK.setEnabled(false);
			return;
		}
	}
	iButtonOK.setEnabled(true);
}
/**
 * Every close path except windowClosing comes here; the lock is released before the dialog is
 * disposed.
 */
private void shutdown() {
	releaseLock();
	setVisible(false);
	dispose();
}
/**
 * Returns the trimmed set name as currently typed.
 */
protected String getSubSetName() {
	return itfSubName.getText().trim();
}
/**
 * Unlocks the same object that makeLayout locked, and only when the lock is held.
 */
private void releaseLock() {
	if (isDefine) {
		if (locked) {
			LockManager.unlockFromUpdate(
				(LockObjectInterface)iDatabase, updateKey);
			locked = false;
		}
	} else {
		if (locked) {
			LockManager.unlockFromUpdate(iRepSub, updateKey);
			locked = false;
		}
	}
}

    /**
     * Returns the member table that is built in makeMainPanel.
     */
    protected CommonContainer getIdcTables()
    {
        return idcTables;
    }
}
