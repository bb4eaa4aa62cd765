/*
 * Read-only single-column model that shows the first element of each row as text, even when a row
 * holds more elements.
 */
package calbefen;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SpmTestLTableModel extends DefaultTableModel
{
   public int getRowCount() {
      return this.getDataVector().size() ;
   }

   /*
    * returns the value at the given row and column as string!
    */
   public Object getValueAt( int row, int column )
   {
      Vector dv = this.getDataVector() ;
      Object value = null ;
      if( dv != null )
      {
         Vector data = this.getDataVector().elementAt(row);
         // A column beyond the row's length, or a null cell, reads as null.
         if( column < data.size() ) {
            Object o = data.elementAt(column);
            if( o != null )
            {
               value = o.toString();
            }
         }
      }
      return value ;
   }

   String columnNames[] = { SgStringPool.get(70) } ;

   public int getColumnCount() {
      return columnNames.length ;
   }

   public String getColumnName( int column ) {
      return columnNames[ column ] ;
   }

   /**
    * No cell can be edited in the left table.
    */
   public boolean isCellEditable( int row, int column ) {
      return false;
   }
}
