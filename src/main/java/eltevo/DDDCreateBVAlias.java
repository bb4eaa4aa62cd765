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
 * Asks the warehouse server to create an alias of a step's target table.
 */
public class DDDCreateBVAlias implements VWCommand {
    /**
     * Set once by the constructor and afterwards only read by buildRequest.
     */
    private String aliasName;

    private String BVName;


    public DDDCreateBVAlias(String aaliasName, String aBVName) {
        aliasName = aaliasName;
        BVName = aBVName;
    }

    /**
     * Kernel command code: 11 (ECOMMAND_CREATE_BV_ALIAS).
     */
    public int getCommand() {
        return 11;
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
