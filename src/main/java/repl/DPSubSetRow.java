/*
 * Holds one row of ASN.IBMSNAP_SUBS_SET as nineteen value fields. Each value is paired with a
 * boolean indicator that is true when the column is NULL. A row is filled by readResultSet from a
 * cursor, by the setters, or by the copy constructor. toString renders the values as an SQL value
 * list, and insert wraps that list in an INSERT statement. The order in columnsName, the column
 * positions in readResultSet and the output order of toString must stay identical, because each
 * relies on the others by position alone.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Reports SQL errors through the inherited lastException and messages fields, the same way
 * DPSubSetRows does, instead of throwing.
 */
class DPSubSetRow extends DPBackEnd
{
	// Columns attributes
	private static final String columnsName =
		"APPLY_QUAL, \n" +
		"SET_NAME, \n" +
		"WHOS_ON_FIRST, \n" +
		"ACTIVATE, \n" +
		"SOURCE_SERVER, \n" +
		"SOURCE_ALIAS, \n" +
		"TARGET_SERVER, \n" +
		"TARGET_ALIAS, \n" +
		"STATUS, \n" +
		"LASTRUN, \n" +
		"REFRESH_TIMING, \n" +
		"SLEEP_MINUTES, \n" +
		"EVENT_NAME, \n" +
		"LASTSUCCESS, \n" +
		"SYNCHPOINT, \n" +
		"SYNCHTIME, \n" +
		"MAX_SYNCH_MINUTES, \n" +
		"AUX_STMTS, \n" +
		"ARCH_LEVEL ";

	// Column data members
	private boolean iApplyQualInd;
	private String iApplyQual;

	private boolean iSetNameInd;
	private String iSetName;

	private boolean iWhosOnFirstInd;
	private String iWhosOnFirst;

	private boolean iActivateInd;
	private short iActivate;

	private boolean iSourceServerInd;
	private String iSourceServer;

	private boolean iSourceAliasInd;
	private String iSourceAlias;

	private boolean iTargetServerInd;
	private String iTargetServer;

	private boolean iTargetAliasInd;
	private String iTargetAlias;
	
	private boolean iStatusInd;
	private short iStatus;

	/**
	 * Unlike the indicators above, which start false, the four timestamp and synchpoint indicators
	 * start true. A newly built row therefore renders LASTRUN, LASTSUCCESS, SYNCHPOINT and
	 * SYNCHTIME as NULL until a setter or readResultSet clears them.
	 */
	private boolean iLastRunInd = true;
	private Timestamp iLastRun;

	private boolean iRefreshTimingInd;
	private String iRefreshTiming;

	private boolean iSleepMinutesInd;
	private int iSleepMinutes;

	private boolean iEventNameInd;
	private String iEventName;

	private boolean iLastSuccessInd = true;
	private Timestamp iLastSuccess;
	
	private boolean iSynchpointInd = true;
	private String iSynchpoint; // written as a hex literal X'...'

	private boolean iSynchtimeInd = true;
	private Timestamp iSynchtime;

	private boolean iMaxSynchMinutesInd;
	private int iMaxSynchMinutes;

	private boolean iAuxStmtsInd;
	private short iAuxStmts;

	private boolean iArchLevelInd;
	private String iArchLevel;

	// Constructors etc...
	public void finalize()
	{
		// Clean up
		iApplyQual = null;
		iSetName = null;
		iWhosOnFirst = null;
		iSourceServer = null;
		iSourceAlias = null;
		iTargetServer = null;
		iTargetAlias = null;
		iLastRun = null;
		iRefreshTiming = null;
		iEventName = null;
		iSynchpoint = null;
		iSynchtime = null;
		iArchLevel = null;

		// Reference fields are cleared first, and any Throwable from the superclass finalizer is
		// caught and discarded, so finalizing this object never propagates an error.
		try
		{
			super.finalize();
		}
		catch (Throwable thr)
		{
			// ... but swallow anything thrown by super.finalize()
		}
	}
	
