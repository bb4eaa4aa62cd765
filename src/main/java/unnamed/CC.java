/*
 * Starts the program, from main or from an applet, on a thread of its own. run reads the options,
 * sets up tracing and the JDBC drivers, and signs on to the host. It then picks the navigator root
 * with findRoot and opens the navigator and the requested tools on the event thread. terminate
 * shuts everything down once, resets the singletons' static state and calls end, which lets an
 * applet restart or makes an application exit. Each constructor sets the static arguments field,
 * and the static switches that other parts of the program read are drawn from it.
 */
package unnamed;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import calbefen.DB2System;
import calbefen.DB2SystemFolder;
import calbefen.Database;
import calbefen.Host;
import calbefen.IaStringPool;
import calbefen.Instance;
import calbefen.SgStringPool;
import calbefen.UDBStringPool;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import navigator.DRDANavStringPool;
import navigator.MenuStringPool;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NvStringPool;
import navigator.ObjectCollection;
import navigator.PluginRepository;
import navigator.ToolsSettings;
import navigator.ToolsSettingsObject;
import navigator.WindowSettings;

import sched.CommandCenter;
import sched.Journal;
import sched.ScCommandScript;
import sched.ScriptCenter;

/**
 * Starts the program: as an application (main) or from CCApplet. It reads the options (see
 * CCArguments), sets up the trace and the look and feel, registers the JDBC drivers, signs on to
 * the host, opens the navigator window on the host's systems (or on the system, instance,
 * database or subsystem the options name) and opens the tools the options ask for.
 *
 * Command line:
 * <pre>
 *   java unnamed.CC -host hostname -port port [options of CCArguments]
 * </pre>
 * The host defaults to this machine; the port has no default.
 *
 * The static members are the program-wide switches its parts read: the debug switch
 * (assert_), the messages to repeat, the trace filter and the look and feel.
 */
public class CC implements Runnable
{
   /** options of the running program; null before the first start */
   private static CCArguments arguments;
   /** ids of the messages the request driver offers to repeat (0: all), debug only */
   private static Hashtable repeatMessageIdSet = new Hashtable();
   /** the look and feel option applied last, null before the first */
   private static String lookAndFeelApplied = null;

   /**
    * Null when started by main; end uses it to choose between allowing a restart and exiting.
    */
   private CCApplet applet;
   private String hostName;
   private String portNumber;
   private CCArguments args;
   /**
    * Set on the event thread by openNavigator; read later by openTools and terminate.
    */
   private NavigatorFrame frame;
   /**
    * Guards terminate so its shutdown runs at most once per start.
    */
   private boolean terminated = false;

   /**
    * Application start. Options -host and -port name the server; all other options are those
    * of CCArguments.
    */
   public static void main(String[] argv)
   {
      String host = null;
      String port = null;
      StringBuffer options = new StringBuffer();
      // A flag in last place with no value after it is passed on as an option; for {"-host", "h1",
      // "-x"} the host is "h1" and options is "-x ".
      for (int i = 0; i < argv.length; i++)
      {
         if (argv[i].equals("-host") && i + 1 < argv.length)
            host = argv[++i];
         else if (argv[i].equals("-port") && i + 1 < argv.length)
            port = argv[++i];
         else
            options.append(argv[i]).append(' ');
      }
      // A blank host falls back to the local host name, and a missing port falls back to the
      // environment's default, which the check below still tests for emptiness.
      if (host == null || host.trim().length() == 0)
         host = CCEnvironment.getLocalHostName();
      if (port == null)
         port = CCEnvironment.getDefaultServerPortNumberString();
      CCArguments parsed = new CCArguments(options.toString());
      // The options are parsed here and again in the constructor; when runCC says not to run, main
      // returns before anything is started.
      if (!parsed.runCC())
         return;
      // Only an application reaches this check; it prints the usage line and exits with code 2.
      if (port == null || port.trim().length() == 0)
      {
         System.err.println("usage: java " + CC.class.getName() + " -host <host> -port <port> [options]   (-? lists the options)");
         System.exit(2);
      }
      new CC(null, host, port, options.toString());
   }

