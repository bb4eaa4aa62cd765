/*
 * Catalogs a host subsystem once and exercises two dialogs on it. One is Locate, reached through
 * the subsystem's Locate action; the other is the single-object list behind a DatabaseNameLTF
 * field's button. Both tests read their results from the dialog's JTable through names and compare
 * them with fixed DSNDB names.
 */
package navigator;

import static org.junit.Assert.assertEquals;

import db2_390.D390StringPool;
import db2_390.DatabaseNameLTF;
import db2_390.Locate;
import db2_390.Subsystem;

import java.awt.Window;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.ProgramFixture;

/**
 * Locate on a host subsystem: Locate on its menu opens the locate dialog, whose OK lists the
 * objects of the chosen type in the result dialog; the "..." of a database name field opens the
 * single-object list, whose Retrieve All lists the databases and whose OK puts the one chosen in
 * the field.
 */
public class LocateTest
{
   private static Subsystem subsystem;

   @BeforeClass
   public static void catalogSubsystemAndStart() throws Exception
   {
      ProgramFixture.startWithSubsystem();
      subsystem = ProgramFixture.subsystem();
   }

   /**
    * Expects the first cell of each row to be a NavObject and trims its name, so padded names
    * still compare equal to DSNDB01 and the others.
    */
   private static Vector names(JTable table)
   {
      Vector names = new Vector();
      for (int row = 0; row < table.getRowCount(); row++)
         names.addElement(((NavObject) table.getValueAt(row, 0)).getName().trim());
      return names;
   }

   @Test
   public void locateListsTheObjectsFound() throws Exception
   {
      ProgramFixture.choose(ProgramFixture.action(subsystem, Locate.class), subsystem);
      final LocateDialog locate = (LocateDialog) ProgramFixture.waitForWindow(LocateDialog.class);
      ProgramFixture.onEdt(() ->
      {
         locate.locatePanel.objTypeCBX.setSelectedItem(D390StringPool.get(62)); // Databases
         // Value field 0 of the canned panel takes the % pattern, which must match exactly the
         // four names asserted below.
         locate.locatePanel.cannedPanel.getValueTF(0).setText("DSNDB0%");
      });
      ProgramFixture.pressCommand(locate, "OK");
      final Window result = ProgramFixture.waitForWindow(LocateResultDialog.class);
      final JTable table = (JTable) ProgramFixture.find(result, JTable.class, null);
      // The result table fills after the dialog opens, so the test waits for a first row before
      // comparing the full list.
      ProgramFixture.waitFor(() -> table.getRowCount() > 0);
      assertEquals("[DSNDB01, DSNDB04, DSNDB06, DSNDB07]", names(table).toString());
   }

   @Test
   public void theListOfAFieldPutsTheObjectChosenInTheField() throws Exception
   {
      // The field is built here with the navigator frame as its owner; pressing its button opens
      // the LocateSingleDialog.
      final DatabaseNameLTF field = new DatabaseNameLTF(subsystem, ProgramFixture.frame());
      ProgramFixture.press(field.getButton());
      final Window list = ProgramFixture.waitForWindow(LocateSingleDialog.class);
      // The table holds nothing to select until Retrieve All has been pressed.
      ProgramFixture.pressCommand(list, LocateSingleDialog.retrieveAllCommand);
      final JTable table = (JTable) ProgramFixture.find(list, JTable.class, null);
      ProgramFixture.waitFor(() -> names(table).contains("DSNDB06"));
      // Using the same row as both start and end selects only DSNDB06, so OK has exactly one
      // object to put in the field.
      ProgramFixture.onEdt(() -> table.setRowSelectionInterval(names(table).indexOf("DSNDB06"), names(table).indexOf("DSNDB06")));
      ProgramFixture.pressCommand(list, "OK");
      ProgramFixture.waitForClose(list);
      assertEquals("DSNDB06", field.getText());
   }
}
