package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.Context;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J24: a view made in the create view dialog of the views folder; an alias, a schema and a
 * trigger made by their objects, each then in the catalog (and the trigger doing its work).
 */
public class ViewAliasTriggerSchemaTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = ObjectJobs.sample();
      ObjectJobs.exec(db, "CREATE TABLE ADMIN.ORDERS (ID INTEGER NOT NULL, QTY INTEGER, NOTE VARCHAR(20), "
                          + "PRIMARY KEY (ID))");
   }

   @Test
   public void viewFromTheCreateDialogIsInTheCatalog() throws Exception
   {
      View folder = (View) db.getFolder("Views");
      ProgramFixture.choose(ProgramFixture.action(folder, CreateView.class), folder);
      final ViewInfo dialog = (ViewInfo) ProgramFixture.waitForWindow(ViewInfo.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            dialog.chViewSchema.setSelectedItem("ADMIN");
            dialog.viewName.setText("BIGORDERS");
            dialog.viewStatement.setText("SELECT ID, QTY FROM ADMIN.ORDERS WHERE QTY > 10");
         }
      });
      ProgramFixture.press(dialog.getButton(2L));
      ObjectJobs.waitForValue(db, "SELECT COUNT(*) FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = 'ADMIN' AND VIEWNAME = 'BIGORDERS'",
                              "1");
   }

   @Test
   public void aliasIsATableOfTypeAWithItsBaseTable() throws Exception
   {
      Alias alias = new Alias("ORD", db);
      alias.setSchemaName("ADMIN");
      alias.setObjectSchemaName("ADMIN");
      alias.setObjectName("ORDERS");
      alias.setNewRemarks("orders by another name");
      Context c = alias.create(null, null);
      assertEquals(false, c.hasError());
      assertEquals("ORDERS", ObjectJobs.value(db, "SELECT BASE_TABNAME FROM SYSCAT.TABLES WHERE TABNAME = 'ORD' "
                                                  + "AND TYPE = 'A'"));
      assertEquals("orders by another name", ObjectJobs.value(db, "SELECT REMARKS FROM SYSCAT.TABLES WHERE TABNAME = 'ORD'"));
      ObjectJobs.exec(db, "INSERT INTO ADMIN.ORD (ID, QTY) VALUES (100, 1)");
      assertEquals("1", ObjectJobs.value(db, "SELECT QTY FROM ADMIN.ORDERS WHERE ID = 100"));
   }

   @Test
   public void schemaWithItsCommentIsInTheCatalog() throws Exception
   {
      Schema schema = new Schema(db, "SALES");
      schema.setParentTreeObject(db.getFolder("Schemas"));
      schema.setNewRemarks("the sales");
      Context c = schema.create(null);
      assertEquals(false, c.hasError());
      assertEquals("the sales", ObjectJobs.value(db, "SELECT REMARKS FROM SYSCAT.SCHEMATA WHERE SCHEMANAME = 'SALES'"));
   }

   @Test
   public void beforeInsertTriggerSetsTheNewRowsValue() throws Exception
   {
      Trigger trigger = new Trigger();
      trigger.setDatabase(db);
      trigger.setName("ORDNOTE");
      trigger.setTriggerSchemaName("ADMIN");
      trigger.setTableName("ORDERS");
      trigger.setTableSchemaName("ADMIN");
      trigger.setTrigTime("B");
      trigger.setTrigEvent("I");
      trigger.setGranularity("R");
      trigger.setColumns("");
      trigger.setRefOldRow("");
      trigger.setRefNewRow("N");
      trigger.setRefOldTable("");
      trigger.setRefNewTable("");
      trigger.setRemarks("");
      trigger.setText("SET N.NOTE = 'new'");
      Context c = trigger.create(null, null);
      assertEquals(false, c.hasError());
      assertEquals("B", ObjectJobs.value(db, "SELECT TRIGTIME FROM SYSCAT.TRIGGERS WHERE TRIGNAME = 'ORDNOTE'"));
      assertTrue(ObjectJobs.value(db, "SELECT TEXT FROM SYSCAT.TRIGGERS WHERE TRIGNAME = 'ORDNOTE'")
                 .indexOf("MODE DB2SQL SET N.NOTE") > 0);
      ObjectJobs.exec(db, "INSERT INTO ADMIN.ORDERS (ID, QTY) VALUES (7, 3)");
      assertEquals("new", ObjectJobs.value(db, "SELECT NOTE FROM ADMIN.ORDERS WHERE ID = 7"));
   }
}
