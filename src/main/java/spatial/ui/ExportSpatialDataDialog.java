/*
 * Collects settings for exporting spatial data from a table or a view: a layer column, a where
 * clause, a target file name and a fixed file format. The constructor first asks LockManager for
 * an update lock on the source. If the lock fails, it shows the first error, closes itself and
 * builds no panel; otherwise initialize creates the widgets and makeMainPanel lays them out. The
 * TABLE or VIEW mode decides which object is locked, named in the header, asked for its shared
 * file system and unlocked again. Validity reports from the assist fields enable or disable OK,
 * the browse button fills in the file name through the Observer callback, and every close passes
 * through windowClosing, which releases the lock and unregisters the dialog from
 * SpatialExtenderModel.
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

import calbefen.Database;
import calbefen.FileSystem;
import calbefen.Table;
import calbefen.View;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.model.ExportSpatialDataModel;
import spatial.model.SpatialExtenderModel;

public class ExportSpatialDataDialog extends CommonDialog
  implements DocumentListener, ActionListener, AssistListener, Observer {

// Modes
public static final int TABLE = 1;
public static final int VIEW = 2;
/**
 * Mode chosen by the constructor; initialize, makeIDPanel and windowClosing each branch on it.
 */
private int source = TABLE;
private int action;

// GUI Components
  private int topGap;
  private int bottomGap;

  /**
   * Filled in by makeIDPanel from the table or the view, whichever is the source.
   */
  private Database db2Database;
  private Table db2Table;
  private View db2View;
  private JFrame parent;
  private ExportSpatialDataModel exportSpatialDataModel;

  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  private JButton selectFileNameButton;

  private JLabel layerColumnLabel;
  private JLabel whereClauseLabel;
  private JLabel fileNameLabel;
  private JLabel fileFormatLabel;

  private ComboBox layerColumns;
  private JTextArea whereClause;
  private FixedTextField fileName;
  private ComboBox fileFormats;

  /**
   * Lock token; the same object must be passed to lockForUpdate and later to unlockFromUpdate.
   */
  private Object updateKey = new Object();
  /**
   * Becomes true only after the lock succeeds; it decides whether the panel is built and whether
   * windowClosing unlocks.
   */
  private boolean locked = false;

  /**
   * Flags kept per assist field context through AssistManager.setFlag; OK is enabled exactly when
   * this value is zero.
   */
  protected int listenerFlags;
  /**
   * Counter that hands out context numbers to the assist fields: layerColumns receives 0 and
   * fileName receives 1.
   */
  protected int context;


   public ExportSpatialDataDialog(JFrame owner, Table table, String title) {
   super(owner, title, false, 14L);
    CommonTrace trace = new NavTrace(this, "ExportSpatialDataDialog()");
    // The fields are set before initialize because initialize locks the source, and on a failed
    // lock windowClosing is reached from inside it and reads source and the table.
    this.parent = owner;
    this.db2Table = table;
    this.db2View = null;
    this.source = TABLE;
    initialize();
    // The panel is built only while the lock is held; a dialog whose lock failed is already closed
    // at this point.
    if (locked) makeMainPanel();
    trace.x();
  }

  public ExportSpatialDataDialog(JFrame owner, View view, String title) {
   super(owner, title, false, 14L);
    CommonTrace trace = new NavTrace(this, "ExportSpatialDataDialog()");
    this.parent = owner;
    this.db2Table = null;
    this.db2View = view;
    this.source = VIEW;
    // Same order as the table constructor, with the view as the object to lock.
    initialize();
    if (locked) makeMainPanel();
    trace.x();
  }


  private void initialize() {
    CommonTrace trace = new NavTrace(this, "initialize()");

    // This local Context hides the int field of the same name for the rest of the method.
    Context context;
    if (source == TABLE) {
      context = LockManager.lockForUpdate(db2Table, updateKey);
    }
    else {
      context = LockManager.lockForUpdate(db2View, updateKey);
    }


    // A non-null context from lockForUpdate means the lock failed; null means the lock is now
    // held.
    if (context != null) {
      locked = false;
      if (context.hasAnyMessage()) {
        // Show the first error message of the failed lock.
        String[] messageParams = new String[1];
        // Only the first error message of the failed lock is shown.
        messageParams[0] =
          (String) context.getErrorMsg().elementAt(0);

        new MessageDialog(getParentFrame(), messageParams,
          MessageDialog.MSG_OK, null, true);
      }
      // Closes before any widget exists; windowClosing sees locked as false, so it skips the
      // unlock but still unregisters the dialog.
      this.shutDown();
      trace.x("lockFailedMsg");
      return;
    }

    locked = true;


    layerColumnLabel = new JLabel(GseStringPool.get(29),
                                  JLabel.LEFT);
    whereClauseLabel = new JLabel(GseStringPool.get(80),
                                  JLabel.LEFT);
    fileNameLabel = new JLabel(GseStringPool.get(85),
                                  JLabel.LEFT);
    fileFormatLabel = new JLabel(GseStringPool.get(86),
                                  JLabel.LEFT);

    layerColumns = new ComboBox(true, 10, 1,
                      258);
    whereClause = new JTextArea();
    whereClause.setRows(5);

    fileName = new FixedTextField(true, 20,
      258);
    fileFormats = new ComboBox(true, 10, 1,
                      258);

    setupFileFormats();
    setupLayerColumns();

    // Compute gap sizes
    int labelHeight = (new JLabel("A")).getPreferredSize().height;
    int nameHeight = fileName.getPreferredSize().height;
    int gap = nameHeight - labelHeight;
    bottomGap = gap/2;
    topGap = (gap%2 == 0) ? bottomGap : bottomGap + 1;

    // Get the buttons
    this.okButton = getButton(2L);
    this.cancelButton = getButton(4L);
    this.helpButton = getButton(8L);

    this.selectFileNameButton = new JButton(GseStringPool.get(0));
    this.selectFileNameButton.setBorder(MinimalButtonBorder.getInstance());

    ComponentGroup cg = new ComponentGroup();
    cg.add(okButton);
    cg.add(cancelButton);
    cg.add(helpButton);


    getRootPane().setDefaultButton(okButton);

    // Hook up event listeners
    okButton.addActionListener(this);
    helpButton.addActionListener(this);
    cancelButton.addActionListener(this);
    selectFileNameButton.addActionListener(this);

    // Sizes the browse button as a square whose side equals the height of the file name field.
    int buttonSize = fileName.getPreferredSize().height;
    selectFileNameButton.setPreferredSize(new Dimension(buttonSize, buttonSize));

    setupAssistListener();
    setupFieldListeners();
    if (source == TABLE) {
      setupExportTable();
    }
    else {
      setupExportView();
    }

    trace.x();
  }

  private void setupExportTable() {
    CommonTrace trace = new NavTrace(this, "setupExportTable()");

    // Each source mode uses its own help panel id.
    setHelpPanelID(0x01);

    trace.x();
  }

  private void setupExportView() {
    CommonTrace trace = new NavTrace(this, "setupExportView()");

    setHelpPanelID(0x02);

    trace.x();
  }

  private void setupFileFormats() {
    CommonTrace trace = new NavTrace(this, "setupFileFormats()");

    fileFormats.addItem("Shape");
    fileFormats.addItem("ESRI_SDE");

    // The format list is filled and then disabled, so the first entry is always the one passed on
    // OK.
    fileFormatLabel.setEnabled(false);
    fileFormats.setEnabled(false);
    fileFormats.setSelectedIndex(0);

    trace.x();
  }

  private void setupLayerColumns() {
    CommonTrace trace = new NavTrace(this, "setupLayerColumns()");

    // A fixed list of five entries, with the first one preselected.
    layerColumns.addItem("column1");
    layerColumns.addItem("column2");
    layerColumns.addItem("column3");
    layerColumns.addItem("column4");
    layerColumns.addItem("column5");

    layerColumns.setSelectedIndex(0);

    trace.x();
  }


  private void setupAssistListener() {
    CommonTrace trace = new NavTrace(this, "setupAssistListener()");
    context = 0;
    // Post-increment gives layerColumns context 0 and fileName context 1, and leaves the counter
    // at 2.
    layerColumns.setContext(new Integer(context++));
    fileName.setContext(new Integer(context++));

    // The flags are cleared before the listeners are attached, so OK starts out enabled until a
    // field reports an invalid value.
    listenerFlags = 0;
    // Only these two fields report validity; the where clause and the format list never affect OK.
    fileName.addAssistListener(this);
    layerColumns.addAssistListener(this);
    trace.x();
  }

  private void setupFieldListeners() {

  }

  private void makeMainPanel() {
    CommonTrace trace = new NavTrace(this, "makeMainPanel()");
    Container mainPanel = getPanel();
    // The header goes at the top, the three input sections in the center, and blank labels fill
    // the other edges as margins.
    mainPanel.setLayout(new BorderLayout(5,5));
    Container topPanel = getPanel();

    topPanel.setLayout(new BorderLayout(5,5));


    mainPanel.add("North", makeIDPanel());
    mainPanel.add("Center", topPanel);
    mainPanel.add("East", new JLabel(" "));
    mainPanel.add("West", new JLabel(" "));
    mainPanel.add("South", new JLabel(" "));
    topPanel.add("North", makeTopPanel());
    topPanel.add("Center", makeMiddlePanel());
    topPanel.add("South", makeBottomPanel());


    // Registers the dialog for its own window events, so that windowOpened and windowClosing run.
    addWindowListener(this);
    setClient(mainPanel);
    pack();
    trace.x();

  }

  private JPanel makeIDPanel() {
    CommonTrace trace = new NavTrace(this, "makeIDPanel()");

    String systemID = "System";
    String instanceID = "Instance";
    String databaseID = "Database";
    String tableID="Table";
    String viewID="View";

    // Besides the name, this sets the db2Database field as a side effect.
    if (source == TABLE) {
      tableID = db2Table.getName();
      db2Database = db2Table.getDatabase();
    }
    else {
      viewID = db2View.getName();
      db2Database = db2View.getDatabase();
    }

    String dbString = db2Database.getName();
    String instString = db2Database.getInstance().getInstanceName();
    String systemString = db2Database.getInstance().getSystem().getName();

    String[] text = new String[1];
    // Builds a header such as "sys - inst - db - orders": system, instance and database, then the
    // table or view name.
    text[0] = new StringBuffer(String.valueOf(systemString)).append(" - ").append(instString).append(
              " - ").append(dbString).toString();
    if (source == TABLE) {
      text[0] = new StringBuffer(String.valueOf(text[0])).append(" - ").append(tableID).toString();
    }
    else {
      text[0] = new StringBuffer(String.valueOf(text[0])).append(" - ").append(viewID).toString();
    }


    SpatialTextPanel textPanel = new SpatialTextPanel(text);

    trace.x();
    return textPanel;
  }

  private JPanel makeTopPanel() {
    CommonTrace trace = new NavTrace(this, "makeTopPanel()");

    JPanel topPanel = getPanel();
    topPanel.setLayout(new BorderLayout(5,5));

    // The label in West keeps its natural width, while the combo box in Center takes the rest of
    // the row.
    topPanel.add("West", layerColumnLabel);
    topPanel.add("Center", layerColumns);

    trace.x();
    return topPanel;
  }

  private JPanel makeMiddlePanel() {
    CommonTrace trace = new NavTrace(this, "makeMiddlePanel()");
    JPanel middlePanel = getPanel();
    middlePanel.setLayout(new BorderLayout(5,5));

    middlePanel.add("North", whereClauseLabel);
    // The five-row text area sits in a scroll pane, so a longer where clause scrolls.
    middlePanel.add("Center", new JScrollPane(whereClause));

    trace.x();
    return middlePanel;
  }

  private JPanel makeBottomPanel() {
    CommonTrace trace = new NavTrace(this, "makeBottomPanel()");




    Container bottomPanel = getPanel();
    Container middlePanel = getPanel();

    GroupBox bottom = new GroupBox(GseStringPool.get(89));

    // The labels go in a two-row grid on the left and the fields in a matching two-row grid in the
    // center, so each label lines up with its field.
    bottomPanel.setLayout(new GridLayout(2,1,5,5));
    middlePanel.setLayout(new GridLayout(2,1,5,5));
    bottom.setLayout(new BorderLayout(5,5));
    bottom.add("West", bottomPanel);
    bottom.add("Center", middlePanel);
    bottomPanel.add(fileNameLabel);
    bottomPanel.add(fileFormatLabel);
    Container filePanel = getPanel();
    filePanel.setLayout(new BorderLayout(0,0));
    Container formatPanel = getPanel();
    formatPanel.setLayout(new BorderLayout(0,0));


    filePanel.add("Center", fileName);
    filePanel.add("East", selectFileNameButton);
    // Placing the format combo in West keeps it at its preferred width instead of stretching
    // across the row.
    formatPanel.add("West", fileFormats);



    middlePanel.add(filePanel);
    middlePanel.add(formatPanel);

    trace.x();
    return bottom;
  }

  public void refresh() {
    // Calls the Component update with Graphics to repaint, which is not the Observer update
    // further down.
    update(getGraphics());
  }

