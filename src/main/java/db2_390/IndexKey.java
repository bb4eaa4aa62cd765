/*
 * Reads the key columns of indexes from the DB2 catalog tables SYSIBM.SYSKEYS and
 * SYSIBM.SYSCOLUMNS and wraps each row in an IndexKey. The filtered getChildren and findChildren
 * borrow a connection from the subsystem, build SQL with buildListSQL and store it on a fresh
 * Context. They then call getChildren(Context, Vector), which runs that SQL and appends one new
 * IndexKey per row to the caller's vector. Failures are never thrown: they are stored on the
 * Context and traced, so callers must check getException on the returned Context. buildListSQL can
 * also produce a COUNT(*) query, which getChildCount runs to fill counts[0].
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavTrace;

public class IndexKey {

	private Subsystem subsystem;
	private Database database;
	private Index index;
	private String ixName;
	private String ixCreator;
	private String colName;
	private int colSeq;
	private String ordering;
	private String type;
	private int len;


	/**
	 * Each key shares the parent index's database and subsystem; ixName starts as the index name,
	 * but getChildren overwrites it with the value read from the row.
	 */
	IndexKey(Index index) {
		this.index = index;

		ixName = this.index.getName();
		database = this.index.getDatabase();
		subsystem = this.index.getSubsystem();
	}

	/**
	 * <p>getChildren
	 *
	 * @param  Context context
	 * @param  Vector  vector
	 * @return Context context
	 */
	public Context getChildren(Context context, Vector vector) {

		CommonTrace t = new NavTrace(this, "getChildren()");

		// Runs whatever SQL is already set on the context, so setSQL must be called and a
		// connection held beforehand; on failure it returns before any result set is touched.
		new SQLExecute(context).run();
		if (context.getException() != null) {
			t.write(context.getException());
			return context;
		}

		IndexKey key;

		// The subsystem's escape setting is passed to DB2id.DB2String so that names read from the
		// catalog are rendered consistently.
		ZParms zParms = subsystem.getZParms(context);
		if (context.getException() != null) {
			t.write(context.getException());
			return context;
		}
		String    sqlEscape = zParms.getSQLEscape();

		ResultSet resultSet = context.getResultSet();
		try {
			// Columns 1 to 7 are read by position and must stay in the order of the select list in
			// buildListSQL: IXNAME, IXCREATOR, COLNAME, COLSEQ, ORDERING, COLTYPE, LENGTH.
			while (resultSet.next()) {
				key = new IndexKey(index);

				key.ixName = DB2id.DB2String(resultSet.getString(1).trim(), sqlEscape);
				key.ixCreator = DB2id.DB2String(resultSet.getString(2).trim(), sqlEscape);
				key.colName = DB2id.DB2String(resultSet.getString(3).trim(), sqlEscape);
				key.colSeq = resultSet.getInt(4);
				key.ordering = resultSet.getString(5);
				key.type = resultSet.getString(6);
				key.len = resultSet.getInt(7);
				vector.addElement(key);
			}

			context.getStatement().close();
		}
		catch (Exception e) {
			// Any exception while reading is stored on the context rather than thrown; keys added
			// before the failure remain in the vector.
			context.setException(e);
			t.write(context.getException());
		}
		return context;
	}

	public Context getChildren(Vector vector, NavFilterCriteria filterCriteria) {
		return getChildren(vector, filterCriteria, null);
	}

	/**
	 * <p>getChildren
	 *
	 * @param  Vector vector
	 * @return Context context
	 */
	public Context getChildren(Vector vector, NavFilterCriteria filterCriteria, Retryable parent) {

		CommonTrace t = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
		// Each call builds its own Context from the given Retryable, so SQL, result set and errors
		// never carry over between calls.
		Context     context = new Context(parent);

		Connection  conn = subsystem.getConnection(context);
		if (context.getException() != null) {
			t.write(context.getException());
			return context;
		}

		// build sql
		String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(), index, filterCriteria);

		// The SQL uses this key's index as parent, so it lists only that index's keys, further
		// narrowed by the filter if one is given.
		context.setSQL(sql);

		//Build the LIst of Index KEYS
		getChildren(context, vector);

		// The connection is freed whether or not the context recorded an error during execution.
		subsystem.freeConnection(conn);
		return context;
	}

	/**
	 * <p>findChildren
	 *
	 * @param  Vector vector
	 * @return Context context
	 */
	public Context findChildren(Vector vector, NavFilterCriteria filterCriteria, Retryable parent) {

		CommonTrace t = new NavTrace(this, "findChildren(NavFilterCriteria, Retryable)");
		Context     context = new Context(parent);

		Connection  conn = subsystem.getConnection(context);
		if (context.getException() != null) {
			t.write(context.getException());
			return context;
		}

		// build sql
		// need to use null instead of index parent

		String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filterCriteria);

		// A null parent makes buildListSQL join through SYSIBM.SYSINDEXES across all indexes, so
		// matches are limited only by the filter.
		context.setSQL(sql);

		//Build the LIst of Index KEYS
		getChildren(context, vector);

		subsystem.freeConnection(conn);
		return context;
	}

	/**
	 * <p>buildListSQL
	 *
	 * @param  String                        sqlDELI
	 * @param  Object                        parent
	 * @param  NavFilterCriteria  filterCriteria
	 * @return String
	 */
	// UR
	public String buildListSQL(String sqlDELI, Object parent, NavFilterCriteria filterCriteria) {
		// Defaults to the list query; the count query needs the four-argument form with countOnly
		// true.
		return buildListSQL(false, sqlDELI, parent, filterCriteria);
	}

	// UR
	public String buildListSQL(boolean countOnly, String sqlDELI, Object parent, NavFilterCriteria filterCriteria) {

		// list select element
		String buildListSQL = "A.IXNAME, A.IXCREATOR, A.COLNAME, A.COLSEQ, A.ORDERING, B.COLTYPE, B.LENGTH ";
		// With no criteria, filterSQL stays null and the queries get no extra condition.
		String listFrom = null;
		String listWhere = null;
		String countFrom = null;
		String countWhere = null;

		String filterSQL = null;
		if (filterCriteria != null) {
			filterSQL = filterCriteria.getSQLPart();
		}
		String listSQL = null;
		String countSQL = null;

		// With no parent the count query has no WHERE clause of its own; the list query only joins
		// each key column to its table column, and the filter, if any, restricts the rows.
		if (parent == null) {
			countFrom = "SYSIBM.SYSKEYS A";
			listFrom = "SYSIBM.SYSKEYS A, SYSIBM.SYSCOLUMNS B, SYSIBM.SYSINDEXES C";
			countWhere = null;
			listWhere = "A.IXNAME=C.NAME AND A.IXCREATOR=C.CREATOR AND B.TBNAME=C.TBNAME AND B.TBCREATOR=C.TBCREATOR AND A.COLNAME=B.NAME AND A.COLNO=B.COLNO";
		}
		else if (parent instanceof Index) {
			// With an Index parent, the count and list queries share the same FROM and WHERE, and
			// the table name and creator come from the index rather than from a SYSINDEXES join.
			countFrom = "SYSIBM.SYSKEYS A, SYSIBM.SYSCOLUMNS B";
			listFrom = countFrom;

			String TBName = ((Index) parent).getTBName();
			String TBCreator = ((Index) parent).getTBCreator();

			// Each identifier goes through DB2id.undelimited and is wrapped in sqlDELI; with a
			// double quote as delimiter this gives A.IXNAME="<name>" AND A.IXCREATOR="<creator>"
			// and the same form for the table name and creator.
			String where = new StringBuffer("A.IXNAME=").append(sqlDELI).append(DB2id.undelimited(((Index) parent).getName(), sqlDELI)).append(sqlDELI).append(" AND ").append("A.IXCREATOR=").append(sqlDELI).append(DB2id.undelimited(((Index) parent).getCreator(), sqlDELI)).append(sqlDELI).append(" AND A.COLNAME=B.NAME AND A.COLNO=B.COLNO AND ").append("B.TBCREATOR=").append(sqlDELI).append(DB2id.undelimited(TBCreator, sqlDELI)).append(sqlDELI).append(" AND ").append("B.TBNAME=").append(sqlDELI).append(DB2id.undelimited(TBName, sqlDELI)).append(sqlDELI).toString();
			countWhere = where;
			listWhere = countWhere;
		}

		// listSQL is still null here, so one of four forms is chosen by which of listWhere and
		// filterSQL are present. Every form ends with FOR FETCH ONLY WITH UR, a read-only query at
		// uncommitted-read isolation.
		if (listSQL == null) {
			if (listWhere == null  &&  filterSQL == null) {
				listSQL = new StringBuffer("SELECT ").append(buildListSQL).append(" FROM ").append(listFrom).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if (listWhere == null  &&  filterSQL != null) {
				listSQL = new StringBuffer("SELECT ").append(buildListSQL).append(" FROM ").append(listFrom).append(" WHERE ").append(filterSQL).append(" FOR FETCH ONLY WITH UR").toString();
			}
			else if (listWhere != null  &&  filterSQL == null) {
				// Only the where-without-filter case sorts by COLSEQ, giving the keys in their
				// order within the index.
				listSQL = new StringBuffer("SELECT ").append(buildListSQL).append(" FROM ").append(listFrom).append(" WHERE ").append(listWhere).append(" ORDER BY A.COLSEQ FOR FETCH ONLY WITH UR").toString();
			}
			else if (listWhere != null  &&  filterSQL != null) {
				// The filter is ANDed after the join and parent conditions; this form has no ORDER
				// BY, so key order is not guaranteed.
				listSQL = new StringBuffer("SELECT ").append(buildListSQL).append(" FROM ").append(listFrom).append(" WHERE ").append(listWhere).append(" AND ").append(filterSQL).append(" FOR FETCH ONLY WITH UR").toString();
			}
		}

		// For a null parent the count reads SYSKEYS alone under alias A, so a filter applied to it
		// can refer only to A's columns.
		if (countSQL == null) {
			if (countWhere == null  &&  filterSQL == null) {
				countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).toString();
			}
			else if (countWhere == null  &&  filterSQL != null) {
				countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(filterSQL).toString();
			}
			else if (countWhere != null  &&  filterSQL == null) {
				countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).toString();
			}
			else if (countWhere != null  &&  filterSQL != null) {
				countSQL = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).append(" AND ").append(filterSQL).toString();
			}
		}

		return countOnly ? countSQL : listSQL;
	}


	public String getName() {
		return ixName;
	}

	public String getType() {
		return type;
	}

	public int getLength() {
		return len;
	}

	public String getColName() {
		return colName;
	}

	public String getOrdering() {
		return ordering;
	}

	public Database getDatabase() {
		return database;
	}

	public Subsystem getSubsystem() {
		return subsystem;
	}

	/**
	 * Expects the context to hold a count query. counts must have at least one element; counts[0]
	 * receives the first column of the last row and is left unchanged when there are no rows.
	 */
	public Context getChildCount(Context context, int[] counts) {

		CommonTrace t = new NavTrace(this, "getChildCount");

		new SQLExecute(context).run();
		if (context.getException() != null) {
			t.write(context.getException());
			return context;
		}

		ResultSet resultSet = context.getResultSet();
		try {
			while (resultSet.next())
				counts[0] = resultSet.getInt(1);

			context.getStatement().close();
		}
		catch (Exception e) {
			context.setException(e);
			t.write(context.getException());
			return context;
		}

		t.write(new StringBuffer("COUNT of children = ").append(counts[0]).toString());
		return context;
	}
}
