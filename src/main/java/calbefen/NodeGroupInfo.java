/*
 * Dialog for creating a partition group or, in edit mode, changing an existing group's comment. It
 * holds an update lock for as long as it is open: on the database when creating, on the group when
 * editing. runRequest takes the lock, builds the panels and fills two partition lists: the left
 * list holds partitions not chosen, and the right list holds the chosen ones. Edits to the name
 * field and to the right list re-run setButtons. OK and Show SQL first copy the fields into the
 * NodeGroup through setNodegroupValues, then call its create or replace. shutDown releases the
 * lock runRequest took and disposes the window.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.Context;
import common.ErrorHandler;
import common.FixedTextField;
import common.LockManager;
import common.MessageDialog;
import common.SQLExecute;
import common.ShowSQLDialog;
import common.SloshBucketList;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;

/**
 * Implements Runnable so an edit-mode dialog can be locked and shown through run(); the
 * create-mode constructor does that work itself.
 */
class NodeGroupInfo extends CommonDialog implements Runnable, Observer, DocumentListener, SloshBucketPanelListener
{

  // fields

  private NodeGroup nodegroup;
  private Database database;

  private ResultProcessor rp;
  /**
   * True only after the edit-mode constructor; it picks which object is locked and unlocked,
   * whether name and partitions can be changed, and whether OK calls replace or create.
   */
  private boolean beingEdited = false;
  /**
   * Kept in step by the document listener and the text event handler, and read by setButtons.
   */
  private boolean hasNameText = false; // name text box contains text right now

  private FixedTextField ngName;
  private JPanel nameLabelPanel;
  private JPanel mainPanel;
  private JPanel northPanel;
  private JPanel southPanel;
  private JPanel buttonPanel;
  private JPanel flowPanel;
  private JPanel bottomPanel;
  private SloshBucketPanel sloshBucket;
  private FixedTextField ngComment;
  private JButton ok;
  private JButton showSQL;
  private JButton cancel;
  private JButton help;
  private JLabel headerLabel;
  /**
   * Each entry is a partition number, a space, a host name, a space and more text; an entry with
   * fewer than two spaces makes the substring calls in fillAvailable and addNodegroupValues throw.
   */
  private Vector nodesList;

  /**
   * Passed to the name field as its length; the comment field gets ngCommentLen the same way.
   */
  private final int ngNameLen = 18;
  private final int ngCommentLen = 254;

  /**
   * The same key object must reach both lockForUpdate and unlockFromUpdate, so one instance lives
   * for the whole dialog.
   */
  private Object updateKey = new Object();
  /**
   * Set true only after lockForUpdate succeeds; shutDown unlocks only when it is set, so a lock
   * that was never granted is never released.
   */
  private boolean locked = false;

  // constructor for create mode
  public NodeGroupInfo(Database database, Vector nodesList,
                       ResultProcessor rp, NavTreeObject parentTreeObject,
                       JFrame pFrame)
  {
    super(pFrame, NavStringPool.get( 904), false, "tangcr01", "", rp, 0);
    CommonTrace trace = new NavTrace(this, "NodeGroupInfo" );

    this.database = database;
    this.nodesList = nodesList;
    this.rp = rp;

    // Placeholder group with an empty name; setNodegroupValues fills in name, partitions and
    // remarks before create is called.
    nodegroup = new NodeGroup("", this.database);
    nodegroup.setDefined( false);
    nodegroup.setParentTreeObject(parentTreeObject);

    beingEdited = false;
    // Unlike edit mode, create mode takes the lock and shows the dialog during construction.
    runRequest();
    trace.x();
  } // end of constructor

  /**
   * Runs runRequest and shows the dialog again only if the lock was obtained, then stops the
   * current thread; an exception also ends in a stop attempt.
   */
  public void run()
  {
    try
    {
      runRequest();
      if ( locked)
      {
        setVisible(true);
        show();
      }
      Thread.currentThread().stop();
    }
    catch (Exception e)
    {
      try
      {
        Thread.currentThread().stop();
      }
      catch (Exception e1)
      {
      }
    }
  }

