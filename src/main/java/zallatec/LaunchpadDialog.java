/*
 * Shows TASKS buttons in a column, with a help text area and a graphic that change as the mouse
 * enters a button. A button's action command is its index, which actionPerformed parses to choose
 * a task; anything that does not parse, such as the dialog's own buttons, goes to CommonDialog.
 * Each task opens a notebook or dialog, and from its OK or window-closed listener saves the object
 * made into LaunchpadStatus and raises status.lpadStatus through advanceTo, which refreshes the
 * buttons. All tasks share the LaunchpadStatus built for the center's warehouse, and through it
 * they reach the subject, process, source, target and step made by earlier tasks.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ImageRepository;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * The launchpad: the steps of building a first warehouse job, in order - define a subject, a
 * process, a source, a target and a step, link the step to its source and target, set the step's
 * parameters and schedule it. Each button opens the notebook of its task; the objects made are
 * remembered (LaunchpadStatus) so the next tasks use them, and a task is offered only once the
 * tasks before it are done. The text beside the buttons explains the task under the mouse.
 */
public class LaunchpadDialog extends CommonDialog implements ActionListener, DVWStringPoolValues
{
   /**
    * One button per task. The strings and icon of button i use keys offset by i from fixed bases.
    */
   private static final int TASKS = 10;

   private WarehouseCenter center;
   private Warehouse warehouse;
   /**
    * Shared by every task: it holds lpadStatus, the highest stage done, along with the objects
    * made and the marks for each task.
    */
   private LaunchpadStatus status;
   private LaunchpadButton[] buttons = new LaunchpadButton[TASKS];
   private JTextArea helpArea = new JTextArea(8, 30);
   private JLabel graphic = new JLabel();

   public LaunchpadDialog(WarehouseCenter center)
   {
      super(center, DVWStringPool.get(1250), false, 24L);
      this.center = center;
      warehouse = center.getWarehouse();
      status = new LaunchpadStatus(warehouse);

      JPanel buttonPanel = new JPanel(new GridLayout(TASKS, 1, 0, 2));
      // Task i is done when the status has reached stage i (LaunchpadStatus.SubjectDone ...).
      for (int i = 0; i < TASKS; i++) {
         // Button texts and icons come from consecutive keys, so task 3 uses 1484, 1494, 1513 and
         // icon 374.
         buttons[i] = new LaunchpadButton(DVWStringPool.get(1481 + i), DVWStringPool.get(1491 + i),
                                          DVWStringPool.get(1510 + i),
                                          ImageRepository.getIcon(371 + i), false);
         // The index used as the action command is how actionPerformed tells the tasks apart.
         buttons[i].setActionCommand(String.valueOf(i));
         buttons[i].addActionListener(this);
         // A final copy of the button for the listener, which cannot capture the loop variable.
         final LaunchpadButton b = buttons[i];
         buttons[i].addMouseListener(new MouseAdapter() {
               public void mouseEntered(MouseEvent e)
               {
                  // The help text and the how-to text, separated by a blank line.
                  helpArea.setText(b.getHelpText() + "\n\n" + b.getHowtoText());
                  graphic.setIcon(b.getContextGraphic());
               }
            });
         buttonPanel.add(buttons[i]);
      }
      // The help area is read-only and wraps at word boundaries.
      helpArea.setEditable(false);
      helpArea.setLineWrap(true);
      helpArea.setWrapStyleWord(true);

      JPanel client = new JPanel(new BorderLayout(10, 10));
      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.add(buttonPanel, BorderLayout.WEST);
      client.add(new JScrollPane(helpArea), BorderLayout.CENTER);
      client.add(graphic, BorderLayout.EAST);
      setClient(client);
      addButtonsActionListener(this);
      // Sets the buttons from the saved status before the dialog shows.
      setButtonStates();
      pack();
      setVisible(true);
   }

   public void actionPerformed(ActionEvent e)
   {
      int task;
      try {
         // Task buttons carry numeric commands and the dialog's own buttons do not, so the
         // exception sends those to CommonDialog.
         task = Integer.parseInt(e.getActionCommand());
      }
      catch (NumberFormatException ex) {
         super.actionPerformed(e);
         return;
      }
      switch (task) {
         case 0:
            // The introduction: starting over forgets the objects of an earlier run.
            status.resetStatus(LaunchpadStatus.IntroDone);
            setButtonStates();
            break;
         case 1:
            defineSubject();
            break;
         case 2:
            defineProcess();
            break;
         case 3:
            defineSource();
            break;
         case 4:
            defineTarget();
            break;
         case 5:
            defineStep();
            break;
         case 6:
         case 7:
            // Tasks 6 and 7 share linkStep: true links sources and false links targets.
            linkStep(task == 6);
            break;
         case 8:
            stepParameters();
            break;
         case 9:
            scheduleStep();
            break;
      }
   }

   /** A task is offered once the tasks before it are done, and marked when it is done itself. */
   private void setButtonStates()
   {
      for (int i = 0; i < TASKS; i++) {
         // With lpadStatus 3, buttons 0 to 4 are enabled and 1 to 3 are marked completed; button 0
         // is never marked completed.
         buttons[i].setEnabled(i <= status.lpadStatus + 1);
         buttons[i].setCompleted(i > 0 && i <= status.lpadStatus);
      }
   }

   private void advanceTo(int stage)
   {
      // Only ever raises the stage: redoing stage 2 while lpadStatus is 5 leaves it at 5.
      if (status.lpadStatus < stage)
         status.lpadStatus = stage;
      setButtonStates();
   }

