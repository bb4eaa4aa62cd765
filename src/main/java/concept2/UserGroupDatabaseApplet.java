/*
 * Builds an applet form that grants, changes or revokes six database-level authorities for one
 * user or group, chosen through a system/instance list and a database list. The "User" and "Add"
 * parameters fix the mode: user or group, and adding a new grantee or editing an existing one. In
 * edit mode the operator must press View first. View loads the grantee's current authority into
 * the checkboxes and into the m_old* snapshot, and only then are Apply and Reset enabled. Apply
 * checks the input and runs commit() inside one manual JDBC transaction, which issues a create,
 * replace or remove of the authority row. It then commits or rolls back, and updateAfterCommit()
 * refreshes the snapshot. The dbAuthExist and oldDbAuthExist fields track whether an authority row
 * exists, and they are restored when a save fails.
 */
package concept2;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.Context;
import common.SQLInterface;

import calbefen.DB2System;
import calbefen.DB2UDBObject;
import calbefen.Database;
import calbefen.DatabaseAuthorityI;
import calbefen.Group;
import calbefen.GroupDatabaseAuthority;
import calbefen.Instance;
import calbefen.User;
import calbefen.UserDatabaseAuthority;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

public class UserGroupDatabaseApplet extends C2BaseApplet
	implements ActionListener, ItemListener, TextListener
{
  // Used for strings
  public static String kINSTANCE = null;
  public static String kDATABASE = null;
  public static String kTITLE = null;
  public static String kUSER = null;
  public static String kGROUP = null;
  public static String kAPPLY = null;
  public static String kRESET = null;
  public static String kVIEW = null;

  // List of instances and systems the instances belongs to
  protected Vector m_instances = new Vector();
  protected Choice m_instanceChoice;
  protected Instance m_currentInstance;
  /**
   * Index of the selected instance, compared in itemStateChanged so that reselecting the same item
   * does nothing.
   */
  protected int m_instanceIndex;

  // List of databases
  protected Vector m_databases = new Vector();
  protected Choice m_databaseChoice;
  protected Database m_currentDatabase;
  /**
   * Index of the selected database; it is -1 when the database list could not be built.
   */
  protected int m_databaseIndex;

  // Checkboxes for user authority
  protected Checkbox m_connectCB;
  protected Checkbox m_createTableCB;
  protected Checkbox m_bindAddCB;
  protected Checkbox m_noFenceCB;
  protected Checkbox m_dbadmCB;
  protected Checkbox m_implicitSchemaCB;

  // The Apply and Reset Buttons
  protected Button m_applyButton;
  protected Button m_resetButton;

  // The View Button
  protected Button m_viewButton;

  // The User Text Field
  protected TextField m_userName;

  /**
   * Snapshot of the six authorities as last loaded by View or saved by Apply; authChanged()
   * compares against it and reset() restores from it.
   */
  protected boolean m_oldConnectAuth = false;
  private boolean m_oldCreateTabAuth = false;
  private boolean m_oldBindAddAuth = false;
  private boolean m_oldNoFenceAuth = false;
  private boolean m_oldDbadmAuth = false;
  private boolean m_oldImplicitSchemaAuth = false;

  private boolean isUser = false;
  private boolean isNew = false;
  /**
   * True while the grantee is known to have an authority row, which lets commit() choose create,
   * replace or remove. oldDbAuthExist holds the value from before an Apply so a failed save can
   * restore it.
   */
  private boolean dbAuthExist = false;
  private boolean oldDbAuthExist = false;

  /**
   * Authority entry matched by getOldDBAuth(); it is cleared before each search.
   */
  private DatabaseAuthorityI auth;
  private UserDatabaseAuthority userdbAuth;
  private GroupDatabaseAuthority groupdbAuth;

  protected String usergroupName;
  protected User user;
  protected Group group;
  protected Database db;
  /**
   * Messages taken from the authority object when one of its create, replace or remove calls
   * fails.
   */
  protected String[] msgs;
  /**
   * Set while the database choice holds only the padding spacer, so that start() can remove it.
   */
  protected boolean removeEmpty = false;

  // This is the dummy spacer for the database choice
  private static String empty = new String("                ");

  public boolean isUser()
  {
    return isUser;
  }

  public void setUser(boolean isUser)
  {
    this.isUser = isUser;
  }

  public boolean isNew()
  {
    return isNew;
  }

  public void setNew(boolean isNew)
  {
    this.isNew = isNew;
  }

  /**
   * Applet initialization.
   * Reads the "User" and "Add" parameters, then runs the
   * base initialization.
   */
  public void init()
  {
    // A missing parameter, or any value other than "false" in any letter case, means true; for
    // example "FALSE" gives false and "no" gives true. The "Add" parameter below follows the same
    // rule.
    String user = getParameter("User");
    if (user == null)
      setUser(true);
    else if (user.toLowerCase().equals("false"))
      setUser(false);
    else
      setUser(true);

    String add = getParameter("Add");
    if (add == null)
      isNew = true;
    else if (add.toLowerCase().equals("false"))
      isNew = false;
    else
      isNew = true;

    // Both mode flags are set before the base initialization, because initStrings() and initForm()
    // read them.
    super.init();
  }

  protected void initStrings()
  {
    kINSTANCE = C2StringPool.get(9);
    kDATABASE = C2StringPool.get(28);

    // Picks one of four titles by mode: add user, add group, edit user or edit group.
    kTITLE = isNew ? (isUser ? C2StringPool.get(45) : C2StringPool.get(46)) : (isUser ? C2StringPool.get(67) : C2StringPool.get(68));

    kUSER = NavStringPool.get(57);
    kGROUP = NavStringPool.get(55);

    kAPPLY = C2StringPool.get(47);
    kRESET = C2StringPool.get(48);
    kVIEW = C2StringPool.get(50);
  }

  protected void initForm()
  {
    setLayout(new BorderLayout());
    Label titleLabel = new Label(new StringBuffer(" ").append(kTITLE).toString());
    titleLabel.setBackground(Titlebar.kTITLEBAR_COLOR);
    titleLabel.setForeground(Color.white);
    Font font = getFont();
    Font titleFont = null;
    // Falls back to a 12-point bold sans-serif title when the applet has no font; otherwise the
    // title keeps the applet's font face and size in bold.
    if (font == null)
      titleFont = new Font("SansSerif", Font.BOLD, 12);
    else
      titleFont = new Font(font.getName(), Font.BOLD, font.getSize());

    titleLabel.setFont(titleFont);
    add(titleLabel, BorderLayout.NORTH);

    Panel mainPanel = new Panel();
    mainPanel.setLayout(new BorderLayout());

    // The instance list must exist first, because createDatabaseList uses m_currentInstance; both
    // vectors must be filled before createSelectionPanel copies them into the choices.
    createInstanceList();
    createDatabaseList(m_currentInstance);

    createSelectionPanel(mainPanel);
    createMainPanel(mainPanel);

    add(mainPanel, BorderLayout.CENTER);
  }

  protected void createMainPanel(Panel mainPanel)
  {
  // This is the top level panel for the applet
  Panel topPanel = new Panel();
  topPanel.setLayout(new BorderLayout());
  Label dummyLabel = new Label("");
  // Empty labels in the four border regions act as margins around the form.
  topPanel.add(dummyLabel, BorderLayout.WEST);
  dummyLabel = new Label("");
  topPanel.add(dummyLabel, BorderLayout.EAST);
  dummyLabel = new Label("");
  topPanel.add(dummyLabel, BorderLayout.NORTH);
  dummyLabel = new Label("");
  topPanel.add(dummyLabel, BorderLayout.SOUTH);

  // This is the panel the holds everything right now
  Panel currentObject = new Panel();
  currentObject.setLayout(new BorderLayout(5, 5));
  topPanel.add(currentObject, BorderLayout.CENTER);

  // This Panel holds the column of authority checkboxes in the middle
  Panel optionPanel = new Panel();
  optionPanel.setLayout(new GridLayout(0, 1));

  //Create user or group text fields and buttons (ie put on top)
  Panel userPanel = new Panel();
  // Edit mode needs a fourth column for the View button.
  if (isNew)
    userPanel.setLayout(new C2TableLayout(0, 3, 5, 0));
  else
    userPanel.setLayout(new C2TableLayout(0, 4, 5, 0));

  // ID Label
  if (isUser)
    userPanel.add(new Label(kUSER));
  else
    userPanel.add(new Label(kGROUP));

  // User/Group Name text filed
  m_userName = new TextField("          ");
  // The text field is constructed with spaces so it gets a usable width, then emptied.
  m_userName.setText(""); 
  userPanel.add(m_userName);
  // Text changes drive which buttons are enabled; see textValueChanged.
  m_userName.addTextListener(this);

  // View button if editing an existing user/group
  if (!isNew)
  {
    m_viewButton = new Button(kVIEW);
    userPanel.add(m_viewButton);
    m_viewButton.addActionListener(this);
  }

  // Trailing empty label fills the last table cell.
  Label temp = new Label("");
  userPanel.add(temp);

  currentObject.add(userPanel, BorderLayout.NORTH);

  // Checkboxes for database authorities
  optionPanel.add(new Label(isUser ? NavStringPool.get(197): NavStringPool.get(198)));

  m_connectCB = new Checkbox(NavStringPool.get(199), false);
  m_createTableCB = new Checkbox(NavStringPool.get(200), false);
  m_bindAddCB = new Checkbox(NavStringPool.get(201), false);
  m_noFenceCB = new Checkbox(NavStringPool.get(202), false);
  m_dbadmCB = new Checkbox(NavStringPool.get(203), false);
  m_implicitSchemaCB = new Checkbox(NavStringPool.get(204), false);
  optionPanel.add(m_connectCB);
  optionPanel.add(m_createTableCB);
  optionPanel.add(m_bindAddCB);
  optionPanel.add(m_noFenceCB);
  optionPanel.add(m_dbadmCB);
  optionPanel.add(m_implicitSchemaCB);

  m_applyButton = new Button(kAPPLY);
  m_resetButton = new Button(kRESET);

  m_applyButton.addActionListener(this);
  m_resetButton.addActionListener(this);
  // In edit mode nothing can be applied until View has loaded a grantee.
  if (!isNew)
  {
    m_applyButton.setEnabled(false);
    m_resetButton.setEnabled(false);
  }

  Panel tempPanel = new Panel();
  tempPanel.setLayout(new C2TableLayout(1, 0));
  tempPanel.add(m_applyButton);
  Label space = new Label(" ");
  tempPanel.add(space);
  tempPanel.add(m_resetButton);
  temp = new Label("");
  tempPanel.add(temp);
  currentObject.add(tempPanel, BorderLayout.SOUTH);
  currentObject.add(optionPanel, BorderLayout.CENTER);

  mainPanel.add(topPanel, BorderLayout.CENTER);
  }

  protected void createInstanceList()
  {
    // Both vectors are cleared and refilled together, so index j keeps pairing an instance with
    // its system.
    m_systemsForInstances.removeAllElements();
    m_systemsForInstances.trimToSize();

    m_instances.removeAllElements();
    m_instances.trimToSize();

    Vector systems = getSystems();
    for (int i = 0; i < systems.size(); i++)
    {
      DB2System system = (DB2System)systems.elementAt(i);
      Vector instances = getInstanceNames(system);
      for (int j = 0; j < instances.size(); j++)
      {
        m_instances.addElement(instances.elementAt(j));
        m_systemsForInstances.addElement(system);
      }
    }
    // The first instance is always selected initially; elementAt(0) requires at least one instance
    // to have been found.
    m_instanceIndex = 0;
    m_currentInstance = getInstance((String)m_instances.elementAt(m_instanceIndex), m_instanceIndex);
  }

  /**
   * Gets all of the databases off of server and
   * populates the m_database Vector
   */
  protected void createDatabaseList(Instance currentInstance)
  {
    // A bare Database object is used only to query the list of databases.
    Database db = new Database();
    ColumnSortOrder[] colSort = null;
    m_databases.removeAllElements();
    m_databases.trimToSize();
    try
    {
      Vector alldbs = db.getDatabases(currentInstance, colSort, true).getVectorContents();
      //display only actual, valid databases available on server
      for (int i = 0; i < alldbs.size(); i++)
      {
        Database dbItem = (Database)alldbs.elementAt(i);
        Context context = new Context(null);
        // Attaches to each database's instance as a reachability check and frees the connection at
        // once. An error in any one attach throws and sends control to the catch block, which
        // drops the whole list.
        Connection conn = dbItem.getInstance().getAttach(context);
        if (context.hasError())
          throw new Exception(context.getException().toString());

        dbItem.getInstance().freeAttach(conn);
        m_databases.addElement(dbItem);
      }
      m_databaseIndex = 0;
      // With no databases, elementAt(0) throws and the catch leaves an empty list, index -1 and a
      // null current database; actionView and actionApply report that null as an error.
      m_currentDatabase = (Database)m_databases.elementAt(m_databaseIndex);
    }
    catch(Exception e)
    {
      m_databases.removeAllElements();
      m_databases.trimToSize();
      m_databaseIndex = -1;
      m_currentDatabase = null;
    }
  }

  protected void createSelectionPanel(Panel mainPanel)
  {
    // On a repeat call only the instance choice is emptied; the panels are built only the first
    // time.
    if (m_instanceChoice != null)
    m_instanceChoice.removeAll();
    else
    {
      Panel top = new Panel();
      top.setBackground(C2ColumnHeader.kODD_BKHDR_COL);
      top.setLayout(new BorderLayout());

      // This is the main panel for two choice fields
      Panel optionPanel = new Panel();
      optionPanel.setLayout(new C2TableLayout(1, 4));

      optionPanel.add(new Label(new StringBuffer(String.valueOf(kINSTANCE)).append(": ").toString()));
      m_instanceChoice = new Choice();
      m_instanceChoice.addItemListener(this);
      optionPanel.add(m_instanceChoice);
      top.add(optionPanel, BorderLayout.WEST);

      mainPanel.add(top, BorderLayout.NORTH);

      // The database choice is created only alongside a newly built instance choice.
      if (m_databaseChoice != null)
      {
        m_databaseChoice.removeAll();
        removeEmpty = false;
      }
      else
      {
        optionPanel.add(new Label(new StringBuffer("  ").append(kDATABASE).append(": ").toString()));
        m_databaseChoice = new Choice();
        m_databaseChoice.addItemListener(this);
        // A padding spacer gives the empty choice a width at layout time; removeEmpty marks it for
        // removal in start().
        m_databaseChoice.add(empty);
        optionPanel.add(m_databaseChoice);
        removeEmpty = true;
      }
    }
    // The choices are filled in the same order as the vectors, so a selected index maps straight
    // to a vector index.
    populateInstanceChoice();
    populateDatabaseChoice();
  }

  protected void populateInstanceChoice()
  {
    m_instanceChoice.removeAll();
    // Each item reads "system-instance" with the instance name trimmed; for example, system
    // "HOST1" and instance "DB2 " give "HOST1-DB2".
    for (int j = 0; j < m_instances.size(); j++)
      m_instanceChoice.add(new StringBuffer(String.valueOf(((DB2System)m_systemsForInstances.elementAt(j)).getName())).append("-").append(((String)m_instances.elementAt(j)).trim()).toString());
  }

  protected void populateDatabaseChoice()
  {
    // Rebuilt from m_databases after every instance change; item j stays aligned with m_databases
    // element j.
    m_databaseChoice.removeAll();
    removeEmpty = false;
    //if no databases in current instance, add empty string
    if (m_databases.size() == 0)
    {
      m_databaseChoice.add(empty);
      // The spacer is the only entry when no databases exist, and start() may later remove it.
      removeEmpty = true;
    }

    for (int j = 0; j < m_databases.size(); j++)
      m_databaseChoice.add(new StringBuffer(String.valueOf(((Database)m_databases.elementAt(j)).getName().trim())).append(empty).toString());
  }

  /**
   * Starts the applet and removes the spacer entry
   * from the database choice if it is still there.
   */
  public void start()
  {
    super.start();
    // Removes the padding spacer once, if it was added as a placeholder.
    if (removeEmpty)
    {
      m_databaseChoice.remove(empty);
      removeEmpty = false;
    }
  }

  /**
   * Implementation of the ActionListener method
   * which handles button events
   *
   * @param ae ActionEvent for this class
   */
  public void actionPerformed(ActionEvent ae)
  {
    String comm = ae.getActionCommand();

    // Dispatches on the button's action command, which for these buttons is their label text from
    // initStrings().
    if (comm == kVIEW)
      actionView();
    else if (comm == kAPPLY)
      actionApply();
    else if (comm == kRESET)
      actionReset();
  }

  public void actionView()
  {
    // Works on the database selected at the time of the click.
    db = m_currentDatabase;
    getActionMessage().setError(false);
    // The action semaphore is held for the whole method, and every early return releases it after
    // setting the error message.
    getActionMessage().acquireActionSemaphore();

    if (db == null)
    {
      getActionMessage().setError(true);
      // Level 3 goes with every error message in this class, and 0 with normal or success
      // messages.
      getActionMessage().setMessage(C2StringPool.get(isUser ? 69 : 73), 3);
      getActionMessage().releaseActionSemaphore();
      return;
    }

    // View acts only in edit mode; in add mode it only resets the message.
    if (!isNew)
    {
      // Names are trimmed and upper-cased before matching catalog names; for example " bob "
      // becomes "BOB".
      usergroupName = m_userName.getText().trim().toUpperCase();
      if (usergroupName.equals(""))
      {
        getActionMessage().setError(true);
        getActionMessage().setMessage(C2StringPool.get(59), 3);
        getActionMessage().releaseActionSemaphore();
        return;
      }

      Vector usergroup = new Vector();
      if (isUser)
        usergroup = (db.getChildren("Users")).getVectorContents();
      else
        usergroup = (db.getChildren("Groups")).getVectorContents();

      // The grantee must already be listed under the database's Users or Groups children.
      boolean isInList = false;
      for (int i = 0; i < usergroup.size(); i++)
      {
        if (((DB2UDBObject)usergroup.elementAt(i)).getName().equals(usergroupName))
        {
          isInList = true;
          break;
        }
      }

      if (!isInList)
      {
        getActionMessage().setError(true);
        getActionMessage().setMessage(C2StringPool.get(isUser ? 71 : 75), 3);
        getActionMessage().releaseActionSemaphore();
        return;
      }

      //get authorities for user
      if (!isNew)
      {
        // Loads the stored authority into the checkboxes and the snapshot, and records whether a
        // row exists so a failed Apply can restore that state.
        dbAuthExist = getOldDBAuth();
        oldDbAuthExist = dbAuthExist;
      }

      // With a row present this restores boxes and the authority object from the snapshot; without
      // one it clears the boxes.
      reset();

      // View stays disabled until the name text is edited again, which forces a fresh View before
      // a different grantee can be applied.
      m_applyButton.setEnabled(true);
      m_resetButton.setEnabled(true);

      if (!isNew)
        m_viewButton.setEnabled(false);
    }

    if (!getActionMessage().isError())
      getActionMessage().setMessage(C2Message.kDEFAULT, 0);

    getActionMessage().releaseActionSemaphore();
  }

  public void actionApply()
  {
    // Trace only records connection and rollback errors.
    CommonTrace trace = new NavTrace(this, "actionApply()");

    db = m_currentDatabase;
    getActionMessage().setError(false);
    getActionMessage().acquireActionSemaphore();

    if (db == null)
    {
      getActionMessage().setError(true);
      // The message chosen depends on both mode flags.
      getActionMessage().setMessage(C2StringPool.get(isNew ? (isUser ? 51 : 55): (isUser ? 69 : 73)), 3);
      getActionMessage().releaseActionSemaphore();
      return;
    }

    // Add mode requires a non-empty name that is not already present, plus at least one checked
    // authority.
    if (isNew)
    {
      usergroupName = m_userName.getText().trim().toUpperCase();
      if (usergroupName.equals(""))
      {
        getActionMessage().setError(true);
        getActionMessage().setMessage(C2StringPool.get(59), 3);
        getActionMessage().releaseActionSemaphore();
        return;
      }

      Vector usergroup = new Vector();
      if (isUser)
        usergroup = (db.getChildren("Users")).getVectorContents();
      else
        usergroup = (db.getChildren("Groups")).getVectorContents();

      for (int i = 0; i < usergroup.size(); i++)
      {
        if (((DB2UDBObject)usergroup.elementAt(i)).getName().equals(usergroupName))
        {
          getActionMessage().setError(true);
          getActionMessage().setMessage(C2StringPool.get(isUser ? 53 : 57), 3);
          getActionMessage().releaseActionSemaphore();
          return;
        }
      }

      if (!authAdded())
      {
        // report error "! no authority added"
        getActionMessage().setError(true);
        getActionMessage().setMessage(C2StringPool.get(isUser ? 54 : 58), 3);
        getActionMessage().releaseActionSemaphore();
        return;
      }
    }
    // if update
    else
    {
      // Edit mode refuses to save when every checkbox still matches the snapshot taken by View or
      // the last save.
      if (!authChanged())
      {
        getActionMessage().setError(true);
        getActionMessage().setMessage(C2StringPool.get(isUser ? 72 : 76), 3);
        getActionMessage().releaseActionSemaphore();
        return;
      }
    }

    // Save changes
    msgs = null;
    Context context = new Context();
    Connection conn;
    conn = db.getConnection(context);
    // A connection exception is only traced; the null check below decides whether to stop.
    if (context.getException() != null)
      trace.write(context.getException());
    if (conn == null)
    {
      getActionMessage().setError(true);
      getActionMessage().setMessage(C2StringPool.get(isNew ? (isUser ? 51 : 55): (isUser ? 69 : 73)), 3);
      getActionMessage().releaseActionSemaphore();
      return;
    }

    try
    {
      // Auto-commit is turned off so that every statement issued by commit() forms one
      // transaction.
      conn.setAutoCommit(false);

      // A null SQLInterface makes commit() run in batch mode, building fresh User/Group and
      // authority objects in add mode.
      if (this.commit(context, null) == false)
      {
        // On failure the transaction is rolled back and dbAuthExist is rewound to its value before
        // this Apply.
        conn.rollback();
        this.cleanupAfterRollback();
        getActionMessage().setError(true);
        getActionMessage().setMessage(C2StringPool.get(isNew ? (isUser ? 54 : 58) : (isUser ? 72 : 76)), 3);
      }
      else
      {
        // In-memory state and the snapshot change only after the database commit has succeeded.
        conn.commit();

        updateAfterCommit();
      }
      // Auto-commit is restored before the connection is handed back.
      conn.setAutoCommit(true);
      db.freeConnection(conn);
    }
    catch(SQLException sqle)
    {
      try
      {
        conn.rollback();
        conn.setAutoCommit(true);
      }
      catch(SQLException e)
      {
        trace.write(e.toString());
      }
      // An SQL error also rewinds dbAuthExist, matching cleanupAfterRollback.
      dbAuthExist = oldDbAuthExist;
      db.freeConnection(conn);
      getActionMessage().setError(true);
      getActionMessage().setMessage(C2StringPool.get(isNew ? (isUser ? 51 : 55): (isUser ? 69 : 73)), 3);
    }

    // After a successful save Apply and Reset are disabled; in edit mode View is re-enabled.
    if (getActionMessage().isError() == false)
    {
      getActionMessage().setMessage(C2StringPool.get(isNew ? (isUser ? 52 : 56) : (isUser ? 70 : 74)), 0);
      m_applyButton.setEnabled(false);
      m_resetButton.setEnabled(false);
      if (!isNew)
        m_viewButton.setEnabled(true);
    }

    getActionMessage().releaseActionSemaphore();
  }

  public void actionReset()
  {
    reset();
  }

  public void itemStateChanged(ItemEvent ie)
  {
    CommonTrace trace = new NavTrace(this, "itemStateChanged()");

    Object choice = ie.getSource();
    // A new instance rebuilds the database list and its choice, which resets the database
    // selection to the first entry.
    if (choice.equals(m_instanceChoice))
    {
      int current = m_instanceChoice.getSelectedIndex();
      // Reselecting the current item does nothing.
      if (current != m_instanceIndex)
      {
        try
        {
          m_instanceIndex = current;
          m_currentInstance = getInstance((String)m_instances.elementAt(m_instanceIndex), m_instanceIndex);
          createDatabaseList(m_currentInstance);
          this.populateDatabaseChoice();
          this.refresh();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
          trace.write(e.toString());
        }
      }
    }
    else
      if (choice.equals(m_databaseChoice))
      {
        // When no databases are listed, choosing the spacer (index 0, stored index -1) makes
        // elementAt throw. Because that happens before either field is assigned, both stay
        // unchanged and the error is only traced.
        int current = m_databaseChoice.getSelectedIndex();
        if (current != m_databaseIndex)
        {
          try
          {
            m_currentDatabase = (Database)m_databases.elementAt(current);
            m_databaseIndex = current;
            this.refresh();
          }
          catch (ArrayIndexOutOfBoundsException e)
          {
            trace.write(e.toString());
          }
        }
      }
    trace.x();
  }

  public void refresh()
  {
    validate();
    repaint();
  }

  public boolean authAdded()
  {
    // True if at least one authority checkbox is checked.
    return  m_connectCB.getState() ||
             m_createTableCB.getState() ||
             m_bindAddCB.getState() ||
             m_noFenceCB.getState() ||
             m_dbadmCB.getState() ||
             m_implicitSchemaCB.getState();
  }

  public boolean commit(Context context, SQLInterface sqlObj)
  {
    // The user and group branches follow the same steps, with user or group classes.
    if (isUser)
    {
      // Batch mode: add mode always starts a new grantee and authority with no row. Edit mode
      // reuses the authority loaded by View and creates one only when the grantee had no row.
      if (sqlObj == null) //commit as batch
      {
        if (isNew)
        {
          user = new User(usergroupName, db);
          userdbAuth = new UserDatabaseAuthority(usergroupName, db);
          dbAuthExist = false;
        }
        else
        {
          if (!dbAuthExist) // user has no database authority
            userdbAuth = new UserDatabaseAuthority(usergroupName, db);
        }
      }

      // Every checkbox is written as "Y" or "N" on the authority object before the statement is
      // chosen.
      userdbAuth.setConnectAuth((m_connectCB.getState()) ? "Y" : "N");
      userdbAuth.setCreatetabAuth((m_createTableCB.getState()) ? "Y" : "N");
      userdbAuth.setBindaddAuth((m_bindAddCB.getState()) ? "Y" : "N");
      userdbAuth.setNofenceAuth((m_noFenceCB.getState()) ? "Y" : "N");
      userdbAuth.setDbadmAuth((m_dbadmCB.getState()) ? "Y" : "N");
      userdbAuth.setImplicitschemaAuth((m_implicitSchemaCB.getState()) ? "Y" : "N");

      // Without a row, a statement is issued only if some box is checked; with no boxes checked,
      // nothing is issued and the method returns true.
      if (!dbAuthExist) // old DB auth NOT exist
      {
        if (m_connectCB.getState() || m_createTableCB.getState() || m_bindAddCB.getState() ||
            m_noFenceCB.getState() || m_dbadmCB.getState() || m_implicitSchemaCB.getState())
        {
          if (userdbAuth.create(context, sqlObj) == false)
          {
            this.msgs = userdbAuth.getMessages();
            return false;
          }
          else
            dbAuthExist = true;
        }
      }
      else // old DB auth exist
      {
        // With a row: no boxes checked removes it, any box checked replaces it. For example,
        // unchecking the only granted authority removes the row and sets dbAuthExist to false.
        if (!m_connectCB.getState() && !m_createTableCB.getState() && !m_bindAddCB.getState() &&
            !m_noFenceCB.getState() && !m_dbadmCB.getState() && !m_implicitSchemaCB.getState())
        {
          if (userdbAuth.remove(context, sqlObj) == false)
          {
            this.msgs = userdbAuth.getMessages();
            return false;
          }
          else
            dbAuthExist = false;
        }
        else
        {
          if (userdbAuth.replace(context, sqlObj) == false)
          {
            this.msgs = userdbAuth.getMessages();
            return false;
          }
          else
            dbAuthExist = true;
        }
      }
    }
    else // group
    {
      // Group branch mirrors the user branch step by step.
      if (sqlObj == null) //commit as batch
      {
        if (isNew)
        {
          group = new Group(usergroupName, db);
          groupdbAuth = new GroupDatabaseAuthority(usergroupName, db);
          dbAuthExist = false;
        }
        else
        {
          if (!dbAuthExist) // group has no database authority
            groupdbAuth = new GroupDatabaseAuthority(usergroupName, db);
        }
      }

      groupdbAuth.setConnectAuth((m_connectCB.getState()) ? "Y" : "N");
      groupdbAuth.setCreatetabAuth((m_createTableCB.getState()) ? "Y" : "N");
      groupdbAuth.setBindaddAuth((m_bindAddCB.getState()) ? "Y" : "N");
      groupdbAuth.setNofenceAuth((m_noFenceCB.getState()) ? "Y" : "N");
      groupdbAuth.setDbadmAuth((m_dbadmCB.getState()) ? "Y" : "N");
      groupdbAuth.setImplicitschemaAuth((m_implicitSchemaCB.getState()) ? "Y" : "N");

      if (!dbAuthExist) // old DB auth NOT exist
      {
        if (m_connectCB.getState() || m_createTableCB.getState() || m_bindAddCB.getState() ||
            m_noFenceCB.getState() || m_dbadmCB.getState() || m_implicitSchemaCB.getState())
        {
          if (groupdbAuth.create(context, sqlObj) == false)
          {
            this.msgs = groupdbAuth.getMessages();
            return false;
          }
          else
            dbAuthExist = true;
        }
      }
      else // old DB auth exist
      {
        if (!m_connectCB.getState() && !m_createTableCB.getState() && !m_bindAddCB.getState() &&
            !m_noFenceCB.getState() && !m_dbadmCB.getState() && !m_implicitSchemaCB.getState())
        {
          if (groupdbAuth.remove(context, sqlObj) == false)
          {
            this.msgs = groupdbAuth.getMessages();
            return false;
          }
          else
            dbAuthExist = false;
        }
        else
        {
          if (groupdbAuth.replace(context, sqlObj) == false)
          {
            this.msgs = groupdbAuth.getMessages();
            return false;
          }
          else
            dbAuthExist = true;
        }
      }
    }
    return true;
  }

  public boolean authChanged()
  {
    // True when any box differs from the snapshot; for example, a stored connect of true with the
    // box now unchecked gives true.
    return (m_connectCB.getState() != m_oldConnectAuth) ||
      (m_createTableCB.getState() != m_oldCreateTabAuth) ||
      (m_bindAddCB.getState() != m_oldBindAddAuth) ||
      (m_noFenceCB.getState() != m_oldNoFenceAuth) ||
      (m_dbadmCB.getState() != m_oldDbadmAuth) ||
      (m_implicitSchemaCB.getState() != m_oldImplicitSchemaAuth);
  }

  public void reset()
  {
    // Add mode clears the name and all boxes.
    if (isNew)
    {
      m_userName.setText("");
      m_connectCB.setState(false);
      m_createTableCB.setState(false);
      m_bindAddCB.setState(false);
      m_noFenceCB.setState(false);
      m_dbadmCB.setState(false);
      m_implicitSchemaCB.setState(false);
      return;
    }

    // A grantee without an authority row shows all boxes cleared.
    if (!dbAuthExist)
    {
      m_connectCB.setState(false);
      m_createTableCB.setState(false);
      m_bindAddCB.setState(false);
      m_noFenceCB.setState(false);
      m_dbadmCB.setState(false);
      m_implicitSchemaCB.setState(false);
      return;
    }

    // Restores the boxes and also rewinds the authority object's flags, because commit() writes
    // the box states into that object.
    m_connectCB.setState(m_oldConnectAuth);
    m_createTableCB.setState(m_oldCreateTabAuth);
    m_bindAddCB.setState(m_oldBindAddAuth);
    m_noFenceCB.setState(m_oldNoFenceAuth);
    m_dbadmCB.setState(m_oldDbadmAuth);
    m_implicitSchemaCB.setState(m_oldImplicitSchemaAuth);
    if (isUser)
    {
      userdbAuth.setConnectAuth(m_oldConnectAuth ? "Y" : "N");
      userdbAuth.setCreatetabAuth(m_oldCreateTabAuth ? "Y" : "N");
      userdbAuth.setBindaddAuth(m_oldBindAddAuth ? "Y" : "N");
      userdbAuth.setNofenceAuth(m_oldNoFenceAuth ? "Y" : "N");
      userdbAuth.setDbadmAuth(m_oldDbadmAuth ? "Y" : "N");
      userdbAuth.setImplicitschemaAuth(m_oldImplicitSchemaAuth ? "Y" : "N");
    }
    else
    {
      groupdbAuth.setConnectAuth(m_oldConnectAuth ? "Y" : "N");
      groupdbAuth.setCreatetabAuth(m_oldCreateTabAuth ? "Y" : "N");
      groupdbAuth.setBindaddAuth(m_oldBindAddAuth ? "Y" : "N");
      groupdbAuth.setNofenceAuth(m_oldNoFenceAuth ? "Y" : "N");
      groupdbAuth.setDbadmAuth(m_oldDbadmAuth ? "Y" : "N");
      groupdbAuth.setImplicitschemaAuth(m_oldImplicitSchemaAuth ? "Y" : "N");
    }
  }

  protected void updateAfterCommit()
  {
    // if dbadm is checked, then all authority needs to be updated
    if (m_dbadmCB.getState())
    {
      m_connectCB.setState(true);
      m_createTableCB.setState(true);
      m_bindAddCB.setState(true);
      m_noFenceCB.setState(true);
      m_implicitSchemaCB.setState(true);
      if (isUser)
        userdbAuth.grantAll();
      else
        groupdbAuth.grantAll();
    }

    // The grantee object is created only in add mode. After that, at most one of the create,
    // replace or remove updates runs, checked in that order.
    if (isUser)
    {
      if (isNew)
        user.create();
      if (userdbAuth.getNeedCreateUpdate())
        userdbAuth.createUpdate();
      else
        if (userdbAuth.getNeedReplaceUpdate())
          userdbAuth.replaceUpdate();
      else
        if (userdbAuth.getNeedRemoveUpdate())
          userdbAuth.removeUpdate();
    }
    else //group
    {
      if (isNew)
        group.create();
      if (groupdbAuth.getNeedCreateUpdate())
        groupdbAuth.createUpdate();
      else
        if (groupdbAuth.getNeedReplaceUpdate())
          groupdbAuth.replaceUpdate();
      else
        if (groupdbAuth.getNeedRemoveUpdate())
          groupdbAuth.removeUpdate();
    }

    // The snapshot now matches the committed boxes, so authChanged() and reset() use the saved
    // state from here on.
    m_oldConnectAuth = m_connectCB.getState();
    m_oldCreateTabAuth = m_createTableCB.getState();
    m_oldBindAddAuth = m_bindAddCB.getState();
    m_oldNoFenceAuth = m_noFenceCB.getState();
    m_oldDbadmAuth = m_dbadmCB.getState();
    m_oldImplicitSchemaAuth = m_implicitSchemaCB.getState();
    oldDbAuthExist = dbAuthExist;
  }

  public void cleanup()
  {
    // Cleanup restores the form the same way as the Reset button.
    reset();
  }

  public void cleanupAfterRollback()
  {
    // Lets the authority object undo its own state, then restores dbAuthExist to its value before
    // the failed save.
    if (isUser)
      userdbAuth.cleanupAfterRollback();
    else
      groupdbAuth.cleanupAfterRollback();

    dbAuthExist = oldDbAuthExist;
  }

  private boolean getOldDBAuth()
  {
    Vector dbAuthList;
    // Reads the stored authorities of the selected database, filtered by user or group mode.
    if (isUser)
      dbAuthList = (m_currentDatabase.getChildren("UserDatabaseAuthorities")).getVectorContents();
    else
      dbAuthList = (m_currentDatabase.getChildren("GroupDatabaseAuthorities")).getVectorContents();
    
    // A null list returns false without touching the snapshot.
    if (dbAuthList == null)
      return false;

    // forget the authority found for a previously viewed name
    auth = null;
    for (int i = 0; i < dbAuthList.size(); i++)
    {
      // Grantee names are compared exactly, so this relies on usergroupName already being
      // upper-cased.
      if (((DatabaseAuthorityI)dbAuthList.elementAt(i)).getGrantee().equals(usergroupName))
      {
        auth = (DatabaseAuthorityI)dbAuthList.elementAt(i);
        break;
      }
    }

    // A grantee with no row gets an all-false snapshot; reset() then clears the boxes.
    if (auth == null)
    {
      m_oldConnectAuth = false;
      m_oldCreateTabAuth = false;
      m_oldBindAddAuth = false;
      m_oldNoFenceAuth = false;
      m_oldDbadmAuth = false;
      m_oldImplicitSchemaAuth = false;
      return false;
    }

    // The matched entry is kept as the authority object, so later replace or remove calls act on
    // the stored row.
    if (isUser)
      userdbAuth = (UserDatabaseAuthority)auth;
    else
      groupdbAuth = (GroupDatabaseAuthority)auth;

    //get checkbox status from database authority
    if (auth.getConnectAuth().equals("Y"))
    {
      // For each of the six authorities, only "Y" counts as granted, and both the snapshot and the
      // checkbox take that value.
      m_oldConnectAuth = true;
      m_connectCB.setState(true);
    }
    else
    {
      m_oldConnectAuth = false;
      m_connectCB.setState(false);
    }
    if (auth.getCreatetabAuth().equals("Y"))
    {
      m_oldCreateTabAuth = true;
      m_createTableCB.setState(true);
    }
    else
    {
      m_oldCreateTabAuth = false;
      m_createTableCB.setState(false);
    }
    if (auth.getBindaddAuth().equals("Y"))
    {
      m_oldBindAddAuth = true;
      m_bindAddCB.setState(true);
    }
    else
    {
      m_oldBindAddAuth = false;
      m_bindAddCB.setState(false);
    }
    if (auth.getNofenceAuth().equals("Y"))
    {
      m_oldNoFenceAuth = true;
      m_noFenceCB.setState(true);
    }
    else
    {
      m_oldNoFenceAuth = false;
      m_noFenceCB.setState(false);
    }
    if (auth.getDbadmAuth().equals("Y"))
    {
      m_oldDbadmAuth = true;
      m_dbadmCB.setState(true);
    }
    else
    {
      m_oldDbadmAuth = false;
      m_dbadmCB.setState(false);
    }
    if (auth.getImplicitschemaAuth().equals("Y"))
    {
      m_oldImplicitSchemaAuth = true;
      m_implicitSchemaCB.setState(true);
    }
    else
    {
      m_oldImplicitSchemaAuth = false;
      m_implicitSchemaCB.setState(false);
    }
    return true;
  }

  /**
   * Updates the button states when the
   * user/group name text changes.
   */
  public void textValueChanged(TextEvent te)
  {
    // Editing the name in edit mode invalidates the loaded grantee: View is re-enabled and Apply
    // and Reset stay off until View runs again. In add mode, typing enables Apply and Reset.
    if (te.getSource() != null)
    {
      if (te.getSource().equals(m_userName))
      {
        if (!isNew)
        {
          m_viewButton.setEnabled(true);
          m_applyButton.setEnabled(false);
          m_resetButton.setEnabled(false);
        }
        else
        {
          m_applyButton.setEnabled(true);
          m_resetButton.setEnabled(true);
        }
      }
    }
  }
}
