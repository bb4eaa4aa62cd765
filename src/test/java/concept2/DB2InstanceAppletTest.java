/*
 * Runs two applets inside a frame of their own against the host that ProgramFixture.startHost
 * starts. Each applet gets the host and port through a stub built from a Properties object. init
 * and start run on a separate thread, because the first list of systems waits for the sign-on
 * window to be answered from the test thread. Tests run in name order, so
 * instanceIsStoppedAndStarted signs on first. The user test finds no sign-on window and stops the
 * instance for its own check.
 */
package concept2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import standin.State;

import calbefen.LogonHostFrame;

/**
 * The instances applet, started as a browser starts it with the administration server's host
 * and port as parameters, lists the stand-in's instance and stops and starts it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DB2InstanceAppletTest
{
   /**
    * JUnit makes and deletes this folder for each test, and its root URL is what appletStub is
    * given along with the parameters.
    */
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void instanceIsStoppedAndStarted() throws Exception
   {
      State state = startHost().getState();
      Properties parameters = new Properties();
      parameters.setProperty(C2BaseApplet.kHOSTNAME_PARAM, "127.0.0.1");
      // If the standin.port system property is unset, getProperty returns null and
      // Properties.setProperty throws a NullPointerException before the applet exists.
      parameters.setProperty(C2BaseApplet.kPORTNUM_PARAM, System.getProperty("standin.port"));
      final DB2InstanceApplet applet = new DB2InstanceApplet();
      applet.setStub(appletStub(folder.getRoot().toURI().toURL(), parameters));
      showOnPage(applet);

      // the browser's applet thread: the first list of systems signs on to the server
      Thread browser = new Thread(() -> { applet.init(); applet.start(); });
      // signOn answers the sign-on window from this thread while the browser thread is blocked in
      // init. The join gives up after 60 seconds, and the assertFalse then reports a hung start.
      browser.start();
      signOn();
      browser.join(60000);
      assertFalse(browser.isAlive());

      // started: no action holds the semaphore; one row, the instance of the stand-in's system
      assertEquals(0, applet.getActionMessage().getActionSemaphoreCount());
      // Exactly one row is allowed here, so an extra instance fails the hasMoreElements check.
      Enumeration rows = applet.m_table.getDetails();
      C2CheckboxRow row = (C2CheckboxRow) rows.nextElement();
      assertFalse(rows.hasMoreElements());
      // Trimmed, so padding around the instance name doesn't fail the comparison.
      assertEquals("DB2", ((String) row.getBaseObject()).trim());
      // Selected so that the stop and start commands below have an instance to act on.
      row.setSelected(true);
      assertTrue(state.isStarted("DB2"));

      // actionPerformed is called directly on the test thread, so the action message and the host
      // State are read only after the action returns.
      applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, DB2InstanceApplet.kSTOP));
      assertFalse(applet.getActionMessage().isError());
      assertEquals(C2StringPool.get(C2StringPoolValues.C2_MSG_STOP_INSTANCE_SUCCESS), applet.getActionMessage().getMessage());
      assertFalse(state.isStarted("DB2"));

      applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, DB2InstanceApplet.kSTART));
      assertFalse(applet.getActionMessage().isError());
      assertEquals(C2StringPool.get(C2StringPoolValues.C2_MSG_START_INSTANCE_SUCCESS), applet.getActionMessage().getMessage());
      assertTrue(state.isStarted("DB2"));
   }

   /**
    * The change-user applet on an instance that is stopped, so it has no usable database: View
    * fails with a message and ends its action.
    */
   @Test
   public void userViewWithoutADatabaseEndsItsAction() throws Exception
   {
      State state = startHost().getState();
      // Stopped before the applet starts, so the instance has no usable database when View runs.
      state.setStarted("DB2", false);
      Properties parameters = new Properties();
      parameters.setProperty(C2BaseApplet.kHOSTNAME_PARAM, "127.0.0.1");
      parameters.setProperty(C2BaseApplet.kPORTNUM_PARAM, System.getProperty("standin.port"));
      // With Add set to false, the applet opens for changing a user rather than adding one.
      parameters.setProperty("Add", "false");
      final UserGroupDatabaseApplet applet = new UserGroupDatabaseApplet();
      applet.setStub(appletStub(folder.getRoot().toURI().toURL(), parameters));
      showOnPage(applet);
      final Thread browser = new Thread(() -> { applet.init(); applet.start(); });
      browser.start();
      // only the first applet of the run signs on to the server
      waitFor(() -> !browser.isAlive() || findWindow(LogonHostFrame.class) != null);
      if (browser.isAlive())
         signOn();
      browser.join(60000);
      assertFalse(browser.isAlive());

      onEdt(() -> applet.m_userName.setText(USER));
      // A failing View must still release the semaphore, which is why the count is checked for
      // zero alongside the error flag.
      applet.actionPerformed(new ActionEvent(applet, ActionEvent.ACTION_PERFORMED, UserGroupDatabaseApplet.kVIEW));
      assertTrue(applet.getActionMessage().isError());
      assertEquals(0, applet.getActionMessage().getActionSemaphoreCount());
      // Started again so that later tests find the instance in its usual state.
      state.setStarted("DB2", true);
   }

   /** puts the applet on a page of its own, as a browser shows it */
   private static void showOnPage(final Component applet) throws Exception
   {
      // The frame is built and shown on the event thread as Swing requires, and it is never
      // disposed.
      onEdt(() ->
      {
         JFrame page = new JFrame();
         page.add(applet);
         page.setSize(600, 400);
         page.setVisible(true);
      });
   }
}
