package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDDIRId;
import eltevo.DDDDataResource;

import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;
import navigator.ObjectCollection;

/** Network model of the steps, data resources and links of a process.
 */
public class ProcessNetworkModel extends NetworkModel
{
    /**
     * Each raw flag is a distinct bit, and the public levels are sums of them. Sums only give the
     * right mask when the parts share no bits: NeedDataLinks + NeedTaskLinks = 3 + 36 = 39 is
     * fine, but NeedDataLinks + NeedBeanValidation would give 14 instead of 11. NeedAll is 63.
     */
    private static final int RawNeedDataObjects       = 0x01; //(1)
    private static final int RawNeedDataLinks         = 0x02; //(2)
    private static final int RawNeedTaskLinks         = 0x04; //(4)
    private static final int RawNeedBeanValidation    = 0x08; //(8)
    private static final int RawNeedDisconnectedObjs  = 0x10; //(16)
    private static final int RawNeedShortcuts         = 0x20; //(32)


    /** Prepare level that includes the data objects.
     */
    public static final int NeedDataObjects      =  RawNeedDataObjects;
    /** Prepare level that includes the data objects and data links.
     */
    public static final int NeedDataLinks        =  RawNeedDataObjects + RawNeedDataLinks;
    /** Prepare level that includes the control links and shortcuts.
     */
    public static final int NeedTaskLinks        =  RawNeedTaskLinks + RawNeedShortcuts;
    /** Prepare level that includes the data objects, data links and bean validation.
     */
    public static final int NeedBeanValidation   =  RawNeedDataObjects + RawNeedDataLinks + RawNeedBeanValidation;

    /** Prepare level that disconnects the model from objects outside this process.
     */
    public static final int NeedDisconnectedObjs =  RawNeedDisconnectedObjs;
    
    /** Prepare level that includes the shortcuts.
     */
    public static final int NeedShortcuts        =  RawNeedShortcuts;
    
    /** Prepare level that includes everything.
     */
    public static final int NeedAll              =  RawNeedDataObjects + RawNeedDataLinks +
    										        RawNeedTaskLinks + RawNeedBeanValidation +
    										        RawNeedDisconnectedObjs + RawNeedShortcuts;
    										       
    /** Indicates whether we are disconnected
     */
    protected boolean disconnected = false;
    
    /** Indicates whether the link observer ignores updates.
     */
    protected boolean ignoreUpdates = false;
    
    /** The process we are visualizing.
     */
    protected Process process;
    
    /** The original process with its ObjectCollection.
     */
    protected Process originalProcess;
    
    /** Keep track of which nodes we have deleted so we can delete them from
     *  the database.
     */
    protected Vector deletedNodes = new Vector();
    
    /** Keep track of which DRs we have added so we can add them to the
     *  database.
     */
    protected Vector newDRs = new Vector();
    
    /** Links objects together.
     */
    protected LinkObserver linkObserver = new LinkObserver();
    
    /** Cached class objects used for node lookups.
     */
    static Class stepClass;
    static Class dataResourceClass;
    static Class programProcessStepClass;
    static Class tableProcessStepClass;
    static Class stepShortcutClass;
    
    
    /** Constructor from nothing.
     */
    public ProcessNetworkModel()
    {
        // Starts with empty node and link vectors; the observer is attached from the start so
        // later edits are tracked.
        super(new Vector(), new Vector());
        addObserver(linkObserver);
    }

