package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 *
 * These are the actions that display in the Navigator for an Abstract Agent Site node.
 */
public class AgentSiteAbstractActions implements NavActionFactory, DVWStringPoolValues
{

  /**
   * Return an array of all actions that can be taken for an Abstract Agent Site node.
   */
  public NavAction[] makeActions(int context)
  {
    // Two entries: the create action, then an empty NavAction used as a separator.
    NavAction[] ans = new NavAction[2];
    ans[0] = new CreateAgentSite(DVWStringPool.get(84));
    ans[1] = new NavAction(); // separator
    return ans;
  }
}
