/*
 * Builds the two-entry menu for a subsystem node: a navigator-frame action bound to the stored
 * subsystem, and a global submenu holding the custom-tree delete and open actions.
 */
package db2_390;

import calbefen.NavigatorFrameAction;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NvStringPool;
import navigator.ObjectCollection;

public class SubsystemAbstractActions implements NavActionFactory
{

        ObjectCollection currentSubsystem;
        /**
         * Must be called before makeActions, which otherwise passes null to the frame action.
         */
        public void SetSubsystem(ObjectCollection theSubsystem) {
        currentSubsystem = theSubsystem ;
        }
        public NavAction[] makeActions(int objectType)
        {
        NavAction[] actions = new NavAction[2];

	actions[0] = new NavigatorFrameAction(MenuStringPool.get(137),currentSubsystem);

        NavAction globalActions = new NavAction(NvStringPool.get(61));
	actions[1] = globalActions;
    	globalActions.add(new DeleteCustomTree(NvStringPool.get(63)));
    globalActions.add(new OpenCustomTree(NvStringPool.get(62)));
    	
        return actions;
    }
   

}
