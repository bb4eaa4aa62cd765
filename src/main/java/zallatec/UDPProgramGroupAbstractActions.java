package zallatec;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * UDPProgramGroupAbstractActions is a NavActionFactory class that manages the
 * actions associated with the UDPProgramGroup class.
 * @see UDPProgramGroup
 */
public class UDPProgramGroupAbstractActions implements NavActionFactory, DVWStringPoolValues {

    /**
     * The type argument is ignored; the result is always a single action, the group create action.
     */
    public NavAction[] makeActions(int type){

	Vector actionV = new Vector();
	actionV.addElement(new UDPPGCreate(DVWStringPool.get(33)));

	int sz = actionV.size();
	NavAction[] actions = new NavAction[sz];

	for ( int i=0;i<sz;i++ ) {
	    actions[i] = (NavAction)(actionV.elementAt(i));
	}

	return(actions);
    }
}
