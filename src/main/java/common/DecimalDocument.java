/*
 * Filters edits to a DecimalTextField. insertString builds the text as it would be after the
 * insertion and passes the insertion on to FixedLengthDocument only when isDecimal accepts it,
 * beeping otherwise. increment and decrement change the value by one through the field's own
 * getValue and setText. isDecimal accepts partial numbers so that a number can be typed one
 * character at a time.
 */
package common;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.awt.Toolkit;
import java.text.DecimalFormatSymbols;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * The document of a DecimalTextField: it takes only text that keeps the field a decimal number,
 * that is digits with one leading minus sign, one decimal separator ('.' or the locale's) and
 * the locale's grouping separators. Anything else is refused whole with a beep. The field's
 * maximum length still applies.
 */
public class DecimalDocument extends FixedLengthDocument
{
  protected DecimalTextField field;

  public DecimalDocument(DecimalTextField field)
  {
    super(field);
    this.field = field;
  }

  public void insertString(int offset, String s, AttributeSet attributeSet)
  throws BadLocationException
  {
    // An empty insertion does nothing and makes no beep.
    if (s == null || s.length() == 0)
    {
      return;
    }
    String current = getText(0, getLength());
    // The whole resulting text is checked, so position matters: inserting "-" at the start of "12"
    // gives "-12" and is accepted, while inserting it at offset 1 gives "1-2" and is refused.
    String result = current.substring(0, offset) + s + current.substring(offset);
    if (!isDecimal(result))
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    // The superclass still applies the field's length limit to text that passes the check.
    super.insertString(offset, s, attributeSet);
  }

  /**
   * Lowers the value by one; an empty or unreadable field is left alone.
   */
  public void decrement()
  {
    step(-1);
  }

  /**
   * Raises the value by one; an empty or unreadable field is left alone.
   */
  public void increment()
  {
    step(1);
  }

  private void step(int by)
  {
    if (field == null || field.getText().trim().length() == 0)
    {
      return;
    }
    try
    {
      // The sum is a double, so the field's setText(double) formats it; for example, "2.5" becomes
      // 3.5, and unreadable text makes getValue throw, which leads to the beep.
      field.setText(field.getValue() + by);
    }
    catch (NumberFormatException e)
    {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  /**
   * Whether the text can be part of a decimal number as it is typed ("-" and "1." count).
   */
  static boolean isDecimal(String text)
  {
    // The locale is read on every check, so the separators follow the program's current locale.
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(DB2StringPoolFactory.getLocale());
    char decimal = symbols.getDecimalSeparator();
    char grouping = symbols.getGroupingSeparator();
    boolean seenSeparator = false;
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      if (Character.isDigit(c))
      {
        continue;
      }
      if (c == '-' && i == 0)
      {
        continue;
      }
      // '.' is always accepted as the decimal separator, even in a locale whose separator is ',',
      // but only one separator of either kind is allowed.
      if ((c == decimal || c == '.') && !seenSeparator)
      {
        seenSeparator = true;
        continue;
      }
      // Grouping separators are allowed only before the decimal separator. When the locale groups
      // with '.', that character already counts as the decimal separator, so in such a locale
      // "1.234,5" is refused at the ','.
      if (c == grouping && !seenSeparator && grouping != '.')
      {
        continue;
      }
      return false;
    }
    return true;
  }
}
