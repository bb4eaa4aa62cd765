/*
 * Menu item that asks its statement view to refresh. Its label, accelerator and mnemonic all come
 * from menu string 31, and the view is registered as its action listener. execute calls
 * refreshView and always returns true.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.MenuStringPool;
import navigator.NavTrace;

public class VERefreshMenuItem extends VEMenuItem
{
  private VEStatementView parent;

  public VERefreshMenuItem(VEStatementView parent)
  {
    super(MenuStringPool.get(31),
          MenuStringPool.getAcceleratorCode(31),
          MenuStringPool.getAcceleratorModifierCode(31));
    CommonTrace tdNode = new NavTrace(this,"VERefreshMenuItem");

    setMnemonic(MenuStringPool.getMnemonicCode(31));
    this.parent = parent;
    addActionListener(parent);

    tdNode.x();
  }

  public boolean
  execute()
  {
    CommonTrace tdNode = new NavTrace(this,"execute");

    parent.refreshView();

    tdNode.x();
    return true;
  }

  public synchronized void
  finalize()
  {
    CommonTrace tdNode = new NavTrace(this, "finalize");
    parent = null;
    try
    {
      super.finalize();
    }catch( Throwable t) {}
    tdNode.x();
  }

}
