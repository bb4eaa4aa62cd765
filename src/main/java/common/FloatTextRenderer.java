/*
 * Shows cell values as numbers formatted for the DB2 string-pool locale, aligned right. Numbers
 * are formatted directly. Strings are parsed and reformatted, and keep their raw text when parsing
 * fails.
 */
package common;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JLabel;

public class FloatTextRenderer extends ValueRequiredRenderer
{
   protected void setValue(Object value)
   {
      if (value != null)
      {
         NumberFormat formatter = NumberFormat.getInstance(DB2StringPoolFactory.getLocale());

         if (value instanceof Number)
         {
            setText(formatter.format(value));
         }
         else
         if (value instanceof String)
         {
            try
            {
               // For example, under a locale with comma grouping, the string "1234.5" parses and
               // is shown as "1,234.5".
               setText(formatter.format(formatter.parse((String)value)));
            }
            catch (ParseException e)
            {
               setText(value.toString());
            }
         }

         setHorizontalAlignment(JLabel.RIGHT);
      }
   }
}
