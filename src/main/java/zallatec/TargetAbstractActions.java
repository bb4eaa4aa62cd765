package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * TargetAbstractActions builds the actions for a target node
 */
public class TargetAbstractActions
implements NavActionFactory, DVWStringPoolValues
{

  /**
   * One incoming step yields only the properties action; any other count yields three actions,
   * with a plain NavAction between properties and locate.
   */
  public NavAction[] makeActions(int nodeNumIncomming)
  {
    NavAction [] actionArray = null;
    
    Table table = null;
    
    if(nodeNumIncomming == 1)
    {
      actionArray = new NavAction[1];
      // populate with the actions for the case when the target has one
      // incomming step 
      actionArray[0] = new TargetPropertiesAction(DVWStringPool.get(84));   
    }
    else
    {
      actionArray = new NavAction[3];
      //array of 3
      actionArray[0] = new TargetPropertiesAction(DVWStringPool.get(84));   
      actionArray[1] = new NavAction();
      actionArray[2] = new LocateVW(DVWStringPool.get(81));
    }

    return actionArray;
  }
}
