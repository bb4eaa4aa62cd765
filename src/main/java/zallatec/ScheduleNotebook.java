package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class ScheduleNotebook extends NavAction implements DVWStringPoolValues
{

public static final int actionTypeSchedule = 0;
public static final int actionTypeTaskFlow = 1;
public static final int actionTypeNotification = 2;

private int actionType;	
   	// controls which notebook page comes up on
	// top when the dialog opens

private Object scope;
	// scope depends on where the notebook is called from,
	// e.g. a PublishDialog


  /**
   * ScheduleNotebook constructor.
   * @param s String the string/text associated with this action
   */
public ScheduleNotebook(String s) 
{
  // actionType stays 0 (actionTypeSchedule) and scope stays null.
  super(s);
}



public ScheduleNotebook(String s, int newActionType)
{
super(s);
this.actionType = newActionType;
}

public ScheduleNotebook(String s, int newActionType, Object scope)
{
this(s, newActionType);
this.scope = scope;
}

  /**
   * actionPerformed
   * @param e ActionEvent the event causing this action to be performed
   * @param clickedObject NavObject object which was clicked on when event occurred
   * @param selectedObjects NavObject[] array of the currently selected objects
   * @param currentFrame JFrame frame in which the event occurred
   *
   * Opens the schedule dialog.
   */
  public void actionPerformed(ActionEvent e, NavObject clickedObject, NavObject[] selectedObjects, JFrame currentFrame)
  {
    NavTrace trace = new NavTrace(this, "actionPerformed");

    VWObject vwObject = (VWObject)clickedObject;

    VWObject objectToLock = vwObject;

    // The dialog edits the step inside a ProgramProcessStep, so that step is the object locked.
    if (vwObject != null && (vwObject instanceof ProgramProcessStep) )
       {
       objectToLock = ((ProgramProcessStep)vwObject).getStep();
       }

    LockAdapter lockResult =
       LockAdapter.lockObject(objectToLock, 2, currentFrame);    

        // A null result means no lock was obtained and no dialog opens. Otherwise the lock is
        // released when the dialog closes.
        if(lockResult != null)
           {
           lockResult.releaseLockWhenClosed(new ScheduleDialog(currentFrame, vwObject, actionType, scope));
           }

  }  // actionPerformed
}
