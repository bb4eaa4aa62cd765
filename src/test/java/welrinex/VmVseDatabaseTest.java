package welrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import calbefen.DB2System;

import common.DRDADrop;
import common.DropRemoveDialog;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import navigator.NavObject;

import org.junit.BeforeClass;
import org.junit.Test;

import repl.ReplProgram;

/**
 * J44 VM/VSE databases: the database VMDB of the VM/VSE host VMSYS (node VMNODE, OS type 10) is
 * browsed down to its tables, and a table is dropped with Drop.
 */
public class VmVseDatabaseTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      ReplProgram.start();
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
      final Connection c = ReplProgram.open("VMNODE", "SQLDS");
      c.createStatement().execute("CREATE SCHEMA IF NOT EXISTS ADMIN");
      c.createStatement().execute("CREATE TABLE ADMIN.ORDERS (ID INTEGER NOT NULL, ITEM VARCHAR(30))");

      DB2System system = ReplProgram.system("VMSYS");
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

      final DRDADrop drop = (DRDADrop)new DRDATableActions().makeActions(0)[2];
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            drop.actionPerformed(new ActionEvent(ReplProgram.frame(), ActionEvent.ACTION_PERFORMED, ""), orders,
                                 new NavObject[] { orders }, ReplProgram.frame());
         }
      });
      Window confirm = ReplProgram.waitForWindow(DropRemoveDialog.class);
      ReplProgram.pressCommand(confirm, "OK");
      ReplProgram.waitFor(new Callable<Boolean>()
      {
         public Boolean call() throws Exception
         {
            return Boolean.valueOf(!exists(c, "ORDERS"));
         }
      });
      c.close();
   }
}
