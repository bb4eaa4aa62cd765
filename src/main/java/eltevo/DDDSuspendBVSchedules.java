/*
 * A command object carrying one step name. The constructor keeps the name, buildRequest copies it
 * into the kernel message, getCommand gives the code, and processReply ignores the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to hold the schedules of a step.
 */
public class DDDSuspendBVSchedules implements VWCommand {
    private String BVName;


    public DDDSuspendBVSchedules(String aBVName) {
        // The name is stored unchecked; a null reaches setBVName as it is.
        BVName = aBVName;
    }

    /**
     * Kernel command code: 10 (ECOMMAND_SUSPEND_BV_SCHEDULES).
     */
    public int getCommand() {
        return 10;
    }

    /**
     * Fills the kernel message with the step name.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        // Returned as created; nothing in this method changes it.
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
        // The reply message is not read; a fresh VWRC is returned.
        VWRC rc = new VWRC();

        return rc;
    }
}
