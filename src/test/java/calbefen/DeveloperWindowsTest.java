/*
 * Checks that the JDBC calls window records a database state request as both sent and received,
 * and that requests keep working after the window is disposed. The state read before the window is
 * obtained is compared with one read after it closes.
 */
package calbefen;

import static org.junit.Assert.assertEquals;
import static testsupport.ProgramFixture.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JDBC calls window shows each request the program sends and its reply, by name; once
 * it is closed, requests go on as before.
 */
public class DeveloperWindowsTest
{
   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
   }

   @Test
   public void theCallsWindowShowsARequestAndItsReply() throws Exception
   {
      Database db = database("SAMPLE");
      int state = db.getState();
      final JdbcCallsWindow window = JdbcCallsWindow.getSingleInstance();
      try
      {
         db.getState();
         waitFor(() ->
         {
            String text = window.getTextArea().getText();
            return text.indexOf("SEND: CONTROL_CENTER_EXTENSION_DB_GET_STATE") >= 0
                   && text.indexOf("RECV: CONTROL_CENTER_EXTENSION_DB_GET_STATE") >= 0;
         });
      }
      finally
      {
         // Disposed in finally, so the window is closed even when the wait fails, and before the
         // last request is made.
         window.dispose();
      }
      // requests still go and come once the window is closed
      assertEquals(state, db.getState());
   }
}
