package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import repl.DPDefRepSource;

/**
 * <code>DRDATableActions</code> provides the replication definition actions for a DRDA table
 */
public class DRDATableActions implements NavActionFactory
{

  /**
   * <code>makeActions</code> creates a replication definition action
   * with its two sub actions
   *
   * @param dropActionOn an <code>int</code> value
   * @return a <code>NavAction[]</code> value
   */
  public NavAction[] makeActions(int dropActionOn)
  {
    // The argument is ignored. One parent action holds two DPDefRepSource sub actions that differ
    // only in their boolean flag.
    NavAction defRepAction = new NavAction(NavStringPool.get(315));
    defRepAction.add(new DPDefRepSource(NavStringPool.get(317), true));
    defRepAction.add(new DPDefRepSource(NavStringPool.get(318), false));

    NavAction actions[] = {defRepAction};

    return actions;
  }

}
