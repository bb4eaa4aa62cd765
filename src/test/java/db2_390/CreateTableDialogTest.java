/*
 * Fills a ColumnsModelTD the way the column page would, turns each row into a column with
 * CreateTableDialog.getColumn, and compares the exact text that Table.buildCreateSQL and
 * Table.buildAlterSQL make. No connection or window is involved. The spacing inside the expected
 * strings is part of what is checked.
 */
package db2_390;

import static org.junit.Assert.assertEquals;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * The statements of the table dialog, from the rows of its column page and the changes it
 * hands to Table.alter under its keys.
 */
public class CreateTableDialogTest
{
   /** The column page's model after an INTEGER and a VARCHAR column were added. */
   private static ColumnsModelTD twoColumns()
   {
      ColumnsModelTD m = new ColumnsModelTD(false);
      Vector names = new Vector();
      names.addElement("ID");
      names.addElement("NOTE");
      // One row per name in the order given, so row 0 is ID and row 1 is NOTE for the index-based
      // setters below.
      m.populateRowsWithNames(names);
      m.setColDataType("INTEGER", 0);
      m.setColNullable(false, 0);
      m.setColDefIndicator(false, 0);
      m.setColIsItBuiltIn(true, 0);
      m.setColDataType("VARCHAR", 1);
      // The length is given as text, "40", and comes out as VARCHAR(40).
      m.setColLength("40", 1);
      // The MIXED subtype adds FOR MIXED DATA after the length.
      m.setColDataSubType("MIXED", 1);
      m.setColNullable(true, 1);
      m.setColDefIndicator(false, 1);
      m.setColIsItBuiltIn(true, 1);
      // Remarks don't go into the CREATE statement; they come out as a separate COMMENT ON
      // statement.
      m.setColRemarks("free text", 1);
      return m;
   }

   @Test
   public void createStatementHasTheColumnsOfTheColumnPage()
   {
      ColumnsModelTD m = twoColumns();
      Table t = new Table(new Subsystem("DB2A", "MVS1"), "T1", "U1");
      t.setDBName("DB1");
      t.setTSName("TS1");
      t.setAuditing("NONE");
      t.setObid(-1);
      // false gives the DATA CAPTURE NONE clause at the end of the statement.
      t.setDataCapture(false);
      Vector columns = new Vector();
      for (int i = 0; i < m.getRowCount(); i++)
         columns.addElement(CreateTableDialog.getColumn(m, i));
      t.setColumns(columns);
      Vector key = new Vector();
      key.addElement("ID");
      t.setPrimaryKey(key);
      // The quote character wraps the remark text, giving 'free text' in sql[1].
      String[] sql = t.buildCreateSQL("'");
      // ID carries NOT NULL because row 0 was set not nullable, and NOTE has no null clause. The
      // primary key follows the columns inside the parentheses.
      assertEquals("CREATE TABLE U1.T1(ID INTEGER NOT NULL,NOTE VARCHAR(40) FOR MIXED DATA, PRIMARY KEY (ID))"
                   + "  IN DB1.TS1 AUDIT NONE  DATA CAPTURE NONE", sql[0]);
      assertEquals("COMMENT ON COLUMN U1.T1.NOTE IS 'free text'", sql[1]);
   }

   @Test
   public void alterKeysGiveAddColumnAndRestrictOnDrop()
   {
      ColumnsModelTD m = twoColumns();
      Table t = new Table(new Subsystem("DB2A", "MVS1"), "T1", "U1");
      Hashtable p = new Hashtable();
      Vector added = new Vector();
      added.addElement(CreateTableDialog.getColumn(m, 1));
      // Each column in the KEY_ADD_COLS vector gives its own ALTER TABLE … ADD statement.
      p.put(CreateTableDialog.KEY_ADD_COLS, added);
      p.put(CreateTableDialog.KEY_RESTRICTDROP, "Y");
      String[] sql = t.buildAlterSQL(p, "'");
      // Order of the output: the added column first, then RESTRICT ON DROP, then the added
      // column's comment with a leading space.
      assertEquals("ALTER TABLE U1.T1 ADD NOTE VARCHAR(40) FOR MIXED DATA", sql[0]);
      assertEquals("ALTER TABLE U1.T1  ADD RESTRICT ON DROP ", sql[1]);
      assertEquals(" COMMENT ON COLUMN U1.T1.NOTE IS 'free text'", sql[2]);
   }
}
