/*
 * Collects rollforward settings for a database, a database partition, a tablespace or a tablespace
 * partition, and either starts the rollforward job or shows the matching command text. Each public
 * constructor calls the private one, sets the job description and header, and then calls init,
 * which builds a notebook with a rollforward page, an optional restore-pending tablespaces page
 * and an options page. On OK, each page's settings are copied into a RollforwardInputObject and
 * the job is started. The Command button builds a ROLLFORWARD DATABASE statement from the same
 * pages. Cancel, closing the window, or a DELETE notification all clean up the pages and dispose
 * of the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The Rollforward Information Dialog Box.
 */
public class RollforwardInfo extends CommonDialog implements Observer
{
  private Database db;
  private Tablespace ts;
  /**
   * Stays -1 unless a partition constructor parses a node number; it is passed to db.getState,
   * getTablespaceQueryData and input.setNodeNumber.
   */
  private int nodeNumber = -1;
  private ResultProcessor rp;
  private CommonTabbedPane notebook;

  /**
   * pages in notebook
   */
  private RollforwardPanel rollforwardPage;
  /**
   * Left null unless a database-level target has at least one restore-pending tablespace, so every
   * use checks for null first.
   */
  private RestoreTablespacesPage tablespacesPage;

  private BackupOptionsPage optionsPage;

  private String jobDesc;
  private String HEDDER;

  private RollforwardInfo(JFrame parent, ResultProcessor rp, Database database, Tablespace ts, String title)
  {
    super(parent, title, false, 8206L);

    db = database;
    this.ts = ts;
    this.rp = rp;

    // Routes the dialog's button actions (Cancel, Help, OK, Command) to actionPerformed below.
    addButtonsActionListener(this);
  }

  public RollforwardInfo(JFrame parent, Database database, ResultProcessor rp)
  {
    this(
        parent,
        rp,
        database,
        null,
        NavStringPool.get(1012) + " - " + database.getName());
    // jobDesc names the job when it is started, and HEDDER becomes the label at the top of the
    // dialog.
    jobDesc = NavStringPool.get(1012) + " - " + db.getInstance().getName() + " - " + db.getName();
    HEDDER = db.getFullName();
    init();
  }

  public RollforwardInfo(JFrame parent, DatabasePartition databasePartition, ResultProcessor rp)
  {
    this(
        parent,
        rp,
        databasePartition.getDatabase(),
        null,
        NavStringPool.get(1011) + " " + databasePartition.getDatabase().getName() + " - " + databasePartition.getNodeNumberAndHostName());
    jobDesc = NavStringPool.get(1011) + " - " + databasePartition.getDatabase().getInstance().getName() + " - "
        + databasePartition.getDatabase().getName() + " - " + databasePartition.getNodeNumberAndHostName();
    HEDDER = databasePartition.getDatabase().getFullName() + " - " + databasePartition.getNodeNumberAndHostName();
    // Must be set before init, because makeNotebookPanel reads nodeNumber to query states; a
    // non-numeric node number throws NumberFormatException here.
    nodeNumber = Integer.parseInt(databasePartition.getNodeNumber());
    init();
  }

  public RollforwardInfo(JFrame parent, Tablespace tablespace, ResultProcessor rp)
  {
    this(
        parent,
        rp,
        tablespace.getDatabase(),
        tablespace,
        NavStringPool.get(1010) + " - " + tablespace.getName());
    jobDesc = NavStringPool.get(1010) + "-" + tablespace.getDatabase().getInstance().getName() + " - " + tablespace.getDatabase().getName() + " - " + tablespace.getName();
    // ts was already set by the private constructor, so the header comes from the tablespace
    // passed in.
    HEDDER = ts.getFullName();
    init();
  }

  public RollforwardInfo(JFrame parent, TablespacePartition tablespacePartition, ResultProcessor rp)
  {
    this(
        parent,
        rp,
        tablespacePartition.getDatabase(),
        tablespacePartition.getTablespace(),
        NavStringPool.get(1009) + " " + tablespacePartition.getTablespace().getName() + " - " + tablespacePartition.getNodeNumberAndHostName());
    jobDesc = NavStringPool.get(1009) + "-" + tablespacePartition.getDatabase().getInstance().getName() + " - " + tablespacePartition.getDatabase().getName() + " - "
        + tablespacePartition.getTablespace().getName() + " - " + tablespacePartition.getNodeNumberAndHostName();
    HEDDER = tablespacePartition.getTablespace().getFullName() + " - " + tablespacePartition.getNodeNumberAndHostName();
    nodeNumber = Integer.parseInt(tablespacePartition.getNodeNumber());
    init();
  }

