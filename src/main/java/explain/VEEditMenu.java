/*
 * Builds an edit menu bound to one statement view: find and find-next items, a separator, then
 * select-all and deselect-all items, each given the same view and container.
 */
package explain;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *  Edit menu with find and select actions for a statement view
 */
public class VEEditMenu extends CommonMenu
{
   /*
    *  VEEditMenu constructor
    */
   public VEEditMenu(CommonContainer container, VEStatementView statementView)
   {
      // The menu title and mnemonic both come from string pool entry 1200.
      super(NavStringPool.get(1200));
      CommonTrace trace = new NavTrace(this, "VEEditMenu");
      setMnemonic(NavStringPool.getMnemonicCode(1200));

      // add menu items
      add(new VEFindMenuItem(statementView, container));
      add(new VEFindNextMenuItem(statementView, container));
      addSeparator();

      // select/deselect all
      add(new VESelectAllMenuItem(statementView, container));
      add(new VEDeselectAllMenuItem(statementView, container));
      trace.x();
   }

   /**
    * VEEditMenu finalize method
    */
   public synchronized void finalize()
   {
      CommonTrace trace = new NavTrace(this, "finalize");
      // Errors from the superclass finalizer are swallowed, so the exit trace still runs.
      try
      {
         super.finalize();
      }
      catch (Throwable error)
      {
      }
      trace.x();
   }
}
