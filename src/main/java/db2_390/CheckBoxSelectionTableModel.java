/*
 * Keeps a caller's row Vectors and edits them in place; the cell after partsSelColIndex must hold
 * an Integer for a row to count as partitioned, which controls both editing and what
 * getChangedValues reports. Reads and writes in view order go through an optional
 * BasicContainerSorter set by setSortModel and fall back to model order without one. missingInfo
 * and getChangedValues read the choice strings back to decide whether a run can start and which
 * objects and partitions it covers.
 */
package db2_390;

import common.AbstractContainerModel;
import common.BasicContainerSorter;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table model of the objects a check or rebuild utility runs on, one Vector a row. Column
 * partsSelColIndex holds the partitions chosen for the object (all, none, or a list such as
 * "1,3") and the column after it the object's number of partitions; column 0 is the object's
 * name. The partitions cell of a partitioned object is edited through CheckSelectPartsDialog.
 */
public class CheckBoxSelectionTableModel extends AbstractContainerModel implements D390StringPoolValues
{
   public static final String strAllParts = D390StringPool.get(38);
   public static final String strNoneParts = D390StringPool.get(39);
   public static final String strNonParted = D390StringPool.get(40);
   /** Separates the partition numbers of a partial choice. */
   public static final String thePartsDelimiter = ",";

   /**
    * The Vector passed in is kept, not copied, so the caller's rows and the table change together.
    */
   protected Vector vecRows;
   protected int partsSelColIndex;
   protected int usage;
   protected BasicContainerSorter sorter;

   CheckBoxSelectionTableModel(Vector rows, ContainerColumn[] columns, int partsSelColIndex, int usage)
   {
      super(columns);
      this.vecRows = rows;
      this.partsSelColIndex = partsSelColIndex;
      this.usage = usage;
   }

   public int getRowCount()
   {
      return vecRows.size();
   }

   public Object getValueAt(int row, int col)
   {
      return ((Vector) vecRows.elementAt(row)).elementAt(col);
   }

   public void setValueAt(Object value, int row, int col)
   {
      ((Vector) vecRows.elementAt(row)).setElementAt(value, col);
      // Only the one cell is reported as changed.
      fireTableCellUpdated(row, col);
   }

   /**
    * Only the partitions cell of a partitioned object can be edited.
    */
   public boolean isCellEditable(int row, int col)
   {
      // A row whose count cell holds 0 or no Integer is not partitioned and cannot be edited.
      return col == partsSelColIndex && getPartitions(row) > 0;
   }

   protected int getPartitions(int row)
   {
      Object o = getValueAt(row, partsSelColIndex + 1);
      // A null or non-Integer cell counts as 0 partitions.
      return (o instanceof Integer) ? ((Integer) o).intValue() : 0;
   }

   protected void setSortModel(BasicContainerSorter sorter)
   {
      this.sorter = sorter;
   }

   /**
    * The value at a row and column of the table as shown (sorted).
    */
   public Object getValueAtSorted(int row, int col)
   {
      // With a sorter the row is taken in its sorted order; without one the view and model order
      // are the same.
      return (sorter != null) ? sorter.getValueAt(row, col) : getValueAt(row, col);
   }

   public void setValueAtSorted(Object value, int row, int col)
   {
      if (sorter != null)
         sorter.setValueAt(value, row, col);
      else
         setValueAt(value, row, col);
   }

   /**
    * A double click on the partitions cell of a partitioned object opens the partition choice.
    */
   public void addMouseListenerToTable(final JTable table, Object mainDialog,
                                       final CheckBoxSelectionPane pane)
   {
      table.addMouseListener(new MouseAdapter()
      {
         public void mouseClicked(MouseEvent e)
         {
            // Single clicks and clicks on a disabled table are ignored.
            if (e.getClickCount() < 2 || !table.isEnabled())
               return;
            int col = table.columnAtPoint(e.getPoint());
            // The view column is converted to a model column because the columns can be reordered;
            // the button is clicked only while the cell is already being edited.
            if (table.convertColumnIndexToModel(col) == partsSelColIndex && table.isEditing())
               pane.getListTextField().getButton().doClick();
         }
      });
   }

   /**
    * True when some object has no partition chosen.
    */
   public boolean missingInfo()
   {
      for (int i = 0; i < vecRows.size(); i++)
         if (strNoneParts.equals(getValueAt(i, partsSelColIndex)))
            return true;
      return false;
   }

   /**
    * One Vector an object: its name, then the chosen partition numbers when only some are chosen
    * (all partitions, or an unpartitioned object, give the name alone). Objects with none chosen
    * are left out.
    */
   public Vector getChangedValues()
   {
      Vector result = new Vector();
      for (int i = 0; i < vecRows.size(); i++)
      {
         String parts = String.valueOf(getValueAt(i, partsSelColIndex)).trim();
         // A row with no partition chosen is skipped, so it leaves no entry at all.
         if (parts.equals(strNoneParts))
            continue;
         Vector obj = new Vector();
         obj.addElement(getValueAt(i, 0));
         // Example: with 4 partitions and the choice "1, 3", the row gives its name then "1" and
         // "3", each entry from getVectorFromStr trimmed; with strAllParts it gives the name
         // alone.
         if (getPartitions(i) > 0 && !parts.equals(strAllParts) && !parts.equals(strNonParted))
         {
            Vector list = common.CMUtil.getVectorFromStr(parts, thePartsDelimiter);
            for (int j = 0; j < list.size(); j++)
               obj.addElement(((String) list.elementAt(j)).trim());
         }
         result.addElement(obj);
      }
      return result;
   }

   /**
    * Adds a Vector holding the name of every object.
    */
   public void getAllSelSpaces(Vector result)
   {
      // Unlike getChangedValues, this takes every row, whatever its partition choice.
      for (int i = 0; i < vecRows.size(); i++)
      {
         Vector v = new Vector();
         v.addElement(getValueAt(i, 0));
         result.addElement(v);
      }
   }
}
