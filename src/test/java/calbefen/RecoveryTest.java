package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.CommonContainer;

import java.io.File;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J18: a database with log retain on is backed up from its menu (an image in the directory given,
 * and an entry in its recovery history), restored from that image in the restore notebook, left
 * roll forward pending, and rolled forward.
 */
public class RecoveryTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
      ProgramFixture.createDatabase("RECOVER");
   }

   private static Object field(Object o, String name) throws Exception
   {
      for (Class c = o.getClass(); c != null; c = c.getSuperclass())
      {
         try
         {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
         }
         catch (NoSuchFieldException e)
         {
         }
      }
      throw new NoSuchFieldException(name);
   }

   private static int rows() throws Exception
   {
      try (Connection c = ProgramFixture.host().getDatabases().open("DB2", "RECOVER");
           Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM PUBLIC.STOCK"))
      {
         rs.next();
         return rs.getInt(1);
      }
   }

   private static void sql(String text) throws Exception
   {
      try (Connection c = ProgramFixture.host().getDatabases().open("DB2", "RECOVER");
           Statement s = c.createStatement())
      {
         s.execute(text);
      }
   }

   /** answers the messages the job shows until the condition holds */
   private static void answerUntil(Callable<Boolean> done) throws Exception
   {
      long end = System.currentTimeMillis() + 30000;
      while (!done.call().booleanValue())
      {
         if (ProgramFixture.findWindow(common.MessageDialog.class) != null)
            ProgramFixture.answerMessage(0);
         if (System.currentTimeMillis() > end)
            throw new AssertionError("timed out");
         Thread.sleep(100);
      }
      Thread.sleep(500);
      while (ProgramFixture.findWindow(common.MessageDialog.class) != null)
         ProgramFixture.answerMessage(0);
   }

   @Test
   public void backupRestoreAndRollForward() throws Exception
   {
      final Database db = ProgramFixture.database("RECOVER");
      sql("CREATE TABLE PUBLIC.STOCK (ID INTEGER)");
      sql("INSERT INTO PUBLIC.STOCK VALUES (1), (2)");
      Vector log = new Vector();
      log.addElement(new ConfigurationParameter("logretain", "1"));
      assertTrue(db.updateConfigurationParms(log));
      assertEquals(Database.STATE_BACKUP_PENDING, db.getState());

      final File dir = new File(ProgramFixture.state().getFolder(), "backups");
      dir.mkdirs();
      ProgramFixture.choose(ProgramFixture.action(db, BackupDatabase.class), db);
      final DatabaseBackupInfo backup = (DatabaseBackupInfo) ProgramFixture.waitForWindow(DatabaseBackupInfo.class);
      final Object media = field(backup, "backupMediaPage");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            try
            {
               ((javax.swing.text.JTextComponent) field(media, "taDirOrTape")).setText(dir.getPath());
            }
            catch (Exception e)
            {
               throw new RuntimeException(e);
            }
         }
      });
      ProgramFixture.press(backup.pbBackupNow);
      answerUntil(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return dir.list().length == 1 && db.getState() == Database.STATE_AVAILABLE_RF_ENABLED;
         }
      });
      assertTrue(dir.list()[0].startsWith("RECOVER.0.DB2.NODE0000.CATN0000."));
      assertEquals(1, new File(ProgramFixture.state().databaseFolder("DB2", "RECOVER"), "history").list().length);

      sql("DELETE FROM PUBLIC.STOCK");
      assertEquals(0, rows());

      ProgramFixture.choose(ProgramFixture.action(db, RestoreDatabase.class), db);
      final RestoreInfo restore = (RestoreInfo) ProgramFixture.waitForWindow(RestoreInfo.class);
      Object imagePage = field(restore, "backupImagePage");
      final CommonContainer images = (CommonContainer) field(field(imagePage, "selectCard"), "dataGrid");
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return images.getTable().getRowCount() == 1;
         }
      });
      final JCheckBox pending = (JCheckBox) field(field(field(restore, "rollforwardPage"), "rollforwardPanel"),
                                                  "cbRollforwardPending");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            images.setSelectionInterval(0, 0);
            pending.setSelected(true);
         }
      });
      ProgramFixture.press((AbstractButton) field(restore, "ok"));
      answerUntil(new Callable<Boolean>()
      {
         public Boolean call() throws Exception
         {
            return rows() == 2 && db.isRollforwardPending();
         }
      });

      ProgramFixture.choose(ProgramFixture.action(db, RollforwardDatabase.class), db);
      RollforwardInfo rollforward = (RollforwardInfo) ProgramFixture.waitForWindow(RollforwardInfo.class);
      // to the end of the logs, and no longer pending
      final JCheckBox stillPending = (JCheckBox) field(field(rollforward, "rollforwardPage"), "cbRollforwardPending");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            stillPending.setSelected(false);
         }
      });
      ProgramFixture.press(rollforward.getButton(com.ibm.db2.tools.common.CommonDialog.OK_BUTTON));
      answerUntil(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return !db.isRollforwardPending();
         }
      });
      assertEquals(Database.STATE_AVAILABLE_RF_ENABLED, db.getState());
      assertEquals(2, rows());
   }

   @Test
   public void aDatabaseThatIsNotRollForwardPendingIsNotRolledForward() throws Exception
   {
      Database db = ProgramFixture.database("SAMPLE");
      ProgramFixture.choose(ProgramFixture.action(db, RollforwardDatabase.class), db);
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA1600") >= 0);
      assertEquals(null, ProgramFixture.findWindow(RollforwardInfo.class));
   }
}
