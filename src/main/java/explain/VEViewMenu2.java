/*
 * The View menu of a statement list. Sorting and column customizing act on the shared container.
 * The filter item calls the view's showFilterDialog. A refresh item follows a separator. Each item
 * receives the view it acts on.
 */
package explain;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;

import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * View menu of a statement list: sort, filter and columns of the list, and refresh.
 */
public class VEViewMenu2 extends CommonMenu
{
   public VEViewMenu2(CommonContainer container, final VEStatementView view)
   {
      super(MenuStringPool.get(39));
      CommonTrace trace = new NavTrace(this, "VEViewMenu2");
      setMnemonic(MenuStringPool.getMnemonicCode(39));
      add(new VESortMenuItem(view, container));
      // An anonymous item whose execute opens the filter dialog of the view and always reports
      // success.
      VEMenuItem filter = new VEMenuItem(NavStringPool.get(258))
      {
         boolean execute()
         {
            view.showFilterDialog();
            return true;
         }
      };
      filter.setMnemonic(NavStringPool.getMnemonicCode(258));
      // The view is registered as the listener, so a click on this item reaches the view.
      filter.addActionListener(view);
      add(filter);
      add(new VECustomizeColumnsMenuItem(view, container));
      addSeparator();
      add(new VERefreshMenuItem(view));
      trace.x();
   }
}