   /**
    * Start the program. The work runs on a thread of its own, so an applet's event thread is
    * not held while the user signs on.
    * @param applet the applet that starts the program, null for an application
    * @param host host name of the server
    * @param port port of the server
    * @param options options, see CCArguments
    */
   public CC(CCApplet applet, String host, String port, String options)
   {
      this.applet = applet;
      this.hostName = (host == null) ? "" : host.trim();
      this.portNumber = (port == null) ? "" : port.trim();
      this.args = new CCArguments(options);
      // The static copy is published before the thread starts, so assert_ and setLookAndFeel see
      // this start's options.
      arguments = this.args;
      new Thread(this, "CC start").start();
   }

   /**
    * The start-up.
    */
   public void run()
   {
      // end exits an application here with code 0, or lets an applet start again.
      if (!args.runCC())
      {
         end();
         return;
      }
      setUpTrace();
      CommonTrace trace = new NavTrace(this, "run()");
      try
      {
         // A port that is not a number throws here, and the catch below treats it like any other
         // start failure and terminates.
         int port = Integer.parseInt(portNumber);
         CCEnvironment.setHostname(hostName);
         CCEnvironment.setPortNumber(port);
         CCEnvironment.setMaxConnectionIdleTime(args.maxConnectionIdleTime());
         if (args.remoteServer())
            CCEnvironment.setCCServerLocal(true);
         registerDrivers();

         Context context = new Context();
         Host host = Host.buildSingleInstance(hostName, port, null, null, null, context);
         // Without a signed-on host there is nothing to show, so the start ends without opening
         // any window.
         if (host == null || !host.signedIn())
         {
            trace.write("not signed on to " + hostName + ":" + port);
            trace.x();
            end();
            return;
         }

         final DB2SystemFolder folder = DB2SystemFolder.buildSingleInstance(host);
         final NavTreeObject root = findRoot(host, folder);
         // the host is built before it is signed on; the server's install path is asked of its
         // local system (request 7)
         host.getSystems();
         if (DB2System.getUniqueLocalSystem() != null)
            host.setServerInstallPath(new ScCommandScript(DB2System.getUniqueLocalSystem()).getInstallPath());
         // Tool options without a system name build the navigator without displaying it, and the
         // Information Center then opens in its standalone form.
         final boolean toolsOnly = (args.commandCenter() || args.infoCenter() || args.warehouseCenter())
                                   && args.systemName().length() == 0;
         // invokeAndWait ensures frame is set before openTools passes it to the Command Center.
         SwingUtilities.invokeAndWait(new Runnable()
            {
               public void run()
               {
                  openNavigator(root, !toolsOnly);
               }
            });
         openTools(toolsOnly);
      }
      catch (Throwable e)
      {
         // Any failure, including one thrown on the event thread and rethrown by invokeAndWait,
         // ends here and shuts the program down through terminate.
         trace.write(e);
         e.printStackTrace();
         terminate();
      }
      trace.x();
   }

   /**
    * Trace options: -t, -tf, -wi, -tcomms, -tfilter.
    */
   private void setUpTrace()
   {
      // The trace file, indentation and filter are set before tracing is switched on, so the first
      // traced lines already follow them.
      if (args.traceFile() != null)
         CommonTrace.setTraceFile(args.traceFile());
      CommonTrace.setWideIndent(args.isWideIndentation());
      CommonTrace.setCommsOnly(args.traceCommsOnly());
      // The filter is only replaced when the option gives at least one string.
      if (args.traceFilter().size() > 0)
         CommonTrace.setFilter(args.traceFilter());
      if (args.trace())
         CommonTrace.setTraceOn(true);
   }

