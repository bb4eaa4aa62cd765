/*
 * Starts the host, builds the applet with a stub carrying the host address, port and automatic
 * start, and runs init and start on the event thread as a browser would. After sign-on it moves
 * the first navigator and shuts it down from the menu. It then waits for the applet's start button
 * to be enabled and presses it. The second navigator must be a new window at the saved location,
 * and stopping the applet must close it.
 */
package navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import calbefen.LogonHostFrame;

import java.awt.Point;
import java.awt.Window;
import java.net.URL;
import java.util.Properties;

import javax.swing.JButton;

import org.junit.Test;

import testsupport.ProgramFixture;

import unnamed.CCApplet;

/**
 * The program started from its applet; Shut Down Tools
 * closes the navigator and lets the applet start the program again, whose navigator opens where
 * the last one was left; leaving the applet's page ends the program.
 */
public class ShutdownTest
{
   @Test
   public void shutDownThenStartAgainFromTheApplet() throws Exception
   {
      ProgramFixture.startHost();
      Properties parameters = new Properties();
      parameters.setProperty("hostName", "127.0.0.1");
      // The port comes from a system property of the test run; Properties.setProperty throws
      // NullPointerException if that property is absent.
      parameters.setProperty("portNumber", System.getProperty("standin.port"));
      parameters.setProperty("autoStartCC", "true");
      final CCApplet applet = new CCApplet();
      applet.setStub(ProgramFixture.appletStub(new URL("http://127.0.0.1/"), parameters));
      ProgramFixture.onEdt(() ->
      {
         applet.init();
         applet.start();
      });
      ProgramFixture.signOn();
      final NavigatorFrame first = (NavigatorFrame) ProgramFixture.waitForWindow(NavigatorFrame.class);
      // An unusual position, so the later match cannot come from a default placement.
      ProgramFixture.onEdt(() -> first.setLocation(77, 66));

      Tree.chooseOnMenuBar(first, NavStringPool.get(250), NavStringPool.get(46));
      ProgramFixture.waitFor(() -> !first.isDisplayable());
      final JButton start = (JButton) ProgramFixture.find(applet.getContentPane(), JButton.class, NavStringPool.get(449));
      ProgramFixture.waitFor(() -> start.isEnabled());

      ProgramFixture.press(start);
      // The second start may or may not ask for sign-on again, so the wait accepts either window
      // and signs on only if the logon frame appeared.
      ProgramFixture.waitFor(() -> ProgramFixture.findWindow(LogonHostFrame.class) != null
                                   || ProgramFixture.findWindow(NavigatorFrame.class) != null);
      if (ProgramFixture.findWindow(LogonHostFrame.class) != null)
         ProgramFixture.signOn();
      final Window second = ProgramFixture.waitForWindow(NavigatorFrame.class);
      assertNotSame(first, second);
      assertEquals(new Point(77, 66), second.getLocation());

      // the browser leaves the page: the applet ends the program it started
      ProgramFixture.onEdt(() -> applet.stop());
      ProgramFixture.waitFor(() -> !second.isDisplayable());
   }
}
