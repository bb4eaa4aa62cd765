/*
 * Command object for a step-level replace. buildRequest copies the step name and edition number
 * into the kernel message, and processReply ignores the reply and returns a new VWRC.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to replace (run again) the edition of a step.
 */
public class DDDReplaceBV implements VWCommand {
    private String BVName;

    /**
     * Sent as is; no default is added here when the caller passes 0.
     */
    private long BENumber;


    public DDDReplaceBV(String aBVName, long aBENumber) {
        BVName = aBVName;
        BENumber = aBENumber;
    }

    /**
     * Kernel command code: 4 (ECOMMAND_REPLACE_BV).
     */
    public int getCommand() {
        return 4;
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
