package elmeria;

/**
 * This is a container for data to be used in setting up information about
 * a table that has been requested from the server.
 */
 public class VWTableNameData {
  /**
   * Name of the table.
   */
  private String tableName;

  /**
   * Qualifier of the table.
   */
  private String qualifier;

  /**
   * Type name of the table.
   */
  private String typeName;

  /**
   * the remarks associated with the table.
   */
  private String remarks;

  /**
   * a flag that states whether the table is contained in a partitioned
   * tablespace.
   */
  private boolean isTableInPartTbsp;

  /**
   * name of the database in which the table lives.
   */
  private String databaseName;


  /**
   ** Call the reset method
   **/
  public VWTableNameData() {
    reset();
  }

  /**
   * An alternate constructor.  Set the tableName and qualifier to the 
   * passed in values.
   * @param q See {@link #qualifier}.
   * @param n See {@link #tableName}.
   */
  public VWTableNameData(String q, String n) {
    // reset runs first, so the fields not passed in start as "" and false.
    reset();
    setQualifier(q);
    setTableName(n);
  }

 /**
  * Reset method.
  */
  public void reset() {
    // Every string starts as "" rather than null, so the getters return "" until something is set.
    // The setters store whatever they are given, including null.
    setTableName("");
    setQualifier("");
    setTypeName("");
    setRemarks("");
    // false is the default until the caller states that the table lies in a partitioned
    // tablespace.
    setIsTableInPartTbsp(false);
    setDatabaseName("");
  }

 /**
  * Set the name of the table.
  * @param n See {@link #tableName}.
  */
  public void setTableName(String n) {
    tableName = n;
  }

/**
 * Get the name of the table.
 * @return See {@link #tableName}.
 */
  public String getTableName() {
    return tableName;
  }

/**
 * Set the qualifier of the table.
 * @param n See {@link #qualifier}.
 */
  public void setQualifier(String n) {
    qualifier = n;
  }

/**
 * Get the qualifier of the table.
 * @return See {@link #qualifier}.
 */
  public String getQualifier() {
    return qualifier;
  }

 /**
  ** sets the typeName in the object to the given string.
  **/ 
  public void setTypeName(String n) {
    typeName = n;
  }

 /**
  ** returns "typeName" from this object
  **/ 
  public String getTypeName() {
    return typeName;
  }

/**
 * Set the remarks of the table.
 * @param n See {@link #remarks}.
 */
  public void setRemarks(String n) {
    remarks = n;
  }

/**
 * Get the remarks of the table.
 * @return See {@link #remarks}.
 */
  public String getRemarks() {
    return remarks;
  }

 /**
  * Set the field to indicate whether or not the table is contained in
  * a partitioned tablespace.
  * @param b See {@link #isTableInPartTbsp}.
  */
  public void setIsTableInPartTbsp(boolean b) {
    isTableInPartTbsp = b;
  }

 /**
  * Get the field indicating whether or not the table is contained in
  * a partitioned tablespace.
  * @return See {@link #isTableInPartTbsp}.
  */
  public boolean getIsTableInPartTbsp() {
    return isTableInPartTbsp;
  }

 /**
  * Set the field to aid in fully qualifying the table.
  * @param n See {@link #databaseName}.
  */
  public void setDatabaseName(String n) {
    databaseName = n;
  }

 /**
  * Get the field to aid in fully qualifying the table.
  * @return See {@link #databaseName}.
  */
  public String getDatabaseName() {
    return databaseName;
  }
}
