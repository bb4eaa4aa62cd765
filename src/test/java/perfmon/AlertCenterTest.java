/*
 * Runs the Alert Center against SAMPLE. A copy of the default monitor profile is saved with a
 * warning action on the connected-applications counter and then started while a connection is
 * held, so one sample crosses the threshold. The test then checks the alert list, the object's
 * icon index and the window's table. Stopping the monitor must empty the list, and the saved
 * profile is deleted at the end.
 */
package perfmon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.Database;

import common.Context;

import java.sql.Connection;
import java.util.Vector;

import navigator.NavigatorRegistry;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Alert Center: a database whose monitor profile has a threshold that the database crosses
 * is listed in the Alert Center's window with the warning icon, and leaves it when its monitor
 * stops.
 */
public class AlertCenterTest
{
   private static Database db;
   private static PMObject sample;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      db = sample();
      sample = new PMObject(db, 0);
      // The Alert Center window is switched to on the event thread, so its table can be showing
      // when it is checked later.
      onEdt(() -> NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.ALERT_CENTER));
   }

   /** database.appls_cur_cons */
   private static final int PVID_APPLS_CUR_CONS = 74;

   @Test
   public void crossedThresholdListsTheDatabase() throws Exception
   {
      MonitorController controller = PerformanceMonitorTest.controller(sample);
      // a profile of the user that warns from one connected application on
      ProfileIdentifier defaults = controller.getDefaultMonitor(sample);
      MonitorProfile mp = defaults.getMonitorProfile(0);
      PVDesc pv = mp.getPVDesc(PVID_APPLS_CUR_CONS);
      PMAction warning = new PMAction(2);
      warning.setEnableFlag(true);
      // A threshold of 1 is crossed once one application is connected; the connection opened below
      // supplies it.
      warning.setThresholdValue(new Float(1));
      warning.setAddToAlertCenterFlag(true);
      warning.setPopUpAlertCenterFlag(false);
      // The action is added only long enough for saveAs to store it in WARN1; finally removes it
      // from the default's description and releases the default.
      pv.addPMAction(warning);
      try
      {
         defaults.saveAs(mp, "WARN1", "");
      }
      finally
      {
         pv.removePMAction(warning);
         defaults.releaseMonitor(0);
      }
      ProfileIdentifier profile = controller.getMonitor("WARN1");
      assertNotNull(profile);

      // This connection is held during monitoring, so the counter is at least 1.
      Connection c = db.getConnection(new Context(null));
      try
      {
         controller.startMonitor(profile, sample);
         controller.collectSingleSample(sample);
         final AlertCenter alertCenter = AlertCenter.getSingleInstance();
         waitFor(() -> alertCenter.getAlerts().size() > 0);
         Vector alerts = alertCenter.getAlerts();
         // Exactly one alert is expected, and it must belong to this PMObject.
         assertEquals(1, alerts.size());
         assertTrue(((AlertCenterDataObject)alerts.elementAt(0)).getPMObject().equals(sample));
         assertEquals(4, sample.getCurrentIconIndex());
         final common.ObjectDataContainer list = alertCenter.getContainer().getTable();
         waitFor(() -> list.isShowing() && list.getRowCount() == 1);

         controller.stopMonitor(profile, sample);
         waitFor(() -> alertCenter.getAlerts().size() == 0);
         assertEquals(2, sample.getCurrentIconIndex());
      }
      finally
      {
         // Cleanup runs even on failure: the connection is freed and WARN1 is deleted.
         db.freeConnection(c);
         profile.delete();
      }
   }
}
