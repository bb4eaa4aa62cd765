/*
 * Starts a host on a temporary folder and the program's client against it, once per JVM. The host
 * field and the started flag make repeated calls return without starting anything again. The other
 * methods reach the program's objects (system, instance, database, menu actions), drive its Swing
 * windows, run SQL through a Database's own connection, and wait on conditions. The lookups go
 * through Host.getSingleInstance(), so start must have run first. Changes to windows go through
 * onEdt, which waits; presses go through press, which only queues, so a modal window opened by a
 * press never blocks the test thread.
 */
package testsupport;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;
import calbefen.LogonHostFrame;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.Context;
import common.FixedTextField;
import common.FixedTextPwdField;
import common.GenericObjectVector;
import common.ObjectAction;
import common.SQLInterface;
import common.UserInfo;

import db2_390.MVSSystem;
import db2_390.Subsystem;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavigatorFrame;
import navigator.ObjectCollection;

import standin.State;
import standin.StandInHost;

import unnamed.CC;

/**
 * The program started as a user starts it, against a stand-in host started here: the stand-in has
 * the user admin and the database SAMPLE of its instance DB2, and the program is signed on as
 * admin, as the README does. One start serves every test of the run (each test class runs in a JVM of its own). Beside
 * the start: the program's objects, its windows and their buttons, SQL on a database, and waiting.
 */
public final class ProgramFixture
{
   /**
    * The account that startHost puts into the host; signOn types it and subsystem hands it to the
    * subsystem.
    */
   public static final String USER = "admin";
   public static final String PASSWORD = "secret";

   /**
    * Null until startHost has run; createDatabase, state and open all read it, so they depend on
    * startHost having run first.
    */
   private static StandInHost host;
   /**
    * Set only once the navigator frame is showing, so if a start fails, the next call tries again.
    */
   private static boolean started;

   private ProgramFixture()
   {
   }

   /**
    * The stand-in host alone, on loopback; the local driver (jdbc:db2:ALIAS) finds it through the
    * settings standin.host and standin.port.
    */
   public static synchronized StandInHost startHost() throws Exception
   {
      // Every caller gets the same host, and synchronized keeps two threads from starting two
      // hosts.
      if (host != null)
         return host;
      final File data = Files.createTempDirectory("standin").toFile();
      host = new StandInHost(data);
      // The shutdown hook stops the host before deleting its folder, so its files are not removed
      // from under a running host.
      Runtime.getRuntime().addShutdownHook(new Thread(() ->
      {
         host.stop();
         delete(data);
      }));
      host.getState().putUser(USER, PASSWORD);
      // Port 0 lets the host pick a free port. start returns it, and the properties below publish
      // it.
      int port = host.start(0);
      // SAMPLE is made and cataloged before any client starts, so sample() always finds it.
      createDatabase("SAMPLE");
      // These two properties must be set before the client or the local driver looks for the host.
      System.setProperty("standin.host", "127.0.0.1");
      System.setProperty("standin.port", Integer.toString(port));
      return host;
   }

   /** the stand-in host and the program, signed on */
   public static synchronized void start() throws Exception
   {
      startHost();
      if (!started)
      {
         // Constructed with the loopback address and the port that startHost put into
         // standin.port; signOn then waits for the LogonHostFrame.
         new CC(null, "127.0.0.1", System.getProperty("standin.port"), "");
         signOn();
         waitForWindow(NavigatorFrame.class);
         started = true;
      }
   }

   /** the program started, and its database SAMPLE */
   public static Database sample() throws Exception
   {
      start();
      return database("SAMPLE");
   }

   /** fills the sign-on window as USER and presses OK */
   public static void signOn() throws Exception
   {
      final Window logon = waitForWindow(LogonHostFrame.class);
      // All three steps run in one event-thread task, so both fields are filled before the OK
      // button is clicked.
      onEdt(() ->
      {
         ((FixedTextField) find(logon, FixedTextField.class, null)).setText(USER);
         ((FixedTextPwdField) find(logon, FixedTextPwdField.class, null)).setText(PASSWORD);
         ((AbstractButton) find(logon, AbstractButton.class, NavStringPool.get(366))).doClick();
      });
   }

