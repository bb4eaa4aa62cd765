/*
 * Builds DB2 LOAD utility control statements from parameter hashtables and passes them to
 * DSNUTILSExecute, either as SQL text added to a ShowSQLDialog or as vectors collected in
 * dsnUtilsLoadVector. getDSNUtilsVector is the entry point: it builds one shared prefix with
 * buildLoadPrefix, which pulls in the dataset clause and the inline STATISTICS clause, then
 * appends INTO TABLE specifications from buildLoadTableSpec. That method in turn uses the PART,
 * table-selection and field-selection helpers. Tables with no copy or recovery dataset share one
 * statement, while each table naming any such dataset gets its own statement with its own utility
 * files. buildStatisticsSpec and buildFreqval render the RUNSTATS options carried in statsParms.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.DB2id;
import common.ShowSQLDialog;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

public class LoadHelper {
	 /**
	  * Receives one DSNUTILS vector per statement when no dialog is given; nothing here clears it,
	  * so repeated calls on one instance keep appending and getDSNUtilsVector keeps returning the
	  * first element ever added.
	  */
	 public Vector dsnUtilsLoadVector;		
	 public boolean isItInvokedFromDWC;		

	public LoadHelper(boolean isItInvokedFromDWC) {
			 dsnUtilsLoadVector = new Vector();
			 this.isItInvokedFromDWC = isItInvokedFromDWC;
	 }
	/**
	 * Builds the LOAD utility statements and either shows them in the dialog
	 * or collects them; returns the first collected DSNUTILS vector.
	 * @param loadParms
	 * @param statsParms
	 * @param schema
	 * @param dlg
	 * @param connectionID
	 */
	public Vector getDSNUtilsVector(Hashtable loadParms, Hashtable statsParms, String schema, 
								ShowSQLDialog dlg,	int connectionID) {
		
		CommonTrace	trace = new NavTrace(this,"load");
		trace.write("Content of the hash table for LOAD:");
		trace.write(loadParms);
		trace.write(statsParms);
		DSNUTILSOptions utilityOptions = new DSNUTILSOptions();
		utilityOptions.setUtilityName("LOAD");
		// get the common part of the load utility statement
		String utilityPrefix = buildLoadPrefix(loadParms, statsParms, schema);
			// TABLELIST holds TbspLoadTableObject entries; a missing list counts as zero tables.
			Vector tblVector = (Vector) loadParms.get("TABLELIST");
			int tblCnt = (tblVector!=null) ?
					tblVector.size() : 0;
			String utilityStmt = "";
			/* We need to determine if there is even one table is present WITHOUT associated copy or recovery dsn.
			 * if there is then we have a simple case, otherwise we have so many copy dsn
			 */
			TbspLoadTableObject tblObj;
			Hashtable tblobj_ht;
			// First pass: concatenate the INTO TABLE specs of every table that has none of the
			// four copy/recovery dataset keys, so they all go into a single statement.
			for (int i=0;i<tblCnt;i++) {
                 tblObj = (TbspLoadTableObject)tblVector.elementAt(i);
                 tblobj_ht = tblObj.getHashtable();
                 trace.write("load table obj-ht="+tblobj_ht);
                 if(tblobj_ht.get("copydsn1")==null && tblobj_ht.get("copydsn2")==null
                         && tblobj_ht.get("recoverydsn1")==null && tblobj_ht.get("recoverydsn2")==null) {
			utilityStmt += buildLoadTableSpec(tblobj_ht, schema); }
			}
			// The != test compares references, and any append replaces the initial literal with a
			// new string, so this acts as an emptiness check. The statement is built when at least
			// one plain table was found, or when there is no table list at all (prefix only).
			// Example: three tables, one with copydsn1, gives one statement here covering two
			// tables and one more in the second pass.
			if(utilityStmt != ""|| (tblVector==null || tblVector.isEmpty())) {
			// build the utility statement and handle the selected parts now
			utilityOptions.setUtilityId();
			utilityOptions.setCommit(true);
			utilityOptions.setUtilityStatement(utilityPrefix +
					utilityStmt);
			// Only the header-level files are attached here; table-level files are attached per
			// table in the second pass.
			UtilityParms.setUtilityFiles(loadParms, utilityOptions);
			// With a dialog the statement is only shown as SQL; without one the call vector is
			// collected for later execution.
			if(dlg != null){
				dlg.addSQL((DSNUTILSExecute.showQuery(connectionID, utilityOptions)));
			}else{
				dsnUtilsLoadVector.addElement(DSNUTILSExecute.getDsnUtilsVector(utilityOptions));
			 }
		}
			
			//Now check for each table and copies/recoveries.
			tblVector = (Vector) loadParms.get("TABLELIST");
			tblCnt = (tblVector!=null) ?
					tblVector.size() : 0;
			  utilityStmt = "";
			// Second pass uses the complementary condition, so each table naming any copy or
			// recovery dataset gets a separate statement reusing the same prefix.
			for (int i=0;i<tblCnt;i++) {
                 tblObj = (TbspLoadTableObject)tblVector.elementAt(i);
                 tblobj_ht = tblObj.getHashtable();
                 trace.write("load table obj-ht2="+tblobj_ht);
                 if(tblobj_ht.get("copydsn1")!=null || tblobj_ht.get("copydsn2")!=null
                         || tblobj_ht.get("recoverydsn1")!=null || tblobj_ht.get("recoverydsn2")!=null) {
             String utilStmt = buildLoadTableSpec(tblobj_ht, schema); 
             // The same utilityOptions object is reused, so id, statement and files are set again
             // for each table before it is shown or collected; header files are applied first and
             // the table's own hashtable second.
             utilityOptions.setUtilityId();
             utilityOptions.setUtilityStatement(utilityPrefix + utilStmt);
             UtilityParms.setUtilityFiles(loadParms, utilityOptions);
             UtilityParms.setUtilityFiles(tblobj_ht, utilityOptions);               
	 			utilityOptions.setCommit(true);
                 if(dlg != null){
                	 dlg.addSQL((DSNUTILSExecute.showQuery(connectionID, utilityOptions)));
                 }else{
                	 dsnUtilsLoadVector.addElement(DSNUTILSExecute.getDsnUtilsVector(utilityOptions));
                 }
				}
			}
			
			Vector tmpVector;
			// Returns only the first collected vector, or an empty vector when nothing was
			// collected, which is the case when a dialog is used on a fresh instance.
			if ((dsnUtilsLoadVector != null) && (dsnUtilsLoadVector.size() > 0))
				tmpVector = (Vector) dsnUtilsLoadVector.elementAt(0);
			else
				tmpVector = new Vector();
    	   trace.x();
		  return tmpVector;
	}
	  
	/**
	 * This method returns the part of the LOAD util stmt which is common
	 * to all the tables that are being loaded and never changes
	 * @param loadHeaderObj
	 * @param rstatsObj
	 * @param schema
	 * @return	String
	 */
	protected String buildLoadPrefix(Hashtable loadHeaderObj, Hashtable rstatsObj,
											String schema) {
		// build the sql statement using the info from these objects
		String stmt = "LOAD DATA";
	
// Part 5. PREFORMAT
		if (loadHeaderObj.get("PREFORMAT") != null)
		{
			// Flags are stored as Integer values where 1 means yes; an absent key leaves the
			// option out entirely.
			if (((Integer) loadHeaderObj.get("PREFORMAT")).intValue() == 1)
			{
				stmt += " PREFORMAT";
			}
		}
// Part 6. RESUME
		if (loadHeaderObj.get("RESUME") != null)
		{
			if (((Integer) loadHeaderObj.get("RESUME")).intValue() == 1)
			{
				stmt += " RESUME YES";
			}
			else
			{
				stmt += " RESUME NO";
			}
		}
// Part 7. REPLACE
		if (loadHeaderObj.get("REPLACE") != null)
		{
			if (((Integer) loadHeaderObj.get("REPLACE")).intValue() == 1)
			{
				// The dataset clause from buildDataSetSpec is only emitted under REPLACE=1, so
				// COPYDDN, RECOVERYDDN and FILTERDDN never appear otherwise.
				stmt += " REPLACE";
				if (loadHeaderObj.get("KEEP") != null)
				{
					if (((Integer) loadHeaderObj.get("KEEP")).intValue() == 1)
					{
						stmt += " KEEPDICTIONARY";
					}
				}
// Part 7.5 DataSet cluase
			stmt += buildDataSetSpec(loadHeaderObj);
			}
		}
// Part 8. STATISTICS
		if (rstatsObj != null)
		{
			// STATISTICS is added whenever statsParms is non-null, and buildStatisticsSpec then
			// requires all of its Integer keys to be present.
			stmt += " STATISTICS" + buildStatisticsSpec(rstatsObj, schema);
		}
// Part 9. REUSE
		if (loadHeaderObj.containsKey("REUSE"))
		{
			if (((Integer) loadHeaderObj.get("REUSE")).intValue() == 1)
			{
				stmt += " REUSE";
			}
		}
// Part 10. LOG
		if (loadHeaderObj.containsKey("LOG") && ((Integer) loadHeaderObj.get("LOG")).intValue() == 1)
		{
			// LOG absent or not 1 yields LOG NO; NOCOPYPEND is only considered in that branch.
			stmt += " LOG YES";
		}
		else
		{
			stmt += " LOG NO";

// Part 11. NOCOPYPEND
			if(loadHeaderObj.containsKey("NOCOPYPEND"))
			{
				if(((Integer)loadHeaderObj.get("NOCOPYPEND")).intValue() == 1)
				{
					stmt += " NOCOPYPEND";
				}
			}
		}

// Part 12. SORTKEYS
		String tmp = (String)loadHeaderObj.get("SORTKEYS");
		if (tmp != null)
		{
			stmt += " SORTKEYS " + tmp;
		}
// Part 13. FORMAT
		if (loadHeaderObj.get("FORMAT") != null)
		{
			if (((Integer) loadHeaderObj.get("FORMAT")).intValue() == 1)
			{
				stmt += " FORMAT UNLOAD";
			}
			else
			{
				stmt += " FORMAT SQL/DS";
			}
		}

	// Part 14. FLOAT
		else if (loadHeaderObj.get("FLOAT") != null)
		{
			// FLOAT is consulted only when FORMAT is absent, so the two clauses never appear
			// together.
			if (((Integer) loadHeaderObj.get("FLOAT")).intValue() == 1)
			{
				stmt += " FLOAT(S390)";
			}
			else
			{
				stmt += " FLOAT(IEEE)";
			}
		}
// Part 15. DATAFILE
		if (((Integer) loadHeaderObj.get("DATAFILE")).intValue() == 1)
		{
			// DATAFILE is unboxed without a null check, so the key must be present; 1 selects
			// ASCII and any other value EBCDIC. NOSUBS and ENFORCE below have the same
			// requirement.
			stmt += " ASCII";
		}
		else
		{
			stmt += " EBCDIC";
		}
// Part 16. CCSID
		String sbcs     = (String)loadHeaderObj.get("SBCS");
		String mdbcs     = (String)loadHeaderObj.get("MDBCS");
		String dbcs = (String)loadHeaderObj.get("DBCS");
		// Any missing CCSID slot is filled with 0 to keep all three positions; for example SBCS
		// "37" alone gives " CCSID(37,0,0)".
		if (sbcs != null || mdbcs != null || dbcs != null)
		{
			stmt += " CCSID(";
			if (sbcs != null)
			{
				stmt += sbcs + ",";
			}
			else   // sbcs is null.  Set it to zero!
			{
				stmt += "0,";
			}
			if (mdbcs != null)
			{
				stmt += mdbcs + ",";
			}
			else
			{
				stmt += "0,";
			}
			if (dbcs != null)
			{
				stmt += dbcs + ")";
			}
			else
			{
				stmt += "0)";
			}
		}
// Part 17. NOSUBS
		if (((Integer) loadHeaderObj.get("NOSUBS")).intValue() == 1)
		{
				stmt += " NOSUBS";
		}
// Part 18. ENFORCE
		if (((Integer) loadHeaderObj.get("ENFORCE")).intValue() == 1)
		{
				stmt += " ENFORCE CONSTRAINTS";
		}
		else
		{
				stmt += " ENFORCE NO";
		}

// Part 19. DISCARDS
		tmp = (String)loadHeaderObj.get("DISCARDS");
		if (tmp != null)
		{
			stmt += " DISCARDS " + tmp;
		}
// Part 20. SORTDEVT
		tmp = (String)loadHeaderObj.get("SORTDEVT");
		if (tmp != null)
		{
			stmt += " SORTDEVT " + tmp;
		}
// Part 21. SORTNUM
		tmp = (String)loadHeaderObj.get("SORTNUM");
		if (tmp != null)
		{
			stmt += " SORTNUM " + tmp;
		}
// Part 22. CONTINUEIF
		String start = (String)loadHeaderObj.get("START");
		// CONTINUEIF needs START; example START "72", no END, BYTE "FF" gives "
		// CONTINUEIF(72)=X'FF'". BYTE wins over CHAR, and with neither the clause ends at ")=".
		if (start != null)
		{
			stmt += " CONTINUEIF(" + start;
			String end = (String)loadHeaderObj.get("END");
			if (end != null)
			{
				stmt += ":" + end;
			}
			stmt += ")=";
			String byteval = (String)loadHeaderObj.get("BYTE");
			if (byteval != null)
			{
				stmt += "X'" + byteval + "'";
			}
			else
			{
				String charval = (String)loadHeaderObj.get("CHAR");
				if (charval != null)
				{
					stmt += "'" + charval + "'";
				}
			}
		}
		return stmt;
	}
	/**
	 * This method builds the table specification part of the LOAD util stmt.
	 * @param tblObj
	 * @param schema
	 * @return	String
	 */
	protected String buildLoadTableSpec(Hashtable tblObj,String schema) {

		CommonTrace	trace = new NavTrace(this,"buildLoadTableSpec");

		String stmt = "";
		// table part first
		stmt += " INTO TABLE ";
		String tbowner;
		// The owner qualifier is optional, but TBLNAME is always read; both go through
		// DB2id.DB2SearchString with the given schema.
		if ((tbowner = (String)tblObj.get("TBLOWNER")) != null)
		{
			stmt += DB2id.DB2SearchString(tbowner,schema) + ".";
		}
		stmt += DB2id.DB2SearchString((String)tblObj.get("TBLNAME"),schema);
		// part part 2
		String part;
		int    when;
		if ((part = (String)tblObj.get("PART")) != null)
		{
			stmt += buildLoadPartClause(tblObj);
		}
		// now for the SQL/DS info
		String sqldstab;
		// An SQL/DS table selection takes priority; SELFIELD or START selection is only built when
		// SQLDSTABLE is absent.
		if ((sqldstab = (String)tblObj.get("SQLDSTABLE")) != null)
		{
			stmt += " WHEN SQL/DS=" + (String)tblObj.get("SQLDSTABLE");
		}
		else
		{
			String selfield = (String)tblObj.get("SELFIELD");
			String start    = (String)tblObj.get("START");
			if (selfield != null || start != null)
			{
				stmt += " WHEN " + buildLoadTableSelection(tblObj, schema);
			}
		}
		// Now the field names
		Vector fldVector            = (Vector)tblObj.get("FIELDSPEC");
		// FIELDSPEC must be present because its size is read unconditionally; an empty vector
		// omits the field list.
		int    fldCnt               = fldVector.size();
		String fldStartClause;
		Hashtable fldObj_ht;
		TbspLoadFieldObject fldObj;

		if (fldCnt != 0)
			{
			stmt += "(";
			for (int j=0;j<fldCnt;j++)
			{
				fldObj = (TbspLoadFieldObject)fldVector.elementAt(j);
				fldObj_ht = fldObj.getHashtable();
				trace.write("load field obj-ht="+fldObj_ht);
				stmt += DB2id.DB2SearchString((String)fldObj_ht.get("FLDNAME"),schema);
				if ((fldStartClause = (String)fldObj_ht.get("FLDSTART")) != null)
				{
					// END is only appended when START is given, so a field has either
					// POSITION(start) or POSITION(start:end).
					stmt += " POSITION( " + fldStartClause;
					if ((String)fldObj_ht.get("FLDEND") != null)
						stmt += ":" + (String)fldObj_ht.get("FLDEND");
					stmt += ")";
				}
				String dataTyp ;
				if ((dataTyp = (String)fldObj_ht.get("DATATYPE")) != null)
				{
					// Scale is only considered when a length exists; DATATYPE "DECIMAL", LENGTH
					// "7", SCALE "2" gives " DECIMAL (7,2)".
					stmt += " " + dataTyp + " ";
					String len;
					if ((len = (String)fldObj_ht.get("LENGTH")) != null)
					{
						stmt += "(" + len;
						String scale;
						if ((scale = (String)fldObj_ht.get("SCALE")) != null)
						{
							stmt += "," + scale;
						}
						stmt += ")";
					}
				}
				// WHEN must be a non-null Integer for every field: 1 adds NULLIF, 2 adds
				// DEFAULTIF, and any other value adds no condition.
				if ((when = ((Integer)fldObj_ht.get("WHEN")).intValue()) == 1)
				{
					stmt += " NULLIF " + buildLoadFieldSelection(fldObj_ht, schema);
				}
				else if (when == 2)
				{
					stmt += " DEFAULTIF " + buildLoadFieldSelection(fldObj_ht, schema);
				}
				// Every field ends with a comma; after the loop the last one is cut and ")"
				// appended, so fields A and B become "(A,B)".
				stmt += ",";
			}
			// Lastly remove the last "," and append ")"
			stmt = stmt.substring(0, stmt.length() - 1);
			stmt += ")";
		}

	trace.x();
	return stmt;
	}
	/**
	 * This method returns part of the LOAD utility statement associated with the PART clause
	 * @param tblObj
	 * @return	String
	 */
	protected String buildLoadPartClause(Hashtable tblObj) {
		// Applies partition-level PREFORMAT, RESUME, REPLACE/KEEPDICTIONARY, dataset and REUSE
		// options with the same flag rules as buildLoadPrefix, read from the table's hashtable.
		String stmt = " PART " + (String)tblObj.get("PART");

		// Part 5. PREFORMAT
		if (tblObj.get("PREFORMAT") != null)
		{
			if (((Integer) tblObj.get("PREFORMAT")).intValue() == 1)
			{
				stmt += " PREFORMAT";
			}
		}

		// Part 6. RESUME
		if (tblObj.get("RESUME") != null)
		{
			if (((Integer) tblObj.get("RESUME")).intValue() == 1)
			{
				stmt += " RESUME YES";
			}
			else
			{
				stmt += " RESUME NO";
			}
		}

		// Part 7. REPLACE
		if (tblObj.get("REPLACE") != null)
		{
			if (((Integer) tblObj.get("REPLACE")).intValue() == 1)
			{
				stmt += " REPLACE";
				if (tblObj.get("KEEP") != null)
				{
					if (((Integer) tblObj.get("KEEP")).intValue() == 1)
					{
						stmt += " KEEPDICTIONARY";
					}
				}
			stmt += buildDataSetSpec(tblObj);

			}
		}
		
		// Part 9. REUSE
		if (tblObj.containsKey("REUSE"))
		{
			if (((Integer) tblObj.get("REUSE")).intValue() == 1)
			{
				stmt += " REUSE";
			}
		}
		return(stmt);

	}
	
	/**
	 * Builds the condition after WHEN for a table: SELFIELD takes priority over a START[:END]
	 * position, and the value is BYTE as hex, else CHAR, else GRAPHIC. Example: START "1", END
	 * "2", CHAR "AB" gives "(1:2)='AB'"; with no value key the text ends at "=".
	 */
	protected String buildLoadTableSelection(Hashtable tblObj, String schema) {
		String stmt = "";
		String selfield = (String)tblObj.get("SELFIELD");
		String start    = (String)tblObj.get("START");
		// Now the WHEN clause
		if (selfield != null)
		{
			stmt += DB2id.DB2SearchString(selfield,schema);
		}
		else
		{
			stmt += "(" + start;
			if ((String)tblObj.get("END") != null)
			{
				stmt += ":" + (String)tblObj.get("END");
			}
			stmt += ")";
		}
		stmt += "=";
		if ((String)tblObj.get("BYTE") != null)
		{
			stmt += "X'" + (String)tblObj.get("BYTE") + "'";
		}
		else if ((String)tblObj.get("CHAR") != null)
		{
			stmt += "'" + (String)tblObj.get("CHAR") + "'";
		}
		else if ((String)tblObj.get("GRAPHIC") != null)
		{
			stmt += "G'" + (String)tblObj.get("GRAPHIC") + "'";
		}
		return stmt;
	}

	/**
	 * Same construction as buildLoadTableSelection but over a field's hashtable, producing the
	 * condition used after NULLIF or DEFAULTIF.
	 */
	protected String buildLoadFieldSelection(Hashtable fldObj, String schema) {
		String stmt = "";
		String selfield = (String)fldObj.get("SELFIELD");
		String start    = (String)fldObj.get("START");
		// Now the WHEN clause
		if (selfield != null)
		{
			stmt += DB2id.DB2SearchString(selfield,schema);
		}
		else
		{
			stmt += "(" + start;
			if ((String)fldObj.get("END") != null)
			{
				stmt += ":" + (String)fldObj.get("END");
			}
			stmt += ")";
		}
		stmt += "=";
		if ((String)fldObj.get("BYTE") != null)
		{
			stmt += "X'" + (String)fldObj.get("BYTE") + "'";
		}
		else if ((String)fldObj.get("CHAR") != null)
		{
			stmt += "'" + (String)fldObj.get("CHAR") + "'";
		}
		else if ((String)fldObj.get("GRAPHIC") != null)
		{
			stmt += "G'" + (String)fldObj.get("GRAPHIC") + "'";
		}
		return stmt;
	}


	 /**
	  * Only the presence of each dataset key matters; the DD names emitted are fixed. The !=
	  * comparisons work because work and work2 hold either the "" literal or another literal.
	  * Example: only copydsn2 set gives " COPYDDN(,SYSCOPY2) ".
	  */
	 protected String buildDataSetSpec(Hashtable tblObj) {
 		String stmt = "";
 		String work = "";
 		String work2 = "";
 		 
 		if (tblObj.get("filterdsn") != null)
 		{
 			stmt += " FILTERDDN(FILTER) ";
 		}
 		if (tblObj.get("copydsn1") != null)
 		{
 			work = "SYSCOPY";
 		}
 		if (tblObj.get("copydsn2") != null)
 		{
 			work2 = ",SYSCOPY2";
 		}
 		if (work != "" || work2 != "")
 		{
            stmt += " COPYDDN(" + work + work2 +") ";
 		}
 		// Reset so the RECOVERYDDN clause is decided independently of the copy keys.
 		work = "";work2 = "";
 		if (tblObj.get("recoverydsn1") != null)
 		{
 			work = "SYSRCPY1";
 		}
 		if (tblObj.get("recoverydsn2") != null)
 		{
 			work2 = ",SYSRCPY2";
 		}
 		if (work != "" || work2 != "")
 		{
            stmt += " RECOVERYDDN(" + work + work2 +") ";
 		}


 		return stmt;
 	}
	/**
	 * This method returns part of the RUNSTATS utility statement
	 * @param Hashtable statsParms
	 * @return	String
	 */
	public String buildStatisticsSpec(Hashtable statsParms,String schema) {

		String stmt = "";
		// Handle table statistics first
		Vector tmpVector   = null;
		Vector tblSubVector = null; // screen for table vector
		String tmpS=null;
		// The collect, all-tables, report and update keys are unboxed without null checks, so
		// statsParms must carry all of them.
		if (((Integer)statsParms.get(RunstatsConstants.KEY_COLLECT_TABLE_STATS)).intValue() == RunstatsConstants.COLLECT_YES.intValue())
	    {
			if (((Integer)statsParms.get(RunstatsConstants.KEY_IS_IT_ALL_TABLES)).intValue() == RunstatsConstants.ALL_TABLES.intValue())
			{
				// We have a table = ALL
				tmpS = (String)statsParms.get(RunstatsConstants.KEY_PER_FOR_ALL_TABS);
				// With all tables selected, the clause is only emitted when a sample percentage is
				// present.
				if (tmpS != null)
				{
					stmt += " TABLE ALL SAMPLE "+tmpS;
				}
			}
			else
			{
				// It is a m/m table:part UI
				tmpVector = (Vector)statsParms.get(RunstatsConstants.KEY_TABLE_VECTORS); // this vector contains vectors
				if (tmpVector != null && !tmpVector.isEmpty())
				{
					for (Enumeration varEnum = tmpVector.elements(); varEnum.hasMoreElements(); )
					{
						// Each table vector holds creator, name and sample percentage at positions
						// 0 to 2, with an optional column entry at 3.
						tblSubVector = (Vector)varEnum.nextElement();
						stmt += " TABLE (";
						stmt += DB2id.DB2SearchString((String)tblSubVector.elementAt(0),schema); //creator
						stmt += ".";
						stmt += DB2id.DB2SearchString((String)tblSubVector.elementAt(1),schema);  // name
						stmt += ")";
						stmt += " SAMPLE "+(String)tblSubVector.elementAt(2);
						// Now the part and column info
						stmt += " COLUMN (";

						// A Vector at position 3 lists columns joined by ", ", any other object
						// there gives ALL, and no fourth element leaves "COLUMN ()". Example:
						// creator ME, name T1, sample "25", columns C1 and C2 gives " TABLE
						// (ME.T1) SAMPLE 25 COLUMN (C1, C2)".
						if (tblSubVector.size() > 3)
						{
							if (tblSubVector.elementAt(3) instanceof Vector)
							{
								Vector tmpVector2 = (Vector)tblSubVector.elementAt(3);
								int cnt2 = tmpVector2.size();
								if (cnt2 != 0)
								{
									int cnt = 0;
									for (Enumeration varEnum2 = tmpVector2.elements(); varEnum2.hasMoreElements(); )
									{
										tmpS = (String)varEnum2.nextElement();
                                        stmt += tmpS;
										if (++cnt < cnt2)
										{
                                            stmt += ", ";
										}
									}
								}
							}
							else
							{
                                  stmt += "ALL";
							}
						}
						stmt += ")";
					}
				}
			}
		}
		
		//
		// Let's hanlde all the index statistics now
		//
		Vector indVector	= null;
		Vector tmpVector2	= null;
	    if (((Integer)statsParms.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS)).intValue() == RunstatsConstants.COLLECT_YES.intValue())
	    {
			if (((Integer)statsParms.get(RunstatsConstants.KEY_IS_IT_ALL_INDEXES)).intValue() == RunstatsConstants.ALL_INDEXES.intValue())
			{
				// We have an INDEX = (ALL)
				stmt += " INDEX (ALL ";
				tmpVector = (Vector)statsParms.get(RunstatsConstants.KEY_ALL_INDEX_VECTORS);
				// The all-indexes vector holds "Yes" at position 0 for KEYCARD and, only when its
				// size is exactly 2, a FREQVAL list at position 1.
				if (((String)tmpVector.elementAt(0)).equals("Yes"))
				{
					stmt += " KEYCARD ";
				}
				if (tmpVector.size() == 2)
				{
					tmpVector2 = (Vector)tmpVector.elementAt(1);
					stmt += buildFreqval(tmpVector2);
				}
				stmt += ")";
			}
			else // It is a user-given list of indexes
			{
				// We have a m/m table:part UI
				tmpVector = (Vector)statsParms.get(RunstatsConstants.KEY_IND_INDEX_VECTORS);
				if (tmpVector != null && tmpVector.size() != 0)
				{
					stmt += " INDEX (";
					for (Enumeration e2 = tmpVector.elements(); e2.hasMoreElements(); )
					{
						// Each index vector holds creator, name, an Integer partition (any other
						// object omits PART), "Yes" for KEYCARD, and a FREQVAL list or null at
						// positions 0 to 4.
						indVector = (Vector)e2.nextElement();
						stmt += DB2id.DB2SearchString((String)indVector.elementAt(0),schema); //creator
						stmt += ".";
						stmt += DB2id.DB2SearchString((String)indVector.elementAt(1),schema); // name
						if (indVector.elementAt(2) instanceof Integer)
						{
							stmt += " PART "+((Integer)indVector.elementAt(2)).toString();
						}
						if (((String)indVector.elementAt(3)).equals("Yes"))
						{
							stmt += " KEYCARD ";
						}
						if ((tmpVector2 = (Vector)indVector.elementAt(4))!= null)
						{
							stmt += buildFreqval(tmpVector2);
						}
						// As with the field list, the trailing comma is cut after the loop before
						// ")" is appended.
						stmt += ",";
					}
		            // Lastly remove the last "," and append ")")
					stmt = stmt.substring(0, stmt.length() - 1);
		            stmt += ")";
				}
			}
		}
		if (((Integer)statsParms.get(RunstatsConstants.KEY_REPORT)).intValue() == RunstatsConstants.REPORT_YES.intValue())
		{
			stmt += " REPORT YES";
		}
		else
		{
			stmt += " REPORT NO";
			
		}
		// UPDATE must be present; a value matching none of the four constants adds no UPDATE
		// clause.
		Integer rpt = (Integer)statsParms.get(RunstatsConstants.KEY_UPDATE);
		if (rpt.equals(RunstatsConstants.UPDATE_NONE))
		{
			stmt += " UPDATE NONE";
		}
		else if (rpt.equals(RunstatsConstants.UPDATE_SPACE))
		{
			stmt += " UPDATE SPACE";
		}
		else if (rpt.equals(RunstatsConstants.UPDATE_ACCESS))
		{
			stmt += " UPDATE ACCESSPATH";
		}
		else if (rpt.equals(RunstatsConstants.UPDATE_BOTH))
		{
			stmt += " UPDATE ALL";
		}
		return(stmt);

	}
	/**
	 * This method takes the vector of vectors build using the user input for frequency values of columns
	 * and returns the part of the RUNSTATS utility statement specifying the same
	 * @param Vector freqvals
	 * @return	String
	 */
	public String buildFreqval(Vector freqvals) {
		Vector tmpVector = null;
		String stmt = "";
		// Each inner vector holds NUMCOLS then COUNT as strings; for example "2" and "10" give "
		// FREQVAL NUMCOLS 2 COUNT 10", and an empty list yields "".
		for (Enumeration varEnum = freqvals.elements(); varEnum.hasMoreElements(); )
		{
			tmpVector = (Vector) varEnum.nextElement();
			stmt += " FREQVAL NUMCOLS "+(String)tmpVector.elementAt(0)+" COUNT "
													+(String)tmpVector.elementAt(1);
		}
		return(stmt);
	}
	}
