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
import navigator.ShowRelatedTargetInterface;

/**
 * This object is used to generate and retrieve property information for IPName 
 * objects stored in the SYSIBM.IPNAMES catalog table.
 *
 * @see D391StringPool for further documentation on the Strings used.
 */

public class IPName
  extends DB2MVSObject
  implements ShowRelatedTargetInterface, D391StringPoolValues
{
  /**
   * Column order must match the indexes getData fills: 0 security out, 1 user names, 2 IP address.
   */
  private static NavCatalogColumn[] detailColumns =
  {
   new NavCatalogColumn (D391StringPool.get(194), String.class, "security_out"),
   new NavCatalogColumn (D391StringPool.get(195), String.class, "usernames"),
   new NavCatalogColumn (D391StringPool.get(196), String.class, "ipaddr")
  };

  private Subsystem subsystem;
  private String linkName;
  private String securityOut;
  private String userNames;
  private String ipAddr;

  /**
   * Leaves linkName and the three detail fields null; getChildren sets the detail fields directly
   * afterwards.
   */
  public IPName (Subsystem subsystem, String name)
  {
    super (name);
    this.subsystem = subsystem;
    this.isContainer = false;
  }

/**
 * Creates an IPName from a complete database record.
 */

  public IPName (Subsystem subsystem, String linkName, String securityOut, String userNames, String ipAddr)
  {
    // The link name also becomes the object's name through the two-argument constructor.
    this(subsystem, linkName);
    this.linkName = linkName;
    this.securityOut = securityOut;
    this.userNames = userNames;
    this.ipAddr = ipAddr;
    this.isContainer = false;
  }

/**
 * Populates the detail columns with the property information of this IPName.
 */

  public void getData (Object[] data, Object insertBefore)
  {
    // data must have at least three elements, filled in detailColumns order.
    data[0] = securityOut;
    data[1] = userNames;
    data[2] = ipAddr;
  }

/**
 * Retrieves IPName data.
 *
 * @return the passed Context object including the results of this operation and 
 * populated dependent child objects.
 */

  public Context getChildren (Context context, Vector vector)
  {
    CommonTrace trace = new NavTrace (this, "getChildren()");

    SQLExecute sqlExecute = new SQLExecute (context);
    // Runs whatever SQL the caller set on context; callers set a list statement from buildListSQL
    // first.
    sqlExecute.run();

    if (context.getException() != null)
    {
      trace.write (context.getException());
      return context;
    }

    ZParms zparms = subsystem.getZParms(context);
    if (context.getException() != null)
    {
      trace.write (context.getException());
      return context;
    }

    zparms.getSQLEscape();
    ResultSet rs = context.getResultSet();

    try
    {
      while (rs.next())
      {
        // Columns follow the buildListSQL projection order: link name, security out, user names,
        // IP address. A null link name throws here and the catch below records it in context. Rows
        // already added stay in vector.
        IPName ipname = new IPName(subsystem, rs.getString(1).trim());

        ipname.securityOut = rs.getString(2);
        ipname.userNames = rs.getString(3);
        ipname.ipAddr = rs.getString(4);

        vector.addElement(ipname);
      }

      context.getStatement().close();
    }
    catch (Exception exception)
    {
      context.setException (exception);
      trace.write (context.getException());
      return context;
    }

    return context;
  }

/**
 * Retrieves IPName objects and stores them in the passed Vector object.
 *
 * @param vector the Vector object for storing children.
 * @param criteria records query criteria.
 * @return the Context object including exceptions generated during the
 * processing of this operation.
 */

  public Context getChildren (final Vector vector, final NavFilterCriteria criteria)
  {
    return getChildren(vector, criteria, null);
  }

  public Context getChildren (final Vector vector, final NavFilterCriteria criteria, final Retryable who)
  {
    CommonTrace trace = new NavTrace (this, "getChildren(NavFilterCriteria, Retryable)");

    boolean check = true;
    int[] actualRowCount = new int[1];

// Initialize context object
    Context context = new Context (who);

    Connection connection = subsystem.getConnection (context);
    if (context.getException() != null)
    {
      trace.write (context.getException());
      return context;
    }

    NavFilterCriteria pfc;
    // No stored prefilter means this is the first expansion. The filter handler is built only when
    // who is a Navigator, from its frame. The empty criteria made here stay local to this call.
    if ((pfc = getPrefilterCriteria()) == null && who instanceof Navigator)     // first expand
    {
// build prefilter
      NavFilterHandler local = new NavFilterHandler(((Navigator)who).getFrame());
      pfc = new NavFilterCriteria (local);

      // check is true, so this yields the COUNT(*) form; the count lands in actualRowCount[0].
      context.setSQL (buildListSQL(check, subsystem.getZParms(context).getSQLDELI(), null, pfc));
      getChildCount(context, actualRowCount);

      if (context.getException() != null)
      {
        trace.write (context.getException());
        // Release the connection before returning. If getConnection itself failed above, there is
        // nothing to release.
        subsystem.freeConnection (connection);
        return context;
      }
    }

    // The list uses pfc, which is the stored prefilter, the empty one built above, or null (no
    // filter) when no Navigator was passed.
    context.setSQL (buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, pfc));
    getChildren (context, vector);

    subsystem.freeConnection (connection);
    return context;
  }

  public Context findChildren (final Vector vector, final NavFilterCriteria criteria, final Retryable who)
  {
    CommonTrace trace = new NavTrace (this, "findChildren()");

// Initialize context object
    Context context = new Context(who);

    Connection connection = subsystem.getConnection(context);

    if (context.getException() != null)
    {
      trace.write (context.getException());
      return context;
    }

    // Unlike getChildren, this uses the passed criteria directly and runs no count first.
    context.setSQL (buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, criteria));
    getChildren (context, vector);

    subsystem.freeConnection(connection);

    return context;
  }

