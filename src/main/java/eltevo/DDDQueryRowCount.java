/*
 * Two-phase command: buildRequest sends the step name and edition number, then processReply copies
 * the count from the reply into rowCount, which getRowCount returns. Callers must read the count
 * only after the reply has been processed.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server for the number of rows an edition of a step has written
 * so far. The count is read from the reply.
 */
public class DDDQueryRowCount implements VWCommand {
    private String BVName;

    private long BENumber;

    /**
     * Written only by processReply.
     */
    private long rowCount;


    public DDDQueryRowCount(String aBVName, long aBENumber) {
        BVName = aBVName;
        BENumber = aBENumber;
    }

    /**
     * Kernel command code: 14 (ECOMMAND_QUERY_ROW_COUNT).
     */
    public int getCommand() {
        return 14;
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
        // Throws ClassCastException if msg is not a VWKernelMessage.
        rowCount = ((VWKernelMessage)msg).getRowCount();
        return rc;
    }

    /**
     * The row count of the reply; 0 until processReply has run.
     */
    public long getRowCount() {
        return rowCount;
    }
}
