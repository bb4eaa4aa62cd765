package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketItemsArrayPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistManager;

import common.Assertion;
import common.ComboBox;
import common.Context;
import common.MessageDialog;
import common.SpinButton;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.AutoGeocoderGse;
import spatial.Geocoder;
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
import spatial.gse.GseReferenceSystem;
import spatial.model.SpatialExtenderModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * Dialog that creates a spatial table layer on one table, or edits an existing one. CREATE offers
 * every field. EDIT shows the stored layer with layer column, type, reference system and address
 * columns locked. Outcomes are reported to registered listeners as create and edit events.
 */
public class SpatialTableLayerDialog extends CommonDialog
    implements ActionListener,
               AssistListener,
               ItemListener,
               SloshBucketPanelListener,
               DocumentListener
{
   /**
    * The value is chosen by the constructor used and never changes afterwards.
    */
   public static final int CREATE = 1;
   public static final int EDIT   = 2;

   private int action;
   private int topGap;
   private int bottomGap;
   private SpatialTableLayer spatialTableLayer;
   private SpatialTableLayerListDialog parent;
   private Table db2Table;
   private JPanel idPanel;
   /**
    * Mirrors the checkbox and is written only in itemStateChanged.
    */
   private boolean enableGeocoder = false;
   /**
    * Size of the right-hand list when it was last handled; it lets sloshBucketItemStateChanged
    * ignore notifications that leave the count unchanged.
    */
   private int selectedColumnCount;

   // Buttons and labels.
   private JButton okButton;
   private JButton cancelButton;
   private JButton helpButton;
   private JButton selectLayerSchemaButton;
   private JButton selectLayerTableButton;
   private JLabel layerColumnLabel;
   private JLabel columnTypeLabel;
   private JLabel spatialReferenceNameLabel;
   private JLabel enableGeocoderLabel;
   private JLabel geocoderNameLabel;
   private JLabel precisionLevelLabel;
   private JLabel propertiesLabel;
   private JLabel selectColumnLabel;

   // ComboBoxes.
   private ComboBox layerColumns;
   private ComboBox columnTypes;
   private ComboBox spatialReferenceNames;

   // SloshBucketPanel containing addresss column data.
   private SpatialAddressListToList sloshBucketPanel;
   private String[] availableColumns = new String[0];
   private String[] selectedColumns  = new String[0];
   private JCheckBox enableGeocoderCheckBox;

   // Widgets associated with the firstGeocoder.
   private ComboBox geocoderNames;
   private SpinButton precisionLevels;
   private JTextArea properties;

   // to check the validity of the assist fields
   protected int listenerFlags;
   /**
    * Next free assist context id; each assisted widget gets its own id and flag.
    */
   protected int context;

   // event listener definitions
   protected EventListenerList createListeners;
   protected EventListenerList editListeners;
   protected EventListenerList deleteListeners;

   // Lazily loaded listener classes used as keys in the listener lists.
   static Class createListenerClass;
   static Class editListenerClass;
   static Class deleteListenerClass;


   /**
    * Creates a new SpatialTableLayerDialog
    *
    * @param parent The directly accessed parent dialog.
    * @param dialogTitle The title to be displayed for this dialog.
    * @param idPanel The common dialog id panel.
    */
   // create constructor
   public SpatialTableLayerDialog(SpatialTableLayerListDialog parent,
                                  Table table,
                                  String dialogTitle,
                                  JPanel idPanel)
   {
      super(parent,
            dialogTitle,
            true,
            14L);

      this.parent  = parent;
      this.db2Table = table;
      this.idPanel  = idPanel;

      action = CREATE;

      // initialize() creates the widgets that makeMainPanel lays out, so it must come first.
      initialize();
      makeMainPanel();
   }


   /**
    * Creates a new SpatialTableLayerDialog
    *
    * @param parent The directly accessed parent dialog.
    * @param dialogTitle The title to be displayed for this dialog.
    * @param idPanel The common dialog id panel.
    */
   // edit constructor
   public SpatialTableLayerDialog(SpatialTableLayerListDialog parent,
                                  Table table,
                                  String dialogTitle,
                                  JPanel idPanel,
                                  SpatialTableLayer spatialTableLayer)
   {
      super(parent,
            dialogTitle,
            true,
            14L);

      NavTrace thisTrace = new NavTrace(this, "SpatialReferenceListDialog()");

      this.parent  = parent;
      this.db2Table = table;
      this.idPanel  = idPanel;

      action = EDIT;
      // Set before initialize(), because setupEdit reads it.
      this.spatialTableLayer = spatialTableLayer;

      initialize();
      makeMainPanel();
      thisTrace.x();
   }


   /**
    *  Creates the GUI components which will make up the dialog.
    */
   private void initialize()
   {

      NavTrace thisTrace = new NavTrace(this, "initialize()");

      // Labels.
      layerColumnLabel         = new JLabel(GseStringPool.get(29), JLabel.LEFT);
      columnTypeLabel          = new JLabel(GseStringPool.get(57), JLabel.LEFT);
      spatialReferenceNameLabel = new JLabel(GseStringPool.get(58), JLabel.LEFT);
      enableGeocoderLabel      = new JLabel(GseStringPool.get(62), JLabel.LEFT);
      geocoderNameLabel        = new JLabel(GseStringPool.get(34), JLabel.LEFT);
      precisionLevelLabel      = new JLabel(GseStringPool.get(63), JLabel.LEFT);
      propertiesLabel          = new JLabel(GseStringPool.get(64), JLabel.LEFT);
      selectColumnLabel        = new JLabel(GseStringPool.get(59), JLabel.LEFT);

      // ComboBoxes.
      layerColumns              = new ComboBox(true, 10, 1, 258);
      // Editable so that a column name not in the list can be typed; itemStateChanged enables the
      // type choice for such a name.
      layerColumns.setEditable(true);
      // Item events from layerColumns reach itemStateChanged, which touches columnTypes.
      // columnTypes is created below, before setupLayerColumnList adds the first item.
      layerColumns.addItemListener(this);

      columnTypes               = new ComboBox(true, 10, 1, 258);
      spatialReferenceNames          = new ComboBox(true, 10, 1, 258);

      // AddressColumnList.
      sloshBucketPanel = new SpatialAddressListToList(
            new SloshBucketDefaultArrayList(GseStringPool.get(60), false),
            new SloshBucketDefaultArrayList(GseStringPool.get(61), false),
            true);

      selectedColumns = new String[0];
      enableGeocoderCheckBox = new JCheckBox(GseStringPool.get(62), false);

      // Geocoder widgets
      geocoderNames     = new ComboBox(true, 10, 20, 258);
      precisionLevels   = new SpinButton(10);
      properties          = new JTextArea();
      properties.setRows(5);
      properties.setColumns(4);
      // Initialize comboBoxes.
      setupLayerColumnList();
      setupColumnTypeList();
      setupSpatialReferenceNameList();
      setupAvailableColumns();
      setupGeocoderNames();
      setupPrecisionLevels();

      // Split the height difference between a combo box and a label into top and bottom gaps.
      int h = new JLabel("A").getPreferredSize().height;
      int delta = geocoderNames.getPreferredSize().height - h;
      bottomGap = delta / 2;
      topGap    = (delta % 2 == 0) ? bottomGap : bottomGap + 1;
      okButton      = getButton(2L);
      cancelButton   = getButton(4L);
      helpButton     = getButton(8L);
      selectLayerSchemaButton = new JButton(GseStringPool.get(0));
      selectLayerTableButton = new JButton(GseStringPool.get(0));

      // Listen to button clicks and ComboBox selections.
      okButton.addActionListener(this);
      helpButton.addActionListener(this);
      cancelButton.addActionListener(this);
      selectLayerSchemaButton.addActionListener(this);
      selectLayerTableButton.addActionListener(this);

      // Listen to changes in SloshBucketPanel data.
      sloshBucketPanel.getRightListPanel().addPanelListener(this);

      // Listen for changes in CheckBox.
      enableGeocoderCheckBox.addItemListener(this);

   // The geocoder widgets stay disabled until automatic geocoding is checked.
   geocoderNameLabel.setEnabled(false);
   precisionLevelLabel.setEnabled(false);
   propertiesLabel.setEnabled(false);
   geocoderNames.setEnabled(false);
   precisionLevels.setEnabled(false);
   properties.setEnabled(false);

      // Action specific GUI initialization.
      if (action == CREATE) {
         setupCreate();
      }
      else {
         // Runs after the checkbox listener is registered, so setupEdit's setSelected(true) fires
         // itemStateChanged, which sets enableGeocoder and enables the geocoder widgets. A stored
         // layer without automatic geocoding leaves the checkbox unchanged, so no event fires and
         // the widgets stay disabled.
         setupEdit();
      }

      setupAssistListener();

      createListeners = new EventListenerList();
      editListeners   = new EventListenerList();
      deleteListeners = new EventListenerList();

      thisTrace.x();
   }


   /**
    *  Specialized set up if this dialog encapsulates a CREATE operation.
    */
   private void setupCreate()
   {
      NavTrace thisTrace = new NavTrace(this, "setupCreate()");

      // Set up help context.
      setHelpPanelID(1);

      // Set Button Enablement
      okButton.setEnabled(true);
      columnTypes.setEnabled(true);

      // Set blank contents for all widgets.
      if (layerColumns.getItemCount() > 0)
         layerColumns.setSelectedIndex(0);
      columnTypes.setSelectedIndex(0);
      if (spatialReferenceNames.getItemCount() > 0)
         spatialReferenceNames.setSelectedIndex(0);
      enableGeocoderCheckBox.setSelected(false);
      if (geocoderNames.getItemCount() > 0)
         geocoderNames.setSelectedIndex(0);
      precisionLevels.setSpinValue(1);
      properties.setText("");
      // The status line is added here before the first showStatusInfo; sloshBucketItemStateChanged
      // writes hints into it later.
      addStatusLine();
      showStatusInfo(GseStringPool.get(116));
      thisTrace.x();
   }


   /**
    * Specialized set up if this dialog encapsulates a EDIT operation.
    */
   private void setupEdit()
   {
      NavTrace thisTrace = new NavTrace(this, "setupEdit()");

      // Set up help context.
      setHelpPanelID(2);

      // Set Content for all fields.
      layerColumns.setSelectedItem(
            spatialTableLayer.getLayerColumn());
      // In edit mode the layer column, type, reference system and address columns are fixed; only
      // the geocoding settings remain editable.
      layerColumns.setEnabled(false);
      columnTypes.setSelectedItem(
            spatialTableLayer.getColumnType());
      columnTypes.setEnabled(false);
      spatialReferenceNames.setSelectedItem(
            spatialTableLayer.getSpatialReferenceName());
      spatialReferenceNames.setEnabled(false);
      enableGeocoderCheckBox.setSelected(
            spatialTableLayer.getEnableAutomaticGeocoder());
      // Requires the stored layer to have a registered geocoder, even when automatic geocoding is
      // off.
      for (int i = 0; i < geocoderNames.getItemCount(); i++) {
         if (((Geocoder)geocoderNames.getItemAt(i)).getName().equals(
               spatialTableLayer.getRegisteredGeocoder().getName()))
            geocoderNames.setSelectedIndex(i);
      }
      precisionLevels.setSpinValue(
            spatialTableLayer.getRegisteredGeocoder().getPrecisionLevel());
      properties.setText(
            spatialTableLayer.getRegisteredGeocoder().getProperties());

      // Take the addresses currently associated with this table/layer and
      // set them up in the selected column list.
      sloshBucketPanel.setEnabled(false);
      // The left list holds available columns and the right list selected ones. The layer's input
      // columns are removed from the left before they are added on the right, so each column shows
      // in only one list.
      SloshBucketDefaultArrayList availPanel = (SloshBucketDefaultArrayList)sloshBucketPanel.getLeftPanel();
      SloshBucketDefaultArrayList selectPanel = (SloshBucketDefaultArrayList)sloshBucketPanel.getRightPanel(0);
      String [] selColumns = spatialTableLayer.getInputColumns();
      availPanel.removeItems(selColumns);

      selectPanel.addItems(selColumns, true);
      thisTrace.x();
   }


   /**
    *  Query for the non registered spatial columns in the currently selected table 
    *  add the column names to the layerColumns.
    */
   private void setupLayerColumnList()
   {
      NavTrace thisTrace = new NavTrace(this, "setuplayerColumnList()");
      // Cleared first so that a repeated call does not duplicate entries.
      layerColumns.removeAllItems();

      if ( !(SpatialExtenderModel.getModel().getTestenv()) ) {
         ResultSet rs = null; // Hold GseLayer.getTableNonRegisteredLayerColumns() result set.
         Database database = db2Table.getDatabase();
         String table = db2Table.getTableName();
         String schema = db2Table.getSchemaName();
         try {
            // get a Connection instance from Database object
            // then, uses the Connection instance to create a GseLayer instance
            Context tctx = database.alter();
            Connection con = database.getConnection(tctx);
            // Connection failures are reported through the context rather than thrown. They are
            // only traced, and the list stays empty.
            if (tctx.getException() != null) {
               thisTrace.write(tctx.getException());
               thisTrace.x();
               return;
            }
            GseLayer layer = new GseLayer(con);
            rs = layer.getTableNonRegisteredLayerColumns(schema, table);
            // Only the first result column, the column name, is used.
            while (rs.next()) {
               layerColumns.addItem(rs.getString(1));
            }
         } catch (SQLException e) {
            SpatialMessageHandler.show(getParentFrame(),e);
            thisTrace.write(e);
         }
      } else {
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
      thisTrace.x();
   }


   /**
    *  Reset the column types to the default columntypes. 
    *  add column type to columnTypes.
    */
   private void setupColumnTypeList()
   {
      NavTrace thisTrace = new NavTrace(this, "setupColumnTypeList()");
      int len = SpatialLayer.columnTypes.length;
      // This replaces the ComboBox created in initialize(). Anything set on columnTypes before
      // this call is lost, so configure it only after this method has run.
      columnTypes = new ComboBox(true, len, 1, 30);

      for (int i = 0; i < len; i++)
      {
         columnTypes.addItem(SpatialLayer.columnTypes[i]);
      }
      thisTrace.x();
   }


   /**
    *   query for the predefined spatial reference names in the database 
    *   add the spatial reference name to spatialReferenceNames.
    */
   private void setupSpatialReferenceNameList()
   {
      NavTrace thisTrace = new NavTrace(this, "setupSpatialReferenfeNameList()");
      if ( !(SpatialExtenderModel.getModel().getTestenv()) ) {
         Database database = db2Table.getDatabase();
         ResultSet rs = null;
         try {
            // get a Connection instance from Database object
            // then, uses the Connection instance to create a GseReferenceSystem instance         
            Context tctx = database.alter();
            Connection con = database.getConnection(tctx);
            if (tctx.getException() != null) {
               thisTrace.write(tctx.getException());
               thisTrace.x();
               return;
            }
            GseReferenceSystem ref = new GseReferenceSystem(con);
            rs = ref.getSpatialReferences();
            while (rs.next()) {
               spatialReferenceNames.addItem(rs.getString(1));
            }
         } catch (SQLException e) {
            SpatialMessageHandler.show(getParentFrame(),e);
            thisTrace.write(e);
         }
      } else {
         spatialReferenceNames.addItem("Spatial Reference Name 1");
         spatialReferenceNames.addItem("Spatial Reference Name 2");
         spatialReferenceNames.addItem("Spatial Reference Name 3");
         spatialReferenceNames.addItem("Spatial Reference Name 4");
         spatialReferenceNames.addItem("Spatial Reference Name 5");
      }
      thisTrace.x();
   }


   /**
    *  Query for the non spatial columns in the currently selected table, add
    *  the column names in the availableColumns.
    */
   private void setupAvailableColumns()
   {
      NavTrace thisTrace = new NavTrace(this, "setupAvailableColumns()");
      if ( !(SpatialExtenderModel.getModel().getTestenv()) ) {
         Database database = db2Table.getDatabase();
         ResultSet rs = null; // Hold GseLayer.getTableNonLayerColumns() result set.      
         String table = db2Table.getTableName();
         String schema = db2Table.getSchemaName();
         Vector columns = new Vector();
         try {
            // get a Connection instance from Database object
            // then, uses the Connection instance to create a GseLayer instance
            Context tctx = database.alter();
            Connection con = database.getConnection(tctx);
            if (tctx.getException() != null) {
               thisTrace.write(tctx.getException());
               thisTrace.x();
               return;
            }
            GseLayer layer = new GseLayer(con);
            rs = layer.getTableNonLayerColumns(schema, table);
            while (rs.next()) {
               columns.addElement(rs.getString(1));
            }
            // availableColumns is replaced only after the whole result set has been read. On
            // SQLException it keeps its previous value, which is empty on the first call.
            availableColumns = new String [columns.size()];
            columns.copyInto(availableColumns);
         } catch (SQLException e) {
            SpatialMessageHandler.show(getParentFrame(),e);
            thisTrace.write(e);
         }
      } else {
         availableColumns = new String[12];
         availableColumns[0] = "column 1";
         availableColumns[1] = "column 2";
         availableColumns[2] = "column 3";
         availableColumns[3] = "column 4";
         availableColumns[4] = "column 5";
         availableColumns[5] = "column 6";
         availableColumns[6] = "column 7";
         availableColumns[7] = "column 8";
         availableColumns[8] = "column 9";
         availableColumns[9] = "column 10";
         availableColumns[10] = "column 11";
         availableColumns[11] = "column 12";
      }
      ((SloshBucketDefaultArrayList)(sloshBucketPanel.getLeftPanel())).addItems(availableColumns, true);
      thisTrace.x();
   }


   /**
    *  query for the predefined geocoder names stored in the underlying database,
    *  add the geocoder names to geocoderNames.
    */
   private void setupGeocoderNames()
   {
      NavTrace thisTrace = new NavTrace(this, "setupGeocodeNames()");
      if ( !(SpatialExtenderModel.getModel().getTestenv()) ) {
         Database database = db2Table.getDatabase();
         ResultSet rs = null; // result set from getGeocodeNames()
         String table = db2Table.getTableName();
         String schema = db2Table.getSchemaName();
         try {
            // get a Connection instance from Database object
            // then, uses the Connection instance to create a GseGeocoder instance         
            Context tctx = database.alter();
            Connection con = database.getConnection(tctx);
            if (tctx.getException() != null) {
               thisTrace.write(tctx.getException());
               thisTrace.x();
               return;
            }
            GseGeocoder ref = new GseGeocoder(con);
            rs = ref.getGeocoderNames();
            while (rs.next()) {
               // Each row gives a name in column 1 and a gcid in column 2; actionPerformed reads
               // both back from the selected item.
               geocoderNames.addItem(new Geocoder(rs.getString(1), rs.getInt(2)));
            }
         } catch (SQLException e) {
            SpatialMessageHandler.show(getParentFrame(),e);
            thisTrace.write(e);
         }
      } else {
         geocoderNames.addItem(new Geocoder("geocoder 1", 1));
         geocoderNames.addItem(new Geocoder("geocoder 2", 2));
         geocoderNames.addItem(new Geocoder("geocoder 3", 3));
         geocoderNames.addItem(new Geocoder("geocoder 4", 4));
         geocoderNames.addItem(new Geocoder("geocoder 5", 5));
         geocoderNames.addItem(new Geocoder("geocoder 6", 6));
         geocoderNames.addItem(new Geocoder("geocoder 7", 7));
      }
      thisTrace.x();
   }


   /**
    *  Range value from 1 to 100
    */
   private void setupPrecisionLevels()
   {
      NavTrace thisTrace = new NavTrace(this, "setupPrecisionLevels()");
      // Precision runs from 1 to 100; setupCreate starts it at the lower bound.
      precisionLevels.setRange(1,100);
      thisTrace.x();
   }


   /**
    *  Assisted value widgets setup.
    */
   private void setupAssistListener()
   {
      NavTrace thisTrace = new NavTrace(this, "setupAssistListener()");
      context = 0;
      // layerColumns takes context 0, and context is left at 1 for any further assisted field.
      // listenerFlags starts at 0, meaning no field is invalid.
      layerColumns.setContext(new Integer(context++));
      listenerFlags = 0;
      layerColumns.addAssistListener(this);
      thisTrace.x();
   }


   /**
    *  Creates the main panel which encapsulates the various components which
    *  make up the dialog.  This has been separated out to allow this panel
    *  to be used in the context of differing type of parent components.
    */
   private void makeMainPanel()
   {
      NavTrace thisTrace = new NavTrace(this, "makeMainPanel()");

      Container selectionPanel = getPanel();
      Container outerPanel = getPanel();
      selectionPanel.setLayout(new BorderLayout(5,5));
      outerPanel.setLayout(new BorderLayout(15,15));
      selectionPanel.add("North", idPanel);
      selectionPanel.add("West", new JLabel(" "));
      selectionPanel.add("Center", outerPanel);
      selectionPanel.add("South", new JLabel(" "));
      selectionPanel.add("East", new JLabel(" "));

      outerPanel.add("North", makeTopPanel());
      outerPanel.add("Center", makeMiddlePanel());
      outerPanel.add("South", makeBottomPanel());

      // Needed so that windowClosing receives the event shutDown dispatches.
      addWindowListener(this);

      setClient(selectionPanel);
      // pack() runs after every panel is added, so the size reflects the full contents, and it
      // runs before the dialog is shown.
      pack();
      layerColumns.grabFocus();
      // The modal dialog is shown once the constructor has returned, so the caller has added its
      // create or edit listener before OK fires the event.
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            setVisible(true);
         }
      });

      thisTrace.x();
   }


   /**
    *  Creates and returns the panel on which the left and right button of 
    *  layerColumns and columnTypes and spatialReferenceNames comboBoxes lie.
    */
   private JPanel makeTopPanel()
   {
      NavTrace thisTrace = new NavTrace(this, "makeTopPanel()");
      JPanel p0 = getPanel();
      Container p1  = getPanel();
      Container p2  = getPanel();

      p0.setLayout(new BorderLayout(5,5));
      // Both grids have three rows, so each label lines up with the widget added to the same row.
      // The add order in p1 and p2 must match.
      p1.setLayout(new GridLayout(3, 1, 5, 5));
      p2.setLayout(new GridLayout(3, 1, 5, 5));

      p0.add("West", p1);
      p0.add("Center", p2);

      p1.add(layerColumnLabel);
      p1.add(columnTypeLabel);
      p1.add(spatialReferenceNameLabel);

      // Install the layer columns in p2
      p2.add(layerColumns);

      // Install the column types combobox
      Container p3 = getPanel();

      p3.setLayout(new BorderLayout(5,5));
      // Placing the combo West keeps it at its preferred width instead of stretching it across the
      // row.
      p3.add("West", columnTypes);
      p2.add(p3);

      // Install the spatial reference names
      Container p4 = getPanel();

      p4.setLayout(new BorderLayout(5,5));
      p4.add("West", spatialReferenceNames);
      p2.add(p4);


      thisTrace.x();
      return p0;
   }


   /**
    *  Creates and returns the middle of the right panel accroding to the UI design.
    */
   private JPanel makeMiddlePanel()
   {
      NavTrace thisTrace = new NavTrace(this, "makeMiddlePanel()");
      JPanel p1 = getPanel();
      p1.setLayout(new BorderLayout(5,5));

      p1.add("North", selectColumnLabel);
      p1.add("West", new JLabel("   "));
      p1.add("Center", sloshBucketPanel);

      thisTrace.x();
      return p1;
   }


   /**
    *  Creates and returns the panel on which the automatic geocoding is
    *  specifiled.
    */
   private JPanel makeBottomPanel()
   {
      NavTrace thisTrace = new NavTrace(this, "makeBottomPanel()");
      Container p0 = getPanel();
      Container p1  = getPanel();
      Container p2  = getPanel();
      Container p3  = getPanel();
      JPanel p4  = getPanel();

      p0.setLayout(new GridLayout(3, 1, 5, 5));
      // Three rows with only two widgets leave the row beside propertiesLabel empty. The text area
      // sits under the grid in p3.
      p1.setLayout(new GridLayout(3, 1, 5, 5));
      p2.setLayout(new BorderLayout(5,5));
      p3.setLayout(new BorderLayout(0,0));
      // p2 is North in p3, so the label grid keeps its preferred height and the properties area
      // fills the rest.
      p3.add("North", p2);
      p4.setLayout(new BorderLayout(5,5));
      p4.add("North", enableGeocoderCheckBox);
      p4.add("West", new JLabel("   "));
      p4.add("Center", p3);

      p2.add("West", p0);
      p2.add("Center", p1);

      p0.add(geocoderNameLabel);
      p0.add(precisionLevelLabel);
      p0.add(propertiesLabel);

      p1.add(geocoderNames);
      p1.add(precisionLevels);

      JScrollPane sc_properties = new JScrollPane(properties);
      sc_properties.getViewport().setExtentSize(new Dimension(300, 600));
      // Without wrapping, long property lines scroll horizontally in the scroll pane.
      properties.setLineWrap(false);
      p3.add("Center", sc_properties);
      thisTrace.x();
      return p4;
   }


   /**
    *  Handles button click events. On OK, builds the table layer from the
    *  widgets; for CREATE it calls doCreate() and, if automatic geocoding is
    *  enabled and the creation succeeded, doAutoGeocoding(); for EDIT it calls
    *  doAutoGeocoding() when automatic geocoding is enabled. The dialog is
    *  then closed.
    *
    * @param e  the action event.
    */
   public void actionPerformed(ActionEvent e)
   {
      NavTrace thisTrace = new NavTrace(this, "actionPerformed()");
      Object source = e.getSource();
      // Events from sources other than buttons are left to CommonDialog.
      if (!(source instanceof JButton)) {
         super.actionPerformed(e);
         return;
      }

      if ((JButton)source == okButton) { // the create layer action

         Geocoder geocoder = null;
         int gcid = 0;

         // The name and gcid come from the selected Geocoder item, and precision and properties
         // come from the widgets. A geocoder is built even when automatic geocoding is off, and
         // none when the database has no registered geocoder to select.
         if (geocoderNames.getSelectedItem() != null)
            geocoder = new Geocoder(((Geocoder)geocoderNames.getSelectedItem()).getName(),
                                       precisionLevels.getValue(),
                                       properties.getText(),
                                 ((Geocoder)geocoderNames.getSelectedItem()).getGcid());
         SpatialTableLayer spatialTableLayer = new SpatialTableLayer
               (
                db2Table.getTableName(),
                (String)layerColumns.getSelectedItem(),
                (String)columnTypes.getSelectedItem(),
                db2Table.getSchemaName(),
                (String)spatialReferenceNames.getSelectedItem(),
                selectedColumns,
                enableGeocoder,
                geocoder
               );

         if (action == CREATE) {
            boolean autoGeocoding = false;
            autoGeocoding = doCreate(spatialTableLayer);
            // Automatic geocoding is set up only when doCreate reports success. doCreate returns
            // false for every failure it catches.
            if (enableGeocoder && autoGeocoding)
                  doAutoGeocoding(geocoder, spatialTableLayer
               );
         }
         else if (action == EDIT) {
            if (enableGeocoder)
               doAutoGeocoding(geocoder, spatialTableLayer);
         }
         // The dialog closes whatever the outcome; failures have already been shown through
         // SpatialMessageHandler.
         shutDown();         
      }
      else {
         super.actionPerformed(e);
      }
      thisTrace.x();
   }


   /**
    * Registers the given table layer in the database and notifies the
    * create listeners. Returns whether the registration succeeded.
    */
   private boolean doCreate( SpatialTableLayer layer )
   {
      NavTrace thisTrace = new NavTrace(this, "doCreate()");
      boolean inProgress = true;
      boolean valid = true;
      showProgressIndicator(true);

      int msgCode = 0;
      if ( !(SpatialExtenderModel.getModel().getTestenv()) ) {

         // msgCode starts at 2 so the error text shows a positive code when failure happens before
         // registerSpatialLayer returns.
         int FAILED = 2; // msgCode > 0 for any return code >0  
         msgCode = FAILED;

         Database database = db2Table.getDatabase();
         Context tctx = null;
         Connection con = null;
         String schemaName = db2Table.getSchemaName();
         String tableName = db2Table.getTableName();
         int srid = -1;
         try {
            // get a Connection instance from Database object
            // then, uses the Connection instance to create a GseLayer instance
            tctx = database.alter();
            con = database.getConnection(tctx);
            if (tctx.getException() != null) {
               thisTrace.write(tctx.getException());
               thisTrace.x(false);
               return false;
            }
            GseLayer layr = new GseLayer(con);
            GseReferenceSystem ref = new GseReferenceSystem(con);

            // Only the first matching reference id is used, and any further rows are only traced.
            // With no matching row, getInt is called off a valid row and the resulting
            // SQLException is handled below.
            ResultSet rs = ref.getSpatialReferenceId(layer.getSpatialReferenceName());
            rs.next();
            srid = rs.getInt(1);
            thisTrace.write("the srid int doCreate is: " + srid);
            while (rs.next()) {
               thisTrace.write("other srid's: " + rs.getInt(1));
               thisTrace.write("This should never happend, you should only get one " +
                                 "matchingSpatial Reference Id, this is the " +
                                 "doCreate() call in SpatialTableLayerDialog.java" );
            }
            Assertion.check(rs.next() == false, "post condition");


            SpatialGseTableLayer tableLayer = new SpatialGseTableLayer(layer, schemaName, tableName, layer.getLayerColumn(), srid);

            msgCode = layr.registerSpatialLayer(tableLayer);
            Assertion.check(msgCode <= 0, "post condition");

            // The create event is fired only after registration has returned and its check has
            // passed.
            CreateEvent createEvt = new CreateEvent(tableLayer);
            fireCreateAction(createEvt);

         } catch (RuntimeException re) {
            // Any RuntimeException from the try block is reported here with the current msgCode.
            // It is 2 if registerSpatialLayer never returned, otherwise its result.
            String rm = re + "\n" +
                        "register layer returned something  > 0, " + "msgCode:" + msgCode +
                        "\n" + "There might be more than one spatial reference with the same name";
            SpatialMessageHandler.show(getParentFrame(),rm);
            valid = false;
         } catch (GseException ge) {
            SpatialMessageHandler.show(getParentFrame(),ge);
            valid = false;
         } catch (SQLException e) {
            SpatialMessageHandler.show(getParentFrame(),e);
            valid = false;
         }
      }
      else {
         // In the test environment the row goes straight into the parent's model with no database
         // work, and valid stays true.
         parent.getModel().addRow(layer);
         CreateEvent createEvt = new CreateEvent(layer);
         fireCreateAction(createEvt);
      }
      inProgress = false;
      showProgressIndicator(inProgress);
      thisTrace.x(valid);
      return valid;
   }


   /**
    *  Create/delete AutoGeocoder
    *
    */
   public void doAutoGeocoding(Geocoder geo, SpatialTableLayer layer
	   )
   {
      NavTrace thisTrace = new NavTrace(this, "doAutoGeocoding()");
      boolean inProgress = true;
      boolean valid = false;
      showProgressIndicator(true);
      if ( !(SpatialExtenderModel.getModel().getTestenv()) ) {

         int FAILED = 2; // msgCode > 0 for any return code >0
         int msgCode = FAILED;

         Database database = db2Table.getDatabase();
         String schemaName = db2Table.getSchemaName();
         String tableName = db2Table.getTableName();
         String layerColumn = layer.getLayerColumn();
         AutoGeocoderGse autoGC = null;
         Context tctx = null;
         Connection con = null;
         // using AutogeocodeGse object 
         int ENABLE_AUTOGC = 1;
         int DISABLE_AUTOGC = 3;
         int enableOrDisableAutogc = 0;

         try {
          // Enable or disable is chosen from the enableGeocoder field, which follows the checkbox,
          // not from a parameter.
          if (enableGeocoder) {
           enableOrDisableAutogc = ENABLE_AUTOGC;
           thisTrace.write("\t**  create autogc");
          }
          else  {
           enableOrDisableAutogc = DISABLE_AUTOGC;
           thisTrace.write("\t**  drop autogc");
          }

           //Create the autogeocoderGse
          
          autoGC = new AutoGeocoderGse(geo, true, schemaName, tableName, layerColumn,  enableOrDisableAutogc);

          // get a Connection instance from Database object
          // then, uses the Connection instance to create a GseGeocoder instance
          tctx = database.alter();
          con = database.getConnection(tctx);
          if (tctx.getException() != null) {
            thisTrace.write(tctx.getException());
            thisTrace.x(false);
            return;
          }

          GseGeocoder geocoder = new GseGeocoder(con);

          // invoke the methods to register AutoGeocoderGse
          if (enableGeocoder) {
            msgCode = geocoder.enableAutoGeocoding(autoGC);
          }
          else  {
            msgCode = geocoder.disableAutoGeocoding(autoGC);
          }

          Assertion.check(msgCode <= 0, "post condition");

          EditEvent editEvt = new EditEvent(layer);
          fireEditAction(editEvt);
          valid = true;

         } catch (RuntimeException re) {

            String rm =  re + "\n" +
                         "enableAutoGeocoing() returned something  > 0, " + "msgCode:" + msgCode + " OR " +
         	         "disableAutoGeocoing() returned something  > 0, " + "msgCode:" + msgCode;
         SpatialMessageHandler.show(getParentFrame(),rm);
            valid = false;
         } catch (GseException ge) {
         SpatialMessageHandler.show(getParentFrame(),ge);
         valid = false;
         }

      }
      else {
         EditEvent editEvt = new EditEvent(layer);
         fireEditAction(editEvt);
      }
      inProgress = false;
      showProgressIndicator(inProgress);
      thisTrace.x(valid);
   }


    /**
    * Implementation of the SloshBucketPanelListener interface, this method is called
    * by the toList whenever the item states within the arrays it contains change.
    *
    */

   public void sloshBucketItemStateChanged()
   {
      NavTrace thisTrace = new NavTrace(this, "slochBucketItemStateChanged()");
      Object[] strings = ((SloshBucketItemsArrayPanel)sloshBucketPanel.getRightPanel(0)).getAllItems();

      // Only a change in the number of selected items is acted on. Moving one column out and
      // another in at the same count leaves selectedColumns and the status line as they were.
      if (strings.length == selectedColumnCount)
         return;

      selectedColumnCount = strings.length;
      if (strings.length == 0) {
         okButton.setEnabled(false);
         selectedColumns = new String [0];
         showStatusInfo(GseStringPool.get(116));
      }
      else if (strings.length > 10) {
         // More than 10 selected columns disables OK and leaves selectedColumns holding the
         // previous selection. selectedColumnCount is already updated, so going back to 10 or
         // fewer rebuilds the array.
         MessageDialog md = new MessageDialog(parent.getParentFrame(), 
               "DBA7200E", null, MessageDialog.MSG_OK, null, true);
         okButton.setEnabled(false);
         clearStatusInfo();
         return;
      }
      else if (strings.length == 0) {
         // do nothing
      }
      else {
         // For 1 to 10 columns, OK is re-enabled and selectedColumns is rebuilt from the right
         // list; actionPerformed passes this array to the new layer.
         okButton.setEnabled(true);
         selectedColumns = new String [strings.length];
         for (int i = 0; i < strings.length; i++)
             selectedColumns [i] = (String) (strings[i]);
  
         // One, two and three columns each get their own status hint; four to ten clear the status
         // line.
         if (strings.length == 1) {
            showStatusInfo(GseStringPool.get(117));
         }
         else if (strings.length == 2) {
            showStatusInfo(GseStringPool.get(118));
         }
         else if (strings.length == 3) {
            showStatusInfo(GseStringPool.get(119));
         }
         else  {
            clearStatusInfo();
         }
         
      }
      thisTrace.x();
   }

       /**
    * Implementation of the ItemListener interface, this method is called
    * by any component whose state changes.
    *
    * @param e  the ItemEvent to be handled.
    */
   // If the checkbox is set, enable the geocoder related fields.
   public void itemStateChanged(ItemEvent e)
   {
      NavTrace thisTrace = new NavTrace(this, "itemStateChanged()");
      Object source = e.getItemSelectable();
      if (source == enableGeocoderCheckBox) {
         if (e.getStateChange() == ItemEvent.DESELECTED) {
            enableGeocoder = false;
            geocoderNameLabel.setEnabled(false);
            precisionLevelLabel.setEnabled(false);
            propertiesLabel.setEnabled(false);
            geocoderNames.setEnabled(false);
            precisionLevels.setEnabled(false);
            properties.setEnabled(false);
         }
         else { // state is selected
            enableGeocoder = true;
            geocoderNameLabel.setEnabled(true);
            precisionLevelLabel.setEnabled(true);
            propertiesLabel.setEnabled(true);
            geocoderNames.setEnabled(true);
            precisionLevels.setEnabled(true);
            properties.setEnabled(true);

         }
      }
      else if (source == layerColumns) {
         // When the entered name is one of the listed columns, the type combo is disabled; any
         // other typed name enables it.
         String layerColumnName = layerColumns.getText();
         if (layerColumns.containsObject(layerColumnName)) {
            columnTypes.setEnabled(false); 
         }
         else {
            columnTypes.setEnabled(true); 
         }
      }     
      thisTrace.x();
   }


   /**
    * Implementation of the AssistListener interface, listens for 'focus lost'
    * events and determines if the current item should be rejected or not
    */
   public void validityChanged(AssistEvent e) {
      NavTrace thisTrace = new NavTrace(this, "validityChanged()");
      boolean isValueValid = e.isValueValid();
      int context = ((Integer)e.getContext()).intValue();
      // Each assist context owns one flag, set while that field's value is invalid. OK is enabled
      // only when no flag is set.
      listenerFlags = AssistManager.setFlag(listenerFlags, context, !isValueValid);

      // cannot continue when a validity error exists
      if (listenerFlags == 0)
         okButton.setEnabled(true);
      else
         okButton.setEnabled(false);
      thisTrace.x();
   }

           /**
    * Adds the specified listener to the list that gets notified when a
    * new table layer has been created through this beans user interface.
    *
    * @param l  the listener to be added.
    */
   public void addCreateListener(CreateListener l) {
      NavTrace thisTrace = new NavTrace(this, "addCreateListener()");

      // The listener class is loaded on first use and cached in a static field. Add, remove and
      // fire must all use this same Class object, because fireCreateAction matches entries by
      // identity.
      createListeners.add((createListenerClass != null) ? createListenerClass :
                          (createListenerClass = loadClass("spatial.event.CreateListener")), l
                          );
      thisTrace.x();
   }



   /**
    * Removes the specified listener from the list that gets notified when a
    * new table layer has been created through this beans user interface.
    *
    * @param l  the listener to be removed.
    */
   public void removeCreateListener(CreateListener l) {
     NavTrace thisTrace = new NavTrace(this, "removeCreateListener");
     createListeners.remove((createListenerClass != null) ? createListenerClass :
                            (createListenerClass = loadClass("spatial.event.CreateListener")), l
                            );
     thisTrace.x();
   }


   /**
    * Notifies any registered listeners of the fact that a new table layer
    * has been created through the users interaction with this bean.
    *
    * @param evt  the CreateEvent encapsulating the details of the
    *             table layer which was created.
    */
   protected void fireCreateAction(CreateEvent evt)
   {
      NavTrace thisTrace = new NavTrace(this, "fireCreateAction()");
      // The listener lists are created only at the end of initialize(), so an event fired before
      // then is dropped here instead of failing.
      if(createListeners == null) {
         return;
      }

      Object[] listeners = createListeners.getListenerList();
      if (listeners.length > 0) {
         // EventListenerList keeps pairs of listener class and listener in one flat array, so the
         // walk starts at length-2 and steps by two. With two listeners the array has 4 entries
         // and i takes 2, then 0, so the most recently added listener is notified first.
         for (int i=listeners.length-2; i >= 0; i-=2) {
            // The Class objects are compared by reference, which works because every entry was
            // added under the cached class.
            if (listeners[i] == ((createListenerClass != null) ? createListenerClass :
                                 (createListenerClass = loadClass("spatial.event.CreateListener")))
               ) {


               ((CreateListener) listeners[i+1]).createDone(evt);
            }
         }
      }
      thisTrace.x();
   }



   /**
    * Adds the specified listener to the list that gets notified when a
    * new table layer has been changed through this beans user interface.
    *
    * @param l  the listener to be added.
    */
   public void addEditListener(EditListener l) {
      NavTrace thisTrace = new NavTrace(this, "addEditListener()");
      editListeners.add((editListenerClass != null) ? editListenerClass :
                        (editListenerClass = loadClass("spatial.event.EditListener")), l
                        );
      thisTrace.x();
   }


   /**
    * Removes the specified listener from the list that gets notified when a
    * new table layer has been changed through this beans user interface.
    *
    * @param l  the listener to be removed.
    */
   public void removeEditListener(EditListener l) {
      NavTrace thisTrace = new NavTrace(this, "removeEditListener()");
      editListeners.remove((editListenerClass != null) ? editListenerClass :
                           (editListenerClass = loadClass("spatial.event.EditListener")), l
                           );
      thisTrace.x();
   }


 /**
    * Notifies any registered listeners of the fact that a new table layer
    * has been edited through the users interaction with this bean.
    *
    * @param evt  the EditEvent encapsulating the details of the
    *             table layer which was edited.
    */
   protected void fireEditAction(EditEvent evt)
   {
      NavTrace thisTrace = new NavTrace(this, "fireEditAction()");

      if(editListeners == null) {
         return;
      }

      Object[] listeners = editListeners.getListenerList();
      if (listeners.length > 0) {
         for (int i=listeners.length-2; i >= 0; i-=2) {
            if (listeners[i] == ((editListenerClass != null) ? editListenerClass :
                                 (editListenerClass = loadClass("spatial.event.EditListener")))) {
                 ((EditListener) listeners[i+1]).editDone(evt);
            }
         }
      }
      thisTrace.x();
   }



   /**
    * Adds the specified listener to the list that gets notified when a
    * table layer has been deleted through this beans user interface.
    * This corresponds (in the user interface world) to a "clear table layer".
    *
    * @param l  the listener to be added.
    */
   public void addDeleteListener(DeleteListener l) {
      NavTrace thisTrace = new NavTrace(this, "addDeleteListener()");
      deleteListeners.add((deleteListenerClass != null) ? deleteListenerClass :
                          (deleteListenerClass = loadClass("spatial.event.DeleteListener")), l
                          );
      thisTrace.x();
   }


   /**
    * Removes the specified listener from the list that gets notified when a
    * table layer has been deleted through this beans user interface.
    *
    * @param l  the listener to be removed.
    */
   public void removeDeleteListener(DeleteListener l) {
      NavTrace thisTrace = new NavTrace(this, "removeDeleteListener()");
      deleteListeners.remove((deleteListenerClass != null) ? deleteListenerClass :
                             (deleteListenerClass = loadClass("spatial.event.DeleteListener")), l
                             );
      thisTrace.x();
   }


   /**
    * Notifies any registered listeners of the fact that a new table layer
    * has been deleted through the users interaction with this bean.
    *
    * @param evt  the DeleteEvent encapsulating the details of the
    *             table layer which was deleted
    */
   protected void fireDeleteAction(DeleteEvent evt)
   {
      NavTrace thisTrace = new NavTrace(this, "fireDeleteAction()");

      if(deleteListeners == null) {
         return;
      }

      Object[] listeners = deleteListeners.getListenerList();

      if (listeners.length > 0) {
         for (int i=listeners.length-2; i >= 0; i-=2) {
            if (listeners[i] == ((deleteListenerClass != null) ? deleteListenerClass :
                                 (deleteListenerClass = loadClass("spatial.event.DeleteListener")))) {
               ((DeleteListener) listeners[i+1]).deleteDone(evt);
            }
         }
      }
      thisTrace.x();
   }


   private boolean shutDown()
   {
      NavTrace thisTrace = new NavTrace(this, "shutDown()");
      // Closing goes through a WINDOW_CLOSING event so that windowClosing runs. That depends on
      // the dialog being registered as its own window listener in makeMainPanel.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      thisTrace.x(true);
      return true;
   }

   public void windowClosing(WindowEvent e)
   {
      NavTrace thisTrace = new NavTrace(this, "windowClosing");
      // The superclass handler runs first, then the dialog is hidden and disposed, which releases
      // its native window.
      super.windowClosing(e);
      this.setVisible(false);
      this.dispose();
      thisTrace.x();
   }


   /**
    * Frees the resources allocated by this instance.
    */
   public synchronized void finalize()
   {
      CommonTrace trace = CommonTrace.create(this, "finalize()");
      this.spatialTableLayer = null;
      this.parent = null;
      this.db2Table = null;
      this.idPanel = null;
      this.okButton = null;
      this.cancelButton = null;
      this.helpButton = null;
      this.selectLayerSchemaButton = null;
      this.selectLayerTableButton = null;
      this.layerColumnLabel = null;
      this.columnTypeLabel = null;
      this.spatialReferenceNameLabel = null;
      this.enableGeocoderLabel = null;
      this.geocoderNameLabel = null;
      this.precisionLevelLabel = null;
      this.propertiesLabel = null;
      this.selectColumnLabel = null;
      this.layerColumns = null;
      this.columnTypes = null;
      this.spatialReferenceNames = null;
      this.sloshBucketPanel = null;
      this.availableColumns = null;
      this.selectedColumns  = null;
      this.enableGeocoderCheckBox = null;
      this.geocoderNames = null;
      this.precisionLevels = null;
      this.properties = null;
      this.createListeners       = null;
      this.editListeners         = null;
      this.deleteListeners       = null;

      // Anything thrown by super.finalize() is discarded, so the trace exit below always runs.
      try {
       super.finalize();
      } catch (Throwable e) {
      }
      CommonTrace.exit(trace);
   }


   /**
    * invoke the Class.forName() method, and catch any ClassNotFoundException
    * and express the problem as a NoClassDefFoundError
    */
   static Class loadClass(String name)
   {
      try {
        // The checked ClassNotFoundException becomes an Error, so the listener methods need no
        // throws clause.
        return Class.forName(name);
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
   }
}
