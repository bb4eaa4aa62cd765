/*
 * Drives the backup wizard from start to finish on its own database BACKSG. It points the image
 * page at a fresh folder, presses Finish and answers the two messages that follow, then cancels
 * the backup notebook that opens next. After that it reads what the host wrote under its state
 * folder: the pending job, the stored script, and the database's logretain value. Swing state
 * changes run through onEdt, which waits for them. Button presses go through press, which only
 * queues them, so a modal window opened by a press never blocks the test thread.
 */
package sg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.BackupDatabaseSg;
import calbefen.Database;
import calbefen.DatabaseBackupInfo;
import calbefen.FileSystemDialog;

import java.io.File;
import java.util.Collections;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * Backup plan: the wizard opened from the database's menu, given a folder for the images and
 * its recommendation kept (archive logging, monthly), turns log retain on (179), stores a backup
 * script of the database to that folder (1) and schedules it as a job (80); then, as the database
 * now waits for a first backup, it opens the backup notebook.
 */
public class BackupWizardTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      createDatabase("BACKSG");
   }

   @Test
   public void theBackupIsScheduledAsAJob() throws Exception
   {
      final Database db = database("BACKSG");
      final File images = new File(state().getFolder(), "images");
      // The folder is made before its path is typed into the file dialog, so the path names a real
      // directory; mkdirs leaves an existing folder alone.
      images.mkdirs();
      choose(action(db, BackupDatabaseSg.class), db);
      final DatabaseBackupSg guide = (DatabaseBackupSg) waitForWindow(DatabaseBackupSg.class);
      onEdt(() -> guide.turnToPage(guide.databaseBackupSgDbImagePage));
      // storeBackupList is a private panel of the image page, so field reaches it by reflection.
      // Its button labelled by NavStringPool entry 95 opens the FileSystemDialog that is waited
      // for next.
      press((AbstractButton) find((DirectoryPanel) field(guide.databaseBackupSgDbImagePage, "storeBackupList"),
                                  AbstractButton.class, NavStringPool.get(95)));
      final FileSystemDialog files = (FileSystemDialog) waitForWindow(FileSystemDialog.class);
      onEdt(() -> files.getFileTextField().setText(images.getPath()));
      press((AbstractButton) field(files, "_okButton"));
      waitForClose(files);
      onEdt(() -> guide.turnToPage(guide.databaseBackupSgSummaryPage));
      // Finish is queued with press rather than run through onEdt, because the messages it raises
      // are modal and would hold invokeAndWait until they closed.
      press((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4)));
      assertTrue(answerMessage(0).indexOf("DBA1121") >= 0); // the script stored
      assertTrue(answerMessage(0).indexOf("DBA1142") >= 0); // a backup is needed now
      DatabaseBackupInfo notebook = (DatabaseBackupInfo) waitForWindow(DatabaseBackupInfo.class);
      // Only the opening of the notebook is checked; it is cancelled, and the wizard closes after
      // it.
      press((AbstractButton) field(notebook, "pbCancel"));
      waitForClose(guide);
      final File pending = new File(state().getFolder(), "sched/pending");
      // The job file appears some time after the wizard closes, so the test polls until exactly
      // one file is in sched/pending; list() answers null while that folder does not exist yet.
      waitFor(() -> pending.list() != null && pending.list().length == 1);
      Properties job = State.load(pending.listFiles()[0]); // monthly, as recommended
      assertEquals("m", job.getProperty("unit"));
      // The job's scriptId names the stored script, a properties file under sched/scripts.
      Properties script = State.load(new File(state().getFolder(), "sched/scripts/" + job.getProperty("scriptId")
                                              + ".properties"));
      assertTrue(script.containsValue("BACKSG"));
      // The target folder is stored with a trailing separator, so the check adds one to the bare
      // path.
      assertTrue(script.containsValue(images.getPath() + File.separator));
      Vector names = new Vector(Collections.singleton("logretain"));
      // getConfigurationParms takes a Vector of parameter names and answers the values in the same
      // order, so element 0 is the value of logretain.
      assertEquals("1", db.getConfigurationParms(names).elementAt(0).toString());
   }
}