   private void defineSubject()
   {
      // Opens on the subject saved earlier, if any, inside a new collection of the warehouse's
      // subjects.
      final SubjectPropertiesView view = new SubjectPropertiesView(center, status.getSubject(),
         new ObjectCollection_VW(DVWStringPool.get(52), warehouse, "zallatec.Subject", false));
      view.addOKActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               // Runs only on OK; a cancelled notebook leaves the status unchanged.
               status.saveSubject(view.getSubject());
               advanceTo(LaunchpadStatus.SubjectDone);
            }
         });
      view.setVisible(true);
   }

   private void defineProcess()
   {
      ObjectCollection_VW processes =
         new ObjectCollection_VW(DVWStringPool.get(675), warehouse, "zallatec.Process", false);
      // The new process is placed under the subject saved by the previous task.
      processes.setParentObject(status.getSubject());
      final ProcessPropertiesView view = new ProcessPropertiesView(center, status.getProcess(), processes);
      view.addOKActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               status.saveProcess(view.getProcess());
               advanceTo(LaunchpadStatus.ProcessDone);
            }
         });
      view.setVisible(true);
   }

   private void defineSource()
   {
      Source source = status.getSource();
      // Edits the saved source, or, when there is none, defines a new one under the warehouse.
      final SourcePropertiesView view = new SourcePropertiesView(center, source != null ? (VWObject)source : warehouse);
      view.addOKActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               // The source held by the notebook after OK is the one saved.
               status.saveSource(view.src);
               advanceTo(LaunchpadStatus.SourceDone);
            }
         });
   }

   private void defineTarget()
   {
      Target target = status.getTarget();
      // Edits the saved target, or, when there is none, defines a new one under the warehouse.
      final TargetPropertiesView view = new TargetPropertiesView(center, target != null ? (VWObject)target : warehouse);
      view.addOKActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               status.saveTarget(view.tgt);
               advanceTo(LaunchpadStatus.TargetDone);
            }
         });
   }

   /** Asks for the program of the step, then opens the new step's notebook. */
   private void defineStep()
   {
      final Process process = status.getProcess();
      // Without a saved process there is nowhere to put a step, so nothing opens.
      if (process == null)
         return;
      final LaunchpadStepDialog chooser = new LaunchpadStepDialog(center, DVWStringPool.get(1486));
      chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               Program program = chooser.getProgram();
               // If no program was chosen, no step is made.
               if (program == null)
                  return;
               // The process supplies the new step's name, and the step gets the chosen program
               // before it is displayed.
               final Step step = new Step(warehouse, process.getNewStepName());
               step.setProgram(program);
               step.prepareStepForDisplay(process, 2);
               StepPropertiesDialog dialog = new StepPropertiesDialog(center, step);
               // An extra StepModifyDataLinksAction, built with null, is run when the step is
               // saved.
               dialog.setAdditionalActionOnSave(new StepModifyDataLinksAction(null));
               dialog.addWindowListener(new WindowAdapter() {
                     public void windowClosed(WindowEvent we)
                     {
                        ((java.awt.Window)we.getSource()).removeWindowListener(this);
                        // Closing counts as done only when the step was saved and so is no longer
                        // a new object; cancelling leaves the stage as it was.
                        if (!step.isNewObject()) {
                           status.saveStep(step);
                           advanceTo(LaunchpadStatus.StepDone);
                        }
                     }
                  });
               dialog.setVisible(true);
            }
         });
   }

   private void linkStep(boolean sources)
   {
      // The step is looked up under the saved process; if none is found, nothing opens.
      Step step = status.getStep(status.getProcess());
      if (step == null)
         return;
      StepChangeSource action = sources ? new StepChangeSource(DVWStringPool.get(128))
                                        : new StepChangeTarget(DVWStringPool.get(129));
      // Runs the step's change-source or change-target action as a menu would, with this dialog as
      // the event source and the center as the frame.
      action.actionPerformed(new ActionEvent(this, 0, ""), step, null, center);
      // The link is marked done as soon as the action returns; its outcome is not read here.
      if (sources)
         status.linkSourceStatus = LaunchpadStatus.Done;
      else
         status.linkTargetStatus = LaunchpadStatus.Done;
      // The status is saved after each task mark is set.
      status.saveStatus();
      advanceTo(sources ? LaunchpadStatus.LinkSourceDone : LaunchpadStatus.LinkTargetDone);
   }

   private void stepParameters()
   {
      Step step = status.getStep(status.getProcess());
      if (step == null)
         return;
      StepPropertiesDialog dialog = new StepPropertiesDialog(center, step);
      dialog.setAdditionalActionOnSave(new StepModifyDataLinksAction(null));
      dialog.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent we)
            {
               ((java.awt.Window)we.getSource()).removeWindowListener(this);
               // Any closing of the dialog, saved or not, marks the parameters as done.
               status.parametersStatus = LaunchpadStatus.Done;
               status.saveStatus();
               advanceTo(LaunchpadStatus.ParametersDone);
            }
         });
      dialog.setVisible(true);
   }

   private void scheduleStep()
   {
      Step step = status.getStep(status.getProcess());
      if (step == null)
         return;
      // Opens the schedule dialog for the saved step, of type actionTypeSchedule.
      ScheduleDialog dialog = new ScheduleDialog(center, step, ScheduleNotebook.actionTypeSchedule, null);
      dialog.addOKActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
               // Only OK marks the schedule as done.
               status.scheduleStatus = LaunchpadStatus.Done;
               status.saveStatus();
               advanceTo(LaunchpadStatus.ScheduleDone);
            }
         });
   }
}
