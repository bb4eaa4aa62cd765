/*
 * Paints an up arrow by handing the graphics to the base class's up-arrow routine.
 */
package common;

import java.awt.Graphics;

public class UpArrow extends Arrow {

	public UpArrow() {
		super();
	}

	/**
	 * Drawing is left to the base class's up-arrow routine.
	 */
	public void paint(Graphics g) {
        paintUpArrow(g);
    }

}
