/*
 * Right table of the slosh bucket. It holds the chosen databases in an AssistTable, one row per
 * database with name, user ID and password. Rows move in and out by value like the left table, and
 * model changes reach listeners through tableChanged. Single rows can be moved up or down by one
 * position.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistTable;
import com.ibm.db2.tools.common.SloshBucketDefaultTable;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SpmTestRTable extends SloshBucketDefaultTable implements TableModelListener
{

   public SpmTestRTable(String toolTip, boolean isAscendingOnly)  {
      // The AssistTable is built on a new SpmTestRTableModel, which fixes the three columns.
      super(toolTip,isAscendingOnly,new JScrollPane(new AssistTable(null, new SpmTestRTableModel(), null,false)));
      ((JTable)container).setEnabled(true);
      ((JTable)container).setRowSelectionAllowed(true);
      ((JTable)container).getModel().addTableModelListener( this ) ;
      ((JTable)container).getSelectionModel().addListSelectionListener(this);
   }

   public void tableChanged(TableModelEvent e)
   {
      // must happen after addRow or removeRow
      notifyListeners();
   }

   /**
    * The data change fired here triggers tableChanged and so notifies the slosh bucket's
    * listeners.
    */
   protected void addRow(Object row)
   {
      ((SpmTestRTableModel)((JTable)container).getModel()).addRow((Object[])row);
      ((SpmTestRTableModel)((JTable)container).getModel()).fireTableDataChanged();
   }

   /**
    * Removes only the first matching row and returns false when none matches.
    */
   protected boolean removeRow( Object row )
   {
       Vector allItems = getAllObjects();
       boolean removedItem = false;
       for (int i = 0; i < allItems.size(); i++) {
           // See if it is the same.
           if (areTheSameTableObjects(allItems.elementAt(i),row)) {
               ((SpmTestRTableModel)((JTable)container).getModel()).removeRow(i);
               ((SpmTestRTableModel)((JTable)container).getModel()).fireTableDataChanged();
               removedItem = true;
               break;
           }
       }
       return removedItem;
   }

   protected Vector getSelectedObjects()
   {
      int[] indexes = super.getTrueSelectedIndexes();
      Vector rowsVector = ((SpmTestRTableModel)((JTable)container).getModel()).getDataVector();
      Vector selItems = new Vector(indexes.length);
      Object[] rowCopy;
      for (int i = 0; i < indexes.length; i++) {
         // Selected indexes at or beyond the row count are skipped instead of failing.
         if(indexes[i] < rowsVector.size())
         {
            rowCopy = new Object[((Vector)rowsVector.elementAt(indexes[i])).size()];
            ((Vector)rowsVector.elementAt(indexes[i])).copyInto(rowCopy);
            selItems.addElement(rowCopy);
         }
      }
      return selItems;
   }

   protected Vector getAllObjects()
   {
      Vector rowsVector = ((SpmTestRTableModel)((JTable)container).getModel()).getDataVector();
      Vector allItems = new Vector(rowsVector.size());
      Object[] rowCopy;
      for (int i = 0; i < rowsVector.size(); i++) {
         rowCopy = new Object[((Vector)rowsVector.elementAt(i)).size()];
         ((Vector)rowsVector.elementAt(i)).copyInto(rowCopy);
         allItems.addElement(rowCopy);
      }
      return allItems;
   }

   /**
    * Moves the row at index down one place. index + 1 must be a valid row, or
    * DefaultTableModel.moveRow throws.
    */
   protected void moveElementAtDown(int index)
   {
      ((SpmTestRTableModel)((JTable)container).getModel()).moveRow(index,index,index+1);
   }

   /**
    * Moves the row at index up one place, so index must be at least 1.
    */
   protected void moveElementAtUp(int index)
   {
      ((SpmTestRTableModel)((JTable)container).getModel()).moveRow(index,index,index-1);
   }



}
