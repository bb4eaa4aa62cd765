package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;
import java.util.Vector;

public class TbspReorgWhenObject implements ObjectDataInterface
  ,D391StringPoolValues
{
  final String nameText  = D391StringPool.get(889);
  final String ownerText = D391StringPool.get(890);
  final String whenText  = D391StringPool.get(891);

  /**
   * Column order must match the indexes that getData fills: name, owner, then criteria.
   */
  protected ContainerColumn detailColumns[] = {

    // name
    new ContainerColumn(nameText , String.class, 20)
    
    // creator
    , new ContainerColumn(ownerText , String.class, 20)
    // when
    , new ContainerColumn(whenText , String.class, 45)
    };

    // DB2 version
    protected int db2Version;

    protected TableColumn obj;
  /* storage area for information for the object */
    protected Hashtable ht;

   // Hash Table elements
    public static final int HT_SIZE = 4;
    public static final String HT_TABLE_OWNER  = "tblOwner";
    public static final String HT_TABLE_NAME   = "tblName";
    public static final String HT_TABLECOLUMN  = "tblColumn";
    public static final String HT_CRITERIA     = "criteria";

    public static final int NO = 0;
    public static final int YES = 1;
  /**
  * Constructor
  */
  TbspReorgWhenObject(int db2V)
  {

  db2Version = db2V;

    // The initial capacity matches the four HT_ keys.
    ht = new Hashtable(HT_SIZE);
  }

  /* get hashtable for retrieving values in easier manner */
  public Hashtable getHashtable()
  {
     // Returns the live table, so changes made through it change this object.
     return ht;
  }

  /* methods for puting and retrieving values from hashtable */
  public Object getItem(String str) { return ht.get(str); }
  public void setItem(String str, String strVal) { ht.put(str, strVal); }
  public void setItem(String str, Boolean boolVal) { ht.put(str, boolVal); }
  public void setItem(String str, boolean boolVal)
  {
    // A primitive boolean is stored boxed; getItem returns a Boolean.
    ht.put(str, new Boolean(boolVal));
  }
  public void setItem(String str, Integer intVal) { ht.put(str, intVal); }
  public void setItem(String str, int intVal)
  {
    ht.put(str, new Integer(intVal));
  }
  public void setItem(String str, Vector vectVal) { ht.put(str, vectVal); }
  public void removeItem(String str) { ht.remove(str); }

  /**
   * Returns null when no column is set; anything other than a TableColumn stored under this key
   * throws ClassCastException.
   */
  public TableColumn getTableCol()       { return (TableColumn)ht.get(HT_TABLECOLUMN); }
  public void setTableCol(TableColumn b) { ht.put(HT_TABLECOLUMN, b); }



  /**
   * Returns an array of Object-values, with an entry for each Column-Object
   * returned by getColumns. The method is called from
   * ObjectDataContainerModel.getValueAt to get the cell-values of each row.
   *
   * @param o Object-values
   * @param arg argument if needed
   */
  public void getData(Object[] o, Object arg)
  {
    // A key that was never set leaves its cell null.
    o[0] = ht.get(HT_TABLE_NAME);  // name
    o[1] = ht.get(HT_TABLE_OWNER); // creator
    o[2] = ht.get(HT_CRITERIA);    // when
  }

  /**
   * Returns an array of Column-Objects, one for each value needed in getValues.
   * @param arg argument if needed
   */
  public ContainerColumn[] getColumns(Object arg) { return detailColumns; }

  /**
   * Returns an array of ObjectAction-Objects.
   */
  public ObjectAction[] getActions() { return null; }

  /**
   * Returns no full name.
   */
  public String getFullName() { return null; }

  /**
   * Does nothing.
   * @param arg argument if needed
   * @param row row index
   */
  public void setData(Object arg, int row) {}
}