	public DPSubSetRow()
	{
	}
	
	public DPSubSetRow( DPSubSetRow pRow )
	{
		// Copies every value together with its NULL indicator through the setters. Strings and
		// Timestamps are stored by reference, so the copy shares pRow's Timestamp objects. The
		// inherited connection is not copied.
		setApplyQual( pRow.getApplyQual(), pRow.isApplyQualNull() );
		setSetName( pRow.getSetName(), pRow.isSetNameNull() );
		setWhosOnFirst( pRow.getWhosOnFirst(), pRow.isWhosOnFirstNull() );
		setActivate( pRow.getActivate(), pRow.isActivateNull() );
		setSourceServer( pRow.getSourceServer(), pRow.isSourceServerNull() );
		setSourceAlias( pRow.getSourceAlias(), pRow.isSourceAliasNull() );
		setTargetServer( pRow.getTargetServer(), pRow.isTargetServerNull() );
		setTargetAlias( pRow.getTargetAlias(), pRow.isTargetAliasNull() );
		setStatus( pRow.getStatus(), pRow.isStatusNull() );
		setLastRun( pRow.getLastRun(), pRow.isLastRunNull() );
		setRefreshTiming( pRow.getRefreshTiming(), pRow.isRefreshTimingNull() );
		setSleepMinutes( pRow.getSleepMinutes(), pRow.isSleepMinutesNull() );
		setEventName( pRow.getEventName(), pRow.isEventNameNull() );
		setLastSuccess( pRow.getLastSuccess(), pRow.isLastSuccessNull() );
		setSynchpoint( pRow.getSynchpoint(), pRow.isSynchpointNull() );
		setSynchtime( pRow.getSynchtime(), pRow.isSynchtimeNull() );
		setMaxSynchMinutes( pRow.getMaxSynchMinutes(), pRow.isMaxSynchMinutesNull() );
		setAuxStmts( pRow.getAuxStmts(), pRow.isAuxStmtsNull() );
		setArchLevel( pRow.getArchLevel(), pRow.isArchLevelNull() );
	}
  
	// Class methods
	public static String getColumnsName()
	{
		// This column list is spliced into the SELECT in DPSubSetRows.retrieve and into insert, so
		// the positions read by readResultSet and written by toString depend on its order.
		return columnsName;
	}
	
	// Helper methods
	public boolean isReplica()
	{
		// Compares the stored WHOS_ON_FIRST value with "F" exactly and case-sensitively, without
		// looking at its NULL indicator.
		return iWhosOnFirst.equals( "F" ) ? true : false;
	}
	
	// Getters
	// Column getters
	public String getApplyQual()
	{
		return iApplyQual;
	}
  
	/**
	 * Each isXxxNull accessor returns the indicator as stored. True means toString writes NULL and
	 * ignores the matching getter's value.
	 */
	public boolean isApplyQualNull()
	{
		return iApplyQualInd;
	}
  
	public String getSetName()
	{
		return iSetName;
	}
	
	public boolean isSetNameNull()
	{
		return iSetNameInd;
	}
  
	public String getWhosOnFirst()
	{
		return iWhosOnFirst;
	}
	
	public boolean isWhosOnFirstNull()
	{
		return iWhosOnFirstInd;
	}
  
	public short getActivate()
	{
		return iActivate;
	}
	
	public boolean isActivateNull()
	{
		return iActivateInd;
	}
  
	public String getSourceServer()
	{
		return iSourceServer;
	}
	
	public boolean isSourceServerNull()
	{
		return iSourceServerInd;
	}
  
	public String getSourceAlias()
	{
		return iSourceAlias;
	}
	
	public boolean isSourceAliasNull()
	{
		return iSourceAliasInd;
	}
  
	public String getTargetServer()
	{
		return iTargetServer;
	}
	
