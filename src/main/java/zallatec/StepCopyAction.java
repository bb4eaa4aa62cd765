package zallatec;

import common.LockAdapter;
import common.LockObjectInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * Opens the copy dialog for a step once the model has been saved.
 */
public class StepCopyAction extends ModelerForceSaveAction
{
//--------------------------------------------------------------------------------
//    Subclass StepCopyAction.MyRunnable

   /**
    * Opens the copy dialog after the model has been saved
    */
    class MyRunnable implements Runnable
    {
        protected Step[] steps;
        protected JFrame parent;

        MyRunnable( Step[] st, JFrame par)
        {
            steps = st;
            parent = par;
        }

//--------------------------------------------------------------------------------
// define copy action
//--------------------------------------------------------------------------------
        public void run()
        {
            // lock the selected steps in the process immediately after save succeeds
            // if lock fails, return
            LockAdapter lockAdapter = LockAdapter.lockObjects(
                             (LockObjectInterface[]) steps,
                             1,
                             (Component)parent);

            // lock was successful
            if (lockAdapter != null)
            {
                // Copy handles one step only, so the process and the title both come from
                // steps[0]. A null lock adapter means the lock was not obtained, and no dialog
                // opens.
                Process process = (Process)steps[0].getParentObject();
                String transType = DVW1StringPool.get(121) +
                                                     steps[0].getName();

                // create parent modal dialog for copy
                StepMoveCopyDialog copyDialog = new StepMoveCopyDialog(parent,
                                                       transType, steps, process, false);

                // start network thread after parent is shown and then display it
                copyDialog.startPopulation();
                // release lock when parent dialog closes
                lockAdapter.releaseLockWhenClosed(copyDialog);
                copyDialog.setVisible(true);
            }
        }
    }

    //--------------------------------------------------------------------------------
    //    Method Detail
    //--------------------------------------------------------------------------------
    public StepCopyAction(String s)
    {
        super(s);
    }

    //--------------------------------------------------------------------------------
    //    Method Detail
    //--------------------------------------------------------------------------------
    public void actionPerformed(ActionEvent event,
                                NavObject selObj,
                                NavObject[] selected,
                                JFrame frame)
    {
        // A ProgramProcessStep is replaced by its underlying Step; any other selObj must be a Step
        // itself.
        if (selObj instanceof ProgramProcessStep)
            selObj = ((ProgramProcessStep) selObj).getStep();
        // Only selObj is copied and the selected array is ignored, so a multiple selection still
        // copies one step.
        Step[] sel = new Step[1];
        sel[0] = (Step)selObj;
        // The dialog is opened by the runnable handed to runWhenModelSaved, not here.
        runWhenModelSaved(new MyRunnable(sel, frame));
    }
}
