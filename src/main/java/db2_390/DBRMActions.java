/*
 * Builds the action list for a DBRM node: Explain, a plain NavAction and ShowRelated when the
 * native libraries load, or only ShowRelated otherwise.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

public class DBRMActions implements NavActionFactory, D390StringPoolValues
{
  public NavAction[] makeActions(int objectType)
  {
    boolean veldSuccess = false;

    // Loading is tried only outside an applet; inside one, veldSuccess stays false.
    if (CCEnvironment.getApplet() == null)
    {
      try
      {
        System.loadLibrary("cc390ve");
        System.loadLibrary("vev6");
        veldSuccess = true; // native libraries loaded
      }
      catch (Throwable e)
      {
        veldSuccess = false; // native libraries did not load
      }
    }

    if (veldSuccess)
    {
      NavAction[] actions = new NavAction[3];
      actions[0] = new Explain(D390StringPool.get(154));
      actions[1] = new NavAction();
      actions[2] = new ShowRelated(D390StringPool.get(192));
      // ShowRelated is the default action in both branches.
      actions[2].setDefault(true);
      return actions;
    }
    else
    {
      NavAction[] actions = new NavAction[1];
      actions[0] = new ShowRelated(D390StringPool.get(192));
      actions[0].setDefault(true);
      return actions;
    }
  }
}