/**
 * Constructs a SYSIBM.IPNAMES list statement.
 *
 * @param delimiter the catalog's delimiting character used to escape catalog
 * identifiers.
 * @param parent the object for which children are to be retrieved. Possible types 
 * are Location objects. If null, all IPNames are retrieved.
 * @param criteria all filter criteria VALUES associated with this parent object. 
 * Criteria are inserted into a copy of the statement.
 * @return a String containing a valid OS/390 compliant SQL statement.
 */

  public String buildListSQL (final String delimiter, final Object parent, final NavFilterCriteria criteria)
  {
    return buildListSQL(false, delimiter, parent, criteria);
  }

  public String buildListSQL(boolean counting, final String delimiter, final Object parent, final NavFilterCriteria criteria)
  {
    String projection = "A.LINKNAME, A.SECURITY_OUT, A.USERNAMES, A.IPADDR";
    String fromclause = null;
    String location = null;
    String sschema_wclause = null;
    String instances = null;
    String select = null;
    String count = null;
    String prefilter = null;

// get build filter
    if (criteria != null)
      prefilter = criteria.getSQLPart();

// parent param
    if (parent == null)
    {
      // With no parent, every row of SYSIBM.IPNAMES qualifies and there is no link-name condition.
      fromclause = "SYSIBM.IPNAMES A";
      location = null;
      instances = fromclause;
      sschema_wclause = location;
    }
    else
    if (parent instanceof Location)
    {
      fromclause = "SYSIBM.IPNAMES A";
      instances = fromclause;
      // The link name goes through DB2id.undelimited and is then enclosed in the delimiter on both
      // sides.
      location = new StringBuffer().
                 append("A.LINKNAME = ").append(delimiter).
                 append(DB2id.undelimited(((Location)parent).getLinkName(), delimiter)).
                 append(delimiter).toString();
      sschema_wclause = location;
    }

// merge where clauses
    if (location != null)
       location = new StringBuffer("(").
                  append(location).
                  append(")").
                  toString();
    // Each condition is parenthesised so that an OR inside the prefilter cannot bind across the
    // AND that joins them.
    if (sschema_wclause != null)
       sschema_wclause = new StringBuffer("(").
                         append(sschema_wclause).
                         append(")").
                         toString();
    if (prefilter != null)
       prefilter = new StringBuffer("(").
                   append(prefilter).
                   append(")").
                   toString();

// build select statement
if (select == null)
   if (location == null && prefilter == null)
      select = new StringBuffer("SELECT ").
               append(projection).
               append(" FROM ").
               append(fromclause).
               append(" FOR FETCH ONLY WITH UR").
               toString();
   else
   if (location == null && prefilter != null)
      select = new StringBuffer("SELECT ").
               append(projection).
               append(" FROM ").
               append(fromclause).
               append(" WHERE ").
               append(prefilter).
               append(" FOR FETCH ONLY WITH UR").
               toString();
   else
   if (location != null && prefilter == null)
      select = new StringBuffer("SELECT ").
               append(projection).
               append(" FROM ").
               append(fromclause).
               append(" WHERE ").
               append(location).
               append(" FOR FETCH ONLY WITH UR").
               toString();
   else
   if (location != null && prefilter != null)
      select = new StringBuffer("SELECT ").
               append(projection).
               append(" FROM ").
               append(fromclause).
               append(" WHERE ").
               append(location).
               append(" AND ").
               append(prefilter).
               append(" FOR FETCH ONLY WITH UR").
               toString();

// build count statement
if (count == null) {
  if (sschema_wclause == null && prefilter == null)
    count = new StringBuffer("SELECT COUNT(*)").
            append(" FROM ").
            append(instances).
            toString();
  else
  if (sschema_wclause == null && prefilter != null)
    count = new StringBuffer("SELECT COUNT(*)").
            append(" FROM ").
            append(instances).
            append(" WHERE ").
            append(prefilter).
            toString();
  else
  if (sschema_wclause != null && prefilter == null)
    count = new StringBuffer("SELECT COUNT(*)").
            append(" FROM ").
            append(instances).
            append(" WHERE ").
            append(sschema_wclause).
            toString();
  else
  if (sschema_wclause != null && prefilter != null)
    count = new StringBuffer("SELECT COUNT(*)").
            append(" FROM ").
            append(instances).
            append(" WHERE ").
            append(sschema_wclause).
            append(" AND ").
            append(prefilter).
            toString();
}

// Example: a Location whose undelimited link name is L, delimiter ", no criteria. select is SELECT
// A.LINKNAME, A.SECURITY_OUT, A.USERNAMES, A.IPADDR FROM SYSIBM.IPNAMES A WHERE (A.LINKNAME = "L")
// FOR FETCH ONLY WITH UR. count is SELECT COUNT(*) FROM SYSIBM.IPNAMES A WHERE (A.LINKNAME = "L").
return (counting ? count : select);
  }public Subsystem getSubsystem () { return subsystem; }public String getLinkName () { return linkName; }public String getSecurityOut () { return securityOut; }public String getUserNames () { return userNames; }public String getIPAddr () { return ipAddr; }

