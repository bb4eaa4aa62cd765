/*
 * Stores a column index, an operator and a set of accepted strings; accepts compares a cell's text
 * against each value in turn.
 */
package common;

import java.io.Serializable;

/**
 * One criterion of the filter of a details container (GenericObjectVector.setFilterInfo): the
 * rows whose text in a column is one of the given values.
 */
public class FilterInfo implements Serializable
{
   /** The row's text in the column must equal one of the values. */
   public static final int EQUALS = 0;

   private int      column;
   private int      operator;
   private String[] values;

   /**
    * @param column   index of the column in the objects' data (ObjectDataInterface.getData)
    * @param operator how the values are compared: EQUALS
    * @param values   the values a row may have
    */
   public FilterInfo(int column, int operator, String[] values)
   {
      this.column = column;
      this.operator = operator;
      this.values = values;
   }

   public int getColumn()
   {
      return column;
   }

   public String[] getValues()
   {
      return values;
   }

   /** Whether a cell value passes this criterion. */
   public boolean accepts(Object cell)
   {
      // A null cell is compared as the empty string; a null values array accepts nothing.
      String text = (cell == null) ? "" : cell.toString();
      // Matching is exact and case-sensitive through String.equals, and the first match ends the
      // loop.
      for (int i = 0; values != null && i < values.length; i++)
         if (text.equals(values[i]))
            return true;
      return false;
   }
}