  // constructor for edit mode
  public NodeGroupInfo(NodeGroup nodegroup, Vector nodesList,
                       JFrame pFrame)
  {
    // Only stores the group and its database; no lock is taken and no layout built until
    // runRequest runs, for example through run().
    super(pFrame, NavStringPool.get( 907) + " - " +
          nodegroup.getName(), false,
          "tangad01", "", null, 0);
    CommonTrace trace = new NavTrace(this, "NodeGroupInfo - " +
                                      nodegroup.getName());
    this.nodegroup = nodegroup;
    this.nodesList = nodesList;
    database = nodegroup.getDatabase();

    beingEdited = true;
    trace.x();
  } // end of constructor

  /**
   * A non-null Context from lockForUpdate means the lock was not granted: the first error message,
   * if any, is shown, shutDown runs and nothing is built. On success the layout is made and shown,
   * then either every partition goes to the available list (create) or the group's current
   * partitions are loaded (edit).
   */
  public void runRequest()
  {
    CommonTrace trace = new NavTrace(this, "run");
    Context context;
    if ( beingEdited)
      context = LockManager.lockForUpdate( nodegroup, updateKey);
    else
      context = LockManager.lockForUpdate( database, updateKey);

    if ( context != null)
    {
      // Keeps shutDown from unlocking an object this dialog never locked.
      locked = false;
      if ( context.hasAnyMessage())
      {
        String[] lockMsgs = new String[1];
        lockMsgs[ 0] = (String) context.getErrorMsg().elementAt( 0);
        new MessageDialog( getParentFrame(), lockMsgs, MessageDialog.MSG_OK, null, true);
      }
      shutDown ();
      trace.x( "lock failed");
      return;
    }

    locked = true;
    setLayout();
    if ( !beingEdited)
    {
      fillAvailable();
      // The chosen list starts empty and the name blank, so OK and Show SQL start disabled.
      setButtons();
    }
    else
      addNodegroupValues( nodegroup);

    trace.x();
  }

  public void changedUpdate( DocumentEvent e)
  {
    new Exception( "this method should never be called").printStackTrace();
  }

  /**
   * Only edits to the name field matter; any length above zero counts as text here.
   */
  public void insertUpdate( DocumentEvent e)
  {
    if ( e.getDocument() == ngName.getDocument())
    {
      if ( ngName.getText().length() > 0)
        hasNameText = true;
      else
        hasNameText = false;

      setButtons();
    }
  }

  public void removeUpdate( DocumentEvent e)
  {
    // Deletions take the same path, so clearing the name disables OK again.
    insertUpdate( e);
  }

  /**
   * AWT text events on the name field get the same handling as document events, then still go on
   * to CommonDialog.
   */
  public void textValueChanged( TextEvent e)
  {
    CommonTrace trace = new NavTrace( this, "textValueChanged");
    if ( e.getSource() == ngName)
    {
      if ( ngName.getText().length() > 0)
        hasNameText = true;
      else
        hasNameText = false;

      setButtons();
    } // end ngName

    super.textValueChanged( e);
    trace.x( e.getSource().toString());
  } // end of textValueChanged


  public void actionPerformed( ActionEvent event)
  {
    CommonTrace trace = new NavTrace(this, "actionPerformed");
    Context context;


    if ( event.getSource() == ok)
    { // start of ok
      // When the name is empty or no partition is chosen, nothing happens and the dialog stays
      // open.
      if ( setNodegroupValues())
      {
        if ( beingEdited)
        {

          context = nodegroup.replace(null, null);
          if ( context.hasAnyMessage())
            ErrorHandler.handleAllMsgs( this, context);

          // The dialog closes only on a result with no error and no warning; a warning, like an
          // error, leaves it open with the messages shown.
          if ( !context.hasError() && !context.hasWarning())
            shutDown();
        }
        else
        {

          context = nodegroup.create(null, null);

          if ( context.hasAnyMessage())
            ErrorHandler.handleAllMsgs( this, context);

          if ( !context.hasError() && !context.hasWarning())
            shutDown();

        }
      } // end of check for setNodegroupValues()

    } // end of ok
    else if ( event.getSource() == cancel)
      shutDown(); // cancel button
    else if ( event.getSource() == showSQL)
      showSQLButton(); // SQL button
    else if ( event.getSource() == help)
      showHelp();
    // other events go to CommonDialog
    else
      super.actionPerformed( event);

    trace.x( event.getSource().toString());
  }

