package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.CommandThreadListener;
import common.DefaultCTListener;
import common.LockAdapter;
import common.LockObjectInterface;

import elmeria.VWRC;

import eltevo.DDDApp;
import eltevo.DDDCommandThread;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavObject;
import navigator.NavTrace;

/**
 * Runs the selected steps once the model has been saved, one after another in a single background
 * thread, with the user choosing the order when more than one step is run.
 */
public class StepRunAction extends ModelerForceSaveAction {
    class MyRunnable implements Runnable {
        protected Step[] steps;
        protected JFrame parent;

        MyRunnable (Step[] steps, JFrame parent) {
            this.steps = steps;
            this.parent = parent;
        }

        /**
         * If the lock cannot be taken, nothing runs. With an empty array, the lock is taken but no
         * branch runs.
         */
        public void run() {
            // lock the steps for populating 
            LockAdapter lock = LockAdapter.lockObjects((LockObjectInterface[])steps, 
                                                        2,
                                                        (Component)parent);

            if (lock != null) { // if locked, continue
                if (steps.length == 1) {  // if one bv, run now
                    DefaultCTListener listener = new DefaultCTListener(parent, false);
                    RunStepThread thread = new RunStepThread(StepRunAction.this,
                                                            listener, parent, steps, 0);
                    thread.setProgressMsg(DVW1StringPool.get(139), " ");
                    thread.setProgressDelay(250);
                    // The thread frees the lock once every step has run. Without this, the single
                    // step would stay locked.
                    thread.setFreeLocks(lock);
                    thread.start();
                    
                }
                else  if (steps.length > 1) { // if several bvs, let the user order them first
                    String title = DVW1StringPool.get(278);
                    CommonDialog dialog =
                        new RunDialog(StepRunAction.this, parent, steps, title);
                    dialog.setVisible(true);
                    // Here the lock follows the dialog rather than the thread, so it is released
                    // when the dialog closes.
                    lock.releaseLockWhenClosed(dialog);
                }
            }
        }
    }
    protected static final String MoveUpCommand = "MoveUp"; // cmd to move an item up in the list
    protected static final String MoveDownCommand = "MoveDown"; // cmd to move an item down in the list

    public StepRunAction(String name) {
        super(name, 1);
    }

    /**
     * The root always runs; the rest of the selection runs only if the root is part of it, and
     * otherwise it is ignored.
     */
    public void actionPerformed(ActionEvent ae, NavObject root, NavObject[] clientObject, JFrame parent) {
            Step[] steps = new Step[clientObject.length];
            boolean hasOne = false;
            for (int i=0; i < clientObject.length; i++) {
                if (clientObject[i] instanceof ProgramProcessStep) {
                    steps[i] = ((ProgramProcessStep)clientObject[i]).getStep();
                }
                else {
                    // Anything that is not a ProgramProcessStep must itself be a Step, or this
                    // cast throws ClassCastException.
                    steps[i] = (Step)clientObject[i];
                }

                if (root == clientObject[i]) {
                    hasOne = true;
                }
            }
            if (!hasOne) {
                // if root is not among the selected objects, run only root
                steps = new Step[1];
                steps[0] = (root instanceof ProgramProcessStep) ? ((ProgramProcessStep)root).getStep() : (Step)root;
            }
            
            // wait until model is saved to run
            runWhenModelSaved(new MyRunnable(steps, parent));
    }

    /**
     * Non-modal dialog that lets the user reorder the steps before running them. It writes the
     * chosen order back into the array it was given.
     */
    static class RunDialog extends CommonDialog implements ListSelectionListener {
        private StepRunAction stepRunAction;

        protected JList stepsList;     // list of steps to run
        protected DefaultListModel stepsListModel; // model that contains the steps to run

        protected JButton moveUpBT;    // button for moving a step up in the list
        protected JButton moveDownBT;  // button for moving a step down in the list

        protected Step[] steps;
        protected int numSteps;

        RunDialog(StepRunAction stepRunAction, JFrame parent, Step[] steps,
                        String title) {
            // non-modal dialog with its standard buttons
            super(parent, title, false, 14L);
                    this.stepRunAction = stepRunAction;
                    CommonTrace trace = new NavTrace(this, "RunDialog");

                    this.steps = steps;
                    numSteps = this.steps.length;

                    // Create panel for run order selection:
                    // description with list of steps
                    // and buttons to move them up or down
                    JPanel panel = new JPanel();
                    panel.setLayout(new BorderLayout(10,10));

                    MultiLineLabel label = new MultiLineLabel(DVW1StringPool.get(279));
                    panel.add(BorderLayout.NORTH, label);

                    // Right panel with the move up/down buttons
                    JPanel p = new JPanel();
                    VariableGridLayout layout = new VariableGridLayout(3,1,5,5);
                    layout.setRowExpandable(2);
                    p.setLayout(layout);
                    moveUpBT = new JButton(DVW1StringPool.get(280));
                    moveDownBT = new JButton(DVW1StringPool.get(281));
                    moveUpBT.addActionListener(this);
                    moveDownBT.addActionListener(this);
                    moveUpBT.setActionCommand(MoveUpCommand);
                    moveDownBT.setActionCommand(MoveDownCommand);
                    
                    p.add(moveUpBT);
                    p.add(moveDownBT);
                    p.add(new JPanel());
                    panel.add(BorderLayout.EAST, p);
            
                    // Init steps list
                    stepsList = new JList();
                    stepsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

                    stepsList.setCellRenderer(new VWObjectListRenderer());
                    stepsListModel = new DefaultListModel();
                    for(int i= 0; i < this.steps.length; i++) {
                        stepsListModel.addElement(this.steps[i]);
                    }

                    stepsList.setModel(stepsListModel);
                    stepsList.addListSelectionListener(this);
                    // select first entry in list by default
                    stepsList.addSelectionInterval(0, 0);
                    panel.add(BorderLayout.CENTER, new JScrollPane(stepsList));

                    JPanel p2 = new JPanel();
                    p2.add(panel);
                    p2.setBorder(new EmptyBorder(2, 2, 5, 5));

                    setClient(p2);

                    // handle the dialog buttons here
                    addButtonsActionListener(this);

                    pack();
                    
                    setDefaultButton(2L);
                    stepsList.requestFocus();
                    trace.x();
	}

