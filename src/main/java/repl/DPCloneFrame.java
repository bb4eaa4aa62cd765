/*
 * Non-modal dialog that clones a group of replication subscriptions into a new set under an apply
 * qualifier and target server the user picks. The constructor locks every subscription for update
 * with one shared key, and builds the window only if all the locks succeed. On OK the values are
 * checked against the target, a DPSubSet and a DPSubSetDefinition are built from the list, and a
 * DPSubEdtRun is started with this dialog as its result processor. processResult then creates the
 * subscriptions and closes the window on success.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.FixedTextField;
import common.LockManager;
import common.MessageDialog;

import calbefen.DSDataString;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

public class DPCloneFrame extends CommonDialog implements ResultProcessor{

	/**
	 * Subscription the dialog was opened on; it supplies the title, the replication database and
	 * the set name copied to the new set.
	 */
	private ReplicationSubscription iRepSub;
	/**
	 * All subscriptions to clone; each index matches the same index in locked.
	 */
	private ReplicationSubscription[] iRepSubList;
	private DPSubSet iRSSet;
	private DPSubSetDefinition iRSSetDef;
	private DPSubEdtRun iRunDialog;

	private JButton iButtonOK;
	private JButton iButtonCancel;
	private JButton iButtonHelp;
	private JLabel  iLabelApplyQual;
	private FixedTextField itfApplyQual;
	private JLabel iLabelTargetServer;
	private JComboBox iChoiceTargetServer;
	private static final int INSET = 6;
	private static final int MAX_APPLY_QUALIFIER_LENGTH = 20;
	/**
	 * The same key object is passed to every lockForUpdate and unlockFromUpdate call this dialog
	 * makes.
	 */
	private Object updateKey = new Object();
	/**
	 * locked[i] is true while this dialog holds the update lock on iRepSubList[i]; it keeps
	 * releaseLock from unlocking entries never locked, or unlocking one twice.
	 */
	private boolean[] locked;

	public void finalize(){
		iRepSub = null;
		iRepSubList = null;
		iRSSet = null;
		iRSSetDef = null;
		iRunDialog = null;
		iButtonOK = null;
		iButtonCancel = null;
		iButtonHelp = null;
		iLabelApplyQual = null;
		itfApplyQual = null;
		iLabelTargetServer = null;
		iChoiceTargetServer = null;
		try {
			super.finalize();
			return;
		} catch (Throwable e) { 
			return;
		}       
	}

	public DPCloneFrame(JFrame frame, ReplicationSubscription repSub, ReplicationSubscription[] repSubList) {

		super(frame, ReplStringPool.get(13) + 
				repSub.getName(), false, "regw01","",null, 0L);
		iRepSub = repSub;
		iRepSubList = repSubList;
		boolean bCanClone = true;
		// Callers must pass a non-null list, since its length is read here; DPCloneRepSub always
		// passes one.
		locked = new boolean[iRepSubList.length];
		Context context = null;

		// lock every subscription; give up on the first one that is already locked
		if (iRepSubList != null && iRepSubList.length > 0)
		{
			for (int i = 0; i < iRepSubList.length; i++)
			{
				context = LockManager.lockForUpdate(iRepSubList[i], updateKey);
				// A non-null Context means the lock was refused. Only the first error message is
				// shown, and shutdown frees the locks taken for earlier entries before the loop
				// stops.
				if (context != null)
				{
					bCanClone = false;
					locked[i] = false;
					if (context.hasAnyMessage())
					{
						String[] args = new String[1];
						args[0] = (String) context.getErrorMsg().elementAt(0);
						new MessageDialog(getParentFrame(), args, MessageDialog.MSG_OK, null, true);
					}
					shutdown();
					break;
				}
				else
				{
					locked[i] = true;
				}
			}
		}
		// The window is built and shown only when every subscription was locked.
		if (bCanClone)
			run();
	}

	/**
	 * makeLayout must come first because initialize fills the combo box it creates, and both run
	 * before listeners are attached to the buttons.
	 */
	public void run() {

		makeLayout();

		initialize();

		addWindowListener(this);

		iButtonOK.addActionListener(this);
		iButtonCancel.addActionListener(this);
		iButtonHelp.addActionListener(this);

		setVisible(true);
	}

	/**
	 * Create panels and layouts for control objects on the panel
	 */
	private void makeLayout() {

		iButtonOK       = new JButton(NavStringPool.get(366));    
		iButtonCancel   = new JButton(NavStringPool.get(69)); 
		iButtonHelp     = new JButton(NavStringPool.get(66));

		iLabelApplyQual = new JLabel(ReplStringPool.get(139));
		itfApplyQual = new FixedTextField(MAX_APPLY_QUALIFIER_LENGTH);
		iLabelTargetServer = new JLabel(ReplStringPool.get(141));
		iChoiceTargetServer = new JComboBox();

		JPanel rootPanel = getPanel();

		makeMainPanel(rootPanel);

		setClient(rootPanel);

		pack();
	}

	/**
	 * mainpanel is the center of the panel.
	 * It manages the widgets on the panel.
	 */

	private void makeMainPanel(JPanel panelIn) {

		panelIn.setLayout(new BorderLayout(0,0));
		panelIn.setBorder(new EmptyBorder(INSET,INSET,0,INSET));

		Container panelN = getPanel();
		panelIn.add("Center",makeCenterPanel(panelN));

		Container panelS = getPanel();
		panelIn.add("South",makeButtonPanel(panelS));

		panelN = null;
		panelS = null;

		return;
	}

	/**
	 * Two-row grid. The labels in column 0 keep their size, and column 1 takes all extra width
	 * (weightx 100) with horizontal fill, so the qualifier field and server combo stretch with the
	 * dialog.
	 */
	private Container  makeCenterPanel(Container panelIn) {

		GridBagLayout gbl = new GridBagLayout();
		panelIn.setLayout(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		//application qualifier
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(INSET,INSET,INSET,INSET);
		gbl.setConstraints(iLabelApplyQual, gbc);
		panelIn.add(iLabelApplyQual);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 100;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(INSET,INSET,INSET,INSET);
		gbl.setConstraints(itfApplyQual, gbc);
		panelIn.add(itfApplyQual);

		//target server
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(INSET,INSET,INSET,INSET);
		gbl.setConstraints(iLabelTargetServer, gbc);
		panelIn.add(iLabelTargetServer);

		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 100;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(INSET,INSET,INSET,INSET);
		gbl.setConstraints(iChoiceTargetServer, gbc);
		panelIn.add(iChoiceTargetServer);

		return(panelIn);
	}

	private Container makeButtonPanel(Container panelIn) {

		panelIn.setLayout(new BorderLayout(0,0));

		Container tmpPanel1 = getPanel();
		// GridLayout gives the three buttons equal widths, and the right-aligned FlowLayout
		// wrapper keeps them at preferred height and pushes the group to the right edge.
		tmpPanel1.setLayout(new GridLayout(1,3,INSET,0));
		tmpPanel1.add(iButtonOK);
		tmpPanel1.add(iButtonCancel);
		tmpPanel1.add(iButtonHelp);

		Container tmpPanel2 = getPanel();
		tmpPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT,(INSET + 4),(INSET + 4)));
		tmpPanel2.add(tmpPanel1);

		panelIn.add("East",tmpPanel2);
		tmpPanel1 = null;
		tmpPanel2 = null;
		return(panelIn);
	}

	/**
	 * Initialize the objects on the page.
	 * Load TargetServer Choice box from the repl table
	 */

	private void initialize() {

		// Loads the database list for the subscription's replication database, then adds each
		// entry's alias to the target server choice in list order, so the first alias is selected
		// by default.
		DPDatabase.setDBList(iRepSub.getReplDB());
		Enumeration replicationDS = DPDatabase.getDBList().elements();
		ReplDBInterface replDB = null;

		while (replicationDS.hasMoreElements())
		{
			replDB = (ReplDBInterface) replicationDS.nextElement();
			iChoiceTargetServer.addItem(replDB.getAlias());
			replDB = null;
		}

		replicationDS = null;

		return;
	}

	/**
	 * resultObj tells whether the run succeeded, and sourceObj whether the subscriptions should
	 * now be created; both are cast to Boolean unchecked. On failure the dialog stays open so the
	 * user can try again.
	 */
	public void processResult(Object sourceObj,Object resultObj) {

		boolean doneSuccess = ((Boolean) resultObj).booleanValue();
		if (doneSuccess) {

			boolean doneCreate = ((Boolean) sourceObj).booleanValue();
			if (doneCreate) {
				iRSSetDef.createRepSub();
				MessageDialog msgDialog = new MessageDialog(getParentFrame(),"DBA6014", null, MessageDialog.MSG_OK, null, this, true);
			}
			dispose();
		}
	}

	@Override
	public void actionPerformed(ActionEvent ae) {

		CommonTrace traceHandle = new NavTrace(this, "actionPerformed");

		if (ae.getSource() == iButtonOK) {
			buttonOK_Action();
		}
		else
		if (ae.getSource() == iButtonCancel) {
			buttonCancel_Action();
		}
		else
		if (ae.getSource() == iButtonHelp) {
			showHelp();
		}
		// The superclass handler runs after the button action for every event, including after OK
		// has started the run dialog.
		super.actionPerformed(ae);

		traceHandle.x();
	}

	@Override
	public void windowClosing(WindowEvent we)
	{
		CommonTrace traceHandle = new NavTrace(this, "windowClosing");
		NavigatorFrame parentFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);
		// After the superclass handler, the update locks are freed just as Cancel frees them.
		super.windowClosing(we);
		// do clean up
		releaseLock();
		setVisible(false);
		dispose();
		traceHandle.x();
	}

	void buttonCancel_Action() {
		shutdown();
		return;
	}

	protected void shutdown() {
		NavigatorFrame parentFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);
		// Locks are freed before the window is hidden and disposed; the constructor relies on this
		// to undo a partial set of locks.
		releaseLock();
		setVisible(false);
		dispose();
		return;
	}

	void buttonOK_Action() {
		CommonTrace traceHandle = new NavTrace(this, "buttonOK_Action()");
		
		//check if any value is entered in the applyQual Text field.
		String applicationQualifier = itfApplyQual.getText().trim();

		// The qualifier is checked after trimming, so one made only of blanks counts as empty, and
		// DBA6105 names the field.
		if (applicationQualifier.length() == 0) {
			String[] args = new String[1];
			args[0] = ReplStringPool.get(139);
			MessageDialog msgDialog = new MessageDialog(getParentFrame(),"DBA6105", args, MessageDialog.MSG_OK, null, this, true);
			traceHandle.x("DBA6105");
			return;
		}
		/*----------------------------------------------------------------
		 *
		 * create the new replication subscription set
		 * create the list of subscriptions to clone
		 * 
		 * ----------------------------------------------------------------
		 */
		DPDatabase.setDBList(iRepSub.getReplDB());

		iRSSet = new DPSubSet(getParentFrame(), iRepSubList);
		iRSSet.setDBList(DPDatabase.getDBList());
		iRSSet.init();

		iRSSetDef = new DPSubSetDefinition(iRSSet);
		iRSSetDef.init();
		/*----------------------------------------------------------------
		 *
		 * set information about the new replication subscription set
		 * 
		 * ----------------------------------------------------------------
		 */

		DSDataString tmpString = new DSDataString(itfApplyQual.getText());
		// Compares the field text and the selected target alias against existing sets. A non-zero
		// result stops here with the update locks still held, so the user can correct the values.
		int result = iRSSet.containSetValues(tmpString.getString(),
				(String)iChoiceTargetServer.getSelectedItem());
		// 1: apply qualifier already used on the target, 2: set name already used on the target
		if (result == 1)
		{
			String[] args = new String[1];
			args[0] = ReplStringPool.get(139);
			MessageDialog msgDialog = new MessageDialog(getParentFrame(),"DBA6107", args, MessageDialog.MSG_OK, null, this, true);
			traceHandle.x("DBA6107");
			return;
		}
		else if (result == 2)
		{
			String[] args = new String[1];
			args[0] = ReplStringPool.get(85);
			MessageDialog msgDialog = new MessageDialog(getParentFrame(),"DBA6107", args, MessageDialog.MSG_OK, null, this, true);
			traceHandle.x("DBA6107");
			return;
		}
		
		// The new set keeps the original subscription's set name; only the apply qualifier and
		// target server change.
		iRSSetDef.setSetName(iRepSub.getSetName());
		iRSSetDef.setTargetServer((String) iChoiceTargetServer.getSelectedItem());
		iRSSetDef.setApplyQual(tmpString.getString());

		iRunDialog = new DPSubEdtRun(iRSSetDef, getParentFrame(), this);
		// Once the run dialog exists the locks are released here, so a later Cancel or close finds
		// nothing left to unlock.
		if (iRepSubList != null && iRepSubList.length > 0)
		{
			for (int i = 0; i < iRepSubList.length; i++)
			{
				if (locked[i])
				{
					LockManager.unlockFromUpdate(iRepSubList[i], updateKey);
					locked[i] = false;
				}
			}
		}
				
		traceHandle.x();
	}

	private void releaseLock()
	{
		// Unlocks only entries flagged in locked and clears each flag, so a second call, as
		// shutdown and windowClosing may both make, unlocks nothing twice.
		if (iRepSubList != null && iRepSubList.length > 0)
		{
			for (int i = 0; i < iRepSubList.length; i++)
			{
				if (locked[i])
				{
					LockManager.unlockFromUpdate(iRepSubList[i], updateKey);
					locked[i] = false;
				}
			}
		}
	}
}
