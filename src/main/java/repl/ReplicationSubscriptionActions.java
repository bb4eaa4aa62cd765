package repl;

import navigator.NavAction;

/**
 * Create the actions for a Replication Subscription
 */

public  class ReplicationSubscriptionActions implements navigator.NavActionFactory
{
    /**
     * finalize - clean up before being garbage collected
     */
    public void finalize() 
    {
        try  { super.finalize(); } catch (Throwable e) { } 
    }

    /** Creates the set of actions for the various nodes 
    *
    * @param requestor - unique identifier of the caller.  
    * @return Array of NavAction objects.
    */
    public NavAction[] makeActions(int requestor)
    {
        // Four actions for a single subscription; the requestor value is not used.
        NavAction[] actions = new NavAction[4];
    
        actions[0] = new repl.DPChgRepSub (ReplStringPool.get(11));
        // Only the change action, the first one, is flagged as default.
        actions[0].setDefault(true);
        actions[1] = new repl.DPCloneRepSub (ReplStringPool.get(14));
        actions[2] = new repl.DPActivateRepSub (ReplStringPool.get(161));                
        actions[3] = new repl.DPRmvRepSub (ReplStringPool.get(54));
        
        return actions;
    }
}
