/*
 * Opens a table selection dialog seeded with a step's current source or target links, and on OK
 * hands the tables on the dialog's right side to a StepModifyDataLinksAction that rewrites those
 * links. The OK listener starts a PopulateObjectsThread, which gathers the chosen tables into a
 * list. Only after that thread finishes does the runnable set the list as source or target links,
 * according to changeSources, and run the modify action on the step.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.DefaultCTListener;
import common.SloshBucketTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavObject;

/**
 * Changes the source tables of a step: a table selection dialog opens with the current sources
 * on the right, and OK links the step to the tables chosen there (in the open process model when
 * the action comes from the process modeler, else on the step itself).
 */
public class StepChangeSource extends ModelerNeedModelAction
{
  /** True to change the sources, false to change the targets (StepChangeTarget). */
  protected boolean changeSources = true;

  public StepChangeSource(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent e, NavObject navObject, NavObject[] selected,
                              final JFrame frame)
  {
    CommonTrace ct = CommonTrace.create(this, "actionPerformed");
    // A step shown in a process arrives as a ProgramProcessStep and is unwrapped here; any other
    // navigator object is cast straight to Step.
    final Step step = (navObject instanceof ProgramProcessStep)
      ? ((ProgramProcessStep)navObject).getStep() : (Step)navObject;

    Vector current = new Vector();
    // The links read here become the starting right side of the dialog.
    step.getLinks(changeSources ? Step.SourceTables : Step.TargetTables, current);

    // Sources may come from sources and targets, targets only from targets.
    int flags = changeSources
      ? TableSelectionPanel.ShowSources | TableSelectionPanel.ShowTargets
      : TableSelectionPanel.ShowTargets;
    final ModelerTableSelDlg dlg = new ModelerTableSelDlg(frame, titlePrefix() + step.getName(),
      step.getWarehouse(), flags, current, null,
      new TableSelectionTreeModifier(TableSelectionTreeModifier.AllowAllDRs));
    // OK stays enabled with an empty right side, so an empty list of tables can be handed on.
    dlg.setRequireRHSObjForOK(false);
    final StepModifyDataLinksAction modify = new StepModifyDataLinksAction((ProcessNetworkModel)getModel());

    dlg.addOkButtonListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt)
      {
        final Vector tables = new Vector();
        // change reads tables, which the thread fills from the right panel. The listener runs
        // change only after the thread ends, so the links are set from the finished list.
        Runnable change = new Runnable() {
          public void run()
          {
            if (changeSources)
              modify.setSourceDataLinks(tables);
            else
              modify.setTargetDataLinks(tables);
            modify.actionPerformed(null, step, null, frame);
          }
        };
        SloshBucketTree rightPanel = (SloshBucketTree)dlg.getTablePanel().getSlosh().getRightPanel(0);
        new PopulateObjectsThread(new DefaultCTListener(dlg, true, change, change, null), dlg,
                                  rightPanel, tables).start();
      }
    });
    dlg.setVisible(true);
    CommonTrace.exit(ct);
  }

  /**
   * The action's name plus a dash heads the dialog title: an action named "Change source" on step
   * "Load" gives "Change source - Load". An unnamed action adds nothing.
   */
  private String titlePrefix()
  {
    Object name = getValue(NAME);
    return name == null ? "" : name.toString() + " - ";
  }
}
