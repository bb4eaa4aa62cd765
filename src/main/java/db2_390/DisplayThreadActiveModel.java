/*
 * Shows rows of DB2 thread records as an eleven-column table of strings, with the column
 * definitions fixed in one shared static array. The constructor passes the row vector and that
 * array to the parent model, which keeps the rows in vRows. getValueAt then casts the requested
 * row to DisplayThreadDB2Thread and calls one getter chosen by column index.
 */
package db2_390;

import common.ContainerColumn;

import java.util.Vector;

/**
  * Table Model for Active Threads
  */
public class DisplayThreadActiveModel extends DisplayThreadTableModel
{
/*********************** CLASS VARIABLES ***********************/
  static final ContainerColumn activeColumns[] =
  {
    new ContainerColumn(D390StringPool.get(1308), java.lang.String.class, 7),
    new ContainerColumn(D390StringPool.get(1309), java.lang.String.class, 12),
    new ContainerColumn(D390StringPool.get(1310), java.lang.String.class, 12),
    new ContainerColumn(D390StringPool.get(1311), java.lang.String.class, 12),
    new ContainerColumn(D390StringPool.get(1312), java.lang.String.class, 2),
    new ContainerColumn(D390StringPool.get(1313), java.lang.String.class, 1),
    new ContainerColumn(D390StringPool.get(1314), java.lang.String.class, 6),
    new ContainerColumn(D390StringPool.get(1315), java.lang.String.class, 12),
    new ContainerColumn(D390StringPool.get(1316), java.lang.String.class, 12),
    new ContainerColumn(D390StringPool.get(1317), java.lang.String.class, 5),
    new ContainerColumn(D390StringPool.get(1318), java.lang.String.class, 15),
  };

/************************ CONSTRUCTORS ***********************/

/**
  * Table Model for Active Threads
  *
  * @param d Vector of Table Rows
  */
  DisplayThreadActiveModel(Vector d)
  {
    // Every instance shares the same static column array, so the order of its entries must match
    // the column cases in getValueAt.
    super(d, activeColumns);
  }

/************************ INSTANCE METHODS ***********************/

  /**
    * Returns table cell value, given a row and column
    *
    * @param row Index of a Row
    * @param column Index of a Column
    *
    * @return Object of Table Cell
    */
  public Object getValueAt(int row, int column)
  {
    // A single space is returned for any column index outside 0 to 10, so an unexpected column
    // shows a blank cell instead of throwing.
    Object retValue = " ";

    // Each case casts the row element, so a row that is not a DisplayThreadDB2Thread throws
    // ClassCastException. A row index out of range throws from Vector.elementAt.
    switch(column)
    {
      case 0:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getToken();
        break;
      case 1:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getAuthId();
        break;
      case 2:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getState();
        break;
      case 3:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getName();
        break;
      case 4:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getStatus();
        break;
      case 5:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getActive();
        break;
      case 6:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getRequests();
        break;
      case 7:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getCoorId();
        break;
      case 8:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getPlan();
        break;
      case 9:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getASID();
        break;
      // Index 10, the last case, matches the eleventh entry in activeColumns. For example, column
      // 3 reads getName under the header at array position 3.
      case 10:
        retValue = ((DisplayThreadDB2Thread)vRows.elementAt(row)).getLocation();
        break;
    }
    return retValue;
  }

}//end DisplayThreadActiveModel
