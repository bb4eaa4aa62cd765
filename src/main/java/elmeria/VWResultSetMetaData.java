package elmeria;

import java.sql.ResultSetMetaData;
import java.util.Hashtable;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

/**
 * Columns are addressed by array position, and setColumnCount must run first to allocate the
 * array. Getters check only the upper bound and fall back to a default. Setters go through isValid
 * and silently ignore a column that insertColumn has not created.
 */
public class VWResultSetMetaData implements ResultSetMetaData {

  private int columnCount;

  class VWColumnData {
    String name;
    String label;
    String catalogName;
    String typeName;
    String className;
    String schemaName;
    String tableName;
    String remark;

    int displaySize;
    int type = 0;
    int cType;
    int precision;
    int scale;
    int nullable;
    int offset;
    int ordinal;

    boolean fCaseSensitive;
    boolean fCurrency;
    boolean fReadOnly;
    boolean fWritable;
    boolean fSearchable;
    boolean fSigned;
    boolean fDefinitelyWritable;
    boolean fAutoIncrement;
    boolean fDisplayable;
  }

  /**
   * Index of the last column created; -1 means none yet, so the first insertColumn fills index 0.
   */
  private int currentColumn = -1;
  private VWColumnData[] columnList;
  private Hashtable      colNameToIdxTable = new Hashtable(); 
  
  public int insertColumn() {
    // Throws NullPointerException before setColumnCount, and ArrayIndexOutOfBoundsException once
    // all columnCount slots are used. If a column already exists at that index, it is replaced by
    // an empty one.
    columnList[++currentColumn] = new VWColumnData();
    return currentColumn;
  }

  public void reset() {
    // Sets -1, so the next insertColumn fills index 0.
    currentColumn = -1;
  }

  /**
  ** set the current column to the specified column number, but
  ** only if the column number is valid
  **/
  public void setCurrentColumn(int cn) {
    // Only the upper bound is checked, so a negative cn is accepted. The next insertColumn creates
    // the column at cn + 1.
    if (cn < columnCount) {
      currentColumn = cn;
    }
  }

  /**
  ** returns the name of the catalog for the table in which this column
  ** occurs, or "" if the column is not derived directly from a table
  **/
  public String getCatalogName(int column) {
    // Out of range gives "" here and for schema and table names. Label, name, remark and type name
    // give null, and the int getters give 0.
    String rv = "";
    if (column < columnCount) {
      // The bound check does not cover slots that insertColumn never filled, so such a column
      // throws NullPointerException. A negative index throws ArrayIndexOutOfBoundsException. Every
      // getter behaves this way.
      rv = columnList[column].catalogName;
    }
    return rv;
  }

  public void setCatalogName(int column, String n) {
    if (isValid(column)) {
      columnList[column].catalogName = n;
    }
  }

  /**
  ** returns the number of columns in the result set
  **/
  public int getColumnCount() {
    return columnCount;
  }

  public void setColumnCount(int n) {
    columnCount = n;
    // Earlier column data is dropped, but colNameToIdxTable is kept, so names set before still
    // resolve through findColumn.
    columnList = new VWColumnData[columnCount];
  }

