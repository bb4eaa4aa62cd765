/*
 * Lists every spatial table layer in the database of the given view so the user can pick one, and
 * sends the chosen layer to registered SelectListeners. The constructor runs initialize,
 * buildDialog and then buildList, so the table exists before buildList fills its model. buildList
 * opens two connections to the view's database: one for the query that returns all layers, and one
 * for geocoder lookups made while that query's rows are read. Each layer row becomes a
 * SpatialGseTableLayer that carries its attribute names and, when a geocoder exists for its
 * schema, table and column, that geocoder's mode and auto-geocoding flag. OK fires a SelectEvent
 * with the layer from the selected row and then closes the dialog with a window-closing event,
 * which disposes it.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Assertion;
import common.Context;

import calbefen.Database;
import calbefen.View;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.Geocoder;
import spatial.GeocoderMode;
import spatial.GseStringPool;
import spatial.SpatialGseTableLayer;
import spatial.SpatialLayer;
import spatial.SpatialTableLayer;
import spatial.event.SelectEvent;
import spatial.event.SelectListener;
import spatial.gse.GseGeocoder;
import spatial.gse.GseLayer;
import spatial.model.SelectSpatialTableLayerListModel;
import spatial.model.SpatialExtenderModel;

public class SelectSpatialTableLayerDialog extends CommonDialog
                                           implements ActionListener {

  private SelectSpatialTableLayerListModel model;
  /**
   * Source of the Database that buildList queries.
   */
  private View db2View;

  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;

  protected EventListenerList selectListeners;

  SpatialTable spatialTable;
  /**
   * Row index last taken on OK; it is 0 until then and is reselected by showDialog.
   */
  int selectedRow;
  SpatialViewLayerDialog parent;
  static Class selectListenerClass;


  public SelectSpatialTableLayerDialog(SpatialViewLayerDialog p,
      View db2View, String title) {
    super(p, title, true, 14L);
    this.parent = p;
    this.db2View = db2View;

    initialize();
    buildDialog();
    buildList();
  }

  private void initialize() {
    String[] columnHeaders = new String[4];
    columnHeaders[0] = GseStringPool.get(54);
    columnHeaders[1] = GseStringPool.get(55);
    columnHeaders[2] = GseStringPool.get(29);
    columnHeaders[3] = GseStringPool.get(30);

    model = new SelectSpatialTableLayerListModel(columnHeaders);
    okButton = getButton(2L);
    cancelButton = getButton(4L);
    helpButton = getButton(8L);

    ComponentGroup buttonGroup = new ComponentGroup();
    buttonGroup.add(okButton);
    buttonGroup.add(cancelButton);
    buttonGroup.add(helpButton);

    getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    selectListeners = new EventListenerList();
  }

  public SelectSpatialTableLayerListModel getModel() {
    return model;
  }

  private void buildDialog() {
    JLabel instructionLabel = new JLabel(
        GseStringPool.get(100));
    spatialTable = new SpatialTable(model, "== == == == == *");
    spatialTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // The model is still empty here because buildList runs after buildDialog.
    spatialTable.selectAndScrollToRow(selectedRow);

    Container p1 = getPanel();
    p1.setLayout(new BorderLayout(5, 5));
    Container p2 = getPanel();
    p2.setLayout(new BorderLayout(5, 5));
    p1.add (BorderLayout.NORTH, new JLabel(" "));
    p1.add (BorderLayout.EAST, new JLabel(" "));
    p1.add (BorderLayout.WEST, new JLabel(" "));
    p1.add (BorderLayout.SOUTH, new JLabel(" "));
    p1.add (BorderLayout.CENTER, p2);
    p2.add(BorderLayout.NORTH, instructionLabel);
    p2.add (BorderLayout.CENTER, new JScrollPane(spatialTable));
    setClient(p1);
    pack();
    spatialTable.requestFocus();
  }

  private void buildList() {
    CommonTrace trace=new NavTrace(this, "buildList");
    if (!SpatialExtenderModel.getModel().getTestenv()) {
      Database db2db = db2View.getDatabase();

      GseLayer gseLayer1Object = null;
    GseGeocoder gseGeocoderObject = null;
      Context gseContext1 = null;
    Context gseContext2 = null;
    Connection con1 = null;
      Connection con2 = null;

    boolean auto = false;
    String colName = "";
    String dataType = "";
    String schemaName = "";
    String spatialRef = "";
    String tabName = "";
    Vector AttributeVector;
    String[] Attributes;
    int type;
    int numberAttributes = 0;
    int numberMetadata = -1;
    int SRID = 0;
    int i = 0;

    // Clearing first means a rebuild replaces the rows instead of appending to them.
    model.clear();

      try {
        // Each helper object gets its own connection from a separate Context, so the layer result
        // set stays open while geocoder lookups run on the second connection.
        gseContext1 = db2db.alter();
        con1  = db2db.getConnection(gseContext1);

        // Errors from getConnection are carried in the Context rather than thrown; either failed
        // check ends buildList with the model still empty.
        if (gseContext1.getException() != null) {
          trace.write(gseContext1.getException());
          trace.x();
          return;
        }

          gseLayer1Object = new GseLayer(con1);

        gseContext2 = db2db.alter();
        con2  = db2db.getConnection(gseContext2);

        if (gseContext2.getException() != null) {
          trace.write(gseContext2.getException());
          trace.x();
          return;
        }

        gseGeocoderObject = new GseGeocoder(con2);

        ResultSet allTableLayers = gseLayer1Object.getAllTableLayers();

          while (allTableLayers.next()) {
            // Per-row values are reset at the start of each pass so a row cannot inherit fields
            // from the one before it.
            auto = false;
        colName = null;
        dataType = null;
        schemaName = null;
        spatialRef = null;
        tabName = null;
            type = -1;
            // Column 7 holds the attribute count, and the attribute names follow from column 8.
            // With a count of 3, columns 8, 9 and 10 are read.
            numberAttributes = allTableLayers.getInt(7);
            numberMetadata = -1;
          SRID = 0;
            AttributeVector = new Vector(numberAttributes);
            Assertion.check( numberAttributes>=0||numberAttributes<=10,"Class Invariant");

          // Attribute columns start at column 8
          if (numberAttributes > 0) {
                 Attributes = new String[numberAttributes];
                 for (i=0; i<numberAttributes; i++) {
                   AttributeVector.addElement(allTableLayers.getString(8 + i));
                 }
                 AttributeVector.copyInto(Attributes);
              }
            else if (numberAttributes == 0) {
              Attributes = new String[numberAttributes];
            }
            else {
              Attributes = null;
              trace.write("buildList() in SelectSpatialTableLayerDialog");
              trace.write("The number of Attributes should never = " +
                                                          numberAttributes);
            }

            boolean numGeocode = false;
            GeocoderMode gcMode = null;
            // Columns 18 to 20 give the schema, table and column used for the geocoder lookup. Ten
            // attributes would fill columns 8 to 17, which ends just before these.
            schemaName = allTableLayers.getString(18);
            tabName = allTableLayers.getString(19);
            colName = allTableLayers.getString(20);

            trace.write("\t** before Number attributes\n");
            // gcMode stays null unless a geocoder is registered, and auto is true only when
            // getGeocoder returned a mode whose auto-geocoding flag is set.
            if (gseGeocoderObject.isGeocoder(schemaName, tabName, colName)) {
              numGeocode = true;
              gcMode = getGeocoder(schemaName, tabName, colName,
                                   gseGeocoderObject);
              auto = gcMode != null && gcMode.isAutoGeocodingMode();
            }

        trace.write("\t** /Going to call model.addRow SSTLD");
        // The int in column 4 is used as an index into SpatialLayer.columnTypes, so it must be
        // within that array's bounds. Column 6 and the attribute count are passed along as the
        // last two arguments.
        model.addRow(new SpatialGseTableLayer (allTableLayers.getString(2),
                                               allTableLayers.getString(3),
                                               SpatialLayer.columnTypes[
                                         allTableLayers.getInt(4)],
                                         allTableLayers.getString(1),
                                         allTableLayers.getString(5),
                                         Attributes,
                                     auto,
                                     gcMode,
                                     schemaName,
                                     tabName,
                                     colName,
                                     allTableLayers.getInt(6),
                                         numberAttributes));
        trace.write("\t** \\Finished call to model.addRow SSTLD");
      } // end of while
      } catch (SQLException sqle) {
        // An SQLException ends the loop; rows added before it remain in the model.
        trace.write("\t** Couldn't build the list of all Spatail Table Layers in the SelectSpatialTableLayerDialog buildList() call ");
        trace.write(sqle);
      }
    }
    else {
      // Sample entries for the test environment
      String[] attributes = new String[0];
      // The test environment adds four fixed layers that share one sample geocoder and an empty
      // attribute array.
      Geocoder geocoder = new Geocoder("geocoder", 2, "properties");
      SpatialTableLayer stl = new SpatialTableLayer("table1", "Column1",
                            "Type1", "Schema1", "SpatialReference1",
                            attributes, true,  geocoder);
      model.addRow(stl);
      stl = new SpatialTableLayer("table2", "Column2",
                            "Type2", "Schema2", "SpatialReference2",
                            attributes, true,  geocoder);
      model.addRow(stl);
      stl = new SpatialTableLayer("table3", "Column3",
              "Type3", "Schema3", "SpatialReference3",
              attributes, true,  geocoder);
      model.addRow(stl);
      stl = new SpatialTableLayer("table4", "Column4",
              "Type4", "Schema4", "SpatialReference4",
              attributes, true,  geocoder);
      model.addRow(stl);
  }
    trace.x();
  }

  /**
   * Looks up the geocoder registered for one schema, table and column and returns its mode, or
   * null if there is none, the lookup fails, or this is the test environment.
   */
  private GeocoderMode getGeocoder(String schemaName, String tabName,
        String colName, GseGeocoder gseGeocoderObject) {
    CommonTrace trace = new NavTrace(this, "getGeocoder");
    GeocoderMode gcMode = null;
    int numberGeocoder = 0;
    int i = 0;

    ResultSet allGeocoders = null;
    boolean auto = false;

    // In the test environment nothing is queried and the method returns null.
    if (!SpatialExtenderModel.getModel().getTestenv()) {
      try {
        allGeocoders = gseGeocoderObject.getGeocoder(schemaName, tabName,
                                                     colName);
        // A new GeocoderMode is built for each row, so when several rows come back the last one
        // wins. For example, two rows leave numberGeocoder at 2 and gcMode from the second row. A
        // nonzero value in column 4 means auto geocoding.
        while (allGeocoders.next()) {
          numberGeocoder++;
          auto = (allGeocoders.getInt(4) != 0);
          gcMode = new GeocoderMode(allGeocoders.getString(1),
                                    allGeocoders.getInt(2),
                                    allGeocoders.getString(3),
                                    auto);
        }

        // Exactly one geocoder is expected for schemaName, tabName, colName
        Assertion.check(numberGeocoder == 1, "Class Invariant");
      }

      catch (RuntimeException re) {
        // A RuntimeException, including one from the count check above, is traced together with
        // the count. The mode built so far is still returned.
        trace.write("\t** <AssertException> from getGeocoder int " +
                                               "SpatialTableLayerListDialog");
        trace.write("\t** The geocoder count should be exactly one always, geocoderCount = "
                           + numberGeocoder
                           + "\n"
                           + re);
      }
      catch (SQLException sqle) {
        // On an SQLException the method returns whatever mode was built before the failure,
        // possibly null.
        trace.write("\t** Couldn't build the list of Spatail Table Layers in the addRow() of SpatialTableLayerListDialog  ");
      trace.write(sqle);
      }
    }

    trace.x();
  return gcMode;

  }

  public int getSelectedRow() {
    return selectedRow;
  }

  public void actionPerformed(ActionEvent e) {
    CommonTrace trace=new NavTrace(this, "actionPerformed()");
    Object eSrc = e.getSource();

    if (!(eSrc instanceof JButton)) {
      super.actionPerformed(e);

      return;
    }

    if ((JButton) eSrc == okButton) {
      selectedRow = spatialTable.getSelectedRow();
      // The value at column 2 of the selected row must be the SpatialTableLayer object itself for
      // this cast to succeed.
      fireSelectAction(new SelectEvent(
                           (SpatialTableLayer) model.getValueAt(selectedRow,2)));
      // After listeners are notified, a WINDOW_CLOSING event is sent through the window's own
      // event path, so closing with OK goes through windowClosing just as closing the window does.
      shutDown();
    }
    else {
      super.actionPerformed(e);
    }
    trace.x();
  }

  /**
   * Reselects the row confirmed last before showing the dialog.
   */
  public void showDialog() {
    spatialTable.selectAndScrollToRow(selectedRow);
    setVisible(true);
  }

  public void addSelectListener (SelectListener l) {
    selectListeners.add (selectListenerClass != null ? selectListenerClass :
        (selectListenerClass = classForName("spatial.event.SelectListener")),
                         l);
  }

  public void removeSelectListener (SelectListener l) {
    selectListeners.remove (selectListenerClass != null ?
                                selectListenerClass :
                                (selectListenerClass = classForName
                                 ("spatial.event.SelectListener")),
                                    l );
  }

  protected void fireSelectAction (SelectEvent e) {
    // The listener list is cleared in finalize()
    if (selectListeners == null) {
      return;
    }

    Object[] listeners = selectListeners.getListenerList();
    if (listeners.length > 0) {
        // Pairs are laid out as class, listener, and are walked from the end, so the listener
        // added last is called first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == (selectListenerClass != null ?
                                 selectListenerClass :
                                 (selectListenerClass =
                                  classForName ("spatial.event.SelectListener"
                                                )))) {
                ((SelectListener)listeners[i+1]).selectDone(e);
            }
        }
    }
  }

  private boolean shutDown() {
    CommonTrace trace = new NavTrace(this, "shutDown()");
    // The window closes through its normal event dispatch rather than by calling dispose here
    // directly.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }

  public void windowClosing(WindowEvent e) {
    CommonTrace trace = new NavTrace(this, "windowClosing");
    // The base handling runs first, then the dialog is hidden and disposed, so this instance
    // cannot be shown again after OK.
    super.windowClosing (e);
    setVisible(false);
    dispose();
    trace.x();
  }

  ///////////////////////////////////////////////////////////////////////////
  // *** finalize ***
  ///////////////////////////////////////////////////////////////////////////

  public synchronized void finalize () {
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    // Dropping these references leaves a null listener list, which makes fireSelectAction a no-op.
    model = null;
    db2View = null;
    okButton = null;
    cancelButton = null;
    helpButton = null;
    selectListeners = null;
    spatialTable = null;
  parent = null;

    try {
      super.finalize();
    } catch (Throwable t) {
    }

    CommonTrace.exit(trace);
  }

  /**
   * Turns a missing class into NoClassDefFoundError so callers need no checked-exception handling.
   */
  static Class classForName (String name) {
    try {
      return Class.forName (name);
    } catch (ClassNotFoundException _x) {
      throw new NoClassDefFoundError (_x.getMessage ());
    }
  }
}
