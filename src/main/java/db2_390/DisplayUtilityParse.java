package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import navigator.NavTrace;

public class DisplayUtilityParse {
	
	// search strings to determine the beginning of a Display Utility statement in
	// the result set processor
	static final String strNewUtility1 = "DSNU100I";
	static final String strNewUtility2 = "DSNU105I";	
	
	// lines to look for to determine if a normal or abnormal end...
	static final String strNormalEnd = "DSN9022I";
	static final String strAbnormalEnd = "DSN9023I";
	// ...if abnormal end, lets get the reason
	static final String strError01 = "DSNU112I";
	
	// to fill up a hashtable
	final static String KEY_UTIL = "UTIL";
	
 	class DTColumnInfo {
 		public int startCol;
 		public int endCol;
 		public int mapsTo;
 		
 		DTColumnInfo(int start, int end, int mapsTo) {
 			startCol = start;
 			endCol = end;
 			this.mapsTo = mapsTo;
 		}
 		
 	} // -- Class DTColumnInfo

/*
    This is the format of the output from the -DIS UTIL command as 
    described on info center.

 01         +----+----+----+----+----+----+----+----+
 12         !    | DSNU000I 07023 15:54:49.99 DSNUCBMD - TABLESPACE DB2VTEST.TB_S2K

0         1         2         3         4         5         6         7
0123456789012345678901234567890123456789012345678901234567890123456789012345
DB2    COMMAND OUTPUT LINES 1 - 20                                         
                                                                            
DSNU100I  DSNUGUTC - -DSP2 UTIL(*)                                         
DSNU105I  -DSP2 UTILITY COMMAND WAS INITIATED FOR THE FOLLOWING UTILITIES   
   DSNUTILB   PHASE     COUNT   UTILID   USERID    UTILITY     STATEMENT    
   REORG      UTRW        142   DB2_U    USER01     SAMPLE        1         
                                                                            
   RUNNING UTILS   = 1                                                      
   STOPPED UTILS   = 0                                                      
DSNU106I  RUNNING UTILITY DETAIL:                                           
   MEMBER  = DB2SC                                                          
   UTILID  = USER01.DB2_UTL_TEST                                      
   PHASE   = UTRW        COUNT =   142                                      
   STATUS  = ACTIVE                                                         
   PROCESSING STATEMENT NUMBER 1 OF 1                                     
---------------------------------------------------------------------     
*/


	// Values for fields parsed out of the det lines	
	protected String id;
	protected String name;
	protected String status;
	protected String user;
	protected String csect;
	protected String member;
	protected String statement;
	protected String phase;
	protected String count;
	protected Subsystem subsystem;
	protected Vector vDetails;
	
	static DTColumnInfo[] savedColInfo = null;	// array of save col info

	// Constants by which to access the saved column information.
	// mapsTo
	static final int ID_PROPERTY	= 1;
	static final int NAME_PROPERTY	= 2;
	static final int STATUS_PROPERTY= 3;
	static final int USER_PROPERTY	= 4;
	static final int CSECT_PROPERTY	= 5;
	static final int MEMBER_PROPERTY 	= 6;
	static final int STATEMENT_PROPERTY = 7;
	static final int PHASE_PROPERTY 	= 8;
	static final int COUNT_PROPERTY 	= 9;
	
	DisplayUtilityParse(Subsystem s) {

		subsystem = s;
		
	}	


