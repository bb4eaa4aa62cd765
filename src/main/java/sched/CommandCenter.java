/*
 * Builds and drives the Command Center window: one shared instance whose notebook holds the
 * interactive, script, results-table and access-plan pages. A run goes from execute (the page's
 * text), through the examiner and back via processResult, to runCommands, which marks the run as
 * executing and sends it to the CCObject. Then update (the observer callback, moved onto the event
 * thread) calls commandsDone, which shows the output or messages, refreshes the connected alias
 * and enables the table and access-plan actions. The executing flag and executingPage,
 * executingText and executingHeader are the state shared along that path, and they allow one run
 * at a time. The window also lends a JDBC connection to SQL Assist and releases the server lock,
 * the connection and its observers on shutdown.
 */
package sched;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.sqlassist.common.ConnectEvent;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;
import common.UserInfo;

import calbefen.BackendServiceObjectManagerSystems;
import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;

import explain.VEAccessPlanPage;
import explain.VESQLStmtDialog;

import java.awt.BorderLayout;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;

/**
 * The Command Center window. Its notebook holds four pages: the interactive page (one command at
 * a time, with a command history), the script page (a script of commands, saved as a file or in
 * the Script Center), the results table (the rows of the last query, editable over a JDBC
 * connection) and the access plan of a statement (Visual Explain).
 * <p>
 * The commands of the interactive and script pages are examined (CCCommandExaminer: the user id
 * and password of connect, attach and restart commands) and then run on the server by the
 * CCObject (request 90); this window observes the CCObject and hands the output to the page that
 * ran them (CCQueryPanel.showResults). The database the commands left connected is told to the
 * pages as the property "Database Connection" (the database picker and the results table listen).
 * <p>
 * The systems choice is shown only by the open and save dialogs; its system is where scripts and
 * files are kept.
 */
