/*
 * A command object with no state: getCommand names the command, buildRequest leaves the message as
 * it is, and processReply reads nothing back.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWRC;

/**
 * Switches the warehouse server's schedules between automatic and manual.
 */
public class DDDToggleScheduleMode implements VWCommand {

    /**
     * Kernel command code: 25 (ECOMMAND_TOGGLE_SCHEDULE_MODE).
     */
    public int getCommand() {
        return 25;
    }

    /**
     * Adds nothing to the kernel message.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // The command code alone carries the request.
        return rc;
    }

    /**
     * process the reply from the server
     */
    public VWRC processReply(VWBaseMessage msg) {
        // The reply is not examined; a fresh VWRC is returned.
        VWRC rc = new VWRC();

        return rc;
    }
}
