/*
 * Lists the DB2 instances of each system returned by getSystems as checkbox rows, and starts,
 * stops or refreshes the status of the selected rows. populateList builds the table and refills
 * the shared C2BaseApplet.m_systemsForInstances vector in the same order as the rows. Button
 * presses reach actionPerformed, which dispatches to startInstances, stopInstances or
 * updateStatus. For each selected row whose instance is found, start and stop run one worker that
 * holds the action semaphore and flags failures on the shared action message. The method then
 * refreshes status and posts a summary message.
 */
package concept2;

import common.Context;

import calbefen.DB2System;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CheckboxGroup;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

public class DB2InstanceApplet extends C2ListContainer implements ActionListener
{

  /**
   * These labels stay null until initStrings fills them from the string pool; createActionPanel
   * uses them as button labels and actionPerformed compares commands against them.
   */
  public static String kSTART = null;
  public static String kSTOP = null;
  public static String kSELECTALL = null;
  public static String kUPDATESTATUS = null;
  public static String kCLEAR = null;
  public static String kINSTANCE = null;
  public static String kSTATUS = null;
  public static String kRUNNING = null;
  public static String kSTOPPED = null;
  public static String kUNKNOWN = null;
  public static String kTITLE = null;

  /**
   * SQL error code that stopThread treats as a non-failure when a stop returns false, so no error
   * message is posted for it.
   */
  public static final int kSTOP_SUCCESS_SQLCODE = -1064;

  protected void initStrings()
  {
    kSTART = C2StringPool.get(4);
    kSTOP = C2StringPool.get(5);
    kSELECTALL = C2StringPool.get(6);
    kUPDATESTATUS = C2StringPool.get(8);
    kCLEAR = C2StringPool.get(7);
    kINSTANCE = C2StringPool.get(9);
    kSTATUS = C2StringPool.get(10);
    kRUNNING = C2StringPool.get(11);
    kSTOPPED = C2StringPool.get(12);
    kUNKNOWN = C2StringPool.get(13);
    kTITLE = C2StringPool.get(14);
    m_applicationName = kTITLE;
  }

  protected void populateList()
  {
    // Despite its name, iRow numbers the header's columns: Instance gets 0 and Status gets 1.
    int iRow = 0;

    // Header row with the column titles
    C2Row c2HdrRow = new C2Row( true );

    c2HdrRow.addCell( new C2ColumnHeader( kINSTANCE, kINSTANCE, true, iRow++ ) );
    c2HdrRow.addCell( new C2ColumnHeader( kSTATUS, kSTATUS, false, iRow++ ) );
    // Collected rows become the table body; any exception while building empties it, so the table
    // then shows only the header.
    Vector sorted = new Vector();

    try
    {  // Clear the system vector and rebuild it alongside the instance rows
      // The shared vector is cleared first and then gets one system per row added below, so
      // element i is the system of the i-th row.
      C2BaseApplet.m_systemsForInstances.removeAllElements();
      C2BaseApplet.m_systemsForInstances.trimToSize();
      //Create a CheckboxGroup to have only one checkbox selected
      CheckboxGroup cbg = new CheckboxGroup();
      Vector systemsVector = getSystems();
      for( int whichsystem = 0; whichsystem < systemsVector.size(); whichsystem++ )
      {
        DB2System system = ( DB2System )systemsVector.elementAt( whichsystem );

        Vector instances = getInstanceNames( system );
        for( int whichinst = 0; whichinst < instances.size(); whichinst++ )
        {
          String inst = ( String )instances.elementAt( whichinst );
          // Every row starts with the unknown label instead of querying the instance here; real
          // status comes from updateStatus.
          String stat = kUNKNOWN;
          int iCol = 0;

          C2CheckboxRow row = new C2CheckboxRow();
          // The visible name joins the system name and the trimmed instance name, e.g. system
          // "HOSTA" and instance "DB2  " give "HOSTA-DB2".
          row.addCell( new C2Cell( kINSTANCE, new String( system.getName() + "-" + inst.trim() ), iCol++ ) );
          row.addCell( new C2Cell( kSTATUS, stat, iCol++ ) );
          // Only the bare instance name is kept as the base object; startInstances and
          // stopInstances pass it to getInstance to look the instance up again.
          row.setBaseObject( inst );
          //Add checkboxgroup
          row.getCheckbox().setCheckboxGroup( cbg );
          sorted.addElement( row );
          C2BaseApplet.m_systemsForInstances.addElement( system );
        }
      }
    }
    catch( Exception e )
    {
      sorted.removeAllElements();
      sorted.trimToSize();
    }


    m_table = new C2Table( c2HdrRow, sorted );
  }

  protected void createTable()
  {
    populateList();
  }

  protected void createActionPanel( Panel panel )
  {
    // Create the action button panel
    m_actionPanel = new Panel();
    m_actionPanel.setLayout( new UIButtonbarLayout( false ) );
    m_actionPanel.add( new Label( "" ) );
    Button b = new Button( kSTART );
    m_actionPanel.add( b );
    b.addActionListener( this );
    b = new Button( kSTOP );
    m_actionPanel.add( b );
    b.addActionListener( this );
    b = new Button( kUPDATESTATUS );
    m_actionPanel.add( b );
    b.addActionListener( this );
    panel.add( m_actionPanel, BorderLayout.WEST );
  }

