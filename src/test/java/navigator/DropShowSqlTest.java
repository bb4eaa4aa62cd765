/*
 * Creates three tables once and opens the navigator with the sample Tables folder selected, which
 * fills the details list that all tests share. Each test uses table() to take its own table from
 * that list, runs a navigator action on it, drives the dialogs that follow, and then checks the
 * catalog, a message or a saved script file. Because the tests share one list, each uses a
 * different table, so their order does not matter.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calbefen.Database;

import common.Drop;
import common.DropRemoveDialog;
import common.FixedTextField;
import common.ShowSQLDialog;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import sched.ScNewScript;

import testsupport.ProgramFixture;

/**
 * Drop on a table asks for confirmation and drops it; a drop the host refuses shows the
 * host's message; the SQL a window shows (Show SQL) is saved as a script.
 */
public class DropShowSqlTest
{
   private static Database sample;
   private static NavigatorFrame frame;

   @BeforeClass
   public static void start() throws Exception
   {
      sample = ProgramFixture.sample();
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.DOOMED (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.GONE (ID INTEGER)");
      ProgramFixture.exec(sample, "CREATE TABLE ADMIN.KEPT (ID INTEGER)");
      frame = ProgramFixture.frame();
      // Selecting the folder fills the container that table() searches.
      Tree.select(frame, Tree.sampleTables(frame), "DOOMED");
   }

   /**
    * Searches the details list linearly, comparing trimmed names, and throws an AssertionError
    * that names the missing table.
    */
   private static NavObject table(String name)
   {
      Vector all = frame.getContainer().getAllObjects();
      for (int i = 0; i < all.size(); i++)
         if (((NavObject) all.elementAt(i)).getName().trim().equals(name))
            return (NavObject) all.elementAt(i);
      throw new AssertionError("no " + name);
   }

   @Test
   public void dropAfterConfirmation() throws Exception
   {
      NavObject doomed = table("DOOMED");
      ProgramFixture.choose(ProgramFixture.action(doomed, Drop.class), doomed);
      ProgramFixture.pressCommand(ProgramFixture.waitForWindow(DropRemoveDialog.class), "OK");
      // The test waits until the list no longer shows the table, and then the catalog count of "0"
      // confirms that the host dropped it too.
      ProgramFixture.waitFor(() -> !Tree.names(frame.getContainer()).contains("DOOMED"));
      assertEquals("0", ProgramFixture.value(sample, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = 'DOOMED'"));
   }

   @Test
   public void aRefusedDropShowsTheHostsMessage() throws Exception
   {
      NavObject gone = table("GONE");
      // The table is dropped outside the navigator, so it stays in the list while the host refuses
      // the second drop.
      ProgramFixture.exec(sample, "DROP TABLE ADMIN.GONE");
      ProgramFixture.choose(ProgramFixture.action(gone, Drop.class), gone);
      ProgramFixture.pressCommand(ProgramFixture.waitForWindow(DropRemoveDialog.class), "OK");
      // the message window offers the statement (Show SQL) first, then Close
      String shown = ProgramFixture.answerMessage(1);
      // The message is passed as the assertion text, so a failure shows what the host said.
      assertTrue(shown, shown.contains("GONE"));
   }

   @Test
   public void shownSqlIsSavedAsAScript() throws Exception
   {
      NavObject kept = table("KEPT");
      ProgramFixture.choose(ProgramFixture.action(kept, ShowRelated.class), kept);
      Window related = ProgramFixture.waitForWindow(ShowRelatedDialog.class);
      // The SQL button is pressed only once the first panel has its SQL.
      ProgramFixture.waitFor(() -> ((ShowRelatedDialog) related).panels[0].getSQL() != null);
      ProgramFixture.pressCommand(related, "SQL");
      final Window showSql = ProgramFixture.waitForWindow(ShowSQLDialog.class);
      // the dialog shows itself before the statement is put in
      final JTextArea text = (JTextArea) ProgramFixture.find(showSql, JTextArea.class, null);
      ProgramFixture.waitFor(() -> text.getText().contains("KEPT"));

      ProgramFixture.pressCommand(showSql, "Save Script...");
      final Window save = ProgramFixture.waitForWindow(ScNewScript.class);
      ProgramFixture.onEdt(() ->
      {
         for (Component c : ProgramFixture.allOf(save))
            if (c.getClass() == FixedTextField.class && c.isShowing()) // the description
               ((FixedTextField) c).setText("related objects");
      });
      ProgramFixture.press(save, NavStringPool.get(366));
      // The test waits for the script file to exist, then reads it with the platform default
      // charset.
      final File scripts = new File(ProgramFixture.state().getFolder(), "sched/scripts");
      final File script = new File(scripts, "1.script");
      ProgramFixture.waitFor(() -> script.isFile());
      String saved = new String(Files.readAllBytes(script.toPath()));
      assertTrue(saved, saved.contains("KEPT"));
   }
}
