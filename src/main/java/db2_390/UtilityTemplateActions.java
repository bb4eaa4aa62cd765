/*
 * Builds a fixed eight-entry menu for a utility template, covering show statements, create-like,
 * delete, properties and show related, with unnamed entries between groups. The type flag is not
 * read.
 */
package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

/**
 * This class assigns the menu to utility templates
 */
public class UtilityTemplateActions implements NavActionFactory {

  public NavAction [] makeActions(int iType_i) {
    NavAction [] anaRet ;

    anaRet = new NavAction[8];
    anaRet[0] = new ShowStmts(D390StringPool.get(13));
    anaRet[1] = new NavAction();
    anaRet[2] = new UtilTemplateCreateLike(D390StringPool.get(134));
    anaRet[3] = new DeleteUtilityObj(D390StringPool.get(136));
    anaRet[4] = new NavAction();
    anaRet[5] = new UtilTemplateProperties(D390StringPool.get(161));
    anaRet[6] = new NavAction();
    anaRet[7] = new ShowRelated(D390StringPool.get(192));

    // Properties is made the default by position, so index 5 must follow it if entries move.
    anaRet[5].setDefault(true);
    return anaRet;
  }
}
