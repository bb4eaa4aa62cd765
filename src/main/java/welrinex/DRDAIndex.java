/*
 * Models one index, or the container node that lists indexes, in a navigator tree over a DRDA
 * database. It reads index attributes from the SYSTEM.SYSINDEXES catalog and issues CREATE INDEX
 * and DROP INDEX statements. Leaf objects are built from a known table, or from just a database
 * and a name when the index is new, then filled by setters or by obtainDetails, which details()
 * triggers inside the catalog getters. A container lists its children through the two getChildren
 * overloads, which build one leaf per catalog row. create and drop borrow a connection from the
 * parent DRDADbase, return it with freeConnection, and on success update the parents' child lists
 * so the tree stays consistent.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import calbefen.DSDB2String;
import calbefen.DSDataString;
import calbefen.Schema;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

public class DRDAIndex extends DB2VSEVMObject
        implements DropInterface, DRDANavStringPoolValues, PluginInfoInterface, LocateInterface {

  /**
   * Set by the constructors, by setName (where null becomes ""), and by obtainDetails from the
   * INAME column.
   */
  private String indexName;

  /**
   * Null after the database-level or default constructor until setTable, setTabName,
   * setTabSchemaName or obtainDetails supplies one; getTableName dereferences it without a check.
   */
  private DRDATable table; // The table that this index indexes

  /**
   * Every connection used here is borrowed from this object and returned to it. Its user id is
   * also the fallback schema name when no index schema has been set.
   */
  private DRDADbase DRDADbase; // The parent database for this index.

  private Schema schema; // The schema this index resides in

  /**
   * Null only when never set, because setSchemaName stores "" instead of null; getSchemaName then
   * falls back to the database user id.
   */
  private String indSchemaName;

  private String definer; // User id of index definer

  private String tabSchemaName; // Table schema that this index indexes

  private String tabName; // Table name that this index indexes 

  private String colNames; // Full text of the column names

  /**
   * Raw KEYTYPE catalog value; getPopupActions inspects its first character, so it must be
   * non-empty when that check is reached.
   */
  private String keytype;

  private boolean unique; // If true, this is only or primary key

  private String uniqueRule; // The unique rule, P: primary,
  // U: unique, blank: neither

  private int colCount; // Number of columns

  private int uniqueColCount; // Number of columns in unique key

  private int iId; // Intenal index ID

  private int nLeaf; // Number of leaf nodes

  private int nLevels; // Number of levels

  private int userDefined; // User defined byte

  private int systemRequired; // System required byte

  private String indexType; // Index type

  /**
   * Filled from IPCTFREE by obtainDetails or by a listed row, and written into the PCTFREE clause
   * of CREATE INDEX.
   */
  private short pctFree; // Percent Free

  /** This objects formal name */
  private static final String treeName = DRDANavStringPool.get(16);
  /**
   * These pooled strings serve both as detail headings and as detailColumns titles, so the two
   * stay identical. In both places the order is name, index schema, table schema, table name,
   * PCTFREE, backed by INAME, ICREATOR, CREATOR, TNAME and IPCTFREE.
   */
  private static final String nameString = DRDANavStringPool.get(75);
  private static final String schemaString = DRDANavStringPool.get(76);
  private static final String tableSchemaString = DRDANavStringPool.get(17);
  private static final String tableNameString = DRDANavStringPool.get(79);
  private static final String Ipctfree = DRDANavStringPool.get(28);

  // Local static icon cache
  private static ImageIcon[] icon = null;

  /** A static symbol for accessing the column object */
  private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn(DRDAIndex.nameString, NavObject.class, "INAME"),
      new NavCatalogColumn(DRDAIndex.schemaString, String.class, "ICREATOR"),
      new NavCatalogColumn(DRDAIndex.tableSchemaString, String.class, "CREATOR"),
      new NavCatalogColumn(DRDAIndex.tableNameString, String.class, "TNAME"),
      new NavCatalogColumn(DRDAIndex.Ipctfree, Integer.class, "IPCTFREE") };

  // end - static data and variables

  /**
   *  Override finalize to double-check that resources are freed
   */
  public void finalize() {
    // terminate runs first, so release happens even though any Throwable from the inherited
    // finalize is swallowed.
    terminate();
    try {
      super.finalize();
    } catch (Throwable t) {
    }
  }

  /**
   * Called by DRDATable with specific table this index indexes.
   * @param indexName java.lang.String - this index's name
   * @param indSchemaName java.lang.String - This index's schema name
   * @param table DRDATable - the table this index indexes
   */
  public DRDAIndex(String indexName, String indSchemaName, DRDATable table) {
    super();
    // Used for indexes that already exist. Table schema and name are copied trimmed from the
    // table, and the database is taken from the table instead of being passed in.
    this.table = table;
    this.indexName = indexName;
    this.indSchemaName = indSchemaName;
    this.tabSchemaName = table.getSchemaName().trim();
    this.tabName = table.getName().trim();
    this.DRDADbase = table.getDRDADbase();

    // Marked defined so drop will actually issue DROP INDEX for this object.
    isDefined = true;

    // The child vectors must exist before setChildNames names them.
    makeVOfV();
    setChildNames();
    setFormalName(treeName);
  }

  /**
   * Called by DRDADbase with no specific table this index indexes.
   * @param DRDADbase DRDADbase - this parent DRDADbase
   * @param indexName java.lang.String - this index's name
   */
  public DRDAIndex(DRDADbase DRDADbase, String indexName) {
    super();

    // Used for an index not yet created. Table and schema stay null, and isDefined is false, so
    // drop does nothing until create succeeds.
    this.indexName = indexName;
    this.DRDADbase = DRDADbase;

    isDefined = false;

    makeVOfV();
    setChildNames();
    setFormalName(treeName);
  }

  /**
   * Default constructor
   */
  public DRDAIndex() {
    // Only the formal name is set; vOfV is not built and all other fields keep their defaults.
    super();
    setFormalName(treeName);
  }

  /**
  * Make vOfV (Vector of Vectors) - create empty vector for each child type
  */
  private void makeVOfV() {
    // Holds one empty child list per child kind, user index authorities and group index
    // authorities, each with initial capacity 20. Replacing vOfV drops any privilege children
    // loaded earlier.
    vOfV = new Vector(2);
    vOfV.addElement(new GenericObjectVector("PrivUserIndexAuthority", 20));
    vOfV.addElement(new GenericObjectVector("PrivGroupIndexAuthority", 20));
  }

  /**
   *  Forces a refresh of the cached details. 
   *  @return boolean
   */
  public boolean refresh() {
    makeVOfV(); // Do this to clear children as well, then do super call
    boolean r = super.refresh();
    return r;
  }

  /**
   * Sets the Database for this Index.
   * @param DRDADbase DRDADbase is the database.
   */
  public void setDatabase(DRDADbase DRDADbase) {
    this.DRDADbase = DRDADbase;
  }

  /**
   * Set the definer, it is the ID of person who defined this index.
   * @param definer String has the name of the ID.
   * @return boolean.
   */
  private boolean setDefiner(String definer) {
    CommonTrace ct = new NavTrace(this, "setDefiner()");
    boolean r = true;
    this.definer = definer;
    ct.x(definer);
    return r;
  }

  /**
   * Sets the Unique Rule for this index.
   * @param rule is a String which may be "D", "U", or anything else
   * (no rule). "D" means duplicates, "U" means unique , "P" means unique because
   * it is the primary key. 
   * @return boolean is true if the String was accepted, false if not.
   */
  public boolean setUniqueRule(String rule) {
    CommonTrace ct = new NavTrace(this, "setUniqueRule()");
    boolean r = true;
    // A rule is accepted when its upper-cased form occurs inside "DUP". For example "d" is stored
    // as "D", null or "" is stored as "", and "X" returns false and leaves the old rule in place.
    String urule = (rule == null ? "" : rule.toUpperCase());
    if ("DUP".indexOf(urule) < 0) {
      r = false;
    } else {
      uniqueRule = urule;
    }
    ct.x(true);
    return r;
  }

  public boolean setPrimary() {
    CommonTrace ct = new NavTrace(this, "setPrimary()");
    boolean r = true;
    // Stores "P" directly, so isPrimary becomes true without going through setUniqueRule.
    uniqueRule = "P";
    ct.x(r);
    return r;
  }

  /**
   * Sets the index unique
   * @param true if the index is unique, false if not.
   */
  public void setUnique(boolean unique) {
    CommonTrace ct = new NavTrace(this, "setUnique()");
    this.unique = unique;
    ct.x(this.unique);
  }

  /**
   * Sets the unique field from a string instead of boolean
   * @param String is "U" if index is unique; anything else leaves the field unchanged.
   */
  public void setUnique(String value) {
    CommonTrace ct = new NavTrace(this, "setUnique()");
    // Only "U" in any case sets the flag. Any other value, including null, keeps the current
    // value, so this overload can never clear uniqueness.
    if (value != null && value.equalsIgnoreCase("U")) {
      this.unique = true;
    }
    ct.x(this.unique);
  }

  /**
   * Sets the name of the index.
   * @param name - String is the new index name.
   */
  public void setName(String name) {
    CommonTrace ct = new NavTrace(this, "setName()");
    // Null is stored as "", so getName never returns null after this call.
    indexName = (name == null ? "" : name);
    ct.x(name);
  }

  /**
   * Sets the table this index is on.
   * @param table DRDATable is the table.
   * @return boolean.
   */
  public boolean setTable(DRDATable table) {
    CommonTrace ct = new NavTrace(this, "setTable()");
    boolean r = true;

    this.table = table;
    // A null table clears both table names to "". Otherwise the names are copied untrimmed, unlike
    // the first constructor, which trims them.
    if (table == null) {
      tabName = "";
      tabSchemaName = "";
    } else {
      tabName = table.getName();
      tabSchemaName = table.getSchemaName();
    }

    ct.x(r);
    return r;
  }

  /**
   * Sets the name of the table this index is on.
   * @param name - String is the name of the index's table.
   * @return boolean.
   */
  public boolean setTabName(String name) {
    CommonTrace ct = new NavTrace(this, "setTabName()");
    boolean r = true;
    tabName = (name == null ? "" : name);

    // create the table based on the new atributes 
    String tempSchemaName = (getTable() == null ? getDRDADbase().getUserid() : getTable().getSchemaName());
    setTable(new DRDATable(DRDADbase, tempSchemaName, getTabName()));

    ct.x(name);
    return r;
  }

  /**
   * Sets the schema name of the table this index is on.
   * @param schemaName String is the schema name of the index's table.
   * @return boolean
   */
  public boolean setTabSchemaName(String schemaName) {
    CommonTrace ct = new NavTrace(this, "setTabSchemaName()");
    boolean r = true;
    tabSchemaName = (schemaName == null ? "" : schemaName);

    // create the table based on the new atributes 
    String tempName = (getTable() == null ? "" : getTable().getName());
    setTable(new DRDATable(DRDADbase, getTabSchemaName(), tempName));

    ct.x(schemaName);
    return r;
  }

  /**
   * Sets the name of this index.
   * @param name String is the name of the index.
   * @return boolean.
   */
  public boolean setIndexName(String name) {
    CommonTrace ct = new NavTrace(this, "setIndexName()");
    boolean r = true;

    ct.x(name);
    // Delegates to setName, so null becomes "" here as well.
    setName(name);
    return r;
  }

  /**
   * Sets the schema this index resides in.
   * @param schema Schema is the index's schema.
   * @return boolean.
   */
  public boolean setSchema(Schema schema) {
    CommonTrace ct = new NavTrace(this, "setSchema()");
    boolean r = true;

    this.schema = schema;
    // A null schema clears the schema name to "" instead of leaving the previous name in place.
    setSchemaName(schema == null ? "" : schema.getName());

    ct.x(r);
    return r;
  }

  /**
   * Sets the name of the schema this index resides in.
   * @param name String is the name of the index's schema.
   * @return boolean.
   */
  public boolean setSchemaName(String name) {
    CommonTrace ct = new NavTrace(this, "setSchemaName()");
    boolean r = true;
    // Trimmed, so a padded catalog value such as "ADMIN   " is stored as "ADMIN".
    indSchemaName = name == null ? "" : name.trim();

    ct.x(name);
    return r;
  }

  /**
   * Sets the column names of the columns that make up the index.
   * @param colnames String should be of the form ( + or - will specify assending or
   * decending)
   * +ColName1
   * -ColName2
   * +ColName3
   * @return boolean.
   */
  public boolean setColNames(String colNames) {
    CommonTrace ct = new NavTrace(this, "setColNames()");
    boolean r = true;
    this.colNames = colNames == null ? "" : colNames;
    colCount = -1; // flag so colCount will be counted if requested - lazy!

    ct.x(colNames);
    return r;
  }

  /**
   * Sets the PCTFREE
   * @param pctFree short is the PCTFree Value
   * @return boolean
   */
  public boolean setPctFree(short pctFree) {
    CommonTrace ct = new NavTrace(this, "setPctFree()");
    boolean r = true;

    this.pctFree = pctFree;
    ct.x(this.pctFree);
    return r;
  }

  /**
   * Sets the key type.
   * @param keytype String is the key type
   * @return boolean
   */
  public boolean setKeyType(String keytype) {
    CommonTrace ct = new NavTrace(this, "setKeyType()");
    boolean r = true;
    this.keytype = keytype;
    ct.x(this.keytype);
    return r;

  }

  /**
   * Sets the number of columns in the unique key.
   * @param uniqueColCount int is the number of columns in the unique key.
   */
  public void setUniqueColCount(int uniqueColCount) {
    CommonTrace ct = new NavTrace(this, "setUniqueColCount()");
    this.uniqueColCount = uniqueColCount;
    ct.x(this.uniqueColCount);
  }

  /**
   * Returns a list of Strings that describe the details.
   * This is coupled with getDetailStrings, getDisplayData and 
   * the detail columns; make sure to keep them all isomorphic.
   */
  public String[] getDetailHeadings() {
    CommonTrace ct = new NavTrace(this, "getDetailHeadings()");
    String nameHeading = nameString;
    String schemaHeading = schemaString;
    String tableSchemaHeading = tableSchemaString;
    String tableNameHeading = tableNameString;
    String pctFreeHeading = Ipctfree;

    // The order must match getDetailStrings, getDisplayData and detailColumns position for
    // position.
    String m[] = { nameHeading, schemaHeading, tableSchemaHeading, tableNameHeading, pctFreeHeading };

    ct.x();
    return m;
  }

  /**
   * Returns a list of Strings - the actual data
   */
  public String[] getDetailStrings() {
    CommonTrace ct = new NavTrace(this, "getDetailStrings()");

    // The five entries follow the heading order; PCTFREE is converted to text with String.valueOf.
    String m[] = new String[5];

    m[0] = getName();
    m[1] = getSchemaName();
    m[2] = getTabSchemaName();
    m[3] = getTabName();
    m[4] = String.valueOf(getPctFree());

    ct.x();
    return m;
  } // end - getDetailStrings

  /**
   * Get the plural name of 'indexes'
   */
  public String getPlural() {
    return "Indexes";
  }

  /**
   * Is the DB2VSEVMObject a parent of the Index object?
   * @param dObj the object to check on
   * @return true if he is, else false
   */
  public boolean isParent(DB2VSEVMObject dObj) {

    CommonTrace ct = new NavTrace(this, "isParent()");

    // A null candidate is never a parent.
    if (dObj == null) {
      ct.x(false);
      return false;
    }

    ct.x();

    // An index has two parents, its table and its database, and matching either one by equals is
    // enough.
    if (dObj.equals(table) || dObj.equals(getDRDADbase()))
      return true;
    else
      return false;

  } // end - isParent

  /**
    * Get a vector of parents for this object.
    * Most objects have a single parent but
    * indexes have multiple parents (table and dbase).
    * This vector should be overriden in subclasses if more than one parent.
    * @return GenericObjectVector
    */
  protected GenericObjectVector getParentsV() {
    CommonTrace ct = new NavTrace(this, "getParentsV()");
    // The table comes first when present, then always the database. drop and create walk this
    // vector, so both parents' child lists get updated.
    GenericObjectVector p = new GenericObjectVector("DB2VSEVMObject", 3);
    if (getTable() != null)
      p.addElement(getTable());
    p.addElement(DRDADbase);
    ct.x();
    return p;
  }

  /**
   * Returns true iff the unique rule for this index is Primary Key.
   * @param none.
   * @return boolean is true if the unique rule is primary key, false if not.
   */
  public boolean isPrimary() {
    new NavTrace(this, "isPrimary()").x();
    // getUniqueRule runs details() first. uniqueRule must be non-null by then, otherwise this call
    // throws NullPointerException.
    return getUniqueRule().equalsIgnoreCase("P");
  }

  /**
   * Returns the name of this index
   * @return String that is the index's name.
   */
  public String getIndexName() {
    return indexName;
  }

  public String getName() {
    return getIndexName();
  }

  /**
   * Get the full name of this object.
   * For containers this is the database name and the name,
   * otherwise the database name, the schema and the name.
   * @return String full name.
   */
  public String getFullName() {
    CommonTrace ct = new NavTrace(this, "getFullName()");
    String fullName;
    // For database full name "DB", schema "S" and index "I" a leaf yields "DB - S - I". A
    // container yields "DB - I".
    if (isContainer()) {
      fullName = (new StringBuffer(String.valueOf(getDRDADbase().getFullName()))).append(" - ").append(getName()).toString();
    } else {
      fullName = (new StringBuffer(String.valueOf(getDRDADbase().getFullName()))).append(" - ").append(getIndSchemaName()). // 
          append(" - ").append(getName()).toString();
    }
    ct.x(fullName);
    return fullName;
  }

  /**
   * Returns the schema that this object resides in
   * @return Schema that is the objects schema.
   */
  public Schema getSchema() {
    CommonTrace ct = new NavTrace(this, "getSchema()");
    // Only setSchema assigns this field, so null is returned whenever none has been set.
    if (schema == null) {

      ct.x();
    }
    return schema;
  }

  /**
   * Gets the schema name of this index
   * @return String is the name of this indexes schema.
   */
  public String getSchemaName() {
    new NavTrace(this, "getSchemaName()").x();
    // Returns the database user id while indSchemaName is null, for example after the
    // database-level constructor. The same fallback feeds CREATE INDEX and DROP INDEX names.
    return (indSchemaName == null ? getDRDADbase().getUserid() : indSchemaName);
  }

  /**
   * Gets the table this index is on.
   * @return DRDATable is the index's table.
   */
  public DRDATable getTable() {
    return table;
  }

  /**
   * Gets the database this index is in.
   * @return Database is the index's database.
   */
  public DRDADbase getDRDADbase() {
    return DRDADbase;
  }

  /**
   * Gets the name of the table this index is on.
   * @return String is the index's table name.
   */
  public String getTableName() {
    // Requires a table; with none set this throws NullPointerException.
    return getTable().getTableName();
  }

  /**
   * Gets the schema name of the index's schema.
   * @return String is the name of the index's schema.
   */
  public String getIndSchemaName() {
    return getSchemaName();
  }

  /**
   * Gets the ID of the definer of this index.
   * @return String is the definer.
   */
  public String getDefiner() {
    return definer;
  }

  /**
   * Gets the schema name of the table this index is on.
   * @return String is the index's table's schema name.
   */
  public String getTabSchemaName() {
    return tabSchemaName;
  }

  /**
   * Gets the name of the table this index is on.  Same as getTableName()?
   * @return String is the name of the table the index is on.
   */
  public String getTabName() {
    return tabName;
  }

  /**
   * Gets the column names that make up the index.
   * @return String - the column names are of the format:
   * +ColName1
   * -ColName2
   * +ColName3
   */
  public String getColNames() {
    CommonTrace ct = new NavTrace(this, "getColNames()");
    // Only a null value triggers details(). setColNames stores "" instead of null, so an
    // explicitly set empty list never causes a catalog read.
    if (colNames == null)
      details();
    ct.x(colNames);
    return colNames;
  }

  /**
   * Gets the unique rule of the index (D, P, or U)
   * @return String is the index's unique rule.
   */
  public String getUniqueRule() {
    // details() runs on every call before the field is read.
    details();
    return uniqueRule;
  }

  /**
   * Returns true if the index is unique.
   * @return boolean.
   */
  public boolean getUnique() {
    return unique;
  }

  /**
   * Gets the column count of this index.
   * @return int is the column count.
   */
  public int getColCount() {

    CommonTrace ct = new NavTrace(this, "getColCount()");
    details();
    // A negative count, set by setColNames, is recomputed from colNames once details() has run,
    // then cached until the next setColNames.
    if (colCount < 0) {
      colCount = countColumns(colNames);
    }
    ct.x(colCount);

    return colCount;
  }

  /**
   * Internal helper function to count the number of columns in 
   * a multi-column key.
   */
  private int countColumns(String keyColNames) {
    CommonTrace ct = new NavTrace(this, "countColumns()");
    int count = 0;
    // Each pass finds the first '+' and the first '-' and cuts the string just after whichever of
    // the two comes later. The loop ends once neither sign remains.
    int p = keyColNames.indexOf("+");
    int m = keyColNames.indexOf("-");
    while (p + m > -2) { // if both p and m are -1, we are done!
      count++;
      p = keyColNames.indexOf("+");
      m = keyColNames.indexOf("-");
      int i = p > m ? p : m; // caluclate max
      keyColNames = keyColNames.substring(++i);
    }
    ct.x(count);
    return count;
  }

  /**
   * Gets the number of columns in the unique key.
   * @return int is the number of columns in the unique key.
   */
  public int getUniqueColCount() {
    CommonTrace ct = new NavTrace(this, "getUniqueColCount()");
    // Like the catalog getters below, this calls details() first, so the value can be loaded on
    // demand before it is returned.
    details();
    ct.x(uniqueColCount);
    return uniqueColCount;
  }

  /**
   * Gets the internal index id
   * @return int.
   */
  public int getIId() {
    details();
    return iId;
  }

  /**
   * Gets the number of leaf nodes this index has.
   * @return int is the number of leaf nodes this index has.
   */
  public int getNLeaf() {
    details();
    return nLeaf;
  }

  /**
   * Gets the number of levels this index has.
   * @return int is the number of levels this index has.
   */
  public int getNLevels() {
    details();
    return nLevels;
  }

  /**
   * Gets the user defined byte of this index.
   * @return int.
   */
  public int getUserDefined() {
    details();
    return userDefined;
  }

  /**
   * Gets the system required byte of this index.
   * @return int.
   */
  public int getSystemRequired() {
    details();
    return systemRequired;
  }

  /**
   * Gets the PCTFREE of this index.
   * @return int.
   */
  public int getPctFree() {
    // Unlike most catalog getters this does not call details(), so it returns whatever a setter,
    // obtainDetails or a listed row last stored.
    return pctFree;
  }

  /**
   * Returns the key type for the index.
   */
  public String getKeyType() {
    return keytype;
  }

  /** 
   * Index objects supply no icon array; always returns null.
   */
  public ImageIcon[] getIcons() {
    return (ImageIcon[]) null;
  }

  /*
   * Read the catalog details (name, table, column names, PCTFREE, key type) of this index.
   */
  public void obtainDetails() {

    CommonTrace ct = new NavTrace(this, "obtainDetails()");

    // Cleared at the start so a message from an earlier failure is not reported again.
    messages = null;

    // Get db2 string forms of index name and schema name 
    DSDataString od_dataString = new DSDataString(getIndexName());
    String in_iname = od_dataString.getStringAsNonDelimited();

    od_dataString = new DSDataString(getIndSchemaName());
    String is_schema = od_dataString.getStringAsNonDelimited();

    String si = String.valueOf(getPctFree());

    // Index name and creator are bound as ? parameters, so neither name is spliced into the SQL
    // text.
    StringBuffer sb = new StringBuffer("SELECT INAME, ICREATOR, CREATOR, TNAME, COLNAMES, IPCTFREE, KEYTYPE ");
    sb.append("FROM SYSTEM.SYSINDEXES");
    sb.append(" WHERE IName = ? ");
    sb.append(" AND ICREATOR = ? ");
    String stmtText = sb.toString();
    ct.write(new StringBuffer("indexDetails = ").append(stmtText).toString());

    // Get the user context for this operation.

    Context context = new Context(null); // init generic SQL context

    // Get a probably cached connection

    java.sql.Connection cn = DRDADbase.getConnection(context);

    PreparedStatement ps = null;
    ResultSet resultSet = null;

    try {
      ps = cn.prepareStatement(stmtText);
      ps.setString(1, in_iname);
      ps.setString(2, is_schema);
      resultSet = ps.executeQuery();
      // Only the first matching row is read, since INAME plus ICREATOR selects one catalog entry.
      if (resultSet.next())

      {
        DSDB2String index_name = new DSDB2String(getRSString(resultSet, "INAME"));
        DSDB2String ischema = new DSDB2String(getRSStringChar(resultSet, "ICREATOR"));
        DSDB2String schema = new DSDB2String(getRSStringChar(resultSet, "CREATOR"));
        DSDB2String table_name = new DSDB2String(getRSString(resultSet, "TNAME"));

        // Set the name, table, schema, dbase
        setName(index_name.getString());
        // A new DRDATable is built from CREATOR and TNAME. setTable refreshes tabName and
        // tabSchemaName from it.
        setTable(new DRDATable(DRDADbase, schema.getString(), table_name.getString()));

        colNames = getRSString(resultSet, "COLNAMES");
        // Columns 6 and 7 are read by position and match IPCTFREE and KEYTYPE in the select list
        // above, so reordering that list would break these reads.
        setPctFree((short) resultSet.getInt(6));
        keytype = resultSet.getString(7);

      } else {
        // When no row is found only a trace is written; the fields keep their values and
        // gotDetails is still set below.
        ct.write(
            (new StringBuffer("Obtain details error: Index ")).append(getIndexName()).append(" not in DRDADbase.").toString());

      }

      ps.close();
      resultSet.close();

    } catch (SQLException se) {
      // On failure the message is stored in messages and lastException, the connection is
      // returned, and gotDetails is left unchanged.
      lastException = se;
      messages = new Vector(1);
      messages.addElement(se.getMessage());
      DRDADbase.freeConnection(cn);
      ct.x("SQLException = " + se.getMessage());
      return;
    }
    // Reached only when no SQLException occurred.
    gotDetails = true;

    DRDADbase.freeConnection(cn);
    ct.x();
    return;
  } // end - obtainDetails

  /*
   * Make an ORDER BY clause from supplied array of ColumnSortOrder objects.
   * @param ColumnSortOrder[] : array of ColumnSortOrder objects
   * @return String : the sort columns
   */
  private String getOrderClause(ColumnSortOrder[] a) {
    // Example: entries (0, ascending) and (3, descending) yield " Order by  INAME ASC,TNAME DESC".
    // The first column is preceded by a space and each later one by a comma.
    CommonTrace ct = new NavTrace(this, "getOrderClause()");
    int i;
    int dcol;
    String o;
    String orderClause = " Order by ";
    String ss = " "; // space or comma
    for (i = 0; i < a.length; i++) {
      // o is the selection string
      dcol = a[i].columnNumber;
      // Negative column numbers mean "not sorted" and are skipped.
      if (dcol < 0)
        continue;
      o = a[i].isAscending ? "ASC" : "DESC";
      switch (dcol) {
      case 0: // INAME
        orderClause = (new StringBuffer(String.valueOf(orderClause))).append(ss).append("INAME ").append(o).toString();
        break;
      case 1: // ICREATOR
        orderClause = (new StringBuffer(String.valueOf(orderClause))).append(ss).append("ICREATOR ").append(o).toString();
        break;
      case 2: // CREATOR
        orderClause = (new StringBuffer(String.valueOf(orderClause))).append(ss).append("CREATOR ").append(o).toString();
        break;
      case 3: // TNAME
        orderClause = (new StringBuffer(String.valueOf(orderClause))).append(ss).append("TNAME ").append(o).toString();
        break;
      // Any column number above 3 discards the whole clause, even if earlier entries were valid.
      default:
        return "";
      } // end - case
      ss = ",";
    } // end - for

    // When every entry was skipped, an empty string is returned so callers can append the result
    // unconditionally.
    if (orderClause.equals(" Order by ")) // no sort columns - make it empty
      orderClause = "";
    ct.x();
    return orderClause;
  } // end - getOrderClause

  /**
   *  Get row count for some select.
   *  @param whereClause
   */
  private int getIndexRowCount(String whereClause) {
    CommonTrace ct = new NavTrace(this, "getIndexRowCount()");
    messages = null;
    GenericObjectVector objV = new GenericObjectVector(DRDANavStringPool.get(16), 25, 25);
    // -1 is returned on every failure path and when the query returns no row.
    int r = -1;
    // whereClause is appended exactly as given, so the caller supplies the WHERE keyword itself,
    // or "" to count every row.
    StringBuffer sb = new StringBuffer("SELECT count(*) FROM SysCat.Indexes ");
    sb.append(whereClause);
    String stmtText = sb.toString();
    ct.write(new StringBuffer("stmtText = ").append(stmtText).toString());

    Context context = new Context(null); // init generic SQL context
    Connection cn = DRDADbase.getConnection(context); // get a conn, maybe from cache
    context.setSQL(stmtText);
    // SQLExecute leaves either a result set or an error in the context; both are checked next.
    new SQLExecute(context).run();
    ResultSet resultSet = context.getResultSet();
    // Every exit path below returns the connection to the database before returning.
    if (context.hasError()) {
      lastException = context.getException();
      messages = new Vector(1);
      messages.addElement(lastException.getMessage());
      ct.x("SQLException " + lastException.getMessage());
      DRDADbase.freeConnection(cn);
      return r;
    }

    if (resultSet == null) {
      ct.x("getIndexRowCount: Null resultset");
      DRDADbase.freeConnection(cn); // After all the reading, free the conn
      return r;
    }

    try {
      if (resultSet.next()) {
        r = resultSet.getInt(1);
      }
      context.getStatement().close();
      resultSet.close();
    } catch (SQLException se) {
      lastException = se;
      messages = new Vector(1);
      messages.addElement(se.getMessage());
      DRDADbase.freeConnection(cn);
      ct.x("SQLException " + se.getMessage());
      return r;
    }

    DRDADbase.freeConnection(cn); // After all the reading, free the conn
    ct.x(r);
    return r;
  } // end - getIndexRowCount

  /** 
  * Drop an index. Returns a context.
  * @param retry - the Retryable we are called from, if any
  * @return - the Context that we created
  */
  public CommonContext drop(Retryable retry) {

    CommonTrace ct = new NavTrace(this, "drop(Retryable retry)");

    boolean ok = true;
    messages = null;
    // The context carries the caller's Retryable and is returned in every case, so callers read
    // errors from it.
    Context context = new Context(retry);

    java.sql.Connection cn; // The connection

    // An undefined index returns a fresh context without taking a connection or running any SQL.
    if (!isDefined()) {
      ct.write("!isDefined()");
      ct.x();
      return context; // return context with null return bean
    }

    cn = DRDADbase.getConnection(context);
    // The DROP runs only when the connection was obtained without error.
    if (context.getException() == null) // null => no exception
    {
      // Builds "DROP INDEX schema.name" from getSchemaName and getName, so an unset schema becomes
      // the database user id.
      context.setSQL((new StringBuffer("DROP INDEX ")).append(getSchemaName()).append(".").append(getName()).toString());
      new SQLExecute(context).run();

      if (!context.hasError()) {
        // Object state is reset before observers are told, so a listener sees the index as deleted
        // and undefined.
        gotDetails = false;
        isDefined = false;
        setDeleted(); // mark as deleted both in object, and in all pointers

        // Observers receive "DELETE" before deleteObservers detaches them; reversing these steps
        // would silence the notification.
        setChanged(); // notify our observers
        notifyObservers("DELETE");
        clearChanged(); // done - clean up
        deleteObservers();

        // fix our parent pointers
        GenericObjectVector gov = getParentsV();
        for (int i = 0; i < gov.size(); i++) {
          ((DB2VSEVMObject) gov.elementAt(i)).updChild(this);
        }
      }
    } else {
      ct.write("Error in connection");
      context.getException().printStackTrace();
    }
    // The connection is returned on both the success and the connection-error branch.
    DRDADbase.freeConnection(cn);

    ct.x();
    return context;

  } // end - drop

  /** 
  * Create this index - returns a context so we know if there is an error.
  * @param retry Retryable
  * @param sqli - SQL interface for SQL retrieval
  * @return Context if success
  */
  public Context create(Retryable retry, SQLInterface sqli) {

    CommonTrace ct = new NavTrace(this, "create()");

    messages = null;
    // The SQL is built first, so a SQLInterface caller gets the same text that would otherwise be
    // executed.
    String sql = makeCreateStmt();

    // With a SQLInterface supplied only the SQL is handed over and null is returned; no connection
    // is taken and nothing is run.
    if (sqli != null) {
      sqli.setSQL(sql);
      return null;
    }

    Context context = new Context(retry);

    Connection cn; // The connection

    cn = DRDADbase.getConnection(context);
    ct.write(sql);
    context.setSQL(sql);
    new SQLExecute(context).run();

    // On failure the object stays undefined and the error is left in the returned context.
    if (!context.hasError()) {
      // Update object status
      setDefined(true);
      gotDetails = false; // refresh details

      // Fix child administration
      GenericObjectVector gov = getParentsV();
      for (int i = 0; i < gov.size(); i++) {
        ((DB2VSEVMObject) gov.elementAt(i)).addChild(this);
      }
      // But also add us to the parent collection in navigator tree
      ((DB2VSEVMObject) getParentTreeObject()).addChildToCollection(this);
      // since tree is now alive, do a refresh to get existing children if any!
      super.refresh();
    }
    ct.x();

    // The connection is returned whether or not the CREATE succeeded.
    DRDADbase.freeConnection(cn);
    return context;
  }

  /*
  * Make a CREATE INDEX SQL statement.
  * @return The CREATE INDEX SQL string
  */
  private String makeCreateStmt() {

    CommonTrace ct = new NavTrace(this, "makeCreateStmt()");

    // Example: unique, schema "S", name "I", table "T.X", columns "+A-B" and PCTFREE 10 yield
    // "CREATE  UNIQUE INDEX  S.I ON T.X (A ASC, B DESC)  PCTFREE = 10".
    String stmt = "CREATE ";
    // Uniqueness comes from the unique flag, not from uniqueRule.
    if (getUnique()) {
      stmt += " UNIQUE INDEX  ";
    } else {
      stmt += " INDEX ";
    }

    // add index name, table etc.
    stmt += getSchemaName() + "." + getName() + " ON " + getTabSchemaName() + "." + getTabName();

    // add columns names
    stmt += makeColumnClause(getColNames());

    // PctFree
    stmt += " PCTFREE = " + getPctFree();

    ct.x();
    return stmt;
  } // end - makeCreateStmt

  /**
  * Helper function to make a column clause for a create index
  */
  private String makeColumnClause(String colNames) {
    // Example: "+A-B" becomes " (A ASC, B DESC) ". An empty string gives " () ". Each column name
    // must be preceded by its sign.
    CommonTrace ct = new NavTrace(this, "makeColumnClause()");
    String o; // ASC or DESC
    String sub;
    String cNames = colNames;

    int p, m, i;
    String clause = " (";
    while (cNames.length() > 0) {
      // Only a leading '+' gives ASC; any other first character gives DESC and is stripped like a
      // sign.
      o = (cNames.substring(0, 1)).equals("+") ? "ASC" : "DESC";
      cNames = cNames.substring(1); // get rid of +/-

      p = cNames.indexOf("+");
      m = cNames.indexOf("-");

      // Both searches return -1 only when no further sign exists, so the remainder is the last
      // column.
      if (p + m == -2) { // last column?
        sub = cNames;
        cNames = "";
      } else { // extract column...
        // Picks the smaller non-negative of p and m, which is where the next column's sign starts.
        i = (p < 0 ? m : (m < 0 ? p : (p < m ? p : m)));
        sub = cNames.substring(0, i);
        cNames = cNames.substring(i);
      }

      // make column entry
      if (!clause.endsWith("(")) {
        clause += ", ";
      }
      clause += sub + " " + o;
    } // end - while
    clause += ") ";
    ct.x();
    return clause;
  }

  /** 
   * Gets the index objects listed under this container.
   * Nothing is read for a non-container index.
   * @param storeIn - found children are added to the end.
   * @param filterCriteria - filter criteria (not used; the prefilter criteria are used instead)
   * @param retryObj - retry object
   * @return - the Context of the connection and query, holding any error.
   */
  public Context getChildren(Vector storeIn, NavFilterCriteria filterCriteria, Retryable retryObj) {

    // Leaf indexes have no children, so an empty context is returned without touching the
    // database.
    if (!isContainer()) {
      return new Context();
    }

    // Setup local internal prefilter
    String prefilter;
    NavFilterCriteria myCriteria = getPrefilterCriteria();
    if (myCriteria != null) {
      // The isPrefiltered flag set here later selects the prefiltered icon variants in getIcon.
      prefilter = (myCriteria).getSQLPart(false, true);
      setIsPrefiltered(true);
    } else {

      prefilter = null;
      setIsPrefiltered(false);
    }

    Context context = new Context(retryObj); // inits generic SQL context
    java.sql.Connection cn = getDRDADbase().getConnection(context);
    // When no connection could be obtained, the context carrying that exception is returned and no
    // SQL is run.
    if (context.getException() != null) // If not null, we had problems in the getConnection
    {
      return context; // return context when we couldn't connect
    }

    // Positions 6 and 7 of this select list are IPCTFREE and KEYTYPE, which the row reader takes
    // by position.
    String sql = "SELECT INAME, ICREATOR, CREATOR, TNAME, COLNAMES, IPCTFREE, KEYTYPE  ";
    sql += "FROM SYSTEM.SYSINDEXES";
    // The prefilter fragment is appended after WHERE exactly as getSQLPart produced it.
    if (prefilter != null)
      sql += " WHERE " + prefilter;
    context.setSQL(sql);
    ResultSet resultSet;

    try {
      DatabaseMetaData dmd = cn.getMetaData();

      // Read the table privileges of the user
      String privTableName = null;
      String privSchema = null;
      resultSet = dmd.getTablePrivileges(null, null, null);

      while (resultSet.next()) {
        // TABLE_CAT+","+TABLE_SCHEM+","+TABLE_NAME+","+GRANTOR+","+
        // GRANTEE+","+PRIVILEGE+","+IS_GRANTABLE
        privTableName = getRSString(resultSet, 4);
        privSchema = getRSString(resultSet, 3);
        String thisSchema = getSchemaName().toUpperCase();
      }
      resultSet.close();

      // Load the indexes
      getChildren(context, storeIn);

      // The connection is returned on both the success path and the SQLException path.
      getDRDADbase().freeConnection(cn);
    } catch (SQLException se) {
      context.setException(se);
      getDRDADbase().freeConnection(cn);
      return context;
    }

    return context;
  } // end - getChildren

  /**
   *  Gets childen objects from execution context
   *
   * @param  context         SQL retrieval context
   * @param  storeIn         Storage for the objects
   * @return                 Possibly modified SQL context
   */
  public Context getChildren(Context context, Vector storeIn) {

    // Do the SQL execution based on the Context
    (new SQLExecute(context)).run();
    // An execution error is printed and the context is returned with no children added.
    if (context.getException() != null) {
      context.getException().printStackTrace();
      return context;
    }
    if (context.getException() != null) {
      context.getException().printStackTrace();
      return context;
    }

    // Get the resultset from the context
    ResultSet resultSet = context.getResultSet();

    try {
      // One leaf per row: the table comes from CREATOR and TNAME, the index from INAME and
      // ICREATOR, and the first constructor trims the table names.
      while (resultSet.next()) {
        DSDB2String ischema = new DSDB2String(getRSStringChar(resultSet, "ICREATOR"));
        DSDB2String index_name = new DSDB2String(getRSString(resultSet, "INAME"));
        DSDB2String schema = new DSDB2String(getRSStringChar(resultSet, "CREATOR"));
        DSDB2String table_name = new DSDB2String(getRSString(resultSet, "TNAME"));

        DRDATable thisTable = new DRDATable(getDRDADbase(), schema.getString(), table_name.getString());
        DRDAIndex newIndex = new DRDAIndex(index_name.getString(), ischema.getString(), thisTable);
        newIndex.setColNames(getRSString(resultSet, "ColNames"));
        newIndex.setUniqueRule(getRSString(resultSet, "UniqueRule"));
        // fix tree pointers
        newIndex.setParentTreeObject(this);
        // Reads columns 6 and 7 by position, matching IPCTFREE and KEYTYPE in the select list.
        newIndex.setPctFree((short) resultSet.getInt(6));
        pctFree = (short) resultSet.getInt(6);
        newIndex.setKeyType(resultSet.getString(7));
        keytype = resultSet.getString(7);
        storeIn.addElement(newIndex); // add child index to be returned
      }
      // The statement is closed only after all rows have been read.
      context.getStatement().close();
      return context;
    } catch (Exception oops) {
      // Any exception is stored in the context; indexes already added to storeIn stay there.
      context.setException(oops);
      context.getException().printStackTrace();
      return context;
    }
  } // end - getChildren

  /** 
   * Return the Icon for this object
   * @param cIdx - size of the branch/leaf icons
   */
  public Icon getIcon(int cIdx) {
    // Containers use the inherited icon; only leaves choose one below.
    if (isContainer()) {
      return super.getIcon(cIdx);
    }
    // Decide on the base change icon starting with the important bits first
    switch (getCurrentIconIndex()) {
    case 0:
      return isPrefiltered() ? DB2VSEVMObjectUI.loadCommonIcon(28)
          : DB2VSEVMObjectUI.loadCommonIcon(27);

    case 1:
      return isPrefiltered() ? DB2VSEVMObjectUI.loadCommonIcon(30) :
          DB2VSEVMObjectUI.loadCommonIcon(29);

    case 2:
      return DB2VSEVMObjectUI.loadIcon(110);

    default:
      return DB2VSEVMObjectUI.loadIcon(110);
    } // end of switch()
  } // end of getIcon(int)

  /**
   * Can this child have children? (i.e. is it a not leaf?)
   * If overriden (generally for leaves), isLeaf *should* return 'true' iff the
   * object will never have children.
   * Indices are always leaf nodes.
   * @see Object DB2VSEVMObject.isLeaf()
   */
  public boolean isLeaf() {
    return true;
  }

  /**
  * Get the detail table column information
  */
  public ContainerColumn[] getDetailColumns() {
    return detailColumns;
  }

  /**
  * get the data for rendering and populated object[] row
  * with appropriate data
  */
  public void getDisplayData(Object[] oo) {
    // A container fills only slot 0. A leaf fills five slots in detailColumns order, so the row
    // must have room for at least five entries.
    if (isContainer()) {
      oo[0] = this;
    } else {
      oo[0] = this;
      oo[1] = getSchemaName();
      oo[2] = getTabSchemaName();
      oo[3] = getTabName();
      // PCTFREE is boxed as Integer to match the Integer type declared for that column.
      oo[4] = new Integer((short) getPctFree());
    }
  }

  /**
   * Get the object type name for this object.
   */
  public String getObjectType() {
    // The type name is the plural, "Indexes".
    return getPlural();
  }

  /** 
   * Get external menu actions class name.
   */
  public String getMenuClassName() {
    if (isContainer()) {
      // Containers use a dedicated actions class; leaves use the inherited one.
      return "welrinex.DRDAIndexAbstractActions";
    } else {
      return super.getMenuClassName();
    }
  }

  /**
   * Build object-type specific SQL. Return as a string.
   * @param base String is the sql select statement with the criteria already included
   * @param queryId String is a Locate specific parameter, not used in this release.
   * @return  String is properly formed sql statement.
   */
  public String buildListSQL(String base, Object queryId, NavFilterCriteria filterCriteria) {
    return buildListSQL(false, base, queryId, filterCriteria);
  } // end - buildListSQL

  /**
   * Build object-type specific SQL. Return as a string.
   * @param base String is the sql select statement with the criteria already included
   * @param queryId String is a Locate specific parameter, not used in this release.
   * @return  String is properly formed sql statement.
   */
  public static String buildListSQL(boolean likeIncludesQuotes, String base, Object queryId, NavFilterCriteria filterCriteria) {
    // The arguments are not read; the same SELECT over SYSTEM.SYSINDEXES is always returned, with
    // ICREATOR listed before INAME.
    new NavTrace("Index", "buildListSQL()");
    StringBuffer sb = new StringBuffer();
    Object c = null;

    sb.append("SELECT ICREATOR, INAME, CREATOR, TNAME FROM SYSTEM.SYSINDEXES");

    return sb.toString();
  } // end - buildListSQL

  /**
  * Returns the Object Type.
  * @return int is the object type.
  */
  public int getPluginObjectType() {
    // Containers and leaves report different plugin type codes.
    if (isContainer()) {
      return 18;
    } else {
      return 19;
    }
  }

  /**
  * Returns the Object Name.
  * @return String is the name of the object
  */
  public String getPluginObjectName() {
    // For database full name "DB", schema "S" and index "I" a leaf gives "DB-S.I"; a container
    // gives just "DB".
    if (isContainer()) {
      return getDRDADbase().getFullName();
    } else {
      return (new StringBuffer(String.valueOf(getDRDADbase().getFullName()))). // 
          append("-").append(getIndSchemaName()). // 
          append(".").append(getName()). // 
          toString();
    }
  } // getPluginObjectName

  /**
  * Returns the Find Object Types.
  * @return String[] Find Object Types.
  */
  public String[][] getSQLObjectTypes() {
    // Each entry pairs a description with a class name.
    String[][] findObjectTypes = { { "Indexes", "welrinex.DRDAIndex" } };

    return findObjectTypes;
  }

  public String getNameForInfoArea() {
    return getFullName();
  }

  public String[] getFindObjectTypes() {
    // Keeps only the description of each pair, here giving {"Indexes"}.
    String[][] st = getSQLObjectTypes();
    String[] newSt = new String[st.length];
    for (int i = 0; i < newSt.length; i++)
      newSt[i] = st[i][0];

    return newSt;
  }

  /**
  * Get locator non-SQL query types.
  * This is a two dimensional string array with description/classname
  * for the non-SQL locate for the current level. For example:
  * <br><code>
  * String[][] cl = { {"System Tables", "mainwin.DB2ViewTables"},
  * {"User Tables", "mainwin.DB2Tables"}}
  * <code>
  */
  public String[][] getNonSQLObjectTypes() {
    // null here means there are no non-SQL locate types at this level.
    return null;
  }

  /**
  * Get catalog - returns detail columns as description
  * @param filter FilterInterface (not used)
  * @param type String (not used)
  * @return ContainerColumn[] the detail columns
  */
  public ContainerColumn[] getCatalogColumns(FilterInterface filter, String type) {
    // Both arguments are ignored; the same columns serve as the catalog description.
    return detailColumns;
  }

  /**
  * Get the internal locate object state interface object.
  * Always null for indexes.
  * @param queryId Object is the query id
  * @param quoteString String is escape quote for strings.
  */
  public LocateObjectStateInterface getLocateObjectStateInterface(Object queryId, String quoteString) {
    return null;
  }

  /**
  * Get the scope. The scope is some elementary object to
  * limit locate domain. Not all implementations may support it.
  * @return Object the currently selected scope (navigator object)
  */
  public Object getScope() {
    return null;
  }

  /**
  * Get the <b>close</b> delimiter character for LIKE/REGEX strings.
  * The close is typically the same as the open delimiter.
  * @return char delimiter to bound a string
  * @see getDelimiter
  * @see getEscCh
  */
  public char getDelimiter() {
    return '\'';
  }

  /**
    * Get the <b>open</b> escape character to escape the LIKE/REGEX string
  * of interior delimiters.
  * We use blank to have a distinguished escape char.
  * @return char the escape character
  * @see getDelimiter
  * @see getEscCh
  */
  public char getEscCh() {
    return ' ';
  }

  /** 
   * Get an array of NavAction objects which represent actions the user
   * wishes to take upon this object. See Navigator NavAction interface.
   * @return NavAction[] popupActions.
   */
  public NavAction[] getPopupActions() {
    // Containers get the abstract actions, passed through PluginRepository so plugins can adjust
    // the list.
    if (isContainer()) {
      return PluginRepository.updateActions((new DRDAIndexAbstractActions()).makeActions(0), this);
    }

    // A leaf gets the newer action set only when the product version reaches the threshold,
    // keytype starts with a blank and the table schema is not SYSTEM. keytype is examined only
    // after the version test passes, and must then be non-null and non-empty.
    if (DRDADbase.getProductVersionNumber() >= 6010000
        && ((keytype.charAt(0) == ' ') && !(tabSchemaName.trim().equals("SYSTEM")))) {
      return PluginRepository.updateActions((new DRDAIndexActions()).makeActions(610), this);
    } else {
      return PluginRepository.updateActions((new DRDAIndexActions()).makeActions(510), this);
    }
  }

} // end - DRDAIndex
