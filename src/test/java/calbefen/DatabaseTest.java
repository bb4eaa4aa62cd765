package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.Retryable;

import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import navigator.NavFilterCriteria;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J16 and J17: a database is catalogued, altered, uncatalogued and dropped from the tree, with
 * the host's database directory following; restarting an inconsistent database makes it
 * consistent, as its state shows.
 */
public class DatabaseTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
   }

   private static void ok(Window w)
   {
      ProgramFixture.press((AbstractButton) ProgramFixture.find(w, AbstractButton.class, "OK"));
   }

   private static void waitForAlias(final String alias, final boolean there) throws Exception
   {
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return (ProgramFixture.state().entry("dbdir", alias) != null) == there;
         }
      });
   }

   @Test
   public void aDatabaseIsCataloguedAlteredUncataloguedAndDropped() throws Exception
   {
      Instance instance = ProgramFixture.instance();
      DatabaseFolder folder = (DatabaseFolder) instance.getChildren((NavFilterCriteria) null, (Retryable) null)
                                                      .elementAt(0);
      ProgramFixture.choose(ProgramFixture.action(folder, AddDatabase.class), folder);
      final AddDatabaseDialog add = (AddDatabaseDialog) ProgramFixture.waitForWindow(AddDatabaseDialog.class);
      // the databases of the instance, as the host lists them
      ProgramFixture.press(add.refreshPB);
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return add.dbNameFCB.getItemCount() > 0;
         }
      });
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            add.dbNameFCB.setText("SAMPLE");
            add.aliasTF.setText("SAMP2");
         }
      });
      ok(add);
      waitForAlias("SAMP2", true);
      assertEquals("SAMPLE", ProgramFixture.state().entry("dbdir", "SAMP2").getProperty("DBName"));

      final Database samp2 = ProgramFixture.database("SAMP2");
      ProgramFixture.choose(ProgramFixture.action(samp2, AlterDatabase.class), samp2);
      final AlterDatabaseDialog alter = (AlterDatabaseDialog) ProgramFixture.waitForWindow(AlterDatabaseDialog.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            alter.commentTF.setText("a second alias");
         }
      });
      ok(alter);
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            Properties e = ProgramFixture.state().entry("dbdir", "SAMP2");
            return e != null && "a second alias".equals(e.getProperty("Comment"));
         }
      });

      ProgramFixture.choose(ProgramFixture.action(samp2, common.Remove.class), samp2);
      ok(ProgramFixture.waitForWindow(common.DropRemoveDialog.class));
      waitForAlias("SAMP2", false);
      assertTrue(ProgramFixture.state().databaseExists("DB2", "SAMPLE"));

      ProgramFixture.createDatabase("SCRATCH");
      final Database scratch = ProgramFixture.database("SCRATCH");
      ProgramFixture.choose(ProgramFixture.action(scratch, common.Drop.class), scratch);
      ok(ProgramFixture.waitForWindow(common.DropRemoveDialog.class));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return !ProgramFixture.state().databaseExists("DB2", "SCRATCH");
         }
      });
      assertFalse(ProgramFixture.state().entry("dbdir", "SCRATCH") != null);
   }

   @Test
   public void restartingAnInconsistentDatabaseMakesItConsistent() throws Exception
   {
      ProgramFixture.createDatabase("RESTART");
      Properties p = ProgramFixture.state().database("DB2", "RESTART");
      p.setProperty("status", "0");
      ProgramFixture.state().putDatabase("DB2", "RESTART", p);
      Database db = ProgramFixture.database("RESTART");
      assertEquals(Database.STATE_INCONSISTENT, db.getState());

      ProgramFixture.choose(ProgramFixture.action(db, RestartDatabase.class), db);
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA0000") >= 0);
      assertEquals(Database.STATE_AVAILABLE, db.getState());
   }
}
