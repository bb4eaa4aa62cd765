package db2_390;

import common.CMObjectSerialization;
import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the class for a utility element in a procedure
 */
public class UtilityProcElement implements ObjectDataInterface, Cloneable, D391StringPoolValues {

  private UtilityProcedure utilityProcedure;
  private int utStmt;
  private String utName;
  private String listName;
  private StringBuffer optionStmt;
  private StringBuffer controlStmt;
  private byte[] serializedData;
  private Vector templateNames;

  /**
   * Shared by all elements. The order must match the slots filled in getData.
   */
  protected static ContainerColumn[] detailColumns =
    {
      new ContainerColumn(D391StringPool.get(1137),
                          String.class, 20),
      new ContainerColumn(D391StringPool.get(1138),
                          String.class, 18),
      new ContainerColumn(D391StringPool.get(1140),
                          String.class, 30),
      new ContainerColumn(D391StringPool.get(1139),
                          String.class, 80)
    };

  // Methods
  public UtilityProcElement(UtilityProcedure u) {
    // Utility procedure parent
    utilityProcedure = u;
  }

  /**
   * The buffers, byte array and vector are stored as given, not copied, so later changes made by
   * the caller show through here.
   */
  public UtilityProcElement(UtilityProcedure u,
                          int stmt,
                          String utname,
                          String listname,
                          StringBuffer options,
                          StringBuffer controlstmt,
                          byte[] serialized,
                          Vector templateNames) {
    // Utility procedure
    utilityProcedure = u;

    // Utility statement
    utStmt = stmt;
    // Utility name
    utName = utname;
    // List name
    listName = listname;
    //Options in the utility
    optionStmt = options;
    // Control statement
    controlStmt = controlstmt;
    // Serialized information
    serializedData = serialized;
    // Template names
    this.templateNames = templateNames;
  }

  // Data interfaces
  public void getData(Object row_io[], Object userData_i) {
    // Slots follow detailColumns order. optionStmt and controlStmt must be non-null, which the
    // one-argument constructor does not ensure.
    row_io[0] = DSNUTILSOptions.getUtilityName(utName);
    row_io[1] = listName;
    row_io[2] = optionStmt.toString();
    row_io[3] = controlStmt.toString();
  }
  public void setData(Object row_i, int column_i){}
  public ContainerColumn[] getColumns(Object userData_i) {
    return detailColumns;
  }
  public ObjectAction [] getActions() {
    return null;
  }
  public String getFullName() { return null; }



  public void setUtilityProcedure(UtilityProcedure u) {
    utilityProcedure = u;
  }
  public UtilityProcedure getUtilityProcedure() {return utilityProcedure;}

  public int getUtStmt() { return utStmt;}
  public void setUtStmt(int stmt) { utStmt = stmt;}

  public String getUtName()        {return utName;}
  /** Leading and trailing blanks will be trimmed
   * @param s String utility name
   */
  public void setUtName(String s)  {utName = s.trim();}

  public String getListName() {return listName;}
  /** Leading and trailing blanks will be trimmed
   * @param s String list name
   */
  public void setListName(String s) {listName = s.trim();}

  public StringBuffer getOptionStmt() {return optionStmt;}
  public void setOptionStmt(StringBuffer stmt) {optionStmt = stmt;}

  public StringBuffer getControlStmt() {return controlStmt;}
  public void setControlStmt(StringBuffer stmt) {controlStmt = stmt;}

  public byte[] getSerializedData() {return serializedData;}
  public void setSerializedData(byte[] data) {serializedData = data;}

  /**
   * The serialized data must restore to a Hashtable, or the cast throws ClassCastException.
   */
  public Vector  getTmplNameFromSerializedData( ) {
    Object o = CMObjectSerialization.unSerialize(getSerializedData());
    Hashtable ht = (Hashtable)o;

    return getTmplNameFromHashtable(ht);

  }

  /** Return the template names held in the hashtable
   * @param ht the hashtable with the information needed
   * @return Vector of template names, or null if there are none
   */
  public Vector getTmplNameFromHashtable (Hashtable ht) {
    Vector vRet = null;

    // Matching is exact and case-sensitive. Only these four names can return templates; QUIESCE
    // and every other name give null. utName must be set before this is called.
    if (utName.equals("COPY") || utName.equals("CONCURRENT COPY")) {
      vRet = TbspCopyParms.getTemplateNames(ht);
    }
    else if (utName.equals ("REORG INDEX")) {
      vRet = ReorgParms.getTemplateNames(ht);
    }
    else if (utName.equals ("REORG TABLESPACE")) {
      vRet = ReorgParms.getTemplateNames(ht);
    }
    else if (utName.equals ("QUIESCE")) {
    }

    // If the vector is empty, make it null
    if (vRet != null)
      if (vRet.size() == 0)
        vRet = null;

    return (vRet);
  }


  public Vector getTemplateNames() {return templateNames;}
  public void setTemplateNames(Vector names) {templateNames = names;}


  /**
   * The copy is shallow: it shares the parent, buffers, byte array and vector with the original.
   * Because the class implements Cloneable, super.clone does not throw here.
   */
  public synchronized Object clone() {
    UtilityProcElement u = null;
    try {
      u = (UtilityProcElement)super.clone();
    }
    catch(CloneNotSupportedException e) {
      throw new InternalError();
    }
    return u;
  }

}  // UtilityProcElement
