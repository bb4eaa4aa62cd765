package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

/**
 * Table model holding the frequency statistics rows
 * (partitions, key cardinality, frequent value specification).
 *
 * @see AbstractContainerModel
 *
 */
public class FreqStatsInfoModel extends AbstractContainerModel
                                implements D390StringPoolValues
{
   //	Declare the column headers
   private static final String strPartitions = D390StringPool.get ( 598 );
   /**
    * Column headers come from the string pool.
    */
   private static final String strKeyCard 	 = D390StringPool.get ( 602 );
   private static final String strFreqValSpec= D390StringPool.get ( 604 );
   
   // Define the columns for this container - 
   static final ContainerColumn V6IndxRunsOptionsColumns[] =
   {
      new ContainerColumn( strPartitions, String.class, 10 ),
      new ContainerColumn( strKeyCard, String.class, 3 ),
      new ContainerColumn( strFreqValSpec, String.class, 20 )
   };

   /**
    * Each element is a Vector holding one value per column, in the order partitions, key
    * cardinality, frequent value specification.
    */
   Vector vecRows = new Vector();
   private int noOfObjs;
   private IndxRunsIndxPanel theMainPanel;

   ///////////////////////////////////////////////////////////////////
   //	Class constructor
   ///////////////////////////////////////////////////////////////////
   protected FreqStatsInfoModel()
   {
      // Three columns with widths 10, 3 and 20; every row Vector must hold three elements.
      super( V6IndxRunsOptionsColumns );
   }
   
   ///////////////////////////////////////////////////////////////////
   // (1) Return whether cells of this table are editable or not...
   //		 1	implementation of TableModel method
   ///////////////////////////////////////////////////////////////////
   public boolean isCellEditable( int row, int column )
   {
      // no cell of this table is editable
      return false;
   }
   
   ///////////////////////////////////////////////////////////////////
   // (2) Return the number of columns in this table...
   //		 1	implementation of TableModel method
   ///////////////////////////////////////////////////////////////////
   public int getColumnCount()
   {
      return super.getColumnCount();
   }
   
   ///////////////////////////////////////////////////////////////////
   // (3) Return the number of rows in this table...
   //		 1	implementation of TableModel method
   ///////////////////////////////////////////////////////////////////
   public int getRowCount()
   {
      return vecRows.size();
   }
   
   ///////////////////////////////////////////////////////////////////
   // (4) Add a Vector to the end of vecRows...
   ///////////////////////////////////////////////////////////////////
   public void addRow( Vector v )
   {
      vecRows.addElement( v );
      // Each change refreshes the whole table rather than the affected row.
      fireTableDataChanged();
   }
   
   ///////////////////////////////////////////////////////////////////
   // (5) Remove a Vector from vecRows at given index element...
   ///////////////////////////////////////////////////////////////////
   public void removeRow( int index )
   {
      vecRows.removeElementAt( index );
      fireTableDataChanged();
   }
   
   ///////////////////////////////////////////////////////////////////
   // (6) Change a Vector in vecRows at given index element...
   ///////////////////////////////////////////////////////////////////
   public void chgRow( Vector v, int index )
   {
      vecRows.setElementAt( v, index );
      fireTableDataChanged();
   }
   
   ///////////////////////////////////////////////////////////////////
   // (7) Replace all Vectors in vecRows and then repaint...
   ///////////////////////////////////////////////////////////////////
   public void replaceAllRows( Vector vecRows )
   {
      // The caller's Vector becomes the model's storage; later changes made to it directly are not
      // signalled.
      this.vecRows = vecRows;
      fireTableDataChanged();
   }
   
   ///////////////////////////////////////////////////////////////////
   // (8) Return value at the specified coordinates...
   //		 1	implementation of TableModel method
   ///////////////////////////////////////////////////////////////////
   public Object getValueAt( int row, int column )
   {
      // A row or column outside the stored Vectors throws ArrayIndexOutOfBoundsException.
      return ( ( Vector ) vecRows.elementAt( row ) ).elementAt( column );
   }
   
   ///////////////////////////////////////////////////////////////////
   // (9) Set value at the specified coordinates...
   //		 1	implementation of TableModel method
   ///////////////////////////////////////////////////////////////////
   public void setValueAt( Object value, int row, int col )
   {
      ( ( Vector ) vecRows.elementAt( row ) ).setElementAt( value, col );
   }
   
   ///////////////////////////////////////////////////////////////////
   //	(10) Add a new Vector to vecRows
   ///////////////////////////////////////////////////////////////////
   public void addNewVec()
   {
      // Adds a blank three-column row without firing a change; the caller must refresh the table.
      Vector vecd=new Vector();
      vecd.addElement( ( Object )"" );
      vecd.addElement( ( Object )"" );
      vecd.addElement( ( Object )"" );
      vecRows.addElement( vecd );
   }
   Vector the_origVec;
}
