/*
 * Presents a chosen subset of another TableModel's rows and columns as a TableModel of its own:
 * row i and column k stand for input row selectedRows[i] and column selectedCols[k]. Reads and
 * writes go straight through to the input model. Change events from the input are re-sent to this
 * model's listeners with this model as the source.
 */
package sched;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 *****************************************************************
 * Object: QueryDataSelection
 * Description: Filters table model data
 * Methods:
 *****************************************************************
 */

class QueryDataSelection implements TableModel {

    private TableModel inputModel;
    /**
     * The arrays are used as given; an index past either array's length throws
     * ArrayIndexOutOfBoundsException. Example: selectedRows {4, 7} makes row 1 read input row 7.
     */
    private int[] selectedRows;
    private int[] selectedCols;

    // Listener support
    private EventListenerList tableModelListeners;
    private TableModelListener inputModelListener;

    /**
     *****************************************************************
     * Method: QueryDataSelection()
     * Description: constructor
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public QueryDataSelection( TableModel inputModel, int[] selectedRows, int[] selectedCols ){
        this.inputModel = inputModel;
        this.selectedRows = selectedRows;
        this.selectedCols = selectedCols;
    	tableModelListeners = new EventListenerList();

        inputModelListener = new TableModelListener() {
            public void tableChanged( TableModelEvent e ) {
                TableModelEvent newEvent;
                // Changed input rows cannot be mapped onto the selection, so a header-row change
                // is passed on as a structure change and any other change as a change to all data.
                if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
                    newEvent = new TableModelEvent(QueryDataSelection.this, -1);
                } else {
                    newEvent = new TableModelEvent(QueryDataSelection.this);
                }

                Object[] eventListeners = tableModelListeners.getListenerList();
                // EventListenerList stores class and listener in pairs, so each listener sits at
                // an odd index; the list is walked from the end.
                for (int i = eventListeners.length-2; i >= 0; i -= 2) {
                    ((TableModelListener)eventListeners[i+1]).tableChanged(newEvent);
                }
            }
        };
        // Registered on the input model only while this model has listeners of its own.
    }

    public void finalize(){
        inputModel.removeTableModelListener( inputModelListener );
    }
    
    public void addTableModelListener(TableModelListener l) {
	    if (tableModelListeners.getListenerCount() == 0) {
	        inputModel.addTableModelListener( inputModelListener );
	    }
	    tableModelListeners.add(TableModelListener.class, l);
    }

    public Class getColumnClass(int columnIndex) {
    	return inputModel.getColumnClass(selectedCols[columnIndex]);
    }

    public int getColumnCount() {
    	return selectedCols.length;
    }

    public String getColumnName(int columnIndex) {
    	return inputModel.getColumnName(selectedCols[columnIndex]);
    }

    public int getRowCount() {
        return selectedRows.length;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
    	return inputModel.getValueAt(selectedRows[rowIndex], selectedCols[columnIndex]);
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	return inputModel.isCellEditable(selectedRows[rowIndex], selectedCols[columnIndex]);
    }

    public void removeTableModelListener(TableModelListener l) {
    	int before = tableModelListeners.getListenerCount();
    	tableModelListeners.remove(TableModelListener.class, l);
    	// Unregisters the forwarder only when this removal emptied a non-empty list, so removing
    	// an unknown listener from an empty list leaves the input alone.
    	if (before > 0 && tableModelListeners.getListenerCount() == 0) {
    	    inputModel.removeTableModelListener( inputModelListener );
    	}
    }

    /**
     * Writes land in the input model at the mapped cell.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    	inputModel.setValueAt(aValue, selectedRows[rowIndex], selectedCols[columnIndex]);
    }

}
