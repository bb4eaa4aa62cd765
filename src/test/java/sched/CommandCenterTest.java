/*
 * Drives the one Command Center window that openCommandCenter shows, connected once to SAMPLE for
 * the whole class. Tests type commands through run, which executes them on the interactive page
 * and returns only the output they added. The tests then check the results table, the database, or
 * the dialogs that the menus open. Tables that one test creates stay for the others, so each test
 * uses its own names. Changes to the UI are made in onEdt blocks while this thread waits with
 * waitFor. Menu items whose windows may block are posted with invokeLater.
 */
package sched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;

import navigator.NavStringPool;
import navigator.NavigatorRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Command Center: commands run on the host, the rows of a query fill the results table, and
 * a change made in the table reaches the database once committed.
 */
public class CommandCenterTest
{
   /**
    * Set once the registry switch has shown the window, and shared by every test and helper.
    */
   private static CommandCenter commandCenter;

   @BeforeClass
   public static void openCommandCenter() throws Exception
   {
      start();
      onEdt(() -> NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.COMMAND_CENTER));
      commandCenter = (CommandCenter) waitForWindow(CommandCenter.class);
      // Later commands in every test run on this connection; terminateEndsARunningQuery connects
      // again after stopping its query.
      run("connect to sample user " + USER + " using " + PASSWORD);
   }

   /**
    * Runs a command on the interactive page, as typed there, and returns the output area's text.
    */
   private static String run(final String command) throws Exception
   {
      // Looked up again on each call rather than kept in a field.
      final CCInteractivePanel page = (CCInteractivePanel)find(commandCenter.getContentPane(),
                                                                              CCInteractivePanel.class, null);
      // A one-element array lets the lambda run on the event thread hand its value back to this
      // thread.
      final int[] length = new int[1];
      onEdt(() ->
      {
         // Measured before the command runs, this length marks where the new output starts. For
         // example, 120 characters before and 180 after leave 60 characters of output for this
         // command.
         length[0] = page.resultArea.getText().length();
         page.setQueryText(command);
         commandCenter.handleAction(CommandCenter.EXECUTE);
      });
      waitFor(() ->
      {
         final boolean[] done = new boolean[1];
         onEdt(() ->
         {
            // Growth of the output alone is not enough; getMenu must also be non-null. Both values
            // are read together on the event thread, so they describe the same moment.
            done[0] = page.resultArea.getText().length() > length[0]
                      && commandCenter.getMenu() != null;
         });
         return done[0];
      });
      // A short pause lets output that is still arriving after the first growth reach the area
      // before the area is cut.
      Thread.sleep(300);
      final String[] text = new String[1];
      // The substring from the old length is only this command's output, so assertions never match
      // the text of earlier commands.
      onEdt(() -> text[0] = page.resultArea.getText().substring(length[0]));
      return text[0];
   }

   @Test
   public void selectShowsRowsAndFillsTheTable() throws Exception
   {
      run("create table people (id int not null primary key, name varchar(20))");
      run("insert into people values (1, 'ann'), (2, 'bob')");
      String output = run("select * from people order by id");
      // The output is the assertion message, so a failure shows what the command printed.
      assertTrue(output, output.indexOf("2 record(s) selected") >= 0);
      assertEquals("SAMPLE", commandCenter.getDBAlias());

      final QueryJTable table = (QueryJTable)find(commandCenter.getContentPane(), QueryJTable.class, null);
      // The results table fills apart from the output area, so its two rows are waited for. Cell
      // (1, 1) is the NAME of the second row in id order.
      waitFor(() -> table.getRowCount() == 2);
      assertEquals("bob", table.getValueAt(1, 1));
   }

   @Test
   public void tableChangeReachesTheDatabaseOnCommit() throws Exception
   {
      run("create table pets (id int not null, name varchar(20))");
      run("insert into pets values (1, 'rex')");
      run("select * from pets");
      final QueryJTable table = (QueryJTable)find(commandCenter.getContentPane(), QueryJTable.class, null);
      waitFor(() -> table.getRowCount() == 1 && "rex".equals(table.getValueAt(0, 1)));
      // Editing a cell leaves a change outstanding in the table, as asserted next; the button
      // pressed below is what carries it to the database.
      onEdt(() -> table.setValueAt("max", 0, 1));
      assertTrue(table.isChangesOutstanding());
      // Found by its pool label and clicked on the event thread. The select that follows reads the
      // new value back through a fresh command.
      onEdt(() ->
      {
         ((AbstractButton)find(commandCenter.getContentPane(), AbstractButton.class,
                                              NavStringPool.get(1277))).doClick();
      });
      String output = run("select name from pets where id = 1");
      assertTrue(output, output.indexOf("max") >= 0);
   }

   @Test
   public void examinerHidesThePasswordOfAConnect() throws Exception
   {
      // The examiner is used alone, with no command run. The text it keeps for display has the
      // password masked, while its user info still holds the real password.
      CCCommandExaminer examiner = new CCCommandExaminer(commandCenter);
      examiner.examineCommands("connect to sample user joe using pw1", CCObject.INTERACTIVE);
      String shown = examiner.getEncryptedCmds();
      assertTrue(shown, shown.indexOf("pw1") < 0 && shown.indexOf("********") >= 0);
      assertEquals("pw1", examiner.getUserInfo().password);
   }

   /**
    * The page tabs of the window. The helpers select index 1 for script work, and
    * fileSavedIsOpenedAgain returns to index 0 afterwards.
    */
   private static javax.swing.JTabbedPane pages()
   {
      return (javax.swing.JTabbedPane)find(commandCenter.getContentPane(), javax.swing.JTabbedPane.class, null);
   }

   /** chooses an item of the Command Center's menus, without waiting (what it opens may be modal) */
   private static void menu(final String item)
   {
      // The menu string is the action command of an event whose source is the window itself.
      javax.swing.SwingUtilities.invokeLater(() -> commandCenter.actionPerformed(
         new java.awt.event.ActionEvent(commandCenter, 0, item)));
   }

   /** Save Script As of a text on the script page: its dialog, on the last system of the list */
   private static java.awt.Window saveScriptAs(final String text) throws Exception
   {
      onEdt(() ->
      {
         // Switched before getCurrentPage is cast to CCQueryPanel, because the current page
         // follows the selected tab.
         pages().setSelectedIndex(1);
         ((CCQueryPanel)commandCenter.getCurrentPage()).setQueryText(text);
      });
      menu(CommandCenterMenu.saveScriptAs);
      final java.awt.Window dialog = waitForWindow(CCScriptSaveAsDialog.class);
      // The last system is chosen once the dialog is up. scriptSavedAs later lists scripts for the
      // system that getCurrentSystemName then names.
      onEdt(() -> commandCenter.getSystemsChoice()
                     .setSelectedIndex(commandCenter.getSystemsChoice().getItemCount() - 1));
      return dialog;
   }

   /**
    * Save Script As from the script page keeps the script in the Script Center, though the
    * store request reloads the systems list the dialog listens to.
    */
   @Test
   public void scriptSavedAsIsKeptInTheScriptCenter() throws Exception
   {
      final java.awt.Window dialog = saveScriptAs("values 7;");
      onEdt(() ->
      {
         // The name field is taken to be the one editable, empty text field of the dialog; every
         // such field gets the text.
         for (java.awt.Component c : allOf(dialog))
            if (c instanceof javax.swing.text.JTextComponent && ((javax.swing.text.JTextComponent)c).isEditable()
                && ((javax.swing.text.JTextComponent)c).getText().length() == 0)
               ((javax.swing.text.JTextComponent)c).setText("saved1");
      });
      press(dialog, NavStringPool.get(366));
      waitForClose(dialog);

      // A fresh ScCommandScript for the chosen system lists its scripts, and the Waiter registered
      // as observer holds the test until the listing has reported.
      ScCommandScript list = new ScCommandScript(calbefen.Host.getSingleInstance()
                                                    .getSystem(commandCenter.getCurrentSystemName()));
      Waiter w = new Waiter();
      list.registerObserver(w);
      list.listScripts();
      w.await();
      boolean kept = false;
      for (int i = 0; i < list.getScripts().size(); i++)
         kept |= "saved1".equals(((ScCommandScript)list.getScripts().elementAt(i)).getDescription());
      assertTrue(kept);
   }

   /**
    * Terminate stops the query that runs; the window shows its end and takes the next command.
    */
   @Test
   public void terminateEndsARunningQuery() throws Exception
   {
      // run blocks until output appears, so it runs in a FutureTask on its own thread while this
      // thread terminates it. The range of ten thousand million values keeps the query busy long
      // enough.
      FutureTask<String> query = new FutureTask<String>(() -> run("select sum(x) from system_range(1, 10000000000)"));
      new Thread(query).start();
      // A private executing field is polled so that Terminate is sent only after the query has
      // started; the half-second sleep gives it time to reach the database.
      waitFor(() -> Boolean.TRUE.equals(field(commandCenter, "executing")));
      Thread.sleep(500);
      onEdt(() -> commandCenter.handleAction(CommandCenter.TERMINATE));
      String output = query.get();
      // get() returns once run sees output, and that output must hold SQL0952N. The connect that
      // follows shows that the window takes commands again.
      assertTrue(output, output.indexOf("SQL0952N") >= 0);
      String next = run("connect to sample user " + USER + " using " + PASSWORD);
      assertTrue(next, next.indexOf("Local database alias") >= 0);
   }

   /**
    * An SQL procedure made here is listed in its folder, and the view body window of its menu
    * shows its text.
    */
   @Test
   public void sqlProcedureMadeHereShowsItsBody() throws Exception
   {
      // Made through the Command Center, so the folder, loaded separately for sample(), has to
      // find the procedure on the server.
      run("create procedure admin.upper_name (inout n varchar(20)) language sql set n = upper(n)");
      calbefen.ProcedureFolder procedures = new calbefen.ProcedureFolder("Procedures", sample());
      procedures.loadChildren(null, null);
      // Element 0 is taken, so UPPER_NAME must come first among the procedures in the folder.
      calbefen.Procedure procedure = (calbefen.Procedure)procedures.getObjCollection().getObjects().elementAt(0);
      assertEquals("UPPER_NAME", procedure.getName().trim());
      choose(action(procedure, calbefen.ViewProcedureBodyActions.class), procedure);
      final calbefen.ViewProcedureDialog body =
         (calbefen.ViewProcedureDialog)waitForWindow(calbefen.ViewProcedureDialog.class);
      assertTrue(body.getText(), body.getText().indexOf("set n = upper(n)") >= 0);
      // Closed on the event thread so that the body window does not stay open for later tests.
      onEdt(() -> body.close());
   }

   /**
    * A SELECT built in SQL Assist runs; once the closed assistant is collected, its finalizer
    * closes it again, and the program still answers.
    */
   @Test
   public void sqlAssistSelectRunsAndTheProgramAnswersAfterGc() throws Exception
   {
      // The launch panel's button opens SQLAssistDialog. Its Add and Finish buttons are pressed by
      // their plain labels, not by pool strings.
      press((AbstractButton)find((java.awt.Container)find(commandCenter.getContentPane(), SQLAssistLaunchPanel.class, null),
                                 AbstractButton.class, null));
      // Kept in a one-element array so that the reference can be cleared below while lambdas still
      // use the array.
      final java.awt.Window[] dialog = { waitForWindow(SQLAssistDialog.class) };
      onEdt(() ->
      {
         for (java.awt.Component c : allOf(dialog[0]))
            if (c instanceof javax.swing.JList)
               ((javax.swing.JList)c).setSelectedValue("SYSCAT.SCHEMATA", false);
      });
      press(dialog[0], "Add");
      press(dialog[0], "Finish");
      waitForClose(dialog[0]);
      java.lang.ref.ReferenceQueue finalized = new java.lang.ref.ReferenceQueue();
      // A PhantomReference is enqueued only after the dialog has been finalized and can be
      // reclaimed, which is what the loop below waits for.
      java.lang.ref.PhantomReference assist = new java.lang.ref.PhantomReference(dialog[0], finalized);
      // Drops the test's last strong reference; if this line were removed, the dialog could never
      // be collected and the wait would not end.
      dialog[0] = null;
      final String[] sql = new String[1];
      // The SELECT that Finish produced is read from the current page and run as typed.
      onEdt(() -> sql[0] = ((CCQueryPanel)commandCenter.getCurrentPage()).getQueryText());
      String output = run(sql[0]);
      assertTrue(output, output.indexOf("SCHEMATA") >= 0 && output.indexOf("record(s) selected") >= 0);

      // the closed dialog stays the active window until another one is
      onEdt(() -> commandCenter.toFront());
      // Garbage collection is requested again on each round, and remove waits up to 100 ms for the
      // reference, so the loop ends only once the dialog has been collected.
      waitFor(() ->
      {
         System.gc();
         return finalized.remove(100) == assist;
      });
      // An empty block on the event thread completes only if that thread still handles events
      // after the finalizer has run.
      onEdt(() -> { });
   }

   /** Save Script As a file on the host (120), then Open of that file (121) fills the page again */
   @Test
   public void fileSavedIsOpenedAgain() throws Exception
   {
      // Placed under state().getFolder(), so the saved file can be read straight from disk
      // afterwards.
      final String name = new java.io.File(state().getFolder(), "saved.sql").getPath();
      final java.awt.Window saveAs = saveScriptAs("values 8;");
      // Clearing the private saveToScript box makes the dialog save to a file, and the path is
      // typed into its private file panel.
      onEdt(() ->
      {
         ((javax.swing.JCheckBox)field(saveAs, "saveToScript")).setSelected(false);
         ((calbefen.FileSystemPanel)field(saveAs, "fileDialog")).getFileTextField().setText(name);
      });
      press(saveAs, NavStringPool.get(366));
      waitForClose(saveAs);
      // Reading the file back as UTF-8 shows that the page text was written unchanged.
      assertEquals("values 8;", new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(name)), "UTF-8"));

      final CCQueryPanel page = (CCQueryPanel)commandCenter.getCurrentPage();
      // The page is emptied first, so the wait below can succeed only through text that Open put
      // there.
      onEdt(() -> page.setQueryText(""));
      menu(CommandCenterMenu.openScript);
      final java.awt.Window open = waitForWindow(CCOpenDialog.class);
      onEdt(() -> ((calbefen.FileSystemPanel)field(open, "fileDialog")).getFileTextField().setText(name));
      pressCommand(open, "OK");
      waitFor(() -> "values 8;".equals(page.queryArea.getText()));
      // Back to the interactive page, which run looks up, so that later tests keep working.
      onEdt(() -> pages().setSelectedIndex(0));
   }

   /** With Auto-commit ticked, a change made in the table of a later query reaches the database at once */
   @Test
   public void tableChangeIsCommittedAtOnceWithAutoCommitTicked() throws Exception
   {
      run("create table birds (id int not null, name varchar(20))");
      run("insert into birds values (1, 'tit')");
      run("select * from birds");
      // The Auto-commit box is reached through the window's private tablePage and that page's own
      // private field.
      final javax.swing.JCheckBox autoCommit =
         (javax.swing.JCheckBox)field(field(commandCenter, "tablePage"), "cbAutoCommit");
      final QueryJTable table = (QueryJTable)find(commandCenter.getContentPane(), QueryJTable.class, null);
      waitFor(() -> table.getRowCount() == 1);
      // Ticked after the first query; a second query is then run, so the table that is edited is
      // one built while the box is ticked.
      onEdt(() -> autoCommit.doClick());
      try
      {
         run("select * from birds");
         waitFor(() -> table.getRowCount() == 1 && "tit".equals(table.getValueAt(0, 1)));
         // No commit button is pressed, so only Auto-commit can carry this edit to the database
         // before the select.
         onEdt(() -> table.setValueAt("jay", 0, 1));
         String output = run("select name from birds where id = 1");
         assertTrue(output, output.indexOf("jay") >= 0);
      }
      finally
      {
         // Unticked in finally, so that the shared window goes back to manual commit even when an
         // assertion fails, because tableChangeReachesTheDatabaseOnCommit depends on that.
         onEdt(() -> autoCommit.doClick());
      }
   }

   /** A log file name typed while logging is then turned off keeps the history size of the options */
   @Test
   public void logNameWithLoggingOffKeepsTheOptions() throws Exception
   {
      // Read before the options dialog opens, to compare with the value read after the options are
      // loaded again.
      final String size = CCOption.getCLPoption(CCOption.LIST_SIZE);
      menu(CommandCenterMenu.options);
      final java.awt.Window options = waitForWindow(CCONotebook.class);
      final Object history = field(options, "ccHistory");
      // Ticks history, types a log name and unticks history again, all in one turn of the event
      // thread.
      onEdt(() ->
      {
         ((AbstractButton)field(history, "cbHistory")).doClick();
         ((javax.swing.text.JTextComponent)field(history, "tfHistory")).setText("commands.log");
         ((AbstractButton)field(history, "cbHistory")).doClick();
      });
      press(options, NavStringPool.get(366));
      waitForClose(options);
      // Constructed and discarded. getCLPoption is then read again and must equal the size read
      // before the dialog.
      new CCOption(commandCenter.getCurrentHost());
      assertEquals(size, CCOption.getCLPoption(CCOption.LIST_SIZE));
   }

   @Test
   public void sqlErrorIsShownAsItsMessage() throws Exception
   {
      // The unknown table must come back as message SQL0204N in the output area.
      String output = run("select * from no_such_table");
      assertTrue(output, output.indexOf("SQL0204N") >= 0);
   }
}
