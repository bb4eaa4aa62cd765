package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistManager;
import com.ibm.db2.tools.common.support.MinimalButtonBorder;

import common.Assertion;
import common.ComboBox;
import common.Context;
import common.FixedTextField;

import calbefen.Database;
import calbefen.View;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.SpatialGseTableLayer;
import spatial.SpatialLayer;
import spatial.SpatialTableLayer;
import spatial.SpatialViewLayer;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.event.SelectEvent;
import spatial.event.SelectListener;
import spatial.gse.GseLayer;
import spatial.model.SpatialExtenderModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * This dialog prompts the user for the spatial layer column of an existing
 * table. It will be used to create a <b>SpatialViewLayer</b> and automatically
 * register this SpatialViewLayer with the database through the GSE layer.
 * 
 * While creating a Spatial Layer, the creation of the underlying Spatial Layer
 * has to be prompted for. This will register a new SpatialGseTableLayer.
 */

public class SpatialViewLayerDialog extends CommonDialog implements
		ActionListener, AssistListener, SelectListener {
	/**
	 * Constant for the action create.
	 */
	public static final int CREATE = 1;

	/**
	 * Constant for the action view.
	 */
	public static final int VIEW = 2;

	// The parent Dialog, cached here so it can be accessed from event handlers
	private SpatialViewLayerListDialog parent;

	// This dialog is used to select a Spatial Table spatialLayer, the
	// Underlying Spatial Layer
	private SelectSpatialTableLayerDialog selectDialog;

	/**
	 * Underlying layer used when OK builds the view layer. It is first set from the select
	 * dialog's current row, then replaced by each selectDone.
	 */
	private SpatialTableLayer selectedSpatialLayer;

	// The current spatialLayer being viewed
	private SpatialViewLayer spatialViewLayer;

	// The DB2 Table Model corresponding to the table which this layer
	// will be attached to.
	private View db2View;

	// The ID panel for this dialog
	private JPanel idPanel;

	private boolean enableGeocoder = false;

	private int selectedColumnCount;

	// buttons
	private JButton okButton, cancelButton, helpButton, selectButton;

	// labels
	private JLabel layerColumnLabel, columnTypeLabel,
			underlyingSpatialLayerLabel;

	private JLabel specifyLayerOnTableLabel;

	// other controls
	private ComboBox layerColumns;

	private FixedTextField columnType, underlyingSpatialLayer;

	// Local variables used for interfacing with the AssistManager
	protected int listenerFlags, context;

	private int action, topGap, bottomGap;

	/** The listeners which are registered for creating this object*/
	protected EventListenerList createListeners;

	/** The listeners which are registered for deleting this Object*/
	protected EventListenerList deleteListeners;

	/**
	 * Create a new instance of SpatialViewLayerDialog with an action of create.
	 */
	public SpatialViewLayerDialog(SpatialViewLayerListDialog parent,
			View db2View, String title, JPanel idPanel) {
		// 14L equals 2L + 4L + 8L, the values passed to getButton for OK, Cancel and Help in
		// initialize().
		super(parent, title, true, 14L);
		NavTrace trace = new NavTrace(this, "SpatialViewLayerDialog()");

		this.parent = parent;
		this.db2View = db2View;
		this.idPanel = idPanel;
		// action must be set before initialize(), which branches on it to setupCreate or
		// setupView.
		action = CREATE;
		// makeMainPanel lays out the controls built by initialize and ends by showing the dialog,
		// so it has to come second.
		initialize();
		makeMainPanel();
		trace.x();
	}

	/**
	 * Create a new instance of SpatialViewLayerDialog with an action of view.
	 */
	public SpatialViewLayerDialog(SpatialViewLayerListDialog parent,
			View db2View, String title, JPanel idPanel,
			SpatialViewLayer spatialViewLayer) {
		super(parent, title, true, 14L);
		NavTrace trace = new NavTrace(this, "SpatialViewLayerDialog()");

		this.parent = parent;
		this.db2View = db2View;
		this.idPanel = idPanel;
		// Both fields must be set before initialize(), because setupView reads spatialViewLayer.
		action = VIEW;
		this.spatialViewLayer = spatialViewLayer;
		initialize();
		makeMainPanel();
		trace.x();
	}

	/**
	 * Allows other objects to access my parent
	 */
	public SpatialViewLayerListDialog getDialogParent() {
		// Tracer
		NavTrace trace = new NavTrace(this, "getDialogParent()");
		// Return my parent
		trace.x();
		return parent;
	}

	/**
	 * Return the Spatial Layer which was chosen using the select dialog.
	 */
	public SpatialTableLayer getSelectedSpatialLayer() {
		// Tracer
		NavTrace trace = new NavTrace(this, "getSelectedSpatialLayer()");
		// Return our selected Spatial Table Layer
		trace.x();
		return selectedSpatialLayer;
	}

	private void initialize() {
		NavTrace trace = new NavTrace(this, "initialize()");

		// Create the labels
		layerColumnLabel = new JLabel(GseStringPool.get(29), 2);
		columnTypeLabel = new JLabel(GseStringPool.get(57), 2);
		underlyingSpatialLayerLabel = new JLabel(GseStringPool.get(66), 2);
		specifyLayerOnTableLabel = new JLabel(GseStringPool.get(65));

		// Create the controls
		layerColumns = new ComboBox(true, 10, 1, 258);
		layerColumns.setEditable(true);
		columnType = new FixedTextField(true, 20, 258);
		underlyingSpatialLayer = new FixedTextField(true, 20, 258);

		// Initialize the user interface
		columnTypeLabel.setEnabled(false);
		columnType.setEnabled(false);
		underlyingSpatialLayer.setEnabled(false);

		// Set up the contents of the list of spatialLayer columns
		setupLayerColumnList();

		// Set up the contents of the Underlying Spatial Layer list
		setupUnderlyingSpatialLayerList();

		underlyingSpatialLayer.setHorizontalAlignment(JTextField.LEFT);

		// Get Insets for all rows
		JLabel tmpLabel = new JLabel("A");
		int minRowHeight = tmpLabel.getPreferredSize().height;
		int tmpInt = underlyingSpatialLayer.getPreferredSize().height;
		int extraHeight = tmpInt - minRowHeight;
		bottomGap = extraHeight / 2;
		if (extraHeight % 2 == 0) // even
			topGap = bottomGap;
		else
			// odd
			topGap = bottomGap + 1;

		// The buttons must exist before setupCreate or setupView, which enable or disable them.
		okButton = getButton(2L);
		cancelButton = getButton(4L);
		helpButton = getButton(8L);

		// Select button isn't a standard button, so we have to create it here
		selectButton = new JButton(GseStringPool.get(0));
		selectButton.setBorder(MinimalButtonBorder.getInstance());

		ComponentGroup grp = new ComponentGroup();
		grp.add(okButton);
		grp.add(cancelButton);
		grp.add(helpButton);

		// Default button on the dialog is the OK button.
		getRootPane().setDefaultButton(okButton);

		// Add the OK, Help and Cancel buttons to their respective listener lists.
		okButton.addActionListener(this);
		helpButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// This runs after both lists are filled and all buttons exist. setupCreate selects index 0
		// of the column list and reuses the selectDialog built above. setupView overwrites the
		// underlying layer text written above.
		if (action == CREATE)
			setupCreate();
		else
			setupView();

		// Initialize the assist listener
		setupAssistListener();

		// Listener lists are created last; fireCreateAction returns quietly while they are null.
		createListeners = new EventListenerList();
		deleteListeners = new EventListenerList();

		trace.x();
	}

	/*
	 * Set up the dialog for create mode
	 */
	private void setupCreate() {
		NavTrace trace = new NavTrace(this, "setupCreate()");

		// Set help to show the create panel
		setHelpPanelID(CREATE);

		okButton.setEnabled(true);

		// Allow the select button to bring up the dialog.
		selectButton.addActionListener(this);
		// Disable the Underlying Spatial Layer field, you must use
		// the Select button to fill them in for you.
		underlyingSpatialLayer.setEnabled(false);
		// set up the selected item
		if (layerColumns.getItemCount() > 0)
			layerColumns.setSelectedIndex(0);
		// Setup up the selectDialog, and show the layer in its selected row.
		if (selectDialog == null)
			selectDialog = new SelectSpatialTableLayerDialog(this, db2View,
					GseStringPool.get(99));
		// Column 2 of the select dialog's model holds the layer object. The text is
		// schema.table.column, e.g. "S.T.C".
		int selectedRow = selectDialog.getSelectedRow();
		SpatialLayer layer = (SpatialLayer) ((SpatialTableLayer) selectDialog
				.getModel().getValueAt(selectedRow, 2));
		underlyingSpatialLayer.setText(layer.getLayerSchema() + "."
				+ layer.getLayerTable() + "." + layer.getLayerColumn());
		columnType.setText(layer.getColumnType());

		trace.x();
	}

	/*
	 * Set up the dialog for view mode
	 */
	private void setupView() {
		NavTrace trace = new NavTrace(this, "setupView()");

		// Set help to show the view panel
		setHelpPanelID(VIEW);

		// Disable the changeable controls;
		layerColumns.setEnabled(false);
		selectButton.setEnabled(false);

		// Set the combo box to contain the spatialLayer column from the
		// existing layer
		layerColumns.setSelectedItem(spatialViewLayer.getLayerColumn());

		// Set the underlying spatial layer from the view
		SpatialLayer layer = spatialViewLayer.getUnderlyingSpatialLayer();
		// In view mode the text comes from the view's own underlying layer, replacing what
		// setupUnderlyingSpatialLayerList wrote. selectedSpatialLayer still holds the select
		// dialog's row.
		underlyingSpatialLayer
				.setText(layer.getLayerSchema() + "."
						+ layer.getLayerTable() + "."
						+ layer.getLayerColumn());
		columnType.setText(layer.getColumnType());

		trace.x();
	}

	/*
	 * Create the contents of the layer column combo box
	 */
	private void setupLayerColumnList() {
		NavTrace trace = new NavTrace(this, "setupLayerColumnList()");

		// Set up the layer Colums list
		if (!SpatialExtenderModel.getModel().getTestenv()) {
			// local vars
			ResultSet resultSet = null;
			String viewName, schemaName, columnName;
			Database db2Db = null;
			db2Db = db2View.getDatabase();
			GseLayer gseLayer = null;
			viewName = db2View.getTableName();
			trace.write("View name: " + viewName);
			schemaName = db2View.getSchemaName();
			trace.write("Schema name: " + schemaName);
			// Get the columns from the table, using SQL
			try {
				Connection conn = null;
				Context context = db2Db.alter();
				conn = db2Db.getConnection(context);
				// On a connection error return with the column list empty; setupCreate still
				// selects index 0 afterwards.
				if (context.getException() != null) {
					trace.write(context.getException());
					trace.x();
					return;
				}

				gseLayer = new GseLayer(conn);
				resultSet = gseLayer.getViewTableLayers(schemaName, viewName);
				// Column 1 of each row is a layer column name of this view.
				while (resultSet.next()) {
					columnName = resultSet.getString(1);
					trace.write("Layer name: " + columnName);
					layerColumns.addItem(columnName);
				}
			} catch (SQLException e) {
				// Rows added before the failure stay in the list.
				SpatialMessageHandler.show(getParentFrame(), e);
				trace.write(e);
			}
		} else {
			// Test mode fills fixed placeholder names without touching a database.
			layerColumns.addItem("aaa");
			layerColumns.addItem("bbb");
			layerColumns.addItem("ccc");
			layerColumns.addItem("ddd");
			layerColumns.addItem("eee");
			layerColumns.addItem("fff");
			layerColumns.addItem("ggg");
			layerColumns.addItem("hhh");
			layerColumns.addItem("iii");
			layerColumns.addItem("jjj");
			layerColumns.addItem("kkk");
			layerColumns.addItem("lll");
		}
		trace.x();
	}

	/*
	 * Create the contents of the Underlying Spatial Layer list. Also set the
	 * layerColumn from the Underlying Spatial Layer
	 */
	private void setupUnderlyingSpatialLayerList() {
		NavTrace trace = new NavTrace(this, "setupUnderlyingSpaitalLayerList()");
		// Create a spatial layers list dialog on the current Database
		selectDialog = new SelectSpatialTableLayerDialog(this, db2View,
				GseStringPool.get(99));
		// Now get the selected spatialLayer from the model
		int selectedRow = selectDialog.getSelectedRow();
		// The select dialog's current row becomes the initial underlying layer, so OK has a layer
		// even if Select is never pressed.
		selectedSpatialLayer = (SpatialTableLayer) (selectDialog.getModel()
				.getValueAt(selectedRow, 2));
		underlyingSpatialLayer.setText(selectedSpatialLayer.getLayerSchema()
				+ '.' + selectedSpatialLayer.getLayerTable() + '.'
				+ selectedSpatialLayer.getLayerColumn());

		trace.x();
	}

	/**
	 * Set up the assist listener. Establish contexts for each of our controls
	 * within the dialog
	 */
	private void setupAssistListener() {
		NavTrace trace = new NavTrace(this, "setupAssistListener()");

		// Set the contexts.
		context = 0;
		// Each assist control gets its own context number, starting at 0. validityChanged uses
		// that number as its flag position, and context++ leaves the next free number.
		layerColumns.setContext(new Integer(context++));
		// Initialize the flags to 0
		listenerFlags = 0;
		// Add a listener for the combo box
		layerColumns.addAssistListener(this);

		trace.x();
	}

	/**
	 * Set up the main panel of the dialog.
	 */
	private void makeMainPanel() {
		NavTrace trace = new NavTrace(this, "makeMainPanel()");

		// This is the main panel, it will hold the sub panels
		JPanel mainPanel = getPanel();
		mainPanel.setLayout(new BorderLayout(5, 5));

		// Now set up the NORTH panel
		mainPanel.add(BorderLayout.NORTH, idPanel);

		// Now set up the WEST panel
		mainPanel.add(BorderLayout.WEST, new JLabel(" "));

		// Now set up the EAST panel
		mainPanel.add(BorderLayout.EAST, new JLabel(" "));

		// Now set up the CENTER panel
		mainPanel.add(BorderLayout.CENTER, makeMiddlePanel());

		// Now set up the SOUTH panel
		mainPanel.add(BorderLayout.SOUTH, new JLabel(" "));

		// Set the main panel to be the contents of the dialog
		addWindowListener(this);
		// setClient comes before pack so the packed size includes the client panel and the square
		// select button.
		setClient(mainPanel);
		pack();
		addWindowListener(this);
		// Display the dialog box on the screen once the constructor has returned, so the caller has
		// added its create listener before OK fires the event.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setVisible(true);
			}
		});

		trace.x();
	}

	/*
	 * Make the center panel (between north and south)
	 */
	private JPanel makeMiddlePanel() {
		NavTrace trace = new NavTrace(this, "makeMiddlePanel()");

		JPanel centerPanel = getPanel();
		// Center panel has gaps of size 5
		centerPanel.setLayout(new BorderLayout(5, 5));

		// Now set up the NORTH panel
		// Panel that will contain my controls and labels
		JPanel topPanel = getPanel();
		centerPanel.add(BorderLayout.NORTH, topPanel);
		// Layering panel that contains both label and a sub panel
		JPanel panel1 = getPanel();
		JPanel panel2 = getPanel();
		topPanel.setLayout(new BorderLayout(5, 5));
		topPanel.add(BorderLayout.WEST, panel1);
		topPanel.add(BorderLayout.CENTER, panel2);
		// The underlying layer row sits below the two label and control rows.
		topPanel.add(BorderLayout.SOUTH, makeBottomPanel());

		// Now add labels and spatialLayer column combo box
		panel1.setLayout(new GridLayout(2, 1, 5, 5));
		// Both grids are 2 by 1 with the same gaps, so each label lines up with its control.
		panel1.add(layerColumnLabel);
		panel1.add(columnTypeLabel);
		panel2.setLayout(new GridLayout(2, 1, 5, 5));
		panel2.add(layerColumns);
		JPanel panel3 = getPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		// In WEST the type field keeps its preferred width instead of stretching across the row.
		panel3.add(BorderLayout.WEST, columnType);
		panel2.add(panel3);

		trace.x();
		return centerPanel;
	}

	/**
	 * Make the "south" panel
	 */
	private JPanel makeBottomPanel() {
		NavTrace trace = new NavTrace(this, "makeBottomPanel()");

		JPanel southPanel = getPanel();
		// South panel has gaps of size 5
		southPanel.setLayout(new BorderLayout(5, 5));

		// Now set up the NORTH panel
		// Only contains a label
		southPanel.add(BorderLayout.NORTH, specifyLayerOnTableLabel);

		// Now set up the WEST Panel
		southPanel.add(BorderLayout.WEST, new JLabel(" "));

		// Now set up the CENTER panel
		JPanel centerPanel = getPanel();
		southPanel.add(BorderLayout.CENTER, centerPanel);
		centerPanel.setLayout(new BorderLayout(5, 5));
		centerPanel.add(BorderLayout.WEST, underlyingSpatialLayerLabel);
		JPanel panel1 = getPanel();
		// With no constraint, BorderLayout places panel1 in CENTER.
		centerPanel.add(panel1);
		panel1.setLayout(new BorderLayout(0, 0));
		panel1.add(BorderLayout.CENTER, underlyingSpatialLayer);

		int fontHeight = underlyingSpatialLayer.getPreferredSize().height;
		// Square select button whose side equals the text field's height, set before makeMainPanel
		// packs.
		selectButton.setPreferredSize(new Dimension(fontHeight, fontHeight));
		panel1.add(BorderLayout.EAST, selectButton);

		trace.x();
		return southPanel;
	}

	/********************************* EVENT HANDLERS **************************************/

	/**
	 * This routine is invoked when an action occurs, such as clicking a button.
	 */
	public void actionPerformed(ActionEvent e) {
		NavTrace trace = new NavTrace(this, "actionPerformed()");

		// Anything other than a button goes to the superclass.
		Object component = e.getSource();
		// Sources other than buttons go to the superclass.
		if (!(component instanceof JButton)) {
			super.actionPerformed(e);
			return;
		}
		// If we have a Button, test which button
		JButton button = (JButton) component;

		// Test whether the OK button was pressed.
		if (button == okButton) {
			// Create the new spatialViewLayer

			SpatialTableLayer underLay = selectedSpatialLayer;

			// A new view layer is built on each OK from the current control values and the
			// selected underlying layer.
			SpatialViewLayer viewLayer = new SpatialViewLayer(db2View
					.getTableName(), (String) layerColumns.getSelectedItem(),
					columnType.getText(), db2View.getSchemaName(), underLay);

			// Only create mode registers anything; in view mode OK just closes. If doCreate fails,
			// the dialog stays open.
			if (action == CREATE) {
				// Perform the actual creation.
				if (doCreate(viewLayer)) {
					// Ok succeeded, fire the create action
					fireCreateAction(new CreateEvent(viewLayer));
					// Listeners see two events on success: first the table layer from doCreate,
					// then this view layer.
					shutDown();
				}
			} else {
				shutDown();
			}
		} else if (button == selectButton) {
			// The user wants to select the proper spatial layer. Set us up
			// as the listener, and fire up the dialog
			selectDialog.addSelectListener(this);
			// The select dialog reports the user's choice back through selectDone.
			selectDialog.showDialog();
		} else
			// For all buttons not processed above, allow the superclass
			// to see if they mean anything.
			super.actionPerformed(e);
		trace.x();
	}

	/**
	 * Performs the actual operation to create a spatialViewLayer.
	 */
	private boolean doCreate(SpatialViewLayer viewLayer) {
		NavTrace trace = new NavTrace(this, "doCreate()");

		// Show the progress indicator
		showProgressIndicator(true);

		showProgressIndicator(true);

		// In test mode the success of the register layer is faked
		if (!SpatialExtenderModel.getModel().getTestenv()) {

			// 2 is what the error message shows when an exception occurs before
			// registerSpatialLayer returns.
			int returnCode = 2;
			Database db2db = db2View.getDatabase();
			db2View.getSchemaName();
			db2View.getViewName();
			GseLayer gseLayer = null;

			// get the connection and register the layer
			try {
				Connection conn = null;
				Context context = db2db.alter();
				conn = db2db.getConnection(context);
				if (context.getException() != null) {
					trace.write(context.getException());
					trace.x(false);
					return false;
				}

				// From here on any RuntimeException, including a ClassCastException from the cast
				// below, is reported with the current returnCode.
				gseLayer = new GseLayer(conn);

				// Now fill in the underlying table layer from the view layer
				SpatialGseTableLayer tableLayer = (SpatialGseTableLayer) viewLayer
						.getUnderlyingSpatialLayer();
				// The view's schema, table and column are copied onto the underlying table layer
				// before it is registered.
				tableLayer.setLayerSchema(viewLayer.getLayerSchema());
				tableLayer.setLayerTable(viewLayer.getLayerTable());
				tableLayer.setLayerColumn(viewLayer.getLayerColumn());
				// Now register a layer
				returnCode = gseLayer.registerSpatialLayer(tableLayer);
				// 0 means registered. A negative code falls through to the final return false.
				Assertion.check(returnCode <= 0, "post condition");
				if (returnCode == 0) {
					// This event carries the table layer, not the view layer.
					fireCreateAction(new CreateEvent(tableLayer));
					showProgressIndicator(false);
					trace.x();
					return true;
				}

			} catch (RuntimeException re) {
				String msg = re
						+ "\n"
						+ "register layer returned something  > 0, msgCode:"
						+ returnCode
						+ "\n"
						+ "There might be more than one spatial reference with the same name";
				SpatialMessageHandler.show(getParentFrame(), msg);

				showProgressIndicator(false);
				trace.x();
				return false;
			} catch (GseException ge) {
				SpatialMessageHandler.show(getParentFrame(), ge);

				showProgressIndicator(false);
				trace.x();
				return false;
			}
		} else {
			// We are in test mode, just add the row to the model
			parent.getModel().addRow(viewLayer);
			showProgressIndicator(false);
			trace.x();
			return true;
		}

		// Reached only when registration returned a negative code.
		showProgressIndicator(false);

		trace.x();
		// failed to register
		return false;
	}

	/**
	 * This routine is used to determine whether a field within the dialog
	 * is valid.
	 */
	public void validityChanged(AssistEvent event) {
		NavTrace trace = new NavTrace(this, "validityChanged()");

		// Reroute the event to the AssistManager.
		boolean valid = event.isValueValid();

		// First, set or clear the appropriate flag.
		int messageNumber = ((Integer) event.getContext()).intValue();
		// The bit for this context is set while the field is invalid and cleared when it is valid.
		// OK is enabled only when no bit is set.
		listenerFlags = AssistManager.setFlag(listenerFlags, messageNumber,
				!valid);

		if (listenerFlags == 0)
			okButton.setEnabled(true);
		else
			okButton.setEnabled(false);

		trace.x();
	}

	/**
	 * Respond to a selection, called by the select Dialog when the user
	 * chooses a layer
	 */
	public void selectDone(SelectEvent event) {
		NavTrace trace = new NavTrace(this, "selectDone()");

		Object selectedEntry = event.getSource();
		// Sources other than a SpatialTableLayer are ignored and the fields stay as they are.
		if (selectedEntry instanceof SpatialTableLayer) {
			// Remember the selection
			selectedSpatialLayer = (SpatialTableLayer) selectedEntry;
			// Set up the fields
			underlyingSpatialLayer.setText(selectedSpatialLayer
					.getLayerSchema()
					+ "."
					+ selectedSpatialLayer.getLayerTable()
					+ "."
					+ selectedSpatialLayer.getLayerColumn());

			columnType.setText(selectedSpatialLayer.getColumnType());

			underlyingSpatialLayer.repaint();
		}
		trace.x();
	}

	/**
	 * Register a listenerCreateEvent to add a new spatialViewLayer.
	 */
	public void addCreateListener(CreateListener l) {
		NavTrace trace = new NavTrace(this, "addCreateListener()");
		createListeners.add(CreateListener.class, l);
		trace.x();
	}

	/**
	 * Remove a listenerCreateEvent.
	 */
	public void removeCreateListener(CreateListener l) {
		NavTrace trace = new NavTrace(this, "removeCreateListener()");
		createListeners.remove(CreateListener.class, l);
		trace.x();
	}

	/**
	 * Notify any registered listeners that the new spatialViewLayer has been
	 * created.
	 */
	protected void fireCreateAction(CreateEvent e) {
		NavTrace trace = new NavTrace(this, "fireCreateAction()");

		if (createListeners == null) {
			return;
		}
		Object[] listeners = createListeners.getListenerList();
		if (listeners.length > 0) {
			// EventListenerList stores class and listener pairs, so stepping back by 2 calls the
			// most recently added listener first. With 3 listeners the length is 6 and i runs 4,
			// 2, 0.
			for (int i = listeners.length - 2; i >= 0; i -= 2) {
				if (listeners[i] == CreateListener.class) {
					((CreateListener) listeners[i + 1]).createDone(e);
				}
			}
		}

		trace.x();
	}

	/**
	 * Actually close the dialog by dispatching a window closing event.
	 */
	private boolean shutDown() {
		NavTrace trace = new NavTrace(this, "shutDown()");
		// Routing through WINDOW_CLOSING makes OK and the window close box share the hide and
		// dispose path in windowClosing.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		trace.x(true);
		return true;
	}

	/**
	 * Hide and dispose the dialog on close.
	 */
	public void windowClosing(WindowEvent e) {
		// Tracer
		NavTrace trace = new NavTrace(this, "windowClosing");
		// Let the superclass handle the event first
		super.windowClosing(e);
		// Eliminate the dialog
		setVisible(false);
		dispose();
		trace.x();
	}

	/**
	 * Focus to OK button on open.
	 */
	public void windowOpened(WindowEvent e) {
		NavTrace trace = new NavTrace(this, "windowOpened()");
		// React only to this dialog's own open event.
		if (e.getSource() == this)
			okButton.requestFocus();
		trace.x();
	}

	/*****************************MISCELLANEOUS METHODS*************************************/

	/**
	 * finalize override
	 */
	public synchronized void finalize() {
		CommonTrace t = CommonTrace.create(this, "finalize()");

		parent = null;
		selectDialog = null;
		selectedSpatialLayer = null;
		spatialViewLayer = null;
		db2View = null;
		idPanel = null;
		okButton = null;
		cancelButton = null;
		helpButton = null;
		selectButton = null;
		layerColumnLabel = null;
		columnTypeLabel = null;
		underlyingSpatialLayerLabel = null;
		specifyLayerOnTableLabel = null;
		layerColumns = null;
		columnType = null;
		underlyingSpatialLayer = null;

		createListeners = null;
		deleteListeners = null;

		// A Throwable from super.finalize is ignored so the exit trace always runs.
		try {
			super.finalize();
		} catch (Throwable th) {
		}

		CommonTrace.exit(t);
	}
}
