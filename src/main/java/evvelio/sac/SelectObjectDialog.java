package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A utlity dialog used to select an object.
 */
public class SelectObjectDialog extends CommonDialog implements ResultProcessor {

	// Mode constants
	protected static final int AUTH_MODE = 1;
	protected static final int SUCCESSCODE_MODE = 2;
	protected static final int BATCH_MODE = 3;
	protected static final int BATCHSTEP_MODE = 4;
	protected static final int LOG_MODE = 5;
	protected static final int TARGET_MODE = 6;

	//GUI
	private JButton createPB;
	private JMenuItem viewMenuItem;
	private CommonPopupMenu commMenu;

	// State
	private int mode;
	private int modLevel;
	private String batchID;
	private String whereClause;
	private Database database;
	private DB2UDBObject object;
	private ResultProcessor client;
	private CommonDialog caller;
	private GenericObjectVector objectVector;
	private CommonContainer objectContainer;
	private Log log;
	private String profileKey = "";

	/**
	 * Finalize the object.
	 */

	public void finalize() {

		createPB = null;
		viewMenuItem = null;
		batchID = null;
		whereClause = null;
		database = null;
		object = null;
		client = null;
		caller = null;
		objectVector = null;
		objectContainer = null;
		log = null;
		profileKey = null;

		try {
			super.finalize();
		} catch (Throwable e) {}

	}

	/**
	 * Constructor used to create a dialog opened from another dialog.
	 * @param caller The calling dialog.
	 * @param mode The selection mode.
	 */

