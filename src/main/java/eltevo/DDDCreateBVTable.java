/*
 * Packs a step name and an edition number into a kernel message for the server. The constructor
 * stores both without checks, buildRequest copies them into the message it is given, and
 * processReply returns a new VWRC without looking at the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to create the target table of a step, for the given edition.
 */
public class DDDCreateBVTable implements VWCommand {
    private String BVName;

    /**
     * Kept as a long and passed unchanged to setBENumber.
     */
    private long BENumber;


    public DDDCreateBVTable(String aBVName, long aBENumber) {
        BVName = aBVName;
        BENumber = aBENumber;
    }

    /**
     * Kernel command code: 7 (ECOMMAND_CREATE_BV_TABLE).
     */
    public int getCommand() {
        return 7;
    }

    /**
     * Fills the kernel message with the step name and edition number.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        myMsg.setBVName(BVName);
        myMsg.setBENumber(BENumber);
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
