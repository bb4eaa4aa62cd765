/*
 * Builds the two navigator actions for a package: showing explainable statements, marked as the
 * default, and showing explained history, each with a label and mnemonic from the string pool.
 */
package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class PackageActions implements NavActionFactory {

  public NavAction[] makeActions(int position) {
    NavAction[] allActions = new NavAction[2];
    allActions[0] = new ShowExplainableStmts(NavStringPool.get(966));
    allActions[0].setMnemonic(NavStringPool.getMnemonicCode(966));
    allActions[0].setDefault(true);
    allActions[1] = new ShowExplainedHistory(NavStringPool.get(277));
    allActions[1].setMnemonic(NavStringPool.getMnemonicCode(277));
    return allActions;
  }

}
