/*
 * A PlainDocument that checks each insertion by building the text it would produce. The insertion
 * is refused when isInteger fails, or when the field is a FixedTextField and the text would exceed
 * its maximum length. Refusals for bad characters beep unless setBeepPolicy(false) was called,
 * which silences one beep only.
 */
package common;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A document that holds a whole number: digits, with a minus sign allowed in front. Text that
 * would make anything else is refused whole with a beep. When the field is a FixedTextField its
 * maximum length applies too.
 */
public class IntegerDocument extends PlainDocument
{
  protected JTextField field;
  private boolean beepPolicy = true;

  public IntegerDocument(JTextField field)
  {
    this.field = field;
  }

  public void insertString(int offset, String s, AttributeSet attributeSet)
  throws BadLocationException
  {
    // Null or empty inserts are dropped before any check.
    if (s == null || s.length() == 0)
    {
      return;
    }
    String current = getText(0, getLength());
    // The check runs on the whole resulting text. Example: inserting "-" at offset 1 of "12" gives
    // "1-2", which is refused.
    String result = current.substring(0, offset) + s + current.substring(offset);
    if (!isInteger(result))
    {
      beep();
      return;
    }
    if (field instanceof FixedTextField)
    {
      int max = ((FixedTextField) field).getMaxLength();
      // A maximum of -1 means no limit; text that would be too long is dropped without a beep.
      if (max > -1 && result.length() > max)
      {
        return;
      }
    }
    super.insertString(offset, s, attributeSet);
  }

  /**
   * false silences the next beep for refused text only; the policy is then back to true.
   */
  public void setBeepPolicy(boolean policy)
  {
    beepPolicy = policy;
  }

  private void beep()
  {
    if (beepPolicy)
    {
      Toolkit.getDefaultToolkit().beep();
    }
    else
    {
      beepPolicy = true;
    }
  }

  /**
   * Whether the text can be a whole number as it is typed ("-" alone counts).
   */
  static boolean isInteger(String text)
  {
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // A minus counts only at index 0, so "--" and "5-" fail while "-" and "" pass.
      // Character.isDigit also accepts non-ASCII Unicode digits.
      if (!(Character.isDigit(c) || (c == '-' && i == 0)))
      {
        return false;
      }
    }
    return true;
  }
}