  @Override
  public void windowClosing(WindowEvent event)
  {
    CommonTrace trc = new NavTrace(this, "windowClosing");
    // After the superclass handling, the dialog is hidden, the pages release their resources, and
    // the references are cleared before dispose.
    super.windowClosing(event);
    setVisible(false);
    if (rollforwardPage != null)
    {
      rollforwardPage.clean();
    }
    if (tablespacesPage != null)
    {
      tablespacesPage.clean();
    }
    rollforwardPage = null;
    tablespacesPage = null;
    optionsPage = null;
    dispose();
    trc.x();
  }

  /**
   * Instructs the dialog box to perform an action as specified by the event it intercepts.
   * 
   * @param event The event to be dispatched by the dialog box.
   * 
   */
  @Override
  public void actionPerformed(ActionEvent event)
  {
    CommonTrace trc = new NavTrace(this, "actionPerformed");
    Object src = event.getSource();

    String cmd = event.getActionCommand();

    // Dispatches on the button's action command; any other command goes to the superclass.
    if (cmd == "Cancel")
    {
      shutDown();
    }
    else if (cmd == "Help")
    {
      showHelp();
    }
    else if (cmd == "OK")
    {
      rollforward();
    }
    else if (cmd == "Command")
    {
      showSQLButton();
    }
    else
    {
      super.actionPerformed(event);
    }

    trc.x(event.toString());
  }

  public void rollforward()
  {
    RollforwardInputObject input = new RollforwardInputObject(this, db, false);

    try
    {
      // If the rollforward page cannot parse its input, message DBA1640 is shown and no job is
      // started.
      rollforwardPage.fillInput(input);
    }
    catch (ParseException e)
    {
      new MessageDialog(getParentFrame(), "DBA1640", null, MessageDialog.MSG_OK, null);
      return;
    }

    if (tablespacesPage != null)
    {
      tablespacesPage.fillInput(input);
    }
    optionsPage.fillInput(input);
    // For tablespace targets, the clicked tablespace is added after the pages have filled in their
    // values.
    if (ts != null)
    {
      input.addTablespace(ts.getName());
    }
    // this is an operation on the partition that was clicked on
    input.setNodeNumber(nodeNumber);
    input.rollforward(jobDesc, true);
  }

  public boolean shutDown()
  {
    // Sending WINDOW_CLOSING runs windowClosing, so Cancel and a DELETE notification share the
    // same cleanup path.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    return true;
  }

  /**
   * Is called when the object being observed has changed state. Shuts down the dialog when the observed object was deleted.
   * 
   * @param observable The object that has changed.
   * 
   * @param obj Any object that the observable wants to pass to its Observers.
   * 
   */
  public void update(Observable observable, Object obj)
  {
    // obj must be a String: any other type throws ClassCastException, and null fails on
    // equalsIgnoreCase.
    String args = (String) obj;

    if (args.equalsIgnoreCase("DELETE"))
    {
      shutDown();
    }
  }

  /***************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************
   ** Private methods. /
   **************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************************/

  /**
   * Initializes the dialog box with its parameters.
   * 
   */
  private void init()
  {
    JPanel rootPanel = getPanel();

    makeMainPanel(rootPanel);

    setClient(rootPanel);
    pack();

    Dimension prefSize = getPreferredSize();
    // Adds 175 pixels of height to the packed size, leaving room beyond the initial layout.
    setSize(prefSize.width, prefSize.height + 175);

    // Help starts out on the rollforward page because it is the first tab; stateChanged updates it
    // later when the tab changes.
    setHelp(rollforwardPage.getHelpName(), rollforwardPage.getHelpIndex());

    setVisible(true);
  }