  public void windowClosing( WindowEvent e)
  {
    CommonTrace trace = new NavTrace( this, "windowClosing");
    super.windowClosing( e);
    // Closing the window also goes through shutDown, so the lock is released just as with Cancel.
    shutDown();
    trace.x();
  }

  /**
   * Unlocks whichever object runRequest locked, with the same key, and only when the lock was
   * granted, then disposes the window. A create dialog that closes always passes the pooled string
   * that also labels Cancel to rp.processResult, whatever the outcome. Always returns true.
   */
  public boolean shutDown()
  {
    CommonTrace trace = new NavTrace(this, "shutDown");

    if ( beingEdited)
    { // unlock first
      if ( locked)
        LockManager.unlockFromUpdate( nodegroup, updateKey);
    } // end of first unlock
    else if ( locked)
        // second unlock
      LockManager.unlockFromUpdate( database, updateKey);

    setVisible( false);
    dispose();

    // report the closed create dialog to the result processor
    if ( !beingEdited && rp != null)
      rp.processResult( this, NavStringPool.get( 69));

    trace.x();
    return true;
  } // end of shutDown method

  public void update( Observable obs, Object flag)
  { // closes the dialog when the observed object reports a delete
    CommonTrace trace = new NavTrace(this, "update");
    // flag must be a String; any other type throws ClassCastException here.
    if ( ((String) flag).equalsIgnoreCase( "DELETE"))
      shutDown();
    trace.x();
  } // end of update method

  private void setLayout()
  { // creates layout and sets defintion
    CommonTrace trace = new NavTrace(this, "setLayout");
    makeLayout();

    if ( beingEdited)
    {
      setForEdit();
      // Comment will be filled; set focus to comment field

      requestFocus(ngComment);
    }
    else
    {
      requestFocus(ngName); // name will be empty, set focus there
    }

    pack();
    // The dialog becomes visible here, before runRequest fills the lists and fields.
    setVisible(true);
    trace.x();
  } // end of setLayout method