    /** Construct our control object links and the data object links.  The
     *  prepareLevel flags indicate which levels of the model to prepare.
     *  
     *  @param process - what to collect information about
     *  @param prepareLevel -
     *          what level of information is needed in the model.
     */
    public VWRC populateFrom(Process process, int prepareLevel)
    {
        CommonTrace trace = CommonTrace.create(this, "populateFrom");
        
        this.process = process;
        Warehouse warehouse = process.getWarehouse();
        // Don't notify the linkObserver about the change here
        deleteObserver(linkObserver);
       
        CommonTrace.write(trace,
                "Building a processNetworkModel for process " +
                process.getFullName() + " prepareLevel " + prepareLevel);

        // create structures to hold the objects we will create
        Vector stepList = new Vector();
        Vector dataLinks = new Vector();
        Vector ctlLinks = new Vector();
        Vector processDRs = new Vector();

        Vector dataList = new Vector();

        VWRC result = new VWRC();
        VWRC rc;
        VWObject obj = null;
        DDDBusinessView dddStep = new DDDBusinessView();
        
        /*
         * Children of a process the user cannot access get the disconnected
         * custom value.
         */
        int customDefault = 0;
        if (!process.getUserAccess())
            customDefault = 16;

        // Retrieve the control objects for this process
        Step stepChild = new Step(warehouse, "dummy");
        stepChild.getChildrenFor(stepList, process);

        int i;
        // The count is fixed before the loop, so StepShortcut objects that findInfoAboutStep
        // appends to stepList are not themselves walked for links.
        int stepCount = stepList.size();
        
        CommonTrace.write(trace, "Initially found " + stepCount + " steps.");
        
        /* For each step, collect details about any data or control links to it.
         */
        if ((prepareLevel & (RawNeedDataLinks | RawNeedTaskLinks)) > 0)
        {
            Step tempStep;
            for (i = 0; i < stepCount; i++)
            {
                tempStep = (Step) stepList.elementAt(i);
                
                rc = findInfoAboutStep(tempStep, stepList, ctlLinks, dataList, dataLinks, prepareLevel);
                
                if (rc.hasError())
                    result.addContext(rc);
            }
        }
        else if ((prepareLevel & RawNeedShortcuts) > 0)
        {
            /* If we want shortcuts and we didn't just find them while looking
             * at other objects, fetch them from the process.
             */
            Vector shortcuts = new Vector();
            
            // An error here is recorded, and any shortcuts that were returned are still added.
            rc = process.getLinkedShortcuts(shortcuts);
            
            if (rc.hasError())
            {
                result.addContext(rc);
            }
            
            VWObject obj2;
            int sDex = shortcuts.size() - 1;
            
            while (sDex >= 0)
            {
            	obj2 = (VWObject) shortcuts.elementAt(sDex);
            	obj2.setCustom(customDefault);
            	stepList.addElement(obj2);
            	sDex--;
            }
        }
        
        // store the data objects
        int dCount = dataList.size();
        CommonTrace.write(trace, "Initially found " + dCount + " data nodes.");
        for (i = 0; i < dCount; i++)
            stepList.addElement(dataList.elementAt(i));
        
        // store the data links
        int dlCount = dataLinks.size();
        CommonTrace.write(trace, "Initially found " + dlCount + " data links.");
        for (i = 0; i < dlCount; i++)
            ctlLinks.addElement(dataLinks.elementAt(i));

        /*
         * Add any shortcuts to steps that are unlinked
         */
        VWRC shortRC = new VWRC();
        Vector disconnected = process.getUnlinkedObjects(shortRC);
        if (disconnected != null)
        {
            CommonTrace.write(trace, "Initially found " + disconnected.size() + " unlinked shortcuts.");
            for (i = disconnected.size() - 1; i >= 0; i--)
            {
            	Step tempStep;
                String dirID = (String) disconnected.elementAt(i);
                DDDDIRId tempID = new DDDDIRId(dirID);
                
                // Skip steps that are already in the model
                tempStep = (Step)  findNodeFor(tempID, stepList, (stepClass != null ? stepClass : (stepClass = classForName("zallatec.Step"))));
                // Skips any dir ID already present as a Step or StepShortcut, for example one
                // found through links above.
                if (tempStep == null)
                {
                	// StepShortcut objects represent the unlinked steps.
                	VWRC curRC = new VWRC();
	                obj = (VWObject) StepShortcut.createFromDirID(process.getWarehouse(), tempID, curRC);
	                // A shortcut that cannot be created is reported and left out; it is not added
	                // to result.
	                if (curRC.hasError())
	                {
	                    ErrorHandler.handleError(null, curRC);
	                }
	                else
	                {
	                    obj.setCustom(customDefault);
	                    stepList.addElement(obj);
	                }
                }
            }
        }
        //
        // End of filing in unlinked steps.
        //
        
        // Get DRs - including any DRs with no links to nodes in this model.
        VWRC rcDdd = DataResource.getDRsForProcess(this.process, processDRs);
        if (rcDdd.hasError())
            result.addContext(rcDdd);
        
        // Append any DRs that are unlinked to other nodes
        if ((prepareLevel & RawNeedDataObjects) > 0)
        {
        	/* 
        	 * If we are filtering for relationships, we know that we only
        	 * need to filter for those DRs unconnected to the steps.
        	 */
            if ((prepareLevel & RawNeedDataLinks) == 0)
            {
                // Add all DRs of the process
         	   for (i = processDRs.size() - 1; i >= 0; i--)
         	   {
         		   stepList.addElement(processDRs.elementAt(i));
         	   }
            }
            else
            {
            	/* 
            	 * Add only the DRs that are not already in the model.
            	 */
            	DataResource tempDR;
                for (i = processDRs.size() - 1; i >= 0; i--)
                {
                	tempDR = (DataResource) processDRs.elementAt(i);
                	
                    obj = (DataResource) findNodeFor(tempDR.getDirID(), stepList, (dataResourceClass != null ? dataResourceClass : 
                        (dataResourceClass = classForName("zallatec.DataResource"))));
                    if (obj == null)
                    {
                        // DR is not already in the model
                        CommonTrace.write(trace, "Adding unlinked table " + tempDR.getFullName());
                        stepList.addElement(tempDR);
                    }
                }
            }
        }
        
        // Store all nodes into the vector
        setData(stepList, ctlLinks);
        
        // do any additional things needed to get into cached mode.
        rc = prepareForUse(prepareLevel);
        if (rc.hasError())
            result.addContext(rc);
        
        // From here on, node and link changes reach LinkObserver again and are written back
        // through storeLinkChanges, unless ignoreUpdates is set.
        addObserver(linkObserver);
             
        CommonTrace.exit(trace, result.getCode());
        return result;
    }
    
    /** Walks through all nodes of the model and prepares each one as
     *  indicated by the prepareLevel setting.
     */
    private VWRC prepareForUse(int prepareLevel)
    {
        CommonTrace trace = CommonTrace.create(this, "prepareForUse");
        
        VWObject child;
        VWRC rc = new VWRC(); // the return code for the resource
        VWRC rc2;

        // The disconnected state is set first so every node below is already disconnected when its
        // DDD object is fetched.
        if ((prepareLevel & RawNeedDisconnectedObjs) > 0)
        	setDisconnected(true);

        Vector content = getAllNodes();

        int i;
        
        for (i = content.size() - 1; i >= 0; i--)
        {
            child = (VWObject) content.elementAt(i);
            rc2 = null;
            // Shortcuts are skipped; only real steps are prepared. DRs do work only when bean
            // validation is requested.
            if (child instanceof Step && !(child instanceof StepShortcut))
            {
                if ((prepareLevel & RawNeedBeanValidation) > 0)
                {
                    CommonTrace.write(trace, "Calling prepareStepForDisplay with bean validation on " + child.getName());
                    // 2 requests bean validation
                    rc2 =((Step)child).prepareStepForDisplay(process, 2);
                }
                else
                {
                    CommonTrace.write(trace, "Calling prepareStepForDisplay with no bean validation on " + child.getName());
                    rc2 = ((Step)child).prepareStepForDisplay(process);
                }
            }
            else if (child instanceof DataResource && (prepareLevel & RawNeedBeanValidation) > 0)
            {
                ((DataResource) child).getParentObject();
                CommonTrace.write(trace, "Fetching columns for table " + child.getName());
                rc2 = ((DataResource)child).fetchColumnsFromDDD();
            }
            if (rc2 != null && rc2.hasError())
                rc.addContext(rc2);

            if ((prepareLevel & RawNeedDisconnectedObjs) > 0)
            	child.getDDDObject();
        }

        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }
    
    /** Indicates whether this model is disconnected from outside objects.
     */
    public boolean getDisconnected()
    {
        return disconnected;
    }
    
    /** Stores a copy of the process holding the ObjectCollection.  When
     *  we modify the model, this will be used to bring the two in agreement.
     */
    public void setOriginalProcess(Process p)
    {
        originalProcess = p;
    }
    
    public Process getOriginalProcess()
    {
    	return originalProcess;
    }
    
