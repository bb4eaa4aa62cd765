/*
 * Turns log retain on for a new database, backs it up from its menu into a directory, deletes the
 * rows, then restores from that image and rolls forward. The rows helper returns -1 while the
 * database cannot be read, so the waits on it end only when the data is back. answerUntil answers
 * every message the jobs show until a condition holds, and then clears any that come late. Two
 * further tests check the messages when rolling forward a database that is not pending, and when
 * asking for a table space restore while the history holds only a full backup.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.CommonContainer;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * A database with log retain on is backed up from its menu (an image in the directory given,
 * and an entry in its recovery history), restored from that image in the restore notebook, left
 * roll forward pending, and rolled forward.
 */
public class RecoveryTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      createDatabase("RECOVER");
   }

   /** the rows of the table, or -1 while a restore has it away */
   private static int rows() throws Exception
   {
      // Uses a new connection per call; the catch turns any SQL failure into -1, so conditions
      // polling rows() keep waiting through a restore instead of throwing.
      try (Connection c = open("DB2", "RECOVER");
           Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM PUBLIC.STOCK"))
      {
         rs.next();
         return rs.getInt(1);
      }
      catch (SQLException e)
      {
         return -1;
      }
   }

   private static void sql(String text) throws Exception
   {
      // Each statement runs on its own connection, closed by try-with-resources.
      try (Connection c = open("DB2", "RECOVER");
           Statement s = c.createStatement())
      {
         s.execute(text);
      }
   }

   /** answers the messages the job shows until the condition holds */
   private static void answerUntil(Callable<Boolean> done) throws Exception
   {
      // 30 second limit: each round answers any message with its first button, fails once past the
      // limit, and sleeps 100 ms.
      long end = System.currentTimeMillis() + 30000;
      while (!done.call().booleanValue())
      {
         if (findWindow(common.MessageDialog.class) != null)
            answerMessage(0);
         if (System.currentTimeMillis() > end)
            throw new AssertionError("timed out");
         Thread.sleep(100);
      }
      // Half a second more lets late messages appear; each one still open is then answered so none
      // is left for the next step.
      Thread.sleep(500);
      while (findWindow(common.MessageDialog.class) != null)
         answerMessage(0);
   }

   @Test
   public void backupRestoreAndRollForward() throws Exception
   {
      final Database db = database("RECOVER");
      sql("CREATE TABLE PUBLIC.STOCK (ID INTEGER)");
      sql("INSERT INTO PUBLIC.STOCK VALUES (1), (2)");
      Vector log = new Vector();
      // With logretain on, the database is left backup pending, as checked below; the backup is
      // what brings it to available with roll forward enabled.
      log.addElement(new ConfigurationParameter("logretain", "1"));
      assertTrue(db.updateConfigurationParms(log));
      assertEquals(Database.STATE_BACKUP_PENDING, db.getState());

      final File dir = new File(state().getFolder(), "backups");
      // Made before the backup so the directory exists and dir.list() is not null in the condition
      // below.
      dir.mkdirs();
      choose(action(db, BackupDatabase.class), db);
      final DatabaseBackupInfo backup = (DatabaseBackupInfo) waitForWindow(DatabaseBackupInfo.class);
      final Object media = field(backup, "backupMediaPage");
      onEdt(() -> ((javax.swing.text.JTextComponent) field(media, "taDirOrTape")).setText(dir.getPath()));
      press(backup.pbBackupNow);
      // Ends once exactly one image is in the directory and the state is available with roll
      // forward enabled.
      answerUntil(() -> dir.list().length == 1 && db.getState() == Database.STATE_AVAILABLE_RF_ENABLED);
      assertTrue(dir.list()[0].startsWith("RECOVER.0.DB2.NODE0000.CATN0000."));
      // The backup adds one entry to the database's history folder.
      assertEquals(1, new File(state().databaseFolder("DB2", "RECOVER"), "history").list().length);

      // Deleted after the backup, so getting 2 rows back later shows the restore used the image.
      sql("DELETE FROM PUBLIC.STOCK");
      assertEquals(0, rows());

      choose(action(db, RestoreDatabase.class), db);
      final RestoreInfo restore = (RestoreInfo) waitForWindow(RestoreInfo.class);
      Object imagePage = field(restore, "backupImagePage");
      final CommonContainer images = (CommonContainer) field(field(imagePage, "selectCard"), "dataGrid");
      // The image list must show the one backup before its row can be selected.
      waitFor(() -> images.getTable().getRowCount() == 1);
      final JCheckBox pending = (JCheckBox) field(field(field(restore, "rollforwardPage"), "rollforwardPanel"),
                                                  "cbRollforwardPending");
      onEdt(() ->
      {
         images.setSelectionInterval(0, 0);
         pending.setSelected(true);
      });
      press((AbstractButton) field(restore, "ok"));
      // rows() gives -1 while the database is away, so the wait ends only when both rows are back
      // and roll forward is pending.
      answerUntil(() -> rows() == 2 && db.isRollforwardPending());

      choose(action(db, RollforwardDatabase.class), db);
      RollforwardInfo rollforward = (RollforwardInfo) waitForWindow(RollforwardInfo.class);
      // to the end of the logs, and no longer pending
      final JCheckBox stillPending = (JCheckBox) field(field(rollforward, "rollforwardPage"), "cbRollforwardPending");
      // Cleared so the roll forward ends the pending state.
      onEdt(() -> stillPending.setSelected(false));
      press(rollforward.getButton(com.ibm.db2.tools.common.CommonDialog.OK_BUTTON));
      answerUntil(() -> !db.isRollforwardPending());
      assertEquals(Database.STATE_AVAILABLE_RF_ENABLED, db.getState());
      assertEquals(2, rows());
   }

   @Test
   public void aDatabaseThatIsNotRollForwardPendingIsNotRolledForward() throws Exception
   {
      Database db = database("SAMPLE");
      choose(action(db, RollforwardDatabase.class), db);
      // SAMPLE is not roll forward pending: message DBA1600 comes and no roll forward notebook
      // opens.
      assertTrue(answerMessage(0).indexOf("DBA1600") >= 0);
      assertEquals(null, findWindow(RollforwardInfo.class));
   }

   @Test
   public void aTableSpaceRestoreOfADatabaseWithAFullBackupOffersNoImage() throws Exception
   {
      // the history holds a full backup of the database, which lists no table space
      createDatabase("FULLBACK");
      // A history entry is written by hand: operation B on object type D, located in the state
      // folder, with no table space listed.
      File history = new File(state().databaseFolder("DB2", "FULLBACK"), "history");
      history.mkdirs();
      Properties full = new Properties();
      full.setProperty("operation", "B");
      full.setProperty("objectType", "D");
      full.setProperty("locations", state().getFolder().getPath());
      State.store(full, new File(history, "20200101000000.properties"), "a full backup");
      Tablespace space = TablespaceJobsTest.refreshed(database("FULLBACK"), "USERSPACE1");
      choose(action(space, RestoreTablespace.class), space);
      final RestoreInfo restore = (RestoreInfo) waitForWindow(RestoreInfo.class);
      // With only that full database backup in the history, the restore notebook reports DBA1605.
      assertTrue(answerMessage(0).indexOf("DBA1605") >= 0);
      // The notebook is still open after the message, so it is shut down on the EDT.
      onEdt(() -> restore.shutDown());
   }
}