  private JPanel makeMainPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(5, 5));
    panel.add("North", new JLabel(HEDDER, SwingConstants.LEFT));

    panel.add("Center", makeNotebookPanel(getPanel()));

    return panel;
  }

  private JPanel makeNotebookPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(5, 5));

    notebook = new CommonTabbedPane(SwingConstants.TOP);
    // Tab changes reach stateChanged, which switches the help topic.
    notebook.addChangeListener(this);

    String name = new String(), path = new String();

    if (ts == null)
    {
      // name is passed to RollforwardPanel and path to BackupOptionsPage; their values differ
      // between database and tablespace targets.
      name = "pdbrf01";
      path = "cdbrf01";

      // Restore-pending tablespaces are listed only when the database reports state 2 for this
      // node.
      if (db.getState(nodeNumber) == 2)
      {
        GenericObjectVector tablespaceVect = db.getChildren("Tablespaces");

        Vector nameVector = new Vector();
        for (int i = 0; i < tablespaceVect.size(); i++)
        {
          Tablespace ts = (Tablespace) tablespaceVect.elementAt(i);

          int state = ts.getTablespaceQueryData(nodeNumber, true).getState();
          // restore pending
          if ((state & 0x80) != 0)
          {
            nameVector.addElement(ts.getName());
          }
        }

        if (nameVector.size() > 0)
        {
          tablespacesPage = new RestoreTablespacesPage(this, nameVector);
        }
      }
    }
    else
    { // Tablespace
      name = "ptsrf01";
      path = "ctsrf01";
    }
    rollforwardPage = new RollforwardPanel(true, db, this, name);

    optionsPage = new BackupOptionsPage(this, db, true, path);

    // Online mode is offered only when specific tablespaces are involved, either the target itself
    // or the listed restore-pending ones.
    if ((ts != null) || (tablespacesPage != null))
    {
      optionsPage.enableOnline();
    }

    // Tab order: rollforward, then tablespaces if present, then options.
    notebook.add(NavStringPool.get(137), rollforwardPage);

    if (tablespacesPage != null)
    {
      notebook.add(NavStringPool.get(167), tablespacesPage);
    }

    notebook.add(NavStringPool.get(119), optionsPage);

    panel.add(notebook);

    return panel;
  }

  private boolean showSQLButton()
  {
    ShowSQLBaseDialog sSQLDialog = new ShowSQLDialog(this, false, db.getSystem());
    String sql = "ROLLFORWARD DATABASE " + db.getName() + " ";
    // Either TO END OF LOGS or TO a timestamp; if reading the timestamp throws, the TO clause is
    // left out without notice.
    if (rollforwardPage.getEndOfLogsState())
    {
      sql += "TO END OF LOGS ";
    }
    else
    {
      try
      {
        sql = sql + "TO " + rollforwardPage.getToTransactionTimestamp() + " ";
      }
      catch (Exception ex)
      {
      }
    }

    if (rollforwardPage.getRollforwardPendingState() == false)
    {
      // AND STOP is added only when the rollforward page's pending state is false.
      sql = sql + "AND STOP ";
    }

    RollforwardInputObject rfio = new RollforwardInputObject(this, db, false);
    optionsPage.fillInput(rfio);
    // online connect mode
    if (rfio.getConnectMode() == 1)
    {
      sql = sql + "TABLESPACE ONLINE ";
    }

    if (tablespacesPage != null)
    {
      tablespacesPage.fillInput(rfio);
    }
    Vector tabs = rfio.getTablespaceVector();

    // A full restore discards the tablespaces selected on the page, so only the target tablespace,
    // if any, is named.
    if ((tablespacesPage != null) && (tablespacesPage.isFullRestore() == true))
    {
      tabs = new Vector();
    }

    if (ts != null)
    {
      tabs.addElement(ts.getName());
    }

    if ((tabs != null) && (tabs.size() > 0))
    {
      // Names are joined with commas, so A and B give "TABLESPACE ( A,B ) ".
      sql = sql + "TABLESPACE ( ";
      Enumeration e = tabs.elements();
      boolean first = true;
      while (e.hasMoreElements())
      {
        if (!first)
        {
          sql = sql + ",";
        }
        String curr = (String) e.nextElement();
        sql = sql + curr;
        first = false;
      }
      sql = sql + " ) ";
    }

    String overflowDir = rollforwardPage.getOverflowDirectory();

    if (overflowDir != null)
    {
      overflowDir = overflowDir.trim();
      char slash = '\\';

      if (overflowDir.length() > 0)
      {
        String overflowDirSQL = "";
        // Each backslash is doubled, so C:\logs becomes C:\\logs in the statement text.
        for (int i = 0; i < overflowDir.length(); i++)
        {
          overflowDirSQL = overflowDirSQL + overflowDir.charAt(i);
          if (overflowDir.charAt(i) == slash)
          {
            overflowDirSQL = overflowDirSQL + slash;
          }
        }
        sql = sql + "OVERFLOW LOG PATH (" + overflowDirSQL + ") ";
      }
    }

    // The statement is only displayed; nothing is run, and the method always returns true.
    sSQLDialog.setSQL(sql);

    return true;
  }

  /**
   * Is called when the selected page of the notebook changes; updates the help for that page.
   * 
   * @param event The change event.
   */
  public void stateChanged(ChangeEvent event)
  {
    CommonTrace trc = new NavTrace(this, "stateChanged");

    // Only events from the notebook are handled; each page must be a CommonPanel for this cast to
    // work.
    if (event.getSource() == notebook)
    {
      CommonPanel currPanel = (CommonPanel) notebook.getSelectedComponent();
      this.setHelp(currPanel.getHelpName(), currPanel.getHelpIndex());
    }

    trc.x();
  }
}
