/*
 * Lets the user pick an instance and one of its databases from two choice lists, then lists that
 * database's users or groups as checkbox rows and removes the checked ones. The "User" applet
 * parameter decides whether users or groups are listed. createTable builds the instance list, the
 * database list for the first instance, and the table. createSelectionPanel fills both choices
 * from those vectors, and itemStateChanged rebuilds the database list and refreshes when a
 * selection changes. m_instances and C2BaseApplet.m_systemsForInstances are kept parallel, so
 * index i holds an instance name and its system.
 */
package concept2;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.Context;

import calbefen.DB2System;
import calbefen.DB2UDBObject;
import calbefen.Database;
import calbefen.Group;
import calbefen.Instance;
import calbefen.User;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

public class DB2RemoveUserGroupApplet extends C2ListContainer implements ActionListener, ItemListener
{
  public static String kINSTANCE = null;
  public static String kDATABASE = null;
  public static String kTITLE = null;
  public static String kUSER = null;
  public static String kGROUP = null;
  public static String kAPPLY = null;
  public static String kRESET = null;
  public static String kNAME = null;
  public static String kSELECTALL = null;
  public static String kCLEAR = null;
  public static String kREMOVE = null;

  protected Vector m_instances = new Vector();
  protected Choice m_instanceChoice;
  protected Instance m_currentInstance;
  protected int m_instanceIndex;

  protected Vector m_databases = new Vector();
  protected Choice m_databaseChoice;
  protected Database m_currentDatabase;
  protected int m_databaseIndex;

  /**
   * Chooses between listing users and listing groups; init sets it before super.init runs.
   */
  private boolean    isUser = false;

  protected String    usergroupName;
  protected User      user;
  protected Group     group;
  protected Database  db;
  protected String [] msgs;
  protected boolean removeEmpty = false;
  /**
   * Blank padding string, appended to each database name and used alone as a placeholder item when
   * no database is found; removeEmpty records that the placeholder is present.
   */
  private static String empty = new String( "                ");

  public boolean isUser()
  {
    return isUser;
  }

  public void setUser( boolean b )
  {
    isUser = b;
  }

  public void init()
  {
    // Only a value equal to "false" in any letter case selects group mode; a missing parameter or
    // any other value selects users.
    String paramString = getParameter( "User" );
    if( paramString == null )
    {
      setUser( true );
    }
    else if( paramString.toLowerCase().equals( "false" ) )
    {
      setUser( false );
    }
    else
    {
      setUser( true );
    }
    // The mode is set before super.init so that anything it triggers, such as initStrings choosing
    // the title, already sees it.
    super.init();
  }

  protected void initStrings()
  {
    kINSTANCE = C2StringPool.get( 9 );
    kDATABASE = C2StringPool.get( 28 );

    kTITLE = isUser() ? C2StringPool.get( 60 ) : C2StringPool.get( 61 );

    kUSER = NavStringPool.get( 57 );
    kAPPLY = NavStringPool.get( 360 );
    kGROUP = NavStringPool.get( 55 );
    kRESET = NavStringPool.get( 362 );
    kNAME = C2StringPool.get( 25 );
    kSELECTALL = C2StringPool.get( 6 );
    kCLEAR = C2StringPool.get( 7 );
    kREMOVE = NavStringPool.get( 80 );
    m_applicationName = kTITLE;
  }

  /**
   * <P>Creates an array of instances from the known systems</P>
   */
  protected void createInstanceList()
  {
    // Both vectors are cleared and refilled together so that index i in m_instances matches the
    // system at index i of the shared vector; populateInstanceChoice relies on this pairing.
    C2BaseApplet.m_systemsForInstances.removeAllElements();
    C2BaseApplet.m_systemsForInstances.trimToSize();
    m_instances.removeAllElements();
    m_instances.trimToSize();
    Vector systemsVector = getSystems();
    for( int whichsystem = 0; whichsystem < systemsVector.size(); whichsystem++ )
    {
      DB2System system = ( DB2System )systemsVector.elementAt( whichsystem );
      Vector instances = getInstanceNames( system );
      for( int whichinst = 0; whichinst < instances.size(); whichinst++ )
      {
        String inst = ( String )instances.elementAt( whichinst );
        m_instances.addElement( inst );
        C2BaseApplet.m_systemsForInstances.addElement( system );
      }
    }
    // The first instance becomes current; with no instances, elementAt(0) throws
    // ArrayIndexOutOfBoundsException, which createTable catches.
    m_instanceIndex = 0;
    m_currentInstance = getInstance(( String )m_instances.elementAt( m_instanceIndex ), m_instanceIndex );
  }

