/*
 * Keeps the performance data for one monitored object: a table of PVData keyed by integer id, a
 * time-ordered Vector of EventPile groups, and two 14-slot arrays with a count and a
 * last-occurrence time for each event id. Turning monitoring on creates the PV table and derives
 * the pile widths from the profile's snapshot interval, so that must happen before any PV,
 * snapshot or timestamp call that uses the table. addSSObject and addEvents each allocate the
 * shared count arrays, and each remove method frees them only when the other kind of collection is
 * also off. genFakeData is the cyclic driver: every tenth cycle it adds random snapshot values to
 * each PV, on random cycles it adds events, and after each change it notifies observers.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Random;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Extends Observable so that observers receive a NotificationObject each time genFakeData adds
 * snapshot or event data.
 */
public class PMDataRepository extends Observable implements PerfMonConstants
{
    /**
     * Selectors passed to genRandom that choose which statistic of a generated snapshot (current
     * value, maximum, minimum or average) is produced.
     */
    private static final int VALUE = 0;
    private static final int MAX = 1;
    private static final int MIN = 2;
    private static final int AVG = 3;

    private MonServ monserv;
    private PMObject pmobject;
    private Hashtable pvList;
    private Vector eventList;
    private int eventPileWidth;  // Time interval in seconds within which
                                 // events are grouped into one pile.
    private int eventSubPileWidth; // Time interval in milliseconds for grouping
                                   // each of the different event piles.
    private int subPileCount;    // The current total # of subpiles for all piles
    /**
     * Reference count kept by setCollecting: each open request adds one, and collecting stays on
     * until the count drops back to zero.
     */
    private int numWindowsOpened;
    private boolean collecting;
    private boolean monitoring = false;
    private boolean listingConns; // Are we listing connections?
    private boolean listingDcsConns; // Are we listing logical DCS servers or connections?
    private int[] count;         // The count for each event is stored here.
    private Date[] lastOccurrence; // Timestamp of the last occurrence of each event is stored here.
    private Date firstTimestamp; // Timestamp of the first entry in the vectors is stored here.

    private boolean active = false;
    /**
     * Mirrored into every PVData by addSSObject and removeSSObject, and passed to each new PVData
     * by addPVData.
     */
    private boolean collectSS;  // Flag for collecting snapshot data
    private boolean collectEvents; // Flag for collecting event data
    /**
     * Set after the first genFakeData cycle; from then on genRandom treats a PV with no earlier
     * snapshot as one that already existed.
     */
    private boolean alreadyMonitored = false;
    /**
     * Set by resetCounters and cleared at the end of the next genFakeData cycle; while it is set,
     * genRandom skips keeping max, min and average consistent with the previous snapshot.
     */
    private boolean resetCountersFlag = false;
    /**
     * Number of generated snapshot beats since the last reset, used as the weight of the old
     * average in genRandom's AVG case.
     */
    private int snapshotNum;
    /**
     * Incremented on every genFakeData call; snapshots are generated only when it is a multiple of
     * ten, starting with cycle 0.
     */
    private int cycleNum;
    /**
     * While eventCluster is on, each genFakeData cycle generates an event until eventClusterCount
     * reaches eventClusterMax, a value from 1 to 9.
     */
    private boolean eventCluster = false;
    private int eventClusterCount;
    private int eventClusterMax;

    /**
     * A type of 1 turns monitoring on, which creates the PV table. A type of 4 only marks the
     * repository as listing DCS servers or connections, and any other type marks it as listing
     * connections. setCollecting runs first, so a true flag already counts one open window.
     */
    public PMDataRepository( MonServ inMonserv, PMObject inPMObject, int inPMType, boolean inCollecting )
    {
        CommonTrace trace = new NavTrace( this, "PMDataRepository" );
        monserv = inMonserv;
        pmobject = inPMObject;
        setCollecting( inCollecting );
        if ( inPMType == 1 )
        {
            setMonitoring( true );
        }
        else
        {
            if ( inPMType == 4 )
            {
                listingDcsConns = true;
            }
            else
            {
                listingConns = true;
            }
        }
        trace.x();
    }

    public PMObject getPMObject()
    {
        return( pmobject );
    }

    public Hashtable getPVList()
    {
        return( pvList );
    }

    public int numWindowsOpened()
    {
        return( numWindowsOpened );
    }

    public boolean listingConns()
    {
        return( listingConns );
    }

    public void setListingConns( boolean inFlag )
    {
        listingConns = inFlag;
    }

    public boolean listingDcsConns()
    {
        return( listingDcsConns );
    }

    public void setListingDcsConns( boolean inFlag )
    {
        listingDcsConns = inFlag;
    }

    /**
     * The index must be 0 to 13, and the arrays exist only after addSSObject or addEvents has run
     * and before both kinds of collection are removed.
     */
    public int getCount( int eventDefDesc )
    {
        return( count[eventDefDesc] );
    }

    /**
     * Returns the new value, so a count of 3 becomes and returns 4.
     */
    public int incrementCount( int eventDefDesc )
    {
        return( ++count[eventDefDesc] );
    }

    public Date getLastOccurrence( int eventDefDesc )
    {
        return( lastOccurrence[eventDefDesc] );
    }

    public void setLastOccurrence( int eventDefDesc, Date timestamp )
    {
        lastOccurrence[eventDefDesc] = timestamp;
    }

    public Date getFirstTimestamp()
    {
        return( firstTimestamp );
    }

    public boolean monitoring()
    {
        return( monitoring );
    }

    public boolean collecting()
    {
        return( collecting );
    }

    public boolean isActive()
    {
        return( active );
    }

    public void setActive( boolean newActive )
    {
        active = newActive;
    }

