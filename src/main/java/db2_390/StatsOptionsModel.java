/*
 * Backs one statistics option table whose column set is chosen by a constructor code: 0 for table
 * statistics, 1 for index statistics, anything else for frequency values. Rows are Vectors of cell
 * values held in theVector, and callers manage them through the insert, append, remove and replace
 * methods. Cells are never editable through the model. Instead, the mouse listener commits any
 * edit in progress, then prepares an editor for the clicked cell. setValueAt, insertRow, removeRow
 * and replaceAllRows fire a full data change, while appendRow and removeAllRows do not.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import java.util.Vector;

import javax.swing.JTable;

/**
 * This class is the table model for the statistics option tables.
 * Each table has its own instance of the given model.
 */
public class StatsOptionsModel extends AbstractContainerModel implements D390StringPoolValues {

    public final static String strCreator = D390StringPool.get(1164);
    public final static String strName = D390StringPool.get(1165);
    public final static String strSamplePer = D390StringPool.get(1166);
    public final static String strColumns = D390StringPool.get(1167);

    public final static String strPartition = D390StringPool.get(1168);
    public final static String strKeyCard = D390StringPool.get(1169);
    public final static String strFreqVal = D390StringPool.get(1170);
    public final static String strAllParts = D390StringPool.get(1171);
    public final static String strNumOfcols = D390StringPool.get(1172);
    public final static String strNumOfFreqVals = D390StringPool.get(1173);

    static Class stringClass;

    /**
     * All four table statistics columns hold Strings.
     */
    static final ContainerColumn[] tableStatsColumns = { new ContainerColumn(strCreator, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
    						               new ContainerColumn(strName, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12),
    						               new ContainerColumn(strSamplePer, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 2),
    						               new ContainerColumn(strColumns, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 40)};

    /**
     * Index statistics use five String columns, with partition and key cardinality in place of
     * sample and columns.
     */
    static final ContainerColumn[] indexStatsColumns = { new ContainerColumn(strCreator, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 8),
    						               new ContainerColumn(strName, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12),
    						               new ContainerColumn(strPartition, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 10),
                                             		       new ContainerColumn(strKeyCard, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3),
                                             		       new ContainerColumn(strFreqVal, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 30)};
    /**
     * The constructor picks freqValColumns for any code other than 0 or 1, but isItFreqVal is true
     * only for exactly 2, so code 3 gives frequency-value columns with all three flags false.
     */
    int tableIndexOrFreqVal; // 0 - it's a TableStats, 1 - it's an IndexStats, 2 - it's FreqVal
    boolean isItTable, isItIndex, isItFreqVal;
    protected JTable theJTable;
    /**
     * Each element is one row Vector; replaceAllRows and removeAllRows swap the whole Vector
     * rather than clearing it.
     */
    Vector theVector = new Vector();

    /**
     * These two columns are built with the two-argument ContainerColumn constructor, unlike the
     * other sets.
     */
    static final ContainerColumn[] freqValColumns = { new ContainerColumn(strNumOfcols, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
    						               new ContainerColumn(strNumOfFreqVals, stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))};

    /**
     * Constructor for this table model
     */
    protected StatsOptionsModel(int tableIndexOrFreqVal)
    {
        // The nested choice maps 0 to tableStatsColumns, 1 to indexStatsColumns and every other
        // value to freqValColumns.
        super(tableIndexOrFreqVal == 0 ? tableStatsColumns : (tableIndexOrFreqVal == 1 ? indexStatsColumns : freqValColumns));
        this.tableIndexOrFreqVal = tableIndexOrFreqVal;
        isItTable = this.tableIndexOrFreqVal == 0;
        isItIndex = this.tableIndexOrFreqVal == 1;
        isItFreqVal = this.tableIndexOrFreqVal == 2;
    }

    protected void setTable(JTable theTable)
    {
	theJTable = theTable;
    }


    /**
     * Editing is refused here; the mouse listener prepares cell editors directly instead.
     */
    public boolean isCellEditable(int row, int column)
    {   
        return(false);
    }


    /**
     * Add mouse listener to the table that prepares the editor of the clicked cell.
     * @param theTable the table to add mouse listener to.
     */
    public void addMouseListenerToTable(final JTable theTable)
    {
        final StatsOptionsModel theModel = this;
        theTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
		// With no rows, clicks are ignored entirely.
		if (theModel.getRowCount() > 0) // don't do anything if rows are not there
                {    
        		  int column = theTable.columnAtPoint(e.getPoint());
        		  int row = theTable.rowAtPoint(e.getPoint());
                    // columnAtPoint and rowAtPoint return -1 outside the grid, so clicks outside
                    // any cell do nothing.
                    if(column >= 0 && row >= 0) /*mouse clicked in a cell */
                    {
        			if (theTable.isEditing()) // if some cell is edited, get the value from it, and remove it.
        			{
        			        // The editor's value is cast to String and trimmed, then written to
        			        // the cell still being edited before the editor is removed, so pending
        			        // input reaches the model before another cell is prepared.
        			        String value = ((String)theTable.getCellEditor().getCellEditorValue()).trim();
        				theModel.setValueAt(value, theTable.getEditingRow(), theTable.getEditingColumn());
        				theTable.removeEditor();
        			}
        			// Prepares the clicked cell's editor with that cell's row and column; a column
        			// without an editor of its own gets the table's editor for its class.
        			theTable.prepareEditor(theTable.getCellEditor(row, column), row, column); 
                    }
                }
            }
        });
    }

    public int getRowCount()
    {
      // Row count comes straight from theVector, so it follows appends and replacements at once.
      return(theVector.size());
    }

    public Object getValueAt(int row, int column)
    {
      return(((Vector)theVector.elementAt(row)).elementAt(column));
    }

    /**
     * Every write fires a full table data change, not a single-cell update.
     */
    public void setValueAt(Object aValue, int row, int column)
    {
      ((Vector)theVector.elementAt(row)).setElementAt(aValue, column);
      fireTableDataChanged();
    }

    public void insertRow(int rowIndex, Vector rowValue)
    {
      // rowIndex may range from 0 to the current row count; outside that, Vector throws
      // ArrayIndexOutOfBoundsException.
      theVector.insertElementAt(rowValue, rowIndex);
      fireTableDataChanged();
    }

    public void appendRow(Vector rowValue)
    {
      // Adds the row at the end without firing a change event, unlike insertRow.
      theVector.addElement(rowValue);
    }

    public Vector getRow(int rowIndex)
    {
      // Returns the stored row Vector itself, so changes to it change the model's cell values
      // directly.
      return((Vector)theVector.elementAt(rowIndex));
    }

    public void removeRow(int rowIndex)
    {
      theVector.removeElementAt(rowIndex);
      fireTableDataChanged();
    }

    public void replaceAllRows(Vector rowValues)
    {
      // The given Vector becomes the model's storage as is, so later changes the caller makes to
      // it show up in the table.
      theVector = rowValues;
      fireTableDataChanged();
    }

    public void removeAllRows()
    {
      // Starts a fresh empty Vector without firing an event, leaving any Vector passed earlier to
      // replaceAllRows untouched.
      theVector = new Vector();
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError so the static column arrays can call
     * it without a try block.
     */
    static Class classForName(String className)
    {
        try
        {
            return(Class.forName(className));
        }
        catch(ClassNotFoundException exc)
        {
            throw(new NoClassDefFoundError(exc.getMessage()));
        }
    }
}
