/*
 * Collects backup settings for a whole database, one database partition, a tablespace or a
 * tablespace partition, and then runs, schedules, saves or previews that backup. Each constructor
 * sets the title, target, header and node container, then calls runRequest. For targets without a
 * node container, runRequest first locks the database or tablespace with LockManager under
 * updateKey; init then builds a notebook with the media and options pages above a button row. Each
 * button action validates the media page and fills a fresh BackupInputObject from both pages.
 * Closing always goes through shutDown, so windowClosing can release the lock and drop the pages.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

import sched.BackupScript;
import sched.BackupScriptSave;

/**
 * Houses all GUI pages required to collect information to run the backup of a
 * database or a tablespace.
 */
public class DatabaseBackupInfo extends CommonDialog implements Runnable, Observer
{
  /**
   * Set by every constructor; it supplies the lock target when no tablespace is given, the
   * estimated size, the satellite check for Schedule and the alias used for remote databases.
   */
  private Database database;
  /**
   * Null for database and database partition dialogs; when non-null it becomes the lock target,
   * selects the tablespace variant of the media page and the "ctsbu01" options help id.
   */
  private Tablespace tablespace;
  ResultProcessor rp;
  private DB2UDBObject object;
  JButton pbBackupNow, pbShowSQL, pbSchedule,
    pbCancel, pbHelp;

  private String title;
  /**
   * Text of the header label placed at the top of the dialog by makeMainPanel.
   */
  private String HEDDER;
  private boolean textFieldChanged = false;

  private CommonTabbedPane notebook;
  private BackupMediaPage backupMediaPage;
  private BackupOptionsPage backupOptionsPage;
  private BackupInputObject backupInputObject;

  /**
   * Set only by the two partition constructors; while it is non-null, runRequest takes no lock and
   * each action passes it on to the backup input.
   */
  private NodeContainerObject nodeContainer;

  /**
   * Key passed to both lockForUpdate and unlockFromUpdate, so this dialog releases the lock with
   * the same key it took it with.
   */
  private Object updateKey = new Object();
  /**
   * True only after lockForUpdate succeeded; windowClosing unlocks only in that case.
   */
  private boolean locked = false;

  Vector prefilledImageDirs;

  public DatabaseBackupInfo(JFrame parent, Database data, ResultProcessor rpo)
  {
    super(parent,
      NavStringPool.get(168) + " - " + data.getName(),
      false, 0L);  
    // Fuller title with the instance name, passed to BackupAction when the backup runs.
    title = NavStringPool.get(168) + " - " + data.getInstance().getName() + " - " + data.getName();
    tablespace = null;
    database = data;
    rp = rpo;
    HEDDER = data.getFullName();
    // Called last because runRequest and init read tablespace, database, nodeContainer and HEDDER.
    runRequest();
  }

	/**
	 * Constructor that accepts a Vector of directories to add to the
	 * list of backup locations.
	 */
	public DatabaseBackupInfo(JFrame parent, Database data, ResultProcessor rpo, Vector addBackupDirs)
	{
		// The delegated constructor has already run runRequest, which builds backupMediaPage unless
		// the dialog was closed. Each extra directory is appended on its own line.
		this(parent, data, rpo);
		prefilledImageDirs = addBackupDirs; 
		// The loop calls size() on the given Vector only while backupMediaPage exists, so a null
		// Vector throws only when the dialog was built.
		for (int i = 0; backupMediaPage != null && i < prefilledImageDirs.size(); i++)
		{
			String dir = prefilledImageDirs.elementAt(i).toString() + "\n";
			backupMediaPage.taDirOrTape.append(dir);
		}
	}

