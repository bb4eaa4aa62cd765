/*
 * Base class for back-end objects that own a DPConnection and read columns out of JDBC result
 * sets. Its readers never throw. A failed read is stored in lastException and a fallback value is
 * returned; getString, getShort and getInt also store the error text in messages. Callers must
 * check those fields to tell a failure from real data.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

class DPBackEnd {

	protected DPConnection iConnection;
	/**
	 * Returned by getShort and getInt for a SQL NULL or a failed read, so a stored value of -127
	 * looks the same as NULL.
	 */
	protected static final short SQL_NULL = -127;

	protected Exception lastException;
	/**
	 * Replaced by a new one-element Vector on each failure, so it holds only the latest error
	 * message.
	 */
	protected Vector messages;

	//--------------------------------------------------------------------
	// method: finalize()
	// ------------------
	// desc  : perform garbage collection

	public void finalize() {
		this.iConnection = null;
		this.lastException = null;
		this.messages      = null;

		try {
			super.finalize();
			return;
		} catch (Throwable e) { 
			return;
		}       
	}

	public DPBackEnd() {
	}

	public DPBackEnd(DPConnection conn) {
		iConnection = conn;
	}

	public DPConnection getConnection() {
		return(iConnection);
	}

	public void setConnection(DPConnection conn) {
		iConnection = conn;
	}

	protected String getString(ResultSet rs, int col) {
		CommonTrace traceHandle = new NavTrace(this, "getString()");

		String returnValue = null;
		try {
			returnValue = rs.getString(col);
		} catch (SQLException e) {

			lastException = e;
			messages      = new Vector(1);
			messages.addElement(e.getMessage());

			traceHandle.write("SQLException "+e.getMessage());
		}

		// NULL stays null here, while non-null values lose leading and trailing blanks, e.g. "  AB
		// " becomes "AB".
		if (returnValue != null) {
			traceHandle.x(returnValue.trim());
			return(returnValue.trim());
		} else{
			traceHandle.x(returnValue);
			return(returnValue);
		}
	}

	protected short getShort(ResultSet rs, int col) {
		CommonTrace traceHandle     = new NavTrace(this, "getShort()");
		short       returnValue     = SQL_NULL;

		try {
			returnValue = rs.getShort(col); 
			// getShort gives 0 for SQL NULL, so wasNull is what tells NULL apart from a real zero.
			if (rs.wasNull()) {
				returnValue = SQL_NULL;
			}
		} catch (SQLException e) {

			lastException = e;
			messages      = new Vector(1);
			messages.addElement(e.getMessage());

			traceHandle.write("SQLException "+e.getMessage());
		}
		traceHandle.x(returnValue);

		return(returnValue);
	}

	protected int getInt(ResultSet rs, int col) {
		CommonTrace traceHandle     = new NavTrace(this, "getInt()");
		int         returnValue     = SQL_NULL;

		try {
			returnValue = rs.getInt(col); 
			if (rs.wasNull()) {
				returnValue = SQL_NULL;
			}

		} catch (SQLException e) {

			lastException = e;
			messages      = new Vector(1);
			messages.addElement(e.getMessage());

			traceHandle.write("SQLException "+e.getMessage());
		}

		traceHandle.x(returnValue);

		return(returnValue);
	}

	/*-------------------------------------------------------------------
	 * methods for handling result sets
	 * ----------------------------------------------------------------
	 */

	protected String getRSString(ResultSet rs, String colName) {
		String returnString = "";

		try {
			returnString = rs.getString(colName);
		} catch (SQLException e) {
			lastException = e;
			returnString = "";
		}

		// NULL and a failed read both come back as an empty string; unlike getString, messages is
		// not updated and nothing is trimmed.
		if (returnString == null) return "";
		else return returnString;
	}

	protected String getRSString(ResultSet rs, int colNumber) {
		String returnString = "";

		try {
			returnString = rs.getString(colNumber);
		} catch (SQLException e) {
			lastException = e;
			returnString = "";
		}

		if (returnString == null) return "";
		else return returnString;
	}

	protected String getRSStringChar(ResultSet rs, String colName) {
		String returnString = "";

		try {
			returnString = rs.getString(colName);
		} catch (SQLException e) {
			lastException = e;
			returnString = "";
		}

		if (returnString == null) 
			return "";
		else {
			// Strips trailing blanks only, as padding of fixed-length CHAR columns would leave, so
			// "AB  " becomes "AB" while " AB" keeps its leading blank.
			while (returnString.endsWith(" ") == true)
				returnString = returnString.substring(0, returnString.length() - 1);
			return returnString;
		}
	}

	protected String getRSStringChar(ResultSet rs, int colNumber) {
		String returnString = "";

		try {
			returnString = rs.getString(colNumber);
		} catch (SQLException e) {
			lastException = e;
			returnString = "";
		}

		if (returnString == null)
			return "";
		else {
			while (returnString.endsWith(" ") == true)
				returnString = returnString.substring(0, returnString.length() - 1);
			return returnString;
		}
	}
}
