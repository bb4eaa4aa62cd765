/*
 * Navigator folder under a control database that lists its authentication objects as TargetAuth
 * entries and supplies the columns and Find metadata for them. loadChildren turns the folder's
 * prefilter into a WHERE text and passes a vector to TargetAuth.getTargetAuths. It then puts that
 * vector into the folder's object collection, creating the collection on the first load. The
 * folder offers one action, creating a new authentication. Its LocateInterface methods give Find a
 * single object type and the NAME and USERID columns.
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

/**
 * This class represents the Authentications folder in the Satellite database. It contains a list of
 * authentications that can be associated to the clients. <p>
 */
public class AuthenticationFolder extends Folder implements LocateInterface
{
  private static final String nameSQL = "NAME";
  private static final String idSQL = "USERID";
  /**
   * Two columns: the name, shown as the navigator object, and the user ID, each mapped to the SQL
   * column of the same text. getCatalogColumns returns the same array.
   */
  private static NavCatalogColumn[] detailColumns = {
                                  new NavCatalogColumn(NavStringPool.get(268), navigator.NavObject.class, "NAME"),            
                                  new NavCatalogColumn(SatStringPool.get(10), String.class, "USERID")}; 
  private Database database;
//----------------------------------------------------------------------------------------------------------
  public void finalize()
  {
    // Drops the database reference; a Throwable from the superclass finalizer is caught here so it
    // does not propagate.
    database = null;
    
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
   * Creates the authentications folder of a control database.
   * 
   * @param controlDB The folder's parent DB object. 
   * */
   public AuthenticationFolder(ControlDatabase controlDB)
   {
      super(controlDB,  SatStringPool.get(43));
      
      CommonTrace navTrace = new NavTrace(this, controlDB.getName());

      // The database comes from the control database; every load queries it, and the create action
      // is given it too.
      this.database = controlDB.getDatabase();
      actions = new NavAction[1];
      
      //-- Action for the creation of a new authentication object.
      actions[0] = new CreateAuthenticationAction(controlDB.getDatabase(), 
                                                  this);
                                                  
      navTrace.x();
   }
//--------------------------------------------------------------------------------------------
/**
 * Goes out to the database and reloads the information
 * in this tree object. 
 *
 * @param  filter	The filter criteria chosen in the Navigator.
 * @param  sourceActionObject	The object for which this loadChildren was invoked.
 * @return  Context	The return from the database load.
 */
  public Context loadChildren(NavFilterCriteria filter, 
                              Retryable sourceActionObject)
  {      
    Vector targetAuths = new Vector();
    Context context = new Context();
    // The folder's own prefilter is used rather than the filter argument. With no prefilter the
    // WHERE text stays null.
    NavFilterCriteria prefilter = getPrefilterCriteria();
    String where = null;

    if (prefilter != null)
    {
      where = prefilter.getSQLPart(false, true);
      // The prefilter flag records whether the last load was filtered.
      setIsPrefiltered(true);
    }
    else
    {
      setIsPrefiltered(false);
    }

    // The vector passed in here is the one placed in the collection below.
    TargetAuth.getTargetAuths(database, targetAuths, where);
    
    // The first load creates the collection bound to the new context and records TargetAuth as its
    // class; later loads only replace its contents.
    if (objCollection != null)
    {
      objCollection.setVectorContents(targetAuths);
    }
    else
    {
      objCollection = new GenericObjectCollection(targetAuths,
                                                  context,
                                                  this);
      objCollection.setClassname(TargetAuth.class.getName());
    }

    return context;
  }
//--------------------------------------------------------------------------------------------
  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }
//------------------------------------------------------------------------------------------------------
  public String[][] getSQLObjectTypes()
  {
    // A single pair of display name and class name, so Find offers this folder as one object type.
    String [][] objectTypes =
    {
      {SatStringPool.get(43), "evvelio.sac.AuthenticationFolder"}
    };
    return objectTypes;
  }
//---------------------------------------------------------------------------------------------------
//-- Abstract methods LocateInterface ...
  public String getNameForInfoArea()
  {
    return "";
  }
//-------------------------------------------------------------------------------------
  public String[] getFindObjectTypes()
  {
    // Keeps only the display name of each pair, giving a one-element array here.
    String typesConstants[][] = this.getSQLObjectTypes();
    String types[] = new String[typesConstants.length];
    
    for (int i=0; i<typesConstants.length; i++)
    {
      types[i] = typesConstants[i][0];
    } 
    
    return types;
  }
//-----------------------------------------------------------------------------------------
  public String[][] getNonSQLObjectTypes()
  {
    // Find has no non-SQL object types for this folder.
    return null;
  }
//-----------------------------------------------------------------------------------------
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