    /**
     * Switching on rebuilds the PV table from empty, so any PVData added earlier is discarded.
     * Switching off drops the table, after which every method that walks pvList needs monitoring
     * turned on again.
     */
    public void setMonitoring( boolean inMonitoring )
    {
        CommonTrace trace = new NavTrace( this, "setMonitoring" );
        monitoring = inMonitoring;
        trace.write( "Monitoring flag set to: " + String.valueOf( monitoring ) );
        if ( inMonitoring )
        {
            // Initial capacity 212 with load factor 0.5 lets the table hold about 106 entries
            // before the first rehash.
            pvList = new Hashtable( 212, 0.5F );
            // Pile width is half the snapshot interval in seconds, using integer division, and
            // sub-pile width is one twentieth of it in milliseconds. For an interval of 30 this
            // gives 15 s and 1500 ms, and for an interval of 5 it gives 2 s and 250 ms.
            eventPileWidth = monserv.getMonitorProfile().getDetails().getSnapShotInterval() / 2;
            eventSubPileWidth = ( 1000 * monserv.getMonitorProfile().getDetails().getSnapShotInterval() ) / 20;
        }
        else
        {
            pvList = null;
            eventPileWidth = 0;
            eventSubPileWidth = 0;
        }
        trace.x();
    }

    /**
     * Works as a reference count of open windows. With two open, a false call only lowers the
     * count to 1 and collecting stays true. A second false call sets the count to 0 and clears
     * collecting. At 0, a false call clears collecting without letting the count go negative.
     */
    public void setCollecting( boolean collectData )
    {
        CommonTrace trace = new NavTrace( this, "setCollecting" );
        if ( collectData )
        {
            numWindowsOpened++;
            collecting = collectData;
        }
        else
        {
            if ( numWindowsOpened > 1 )
            {
                numWindowsOpened--;
            }
            else
            {
                if ( numWindowsOpened == 1 )
                {
                    numWindowsOpened = 0;
                    collecting = collectData;
                }
                else
                {
                    collecting = collectData;
                }
            }
        }
        trace.write( "Windows opened = " + numWindowsOpened );
        trace.x();
    }

    /**
     * Regroups the existing sub-piles into piles of the new width without changing their order.
     * The sub-pile width stored on the repository is recomputed from the snapshot interval and not
     * from newWidth, while each rebuilt pile keeps its old pile's sub-pile width.
     */
    public void setEventPileWidth( int newWidth )
    {
        CommonTrace trace = new NavTrace( this, "setEventPileWidth" );
        eventPileWidth = newWidth;
        eventSubPileWidth = ( 1000 * monserv.getMonitorProfile().getDetails().getSnapShotInterval() ) / 20;
        if ( eventList != null )
        {
            // Locks the old list while it is read; callers holding the old Vector keep the old
            // grouping after the field is swapped to the new list.
            synchronized( eventList )
            {
                Vector newEventList = new Vector( eventList.size() );
                EventPile newPile = null;
                for ( int eventVectorElement = 0; eventVectorElement < eventList.size(); eventVectorElement++ )
                {
                    EventPile oldPile = (EventPile) eventList.elementAt( eventVectorElement );
                    Vector oldSubPileList = oldPile.getSubPileList();
                    for ( int subPileVectorElement = 0; subPileVectorElement < oldSubPileList.size(); subPileVectorElement++ )
                    {
                        EventSubPile curSubPile = (EventSubPile) oldSubPileList.elementAt( subPileVectorElement );
                        // The first sub-pile always opens a pile. Each later sub-pile opens a new
                        // one only when it starts more than eventPileWidth seconds after the
                        // current new pile. With width 10 and sub-piles at 0 s, 4 s and 12 s, this
                        // gives piles starting at 0 s (holding 0 and 4) and 12 s.
                        if ( newEventList.size() != 0 )
                        {
                            if ( ( curSubPile.getTimestamp().getTime() - newPile.getTimestamp().getTime() ) > ( eventPileWidth * 1000 ) )
                            {
                                newPile = new EventPile( curSubPile.getTimestamp(), oldPile.getEventSubPileWidth() );
                                newEventList.addElement( newPile );
                            }
                        }
                        else
                        {
                            newPile = new EventPile( curSubPile.getTimestamp(), oldPile.getEventSubPileWidth() );
                            newEventList.addElement( newPile );
                        }
                        newPile.addEvent( curSubPile );
                    }
                }
                // subPileCount is left unchanged because the same sub-pile objects are only moved
                // between piles.
                eventList = newEventList;
            }
        }
        trace.x();
    }

    /**
     * Requires monitoring to be on so that pvList exists; adding an id that is already present
     * replaces its PVData, and the new PVData starts with the current snapshot flag.
     */
    public void addPVData( int pvid )
    {
        pvList.put( new Integer( pvid ), new PVData( pvid, collectSS ) );
    }

    public void removePVData( int pvid )
    {
        pvList.remove( new Integer( pvid ) );
    }

    public PVData getPVData( int pvid )
    {
        return( (PVData) pvList.get( new Integer( pvid ) ) );
    }

    /**
     * Does nothing when snapshots are already being collected, so repeated calls do not add a
     * second snapshot object to each PV.
     */
    public void addSSObject()
    {
        CommonTrace trace = new NavTrace( this, "addSSObject" );
        if ( !collectSS )
        {
            collectSS = true;
            Enumeration enumeration = pvList.elements();
            while ( enumeration.hasMoreElements() )
            {
                ( (PVData) ( enumeration.nextElement() ) ).addSSObject();
            }
            // The count arrays may already exist because addEvents allocated them; they are
            // created here only when neither kind of collection had them.
            if ( count == null )
            {
                count = new int[14];
                lastOccurrence = new Date[14];
                for ( int i = 0; i < 14; i++ )
                {
                    count[i] = 0;
                    lastOccurrence[i] = null;
                }
            }
        }
        trace.x();
    }

