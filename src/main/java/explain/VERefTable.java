/*
 * Parses one referenced table's details from a stream byte array, plus optional column and index
 * arrays, and serves them as display strings. The stream constructor reads seven trimmed strings,
 * five integers and one character in a fixed order. It then builds a VERefColumn for each chunk of
 * the column array and a VERefIndex for each chunk of the index array, and marks the object as
 * holding explained statistics. The no-argument constructor leaves every field at its empty
 * default with that mark off, so the setters can fill it. The count getters and getVolatile append
 * a pooled suffix only when the mark is set.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/** 
  * This class is a container to hold all the information about a table that
  * is referenced during a query.
  * 
**/
class VERefTable extends VEStream
{

  // Stream Content
  private String tableName = "";
  private String tableCreator = "";
  private String createTime = "";
  private String statsTime = "";
  private String primaryTablespace = "";
  private String indexTablespace = "";
  private String longTablespace = "";
  private String npages = "";
  private String fpages = "";
  private String card = "";
  private String colCount = "";
  private String overflow = "";
  /**
   * Only the stream constructor sets this to true, and no setter changes it. It decides whether
   * the count getters and getVolatile append pooled string 182.
   */
  private boolean fExpStats = false;
  /**
   * Stays a space unless it is read from the stream or set. Only 'C' selects the alternate text in
   * getVolatile.
   */
  private char cVolatile = ' ';
  /**
   * Both sets start empty and are filled only by createReferencedColumns and createIndexes, so
   * hasColumns and hasIndexes return false when the matching array was not given.
   */
  private VEColumnSet columnSet = new VEColumnSet();
  private VEIndexSet indexSet = new VEIndexSet();

  public
  VERefTable(byte[] baTableData, byte[] baColumnData, byte[] baIndexData)
  {
    // The base stream starts at the beginning of baTableData and each getNext call advances it, so
    // the order of the reads below must match the stream layout exactly.
    super(baTableData);
    CommonTrace tdNode = new NavTrace(this, "VERefTable");
    if (VEAccessPlanGlobalInfo.isServiceMode()) System.out.println("   *** Reference Table");
    // Seven strings come first, each trimmed of surrounding blanks.
    tableName = getNextUCString().trim();
    tableCreator = getNextUCString().trim();
    createTime = getNextUCString().trim();
    statsTime = getNextUCString().trim();
    primaryTablespace = getNextUCString().trim();
    indexTablespace = getNextUCString().trim();
    longTablespace = getNextUCString().trim();
    // Five integers follow, stored as plain decimal text with no locale formatting; for example
    // 1250 becomes "1250".
    npages = Integer.toString(getNextInt());
    fpages = Integer.toString(getNextInt());
    card = Integer.toString(getNextInt());
    colCount = Integer.toString(getNextInt());
    overflow = Integer.toString(getNextInt());
    // The volatile character is the last value read from the table stream.
    cVolatile = getNextChar();

    // Column and index arrays are parsed separately, columns first. A null or zero-length array
    // leaves the matching set empty.
    if ((baColumnData != null) && (baColumnData.length > 0))
      createReferencedColumns(baColumnData);

    if ((baIndexData != null) && (baIndexData.length > 0))
      createIndexes(baIndexData);

    fExpStats = true;

    tdNode.x(fExpStats);
  }

  public
  VERefTable()
  {
    // No stream is parsed here. Every field keeps its empty default until the setters fill it, and
    // fExpStats stays false, so the getters add no suffix.
    super(null);

    CommonTrace tdNode = new NavTrace(this,"VERefTable(Empty stats)");
    fExpStats = false;
    tdNode.x(fExpStats);
  }

  public String
  getName()
  {
    new NavTrace(this,"getName").x(tableName);
    return tableName;
  }

  public String
  getFullName()
  {
    // When both parts are empty the result is just ".", because fields start as empty strings and
    // the setters ignore null.
    new NavTrace(this,"getFullName")
        .x(tableCreator + "." + tableName);
    return tableCreator + "." + tableName;
  }


  public String
  getCreator()
  {
    new NavTrace(this,"getCreator").x(tableCreator);
    return tableCreator;
  }

  public String
  getCreateTime()
  {
    CommonTrace tdNode = new NavTrace(this,"getCreateTime");
    String
      strValue = null;

    // An empty create time is returned unchanged, unlike getStatsTime, which substitutes a pooled
    // string.
    if(createTime.length() > 0)
    {
      strValue = VEBase.convertToNLVTime(createTime);

    }
    else
      strValue = createTime;

    tdNode.x(strValue);
    return strValue;
  }

