/*
 * Represents one stored message, identified by a date, message id and icon, and also serves as the
 * holder for a list of such messages fetched from the server. save(), list(), remove() and
 * removeAll() each set an action code and drive a remote request; buildRequestMessage() then
 * supplies that action's parameters and unloadReplyMessage() reads the reply. list() runs its
 * request on a new thread and returns at once, so callers learn the result only when observers are
 * notified. The key built by getKey() is sent on save and split apart again when list replies are
 * parsed, which keeps the two formats tied together. A static flag, cleared by one SQL error code
 * in retryHandler(), stops save() from contacting the server for every instance.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectAction;
import common.ScheduleDate;
import common.ThreadContext;

import calbefen.GenericContainableBackendObject;
import calbefen.Host;
import calbefen.VectorF;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import navigator.NavStringPool;
import navigator.NavTrace;

public class MessageHardened extends GenericContainableBackendObject implements Runnable {

   private static Vector messageQueue = new Vector(5,2);
   private static boolean instantiated = false;

   /**
    * Relative icon indexes, used as positions in iconIndexes and stored in currentIconIndex.
    */
   public static final int MESSAGE_WARNING = 0;
   public static final int MESSAGE_INFO = 1;
   public static final int MESSAGE_ERROR = 2;

   // Toolkit-data specific to HardenedMessage class
   private String msgId;            // Message id
   private java.util.Date date;     // Date and time of the message
   private String text;             // Message text

   /**
    * Shared by all instances; once retryHandler() clears it, save() returns 4 without a request,
    * and nothing in this class sets it back.
    */
   private static boolean enabled = true;
   private static String disabledMessage = null;
   /**
    * Filled by list replies and emptied when a list or remove request fails.
    */
   private GenericObjectVector hardenedMessages = new GenericObjectVector("MessageHardened",100);

   // Next the static info for the table, columns,...
   private static final String dateHeading = NavStringPool.get(70);
   private static final String timeHeading = NavStringPool.get(71);
   private static final String msgIdHeading = NavStringPool.get(232);
   private static final String msgTextHeading = NavStringPool.get(237);

   /**
    * Column order matches getData() and getDetailStrings(): date, time, message id, text.
    */
   private static ContainerColumn detailColumns[] =
   {
      new ContainerColumn( dateHeading ,classForName("java.text.DateFormat") ),
      new ContainerColumn( timeHeading ,classForName("java.text.DateFormat") ),
      new ContainerColumn( msgIdHeading, classForName("java.lang.String") ),
      new ContainerColumn( msgTextHeading, classForName("java.lang.String") )
   };

   /**
    * Maps a relative icon index to the absolute toolbar icon index returned by
    * getAbsoluteIconIndexes().
    */
   private static int[] iconIndexes = new int[3];

   static {
      iconIndexes[MESSAGE_WARNING] = 16;     // Indicates index in the toolbar icon array: warning icon
      iconIndexes[MESSAGE_INFO] = 17;        // Indicates index in the toolbar icon array: information icon
      iconIndexes[MESSAGE_ERROR] = 15;       // Indicates index in the toolbar icon array: stop sign icon
   }
      
   protected int[] getAbsoluteIconIndexes() { return iconIndexes; }

   /**
    * Set by remove() and read by buildRequestMessage() for the remove action, so it must be
    * assigned before the request is driven.
    */
   private VectorF removeBatch;


   public MessageHardened() {
      this(null);

      (new NavTrace(this,"MessageHardened()")).x();

   }


   public MessageHardened(Host host_) {
      super( host_ );

      (new NavTrace(this,"MessageHardened(Host)")).x();
   }


   /**
    * Takes an absolute icon index and stores the relative one; for example 15 gives MESSAGE_ERROR
    * (2), and any unlisted value gives MESSAGE_WARNING. text_ must not be null, since it is
    * trimmed.
    */
   public MessageHardened(Host host_, String id, java.util.Date date_, String text_, int msgType) {

      // Let parent do all other initialization
      this(host_);

      // Initialize our data
      CommonTrace trace = new NavTrace(this,"MessageHardened(Host)");

      msgId   = id;
      date    = date_;
      text    = text_.trim();

      // msgType is an absolute icon index; map it to the relative one
      switch ( msgType ) {
         case 15:
            currentIconIndex = MESSAGE_ERROR;
            break;
         case 16:
            currentIconIndex = MESSAGE_WARNING;
            break;
         case 17:
            currentIconIndex = MESSAGE_INFO;
            break;
         default:
            currentIconIndex = MESSAGE_WARNING;
            break;
      }

      trace.x();
     
   }  // MessageHardened


   /**
    * Stores msgType unchanged, so it expects a relative index; fillMessagesObjectVector() passes
    * the icon part of a key, which getKey() wrote from currentIconIndex, so the index round-trips.
    */
   public MessageHardened(String id, java.util.Date date_, String text_, int msgType) {
      this(null);

      CommonTrace trace = new NavTrace(this,"MessageHardened()");

      msgId   = id;
      date    = date_;
      text    = text_.trim();

      currentIconIndex = msgType;

      trace.x();

   }  // MessageHardened


   public synchronized GenericObjectVector getHardenedMessages() {
      (new NavTrace(this,"getHardenedMessages()")).x();
      return hardenedMessages;
   }


   /**
    * Builds time-in-milliseconds, 'X', message id, 'X', relative icon index; for example time
    * 1000, id "ABC" and icon 1 give "1000XABCX1". date must be set.
    */
   public String getKey() {
      StringBuffer sb = new StringBuffer();
      sb.append(Long.toString(date.getTime())).append('X').
      append(msgId).append('X').
      append(Integer.toString(currentIconIndex));

      return sb.toString();
   }
   

   public String[] getDetailHeadings() {
      return new String[] 
      {
         dateHeading,
         timeHeading,
         msgIdHeading,
         msgTextHeading
      };
   }
   

   public String[] getDetailStrings() {
      Calendar cal = DB2StringPoolFactory.getCalendar();
      cal.setTime(date);
      return new String[] 
      {
         ScheduleDate.formatDateForDisplay(cal),
         ScheduleDate.formatTimeForDisplay(cal),
         msgId,
         text.replace('\n',' ')
      };
   }
   
   
   /**
    * Day is year*365 plus day of year, so year 10, day 5 gives 3655; time is seconds since
    * midnight, so 13:05:30 gives 47130.
    */
   public Object[] getDetailSortObjects() {
      Calendar cal = DB2StringPoolFactory.getCalendar();
      cal.setTime(date);
      int time = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
                 cal.get(Calendar.MINUTE) * 60 +
                 cal.get(Calendar.SECOND);
      // So year and day of the year order correctly...
      int day = cal.get(Calendar.YEAR) * 365 + cal.get(Calendar.DAY_OF_YEAR);
      return new Object[]
      {
         new Integer(day),
         new Integer(time),
         msgId,
         new String(text).replace('\n',' ')
      };
   }


   // Interface for use for displaying on the GUI list
   public String getName() {
      return "?";
   }


   /**
    * Requires a non-empty tool userid and the shared enabled flag, otherwise returns 4. A non-zero
    * result from the request replaces actionRc; a zero result leaves the value set by
    * unloadReplyMessage().
    */
   public int save() {
      CommonTrace trace = new NavTrace(this,"save()");

      action = 260;

      if ( getServiceHost().getToolUserid() != null
           && getServiceHost().getToolUserid().length() > 0
           && enabled )
      {
         int rc = driveRemoteRequest(action,true);
         if ( rc != 0 )
            actionRc = rc;
      }
      else {
         actionRc = 4;
      }

      trace.x(actionRc);
      return actionRc;

   }

   /**
    * Body of the thread started by list(); it waits 200 ms, then drives the list request.
    */
   public void run() {

	   boolean finished = true;

	   try {

	      CommonTrace trace = new NavTrace(this,"list()");

		   // Short pause before driving the remote request
		   try { Thread.sleep(200); } catch (InterruptedException ex) {}

		   action = 261;

		   int rc = driveRemoteThreadedRequest(action,"MessageHardened.list()_thread");

		   // On failure the held list is emptied and observers are still notified, so a waiting
		   // page such as JournalPage gets its update call.
		   if ( rc != 0 ) {
		      actionRc = rc;
            if ( hardenedMessages != null ) hardenedMessages.removeAllElements();
	         setChanged();
	         notifyObservers();
	         clearChanged();
		   }

		   trace.x(actionRc);
         Thread.currentThread().stop();

      }
      catch (Exception e) {
         finished = false;
      }
	   finally {
	      if ( !finished ) {
            try { Thread.currentThread().stop(); } catch (Exception e) {}
         }
   	}

   }

   // Lists the messages on a separate thread
   public int list() {
	   
	   Thread thread = new Thread(this,"MessageHardened_thread");
	   thread.start();
	   
	   return 0;
   }


   public synchronized int remove(VectorF messageBatch) {
      CommonTrace trace = new NavTrace(this,"remove(messages)");

      removeBatch = messageBatch;

      // A null or empty batch returns 4 with no request.
      if ( removeBatch != null && removeBatch.size() > 0 ) {
         action = 262;

         int rc = driveRemoteThreadedRequest(action,"MessageHardened.remove()_thread");

         if ( rc != 0 ) {
            actionRc = rc;
            if ( hardenedMessages != null ) hardenedMessages.removeAllElements();
            setChanged();
            notifyObservers();
            clearChanged();
         }

      }
      else {
         actionRc = 4;
      }

      trace.x(actionRc);
      return actionRc;

   }


   public synchronized int removeAll() {
      CommonTrace trace = new NavTrace(this,"removeAll()");

      action = 263;

      int rc = driveRemoteThreadedRequest(action,"MessageHardened.remove()_thread");

      if ( rc != 0 ) {
         actionRc = rc;
         if ( hardenedMessages != null ) hardenedMessages.removeAllElements();
         setChanged();
         notifyObservers();
         clearChanged();
      }

      trace.x(actionRc);
      return actionRc;

   }


   //////////////////////
   //                  //
   // private methods  //
   //                  //
   //////////////////////
   // Load a returned vector of toolkit messages from this message
   private int fillMessagesObjectVector(DB2Message reply) {
      CommonTrace trace = new NavTrace(this,"fillObjectVector()");

      int rc = 0;

      // Recreates the list if an earlier failed parse left it null.
      if ( hardenedMessages == null ) hardenedMessages = new GenericObjectVector("MessageHardened",100);
      hardenedMessages.removeAllElements();

      try {

         int totalMessages = reply.nextInt();

         for ( int i = 1; i <= totalMessages; i++ ) {

            String id = "?";
            String iconNum = "0";
            String idSpecial = reply.nextAsciiStr();
            String msgText = reply.nextAsciiStr();

            MessageHardened m;

            try {
               // Key format: <time>X<msgId>X<iconIndex>
               String longValuePart = idSpecial.substring(0, idSpecial.indexOf('X'));
               java.util.Date msgDate = new java.util.Date(Long.parseLong(longValuePart));
               String realRemainder = idSpecial.substring(idSpecial.indexOf('X') + 1);
               id = realRemainder.substring(0, realRemainder.indexOf('X'));
               iconNum = realRemainder.substring(realRemainder.indexOf('X') + 1);
               m = new MessageHardened(id,msgDate,msgText,Integer.parseInt(iconNum));
               // Each parsed message is given this object's service host.
               m.setServiceHost(getServiceHost());
               hardenedMessages.addElement(m);
            } catch (Exception skipCrap) {}
         }

      }
      catch ( ArrayIndexOutOfBoundsException oobe ) {
         hardenedMessages = null;
         rc = -1;
      }


      trace.x(rc);
      return rc;

   }


   ///////////////////////////////////////////////////////////
   //                                                       //
   // methods needed for BackendObjectInterface processing  //
   //                                                       //
   ///////////////////////////////////////////////////////////

   // Build the message needed by each action.
   public DB2Message buildRequestMessage (int action_, DB2Message request, ThreadContext context) {
      CommonTrace trace = new NavTrace(this,"buildRequestMessage()");

      // Every action sends the tool userid first; add also sends the key and text, and remove
      // sends the batch count followed by each message's key.
      switch ( action_ ) { // request type
         case 260:   // add
            // Hardened message object
            request.addParam(getServiceHost().getToolUserid());
            request.addParam(getKey());
            request.addParam(text);
           
            break;

         case 261:   // list
            request.addParam(getServiceHost().getToolUserid());

            break;
   
         case 262:   // remove
            request.addParam(getServiceHost().getToolUserid());
            request.addParam(removeBatch.size());
            
            for ( int i = 0; i < removeBatch.size(); i++ ) {
               MessageHardened m = (MessageHardened) removeBatch.elementAt(i);
               request.addParam(m.getKey());
            }
            
            break;
            
         case 263:   // remove all
            request.addParam(getServiceHost().getToolUserid());

            break;
            
      }

      trace.x();
      return request;

   }  // buildRequestMessage
  

   public void unloadReplyMessage (int action_, DB2Message reply, ThreadContext context) {

      CommonTrace trace = new NavTrace(this,"unloadRelpyMessage()");

      actionRc = 0;

      // The first int of every reply is the result status; any non-zero status sets actionRc to 8.
      actionRs = reply.nextInt();

      switch ( action_ ) {

         case 260:   // add
            
            if ( actionRs != 0 ) {
               actionRc = 8;
            }

            break;

         case 261:   // list

            if ( actionRs == 0 ) {
               fillMessagesObjectVector(reply);
            }
            else {
               actionRc = 8;
            }

            // List, remove and remove-all replies notify observers whether they succeed or not;
            // add replies do not.
            setChanged();
            notifyObservers();
            clearChanged();

            break;

         case 262:   // remove
         case 263:   // remove all

            if ( actionRs != 0 ) {
               actionRc = 8;
            }

            setChanged();
            notifyObservers();
            clearChanged();

            break;
            
      }

      // The service connection is freed after each reply is read.
      freeServiceConnection();

      trace.x(actionRs);

   }  // unloadRelpyMessage


   public boolean retryHandler(int action_, SQLException sqle, DB2Message request, ThreadContext context) {
      CommonTrace trace = new NavTrace(this,"retryHandler()");

      boolean b = false;
      int rc = 0;

      b = super.retryHandler(action_, sqle, request, context);

      // When the superclass declines a retry, the exception is kept, actionRc becomes 12 and the
      // connection is freed.
      if ( !b ) {
         lastException = sqle;
         actionRc = 12;
         freeServiceConnection();
      }

      // This error code disables saving for all instances and keeps the first entry of messages as
      // the disabled text.
      if ( sqle.getErrorCode() == -440 ) {
         enabled = false;
         disabledMessage = ((String)messages.elementAt(0)).trim();
      }

      // Need to notify gui thread that error occured so that we can change the cursor back
      // from the wait cursor.
      if ( action == 262
           || action == 263 
           || action == 261 )
      {
         setChanged();
         notifyObservers();
         clearChanged();
      }

      trace.x(b);
      return b;

   }


   public void shutdown() {
      (new NavTrace(this,"shutdown()")).x();
   }
   

   public void finalize() {
      shutdown();
      try { super.finalize(); } catch (Throwable t) {}
   }


   /**
    * Ignores the second argument.
    */
   public void getData(Object[] dataValues, Object o2) {
      getData(dataValues);
   }

   /**
    * Fills four slots in column order, so dataValues needs length four or more.
    */
   public void getData(Object[] dataValues) {
      Calendar cal = DB2StringPoolFactory.getCalendar();
      cal.setTime(date);
      dataValues[0] = ScheduleDate.formatDateForDisplay(cal);
      dataValues[1] = ScheduleDate.formatTimeForDisplay(cal);
      dataValues[2] = msgId;
      dataValues[3] = text.replace('\n',' ');
   }
   
   public ContainerColumn[] getColumns(Object o) {
      return detailColumns;
   }


   public ObjectAction[] getActions() { return (ObjectAction[]) null; }


   /**
    * Turns the checked ClassNotFoundException into an error, so it can be called while the static
    * column table is being built.
    */
   static Class classForName( String className ) {
      Class cl;
      try   { cl = Class.forName(className);  }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
      return cl;
   }

}