  /**
   * Creates a backup dialog belonging to a node container
   */
  public DatabaseBackupInfo(JFrame parent, DatabasePartition data, ResultProcessor rpo)
  {
    super(parent,
      NavStringPool.get(171) + " " + data.getDatabase().getName()
         + " - " + data.getNodeNumberAndHostName(),
      false, 0L);  
    title = NavStringPool.get(171) + " - " + data.getDatabase().getInstance().getName()
       + " - " + data.getDatabase().getName() + " - " + data.getNodeNumberAndHostName();
    tablespace = null;
    database = data.getDatabase();
    // Set before runRequest, so partition dialogs skip the lock step.
    nodeContainer = data; 
    rp = rpo;
    HEDDER = data.getDatabase().getFullName() + " - " + data.getNodeNumberAndHostName();
    runRequest();
  }

  public DatabaseBackupInfo(JFrame parent, Tablespace data, ResultProcessor rpo)
  {
    super(parent,
      NavStringPool.get(169) + " - " + data.getName(),
      false, 0L);  
    title = NavStringPool.get(169) + " - " + data.getDatabase().getInstance().getName()
       + " - " + data.getDatabase().getName() + " - " + data.getName();
    tablespace = data;
    database = data.getDatabase();
    rp = rpo;
    HEDDER = data.getFullName();
    runRequest();
  }

  /**
   * Creates a backup dialog belonging to a node container
   */
  public DatabaseBackupInfo(JFrame parent, TablespacePartition data, ResultProcessor rpo)
  {
    super(parent,
      NavStringPool.get(359) + " " + data.getTablespace().getName()
        + " - " + data.getName(),
      false, 0L);  
    title = NavStringPool.get(359) + " - " + data.getDatabase().getInstance().getName()
       + " - " + data.getDatabase().getName() + " - " + data.getTablespace().getName() + 
          " - " + data.getNodeNumberAndHostName();
    tablespace = data.getTablespace();
    database = data.getDatabase();
    nodeContainer = data; 
    rp = rpo;
    HEDDER = data.getTablespace().getFullName() + " - " + data.getNodeNumberAndHostName();
    runRequest();
  }
  
  /**
   * Returns -1 when there is no node container; otherwise it parses the container's node number
   * string, which throws NumberFormatException if that text is not an integer.
   */
  private int getNodeNumber()
  {
    if (nodeContainer == null)
      return -1;
    else
      return Integer.parseInt(nodeContainer.getNodeNumber());
  }

  /**
   * Entry point when the dialog runs on its own thread: it repeats runRequest, shows the dialog
   * and then stops the current thread.
   */
  public void run()
  {
    try
    {
      runRequest();
      this.setVisible(true);
      show();
      Thread.currentThread().stop();
    }
    catch (Exception e)
    {
      try
      {
        Thread.currentThread().stop();
        shutDown();
      }
      catch (Exception e1)
      { }
    }
  }
  
  public void runRequest()
  {
    if (nodeContainer == null)
    {
      // A tablespace dialog locks the tablespace; a database dialog locks the database.
      DB2UDBObject dbThingToLock = tablespace != null ? tablespace : database;

      // A null result means the lock was granted; any other Context carries the reason it was
      // refused.
      Context context = LockManager.lockForUpdate(dbThingToLock, updateKey);
      // If we got null back, then the Lock was successful
      if (context == null)
      {
        locked = true;
      }
      else
      {
        locked = false;
        if (context.hasAnyMessage())
        {
          // Only the first error message is shown, in a modal OK dialog.
          String errorMsg[] = {(String) context.getErrorMsg().elementAt(0)};
          new MessageDialog(getParentFrame(), errorMsg, MessageDialog.MSG_OK, null, true);
        }
        // Returning after shutDown means init never runs, so backupMediaPage stays null; the
        // Vector constructor checks for that.
        shutDown();
        return;
      }
    }
    
    init();
    // Initial help comes from the media page because it is the first tab added to the notebook.
    setHelp( backupMediaPage.getHelpName(), backupMediaPage.getHelpIndex());
    setVisible(true);
  }

