/*
 * Supplies the context-menu actions for a leaf dbspace: makeActions returns a single DRDAUpdtStat
 * labelled from the string pool, whatever int is passed.
 */
package welrinex;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;

public class DRDATabspcAction implements NavActionFactory,
DRDANavStringPoolValues {

    NavAction lineBreak;

    public DRDATabspcAction() {
        super();
        lineBreak = new NavAction();
    }

    public NavAction[] makeActions(int i)
    {
        NavAction[] navAction = new NavAction[1];
        navAction[0] = new DRDAUpdtStat(DRDANavStringPool.get(38));
        return navAction;
    }

}