   private static void delete(File f)
   {
      // Depth-first: the children are deleted first, because a directory must be empty before it
      // can be deleted. listFiles answers null for a plain file, which ends the recursion.
      File[] children = f.listFiles();
      for (int i = 0; children != null && i < children.length; i++)
         delete(children[i]);
      f.delete();
   }

   /** Makes a database of instance DB2 in the stand-in and catalogs it locally. */
   public static void createDatabase(String name) throws Exception
   {
      // The alias equals the name, and the empty node makes the catalog entry local.
      createDatabase("DB2", name, name, "");
   }

   /**
    * Makes a database of an instance of the stand-in and catalogs it (at a node, or locally for
    * node "").
    */
   public static void createDatabase(String instance, String name, String alias, String node) throws Exception
   {
      // The database is made in the host's store and recorded in its state, then cataloged under
      // dbdir by alias.
      host.getDatabases().create(instance, name);
      Properties db = new Properties();
      db.setProperty("name", name);
      host.getState().putDatabase(instance, name, db);
      Properties entry = new Properties();
      entry.setProperty("DBName", name);
      entry.setProperty("Alias", alias);
      // Type 0 marks a local entry and 1 an entry at a node, chosen by whether node is empty.
      entry.setProperty("Type", node.length() == 0 ? "0" : "1");
      entry.setProperty("NodeName", node);
      host.getState().putEntry("dbdir", alias, entry);
   }

   public static State state()
   {
      return host.getState();
   }

   /**
    * Catalogs a host subsystem in the stand-in (its node DSN1 of OS type 8 on system MVS1 first, so
    * that its database DB2A gets the subsystem's catalog) and starts the program.
    */
   public static void startWithSubsystem() throws Exception
   {
      startHost();
      // The node is registered as started and cataloged under nodes before the database that
      // refers to it is cataloged.
      state().setStarted("DSN1", true);
      NodeDirectoryEntry node = new NodeDirectoryEntry();
      node.setNodeName("DSN1");
      node.setProtocol((short) 3);
      node.setHostName("localhost");
      node.setInstanceName("DSN1");
      node.setOSType((short) 8);
      node.setSystemName("MVS1");
      // State.toProperties turns the entry into the Properties form that putEntry keeps.
      state().putEntry("nodes", "DSN1", State.toProperties(node));
      createDatabase("DSN1", "DB2A", "DB2A", "DSN1");
      // If the program has already started in this JVM, start returns without starting it again.
      start();
   }

   /** the subsystem DB2A under the system MVS1, signed on as the program's user */
   public static Subsystem subsystem()
   {
      // system(name) asks for a refreshed systems folder, so the node cataloged by
      // startWithSubsystem is seen.
      MVSSystem mvs = (MVSSystem) system("MVS1");
      Vector v = new Vector();
      mvs.getChildren(v, null, null);
      // The first child of the system and the first object in it are taken; startWithSubsystem
      // catalogs only one subsystem there.
      ObjectCollection subsystems = ((ObjectCollection) v.elementAt(0)).getChildren(null, null);
      Subsystem subsystem = (Subsystem) subsystems.getObjects().elementAt(0);
      // Given the fixture's user, the same account the host knows.
      subsystem.setUserInfo(new UserInfo(USER, PASSWORD));
      return subsystem;
   }

   /** an administrator's connection to a database of the stand-in, to look at what a job changed */
   public static Connection open(String instance, String name) throws Exception
   {
      // Opens the connection on the host's databases directly, not through the program, to look at
      // what a job left behind.
      return host.getDatabases().open(instance, name);
   }

   public static NavigatorFrame frame()
   {
      // Null when no navigator frame is visible.
      return (NavigatorFrame) findWindow(NavigatorFrame.class);
   }

