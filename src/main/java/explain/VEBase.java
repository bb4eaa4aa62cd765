/*
 * Shared helpers that turn column strings into ints, into locale-formatted numbers and into
 * display timestamps, and read trimmed, non-delimited strings from a result set. Failed parses
 * keep a default value and are written to the trace instead of being thrown.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ScheduleDate;

import calbefen.DSDB2String;

import java.io.FileOutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.NumberFormat;

import navigator.NavTrace;

class VEBase {

   private static FileOutputStream  f_Trace    = null;

   public VEBase()  {

   }

   public int convertToInt( String value ) {
      CommonTrace trace = new NavTrace(this, "convertToInt", value);
      int i = 0;
      // An empty string gives 0, and so does a non-numeric one, whose error is traced; for
      // example, "42" gives 42 and "abc" gives 0.
      if (value.length() != 0) {
         try {
            Integer intWrapper = new Integer( value );
            i = intWrapper.intValue();
         }
         catch (NumberFormatException excpObj) {
            trace.write(excpObj.toString());
         }
      }
      trace.x(i);
      return i;
   }

   public static String convertToNLVNumber( String value ) {
      CommonTrace trace = new NavTrace("VEBase", "convertToNLVNumber", value);
      String nlv = value;
      if (value.length() != 0) {
         // The mantissa is split off at 'E' or 'e', formatted with at most two fraction digits in
         // the default locale, and the exponent is added back as written; in an English locale,
         // "1.23456E+02" becomes "1.23E+02". Unparseable input is returned unchanged.
         int eLoc = value.indexOf('E');
         if (eLoc < 0)
            eLoc = value.indexOf('e');
         if (eLoc >= 0) {
            try {
               Float tmpWrapper = new Float( value.substring(0, eLoc) );
               double tmpVal = tmpWrapper.doubleValue();
               NumberFormat format = NumberFormat.getInstance();
               format.setMaximumFractionDigits(2);
               nlv = format.format(tmpVal)+value.substring(eLoc);
            }
            catch (NumberFormatException excpObj) {
               trace.write(excpObj.toString());
            }
         }
         else {
            try {
               Float tmpWrapper = new Float( value );
               double tmpVal = tmpWrapper.doubleValue();
               NumberFormat format = NumberFormat.getInstance();
               format.setMaximumFractionDigits(2);
               nlv = format.format(tmpVal);
            }
            catch (NumberFormatException excpObj) {
               trace.write(excpObj.toString());
            }
         }
      }
      trace.x(nlv);
      return nlv;
   }

   public static String convertToNLVTime( String value ) {
      CommonTrace trace = new NavTrace("VEBase", "convertToNLVTime", value);
      String nlv = value;
      if (value.length() != 0) {
         // Position 10 tells the two forms apart: a space means the JDBC timestamp form, while '-'
         // means the form whose time parts are separated by dots. The dashed form is rewritten at
         // positions 10, 13 and 16 before parsing, and any other value is returned unchanged.
         if (value.charAt(10) == ' ')
            nlv = ScheduleDate.formatDateTimeForDisplay(Timestamp.valueOf(value));
         else if (value.charAt(10) == '-') {
            char[] ttemp = value.toCharArray();
            ttemp[10]  = ' ';
            ttemp[13] = ':';
            ttemp[16] = ':';
            String timestampString = new String(ttemp);
            nlv = ScheduleDate.formatDateTimeForDisplay(Timestamp.valueOf(timestampString));
         }
      }
      trace.x(nlv);
      return nlv;
   }

   public static synchronized void veTrace( String text ) {
   }

   public static void veTempTrace( String  text ) {
      veTrace("Debug trace: "+text);
   }

   public String getDB2String(ResultSet rs,int num) {
      String retVal= "";
      String gStr ="";
      try {gStr = rs.getString(num);}
      catch (SQLException srsexc) {gStr ="";}
      // A SQL error, a null column or an empty value gives "", and anything else has its
      // delimiters removed and is trimmed.
      if ((gStr != null) && (gStr.equals("") == false))
      {
         DSDB2String newGStr = new DSDB2String(gStr);
         retVal = newGStr.getStringAsNonDelimited().trim();
      }
      return retVal;
   }
}