  /**
   * Keeps the help topic in step with the selected tab; the cast relies on every tab in the
   * notebook being a CommonPanel.
   */
  public void stateChanged(ChangeEvent e)
  {
    CommonTrace trace = new NavTrace( this, "stateChanged");
    if (e.getSource() == notebook)
    {
      CommonPanel cp = (CommonPanel) notebook.getSelectedComponent();
      setHelp( cp.getHelpName(), cp.getHelpIndex() );
    }
    trace.x();
  }

  public void actionPerformed(ActionEvent e)
  {
    CommonTrace trace = new NavTrace( this, "actionPerformed");
    if (e.getSource() == pbCancel)
    {
      shutDown();
    }
    else if (e.getSource() == pbHelp)
    {
      showHelp();
    }
    else if (e.getSource() == pbBackupNow)
    {
      backupNow();
    }
    else if (e.getSource() == pbSchedule)
    {
      schedule();
    }
    else if (e.getSource() == pbShowSQL)
    {
      showSQLButton();
    }
    else
    {
      // Sources other than the five buttons go to the superclass handler.
      super.actionPerformed(e);
    }
    trace.x( e.getSource().toString());
  }

  public void windowClosing(WindowEvent e)
  {
    CommonTrace trace = new NavTrace( this, "windowClosing");
    super.windowClosing(e);
    // Uses the same choice of lock target as runRequest, so the object locked there is the one
    // unlocked here.
    DB2UDBObject dbThingToLock = tablespace != null ? tablespace : database;

    if (locked)
      LockManager.unlockFromUpdate(dbThingToLock, updateKey);
    setVisible(false);
    // The media page is null when runRequest closed the dialog before init, so clean is skipped
    // then.
    if (backupMediaPage != null)
      backupMediaPage.clean();
    backupMediaPage = null;
    backupOptionsPage = null;
    backupInputObject = null;
    nodeContainer = null;
    dispose();
    trace.x();
  }

  /**
   * Closing by dispatching WINDOW_CLOSING routes every close, including Cancel and a refused lock,
   * through windowClosing's cleanup; it always returns true.
   */
  public boolean shutDown()
  {
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    return true;
  }

  public Database getDatabase()
  {
    return database;
  }

  private void init()
  {
    JPanel clientPanel = this.getPanel();
    makeMainPanel( clientPanel );
    this.setClient( clientPanel );
    // pack lays out the components, then the size is set to the resulting preferred size.
    pack();
    setSize( this.getPreferredSize());
  }

  private JPanel makeMainPanel( JPanel root)
  {
    root.setLayout( new BorderLayout( 5, 5));
    root.add("North", new JLabel( HEDDER, SwingConstants.LEFT));
    root.add("Center", makeBackupNotebookPanel( this.getPanel()));
    root.add("South", makeButtonPanel( this.getPanel()));
    return root;
  }

  private Container makeBackupNotebookPanel(Container p_root)
  {
    p_root.setLayout(new BorderLayout(5, 5));
    notebook = new CommonTabbedPane(SwingConstants.TOP);
    // Holds the one tablespace name for a tablespace dialog and is empty for a database dialog.
    Vector selectedTablespaces = new Vector();
    if (tablespace != null)
      selectedTablespaces.addElement(tablespace.getName());
    // used only to obtain the estimated backup size
    BackupAction bckAction = new BackupAction(this, database, selectedTablespaces);
    bckAction.setNodeContainerObject(nodeContainer);
    // This estimate is passed to the media page constructor.
    int estimatedSize = bckAction.getEstimatedSize();
    if (tablespace != null)
      backupMediaPage = new BackupMediaPage(this, tablespace, estimatedSize);
    else
      backupMediaPage = new BackupMediaPage(this, database, estimatedSize);

    backupOptionsPage = new BackupOptionsPage(this, database, false,
    tablespace != null?"ctsbu01":"dbbup02");
    notebook.add(NavStringPool.get(135), backupMediaPage);
    notebook.add(NavStringPool.get(119), backupOptionsPage);
    p_root.add("Center", notebook);
    notebook.addChangeListener( this);
    return p_root;
  }

