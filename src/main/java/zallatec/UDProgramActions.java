/*
 * Builds the navigator action list for a single program: Remove, a NavAction with no label, then a
 * UDPFuncProperties action flagged as default, copied from the Vector into an array in insertion
 * order. The flags argument is not read.
 */
package zallatec;

import common.ObjectAction;
import common.Remove;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;

public class UDProgramActions implements NavActionFactory,
                                         DVWStringPoolValues
{
  public NavAction[] makeActions(int flags)
  {
    Vector actionV  = new Vector();

    actionV.addElement(new Remove(DVWStringPool.get(98)));
    actionV.addElement(new NavAction());
    ObjectAction defaultAction = new UDPFuncProperties(
        DVWStringPool.get(101));
    defaultAction.setDefault(true);
    actionV.addElement(defaultAction);
    int size = actionV.size();
    NavAction[] actions = new NavAction[size];
    for(int i = 0; i < size; i++)
      actions[i] = (NavAction)actionV.elementAt(i);
    return actions;
  }
}