// ActionListener
  public void actionPerformed(ActionEvent ae) {
    CommonTrace trace = new NavTrace(this, "actionPerformed()");
    Object source = ae.getSource();

    // Events from anything other than a button are left to CommonDialog.
    if (!(source instanceof JButton)) {
      //Yes, it's a good idea to pass the action up.
      super.actionPerformed(ae);
      return;
    }

    JButton button = (JButton)source;
    if (button == okButton)
    {
      // Builds the export model from the file name, the selected format, the layer column and the
      // where clause, then closes the dialog.
      new ExportSpatialDataModel(
                                                      fileName.getText(),
                                                      (String) fileFormats.getSelectedItem(),
                                                      (String) layerColumns.getSelectedItem(),
                                                      whereClause.getText());
      showProgressIndicator(true);
      showProgressIndicator(false);
      shutDown();
    }
    else if (button == selectFileNameButton) {

      // The shared file system comes from whichever source is set; if neither a table nor a view
      // is set, the button does nothing.
      FileSystem fs = null;
      if (db2Table != null) {
        fs = db2Table.getDatabase().getSystem().getSharedFileSystem();
      }
      else if (db2View != null) {
        fs = db2View.getDatabase().getSystem().getSharedFileSystem();
      }

      if (fs != null) {
        // Registers the dialog as an observer, so that update receives the file the user picks in
        // the file system dialog.
        fs.addObserver(this);
        fs.showDialog(getParentFrame(), null, 1);
      }
    }
    else {
      // Cancel and Help are handled by CommonDialog.
      super.actionPerformed(ae);
    }
    trace.x();
  }

