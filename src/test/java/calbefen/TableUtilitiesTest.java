/*
 * Runs the utilities of a table against ADMIN.PARTS, which startProgram makes with three rows and
 * an index on NAME: one row holds a comma and quotes, and one has a null name. Utilities that run
 * on a thread of their own go through run(). It adds a Waiter as the table's observer before
 * starting the utility, asserts the start code 0 and then waits for the end. Menu-driven tests
 * choose the action, wait for its dialog and read its fields or the catalog. Load, statistics,
 * quiesce, reorg, sample contents and the import grid are covered as well.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.DB2UDBTableContext;
import common.TableContents;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import navigator.NavStringPool;
import navigator.NvStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The utilities of a table (export, load, run statistics, quiesce, reorg) and its sample
 * contents, from its menu and through the request each sends.
 */
public class TableUtilitiesTest
{
   /**
    * Shared by every test, so the rows and tables one test makes are there for the tests after it.
    */
   private static Database db;
   private static Table table;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      exec(db, "CREATE TABLE ADMIN.PARTS (ID INTEGER NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID))");
      // Row 2 holds both a comma and double quotes, and row 3 a null name, so export and load must
      // delimit and escape correctly.
      exec(db, "INSERT INTO ADMIN.PARTS VALUES (1, 'bolt'), (2, 'nut, \"m6\"'), (3, NULL)");
      exec(db, "CREATE INDEX ADMIN.PARTNAMES ON ADMIN.PARTS (NAME)");
      table = new Table(db, "ADMIN", "PARTS");
   }

   /** starts a utility of a table on a thread of its own (0 when it started) and waits for its end */
   private static void run(Table t, Callable<Integer> utility) throws Exception
   {
      Waiter w = new Waiter();
      // The observer is added before the utility starts, so an end reported quickly is still seen
      // by the waiter.
      t.addObserver(w);
      // A start code of 0 only means the utility began; errors of the run itself show up later in
      // the context.
      assertEquals(0, utility.call().intValue());
      w.await();
   }

   @Test
   public void exportWritesTheRowsAndLoadPutsThemIntoAnotherTable() throws Exception
   {
      DB2UDBTableContext tc = new DB2UDBTableContext();
      tc.exportCallTypeParm = "I";
      tc.exportDataFileParm = "parts.del";
      tc.exportFileTypeParm = "D";
      tc.exportColMethodParm = "D";
      // The rows are ordered by ID so the exported lines can be checked by position.
      tc.exportSelStmtParm = "SELECT * FROM ADMIN.PARTS ORDER BY ID";
      tc.exportMsgFileParm = "parts.msg";
      run(table, () -> table.export(tc));
      assertEquals(false, tc.hasError());
      // The relative file name parts.del is resolved in the host state's folder.
      java.util.List lines = Files.readAllLines(new File(state().getFolder(), "parts.del").toPath());
      assertEquals(3, lines.size());
      // Line index 1 is ID 2: the value is wrapped in quotes and each inner quote is doubled, so
      // nut, "m6" is written as "nut, ""m6""".
      assertEquals("2,\"nut, \"\"m6\"\"\"", lines.get(1));

      exec(db, "CREATE TABLE ADMIN.PARTS2 (ID INTEGER NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID))");
      Table target = new Table(db, "ADMIN", "PARTS2");
      DB2UDBTableContext load = new DB2UDBTableContext();
      load.loadCallTypeParm = "I";
      load.loadNumOfFilesParm = 1;
      load.loadFilesParm = new String[] { "parts.del" };
      load.loadFileTypeParm = "D";
      load.loadColMethodParm = "D";
      load.loadLoadModeParm = "INSERT";
      load.loadActionStringParm = " INTO ADMIN.PARTS2";
      // The modifiers make the double quote the character delimiter and the comma the column
      // delimiter, matching how the file was written.
      load.loadFileTypeModParm = " chardel\" coldel, ";
      load.loadMsgFileParm = "parts2.msg";
      run(target, () -> target.load(load));
      assertEquals(false, load.hasError());
      assertEquals("3", value(db, "SELECT COUNT(*) FROM ADMIN.PARTS2"));
      // The value comes back with its comma and quotes intact.
      assertEquals("nut, \"m6\"", value(db, "SELECT NAME FROM ADMIN.PARTS2 WHERE ID = 2"));
   }

   /** choosing the blank exception table clears the saved one, so a load dialog opened again has none */
   @Test
   public void blankExceptionTableClearsTheSavedOne() throws Exception
   {
      // PARTSX exists so that it can be the saved exception table the dialog opens with.
      exec(db, "CREATE TABLE ADMIN.PARTSX (ID INTEGER, NAME VARCHAR(20))");
      final DB2UDBTableContext tc = new DB2UDBTableContext();
      tc.loadExceptionSchema = "ADMIN";
      tc.loadExceptionTableName = "PARTSX";
      final LoadTableDialog[] dialog = new LoadTableDialog[1];
      // The dialog takes the saved exception table from tc, so its combo box opens on PARTSX.
      onEdt(() -> dialog[0] = new LoadTableDialog(table, table, tc, frame()));
      final common.LoadTablePageOthers others = (common.LoadTablePageOthers) field(dialog[0], "loadOthersPage");
      final javax.swing.JComboBox tableName = (javax.swing.JComboBox) field(others, "tableNameCB");
      assertEquals("PARTSX", tableName.getSelectedItem());
      onEdt(() ->
      {
         // A single space is the blank choice, and fillContextData copies it back into tc before
         // the dialog is shut down.
         tableName.setSelectedItem(" ");
         others.fillContextData();
         dialog[0].shutDown();
      });
      // A second dialog on the same context shows whether the blank choice was kept.
      onEdt(() -> dialog[0] = new LoadTableDialog(table, table, tc, frame()));
      final common.LoadTablePageOthers again = (common.LoadTablePageOthers) field(dialog[0], "loadOthersPage");
      onEdt(() ->
      {
         // The action string is cleared first, so what fillContextData writes comes only from this
         // dialog; an empty result means no exception table was added to it.
         tc.loadActionStringParm = "";
         again.fillContextData();
         dialog[0].shutDown();
      });
      assertEquals("", tc.loadActionStringParm);
   }

   @Test
   public void runStatisticsFromTheMenuCountsTheRows() throws Exception
   {
      choose(action(table, TableStatistics.class), table);
      final Window dialog = waitForWindow(RunStatisticsDialog.class);
      // The button is found by its label, string 366 of NavStringPool.
      press((AbstractButton) find(dialog, AbstractButton.class, NavStringPool.get(366)));
      // A CARD of 3 is the row count that the statistics run recorded for PARTS.
      waitForValue(db, "SELECT CARD FROM SYSCAT.TABLES WHERE TABNAME = 'PARTS'", "3");
      // OK hides the dialog; it holds its lock on the table until the run ends and it is disposed
      waitFor(() -> !dialog.isDisplayable());
   }

   @Test
   public void quiesceMarksTheTableSpaceUntilReset() throws Exception
   {
      // USERSPACE1 is taken as the table space of PARTS and read fresh through the helper of
      // TablespaceJobsTest.
      Tablespace space = TablespaceJobsTest.refreshed(db, "USERSPACE1");
      assertTrue(table.quiesce(Table.QUIESCE_SHARED, null, null));
      // The space's state is 1 after a shared quiesce and 0 again after the reset.
      assertEquals(1, space.getTablespaceQueryData(true).getState());
      assertTrue(table.quiesce(Table.QUIESCE_RESET, null, null));
      assertEquals(0, space.getTablespaceQueryData(true).getState());
   }

   @Test
   public void reorgByAnIndexOfAnotherTableFails() throws Exception
   {
      exec(db, "CREATE TABLE ADMIN.OTHER (A INTEGER)");
      exec(db, "CREATE INDEX ADMIN.OTHERA ON ADMIN.OTHER (A)");
      DB2UDBTableContext tc = new DB2UDBTableContext();
      // OTHERA indexes ADMIN.OTHER, not PARTS, so the run reports SQL2218N through the context
      // while its start code is still 0.
      tc.reorgIndexParm = "ADMIN.OTHERA";
      run(table, () -> table.reorg(tc));
      assertTrue(tc.hasError());
      assertTrue(tc.getException().getMessage().indexOf("SQL2218N") >= 0);
   }

   @Test
   public void sampleContentsShowsTheRows() throws Exception
   {
      choose(action(table, common.SampleContents.class), table);
      final TableContents contents = (TableContents) waitForWindow(TableContents.class);
      // Waits until the contents window has all three rows of PARTS.
      waitFor(() -> Boolean.valueOf(contents.getRows().size() == 3));
      onEdt(() -> contents.close());
   }

   /** the import dialog's default column grid shows each column of the table as included */
   @Test
   public void importDefaultGridShowsEachColumnIncluded() throws Exception
   {
      choose(action(table, ImportTable.class), table);
      final ImportTableDialog dialog = (ImportTableDialog) waitForWindow(ImportTableDialog.class);
      // There are two rows, one for each column of PARTS (ID and NAME), and column 1 of each must
      // hold string 114 of NvStringPool.
      java.util.Vector rows = dialog.colDefaultSplitGrid.getAllObjects();
      assertEquals(2, rows.size());
      for (Object row : rows)
         assertEquals(NvStringPool.get(114), ((common.DefaultCommonContainerDataObject) row).getElementAtColumn(1));
      // Cancel is reached by its field name, and the dialog must then close.
      press((AbstractButton) field(dialog, "cancel"));
      waitForClose(dialog);
   }
}
