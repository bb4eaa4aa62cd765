/*
 * Packs a single step name into a kernel message for the server. The constructor stores it without
 * checks, buildRequest writes it into the message it is given, and processReply returns a new VWRC
 * without reading the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to drop the target table of a step.
 */
public class DDDDropBVTable implements VWCommand {
    /**
     * Set once by the constructor and afterwards only read by buildRequest.
     */
    private String BVName;


    public DDDDropBVTable(String aBVName) {
        BVName = aBVName;
    }

    /**
     * Kernel command code: 8 (ECOMMAND_DROP_BV_TABLE).
     */
    public int getCommand() {
        return 8;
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
        VWRC rc = new VWRC();

        return rc;
    }
}
