/*
 * Kernel command that sends an information resource name with a list of table names, then on reply
 * keeps the column attribute metadata from the message for getColumnData.
 */
package eltevo;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;
import elmeria.VWResultSetMetaData;

import java.util.Vector;

public class DDDImportColumns implements VWCommand {

  private String IRName;
  private Vector tableNames;
  private VWResultSetMetaData cols;


  public DDDImportColumns(String IRName,
                          Vector tableNames)
  {
    this.IRName = IRName;
    // The caller's Vector is stored by reference, so any edits made to it before buildRequest are
    // what gets sent.
    this.tableNames = tableNames;
  }


  public int getCommand() {
    return 16;
  }


  public VWRC buildRequest(VWBaseMessage msg) {
    VWRC rc = new VWRC();

    // Build the request message and write to it
    ((VWKernelMessage)msg).setInformationResource(IRName);
    ((VWKernelMessage)msg).setTableNames(tableNames);

    return rc;
  }


  public VWRC processReply(VWBaseMessage msg) {
    VWRC rc = new VWRC();

    cols = ((VWKernelMessage)msg).getColAttrList();

    return rc;
  }


  public VWResultSetMetaData getColumnData() {
    // Null until processReply has stored the reply's metadata.
    return cols;
  }
}
