package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;

import elmeria.VWRC;

import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Replaces the source and target data resources of a step, either in the
 * open process model or directly on the step.
 */
public class StepModifyDataLinksAction extends NavAction
{
    // local data members
    ProcessNetworkModel model;
    Vector sourceDRs;
    Vector targetDRs;
    /**
     * Null means unknown: existing step and data nodes are searched so a matching node is reused.
     * A non-null value skips that search.
     */
    Boolean areSourcesNew;
    Boolean areTargetsNew;

    //--------------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------------
    StepModifyDataLinksAction(ProcessNetworkModel pnModel)
    {
        model = pnModel;
    }

    // setter methods for members
    public void setSourceDataLinks(Vector v, Boolean areNew)
    {
        sourceDRs = v;
        areSourcesNew = areNew;
    }

    /**
     * This form leaves areSourcesNew as it was.
     */
    public void setSourceDataLinks(Vector v)
    {
        sourceDRs = v;
    }

    public void setTargetDataLinks(Vector v, Boolean areNew)
    {
        targetDRs = v;
        areTargetsNew = areNew;
    }

    /**
     * This form leaves areTargetsNew as it was.
     */
    public void setTargetDataLinks(Vector v)
    {
        targetDRs = v;
    }

    /**
     * A null vector leaves that side alone. With a model, links change in the open model; without
     * one, directly on the step. Errors from both sides are gathered and reported once.
     */
    public void actionPerformed(ActionEvent event, NavObject selObj,
                                NavObject[] selected, JFrame parentFrame)
    {
    // local object references
        Step step = (Step)selObj;
        VWRC      rc    = new VWRC();

    // add source data resources, if given
        if (sourceDRs != null)
        {
            VWRC taskrc;
            if (model != null)
                taskrc = changeDataLinksInModel(step, true);
            else
                taskrc = changeDataLinksWithStep(step, sourceDRs);

            if (taskrc.hasError())
                rc.addContext(taskrc);
        }

    // add target data resources, if given
        if (targetDRs != null)
        {
            VWRC taskrc;
            if (model != null)
                taskrc = changeDataLinksInModel(step, false);
            else
                taskrc = changeDataLinksWithStep(step, targetDRs);

            if (taskrc.hasError())
                rc.addContext(taskrc);
        }

    // get rid of these vectors of DRs
        sourceDRs = null;
        // Vectors and flags are cleared after every run, so the setters must be called again
        // before the next action.
        targetDRs = null;
        areSourcesNew = null;
        areTargetsNew = null;

    // handle any errors
        if (rc.hasError())
            ErrorHandler.handleError(parentFrame, rc);
        return;
    }


