package calbefen;

import static org.junit.Assert.assertEquals;

import common.Context;
import common.FixedTextField;
import common.SQLInterface;

import java.awt.Window;
import java.util.Vector;

import javax.swing.AbstractButton;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J22: renaming a table from its menu, copying it, and the statements of its constraint and
 * quiesce modes.
 */
public class TableJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = ObjectJobs.sample();
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.EMP (ID INTEGER NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID)) IN USERSPACE1");
      ObjectJobs.exec(db, "INSERT INTO ADMIN.EMP VALUES (1, 'ann'), (2, 'bob')");
   }

   /** collects the statements a builder hands over instead of running them */
   private static final class Statements implements SQLInterface
   {
      final Vector sql = new Vector();

      public boolean setSQL(String s)
      {
         sql.removeAllElements();
         sql.addElement(s);
         return true;
      }

      public boolean addSQL(String s)
      {
         sql.addElement(s);
         return true;
      }

      public boolean addSQL(String[] s)
      {
         for (int i = 0; i < s.length; i++)
            sql.addElement(s[i]);
         return true;
      }
   }

   @Test
   public void renameFromTheMenuRenamesTheTableInTheCatalog() throws Exception
   {
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.OLDNAME (A INTEGER)");
      Table table = new Table(db, "ADMIN", "OLDNAME");
      ProgramFixture.choose(ProgramFixture.action(table, RenameTable.class), table);
      final Window dialog = ProgramFixture.waitForWindow(TableRenameDialog.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            ((FixedTextField) ProgramFixture.find(dialog, FixedTextField.class, null)).setText("NEWNAME");
         }
      });
      ProgramFixture.press((AbstractButton) ProgramFixture.find(dialog, AbstractButton.class, NavStringPool.get(366)));
      ObjectJobs.waitForValue(db, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABSCHEMA = 'ADMIN' AND TABNAME = 'NEWNAME'", "1");
      assertEquals("0", ObjectJobs.value(db, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = 'OLDNAME'"));
   }

   @Test
   public void copyMakesTheTableWithItsRowsInTheTargetDatabase() throws Exception
   {
      Table table = new Table(db, "ADMIN", "EMP");
      Context c = table.copy(db, "ADMIN", "EMPCOPY", "USERSPACE1", "", "", null, null);
      assertEquals(0, c.getRC());
      assertEquals("2", ObjectJobs.value(db, "SELECT COUNT(*) FROM ADMIN.EMPCOPY"));
      assertEquals("USERSPACE1", ObjectJobs.value(db, "SELECT TBSPACE FROM SYSCAT.TABLES WHERE TABNAME = 'EMPCOPY'"));
   }

   @Test
   public void setConstraintsOffPutsTheTableInCheckPendingAndCheckingEndsIt() throws Exception
   {
      Table table = new Table(db, "ADMIN", "EMP");
      assertEquals(false, table.setConstraints(Table.CONSTRAINTS_OFF, false, false, false, false, "", "", null, null)
                                .hasError());
      assertEquals("C", ObjectJobs.value(db, "SELECT STATUS FROM SYSCAT.TABLES WHERE TABNAME = 'EMP'"));
      table.setConstraints(Table.CONSTRAINTS_ON_WITH_CHECKING, false, false, false, false, "", "", null, null);
      assertEquals("N", ObjectJobs.value(db, "SELECT STATUS FROM SYSCAT.TABLES WHERE TABNAME = 'EMP'"));
   }

   @Test
   public void constraintStatementsNameTheKindsChosenAndTheExceptionTable()
   {
      Table table = new Table(db, "ADMIN", "EMP");
      Statements s = new Statements();
      table.setConstraints(Table.CONSTRAINTS_ON_WITHOUT_CHECKING, true, true, false, true, "", "", null, s);
      assertEquals("SET CONSTRAINTS FOR ADMIN.EMP FOREIGN KEY,CHECK,GENERATED COLUMN IMMEDIATE UNCHECKED",
                   s.sql.elementAt(0));
      table.setConstraints(Table.CONSTRAINTS_ON_WITHOUT_CHECKING, false, true, false, false, "", "", null, s);
      assertEquals("SET CONSTRAINTS FOR ADMIN.EMP  CHECK IMMEDIATE UNCHECKED", s.sql.elementAt(0));
      table.setConstraints(Table.CONSTRAINTS_ON_WITH_CHECKING, false, false, false, true, "ERR", "EXC", null, s);
      assertEquals("SET CONSTRAINTS FOR ADMIN.EMP IMMEDIATE CHECKED FORCE GENERATED FOR EXCEPTION IN ADMIN.EMP "
                   + "USE ERR.EXC", s.sql.elementAt(0));
   }

   @Test
   public void copyAsStatementsExportsAndImportsThroughOneFile()
   {
      Table table = new Table(db, "ADMIN", "EMP");
      Statements s = new Statements();
      table.copy(db, "X", "Y", "TS", "", "LTS", null, s);
      assertEquals("EXPORT TO WEBCPTAB.IXF OF IXF MESSAGES WEBCPTAB.EXM SELECT * FROM ADMIN.EMP", s.sql.elementAt(0));
      assertEquals("IMPORT FROM WEBCPTAB.IXF OF IXF MESSAGES WEBCPTAB.IMM CREATE INTO X.Y IN TS LONG IN LTS",
                   s.sql.elementAt(1));
   }
}