  private Container makeButtonPanel( Container p_root)
  {
    p_root.setLayout( new BorderLayout( 5, 5));
    if ( p_root instanceof JPanel)
      ((JPanel) p_root).setBorder(
        new EmptyBorder(5, 0, 5, 5));
    p_root.add( "East", makeButtonPanel2( this.getPanel() )  );
    return p_root;
  }

  private Container makeButtonPanel2( Container p_root)
  {
    // With a non-zero row count GridLayout ignores the column count, so the five buttons below
    // form one row of five equal cells.
    p_root.setLayout( new GridLayout( 1, 3, 10, 5));

    p_root.add( pbBackupNow = new JButton( NavStringPool.get(783) ) );
    pbBackupNow.setMnemonic( NavStringPool.getMnemonicCode( 783) );
    p_root.add( pbCancel = new JButton( NavStringPool.get( 69) ) );
    p_root.add( pbSchedule = new JButton( NavStringPool.get(782) ) );
    pbSchedule.setMnemonic( NavStringPool.getMnemonicCode( 782) );
    // Scheduling is disabled when the database's instance is a satellite.
    pbSchedule.setEnabled(! database.getInstance().isSatellite());
    p_root.add( pbShowSQL = new JButton( NavStringPool.get(424) ));
    pbShowSQL.setMnemonic( NavStringPool.getMnemonicCode(424) );
    p_root.add( pbHelp = new JButton( NavStringPool.get( 66) ) );

    pbBackupNow.addActionListener(this);
    pbShowSQL.addActionListener(this);
    pbSchedule.addActionListener(this);
    pbCancel.addActionListener(this);
    pbHelp.addActionListener(this);
    return p_root;
  }

  // closes the dialog when notified with "DELETE"
  public void update( Observable o, Object arg)
  {
    // The argument is cast to String, so a notification with any other argument type throws
    // ClassCastException; "delete" in any case closes the dialog.
    if ((((String)arg).equalsIgnoreCase("DELETE")))
      this.shutDown();
  }

  /**
   * Only the media page is validated; when that fails nothing happens and the dialog stays open.
   */
  public void backupNow()
  {
    if( backupMediaPage.validateInput() )
    {
      // The dialog is hidden, not closed, so the lock taken in runRequest is still held while
      // BackupAction runs.
      setVisible(false); 
      backupInputObject = new BackupInputObject(database);
      backupMediaPage.fillInput(backupInputObject);
      backupOptionsPage.fillInput(backupInputObject);
      backupInputObject.setNodeContainerObject(nodeContainer);
      BackupAction backupAction = new BackupAction(this, database, backupInputObject, title);
      backupAction.backup();
    }
  }

  public void schedule()
  {
    if( backupMediaPage.validateInput() )
    {
      // Unlike backupNow, the input is built without the database, and a remote database gets its
      // name set as the alias explicitly.
      backupInputObject = new BackupInputObject();
      backupMediaPage.fillInput(backupInputObject);
      backupOptionsPage.fillInput(backupInputObject);

      if (!database.isLocal())
        backupInputObject.setDbAlias( database.getName());
      backupInputObject.setNodeContainerObject(nodeContainer);
      // Marks the input with caller action code 3 before it is handed to the scheduling script.
      backupInputObject.setCallerAction(3);
      BackupScript backupScript = new BackupScript(database, tablespace, backupInputObject);
      backupScript.setParentFrame(getParentFrame());
      backupScript.schedule();
    }
  }

  /**
   * Fills the input like schedule does, but sets no caller action and saves the script through
   * BackupScriptSave instead of scheduling it.
   */
  public void saveScript()
  {
    if( backupMediaPage.validateInput() )
    {
      backupInputObject = new BackupInputObject();
      backupMediaPage.fillInput(backupInputObject);
      backupOptionsPage.fillInput(backupInputObject);
      if (!database.isLocal())
        backupInputObject.setDbAlias( database.getName());
      backupInputObject.setNodeContainerObject(nodeContainer);

      BackupScript backupScript = new BackupScript(database, tablespace, backupInputObject);
      BackupScriptSave bss = new BackupScriptSave(getParentFrame(), backupScript);
      bss.runRequest();
    }
  }

