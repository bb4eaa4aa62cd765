package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.Icon;

import navigator.NavTrace;

/**
 * Class to represent a DB2 UDB foreign key constraint.
 */

public class ForeignKey extends DB2UDBObject implements Cloneable
{
  static Class navObjectClass;

  /**
   * Static fields initialize in declaration order, so navObjectClass is still null here and the
   * NavObject class is loaded once.
   */
  private static ContainerColumn[] detailColumns =
  {
    new ContainerColumn("Name", (navObjectClass == null ? (navObjectClass = loadClass("navigator.NavObject")) : navObjectClass))
  };

  private String constraintName;
  private String columnName;
  private String tableSchema;
  private String tableName;

  private String onDelete;
  private String onUpdate;
  private Table table;                          // Table object field.
  private Database database;
  private String definer;

  private String parentKey;
  private String parentTabSchema;
  private String parentTableName;
  private int columnCount;
  private String createTime;
  private String foreignColumnName;
  private String parentColumnName;


  /**
   * Create an empty foreign key with the given name and parent table. All of
   * the details of the foreign key have to be set, or a read from the DB2
   * catalog performed.
   *
   * @param  String   nm  Name of the database object.
   * @param  Table    tbl Parent table object.
   */

  public ForeignKey(String nm, Table tbl)
  {
    CommonTrace trace = new NavTrace(this, "ForeignKey(1) " + nm);

    constraintName = nm;
    table = tbl;
    // tbl must not be null. The database is taken from the table.
    database = table.getDatabase();
    setDefined(true);
    trace.x();
  }


  /**
   * Create an unqualified foreign key. All of the details of the foreign key
   * have to be set, or a read from the DB2 catalog performed.
   *
   * @param  String   nm  Name of the database object.
   * @param  Database db Parent database object.
   */

  public ForeignKey(String nm, Database db)
  {
    CommonTrace trace = new NavTrace(this, "ForeignKey(2) " + nm);

    constraintName = nm;
    database = db;
    setDefined(true);
    trace.x();
  }


  /**
   * Create a new, empty instance of a foreign key. Use "setXXXX()" to fill in
   * the detail.
   */

  public ForeignKey()
  {
    CommonTrace trace = new NavTrace(this, "ForeignKey(3) ");

    // Only this constructor marks the key as not defined. The named constructors mark it as
    // defined.
    setDefined(false);
    trace.x();
  }


  /**
   * Make a clone of this foreign key.
   *
   * @return Clone of the foreign key.
   */

  public Object clone()
  {
    CommonTrace trace = new NavTrace(this, "clone() ");
    // The no-argument constructor leaves the clone marked as not defined. Table, database, table
    // schema and name, definer, parent key, column count and create time are not copied.
    ForeignKey key = new ForeignKey();

    key.setConstraintName(getConstraintName());

    // The field is assigned directly because the value is already comma-joined. Passing it through
    // setForeignColumnName would split it on whitespace again and leave doubled commas.
    key.foreignColumnName = getForeignColumnName();
    key.setParentColumnName(getParentColumnName());
    key.setParentTabSchema(getParentTabSchema());
    key.setParentTableName(getParentTableName());

    // The getters return the long rule text, while setOnDelete and setOnUpdate accept only the
    // one-letter codes, so each rule is mapped back to its code here. Both rules must already be
    // set, because a null rule throws NullPointerException at this point.
    String delete = getOnDelete();
    if (delete.equalsIgnoreCase("NO ACTION"))
      key.setOnDelete("A");
    else if (delete.equalsIgnoreCase("CASCADE"))
      key.setOnDelete("C");
    else if (delete.equalsIgnoreCase("SET NULL"))
      key.setOnDelete("N");
    else if (delete.equalsIgnoreCase("RESTRICT"))
      key.setOnDelete("R");

    String update = getOnUpdate();
    if (update.equalsIgnoreCase("NO ACTION"))
      key.setOnUpdate("A");
    else if (update.equalsIgnoreCase("RESTRICT"))
      key.setOnUpdate("R");

    trace.x();
    return (key);
  }


