/*
 * Shows a modal dialog that either creates a new spatial reference from user input or displays an
 * existing one read-only, chosen by which constructor runs. The constructor sets the mode,
 * `initialize` builds the fields and wires listeners, and then `makeMainPanel` lays them out; that
 * order is required because the panels add fields that `initialize` creates. In create mode, each
 * field reports validity under its own context number, and OK is enabled only while no field is
 * flagged invalid. OK builds a `SpatialReference` from the fields and the coordinate system picked
 * through the select dialog. `doCreate` then stores it, or adds it to the parent's model in the
 * test environment, notifies registered create listeners and closes the dialog.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistManager;
import com.ibm.db2.tools.common.support.MinimalButtonBorder;

import common.Assertion;
import common.Context;
import common.DecimalTextField;
import common.FixedTextField;
import common.GroupBox;
import common.IntegerTextField;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

import navigator.NavTrace;

import spatial.CoordinateReferenceSystem;
import spatial.GseStringPool;
import spatial.SpatialReference;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.event.SelectEvent;
import spatial.event.SelectListener;
import spatial.gse.GseReferenceSystem;
import spatial.model.SpatialExtenderModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

public class SpatialReferenceDialog extends CommonDialog implements
		ActionListener, AssistListener, DocumentListener, SelectListener {

	public static final int CREATE = 1;

	public static final int VIEW = 2;

	/**
	 * Holds CREATE or VIEW; set once by the constructor and read by initialize, actionPerformed
	 * and windowOpened.
	 */
	private int action;

	/**
	 * Extra space above text, computed in initialize as the larger half of the height difference
	 * between a text field and a label.
	 */
	private int topGap;

	/**
	 * Extra space below text, the smaller half of that same height difference.
	 */
	private int bottomGap;

	private SpatialReference spatialReference;

	private SpatialReferenceListDialog parent;

	private SelectCoordinateSystemDialog selectDialog;

	/**
	 * Coordinate system passed to the new SpatialReference on OK; seeded from the select dialog's
	 * first row and replaced by selectDone.
	 */
	private CoordinateReferenceSystem selectedCoordinateSystem;

	private JPanel idPanel;

	private int selectedColumnCount;

	private JButton selectButton;

	private JButton okButton;

	private JButton cancelButton;

	private JButton helpButton;

	private JLabel nameLabel;

	private JLabel idLabel;

	private JLabel xLabel;

	private JLabel yLabel;

	private JLabel zLabel;

	private JLabel linearLabel;

	private JLabel offsetLabel;

	private JLabel scaleFactorLabel;

	private JLabel coordinateSystemLabel;

	private JLabel blankLabel;

	private FixedTextField name;

	private IntegerTextField id;

	private DecimalTextField xOffset;

	private DecimalTextField yOffset;

	private DecimalTextField zOffset;

	private DecimalTextField linearOffset;

	private DecimalTextField xScaleFactor;

	private DecimalTextField yScaleFactor;

	private DecimalTextField zScaleFactor;

	private DecimalTextField linearScaleFactor;

	private FixedTextField coordinateSystem;

	/**
	 * Invalid-state flags kept through AssistManager.setFlag, one per field context number; zero
	 * means every field is valid.
	 */
	protected int listenerFlags;

	/**
	 * Counter used to hand out context numbers 0 to 10 in setupAssistListener; afterwards it
	 * equals 11 and is no longer used.
	 */
	protected int context;

	/**
	 * Create-mode constructor; parent must be set before initialize, which asks it for the model's
	 * database.
	 */
	public SpatialReferenceDialog(SpatialReferenceListDialog parent,
			String title, JPanel idPanel) {

		// OK, Cancel and Help buttons
		super(parent, title, true, 14L);
		CommonTrace t = new NavTrace(this, "SpatialReferenceDialog()");
		this.parent = parent;
		this.idPanel = idPanel;
		action = CREATE;
		initialize();
		makeMainPanel();
		t.x();
	}

	/**
	 * View-mode constructor; sr must be non-null because setupView reads every value from it.
	 */
	public SpatialReferenceDialog(SpatialReferenceListDialog parent,
			String title, JPanel idPanel, SpatialReference sr) {

		// OK, Cancel and Help buttons
		super(parent, title, true, 14L);
		CommonTrace t = new NavTrace(this, "SpatialReferenceDialog()");
		this.parent = parent;
		this.idPanel = idPanel;
		action = VIEW;
		spatialReference = sr;
		initialize();
		makeMainPanel();
		t.x();
	}

	public SpatialReferenceListDialog getDialogParent() {
		NavTrace t = new NavTrace(this, "SpatialReferenceListDialog()");
		t.x();
		return parent;
	}

	/**
	 * Runs during construction, before makeMainPanel; the select dialog comes from the shared
	 * model, bound to the parent's database.
	 */
	private void initialize() {

		CommonTrace t = new NavTrace(this, "initialize()");
		if (selectDialog == null) {
			SpatialExtenderModel model = SpatialExtenderModel.getModel();
			selectDialog = model.getSelectCoordinateSystemDialog(this, parent
					.getModel().getDatabase());
		}
		nameLabel = new JLabel(GseStringPool.get(34),
				JLabel.LEFT);
		idLabel = new JLabel(GseStringPool.get(35),
				JLabel.LEFT);
		blankLabel = new JLabel(" ", JLabel.LEFT);
		offsetLabel = new JLabel(GseStringPool
				.get(37));
		scaleFactorLabel = new JLabel(GseStringPool
				.get(38));
		xLabel = new JLabel(GseStringPool.get(39),
				JLabel.LEFT);
		yLabel = new JLabel(GseStringPool.get(40),
				JLabel.LEFT);
		zLabel = new JLabel(GseStringPool.get(41),
				JLabel.LEFT);
		linearLabel = new JLabel(GseStringPool
				.get(42), JLabel.LEFT);
		coordinateSystemLabel = new JLabel(GseStringPool
				.get(44), JLabel.LEFT);
		name = new FixedTextField(true, 20, 258);
		id = new IntegerTextField(true, 20, 258);
		xOffset = new DecimalTextField(true, 20, 258);
		yOffset = new DecimalTextField(true, 20, 258);
		zOffset = new DecimalTextField(true, 20, 258);
		linearOffset = new DecimalTextField(true, 20, 258);
		xScaleFactor = new DecimalTextField(true, 20, 258);
		yScaleFactor = new DecimalTextField(true, 20, 258);
		zScaleFactor = new DecimalTextField(true, 20, 258);
		linearScaleFactor = new DecimalTextField(true, 20, 258);
		coordinateSystem = new FixedTextField(true, 20, 258);
		coordinateSystem.setEnabled(false);
		name.setHorizontalAlignment(JLabel.LEFT);
		id.setHorizontalAlignment(JLabel.RIGHT);
		xOffset.setHorizontalAlignment(JLabel.RIGHT);
		yOffset.setHorizontalAlignment(JLabel.RIGHT);
		zOffset.setHorizontalAlignment(JLabel.RIGHT);
		linearOffset.setHorizontalAlignment(JLabel.RIGHT);
		xScaleFactor.setHorizontalAlignment(JLabel.RIGHT);
		yScaleFactor.setHorizontalAlignment(JLabel.RIGHT);
		zScaleFactor.setHorizontalAlignment(JLabel.RIGHT);
		linearScaleFactor.setHorizontalAlignment(JLabel.RIGHT);
		coordinateSystem.setHorizontalAlignment(JLabel.LEFT);
		// Measures a one-letter label against a text field to split the height difference between
		// top and bottom gaps, e.g. field 24 and label 17 give diff 7, bottomGap 3 and topGap 4,
		// with the odd pixel going on top.
		JLabel tmp = new JLabel("A");
		int tmpHeight = tmp.getPreferredSize().height;
		int fmpHeight = name.getPreferredSize().height;
		int diff = fmpHeight - tmpHeight;
		bottomGap = diff / 2;
		topGap = diff % 2 == 0 ? bottomGap : bottomGap + 1;
		// The button flags 2, 4 and 8 are the same bits combined into the 14 passed to the
		// superclass constructor; the buttons must exist before setupCreate or setupView, which
		// enable or focus them.
		okButton = getButton(2L);
		cancelButton = getButton(4L);
		helpButton = getButton(8L);
		selectButton = new JButton(GseStringPool.get(0));
		selectButton.setBorder(MinimalButtonBorder.getInstance());
		ComponentGroup c = new ComponentGroup();
		c.add(name);
		c.add(id);
		c.add(okButton);
		c.add(cancelButton);
		c.add(helpButton);
		JRootPane rootPane = getRootPane();
		// Pressing Enter in the dialog activates OK, but only while OK is enabled.
		rootPane.setDefaultButton(okButton);
		okButton.addActionListener(this);
		helpButton.addActionListener(this);
		cancelButton.addActionListener(this);
		// Mode-specific setup runs after all widgets exist and before the assist and document
		// listeners are attached.
		if (action == CREATE) {

			setupCreate();
		} else {

			setupView();
		}
		createListeners = new EventListenerList();
		setupAssistListener();
		// Runs after setupAssistListener, so every field already carries its context number and
		// this dialog as assist listener when its required state is updated.
		name.updateRequired();
		id.updateRequired();
		coordinateSystem.updateRequired();
		yOffset.setRequired(true);
		setupFieldListeners();
		t.x();
	}

	/**
	 * Starts with OK disabled so nothing can be created until validityChanged sees every field
	 * valid; offsets default to 0 and scale factors to 1.
	 */
	private void setupCreate() {
		CommonTrace t = new NavTrace(this, "setupCreate()");
		setHelpPanelID(1);
		okButton.setEnabled(false);
		selectButton.addActionListener(this);
		xOffset.setText(new Double(0.0).toString());
		yOffset.setText("0");
		zOffset.setText(0.0);
		linearOffset.setText(0.0);
		xScaleFactor.setText(1.0);
		yScaleFactor.setText(1.0);
		zScaleFactor.setText(1.0);
		linearScaleFactor.setText(1.0);
		yOffset.setEnabled(true);
		zOffset.setEnabled(true);
		linearOffset.setEnabled(true);
		xScaleFactor.setEnabled(true);
		yScaleFactor.setEnabled(false);
		zScaleFactor.setEnabled(true);
		linearScaleFactor.setEnabled(true);
		// Preselects the first coordinate system so the required coordinate field is filled; this
		// assumes the select dialog's model has at least one row.
		int row = 0;
		selectDialog.setSelectedRow(row);
		selectedCoordinateSystem = (CoordinateReferenceSystem) selectDialog
				.getModel().getValueAt(row, 0);
		coordinateSystem.setText(selectedCoordinateSystem.getName());
		t.x();
	}

	/**
	 * Disables every input and the select button, then copies each value of spatialReference into
	 * the fields for display only.
	 */
	private void setupView() {

		CommonTrace t = new NavTrace(this, "setupView()");
		setHelpPanelID(2);
		selectButton.setEnabled(false);
		name.setEnabled(false);
		id.setEnabled(false);
		xOffset.setEnabled(false);
		yOffset.setEnabled(false);
		zOffset.setEnabled(false);
		linearOffset.setEnabled(false);
		xScaleFactor.setEnabled(false);
		yScaleFactor.setEnabled(false);
		zScaleFactor.setEnabled(false);
		linearScaleFactor.setEnabled(false);
		coordinateSystem.setEnabled(false);
		name.setText(spatialReference.getReferenceName());
		// The integer ID is turned into text because the ID field is filled through setText.
		id.setText(new Integer(spatialReference.getReferenceID()).toString());
		xOffset.setValue(spatialReference.getXOffset());
		yOffset.setValue(spatialReference.getYOffset());
		zOffset.setValue(spatialReference.getZOffset());
		linearOffset.setValue(spatialReference.getLinearOffset());
		xScaleFactor.setValue(spatialReference.getXScaleFactor());
		yScaleFactor.setValue(spatialReference.getYScaleFactor());
		zScaleFactor.setValue(spatialReference.getZScaleFactor());
		linearScaleFactor.setValue(spatialReference.getLinearScaleFactor());
		coordinateSystem.setText(spatialReference
				.getCoordinateReferenceSystem().getName());
		t.x();
	}

	/**
	 * Gives each field a distinct context number, 0 for name through 10 for coordinateSystem,
	 * which validityChanged uses as the key into listenerFlags; the flags are cleared before
	 * listening starts.
	 */
	private void setupAssistListener() {

		CommonTrace t = new NavTrace(this, "setupAssistListener()");
		context = 0;
		name.setContext(new Integer(context++));
		id.setContext(new Integer(context++));
		xOffset.setContext(new Integer(context++));
		yOffset.setContext(new Integer(context++));
		zOffset.setContext(new Integer(context++));
		linearOffset.setContext(new Integer(context++));
		xScaleFactor.setContext(new Integer(context++));
		yScaleFactor.setContext(new Integer(context++));
		zScaleFactor.setContext(new Integer(context++));
		linearScaleFactor.setContext(new Integer(context++));
		coordinateSystem.setContext(new Integer(context++));
		listenerFlags = 0;
		name.addAssistListener(this);
		id.addAssistListener(this);
		xOffset.addAssistListener(this);
		yOffset.addAssistListener(this);
		zOffset.addAssistListener(this);
		linearOffset.addAssistListener(this);
		xScaleFactor.addAssistListener(this);
		yScaleFactor.addAssistListener(this);
		zScaleFactor.addAssistListener(this);
		linearScaleFactor.addAssistListener(this);
		coordinateSystem.addAssistListener(this);
		t.x();
	}

	/**
	 * Only three documents are watched; edits to the X scale factor are mirrored into the Y scale
	 * factor by insertUpdate and removeUpdate.
	 */
	private void setupFieldListeners() {

		CommonTrace t = new NavTrace(this, "setupFieldListeners()");
		name.getDocument().addDocumentListener(this);
		id.getDocument().addDocumentListener(this);
		xScaleFactor.getDocument().addDocumentListener(this);
		t.x();
	}

	/**
	 * The caller's idPanel sits on top and blank labels on both sides act as margins; tp goes in
	 * the NORTH slot of cp so BorderLayout keeps it at preferred height instead of stretching it.
	 */
	private void makeMainPanel() {

		CommonTrace t = new NavTrace(this, "makeMainPanel()");
		Container mp = getPanel();
		Container cp = getPanel();
		Container tp = getPanel();
		mp.setLayout(new BorderLayout(5, 5));
		cp.setLayout(new BorderLayout(5, 5));
		tp.setLayout(new BorderLayout(5, 5));
		mp.add(BorderLayout.NORTH, idPanel);
		mp.add(BorderLayout.CENTER, cp);
		mp.add(BorderLayout.EAST, new JLabel(" "));
		mp.add(BorderLayout.WEST, new JLabel(" "));
		cp.add(BorderLayout.NORTH, tp);
		tp.add(BorderLayout.NORTH, makeTopPanel());
		tp.add(BorderLayout.CENTER, makeMiddlePanel());
		tp.add(BorderLayout.SOUTH, makeBottomPanel());
		addWindowListener(this);
		setClient(mp);
		// Sizes the dialog to the preferred sizes of the panels built above.
		pack();
		addWindowListener(this);
		t.x();
	}

	/**
	 * Two-row grids keep each label level with its field; the ID field is wrapped in a
	 * BorderLayout WEST slot so it keeps its preferred width instead of filling the grid cell.
	 */
	private JPanel makeTopPanel() {

		CommonTrace t = new NavTrace(this, "makeTopPanel()");
		JPanel topPanel = getPanel();
		Container leftPanel = getPanel();
		Container rightPanel = getPanel();
		topPanel.setLayout(new BorderLayout(5, 5));
		leftPanel.setLayout(new GridLayout(2, 1, 5, 5));
		rightPanel.setLayout(new GridLayout(2, 1, 5, 5));
		topPanel.add(BorderLayout.WEST, leftPanel);
		topPanel.add(BorderLayout.CENTER, rightPanel);
		leftPanel.add(nameLabel);
		leftPanel.add(idLabel);
		rightPanel.add(name);
		// This local idPanel shadows the field of the same name and holds only the ID text field.
		Container idPanel = getPanel();
		idPanel.setLayout(new BorderLayout());
		idPanel.add(BorderLayout.WEST, id);
		rightPanel.add(idPanel);
		t.x();
		return topPanel;
	}

	/**
	 * The left grid starts with a blank cell so the X, Y, Z and linear labels line up with the
	 * right grid's rows below its offset and scale factor headers.
	 */
	private JPanel makeMiddlePanel() {

		CommonTrace t = new NavTrace(this, "makeMiddlePanel()");
		Container ulp = getPanel();
		Container urp = getPanel();
		GroupBox middlePanel = new GroupBox(GseStringPool
				.get(36));
		middlePanel.setLayout(new BorderLayout(5, 5));
		middlePanel.add(BorderLayout.WEST, ulp);
		middlePanel.add(BorderLayout.CENTER, urp);
		ulp.setLayout(new GridLayout(5, 1, 5, 5));
		// The 5 by 2 grid fills row by row: the headers, then offset and scale factor pairs for X,
		// Y, Z and linear.
		urp.setLayout(new GridLayout(5, 2, 5, 5));
		ulp.add(new JLabel(" "));
		ulp.add(xLabel);
		ulp.add(yLabel);
		ulp.add(zLabel);
		ulp.add(linearLabel);
		urp.add(offsetLabel);
		urp.add(scaleFactorLabel);
		urp.add(xOffset);
		urp.add(xScaleFactor);
		urp.add(yOffset);
		urp.add(yScaleFactor);
		urp.add(zOffset);
		urp.add(zScaleFactor);
		urp.add(linearOffset);
		urp.add(linearScaleFactor);
		t.x();
		return middlePanel;
	}

	private JPanel makeBottomPanel() {

		CommonTrace t = new NavTrace(this, "makeBottomPanel()");
		JPanel bottomPanel = getPanel();
		bottomPanel.setLayout(new BorderLayout(5, 5));
		bottomPanel.add(BorderLayout.WEST, coordinateSystemLabel);
		Container buttonAndCoordPanel = getPanel();
		buttonAndCoordPanel.setLayout(new BorderLayout(0, 0));
		bottomPanel.add(BorderLayout.CENTER, buttonAndCoordPanel);
		// Makes the select button a square whose side equals the coordinate field's preferred
		// height.
		int p = coordinateSystem.getPreferredSize().height;
		selectButton.setPreferredSize(new Dimension(p, p));
		buttonAndCoordPanel.add(BorderLayout.CENTER, coordinateSystem);
		buttonAndCoordPanel.add(BorderLayout.EAST, selectButton);
		t.x();
		return bottomPanel;
	}

	/**
	 * Repaints at once with the dialog's current graphics rather than waiting for a queued
	 * repaint.
	 */
	public void refresh() {
		update(getGraphics());
	}

	// ------------------------------------
	// interface ActionListener methods *
	// ------------------------------------
	public void actionPerformed(ActionEvent e) {
		CommonTrace t = new NavTrace(this, "actionPerformed()");
		Object source = e.getSource();
		// Events whose source is not a button are passed to the superclass unchanged.
		if (!(source instanceof JButton)) {
			super.actionPerformed(e);
			return;
		}
		JButton button = (JButton) source;
		if (button == okButton) {

			if (action == CREATE) {
				// The ID text is parsed with new Integer, which throws NumberFormatException on
				// non-integer text; OK can only be pressed once every field has reported valid.
				SpatialReference sr = new SpatialReference(name.getText(),
						(new Integer(id.getText())).intValue(), xOffset.getValue(),
						yOffset.getValue(), zOffset.getValue(), linearOffset.getValue(),
						xScaleFactor.getValue(), yScaleFactor.getValue(), zScaleFactor.getValue(),
						linearScaleFactor.getValue(), selectedCoordinateSystem);
				// The dialog closes only when doCreate succeeds, so after an error the user can
				// correct the values and press OK again.
				if (doCreate(sr))
					shutDown();
			} else {
				shutDown();
			}
		} else {

			if (button == selectButton) {
				// Creates a select dialog only if none exists, then registers this dialog so
				// selectDone receives the choice.
				if (selectDialog == null) {
					selectDialog = new SelectCoordinateSystemDialog(this,
							GseStringPool.get(45));
				}
				selectDialog.addSelectListener(this);
				selectDialog.showDialog();
			} else {

				super.actionPerformed(e);
			}
		}
		t.x();
	}

	/**
	 * Stores the new reference and returns true on success, or false after reporting the error;
	 * the progress indicator is switched off on every return path.
	 */
	private boolean doCreate(SpatialReference spatialReference) {

		CommonTrace t = new NavTrace(this, "doCreate()");
		showProgressIndicator(true);
		int rc = 1;
		boolean result;
		// In the test environment the database is skipped and the reference is only added to the
		// parent's model.
		if (!SpatialExtenderModel.getModel().getTestenv()) {
			Database db = parent.getModel().getDatabase();
			try {
				Context context = db.alter();
				Connection con = db.getConnection(context);
				// A failed connection is reported through the context rather than thrown; it is
				// traced and the method returns false without showing a message.
				if (context.getException() != null) {
					t.write(context.getException());
					showProgressIndicator(false);
					t.x(false);
					return false;
				}
				GseReferenceSystem cs = new GseReferenceSystem(con);
				rc = cs.createSpatialReference(spatialReference);
				Assertion.check(rc <= 0, "post condition");
				// Listeners are notified only after the create call and the post-condition check
				// have both completed without throwing.
				fireCreateAction(new CreateEvent(spatialReference));
				result = true;
			} catch (RuntimeException re) {
				result = false;
				String error = re + "\n"
						+ "Enable or Disable returned something > 0";
				SpatialMessageHandler.show(getParentFrame(), error);
			} catch (GseException gse) {
				result = false;
				SpatialMessageHandler.show(getParentFrame(), gse);
			}
		} else {

			parent.getModel().addRow(spatialReference);
			fireCreateAction(new CreateEvent(spatialReference));
			result = true;
		}
		showProgressIndicator(false);
		t.x(result);
		return result;
	}

	// ---------------------------------------
	// interface DocumentListener methods *
	// ---------------------------------------
	public void changedUpdate(DocumentEvent e) {

		(new Exception("this method should never be called")).printStackTrace();
	}

	/**
	 * Name and ID changes need no action here; a change to the X scale factor copies its value
	 * into the Y scale factor.
	 */
	public void insertUpdate(DocumentEvent e) {

		Document document = e.getDocument();
		if (document == name.getDocument()) {

		} else if (document == id.getDocument()) {

		} else if (document == xScaleFactor.getDocument()) {
			// the y scale factor follows the x scale factor
			yScaleFactor.setValue(xScaleFactor.getValue());
		}
	}

	/**
	 * Deletions are handled the same way as insertions, so the Y scale factor also follows the X
	 * scale factor when text is removed.
	 */
	public void removeUpdate(DocumentEvent e) {
		insertUpdate(e);
	}

	// -----------------------------------------
	// interface AssistListener methods *
	// -----------------------------------------
	public void validityChanged(AssistEvent e) {

		CommonTrace t = new NavTrace(this, "validityChanged()");
		Object source = e.getSource();
		boolean valid = e.isValueValid();
		// The context number is the one assigned in setupAssistListener, for example 0 for name
		// and 1 for ID.
		int context = ((Integer) e.getContext()).intValue();
		// Records this field as invalid or valid under its context; e.g. an empty name marks
		// context 0 and disables OK, and a valid name clears it, re-enabling OK if nothing else is
		// marked.
		listenerFlags = AssistManager.setFlag(listenerFlags, context, !valid);
		if (listenerFlags == 0)
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);
		t.x();
	}

	// -------------------------------------
	// interface SelectListener methods *
	// -------------------------------------
	public void selectDone(SelectEvent e) {

		CommonTrace t = new NavTrace(this, "selectDone()");
		Object o = e.getSource();
		// Only a CoordinateReferenceSystem source is accepted; the name field and the value used
		// on OK are updated together.
		if (o instanceof CoordinateReferenceSystem) {
			selectedCoordinateSystem = (CoordinateReferenceSystem) o;
			coordinateSystem.setText(selectedCoordinateSystem.getName());
			coordinateSystem.repaint();
			t.write(selectedCoordinateSystem.getName() + " Selected");
		}
		t.x();
	}

	// -------------------------------------
	// CreateListener registration *
	// -------------------------------------
	protected EventListenerList createListeners;
	/**
	 * Cached Class object for CreateListener, shared by all instances and resolved on first use by
	 * the add, remove and fire methods.
	 */
	static Class createListenerClass;

	/**
	 * createListeners is created in initialize, so listeners can only be added after construction
	 * finishes.
	 */
	public void addCreateListener(CreateListener listener) {
		CommonTrace t = new NavTrace(this, "addCreateListener()");
		if (createListenerClass != null)
			createListeners.add(createListenerClass, listener);
		else {
			createListeners.add(createListenerClass = classForName("spatial.event.CreateListener"),
					listener);
		}
		t.x();
	}

	public void removeCreateListener(CreateListener listener) {
		CommonTrace t = new NavTrace(this, "removeCreateListener()");
		
		if(createListenerClass!=null){
			createListeners.remove(createListenerClass, listener);
		}else{
			createListeners.remove(createListenerClass = classForName("spatial.event.CreateListener"),
					listener);
		}
		t.x();
	}

	protected void fireCreateAction(CreateEvent ev) {
		CommonTrace t = new NavTrace(this, "fireCreateAction()");
		if (createListeners == null) {
			return;
		}
		// EventListenerList stores alternating class and listener entries; walking back two at a
		// time from the last pair notifies the most recently added listener first, e.g. a length
		// of 4 visits indices 2 and then 0.
		Object list[] = createListeners.getListenerList();
		if (list.length > 0) {
			for (int i = list.length - 2; i >= 0; i -= 2) {
				if (list[i] == (createListenerClass != null ? createListenerClass
						: (createListenerClass = classForName("spatial.event.CreateListener")))) {
					((CreateListener) list[i + 1]).createDone(ev);
				}
			}
		}
		t.x();
	}

	/**
	 * Dispatches WINDOW_CLOSING so closing through OK follows the same path as closing the window
	 * frame; it always returns true.
	 */
	private boolean shutDown() {

		CommonTrace t = new NavTrace(this, "shutDown()");
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		t.x(true);
		return true;
	}

	// -------------------------------------
	// interface WindowListener methods *
	// -------------------------------------
	public void windowClosing(WindowEvent e) {

		CommonTrace t = new NavTrace(this, "windowClosing");
		// After the superclass handles the close, the dialog is hidden and its native resources
		// are released.
		super.windowClosing(e);
		setVisible(false);
		dispose();
		t.x();
	}

	/**
	 * Create mode focuses the name field for typing; view mode focuses OK, since every field there
	 * is disabled.
	 */
	public void windowOpened(WindowEvent event) {
		CommonTrace t = new NavTrace(this, "windowOpened()");

		if (action == CREATE)
			name.requestFocus();
		else
			okButton.requestFocus();

		t.x();
	}

	// -------------------------------------
	// gracefully free memory *
	// -------------------------------------
	public synchronized void finalize() {

		// Drops references to the parent, the dialogs, the model object and every widget; any
		// Throwable from the superclass finalizer is discarded.
		CommonTrace t = CommonTrace.create(this, "finalize()");
		spatialReference = null;
		parent = null;
		selectDialog = null;
		selectedCoordinateSystem = null;
		idPanel = null;
		selectButton = null;
		okButton = null;
		cancelButton = null;
		helpButton = null;
		nameLabel = null;
		idLabel = null;
		xLabel = null;
		yLabel = null;
		zLabel = null;
		linearLabel = null;
		offsetLabel = null;
		scaleFactorLabel = null;
		coordinateSystemLabel = null;
		blankLabel = null;
		name = null;
		id = null;
		xOffset = null;
		yOffset = null;
		zOffset = null;
		linearOffset = null;
		xScaleFactor = null;
		yScaleFactor = null;
		zScaleFactor = null;
		linearScaleFactor = null;
		coordinateSystem = null;
		createListeners = null;
		try {
			super.finalize();
		} catch (Throwable tt) {}
		CommonTrace.exit(t);
	}

	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError, so callers don't
	 * have to declare it.
	 */
	static Class classForName(String c) {
		try {
			return Class.forName(c);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
