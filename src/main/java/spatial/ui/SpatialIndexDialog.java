package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistManager;

import common.Assertion;
import common.ComboBox;
import common.Context;
import common.DecimalTextField;
import common.FixedTextField;
import common.GroupBox;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.SpatialGseIndex;
import spatial.SpatialIndex;
import spatial.event.CreateEvent;
import spatial.event.CreateListener;
import spatial.gse.GseLayer;
import spatial.gse.GseSpatialIndex;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialIndexListModel;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * The SpatialIndexDialog creates a dialog to create a new index or view an existing
 * one. This implementation doesn't allow modification of the grids.
 *
 */

public class SpatialIndexDialog extends CommonDialog implements ActionListener, AssistListener {

  /**
   * These are the values of the action field. initialize() uses it to choose between setupCreate()
   * and setupView().
   */
  public static final int CREATE = 1, VIEW = 2;

  private int action, topGap, bottomGap;

  private SpatialIndex         spatialIndex;
  private SpatialIndexListDialog parent;
  private Table               db2Table;

  private JPanel idPanel;

  private NumberFormat nf = NumberFormat.getInstance(DB2StringPoolFactory.getLocale());

  // Button references.
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;

  // Label items
  private JLabel nameLabel;
  private JLabel layerColumnLabel;
  private JLabel finestGridLabel;
  private JLabel middleGridLabel;
  private JLabel coarsestGridLabel;

  // Input fields. 
  private FixedTextField name;
  private ComboBox layerColumns;
  private DecimalTextField finestGrid;
  private DecimalTextField middleGrid;
  private DecimalTextField coarsestGrid;

  // Assist manager items
  protected int listenerFlags;
  protected int context;
  
  // Create listeners
  protected EventListenerList createListeners;

  // Cached class of CreateListener, used as the listener-list key
  static Class createListenerClass;

  // ========================= public methods

  /**
   * The SpatialIndexDialog constructor for create mode.
   *
   * @param parent SpatialIndexListDialog - The calling dialog.
   * @param title String - The dialog title.
   * @param idPanel JPanel - The panel to display across the top of the dialog.
   */
  public SpatialIndexDialog(SpatialIndexListDialog parent, String title, JPanel idPanel) {
    // 14L is 2+4+8, the same values later passed to getButton for OK, Cancel and Help.
    super(parent, title, true, 14L);
    CommonTrace trace = new NavTrace(this,"SpatialIndexDialog()");

    this.parent = parent;
    this.idPanel = idPanel;
    // action and parent must be set before initialize(), which branches on action and calls
    // parent.getTable().
    this.action = CREATE;
    initialize();
    makeMainPanel();

    trace.x();
  }


  /**
   * The SpatialIndexDialog constructor for view mode.
   *
   * @param parent SpatialIndexListDialog - The calling dialog.
   * @param title String - The dialog title.
   * @param idPanel JPanel - The panel to display across the top of the dialog.
   * @param spatialIndex SpatialIndex - The index to display.
   */
  public SpatialIndexDialog(SpatialIndexListDialog parent, String title, JPanel idPanel, SpatialIndex spatialIndex) {
    super(parent, title, true, 14L);
    CommonTrace trace = new NavTrace(this,"SpatialIndexDialog()");

    this.parent = parent;
    this.idPanel = idPanel;
    this.action = VIEW;
    // spatialIndex must be set before initialize(), because setupView() reads its name, layer
    // column and grid sizes.
    this.spatialIndex = spatialIndex;

    initialize();
    makeMainPanel();

    trace.x();
  }

  // ========================= utility methods

