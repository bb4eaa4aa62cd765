package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J19: configuring a database from its menu; the values are kept by the host, and turning log
 * retain on leaves the database backup pending, as the database's state then shows.
 */
public class DatabaseConfigurationTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
      ProgramFixture.createDatabase("CONFIG");
   }

   private static DatabaseConfigurationDialog open(Database db) throws Exception
   {
      ProgramFixture.choose(ProgramFixture.action(db, ConfigureDatabase.class), db);
      return (DatabaseConfigurationDialog) ProgramFixture.waitForWindow(DatabaseConfigurationDialog.class);
   }

   private static ConfigurationParameter select(final DatabaseConfigurationDialog d, String keyword) throws Exception
   {
      for (int i = 0; i < d.parms.length; i++)
         for (int j = 0; j < d.parms[i].size(); j++)
         {
            final ConfigurationParameter p = (ConfigurationParameter) d.parms[i].elementAt(j);
            if (p.getParmName().equals(keyword))
            {
               final int page = i, row = j;
               ProgramFixture.onEdt(new Runnable()
               {
                  public void run()
                  {
                     d.notebook.setSelectedComponent(d.page[page]);
                     d.page[page].select(row);
                  }
               });
               return p;
            }
         }
      throw new AssertionError("no parameter " + keyword);
   }

   @Test
   public void valuesChangedInTheNotebookAreKeptAndLogRetainMakesABackupPending() throws Exception
   {
      Database db = ProgramFixture.database("CONFIG");
      final DatabaseConfigurationDialog d = open(db);
      final ConfigurationParameter buffpage = select(d, "buffpage");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            ((JTextField) ProgramFixture.find(buffpage.getValuePanel(d), JTextField.class, null)).setText("2000");
         }
      });
      final ConfigurationParameter logretain = select(d, "logretain");
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            // the second choice: on (recovery)
            java.awt.Container panel = logretain.getValuePanel(d);
            int seen = 0;
            for (java.awt.Component c : allOf(panel))
               if (c instanceof JRadioButton && seen++ == 1)
                  ((JRadioButton) c).doClick();
         }
      });
      ProgramFixture.press(d.okButton);
      assertTrue(ProgramFixture.answerMessage(0).indexOf("DBA0036") >= 0);

      java.util.Properties cfg = standin.State.load(new java.io.File(
         ProgramFixture.state().databaseFolder("DB2", "CONFIG"), "dbcfg.properties"));
      assertEquals("2000", cfg.getProperty("90"));
      assertEquals("1", cfg.getProperty("23"));
      assertEquals(Database.STATE_BACKUP_PENDING, db.getState());
   }

   static java.util.List<java.awt.Component> allOf(java.awt.Container c)
   {
      java.util.List<java.awt.Component> all = new java.util.ArrayList<java.awt.Component>();
      for (java.awt.Component child : c.getComponents())
      {
         all.add(child);
         if (child instanceof java.awt.Container)
            all.addAll(allOf((java.awt.Container) child));
      }
      return all;
   }
}
