/*
 * Adds a remote instance from the system's instance folder, changes its comment, and removes it,
 * checking the host's node directory after each step. The dialogs' FixedTextFields are filled by
 * position, in the order the component walk returns them. The node name generator is checked
 * against a directory where a base name and all its numbered forms are taken. The local instance
 * is stopped and started through its menu, ending in the started state it began with.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.FixedTextField;
import common.Retryable;

import java.awt.Window;
import java.util.Properties;

import navigator.NavFilterCriteria;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * An instance is added, changed and removed (its node in the host's node directory follows),
 * and the local instance is stopped and started from its menu.
 */
public class InstanceTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   private static void waitForNode(final String node, final boolean there) throws Exception
   {
      // Waits until the node's presence in the directory equals there, so one helper serves adding
      // (true) and removing (false).
      waitFor(() -> (state().entry("nodes", node) != null) == there);
   }

   private static Instance instanceOfNode(InstanceFolder folder, String node)
   {
      // Lists the folder's instances with no filter and no retry object. It returns the first
      // whose node name, trimmed so trailing blanks do not stop a match, equals node, or null when
      // none does.
      common.GenericObjectVector v = folder.getChildren((NavFilterCriteria) null, (Retryable) null);
      for (int i = 0; i < v.size(); i++)
         if (((Instance) v.elementAt(i)).getInstanceNodeName().trim().equals(node))
            return (Instance) v.elementAt(i);
      return null;
   }

   @Test
   public void anInstanceIsAddedChangedAndRemoved() throws Exception
   {
      DB2System system = system();
      // The system's first child is taken to be its instance folder.
      final InstanceFolder folder = (InstanceFolder) system.getChildren((NavFilterCriteria) null, (Retryable) null)
                                                           .elementAt(0);
      choose(action(folder, AddInstance.class), folder);
      final Window add = waitForWindow(InstanceInfo.class);
      onEdt(() ->
      {
         // Only the first five FixedTextFields get the values below; any later ones are left as
         // they are.
         java.util.List<java.awt.Component> all = allOf(add);
         int i = 0;
         for (java.awt.Component c : all)
            if (c instanceof FixedTextField)
            {
               // remote instance, node, comment, host name, service name, ...
               String[] values = { "DB2", "TCPNODE", "first", "localhost", "db2c_db2" };
               if (i < values.length)
                  ((FixedTextField) c).setText(values[i]);
               i++;
            }
      });
      press(add, "OK");
      waitForNode("TCPNODE", true);
      Properties entry = state().entry("nodes", "TCPNODE");
      // The entry must carry Protocol 3, plus the host name and remote instance name typed into
      // the dialog.
      assertEquals("3", entry.getProperty("Protocol"));
      assertEquals("localhost", entry.getProperty("HostName"));
      assertEquals("DB2", entry.getProperty("RemoteInstanceName"));
      // The folder is polled too before the new instance is taken from it.
      waitFor(() -> instanceOfNode(folder, "TCPNODE") != null);
      final Instance added = instanceOfNode(folder, "TCPNODE");

      // change its comment
      choose(action(added, ChangeInstance.class), added);
      final Window change = waitForWindow(InstanceInfo.class);
      onEdt(() ->
      {
         int i = 0;
         for (java.awt.Component c : allOf(change))
            if (c instanceof FixedTextField && i++ == 2)
               ((FixedTextField) c).setText("second");
      });
      press(change, "OK");
      waitFor(() ->
      {
         Properties e = state().entry("nodes", "TCPNODE");
         return e != null && "second".equals(e.getProperty("Comment"));
      });

      // remove it
      choose(action(added, common.Remove.class), added);
      press(waitForWindow(common.DropRemoveDialog.class), "OK");
      waitForNode("TCPNODE", false);
   }

   /**
    * Bounded at 60 seconds, so a name search that never ends fails instead of hanging the run.
    */
   @Test(timeout = 60000)
   public void aNodeNameIsGeneratedWhenTheNameAndAllItsNumberedFormsAreTaken() throws Exception
   {
      // 101 names: BUSY, BUSY1 to BUSY99, and GENERAT1.
      String[] taken = new String[101];
      for (int i = 0; i < 100; i++)
         taken[i] = i == 0 ? "BUSY" : "BUSY" + i;
      taken[100] = "GENERAT1";
      for (String name : taken)
      {
         NodeDirectoryEntry node = new NodeDirectoryEntry(NodeDirectoryEntry.INSTANCE_NODE);
         node.setNodeName(name);
         node.setProtocol((short) 3);
         node.setHostName("localhost");
         state().putEntry("nodes", name, State.toProperties(node));
      }
      try
      {
         // With BUSY and its numbered forms to 99 all taken, the generated name is expected to
         // fall back to GENERAT; since GENERAT1 is taken too, GENERAT2 comes next.
         assertEquals("GENERAT2", system().getHost().generateNodeName("BUSY"));
      }
      finally
      {
         // Removed in finally so that the other tests never see the 101 added nodes.
         for (String name : taken)
            state().removeEntry("nodes", name);
      }
   }

   @Test
   public void theLocalInstanceIsStoppedAndStartedFromItsMenu() throws Exception
   {
      final Instance instance = instance();
      // Starts from a started DB2 and ends the same way, after the stop confirmation and then the
      // start.
      assertTrue(state().isStarted("DB2"));
      choose(action(instance, StopInstance.class), instance);
      press(waitForWindow(ConfirmStopDialog.class), "OK");
      waitFor(() -> !state().isStarted("DB2"));
      choose(action(instance, StartInstance.class), instance);
      waitFor(() -> state().isStarted("DB2"));
   }
}
