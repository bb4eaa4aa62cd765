/*
 * Navigator folder under a group that lists the group's application versions as GroupBatch objects
 * and supplies the columns, icon and Find metadata for that list. loadChildren builds a WHERE text
 * from the folder's prefilter, queries through GroupBatch.getGroupBatches and keeps the returned
 * batches in groupBatches. getIcon reads the same field, and loads it once without a filter if
 * nothing has been loaded yet. The icon depends on whether any batch is active, whether the folder
 * is expanded and whether a prefilter applied on the last load. The LocateInterface methods give
 * the Find window one object type, the same columns and a space for both delimiter and escape
 * character.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import calbefen.Database;

import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class represents the application version folder. It contains the application versions
 * that can be run on the clients in the group. 
 * */
public class ApplicationVersionFolder extends Folder implements LocateInterface
{
     private static final String nameSQL = "VERSION";
     private static final String prodLevelSQL = "PROD_MOD_LEVEL";
     private static final String testLevelSQL = "TEST_MOD_LEVEL";
     private static final String beforeBatchSQL = "BEFORE_BATCH";
     private static final String repeatBatchSQL = "REPEAT_BATCH";
     private static final String afterBatchSQL = "AFTER_BATCH";
     private static final String descriptionSQL = "DESCRIPTION";

     /**
      * Column layout for the folder's contents and for Find. Each entry is a display label, a
      * value type and the SQL column it maps to, except the fourth, which has no SQL column and is
      * built with false instead. The same array is returned by getDetailColumns and
      * getCatalogColumns.
      */
     private static NavCatalogColumn[] detailColumns = {
        new NavCatalogColumn(NavStringPool.get(268), navigator.NavObject.class, "VERSION"),
        new NavCatalogColumn(SatStringPool.get(223), String.class, "PROD_MOD_LEVEL"),
        new NavCatalogColumn(SatStringPool.get(224), String.class, "TEST_MOD_LEVEL"),
        new NavCatalogColumn(NavStringPool.get(76), String.class, false),
        new NavCatalogColumn(SatStringPool.get(57), String.class, "BEFORE_BATCH"),
        new NavCatalogColumn(SatStringPool.get(58), String.class, "REPEAT_BATCH"),
        new NavCatalogColumn(SatStringPool.get(59), String.class, "AFTER_BATCH"),
        new NavCatalogColumn(NavStringPool.get(129), String.class, "DESCRIPTION")       
     };
     private Database database;
     private Group group;
     /**
      * Batches from the most recent load, null until loadChildren or getIcon fills it; getIcon
      * scans it for an active batch.
      */
     private Vector groupBatches;
//----------------------------------------------------------------------------------------------------------
  public void finalize()
  {
    // Drops the references held by the folder; a Throwable from the superclass finalizer is caught
    // here so it does not propagate.
    database = null;
    group = null;
    groupBatches = null;
    
    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }

//----------------------------------------------------------------------------------------------------------
  /**
   * Creates the application version folder of a group.
   * 
   * @param database The database object of the control database
   * @param group The group object
   * */
  public ApplicationVersionFolder(Database database, Group group)
  {
    super(group,  SatStringPool.get(153));
    
    CommonTrace navTrace = new NavTrace(this, group.getName());
    
    this.database = database;
    this.group = group;
    // The folder offers a single action, creating an application version for this group.
    actions = new NavAction[1];        
    actions[0] = new CreateApplicationVersionAction(group, this);
    setContainer(true);
    
    navTrace.x();
  }
//--------------------------------------------------------------------------------------
  public Context loadChildren(NavFilterCriteria prefilter, Retryable sourceActionObject)
  {
    // The filter comes from the folder's own prefilter, not from the prefilter argument. Its SQL
    // part becomes the WHERE text, and with no prefilter the text stays an empty string.
    NavFilterCriteria filter = getPrefilterCriteria();
    Vector appVersions = new Vector();
    Context context = new Context();
    String where = "";

    if (filter != null)
    {
      where = filter.getSQLPart(false, true);
      // The prefilter flag set here is what getIcon later reads to choose a filtered or unfiltered
      // icon.
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }

    
    // appVersions is handed to the query with the WHERE text and then becomes the collection's
    // contents; the returned vector is kept for getIcon.
    groupBatches = GroupBatch.getGroupBatches(database, group, appVersions, this, where);
    
    // The first load creates the collection bound to the new context; later loads only swap its
    // contents, so the existing collection and its class name are kept.
    if (objCollection != null)
    {
      objCollection.setVectorContents(appVersions);
    }
    else
    {
      objCollection = new GenericObjectCollection(appVersions,
                                                  context,
                                                  this);
      objCollection.setClassname(GroupBatch.class.getName());
    }
    
    return context;
  }
//-------------------------------------------------------------------------------------
  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }
