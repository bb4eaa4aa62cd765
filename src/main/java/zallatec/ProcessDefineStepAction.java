/*
 * Adds a new step for the given program to a process from the navigator. actionPerformed creates a
 * Step named by the process and opens a StepPropertiesDialog on it. A DlgCloseListener waits for
 * that dialog to close, then adds the step to the process's last retrieved collection: as is when
 * the collection's prototype is a Step, or wrapped in a ProgramProcessStep when it is a
 * ProcessStep.
 */
package zallatec;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
 * The Navigation Action which allows for the creation of Program steps directly
 * from the navigation tree.
 */
public class ProcessDefineStepAction extends NavAction
{
   Program program;

   /**
    * Removes itself from the dialog once the window has closed, so it runs at most once per
    * dialog.
    */
   static class DlgCloseListener extends WindowAdapter
   {
      private ProcessDefineStepAction act = null;
      Step step;
      Process process;

      public DlgCloseListener(ProcessDefineStepAction act, Step step, Process process)
      {
         this.act = act;
         this.act = act;
         this.step = step;
         this.process = process;
      }

      public void windowClosed(WindowEvent wev)
      {
         ((Window)wev.getSource()).removeWindowListener(this);

         // Only a step whose isNewObject is false is added; otherwise the collection is left
         // unchanged.
         if (!step.isNewObject())
         {
            ObjectCollection results = process.getLastRetrievedCollection();

            if (results != null)
            {
               NavTreeObject navTreeObj = results.getPrototype();

               if (navTreeObj != null)
               {
                  if (navTreeObj instanceof Step)
                  {
                     results.add(step);
                  }
                  else if (navTreeObj instanceof ProcessStep)
                  {
                     VWObject psObj = new ProgramProcessStep(step, process);
                     psObj.setParentObject(process);
                     results.add(psObj);
                  }
               }
            }
         }

         // Drops the references so the finished listener no longer holds the process or the step.
         process = null;
         step = null;
      }
   }

   public ProcessDefineStepAction(String text, Program program)
   {
      super(text, 0);
      this.program = program;
   }

   public void actionPerformed(ActionEvent e, NavObject aNavObject,
         NavObject[] objects, JFrame aNavFrame)
   {
      // aNavObject must be a Process, or this cast throws ClassCastException.
      Process process = (Process)aNavObject;

      Warehouse warehouse = program.getWarehouse();

      Step step = new Step(warehouse, process.getNewStepName());
      step.setProgram(program);
      step.prepareStepForDisplay(process, 2);

      StepPropertiesDialog spDialog = new StepPropertiesDialog(aNavFrame, step);

      spDialog.setAdditionalActionOnSave(new StepModifyDataLinksAction(null));
      spDialog.addWindowListener(new DlgCloseListener(this, step, process));
      spDialog.setVisible(true);
   }
}
