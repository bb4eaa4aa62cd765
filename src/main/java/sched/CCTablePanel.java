/*
 * Shows query results from a QueryJTable inside the Command Center, with an auto-commit check box
 * and Commit and Rollback buttons for buffered updates. setConnection builds a JDBC URL and resets
 * the panel to its initial mode; setDataAvailMode enables the check box; toggling the box goes
 * through setUpdateMode, which asks the table to switch its commit option and shows or hides the
 * instruction panel and buttons. When a new query or a new connection arrives while the table has
 * uncommitted changes, a yes/no MessageDialog asks the user. The pending step is stored in
 * currAction, and processResult commits or rolls back and then carries on with that step. The
 * edit, view and export methods forward mostly to the table and to QueryDataFormatter.
 */
package sched;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyPanel;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CCTablePanel extends HotKeyPanel implements CCNotebookInterface,  
        ActionListener, ItemListener, MouseListener, PropertyChangeListener, 
        ResultProcessor
  {
  private static final int INSET = 2;

  private JLabel updateInstr = new JLabel(NavStringPool.get(1274));
  private JButton commitUpdateB = new JButton(NavStringPool.get(1277));
  private JButton rollbackB = new JButton(NavStringPool.get(1276));
  private Container instrPanel;
  private Container buttonPanel;

  /**
   * Created inside makeLayout through makeCenterPanel, so it is null until makeLayout has run.
   */
  private QueryJTable table; 

  private JCheckBox cbAutoCommit = new JCheckBox(NavStringPool.get(1275));
  private static final int cbAutoCommitMnemonic = NavStringPool.getMnemonicCode(1275);

  private CommandCenter commandCenter;

  /**
   * Return code of the latest table call; 0 means success throughout this class.
   */
  private int rc;

  /**
   * Kept so that processResult can run the query again after the user has answered the
   * outstanding-changes prompt.
   */
  private String statement;

  /**
   * IMMED_UPDATES matches a ticked auto-commit box; BUFFER_UPDATES shows the instructions and the
   * Commit and Rollback buttons.
   */
  private static final int BUFFER_UPDATES = 0;
  private static final int IMMED_UPDATES = 1;
  private int updateMode;

  /**
   * Which step waits on the yes/no dialog; -1 means none, and processResult reads it to decide
   * whether to reconnect or rerun the query.
   */
  private int currAction = -1;
  private static final int CONNECTION_CHANGING = 0;
  private static final int QUERY_CHANGING = 1;
  private static final int QUERY_CANCELED = 2;

  private String formatedData;
  private QueryDataFormatter queryDataFormatter = new QueryDataFormatter();
  public static final int DATAFORMAT_TEXT = 1;
  public static final int DATAFORMAT_CSV = 2;
  public static final int DATAFORMAT_HTML = 3; 

  // **********************************************************
  // Constructor                                              
  // **********************************************************
  public CCTablePanel ( CommandCenter parentFrame )
    {
    // makeLayout creates the table, so the mouse listener below can only be added after this call.
    super(parentFrame, "pcmdp01", null);
    CommonTrace trace = new NavTrace(this, "CCTablePanel");
    commandCenter = parentFrame;
    makeLayout();

    commitUpdateB.addActionListener(this);
    rollbackB.addActionListener(this);

    cbAutoCommit.addItemListener(this);
    table.addMouseListener(this);

    commandCenter.addPropertyChangeListener(this);

    // The instruction panel was just added by makeLayout; setInitMode removes it again and starts
    // in immediate mode with the check box disabled.
    setInitMode();
    trace.x();
    }

  //-------------------------------------------------------------------------
  // Method used to initialize layout                                         
  //-------------------------------------------------------------------------
  protected void makeLayout()
    {
    CommonTrace trace = new NavTrace(this, "makeLayout");
    setLayout(new BorderLayout(INSET, INSET));

    // Both panels are kept in fields, so the mode changes can remove instrPanel and add it back at
    // North later.
    instrPanel = makeInstrPanel(commandCenter.getPanel());
    buttonPanel = makeButtonPanel(commandCenter.getPanel());

    add("Center", makeCenterPanel(commandCenter.getPanel()));
    add("North", instrPanel);
    add("East", new JPanel());
    add("West", new JPanel());
    add("South", buttonPanel);
    trace.x();
    }

  //-------------------------------------------------------------------------
  // Method used to setup results portion of GUI                              
  //-------------------------------------------------------------------------
  private Container makeCenterPanel(Container centerPanel)
    {
    CommonTrace trace = new NavTrace(this, "makeCenterPanel");

    centerPanel.setLayout(new BorderLayout(INSET, INSET));

    // commandCenter is passed as both constructor arguments.
    table = new QueryJTable(commandCenter, commandCenter);
    JScrollPane tableView = new JScrollPane(table);
    AppearanceManager.setBackgroundColor(table);

    centerPanel.add("Center", tableView);

    trace.x();
    return centerPanel;
    }

  //-------------------------------------------------------------------------
  // Method used to display update instructions                               
  //-------------------------------------------------------------------------
  private Container makeInstrPanel(Container instrPanel)
    {
    CommonTrace trace = new NavTrace(this, "makeInstrPanel");
    instrPanel.setLayout(new BorderLayout(INSET, INSET));

    instrPanel.add("West", new JPanel());
    instrPanel.add("Center", updateInstr);
    instrPanel.add("East", new JPanel());
    trace.x();
    return instrPanel;
    }

  //-------------------------------------------------------------------------
  // Method used to create buttons to issue commit or rollback if AutoCommit  
  // is off.                                                                  
  //-------------------------------------------------------------------------
  private Container makeButtonPanel(Container buttonPanel)
    {
    CommonTrace trace = new NavTrace(this, "makeButtonPanel");
    buttonPanel.setLayout(new BorderLayout(INSET, INSET));

    buttonPanel.add("West", new JPanel());
    buttonPanel.add("East", new JPanel());

    // The two grid rows hold the right-aligned Commit and Rollback pair on top and the auto-commit
    // check box below it.
    GridLayout centerGrid = new GridLayout(2,1,INSET,INSET);
    Container centerPanel = commandCenter.getPanel();
    centerPanel.setLayout(centerGrid);

// Layout for commit and rollback buttons **
    BorderLayout commitLayout = new BorderLayout(INSET,INSET);
    Container commitPanel = commandCenter.getPanel();
    commitPanel.setLayout(commitLayout);

    GridLayout commitGrid = new GridLayout(1,2,INSET,INSET);
    Container buttons = commandCenter.getPanel();
    buttons.setLayout(commitGrid);

    commitPanel.add("East", buttons);

    commitUpdateB.setMnemonic(NavStringPool.getMnemonicCode(1277));
    rollbackB.setMnemonic(NavStringPool.getMnemonicCode(1276));

    buttons.add(commitUpdateB);
    buttons.add(rollbackB);

    // The buttons only become usable once setUpdateMode switches to buffered updates.
    setButtonsEnabled(false);

// Layout for AutoCommit checkbox **
    BorderLayout layout = new BorderLayout(INSET,INSET);
    Container autocommitPanel = commandCenter.getPanel();
    autocommitPanel.setLayout(layout);

    autocommitPanel.add("West", cbAutoCommit);

    centerPanel.add(commitPanel);
    centerPanel.add(autocommitPanel);

    buttonPanel.add("Center", centerPanel);

    trace.x();
    return buttonPanel;
    }

  /**
   * State used after a new connection: no instructions, check box and buttons disabled, immediate
   * mode. The check box keeps its tick, and setDataAvailMode later brings the mode back in line
   * with it.
   */
  private void setInitMode()
    {
    remove(instrPanel);
    cbAutoCommit.setEnabled(false);
    setButtonsEnabled(false);
    updateMode = IMMED_UPDATES;
    repaint();
    }

  // **********************************************************
  // Public interface methods implemented from CCNotebookInterface  
  // **********************************************************
  public void setDataAvailMode()
    {
    cbAutoCommit.setEnabled(true);
    // The mode follows the check box; if the box is unticked while the mode is immediate, this
    // switches to buffered updates.
    setUpdateMode(cbAutoCommit.isSelected() ? IMMED_UPDATES : BUFFER_UPDATES);
    table.requestFocus();
    }

  // **********************************************************
  // Handle processing when update mode changes              
  // **********************************************************
  private void setUpdateMode(int newUpdateMode)
    {
    // Nothing changes unless the mode differs. When the table rejects the new commit option
    // (non-zero return), the box is set back to match the current mode; that fires
    // itemStateChanged again, but with the mode unchanged that call only repaints. For example,
    // unticking in immediate mode calls setCommitOption(false), and a 0 result shows the
    // instructions and buttons and switches to buffered mode.
    if (updateMode != newUpdateMode)
      if (updateMode == BUFFER_UPDATES)
        if (table.setCommitOption(true) == 0)
          {
          remove(instrPanel);
          setButtonsEnabled(false);
          updateMode = IMMED_UPDATES;
          }
        else
          cbAutoCommit.setSelected(false);
      else if (updateMode == IMMED_UPDATES)
        if (table.setCommitOption(false) == 0)
          {
          add("North", instrPanel);
          setButtonsEnabled(true);
          // validate is needed because a component was added at North, which requires a new
          // layout; the removal branch relies on the repaint at the end.
          validate();
          updateMode = BUFFER_UPDATES;
          }
        else 
          cbAutoCommit.setSelected(true);
    repaint();
    }

  // **********************************************************
  // Handle enabling and disabling of commit and rollback
  // buttons when mode changes
  // **********************************************************
  private void setButtonsEnabled(boolean current)
    {
    commitUpdateB.setEnabled(current);
    rollbackB.setEnabled(current);
    }

  // **********************************************************
  // Establish a new connection to the table panel              
  // **********************************************************
  public void setConnection(String dbAlias)
    {
    CommonTrace trace = new NavTrace(this, "setConnection");

    // The old connection is always closed first, even when dbAlias is null and no new one is
    // opened.
    table.closeConnection();
    if (dbAlias != null)
      {
      String realURL = null;
      if (CCEnvironment.isCCServerLocal())
        realURL = new StringBuffer("jdbc:db2:").append(dbAlias).toString();
      else
        realURL = new StringBuffer("jdbc:db2://").append(CCEnvironment.getHostname()).
          append(":").append(CCEnvironment.getPortNumber()).
          append("/").append(dbAlias).toString();
      // The new connection starts with the auto-commit setting currently shown in the check box.
      rc = table.setConnection(realURL, cbAutoCommit.isSelected());
      }

    if (rc == 0)
      setInitMode();

    trace.x(rc);
    }

  // **********************************************************
  // Start executing a new query                                
  // **********************************************************
  public void queryTable( String statement)
    {
    this.statement = statement;

    // Pending edits would be lost, so the user is asked first and this panel, as ResultProcessor,
    // receives the answer in processResult, which calls queryTable again.
    if (isChangesOutstanding())
      {
      currAction = QUERY_CHANGING;
      new MessageDialog(commandCenter, "DBA2183", null, MessageDialog.MSG_YESNO, this, false);
      }
    else
      {
      rc = table.setQuery(statement);

      if (rc == 0)
        table.displayQueryResult();
      }
    }

  // **********************************************************
  // Determine if there are any changes to save                 
  // **********************************************************
  public boolean isChangesOutstanding()
    {
    return table.isChangesOutstanding();
    }

// **********************************************************
//           Methods called by Edit menu                  
// **********************************************************
  public void cut()
    {
    CommonTrace trace = new NavTrace(this, "cut");

    // only text format for applet support
    if (CCEnvironment.isApplet())
      {
      // In an applet only a text format of the selection is placed in the Command Center's
      // internal buffer; otherwise the table copies to the system clipboard. The rows are deleted
      // after the copy in both cases.
      TableModel tm = table.getDataSelection();
      commandCenter.putIntoBuffer(queryDataFormatter.
        formatAsText(tm));
      }
    else
      table.copySelectedRowsToClipboard();
    table.deleteRows();

    trace.x();
    }

  public void copy()
    {
    CommonTrace trace = new NavTrace(this, "copy");

    // only text format for applet support
    if (CCEnvironment.isApplet())
      {
      TableModel tm = table.getDataSelection();
      commandCenter.putIntoBuffer(queryDataFormatter.
        formatAsText(tm));
      }
    else
      table.copySelectedRowsToClipboard();

    trace.x();
    }

  public void paste()
    {
    CommonTrace trace = new NavTrace(this, "paste");
    Object object = null;

    if (CCEnvironment.isApplet())
      object = commandCenter.getFromBuffer();
    else
      table.getDataFromClipboard();
    trace.x();
    }

  public void clear()
    {
    CommonTrace trace = new NavTrace(this, "clear");
    trace.x();
    }

  public boolean isTextSelected()
    {
    CommonTrace trace = new NavTrace(this, "isTextSelected");
    // Reports whether any table rows are selected; the edit menu uses this, and mouseReleased
    // refreshes that menu.
    if (table.getSelectionModel().isSelectionEmpty())
      {
      trace.x();
      return false;
      }
    else 
      {
      trace.x();
      return true;
      }
    }

// **********************************************************
//           Methods called by View menu                  
// **********************************************************
  public void setMenu(CommandCenterMenu aMenu)
    {
    CommonTrace trace = new NavTrace(this, "setMenu");
    aMenu.setTable();
    trace.x();
    }

  // formats the selected rows, or the whole table when the selection is empty or a single cell
  public String exportSelectedRows(int format)
    {
    formatedData = "";

    TableModel tm = table.getDataSelection();
    // An empty selection or one of 1×1 falls back to the whole model; for example, a single
    // clicked cell exports every row. An unknown format returns the empty string.
    if (tm.getRowCount() == 0 || tm.getColumnCount() == 0 || 
      (tm.getRowCount() == 1 && tm.getColumnCount() == 1))
      tm = table.getModel();

    switch (format)
      {
      case DATAFORMAT_TEXT:
        formatedData = queryDataFormatter.formatAsText(tm);
        break;
      case DATAFORMAT_CSV:
        formatedData = queryDataFormatter.formatAsCSV(tm);
        break;
      case DATAFORMAT_HTML:
        formatedData = queryDataFormatter.formatAsHTML(tm);
        break;
      default:
        break;
      }

    return formatedData;
    }

  public void insertRow()
    {
    table.insertRow();
    }

  public void deleteRows()
    {
    table.deleteRows();
    }

  public void selectAll()
    {
    table.selectAll();
    }

  // **********************************************************
  // Event handling                                             
  // **********************************************************
  public void actionPerformed(ActionEvent event)
    {
    // On a 0 return code the Command Center shows a success status; on failure nothing is reported
    // here.
    if (event.getSource() == rollbackB)
      {
      if (table.rollback() == 0)
        commandCenter.showStatusAsSuccessful();
      }
    else if (event.getSource() == commitUpdateB)
      {
      if (table.commit() == 0)
        commandCenter.showStatusAsSuccessful();
      }
    }

  public void itemStateChanged(ItemEvent event)
    {
    CommonTrace trace = new NavTrace(this, "itemStateChanged()");
    // Ticked means immediate updates, unticked means buffered updates.
    if (event.getItemSelectable() == cbAutoCommit)
      setUpdateMode(cbAutoCommit.isSelected() ? IMMED_UPDATES : BUFFER_UPDATES);
    trace.x();
    }

  public void mouseReleased(MouseEvent e)
    {
    CommonTrace trace = new NavTrace(this, "mouseReleased");
    commandCenter.updateEditMenu();
    trace.x();
    }

  public void propertyChange(PropertyChangeEvent evt)
    {
    // The switch happens at once when there is no connection yet or nothing is left uncommitted;
    // otherwise the prompt is shown later on the event thread, and currAction is set just before
    // the dialog opens.
    if (evt.getPropertyName().equals("Database Connection"))
      if (table.getConnection() == null || !isChangesOutstanding())
        setConnection(commandCenter.getDBAlias());
      else
        SwingUtilities.invokeLater (
          new Runnable()
            {
            public void run() 
              {
              currAction = CONNECTION_CHANGING;
              new MessageDialog(commandCenter, "DBA2183", null, MessageDialog.MSG_YESNO, CCTablePanel.this, true);
              }
            }
         );
    }

  public synchronized void processResult(Object obj, Object result)
    {
    CommonTrace trace = new NavTrace(this, "processResult");
    if (obj instanceof MessageDialog)
      {
      // The answer "OK_RETRY" commits and any other answer rolls back.
      if (result.equals("OK_RETRY"))
        rc = table.commit();
      else
        rc = table.rollback();

      // A connection change goes ahead whatever rc is, while a pending query only runs again when
      // the commit or rollback returned 0; otherwise the table reports the error.
      if (currAction == CONNECTION_CHANGING)
        setConnection(commandCenter.getDBAlias());
      else if (currAction == QUERY_CHANGING)
        if (rc == 0)
          queryTable(statement);
        else table.reportError();
      }
    trace.x();
    }

  public void terminateExecution()
    {
    table.cancelAction();
    }

  public void shutDown()
    {
    table.cleanup();
    }

  }
