/*
 * Defines the color palette and shape codes for graphed events, and pairs one color with one shape
 * for an event. The static getDefaultColor and getDefaultShape map each event id from 0 to 13 to
 * its default pair. The int constructor builds settings from that pair, and EventDesc later
 * compares settings against the same pair to decide whether they are custom. clone gives the copy
 * its own Color.
 */
package perfmon;

import java.awt.Color;

/**
 * Stores display settings for graphs.
 */
public class EventGraphSettings implements Cloneable {
    /**
     * Colors are held as packed ARGB ints taken from the standard AWT colors, and getDefaultColor
     * turns them back into Color objects.
     */
    public static final int   MON_EVENT_COLOR00   = Color.black.getRGB();
    public static final int   MON_EVENT_COLOR01   = Color.blue.getRGB();
    public static final int   MON_EVENT_COLOR02   = Color.gray.getRGB();
    public static final int   MON_EVENT_COLOR03   = Color.cyan.getRGB();
    public static final int   MON_EVENT_COLOR04   = Color.darkGray.getRGB();
    public static final int   MON_EVENT_COLOR05   = Color.green.getRGB();
    public static final int   MON_EVENT_COLOR06   = Color.lightGray.getRGB();
    public static final int   MON_EVENT_COLOR07   = Color.magenta.getRGB();
    public static final int   MON_EVENT_COLOR08   = Color.orange.getRGB();
    public static final int   MON_EVENT_COLOR09   = Color.pink.getRGB();
    public static final int   MON_EVENT_COLOR10   = Color.red.getRGB();
    public static final int   MON_EVENT_COLOR11   = Color.yellow.getRGB();
    
    /**
     * Shape codes are plain ints from 0 to 8.
     */
    public static final int MON_EVENT_SHAPE0 = 0;
    public static final int MON_EVENT_SHAPE1 = 1;
    public static final int MON_EVENT_SHAPE2 = 2;
    public static final int MON_EVENT_SHAPE3 = 3;
    public static final int MON_EVENT_SHAPE4 = 4;
    public static final int MON_EVENT_SHAPE5 = 5;
    public static final int MON_EVENT_SHAPE6 = 6;
    public static final int MON_EVENT_SHAPE7 = 7;
    public static final int MON_EVENT_SHAPE8 = 8;
    
    private Color color;
    /**
     * -1 is the no-shape value, the same one getDefaultShape returns for id 0 and for unknown ids.
     */
    private int shape = -1;
    
    EventGraphSettings(Color color, int shape)
    {
        this.color = color;
        this.shape = shape;
    }

    /**
     * Settings built here match the defaults exactly, so passing them to
     * EventDesc.setGraphSettings leaves isCustomSettings false.
     */
    EventGraphSettings(int eventId) {
    	this(getDefaultColor(eventId), getDefaultShape(eventId));
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public int getShape() {
        return shape;
    }
    
    /**
     * Returns the default color for the specified eventid.
     * 
     * @return default Color or null
     */
    public static Color getDefaultColor(int eventId)
    {
    	// Each call returns a new Color, so callers share no object, and comparisons elsewhere
    	// rely on Color.equals comparing the color value. Ids 1 to 4 all default to the
    	// MON_EVENT_COLOR07 value and differ only in shape (7, 6, 4 and 5). Id 0 and any id
    	// outside 0 to 13 get null.
    	Color c = null;
    	switch (eventId)
        {
        	case 0:
        		c = null;
        		break;

        	case 1:
        		c = new Color(MON_EVENT_COLOR07);
        		break;

        	case 2:
        		c = new Color(MON_EVENT_COLOR07);
        		break;

        	case 3:
        		c = new Color(MON_EVENT_COLOR07);
        		break;

        	case 4:
        		c = new Color(MON_EVENT_COLOR07);
        		break;

        	case 5:
        		c = new Color(MON_EVENT_COLOR10);
        		break;

        	case 6:
        		c = new Color(MON_EVENT_COLOR06);
        		break;

        	case 7:
        		c = new Color(MON_EVENT_COLOR02);
        		break;

        	case 8:
        		c = new Color(MON_EVENT_COLOR09);
        		break;

        	case 9:
        		c = new Color(MON_EVENT_COLOR11);
        		break;

        	case 10:
        		c = new Color(MON_EVENT_COLOR01);
        		break;

        	case 11:
        		c = new Color(MON_EVENT_COLOR05);
        		break;

        	case 12:
        		c = new Color(MON_EVENT_COLOR00);
        		break;
        		
        	case 13:
        		c = new Color(MON_EVENT_COLOR08);
        		break;
        } // end switch
   	
        return c;
    }
    
    /**
     * Returns the default shape for the specified eventid.
     * 
     * @return default shape or -1
     */
    public static int getDefaultShape(int eventId) {
        // Shapes repeat across ids: for example, ids 1 and 10 both get 7, and ids 5 and 11 both
        // get 0. Only color and shape together set ids apart. Id 0 and ids outside 0 to 13 get -1.
        int shape = -1;
    	switch (eventId)
    	{
	        case 0:
	        	shape = -1;
	        	break;
	
	        case 1:
	        	shape = MON_EVENT_SHAPE7;
	        	break;
	
	        case 2:
	        	shape = MON_EVENT_SHAPE6;
	        	break;
	
	        case 3:
	        	shape = MON_EVENT_SHAPE4;
	        	break;
	
	        case 4:
	        	shape = MON_EVENT_SHAPE5;
	        	break;
	
	        case 5:
	        	shape = MON_EVENT_SHAPE0;
	        	break;
	
	        case 6:
	        	shape = MON_EVENT_SHAPE3;
	        	break;
	
	        case 7:
	        	shape = MON_EVENT_SHAPE1;
	        	break;
	
	        case 8:
	        	shape = MON_EVENT_SHAPE2;
	        	break;
	
	        case 9:
	        	shape = MON_EVENT_SHAPE8;
	        	break;
	
	        case 10:
	        	shape = MON_EVENT_SHAPE7;
	        	break;
	
	        case 11:
	        	shape = MON_EVENT_SHAPE0;
	        	break;
	
	        case 12:
	        	shape = MON_EVENT_SHAPE1;
	        	break;
	        	
	        case 13:
	        	shape = MON_EVENT_SHAPE2;
	        	break;
	    } // end switch
	   	
	    return shape; 	
    }

	public Object clone() throws CloneNotSupportedException {
		EventGraphSettings egs;
		try {
			egs = (EventGraphSettings)super.clone();
			// A new Color is built so that the copy does not share the color object; a null color
			// stays null. On failure this returns null rather than throwing.
			if (color != null) egs.setColor(new Color(color.getRGB()));
		} catch (CloneNotSupportedException e) {
			egs = null;
		}
		return egs;
	}
}
