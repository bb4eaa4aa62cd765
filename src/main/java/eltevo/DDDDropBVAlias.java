/*
 * Packs an alias name and a step name into a kernel message for the server. The constructor stores
 * both without checks, buildRequest writes them into the message it is given, and processReply
 * returns a new VWRC without reading the reply.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

/**
 * Asks the warehouse server to drop an alias of a step's target table.
 */
public class DDDDropBVAlias implements VWCommand {
    private String aliasName;

    /**
     * Set once by the constructor and afterwards only read by buildRequest.
     */
    private String BVName;


    public DDDDropBVAlias(String aaliasName, String aBVName) {
        aliasName = aaliasName;
        BVName = aBVName;
    }

    /**
     * Kernel command code: 12 (ECOMMAND_DROP_BV_ALIAS).
     */
    public int getCommand() {
        return 12;
    }

    /**
     * Fills the kernel message with the alias and step names.
     */
    public VWRC buildRequest(VWBaseMessage msg) {
        VWRC rc = new VWRC();
        // Throws ClassCastException if msg is not a VWKernelMessage.
        VWKernelMessage myMsg = (VWKernelMessage)msg;
        myMsg.setAliasName(aliasName);
        myMsg.setBVName(BVName);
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
