package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ConfirmationDialog;
import common.MessageDialog;

import elmeria.VWRC;

import eltevo.DDDApp;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Purges the selected editions after the user confirms them.
 */
public class PurgeAction extends NavAction
{
    public PurgeAction(String sId)
    {
        super(sId, 1);
    }


    public void actionPerformed(ActionEvent e, NavObject o,
                                NavObject[] os, JFrame frame)
    {
        CommonTrace ct = new CommonTrace(this, "actionPerformed()");
        int        j;

        //create Vector of selected objects to serve as input to dialog
        Vector objects = new Vector();

        // A multi-selection uses os; otherwise only the single object o is offered.
        if(os != null)
        {
            for(j = 0; j < os.length; j++)
            {
                objects.addElement(os[j]);
            }
        }
        else
            objects.addElement(o);

        ConfirmationDialog cd;

        // construct the ConfirmationDialog passing the
        //    parent frame and the title
        cd = new ConfirmationDialog(this.frame,
            DVWStringPool.get(1422),
            objects, "tcomdr01", true);

        // make the confimation dialog visible
        //   and wait for the value to be returned
        Vector deleteSelections = cd.confirm();

        // when done the confirmation dialog needs to be shutdown
        cd.shutdown();

        WIPEditionObject bview;
        VWRC             rc = null;
        VWRC             rc2;
        Enumeration      objs;

        // evaluate all of the selections that the user has made
        objs = deleteSelections.elements();
        while (objs.hasMoreElements()) {
            // Every confirmed object must be a WIPEditionObject, or the cast throws.
            bview = (WIPEditionObject) objs.nextElement();

            // purge the selected edition
            rc2 = DDDApp.getApp().purgeBE(bview.getName(), bview.getRunID());

            // The first result collects all later ones as context, so a single dialog reports
            // every edition, and a failure does not stop later purges.
            if(rc == null)
                rc = rc2;
            else
                rc.addContext(rc2);

        }

        // No dialog when nothing was confirmed, since rc stays null.
        if(rc != null && rc.hasAnyMessage() ) {
            // construct the message dialog
            //   the dialog will show automatically
            MessageDialog md = new MessageDialog(frame, rc,
                MessageDialog.MSG_OK, null, true, null);
        }
        ct.x();
    }
}
