package calbefen;

import common.FixedTextField;
import common.FixedTextPwdField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavigatorFrame;

import standin.State;
import standin.StandInHost;

import unnamed.CC;

/**
 * The program started as a user starts it, against a stand-in host started here: the stand-in has
 * the user ADMIN and the database SAMPLE of its instance DB2, and the program is signed on as
 * ADMIN. One start serves every test of the run.
 */
final class ProgramFixture
{
   static final String USER = "ADMIN";
   static final String PASSWORD = "secret";

   private static StandInHost host;

   private ProgramFixture()
   {
   }

   static synchronized StandInHost start() throws Exception
   {
      if (host != null)
         return host;
      final File data = Files.createTempDirectory("calbefen-standin").toFile();
      host = new StandInHost(data);
      Runtime.getRuntime().addShutdownHook(new Thread()
      {
         public void run()
         {
            host.stop();
            delete(data);
         }
      });
      host.getState().putUser(USER, PASSWORD);
      int port = host.start(0);
      createDatabase("SAMPLE");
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
            ((FixedTextField) find(logon, FixedTextField.class, null)).setText(USER);
            ((FixedTextPwdField) find(logon, FixedTextPwdField.class, null)).setText(PASSWORD);
            ((AbstractButton) find(logon, AbstractButton.class, NavStringPool.get(366))).doClick();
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

   private static void delete(File f)
   {
      File[] children = f.listFiles();
      for (int i = 0; children != null && i < children.length; i++)
         delete(children[i]);
      f.delete();
   }

   /**
    * Makes a database of instance DB2 in the stand-in and catalogs it locally.
    */
   static void createDatabase(String name) throws Exception
   {
      host.getDatabases().create("DB2", name);
      Properties db = new Properties();
      db.setProperty("name", name);
      host.getState().putDatabase("DB2", name, db);
      Properties entry = new Properties();
      entry.setProperty("DBName", name);
      entry.setProperty("Alias", name);
      entry.setProperty("Type", "0");
      entry.setProperty("NodeName", "");
      host.getState().putEntry("dbdir", name, entry);
   }

   static StandInHost host()
   {
      return host;
   }

   static State state()
   {
      return host.getState();
   }

   static NavigatorFrame frame()
   {
      return (NavigatorFrame) findWindow(NavigatorFrame.class);
   }

   /** the stand-in's system, the local one, as the program knows it */
   static DB2System system()
   {
      common.GenericObjectVector systems = Host.getSingleInstance().getSystems();
      for (int i = 0; i < systems.size(); i++)
         if (((DB2System) systems.elementAt(i)).isLocal())
            return (DB2System) systems.elementAt(i);
      throw new AssertionError("no local system");
   }

   /** the local instance DB2 */
   static Instance instance()
   {
      common.GenericObjectVector instances = system().getInstances(false);
      for (int i = 0; i < instances.size(); i++)
         if (((Instance) instances.elementAt(i)).isLocal())
            return (Instance) instances.elementAt(i);
      throw new AssertionError("no local instance");
   }

   /** a database of the local instance, by alias */
   static Database database(String alias)
   {
      common.GenericObjectVector dbs = instance().getDatabases(true);
      for (int i = 0; i < dbs.size(); i++)
         if (((Database) dbs.elementAt(i)).getAlias().trim().equals(alias))
            return (Database) dbs.elementAt(i);
      return null;
   }

   /**
    * The action of a class on the object's popup menu (in submenus too).
    */
   static NavAction action(NavObject object, Class type)
   {
      NavAction found = find(((DB2UDBObjectUI) object).getPopupActions(), type);
      if (found == null)
         throw new AssertionError("no " + type.getName() + " on the menu of " + object.getName());
      return found;
   }

   private static NavAction find(Object[] actions, Class type)
   {
      for (int i = 0; actions != null && i < actions.length; i++)
      {
         if (type.isInstance(actions[i]))
            return (NavAction) actions[i];
         if (((common.ObjectAction) actions[i]).isCascade())
         {
            NavAction inner = find(((common.ObjectAction) actions[i]).getCascade().toArray(), type);
            if (inner != null)
               return inner;
         }
      }
      return null;
   }

   /**
    * Runs the action on the object, as choosing it on the object's menu in the navigator does, on
    * the event thread without waiting for it (its dialogs may be modal).
    */
   static void choose(final NavAction action, final NavObject object)
   {
      final JFrame frame = frame();
      action.setFrame(frame);
      action.setSelectedObject(object);
      action.setSelectedObjects(new NavObject[] { object });
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, ""), object,
                                   new NavObject[] { object }, frame);
         }
      });
   }

   /** presses a button on the event thread without waiting (what it opens may be modal) */
   static void press(final AbstractButton button)
   {
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            button.doClick();
         }
      });
   }

   /** runs on the event thread and waits */
   static void onEdt(Runnable r) throws Exception
   {
      SwingUtilities.invokeAndWait(r);
   }

   /**
    * Waits for a message window, and answers it with one of its buttons (0 for the first: OK,
    * Yes, Close); returns the text it showed.
    */
   static String answerMessage(final int button) throws Exception
   {
      final Window w = waitForWindow(common.MessageDialog.class);
      final StringBuffer text = new StringBuffer();
      final java.util.Vector buttons = new java.util.Vector();
      onEdt(new Runnable()
      {
         public void run()
         {
            collect(w, text, buttons);
         }
      });
      press((AbstractButton) buttons.elementAt(button));
      waitForClose(w);
      return text.toString();
   }

   private static void collect(Container c, StringBuffer text, java.util.Vector buttons)
   {
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (children[i] instanceof javax.swing.JLabel)
            text.append(((javax.swing.JLabel) children[i]).getText()).append('\n');
         else if (children[i] instanceof javax.swing.text.JTextComponent)
            text.append(((javax.swing.text.JTextComponent) children[i]).getText()).append('\n');
         else if (children[i] instanceof javax.swing.JButton && ((javax.swing.JButton) children[i]).getText() != null
                  && ((javax.swing.JButton) children[i]).getText().length() > 0)
            buttons.addElement(children[i]);
         if (children[i] instanceof Container)
            collect((Container) children[i], text, buttons);
      }
   }

   static void waitForClose(final Window w) throws Exception
   {
      waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return !w.isVisible();
         }
      });
   }

   static Window findWindow(Class type)
   {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
         if (type.isInstance(windows[i]) && windows[i].isVisible())
            return windows[i];
      return null;
   }

   static Window waitForWindow(final Class type) throws Exception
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
   static Component find(Container c, Class type, String text)
   {
      Component[] children = c.getComponents();
      for (int i = 0; i < children.length; i++)
      {
         if (type.isInstance(children[i])
             && (text == null || (children[i] instanceof AbstractButton
                                  && text.equals(((AbstractButton) children[i]).getText()))))
            return children[i];
         if (children[i] instanceof Container)
         {
            Component found = find((Container) children[i], type, text);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   /**
    * Waits up to 30 seconds for a condition.
    */
   static void waitFor(Callable<Boolean> condition) throws Exception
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
