package zallatec;

import common.LockAdapter;
import common.LockObjectInterface;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * Opens the move dialog for the selected steps once the model has been saved.
 */
public class StepMoveAction extends ModelerForceSaveAction
{
//--------------------------------------------------------------------------------
//    Subclass StepMoveAction.MyRunnable

   /**
    * Opens the move dialog after the model has been saved
    */
    class MyRunnable implements Runnable
    {
        protected Step[]   steps;
        protected JFrame     parent;

        MyRunnable( Step[] st, JFrame par)
        {
            steps  = st;
            parent = par;
        }

//--------------------------------------------------------------------------------
// define move action to move steps
//--------------------------------------------------------------------------------
        public void run()
        {
            Object container = null;

// lock the selected steps in the process immediately after save succeeds
// if lock fails, return
            LockAdapter lockAdapter = LockAdapter.lockObjects(
                            (LockObjectInterface[])(steps),
                             2,
                             (Component)parent);

// lock was successful
            if (lockAdapter != null)
            {
                String transType;

                // A null lock adapter means the lock was not obtained and no dialog opens. One
                // step names itself in the title; several steps share one general title.
                if (steps.length == 1)
                    transType = DVW1StringPool.get(122) + steps[0].getName();
                else
                    transType = DVW1StringPool.get(123);

                // The dialog is given the process of the first step.
                Process parentProcess = (Process)steps[0].getParentObject();

                // create parent modal dialog for move
                StepMoveCopyDialog moveDialog = new StepMoveCopyDialog(parent,
                                                       transType, steps, parentProcess, true);

                // start network thread after parent is shown and then display it
                moveDialog.startPopulation();

                // release lock when parent dialog is closed
                lockAdapter.releaseLockWhenClosed(moveDialog);
                moveDialog.setVisible(true);
            }
        }
    }

    //--------------------------------------------------------------------------------
    //    Method Detail
    //--------------------------------------------------------------------------------
    public StepMoveAction(String s)
    {
        super(s, 1);
    }

    public void actionPerformed(ActionEvent event, NavObject selObj,
                                NavObject[] selected, JFrame frame)
    {
        // Each selected ProgramProcessStep is replaced by its underlying Step; other entries must
        // be Steps.
        Step[] sel = new Step[selected.length];
        boolean wasSelected = false;
        for (int x = 0; x < selected.length; x++)
        {
            if (selected[x] instanceof ProgramProcessStep)
                sel[x] = ((ProgramProcessStep) selected[x]).getStep();
            else
                sel[x] = (Step)selected[x];
            // Records whether the clicked object is part of the selection.
            if (selObj == selected[x])
                wasSelected = true;
        }
// if not selected, go with the selObj
        if (! wasSelected)
        {
            // When selObj is not in the selection, only it is moved; a ProgramProcessStep again
            // stands for its step.
            sel = new Step[1];
            sel[0] = (selObj instanceof ProgramProcessStep) ? ((ProgramProcessStep)selObj).getStep() : (Step)selObj;
        }
        runWhenModelSaved(new MyRunnable(sel, frame));
    }
}
