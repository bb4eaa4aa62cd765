package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class NewFreqValModel 
    extends AbstractContainerModel implements D390StringPoolValues
{
    public static final String strNumOfcols = 
                            D390StringPool.get( 1172 );
    public static final String strNumOfFreqVals = 
                            D390StringPool.get( 1173 );
    /**
     * Two columns; setValueAt and freqValValidExceptOneCell assume exactly this count.
     */
    static final ContainerColumn[] freqValColumns = 
                                {
                                  new ContainerColumn(strNumOfcols, String.class),
                                  new ContainerColumn(strNumOfFreqVals, String.class)  
                                };

    Vector  theVector; //  Rows of the table, each row a Vector of cell values.
    protected JTable theJTable; // A ref to the edited JTable  represented by this model.

    protected NewFreqValModel() 
    {
        super(freqValColumns);
        theVector = new Vector();
    }

    protected void setTable(JTable thetable)
    {
        theJTable = thetable;
    }

    public boolean isCellEditable(int row, int col) 
    {
        return true;
    }

    public void  addMouseListenerToTable(JTable theTable)
    {
        final NewFreqValModel model=this;
	final JTable t=theTable;
        t.addMouseListener(
            new MouseAdapter () 
            {
                public void mouseClicked(MouseEvent e) 
		{
			// Clicks on an empty table or outside any cell are ignored.
			if (model.getRowCount()>0)
			{
				int column = t.columnAtPoint(e.getPoint());
				int row = t.rowAtPoint(e.getPoint());
				if  (column < 0 || row < 0)
				{
					//  not a valid cell
					return;
				}
				/*
				Commit the pending edit to the model before moving the editor;
				setValueAt calls fireTableDataChanged() to refresh the display.
				*/ 	
				if  (t.isEditing())
				{
					// Text committed this way is stored trimmed.
					model.setValueAt(((String)(t.getCellEditor().getCellEditorValue())).trim(),
							 t.getEditingRow(), 
							 t.getEditingColumn());
					t.removeEditor();
				}
				TableColumn tableColumn = t.getColumnModel().getColumn(column);
				// An editor is prepared on click only for columns that have their own editor.
				if  (tableColumn.getCellEditor() != null) 
				{
					t.prepareEditor(tableColumn.getCellEditor(), row, column);
				}
	            }
                } 
            }
	);
    }

    public int getRowCount() 
    {
        return theVector.size();
    }

    public Object getValueAt(int row, int col) 
    {
        return ((Vector)theVector.elementAt(row)).elementAt(col);
    }

    public void setValueAt(Object value, int row, int col) 
    {
	// Out-of-range cells are ignored silently instead of throwing.
	if ((row<0) || (col<0) || (row>=getRowCount()) || (col>=2))
	    // illegal value
	    return;

        ((Vector)theVector.elementAt(row)).setElementAt(value, col);
        this.fireTableDataChanged();
    }

    public void insertRow( int row, Vector rowData )
    {
        // row may be anything from 0 to getRowCount(). Each rowData must be a Vector with two
        // cells.
        theVector.insertElementAt( rowData, row );

        this.fireTableDataChanged();
    }

    public void removeRow( int row )
    {
        theVector.removeElementAt( row );

        this.fireTableDataChanged();
    }

    public void replaceAllRows( Vector rowData )
    {
        // Keeps the caller's Vector itself, so later changes the caller makes to it show up in the
        // table.
        theVector = rowData;

        this.fireTableDataChanged();
    }
	
    /*
    Function: Has the whole FV table being filled ?
	      (excluding current cell)
    Input:    Current row and column.
    Output:   TRUE if the whole FV table being filled
	      (excluding current cell)
    */
    public boolean freqValValidExceptOneCell( int row, int col )
    {
	// A cell counts as blank when it is empty after trim, and every cell must be a String. An
	// empty table is valid. Example: with two rows where only (1,0) is blank, calling with (1,0)
	// gives true and calling with (0,0) gives false. A row outside the table, such as -1, makes
	// every cell get checked.
	boolean freqValValid=true;
	
	int numOfRows = getRowCount();
	for  (int i=0 ; i<numOfRows && freqValValid ; ++i)
	{
	    for  (int j=0 ; j<2 ; ++j)
	    {
		if  ((row!=i|| col!=j ) &&
		     (((String)getValueAt(i,j)).trim().length()==0) )
		{
		    freqValValid=false;
		    break;
		}
	    }
	}
	return freqValValid;
    } 
    
}
