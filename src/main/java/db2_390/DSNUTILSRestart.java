/*
 * Stores a utility's options and statement text under its utility-id so the utility can be
 * restarted, reads them back, deletes them, and polls whether the utility has stopped.
 * saveRestartInfo clears old rows, inserts one UTRESTART row built by buildSaveFileSQL, then
 * splits the statement into UTRESTART2 segments. getRestartInfo and getRestartStmt rebuild
 * DSNUTILSOptions from those rows. Reads and deletes key on the utilId field, which must match the
 * id the options were saved under. Each database method uses its own connection and returns a new
 * Context carrying any exception.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavTrace;

class DSNUTILSRestart {

	private Subsystem subsystem; 	// subsystem to save/retrieve restart information from
	private String restartType;
	/**
	 * Keys every read and delete in this class, including the UTRESTART cleanup at the start of
	 * saveRestartInfo, while the rows saved there take the options' own utility id.
	 */
	private String utilId;		// utility-id of job

	/**
	 * Passing this to removeRestartInfo drops the stmtno condition entirely, so a statement
	 * numbered 0 cannot be removed on its own.
	 */
	static final int ALLSTMTS = 0;			// used for 'removeRestartInfo()' method
	/**
	 * The split uses String.substring, so this limit counts Java chars.
	 */
	static final int UTSTMTSEGLEN = 4000;	// maximum length of segment to save to UTRESTART2

	/**
	 * Leaves restart type and utility id null; until setUtilId is called, escapeLiteral turns the
	 * null id into the text null, so queries match rows whose utilid is that text.
	 */
	public DSNUTILSRestart(Subsystem subsystem) {
		this(subsystem, null, null);
	}

	public DSNUTILSRestart(Subsystem subsystem, String utilId) {
		this(subsystem, null, utilId);
	}

	public DSNUTILSRestart(Subsystem subsystem, String restartType, String utilId) {
		this.subsystem = subsystem;
		this.restartType = restartType;
		this.utilId = utilId;
	}

	/**
	 * Changes which rows later reads and deletes address; it does not move rows already saved.
	 */
	public void setUtilId(String utilId) {
		this.utilId = utilId;
	}

	public String getUtilId() {
		return this.utilId;
	}

	public void setSubsystem(Subsystem subsystem) {
		this.subsystem = subsystem;
	}

	public Subsystem getSubsystem() {
		return this.subsystem;
	}

	public void setRestartType(String restartType) {
		this.restartType = restartType;
	}

	public String getRestartType() {
		return this.restartType;
	}


	/**
	 * Order matters: earlier rows are removed before inserting, and segments are written only
	 * after the UTRESTART insert succeeds. The cleanup through removeRestartInfo runs on its own
	 * Context and connection, separate from the Context returned here.
	 */
	public Context saveRestartInfo(DSNUTILSOptions utilOptions) {
		CommonTrace trace = new NavTrace(this, "saveRestartInfo");
		Vector segmentValues = new Vector();
		Vector insertStmts = new Vector();
		Context context = new Context();

		// get a connection to the system
		Connection conn = subsystem.getConnection(context);
		// Without a connection nothing is deleted or inserted, and the Context holding the failure
		// is returned.
		if (context.getException() != null) {
			trace.write(context.getException());
			return context;
		}

		// remove all existing rows for this utility-id (in case its a restart)
		removeRestartInfo(DSNUTILSRestart.ALLSTMTS);
		// and the UTRESTART2 segments of this statement, keyed as the inserts below key them
		PrepareStmt deleteSegments = new PrepareStmt("delete from dsnacc.utrestart2 where utilid = ? and stmtno = ?");
		// Types follow the placeholder order: the utility id as VARCHAR, then the statement number
		// as SMALLINT.
		deleteSegments.setTypes(new int[] { java.sql.Types.VARCHAR, java.sql.Types.SMALLINT });
		Vector key = new Vector();
		key.addElement(utilOptions.getUtilityId());
		// Boxed as Short to match the SMALLINT column and the type declared above.
		key.addElement(new Short(utilOptions.getStmtno()));
		deleteSegments.setInserts(key);
		Vector deletes = new Vector();
		deletes.addElement(deleteSegments);
		// Runs on this method's Context, unlike the removeRestartInfo call above.
		new PrepareExecute(context, deletes).run();

		// build a fully-qualified insert statement to save the restart information
		String sql = buildSaveFileSQL(utilOptions, subsystem.getZParms(context).getSQLDELI());

		// save the utility options to the UTRESTART table
		context.setSQL(sql);
		// Executes the literal INSERT built by buildSaveFileSQL, whose string delimiter comes from
		// the subsystem's ZParms.
		DDLExecute ddl = new DDLExecute(context);
		ddl.run();
		// If the UTRESTART insert failed, no segments are written; the connection is still freed
		// below.
		if (context.getException() != null)
			trace.write(context.getException());
		else {
			// parse utility statement segments into maximum 4000 bytes and save to UTRESTART2 table

			// build a prepared statement for UTRESTART2 table inserts
			sql = "insert into dsnacc.utrestart2 (utilid, stmtno, seqno, utilstmt) values (?, ?, ?, ?)";
			// This local takes the options' id and hides the utilId field inside this block, so
			// segments are keyed by the options rather than by this object.
			String utilId = utilOptions.getUtilityId();
			String utilStmt = utilOptions.getUtilityStatement();
			trace.write("util stmt=" + utilStmt);
			int types[] = { java.sql.Types.VARCHAR,
					java.sql.Types.SMALLINT,
					java.sql.Types.SMALLINT,
					java.sql.Types.VARCHAR };
			// An empty statement skips the loop, so no segment values are collected.
			int len = utilStmt.length();
			int start = 0;
			int end = 0;
			int seqno = 0;
			String utilSegment = null;

			// parse statement into segments
			while (end < len && context.getException() == null) {
				// The last piece takes whatever remains and every other piece is exactly
				// UTSTMTSEGLEN long. Example: 9000 chars give ends 4000, 8000 and 9000, pieces of
				// 4000, 4000 and 1000, and seqno 1, 2 and 3.
				if ((len - end) <= UTSTMTSEGLEN)
					end = len;
				else
					end = start + UTSTMTSEGLEN;
				utilSegment = utilStmt.substring(start, end);
				// seqno starts at 1; getRestartStmt orders by it to put the text back together.
				++seqno;
				start = end;

				// add column data to a vector to be inserted
				segmentValues.addElement(utilId);
				// Four values per segment, in the order of the placeholders and the types array;
				// the whole flat vector goes to the single prepared statement built below.
				segmentValues.addElement(new Short(utilOptions.getStmtno()));
				segmentValues.addElement(new Short((short) seqno));
				segmentValues.addElement(utilSegment);
			}

			// build vector to contain prepared statements
			PrepareStmt prepStmt = new PrepareStmt(sql);
			prepStmt.setTypes(types);
			prepStmt.setInserts(segmentValues);
			insertStmts.addElement(prepStmt);

			// save the utility statement to the UTRESTART2 table
			PrepareExecute prepareExecute = new PrepareExecute(context, insertStmts);
			prepareExecute.run();
			if (context.getException() != null)
				trace.write(context.getException());
		}

		// free the connection
		subsystem.freeConnection(conn);

		trace.x();
		// Database errors are reported through this Context rather than thrown, so callers check
		// getException.
		return context;
	}


	/**
	 * Builds a complete INSERT with values inlined as literals: strings are wrapped in sqlDeli and
	 * escaped, while stmtno and the space counts are appended unquoted. The 39 values must stay in
	 * the same order as the 39 columns listed above. A null string value is written as the text
	 * null between delimiters, because escapeLiteral uses String.valueOf.
	 */
	protected String buildSaveFileSQL(DSNUTILSOptions utilOptions, String sqlDeli) {
		StringBuffer stringBuffer = new StringBuffer();
		String sql = "insert into dsnacc.utrestart ";
		sql += "(utilid, stmtno, utilname, recdsn, recdevt, recspace, ";
		sql += "discdsn, discdevt, discspace, ";
		sql += "pnchdsn, pnchdevt, pnchspace, ";
		sql += "copydsn1, copydevt1, copyspace1, ";
		sql += "copydsn2, copydevt2, copyspace2, ";
		sql += "rcpydsn1, rcpydevt1, rcpyspace1, ";
		sql += "rcpydsn2, rcpydevt2, rcpyspace2, ";
		sql += "workdsn1, workdevt1, workspace1, ";
		sql += "workdsn2, workdevt2, workspace2, ";
		sql += "mapdsn, mapdevt, mapspace, ";
		sql += "errdsn, errdevt, errspace, ";
		sql += "filtrdsn, filtrdevt, filtrspace ";
		sql += ") ";
		sql += "values (";

		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getUtilityId(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getStmtno()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getUtilityName(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getRecdsn(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getRecdevt(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getRecspace()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getDiscdsn(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getDiscdevt(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getDiscspace()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getPnchdsn(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getPnchdevt(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getPnchspace()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getCopydsn1(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getCopydevt1(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getCopyspace1()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getCopydsn2(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getCopydevt2(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getCopyspace2()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getRcpydsn1(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getRcpydevt1(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getRcpyspace1()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getRcpydsn2(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getRcpydevt2(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getRcpyspace2()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getWorkdsn1(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getWorkdevt1(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getWorkspace1()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getWorkdsn2(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getWorkdevt2(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getWorkspace2()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getMapdsn(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getMapdevt(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getMapspace()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getErrdsn(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getErrdevt(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(utilOptions.getErrspace()).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getFilterdsn(), sqlDeli)).append(sqlDeli).append(", ");
		stringBuffer.append(sqlDeli).append(escapeLiteral(utilOptions.getFilterdevt(), sqlDeli)).append(sqlDeli).append(", ");
		// The last value closes the VALUES list instead of adding a comma.
		stringBuffer.append(utilOptions.getFilterspace()).append(")");

		sql += stringBuffer.toString();
		return sql;
	}


	// double every string delimiter inside a value placed in an SQL string literal
	private String escapeLiteral(String value, String sqlDeli) {
		// String.valueOf turns a null value into the text null.
		String text = String.valueOf(value);
		if (sqlDeli == null || sqlDeli.length() == 0)
			return text;
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int at;
		// Each match copies the text up to and including the delimiter, then adds one more copy;
		// multi-char delimiters work because the step is sqlDeli.length(). Example with delimiter
		// ' and value A'B: the match at 1 appends A' and then ', from becomes 2, and the tail
		// gives A''B.
		while ((at = text.indexOf(sqlDeli, from)) != -1) {
			sb.append(text.substring(from, at + sqlDeli.length())).append(sqlDeli);
			from = at + sqlDeli.length();
		}
		// Appends what follows the last delimiter, or the whole text if none was found.
		sb.append(text.substring(from));
		return sb.toString();
	}


	/**
	 * Appends one DSNUTILSOptions per saved statement to the caller's vector in stmtno order; rows
	 * added before a failure stay in the vector.
	 */
	public Context getRestartInfo(Vector utilOptionsVector) {
		CommonTrace trace = new NavTrace(this, "getRestartInfo");
		Context context = new Context();

		// get a connection to the system
		Connection conn = subsystem.getConnection(context);
		if (context.getException() == null) {
			// generate statement to retrieve restart information
			StringBuffer stringBuffer = new StringBuffer();
			// Reads the same ZParms delimiter that buildSaveFileSQL used, so the escaped id
			// matches the stored one.
			String SQLDELI = subsystem.getZParms(context).getSQLDELI();
			String sql = "select stmtno, utilname, recdsn, recdevt, recspace, discdsn, discdevt, discspace, ";
			sql += "pnchdsn, pnchdevt, pnchspace, copydsn1, copydevt1, copyspace1, ";
			sql += "copydsn2, copydevt2, copyspace2, rcpydsn1, rcpydevt1, rcpyspace1, ";
			sql += "rcpydsn2, rcpydevt2, rcpyspace2, workdsn1, workdevt1, workspace1, ";
			sql += "workdsn2, workdevt2, workspace2, mapdsn, mapdevt, mapspace, ";
			sql += "errdsn, errdevt, errspace, filtrdsn, filtrdevt, filtrspace ";
			sql += "from dsnacc.utrestart ";

			// Matches on the utilId field, not on any value inside the options.
			stringBuffer.append("where utilid = ").append(SQLDELI).append(escapeLiteral(this.utilId, SQLDELI)).append(SQLDELI).append(" ");
			stringBuffer.append("order by stmtno");
			sql += stringBuffer.toString();

			// retrieve the utility options from the UTRESTART table
			context.setSQL(sql);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() == null) {
				ResultSet resultSet = context.getResultSet();

				// process retrieved utility information
				try {
					while (resultSet.next()) {
						DSNUTILSOptions utilOptions = new DSNUTILSOptions();
						// The select list omits utilid, so the id comes from this object and
						// result column 1 is stmtno.
						utilOptions.setUtilityId(this.utilId);
						utilOptions.setStmtno(resultSet.getShort(1));
						utilOptions.setUtilityName(resultSet.getString(2));
						// Only data set names pass through decrementGDS; device types and space
						// counts are copied as stored.
						utilOptions.setRecdsn(decrementGDS(resultSet.getString(3)));
						utilOptions.setRecdevt(resultSet.getString(4));
						utilOptions.setRecspace(resultSet.getShort(5));
						utilOptions.setDiscdsn(decrementGDS(resultSet.getString(6)));
						utilOptions.setDiscdevt(resultSet.getString(7));
						utilOptions.setDiscspace(resultSet.getShort(8));
						utilOptions.setPnchdsn(decrementGDS(resultSet.getString(9)));
						utilOptions.setPnchdevt(resultSet.getString(10));
						utilOptions.setPnchspace(resultSet.getShort(11));
						utilOptions.setCopydsn1(decrementGDS(resultSet.getString(12)));
						utilOptions.setCopydevt1(resultSet.getString(13));
						utilOptions.setCopyspace1(resultSet.getShort(14));
						utilOptions.setCopydsn2(decrementGDS(resultSet.getString(15)));
						utilOptions.setCopydevt2(resultSet.getString(16));
						utilOptions.setCopyspace2(resultSet.getShort(17));
						utilOptions.setRcpydsn1(decrementGDS(resultSet.getString(18)));
						utilOptions.setRcpydevt1(resultSet.getString(19));
						utilOptions.setRcpyspace1(resultSet.getShort(20));
						utilOptions.setRcpydsn2(decrementGDS(resultSet.getString(21)));
						utilOptions.setRcpydevt2(resultSet.getString(22));
						utilOptions.setRcpyspace2(resultSet.getShort(23));
						utilOptions.setWorkdsn1(decrementGDS(resultSet.getString(24)));
						utilOptions.setWorkdevt1(resultSet.getString(25));
						utilOptions.setWorkspace1(resultSet.getShort(26));
						utilOptions.setWorkdsn2(decrementGDS(resultSet.getString(27)));
						utilOptions.setWorkdevt2(resultSet.getString(28));
						utilOptions.setWorkspace2(resultSet.getShort(29));
						utilOptions.setMapdsn(decrementGDS(resultSet.getString(30)));
						utilOptions.setMapdevt(resultSet.getString(31));
						utilOptions.setMapspace(resultSet.getShort(32));
						utilOptions.setErrdsn(decrementGDS(resultSet.getString(33)));
						utilOptions.setErrdevt(resultSet.getString(34));
						utilOptions.setErrspace(resultSet.getShort(35));
						utilOptions.setFilterdsn(decrementGDS(resultSet.getString(36)));
						utilOptions.setFilterdevt(resultSet.getString(37));
						utilOptions.setFilterspace(resultSet.getShort(38));

						utilOptionsVector.addElement(utilOptions);
					}

					// close the result set and statement
					resultSet.close();
					context.getStatement().close();
				} catch (Exception e) {
					// Any failure while reading rows or closing is stored in the Context and
					// traced instead of being thrown.
					context.setException(e);
					trace.write(context.getException());
				}
			}

			// free the connection
			subsystem.freeConnection(conn);
		}

		if (context.getException() != null)
			trace.write(context.getException());

		trace.x();
		return context;
	}


	/*
	 * check if dataset name contains GDG "+1" syntax. If so, decrement to "+0"
	 * before assigning to input parms
	 */
	protected String decrementGDS(String dsname) {
		String dataset = "";
		String gdgSuffix = "(+1)";

		// dsname must not be null. Only the first (+1) is replaced and anything after it is
		// dropped, so A.B(+1) becomes A.B(+0), while a name with (+2) is returned unchanged.
		int plusOffset = dsname.indexOf(gdgSuffix);
		if (plusOffset != -1) {
			// GDG dataset found, convert "+1" to "+0" for retrieval
			dataset = dsname.substring(0, plusOffset) + "(+0)";
			return dataset;
		}

		// non-GDG dataset
		return dsname;
	}


	/**
	 * Rebuilds the utility statement by joining UTRESTART2 segments for the utilId field and the
	 * options' stmtno in seqno order, undoing the split in saveRestartInfo; the result is set on
	 * the given options, not returned.
	 */
	public Context getRestartStmt(DSNUTILSOptions utilOptions) {
		CommonTrace trace = new NavTrace(this, "getRestartStmt");

		Context context = new Context();

		// get a connection to the system
		Connection conn = subsystem.getConnection(context);
		if (context.getException() == null) {
			StringBuffer sb = new StringBuffer();
			String SQLDELI = subsystem.getZParms(context).getSQLDELI();
			sb.append("select utilstmt, seqno from dsnacc.utrestart2 where utilid = ").
					append(SQLDELI).append(escapeLiteral(this.utilId, SQLDELI)).append(SQLDELI);
			// The statement number is inlined as a bare number, with no delimiters.
			sb.append(" and stmtno = ").append(utilOptions.getStmtno());
			sb.append(" order by seqno");
			String sql = sb.toString();

			// retrieve the utility statement segments from the UTRESTART2 table
			context.setSQL(sql);
			SQLExecute sqlExecute = new SQLExecute(context);
			sqlExecute.run();
			if (context.getException() == null) {
				ResultSet resultSet = context.getResultSet();

				// process retrieved utility information
				try {
					// With no matching rows the statement is set to an empty string.
					String utilityStmt = "";
					while (resultSet.next()) {
						utilityStmt += resultSet.getString(1);
					}
					utilOptions.setUtilityStatement(utilityStmt);

					// close the result set and statement
					resultSet.close();
					context.getStatement().close();
				} catch (Exception e) {
					context.setException(e);
					trace.write(context.getException());
				}
			}

			// free the connection
			subsystem.freeConnection(conn);
		}

		if (context.getException() != null)
			trace.write(context.getException());

		trace.x();
		return context;
	}


	/**
	 * Deletes only UTRESTART rows; UTRESTART2 segments are left in place.
	 */
	public Context removeRestartInfo(int statementNumber) {
		CommonTrace trace = new NavTrace(this, "removeRestartInfo");

		Context context = new Context();

		// get a connection to the system
		Connection conn = subsystem.getConnection(context);
		if (context.getException() == null) {
			// generate statement to remove restart information
			String SQLDELI = subsystem.getZParms(context).getSQLDELI();
			String sql = "delete from dsnacc.utrestart where utilid = " + SQLDELI + escapeLiteral(this.utilId, SQLDELI) + SQLDELI;
			// Any value other than ALLSTMTS narrows the delete to that single statement number.
			if (statementNumber != DSNUTILSRestart.ALLSTMTS) {
				sql += " and stmtno = " + statementNumber;
			}

			// remove the utility options from the UTRESTART table
			context.setSQL(sql);
			// The DELETE runs through DDLExecute, and its outcome is reported only through the
			// returned Context.
			DDLExecute dmlExecute = new DDLExecute(context);
			dmlExecute.run();

			// free the connection
			subsystem.freeConnection(conn);
		}

		if (context.getException() != null)
			trace.write(context.getException());

		trace.x();
		return context;
	}

	// check status of top-level utility and all subutilities
	// returns true if any utility is stopped, else false
	public boolean isUtilityStopped() {
		boolean stopped = false;
		boolean finished = false;
		Context context = new Context();
		DisplayUtilityParse displayUtilityParse = new DisplayUtilityParse(subsystem);

		// determine if top-level utility is stopped and all subutilities
		int counter = 40;
		// Polls at most 40 times with no pause between passes. A pass ends the loop when any
		// child's status equals STOPPED or when no utilities are listed; after 40 passes without
		// either, the method returns false.
		while (!finished && counter > 0) {
			// A fresh vector each pass, so statuses from earlier passes are not carried over.
			Vector statusVector = new Vector();
			displayUtilityParse.getChildren(context, statusVector, utilId);
			for (int i = 0; i < statusVector.size(); i++) {
				// The status must equal STOPPED exactly, case included.
				if ((((DisplayUtilityParse) statusVector.elementAt(i)).getStatus()).equals("STOPPED")) {
					stopped = true;
					finished = true;
				}
			}
			counter--;
			// no utilities identified, so terminate
			if (statusVector == null || statusVector.isEmpty())
				finished = true;
		}

		return stopped;
	}
}