   /** the stand-in's system, the local one, as the program knows it */
   public static DB2System system()
   {
      // The list is read without a refresh. With no local system, this throws an AssertionError
      // instead of answering null.
      GenericObjectVector systems = Host.getSingleInstance().getSystems();
      for (int i = 0; i < systems.size(); i++)
         if (((DB2System) systems.elementAt(i)).isLocal())
            return (DB2System) systems.elementAt(i);
      throw new AssertionError("no local system");
   }

   /** a system of the refreshed systems folder by its name, null if there is none */
   public static DB2System system(String name)
   {
      // The list is refreshed, and names are compared after trim().
      GenericObjectVector systems = Host.getSingleInstance().getSystems(true);
      for (int i = 0; i < systems.size(); i++)
         if (((DB2System) systems.elementAt(i)).getName().trim().equals(name))
            return (DB2System) systems.elementAt(i);
      return null;
   }

   /** the local instance DB2 */
   public static Instance instance()
   {
      GenericObjectVector instances = system().getInstances(false);
      for (int i = 0; i < instances.size(); i++)
         if (((Instance) instances.elementAt(i)).isLocal())
            return (Instance) instances.elementAt(i);
      throw new AssertionError("no local instance");
   }

   /** a database of the local instance, by alias */
   public static Database database(String alias)
   {
      // Asked with true, because some databases, such as MAPS, are cataloged after the program has
      // started.
      GenericObjectVector dbs = instance().getDatabases(true);
      for (int i = 0; i < dbs.size(); i++)
         if (((Database) dbs.elementAt(i)).getAlias().trim().equals(alias))
            return (Database) dbs.elementAt(i);
      throw new AssertionError("no database " + alias);
   }

   /** The action of a class on the object's popup menu (in submenus too). */
   public static NavAction action(NavObject object, Class type)
   {
      // The first action that is an instance of the class, searched depth-first through cascades;
      // an AssertionError names the class and the object when there is none.
      NavAction found = find(object.getPopupActions(), type);
      if (found == null)
         throw new AssertionError("no " + type.getName() + " on the menu of " + object.getName());
      return found;
   }

