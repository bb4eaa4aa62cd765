/*
 * Builds a fixed ten-entry menu for a utility procedure, with unnamed entries between groups of
 * run, show, create-like/delete, properties and show-related actions. The type flag is ignored.
 */
package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

/**
 * This class assigns the menu to utility procedures
 */
public class UtilityProcedureActions implements NavActionFactory{

  public NavAction [] makeActions(int iType_i) {
    NavAction [] anaRet = new NavAction[10];
    anaRet[0] = new RunUtilityProcedure(D390StringPool.get(185));
    anaRet[1] = new NavAction();
    anaRet[2] = new ShowStmts(D390StringPool.get(13));
    anaRet[3] = new NavAction();
    anaRet[4] = new UtilProcCreateLike(D390StringPool.get(134));
    anaRet[5] = new DeleteUtilityObj(D390StringPool.get(136));
    anaRet[6] = new NavAction();
    anaRet[7] = new UtilProcProperties(D390StringPool.get(161));
    anaRet[8] = new NavAction();
    anaRet[9] = new ShowRelated(D390StringPool.get(192));

    // The default is picked by position, so reordering the array above requires updating index 7
    // to keep Properties as the default.
    anaRet[7].setDefault(true);
    return anaRet;
  }
}
