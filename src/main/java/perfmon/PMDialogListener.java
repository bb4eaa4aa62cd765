package perfmon;

import java.util.Vector;

/**
 *  Implemented by the code that instantiates and calls the PMDialog subclasses.
 */
public interface PMDialogListener {

    // Called upon ok button press of PMDialog
    public void setSelectedItems(PMDialog dialog, Vector selectedItems);

}
