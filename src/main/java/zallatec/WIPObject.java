package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Looks up the names of step types from the UDPGROUP table.
 */
public class WIPObject
{
	// Action types
	static final private int STEP_TYPE_USER_DEFINED_PROGRAM = 11;
	static final private int STEP_TYPE_NOTIFICATION = 12;
	static final private int STEP_TYPE_PUBLISH_METADATA = 13;

	private static WIPObject theSingleInstance = null;
	private String defaultSchema;
	private WIPConnection wipConnection;
	private Hashtable stepTypes;

	/**
	 * Only the first call builds the instance, so the schema and connection passed on later calls
	 * are ignored and the step type table is loaded once and never refreshed.
	 */
	static public WIPObject getSingleInstance(String defaultSchema, WIPConnection wipConnection)
	{
		CommonTrace trc = new CommonTrace("WIPObject", "getSingleInstance");

		if (null == theSingleInstance)
		{
			theSingleInstance = new WIPObject(defaultSchema, wipConnection);
		}
		trc.x();
		return theSingleInstance;
	}

	/**
	 * Loads every group type except user-defined programs into stepTypes. On a connection error, a
	 * failed query, a null result set or an SQLException it returns early with whatever rows were
	 * read so far, and lookups for the missing types then return null.
	 */
	private WIPObject(String defaultSchema, WIPConnection wipConnection)
	{
		final CommonTrace trc = new CommonTrace(this, "WIPObject(String, WIPConnection)");
		this.defaultSchema = defaultSchema;
		this.wipConnection = wipConnection;
		this.stepTypes = new Hashtable();

		Context ihc = new Context(null);
		Connection conn = wipConnection.getConnection(ihc);

		// The exception is written to the log and not displayed
		if (null != ihc.getException())
		{
			trc.write(ihc.getException());
			return;
		}

		// Same value as STEP_TYPE_USER_DEFINED_PROGRAM. Those names depend on the view, so they
		// are queried per call in getFullStrStepType instead.
		final String SQL_GTYPE_UD_PROGRAM = "11";

		final StringBuffer buf = new StringBuffer();
		buf.append("Select DISTINCT GROUPTYPE, NAME FROM ").append(defaultSchema).append(".UDPGROUP ");

		buf.append("WHERE GROUPTYPE <> ").append(SQL_GTYPE_UD_PROGRAM);

		String stmtText = buf.toString();
		trc.write("stmtText = " + stmtText);
		ihc.setSQL(stmtText);

		SQLExecute sqle = new SQLExecute(ihc);
		sqle.run();

		// If there's an error in the context, the step type table stays empty.
		if (ihc.hasError())
		{
			wipConnection.freeConnection(conn);
			trc.x("Error in context: query execution");
			return;
		}
		else
		{
			ResultSet result = ihc.getResultSet();

			if (null == result)
			{
				wipConnection.freeConnection(conn);
				trc.x("Null resultset: empty hashtable");
				return;
			}

			try
			{
				while (result.next())
				{
					Integer stepType = new Integer(result.getInt("GROUPTYPE"));
					String name = result.getString("NAME");

					// Keys are decimal strings such as "20", built the same way as in
					// getFullStrStepType. A repeated GROUPTYPE with a different NAME overwrites
					// the earlier entry.
					stepTypes.put(stepType.toString(), name);
				}
				result.close();
				wipConnection.freeConnection(conn);
			}
			catch(SQLException e)
			{
				trc.write("SQLException " + e.getMessage());
				wipConnection.freeConnection(conn);
				trc.x("empty hashtable");
				return;
			}
		}
		trc.x();
		return;
	}

	/**
	 * If step type is user-defined program, look up full name in view;
	 * notification and publish metadata come from the string pool,
	 * else return the step type name loaded from the UDPGROUP table.
	 */
	public String getFullStrStepType(int stepType, String viewName)
	{
		CommonTrace trc = new CommonTrace(this, "getFullStrStepType(int)");
		String fullStrType = null;

		// Every failure in this branch returns null, so callers must handle a null name.
		if (STEP_TYPE_USER_DEFINED_PROGRAM == stepType)
		{
			// Look up real step type name.
			Context ihc = new Context(null);
			Connection conn = wipConnection.getConnection(ihc);

			// The exception is written to the log and not displayed
			if (null != ihc.getException())
			{
				trc.write(ihc.getException());
				return fullStrType;
			}

			final StringBuffer buf = new StringBuffer();
			buf.append("Select NAME from ").append(defaultSchema).append(".UDPGROUP where IWHID in ");
			buf.append("(Select TARGET_IWHID from ").append(defaultSchema).append(".RELATIONSHIP ");
			buf.append("where RELATION_NAME = 'UDP_TO_Grouping' ");
			buf.append("and SOURCE_IWHID in ");
			buf.append("(Select PROGFUNCID from ").append(defaultSchema).append(".BUSINESSVIEW ");
			// quotes in the view name are doubled to keep the literal intact
			buf.append("where NAME = '").append(viewName == null ? null : viewName.replace("'", "''")).append("'))");

			String stmtText = buf.toString();
			trc.write("stmtText = " + stmtText);
			ihc.setSQL(stmtText);

			SQLExecute sqle = new SQLExecute(ihc);
			sqle.run();

			// If there's an error in the context, tell caller by returning null.
			if (ihc.hasError())
			{
				wipConnection.freeConnection(conn);
				trc.x("Error in context: query execution");
				return fullStrType;
			}
			else
			{
				ResultSet result = ihc.getResultSet();

				if (null == result)
				{
					wipConnection.freeConnection(conn);
					trc.x("Null resultset: empty hashtable");
					return fullStrType;
				}


				try
				{
					// If the subquery matches several groups, the last NAME read wins. No rows
					// leaves the result null.
					while (result.next())
					{
						fullStrType = result.getString("NAME");
					}
					result.close();
					wipConnection.freeConnection(conn);
				}
				catch(SQLException e)
				{
					trc.write("SQLException " + e.getMessage());
					wipConnection.freeConnection(conn);
					trc.x("empty hashtable");
					return fullStrType;
				}
			}
		}
		else if (STEP_TYPE_NOTIFICATION == stepType)
		{
			fullStrType = DVWStringPool.get(986);
		}
		else if (STEP_TYPE_PUBLISH_METADATA == stepType)
		{
			fullStrType = DVWStringPool.get(1585);
		}
		else // It wasn't user-defined program
		{
			// A type absent from UDPGROUP, or a table left empty by a load error, yields null.
			Integer stepTypeInt = new Integer(stepType);
			fullStrType = (String)stepTypes.get(stepTypeInt.toString());
		}
		trc.x();
		return fullStrType;
	}
}
