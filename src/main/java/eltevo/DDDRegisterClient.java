/*
 * Command object whose request carries a return address rather than a step. The port and host
 * given at construction are set as the message's origin queue port and host, and processReply
 * reads nothing from the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Registers a client with the warehouse server: the server sends its work-in-progress messages
 * (VWWipMessage) to the given port on the given host until the client deregisters. Sent without
 * waiting for a reply.
 */
public class DDDRegisterClient implements VWCommand {
    private int port;

    private String hostName;


    /**
     * Neither value is checked; a null host or an out-of-range port goes into the message
     * unchanged.
     */
    public DDDRegisterClient(int aport, String ahostName) {
        port = aport;
        hostName = ahostName;
    }

    /**
     * Kernel command code: 18 (ECOMMAND_REGISTER_CLIENT).
     */
    public int getCommand() {
        return 18;
    }

    /**
     * Fills the kernel message with the port and host that receive the messages.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        // The kernel sends its work-in-progress messages to this host and port from now on.
        myMsg.setOriginQueuePort(port);
        myMsg.setOriginQueueHost(hostName);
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
