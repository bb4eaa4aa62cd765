/*
 * Contract for a panel laid out as indexed slots: each key maps to an index and a rectangle, so
 * callers can place link terminals slot by slot.
 */
package zallatec;

import java.awt.Rectangle;

/**
 * A panel made of slots (for example the columns of a table in the column mapping page), each
 * with a key and a rectangle, so that a JSlottedNode can put a link terminal beside each slot.
 */
interface SlottedPanel
{
    public int getNumberOfSlots();

    public Object getKey(int index);

    public Object[] getKeys();

    public int getIndex(Object key);

    public Rectangle getRectangle(Object key);

    public Rectangle[] getRectangles();
}
