/*
 * Creates table WIZTAB in SAMPLE through the create-table wizard. The name is typed and the
 * columns page is shown on the event thread. The column dialog opened from the columns panel is
 * given the name ID and confirmed with its OK command. After Finish, a catalog query on
 * SYSCAT.COLUMNS must return that column.
 */
package sg;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import calbefen.ColumnInfo;
import calbefen.CreateTableSg;
import calbefen.Database;
import calbefen.Table;

import common.FixedTextField;

import java.awt.Window;

import javax.swing.AbstractButton;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Create table: the wizard opened from the Tables folder's menu, given a name and one column
 * added on its columns page, makes the table on Finish with its column in the catalog.
 */
public class TableWizardTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
   }

   @Test
   public void theTableIsMadeWithItsColumn() throws Exception
   {
      // The wizard is found on the menu of the Tables folder object, which is a Table, not on the
      // database's menu.
      Table folder = (Table) db.getFolder("Tables");
      choose(action(folder, CreateTableSg.class), folder);
      final TableNewSg guide = (TableNewSg) waitForWindow(TableNewSg.class);
      onEdt(() ->
      {
         guide.tableNewSgNamePage.tabName.setText("WIZTAB");
         guide.turnToPage(guide.tableNewSgEditColumnsPage);
      });
      // In the columns panel, the button labelled by NavStringPool entry 95 opens the ColumnInfo
      // dialog that is waited for next.
      press((AbstractButton) find(guide.tableNewSgEditColumnsPage.tablePageEditColumns, AbstractButton.class,
                                  NavStringPool.get(95)));
      final Window column = waitForWindow(ColumnInfo.class);
      // The column name goes into the first FixedTextField of the dialog.
      onEdt(() -> ((FixedTextField) find(column, FixedTextField.class, null)).setText("ID"));
      pressCommand(column, "OK");
      waitForClose(column);
      onEdt(() -> guide.turnToPage(guide.tableNewSgSummaryPage));
      press((AbstractButton) find(guide, AbstractButton.class, calbefen.SgStringPool.get(4)));
      waitForClose(guide);
      // value answers only the first row; with one column added, that row must be ID.
      assertEquals("ID", value(db, "SELECT COLNAME FROM SYSCAT.COLUMNS WHERE TABNAME = 'WIZTAB'"));
   }
}