	public boolean isTargetServerNull()
	{
		return iTargetServerInd;
	}
  
	public String getTargetAlias()
	{
		return iTargetAlias;
	}
	
	public boolean isTargetAliasNull()
	{
		return iTargetAliasInd;
	}
  
	public short getStatus()
	{
		return iStatus;
	}
	
	public boolean isStatusNull()
	{
		return iStatusInd;
	}
  
	public Timestamp getLastRun()
	{
		return iLastRun;
	}
	
	public boolean isLastRunNull()
	{
		return iLastRunInd;
	}
  
	public String getRefreshTiming()
	{
		return iRefreshTiming;
	}
	
	public boolean isRefreshTimingNull()
	{
		return iRefreshTimingInd;
	}
  
	public int getSleepMinutes()
	{
		return iSleepMinutes;
	}
	
	public boolean isSleepMinutesNull()
	{
		return iSleepMinutesInd;
	}
  
	public String getEventName()
	{
		return iEventName;
	}
	
	public boolean isEventNameNull()
	{
		return iEventNameInd;
	}
  
	public Timestamp getLastSuccess()
	{
		return iLastSuccess;
	}
	
	public boolean isLastSuccessNull()
	{
		return iLastSuccessInd;
	}
  
	public String getSynchpoint()
	{
		return iSynchpoint;
	}
	
	public boolean isSynchpointNull()
	{
		return iSynchpointInd;
	}
  
	public Timestamp getSynchtime()
	{
		return iSynchtime;
	}
	
	public boolean isSynchtimeNull()
	{
		return iSynchtimeInd;
	}
  
	public int getMaxSynchMinutes()
	{
		return iMaxSynchMinutes;
	}
	
	public boolean isMaxSynchMinutesNull()
	{
		return iMaxSynchMinutesInd;
	}
  
	public short getAuxStmts()
	{
		return iAuxStmts;
	}
	
	public boolean isAuxStmtsNull()
	{
		return iAuxStmtsInd;
	}
  
	public String getArchLevel()
	{
		return iArchLevel;
	}
	
	public boolean isArchLevelNull()
	{
		return iArchLevelInd;
	}
  
	// Setters
	// Column setters
	public void setApplyQual( String pApplyQual, boolean pApplyQualInd )
	{
		// Every setter stores the indicator and the value independently. Passing true makes
		// toString write NULL whatever value is given, and nothing ties a null value to a true
		// indicator.
		iApplyQualInd = pApplyQualInd;
		iApplyQual = pApplyQual;
	}
  
	public void setSetName( String pSetName, boolean pSetNameInd )
	{
		iSetNameInd = pSetNameInd;
		iSetName = pSetName;
	}
  
	public void setWhosOnFirst( String pWhosOnFirst, boolean pWhosOnFirstInd )
	{
		iWhosOnFirstInd = pWhosOnFirstInd;
		iWhosOnFirst = pWhosOnFirst;
	}
  
	public void setActivate( short pActivate, boolean pActivateInd )
	{
		iActivateInd = pActivateInd;
		iActivate = pActivate;
	}
  
	public void setSourceServer( String pSourceServer, boolean pSourceServerInd )
	{
		iSourceServerInd = pSourceServerInd;
		iSourceServer = pSourceServer;
	}
  
	public void setSourceAlias( String pSourceAlias, boolean pSourceAliasInd )
	{
		iSourceAliasInd = pSourceAliasInd;
		iSourceAlias = pSourceAlias;
	}
  
	public void setTargetServer( String pTargetServer, boolean pTargetServerInd )
	{
		iTargetServerInd = pTargetServerInd;
		iTargetServer = pTargetServer;
	}
  
	public void setTargetAlias( String pTargetAlias, boolean pTargetAliasInd )
	{
		iTargetAliasInd = pTargetAliasInd;
		iTargetAlias = pTargetAlias;
	}
  
