/*
 * Finds the parent step of a step shortcut on a background thread and shows it in a result dialog.
 * actionPerformed gets the shortcut from the selected object and starts a LocateThread with a
 * DefaultCTListener. The thread's command() creates the parent step. If no error is recorded, it
 * shows a one-item LocateResultDialog. It then clears its references and returns the context to
 * the listener.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.DefaultCTListener;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.LocateResultDialog;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class LocateStepAction extends NavAction {
    static class LocateThread extends DDDCommandThread {
         private LocateStepAction locateStepAction;
         protected StepShortcut stepShortcut;
         protected JFrame frame;

         public LocateThread(LocateStepAction action, CommandThreadListener ctl,
                           Component parent, StepShortcut st, JFrame fr) {
            super(ctl, parent);
            locateStepAction = action;
            stepShortcut = st;
            frame = fr;
         }

         protected void command() {
            VWRC securityContext = new VWRC();
            // Errors from creating the parent step are recorded in securityContext. The result
            // dialog appears only when no error was recorded.
            Step s = stepShortcut.createParentStep(securityContext);
            if (!securityContext.hasError()) {
                // The dialog title is built from three string-pool texts separated by spaces.
                StringBuffer title = new StringBuffer(DVWStringPool.get(651));
                title.append(" ");
                title.append(DVWStringPool.get(649));
                title.append(" ");
                title.append(DVWStringPool.get(73));
                Vector coll = new Vector();
                coll.addElement(s);
                LocateResultDialog lrd = new LocateResultDialog(frame, title.toString(), coll, null, 1);
                lrd.setVisible(true);
            }
            // The shortcut and frame references are cleared before the context is returned through
            // handleReturn.
            stepShortcut = null;
            frame        = null;
            handleReturn(securityContext);
        }
     }

    public LocateStepAction(String selectionName) {
        super(selectionName);
    }

    public void actionPerformed(ActionEvent e,
                                NavObject obj,
                                NavObject[] objs,
                                JFrame parent) {
        CommonTrace ct = new NavTrace(this, "actionPerformed");
        StepShortcut stepShortcut = null;
        // The selected object must be a ProgramProcessStep whose step is a StepShortcut, or a
        // StepShortcut itself. Otherwise the cast fails.
        if (obj instanceof ProgramProcessStep) {
            stepShortcut = (StepShortcut) ((ProgramProcessStep)obj).getStep();
        }
        else {
            stepShortcut = (StepShortcut) obj;
        }
        CommandThreadListener ctl =
            new DefaultCTListener(parent, false);
        // The parent frame serves as both the thread's component and the frame that owns the
        // result dialog.
        LocateThread locateThread = new LocateThread(this, ctl, parent, stepShortcut, parent);
        locateThread.setProgressMsg(DVWStringPool.get(74));
        locateThread.start();
        ct.x();
    }

}