    public void removeSSObject()
    {
        CommonTrace trace = new NavTrace( this, "removeSSObject" );
        // The count arrays are shared with event collection, so they are freed only when events
        // are not being collected either.
        if ( collectSS )
        {
            collectSS = false;
            Enumeration enumeration = pvList.elements();
            while ( enumeration.hasMoreElements() )
            {
                ( (PVData) ( enumeration.nextElement() ) ).removeSSObject();
            }
            if ( !collectEvents )
            {
                count = null;
                lastOccurrence = null;
            }
        }
        trace.x();
    }

    /**
     * The list and the events flag are set only on the first call, so calling again keeps the
     * piles already gathered.
     */
    public void addEvents()
    {
        CommonTrace trace = new NavTrace( this, "addEvents" );
        if ( eventList == null )
        {
            eventList = new Vector();
            collectEvents = true;
        }
        if ( count == null )
        {
            count = new int[14];
            lastOccurrence = new Date[14];
            for ( int i = 0; i < 14; i++ )
            {
                count[i] = 0;
                lastOccurrence[i] = null;
            }
        }
        trace.x();
    }

    /**
     * Drops every pile and resets the sub-pile total; the count arrays survive only while snapshot
     * collection still needs them.
     */
    public void removeEvents()
    {
        CommonTrace trace = new NavTrace( this, "removeEvents" );
        if ( eventList != null )
        {
            eventList = null;
            subPileCount = 0;
            collectEvents = false;
        }
        if ( !collectSS )
        {
            count = null;
            lastOccurrence = null;
        }
        trace.x();
    }

    public Vector getEvents()
    {
        return( eventList );
    }

    public void addEventData( EventData newEvent )
    {
        CommonTrace trace = new NavTrace( this, "addEventData" );
        addEvent( newEvent.getEventId(), newEvent.getTimestamp() );
        trace.x();
    }

    /**
     * Requires addEvents to have run, so that eventList and the count arrays exist, and an event
     * id from 0 to 13. The event joins the newest pile unless it is more than eventPileWidth
     * seconds after that pile's start. With a 15 s width and a pile starting at 10:00:00, an event
     * at 10:00:15 joins it (15000 is not greater than 15000), while one at 10:00:16 opens a new
     * pile. Events timed before the newest pile's start join that pile.
     */
    public void addEvent( int inEventDefDesc, Date timestamp )
    {
        CommonTrace trace = new NavTrace( this, "addEvent" );
        trace.write( ( new EventDesc( inEventDefDesc ) ).getEventName() );
        EventPile currentPile = getLastEvent();
        if ( currentPile != null )
        {
            if ( ( timestamp.getTime() - currentPile.getTimestamp().getTime() ) > ( eventPileWidth * 1000 ) )
            {
                currentPile = new EventPile( timestamp, eventSubPileWidth );
                // Caps the history at about 3000 sub-piles: before a new pile is appended, the
                // oldest pile is removed and its sub-piles are subtracted from the running total.
                if ( subPileCount >= 3000 )
                {
                    subPileCount = subPileCount - ( (EventPile) eventList.elementAt( 0 ) ).getSubPileList().size();
                    eventList.removeElementAt( 0 );
                }
                eventList.addElement( currentPile );
            }
        }
        else
        {
            currentPile = new EventPile( timestamp, eventSubPileWidth );
            eventList.addElement( currentPile );
        }
        // The total grows only when the pile reports true; that total is what the 3000 cap and the
        // trimming in resetEventListStart subtract from.
        if ( currentPile.addEvent( inEventDefDesc, timestamp ) )
        {
            subPileCount++;
        }
        // Counts and last-occurrence times are kept for every event, including those that merge
        // into an existing sub-pile.
        count[inEventDefDesc] += 1;
        lastOccurrence[inEventDefDesc] = timestamp;
        trace.x();
    }

    /**
     * Observable delivers notifications only after setChanged, so the flag is raised for this one
     * call and cleared again afterwards.
     */
    public void notifyObservers( NotificationObject obs )
    {
        CommonTrace trace = new NavTrace( this, "notifyObservers" );
        super.setChanged();
        super.notifyObservers( obs );
        super.clearChanged();
        trace.x();
    }

    /**
     * The pvid must be in the PV table, since the PVData found by lookup is used directly. When
     * the PV accepts the value, firstTimestamp is replaced by that PV's first snapshot time, so
     * after several PVs it holds the first snapshot time of the last PV that accepted a value.
     */
    public boolean addSSValues( int pvid, String inovpin, String inovpout, String instime, String inctime, String indtime )
    {
        CommonTrace trace = new NavTrace( this, "addSSValues for pv: " + pvid );
        boolean addedValue = false;
        int count = 0;
        PVData pvdata = getPVData( pvid );
        addedValue = pvdata.addSSValue(inovpin, inovpout, instime, inctime, indtime);
        if ( addedValue )
        {
            firstTimestamp = pvdata.getFirstSnapshot().getTimestamp();
        }
        trace.x();
        return( addedValue );
    }

    /**
     * Zeroing snapshotNum restarts the running average in genRandom. The flag makes the next
     * genFakeData cycle produce max, min and average without tying them to the previous snapshot.
     */
    public void resetCounters()
    {
        CommonTrace trace = new NavTrace( this, "resetCounters" );
        resetCountersFlag = true;
        snapshotNum = 0;
    }

