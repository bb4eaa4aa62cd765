/*
 * Represents a database's index folder as a navigator tree node whose children are the rows of
 * SysIbm.SysIndexes. loadChildren chooses a prefilter, which may mean asking the user when the
 * index count exceeds the configured filter count. It then builds a SELECT and passes it in the
 * Context to getIndexes, which runs getChildren to turn each row into an Index. The resulting list
 * is stored in objCollection. The database field is shared by loadChildren, getIndexRowCount,
 * getChildren and getPluginObjectName, so those calls depend on the two-argument constructor
 * having set it.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

public class IndexFolder extends Index
{

  //Variables
  private Database database;

  /***************************************************************************
   * Creates the index folder for the given database
   **************************************************************************/
  public IndexFolder(String name, Database database)
  {
    super(name, database);
    CommonTrace trace =
    new NavTrace(this, "IndexFolder( database )");
    // Kept for getting and freeing connections and for the version check that decides whether the
    // iename column is queried.
    this.database = database;
    setContainer(true);
    trace.x();
  }

  /***************************************************************************
   * Creates an index folder without a database
   **************************************************************************/
  public IndexFolder()
  {
    // Leaves database null, so only the naming and container setup applies to a folder built this
    // way.
    CommonTrace trace = new NavTrace(this, "IndexFolder()");
    setFormalName(NavStringPool.get(106));
    setContainer(true);
    trace.x();
  }

  //Methods

  public boolean isPrefilterCandidate()
  {
    return true;
  }

  @Override
  public boolean isLeaf()
  {
    return true;
  }

  //Get the data to display in the detail panel view
  @Override
  public void getDisplayData(Object displayData[])
  {
    try
    {
      // The detail row holds only this object, matching the single column from getDetailColumns; a
      // null or empty array throws, and the catch ignores it.
      displayData[0] = this;
    }
    catch(Exception e)
    {
      ;
    }
  } // end getDisplayData

  //Returns the column details for detail panel view
  @Override
  public ContainerColumn[] getDetailColumns()
  {
    // The column class is loaded by name on first use and cached in navObjectClass for later
    // calls.
    return new ContainerColumn[] {
    new ContainerColumn(NavStringPool.get(268), (navObjectClass != null ? navObjectClass
        : (navObjectClass = classForName("navigator.NavObject"))))
    };
  }

  static Class navObjectClass;

  /******************************************************
   * Method used to load children into this object
   ******************************************************/
  @Override
  public Context loadChildren(NavFilterCriteria filterCriteria, Retryable r)
  {
    CommonTrace trace =
    new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");
    // An existing prefilter is used as is; the user is only asked when none has been set.
    NavFilterCriteria pre = getPrefilterCriteria();
    String prefilter = null;
    if (pre == null)
    {
      NavigatorFrame frame =
      (NavigatorFrame)NavigatorRegistry.getSingleInstance()
          .getTool(0);
      ToolsSettings settings =
      ToolsSettings.getSingleInstance(frame);
      int items = settings.getFilterCount();
      // A filter count of zero or less turns the prompt off. With a count of 100 and 250 indexes,
      // the dialog opens; with 80 indexes, it does not.
      if (items > 0)
      {
        // The empty string means all indexes are counted. An error gives -1, which never exceeds a
        // positive count, so a failed count shows no dialog.
        int count = getIndexRowCount("");
        if (count > items)
        {
          FilterPropertiesDialog dialog =
          new FilterPropertiesDialog(null, this, pre, false, true);
          dialog.setVisible(true); 
          dialog.setInitialFocus();
          // Read again because the dialog was given this folder and may have stored new criteria
          // on it.
          pre = getPrefilterCriteria();
        }
      }
    }
    if (pre != null)
    {
      // A null SQL part from the criteria means no WHERE clause, and the folder is marked as not
      // prefiltered.
      prefilter = pre.getSQLPart(false, true);
      if (prefilter != null)
      {
        setIsPrefiltered(true);
      }
      else
      {
        setIsPrefiltered(false);
      }
    }
    else
    {
      setIsPrefiltered(false);
    }
    Context c = new Context(r);
    Connection connection = database.getConnection(c);
    // If no connection was obtained, the context carrying the exception is returned and no SQL is
    // run.
    if (c.getException() != null)
    {
      trace.write(c.getException());
      trace.x();
      return c;
    }
    String stmt =
    "SELECT creator, name, tbcreator, tbname, ColNames, UniqueRule";
    // iename only for V7.1 and later
    if (database.isAtLeastV701(database.getProductVersion()))
    {
      stmt = stmt + ", iename";
    }
    stmt = stmt + ", remarks FROM SysIbm.SysIndexes";
    // Add the prefilter
    if (prefilter != null) stmt = stmt + " WHERE " + prefilter;
    // Add the order by, always last
    stmt = stmt + " ORDER BY name ";
    c.setSQL(stmt);
    // Get the indexes for this database
    getIndexes(c);
    // Freed only after getIndexes, because the statement runs on this connection inside
    // getChildren.
    database.freeConnection(connection);
    trace.x();
    return c;
  } // end loadChildren

  /*************************************************************************
   * Count the rows in SYSIBM.SYSINDEXES matching the prefilter
   ************************************************************************/
  private int getIndexRowCount(String prefilter)
  {
    CommonTrace t = new NavTrace(this, "getIndexRowCount()");
    messages = null;
    new GenericObjectVector("Index", 25, 25);
    String maxRowsStatement =
    "SELECT count(*) FROM SYSIBM.SYSINDEXES " + prefilter;
    t.write("stmtText = " + maxRowsStatement);
    // Stays -1 on an SQL error, on a null result set or when the query returns no row.
    int result = -1;
    Context c = new Context(null);
    Connection connection = database.getConnection(c);
    c.setSQL(maxRowsStatement);
    SQLExecute sqlEx = new SQLExecute(c);
    sqlEx.run();
    ResultSet rs = c.getResultSet();
    if (c.hasError())
    {
      lastException = c.getException();
      messages = new Vector(1);
      messages.addElement(lastException.getMessage());
      database.freeConnection(connection);
      t.x("SQLException " + lastException.getMessage());
      return result;
    }
    else if (rs == null)
    {
      database.freeConnection(connection);
      t.x("getIndexRowCount: Null resultset");
      return result;
    }
    try
    {
      if (rs.next())
      {
        result = rs.getInt(1);
      }
      // The statement is closed before the result set it produced.
      c.getStatement().close();
      rs.close();
    }
    catch (SQLException e)
    {
      lastException = e;
      messages = new Vector(1);
      messages.addElement(e.getMessage());
      database.freeConnection(connection);
      t.x("SQLException " + e.getMessage());
      return result;
    }
    database.freeConnection(connection);
    t.x(result);
    return result;
  } // end getIndexRowCount

  /***************************************
   * Get ALL the indexes
   **************************************/
  public Context getChildren(Context c, Vector vector)
  {
    // Runs whatever SQL is already set in the context; that SQL must return the columns read
    // below.
    CommonTrace trace = new NavTrace(this, "getChildren");
    SQLExecute sqlEx = new SQLExecute(c);
    sqlEx.run();
    if (c.getException() != null)
    {
      trace.write(c.getException());
      trace.x();
      return c;
    }
    if (c.getException() != null)
    {
      trace.write(c.getException());
      trace.x();
      return c;
    }
    // Loop through the retrieved rows
    ResultSet rs = c.getResultSet();
    try
    {
      while (rs.next())
      {
        // The creator columns are read with getRSStringChar and the name columns with getRSString,
        // and each value is wrapped in DSDB2String.
        String creator =
        new DSDB2String(getRSStringChar(rs, "creator")).getString();
        String name =
        new DSDB2String(getRSString(rs, "name")).getString();
        String tbcreator =
        new DSDB2String(getRSStringChar(rs, "tbcreator")).getString();
        String tbname =
        new DSDB2String(getRSString(rs, "tbname")).getString();
        // Make index object from these 4 fields
        Index index =
        new Index(name, creator, new Table(getDatabase(), tbcreator, tbname));
        index.setColNames(getRSString(rs, "ColNames"));
        // V7.1 and later only
        if (database.isAtLeastV701(database.getProductVersion()))
        {
          index.setIeName(getRSString(rs, "iename"));
        }
        index.setRemarks(getRSString(rs, "remarks"));
        // Links the index back to this folder as its tree parent.
        index.setParentTreeObject(this);
        vector.addElement(index);
      } // end while
      // Close the stmt
      c.getStatement().close();
    }
    catch (Exception e)
    {
      // Any failure is recorded in the context instead of thrown, and indexes added before the
      // failure stay in the vector.
      c.setException(e);
      trace.write(c.getException());
    }
    trace.x();
    return c;
  } // end getChildren

  static Class indexClass;

  // Return all the indexes
  public Context getIndexes(Context c)
  {
    CommonTrace trace = new NavTrace(this, "getIndexs");
    Vector vector = new Vector();
    getChildren(c, vector);
    // An existing collection gets its contents replaced, so holders of it see the new list.
    // Otherwise a new collection is created and tagged with the class name calbefen.Index.
    if (objCollection != null)
    { // a collection already exists
      objCollection.setVectorContents(vector);
    }
    else
    {
      objCollection = new GenericObjectCollection(vector, c, this);
      objCollection.setClassname((indexClass != null ? indexClass
          : (indexClass = classForName("calbefen.Index"))).getName());
    }
    trace.x();
    return c;
  } // end getIndexes

  /*********************************************************
   * Refresh myself
   *********************************************************/
  public boolean refresh()
  {
    CommonTrace trace = new NavTrace(this, "refresh()");
    // Passes no criteria and no retry handler, and returns true even when loading records an
    // exception in the context.
    loadChildren(null, null);
    trace.x();
    return true;
  }

  @Override
  public int getPluginObjectType()
  {
    // return Index Folder OBJECT ID (18)
    return 18;
  }

  @Override
  public String getPluginObjectName()
  {
    // Names the plugin object after its database, so it depends on database having been set.
    return database.getFullName();
  }

  /**
   * Turns a missing class into NoClassDefFoundError, so callers such as the lazy class caches need
   * no checked-exception handling.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException c)
    {
      throw new NoClassDefFoundError(c.getMessage());
    }
  }
}
