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
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginRepository;
import navigator.ToolsSettings;

/**
 * ViewFolder provides a "Folder" for viewspace.
 */

public class ViewFolder extends View {
  private Database database;
  static Class navObjectClass, viewClass;



  /**
   * Constructs a viewspace folder with the specified name and database.
   * @param name viewspace folder name
   * @param database database
   */
  public ViewFolder(String name, Database database) {
    super(name, database);
    CommonTrace t = new NavTrace(this, "ViewFolder( database )");
    this.database = database;
    setContainer(true);
    t.x();
  }

  /**
   * Constructs a viewspace folder.
   */
  public ViewFolder() {
    // The database stays null with this constructor; methods that query or name the database need
    // the two-argument constructor.
    CommonTrace t = new NavTrace(this, "ViewFolder()");
    this.setFormalName(NavStringPool.get(106));
    this.setContainer(true);
    t.x();
  }

  /**
   *  Determines if filtering can be used with this object.
   *  @return true - yes
   */
  public boolean isPrefilterCandidate() {
    return true;
  }

  /**
   *  Determines if navigation can move past this object.
   *  @return true - yes
   */
  public boolean isLeaf() {
    return true;
  }

  /**
   *  Returns the display data for this object.
   *  @param data object array where display data will be placed 
   */
  public void getDisplayData(Object[] data) {
    // A null or empty array is ignored without error.
    try {data[0] = this;} catch (Exception e) {}
  }


  /**
  * Returns an array of ContainerColumns to dynamically add columns to the detail view
  * for this object.
  *
  * @return Columns
  */

  public ContainerColumn[] getDetailColumns() {
    ContainerColumn[] cc = { 
      new ContainerColumn(NavStringPool.get(268), (navObjectClass != null) ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")))
    };
    return cc;
  }


  /**
   * Loads the children of this object.
   *
   * @param f pre-filter criteria
   * @param r Retryable receive control back when wait is complete
   *
   * @return Context for this request
   */
   public Context loadChildren(NavFilterCriteria f, Retryable r) {
    CommonTrace t = new NavTrace(this, "loadChildren(NavFilterCriteria, Retryable)");

    String sqlPart = null;
    NavFilterCriteria fc = getPrefilterCriteria();

    // Criteria already set on the folder are used as they are. Otherwise the filter dialog is
    // offered only when the view count exceeds the user's positive filter threshold; a threshold
    // of zero or less turns this off.
    if (fc == null) {
          NavigatorFrame nf = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);

          ToolsSettings ts = ToolsSettings.getSingleInstance(nf);

        int filterThreashold = ts.getFilterCount();
        if (filterThreashold > 0) {
        // The count is -1 on any error or when no row comes back, so a failed count never exceeds
        // a positive threshold and no dialog is shown.
        if (getViewRowCount("") > filterThreashold) { 
          FilterPropertiesDialog f1 =
              new FilterPropertiesDialog(null, this, fc, false, true);
              f1.setVisible(true);
              f1.setInitialFocus();
              // Criteria are read again because the dialog may have stored new ones on this
              // folder. If it stored none, fc stays null and the load is unfiltered.
              fc = getPrefilterCriteria();
        }
        }
    }

    if (fc != null) {
      sqlPart = fc.getSQLPart(false, true);

      // The folder is marked prefiltered only when the criteria give a non-empty SQL part.
      if (sqlPart != null)
        setIsPrefiltered(true);
      else
        setIsPrefiltered(false);
    }
    else
      setIsPrefiltered(false);
      
    Context context = new Context(r);
    Connection conn = database.getConnection(context);

    // If no connection could be had, the context is returned carrying its exception and no query
    // runs.
    if (context.getException()!=null) { // check for exception
        t.write(context.getException());
        t.x();
        return context;
    }

    String select = "SELECT TabSchema, TabName, Remarks, Type FROM SYSCAT.Tables "+
          " WHERE Type in ('V','W') "; // views

    // The filter SQL is ANDed onto the view-type condition, so it can only narrow the set of
    // views.
    if (sqlPart != null)
      select += " AND " + sqlPart;

    context.setSQL(select);
    getViews(context);

    database.freeConnection(conn);
    t.x();

    return context;
  }

