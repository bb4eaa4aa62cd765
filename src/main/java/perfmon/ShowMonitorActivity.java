/*
 * Opens a monitor view for a navigator object without blocking the caller. actionPerformed stores
 * the object in obj, then starts a thread whose run calls runRequest. runRequest finds a monitor
 * controller and profile for the object, starts data notifications, and passes the progress window
 * to ShowMonitor on the Swing thread. On failure it stops the progress window instead.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import navigator.NavObject;
import navigator.NavTrace;

public class ShowMonitorActivity extends PerfMonAction implements Runnable 
{
  /**
   * Object given to the last actionPerformed call; runRequest reads it later on the worker thread,
   * so it must be set before that thread starts.
   */
  private Object obj;
  
  /**
   * Frame used as owner for the progress window and messages; getParent fills it on first use when
   * no constructor supplied one.
   */
  private javax.swing.JFrame parent;
  
  public ShowMonitorActivity( String name, Object invoker )
  {
    super( name, invoker );
  }

  public ShowMonitorActivity( String name, Object invoker, JFrame parent )
  {
    this( name, invoker);
    this.parent = parent;
  }
  
  
  public void actionPerformed( ActionEvent ev, NavObject nav, NavObject[] nav2)
  {
	  actionPerformed(nav);
  }

  public void actionPerformed( Object inObject )
  {
    CommonTrace trace = new NavTrace( this, "actionPerformed" );

    this.obj = inObject;
    new Thread(this,"ShowMonitorActivity.actionPerformed").start();

    trace.x();
  }


  public void run() 
  {
    try
    {
      runRequest();
      Thread.currentThread().stop();
    }
    catch( Exception ex )
    {
      try
      {
        ex.printStackTrace();
        Thread.currentThread().stop();
      }
      catch ( Exception ex1)
      {
        
      }
    }
  } 

  public void runRequest()
  {
    CommonTrace trace = new NavTrace( this, "actionPerformed" );

    // Check if we have a monitor for this object
    PerfMonObserver perfmon = PerfMonObserver.createPerfMonObserver( getParent() );

    PMObject mObj = new PMObject( obj, getDB2ObjectType());

    /* the default started profile*/
    ProfileIdentifier monitorProfileId = null;
    MonitorController monitorController = null;

    if( perfmon != null )
    {
      monitorController = perfmon.getMonitorController( mObj );
    }
    if( monitorController != null )
    {
      // Create a progress window
      ProgressWindow progress = null;

      progress = new ProgressWindow( getParent(), MonStringPool.get( 523 ));

      // we have an monitorController for this server
      // check if there is a monitorProfileIdentifier (also a defaultProfileIdentifier)
      if (monitorController.monitoring( mObj )==false)
      {
        // A controller not yet monitoring the object falls back to its default profile; otherwise
        // the running monitor service's profile is used, or the default when that service has
        // none.
        monitorProfileId = monitorController.getDefaultMonitor( mObj );
      }
      else
      {
        MonitorProfile monProcService = monitorController.getMonServ( mObj.getMonservname() ).getMonitorProfile();
        if (monProcService != null)
        {
          monitorProfileId =  monProcService.getProfileIdentifier();
        }
        else
        {
          monitorProfileId = monitorController.getDefaultMonitor( mObj );
        }
      }

      if( monitorProfileId != null )
      {
        try
        {
          // Only objects with scope 2 or object type 11 or 22 get startMonitor before
          // notifications; all others go straight to startDataNotifications.
          if (mObj.getScope() == 2
              || mObj.getObjecttype() == 11
              || mObj.getObjecttype() == 22)
          {
            monitorController.startMonitor( monitorProfileId, mObj);
          }

          monitorController.startDataNotifications( monitorProfileId, mObj);

          // invokeAndWait blocks this worker thread until ShowMonitor has run on the event thread;
          // the progress window is handed to it rather than stopped here.
          SwingUtilities.invokeAndWait(new ShowMonitor( getParent(), mObj, monitorProfileId, progress ) );
        }
        catch( SQLException sqlex )
        {
          stopTheGears( progress );
          PerfMonObserver.displayMessage( sqlex, getParent() );
        }
        catch( PerfMonException pmex )
        {
          stopTheGears( progress );
          PerfMonObserver.displayMessage( pmex, getParent() );
        }
        catch( Exception ex )
        {
          stopTheGears( progress );
          trace.write( ex );
        }
      }
      else
      {
        trace.write( "monitorProfileId is null" );
        // With no profile nothing is shown, so the progress window opened above must be stopped
        // here.
        stopTheGears( progress );
      }
    }

    trace.x();
    return;
  }

  private void stopTheGears( ProgressWindow inPW )
  {
    // Shared by every failure path in runRequest so the progress window never stays open after an
    // error.
    inPW.stop();
    inPW = null;
  }

  /**
   * @return javax.swing.JFrame parent
   */
  public javax.swing.JFrame getParent() {
  	// When no parent was given, the frame from getTreeNav is cached for later calls.
  	if ( parent == null )
  	  this.parent = getTreeNav();
  	  
    return parent;
  }
	
}
