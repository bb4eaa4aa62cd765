/*
 * Command object that copies three values, fixed at construction, into a kernel message.
 * getCommand picks the request kind, buildRequest copies the step name, edition number and row
 * limit, and processReply reads nothing from the reply. An instance sends the same values every
 * time it is used.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to populate one edition (BE) of a step. The arguments are placed as
 * in DDDPopulateBV: the step name, the edition number and the row limit.
 */
public class DDDPopulateBE implements VWCommand {
    private String BVName;

    private long BENumber;

    private long rowLimit;


    public DDDPopulateBE(String aBVName, long aBENumber, long arowLimit) {
        BVName = aBVName;
        BENumber = aBENumber;
        rowLimit = arowLimit;
    }

    /**
     * Kernel command code: 2 (ECOMMAND_POPULATE_BE).
     */
    public int getCommand() {
        return 2;
    }

    /**
     * Fills the kernel message with the step name, edition number and row limit.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        myMsg.setBVName(BVName);
        myMsg.setBENumber(BENumber);
        myMsg.setRowLimit(rowLimit);
        return rc;
    }

    /**
     * process the reply from the server
     */
    public VWRC processReply(VWBaseMessage msg) {
        // msg is ignored; a fresh VWRC is handed back whatever the server sent.
        VWRC rc = new VWRC();

        return rc;
    }
}
