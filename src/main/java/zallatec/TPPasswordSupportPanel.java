package zallatec;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.JPasswordField;

/**
 * Subclass of TPParametersPanel to provide password handling with
 * a password and a verification field for all derived classes.
 */

abstract public class TPPasswordSupportPanel extends TPParametersPanel
  implements DVWStringPoolValues
{
  /** password entry fields */
  protected JPasswordField password1;
  protected JPasswordField password2;

  /**
  * checks if two password fields are identical and returns a return code
  * set accordingly.
  * Procedure: 
  * (1) set rc as if nothing failed - this returns then an rc == 0.
  * (2) check passwords (if both exist) for being identical. If not,
  *     set rc to -1, fill message text member and clear entry field.
  */
  public VWRC checkPasswords()
  {
    VWRC rc = new VWRC();
    Vector message = null;
    // trust the passwords.
    rc.setCode(0); 
    rc.setResolveMessages(false);
    // If either field is null, the check is skipped and code 0 is returned.
    if (  (password1 != null) &&
          (password2 != null)   )
    {
      // The comparison is exact and case-sensitive. Two empty fields count as matching.
      String firstPassword = new String(password1.getPassword());
      String secondPassword = new String(password2.getPassword());
      if (!(firstPassword.equals(secondPassword)))
      {
        rc.setCode(-1);
        message = new Vector(1);
        message.addElement(DVWStringPool.get(246));
        rc.setMessageText(message);
        // On a mismatch both fields are cleared and focus moves to the first one, so the user
        // re-enters both.
        password1.setText("");
        password2.setText("");
        password1.requestFocus();
        repaint();
      }
    }
    else
      System.err.println("ERROR: Call to checkPasswords with null password field(s)");

    return rc;
  }
} //TPPasswordSupportPanel
