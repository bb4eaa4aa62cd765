/*
 * Lists the spatial layers defined on one view in a table and lets the user create, view and
 * delete them. The constructor builds the buttons and table model, gets two database connections
 * (one wrapped in a GseLayer for layer queries, one in a GseGeocoder for geocoder queries), lays
 * out the window, then fills the table from the layer result set. Table selection decides which
 * buttons are enabled. The create and delete sub-dialogs call back through createDone and
 * deleteDone, which re-query and rebuild the rows through refresh. In the test environment no
 * connections are made and the table is never filled.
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
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

import spatial.GeocoderMode;
import spatial.GseStringPool;
import spatial.SpatialGseTableLayer;
import spatial.SpatialLayer;
import spatial.SpatialViewLayer;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.event.DeleteEvent;
import spatial.event.DeleteListener;
import spatial.gse.GseGeocoder;
import spatial.gse.GseLayer;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialViewLayerListModel;

//  
// S P A T I A L V I E W L A Y E R L I S T D I A L O G
//
public class SpatialViewLayerListDialog extends CommonDialog
    implements ListSelectionListener,
               CreateListener,
               DeleteListener
{
    //----------------
    //  Class data
    //----------------

    final static int CREATE = 0x01;

    /**
     * Each flag occupies its own bit, so CREATE and EDIT can be combined with | and tested with &
     * without clashing.
     */
    final static int EDIT   = 0x01 << 0x01; // 0x02



   
    //----------------------
    //  Instance data
    //----------------------

    // - Top level window 
    private JButton createButton;
    private JButton viewButton;
    /**
     * Enabled for one or more selected rows; viewButton is enabled only for exactly one, because
     * viewing opens only the first selected row.
     */
    private JButton deleteButton; 
    private JButton closeButton;
    private JButton helpButton;

    // - Attributes
    private SpatialViewLayerListModel model;
    /**
     * Its rows come from model, and column 0 of each row holds the SpatialViewLayer object that
     * the view and delete actions read back.
     */
    private SpatialTable      spatialTable;
    private View        db2View      = null;
    private JPanel            idPanel;

    // - Database
    private GseLayer gseLayer = null;
    /**
     * Stays null in the test environment or when either connection fails; buildList then leaves
     * the model untouched.
     */
    private GseGeocoder gseGeocoder = null;




    //-----------------
    //  Constructors
    //-----------------

    public SpatialViewLayerListDialog(JFrame frame, View view, String title)
    {
         // Close and Help buttons
         super(frame, title, false, 24L);

         CommonTrace  trace = new NavTrace(this, "SpatialViewLayerListDialog()");

         // The view must be stored before the calls below, because initDatabaseConnection,
         // makeIDPanel and buildList all read it.
         db2View = view;

         // Create dialog
         initialize();

         // init any database connections
         initDatabaseConnection();
         
                 
         // Build interface
         buildDialog(frame);

         // Initialize list
         buildList();

         // The order above matters: buildList needs the connections from initDatabaseConnection
         // and the table created in buildDialog, whose row count it checks when the list is empty.
         trace.x();
    }



    //--------------------
    //  Private methods
    //--------------------

    private void initialize()
    {

         CommonTrace trace = new NavTrace(this, "initialize()");

         // Column names for the model
         String[] names = new String[2];
         // Two header strings give the table two columns; deleteSpatialViewLayers builds a
         // three-column variant with an extra leading column.
         names[0] = GseStringPool.get(29);
         names[1] = GseStringPool.get(66);
                               
         // Make model
         model = new SpatialViewLayerListModel(names);                           

         // Create components
         createButton = new JButton(GseStringPool.get(11));
         viewButton   = new JButton(GseStringPool.get(14));
         deleteButton = new JButton(GseStringPool.get(15));
         closeButton  = getButton(16L);
         helpButton   = getButton(8L);

         // Associating the mnemonic code
         createButton.setMnemonic(GseStringPool.getMnemonicCode(11));
         viewButton.setMnemonic(GseStringPool.getMnemonicCode(14));
         deleteButton.setMnemonic(GseStringPool.getMnemonicCode(15));

         // Make a component group to fill rhs
         ComponentGroup compGroup = new ComponentGroup();
         compGroup.add(createButton);
         compGroup.add(viewButton);
         compGroup.add(deleteButton);
         
         // Make a button group to fill rhs
         ComponentGroup buttonGroup = new ComponentGroup();
         buttonGroup.add(closeButton);
         buttonGroup.add(helpButton);


         // Set the default button 
         JRootPane rp = getRootPane();
         // Pressing Enter in the dialog activates Close rather than Create, View or Delete.
         rp.setDefaultButton(closeButton);
         
         // Add listener
         createButton.addActionListener(this);
         viewButton.addActionListener(this);
         deleteButton.addActionListener(this);
         // Close and Help share this listener but are not matched in actionPerformed, so their
         // clicks fall through to the superclass handler.
         closeButton.addActionListener(this);
         helpButton.addActionListener(this);
         
         // Set initial state
         createButton.setEnabled(true);
         // View and Delete start disabled because nothing is selected yet; valueChanged enables
         // them once rows are picked.
         viewButton.setEnabled(false);
         deleteButton.setEnabled(false);
         closeButton.setEnabled(true);
         helpButton.setEnabled(true);


         trace.x();

    }

    //
    // I N I T D A T A B A S E C O N N E C T I O N
    //
    private void initDatabaseConnection()
    {
       CommonTrace trace = new NavTrace(this, "initDatabaseConnection");
       // Under the test environment both GSE helpers stay null, and buildList checks for that
       // before querying.
       if(SpatialExtenderModel.getModel().getTestenv())
       {
         trace.x();
         return;
       }
          
       try
       {
          Database db = getView().getDatabase();
          // A fresh context is taken for each connection, and its exception is checked after
          // getConnection, so a failure is reported through the context rather than thrown.
          Context context = db.alter();
          Connection c = db.getConnection(context);
          if(context.getException() != null)
          {
             trace.write(context.getException());
             trace.x();
             return;
          }         
          // If the first connection fails, the method returns before either helper is built; if
          // only the second fails, gseLayer exists but gseGeocoder stays null, and buildList still
          // skips the query because it needs both.
          gseLayer = new GseLayer(c);
          
          context = db.alter();
          c = db.getConnection(context);
          if(context.getException() != null)
          {
             trace.write(context.getException());
             trace.x();
             return;
          }         
          gseGeocoder = new GseGeocoder(c);          
       }
       catch(Exception e)
       {
          // Any other exception while creating the helpers is traced and swallowed, so the dialog
          // still opens with an empty list.
          trace.write("\t ** Could not create a GseLayer()" +
                      "in the SpatialTableLayerListDialog");
          trace.write(e); 
       }
       trace.x();
       return;
    }
 


    //
    // B U I L D  D I A L O G
    //
    private void buildDialog(JFrame frame)
    {
         CommonTrace trace = new NavTrace(this, "buildDialog()");  
         // System - Instance
         idPanel = makeIDPanel();

         // Make table presentation
         spatialTable = new SpatialTable(model, "== *");
         spatialTable.clearSelection();
         // The listener is added after clearSelection, so the initial clearing does not trigger
         // valueChanged.
         spatialTable.getSelectionModel().addListSelectionListener(this);
       
         // Make button panel to go on right side
         JButton buttonArray[] = { createButton, viewButton, deleteButton };
         // Only Create, View and Delete go in this side panel; Close and Help come from the
         // superclass.
         SpatialButtonPanel buttonPanel = new SpatialButtonPanel(buttonArray);
         
         // The top level panels
         Container topPanel    = getPanel();
         Container centerPanel = getPanel();
      
         // Layouts
         topPanel.setLayout(new BorderLayout(5,5));
         centerPanel.setLayout(new BorderLayout(5,5));
         
         // Add to top
         topPanel.add("North", idPanel);
         topPanel.add("Center", centerPanel);

         // Make an extra border 
         topPanel.add("East",  new JLabel(" "));
         topPanel.add("West",  new JLabel(" "));
         topPanel.add("South", new JLabel(" "));
      
         // Build center
         JScrollPane scrollPane = new JScrollPane(spatialTable);
         centerPanel.add("Center", scrollPane);
         centerPanel.add("East",  buttonPanel);

         // Add listener
         addWindowListener(this);

         // Show dialog
         setClient(topPanel);
         pack();

         trace.x();
    }



    //
    // M A K E  I D P A N E L
    //
    private JPanel makeIDPanel()
    {
         CommonTrace trace = new NavTrace(this, "makeIDPanel()");  

         Database db = null;

         // Default
         String systemName   = "System";
         String instanceName = "Instance";
         String databaseName = "Database";
         String viewName = "View";

         // Without a view, the header keeps the four placeholder words and reads "System -
         // Instance - Database - View".
         if(db2View != null)
         {
            db          = db2View.getDatabase();
            // The header is built from the view's database, its instance and that instance's
            // system, joined with " - " in that order.
            systemName   = db.getInstance().getSystem().getName();
            instanceName = db.getInstance().getInstanceName();
            databaseName = db.getName();
            viewName = db2View.getName();
         }


         // Header for page
         String id = systemName + " - " +
                     instanceName + " - " +
                     databaseName + " - " +
                     viewName; 

         String[] list = new String[1];
         list[0] = id;
         // Each call builds a new panel, so the create and view sub-dialogs each get their own
         // copy of the header.
         JPanel panel = new SpatialTextPanel(list);

         trace.x();
         return panel;
    }


    //
    // G E T  M O D E L
    //
    public SpatialViewLayerListModel getModel()
    {
         CommonTrace trace = new NavTrace(this, "getModel()");  
         trace.x();
         return model;
    }

    //
    // G E T V I E W
    //
    public View getView()
    {
         CommonTrace trace = new NavTrace(this, "getView()");  
         trace.x();
         return db2View;
    }


    //
    // B U I L D L I S T
    //
    private void buildList()
    {
         CommonTrace trace = new NavTrace(this, "buildList()");  

         // The progress indicator is switched on before the query and off at the end on every
         // path, including an SQLException, because that exception is caught inside.
         showProgressIndicator(true);
         // The model is cleared and reloaded only when real connections exist; otherwise the
         // existing rows are left as they are.
         if(!SpatialExtenderModel.getModel().getTestenv() && gseLayer != null && gseGeocoder != null)
         {
            // View Name/Schema?
            String viewName    = getView().getViewName();
            String schemaName  = getView().getSchemaName();

            String layerName = null;
            String layerSchema = null;
            String layerTable = null;
            String columnName = null;
            String type = null;
            
            int    srid = -1;
            int    numAtt = 0x0;
            
            String gcKey = null;
            String stKey = null;
            String attKey = null;
            
            // Clearing first means a refresh replaces the rows instead of appending duplicates.
            model.clear();      
            
            try
            {
               // Get necessary arguments...
               ResultSet rs = gseLayer.getViewLayers(schemaName, viewName);
               while(rs.next())
               {
                  // The per-row variables are reset at the top of each iteration so no value
                  // carries over from the previous row.
                  layerName = null;
                  layerSchema = null;
                  layerTable = null;
                  columnName = null;
                  type = null;
                  srid = -1;
                  
                  // The number of attributes in the list
                  numAtt = rs.getInt(7);
                  String[] attList = null;
                  // The number of attributes go into a vector then there is
                  // a transfer to a String[]

                  Vector v = new Vector(numAtt);
                  Assertion.check(numAtt >= 0 || numAtt <= 10,
                                  "Class Invariant");
                  
                  // A count of zero gives an empty array. A negative count gives a null attList,
                  // is only traced, and the row is still added.
                  if(numAtt > 0) {                     
                     attList = new String[numAtt];
                     for(int i = 0; i < numAtt; i++)
                        v.addElement(rs.getString(8+i));
                     v.copyInto(attList);
                  } else if(numAtt == 0) {
                     attList = new String[0];
                  } else {
                     attList = null;
                     trace.write("buildList() int SpatialTableLayerListDialog");
                     trace.write("The number of Attributes " +
                                 "should never = " + numAtt);
                  }                  

               
                  // Columns 18 to 20 hold the three keys that identify the layer's geocoder. They
                  // are read whatever the attribute count, so attributes may occupy at most
                  // columns 8 to 17.
                  gcKey = rs.getString(18);
                  stKey = rs.getString(19);
                  attKey = rs.getString(20);

                  //generate the geocoder from the geoedeticschema
                  boolean auto = false;
                  GeocoderMode gcMode = null;
                  trace.write("\t** before Number attributes\n");
                  
                  // When the keys name a geocoder, its mode is looked up and auto is taken from
                  // it. Otherwise, or when the lookup returns null, a default mode ("", 1, "",
                  // false) is used with auto left false.
                  if(gseGeocoder.isGeocoder(gcKey,
                                            stKey,
                                            attKey))
                  {
                     gcMode = getGeocoder(gcKey,
                                          stKey,
                                          attKey);                     
                     if(gcMode == null)
                        gcMode = new GeocoderMode("", 1, "", auto);
                     auto = gcMode.isAutoGeocodingMode();                     
                  }
                  else
                     gcMode = new GeocoderMode("", 1, "", auto);
                  
                  trace.write("\t** /Going to call model.addRow STLLD");
                  
                  // Populate model
                  layerName  = rs.getString(1);
                  layerSchema  = rs.getString(2);
                  layerTable   = rs.getString(3);
                  // Column 4 is an index into SpatialLayer.columnTypes, so a value outside that
                  // array's range throws here.
                  type  = SpatialLayer.columnTypes[rs.getInt(4)];
                  columnName  = rs.getString(5);
                  srid  = rs.getInt(6);
                  
                  // The same three keys are passed twice, together with the derived auto flag,
                  // mode, srid and attribute count, so that the row carries the full geocoder
                  // setup.
                  model.addRow(new SpatialViewLayer(layerSchema, layerTable, type,
                                                    layerName,
                                                    new SpatialGseTableLayer(stKey,
                                                                             attKey,
                                                                             type,
                                                                             gcKey,
                                                                             columnName,
                                                                             attList,
                                                                             auto,
                                                                             gcMode,
                                                                             gcKey,
                                                                             stKey,
                                                                             attKey,
                                                                             srid,
                                                                             numAtt)));
                  trace .write("\t** \\Called model.addRow STLLD");
                  
               }
            }
            catch(SQLException sqlE)
            {
               // An SQL failure stops the loop but keeps the rows already added, so the table may
               // show a partial list.
               trace.write("\t** Couldn't build the list of Spatail Table Layers in the" +
                           "SpatialTableLayerListDialog buildList() call ");

               trace.write(sqlE);                  
            }
            
         }


         // Check empty condition
         if(spatialTable.getRowCount() == 0)
         {
            // With no rows, View and Delete are forced off, because no selection event will arrive
            // to update them.
            viewButton.setEnabled(false);
            deleteButton.setEnabled(false);
         }
         showProgressIndicator(false);

         trace.x();
    }

    /**
     * Looks up the geocoder for one layer by its three keys and builds a GeocoderMode from result
     * columns 1 to 4. Column 4 is non-zero when automatic geocoding is on.
     */
    private GeocoderMode getGeocoder(String gk, String sk, String ag)
    {
       CommonTrace trace = new NavTrace(this, "getGeocoder");
       ResultSet rs = null;
       GeocoderMode mode = null;
       int gCount = 0x0;
       // In the test environment, or when the query finds no rows, null is returned and buildList
       // substitutes its default mode.
       if(!SpatialExtenderModel.getModel().getTestenv())
       {
                     
          String geocoderName = null;
          int spaceType = 0x0;
          String geocoderFormat = null;
             
          try
          {
             rs = gseGeocoder.getGeocoder(gk, sk, ag);
             // Every row overwrites mode, so if several rows match, the last one wins; gCount
             // records how many matched.
             while(rs.next())
             {
                ++gCount;
                geocoderName    = rs.getString(1);
                spaceType       = rs.getInt(2);                  
                geocoderFormat  = rs.getString(3);                    
                boolean autoGeocodingMode = (rs.getInt(4) != 0);
                mode = new GeocoderMode(geocoderName,
                                        spaceType,
                                        geocoderFormat,
                                        autoGeocodingMode);                  
             }
                  
             // There should only be one
             // geocoder for this layer
             Assertion.check(gCount == 1, 
                             "Class Invariant");
          }
          catch(RuntimeException ae)
          {
             // Any RuntimeException in the block is traced with the count, and the mode built so
             // far (possibly null) is still returned.
             trace.write("\t** <AssertException> from getGeocoder int SpatialViewLayerListDialog");
             trace.write("\t** The geocoder count should be exactly one always" +
                         ", geocoderCount = " + gCount + "\n" +
                         ae
                  );
          }
          catch(SQLException sqlE)
          {
             trace.write("\t** Couldn't build the list of Spatail View Layers in the addRow() of SpatialVeiwLayerListDialog  ");
             trace.write(sqlE);                  
          }
       }
       trace.x();
       return mode;
    }

    

    
    
    //----------------------------
    //  Action event Interface
    //----------------------------

    public void actionPerformed(ActionEvent event)
    {
       CommonTrace  trace = new NavTrace(this, "actionPerformed()");

       Object source = event.getSource();
       // Events from anything other than a JButton go straight to the superclass and return early.
       if(source instanceof JButton)
       {
          JButton button = (JButton)source;
      
          // Create
          if(button == createButton)
          {
             String title = GseStringPool.get(51);
             SpatialViewLayerDialog dialog = new SpatialViewLayerDialog(this,
                                                                        db2View,
                                                                        title,
                                                                        makeIDPanel());
             // Registering as a create listener makes createDone rebuild the list once the new
             // layer exists.
             dialog.addCreateListener(this);
          }         
          // Delete 
          else if(button == deleteButton)
          {
             deleteSpatialViewLayers();
          }         
          // View spatial tablelayer
          else if(button == viewButton)
          {
             viewSpatialViewLayer();
          }
          else
             super.actionPerformed(event);
       }
       else
       {
          super.actionPerformed(event);
          return;
       }

       trace.x();
       return;
    }
  
    //----------------------------------
    //  List selection event Interface
    //----------------------------------

    public void valueChanged(ListSelectionEvent e)
    {
         CommonTrace trace = new NavTrace(this, "valueChanged()");  

         // The second call (after false) 0x0, x0
         if(e.getFirstIndex() == -1)
            return;

         // All selected indices in the whole selection are counted. For example, rows 2 and 4
         // selected gives a count of 2.
         ListSelectionModel sel = (ListSelectionModel)e.getSource();
         int start = sel.getMinSelectionIndex();
         int end = sel.getMaxSelectionIndex();
         int index = start;
         int count = 0;
         for(index = start; index <= end; index++) {
            // This reads the same selection model as sel, since both come from the event source.
            ListSelectionModel lsm = (ListSelectionModel)e.getSource();
            if (lsm.isSelectedIndex(index))
               count++;
         }

         if(count == 0)
         {
            viewButton.setEnabled(false);
            deleteButton.setEnabled(false);
         } else if(count == 1) {
            viewButton.setEnabled(true);
            deleteButton.setEnabled(true);
         } else {
            // With several rows selected, only Delete stays enabled, because deletion handles
            // every selected row while viewing shows only one.
            viewButton.setEnabled(false);
            deleteButton.setEnabled(true);
         }         

         trace.x();
    }


   //---------------------
   //  SVL Listener methods
   //---------------------

   public void createDone(CreateEvent e)
   {
      CommonTrace trace = new NavTrace(this, "createDone()"); 
      trace.x();
      // The event itself is not inspected; any completed create simply triggers a full re-query.
      refresh();
   }

   public void deleteDone(DeleteEvent e)
   {
      CommonTrace trace = new NavTrace(this, "deleteDone()"); 
      trace.x();
      // As with create, any completed delete triggers a full re-query, so deleted layers disappear
      // from the table.
      refresh();
   }


   //
   // D E L E T E  S P A T I A L  V I E W   L A Y E R S
   //
   private void deleteSpatialViewLayers()
   {
         CommonTrace trace = new NavTrace(this, "deleteSpatialViewLayers()");  

         int selectedList[] = spatialTable.getSelectedRows();
         // With no selection this returns without opening the dialog or tracing an exit.
         if(selectedList.length == 0)
            return;
         
         // Build a model of selected Spatial Tables for the sub dialog
         String[] list = new String[3];
         list[0] = GseStringPool.get(15);
         list[1] = GseStringPool.get(29);
         list[2] = GseStringPool.get(66);

         // The extra leading header and the true flag mark this as a separate model for the
         // confirmation dialog; the main model is not changed until deleteDone refreshes it.
         SpatialViewLayerListModel mod = new SpatialViewLayerListModel(list, true);
         for(int index = 0; index < selectedList.length; index++)
         {
            // Column 0 of the main model holds the SpatialViewLayer object itself, so each
            // selected row is handed on as its layer.
            SpatialViewLayer svl = (SpatialViewLayer)model.getValueAt(selectedList[index], 0);
            mod.addRow(svl);
         }
         DeleteSpatialViewLayerDialog dialog = 
            new DeleteSpatialViewLayerDialog(this,
                                                   db2View,
                                                   GseStringPool.get(48),
                                                   mod);
         
            
         // The listener is added before the dialog is made visible, so the dialog can report
         // completion back to deleteDone.
         dialog.addDeleteListener(this);
         dialog.setVisible(true);

         trace.x();
   }


   //
   // V I E W  S P A T I A L   V I E W   L A Y E R
   //
   private void viewSpatialViewLayer()
   {
         CommonTrace trace = new NavTrace(this, "viewSpatialViewLayer()");  

         int selectedList[] = spatialTable.getSelectedRows();
         if(selectedList.length == 0)
            return;
        
         String title = GseStringPool.get(53);
         
         new SpatialViewLayerDialog(this,
                                    db2View,
                                    title,
                                    makeIDPanel(),
                                    (SpatialViewLayer)model.getValueAt(selectedList[0], 0));

         trace.x();
   }


   //
   // R E F R E S H
   //
   public void refresh()
   {
         CommonTrace trace = new NavTrace(this, "refresh()");  
         // Rebuilding re-runs the whole query and replaces all rows, and any current selection is
         // not restored.
         buildList();
         trace.x();
   }

    
   //
   // S H U T D O W N
   //
   
   // A special window closing method
   private boolean shutDown()
   {
      CommonTrace trace = new NavTrace(this, "shutDown()");
  
      // Remove this dialog from the model
      SpatialExtenderModel.getModel().removeSpatialViewLayerListDialog(db2View);
      
      // Get rid of frame
      WindowEvent e = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
      // Dispatching WINDOW_CLOSING sends the close through windowClosing, so the superclass
      // handling, hiding and disposal all happen on this path too.
      dispatchEvent(e);
      
      trace.x(true);
      return true;
   }
   
  
   //
   // W I N D O W  C L O S I N G
   //
   public void windowClosing(WindowEvent e)
   {
         CommonTrace trace = new NavTrace(this, "windowClosing");  
         // The superclass handler runs first, then the window is hidden and disposed, which
         // releases its native resources.
         super.windowClosing(e);
      
         setVisible(false);
         dispose();
      
         trace.x();
   }
      
   
   //
   // W I N D O W  O P E N E D
   //
   public void windowOpened(WindowEvent event)
   {
         CommonTrace trace = new NavTrace(this, "windowOpened()");  

         // Focus goes to Create only for this dialog's own open event, because the handler also
         // receives events from other windows it is registered on.
         if(event.getSource() == this)
            createButton.requestFocus();

         trace.x();
   }

   
   //  F I N A L I Z E  
   public synchronized void finalize()
   {
         // Every reference is cleared, and any Throwable from the superclass finalize is swallowed
         // so that the exit trace still runs.
         CommonTrace trace = CommonTrace.create(this, "finalize()");

         // - Button referencses
         createButton = null;
         viewButton = null;
         deleteButton = null;
         closeButton = null;
         helpButton = null;

         // Attributes
         model        = null;
         spatialTable = null;
         db2View           = null;
         idPanel      = null;

         //Database
         gseLayer = null;
         gseGeocoder = null;
       

         // done
         try
         {
            super.finalize();
         } 
         catch(Throwable t) { }

         CommonTrace.exit(trace);
   }      
}
