/*
 * Presents a Vector of DisplayUtilityParse objects as a nine-column table in which every column is
 * typed as String. Column headers and widths are fixed once, in a static array built when the
 * class loads. getValueAt maps each column index to one getter on the row object. setData swaps in
 * a new Vector and tells listeners to re-read the table, and getUtilityAt returns the row object
 * itself.
 */
package db2_390;

import common.AbstractContainerModel;
import common.ContainerColumn;

import java.util.Vector;

public class DisplayUtilityTableModel extends AbstractContainerModel implements D390StringPoolValues {

  /**
   * Filled on first use by the conditional expressions in activeColumns; each later column reuses
   * the same loaded Class instead of calling classForName again.
   */
  static Class stringClass;

  /**
   * Header pool indexes run 800 to 803, then 805 to 808, and 804 comes last, so column 4 shows
   * entry 805 and column 8 shows entry 804. The third argument of each column is its width, for
   * example 22 for column 0.
   */
  static final ContainerColumn[] activeColumns = new ContainerColumn[]{new ContainerColumn(D390StringPool.get(800), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 22), new ContainerColumn(D390StringPool.get(801), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12), new ContainerColumn(D390StringPool.get(802), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12), new ContainerColumn(D390StringPool.get(803), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12), new ContainerColumn(D390StringPool.get(805), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3), new ContainerColumn(D390StringPool.get(806), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3), new ContainerColumn(D390StringPool.get(807), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 9), new ContainerColumn(D390StringPool.get(808), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 3), new ContainerColumn(D390StringPool.get(804), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), 12)};

  Vector vRows;

  /**
   * The Vector is stored by reference and must be non-null before getRowCount is called.
   */
  DisplayUtilityTableModel(Vector vRows) {
    super(activeColumns);
    this.vRows = vRows;
  }

  /**
   * fireTableDataChanged makes attached views re-query every row, so the replacement shows up
   * without rebuilding the model.
   */
  public void setData(Vector vRows) {
    this.vRows = vRows;
    fireTableDataChanged();
  }

  public int getRowCount() {
    return vRows.size();
  }

  /**
   * Every element must be a DisplayUtilityParse, or the cast throws. A row outside the Vector
   * throws from elementAt. Any column other than 0 to 8 returns string pool entry 809 rather than
   * failing.
   */
  public Object getValueAt(int row, int column) {
    String value = "";
    switch (column) {
    case 0:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getId();
      break;
    case 1:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getName();
      break;
    case 2:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getStatus();
      break;
    case 3:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getUser();
      break;
    case 4:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getMember();
      break;
    case 5:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getStatement();
      break;
    case 6:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getPhase();
      break;
    case 7:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getCount();
      break;
    case 8:
      value = ((DisplayUtilityParse) vRows.elementAt(row)).getCsect();
      break;
    default:
      value = D390StringPool.get(809);
      break;
    }
    return value;
  }

  public DisplayUtilityParse getUtilityAt(int row) {
    return ((DisplayUtilityParse) vRows.elementAt(row));
  }

  /**
   * Turns the checked ClassNotFoundException into an Error, so the call can be used inside static
   * field initialisers.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
