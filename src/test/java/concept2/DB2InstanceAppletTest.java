package concept2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import calbefen.LogonHostFrame;

import common.FixedTextField;
import common.FixedTextPwdField;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import navigator.NavStringPool;

import org.junit.AfterClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandInHost;

/**
 * The instances applet, started as a browser starts it with the administration server's host
 * and port as parameters, lists the stand-in's instance and stops and starts it.
 */
public class DB2InstanceAppletTest
{
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   private static StandInHost host;

   @AfterClass
   public static void stopHost()
   {
      if (host != null)
         host.stop();
   }

   @Test
   public void instanceIsStoppedAndStarted() throws Exception
   {
      host = new StandInHost(folder.newFolder("standin"));
      host.getState().putUser("ADMIN", "secret");
      int port = host.start(0);

      final Properties parameters = new Properties();
      parameters.setProperty(C2BaseApplet.kHOSTNAME_PARAM, "127.0.0.1");
      parameters.setProperty(C2BaseApplet.kPORTNUM_PARAM, Integer.toString(port));
      final URL base = folder.getRoot().toURI().toURL();
      final DB2InstanceApplet applet = new DB2InstanceApplet();
      applet.setStub(new AppletStub()
      {
         public boolean isActive() { return true; }
         public URL getDocumentBase() { return base; }
         public URL getCodeBase() { return base; }
         public String getParameter(String name) { return parameters.getProperty(name); }
         public AppletContext getAppletContext()
         {
            return (AppletContext) Proxy.newProxyInstance(null, new Class[] { AppletContext.class },
                                                          (proxy, method, args) -> null);
         }
         public void appletResize(int width, int height) { }
      });
      SwingUtilities.invokeAndWait(() ->
      {
         JFrame page = new JFrame();
         page.add(applet);
         page.setSize(600, 400);
         page.setVisible(true);
      });

      // the browser's applet thread: the first list of systems signs on to the server
      Thread browser = new Thread(() -> { applet.init(); applet.start(); });
      browser.start();
      final Window logon = waitForWindow(LogonHostFrame.class);
      SwingUtilities.invokeAndWait(() ->
      {
         ((FixedTextField) find(logon, FixedTextField.class, null)).setText("ADMIN");
         ((FixedTextPwdField) find(logon, FixedTextPwdField.class, null)).setText("secret");
         ((AbstractButton) find(logon, AbstractButton.class, NavStringPool.get(366))).doClick();
      });
      browser.join(60000);
      assertFalse(browser.isAlive());

      // started: no action holds the semaphore; one row, the instance of the stand-in's system
      assertEquals(0, applet.getActionMessage().getActionSemaphoreCount());
      Enumeration rows = applet.m_table.getDetails();
      C2CheckboxRow row = (C2CheckboxRow) rows.nextElement();
      assertFalse(rows.hasMoreElements());
      assertEquals("DB2", ((String) row.getBaseObject()).trim());
      row.setSelected(true);
      assertTrue(host.getState().isStarted("DB2"));

      applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, DB2InstanceApplet.kSTOP));
      assertFalse(applet.getActionMessage().isError());
      assertEquals(C2StringPool.get(C2StringPoolValues.C2_MSG_STOP_INSTANCE_SUCCESS), applet.getActionMessage().getMessage());
      assertFalse(host.getState().isStarted("DB2"));

      applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, DB2InstanceApplet.kSTART));
      assertFalse(applet.getActionMessage().isError());
      assertEquals(C2StringPool.get(C2StringPoolValues.C2_MSG_START_INSTANCE_SUCCESS), applet.getActionMessage().getMessage());
      assertTrue(host.getState().isStarted("DB2"));
   }

   private static Window waitForWindow(Class type) throws InterruptedException
   {
      long end = System.currentTimeMillis() + 60000;
      while (System.currentTimeMillis() < end)
      {
         for (Window w : Window.getWindows())
            if (type.isInstance(w) && w.isVisible())
               return w;
         Thread.sleep(100);
      }
      throw new AssertionError("no " + type.getName());
   }

   private static Component find(Container c, Class type, String text)
   {
      for (Component child : c.getComponents())
      {
         if (type.isInstance(child)
             && (text == null || text.equals(((AbstractButton) child).getText())))
            return child;
         if (child instanceof Container)
         {
            Component found = find((Container) child, type, text);
            if (found != null)
               return found;
         }
      }
      return null;
   }
}