    /** Indicates whether this model should be disconnected from external
     *  objects.
     */
    public void setDisconnected(boolean disconnect)
    {
        // take care of our own data
        disconnected = disconnect;
        // Tell the children in vNodes to set disconnected to the same value
        VWObject tempStep;
        for (int i = vNodes.size() - 1; i >= 0; i--)
        {
        	tempStep = (VWObject) vNodes.elementAt(i);
            // DRs keep their own disconnected state; only the other nodes follow the model.
            if (tempStep != null && !(tempStep instanceof DataResource))
                tempStep.setDisconnected(disconnected);
            
        }
        // tell our process object to do the same
        process.setDisconnected(disconnected);
    }
    
    public void setIgnoreUpdates(boolean ignore)
    {
        ignoreUpdates = ignore;
    }
    
    public boolean isChanged()
    {
        boolean rc = false;
        
        // Pending deletes or new DRs count as changes even when no node reports one; otherwise the
        // first changed node ends the scan.
        if ((deletedNodes.size() > 0) || (newDRs.size() > 0))
            rc = true;
        else
        {
            Vector nodes = getAllNodes();
            int i = nodes.size() - 1;
            while (i >= 0 && !rc)
            {
                rc = (((VWObject) nodes.elementAt(i)).isChanged());
                i--;
            }
        }
        
        return rc;
    }
    
    /** Searches through the vector of links for each of the steps in <var>fromNodes</var>,
     *  and returns a vector with all DataResources at the receiving end of
     *  those links.
     */
    public Vector getTargetTablesFor(Step[] fromNodes)
    {
        NavTrace trace = new NavTrace(this, "getTargetTablesFor");
        Vector rc = new Vector();
        NetworkLink link;
        Object resource;
        Vector links;
   
        for (int i = fromNodes.length - 1; i >= 0; i--)
        {
        	links = getLinksFor(fromNodes[i], ProcessNetworkModel.RawNeedDataLinks);
        	
        	for (int j = links.size() - 1; j >= 0; j--)
        	{
        		link = (NetworkLink) links.elementAt(j);
        		resource = link.getToNode();
        		// contains compares with equals, so a table linked from several of the steps is
        		// listed once.
        		if (resource != null && resource instanceof DataResource && !rc.contains(resource))
        			rc.addElement(resource);
        	}
        }
        
        trace.write("Found " + rc.size() + " target tables connected to " + fromNodes.length + " steps.");
        
        trace.x();
        
        return rc;
    }
    
    /** Removes the links of the given shortcuts, and removes any shortcut
     *  that is left without links.
     */
    public void validateShortcuts(Step[] shortcuts)
    {
    	for (int i = shortcuts.length - 1; i >= 0; i--)
    	{
    		// Entries that are not StepShortcut are ignored. All of the shortcut's links of the
    		// first kind are removed, while links of the second kind are removed only between two
    		// shortcuts; the shortcut is removed when none of the second kind remain.
    		if (shortcuts[i] instanceof StepShortcut)
    		{
            	// Remove the links of this shortcut, then the shortcut itself
            	// if nothing links to it anymore.
            	Vector links = getLinksFor(shortcuts[i], 2);
            	for (int j = links.size() - 1; j >= 0; j--)
            		removeLink((NetworkLink)links.elementAt(j));
            	
            	links = getLinksFor(shortcuts[i], 1);
            	for (int j = links.size() - 1; j >= 0; j--)
            	{
            		NetworkLink curLink = ((NetworkLink)links.elementAt(j));
            		VWObject tempStep1 = (VWObject)curLink.getFromNode();
            		VWObject tempStep2 = (VWObject)curLink.getToNode();
            		if (curLink.getFromNode() instanceof StepShortcut &&
            			curLink.getToNode() instanceof StepShortcut)
            		{
            			removeLink(curLink);
            		}
            	}
            	
            	if (getLinksFor(shortcuts[i], 1).size() == 0)
            	{
            		removeNode(shortcuts[i]);
            	}
    		}
    	}

    }
    
    /** Replaces a node and sets the disconnected state of the new node.
     */
    public void replaceNode(Object oldObj, Object newObj)
    {
    	super.replaceNode(oldObj, newObj);
    	// Same rule as setDisconnected: DRs keep their own state.
    	if (newObj != null && !(newObj instanceof DataResource))
    		((VWObject)newObj).setDisconnected(disconnected);
    }
    
    /** Inserts a new step into the model and then goes and locates the 
     *  data links attached to the step.
     */
    public void insertStep(Step step)
    {
        int i;
        boolean isShortcut = step instanceof StepShortcut;
        
        step.setDisconnected(disconnected);
        
        // Figure out the links this node uses.
        Vector nodes = new Vector();
        Vector postNodes = new Vector();
        int postNodeCount;
        // nodes holds the existing steps plus this one, so links between them need no shortcut;
        // postNodes starts with the existing DRs, and postNodeCount marks where the DRs found for
        // this step begin.
        getStepAndDataNodes(nodes, postNodes);
        nodes.addElement(step);
        postNodeCount = postNodes.size();

        // Find links and nodes
        Vector links = new Vector();
        Vector postResources = new Vector();

        // The link vectors map to findInfoAboutStep's ctlLinks and dataLinks; data links land in
        // postResources.
        findInfoAboutStep(step, nodes, links, postNodes, postResources, 
                NeedDataLinks + NeedTaskLinks);
        
        if (isShortcut)
        {
            /*
             * Drop links between two shortcuts. A shortcut that has no
             * remaining links is not added.
             */
        	NetworkLink testLink;
            // Shortcut-to-shortcut links are dropped, and a shortcut left with no links is not
            // inserted at all.
            for (i = links.size() - 1; i >= 0; i--)
            {
            	testLink = (NetworkLink)links.elementAt(i);
            	if (testLink.getFromNode() instanceof StepShortcut &&
            		testLink.getToNode() instanceof StepShortcut)
            	{
            		links.removeElementAt(i);
            	}
            }
            if (links.size() == 0)
            	return;
        }

        // The step goes in before its links so every link end is already a model node. For a
        // shortcut, the tables and data links found above are not added.
        addNode(step);
        
        if (!isShortcut)
        {
            for (i = postNodeCount; i < postNodes.size(); i++)
            {
                addNode(postNodes.elementAt(i));
            }
        }
        
        for (i = links.size() - 1; i >= 0; i--)
            addLink((NetworkLink) links.elementAt(i));
        
        if (!isShortcut)
        	for (i = postResources.size() - 1; i >= 0; i--)
                addLink((NetworkLink) postResources.elementAt(i));
        
    }