	public void setStatus( short pStatus, boolean pStatusInd )
	{
		iStatusInd = pStatusInd;
		iStatus = pStatus;
	}
  
	public void setLastRun( Timestamp pLastRun, boolean pLastRunInd )
	{
		iLastRunInd = pLastRunInd;
		iLastRun = pLastRun;
	}
  
	public void setRefreshTiming( String pRefreshTiming, boolean pRefreshTimingInd )
	{
		iRefreshTimingInd = pRefreshTimingInd;
		iRefreshTiming = pRefreshTiming;
	}
  
	public void setSleepMinutes( int pSleepMinutes, boolean pSleepMinutesInd )
	{
		iSleepMinutesInd = pSleepMinutesInd;
		iSleepMinutes = pSleepMinutes;
	}
  
	public void setEventName( String pEventName, boolean pEventNameInd )
	{
		iEventNameInd = pEventNameInd;
		iEventName = pEventName;
	}
  
	public void setLastSuccess( Timestamp pLastSuccess, boolean pLastSuccessInd )
	{
		iLastSuccessInd = pLastSuccessInd;
		iLastSuccess = pLastSuccess;
	}
  
	public void setSynchpoint( String pSynchpoint, boolean pSynchpointInd )
	{
		iSynchpointInd = pSynchpointInd;
		iSynchpoint = pSynchpoint;
	}
  
	public void setSynchtime( Timestamp pSynchtime, boolean pSynchtimeInd )
	{
		iSynchtimeInd = pSynchtimeInd;
		iSynchtime = pSynchtime;
	}
  
	public void setMaxSynchMinutes( int pMaxSynchMinutes, boolean pMaxSynchMinutesInd )
	{
		iMaxSynchMinutesInd = pMaxSynchMinutesInd;
		iMaxSynchMinutes = pMaxSynchMinutes;
	}
  
	public void setAuxStmts( short pAuxStmts, boolean pAuxStmtsInd )
	{
		iAuxStmtsInd = pAuxStmtsInd;
		iAuxStmts = pAuxStmts;
	}
  
	public void setArchLevel( String pArchLevel, boolean pArchLevelInd )
	{
		iArchLevelInd = pArchLevelInd ;
		iArchLevel = pArchLevel ;
	}
  
	// Methods
	private static String quoteLiteral( String pValue )
	{
		// Doubles every single quote so the value can sit inside a quoted SQL literal; for example
		// O'Neil becomes O''Neil. A null input returns null.
		if ( pValue == null ) return null;
		// The eight extra characters leave room for a few doubled quotes before the buffer has to
		// grow.
		StringBuffer lBuf = new StringBuffer( pValue.length() + 8 );
		for ( int i = 0; i < pValue.length(); i++ ) {
			char c = pValue.charAt( i );
			if ( c == '\'' ) lBuf.append( '\'' );
			lBuf.append( c );
		}
		return lBuf.toString();
	}

