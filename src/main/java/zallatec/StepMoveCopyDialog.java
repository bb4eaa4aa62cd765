package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.ErrorHandler;
import common.PanelChangeListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Moves steps to another process, or copies a step into a process under a new name (with a copy
 * of its target table in a chosen target, if asked). The processes and targets are read by
 * startPopulation.
 */
class StepMoveCopyDialog extends CommonDialog
    implements ActionListener, PanelChangeListener, CommandThreadListener, DVWStringPoolValues
{
   private Step[] steps;
   private Process process;
   private boolean isMove;
   private MoveVWObjectPanel movePanel;

   /**
    * @param steps the steps to move, or the one step to copy
    * @param process the process the steps are in
    * @param isMove true to move, false to copy
    */
   public StepMoveCopyDialog(JFrame frame, String title, Step[] steps, Process process, boolean isMove)
   {
      super(frame, title, true, 14L);
      this.steps = steps;
      this.process = process;
      this.isMove = isMove;

      if (isMove)
         movePanel = new MoveVWObjectPanel(process, null, DVWStringPool.get(1390),
                                           DVWStringPool.get(1389));
      else
         movePanel = new CopyStepPanel(process, null, DVWStringPool.get(1390),
                                       DVWStringPool.get(1389), steps[0].getName());
      movePanel.buildPanel();
      movePanel.addPanelChangeListener(this);

      JPanel client = new JPanel(new BorderLayout());
      client.setBorder(new EmptyBorder(10, 10, 10, 10));
      client.add(movePanel, BorderLayout.CENTER);
      setClient(client);
      setInfoLineText(process.getNameForInfoArea());

      getButton("OK").setEnabled(false);
      setDefaultButton(2L);
      addButtonsActionListener(this);
      pack();
   }

   /**
    * Reads the processes of the warehouse (and, to copy, the targets and whether the step has a
    * target table) on the DDD thread.
    */
   public void startPopulation()
   {
      final Vector processes = new Vector();
      final Vector targets = new Vector();
      final boolean[] hasTarget = new boolean[1];
      DDDCommandThread thread = new DDDCommandThread(new CommandThreadListener() {
            public void commandThreadSuccess(Object o)
            {
               movePanel.setAvailableLocations(processes);
               if (!isMove) {
                  CopyStepPanel copyPanel = (CopyStepPanel)movePanel;
                  copyPanel.setAvailableTargets(targets);
                  copyPanel.setAllowTargetTableCopy(hasTarget[0]);
               }
               movePanel.setInitialFocus();
               panelChanged();
            }

            public void commandThreadWarning(Object o)
            {
               commandThreadSuccess(o);
            }

            public void commandThreadFailure(Object o)
            {
               ErrorHandler.handleError(StepMoveCopyDialog.this, (VWRC)o);
            }
         }, this) {
            protected void command()
            {
               Vector all = new Vector();
               VWRC rc = Process.getProcessesFor(process.getWarehouse(), all);
               for (int i = 0; i < all.size(); i++) {
                  Process p = (Process)all.elementAt(i);
                  // A step is moved out of its process, but may be copied into it.
                  if (!isMove || !process.getDirID().equals(p.getDirID()))
                     processes.addElement(p);
               }
               if (!isMove && !rc.hasError()) {
                  targets.addAll(UserGroup.GetAllTargetsExcept(new Vector(), process.getWarehouse()));
                  Vector tables = new Vector();
                  steps[0].getLinks(Step.TargetTables, tables);
                  hasTarget[0] = tables.size() > 0;
               }
               rc.resetIfEndOfList();
               if (rc.hasError())
                  commandFailed(rc);
               else
                  commandSuccessful(rc);
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressMsg(DVWStringPool.get(914), DVWStringPool.get(428));
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void panelChanged()
   {
      getButton("OK").setEnabled(!movePanel.missingInfo());
   }

   public void actionPerformed(ActionEvent event)
   {
      if ("OK".equals(event.getActionCommand()))
         okAction();
      else
         super.actionPerformed(event);
   }

   /** Moves the steps, or makes the copy and puts it in the chosen process. */
   private void okAction()
   {
      final Process newProcess = (Process)movePanel.getSelectedObject();
      final String newName = isMove ? null : ((CopyStepPanel)movePanel).getNewName();
      final Target target = (!isMove && ((CopyStepPanel)movePanel).isCopyTargetSelected())
         ? ((CopyStepPanel)movePanel).getSelectedTarget() : null;
      DDDCommandThread thread = new DDDCommandThread(this, this) {
            protected void command()
            {
               CommonTrace ct = CommonTrace.create(this, "command");
               VWRC rc = new VWRC();
               if (isMove) {
                  for (int i = 0; i < steps.length && !rc.hasError(); i++)
                     rc.addContext(steps[i].move(newProcess));
               }
               else {
                  Step copy = new Step(steps[0].getWarehouse(), newName);
                  // The copied target table takes the name of the new step.
                  rc.addContext(copy.copy(steps[0], target != null ? newName : null, target));
                  if (!rc.hasError())
                     rc.addContext(copy.move(newProcess));
               }
               handleReturn(rc);
               CommonTrace.exit(ct, rc.getCode());
            }
         };
      thread.setShowProgressDlg(true);
      thread.setProgressDelay(1000);
      thread.start();
   }

   public void commandThreadSuccess(Object o)
   {
      close();
   }

   public void commandThreadWarning(Object o)
   {
      ErrorHandler.handleWarning(this, (VWRC)o);
      close();
   }

   public void commandThreadFailure(Object o)
   {
      ErrorHandler.handleError(this, (VWRC)o);
   }
}