    public void actionPerformed(ActionEvent ae) {
        String cmd = ae.getActionCommand(); // determine action
        if (cmd.equals("OK")) { // if OK is clicked
            // copy current model to array
            stepsListModel.copyInto(steps);
            runBVs();
        } else if (cmd.equals(MoveUpCommand) ||
                   cmd.equals(MoveDownCommand)) {

            // get current model and selectedIndex
            DefaultListModel model = (DefaultListModel)stepsList.getModel();
            int idx = stepsList.getSelectedIndex();
            if (idx < 0) {
                // nothing selected, nothing to move
                return;
            }

            // get object at selected index
            // and remove it from the model
            Object o = model.getElementAt(idx);
            // Moving is done by removing the item and inserting it again. For example, idx 2 moved
            // up is removed, then inserted at 1, so the item that was at 1 shifts to 2.
            model.removeElementAt(idx);

            int dest;
            // move it one element up
            if (cmd.equals(MoveUpCommand)) {
                dest = idx -1;
            }
            else {
                // move it one element down
                dest = idx + 1;
            }
            
            // insert the object to move at the new index
            model.insertElementAt(o, dest);
            // With SINGLE_SELECTION this replaces any previous selection, so the moved item stays
            // selected and the button states are recomputed.
            stepsList.addSelectionInterval(dest, dest);

        } // end of if moveup or movedown
	else {
            // otherwise pass to parent for the other buttons
            super.actionPerformed(ae); 
        }
    }

    /**
     * Keeps the move buttons consistent with the selected position.
     */
    public void valueChanged(ListSelectionEvent alsev) {
        // do not process while adjusting
        if (alsev.getValueIsAdjusting() == false) {
            int selectedIndex = stepsList.getSelectedIndex(); // get selected element index

            if (selectedIndex == 0) {
                moveUpBT.setEnabled(false); // disable the button to move one position up.
                moveDownBT.setEnabled(true); // enable the button to move one position down.
            }
            else if (selectedIndex == (numSteps - 1)) {
                moveUpBT.setEnabled(true); // enable the button to move one position up.
                moveDownBT.setEnabled(false); // disable the button to move one position down.

            }
            else {
                moveUpBT.setEnabled(true); // enable the button to move one position up.
                moveDownBT.setEnabled(true); // enable the button to move one position down.
            }
        } // end of if value is adjusting
    }

    protected void runBVs() {
        DefaultCTListener listener = new DefaultCTListener(this, true);
        RunStepThread thread = new RunStepThread(stepRunAction, listener, this, steps, 0);
        thread.setProgressMsg(DVW1StringPool.get(139), " ");
        thread.setProgressDelay(250);
        thread.start();                                                            
    }
    }

    /**
     * Populates each step in array order, with rowsToFetch passed through unchanged for every
     * step.
     */
    static class RunStepThread extends DDDCommandThread {
        private StepRunAction stepRunAction;

        Step[] steps;
        int rowsToFetch;
        LockAdapter lockAdapter;

        public RunStepThread(StepRunAction stepRunAction, CommandThreadListener listener, 
                            Component parent, Step[] steps, int rowsToFetch) {
            super(listener, parent);
            this.stepRunAction = stepRunAction;
            this.steps = steps;
            this.rowsToFetch = rowsToFetch;
        }

        // locks held by this adapter are freed when the thread finishes
        public void setFreeLocks(LockAdapter lock) {
            lockAdapter = lock;
        }

        /**
         * Stops at the first step that returns an error, and handles that result. With no steps,
         * handleReturn gets the fresh VWRC.
         */
        protected void command () {
            DDDApp app = DDDApp.getApp();
            VWRC rc = new VWRC();
            for (int i=0; 
                  i < steps.length && !rc.hasError();
                  i++) { 
                rc = app.populateBV(steps[i].getName(), steps[i].getEditionNumber(), rowsToFetch);
            }

            // Locks are freed before the result is handled, whether or not a step failed.
            if (lockAdapter != null) {
                lockAdapter.freeLocks();
            }
            // rc holds either the first error or the result of the last step.
            handleReturn(rc);
        }
    }
}
