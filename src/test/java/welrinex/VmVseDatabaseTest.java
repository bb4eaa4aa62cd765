/*
 * Drives the navigator's VM/VSE objects against a host whose catalogue the test builds once for
 * the class. Each test reaches its objects by walking getChildren from the system through folder
 * objects, each folder being the first child of its type. It then runs an action through choose,
 * answers the action's dialog, and checks the outcome. The check uses either a JDBC connection to
 * SQLDS or the success text of the final message. The tests share the host state, so any extra
 * catalogue entry is removed again.
 */
package welrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.DB2System;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.Context;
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
 * VM/VSE databases: the database VMDB of the VM/VSE host VMSYS (node VMNODE, OS type 10) is
 * browsed down to its tables, and a table is dropped with Drop; an index on two columns is made,
 * reorganized and dropped, a package is rebound, and the statistics of a table and a dbspace are
 * updated.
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
      putNode("VMNODE", "VMNODE");
      createDatabase("VMNODE", "SQLDS", "VMDB", "VMNODE");
   }

   /** Catalogues a node of VMSYS under the instance name given. */
   private static void putNode(String name, String instance) throws Exception
   {
      NodeDirectoryEntry node = new NodeDirectoryEntry();
      node.setNodeName(name);
      node.setProtocol((short) 3);
      node.setHostName("localhost");
      node.setInstanceName(instance);
      node.setOSType((short) 10);
      node.setSystemName("VMSYS");
      // The entry is kept in the host state as properties under nodes, keyed by node name;
      // removeEntry with that name takes it out again.
      state().putEntry("nodes", name, State.toProperties(node));
   }

   /**
    * Returns the first element of the type, or with a name the first whose trimmed name equals it.
    * It fails with an AssertionError that lists the vector when nothing matches.
    */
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
      // Only schema ADMIN is searched and the name is matched as given, so pass it in upper case,
      // as the unquoted CREATE TABLE stores it.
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
      // The first DRDADbase child of the system is a folder, and the first DRDADbase child of that
      // folder is the database itself, checked by name below.
      DRDADbase databases = (DRDADbase)child(v, DRDADbase.class, null);
      DRDADbase vmdb = (DRDADbase)child(children(databases), DRDADbase.class, null);
      assertEquals("VMDB", vmdb.getName().trim());
      return vmdb;
   }

   /** a table of ADMIN, made in VMDB */
   private static DRDATable table(Connection c, String name) throws Exception
   {
      // IF NOT EXISTS lets every test call this, but CREATE TABLE has none, so each test uses its
      // own table name (ORDERS, STOCK, PARTS); a second call with one name fails.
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

      // The table action at index 2 is used as DRDADrop, and nothing is dropped until OK is
      // pressed on the confirmation dialog.
      choose((DRDADrop)new DRDATableActions().makeActions(0)[2], orders);
      Window confirm = waitForWindow(DropRemoveDialog.class);
      pressCommand(confirm, "OK");
      // The check is passed to waitFor instead of being made once, since the drop may finish after
      // OK returns.
      waitFor(() -> Boolean.valueOf(!exists(c, "ORDERS")));
      c.close();
   }

   /** the message window the job ends with shows the success text */
   private static void assertSucceeded() throws Exception
   {
      // The test checks only that the message contains the success string, so other text around it
      // does not matter.
      String text = answerMessage(0);
      assertTrue(text, text.contains(DRDANavStringPool.get(41)));
   }

   /** An index on two columns is made, reorganized (OK on its dialog) and dropped. */
   @Test
   public void indexIsCreatedReorganizedAndDropped() throws Exception
   {
      final Connection c = open("VMNODE", "SQLDS");
      table(c, "STOCK");
      DRDADbase vmdb = vmdb();
      DRDAIndex indexes = (DRDAIndex)child(children(vmdb), DRDAIndex.class, null);
      // as the create index window makes it: a new index under the folder
      DRDAIndex made = new DRDAIndex(vmdb, "");
      made.setParentTreeObject(indexes);
      made.setName("STOCKIX");
      made.setSchemaName("ADMIN");
      made.setTabSchemaName("ADMIN");
      made.setTabName("STOCK");
      made.setColNames("+ITEM+QTY");
      made.setPctFree((short)10);
      Context context = made.create(null, null);
      // The exception is turned into the failure message so a failed create shows its cause.
      assertTrue(String.valueOf(context.getException()), !context.hasError());

      // The index is looked up again from the folder so the actions run on the object the
      // navigator lists, not on the one built above.
      final DRDAIndex index = (DRDAIndex)child(children(indexes), DRDAIndex.class, "STOCKIX");
      choose(action(index, DRDAIndexReorg.class), index);
      press(waitForWindow(DRDAIndexReorgDialog.class), DRDANavStringPool.get(71));
      assertSucceeded();

      choose(action(index, DRDADrop.class), index);
      pressCommand(waitForWindow(DropRemoveDialog.class), "OK");
      // Success is read from INFORMATION_SCHEMA.INDEXES: the query must return no row named
      // STOCKIX.
      waitFor(() -> Boolean.valueOf(!c.createStatement().executeQuery("SELECT 1 FROM INFORMATION_SCHEMA.INDEXES"
                                                                     + " WHERE INDEX_NAME = 'STOCKIX'").next()));
      c.close();
   }

   /** The package of a routine of VMDB is rebound from its menu. */
   @Test
   public void packageIsRebound() throws Exception
   {
      Connection c = open("VMNODE", "SQLDS");
      c.createStatement().execute("CREATE SCHEMA IF NOT EXISTS ADMIN");
      // The alias to java.lang.Math.sqrt is the routine whose package ROOT is then found under the
      // applications and packages folders.
      c.createStatement().execute("CREATE ALIAS ADMIN.ROOT FOR 'java.lang.Math.sqrt'");
      c.close();
      DRDAAppObj applications = (DRDAAppObj)child(children(vmdb()), DRDAAppObj.class, null);
      DRDAPackage packages = (DRDAPackage)child(children(applications), DRDAPackage.class, null);
      DRDAPackage root = (DRDAPackage)child(children(packages), DRDAPackage.class, "ROOT");
      choose(action(root, DRDAPackageRebind.class), root);
      assertSucceeded();
   }

   /**
    * A second node of VMSYS, catalogued with an instance name other than its node name, gives no
    * databases; VMDB of VMNODE is still listed.
    */
   @Test
   public void databasesListedPastANodeWithoutDirectory() throws Exception
   {
      putNode("VMNODE2", "VMREMOTE");
      try
      {
         // vmdb throws an AssertionError when VMDB is missing, so returning normally is the whole
         // check.
         vmdb();
      }
      finally
      {
         // The entry is removed in finally so the class's other tests see VMNODE alone even if
         // this one fails.
         state().removeEntry("nodes", "VMNODE2");
      }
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
      // USERSPACE1 is not made here; the test relies on the host listing it.
      DRDATabspc dbspace = (DRDATabspc)child(children(dbspaces), DRDATabspc.class, "USERSPACE1");
      choose(action(dbspace, DRDAUpdtStat.class), dbspace);
      press(waitForWindow(DRDARunStat.class), DRDANavStringPool.get(71));
      assertSucceeded();
   }
}