public class CommandCenter extends BackendServiceObjectManagerSystems
       implements ResultProcessor, KeyListener, ChangeListener,
                  MiniNavSupportInterface, DatabaseBeansInterface
{
   /**
    * The one window: getSingleInstance creates it, and shutdown clears it so that the next call
    * builds a new window.
    */
   private static CommandCenter commandCenter;

   /**
    * Title of the open dialog: the text of the menu item that opened it.
    */
   public String openTitle = CommandCenterMenu.openScript;

   /** the property the database picker and the results table listen to */
   private static final String DATABASE_CONNECTION = "Database Connection";
   /** told when a connect of the database picker was refused for its user id or password */
   private static final String ID_ERROR = "ID Error";

   /** numbers of handleAction */
   public static final int EXECUTE = 0;
   public static final int TERMINATE = 1;
   public static final int FILL_TABLE = 2;
   public static final int CREATE_ACCESS_PLAN = 3;
   public static final int NEW_SCRIPT = 4;
   public static final int SCHEDULE = 5;
   public static final int REPLACE_SCRIPT = 6;

   /**
    * Runs commands and open, save and schedule requests on the server; this window observes it to
    * learn when requests end.
    */
   private CCObject ccObject;
   private CCCommandExaminer examiner;
   private CommandCenterMenu menuBar;
   private NavigatorToolbar toolBar;
   private JButton executeButton;
   private JTabbedPane notebook;
   private CCInteractivePanel interactivePage;
   private CCScriptPanel scriptPage;
   private CCTablePanel tablePage;
   private VEAccessPlanPage accessPage;

   /**
    * The clipboard of an applet, which may not reach the system clipboard; outside an applet only
    * a mark that something was copied.
    */
   private String buffer;

   // the commands being run: the page, the text typed, the text shown in the result header
   private boolean executing = false;
   /**
    * Set when commands go to the examiner and cleared in commandsDone; it is the page that
    * receives the output.
    */
   private CCQueryPanel executingPage;
   private String executingText;
   private String executingHeader;
   /**
    * True while a connect command from the database picker runs, so that commandsDone checks its
    * output for refused credentials.
    */
   private boolean connectRequested = false;
   /**
    * The statement of the last interactive query with its trailing semicolons removed; null when
    * the last run was not a query, which makes Fill table do nothing.
    */
   private String lastQuery;

   // the database the commands left connected, and the JDBC connection lent to SQL Assist
   private String dbAlias;
   /**
    * getConnection reopens this connection whenever dbAlias differs from assistAlias, the alias it
    * was opened for.
    */
   private Connection assistConnection;
   private String assistAlias;

   /**
    * Creates the window on the first call only, so the frame passed in later calls is ignored;
    * every call makes the window visible.
    */
   public static CommandCenter getSingleInstance(NavigatorFrame inMainFrame)
   {
      CommonTrace trace = new NavTrace("CommandCenter::", "getSingleInstance(NavigatorFrame)");
      // The registry only brings the window to the front, so it is shown here.
      if (commandCenter == null)
         commandCenter = new CommandCenter(inMainFrame);
      commandCenter.setVisible(true);
      trace.x();
      return commandCenter;
   }

   private CommandCenter(NavigatorFrame inMainFrame)
   {
      super(inMainFrame, "ocmdp01", "");
      CommonTrace trace = new NavTrace(this, "CommandCenter(NavigatorFrame)");
      setTitle(NavStringPool.get(41));
      setIconImage(CommonImageRepository.getCommonIcon(2).getImage());
      controlCenterFrame = inMainFrame;
      // Without any system the placeholder is chosen, so the dialogs find a choice and ask for a
      // system; else the system of the Control Center, or the first.
      if (systemsChoiceBox.getItemCount() == 0)
         systemsChoiceBox.setItemSelected(false);
      else if (currentSelectedSystemIndex == -1)
         currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();

      // The options are read before the pages, which take their history size from them.
      CCONotebook.getSingleInstance(this);
      // The CCObject needs the host, and registering this window as its observer is what lets
      // update hear when requests end.
      ccObject = new CCObject(this, getCurrentHost());
      ccObject.registerObserver(this);
      examiner = new CCCommandExaminer(this);

      // The menus of the access plan are bound to its page, and the pages set the menu items, so
      // the access page comes first, then the menu bar, then the other pages.
      accessPage = new VEAccessPlanPage(this, this);
      menuBar = new CommandCenterMenu(this);
      setJMenuBar(menuBar);
      interactivePage = new CCInteractivePanel(this, ccObject);
      scriptPage = new CCScriptPanel(this, ccObject);
      tablePage = new CCTablePanel(this);
      // The output of the command processor lines up in columns.
      interactivePage.setResultFont();
      scriptPage.setResultFont();
      // makeLayout adds the pages as tabs, so it must follow their construction.
      makeLayout();

      // stateChanged needs getCurrentPage and the menu bar, and both are ready only after
      // makeLayout.
      notebook.addChangeListener(this);
      // The interactive tab is the first one shown, so it sets its menu here; other pages set
      // theirs in stateChanged when they are selected.
      interactivePage.setMenu(menuBar);
      // Holds the server's command processor for this window, so a connection made by one
      // command stays for the next.
      ccObject.getServerLock();
      pack();
      trace.x();
   }

   private void makeLayout()
   {
      // The tab order is interactive, script, results table, access plan.
      notebook = new JTabbedPane(JTabbedPane.TOP);
      notebook.addTab(navigator.MenuStringPool.get(68), interactivePage);
      notebook.addTab(navigator.MenuStringPool.get(35), scriptPage);
      notebook.addTab(NavStringPool.get(1303), tablePage);
      notebook.addTab(navigator.MenuStringPool.get(67), accessPage);

      toolBar = new CCToolbar(this, null, 394231L);
      // The button is kept so that setExecuting can animate it when it is a CCGearsButton.
      executeButton = ((CCToolbar)toolBar).addButton(CommonImageRepository.getCommonIcon(35), this,
                                                      CommandCenterMenu.execute,
                                                      CommandCenterMenu.execute);
      getRootPane().getContentPane().add("North", toolBar);
      getRootPane().getContentPane().add("Center", notebook);
   }

   public Host getCurrentHost()
   {
      // Every call returns the one shared Host.
      return Host.getSingleInstance();
   }

   // ------------------------------------------------------------------ pages and menus

   public CCNotebookInterface getCurrentPage()
   {
      // Relies on every tab, the access plan page included, implementing CCNotebookInterface;
      // otherwise the cast throws ClassCastException.
      return (CCNotebookInterface)notebook.getSelectedComponent();
   }

   public VEAccessPlanPage getAccessPage()
   {
      return accessPage;
   }

   public CommandCenterMenu getMenu()
   {
      return menuBar;
   }

   public void updateEditMenu()
   {
      // Guards calls that arrive before the constructor has built the menu bar and the notebook.
      if (menuBar != null && notebook != null)
         menuBar.updateEditOptions(getCurrentPage());
   }

   public void updateAccessPlanMenu(boolean generatePlan, boolean refreshPlan)
   {
      menuBar.updateAccessPlanMenu(generatePlan, refreshPlan);
   }

   public void updateHistoryListSize(int size)
   {
      CommonTrace trace = new NavTrace(this, "updateHistoryListSize");
      // Both command pages keep history lists of the same size.
      interactivePage.setHistoryListSize(size);
      scriptPage.setHistoryListSize(size);
      trace.x(size);
   }

   public void showStatusAsSuccessful()
   {
      showStatusInfo(NavStringPool.get(1305));
   }

   /**
    * Adds commands at the end of the script page.
    */
   public void appendToScript(String commands)
   {
      CommonTrace trace = new NavTrace(this, "appendToScript");
      scriptPage.appendToScript(commands);
      trace.x();
   }

   /**
    * Turns to the page of a notebook.
    */
   private void showPage(java.awt.Component page)
   {
      if (notebook.getSelectedComponent() != page)
         notebook.setSelectedComponent(page);
   }

   /**
    * A new page: its menu and Edit items.
    */
   public void stateChanged(ChangeEvent e)
   {
      CommonTrace trace = new NavTrace(this, "stateChanged");
      // The newly shown page first puts its own items into the menu bar, and then the Edit items
      // follow its selection.
      getCurrentPage().setMenu(menuBar);
      updateEditMenu();
      trace.x();
   }

   // ------------------------------------------------------------------ clipboard of an applet

   public void putIntoBuffer(String text)
   {
      // Any text replaces the buffer, even empty text, for which hasTextInBuffer then reports
      // false.
      buffer = text;
      updateEditMenu();
   }

   public String getFromBuffer()
   {
      // Never returns null: an unset buffer reads as empty text.
      return (buffer == null) ? "" : buffer;
   }

   public boolean hasTextInBuffer()
   {
      return buffer != null && buffer.length() > 0;
   }

   // ------------------------------------------------------------------ systems

   /**
    * Takes the placeholder of "no system chosen" out of the systems choice once a system is
    * chosen.
    */
   public void ridOffBlankChoice()
   {
      CommonTrace trace = new NavTrace(this, "ridOffBlankChoice");
      // The first item is removed only when the selected item equals it while a later index is
      // selected; with no items, nothing is removed.
      if (systemsChoiceBox.getItemCount() > 0
          && systemsChoiceBox.getSelectItem().equals(systemsChoiceBox.getItemAt(0))
          && systemsChoiceBox.getSelectedIndex() != 0)
      {
         systemsChoiceBox.removeItemAt(0);
      }
      // Read after any removal, because removing item 0 lowers the selected index by one.
      currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();
      trace.x();
   }

   public void systemsPanelChangeNotification(String inSystemName, String inChangeType, boolean removeSelected)
   {
      CommonTrace trace = new NavTrace(this, "systemsPanelChangeNotification()");
      // A deleted system takes the script of the command center object with it.
      if (inChangeType.compareTo("DELETE") == 0 && removeSelected)
      {
         ccObject.setCommandScript(null);
         systemsChoiceBox.setItemSelected(false);
      }
      trace.x();
   }

   // ------------------------------------------------------------------ actions

   public void actionPerformed(ActionEvent e)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      String text;
      // Items are matched by their text, so the same label on a Swing menu item, an AWT menu item
      // or the toolbar's action command reaches the same branch.
      if (e.getSource() instanceof JMenuItem)
         text = ((JMenuItem)e.getSource()).getText();
      else if (e.getSource() instanceof MenuItem)
         text = ((MenuItem)e.getSource()).getLabel();
      else
         text = e.getActionCommand();
      // A null command becomes empty text and matches no item.
      if (text == null)
         text = "";

      if (text.equals(CommandCenterMenu.execute))
         handleAction(EXECUTE);
      else if (text.equals(CommandCenterMenu.terminate))
         handleAction(TERMINATE);
      else if (text.equals(CommandCenterMenu.fillTableData))
         handleAction(FILL_TABLE);
      else if (text.equals(CommandCenterMenu.createPlan))
         handleAction(CREATE_ACCESS_PLAN);
      else if (text.equals(CommandCenterMenu.newScript))
         handleAction(NEW_SCRIPT);
      else if (text.equals(CommandCenterMenu.schedule))
         handleAction(SCHEDULE);
      else if (text.equals(CommandCenterMenu.openScript) || text.equals(CommandCenterMenu.importScript))
         openDialog(text);
      else if (text.equals(CommandCenterMenu.saveCommand) || text.equals(CommandCenterMenu.saveScript))
         save();
      else if (text.equals(CommandCenterMenu.saveCommandAs) || text.equals(CommandCenterMenu.saveScriptAs))
         saveAs();
      else if (text.equals(CommandCenterMenu.saveResultAs))
         saveResultAs(((CCQueryPanel)getCurrentPage()).getResults());
      else if (text.equals(CommandCenterMenu.tdSaveAsText))
         saveResultAs(tablePage.exportSelectedRows(CCTablePanel.DATAFORMAT_TEXT));
      else if (text.equals(CommandCenterMenu.tdSaveAsHtml))
         saveResultAs(tablePage.exportSelectedRows(CCTablePanel.DATAFORMAT_HTML));
      else if (text.equals(CommandCenterMenu.tdSaveAsCsv))
         saveResultAs(tablePage.exportSelectedRows(CCTablePanel.DATAFORMAT_CSV));
      else if (text.equals(CommandCenterMenu.tdAddRow))
         tablePage.insertRow();
      else if (text.equals(CommandCenterMenu.tdDelRow))
         tablePage.deleteRows();
      else if (text.equals(CommandCenterMenu.cutOption))
         getCurrentPage().cut();
      else if (text.equals(CommandCenterMenu.copyOption))
         getCurrentPage().copy();
      else if (text.equals(CommandCenterMenu.pasteOption))
         getCurrentPage().paste();
      else if (text.equals(CommandCenterMenu.clearOption))
         getCurrentPage().clear();
      else if (text.equals(CommandCenterMenu.tdSelectAll))
         getCurrentPage().selectAll();
      else if (text.equals(CommandCenterMenu.options))
         CCONotebook.getSingleInstance(this).toggle();
      else if (text.equals(CommandCenterMenu.shutdown))
         NavigatorRegistry.getSingleInstance().shutdownDB2Tools(this);
      else if (text.equals(CommandCenterMenu.exitStr))
         dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      // After any action the Edit items are refreshed, and the superclass gets the same event for
      // its own items.
      updateEditMenu();
      super.actionPerformed(e);
      trace.x(text);
   }

   /**
    * Carries out an action of the window (EXECUTE, TERMINATE, FILL_TABLE, CREATE_ACCESS_PLAN,
    * NEW_SCRIPT, SCHEDULE, REPLACE_SCRIPT: the script chosen in the history of the script page).
    */
   public void handleAction(int action)
   {
      CommonTrace trace = new NavTrace(this, "handleAction");
      switch (action)
      {
         case EXECUTE :
            // Only the interactive and script pages run commands; on the table or access plan
            // page, Execute does nothing.
            if (getCurrentPage() instanceof CCQueryPanel)
               execute((CCQueryPanel)getCurrentPage());
            break;
         case TERMINATE :
            terminate();
            break;
         case FILL_TABLE :
            // Without a query from the last run, Fill table neither turns the page nor runs
            // anything.
            if (lastQuery != null)
            {
               showPage(tablePage);
               fillTable();
            }
            break;
         case CREATE_ACCESS_PLAN :
            createAccessPlan();
            break;
         case NEW_SCRIPT :
            showPage(scriptPage);
            scriptPage.newScript();
            break;
         case SCHEDULE :
            schedule();
            break;
         case REPLACE_SCRIPT :
            scriptPage.replaceScript();
            break;
         default :
            break;
      }
      trace.x(action);
   }

   /**
    * Runs the text of a page: the selection, else all of it.
    */
   private void execute(CCQueryPanel page)
   {
      CommonTrace trace = new NavTrace(this, "execute");
      String text = page.getQueryText();
      // A second run while one is in progress is dropped, and so is blank text. executing is set
      // only in runCommands, after the examiner answers.
      if (!executing && text != null && text.trim().length() > 0)
      {
         executingPage = page;
         executingText = text;
         int mode = (page instanceof CCInteractivePanel) ? CCObject.INTERACTIVE : CCObject.SCRIPT;
         // The examiner hands the commands back through processResult.
         examiner.examineCommands(text, mode);
      }
      trace.x();
   }

   /**
    * Sends examined commands to the server.
    */
   private void runCommands(String commands)
   {
      CommonTrace trace = new NavTrace(this, "runCommands");
      // An empty answer from the examiner ends the run here while executing is still false, so a
      // later Execute still works.
      if (commands == null || commands.trim().length() == 0)
      {
         trace.x();
         return;
      }
      int mode;
      if (executingPage instanceof CCInteractivePanel)
      {
         mode = CCObject.INTERACTIVE;
         // The result header uses the examiner's getEncryptedCmds text when there is one, and the
         // commands as sent otherwise.
         executingHeader = examiner.getEncryptedCmds();
         if (executingHeader == null)
            executingHeader = commands;
         // The history keeps the text as the user typed it, not as the examiner returned it.
         executingPage.updateHistoryVector(executingText);
         ((CCInteractivePanel)executingPage).addHistoryItem(executingText);
      }
      else
      {
         mode = CCObject.SCRIPT;
         // A script run is headed by the script's name rather than by its commands.
         executingHeader = scriptPage.getScriptName();
      }
      // Set before the request is sent, because a request that cannot be sent calls update at
      // once, and update acts only while executing is true.
      executing = true;
      setExecuting(true);
      // A request that cannot be sent is told to update at once.
      ccObject.executeCommands(commands, mode);
      trace.x();
   }

   private void setExecuting(boolean on)
   {
      // Only a CCGearsButton turns; any other button is left as it is.
      if (executeButton instanceof CCGearsButton)
      {
         if (on)
            ((CCGearsButton)executeButton).startTurning();
         else
            ((CCGearsButton)executeButton).stopTurning();
      }
      // Terminate is enabled exactly while commands run, and the status line says so.
      menuBar.terminateOption(on);
      if (on)
         showStatusInfo(NavStringPool.get(1304));
      else
         clearStatusInfo();
   }

   private void terminate()
   {
      CommonTrace trace = new NavTrace(this, "terminate");
      // On the results table page, Terminate stops the table's own query rather than the commands.
      if (getCurrentPage() == tablePage)
         tablePage.terminateExecution();
      else if (executing)
      {
         ccObject.terminateExecution();
         showStatusInfo(NavStringPool.get(1306));
      }
      trace.x();
   }

   /**
    * The output of commands that were run has come back (or they could not be sent).
    */
   private void commandsDone()
   {
      CommonTrace trace = new NavTrace(this, "commandsDone");
      executing = false;
      setExecuting(false);
      CCQueryPanel page = executingPage;
      executingPage = null;
      // A return code of 0 shows the output under the header; any other code shows the CCObject's
      // messages, one per line.
      if (ccObject.getLastActionRc() == 0)
      {
         page.setResultHeader(executingHeader);
         byte[] results = ccObject.getResults();
         // Null results are shown as empty output.
         page.showResults((results == null) ? new byte[0] : results);
      }
      else
      {
         String[] messages = ccObject.getMessages();
         StringBuffer text = new StringBuffer();
         for (int i = 0; messages != null && i < messages.length; i++)
            text.append(messages[i]).append('\n');
         page.showCmdStatus(executingHeader, text.toString());
      }

      // The output is converted to text and searched whatever the return code was.
      String output = new com.ibm.db2.navigator.admin.DB2Convertor(ccObject.getResults()).toStr();
      if (connectRequested)
      {
         connectRequested = false;
         // A connect of the database picker refused for its credentials: the picker asks for them.
         if (output.indexOf("SQL30082N") >= 0 || output.indexOf("SQL1046N") >= 0)
            firePropertyChange(ID_ERROR, null, new UserInfo(getUserID(), ""));
      }
      // Refreshed before the query test below, which reads the new dbAlias.
      updateConnection();

      // A run counts as a query only on the interactive page, when the CCObject calls it valid and
      // a database is connected; a script run clears lastQuery.
      boolean query = page instanceof CCInteractivePanel && ccObject.validQuery()
                      && dbAlias != null;
      // For example, "select * from t ;;" is kept as "select * from t".
      lastQuery = query ? statementOf(executingText) : null;
      menuBar.enableRetrieveTableData(query && returnsRows(lastQuery));
      menuBar.enableAccessPlanGeneration(query);
      if (query)
      {
         // Auto-fill runs the query a second time, so it needs both the rows check and the
         // AUTOFILL_TABLE option.
         if (returnsRows(lastQuery) && CCOption.TRUE.equals(CCOption.getCLPoption(CCOption.AUTOFILL_TABLE)))
            fillTable();
         if (CCONotebook.getSingleInstance(this).isAutoAccessPlanGeneration())
            createAccessPlan();
      }
      updateEditMenu();
      trace.x();
   }

   /**
    * The database the last commands left connected; told to the listeners when it changed.
    */
   private void updateConnection()
   {
      String oldAlias = dbAlias;
      // A connected database with a blank alias is known by its name; both alias and name are
      // trimmed.
      Database db = ccObject.hasDatabaseConnection() ? ccObject.getConnectedDatabase() : null;
      if (db == null)
         dbAlias = null;
      else
         dbAlias = (db.getAlias().trim().length() > 0) ? db.getAlias().trim() : db.getName().trim();
      // A null-safe comparison: the event fires only when the alias changed, including to or from
      // null, and a null alias is sent as empty text.
      if ((dbAlias == null) ? oldAlias != null : !dbAlias.equals(oldAlias))
      {
         // The interactive page sets its menu again before the listeners hear of the change.
         interactivePage.setMenu(menuBar);
         firePropertyChange(DATABASE_CONNECTION, oldAlias, (dbAlias == null) ? "" : dbAlias);
      }
   }

   /**
    * The statement without its end (";" and blanks).
    */
   private static String statementOf(String text)
   {
      // Each pass drops one ";" and trims again, so " x ; ; " becomes "x".
      String s = text.trim();
      while (s.endsWith(";"))
         s = s.substring(0, s.length() - 1).trim();
      return s;
   }

   /**
    * Only a query that returns rows fills the results table: filling runs it once more.
    */
   private static boolean returnsRows(String statement)
   {
      // A case-insensitive prefix test after trimming: "select", "With" and "values" pass,
      // "INSERT" does not, and text that starts with a comment or a parenthesis counts as
      // returning no rows.
      String s = statement.trim().toUpperCase();
      return s.startsWith("SELECT") || s.startsWith("WITH") || s.startsWith("VALUES");
   }

   /**
    * Reads the rows of the last query into the results table, which then takes changes.
    */
   private void fillTable()
   {
      // Runs lastQuery again through the table page; data-available mode is set only when the
      // table reports no outstanding changes.
      tablePage.queryTable(lastQuery);
      if (!tablePage.isChangesOutstanding())
         tablePage.setDataAvailMode();
   }

   private void createAccessPlan()
   {
      CommonTrace trace = new NavTrace(this, "createAccessPlan");
      Database db = ccObject.getConnectedDatabase();
      // Needs both a connected database and a query; otherwise the page is not turned and no plan
      // is drawn.
      if (db != null && lastQuery != null)
      {
         showPage(accessPage);
         accessPage.fillGraphControl(db, null, lastQuery, ccObject);
      }
      trace.x();
   }

   /**
    * Shows the access plan of the statement of an explain dialog opened from this window.
    */
   public void showAccessPlan(Database db, VESQLStmtDialog dialog)
   {
      CommonTrace trace = new NavTrace(this, "showAccessPlan");
      showPage(accessPage);
      // The optimization class is asked of the command processor only while it is connected.
      accessPage.fillGraphControl(db, dialog, dialog.getSQLText(),
                                  ccObject.hasDatabaseConnection() ? ccObject : null);
      trace.x();
   }

   private void openDialog(String title)
   {
      CommonTrace trace = new NavTrace(this, "openDialog");
      // Only on the interactive and script pages; elsewhere the menu item does nothing.
      if (getCurrentPage() instanceof CCQueryPanel)
      {
         // openTitle is set before the dialog is made, since the dialog takes its title from it;
         // Import first starts a new script on the script page.
         openTitle = title;
         if (title.equals(CommandCenterMenu.importScript))
            scriptPage.newScript();
         new CCOpenDialog(this, ccObject).runRequest();
      }
      trace.x();
   }

   /**
    * Saves the page's text where it came from; a text that came from nowhere is saved as.
    */
   private void save()
   {
      CommonTrace trace = new NavTrace(this, "save");
      // Precondition: the current page is a CCQueryPanel, or the cast throws ClassCastException.
      CCQueryPanel page = (CCQueryPanel)getCurrentPage();
      int previous = page.getPreviousState();
      // Only text last saved to a script or a file is written back in place; any other state asks
      // for a name through saveAs.
      if (previous == CCQueryPanel.SCRIPT_SAVED || previous == CCQueryPanel.FILE_SAVED)
         ccObject.save(page.queryArea.getText());
      else
         saveAs();
      trace.x();
   }

   private void saveAs()
   {
      CommonTrace trace = new NavTrace(this, "saveAs");
      if (getCurrentPage() instanceof CCQueryPanel)
      {
         // The text is handed to the CCObject before the dialog is made.
         ccObject.setCommandText(((CCQueryPanel)getCurrentPage()).queryArea.getText());
         new CCScriptSaveAsDialog(this, ccObject).runRequest();
      }
      trace.x();
   }

   private void saveResultAs(String results)
   {
      CommonTrace trace = new NavTrace(this, "saveResultAs");
      // The results reach the dialog through the CCObject.
      ccObject.setResults(results);
      new CCResultSaveAsDialog(this, ccObject).runRequest();
      trace.x();
   }

   /**
    * Schedules the script of the script page; a script not yet in the Script Center is saved
    * first, and scheduled once it is (CCObject.update).
    */
   private void schedule()
   {
      CommonTrace trace = new NavTrace(this, "schedule");
      ScCommandScript script = scriptPage.getCommandScript();
      int state = scriptPage.getState();
      if (script != null && (state == CCQueryPanel.SCRIPT_SAVED || state == CCQueryPanel.SCRIPT_SCHEDULED))
      {
         ccObject.setCommandScript(script);
         ccObject.schedule();
      }
      else
      {
         showPage(scriptPage);
         // Set before saveAs, so the save it starts already carries the schedule flag.
         ccObject.setScheduleFlag(true);
         saveAs();
      }
      trace.x();
   }

   // ------------------------------------------------------------------ results

   /**
    * The examiner hands back the commands to run; the database picker a connect command; SQL
    * Assist a statement for the interactive page.
    */
   public void processResult(Object source, Object result)
   {
      CommonTrace trace = new NavTrace(this, "processResult");
      if (source == examiner)
      {
         // The examiner's answer goes on to be sent to the server.
         runCommands((String)result);
      }
      else if (source instanceof MiniNavLaunchPanel)
      {
         // A picker connect that arrives while commands run is dropped; otherwise it runs on the
         // interactive page like typed text, marked by connectRequested.
         if (!executing)
         {
            showPage(interactivePage);
            connectRequested = true;
            executingPage = interactivePage;
            executingText = (String)result;
            examiner.examineCommands(executingText, CCObject.INTERACTIVE);
         }
      }
      else if (source instanceof SQLAssistLaunchPanel)
      {
         // A null result leaves the interactive text unchanged.
         if (result != null)
         {
            showPage(interactivePage);
            interactivePage.setQueryText((String)result);
         }
      }
      trace.x();
   }

   /**
    * The command center object reports the end of its requests; the output of commands this
    * window ran is shown on the event thread.
    */
   public synchronized void update(Observable o, Object arg)
   {
      CommonTrace trace = new NavTrace(this, "update");
      if (o == ccObject)
      {
         // A terminate (94) sent while the commands run leaves its action: their reply ends them.
         if (executing && (ccObject.getLastAction() == 90 || ccObject.getLastAction() == 94))
         {
            // commandsDone changes Swing components, so it runs on the event thread. executing is
            // tested again there, so a second notification for the same run does nothing.
            SwingUtilities.invokeLater(new Runnable()
            {
               public void run()
               {
                  if (executing)
                     commandsDone();
               }
            });
         }
      }
      else
      {
         // Changes of any other observable go to the superclass.
         super.update(o, arg);
      }
      trace.x();
   }

   // ------------------------------------------------------------------ connection of the database

   public DB2System getConnectedSystem()
   {
      return ccObject.getConnectedSystem();
   }

   public Instance getConnectedInstance()
   {
      return ccObject.getConnectedInstance();
   }

   public Database getConnectedDatabase()
   {
      return ccObject.getConnectedDatabase();
   }

   /**
    * @return the alias of the database the commands left connected, null without one
    */
   public String getDBAlias()
   {
      return dbAlias;
   }

   /**
    * The user id of the last connect, else the sign-on user id.
    */
   public String getUserID()
   {
      // A non-blank user id from the last examined connect wins; otherwise the Host's sign-on user
      // id is used.
      UserInfo ui = examiner.getUserInfo();
      if (ui != null && ui.userid != null && ui.userid.trim().length() > 0)
         return ui.userid.trim();
      return getCurrentHost().getSigninUserid();
   }

   public String getPassword()
   {
      UserInfo ui = examiner.getUserInfo();
      // The same test as getUserID, so the password always comes from the same source as the user
      // id.
      if (ui != null && ui.userid != null && ui.userid.trim().length() > 0)
         return ui.password;
      return getCurrentHost().getSigninPassword();
   }

   /**
    * A JDBC connection to the connected database, for SQL Assist; null without a database
    * connection or when it cannot be opened (the error is in the context).
    */
   public Connection getConnection(Context cx)
   {
      CommonTrace trace = new NavTrace(this, "getConnection");
      try
      {
         // A lent connection opened for another alias, or kept after the database was
         // disconnected, is closed first; if close throws, the error is handled like a failed
         // open.
         if (assistConnection != null && (dbAlias == null || !dbAlias.equals(assistAlias)))
         {
            assistConnection.close();
            assistConnection = null;
         }
         if (assistConnection == null && dbAlias != null)
         {
            String url;
            if (CCEnvironment.isCCServerLocal())
            {
               Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
               url = "jdbc:db2:" + dbAlias;
            }
            else
            {
               Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
               url = "jdbc:db2://" + CCEnvironment.getHostname() + ":" + CCEnvironment.getPortNumber() + "/" + dbAlias;
            }
            Properties info = new Properties();
            info.setProperty("user", getUserID());
            info.setProperty("password", getPassword());
            assistConnection = DriverManager.getConnection(url, info);
            // assistAlias is recorded only after a successful open, so a failed open is tried
            // again on the next call.
            assistAlias = dbAlias;
         }
      }
      catch (SQLException e)
      {
         // The error goes to the caller's context and null is returned.
         cx.setException(e);
         assistConnection = null;
      }
      catch (ClassNotFoundException e)
      {
         cx.setException(e);
         assistConnection = null;
      }
      trace.x();
      return assistConnection;
   }

   public void displayErrMsg(String caller, Exception e)
   {
      // String.valueOf turns a null message into the text "null", so the dialog always has a
      // string.
      new MessageDialog(this, caller, new String[] { String.valueOf(e.getMessage()) }, MessageDialog.MSG_OK, null);
   }

   // SQL Assist's logon page reports its own connections; this window keeps its own.
   public void connecting(ConnectEvent e)
   {
   }

   public void connected(ConnectEvent e)
   {
   }

   public void disconnecting(ConnectEvent e)
   {
   }

   public void disconnected(ConnectEvent e)
   {
   }

   // ------------------------------------------------------------------ keys and window

   public void keyPressed(KeyEvent e)
   {
   }

   public void keyTyped(KeyEvent e)
   {
   }

   /**
    * A selection made with the keyboard changes the Edit items.
    */
   public void keyReleased(KeyEvent e)
   {
      updateEditMenu();
   }

   public void windowOpened(WindowEvent e)
   {
      // Marks this window as the active frame for hot keys before the superclass handles the
      // event.
      HotKeyFrame.setCurrentActiveFrame(this);
      super.windowOpened(e);
   }

   /**
    * Ends the window's work: the history is saved, the results table and the lent connection are
    * closed and the server's command processor is released.
    */
   public void shutdown()
   {
      CommonTrace trace = new NavTrace(this, "shutdown()");
      // Only the registered instance releases its parts, so a second call, such as the one made
      // from dispose, reaches only super.shutdown.
      if (commandCenter == this)
      {
         commandCenter = null;
         interactivePage.shutdownSubComp();
         tablePage.shutDown();
         try
         {
            if (assistConnection != null)
               assistConnection.close();
         }
         catch (SQLException e)
         {
         }
         // A failure to close is ignored, and the reference is dropped anyway.
         assistConnection = null;
         // The lock taken in the constructor is released only if it is still held.
         if (ccObject.isServerExclusivelyLocked())
            ccObject.releaseServerLock();
         ccObject.deregisterObserver(this);
         examiner.shutdown();
      }
      super.shutdown();
      trace.x();
   }

   /**
    * The registry disposes the window when the tools shut down.
    */
   public void dispose()
   {
      // shutdown runs first, so the lock, the connection and the observer are released even when
      // the registry disposes the window directly.
      shutdown();
      super.dispose();
   }
}
