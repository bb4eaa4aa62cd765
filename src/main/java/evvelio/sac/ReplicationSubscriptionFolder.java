/*
 * Navigator folder that lists the replication subscription sets (GroupSubSet objects) of one
 * group. The constructor attaches three actions and marks the folder as a container. loadChildren
 * turns any prefilter into an SQL where-part and asks GroupSubSet.getGroupSubSets for the sets,
 * passing a vector that then becomes the folder's collection contents. The first load creates the
 * collection and later loads refill it. The LocateInterface methods report a fixed set of three
 * detail columns and one object type; the remaining lookups return null or blanks.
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
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

public class ReplicationSubscriptionFolder extends Folder implements
                                                          LocateInterface
{
  /**
   * Clears the references, then runs the superclass finalizer and swallows any Throwable.
   */
  public void finalize()
  {
    database = null;
    group = null;
    groupSubSets = null;

    try
    {
      super.finalize();
    }
    catch (Throwable t) {}
  }

  private Database database;
  private Group group;
  /**
   * These class caches are filled lazily by loadClass the first time a column or collection needs
   * them, and are reused afterwards.
   */
  static Class navObjectClass;
  static Class stringClass;
  static Class groupSubSetClass;
  /**
   * The SQL column names behind the three detail columns: set name, source server and version.
   */
  private static final String nameSQL = "SET_NAME";
  private static final String sourceServerSQL = "SOURCE_SERVER";
  private static final String appVersionSQL = "VERSION";

  /**
   * Each column pairs a translated label, a value class and an SQL column. Because this runs
   * during class initialisation, the ternaries load navObjectClass and stringClass here, and the
   * third entry reuses the stringClass loaded by the second.
   */
  private static NavCatalogColumn[] detailColumns =
  {
    new NavCatalogColumn(NavStringPool.get(268),(navObjectClass!=null?navObjectClass:
                                          (navObjectClass=loadClass("navigator.NavObject"))),nameSQL)
    , new NavCatalogColumn(SatStringPool.get(81),(stringClass!=null?stringClass:
                                           (stringClass=loadClass("java.lang.String"))),sourceServerSQL)
    , new NavCatalogColumn(SatStringPool.get(105),(stringClass!=null?stringClass:
                                           (stringClass=loadClass("java.lang.String"))),appVersionSQL)
  };
  /**
   * Holds the sets returned by the most recent loadChildren call.
   */
  private Vector groupSubSets;
  public ReplicationSubscriptionFolder(Database db, Group group,
                                       ApplicationVersionFolder avf)
  {
    super(group, SatStringPool.get(82));
    CommonTrace t = new NavTrace(this, "ReplicationSubscriptionFolder - " +
                                 group.getID());
    database = db;
    this.group = group;
    // The array is sized for exactly three actions, so adding one means changing this size.
    actions = new NavAction[3];
    actions[0] = new CreateReplicationSubscriptionAction(group,
      this, avf);
    actions[1] = new ChangeReplicationParametersAction(group);
    actions[2] = new DeleteAllReplSubAction(group, this);
    setContainer(true);
    t.x();
  }
  /**
   * Loads the group subscription sets of this group, applying the prefilter
   * criteria if one is set.
   */
  public Context loadChildren(NavFilterCriteria filterCriteria,
                              Retryable caller)
  {
    // This vector is handed to getGroupSubSets and is then used as the collection contents.
    Vector children = new Vector();
    Context c = new Context();

    NavFilterCriteria filterCriteria2 = getPrefilterCriteria();
    // With no prefilter an empty where-part is passed on, and the prefiltered flag is reset on
    // every load.
    String filterWhereClause = "";

    if (filterCriteria2 != null)
    {
      filterWhereClause = filterCriteria2.getSQLPart(false, true);
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }

    groupSubSets = GroupSubSet.getGroupSubSets(group, children, this,
      filterWhereClause);
    // Later loads replace the contents of the existing collection. The first load creates it bound
    // to context c and records GroupSubSet's class name.
    if (objCollection != null)
    {
      objCollection.setVectorContents(children);
    }
    else
    {

      objCollection = new GenericObjectCollection(children, c, this);
      objCollection.setClassname(
        (groupSubSetClass!=null?groupSubSetClass:
                                           (groupSubSetClass=loadClass("evvelio.sac.GroupSubSet"))).getName());
    }

    // On a reload c is a fresh Context that is not attached to the collection.
    return c;
  }
/**
 * Returns the fixed columns shown in the container: set name, source server
 * and version.
 */
  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }
/**
 * Fills the display data; the first value is this object.
 */
  public void getDisplayData(Object[] values)
  {
    // Only the first slot is written, so the caller's array needs at least one element.
    values[0] = this;
  }
  /**
 * Returns the object types with their translated names and class names.
 *
 * @return String[][]
 */
  public String[][] getSQLObjectTypes()
  {
    // One row: the translated folder type name and its class name.
    return new String[][]
      {
      {SatStringPool.get(82)
       , "evvelio.sac.ReplicationSubscriptionFolder"}
    };
  }

  public String getNameForInfoArea()
  {
    return "";
  }

  /**
 * <p>The translated names of the SQL object types.
 */
  public String[] getFindObjectTypes()
  {
    // Takes column 0 of each type row; with the single row above, the result is a one-element
    // array.
    String[][] st = getSQLObjectTypes();
    int len = st.length;
    String[] types = new String[len];
    for (int i = 0; i < len; i++)
    {
      types[i] = st[i][0];
    }
    return types;
  }

  public String[][] getNonSQLObjectTypes()
  {
    // Null here, and from the locate-state and scope lookups below, means none; callers have to
    // handle null.
    return null;
  }

  /**
 * <p>Returns the detail columns to include in the container after filtering.
 */
  public common.ContainerColumn[] getCatalogColumns(
    FilterInterface filterInterface, String selectedObjectType)
  {
    return detailColumns;
  }

  public LocateObjectStateInterface getLocateObjectStateInterface(
    Object obj, String selectedObjectType)
  {
    return null;
  }

  public Object getScope()
  {
    return null;
  }

  public char getDelimiter()
  {
    // Both the delimiter and the escape character are reported as a blank space.
    return ' ';
  }

  public char getEscCh()
  {
    return ' ';
  }

  // Resolves a class by name for the column and collection types.
  static Class loadClass(String s)
  {
    // A missing class becomes NoClassDefFoundError, an unchecked error, so this can be called
    // inside the static field initialisers without a try block.
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