   private static NavAction find(Object[] actions, Class type)
   {
      // An entry that matches wins over anything in its own cascade. Every entry that does not
      // match is cast to ObjectAction, so a popup entry of another kind would raise
      // ClassCastException.
      for (int i = 0; actions != null && i < actions.length; i++)
      {
         if (type.isInstance(actions[i]))
            return (NavAction) actions[i];
         if (((ObjectAction) actions[i]).isCascade())
         {
            NavAction inner = find(((ObjectAction) actions[i]).getCascade().toArray(), type);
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
   public static void choose(final NavAction action, final NavObject object)
   {
      // The frame and the selection are set on the action from the test thread before the call
      // itself is queued.
      final JFrame frame = frame();
      action.setFrame(frame);
      action.setSelectedObject(object);
      action.setSelectedObjects(new NavObject[] { object });
      // invokeLater, not onEdt: an action that opens a modal dialog would hold invokeAndWait until
      // the dialog closed, and the test could never answer it.
      SwingUtilities.invokeLater(() -> action.actionPerformed(new ActionEvent(frame, ActionEvent.ACTION_PERFORMED, ""),
                                                              object, new NavObject[] { object }, frame));
   }

   /** presses a button on the event thread without waiting (what it opens may be modal) */
   public static void press(final AbstractButton button)
   {
      // Queued for the same reason as choose: a modal window opened by the click would otherwise
      // block the caller.
      SwingUtilities.invokeLater(() -> button.doClick());
   }

   /** presses the button of a text in a window */
   public static void press(Window window, String text)
   {
      // The text must equal the button's text exactly; no trimming is done.
      AbstractButton button = (AbstractButton) find(window, AbstractButton.class, text);
      if (button == null)
         throw new AssertionError("no button " + text + " in " + window);
      press(button);
   }

   /** presses the button of an action command ("OK", "Cancel", ...) in a window */
   public static void pressCommand(Window window, String command)
   {
      // Presses the first button, in depth-first order, whose action command equals the given
      // string exactly.
      for (Component c : allOf(window))
         if (c instanceof AbstractButton && command.equals(((AbstractButton) c).getActionCommand()))
         {
            press((AbstractButton) c);
            return;
         }
      throw new AssertionError("no button " + command + " in " + window);
   }

   /** what a test runs on the event thread */
   public interface Edt
   {
      void run() throws Exception;
   }

   /** runs on the event thread and waits; what it throws, the caller throws */
   public static void onEdt(final Edt r) throws Exception
   {
      // A Runnable cannot throw checked exceptions, so a one-element array carries any Exception
      // out and it is rethrown on the test thread.
      final Exception[] thrown = new Exception[1];
      SwingUtilities.invokeAndWait(() ->
      {
         try
         {
            r.run();
         }
         catch (Exception e)
         {
            thrown[0] = e;
         }
      });
      if (thrown[0] != null)
         throw thrown[0];
   }

   /**
    * Waits for a message window, and answers it with one of its buttons (0 for the first: OK,
    * Yes, Close); returns the text it showed.
    */
   public static String answerMessage(final int button) throws Exception
   {
      // Labels and text components supply the text, in component order. Only JButtons with text
      // count as buttons, so index 0 is the first labelled button, and an index past the last one
      // throws.
      final Window w = waitForWindow(common.MessageDialog.class);
      final StringBuffer text = new StringBuffer();
      final Vector buttons = new Vector();
      onEdt(() ->
      {
         for (Component c : allOf(w))
            if (c instanceof JLabel)
               text.append(((JLabel) c).getText()).append('\n');
            else if (c instanceof JTextComponent)
               text.append(((JTextComponent) c).getText()).append('\n');
            else if (c instanceof JButton && ((JButton) c).getText() != null && ((JButton) c).getText().length() > 0)
               buttons.addElement(c);
      });
      // Pressed with press after onEdt has returned, because answering may open the next modal
      // window.
      press((AbstractButton) buttons.elementAt(button));
      // Waiting for the message to hide keeps a following answerMessage from finding this same
      // window again.
      waitForClose(w);
      return text.toString();
   }

   public static void waitForClose(final Window w) throws Exception
   {
      // A hidden window and a disposed one both answer false to isVisible, so either counts as
      // closed.
      waitFor(() -> !w.isVisible());
   }

   public static Window findWindow(Class type)
   {
      // Window.getWindows also lists windows that are not shown, so only visible ones count; the
      // first match in its order is returned.
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
         if (type.isInstance(windows[i]) && windows[i].isVisible())
            return windows[i];
      return null;
   }

   public static Window waitForWindow(final Class type) throws Exception
   {
      // The window is looked up again after the wait; if it closed in between, this answers null.
      waitFor(() -> findWindow(type) != null);
      return findWindow(type);
   }

   /** A component of a type in a container (with the text, for a button). */
   public static Component find(Container c, Class type, String text)
   {
      // With text null, any component of the type matches; otherwise only an AbstractButton whose
      // text equals text does.
      for (Component child : allOf(c))
         if (type.isInstance(child)
             && (text == null || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))))
            return child;
      return null;
   }

   /** the components in a container, at every depth, in their order */
   public static List<Component> allOf(Container c)
   {
      // Pre-order: each component comes before its descendants, so find and pressCommand take the
      // outermost match first.
      List<Component> all = new ArrayList<Component>();
      for (Component child : c.getComponents())
      {
         all.add(child);
         if (child instanceof Container)
            all.addAll(allOf((Container) child));
      }
      return all;
   }

   /** a field of an object (of its class or a superclass), whatever its access */
   public static Object field(Object o, String name) throws Exception
   {
      // Walks from the object's class up to Object, so private fields of superclasses are found;
      // when a name repeats, the nearest declaration wins.
      for (Class c = o.getClass(); c != null; c = c.getSuperclass())
         try
         {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
         }
         catch (NoSuchFieldException e)
         {
         }
      throw new NoSuchFieldException(name);
   }

   /** Waits up to 30 seconds for a condition. */
   public static void waitFor(Callable<Boolean> condition) throws Exception
   {
      // Checks every 100 ms. An exception from the condition ends the wait at once, without a
      // retry.
      long end = System.currentTimeMillis() + 30000;
      while (!condition.call().booleanValue())
      {
         // The deadline is checked only after a false result, so a condition that is true on its
         // first call never times out.
         if (System.currentTimeMillis() > end)
            throw new AssertionError("timed out");
         Thread.sleep(100);
      }
   }

   /** the page an applet is on, as a browser hands it: its folder and its parameters */
   public static AppletStub appletStub(final URL base, final Properties parameters)
   {
      // Both the document base and the code base answer the same URL, and every parameter lookup
      // goes to the given Properties.
      return new AppletStub()
      {
         public boolean isActive() { return true; }
         public URL getDocumentBase() { return base; }
         public URL getCodeBase() { return base; }
         public String getParameter(String name) { return parameters.getProperty(name); }
         public AppletContext getAppletContext()
         {
            // A dynamic proxy whose every method answers null; the void methods therefore do
            // nothing.
            return (AppletContext) Proxy.newProxyInstance(null, new Class[] { AppletContext.class },
                                                          (proxy, method, args) -> null);
         }
         public void appletResize(int width, int height) { }
      };
   }

   // ------------------------------------------------------------------ SQL on a database

   private interface Use<T>
   {
      T with(Statement s) throws Exception;
   }

   /** uses a statement of the database's own connection */
   private static <T> T use(Database db, Use<T> use) throws Exception
   {
      // getConnection reports failure through the Context rather than by throwing, so that
      // exception is rethrown before the connection is used.
      Context c = new Context();
      Connection con = db.getConnection(c);
      if (c.getException() != null)
         throw c.getException();
      // The statement is closed by try-with-resources, and freeConnection runs even when the use
      // throws.
      try (Statement s = con.createStatement())
      {
         return use.with(s);
      }
      finally
      {
         db.freeConnection(con);
      }
   }

   /** runs a statement on the database's connection */
   public static void exec(Database db, final String sql) throws Exception
   {
      // The result of execute is discarded; only a failure matters here.
      use(db, s -> s.execute(sql));
   }

   /** the first column of the first row of a query, null without a row */
   public static String value(Database db, final String sql) throws Exception
   {
      return use(db, s ->
      {
         ResultSet rs = s.executeQuery(sql);
         // Further rows are ignored, and the ResultSet is closed together with its statement.
         return rs.next() ? rs.getString(1) : null;
      });
   }

   /** waits until a query gives the value */
   public static void waitForValue(final Database db, final String sql, final String expected) throws Exception
   {
      // Each poll runs the query on a new statement. A query that throws ends the wait at once.
      waitFor(() -> expected.equals(value(db, sql)));
   }

   /** the statements a builder hands over instead of running them */
   public static final class Statements implements SQLInterface
   {
      /**
       * Every SQL text handed over, in order; public so that a test can read it directly.
       */
      public final Vector sql = new Vector();

      public boolean setSQL(String s)
      {
         // setSQL drops everything gathered before; the addSQL methods append.
         sql.removeAllElements();
         sql.addElement(s);
         return true;
      }

      public boolean addSQL(String s)
      {
         sql.addElement(s);
         return true;
      }

      public boolean addSQL(String[] s)
      {
         for (int i = 0; i < s.length; i++)
            sql.addElement(s[i]);
         return true;
      }
   }

   /** waits for the notice that ends a request of an object run on a thread of its own */
   public static final class Waiter implements Observer
   {
      /**
       * Replaced after every successful wait, so one Waiter can serve a sequence of requests, one
       * notice each.
       */
      private CountDownLatch latch = new CountDownLatch(1);

      public void update(Observable o, Object arg)
      {
         // Any notice counts, whatever its argument. A notice that arrives before await is called
         // is kept by the latch.
         latch.countDown();
      }

      public void await() throws InterruptedException
      {
         // Gives up after 30 seconds, the same limit waitFor uses.
         if (!latch.await(30, TimeUnit.SECONDS))
            throw new AssertionError("no reply");
         latch = new CountDownLatch(1);
      }
   }
}