  /**
   * Determine if this foreign key is the same as the passed key. The
   * comparsion is done on the constraint name and the key details.
   *
   * @param key  Foreign key to compare against.
   *
   * @return true for a match, false otherwise.
   */

  public boolean equals(ForeignKey key)
  {
    CommonTrace trace = new NavTrace(this, "equals()");
    boolean answer = false;

    // This overloads equals(Object) rather than overriding it, so collections do not use it. Every
    // compared value on the passed key must be non-null. A null in this object's own fields only
    // makes the result false.
    if (key.getConstraintName().equalsIgnoreCase(getConstraintName()) &&
        key.getForeignColumnName().equalsIgnoreCase(getForeignColumnName()) &&
        key.getParentColumnName().equalsIgnoreCase(getParentColumnName()) &&
        key.getParentTabSchema().equalsIgnoreCase(getParentTabSchema()) &&
        key.getParentTableName().equalsIgnoreCase(getParentTableName()) &&
        key.getOnDelete().equalsIgnoreCase(getOnDelete()) &&
        key.getOnUpdate().equalsIgnoreCase(getOnUpdate()))
      answer = true;

    trace.x(answer);

    return (answer);
  }


  /**
   * Return the constraint name.
   *
   * @return Constraint name.
   */

  public String getConstraintName()
  {
    details();
    return (constraintName);
  }


  /**
   * Return the schema qualifier of the table.
   * @return Schema name
   */

  public String getTableSchema()
  {
    details();
    return (tableSchema);
  }


  /**
   * Return the table name.
   * @return Table name.
   */

  public String getTableName()
  {
    details();
    return (tableName);
  }


  /**
   * Return the object creator.
   *
   * @return Creator
   */

  public String getDefiner()
  {
    details();
    return (definer);
  }


  /**
   * Return the parent key.
   *
   * @return Parent key.
   */

  public String getParentKey()
  {
    details();
    return (parentKey);
  }


  /**
   * Return the parent key's schema.
   *
   * @return Schema name
   */

  public String getParentTabSchema()
  {
    details();
    return (parentTabSchema);
  }


  /**
   * Return the parent key's table name.
   *
   * @return Table name
   */

  public String getParentTableName()
  {
    details();
    return (parentTableName);
  }


  /**
   * Return the number of columns in key.
   *
   * @return Number of columns.
   */

  public int getColumnCount()
  {
    details();
    return (columnCount);
  }


  /**
   * Return the "on delete" rule.
   *
   * @return The "on delete" rule, which will be one of:<br />
   *         <li>CASCADE
   *         <li>NO ACTION
   *         <li>SET NULL
   *         <li>RESTRICT
   */

  public String getOnDelete()
  {
    details();
    return (onDelete);
  }


  /**
   * Return the "on update" rule.
   *
   * @return The "on update" rule, which will be one of:<br />
   *         <li>NO ACTION
   *         <li>RESTRICT
   */

  public String getOnUpdate()
  {
    details();
    return (onUpdate);
  }


  /**
   * Return the creation time / timestamp.
   *
   * @return Create time
   */

  public String getCreateTime()
  {
    details();
    return (createTime);
  }


  /**
   * Return the foreign column names.
   *
   * @return String representation of the column names, separated by commas.
   */

  public String getForeignColumnName()
  {
    details();
    return (foreignColumnName);
  }


  /**
   * Return the parent qualifying column names.
   *
   * @return String representation of the column names.
   */

  public String getParentColumnName()
  {
    details();
    return (parentColumnName);
  }


  /**
   * Get the foreign key's table object.
   *
   * @return Table object.
   */

  public Table getTable()
  {
    // Unlike the other getters, this does not call details(), so it returns whatever has been set
    // so far.
    return (table);
  }


  /**
   * Get the foreign key's database object.
   *
   * @return Database object.
   */

  public Database getDatabase()
  {
    return (database);
  }


  /**
   * Return the name to be used for the foreign key.
   *
   * @return String constraint name.
   */

  public String getName()
  {
    return (getConstraintName());
  }