    /**
     * Scans all 14 last-occurrence slots for the latest time. Returns null when the arrays do not
     * exist, and Date(0) when they exist but no event or snapshot has been recorded yet.
     */
    public Date getNewestTimestamp()
    {
        CommonTrace trace = new NavTrace( this, "getNewestTimestamp" );
        Date newestTimestamp = new Date( 0 );
        if ( lastOccurrence != null )
        {
            for ( int i = 0; i < 14; i++ )
            {
                if ( lastOccurrence[i] != null )
                {
                    if ( lastOccurrence[i].after( newestTimestamp ) )
                    {
                        newestTimestamp = lastOccurrence[i];
                    }
                }
            }
        }
        else
        {
            newestTimestamp = null;
        }
        trace.x();
        return( newestTimestamp );
    }

    /**
     * Takes the earliest of every PV's oldest snapshot time and the start of the first event pile.
     * Returns null when none has any data. pvList must exist.
     */
    public Date getOldestTimestamp()
    {
        CommonTrace trace = new NavTrace( this, "getOldestTimestamp" );
        Date oldestTimestamp = null;
        Date timestamp = null;
        Enumeration enumeration = pvList.elements();
        while ( enumeration.hasMoreElements() )
        {
            timestamp = ( (PVData) ( enumeration.nextElement() ) ).getOldestTimestamp();
            if ( timestamp != null )
            {
                if ( oldestTimestamp == null )
                {
                    oldestTimestamp = timestamp;
                }
                else
                {
                    if ( timestamp.before( oldestTimestamp ) )
                    {
                        oldestTimestamp = timestamp;
                    }
                }
            }
        }
        // Now additionally check for any oldest time in the event piles.  This
        // oldest time is always the oldest time in the event list, so just get
        // its time.
        timestamp = null;
        timestamp = getOldestEventTS();
        if ( timestamp != null )
        {
            if ( oldestTimestamp == null )
            {
                oldestTimestamp = timestamp;
            }
            else
            {
                if ( timestamp.before( oldestTimestamp ) )
                {
                    oldestTimestamp = timestamp;
                }
            }
        }
        trace.x();
        return( oldestTimestamp );
    }

    /**
     * Carries the best match through every PVData as a two-element Vector: the best Date so far
     * and its distance in milliseconds, starting from Date(0) and Long.MAX_VALUE. A distance of 0
     * means an exact hit and stops the search early. pvList must exist.
     */
    public Date getClosestTimestamp( Date timestamp )
    {
        CommonTrace trace = new NavTrace( this, "getClosestTimestamp" );
        Date retTimestamp = new Date( 0 );
        Long timeObject = new Long( Long.MAX_VALUE );
        Vector retVector = new Vector( 2 );
        retVector.addElement( retTimestamp );
        retVector.addElement( timeObject );
        int refreshInterval = monserv.getMonitorProfile().getDetails().getSnapShotInterval();
        Enumeration enumeration = pvList.elements();
        while ( enumeration.hasMoreElements() )
        {
            retVector = ( (PVData) ( enumeration.nextElement() ) ).getClosestTimestamp( timestamp, retVector, refreshInterval );
            retTimestamp = (Date) retVector.elementAt( 0 );
            timeObject = (Long) retVector.elementAt( 1 );
            if ( timeObject.longValue() == 0 )
            {
                break;
            }
        }
        // With no exact snapshot hit, the closest event pile wins only if it is strictly nearer
        // than the best snapshot, so a tie keeps the snapshot time.
        if ( timeObject.longValue() != 0 )
        {
            Date eventTimestamp = getClosestEventTS( timestamp );
            long timeDiff = 0;
            if ( eventTimestamp != null )
            {
                timeDiff = timestamp.getTime() - eventTimestamp.getTime();
                if ( timeDiff < 0 )
                {
                    timeDiff = timeDiff * -1;
                }
                if ( timeDiff < timeObject.longValue() )
                {
                    retTimestamp = eventTimestamp;
                }
            }
            // If no timestamp was found, the return time should be null.
            if ( retTimestamp.getTime() == 0 )
            {
                retTimestamp = null;
            }
        }
        trace.x();
        return( retTimestamp );
    }

    /**
     * Returns null both when event collection is off and when the list is empty, because
     * Vector.lastElement throws NoSuchElementException on an empty list.
     */
    public EventPile getLastEvent()
    {
        EventPile lastPile = null;
        if ( eventList != null )
        {
            try
            {
                lastPile = (EventPile) eventList.lastElement();
            }
            catch ( NoSuchElementException nse )
            {
                lastPile = null;
            }
        }
        return( lastPile );
    }

    public EventPile getFirstEvent()
    {
        EventPile firstPile = null;
        if ( eventList != null )
        {
            try
            {
                firstPile = (EventPile) eventList.firstElement();
            }
            catch ( NoSuchElementException nse )
            {
                firstPile = null;
            }
        }
        return( firstPile );
    }

    /**
     * Linear search that needs an exact millisecond match with a pile's start time; for any other
     * time it returns null, even when the time falls inside a pile.
     */
    public EventPile getSpecificEvent( Date timestamp )
    {
        EventPile eventObject = null;
        boolean foundFlag = false;
        if ( eventList != null )
        {
            Enumeration enumeration = eventList.elements();
            while ( enumeration.hasMoreElements() )
            {
                eventObject = (EventPile) enumeration.nextElement();
                if ( eventObject.getTimestamp().equals( timestamp ) )
                {
                    foundFlag = true;
                    break;
                }
            }
        }
        if ( foundFlag )
        {
            return( eventObject );
        }
        else
        {
            return( null );
        }
    }

    /**
     * For the first pile, index minus one is -1, so elementAt throws and the caught exception
     * turns the result into null. An unknown timestamp also gives null.
     */
    public EventPile getPreviousEvent( Date timestamp )
    {
        EventPile previousPile = getSpecificEvent( timestamp );
        if ( previousPile != null )
        {
            try
            {
                previousPile = (EventPile) eventList.elementAt( eventList.indexOf( previousPile ) - 1 );
            }
            catch ( Exception exc )
            {
                previousPile = null;
            }
        }
        return( previousPile );
    }

