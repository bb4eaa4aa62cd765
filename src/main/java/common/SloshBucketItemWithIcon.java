/*
 * Slosh bucket item that also exposes the wrapped object's icon; it keeps the object typed as the
 * icon-capable interface, so toIcon needs no cast.
 */
package common;

import javax.swing.ImageIcon;

public class SloshBucketItemWithIcon extends SloshBucketItem{
	protected SloshBucketItemIntWithIcon obj;

	public SloshBucketItemWithIcon(SloshBucketItemIntWithIcon _obj){
		super(_obj);
		obj = _obj;
	}

	public ImageIcon toIcon() {
		return obj.getIcon();
	}
}
