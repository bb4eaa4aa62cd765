package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Context;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

import spatial.CoordinateReferenceSystem;
import spatial.GseStringPool;
import spatial.SpatialReference;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.event.DeleteEvent;
import spatial.event.DeleteListener;
import spatial.gse.GseReferenceSystem;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialReferenceListModel;

/**
 * This dialog lists all the Spatial Reference Systems found in a database.  It allows you to create,
 * view or delete these objects.
 *
 **/
public class SpatialReferenceListDialog extends CommonDialog implements CreateListener,
  DeleteListener, ListSelectionListener {
  static final int CREATE = 1;
  static final int VIEW = 2;
  static final int DELETE = 3;
  // Buttons.
  private JButton createButton, viewButton, deleteButton;
  private JButton closeButton, helpButton;
  private SpatialReferenceListModel model;
  private SpatialTable spatialTable;
  private JPanel idPanel;
  private Database db2Database;
  /**
   * The identity of this object marks this dialog as the lock owner; the same object must be
   * passed to both lockForUpdate and unlockFromUpdate.
   */
  private  Object updateKey = new Object();
  /**
   * True only after lockForUpdate succeeded, so windowClosing releases only a lock this dialog
   * holds.
   */
  private boolean locked = false;
  private ResultSet spatialReferencesRS;
  private GseReferenceSystem gseSR;

    /**
     * Constructor
     *
     * @param frame JFrame parent frame for this dialog.
     * @param database Database that this dialog is invoked from.
     * @param title String title of the dialog.
     */
  public SpatialReferenceListDialog(JFrame frame, Database database, String title) {
    super(frame, title, true, 24L);
    CommonTrace trace = new NavTrace(this,"SpatialReferenceListDialog()");
    db2Database = database;
    // A null context means the update lock was granted; a non-null one carries the reason it was
    // refused.
    Context ctx = LockManager.lockForUpdate(db2Database, updateKey);
    // On refusal, locked stays false and the dialog closes itself before anything is built, so no
    // unlock is attempted.
    if (ctx != null) {
        locked = false;
        if (ctx.hasAnyMessage()) {
            String[] m = new String[1];
            m[0] = (String)ctx.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), m, MessageDialog.MSG_OK, null, true);
        }
        // Closes through the normal window-closing path, which also removes this dialog from
        // SpatialExtenderModel.
        shutDown();
        trace.x("lockFailedMsg");
        return;
    }
    locked = true;
    initialize(database);
    // In the test environment no connection is opened and gseSR stays null; buildList skips the
    // query under the same condition.
    if (!SpatialExtenderModel.getModel().getTestenv())
    {
      try
      {
          Context nctx = database.alter();
          Connection con=database.getConnection(nctx);
          if(nctx.getException()!=null)
          {
              trace.write(nctx.getException());
              trace.x();
          
              return ;
          }
          // If this throws, the failure is only traced and gseSR stays null; the constructor still
          // goes on to build the dialog.
          gseSR = new GseReferenceSystem(con);
      }
      catch(Exception e)
      {
        trace.write("\t ** Could not create a GseReferenceSystem()" +
                    "in the SpatialReferenceListDialog");
        trace.write(e);
      }
    }
    buildDialog();
    trace.x();
  }
  private void initialize(Database database) {
    CommonTrace trace = new NavTrace(this, "initialize()");
    String [] columnNames = new String[3];
    columnNames[0] = GseStringPool.get(34);
    columnNames[1] = GseStringPool.get(35);
    columnNames[2] = GseStringPool.get(43);
    model = new SpatialReferenceListModel(columnNames, database);
    closeButton = getButton(16L);
    helpButton = getButton(8L);
    createButton = new JButton(GseStringPool.get(11));
    viewButton = new JButton(GseStringPool.get(14));
    deleteButton = new JButton(GseStringPool.get(15));
    // Set the button Mnemonic.
    createButton.setMnemonic(GseStringPool.getMnemonicCode(11));
    viewButton.setMnemonic(GseStringPool.getMnemonicCode(14));
    deleteButton.setMnemonic(GseStringPool.getMnemonicCode(15));
    // Group some related buttons for better display.
    ComponentGroup group = new ComponentGroup();
    group.add(createButton);
    group.add(viewButton);
    group.add(deleteButton);
    group = new ComponentGroup();
    group.add(closeButton);
    group.add(helpButton);
    // Add listeners to buttons.
    createButton.addActionListener(this);
    deleteButton.addActionListener(this);
    viewButton.addActionListener(this);
    closeButton.addActionListener(this);
    helpButton.addActionListener(this);
    // Set button enable/disable flags.
    createButton.setEnabled(true);
    deleteButton.setEnabled(false);
    viewButton.setEnabled(false);
    closeButton.setEnabled(true);
    helpButton.setEnabled(true);
    trace.x();
  }
  /**
   * This method returns the model for the spatial reference list that helps 
   * to get populated in the dialog.
   *
   * @return model.  A model for the spatial reference list.
   */
  public SpatialReferenceListModel getModel()
  {
    CommonTrace trace = new NavTrace(this, "getModel()");
    trace.x();
    return model;
  } 
  private void buildDialog() {
    CommonTrace trace = new NavTrace(this, "buildDialog()");
    idPanel = makeIDPanel();
    // The width string splits on whitespace into three tokens, one for each of the three column
    // names set in initialize.
    spatialTable = new SpatialTable(model, "* == 2*");
    // Drops the first-row selection SpatialTable makes on construction, so View and Delete start
    // disabled, matching initialize.
    spatialTable.clearSelection();
    // Add listener so that we get notified when selections are made in the
    // table.
    spatialTable.getSelectionModel().addListSelectionListener(this);
    // Create button panel for on the right side of the table.
    JButton[] buttons = new JButton[] {createButton, viewButton, deleteButton};
    SpatialButtonPanel buttonPanel = new SpatialButtonPanel(buttons);
    // Lay out buttons on the dialog.
    Container c = getPanel(); // CommonDialog getPanel() returns container to place controls in.
    c.setLayout(new BorderLayout(5, 5));
    Container p = getPanel();
    p.setLayout(new BorderLayout(5,5));
    c.add("North", idPanel);       // System/instance/database display is on top.
    c.add("Center", p);
    c.add("East", new JLabel(" "));
    c.add("West", new JLabel(" "));
    c.add("South", new JLabel(" "));
    // The table goes in a scroll pane so long lists stay within the dialog.
    p.add("Center", new JScrollPane(spatialTable));
    p.add("East", buttonPanel);
    // Add listeners to the dialog.
    addWindowListener(this);
    setClient(c);
    pack();
    trace.x();
  }
  /**
   * This is a utility method to build a panel showing the instance details.
   *
   * @return JPanel this is the panel that displays the instance details.
   */
  private JPanel makeIDPanel() {
    CommonTrace trace = new NavTrace(this,"makeIDPanel()");
    String system   = "System";
    String instance = "Instance";
    String database = "Database";
    if (db2Database != null) {
      system   = db2Database.getInstance().getSystem().getName();
      instance = db2Database.getInstance().getInstanceName();
      database = db2Database.getName();
    }
    String [] ids = new String[1];
    ids[0] = system + " - " + instance + " - " + database;
    SpatialTextPanel idPanel = new SpatialTextPanel(ids);
    trace.x();
    return idPanel;
  }
  private void buildList() {
    CommonTrace trace = new NavTrace(this,"buildList()");
    showProgressIndicator(true);
    double min_z,max_z,min_m,max_m;
    CoordinateReferenceSystem crs;
    SpatialReference sr;
    if (!SpatialExtenderModel.getModel().getTestenv())
    {
      // Cleared before querying, so a failed query leaves only the rows read before the failure.
      model.clear();
      try
      {
        // Columns are read by position: 1 to 6 and 7 to 9 feed the spatial reference, and 10 to 12
        // build its coordinate system.
        spatialReferencesRS = gseSR.getSpatialReferences();
        while (spatialReferencesRS.next())
        {
          min_z = spatialReferencesRS.getDouble(7);
          min_m = min_z;
          max_z = spatialReferencesRS.getDouble(8);
          max_m = spatialReferencesRS.getDouble(9);

          crs = new CoordinateReferenceSystem(spatialReferencesRS.getString(10), spatialReferencesRS.getInt(11), spatialReferencesRS.getString(12));
          sr = new SpatialReference( spatialReferencesRS.getString   (1), 
                                     spatialReferencesRS.getInt      (2),
                                     spatialReferencesRS.getDouble   (3),
                                     spatialReferencesRS.getDouble   (4),
                                     spatialReferencesRS.getDouble   (5),
                                     spatialReferencesRS.getDouble   (6),
                                     min_z,
                                     min_m,
                                     max_z,
                                     max_m,
                                     crs );
          // Column 0 of the model yields this SpatialReference; the view and delete paths cast it
          // back from there.
          model.addRow(sr);
        }
      }
      catch(Exception e)
      {
        trace.write("\t** Couldn't build the list of Spatail References in the" +
                    "SpatialReferenceListDialog buildList() call " );
        trace.write(e);
      }
    }
    // An empty list can leave no selection event, so the buttons are disabled here. With rows
    // present, valueChanged sets them.
    if (spatialTable.getRowCount() == 0) 
    {
      viewButton.setEnabled(false);
      deleteButton.setEnabled(false);
    }
    // Reached even after a query failure because the exception is caught above, so the indicator
    // is always cleared.
    showProgressIndicator(false);
    trace.x();
  }
  public void actionPerformed(ActionEvent ae) {
    CommonTrace trace = new NavTrace(this,"actionPerformed()");
    Object o = ae.getSource();
    // Events that do not come from a button are left to CommonDialog.
    if (!(o instanceof JButton)) {
      super.actionPerformed(ae);
      return;
    }
    JButton button = (JButton)o;
    if (button == createButton) {
      showProgressIndicator(true);
      SpatialReferenceDialog cd = new SpatialReferenceDialog(this, GseStringPool.get(32),
        makeIDPanel());
      showProgressIndicator(false);
      // Registered so that createDone refreshes the list after a new spatial reference is made.
      cd.addCreateListener(this);
      cd.setVisible(true);
    } else if (button == viewButton)
    {
      viewSpatialReference();
    }
    else if (button == deleteButton) 
    {
      deleteSpatialReferences();
    } 
    else 
    {
      // Close and Help are handled by CommonDialog.
      super.actionPerformed(ae);
    }
    trace.x();
  }
  /**
   * This method is invoked when the selections in the table is changed. 
   * Based on the selection, the user selects for an action on the table
   * it will enable or disable the button in the button panel of the dialog.
   *
   * @param lse This is the ListSelectionEvent.
   */
  public void valueChanged(ListSelectionEvent lse) 
  {
    CommonTrace trace = new NavTrace(this,"valueChanged()");
    // An event without an index range has no selection to count.
    if (lse.getFirstIndex() == -1) 
    {
      return;
    }
    // Set button display based on number of items selected.
    ListSelectionModel selectionModel = (ListSelectionModel)lse.getSource();
    // Both indexes are -1 when nothing is selected, so the loop below does not run and selected
    // stays 0.
    int firstIndex = selectionModel.getMinSelectionIndex();
    int lastIndex = selectionModel.getMaxSelectionIndex();
    int selected = 0;
    // The selection may have gaps, so each index in the range is tested instead of using lastIndex
    // - firstIndex + 1.
    for (int i = firstIndex; i <= lastIndex ; i++)
    {
      if (selectionModel.isSelectedIndex(i))
      {
        selected++;
      }
    }

    // View needs exactly one row. Delete accepts one or more.
    if (selected == 0) 
    {
      // none selected
      viewButton.setEnabled(false);
      deleteButton.setEnabled(false);
    } 
    else if (selected == 1) 
    {
      // one selected
      viewButton.setEnabled(true);
      deleteButton.setEnabled(true);
    } 
    else 
    {
      // multiple selected
      viewButton.setEnabled(false);
      deleteButton.setEnabled(true);
    }
    trace.x();
  }
  /**
   * This method is invoked when the Create Spatial Reference 
   * dialog is invoked and after filling all the necessary fields
   * and pressing the OK button of it, it triggers the refresh of the list
   * so that user can see the new created spatial references. 
   *
   * @param ce CreateEvent This is the CreateEvent.
   */
  public void createDone(CreateEvent ce) 
  {
    CommonTrace trace = new NavTrace(this,"createDone()");
    refresh();
    trace.x();
  }

  /**
   * This method is invoked when the Delete Spatial Reference 
   * dialog is invoked and after filling all the necessary fields
   * and pressing the OK button of it, it triggers the refresh of the list
   * so that user can see the updated list of spatial references. 
   *
   * @param de DeleteEvent This is the DeleteEvent.
   */
  public void deleteDone(DeleteEvent de) 
  {
    CommonTrace trace = new NavTrace(this,"deleteDone()");
    refresh();
    trace.x();
  }

  /**
   * This method is invoked when the user selects one or more
   * Spatial Reference and presses the delete button. After selecting, it creates 
   * DeleteSpatialReferenceDialog dialog with a model holding
   * the selected list of spatial references.
   *
   */
  private void deleteSpatialReferences() 
  {
    CommonTrace trace = new NavTrace(this,"deleteSpatialReferences()");
    // Create a new model that only includes the selected gse spatial references.
    int rows[] = spatialTable.getSelectedRows();
    String [] columnNames = new String[4];
    columnNames[0] = GseStringPool.get(15);
    columnNames[1] = GseStringPool.get(34);
    columnNames[2] = GseStringPool.get(35);
    columnNames[3] = GseStringPool.get(44);
    // Column 0 of the main model holds the SpatialReference object that each selected row copies.
    SpatialReferenceListModel m = new SpatialReferenceListModel(columnNames, model.getDatabase(), true);
    for (int i = 0; i < rows.length; ++i) 
    {
      m.addRow((SpatialReference)model.getValueAt(rows[i], 0));
    }
    DeleteSpatialReferenceDialog ed = new DeleteSpatialReferenceDialog(this, GseStringPool.get(48),m);
    // Registered so that deleteDone refreshes the list after the delete dialog finishes.
    ed.addDeleteListener(this);
    ed.setVisible(true);
    trace.x();
  }
  private void viewSpatialReference() {
    CommonTrace trace = new NavTrace(this,"viewSpatialReference()");
    int rows[] = spatialTable.getSelectedRows();
    // Nothing is selected, so there is nothing to show.
    if (rows.length == 0) 
    {
      return;
    }
    SpatialReferenceDialog md = new SpatialReferenceDialog(this, GseStringPool.get(33), makeIDPanel(), 
                                        (SpatialReference)model.getValueAt(rows[0], 0));
    md.setVisible(true);
    trace.x();
  }
  public void refresh() {
    CommonTrace trace = new NavTrace(this,"refresh()");
    buildList();
    trace.x();
  }
  /**
   * This is the private method, that closes the spatial reference list dialog and
   * clean up any locks on the database.
   *
   * @return boolean always true.
   */
  private boolean shutDown() 
  {
    CommonTrace trace = new NavTrace(this,"shutDown()");
    // Perform whatever clean up is necessary.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }
  public void windowClosing(WindowEvent we) 
  {
    CommonTrace trace = new NavTrace(this,"windowClosing");
    super.windowClosing(we);
    // Perform whatever clean up is necessary.
    // Release lock on this database.
    if (locked)  
    {
        LockManager.unlockFromUpdate(db2Database, updateKey);
    }
    // Stop displaying the dialog.
    setVisible(false);
    // Let controlling class know we are gone so we can be unloaded.
    SpatialExtenderModel.getModel().removeSpatialReferenceListDialog(db2Database);
    dispose();
    trace.x();
  }
  public void windowOpened(WindowEvent e) 
  {
    CommonTrace trace = new NavTrace(this,"windowOpened(WindowEvent e)");
    // The list is loaded on first open, not in the constructor, and only for this dialog's own
    // window events.
    if (e.getSource() == this) 
    {
      buildList();
      createButton.requestFocus();
    }
    trace.x();
  }
  public synchronized void finalize()
  {
    CommonTrace trace = CommonTrace.create(this,"finalize()");
    createButton = null;
    viewButton = null;
    deleteButton = null;
    closeButton = null;
    helpButton = null;
    model = null;
    spatialTable = null;
    idPanel = null;
    db2Database = null;
    updateKey = null;
    spatialReferencesRS = null;
    gseSR = null;
    try
    {
      // Any Throwable from the superclass is swallowed, so the trace exit below always runs.
      super.finalize();
    } 
    catch(Throwable ex)
    {
    }
     CommonTrace.exit(trace);
   }
}
