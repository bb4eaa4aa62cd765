/*
 * Builds the Find next entry of a statement view's menu from entry 30 of the menu string pool. The
 * view is registered as the click listener, and execute, when called, asks the stored container
 * for its next matching string.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;

import javax.swing.KeyStroke;

import navigator.MenuStringPool;
import navigator.NavTrace;

/**
 * The find next menu item of a statement view: it finds the next row with the text of the last
 * find in the container.
 */
public class VEFindNextMenuItem extends VEMenuItem
{
    private CommonContainer cnr;

    public VEFindNextMenuItem(VEStatementView view, CommonContainer cnr)
    {
        super(MenuStringPool.get(30));
        CommonTrace trace = new NavTrace(this, "VEFindNextMenuItem");
        setMnemonic(MenuStringPool.getMnemonicCode(30));
        setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(30),
                                              MenuStringPool.getAcceleratorModifierCode(30)));
        // cnr is kept because the search happens later in execute, not in the constructor.
        this.cnr = cnr;
        // Unlike the Find item, the click goes to the view's own actionPerformed rather than to an
        // action bound to this item.
        addActionListener(view);
        trace.x();
    }

    public boolean execute()
    {
        CommonTrace trace = new NavTrace(this, "execute");
        cnr.findNextString();
        trace.x();
        return true;
    }
}