  private int getViewRowCount(String sqlPart) {

    CommonTrace t = new NavTrace(this, "getViewRowCount()");

    // Messages are cleared first so that any left afterwards belong to this count.
    messages = null;
    GenericObjectVector newTrees = null;
    newTrees = new GenericObjectVector("View", 25, 25);

    int rowCount = -1;

        String stmtText = "SELECT count(*) FROM SysCat.Tables" +
            " WHERE Type in ('V','W') " + sqlPart;

    t.write("stmtText = " + stmtText);

    Context context = new Context(null);
    Connection conn = database.getConnection(context);

    context.setSQL(stmtText);

    (new SQLExecute(context)).run();
    ResultSet rs = context.getResultSet();

    if (context.hasError()) {
        lastException = context.getException();
        messages = new Vector(1);
        messages.addElement(lastException.getMessage());
        database.freeConnection(conn);
        t.x("SQLException " + lastException.getMessage());
        return rowCount;
    }

    if (rs == null) {
        database.freeConnection(conn);
        t.x("getIndexRowCount: Null resultset");
        return rowCount;
    }

    try {
        if (rs.next()) {
            rowCount = rs.getInt(1);
        }
        context.getStatement().close();
    rs.close();
    } catch (SQLException e) {
        lastException = e;
        messages = new Vector(1);
        messages.addElement(lastException.getMessage());
        database.freeConnection(conn);
        t.x("SQLException " + e.getMessage());
        return rowCount;
    }

    database.freeConnection(conn);
    t.x(rowCount);

    return rowCount;
  }


  /**
  *  common getViews which inserts into source vector
  *  and returns with context
  *
  */
  public Context getChildren(Context context, Vector v) {

    CommonTrace t = new NavTrace(this, "getChildren");

    (new SQLExecute(context)).run();
    if (context.getException()!=null) { // check for exception
        t.write(context.getException());
      t.x();
      return context;
    }

    final ResultSet rs = context.getResultSet();
    try {
      while (rs.next()) {
             // Every row becomes a View under a new Schema object, with this folder as its parent.
             DSDB2String schemaName = new DSDB2String(getRSStringChar(rs, "TabSchema"));
             DSDB2String tname = new DSDB2String(getRSString(rs, "TabName"));
             DSDB2String typename = new DSDB2String(getRSString(rs, "Type"));
           String name = tname.getString();
            View view = new View(name,
             new Schema(database, schemaName.getString()));
       view.setRemarks(getRSString(rs, "Remarks"));
            view.setParentTreeObject(this);
            view.setType(typename.getString());
            v.addElement(view);
        }
      context.getStatement().close();
    }
    catch (Exception e) {
        // A failure part way through leaves the views read so far in v and stores the exception in
        // the returned context.
        context.setException(e);
        t.write(context.getException());
      t.x();
      return context;
    }
    t.x();
    return context;
  }

  /**
  * Gets view objects for this folder.
  *
  * @return Context for this request
  */

  public Context getViews(Context context) {
    CommonTrace t = new NavTrace(this, "getViews");

    Vector v = new Vector();

    // Create and populate the underlying GenericObjectCollection

    getChildren(context, v);

    // An existing collection keeps its identity and only gets new contents on reload. The class
    // name is set just once, when the collection is created.
    if (objCollection != null)
      objCollection.setVectorContents(v);
    else {
      objCollection = new GenericObjectCollection(v, context, this);
      
      objCollection.setClassname((viewClass != null) ? viewClass.getName() : (viewClass = classForName("calbefen.View")).getName());
    }
    t.x();
    return context;
  }

  /**
   *  Refresh this object,
   *  refresh gets called after some action which may alter this object
   */

  public boolean refresh() {
    CommonTrace t = new NavTrace(this, "refresh()");

    // A refresh reloads with no criteria argument and no Retryable, and always reports true.
    loadChildren(null, null);
  
    t.x();

    return true;
  }

  /**
   *  Returns the plugin object type - see PluginObject.java
   *
   *  @return  object type (see PluginObject for possible values)
   */

  public int getPluginObjectType()
  {
    return 10;
  }

  /**
   *  Returns the full name of the database
   *
   *  @return  full name of database
   */

  public String getPluginObjectName()
  {
    return database.getFullName();
  }


  /**
   *  Return custom popup actions for this folder
   *
   *  @return  array of NavActions
   */

  public NavAction[] getPopupActions()  {

    CommonTrace t = new NavTrace(this, "getPopupActions()");

    NavAction[] adds = null;
    Vector v = new Vector();

    // create view action

    v.addElement(new CreateView(NavStringPool.get(248)));

    int max = v.size();
    adds = new NavAction[max];
    for(int i = 0; i < max; i++)
         adds[i] = (NavAction) v.elementAt(i);



    try {
       // If the plugin update throws, it is called again with null, so the CreateView action is
       // not passed in on that retry.
       adds = PluginRepository.updateActions(adds, this);
    }
    catch (Exception e) {adds = PluginRepository.updateActions(null, this);}

    t.x();
    return adds;
  }

  /**
   * The result is cached in the static class fields by its callers. A missing class surfaces as an
   * unchecked NoClassDefFoundError.
   */
  static Class classForName(final String name) {
    try { return Class.forName(name); } catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
  }


}
