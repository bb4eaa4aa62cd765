package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;

/**
 * Row object for the table space recover list, with all of its values kept in one Hashtable under
 * the HT_ keys.
 */
public class TbspRecoverObject implements ObjectDataInterface, D390StringPoolValues
{
    // Types and values of usage constructor arg
    public static final int RECOVER     = 0;

    //Type specific column dialog
    public final String    objTypeText = D390StringPool.get(357);
    public final String    nameText    = D390StringPool.get(358);
    public final String    dsnumText      = D390StringPool.get(359);
    public final String    tbspText    = D390StringPool.get(340);

    /**
     * Column order must match the indexes that getData fills: 0 = type, 1 = qualified name, 2 =
     * dsnum.
     */
    protected ContainerColumn detailColumns[]    =
    { new ContainerColumn(objTypeText, String.class, 20),
      new ContainerColumn(nameText, String.class, 24),
      new ContainerColumn(dsnumText, String.class, 16)
    };


  protected int       usage;      // Flag indicating which usage of this is used
                                  // (default or RECOVER currently)
  protected int       db2Version; // DB2 info
  protected Hashtable ht;         // Contains all data for the object

  /**
   * Initial capacity only, since Hashtable grows as needed. A row uses 4 keys: type, two name
   * parts and dsnum.
   */
  public static final int    HT_SIZE          = 4;     // Size for Hashtable - set for maximum expected entries
  public static final String HT_OBJ_TYPE      = "objType";
  public static final String HT_DB_NAME       = "dbname";
  public static final String HT_TBSP_NAME     = "tbspName";
  public static final String HT_INDEX_OWNER   = "indexOwner";
  public static final String HT_INDEX_NAME    = "indexName";
  public static final String HT_DSNUM         = "dsnum";

  // The constructor
  TbspRecoverObject(int usage, int db2Version)
  {
    this.usage       = usage;
    this.db2Version  = db2Version;
    // Hashtable rejects null keys and values, so setItem with a null value throws.
    ht               = new Hashtable(HT_SIZE);
  }

  // Used so the utility statement generator can get at the object data
  public Hashtable getHashtable()
  {
    return ht;
  }

  // Methods for updating the hashtable item
  public String  getItem(String key)
  {
    // The cast means every stored value read through here must be a String.
    return (String)ht.get(key);
  }

  public void setItem(String key, String value)
  {
    ht.put(key, value);
  }
  public void removeItem(String key)
  {
    ht.remove(key);
  }

  /**
   * Fill the given array of values with the correct information for this row
   * Normally this would be:
   *     values[0] = Name;
   *     values[1] = Data, and so on...
   * The crsf parameter is for use in object instances where there are multiple
   * types in one class (like workload manager policy or service class)
   */
  public void getData(Object[] values, Object crsf)
  {
    // The type entry must be set, or the cast and equals below throw. values must hold at least 3
    // slots.
    values[0] = ht.get(HT_OBJ_TYPE);
    // A table space shows as dbname.tbspName and anything else as owner.indexName. A missing part
    // prints as "null".
    if (((String)values[0]).equals(tbspText))
      values[1] = ((String)ht.get(HT_DB_NAME)) + "." + ((String)ht.get(HT_TBSP_NAME));
    else  //Index
      values[1] = ((String)ht.get(HT_INDEX_OWNER)) + "." + ((String)ht.get(HT_INDEX_NAME));
    values[2] = ht.get(HT_DSNUM);
  }

  /**
   * This does nothing since all fields in the container are currently read-only
   */
  public void setData(Object dataObj, int columnIndex)
  {
    // Nothing to do here
  }

  /**
   * Returns the array of column definitions to create the Container
   * The crsf parameter is for use in object instances where there are multiple
   * types in one class (like workload manager policy or service class)
   */
  public ContainerColumn[] getColumns(Object crsf)
  {
    // The same shared array is returned whatever crsf is.
    return detailColumns;
  }

  /**
   * Gets the array of ObjectAction that relate to the object
   */
  public ObjectAction[] getActions()
  {
    // Returning null means this row offers no actions.
    return null;
  }

  public String getFullName()
  {
    return null;
  }

  static Class class$java$lang$String; /* synthetic field */
  static Class class$(String s) /* synthetic method */
  {
    try
    {
      return Class.forName(s);
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
