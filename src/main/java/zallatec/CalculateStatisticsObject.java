package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the object that contains data to be used by the CalculateStatisticsDialog
 *
 */

public class CalculateStatisticsObject implements ObjectDataInterface, DVWStringPoolValues
 {
   static Class columnClass;
   static Class stringClass;
   protected static ContainerColumn[] detailColumns;

   static
   {
    detailColumns = new ContainerColumn[2];
    // Two columns: the data Column and its statistics text. getData must fill the row cells in
    // this order and with these types. The classes are resolved once and cached in the static
    // fields.
    detailColumns[0] = new ContainerColumn(DVWStringPool.get(303), (columnClass != null) ? columnClass : (columnClass = loadClass("zallatec.Column")), 12);
    detailColumns[1] = new ContainerColumn(DVWStringPool.get(1521), (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String")), 55);
   }

   /**
    * Initial capacity 5 matches the five HT_ keys, but it is a literal, so changing HT_SIZE does
    * not resize the table.
    */
   protected java.util.Hashtable ht = new java.util.Hashtable(5);

   public static final int HT_SIZE = 5; // number of hashtable items
   public static final String HT_DATA_COL = "DATACOL";
   public static final String HT_STATISTICS = "STATISTICS";
   public static final String HT_AVAILSTAT_LIST = "AVAILSTATLIST";
   public static final String HT_SELECTSTAT_LIST = "SELECTSTATLIST";
   public static final String HT_TARGETCOLUMN_LIST = "TARGETCOLUMNLIST";

 CalculateStatisticsObject()
 {
 }

  /**
   * get the hashtable
   */
  public java.util.Hashtable getHashtable()
  {
    return ht;
  }

  /**
   * get an item from the hashtable
   * returns null if not found
   */
  public Object getItem(String key)
  {
    Object item = ht.get(key);

    return item;
  }

  /**
   * put a String item in hashtable
   */
  public void setItem(String key, String val)
  {
    // Hashtable rejects null keys and values with NullPointerException; use removeItem to clear an
    // entry.
    ht.put(key, val);
  }

  /**
   * put a boolean item in hashtable
   */
  public void setItem(String key, Boolean val)
  {
    ht.put(key, val);
  }

  /**
   * put an Integer item in hashtable
   */
  public void setItem(String key, Integer val)
  {
    ht.put(key, val);
  }

  /**
   * put a Vector item in hashtable
   */
  public void setItem(String key, Vector val)
  {
    ht.put(key, val);
  }

  /**
   * put a Data column in hashtable
   */
  public void setItem(String key, Column val)
  {
    ht.put(key, val);
  }
   
  /**
   * removeItem from the hashtable
   */
  public void removeItem(String key)
  {
    ht.remove(key);
  }

  /**
   * fills the row with the data column and its statistics
   */
  public void getData(Object[] newRow, Object args)
  {
    // newRow needs two slots. The values under these keys must be a Column and a String, or the
    // casts throw. A missing key leaves a null cell.
    newRow[0] = (Column)ht.get(HT_DATA_COL);
    newRow[1] = (String)ht.get(HT_STATISTICS);

  }

  public ContainerColumn[] getColumns(Object args)
  {
    return detailColumns;
  }

  public ObjectAction[] getActions()
  {
    return null;
  }

  public boolean getMissingInfo()
  { 
    // Only the data column and its statistics count; the lists are not checked.
    if (ht.get(HT_DATA_COL) == null || ht.get(HT_STATISTICS) == null)
    { 
      return true;
    }
    else
      return false;
  }

  public String getFullName()
  {
    return null;
  }

  public void setData(Object row, int editCol)
  {
   
  }

  /**
   * Auxiliary method to help load the necessary classes at runtime.
   */
  static Class loadClass(String className)
  {
    try
    {
      // Wraps the checked exception in an Error so the static initializer can call this.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
