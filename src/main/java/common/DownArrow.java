/*
 * Arrow whose painting delegates to the inherited paintDownArrow, with both constructors passing
 * straight through to Arrow.
 */
package common;

import java.awt.Graphics;

public class DownArrow extends Arrow {

	public DownArrow() {
		super();
	}
	
	public DownArrow(int x, int y, int width, int height) {
		super(x, y, width, height);
	}

	public void paint(Graphics g) {
        paintDownArrow(g);
    }

}
