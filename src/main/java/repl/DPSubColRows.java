/*
 * Reads rows of ASN.IBMSNAP_SUBS_COLS into DPSubColRow objects and builds DELETE text for one
 * subscription member's column rows. retrieve uses the DPConnection held in iConnection from
 * DPBackEnd and releases it with freeConnect when it finishes. Each row read gets the same
 * connection. removeMember only returns SQL text and runs nothing.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import navigator.NavTrace;

class DPSubColRows extends DPBackEnd
{

	private Vector iRows;

	public void finalize()
	{
		iRows = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{

		}
	}


	public DPSubColRows()
	{
		iRows = new Vector(10);
	}

	public DPSubColRows(int size)
	{
		iRows = new Vector(size);
	}

	public DPSubColRows(DPConnection con, int size)
	{
		iConnection = con;
		iRows = new Vector(size);
	}

	public Vector getRows()
	{
		return iRows;
	}

	/**
	 * The condition is appended verbatim after the table name, so it must be empty or begin with a
	 * clause such as WHERE. Rows are appended to iRows and never cleared, so repeated calls add to
	 * earlier results.
	 */
	public void retrieve(String condition)
	{
		CommonTrace t = new NavTrace(this, "retrieve()");
		String selectSQL = "SELECT " + DPSubColRow.getColumnsName()
				+ " FROM ASN.IBMSNAP_SUBS_COLS "
				+ condition;
		Statement stmt = null;
		ResultSet res = null;
		Connection con = iConnection.getConnect();
		if (con == null) {
			t.x("Null connection");
			// This early return happens before any statement exists, so freeConnect is not called.
			return;
		}

		try
		{

			stmt = con.createStatement();
			res = stmt.executeQuery(selectSQL);
			// This path frees the connection itself and returns, so the freeConnect at the end of
			// the method is skipped.
			if (res == null)
			{
				stmt.close();
				iConnection.freeConnect();
				t.x("Null Resultset");
				return;
			}

			while (res.next())
			{
				DPSubColRow row =  new DPSubColRow();
				row.setConnection(iConnection);
				row.readResultSet(res);
				iRows.addElement(row);
			}
			res.close();
			stmt.close();
		}
		catch (SQLException e)
		{
			// On failure, rows read before the error stay in iRows. The error is kept in
			// lastException and as the single entry in messages.
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			t.write("SQLException " + e.getMessage());
		}
		// Reached after success and after an SQLException, so the connection is released on both
		// paths.
		iConnection.freeConnect();
		t.x();
	}

	public String removeMember(DPSubMembrRow row)
	{
			String delete = "DELETE FROM ASN.IBMSNAP_SUBS_COLS \n"	+ "WHERE TARGET_OWNER = ";
		// Cutting the last two characters drops "= ", giving "WHERE TARGET_OWNER IS NULL". An
		// owner ABC gives "WHERE TARGET_OWNER = 'ABC'" instead.
		if (row.isTargetOwnerNull())
			delete = delete.substring(0, delete.length() - 2) + "IS NULL\n";
		else
		{
			DSDataString dStr = new DSDataString(row.getTargetOwner());
			delete += '\'' + dStr.getStringAsNonDelimited() + "'\n";
		}
		delete += "AND TARGET_TABLE = ";
		if (row.isTargetTableNull())
			delete = delete.substring(0, delete.length() - 2) + "IS NULL\n";
		else
		{
			DSDataString dStr = new DSDataString(row.getTargetTable());
			delete += '\'' + dStr.getStringAsNonDelimited() + "'\n";
		}
		return delete;
	}
}
