/*
 * Holds the data of one violated alert, mostly as strings, and turns a few of them into typed
 * values on request. The threshold type code ("20" to "23") drives both the alert type (5 or 4)
 * and the integer threshold type (3, 2, 0, 1 or -1). The timestamp string is parsed again by
 * genDate on every call to getTimestamp, and getTimeInCalendar builds on that result. Apart from
 * the constructor, nothing assigns these fields, so each getter returns exactly what the
 * constructor was given.
 */
package perfmon;

import java.util.Date;
import java.util.GregorianCalendar;

/*
 * Container class for the data in a violated alert.
 */
public class AlertData
{
   private int pvid;
   private int resourcetype;
   private String resourcename;
   private String dbmsname;
   private String dbname;
   private String timestamp;
   private String value;
   private String max;
   private String min;
   private String avg;
   private String history;
   
   /*
    * Specifies if the alert signifies an upper or lower alarm/warning. 
    */
   private String thresholdType;
   private String UAvalue;
   private String UWvalue;
   private String LWvalue;
   private String LAvalue;
   private String invokeActionsOnce;
   private String id;
   
   /**
    * The threshold codes are compared with thresholdType by string content, so only these exact
    * texts match. A padded value such as " 20" matches none of them.
    */
   public static final String UPPER_ALARM = "20";
   public static final String UPPER_WARNING = "21";
   public static final String LOWER_WARNING = "22";
   public static final String LOWER_ALARM = "23";
   
   public AlertData(int pvid,
                    int resourcetype,
                    String resourcename,
                    String dbmsname,
                    String dbname,
                    String timestamp,
                    String value,
                    String max,
                    String min,
                    String avg,
                    String history,
                    String thresholdType,
                    String UAvalue,
                    String UWvalue,
                    String LWvalue,
                    String LAvalue,
                    String invokeActionsOnce,
                    String id)
   {
      this.pvid           = pvid;
      this.resourcetype   = resourcetype;
      this.resourcename   = resourcename;
      this.dbmsname       = dbmsname;
      this.dbname         = dbname;
      this.timestamp      = timestamp;
      this.value          = value;
      this.max            = max;
      this.min            = min;
      this.avg            = avg;
      this.history        = history;
      this.thresholdType  = thresholdType;
      this.UAvalue        = UAvalue;
      this.UWvalue        = UWvalue;
      this.LWvalue        = LWvalue;
      this.LAvalue        = LAvalue;
      this.invokeActionsOnce  = invokeActionsOnce;
      this.id = id;
   }

   /**
    * The output is built by repeated string concatenation, one labelled line per field. The id
    * field is not included.
    */
   public String toString()
   {
      String ostring = "";
      ostring += "AlertData variable values:\n";
      ostring += "pvid         = " + String.valueOf(pvid) + "\n";
      ostring += "resourcetype = " + String.valueOf(resourcetype) + "\n";
      ostring += "resourcename = " + resourcename + "\n";
      ostring += "dbmsname     = " + dbmsname + "\n";
      ostring += "dbname       = " + dbname + "\n";
      ostring += "timestamp    = " + timestamp + "\n";
      ostring += "value        = " + value + "\n";
      ostring += "max          = " + max + "\n";
      ostring += "min          = " + min + "\n";
      ostring += "avg          = " + avg + "\n";
      ostring += "history      = " + history + "\n";
      ostring += "thresholdType= " + thresholdType + "\n";
      ostring += "UAvalue      = " + UAvalue + "\n";
      ostring += "UWvalue      = " + UWvalue + "\n";
      ostring += "LWvalue      = " + LWvalue + "\n";
      ostring += "LAvalue      = " + LAvalue + "\n";
      ostring += "invokeActions= " + invokeActionsOnce + "\n";
      
      return ostring;
   }

   public int getPVid()
   {
      return pvid;
   }
   
   public String getCurrentValue()
   {
      return value;
   }
   
   public String getUAValue()
   {
      return UAvalue;
   }
   
   public String getUWValue()
   {
      return UWvalue;
   }
   
   public String getLAValue()
   {
      return LAvalue;
   }
   
   public String getLWValue()
   {
      return LWvalue;
   }
   
   public String getHistory()
   {
      return history;
   }
   
   public String getResourcename()
   {
      return resourcename;
   }
   
   public String getId()
   {
      return id;
   }
   