  private void makeLayout()
  { // makes layout
    CommonTrace trace = new NavTrace(this, "makeLayout");
    Container c = getPanel();

    c.setLayout(new BorderLayout(10, 10));
    addNotify();

    nameLabelPanel = getPanel();
    nameLabelPanel.setLayout(new GridLayout(1, 1, 5, 5));

    // The header shows the group's full name when editing and the database's full name when
    // creating; setHeaderLabelText repeats this choice.
    if ( beingEdited)
      nameLabelPanel.add( headerLabel = new JLabel( nodegroup.getFullName()));
    else
      nameLabelPanel.add( headerLabel = new JLabel( database.getFullName()));

    northPanel = getPanel();
    northPanel.setLayout(new BorderLayout(5, 5));
    northPanel.add("West", new JLabel( NavStringPool.get( 268),
                                       JLabel.CENTER));
    northPanel.add("Center", ngName = new FixedTextField(true, ngNameLen));

    // The left list holds available partitions. The right list, built with an AssistList, holds
    // the chosen ones and is the list that setNodegroupValues and setButtons read.
    sloshBucket =
        new SloshBucketPanel(
        new SloshBucketList( NavStringPool.get( 245), false),
        new SloshBucketList( NavStringPool.get( 905), false,
            new AssistList( true, false)));

    southPanel = getPanel();
    southPanel.setLayout(new BorderLayout(5, 5));
    southPanel.add("West", new JLabel( NavStringPool.get( 118),
                                       JLabel.CENTER));
    southPanel.add("Center",
                   ngComment = new FixedTextField(ngCommentLen));

    mainPanel = getPanel();
    mainPanel.setLayout(new BorderLayout(5, 5));
    mainPanel.add("North", northPanel);
    mainPanel.add("Center", sloshBucket);
    mainPanel.add("South", southPanel);
    mainPanel.setBorder(new EmptyBorder(0, 8, 0, 8));

    buttonPanel = getPanel();
    buttonPanel.setLayout(new GridLayout(1, 3, 10, 5));
    ok = new JButton(NavStringPool.get( 366));
    ok.setMnemonic( NavStringPool.getMnemonicCode( 366));
    buttonPanel.add(ok);
    buttonPanel.add(cancel = new JButton( NavStringPool.get( 69)));
    showSQL = new JButton(NavStringPool.get( 422));
    showSQL.setMnemonic( NavStringPool.getMnemonicCode( 422));
    buttonPanel.add(showSQL);
    buttonPanel.add( help = new JButton(NavStringPool.get( 66)));

    flowPanel = getPanel();
    flowPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 8, 10));
    flowPanel.add(buttonPanel);

    bottomPanel = getPanel();
    bottomPanel.setLayout(new BorderLayout(5, 5));
    bottomPanel.add("Center", flowPanel);

    c.add("North", nameLabelPanel);
    c.add("Center", mainPanel);
    c.add("South", bottomPanel);

    // add listeners
    ngName.getDocument().addDocumentListener( this);
    ( (SloshBucketList) sloshBucket.getRightPanel(0)).addPanelListener( this);
    // Together with the name-document and right-list listeners registered just above, these send
    // every button press to actionPerformed.
    ok.addActionListener(this);
    showSQL.addActionListener(this);
    cancel.addActionListener(this);
    help.addActionListener( this);

    setClient(c);
    trace.x();
  } // end of makeLayout method

  /**
   * Reads the group's partition numbers from syscat.nodegroupdef into a marker string. It then
   * splits nodesList into left (not in the group) and right (in the group) and fills the name and
   * comment fields. On an SQL error or a null result set it frees the connection and returns
   * early, leaving both lists and both fields untouched.
   */
  private void addNodegroupValues( NodeGroup nodegroup)
  { // fills slosh bucket with database partitions and completes ngName and ngComment
    CommonTrace trace = new NavTrace(this, "addNodegroupValues");
    Object[] prime = null;
    // Starts with "> " so any match of " n " is found at index 1 or later, while -1 means absent.
    // Rows 0 and 3 give "> 0 3 ": partition 3 finds " 3 " at 3 and goes right, while partition 1
    // finds nothing (-1) and goes left.
    String temp = "> ";

    // quotes in the name are doubled so it stays inside the string literal
    String query = "SELECT nodenum FROM syscat.nodegroupdef WHERE ngname = '" +
        nodegroup.getName().replace( "'", "''") + "'";

    // For IBMTEMPGROUP no query runs and temp stays "> ", but the test below still puts every
    // partition on the right.
    if ( !nodegroup.getName().equalsIgnoreCase( "IBMTEMPGROUP"))
    { // IBMTEMPGROUP partitions are not looked up
    Context context = new Context(null);
    Connection con = database.getConnection(context);
    context.setSQL(query);
    new SQLExecute( context).run();

    if ( context.getException() != null)
    { // error handler
      // The connection is freed on every exit path, error or not.
      database.freeConnection( con);
      trace.write( context.getException());
      trace.x();
      return;
    } // end of error handler

    ResultSet localRS = context.getResultSet();

    if ( localRS == null)
    { // null result set
      database.freeConnection( con);
      trace.x( "Null resultset");
      return;
    } // end of null result set

    try
    {
      // Each nodenum is trimmed and followed by a space, so every number in temp has a space on
      // each side.
      while (localRS.next())
        temp = temp + ( localRS.getString( 1)).trim() + " "; // nodenum

      localRS.close();
      context.getStatement().close();
    }
    catch ( SQLException e)
    {
      database.freeConnection( con);
      trace.write( e);
      trace.x();
      return;
    }
    database.freeConnection( con);
    } // end of if statement

    ( (SloshBucketList) sloshBucket.getLeftPanel()).clear();
    ( (SloshBucketList) sloshBucket.getRightPanel(0)).clear();

    // An empty nodesList leaves both lists empty.
    if ( nodesList.size() > 0)
    {
      Vector left = new Vector();
      Vector right = new Vector();

      for ( int i = 0; i < nodesList.size(); i++)
      {
        int loca1 = 0;
        int loca2 = 0;
        String tempStr1 = null;
        String tempStr2 = null;

        // An entry "2 srv.dept 0" gives npart "2" and name "srv.dept"; the text before the first
        // dot is kept, giving "2(srv)". A dot at index 0 keeps the whole name.
        String nodeText = (String) nodesList.elementAt(i);
        int space = nodeText.indexOf(" ");
        String npart = nodeText.substring(0, space);
        String name = nodeText.substring( space + 1, nodeText.indexOf(" ", space + 1));
        String Hostname = null;
        loca1 = name.indexOf(".");
        if ( loca1 > 0)
        {
        Hostname = name.substring(0, loca1);
        }
        else
        {
        Hostname = name;
        }
        Hostname = npart + "(" + Hostname + ")";

        // The space-bounded search keeps partition 1 from matching inside " 10 ".
        if ( ( temp.indexOf( " " + npart + " ") <= 0)
            && !nodegroup.getName().equalsIgnoreCase( "IBMTEMPGROUP"))
        {
         left.addElement( Hostname);
       }
        else
        {
         right.addElement( Hostname);
       }
      }
      ( (SloshBucketList) sloshBucket.getLeftPanel()).addItems( left, true);
      ( (SloshBucketList) sloshBucket.getRightPanel(0)).addItems(right, true);
    }
    // Reached only when the query succeeded or was skipped for IBMTEMPGROUP.
    ngName.setText(nodegroup.getName());
    ngComment.setText(nodegroup.getRemarks());

    trace.x();
  } // end of addNodegroupValues method

  /**
   * Returns false, changing nothing, when the name is empty or no partition is chosen. Otherwise
   * it writes name, partition list and comment into nodegroup. Each chosen item contributes the
   * text before its '(', so "2(srv)" and "5(db)" give "(2,5)".
   */
  private boolean setNodegroupValues()
  { // sets the nodegroup object in memory
    CommonTrace trace = new NavTrace(this, "setNodegroupValues");

    DSDataString dString = new DSDataString( ngName.getText());
    String name = dString.getString();

    if ( (name.equals("")) || (name == null))
    {
      trace.x( false);
      return false;
    }


    String node = "(";
    Object[] temp = ((SloshBucketList) sloshBucket.getRightPanel(0)).getAllItems();

    if ( temp.length > 0)
    {
      for ( int i = 0; i < temp.length; i++)
      {
        if ( i > 0)
          node = node + ",";
        String str1 = (String) temp[i];
        // Every item has a '(' because fillAvailable and addNodegroupValues build items as
        // number(host).
        int start = str1.indexOf("(");

        node = node + str1.substring( 0, start);

      } // run through bucket contents
      node = node + ")";
    }
    else
    { // there are no items
      trace.x( false);
      return false;
    }

    String comment = ngComment.getText();

    nodegroup.setName(name);

    nodegroup.setListOfNodes( node);
    nodegroup.setRemarks( comment);

    trace.x();
    return true;
  } // end of setNodegroupValues method

  /**
   * Sets the title each constructor passes to CommonDialog for its mode, then refreshes the header
   * label to match.
   */
  private void setTitle()
  {

    CommonTrace trace = new NavTrace( this, "setTitle()");
    if ( beingEdited)
      setTitle( NavStringPool.get( 907) + " - " + nodegroup.getName());
    else
      setTitle( NavStringPool.get( 904));

    setHeaderLabelText();
    trace.x();
  } // end of setTitle method

  /**
   * headerLabel is created in makeLayout, so this needs the layout built first.
   */
  private void setHeaderLabelText()
  { // called from setTitle
    if ( beingEdited)
      headerLabel.setText( nodegroup.getFullName());
    else
      headerLabel.setText( database.getFullName());
  }

    /**
     * Called through the listener that makeLayout registers on the chosen list.
     */
    public void sloshBucketItemStateChanged(){
      setButtons();
    }

  private void setButtons()
  { // enables OK and Show SQL only when a name and at least one partition are given
    CommonTrace trace = new NavTrace(this, "setButtons");



    // Show SQL and OK are enabled together because both go through setNodegroupValues, which
    // rejects input without these same two conditions.
    if ( ((SloshBucketList) sloshBucket.getRightPanel(0)).hasItems() && hasNameText)
    {
      showSQL.setEnabled( true);
      ok.setEnabled( true);
    }
    else
    {
      showSQL.setEnabled( false);
      ok.setEnabled( false);
    }

    trace.x();
  }

  /**
   * The disabled slosh bucket still shows the group's partitions once addNodegroupValues fills it.
   */
  private void setForEdit()
  { // name and partitions can't be changed when editing
    CommonTrace trace = new NavTrace( this, "setForEdit");
    ngName.setEnabled( false);
    sloshBucket.setEnabled( false);

    trace.x();
  }

  /**
   * Create mode only: every partition in nodesList goes to the available list as number(host),
   * parsed as in addNodegroupValues. The chosen list stays empty.
   */
  private void fillAvailable()
  {
    CommonTrace trace = new NavTrace( this, "fillAvailable");

    Object[] prime = null;


    ( (SloshBucketList) sloshBucket.getLeftPanel()).clear();
    ( (SloshBucketList) sloshBucket.getRightPanel(0)).clear();
    if ( nodesList.size() > 0)
    {
      Vector left = new Vector();

      for ( int i = 0; i < nodesList.size(); i++)
      {
        int loca1 = 0;
        int loca2 = 0;
        String tempStr1 = null;
        String tempStr2 = null;
        String nodeText = (String) nodesList.elementAt(i);
        int space = nodeText.indexOf(" ");
        String npart = nodeText.substring(0, space);
        String name = nodeText.substring( space + 1, nodeText.indexOf(" ", space + 1));
        String Hostname = null;
        loca1 = name.indexOf(".");
        if ( loca1 > 0)
        {
        Hostname = name.substring(0, loca1);
        }
        else
        {
        Hostname = name;
        }
        Hostname = npart + "(" + Hostname + ")";

        left.addElement( Hostname);
      }
      ( (SloshBucketList) sloshBucket.getLeftPanel()).addItems(left, true);
    }
    trace.x();
  }

  /**
   * Makes the same create or replace call as OK, except that a ShowSQLDialog for the database's
   * system is passed as the second argument instead of null. Returns false with no dialog when
   * setNodegroupValues rejects the input.
   */
  private boolean showSQLButton()
  { // shows SQL details for create or alter
    CommonTrace trace = new NavTrace( this, "showSQLButton()");
    boolean show = false;

    if ( setNodegroupValues()) // set nodegroup values
    { // ok to continue creating statements
      ShowSQLDialog sqlDialog = new ShowSQLDialog( this, false,
                                                   database.getSystem());
      if ( beingEdited)
        nodegroup.replace( null, sqlDialog);
      else
        nodegroup.create( null, sqlDialog);

      show = true;
    }

    trace.x( show);
    return show;
  }

} // end of NodeGroupInfo class