  /**
  ** returns the normal character display size of a column.
  **/
  public int getColumnDisplaySize(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].displaySize;
    }
    return rv;
  }

  public void setColumnDisplaySize(int column, int size) {
    if (isValid(column)) {
      columnList[column].displaySize = size;
    }
  }

  /**
  ** returns the suggested column title for use in printouts and
  ** displays.
  **/
  public String getColumnLabel(int column) {
    String rv = null;
    if (column < columnCount) {
      rv = columnList[column].label;
    }
    return rv;
  }

  public void setColumnLabel(int column, String l) {
    if (isValid(column)) {
      columnList[column].label = l;
    }
  }

  /**
  ** returns the column's name
  **/
  public String getColumnName(int column) {
    String rv = null;
    if (column < columnCount) {
      rv = columnList[column].name;
    }
    return rv;
  }

  public void setColumnName(int column, String n) {
    if (isValid(column)) {
      columnList[column].name = n;
      // Hashtable rejects a null name with NullPointerException. A repeated name maps to the last
      // column given it. A renamed column still answers to its old name.
      colNameToIdxTable.put(n,new Integer(column));
    }
  }

  public String getRemark(int column) {
    String rv = null;
    if (column < columnCount) {
      rv = columnList[column].remark;
    }
    return rv;
  }

  public void setRemark(int column, String r) {
    if (isValid(column)) {
      columnList[column].remark = r;
    }
  }

  /**
  ** returns the SQL type
  **/
  public int getColumnType(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].type;
    }
    return rv;
  }

  public void setColumnType(int column, int t) {
    if (isValid(column)) {
      columnList[column].type = t;
    }
  }

  public int getCType(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].cType;
    }
    return rv;
  }

  public void setCType(int column, int t) {
    if (isValid(column)) {
      columnList[column].cType = t;
    }
  }

  public int getOffset(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].offset;
    }
    return rv;
  }

  public void setOffset(int column, int o) {
    if (isValid(column)) {
      columnList[column].offset = o;
    }
  }

  /**
  ** returns the database-specific name for the type
  **/
  public String getColumnTypeName(int column) {
    String rv = null;
    if (column < columnCount) {
      rv = columnList[column].typeName;
    }
    return rv;
  }

  public void setColumnTypeName(int column, String tn) {
    if (isValid(column)) {
      columnList[column].typeName = tn;
    }
  }

  /**
  ** returns the number of decimal digits
  **/
  public int getPrecision(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].precision;
    }
    return rv;
  }

  public void setPrecision(int column, int p) {
    if (isValid(column)) {
      columnList[column].precision = p;
    }
  }

  /**
  ** returns the number of digits after the decimal point
  **/
  public int getScale(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].scale;
    }
    return rv;
  }

  public void setScale(int column, int s) {
    if (isValid(column)) {
      columnList[column].scale = s;
    }
  }

  /**
  ** returns the name of the schema for the table in which this column
  ** occurs, or "" if the column isn't derived directly from a table
  **/
  public String getSchemaName(int column) {
    String rv = "";
    if (column < columnCount) {
      rv = columnList[column].schemaName;
    }
    return rv;
  }

  public void setSchemaName(int column, String sn) {
    if (isValid(column)) {
      columnList[column].schemaName = sn;
    }
  }

  /**
  ** returns the name of the table in which this column occurs or
  ** "" if the column is not derived directly from a table
  **/
  public String getTableName(int column) {
    String rv = "";
    if (column < columnCount) {
      rv = columnList[column].tableName;
    }
    return rv;
  }

  public void setTableName(int column, String tn) {
    if (isValid(column)) {
      columnList[column].tableName = tn;
    }
  }

  /**
  ** indicates wheter this column is automatically numbered, so that
  ** it is read only
  **/
  public boolean isAutoIncrement(int column) {
    // With no such column the default is true, as in isCaseSensitive, isCurrency and
    // isDefinitelyWritable. The other boolean getters default to false.
    boolean rv = true;
    if (column < columnCount) {
      rv = columnList[column].fAutoIncrement;
    }
    return rv;
  }

  public void setAutoIncrement(int column, boolean a) {
    if (isValid(column)) {
      columnList[column].fAutoIncrement = a;
    }
  }

  /**
  ** indicates whether or not the column's case matters
  **/
  public boolean isCaseSensitive(int column) {
    boolean rv = true;
    if (column < columnCount) {
      rv = columnList[column].fCaseSensitive;
    }
    return rv;
  }

  public void setCaseSensitive(int column, boolean c) {
    if (isValid(column)) {
      columnList[column].fCaseSensitive = c;
    }
  }

  /**
  ** indicates whether this column is a cash value (money)
  **/
  public boolean isCurrency(int column) {
    boolean rv = true;
    if (column < columnCount) {
      rv = columnList[column].fCurrency;
    }
    return rv;
  }

  public void setCurrency(int column, boolean c) {
    if (isValid(column)) {
      columnList[column].fCurrency = c;
    }
  }

  /**
  ** indicates whether a write on the column will definitely succeed 
  **/
  public boolean isDefinitelyWritable(int column) {
    boolean rv = true;
    if (column < columnCount) {
      rv = columnList[column].fDefinitelyWritable;
    }
    return rv;
  }

  public void setDefinitelyWritable(int column, boolean value) {
    if (isValid(column)) {
      columnList[column].fDefinitelyWritable = value;
    }
  }

  /**
  ** indicates whether you can use null for this column
  **/
  public int isNullable(int column) {
    // Out of range reports columnNullable. A column made by insertColumn starts at 0, which is
    // columnNoNulls.
    int rv = columnNullable;
    if (column < columnCount) {
      rv = columnList[column].nullable;
    }
    return rv;
  }

  public void setNullable(int column, int value) {
    if (isValid(column)) {
      columnList[column].nullable = value;
    }
  }

  /**
  ** indicates whether this column is definitely not writable
  **/
  public boolean isReadOnly(int column) {
    boolean rv = false;
    if (column < columnCount) {
      rv = columnList[column].fReadOnly;
    }
    return rv;
  }

  public void setReadOnly(int column, boolean value) {
    if (isValid(column)) {
      columnList[column].fReadOnly = value;
    }
  }

  /**
  ** indicates whether you can use this column in a WHERE clause.
  **/
  public boolean isSearchable(int column) {
    boolean rv = false;
    if (column < columnCount) {
      rv = columnList[column].fSearchable;
    }
    return rv;
  }

  public void setSearchable(int column, boolean value) {
    if (isValid(column)) {
      columnList[column].fSearchable = value;
    }
  }

  /**
  ** indicates whether values in the column are signed numbers
  **/
  public boolean isSigned(int column) {
    boolean rv = false;
    if (column < columnCount) {
      rv = columnList[column].fSigned;
    }
    return rv;
  }

  public void setSigned(int column, boolean value) {
    if (isValid(column)) {
      columnList[column].fSigned = value;
    }
  }

  /**
  ** indicates whether it is possible for a write on this column to 
  ** succeed.
  **/
  public boolean isWritable(int column) {
    boolean rv = false;
    if (column < columnCount) {
      rv = columnList[column].fWritable;
    }
    return rv;
  }

  public void setWritable(int column, boolean value) {
    if (isValid(column)) {
      columnList[column].fWritable = value;
    }
  }

  public boolean isDisplayable(int column) {
    boolean rv = false;
    if (column < columnCount) {
      rv = columnList[column].fDisplayable;
    }
    return rv;
  }

  public void setDisplayable(int column, boolean value) {
    if (isValid(column)) {
      columnList[column].fDisplayable = value;
    }
  }


  /**
  ** Maps the given ResultSet column name to its ResultSet column index
  **/
  public int findColumn(String columnName) {
    // An unknown name makes get return null, so intValue() throws NullPointerException. A null
    // name throws from Hashtable.get.
    return ((Integer)colNameToIdxTable.get(columnName)).intValue();
  }

  public boolean isValid(int column) {
    // Unlike the getters, this checks the array length and requires a column made by insertColumn.
    // A negative column throws ArrayIndexOutOfBoundsException, and a call before setColumnCount
    // throws NullPointerException.
    if (column < columnList.length && columnList[column] != null) {
      return true;
    } else {
      return false;
    }
  }

  public int getOrdinal(int column) {
    int rv = 0;
    if (column < columnCount) {
      rv = columnList[column].ordinal;
    }
    return rv;
  }
   
  public void setOrdinal(int column, int value) {
    if (isValid(column)) {
      columnList[column].ordinal = value;
    }
  }

  // The methods below are declared by the java.sql interface since later JDBC versions. This
  // class keeps only the rows and columns of a warehouse reply, so they are not supported.

  public String getColumnClassName(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isWrapperFor(Class<?> p1) throws SQLException {
    return p1.isInstance(this);
  }

  public <T> T unwrap(Class<T> p1) throws SQLException {
    if (p1.isInstance(this))
      return p1.cast(this);
    throw new SQLException("not a wrapper for " + p1.getName());
  }

}
