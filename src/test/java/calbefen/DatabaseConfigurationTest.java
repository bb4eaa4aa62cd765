/*
 * Opens the configuration dialog of a new database CONFIG from its menu, sets buffpage to 2000 and
 * logretain to its second choice, and presses OK. It then checks the host's stored configuration
 * file and the state the database reports.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Configuring a database from its menu; the values are kept by the host, and turning log
 * retain on leaves the database backup pending, as the database's state then shows.
 */
public class DatabaseConfigurationTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      createDatabase("CONFIG");
   }

   private static DatabaseConfigurationDialog open(Database db) throws Exception
   {
      choose(action(db, ConfigureDatabase.class), db);
      return (DatabaseConfigurationDialog) waitForWindow(DatabaseConfigurationDialog.class);
   }

   private static ConfigurationParameter select(DatabaseConfigurationDialog d, String keyword) throws Exception
   {
      // Reuses the instance test's helper with this dialog's parameter list, page and notebook to
      // select a parameter by its keyword.
      return InstanceConfigurationTest.select(d.parms, d.page, d.notebook, keyword);
   }

   @Test
   public void valuesChangedInTheNotebookAreKeptAndLogRetainMakesABackupPending() throws Exception
   {
      Database db = database("CONFIG");
      final DatabaseConfigurationDialog d = open(db);
      final ConfigurationParameter buffpage = select(d, "buffpage");
      onEdt(() -> ((JTextField) find(buffpage.getValuePanel(d), JTextField.class, null)).setText("2000"));
      final ConfigurationParameter logretain = select(d, "logretain");
      onEdt(() ->
      {
         // the second choice: on (recovery)
         java.awt.Container panel = logretain.getValuePanel(d);
         // Counts the radio buttons in panel order and clicks the one at index 1.
         int seen = 0;
         for (java.awt.Component c : allOf(panel))
            if (c instanceof JRadioButton && seen++ == 1)
               ((JRadioButton) c).doClick();
      });
      press(d.okButton);
      // The first answer message must carry DBA0036 before the stored values are checked.
      assertTrue(answerMessage(0).indexOf("DBA0036") >= 0);

      java.util.Properties cfg = standin.State.load(new java.io.File(
         state().databaseFolder("DB2", "CONFIG"), "dbcfg.properties"));
      assertEquals("2000", cfg.getProperty("90"));
      assertEquals("1", cfg.getProperty("23"));
      assertEquals(Database.STATE_BACKUP_PENDING, db.getState());
   }
}
