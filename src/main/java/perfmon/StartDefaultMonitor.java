/*
 * Starts the default monitor for the object this action is invoked on. The navigator entry point
 * forwards only the selected object to the single-object handler. That handler wraps the object
 * with its DB2 type, gets an observer for the parent frame, and asks it for a monitor controller.
 * It then starts the controller's default monitor, showing any SQL or monitor failure against the
 * same frame.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * 
 * This action starts the providers default monitor
 **/

public class StartDefaultMonitor extends PerfMonAction
{
  //parent
  private JFrame parent;

  //default type
  private int start_type = 0;


  /**
   * Constructor
   **/
  public StartDefaultMonitor(String text, Object object)
  {
    super(text, object);
  }

  /**
   * Overloaded Constructor
   **/
  public StartDefaultMonitor(String text, Object object, JFrame parentFrame)
  {
    super(text, object);

    parent = parentFrame;
  }

  /**
   * Overloaded Constructor
   **/
  public StartDefaultMonitor(String text, Object object, JFrame parentFrame, int startType)
  {
    super(text, object);

    start_type = startType;

    parent = parentFrame;
  }

  public void actionPerformed(ActionEvent event, NavObject nvObject, NavObject[] parentStack)
  {
    // The event and parent stack are ignored; only the navigator object is passed on.
    actionPerformed(nvObject);
  }

  public void actionPerformed(Object obj)
  {
    CommonTrace funcTrace   = new NavTrace(this,"execute(obj)");

    PerfMonObserver obs     = PerfMonObserver.createPerfMonObserver(getParent());
    PMObject theInObject    = new PMObject(obj, getDB2ObjectType());
    MonitorController monCtl = null;

    if (obs != null)
    {
      monCtl = obs.getMonitorController(theInObject);
    }

    // With no observer or no controller, nothing is started and no message is shown.
    if ( monCtl != null )
    {
      try
      {
        //start the default monitor
        monCtl.startMonitor(monCtl.getDefaultMonitor(theInObject), theInObject);
      }
      catch (SQLException e)
      {
        PerfMonObserver.displayMessage(e, getParent());
      }
      catch (PerfMonException pme)
      {
        PerfMonObserver.displayMessage(pme, getParent());
      }
    }

    funcTrace.x();
  }

  public JFrame getParent()
  {
    // When no frame was given to a constructor, the tree navigator frame is fetched once and
    // cached for later calls.
    if ( parent==null )
    {
      parent = getTreeNav();
    }

    return parent;
  }
}
