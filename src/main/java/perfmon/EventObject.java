/*
 * Joins one EventDesc to an optional PMDataRepository, so a graph can ask for the event's name,
 * its marker shape and the event piles that contain it within a time range. Without a repository
 * it answers with a single newly built pile instead of stored data.
 */
package perfmon;

import java.awt.Color;
import java.util.Date;
import java.util.Vector;

public class EventObject
{
    //******************
// Data Members
//******************
    private EventDesc eventDescription;
    private PMDataRepository pmData;

    //******************
// Constructor
//******************
    public EventObject(EventDesc eventDesc, PMDataRepository pmData)
    {
        eventDescription = eventDesc;
        this.pmData = pmData;
    }

    //******************
// Constructor
//******************
    public EventObject(EventDesc eventDesc)
    {
        eventDescription = eventDesc;
        pmData = null;
    }

    //******************
// Get and Set Methods
//******************
    public Color getMarkerColor()
    {
        // Markers are always drawn in black; the call still creates default settings if missing
        eventDescription.getGraphSettings().getColor();
        return Color.black;
    }

    /**
     * Uses the settings created on demand, so id 0 with no shape set returns -1.
     */
    public int getMarkerShape()
    {
        return eventDescription.getGraphSettings().getShape();
    }

    public String getName()
    {
        return eventDescription.getEventName();
    }

    public EventDesc getEventDescription()
    {
        return eventDescription;
    }

    public Vector getValuePoints(long startTime, long endTime)
    {
        Vector eventData;

        if (pmData != null)
        {
            eventData = new Vector(20);

            // The walk starts at the repository's closest stored timestamp for startTime and
            // advances with getNextEvent until that returns null or a pile lies after endTime.
            Date chkStart = pmData.getClosestEventTS(new Date(startTime));
            Date chkEnd = new Date(endTime);
            EventPile chkevent = pmData.getSpecificEvent(chkStart);
            while (chkevent != null)
            {
                // after() is strict, so a pile stamped exactly at endTime is still included.
                if (chkevent.getTimestamp().after(chkEnd))
                {
                    chkevent = null;
                }
                else
                {
                    // Piles with no occurrence of this event id are stepped over and not returned.
                    if (chkevent.getCount(eventDescription.getEventId()) > 0)
                    {
                        eventData.addElement(chkevent);
                    }
                    chkevent = pmData.getNextEvent(chkevent.getTimestamp());
                }
            }  // end while
        }
        else
        {
            eventData = new Vector(1);

            // The 10000 ms sub-pile width applies to this pile, which holds one event of this id
            // at the current time.
            EventPile mockevent = new EventPile(new Date(), 10000);
            mockevent.addEvent(eventDescription.getEventId(), new Date());
            eventData.addElement(mockevent);
        }

        return eventData;
    }
}
