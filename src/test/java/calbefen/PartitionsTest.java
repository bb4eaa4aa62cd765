package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.CommonContainer;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import navigator.NavStringPool;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * J15: the partitions view of a partitioned instance: a partition is stopped and started again,
 * and the diagnostic log tells of it.
 */
public class PartitionsTest
{
   private static Instance partitioned;

   /**
    * The host gets a partitioned instance MPP, with two partitions on this machine, catalogued as
    * the node MPPNODE; the program finds it among the system's instances.
    */
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
      State state = ProgramFixture.state();
      state.setStarted("MPP", true);
      Properties dbm = new Properties();
      dbm.setProperty("100", "4");
      State.store(dbm, new File(state.instanceFolder("MPP"), "dbm.properties"), "dbm");
      try (FileWriter w = new FileWriter(new File(state.instanceFolder("MPP"), "db2nodes.cfg")))
      {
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
      common.GenericObjectVector instances = ProgramFixture.system().getInstances(true);
      for (int i = 0; i < instances.size(); i++)
         if (((Instance) instances.elementAt(i)).getInstanceNodeName().trim().equals("MPPNODE"))
            partitioned = (Instance) instances.elementAt(i);
   }

   private static Object field(Object o, String name) throws Exception
   {
      Field f = o.getClass().getDeclaredField(name);
      f.setAccessible(true);
      return f.get(o);
   }

   /** chooses an item of the view's menu for its selected partitions */
   private static void menu(final NodesView view, String label)
   {
      final JMenuItem item = new JMenuItem(label);
      javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            view.actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
         }
      });
   }

   private static boolean stopped(String partition)
   {
      Properties p = State.load(new File(ProgramFixture.state().instanceFolder("MPP"), "partitions.properties"));
      return Boolean.parseBoolean(p.getProperty("stopped." + partition, "false"));
   }

   @Test
   public void aPartitionIsStoppedAndStartedAndTheLogTellsOfIt() throws Exception
   {
      Instance instance = partitioned;
      assertTrue(instance.isPartitioned());
      ProgramFixture.choose(ProgramFixture.action(instance, OpenNodesView.class), instance);
      final NodesView view = (NodesView) ProgramFixture.waitForWindow(NodesView.class);
      final CommonContainer nodes = (CommonContainer) field(view, "nodeContainer");
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return nodes.getTable().getRowCount() == 2;
         }
      });
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            nodes.setSelectionInterval(1, 1);
         }
      });
      assertEquals("1", ((NodeContainerObject) nodes.getSelectedObjects()[0]).getNodeNumber());

      menu(view, NavStringPool.get(368));
      ConfirmNodeStopDialog confirm = (ConfirmNodeStopDialog) ProgramFixture.waitForWindow(ConfirmNodeStopDialog.class);
      ProgramFixture.press((AbstractButton) field(confirm, "ok"));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return stopped("1");
         }
      });
      assertTrue(!stopped("0"));

      menu(view, NavStringPool.get(274));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return !stopped("1");
         }
      });

      menu(view, NavStringPool.get(909));
      final DiagnosticLogDialog log = (DiagnosticLogDialog) ProgramFixture.waitForWindow(DiagnosticLogDialog.class);
      String text = ((JTextArea) field(log, "infoArea")).getText();
      assertTrue(text, text.indexOf("Stopped partition(s) [1]") >= 0);
      assertTrue(text, text.indexOf("Started partition(s) [1]") >= 0);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            log.dispose();
            view.shutdown();
         }
      });
   }

   @Test
   public void aPartitionIsNamedByItsNumberAndShortHostName()
   {
      NodeObject node = new NodeObject("3 hosta.example.com 1", null);
      assertEquals("3", node.getNodeNumber());
      assertEquals("hosta.example.com", node.getHostName());
      assertEquals("3(hosta)", node.getNodeNumberAndHostName());
   }
}