  /**
   * <P>Creates an array of databases from the selected instance</P>
   */
  protected void createDatabaseList( Instance newInst )
  {
    // A temporary Database used only to call getDatabases; it shadows the db field.
    Database db = new Database();
    ColumnSortOrder[] sorts = null;
    m_databases.removeAllElements();
    m_databases.trimToSize();
    try
    {
      Vector databases = db.getDatabases( newInst, sorts, true ).getVectorContents();
      for( int whichdatabase = 0; whichdatabase < databases.size(); whichdatabase++ )
      {
        Database database = ( Database )databases.elementAt( whichdatabase );
        // Each database's instance is attached and then freed once as a check. Any attach error
        // throws into the catch, which empties the whole list rather than skipping that one
        // database.
        Context c = new Context( null );
        Connection con = database.getInstance().getAttach( c );
        if( c.hasError() )
        {
          throw new Exception( c.getException().toString() );
        }
        database.getInstance().freeAttach( con );
        m_databases.addElement( database );
      }
      // The first database becomes current; an empty list makes elementAt throw, which also ends
      // in the catch.
      m_databaseIndex = 0;
      m_currentDatabase = ( Database )m_databases.elementAt( m_databaseIndex );
    }
    catch( Exception e )
    {
      // After any failure the list is empty, the index is -1 and there is no current database, so
      // populateDatabaseChoice shows only the blank placeholder.
      m_databases.removeAllElements();
      m_databases.trimToSize();
      m_databaseIndex = -1;
      m_currentDatabase = null;
    }
  }

  /**
   * <P>Creates the instance and database selection choices</P>
   */
  protected void createSelectionPanel( Panel panel )
  {
    // The panel is built only on the first call; later calls just clear the instance choice and
    // refill both lists.
    if( m_instanceChoice != null )
    {
      m_instanceChoice.removeAll();
    }
    else
    {
      Panel selectionPanel = new Panel();
      selectionPanel.setBackground( C2ColumnHeader.kODD_BKHDR_COL );
      selectionPanel.setLayout( new BorderLayout() );

      Container choicesPanel = new Panel();
      choicesPanel.setLayout( new C2TableLayout( 1, 4 ) );
      Label label = new Label( kINSTANCE + ": " );
      choicesPanel.add( label );
      m_instanceChoice = new Choice();
      m_instanceChoice.addItemListener( this );
      choicesPanel.add( m_instanceChoice );
      selectionPanel.add( choicesPanel, BorderLayout.WEST );
      panel.add( selectionPanel, BorderLayout.NORTH );

      // When the database choice does not exist yet, its label and choice are added to the same
      // row, after the instance choice.
      if( m_databaseChoice != null )
      {
        m_databaseChoice.removeAll();
        removeEmpty = false;
      }
      else
      {
        Label databaseLabel = new Label( "  " + kDATABASE + ": " );
        choicesPanel.add( databaseLabel );
        m_databaseChoice = new Choice();
        m_databaseChoice.addItemListener( this );
        choicesPanel.add( m_databaseChoice );
      }
    }

    populateInstanceChoice();

    populateDatabaseChoice();
  }

  /**
   * <P>Add the vector of instances to the instance choice.</P>
   */
  protected void populateInstanceChoice()
  {
    m_instanceChoice.removeAll();
    // Labels are the system name, "-" and the trimmed instance name, read by index from the two
    // parallel vectors.
    for( int i = 0; i < m_instances.size(); i++ )
    {
      m_instanceChoice.add( (( DB2System )C2BaseApplet.m_systemsForInstances.elementAt( i )).getName() + "-"
                            + (( String )m_instances.elementAt( i )).trim() );
    }
  }

