/*
 * Kernel command that sends an information resource name, an optional schema/table entry and a
 * filter flag, then keeps the table name list from the reply for getTableNames.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;
import elmeria.VWTableNameData;

import java.util.Vector;

public class DDDImportTableNames implements VWCommand {

  private String IRName;
  private Vector inTableNames = new Vector();
  private Vector outTableNames;
  private byte filterFlag;


  public DDDImportTableNames(String IRName, String schemaName,
                             String tableName, byte filterFlag)
  {
    this.IRName = IRName;
    // Adds the entry unless both names are empty. ("", "") sends an empty list, while ("S", "") or
    // ("", "T") sends one entry. A null schemaName throws NullPointerException, and tableName is
    // only checked when schemaName is empty.
    if (! (schemaName.equals("") && tableName.equals(""))) {
	VWTableNameData d = new VWTableNameData(schemaName, tableName);
	this.inTableNames.addElement(d);
    }
    this.filterFlag = filterFlag;
  }


  public int getCommand() {
    return 15;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    // Build the request message and write to it
    ((VWKernelMessage)msg).setInformationResource(IRName);

    ((VWKernelMessage)msg).setTableNames(inTableNames);
    ((VWKernelMessage)msg).setFilterFlag(filterFlag);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();
    
    outTableNames = ((VWKernelMessage)msg).getTableNames();

    return rc;
  }


  public Vector getTableNames() {
    return outTableNames;
  }  
}
