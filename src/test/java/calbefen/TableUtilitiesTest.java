package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.DB2UDBTableContext;
import common.TableContents;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J23: the utilities of a table (export, load, run statistics, quiesce, reorg) and its sample
 * contents, from its menu and through the request each sends.
 */
public class TableUtilitiesTest
{
   private static Database db;
   private static Table table;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = ObjectJobs.sample();
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.PARTS (ID INTEGER NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID))");
      ObjectJobs.exec(db, "INSERT INTO ADMIN.PARTS VALUES (1, 'bolt'), (2, 'nut, \"m6\"'), (3, NULL)");
      ObjectJobs.exec(db, "CREATE INDEX ADMIN.PARTNAMES ON ADMIN.PARTS (NAME)");
      table = new Table(db, "ADMIN", "PARTS");
   }

   private static File serverFile(String name)
   {
      return new File(ProgramFixture.state().getFolder(), name);
   }

   /** runs an export of the table to a delimited file and waits for its end */
   private static DB2UDBTableContext export(String file) throws Exception
   {
      DB2UDBTableContext tc = new DB2UDBTableContext();
      tc.exportCallTypeParm = "I";
      tc.exportDataFileParm = file;
      tc.exportFileTypeParm = "D";
      tc.exportColMethodParm = "D";
      tc.exportSelStmtParm = "SELECT * FROM ADMIN.PARTS";
      tc.exportMsgFileParm = "parts.msg";
      ObjectJobs.Waiter w = new ObjectJobs.Waiter();
      table.addObserver(w);
      assertEquals(0, table.export(tc));
      w.await();
      return tc;
   }

   @Test
   public void exportWritesTheRowsAndLoadPutsThemIntoAnotherTable() throws Exception
   {
      DB2UDBTableContext tc = export("parts.del");
      assertEquals(false, tc.hasError());
      java.util.List lines = Files.readAllLines(serverFile("parts.del").toPath());
      assertEquals(3, lines.size());
      assertEquals("2,\"nut, \"\"m6\"\"\"", lines.get(1));

      ObjectJobs.exec(db, "CREATE TABLE ADMIN.PARTS2 (ID INTEGER NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID))");
      Table target = new Table(db, "ADMIN", "PARTS2");
      DB2UDBTableContext load = new DB2UDBTableContext();
      load.loadCallTypeParm = "I";
      load.loadNumOfFilesParm = 1;
      load.loadFilesParm = new String[] { "parts.del" };
      load.loadFileTypeParm = "D";
      load.loadColMethodParm = "D";
      load.loadLoadModeParm = "INSERT";
      load.loadActionStringParm = " INTO ADMIN.PARTS2";
      load.loadFileTypeModParm = " chardel\" coldel, ";
      load.loadMsgFileParm = "parts2.msg";
      ObjectJobs.Waiter w = new ObjectJobs.Waiter();
      target.addObserver(w);
      assertEquals(0, target.load(load));
      w.await();
      assertEquals(false, load.hasError());
      assertEquals("3", ObjectJobs.value(db, "SELECT COUNT(*) FROM ADMIN.PARTS2"));
      assertEquals("nut, \"m6\"", ObjectJobs.value(db, "SELECT NAME FROM ADMIN.PARTS2 WHERE ID = 2"));
   }

   @Test
   public void runStatisticsFromTheMenuCountsTheRows() throws Exception
   {
      ProgramFixture.choose(ProgramFixture.action(table, TableStatistics.class), table);
      Window dialog = ProgramFixture.waitForWindow(RunStatisticsDialog.class);
      ProgramFixture.press((AbstractButton) ProgramFixture.find(dialog, AbstractButton.class, NavStringPool.get(366)));
      ObjectJobs.waitForValue(db, "SELECT CARD FROM SYSCAT.TABLES WHERE TABNAME = 'PARTS'", "3");
   }

   @Test
   public void quiesceMarksTheTableSpaceUntilReset() throws Exception
   {
      Tablespace space = null;
      common.GenericObjectVector spaces = db.getChildren("Tablespaces", true, new common.Context());
      for (int i = 0; i < spaces.size(); i++)
         if (((Tablespace) spaces.elementAt(i)).getName().equals("USERSPACE1"))
            space = (Tablespace) spaces.elementAt(i);
      assertTrue(table.quiesce(Table.QUIESCE_SHARED, null, null));
      assertEquals(1, space.getTablespaceQueryData(true).getState());
      assertTrue(table.quiesce(Table.QUIESCE_RESET, null, null));
      assertEquals(0, space.getTablespaceQueryData(true).getState());
   }

   @Test
   public void reorgByAnIndexOfAnotherTableFails() throws Exception
   {
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.OTHER (A INTEGER)");
      ObjectJobs.exec(db, "CREATE INDEX ADMIN.OTHERA ON ADMIN.OTHER (A)");
      DB2UDBTableContext tc = new DB2UDBTableContext();
      tc.reorgIndexParm = "ADMIN.OTHERA";
      ObjectJobs.Waiter w = new ObjectJobs.Waiter();
      table.addObserver(w);
      assertEquals(0, table.reorg(tc));
      w.await();
      assertTrue(tc.hasError());
      assertTrue(tc.getException().getMessage().indexOf("SQL2218N") >= 0);
   }

   @Test
   public void sampleContentsShowsTheRows() throws Exception
   {
      ProgramFixture.choose(ProgramFixture.action(table, common.SampleContents.class), table);
      final TableContents contents = (TableContents) ProgramFixture.waitForWindow(TableContents.class);
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return Boolean.valueOf(contents.getRows().size() == 3);
         }
      });
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            contents.close();
         }
      });
   }
}
