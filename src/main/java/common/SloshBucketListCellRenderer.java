/*
 * Renders slosh bucket list cells by running the default rendering first and then replacing the
 * icon and text according to the item's type. The icon checks run in order, so a later match
 * overrides an earlier one, and they run only once loadIcons has filled both sort icons. Text is
 * set even without icons: a ContainerColumn shows its column name, and an ObjectDataInterface
 * shows its full name.
 */
package common;

import com.ibm.db2.tools.common.SloshBucketListDefaultCellRenderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JList;

public class SloshBucketListCellRenderer extends SloshBucketListDefaultCellRenderer {

	
	protected ImageIcon ascIcon;
	protected ImageIcon descIcon;
	
	public java.awt.Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		
		if (ascIcon != null && descIcon != null) {
			if (value instanceof SloshBucketItemWithIcon) {
				setIcon(((SloshBucketItemWithIcon)value).toIcon());
			}
			if (value instanceof OrderSloshBucketItem) {
				setIcon(((OrderSloshBucketItem)value).getOrder()?ascIcon:descIcon);
			} else if (value instanceof OrderSloshBucketItemInt) {
				setIcon(((OrderSloshBucketItemInt)value).getOrder()?ascIcon:descIcon);
			}
			// This check runs last among the icon checks, so a ContainerColumn shows its ascending
			// or descending icon even if an earlier check already set an icon.
			if (value instanceof ContainerColumn) {
			setIcon(((ContainerColumn)value).getIsAscending()?ascIcon:descIcon);
			}
		}
		
		if (value instanceof ContainerColumn) {
			setText(((ContainerColumn)value).getColumnName());
		} 
		// This runs after the column check, so an item that matches both types shows its full
		// name.
		if (value instanceof ObjectDataInterface) {
			setText(((ObjectDataInterface)value).getFullName());
		} 
		
        return this;
	}
	
	public void loadIcons() {
        // ascending and descending sort icons
        ascIcon = ImageRepository.getIcon(111);
        descIcon = ImageRepository.getIcon(112);

	}

}
