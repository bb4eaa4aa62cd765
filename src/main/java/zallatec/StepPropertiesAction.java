/*
 * Opens the properties dialog for one step, either the focused object or the Step that a
 * ProgramProcessStep wraps. The step is first locked in mode 2. If the lock fails, no dialog
 * appears; otherwise the lock is released when the dialog closes.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavObject;

public class StepPropertiesAction extends ModelerNeedModelAction
  {

    public StepPropertiesAction(String s)
    {
      super(s);
    }

    public void actionPerformed(ActionEvent actionevent, NavObject navobject, NavObject anavobject[], JFrame jframe)
    {
      Step step;
      if(navobject instanceof ProgramProcessStep)
        step = ((ProgramProcessStep)navobject).getStep();
      else
        step = (Step)navobject;
      LockAdapter lockadapter = LockAdapter.lockObject(step, 2, jframe);
      if(lockadapter != null)
      {
        StepPropertiesDialog stepproperties = new StepPropertiesDialog(jframe, step);
        // On save, the dialog also runs StepModifyDataLinksAction against the current model.
        stepproperties.setAdditionalActionOnSave(new StepModifyDataLinksAction((ProcessNetworkModel)getModel()));
        stepproperties.setVisible(true);
        lockadapter.releaseLockWhenClosed(stepproperties);
      }
    }
  }
