package perfmon;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;

import common.FixedTextField;
import common.FixedTextPwdField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import navigator.NavStringPool;
import navigator.NavigatorFrame;

import standin.ExplainRequests;
import standin.MonitorRequests;
import standin.StandInHost;

import unnamed.CC;

/**
 * The program started as a user starts it, against a stand-in host started here (user ADMIN,
 * database SAMPLE), signed on as ADMIN. When the program already runs in this JVM (another test
 * class started it the same way), that one is used. One start serves every test of the run.
 */
public final class StandInProgram
{
   public static final String USER = "ADMIN";
   public static final String PASSWORD = "secret";

   private static boolean started;

   private StandInProgram()
   {
   }

   public static synchronized void start() throws Exception
   {
      if (started)
         return;
      if (findWindow(NavigatorFrame.class) == null)
      {
         File data = Files.createTempDirectory("perfmon-standin").toFile();
         StandInHost host = new StandInHost(data);
         new MonitorRequests().register(host);
         new ExplainRequests().register(host);
         host.getState().putUser(USER, PASSWORD);
         int port = host.start(0);
         host.getDatabases().create("DB2", "SAMPLE");
         Properties db = new Properties();
         db.setProperty("name", "SAMPLE");
         host.getState().putDatabase("DB2", "SAMPLE", db);
         Properties entry = new Properties();
         entry.setProperty("DBName", "SAMPLE");
         entry.setProperty("Alias", "SAMPLE");
         entry.setProperty("Type", "0");
         entry.setProperty("NodeName", "");
         host.getState().putEntry("dbdir", "SAMPLE", entry);
         System.setProperty("standin.host", "127.0.0.1");
         System.setProperty("standin.port", Integer.toString(port));

         new CC(null, "127.0.0.1", Integer.toString(port), "");
         signOn();
         waitFor(new Callable<Boolean>()
         {
            public Boolean call()
            {
               return findWindow(NavigatorFrame.class) != null;
            }
         });
      }
      started = true;
   }

   private static void signOn() throws Exception
   {
      waitFor(new Callable<Boolean>()
      {
         public Boolean call()
         {
            return findWindow(calbefen.LogonHostFrame.class) != null;
         }
      });
      final Window logon = findWindow(calbefen.LogonHostFrame.class);
      SwingUtilities.invokeAndWait(new Runnable()
      {
         public void run()
         {
            ((FixedTextField)find(logon, FixedTextField.class, null)).setText(USER);
            ((FixedTextPwdField)find(logon, FixedTextPwdField.class, null)).setText(PASSWORD);
            ((AbstractButton)find(logon, AbstractButton.class, NavStringPool.get(366))).doClick();
         }
      });
   }

   public static NavigatorFrame controlCenter()
   {
      return (NavigatorFrame)findWindow(NavigatorFrame.class);
   }

   /**
    * The database SAMPLE, as the program's tree holds it.
    */
   public static Database sample()
   {
      DB2System system = (DB2System)Host.getSingleInstance().getSystems().elementAt(0);
      Instance instance = (Instance)system.getInstances().elementAt(0);
      return instance.getDatabaseWithAlias("SAMPLE");
   }

   public static Window findWindow(Class type)
   {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
         if (type.isInstance(windows[i]) && windows[i].isVisible())
            return windows[i];
      return null;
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
