package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * <code>DSDataString</code> holds a trimmed data value, upper cased unless
 * it is double quote delimited.
 */
public class DSDataString extends DSDelimitedString
{
   public DSDataString(String value)
   {
      CommonTrace trace = new NavTrace(this, "DSDataString(String) " + value);
      if (value == null ||  value.equals(""))
      {
         setString("");
      }
      else
      {
         // Trimming comes first, so leading blanks before a quote still count as delimited, and
         // blank-only input stores "".
         value = value.trim();
         // If this is not a double quote delimited string.
         if (value.length() > 0 && value.charAt(0) != (char) 34)
         {
            // Character 34 is the double quote. "my_Tab1" becomes "MY_TAB1", while "\"my_Tab1\""
            // is kept as written.
            value = turnUpper(value);
         }
         setString(value);
      }
      trace.x();
   }

   /**
    * <code>getString</code> returns a formatted string for a simple string
    * datatype.
    *
    * @return a <code>String</code> for simple string data type
    */
   public String getString()
   {
      return super.getString();
   }

   /**
    * <code>getStringAsNonDelimited</code> returns the string without delimiters.
    *
    * @return a <code>String</code> value
    */
   public String getStringAsNonDelimited()
   {
      return super.getStringAsNonDelimited();
   }

   /**
    * <code>turnUpper</code> converts the lower case letters of the value
    * to upper case.
    *
    * @param oldValue a <code>String</code> value
    * @return a <code>String</code> value
    */
   private String turnUpper(String oldValue)
   {
      char[] charArray = oldValue.toCharArray();

      for (int i = 0; i < charArray.length; i++)
      {
         // Only characters of type LOWERCASE_LETTER change. Digits, punctuation and other
         // characters pass through unchanged.
         if (Character.getType(charArray[i]) == Character.LOWERCASE_LETTER)
         {
            charArray[i] = Character.toUpperCase(charArray[i]);
         }
      }

      return new String(charArray);
   }
}
