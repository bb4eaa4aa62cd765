package welrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.DB2System;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.DRDADrop;
import common.DropRemoveDialog;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.DRDANavStringPool;
import navigator.NavObject;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * J44 VM/VSE databases: the database VMDB of the VM/VSE host VMSYS (node VMNODE, OS type 10) is
 * browsed down to its tables, and a table is dropped with Drop; the statistics of a table and a
 * dbspace are updated.
 */
public class VmVseDatabaseTest
{
   /**
    * The VM/VSE host VMSYS: the node VMNODE of OS type 10, whose database VMDB is the database
    * SQLDS of the stand-in's instance VMNODE.
    */
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      State state = state();
      state.setStarted("VMNODE", true);
      NodeDirectoryEntry node = new NodeDirectoryEntry();
      node.setNodeName("VMNODE");
      node.setProtocol((short) 3);
      node.setHostName("localhost");
      node.setInstanceName("VMNODE");
      node.setOSType((short) 10);
      node.setSystemName("VMSYS");
      state.putEntry("nodes", "VMNODE", State.toProperties(node));
      createDatabase("VMNODE", "SQLDS", "VMDB", "VMNODE");
   }

   private static Object child(Vector v, Class type, String name)
   {
      for (int i = 0; i < v.size(); i++)
         if (type.isInstance(v.elementAt(i))
             && (name == null || ((NavObject)v.elementAt(i)).getName().trim().equals(name)))
            return v.elementAt(i);
      throw new AssertionError("no " + type.getName() + " " + name + " in " + v);
   }

   private static boolean exists(Connection c, String table) throws Exception
   {
      ResultSet rs = c.getMetaData().getTables(null, "ADMIN", table, null);
      return rs.next();
   }

   private static Vector children(DB2VSEVMObject o)
   {
      Vector v = new Vector();
      o.getChildren(v, null, null);
      return v;
   }

   /** the database VMDB, reached from the system VMSYS */
   private static DRDADbase vmdb()
   {
      DB2System system = system("VMSYS");
      assertTrue(system instanceof VMVSESystem);
      Vector v = new Vector();
      ((VMVSESystem)system).getChildren(v, null, null);
      DRDADbase databases = (DRDADbase)child(v, DRDADbase.class, null);
      DRDADbase vmdb = (DRDADbase)child(children(databases), DRDADbase.class, null);
      assertEquals("VMDB", vmdb.getName().trim());
      return vmdb;
   }

   /** a table of ADMIN, made in VMDB */
   private static DRDATable table(Connection c, String name) throws Exception
   {
      c.createStatement().execute("CREATE SCHEMA IF NOT EXISTS ADMIN");
      c.createStatement().execute("CREATE TABLE ADMIN." + name + " (ID INTEGER NOT NULL, ITEM VARCHAR(30), QTY INTEGER)");
      DRDATable tables = (DRDATable)child(children(vmdb()), DRDATable.class, null);
      return (DRDATable)child(children(tables), DRDATable.class, name);
   }

   @Test
   public void tableIsListedAndDropped() throws Exception
   {
      final Connection c = open("VMNODE", "SQLDS");
      final DRDATable orders = table(c, "ORDERS");

      choose((DRDADrop)new DRDATableActions().makeActions(0)[2], orders);
      Window confirm = waitForWindow(DropRemoveDialog.class);
      pressCommand(confirm, "OK");
      waitFor(() -> Boolean.valueOf(!exists(c, "ORDERS")));
      c.close();
   }

   /** the message window the job ends with shows the success text */
   private static void assertSucceeded() throws Exception
   {
      String text = answerMessage(0);
      assertTrue(text, text.contains(DRDANavStringPool.get(41)));
   }

   /** Update statistics of a table and of a dbspace (OK on their dialogs) show their success text. */
   @Test
   public void statisticsAreUpdated() throws Exception
   {
      Connection c = open("VMNODE", "SQLDS");
      DRDATable parts = table(c, "PARTS");
      c.close();
      choose(action(parts, DRDATableUpdtStat.class), parts);
      press(waitForWindow(DRDATableRunStat.class), DRDANavStringPool.get(71));
      assertSucceeded();

      DRDATabspc dbspaces = (DRDATabspc)child(children(vmdb()), DRDATabspc.class, null);
      DRDATabspc dbspace = (DRDATabspc)child(children(dbspaces), DRDATabspc.class, "USERSPACE1");
      choose(action(dbspace, DRDAUpdtStat.class), dbspace);
      press(waitForWindow(DRDARunStat.class), DRDANavStringPool.get(71));
      assertSucceeded();
   }
}
