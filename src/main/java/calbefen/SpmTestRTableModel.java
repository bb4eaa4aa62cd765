/*
 * Three-column model for the right table: database name, user ID and password. The name is fixed
 * and the other two are editable. Column classes are loaded by name once and cached in static
 * fields. Reads return each cell's text, and writes replace a single cell in place and notify
 * listeners.
 */
package calbefen;

import com.ibm.db2.tools.common.support.AssistTableModel;

import java.util.Vector;

public class SpmTestRTableModel extends AssistTableModel
{
   /**
    * Built once when the class initializes, so the string-pool lookups happen before any instance
    * exists.
    */
   static String[] columnNames = { SgStringPool.get(70), SgStringPool.get(68), SgStringPool.get(69)};
   static Class stringClass;
   static Class textFieldClass;

   static Class passwordFieldClass;

   public SpmTestRTableModel() {
       super(columnNames);

       // Use a text field for the user name column and a password field for the password column.
       setColumnClass((stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String")), 0);
       setColumnClass((textFieldClass != null) ? textFieldClass : (textFieldClass = classForName("javax.swing.JTextField")), 1);
       setColumnClass((passwordFieldClass != null) ? passwordFieldClass : (passwordFieldClass = classForName("javax.swing.JPasswordField")), 2);
   }

   public int getRowCount()
   {
      return this.getDataVector().size();
   }

   /*
    * returns the value at the given row and column as string!
    */
   public Object getValueAt( int row, int column )
   {
      // Returns the cell's toString, so the password column is also read as plain text.
      // Out-of-range columns and null cells read as null.
      Vector dv = this.getDataVector() ;
      Object value = null ;
      if( dv != null )
      {
         Vector data = this.getDataVector().elementAt(row);
         if( column < data.size() ) {
            Object o = data.elementAt(column);
            if( o != null )
            {
               value = o.toString();
            }
         }
      }
      return value;
   }

   /**
    * A null value is ignored and the old cell is kept. Otherwise the cell in the existing row
    * vector is replaced, and only that cell is reported as updated.
    */
   public void setValueAt( Object value, int row, int col )
   {
      if( value != null )
      {
         Vector dv = this.getDataVector() ;

         Vector oldRow = this.getDataVector().elementAt(row);

         oldRow.setElementAt(value, col);
         dv.setElementAt(oldRow, row);
         fireTableCellUpdated(row,col);
      }
   }

   public int getColumnCount()
   {
      return columnNames.length;
   }

   public String getColumnName( int column )
   {
      return columnNames[ column ] ;
   }

   public boolean isCellEditable( int row, int column )
   {
      // Column 0, the database name, cannot be edited; user ID and password can.
      if(column == 0)
         return false;
      else
         return true;
   }

   /**
    * Same wrapping as in SpmTestDlg: a missing class becomes NoClassDefFoundError.
    */
   static Class classForName(String className) {
       try
       {
           return Class.forName(className);
       }
       catch(ClassNotFoundException ex)
       {
           throw new NoClassDefFoundError(ex.getMessage());
       }
   }
}
