/*
 * Menu item labelled from NavStringPool entry 257. The constructor wires the view and container
 * into a SortAction listener, so execute has nothing to do but report success.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.SortAction;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The sort menu item.
 * The sort itself is done by a SortAction on the given container.
 */
public class VESortMenuItem
        extends VEMenuItem
{
    /**
     * The item keeps no reference to the view or the container; only the SortAction holds them,
     * which is why finalize has nothing to clear.
     */
    public VESortMenuItem(
            VEStatementView view
           ,CommonContainer container
    ) {
        super(NavStringPool.get(257));

        CommonTrace trace = new NavTrace(this, "VESortMenuItem");

        setMnemonic(NavStringPool.getMnemonicCode(257));
        addActionListener(
                new SortAction(
                        view
                       ,container
                )
        );

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this, "execute");

        trace.x();

        return true;
    }



    public synchronized void finalize()
    {
        CommonTrace trace = new NavTrace(this, "finalize");

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}
