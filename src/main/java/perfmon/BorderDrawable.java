package perfmon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * This class implements the Drawable interface and is capable of
 * rendering any general rectangular bound box with the specifed
 * color, size and border custom (raised, sunken, or flat)
 */
public class BorderDrawable implements Drawable
{
    //  Definitions of different border types
    public static final int RAISEDBUTTONLOOK = 1;
    public static final int SUNKENBUTTONLOOK = 2;
    public static final int FLATBORDERLOOK   = 3;

    //  Attribute that defines the interior color of the drawed object
    private Color baseColor       = Color.gray;
    private int   borderWidth     = 1;
    private int   currentLook     = FLATBORDERLOOK;

    //  Attributes which keeps information about specific colors
    //  used under the drawing
    private Color bottomRightColor = Color.gray;
    /**
     * Gray matches the flat look with a gray base, so the empty constructor needs no updateColors
     * call.
     */
    private Color topLeftColor     = Color.gray;

    /**
     * Empty constructor that defaults the border look to gray, width
     * to 1 pixel, and as a flat border.
     */
    public BorderDrawable()
    {
    }

    /**
     * The constructor to build BorderDrawable with the specified
     * parameters. 
     */
    public BorderDrawable(Color baseColor, 
                          int   borderWidth, 
                          int   currentLook)
    {
        //  Save constructor parameters
        this.baseColor     = baseColor;
        this.borderWidth   = borderWidth;
        this.currentLook   = currentLook;
        updateColors();
    }

    /**
     * Sets the base Color in which the drawing should be done.
     */
    public void setBaseColor(Color baseColor)
    {
        this.baseColor = baseColor;
        // The flat look draws in the base color, so the colors must be refreshed.
        updateColors();
    }

    /**
     * Sets the width of the border in which the drawing should be done.
     */
    public void setBorderWidth(int width)
    {
        // No updateColors call is needed, because the colors depend only on the look and the base
        // color.
        this.borderWidth = width;
    }

    /**
     * Sets the border look in which the drawing should be done.
     */
    public void setCurrentLook(int currentLook)
    {
        this.currentLook = currentLook;
        updateColors();
    }

    /**
     * Gets the base Color.
     */
    public Color getBaseColor()
    {
        return baseColor;
    }

    /**
     * Returns the width passed in.
     */
    public int getBorderWidth(int width)
    {
        return width;
    }

    /**
     * Returns the type of the currently set border look
     */
    public int getCurrentLook()
    {
        return currentLook;
    }

    /**
     * This is the method that will do the actual drawing.
     * The first parameter is the Graphics object to used.
     * The second parameter is the area which may be drawn
     * on. This is a rectangle with the x and y coordinates and
     * the width and height of the rectangular area.
     */
    public void draw(Graphics g, Rectangle clip)
    {
        // The clip is too small to fit two borders with a gap, so it is filled solid with
        // baseColor. With borderWidth 1, any side of 4 or less is filled.
        if (clip.width <= 2*borderWidth+2 || clip.height <= 2*borderWidth+2)
        {
            g.setColor(baseColor);
            g.fillRect(clip.x, 
                       clip.y, 
                       clip.width, 
                       clip.height);
        }
        else   //  Draw lines around rectangle
        {
            // Only the two border bands are painted; the interior inside the borders is left as it
            // was.
            int xPoints[]  = new int[7];
            int yPoints[]  = new int[7];

            //  Do top left corner
            xPoints[0] = clip.x;
            yPoints[0] = clip.y;
            xPoints[1] = clip.x + clip.width;
            yPoints[1] = clip.y;
            xPoints[2] = xPoints[1] - borderWidth;
            yPoints[2] = yPoints[1] + borderWidth;
            xPoints[3] = xPoints[0] + borderWidth;
            yPoints[3] = yPoints[0] + borderWidth;
            xPoints[4] = clip.x + borderWidth;
            yPoints[4] = clip.y + clip.height - borderWidth;
            xPoints[5] = clip.x;
            yPoints[5] = clip.y + clip.height;
            xPoints[6] = xPoints[0];
            yPoints[6] = yPoints[0];
    
            g.setColor(topLeftColor);
            g.fillPolygon(new Polygon(xPoints, yPoints, 7));

            //  Do bottom lower right corner
            xPoints[0] = clip.x;
            yPoints[0] = clip.y + clip.height;
            xPoints[1] = xPoints[0] + borderWidth;
            yPoints[1] = yPoints[0] - borderWidth;
            xPoints[2] = clip.x + clip.width - borderWidth;
            yPoints[2] = yPoints[1];
            xPoints[3] = xPoints[2];
            yPoints[3] = clip.y + borderWidth;
            xPoints[4] = clip.x + clip.width;
            yPoints[4] = clip.y;
            xPoints[5] = xPoints[4];
            yPoints[5] = yPoints[0];
            xPoints[6] = xPoints[0];
            yPoints[6] = yPoints[0];
    
            g.setColor(bottomRightColor);
            g.fillPolygon(new Polygon(xPoints, yPoints, 7));
        }
    }

    /**
     * Updates the colors used under the drawing, according to
     * the currently selected button look.
     */
    private void updateColors()
    {
        // An unknown look leaves the previous colors in place.
        switch (currentLook)
        {
            case RAISEDBUTTONLOOK :
                topLeftColor = Color.white;
                bottomRightColor = Color.black;
                break;
            case SUNKENBUTTONLOOK :
                topLeftColor = Color.black;
                bottomRightColor = Color.white;
                break;
            case FLATBORDERLOOK :
                topLeftColor = baseColor;
                bottomRightColor = baseColor;
                break;
        }
    }

    /**
     * Attempts to clean up the resources for garbage collection.
     */
    public synchronized void finalize()
    {
        baseColor = null;
        bottomRightColor = null;
        topLeftColor = null;
    }
}
