/*
 * Lists the logs of one Db2 database as a navigator folder and serves as the locate target for
 * them. The constructor caches the database from the control database, which loadChildren then
 * queries through Log.getLogs, narrowing the query with SQL built from any prefilter criteria. The
 * result vector goes into one GenericObjectCollection kept across loads. The static detailColumns
 * array is shared by all instances and feeds both the detail view and the filter columns.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import calbefen.Database;

import java.util.Vector;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The Log folder, one per Db2 database for log catalog tables
 */
public class LogFolder extends Folder implements LocateInterface
{

  /**
   * Cleanup and release memory
   */
  public void finalize()
  {
    database = null;
    try
    {
      super.finalize();
    } catch (Throwable e) {}
  }
  
  
  /**
   * Database of this object
   */
  private Database database;

  /**
   * Constructor
   */
  public LogFolder(ControlDatabase cdb)
  {
    super(cdb, NavStringPool.get(17));  // Logs
    CommonTrace trace = new NavTrace(this, cdb.getName()); 

    // Must be set before loadChildren runs, because every load queries this database.
    database = cdb.getDatabase();
    actions = null;
    trace.x();
  }

  /**
   * Load children objects
   * 
   * @param fc
   *          NavFilterCriteria which has a filter expression to filter results
   *          on.
   */
  public Context loadChildren(NavFilterCriteria fc, Retryable retryable)
  {
    Vector vLogs = new Vector();
    Context context = new Context();

    String whereString = "";

    NavFilterCriteria prefilterCriteria = getPrefilterCriteria();

    if (prefilterCriteria != null)
    {
      // Only a prefilter changes the where clause; the fc argument is not read when building it.
      whereString = prefilterCriteria.getSQLPart(false, true);
      // The flag is reset on every load, so it always reflects whether the latest query was
      // narrowed.
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }

    Log.getLogs(database, vLogs, whereString);

    // The collection is built on the first load only; later loads swap in the new vector so the
    // same collection object stays attached to this folder.
    if (objCollection == null)
    {
      objCollection = new GenericObjectCollection(vLogs, context, this);
      objCollection.setClassname(Log.class.getName());
    }
    else
    {
      objCollection.setVectorContents(vLogs);
    }

    return context;
  }

  /**
   * Returns the columns of the details view
   */
  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }

  /**
   * Returns the SQL type for this particular folder
   * 
   * @return SQL type
   */
  public String[][] getSQLObjectTypes()
  {
    String[][] sqlTypes = { 
      { NavStringPool.get(17),   // Logs
        "evvelio.sac.LogFolder" } 
      };
    return sqlTypes;
  }

  public String getNameForInfoArea()
  {
    return "";
  }

  public String[] getFindObjectTypes()
  {
    // Takes the first entry of each row, so the single row above yields a one-element array
    // holding the Logs name.
    String[][] sqlTypes = getSQLObjectTypes();
    int numSQL = sqlTypes.length;

    String findTypes[] = new String[numSQL];

    for (int i = 0; i < numSQL; i++)
    {
      findTypes[i] = sqlTypes[i][0];
    }

    return findTypes;
  }

  public String[][] getNonSQLObjectTypes()
  {
    return null;
  }

  public ContainerColumn[] getCatalogColumns(FilterInterface fi, String objectType)
  {
    // Returns the same array as getDetailColumns, so filter columns and detail columns always
    // match in order and content.
    return detailColumns;
  }

  public LocateObjectStateInterface getLocateObjectStateInterface(Object object, String objectType)
  {
    return null;
  }

  public Object getScope()
  {
    return null;
  }

  public char getDelimiter()
  {
    return ' ';
  }

  public char getEscCh()
  {
    return ' ';
  }
  
  /**
   * These names are passed to the Time, Type and Object columns below; the other columns are built
   * with a false flag instead of a name.
   */
  private static final String timeSQL = "EVENT_TIME";
  private static final String typeSQL = "TYPE";
  private static final String objectSQL = "ASSOC_OBJECT";

  // Filter Columns
  private static NavCatalogColumn[] detailColumns =
  { new NavCatalogColumn(NavStringPool.get(71),  // Time
                         navigator.NavObject.class, 
                         timeSQL),
    new NavCatalogColumn(NavStringPool.get(79),  // Type
                         String.class, 
                         typeSQL),
    new NavCatalogColumn(NavStringPool.get(76),  // Schema
                         String.class,
                         false),
    new NavCatalogColumn(NavStringPool.get(269), // Object
                         String.class, 
                         objectSQL),
    new NavCatalogColumn(NavStringPool.get(143), // Assoc Object
                         String.class,
                         false),
    new NavCatalogColumn(SatStringPool.get(79),   // Satellite id
                         Integer.class,
                         false),
    new NavCatalogColumn(SatStringPool.get(80),   // Satellite
                         Integer.class,
                         false)
  };
}

// end of class declaration
