package explain;

import common.CommonContainer;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavTrace;

/**
 * This class represents the MenuItem used to deselectAll Objects in a
 * CommonContainer.
 */
public class VEDeselectAllMenuItem extends VEMenuItem {
    private VEStatementView parent;
    private CommonContainer cnr;

    public VEDeselectAllMenuItem(VEStatementView parent, CommonContainer cnr) {
        super(MenuStringPool.get(96));
        NavTrace vt = new NavTrace(this, "VEDeselectAllMenuItem");

        setMnemonic(MenuStringPool.getMnemonicCode(96));

        this.parent = parent;
        this.cnr = cnr;

        // The parent is registered as the listener for this item. The actual work is done in
        // execute().
        this.addActionListener(parent);

        vt.x();
    }

    /**
     * MenuItem has been selected so perform the action.
     */
    public boolean execute() {
        NavTrace vt = new NavTrace(this, "execute");

        // This builds an event whose source is the container itself, with id 0, and passes the
        // command text unchanged.
        cnr.actionPerformed(new ActionEvent(cnr, ActionEvent.ACTION_PERFORMED, "DESELCT_ALL", 0));

        vt.x();

        return true;
    }

    /**
     * Override of finalize() method in Object class.
     */
    public synchronized void finalize() {
        NavTrace vt = new NavTrace(this, "finalize");

        // References are dropped so that this item does not keep the view or the container
        // reachable.
        cnr = null;
        parent = null;

        try {
            super.finalize();
        } catch (Throwable t) {
        }

        vt.x();
    }

}
