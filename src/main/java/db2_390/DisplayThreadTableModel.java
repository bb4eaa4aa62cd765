/*
 * Abstract table model over a vector of thread rows; subclasses supply the columns and cell
 * values. setData replaces the whole vector, while deleteThreadAt removes from the caller's own
 * vector and then fires the matching row event.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

public abstract class DisplayThreadTableModel extends AbstractContainerModel {
	Vector vRows;

	DisplayThreadTableModel(Vector data, ContainerColumn columns[]) {
		super(columns);
		vRows = data;
	}
	public void setData(Vector v) {
		vRows = v;
		fireTableDataChanged();
	}
	public int getRowCount() {
		return vRows.size();
	}
	public DisplayThreadDB2Thread getThreadAt(int row) {
		return (DisplayThreadDB2Thread) vRows.elementAt(row);
	}
	public void deleteThreadAt(int row) {
		vRows.removeElementAt(row);
		fireTableRowsDeleted(row, row);
	}
	public void notifyThreadUpdated(int row) {
		fireTableRowsUpdated(row, row);
	}
}