  public void actionPerformed( ActionEvent e )
  {
    String command = e.getActionCommand();
    // Commands are matched by content against the pooled button labels; only Start, Stop and
    // Update Status buttons are created here, so the Select All and Clear branches run only if an
    // event carries those labels.
    if( command.equals( kSTART ) )
    {
      startInstances();
    }
    else if( command.equals( kSTOP ) )
    {
      stopInstances();
    }
    else if( command.equals( kSELECTALL ) )
    {
      selectAllItems( true );
    }
    else if( command.equals( kUPDATESTATUS ) )
    {
      updateStatus();
    }
    else if( command.equals( kCLEAR ) )
    {
      selectAllItems( false );
    }
  }

  protected void startInstances()
  {
    // The error flag is reset first so that isError after the loop reflects only failures from
    // this run.
    getActionMessage().setError( false );
    Enumeration selected = getSelectedItems();
    while( selected.hasMoreElements() )
    {
      Object o = selected.nextElement();
      if( o instanceof C2Row )
      {
        C2Row row = ( C2Row )o;
        String instanceName = ( String )row.getBaseObject();
        Instance instance = getInstance( instanceName, -1 );
        // A row whose instance cannot be found is skipped without any message.
        if( instance != null )
        {
          Thread t = new startThread( this, instance );
          // run() is called directly, so the start executes on the calling thread and each
          // instance finishes before the next one begins.
          t.run();
        }
      }
    }
    // The failure is captured before updateStatus, because updateStatus resets the error flag and
    // would otherwise hide a start failure.
    boolean failed = getActionMessage().isError();
    updateStatus();
    // On failure the start-failure text is reposted with severity 3; otherwise the success text
    // with severity 0 is shown only if updateStatus raised no error of its own.
    if( failed )
    {
      getActionMessage().setError( true );
      getActionMessage().setMessage( C2StringPool.get( 17 ),
                                     3 );
    }
    else if( !getActionMessage().isError() )
    {
      getActionMessage().setMessage( C2StringPool.get( 18 ),
                                     0 );
    }
  }

  /**
   * Worker that starts one instance while holding the applet's action semaphore; a false result
   * from start marks the shared action message as failed.
   */
  static class startThread extends Thread
  {
    private final DB2InstanceApplet applet;
    Instance m_instance;

    startThread( DB2InstanceApplet applet, Instance instance )
    {
      this.applet = applet;
      m_instance = instance;
    }

    public void run()
    {
      // The semaphore is acquired before the start and released after it, so MsgUpdateThread can
      // see that an action is in progress.
      applet.getActionMessage().acquireActionSemaphore();
      Context c = new Context();
      boolean result = m_instance.start( c, true );
      if( !result )
      {
        applet.getActionMessage().setError( true );
        applet.getActionMessage().setMessage( C2StringPool.get( 17 ),
                                      3 );
      }
      applet.getActionMessage().releaseActionSemaphore();
    }
  }

  protected void stopInstances()
  {
    getActionMessage().setError( false );
    Enumeration selected = getSelectedItems();
    while( selected.hasMoreElements() )
    {
      Object o = selected.nextElement();
      if( o instanceof C2Row )
      {
        C2Row row = ( C2Row )o;
        String instanceName = ( String )row.getBaseObject();
        Instance instance = getInstance( instanceName, -1 );
        if( instance != null )
        {
          Thread t = new stopThread( this, instance );
          t.run();
        }
      }
    }
    // Captured before updateStatus for the same reason as in startInstances, since updateStatus
    // clears the error flag.
    boolean failed = getActionMessage().isError();
    updateStatus();
    if( failed )
    {
      getActionMessage().setError( true );
      getActionMessage().setMessage( C2StringPool.get( 19 ),
                                     3 );
    }
    else if( !getActionMessage().isError() )
    {
      getActionMessage().setMessage( C2StringPool.get( 20 ),
                                     0 );
    }
  }

  /**
   * Counterpart of startThread that stops one instance; a failed stop whose SQL error code equals
   * kSTOP_SUCCESS_SQLCODE is not reported.
   */
  static class stopThread extends Thread
  {
    private final DB2InstanceApplet applet;

    Instance m_instance;

    stopThread( DB2InstanceApplet applet, Instance instance )
    {
      this.applet = applet;
      m_instance = instance;
    }

    public void run()
    {
      applet.getActionMessage().acquireActionSemaphore();
      Context c = new Context();
      boolean result = m_instance.stop( c, false );
      if( !result )
      {
        // check for SQLCODE == -1064
        // if so, then don't display the error
        if( c.getSQLException().getErrorCode() != kSTOP_SUCCESS_SQLCODE )
        {
          applet.getActionMessage().setError( true );
          applet.getActionMessage().setMessage( C2StringPool.get( 19 ),
                                        3 );
        }
      }
      applet.getActionMessage().releaseActionSemaphore();
    }
  }

  protected void updateStatus()
  {
    // Runs one StatusThread per selected row on this thread after clearing the error flag; the
    // success text appears only if none of them set an error.
    getActionMessage().setError( false );
    Enumeration selected = getSelectedItems();

    while( selected.hasMoreElements() )
    {
      Object o = selected.nextElement();
      if( o instanceof C2Row )
      {
        C2Row row = ( C2Row )o;
        Thread t = new StatusThread( this, row );
        t.run();
      }
    }
    if( !getActionMessage().isError() )
    {
      getActionMessage().setMessage( C2StringPool.get( 22 ),
                                     0 );
    }

  }
}
