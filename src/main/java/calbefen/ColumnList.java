/*
 * Names a list of Column objects kept in a GenericObjectVector, appended to in call order.
 */
package calbefen;

import common.GenericObjectVector;

public class ColumnList {
   private String               columnListName;
   private GenericObjectVector  columnListColumns = new GenericObjectVector( "Column", 5, 5 );

   public ColumnList( String columnListName ) {
      this.columnListName = columnListName;
   }
   
   public void setName( String columnListName ) {
      this.columnListName = columnListName;
   }
   
   public String getName() {
      return columnListName;
   }
   
   /**
    * Returns the live vector that addColumn() appends to, not a copy.
    */
   public GenericObjectVector getColumnVector() {
      return columnListColumns;
   }
   
   public void addColumn( Column column ) {
      columnListColumns.addElement( column );
   }
   
   
}
