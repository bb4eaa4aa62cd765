package calbefen;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J25: an index made in the create index dialog of the indexes folder, then commented on in the
 * alter index dialog.
 */
public class IndexJobsTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = ObjectJobs.sample();
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.STOCK (ID INTEGER NOT NULL, ITEM VARCHAR(20), QTY INTEGER, "
                          + "PRIMARY KEY (ID))");
   }

   @Test
   public void indexFromTheCreateDialogAndItsCommentFromTheAlterDialog() throws Exception
   {
      Index folder = (Index) db.getFolder("Indexes");
      ProgramFixture.choose(ProgramFixture.action(folder, CreateIndex.class), folder);
      final IndexInfo create = (IndexInfo) ProgramFixture.waitForWindow(IndexInfo.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            create.chTableSchema.setSelectedItem("ADMIN");
            create.chTableName.setSelectedItem("STOCK");
         }
      });
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return Boolean.valueOf(create.tableColumns.getModel().getSize() == 3);
         }
      });
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            create.chIndexSchema.setText("ADMIN");
            create.indexName.setText("STOCKITEM");
            create.tableColumns.setSelectedValue("ITEM", false);
            create.right.doClick();
            create.unique.setSelected(true);
         }
      });
      ProgramFixture.press(create.getButton(2L));
      ObjectJobs.waitForValue(db, "SELECT COLNAMES FROM SYSCAT.INDEXES WHERE INDSCHEMA = 'ADMIN' AND INDNAME = 'STOCKITEM'",
                              "+ITEM");
      assertEquals("U", ObjectJobs.value(db, "SELECT UNIQUERULE FROM SYSCAT.INDEXES WHERE INDNAME = 'STOCKITEM'"));

      Index index = new Index("STOCKITEM", "ADMIN", new Table(db, "ADMIN", "STOCK"));
      ProgramFixture.choose(ProgramFixture.action(index, AlterIndex.class), index);
      final IndexInfo alter = (IndexInfo) ProgramFixture.waitForWindow(IndexInfo.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            alter.comments.setText("items in stock");
         }
      });
      ProgramFixture.press(alter.getButton(2L));
      ObjectJobs.waitForValue(db, "SELECT REMARKS FROM SYSCAT.INDEXES WHERE INDNAME = 'STOCKITEM'", "items in stock");
   }
}
