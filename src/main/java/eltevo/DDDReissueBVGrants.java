/*
 * Smallest command here: one value, the step name, goes into the kernel message, and the reply is
 * not read. As with the other commands, the name is fixed at construction.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to grant the privileges on a step's target table again.
 */
public class DDDReissueBVGrants implements VWCommand {
    private String BVName;


    public DDDReissueBVGrants(String aBVName) {
        BVName = aBVName;
    }

    /**
     * Kernel command code: 13 (ECOMMAND_REISSUE_BV_GRANTS).
     */
    public int getCommand() {
        return 13;
    }

    /**
     * Fills the kernel message with the step name.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        myMsg.setBVName(BVName);
        return rc;
    }

    /**
     * process the reply from the server
     */
    public VWRC processReply(VWBaseMessage msg) {
        // Returns a new VWRC without looking at msg.
        VWRC rc = new VWRC();

        return rc;
    }
}
