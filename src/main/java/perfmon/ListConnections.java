/*
 * A menu action that starts or stops listing connections for the selected object, depending on the
 * start flag given at construction. It finds the monitor controller for the object, calls the
 * start or stop listing method on its default monitor, and registers or unregisters the object as
 * an observer when it is a PMConnection. SQL and monitoring errors are shown to the user instead
 * of being thrown.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.PMConnection;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Observer;

import navigator.NavObject;
import navigator.NavTrace;

public class ListConnections extends PerfMonAction
{
  boolean start;
  public ListConnections(String name, boolean start, Object inputForm)
  {
    super(name, inputForm);
    this.start = start;
  }

  public void actionPerformed(ActionEvent evt, NavObject objData, NavObject[] selObjData)
  {
    System.out.println("LIST CONNECTIONS - " + start);

    CommonTrace trace = new NavTrace(this, "execute(obj)");

    PerfMonObserver guiController = null;
    MonitorController backEnd = null;

    // Starting creates the observer bound to this tree; stopping only looks up the existing one,
    // so it returns nothing to act on if starting never ran.
    if (start)
    {
      guiController = PerfMonObserver.createPerfMonObserver(this.getTreeNav());
    }
    else
    {
      guiController = PerfMonObserver.getPerfMonObserver();
    }

    if (guiController != null)
    {
      PMObject pmobj = new PMObject(objData, this.getDB2ObjectType());

      backEnd = guiController.getMonitorController(pmobj);

      if (backEnd != null)
      {
	try
	{
	  if (start)
	  {
	    backEnd.startListingConns(backEnd.getDefaultMonitor(5), pmobj);

	    // Only PMConnection objects are cast to Observer and attached, so other selections are
	    // listed without receiving updates.
	    if (objData instanceof PMConnection)
	    {
	      backEnd.addMonServObserver((Observer)objData, pmobj);
	    }
	  }
	  else
	  {
	    backEnd.stopListingConns(backEnd.getDefaultMonitor(5), pmobj);

	    if (objData instanceof PMConnection)
	    {
	      backEnd.deleteMonServObserver((Observer)objData, pmobj);
	    }
	  }
	}
	catch (SQLException sqle)
	{
	  PerfMonObserver.displayMessage(sqle, this.getTreeNav());
	}
	catch (PerfMonException pe)
	{
	  PerfMonObserver.displayMessage(pe, this.getTreeNav());
	}
      }
      else
      {
	System.out.println("StopDefaultMonitor action - backEnd is null");
      }
    }
    else
    {
      System.out.println("StopDefaultMonitor action - guiController is null");
    }
    trace.x();
  }
}
