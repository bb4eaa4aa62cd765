/*
 * Collects events of ids 0 to 13 under one timestamp, keeping a running total per id and a list of
 * EventSubPile buckets in arrival order. addEvent either extends the last bucket or opens a new
 * one when the new timestamp lies more than eventSubPileWidth milliseconds after that bucket's own
 * timestamp. The constructor and addEvent also print trace lines to standard output.
 */
package perfmon;

import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Vector;

public class EventPile implements PerfMonConstants
{

//******************
// Data Members
//******************
    private int[] count;
    private Date timestamp;
    private Vector eventList;
    /**
     * The largest number of milliseconds after a sub-pile's start timestamp at which a later event
     * is still placed in it.
     */
    private int eventSubPileWidth;

//******************
// Constructor
//******************
    public EventPile(Date ts, int esw)
    {
        System.out.println("EventPile::constructor - " + ts.toString());
        count = new int[14];
        timestamp = ts;
        eventList = new Vector();
        eventSubPileWidth = esw;
    }

//******************
// Get and Set Methods
//******************
    public int getCount(int eventId)
    {
        return count[eventId];
    }

    public Date getTimestamp()
    {
        return timestamp;
    }

    public Vector getSubPileList()
    {
        return eventList;
    }

    public int getEventSubPileWidth()
    {
        return eventSubPileWidth;
    }

//******************
// Other Methods
//******************
    public boolean addEvent(int eventId, Date newTS)
    {
        // A temporary EventDesc is built only to look up the event name for this trace line.
        System.out.println("EventPile::addEvent - " + (new EventDesc(eventId)).getEventName());
        EventSubPile chkSubPile;
        boolean newSubPile = false;

        // Get the last EventSubPile from the eventList.  If there is none, then
        // this is the first Event in the series.
        chkSubPile = getLastEvent();
        if (chkSubPile != null)
        {
            // The gap is measured from the sub-pile's start, not from its latest event. With width
            // 10000 and a sub-pile at 0 ms, an event at 10000 ms joins it, and one at 10001 ms
            // opens a new sub-pile stamped 10001. An earlier timestamp gives a negative gap and
            // also joins.
            long difference = newTS.getTime() - chkSubPile.getTimestamp().getTime();
            if (difference > eventSubPileWidth)
            {
                chkSubPile = new EventSubPile(newTS);
                eventList.addElement(chkSubPile);
                newSubPile = true;
            }
        }
        else
        {
            chkSubPile = new EventSubPile(newTS);
            eventList.addElement(chkSubPile);
            newSubPile = true;
        }

        chkSubPile.addEvent(eventId);
        count[eventId]++;

        // True tells the caller that a new sub-pile was appended.
        return newSubPile;
    }

    public void addEvent(EventSubPile newPile)
    {
        eventList.addElement(newPile);
        // The counts become a copy of the sub-pile's own array rather than a sum, so the two
        // objects do not share it from here on.
        count = newPile.getAllCounts().clone();
    }

    /**
     * Returns null instead of throwing when the list is empty, since Vector.lastElement throws
     * NoSuchElementException in that case. getFirstEvent follows the same rule.
     */
    public EventSubPile getLastEvent()
    {
        EventSubPile tmpSubPile = null;

        if (eventList == null)
        {
            tmpSubPile = null;
        }
        else
        {
            try
            {
                tmpSubPile = (EventSubPile) eventList.lastElement();
            }
            catch (NoSuchElementException nse)
            {
                tmpSubPile = null;
            }
        }

        return tmpSubPile;
    }

    public EventSubPile getFirstEvent()
    {
        EventSubPile tmpSubPile = null;

        if (eventList == null)
        {
            tmpSubPile = null;
        }
        else
        {
            try
            {
                tmpSubPile = (EventSubPile) eventList.firstElement();
            }
            catch (NoSuchElementException nse)
            {
                tmpSubPile = null;
            }
        }

        return tmpSubPile;
    }

    public void printValues()
    {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < 14; i++)
        {
            buf.append(count[i]).append(", ");
        }
        String tmpValue = buf.toString();
        // Cuts at the last comma to drop the trailing ", ", so the output ends with the count for
        // id 13.
        tmpValue = tmpValue.substring(0, tmpValue.lastIndexOf(','));
        System.out.println("EventPile::printValues - Event count is {" + tmpValue + "}");
    }

}
