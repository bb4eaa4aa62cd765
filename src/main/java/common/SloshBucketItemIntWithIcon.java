/*
 * Extends the named-item contract with an icon that can be read and replaced.
 */
package common;

import javax.swing.ImageIcon;

public interface SloshBucketItemIntWithIcon extends SloshBucketItemInt {
	public ImageIcon getIcon();
	public void setIcon(ImageIcon newIcon);
}