  /**
   * Initialize the dialog state.
   */
  private void initialize() {
    CommonTrace trace = new NavTrace(this,"initialize()");

    db2Table = parent.getTable();

    nameLabel         = new JLabel(GseStringPool.get(34), JLabel.LEFT);
    layerColumnLabel  = new JLabel(GseStringPool.get(29), JLabel.LEFT);
    finestGridLabel   = new JLabel(GseStringPool.get(95), JLabel.LEFT);
    middleGridLabel   = new JLabel(GseStringPool.get(96), JLabel.LEFT);
    coarsestGridLabel = new JLabel(GseStringPool.get(97), JLabel.LEFT);

    name           = new FixedTextField(true, 20, 258);
    layerColumns   = new ComboBox(true, 10,20, 258);
    finestGrid     = new DecimalTextField(true, 20,258);
    middleGrid     = new DecimalTextField(true, 20,258);
    coarsestGrid   = new DecimalTextField(true, 20,258);

    layerColumns.setEnabled(false);

    name.setHorizontalAlignment(JTextField.LEFT);
    finestGrid.setHorizontalAlignment(JTextField.RIGHT);
    middleGrid.setHorizontalAlignment(JTextField.RIGHT);
    coarsestGrid.setHorizontalAlignment(JTextField.RIGHT);

    int labelHeight   = (new JLabel("A")).getPreferredSize().height;
    int fieldHeight   = name.getPreferredSize().height;
    // The extra field height is split between top and bottom. For example, a field height of 23
    // and a label height of 16 give a gap of 7, so bottomGap is 3 and topGap is 4. The odd pixel
    // goes on top.
    int totalGap      = fieldHeight - labelHeight;
    bottomGap         = totalGap / 2;
    topGap            = (totalGap % 2 == 0) ? bottomGap : bottomGap + 1;

    okButton     = getButton(2L);
    cancelButton = getButton(4L);
    helpButton   = getButton(8L);

    ComponentGroup actionGroup = new ComponentGroup();
    actionGroup.add(okButton);
    actionGroup.add(cancelButton);
    actionGroup.add(helpButton);

    // Enter triggers OK, but only while OK is enabled.
    getRootPane().setDefaultButton(okButton);
    okButton.addActionListener(this);
    helpButton.addActionListener(this);
    cancelButton.addActionListener(this);

    if (action == CREATE) {
      setupCreate();

    } else {
      setupView();
    }

    setupAssistListener();

    // fireCreateAction() returns without notifying anyone while this list is still null.
    createListeners = new EventListenerList();

    // This must follow setupAssistListener(), so that validityChanged() sees the first event and
    // sets OK's state from the field's initial value.
    name.updateRequired(); // Trigger an assist event one time.

    trace.x();
  }

  /**
   * Initialize the fields for create mode.
   */
  private void setupCreate() {
    CommonTrace trace = new NavTrace(this,"setupCreate()");

    setHelpPanelID(1);

    // OK stays disabled until validityChanged() finds that every watched field is valid.
    okButton.setEnabled(false);
    setupLayerColumnList();
    layerColumns.setEnabled(true);
    
    // Each grid size starts as "0.0".
    finestGrid.setText((new Double(0)).toString());
    middleGrid.setText((new Double(0)).toString());
    coarsestGrid.setText((new Double(0)).toString());

    trace.x();
  }

  /**
   * Initialize the fields for view mode.
   */
  private void setupView() {
    CommonTrace trace = new NavTrace(this,"setupView()");

    setHelpPanelID(2);

    name.setEnabled(false);
    layerColumns.setEnabled(false);
    finestGrid.setEnabled(false);
    middleGrid.setEnabled(false);
    coarsestGrid.setEnabled(false);

    name.setText(spatialIndex.getName());
    layerColumns.addItem(spatialIndex.getLayerColumn()); // Since the list is disabled.
    layerColumns.setSelectedIndex(0); // First (and only) item.

    // Grid sizes are formatted with the DB2 locale's number format.
    finestGrid.setText(nf.format(spatialIndex.getFinestGrid()));
    middleGrid.setText(nf.format(spatialIndex.getMiddleGrid()));
    coarsestGrid.setText(nf.format(spatialIndex.getCoarsestGrid()));

    trace.x();
  }

