package calbefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.FixedTextField;
import common.Retryable;

import java.awt.Window;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;

import navigator.NavFilterCriteria;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J12: an instance is added, changed and removed (its node in the host's node directory follows),
 * and the local instance is stopped and started from its menu.
 */
public class InstanceTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start();
   }

   private static void ok(Window w)
   {
      ProgramFixture.press((AbstractButton) ProgramFixture.find(w, AbstractButton.class, "OK"));
   }

   private static void waitForNode(final String node, final boolean there) throws Exception
   {
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return (ProgramFixture.state().entry("nodes", node) != null) == there;
         }
      });
   }

   private static Instance instanceOfNode(InstanceFolder folder, String node)
   {
      common.GenericObjectVector v = folder.getChildren((NavFilterCriteria) null, (Retryable) null);
      for (int i = 0; i < v.size(); i++)
         if (((Instance) v.elementAt(i)).getInstanceNodeName().trim().equals(node))
            return (Instance) v.elementAt(i);
      return null;
   }

   @Test
   public void anInstanceIsAddedChangedAndRemoved() throws Exception
   {
      DB2System system = ProgramFixture.system();
      final InstanceFolder folder = (InstanceFolder) system.getChildren((NavFilterCriteria) null, (Retryable) null)
                                                           .elementAt(0);
      ProgramFixture.choose(ProgramFixture.action(folder, AddInstance.class), folder);
      final Window add = ProgramFixture.waitForWindow(InstanceInfo.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            java.util.List<java.awt.Component> all = DatabaseConfigurationTest.allOf(add);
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
         }
      });
      ok(add);
      waitForNode("TCPNODE", true);
      Properties entry = ProgramFixture.state().entry("nodes", "TCPNODE");
      assertEquals("3", entry.getProperty("Protocol"));
      assertEquals("localhost", entry.getProperty("HostName"));
      assertEquals("DB2", entry.getProperty("RemoteInstanceName"));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return instanceOfNode(folder, "TCPNODE") != null;
         }
      });
      final Instance added = instanceOfNode(folder, "TCPNODE");

      // change its comment
      ProgramFixture.choose(ProgramFixture.action(added, ChangeInstance.class), added);
      final Window change = ProgramFixture.waitForWindow(InstanceInfo.class);
      ProgramFixture.onEdt(new Runnable()
      {
         public void run()
         {
            int i = 0;
            for (java.awt.Component c : DatabaseConfigurationTest.allOf(change))
               if (c instanceof FixedTextField && i++ == 2)
                  ((FixedTextField) c).setText("second");
         }
      });
      ok(change);
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            Properties e = ProgramFixture.state().entry("nodes", "TCPNODE");
            return e != null && "second".equals(e.getProperty("Comment"));
         }
      });

      // remove it
      ProgramFixture.choose(ProgramFixture.action(added, common.Remove.class), added);
      ok(ProgramFixture.waitForWindow(common.DropRemoveDialog.class));
      waitForNode("TCPNODE", false);
   }

   @Test
   public void theLocalInstanceIsStoppedAndStartedFromItsMenu() throws Exception
   {
      final Instance instance = ProgramFixture.instance();
      assertTrue(ProgramFixture.state().isStarted("DB2"));
      ProgramFixture.choose(ProgramFixture.action(instance, StopInstance.class), instance);
      ok(ProgramFixture.waitForWindow(ConfirmStopDialog.class));
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return !ProgramFixture.state().isStarted("DB2");
         }
      });
      ProgramFixture.choose(ProgramFixture.action(instance, StartInstance.class), instance);
      ProgramFixture.waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return ProgramFixture.state().isStarted("DB2");
         }
      });
   }
}
