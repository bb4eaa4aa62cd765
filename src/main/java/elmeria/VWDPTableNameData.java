package elmeria;

/**
 * The VWDPTableNameData is a data object describing a source table
 * and its Change Data table.
 */
public class VWDPTableNameData {
  /**
   * Plain holder for a source table and its Change Data table. Every setter stores its argument as
   * given, with no trimming or checks, so a null passed in is returned by the getter.
   */
  private String sourceTableSchema;
  private String sourceTableName;
  private int    sourceViewQual;
  private String CDTableSchema;
  private String CDTableName;
  /**
   * The prefix is held as a String, empty by default, and its length is never checked.
   */
  private String CDPrefixChar;
  private boolean isTableInPartTbsp;
  private String databaseName;

  /**
   * constructor
   */
  public VWDPTableNameData() {
    // After construction every String field is "" rather than null, the view qualifier is 0 and
    // the partitioned flag is false.
    reset();
  }

  /**
   * constructor
   */
  public VWDPTableNameData(String aSchema, String aTable) {
    // reset runs first so the fields not given here keep those defaults. The schema and name then
    // replace the empty values.
    reset();
    setSourceTableSchema(aSchema);
    setSourceTableName(aTable);
  }

  /**
   * reset
   *
   * sets all fields back to empty strings, zero and false
   */
  public void reset() {
    // reset also lets one instance be reused for another table, clearing all eight fields in one
    // call.
    setSourceTableSchema("");
    setSourceTableName("");
    setSourceViewQual(0);
    setCDTableSchema("");
    setCDTableName("");
    setCDPrefixChar("");
    setIsTableInPartTbsp(false);
    setDatabaseName("");
  }


  /**
   * setSourceTableSchema
   *
   * set method for source table schema
   *
   * @param aStr - char string
   */
  public void setSourceTableSchema(String aStr) {
    sourceTableSchema = aStr;
  }

  /**
   * getSourceTableSchema
   *
   * get method for source table owner schema name
   *
   * @return sourceTableSchema
   */
  public String getSourceTableSchema() {
    return(sourceTableSchema);
  }


  /**
   * setSourceTableName
   *
   * set method for source table name
   *
   * @param aStr - char string
   */
  public void setSourceTableName(String aStr) {
    sourceTableName = aStr;
  }

  /**
   * getSourceTableName
   *
   * get method for source table name
   *
   * @return sourceTableName
   */
  public String getSourceTableName() {
    return(sourceTableName);
  }

  /**
   * setSourceViewQual
   *
   * set method for source table view qualifier
   *
   * @param aInt - int value
   */
  public void setSourceViewQual(int aInt) {
    sourceViewQual = aInt;
  }

  /**
   * getSourceViewQual
   *
   * get method for source table view qualifier
   *
   * @return sourceViewQual
   */
  public int getSourceViewQual() {
    return(sourceViewQual);
  }

  /**
   * setCDTableSchema
   *
   * set method for Change Data table schema to be populated
   *
   * @param aStr - char string
   */
  public void setCDTableSchema(String aStr) {
    CDTableSchema = aStr;
  }

  /**
   * getCDTableSchema
   *
   * get method for Change Data table schema
   *
   * @return CDTableSchema
   */
  public String getCDTableSchema() {
    return(CDTableSchema);
  }


  /**
   * setCDTableName
   *
   * set method for Change Data table name to be populated
   *
   * @param aStr - char string
   */
  public void setCDTableName(String aStr) {
    CDTableName = aStr;
  }

  /**
   * getCDTableName
   *
   * get method for CD table name to be populated
   *
   * @return CDTableName
   */
  public String getCDTableName() {
    return(CDTableName);
  }


  /**
   * setCDPrefixChar
   *
   * set method for source character prefix
   *
   * @param aStr - char string
   */
  public void setCDPrefixChar(String aStr) {
    CDPrefixChar = aStr;
  }

  /**
   * getCDPrefixChar
   *
   * get method for source character prefix
   *
   * @return CDPrefixChar
   */
  public String getCDPrefixChar() {
    return(CDPrefixChar);
  }

  /**
   * setIsTableInPartTbsp
   *
   * set method to mark table as a candidate for partitioned table space 
   *
   * @param aBool - boolean value
   */
  public void setIsTableInPartTbsp(boolean aBool) {
    isTableInPartTbsp = aBool;
  }

  /**
   * getIsTableInPartTbsp
   *
   * get method for status of table as a candidate for partitioned table 
   * space
   *
   * @return boolean
   */
  public boolean getIsTableInPartTbsp() {
    return(isTableInPartTbsp);
  }

 /**
   * setDatabaseName
   *
   * set method for database name 
   *
   * @param aStr - char string
   */
  public void setDatabaseName(String aStr) {
    databaseName = aStr;
  }

  /**
   * getDatabaseName
   *
   * get method for database name 
   *
   * @return databaseName
   */
  public String getDatabaseName() {
    return(databaseName);
  }


} // End of VWDPTableNameData class
