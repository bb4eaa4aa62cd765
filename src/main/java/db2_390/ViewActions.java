/*
 * Builds a fixed action list for a view: alter as the default, then drop, display privileges,
 * sample contents and show related, with plain NavAction entries between groups. The type argument
 * does not change the result.
 */
package db2_390;

import common.Drop;
import common.SampleContents;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

public class ViewActions
   implements NavActionFactory,
                     D390StringPoolValues
   {
   public NavAction[] makeActions(int type)
      {
      NavAction actions[] =
         {
           new AlterView           (D390StringPool.get(122)),
           new Drop                (NavStringPool.get(3)),
           new NavAction(),
           new DisplayPrivileges   (D390StringPool.get(160)),
           new NavAction(),
           new SampleContents      (D390StringPool.get(187), "tvwcn01"),
           new NavAction(),
           new ShowRelated         (D390StringPool.get(192))
         };
      // Alter view, at index 0, is marked as the default action.
      actions[0].setDefault(true);
      return actions;
      }
   }
