/*
 * A dialog that either creates a tablespace in a database or alters an existing one, either as a
 * whole or for a single partition. The CREATE constructor builds and shows the dialog itself. The
 * ALTER constructors only store their state, so runRequest must run afterwards, directly or
 * through run. runRequest checks the connection, takes an update lock, builds the layout and shows
 * the window. Button, radio, text and container-panel events all lead to updateButtonsState, which
 * decides whether OK and Show SQL are enabled. OK validates the partition exceptions, copies the
 * inputs into the Tablespace through setTablespaceValues, and then creates or alters it. Every
 * close goes through windowClosing, which rolls back unapplied advanced settings, releases the
 * lock and disposes the child dialogs.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
import common.GenericObjectVector;
import common.GroupBox;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public  class TablespaceCreator
extends CommonDialog
implements Observer, Runnable, ResultProcessor, DocumentListener{

	/**
	 * Data type codes. setTablespaceValues writes them from the type radios (regular A, long L,
	 * system temporary T, user temporary U), and setRadioButtonStates maps them back.
	 */
	private final String SQLRL_SOL_DTYPE_A     = "A";
	private final String SQLRL_SOL_DTYPE_U     = "U";
	private final String SQLRL_SOL_DTYPE_L     = "L";
	private final String SQLRL_SOL_DTYPE_T     = "T";
	/**
	 * Space type codes: S is written when systemRadio is selected, D otherwise.
	 */
	private final String SQLRL_SOL_TSTYPE_S    = "S";
	private final String SQLRL_SOL_TSTYPE_D    = "D";
	/**
	 * Passed to ContainersPanel as its last argument in create mode; alter mode passes the literal
	 * 1 in that position instead.
	 */
	private int SQLB_CONT_PATH             ;
	private final int SQLB_CONT_DISK = 1;
	private final int SQLB_CONT_FILE = 2;


	/**
	 * Preselected in the node group combo; if the name is not among the loaded groups, the combo
	 * keeps its first item.
	 */
	private final String DEFAULT_GROUP = "IBMDEFAULTGROUP";

	private CommonPanel      mppCenterPanel;
	private ContainersPanel     centerPanel;
	private JRadioButton            systemRadio;
	private JRadioButton          databaseRadio;
	private JRadioButton           regularRadio;
	private JRadioButton              longRadio;
	private JRadioButton          usrTempRadio;
	private JRadioButton          sysTempRadio;
	private JCheckBox       exceptionCheckbox;
	private ButtonGroup       spaceCheckGroup;
	private ButtonGroup        typeCheckGroup;
	private ButtonGroup mppContainersCheckGroup;
	private JLabel            fullNameLabel;
	private JLabel               tsNameLabel;
	private JLabel              commentLabel;
	private JButton                   okButton;
	private JButton            advancedButton;
	private JButton               cancelButton;
	private JButton                 helpButton;
	private JButton                 listButton;
	private JButton           containersButton;
	private JButton              showSQLButton;
	private FixedTextField commentField;
	private FixedTextField tsNameField;
	private JComboBox  nodeGroupsChoice;
	/**
	 * Identifies this dialog's lock in LockManager; the same object must be passed to
	 * unlockFromUpdate in windowClosing.
	 */
	private Object updateKey = new Object();
	/**
	 * Set to true only after lockForUpdate succeeds, so windowClosing never unlocks a lock this
	 * dialog does not hold.
	 */
	private boolean locked = false;
	/**
	 * True while runRequest builds the layout, so itemStateChanged ignores the selection changes
	 * made by code during setup.
	 */
	private boolean initializing = true;
	private Database database;
	private ResultProcessor rp;
	private Tablespace tablespace;
	private boolean tsBeingEdited = false;
	private boolean isMPP = false;
	private AdvancedTableSpace advancedSettings;
	private TablespaceExceptionList listExceptions;
	/**
	 * One exception list per space type, so switching between SMS and DMS keeps each set apart;
	 * listExceptions points at whichever one matches systemRadio.
	 */
	private TablespaceExceptionList smsExceptions;
	private TablespaceExceptionList dmsExceptions;
	private ListAllContainers listContainersDialog;
	/**
	 * Becomes true when the exception list dialog reports OK. It drops the minimum-container check
	 * and turns on node coverage validation in applyButton.
	 */
	private boolean exceptionsListed = false;
	private MessageDialog clearExceptionsDialog;
	private String partitionHost = "";
	private boolean isAlterPartition = false;
	private Vector ngv;
	/**
	 * Rebuilt on each setTablespaceValues call; maps a node string, or "-1" when not partitioned,
	 * to the containers for that node.
	 */
	private Hashtable tablespaceContainers;
	/**
	 * Set by makeBasePanel when the node list cannot be read; runRequest then closes the dialog
	 * instead of showing it.
	 */
	private boolean shutDownWindow = false;
	private boolean changesApplied = false;
	/**
	 * Snapshot of the advanced settings taken by saveAdvanced. restoreAdvanced puts it back when
	 * the dialog closes without applying, which undoes edits made in AdvancedTableSpace.
	 */
	private int tempPageSize;
	private int tempExtentSize;
	private int tempPreFetchSize;
	private double tempTransferRate;
	private double tempOverhead;
	private String tempBufferPool;

	//ALTER constructor, supply the tablespace to be edited
	public TablespaceCreator(JFrame pf, Tablespace ts, Database db) {
			  //(parent frame,title,modal,help topic, help url, rp, parent context key)
		super(pf,
				NavStringPool.get(1089)+
				ts.getName(),
				false,
				"tuttsa01","",null,0L);
		NavTrace nt = new NavTrace(this,"TablespaceCreator() ALTER 1");
		// The snapshot is taken before any dialog can change the tablespace, so a cancel restores
		// the values it had on entry.
		tsBeingEdited = true;
		tablespace = ts;
		saveAdvanced();
	  database = db;
		nt.x();
	}



	//Alter Tablespace for partitions call this with the data being the partition
	public TablespaceCreator(JFrame pf, Tablespace ts, Database db, String partition) {
			  //(parent frame,title,modal,help topic, help url, rp, parent context key)
		super(pf,
				NavStringPool.get(1089)+
				ts.getName()+" - "+partition,
				false,
				"tuttsa01","",null,0L);
		NavTrace nt = new NavTrace(this,"TablespaceCreator() ALTER 2");
		tsBeingEdited = true;
		tablespace = ts;
		saveAdvanced();
		// The partition text up to the first "(" is later parsed as the node number, e.g.
		// "3(host)" gives node 3.
		isAlterPartition = true;
		partitionHost = partition;
	  database = db;
		nt.x();
	}

	//CREATE constructor
	public TablespaceCreator(JFrame pf,
			Tablespace ts,
			Database db,
			ResultProcessor rp_,
			boolean x) {
				  //(parent frame,title,modal,help topic, help url, rp, parent context key)
			super(pf,
					NavStringPool.get(1098),
					false,
					"tut01","",rp_,0L);
			NavTrace nt = new NavTrace(this,"TablespaceCreator() CREATE");
			// Here ts is the parent tree object of a new, blank tablespace, not the tablespace
			// being edited. The boolean parameter is never read; it only gives this constructor a
			// distinct signature.
			tsBeingEdited = false;
			rp = rp_;
			database = db;
			tablespace = new Tablespace("",database);
			saveAdvanced();
			tablespace.setParentTreeObject(ts);
			tablespace.initialise();
			// The create dialog locks, lays itself out and becomes visible while still inside the
			// constructor.
			runRequest();
			nt.x();
	}

	@Override
	public void run() {
		// If runRequest throws, the dialog is closed through shutDown, and any exception raised
		// during that close is ignored.
		try {
				runRequest();
				Thread.currentThread().stop();
		} catch (Exception se) {
			try {
				shutDown();
				Thread.currentThread().stop();
			} catch (Exception se2) {

			}
		}
	}

	public void runRequest() {
		NavTrace nt = new NavTrace(this,"run()");

		// A fresh Context collects the connection-check messages so they can be shown before
		// closing.
		Context cxt =new Context(null);
		if (!tablespace.isConnectionUsable(cxt)) {
			//stale connections
			ErrorHandler.handleAllMsgs(this,cxt);
			shutDown();
			nt.x("Connection is unusable");
			return;
		}
		// Alter locks the tablespace itself, while create locks the owning database.
		Context lockResult;
		if (tsBeingEdited) {
			lockResult = LockManager.lockForUpdate(tablespace,updateKey);
		} else {
			lockResult = LockManager.lockForUpdate(database,updateKey);
		}

		// A null result means success. Any returned Context counts as a failure, and only its
		// first error message is shown.
		if (lockResult!=null) {
			locked = false;

			//objectLockFailed
			if (lockResult.hasAnyMessage()) {
				String[] msg = new String[1];
				msg[0] = (String)lockResult.getErrorMsg().elementAt(0);
				new MessageDialog(getParentFrame(),msg,MessageDialog.MSG_OK,null,true);
			}

			shutDown();
			nt.x("lock failed");
			return;
		}
		locked = true;
		// isMPP has to be set before initialise and makeLayout, because both branch on it.
		isMPP = database.isPartitioned();
		initializing = true;
		// initialise loads the node groups that makeLayout needs, and makeLayout may set
		// shutDownWindow when the nodes cannot be read.
		if (initialise()) {
		  makeLayout();
		  if (shutDownWindow==false) {
		    pack();
		    refresh();
		    setSize(getPreferredSize());
			  setVisible(true);
		  } else {
				shutDown();
		  }
		} else {
			shutDown();
		}
		// Cleared only after the window is shown, so user selections from here on reach
		// itemStateChanged.
		initializing = false;

		// centerPanel is null when no layout was built. The page size is divided by 1024 before it
		// is passed, e.g. 4096 becomes 4.
		if (centerPanel!=null) {
			centerPanel.setTablespacePageSize(tablespace.getPageSize()/1024);
			centerPanel.setTablespaceExtentSize(tablespace.getExtentSize());
		}
		nt.x();
	}

	/**
	 * Returns false when there is no tablespace, or when a partitioned database has no node
	 * groups; runRequest then closes the dialog.
	 */
	private boolean initialise() {
		NavTrace nt = new NavTrace(this,"initialise()");
		boolean result = true;
		if (tablespace!=null) {
			if (isMPP) {
					ngv = tablespace.getNodeGroups();

					if ((ngv==null)||(ngv.size()==0)) {
						result = false;
					}
			}
		} else {
			result = false;
		}

		nt.x(result);
		return result;
	}
	private void makeLayout() {
		if (isAlterPartition==true) {
			fullNameLabel = new JLabel(tablespace.getFullName()+" - "+partitionHost);
		} else if (tsBeingEdited) {
		  fullNameLabel = new JLabel(tablespace.getFullName());
		} else {
			fullNameLabel = new JLabel(database.getFullName());
		}

		Container cxt = getPanel();

		cxt.setLayout(new BorderLayout(5,5));
		cxt.add("North", fullNameLabel);

		// The base panel has to exist before setControls, which uses the fields and radios it
		// creates.
		cxt.add("Center",makeBasePanel(getPanel()));


		setControls();

	  setClient(cxt);
	}

	private Container makeBasePanel(Container parent) {
		NavTrace nt = new NavTrace(this,"makeBasePanel()");

	  // The north panel creates systemRadio and the south panel creates the buttons; both must
	  // exist before ContainersPanel is built, because it receives systemRadio.
	  parent.setLayout(new BorderLayout(2, 8));

	  parent.add("North", makeNorthPanel(getPanel()));
	  parent.add("South", makeSouthPanel(getPanel()));


	  if (tsBeingEdited == false) {

	    centerPanel = new ContainersPanel(true, database, this, systemRadio, SQLB_CONT_PATH);
	  } else {
	    // In alter mode the space radio is set from the stored type before ContainersPanel and the
	    // MPP panel read it.
	    if (tablespace.getTbSpaceType().equals(SQLRL_SOL_TSTYPE_S)) {
	      systemRadio.setSelected(true);
	    } else {
	      databaseRadio.setSelected(true);
	    }

	    centerPanel = new ContainersPanel(true, database, this, systemRadio, 1);
	  }

	  // File system changes come back through update, which calls updateButtonsState(-1); the
	  // panel's remove button reaches actionPerformed and then removeButton.
	  centerPanel.addFileSystemObserver(this);
	  centerPanel.addRemoveActionListener(this);
	  centerPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));


	  // In a partitioned database the containers panel sits inside a panel that adds the node
	  // group choice and the exception controls.
	  if (isMPP == true) {
	    mppCenterPanel = (CommonPanel) makeMPPCenterPanel(getPanel());
	    mppCenterPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
	    mppCenterPanel.add("Center", centerPanel);
		  Container gb = new GroupBox(NavStringPool.get(158));
		  gb.setLayout(new BorderLayout(1, 1));
		  gb.add("Center", mppCenterPanel);
	    parent.add("Center", gb);
	    Context cxt = new Context(null);

	    // Loads the nodes of the selected group. On failure, any messages are shown and
	    // shutDownWindow makes runRequest close the dialog after layout.
	    Vector  v = tablespace.getNodesForNodeGroup((String)nodeGroupsChoice.getSelectedItem(),false,cxt);

	    if (v!=null) {
	      centerPanel.setNodeList(v);
			} else {
	    	if  (cxt.hasAnyMessage()) {
	      ErrorHandler.handleAllMsgs(this,cxt);
	    	}
	    	nt.write("Error retrieving nodes list:");
	      shutDownWindow = true;
	   }

	  } else {
	    parent.add("Center", centerPanel);
	 }


		nt.x();
	  return parent;
	}

	private void setControls() {
		NavTrace nt = new NavTrace(this,"setControls()");

		// In alter mode the radios take the stored types and are then disabled, because name, data
		// type and space type cannot change; only containers and comment stay editable.
		if (tsBeingEdited == true) {
			setRadioButtonStates();
			centerPanel.gridReload();
			tsNameLabel.setEnabled(false);
			tsNameField.setEnabled(false);
			regularRadio.setEnabled(false);
			longRadio.setEnabled(false);
			usrTempRadio.setEnabled(false);
			sysTempRadio.setEnabled(false);
			systemRadio.setEnabled(false);
			databaseRadio.setEnabled(false);
			addTablespaceValues(tablespace);
			// OK and Show SQL start disabled in both modes, until updateButtonsState finds the
			// inputs complete.
			okButton.setEnabled(false);
			showSQLButton.setEnabled(false);

		} else {
			okButton.setEnabled(false);
			showSQLButton.setEnabled(false);
		}
		// The document listeners are added after addTablespaceValues fills the fields, so that
		// filling does not trigger button updates.
		tsNameField.getDocument().addDocumentListener(this);
		commentField.getDocument().addDocumentListener(this);
		nt.x();
	}

	private Container makeNorthNorthPanel(Container panel) {
		panel.setLayout(new BorderLayout(1, 1));
		tsNameLabel = new JLabel(NavStringPool.get(1091));
		tsNameField = new FixedTextField(true, 28, 28);
		Container tp = getPanel();
		tp.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 0));
		tp.add(tsNameLabel);
		tp.add(tsNameField);
		panel.add("West",tp);

		// Each key release in the name field re-runs updateButtonsState through keyReleased.
		tsNameField.addKeyListener(this);

		return panel;
	}

	private Container makeNorthWestPanel(Container panel) {
		regularRadio = new JRadioButton(NavStringPool.get(87), true);
		regularRadio.setMnemonic(NavStringPool.getMnemonicCode(87));
	  longRadio = new JRadioButton(NavStringPool.get(73), false);
	  longRadio.setMnemonic(NavStringPool.getMnemonicCode(73));
	  sysTempRadio = new JRadioButton(NavStringPool.get(356), false);
	  sysTempRadio.setMnemonic(NavStringPool.getMnemonicCode(356));
	  usrTempRadio = new JRadioButton(NavStringPool.get(357), false);
	  usrTempRadio.setMnemonic(NavStringPool.getMnemonicCode(357));
	  // typeCheckGroup is created by makeNorthSouthPanel just before it calls this method. Regular
	  // is selected by default.
	  typeCheckGroup.add(regularRadio);
	  typeCheckGroup.add(longRadio);
	  typeCheckGroup.add(sysTempRadio);
	  typeCheckGroup.add(usrTempRadio);
	  panel.setLayout(new GridLayout(4, 1));
	  panel.add(regularRadio);
	  panel.add(longRadio);
	  panel.add(sysTempRadio);
	  panel.add(usrTempRadio);

	  regularRadio.addItemListener(this);
	  longRadio.addItemListener(this);
	  usrTempRadio.addItemListener(this);
	  sysTempRadio.addItemListener(this);

		return panel;
	}

	private Container makeNorthPanel(Container panel) {
		panel.setLayout(new GridLayout(1, 1));
		panel.add(makeNorthBasePanel(getPanel()));
		return panel;
	}

	private Container makeNorthBasePanel(Container panel) {
		panel.setLayout(new BorderLayout(0, 0));
		panel.add("North",makeNorthNorthPanel(getPanel()));
		panel.add("Center",makeNorthSouthPanel(getPanel()));
		return panel;
	}

	private Container makeNorthEastPanel(Container panel) {
		panel.setLayout(new GridLayout(3, 1));
		panel.add(systemRadio);
		panel.add(databaseRadio);
		return panel;
	}

	//parent container
	private Container makeNorthSouthPanel(Container panel) {
		Container spaceGroup = new GroupBox(NavStringPool.get(1092));
		Container typeGroup = new GroupBox(NavStringPool.get(1093));

		spaceGroup.setLayout(new BorderLayout(0, 0));
		// The space radios and their group are created here, and makeNorthEastPanel then only
		// places them.
		spaceCheckGroup = new ButtonGroup();
		systemRadio = new JRadioButton(NavStringPool.get(83), true);
		systemRadio.setMnemonic(NavStringPool.getMnemonicCode(83));
		databaseRadio = new JRadioButton(NavStringPool.get(1097), false);
		databaseRadio.setMnemonic(NavStringPool.getMnemonicCode(1097));
		spaceCheckGroup.add(systemRadio);
		spaceCheckGroup.add(databaseRadio);
		spaceGroup.add("Center",makeNorthEastPanel(getPanel()));

		typeGroup.setLayout(new BorderLayout(0, 0));
		typeCheckGroup = new ButtonGroup();
		typeGroup.add("West",makeNorthWestPanel(getPanel()));
		panel.setLayout(new GridLayout(1, 2));
		panel.add(typeGroup);
		panel.add(spaceGroup);

		// The listeners are attached after construction, so the initial selections do not fire
		// this dialog's handler.
		systemRadio.addItemListener(this);
		databaseRadio.addItemListener(this);

	  return panel;
	}

	private Container makeMPPCenterPanel(Container mppPanel) {
		Container p1 = getPanel();
		Container p2 = getPanel();
		p2.setLayout(new GridLayout(1, 1));
		p2.add(new JLabel(NavStringPool.get(1090)));
		nodeGroupsChoice = new JComboBox();
		p2.add(nodeGroupsChoice);
		// ngv was filled by initialise; each node group name becomes one combo item.
		if (ngv!=null) {
			for (int i=0; i < ngv.size(); i++) {
				nodeGroupsChoice.addItem((String)ngv.elementAt(i));
			}
			nodeGroupsChoice.setSelectedItem(DEFAULT_GROUP);
		}
		p1.setLayout(new BorderLayout(1, 1));
		p1.add("West",p2);
		p1.add("South", new JLabel(NavStringPool.get(1096)));
		p2 = getPanel();
		p2.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
		listButton = new JButton(NavStringPool.get(1094));
		// The list button stays disabled until the exception checkbox is checked.
		listButton.setEnabled(false);
		exceptionCheckbox = new JCheckBox(NavStringPool.get(1095));
		// Exceptions and the group choice stay available only if groups exist, this is not a
		// partition alter, and the dialog is either creating or the space is DMS. In alter mode
		// the combo is disabled in both branches.
		if ((ngv!=null)&&((!tsBeingEdited)||(!systemRadio.isSelected()))&&(!isAlterPartition)) {
			nodeGroupsChoice.setEnabled(!tsBeingEdited);
		} else {
			//no node groups, or the node group cannot be changed
			exceptionCheckbox.setEnabled(false);
			nodeGroupsChoice.setEnabled(false);
		}
		p2.add(exceptionCheckbox);
		p2.add(listButton);
		mppPanel.setLayout(new BorderLayout(1, 1));
		mppPanel.add("North", p1);
		mppPanel.add("South", p2);

		exceptionCheckbox.addItemListener(this);
		listButton.addActionListener(this);
		nodeGroupsChoice.addItemListener(this);

		return mppPanel;
  }

  private Container makeSouthNorthPanel(Container panel) {
  	commentLabel = new JLabel(NavStringPool.get(118));
  	commentField = new FixedTextField(50,254);

  	panel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
  	panel.add(commentLabel);
  	panel.add(commentField);

  	return panel;
  }

	private Container makeSouthSouthPanel(Container parent) {
		parent.setLayout(new BorderLayout(0, 0));
		parent.add("East",makeBottomButtonPanel(getPanel()));
		return parent;
	}

	private Container makeSouthPanel(Container parent) {
		parent.setLayout(new BorderLayout(0, 0));
		parent.add("North",makeSouthNorthPanel(getPanel()));
		parent.add("South",makeSouthSouthPanel(getPanel()));

		// The buttons are attached here because makeBottomButtonPanel creates them during the
		// nested makeSouthSouthPanel call.
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		showSQLButton.addActionListener(this);
		advancedButton.addActionListener(this);
		containersButton.addActionListener(this);
		helpButton.addActionListener(this);

		return parent;
	}

	private Container makeBottomButtonPanel(Container panel) {
		okButton = new JButton(NavStringPool.get(366));
		okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
		showSQLButton = new JButton(NavStringPool.get(422));
		showSQLButton.setMnemonic(NavStringPool.getMnemonicCode(422));
		advancedButton = new JButton(NavStringPool.get(355)+"...");
		advancedButton.setMnemonic(NavStringPool.getMnemonicCode(355));
		containersButton = new JButton(NavStringPool.get(158) + "...");
		cancelButton = new JButton(NavStringPool.get(69));
		helpButton = new JButton(NavStringPool.get(66));
		panel.setLayout(new UIButtonbarLayout());
		((JPanel) panel).setBorder(new EmptyBorder(5, 5, 5, 5));
		panel.add(okButton);
		panel.add(cancelButton);
		panel.add(showSQLButton);
		panel.add(advancedButton);
		// The containers button appears only when altering a whole tablespace in a partitioned
		// database.
		if ((tsBeingEdited)&&(isMPP)&&(!isAlterPartition)) {
			panel.add(containersButton);
		}
		panel.add(helpButton);

		return panel;
	}

	private void addTablespaceValues(Tablespace ts) {
		int nodenum = -1;
		NavTrace nt = new NavTrace(this,"addTablespaceValues("+ts.toString()+")");
		// Extracts the node number from the text before the first "(", e.g. "2(hostB)" gives 2;
		// text that is not a number leaves -1.
		if (isAlterPartition && partitionHost!=null) {
				StringTokenizer st = new StringTokenizer(partitionHost,"(");
				String x = st.nextToken();
				try {
					nodenum = Integer.parseInt(x);
				} catch (NumberFormatException nfe) {
					nodenum = -1;
				}
		}
		tsNameField.setText(ts.getName());
	  commentField.setText(ts.getComments());
		if (isMPP) {
			nodeGroupsChoice.setSelectedItem(ts.getNgName());
		}

		// && binds tighter than ||, so containers are loaded when editing in a non-partitioned
		// database or when altering a partition. A partitioned whole-tablespace alter skips this
		// step.
		if ((tsBeingEdited == true) && (isMPP == false) || (isAlterPartition)) {

			if (ts.getTbSpaceType().equals(SQLRL_SOL_TSTYPE_S) == true) {
				centerPanel.setSmsVector(ts.getContainers(nodenum));
				systemRadio.setSelected(true);
			} else {
				centerPanel.setDmsVector(ts.getContainers(nodenum));
				databaseRadio.setSelected(true);
			}
			centerPanel.gridReload();
		}
		nt.x();
	}

	private void setRadioButtonStates() {
		NavTrace nt = new NavTrace(this,"setRadioButtonStates()");
		// Any data type other than A, L or T selects the user temporary radio.
		if (tablespace.getDataType().equals(SQLRL_SOL_DTYPE_A) == true) {
			regularRadio.setSelected(true);
		} else if (tablespace.getDataType().equals(SQLRL_SOL_DTYPE_L) == true) {
			longRadio.setSelected(true);
		} else if (tablespace.getDataType().equals(SQLRL_SOL_DTYPE_T) == true) {
			sysTempRadio.setSelected(true);
		} else {
			usrTempRadio.setSelected(true);
		}
		if (tablespace.getTbSpaceType().equals(SQLRL_SOL_TSTYPE_S) == true) {
			systemRadio.setSelected(true);
		} else {
			databaseRadio.setSelected(true);
		}

		nt.x();
	}

	public void refresh() {
		repaint();
	}


	/**
	 * actionPerformed - The usual Automatic Event handling function.
	 *
	 * @param actionEvent
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{
		NavTrace nt = new NavTrace(this,"actionPerformed");
		boolean bool;

		bool = true;
		// Only button events are handled; other sources just reach the trace.
		if ((actionEvent.getSource()) instanceof JButton) {
			JButton b1 = (JButton) actionEvent.getSource();
			//check for special buttons first
			if (b1 == listButton) { //listing exceptions to a list
				if (systemRadio.isSelected()) {
					listExceptions = smsExceptions;
				} else {
					listExceptions = dmsExceptions;
				}

				if (listExceptions==null) {
					listExceptions = new TablespaceExceptionList(tablespace, tsBeingEdited, this, this,(String)nodeGroupsChoice.getSelectedItem());
					if (systemRadio.isSelected()) {
						smsExceptions = listExceptions;
					} else {
						dmsExceptions = listExceptions;
					}
				} else {
					listExceptions.setNodeGroup((String)nodeGroupsChoice.getSelectedItem());
					if (exceptionsListed==false) {
						bool = listExceptions.clearAll();
					}

					listExceptions.setVisible(bool);
				}
				// The common containers and the tablespace values are pushed to the list on every
				// press, so it reflects the current panel.
				listExceptions.setCommonVector(centerPanel.getCommonVector());
				listExceptions.updateTablespaceValues();

			}
			if (b1 == okButton) {
				if (applyButton()) {
					shutDown();
				}
			} else if (b1 == cancelButton) {
				shutDown();
			} else if (b1.getText().equals(NavStringPool.get(80))) {
				removeButton(); //see the removeButton function for explanation
			} else if (b1 == helpButton) {
				showHelp();
			} else if (b1 == containersButton) {
				// The containers dialog is reused after its first creation; if it cannot select
				// the chosen node, this whole dialog closes.
				if (listContainersDialog==null) {
					listContainersDialog = new ListAllContainers(this,tablespace,database,systemRadio, (String)nodeGroupsChoice.getSelectedItem());
				} else {
					listContainersDialog.setNodeGroup((String)nodeGroupsChoice.getSelectedItem());
					if (listContainersDialog.setNodeToSelectedChoice()) {
						listContainersDialog.setVisible(true);
					} else {
						shutDown();
					}
				}
			} else if (b1 == advancedButton) {
				// The advanced dialog is created once and shown again later; the partition variant
				// also receives partitionHost.
				if (advancedSettings==null) {
					if (!isAlterPartition) {
						advancedSettings = new AdvancedTableSpace(this,database,tablespace,tsBeingEdited,this);
					} else {
						advancedSettings = new AdvancedTableSpace(this,database,tablespace,tsBeingEdited,partitionHost,this);
					}
				} else {
					advancedSettings.setVisible(true);
				}
			} else if (b1 == showSQLButton) {
				showSQLButton();
			}
		}

		nt.x(actionEvent.getSource().toString());
	}

	public void changedUpdate(DocumentEvent arg0) {
		new Exception("this method should never be called").printStackTrace();
	}
	public void insertUpdate(DocumentEvent arg0) { updateButtonsState(); }
	public void removeUpdate(DocumentEvent arg0) { updateButtonsState(); }

	/* itemstateChanged - The usual Automatic Event Handling function.
	 *
	 * @param itemEvent
	 */
	public void itemStateChanged(ItemEvent event) {
		NavTrace nt = new NavTrace(this,"itemStateChanged()");
		// All item events are ignored while runRequest is still building the layout.
		if (initializing==false) {
			if (event.getStateChange() == ItemEvent.SELECTED) {
				Object actionSource = event.getSource();
				Object tempReference = event.getItem();
				if (actionSource == tsNameField) {
					new Exception("We should never get to here").printStackTrace();
					updateButtonsState();
				}
				if (actionSource == exceptionCheckbox) {
					// Checking the box enables the list button and freezes the node group, so the
					// listed exceptions keep matching that group.
					if (exceptionCheckbox.isSelected() ) {
						listButton.setEnabled(true);
						nodeGroupsChoice.setEnabled(false);
					} else if (exceptionsListed) {
						clearExceptionsDialog = new MessageDialog(getParentFrame(),"DBA0101",null,MessageDialog.MSG_YESNO,this);
					} else {
						listButton.setEnabled(false);
						nodeGroupsChoice.setEnabled(true);
					}

				} else if (actionSource == longRadio) {
					//long data requires a DMS space
					systemRadio.setEnabled(false);
					databaseRadio.setSelected(true);
					centerPanel.gridReload();
				} else if ((actionSource == regularRadio)||(actionSource == usrTempRadio)||(actionSource == sysTempRadio)) {
					systemRadio.setEnabled(true);
				} else if ((actionSource == systemRadio)||(actionSource == databaseRadio)) {
					centerPanel.gridReload();
					updateButtonsState();
				} else if (actionSource instanceof JComboBox) {
					centerPanel.setNodeList(tablespace.getNodesForNodeGroup((String)nodeGroupsChoice.getSelectedItem(),false));
				} else {
					super.itemStateChanged(event);
				}
			} else if ((event.getSource() == exceptionCheckbox) && exceptionsListed) {
				clearExceptionsDialog = new MessageDialog(getParentFrame(),"DBA0101",null,MessageDialog.MSG_YESNO,this);
			} else {
				// Any other DESELECTED event disables the list button and re-enables the node group
				// choice. This includes a radio losing selection when another in its group is
				// picked.
				if (listButton!=null) {
					listButton.setEnabled(false);
				}
				if (nodeGroupsChoice!=null) {
					nodeGroupsChoice.setEnabled(true);
				}

			}
		}

		nt.x(event.getSource().toString());
	}

	/* keyReleased - The usual Automatic Event Handling function - handles key presses.
	 * This is here to set the enabled state of the ok button.
	 *
	 * @param karg
	 */

	public void keyReleased(KeyEvent karg) {
		NavTrace nt = new NavTrace(this,"keyReleased()");
		updateButtonsState();
		nt.x();
	}

	public void windowClosing(WindowEvent windowEvent) {
		NavTrace nt = new NavTrace(this,"windowClosing");
		// When no changes were applied, the advanced settings are restored and newly added
		// containers are removed from the panel.
		super.windowClosing(windowEvent);
		if (changesApplied==false) {
			restoreAdvanced();
			if (centerPanel!=null) {
				centerPanel.removeNewContainers();
			}
		}
		setVisible(false);
		// Releases the same object that runRequest locked, and only if that lock was obtained.
		if (tsBeingEdited ) {
			if (locked) {
				LockManager.unlockFromUpdate(tablespace,updateKey);
			}
		} else {
			if (locked) {
				LockManager.unlockFromUpdate(database,updateKey);
			}
		}

		// Detaches the observers and disposes the child dialogs before this dialog is disposed.
		if (centerPanel!=null) {
			centerPanel.removeObserversFromContainer();
		}
		if (advancedSettings!=null) {
			advancedSettings.dispose();
		}
		if  (listExceptions!=null) {
			listExceptions.dispose();
		}
		if (listContainersDialog!=null) {
			listContainersDialog.dispose();
		}
		dispose();
		nt.x();
	}
	/**
	 *
	 * NOTE: When the removeButton() function is called, the ContainersPanel
	 * has already acted on the remove action, so its container vector is
	 * one element short of what the button state check expects.
	 *
	 */

	private void removeButton() {
		NavTrace nt = new NavTrace(this,"removeButton()");
		// Passing 1 raises the container minimum in updateButtonsState from 1 to 2, so a panel
		// holding one container after the removal leaves OK disabled.
		updateButtonsState(1);
		nt.x();
	}

	private boolean applyButton() {
		NavTrace nt = new NavTrace(this,"applyButton()");
		int k;
		GenericObjectVector v = null;
		String errorMsg = "";
		Vector                      nodesForNodeGroup = null;

		// Coverage validation runs only in a partitioned database and only after exceptions were
		// accepted in the list dialog.
		if(isMPP) {
			//only when the exception list has been listed
			if(exceptionsListed==true) {
				nodesForNodeGroup =tablespace.getNodesForNodeGroup((String)nodeGroupsChoice.getSelectedItem(),false);
				k = nodesForNodeGroup.size();
				listExceptions =(systemRadio.isSelected() ?  smsExceptions : dmsExceptions);
				// Takes the exception containers of the current space type, or an empty vector if
				// no list was ever opened.
				GenericObjectVector x = (listExceptions==null) ? new GenericObjectVector("ContainerObject",25,25) : (systemRadio.isSelected() ? listExceptions.getContainersPanel().getSmsVector() : listExceptions.getContainersPanel().getDmsVector());
				v = (systemRadio.isSelected() ?  centerPanel.getSmsVector() : centerPanel.getDmsVector());

				//without common containers, every node must be covered by the exception list
				if (v.size()==0) {
					errorMsg = validateExceptionList(nodesForNodeGroup,x);
				}
				if (!errorMsg.equals("")) {
					String msg[]={errorMsg};
					new MessageDialog(getParentFrame(),"DBA0113",msg,MessageDialog.MSG_OK,this);
					nt.x(false);
					return false;
				}
			}
		}


		// Create or alter runs with null arguments. Any returned message keeps the dialog open and
		// leaves changesApplied false.
		if (setTablespaceValues()) {
			if (tsBeingEdited==false) {
				Context cxt = tablespace.create(null,null);
				if (cxt.hasAnyMessage()) {
					ErrorHandler.handleAllMsgs(this,cxt);
					nt.x(false);
					return false;
				}
			} else {
				Context cxt = tablespace.alter(null,null);
				if (cxt.hasAnyMessage()) {
					ErrorHandler.handleAllMsgs(this,cxt);
					nt.x(false);
					return false;
				}
				// After a successful alter, added containers are marked old, so a later close does
				// not remove them.
				centerPanel.markNewContainersAsOld();

			}
		}

		// Once this is set, windowClosing skips the rollback; the caller then closes the dialog.
		changesApplied = true;
		nt.x(true);
		return true;
	}

	private boolean shutDown() {
		// Closing is routed through windowClosing, so unlocking and disposal happen in one place
		// for every path.
		dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
		return true;
	}

	public void update(Observable observable, Object obj) {
		NavTrace nt = new NavTrace(this, "update(Observable,arg)");

		if (observable instanceof FileSystem) {
			// FileSystem changes call updateButtonsState(-1), whose minimum of 0 containers means
			// the container count never blocks OK. For other observables the argument is cast to
			// String: "DELETE" closes the dialog, anything else repaints.
			updateButtonsState(-1);
		} else {
			if (((String) obj).equalsIgnoreCase("DELETE")) {
				shutDown();
			} else {
				refresh();
			}
		}
		nt.x(observable.toString());
	}

	private boolean setTablespaceValues() {
		int i;
		DSDataString dsds;
		GenericObjectVector genericObjectVector=null;
		GenericObjectVector commonVector;

		// The name, space type and data type are written only on create, because alter mode
		// disables those controls.
		if (tsBeingEdited==false) {
			dsds = new DSDataString(tsNameField.getText());
			tablespace.setTablespaceName(dsds.getString());
			if (systemRadio.isSelected()==true) {
				tablespace.setTbSpaceType(SQLRL_SOL_TSTYPE_S); //SQ_TSTYPE_SMS
			} else {
				tablespace.setTbSpaceType(SQLRL_SOL_TSTYPE_D); //SQ_TSTYPE_DMS
			}
			if (regularRadio.isSelected()==true) {
				tablespace.setDatatype(SQLRL_SOL_DTYPE_A);
			} else if (longRadio.isSelected()==true) {
				tablespace.setDatatype(SQLRL_SOL_DTYPE_L);
			} else if (sysTempRadio.isSelected()==true) {
				tablespace.setDatatype(SQLRL_SOL_DTYPE_T);
			} else {
				tablespace.setDatatype(SQLRL_SOL_DTYPE_U);
			}
		}
		listExceptions = (systemRadio.isSelected() ?  smsExceptions : dmsExceptions);
		//containers of the exception list for the selected space type, if there is one
		if (listExceptions!=null) {
			genericObjectVector = (systemRadio.isSelected() ? listExceptions.getContainersPanel().getSmsVector() : listExceptions.getContainersPanel().getDmsVector());
		}
		// A new table on every call, so pressing Show SQL and then OK does not add containers
		// twice.
		tablespaceContainers = new Hashtable();
		if (isMPP) {
			tablespace.getNodesForNodeGroup((String)nodeGroupsChoice.getSelectedItem(), true);
			commonVector = centerPanel.getCommonVector();
			tablespace.setNgName((String)nodeGroupsChoice.getSelectedItem());

			// Exception containers go in first, and then only the common containers of nodes
			// without exceptions. E.g. with nodes 0, 1 and 2 and exceptions for node 1, the common
			// containers of nodes 0 and 2 are kept.
			if (genericObjectVector!=null) {
				addToHash(genericObjectVector);
				//keep only the common containers of nodes without exception containers
				GenericObjectVector newGOV = new GenericObjectVector("ContainerObject",25,25);
				for (i=0;i < commonVector.size();i++) {
					if (tablespaceContainers.get(((ContainerObject)commonVector.elementAt(i)).getContainerNode())==null) {
						newGOV.addElement(commonVector.elementAt(i));
					}
				}
				commonVector = newGOV;

			}
		} else  {
			// Without partitioning, the containers come straight from the panel vector of the
			// selected space type.
			commonVector = (systemRadio.isSelected() ?  centerPanel.getSmsVector() : centerPanel.getDmsVector());
		}
		//For ALTER PARTITION only the containers of this partition are kept
		if (isAlterPartition) {
			GenericObjectVector newGOV = new GenericObjectVector("ContainerObject",25,25);
			//extract the node
			if (partitionHost!=null) {
				StringTokenizer st = new StringTokenizer(partitionHost,"(");
				String x = st.nextToken();
				if (x!=null) {
					for (i=0;i < commonVector.size();i++) {
							if (((ContainerObject)commonVector.elementAt(i)).getContainerNode().equals(x)) {
								newGOV.addElement(commonVector.elementAt(i));
							}
					}
				}
				commonVector = newGOV;
			}
		}

		addToHash(commonVector);

		// The comment field is copied on both create and alter.
		tablespace.setContainers(tablespaceContainers);
		tablespace.setNewRemarks(commentField.getText());

		return true;
	}

	private void printVector(GenericObjectVector v) {
	}

	private void printHash() {
    String key;
    GenericObjectVector value;
    Enumeration e1 = tablespaceContainers.keys();

    while(e1.hasMoreElements()) {
       key = (String) (e1.nextElement());
       value = (GenericObjectVector)tablespaceContainers.get(key);
    }

	}


	public void processResult(Object source, Object result) {
		NavTrace nt = new NavTrace(this,"processResult("+source.toString()+","+result.toString()+")");

		if (source instanceof TablespaceExceptionList) {
			TablespaceExceptionList tel = (TablespaceExceptionList)source;

			// The exception list reports OK by passing the same label string that the OK button
			// uses, which marks the exceptions as accepted.
			if (result.equals(NavStringPool.get(366))) {
				exceptionsListed = true;
			}

		} else if (source instanceof MessageDialog) {
			if (source==clearExceptionsDialog) {
				// A yes answer clears the current list and unfreezes the node group. Any other
				// answer re-checks the exception box, which keeps the exceptions.
				if (result.equals("OK_RETRY")) {
					listExceptions=(systemRadio.isSelected() ?  smsExceptions : dmsExceptions);
					listButton.setEnabled(false);
					if (listExceptions!=null) {
						listExceptions.clearAll();
					}
					nodeGroupsChoice.setEnabled(true);
					exceptionsListed = false;
				} else {
					exceptionCheckbox.setSelected(true);
				}
				clearExceptionsDialog = null;
			}
		} else if (source instanceof AdvancedTableSpace) {
			// New advanced values are pushed to the panel, with the page size divided by 1024; a
			// DMS exception list also refreshes its values.
			centerPanel.setTablespaceExtentSize(tablespace.getExtentSize());
			centerPanel.setTablespacePageSize(tablespace.getPageSize()/1024);
			if (listExceptions!=null) {
				if (systemRadio.isSelected()==false) {
					listExceptions.updateTablespaceValues();
				}
			}
		}

		// Every result re-evaluates OK and Show SQL.
		updateButtonsState();
		nt.x();
	}

	public JRadioButton getSystemRadio() {
		return systemRadio;
	}

	//check each string for beginning and ending quotes
	private boolean checkForEmbeddedSpace(String s) {
		NavTrace nt = new NavTrace(this,"checkForEmbeddedSpace");
		char space = ' ';
		char quote = '\"';
		int i;

		// Returns true when an inner character (neither the first nor the last) is a space and the
		// string does not start with a double quote. E.g. MY TS gives true, "MY TS" in quotes
		// gives false, and AB with a trailing space gives false.
		if ((s!=null)&&(s.equals(""))==false) {
			if (s.length()!=1) {
				for (i=1;i < s.length()-1;i++) {
					if ((s.charAt(i) == space)&&(s.charAt(0)!=quote)) {
						nt.x(true);
						return true;
					}
				}
			}
		}
		nt.x(false);
	return false;
	}
	//The exception list should be the node vector of the exceptionList
	private String validateExceptionList(Vector nodesForNodeGroup,GenericObjectVector x) {
		NavTrace nt = new NavTrace(this,"validateExceptionList");
		//this variable will leave empty if there is no error
		String result = "";

		//if i can't find the node of the nodesForNodeGroup vector in the tablespace exception list
		//vector, i assume that the node has not been accounted for and return it as the error message string
			int trialv[] = new int[nodesForNodeGroup.size()];
			// Marks each node that owns at least one exception container. E.g. nodes "0", "1" and
			// "2" with containers only on "1" give the result "0,2".
			for (int i=0;i < nodesForNodeGroup.size();i++) {
				for (int j=0;j < x.size();j++) {
					if (((ContainerObject)x.elementAt(j)).getContainerNode().equals((String)nodesForNodeGroup.elementAt(i))) {
						trialv[i] = 1;
						break;
					}
				}
			}

			for (int i=0;i < nodesForNodeGroup.size();i++) {
				if (trialv[i]!=1) {
					if ((result.equals(""))==false) {
						result+=",";
					}
					result += ((String)nodesForNodeGroup.elementAt(i));
				}
			}

		nt.x(result);
		return result;
	}

	//groups the containers by node (or "-1" when not partitioned)
	private void addToHash(GenericObjectVector objectVector) {
		NavTrace nt = new NavTrace(this,"addToHash()");

		if ((objectVector!=null) &&(objectVector.isEmpty()==false)) {
			GenericObjectVector newVector, alreadyHashedVector;
			int i;

				for (i=0;i < objectVector.size();i++) {

					// Containers are appended in input order under their key. A null or empty
					// vector leaves the table unchanged.
					String key = (isMPP ? ((ContainerObject)objectVector.elementAt(i)).getContainerNode() : "-1");
					alreadyHashedVector = (GenericObjectVector) tablespaceContainers.get(key);
					if (alreadyHashedVector == null) {
							newVector = new GenericObjectVector("ContainerObject",25,25);
							newVector.addElement(objectVector.elementAt(i));
							tablespaceContainers.put(key, newVector);

					} else {
						alreadyHashedVector.addElement(objectVector.elementAt(i));
						tablespaceContainers.put(key, alreadyHashedVector);
					}
				}
		}
		nt.x();
	}

	public synchronized void finalize() {
		// Drops the references to the model objects and child dialogs; errors from the superclass
		// finalize are ignored.
		updateKey = null;
		database = null;
		rp = null;
		tablespace = null;
		advancedSettings = null;
		listExceptions =  null;
		smsExceptions = null;
		dmsExceptions = null;
		listContainersDialog = null;
		clearExceptionsDialog = null;
		try {
			super.finalize();
		} catch (Throwable tr) {
		}
	}

	private boolean showSQLButton() {

		ShowSQLDialog sqld = new ShowSQLDialog(this, true, database.getSystem());

		// Fills the tablespace exactly as OK does, then passes the SQL dialog where applyButton
		// passes null. The result is always true.
		setTablespaceValues();

		if (tsBeingEdited==true) {
			tablespace.alter(null, sqld);
		} else {
			tablespace.create(null, sqld);
		}

		return true;
	}

	private void updateButtonsState() {
		updateButtonsState(0);
	}
	/**
	* count is added to the minimum number of containers required, for callers
	* whose ContainersPanel vector is out of step by that amount.
	*/
	private void updateButtonsState(int count) {
	NavTrace nt = new NavTrace(this,"updateButtonsState()");

		boolean enableOkButton = true;
		boolean showSQL = true;

		// A blank name, or one with an unquoted inner space, disables both buttons.
		if (tsNameField.getText().trim().equals("")==true) {
			showSQL = false;
			enableOkButton = false;
		}

		if (checkForEmbeddedSpace(tsNameField.getText())) {
			showSQL = false;
			enableOkButton = false;
		}

		// Altering in a partitioned database skips the container count checks.
		if ((isMPP)&&(tsBeingEdited)) {
			//this works fine so long as those who set new values have updated the tablespace objects
			//containers vector beforehand
		} else {
			// The selected space needs at least 1+count containers unless exceptions were
			// accepted. With count 0, an empty SMS list disables both buttons.
			if ((systemRadio.isSelected()==true) && (centerPanel.getSmsVector().size() < (1+count)) && (exceptionsListed==false)) {
				showSQL = false;
				enableOkButton = false;
			}
			if ((databaseRadio.isSelected()==true) && (centerPanel.getDmsVector().size() < (1+count)) && (exceptionsListed==false)) {
				showSQL = false;
				enableOkButton = false;
			}
		}

		okButton.setEnabled(enableOkButton);
		showSQLButton.setEnabled(showSQL);
nt.x();
	}


	private void saveAdvanced() {
		NavTrace nt = new NavTrace(this,"saveAdvanced()");
		// Pairs with restoreAdvanced: these six values are the ones it writes back on an unapplied
		// close.
		tempPageSize = tablespace.getPageSize();
		tempExtentSize = tablespace.getExtentSize();
		tempPreFetchSize = tablespace.getPreFetchSize();
		tempTransferRate = tablespace.getTransferRate();
		tempOverhead = tablespace.getOverhead();
		tempBufferPool = tablespace.getBpName();
		nt.x();
	}
	private void restoreAdvanced() {

		NavTrace nt = new NavTrace(this,"restoreAdvanced()");
		tablespace.setPageSize(tempPageSize);
		tablespace.setExtentSize(tempExtentSize);
		tablespace.setPreFetchSize(tempPreFetchSize);
		tablespace.setTransferRate(tempTransferRate);
		tablespace.setOverhead(tempOverhead);
		tablespace.setBpName(tempBufferPool);
		nt.x();

	}

}
