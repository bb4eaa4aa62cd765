/*
 * Kernel command that sends one schema/table name pair and a filter flag for an information
 * resource, then keeps the list of name entries the reply returns for getDPTableNames.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWDPTableNameData;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

import java.util.Vector;

public class DDDImportDPTableNames implements VWCommand {

  private String IRName;
  private Vector inDPTableNames = new Vector();
  private Vector outDPTableNames;
  /**
   * Passed to the message unchanged; this class never interprets it.
   */
  private byte filterFlag;


  public DDDImportDPTableNames(String IRName, String schemaName,
                               String tableName, byte filterFlag)
  {
    this.IRName = IRName;
    // The single pair is wrapped in a one-element Vector because the message setter takes a list
    // of entries.
    VWDPTableNameData d = new VWDPTableNameData(schemaName, tableName);
    this.inDPTableNames.addElement(d);
    this.filterFlag = filterFlag;
  }


  public int getCommand() {
    return 35;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
// Build the request message and write to it                                                                              
    ((VWKernelMessage)msg).setInformationResource(IRName);

    ((VWKernelMessage)msg).setDPTableNames(inDPTableNames);
    ((VWKernelMessage)msg).setFilterFlag(filterFlag);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    outDPTableNames = ((VWKernelMessage)msg).getDPTableNames();

    return rc;
  }


  public Vector getDPTableNames() {
    // Null until processReply has run.
    return outDPTableNames;
  }  
}
