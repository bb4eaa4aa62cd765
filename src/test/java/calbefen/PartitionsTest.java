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
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ProgramFixture.start(new ProgramFixture.Preparation()
      {
         public void prepare(State state) throws Exception
         {
            // the instance DB2 becomes partitioned, with two partitions on this machine
            Properties dbm = state.instanceConfiguration("DB2");
            dbm.setProperty("100", "4");
            State.store(dbm, new File(state.instanceFolder("DB2"), "dbm.properties"), "dbm");
            try (FileWriter w = new FileWriter(new File(state.instanceFolder("DB2"), "db2nodes.cfg")))
            {
               w.write("0 localhost 0\n1 localhost 1\n");
            }
         }
      });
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
      Properties p = State.load(new File(ProgramFixture.state().instanceFolder("DB2"), "partitions.properties"));
      return Boolean.parseBoolean(p.getProperty("stopped." + partition, "false"));
   }

   @Test
   public void aPartitionIsStoppedAndStartedAndTheLogTellsOfIt() throws Exception
   {
      Instance instance = ProgramFixture.instance();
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
      DiagnosticLogDialog log = (DiagnosticLogDialog) ProgramFixture.waitForWindow(DiagnosticLogDialog.class);
      String text = ((JTextArea) field(log, "infoArea")).getText();
      assertTrue(text, text.indexOf("Stopped partition(s) [1]") >= 0);
      assertTrue(text, text.indexOf("Started partition(s) [1]") >= 0);
   }
}
