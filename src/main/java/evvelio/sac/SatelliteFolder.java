/*
 * Shows one group's satellites as a navigator folder. loadChildren builds an SQL fragment from any
 * prefilter criteria, queries the group's satellites with it and puts the resulting child list
 * into the object collection. The satellites vector is shared by loadChildren and getIcon. getIcon
 * runs the query itself, behind a progress window, when nothing has been loaded yet, and picks a
 * failed or normal icon from the result. The same column array serves both the detail view and the
 * locate interface.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.ProgressWindow;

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

public class SatelliteFolder extends Folder implements LocateInterface
{
  private Database database;
  /**
   * Cached result of the last query; null until loadChildren or getIcon fills it, and cleared
   * again by finalize.
   */
  private Vector satellites;
  private Group group;
  /**
   * SQL fragment taken from the prefilter and reset on every loadChildren; getIcon reuses the last
   * value, so its own query matches the folder's current filter.
   */
  private String filter = "";

  private static final String idSQL = "ID";
  private static final String subGroupSQL = "SUB_GROUP";
  private static final String appVersionSQL = "APP_VERSION";
  private static final String db2VersoinSQL = "DB2_VERSION";

  /**
   * Only the first four columns are given SQL column names; the others are built with a false
   * flag.
   */
  private static NavCatalogColumn[] detailColumns ={
    new NavCatalogColumn(SatStringPool.get(104), navigator.NavObject.class,idSQL),
    new NavCatalogColumn(SatStringPool.get(85), String.class,subGroupSQL),
    new NavCatalogColumn(SatStringPool.get(105), String.class,appVersionSQL),
    new NavCatalogColumn(SatStringPool.get(106), Long.class, db2VersoinSQL),
    new NavCatalogColumn(NavStringPool.get(298), String.class, false),
    new NavCatalogColumn(SatStringPool.get(98), String.class, false),
    new NavCatalogColumn(NavStringPool.get(76), String.class, false),
    new NavCatalogColumn(NavStringPool.get(70), String.class, false),
    new NavCatalogColumn(NavStringPool.get(79), String.class, false),
    new NavCatalogColumn(SatStringPool.get(166), String.class, false),
    new NavCatalogColumn(SatStringPool.get(191), String.class, false),
    new NavCatalogColumn(SatStringPool.get(63), String.class, false),
    new NavCatalogColumn(SatStringPool.get(167), Integer.class, false),
    new NavCatalogColumn(SatStringPool.get(168), Integer.class, false),
    new NavCatalogColumn(SatStringPool.get(169), Integer.class, false),
    new NavCatalogColumn(SatStringPool.get(170), Integer.class, false),
    new NavCatalogColumn(SatStringPool.get(83), String.class, false),
    new NavCatalogColumn(SatStringPool.get(84), String.class, false),
    };



  public void finalize()
  {
    database = null;
    satellites = null;
    try
    {
      super.finalize();
    }
    catch ( Throwable t )
    {
    }
  }

  public SatelliteFolder(Database database, Group group)
  {
    super(group, SatStringPool.get(  40));

    // TRACE BEGIN
    NavTrace _nt = new NavTrace(this,group.getName());

    this.database =database;
    this.group = group;
    // The folder offers a single action, which creates a satellite in this group.
    actions =new NavAction[1];
    actions[0] = new CreateSatelliteAction(database, group, this);

    setContainer(true);

    // TRACE END
    _nt.x();
  }

  public Context loadChildren(NavFilterCriteria NFC, Retryable owner)
  {
    Vector children = new Vector();
    Context context = new Context();
    NavFilterCriteria prefilterCriteria = getPrefilterCriteria();
    // Reset before the check so that, once the prefilter is removed, the query runs unfiltered
    // instead of reusing the old fragment.
    filter = "";

    //**********************************************************************
    //** Query the database for the list of Satellite in this Group
    //**********************************************************************
    if(prefilterCriteria != null){
      filter = prefilterCriteria.getSQLPart(false, true);
      setIsPrefiltered(true);
    }else
      setIsPrefiltered(false);
    // create a Vector of Satellites for the current group
    satellites = Satellite.getSatellites(database, group, children, filter);
    // On a reload the existing collection only has its contents replaced, so a collection is
    // created once per folder.
    if (objCollection != null) {
      objCollection.setVectorContents(children);
    } else {
      objCollection = new GenericObjectCollection(children, context, this);
      objCollection.setClassname(Satellite.class.getName());
    }

    return context;
  }

  public ContainerColumn[] getDetailColumns()
  {
    return detailColumns;
  }

  public void getDisplayData(Object[] data)
  {
    data[0] = this;
  }

  public Icon getIcon(int type)
  {
    // If child data is not available, query the database,
    // this is to get the icon
    if (satellites == null) {
      // Runs only while no load has happened; after that the cached vector is used until the next
      // loadChildren, even if it is out of date.
      ProgressWindow progressWindow = new ProgressWindow(SatelliteAdminCenter.getInstance(),
                                                          1);
      Vector children = new Vector(50);

      // create a Vector of Satellite Children for the current group
      satellites = Satellite.getSatellites(database, group, children, filter);
      progressWindow.stop();
    }

    boolean failedAny = false;
    // Determine if any of the Satellite in this Group have failed.
    if ((satellites != null) && (satellites.size() > 0)) {
      for ( int i = 0; i < satellites.size(); i++) {
        Satellite sat = (Satellite)satellites.elementAt(i);
        // A satellite counts as failed when its flag equals "Y"; the first match ends the scan.
        if (sat.getFailed().equals("Y")) {
          failedAny = true;
          break;
        }
      }
    }
    // Icon index is 0 for type 0 or 1 otherwise, plus 2 when prefiltered, plus 4 when any
    // satellite failed; for example, failed, prefiltered and type 1 gives 1 + 2 + 4 = 7.
    if (failedAny) {
      if (type == 0) {
        return isPrefiltered() ? Folder.icon[6] : Folder.icon[4];
      } else{
        return isPrefiltered() ? Folder.icon[7] : Folder.icon[5];
      }
    } else {
      if (type == 0) {
        return isPrefiltered() ? Folder.icon[2] : Folder.icon[0];
      } else {
        return isPrefiltered() ? Folder.icon[3] : Folder.icon[1];
      }
    }
  }

  public String[][] getSQLObjectTypes()
  {
    // Each row pairs a display name with a class name; this folder lists exactly one row.
    String[][] objects = {{SatStringPool.get( 40), "evvelio.sac.SatelliteFolder"}};

    return objects;
  }

  public String getNameForInfoArea() {
    return "";
  }


  public String[] getFindObjectTypes()
  {
    String[] objects;
    String[][] objectTypes = getSQLObjectTypes();
    int len = objectTypes.length;

    objects = new String[len];
    // Collects the display-name column of getSQLObjectTypes, so the result here holds one name.
    for (int i = 0; i < len; i++)
    objects[i] = objectTypes[i][0];
    return objects;
  }

  public String[][] getNonSQLObjectTypes()
  {
    return null;
  }

  //##########################################################################
  //##########################################################################
  //##***** Locate Interface
  //##########################################################################
  //##########################################################################
  public ContainerColumn[] getCatalogColumns(FilterInterface filter, String winTitle) {
    // The filter and window title are ignored; locating uses the same columns as the detail view.
    return detailColumns;
  }

  public LocateObjectStateInterface getLocateObjectStateInterface(Object pattern, String name){
    return null;
  }

  public Object getScope(){
    return null;
  }

  public char getDelimiter(){
    return ' ';
  }

 	public char getEscCh(){
		return ' ';
	}
}
