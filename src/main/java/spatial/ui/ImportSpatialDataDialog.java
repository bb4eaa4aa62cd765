/*
 * Lets the user choose a data file, its format, a commit scope, a target layer (schema, table,
 * column), a spatial reference name and an exception file, and passes these values to
 * ImportSpatialDataModel when OK is pressed. Each constructor fixes the destination as a database
 * or a table. initialize then takes an update lock on that object through LockManager, with
 * updateKey as the owner, and builds the controls only when the lock call returns null. Six entry
 * fields report their validity through AssistListener, and the per-field flags kept in
 * listenerFlags enable or disable OK. The file-picker buttons open the shared file system dialog
 * and get the chosen name back through the Observer callback. Closing the window releases the
 * lock, removes the dialog from SpatialExtenderModel and disposes of it.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistManager;
import com.ibm.db2.tools.common.support.MinimalButtonBorder;

import common.ComboBox;
import common.Context;
import common.FixedTextField;
import common.GroupBox;
import common.LockManager;
import common.MessageDialog;
import common.SpinButton;

import calbefen.Database;
import calbefen.FileSystem;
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
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.model.ImportSpatialDataModel;
import spatial.model.SpatialExtenderModel;

/**
 * Dialog with which the user imports spatial data from a file,
 * either into a database or into an existing table.
 * A listener is added to each Assist field so that whenever any field
 * has invalid input (listenerFlags != 0), the "OK" button is disabled.
 */

