package db2_390;
import com.ibm.db2.tools.common.CommonTrace;
import common.Context;
import common.DropInterface;
import common.Retryable;
import common.SQLInterface;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, StartStopInterface,DropInterface,LocateInterface390,LocateObjectStateInterface, D390StringPoolValues,PluginInfoInterface {

	private Subsystem subsystem;
	/**
	 * When true, live-mode load keeps the generated statement text instead of running it.
	 */
	private boolean isItInvokedFromDWC=false;
	/**
	 * Null until a DWC-mode load stores statement text.
	 */
	private String DSNUtilsLoadString=null;

    /*
     * build part of the the PCOPY
     * @param hashtable
     * @param statement
     * @return copy statement string
     */
    protected static String buildParallelCopyStmt(Hashtable hashtable, Vector statement, String sqlEscape) {

        boolean first_pass = true;
        // COPYTYPE and SHRLEVEL must be present as Integers; a missing key throws on unboxing.
        int copytype = ((Integer) hashtable.get("COPYTYPE")).intValue();
        String utilitystmt = "";

        for (int i = 0; i < statement.size(); i++) {
             Hashtable child_hashtable = (Hashtable)statement.elementAt(i);
             // Any LIST entry makes the whole call return null, but entries before it that
             // qualified have already been marked "done".
             if (((String)child_hashtable.get("OBJTYPE")).equals("LIST")) {
            	 return null;
             } else {
            	 // Only entries whose "output type" is 1 are written; all others are skipped and
            	 // left without a "done" mark.
            	 if (child_hashtable.containsKey("output type") && ((Integer)child_hashtable.get("output type")).intValue() == 1) {

                     // the COPY keyword is written only once, in front of the first object
                     if (first_pass) {
                    	 first_pass = false;
                    	 utilitystmt = "COPY ";
                     }

                    utilitystmt += buildCopyObjClause(child_hashtable, sqlEscape);

					// add extra keywords for this sub-object
					String dsnum = (String) child_hashtable.get("DSNUM");
					if (dsnum != null) {
						utilitystmt += " DSNUM " + dsnum;
					}
					utilitystmt += buildTemplateSpec(child_hashtable);

					// FULL takes precedence; CHANGELIMIT is written only when FULLCOPY is absent,
					// and then REPORTONLY must be present as a Boolean. Example: CHGLIMITINC "1"
					// and CHGLIMITFULL "10" give " CHANGELIMIT (1,10)".
					String fullcopy = (String) child_hashtable.get("FULLCOPY");
					if (fullcopy != null) {
						utilitystmt += " FULL " + fullcopy;
					} else {
						String chglmtinc = (String) child_hashtable.get("CHGLIMITINC");
						if (chglmtinc != null) {
							utilitystmt += " CHANGELIMIT ";
							if (chglmtinc != null) {
								utilitystmt += "(" + chglmtinc;
								String chglmtfull = (String) child_hashtable.get("CHGLIMITFULL");
								if (chglmtfull != null) {
									utilitystmt += "," + chglmtfull;
								}
								utilitystmt += ")";
							}
							if (((Boolean) child_hashtable.get("REPORTONLY")).booleanValue()) {
								utilitystmt += " REPORTONLY ";
							}
						}
					}

					// add "done" flag so we know who have been completed already
					child_hashtable.put("done", "true");
				}
			}
        }

        // PARALLEL 2 writes the bare keyword, 3 writes the count from PARALLELOBJS, e.g. "4" gives
        // " PARALLEL(4)"; any other value adds nothing.
        if (hashtable.containsKey("PARALLEL")) {
            // insert parallelism keyword
            int parallel = ((Integer) hashtable.get("PARALLEL")).intValue();

            if (parallel == 2) {
                utilitystmt += " PARALLEL ";
            } else if (parallel == 3) {
                utilitystmt += " PARALLEL(" + (String) hashtable.get("PARALLELOBJS") + ")";
            }
        }

        if (copytype == 2) {
            utilitystmt += " CONCURRENT";
        }
        
        // CHECKPAGE is optional; a missing value counts as false.
        Boolean hashDWCvalue = (Boolean) hashtable.get("CHECKPAGE");
        if (hashDWCvalue != null && hashDWCvalue.equals(Boolean.TRUE))
        {
        	utilitystmt += " CHECKPAGE";
        }
        // SHRLEVEL 1 means REFERENCE; every other value gives CHANGE.
        if (((Integer) hashtable.get("SHRLEVEL")).intValue() == 1) {
			utilitystmt += " SHRLEVEL REFERENCE ";
		} else {
			utilitystmt += " SHRLEVEL CHANGE ";
		}
        return utilitystmt;
    }

    /*
     * build the partial statement for _primary_ data set clause
     * @param hashtable
     * @return data_set string for column
     */
    protected static String buildDataSetSpec(Hashtable hashtable) {
        String copydsn1 = "";
        String copydsn2 = "";
        String rcdsn1 = "";
        String rcdsn2 = "";
        String data_set_spec = "";

        if (hashtable.get("filterdsn") != null) {
            data_set_spec += " FILTERDDN(FILTER) ";
        }

        /* build part of the statement */
        if (hashtable.get("copydsn1") != null) {
            copydsn1 = "SYSCOPY";
        }
        if (hashtable.get("copydsn2") != null) {
            // The leading comma keeps the second position, so only copydsn2 gives "
            // COPYDDN(,SYSCOPY2) ".
            copydsn2 = ",SYSCOPY2";
        }
        // The comparison against "" is by reference; it holds because each variable is either
        // still the initial literal or one of the fixed literals above.
        if ((copydsn1 != "") || (copydsn2 != "")) {
            data_set_spec += " COPYDDN(" + copydsn1 + copydsn2 + ") ";
        }

        if (hashtable.get("recoverydsn1") != null) {
            rcdsn1 = "SYSRCPY1";
        }
        if (hashtable.get("recoverydsn2") != null) {
            rcdsn2 = ",SYSRCPY2";
        }
        if ((rcdsn1 != "") || (rcdsn2 != "")) {
            data_set_spec += " RECOVERYDDN(" + rcdsn1 + rcdsn2 + ") ";
        }
        return data_set_spec;
    }

    /* build the partial statement for _primary_ template clause
     * @param hashtable
     * @return template string for list column
     */
    protected static String buildTemplateSpec(Hashtable hashtable) {
        String copytpl1 = "";
        String copytpl2 = "";
        String rctpl1 = "";
        String rctpl2 = "";
        String template_spec = "";


        if (hashtable.get("filtertpl") != null) {
            template_spec += " FILTERDDN(" + hashtable.get("filtertpl") + ") ";
        }

        /* build part of the statement */
        if (hashtable.get("copytpl1") != null) {
            copytpl1 = (String) hashtable.get("copytpl1");
        }
        if (hashtable.get("copytpl2") != null) {
            copytpl2 = "," + (String) hashtable.get("copytpl2");
        }
        if ((copytpl1 != "") || (copytpl2 != "")) {
            template_spec += " COPYDDN(" + copytpl1 + copytpl2 + ") ";
        }

        if (hashtable.get("recoverytpl1") != null) {
            rctpl1 = (String) hashtable.get("recoverytpl1");
        }
        if (hashtable.get("recoverytpl2") != null) {
            rctpl2 = "," + (String) hashtable.get("recoverytpl2");
        }
        if ((rctpl1 != "") || (rctpl2 != "")) {
            template_spec += " RECOVERYDDN(" + rctpl1 + rctpl2 + ") ";
        }

        return template_spec;
    }

    /* build part of the the punchcard template cluase for COPY, LOAD and REORG
     * @param hashtable
     * @return punchcard spec string
     */
    protected static String buildPunchTemplateSpec(Hashtable hashtable) {
        String punchdata_spec = "";


        if (hashtable.get("punchtpl") != null) {
            punchdata_spec += " PUNCHDDN " + hashtable.get("punchtpl");
        }


        return punchdata_spec;
    }

    /* build part of the the discards template cluase for COPY and LOAD
     * @param hashtable
     * @return discards spec string
     */
    protected static String buildDiscardTemplateSpec(Hashtable hashtable) {
        String discards_spec = "";


        if (hashtable.get("discardtpl") != null) {
            discards_spec += " DISCARDDN " + hashtable.get("discardtpl");
        }


        return discards_spec;
    }

    /* build part of the the unloading template cluase for REORG
     * @param hashtable
     * @return unloading spec string
     */
    protected static String buildUnloadTemplateSpec(Hashtable hashtable) {
        String unloaddata_spec = "";


        if (hashtable.get("recordtpl") != null) {
            unloaddata_spec += " UNLDDN " + hashtable.get("recordtpl");
        }
        return unloaddata_spec;
    }

    /* build part of the the work data set template cluase for COPY and MERGECOPY
     * @param hashtable
     * @return work data set spec string
     */
    protected static String buildWorkTemplateSpec(Hashtable hashtable) {
        String worktpl1 = "";
        String worktpl2 = "";
        String worktpl_spec = "";

        /* build part of the statement */
        if (hashtable.get("worktpl1") != null) {
            worktpl1 = (String) hashtable.get("worktpl1");
        }
        if (hashtable.get("worktpl2") != null) {
            worktpl2 = "," + (String) hashtable.get("worktpl2");
        }
        if ((worktpl1 != "") || (worktpl2 != "")) {
            worktpl_spec += " WORKDDN(" + worktpl1 + worktpl2 + ") ";
        }
        return worktpl_spec;
    }

    /**
     * Execute merge copy to a tablespace
     * @param hashtable
     * @param retryable
     * @param sqli Output mode
     * @return
     */
    public Context mergeCopy(Hashtable hashtable, Retryable retryable, SQLInterface sqli) {

        CommonTrace mergecopy_trace = new NavTrace(this, "mergeCopy");
        mergecopy_trace.write("Content of the hash table for MERGECOPY:" + hashtable);

        Context context = new Context(retryable);

        Connection con = subsystem.getConnection(context);
        if (context.getException() == null) {
            String utilitystmt = buildMergeCopyStmt(hashtable, retryable); // Build the body of the merge copy statement
            DSNUTILSOptions optobject = new DSNUTILSOptions();
            optobject.setUtilityName("MERGECOPY");
            // The utility id is set only in live mode; in preview mode the statement is only added
            // to sqli and never run.
            if (sqli == null) {
                // normally, we are live mode; we need utilId    
                if (hashtable.containsKey("utilityid")) {
                    // we are trying to restart a utility
                    optobject.setUtilityId((String) hashtable.get("utilityid"));					
                } else {
                    optobject.setUtilityId(); // use default one (non-restart)
                }
            }
            optobject.setUtilityStatement(utilitystmt);
            // parse datasets before continue
            UtilityParms.setUtilityFiles(hashtable, optobject);
            optobject.setCommit(true);
            // Create Utilities object
            DSNUTILSExecute command = new DSNUTILSExecute(context, optobject);

            if (sqli != null) {
                sqli.addSQL(command.showQuery(subsystem, context));
            } else {
                command.run();
                // Save restart data in case utility stopped
                DSNUTILSRestart resartinfo = new DSNUTILSRestart(subsystem, optobject.getUtilityId());
                if (resartinfo.isUtilityStopped()) {
                    optobject.setStmtno((short) 1); // merge copy is one statement only

                    Context c2 = resartinfo.saveRestartInfo(optobject);

                    if (c2.getException() != null) {
                        context.addContext(c2);
                    }
                }
            }
        }

        // The connection is returned to the pool even when getting it or running the utility
        // failed.
        subsystem.getConnectionPoolManager().freeConnection(con);
        mergecopy_trace.x();

        return context;
    }

    /* method to build statement for MERGE COPY
     * @param hashtable
     * @param retryable
     * @return a custom statement spec for MERGE COPY
     */
    protected String buildMergeCopyStmt(Hashtable hashtable, Retryable retryable) {

        // first get the fully qualified objects names for the target objects & build 2-part names
        String tablespacename = this.getName().trim();
        String dbname = getDatabase(retryable).getName().trim();

        String table_spec = dbname + "." + tablespacename;

        // Example: database "DB1", tablespace "TS1", DSNUM "3" and NEWCOPY 1 give "MERGECOPY
        // TABLESPACE DB1.TS1 DSNUM 3 NEWCOPY YES ".
        String utilitystmt = "MERGECOPY TABLESPACE " + table_spec;

        String dsnum = (String) hashtable.get("DSNUM");

        if (dsnum != null) {
            utilitystmt += " DSNUM " + dsnum;
        }

        // NEWCOPY must be present as an Integer; only 1 means YES.
        if (((Integer) hashtable.get("NEWCOPY")).intValue() == 1) {
            utilitystmt += " NEWCOPY YES ";
        } else {
            utilitystmt += " NEWCOPY NO ";
        }
        return utilitystmt;
    }






    private void setDSNUtilsLoadString(String s){
	
	   DSNUtilsLoadString=s;
   }
	
	public String getDSNUtilsLoadString(){
	
       return DSNUtilsLoadString;
	
   }


    
    

    /**
     * Execute load on tablespace 
     * @param hashtable
     * @param table_hashtable
     * @param retryable
     * @param sqli Output mode
     * @return
     */
    public Context load(Hashtable hashtable, Hashtable table_hashtable, Retryable retryable, SQLInterface sqli, boolean _isItInvokedFromDWC) {

		// The flag is stored on the object and the four-argument load never resets it, so it stays
		// in effect for later loads on this tablespace.
		this.isItInvokedFromDWC=_isItInvokedFromDWC;
		return load(hashtable,table_hashtable,retryable, sqli);
		
	}

    public Context load(Hashtable hashtable, Hashtable table_hashtable, Retryable retryable, SQLInterface sqli) {

        CommonTrace load_trace = new NavTrace(this, "load");
        load_trace.write("Content of the hash table for LOAD:");
        load_trace.write(hashtable);
        load_trace.write(table_hashtable);

        Context context = new Context(retryable);

        Connection con = subsystem.getConnection(context);
        if (context.getException() == null) {

            // find sql escape character
            String sqlEscape = subsystem.getZParms(context).getSQLEscape();

            DSNUTILSOptions optobject = new DSNUTILSOptions();
            optobject.setUtilityName("LOAD");
            if (sqli == null) {
                // normally, we are live mode; we need to get a utilId    
                if (hashtable.containsKey("utilityid")) {
                    // we are trying to restart a utility
                    optobject.setUtilityId((String) hashtable.get("utilityid"));					
                } else {
                    optobject.setUtilityId(); // use default one (non-restart)
                }
                		
            }
            // build utilstmtbody
            String utilstmtbody = buildLoadPrefix(hashtable, table_hashtable, sqlEscape);

            String ontime_table_spec = ""; // "on-time" table spec        
            // now loop through table list and build table phrases
            int i;
            Vector v = (Vector) hashtable.get("TABLELIST");
            for (i = 0; i < v.size(); i++) {
                TbspLoadTableObject currTable_obj = (TbspLoadTableObject) v.elementAt(i);
                Hashtable currTable_hashtable = currTable_obj.getHashtable();
                load_trace.write("load table obj-ht=" + currTable_hashtable);
                // Only the presence of these four keys matters here; a table with none of them is
                // appended to the single combined statement.
                if (currTable_hashtable.get("copydsn1") == null && currTable_hashtable.get("copydsn2") == null && currTable_hashtable.get("recoverydsn1") == null && currTable_hashtable.get("recoverydsn2") == null) {
                    // tables without copy/recovery data sets go into one utility statement
                    ontime_table_spec += buildLoadTableSpec(hashtable, currTable_hashtable, sqlEscape);
                }
            }
			// This block runs when at least one table has no copy or recovery data set, and also
			// when TABLELIST is empty, so a load with no tables still yields the bare LOAD prefix
			// in preview or DWC mode; in live mode it runs only if a table spec was appended.
			if (ontime_table_spec != "" || v.isEmpty()) {
				// process _all_ the tables in "on time" mode
				// generate entire utility for tables with no options (Non-parallel "Single" Execution)
				optobject.setCommit(true);
				optobject.setUtilityStatement(utilstmtbody + ontime_table_spec);
				UtilityParms.setUtilityFiles(hashtable, optobject);
				// Create Utilities object
				DSNUTILSExecute command = new DSNUTILSExecute(context, optobject);
                
				DSNUTILSRestart resartinfo = new DSNUTILSRestart(subsystem, optobject.getUtilityId());
				if (sqli != null) {
					sqli.addSQL(command.showQuery(subsystem, context));
				} else {
					// In DWC mode the statement text is stored instead of run; each call replaces
					// the stored text, so after both phases it holds the last statement built.
					if (isItInvokedFromDWC){setDSNUtilsLoadString(command.showQuery(subsystem, context));}
					else {
						if (ontime_table_spec != "") { 
							//	only when we are supposed to genrate something here
							if (context.getException() == null) {
								command.run(); // only execuate generated utility when there is no exception detected
							}
						
							// Restart data is saved only when the utility is reported stopped; a
							// failure while saving is added to the returned context and does not
							// replace its error.
							if (resartinfo.isUtilityStopped()) {
								optobject.setStmtno((short) (i + 1));
								Context c2 = resartinfo.saveRestartInfo(optobject);							
								if (c2.getException() != null) {									
									context.addContext(c2);
								}
							}						
						}
					}
				}
			}
            // Tables that name a copy or recovery data set are loaded one per utility statement,
            // after the combined statement, and only if nothing has failed so far.
            if (context.getException() == null) {
            	// if no exception found so far, run one utility per table with copy/recovery data sets
	            v = (Vector) hashtable.get("TABLELIST");
	            for (i = 0; i < v.size(); i++) {
	                TbspLoadTableObject currTable_obj = (TbspLoadTableObject) v.elementAt(i);
	                Hashtable currTable_hashtable = currTable_obj.getHashtable();
	                load_trace.write("load table obj-ht2=" + currTable_hashtable);
	                if (currTable_hashtable.get("copydsn1") != null || currTable_hashtable.get("copydsn2") != null || currTable_hashtable.get("recoverydsn1") != null || currTable_hashtable.get("recoverydsn2") != null) {
	                    // generate table spec for this round
	                    String postponed_table_spec = buildLoadTableSpec(hashtable, currTable_hashtable, sqlEscape);
	
	                    optobject.setUtilityStatement(utilstmtbody + postponed_table_spec); // prepare to execute
	                    UtilityParms.setUtilityFiles(hashtable, optobject);
	                    // Per-table files are applied after the shared ones from the main
	                    // hashtable, on the same options object reused across rounds.
	                    UtilityParms.setUtilityFiles(currTable_hashtable, optobject);
	                    optobject.setCommit(true);
	
	                    // Create Utilities object
	                    DSNUTILSExecute command = new DSNUTILSExecute(context, optobject);
	                    DSNUTILSRestart resartinfo = new DSNUTILSRestart(subsystem, optobject.getUtilityId());
	                    if (sqli != null) {
	                        sqli.addSQL(command.showQuery(subsystem, context));
	                    } else {
							// Same DWC rule as the combined statement: the text is kept, not
							// executed, and later tables overwrite earlier ones.
							if (isItInvokedFromDWC){setDSNUtilsLoadString(command.showQuery(subsystem, context));}
							else {
		              	                            
			                if (context.getException() == null) {
			                    command.run(); // only execuate generated utility when there is no exception detected
			                }
			                
			                if (resartinfo.isUtilityStopped()) {
			                    // The restart statement number is the table's 1-based position in
			                    // TABLELIST.
			                    optobject.setStmtno((short) (i + 1));
			                    Context c2 = resartinfo.saveRestartInfo(optobject);
			
			                    if (c2.getException() != null) {
			                        context.addContext(c2);
			                    }
			
			                }
		                }
	                }
	
	                }
	            }
            } // no exception detected here
        } // no exception from connection
        subsystem.getConnectionPoolManager().freeConnection(con);
        load_trace.x();

        return context;
    }

    /* method to build prefix for LOAD
     * @param hashtable
     * @param table_hashtable statistics options, may be null
     * @param sqlEscape
     * @return the LOAD statement without its table specs
     */
    protected String buildLoadPrefix(Hashtable hashtable, Hashtable table_hashtable, String sqlEscape) {
        String utilitystmt = "";

        utilitystmt = "LOAD DATA";
        // deal with preformat
        if ((hashtable.get("PREFORMAT") != null) && (((Integer) hashtable.get("PREFORMAT")).intValue() == 1)) {
            utilitystmt += " PREFORMAT";
        }

        if (hashtable.get("RESUME") != null) {
            if (((Integer) hashtable.get("RESUME")).intValue() == 1) {
                utilitystmt += " RESUME YES";
            } else {
                utilitystmt += " RESUME NO";
            }
        }

        // KEEPDICTIONARY and the copy and recovery data sets are written only together with
        // REPLACE.
        if ((hashtable.get("REPLACE") != null) && (((Integer) hashtable.get("REPLACE")).intValue() == 1)) {
            utilitystmt += " REPLACE";
            if ((hashtable.get("KEEP") != null) && (((Integer) hashtable.get("KEEP")).intValue() == 1)) {
                utilitystmt += " KEEPDICTIONARY";
            }
            utilitystmt += buildDataSetSpec(hashtable);
        }

        // build statistics clause
        if (table_hashtable != null) {
            utilitystmt += " STATISTICS" + buildStatisticsSpec(table_hashtable, sqlEscape);
        }


        if ((hashtable.containsKey("REUSE")) && (((Integer) hashtable.get("REUSE")).intValue() == 1)) {
            utilitystmt += " REUSE";
        }

        // LOG, DATAFILE, NOSUBS and ENFORCE must be present as Integers; a missing key throws on
        // unboxing.
        if (((Integer) hashtable.get("LOG")).intValue() == 1) {
            utilitystmt += " LOG YES";
        } else {
            utilitystmt += " LOG NO";
            // NOCOPYPEND is written only with LOG NO.
            if ((hashtable.containsKey("NOCOPYPEND")) && (((Integer) hashtable.get("NOCOPYPEND")).intValue() == 1)) {
                utilitystmt += " NOCOPYPEND";
            }
        }

        if (((String) hashtable.get("SORTKEYS")) != null) {
            utilitystmt += " SORTKEYS " + (String) hashtable.get("SORTKEYS");
        }

        // FORMAT takes precedence; FLOAT is looked at only when FORMAT is absent.
        if (hashtable.get("FORMAT") != null) {
            if (((Integer) hashtable.get("FORMAT")).intValue() == 1) {
                utilitystmt += " FORMAT UNLOAD";
            } else {
                utilitystmt += " FORMAT SQL/DS";
            }
        } else if (hashtable.get("FLOAT") != null) {
            if (((Integer) hashtable.get("FLOAT")).intValue() == 1) {
                utilitystmt += " FLOAT(S390)";
            } else {
                utilitystmt += " FLOAT(IEEE)";
            }

        }


        if (((Integer) hashtable.get("DATAFILE")).intValue() == 1) {
            utilitystmt += " ASCII";
        } else {
            utilitystmt += " EBCDIC";
        }

        // build CCSID
        String sbcs = ((String) hashtable.get("SBCS"));
        String mdbcs = ((String) hashtable.get("MDBCS"));
        String dbcs = ((String) hashtable.get("DBCS"));
        // Each missing part is written as 0, so SBCS "37" and DBCS "300" alone give "
        // CCSID(37,0,300)".
        if ((sbcs != null) || (mdbcs != null) || (dbcs != null)) {
            utilitystmt += " CCSID(";
            if (sbcs != null) {
                utilitystmt += sbcs + ",";
            } else {
                utilitystmt += "0,";
            }
            if (mdbcs != null) {
                utilitystmt += mdbcs + ",";
            } else {
                utilitystmt += "0,";
            }
            if (dbcs != null) {
                utilitystmt += dbcs + ")";
            } else {
                utilitystmt += "0)";
            }
        }

        if (((Integer) hashtable.get("NOSUBS")).intValue() == 1) {
            utilitystmt += " NOSUBS";
        }

        if (((Integer) hashtable.get("ENFORCE")).intValue() == 1) {
            utilitystmt += " ENFORCE CONSTRAINTS";
        } else {
            utilitystmt += " ENFORCE NO";
        }


        String discards = ((String) hashtable.get("DISCARDS"));
        if (discards != null) {
            utilitystmt += " DISCARDS " + discards;
        }

        String sortdevt = ((String) hashtable.get("SORTDEVT"));
        if (sortdevt != null) {
            utilitystmt += " SORTDEVT " + sortdevt;
        }

        String sortnum = ((String) hashtable.get("SORTNUM"));
        if (sortnum != null) {
            utilitystmt += " SORTNUM " + sortnum;
        }

        // Example: START "72", END "73" and BYTE "FF" give " CONTINUEIF(72:73)=X'FF'"; BYTE is
        // preferred over CHAR.
        String c = ((String) hashtable.get("START"));
        if (c != null) {
            utilitystmt += " CONTINUEIF(" + c;
            c = ((String) hashtable.get("END"));
            if (c != null) {
                utilitystmt += ":" + c;
            }
            utilitystmt += ")=";
            c = ((String) hashtable.get("BYTE"));
            if (c != null) {
                utilitystmt += "X'" + c + "'";
            } else {
                c = ((String) hashtable.get("CHAR"));
                if (c != null) {
                    utilitystmt += "'" + c + "'";
                }
            }
        }

        return utilitystmt;
    }

}
