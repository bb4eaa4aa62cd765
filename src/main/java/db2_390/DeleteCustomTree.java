package db2_390;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;

import common.ConfirmationDialog;
import common.DeleteCustomTreeDialog;
import common.ErrorHandler;
import common.Profile;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.CustomTreeEntry;
import navigator.CustomTreeList;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ObjectCollection;

/**
 * A class that represents the Delete custom tree menu item.
 */
public class DeleteCustomTree extends NavAction
{
    /**
     * Tree list for the current host; stays null when no profile or no stored list was found.
     */
    protected CustomTreeList treeList;
    protected JFrame parentFrame;
    protected Profile prof;


    /**
     * Create a new <b>DeleteCustomTree</b> NavAction with the specified name
     * @param name Nickname
     */
    public DeleteCustomTree(String name)
    {
        super(name, 1);
    }


    /**
     * The callback method for the <b>DeleteCustomTree</b> NavAction.
     * @param e       The event object
     * @param in_obj  The object to operate on
     * @param in_objs  Array of NavObjects to operate on
     * @param frame   The frame the object lives on
     */
    public void actionPerformed(ActionEvent e, NavObject in_obj,
                                NavObject[] in_objs, JFrame frame)
    {
        // List of Custom tree names
        Vector candidates = new Vector();
        // Kept in a field because deleteObjects disables and re-enables this frame around the
        // deletions.
        parentFrame = frame; // Used in deleteObjects to disable the frame while deleting

        // Retrieve the profile from the host name
        getProfile();


        // Retrieve the list of customized trees from the profile
        getTreeList();


        // Null here means there was no tree list or no matching entries. An empty array still
        // opens the dialog with an empty list.
        NavObject names[] = getCustomTrees(in_obj, treeList);


        if (names != null)
        {
            for (int i = 0; i < names.length; i++)
            {
                candidates.addElement(names[i]);
            }

            ConfirmationDialog dialog = new DeleteCustomTreeDialog(parentFrame, candidates);
            // The dialog returns the entries the user confirmed. Only these are passed on for
            // deletion.
            Vector moot = dialog.confirm();
            dialog.shutdown();
            dialog = null;
            deleteObjects(moot);
        }
        else
        {
            // Shown instead of the dialog when no customized trees could be found for the object.
            ErrorHandler.handleMsgs(parentFrame, CmStringPool.get(12));
        }

    }


    /**
     * Retrieve the customized trees for in_object from in_tl.
     *
     * @param   in_obj  Object of interest.
     * @param   in_tl   The Custom tree list.
     * @return The list of Custom tree names.
     */
    protected NavObject[] getCustomTrees(NavObject in_obj, CustomTreeList in_tl)
    {
        NavObject result[] = null;
        String name = null;
        Vector relevantTreeList = null;
        int numberOfTrees = 0;
        CommonTrace trace = new NavTrace(this, "getCustomTreeNames");

        if (in_tl != null)
        {
            trace.write("Total number of customized trees=" + in_tl.getItems().size());

            // Get host name for the specified collection or object
            if (in_obj instanceof ObjectCollection)
            {
                name = ((ObjectCollection) in_obj).getParentTreeObject().getName();
                trace.write("hostName=" +  name);
                relevantTreeList = in_tl.itemsWithHostName(name);
            }//if collection
            else
            {
                // It's a subsystem
                name = ((Subsystem) in_obj).getSystemName();
                trace.write("hostName=" +  name);
                // Subsystem entries are matched on both the system name and the object's own name.
                relevantTreeList = in_tl.itemsWithDb2SystemName(name, in_obj.getName());
            } //else

            // Fill result with found customized trees
            if (relevantTreeList != null)
            {
                numberOfTrees = relevantTreeList.size();
                trace.write("Number of relevant customized trees="+ numberOfTrees);
                result = new NavObject[numberOfTrees];

                for (int i=0; i<numberOfTrees; i++)
                {
                    result[i] = (NavObject) relevantTreeList.elementAt(i);
                }
            }//if (relevantTreeList != null)
        }//if (in_tl != null)

        trace.x();
        return result;
    }


    /********************************  Private methods  ******************************/

    /**
     * Gets the profile for this host
     */
    private void getProfile()
    {
        // Get Profile (parameters associated with current host)
        NavigatorFrame tool;

        if (NavigatorRegistry.getSingleInstance() != null )
        {
            tool = (NavigatorFrame) (NavigatorRegistry.getSingleInstance().getTool(0));

            if (tool != null)
            {
                prof = new Profile(tool.getCurrentHost());
            }//if tool != null
        }//if (NavigatorRegistry.getSingleInstance() != null )
    }


    /**
     * Gets the customized tree list for the current host
     */
    private void getTreeList()
    {
        CommonTrace trace = new NavTrace(this, "getTreeList");

        if (prof != null)
        {
            trace.write("Retrieving the customized tree list from the meta-model");
            treeList = (CustomTreeList) prof.getObject("db2ccCustomizedTreeList");
            trace.write("  Finished retrieving the customized tree");
        } //if (prof != null)

        trace.x();
    }


    /**
     * Does the actual work of deleting the selected customized trees.
     */
    private void deleteObjects(Vector selected)
    {
        Enumeration e = selected.elements();
        CustomTreeEntry selectedEntry = null;
        CommonTrace trace = new NavTrace(this, "deleteObjects");
        String trdName = "";
        int retCode = 0;

        // Disable the frame while deleting
        parentFrame.setEnabled(false);

        while (e.hasMoreElements())
        {
            selectedEntry = (CustomTreeEntry) e.nextElement();
            trdName = selectedEntry.getFullName();

            //Delete selected entry from meta-model
            retCode = prof.putObject(trdName, null);

            if (retCode == 0)
            {
               trace.write("Finished deleting the customized tree - " + trdName );
               //Delete selected entry from tree list
               treeList.deleteItem(selectedEntry);
            } // end if (retCode == 0)
            else
            {
               trace.write("**** Error: Error encountered when deleting the customized"+
                           " tree - " + trdName);
               trace.write("            Return code = " + retCode );
            }//else
        }//while (e.hasMoreElements())

        // Remove disabled state, re-enable frame
        parentFrame.setEnabled(true);

        // Write new treeList out to meta-model
        trace.write("Writing the customized tree list back to the meta-model");
        // Written back even when some deletions failed, so the stored list matches what is still
        // in the meta-model.
        retCode = prof.putObject("db2ccCustomizedTreeList", treeList);


        if (retCode == 0)
        {
            trace.write("Finished updating the customized tree list.");
        } // end if (retCode == 0)
        else
        {
            trace.write("**** Error: Error encountered when updating the customized tree list.");
            trace.write("            Return code = " + retCode );
        }//else
    }//deleteObjects()

}//class