  /**
   * <P>Add the vector of databases to the database choice.</P>
   */
  protected void populateDatabaseChoice()
  {
    m_databaseChoice.removeAll();
    removeEmpty = false;
    // With no databases, one blank item keeps the choice non-empty, and removeEmpty is set so that
    // start can remove it later.
    if ( m_databases.size() == 0 )
    {
      m_databaseChoice.add( empty );
      removeEmpty = true;
    };
    for( int i = 0; i < m_databases.size(); i++ )
    {
      // Each trimmed name is followed by the blank padding, e.g. "SAMPLE  " is shown as "SAMPLE"
      // plus that padding.
      m_databaseChoice.add( (( Database )m_databases.elementAt( i )).getName().trim() + empty );
    }
  }

  /**
   * <P>Refreshes the page when a new instance or database is selected</P>
   */
  public void itemStateChanged( ItemEvent e )
  {
    CommonTrace trc = new NavTrace( this, "itemStateChanged()" );

    Object o = e.getSource();
    // The event source tells which of the two choices changed.
    if( o.equals( m_instanceChoice ) )
    {
      int selectedIndex = m_instanceChoice.getSelectedIndex();
      // Reselecting the current index does nothing, so the database list is rebuilt only on a real
      // change.
      if( selectedIndex != m_instanceIndex )
      {
        try
        {
          m_instanceIndex = selectedIndex;
          m_currentInstance = getInstance(( String )m_instances.elementAt( m_instanceIndex ), m_instanceIndex );
          createDatabaseList( m_currentInstance );
          // A new instance rebuilds the database list and its choice, which resets to the first
          // database before refresh redraws the table.
          populateDatabaseChoice();
          refresh();
        }
        catch( ArrayIndexOutOfBoundsException f )
        {
          trc.write( f.toString() );
        }
      }
    }
    else if( o.equals( m_databaseChoice ) )
    {
      int selectedIndex = m_databaseChoice.getSelectedIndex();
      if( selectedIndex != m_databaseIndex )
      {
        try
        {
          // The database is looked up before the index is stored. With only the placeholder shown,
          // index 0 differs from the stored -1, elementAt(0) on the empty list throws, and the
          // exception is only traced.
          m_currentDatabase = ( Database )m_databases.elementAt( selectedIndex );
          m_databaseIndex = selectedIndex;
          refresh();
        }
        catch( ArrayIndexOutOfBoundsException f )
        {
          trc.write( f.toString() );
        }
      }
    }
    trc.x();
  }

  /**
   * <P>Lists the users or the groups of the selected database,
   * depending on the isUser flag</P>
   */
  protected void populateList()
  {
    try
    {
      // Fills in a missing current instance or database from the stored indexes; failures are
      // swallowed, and a null database then makes the next block throw, giving an empty table.
      if( m_currentInstance == null )
      {
        m_currentInstance = getInstance(( String )m_instances.elementAt( m_instanceIndex ), m_instanceIndex );
      }
      if( m_currentDatabase == null )
      {
        m_currentDatabase = ( Database )m_databases.elementAt( m_databaseIndex );
      }
    }
    catch( Exception e )
    {
    }


    int iRow = 0;

    // Header row with the column titles
    C2Row c2HdrRow = new C2Row( true );

    c2HdrRow.addCell( new C2ColumnHeader( kNAME, kNAME, false, iRow++ ) );
    Vector sorted = new Vector();

    try
    {
      Vector results = new Vector();
      // The child collection fetched is "Users" or "Groups" according to the mode flag.
      if( isUser() )
      {
        results = m_currentDatabase.getChildren( "Users" ).getVectorContents();
      }
      else
      {
        results = m_currentDatabase.getChildren( "Groups" ).getVectorContents();
      }
      for( int whichresult = 0; whichresult < results.size(); whichresult++ )
      {
        int iCol = 0;

        DB2UDBObject result = ( DB2UDBObject )results.elementAt( whichresult );
        C2Row row = new C2CheckboxRow();
        row.addCell( new C2Cell( kNAME, result.getName(), iCol++ ) );
        row.setBaseObject( result );
        // If any result carries a stored exception, every row collected so far is discarded and
        // the table is left empty.
        if( result.getLastException() != null )
        {
          throw new Exception( result.getLastException().toString() );
        }
        sorted.addElement( row );
      }
    }
    catch( Exception e )
    {
      sorted.removeAllElements();
      sorted.trimToSize();
    }


    m_table = new C2Table( c2HdrRow, sorted );
    // The visible height is fixed at seven rows.
    m_table.setNumRowsVisible( 7 );
    // The title bar can be absent during the first build; when it exists, its toolbar is updated
    // to match the new table.
    if( m_titleBar != null )
    {
      m_titleBar.updateToolbar();
    }
  }

