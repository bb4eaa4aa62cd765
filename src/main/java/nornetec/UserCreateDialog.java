/*
 * Builds a frame that creates database users on a server. The left slosh-bucket list is filled
 * with the unmapped users of the owning User's database, and the person moves names into the right
 * list. The text in the AssistField and the AssistPassword applies to every chosen name. Each text
 * edit and each change in the right list runs validateButtons, which enables OK and Show SQL only
 * while the right list has entries and at least one of the two fields has non-blank text. OK
 * creates one User per right-list entry on a CommandThread and gathers failures into a DDLDetails
 * window, while Show SQL passes the same kind of objects to a ShowSQLDialog. A right-click in the
 * right list opens a popup that either opens UserAddDialog or removes the selected entries.
 */
package nornetec;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.AssistPassword;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CMDef;
import common.CommandThread;
import common.CommandThreadListener;
import common.Context;
import common.HotKeyFrame;
import common.ShowSQLDialog;
import common.SizingMultiLineLabel;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataListener;

import navigator.NavTrace;

/**
 * Acts as its own listener for the buttons, the popup items, key typing in the left list, mouse
 * clicks in the right list, edits in both text fields and slosh-bucket changes, so all event
 * handling runs through the methods below.
 */
class UserCreateDialog extends HotKeyFrame
    implements ActionListener, KeyListener, MouseListener, CommandThreadListener, DocumentListener, SloshBucketPanelListener   {

  // Declare the dialog detail variables.
  //
  User user;


  private Vector strV;
  /**
   * The left panel holds the candidate unmapped users and right panel 0 holds the names to create;
   * both are cast to SloshBucketList wherever items are read or changed.
   */
  SloshBucketPanel sloshBucket;

  // Declare all compononents for the dialog.
  //
  private JButton okButton;
  private JButton cancelButton;
  private JButton showSQLButton;
  private JButton helpButton;
  private ListDataListener sbListDataListener;
  /**
   * Its text becomes the fourth User constructor argument for every created user, and each edit
   * re-runs validateButtons.
   */
  AssistField txta;
  private JTextField txtd;
  /**
   * Its text becomes the fifth User constructor argument, and each edit also re-runs
   * validateButtons.
   */
  AssistPassword txtb;
  private JPanel pane1;
  /**
   * Kept so the anonymous CommandThread in okButton can hand this frame to DDLDetails, since
   * inside that class the keyword this refers to the thread object.
   */
  JFrame thisDialog;
  /**
   * True only when the server type equals "DB2/390"; in that case an extra label and a plain text
   * field are built and the grid gets four rows instead of three.
   */
  private boolean mvs;
  private GridLayout g;
  private JLabel lbld;


  // Popup menu
  //
  private JMenuItem addItem;
  private JMenuItem removeItem;


  /**
   * Set by getPopup from the row under the latest right-click.
   */
  private String removeUserID;
  private int itemIndex;

  /****************************************************************************
  **
  ** Default constructor for the UserCreateDialog class.
  **
  ** @param   user          the user whose server and database are used
  ** @param   parent        the parent frame
  **
  ****************************************************************************/
  public UserCreateDialog(User user, JFrame parent) {

    // The title is a pooled string followed by the server name. user must be non-null here,
    // because getServer is called on it before the field is stored.
    super(DJStringPool.get(9) + " - " + user.getServer().getName(), parent);
    setHelp("taum-1","");

    // The trace opened here is closed by trace.x at the end of the constructor, the same
    // open-then-x pairing used by most traced methods in this class.
    CommonTrace trace = new NavTrace(this, "UserCreateDialog()");
    thisDialog = this;

    // Construct the object
    //
    JPanel messagePane = new JPanel();
    messagePane.setLayout(new BorderLayout(0,3));
    messagePane.setBorder(CMDef.emptyBorder5);
    messagePane.add(new JLabel(user.getFullName()),"North");


    // Panel for the message
    //
    SizingMultiLineLabel m1 = new SizingMultiLineLabel(DJStringPool.get(8),300);
    messagePane.add(m1,"South");

    // Panel for the buttons
    //
    CommonPanel buttonPane = new CommonPanel();
    buttonPane.setLayout(new UIButtonbarLayout());

    // OK button
    okButton = new JButton(CmStringPool.get(23));
    okButton.setMnemonic(CmStringPool.getMnemonic(23));
    okButton.addActionListener(this);
    buttonPane.add(okButton);

    // Cancel button
    //
    cancelButton = new JButton(CmStringPool.get(20));
    cancelButton.addActionListener(this);
    buttonPane.add(cancelButton);

    // ShowSQL button
    //
    showSQLButton = new JButton(CmStringPool.get(27));
    showSQLButton.setMnemonic(CmStringPool.getMnemonic(27));
    showSQLButton.addActionListener(this);
    buttonPane.add(showSQLButton);

    // Help button
    //
    helpButton = new JButton(CmStringPool.get(22));
    helpButton.addActionListener(this);
    buttonPane.add(helpButton);
    // Determine the button states
    updateButtons(false);

    // Panel for the sloshbucket
    //
    JPanel slashBucketPane = new JPanel(new BorderLayout(0,3));

    slashBucketPane.setBorder(new TitledBorder(null, DJStringPool.get(15), TitledBorder.LEFT, TitledBorder.TOP,  CMDef.defaultFont));
    sloshBucket = new SloshBucketPanel( new SloshBucketList(DJStringPool.get(10), false),
                                        new SloshBucketList(DJStringPool.get(11), false));

    // Only right panel 0 reports item changes, so moving names into or out of the right list is
    // what re-runs validateButtons. The mouse listener on that list drives the popup, and the key
    // listener on the left list drives first-letter search.
    sloshBucket.getRightPanel(0).addPanelListener(this);
    ((SloshBucketList)sloshBucket.getRightPanel(0)).getList().addMouseListener(this);

    ((SloshBucketList)sloshBucket.getLeftPanel()).getList().addKeyListener(this);

    slashBucketPane.add(messagePane,"North");
    slashBucketPane.add(sloshBucket,"Center");
    slashBucketPane.add(new JPanel(),"South");
    slashBucketPane.add(new JLabel("    ", JLabel.LEFT), "West");

    JPanel pane2 = new JPanel(new BorderLayout(25,3));
    pane2.setBorder((new TitledBorder(null, DJStringPool.get(16), TitledBorder.LEFT, TitledBorder.TOP,  CMDef.defaultFont)));

    JLabel lbla = new JLabel(DJStringPool.get(95), JLabel.LEFT);
    JLabel lblb = new JLabel(DJStringPool.get(96), JLabel.LEFT);

    txta = new AssistField();
    txta.getDocument().addDocumentListener(this);
    txtb = new AssistPassword(true);
    txtb.getDocument().addDocumentListener(this);
    // Exact string comparison against the server type; any other type, including a different case,
    // gets the three-row layout.
    mvs = user.getServer().getType().equals("DB2/390");


    if (mvs) {

      lbld = new JLabel(DJStringPool.get(13), JLabel.LEFT);
      txtd = new JTextField();
      g = new GridLayout(4,1);

    }
    else
      g = new GridLayout(3,1);
    g.setVgap(10);
    JPanel adjustPane1 = new JPanel(g);
    adjustPane1.setBorder(CMDef.emptyBorder10);
    // adjustPane1 and adjustPane2 share g, so the labels and the fields get the same row count and
    // vertical gap and line up side by side.
    Container adjustPane2 = new JPanel(g);

    // Labels and fields must be added to the two panes in the same order, so that row n of one
    // matches row n of the other.
    adjustPane1.add(lbla);
    adjustPane2.add(txta);

    adjustPane1.add(lblb);
    adjustPane2.add(txtb);

    if (mvs) {
      adjustPane1.add(lbld);
      adjustPane2.add(txtd);
    }


    pane2.add(adjustPane1,"West");
    pane2.add(adjustPane2,"Center");
    pane2.add(new Panel(),"East");

    pane1 = CMDef.addBorderPanes(null, null, slashBucketPane, null, pane2);

    pane1.setBorder(CMDef.emptyBorder5);

    // Add content pane
    //
    getContentPane().add("Center", pane1);

    // Add button pane
    //
    getContentPane().add("South", buttonPane);

    // Store parameters into the dialog detail object
    //
    this.user = user;

    // Initialize the dialog if OK is successful
    //
    if (init()) {

      // Show the dialog
      //
      pack();
      // Reached only when getAllUsers returned true; a failed query leaves the frame built but
      // never shown, although focus is still requested below.
      setVisible(true);
    }
    txta.requestFocus();
    trace.x();
  }


  ////////////////////////////////////////////////////////////////////////////
  //
  // BASIC DIALOG OPERATION
  // -----------------------
  //
  ////////////////////////////////////////////////////////////////////////////

  /****************************************************************************
  **
  ** Get list of all users on the indicated database.
  **
  ** @return        whether or not the operation was successful
  **
  ****************************************************************************/
  private boolean init() {
    // Delegates to getAllUsers. The user field must already be set, which is why the constructor
    // stores it just before calling init.
    return getAllUsers();
  }

  /****************************************************************************
  **
  ** Get list of all unmapped users on the indicated database.
  **
  ** @return        whether or not the operation was successful
  **
  ****************************************************************************/
  private boolean getAllUsers() {
    CommonTrace trace = new NavTrace(this, "getAllUsers()");

    // Variables
    //
    Context context = new Context();

    // Get users
    //
    Vector userl = user.getUnmappedUsers(context, user.getDatabase());

    // On error the lists are left untouched, and false stops the constructor from showing the
    // frame. On success both lists are cleared before the left one is refilled, so a repeat call
    // neither duplicates entries nor keeps old names on the right.
    if (context.hasError())
      return false;

    ((SloshBucketList)sloshBucket.getLeftPanel()).clear();
    ((SloshBucketList)sloshBucket.getRightPanel(0)).clear();
    ((SloshBucketList)sloshBucket.getLeftPanel()).addItems(userl, true);
    trace.x();
    return true;
  }

  /****************************************************************************
  **
  ** Respond to the buttons and popup menu items.
  **
  ** @param event a Button was clicked
  **
  ****************************************************************************/
  public void actionPerformed(ActionEvent event) {
    // Dispatches on the identity of the event source. Popup items are compared with the addItem
    // and removeItem from the most recent getPopup, and any unmatched source goes to
    // HotKeyFrame.actionPerformed.
    CommonTrace trace = new NavTrace(this, "actionPerformed");

    // OK button
    //
    if (event.getSource() == okButton) {
      // okButton returns true right after starting its worker thread, so the frame is disposed at
      // once while user creation goes on in the background.
      if (okButton())
        dispose();
    }

    // ShowSQL button
    //
    else
    if (event.getSource() == showSQLButton)
      showSQLButton();

    // Help button
    //
    else
    if (event.getSource() == helpButton)
      showHelp();

    // Cancel button
    //
    else
    if (event.getSource() == cancelButton)
      dispose();

    else if (event.getSource() == addItem) {
      // Opens a UserAddDialog for the same user, giving it this frame for both frame arguments.
      UserAddDialog useraddDialog = new UserAddDialog(user, this, this);
      useraddDialog.setVisible(true);
    }
    else if (event.getSource() == removeItem) {
      ((SloshBucketList)sloshBucket.getRightPanel(0)).removeSelectedItems();
    }

    else
      super.actionPerformed(event);

    // Runs after every branch, including after dispose, and traces the string form of the source.
    trace.x(event.getSource().toString());
  }

  ////////////////////////////////////////////////////////////////////////////
  //
  // BUTTON HANDLERS
  // ---------------
  //
  ////////////////////////////////////////////////////////////////////////////

  /****************************************************************************
  **
  ** Respond to the Apply button only.
  **
  ** @return     whether or not the apply was made
  **
  ****************************************************************************/
  public boolean applyButton() {
    // Does nothing and reports success.
    return true;
  }

  /****************************************************************************
  **
  ** Respond to the OK button only.
  **
  ** @return     whether or not the OK was pushed
  **
  ****************************************************************************/
  public boolean okButton() {
    CommonTrace trace = new NavTrace(this, "okButton()");
    // This frame is passed to the CommandThread constructor twice; the CommandThreadListener
    // callbacks it implements below are empty.
    CommandThread commandT = new CommandThread(this, this) {
                                     protected void command() {
    CommonTrace trace = new NavTrace(this, "okButton().command()");
      Vector userl = new Vector();
      Vector okl = new Vector(); // vector of the ones successfully executed

      // The right list is read inside command, on the worker thread, not at the moment OK is
      // clicked.
      Object[] aBucket =((SloshBucketList)sloshBucket.getRightPanel(0)).getAllItems();

      int max = aBucket.length;
      Context context;
      User userdb;
      for (int i = 0; i < max; i++) {
        // Each entry's toString is the new user's name, while the server name, the two field texts
        // and the server are the same for every entry.
        userdb = new User(user, aBucket[i].toString(), user.getServer().getName(), txta.getText(), txtb.getText(), user.getServer());

        // A null second argument is passed here, whereas showSQLButton passes a ShowSQLDialog; a
        // failure shows up as a non-null exception on the returned Context.
        context = userdb.create(null, null);
        if (context.getException() != null)
          userl.addElement(new DDLDetailsObject(userdb.getName(), context, userdb));
        else {
          okl.addElement(userdb); // add the user object to the okl
        }
      }

      // Errors do not stop the loop. For example, with three names where the second fails, users
      // one and three are still created and only the second appears in DDLDetails.
      if (userl.size() > 0) {
        // Therre were errors. Show DDLDetailsDialog
        DDLDetails ddlDetails = new DDLDetails(thisDialog,userl);
        ddlDetails.setDetailsObjectHeader(DJStringPool.get(9));
        ddlDetails.setIntroText(DJStringPool.get(25));
        ddlDetails.show();
      }

      trace.x();
      }
                                 };

      // Sets the progress text from pooled strings and then starts the worker; okButton returns
      // without waiting for it.
      commandT.setProgressMsg(DJStringPool.get(14), DJStringPool.get(9));
      commandT.start();

    trace.x();
    return true;
  }
  /****************************************************************************
  **
  ** Respond to the ShowSQL button only.
  **
  ** @say        It uses the values directly from the dialog.
  **
  ** @return     whether or not a ShowSQL was performed
  **
  ****************************************************************************/
  public boolean showSQLButton() {

    // Runs on the event thread, unlike okButton, and builds the same User objects, but create
    // receives the ShowSQLDialog instead of null.
    Object[] aBucket =((SloshBucketList)sloshBucket.getRightPanel(0)).getAllItems();

    int max = aBucket.length;
    User userdb;


    // Sized to 600 by 200. This method hands it to each create call and does not show it directly.
    ShowSQLDialog showSQL = new ShowSQLDialog(null, true);
    showSQL.setSize(new Dimension(600,200));

    for (int i = 0; i < max; i++) {
      userdb = new User(user, aBucket[i].toString(), user.getServer().getName(), txta.getText(), txtb.getText(), user.getServer());
      userdb.create(null, showSQL);
    }

    return true;
  }

  /****************************************************************************
  **
  ** Enable or disable all buttons.
  **
  ** @param status   whether to enable or disable all buttons
  **
  ** @return         whether the function was successful
  **
  ****************************************************************************/
  private boolean updateButtons(boolean status) {
    // Help and Cancel are never changed here, so they stay enabled. The constructor calls this
    // with false, so OK and Show SQL start disabled until validateButtons enables them.
    okButton.setEnabled(status);
    showSQLButton.setEnabled(status);
    return true;
  }

  /****************************************************************************
  **
  ** Called when the state of the form changes.
  ** Checks the current values and enables the buttons accordingly.
  **
  ****************************************************************************/
  private void validateButtons() {
    // Get the current values from UI
    //

    String usera = txta.getText().trim();
    String userb = txtb.getText().trim();
    // The buttons need at least one name in the right list and non-blank text in either field. For
    // example, two names with only the second field filled enables both buttons, while two names
    // with both fields blank after trim disables them.
    int size = ((SloshBucketList)sloshBucket.getRightPanel(0)).getAllItems().length;
    // Check to see if 'OK' or 'Show SQL' button should be enabled.
    //
    if (size == 0 || (usera.equals("") && userb.equals("")))
      updateButtons(false);
    else
      updateButtons(true);
  }
  /****************************************************************************
  **
  ** Methods required by DocumentListener: look for changes
  **
  ****************************************************************************/
  public void changedUpdate(DocumentEvent event) {
    // All three DocumentListener events re-validate, so typing, deleting and attribute changes in
    // either field all update the buttons.
    validateButtons();
  }
  public void insertUpdate(DocumentEvent event) {
    validateButtons();
  }
  public void removeUpdate(DocumentEvent event) {
    validateButtons();
  }

  /**
   * These callbacks are empty, so the success, warning or failure of the OK worker changes nothing
   * in this frame.
   */
  public void commandThreadFailure(Boolean Stop) {}
  public void commandThreadFailure(Object noObject) {}
  public void commandThreadWarning(Boolean Continue) {}
  public void commandThreadWarning(Object noObject) {}
  public void commandThreadSuccess(Boolean Close) {}
  public void commandThreadSuccess(Object noObject) {}

  /**
   * Gives other objects access to the slosh-bucket panel that holds both lists.
   */
  public SloshBucketPanel getSloshBucket() {
    return sloshBucket;
  }



  public void keyPressed(KeyEvent e) {
  }


  /*
   * keyTyped for auto-find in the list
   *
   */
  public void keyTyped(KeyEvent e) {
      // Selects the next left-list entry whose lower-cased first character matches the typed
      // character, starting just after the current selection and wrapping to the top.
      char c = e.getKeyChar();
      JList list = ((SloshBucketList)sloshBucket.getLeftPanel()).getList();
      int i = list.getSelectedIndex();
      // The cast requires the left list's model to be a DefaultListModel.
      DefaultListModel m = (DefaultListModel)list.getModel();
      int size = ((DefaultListModel)list.getModel()).getSize();

      String previousString2 = m.elementAt(size - 1).toString();

      String currentString = "";
      char currentChar = String.valueOf(c).toLowerCase().charAt(0);

      // With no selection getSelectedIndex gives -1, so the search starts at index 0 and the wrap
      // loop below does not run.
      i++;
      for (int j = i; j < size; j++) {
          currentString = m.elementAt(j).toString().toLowerCase();
          if ((currentString.length() > 0) && (currentString.charAt(0) == currentChar)) {
              list.setSelectedIndex(j);
              list.ensureIndexIsVisible(j);
              list.repaint();
              return;
          }
      }

      // Wrap-around pass. For example, with ALICE, BOB and ANN and ANN selected at index 2, typing
      // 'a' finds nothing after index 2, so this loop selects ALICE at 0.
      for (int j = 0; j < i; j++) {
          currentString = m.elementAt(j).toString().toLowerCase();
          if ((currentString.length() > 0) && (currentString.charAt(0) == currentChar)) {
              list.setSelectedIndex(j);
              list.ensureIndexIsVisible(j);
              list.repaint();
              return;
          }
      }

  }


  public void keyReleased(KeyEvent e) {
  }

  public void mouseClicked(MouseEvent e) {
    // The mouse listener is attached only to the right list, so only right-clicks there open the
    // popup, placed at the click point; other buttons are ignored.
    if (SwingUtilities.isRightMouseButton(e)) {
      JPopupMenu p = getPopup(e.getComponent(), e.getPoint());
      p.show(e.getComponent(), e.getX(), e.getY());
    }
  }
  public void mouseEntered(MouseEvent e) {
  }
  public void mouseExited(MouseEvent e) {
  }
  public void mousePressed(MouseEvent e) {
  }
  public void mouseReleased(MouseEvent e) {
  }

  /****************************************************************************
  **
  ** Prepares the popup menu
  **
  ****************************************************************************/
  public JPopupMenu getPopup(Component c, Point point) {
    JPopupMenu pop = new JPopupMenu();
    // locationToIndex returns the nearest row, or -1 when the list has no items, so the remove
    // item is offered whenever the list has entries, even if the click falls below the last row.
    itemIndex = ((JList)c).locationToIndex(point);
    if (itemIndex >= 0) {
      removeUserID = ((JList)c).getModel().getElementAt(itemIndex).toString();
        // New menu items are created for each popup and stored in the fields, which is what lets
        // actionPerformed match the items of the latest popup.
        pop.add(addItem = new JMenuItem(DJStringPool.get(106)));
        addItem.addActionListener(this);
        pop.add(removeItem = new JMenuItem(DJStringPool.get(32)));
        removeItem.addActionListener(this);
    } else {
      // With an empty list only the add item is offered.
      pop.add(addItem = new JMenuItem(DJStringPool.get(106)));
      addItem.addActionListener(this);
    }
    return pop;
  }

  /**
   * Called by the right panel when its items change, and re-checks the button states.
   */
  public void sloshBucketItemStateChanged() {
    validateButtons();
  }
 }
