/*
 * Kernel command that sends one schema/table pair for an information resource and keeps the
 * foreign-key data list from the reply; getForeignKeys returns null until processReply has stored
 * that list.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWForeignKeyData;
import elmeria.VWKernelMessage;
import elmeria.VWRC;

import java.util.Vector;

public class DDDImportForeignKeys implements VWCommand {

  private String IRName;
  private Vector inForeignKeys = new Vector();
  private Vector outForeignKeys;


  public DDDImportForeignKeys(String IRName, String schemaName, String tableName)
  {
    this.IRName = IRName;
    // The message carries a Vector of key data entries; here it always holds exactly this one
    // pair.
    VWForeignKeyData d = new VWForeignKeyData(schemaName, tableName);
    this.inForeignKeys.addElement(d);
  }


  public int getCommand() {
    return 29;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    // Build the request message and write to it
    ((VWKernelMessage)msg).setInformationResource(IRName);

    ((VWKernelMessage)msg).setForeignKeyData(inForeignKeys);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    outForeignKeys = ((VWKernelMessage)msg).getForeignKeyData();

    return rc;
  }


  public Vector getForeignKeys() {
    return outForeignKeys;
  }  
}
