/*
 * Keeps a list of DPTable objects; setConnection hands the same connection to every table already
 * held.
 */
package repl;

import java.util.Enumeration;
import java.util.Vector;

// DPTables holds a list of DPTable objects
// sharing one connection.
//
class DPTables extends DPBackEnd
{

  public void finalize()
  {
    iRows = null;
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

  public DPTables()
  {
  }

  // instance attributes
  //
  private Vector iRows = new Vector(10);

  public Vector getRows()
  {

    return iRows;
  }

  /**
   * Tables added afterwards through addElement get no connection until setConnection is called
   * again.
   */
  public void setConnection(DPConnection conn)
  {

    iConnection = conn;
    Enumeration en = iRows.elements();
    while (en.hasMoreElements())
    {
      DPTable row = (DPTable)en.nextElement();
      row.setConnection(conn);
    }
  }

  public void addElement(DPTable element)
  {

    iRows.addElement(element);
  }
}
