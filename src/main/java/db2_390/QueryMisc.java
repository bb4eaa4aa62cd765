package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
 * This is an object used to query general information about a subsystem.
 */

public class QueryMisc
{

//--------------------------------------------------------------------
// Fields.
//--------------------------------------------------------------------

public static final int IS_PARTITION_TABLE = 1;
public static final int IS_CLUSTER_INDEX = 2;
public static final int IS_PARTITION_INDEX = 3;
public static final int LIST_TABLE_CREATORS = 4;
public static final int IS_AUXILIARY_TABLE = 5;
public static final int LIST_PARTITIONS = 6;

Subsystem				subsystem;
/**
 * Set only by the overload without a retry object; the other overload leaves it unchanged.
 */
int type;

//--------------------------------------------------------------------
// Methods.
//--------------------------------------------------------------------

/**
 * Constructor.
 *
 * @param	subsystem	Subsystem. 
 */

public QueryMisc(Subsystem subsystem)
{
	this.subsystem			= subsystem;
}



/**
 * Same as the full query method, with no retry object.
 */
public Context query(Vector vector, int queryType, Hashtable qualifiers, Object id, NavFilterCriteria criteria) 
{
	type = queryType;
	return query(vector, queryType, qualifiers, id, criteria, null);
}

/**
 * Query misc. info from the catalog.
 *
 * @param	vector		Vector of Integer (info type) or String (creator
 *						IDs).
 * @param	queryType		Query type of info to return.
 * @param	qualifiers	Properties containing qualifiers (DBNAME *and*
 *						CREATOR etc).
 * @param	id			Name of info to return.
 * @param	criteria	Navigator criteria.
 * @param	retry		Retry obj.
 * @return	Context.
 */

public Context query(Vector vector, int queryType,
	Hashtable qualifiers, Object id, NavFilterCriteria criteria, Retryable retry)
{
	CommonTrace trace = new NavTrace(this, "query");
	ResultSet resultSet;
	Context context = new Context(retry);
	Connection connection = subsystem.getConnection(context);
	// Returns before any connection needs freeing.
	if (context.getException() != null)
	{
		trace.write(context.getException());
		return context;
	}

	// A non-null id or an unknown query type yields a null statement here.
	context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), queryType,
		qualifiers, id, criteria));
	SQLExecute execute = new SQLExecute(context);
	execute.run();

	if (context.getException() != null)
	{
		trace.write(context.getException());
		// The connection is freed on every return after getConnection succeeds.
		subsystem.freeConnection(connection);
		return context;
	}
	resultSet = context.getResultSet();
	try
	{
		// Rows are appended; earlier contents of the vector are kept. The COUNT(*) queries give
		// exactly one Integer.
		while (resultSet.next()) {
			switch (queryType) {
			case IS_PARTITION_TABLE:
			case IS_CLUSTER_INDEX:
			case IS_PARTITION_INDEX:
			case IS_AUXILIARY_TABLE:
			case LIST_PARTITIONS:
				vector.addElement(new Integer(resultSet.getInt(1)));
				break;
			case LIST_TABLE_CREATORS:
				vector.addElement(resultSet.getString(1));
				break;
			}
		}
		context.getStatement().close();
	}	
	catch(Exception e)
	{
		// Read errors go into the returned context, and the rows read before the error stay in the
		// vector.
		context.setException(e);
		trace.write(context.getException());
	}

	subsystem.freeConnection(connection);
	return context;
}

/**
 * Build the SQL statement for the given query type. The statement is only
 * built when id is null.
 *
 * @param	delim		Delimiter.
 * @param	queryType		Query Type (enuemrated above).
 * @param	qualifiers	Qualifiers (NAME, CREATOR, DBNAME).
 * @param	id			Name.
 * @param	criteria	Filter criteria from notebook.
 * @return	SQL statement, or null.
 */

