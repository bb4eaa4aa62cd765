/*
 * Seeds one replication subscription set into SAMPLE's control tables over a direct connection. It
 * then drives the program's folder objects, actions and dialogs against that set, and checks the
 * result in those tables or in the message shown. Rows are committed before the program reads
 * them, because the program reads through connections of its own.
 */
package repl;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import calbefen.Database;

import common.MessageDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import navigator.NavObject;
import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Replication: a subscription set of SAMPLE (SAMPLE its own control server) is removed from
 * the subscriptions folder with Remove, run now.
 */
public class RemoveSubscriptionTest
{
   /**
    * These are the tables the removal must clear. Each holds a row for apply qualifier AQ1 and set
    * SET1 that the removal test inserts, so each must count zero afterwards.
    */
   private static final String[] CONTROL_TABLES = { "IBMSNAP_SUBS_SET", "IBMSNAP_SUBS_MEMBR", "IBMSNAP_PRUNCNTL" };

   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   /**
    * Counts one set's rows. The table name is concatenated into the SQL, so it takes names from
    * CONTROL_TABLES. COUNT(*) yields exactly one row, so rs.next() is not checked, and an absent
    * set gives 0.
    */
   private static int rows(Connection c, String table) throws Exception
   {
      Statement s = c.createStatement();
      ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM ASN." + table + " WHERE APPLY_QUAL = 'AQ1' AND SET_NAME = 'SET1'");
      rs.next();
      int n = rs.getInt(1);
      s.close();
      return n;
   }

   @Test
   public void removeRunNowDeletesTheSetFromTheControlTables() throws Exception
   {
      final Connection c = open("DB2", "SAMPLE");
      Statement s = c.createStatement();
      s.execute("CREATE SCHEMA IF NOT EXISTS ADMIN");
      s.execute("CREATE TABLE ADMIN.STAFF (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(20))");
      s.execute("CREATE TABLE ADMIN.STAFFCOPY (ID INTEGER NOT NULL PRIMARY KEY, NAME VARCHAR(20))");
      s.execute("INSERT INTO ASN.IBMSNAP_SUBS_SET (APPLY_QUAL, SET_NAME, WHOS_ON_FIRST, ACTIVATE, SOURCE_SERVER,"
                + " SOURCE_ALIAS, TARGET_SERVER, TARGET_ALIAS, STATUS, LASTRUN, REFRESH_TIMING, SLEEP_MINUTES,"
                + " AUX_STMTS, ARCH_LEVEL) VALUES ('AQ1', 'SET1', 'S', 0, 'SAMPLE', 'SAMPLE', 'SAMPLE', 'SAMPLE', 0,"
                + " CURRENT_TIMESTAMP, 'R', 20, 0, '0201')");
      s.execute("INSERT INTO ASN.IBMSNAP_SUBS_MEMBR VALUES ('AQ1', 'SET1', 'S', 'ADMIN', 'STAFF', 0, 'ADMIN', 'STAFFCOPY',"
                + " 'Y', 'Y', 8, NULL)");
      s.execute("INSERT INTO ASN.IBMSNAP_PRUNCNTL (TARGET_SERVER, TARGET_OWNER, TARGET_TABLE, SOURCE_OWNER,"
                + " SOURCE_TABLE, SOURCE_VIEW_QUAL, APPLY_QUAL, SET_NAME, CNTL_SERVER, TARGET_STRUCTURE, CNTL_ALIAS)"
                + " VALUES ('SAMPLE', 'ADMIN', 'STAFFCOPY', 'ADMIN', 'STAFF', 0, 'AQ1', 'SET1', 'SAMPLE', 8, 'SAMPLE')");
      s.close();
      // Committed so that the program's own connections see the rows when the folder lists them.
      c.commit();

      // the subscriptions folder of SAMPLE lists the set
      Database sample = database("SAMPLE");
      ReplicationSubscriptionFolder folder = new ReplicationSubscriptionFolder(sample, NavStringPool.get(123));
      folder.setParentTreeObject(sample);
      // Null filter criteria list every set. Exactly one is expected, so a set left in these
      // tables by an earlier run fails this assertion.
      Vector subs = folder.getChildren((navigator.NavFilterCriteria)null, null).getObjects();
      assertEquals(1, subs.size());
      final ReplicationSubscription sub = (ReplicationSubscription)subs.elementAt(0);
      assertEquals("SET1", sub.getSetName());

      // Remove: confirm, then run now
      final DPRmvRepSub remove = new DPRmvRepSub(NavStringPool.get(3));
      // Runs later on the event thread, so the test thread stays free to wait for each window this
      // action opens and press its buttons.
      SwingUtilities.invokeLater(() ->
      {
         remove.actionPerformed(new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, ""), sub,
                                new NavObject[] { sub });
      });
      Window confirm = waitForWindow(DPConfirmRmvSubDialog.class);
      press(confirm, NavStringPool.get(363));
      Window runOrSave = waitForWindow(DPSubRmvEdtRun.class);
      press((JRadioButton)find(runOrSave, JRadioButton.class, ReplStringPool.get(115)));
      press(runOrSave, ReplStringPool.get(112));

