/*
 * Lists the spatial indexes held in a SpatialIndexListModel and drops the ones the user has
 * checked. When OK is pressed, dropSpatialIndexes walks the rows and hands each checked index to
 * doDrop, which removes it through a GseSpatialIndex on a connection to the parent table's
 * database. fireDropAction then tells the registered DropListeners, but only when at least one
 * drop succeeded. Every close, including the one after OK, goes through a WINDOW_CLOSING event, so
 * windowClosing is the single place where the dialog is hidden and disposed.
 */
package spatial.ui;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ComponentGroup;

import common.Context;

import calbefen.Database;
import calbefen.Table;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

import navigator.NavTrace;

import spatial.GseStringPool;
import spatial.SpatialGseIndex;
import spatial.SpatialIndex;
import spatial.event.DropEvent;
import spatial.event.DropListener;
import spatial.gse.GseSpatialIndex;
import spatial.model.SpatialExtenderModel;
import spatial.model.SpatialIndexListModel;
import spatial.util.SpatialMessageHandler;

// A SpatialIndexListModel object is set in the constructor. This
// object supplies the under-laying data of this dialog. As the
// name of the dialog indicates, this dialog lists spatial indexes
// and lets the user drop one or more indexes. The user can
// multi-select what components he wants to drop. When the user
// clicks OK, then the spatial indexes are dropped. If anything
// got dropped, this dialog notifies the DropListener; it then
// disposes of itself.

public class DropSpatialIndexDialog extends CommonDialog implements ActionListener{
// GUI Components
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;

// Data
  private SpatialIndexListDialog parent;
  /**
   * Column 0 of each row holds the selection flag as a Boolean and column 1 holds the
   * SpatialIndex; dropSpatialIndexes relies on this layout.
   */
  private SpatialIndexListModel model;
  private Table db2Table;

// Events
  protected EventListenerList dropListeners;
  /**
   * Static cache of the DropListener Class, shared by all instances and filled by whichever of
   * add, remove or fire runs first.
   */
  static Class dropListenerClass;

  public DropSpatialIndexDialog(SpatialIndexListDialog parent,
                                String title,
                                SpatialIndexListModel model) {
    super(parent, title, true, 14L);
    CommonTrace trace = new NavTrace(this,"DropSpatialIndexDialog()");

    // Precondition: outside the test environment, doDrop calls getDatabase on this table for every
    // drop, so the parent must supply a non-null table.
    this.parent = parent;
    this.db2Table = parent.getTable();
    this.model = model;
    // initialize must run before buildDialog, because it creates the listener list and fetches the
    // buttons that the finished dialog wires up.
    initialize();
    buildDialog();
    trace.x();
  }

  private void initialize() {
    CommonTrace trace = new NavTrace(this,"initialize()");

    // Created here so that addDropListener works as soon as the constructor returns.
    dropListeners = new EventListenerList();

    // get the standard OK, Cancel, Help button from the CommonDialog
    okButton = getButton(2L);
    cancelButton = getButton(4L);
    helpButton = getButton(8L);


    // Create a component group for OK, Cancel, Help buttons
    ComponentGroup cg = new ComponentGroup();
    cg.add(okButton);
    cg.add(cancelButton);
    cg.add(helpButton);

    // Pressing Enter therefore starts the drop, just like clicking OK.
    getRootPane().setDefaultButton(okButton);

    // Add this class to listen for action events on the buttons
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    trace.x();
  }

