/*
 * Renders list and combo-box cells: a VWObject is swapped for its name before the default renderer
 * draws it. Any other value, including null, is passed through as it is.
 */
package zallatec;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows warehouse objects in lists and combo boxes by their names.
 */
public class VWObjectListRenderer extends DefaultListCellRenderer implements DVWStringPoolValues{
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Object text = value;

		if (value instanceof VWObject ) {
			text = ((VWObject)value).getName();
		}
		return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
	}
}
