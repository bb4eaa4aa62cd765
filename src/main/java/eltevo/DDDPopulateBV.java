/*
 * Command object with the same shape as DDDPopulateBE, differing only in its command code. The
 * constructor fixes the step name, edition number and row limit, and buildRequest copies them
 * unchanged into the kernel message. processReply leaves the reply unread.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to run a step (populate a BV). The callers pass the step name, its
 * edition number (0 for a new edition) and the row limit of a test run (0 for none); DDDApp's
 * populateBV names the last two maxMins and stgMins.
 */
public class DDDPopulateBV implements VWCommand {
    private String BVName;

    private long BENumber;

    private long rowLimit;


    public DDDPopulateBV(String aBVName, long aBENumber, long arowLimit) {
        BVName = aBVName;
        BENumber = aBENumber;
        rowLimit = arowLimit;
    }

    /**
     * Kernel command code: 1 (ECOMMAND_POPULATE_BV).
     */
    public int getCommand() {
        return 1;
    }

    /**
     * Fills the kernel message with the step name, edition number and row limit.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        myMsg.setBVName(BVName);
        // The values are copied unchecked, so a 0 edition or row limit goes out as 0.
        myMsg.setBENumber(BENumber);
        myMsg.setRowLimit(rowLimit);
        return rc;
    }

    /**
     * process the reply from the server
     */
    public VWRC processReply(VWBaseMessage msg) {
        // The reply is not inspected; a new VWRC is returned.
        VWRC rc = new VWRC();

        return rc;
    }
}
