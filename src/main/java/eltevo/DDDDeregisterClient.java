/*
 * Packs a port and a host name into a kernel message as its origin queue fields. The constructor
 * stores both without checks, buildRequest writes them into the message it is given, and
 * processReply returns a new VWRC without reading the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Removes the registration that DDDRegisterClient made for the given port and host. Sent without
 * waiting for a reply.
 */
public class DDDDeregisterClient implements VWCommand {
    /**
     * Kept as given; no range check is made on the port number.
     */
    private int port;

    private String hostName;


    public DDDDeregisterClient(int aport, String ahostName) {
        port = aport;
        hostName = ahostName;
    }

    /**
     * Kernel command code: 19 (ECOMMAND_DEREGISTER_CLIENT).
     */
    public int getCommand() {
        return 19;
    }

    /**
     * Fills the kernel message with the registered port and host.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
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