/**
 * @return an array of column objects for all detail columns.
 */

  public ContainerColumn[] getColumns (Object assumed)
  { return detailColumns; }

/**
 * Overides container status.
 *
 * @return true, because IPNames are leaf objects.
 */

  public boolean isLeaf () { return true; }

/**
 * Returns the icon for an open IPNAME container.
 *
 * @return null.
 */

  public Icon getIcon (int currentIcon)
  { return null; }

  /**
   * Expects a COUNT statement already set on context, as built by buildListSQL with counting true.
   */
  public Context getChildCount (Context context, int[] actualRowPtr)
  {
    CommonTrace trace = new NavTrace (this, "getChildCount");

    SQLExecute sqlExecute = new SQLExecute (context);
    sqlExecute.run();

    if (context.getException() != null)
    {
      trace.write (context.getException());
      return context;
    }

    ResultSet rs = context.getResultSet();
    try
    {
      // COUNT(*) returns one row. If no row comes back, actualRowPtr[0] keeps its prior value.
      while (rs.next())
        actualRowPtr[0] = rs.getInt(1);

      context.getStatement().close();
    }
    catch (Exception exception)
    {
      context.setException (exception);
      trace.write (context.getException());
      trace.x();
      return context;
    }

    trace.write("COUNT of children = " + actualRowPtr[0]);
    trace.x();

    return context;
  }

/**
 * Returns the parents of this object.
 *
 * @return a Vector containing the Subsystem of this IPName object, if any.
 */

  public Vector getParentsForObject()
  {
    Vector collection = new Vector();

    // A null subsystem gives an empty vector.
    if (subsystem != null)
      collection.addElement(subsystem);

    return collection;
  }
}
