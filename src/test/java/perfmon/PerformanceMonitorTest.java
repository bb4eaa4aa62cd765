package perfmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static testsupport.ProgramFixture.*;

import calbefen.Database;

import common.Context;
import common.UserInfo;

import java.sql.Connection;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Performance monitor: a database of the tree is monitored with its default profile; the
 * snapshots carry what the host reads from the database (the applications connected to it), and
 * stopping the monitor ends the monitor session.
 */
public class PerformanceMonitorTest
{
   private static Database db;
   private static PMObject sample;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      sample = new PMObject(db, 0);
   }

   /**
    * The monitor controller of the program; a new one once the last monitor session ended.
    */
   static MonitorController controller(PMObject object)
   {
      MonitorController controller = PerfMonObserver.createPerfMonObserver(frame())
         .getMonitorController(object);
      assertNotNull(controller);
      return controller;
   }

   @Test
   public void monitoredDatabaseReportsItsConnectionsUntilStopped() throws Exception
   {
      // an application of the program is connected to SAMPLE
      Connection c = db.getConnection(new Context(null));
      MonitorController controller = controller(sample);
      try
      {
         ProfileIdentifier profile = controller.getDefaultMonitor(sample);
         assertNotNull(profile);
         controller.startMonitor(profile, sample);
         controller.startDataNotifications(profile, sample);
         assertTrue(controller.monitoring(sample));
         assertTrue(profile.isRunning());

         controller.collectSingleSample(sample);
         PMDataRepository data = controller.getPMData(profile, sample);
         SSData connected = data.getPVData(PVID_APPLS_CUR_CONS).getLastSnapshot();
         assertNotNull(connected);
         assertTrue(connected.getValue() >= 1);

         controller.stopDataNotifications(profile, sample);
         controller.stopMonitor(profile, sample);
         assertFalse(controller.monitoring(sample));
         assertFalse(profile.isRunning());
         assertNull(controller.getMonServ(sample.getMonservname()));
      }
      finally
      {
         db.freeConnection(c);
      }
   }

   /** the PV of the applications connected to a database (database.appls_cur_cons) */
   private static final int PVID_APPLS_CUR_CONS = 74;

   @Test
   public void profileCopiedThenRenamedThenDeleted() throws Exception
   {
      MonitorController controller = controller(sample);
      ProfileIdentifier source = controller.getDefaultMonitor(sample);
      MonitorProfile mp = source.getMonitorProfile(0);
      try
      {
         source.saveAs(mp, "COPY1", "a copy");
      }
      finally
      {
         source.releaseMonitor(0);
      }
      ProfileIdentifier saved = controller.getMonitor("COPY1");
      assertNotNull(saved);
      assertEquals(USER, saved.getCreator());

      // copied (422) by a user signed on in lower case: the copy is that user's, as typed
      UserInfo signedOn = (UserInfo) field(calbefen.Host.getSingleInstance(), "toolUser");
      signedOn.setUser(USER.toLowerCase(), "");
      try
      {
         saved.copy("COPY2");
         ProfileIdentifier copy = controller.getMonitor("COPY2");
         assertEquals(USER.toLowerCase(), copy.getCreator());

         copy.rename("COPY3");
         assertNull(controller.getMonitor("COPY2"));
         ProfileIdentifier renamed = controller.getMonitor("COPY3");
         assertNotNull(renamed);

         renamed.delete();
         assertNull(controller.getMonitor("COPY3"));
      }
      finally
      {
         signedOn.setUser(USER, "");
      }
   }

   @Test
   public void monitorSessionTakesOneProfileOnly() throws Exception
   {
      MonitorController controller = controller(sample);
      ProfileIdentifier profile = controller.getDefaultMonitor(sample);
      ProfileIdentifier other = controller.getMonitor(PerfMonConstants.LOCKING_MON);
      assertNotNull(other);
      controller.startMonitor(profile, sample);
      try
      {
         MonServ monserv = controller.getMonServ(sample.getMonservname());
         monserv.startMonitor(other, sample, PerfMonConstants.PM_MONITORING_ALERTS);
         fail("a second profile was taken");
      }
      catch (PerfMonException e)
      {
         assertEquals(PerfMonConstants.PM_MONSERV_ONE_PROF_ONLY, e.getRc());
      }
      finally
      {
         controller.stopMonitor(profile, sample);
      }
   }

   /** An event whose default settings have no color (id 0) is copied with settings of its own. */
   @Test
   public void eventWithDefaultSettingsIsCloned() throws Exception
   {
      EventDesc event = new EventDesc(0);
      event.getGraphSettings();
      EventDesc copy = (EventDesc) event.clone();
      assertNull(copy.getColor());
      assertFalse(copy.isCustomSettings());
      assertTrue(copy.getGraphSettings() != event.getGraphSettings());
   }

   /** A profile made the default of a DCS object's level (7) becomes the default of level 2. */
   @Test
   public void defaultSetForTheDcsLevel() throws Exception
   {
      MonitorController controller = controller(sample);
      ProfileIdentifier before = controller.getMonitor(controller.getDefaultMonitors()[1]);
      controller.setDefaultMonitor(controller.getMonitor(PerfMonConstants.LOCKING_MON), 7);
      try
      {
         assertEquals(PerfMonConstants.LOCKING_MON, controller.getDefaultMonitors()[1]);
      }
      finally
      {
         controller.setDefaultMonitor(before, 2);
      }
   }

   /**
    * Save As in the change monitor window: the saved copy is chosen in the window's monitor name
    * box and becomes the monitor the window changes.
    */
   @Test
   public void saveAsInTheChangeWindowSwitchesToTheCopy() throws Exception
   {
      final ListMonitorsDialog list = ListMonitorsDialog.createListMonitorsDialog(system(), null);
      press((javax.swing.AbstractButton) field(list, "changeButton"));
      final CreateChangeMonitorDialog change = (CreateChangeMonitorDialog) waitForWindow(CreateChangeMonitorDialog.class);
      press((javax.swing.AbstractButton) field(change, "saveAsButton"));
      final SaveAsDialog saveAs = (SaveAsDialog) waitForWindow(SaveAsDialog.class);
      onEdt(() -> ((common.FixedTextField) field(saveAs, "newMonitorName")).setText("SAVEAS1"));
      pressCommand(saveAs, "OK");
      try
      {
         waitFor(() -> "SAVEAS1".equals(((ProfileIdentifier) field(change, "currentProfileID")).getName()));
      }
      finally
      {
         press((javax.swing.AbstractButton) field(change, "cancelButton"));
         waitForClose(change);
         press((javax.swing.AbstractButton) field(list, "closeButton"));
         waitForClose(list);
         controller(sample).getMonitor("SAVEAS1").delete();
      }
   }
}
