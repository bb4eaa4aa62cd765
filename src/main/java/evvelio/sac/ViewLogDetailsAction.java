/*
 * Menu action that, when triggered, opens a LogDetailsDialog for the log it was built with. The
 * log is also handed to NavAction along with the menu label.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * View the log properties.
 *
 */

public class ViewLogDetailsAction extends NavAction {

    Log log;

    public ViewLogDetailsAction(Log log) {

        super(MenuStringPool.get(110), log);

        this.log = log;

    }

    /**
  * Opens the log details dialog.
  */

    public void actionPerformed(ActionEvent e) {

        new LogDetailsDialog(log);

    }

    public void finalize() {

        // Clears the log reference before chaining to the superclass finalizer, and any Throwable
        // from that finalizer is ignored.
        log = null;

        try {

            super.finalize();

        } catch (Throwable t) {

        }

    }

}