    public VWRC save(boolean commit)
    {
        CommonTrace trace = CommonTrace.create(this, "save");
        CommonTrace.write(trace, "Saving network model to process " + process.getName());
        VWRC rc = new VWRC();
        VWRC rc2 = null;

        VWObject obj;
        Step step;
        DataResource dr;
        int i, j, index;

        Vector allNodes = getAllNodes();
        
        Vector newObjs = new Vector();
        Vector delObjs = new Vector();
        Vector chgObjs = new Vector();

        // A disconnected model saves nothing and keeps deletedNodes and newDRs as they are.
        if (disconnected)
        {
            CommonTrace.write(trace, "Doing nothing for save since we are disconnected.");
            CommonTrace.exit(trace, rc.getCode());
            return rc;
        }

        // First, remove any nodes that got deleted before making any changes
        for (index = 0, i = deletedNodes.size(); index < i; index++)
        {
            obj = (VWObject) deletedNodes.elementAt(index);
            if (obj instanceof StepShortcut)
            {
                if (((Step)obj).isChanged())
                {
                    CommonTrace.write(trace, "Trying to update shortcut so it can be removed " + ((Step)obj).getName());
                    rc2 = ((Step)obj).update(null);
                    if (rc2.hasError())
                    {
                        CommonTrace.write(trace, "Updating shortcut returned " + rc2.getCode());
                        rc.addContext(rc2);
                    }
                    else
                        delObjs.addElement(obj);
                }
            }
            else if (obj instanceof Step)
            {
                CommonTrace.write(trace, "Trying to remove step " + ((Step)obj).getName());
                DDDDIRId id = ((Step)obj).getDirID();
                // The dir ID read before remove() is put back afterwards so that adjustCollection
                // can find the step's collection entry.
                rc2 = (VWRC) ((Step)obj).remove();
                if (rc2.hasError())
                {
                    CommonTrace.write(trace, "Removeping step returned " + rc2.getCode());
                    rc.addContext(rc2);
                }
                else
                {
                    ((Step)obj).setDirID(id);
                    delObjs.addElement(obj);
                }
            }
        }
        
        // add any new dataObjects
        for (index = 0, i = newDRs.size(); index < i; index++)
        {
            dr = (DataResource) newDRs.elementAt(index);
            CommonTrace.write(trace, "Adding dataResource " + 
                    dr.getName() + " to process ");
            
            rc2 = process.addDataResource(dr);
            if (rc2.hasError())
            {
                CommonTrace.write(trace, "Adding dataResource returned " + rc2.getCode());
                rc.addContext(rc2);
            }
            else
                newObjs.addElement(dr);
        }
        
        // after adding any new DataObjects, clear the vector
        newDRs.removeAllElements();
        
        // Now, add any new steps
        VWRC runRC;
        // After this loop i still holds allNodes.size(); the two update loops below reuse i as
        // their bound, so i must not be reassigned until they finish.
        for (index = 0, i = allNodes.size(); index < i; index++)
        {
            obj = (VWObject) allNodes.elementAt(index);
            if (obj instanceof Step)
            {
                step = (Step) obj;
                if (step.isNewObject())
                {
                    step.setParentObject(process);
                    CommonTrace.write(trace, "Trying to create new step " + step.getName());
                    rc2 = step.create();
                    if (rc2.hasError())
                    {
                        CommonTrace.write(trace, "Creating new step returned " + rc2.getCode());
                        rc.addContext(rc2);
                    }
                    else
                        newObjs.addElement(step);
                }
            }
            else if (obj instanceof DataResource)
            {
                dr = (DataResource) obj;
                if (dr.isNewObject())
                {
                	CommonTrace.write(trace, "Trying to create new DR " + dr.getName());
                    rc2 = dr.update(false);
                    if (rc2.hasError())
                    {
                        CommonTrace.write(trace, "Creating new DR returned " + rc2.getCode());
                        rc.addContext(rc2);
                    }
                    else
                    {
                    	CommonTrace.write(trace, "Trying to add new DR " + dr.getName() + " to process");
                        runRC = process.addDataResource(dr);
                        if (runRC.hasError())
                        {
                            CommonTrace.write(trace, "Adding new DR to process returned " + runRC.getCode());
                            rc.addContext(runRC);
                        }
                        else
                        	newObjs.addElement(dr);
                    }
                }
            }
        }
        
        // Next, update everything
        
        for (index = 0; index < i; index++)
        {
            obj = (VWObject) allNodes.elementAt(index);
            if (obj instanceof DataResource)
            {
                dr = (DataResource) obj;
                if (dr.isChanged())
                {
                    CommonTrace.write(trace, "Trying to update DR " + dr.getName());
                    rc2 = dr.update();
                    if (rc2.hasError())
                    {
                        CommonTrace.write(trace, "Updating DR returned " + rc2.getCode());
                        rc.addContext(rc2);
                    }
                    else
                        chgObjs.addElement(dr);
                }
            }
        }
                
        // Bound i is the allNodes.size() value left by the creation loop; DRs are updated in the
        // loop above before any step is updated here.
        for (index = 0; index < i; index++)
        {
            obj = (VWObject) allNodes.elementAt(index);
            if (obj instanceof Step)
            {
                step = (Step) obj;
                if (step.isChanged())
                {
                    CommonTrace.write(trace, "Trying to update step " + step.getName());
                    rc2 = step.update(null);
                    if (rc2.hasError())
                    {
                        CommonTrace.write(trace, "Updating step returned " + rc2.getCode());
                        rc.addContext(rc2);
                    }
                    else
                        chgObjs.addElement(step);
                }
            }
        }
        
        for (index = 0, j = deletedNodes.size(); index < j; index++)
        {
            obj = (VWObject) deletedNodes.elementAt(index);
            if (obj instanceof DataResource)
            {
                CommonTrace.write(trace, "Trying to remove DR " + obj.getName() + " from process.");
                rc2 = process.removeDataResource((DataResource) obj);
                if (rc2.hasError())
                {
                    CommonTrace.write(trace, "Removing DR returned " + rc2.getCode());
                    rc.addContext(rc2);
                }
                else
                    delObjs.addElement(obj);
            }
        }
        
        // after deleting the items, clear the vector
        deletedNodes.removeAllElements();
        
        // Now save the collection information
        Vector dirIDs = new Vector();
        int z = allNodes.size();
        Vector shortcuts = new Vector();
        for (index = z - 1; index >= 0; index--)
        {
        	obj = (VWObject) allNodes.elementAt(index);
        	if (obj instanceof StepShortcut)
        	{
        		shortcuts.addElement(obj);
        		Vector temp = getLinksFor(obj);
        		if (temp.size() == 0)
        		{
        			CommonTrace.write(trace, "Adding unlinked shortcut to list "  + obj.getName());
        			// Saved as dir ID strings, the same form populateFrom reads back from
        			// getUnlinkedObjects and turns into StepShortcut nodes.
        			dirIDs.addElement(obj.getDirID().toString());
        		}
        	}
        }

        CommonTrace.write(trace, "Saving " + dirIDs.size());
        process.setUnlinkedObjects(dirIDs);
        
        // The process itself is updated only when commit is true; the unlinked list set above is
        // stored on it either way.
        if (commit)
        {
	        CommonTrace.write(trace, "Updating process");
	        rc2 = process.update();
	        if (rc2.hasError())
	        {
	            CommonTrace.write(trace, "Updating process returned " + rc2.getCode());
	            rc.addContext(rc2);
	        }
            
            
        }
        
        // Only objects whose save succeeded are in newObjs, delObjs and chgObjs, so the collection
        // follows what actually reached the process.
        if (originalProcess != null)
        {
            ObjectCollection lastCol = originalProcess.getLastRetrievedCollection();
            if (lastCol != null)
            {  
                rc2 = adjustCollection(lastCol, newObjs, delObjs, chgObjs, shortcuts, originalProcess);
                if (rc2.hasError())
                    rc.addContext(rc2);
            }
            else
                CommonTrace.write(trace, "No ObjectCollection attached to this process, so did not update it.");
        }
        else
            CommonTrace.write(trace, "No original process attached to this process, so did not update it.");
        
        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }
    
