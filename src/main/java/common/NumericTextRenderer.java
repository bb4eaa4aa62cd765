/*
 * Renders table cells: null shows as empty text, a Number and text holding a whole number are
 * formatted with grouping in the DB2StringPoolFactory locale, and any other text is shown
 * unchanged. Every cell is right-aligned.
 */
package common;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;

/**
 * Shows whole numbers right-aligned, grouped in the DB2StringPoolFactory locale: 1234567 shows
 * as "1,234,567" in a US locale. Text that is not a number is shown as it is.
 */
public class NumericTextRenderer extends ValueRequiredRenderer
{
  protected void setValue(Object value)
  {
    if (value == null)
    {
      setText("");
    }
    else
    {
      // The formatter is made on each call, so a change of the pool's locale shows at the next
      // repaint.
      NumberFormat formatter = NumberFormat.getIntegerInstance(DB2StringPoolFactory.getLocale());
      if (value instanceof Number)
      {
        setText(formatter.format(value));
      }
      else
      {
        String text = value.toString();
        try
        {
          // only text that is a whole number is regrouped
          Long.parseLong(text.trim());
          // NumberFormat.parse would accept a leading number such as "12abc" as 12. Long.parseLong
          // throws first for such text, for decimals and for values outside the long range, so all
          // of these show as typed.
          setText(formatter.format(formatter.parse(text.trim())));
        }
        catch (NumberFormatException e)
        {
          setText(text);
        }
        catch (ParseException e)
        {
          setText(text);
        }
      }
    }
    setHorizontalAlignment(JLabel.RIGHT);
  }
}