	/**
	 * Builds the VALUES list for insert, with one entry per column in columnsName order, each
	 * followed by a comma and newline except ARCH_LEVEL. A true indicator always yields NULL.
	 * Otherwise strings are quoted, numbers are printed bare and timestamps are written in DB2
	 * string form.
	 */
	public String toString()
	{
		DSDataString lDelimitedName;

		String lStmt = new String("");

		// Apply qual
		if ( iApplyQualInd ) {
			lStmt += "NULL,\n";
		} else {
			// Apply qualifier, set name and event name are passed through
			// DSDataString.getStringAsNonDelimited, instead of quoteLiteral, before being wrapped
			// in quotes.
			lDelimitedName = new DSDataString( iApplyQual );
			lStmt += "'" + lDelimitedName.getStringAsNonDelimited() + "',\n";
		}

		// Set Name
		if ( iSetNameInd ) {
			lStmt += "NULL,\n";
		} else {
			lDelimitedName = new DSDataString( iSetName );
			lStmt += "'" + lDelimitedName.getStringAsNonDelimited() + "',\n";
		}

		// Whos on first
		if ( iWhosOnFirstInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + quoteLiteral( iWhosOnFirst ) + "',\n";
		}

		// Activate
		if ( iActivateInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += iActivate + ",\n";
		}

		// Source server
		if ( iSourceServerInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + quoteLiteral( iSourceServer ) + "',\n";
		}

		// Source alias
		if ( iSourceAliasInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + quoteLiteral( iSourceAlias ) + "',\n";
		}

		// Target server
		if ( iTargetServerInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + quoteLiteral( iTargetServer ) + "',\n";
		}

		// Target alias
		if ( iTargetAliasInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + quoteLiteral( iTargetAlias ) + "',\n";
		}

		// Status
		if ( iStatusInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += iStatus + ",\n";
		}

		// Last run
		if ( iLastRunInd ) {
			lStmt += "NULL,\n";
		} else {
			// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f. Replacing the space with a dash and
			// the colons with dots yields yyyy-mm-dd-hh.mm.ss.f, the DB2 timestamp string form.
			// All three timestamp columns are written this way.
			lStmt += "'" + iLastRun.toString().replace(' ','-').replace(':','.') + "',\n";
		}

		// Refresh timing
		if ( iRefreshTimingInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + quoteLiteral( iRefreshTiming ) + "',\n";
		}

		// Sleep minutes
		if ( iSleepMinutesInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += iSleepMinutes + ",\n";
		}

		// Event name
		if ( iEventNameInd ) {
			lStmt += "NULL,\n";
		} else {
			lDelimitedName = new DSDataString( iEventName );
			lStmt += "'" + lDelimitedName.getStringAsNonDelimited() + "',\n";
		}

		// Last success
		if ( iLastSuccessInd ) {
			lStmt += "NULL,\n";
		} else {
			// Step the last success back by the sleep interval
			Timestamp lLastSuccess = new Timestamp(iLastSuccess.getTime() - iSleepMinutes * 60000);
			// The written LASTSUCCESS is earlier than the stored one by the sleep interval: with
			// SLEEP_MINUTES 5 it moves back 5 × 60000 = 300000 ms. iLastSuccess itself is
			// unchanged. When readResultSet found SLEEP_MINUTES NULL, getInt stored 0, so no shift
			// occurs.
			lStmt += "'" + lLastSuccess.toString().replace(' ','-').replace(':','.') + "',\n";
		}

		// Last synchpoint
		if ( iSynchpointInd ) {
			lStmt += "NULL,\n";
		} else {
			// SYNCHPOINT is placed between X' and ' as a hex literal, unchanged apart from any
			// doubled single quotes.
			lStmt += "X'" + quoteLiteral( iSynchpoint ) + "'"+ ",\n";
		}

		// Last synchpoint time
		if ( iSynchtimeInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += "'" + iSynchtime.toString().replace(' ','-').replace(':','.') + "',\n";
		}

		// Max synch minutes
		if ( iMaxSynchMinutesInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += iMaxSynchMinutes + ",\n";
		}

		// Aux stmts
		if ( iAuxStmtsInd ) {
			lStmt += "NULL,\n";
		} else {
			lStmt += iAuxStmts + ",\n";
		}

		// Arch level
		if ( iArchLevelInd ) {
			// The last value has no trailing comma, so the list closes cleanly inside the
			// parentheses that insert adds.
			lStmt += "NULL";
		} else {
			lStmt += "'" + quoteLiteral( iArchLevel ) + "'";
		}

		return lStmt;
	}
	
	public String insert()
	{
		// Returns statement text only and executes nothing. Concatenating this calls toString, so
		// the VALUES list lines up with getColumnsName by position.
		return	"INSERT INTO ASN.IBMSNAP_SUBS_SET ( \n" +
				getColumnsName() +
				" \n) VALUES (\n" +
				this +
				"\n)";
	}
	
