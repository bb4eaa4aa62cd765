package zallatec;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Adds the default target tables of a step to the process model and links
 * the step to them.
 */
public class StepAddDefaultTablesAction extends NavAction
{
    // local data members
    ProcessNetworkModel model;
    StepPropertiesDialog propertiesDialog;

    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    StepAddDefaultTablesAction(NetworkModel networkModel, StepPropertiesDialog propDialog)
    {
       // networkModel must be a ProcessNetworkModel; the cast fails otherwise.
       this.model = (ProcessNetworkModel)networkModel;
       this.propertiesDialog = propDialog;
    }

    //--------------------------------------------------------------------------
    // Method Detail
    //--------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e, NavObject selObj,
                                NavObject[] selected, javax.swing.JFrame parentFrame)
    {
// local object references
        Step step = (Step)selObj;
        DataResource dR = null;
        DataProcessLink aLink = null;

// get warehouse
        Warehouse wh = step.getWarehouse();
        // The default targets are read from the properties dialog when the action runs, not when
        // it is built.
        Vector defaultTargets = propertiesDialog.getDefaultTargets();

// add each default target to the model and link the step to it
        for (int i = 0; i < defaultTargets.size(); i++)
        {
            dR = (DataResource)defaultTargets.elementAt(i);

            // Each target is added as a node and linked from the step; nothing here checks whether
            // it is already in the model.
            model.addNode(dR);

            aLink  = new DataProcessLink(wh, step, dR);
            model.addLink(aLink);
        }
    }
}
