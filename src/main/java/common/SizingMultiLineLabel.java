/*
 * Multi-line label whose width is either a fixed number of pixels or the current width of a
 * container. In container mode, getPreferredSize rereads the container width on every call. In
 * both modes the preferred height is computed for that width, and the minimum size equals the
 * preferred size so layouts do not shrink the label.
 */
package common;

import java.awt.Container;
import java.awt.Dimension;

public class SizingMultiLineLabel extends com.ibm.db2.tools.common.MultiLineLabel {

private boolean mode; 
private final static boolean FIXED_SIZE = false;
private final static boolean CONTAINER_SIZE = true;
private final static int DEFAULT_WIDTH = 400; 
private Container myContainer;
private int maxWidth = DEFAULT_WIDTH;

public SizingMultiLineLabel(String s, Container c) {
    super(s, com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());
	mode = CONTAINER_SIZE;
    myContainer = c;
	maxWidth = myContainer.getSize().width;  
	// The forced width at construction is at least 200 pixels, even when the container is not yet
	// laid out and reports 0.
	super.setForcedWidth(java.lang.Math.max(maxWidth, 200));

}

	public SizingMultiLineLabel(String s, int width) {
    	super(s, com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());
		mode = FIXED_SIZE;
		maxWidth = width;

		super.setForcedWidth(maxWidth); 
	}


public SizingMultiLineLabel(String s) {
	this(s,DEFAULT_WIDTH);
}

public Dimension getPreferredSize() {
    
	if ( mode == CONTAINER_SIZE )
		maxWidth = myContainer.getSize().width;  
	
	Dimension d = super.getPreferredSize();
    
	return new Dimension(Math.max(maxWidth,d.width), Math.max(getPreferredHeight(maxWidth),d.height));
    
}

  public Dimension getMinimumSize() {
     return getPreferredSize();
  }

} // SizingMultiLineLabel