  /**
   * The layer columns list is populated by the layer column names associated with the
   * table.
   */
  private void setupLayerColumnList() {
    CommonTrace trace = new NavTrace(this,"setupLayerColumnList()");

    if (!SpatialExtenderModel.getModel().getTestenv()){

      Connection conn = null;
      Database   db2   = db2Table.getDatabase();
      String     tableName    = db2Table.getTableName();
      String     schemaName   = db2Table.getSchemaName();

      Context    openContext;

      try {

        // If the connection cannot be opened, the method returns early. The list is then left
        // empty and no item is selected.
        openContext = db2.alter();

        conn = db2.getConnection(openContext);
        if (openContext.getException() != null) {
          trace.write(openContext.getException());
          trace.x();
          return;
        }

        GseLayer gseLayer        = new GseLayer(conn);
        ResultSet layerColumnSet = gseLayer.getTableLayerColumns(schemaName,tableName);

        // Column 1 of each row is one layer column name for this schema and table.
        while (layerColumnSet.next()) {
          trace.write("Found 1");
          layerColumns.addItem(layerColumnSet.getString(1));
        }

      }catch(SQLException sqlEx){
        SpatialMessageHandler.show(getParentFrame(),sqlEx);
        trace.write("Exception = "+sqlEx);
      }

    }else{
      // ********************************** only for testing ***********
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

      // **************************************************************
    }
    
    if (layerColumns.getItemCount() > 0)
      layerColumns.setSelectedIndex(0);
    trace.x();
  }

  /**
   * Set up the field on which to listen for validity changes.
   */
  private void setupAssistListener() {
    CommonTrace trace = new NavTrace(this,"setupAssistListener()");

    context = 0;
    // The context numbers are name 0, finestGrid 1, middleGrid 2 and coarsestGrid 3.
    // validityChanged() uses them as flag positions. layerColumns is not watched.
    name.setContext(new Integer(context++));
    finestGrid.setContext(new Integer(context++));
    middleGrid.setContext(new Integer(context++));
    coarsestGrid.setContext(new Integer(context++));

    // No field starts out flagged as invalid.
    listenerFlags = 0;
    name.addAssistListener(this);
    finestGrid.addAssistListener(this);
    middleGrid.addAssistListener(this);
    coarsestGrid.addAssistListener(this);

    trace.x();
  }

  /**
   * Create the main panel using BorderLayout and place the identity panel in the
   * northern region (from the table view), and center all other panels.
   */
  private void makeMainPanel() {
    CommonTrace trace = new NavTrace(this,"makeMainPanel()");

    Container main   = getPanel();
    Container center = getPanel();
    Container top    = getPanel();

    main.setLayout(new BorderLayout(5,5));
    center.setLayout(new BorderLayout(5,5));
    top.setLayout(new BorderLayout(5,5));

    main.add("North", idPanel);
    main.add("Center", center);
    // Blank labels east and west act as side margins.
    main.add("East", new JLabel(" "));
    main.add("West", new JLabel(" "));

    // Putting the content in North keeps it at its preferred height when the dialog grows.
    center.add("North", top);

    top.add("North", makeTopPanel());
    top.add("Center", makeBottomPanel());

    setClient(main);
    pack();
    // This registration routes window events to windowOpened() and windowClosing() below.
    addWindowListener(this);
    trace.x();
  }

  /**
   * The top panel contains the index name and layer column selection
   */
  private JPanel makeTopPanel() {
    CommonTrace trace = new NavTrace(this,"makeTopPanel()");

    JPanel top     = getPanel();
    Container controlPanel1 = getPanel();
    Container controlPanel2 = getPanel();

    top.setLayout(new BorderLayout(5,5));
    controlPanel1.setLayout(new GridLayout(2,1,5,5));
    controlPanel1.add(nameLabel);
    controlPanel1.add(layerColumnLabel);

    controlPanel2.setLayout(new GridLayout(2,1,5,5));
    controlPanel2.add(name);
    controlPanel2.add(layerColumns);

    top.add("West", controlPanel1);
    top.add("Center", controlPanel2);

    trace.x();
    return top;

  }

  /**
   * The bottom panel contains the grid size fields.
   */
  private JPanel makeBottomPanel() {
    CommonTrace trace = new NavTrace(this,"makeBottomPanel()");

    Container controlPanel1 = getPanel();
    Container controlPanel2 = getPanel();

    GroupBox bottom  = new GroupBox(GseStringPool.get(71));
    bottom.setLayout(new BorderLayout(5,5));
    bottom.add("West", controlPanel1);
    bottom.add("Center", controlPanel2);

    controlPanel1.setLayout(new GridLayout(3,1,5,5));
    controlPanel2.setLayout(new GridLayout(3,1,5,5));
    controlPanel1.add(finestGridLabel);
    controlPanel1.add(middleGridLabel);
    controlPanel1.add(coarsestGridLabel);

    controlPanel2.add(finestGrid);
    controlPanel2.add(middleGrid);
    controlPanel2.add(coarsestGrid);

    trace.x();
    return bottom;

  }