    /**
     * For the last pile, index plus one is past the end, so elementAt throws and the result
     * becomes null.
     */
    public EventPile getNextEvent( Date timestamp )
    {
        EventPile nextPile = getSpecificEvent( timestamp );
        if ( nextPile != null )
        {
            try
            {
                nextPile = (EventPile) eventList.elementAt( eventList.indexOf( nextPile ) + 1 );
            }
            catch ( Exception exc )
            {
                nextPile = null;
            }
        }
        return( nextPile );
    }

    public Date getOldestEventTS()
    {
        Date timestamp = null;
        EventPile oldestPile = getFirstEvent();
        if ( oldestPile != null )
        {
            timestamp = oldestPile.getTimestamp();
        }
        return( timestamp );
    }

    public Date getNewestEventTS()
    {
        Date timestamp = null;
        EventPile newestPile = getLastEvent();
        if ( newestPile != null )
        {
            timestamp = newestPile.getTimestamp();
        }
        return( timestamp );
    }

    /**
     * Returns null when event collection is off or the list is empty. Otherwise it estimates the
     * pile index by interpolating between the first and last pile start times, then walks toward
     * the lookup time until piles on both sides have been seen or an exact match is found.
     */
    public Date getClosestEventTS( Date inTimestamp )
    {
        CommonTrace trace = new NavTrace( this, "getClosestEventTS" );
        Date retDate = null;
        if ( eventList != null )
        {
            retDate = new Date( 0 );
            Long timeObject = new Long( Long.MAX_VALUE );
            Date theEndTime = null;
            EventPile endPile = getLastEvent();
            if ( endPile != null )
            {
                theEndTime = endPile.getTimestamp();
            }
            Date theStartTime = null;
            EventPile startPile = getFirstEvent();
            if ( startPile != null )
            {
                theStartTime = startPile.getTimestamp();
            }
            Date timestamp = null;
            Date lastTimestamp = null;
            long timeDiff = new Long( Long.MAX_VALUE );
            long lastTimeDiff = timeDiff;
            long lookupTime = inTimestamp.getTime();
            int index = 0;
            int refreshInterval = monserv.getMonitorProfile().getDetails().getSnapShotInterval();
            long totalTimeDiff = 0;
            if ( ( eventList.size() > 0 ) && ( theStartTime != null ) && ( theEndTime != null ) )
            {
                try
                {
                    if ( eventList.size() > 1 )
                    {
                        // Example: 10 piles starting at 0 ms and 900000 ms with a lookup time of
                        // 450000 ms gives 10 * 450000 / 900000 = 5. A lookup before the first pile
                        // or after the last is clamped to index 0 or 9.
                        totalTimeDiff = eventList.size() * ( lookupTime - theStartTime.getTime() ) / ( theEndTime.getTime() - theStartTime.getTime() );
                        index = (int) totalTimeDiff;
                        if ( index > ( eventList.size() - 1 ) )
                        {
                            index = eventList.size() - 1;
                        }
                        if ( index < 0 )
                        {
                            index = 0;
                        }
                        boolean rightSide = false;
                        boolean leftSide = false;
                        // Each step remembers the previous pile. An earlier pile marks the left
                        // side and moves right, while a later pile marks the right side and moves
                        // left. Running off either end marks that side as well, so the loop always
                        // ends.
                        while ( ( !rightSide || !leftSide ) && ( !timeObject.equals( new Long( 0 ) ) ) )
                        {
                            lastTimestamp = timestamp;
                            lastTimeDiff = timeDiff;
                            EventPile tmpPile = (EventPile) eventList.elementAt( index );
                            timestamp = tmpPile.getTimestamp();
                            if ( timestamp.equals( inTimestamp ) )
                            {
                                // Found exact match, so just return this
                                // timestamp.
                                retDate = timestamp;
                                timeObject = new Long( 0 );
                            }
                            else
                            {
                                if ( timestamp.before( inTimestamp ) )
                                {
                                    leftSide = true;
                                    timeDiff = ( timestamp.getTime() - lookupTime ) * -1;
                                    index++;
                                    if ( index >= eventList.size() )
                                    {
                                        rightSide = true;
                                    }
                                }
                                else
                                {
                                    rightSide = true;
                                    timeDiff = ( timestamp.getTime() - lookupTime );
                                    index--;
                                    if ( index < 0 )
                                    {
                                        leftSide = true;
                                    }
                                }
                            }
                        }
                        // Of the last two piles visited, the nearer one is kept, and a tie keeps
                        // the later-visited pile. Example: pile 5 at 480000 and pile 4 at 420000
                        // around a lookup time of 450000 are both 30000 away, so pile 4 is
                        // returned.
                        if ( ( !timeObject.equals( new Long( 0 ) ) ) && ( lastTimeDiff < timeDiff ) )
                        {
                            timeDiff = lastTimeDiff;
                            timestamp = lastTimestamp;
                        }
                    } // end if
                    else
                    {
                        // Only one event pile, so it must be closest.  Just
                        // use it.
                        timestamp = theStartTime;
                        // Taken as an absolute difference so it can be compared with the distance
                        // sentinel below.
                        timeDiff = theStartTime.getTime() - lookupTime;
                        if ( timeDiff < 0 )
                        {
                            timeDiff = timeDiff * -1;
                        }
                    }
                }
                catch ( Exception exc )
                {
                    // Any exception in the search is only traced; if no distance was computed,
                    // timeDiff stays at Long.MAX_VALUE, which is not below the sentinel, so the
                    // result stays Date(0).
                    trace.write( "getClosestTimestamp - element not found at index: " + index + " in vector of size: " + eventList.size() );
                }
                // If we found a closer timestamp, set retDate to the one in
                // the event list.
                if ( timeDiff < timeObject.longValue() )
                {
                    timeObject = new Long( timeDiff );
                    retDate = timestamp;
                }
            }
            else
            {
                retDate = null;
            }
        }
        trace.x();
        return( retDate );
    }

