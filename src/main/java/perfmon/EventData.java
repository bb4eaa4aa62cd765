/*
 * Holds one event's id, timestamp and two hashtables of values keyed by Integer ids. Information
 * variables hold String values and performance variables hold Float values. printValues dumps them
 * to standard output, resolving names through descriptor objects.
 */
package perfmon;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 * Holds a set of IV and PV values for an event.
 */

public class EventData
{
  private int           eventId;
  private Date          timestamp;
  private Hashtable     ivList;          // IV values
  private Hashtable     pvList;          // PV values

  /**
   * Stores the given references without copying, and either table may be null; printValues checks
   * for that before printing.
   */
  EventData(int evId, Date date, Hashtable iv, Hashtable pv)
  {
    eventId = evId;
    timestamp = date;
    ivList = iv;
    pvList = pv;
  }


  public int getEventId()
  {
    return eventId;
  }

  public Date getTimestamp()
  {
    return timestamp;
  }
 
  /**
   * Returns the stored table itself, so changes made by the caller show up in this object.
   */
  public Hashtable getivList()
  {
    return ivList;
  }

  public Hashtable getpvList()
  {
    return pvList;
  }

  // prints the values for debugging
  public void printValues()
  {
    IVDesc iv;
    PVDesc pv;
 
    // Names are looked up by building a new descriptor from each id. Print order follows the
    // hashtable's key enumeration, not insertion order.
    EventDesc evDesc = new EventDesc(eventId);    
    String eventName = evDesc.getEventName();

    System.out.println("    ");
    System.out.println("    Event type: " + eventName );
    if( ivList != null )
    {
      System.out.println("        ----------- Information Variables ----------");
      for(Enumeration e = ivList.keys(); e.hasMoreElements() ;) 
      {
        Integer ivId = (Integer)e.nextElement();
        iv = new IVDesc(ivId);   
        // The casts assume IV values are Strings and PV values are Floats; any other type throws
        // ClassCastException.
        String value = (String)ivList.get(ivId);
        System.out.println("        " + iv.getIVname() + ": " + value);
      }
    }

    if( pvList != null )
    {
      System.out.println("        ----------- Performance Variables ----------");
      for(Enumeration e = pvList.keys(); e.hasMoreElements() ;) 
      {
        Integer pvId = (Integer)e.nextElement();
        pv = new PVDesc(pvId);   
        Float value = (Float)pvList.get(pvId);
        System.out.println("        " + pv.getPVname() + ": " + value);
      }
    }

    return;
  }

}
