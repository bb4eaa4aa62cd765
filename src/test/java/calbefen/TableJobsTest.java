/*
 * Runs table jobs against SAMPLE, where startProgram makes ADMIN.EMP with two rows. Some tests
 * drive dialogs (create, alter, rename, copy, estimate size) and check the catalog. Others call
 * setConstraints, copy and column details directly and check the SQL they build in a Statements
 * object. Dialog buttons are found by their NavStringPool labels, and text fields by taking the
 * first FixedTextField of a window.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import common.FixedTextField;

import java.awt.Window;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.AbstractButton;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A table made in the create table dialog of the tables folder, a column added in the alter
 * dialog, renaming a table from its menu, copying it in its dialog, and the statements of its
 * constraint and quiesce modes.
 */
public class TableJobsTest
{
   /**
    * SAMPLE from sample(), shared by every test; several use ADMIN.EMP made once in startProgram.
    */
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      exec(db, "CREATE TABLE ADMIN.EMP (ID INTEGER NOT NULL, NAME VARCHAR(20), PRIMARY KEY (ID)) IN USERSPACE1");
      exec(db, "INSERT INTO ADMIN.EMP VALUES (1, 'ann'), (2, 'bob')");
   }

   @Test
   public void tableFromTheCreateDialogHasTheColumnAdded() throws Exception
   {
      TableFolder folder = (TableFolder) db.getFolder("Tables");
      choose(action(folder, CreateTable.class), folder);
      final Window dialog = waitForWindow(TableInfo.class);
      // The dialog's first FixedTextField is taken as the table name.
      onEdt(() -> ((FixedTextField) find(dialog, FixedTextField.class, null)).setText("MADE"));
      // The button with string 95 as its label opens the column dialog.
      press((AbstractButton) find(dialog, AbstractButton.class, NavStringPool.get(95)));
      final Window column = waitForWindow(ColumnInfo.class);
      onEdt(() -> ((FixedTextField) find(column, FixedTextField.class, null)).setText("ID"));
      pressCommand(column, "OK");
      waitForClose(column);
      // The button with string 366 as its label confirms the dialog; the same label is used in the
      // rename and alter dialogs below.
      final AbstractButton ok = (AbstractButton) find(dialog, AbstractButton.class, NavStringPool.get(366));
      waitFor(() -> ok.isEnabled()); // the added column completes the table
      press(ok);
      waitForValue(db, "SELECT COLNAME FROM SYSCAT.COLUMNS WHERE TABSCHEMA = 'ADMIN' AND TABNAME = 'MADE'", "ID");
   }

   @Test
   public void closedEstimateSizeDialogNoLongerFollowsTheTable() throws Exception
   {
      Table table = new Table(db, "ADMIN", "EMP");
      // Counted before the dialog opens; after it closes, the count must be the same, so the
      // dialog leaves no observer on the table.
      int observers = table.countObservers();
      choose(action(table, EstimateSize.class), table);
      final Window dialog = waitForWindow(EstimateSizeDialog.class);
      waitFor(() -> dialog.isEnabled()); // the estimates are in
      press((AbstractButton) field(dialog, "closeButton"));
      waitForClose(dialog);
      // a table change later (statistics run, reorganised) would otherwise reopen the closed dialog
      assertEquals(observers, table.countObservers());
   }

   @Test
   public void renameFromTheMenuRenamesTheTableInTheCatalog() throws Exception
   {
      exec(db, "CREATE TABLE ADMIN.OLDNAME (A INTEGER)");
      Table table = new Table(db, "ADMIN", "OLDNAME");
      choose(action(table, RenameTable.class), table);
      final Window dialog = waitForWindow(TableRenameDialog.class);
      onEdt(() -> ((FixedTextField) find(dialog, FixedTextField.class, null)).setText("NEWNAME"));
      press((AbstractButton) find(dialog, AbstractButton.class, NavStringPool.get(366)));
      // Waits for NEWNAME in ADMIN; no table named OLDNAME may then remain in any schema.
      waitForValue(db, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABSCHEMA = 'ADMIN' AND TABNAME = 'NEWNAME'", "1");
      assertEquals("0", value(db, "SELECT COUNT(*) FROM SYSCAT.TABLES WHERE TABNAME = 'OLDNAME'"));
   }

   @Test
   public void alterAddingAColumnKeepsThePrimaryKeyAForeignKeyUses() throws Exception
   {
      // DEPT's primary key is used by STAFF's foreign key, and the alter must still add NOTE to
      // DEPT.
      exec(db, "CREATE TABLE ADMIN.DEPT (ID INTEGER NOT NULL, PRIMARY KEY (ID)) IN USERSPACE1");
      exec(db, "CREATE TABLE ADMIN.STAFF (DEPT INTEGER REFERENCES ADMIN.DEPT) IN USERSPACE1");
      Table table = new Table(db, "ADMIN", "DEPT");
      choose(action(table, AlterTable.class), table);
      final Window dialog = waitForWindow(TableInfo.class);
      press((AbstractButton) find(dialog, AbstractButton.class, NavStringPool.get(95)));
      final Window column = waitForWindow(ColumnInfo.class);
      onEdt(() -> ((FixedTextField) find(column, FixedTextField.class, null)).setText("NOTE"));
      pressCommand(column, "OK");
      waitForClose(column);
      press((AbstractButton) find(dialog, AbstractButton.class, NavStringPool.get(366)));
      waitForClose(dialog);
      assertEquals("1", value(db, "SELECT COUNT(*) FROM SYSCAT.COLUMNS WHERE TABNAME = 'DEPT' AND COLNAME = 'NOTE'"));
   }

   @Test
   public void copyMakesTheTableWithItsRowsInTheTargetDatabase() throws Exception
   {
      // a second instance B with its database OTHER, and a second database COPYTO of instance A
      Properties node = new Properties();
      // A node NODEB for the remote instance INSTB on this host, so the copy dialog can offer a
      // second instance and its database OTHER.
      node.setProperty("NodeName", "NODEB");
      node.setProperty("Protocol", "3");
      node.setProperty("HostName", "localhost");
      node.setProperty("RemoteInstanceName", "INSTB");
      node.setProperty("SystemName", state().system("systemName"));
      node.setProperty("OSType", state().system("osType"));
      state().putEntry("nodes", "NODEB", node);
      createDatabase("INSTB", "OTHER", "OTHER", "NODEB");
      createDatabase("COPYTO");
      Table table = new Table(db, "ADMIN", "EMP");
      choose(action(table, CopyTable.class), table);
      final CopyTableDialog dialog = (CopyTableDialog) waitForWindow(CopyTableDialog.class);
      // instance A, then B, then A again: each fills the databases of the instance chosen
      for (final String chosen : new String[] {instance().getName(), "INSTB", instance().getName()})
      {
         // Each choice must refill the database list: INSTB shows only OTHER, and the first
         // instance shows COPYTO and SAMPLE, also when chosen again after INSTB.
         onEdt(() -> dialog.instance.setSelectedItem(chosen));
         assertEquals(chosen.equals("INSTB") ? "[OTHER]" : "[COPYTO, SAMPLE]",
                      Arrays.toString(dialog.database.getListItems()));
      }
      onEdt(() ->
      {
         // SAMPLE is selected first and then COPYTO, so the target database ends as COPYTO.
         dialog.database.setSelectedItem(db.getName());
         dialog.database.setSelectedItem("COPYTO");
         dialog.table.setText("EMPCOPY");
         dialog.tableSpace.setSelectedItem("USERSPACE1");
      });
      pressCommand(dialog, "OK");
      waitForClose(dialog);
      Database copyTo = database("COPYTO");
      // Both rows of EMP must be in the copy, and the copy must be in the table space chosen.
      assertEquals("2", value(copyTo, "SELECT COUNT(*) FROM ADMIN.EMPCOPY"));
      assertEquals("USERSPACE1", value(copyTo, "SELECT TBSPACE FROM SYSCAT.TABLES WHERE TABNAME = 'EMPCOPY'"));
   }

   @Test
   public void setConstraintsOffPutsTheTableInCheckPendingAndCheckingEndsIt() throws Exception
   {
      Table table = new Table(db, "ADMIN", "EMP");
      // Turning constraints off must return no error and leave status C; checking them on again
      // must bring the status back to N.
      assertEquals(false, table.setConstraints(Table.CONSTRAINTS_OFF, false, false, false, false, "", "", null, null)
                                .hasError());
      assertEquals("C", value(db, "SELECT STATUS FROM SYSCAT.TABLES WHERE TABNAME = 'EMP'"));
      table.setConstraints(Table.CONSTRAINTS_ON_WITH_CHECKING, false, false, false, false, "", "", null, null);
      assertEquals("N", value(db, "SELECT STATUS FROM SYSCAT.TABLES WHERE TABNAME = 'EMP'"));
   }

   @Test
   public void anIdentityColumnGeneratedAlwaysIsDefinedOnlyAsIdentity() throws Exception
   {
      exec(db, "CREATE TABLE ADMIN.NUMBERED (ID INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY, A INTEGER)");
      Column id = (Column) new Table(db, "ADMIN", "NUMBERED").getChildren("Columns").elementAt(0);
      // Details are obtained before the definition is read.
      id.obtainDetails();
      String definition = id.getColumnDefinition();
      // The definition must use the identity form and never the expression form GENERATED ALWAYS
      // AS (.
      assertEquals(definition, -1, definition.indexOf("GENERATED ALWAYS AS ("));
      assertEquals(definition, true, definition.indexOf("GENERATED ALWAYS AS IDENTITY") > 0);
   }

   @Test
   public void constraintStatementsNameTheKindsChosenAndTheExceptionTable()
   {
      Table table = new Table(db, "ADMIN", "EMP");
      // With a Statements object passed, the SQL built is read from s.sql; after each call that
      // call's statement is expected at index 0.
      Statements s = new Statements();
      table.setConstraints(Table.CONSTRAINTS_ON_WITHOUT_CHECKING, true, true, false, true, "", "", null, s);
      // Flags true, true, false, true give FOREIGN KEY, CHECK and GENERATED COLUMN, joined by
      // commas, then IMMEDIATE UNCHECKED.
      assertEquals("SET CONSTRAINTS FOR ADMIN.EMP FOREIGN KEY,CHECK,GENERATED COLUMN IMMEDIATE UNCHECKED",
                   s.sql.elementAt(0));
      table.setConstraints(Table.CONSTRAINTS_ON_WITHOUT_CHECKING, false, true, false, false, "", "", null, s);
      // With only the second flag set, the list starts with a blank, so two spaces stand before
      // CHECK.
      assertEquals("SET CONSTRAINTS FOR ADMIN.EMP  CHECK IMMEDIATE UNCHECKED", s.sql.elementAt(0));
      table.setConstraints(Table.CONSTRAINTS_ON_WITH_CHECKING, false, false, false, true, "ERR", "EXC", null, s);
      // With checking and the last flag set, FORCE GENERATED is added, and the exception table
      // ERR.EXC is named for ADMIN.EMP.
      assertEquals("SET CONSTRAINTS FOR ADMIN.EMP IMMEDIATE CHECKED FORCE GENERATED FOR EXCEPTION IN ADMIN.EMP "
                   + "USE ERR.EXC", s.sql.elementAt(0));
   }

   @Test
   public void copyAsStatementsExportsAndImportsThroughOneFile()
   {
      Table table = new Table(db, "ADMIN", "EMP");
      Statements s = new Statements();
      // The export writes WEBCPTAB.IXF and the import reads that same file, creating X.Y in TS
      // with long data in LTS.
      table.copy(db, "X", "Y", "TS", "", "LTS", null, s);
      assertEquals("EXPORT TO WEBCPTAB.IXF OF IXF MESSAGES WEBCPTAB.EXM SELECT * FROM ADMIN.EMP", s.sql.elementAt(0));
      assertEquals("IMPORT FROM WEBCPTAB.IXF OF IXF MESSAGES WEBCPTAB.IMM CREATE INTO X.Y IN TS LONG IN LTS",
                   s.sql.elementAt(1));
   }
}
