/*
 * Drives database actions through the program's menus and dialogs and checks the host state
 * returned by state(): the directory entries by alias and the databases. Each action is chosen
 * from the object's menu, and its dialog is awaited and filled on the event thread. The test then
 * waits for the state to change instead of reading it at once. Other tests check that building a
 * database's menu leaves no pool connection busy, even over an ended connection, and that a failed
 * catalog leaves an attach held elsewhere still busy.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.Context;
import common.Retryable;

import java.sql.Connection;
import java.util.Properties;

import navigator.NavFilterCriteria;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A database is catalogued, altered, uncatalogued and dropped from the tree, with
 * the host's database directory following; restarting an inconsistent database makes it
 * consistent, as its state shows.
 */
public class DatabaseTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   /**
    * Waits until an entry for alias in the dbdir section is present when there is true, or gone
    * when it is false.
    */
   private static void waitForAlias(final String alias, final boolean there) throws Exception
   {
      waitFor(() -> (state().entry("dbdir", alias) != null) == there);
   }

   @Test
   public void aDatabaseIsCataloguedAlteredUncataloguedAndDropped() throws Exception
   {
      Instance instance = instance();
      // The instance's first child is taken as its Databases folder.
      DatabaseFolder folder = (DatabaseFolder) instance.getChildren((NavFilterCriteria) null, (Retryable) null)
                                                      .elementAt(0);
      choose(action(folder, AddDatabase.class), folder);
      final AddDatabaseDialog add = (AddDatabaseDialog) waitForWindow(AddDatabaseDialog.class);
      // the databases of the instance, as the host lists them
      press(add.refreshPB);
      // The name box fills after the refresh, and waiting for at least one item means the name is
      // typed once the list is there.
      waitFor(() -> add.dbNameFCB.getItemCount() > 0);
      onEdt(() ->
      {
         add.dbNameFCB.setText("SAMPLE");
         add.aliasTF.setText("SAMP2");
      });
      press(add, "OK");
      waitForAlias("SAMP2", true);
      // The new alias SAMP2 points at the database SAMPLE, as its DBName property shows.
      assertEquals("SAMPLE", state().entry("dbdir", "SAMP2").getProperty("DBName"));

      final Database samp2 = database("SAMP2");
      choose(action(samp2, AlterDatabase.class), samp2);
      final AlterDatabaseDialog alter = (AlterDatabaseDialog) waitForWindow(AlterDatabaseDialog.class);
      onEdt(() -> alter.commentTF.setText("a second alias"));
      press(alter, "OK");
      // The entry must exist and carry the new comment; null is checked because the condition can
      // run before the entry is written.
      waitFor(() ->
      {
         Properties e = state().entry("dbdir", "SAMP2");
         return e != null && "a second alias".equals(e.getProperty("Comment"));
      });

      // Remove only uncatalogues, so the SAMP2 alias goes while the database SAMPLE stays on the
      // host.
      choose(action(samp2, common.Remove.class), samp2);
      press(waitForWindow(common.DropRemoveDialog.class), "OK");
      waitForAlias("SAMP2", false);
      assertTrue(state().databaseExists("DB2", "SAMPLE"));

      // SCRATCH is made only to be dropped; unlike Remove, Drop deletes the database itself.
      createDatabase("SCRATCH");
      final Database scratch = database("SCRATCH");
      choose(action(scratch, common.Drop.class), scratch);
      press(waitForWindow(common.DropRemoveDialog.class), "OK");
      waitFor(() -> !state().databaseExists("DB2", "SCRATCH"));
      // the host drops the database, then its directory entries
      waitFor(() -> state().entry("dbdir", "SCRATCH") == null);
   }

   @Test
   public void restartingAnInconsistentDatabaseMakesItConsistent() throws Exception
   {
      createDatabase("RESTART");
      Properties p = state().database("DB2", "RESTART");
      // A status of 0 in the host's record of RESTART is what makes the program read the database
      // as inconsistent.
      p.setProperty("status", "0");
      state().putDatabase("DB2", "RESTART", p);
      Database db = database("RESTART");
      assertEquals(Database.STATE_INCONSISTENT, db.getState());

      choose(action(db, RestartDatabase.class), db);
      // Restart answers with a message, and the text returned by answerMessage holds the code
      // DBA0000.
      assertTrue(answerMessage(0).indexOf("DBA0000") >= 0);
      // The state is read again after the restart and now reports available.
      assertEquals(Database.STATE_AVAILABLE, db.getState());
   }

   @Test
   public void buildingTheMenuLeavesNoConnectionOfThePoolBusy() throws Exception
   {
      Database db = sample();
      // The menu is built only for its effect on the pool; no connection it took may still be busy
      // afterwards.
      db.getPopupActions();
      assertFalse(db.getPool().connectionsBusy());
   }

   @Test
   public void aDatabaseWhoseProductCannotBeReadStillGetsItsMenu() throws Exception
   {
      createDatabase("NOMETA");
      Database db = database("NOMETA");
      // the server ended the connection the pool keeps for the database
      Connection con = db.getConnection(new Context());
      // The connection is closed and then handed back, so the pool holds a closed one for NOMETA;
      // the menu must still have actions when the product can't be read over it.
      con.close();
      db.freeConnection(con);
      assertTrue(db.getPopupActions().length > 0);
   }

   @Test
   public void aFailedCatalogLeavesTheInstanceAttachOfTheStateRequestToItsNewUser() throws Exception
   {
      createDatabase("RECAT");
      Database db = database("RECAT");
      // getStateReq takes the instance's attach and frees it again, and getAttach below hands that
      // same attach to the test.
      db.getStateReq(-1);
      // the attach the state request freed is handed out again
      Instance instance = db.getInstance();
      Connection attach = instance.getAttach(new Context());
      try
      {
         // the alias is catalogued already
         assertFalse(db.catalog());
         // catalog returns false because RECAT is catalogued already, and the attach the test
         // holds must still be busy, so the failed catalog did not free it.
         assertTrue(instance.connectionsBusy());
      }
      finally
      {
         // Freeing in finally gives the attach back even when an assertion fails.
         instance.freeAttach(attach);
      }
   }
}
