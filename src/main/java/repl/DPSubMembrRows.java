/*
 * Loads member rows of ASN.IBMSNAP_SUBS_MEMBR into a Vector of DPSubMembrRow objects. retrieve
 * runs one SELECT over DPSubMembrRow's column list through the connection given to the
 * constructor. It hands each result row to a new DPSubMembrRow to parse and appends it, and
 * getRows exposes that same Vector.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import navigator.NavTrace;

/**
 A class containing the rows in IBMSNAP_SUBS_MEMBR.	
 */
class DPSubMembrRows extends DPBackEnd	{

	private	Vector		iRows;
	
    public void finalize() {
        iRows = null;
    	
    	try {
    		super.finalize();
    	}	
    	catch(Throwable t) {
    		return;
    	}
    }
	


	/**
	 Constructor
	 */
	
	public DPSubMembrRows() {
		iRows		= new Vector(10);
	}

	/**
	 Constructor
	 */
		
	public DPSubMembrRows(int aLength) {
		iRows		= new Vector(aLength);
	}


	
	/**
	 Constructor
	 @param aConnection db connection	 
	 */
		
	public DPSubMembrRows(DPConnection aConnection, int aLength) {
		iConnection	= aConnection;
		iRows		= new Vector(aLength);
	}

	
	/**
	 Get the rows	 
	 */
	public	Vector	getRows()	{
		return iRows;
	}
	
	/**
	 Populate the object from the database 
	 */	
	public void		retrieve(String aWhereClause) {
		CommonTrace		trace = new NavTrace(this, "retrieve()");
		// aWhereClause is appended verbatim after the table name, so it must be empty or start
		// with a keyword such as WHERE.
		String			lSQL = "SELECT " + DPSubMembrRow.getColumnsName() + " FROM ASN.IBMSNAP_SUBS_MEMBR " + aWhereClause;
		Connection		lJdbcConn;
		
		lJdbcConn	= iConnection.getConnect();
		if (lJdbcConn == null)	{
			trace.x("Null connection");
			return;
		}
		
		try	{

			Statement	s		= lJdbcConn.createStatement();
			ResultSet	rs		= s.executeQuery(lSQL);
			
			if(rs == null)	{
				s.close();
				iConnection.freeConnect();
				trace.x("Null Resultset");
				return;
			}
			
			// Rows are appended to iRows without clearing it first, so repeated calls accumulate.
			// Each row shares this object's connection.
			while(rs.next())	{
				DPSubMembrRow	lRow = new DPSubMembrRow();
				lRow.setConnection(iConnection);
				lRow.readResultSet(rs);
				iRows.addElement(lRow);
			}
			rs.close();		
			s.close();
		} catch (SQLException e)	{
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			trace.write("SQLException " + e.getMessage());
		}			
		// freeConnect runs after both success and SQLException, while the null-connection exit
		// above returns before ever calling it.
		iConnection.freeConnect();	
		trace.x();
	}

}