	public SelectObjectDialog(CommonDialog caller, int mode) {

		// Every constructor passes 24L instead of 14L to the base dialog when mode is LOG_MODE.
		// Keep this choice the same in all constructors so a log dialog gets the same base setup
		// however it is opened.
		super(caller.getParentFrame(), "", true, "", "",
						null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		this.caller = caller;
		this.mode = mode;
		// init() builds, fills and shows the dialog, so every field it reads (mode, database,
		// batchID, modLevel, whereClause, object, caller) must be assigned before this call.
		init();

		trace.x();

	}

	/**
	 * Constructor used to create a dialog opened from a frame.
	 * @param parentFrame The calling frame.
	 * @param mode The selection mode.
	 */

	public SelectObjectDialog(JFrame parentFrame, int mode) {

		super(parentFrame, "", true, "", "", null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		object = object;
		this.mode = mode;
		init();

		trace.x();

	}

	/**
	 * Constructor used to create a dialog to select an object from a database.
	 * @param parentFrame The calling frame.
	 * @param mode The selection mode.
	 * @param database The database to select object from.
	 */

	public SelectObjectDialog(JFrame parentFrame, int mode, Database database) {

		super(parentFrame, "", true, "", "", null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		this.mode = mode;
		this.database = database;
		init();

		trace.x();

	}

	/**
	 * Constructor used to create a dialog that reports the selection to a client.
	 * @param client This dialog's client.
	 * @param caller The dialog that created this dialog.
	 * @param mode The selection mode.
	 * @param database The database to select the object from.
	 */

	public SelectObjectDialog(ResultProcessor client, CommonDialog caller, int mode, Database database) {

		super(caller.getParentFrame(), "", true, "", "", null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		this.client = client;
		this.caller = caller;
		this.mode = mode;
		this.database = database;
		init();

		trace.x();

	}
	
	/**
	 * Constructor used to create a dialog that reports the selection to a client.
	 * Also sets a where clause used when loading the objects to select from.
	 * @param client This dialog's client.
	 * @param caller The dialog that created this dialog.
	 * @param mode The selection mode.
	 * @param database The database to select the object from.
	 * @param whereClause Where clause.
	 */

	public SelectObjectDialog(ResultProcessor client, CommonDialog caller, int mode, Database database, String whereClause) {

		super(caller.getParentFrame(), "", true, "", "", null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		this.client = client;
		this.caller = caller;
		this.mode = mode;
		this.database = database;
		this.whereClause = whereClause;
		init();

		trace.x();

	}
	
	/**
	 * Constructor used to create dialog to select a log file.
	 * @param object The object who's log files you want to select from.
	 * @param mode LOG_MODE
	 */

	public SelectObjectDialog(DB2UDBObject object, int mode) {

		super(SatelliteAdminCenter.getInstance(), "", true, "", "", null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		this.object = object;
		this.mode = mode;
		init();

		trace.x();

	}	

	/**
	 * Constructor used to create a dialog to select a batch step.
	 * @param client This dialog's client.
	 * @param caller The dialog that created this dialog.
	 * @param mode The selection mode.
	 * @param database The database to select the step from.
	 * @param batchID The batch the step belongs to.
	 * @param modLevel The mod level of the batch.
	 */

	public SelectObjectDialog(ResultProcessor client, CommonDialog caller, int mode,
					Database database, String batchID, int modLevel) {

		super(caller.getParentFrame(), "", true, "", "", null, (mode == LOG_MODE) ? 24L : 14L);
		CommonTrace trace = new NavTrace(this, "SelectObjectDialog()");

		this.client = client;
		this.caller = caller;
		this.mode = mode;
		this.database = database;
		this.batchID = batchID;
		this.modLevel = modLevel;
		init();

		trace.x();

	}

  /**
   * Init the dialog.
   */
  
  private void init() {
    
		CommonTrace trace = new NavTrace(this, "init()");
		ProgressWindow window = new ProgressWindow(getParentFrame(), 1);

		// profileKey must be set before makeMainPanel, because makeCenterPanel passes it to the
		// CommonContainer. An unrecognised mode leaves it as "".
		if (mode == AUTH_MODE) {
			profileKey = "AUTHENTICATION";
		} else if (mode == SUCCESSCODE_MODE) {
			profileKey = "SUCCESS_CODE_SET";
		} else if (mode == BATCH_MODE) {
			profileKey = "BATCH";
		} else if (mode == BATCHSTEP_MODE) {
			profileKey = "BATCH_STEP";
		} else if (mode == LOG_MODE) {
			profileKey = "LOG";
		} else if (mode == TARGET_MODE) {
			profileKey = "TARGET";
		}
    
		JPanel panel = getPanel();
		// This creates objectContainer and, in some modes, createPB. The listener and button code
		// below depends on both, so it must run first.
		makeMainPanel(panel);

		if (mode == AUTH_MODE) {
			setTitle(SatStringPool.get(132));
			setHelp("tascausl", null);
		} else if (mode == SUCCESSCODE_MODE) {
			setTitle(SatStringPool.get(133));
			setHelp("tascsscs", null);
		} else if (mode == BATCH_MODE) {
			setTitle(SatStringPool.get(134));
			setHelp("tascbasb", null);
		} else if (mode == BATCHSTEP_MODE) {
			setTitle(SatStringPool.get(135));
			setHelp("tascbasl", null);
		} else if (mode == LOG_MODE) {
			setTitle(SatStringPool.get(136));
			setHelp("ctlsct22", null);
			// LOG_MODE registers its listeners here because the block below skips LOG_MODE. The
			// mouse listener drives the double-click and right-click handling in mouseClicked.
			objectContainer.addListSelectionListenerToContainer(this);
			objectContainer.addMouseListenerToContainer(this);
			commMenu = new CommonPopupMenu();
			viewMenuItem = new JMenuItem(MenuStringPool.get(110));
			viewMenuItem.addActionListener(this);
			commMenu.add(viewMenuItem);
		} else if (mode == TARGET_MODE) {
			setTitle(SatStringPool.get(141));
			setHelp("csctacl", null);
		}
		
    
		setClient(panel);
    
		// In every mode except LOG_MODE, the OK button starts disabled until exactly one row is
		// selected.
		if (mode != LOG_MODE) {
			updateOKButton();
			objectContainer.addListSelectionListenerToContainer(this);
			// createPB exists only for AUTH_MODE, TARGET_MODE and unrecognised modes. This test
			// must match the one in makeCenterPanel, or createPB is null here.
			if ( (mode != BATCHSTEP_MODE) && (mode != LOG_MODE) && (mode != SUCCESSCODE_MODE) && (mode != BATCH_MODE)) {
				createPB.addActionListener(this);
			}
		}
    
    addButtonsActionListener(this);
    
		// The progress window is stopped once loading is done, before the dialog is packed and
		// shown.
		window.stop();
		pack();
		setVisible(true);
		trace.x();
  }
  
	/**
	 * Make the main panel for the dialog.
	 * @param panel The panel to modify.
	 * @return The panel.
	 */

    private JPanel makeMainPanel(JPanel panel) {

		panel.setLayout(new BorderLayout(0, 5));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel.add("Center", makeCenterPanel(getPanel()));
		return panel;

	 }

	/**
	 * Make the center panel for the dialog.
	 * @param panel The panel to modify.
	 * @return The panel.
	 */

	private JPanel makeCenterPanel(JPanel panel) {

    JLabel label;

		panel.setLayout(new BorderLayout());
    
		if (mode == BATCHSTEP_MODE) {
			label = new JLabel(SatStringPool.get(52));
			objectVector = new GenericObjectVector("BatchStep", 10);
			Vector steps = BatchStep.getBatchSteps(database, batchID, modLevel);
			// When steps were loaded and the first one's type is not "N", a placeholder noSched
			// step with "--" fields is appended. Its fourth argument is steps.size()+1, so 3
			// loaded steps give 4. An empty list gets no placeholder.
			if ( (steps.size() > 0) && (!(((BatchStep)steps.elementAt(0)).getType().equals("N")))) {
				BatchStep noSched = new BatchStep(database,"--",-1,steps.size()+1,-1,"--","--","--","--");
				noSched.setScriptFileName("--");
				steps.addElement(noSched);
			}
			objectVector.setVectorContents(steps);
		} else if (mode == AUTH_MODE) {
			label = new JLabel(SatStringPool.get(43));
			objectVector = new GenericObjectVector("TargetAuth", 10);
			TargetAuth.getTargetAuths(database, objectVector.getVectorContents());
		} else if (mode == SUCCESSCODE_MODE) {
			label = new JLabel(SatStringPool.get(183));
			objectVector = new GenericObjectVector("SuccessCode", 10);
			SuccessCode.getSuccessCodes(database, objectVector.getVectorContents());
		} else if (mode == BATCH_MODE) {
			label = new JLabel(SatStringPool.get(50));
			objectVector = new GenericObjectVector("Batch", 10);
			// The set of batches offered depends on the caller's class. whereClause is used only
			// for LevelDialog callers here and in TARGET_MODE.
			if (caller instanceof LevelDialog) {
				Batch.getUnassignedBatches(database, objectVector.getVectorContents(), whereClause);
			} else if ( (caller instanceof FixDialog) || (caller instanceof SatelliteDialog)) {
				Batch.getFixAndUnassignedBatches(database, objectVector.getVectorContents());
			} else {
				objectVector.setVectorContents(Batch.getBatches(database));
			}
		} else if (mode == LOG_MODE) {
			label = new JLabel(NavStringPool.get(17));
			objectVector = new GenericObjectVector("Log", 10);
			Log.getLogsForObject(object, objectVector.getVectorContents());
		} else if (mode == TARGET_MODE) {
			label = new JLabel(SatStringPool.get(139));
			objectVector = new GenericObjectVector("Target", 10);
			Target.getTargets(database, objectVector.getVectorContents(), whereClause);
		} else {
			label = new JLabel();
			objectVector = new GenericObjectVector();
		}

    objectVector.setPackageName("evvelio.sac");
		objectContainer = new CommonContainer(getParentFrame(), objectVector, false, (mode == LOG_MODE), 
						profileKey, "", this);

		if (mode == LOG_MODE) {
			objectContainer.setPreferredSize(new Dimension(500, 200));
			objectContainer.addSortButton(true);
			objectContainer.addFilterButton(true);
			objectContainer.addCustomizeColumnsButton(true);
			objectContainer.addFindButton(true);
			objectContainer.addSelectAllButton(true);
			objectContainer.addDeselectAllButton(true);
    } else {
		  objectContainer.setPreferredSize(new Dimension(300, 200));
    }
    
		// Single selection matches the rule that OK, the popup and double-click act only when
		// exactly one object is selected.
		objectContainer.setSingleSelection(true);
		objectContainer.createContainer();

		panel.add("North", label);
		panel.add("Center", objectContainer);
    
		// Only these modes get a create button. The same test guards the listener registration in
		// init.
		if ((mode != BATCHSTEP_MODE) && (mode != LOG_MODE) && (mode != SUCCESSCODE_MODE) && (mode != BATCH_MODE)) {
			JPanel createPanel = getPanel();
			createPanel.setLayout(new BorderLayout());
			createPanel.setBorder(new EmptyBorder(5, 0, 0, 0));
			createPB = new JButton(SatStringPool.get(254));
			createPB.setMnemonic(SatStringPool.getMnemonicCode(254));
			createPanel.add("West", createPB);
			panel.add("South", createPanel);
		}

		return panel;

	}

	/**
	 * Handles action performed events.
	 * @param e The event.
	 */

	public void actionPerformed(ActionEvent e) {

		CommonTrace trace = new NavTrace(this, "actionPerformed()");

		if (e.getActionCommand() == "OK") {
			// OK does nothing unless exactly one object is selected. Otherwise the dialog stays
			// open.
			ObjectDataInterface[] selected = objectContainer.getSelectedObjects();
			if ((selected != null) && (selected.length == 1)) {
				if (client != null) {
					client.processResult(this, selected[0]);
				}
				shutdown();
			}
		} else if (e.getActionCommand() == "Cancel") {
			shutdown();
		} else if (e.getActionCommand() == "Close") {
			shutdown();
		} else if (e.getActionCommand() == "Help") {
			showHelp();
		} else if (e.getSource() == createPB) {
			if (mode == AUTH_MODE) {
				new AuthenticationDialog(database, this);
			} else if (mode == TARGET_MODE) {
				new TargetDialog(database, this);
			}
		} else if (e.getSource() == viewMenuItem) {
			// This shows the log recorded by the last right-click in mouseClicked.
			new LogDetailsDialog(log);
		} else {
			super.actionPerformed(e);
		}

		trace.x(e.getSource().toString());
	}

	// MouseListener

	public void mouseClicked(MouseEvent e) {

		// Mouse listeners are registered only in LOG_MODE, so the selected objects here are Log
		// instances. Double-click opens details directly. A right-click with one selection
		// remembers the log and shows the popup at the click point.
		if (e.getClickCount() == 2) {
			ObjectDataInterface[] selected = objectContainer.getSelectedObjects();
			if ((selected != null) && (selected.length == 1)) {
				log = (Log)selected[0];
				new LogDetailsDialog(log);
			}
		} else if ( (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			ObjectDataInterface[] selected = objectContainer.getSelectedObjects();
			if ((selected != null) && (selected.length == 1)) {
				log = (Log)selected[0];
				commMenu.show((Component)e.getSource(), e.getX(), e.getY());
			}
		}

	}

	/**
	 * Handles list selection events.
	 * @param e The event.
	 */

	public void valueChanged(ListSelectionEvent e) {

		CommonTrace trace = new NavTrace(this, "valueChanged()");
		updateOKButton();
		trace.x();

	}

	/**
	 * Performs cleanup for the dialog and make the dialog invisible.
	 */

	private void shutdown() {

		setVisible(false);
		dispose();

	}

	/**
	 * Handles windows events.
	 * @param e The event.
	 */

	public void windowClosing(WindowEvent e) {

		CommonTrace trace = new NavTrace(this, "windowClosing()");
		super.windowClosing(e);
		shutdown();
		trace.x();

	}

	/**
	 * Updates the ok button based on whether there is a selection in the container.
	 */
	private void updateOKButton() {

		CommonTrace trace = new NavTrace(this, "updateOKButton()");
		Object[] selected = objectContainer.getSelectedObjects();

		// OK is enabled only for exactly one selection. The getButton(2L) check skips enabling
		// when the button set has no such button.
		if ((selected == null) || (selected.length != 1)) {
			if (getButton(2L) != null) {
				enableButton("OK",false);
			}
		} else if (getButton(2L) != null) {
			enableButton("OK", true);
		}

		trace.x();

	} 

	// ResultProcessor

	public synchronized void processResult(Object source, Object result) {

		new NavTrace(this, "processResult()");

		if (source instanceof TargetDialog) {
			objectVector.addElement((Target)result);
		} else if (source instanceof AuthenticationDialog) {
			objectVector.addElement((TargetAuth)result);
		} else if (source instanceof BatchDialog) {
			objectVector.addElement((Batch)result);
		}

		objectContainer.replaceObjectList(objectVector);

	}


}