//AssistListener
  public void validityChanged(AssistEvent ae){
    CommonTrace trace = new NavTrace(this, "validityChanged()");
    Object source = ae.getSource();
    boolean isValueValid = ae.isValueValid();
    int context = ((Integer) ae.getContext()).intValue();
    // Sets or clears this field's flag; for example, an invalid fileName (context 1) with a valid
    // layerColumns leaves the flags nonzero, which disables OK.
    listenerFlags =
      AssistManager.setFlag(listenerFlags, context, !isValueValid);

    if (listenerFlags == 0) {
      okButton.setEnabled(true);
    } else {
      okButton.setEnabled(false);
    }
    trace.x();
  }

  private boolean shutDown(){
    CommonTrace trace = new NavTrace(this,"shutDown()");
    // Routes the close through windowClosing so that the lock is released.
    this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }

// WindowListener

  public void windowClosing(WindowEvent we) {
    CommonTrace trace = new NavTrace(this, "windowClosing");
    super.windowClosing(we);
    this.setVisible(false);
    // Unlocks only when the lock was actually taken, but always unregisters the dialog under its
    // table or view.
    if (source == TABLE) {
      if (locked) LockManager.unlockFromUpdate(db2Table, updateKey);
      SpatialExtenderModel.getModel().removeExportSpatialDataDialog(
        db2Table);
    }
    else {
      if (locked) LockManager.unlockFromUpdate(db2View, updateKey);
      SpatialExtenderModel.getModel().removeExportSpatialDataDialog(
        db2View);
    }
    this.dispose();

    trace.x();
  }

  public void windowOpened(WindowEvent e) {
    CommonTrace trace = new NavTrace(this,"windowOpened()");
    if (e.getSource() == this){
      // For this dialog's own open event, initial focus goes to the where clause.
      whereClause.requestFocus();
    }
    trace.x();
  }

  /**
   * Observer method; takes over the file name selected in the file system dialog.
   */
  public void update(Observable o, Object arg) {
    new NavTrace(this, "update()");
    // Reacts only to notifications from a FileSystem, and overwrites any text already typed in the
    // file name field.
    if (o instanceof FileSystem) {
      FileSystem fs = (FileSystem) o;
      fileName.setText(fs.getSelectedFileName());
    }
  }

  public synchronized void finalize() {
    // Clears the references, and any Throwable from the superclass finalize is swallowed so that
    // tracing still exits.
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    db2Database = null;
    db2Table = null;
    db2View = null;
    parent = null;
    exportSpatialDataModel = null;

    okButton = null;
    cancelButton = null;
    helpButton = null;
    selectFileNameButton = null;

    layerColumnLabel = null;
    whereClauseLabel = null;
    fileNameLabel = null;
    fileFormatLabel = null;

    layerColumns = null;
    whereClause = null;
    fileName = null;
    fileFormats = null;

    updateKey = null;

    try {
      super.finalize();
    }
    catch (Throwable e) {
    }

    CommonTrace.exit(trace);
  }

}