    /** Returns two vectors - a vector of Step objects contained in vNodes
     *  and a vector of DataResource objects contained in vNodes.
     */
    protected void getStepAndDataNodes(Vector stepNodes, Vector dataNodes)
    {
        Object tempObj;
        Vector content = getAllNodes();
        for (int i = content.size() - 1; i >= 0; i--)
        {
            tempObj = content.elementAt(i);
            if (tempObj instanceof Step)
                stepNodes.addElement(tempObj);
            else if (tempObj instanceof DataResource)
                dataNodes.addElement(tempObj);
        }
    }
    
    /** Finds the links for a given step.  If any control links are found, they are 
     *  added to the <var>ctlLinks</var> vector.  If the object at the other end
     *  of any found link does not exist in the steps list yet, it is added to
     *  the steps vector.  Data links go to <var>dataLinks</var>, and their
     *  tables to <var>dataList</var>.
     */
    protected VWRC findInfoAboutStep(Step step, Vector steps,
        Vector ctlLinks, Vector dataList, Vector dataLinks, int prepareLevel)
    {
        CommonTrace trace = CommonTrace.create(this, "findInfoAboutStep");

        VWRC rc = new VWRC();
        VWRC rc2;
        
        // Outgoing types 0, 1 and 2 build links from this step; incoming types 5, 6 and 7 build
        // links only to shortcuts, see addExeLinks.
        if ((prepareLevel & ProcessNetworkModel.RawNeedTaskLinks) > 0)
        {
                // success, failure and unconditional links from this step
                rc2 = addExeLinks(step, steps, ctlLinks, 0, true);
                if (rc2.hasError())
                    rc.addContext(rc2);
                
                rc2 = addExeLinks(step, steps, ctlLinks, 1, true);
                if (rc2.hasError())
                    rc.addContext(rc2);
                
                rc2 = addExeLinks(step, steps, ctlLinks, 2, true);
                if (rc2.hasError())
                    rc.addContext(rc2);
                
                // success, failure and unconditional links that start this step
                rc2 = addExeLinks(step, steps, ctlLinks, 5, false);
                if (rc2.hasError())
                    rc.addContext(rc2);
                
                rc2 = addExeLinks(step, steps, ctlLinks, 6, false);
                if (rc2.hasError())
                    rc.addContext(rc2);
                
                rc2 = addExeLinks(step, steps, ctlLinks, 7, false);
                if (rc2.hasError())
                    rc.addContext(rc2);
        }
        
        if ((prepareLevel & ProcessNetworkModel.RawNeedDataLinks) > 0)
        {
                // source tables, then target tables
                rc2 = addTables(step, dataList, dataLinks, 3);
                if (rc2.hasError())
                    rc.addContext(rc2);
                
                rc2 = addTables(step, dataList, dataLinks, 4);
                if (rc2.hasError())
                    rc.addContext(rc2);
        }
                            
        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }
    
    /** Finds the execution links of the given type for a step.  One-way links
     *  run from the step to the linked step; otherwise a reversed link is
     *  added only when the linked step is a shortcut.
     */
    protected VWRC addExeLinks(Step step, Vector steps, Vector ctlLinks, int linkType, 
        boolean isOneWay)
    {
        CommonTrace trace = CommonTrace.create(this, "addExeLinks");
        
        CommonTrace.write(trace, "Searching for links of type " + linkType + " on step " + step.getName());
    	Vector links = new Vector();
        Step linkedStep;
        Step childStep = null;
        VWObject childShortcut = null;
        
        // The return code of getLinks is returned as is; the links it did put into the vector are
        // still processed.
        VWRC rc = step.getLinks(linkType, links);
        
        NetworkLink nlink;
        int j = links.size();
        for (int i = 0; i < j; i++)
        {
            nlink = null;
            linkedStep = (Step) links.elementAt(i);
        	// A linked step missing from steps is represented by a new StepShortcut appended to
        	// the caller's vector, so later lookups in the same pass find it and no second
        	// shortcut is made.
        	childStep = (Step) findNodeFor(linkedStep.getDirID(), steps,(stepClass != null ? stepClass : (stepClass = classForName("zallatec.Step"))));
        	if (childStep == null)
        	{
        		childShortcut = new StepShortcut(linkedStep);
        		childShortcut.setParentObject(null);
        		steps.addElement(childShortcut);
        		childStep = (Step) childShortcut;
        		CommonTrace.write(trace, "Created a shortcut named " + linkedStep.getName());
        	}
        	
            if (isOneWay)
            {           
                nlink = new ExeProcessLink(process.getWarehouse(), step, childStep, linkType);
            }
            else
            {
                // Incoming links are built only when the other end is a shortcut. If it is a
                // regular step in the model, its own outgoing pass (types 0, 1 and 2) already
                // creates the same link, so building it here would duplicate it.
                if (childStep instanceof StepShortcut)
                {
                    // only add the link if the creator is a shortcut (otherwise
                    // link will be added later)
                    int newType;
                    // Incoming types map to the outgoing type of the reversed link: 5 to 0, 6 to
                    // 1, and 7 or anything else to 2. For example, an incoming type 6 from
                    // shortcut S to step T becomes link S to T of type 1.
                    if (linkType == 5)
                        newType = 0;
                    else if (linkType == 6)
                        newType = 1;
                    else
                        newType = 2;
                    nlink = new ExeProcessLink(process.getWarehouse(), childStep, step, 
                        newType);
                }
            }
            if (nlink != null)
            {
            	CommonTrace.write(trace, "Created an exe link from " + ((VWObject)nlink.getFromNode()).getName() +
            	                         " to " + ((VWObject)nlink.getToNode()).getName());
                ctlLinks.addElement(nlink);
            }
        }
        
        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }
    
