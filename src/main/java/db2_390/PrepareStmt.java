/*
 * Holds one SQL statement with its parameter marker types and a flat vector of values, and renders
 * it as readable text. Values are consumed types.length at a time, one group per run of the
 * statement.
 */
package db2_390;

import java.sql.Types;
import java.util.Vector;

/**
 * One SQL statement for PrepareExecute: its text with parameter markers, the JDBC types of the
 * markers, and the values, one row after the other (a statement with values runs once a row).
 */
public class PrepareStmt
{
   protected String sql;
   protected int[] types;
   /**
    * All rows share one flat vector: row r holds elements r*types.length up to
    * (r+1)*types.length-1.
    */
   protected Vector inserts;

   public PrepareStmt(String sql)
   {
      this.sql = sql;
   }

   public String getSql()
   {
      return sql;
   }

   public int[] getTypes()
   {
      return types;
   }

   public void setTypes(int[] types)
   {
      this.types = types;
   }

   public Vector getInserts()
   {
      return inserts;
   }

   public void setInserts(Vector inserts)
   {
      this.inserts = inserts;
   }

   /**
    * True when the statement has marker types and values to run with.
    */
   public boolean anythingToInsert()
   {
      return types != null && types.length > 0 && inserts != null && inserts.size() > 0;
   }

   /**
    * The statement as it runs for each row of values, the values in place of the markers
    * (character values quoted), one line a row; the plain text when it has no values.
    */
   public String toString()
   {
      if (!anythingToInsert())
         return sql;
      StringBuffer all = new StringBuffer();
      int j = 0;
      while (j < inserts.size())
      {
         StringBuffer row = new StringBuffer();
         int k = 0;
         for (int i = 0; i < sql.length(); i++)
         {
            char c = sql.charAt(i);
            // For "VALUES (?, ?)" with types {VARCHAR, INTEGER} and values {"O'Neil", 5, null, 7}
            // the lines read VALUES ('O''Neil', 5) and VALUES (NULL, 7); a marker past the types
            // or past the last value stays as ?.
            if (c == '?' && k < types.length && j < inserts.size())
            {
               Object value = inserts.elementAt(j++);
               boolean text = types[k] == Types.CHAR || types[k] == Types.VARCHAR;
               k++;
               if (value == null)
                  row.append("NULL");
               else if (text)
                  row.append('\'').append(value.toString().replace("'", "''")).append('\'');
               else
                  row.append(value);
            }
            else
               row.append(c);
         }
         // values of markers the text does not have are skipped, as PrepareExecute skips them
         j += types.length - k;
         all.append(all.length() > 0 ? "\n" : "").append(row);
      }
      return all.toString();
   }
}
