/*
 * Holds one sample of a monitored value: its current reading, the maximum, minimum and average
 * seen so far, and the time it was taken. The String constructor takes the time as seconds since
 * 1970 and converts it through genDate, leaving the timestamp null when the text is not a whole
 * number. The Date constructor uses the given Date directly. printValues writes all figures as one
 * fixed-column line to the trace, using fmtFloat to shorten each float.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Date;
import java.util.GregorianCalendar;

import navigator.NavTrace;

public class SSData
{
   
   private float ssvalue;
   private Date timestamp;
   private float ssMaximumUpToNow;
   float ssMinimumUpToNow;
   private float ssAvgUpToNow;
   
   public SSData(String time,
                 float  ssvalue,
                 float  ssMaximumUpToNow,
                 float  ssMinimumUpToNow,
                 float  ssAvgUpToNow
                 )
   {
      this.ssvalue = ssvalue;
      this.ssMaximumUpToNow = ssMaximumUpToNow;
      this.ssMinimumUpToNow = ssMinimumUpToNow;
      this.ssAvgUpToNow = ssAvgUpToNow;
      // genDate returns null for text that is not a whole number, so getTimestamp can return null
      // for objects built by this constructor.
      timestamp = genDate(time);
   }

   public SSData(Date time,
                 float  ssvalue,
                 float  ssMaximumUpToNow,
                 float  ssMinimumUpToNow,
                 float  ssAvgUpToNow
                 )
   {
      this.ssvalue = ssvalue;
      this.ssMaximumUpToNow = ssMaximumUpToNow;
      this.ssMinimumUpToNow = ssMinimumUpToNow;
      this.ssAvgUpToNow = ssAvgUpToNow;
      this.timestamp = time; 
   }

   public float getValue() {
      return ssvalue;
   }
   public float getMaxValue() {
      return ssMaximumUpToNow;
   }
   public float getMinValue() {
      return ssMinimumUpToNow;
   }
   public float getAverageValue() {
      return ssAvgUpToNow;
   }
   public Date getTimestamp() {
      return timestamp;
   }

   public GregorianCalendar getTimeInCalendar() {
     // A new calendar is built on each call and set to the stored time.
     GregorianCalendar           calendar = new GregorianCalendar();
     calendar.setTime(timestamp);
     return calendar;
   }

   // convert a time in seconds since 1970 to a Date object
   private Date genDate(String instr)
   {
      long ms;
      try{
         // Example: "60" parses to 60 and becomes the Date 60,000 ms after the epoch; text such as
         // "12.5" fails to parse and yields null.
         ms = (new Long(instr)).longValue();
      } catch (Exception e) {
         return null;
      }
      try {
         // Seconds to ms
         Date rtn = new Date(ms*1000);
         return rtn;
      } catch (Exception e) {
         return null;
      }
   }



   public void printValues(int pvid)
   {
      CommonTrace ctrace = new NavTrace( this, "printValues" );
      PVDesc lpvd = new PVDesc(pvid);
      String stemp = lpvd.getPVname();

      int pvnameStringLen = 32;     // Max number of letters in pvname
      int lengthOfTimeString = 100;
      int sizeOfbuffer = lengthOfTimeString + pvnameStringLen;
      int lineLength = 80;

      int indexIntoBuffer = 0;

      // the name being output must be 32 characters long
      //  at most - if the length of name > 32, truncate

      int aLen = stemp.length();

      if (aLen > pvnameStringLen)
         aLen = pvnameStringLen;
      stemp = stemp.substring(0,aLen);

      // The buffer starts as 80 spaces, and each insert pushes them to the right. Because the
      // index moves by fixed widths, a short value leaves padding spaces before the next piece, so
      // the fields line up in columns.
      StringBuffer oneLine = new StringBuffer(sizeOfbuffer);

      for (int z = 0; z < lineLength; z++)
         oneLine.append(' ');

      // pv
      indexIntoBuffer = 0;
      oneLine.insert(indexIntoBuffer,"     "); // five spaces

      indexIntoBuffer += 5;
      // Example: a name "abc" inserted at index 5 is followed by padding, so the "; " inserted at
      // index 37 still starts in column 37.
      oneLine.insert(indexIntoBuffer,stemp);

      indexIntoBuffer += pvnameStringLen;
      oneLine.insert(indexIntoBuffer,"; ");

      // pvid
      indexIntoBuffer += 2;
      oneLine.insert(indexIntoBuffer,"pvid: ");

      indexIntoBuffer += 6;
      // The pvid is given three columns before the next separator.
      oneLine.insert(indexIntoBuffer,pvid);

      // value
      indexIntoBuffer += 3;
      oneLine.insert(indexIntoBuffer,"; ");

      indexIntoBuffer += 2;
      oneLine.insert(indexIntoBuffer,"value: ");

      indexIntoBuffer += 7;
      // Each fmtFloat result is given eight columns, its maximum length.
      oneLine.insert(indexIntoBuffer,fmtFloat(ssvalue));

      // max
      indexIntoBuffer += 8;
      oneLine.insert(indexIntoBuffer,"; ");

      indexIntoBuffer += 2;
      oneLine.insert(indexIntoBuffer,"max: ");

      indexIntoBuffer += 5;
      oneLine.insert(indexIntoBuffer,fmtFloat(ssMaximumUpToNow));

      // min
      indexIntoBuffer += 8;
      oneLine.insert(indexIntoBuffer,"; ");

      indexIntoBuffer += 2;
      oneLine.insert(indexIntoBuffer,"min: ");

      indexIntoBuffer += 5;
      oneLine.insert(indexIntoBuffer,fmtFloat(ssMinimumUpToNow));

      // avg
      indexIntoBuffer += 8;
      oneLine.insert(indexIntoBuffer,"; ");

      indexIntoBuffer += 2;
      oneLine.insert(indexIntoBuffer,"avg: ");

      indexIntoBuffer += 5;
      oneLine.insert(indexIntoBuffer,fmtFloat(ssAvgUpToNow));

      // The offsets add up to 110, so the line is cut to 110 characters and the rest of the
      // padding is dropped.
      indexIntoBuffer += 8;

      // cut off the trailing padding
      String printString = oneLine.toString().substring(0,indexIntoBuffer);
      ctrace.write(printString);
      ctrace.x();
   }

   private String fmtFloat(float infloat){

      Float tfloat =  new Float(infloat);
      String sfloat = new String(tfloat.toString());
      String outfloat;
      int i = sfloat.indexOf('.');
      // Example: "2.5" has its dot at length minus 2 and is kept whole, while "3.14159" is cut at
      // the dot index plus 3 to "3.14".
      if ((i) == (sfloat.length()-2)){
        outfloat = sfloat.substring(0, (sfloat.length()));
      }else{
        outfloat = sfloat.substring(0, (i+3));
      }

      // limit the output to 8 chars
      if (outfloat.length() > 8)
        outfloat = outfloat.substring(0,8);

      return outfloat;
   }


}
