/*
 * Builds the Find entry of a statement view's menu, taking its label, mnemonic and accelerator
 * from entry 29 of the menu string pool, and runs a FindAction bound to the view and the container
 * when the entry is chosen.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.FindAction;

import javax.swing.KeyStroke;

import navigator.MenuStringPool;
import navigator.NavTrace;

/**
 * The find menu item of a statement view; the search itself is done by a FindAction on the
 * container.
 */
public class VEFindMenuItem extends VEMenuItem
{
    public VEFindMenuItem(VEStatementView view, CommonContainer container)
    {
        super(MenuStringPool.get(29));
        CommonTrace trace = new NavTrace(this, "VEFindMenuItem");
        setMnemonic(MenuStringPool.getMnemonicCode(29));
        setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(29),
                                              MenuStringPool.getAcceleratorModifierCode(29)));
        // The FindAction is the only listener added here, so the search runs through it and
        // execute has nothing left to do.
        addActionListener(new FindAction(view, container));
        trace.x();
    }

    /**
     * Always returns true; the work is done by the action listener.
     */
    public boolean execute()
    {
        return true;
    }
}
