/*
 * Left table of the slosh bucket. It holds the databases not yet chosen, each row an Object[]
 * whose first element is the name, shown in a single column. Rows are added and removed by value,
 * and every model change is reported to the slosh bucket's listeners through tableChanged. Rows
 * read back are copied into new arrays, so callers never hold the model's own row vectors.
 */
package calbefen;

import com.ibm.db2.tools.common.SloshBucketDefaultTable;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SpmTestLTable extends SloshBucketDefaultTable implements TableModelListener
{

    /**
     * Full row data given at construction, searched by getInternalData.
     */
    protected Vector allData;

    public SpmTestLTable(String toolTip, boolean isAscendingOnly, Vector allData) {

        super(toolTip, isAscendingOnly,new JScrollPane(new JTable()));

        ((JTable)container).setModel( new SpmTestLTableModel());
        ((JTable)container).getModel().addTableModelListener( this ) ;
        ((JTable)container).getSelectionModel().addListSelectionListener(this);
        this.allData = allData;
    }

    public void tableChanged(TableModelEvent e)
    {
        // must happen after addRow or removeRow
        notifyListeners();
    }

    /**
     * Firing a data change makes tableChanged notify the slosh bucket's listeners.
     */
    protected void addRow(Object row)
    {
        ((SpmTestLTableModel)((JTable)container).getModel()).addRow((Object[])row);
        ((SpmTestLTableModel)((JTable)container).getModel()).fireTableDataChanged();
    }

    /**
     * Removes only the first row that areTheSameTableObjects matches, and returns false when none
     * matches.
     */
    protected boolean removeRow( Object row )
    {
        Vector allItems = getAllObjects();
        boolean removedItem = false;
        for (int i = 0; i < allItems.size(); i++) {
            // See if it is the same.
            if (areTheSameTableObjects(allItems.elementAt(i),row)) {
                ((SpmTestLTableModel)((JTable)container).getModel()).removeRow(i);
                ((SpmTestLTableModel)((JTable)container).getModel()).fireTableDataChanged();
                removedItem = true;
                break;
            }
        }
        return removedItem;
    }

    /**
     * Maps each index from getTrueSelectedIndexes to its row vector and copies it into an Object[]
     * of the row's full length, including elements not shown.
     */
    protected Vector getSelectedObjects()
    {
        int[] indexes = super.getTrueSelectedIndexes();
        Vector rowsVector = ((SpmTestLTableModel)((JTable)container).getModel()).getDataVector();
        Vector selItems = new Vector(indexes.length);
        Object[] rowCopy;
        for (int i = 0; i < indexes.length; i++) {
            rowCopy = new Object[((Vector)rowsVector.elementAt(indexes[i])).size()];
            ((Vector)rowsVector.elementAt(indexes[i])).copyInto(rowCopy);
            selItems.addElement(rowCopy);
        }
        return selItems;
    }

    protected Vector getAllObjects()
    {
        Vector rowsVector = ((SpmTestLTableModel)((JTable)container).getModel()).getDataVector();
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
     * Finds the first allData row whose first element's text exactly equals the entry's first
     * element. When none matches it returns a new plain Object, not null.
     */
    protected Object getInternalData(Object entry)
    {
        Object tmpData = new Object();

        for (int i=0; i<allData.size(); i++) {
            Object data[] = (Object[])allData.elementAt(i);
            if (data[0].toString().compareTo(((Object[])entry)[0].toString()) == 0){
                tmpData = (Object)data;
                break;
            }
       }
      return tmpData;
    }

}
