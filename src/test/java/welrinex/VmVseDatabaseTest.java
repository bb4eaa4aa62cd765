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

import navigator.NavObject;

import org.junit.BeforeClass;
import org.junit.Test;

import standin.State;

/**
 * J44 VM/VSE databases: the database VMDB of the VM/VSE host VMSYS (node VMNODE, OS type 10) is
 * browsed down to its tables, and a table is dropped with Drop.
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

   @Test
   public void tableIsListedAndDropped() throws Exception
   {
      final Connection c = open("VMNODE", "SQLDS");
      c.createStatement().execute("CREATE SCHEMA IF NOT EXISTS ADMIN");
      c.createStatement().execute("CREATE TABLE ADMIN.ORDERS (ID INTEGER NOT NULL, ITEM VARCHAR(30))");

      DB2System system = system("VMSYS");
      assertTrue(system instanceof VMVSESystem);
      Vector v = new Vector();
      ((VMVSESystem)system).getChildren(v, null, null);
      DRDADbase databases = (DRDADbase)child(v, DRDADbase.class, null);
      v = new Vector();
      databases.getChildren(v, null, null);
      DRDADbase vmdb = (DRDADbase)child(v, DRDADbase.class, null);
      assertEquals("VMDB", vmdb.getName().trim());
      v = new Vector();
      vmdb.getChildren(v, null, null);
      DRDATable tables = (DRDATable)child(v, DRDATable.class, null);
      v = new Vector();
      tables.getChildren(v, null, null);
      final DRDATable orders = (DRDATable)child(v, DRDATable.class, "ORDERS");

      choose((DRDADrop)new DRDATableActions().makeActions(0)[2], orders);
      Window confirm = waitForWindow(DropRemoveDialog.class);
      pressCommand(confirm, "OK");
      waitFor(() -> Boolean.valueOf(!exists(c, "ORDERS")));
      c.close();
   }
}
