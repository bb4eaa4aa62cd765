package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * The constructor captures the BV name and BE number, and buildRequest later copies them into the
 * outgoing kernel message.
 */
public class DDDCancelBE implements VWCommand {
    private String BVName;

    private long BENumber;

    public DDDCancelBE(String aBVName, long aBENumber) {
        BVName = aBVName;
        BENumber = aBENumber;
    }

    /**
     * Kernel command code for cancelling a BE.
     */
    public int getCommand() {
        // Changing this value changes which kernel command is sent.
        return 3;
    }

    /**
     * Fills the kernel message with the BV name and BE number.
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






//                       End of DDDCancelBE.java