public class ImportSpatialDataDialog extends CommonDialog
                        implements DocumentListener,
                                   ActionListener,
                                   AssistListener,
                                   ItemListener,
                                   Observer
{

   /**
    * Destination codes stored in destination. Other methods use them to choose the lock target,
    * the ID line text, the help panel and which object windowClosing unlocks.
    */
   public static final int DATABASE  = 1;
   public static final int TABLE     = 2;
   /**
    * Each constructor sets this before calling initialize, because initialize and every setup
    * method branch on it.
    */
   private int destination           = DATABASE;  // default to DATABASE
   private int action;
   /**
    * Half of the height difference between a text field and a plain label, rounded so that topGap
    * gets any odd pixel. Computed in initialize.
    */
   private int topGap;
   private int bottomGap;
   
   /**
    * Only one of db2Database and db2Table is passed in. makeIDPanel later also fills db2Database
    * from the table, so both may be non-null for a table import.
    */
   private Database db2Database;
   private Table    db2Table;
   private JFrame   parent;

   private JButton okButton;
   private JButton cancelButton;
   private JButton helpButton;
   private JButton selectImportFileButton;
   private JButton selectExceptionFileButton;

   private JLabel fileNameLabel;
   private JLabel fileFormatLabel;
   private JLabel commitScopeLabel;
   private JLabel layerSchemaLabel;
   private JLabel layerTableLabel;
   private JLabel layerColumnLabel;
   private JLabel spatialReferenceNameLabel;
   private JLabel exceptionFileLabel;

   private FixedTextField   fileName;
   private ComboBox         fileFormats;
   private SpinButton       commitScopes;
   private ComboBox         layerSchemas;
   private ComboBox         layerTables;
   private ComboBox         layerColumns;
   private ComboBox         spatialReferenceNames;
   private FixedTextField   exceptionFile;

   /**
    * The text field that the next FileSystem notification writes into. It is set just before the
    * file dialog opens, so update() knows which field asked.
    */
   private FixedTextField   selectedEntryField;

   /**
    * Owner token handed to LockManager when locking and again when unlocking. The same object must
    * be used for both calls.
    */
   private Object	    updateKey = new Object();
   /**
    * True only after lockForUpdate returned null. The constructors build the panel, and
    * windowClosing unlocks, only when this is set.
    */
   private boolean	    locked = false;

   /**
    * One flag per assist field, indexed by the context number given in setupAssistListener. A
    * value of 0 means every field is valid.
    */
   protected int listenerFlags;
   /**
    * Counter used to number the assist fields. After setupAssistListener it holds 6, one past the
    * last index.
    */
   protected int context;


   public ImportSpatialDataDialog(JFrame tempParent, 
                                  Database tempDatabase, 
                                  String title)
   {
      // OK (2) | CANCEL (4) | HELP (8)
      super(tempParent, title, false, 14L);
      // Trace scope for the constructor. trace.x() closes it on both the built and the unbuilt
      // path.
      CommonTrace trace = new NavTrace(this, "ImportSpatialDataDialog()");
      parent      = tempParent;
      db2Database = tempDatabase;
      db2Table    = null;

      destination = DATABASE;

      // initialize may close the dialog itself when locking fails. In that case locked stays false
      // and the layout step below is skipped.
      initialize();
      if (locked)
         makeMainPanel();
      trace.x();
   }

   /**
    * Table variant. The import goes into an existing table, so the file format and layer schema
    * and table fields are disabled later by setupImportIntoTable.
    */
   public ImportSpatialDataDialog(JFrame tempParent, 
                                        Table tempTable, 
                                        String title)
   {
      // OK (2) | CANCEL (4) | HELP (8)
      super(tempParent, title, false, 14L);
      CommonTrace trace = new NavTrace(this, "ImportSpatialDataDialog()");
      parent      = tempParent;
      db2Database = null;
      db2Table    = tempTable;

      // Must be set before initialize, which locks db2Table rather than db2Database because of
      // this value.
      destination = TABLE;

      initialize();
      if (locked)
         makeMainPanel();
      trace.x();
   }

   /**
    * Locks the destination, then builds every label, field and button, sets up listeners and
    * applies the destination-specific settings. If the lock is refused, it shows the first error
    * message, if any, and closes the dialog before any control exists.
    */
   private void initialize()
   {
      CommonTrace trace = new NavTrace(this, "initialize()");

      Context context;

      if (destination == DATABASE)
         context = LockManager.lockForUpdate(db2Database, updateKey);                          
      else
         context = LockManager.lockForUpdate(db2Table, updateKey);                            
                                                                
      // a non-null context means the lock could not be obtained
      if (context == null)
      { 
         // Construction goes on only on this path. windowClosing later unlocks because locked is
         // true.
         locked    = true;
      } 
      else 
      { 
         locked    = false;
         if (context.hasAnyMessage())
         {
            String[] msgArray = new String[1];
            // Only the first entry of the context's error vector is shown, even when there are
            // several.
            msgArray[0] = (String)context.getErrorMsg().elementAt(0);
            new MessageDialog(getParentFrame(), msgArray, MessageDialog.MSG_OK, null, true);
         }
         // Dispatches WINDOW_CLOSING, so windowClosing runs. It removes the dialog from the model
         // but does not unlock, because locked is false.
         shutDown();
         trace.x("lockFailedMsg");
         return;
      }


      fileNameLabel            = new JLabel(GseStringPool.get(85), SwingConstants.LEFT);
      fileFormatLabel          = new JLabel(GseStringPool.get(86), SwingConstants.LEFT);
      commitScopeLabel         = new JLabel(GseStringPool.get(78), SwingConstants.LEFT);
      layerSchemaLabel         = new JLabel(GseStringPool.get(54), SwingConstants.LEFT);
      layerTableLabel          = new JLabel(GseStringPool.get(55), SwingConstants.LEFT);
      layerColumnLabel         = new JLabel(GseStringPool.get(29), SwingConstants.LEFT);
      spatialReferenceNameLabel= new JLabel(GseStringPool.get(58), SwingConstants.LEFT);
      exceptionFileLabel       = new JLabel(GseStringPool.get(101), SwingConstants.LEFT);

      // Text field arguments are passed to the common FixedTextField and ComboBox classes as they
      // stand.
      fileName                 = new FixedTextField(true, 20, 258);
      fileFormats              = new ComboBox(true, 10, 1, 258);
      commitScopes             = new SpinButton(10);
      layerSchemas             = new ComboBox(true, 10, 1, 258);
      layerTables              = new ComboBox(true, 10, 1, 258);
      layerColumns             = new ComboBox(true, 10, 1, 258);
      spatialReferenceNames    = new ComboBox(true, 10, 1, 258);
      exceptionFile            = new FixedTextField(true, 20, 258);

      // The setup calls fill the lists. setupFileFormats also sets help panel 2, which
      // setupImportIntoDatabase later replaces with 1 for the database case.
      setupFileFormats();
      setupCommitScopes();
      setupLayerSchemas();
      setupLayerTables();
      setupLayerColumns();
      setupSpatialReferenceNames();

      // Measures a one-letter label against a text field to get the spacing. Example: text 21 px
      // and label 16 px give diff 5, so bottomGap is 2 and topGap is 3. A diff of 4 gives 2 and 2.
      JLabel x  = new JLabel("A");
      int baseHgt = x.getPreferredSize().height;
      int textHgt = fileName.getPreferredSize().height;
      x = null;
      int diff = textHgt - baseHgt;
      bottomGap = diff/2;
      topGap  = (diff % 2 == 0) ? bottomGap : (bottomGap + 1);

      // The bit values match the 14L passed to the super constructor, so getButton returns the
      // dialog's own OK, Cancel and Help buttons.
      okButton     = getButton(2L);
      cancelButton = getButton(4L);
      helpButton   = getButton(8L);

      selectImportFileButton = new JButton(GseStringPool.get(0));
      selectImportFileButton.setBorder(MinimalButtonBorder.getInstance());
      selectExceptionFileButton = new JButton(GseStringPool.get(0));
      selectExceptionFileButton.setBorder(MinimalButtonBorder.getInstance());

      // pretty up: assign same width for all buttons
      ComponentGroup buttonGroup = new ComponentGroup();
      buttonGroup.add(okButton);
      buttonGroup.add(cancelButton);
      buttonGroup.add(helpButton);

      // Enter triggers OK. OK still runs actionPerformed, and validityChanged disables it while
      // any field is invalid.
      getRootPane().setDefaultButton(okButton); 
      okButton.addActionListener(this);
      helpButton.addActionListener(this);
      cancelButton.addActionListener(this);
      selectImportFileButton.addActionListener(this);
      selectExceptionFileButton.addActionListener(this);
      // The two browse buttons are made square, with a side equal to the text field height, so
      // each sits flush beside its field.
      int height = exceptionFile.getPreferredSize().height;
      selectImportFileButton.setPreferredSize(new Dimension(
					    height, height));
      selectExceptionFileButton.setPreferredSize(new Dimension(
					    height, height));

      // Must run before the destination setup and before the user can type, because it resets
      // listenerFlags to 0 and assigns the context numbers that validityChanged reads.
      setupAssistListener();
      setupFieldListeners();

      if (destination == DATABASE)
	 setupImportIntoDatabase();
      else
	 setupImportIntoTable();

      trace.x();
   }

   /**
    * Database import. The user may type a new schema and table name, and the format choice drives
    * whether the spatial reference name is enabled.
    */
   private void setupImportIntoDatabase()
   {
      CommonTrace trace = new NavTrace(this, "setupImportIntoDatabase()");

      setHelpPanelID(1); 
      // Clears any preselected spatial reference name so the database case starts with an empty
      // entry.
      spatialReferenceNames.setText("");

      // Only the database case listens to format changes. In the table case the format box is
      // disabled and keeps its first item.
      fileFormats.addItemListener(this);
      layerSchemas.setEditable(true);
      layerTables.setEditable(true);

      trace.x();
   }

   /**
    * Table import. The schema, table and format come from the chosen table, so their fields and
    * labels are greyed out and only column, reference name, file and commit scope stay editable.
    */
   private void setupImportIntoTable()
   {

      CommonTrace trace = new NavTrace(this, "setupImportIntoTable()");
      fileFormatLabel.setEnabled(false);
      layerSchemas.setEnabled(false);
      layerTables.setEnabled(false);
      fileFormats.setEnabled(false);
      layerSchemas.setEnabled(false);
      layerTables.setEnabled(false);
      layerSchemaLabel.setEnabled(false);
      layerTableLabel.setEnabled(false);
      fileFormatLabel.setEnabled(false);

      // if testing, put the required filler items in the boxes
      if (SpatialExtenderModel.getModel().getTestenv())
      {
         // In the test environment a fixed reference name is filled in so the table case has a
         // value without a catalog.
         spatialReferenceNames.setText("sref1");
      }

      trace.x();
   }

   /**
    * The two items added here are the strings itemStateChanged compares against. Renaming one here
    * requires the same change there.
    */
   private void setupFileFormats()
   {
      CommonTrace trace = new NavTrace(this, "setupFileFormats()");
      setHelpPanelID(2); 
      fileFormats.addItem("Shape");
      fileFormats.addItem("ESRI_SDE");
      fileFormats.setSelectedIndex(0);
      trace.x();
   }

   private void setupCommitScopes()
   {
      CommonTrace trace = new NavTrace(this, "setupCommitScopes()");

      // Commit scope may range from 0 to 1000 and starts at the upper bound, 1000.
      commitScopes.setRange(0, 1000);
      commitScopes.setSpinValue(1000);

      trace.x();
   }

   /**
    * Outside the test environment nothing is added, so the count check leaves an empty list with
    * no selection.
    */
   private void setupLayerSchemas()
   {
      CommonTrace trace = new NavTrace(this, "setupLayerSchemas()");
      if (SpatialExtenderModel.getModel().getTestenv())
      {
         layerSchemas.addItem("schema1");
         layerSchemas.addItem("schema2");
         layerSchemas.addItem("schema3");
         layerSchemas.addItem("schema4");
         layerSchemas.addItem("schema5");
      }
      if (layerSchemas.getItemCount() > 0)
         layerSchemas.setSelectedIndex(0);
      trace.x();
   }

   private void setupLayerTables()
   {
      CommonTrace trace = new NavTrace(this, "setupLayerTables()");
      if (SpatialExtenderModel.getModel().getTestenv())
      {
         layerTables.addItem("table1");
         layerTables.addItem("table2");
         layerTables.addItem("table3");
         layerTables.addItem("table4");
         layerTables.addItem("table5");
      }
      if (layerTables.getItemCount() > 0)
         layerTables.setSelectedIndex(0);
      trace.x();
   }

   private void setupLayerColumns()
   {
      CommonTrace trace = new NavTrace(this, "setupLayerColumns()");
      if (SpatialExtenderModel.getModel().getTestenv())
      {
         layerColumns.addItem("column1");
         layerColumns.addItem("column2");
         layerColumns.addItem("column3");
         layerColumns.addItem("column4");
         layerColumns.addItem("column5");
      }
      if (layerColumns.getItemCount() > 0)
         layerColumns.setSelectedIndex(0);
      trace.x();
   }

   /**
    * In the test environment five sample names are added. Otherwise the first entry is preselected
    * only for a table import, and only when the list already holds items.
    */
   private void setupSpatialReferenceNames()
   {
      CommonTrace trace = new NavTrace(this, "setupSpatialReferenceNames()");
      if (SpatialExtenderModel.getModel().getTestenv())
      {

         spatialReferenceNames.addItem("spatialReferenceName1");
         spatialReferenceNames.addItem("spatialReferenceName2");
         spatialReferenceNames.addItem("spatialReferenceName3");
         spatialReferenceNames.addItem("spatialReferenceName4");
         spatialReferenceNames.addItem("spatialReferenceName5");
      }

      else
      {
	 if( destination == TABLE && spatialReferenceNames.getItemCount() > 0)
	    spatialReferenceNames.setSelectedIndex(0);

      }

      trace.x();
   }



   /**
    * Numbers the six assist fields 0 to 5 in this order: file name, schema, table, column,
    * reference name, exception file. These numbers are the bit positions used in listenerFlags.
    * The file format box and commit scope spinner are not assist-checked.
    */
   private void setupAssistListener()
   {
      CommonTrace trace = new NavTrace(this, "setupAssistListeners()");
      context = 0;
      fileName.setContext(new Integer(context++));
      layerSchemas.setContext(new Integer(context++));
      layerTables.setContext(new Integer(context++));
      layerColumns.setContext(new Integer(context++));
      spatialReferenceNames.setContext(new Integer(context++));
      exceptionFile.setContext(new Integer(context++));

      listenerFlags = 0;
      fileName.addAssistListener(this);
      layerSchemas.addAssistListener(this);
      layerTables.addAssistListener(this);
      layerColumns.addAssistListener(this);
      spatialReferenceNames.addAssistListener(this);
      exceptionFile.addAssistListener(this);
      trace.x();

   }

   private void setupFieldListeners()
   {
   }

   /**
    * Lays out the dialog as an ID line at the top and the controls in the centre, with blank
    * labels as margins on the other three sides. The work area sits in the NORTH slot of
    * operPanel, so it keeps its preferred height.
    */
   private void makeMainPanel()
   {
      CommonTrace trace = new NavTrace(this, "makeMainPanel()");
      Container main = this.getPanel();	//This dialog's main holder panel
      main.setLayout(new BorderLayout(5, 5));

      Container operPanel = this.getPanel();
         operPanel.setLayout(new BorderLayout(5, 5));

      Container holdEverything = this.getPanel();	//New panel to hold the controls
         holdEverything.setLayout(new BorderLayout(5, 5));

      /** Setup main panel. */
      main.add(BorderLayout.NORTH,
	       makeIDPanel());
      main.add(BorderLayout.CENTER,
	       operPanel);
      main.add(BorderLayout.EAST,
	       new JLabel(" "));
      main.add(BorderLayout.WEST,
	       new JLabel(" "));
      main.add(BorderLayout.SOUTH,
	       new JLabel(" "));

      operPanel.add(BorderLayout.NORTH,
		    holdEverything);
      /** Setup panel which holds the work of this program. */
      holdEverything.add(BorderLayout.NORTH,
		    makeTopPanel());
      holdEverything.add(BorderLayout.CENTER,
		    makeMiddlePanel());
      holdEverything.add(BorderLayout.SOUTH,
		    makeBottomPanel());

      // Registers the dialog for its own window events so that windowOpened and windowClosing
      // below are called.
      addWindowListener(this);

      setClient(main);
      // Packing after setClient sizes the window to the preferred sizes of all the panels.
      pack();
      trace.x();
   }


   /**
    * Builds the single header line from system, instance and database names, with the table name
    * appended for a table import. Example: "sys1 - inst1 - db1 - t1".
    */
   private JPanel makeIDPanel()
   {
      CommonTrace trace = new NavTrace(this, "makeIDPanel()");
      String  level3Cmt= "System";
      String  level2Cmt= "Instance";
      String  level1Cmt= "Database";
      String  context = "Table";

      // When importing into a table, derive db2Database from the table.
      if (db2Table != null)
      {
         context     = db2Table.getName();
         // Side effect: db2Database is filled from the table, so the name lookups below work for
         // both destinations.
         db2Database = db2Table.getDatabase();
      }

      String  database = db2Database.getName();
      String  system   = db2Database.getInstance().getSystem().getName();
      String  instance = db2Database.getInstance().getInstanceName();

      String[] lines = new String[1];
      if (destination == DATABASE)
          lines[0] = system+ " - " + instance + " - " + database;
      else
          lines[0] = system+ " - " + instance + " - " + database + " - " + context;

      SpatialTextPanel panel = new SpatialTextPanel(lines);
      trace.x();
     
      return panel;
   
   }


   /**
    * Three-row grids pair labels and fields by row: file name, format, commit scope. Rows in the
    * two grids must be added in the same order or labels and fields will not line up.
    */
   private JPanel makeTopPanel()
   {
      CommonTrace trace = new NavTrace(this, "makeTopPanel()");
      Container idLabelPanel = this.getPanel();	//New panel for the labels
      Container dataPanel = this.getPanel();	//New panel for the input fields
      JPanel panel = this.getPanel();
      panel.setLayout(new BorderLayout(5, 5));
      panel.add(BorderLayout.WEST, idLabelPanel);
      panel.add(BorderLayout.CENTER, dataPanel);
      idLabelPanel.setLayout(new GridLayout(3, 1, 5, 5));
      dataPanel.setLayout(new GridLayout(3, 1, 5, 5));

      idLabelPanel.add(fileNameLabel);
      idLabelPanel.add(fileFormatLabel);
      idLabelPanel.add(commitScopeLabel);

      Container pnlFileName  = this.getPanel();
      Container pnlFileFmt   = this.getPanel();
      Container pnlCommitScp = this.getPanel();

      pnlFileName.setLayout(new BorderLayout(0, 0));
      pnlFileFmt.setLayout(new BorderLayout(0, 0));
      pnlCommitScp.setLayout(new BorderLayout(0, 0));

      pnlFileName.add(BorderLayout.CENTER, fileName);
      pnlFileName.add(BorderLayout.EAST, selectImportFileButton);

      // The combo box and spinner are placed WEST so they keep their natural width instead of
      // stretching across the row.
      pnlFileFmt.add(BorderLayout.WEST, fileFormats);

      pnlCommitScp.add(BorderLayout.WEST, commitScopes);

      dataPanel.add(pnlFileName);
      dataPanel.add(pnlFileFmt);
      dataPanel.add(pnlCommitScp);
      trace.x();
      return panel;
   }


   /**
    * Target layer group with four label and field rows: schema, table, column, reference name. As
    * in the top panel, the two grids must be filled in the same order.
    */
   private JPanel makeMiddlePanel()
   {
      CommonTrace trace = new NavTrace(this, "makeMiddlePanel()");
      Container labelPanel = this.getPanel();	//New panel for grouping
      Container dataPanel = this.getPanel();
      GroupBox panel = new GroupBox(GseStringPool.get(87));

      panel.setLayout(new BorderLayout(5, 5));
      panel.add(BorderLayout.WEST, labelPanel);
      panel.add(BorderLayout.CENTER, dataPanel);
      labelPanel.setLayout(new GridLayout(4, 1, 5, 5));
      dataPanel.setLayout(new GridLayout(4, 1, 5, 5));

      labelPanel.add(layerSchemaLabel);
      labelPanel.add(layerTableLabel);
      labelPanel.add(layerColumnLabel);
      labelPanel.add(spatialReferenceNameLabel);

      dataPanel.add(layerSchemas);
      dataPanel.add(layerTables);
      dataPanel.add(layerColumns);
      dataPanel.add(spatialReferenceNames);
      trace.x();
      return panel;
   }


   /**
    * Single row: the exception file label, then the field with its square browse button on the
    * right.
    */
   private JPanel makeBottomPanel()
   {
      CommonTrace trace = new NavTrace(this, "makeBottomPanel()");
      Container pnlExceptionFile = this.getPanel();	//New panel for grouping
      JPanel panel = this.getPanel();
      pnlExceptionFile.setLayout(new BorderLayout(0, 0));
      panel.setLayout(new BorderLayout(5, 5));

      panel.add(BorderLayout.WEST, exceptionFileLabel);
      panel.add(BorderLayout.CENTER, pnlExceptionFile);
      pnlExceptionFile.add(BorderLayout.CENTER, exceptionFile);
      pnlExceptionFile.add(BorderLayout.EAST, selectExceptionFileButton);
      trace.x();
      return panel;
   }

   /**
    * Calls the Container update(Graphics) overload to repaint at once. It is not the Observer
    * update below.
    */
   public void refresh()
   {
      CommonTrace trace = new NavTrace(this, "referesh()");
      update(getGraphics());
      trace.x();
   }

   /**
    * Handles the OK button and the file selection buttons.
    */
   public void actionPerformed(ActionEvent ev)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed()");
      JButton button = null;

      // Sources that are not buttons, and unmatched buttons such as Cancel and Help, go to
      // CommonDialog's handler.
      Object on = ev.getSource();
      if (!(on instanceof JButton))
      {
         super.actionPerformed(ev);
         return;
      }

      button = (JButton)on;

      if ( button == okButton ) 
      { 
         // Passes the current field values to the model. Combo values are read as their selected
         // item, so a typed schema or table name is used only if the combo reports it as selected.
         new ImportSpatialDataModel(fileName.getText(), 
                                    (String)fileFormats.getSelectedItem(),
                                    commitScopes.getValue(),
                                    (String)layerSchemas.getSelectedItem(),
                                    (String)layerTables.getSelectedItem(),
                                    (String)layerColumns.getSelectedItem(),
                                    (String)spatialReferenceNames.getSelectedItem(),
                                    exceptionFile.getText());
         // The indicator is shown and hidden right away, then the dialog closes through the same
         // path as Cancel.
         showProgressIndicator(true);
         showProgressIndicator(false);
         shutDown();
      }
      else if (button == selectImportFileButton)
      {
         FileSystem fileSystem = null;

         // The table's database system is checked first. For a table import db2Database may also
         // be set by makeIDPanel, and both lead to the same shared file system.
         if (db2Table != null)
         {
            fileSystem = db2Table.getDatabase().getSystem().getSharedFileSystem();
         }
         else if (db2Database != null)
         {
            fileSystem = db2Database.getSystem().getSharedFileSystem();
         }

         if ( fileSystem != null )
         {
            // The target field is recorded before the dialog opens, so the notification that
            // follows writes the name into the file name field.
            selectedEntryField = fileName;
            fileSystem.addObserver(this);
            fileSystem.showDialog(getParentFrame(), null, 1);
         }
      }
      else if (button == selectExceptionFileButton)
      {
         FileSystem fileSystem = null;

         if (db2Table != null)
         {
            fileSystem = db2Table.getDatabase().getSystem().getSharedFileSystem();
         }
         else if (db2Database != null)
         {
            fileSystem = db2Database.getSystem().getSharedFileSystem();
         }

         if ( fileSystem != null )
         {
            // Same flow as the import file button, but the chosen name goes into the exception
            // file field.
            selectedEntryField = exceptionFile;
            fileSystem.addObserver(this);
            fileSystem.showDialog(getParentFrame(), null, 1);
         }
      } 
      else
      {
         super.actionPerformed(ev);
      }
      trace.x();
   }

   /**
    * Enables or disables the spatial reference name
    * depending on the selected file format.
    * @param ie ItemEvent object
    */
   public void itemStateChanged(ItemEvent ie)
   {
      CommonTrace trace = new NavTrace(this, "itemStateChanged()");
      Object o = ie.getItemSelectable();
      if (o == fileFormats) 
      {
         // The item is compared with the string literals added in setupFileFormats. Example:
         // picking ESRI_SDE greys out the reference name, and picking Shape enables it again.
         if (((String)ie.getItem()) == "ESRI_SDE")
         {
	    spatialReferenceNames.setEnabled(false);
	    spatialReferenceNameLabel.setEnabled(false);
         }
         if (((String)ie.getItem()) == "Shape")
         {
	    spatialReferenceNames.setEnabled(true);
	    spatialReferenceNameLabel.setEnabled(true);
         }
      }
      trace.x();
   }

   public void validityChanged(AssistEvent ae)
   {
      CommonTrace trace = new NavTrace(this, "validityChanged()");
      boolean value = ae.isValueValid();
      // This local context shadows the field. It is the index stored on the reporting field, from
      // 0 to 5.
      int context = ((Integer) ae.getContext()).intValue();

      // Sets this field's flag when the value is invalid and clears it when valid. Example: if the
      // file name (index 0) turns invalid, OK stays off until it reports valid again, even if
      // every other field is valid.
      listenerFlags = AssistManager.setFlag(listenerFlags, context, !value);
      if (listenerFlags == 0)
      {
         okButton.setEnabled(true);
      }
      else
      {
         okButton.setEnabled(false);
      }
      trace.x();
   }



   /**
    * Closes the dialog by dispatching a WINDOW_CLOSING event to itself, so the unlock and cleanup
    * in windowClosing run on every close path. It always returns true.
    */
   private boolean shutDown()
   {
      CommonTrace trace = new NavTrace(this, "shutDown()");
      WindowEvent wev = new WindowEvent(this,
                         WindowEvent.WINDOW_CLOSING);
      this.dispatchEvent(wev);

      trace.x(true);
      return true;
   }



   /**
    * Releases the update lock, removes this dialog from the model
    * and disposes this window.
    *
    * @param we WindowEvent object
    */
   public void windowClosing(WindowEvent we)
   {
      // CommonDialog's handler runs first, then this one hides the window, unlocks if needed,
      // deregisters and disposes.
      CommonTrace trace = new NavTrace(this, "windowClosing");
      super.windowClosing(we);

      setVisible(false);
      SpatialExtenderModel sem  = SpatialExtenderModel.getModel();
      if (destination == TABLE)
      {
	 // Unlocks only a lock this dialog took. On the lock-failure path locked is false and the lock
	 // belongs to someone else.
	 if (locked)
	    LockManager.unlockFromUpdate(db2Table, updateKey);
         // The model tracks open import dialogs by their destination object, so the same table or
         // database must be passed here.
         sem.removeImportSpatialDataDialog(db2Table);
      }
      else
      {
	 if (locked)
	    LockManager.unlockFromUpdate(db2Database, updateKey);
         sem.removeImportSpatialDataDialog(db2Database);
      }

      dispose();
      trace.x();
   }

   /**
    * Sets the file name field as the initial focus
    * when this window is opened.
    * @param we WindowEvent object
    */
   public void windowOpened(WindowEvent we)
   {
      CommonTrace trace = new NavTrace(this, "windowOpened()");
      // Reacts only to this window's own opening, putting the cursor in the file name field.
      if (we.getSource() == this)
      {
         fileName.requestFocus();
      }
      trace.x();
   }

   /**
    * Puts the selected file name into the field that requested it.
    * Called when the fileSystem emits.
    *
    * @param o the observed object
    * @param value the update argument
    */
   public void update(Observable o,
                      Object value)
   {
      // Called by the FileSystem this dialog observed after the user picks a file. It copies the
      // selected name into whichever field set selectedEntryField.
      new NavTrace(this, "update()");
      if (o instanceof FileSystem)
      {
	 FileSystem fs = (FileSystem)o;
	 // If no browse button has been pressed yet, there is no target field and the notification is
	 // ignored.
	 if ( selectedEntryField != null )
	 {
	    selectedEntryField.setText(fs.getSelectedFileName());
         }
      }
   }


   /**
    * Clears every reference held by the dialog, then runs the superclass finalizer inside a try
    * block. Any Throwable from that call is caught and dropped, so the trace exit below still
    * runs.
    */
   public synchronized void finalize()                   // Begin finalize()
   {
      CommonTrace trace = CommonTrace.create(this, "finalize()");

      db2Database               = null;
      db2Table                  = null;
      parent                    = null;

      okButton                  = null;
      cancelButton              = null;
      helpButton                = null;
      selectImportFileButton    = null;
      selectExceptionFileButton = null;

      fileNameLabel             = null;
      fileFormatLabel           = null;
      commitScopeLabel          = null;
      layerSchemaLabel          = null;
      layerTableLabel           = null;
      layerColumnLabel          = null;
      spatialReferenceNameLabel = null;
      exceptionFileLabel        = null;

      fileName                  = null;
      fileFormats               = null;
      commitScopes              = null;
      layerSchemas              = null;
      layerTables               = null;
      layerColumns              = null;
      spatialReferenceNames     = null;
      exceptionFile             = null;

      selectedEntryField        = null;

      updateKey                 = null;

      try
      {
         super.finalize();
      }
      catch (Throwable t) {}

      CommonTrace.exit(trace);
   }                                                     // End finalize()


}
