/*
 * Sets up a partitioned instance MPP by writing the host's files directly, then opens its
 * partitions view. In the view, partition 1 is stopped, then partition 0 is stopped in the same
 * view, then partition 1 is started again. After each step the test checks the stored partition
 * state, and at the end the diagnostic log must tell of the stop and start. A final test checks
 * how a partition line is parsed into number, host and display name.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import common.CommonContainer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * The partitions view of a partitioned instance: a partition is stopped and started again,
 * a second is stopped in the same view, and the diagnostic log tells of it.
 */
public class PartitionsTest
{
   /**
    * Set once in startProgram; stays null when no instance has node MPPNODE, and the partition
    * test then fails on it.
    */
   private static Instance partitioned;

   /**
    * The host gets a partitioned instance MPP, with two partitions on this machine, catalogued as
    * the node MPPNODE; the program finds it among the system's instances.
    */
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      State state = state();
      // Marks MPP started, sets key 100 to 4 in its dbm.properties, and lists two partitions in
      // its db2nodes.cfg.
      state.setStarted("MPP", true);
      Properties dbm = new Properties();
      dbm.setProperty("100", "4");
      State.store(dbm, new File(state.instanceFolder("MPP"), "dbm.properties"), "dbm");
      try (FileWriter w = new FileWriter(new File(state.instanceFolder("MPP"), "db2nodes.cfg")))
      {
         // Each line gives number, host and logical port, so this gives partitions 0 and 1 on
         // localhost.
         w.write("0 localhost 0\n1 localhost 1\n");
      }
      Properties node = new Properties();
      node.setProperty("NodeName", "MPPNODE");
      node.setProperty("Protocol", "3");
      node.setProperty("HostName", "localhost");
      node.setProperty("ServiceName", "db2c_mpp");
      node.setProperty("RemoteInstanceName", "MPP");
      node.setProperty("SystemName", state.system("systemName"));
      node.setProperty("OSType", state.system("osType"));
      node.setProperty("NodeType", "4");
      state.putEntry("nodes", "MPPNODE", node);
      // Asked after the node is catalogued, so the new instance is among those listed; if several
      // match, the last one is kept.
      common.GenericObjectVector instances = system().getInstances(true);
      for (int i = 0; i < instances.size(); i++)
         if (((Instance) instances.elementAt(i)).getInstanceNodeName().trim().equals("MPPNODE"))
            partitioned = (Instance) instances.elementAt(i);
   }

   /** chooses an item of the view's menu for its selected partitions */
   private static void menu(final NodesView view, String label)
   {
      // The item only carries the label as the event's source. The event is posted with
      // invokeLater, so the test thread does not wait on the EDT while the view opens a
      // confirmation dialog.
      final JMenuItem item = new JMenuItem(label);
      SwingUtilities.invokeLater(() -> view.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
   }

   private static boolean stopped(String partition)
   {
      // Reads partitions.properties afresh on each call; a partition with no stopped. key counts
      // as running.
      Properties p = State.load(new File(state().instanceFolder("MPP"), "partitions.properties"));
      return Boolean.parseBoolean(p.getProperty("stopped." + partition, "false"));
   }

   @Test
   public void aPartitionIsStoppedAndStartedAndTheLogTellsOfIt() throws Exception
   {
      Instance instance = partitioned;
      assertTrue(instance.isPartitioned());
      choose(action(instance, OpenNodesView.class), instance);
      final NodesView view = (NodesView) waitForWindow(NodesView.class);
      final CommonContainer nodes = (CommonContainer) field(view, "nodeContainer");
      // One row per db2nodes.cfg line; the second row is selected and must be partition 1.
      waitFor(() -> nodes.getTable().getRowCount() == 2);
      onEdt(() -> nodes.setSelectionInterval(1, 1));
      assertEquals("1", ((NodeContainerObject) nodes.getSelectedObjects()[0]).getNodeNumber());

      // The item with string 368 as its label leads to the stop confirmation.
      menu(view, NavStringPool.get(368));
      ConfirmNodeStopDialog confirm = (ConfirmNodeStopDialog) waitForWindow(ConfirmNodeStopDialog.class);
      press((AbstractButton) field(confirm, "ok"));
      waitFor(() -> stopped("1"));
      assertTrue(!stopped("0"));

      // a second Stop in the same view
      onEdt(() -> nodes.setSelectionInterval(0, 0));
      // A second stop in the same view, now for partition 0, must still bring its confirmation and
      // stop it.
      menu(view, NavStringPool.get(368));
      confirm = (ConfirmNodeStopDialog) waitForWindow(ConfirmNodeStopDialog.class);
      press((AbstractButton) field(confirm, "ok"));
      waitFor(() -> stopped("0"));
      onEdt(() -> nodes.setSelectionInterval(1, 1));

      // Partition 1 is selected and started again, while partition 0 stays stopped.
      menu(view, NavStringPool.get(274));
      waitFor(() -> !stopped("1"));

      menu(view, NavStringPool.get(909));
      final DiagnosticLogDialog log = (DiagnosticLogDialog) waitForWindow(DiagnosticLogDialog.class);
      String text = ((JTextArea) field(log, "infoArea")).getText();
      // The log must report both the stop and the later start of partition 1.
      assertTrue(text, text.indexOf("Stopped partition(s) [1]") >= 0);
      assertTrue(text, text.indexOf("Started partition(s) [1]") >= 0);
      onEdt(() ->
      {
         log.dispose();
         // Both windows are closed on the EDT so later tests start without them.
         view.shutdown();
      });
   }

   @Test
   public void aPartitionIsNamedByItsNumberAndShortHostName()
   {
      // The line holds number, host name and port; the short host name keeps only the part before
      // the first dot, giving 3(hosta).
      NodeObject node = new NodeObject("3 hosta.example.com 1", null);
      assertEquals("3", node.getNodeNumber());
      assertEquals("hosta.example.com", node.getHostName());
      assertEquals("3(hosta)", node.getNodeNumberAndHostName());
   }
}
