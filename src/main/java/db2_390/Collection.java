/*
 * Represents one DB2 collection ID as a leaf navigator node and lists such nodes by querying the
 * catalog. A list request gets a connection from the subsystem, puts SQL built by buildListSQL on
 * a Context, and passes it to getChildren(Context, Vector). That method runs the SQL and wraps
 * each returned COLLID in a new Collection that shares the same subsystem, after which the
 * connection is freed. The Context carries the SQL, result set, statement and any exception
 * between steps, so each step checks it and returns early on error. Show-related lookups follow
 * the same pattern, with this collection used as the search key for the package and procedure
 * classes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

/**
 * This class represents a DB2 for OS/390 or DB2 for z/OS collection object
 *
 */
public class Collection extends DB2MVSObject
	implements ShowRelatedInterface390, ShowRelatedTargetInterface, LocateInterface390,
		D390StringPoolValues, PluginInfoInterface
{
	/**
	 * Detail panel information for collections
	 */
	private static NavCatalogColumn[] detailColumns = {
		new NavCatalogColumn(D390StringPool.get(258), NavObject.class, "collid", true, 24),
	};

	/**
	 * Pairs a display label with a class name; getSQLObjectTypes returns this table and
	 * getFindObjectTypes returns its first column.
	 */
	private static final String [][] stringTable = {
		{D390StringPool.get(60),			"db2_390.Collection"},
	};

	/**
	 * Parent subsystem, used for connections, ZParms, version checks and naming; it is passed on
	 * to every child and related object built here.
	 */
	private Subsystem subsystem;

	/**
	 * Collection object constructor
	 *
	 */
	public Collection(Subsystem ss, String collName)
	{
		super(collName);
		subsystem = ss;
		// Instances start as leaves, so getIcon and getNameForInfoArea take their non-container
		// branches unless a caller changes isContainer.
		isContainer = false;
	}

	/**
	 * Collection data method override
	 *
	 */
	public void getData(Object[] data, Object mode)
	{
		// Fills only the first slot, so the detail panel's single column is rendered from this
		// object.
		data[0] = this;
	}

	/**
	 * Runs the SQL set on the context and adds a Collection
	 * for each returned row.
	 *
	 */
	public Context getChildren(Context context, Vector vRows)
	{
		// The context must already hold the SQL, and for connection-based use a connection must
		// already be open; this method neither builds nor frees either.
		CommonTrace trace = new NavTrace(this, "getChildren()");

		// Run the SQL
		new SQLExecute(context).run();
		// On failure the exception stays on the context, which is returned unchanged so the caller
		// can report or retry it.
		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}

		// Now that the SQL has run, I can read the rows

		ZParms zp = subsystem.getZParms(context);
		// ZParms is read only after the SQL has run, because its escape setting is needed to
		// convert each returned COLLID.
		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}
		String sqlEscape = zp.getSQLEscape();

		ResultSet rsResult = context.getResultSet();

		try
		{
			// Each COLLID is trimmed of padding and passed through DB2id.DB2String before it
			// becomes a child name; duplicate names are not filtered here, since the list SQL
			// already selects DISTINCT.
			while (rsResult.next())
				vRows.addElement( new Collection(subsystem,DB2id.DB2String(rsResult.getString(1).trim(),sqlEscape)));
			// The statement is closed only after every row has been read; an exception while
			// reading skips the close and is recorded on the context instead.
			context.getStatement().close();
		}
		catch (Exception e)
		{
			context.setException(e);
			trace.write(context.getException());
			return context;
		}
		return context;
	}

	/**
	 * Delegates with no retry handler, so the Context is created without one.
	 */
	public Context getChildren(Vector vRows, NavFilterCriteria fileCriteria) 
	{
        return getChildren(vRows, fileCriteria, null);
	}

    public Context getChildren(Vector vRows, NavFilterCriteria fileCriteria, Retryable retObj)
    {
		CommonTrace trace = new NavTrace(this, "getChildren()");

		// When a prefilter is set, the count step is skipped and that filter is used directly for
		// the list.
		NavFilterCriteria prefilter = getPrefilterCriteria();
		int[] countA = new int[1];
		if (prefilter != null)
		{
		    prefilter.getSQLPart(false, true);
		    setIsPrefiltered(true);
		}
		else
		    setIsPrefiltered(false);

		// A fresh Context is created for each call, so no exception or result set carries over
		// from earlier listings.
		Context context = new Context(retObj);

		// Get a connection
		Connection cnn = subsystem.getConnection(context);
		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}
		// Without a prefilter, the objects are counted with a new, empty criteria first. Example:
		// if the filter-count setting is 500 and the count returns 1200, obtainFilter is called on
		// the criteria before the list is built; a setting of 0 or less skips this check.
		if (prefilter == null) {
			NavFilterHandler filterHandler;
			// A Navigator retry handler supplies its frame to the filter handler; any other
			// handler, or none, gets a frame-less handler.
			if (retObj instanceof Navigator) {
				filterHandler = new NavFilterHandler(((Navigator)retObj).getFrame());
			} else
			{
				filterHandler = new NavFilterHandler();
			}
			prefilter = new NavFilterCriteria(filterHandler);

			// Get the count of objects

			context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, prefilter));
			// countA[0] starts at 0 and keeps that value if the count query returns no row.
			getChildCount(context, countA);
			if (context.getException() != null)
			{
				trace.write(context.getException());
				// The count path frees the connection before returning on error, so an early exit
				// does not leave the connection held.
				subsystem.freeConnection(cnn);
				return context;
			}
			int filterCount = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
			if (filterCount > 0)
			{
				if (countA[0] > filterCount) {
					prefilter.obtainFilter(this);
				}
			}
		}

		// Listing uses the same criteria as the count, whether it is the prefilter or the one
		// possibly filled in by obtainFilter.
		context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, prefilter));
		// Errors from the list query are left on the context; the connection is freed either way.
		getChildren(context,vRows);

		subsystem.freeConnection(cnn);
		return context;
	}

	public Context findChildren(Vector vRows, Object searchKey, NavFilterCriteria criteria, Retryable retryHandler)
	{
		CommonTrace trace = new NavTrace(this, "findChildren()");

		// Get a connection
		Context context = new Context(retryHandler);
		// Unlike getChildren, no count or filter prompt happens here; the given searchKey and
		// criteria go straight into the list SQL.
		Connection cnn = subsystem.getConnection(context);
		if (context.getException() != null)
		{
			trace.write(context.getException());
			return context;
		}

		context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), searchKey, criteria));
		getChildren(context,vRows);

		subsystem.freeConnection(cnn);

		return context;
	}

	public Context findChildren(Vector vRows, NavFilterCriteria criteria, Retryable retryHandler)
	{
		return findChildren(vRows, null, criteria, retryHandler);
	}

	public String buildListSQL(String strDELI, Object searchKey, NavFilterCriteria criteria)
	{
		return buildListSQL(false, strDELI, searchKey, criteria);
	}

	/**
	 * Builds the count and list forms together and returns one of them. The branch is chosen by
	 * the search key: none lists from SYSPACKAGE, a Procedure from SYSPROCEDURES, a ProcedureV6
	 * from SYSROUTINES, and a DBUser from SYSPACKAGE by creator. A search key of any other type
	 * leaves both strings null.
	 */
	public String buildListSQL(boolean bGetCount, String strDELI, Object searchKey, NavFilterCriteria criteria)
	{
		CommonTrace trace = new NavTrace(this, "buildListSQL");
		// A quoted literal of spaces; most branches exclude rows whose COLLID equals it.
		String strCollID = "'                  '";
		String listSQL = null, countSQL;
		listSQL = countSQL = null;
		String filterKey = null;

		// NOTE: if no search key is given, then we search all collections from SYSIBM.SYSPACKAGE

		if (criteria != null) {
			// The criteria's SQL fragment is wrapped in parentheses and ANDed with the other
			// predicates, so an OR inside it cannot widen the query.
			filterKey = criteria.getSQLPart();
		}

		if (searchKey == null) {
			if (filterKey == null) {
				listSQL = new StringBuffer("SELECT DISTINCT A.COLLID FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE A.COLLID <> ").append(strCollID).
					append(" FOR FETCH ONLY WITH UR").toString();
				countSQL = new StringBuffer("SELECT COUNT(DISTINCT A.COLLID) FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE A.COLLID <> ").append(strCollID).
					append(" FOR FETCH ONLY WITH UR").toString();
			} else {
				listSQL = new StringBuffer("SELECT DISTINCT A.COLLID FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE (").append(filterKey).
					append(") AND A.COLLID <> ").append(strCollID).
					append(" FOR FETCH ONLY WITH UR").toString();
				countSQL = new StringBuffer("SELECT COUNT(DISTINCT A.COLLID) FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE (").append(filterKey).
					append(") AND A.COLLID <> ").append(strCollID).
					append(" FOR FETCH ONLY WITH UR").toString();
			}
		}

		// Otherwise, if we have a procedure as the searchKey, search SYSPROCEDURES for the collections used for this procedure.
		// Exclude blank collections.

		else if (searchKey instanceof Procedure) {
			// Names are stripped of delimiters and requoted with strDELI; for example, a delimiter
			// of ' and a procedure named P1 give A.PROCEDURE='P1'.
			String predicate = new StringBuffer("A.PROCEDURE=").
								append(strDELI).
								append(DB2id.undelimited(((NavObject)searchKey).getName(),strDELI)).
								append(strDELI).toString();

			listSQL = new StringBuffer("SELECT DISTINCT A.COLLID FROM ").
				append("SYSIBM.SYSPROCEDURES A").
				append(" WHERE (").append(predicate).
				append(") AND ").
				append("A.COLLID <> ").append(strCollID).
				append(" FOR FETCH ONLY WITH UR").toString();

			countSQL = new StringBuffer("SELECT COUNT(DISTINCT A.COLLID) FROM ").
				append("SYSIBM.SYSPROCEDURES A").
				append(" WHERE (").append(predicate).
				append(") AND ").
				append("A.COLLID <> ").append(strCollID).
				append(" FOR FETCH ONLY WITH UR").toString();
		}
		else if (searchKey instanceof ProcedureV6) {
			// Matches routines of type P by both name and schema.
			String predicate = new StringBuffer("A.ROUTINETYPE=").
								append(strDELI).
								append("P").
								append(strDELI).
								append(" AND ").
								append("A.NAME=").
								append(strDELI).
								append(DB2id.undelimited(((NavObject)searchKey).getName(),strDELI)).
								append(strDELI).
								append( " AND ").
								append("A.SCHEMA=").
								append(strDELI).
								append(DB2id.undelimited(((ProcedureV6)searchKey).getSchema(),strDELI)).
								append(strDELI).toString();

			listSQL = new StringBuffer("SELECT DISTINCT A.COLLID FROM ").
				append("SYSIBM.SYSROUTINES A").
				append(" WHERE (").append(predicate).
				append(") AND ").
				append("A.COLLID <> ").append(strCollID).
				append(" FOR FETCH ONLY WITH UR").toString();

			countSQL = new StringBuffer("SELECT COUNT(DISTINCT A.COLLID) FROM ").
				append("SYSIBM.SYSROUTINES A").
				append(" WHERE (").append(predicate).
				append(") AND ").
				append("A.COLLID <> ").append(strCollID).
				append(" FOR FETCH ONLY WITH UR").toString();
		}  // search key is a procedure type
		else if (searchKey instanceof DBUser) {
			// The DBUser branch filters on CREATOR and, unlike the other branches, adds no
			// blank-COLLID exclusion.
			if (filterKey == null) { // null filterKey (i.e. return all collections of this creator)
				String predicate = new StringBuffer("A.CREATOR=").
					append(strDELI).
					append(DB2id.undelimited(((NavObject)searchKey).getName(),strDELI)).
					append(strDELI).toString();

				listSQL = new StringBuffer("SELECT DISTINCT A.COLLID FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE (").append(predicate).
					append(")").
					append(" FOR FETCH ONLY WITH UR").toString();

				countSQL = new StringBuffer("SELECT COUNT(DISTINCT A.COLLID) FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE (").append(predicate).
					append(")").
					append(" FOR FETCH ONLY WITH UR").toString();
			} else { // non-null filterKey
				String predicate = new StringBuffer("A.CREATOR=").
					append(strDELI).
					append(DB2id.undelimited(((NavObject)searchKey).getName(),strDELI)).
					append(strDELI).toString();

				listSQL = new StringBuffer("SELECT DISTINCT A.COLLID FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE (").append(predicate).
					append(")").
					append(" AND (").append(filterKey).
					append(")").
					append(" FOR FETCH ONLY WITH UR").toString();

				countSQL = new StringBuffer("SELECT COUNT(DISTINCT A.COLLID) FROM ").
					append("SYSIBM.SYSPACKAGE A").
					append(" WHERE (").append(predicate).
					append(")").
					append(" AND (").append(filterKey).
					append(")").
					append(" FOR FETCH ONLY WITH UR").toString();
			}
		} // DBUser search key
		// The chosen statement is written to the trace before it is returned.
		if (bGetCount) {
			trace.x(countSQL);
			return countSQL;
		}
		else {
			trace.x(listSQL);
			return listSQL;
		}
	}


	/**
	 * Return our subsystem
	 *
	 */
	public Subsystem getSubsystem()
	{
		return subsystem;
	}

	public ContainerColumn[] getColumns(Object mode)
	{
		return detailColumns;
	}

	public boolean isLeaf()
	{
		return true;
	}

	public Icon getIcon(int nVal)
	{
		// A collection is created as a non-container, so it normally gets its own icon rather than
		// the inherited one.
		if (isContainer)
		{
			return super.getIcon(nVal);
		}

		return DB2MVSObject.loadIcon(213);
	}

	/**
	 * Name shown in the info area
	 *
	 */
	public String getNameForInfoArea() {
		if (isContainer())
			return getSubsystem().getName();
		else
		{
			// An empty name, such as the placeholder built for locate lookups, shows only the
			// subsystem name; otherwise the result is "subsystem - name".
			if (getName().length() == 0)
				return getSubsystem().getName();
			else
				return (new StringBuffer( String.valueOf(getSubsystem().getName()) )).append(" - ").append(getName()).toString();
		}
	}

	/**
	 * This is the heading for the list.
	 *
	 */
	public String getShowRelatedTypeForInfoArea()
	{
		return D390StringPool.get(59);
	}

	public String[][] getSQLObjectTypes()
	{
		return stringTable;
	}

	public String[] getFindObjectTypes()
	{
		// Builds a new array on each call, so callers may change the result without affecting
		// stringTable.
		int cnt = stringTable.length;
		String[] findObjectTypes = new String[cnt];
		for (int i=0; i<cnt; i++) {
			findObjectTypes[i] = stringTable[i][0];
		}
		return findObjectTypes;
	}

	public char getDelimiter() {
		return CMDef390.getDelimiter(getSubsystem());
	}
	public char getEscCh() {
		return CMDef390.getEscCh(getSubsystem());
	}

	public String[] getRelatedObjectTypes() {
		String[] relatedObjectTypes = new String[2];
		relatedObjectTypes[0] = "db2_390.Package";
		// Only a version-5 subsystem relates to the older Procedure class; every other version
		// uses ProcedureV6.
		if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5) {
			relatedObjectTypes[1] = "db2_390.Procedure";
		} else {
			relatedObjectTypes[1] = "db2_390.ProcedureV6";
		}
		return relatedObjectTypes;
	}

	public String[] getRelatedObjectKeys() {
		// Holds the same number of entries as getRelatedObjectTypes.
		String[] relatedObjectKeys = new String[2];
		relatedObjectKeys[0] = D390StringPool.get(78);
		relatedObjectKeys[1] = D390StringPool.get(82);
		return relatedObjectKeys;
	}

	public Context getRelatedObjects(String tableName, String typeToFind, Vector vRelatedObjects, Retryable retObj) {

		CommonTrace trace = new NavTrace(this, "getRelatedObjects()");
		Context context = new Context();

		// A Context built without a retry handler gets one only when retObj is supplied.
		if (retObj != null) {
			context.setRetryable(retObj);
		}

		// Get a connection
		Connection cnn = subsystem.getConnection(context);
		if (context.getException() != null) {
			trace.write(context.getException());
			return context;
		}

		// A Procedure request on version 6 or later is redirected to ProcedureV6, because that
		// class builds its list SQL against SYSROUTINES.
		if ((typeToFind.equals("db2_390.Procedure")) && (getSubsystem().getDB2Version(context) >= Subsystem.DB2VERSION_6)) {
			ProcedureV6 procedureV6 = new ProcedureV6( subsystem, "" );
			context.setSQL(procedureV6.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
			procedureV6.getChildren(context, vRelatedObjects);
		} else {
			ShowRelatedTargetInterface sr = null;
			try {
				// Any other type is created by reflection through its (Subsystem, String)
				// constructor with an empty name, then asked for SQL that uses this collection as
				// the search key.
				Class objectClass = Class.forName(typeToFind);
				Constructor objectConstructor =
					objectClass.getConstructor(new Class[]{Subsystem.class, String.class});
				sr = (ShowRelatedTargetInterface) objectConstructor.newInstance(new Object[]{subsystem, ""} );
			} catch (Exception e) {
				// If the class cannot be loaded or built, the connection is freed and the context
				// is returned without adding any objects.
				subsystem.freeConnection(cnn);
				return context;
			}
			context.setSQL(sr.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
			sr.getChildren(context, vRelatedObjects);
		}

		subsystem.freeConnection(cnn);
		return context;
	}

	public Context getChildCount(Context context, int[] countA) {
		CommonTrace trace = new NavTrace(this, "getChildCount");

		// Run the SQL
		new SQLExecute(context).run();
		if (context.getException() != null) {
			trace.write(context.getException());
			return context;
		}

		// Now that the SQL has run, I can read the count.
		// The count is only one integer.

		ResultSet rsResult = context.getResultSet();

		try {
			// The count query yields one row; if several rows come back, the last value wins.
			while (rsResult.next())
				countA[0] = rsResult.getInt(1);
			context.getStatement().close();
		}
		catch (Exception e) {
			context.setException(e);
			trace.write(context.getException());
			return context;
		}

		trace.write(new StringBuffer("COUNT of children = ").append(countA[0]).toString());

		return context;
	}

	public String getFullName() {
		// Uses the subsystem's full name, whereas getNameForInfoArea uses its short name.
		return (new StringBuffer(String.valueOf(subsystem.getFullName()))).append(" - ").append(getName()).toString();
	}

	public int getPluginObjectType() {
		// The plugin type code depends on whether this object acts as a container.
		if (isContainer()) {
			return 67;
		}
		else {
			return 68;
		}
	}

	public String getPluginObjectName() {
		return getFullName();
	}

	public Vector getParentsForObject() {
		Vector parents = new Vector();
		// A null subsystem gives an empty parent list instead of a list that holds null.
		if (subsystem != null) {
			parents.addElement(subsystem);
		}
		return parents;
	}

}
