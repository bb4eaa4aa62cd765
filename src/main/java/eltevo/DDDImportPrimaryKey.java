/*
 * Kernel command that sends one schema/table pair for an information resource and keeps the
 * primary-key data list returned in the reply. getPrimaryKey returns that list once processReply
 * has run, and null before.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWPrimaryKeyData;
import elmeria.VWRC;

import java.util.Vector;

public class DDDImportPrimaryKey implements VWCommand {

  private String IRName;
  private Vector inPrimaryKey = new Vector();
  private Vector outPrimaryKey;


  public DDDImportPrimaryKey(String IRName, String schemaName, String tableName)
  {
    this.IRName = IRName;
    // Wrapped as the only element of the Vector that setPrimaryKeyData sends, so each command
    // names exactly one table.
    VWPrimaryKeyData d = new VWPrimaryKeyData(schemaName, tableName);
    this.inPrimaryKey.addElement(d);
  }


  public int getCommand() {
    return 28;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    // Build the request message and write to it
    ((VWKernelMessage)msg).setInformationResource(IRName);

    ((VWKernelMessage)msg).setPrimaryKeyData(inPrimaryKey);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    outPrimaryKey = ((VWKernelMessage)msg).getPrimaryKeyData();

    return rc;
  }


  public Vector getPrimaryKey() {
    return outPrimaryKey;
  }
}
