/*
 * Shows a table of the spatial indexes defined on one database table and lets the user create,
 * view or drop them. The constructor first asks LockManager for an update lock on the table, keyed
 * by updateKey. If the lock is refused, it shows the first error message, if there is one, and
 * closes. Otherwise it creates the model and buttons, opens a GseSpatialIndex on the table's
 * database connection, lays out the dialog and fills the list from the rows that object returns.
 * Selection changes decide which buttons are enabled, and the create and drop dialogs call back
 * createDone or dropDone so the list is rebuilt. Closing the window releases the lock if this
 * dialog holds it, and removes the dialog from SpatialExtenderModel.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Context;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.SpatialGseIndex;
import spatial.SpatialIndex;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.event.DropEvent;
import spatial.event.DropListener;
import spatial.gse.GseSpatialIndex;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialIndexListModel;

// This class lists the existing spatial indexes for the user
public class SpatialIndexListDialog extends CommonDialog
   implements ListSelectionListener, CreateListener, DropListener, WindowListener { 
   static final int CREATE=1;
   static final int EDIT=2;
   // bottom panel buttons
   private JButton createButton, viewButton, dropButton,
                   closeButton, helpButton;
   /**
    * Holds one SpatialGseIndex per row; view and drop read column 0 of a row and cast it to
    * SpatialIndex.
    */
   private SpatialIndexListModel model;
   private SpatialTable spatialTable;
   private Table db2Table;
   private JFrame parent;
   private JPanel idPanel;
   /**
    * Null in the test environment or when the connection could not be set up; buildList then skips
    * the database query.
    */
   private GseSpatialIndex gseSpatialIndex;
   /**
    * Identity token that owns the table's update lock; the same object must be passed to
    * unlockFromUpdate in windowClosing.
    */
   private Object updateKey = new Object ();
   /**
    * True only when lockForUpdate returned null, meaning this dialog holds the lock and must
    * release it on close.
    */
   private boolean locked = false;
   
  public SpatialIndexListDialog(JFrame parent, Table db2Table, String title) {
    super(parent, title,false,24L);
    CommonTrace trace = new NavTrace(this,"SpaitalIndexListDialog()");
    this.db2Table = db2Table;
    this.parent   = parent;
    // A null context means the lock was obtained; a non-null context carries the reason it was
    // refused.
    Context context = LockManager.lockForUpdate (this.db2Table, updateKey);
    if (context == null) {
       this.locked = true;
    } else {
       this.locked = false;
       if (context.hasAnyMessage ()) {
          String m[] = new String[1]; 
          m[0] = (String) context.getErrorMsg().elementAt(0);
          new MessageDialog(getParentFrame(), m, MessageDialog.MSG_OK, null, true);
       }
       // On refusal the dialog is closed before any component is built, and locked stays false so
       // windowClosing would not unlock.
       shutDown();
       trace.x("lockFailedMsg");
       return;
    }

    // Order matters: initialize creates the model and buttons that buildDialog lays out, and
    // initDatabaseConnection must set gseSpatialIndex before buildList queries it.
    initialize();
    initDatabaseConnection();
    buildDialog();    
    buildList();

   
   trace.x();
  }
  
  private void initialize() {
    CommonTrace trace = new NavTrace(this,"initialize()");
    // Five column headings for the list; dropSpatialIndexes uses the same five behind an extra
    // leading one.
    String columnNames [] = new String[5];
    columnNames [0] = GseStringPool.get(34);
    columnNames [1] = GseStringPool.get(29);
    columnNames [2] = GseStringPool.get(95);
    columnNames [3] = GseStringPool.get(96);
    columnNames [4] = GseStringPool.get(97);

    
    model = new SpatialIndexListModel(columnNames);
        
    //bottom panel buttons
    closeButton  = this.getButton(16L);
    helpButton   = this.getButton(8L);
    createButton = new JButton(GseStringPool.get(11));
    viewButton   = new JButton(GseStringPool.get(14));
    dropButton   = new JButton(GseStringPool.get(17));
    createButton.setMnemonic(GseStringPool.getMnemonicCode(11));
    viewButton.setMnemonic(GseStringPool.getMnemonicCode(14));
    dropButton.setMnemonic(GseStringPool.getMnemonicCode(17));

    ComponentGroup group = new ComponentGroup();
    group.add(createButton);
    group.add(viewButton);
    group.add(dropButton);

    ComponentGroup group2 = new ComponentGroup();
    group2.add(closeButton);
    group2.add(helpButton);

    // Pressing Enter triggers close, not create.
    this.getRootPane().setDefaultButton( closeButton );


    // add listeners;
    createButton.addActionListener(this);
    viewButton.addActionListener(this);
    dropButton.addActionListener(this);
    closeButton.addActionListener(this);
    helpButton.addActionListener(this);

    // View and drop start disabled until valueChanged sees a selection.
    createButton.setEnabled(true);
    dropButton.setEnabled(false);
    viewButton.setEnabled(false);
    closeButton.setEnabled(true);
    helpButton.setEnabled(true);
    
    trace.x();
  }


 private void initDatabaseConnection() {
   CommonTrace trace = new NavTrace(this,"initDatabaseConnection");
   // In the test environment no connection is opened and gseSpatialIndex stays null.
   if (SpatialExtenderModel.getModel().getTestenv() == false) {
      try {
         Database database = db2Table.getDatabase();
         Context context = database.alter();
         Connection con = database.getConnection(context);        
         // On a context exception, or on any caught exception below, gseSpatialIndex stays null,
         // and buildList then leaves the list empty.
         if (context.getException() != null) {
            trace.write(context.getException());
            trace.x();
            return;
         } 
         gseSpatialIndex = new GseSpatialIndex(con);
      } catch(Exception e) {
         trace.write("\t ** Could not create a GseIndex()in the SpatialIndexListDialog");
         trace.write(e);
      }
   }
   
  
   trace.x();
 }

  private void buildDialog() {
    CommonTrace trace = new NavTrace(this,"buildDialog()");
    idPanel = makeIDPanel();
    String howToUse = "== == == == *";
    spatialTable=  new SpatialTable(model,howToUse);
    spatialTable.clearSelection();
    // Registering here drives valueChanged, which sets the view and drop buttons.
    spatialTable.getSelectionModel().addListSelectionListener(this);
    JButton b[] = new JButton[3];
    b[0] = createButton;
    b[1] = viewButton;
    b[2] = dropButton;
    SpatialButtonPanel buttonPanel = new SpatialButtonPanel(b);
    Container panel = getPanel();
    Container mainPanel = getPanel();
    panel.setLayout(new BorderLayout(5,5));
    mainPanel.setLayout(new BorderLayout(5,5));
    panel.add("North",idPanel);
    panel.add("Center",mainPanel);
    panel.add("East" ,new  JLabel(" "));
    panel.add("West" ,new  JLabel(" "));
    panel.add("South" ,new  JLabel(" "));
    mainPanel.add("Center",new JScrollPane(spatialTable));
    mainPanel.add("East",buttonPanel);
   
    // Lets windowOpened reload the list and windowClosing release the lock.
    addWindowListener(this);
    
    setClient(panel);
    pack();
	 
    trace.x();
  }

  private JPanel makeIDPanel() {
    CommonTrace trace = new NavTrace(this,"makeIDPanel()");

    // Set up ID heading
    String sysName    = "System";
    String instName   = "Instance";
    String dbName     = "Database"; 
    String tableName  = "Table";
    // Without a table the heading keeps the plain labels, giving System - Instance - Database -
    // Table.
    if(db2Table!=null){
      Database db     =  db2Table.getDatabase();
      sysName   = db.getInstance().getSystem().getName();
      instName  = db.getInstance().getInstanceName();
      dbName    = db.getName();
      tableName = db2Table.getName();
    }
    String lines[] = new String[1];
    // Joins the four names with hyphens; for example system S1, instance I1, database D1 and table
    // T1 give S1 - I1 - D1 - T1.
    lines[0] = new StringBuffer().append(sysName).append(" - ")
                                  .append(instName).append(" - ")
                                  .append(dbName).append(" - ")
                                  .append(tableName).toString();
    SpatialTextPanel sp = new SpatialTextPanel(lines);
    trace.x();
    return sp;
  }
	    //Builds the table from the database tables
 	private void buildList()  { 
      CommonTrace trace = new NavTrace(this,"buildList()");
      showProgressIndicator(true);

      if (SpatialExtenderModel.getModel().getTestenv() == false && gseSpatialIndex != null) {   
         String tableName  = getTable().getTableName();
         String baseSchema = getTable().getSchemaName();
         String columnName = null;
         String gridSizes  = null;
         String spatialType = null;
         String gridSizeX  = "0";
         String gridSizeY  = "0";
         String gridSizeZ  = "0";
         

         // Clearing first keeps repeated calls from the constructor, windowOpened and refresh from
         // duplicating rows; in the test environment the model is not cleared.
         model.clear();   
         try {
            ResultSet gseRows = gseSpatialIndex.getSpatialIndexes(baseSchema,tableName);
            while(gseRows.next()) {
               columnName  = null;
               spatialType = null;
               gridSizeX   = null;
               gridSizeY   = null;
               gridSizeZ   = null;
               // Column 3 holds the three grid sizes as one comma-separated string; for "10, 20,
               // 0" the tokens trim to 10, 20 and 0, giving gx=10.0, gy=20.0 and gz=0.0.
               gridSizes   = gseRows.getString(3);
               StringTokenizer st = new StringTokenizer(gridSizes.trim(),",");
               // Fewer than three tokens makes nextToken throw NoSuchElementException, and a
               // non-numeric token makes Double throw NumberFormatException; neither is caught by
               // the SQLException handler below, so either ends buildList at that row.
               gridSizeX   = st.nextToken().trim();
               gridSizeY   = st.nextToken().trim();
               gridSizeZ   = st.nextToken().trim();
               double gx = new Double(gridSizeX).doubleValue();
               double gy = new Double(gridSizeY).doubleValue();
               double gz = new Double(gridSizeZ).doubleValue();
               // Columns 1 and 2 are trimmed and passed first, followed by the parsed sizes and
               // this table's schema and name.
               model.addRow(new SpatialGseIndex(gseRows.getString(1).trim(),
                                                gseRows.getString(2).trim(),
                                                gx,gy,gz,
                                                baseSchema ,
                                                tableName));
            }
         } catch(SQLException e) {
            trace.write("\t** Couldn't build the list of Spatail Indexes in the"
                        + "SpatialIndexListDialog buildList() call ");
            trace.write(e);
        }
      } // end if not testenv 
      // When rows are present, the button states are left as valueChanged last set them.
      if (spatialTable.getRowCount()==0) {
         viewButton.setEnabled(false);
         dropButton.setEnabled(false);
       }
       showProgressIndicator(false);
       trace.x();
    }
    
  public SpatialIndexListModel getModel() {
    CommonTrace trace = new NavTrace(this,"getModel()");
    trace.x();
    return model;
  }
    
  public Table getTable() {
    CommonTrace trace = new NavTrace(this,"getTable()");
    trace.x();
    return  db2Table;
  }

  //ActionListener
  public void actionPerformed(ActionEvent e) {
    CommonTrace trace = new NavTrace(this,"actionPerformed()");
    Object src = e.getSource();
    // Events from sources other than buttons go straight to CommonDialog.
    if(!(src instanceof JButton)) { super.actionPerformed(e);return; }
    JButton button = (JButton)src;
    if(button==createButton) {
       // The create dialog reports back through createDone, which rebuilds the list.
       SpatialIndexDialog newSpatialIndex = new SpatialIndexDialog(this,GseStringPool.get(69),makeIDPanel());
       newSpatialIndex.addCreateListener(this);
       newSpatialIndex.setVisible(true);
    }
    else if(button==dropButton) {
      dropSpatialIndexes(); 
    }
    else if(button==viewButton) {
      viewSpatialIndex(); 
    }
    else {
      // Close and help are handled by CommonDialog.
      super.actionPerformed(e);
    }
    
    trace.x();

  }
  
  public void valueChanged(ListSelectionEvent e) {
    // based on what is selected, we'll enable/disabled the buttons
   CommonTrace trace = new NavTrace(this,"valueChanged()");
   // A first index of -1 is ignored and the buttons are left as they are.
   if(e.getFirstIndex()== -1) {return;}
  
   // Rows between the lowest and highest selected index are counted. For example, selecting
   // rows 2 to 4 gives sr=3, so view is disabled and drop is enabled.
   ListSelectionModel sm = (ListSelectionModel)e.getSource();
   int i  = sm.getMinSelectionIndex(), j= sm.getMaxSelectionIndex();
   int sr = 0;
   for(; i<=j; i++) {
     boolean  selected = ((ListSelectionModel)e.getSource()).isSelectedIndex(i);
     if(selected) { sr++; } 
   }
   // View is enabled only for a single row, matching viewSpatialIndex, which opens rows[0]; drop
   // accepts any positive count.
   if(sr == 0) {
     viewButton.setEnabled(false);
     dropButton.setEnabled(false);
   } else if(sr == 1) {
     viewButton.setEnabled(true);
     dropButton.setEnabled(true);
   } else {
     viewButton.setEnabled(false);
     dropButton.setEnabled(true);
   }
   trace.x();
  }
  
  public void createDone(CreateEvent evt) {
    CommonTrace trace = new NavTrace(this,"createDone()");
    // Called by the create dialog once it finishes; rebuilds the list from the database.
    refresh();
    trace.x();
  }
  
  public void dropDone(DropEvent evt) {
   CommonTrace trace = new NavTrace(this,"dropEvent()");
    // Called by the drop dialog once it finishes, so the list is reloaded from the database.
    refresh();
    trace.x();
  }
  private void dropSpatialIndexes() {
    CommonTrace trace = new NavTrace(this,"dropSpatialIndexes()");
    int rows[] =spatialTable.getSelectedRows();
    // When nothing is selected, no drop dialog is opened.
    if(rows.length==0) {
       return;
    }
    String columnNames [] = new String[6] ;
    columnNames [0] = GseStringPool.get(17);
    columnNames [1] = GseStringPool.get(34);
    columnNames [2] = GseStringPool.get(29);
    columnNames [3] = GseStringPool.get(95);
    columnNames [4] = GseStringPool.get(96);
    columnNames [5] = GseStringPool.get(97);

    
    // Copies the SpatialIndex object of each selected row into a separate six-column model handed
    // to the drop dialog.
    SpatialIndexListModel selectedModel = new SpatialIndexListModel(columnNames,true);
    for(int i=0; i<rows.length; i++) {
      SpatialIndex ri=(SpatialIndex) model.getValueAt(rows[i],0);
      selectedModel.addRow(ri);
    }
   
    DropSpatialIndexDialog drop = new DropSpatialIndexDialog(this,GseStringPool.get(48),selectedModel);
    drop.addDropListener(this);
    drop.setVisible(true);
    trace.x();
  }


  private void viewSpatialIndex() {
    CommonTrace trace = new NavTrace(this,"viewSpatialIndex()");
    int rows[] = spatialTable.getSelectedRows();
    // Relies on at least one selected row; view is enabled only when exactly one row is selected,
    // and with several selected only the first would be shown.
    SpatialIndexDialog si = new SpatialIndexDialog(this,GseStringPool.get(33),makeIDPanel(),
                                              (SpatialIndex)model.getValueAt(rows[0],0));
    si.setVisible(true);
    trace.x();
  }

 
 public void refresh() {
   CommonTrace trace = new NavTrace(this,"refresh()");
   // Disables view and drop up front when the table is empty; buildList repeats the check after
   // reloading.
   if (spatialTable.getRowCount()==0) {
       viewButton.setEnabled(false);
       dropButton.setEnabled(false);
   }  
   buildList();
   trace.x();
 }

  private boolean shutDown() {
    CommonTrace trace = new NavTrace(this,"shutDown()");
    // Raises a WINDOW_CLOSING event, so closing goes through the normal window-event path.
    this.dispatchEvent(new WindowEvent(this,WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }
  //WindowListener
  public void windowClosing(WindowEvent e) {
    CommonTrace trace = new NavTrace(this,"windowClosing");
    super.windowClosing(e);
    
    // Only the dialog that obtained the lock releases it, using the same updateKey.
    if (locked) {
       LockManager.unlockFromUpdate (db2Table, updateKey);
    }    
    setVisible(false);
    // Tells SpatialExtenderModel to remove the list dialog for db2Table before the window is
    // disposed.
    SpatialExtenderModel.getModel().removeSpatialIndexListDialog(db2Table);
    dispose();
    trace.x();
   
  }
public void windowOpened(WindowEvent e) {
   CommonTrace ici = new NavTrace(this,"windowOpened()");
    // Each open reloads the list and puts focus on the create button.
    if(e.getSource()== this) {
      buildList();
      createButton.requestFocus();
   } 
   ici.x();
  }
  /**
   *  Clean up references
   */  
  public synchronized void finalize() {
     CommonTrace trace = CommonTrace.create(this,"finalize()");
    
     // Drops the references to components, model, table and lock key; any Throwable from
     // super.finalize is ignored.
     createButton = null;
     viewButton = null;
     dropButton = null;
     closeButton = null;
     helpButton = null;
     model = null;
     spatialTable = null;
     db2Table = null;
     parent = null;
     idPanel = null;
     gseSpatialIndex = null;
     updateKey = null;
    
    try {
      super.finalize();
    } catch (Throwable tex) { }
    CommonTrace.exit(trace);
    
   }

 }