    //------------------------------------------------------------------------
    // Change data resources of step in open network model
    //------------------------------------------------------------------------
    protected VWRC changeDataLinksInModel(Step step, boolean isSourceAction)
    {
        VWRC rc = new VWRC();
        CommonTrace ct = new NavTrace(this, "changeDataLinksInModel");
        ct.write("Modifying " + (isSourceAction ? "sources" : "targets") + " for " + step.getName());

    // get connect info and other variables
        Warehouse whse = step.getWarehouse();
        Vector curLinks;

    // get the data links currently in the model
        if (isSourceAction)
            curLinks = model.getLinksTo(step, 2); // get sources
        else
            curLinks = model.getLinksFrom(step, 2); // get targets

    // clone the data resource vector and remove any links that still are present
        Vector cDRs = (Vector)(isSourceAction ? sourceDRs.clone() : targetDRs.clone());
        // Walks the current links backwards. A link whose resource is still wanted stays, and that
        // resource leaves the clone; any other link is removed. Example: linked A and B, wanted B
        // and C keeps B, drops A and leaves only C to add.
        for (int i = curLinks.size()-1; i >= 0; i--)
        {
            ProcessLink dLink = (DataProcessLink)curLinks.elementAt(i);
            if (! cDRs.removeElement(isSourceAction ?
                                     dLink.getFromNode() :
                                     dLink.getToNode()))
                model.removeLink(dLink);
        }
    // if all data resources are new then do not check selectable nodes
        Vector allNodes = new Vector();
        Boolean areNew = (isSourceAction ? areSourcesNew : areTargetsNew);
        boolean dontCheck;
        // With no flag, allNodes holds every step and data node, so a resource equal to one
        // already in the model reuses that node.
        if (areNew == null)
        {
            dontCheck = false;
            model.getStepAndDataNodes(new Vector(), allNodes);
        }
        else
        {
            dontCheck = areNew.booleanValue();
        }

    // add any data resources that do not already exist
        for (int i = cDRs.size()-1; i >= 0; i--)
        {
            // A new resource is saved first. If that fails, it gets no node or link, the error is
            // kept and the loop goes on.
            DataResource dR = (DataResource)cDRs.elementAt(i);
            VWRC updrc;
        // if new, update dr first
            if (dR.isNewObject() && (updrc = dR.update()).hasError())
            {
                ct.write("Error updating dr " + dR.getName() + ", rc = " + updrc.getCode());
                System.err.println("Warning, could not create dr " + dR.getName());
                rc.addContext(updrc);
            }
            else
            {
            // see if it needs to be added to the model
                if (dontCheck)
                {
                // add it to the model
                    model.addNode(dR);
                }
                else
                {
                    int idx = allNodes.indexOf(dR);
                    if (idx < 0)
                    {
                    // add node
                        model.addNode(dR);
                    }
                    else
                    {
                    // get node
                        dR = (DataResource)allNodes.elementAt(idx);
                    }
                }

            // now create link in open network
                DataProcessLink dLink;
                // Source links run from the resource to the step, target links from the step to
                // the resource.
                if (isSourceAction)
                    dLink = new DataProcessLink(whse, dR, step);
                else
                    dLink = new DataProcessLink(whse, step, dR);
                model.addLink(dLink);
            }
        }
        ct.x();
        return rc;
    }

    //------------------------------------------------------------------------
    // Change data resources of step but do not change open network model
    //------------------------------------------------------------------------
    protected VWRC  changeDataLinksWithStep(Step step, Vector drList)
    {
        VWRC      rc    = new VWRC();
        CommonTrace ct = new NavTrace(this, "changeDataLinksWithStep");
        // Sides are told apart by reference: drList must be the sourceDRs field itself to count as
        // sources; anything else counts as targets.
        boolean isSourceAction = (drList == sourceDRs);
        ct.write("Modifying " + (isSourceAction ? "sources" : "targets") + " for " + step.getName());

// assemble vector for all sources and add/update those that do not exist
        Hashtable changes = new Hashtable();
        // The step update receives the full list, not only the resources handled below.
        changes.put((isSourceAction ? "sourceTables" : "targetTables"), drList);

// update non-existent sources
        Vector links = new Vector();
        step.getLinks((isSourceAction ? 3 : 4), links);
        links = VWObject.vectorSubtract(drList, links);
        Process proc = (Process)step.getParentObject();
        // Each remaining resource has its custom flag cleared, is saved if changed, then added to
        // the parent process. A failed save skips the add for that resource.
        for (int i = links.size()-1; i >= 0; i--)
        {
            DataResource dR = (DataResource)links.elementAt(i);
            VWRC updrc;
        // clear the custom flag
            dR.setCustom(0);
        // if changed, update dr first
            if (dR.isChanged() && (updrc = dR.update()).hasError())
            {
                ct.write("Error updating dr " + dR.getName() + ", rc = " + updrc.getCode());
                rc.addContext(updrc);
            }
            else
            {
            // add it to the process
                updrc = proc.addDataResource(dR);
                if (updrc.hasError())
                {
                    ct.write("Error adding dr " + dR.getName() + " to process " +
                              proc.getName() + ", rc = " + updrc.getCode());
                    rc.addContext(updrc);
                }
            }
        }

    // update the step links
        VWRC upStepRC = step.update(changes);
        // The step is updated even if some resources failed above; all errors are returned
        // together.
        if (upStepRC.hasError())
        {
            ct.write("Error updating step " + step.getName() + ", rc = " + upStepRC.getCode());
            rc.addContext(upStepRC);
        }
        ct.x();
        return rc;
    }
}