      // the completion message, then the set is gone from the control tables
      Window done = waitForWindow(MessageDialog.class);
      done.dispose();
      // The set row is polled rather than asserted at once, so a deletion still in progress when
      // the message closes does not fail the test.
      waitFor(() -> Boolean.valueOf(rows(c, "IBMSNAP_SUBS_SET") == 0));
      for (int i = 0; i < CONTROL_TABLES.length; i++)
         assertEquals(CONTROL_TABLES[i], 0, rows(c, CONTROL_TABLES[i]));
      c.close();
   }

   @Test
   public void droppingTheTableSpaceOfATargetGivesItsConnectionBack() throws Exception
   {
      // as a member drop joins it: the target database's connection, then its table space
      DPConnection connection = DPConnection.allocateConnection(database("SAMPLE"));
      // The connection wrapper hands back the database it was allocated for, and that same object
      // is checked for busy connections at the end.
      Database sample = (Database)connection.getDB();
      DPMap map = new DPMap();
      map.setConnection(connection);
      // dropTableSpace uses the connection set on the map. Once it returns, connectionsBusy must
      // be false, meaning the connection taken for the drop was given back.
      map.dropTableSpace(new DPSQLFile((JFrame)frame(), "drop.sql", "SAMPLE"), sample, "ADMIN", "STAFF");
      assertEquals(false, sample.connectionsBusy());
   }

   @Test
   public void timingWithAnEmptyEventNameIsNotKept() throws Exception
   {
      // Define subscription from the subscriptions folder of SAMPLE, then Timing
      Database sample = database("SAMPLE");
      ReplicationSubscriptionFolder folder = new ReplicationSubscriptionFolder(sample, NavStringPool.get(123));
      folder.setParentTreeObject(sample);
      choose(action(folder, DPDefRepSub.class), folder);
      DPSubscribeFrame define = (DPSubscribeFrame)waitForWindow(DPSubscribeFrame.class);
      press(define, ReplStringPool.get(125));
      Window timing = waitForWindow(DPSubTimingDialog.class);

      // event based with no event name, OK: the message, and the dialog stays with nothing kept
      press((JCheckBox)field(field(timing, "iSrc2Tgt"), "icbEventBased"));
      press(timing, NavStringPool.get(366));
      answerMessage(0);
      // Visibility and the set definition's source timing type are joined into one string, so a
      // single assertion reports both; NONE means no timing was stored.
      assertEquals("true " + DPSubSetDefinition.NONE, timing.isVisible() + " " + define.getSubSetDef().getSrcTimingTypeID());
      // The timing dialog and the define frame are then left through their own buttons, and the
      // frame is awaited closed.
      press(timing, NavStringPool.get(69));
      press(define, ReplStringPool.get(9));
      waitForClose(define);
   }

   @Test
   public void changingASourceWhoseRegistrationIsGoneSaysSo() throws Exception
   {
      Connection c = open("DB2", "SAMPLE");
      Statement s = c.createStatement();
      s.execute("CREATE SCHEMA IF NOT EXISTS ADMIN");
      s.execute("CREATE TABLE ADMIN.GONE (ID INTEGER NOT NULL PRIMARY KEY)");
      s.execute("INSERT INTO ASN.IBMSNAP_REGISTER (SOURCE_OWNER, SOURCE_TABLE, SOURCE_VIEW_QUAL, GLOBAL_RECORD,"
                + " SOURCE_STRUCTURE, SOURCE_CONDENSED, SOURCE_COMPLETE, DISABLE_REFRESH, ARCH_LEVEL)"
                + " VALUES ('ADMIN', 'GONE', 0, 'N', 1, 'Y', 'Y', 0, '0201')");
      c.commit();

      // the source is listed, then its registration goes before Change is chosen
      Database sample = database("SAMPLE");
      ReplicationSourceFolder folder = new ReplicationSourceFolder(sample, NavStringPool.get(124));
      folder.setParentTreeObject(sample);
      Vector sources = folder.getChildren((navigator.NavFilterCriteria)null, null).getObjects();
      ReplicationSource gone = null;
      for (int i = 0; i < sources.size(); i++)
         if (((ReplicationSource)sources.elementAt(i)).getName().equals("GONE"))
            gone = (ReplicationSource)sources.elementAt(i);
      // The registration is deleted after the listing but before Change, so the listed object
      // refers to a row that no longer exists.
      s.execute("DELETE FROM ASN.IBMSNAP_REGISTER WHERE SOURCE_TABLE = 'GONE'");
      s.close();
      c.commit();
      c.close();
      choose(action(gone, DPChgRepSource.class), gone);
      // answerMessage returns the text of the message it closes, and only the DBA1155 code within
      // it is required.
      assertEquals(true, answerMessage(0).contains("DBA1155"));
   }
}