   public String getMaxValue()
   {
      return max;
   }
   
   public String getMinValue()
   {
      return min;
   }
   
   public String getAverageValue()
   {
      return avg;
   }
   
   /**
    * Returns the timestamp of the collection point where the
    * alert was generated.
    */
   public Date getTimestamp()
   {
      // The result is rebuilt from the stored string on each call. A timestamp that is too short
      // or not numeric at the expected positions gives null.
      return genDate(timestamp);
   }
   
   /**
    * Returns the alert type: 5 for an upper or lower alarm,
    * 4 otherwise.
    */
   public int getAlertType()
   {
      // "20" and "23" give 5. "21", "22" and any other code fall through to 4.
      if (thresholdType.equals(UPPER_ALARM)  ||
      thresholdType.equals(LOWER_ALARM))
      {
         return 5;
      }
      return 4;
   }
   
   /**
    * Returns the threshold type as String,
    * that will be one of UPPER_ALARM, UPPER_WARNING,
    * LOWER_WARNING or LOWER_ALARM.
    */
   public String getThresholdType()
   {
      return thresholdType;
   }
   
   /**
    * Returns the threshold type as an int, that can be:
    * 
    *      3 for an upper alarm, or
    *      2 for an upper warning, or
    *      0 for a lower warning, or
    *      1 for a lower alarm,
    *      
    * or -1 in case of error.
    */
   public int getThresholdTypeInt()
   {
      // The comparisons run in this order, and the first match wins. An unknown code gives -1.
      if (thresholdType.equals(UPPER_ALARM))
      {
         return 3;
      }
      else if (thresholdType.equals(UPPER_WARNING))
      {
         return 2;
      }
      else if (thresholdType.equals(LOWER_WARNING))
      {
         return 0;
      }
      else if (thresholdType.equals(LOWER_ALARM))
      {
         return 1;
      }
         
      return -1;
   }
   
   /*
    * Returns true in case the alert was configured to invoke
    * actions at the time it occurred.
    */
   public boolean invokeActions()
   {
      // Only the exact, case-sensitive text "Y" enables actions. "y" or "YES" return false.
      if (invokeActionsOnce.equals("Y"))
         return true;
      return false;
   }

   /**
    * Returns this timestamp converted to a GregorianCalendar.
    */
   public GregorianCalendar getTimeInCalendar()
   {
      // The calendar starts at the current time in the default time zone and locale. setTime then
      // replaces that instant, so only the time zone and locale carry over.
      GregorianCalendar thisDate = new GregorianCalendar();
      Date date = getTimestamp();
      thisDate.setTime(date);
      return thisDate;
   }

   /**
    * Reads fixed character positions as the layout yyyy?MM?dd?HH?mm?ss. Positions 4, 7, 10, 13 and
    * 16 are skipped whatever they hold, and anything after index 19 is ignored. Each field is
    * parsed separately, and any failure returns null at once.
    */
   private Date genDate(String inputString)
   {
      Integer year;
      Integer month;
      Integer date;
      Integer hour;
      Integer minute;
      Integer second;
      try
      {
         year = new Integer(inputString.substring(0,4));
      }catch(Exception e) {
         return null;
      }
      try
      {
         // GregorianCalendar counts months from zero, so the text "07" becomes 6.
         month = new Integer(inputString.substring(5,7)).intValue() - 1;
      }catch(Exception e) {
         return null;
      }
      try
      {
         date = new Integer(inputString.substring(8,10));
      }catch(Exception e) {
         return null;
      }
      try
      {
         hour = new Integer(inputString.substring(11,13));
      }catch(Exception e) {
         return null;
      }
      try
      {
         minute = new Integer(inputString.substring(14,16));
      }catch(Exception e) {
         return null;
      }
      try
      {
         second = new Integer(inputString.substring(17,19));
      }catch(Exception e) {
         return null;
      }
      GregorianCalendar gc = new GregorianCalendar();
      try
      {
         // The default calendar is lenient, so out-of-range fields roll over instead of throwing.
         // A month text of "13" becomes 12, which lands in January of the following year.
         gc = new GregorianCalendar(year.intValue(),
                                    month.intValue(),
                                    date.intValue(),
                                    hour.intValue(),
                                    minute.intValue(),
                                    second.intValue());
         return gc.getTime();
      }
      catch(Exception e)
      {
         return null;
      }
   }
   
}