  public String
  getStatsTime()
  {
    CommonTrace tdNode = new NavTrace(this,"getStatsTime");
    String
      strValue = null;

    // A non-empty time is converted by VEBase.convertToNLVTime; an empty one yields pooled string
    // 183 instead.
    if(statsTime.length() > 0)
    {
      strValue = VEBase.convertToNLVTime(statsTime);
    }
    else
    {
      strValue = VeStringPool.get(183);
    }
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getPrimaryTablespace()
  {
    new NavTrace(this,"getPrimaryTablespace").x(primaryTablespace);
    return primaryTablespace;
  }

  public String
  getLongTablespace()
  {
    new NavTrace(this,"getLongTablespace").x(longTablespace);
    return longTablespace;
  }

  public String
  getIndexTablespace()
  {
    new NavTrace(this,"getIndexTablespace").x(indexTablespace);
    return indexTablespace;
  }

  public String
  getNPages()
  {
    CommonTrace tdNode = new NavTrace(this,"getNPages");
    String
      strValue = null;

    // Example: npages "250" with fExpStats true returns "250" followed by pooled string 182. On an
    // object built with no arguments, it returns "250" alone.
    if(fExpStats)
      strValue = npages + VeStringPool.get(182);
    else
      strValue = npages;
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getFPages()
  {
    CommonTrace tdNode = new NavTrace(this,"getFPages");
    String
      strValue = null;

    // Same suffix rule as getNPages.
    if(fExpStats)
      strValue = fpages + VeStringPool.get(182);
    else
      strValue = fpages;
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getColCount()
  {
    CommonTrace tdNode = new NavTrace(this,"getColCount");
    String
      strValue = null;

    // Same suffix rule as getNPages, applied to the column count.
    if(fExpStats)
      strValue = colCount + VeStringPool.get(182);
    else
      strValue = colCount;
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getCard()
  {
    CommonTrace tdNode = new NavTrace(this,"getCard");
    String
      strValue = null;

    if(fExpStats)
      strValue = card + VeStringPool.get(182);
    else
      strValue = card;
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getOverflow()
  {
    CommonTrace tdNode = new NavTrace(this,"getOverflow");
    String
      strValue = null;

    if(fExpStats)
      strValue = overflow + VeStringPool.get(182);
    else
      strValue = overflow;
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getVolatile()
  {
    CommonTrace tdNode = new NavTrace(this,"getVolatile");
    // Any value other than 'C', including the default space, gives pooled string 453, and 'C'
    // gives pooled string 479. The suffix is then appended under the same fExpStats rule as the
    // counts.
    String
      strValue = VeStringPool.get(453);
    if (cVolatile == 'C') strValue = VeStringPool.get(479);

    if(fExpStats)
      strValue += VeStringPool.get(182);
    tdNode.x(strValue);
    return strValue;
  }

  public void
  setName(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setName");

    // Null arguments are ignored, so the field stays non-null; every String setter in this class
    // follows the same rule.
    if(strValue != null)
      tableName = strValue;
    tdNode.x(strValue);
  }

  public void
  setCreator(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setCreator");

    if(strValue != null)
      tableCreator = strValue;
    tdNode.x(strValue);
  }

  public void
  setPrimaryTablespace(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setPrimaryTablespace");

    if(strValue != null)
      primaryTablespace = strValue;
    tdNode.x(strValue);
  }

  public void
  setLongTablespace(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setLongTablespace");

    if(strValue != null)
      longTablespace = strValue;
    tdNode.x(strValue);
  }

  public void
  setIndexTablespace(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setIndexTablespace");

    if(strValue != null)
      indexTablespace = strValue;
    tdNode.x(strValue);
  }

  public void
  setCreateTime(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setCreateTime");

    if(strValue != null)
      createTime = strValue;
    tdNode.x(strValue);
  }

  public void
  setStatsTime(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setStatsTime");

    if(strValue != null)
      statsTime = strValue;
    tdNode.x(strValue);
  }

  public void
  setOverflow(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setOverflow");
    // Unlike the other numeric setters, this one passes the value through
    // VEBase.convertToNLVNumber before storing it, so getOverflow returns the converted text.
    if(strValue != null)
      overflow = VEBase.convertToNLVNumber(strValue);
    tdNode.x(strValue);
  }

  public void
  setVolatile(char cValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setVolatile");
    // No check is made on the value; any character other than 'C' reads as the default text in
    // getVolatile.
    cVolatile = cValue;
    tdNode.x(cValue);
  }

  public void
  setNPages(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setNPages");
    if(strValue != null)
      npages = strValue;
    tdNode.x(strValue);
  }

  public void
  setFPages(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setFPages");
    if(strValue != null)
      fpages = strValue;
    tdNode.x(strValue);
  }

  public void
  setCard(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setCard");
    if(strValue != null)
      card = strValue;
    tdNode.x(strValue);
  }

  public void
  setColCount(String strValue)
  {
    CommonTrace tdNode = new NavTrace(this,"setColCount");
    if(strValue != null)
      colCount = strValue;
    tdNode.x(strValue);
  }

  public String
  getColumnNames()
  {
    CommonTrace tdNode = new NavTrace(this,"getColumnNames");
    // columnSet holds only the columns parsed by the stream constructor, so this reflects the
    // column array given there.
    String strValue = columnSet.getColumnNames();
    tdNode.x(strValue);
    return strValue;
  }

  public String
  getIndexNames()
  {
    CommonTrace tdNode = new NavTrace(this,"getIndexNames");
    String strValue = indexSet.getIndexNames();
    tdNode.x(strValue);
    return strValue;
  }

  public VERefColumn
  getColumnWithName(String strColumnName)
  {
    CommonTrace tdNode = new NavTrace(this,"getColumnWithName");
    VERefColumn rcValue = columnSet.getColumnWithName(strColumnName);
    tdNode.x();
    return rcValue;
  }

  public VERefIndex
  getIndexWithName(String strIndexName)
  {
    CommonTrace tdNode = new NavTrace(this,"getIndexWithName");
    VERefIndex riValue = indexSet.getIndexWithName(strIndexName);
    tdNode.x();
    return riValue;
  }

  public boolean
  hasColumns()
  {
    CommonTrace tdNode = new NavTrace(this,"hasColumns");
    // False for an object built without a column array, since only createReferencedColumns adds
    // elements.
    boolean fIsValue = !columnSet.isEmpty();
    tdNode.x(fIsValue);
    return fIsValue;
  }

  public boolean
  hasIndexes()
  {
    CommonTrace tdNode = new NavTrace(this,"hasIndexes");
    boolean fIsValue = !indexSet.isEmpty();
    tdNode.x(fIsValue);
    return fIsValue;
  }

  /**
   * Splits baData into successive sub-strings and wraps each one in a VERefColumn, keeping stream
   * order. The loop stops at the end of the array or at the first null or empty chunk, so data
   * after an empty chunk is never read.
   */
  private void
  createReferencedColumns(byte[] baData)
  {
    CommonTrace tdNode = new NavTrace(this,"createReferencedColumns");
    byte
      waData[] = null;
    VERefColumn
      rcValue = null;

    // The sub-string offset is reset before each pass, here and in createIndexes, so each array is
    // walked from the reset offset rather than from where the previous pass stopped.
    resetSubStringOffset();
    while ( !isEOF(baData) )
    {
      waData = getNextString(baData);
      if((waData != null) && (waData.length > 0))
      {
        rcValue = new VERefColumn(waData);
        columnSet.addElement(rcValue);
      }
      else
        break;
    }
    tdNode.x();
  }

  /**
   * Does the same walk as createReferencedColumns, building one VERefIndex per chunk into
   * indexSet. The constructor calls it after the column pass.
   */
  private void
  createIndexes(byte[] baData)
  {
    CommonTrace tdNode = new NavTrace(this,"createIndexes");
    byte
      waData[] = null;
    VERefIndex
      riValue = null;

    resetSubStringOffset();
    while ( !isEOF(baData) )
    {
      waData = getNextString(baData);
      if((waData != null) && (waData.length > 0))
      {
        riValue = new VERefIndex(waData);
        indexSet.addElement(riValue);
      }
      else
        break;
    }
    tdNode.x();
  }

  public synchronized void
  finalize()
  {
    CommonTrace tdNode = new NavTrace(this, "finalize");

    // Clears the string fields and then lets the base class finish. Any Throwable from
    // super.finalize is swallowed, so this method never throws it.
    tableName = null;
    tableCreator = null;
    createTime = null;
    statsTime = null;
    primaryTablespace = null;
    indexTablespace = null;
    longTablespace = null;
    npages = null;
    fpages = null;
    card = null;
    colCount = null;
    overflow = null;

    try
    {
      super.finalize();
    }catch( Throwable t) {}
    tdNode.x();
  }
}
