/*
 * Holds the settings of one monitor profile. These are a table of PV descriptors keyed by PV id, a
 * fixed 14-slot event array indexed by event id, per-class-level counts of collected PVs, the
 * snapshot interval and several flags. setEventDesc keeps the event count and the collectSS and
 * collectEvents flags consistent with the array, and addPVDesc and removePVDesc keep the level
 * counts in step with each PV's collecting flag. getProfileArray writes the PVs into one string of
 * NUL-separated fields. It writes every PV, or, after setSinglePVChanged(true, ...), only those
 * the user changed, and then clears that single-PV flag. clone copies the PV table with cloned
 * descriptors and copies the level counts, but the copy shares the EventDesc objects.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Title:        MonitorProfileDetails
 */

public class MonitorProfileDetails
 implements PerfMonConstants, Cloneable
{
  /**
   * Keyed by Integer PV id. getProfileArray and clone look PVs up by the ids 0 to size-1, so the
   * ids are expected to run from zero with no gaps.
   */
  private Hashtable  pvList;
  /**
   * Slot 0 decides collectSS. The other filled slots count as events for collectEvents.
   */
  private EventDesc [] eventList;

  /**
   * Number of PVs written by the last getProfileArray call.
   */
  private int numofchangedPVs;
  private int      numOfEvents;
  /**
   * Slot 0 is the total number of collected PVs and slot n the count for class level n, so class
   * levels must fall within 0 to 8.
   */
  private int[]    pvlevels = new int[9];
  private boolean   collectSS = false;
  private boolean   collectEvents = false;
  private int      snapshotInterval = 30;
  private boolean   invoke_actions_once = true;
  private boolean   singlePVChanged = false;

  private String   qual_object;

  private MonitorProfile monitorProfile;

  public MonitorProfileDetails( MonitorProfile monitorProfile )
  {
    CommonTrace trace = new NavTrace(this, "MonitorProfileDetails" );

    this.monitorProfile = monitorProfile;

    // Initial capacity 26 with load factor 0.5, so the table grows once it holds more than 13
    // entries.
    pvList = new Hashtable( 26, (float) 0.5 );
    eventList = new EventDesc[14];
    for( int i=0; i < 14; i++ )
      eventList[ i ] = null;

    qual_object = new String();

    trace.x();
  }

  public void setPVList( Hashtable pvList )
  {
    // Stores the caller's table itself, so later changes by the caller show up here; clone relies
    // on this to install its own copy.
    this.pvList = pvList;
  }

  public void setEventList( EventDesc [] eventList )
  {
    this.eventList = eventList;
  }

  public void setPVLevels(int[] levels)
  {
    pvlevels = levels;
  }

  public void setSinglePVChanged(boolean changed, PMObject pmObject)
  {
    singlePVChanged = changed;
    setQualObj(pmObject); // set qual_object string
  }

  // sets qual_object to the object type followed by the full object name after its first '.'
  private void setQualObj(PMObject pmObject)
  {
    CommonTrace trace = new NavTrace( this, "setQualObj" );
    String fullstring = pmObject.getFullobjectname();
    try
    {
      // For example, object type 3 with full name "A.B.C" gives "3 B.C". A name with no '.' is
      // kept whole, because indexOf returns -1 and substring starts at 0.
      qual_object = String.valueOf(pmObject.getObjecttype()) + " " + fullstring.substring(fullstring.indexOf('.')+1);
    }
    catch (StringIndexOutOfBoundsException e)
    {
      // On this exception qual_object keeps its previous value.
      trace.write(e);
    }
    trace.write("qual_object = " + qual_object);
    trace.x();
  }

  public String getQualObj()
  {
    return qual_object;
  }

  public boolean collectSS()
  {
    return collectSS;
  }

  public boolean collectEvents()
  {
    return collectEvents;
  }

  public boolean getSinglePVChanged()
  {
    return singlePVChanged;
  }

  public MonitorProfile getMonitorProfile()
  {
    return monitorProfile;
  }

  public boolean getInvokeActionsOnce()
  {
    return invoke_actions_once;
  }

  public void setInvokeActionsOnce(boolean Invok)
  {
    invoke_actions_once = Invok;
  }

  public void setSnapShotInterval(int snapint)
  {
    snapshotInterval = snapint;
  }

  public int getSnapShotInterval()
  {
    return snapshotInterval;
  }

  public int getPVListSize()
  {
    return pvList.size();
  }

// returns the number of PVs whose snapshot data is being collected
  public int getPVcount()
  {
    return pvlevels[0];
  }

  public Enumeration elements()
  {
    return pvList.elements();
  }

  public Hashtable getAllPVDesc()
  {
    return pvList;
  }

  public int getNumOfPVsChanged()
  {
    return numofchangedPVs;
  }

  public int[] getAllPVLevels()
  {
    return pvlevels;
  }

  public void putPVDesc( PVDesc pvDesc )
  {
    int pvid = pvDesc.getPVid();
    // A descriptor with the same id replaces the earlier one.
    pvList.put( new Integer( pvid ), pvDesc );
  }

  public PVDesc getPVDesc( int pvid )
  {
    return ( PVDesc ) pvList.get( new Integer( pvid ) );
  }

  /**
   * Only updates the flag and the counters and does not touch pvList. Each call adds 1 to both
   * slots, so calls must be paired with removePVDesc to keep the counts right.
   */
  public void addPVDesc( PVDesc pvDesc )
  {
    // maintains pvlevels totals and the getting snapshot data flag
    pvDesc.setGettingSSdata(true);
    pvlevels[pvDesc.getClasslevel()] += 1;
    pvlevels[0] += 1;
  }

  public void removePVDesc( PVDesc pvDesc )
  {
    // clears pvlevels totals and the getting snapshot data
    pvDesc.setGettingSSdata(false);
    pvlevels[pvDesc.getClasslevel()] -= 1;
    pvlevels[0] -= 1;
  }

  public int getNumOfEvents()
  {
    return numOfEvents;
  }

  /**
   * Copies the filled slots in event-id order, so the enumeration skips empty slots.
   */
  public Enumeration getListOfEvents()
  {
    Vector vect = null;
    if( eventList != null )
    {
      vect  = new Vector( 14 );
      for( int i = 0; i < 14; i++ )
      {
        if( eventList[ i ] != null )
        {
          vect.addElement( eventList[ i ] );
        }
      }
    }
    return vect.elements();
  }

  /**
   * numOfEvents changes only when a slot goes from empty to filled or back; replacing an event
   * keeps the count. Slots 0 and 3 filled give 2 events, collectSS true and collectEvents true,
   * since 2 > 1. Slot 0 alone gives collectEvents false, because slot 0 is not counted as an
   * event.
   */
  public void setEventDesc( int eventid, EventDesc event )
  {
    if( event != null )
    {
      if( eventList[ eventid ] == null)
        numOfEvents += 1;
    }
    else if( eventList[ eventid ] != null )
      numOfEvents -= 1;
    // adds to or deletes from the eventList
    eventList[ eventid ] = event;

    // set collectSS flag
    if( eventList[0] != null )
      collectSS = true;
    else
      collectSS = false;

    // set collectEvents flag
    if( ( collectSS && numOfEvents > 1 ) || ( !collectSS && numOfEvents > 0 ) )
      collectEvents = true;
    else
      collectEvents = false;
  }

  public EventDesc getEventDesc( int eventid )
  {
    EventDesc event = null;
    if( eventList != null )
      event = eventList[ eventid ];
    return event;
  }

  /**
   * True only when the event slot is filled and the class level is in that event's allowed set.
   * Event 9 fits any level, and event ids with no case are never applicable.
   */
  public boolean isEventApplicable( int eventNum, int classlevel )
  {
    boolean is_app = false;

    if( eventList[ eventNum ] != null )
    {
      switch( eventNum )
      {
        case 1:
        case 8:
        case 10:
        case 13:
          if( classlevel == 2 || classlevel == 1 || classlevel == 7 )
            is_app = true;
          break;
        case 2:
          if( classlevel == 4 || classlevel == 2 || classlevel == 1 )
            is_app = true;
          break;
        case 3:
          if( classlevel == 3 || classlevel == 2 || classlevel == 1 )
            is_app = true;
          break;
        case 4:
          if( classlevel == 6 || classlevel == 2 || classlevel == 1 )
            is_app = true;
          break;
        case 5:
        case 6:
        case 7:
        case 11:
        case 12:
          if( classlevel == 5 || classlevel == 2 || classlevel == 1 || classlevel == 7 || classlevel == 8 )
            is_app = true;
          break;
        case 9:
          is_app = true;
          break;
        default: break;
      }
    }
    return is_app;
  }

  public String getProfileArray()
  {
    CommonTrace trace = new NavTrace( this, "getProfileArray" );
    // For each PV to send: PV id, '\0', collect flag (1/0), hit flag (1/0),
    // when hit: thresholds indicator, '\0', threshold values; then the PV type.

    StringBuffer pv_profile = new StringBuffer();
    // Reset on every call, so the count describes only this call's output.
    numofchangedPVs = 0;

      PVDesc temp_pvDesc; // used in both loops

      for (int i = 0; i < pvList.size(); i++)
      {
        temp_pvDesc = getPVDesc(i);

        // Same as !singlePVChanged || getUserchanged(): every PV in normal mode, only user-changed
        // PVs in single-PV mode.
        if ( !singlePVChanged || (singlePVChanged && temp_pvDesc.getUserchanged()) ) // singlePVmode && pv == changed || non-singlePVmode
        {
          temp_pvDesc.setUserchanged(false);  // changed pv is getting data, so set flag to false

          // A PV with id 5 that is collected and has active actions is written as "5", NUL, "1",
          // "1", the thresholds indicator, NUL, the threshold values and then the PV type. Without
          // actions it is "5", NUL, "1", "0" and the type.
          pv_profile.append( String.valueOf(temp_pvDesc.getPVid()) ).append( "\0" );
          numofchangedPVs++;
          // indicate whether this PV is being collected
          if( temp_pvDesc.getGettingSSdata() )
          {
            pv_profile.append( 1 );
          }
          else
          {
            pv_profile.append( 0 );
          }
          if( temp_pvDesc.anyPMActionsActive() )
          {
            pv_profile.append( 1 );
            pv_profile.append( String.valueOf(temp_pvDesc.getThresholdsIndicator() ) ).append( "\0" );
            pv_profile.append( temp_pvDesc.getThresholdsValues() );
          }
          else // no actions active, so just set indicator
          {
            pv_profile.append( 0 );
          }
          pv_profile.append( temp_pvDesc.getPVtype() );
        }
      }
      // The next call sends all PVs unless setSinglePVChanged(true, ...) runs again first.
      singlePVChanged = false; // once any and all PVs have been selected or not, set flag to false

    trace.x();
    return pv_profile.toString();
  }

  // CLONEABLE INTERFACE METHOD
  public Object clone() throws CloneNotSupportedException
  {
    CommonTrace trace = new NavTrace( this, "clone" );

    MonitorProfileDetails temp = null;
    try
    {
      temp = (MonitorProfileDetails) super.clone();

// clone all objects in hashtable called pvList into a new cloned hashtable, which is set on the copy
      Hashtable pvlist = (Hashtable) pvList.clone();
      for(int i=0; i<pvList.size(); i++)
      {
        Integer pvdesc = new Integer(i);
        pvlist.put(pvdesc, ( (PVDesc) pvList.get(pvdesc)).clone());
      }
      temp.setPVList(pvlist);

      int [] levs = new int[9];
      for(int i=0; i<9; i++)
      {
        levs[i] = pvlevels[i];
      }
      temp.setPVLevels(levs);

      // A new array is made, but each EventDesc in it is shared with the original.
      EventDesc [] elist = new EventDesc[14];
      for(int i=0; i<14; i++)
      {
        elist[i] = eventList[i];
      }
      temp.setEventList(elist);
    }
    catch(CloneNotSupportedException e)
    {
    }
    trace.x();
    return temp;
  }

public void printEventList()
{
  CommonTrace trace = new NavTrace( this, "printEventList" );

  StringBuffer collectingevents = new StringBuffer();
  Enumeration e = getListOfEvents();
  while(e.hasMoreElements())
  {
    EventDesc eventDesc =(EventDesc) e.nextElement();
    collectingevents.append(eventDesc.getEventId()).append(", ");
  }
  String collectingevents_struct = collectingevents.toString();

  try
  {
    // Cuts the trailing ", ", so "1, 4, " becomes "1, 4". With no events lastIndexOf returns -1,
    // the exception is traced and the string stays empty.
    collectingevents_struct = collectingevents_struct.substring(0,collectingevents_struct.lastIndexOf(','));
  }
  catch (StringIndexOutOfBoundsException ex)
  {
    trace.write(ex);
  }

  trace.write("EventsRequestingData = {" + collectingevents_struct + "}");
  trace.x();
}

} // End class MonitorProfileDetails