  private void buildDialog() {
    CommonTrace trace = new NavTrace(this, "buildDialog()");


    String[] text = new String[2];

    text[0] = GseStringPool.get(98);
    text[1] = GseStringPool.get(50);

    SpatialTextPanel textPanel = new SpatialTextPanel(text);

    // The table view shares the model, so it shows the same rows whose column 0 dropSpatialIndexes
    // later reads.
    SpatialTable spatialIndexTable = new SpatialTable(model,
                                                      "= = = 3* == *",
                                                      true);

    Container mainPanel = getPanel();
    mainPanel.setLayout(new BorderLayout(5,5));
    // Blank labels on the four edges act as margins around the content panel.
    mainPanel.add("North", new JLabel(" "));
    mainPanel.add("East", new JLabel(" "));
    mainPanel.add("West", new JLabel(" "));
    mainPanel.add("South", new JLabel(" "));

    Container topPanel = getPanel();
    topPanel.setLayout(new BorderLayout(5,5));
    mainPanel.add("Center", topPanel);
    topPanel.add("North", textPanel);
    topPanel.add("Center", new JScrollPane(spatialIndexTable));

    // Registers the dialog for its own window events, so that windowOpened and windowClosing below
    // run.
    addWindowListener(this);
    setClient(mainPanel);

    setSize(getContentPane().getPreferredSize());
    pack();

    trace.x();
  }

// ActionListener
  public void actionPerformed(ActionEvent ae) {
    CommonTrace trace = new NavTrace(this,"actionPerformed()");
    Object source = ae.getSource();
    boolean reload = false;

    // Events from anything other than a button are left to CommonDialog.
    if (!(source instanceof JButton)) {
      //Yes, it's a good idea to pass the action up.
      super.actionPerformed(ae);
      return;
    }

    JButton button = (JButton)source;
    if (button == okButton) {
      // call method to drop the indexes
      reload = dropSpatialIndexes();
      // Listeners hear about the drop only if something was dropped; the dialog closes in either
      // case, even when every drop failed.
      if (reload){
        fireDropAction(new DropEvent(this));
      }
      shutDown();
    }
    else {
      // Cancel and Help are handled by CommonDialog.
      super.actionPerformed(ae);
    }

    trace.x();
  }

      /**
      * Adds a DropListener to the dialog.
      */
     public void addDropListener(DropListener listener) {
       CommonTrace trace = new NavTrace(this, "addDropListener()");
       // The first call resolves the class through classForName and caches it in the static field
       // for later calls.
       dropListeners.add(
         (dropListenerClass != null ? dropListenerClass :
         (dropListenerClass = classForName("spatial.event.DropListener"))),
         listener);

       trace.x();
    }

     /**
      * Removes a DropListener from this dialog.
      */
      public void removeDropListener(DropListener listener) {
      CommonTrace trace = new NavTrace(this, "removeDropListener()");
       // Uses the same class key as addDropListener, so only a listener added through that method
       // can be removed here.
       dropListeners.remove(
         (dropListenerClass != null ? dropListenerClass :
         (dropListenerClass = classForName("spatial.event.DropListener"))),
         listener);

       trace.x();
    }

    /**
     * Fires off a Dropped action to all of the listeners
     * @param e the DropEvent
     */
    protected void fireDropAction(DropEvent e) {
      CommonTrace trace = new NavTrace(this, "fireDropAction()");
      // The list is null once finalize has run.
      if (dropListeners == null) {return;}
      Object[] drops = dropListeners.getListenerList( );
      int no_of_entries = drops.length;
      if( no_of_entries > 0 ) {
        // The list stores class and listener in alternating slots, so the loop starts at the last
        // class and steps back by two, notifying the newest listener first; with 4 entries it
        // visits slots 2 and then 0.
        for(int i = no_of_entries - 2; i >= 0; i -= 2 ) {
          if( drops[i] == (dropListenerClass != null ? dropListenerClass :
    		  (dropListenerClass = classForName("spatial.event.DropListener"))) ) {
            ((DropListener)drops[i+1]).dropDone(e);
          }
        }
      }
      trace.x();
    }

// Spatial Index work
// Method to drop selected spatial indexes
// returns if anything got dropped
  private boolean dropSpatialIndexes() {
    CommonTrace trace = new NavTrace(this, "dropSpatialIndexes()");
    boolean dropped = false;

    // A single progress indicator covers the whole batch of drops rather than each one.
    showProgressIndicator(true);
    // Rows are handled one at a time, and a failed drop does not stop the loop; with three checked
    // rows where the second fails, the other two are still dropped and the method returns true.
    for (int i = 0; i<model.getRowCount(); i++){
      Boolean selected = (Boolean)model.getValueAt(i,0);
      if (selected == Boolean.TRUE){
        if (doDrop((SpatialIndex)model.getValueAt(i,1))){
          dropped = true;
        }
      }
    }
    showProgressIndicator(false);
    trace.x(dropped);
    return dropped;
  }

