/*
 * Keeps query rows in memory as a singly linked list of VWRow nodes, each a Vector of column
 * values, behind the JDBC ResultSet interface. The field pre is the current row: next() walks it
 * forward from head, and most typed getters read pre's Vector at the 1-based column index minus
 * one, returning the value only when its class matches exactly. Name-based getters first map the
 * name to an index through the attached VWResultSetMetaData. The column setters, insertRow and
 * deleteRow act relative to cursor(), the row just after pre, and the last two keep head, tail and
 * rowCount in step.
 */
package elmeria;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLWarning;
import java.util.NoSuchElementException;
import java.util.Vector;
import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 ** VWResultSet is a ResultSet class.
 **/
 public class VWResultSet implements ResultSet {

  /**
   * Attached through setMetaData and used only for name lookup in findColumn; while it is null,
   * every getter that takes a column name throws NullPointerException.
   */
  private VWResultSetMetaData metaData;
  /**
   * A counter kept apart from the list: only insertRow, deleteRow and setRowCount change it, and
   * nothing recounts it by walking the links.
   */
  private int    rowCount;
  /**
   * First row, or null when there are no rows; next() starts here whenever pre is null.
   */
  private VWRow  head;
  /**
   * Last row; insertRow and deleteRow move it when they add or remove at the end of the list.
   */
  private VWRow  tail;
  /**
   * The current row that every getter reads; it is null before the first next(), after next() runs
   * past the last row, and after close().
   */
  private VWRow  pre;

  /**
   * One node of the row list; data holds the column values with column 1 at element 0, and next is
   * null on the last node.
   */
  class VWRow{
    Vector data;
    VWRow  next;
    /**
     * The Vector is stored by reference, so later changes the caller makes to it show up in this
     * row.
     */
    VWRow(Vector v, VWRow r) {
      data=v;
      next=r;
    }
  }
  /**
   * Set by most typed getters on every call; getBytes and getObject leave it unchanged, so
   * wasNull() then still reports the earlier getter's result.
   */
  private boolean colWasNull = false;


 /**
 **  moves the cursor downwards by one row.
 **/
  public boolean next() {
    // With no current row the cursor goes to head, otherwise it follows the link from the current
    // row.
    if(pre==null)
      pre=head;
    else
      pre=pre.next;

    // After a false return pre is null, so a further call starts again at head; with rows A and B
    // the calls give A (true), B (true), none (false), then A (true) again.
    if(pre==null)
      return false;
    else
      return true;
  }

  public void close() {
    // Only the cursor is cleared; rows, metadata and rowCount stay, and the next call to next()
    // lands on head again.
    pre=null;
  }

  public boolean wasNull() {
    // Reports the outcome of the last getter that sets colWasNull, not a property of any
    // particular column.
    return colWasNull;
  }

 /**
 ** getXXX retrieves a column value by it's index. 
 **/
  public String getString(int i) {
    // The prefix decrement turns the 1-based JDBC index into a Vector index, so getString(1) reads
    // element 0; pre must be non-null or this throws NullPointerException, and an index past the
    // row's size throws ArrayIndexOutOfBoundsException.
    Object o = pre.data.elementAt(--i);
    // Any non-null value is accepted and turned into text with toString, so a stored Integer 42
    // comes back as "42"; this is the only getter that converts types.
    if(o!=null) {
      colWasNull=false;
      return o.toString();
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setString(int i, String s) {
    // Writes go to cursor(), the row after the current one (or head before the first next()),
    // which is the row the next call to next() will make current, not the row the getters read; if
    // pre is the last row cursor() returns null and this throws NullPointerException.
    VWRow p=cursor();
    // insertElementAt shifts later elements right instead of replacing: on a row [a, b],
    // setString(1, "x") gives [x, a, b], so every later column moves up one position; the index
    // must not exceed the row's current size.
    p.data.insertElementAt(s,--i);
    return;
  }


  public boolean getBoolean(int i) {
    Object o = pre.data.elementAt(--i);
    // Only a stored Boolean counts; a String "true" or an Integer 1 returns false with wasNull()
    // true, exactly as a null value would.
    if(o!=null && o instanceof Boolean) {
      colWasNull=false;
      return ((Boolean)o).booleanValue();
    } else {
      colWasNull=true;
      return false;
    }
  }

  public void setBoolean(int i, boolean b) {
    VWRow p=cursor();
    // Boxing into Boolean here, and into the matching wrapper in each primitive setter, stores the
    // exact class the paired getter tests for with instanceof.
    p.data.insertElementAt(new Boolean(b),--i);
    return;
  }

  public byte getByte(int i) {
    Object o = pre.data.elementAt(--i);
    if(o!=null && o instanceof Byte) {
      colWasNull=false;
      return ((Byte)o).byteValue();
    } else {
      colWasNull=true;
      return 0;
    }
  }

  public void setByte(int i, byte b) {
    VWRow p=cursor();
    p.data.insertElementAt(new Byte(b),--i);
    return;
  }

  public short getShort(int i) {
    Object o = pre.data.elementAt(--i);
    // A stored Short 0 and a missing or mismatched value both return 0; only wasNull() tells them
    // apart.
    if(o!=null && o instanceof Short) {
      colWasNull=false;
      return ((Short)o).shortValue();
    } else {
      colWasNull=true;
      return 0;
    }
  }

  public void setShort(int i, short s) {
    VWRow p=cursor();
    p.data.insertElementAt(new Short(s),--i);
    return;
  }

  public int getInt(int i) {
    Object o = pre.data.elementAt(--i);
    // The test is instanceof Integer, not Number, so a stored Short 3 or Long 3 returns 0 with
    // wasNull() true.
    if(o!=null && o instanceof Integer) {
      colWasNull=false;
      return ((Integer)o).intValue();
    } else {
      colWasNull=true;
      return 0;
    }
  }

  public void setInt(int i, int j) {
    VWRow p=cursor();
    // On a next row [a, b], setInt(2, 9) gives [a, 9, b]; after next(), getInt(2) reads 9 and the
    // old second value is now column 3.
    p.data.insertElementAt(new Integer(j),--i);
    return;
  }

  public long getLong(int i) {
    Object o = pre.data.elementAt(--i);
    // Integers are not widened: a stored Integer 7 makes getLong return 0 and set wasNull() true.
    if(o!=null && o instanceof Long) {
      colWasNull=false;
      return ((Long)o).longValue();
    } else {
      colWasNull=true;
      return 0;
    }
  }

  public void setLong(int i, long l) {
    VWRow p=cursor();
    p.data.insertElementAt(new Long(l),--i);
    return;
  }

  public float getFloat(int i) {
    Object o = pre.data.elementAt(--i);
    // A Double fails this test, so a value stored as Double 1.5 reads as 0 here and as 1.5 only
    // through getDouble.
    if(o!=null && o instanceof Float) {
      colWasNull=false;
      return ((Float)o).floatValue();
    } else {
      colWasNull=true;
      return 0;
    }
  }

  public void setFloat(int i, float f) {
    VWRow p=cursor();
    p.data.insertElementAt(new Float(f),--i);
    return;
  }

  public double getDouble(int i) {
    Object o = pre.data.elementAt(--i);
    // Likewise a stored Float 2.5 fails instanceof Double and yields 0 with wasNull() true.
    if(o!=null && o instanceof Double) {
      colWasNull=false;
      return ((Double)o).doubleValue();
    } else {
      colWasNull=true;
      return 0;
    }
  }

  public void setDouble(int i, double d) {
    VWRow p=cursor();
    p.data.insertElementAt(new Double(d),--i);
    return;
  }

  public java.math.BigDecimal getBigDecimal(int i, int scale) {
    // The scale argument is never read; the stored BigDecimal is returned as it is, with whatever
    // scale it already has.
    Object o = pre.data.elementAt(--i);
    if(o!=null && o instanceof java.math.BigDecimal) {
      colWasNull=false;
      return (java.math.BigDecimal)o;
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setBigDecimal(int i, java.math.BigDecimal b) {
    VWRow p=cursor();
    // b is stored as given, including null, which later reads back through getBigDecimal as null
    // with wasNull() true.
    p.data.insertElementAt(b,--i);
    return;
  }

  public byte[] getBytes(int i) {
    // No type test here: a null element returns null without touching colWasNull, and any
    // non-byte[] element throws ClassCastException.
    return (byte[])pre.data.elementAt(--i);
  }

  public void setBytes(int i, byte[] b) {
    VWRow p=cursor();
    p.data.insertElementAt(b,--i);
    return;
  }

  public java.sql.Date getDate(int i) {
    Object o = pre.data.elementAt(--i);
    // java.sql.Timestamp extends java.util.Date rather than java.sql.Date, so a stored Timestamp
    // fails this test and getDate returns null with wasNull() true.
    if(o!=null && o instanceof java.sql.Date) {
      colWasNull=false;
      return ((java.sql.Date)o);
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setDate(int i, java.sql.Date d) {
    VWRow p=cursor();
    p.data.insertElementAt(d,--i);
    return;
  }

  public java.sql.Time getTime(int i) {
    Object o = pre.data.elementAt(--i);
    // Only a java.sql.Time passes; a stored java.sql.Date or Timestamp for the same column reads
    // as null here.
    if(o!=null && o instanceof java.sql.Time) {
      colWasNull=false;
      return ((java.sql.Time)o);
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setTime(int i, java.sql.Time t) {
    VWRow p=cursor();
    p.data.insertElementAt(t,--i);
    return;
  }

  public java.sql.Timestamp getTimestamp(int i) {
    Object o = pre.data.elementAt(--i);
    // getTimestamp is the only getter that accepts a stored Timestamp; getDate and getTime both
    // reject it.
    if(o!=null && o instanceof java.sql.Timestamp) {
      colWasNull=false;
      return ((java.sql.Timestamp)o);
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setTimestamp(int i, java.sql.Timestamp t) {
    VWRow p=cursor();
    p.data.insertElementAt(t,--i);
    return;
  }

  public java.io.InputStream getAsciiStream(int i) {
    Object o = pre.data.elementAt(--i);
    // Any InputStream passes, so getAsciiStream, getUnicodeStream and getBinaryStream all return
    // the very same stored stream with no decoding or conversion.
    if(o!=null && o instanceof java.io.InputStream) {
      colWasNull=false;
      return ((java.io.InputStream)o);
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setAsciiStream(int i, java.io.InputStream s) {
    VWRow p=cursor();
    p.data.insertElementAt(s,--i);
    return;
  }

  public java.io.InputStream getUnicodeStream(int i) {
    Object o = pre.data.elementAt(--i);
    if(o!=null && o instanceof java.io.InputStream) {
      colWasNull=false;
      return ((java.io.InputStream)o);
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setUnicodeStream(int i, java.io.InputStream s) {
    VWRow p=cursor();
    p.data.insertElementAt(s,--i);
    return;
  }

  public java.io.InputStream getBinaryStream(int i) {
    Object o = pre.data.elementAt(--i);
    if(o!=null && o instanceof java.io.InputStream) {
      colWasNull=false;
      return ((java.io.InputStream)o);
    } else {
      colWasNull=true;
      return null;
    }
  }

  public void setBinaryStream(int i, java.io.InputStream s) {
    VWRow p=cursor();
    p.data.insertElementAt(s,--i);
    return;
  }

 /**
 **  getXXX() method also available that retrieves a column value by column name.
 **/
  public String getString(String s) {
    // Each name-based getter resolves the name through findColumn and then calls the index
    // version, which subtracts one, so the index the metadata holds for a name is used as a
    // 1-based position.
    return getString(findColumn(s));
  }

  public boolean getBoolean(String s) {
    return getBoolean(findColumn(s));
  }

  public byte getByte(String s) {
    return getByte(findColumn(s));
  }

  public short getShort(String s) {
    return getShort(findColumn(s));
  }

  public int getInt(String s) {
    return getInt(findColumn(s));
  }

  public long getLong(String s) {
    return getLong(findColumn(s));
  }

  public float getFloat(String s) {
    return getFloat(findColumn(s));
  }

  public double getDouble(String s) {
    return getDouble(findColumn(s));
  }

  public java.math.BigDecimal getBigDecimal(String s, int scale) {
    // The scale is passed through but the index version ignores it.
    return getBigDecimal(findColumn(s),scale);
  }

  public byte[] getBytes(String s) {
    return getBytes(findColumn(s));
  }

  public java.sql.Date getDate(String s) {
    return getDate(findColumn(s));
  }

  public java.sql.Time getTime(String s) {
    return getTime(findColumn(s));
  }

  public java.sql.Timestamp getTimestamp(String s) {
    return getTimestamp(findColumn(s));
  }

  public java.io.InputStream getAsciiStream(String s) {
    return getAsciiStream(findColumn(s));
  }

  public java.io.InputStream getUnicodeStream(String s) {
    return getUnicodeStream(findColumn(s));
  }

  public java.io.InputStream getBinaryStream(String s) {
    return getBinaryStream(findColumn(s));
  }

  public SQLWarning getWarnings() {
    //Not supported
    return null;
  }

  public void clearWarnings() {
    //Not supported
    return; 
  }

  
  public String getCursorName() {
    //Not supported
    return null;
  }

 /**
 **  Used for MetaData
 **/

  public ResultSetMetaData getMetaData() {
    // Returns the object given to setMetaData, or null if none was set.
    return metaData;
  }


  public void setMetaData(ResultSetMetaData md) {
    // The cast means any ResultSetMetaData other than a VWResultSetMetaData makes this throw
    // ClassCastException.
    metaData=(VWResultSetMetaData)md;
  }


  public Object getObject(int i) {
    // Returns the raw element with no type test and leaves colWasNull unchanged, so wasNull() does
    // not reflect this call.
    return pre.data.elementAt(--i);
  }

  public void setObject(int i, Object o) {
    VWRow p=cursor();
    // Same insert-and-shift behavior on the row after the current one as the typed setters, with
    // no boxing since o is already an object.
    p.data.insertElementAt(o,--i);
    return;
  }

  public Object getObject(String s) {
    return getObject(findColumn(s));
  }



  public int findColumn(String columnName) {
    // The metadata looks the name up in its Hashtable filled by setColumnName and unboxes the
    // stored Integer; an unknown name therefore throws NullPointerException there, and a name set
    // twice maps to the later column.
    return metaData.findColumn(columnName);
  }

  /**
   * inserts a new Row after the current cursor and 
   * moves cursor position to that row.
   **/
  public void insertRow(Vector row) {
    // The row that is current before the insert; the new row goes right after it. Example: rows A,
    // B with A current give A, N, B; with no current row they give N, A, B; with no rows at all N
    // becomes both head and tail.
    VWRow  curRow=pre;
    // Taking next from cursor() links the new row to whatever followed the current row, so the
    // rest of the list is kept behind it.
    VWRow newRow=new VWRow(row,cursor());

    if(curRow != null) {
      curRow.next=newRow;
      // When inserting after the last row, the new row becomes the last one.
      if(curRow==tail) {
	tail=newRow;
      }
    } else {
      // An empty list means the new row is also the last one.
      if(head==null) {
	tail=newRow;
      }
      // With no current row the new row goes in front of the old head.
      head=newRow;
    }
    // The new row becomes current, so getters read it at once and the next call to next() moves to
    // the row that followed it.
    pre=newRow;
    rowCount++;
  }

  /**
   * delete the row at the cursor's position.
   **/
  public void deleteRow() {
    // The row removed is cursor(), the one after the current row, not the current row itself: with
    // rows A, B, C and A current, B is removed, leaving A, C, and next() then moves to C.
    VWRow curRow=cursor();
    if(curRow==null) {
      // Thrown when the current row is the last one or there are no rows, since there is then
      // nothing after the cursor to remove.
      throw new NoSuchElementException(); 
    }
    if(tail==curRow) {
      // Removing the last row makes the current row the new tail; with no current row this was the
      // only row, so tail becomes null.
      tail=pre;
    }

    // The current row stays where it was; only the link around the removed row changes, or head
    // moves when the removed row was first.
    if(pre != null) {
      pre.next=curRow.next;
    } else {
      head=curRow.next;
    }
    rowCount--;
  }

  /**
   * returns the number of rows in the ResultSet.
   **/
  public int getRowCount() {
    // Returns the counter as last changed by insertRow, deleteRow or setRowCount, without walking
    // the list.
    return rowCount;
  }

 /**
  * sets the number of rows in the ResultSet to rowCount.
  */
  public void setRowCount(int r) {
    // Only the counter changes, not the rows; later inserts and deletes add to or subtract from
    // the value set here.
    rowCount=r;
  }

  /**
   * Gives the row that next() would move to: head when there is no current row, otherwise the
   * current row's successor, which is null at the end of the list.
   */
  private VWRow cursor() {
    if(pre==null)
      return head;
    else
      return pre.next;
  }
  

  // The methods below are declared by the java.sql interface since later JDBC versions. This
  // class keeps only the rows and columns of a warehouse reply, so they are not supported.

  public boolean absolute(int p1) throws SQLException {
    // Rows are linked one way only and no position is kept, so the cursor moves solely forward
    // through next().
    throw new SQLFeatureNotSupportedException();
  }

  public void afterLast() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void beforeFirst() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void cancelRowUpdates() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean first() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Array getArray(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Array getArray(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public BigDecimal getBigDecimal(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Only the overload that takes a scale reads values; these two without it always throw.
   */
  public BigDecimal getBigDecimal(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Blob getBlob(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Blob getBlob(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Reader getCharacterStream(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Reader getCharacterStream(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Clob getClob(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Clob getClob(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public int getConcurrency() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Date getDate(String p1, Calendar p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Date getDate(int p1, Calendar p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public int getFetchDirection() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public int getFetchSize() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public int getHoldability() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Reader getNCharacterStream(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Reader getNCharacterStream(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public NClob getNClob(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public NClob getNClob(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public String getNString(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public String getNString(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public <T> T getObject(String p1, Class<T> p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public <T> T getObject(int p1, Class<T> p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Object getObject(String p1, Map<String, Class<?>> p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Object getObject(int p1, Map<String, Class<?>> p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Ref getRef(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Ref getRef(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public RowId getRowId(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public RowId getRowId(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public int getRow() throws SQLException {
    // No row number is kept with the cursor, so the position cannot be reported.
    throw new SQLFeatureNotSupportedException();
  }

  public SQLXML getSQLXML(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public SQLXML getSQLXML(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Statement getStatement() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Time getTime(String p1, Calendar p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Time getTime(int p1, Calendar p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Timestamp getTimestamp(String p1, Calendar p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public Timestamp getTimestamp(int p1, Calendar p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public int getType() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public URL getURL(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public URL getURL(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Rows are added only through insertRow(Vector) above; this no-argument form always throws.
   */
  public void insertRow() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isAfterLast() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isBeforeFirst() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isClosed() throws SQLException {
    // This throws even after close(), which only resets the cursor.
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isFirst() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isLast() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean isWrapperFor(Class<?> p1) throws SQLException {
    // True for any class or interface this object is an instance of, such as ResultSet,
    // VWResultSet or Object, and false otherwise; a null argument throws NullPointerException.
    return p1.isInstance(this);
  }

  public boolean last() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void moveToCurrentRow() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void moveToInsertRow() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean previous() throws SQLException {
    // Backward movement is impossible because each row links only to the row after it.
    throw new SQLFeatureNotSupportedException();
  }

  public void refreshRow() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean relative(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean rowDeleted() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean rowInserted() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public boolean rowUpdated() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void setFetchDirection(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void setFetchSize(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public <T> T unwrap(Class<T> p1) throws SQLException {
    // The only thing this object wraps is itself, so it is returned cast to the requested type.
    if (p1.isInstance(this))
      return p1.cast(this);
    // For any type this object is not an instance of, the failure names that type in the message.
    throw new SQLException("not a wrapper for " + p1.getName());
  }

  public void updateArray(String p1, Array p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateArray(int p1, Array p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateAsciiStream(String p1, InputStream p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateAsciiStream(String p1, InputStream p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateAsciiStream(String p1, InputStream p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateAsciiStream(int p1, InputStream p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateAsciiStream(int p1, InputStream p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateAsciiStream(int p1, InputStream p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBigDecimal(String p1, BigDecimal p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBigDecimal(int p1, BigDecimal p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBinaryStream(String p1, InputStream p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBinaryStream(String p1, InputStream p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBinaryStream(String p1, InputStream p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBinaryStream(int p1, InputStream p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBinaryStream(int p1, InputStream p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBinaryStream(int p1, InputStream p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBlob(String p1, Blob p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBlob(String p1, InputStream p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBlob(String p1, InputStream p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBlob(int p1, Blob p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBlob(int p1, InputStream p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBlob(int p1, InputStream p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBoolean(String p1, boolean p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBoolean(int p1, boolean p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateByte(String p1, byte p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateByte(int p1, byte p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBytes(String p1, byte[] p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateBytes(int p1, byte[] p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateCharacterStream(String p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateCharacterStream(String p1, Reader p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateCharacterStream(String p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateCharacterStream(int p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateCharacterStream(int p1, Reader p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateCharacterStream(int p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateClob(String p1, Clob p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateClob(String p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateClob(String p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateClob(int p1, Clob p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateClob(int p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateClob(int p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateDate(String p1, Date p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateDate(int p1, Date p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateDouble(String p1, double p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateDouble(int p1, double p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateFloat(String p1, float p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateFloat(int p1, float p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateInt(String p1, int p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateInt(int p1, int p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateLong(String p1, long p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateLong(int p1, long p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNCharacterStream(String p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNCharacterStream(String p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNCharacterStream(int p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNCharacterStream(int p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNClob(String p1, NClob p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNClob(String p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNClob(String p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNClob(int p1, NClob p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNClob(int p1, Reader p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNClob(int p1, Reader p2, long p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNString(String p1, String p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNString(int p1, String p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateNull(String p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Null values can be placed in a row only through setObject or a reference-typed setter with a
   * null argument.
   */
  public void updateNull(int p1) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateObject(String p1, Object p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateObject(String p1, Object p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateObject(int p1, Object p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateObject(int p1, Object p2, int p3) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateRef(String p1, Ref p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateRef(int p1, Ref p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateRowId(String p1, RowId p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateRowId(int p1, RowId p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * Changes made by the set methods go straight into the row Vectors, so there is no pending row
   * for this to write out.
   */
  public void updateRow() throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateSQLXML(String p1, SQLXML p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateSQLXML(int p1, SQLXML p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateShort(String p1, short p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateShort(int p1, short p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateString(String p1, String p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  /**
   * The setString method above is the way to write a column; every update method throws.
   */
  public void updateString(int p1, String p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateTime(String p1, Time p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateTime(int p1, Time p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateTimestamp(String p1, Timestamp p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

  public void updateTimestamp(int p1, Timestamp p2) throws SQLException {
    throw new SQLFeatureNotSupportedException();
  }

}
