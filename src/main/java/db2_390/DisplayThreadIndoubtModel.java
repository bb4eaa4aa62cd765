/*
 * Fills a table with one thread per row and six fixed columns: auth ID, state text, coordinator,
 * status, reset and URID, each read through the thread's getters. Column headings and widths come
 * from the static column array passed to the base model.
 */
package db2_390;

import common.ContainerColumn;

import java.util.Vector;

public class DisplayThreadIndoubtModel extends DisplayThreadTableModel {
	static final ContainerColumn[] indoubtColumns = new ContainerColumn[] {
		new ContainerColumn(D390StringPool.get(1319), String.class, 12),
		new ContainerColumn(D390StringPool.get(1320), String.class, 12),
		new ContainerColumn(D390StringPool.get(1321), String.class, 35),
		new ContainerColumn(D390StringPool.get(1322), String.class, 15),
		new ContainerColumn(D390StringPool.get(1323), String.class, 5),
		new ContainerColumn(D390StringPool.get(1324), String.class, 22) };

	DisplayThreadIndoubtModel(Vector data) {
		super(data, indoubtColumns);
	}

	public Object getValueAt(int row, int column) {
		String value;
		// Each case casts the row element to DisplayThreadDB2Thread, so the row vector must hold
		// only such objects; a column index past 5 yields a single space instead of null.
		switch (column) {
			case 0 :
				value = ((DisplayThreadDB2Thread) vRows.elementAt(row)).getAuthId();
				break;
			case 1 :
				value = ((DisplayThreadDB2Thread) vRows.elementAt(row)).getState();
				break;
			case 2 :
				value = ((DisplayThreadDB2Thread) vRows.elementAt(row)).getCoordinator();
				break;
			case 3 :
				value = ((DisplayThreadDB2Thread) vRows.elementAt(row)).getStatus();
				break;
			case 4 :
				value = ((DisplayThreadDB2Thread) vRows.elementAt(row)).getReset();
				break;
			case 5 :
				value = ((DisplayThreadDB2Thread) vRows.elementAt(row)).getURID();
				break;
			default :
				value = " ";
				break;
		}
		return value;
	}
}
