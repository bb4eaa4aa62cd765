package repl;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;
import calbefen.LogonHostFrame;

import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.FixedTextField;
import common.FixedTextPwdField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import navigator.NavStringPool;
import navigator.NavigatorFrame;

import standin.State;
import standin.StandInHost;

import unnamed.CC;

/**
 * The program started as a user starts it, signed on as ADMIN, against a stand-in host started
 * here for the tests of repl, evvelio.sac, welrinex and nornetec. The stand-in has the databases
 * SAMPLE and SATCTLDB (the satellite control database) of its instance DB2, and a VM/VSE host:
 * the node VMNODE (OS type 10, system VMSYS) whose database VMDB is the database SQLDS of the
 * stand-in's instance VMNODE. One start serves every test of the run.
 */
public final class ReplProgram
{
   public static final String USER = "ADMIN";
   public static final String PASSWORD = "secret";

   private static StandInHost host;

   private ReplProgram()
   {
   }

   public static synchronized StandInHost start() throws Exception
   {
      if (host != null)
         return host;
      File data = Files.createTempDirectory("repl-standin").toFile();
      host = new StandInHost(data);
      State state = host.getState();
      state.putUser(USER, PASSWORD);
      int port = host.start(0);
      createDatabase("DB2", "SAMPLE", "SAMPLE", "");
      createDatabase("DB2", "SATCTLDB", "SATCTLDB", "");

      // the VM/VSE host: its databases are those of the stand-in's instance VMNODE
      state.setStarted("VMNODE", true);
      NodeDirectoryEntry node = new NodeDirectoryEntry();
      node.setNodeName("VMNODE");
      node.setProtocol((short)3);
      node.setHostName("localhost");
      node.setInstanceName("VMNODE");
      node.setOSType((short)10);
      node.setSystemName("VMSYS");
      state.putEntry("nodes", "VMNODE", State.toProperties(node));
      createDatabase("VMNODE", "SQLDS", "VMDB", "VMNODE");

      // the local driver (jdbc:db2:ALIAS) finds the host through these settings
      System.setProperty("standin.host", "127.0.0.1");
      System.setProperty("standin.port", Integer.toString(port));

      new CC(null, "127.0.0.1", Integer.toString(port), "");
      waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return findWindow(LogonHostFrame.class) != null;
         }
      });
      final Window logon = findWindow(LogonHostFrame.class);
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            ((FixedTextField)find(logon, FixedTextField.class, null)).setText(USER);
            ((FixedTextPwdField)find(logon, FixedTextPwdField.class, null)).setText(PASSWORD);
            ((AbstractButton)find(logon, AbstractButton.class, NavStringPool.get(366))).doClick();
         }
      });
      waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return findWindow(NavigatorFrame.class) != null;
         }
      });
      return host;
   }

   /**
    * Makes a database of an instance of the stand-in and catalogs it (at a node, or locally for
    * node "").
    */
   private static void createDatabase(String instance, String name, String alias, String node) throws Exception
   {
      host.getDatabases().create(instance, name);
      Properties db = new Properties();
      db.setProperty("name", name);
      host.getState().putDatabase(instance, name, db);
      DatabaseDirectoryEntry entry = new DatabaseDirectoryEntry();
      entry.setDBName(name);
      entry.setAlias(alias);
      entry.setType(node.length() == 0 ? DatabaseDirectoryEntry.LOCAL : DatabaseDirectoryEntry.REMOTE);
      entry.setNodeName(node);
      host.getState().putEntry("dbdir", alias, State.toProperties(entry));
   }

   /**
    * An administrator's connection to a database of the stand-in, to look at what a job changed.
    */
   public static Connection open(String instance, String name) throws Exception
   {
      return host.getDatabases().open(instance, name);
   }

   public static NavigatorFrame frame()
   {
      return (NavigatorFrame)findWindow(NavigatorFrame.class);
   }

   /** the system of a name, as the program knows it */
   public static DB2System system(String name)
   {
      common.GenericObjectVector systems = Host.getSingleInstance().getSystems();
      for (int i = 0; i < systems.size(); i++)
         if (((DB2System)systems.elementAt(i)).getName().trim().equals(name))
            return (DB2System)systems.elementAt(i);
      throw new AssertionError("no system " + name);
   }

   /** a database of the local instance DB2, by alias, as the program's tree holds it */
   public static Database database(String alias)
   {
      common.GenericObjectVector systems = Host.getSingleInstance().getSystems();
      for (int i = 0; i < systems.size(); i++)
      {
         DB2System system = (DB2System)systems.elementAt(i);
         if (system.getClass() != DB2System.class)
            continue;
         common.GenericObjectVector instances = system.getInstances();
         for (int j = 0; instances != null && j < instances.size(); j++)
         {
            Database db = ((Instance)instances.elementAt(j)).getDatabaseWithAlias(alias);
            if (db != null)
               return db;
         }
      }
      throw new AssertionError("no database " + alias);
   }

   public static Window findWindow(Class type)
   {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
         if (type.isInstance(windows[i]) && windows[i].isVisible())
            return windows[i];
      return null;
   }

   public static Window waitForWindow(final Class type) throws Exception
   {
      waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return findWindow(type) != null;
         }
      });
      return findWindow(type);
   }

   /**
    * A component of a type in a container (with the text, for a button).
    */
   public static Component find(Container c, Class type, String text)
   {
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (type.isInstance(children[i])
             && (text == null || (children[i] instanceof AbstractButton
                                  && text.equals(((AbstractButton)children[i]).getText()))))
            return children[i];
         if (children[i] instanceof Container)
         {
            Component found = find((Container)children[i], type, text);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   /** presses a button on the event thread without waiting (what it opens may be modal) */
   public static void press(final AbstractButton button)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            button.doClick();
         }
      });
   }

   /** presses the button of a text in a window */
   public static void press(Window window, String text)
   {
      AbstractButton button = (AbstractButton)find(window, AbstractButton.class, text);
      if (button == null)
         throw new AssertionError("no button " + text + " in " + window);
      press(button);
   }

   /** presses the button of an action command ("OK", "Cancel", ...) in a window */
   public static void pressCommand(Window window, String command)
   {
      AbstractButton button = byCommand(window, command);
      if (button == null)
         throw new AssertionError("no button " + command + " in " + window);
      press(button);
   }

   private static AbstractButton byCommand(Container c, String command)
   {
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (children[i] instanceof AbstractButton && command.equals(((AbstractButton)children[i]).getActionCommand()))
            return (AbstractButton)children[i];
         if (children[i] instanceof Container)
         {
            AbstractButton found = byCommand((Container)children[i], command);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   /**
    * Waits up to 30 seconds for a condition.
    */
   public static void waitFor(Callable<Boolean> condition) throws Exception
   {
      long end = System.currentTimeMillis() + 30000;
      while (!condition.call().booleanValue())
      {
         if (System.currentTimeMillis() > end)
            throw new AssertionError("timed out");
         Thread.sleep(100);
      }
   }
}
