/*
 * Collects DPSubSetRow objects for rows of ASN.IBMSNAP_SUBS_SET in the iRows vector. retrieve runs
 * a SELECT over the shared column list through iConnection and appends one row object per result
 * row. removeSet turns the first collected row into DELETE statement text. retrieve needs
 * iConnection to be set, as the two-argument constructor does, before it is called.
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

class DPSubSetRows extends DPBackEnd
{
	private Vector iRows = null;
	
	public void finalize()
	{
		// Clean up
		iRows = null;
		try
		{
			super.finalize();
		}
		catch (Throwable thr)
		{
			// ... but swallow anything thrown by super.finalize()
		}
	}
	
	public DPSubSetRows( )
	{
		iRows = new Vector(10);
	}
	
	public DPSubSetRows( int pInitialCapacity )
	{
		iRows = new Vector(pInitialCapacity);
	}
	
	public DPSubSetRows( DPConnection pConnection, int pInitialCapacity )
	{
		iConnection = pConnection;
		iRows = new Vector(pInitialCapacity);
	}
	
	public Vector getRows()
	{
		return iRows;
	}
	
	/**
	 * pWhereClause is appended verbatim after the table name, so it must be empty or start with
	 * WHERE. New rows are added after any already held; iRows is not cleared here.
	 */
	public void retrieve( String pWhereClause )
	{
		CommonTrace lTrace = new NavTrace( this, "retrieve()" );
		
		String lSqlStmt =
			"SELECT " + DPSubSetRow.getColumnsName() + " FROM ASN.IBMSNAP_SUBS_SET " + pWhereClause;

		Connection lConnection;
		Statement lStatement = null;
		ResultSet lCursor = null;

		lConnection = iConnection.getConnect();
		// A null connection ends the call before any SQL runs, leaving iRows unchanged.
		if ( lConnection == null ){
			lTrace.x( "Null connection" );
			return;
		}
		
		try	{
			lStatement = lConnection.createStatement();
			lCursor = lStatement.executeQuery( lSqlStmt );
			if ( lCursor == null ){
				lStatement.close();
				iConnection.freeConnect( );
				lTrace.x( "Null Resultset" );
				return;
			}
			while( lCursor.next() == true ) {
				DPSubSetRow lRow = new DPSubSetRow( );
				lRow.setConnection( iConnection );
				lRow.readResultSet( lCursor );
				iRows.addElement( lRow );
			}
			lCursor.close();
			lStatement.close();
		} catch ( SQLException pSqlEx ) {
			lastException = pSqlEx;
			messages = new Vector(1);
			messages.addElement( pSqlEx.getMessage() );
			lTrace.write( "SQLException " + pSqlEx.getMessage() );
		} // end-try
		// The connection is freed after both a normal finish and an SQLException, and the error is
		// kept in lastException and messages.
		iConnection.freeConnect( );
		lTrace.x();
	}
	
	public String removeSet()
	{
		// Returns null when no rows are held. Otherwise only the first row's APPLY_QUAL and
		// SET_NAME build the DELETE, which is returned as text and not executed.
		if ( getRows().size() == 0 ) return null;
		DPSubSetRow lSetRow = (DPSubSetRow)getRows().elementAt(0);
		
		String lStmt = "DELETE FROM ASN.IBMSNAP_SUBS_SET\n";
		lStmt += "WHERE APPLY_QUAL = ";
		
		DSDataString lDelimitedName;
		// Apply qual
		if ( lSetRow.isApplyQualNull() ) {
			lStmt += "NULL\n";
		} else {
			lDelimitedName = new DSDataString( lSetRow.getApplyQual() );
			lStmt += "'" + lDelimitedName.getStringAsNonDelimited() + "'\n";
		}
		lStmt += " AND SET_NAME = ";
		// Set Name
		if ( lSetRow.isSetNameNull() ) {
			lStmt += "NULL\n";
		} else {
			lDelimitedName = new DSDataString( lSetRow.getSetName() );
			lStmt += "'" + lDelimitedName.getStringAsNonDelimited() + "'\n";
		}
		
		return lStmt;
	}
}
