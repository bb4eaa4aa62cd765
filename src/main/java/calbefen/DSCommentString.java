package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * <code>DSCommentString</code> defines methods for Comment data types. It
 * is derived from <code>DSDelimitedString</code>
 */
public class DSCommentString extends DSDelimitedString
{
   /**
    * Construct an <code>DSCommentString</code> object, expanding the
    * single quotes in the value.
    *
    * @param value a <code>String</code> value
    */
   public DSCommentString(String value)
   {
      CommonTrace trace = new NavTrace(this, "DSCommentString(String) " + value);
      // Null and empty input both store the empty string. Only non-empty values go through
      // expandSQuotes.
      if (value == null || value.equals(""))
      {
         setString("");
      }
      else
      {
         setString(expandSQuotes(value));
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
      // Adds nothing beyond the superclass result.
      return super.getString();
   }
}
