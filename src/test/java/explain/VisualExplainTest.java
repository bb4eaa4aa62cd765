/*
 * Sets up, once for the class, a sample database with a two-row EMP table in the user's schema and
 * the user's explain tables. It then checks four things: explaining a statement through the
 * Explain SQL dialog opens an access plan graph and leaves one history record, explain tables are
 * found by schema, an explain of a missing table is refused, and history filter settings are saved
 * and read back per host and userid. Each VEDatabase is connected before use and disconnected
 * afterwards, inside a finally block wherever an assertion can throw first.
 */
package explain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.Database;
import calbefen.ExplainSQL;

import com.ibm.db2.tools.common.AssistArea;

import common.Context;

import java.sql.Connection;
import java.sql.Statement;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Explain: a statement explained from the database's Explain SQL dialog opens its access plan
 * graph (return, filter and table scan of the table it reads) and is then in the explain history
 * of the user.
 */
public class VisualExplainTest
{
   private static Database db;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      // The connection goes back through freeConnection in the finally block, so a failing CREATE
      // or INSERT does not keep it.
      Connection c = db.getConnection(new Context(null));
      try
      {
         Statement s = c.createStatement();
         s.execute("CREATE TABLE " + USER + ".EMP (ID INTEGER NOT NULL PRIMARY KEY,"
                   + " NAME VARCHAR(20), DEPT INTEGER)");
         s.execute("INSERT INTO " + USER + ".EMP VALUES (1, 'A', 10), (2, 'B', 20)");
         s.close();
      }
      finally
      {
         db.freeConnection(c);
      }
      // the explain tables of the user, made as the index advisor makes them
      VEDatabase tables = new VEDatabase(db, null);
      tables.connect();
      // Setup fails here, before any test runs, if the explain tables cannot be made.
      assertTrue(tables.createExplainTables(1));
      tables.disconnect();
   }

   @Test
   public void explainedStatementShowsItsAccessPlanAndHistory() throws Exception
   {
      // The action runs on the event thread with an empty string and a null event, and
      // waitForWindow then blocks until the statement dialog appears.
      onEdt(() -> new ExplainSQL("").actionPerformed(null, db, null, frame()));
      final VESQLStmtDialog dialog = (VESQLStmtDialog) waitForWindow(VESQLStmtDialog.class);
      // The text is set and the button clicked in one event-thread task, so the click always sees
      // the statement.
      onEdt(() ->
      {
         ((AssistArea)find(dialog.getContentPane(), AssistArea.class, null))
            .setText("SELECT NAME FROM EMP WHERE DEPT = 10");
         ((AbstractButton)find(dialog.getContentPane(), AbstractButton.class, VeStringPool.get(457))).doClick();
      });
      VEAccessPlanView view = (VEAccessPlanView) waitForWindow(VEAccessPlanView.class);
      VEGraphPanel graph = (VEGraphPanel)find(view.getContentPane(), VEGraphPanel.class, null);
      assertNotNull(graph);
      // The cost text may use a comma as its decimal mark; for example "12,5" becomes "12.5"
      // before it is parsed and checked to be above zero.
      assertTrue(Double.parseDouble(graph.getTotalCost().replace(',', '.')) > 0);
      // The schema is compared upper-cased because unquoted identifiers are folded to upper case.
      assertNotNull(graph.getTableWithName("EMP", USER.toUpperCase()));
      assertTrue(view.getGlobalInfo().hasTablespaces());

      VEDatabase history = new VEDatabase(db, null);
      history.connect();
      VEStatementSet statements = history.getAllExplainRecords(new HistIncl());
      history.disconnect();
      // Exactly one record is expected, so no other test may leave an explain record behind.
      assertEquals(1, statements.size());
      // The requester is trimmed before it is compared with the upper-cased user.
      assertEquals(USER.toUpperCase(), ((VEStatement)statements.elementAt(0)).getRequester().trim());
      assertTrue(((VEStatement)statements.elementAt(0)).getStmtText().startsWith("SELECT NAME FROM EMP"));
   }

   @Test
   public void explainTablesOfTheUserAreFound() throws Exception
   {
      VEDatabase ved = new VEDatabase(db, null);
      ved.connect();
      try
      {
         // The form without arguments and the form naming the user both find the tables, while a
         // schema that has none gives false.
         assertTrue(ved.isExpTableExist());
         assertTrue(ved.isExpTableExist(USER));
         assertFalse(ved.isExpTableExist("NOBODY"));
      }
      finally
      {
         ved.disconnect();
      }
   }

   @Test
   public void explainOfAnUnknownTableIsRefused() throws Exception
   {
      VEDatabase ved = new VEDatabase(db, null);
      ved.connect();
      try
      {
         // The explain returns false for a missing table, and no explain time is then found under
         // the same two values.
         assertFalse(ved.explain("SELECT * FROM NOSUCH", true, "77", "REFUSED", ""));
         assertEquals("", ved.getExpTimeforExplain("77", "REFUSED"));
      }
      finally
      {
         // A rollback comes before the disconnect, so uncommitted work from the refused explain is
         // undone and cannot count as history.
         ved.rollback();
         ved.disconnect();
      }
   }

   /** The statement history filter is saved for the user and read back, a comma in its SQL text too. */
   @Test
   public void historyFilterWithACommaIsReadBack() throws Exception
   {
      // Settings are keyed by host and userid; the empty userid here is a separate key from the
      // named users in the next test.
      VEHistInclSettings filter = new VEHistInclSettings(db.getHost(), "");
      filter.setSchema("S"); filter.setName("P"); filter.setCreator("C"); filter.setTotalCost("");
      filter.setQueryTag(""); filter.setSQLText("SELECT NAME, DEPT FROM EMP"); filter.setRemarks("");
      // Every field is set before the save; a statement type of "Y" is read back as checked.
      filter.setSinceDate(""); filter.setExpSnap("B"); filter.setLatestBind("B"); filter.setStmtType("Y");
      filter.save();
      try
      {
         VEHistInclSettings read = new VEHistInclSettings(db.getHost(), "");
         // A fresh instance reads the saved values, so the comma in the SQL text must survive
         // storage intact.
         assertEquals("SELECT NAME, DEPT FROM EMP", read.getSQLText());
         assertTrue(read.isStmtTypeChecked());
      }
      finally
      {
         // Defaults are restored and saved even when an assertion fails, so later runs start
         // clean.
         filter.useDefaultSettings();
         filter.save();
      }
   }

   /** Each user's statement history filter is saved and read back under his own userid. */
   @Test
   public void historyFilterIsKeptPerUser() throws Exception
   {
      VEHistInclSettings mine = new VEHistInclSettings(db.getHost(), USER);
      VEHistInclSettings other = new VEHistInclSettings(db.getHost(), "OTHER");
      mine.setSQLText("MINE");
      mine.save();
      other.setSQLText("THEIRS");
      // OTHER is saved after USER on the same host, so reading USER back proves the later save did
      // not overwrite it.
      other.save();
      try
      {
         assertEquals("MINE", new VEHistInclSettings(db.getHost(), USER).getSQLText());
      }
      finally
      {
         mine.useDefaultSettings();
         mine.save();
         other.useDefaultSettings();
         other.save();
      }
   }
}
