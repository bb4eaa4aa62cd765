/*
 * Kernel command that sends an information resource name and a create-type byte through
 * setXfCreateType; processReply reads nothing from the reply message.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

public class DDDInstallTransformer implements VWCommand {

  private String IRName;
  private byte createType;

  public DDDInstallTransformer(String IRName, byte createType) {
    this.IRName = IRName;
    // Kept as given and written into the request unchanged; its allowed values are not checked
    // here.
    this.createType = createType;
  }


  public int getCommand() {
    return 37;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    // Build the request message and write to it                                                                              
    ((VWKernelMessage)msg).setInformationResource(IRName);
    ((VWKernelMessage)msg).setXfCreateType(createType);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();

    return rc;
  }
}
