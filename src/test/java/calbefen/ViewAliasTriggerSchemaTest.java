/*
 * Creates a view through its dialog, and an alias, a schema and triggers through their objects,
 * then checks each in the catalog. ADMIN.ORDERS is made once and is the base for all of them;
 * several tests insert rows into it. Three tests check the connection pool: repeated detail reads,
 * schema statement generation, and trigger create plus comment change must not leave connections
 * taken.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.ConnectionInfo;
import common.Context;

import java.sql.Connection;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A view made in the create view dialog of the views folder; an alias, a schema and a
 * trigger made by their objects, each then in the catalog (and the trigger doing its work).
 */
public class ViewAliasTriggerSchemaTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      // NOTE is the column both triggers set; the alias and trigger tests insert into this shared
      // table.
      exec(db, "CREATE TABLE ADMIN.ORDERS (ID INTEGER NOT NULL, QTY INTEGER, NOTE VARCHAR(20), "
                          + "PRIMARY KEY (ID))");
   }

   @Test
   public void viewFromTheCreateDialogIsInTheCatalog() throws Exception
   {
      View folder = (View) db.getFolder("Views");
      choose(action(folder, CreateView.class), folder);
      final ViewInfo dialog = (ViewInfo) waitForWindow(ViewInfo.class);
      onEdt(() ->
      {
         dialog.chViewSchema.setSelectedItem("ADMIN");
         dialog.viewName.setText("BIGORDERS");
         dialog.viewStatement.setText("AS SELECT ID, QTY FROM ADMIN.ORDERS WHERE QTY > 10");
      });
      press(dialog.getButton(2L));
      waitForValue(db, "SELECT COUNT(*) FROM SYSCAT.VIEWS WHERE VIEWSCHEMA = 'ADMIN' AND VIEWNAME = 'BIGORDERS'",
                              "1");
   }

   @Test
   public void readingAViewsDetailsGivesItsConnectionBack() throws Exception
   {
      exec(db, "CREATE VIEW ADMIN.FEWORDERS AS SELECT ID FROM ADMIN.ORDERS WHERE QTY < 5");
      View view = new View("FEWORDERS", db);
      view.setSchemaName("ADMIN");
      // Five detail reads may open at most one more connection. If each read kept its own, the
      // count would rise from open to open + 5.
      int open = db.getPool().getConnectionCount();
      for (int i = 0; i < 5; i++)
         view.obtainDetails();
      assertTrue(db.getPool().getConnectionCount() <= open + 1);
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
      assertEquals("ORDERS", value(db, "SELECT BASE_TABNAME FROM SYSCAT.TABLES WHERE TABNAME = 'ORD' "
                                                  + "AND TYPE = 'A'"));
      assertEquals("orders by another name", value(db, "SELECT REMARKS FROM SYSCAT.TABLES WHERE TABNAME = 'ORD'"));
      // An insert through the alias lands in the base table: QTY 1 is read back from ORDERS for ID
      // 100.
      exec(db, "INSERT INTO ADMIN.ORD (ID, QTY) VALUES (100, 1)");
      assertEquals("1", value(db, "SELECT QTY FROM ADMIN.ORDERS WHERE ID = 100"));
   }

   @Test
   public void schemaWithItsCommentIsInTheCatalog() throws Exception
   {
      Schema schema = new Schema(db, "SALES");
      // Parent folder and owner are set as the create dialog sets them, and the owner becomes the
      // AUTHORIZATION name.
      schema.setParentTreeObject(db.getFolder("Schemas"));
      schema.setOwner(USER); // as the create schema dialog sets it
      schema.setNewRemarks("the sales");
      Context c = schema.create(null);
      assertEquals(false, c.hasError());
      assertEquals("the sales", value(db, "SELECT REMARKS FROM SYSCAT.SCHEMATA WHERE SCHEMANAME = 'SALES'"));
   }

   @Test
   public void schemaStatementsOnlyGiveTheConnectionBack() throws Exception
   {
      // Taking and freeing one connection first leaves a known idle connection in the pool.
      Connection idle = db.getConnection(new Context(null));
      db.freeConnection(idle);
      Schema schema = new Schema(db, "PLANNED");
      schema.setOwner(USER);
      schema.setNewRemarks("");
      Statements s = new Statements();
      // With a Statements collector passed in, the generated SQL is gathered in it, and only the
      // first statement is checked.
      schema.create(s);
      assertEquals("CREATE SCHEMA PLANNED AUTHORIZATION " + USER, s.sql.elementAt(0));
      Connection next = db.getConnection(new Context(null));
      db.freeConnection(next);
      // Getting the same idle connection back shows that the schema step left no connection of its
      // own taken in its place.
      assertSame(idle, next);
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
      // The time code B is read back from TRIGTIME below. N is the new-row name that the text uses
      // as N.NOTE.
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
      assertEquals("B", value(db, "SELECT TRIGTIME FROM SYSCAT.TRIGGERS WHERE TRIGNAME = 'ORDNOTE'"));
      // The stored text begins with a generated header before the body, so the body is found after
      // MODE DB2SQL at a position past 0.
      assertTrue(value(db, "SELECT TEXT FROM SYSCAT.TRIGGERS WHERE TRIGNAME = 'ORDNOTE'")
                 .indexOf("MODE DB2SQL SET N.NOTE") > 0);
      // The insert gives no NOTE, so the value new can only come from the trigger.
      exec(db, "INSERT INTO ADMIN.ORDERS (ID, QTY) VALUES (7, 3)");
      assertEquals("new", value(db, "SELECT NOTE FROM ADMIN.ORDERS WHERE ID = 7"));
   }

   /** the connections of the database's pool that are in use */
   private static int busy() throws Exception
   {
      int n = 0;
      // Counts the busy entries of the pool by reading its private connections vector through
      // reflection.
      for (Object c : (Vector) field(db.getPool(), "connections"))
         if (((ConnectionInfo) c).isBusy())
            n++;
      return n;
   }

   @Test
   public void creatingATriggerAndChangingItsCommentGiveTheirConnectionsBack() throws Exception
   {
      int busy = busy();
      // Only the fields the create dialog sets are given; time, event and granularity are left as
      // this constructor sets them.
      Trigger trigger = new Trigger(db, "ORDLOG"); // as the create trigger dialog builds it
      trigger.setTriggerSchemaName("ADMIN");
      trigger.setTableName("ORDERS");
      trigger.setTableSchemaName("ADMIN");
      trigger.setRefNewRow("N");
      trigger.setRemarks("");
      trigger.setText("SET N.NOTE = 'logged'");
      assertEquals(false, trigger.create(null, null).hasError());
      trigger.setNewRemarks("notes new orders");
      assertEquals(false, trigger.updateRemarks(null, null).hasError());
      assertEquals("notes new orders", value(db, "SELECT REMARKS FROM SYSCAT.TRIGGERS WHERE TRIGNAME = 'ORDLOG'"));
      // Equal busy counts before and after show that the create and the comment change each gave
      // back the connection they used.
      assertEquals(busy, busy());
   }
}