  /**
   * Return the fully qualified name of the foreign key. For foreign key, this
   * is a combination of the table schema plus the constraint name.
   *
   * @return Foreign key full name
   */

  public String getFullName()
  {
   // The foreign key is qualified by the schema of its own table, not the parent table's schema.
   return (getTableSchema() + "." + getConstraintName());
  }


  /**
   * Return the fully qualified name of the parent table. For foreign key, this
   * is a combination of the parent table schema plus the parent table name.
   *
   * @return Parent table full name
   */

  public String getParentTableFullName()
  {
   return (getParentTabSchema() + "." + getParentTableName());
  }


  /**
   * Determine if the passed object is a parent for this foreign key.
   *
   * @return true if the object is a parent, false otherwise.
   */

  public boolean isParent(DB2UDBObject obj)
  {
    CommonTrace trace = new NavTrace(this, "isParent(DB2UDBObject)");
    boolean answer = false;

    // A null argument gives false. Otherwise the argument counts as a parent if it equals this
    // key's table or its database.
    if (obj != null)
      answer = (obj.equals(table) ||
                obj.equals(getDatabase()));

    trace.x(answer);
    return (answer);
  }


  // ** This is where the set methods begin.
  // ** ------------------------------------------------------------------

  public void setConstraintName(String name)
  {
    constraintName = name;
  }


  /**
   * Set the schema qualifying the table.
   *
   * @param name Schema name
   */

  public void setTableSchema(String name)
  {
    tableSchema = name;
  }


  /**
   * Set the table name.
   *
   * @param name Table name
   */

  public void setTableName(String name)
  {
    tableName = name;
  }


  /**
   * Set the object definer.
   *
   * @param cr Creator
   */

  public void setDefiner(String cr)
  {
    definer = cr;
  }


  /**
   * Set the parent key.
   *
   * @param key String parent key.
   */

  public void setParentKey(String key)
  {
    parentKey = key;
  }


  /**
   * Set the parent table's schema.
   *
   * @param name String table's schema name.
   */

  public void setParentTabSchema(String name)
  {
    parentTabSchema = name;
  }


  /**
   * Set the parent table's name.
   *
   * @param name String parent table name.
   */

  public void setParentTableName(String name)
  {
    parentTableName = name;
  }


  /**
   * Set the number of columns in the foreign key.
   *
   * @param numCols Integer number of columns
   */

  public void setColumnCount(int numCols)
  {
    columnCount = numCols;
  }


  /**
   * Set the "on delete" action.
   *
   * @param del String item one of:<br />
   *        A = NO ACTION<br />
   *        C = CASCADE<br />
   *        N = SET NULL<br />
   *        R = RESTRICT<br />
   * Any other value leaves the action unchanged.
   */

  public void setOnDelete(String del)
  {
    // A null code throws NullPointerException. Letters are matched ignoring case.
    if (del.equalsIgnoreCase("A"))
      onDelete = "NO ACTION";
    else if (del.equalsIgnoreCase("C"))
      onDelete = "CASCADE";
    else if (del.equalsIgnoreCase("N"))
      onDelete = "SET NULL";
    else if (del.equalsIgnoreCase("R"))
      onDelete = "RESTRICT";
  }


  /**
   * Set the "on update" action.
   *
   * @param upd String item one of:<br />
   *        A = NO ACTION<br />
   *        R = RESTRICT<br />
   * Any other value leaves the action unchanged.
   */

  public void setOnUpdate(String upd)
  {
    // Only NO ACTION and RESTRICT are accepted for updates. Any other code leaves onUpdate
    // unchanged.
    if (upd.equalsIgnoreCase("A"))
      onUpdate = "NO ACTION";
    else if (upd.equalsIgnoreCase("R"))
      onUpdate = "RESTRICT";
  }


  /**
   * Set the creation time.
   *
   * @param ts Create time / timestamp
   */

  public void setCreateTime(String ts)
  {
    createTime = ts;
  }


