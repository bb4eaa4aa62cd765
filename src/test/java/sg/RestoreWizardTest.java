/*
 * Checks that a restore with roll forward brings back deleted rows. The setup gives RESTSG two
 * rows, sets logretain and takes a first backup through the backup notebook into the folder
 * restsg. The test deletes the rows, chooses to apply the logs and not to stay roll forward
 * pending, presses Finish and answers the two job messages. A count of 2 afterwards shows that the
 * image was restored; the state checks show that roll forward ended. db is shared by the setup and
 * the test.
 */
package sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.BackupDatabase;
import calbefen.ConfigurationParameter;
import calbefen.Database;
import calbefen.DatabaseBackupInfo;
import calbefen.RestoreDatabaseSg;

import java.io.File;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Restore / roll forward: the wizard opened from the menu of a database with log retain on
 * lists its backup image from the recovery history (160); told to apply the logs and not to stay
 * roll forward pending, Finish restores the image (413) and rolls forward to the end of the logs
 * (412).
 */
public class RestoreWizardTest
{
   private static Database db;

   /** the database with two rows, log retain on, and its first backup made in the backup notebook */
   @BeforeClass
   public static void backedUp() throws Exception
   {
      start();
      createDatabase("RESTSG");
      db = database("RESTSG");
      exec(db, "CREATE TABLE ADMIN.STOCK (ID INTEGER)");
      exec(db, "INSERT INTO ADMIN.STOCK VALUES (1), (2)");
      // updateConfigurationParms takes a Vector of ConfigurationParameter name/value pairs.
      // logretain is set before the backup, so the image is taken of a database that keeps its
      // logs, which the later roll forward needs.
      Vector log = new Vector();
      log.addElement(new ConfigurationParameter("logretain", "1"));
      db.updateConfigurationParms(log);
      final File dir = new File(state().getFolder(), "restsg");
      dir.mkdirs();
      choose(action(db, BackupDatabase.class), db);
      final DatabaseBackupInfo backup = (DatabaseBackupInfo) waitForWindow(DatabaseBackupInfo.class);
      // taDirOrTape sits inside the private backupMediaPage, so two field calls are needed to
      // reach it.
      onEdt(() -> ((JTextComponent) field(field(backup, "backupMediaPage"), "taDirOrTape")).setText(dir.getPath()));
      // Queued with press rather than run through onEdt, because the two messages that follow are
      // modal.
      press((AbstractButton) field(backup, "pbBackupNow"));
      answerMessage(0); // the backup script stored
      answerMessage(0); // and run
      // The backup is taken as done once the folder holds one image file and the notebook has
      // closed.
      waitFor(() -> dir.list().length == 1 && !backup.isVisible());
   }

   @Test
   public void theImageIsRestoredAndRolledForward() throws Exception
   {
      // The rows are deleted after the backup was taken. If the image were not restored, the count
      // checked at the end would be 0 instead of 2.
      exec(db, "DELETE FROM ADMIN.STOCK");
      choose(action(db, RestoreDatabaseSg.class), db);
      final DatabaseRestoreSg guide = (DatabaseRestoreSg) waitForWindow(DatabaseRestoreSg.class);
      // sgRestoreRollforward is the panel that holds the private radio buttons set below.
      final Object panel = guide.databaseRestoreSgRollforwardPage.sgRestoreRollforward;
      onEdt(() ->
      {
         ((JRadioButton) field(panel, "cbApplyLogs")).setSelected(true);
         ((JRadioButton) field(panel, "rollForwardPendingNot")).setSelected(true);
         guide.turnToPage(guide.databaseRestoreSgSummaryPage);
      });
      press((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4)));
      assertTrue(answerMessage(0).indexOf("DBA1680") >= 0); // the restore job started
      assertTrue(answerMessage(0).indexOf("DBA1681") >= 0); // and ended
      // isDisplayable turns false only once the window is disposed, so this waits for the wizard
      // to be disposed, not merely hidden.
      waitFor(() -> !guide.isDisplayable());
      assertEquals("2", value(db, "SELECT COUNT(*) FROM ADMIN.STOCK"));
      assertFalse(db.isRollforwardPending());
      // A database that keeps its logs and has left roll forward pending is expected to be in
      // STATE_AVAILABLE_RF_ENABLED.
      assertEquals(Database.STATE_AVAILABLE_RF_ENABLED, db.getState());
   }
}
