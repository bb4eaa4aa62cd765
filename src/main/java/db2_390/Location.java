package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class Location
  extends DB2MVSObject implements ShowRelatedInterface390,
                                                    ShowRelatedTargetInterface,
                                                    LocateInterface390,
                                                    D391StringPoolValues,
                                                    PluginInfoInterface
{

  /**
   * Column order must match the slots filled in getData: index 0 is this Location, 1 is the port,
   * 2 is the TPN.
   */
  private static NavCatalogColumn[] detailColumns =
  { new NavCatalogColumn(D391StringPool.get(185),
      navigator.NavObject.class, "location"),
    new NavCatalogColumn(D391StringPool.get(186),
      String.class, "port"),
    new NavCatalogColumn(D391StringPool.get(187),
      String.class, "tpn") };


  private static final String[][] stringTable =
  {  { D391StringPool.get(188),
         "db2_390.Location" } };


  private Subsystem subsystem;
  private String linkName;
  private String port;
  private String tpn;

  /**
   * Creates a NavObject representing a Location.
   */
  public Location(Subsystem parentSubsystem, String name)
  {
    super(name);
    subsystem = parentSubsystem;
    isContainer = false;
  }

  /**
   * Gets the values that are used to populate the catalog.
   */
   public void getData(Object[] values, Object currentFolder) {
     // Slot indexes follow detailColumns; reordering either one without the other puts values
     // under the wrong column heading.
     values[0] = this;
     values[1] = port;
     values[2] = tpn;
   }

  /**
   * Query that produces the children of this Location.
   */
  public Context getChildren(Context context, java.util.Vector children)
  {
    CommonTrace trace = new NavTrace(this, "getChildren()");
    // Execute the static SQL at runtime.
    new SQLExecute(context).run();
    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }
    // The escape character from the subsystem's ZParms is needed before any row is read, because
    // each LOCATION name is built with it.
    ZParms zParms = subsystem.getZParms(context);
    if ( context.getException() != null )
    {
      trace.write(context.getException());
      return context;
    }
    String strSQLEscape = zParms.getSQLEscape();
    ResultSet result_set = context.getResultSet();
    try {
      while (result_set.next())
      {
        // Columns are read by position, so they must stay in the order of STR_LOCATION_COLUMNS:
        // LOCATION, LINKNAME, PORT, TPN.
        String name = result_set.getString(1);
        Location l = new Location(subsystem, DB2id.DB2String(name.trim(),strSQLEscape));
        // A null LOCATION, LINKNAME or PORT makes trim() throw; the catch records that in the
        // context and stops, keeping the rows already added to children.
        name = result_set.getString(2);
        l.linkName = name.trim();
        name = result_set.getString(3);
        l.port = name.trim();
        name = result_set.getString(4);
        // TPN is stored as returned, without trimming, unlike the other three columns.
        l.tpn = name;
        children.addElement(l);
      }
      // The statement is closed only after every row has been read.
      context.getStatement().close();
    } catch (Exception e) {
        context.setException(e);
        trace.write(context.getException());
        return context;
    }
    return context;
  }

  /**
   * Query that produces the children of this Location, with NavFilter prefiltering
   * and filtering.
   */
  public Context getChildren(Vector children, NavFilterCriteria filterCriteria)
  {
    return getChildren(children, filterCriteria, null);
  }

  /**
   * Query that produces the children of this Location, with NavFilter prefiltering
   * and filtering.
   */
  public Context getChildren(
      Vector children,
      NavFilterCriteria filterCriteria,
      Retryable caller)
  {

    CommonTrace trace = new NavTrace(this,
        "getChildren(NavFilterCriteria, Retryable)");

    NavFilterCriteria prefilter = getPrefilterCriteria();

    // A one-element array serves as an out parameter; getChildCount writes the count into
    // count[0], which stays 0 if the query returns no row.
    int[] count = new int[1];

    if (prefilter != null) {
      prefilter.getSQLPart(false, true);
      setIsPrefiltered(true);
    } else {
      setIsPrefiltered(false);
    }

    // Use same DB2 connection for COUNT(*) and select operations.
    Context context = new Context(caller);
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null)
    {
        trace.write(context.getException());
        return context;
    }



    // If prefiltering is not set, get count of elements.
    if (prefilter == null) {

        // Without a Navigator caller, the filter handler gets no parent frame.
        javax.swing.JFrame mainFrame =
          (caller instanceof Navigator) ? ((Navigator)caller).getFrame() : null;
        NavFilterHandler handler = new NavFilterHandler(mainFrame);

        prefilter = new NavFilterCriteria(handler);
        // The true flag makes buildListSQL return the COUNT(*) form instead of the row list.
        String strCountSQL = buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, prefilter);
        context.setSQL(strCountSQL);
        getChildCount(context, count);
        if (context.getException() != null)
        {
            trace.write(context.getException());
            // The connection is freed on this early return as well as at the end.
            subsystem.freeConnection(connection);
            return context;
        }
        int iNavigatorFilterCutoffCount =
          ToolsSettings.getSingleInstance(
            (NavigatorFrame)
              NavigatorRegistry.getSingleInstance().getTool(0)
              ).getFilterCount();
        // A cutoff of 0 or less never asks for a filter. With a cutoff of 500, a count of 501 asks
        // for one and a count of 500 does not.
        if (iNavigatorFilterCutoffCount > 0)
            if (count[0] > iNavigatorFilterCutoffCount)
                prefilter.obtainFilter(this);
    }

    // Get list of elements.
    String strListSQL = buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, prefilter);
    // The list uses the stored prefilter, or the one just obtained when the count passed the
    // cutoff.
    context.setSQL(strListSQL);
    getChildren(context, children);
    // Freed even if the list query failed; any error stays in the returned context.
    subsystem.freeConnection(connection);
    return context;

  }


  /**
   * Query that produces the children of this Location, for Locate.
   */
   public Context findChildren(Vector children, NavFilterCriteria filterCriteria, Retryable caller)
   {

     CommonTrace trace = new NavTrace(this,
         "findChildren(NavFilterCriteria, Retryable)");

     // Unlike getChildren, there is no count step; the given criteria go straight into the list
     // query.
     Context context = new Context(caller);
     Connection connection = subsystem.getConnection(context);
     if (context.getException() != null)
     {
         trace.write(context.getException());
         return context;
     }

     // Get list of elements. Note that prefilter criteria are not required here.
     String strListSQL = buildListSQL(subsystem.getZParms(context).getSQLDELI(),
      null,
      filterCriteria);
     context.setSQL(strListSQL);
     getChildren(context, children);
     subsystem.freeConnection(connection);
     return context;
  }

  public String buildListSQL(
    String strSQLDELI,
    Object currentFolder,
    NavFilterCriteria filterCriteria)
  {
    return buildListSQL( false, strSQLDELI, currentFolder, filterCriteria);

  }

  /**
   * Both the list and count strings are always built; bCheckCount only picks which one is
   * returned.
   */
  public String buildListSQL(
    boolean bCheckCount,
    String strSQLDilem,
    Object currentFolder,
    NavFilterCriteria filterCriteria
  )
  {
    // The positional reads in getChildren depend on this column order.
    final String STR_LOCATION_COLUMNS = "A.LOCATION, A.LINKNAME, A.PORT, A.TPN";
    String strColumns = STR_LOCATION_COLUMNS;
    String strFROM = null;
    String strFROM_COUNT = null;
    String strWhere  = null;
    String strWhere_COUNT  = null;
    String strWHERE_FILTER = null;
    String strListSQL = null;
    String strCountSQL = null;

    if (filterCriteria != null) {
       strWHERE_FILTER =  filterCriteria.getSQLPart();
    }

    // build the where clause for 'list' or count
    if (currentFolder == null) {
       strFROM = "SYSIBM.LOCATIONS A";
       strFROM_COUNT = strFROM;
    }

    // strWhere and strWhere_COUNT stay null here, so only the filter decides whether a WHERE
    // clause is added.
    if (strWhere != null) {
        strWhere = new StringBuffer("(").append(strWhere).append(")").toString();
    }
    if (strWhere_COUNT != null) {
        strWhere_COUNT = new StringBuffer("(").append(strWhere_COUNT).append(")").toString();
    }
    // The parentheses keep an OR inside the filter from binding to a later AND. A filter part X
    // gives "SELECT A.LOCATION, A.LINKNAME, A.PORT, A.TPN FROM SYSIBM.LOCATIONS A WHERE (X) FOR
    // FETCH ONLY WITH UR".
    if (strWHERE_FILTER != null) {
        strWHERE_FILTER = new StringBuffer("(").append(strWHERE_FILTER).append(")").toString();
    }

    // Build query for a full 'list'.
    if (strListSQL == null) {
      if ((strWhere == null) && (strWHERE_FILTER == null)) {
        // FOR FETCH ONLY WITH UR opens a read-only cursor with uncommitted read, so the query does
        // not wait on row locks and may see uncommitted rows.
        strListSQL = new StringBuffer("SELECT ").append(strColumns).append(" FROM ").append(strFROM).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((strWhere == null) && (strWHERE_FILTER != null)) {
        strListSQL = new StringBuffer("SELECT ").append(strColumns).append(" FROM ").append(strFROM).append(" WHERE ").append(strWHERE_FILTER).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((strWhere != null) && (strWHERE_FILTER == null)) {
        strListSQL = new StringBuffer("SELECT ").append(strColumns).append(" FROM ").append(strFROM).append(" WHERE ").append(strWhere).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((strWhere != null) && (strWHERE_FILTER != null)) {
        strListSQL = new StringBuffer("SELECT ").append(strColumns).append(" FROM ").append(strFROM).append(" WHERE ").append(strWhere).append(" AND ").append(strWHERE_FILTER).append(" FOR FETCH ONLY WITH UR").toString();
      }
    }

    // Build query for a count of all the nodes under this Folder.
    if (strCountSQL == null) {
      if ((strWhere_COUNT == null) && (strWHERE_FILTER == null)) {
        strCountSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(strFROM_COUNT).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((strWhere_COUNT == null) && (strWHERE_FILTER != null)) {
        strCountSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(strFROM_COUNT).append(" WHERE ").append(strWHERE_FILTER).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((strWhere_COUNT != null) && (strWHERE_FILTER == null)) {
        strCountSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(strFROM_COUNT).append(" WHERE ").append(strWhere_COUNT).append(" FOR FETCH ONLY WITH UR").toString();
      } else if ((strWhere_COUNT != null) && (strWHERE_FILTER != null)) {
        strCountSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(strFROM_COUNT).append(" WHERE ").append(strWhere_COUNT).append(" AND ").append(strWHERE_FILTER).append(" FOR FETCH ONLY WITH UR").toString();
      }
    }


    if (bCheckCount) {
      return strCountSQL;
    }

    return strListSQL;
  }

  /**
   * Returns the Subsystem for this object.
   */
  public Subsystem getSubsystem()
  {
    return subsystem;
  }

  /**
   * Returns the link name for this object.
   */
  public String getLinkName()
  {
    return linkName;
  }

  /**
   * Returns the port for this object.
   */
  public String getPort()
  {
    return port;
  }

  /**
   * Returns the tpn for this object.
   */
  public String getTPN()
  {
    return tpn;
  }

  /**
   * Returns the array of column names represented by this object.
   */
  public ContainerColumn[] getColumns(Object currentFolder)
  {
    return detailColumns;
  }

  /**
   * Returns <code>true</code>; a Location does not contain
   * additional objects.
   */
  public boolean isLeaf()
  {
    return true;
  }

  /**
   * Returns the icon to display for this object.
   */
  public Icon getIcon(int dummy)
  {
    // The constructor sets isContainer to false, so a Location gets the fixed icon unless the flag
    // is changed later.
    if (isContainer)
    {
      return super.getIcon(dummy);
    }
    return DB2MVSObject.loadIcon(105);
  }

  /**
   * Returns the name of the object as displayed in the
   * information area.
   */
  public String getNameForInfoArea()
  {
    if (isContainer())
    {
      return getSubsystem().getName();
    }
    else
    {
      // An empty name shows only the subsystem name, not a trailing " - ".
      if (getName().length() == 0)
      {
        return getSubsystem().getName();
      }
    }
    // String.valueOf turns a null subsystem name into "null"; passing null straight to the
    // StringBuffer constructor would throw.
    return(new StringBuffer(String.valueOf(getSubsystem().getName())).append(" - ")
      .append(getName()).toString());
  }

  /**
   * Returns the type of the object as displayed in the
   * information area.
   */
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(75);
  }

  /**
   * Gets the Strings table for use with locating and InfoArea.
   */
  public String[][] getSQLObjectTypes()
  {
    return stringTable;
  }

  // The following methods implement LocateInterface390

  /**
   * Gets the table of Strings for use with locating.
   */
  public String[] getFindObjectTypes()
  {
    // Column 0 of each stringTable row is the display label; column 1 is the class name.
    int numCols = stringTable.length;
    String [] objTypes = new String[numCols];
    for (int i = 0; i < numCols; i++) {
      objTypes[i] = stringTable[i][0];
    }
    return objTypes;
  }

  /**
   * Returns the DB2 delimiter value for this object.
   */
  public char getDelimiter()
  {
    return CMDef390.getDelimiter(getSubsystem());
  }

  /**
   * Returns the DB2 escape character value for this object.
   */
  public char getEscCh()
  {
    return CMDef390.getEscCh(getSubsystem());
  }

  // The following methods implement ShowRelatedTargetInterface.

  /**
   * Gets the list of Strings for object types that can
   * be Related To this one.
   */
  public String[] getRelatedObjectTypes()
  {
    final String strObjectTypeIpName   = "db2_390.IPName";
    final String strObjectTypeLuName   = "db2_390.LUName";
    final String strObjectTypeLuList   = "db2_390.LUList";
    final String strObjectTypeLuMode   = "db2_390.LUMode";
    final String strObjectTypeModesel  = "db2_390.Modesel";

    // Lists the same five kinds, in the same order, as the labels in getRelatedObjectKeys.
    final String [] objTypes =
    {
      strObjectTypeIpName,
      strObjectTypeLuName,
      strObjectTypeLuList,
      strObjectTypeLuMode,
      strObjectTypeModesel
    };
    return objTypes;
  }

  /**
   * Gets the list of Strings to display in the Relations radio button
   * group for object types that can be Related To this one.
   */
  public String[] getRelatedObjectKeys()
  {

    final String strRadioButtonKeyIpNames =
      D391StringPool.get(189);
    final String strRadioButtonKeyLuNames =
      D391StringPool.get(190);
    final String strRadioButtonKeyLuLists =
      D391StringPool.get(191);
    final String strRadioButtonKeyLuModes =
      D391StringPool.get(192);
    final String strRadioButtonKeyModesel =
      D391StringPool.get(193);
    final String [] objKeys =
    {
      strRadioButtonKeyIpNames,
      strRadioButtonKeyLuNames,
      strRadioButtonKeyLuLists,
      strRadioButtonKeyLuModes,
      strRadioButtonKeyModesel
    };
    return objKeys;
  }

  /**
   * Gets the list of Related objects of the specified type,
   * for the specified Location.
   */
  public Context getRelatedObjects(
    String type,
    String key,
    Vector list,
    Retryable caller)
  {
    // This Location is passed as the object whose relations are listed.
    return CMDef390.getRelatedObjects(type,
                                      key,
                                      list,
                                      subsystem,
                                      this,
                                      caller);
  }

  /**
   * Returns this object's children count and put into int array.
   */

  public Context getChildCount(Context context,int[] strChildCount)
  {
    CommonTrace trace = new NavTrace(this,
      "getChildCount");

    // Execute the static SQL at runtime.
    new SQLExecute(context).run();

    if (context.getException() != null)
    {
      trace.write(context.getException());
      return context;
    }

    ResultSet result_set = context.getResultSet();

    try {
      // COUNT(*) yields one row. If no row comes back, strChildCount[0] keeps the value the caller
      // set.
      while (result_set.next())  {
        int count = result_set.getInt(1);
        strChildCount[0] = count;
      }

      context.getStatement().close();

    } catch (Exception e) {
      context.setException(e);
      trace.write(context.getException());
      return context;
    }
    trace.write(new StringBuffer("COUNT of children = ")
      .append(strChildCount[0]).toString());
    return context;
  }

  /**
   * This method returns the fully qualified name of the object
   * using the object hierarchy and the object type.
   * Used by plugins as the tools absolute name.
   */
  public String getFullName() {
    // With subsystem full name S1 and name L1, this gives "S1 - L1". A null subsystem name prints
    // as "null".
    return new StringBuffer(String.valueOf(subsystem.getFullName()))
      .append(" - ").append(getName()).toString();
  }

   /**
   * This method returns the tools object type.
   * Used by plugins.
   */
  public int getPluginObjectType() {
      // The constructor sets isContainer to false, so a Location normally reports the second code.
      if (isContainer())
        return 77;
      else
        return 78;
  }

  /**
   * This method returns the tools object name.
   * Used by plugins.
   */
  public String getPluginObjectName() {
      return getFullName();
  }

  /**
   * This method returns the parent objects for this object.
   * Used by plugins.
   */
  public Vector getParentsForObject(){
    Vector parentVector = new Vector();
    // Without a subsystem, the vector returned is empty.
    if (subsystem != null)
      parentVector.addElement(subsystem);
    return parentVector;
  }

}