	/**
	 * pResultSet must already be positioned on a row of a SELECT whose columns follow
	 * getColumnsName, since every column is read by its 1-based position. Each wasNull call must
	 * come directly after its own column's read, because JDBC reports on the most recent read.
	 */
	public void readResultSet( ResultSet pResultSet )
	{
		CommonTrace lTrace = new NavTrace( this, "readResultSet()" );

		try {
			iApplyQual = new DSDB2String( getRSStringChar( pResultSet, 1 ) ).getString();
			// For apply qualifier, set name and event name, an empty string returned through
			// DSDB2String is stored as null. The indicator is still taken from wasNull.
			iApplyQual = iApplyQual.equals( "" ) ? null : iApplyQual;
			iApplyQualInd  = pResultSet.wasNull();
			iSetName = new DSDB2String( getRSStringChar( pResultSet, 2 ) ).getString();
			iSetName = iSetName.equals( "" ) ? null : iSetName;
			iSetNameInd  = pResultSet.wasNull();
			iWhosOnFirst = getString( pResultSet, 3 );
			iWhosOnFirstInd  = pResultSet.wasNull();
			// getShort and getInt return 0 for a NULL column, so the indicator, not the value,
			// tells NULL apart from zero.
			iActivate = pResultSet.getShort( 4 );
			iActivateInd  = pResultSet.wasNull();
			iSourceServer = getString( pResultSet, 5 );
			iSourceServerInd  = pResultSet.wasNull();
			iSourceAlias = getString( pResultSet, 6 );
			iSourceAliasInd  = pResultSet.wasNull();
			iTargetServer = getString( pResultSet, 7 );
			iTargetServerInd  = pResultSet.wasNull();
			iTargetAlias = getString( pResultSet, 8 );
			iTargetAliasInd  = pResultSet.wasNull();
			iStatus = pResultSet.getShort( 9 );
			iStatusInd  = pResultSet.wasNull();
			iLastRun = pResultSet.getTimestamp( 10 );
			iLastRunInd  = pResultSet.wasNull();
			iRefreshTiming = getString( pResultSet, 11 );
			iRefreshTimingInd  = pResultSet.wasNull();
			iSleepMinutes = pResultSet.getInt( 12 );
			iSleepMinutesInd  = pResultSet.wasNull();
			iEventName = new DSDB2String( getRSStringChar( pResultSet, 13 ) ).getString();
			iEventName = iEventName.equals( "" ) ? null : iEventName;
			iEventNameInd  = pResultSet.wasNull();
			iLastSuccess = pResultSet.getTimestamp( 14 );
			iLastSuccessInd  = pResultSet.wasNull();
			iSynchpoint = getString( pResultSet, 15 );
			iSynchpointInd  = pResultSet.wasNull();
			iSynchtime = pResultSet.getTimestamp( 16 );
			iSynchtimeInd  = pResultSet.wasNull();
			iMaxSynchMinutes = pResultSet.getInt( 17 );
			iMaxSynchMinutesInd  = pResultSet.wasNull();
			iAuxStmts = pResultSet.getShort( 18 );
			iAuxStmtsInd  = pResultSet.wasNull();
			iArchLevel = getString( pResultSet, 19 );
			iArchLevelInd  = pResultSet.wasNull();
		} catch ( SQLException pSqlEx ) {
			// On an SQLException, reading stops. Columns already read keep their new values and
			// the rest keep their earlier ones. The error is stored in lastException and messages
			// for the caller rather than thrown.
			lastException = pSqlEx;
			messages = new Vector(1);
			messages.addElement( pSqlEx.getMessage() );
			lTrace.write( "SQLException " + pSqlEx.getMessage() );
		} // end-try
		// The trace exit runs on both the normal path and the error path.
		lTrace.x();
	}
}
