package repl;

import navigator.NavAction;

/**
 * Create the actions for the Replication Subscription folder
 */

public  class ReplicationSubscriptionAbstractActions implements navigator.NavActionFactory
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
        // The folder menu offers two actions: define a subscription and run an SQL file. The
        // requestor value is not used.
        NavAction[] actions = new NavAction[2];
    
        actions[0] = new repl.DPDefRepSub (ReplStringPool.get(12));
        actions[1] = new repl.DPRunSQLFile (ReplStringPool.get (61));
        
        return actions;
    }
}