  private boolean doDrop(SpatialIndex spatialIndex) {
    CommonTrace trace = new NavTrace(this, "doDrop()");
    boolean dropped = false;

    // In the test environment no database work is done and every drop counts as a success.
    if (!SpatialExtenderModel.getModel().getTestenv()) {
      Database db2Database = db2Table.getDatabase();
      Context context = null;
      // The cast runs outside the try, so the model's index objects must be SpatialGseIndex
      // instances.
      SpatialGseIndex spatialGseIndex = (SpatialGseIndex) spatialIndex;

      try {
        context = db2Database.alter();
        Connection con = db2Database.getConnection(context);
        // A failure recorded in the context from alter or getConnection is only traced; it shows
        // no message, and the index counts as not dropped.
        if (context.getException() != null) {
          trace.write(context.getException());
          trace.x(dropped);
          return dropped;
        }
        GseSpatialIndex indexOp = new GseSpatialIndex(con);
        // The index is identified by its layer schema together with its name.
        indexOp.dropSpatialIndex(
           spatialGseIndex.getLayerSchema(), spatialGseIndex.getName());
        dropped = true;
      }
      catch (RuntimeException e) {
        // A runtime failure is reported as a text message and leaves this index counted as not
        // dropped, while the other rows still get their turn.
        dropped = false;
        StringBuffer errorString = new StringBuffer(
          String.valueOf(e)).append("DropSpatialIndexDialog\n").append(
          "dropSpatialIndex() in doDrop() returned something > 0");
        SpatialMessageHandler.show(getParentFrame(),
          errorString.toString());
      }
      catch (SQLException e) {
        dropped = false;
        SpatialMessageHandler.show(getParentFrame(), e);
      }
    }
    else {
      dropped = true;
    }
    trace.x(dropped);
    return dropped;
  }

// Access methods

  public SpatialIndexListModel getModel() {
    CommonTrace trace = new NavTrace(this, "getModel()");
    trace.x();
    return this.model;
  }

// Utility methods
  private boolean shutDown() {
    // Raises WINDOW_CLOSING rather than disposing directly, so that closing from OK follows the
    // same path as closing from the window frame; the return value is always true.
    CommonTrace trace = new NavTrace(this,"shutDown()");
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }

// WindowListener

  public void windowClosing(WindowEvent we) {
    CommonTrace trace = new NavTrace(this, "windowClosing");
    // CommonDialog handles the event first; only then is the dialog hidden and its window
    // resources released.
    super.windowClosing(we);
    this.setVisible(false);
    this.dispose();

    trace.x();
  }

  public void windowOpened(WindowEvent e) {
    CommonTrace trace = new NavTrace(this,"windowOpened()");
    // Focus goes to OK only for this dialog's own open event.
    if (e.getSource() == this){
      okButton.requestFocus();
    }
    trace.x();
  }

  public synchronized void finalize() {
   // Clears the references, and any Throwable from the superclass finalize is swallowed so that
   // tracing still exits.
   CommonTrace trace = CommonTrace.create(this, "finalize()");

   okButton = null;
   cancelButton = null;
   helpButton = null;
   parent = null;
   model = null;
   db2Table = null;
   dropListeners = null;

   try {
      super.finalize();
   }
   catch (Throwable e) {
   }

   CommonTrace.exit(trace);
 }

 static Class classForName(String className) {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException e) {
     // Rethrows as NoClassDefFoundError, an Error, so the listener methods that call this need no
     // checked catch.
     throw new NoClassDefFoundError(e.getMessage());
   }
 }
}
