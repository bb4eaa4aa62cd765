package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

    /**
     * Actions to be performed on the abstract Buffer Pool Container.class
     */
    public class BufferpoolAbstractActions implements NavActionFactory {
        
        
        public BufferpoolAbstractActions() {
        }
        
        
            /**
             * Return an array of NavActions.
             */
        public NavAction[] makeActions(int type) {
            // The type argument is ignored. The container offers only the create action.
            NavAction actions[] = new NavAction[1];
            actions[0] = new CreateBufferpool( NavStringPool.get(248) );
            return actions;
        }
        
    }
