/*
 * Table model over a Vector of Parm objects, giving each parameter a row of two cells that both
 * start as its long string form. initialize copies the source parameters into vInput and builds
 * the row vectors. setParmAt refreshes cell 1 from the Parm at that index, and setValueAt writes
 * only cell 0. A mouse listener selects the single row under the pointer on press and release.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

public class Udf2TableModel extends AbstractContainerModel implements
		D391StringPoolValues {

	/**
	 * vInput holds the same Parm references as the source, in the same order, in a separate
	 * Vector; vRows holds one two-element Vector per parameter.
	 */
	private Vector vInput;
	private Vector vSource;
	private Vector vRows;
	/**
	 * -1 marks no press in progress; mouseReleased resets both fields to it.
	 */
	int rowPressedAt = -1;
	int colPressedAt = -1;
	private int numCols;
	private String sChgParmTitle = D391StringPool.get(742);

	protected Udf2TableModel(ContainerColumn[] t_cols) {
		super(t_cols);
		numCols = t_cols.length;
		vInput = new Vector();
		vSource = new Vector();
		vRows = new Vector();
	}

	/**
	 * Replaces the source, rebuilds vInput and vRows from it, and then notifies table listeners.
	 */
	protected void initialize(Vector vSource) {
		this.vSource = vSource;
		vInput.removeAllElements();
		vRows.removeAllElements();
		for (int i = 0, s = this.vSource.size(); i < s; i++) {
			vInput.addElement(this.vSource.elementAt(i));
			vRows.addElement(initValues((Parm) this.vSource.elementAt(i)));
		}
		this.setData();
	}

	private Vector initValues(Parm t_parm) {
		Vector retVec = new Vector();
		retVec.addElement(t_parm.toLongString());
		retVec.addElement(t_parm.toLongString());
		return retVec;
	}

	protected Parm getParmAt(int t_row) {
		return (Parm) vInput.elementAt(t_row);
	}

	/**
	 * Recomputes cell 1 of the row from the current Parm in vInput, leaving cell 0 as it is.
	 */
	protected void setParmAt(int t_row) {
		Vector t_vec = new Vector();
		Vector rowVec = (Vector) vRows.elementAt(t_row);
		Parm changedParm = (Parm) vInput.elementAt(t_row);
		rowVec.setElementAt(changedParm.toLongString(), 1);
		vRows.setElementAt(rowVec, t_row);
	}

	protected Vector getInputParms() {
		return vInput;
	}

	protected Vector getSourceParms() {
		return vSource;
	}

	protected void setData() {
		fireTableDataChanged();
	}

	public void addMouseListenerToTable(JTable p_ti) {
		final Udf2TableModel tim = this;
		final JTable tii = p_ti;
		tii.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
			};

			// Each press clears the selection, selects the row under the pointer and records its
			// row and model column.
			public void mousePressed(MouseEvent e) {
				TableColumnModel colModel = tii.getColumnModel();
				tii.clearSelection();
				int pos = colModel.getColumnIndexAtX(e.getX());
				int column = tii.convertColumnIndexToModel(pos);
				int row = tii.rowAtPoint(e.getPoint());

				if (true)
				{
					tii.setRowSelectionInterval(row, row);
					tim.rowPressedAt = row;
					tim.colPressedAt = column;
				}
			}

			public void mouseReleased(MouseEvent e) {
				TableColumnModel colModel = tii.getColumnModel();
				tii.clearSelection();
				int pos = colModel.getColumnIndexAtX(e.getX());
				int column = tii.convertColumnIndexToModel(pos);
				int row = tii.rowAtPoint(e.getPoint());

				if (true) {
					int ll;
					int hh;
					if (row < tim.rowPressedAt) {
						ll = row;
						hh = tim.rowPressedAt;
					} else {
						ll = tim.rowPressedAt;
						hh = row;
					}
					// rowAtPoint gives -1 below the last row, so the row is reselected only when
					// the release lands on a real row.
					if (row >= 0) {
						tii.setRowSelectionInterval(row, row);
					}
					tim.rowPressedAt = -1;
					tim.colPressedAt = -1;
				}
			}
		});
	}

	public int getRowCount() {
		return vRows.size();
	}

	public Object getValueAt(int p_rb, int p_cb) {
		return ((Vector) vRows.elementAt(p_rb)).elementAt(p_cb);
	}

	/**
	 * Only column 0 takes edits; values for other columns are ignored.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			((Vector) vRows.elementAt(rowIndex)).setElementAt(aValue, 0);
		}
	}
}