  protected void createTable()
  {
    try
    {
      // If createInstanceList throws, createDatabaseList is skipped and populateList later retries
      // the lookups from the stored indexes.
      createInstanceList();
      createDatabaseList( m_currentInstance );
    }
    catch( Exception e )
    {  // cant do much here - m_currentInstance and m_current database could be null but we'll
      // instantiate them in populateList, continue
      e.printStackTrace();
    }
    populateList();
  }

  public void actionPerformed( ActionEvent e )
  {
    String command = e.getActionCommand();
    if( command.equals( DB2RemoveUserGroupApplet.kREMOVE ) )
    {
      remove();
    }
    else if( command.equals( DB2RemoveUserGroupApplet.kSELECTALL ) )
    {
      selectAllItems( true );
    }
    else if( command.equals( DB2RemoveUserGroupApplet.kCLEAR ) )
    {
      selectAllItems( false );
    }
  }

  protected void createActionPanel( Panel panel )
  {
    // Create the action button panel
    m_actionPanel = new Panel();
    m_actionPanel.setLayout( new UIButtonbarLayout( false ) );
    m_actionPanel.add( new Label( "" ) );
    Button b = new Button( kREMOVE );
    m_actionPanel.add( b );
    b.addActionListener( this );
    b = new Button( kSELECTALL );
    m_actionPanel.add( b );
    b.addActionListener( this );
    b = new Button( kCLEAR );
    m_actionPanel.add( b );
    b.addActionListener( this );

    panel.add( m_actionPanel, BorderLayout.WEST );
  }

  public void start()
  {
    super.start();
    // When a placeholder was added, it is removed from the database choice by its text as the
    // applet starts.
    if ( removeEmpty )
    {
      m_databaseChoice.remove( empty );
      removeEmpty = false;
    }
  }

  protected void remove()
  {
    // dirty records that at least one row was processed, so the table is refreshed only after a
    // removal was attempted.
    boolean dirty = false;
    getActionMessage().setError( false );
    // The semaphore is held for the whole loop rather than for each item.
    getActionMessage().acquireActionSemaphore();
    for( Enumeration selected = getSelectedItems(); selected.hasMoreElements(); )
    {
      Object item = selected.nextElement();
      if( item instanceof C2Row )
      {
        dirty = true;
        C2Row row = ( C2Row )item;
        Object baseObject = row.getBaseObject();
        if( baseObject instanceof User )
        {
          Context c = ( Context )(( User )baseObject ).remove();
          // A failed removal sets the error flag and message, but the loop still goes on to the
          // remaining rows.
          if( c.apiError() )
          {
            getActionMessage().setError( true );
            getActionMessage().setMessage( C2StringPool.get( 63 ),
                                           3 );
          }
        }
        else if( baseObject instanceof Group )
        {
          Context c = ( Context )(( Group )baseObject ).remove();
          if( c.apiError() )
          {
            getActionMessage().setError( true );
            getActionMessage().setMessage( C2StringPool.get( 65 ),
                                           3 );
          }
        }
      }
    }
    getActionMessage().releaseActionSemaphore();
    if( dirty )
    {
      refresh();
    }
    // The success text depends on the mode and is shown only when no removal failed.
    if( !getActionMessage().isError() )
    {
      getActionMessage().setMessage(
              C2StringPool.get( isUser() ? 64 : 66 ),
              0 );
    }
  }

}
