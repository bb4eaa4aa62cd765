/*
 * Declares a single operation that draws into a Graphics within a given rectangle.
 */
package perfmon;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface Drawable {
   public abstract void draw (Graphics graphics, Rectangle rectangle);
}