   /**
    * Register the JDBC drivers the program connects with: the network driver, and the local
    * one used inside the server.
    */
   private static void registerDrivers()
   {
      String[] drivers = { "COM.ibm.db2.jdbc.net.DB2Driver", "COM.ibm.db2.jdbc.app.DB2Driver" };
      for (int i = 0; i < drivers.length; i++)
      {
         try
         {
            // Loading a driver class lets it register itself with DriverManager; a missing driver
            // is only traced, so the other one can still load.
            Class.forName(drivers[i]);
         }
         catch (Throwable e)
         {
            new NavTrace("CC", "registerDrivers").x(drivers[i] + ": " + e);
         }
      }
   }

   /**
    * The root of the navigator tree: the systems folder, or the system (-h), instance (-i),
    * database (-d) or subsystem (-sub) the options name. A name that is not found leaves the
    * root at the level above it.
    */
   private NavTreeObject findRoot(Host host, DB2SystemFolder folder)
   {
      CommonTrace trace = new NavTrace(this, "findRoot");
      NavTreeObject root = folder;
      String systemName = args.systemName();
      // Without -h the systems folder stays the root, and the instance, database and subsystem
      // options are ignored.
      if (systemName.length() > 0)
      {
         // the systems folder's collection, as the tree of a full start reads it: the tools that
         // list the systems watch it
         root.getChildren(null, null);
         DB2System system = findSystem(host, systemName);
         if (system != null)
         {
            root = system;
            // -sub takes precedence over -i and -d; the subsystem is looked for up to three levels
            // below the system.
            if (args.subsystemName().length() > 0)
            {
               NavTreeObject subsystem = findChild(system, "db2_390.Subsystem", args.subsystemName(), 3);
               if (subsystem != null)
                  root = subsystem;
            }
            else if (args.instanceName().length() > 0)
            {
               Instance instance = system.getInstance(args.instanceName());
               if (instance != null)
               {
                  root = instance;
                  // -d is only honoured once the -i instance is found; an unknown database leaves
                  // the instance as the root.
                  if (args.databaseName().length() > 0)
                  {
                     Database database = instance.getDatabase(args.databaseName());
                     if (database != null)
                        root = database;
                  }
               }
            }
         }
      }
      trace.x(root.getName());
      return root;
   }

   /**
    * A system of the host by name, in any case.
    */
   private static DB2System findSystem(Host host, String name)
   {
      // The exact lookup runs first; only when it fails are all systems scanned, comparing trimmed
      // names without regard to case, and the first match wins.
      DB2System system = host.getSystem(name);
      if (system == null)
      {
         Vector systems = host.getSystems().getVectorContents();
         for (int i = 0; i < systems.size() && system == null; i++)
            if (systems.elementAt(i) instanceof DB2System &&
                ((DB2System)systems.elementAt(i)).getName().trim().equalsIgnoreCase(name.trim()))
               system = (DB2System)systems.elementAt(i);
      }
      return system;
   }

   /**
    * Search the children of an object, down to a depth, for an object of a class with a name.
    */
   private static NavTreeObject findChild(NavTreeObject parent, String className, String name, int depth)
   {
      // depth counts the levels still to search; findRoot passes 3, so children, grandchildren and
      // great-grandchildren are examined.
      if (depth <= 0 || parent.isLeaf())
         return null;
      ObjectCollection children = parent.getChildren(null, null);
      if (children == null)
         return null;
      Vector v = children.getObjects();
      // Every child at this level is checked before any is searched deeper, so a match nearer the
      // parent wins; both the class name and the trimmed, case-insensitive name must match.
      for (int i = 0; i < v.size(); i++)
      {
         Object o = v.elementAt(i);
         if (o.getClass().getName().equals(className) && ((NavObject)o).getName().trim().equalsIgnoreCase(name.trim()))
            return (NavTreeObject)o;
      }
      for (int i = 0; i < v.size(); i++)
      {
         Object o = v.elementAt(i);
         // The collection object itself is skipped so the search does not descend into it.
         if (o instanceof NavTreeObject && o != children)
         {
            NavTreeObject found = findChild((NavTreeObject)o, className, name, depth - 1);
            if (found != null)
               return found;
         }
      }
      return null;
   }