    /** Finds all tables linked to step. */
    protected VWRC addTables(Step step, Vector dataList, Vector dataLinks, int linkType)
    {
        CommonTrace trace = CommonTrace.create(this, "addTables");

        CommonTrace.write(trace, "Searching for links of type " + linkType + " on step " + step.getName());

        Vector links = new Vector();
        DataResource tempDR, tempDR2;
        VWRC rc = step.getLinks(linkType, links);

        tempDR2 = null;
        
        int i, j;
        j = links.size();
        for (i = 0; i < j; i++)
        {
            tempDR = (DataResource) links.elementAt(i);

            // A DR linked from several steps becomes a single node, and the link uses the instance
            // already in dataList so every link points at the same node.
            tempDR2 = (DataResource) findNodeFor(tempDR.getDirID(), dataList, (dataResourceClass != null ? dataResourceClass : 
                        (dataResourceClass = classForName("zallatec.DataResource"))));
            if (tempDR2 == null)
            {
                tempDR2 = tempDR;
                dataList.addElement(tempDR);
            }
            else
            	tempDR = tempDR2;
                    
            // 3 is a source table, anything else a target table
            if (linkType == 3)
            {
                dataLinks.addElement(new DataProcessLink(process.getWarehouse(), tempDR, step));
                CommonTrace.write(trace, "Created an data link from " + tempDR.getName()  + " to " + step.getName());
            }
            else
            {
                dataLinks.addElement(new DataProcessLink(process.getWarehouse(), step, tempDR));
                CommonTrace.write(trace, "Created an data link from " + step.getName() + " to " + tempDR.getName());
            }
        }

        CommonTrace.exit(trace, rc.getCode());
        return rc;
    }
    
    /** Returns the VWObject of type <var>cls</var> in the vector <var>v</var> with the
     *  DDDIRID <var>id</var>.  null if no match can be found.
     */
    protected VWObject findNodeFor(DDDDIRId id, Vector v, Class cls)
    {
        VWObject rc = null, tempObject;
        
        for (int i = v.size() - 1; rc == null && i >= 0; i--)
        {
            tempObject = (VWObject) v.elementAt(i);
            // isInstance also matches subclasses, so a StepShortcut is found when searching for
            // Step. The match compares the object against the dir ID through VWObject.equals.
            // Searching runs from the end, so the last match in the vector wins; an empty vector
            // gives null.
            if (cls.isInstance(tempObject) && tempObject.equals(id))
            {
                rc = tempObject;
            }
        }
        
        return rc;
    }
    
	class LinkObserver implements Observer
	{
	    public void update(Observable o, Object arg)
	    {
	        CommonTrace trace = CommonTrace.create(this, "update");
	        
	        if ((o instanceof ProcessNetworkModel) && !ignoreUpdates)
	        {
	            ObjectChangeNotification ocn = (ObjectChangeNotification) arg;
	            
	            switch (ocn.getType())
	            {
	                case 0: // add
	                    // == compares references, so these fields match only when the notifier
	                    // passes the same literal constants; an equal string built at runtime
	                    // would not match.
	                    if (ocn.getField() == "Nodes")
	                    {
	                         Object tempObj = ocn.getValue();
	            		   	 // Only DRs that already exist go to newDRs, to be attached to the
	            		   	 // process in save; new DRs are created and attached by the allNodes
	            		   	 // pass in save instead.
	            		   	 if (tempObj != null &&
	                		     !((VWObject)tempObj).isNewObject() &&
	                			 tempObj instanceof DataResource)
	            		   	 {
	                		     newDRs.addElement(tempObj);
	                		     CommonTrace.write(trace, "Added a new DR to model: " + ((VWObject) tempObj).getName());
	                		     // If this object is in deletedNodes, we need to remove it because we
	                		     // re-added it.
	                		     tempObj =findNodeFor(((VWObject)tempObj).getDirID(), deletedNodes, (dataResourceClass != null ? dataResourceClass : 
                                    (dataResourceClass = classForName("zallatec.DataResource"))));
	                		     if (tempObj != null)
	                		         deletedNodes.removeElement(tempObj);
	            		   	 }
	                     }
	                    
	                     else if (ocn.getField() == "Links")
	                     {
	            		   	 Object tempObj = ocn.getValue();
	                         if (tempObj != null && tempObj instanceof NetworkLink)
	                             storeLinkChanges(0, (NetworkLink) tempObj);
	                     }
	                     break;
	                case 2: // remove
                    	if (ocn.getField() == "Nodes")
                    	{
                    		Object tempObj = ocn.getValue();
                            VWObject tempObj2 = (VWObject) tempObj;
                            // Nodes that were never saved are simply dropped; only existing steps
                            // and DRs are queued for removal in save.
                            if (!((VWObject)tempObj).isNewObject() && 
                            	(tempObj instanceof DataResource || tempObj instanceof Step))
                            {
	    		   		 		deletedNodes.addElement(tempObj);
                                CommonTrace.write(trace, "Deleting node from model: " + ((VWObject) tempObj).getName());
	                            if (tempObj instanceof DataResource)
	                            {
	                            	// A removed DR no longer counts as new
	                                tempObj = findNodeFor(((VWObject)tempObj).getDirID(), newDRs, (dataResourceClass != null ? dataResourceClass : 
	                                   (dataResourceClass = classForName("zallatec.DataResource"))));
	                                if (tempObj != null)
	                                {
	                                    newDRs.removeElement(tempObj);
	                                }
	                            }
            		   		 }
                    	}
            		    
	                    else if (ocn.getField() == "Links")                    
	                    {
	            		   	 Object tempObj = ocn.getValue();
	                         if (tempObj != null && tempObj instanceof NetworkLink)
	                             storeLinkChanges(2, (NetworkLink) tempObj);
	                    }
	            		    
	                    break;
	            }
	        }
	        CommonTrace.exit(trace);
	    }
	