public String buildListSQL(
	String delim, int queryType, Hashtable qualifiers, Object id,
	NavFilterCriteria criteria)
{
	String SQLSelect = null, where = null;

	if (criteria != null)
	{
		where = criteria.getSQLPart();
	}

	switch (queryType)
	{
	case IS_PARTITION_TABLE:

		// Single table clicked

		if (id == null)			
		{
			// NAME="DB2QUERY", CREATOR="DB2ADMIN"
			SQLSelect = new StringBuffer("SELECT B.PARTITIONS FROM SYSIBM.SYSTABLES A, ")
			.append("      SYSIBM.SYSTABLESPACE B WHERE A.NAME =").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get(
				"NAME"), delim)).append(delim).append("  ")
			.append(" AND A.CREATOR = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get(
				"CREATOR"), delim)).append(delim).append("  ")
			.append(" AND A.TSNAME = B.NAME AND A.DBNAME = B.DBNAME ").toString();
		}
		break;

	case IS_CLUSTER_INDEX:

		// Single table clicked

		if (id == null)				
		{
			// NAME="DB2QUERY", CREATOR="DB2ADMIN"
			SQLSelect = new StringBuffer("SELECT COUNT(*) FROM SYSIBM.SYSINDEXES A WHERE A.TBNAME =").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("NAME"), delim)).append(delim).append("  ")
			.append(" AND A.TBCREATOR = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("CREATOR"), delim)).append(delim).append("  ")
			.append(" AND A.CLUSTERING = ").append(delim).append("Y").append(delim).toString();
		}
		break;

	case IS_AUXILIARY_TABLE:

		// Single table clicked

		if (id == null)			
		{
			// NAME="DB2QUERY", CREATOR="DB2ADMIN"
			SQLSelect = new StringBuffer("SELECT COUNT(*) FROM SYSIBM.SYSTABLES A  WHERE A.NAME =").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("NAME"), delim)).append(delim).append("  ")
			.append(" AND A.CREATOR = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("CREATOR"), delim)).append(delim).append("  ")
			.append(" AND A.TYPE = ").append(delim).append("X").append(delim).append(" ").toString();
		}
		break;

	// Counts the index parts with PARTITION <> 0, so a result of 0 means there are none.
	case IS_PARTITION_INDEX:

		// Single index clicked

		if (id == null)				
		{
			// NAME="DB2QUERY", CREATOR="DB2ADMIN"
			SQLSelect = new StringBuffer("SELECT COUNT(*) FROM SYSIBM.SYSINDEXPART A WHERE A.IXNAME =").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("NAME"), delim)).append(delim).append("  ")
			.append(" AND A.IXCREATOR = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("CREATOR"), delim)).append(delim).append("  ")
			.append(" AND A.PARTITION <> 0").toString(); }
		break;

	// This query also needs the DBNAME qualifier. It reads with uncommitted read (WITH UR).
	case LIST_PARTITIONS:

		// Partitions of the tablespace of a single table

		if (id == null)				
		{
			// NAME="DB2QUERY", CREATOR="DB2ADMIN"
			SQLSelect = new StringBuffer("SELECT I.PARTITIONS FROM SYSIBM.SYSTABLESPACE AS I, SYSIBM.SYSTABLES AS T ")
			.append("WHERE T.NAME = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("NAME"), delim)).append(delim)
			.append(" AND T.CREATOR = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("CREATOR"), delim)).append(delim)
			.append(" AND T.DBNAME = ").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("DBNAME"), delim)).append(delim)
			.append(" AND I.NAME = T.TSNAME AND I.DBNAME = T.DBNAME")
			.append(" FOR FETCH ONLY WITH UR").toString(); }
		break;

	// Needs only DBNAME. It returns each creator of type T tables once, sorted by name.
	case LIST_TABLE_CREATORS:

		// Single database clicked

		if (id == null)
		{
			// NAME="DB2QUERY", CREATOR="DB2ADMIN"
			SQLSelect = new StringBuffer("SELECT DISTINCT CREATOR FROM SYSIBM.SYSTABLES A WHERE A.DBNAME =").append(delim)
			.append(DB2id.undelimited((String)qualifiers.get("DBNAME"), delim)).append(delim)
			.append(" AND A.TYPE=").append(delim).append("T").append(delim)
			.append("   ORDER BY CREATOR").toString(); }		
		break;
	}

	return(SQLSelect);
}


}
