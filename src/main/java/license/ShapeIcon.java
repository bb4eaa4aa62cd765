package license;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/**
 * An icon that fills a polygon given by its points and draws shadow lines over it.
 * The shape is drawn on an offscreen image which is painted each time this icon
 * is requested to be drawn.
 */
public class ShapeIcon implements Icon {

/**
 * Graphics and Image objects used for the creation of the offscreen image
 */
	protected Image DownArrowImage;
	private Graphics bg;
	
	private int[] xPts, yPts, xShadowLines1, yShadowLines1, xShadowLines2, yShadowLines2;
	private boolean[] invShadow;
	/**
	 * The fill colour defaults to black until setFillColor is called.
	 */
	private Color color = Color.black;
	/**
	 * numShadowLines starts at 0 and only grows through setShadowLine.
	 */
	private int numShadowLines, maxX, maxY;

	
	
	/**
	 * Creates a ShapeIcon object given an array containing x-values, an array containing	
	 * y-values, and the number of points to consider of the given arrays.
	 * <DT>
	 * PRECONDITION: length of array points used in x- and y-values arrays are equal
	 *
	 * @param xP   integer array containing the x-values of the given points
	 * @param yP   integer array containing the y-values of the given points
	 * @param npts total number of points considered from the given arrays
	 */
	public ShapeIcon(int[] xP, int[] yP, int npts) {
		setConstraints(xP, yP, npts);
	}
	
	/**
	 * Sets the color used to fill the shape.
	 */
	public void setFillColor(Color col) {
      color = col;
	}
	
	/**
	 * Creates an offscreen image ONLY the first time this ShapeIcon is required to be drawn.
	 * Fills the appropriate area of the image, then draws the shadow lines.  
	 *
	 * @param c  Component on which the ShapeIcon is to be drawn upon
	 * @param g  Graphics object used for the drawing of the ShapeIcon
	 * @param x  starting x-value of the drawing area
     * @param y  starting y-value of the drawing area
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The offscreen image is created once, from the first component painted on, at maxX by
		// maxY. Later setConstraints calls do not resize it.
		if (DownArrowImage == null) {
			DownArrowImage = c.createImage(maxX, maxY);
			bg = DownArrowImage.getGraphics();
		}
        // Each paint fills the same image again without clearing it, so a colour change shows on
        // the next paint.
        bg.setColor(color);
        bg.fillPolygon(xPts, yPts, xPts.length);
		
		for (int i = 0; i < numShadowLines; i++) {
			// Lines marked inverted are drawn white, and the others dark grey.
			if (invShadow[i]) {
				bg.setColor(Color.white);
			} else {
				bg.setColor(Color.darkGray);
			}
			bg.drawLine(xShadowLines1[i],
						yShadowLines1[i],
						xShadowLines2[i],
						yShadowLines2[i]);
		}

		// The offscreen image is already complete, so no image observer is needed.
		g.drawImage(DownArrowImage, x, y, null);
	}
	
	/**
	 * Sets the points of the shape and computes its largest x- and y-values
	 *
	 * <DT>
	 * PRECONDITION: length of array points used in x- and y-values arrays are equal
	 *
	 * @param xP   integer array containing the x-values of the given points
	 * @param yP   integer array containing the y-values of the given points
	 * @param npts total number of points considered from the given arrays
	 */
	public void setConstraints(int[] xP, int[] yP, int npts) {
		// Only the first npts points are copied, so later changes to the caller's arrays do not
		// affect this icon. The maxima start at 0, so negative coordinates never lower them.
		xPts = new int[npts];
		maxX = 0;
		maxY = 0;
		for (int i = 0 ; i < npts ; i++) {
          xPts[i] = xP[i];
          if (xP[i] > maxX) {
			maxX = xP[i];
		  }
		}
		yPts = new int[npts];
		for (int i = 0 ; i < npts ; i++) {
          yPts[i] = yP[i];
          if (yP[i] > maxY) {
			maxY = yP[i];
		  }
		}
	}
		
	public void setShadowLine(int x1, int y1, int x2, int y2, boolean inverted) {
 	    // Each call enlarges the arrays by one and keeps the earlier lines. Lines are drawn in
 	    // call order, so later lines paint over earlier ones.
 	    numShadowLines++;
		int[] c1 = new int[numShadowLines];
		int[] c2 = new int[numShadowLines];
		int[] d1 = new int[numShadowLines];
		int[] d2 = new int[numShadowLines];
		boolean[] inv = new boolean[numShadowLines];
		
		// copy the existing lines into the enlarged arrays
		if (numShadowLines > 1) {
		  for (int i = 0; i < (numShadowLines - 1); i++) {
		    c1[i]  = xShadowLines1[i];
		    c2[i]  = yShadowLines1[i];
		    d1[i]  = xShadowLines2[i];
		    d2[i]  = yShadowLines2[i];
		    inv[i] = invShadow[i];
		  }
		}
		
		c1[numShadowLines - 1] = x1;
		c2[numShadowLines - 1] = y1;
		d1[numShadowLines - 1] = x2;
		d2[numShadowLines - 1] = y2;
		inv[numShadowLines - 1] = inverted;
		xShadowLines1 = c1;
		xShadowLines2 = d1;
		yShadowLines1 = c2;
		yShadowLines2 = d2;
		invShadow = inv;
		
	}	
	
	/**
	 * Returns the width of the icon. 
	 */
	public int getIconWidth() {
		// Two pixels are added to the largest point, for example 15+2=17 for the down arrow. The
		// image itself is only maxX wide.
		return maxX+2;
	}
	
	/**
	 * Returns the height of the icon.
	 */
	public int getIconHeight() {
		return maxY+2;
	}
	
}