	/*
	 * gets all of the utilities running on the Subsystem
	 * utilityName = wild card pattern for utilities to search for, e.g *, STEP*
	 */
	public Context getChildren(Context cx, Vector vWhereInSearch, String utilityName) {
		// Trace...
		CommonTrace trace = new NavTrace(this, "getChildren");

		Connection currConn = null;

		// Get my connection...
		currConn = subsystem.getConnection(cx);

		if (cx.getException() != null) {
			trace.write(cx.getException());
			return cx;
		}

		/**
		 * Send the DB2 command to get the utility info.
		 * Sample command:  
		 * -DISPLAY UTILITY (*)
		 *
		 */
		String sql = "-DISPLAY UTILITY (";
		if (utilityName == null)
			sql += "*)";
		else
			sql += utilityName + ")";

		cx.setSQL(sql);
		CommandExecute cmdExec = new CommandExecute(cx, "UT");
		cmdExec.run();
		String sCai  = null;
		String sUser  = null;
		String sMem  = null;
		String sUtilId  = null;		
		String sStmt  = null;
		String sUtil  = null;
		String sPhase  = null;
		String sCnt  = null;
		String sStatus  = null;
		String sText  = null;
		DisplayUtilityParse siRow = null;
		ResultSet rs  = null; 
		// If everything was successful so far...
		if (cx.getException() == null) {
			rs = cx.getResultSet();
			// Grab the data out of the results...
			try {
				while(rs.next()) {
					siRow = new DisplayUtilityParse(this.subsystem);

					// fill in a row of the table 
					// get the values
					sCai 	= rs.getString( 2 ).trim();
					sUser 	= rs.getString( 3 ).trim();
					sMem 	= rs.getString( 4 ).trim();
					sUtilId = rs.getString( 5	).trim();
					sStmt 	= Integer.toString( rs.getInt( 6 ));
					sUtil 	= rs.getString( 7 ).trim();
					sPhase  = rs.getString( 8 ).trim();
					sCnt 	= Integer.toString( rs.getInt( 9 ));
					sStatus = rs.getString( 10 ).trim();
					sText  	= rs.getString( 11 ).replace('\u0000','\n');

					siRow.csect = sCai;
					siRow.user = sUser;
					siRow.member = sMem;
					siRow.id = sUtilId;
					siRow.statement = sStmt;
					siRow.name = sUtil;
					siRow.phase = sPhase;
					siRow.count = sCnt;
					siRow.status = sStatus;

					// We'll save the text of the row into a vector so
					// that it can be displayed later on.
					siRow.vDetails = new Vector(1);
					siRow.vDetails.addElement(sText);
					vWhereInSearch.addElement(siRow);

					trace.write("Utility csect: " + siRow.getCsect() + "\n");
					trace.write("Utility user: " + siRow.getUser() + "\n");
					trace.write("Utility member: " + siRow.getMember() + "\n");
					trace.write("Utility utilid: " + siRow.getId() + "\n");
					trace.write("Utility statement: " + siRow.getStatement() + "\n");
					trace.write("Utility name: " + siRow.getName() + "\n");
					trace.write("Utility phase: " + siRow.getPhase() + "\n");
					trace.write("Utility count: " + siRow.getCount() + "\n");
					trace.write("Utility status: " + siRow.getStatus() + "\n");
					trace.write("Utility details: " + (String) siRow.getDetails().elementAt(0) + "\n");
				} // end while rs.next
				rs.close();
				cx.getStatement().close();
				cx.setStatement(null);
				cx.setResultSet(null);
			} catch (Exception e) {
				trace.write("Exception when running sql " + e);
				cx.setException(e);			
				try {
					if (cx.getStatement() != null) {
						if (rs != null)
							rs.close();			
						cx.getStatement().close();
					}				
					cx.setStatement(null);
					cx.setResultSet(null);
				} catch (SQLException f) {
					trace.write ("SQLException=" + f.getErrorCode());
				}			
			}	
		}

		this.subsystem.freeConnection(currConn);

		return cx;
	}	
	
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getStatus() {
		return status;
	}	
	public void  setStatus( String s) {
	    status = s;
	}		
	public String getUser() {
		return user;
	}
	public String getCsect() {
		return csect;
	}
	public String getMember() {
		return member;
	}
	public String getStatement() {
		return statement;
	}
	public String getPhase() {
		return phase;
	}
	public String getCount() {
		return count;
	}
	public Vector getDetails() {
		return vDetails;
	}
	public void setDetails(Vector vDetails) {
		 this.vDetails = vDetails;
	}
	/**
	 * Terminates this utility by its utility id.
	 */
	public void terminate( Context cx) {
	
		// Trace
		CommonTrace trace = new NavTrace(this, "terminate");
				
		// Now that we have our information, we are going to execute
		// a DB2 command...based on the parms in the hashtable.
		Hashtable sqlParms = new Hashtable();
		sqlParms.put(KEY_UTIL, id);
				
		// Terminate command takes no return information, just pass the
		// context we have...
		cx.setSQL(buildTerminateSQL(sqlParms));
		subsystem.executeDB2Command(cx, "NO");
		trace.x();
		
	}

