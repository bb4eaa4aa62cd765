/*
 * Drives the create index dialog of the Indexes folder on a new table ADMIN.STOCK, then the alter
 * index dialog on the index it made, and checks the catalog after each. The create dialog's column
 * list is first filled from the chosen schema and table, and a column is moved across only after
 * that. After each button press, the test waits for the catalog value with waitForValue rather
 * than reading it once.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An index made in the create index dialog of the indexes folder, then commented on in the
 * alter index dialog.
 */
public class IndexJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      exec(db, "CREATE TABLE ADMIN.STOCK (ID INTEGER NOT NULL, ITEM VARCHAR(20), QTY INTEGER, "
                          + "PRIMARY KEY (ID))");
   }

   @Test
   public void indexFromTheCreateDialogAndItsCommentFromTheAlterDialog() throws Exception
   {
      Index folder = (Index) db.getFolder("Indexes");
      choose(action(folder, CreateIndex.class), folder);
      final IndexInfo create = (IndexInfo) waitForWindow(IndexInfo.class);
      onEdt(() ->
      {
         create.chTableSchema.setSelectedItem("ADMIN");
         create.chTableName.setSelectedItem("STOCK");
      });
      // ADMIN.STOCK has three columns, so a list size of 3 shows the list now belongs to the
      // chosen table; ITEM is selected only after this.
      waitFor(() -> Boolean.valueOf(create.tableColumns.getModel().getSize() == 3));
      onEdt(() ->
      {
         create.chIndexSchema.setText("ADMIN");
         create.indexName.setText("STOCKITEM");
         create.tableColumns.setSelectedValue("ITEM", false);
         create.right.doClick();
         create.unique.setSelected(true);
      });
      press(create.getButton(2L));
      // COLNAMES must hold the single column moved right, ITEM, with its '+' prefix.
      waitForValue(db, "SELECT COLNAMES FROM SYSCAT.INDEXES WHERE INDSCHEMA = 'ADMIN' AND INDNAME = 'STOCKITEM'",
                              "+ITEM");
      assertEquals("U", value(db, "SELECT UNIQUERULE FROM SYSCAT.INDEXES WHERE INDNAME = 'STOCKITEM'"));
      waitForClose(create);

      // The index is built directly from its name, schema and table, not looked up in the folder,
      // before its alter action is chosen.
      Index index = new Index("STOCKITEM", "ADMIN", new Table(db, "ADMIN", "STOCK"));
      choose(action(index, AlterIndex.class), index);
      final IndexInfo alter = (IndexInfo) waitForWindow(IndexInfo.class);
      onEdt(() -> alter.comments.setText("items in stock"));
      press(alter.getButton(2L));
      waitForValue(db, "SELECT REMARKS FROM SYSCAT.INDEXES WHERE INDNAME = 'STOCKITEM'", "items in stock");
   }
}
