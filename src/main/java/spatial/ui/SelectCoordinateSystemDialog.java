/*
 * Shows the coordinate systems defined in the database behind the parent dialog in a
 * single-selection table, and reports the user's choice to registered SelectListeners. The
 * constructor must run initialize, buildDialog and buildList in that order: the model and buttons
 * come first, the table wraps the model, and rows are then added to the model the table already
 * shows. Pressing OK with a row selected stores that row in selectedRow, sends a SelectEvent
 * carrying the row's CoordinateReferenceSystem, and hides the dialog. Because the dialog is only
 * hidden, a later showDialog reopens the same list with the stored row reselected.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Context;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.CoordinateReferenceSystem;
import spatial.GseStringPool;
import spatial.event.SelectEvent;
import spatial.event.SelectListener;
import spatial.gse.GseReferenceSystem;
import spatial.model.CoordinateReferenceSystemListModel;
import spatial.model.SpatialExtenderModel;

public class SelectCoordinateSystemDialog extends CommonDialog
                                          implements ActionListener {

  private CoordinateReferenceSystemListModel model;
  private SpatialReferenceDialog parent;
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;

  /**
   * Holds SelectListener registrations as class/listener pairs; finalize sets it to null, and
   * fireSelectAction checks for that.
   */
  protected EventListenerList selectListeners;

  SpatialTable spatialTable;
  /**
   * Index of the last row confirmed with OK; it is 0 until then, so the first row is the initial
   * choice.
   */
  int selectedRow;
  /**
   * SelectListener's Class object, loaded on first use by classForName and then shared by every
   * instance because the field is static.
   */
  static Class selectListenerClass;


  public SelectCoordinateSystemDialog(
      SpatialReferenceDialog parent, String title) {
    super(parent, title, true, 14L);
    CommonTrace trace = new NavTrace(this, "SelectCoordinateSystemDialog()");

    this.parent = parent;
    initialize();
    buildDialog();
    buildList();
    trace.x();
  }

  private void initialize() {
    CommonTrace trace = new NavTrace(this, "initialize()");
    String[] columnHeaders = new String[3];
    columnHeaders[0] = GseStringPool.get(34);
    columnHeaders[1] = GseStringPool.get(35);
    columnHeaders[2] = GseStringPool.get(27);

    model = new CoordinateReferenceSystemListModel(columnHeaders);
    // The three buttons are fetched from the base dialog by flag value and grouped; each one
    // reports to actionPerformed here.
    okButton = getButton(2L);
    cancelButton = getButton(4L);
    helpButton = getButton(8L);

    ComponentGroup buttonGroup = new ComponentGroup();
    buttonGroup.add(okButton);
    buttonGroup.add(cancelButton);
    buttonGroup.add(helpButton);

    // Enter presses OK, which goes through the same selection path as a mouse click.
    getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    selectListeners = new EventListenerList();
    trace.x();
  }

  /**
   * This method returns the coordinate systems as a
   * CoordinateReferenceSystemListModel
   *
   * @return     a CoordinateReferenceSystemListModel of all the coordinate
   * system definitions for the database
   */
  public CoordinateReferenceSystemListModel getModel() {
    CommonTrace trace = new NavTrace(this, "getModel()");
    trace.x();

    return model;
  }

  private void buildDialog() {
    CommonTrace trace=new NavTrace(this, "buildDialog()");
    JLabel instructionLabel = new JLabel(GseStringPool.get(47));
    spatialTable = new SpatialTable(model, "3* == *", false);
    spatialTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This runs before buildList, so the model is still empty at this point; showDialog repeats
    // the call once rows exist.
    spatialTable.selectAndScrollToRow(selectedRow);

    // The outer panel gets blank labels on all four sides as padding; the inner panel in its
    // centre holds the instruction above the scrollable table.
    Container p1 = getPanel();
    p1.setLayout(new BorderLayout(5, 5));
    Container p2 = getPanel();
    p2.setLayout(new BorderLayout(5, 5));
    p1.add(BorderLayout.NORTH, new JLabel(" "));
    p1.add(BorderLayout.EAST, new JLabel(" "));
    p1.add(BorderLayout.WEST, new JLabel(" "));
    p1.add(BorderLayout.SOUTH, new JLabel(" "));
    p1.add(BorderLayout.CENTER, p2);
    p2.add(BorderLayout.NORTH, instructionLabel);
    p2.add(BorderLayout.CENTER, new JScrollPane(spatialTable));
    setClient(p1);
    pack();
    spatialTable.requestFocus();
    trace.x();
  }

  public void buildList() {
    CommonTrace trace = new NavTrace(this, "buildList()");

    // The test environment never touches a database and gets five fixed sample rows.
    if (!SpatialExtenderModel.getModel().getTestenv()) {
      Database db = null;
      db = this.parent.getDialogParent().getModel().getDatabase();

      try {
        // Connection errors are reported through the Context instead of being thrown, so the check
        // after getConnection is what stops the query from running without a connection.
        Context context = db.alter();
        Connection con = db.getConnection(context);
        if (context.getException() != null) {
          trace.write(context.getException());
          trace.x();
          return;
        }

        GseReferenceSystem gseCoordinateSystemObject = 
          new GseReferenceSystem(con);
        ResultSet cs = gseCoordinateSystemObject.getCoordinateSystems();

        // Each result row becomes one CoordinateReferenceSystem (string from column 1, int from
        // column 2, string from column 3), appended in the order the query returns them.
        while (cs.next()) {
          CoordinateReferenceSystem ref = new CoordinateReferenceSystem(cs.getString(1),
            cs.getInt(2), cs.getString(3)); 
          model.addRow(ref);
        }
      } catch (Exception se) {
        // Any exception is only traced. Rows already added stay in the model, so the dialog can
        // open with a partial or empty list.
        trace.write(se.toString());
      }
    } else {
      // Sample entries for the test environment
      model.addRow(new CoordinateReferenceSystem("DEF0", 0, "Default 0"));
      model.addRow(new CoordinateReferenceSystem("DEF1", 1, "Default 1"));
      model.addRow(new CoordinateReferenceSystem("DEF2", 2, "Default 2"));
      model.addRow(new CoordinateReferenceSystem("DEF3", 3, "Default 3"));
      model.addRow(new CoordinateReferenceSystem("DEF4", 4, "Default 4"));
    }

    trace.x();
  }

  public int getSelectedRow() {
    CommonTrace trace = new NavTrace(this, "getSelectedRow()");
    trace.x();

    return selectedRow;
  }

  public void setSelectedRow(int selectedRow) {
    CommonTrace trace = new NavTrace(this, "setSelectedRow()");

    this.selectedRow = selectedRow;
    // This needs spatialTable from buildDialog, which the constructor guarantees, but finalize
    // sets it to null again.
    spatialTable.selectAndScrollToRow(selectedRow);
    trace.x();
  }

  public void actionPerformed(ActionEvent e) {
    CommonTrace trace=new NavTrace(this, "actionPerformed()");

    // Only button events are handled here; other sources go to the base dialog.
    if (!(e.getSource() instanceof JButton)) {
      super.actionPerformed(e);

      return;
    }

    if ((JButton) e.getSource () == okButton) {

      int row = spatialTable.getSelectedRow();

      // getSelectedRow returns -1 when nothing is selected; in that case OK does nothing and the
      // dialog stays open.
      if (row >= 0) {
        selectedRow = row;

        CoordinateReferenceSystem ref = 
            (CoordinateReferenceSystem)model.getValueAt(selectedRow, 0);
        fireSelectAction(new SelectEvent(ref));
        setVisible(false);
      }
    }else {
      super.actionPerformed(e);
    }

    trace.x();
  }

  /**
   * Reselects the stored row each time, so a selection the user changed without pressing OK is
   * discarded.
   */
  public void showDialog() {
    CommonTrace trace = new NavTrace(this, "showDialog()");

    spatialTable.selectAndScrollToRow(selectedRow);
    setVisible(true);

    trace.x();
  }

  public void addSelectListener(SelectListener l) {
    CommonTrace trace=new NavTrace(this, "addSelectListener()");

    // The Class key is resolved once and cached; add, remove and fire must all use this same key
    // for lookups to match.
    selectListeners.add (selectListenerClass != null ? selectListenerClass :
        (selectListenerClass = classForName("spatial.event.SelectListener")),
                        l);
    trace.x();
  }

  public void removeSelectListener(SelectListener l) {
    CommonTrace trace = new NavTrace(this, "removeSelectListener()");

    selectListeners.remove (selectListenerClass != null ?
                                selectListenerClass :
                                (selectListenerClass = classForName
                                 ("spatial.event.SelectListener")),
                                  l );
    trace.x();
  }

  protected void fireSelectAction(SelectEvent e) {
    CommonTrace trace=new NavTrace(this, "fireSelectAction()");

    // The listener list is cleared in finalize()
    if (selectListeners == null) {
      return;
    }

    Object[] listeners = selectListeners.getListenerList();

    if (listeners.length > 0) {
      // getListenerList returns pairs laid out as class, listener, so the loop steps by two from
      // the last pair. With two listeners the array has four entries, i is 2 and then 0, and the
      // most recently added listener is notified first.
      for (int i = listeners.length - 2; i >= 0; i -= 2) {
        if (listeners[i] == (selectListenerClass != null ? selectListenerClass :
                             (selectListenerClass =
                              classForName("spatial.event.SelectListener")))) {
          ((SelectListener) listeners[i + 1]).selectDone(e);
        }
      }
    }

    trace.x();
  }

  private boolean shutDown() {
    CommonTrace trace = new NavTrace(this, "shutDown()");

    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);

    return true;
  }

  public void windowClosing(WindowEvent e) {
    CommonTrace trace = new NavTrace(this, "windowClosing");

    // After the base handling, the dialog is hidden and disposed, which releases its native
    // window.
    super.windowClosing(e);
    setVisible(false);
    dispose();
    trace.x();
  }

  public void windowOpened(WindowEvent e) {
    CommonTrace trace = new NavTrace(this, "windowOpened()");

    // Focus moves to OK only for this dialog's own open event; this overrides the focus the table
    // requested in buildDialog.
    if (e.getSource() == this) {
      okButton.requestFocus();
    }
    trace.x();
  }

  ///////////////////////////////////////////////////////////////////////////
  // *** finalize ***
  ///////////////////////////////////////////////////////////////////////////

  public synchronized void finalize () {
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    // Setting the fields to null drops references to the model, the parent and the widgets, and
    // the null listener list makes any later fireSelectAction return at once.
    model = null;
    parent = null;
    okButton = null;
    cancelButton = null;
    helpButton = null;
    selectListeners = null;
    spatialTable = null;

    try {
      // Anything thrown by the superclass finalizer is ignored, so the exit trace always runs.
      super.finalize();
    } catch (Throwable t) {
    }

    CommonTrace.exit(trace);
  }

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so listener methods can
   * look up the class without declaring a throws clause.
   */
  static Class classForName (String name) {
    try {
      return Class.forName (name);
    } catch (ClassNotFoundException _x) {
      throw new NoClassDefFoundError (_x.getMessage ());
    }
  }
}
