/*
 * Builds the control database dialog on the event dispatch thread, finds its fields by type in the
 * component tree, and fills them in. It checks when OK becomes enabled and what OK does with
 * passwords that differ. Everything that touches Swing runs inside onEdt, and the dialog is
 * disposed in finally.
 */
package zallatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The control database tool. OK waits for all five fields; a verify password that differs
 * only shows the message and starts no create / register / initialize run.
 */
public class ControlDBManageDialogTest
{
   @Test
   public void okNeedsAllFieldsAndAPasswordMismatchOnlyShowsTheMessage() throws Exception
   {
      // The one-element array lets the lambda hand the new dialog back to the test thread.
      final ControlDBManageDialog[] dialog = new ControlDBManageDialog[1];
      onEdt(() -> dialog[0] = new ControlDBManageDialog());
      final ControlDBManageDialog d = dialog[0];
      try
      {
         onEdt(() ->
         {
            List<JPasswordField> passwords = new ArrayList<JPasswordField>();
            JTextField schema = null;
            JTextField user = null;
            JTextArea messages = null;
            for (Component c : allOf(d.getContentPane()))
            {
               // JPasswordField extends JTextField, so it must be tested first. Among plain text
               // fields the focus field is skipped, the one holding IWH is the schema, and any
               // other is the user.
               if (c instanceof JPasswordField)
                  passwords.add((JPasswordField) c);
               else if (c instanceof JTextArea)
                  messages = (JTextArea) c;
               else if (c instanceof JTextField && c != d.getFocusField())
               {
                  if ("IWH".equals(((JTextField) c).getText()))
                     schema = (JTextField) c;
                  else
                     user = (JTextField) c;
               }
            }
            assertEquals(2, passwords.size());
            assertTrue(schema != null && user != null && messages != null);
            assertFalse(d.getButton("OK").isEnabled());

            // Schema already holds IWH, so after the name, user and first password are filled,
            // only the second password is still empty.
            d.getFocusField().setText("WHCTL");
            user.setText("whadmin");
            passwords.get(0).setText("one");
            assertFalse(d.getButton("OK").isEnabled());
            passwords.get(1).setText("two");
            // OK enables once all five fields hold text, whether or not the two passwords match.
            assertTrue(d.getButton("OK").isEnabled());

            d.getButton("OK").doClick();
            // The messages area shows exactly DVWStringPool message 1647.
            assertEquals(DVWStringPool.get(1647), messages.getText());
            // no run was started: the fields stay editable
            assertTrue(d.getFocusField().isEnabled());
         });
      }
      finally
      {
         onEdt(() -> d.dispose());
      }
   }
}
