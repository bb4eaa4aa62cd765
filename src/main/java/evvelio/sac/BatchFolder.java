/*
 * A navigator folder that lists the batches stored in a control database. The constructor keeps
 * that database and offers one action, creating a batch. loadChildren fetches batches through
 * Batch.getBatches, narrowed by the folder's prefilter SQL when one is set, and fills or reuses
 * the object collection. The static detail columns serve both the detail view and the locate
 * column queries, and the locate methods offer script folders as the one findable object type.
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

public class BatchFolder extends Folder implements LocateInterface
{
  /**
   * Holds the Database taken from the ControlDatabase, not the ControlDatabase itself.
   */
  private Database controldb;

  /**
   * The same column names appear as literal keys in detailColumns.
   */
  private static final String nameSQL = "ID";
  private static final String descriptionSQL = "DESCRIPTION";
  private static final String modeSQL = "MODE";

  /**
   * The first three columns bind to catalog columns ID, DESCRIPTION and MODE; the fourth passes
   * false instead of a column name. The Class fields below have no initializers, so the values
   * cached here through classForName are kept when their declarations are reached.
   */
  private static NavCatalogColumn[] detailColumns =
  {
    new NavCatalogColumn(NavStringPool.get(268), BatchFolder.navObjectClass != null ? BatchFolder.navObjectClass : (BatchFolder.navObjectClass = BatchFolder.classForName("navigator.NavObject")), "ID"),
    new NavCatalogColumn(NavStringPool.get(129), BatchFolder.stringClass != null ? BatchFolder.stringClass : (BatchFolder.stringClass = BatchFolder.classForName("java.lang.String")), "DESCRIPTION"),
    new NavCatalogColumn(SatStringPool.get(45), BatchFolder.stringClass != null ? BatchFolder.stringClass : (BatchFolder.stringClass = BatchFolder.classForName("java.lang.String")), "MODE"),
    new NavCatalogColumn(SatStringPool.get(46), BatchFolder.stringClass != null ? BatchFolder.stringClass : (BatchFolder.stringClass = BatchFolder.classForName("java.lang.String")), false)
  };

  static Class navObjectClass;
  static Class stringClass;
  static Class batchClass;

  public BatchFolder(ControlDatabase controldb)
  {
    super(controldb, SatStringPool.get(50));
    CommonTrace trace = new NavTrace(this, controldb.getName());

    this.controldb = controldb.getDatabase();
    // One action only: creating a batch in this folder's database.
    actions = new NavAction[1];
    actions[0] = new CreateBatchAction(this.controldb, this);

    trace.x();
  }

  public ContainerColumn [] getDetailColumns()
  {
    return detailColumns;
  }

  /**
   * Only the folder's own prefilter shapes the query; without one, whereSQL stays null and the
   * folder is marked not prefiltered.
   */
  public Context loadChildren(NavFilterCriteria criteria, Retryable retryer)
  {
    Vector vector = new Vector();
    Context context = new Context();

    NavFilterCriteria prefilterCriteria = getPrefilterCriteria();
    String whereSQL = null;
    if (prefilterCriteria != null)
    {
      whereSQL = prefilterCriteria.getSQLPart(false, true);
      setIsPrefiltered(true);
    }
    else
      setIsPrefiltered(false);

    Vector subchildren = Batch.getBatches(controldb, whereSQL);
    for (int i = 0; i < subchildren.size(); i++)
       vector.addElement(subchildren.elementAt(i));

    // An existing collection has its contents replaced; otherwise one is built once and tagged
    // with the Batch class name.
    if (objCollection != null)
      objCollection.setVectorContents(vector);
    else
    {
      objCollection = new GenericObjectCollection(vector, context, this);
      objCollection.setClassname((BatchFolder.batchClass != null ? BatchFolder.batchClass : (BatchFolder.batchClass = BatchFolder.classForName("evvelio.sac.Batch"))).getName());
    }

    return context;
  }

  public String[][] getSQLObjectTypes()
  {
    return new String[][] { { SatStringPool.get(131), "evvelio.sac.ScriptFolder" } };
  }

  public String getNameForInfoArea()
  {
    return "";
  }

  /**
   * Returns the display names, column 0 of getSQLObjectTypes, which here yields one entry.
   */
  public String[] getFindObjectTypes()
  {
    String[] objectTypeNames;
    String[][] types = getSQLObjectTypes();
    objectTypeNames = new String[types.length];
    for (int i=0; i<types.length; i++)
      objectTypeNames[i] = types[i][0];

    return objectTypeNames;
  }

  public String[][] getNonSQLObjectTypes()
  {
    return null;
  }

  public ContainerColumn [] getCatalogColumns(FilterInterface filter, String objectTypeName)
  {
    return detailColumns;
  }

  public LocateObjectStateInterface getLocateObjectStateInterface(Object filtercriteria, String objectType)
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
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so field initializers can
   * call this directly.
   */
  static Class classForName(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