//----------------------------------------------------------------------------------------
  public void getDisplayData(Object[] values)
  {
    values[0] = this;
  }
//----------------------------------------------------------------------------------------
  /**
   * Returns the icon for display in the Navigator. The status of the
   * batches is obtained and the proper icon for the status and the
   * prefilter is returned.
   */
  public Icon getIcon(int expanded)
  {
    boolean activeBatch = false;
    
    // If the icon is asked for before any load, the batches are read once with an empty WHERE text
    // so the batch state can still be shown.
    if (groupBatches == null)
    {
      Vector batches = new Vector(10);    
      groupBatches = GroupBatch.getGroupBatches(database, group, batches, this, "");
    }

    if ((groupBatches != null) && (groupBatches.size() > 0))
    {
      for (int i = 0; i < groupBatches.size(); i++)
      {
        // A batch whose state is 1 sets activeBatch, and the scan stops at the first such batch;
        // an empty list leaves it false.
        if (((GroupBatch)groupBatches.elementAt(i)).getState() == 1)
        {
          activeBatch = true;
          break;
        }
      }
    }  
    
    // The index works out as 4 for an active batch, plus 2 when prefiltered, plus 1 when expanded
    // is non-zero. For example, an active, prefiltered, expanded folder gets icon[4+2+1] =
    // icon[7], and an idle, unfiltered, collapsed one gets icon[0].
    if (activeBatch)
    {
      if (expanded == 0)
      {
        if (isPrefiltered())
          return icon[6];
        else
          return icon[4]; 
      }  
      else
      {
        if (isPrefiltered())
           return icon[7];
        else
          return icon[5]; 
      }
    }  
    else
    {
      if (expanded == 0)
      {
        if (isPrefiltered())
          return icon[2];
        else
          return icon[0]; 
      }  
      else
      {
        if (isPrefiltered())
           return icon[3];
        else
          return icon[1]; 
      }
    }    
  }
//------------------------------------------------------------------------------------------------------
  public String[][] getSQLObjectTypes()
  {
    // A single pair of display name and class name, so Find offers this folder as exactly one
    // object type.
    String [][] objectTypes =
    {
      {SatStringPool.get(153), "evvelio.sac.ApplicationVersionFolder"}
    };
    return objectTypes;
  }
//---------------------------------------------------------------------------------------------------
  /**
   * Gets the text that will be displayed in the info area of the Find
   * window. For this folder it is an empty string.
   */
  public String getNameForInfoArea()
  {
    return "";
  }
//----------------------------------------------------------------------------------------------------
  public String[] getFindObjectTypes()
  {
    // Keeps only the display name from each pair; with the one pair above the result is a
    // one-element array.
    String typesConstants[][] = this.getSQLObjectTypes();
    String types[] = new String[typesConstants.length];
    
    for (int i=0; i<typesConstants.length; i++)
    {
      types[i] = typesConstants[i][0];
    } 
    
    return types;
  }
//---------------------------------------------------------------------------------------------------
  public String[][] getNonSQLObjectTypes()
  {
    // Find has no non-SQL object types for this folder.
    return null;
  }
//----------------------------------------------------------------------------------------
  public char getDelimiter()
  {
    // A space is returned here as the delimiter and by getEscCh as the escape character.
    return ' ';
  }  
//-----------------------------------------------------------------------------------------
  public ContainerColumn[] getCatalogColumns(FilterInterface containerObject, String nameSpaceID)
  {
    return detailColumns;
  }
//-------------------------------------------------------------------------------------------
  public char getEscCh()
  {
    return ' ';
  }

  /**
   * No locate state object and no scope are provided; callers get null from both methods.
   */
  public LocateObjectStateInterface getLocateObjectStateInterface(Object containerObject, String nameSpaceID)
  {
    return null;
  }

  public Object getScope()
  {
    return null;
  }
}
