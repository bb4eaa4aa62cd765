/*
 * Dialog that runs batch geocoding on the table column of a spatial layer. The user picks a
 * geocoder from those defined in the database, sets a commit scope, a precision level, properties
 * text and a where clause, and can untick disabling of spatial indexes and triggers. The
 * constructor stores the caller's table, layer and summary panel, then initialize builds and fills
 * the widgets before makeMainPanel lays them out. On OK, actionPerformed bundles the fields into a
 * RunGeocoder request, doRunGeocoder executes it over a database connection, and shutDown then
 * closes the dialog through the normal window-closing path. Check box changes are mirrored into
 * boolean fields by itemStateChanged, and assist validity events enable or disable OK.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistManager;

import common.Assertion;
import common.ComboBox;
import common.Context;
import common.FixedTextField;
import common.GroupBox;
import common.SpinButton;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

import spatial.BatchGeocoderGse;
import spatial.CoordinateReferenceSystem;
import spatial.Geocoder;
import spatial.GseStringPool;
import spatial.RunGeocoder;
import spatial.SpatialTableLayer;
import spatial.gse.GseGeocoder;
import spatial.model.SpatialExtenderModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/** The <code>RunGeocoderDialog</code> class is for running Batch Geocoder from the  Spatial Layer Summary dialog.
 */ 