  public void refresh() { }

  /**
   * Builds a BACKUP DATABASE command from the filled input and hands it to a ShowSQLDialog;
   * nothing is run, and the method always returns true.
   */
  private boolean showSQLButton()
  {
    if(backupMediaPage.validateInput())
    {
      ShowSQLBaseDialog showSQL = new ShowSQLDialog(this, false, database.getSystem());
      backupInputObject = new BackupInputObject();
      backupMediaPage.fillInput(backupInputObject);
      backupOptionsPage.fillInput(backupInputObject);
      if (!database.isLocal())
        backupInputObject.setDbAlias( database.getName());
      String text = null;
      text = "BACKUP DATABASE " + backupInputObject.getDbAlias() + " ";
      Vector tablespaces = backupInputObject.getTablespaceList();
      // Tablespace names are joined by commas without spaces, e.g. A and B give "TABLESPACE A,B ".
      if ( tablespaces != null && tablespaces.size() > 0)
      {
        boolean first = true;
        text = text + "TABLESPACE ";
        Enumeration names = tablespaces.elements();
        while (names.hasMoreElements())
        {
          if (!first)
            text = text + ",";
          else
            first = false;
          text = text + (String) names.nextElement();
        }
        text = text + " ";
      }
      // Backup mode 1 adds ONLINE; any other mode adds nothing.
      if (backupInputObject.getBackupMode() == 1)
        text = text + "ONLINE ";
      // add media details
      BackupMedia media = backupInputObject.getBackupMedia();
      if (media!=null)
      {
        // Media type 0 lists every path separated by ", ", doubling each backslash, e.g. C:\bk
        // gives "TO C:\\bk ".
        if (media.getMediaType() == 0)
        {
          String dirs = "";
          Vector paths = media.getAllPaths();
          for (int i = 0; i<paths.size(); i++)
          {
            if (i != 0)
              dirs += ", ";
            for (int k=0; k<((String) paths.elementAt(i)).length(); k++)
            {
              dirs += ((String) paths.elementAt(i)).charAt(k);
              if (((String) paths.elementAt(i)).charAt(k) == '\\')
                dirs += '\\';
            }
          }
          text = text + "TO " + dirs + " ";
        }
        else if (media.getMediaType() == 1)
        {
          // Type 1 uses ADSM and adds an OPEN ... SESSIONS clause only when the session count is
          // positive.
          text += "USE ADSM ";
          if (media.getNumberOfSessions() > 0)
            text += "OPEN " + media.getNumberOfSessions() + " SESSIONS ";
        }
        else if (media.getMediaType() == 3)
        {
          text = text + "TO 0: ";
        }
        else
        {
          // Any other type writes LOAD; the path and session clause follow only when the path is
          // non-empty, with backslashes doubled as for directories.
          text+= "LOAD ";
          if (media.getPath()!=null && media.getPath().length() > 0)
          {
            String path = "";
            for (int k=0; k<media.getPath().length(); k++)
            {
              path += media.getPath().charAt(k);
              if (media.getPath().charAt(k) == '\\')
                path += '\\';
            }
            text += path + " ";
            if (media.getNumberOfSessions() > 0)
              text += "OPEN " + media.getNumberOfSessions() + " SESSIONS ";
          }
        }
      }
      // Buffer count and buffer size clauses appear only for positive values, so 0 leaves both
      // out.
      if (backupInputObject.getNumBuffers() > 0)                    
        text+= "WITH " + backupInputObject.getNumBuffers() + " BUFFERS ";

      if (backupInputObject.getBufferSize() > 0)
        text+= "BUFFER " + backupInputObject.getBufferSize() + " ";
      showSQL.setSQL(text);
    }
    return true;
  }
}
