/*
 * Builds the navigator action list for a program group: a UDPFuncCreate action, Remove, a
 * NavAction with no label, then a UDPPGProperties action flagged as default. The Vector is copied
 * into an array in that same order, and the flags argument is not read.
 */
package zallatec;

import common.ObjectAction;
import common.Remove;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;

public class UDPProgramGroupActions implements NavActionFactory,
                                        DVWStringPoolValues
{
  public NavAction[] makeActions(int flags)
  {
    Vector actionV  = new Vector();
    actionV.addElement(new UDPFuncCreate(
      DVWStringPool.get(83)));
    actionV.addElement(new Remove(DVWStringPool.get(98)));
    actionV.addElement(new NavAction());
    ObjectAction defaultAction = new UDPPGProperties(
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
