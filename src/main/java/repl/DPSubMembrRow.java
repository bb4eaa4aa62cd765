/*
 * Holds one row of the ASN.IBMSNAP_SUBS_MEMBR table, keeping a value and a null indicator for each
 * column, and turns that row into SQL text. readResultSet fills the fields from the current
 * result-set row, or callers fill them through the setters. insert, remove and updatePredicate
 * then build statements from those same fields. The fixed column list in columnsName sets the
 * order of the result-set indexes read and of the values written by toString, so all three must
 * change together. Errors while reading are kept in the inherited lastException and messages
 * rather than thrown.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
 A class representing a row in IBMSNAP_SUBS_MEMBR table
 */
class DPSubMembrRow extends DPBackEnd	{


	/**
	 * The order of these columns is shared: readResultSet reads indexes 1 to 12 in this order and
	 * toString emits values in it. insert pairs each name with its value only while all three
	 * agree.
	 */
	final private static String		columnsName =
			"APPLY_QUAL, \n" +
			"SET_NAME, \n" +
			"WHOS_ON_FIRST, \n" +
			"SOURCE_OWNER, \n" +
			"SOURCE_TABLE, \n" +
			"SOURCE_VIEW_QUAL, \n" +
			"TARGET_OWNER, \n" +
			"TARGET_TABLE, \n" +
			"TARGET_CONDENSED, \n" +
			"TARGET_COMPLETE, \n" +
			"TARGET_STRUCTURE, \n" +
			"PREDICATES "
			;
	
	/**
	 * Each column is kept as a pair. The Ind flag is true when the column is SQL NULL, and then
	 * every SQL builder writes NULL instead of the value beside it.
	 */
	private boolean		iApplyQualInd;
	private String		iApplyQual;
	private boolean		iSetNameInd;
	private String		iSetName;
	private boolean		iWhosOnFirstInd;
	private String		iWhosOnFirst;
	
	private boolean		iSourceOwnerInd;
	private String		iSourceOwner;
	private boolean		iSourceTableInd;
	private String		iSourceTable;
	private boolean		iSourceViewQualInd;
	/**
	 * SOURCE_VIEW_QUAL and TARGET_STRUCTURE are numeric, so they are kept as short and written
	 * into SQL without quotes.
	 */
	private short		iSourceViewQual;
	private boolean		iTargetOwnerInd;
	private String		iTargetOwner;
	private boolean		iTargetTableInd;
	private String		iTargetTable;
	
	private boolean		iTargetCondensedInd;
	private String		iTargetCondensed;
	private boolean		iTargetCompleteInd;
	private String		iTargetComplete;
	private boolean		iTargetStructureInd;
	private short		iTargetStructure;
	private boolean		iPredicatesInd;
	private String		iPredicates;
	

