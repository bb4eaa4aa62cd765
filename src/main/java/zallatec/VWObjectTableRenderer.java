package zallatec;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class VWObjectTableRenderer extends DefaultTableCellRenderer implements DVWStringPoolValues{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		String text = null;

		if (value instanceof VWObject ) {
			text = ((VWObject)value).getName();
		} else {
			text = (value == null) ? "" : value.toString();
			// Non-object values whose text is "-1" are shown as string pool entry 604. A null
			// value is shown as empty text.
			if (text.equals("-1")) {
				text = new String(DVWStringPool.get(604));
			}
		}
		return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);			
	}
}