  /**
   * The actionPerformed method handles buttons
   */
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new NavTrace(this,"actionPerformed()");
    Object source = event.getSource();

    // Only OK is handled here. Cancel, Help and every other source go to the superclass.
    if (source instanceof JButton) {
      if ( (JButton)source  == okButton) {
      	if(action == CREATE){
          // If creation fails, the dialog stays open so the values can be corrected. In view mode,
          // OK just closes it.
          if(doCreate(new SpatialIndex(name.getText(), (String)layerColumns.getSelectedItem(),
                                       finestGrid.getValue(), middleGrid.getValue(), coarsestGrid.getValue()))) {
            shutDown();
          }
        }else{
          shutDown();
        }
      }else{
        super.actionPerformed(event);
      }
    }else{
      super.actionPerformed(event);
    }

    trace.x();
  }

 /**
  * This method creates a spatial index and updates the list if the creation was
  * successful.
  */
  	private boolean doCreate(SpatialIndex spatialIndex){
  		CommonTrace trace = new NavTrace(this,"doCreate()");
  		
		boolean retValue = false;
		// Every return path turns the indicator off again, including the early return below.
		showProgressIndicator(true);

		SpatialIndexListModel model = parent.getModel();
		if(!SpatialExtenderModel.getModel().getTestenv()){

			// retCode starts at 2, so a RuntimeException thrown before createSpatialIndex()
			// returns reports msgCode 2.
			int retCode = 2;
			Database     db      = db2Table.getDatabase();
			String       schema  = db2Table.getSchemaName();
			String       table    = db2Table.getTableName();

	        try {
	          Context openContext = db.alter();
	          Connection conn = db.getConnection(openContext);
	          if (openContext.getException() != null) {
	            trace.write(openContext.getException());
	            showProgressIndicator(false);
	            trace.x(false);
	            return false;
	          }

	          GseSpatialIndex gseSpatialIndex = new GseSpatialIndex(conn);
	          SpatialGseIndex sgi = new SpatialGseIndex(spatialIndex, schema, table); 

			  retCode = gseSpatialIndex.createSpatialIndex(sgi);

			  // A positive return code counts as failure and is reported by the RuntimeException
			  // handler below. The row is added and listeners are notified only after this check.
			  Assertion.check(retCode <= 0, "post condition");
			  // Update the table and the model
			  model.addRow(spatialIndex);
			  // Listeners receive the schema- and table-qualified index. The test branch passes
			  // the plain SpatialIndex instead.
			  fireCreateAction(new CreateEvent(sgi));
			  retValue = true;
			} catch (RuntimeException exp) {
				String message = exp + "\n" + 
					"AssertException in doCreate from SpatialIndexDialog\n" +
					"create index returned something  > 0, msgCode:" + retCode;
        	 SpatialMessageHandler.show(getParentFrame(), message);
			} catch (GseException e) {
        	 SpatialMessageHandler.show(getParentFrame(), e);
			}
	          
		} else {  // test harness code.
	          // In the test environment the row is added without any database call.
	          model.addRow(spatialIndex);
	          fireCreateAction(new CreateEvent(spatialIndex));  // test harness code.
	          retValue = true;
		} // end if

		showProgressIndicator(false);
		trace.x(retValue);
		return retValue;
	}


  /**
   * Enables the OK button only when all watched fields are valid.
   */
  public void validityChanged(AssistEvent e) {
    CommonTrace trace = new NavTrace(this,"validityChanged()");
    boolean isValid = e.isValueValid();
    int context = ((Integer)e.getContext()).intValue();
    // This field's flag is set while its value is invalid and cleared when it becomes valid. OK is
    // enabled only when no flag remains.
    listenerFlags = AssistManager.setFlag(listenerFlags,context,!isValid);

    if (listenerFlags == 0)
      okButton.setEnabled(true);
    else
      okButton.setEnabled(false);
    trace.x();
  }
  

  // ====================== Create listener methods

  /**
   * Adds a create listener to this dialog.
   *
   * @param listener - Listener to add
   */
  public void addCreateListener(CreateListener listener) {
    CommonTrace trace = new NavTrace(this,"addCreateListener()");

    // The Class object is looked up once and cached. Add, remove and fire must all use this same
    // key, or listeners would not match.
    createListeners.add((createListenerClass!=null ? createListenerClass: (createListenerClass=classForName("spatial.event.CreateListener"))), listener);

    trace.x();
  }

  /**
   * Removes a create listener from this dialog.
   *
   * @param listener - Listener to remove
   */
  public void removeCreateListener(CreateListener listener) {
    CommonTrace trace = new NavTrace(this,"removeCreateListener()");

    createListeners.remove((createListenerClass!=null ? createListenerClass: (createListenerClass=classForName("spatial.event.CreateListener"))), listener);

    trace.x();
  }

  /**
   * Fires a create event to all interested listeners.
   *
   * @param event Create event to fire to all listeners on this dialog.
   */
  protected void fireCreateAction(CreateEvent event) {
    CommonTrace trace = new NavTrace(this,"fireCreateAction()");

    if (createListeners == null)
      return;

    Object listeners[] = createListeners.getListenerList();
    if (listeners.length > 0) {
      // EventListenerList stores [class, listener] pairs, so the loop steps by 2 from the end and
      // the newest listener is called first. For example, a length of 4 visits i=2 and then i=0.
      for (int i = listeners.length-2; i>=0; i-=2) {
        if (listeners[i] == (createListenerClass!=null ? createListenerClass: (createListenerClass=classForName("spatial.event.CreateListener")))) {
          ((CreateListener)listeners[i+1]).createDone(event);
        }
      }
    }

    trace.x();
  }

  /**
   * Closes the dialog.
   */
  private boolean shutDown() {
    CommonTrace trace = new NavTrace(this,"shutDown()");

    // OK closes the dialog through the same windowClosing() path as closing the window itself.
    WindowEvent windowEvent = new WindowEvent(this, WindowEvent.WINDOW_CLOSING);
    dispatchEvent(windowEvent);

    trace.x(true);

    return true;
  }

  /**
   * Close this dialog and exit.
   */
  public void windowClosing(WindowEvent event1) {
    CommonTrace trace = new NavTrace(this,"windowClosing");

    // The superclass handling runs first. The dialog is then hidden and its native resources
    // released.
    super.windowClosing(event1);
    setVisible(false);
    dispose();

    trace.x();
  }

  /**
   * Set the focus to name or "OK" when the dialog first opens.
   */
  public void windowOpened(WindowEvent event) {
    CommonTrace trace = new NavTrace(this,"windowOpened()");

    // Only this dialog's own open event moves the focus.
    if (event.getSource() == this) {
    	if(action == CREATE){
          name.requestFocus();
        }else{
          okButton.requestFocus();
        }
    }

    trace.x();
  }

  /**
   * Mostly useful for trace/debugging purposes.
   */
  public synchronized void finalize(){
    CommonTrace trace = CommonTrace.create(this,"finalize()");

    // Fields are nulled before the superclass finalizer runs, and any Throwable it throws is
    // swallowed.
    spatialIndex = null;
    parent          = null;
    db2Table        = null;
    idPanel        = null;
    nf             = null;

    // Button references.
    okButton     = null;
    cancelButton = null;
    helpButton   = null;

    // Label items
    nameLabel         = null;
    layerColumnLabel  = null;
    finestGridLabel   = null;
    middleGridLabel   = null;
    coarsestGridLabel = null;

    // Input fields.
    name           = null;
    layerColumns   = null;
    finestGrid     = null;
    middleGrid     = null;
    coarsestGrid   = null;

    // Create listeners
    createListeners = null;


    try{
      super.finalize();
    }catch(Throwable t){}

    CommonTrace.exit(trace);

  }

  /**
   * Loads the class with the given name.
   */
  static Class classForName(String className) {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException cnfe)
    {
    // A missing class is rethrown as an Error, so callers need no checked-exception handling.
    throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