    /**
     * Drops the string references and then runs the superclass finalizer, ignoring anything it
     * throws.
     */
    public void finalize() {
        iApplyQual = null;
        iSetName = null;
        iWhosOnFirst = null;
        iSourceOwner = null;
        iSourceTable = null;
        iTargetOwner = null;
        iTargetTable = null;
        iTargetCondensed = null;
        iTargetComplete = null;
        iPredicates = null;
        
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
	
	public DPSubMembrRow() {
	}

	
	/**
	 Column names.
	 @return column names separated by comma.		 
	 */
			
	public static String getColumnsName()
	{
		return columnsName;
	}

	
	public boolean	isReplica() {
		// True only when WHOS_ON_FIRST holds exactly "F", compared case-sensitively.
		return (iWhosOnFirst.equals("F"));
	}
	
// apply qualifier
	
	/**
	 Return apply qualifier
	 
	 @return apply qualifier	 
	 */
		
	public String	getApplyQual() {
		return iApplyQual;
	}

		
	/**
	 Has apply qualifier null value
	 
	 @return true if null value, false otherwise.	 
	 */
	
	public boolean	isApplyQualNull() {
		// Returns the indicator set by readResultSet or setApplyQual, not a test of getApplyQual()
		// against null. The other ...Null methods work the same way.
		return iApplyQualInd;
	}
	

// subscription set name	
	
	/**
	 Return subscription set name
	 
	 @return subscription set name
	 */
		
	public String	getSetName() {
		return iSetName;
	}

		
	/**
	 Has subscription set name null value
	 
	 @return true if null value, false otherwise.	 
	 */
	
	public boolean	isSetNameNull() {
		return iSetNameInd;
	}

// whos on first	
	
	/**
	 Return who is on first
	 
	 @return who is on first
	 */
		
	public String	getWhosOnFirst() {
		return iWhosOnFirst;
	}

		
	/**
	 Has who is on first null value
	 
	 @return true if null value, false otherwise.	 
	 */
	
	public boolean	isWhosOnFirstNull() {
		return iWhosOnFirstInd;
	}

	
// source owner
	
	
	/**
	 Return source owner
	 
	 @return source owner.	 
	 */
		
	public String	getSourceOwner() {
		return iSourceOwner;
	}

		
	/**
	 Has source owner null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isSourceOwnerNull() {
		return iSourceOwnerInd;
	}

// source table
		
	/**
	 Return source table
	 
	 @return source table.
	 */
		
		
	public String	getSourceTable() {	
		return iSourceTable;
	}
	
	
	/**
	 Has source table null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isSourceTableNull() {
		return iSourceTableInd;
	}	
	
// source view qual
		
	/**
	 Return source view qualifier
	 
	 @return source view qualifier	 
	 */
		
		
	public short	getSourceViewQual() {	
		return iSourceViewQual;
	}
	
	
	/**
	 Has source view qualifier null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isSourceViewQualNull() {
		return iSourceViewQualInd;
	}	
	
	
// target owner 
	
	/**
	 Return target owner 
	 
	 @return target owner	 
	 */
		
		
	public String	getTargetOwner() {	
		return iTargetOwner;
	}
	
	
	/**
	 Has target owner  null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isTargetOwnerNull() {
		return iTargetOwnerInd;
	}	
	
// target table		
		
	/**
	 Return target table 
	 
	 @return target table 	 
	 */
		
		
	public String	getTargetTable() {	
		return iTargetTable;
	}
	
	
	/**
	 Has target table  null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isTargetTableNull() {
		return iTargetTableInd;
	}		

// target condensed
	
	/**
	 Return target condensed
	 
	 @return target condensed	 
	 */
		
		
	public String	getTargetCondensed() {	
		return iTargetCondensed;
	}
	
	
	/**
	 Has target condensed  null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isTargetCondensedNull() {
		return iTargetCondensedInd;
	}	
		
// target complete
	
	/**
	 Return target complete
	 
	 @return target complete	 
	 */
		
		
	public String	getTargetComplete() {	
		return iTargetComplete;
	}
	
	
	/**
	 Has target complete  null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isTargetCompleteNull() {
		return iTargetCompleteInd;
	}		

// target structure
	
	/**
	 Return target structure
	 
	 @return target structure	 
	 */
		
		
	public short	getTargetStructure() {	
		return iTargetStructure;
	}
	
	
	/**
	 Has target structure  null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isTargetStructureNull() {
		return iTargetStructureInd;
	}		

// predicates

	/**
	 Return predicates
	 
	 @return predicates	 
	 */
		
		
	public String	getPredicates() {	
		return iPredicates;
	}
	
	
	/**
	 Has predicates  null value
	 
	 @return true if null value, false otherwise.	 
	 */
		
	public boolean	isPredicatesNull() {
		return iPredicatesInd;
	}		

	
	// setter
	
	public void		setApplyQual(String aV, boolean aInd)		{
		// The indicator and the value are stored independently. Passing aInd true makes the SQL
		// builders write NULL whatever aV holds, and every setter below follows the same rule.
		iApplyQualInd	=	aInd;
		iApplyQual		=	aV;
	}

	public void		setSetName(String aV, boolean aInd)			{
		iSetNameInd	=	aInd;
		iSetName	=	aV;
	}

	public void		setWhosOnFirst(String aV, boolean aInd)		{
		iWhosOnFirstInd	=	aInd;
		iWhosOnFirst	=	aV;
	}

	public void		setSourceOwner(String aV, boolean aInd)		{
		iSourceOwnerInd	=	aInd;
		iSourceOwner	=	aV;
	}

	public void		setSourceTable(String aV, boolean aInd)		{
		iSourceTableInd	=	aInd;
		iSourceTable	=	aV;
	}

	public void		setSourceViewQual(short aV, boolean aInd)	{
		iSourceViewQualInd	=	aInd;
		iSourceViewQual		=	aV;
	}

	public void		setTargetOwner(String aV, boolean aInd)		{
		iTargetOwnerInd	=	aInd;
		iTargetOwner	=	aV;
	}

	public void		setTargetTable(String aV, boolean aInd)		{
		iTargetTableInd	=	aInd;
		iTargetTable	=	aV;
	}
	
	public void		setTargetCondensed(String aV, boolean aInd)		{
		iTargetCondensedInd	=	aInd;
		iTargetCondensed	=	aV;
	}

	public void		setTargetComplete(String aV, boolean aInd)		{
		iTargetCompleteInd	=	aInd;
		iTargetComplete		=	aV;
	}

	public void		setTargetStructure(short aV, boolean aInd)		{
		iTargetStructureInd	=	aInd;
		iTargetStructure	=	aV;
	}

	public void		setPredicates(String aV, boolean aInd)		{
		iPredicatesInd	=	aInd;
		iPredicates		=	aV;
	}

	/**
	 Get a text representation of the column values, as used in the VALUES list of insert().
	 */
	public String	toString()	{
		// Builds the twelve values in columnsName order, each followed by a comma and newline
		// except the last. A set indicator yields the bare word NULL. Name columns go in single
		// quotes after DSDataString.getStringAsNonDelimited, while code and predicate columns go
		// in single quotes after DPToken.dblQuote. The two shorts are written as plain numbers, so
		// a SOURCE_VIEW_QUAL of 0 gives "0," and a null one gives "NULL,".
		String outStr = new String("");
		DSDataString	lStr;

		if(iApplyQualInd)
			outStr = outStr + "NULL,\n";
		else {
			lStr = new DSDataString(iApplyQual);
			outStr = outStr + "'"	+ lStr.getStringAsNonDelimited() + "',\n" ;
		}

		if(iSetNameInd)
			outStr = outStr + "NULL,\n";
		else {
			lStr = new DSDataString(iSetName);
			outStr = outStr + "'"	+ lStr.getStringAsNonDelimited() + "',\n" ;
		}

		if(iWhosOnFirstInd)
			outStr = outStr + "NULL,\n";
		else {
			outStr = outStr + "'"	+ DPToken.dblQuote(iWhosOnFirst) + "',\n" ;
		}

		if(iSourceOwnerInd)
			outStr = outStr + "NULL,\n";
		else {
			lStr = new DSDataString(iSourceOwner);
			outStr = outStr + "'"	+ lStr.getStringAsNonDelimited() + "',\n" ;
		}

		if(iSourceTableInd)
			outStr = outStr + "NULL,\n";
		else {
			lStr = new DSDataString(iSourceTable);
			outStr = outStr + "'"	+ lStr.getStringAsNonDelimited() + "',\n" ;
		}

		if(iSourceViewQualInd)
			outStr = outStr + "NULL,\n";
		else {
			outStr = outStr + iSourceViewQual + ",\n" ;
		}

		if(iTargetOwnerInd)
			outStr = outStr + "NULL,\n";
		else {
			lStr = new DSDataString(iTargetOwner);
			outStr = outStr + "'"	+ lStr.getStringAsNonDelimited() + "',\n" ;
		}

		if(iTargetTableInd)
			outStr = outStr + "NULL,\n";
		else {
			lStr = new DSDataString(iTargetTable);
			outStr = outStr + "'"	+ lStr.getStringAsNonDelimited() + "',\n" ;
		}

		if(iTargetCondensedInd)
			outStr = outStr + "NULL,\n";
		else {
			outStr = outStr + "'"	+ DPToken.dblQuote(iTargetCondensed) + "',\n" ;
		}
		
		if(iTargetCompleteInd)
			outStr = outStr + "NULL,\n";
		else {
			outStr = outStr + "'"	+ DPToken.dblQuote(iTargetComplete) + "',\n" ;
		}
		
		if(iTargetStructureInd)
			outStr = outStr + "NULL,\n";
		else {
			outStr = outStr + iTargetStructure	+ ",\n" ;
		}
		
		
		// PREDICATES is last, so neither branch adds a comma. The null branch ends in a newline
		// and the quoted branch does not.
		if(iPredicatesInd)
			outStr = outStr + "NULL\n";
		else {
			outStr = outStr + "'"	+ DPToken.dblQuote(iPredicates) + "'" ;			
		}
		
		return outStr;
	}

//insert
	
	/**
	 Generate a sql statement to insert an instance of this class.
	 */

	public String insert()	{
		// Produces INSERT INTO ASN.IBMSNAP_SUBS_MEMBR ( columns ) VALUES ( values ). This relies
		// on getColumnsName and toString listing the same twelve columns in the same order.
		String lSQL = "";
		lSQL += "INSERT INTO ASN.IBMSNAP_SUBS_MEMBR ( \n";
		lSQL += getColumnsName();
		lSQL += "\n) VALUES (\n";
		lSQL += toString();
		lSQL += "\n)";
		return lSQL;
	}

//remove
	
	/**
	 Generate a sql statement to remove the instance of this class from the Control Server.
	 */

	public String remove()	{
		// Builds a DELETE whose WHERE clause matches APPLY_QUAL, SET_NAME, the source and target
		// owner and table, and WHOS_ON_FIRST. PREDICATES and the condensed, complete and structure
		// columns play no part in choosing the rows.
		String			lSQL = "";
		DSDataString	lStr;

		lSQL += "DELETE FROM ASN.IBMSNAP_SUBS_MEMBR  \n";
		lSQL += "WHERE APPLY_QUAL = ";
		// For a null key, the trailing "= " just appended is cut off and replaced. "WHERE
		// APPLY_QUAL = " loses its last two characters and becomes "WHERE APPLY_QUAL IS NULL". The
		// same trim works for each AND clause below because each one also ends in "= ".
		if(isApplyQualNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else	{
			lStr = new DSDataString(getApplyQual());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND SET_NAME = ";	
		if(isSetNameNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else	{
			lStr = new DSDataString(getSetName());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND SOURCE_OWNER = ";	
		if(isSourceOwnerNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else	{
			lStr = new DSDataString(getSourceOwner());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND SOURCE_TABLE = ";	
		if(isSourceTableNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else	{
			lStr = new DSDataString(getSourceTable());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND TARGET_OWNER = ";	
		if(isTargetOwnerNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else	{
			lStr = new DSDataString(getTargetOwner());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND TARGET_TABLE = ";	
		if(isTargetTableNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else	{
			lStr = new DSDataString(getTargetTable());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}
		
		lSQL += " AND WHOS_ON_FIRST = ";	
		if(isWhosOnFirstNull())
			lSQL = lSQL.substring(0, lSQL.length() - 2) + "IS NULL\n";
		else
			lSQL += "'" + DPToken.dblQuote(getWhosOnFirst()) + "'" + "\n";
		
		return lSQL;
	}

//update Predicate
	
	/**
	 Generate a sql statement to update predicate in the Control Server.
	 */

	public String updatePredicate()	{
		// Builds an UPDATE that sets only PREDICATES, locating the row by the same seven key
		// columns that remove() uses. A set predicates indicator writes the word NULL instead of a
		// quoted value.
		String			lSQL = "";
		DSDataString	lStr;

		lSQL += "UPDATE ASN.IBMSNAP_SUBS_MEMBR SET \n";
		lSQL += "PREDICATES = ";

		if(isPredicatesNull())
			lSQL += "NULL\n";
		else	{			
			lSQL += "'" + DPToken.dblQuote(getPredicates()) + "'";			
		}
		
//where part
		lSQL += " \nWHERE APPLY_QUAL = ";
		
		if(isApplyQualNull())
			lSQL += "NULL\n";
		else	{
			lStr = new DSDataString(getApplyQual());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND SET_NAME = ";	
		if(isSetNameNull())
			lSQL += "NULL\n";
		else	{
			lStr = new DSDataString(getSetName());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND SOURCE_OWNER = ";	
		if(isSourceOwnerNull())
			lSQL += "NULL\n";
		else	{
			lStr = new DSDataString(getSourceOwner());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND SOURCE_TABLE = ";	
		if(isSourceTableNull())
			lSQL += "NULL\n";
		else	{
			lStr = new DSDataString(getSourceTable());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND TARGET_OWNER = ";	
		if(isTargetOwnerNull())
			lSQL += "NULL\n";
		else	{
			lStr = new DSDataString(getTargetOwner());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}

		lSQL += " AND TARGET_TABLE = ";	
		if(isTargetTableNull())
			lSQL += "NULL\n";
		else	{
			lStr = new DSDataString(getTargetTable());
			lSQL += "'" + lStr.getStringAsNonDelimited() + "'" + "\n";
		}
		
		lSQL += " AND WHOS_ON_FIRST = ";	
		if(isWhosOnFirstNull())
			lSQL += "NULL\n";
		else
			lSQL += "'" + DPToken.dblQuote(getWhosOnFirst()) + "'" + "\n";
								
		return lSQL;
	}
	
	/**
	 Populate this row from the data pointed by the result set
	 */
	public void		readResultSet(ResultSet rs) {
		// Reads the current row of rs, which the caller must already have positioned with next();
		// the cursor is not moved here.
		CommonTrace	trace = new NavTrace(this, "readResultSet()");
		
		try	{

		// column indexes follow the order of columnsName
		DSDB2String				lString1;
		DSDB2String				lString2;
		DSDB2String				lString3;
		DSDB2String				lString4;
		
			// Each column is read and then rs.wasNull() is called before the next column is read.
			// JDBC reports null status only for the most recently read column, so moving a wasNull
			// call would make it describe the wrong column.
			lString1		=	new DSDB2String( getRSStringChar(rs, 1) );
			iApplyQual		= 	lString1.getString();
			// An empty string read back is stored as null, while the indicator is still taken from
			// wasNull for this column.
			if(iApplyQual.equals("")) iApplyQual=null;
			iApplyQualInd	= 	rs.wasNull();
			
			lString2		=	new DSDB2String( getRSStringChar(rs, 2) );
			iSetName		= 	lString2.getString();
			if(iSetName.equals("")) iSetName=null;
			iSetNameInd		= 	rs.wasNull();
			
			// WHOS_ON_FIRST, TARGET_CONDENSED, TARGET_COMPLETE and PREDICATES are read with the
			// inherited getString rather than wrapped in DSDB2String.
			iWhosOnFirst	=	getString(rs, 3);
			iWhosOnFirstInd	= 	rs.wasNull();
			
			lString3		=	new DSDB2String( getRSStringChar(rs, 4) );
			iSourceOwner    =	lString3.getString();
			if(iSourceOwner.equals("")) iSourceOwner=null;
			iSourceOwnerInd = 	rs.wasNull();
			
			
			lString4		=	new DSDB2String( getRSStringChar(rs, 5) );
			
			iSourceTable	= 	lString4.getString();
			if(iSourceTable.equals("")) iSourceTable=null;
			
			iSourceTableInd = 	rs.wasNull();
			
			// getShort returns 0 for an SQL NULL, so only the indicator on the next line tells a
			// real 0 from a null.
			iSourceViewQual	= 	rs.getShort(6);
			iSourceViewQualInd = 	rs.wasNull();
			
			lString1		=	new DSDB2String( getRSStringChar(rs, 7) );
			iTargetOwner    =	lString1.getString();
			if(iTargetOwner.equals("")) iTargetOwner=null;
			iTargetOwnerInd = 	rs.wasNull();
			
			lString2		=	new DSDB2String( getRSStringChar(rs, 8) );
			iTargetTable	= 	lString2.getString();
			if(iTargetTable.equals("")) iTargetTable=null;
			iTargetTableInd = 	rs.wasNull();
			
			iTargetCondensed    =	getString(rs, 9);
			iTargetCondensedInd = 	rs.wasNull();

			iTargetComplete     =	getString(rs, 10);
			iTargetCompleteInd  = 	rs.wasNull();
			
			iTargetStructure    =	rs.getShort(11);
			iTargetStructureInd = 	rs.wasNull();
			
			iPredicates      =	getString(rs, 12);
			iPredicatesInd   = 	rs.wasNull();
			
			
		} catch (SQLException e)	{
			// On failure the exception and its message are kept in the inherited lastException and
			// messages for the caller to check. Fields read before the failing column keep their
			// new values, and the rest keep what they held before.
			lastException = e;	
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			trace.write("SQLException " + e.getMessage());
		}
		// The trace is closed on both the normal path and the SQLException path.
		trace.x();
	}	
}
