/*
 * Supplies the step-specific parts of a move or copy dialog. readLocations gathers the candidate
 * processes and, for a copy, the targets and whether the step has target tables; locationsShown
 * passes those to the copy panel; readChoices takes the new name and target; relocate moves or
 * copies. readLocations must run before locationsShown reads its fields, and readChoices must run
 * before relocate uses newName and target.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Moves steps to another process, or copies a step into a process under a new name (with a copy
 * of its target table in a chosen target, if asked). The processes and targets are read by
 * startPopulation.
 */
class StepMoveCopyDialog extends MoveVWObjectDialog
{
   private Step[] steps;
   private Process process;
   private boolean isMove;
   /** To copy: the targets of the warehouse, and whether the step has a target table. */
   private Vector targets = new Vector();
   private boolean hasTarget;
   /** To copy: the new name and the target of the copied target table (null for none). */
   private String newName;
   private Target target;

   /**
    * @param steps the steps to move, or the one step to copy
    * @param process the process the steps are in
    * @param isMove true to move, false to copy
    */
   public StepMoveCopyDialog(JFrame frame, String title, Step[] steps, Process process, boolean isMove)
   {
      super(frame, title, true);
      this.steps = steps;
      this.process = process;
      this.isMove = isMove;

      // A move shows a plain location panel; a copy shows a panel that also asks for a new name,
      // seeded with the first step's name.
      if (isMove)
         makeLayout(new MoveVWObjectPanel(process, null, DVWStringPool.get(1390),
                                          DVWStringPool.get(1389)),
                    process.getNameForInfoArea());
      else
         makeLayout(new CopyStepPanel(process, null, DVWStringPool.get(1390),
                                      DVWStringPool.get(1389), steps[0].getName()),
                    process.getNameForInfoArea());
   }

   /**
    * The processes of the warehouse (and, to copy, the targets and whether the step has a
    * target table).
    */
   protected VWRC readLocations(Vector processes)
   {
      Vector all = new Vector();
      VWRC rc = Process.getProcessesFor(process.getWarehouse(), all);
      for (int i = 0; i < all.size(); i++) {
         Process p = (Process)all.elementAt(i);
         // A step is moved out of its process, but may be copied into it.
         if (!isMove || !process.getDirID().equals(p.getDirID()))
            processes.addElement(p);
      }
      // Targets and the target-table check are read only for a copy, and only when the processes
      // were read without error. Otherwise the copy panel gets an empty target list, and hasTarget
      // stays false.
      if (!isMove && !rc.hasError()) {
         targets.addAll(UserGroup.GetAllTargetsExcept(new Vector(), process.getWarehouse()));
         Vector tables = new Vector();
         steps[0].getLinks(Step.TargetTables, tables);
         // Only the first step is checked, since a copy works on steps[0] alone.
         hasTarget = tables.size() > 0;
      }
      return rc;
   }

   protected void locationsShown()
   {
      if (!isMove) {
         CopyStepPanel copyPanel = (CopyStepPanel)panel;
         copyPanel.setAvailableTargets(targets);
         copyPanel.setAllowTargetTableCopy(hasTarget);
      }
   }

   protected void readChoices()
   {
      newName = isMove ? null : ((CopyStepPanel)panel).getNewName();
      // target stays null for a move, or when the target copy is not chosen; relocate then passes
      // null for both the table name and the target.
      target = (!isMove && ((CopyStepPanel)panel).isCopyTargetSelected())
         ? ((CopyStepPanel)panel).getSelectedTarget() : null;
   }

   /** Moves the steps, or makes the copy and puts it in the chosen process. */
   protected VWRC relocate(VWObject newLocation)
   {
      Process newProcess = (Process)newLocation;
      VWRC rc = new VWRC();
      if (isMove) {
         // Steps move one at a time, and the loop stops after the first error, leaving the later
         // steps where they were.
         for (int i = 0; i < steps.length && !rc.hasError(); i++)
            rc.addContext(steps[i].move(newProcess));
      }
      else {
         Step copy = new Step(steps[0].getWarehouse(), newName);
         // The copied target table takes the name of the new step.
         rc.addContext(copy.copy(steps[0], target != null ? newName : null, target));
         // The copy is moved into the chosen process only if copying succeeded.
         if (!rc.hasError())
            rc.addContext(copy.move(newProcess));
      }
      return rc;
   }
}
