/*
 * Static helpers with no shared state. generateIntegerKey picks the next free integer from a
 * sorted key column. quoteApostrophes doubles single quotes so that SatAppVerParm and SatHorData
 * can embed values inside SQL string literals. filterFilePath strips the directory part from a
 * path written with either kind of slash.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavTrace;

/**
 * Generic utilities.
 */

public class SACUtilities
{
   public static int generateIntegerKey(ResultSet rs)
   /*------------------------------------------------------------------------*/
   // SACUtilities.generateIntegerKey()
   //
   //  Generates a new key value for an integer primary key column.
   //  This method scans the integer values in the first column of the
   //  given result set for the next available integer.
   //
   //  Algorithm:
   //
   //  The (single numeric) column is read from the result set in key order.
   //  If the gap between the current value and the next
   //  is greater than 1, then the current value + 1 is returned as the
   // next value.  If no gap is found, then the final value in the column + 1
   //  is returned as the next key value.  The result set is closed afterwards.
   //  If the result set is null or cannot be read, 0 is returned.
   //
   //
   //  @param rs               The result set holding the key column values
   //                          in key order.
   /*------------------------------------------------------------------------*/
   {
      //----------  Trace Stuff  ----------------------------------------------
      CommonTrace trace = new NavTrace("SACUtilities", "generateIntegerKey()");
      
      // first trails one row behind second, so each pass of the loop compares a pair of adjacent
      // key values.
      int first = 0;		// first itemizer value
      int second = 0;	// second itemizer value
      int rValue = 0;	// return value

      //----------  Generate the next value for the itemizer  -----------------

      if (rs != null)
      {
         try 
            {
               //----------  Read the first value  ---------------------------
               rs.next();
               first = rs.getInt(1);
                    
               //----------  Now read the next  ------------------------------
               while(rs.next())
                  {
                     second = rs.getInt(1);
                            
                     // The test depends on ascending order. With keys 1, 2, 3, 5 the pair (3, 5)
                     // differs by 2, so the loop stops with first = 3 and 4 is returned.
                     // Duplicates differ by 0 and are passed over, while an unsorted column can
                     // step past a gap unseen.
                     if (second - first > 1)
                        {
                           // found a gap
                           break;
                        }
                     first = second;
                  }
               // With no gap, first ends at the last value, so keys 1, 2, 3 yield 4. Values below
               // the first row are never examined: keys 3, 4 yield 5, not 1.
               rValue = first + 1;
               rs.close();
            }
         catch (SQLException e)
            {
               trace.write("SQLException = " + e.getMessage());
            }
      }
      return rValue;
   }
   
   
   public static String quoteApostrophes(String source)
   /*------------------------------------------------------------------------*/
   // SACUtilities.quoteApostrophes()
   //
   //   Adds an additional apostrophe ( ' ) against any occurrence of
   //   an apostrophe in a string.  This is used to make a string containing
   //   apostrophe characters suitable for loading into a SQL statement.
   //------------------------------------------------------------------------*/
   {
      // A null source skips the loop and is returned as null.
      if (source != null)
      {
         int i = source.indexOf("'");
         while (i != -1)
            {
               // Inserting a quote right after index i keeps the original apostrophe and adds a
               // second, so it's becomes it''s (i = 2).
               source = source.substring(0, i+1) + "'" + source.substring(i+1);
               // Searching from i+2 steps past both quotes of the pair just made, so each original
               // apostrophe is doubled exactly once; a''b becomes a''''b.
               i = source.indexOf("'", i+2);
            }
      }
      return source;
   }
   
   /**
    * Taking the larger of the two lastIndexOf results copes with mixed separators: C:\dir/file.txt
    * gives max(2, 6) + 1 = 7 and returns file.txt. With no separator both are -1, so the whole
    * string is returned, and a path ending in a slash yields an empty string. fullPath must be
    * non-null.
    */
   public static String filterFilePath(String fullPath)
   /*------------------------------------------------------------------------*/
   // SACUtilities.filterFilePath()
   //
   //  Extracts the filename, if applicable from a full path.
   //
   //  @param fullPath	A string that represents a full file path.
   //
   //  Algorithm:
   //
   //  The filename starts after the last slash char in the full path.  The slash
   //  is either the forward slash (/) or the back slash (\).
   /*------------------------------------------------------------------------*/
   {
      String filename = new String();
          
      // Get the substring starting after the last slash character in the path
      return fullPath.substring(Math.max(fullPath.lastIndexOf("\\"),
                                         fullPath.lastIndexOf("/")) + 1);
   }
}
