package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

/** Action factory for a group of columns in the navigator. **/
public class ColumnActions implements NavActionFactory, DVWStringPoolValues {
    /** Returns all actions for a column group.
    * @param type indicates the type of group.
    * @return null; no actions are provided for columns.
    */
    public NavAction[] makeActions(int type) {
        // No column actions exist, so callers must accept a null array.
        return null; 
    }
}
