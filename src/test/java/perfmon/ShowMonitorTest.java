package perfmon;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import calbefen.Database;

import common.CommonContainer;

import java.util.Vector;

import org.junit.Test;

/**
 * Show monitor activity from the database's menu: Select All on its details list (one counter at a
 * time) makes that counter the monitor's selected one, once.
 */
public class ShowMonitorTest
{
   @Test
   public void selectAllChoosesOneCounterOfTheMonitor() throws Exception
   {
      Database db = sample();
      choose(action(db, ShowMonitorActivity.class), db);
      final ShowMonitor monitor = (ShowMonitor) waitForWindow(ShowMonitor.class);
      final CommonContainer counters = (CommonContainer) field(field(monitor, "detailsPage"), "dataContainer");
      waitFor(() -> counters.getTable().getRowCount() > 1);
      onEdt(() -> counters.selectAll());
      onEdt(() ->
      {
         Vector chosen = monitor.getSelectedPVs();
         assertEquals(1, chosen.size());
         assertEquals(((PVContainerRow) counters.getSelectedObjects()[0]).getPVDescription(), chosen.elementAt(0));
         monitor.dispose();
      });
   }

   /**
    * Choosing one counter and then another leaves each color field of the graph settings one
    * click listener, so a click opens one color window.
    */
   @Test
   public void colorFieldsKeepOneClickListenerAcrossCounters() throws Exception
   {
      Database db = sample();
      choose(action(db, ShowMonitorActivity.class), db);
      final ShowMonitor monitor = (ShowMonitor) waitForWindow(ShowMonitor.class);
      final CommonContainer counters = (CommonContainer) field(field(monitor, "detailsPage"), "dataContainer");
      waitFor(() -> counters.getTable().getRowCount() > 1);
      onEdt(() ->
      {
         counters.getTable().setRowSelectionInterval(0, 0);
         counters.getTable().setRowSelectionInterval(1, 1);
         GraphSettingsPanel settings = monitor.getGraphSettingsPanel();
         java.awt.Component color = ((java.awt.Component[]) field(settings, "colorChoice"))[0];
         assertEquals(1, java.util.Arrays.asList(color.getMouseListeners()).stream().filter(l -> l == settings).count());
         monitor.dispose();
      });
   }

   /** The zone labels of the thresholds page lie on the light gray panel that was asked for. */
   @Test
   public void thresholdsPanelHasItsLightGrayBackground() throws Exception
   {
      Database db = sample();
      choose(action(db, ShowMonitorActivity.class), db);
      final ShowMonitor monitor = (ShowMonitor) waitForWindow(ShowMonitor.class);
      onEdt(() ->
      {
         Object zones = field(field(monitor.getThresholdsScreen(), "sampleGraph"), "thresholdsAndZones");
         java.awt.Component labels = (java.awt.Component) field(field(zones, "thresholdsPanel"), "borderPanel");
         assertEquals(java.awt.Color.lightGray, labels.getBackground());
         monitor.dispose();
      });
   }

   /** A historic zones chart launched for a counter and an event shows that counter's line and the event's marker. */
   @Test
   public void historicZonesChartShowsTheLaunchCounterAndEvent() throws Exception
   {
      Database db = sample();
      choose(action(db, ShowMonitorActivity.class), db);
      final ShowMonitor monitor = (ShowMonitor) waitForWindow(ShowMonitor.class);
      waitFor(() -> monitor.getCurrentProfile() != null);
      onEdt(() ->
      {
         PVDesc counter = (PVDesc) monitor.getCurrentProfile().getListOfPVs().elementAt(0);
         EventDesc event = (EventDesc) monitor.getCurrentProfile().getListOfEvents().nextElement();
         ZonesPanel chart = new ZonesPanel(monitor.getThresholdsScreen(), monitor, counter, event, 100, 1000, null, false);
         assertEquals(2, chart.getGraphSettings().getNumberOfOverlays());
         monitor.dispose();
      });
   }

   /**
    * Save As chosen from the monitor popup (which holds separators before it) opens the save-as
    * window, as the menu bar's Save As does.
    */
   @Test
   public void saveAsFromTheMonitorPopupOpensTheSaveAsWindow() throws Exception
   {
      Database db = sample();
      choose(action(db, ShowMonitorActivity.class), db);
      final ShowMonitor monitor = (ShowMonitor) waitForWindow(ShowMonitor.class);
      javax.swing.JPopupMenu popup = (javax.swing.JPopupMenu) field(field(monitor, "menuBar"), "monitorPopup");
      press((javax.swing.AbstractButton) find(popup, javax.swing.JMenuItem.class, ShowMonitorMenu.saveAs));
      final java.awt.Window saveAs = waitForWindow(SaveAsDialog.class);
      pressCommand(saveAs, "Cancel");
      waitForClose(saveAs);
      onEdt(() -> monitor.dispose());
   }

   /**
    * Stop answered with No leaves the monitor running and the window still hearing its data.
    */
   @Test
   public void stopAnsweredNoKeepsTheWindowObservingItsData() throws Exception
   {
      Database db = sample();
      choose(action(db, ShowMonitorActivity.class), db);
      final ShowMonitor monitor = (ShowMonitor) waitForWindow(ShowMonitor.class);
      waitFor(() -> field(monitor, "currentPMData") != null);
      final java.util.Observable data = (java.util.Observable) field(monitor, "currentPMData");
      final int observers = data.countObservers();
      press((javax.swing.AbstractButton) field(field(monitor, "menuBar"), "startStopMenuItem"));
      answerMessage(1);
      waitFor(() -> data.countObservers() == observers);
      onEdt(() -> monitor.dispose());
   }
}