   /**
    * Open the navigator window (on the event thread).
    */
   private void openNavigator(NavTreeObject root, boolean display)
   {
      frame = new NavigatorFrame(root, display);
      frame.addWindowListener(new WindowAdapter()
         {
            // Closing the navigator window ends the program.
            public void windowClosed(WindowEvent e)
            {
               terminate();
            }
         });
   }

   /**
    * Open the tools the options ask for: -ccf (Command Center, with the commands of a file),
    * -ic (Information Center), -wc (Warehouse Center).
    */
   private void openTools(final boolean toolsOnly) throws Exception
   {
      final NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
      // Without a registry none of the requested tools is opened.
      if (registry == null)
         return;
      // The script file is read before invokeAndWait, off the event thread; a missing or
      // unreadable file gives null, and the Command Center then opens without added commands.
      final String script = args.commandCenter() ? readFile(args.commandCenterFile()) : null;
      SwingUtilities.invokeAndWait(new Runnable()
         {
            public void run()
            {
               if (args.commandCenter())
               {
                  CommandCenter commandCenter = CommandCenter.getSingleInstance(frame);
                  if (script != null && script.length() > 0)
                     commandCenter.appendToScript(script);
                  commandCenter.setVisible(true);
                  commandCenter.toFront();
               }
               if (args.infoCenter())
                  registry.switchTo(toolsOnly ? NavigatorRegistry.INFORMATION_CENTER_STANDALONE
                                              : NavigatorRegistry.INFORMATION_CENTER);
               if (args.warehouseCenter())
                  registry.switchTo(NavigatorRegistry.WAREHOUSE_CENTER);
            }
         });
   }

   /**
    * The content of a file, null if there is no file name or it cannot be read.
    */
   private static String readFile(String name)
   {
      // A name that is a directory or does not exist also gives null.
      if (name == null || name.length() == 0 || !new File(name).isFile())
         return null;
      StringBuffer sb = new StringBuffer();
      // Reads with the platform's default character encoding; try-with-resources closes the reader
      // on every path, and any read error makes the whole result null.
      try (Reader r = new InputStreamReader(new FileInputStream(name)))
      {
         char[] buf = new char[4096];
         int n;
         // read returns -1 at end of stream, which ends the loop.
         while ((n = r.read(buf)) > 0)
            sb.append(buf, 0, n);
      }
      catch (IOException e)
      {
         return null;
      }
      return sb.toString();
   }

   /**
    * Shut the tools down and forget the program-wide state, so an applet can start the program
    * again; an application ends.
    */
   public void terminate()
   {
      // The flag is tested and set under the lock so that the window-close listener and a failing
      // start cannot both run the shutdown.
      synchronized (this)
      {
         if (terminated)
            return;
         terminated = true;
      }
      CommonTrace trace = new NavTrace(this, "terminate()");
      try
      {
         // When the registry exists it shuts all tools down; otherwise only the navigator frame,
         // if one was made, is closed.
         NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
         if (registry != null)
            registry.shutdownDB2ToolsForce();
         else if (frame != null)
            frame.terminate();
      }
      catch (Throwable e)
      {
         trace.write(e);
      }
      // Runs even when the shutdown threw, so a later applet start begins with fresh singletons.
      resetRuntimeStatics();
      trace.x();
      end();
   }