	    /**
	     * Rebuilds the step's full list of links of the matching type, applies the single add or
	     * remove, and sends the whole list under one key in the step update. Failures go to
	     * ErrorHandler and are not returned.
	     */
	    protected void storeLinkChanges(int addRemove, NetworkLink link)
	    {
	        CommonTrace trace = CommonTrace.create(this, "storeLinkChanges");
	        if (link == null)
	            return;
	        String keyName = "dummy";
	        int linkType = 0;
	        Vector linkedNodes;
	        Hashtable changes = new Hashtable();
	        VWObject linkedObj = null, tempObj;
	        Step thisStep = null;
	        boolean found;
	        int i;
	        
	        if (link instanceof ExeProcessLink)
	        {
	            // Event 0, 1 and 2 map to the success, failure and unconditional keys; any other
	            // event leaves keyName as "dummy" and linkType 0.
	            linkType = ((ExeProcessLink)link).getEvent();
	            if (linkType == 0)
	                keyName = "successSteps";
	            else if (linkType == 1)
	                keyName = "failureSteps";
	            else if (linkType == 2)
	                keyName = "unconditionalSteps";
	            else
	                CommonTrace.write(trace, "Unknown type in storeLinkChanges = " + linkType);
	            thisStep = (Step) link.getFromNode();
	            linkedObj = (VWObject) link.getToNode();
	        }
	        else if (link instanceof DataProcessLink)
	        {
	            Object fromObj = link.getFromNode();
	            Object toObj = link.getToNode();
	            // Direction decides the key: step to DR is a target table (type 4), DR to step is
	            // a source table (type 3), matching what addTables builds.
	            if (fromObj instanceof Step)
	            {
	                linkedObj = (VWObject) toObj;
	                thisStep = (Step) fromObj;
	                keyName = "targetTables";
	                linkType = 4;
	            }
	            else
	            {
	                linkedObj = (VWObject) fromObj;
	                thisStep = (Step) toObj;
	                keyName = "sourceTables";
	                linkType = 3;
	            }
	        }
	        
	        /*
	         * Get the list of linked objects, then add or remove the link that
	         * has been intercepted.  Then put that list in a hash so it can be
	         * sent back with the step update.
	         */
	        linkedNodes = new Vector();
	        thisStep.getLinks(linkType, linkedNodes);

	        if (addRemove == 0)
	        {
	            linkedNodes.addElement(linkedObj);
	            CommonTrace.write(trace, "Updating step " + thisStep.getName() + " with key " + keyName +
	                    " adding link to " + linkedObj.getName());
	        }
	        else
	        {
	            CommonTrace.write(trace, "Updating step " + thisStep.getName() + " with key " + keyName +
	                    " removing link to " + linkedObj.getName());
	            found = linkedNodes.removeElement(linkedObj);
	            
	            // The list holds objects fetched from the step, which may be different instances
	            // from linkedObj, so a second pass matches by dir ID and removes only the first
	            // hit from the end.
	            if (!found)
	            {
	                i = linkedNodes.size() - 1;
	                while (i >= 0 && !found)
	                {
	                    tempObj = (VWObject)linkedNodes.elementAt(i);
	                    found = tempObj.equals(linkedObj.getDirID());
	                    if (found)
	                        linkedNodes.removeElementAt(i);
	                    i--;
	                }
	
	                if (!found)
	                {
	                    tempObj = linkedNodes.isEmpty() ? null : (VWObject) linkedNodes.elementAt(0);
	                    CommonTrace.write(trace, "Could not remove item " + linkedObj.getName() + " dir id " + 
	                        linkedObj.getDirID() + ". Actual item at " + linkedObj);
	                }
	            }
	        }
	
	        changes.put(keyName, linkedNodes);
	
	        VWRC rc = thisStep.update(changes);
	        if (rc.hasError())
	            ErrorHandler.handleError(null,rc);
	
	        CommonTrace.exit(trace);
	    }
	}


