package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Assertion;
import common.Context;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

import spatial.GeocoderMode;
import spatial.GseStringPool;
import spatial.SpatialGseTableLayer;
import spatial.SpatialLayer;
import spatial.SpatialTableLayer;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.event.DeleteEvent;
import spatial.event.DeleteListener;
import spatial.event.EditEvent;
import spatial.event.EditListener;
import spatial.gse.GseGeocoder;
import spatial.gse.GseLayer;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialTableLayerListModel;

// Lists of SpatialTableLayers for a SpatialTable
public class SpatialTableLayerListDialog extends CommonDialog implements
		ListSelectionListener, CreateListener, EditListener, DeleteListener
{
	// used for identifying the type of spatialLayerDialog
	// to open.
	static final int CREATE = 1;

	static final int EDIT = 2;

	private JButton createButton;

	private JButton editButton;

	private JButton deleteButton;

	private JButton runGeocoderButton;

	private JButton closeButton;

	private JButton helpButton;

	private SpatialTableLayerListModel model;

	private SpatialTable spatialTable;

	private JFrame parentFrame;

	// the Table that this dialog represents
	private Table db2Table;

	// the idPanel containing the Text about which
	// System, Instance,Database and Table we are dealing with
	private JPanel idPanel;

	// the gselayer is used to obtain Database calls
	private GseLayer gseLayer;

	private GseGeocoder gseGeocoder;

	// the object used to lock the Table while using this Dialog
	private Object updateKey = new Object();

	// flag used to check if the table has
	// already been locked.
	private boolean locked = false;

	/**
	 * Locks the table for update before building anything, using updateKey as the lock key. If the
	 * lock fails, no UI is built and the dialog closes. initialize() must run before
	 * buildDialog(), which places its buttons and model. initDatabaseConnection() must run before
	 * buildList(), which reads through gseLayer.
	 */
	public SpatialTableLayerListDialog(JFrame owner, Table table, String title)
	{
		// modelless
		super(owner, title, false, 24L);

		// Trace
		CommonTrace trace = new NavTrace(this, "SpatialTableLayerListDialog()");

		parentFrame = owner;
		db2Table = table;
		Context context = null;

		// A non-null Context means the lock was not obtained. A null return is the success path.
		context = LockManager.lockForUpdate(db2Table, updateKey);

		if (context != null)
		{
			// locked stays false so windowClosing never releases a lock this dialog does not hold.
			locked = false;
			if (context.hasAnyMessage())
			{
				String[] criticalMsg = new String[1];
				// Only the first error message is shown, even if the context carries more.
				criticalMsg[0] = (String) context.getErrorMsg().elementAt(0);
				new MessageDialog(getParentFrame(), criticalMsg,
						MessageDialog.MSG_OK, null, true);
			}
			// Closing goes through a WINDOW_CLOSING event rather than dispose(), so the same
			// cleanup as a user close runs.
			shutDown();
			trace.x("lockFailedMsg");
			return;
		}

		// Set before the UI is built, so any later close releases the lock.
		locked = true;
		// initialize the buttons and the SpatialLayerList
		initialize();

		// initDatabase Connection
		initDatabaseConnection();

		// buildDialog
		buildDialog();

		// buildList
		buildList();

		trace.x();

	}

	/**
	 * Builds the model with six column headings and the six buttons. Edit, delete and run geocoder
	 * start disabled because nothing is selected yet; valueChanged enables them.
	 */
	private void initialize()
	{
		CommonTrace trace = new NavTrace(this, "inialize()");

		String[] columnNames = new String[6];
		columnNames[0] = GseStringPool.get(29);
		columnNames[1] = GseStringPool.get(30);
		columnNames[2] = GseStringPool.get(31);
		columnNames[3] = GseStringPool.get(91);
		columnNames[4] = GseStringPool.get(92);
		columnNames[5] = GseStringPool.get(64);

		model = new SpatialTableLayerListModel(columnNames);

		createButton = new JButton(GseStringPool.get(11));
		editButton = new JButton(GseStringPool.get(12));
		deleteButton = new JButton(GseStringPool.get(15));
		runGeocoderButton = new JButton(GseStringPool.get(13));
		closeButton = getButton(16L);
		helpButton = getButton(8L);

		// Key Mnemonics
		createButton.setMnemonic(GseStringPool
				.getMnemonicCode(11));
		editButton.setMnemonic(GseStringPool.getMnemonicCode(12));
		deleteButton.setMnemonic(GseStringPool
				.getMnemonicCode(15));
		runGeocoderButton.setMnemonic(GseStringPool
				.getMnemonicCode(13));

		// Component Group the Buttons
		ComponentGroup componentGroup = new ComponentGroup();
		componentGroup.add(createButton);
		componentGroup.add(editButton);
		componentGroup.add(deleteButton);
		componentGroup.add(runGeocoderButton);

		ComponentGroup componentGroup2 = new ComponentGroup();
		componentGroup2.add(closeButton);
		componentGroup2.add(helpButton);

		// Pressing Enter activates Close.
		getRootPane().setDefaultButton(closeButton);

		createButton.addActionListener(this);
		editButton.addActionListener(this);
		deleteButton.addActionListener(this);
		runGeocoderButton.addActionListener(this);
		closeButton.addActionListener(this);
		helpButton.addActionListener(this);

		// set enabled states
		createButton.setEnabled(true);
		editButton.setEnabled(false);
		deleteButton.setEnabled(false);
		runGeocoderButton.setEnabled(false);
		closeButton.setEnabled(true);
		helpButton.setEnabled(true);

		trace.x();
	}

	/**
	 * Opens two separate connections, each from a fresh alter() context: one for GseLayer and one
	 * for GseGeocoder. If a context reports an exception, it is only traced and the method
	 * returns. That field and any later one stay null.
	 */
	private void initDatabaseConnection()
	{
		CommonTrace trace = new NavTrace(this, "initDatabaseConnection");

		// only do the code if not in testenv.
		if (SpatialExtenderModel.getModel().getTestenv() == false)
		{
			try
			{
				Database db = db2Table.getDatabase();

				Context context = db.alter();
				Connection con = db.getConnection(context);

				if (context.getException() != null)
				{
					trace.write(context.getException());
					trace.x();
					return;
				}

				gseLayer = new GseLayer(con);

				// The geocoder gets its own context, so its failure is checked separately from the
				// layer's.
				context = db.alter();
				con = db.getConnection(context);
				if (context.getException() != null)
				{
					trace.write(context.getException());
					trace.x();
					return;
				}
				gseGeocoder = new GseGeocoder(con);
			}
			catch (Exception e)
			{
				trace.write("\t ** Could not create a GseLayer()"
						+ "in the SpatialTableLayerListDialog");
				trace.write(e);
			}
		}

		trace.x();
	}

	private void buildDialog()
	{

		// Trace
		CommonTrace trace = new NavTrace(this, "buildDialog()");

		// build the id Panel
		idPanel = makeIDPanel();

		// create the spatialTable
		spatialTable = new SpatialTable(model, "== == == == == *");
		// Starts with no selection, so the disabled button states set in initialize() match the
		// table.
		spatialTable.clearSelection();

		// add this class to the listSelectionModel
		spatialTable.getSelectionModel().addListSelectionListener(this);

		// make a buttonpanel
		JButton[] buttons = new JButton[5];
		buttons[0] = createButton;
		buttons[1] = editButton;
		buttons[2] = deleteButton;
		buttons[3] = null;
		buttons[4] = runGeocoderButton;

		SpatialButtonPanel buttonPanel = new SpatialButtonPanel(buttons);

		// create the panel on which all of the
		// components will reside
		Container panel = getPanel();
		panel.setLayout(new BorderLayout(5, 5));

		// create a panel for the table and button Panel to be layed out
		Container lowerPanel = getPanel();
		lowerPanel.setLayout(new BorderLayout(5, 5));

		// add the idPanel at the top
		panel.add("North", idPanel);

		// add the lowerPanel at the Center
		panel.add("Center", lowerPanel);

		// add an empty label to get a little boarder
		// on each side
		panel.add("East", new JLabel(" "));
		panel.add("West", new JLabel(" "));
		panel.add("South", new JLabel(" "));

		// now create the spatial layer table
		// and add it to the lowerPanel
		// center of border layout
		lowerPanel.add("Center", new JScrollPane(spatialTable));

		// now Create the Button Panel
		lowerPanel.add("East", buttonPanel);

		// Registers this dialog for its own window events, so windowOpened and windowClosing run.
		addWindowListener(this);
		// set the client to the panel
		setClient(panel);
		pack();

		trace.x();
	}

	// Create the id panel with the text describing
	// what System, Instance, Database and Table
	// we are in.
	private JPanel makeIDPanel()
	{
		CommonTrace trace = new NavTrace(this, "makeIDPanel()");

		String system = "System";
		String instance = "Instance";
		String database = "Database";
		String tabl = "Table";

		if (db2Table != null)
		{
			Database db = db2Table.getDatabase();
			system = db.getInstance().getSystem().getName();
			instance = db.getInstance().getInstanceName();
			database = db.getName();
			tabl = db2Table.getName();
		}

		String tablePanelTextInfo = system + " - " + instance + " - "
				+ database + " - " + tabl;

		String[] labels = new String[1];
		labels[0] = tablePanelTextInfo;

		SpatialTextPanel namePanel = new SpatialTextPanel(labels);

		trace.x();

		return namePanel;
	}

	// return the frame that was the parent of
	// the creation of this SpatialLayerListDialog
	public JFrame getParentFrame()
	{
		CommonTrace trace = new NavTrace(this, "getParentFrame()");
		trace.x();
		return parentFrame;
	}

	// return the model used to store the rows.
	public SpatialTableLayerListModel getModel()
	{
		CommonTrace trace = new NavTrace(this, "getModel()");
		trace.x();
		return model;

	}

	// return the Table that this SpatialLayerListDialog represents
	public Table getTable()
	{
		CommonTrace trace = new NavTrace(this, "getTable()");
		trace.x();
		return db2Table;
	}

	/**
	 * Reloads the model from the database. Row columns are read as follows: 1 schema, 2 table, 3
	 * column, 4 index into SpatialLayer.columnTypes, 5 a string, 6 an int, 7 the attribute count,
	 * and 8 onward the attributes. For example, a count of 3 reads attributes from columns 8, 9
	 * and 10.
	 */
	private void buildList()
	{
		CommonTrace trace = new NavTrace(this, "buildList()");

		showProgressIndicator(true);

		if (SpatialExtenderModel.getModel().getTestenv() == false
				&& gseLayer != null && gseGeocoder != null)
		{
			String tableName = getTable().getTableName();
			String schemaName = getTable().getSchemaName();

			// Cleared first so a refresh replaces the rows rather than appending. After an
			// SQLException the list keeps whatever rows were added before the failure.
			model.clear();

			try
			{
				// get the TableLayers for this table
				ResultSet rs = gseLayer.getTableLayers(schemaName, tableName);

				// fill up the model with SpatialGseTableLayers
				while (rs.next())
				{
					// get the number of Attributes
					int numAttrs = rs.getInt(7);

					// create a vector to hold the attribute names
					Vector v = new Vector(numAttrs);

					// create a string array to hold the attributes
					String aAttrs[] = null;

					// fill up the attributes now
					Assertion.check((numAttrs >= 0 || numAttrs <= 10),
							"Class Invariant");

					// A count of 0 gives an empty array. A negative count gives null and is only
					// traced.
					if (numAttrs > 0)
					{
						aAttrs = new String[numAttrs];
						for (int i = 0; i < numAttrs; i++)
						{
							// put the next attribute
							v.addElement(rs.getString(8 + i));
						}

						// now unpackage the Vector
						v.copyInto(aAttrs);

					}
					else if (numAttrs == 0)
					{
						// no attributes
						aAttrs = new String[0];
					}
					else
					{
						aAttrs = null;
						// A negative Integer
						trace.write("buildList() in SpatialTableLayerListDialog");
						trace.write("The number of Attributes should never = "
								+ numAttrs);
					}

					// get geocoder info
					String schema = rs.getString(1);
					String table = rs.getString(2);
					String column = rs.getString(3);
					boolean isGeocoder = false;
					// in order to only obtain the autogeocoding mode
					// a geocoder mode object must be constructed.
					GeocoderMode mode = null;
					// For a column without a geocoder, a placeholder mode is built with
					// auto-geocoding off.
					if (gseGeocoder.isGeocoder(schema, table, column))
					{
						// get the geocoder
						mode = getGeocoder(schema, table, column);
						if (mode == null)
						{
							mode = new GeocoderMode("", 1, "", isGeocoder);
						}
						// The row's geocoder flag is the auto-geocoding mode, not merely whether a
						// geocoder exists.
						isGeocoder = mode.isAutoGeocodingMode();
					}
					else
					{
						// create a non autogeocoding mode
						mode = new GeocoderMode("", 1, "",
								isGeocoder);

					}

					// schema, table and column are passed twice, as the layer's names and again as
					// the geocoder key.
					model.addRow(new SpatialGseTableLayer(table, column,
							SpatialLayer.columnTypes[rs.getInt(4)], schema,
							rs.getString(5), aAttrs, isGeocoder,
							mode, schema, table, column, rs.getInt(6), numAttrs));
				}

			}
			catch (SQLException sqle)
			{
				trace.write("	** Couldn't build the list of Spatail "
						+ "Table Layers in the" + "SpatialTableLayerListDialog "
						+ "buildList() " + "call ");
				trace.write(sqle);
			}
		}

		// Turned off even after an SQLException, because the exception is caught above.
		showProgressIndicator(false);

		// set the state of the deleteButton
		// and the editButton to disabled.
		if (spatialTable.getRowCount() == 0)
		{
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}

		trace.x();
	}

	/**
	 * Returns the mode built from the last row read. Column 4 nonzero means auto-geocoding is on.
	 * Exactly one row is expected. A failed check is only traced, and the method returns null when
	 * no row was read.
	 */
	private GeocoderMode getGeocoder(String schema, String table, String column)
	{
		CommonTrace trace = new NavTrace(this, "getGeocoder");

		GeocoderMode aGeocoderMode = null;
		boolean isAutoGeocodingMode = false;
		int aAutoGeocoding = 0;
		int geocoderCount = 0;

		if (SpatialExtenderModel.getModel().getTestenv() == false)
		{

			try
			{
				ResultSet rs = gseGeocoder.getGeocoder(schema, table, column);
				while (rs.next())
				{
					geocoderCount++;
					aAutoGeocoding = rs.getInt(4);
					if (aAutoGeocoding != 0)
					{
						isAutoGeocodingMode = true;
					}
					else
					{
						isAutoGeocodingMode = false;
					}
					aGeocoderMode = new GeocoderMode(rs.getString(1),
							rs.getInt(2), rs.getString(3), isAutoGeocodingMode);
				}
				// Checked after the loop so geocoderCount reflects every row read. The
				// RuntimeException handler below catches a failed check.
				Assertion.check(geocoderCount == 1, "Class Invariant");
			}
			catch (java.lang.RuntimeException rte)
			{
				// getGeocoder should always return exactly one value.
				// the failure is only traced here
				trace.write("	** <AssertException> from getGeocoder "
						+ "int SpatialTableLayerListDialog");
				trace.write("	** The geocoder count should be "
						+ "exactly one always, geocoderCount = "
						+ geocoderCount + "\n" + rte);
			}
			catch (SQLException sqle)
			{
				trace.write("	** Couldn't build the list of Spatail "
						+ "Table Layers in the " + "addRow() of "
						+ "SpatialTableLayerListDialog  ");
				trace.write(sqle);
			}
		}

		trace.x();

		return aGeocoderMode;
	}

	// handles all clicking buttons
	public void actionPerformed(ActionEvent event)
	{
		// check for clicked button
		CommonTrace trace = new NavTrace(this, "actionPerformed()");

		// get the source object
		Object source = event.getSource();
		// check if this is a button the user pushed
		if (!(source instanceof JButton))
		{
			// if it isn't a button then call base class
			super.actionPerformed(event);
			return;
		}
		// cast source to JButton
		JButton button = (JButton) source;

		// if it is a button then test for which button
		// fire appropriate calls
		if (button == createButton)
		{
			// create the SpatialLayerDialog
			// and get notified when hit create
			new SpatialTableLayerDialog(this, db2Table, GseStringPool
					.get(51),
					makeIDPanel()).addCreateListener(this);
		}
		else if (button == deleteButton)
		{
			// Deletes every selected row, so this is enabled for one or more selections.
			deleteSpatialTableLayers();
		}
		else if (button == editButton)
		{
			// Edit and run geocoder act on one row, so valueChanged enables them only for a single
			// selection.
			editSpatialTableLayers();
		}
		else if (button == runGeocoderButton)
		{
			runGeocoder();
		}
		else
		{
			// if nothing then call base class
			super.actionPerformed(event);
		}

		trace.x();
	}

	/**
	 * Called whenever the value of the selection changes.
	 * 
	 * @param e
	 *            the event that characterizes the change.
	 * 
	 */

	public void valueChanged(ListSelectionEvent e)
	{
		// Counts selected indices between the model's lowest and highest selection. Exactly one
		// enables edit, run and delete. Two or more leave only delete enabled.
		CommonTrace trace = new NavTrace(this, "valueChanged()");
		// first check if all of the elements have been deleted
		if (e.getFirstIndex() == -1)
		{
			// simply return, there are no elements
			return;
		}

		// find out how many have been selected
		int first = ((ListSelectionModel) e.getSource()).getMinSelectionIndex();
		int last = ((ListSelectionModel) e.getSource()).getMaxSelectionIndex();
		int selectionCount = 0;

		for (int i = first; i <= last; i++)
		{
			if (((ListSelectionModel) e.getSource()).isSelectedIndex(i))
			{
				selectionCount++;
			}
		}

		if (selectionCount == 0)
		{
			// Disable the Edit, Run and Delete buttons
			editButton.setEnabled(false);
			runGeocoderButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
		else if (selectionCount == 1)
		{
			// Enable the Edit, Run and Delete buttons
			editButton.setEnabled(true);
			runGeocoderButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
		else
		{
			// there were at least two selected so
			// disable the Edit Button
			editButton.setEnabled(false);
			runGeocoderButton.setEnabled(false);
			deleteButton.setEnabled(true);
		}

		trace.x();
	}

	// when this is called the SpatialLayerDialog used
	// to create the SpatialLayer is finished
	public void createDone(CreateEvent e)
	{
		CommonTrace trace = new NavTrace(this, "createDone()");

		// first refresh the table
		refresh();

		trace.x();
	}

	// called when the edit dialog is done
	public void editDone(EditEvent e)
	{
		CommonTrace trace = new NavTrace(this, "editDone");

		// first refresh the table
		refresh();

		trace.x();
	}

	// called when the delete dialog is done
	public void deleteDone(DeleteEvent e)
	{
		CommonTrace trace = new NavTrace(this, "deleteDone()");

		// first refresh the table
		refresh();

		trace.x();
	}

	// used to delete a spatial layer
	private void deleteSpatialTableLayers()
	{
		// Gathers every selected layer into a separate model with seven headings, then hands it to
		// one delete dialog. Column 0 of each row holds the SpatialTableLayer.
		CommonTrace trace = new NavTrace(this, "deleteSpatialTableLayers()");

		// get the rows selected in the table
		int[] selRows = spatialTable.getSelectedRows();

		String[] names = new String[7];
		names[0] = GseStringPool.get(15);
		names[1] = GseStringPool.get(29);
		names[2] = GseStringPool.get(30);
		names[3] = GseStringPool.get(31);
		names[4] = GseStringPool.get(91);
		names[5] = GseStringPool.get(92);
		names[6] = GseStringPool.get(64);

		SpatialTableLayerListModel deleteSpatialLayers = new SpatialTableLayerListModel(
				names, true);

		// Add All of Selected Spatial Layers to this
		// model. This model will then be passed into the
		// Delete Table Layer Dialog thereby allowing a
		// one window interface for deleting multiple spatial layers.
		for (int i = 0; i < selRows.length; i++)
		{
			deleteSpatialLayers.addRow((SpatialTableLayer) model.getValueAt(
					selRows[i], 0));
		}

		// create the DeleteSpatialLayer Dialog
		// and get notified
		DeleteSpatialTableLayerDialog deleteSpatialLayerDialog = new DeleteSpatialTableLayerDialog(
				this, db2Table, GseStringPool
						.get(48),
				deleteSpatialLayers);

		// tell this class when done.
		deleteSpatialLayerDialog.addDeleteListener(this);

		deleteSpatialLayerDialog.setVisible(true);

		trace.x();
	}

	// used to edit a spatial layer
	private void editSpatialTableLayers()
	{
		CommonTrace trace = new NavTrace(this, "editSpatialTableLayers()");

		// get the rows selected on the table
		// only one element should be selected
		// this was checked in the valueChanged() method
		int[] selRows = spatialTable.getSelectedRows();

		// With no selection nothing happens. Otherwise only the first selected row is edited.
		if (selRows.length == 0)
		{
			return;
		}
		// there are selrows and the length should
		// always be 1.

		// create the EditSpatialLayer Dialog
		// and get notified

		new SpatialTableLayerDialog(this, db2Table, GseStringPool
				.get(52), makeIDPanel(),
				(SpatialTableLayer) model.getValueAt(selRows[0], 0))
				.addEditListener(this);

		trace.x();
	}

	/**
	 * Runs the geocoder on the first selected row. Reached only through runGeocoderButton, which
	 * valueChanged enables for exactly one selection.
	 */
	private void runGeocoder()
	{
		CommonTrace trace = new NavTrace(this, "runGeocoder()");

		// get the rows selected on the table
		// only one element should be selected
		// this was checked in the valueChanged() method

		int[] selRows = spatialTable.getSelectedRows();

		// create the RunGeocoderDialog

		RunGeocoderDialog rgd = new RunGeocoderDialog(this, db2Table,
				GseStringPool.get(75), makeIDPanel(),
				(SpatialTableLayer) model.getValueAt(selRows[0], 0));

		// now show the dialog
		rgd.setVisible(true);

		trace.x();
	}

	// rebuild the list of table layers
	public void refresh()
	{
		// Re-queries the database. Called after create, edit and delete finish.
		buildList();
	}

	private boolean shutDown()
	{

		CommonTrace trace = new NavTrace(this, "shutDown()");

		// Sends WINDOW_CLOSING instead of disposing directly, so windowClosing's cleanup runs. The
		// method always returns true.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		trace.x(true);
		return true;
	}

	// user defined closing.
	public void windowClosing(WindowEvent event)
	{
		// trace variable
		CommonTrace trace = new NavTrace(this, "windowClosing");

		// let CommonDialog handle the closing first
		super.windowClosing(event);

		// make sure that this table
		// is removed from the SpatialModel list
		// of opened SpatialTableLayerListDialogs
		SpatialExtenderModel.getModel().removeSpatiaLTableLayerListDialog(
				db2Table);

		// unlock the table
		if (locked)
		{
			// unlock the table
			LockManager.unlockFromUpdate(db2Table, updateKey);
		}

		// hide and dispose of this window
		setVisible(false);
		// The dialog is disposed only after it is removed from the model's list and the lock is
		// released.
		dispose();

		trace.x();
	}

	// user defined open
	public void windowOpened(WindowEvent event)
	{
		CommonTrace trace = new NavTrace(this, "windowOpened()");

		// set focus to the create button
		if (event.getSource() == this)
		{
			// Focus goes to Create only for this dialog's own open event.
			createButton.requestFocus();
		}

		trace.x();
	}

	/**
	 * Drops references to the components and database helpers. Any Throwable from super.finalize()
	 * is ignored so the trace exit still runs.
	 */
	public synchronized void finalize()
	{
		CommonTrace trace = CommonTrace
				.create(this, "finalize()");

		createButton = null;
		editButton = null;
		deleteButton = null;
		runGeocoderButton = null;
		closeButton = null;
		helpButton = null;
		model = null;
		spatialTable = null;
		parentFrame = null;

		// the Table that this dialog represents
		db2Table = null;

		// the idPanel containing the Text about which
		// System, Instance,Database and Table we are dealing with
		idPanel = null;

		// the gselayer is used to obtain Database calls
		gseLayer = null;

		gseGeocoder = null;

		// the object used to lock the Table while using this Dialog
		updateKey = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{
			;
		}

		CommonTrace.exit(trace);
	}

}
