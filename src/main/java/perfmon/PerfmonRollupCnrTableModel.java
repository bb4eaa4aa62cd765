/*
 * Presents a flat vector of PVContainerRow objects as collapsible groups, where each grouping row
 * leads the non-grouping rows after it. Three hashtables, keyed by a leader's index in the vector,
 * hold its column, its subject count and its expanded flag. Collapsed leaders hide their subjects:
 * getRowCount subtracts those rows, and getActualRowIndex maps a visible row to its vector index.
 * isLeader, isSubject, isExpanded, toggleExpanded and getValueAt all use that mapping, while
 * setLeader and setExpanded take vector indices directly.
 */
package perfmon;

import common.ContainerColumn;
import common.ObjectDataContainerModel;
import common.ObjectDataInterface;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PerfmonRollupCnrTableModel extends ObjectDataContainerModel
{
   /**
    * setLeader writes the same key into all three tables.
    */
   Hashtable columns;
   Hashtable subjects;
   Hashtable expanded;
   Vector cnrObjects;
   ContainerColumn[] cnrColumns;

   public PerfmonRollupCnrTableModel(Vector universe, ContainerColumn[] columnsDefn)
   {
      super(universe, columnsDefn);
      cnrObjects = universe;
      cnrColumns = columnsDefn;
      init();
      setupTable();
   }

   private void init()
   {
      columns = new Hashtable(50);
      subjects = new Hashtable(50);
      expanded = new Hashtable(50);
   }

   private void setupTable()
   {
      PVContainerRow current, prevGrouping;
      current = prevGrouping = null;
      int count = 0;
      int start = 0;

      // Non-grouping rows count toward the latest grouping row, which is recorded when the next
      // grouping row appears. For example, G s s G s gives a leader at 0 with 2 subjects and one
      // at 3 with 1, both expanded.
      for (int i = 0; i < cnrObjects.size(); i++)
      {
         current = (PVContainerRow)cnrObjects.elementAt(i);
         if (current.isGrouping())
         {
            if (prevGrouping != null)
            {
               if (prevGrouping != current)
               {
                  setLeader(start, 0, count, true);
                  count = 0;
               }
            }
            prevGrouping = current;
            start = i;
         }
         else
            count++;
      }
      // Records the last group; if no grouping row exists there are no leaders and every row
      // shows.
      if (prevGrouping != null)
         setLeader(start, 0, count, true);
   }

   public void setLeader(int inRow, int inCol, int inCountOfSubjects, boolean isExpanded)
   {
      Integer row = new Integer(inRow);
      columns.put(row, new Integer(inCol));
      subjects.put(row, new Integer(inCountOfSubjects));
      expanded.put(row, isExpanded ? Boolean.TRUE : Boolean.FALSE);
   }

   public boolean isLeader(int inRow)
   {
      Integer row = new Integer(getActualRowIndex(inRow));
      if (subjects.containsKey(row))
      {
         // Only a positive subject count makes a leader, so a grouping row with no subjects
         // behaves as a plain row.
         if (((Integer)subjects.get(row)).intValue() > 0)
            return true;
         else
            return false;
      }
      else
         return false;
   }

   // Searches backwards for the nearest leader row and returns true if the
   // given row falls within that leader's group of subject rows.
   public boolean isSubject(int inRow)
   {
      int row = getActualRowIndex(inRow);
      // A leader row is never its own subject.
      if (subjects.containsKey(new Integer(row)))
         return false;
      Integer key = new Integer(row - 1);
      int parentRow = row - 1;
      while (subjects.containsKey(key) == false && parentRow > -1)
         key = new Integer(--parentRow);
      // parentRow of -1 means no leader above. Otherwise the row is a subject when its offset past
      // the leader is below the count: with a leader at 3 having 2 subjects, row 5 gives 2 > 5-3-1
      // = 1, so it is a subject.
      if ( (parentRow > -1) && ((Integer)subjects.get(key)).intValue() > row - parentRow - 1)
         return true;
      else
         return false;
   }

   /**
    * Unlike toggleExpanded, this takes a vector index and does not fire a table change.
    */
   public void setExpanded(int inRow, boolean isExpanded)
   {
      Integer row = new Integer(inRow);
      expanded.put(row, isExpanded ? Boolean.TRUE : Boolean.FALSE);
   }

   public void toggleExpanded(int inRow)
   {
      Integer row = new Integer(getActualRowIndex(inRow));
      // A row with no expanded entry throws here, which is why PerfmonRollupContainer checks
      // isLeader before calling.
      boolean curState = ((Boolean)expanded.get(row)).booleanValue();
      expanded.put(row, curState ? Boolean.FALSE : Boolean.TRUE);
      fireTableDataChanged();
   }

   public boolean isExpanded(int inRow)
   {
      int row = getActualRowIndex(inRow);
      if (isLeader(inRow))
         return ((Boolean)expanded.get(new Integer(row))).booleanValue();
      else
         return false;
   }

   public int leaderColumn(int inRow)
   {
      int row = getActualRowIndex(inRow);
      if (isLeader(inRow))
      {
         return ((Integer)columns.get(new Integer(row))).intValue();
      }
      return 0;
   }

   /**
    * Walks the visible rows from the top. Each step advances one vector index, or jumps past a
    * collapsed leader's subjects. With a collapsed leader at 0 having 2 subjects, visible row 1
    * maps to 3 and row 2 maps to 4.
    */
   public int getActualRowIndex(int inRow)
   {
      if (inRow == 0)
         return 0;
      int i = 0;
      int actualRow = 0;
      while (i < inRow)
      {
         i++;
         Integer curRow = new Integer(actualRow);
         Integer sub;
         sub = (Integer)subjects.get(curRow);
         if (sub == null)
         {
            actualRow++;
            continue;
         }

         Boolean isExpand = (Boolean)expanded.get(curRow);
         if (isExpand.booleanValue() == false)
            actualRow = actualRow + sub.intValue() + 1;
         else
            actualRow++;
      }
      return actualRow;
   }

   public int getRowCount()
   {
      // Subtracts every collapsed leader's subject count from the superclass count; 5 rows with
      // one collapsed leader of 2 subjects show as 3.
      int actualSize = super.getRowCount();

      if (actualSize == 0)
         return 0;

      Enumeration lKeys = subjects.keys();
      int actualCount;
      Integer key;
      while (lKeys.hasMoreElements())
      {
         key = (Integer)lKeys.nextElement();
         actualCount = ((Integer)subjects.get(key)).intValue();
         if (((Boolean)expanded.get(key)).booleanValue() == false && actualCount > 0)
            actualSize = actualSize - actualCount;
      }
      return actualSize;
   }

   public Object getValueAt(int rowIndex, int columnIndex)
   {
      // A visible index beyond the reduced row count, or a column beyond the column count, gives
      // null.
      if (rowIndex >= getRowCount() ||
          columnIndex >= getColumnCount())
         return null;
      int rVal = getActualRowIndex(rowIndex);
      Object[] objArray = null;
      ObjectDataInterface rowObject = (ObjectDataInterface)cnrObjects.elementAt(rVal);
      // The row object fills an array sized to the column definitions, and the requested column is
      // read from it.
      objArray = new Object[cnrColumns.length];
      rowObject.getData(objArray, null);

      if (objArray != null && columnIndex < objArray.length)
      {
         return objArray[columnIndex];
      }
      else
      {
         return null;
      }
   }

   public synchronized void finalize()
   {
      columns = null;
      subjects = null;
      expanded = null;
      cnrObjects = null;
      cnrColumns = null;
   }
}