	/**
	 * parseOutput is invoked by DisplayUtilityOutput...
	 * 
	 * @param allLines -- all of the lines of text from the DB2 command.
	 * @param vDtInfo -- The vector where all of the DTs go to.
	 * @param vCmdInfo -- The vector where all of the command info goes to.
	 */
	protected void parseOutput(java.util.Vector allLines, java.util.Vector vDtInfo, java.util.Vector vCmdInfo)
	{
		boolean newUtility=false;
		boolean done=false;

		DisplayUtilityParse newDt = null;
		Object noAllocs=null;

		// Number of lines from DB2.
		int size = allLines.size();
		int x = 0;

		// Running up the vector...
		Vector allocVector = null;

		setupColInfo();
		int lastColumn = savedColInfo.length - 1;

		for(int i = x; i < size && done == false; i++) {
			
			// Getting the line and checking for some kills string
			String currLine = (String)allLines.elementAt(i);

			if( currLine.indexOf(strNormalEnd) != -1) {
				done = true;
				continue;
			}				
			if( (currLine.indexOf(strError01) != -1) || (currLine.indexOf(strAbnormalEnd) != -1) ) {
					newUtility = false;
					vCmdInfo.addElement(currLine);					
					continue;									
			}

			// regular line outside of a utility section
			if( ((currLine.indexOf(strNewUtility1) == -1) && (currLine.indexOf(strNewUtility2) == -1) ) &&
				(newUtility==false)  ) {  
					vCmdInfo.addElement(currLine);		
				continue;
			}

			if( currLine.indexOf(strNewUtility1) != -1 || currLine.indexOf(strNewUtility2) != -1 ) {
				newUtility = true;					
				newDt = new DisplayUtilityParse(subsystem);
				StringTokenizer stzLine = new StringTokenizer(currLine," ",false);
				String strFirstPart = stzLine.nextToken().trim();
				boolean tknCsect = false,newUser=false,sep=false;
				while (stzLine.hasMoreTokens() && newUser == false ) {	
					String strCsect = stzLine.nextToken().trim();
					strCsect = strCsect.trim();
					// Skip tokens of the command itself, e.g. -DSP2
					if (strCsect.charAt(0) != '-') {
						if( tknCsect == false ) {
							tknCsect = true;  
							newDt.csect = strCsect;
						} else if( sep == false ) {
							if (strCsect.equals("=")) {
								sep = true;
							}
						} else { //sep == true	
						  newDt.user = strCsect;
						  newUser = true;
						}
					}
				}
				allocVector = new Vector();
				allocVector.addElement(currLine); // first string is the utility header line
				newDt.setDetails(allocVector);
				vDtInfo.addElement(newDt);
			} else // if newUtility; this line is in the DT
			{ 
				allocVector.addElement(currLine);	

				StringTokenizer stTokens = new StringTokenizer(currLine," ",false);					
				if( !stTokens.hasMoreTokens() )
					continue;
				String currToken 	= stTokens.nextToken().trim();  // first token = desc of detail
				int 	PropId = 0;
				boolean take 	= false;	
				boolean newDtStatement = false;
				boolean stmtNum = false;

				if( currToken.equals("MEMBER") )
					PropId = MEMBER_PROPERTY;
				else
				if( currToken.equals("UTILID") )
					PropId = ID_PROPERTY;
				else
				if( currToken.equals("UTILITY") )
					PropId = NAME_PROPERTY;
				else
				if( currToken.equals("PHASE") )
					PropId = PHASE_PROPERTY;
				else
				if( currToken.equals("STATUS") )
					PropId = STATUS_PROPERTY;
				else
				if( currToken.equals("PROCESSING") ) {
					 PropId = STATEMENT_PROPERTY;
					 newDtStatement = true; // true to require STATEMENT to perform assignment
				}
				
				while (stTokens.hasMoreTokens() ) {
					currToken = stTokens.nextToken().trim();
					if( currToken.equals("=") ) {
						take = true;
						continue;
					}	
					if (currToken.equals("COUNT")) {
						PropId = COUNT_PROPERTY;
						continue;
					}
				 	// Flag to cause assignment of stmt num; the first number after STATEMENT is kept
					if( stmtNum == true ) {
						if( !currToken.equals("NUMBER") ) {
							newDt.statement = currToken;
							stmtNum = false;
						}
						continue;
					}						
					if( take ) {	
						switch (PropId) {
							case MEMBER_PROPERTY:
								newDt.member = currToken;
								break;
							case ID_PROPERTY:
								newDt.id = currToken;
								break;
							case NAME_PROPERTY:
								newDt.name = currToken;
								break;
							case PHASE_PROPERTY:
								newDt.phase = currToken;
								take = false;
								break;
							case COUNT_PROPERTY:
								newDt.count = currToken;
								break;
							case STATUS_PROPERTY:
								newDt.status = currToken;
								break;
							default :
								break;
						}; // end case
					} // end if take
					else {  
						if( currToken.equals("STATEMENT") ) {
							if( newDtStatement == true ) {
								stmtNum = true;	
							}
							newDtStatement = false;
						}
					}								
				} //end inner loop		
			} // end else not newUtility
		}
	}

