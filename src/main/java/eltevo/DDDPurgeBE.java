/*
 * Command object for an edition purge. buildRequest sets only the step name and edition number,
 * with no row limit, and processReply leaves the reply unread.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to purge (remove) one edition (BE) of a step.
 */
public class DDDPurgeBE implements VWCommand {
    private String BVName;

    private long BENumber;


    public DDDPurgeBE(String aBVName, long aBENumber) {
        BVName = aBVName;
        BENumber = aBENumber;
    }

    /**
     * Kernel command code: 6 (ECOMMAND_PURGE_BE).
     */
    public int getCommand() {
        return 6;
    }

    /**
     * Fills the kernel message with the step name and edition number.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        // Both values were fixed in the constructor and are not checked here, so a null step name
        // is passed to setBVName as null.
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
