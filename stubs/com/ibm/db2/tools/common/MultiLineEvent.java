/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.MultiLineEvent, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.util.EventObject;

/**
 * A link event of a MultiLineLabel: its type (LINK_ACTIVATED when the link is clicked) and the
 * link's href key.
 */
public class MultiLineEvent extends EventObject
{
   /** the link was clicked */
   public static final int LINK_ACTIVATED = 1000;
   /** the mouse entered the link */
   public static final int LINK_ENTERED = 1001;
   /** the mouse left the link */
   public static final int LINK_EXITED = 1002;

   private final int eventType;
   private final String href;

   public MultiLineEvent(Object source, int eventType, String href)
   {
      super(source);
      this.eventType = eventType;
      this.href = href;
   }

   public int getEventType()
   {
      return eventType;
   }

   public String getHref()
   {
      return href;
   }
}
