package perfmon;

import java.awt.Dimension;

/**
* This interface defines the methods needed to graphically facilitate the drawing of a shape
* to the Monitor View
* @see Drawable
*/

public interface GraphicDrawable extends Drawable
{

	/**
	* Returns the minimum dimension of the drawable object
	* @return	A Dimension object associated with this GraphicDrawable
	*/

	public Dimension getMinimumSize();

}
