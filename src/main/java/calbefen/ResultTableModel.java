/*
 * Exposes a two-dimensional array as a read-only Swing table with three columns whose headers come
 * from SgStringPool; the row count is the outer array length and cells are read directly by row
 * and column, so each row needs at least three entries.
 */
package calbefen;

import javax.swing.table.AbstractTableModel;

class ResultTableModel extends AbstractTableModel {
	Object[][] data;
	ResultTableModel(Object[][] inData) {
		data = inData;
	}
	String[] columnNames = {SgStringPool.get(72),
	                   SgStringPool.get(73), 
	                   SgStringPool.get(74)};

	public int getColumnCount() { return columnNames.length; }
	public int getRowCount() { return data.length;}
	public Object getValueAt(int row, int col) {return data[row][col];}
	public boolean isCellEditable(int row, int col) { return false;}
	public String getColumnName(int columnIndex) { return columnNames[columnIndex]; }
}
