/*
 * Renders each Boolean table cell as a checkbox that shows the cell's value.
 */
package calbefen;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**+*********************************************************************
 *
 * Renderer used to draw bool cells in an editable table.
 *
 ********************************************************************-*/

class BoolCellRenderer implements TableCellRenderer {
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A new checkbox is built on every call; a null value or a non-Boolean value throws when
		// cast or unboxed.
		return new JCheckBox(" ", ((Boolean)value).booleanValue());
	}
}
