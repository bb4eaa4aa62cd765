package sched;

import calbefen.DB2System;
import calbefen.Host;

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

import standin.StandInHost;

import unnamed.CC;

/**
 * The program started as a user starts it, against a stand-in host started here: the stand-in
 * has the user ADMIN and the database SAMPLE, and the program is signed on as ADMIN. One start
 * serves every test of the run.
 */
final class ProgramFixture
{
   static final String USER = "ADMIN";
   static final String PASSWORD = "secret";

   private static StandInHost host;
   private static File data;

   private ProgramFixture()
   {
   }

   static synchronized StandInHost start() throws Exception
   {
      if (host != null)
         return host;
      data = Files.createTempDirectory("sched-standin").toFile();
      host = new StandInHost(data);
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
      // the local driver (jdbc:db2:ALIAS) finds the host through these settings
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
      return host;
   }

   static File getData()
   {
      return data;
   }

   /**
    * Fills the sign-on window and presses OK.
    */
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

   /**
    * The system of the stand-in host, as the program knows it.
    */
   static DB2System system()
   {
      return (DB2System)Host.getSingleInstance().getSystems().elementAt(0);
   }

   static Window findWindow(Class type)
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
   static Component find(Container c, Class type, String text)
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
