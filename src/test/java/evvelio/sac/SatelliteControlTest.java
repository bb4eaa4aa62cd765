/*
 * Runs the satellite administration parts of the program against SATCTLDB, a database created once
 * before all cases and shared through the static field control. Cases create groups, success
 * codes, satellites, scripts and batches through the program's own classes or by plain SQL, then
 * check the SATADMIN rows from a separate JDBC connection or check the state of the windows.
 * Window work is posted to the event thread with invokeLater or onEdt while the test thread waits
 * for windows and answers message boxes through the fixture helpers. The last four cases share
 * closeWindow, hideSatadmin and request, and every schema rename is undone in a finally block.
 */
package evvelio.sac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.Database;

import com.ibm.db2.tools.common.ResultProcessor;

import common.ComboBox;
import common.CommonContainer;
import common.GenericObjectVector;
import common.ListBox;
import common.ObjectDataInterface;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import navigator.NavAction;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Satellite administration: SATCTLDB (made here in the stand-in) is found as a satellite
 * control database, and a group and a success code made there land in its SATADMIN tables; groups
 * are listed and removed.
 */
public class SatelliteControlTest
{
   /**
    * Shared by every case, so cases that add groups or satellites delete them again; otherwise the
    * group count asserted in groupAndSuccessCodeAreKept would see their rows.
    */
   private static Database control;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      // The program has to be running before createDatabase, and the database has to exist before
      // database() can return it.
      start();
      createDatabase("SATCTLDB");
      control = database("SATCTLDB");
   }

   @Test
   public void controlDatabaseIsFound()
   {
      assertTrue(control.isSatelliteControlDB());
      assertTrue(new ControlDatabase(control).isValidSatCtlDB());
      assertTrue(ControlDatabase.getControlDatabases(frame()).contains(control));
      // SAMPLE is an ordinary database, so it gives the negative case for the validity check.
      assertTrue(!new ControlDatabase(database("SAMPLE")).isValidSatCtlDB());
   }

   @Test
   public void groupAndSuccessCodeAreKept() throws Exception
   {
      Group group = new Group(control, 0, "BRANCHES", -1);
      group.setDescription("");
      assertTrue(group.create().apiOk());

      SuccessCode code = new SuccessCode(control, "LOWRC");
      code.setDescription("");
      Vector relations = new Vector();
      // A single relation of operator "<" and code 8, which getRelationships later shows joined as
      // "<8".
      relations.addElement(new SuccessRelation(control, "LOWRC", "<", 8));
      code.setSuccessRelations(relations);
      assertTrue(code.create().apiOk());

      Vector codes = SuccessCode.getSuccessCodes(control, new Vector());
      assertEquals(1, codes.size());
      // trim() lets the comparison ignore any padding around the stored ID.
      assertEquals("LOWRC", ((SuccessCode)codes.elementAt(0)).getID().trim());
      assertEquals("<8", ((SuccessCode)codes.elementAt(0)).getRelationships());

      // A connection of its own shows that the rows are visible outside the program's connection
      // and not only inside its open work.
      Connection c = open("DB2", "SATCTLDB");
      ResultSet rs = c.createStatement().executeQuery("SELECT ID, NAME FROM SATADMIN.GROUPS");
      assertTrue(rs.next());
      assertEquals("BRANCHES", rs.getString(2));
      // The ID that create() gave the group must be the one written to the table.
      assertEquals(group.getID(), rs.getInt(1));
      c.close();

      // a second group is listed with the first, and removed (its statements name the column GROUP)
      final Group depots = new Group(control, 0, "DEPOTS", -1);
      depots.setDescription("");
      assertTrue(depots.create().apiOk());
      assertEquals(2, Group.getGroups(control, new Vector(), null, "").size());
      // delete() shows message boxes that wait for an answer, so it runs on another thread while
      // this one answers button 0 for SAT0003 and then for SAT3004; join() makes sure the removal
      // has finished before the groups are listed again.
      Thread removal = new Thread(() -> depots.delete());
      removal.start();
      assertTrue(answerMessage(0).indexOf("SAT0003") >= 0);
      assertTrue(answerMessage(0).indexOf("SAT3004") >= 0);
      removal.join();
      Vector groups = Group.getGroups(control, new Vector(), null, "");
      assertEquals(1, groups.size());
      assertEquals("BRANCHES", ((Group)groups.elementAt(0)).getName());
   }

   @Test
   public void workAfterAGroupChangeIsCommitted() throws Exception
   {
      Group stores = new Group(control, 0, "STORES", -1);
      stores.setDescription("");
      assertTrue(stores.create().apiOk());
      // Renames STORES to SHOPS, so the later query looks for SHOPS and not STORES.
      assertTrue(stores.replace("SHOPS", "", -1).apiOk());
      // the next job on the pooled connection: its row is seen from another connection
      Group kiosks = new Group(control, 0, "KIOSKS", -1);
      kiosks.setDescription("");
      assertTrue(kiosks.create().apiOk());

      // Both the renamed row and the one created after it must show up here, ordered by name as
      // KIOSKS then SHOPS.
      Connection c = open("DB2", "SATCTLDB");
      ResultSet rs = c.createStatement().executeQuery(
         "SELECT NAME FROM SATADMIN.GROUPS WHERE NAME IN ('SHOPS', 'KIOSKS') ORDER BY NAME");
      assertTrue(rs.next());
      assertEquals("KIOSKS", rs.getString(1));
      assertTrue(rs.next());
      assertEquals("SHOPS", rs.getString(1));
      // Removes both rows so that other cases counting groups do not see them.
      c.createStatement().execute("DELETE FROM SATADMIN.GROUPS WHERE NAME IN ('SHOPS', 'KIOSKS')");
      c.close();
   }

   @Test
   public void satellitesOfSeveralGroupsAreDisabledAtOnce() throws Exception
   {
      Group north = new Group(control, 0, "NORTH", -1);
      north.setDescription("");
      assertTrue(north.create().apiOk());
      Group south = new Group(control, 0, "SOUTH", -1);
      south.setDescription("");
      assertTrue(south.create().apiOk());
      Connection c = open("DB2", "SATCTLDB");
      // GROUP is quoted because it is a reserved word in SQL; both satellites start with ENABLED
      // set to 'Y'.
      String columns = "INSERT INTO SATADMIN.SATELLITES (ID, \"GROUP\", ONLINE, ENABLED, FAILED, TYPE, SYNC_STATE,"
                       + " BATCH_MODE, PASSWORD_CHANGED) VALUES ";
      c.createStatement().execute(columns + "('N1', " + north.getID() + ", 'N', 'Y', 'N', 'P', 'N', 'P', 'N')");
      c.createStatement().execute(columns + "('S1', " + south.getID() + ", 'N', 'Y', 'N', 'P', 'N', 'P', 'N')");

      // the menu of two selected groups
      final NavAction disable = north.getPopupActions(new ObjectDataInterface[] { north, south })[3];
      // The action opens a modal dialog, so it is posted to the event thread while this thread
      // waits for the dialog and presses OK.
      SwingUtilities.invokeLater(() -> disable.actionPerformed(new ActionEvent(frame(), ActionEvent.ACTION_PERFORMED, "")));
      Window dialog = waitForWindow(EnableDisableAllDialog.class);
      pressCommand(dialog, "OK");
      waitForClose(dialog);

      // A count of 2 means the one action reached the satellites of NORTH and SOUTH.
      ResultSet rs = c.createStatement().executeQuery("SELECT COUNT(*) FROM SATADMIN.SATELLITES WHERE ENABLED = 'N'");
      assertTrue(rs.next());
      assertEquals(2, rs.getInt(1));
      c.createStatement().execute("DELETE FROM SATADMIN.SATELLITES WHERE ID IN ('N1', 'S1')");
      c.createStatement().execute("DELETE FROM SATADMIN.GROUPS WHERE NAME IN ('NORTH', 'SOUTH')");
      c.close();
   }

   /**
    * The control database picker lists only control databases, and choosing one leaves the
    * instance's other databases in the navigator's list of them.
    */
   @Test
   public void pickingTheControlDatabaseKeepsTheOtherDatabases() throws Exception
   {
      // Makes sure a satellite window exists, because the picker below is given
      // SatelliteAdminCenter.getInstance() as its owner.
      onEdt(() -> SatelliteAdminCenter.getSingleInstance(frame()));
      // One-element array, so the callback lambda can hand the chosen object back to the test
      // thread.
      final Object[] chosen = new Object[1];
      SwingUtilities.invokeLater(() -> new ServerTargetSelectionDialog((source, result) -> chosen[0] = result,
         SatelliteAdminCenter.getInstance(), ServerTargetSelectionDialog.SATCTLDB_MODE));
      final Window picker = waitForWindow(ServerTargetSelectionDialog.class);
      onEdt(() ->
      {
         ListBox systems = (ListBox)field(picker, "systemsLB");
         systems.getList().setSelectedValue(system().getName(), false);
         ListBox instances = (ListBox)field(picker, "instancesLB");
         instances.getList().setSelectedValue(instance().getName(), false);
         ListBox databases = (ListBox)field(picker, "databasesLB");
         // SAMPLE is on the same instance, yet only SATCTLDB is offered in SATCTLDB_MODE.
         assertEquals("[SATCTLDB]", Arrays.asList(databases.getItems()).toString());
         databases.select(0);
      });
      pressCommand(picker, "OK");
      waitForClose(picker);
      assertEquals(control, chosen[0]);
      Vector aliases = new Vector();
      GenericObjectVector dbs = instance().getDatabases(false);
      for (int i = 0; i < dbs.size(); i++)
         aliases.addElement(((Database)dbs.elementAt(i)).getAlias().trim());
      // The list of aliases is the failure message, so a failure shows what was left.
      assertTrue(aliases.toString(), aliases.contains("SAMPLE"));
   }

   /** A script added to a test batch being edited becomes a step of that batch. */
   @Test
   public void aScriptAddedToATestBatchIsItsStep() throws Exception
   {
      Connection c = open("DB2", "SATCTLDB");
      // Script 41 and batch TRIAL are inserted directly; BatchDialog opens TRIAL for editing.
      c.createStatement().execute("INSERT INTO SATADMIN.SCRIPTS (ID, FILENAME, PARAMETERIZED, TYPE, STATEMNT_TERM_CHAR) VALUES (41, 'load.sql', 'N', 'D', ';')");
      c.createStatement().execute("INSERT INTO SATADMIN.BATCHES (ID, MOD_LEVEL, TYPE, MODE) VALUES ('TRIAL', 0, 'T', 'U')");
      final Batch trial = (Batch)Batch.getBatches(control, "ID = 'TRIAL'").elementAt(0);
      SwingUtilities.invokeLater(() -> new BatchDialog(trial, true));
      Window dialog = waitForWindow(BatchDialog.class);
      final BatchPanel panel = (BatchPanel)find(dialog, EditBatchPanel.class, null);
      press((JButton)field(panel, "addPB"));
      final Window add = waitForWindow(ContainerSloshBucketDialog.class);
      // Moves every listed script to the chosen side before OK adds them to the batch.
      onEdt(() -> ((JButton)field(add, "moveAllRightPB")).doClick());
      pressCommand(add, "OK");
      onEdt(() ->
      {
         assertEquals(1, panel.getStepVector().size());
         assertEquals("TRIAL", ((BatchStep)panel.getStepVector().elementAt(0)).getBatchID());
      });
      waitForClose(add);
      // Cancel leaves the batch unsaved, and the rows inserted above are deleted afterwards.
      pressCommand(dialog, "Cancel");
      waitForClose(dialog);
      c.createStatement().execute("DELETE FROM SATADMIN.BATCHES WHERE ID = 'TRIAL'");
      c.createStatement().execute("DELETE FROM SATADMIN.SCRIPTS WHERE ID = 41");
      c.close();
   }

   /** Removing the last three of four relations of a success code leaves the first. */
   @Test
   public void removingSelectedRelationsLeavesTheOthers() throws Exception
   {
      // The cast picks the constructor that takes a ResultProcessor.
      SwingUtilities.invokeLater(() -> new SuccessCodeDialog(control, (ResultProcessor)null));
      final Window dialog = waitForWindow(SuccessCodeDialog.class);
      onEdt(() ->
      {
         ScriptDialogSuccessCodePage page = (ScriptDialogSuccessCodePage)find((Container)dialog, ScriptDialogSuccessCodePage.class, null);
         // Adds relations with codes 0, 1, 2 and 3, in that order.
         for (int code = 0; code < 4; code++)
         {
            ((JTextField)field(page, "codeTF")).setText(Integer.toString(code));
            ((JButton)field(page, "addPB")).doClick();
         }
         CommonContainer relations = (CommonContainer)field(page, "codeContainer");
         // Selects positions 1 to 3, so only the relation with code 0 at position 0 is meant to
         // stay.
         relations.setSelectionInterval(1, 3);
         ((JButton)field(page, "removePB")).doClick();
         assertEquals(1, relations.getAllObjects().size());
         assertEquals(0, ((SuccessRelation)relations.getAllObjects().elementAt(0)).getCode());
      });
      pressCommand(dialog, "Cancel");
      waitForClose(dialog);
   }

   /** A closed satellite window, once collected, leaves the window opened after it in place. */
   @Test
   public void collectingAClosedWindowKeepsTheNewOne() throws Exception
   {
      // A weak reference, so the test itself does not keep the closed window reachable.
      final WeakReference[] closed = new WeakReference[1];
      onEdt(() ->
      {
         for (int i = 0; i < 2; i++) // the first pass closes a window another case left open
         {
            // Each pass takes the current window and closes it; after the second pass closed[0]
            // refers to the window closed last.
            closed[0] = new WeakReference(SatelliteAdminCenter.getSingleInstance(frame()));
            ((Window)closed[0].get()).dispatchEvent(new WindowEvent((Window)closed[0].get(), WindowEvent.WINDOW_CLOSING));
         }
         SatelliteAdminCenter.getSingleInstance(frame());
      });
      SatelliteAdminCenter opened = SatelliteAdminCenter.getInstance();
      // Keeps collecting until the closed window is gone, so anything it does when collected has
      // had a chance to run.
      waitFor(() ->
      {
         System.gc();
         System.runFinalization();
         return closed[0].get() == null;
      });
      // Runs pending finalizers once more before checking that the window opened after it is still
      // the current one.
      System.runFinalization();
      assertSame(opened, SatelliteAdminCenter.getInstance());
   }

   /** A window asked for a control database that proves invalid closes again. */
   @Test
   public void aWindowForAnInvalidControlDatabaseCloses() throws Exception
   {
      // Closing any open window first means request() builds a new one, which checks the control
      // database while SATADMIN is hidden.
      closeWindow();
      hideSatadmin(true);
      try
      {
         // The SAT4000 message is answered inside request(), and afterwards neither a window nor
         // an open SatelliteAdminCenter may remain.
         assertEquals(null, request(control, true));
         assertEquals(null, findWindow(SatelliteAdminCenter.class));
      }
      finally
      {
         hideSatadmin(false);
      }
   }

   /** A window whose every control database proved invalid, asked for one again, gives none. */
   @Test
   public void askingAnEmptiedWindowForADatabaseGivesNone() throws Exception
   {
      closeWindow();
      hideSatadmin(true);
      try
      {
         request(null, true); // its only control database is dropped from its list
         // With invalid false no message is expected, since the window no longer has a control
         // database to check.
         assertEquals(null, request(control, false));
      }
      finally
      {
         hideSatadmin(false);
      }
   }

   /** A window's shown control database that proves invalid when asked for again leaves it empty. */
   @Test
   public void theShownControlDatabaseProvingInvalidEmptiesTheList() throws Exception
   {
      closeWindow();
      // Opens the window while the schema is still visible, so SATCTLDB becomes its shown control
      // database before it is hidden.
      request(null, false);
      hideSatadmin(true);
      try
      {
         assertEquals(null, request(control, true));
      }
      finally
      {
         hideSatadmin(false);
      }
   }

   /** Refreshing a window once no control database is found any more leaves its list empty. */
   @Test
   public void refreshingWithNoControlDatabaseEmptiesTheList() throws Exception
   {
      closeWindow();
      request(null, false);
      // The database stops counting as a control database without any schema change; the finally
      // block restores the flag and closes the window.
      control.setIsSAT(false);
      try
      {
         onEdt(() ->
         {
            SatelliteAdminCenter sac = SatelliteAdminCenter.getInstance();
            sac.refreshSATCTLDBlist();
            assertEquals(0, ((ComboBox)field(sac, "databaseComboBox")).getItemCount());
         });
      }
      finally
      {
         control.setIsSAT(true);
         closeWindow();
      }
   }

   /**
    * Closes the current satellite window by sending it WINDOW_CLOSING on the event thread, and
    * does nothing when no window is open.
    */
   private static void closeWindow() throws Exception
   {
      onEdt(() ->
      {
         Window w = SatelliteAdminCenter.getInstance();
         if (w != null)
            w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
      });
   }

   /** takes the satellite tables' schema out of SATCTLDB's sight (or brings it back) */
   private static void hideSatadmin(boolean hide) throws Exception
   {
      Connection c = open("DB2", "SATCTLDB");
      // Renaming the schema hides every SATADMIN table at once; the opposite rename restores them
      // under their old names.
      c.createStatement().execute(hide ? "ALTER SCHEMA SATADMIN RENAME TO SATHIDDEN" : "ALTER SCHEMA SATHIDDEN RENAME TO SATADMIN");
      c.close();
   }

   /**
    * Asks for the satellite window (of the database, or of none when db is null) on the event
    * thread, answering the message of an invalid control database when one is expected; returns
    * the window, or what was thrown.
    */
   private static Object request(final Database db, boolean invalid) throws Exception
   {
      // A private marker, so waitFor can tell a call that has not finished yet from one that
      // returned null.
      final Object none = new Object();
      final Object[] got = { none };
      SwingUtilities.invokeLater(() ->
      {
         try
         {
            got[0] = db == null ? SatelliteAdminCenter.getSingleInstance(frame()) : SatelliteAdminCenter.getSingleInstance(frame(), db);
         }
         catch (RuntimeException e)
         {
            // An exception is returned as the result, so a case can assert on it instead of losing
            // it on the event thread.
            got[0] = e;
         }
      });
      // The message is answered from this thread while the event thread waits inside
      // getSingleInstance.
      if (invalid)
         assertTrue(answerMessage(0).indexOf("SAT4000") >= 0);
      waitFor(() -> got[0] != none);
      return got[0];
   }
}
