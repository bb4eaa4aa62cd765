/*
 * Kernel command that carries only an information resource name: buildRequest puts the name into
 * the outgoing kernel message and processReply reads nothing back, so this object exposes no reply
 * data.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

public class DDDGetDBInfo implements VWCommand {

  private String IRName;


  public DDDGetDBInfo(String IRName) {
    this.IRName = IRName;
 }


  public int getCommand() {
    return 33;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
// Build the request message and write to it                                                                                                                    
    ((VWKernelMessage)msg).setInformationResource(IRName);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    return rc;
  }
}
