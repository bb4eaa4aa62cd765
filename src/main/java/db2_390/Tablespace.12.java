package db2_390;
import com.ibm.db2.tools.common.CommonTrace;
import common.Context;
import common.DB2id;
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

/**
 * A DB2 for z/OS table space within a subsystem. It builds utility statements such as MODIFY
 * RECOVERY, CHECK DATA, RECOVER and LOAD, and either runs them through DSNUTILS or hands them to
 * an SQLInterface for display.
 */
public class Tablespace extends DB2MVSObject
implements ShowRelatedInterface390, ShowRelatedTargetInterface, StartStopInterface,
DropInterface, LocateInterface390, LocateObjectStateInterface,
D390StringPoolValues, PluginInfoInterface {

	private Subsystem subsystem;
	
	private String dbname;

	/**
	 * Builds the INTO TABLE clause of a LOAD statement, with optional partition, WHEN selection
	 * and field list.
	 */
	protected String buildLoadTableSpec(Hashtable options, Hashtable table,
			String sqlEscape) {
		CommonTrace trace = new NavTrace(this, "buildLoadTableSpec");
		String stmt = " INTO TABLE ";
		String owner = (String) table.get("TBLOWNER");
		if (owner != null) {
			stmt += DB2id.DB2SearchString(owner, sqlEscape) + ".";
		}
		stmt += DB2id.DB2SearchString((String) table.get("TBLNAME"), sqlEscape);

		if (table.get("PART") != null) {
			stmt += buildLoadPartClause(table);
		}
		// SQLDSTABLE takes precedence, so SELFIELD and START are ignored whenever it is present.
		if (table.get("SQLDSTABLE") != null) {
			stmt += " WHEN SQL/DS=" + (String) table.get("SQLDSTABLE");
		} else {
			String selField = (String) table.get("SELFIELD");
			String start = (String) table.get("START");
			if (selField != null || start != null) {
				stmt += " WHEN " + buildLoadTableSelection(table, sqlEscape);
			}
		}
		if (options.get("FORMAT") == null) {
			Vector vect = (Vector) table.get("FIELDSPEC");
			// When FORMAT is absent, FIELDSPEC must hold a Vector, even an empty one. An empty
			// Vector adds no field list.
			if (vect.size() != 0) {
				stmt += "(";
				for (int i = 0; i < vect.size(); i++) {
					Hashtable temp = ((TbspLoadFieldObject) vect.elementAt(i))
							.getHashtable();
					trace.write("load field obj-ht=" + temp);
					stmt += DB2id.DB2SearchString((String) temp.get("FLDNAME"),
							sqlEscape);
					String fcol = (String) temp.get("FLDSTART");
					if (fcol != null) { 
						stmt += " POSITION( " + fcol;
						if ((String) temp.get("FLDEND") != null) {
							stmt += ":" + (String) temp.get("FLDEND");
						}
						stmt += ")";
					}
					String dataType = (String) temp.get("DATATYPE");
					if (dataType != null) {
						stmt += " " + dataType + " ";
						String length = (String) temp.get("LENGTH");
						if (length != null) {
							stmt += "(" + length;
							String scale = (String) temp.get("SCALE");
							if (scale != null) {
								stmt += "," + scale;
							}
							stmt += ")";
						}
					}

					// Every field map must carry WHEN as an Integer. 1 adds NULLIF, 2 adds
					// DEFAULTIF, and any other value adds no condition.
					int when = ((Integer) temp.get("WHEN")).intValue();
					if (when == 1) {
						stmt += " NULLIF "
								+ buildLoadFieldSelection(temp, sqlEscape);
					} else if (when == 2) {
						stmt += " DEFAULTIF "
								+ buildLoadFieldSelection(temp, sqlEscape);
					}
					stmt += ",";
				}
				// Drops the comma left after the last field and closes the list, so two fields
				// give "(A POSITION( 1:4) CHAR (4),B)".
				stmt = stmt.substring(0, stmt.length() - 1) + ")";
			}
		}
		trace.x("stmt=" + stmt);
		return stmt;
	}

	protected String buildLoadPartClause(Hashtable options) {
		String stmt = " PART " + (String) options.get("PART");
		if (options.get("PREFORMAT") != null
				&& ((Integer) options.get("PREFORMAT")).intValue() == 1) {
			stmt += " PREFORMAT";
		}
		if (options.get("RESUME") != null) {
			// Any RESUME value other than 1 produces RESUME NO. The clause is left out only when
			// the key is absent.
			if (((Integer) options.get("RESUME")).intValue() == 1) {
				stmt += " RESUME YES";
			} else {
				stmt += " RESUME NO";
			}
		}
		if (options.get("REPLACE") != null
				&& ((Integer) options.get("REPLACE")).intValue() == 1) {
			stmt += " REPLACE";
			// KEEPDICTIONARY and the data set spec are emitted only inside a REPLACE clause.
			if (options.get("KEEP") != null
					&& ((Integer) options.get("KEEP")).intValue() == 1) {
				stmt += " KEEPDICTIONARY";
			}
			stmt += buildDataSetSpec(options);
		}
		// A Hashtable cannot hold null values, so containsKey here acts like the null checks
		// above.
		if (options.containsKey("REUSE")
				&& ((Integer) options.get("REUSE")).intValue() == 1) {
			stmt += " REUSE";
		}
		return stmt;
	}

	protected String buildLoadTableSelection(Hashtable options,
			String sqlEscape) {
		String stmt = "";
		String selField = (String) options.get("SELFIELD");
		String start = (String) options.get("START");
		// SELFIELD takes precedence over the START:END position range. The constant is tried as
		// BYTE, then CHAR, then GRAPHIC, so START "1", END "4" and BYTE "C1" give "(1:4)=X'C1'".
		if (selField != null) {
			stmt = DB2id.DB2SearchString(selField, sqlEscape);
		} else {
			stmt = "(" + start;
			if ((String) options.get("END") != null) {
				stmt += ":" + (String) options.get("END");
			}
			stmt += ")";
		}
		stmt += "=";
		if ((String) options.get("BYTE") != null) {
			stmt += "X'" + (String) options.get("BYTE") + "'";
		} else if ((String) options.get("CHAR") != null) {
			stmt += "'" + (String) options.get("CHAR") + "'";
		} else if ((String) options.get("GRAPHIC") != null) {
			stmt += "G'" + (String) options.get("GRAPHIC") + "'";
		}
		return stmt;
	}

	protected String buildLoadFieldSelection(Hashtable options,
			String sqlEscape) {
		String stmt = "";
		String selField = (String) options.get("SELFIELD");
		String start = (String) options.get("START");
		// Builds a NULLIF or DEFAULTIF condition for one field, using the same precedence as
		// buildLoadTableSelection.
		if (selField != null) {
			stmt = DB2id.DB2SearchString(selField, sqlEscape);
		} else {
			stmt = "(" + start;
			if ((String) options.get("END") != null) {
				stmt += ":" + (String) options.get("END");
			}
			stmt += ")";
		}
		stmt += "=";
		if ((String) options.get("BYTE") != null) {
			stmt += "X'" + (String) options.get("BYTE") + "'";
		} else if ((String) options.get("CHAR") != null) {
			stmt += "'" + (String) options.get("CHAR") + "'";
		} else if ((String) options.get("GRAPHIC") != null) {
			stmt += "G'" + (String) options.get("GRAPHIC") + "'";
		}
		return stmt;
	}
	/**
	 * MODIFY
	 */
	public Context modify(Hashtable htMain, Retryable retry, SQLInterface sqli) {
		CommonTrace trace = new NavTrace(this, "modify");
		trace.write("Content of the hash table for MODIFY:" + htMain);
		Context context = new Context(retry);
		Connection udbconn = subsystem.getConnection(context);
		if (context.getException() == null) {
			String stmt = buildModifySQL(htMain);
			DSNUTILSOptions manageOpt = new DSNUTILSOptions();
			manageOpt.setUtilityName("MODIFY RECOVERY");
			
			//if the utility id has not been set, set the util id based on the calling sequence
			if (sqli == null) {
				if (htMain.containsKey("utilityid")) {
					manageOpt.setUtilityId((String) htMain.get("utilityid"));
				} else {
					manageOpt.setUtilityId();
				}
			}
			manageOpt.setUtilityStatement(stmt);
			manageOpt.setCommit(true);
			DSNUTILSExecute manageUtil = new DSNUTILSExecute(context, manageOpt);
			if (sqli != null) {
				sqli.addSQL(manageUtil.showQuery(subsystem,context));
			} else {
				manageUtil.run();
				DSNUTILSRestart manageRestarter = new DSNUTILSRestart(
						subsystem, manageOpt.getUtilityId());
				if (manageRestarter.isUtilityStopped()) {
					// Utility stopped: save its restart info
					manageOpt.setStmtno((short) 1);
					Context contextRestart = manageRestarter
							.saveRestartInfo(manageOpt);
					if (contextRestart.getException() != null) {
						// restart info could not be saved
						context.addContext(contextRestart);
					}
				}
			}
		}
		// The connection is released on every path, including when getConnection recorded an
		// exception.
		subsystem.getConnectionPoolManager().freeConnection(udbconn);
		trace.x();
		return context;
	}
/**
 * 
 *
 * @return String... the modify recovery string
********************************************************************************/
public String buildModifySQL(Hashtable htMain)
{
	// dbname must be set before this is called. For example, DB1, TS1 and DELETEAGE "30" give
	// "MODIFY RECOVERY TABLESPACE DB1.TS1 DELETE AGE 30".
	String stmt = "MODIFY RECOVERY TABLESPACE "+dbname.trim()+"."+getName().trim();
	String temp; 
	if ((temp = (String) htMain.get("DSNUM")) != null)
	{
		stmt+=" DSNUM "+temp;
	}
	if ((temp = (String) htMain.get("DELETEAGE")) != null)
	{
		stmt+=" DELETE AGE "+temp;
	}
	if ((temp = (String) htMain.get("DELETEDATE")) != null)
	{
		stmt+=" DELETE DATE ";
		// Only the literal "ALL" maps to "(*)"; any other value is copied as given. If both keys
		// are present, DELETE AGE and DELETE DATE are both appended.
		if (temp.equals("ALL"))
		{
			stmt += "(*)";
		}
		else
		{
			stmt += temp;
		}
	}	
	return stmt;
}
	/**
	 * Check Data
	 *
	 */
	public Context checkdata(Hashtable htMain, Retryable retry, SQLInterface sqli) {
		CommonTrace trace = new NavTrace(this, "checkdata");
		trace.write("Content of the hash table for CHECK DATA:" + htMain);
		Context context = new Context(retry);
		Connection udbconn = subsystem.getConnection(context);
		if (context.getException() == null) {
			// The subsystem's SQL escape character is used when quoting the exception table
			// identifiers.
			String stmt = buildCheckDataStmt(htMain, subsystem.getZParms(context).getSQLEscape());
			DSNUTILSOptions manageOpt = new DSNUTILSOptions();
			//if the utility id has not been set, set the util id based on the calling sequence
			if (sqli == null) {
				if (htMain.containsKey("utilityid")) {
					manageOpt.setUtilityId((String) htMain.get("utilityid"));
				} else {
					manageOpt.setUtilityId();
				}
			}
			manageOpt.setUtilityName("CHECK DATA");
			UtilityParms.setUtilityFiles(htMain, manageOpt);
			manageOpt.setCommit(true);
			manageOpt.setUtilityStatement(stmt);
			DSNUTILSExecute manageUtil = new DSNUTILSExecute(context, manageOpt);
			if (sqli != null) {
				sqli.addSQL(manageUtil.showQuery(subsystem,context));
			} else {
				manageUtil.run();
				DSNUTILSRestart manageRestarter = new DSNUTILSRestart(
						subsystem, manageOpt.getUtilityId());
				if (manageRestarter.isUtilityStopped()) {
					// Utility stopped: save its restart info
					manageOpt.setStmtno((short) 1);
					Context contextRestart = manageRestarter
							.saveRestartInfo(manageOpt);
					if (contextRestart.getException() != null) {
						// restart info could not be saved
						context.addContext(contextRestart);
					}
				}
			}
		}
		subsystem.getConnectionPoolManager().freeConnection(udbconn);
		trace.x();
		return context;
	}

	public String buildCheckDataStmt(Hashtable options, String sqlEscape) {
		CommonTrace trace = new NavTrace(this, "buildCheckDataStmt");
		String stmt = "CHECK DATA ";

		// Each entry is a Vector whose first element is the table space name and whose other
		// elements are partition numbers. Each partition gets its own clause, so
		// ["DB1.TS1","1","3"] gives " TABLESPACE DB1.TS1 PART 1 TABLESPACE DB1.TS1 PART 3".
		Vector tblist = (Vector) options.get("tbspList");
		for (int i = 0; i < tblist.size(); i++) {
			Vector temp = (Vector) tblist.elementAt(i);
			String s = (String) temp.elementAt(0);
			if (temp.size() > 1) {
				for (int j = 1; j < temp.size(); j++) {
					String part = " PART " + temp.elementAt(j);
					stmt += " TABLESPACE " + s + part;
				}
			} else {
				stmt += " TABLESPACE " + s;
			}
		}

		if (options.get("scope") != null) {
			stmt += " SCOPE ";
			// A scope of 1 means PENDING, 2 means ALL and 3 means AUXONLY. Any other value falls
			// through to REFONLY.
			if (((Integer) options.get("scope")).intValue() == 1) {
				stmt += "PENDING ";
			} else if (((Integer) options.get("scope")).intValue() == 3) {
				stmt += "AUXONLY ";
			} else if (((Integer) options.get("scope")).intValue() == 2) {
				stmt += "ALL ";
			} else {
				stmt += "REFONLY ";
			}
		}

		if (options.get("auxerror") != null) {
			if (((Integer) options.get("auxerror")).intValue() == 1) {
				stmt += " AUXERROR REPORT ";
			} else {
				stmt += " AUXERROR INVALIDATE ";
			}
		}

		if (options.get("objectList") != null) {
			stmt += " FOR EXCEPTION ";
			Vector objectList = (Vector) options.get("objectList");
			for (int i = 0; i < objectList.size(); i++) {
				Hashtable exceptHT = ((TbspCheckDataExceptionObject) objectList.elementAt(i)).getHashtable();
				trace.write("exceptHT=" + exceptHT);
				stmt += " IN "
						+ DB2id.DB2SearchString((String) exceptHT.get("sourceTableOwner"), sqlEscape) + "."
						+ DB2id.DB2SearchString((String) exceptHT.get("sourceTableName"), sqlEscape) + " USE "
						+ DB2id.DB2SearchString((String) exceptHT.get("targetTableOwner"), sqlEscape) + "."
						+ DB2id.DB2SearchString((String) exceptHT.get("targetTableName"), sqlEscape);
			}
		}

		if (options.get("delete") != null) {
			if (((Integer) options.get("delete")).intValue() == 1) {
				stmt += " DELETE YES ";
				// LOG is written only together with DELETE YES. Under DELETE NO it is ignored.
				if (options.get("log") != null) {
					if (((Integer) options.get("log")).intValue() == 1) {
						stmt += " LOG YES ";
					} else {
						stmt += " LOG NO ";
					}
				}
			} else {
				stmt += " DELETE NO ";
			}
		}

		if (options.get("exceptions") != null) {
			stmt += " EXCEPTIONS "
					+ ((Integer) options.get("exceptions")).intValue();
		}

		String sortdevt = (String) options.get("sortdevt");
		if (sortdevt != null) {
			// The device type is upper-cased, so "sysda" is written as SYSDA.
			stmt += " SORTDEVT " + sortdevt.toUpperCase();
		}

		if (options.get("sortnum") != null) {
			stmt += " SORTNUM " + ((Integer) options.get("sortnum")).intValue();
		}
		trace.x("stmt=" + stmt);
		return stmt;
	}

	/**
	 * Tablespace Recover
	 */
	public Context tbspRecover(Retryable retry, Hashtable options,
			SQLInterface sqli) {
		CommonTrace trace = new NavTrace(this, "tbspRecover");
		trace.write("Content of the hash table for TABLESPACE RECOVER:"
				+ options);
		Context context = new Context(retry);
		Connection udbconn = subsystem.getConnection(context);
		if (context.getException() == null) {
			String stmt = buildTbspRecoverStmt(options, retry, subsystem.getZParms(context)
					.getSQLEscape());
			DSNUTILSOptions manageOpt = new DSNUTILSOptions();
			//if the utility id has not been set, set the util id based on the calling sequence
			if (sqli == null) {
				if (options.containsKey("utilityid")) {
					manageOpt.setUtilityId((String) options.get("utilityid"));
				} else {
					manageOpt.setUtilityId();
				}
			}
			manageOpt.setUtilityName("RECOVER");
			manageOpt.setCommit(true);
			manageOpt.setUtilityStatement(stmt);
			DSNUTILSExecute manageUtil = new DSNUTILSExecute(context, manageOpt);
			if (sqli != null) {
				sqli.addSQL(manageUtil.showQuery(subsystem,context));
			} else {
				manageUtil.run();
				DSNUTILSRestart manageRestarter = new DSNUTILSRestart(
						subsystem, manageOpt.getUtilityId());
				if (manageRestarter.isUtilityStopped()) {
					// Utility stopped: save its restart info
					manageOpt.setStmtno((short) 1);
					Context contextRestart = manageRestarter
							.saveRestartInfo(manageOpt);
					if (contextRestart.getException() != null) {
						// restart info could not be saved
						context.addContext(contextRestart);
					}
				}
			}
		}
		subsystem.getConnectionPoolManager().freeConnection(udbconn);
		trace.x();
		return context;
	}
}
