/*
 * Counts events per id from 0 to 13 within one time bucket of an EventPile, stamped with the time
 * the bucket opened. Trace lines go to standard output.
 */
package perfmon;

import java.util.Date;

public class EventSubPile implements PerfMonConstants
{

//******************
// Data Members
//******************
    private int[] count;
    private Date timestamp;

//******************
// Constructor
//******************
    public EventSubPile(Date newts)
    {
        System.out.println("EventSubPile::constructor");
        count = new int[14];
        timestamp = newts;
    }

//******************
// Get and Set Methods
//******************
    public int getCount(int eventId)
    {
        return count[eventId];
    }

    /**
     * Returns the internal array itself, so writes through it change this sub-pile's counts.
     * EventPile.addEvent(EventSubPile) clones it before keeping it.
     */
    public int[] getAllCounts()
    {
        return count;
    }

    public Date getTimestamp()
    {
        return timestamp;
    }

//******************
// Other Methods
//******************
    public void addEvent(int eventId)
    {
        System.out.println("EventSubPile::addEvent");
        // Ids outside 0 to 13 throw ArrayIndexOutOfBoundsException.
        count[eventId]++;
    }

    public void printValues()
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 14; i++)
        {
            buf.append(count[i]).append(", ");
        }
        String tmpValue = buf.toString();
        tmpValue = tmpValue.substring(0, tmpValue.lastIndexOf(','));
        System.out.println("EventSubPile::printValues - Event count is {" + tmpValue + "}");
    }

}