	public int getMaxColWidth(int p_mapsTo) {
		
		boolean found = false;
		int maxWidth = 0;

		if (savedColInfo == null) {
			setupColInfo();
		}
		
		for (int i = 0, max = savedColInfo.length; i < max && found == false; i++) {
			if (savedColInfo[i].mapsTo == p_mapsTo) {
				found = true;
				maxWidth = savedColInfo[i].endCol - savedColInfo[i].startCol;
			}
		}
		
		return maxWidth;
	}
	
	protected void setupColInfo() {
		if (savedColInfo == null) {
						
			savedColInfo = new DTColumnInfo[17];

			savedColInfo[0] = new DTColumnInfo( 0,8, ID_PROPERTY);
			savedColInfo[1] = new DTColumnInfo( 8,9, -1);				//sep
			savedColInfo[2] = new DTColumnInfo( 9,17, NAME_PROPERTY);
			savedColInfo[3] = new DTColumnInfo( 17,18, -1);				//sep
			savedColInfo[4] = new DTColumnInfo( 18,26, STATUS_PROPERTY);
			savedColInfo[5] = new DTColumnInfo( 26,27, -1);				//sep
			savedColInfo[6] = new DTColumnInfo( 27,35, USER_PROPERTY);
			savedColInfo[7] = new DTColumnInfo( 35,36, -1);				//sep	
			savedColInfo[8] = new DTColumnInfo( 36,42, CSECT_PROPERTY);
			savedColInfo[9] = new DTColumnInfo( 42,43, -1);				//sep	
			savedColInfo[10] = new DTColumnInfo( 43,51, MEMBER_PROPERTY);
			savedColInfo[11] = new DTColumnInfo( 51,52, -1);				//sep	
			savedColInfo[12] = new DTColumnInfo( 52,56, STATEMENT_PROPERTY);
			savedColInfo[13] = new DTColumnInfo( 56,57, -1);				//sep	
			savedColInfo[14] = new DTColumnInfo( 57,65, PHASE_PROPERTY);
			savedColInfo[15] = new DTColumnInfo( 65,66, -1);				//sep	
			savedColInfo[16] = new DTColumnInfo( 66,70, COUNT_PROPERTY );
		}
	}	


	public String buildTerminateSQL( Hashtable ht ) {
		StringBuffer sbSQL = new StringBuffer("-TERM UTILITY (" );
		sbSQL.append((String)ht.get(KEY_UTIL));
		sbSQL.append(") ");
		return sbSQL.toString();
	}		

} //end of DT parse