   /**
    * The runtime statics of the program's singletons, windows and string pools.
    */
   private static void resetRuntimeStatics()
   {
      NavigatorRegistry.resetRuntimeStatics();
      WindowSettings.resetRuntimeStatics();
      ToolsSettings.resetRuntimeStatics();
      ToolsSettingsObject.resetRuntimeStatics();
      PluginRepository.resetRuntimeStatics();
      Journal.resetRuntimeStatics();
      ScriptCenter.resetRuntimeStatics();
      NavStringPool.resetRuntimeStatics();
      NvStringPool.resetRuntimeStatics();
      MenuStringPool.resetRuntimeStatics();
      DRDANavStringPool.resetRuntimeStatics();
      UDBStringPool.resetRuntimeStatics();
      IaStringPool.resetRuntimeStatics();
      SgStringPool.resetRuntimeStatics();
      // A new table is made, so a caller that kept the old one from repeatMessageIdSet() no longer
      // sees later additions.
      repeatMessageIdSet = new Hashtable();
   }

   /**
    * The program ends: an applet can start it again, an application exits.
    */
   private void end()
   {
      if (applet != null)
         applet.enableCCRestart();
      else
         System.exit(0);
   }

   /*------------------------------------------------------------------
    * program-wide switches
    *-----------------------------------------------------------------*/

   /**
    * The debug switch: true when the program runs with the debug option. Debug-only windows
    * and reports check it.
    */
   public static boolean assert_()
   {
      // False before the first start, when no options exist yet.
      return arguments != null && arguments.debug();
   }

   /**
    * The ids of the messages the request driver offers to repeat; key 0 stands for all.
    */
   public static Hashtable repeatMessageIdSet()
   {
      return repeatMessageIdSet;
   }

   /**
    * Add a message id to the messages to repeat (0 for all).
    */
   public static void repeatMessageIdSet(Integer id)
   {
      // Keyed by the id itself, so adding an id twice keeps one entry.
      repeatMessageIdSet.put(id, id);
   }

   /**
    * Limit the trace to lines containing one of the strings; an empty list lifts the limit.
    */
   public static void traceFilter(Vector filter)
   {
      CommonTrace.setFilter(filter);
      if (filter == null || filter.size() == 0)
         NavTrace.clear(9);
   }

   /**
    * Set the look and feel of the -l option (motif, metal, jlf, native or system; the default
    * look and feel otherwise) and apply it to a window.
    */
   public static synchronized void setLookAndFeel(Component component)
   {
      String name = (arguments == null) ? "" : arguments.lookAndFeelName();
      // UIManager is only changed when the option differs from the one applied last; an unknown
      // name is still recorded and leaves the current look and feel in place.
      if (!name.equals(lookAndFeelApplied))
      {
         lookAndFeelApplied = name;
         String className = null;
         if (name.equals("motif"))
            className = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
         else if (name.equals("metal") || name.equals("jlf"))
            className = "javax.swing.plaf.metal.MetalLookAndFeel";
         else if (name.equals("native") || name.equals("system"))
            className = UIManager.getSystemLookAndFeelClassName();
         if (className != null)
         {
            try
            {
               UIManager.setLookAndFeel(className);
            }
            catch (Exception e)
            {
               new NavTrace("CC", "setLookAndFeel").x(className + ": " + e);
            }
         }
      }
      // The tree is refreshed on every call, so each window passed in is redrawn with the current
      // look and feel even when nothing changed.
      if (component != null)
         SwingUtilities.updateComponentTreeUI(component);
   }

   /**
    * Place a window in the middle of the screen.
    */
   public static void centerComponent(Component component)
   {
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension size = component.getSize();
      // A window not yet laid out has size 0, so its preferred size is used.
      if (size.width == 0 || size.height == 0)
         size = component.getPreferredSize();
      // With a 1024x768 screen and a 400x300 window the location is (312, 234); a window larger
      // than the screen is clamped to 0 so its top left stays visible.
      component.setLocation(Math.max(0, (screen.width - size.width) / 2),
                            Math.max(0, (screen.height - size.height) / 2));
   }
}
