/*
 * A menu item that selects every entry in a CommonContainer by sending it a SELECT_ALL action
 * event directly. The statement view passed in is registered as the item's action listener, and
 * execute always reports success.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavTrace;

//--------------------------------------------------------------------------
public class VESelectAllMenuItem extends VEMenuItem
{
    private CommonContainer cnr;

    public VESelectAllMenuItem(VEStatementView parent, CommonContainer cnr)
    {
        // Label and mnemonic both come from menu string 95.
        super(MenuStringPool.get(95));
        CommonTrace trace = new NavTrace(this,"VESelectAllMenuItem");
        setMnemonic(MenuStringPool.getMnemonicCode(95));
        this.cnr = cnr;
        addActionListener(parent);
        trace.x();
    }

    public boolean execute()
    {
        CommonTrace trace = new NavTrace(this,"execute");
        // The event's source is the container itself, with command "SELECT_ALL" and no modifiers.
        cnr.actionPerformed(new ActionEvent(cnr, ActionEvent.ACTION_PERFORMED, "SELECT_ALL", 0));
        trace.x();
        return true;
    }

    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this,"finalize");
        cnr = null;
        try {
            super.finalize();
        } catch (Throwable e) { }
        trace.x();
    }
}
