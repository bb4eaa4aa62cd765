package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * An object to manage the columns and statistics
 * selected for calculating the correlation statistics
 */
public class CorrelationObject implements ObjectDataInterface, DVWStringPoolValues {

  //data
  protected static ContainerColumn[] detailColumns = new ContainerColumn [] {
    new ContainerColumn( DVWStringPool.get(342), String.class, 12),   //columnName
    new ContainerColumn(DVWStringPool.get(343), Column.class, 12), //columnName
    new ContainerColumn( DVWStringPool.get(1521), String.class, 55),  //currentStatistic
  };

  // use Hashtable to maintain data and be more flexible later
  protected Hashtable ht = new Hashtable(HT_SIZE);

  //size of Hashtable
  public static final int HT_SIZE = 6;

  //indexes to access items in the Hashtable with sense
  public static final String HT_DATA_COL1 = "DATACOL1";
  public static final String HT_DATA_COL2 = "DATACOL2";
  public static final String HT_STATISTICS = "STATISTICS";
  public static final String HT_AVAILSTAT_LIST = "AVAILSTATLIST";
  public static final String HT_SELECTSTAT_LIST = "SELECTSTATLIST";
  public static final String HT_TARGETCOLUMN_LIST = "TARGETCOLUMNLIST";

  /** Construct a CorrelationObject */
  CorrelationObject() {
  }

  /** returns Hashtable with all data. */
  public Hashtable getHashtable() {
    // The live table is returned, so changes made through it bypass setItem.
    return ht;
  }

  /** Returns the item stored under the index */
  public Object getItem(String index) {
    return ht.get(index);
  }

  /** Stores an item with type String under the index */
  public void setItem(String index, String item) {
    // Hashtable rejects null values, so passing null to any setItem throws NullPointerException.
    // Use removeItem to clear an entry.
    ht.put(index, item);
  }

  /** Stores an item with type Boolean under the index */
  public void setItem(String index, Boolean item) {
    ht.put(index, item);
  }

  /** Stores an item with type Integer under the index */
  public void setItem(String index, Integer item) {
    ht.put(index, item);
  }

  /** Stores an item with type Vector under the index */
  public void setItem(String index, Vector items) {
    ht.put(index, items);
  }

  /** Stores an item with type Column under the index */
  public void setItem(String index, Column item) {
    ht.put(index, item);
  }

  /** Removes an item identified with index from the Hashtable. */
  public void removeItem(String index) {
    ht.remove(index);
  }

  /**
   * Get the data and put it in the array,
   * in the order of the ContainerColumn[]
   */
  public void getData(Object[] data, Object context) {
    // Slot order matches detailColumns: both columns first, then the statistic text. data needs at
    // least three slots. A value of another type under these keys throws ClassCastException, and a
    // missing key yields null.
    data[0] = (Column)ht.get(HT_DATA_COL1);
    data[1] = (Column)ht.get(HT_DATA_COL2);
    data[2] = (String)ht.get(HT_STATISTICS);
  }

  /**
   * Returns the array with the column descriptions */
  public ContainerColumn[] getColumns(Object context) {
    // The shared static array is returned, so changing it affects every instance.
    return detailColumns;
  }

  /**
   * Returns the actions allowed for the object
   * if it has no actions it returns null
   */
  public ObjectAction[] getActions() {
    // null means the object offers no actions.
    return null;
  }

  /**
   * Check if all the neccessary fields are filled out
   */
  public boolean getMissingInfo() {
    // Only the two columns and the statistic are required. The list entries are optional.
    if ( (ht.get(HT_DATA_COL1) == null) || (ht.get(HT_DATA_COL2) == null) || (ht.get(HT_STATISTICS) == null) )
      return true;

    return false;
  }

  /** Not used */
  public String getFullName() {
    return null;
  }

  /** Not used */
  public void setData(Object newData, int index) {
  }
}
