/*
 * The View menu of the access plan graph, holding only the settings item for the given plan. Its
 * label and mnemonic come from the navigator menu string pool.
 */
package explain;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.MenuStringPool;
import navigator.NavTrace;

/**
 * View menu of the access plan graph: the settings of the graph.
 */
public class VEViewMenu extends CommonMenu
{
   public VEViewMenu(VEAccessPlan plan)
   {
      super(MenuStringPool.get(39));
      CommonTrace trace = new NavTrace(this, "VEViewMenu");
      setMnemonic(MenuStringPool.getMnemonicCode(39));
      add(new VESettingsMenuItem(plan));
      trace.x();
   }
}