public class RunGeocoderDialog extends CommonDialog implements DocumentListener, 
                                                               ActionListener, 
                                                               AssistListener, 
                                                               ItemListener  {
                                                                  
                                                                  
  private int                          action;
  
  /**
   * Filled in initialize by splitting the height difference between the report schema combo box
   * and a plain label, with topGap taking the odd pixel.
   */
  private int                          topGap, bottomGap;
  // values handed over from the Spatial Layer Summary dialog
  private SpatialTableLayer            spatialTableLayer;
  private SpatialTableLayerListDialog  parent;
  private Table                        db2Table;  
  private CoordinateReferenceSystem    selectedCoordinateSystem;
  private JPanel                       idPanel;
  
  // set boolean logic: default is true!
  private boolean  disableSpatialIndexes  = true;    
  /**
   * Both flags mirror the check boxes: itemStateChanged keeps them in step and actionPerformed
   * reads them when it builds the RunGeocoder request.
   */
  private boolean  disableSpatialTriggers = true;  
  
  private JButton            okButton, cancelButton, helpButton;
  private JLabel             geocoderNameLabel;
  
  private JLabel             commitScopeLabel;
  private JLabel             precisionLevelLabel;
  private JLabel             propertiesLabel, whereClauseLabel;    
  private JLabel             reportSchemaLabel;
  private JLabel             reportTableLabel;
  /**
   * Holds Geocoder objects rather than strings; actionPerformed casts the selected item back to
   * Geocoder to take its name.
   */
  private ComboBox           geocoderNames;   
  
  private JCheckBox          disableSpatialIndexesCheckBox;
  private JCheckBox          disableSpatialTriggersCheckBox;
  
  private SpinButton         commitScope;
  private SpinButton         precisionLevel;
 
  private JTextArea          properties;
  private JTextArea          whereClause;  
  private ComboBox           reportSchema;
  private FixedTextField     reportTable;
  
  /**
   * Validity bits per assist context, updated in validityChanged; OK is enabled only while this is
   * 0, meaning no registered component reports an invalid value.
   */
  protected int              listenerFlags;
  /**
   * Next context number to hand out; setupAssistListener gives 0 to geocoderNames and leaves this
   * at 1.
   */
  protected int              context;
  
  /** The default constructor for RunGeocoderDialog
   * For use when called from  Spatial Layer Summary dialog
   *
   * @param parent SpatialTableLayerListDialog parent gui
   * @param db2Table Table -- db2 table
   * @param title String -- title
   * @param idPanel JPanel -- summary gui
   * @param spatialTableLayer SpatialTableLayer
   */ 
  public RunGeocoderDialog(SpatialTableLayerListDialog 
                           parent, 
                           Table db2Table, 
                           String title, 
                           JPanel idPanel, 
                           SpatialTableLayer spatialTableLayer) {
    
     // buttons: ok (2), cancel (4), help (8)
     super(parent, title, true, 14L);
     // Trace object for this method; tron.x() records the exit.
     CommonTrace tron    = new NavTrace(this,"RunGeocoderDialog()");
    
    this.parent            = parent;                   
    this.db2Table          = db2Table;                     
    this.idPanel           = idPanel;
    
    this.spatialTableLayer = spatialTableLayer;
    
    // setup GUI dialog
    initialize(); 
    // makeMainPanel must run after initialize, because it places the components initialize
    // creates, and after idPanel is stored, because idPanel goes into the north area.
    makeMainPanel();                                                     
    tron.x();   
   
  }   

  /** This method is for setting up class defaults and provdes a hook to change any defaults*/
  private void initialize() {
    // Every widget is created before the setup calls below fill them, and the buttons are fetched
    // before the listeners are attached to them.
    CommonTrace    tron     = new NavTrace(this, "initialize()");
    
    //strings here
    geocoderNameLabel     = new JLabel(GseStringPool.get(34), SwingConstants.LEFT);                        
    commitScopeLabel      = new JLabel(GseStringPool.get(78), SwingConstants.LEFT);
    precisionLevelLabel   = new JLabel(GseStringPool.get(63), SwingConstants.LEFT);
    propertiesLabel       = new JLabel(GseStringPool.get(64), SwingConstants.LEFT);
    whereClauseLabel      = new JLabel(GseStringPool.get(80), SwingConstants.LEFT);
    reportSchemaLabel     = new JLabel(GseStringPool.get(82), SwingConstants.LEFT);
    reportTableLabel      = new JLabel(GseStringPool.get(81), SwingConstants.LEFT);
    
    // size and options of the combo boxes
    int     width         = 10;
    int     height        = 1;
    int     options       = 258;
    // reportSchema below is built with the same width, height and options.
    geocoderNames         = new ComboBox(true, width, height, options);    
    
    //strings here too
    disableSpatialIndexesCheckBox  = new JCheckBox(GseStringPool.get(76), true);
    disableSpatialTriggersCheckBox = new JCheckBox(GseStringPool.get(77), true);
    // Each check box takes its mnemonic from the same string pool index as its label.
    disableSpatialIndexesCheckBox.setMnemonic(GseStringPool.getMnemonicCode(76));
    disableSpatialTriggersCheckBox.setMnemonic(GseStringPool.getMnemonicCode(77));
    
    //defaults are checked = true;
    disableSpatialIndexesCheckBox.setSelected(true);
    disableSpatialTriggersCheckBox.setSelected(true);
    
    commitScope              = new SpinButton(10);
    precisionLevel           = new SpinButton(10);
    
    properties               = new JTextArea();
    properties.setRows(5);
    whereClause              = new JTextArea();
    whereClause.setRows(5);
        
    reportSchema             = new ComboBox(true, width, height, options);  
    reportTable              = new FixedTextField(true, 20, options);
    reportTable.setHorizontalAlignment(SwingConstants.LEFT);
    
    // setup contents
    setupGeocoderNames();
    setupCommitScopes();
    setupPrecisionLevels();
    // Prefills the properties area from the layer's registered geocoder, so spatialTableLayer and
    // its registered geocoder must already be set; setupPrecisionLevels relies on the same thing.
    properties.setText(spatialTableLayer.getRegisteredGeocoder().getProperties());

    // Height of a one-letter label, used as the baseline height of a text row.
    int                        heightDefault = (new JLabel("A").getPreferredSize()).height;
    int                        heightWanted  = (reportSchema.getPreferredSize()).height;
    int                        heightOfGap    = heightWanted - heightDefault;
    
    // Example: label 16 and combo 23 give a gap of 7, so bottomGap is 3 and topGap is 4; a gap of
    // 6 gives 3 and 3.
    bottomGap                                   = heightOfGap / 2;
    topGap                                      = (heightOfGap % 2 == 0) ? bottomGap : bottomGap + 1;
    
    // ok, cancel, help
    okButton              = getButton(2L);
    cancelButton          = getButton(4L);
    helpButton            = getButton(8L);    
    ComponentGroup group= new ComponentGroup();                                                       
    group.add(okButton);                                                                              
    group.add(cancelButton);                                                                          
    group.add(helpButton);                                                                            
        
    // Pressing Enter anywhere in the dialog triggers OK.
    getRootPane().setDefaultButton(okButton);                
    
    // setup the listeners
    okButton.addActionListener(this);
    helpButton.addActionListener(this);
    cancelButton.addActionListener(this);
    
    // The assist listener resets listenerFlags to 0, so OK starts out enabled until a component
    // reports an invalid value.
    setupAssistListener();
    setupFieldListeners();
    
    tron.x();                
  }    

  
  /** fill the cbx with the geocoders defined in the database, or with sample entries on the test env */
  private void setupGeocoderNames(){ 
    // Outside the test environment the list comes from the table's database; inside it, seven
    // fixed sample entries are added.
    CommonTrace  tron              = new NavTrace(this, "setupGeocoderNames()");
    
    Database     db                = null;
    Geocoder     toInsert          = null;
    
    if (!SpatialExtenderModel.getModel().getTestenv() ){
      
      db                           = db2Table.getDatabase();
      db2Table.getTableName();
      db2Table.getSchemaName();

      try {
       // db.alter() yields a Context that collects any error from getConnection, so the error is
       // checked before the connection is used.
       Context context               = db.alter();
       Connection con                = db.getConnection(context);
 
       // On a connection error the method returns early, which also skips the selection step,
       // leaving the combo box empty with nothing selected.
       if (context.getException() != null) {
         tron.write(context.getException());
         tron.x();
         return;
       }
 
       GseGeocoder gse               = new GseGeocoder(con);
       ResultSet results             = gse.getGeocoderNames();
 
       // Each row gives the geocoder name in column 1 and its integer id in column 2.
       while (results.next()) {
         toInsert                    = new Geocoder(results.getString(1), results.getInt(2));
         geocoderNames.addItem(toInsert);
        }        
       }
       catch (SQLException sqle) {
         // On a SQL failure the error is shown and traced; entries added before the failure stay
         // in the list.
         SpatialMessageHandler.show(getParentFrame(), sqle);
         tron.write(sqle);
       }       
    }
    else {      
      // Test entries are numbered 1 to 7 with matching ids.
      geocoderNames.addItem(new Geocoder("geocoder 1", 1));
      geocoderNames.addItem(new Geocoder("geocoder 2", 2));
      geocoderNames.addItem(new Geocoder("geocoder 3", 3));
      geocoderNames.addItem(new Geocoder("geocoder 4", 4));
      geocoderNames.addItem(new Geocoder("geocoder 5", 5));
      geocoderNames.addItem(new Geocoder("geocoder 6", 6));
      geocoderNames.addItem(new Geocoder("geocoder 7", 7));
    }
    
    // Selecting the first entry makes getSelectedItem return a Geocoder whenever at least one
    // exists.
    if (geocoderNames.getItemCount() > 0) {
      geocoderNames.setSelectedIndex(0);
    }
    tron.x();
  }

 /** set the range and default value of the commit scope spin button */
  private void setupCommitScopes(){ 
    CommonTrace  tron    = new NavTrace(this, "setupCommitScopes()");
    
    // Commit scope runs from 0 to 1000 and starts at the top of that range.
    commitScope.setRange(0, 1000);
    commitScope.setSpinValue(1000); 
    tron.x();
  }
  
 /** fill the spin button with the precision scopes */
  private void setupPrecisionLevels(){ 
    CommonTrace  tron    = new NavTrace(this, "setupPrecisionLevel()");
    
    // Precision level runs from 1 to 100 and starts at the registered geocoder's level.
    precisionLevel.setRange(1, 100);
    precisionLevel.setSpinValue(
      spatialTableLayer.getRegisteredGeocoder().getPrecisionLevel());
    tron.x();
  }

  
  /** This method is for the tooltips and asterisk buttons */
  private void setupAssistListener() {
    CommonTrace               tron      = new NavTrace                   (this,"setupAssistListener()" );
    // Each component with assist support gets its own context number, and that number selects its
    // bit in listenerFlags.
    context                             = 0;                             // each component has a context
    geocoderNames.setContext(new        Integer(context++));
 // this accomplishes the asterisk and tooltips enablemnet processing   
    listenerFlags                      = 0;    
    // Validity events from the combo box arrive in validityChanged.
    geocoderNames.addAssistListener(this);   
    tron.x();
  }
  
 /** This method is for initializing any field listeners needed for this dialog */
  private void setupFieldListeners() {
    // the two disable check boxes report their state changes to itemStateChanged
    disableSpatialIndexesCheckBox.addItemListener(this);
    disableSpatialTriggersCheckBox.addItemListener(this);
  }  
  
  
  /** This method is for the main panel  */
  private void makeMainPanel() {
    CommonTrace        tron  = new NavTrace(this, "makeMainPanel()"); 
    // jj1 is the outer panel and jj2 the inner content panel placed in its centre.
    Container          jj1   = getPanel();
    Container          jj2   = getPanel();
    
    jj1.setLayout(new BorderLayout(5,5));
    jj2.setLayout(new BorderLayout(5,5));
    
    // The caller's summary panel sits on top; the blank labels on the other three sides act as
    // margins.
    jj1.add(BorderLayout.NORTH,  idPanel);
    jj1.add(BorderLayout.CENTER, jj2);    
    jj1.add(BorderLayout.EAST,   new JLabel(" "));
    jj1.add(BorderLayout.WEST,   new JLabel(" "));     
    jj1.add(BorderLayout.SOUTH,  new JLabel(" "));    
    
    // Top panel holds the geocoder, check box and commit scope rows; the middle panel holds
    // precision, properties and where clause.
    jj2.add( BorderLayout.NORTH, makeTopPanel());
    jj2.add( BorderLayout.CENTER, makeMiddlePanel());                

    // Registers the dialog for window events, so windowClosing can hide and dispose it.
    addWindowListener(this);     
    setClient(jj1);
    // pack runs after setClient so the dialog is sized to the finished layout.
    pack();    
    geocoderNames.grabFocus();

   addWindowListener(this);   
    tron.x();
  }    
  
  
  /**
   * Builds a four-row grid: geocoder name, indexes check box, triggers check box, then commit
   * scope. The order of the jj3.add calls sets the row order, and rows may be filled after they
   * are added.
   */
  private JPanel makeTopPanel() {
    CommonTrace           tron    = new NavTrace(this, "makeTopPanel()");
    Container             jj1     = getPanel();
    Container             jj2     = getPanel();
    JPanel                jj3     = getPanel();
    
    // GridLayout gives the four rows equal height.
    jj3.setLayout(new GridLayout(4,1, 5, 5));
    jj1.setLayout(new BorderLayout(5,5));
    jj2.setLayout(new BorderLayout(5,5));            
    
    jj3.add(jj1);
     
    Container            jj4     = getPanel();
    Container            jj5     = getPanel();
    
    jj4.setLayout(new BorderLayout(5,5)); 
    jj5.setLayout(new BorderLayout(5,5));
    
    // Three-space labels indent both check boxes.
    jj4.add(BorderLayout.WEST, new JLabel("   "));
    jj5.add(BorderLayout.WEST, new JLabel("   "));
    
    jj4.add(BorderLayout.CENTER, disableSpatialIndexesCheckBox);
    jj5.add(BorderLayout.CENTER, disableSpatialTriggersCheckBox);
    
    jj3.add(jj4);
    jj3.add(jj5);
    jj3.add(jj2);
    
    jj1.add( BorderLayout.WEST, geocoderNameLabel);
    jj1.add(BorderLayout.CENTER, geocoderNames);       
    
    jj2.add( BorderLayout.WEST, commitScopeLabel);
    
    Container      jj6    = getPanel();
    
    // Placing the spin button in the WEST of its own panel keeps it at preferred width instead of
    // stretching across the row.
    jj6.setLayout(new BorderLayout(5,5));
    jj6.add(BorderLayout.WEST, commitScope);
    jj2.add(BorderLayout.CENTER, jj6);
        
    tron.x();  
    return jj3;
      
   }    

    /**
     * Builds a titled group box with the precision level row on top and, below it, two equal grid
     * rows holding the properties and where clause areas.
     */
    private JPanel makeMiddlePanel() {
    CommonTrace tron     = new NavTrace(this, "makeMiddlePanel()");
    Container   jj1      = getPanel();
    Container   jj2      = getPanel();
    
    GroupBox    jj4      = new GroupBox(GseStringPool.get(79));
    jj4.setLayout(new BorderLayout(5,5));
  
    jj1.setLayout(new BorderLayout(5,5));
    jj2.setLayout(new GridLayout(2,1, 5, 5));
    
    jj4.add( BorderLayout.NORTH,  jj1);
    jj4.add(BorderLayout.CENTER, jj2);
    
    Container   jj5      = getPanel();
    jj5.setLayout(new BorderLayout(5,5));
    // The WEST slot keeps the label and spin button together at preferred width.
    jj1.add( BorderLayout.WEST,  jj5);
    
    jj5.add( BorderLayout.WEST,  precisionLevelLabel);
    
    jj5.add(BorderLayout.CENTER, precisionLevel);
    
    Container    jj6    = getPanel();
    Container    jj7    = getPanel();
    
    jj6.setLayout(new BorderLayout(5,5));
    jj7.setLayout(new BorderLayout(5,5));
    
    jj2.add(jj6);
    jj2.add(jj7);
    
    jj6.add(BorderLayout.NORTH, propertiesLabel);
    
    // Scroll panes let the five-row text areas take longer text than they show.
    JScrollPane   jsp1  = new JScrollPane(properties);
    
    jj6.add(BorderLayout.CENTER, jsp1);
    
    jj7.add(BorderLayout.NORTH, whereClauseLabel);
    
    JScrollPane   jsp2  = new JScrollPane(whereClause);
    
    jj7.add(BorderLayout.CENTER, jsp2);
    
    tron.x(); 
      
    return jj4;
  }

    /**
     * Builds a titled group box with the report schema and table labels in a left column and their
     * fields in a right column; matching two-row grids keep each label level with its field.
     */
    private JPanel makeBottomPanel() {
    CommonTrace tron   = new NavTrace(this, "makeBottomPanel()");
    Container   jj1    = getPanel();
    Container   jj2    = getPanel();
    
    GroupBox    jj4      = new GroupBox(GseStringPool.get(79));
    
    jj1.setLayout(new GridLayout(2,1, 5, 5));
    jj2.setLayout(new GridLayout(2,1, 5, 5));     
    
    jj4.setLayout(new BorderLayout(5,5));
    jj4.add( BorderLayout.WEST,  jj1);
    jj4.add(BorderLayout.CENTER, jj2);
    
    jj1.add(reportSchemaLabel);
    jj1.add(reportTableLabel);
    
    reportSchema.getPreferredSize();    
    
    jj2.add(reportSchema);
    jj2.add(reportTable);      
    
    tron.x();    
    return jj4;
  

    }

  /**
   * Repaints at once by calling update with the dialog's current graphics.
   */
  public void refresh() {
    CommonTrace tron = new NavTrace(this,"refresh()");     
    update(getGraphics());     
    tron.x();
   }
  
// ===========================================================  
  public void actionPerformed(ActionEvent aev) {
    CommonTrace tron = new NavTrace(this,"actionPerformed()");
    // Events from sources other than buttons go straight to the superclass.
    Object source = aev.getSource();
    
    // screen the buttons
    if (!(source instanceof JButton)) {
      super.actionPerformed(aev);
      return;
    }            
    // ok block 
    if ( (JButton)source == okButton) {
      // The request takes the selected geocoder's name, the two disable flags, both spin values
      // and the text of both areas.
      doRunGeocoder(new RunGeocoder(((Geocoder)geocoderNames.getSelectedItem()).getName(), 
                                    this.disableSpatialIndexes, 
                                    this.disableSpatialTriggers,
                                    this.commitScope.getValue(), 
                                    this.precisionLevel.getValue(),
                                    this.properties.getText(),
                                    this.whereClause.getText()));
      // doRunGeocoder reports its own errors in message boxes and returns normally, so the dialog
      // closes after OK whether or not the run succeeded.
      shutDown();
      }
    // cancel /help block
    else
      super.actionPerformed(aev);     
      tron.x();
  }

  /**
   * Shows the progress indicator for the run, connects to the table's database and hands a
   * BatchGeocoderGse built from the request, schema, table and layer column to GseGeocoder; the
   * trace exit records the ok flag.
   */
  public void doRunGeocoder(RunGeocoder rg){
    CommonTrace tron = new NavTrace(this, "doRunGeocoder()");
       
    // Hidden again on both the early return and the normal end.
    showProgressIndicator(true);
    
    int         msgCode = 0;
    boolean     ok      = false;
    
    if (!SpatialExtenderModel.getModel().getTestenv()){
      
      // Preset to 2, so the RuntimeException message shows 2 when the failure happens before
      // runBatchGeocoding returns a code.
      msgCode                     = 2;
      Database  db                = db2Table.getDatabase();
      String schema               = db2Table.getSchemaName();
      String table                = db2Table.getTableName();
      String column               = spatialTableLayer.getLayerColumn();
 
      Connection con              = null;
      
      BatchGeocoderGse gse        = null;
      
      try {
        // The batch request targets the layer column of this dialog's table.
        gse                          = new BatchGeocoderGse(rg, rg.getGcid(), schema, table, column);
        // As in setupGeocoderNames, connection errors are collected in the Context rather than
        // thrown.
        Context    context          = db.alter();
         
        con                         = db.getConnection(context);
        
        // Without a usable connection the run is abandoned and the error is shown to the user.
        if (context.getException() != null) {
         tron.write(context.getException());
         SpatialMessageHandler.show(getParentFrame(), String.valueOf(context.getException()));
         showProgressIndicator(false);
         tron.x(false);
         return;
        }

        GseGeocoder gseg            = new GseGeocoder(con);
        // The code returned by the run is kept for the post-condition check and the error message.
        msgCode                     = gseg.runBatchGeocoding(gse);
       
        Assertion.check( msgCode<=0 , "post condition");
      
        ok                          = false;
      }
     
      catch (RuntimeException re){
        String str = re + "\n" +
          "runBatchGeocoder() returned something  > 0" + ", msgCode:" +msgCode;
        SpatialMessageHandler.show(getParentFrame(), str);
      }
      catch (GseException gsee){
        // Geocoding errors are shown directly in a message box.
        SpatialMessageHandler.show(getParentFrame(), gsee);
      }
    }
    else{  // testenv: nothing to run
      
      // In the test environment nothing runs, and the trace records success.
      ok                           = true; 
    }
    showProgressIndicator(false);
    
    tron.x(ok);
  }  
  
  /**
   * Maps each check box's state onto its flag: DESELECTED gives false and any other state gives
   * true. Events from other sources change nothing.
   */
  public void itemStateChanged(ItemEvent ie) {
    CommonTrace tron    = new NavTrace(this,   "itemStateChanged()");
    ItemSelectable is   = ie.getItemSelectable();    
    
    if ( is==disableSpatialIndexesCheckBox ) {
      // Check box events only report SELECTED or DESELECTED, so the else branch is the ticked
      // state.
      if ( ie.getStateChange()==ItemEvent.DESELECTED ) {
        disableSpatialIndexes   = false;
       } else {
        disableSpatialIndexes   = true;
     }
    }  else if ( is==disableSpatialTriggersCheckBox) {      
        if ( ie.getStateChange()==ItemEvent.DESELECTED ) {
          disableSpatialTriggers = false;
        }  else {
         disableSpatialTriggers  = true;
      }      
    }
    
    tron.x();
  }
                                                                                    
  /**
   * Keeps the OK button in step with the validity of the assist-enabled fields.
   */
  public void validityChanged(AssistEvent ae) {                                      
    CommonTrace tron    = new NavTrace(this,"validityChanged()" );                  
    Object source       = ae.getSource();           
                                                                                    
    boolean v           = ae.isValueValid();                                        
    // The context number given in setupAssistListener identifies which component changed.
    int     context     =((Integer)ae.getContext()).intValue();                     
                                                                                    
    // Example: if geocoderNames (context 0) reports invalid, its flag is set and OK is disabled;
    // when it reports valid again the flag clears, listenerFlags returns to 0, and OK is enabled.
    listenerFlags       = AssistManager.setFlag(listenerFlags,context,!v);
        
    if (listenerFlags == 0)   okButton.setEnabled(true);                                          
    else                      okButton.setEnabled(false);                                         
    
    tron.x();
  }                                                                                 
                                                      
  // *****************  clean-up methods *********************   
 private boolean shutDown() {
         // Closes by dispatching WINDOW_CLOSING so closing takes the same path as the user closing
         // the window, where windowClosing hides and disposes the dialog.
         CommonTrace tron   = new NavTrace(this, "shutDown()");
         WindowEvent we     = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
         dispatchEvent(we);                                    // causes window close
         tron.x(true);
         return(true);
   } 
   
   /** This method ensures that the dialog gets disposed on close */
  public void windowClosing(WindowEvent ev) {
   CommonTrace tron = new NavTrace(this,"windowClosing");
   // The superclass handles the event first, then the dialog is hidden and disposed.
   super.windowClosing(ev);
   setVisible(false);
   dispose();
    tron.x();
  }     
  
    
  /** Releases the references held by this dialog */
  public synchronized void   finalize() {                                         
    // Drops the references to the caller's objects and the widgets before superclass finalization.
    CommonTrace          tron   = CommonTrace.create(this,"finalize()");        
                
    spatialTableLayer            = null;
    parent                       = null;
    db2Table                     = null;
    selectedCoordinateSystem     = null;
    idPanel                      = null;
    
    okButton                     = null;
    cancelButton                 = null;
    helpButton                   = null;
    geocoderNameLabel            = null;
    commitScopeLabel             = null;
    precisionLevelLabel          = null;
    propertiesLabel              = null;
    whereClauseLabel             = null;
    reportSchemaLabel            = null;
    reportTableLabel             = null;
    geocoderNames                = null;
    disableSpatialIndexesCheckBox= null;
    disableSpatialTriggersCheckBox=null;
    
    commitScope                  = null;
    precisionLevel               = null;
    properties                   = null;
    whereClause                  = null;
    reportSchema                 = null;
    reportTable                  = null;
 
    
    // Any Throwable from superclass finalization is swallowed so the trace exit below still runs.
    try {super.finalize();}catch(Throwable t) {;}                        

    CommonTrace.exit(tron);                                              
  }                                                                     

 
} // END class