  /**
   * Set the foreign column names from a whitespace separated list. Each name
   * is passed through DSDB2String and the results are joined with commas.
   *
   * @param columnNames String version of the column names.
   */

  public void setForeignColumnName(String columnNames)
  {
    CommonTrace trace = new NavTrace(this, "setForeignColumnName()");
    String name = "";

    foreignColumnName = "";
    // StringTokenizer splits on whitespace, so "COL1 COL2" yields two names joined as "<first>,
    // <second>", with no separator after the last one. An empty input gives "". A null input
    // throws NullPointerException.
    StringTokenizer tokens = new StringTokenizer(columnNames);

    try
    {
      while (tokens.hasMoreTokens())
      {
        name = tokens.nextToken();
        DSDB2String dsName = new DSDB2String(name);
        foreignColumnName += dsName.getString();

        if (tokens.hasMoreTokens())
          foreignColumnName += ", ";
      }
    }
    catch (NoSuchElementException e) {}

    trace.x();
  }


  /**
   * Set the foreign column names from a GUI. This operation assumes that the
   * incoming string has been put in a comma delimited list.
   *
   * @param columnNames String version of the column names.
   */

  public void setForeignColumnNameFromGui(String columnNames)
  {
    // This is stored unchanged, unlike setForeignColumnName. The caller supplies the comma-joined
    // form.
    foreignColumnName = columnNames;
  }


  /**
   * Set the parent column names. The string is stored as given.
   *
   * @param columnNames String version of the column names.
   */

  public void setParentColumnName(String columnNames)
  {
    parentColumnName = columnNames;
  }


  /**
   * Set the table that the foreign key is part of.
   *
   * @param tbl Table object.
   */

  public void setTable(Table tbl)
  {
    table = tbl;
  }


  /**
   * Set the database that the foreign key is part of.
   *
   * @param db Database object.
   */

  public void setDatabase(Database db)
  {
    database = db;
  }


  /**
   * The "obtainDetails" method for a foreign key reads the SYSCAT.REFERENCES
   * catalog entry for the constraint.
   *
   * @see DB2UDBObject#obtainDetails
   */

