package zallatec;

import common.ImageRepository;

import elmeria.VWRC;

import eltevo.DDDBusinessView;
import eltevo.DDDDIRId;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavFilterCriteria;

/**
 * Shortcut to a step that reuses the step's business view; its popup menu offers delete, schedule
 * and locate actions, but no properties action.
 */
public class StepShortcut extends Step
{
    private static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];
    
    private static ImageIcon[] icons = new ImageIcon[3];
    
    static 
    {
        // Only the third icon slot is filled; the first two stay null, and getDefaultIcons returns
        // this same shared array.
        icons[0] = null;
        icons[1] = null;
        icons[2] = ImageRepository.getScaledIcon(284); 		
    }
    
    
    public StepShortcut(Warehouse warehouse, String stepName)
    {
        super(warehouse, stepName);
    }
    
    public StepShortcut(Warehouse warehouse, DDDBusinessView businessView)
    {
        super(warehouse, businessView);
    }       

    public StepShortcut(Step step)
    {
        // The step's DDD object must be a DDDBusinessView, or this cast throws ClassCastException.
        super(step.getWarehouse(), (DDDBusinessView)step.getDDDObject());
       
    }
    
    public ImageIcon[] getDefaultIcons()
    {
        return icons;
    }
    

    /* Method Name : getPopupActions
       Argument List:
         Arguments: None.
         Description:   Generates a list of actions that the user can execute from the
                        navigator window. 
         Return Code: None
    */
    public synchronized NavAction[] getPopupActions()
    {
        NavAction[] actionList = null; 
        // When custom flag 0x10 is set, do not provide
        // any popup item on right click. 
        if( (custom & 0x10 ) == 0)
        {
            actionList = new NavAction[5];
            actionList[0] = new ModelerDeleteObj(DVWStringPool.get(99));
            // Bare NavAction entries sit at slots 1 and 3 between the real actions; keep this
            // five-slot order when adding items.
            actionList[1] = new NavAction(); 
            actionList[2] = new ScheduleNotebook(DVWStringPool.get(107), 1, scope);
            actionList[3] = new NavAction();
            actionList[4] = new LocateStepAction(DVWStringPool.get(100));
        }
        else // Flag set: give no popup items
        {
            // An empty array rather than null, so callers can always loop over the result.
            actionList = new NavAction[0];
        }
        return actionList;       
    }

   
    /**
     * Returns null when the business view for targetID cannot be retrieved, so callers must check
     * for null.
     */
    public static StepShortcut createFromDirID (Warehouse warehouse, DDDDIRId targetID, VWRC rc)
    {
        StepShortcut newShortcut = null;
        DDDBusinessView boView = new DDDBusinessView();
        rc = boView.retrieveId(targetID);
        if(rc.hasError() == false)
        {
            newShortcut = new StepShortcut(warehouse, boView);
        }
        return newShortcut;
    }
    
    /**
     * Builds a full Step from the same business view and program. A prepare failure is only added
     * to rc as context; the step is returned either way. The parent object must be a Process, or
     * the cast fails.
     */
    public Step createParentStep(VWRC rc)
    {
        // use the program information of the view too for the step
        Step parentStep = new Step(getWarehouse(), (DDDBusinessView)getDDDObject(), getProgram());
        VWRC prepareRC = parentStep.prepareStepForDisplay((Process)getParentObject());
        if (prepareRC.hasError())
            rc.addContext(prepareRC);
        return parentStep;
    }
    
}