    /**
     * Brings the original process's ObjectCollection in line with a save: adds new steps and DRs,
     * removes deleted ones, syncs shortcuts with the model's, and refreshes renamed or re-statused
     * steps. Errors are gathered in the returned code.
     */
    public static VWRC adjustCollection(ObjectCollection coll, Vector newObjs, Vector delObjs, Vector changedObjs,
    	Vector shortcuts, Process foundProcess)
    {
        CommonTrace trace = CommonTrace.create("ProcessNetworkModel", "adjustCollection");
        ProgramProcessStep found = null;
        VWRC curRC = null;
        VWRC rc = new VWRC();
        
        VWObject obj;
        
        for (int i = newObjs.size() - 1; i >= 0; i--)
        {
             obj = (VWObject) newObjs.elementAt(i);
             CommonTrace.write(trace, "newObjs contains " + obj.getName() + " " + obj);
        }
        
        for (int i = delObjs.size() - 1; i >= 0; i--)
        {
             obj = (VWObject) delObjs.elementAt(i);
             CommonTrace.write(trace, "delObjs contains " + obj.getName() + " " + obj);
        }
        
        for (int i = shortcuts.size() - 1; i >= 0; i--)
        {
        	obj = (VWObject) shortcuts.elementAt(i);
        	CommonTrace.write(trace, "shortcuts contains " + obj.getName() + " " + obj);
        }
        

		// Now we need to go through the other collections and update the collection also.
		// All DataResources were saved already.
		
		// Add steps that did not exist before
		int objCount = newObjs.size();
		for (int i = 0; i < objCount; i++)
		{
		    obj = (VWObject) newObjs.elementAt(i);
		    if (obj instanceof Step)
		    {
				found = (ProgramProcessStep) VWObject.searchFor(obj, (programProcessStepClass != null ? programProcessStepClass : (programProcessStepClass = classForName("zallatec.ProgramProcessStep"))), coll);
				if (found == null)
				{
                    // The collection entry gets its own Step built from the DDD object and
                    // program, not the model's instance.
                    Step newObj = new Step(((Step)obj).getWarehouse(), (DDDBusinessView)((Step)obj).getDDDObject(), ((Step)obj).getProgram());
                    newObj.prepareStepForDisplay((Process)((Step)obj).getParentObject());
					coll.add(new ProgramProcessStep(newObj, foundProcess));
					CommonTrace.write(trace, "Placed a new step in the collection: " + newObj.getName());
				}
		    }
		    else if (obj instanceof DataResource)
		    {
		    	DataResource curDataRes = (DataResource)obj;
				TableProcessStep foundDR = (TableProcessStep) VWObject.searchFor(curDataRes, (tableProcessStepClass != null ? tableProcessStepClass : (tableProcessStepClass = classForName("zallatec.TableProcessStep"))), coll);
				if (foundDR == null)
				{
					// A null result, with the error placed in rc, means the DR is left out of the
					// collection.
					curDataRes = DataResource.createSubClassfromDR(curDataRes.getWarehouse(), (DDDDataResource)curDataRes.getDDDObject(), rc);
					if (curDataRes != null)
					{
						coll.add(new TableProcessStep(curDataRes, foundProcess));
						CommonTrace.write(trace, "Placed a new Dr in the collection: " + curDataRes.getName());
					}
				}
		    }
		}

		// Remove steps that were deleted
		objCount = delObjs.size();
		for (int i = 0; i < objCount; i++)
		{
			obj = (VWObject) delObjs.elementAt(i);
			if (obj instanceof Step)
			{
				found = (ProgramProcessStep) VWObject.searchFor(obj, (programProcessStepClass != null ? programProcessStepClass : (programProcessStepClass = classForName("zallatec.ProgramProcessStep"))), coll);
				if (found != null)
				{
					coll.remove(found);
					CommonTrace.write(trace, "Removed step from the collection: " + found.getName());
                    
                    // Make sure the removed step is not found again later.
                    ((Step)obj).setDirID((DDDDIRId)null);
            	}
		    }
		    else if (obj instanceof DataResource)
		    {
		    	TableProcessStep foundDR = (TableProcessStep) VWObject.searchFor((DataResource)obj, (tableProcessStepClass != null ? tableProcessStepClass : (tableProcessStepClass = classForName("zallatec.TableProcessStep"))), coll);
				if (foundDR != null)
				{
					coll.remove(foundDR);
					CommonTrace.write(trace, "Removed DR from the collection: " + foundDR.getName());
				}
			}
		}

		// Remove shortcuts from the collection that are no longer in the model
		coll.size();
		// Walks backwards so that removing an entry does not shift the entries still to be
		// visited.
		for (int i = coll.size() - 1; i >= 0; i--)
		{
			obj = (VWObject) coll.elementAt(i);
			if (obj instanceof ProgramProcessStep)
			{
				if (((ProgramProcessStep) obj).isShortcut())
			    {
					if (VWObject.searchFor(obj, (stepShortcutClass != null ? stepShortcutClass : (stepShortcutClass = classForName("zallatec.StepShortcut"))), shortcuts) == null)
					{
						coll.remove(obj);
						CommonTrace.write(trace, "Removed shortcut from the collection: " + obj.getName());
			    	}
			    }
			}
		}


		// Add any shortcuts not yet in the collection, replacing entries for
		// them that are not shortcuts.
		objCount = shortcuts.size();
		for (int i = 0; i < objCount; i++)
		{
			obj = (StepShortcut) shortcuts.elementAt(i);
			found = (ProgramProcessStep) VWObject.searchFor(obj, (programProcessStepClass != null ? programProcessStepClass : (programProcessStepClass = classForName("zallatec.ProgramProcessStep"))), coll);
			
			// A regular entry with the same identity as a model shortcut is replaced by a shortcut
			// entry.
			if (found == null || !found.isShortcut())
			{
				if (found != null && !found.isShortcut())
				{
					coll.remove(found);
				}
				
				StepShortcut dpo = StepShortcut.createFromDirID(((StepShortcut)obj).getWarehouse(), obj.getDirID(), rc);
				
				if (dpo != null)
				{
					curRC = dpo.prepareStepForDisplay(foundProcess);
					if (curRC.hasError())
					    rc.addContext(curRC);
				
					coll.add(new ProgramProcessStep(dpo, foundProcess));
					CommonTrace.write(trace, "Added shortcut to the collection: " + dpo.getName());
				}
			}
		}
		
		// update steps that had properties changed
		objCount = changedObjs.size();
		for (int i = 0; i < objCount; i++)
		{
			obj = (VWObject) changedObjs.elementAt(i);
			if (obj instanceof Step)
			{
				found = (ProgramProcessStep) VWObject.searchFor(obj, (programProcessStepClass != null ? programProcessStepClass : (programProcessStepClass = classForName("zallatec.ProgramProcessStep"))), coll);
				if (found != null)
				{
					Step oldStep = found.getStep();
					// The step is refreshed and its entry notified only when the name or the
					// status differs; other changes leave the entry as it is.
					if (!oldStep.getName().equals(((Step)obj).getName()) || 
						oldStep.getStatus() != ((Step)obj).getStatus())
					{
						CommonTrace.write(trace, "Refreshing details for step: " + oldStep.getName());
						curRC = oldStep.refreshDetails();
						if (curRC.hasError())
							rc.addContext(curRC);
						else
							found.update(null, "UPDATE");
					}
				}
		    }
		    else if (obj instanceof DataResource)
		    {
		    	CommonTrace.write(trace, "Error - DR in updated list, but code not written");
		    }
		}
		
		CommonTrace.exit(trace, rc.getCode());
		return rc;

    }

    /** Given the name of a class, returns that class or throws an error.
     */
    static Class classForName(String name)
    {
        Class cls;
        try
        {
            // The checked exception becomes an Error, so the inline lazy lookups of the cached
            // Class fields need no try block; a missing class fails at once.
            cls = Class.forName(name);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
        return cls;
    }

}