  public void obtainDetails()
  {
    CommonTrace trace = new NavTrace(this, "obtainDetails()");
    // The flag is cleared first so that a failed read returns with it still false.
    gotDetails = false;

    // ** Ensure that the IDs are converted to non-delimited form.

    String tabSchemaDelim    = null;
    String tableDelim        = null;
    if (getTable() != null)
    {
      DSDataString tableSchema = new DSDataString(getTable().getSchemaName());
      tabSchemaDelim           = tableSchema.getStringAsNonDelimited();
      DSDataString tName       = new DSDataString(getTable().getName());
      tableDelim               = tName.getStringAsNonDelimited();
    }
    DSDataString key         = new DSDataString(constraintName);
    String keyDelim          = key.getStringAsNonDelimited();

    String sql = "SELECT CONSTNAME, TABSCHEMA, TABNAME, DEFINER, " +
                 "REFKEYNAME, REFTABSCHEMA, REFTABNAME, COLCOUNT, " +
                 "DELETERULE, UPDATERULE, CREATE_TIME, FK_COLNAMES, PK_COLNAMES FROM SysCat.REFERENCES " +
                 "WHERE " +
                 (tableDelim == null ? "" : "TABSCHEMA = ? AND   TABNAME = ? AND ") +
                 "CONSTNAME = ?";

    trace.write("checkDetails = " + sql);
    Context context = new Context(null);
    Connection connection = database.getConnection(context);

    try
    {
      PreparedStatement statement = connection.prepareStatement(sql);
      int param = 1;
      if (tableDelim != null)
      {
        statement.setString(param++, tabSchemaDelim);
        statement.setString(param++, tableDelim);
      }
      statement.setString(param, keyDelim);
      ResultSet resultSet = statement.executeQuery();

      // The result of next() is not checked. The reads that follow assume the query matched
      // exactly one row.
      resultSet.next();
      DSDB2String constName = new DSDB2String(getRSString(resultSet, 1));
      DSDB2String tabSchema = new DSDB2String(getRSStringChar(resultSet, 2));
      DSDB2String tabName = new DSDB2String(getRSString(resultSet, 3));
      DSDB2String definer = new DSDB2String(getRSStringChar(resultSet, 4));
      DSDB2String parentKey = new DSDB2String(getRSString(resultSet, 5));
      DSDB2String parentTabSchema = new DSDB2String(getRSStringChar(resultSet, 6));
      DSDB2String parentTableName = new DSDB2String(getRSString(resultSet, 7));

      this.setDefiner(definer.getString());

      // ** If the database has a Table object matching the schema and table
      // ** name, use it as this object's table.

      GenericObjectVector tables = database.getChildren("Tables", false, new Context());

      // The first table whose schema and name both match exactly (case-sensitive) becomes this
      // key's table. If none matches, the current table is kept.
      for (int i = 0; i < tables.size(); i++)
      {
        Table tab = (Table)tables.elementAt(i);

        if ((tab.getSchemaName().equals(tabSchema.getString())) &&
            (tab.getTableName().equals(tabName.getString())))
        {
          setTable(tab);
          break;
        }
      }

      setConstraintName(constName.getString());
      setTableSchema(tabSchema.getString());
      setTableName(tabName.getString());
      setParentKey(parentKey.getString());
      setParentTabSchema(parentTabSchema.getString());
      setParentTableName(parentTableName.getString());

      // DELETERULE and UPDATERULE come back as single-letter codes, which the setters translate
      // into NO ACTION, CASCADE and so on. An unknown code leaves the previous rule in place.
      setColumnCount(resultSet.getInt(8));
      setOnDelete(getRSString(resultSet, 9));
      setOnUpdate(getRSString(resultSet, 10));
      setCreateTime(getRSString(resultSet, 11));
      // FK_COLNAMES is whitespace-separated, so it goes through the tokenizing setter. PK_COLNAMES
      // on the next line is stored unchanged.
      setForeignColumnName(getRSString(resultSet, 12));
      setParentColumnName(getRSString(resultSet, 13));
      resultSet.close();
      statement.close();
    }
    catch (SQLException e)
    {
      lastException = e;
      // The connection is released on both the failure path and the success path. The exception is
      // kept in lastException for the caller.
      this.freeConnection(connection);
      trace.x("SQLException = " + e.getMessage());
      return;
    }

    gotDetails = true;
    this.freeConnection(connection);
    trace.x();
  }


  /**
   * Determine if the object is a leaf in the DBTree hierarchy. Foreign keys
   * are never leaf objects.
   *
   * @return true indicates the object is a leaf, false otherwise.
   */

  public boolean isLeaf()
  {
    return (false);
  }


  /**
   * Return the schema for the object's detail container.
   *
   * @return Array of column descriptors, one for each column heading.
   *
   * @see    ContainerColumn
   */

  public ContainerColumn[] getDetailColumns()
  {
    return (detailColumns);
  }


  /**
   * Transfer the displayable data for the column to the passed array. The
   * passed object is a container for this foreign key's detail, and
   * corresponds to the objects defined in the column descriptor.
   *
   * @param dest Array that must be filled in.
   *
   * @see   #getDetailColumns
   */

  public void getDisplayData(Object[] dest)
  {
    // dest needs at least one slot, one for each entry in detailColumns. The single Name column
    // displays this object itself.
    dest[0] = this;
  }


  /**
   * Foreign keys cannot be renamed; this does nothing.
   *
   * @param newName New name for the foreign key.
   */

  public void setName(String newName)
  {
  }


  /**
   * Retrive the DBTree icon.
   *
   * @return Always null
   */

  public Icon getIcon(int iconType)
  {
    return (null);
  }


  /**
   * Local version of "Class.forName()".
   *
   * @param className Name of class to load.
   */

  static Class loadClass(String className)
  {
    try
    {
      return (Class.forName(className));
    }
    catch (ClassNotFoundException e)
    {
      // ClassNotFoundException is checked, so it is rethrown as an Error. That lets this be called
      // from the static initializer above.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