    /**
     * Removes piles from the front while their start precedes firstTimestamp, subtracting each
     * pile's sub-piles from the total. firstTimestamp must be set whenever the list is non-empty.
     */
    public void resetEventListStart()
    {
        CommonTrace trace = new NavTrace( this, "resetEventListStart" );
        boolean finishedReset = false;
        while ( !finishedReset )
        {
            // The eventlist is kept up again the snapshot data lists.  If the
            // event is older than the first snapshot, it must now be deleted.
            EventPile topEvent = getFirstEvent();
            if ( topEvent != null )
            {
                if ( topEvent.getTimestamp().getTime() < firstTimestamp.getTime() )
                {
                    subPileCount = subPileCount - ( (EventPile) eventList.elementAt( 0 ) ).getSubPileList().size();
                    eventList.removeElementAt( 0 );
                }
                else
                {
                    finishedReset = true;
                }
            }
            else
            {
                finishedReset = true;
            }
        }
        trace.x();
    }

    /**
     * Produces one cycle of generated data and returns true when a snapshot or at least one event
     * was added. Snapshot and event generation are independent, so one cycle can produce both,
     * either or neither.
     */
    public boolean genFakeData()
    {
        CommonTrace trace = new NavTrace( this, "genFakeData" );
        boolean addedSSData = false;
        boolean addedEventData = false;
        if ( collectSS )
        {
            // Generates a snapshot only when the cycle number is a multiple of ten. Slot 0 of the
            // count arrays records it, so the count arrays must exist; addSSObject allocates them.
            if ( ( cycleNum % 10 ) == 0 )
            {
                trace.write("-------------------------------------------------------------------------------------    ");
                trace.write("Monitored Object: " + pmobject.getSystemname() + "." + pmobject.getFullobjectname());
                Date ssTimestamp = new Date();
                lastOccurrence[0] = ssTimestamp;
                count[0] += 1;
                boolean addedValue = false;
                Random rand = new Random();
                Enumeration enumeration = pvList.elements();
                while ( enumeration.hasMoreElements() )
                {
                    PVData thePVData = (PVData) ( enumeration.nextElement() );
                    // One random float per PV is shared by its value, max, min and average, which
                    // keeps the four statistics of a snapshot related.
                    float randNew = rand.nextFloat();
                    addedValue = thePVData.addSSValue(
                                                  ssTimestamp,
                                                  genRandom( VALUE, randNew, thePVData ),
                                                  genRandom( MAX, randNew, thePVData ),
                                                  genRandom( MIN, randNew, thePVData ),
                                                  genRandom( AVG, randNew, thePVData ) );
                    if ( addedValue )
                    {
                        Date newSnapshotTime = thePVData.getFirstSnapshot().getTimestamp();
                        firstTimestamp = newSnapshotTime;
                    }
                }
                // Only the result of the last PV enumerated decides whether event piles older than
                // the new first snapshot are trimmed.
                if ( addedValue )
                {
                    if ( collectEvents )
                    {
                        resetEventListStart();
                    }
                }
                notifyObservers(
                        new NotificationObject(
                                2,
                                lastOccurrence[0] ) );
                addedSSData = true;
            }
        }
        if ( collectEvents )
        {
            int evId = -1;
            boolean genEv = false;
            Random rand = new Random();
            // An active cluster forces an event on every cycle. eventClusterCount counts these
            // forced cycles, and when it reaches eventClusterMax the cluster stops and both
            // counters are reset.
            if ( eventCluster )
            {
                genEv = true;
                eventClusterCount++;
                if ( eventClusterCount == eventClusterMax )
                {
                    eventCluster = false;
                    eventClusterCount = 0;
                    eventClusterMax = 0;
                }
            }
            else
            {
                // Outside a cluster, an event happens with probability 0.3. Such an event starts a
                // cluster with a further probability of 0.3 (a draw above 0.7), and the cluster
                // lasts (int)(r * 9) + 1 forced cycles, a value from 1 to 9.
                if ( rand.nextFloat() < 0.3 )
                {
                    genEv = true;
                    if ( rand.nextFloat() > 0.7 )
                    {
                        eventCluster = true;
                        eventClusterMax = (int) ( rand.nextFloat() * 9 ) + 1;
                    }
                }
            }
            if ( genEv )
            {
                // rand2 runs from 0 to 99, so the chain gives id 7 for 45 values, 6 for 20, 5 for
                // 10, 11 for 10, 8 for 6, and 1, 10 and 9 for 3 each.
                int rand2 = (int) ( rand.nextFloat() * 100 );
                if ( rand2 < 45 )
                {
                    evId = 7;
                }
                else
                {
                    if ( rand2 < 65 )
                    {
                        evId = 6;
                    }
                    else
                    {
                        if ( rand2 < 75 )
                        {
                            evId = 5;
                        }
                        else
                        {
                            if ( rand2 < 85 )
                            {
                                evId = 11;
                            }
                            else
                            {
                                if ( rand2 < 91 )
                                {
                                    evId = 8;
                                }
                                else
                                {
                                    if ( rand2 < 94 )
                                    {
                                        evId = 1;
                                    }
                                    else
                                    {
                                        if ( rand2 < 97 )
                                        {
                                            evId = 10;
                                        }
                                        else
                                        {
                                            evId = 9;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Events the profile does not list as applicable to this object's class level are
                // dropped, so a cycle that chose an event can still add nothing.
                if ( monserv.getMonitorProfile().getDetails().isEventApplicable( evId, pmobject.getClasslevel() ) )
                {
                    trace.write( "    " );
                    trace.write("Monitored Object: " + pmobject.getSystemname() + "." + pmobject.getFullobjectname());
                    Date evTimestamp = new Date();
                    addEvent( evId, evTimestamp );
                    addedEventData = true;
                    notifyObservers(
                            new NotificationObject(
                                    2,
                                    evTimestamp ) );
                    // Each linked event is recorded with the same timestamp, and each gets its own
                    // notification, so observers are notified once per added event.
                    if ( evId == 1 )
                    {
                        // This event also adds three related events.
                        addEvent( 2, evTimestamp );
                        notifyObservers(
                                new NotificationObject(
                                        2,
                                        evTimestamp ) );
                        addEvent( 3, evTimestamp );
                        notifyObservers(
                                new NotificationObject(
                                        2,
                                        evTimestamp ) );
                        addEvent( 4, evTimestamp );
                        notifyObservers(
                                new NotificationObject(
                                        2,
                                        evTimestamp ) );
                    }
                    else if ( evId == 8 )
                    {
                        // Generate 2 to 3 follow-up events for this event
                        for ( int i = 0; i < ( (int) ( rand.nextFloat() * 2 ) + 2 ); i++ )
                        {
                            addEvent( 13, evTimestamp );
                            notifyObservers(
                                    new NotificationObject(
                                            2,
                                            evTimestamp ) );
                        }
                    }
                }
            } // end if genEv
        } // end if Collecting Events
        // snapshotNum advances on each snapshot beat even when snapshots are not being collected.
        if ( ( cycleNum % 10 ) == 0 )
        {
            snapshotNum++;
        }
        cycleNum++;
        // Clearing the flag here makes a reset affect exactly one generated snapshot; the event
        // counts are kept.
        if ( resetCountersFlag )
        {
            resetCountersFlag = false;
            // Don't reset the counts here.
        }
        alreadyMonitored = true;
        trace.x();
        if ( addedSSData || addedEventData )
        {
            return( true );
        }
        else
        {
            return( false );
        }
    }

    /**
     * Produces one generated statistic for a PV. The raw value depends on the pvid: ids 1 to 9
     * give r * pvid * 1000, ids of 10 or more give r * pvid * 10, and ids of 0 or less give 5 - r,
     * a value between 4 and 5.
     */
    private float genRandom( int type, float randomFloat, PVData pvData )
    {
        float min;
        float max;
        float retFloat;
        // Roughly one value in five skips the smoothing towards the last
        // snapshot.
        boolean maxPV = false;
        if ( randomFloat > .8 )
        {
            maxPV = true;
        }
        int pvid = pvData.getPVid();
        if ( ( pvid > 0 ) && ( pvid < 10 ) )
        {
            min = (float) 0;
            max = (float) ( pvid * 1000 );
            retFloat = randomFloat * max;
        }
        else if ( pvid >= 10 )
        {
            min = (float) 0;
            max = (float) ( pvid * 10 );
            retFloat = randomFloat * max;
        }
        else
        {
            min = (float) -5;
            max = (float) 5;
            retFloat = ( randomFloat * -1 ) + max;
        }
        if ( !maxPV )
        {
            // Now adjust our number so that it tends towards our average and is
            // relatively consistent.
            if ( pvData.getLastSnapshot() != null )
            {
               retFloat += (float) ( 0.2 * ( pvData.getLastSnapshot().getValue() - retFloat ) );
               if ( retFloat < 0 )
               {
                   retFloat = retFloat * -1;
               }
            }
        }
        if ( !resetCountersFlag )
        {
            // VALUE has no case here, so the current value is returned as computed above.
            switch ( type )
            {
                case MAX:
                    if ( pvData.getLastSnapshot() != null )
                    {
                        // We have a last snapshot, so keep max consistent.
                        float maxValue = pvData.getLastSnapshot().getMaxValue();
                        // Keeps the maximum non-decreasing across snapshots: a last max of 70 with
                        // a new value of 40 stays 70.
                        retFloat = ( retFloat > maxValue ) ? retFloat : maxValue;
                    }
                    else
                    {
                        if ( alreadyMonitored )
                        {
                            // We aren't resetting, but we don't have a previous
                            // snapshot.  That must mean the data was not yet
                            // collected for this pv since we started
                            // monitoring.  So, just give this a large artificial
                            // number to make it appear it existed.
                            retFloat = max;
                        }
                    }
                    break;
                case MIN:
                    if ( pvData.getLastSnapshot() != null )
                    {
                        // We have a last snapshot, so keep min consistent.
                        float minValue = pvData.getLastSnapshot().getMinValue();
                        // Keeps the minimum non-increasing across snapshots in the same way.
                        retFloat = ( retFloat < minValue ) ? retFloat : minValue;
                    }
                    else
                    {
                        if ( alreadyMonitored )
                        {
                            // We aren't resetting, but we don't have a previous
                            // snapshot.  That must mean the data was not yet
                            // collected for this pv since we started
                            // monitoring.  So, just use the minimum to make it
                            // appear it existed.
                            retFloat = min;
                        }
                    }
                    break;
                case AVG:
                    if ( pvData.getLastSnapshot() != null )
                    {
                        // We have a last snapshot, so keep avg consistent.
                        float avgValue = pvData.getLastSnapshot().getAverageValue();
                        // Running mean weighted by the number of snapshot beats since the reset.
                        // Example: snapshotNum 4, last average 10 and new value 20 give (20 + 40)
                        // / 5 = 12.
                        retFloat = ( retFloat + ( snapshotNum * avgValue ) ) / ( snapshotNum + 1 );
                    }
                    else
                    {
                        if ( alreadyMonitored )
                        {
                            // We aren't resetting, but we don't have a previous
                            // snapshot.  That must mean the data was not yet
                            // collected for this pv since we started
                            // monitoring.  So, just give this an artificial
                            // average.
                            retFloat = ( max - min ) / 2;
                        }
                    }
                    break;
            }
        }
        return( retFloat );
    }

    /**
     * Builds an EventData for an event id from generated name-value pairs and the PV ids that the
     * profile groups with that event.
     */
    private void genEventData( Date inTimestamp, int evId )
    {
        int empArray[] = {};
        int dateArray[] = {0, 3};
        int dateArray2[] = dateArray;
        int srcuserArray[] = {0, 1, 2};
        int srcuserArray2[] = srcuserArray;
        String value = null;
        Random rand = new Random();
        float randFloat = rand.nextFloat();
        Hashtable nameValue = null;
        Hashtable pvidValue = null;
        int nameValueArray[];
        // Event 5 gets name keys 0 and 3, event 11 gets keys 0, 1 and 2, and every other id gets
        // none, which leaves nameValue null.
        switch ( evId )
        {
            case 5:
                nameValueArray = dateArray2;
                break;
            case 11:
                nameValueArray = srcuserArray2;
                break;
            default:
                nameValueArray = empArray;
        }
        if ( nameValueArray.length > 0 )
        {
            nameValue = new Hashtable();
            for ( int i = 0; i < nameValueArray.length; i++ )
            {
                switch ( nameValueArray[i] )
                {
                    case 0:
                        // Key 0 holds a random integer from 0 to 99 as text; keys 2 and 3 hold the
                        // event time as text.
                        value = (new Integer( (int) (randFloat * 100) )).toString();
                        break;
                    case 1:
                        value = "SAMPLEUSR";
                        break;
                    case 2:
                    case 3:
                        value = inTimestamp.toString();
                        break;
                }
                nameValue.put( new Integer( nameValueArray[i] ), value );
            }
        }
        // The scratch array has room for 212 PV ids. The ids are then copied into an array of the
        // exact length found, keeping only PVs whose description reports that snapshot data is
        // being gathered.
        int pvArray[] = new int[212];
        int pvArrayCounter = 0;
        PVGroup[] pvGroupArray = monserv.getMonitorProfile().getGroupsForEvent( evId );
        for ( int i = 0; i < pvGroupArray.length; i++ )
        {
            PVGroup pvGroup = pvGroupArray[i];
            int[] pvArr = pvGroup.getPVidsInGroup();
            for ( int j = 0; j < pvArr.length; j++ )
            {
                if ( monserv.getMonitorProfile().getPVDesc( pvArr[j] ).getGettingSSdata() )
                {
                    pvArray[pvArrayCounter] = pvArr[j];
                    pvArrayCounter++;
                }
            }
        }
        int pvArray2[] = new int[pvArrayCounter];
        for ( int i = 0; i < pvArrayCounter; i++ )
        {
            pvArray2[i] = pvArray[i];
        }

        if ( pvArray2.length > 0 )
        {
            pvidValue = new Hashtable();
            for ( int i = 0; i < pvArray2.length; i++ )
            {
                // Each selected PV id is mapped to its own id as a Float; with no such PVs,
                // pvidValue stays null.
                pvidValue.put( new Integer( pvArray2[i] ), new Float( pvArray2[i] ) );
            }
        }
        EventData theEvent = new EventData( evId, inTimestamp, nameValue, pvidValue );
    }

    /**
     * Writes to the trace only. PV details are printed only when snapshots are collected and
     * tracing is on; the last event pile is printed whenever events are collected. The final event
     * stats read the count arrays unconditionally, so those arrays must exist.
     */
    public void printLastSnapshot()
    {
        CommonTrace trace = new NavTrace( this, "printLastSnapshot" );
        if ( collectSS )
        {
            if ( NavTrace.isTrace() )
            {
                boolean first = true;
                // Walks every possible PV id up to the profile's list size and skips those not in
                // the table; the snapshot timestamp is printed once, for the first PV found.
                for ( int i = 0; i < monserv.getMonitorProfile().getDetails().getPVListSize(); i++ )
                {
                    if ( pvList.containsKey( new Integer( i ) ) )
                    {
                        PVData pvData = getPVData( i );
                        String pvResetTime = null;
                        if ( first )
                        {
                            SSData ssData = pvData.getLastSnapshot();
                            if ( ssData != null )
                            {
                                if ( ssData != null )
                                {
                                    trace.write( "    timestamp: " + ssData.getTimestamp().toString() );
                                }
                            }
                        }
                        SSData ssData = pvData.getLastSnapshot();
                        if ( ssData != null )
                        {
                            ssData.printValues( pvData.getPVid() );
                        }
                        pvResetTime = null;
                        Date firstTime = null;
                        Date lastTime = null;
                        if ( ssData != null )
                        {
                            firstTime = pvData.getFirstSnapshot().getTimestamp();
                            lastTime = pvData.getLastSnapshot().getTimestamp();
                        }
                        first = false;
                    }
                }
            }
        }
        if ( eventList != null )
        {
            EventPile recentEvent = getLastEvent();
            if ( recentEvent != null )
            {
                recentEvent.printValues();
            }
        }
        StringBuffer stats = new StringBuffer();
        for ( int i = 0; i < 14; i++ )
        {
            stats = stats.append( count[i] ).append( ", " );
        }
        String statsTmp = stats.toString();
        // Cuts the string at the last comma to drop the trailing ", ", so fourteen counts print as
        // a plain comma-separated list.
        statsTmp = statsTmp.substring( 0, statsTmp.lastIndexOf( ',' ));
        trace.write( "    Global event Stats are {" + statsTmp + "}" );
        trace.x();
    }
}
