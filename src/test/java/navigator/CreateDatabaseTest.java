/*
 * Opens the Create Database wizard from the menu of the DB2 instance's Databases folder, types a
 * name and presses Finish. The new database must then exist in the fixture's server state and show
 * as a child of the same folder node.
 */
package navigator;

import static org.junit.Assert.assertTrue;

import calbefen.CreateDatabaseSg;

import common.FixedTextField;

import java.awt.Window;

import javax.swing.AbstractButton;

import org.junit.Test;

import sg.DatabaseNewSg;

import testsupport.ProgramFixture;

/**
 * Create Database on the menu of an instance's Databases folder opens the wizard;
 * with a name given, Finish sends the create request (175) and the new database shows under the
 * folder in the tree. (A table made by the program's SQL shows under Tables, BrowseRefreshTest,
 * with its columns, calbefen.IndexJobsTest.)
 */
public class CreateDatabaseTest
{
   @Test
   public void aDatabaseMadeByTheWizardShowsUnderDatabases() throws Exception
   {
      ProgramFixture.start();
      // The folder is found by a path of labels: the trimmed system name, NavStringPool.get(109),
      // the DB2 instance, then NavStringPool.get(106).
      final NavigatorTreeNode databases = Tree.node(ProgramFixture.frame(), ProgramFixture.system().getName().trim(),
                                                    NavStringPool.get(109), "DB2", NavStringPool.get(106));
      Tree.child(databases, "SAMPLE"); // the folder as read before the create
      NavObject folder = (NavObject) databases.getModel();
      ProgramFixture.choose(ProgramFixture.action(folder, CreateDatabaseSg.class), folder);
      final Window wizard = ProgramFixture.waitForWindow(DatabaseNewSg.class);
      // The name is given in lower case in the wizard's first FixedTextField; the checks expect it
      // as NEWDB.
      ProgramFixture.onEdt(() -> ((FixedTextField) ProgramFixture.find(wizard, FixedTextField.class, null)).setText("newdb"));
      // Finish is found by its label SgStringPool.get(4).
      ProgramFixture.press((AbstractButton) ProgramFixture.find(wizard, AbstractButton.class, calbefen.SgStringPool.get(4)));
      ProgramFixture.waitForClose(wizard);
      assertTrue(ProgramFixture.state().databaseExists("DB2", "NEWDB"));
      // The same node read before the create must now list NEWDB.
      Tree.child(databases, "NEWDB");
   }
}
