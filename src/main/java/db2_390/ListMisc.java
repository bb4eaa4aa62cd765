/*
 * Runs DB2 catalog queries that each return one column of names: VCAT names of user index and
 * table parts, volumes of a storage group, DBRMs of a plan, the table space of an index, or
 * image-copy data set names. list obtains a connection and asks buildListSQL for the statement,
 * quoting literals with the subsystem's SQL string delimiter. It then executes the statement and
 * appends the first column of every row to the caller's Vector. Failures are reported through the
 * returned Context rather than thrown.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavTrace;

/**
Used to retrieve info on catalogs, DBRMs, and volumes
*/
public class ListMisc {
    /**
     * listType codes accepted by buildListSQL; each one expects a particular kind of obj, and any
     * other code produces no statement.
     */
    public final static int
        LIST_CATALOGS = 1,
        LIST_VOLUMES = 2,
        LIST_DBRMS = 3,
        LIST_TBSP = 4,
        LIST_DSNAME = 5,
		LIST_DB_TBSP = 6;

    Subsystem subsystem;

    public ListMisc(Subsystem ss) {
        subsystem = ss;
    }

    /**
     * Overload that passes no Retryable.
     */
    public Context list(Vector v, int listType, Object obj,
                        NavFilterCriteria nfc)
    {
        return list(v, listType, obj, nfc, null);
    }

    /**
     * Results are appended to v, so entries already there are kept. If getting the connection
     * fails, the method returns at once without freeing one; after that point the connection is
     * freed on both the SQL-failure path and the normal path.
     */
    public Context list(Vector v, int listType, Object obj,
                        NavFilterCriteria nfc, Retryable rt)
    {
        CommonTrace trace = new NavTrace(this, "list(NavFilterCriteria, Retryable)");
        Context context = new Context(rt);
        Connection con = subsystem.getConnection(context);
        if (context.getException() != null) {
            trace.write(context.getException());
            return context;
        }

        // The delimiter comes from the subsystem's zparm SQLDELI, so every literal is quoted the
        // way that subsystem expects.
        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),
                       listType, obj, nfc));
        
	    new SQLExecute(context).run();
        if (context.getException() != null) {
            trace.write(context.getException());
		    subsystem.freeConnection(con);
            return context;
        }

        // Only column 1 is read, and each row adds one String. The statement is closed only when
        // fetching succeeds.
        ResultSet rs = context.getResultSet();
        try {
            while(rs.next())
                v.addElement(rs.getString(1));
            context.getStatement().close();
        } catch (Exception e) {
            context.setException(e);
            trace.write(context.getException());
        }        
        subsystem.freeConnection(con);
        return context;
    }


    /**
     * Returns null when obj is null or of the wrong type for listType, or when listType is
     * unknown. Each name is passed through DB2id.undelimited and placed between delim on both
     * sides. For example, with delim ' and a storage group SG1 that undelimited leaves unchanged,
     * LIST_VOLUMES yields SELECT VOLID FROM SYSIBM.SYSVOLUMES WHERE SGNAME = 'SG1' FOR FETCH ONLY
     * WITH UR. Every statement is read-only and uses uncommitted read.
     */
    public String buildListSQL(String delim, int listType, Object obj,
                               NavFilterCriteria nfc)
    {
        CommonTrace trace= new NavTrace(this, "buildListSQL");
        String stmt = null;
        String criteriaStmt = (nfc != null) ? nfc.getSQLPart() : null;

        switch (listType) {
            case LIST_CATALOGS:
                // for 390, treat no obj as True
                if (obj == null) {
                        // Only a null obj builds this query. It unions the VCATNAME of index parts
                        // not created by SYSIBM with that of table parts outside DSNDB06; a
                        // non-null obj leaves stmt null.
                        stmt = "SELECT VCATNAME FROM SYSIBM.SYSINDEXPART WHERE " +
				                    "IXCREATOR<>" + delim + "SYSIBM" + delim + " " +
                                    "UNION SELECT VCATNAME FROM SYSIBM.SYSTABLEPART " +
                                    "WHERE DBNAME<>" + delim + "DSNDB06" + delim + " " +
                                    "FOR FETCH ONLY WITH UR"; }
                break;

            case LIST_VOLUMES:
                if ((obj == null) || !(obj instanceof Stogroup))
                    break;

                stmt = "SELECT VOLID FROM " +
                            "SYSIBM.SYSVOLUMES " +
                        "WHERE " +
                            "SGNAME = " + delim +
                            DB2id.undelimited(((Stogroup)obj).getName(), delim) +
                            delim +" FOR FETCH ONLY WITH UR";
                break;

            case LIST_DBRMS:
                if ((obj == null) || !(obj instanceof Plan))
                    break;

                stmt = "SELECT NAME FROM " +
                            "SYSIBM.SYSDBRM " +
                        "WHERE " +
                            "PLNAME = " + delim +
                            DB2id.undelimited(((Plan)obj).getName(),delim) +
                            delim + " AND PLCREATOR = " + delim +
                            DB2id.undelimited(((Plan)obj).getCreator(),delim) +
                            delim + " FOR FETCH ONLY WITH UR";
                break;

				// obj is {creator, index name}: element 0 is matched to CREATOR and element 1 to
				// NAME, and the join through SYSTABLES returns the table space of the index's
				// table.
				case LIST_TBSP:
		              if ((obj == null) || !(obj instanceof String[]))
		                  break;

		              stmt = "SELECT TSNAME FROM " +
		                        "SYSIBM.SYSINDEXES AS I, " +
		                        "SYSIBM.SYSTABLES AS T " +
		                     "WHERE " +
		                        "I.NAME = " + delim +
		                            DB2id.undelimited(((String[])obj)[1],delim) +
		                            delim + " AND I.CREATOR = " + delim +
		                            DB2id.undelimited(((String[])obj)[0],delim) +
		                            delim + " AND I.TBNAME = T.NAME" +
		                            " AND I.TBCREATOR = T.CREATOR" +
		                            " FOR FETCH ONLY WITH UR";
        	      break; 
        	      
        	      
    						// obj is {database, table space, mode}. Mode "ALL" adds DSNUM = 0, and
    						// any other value drops that filter. Both forms return distinct full
    						// or incremental copy data set names (ICTYPE F or I), sorted by name.
    						case LIST_DSNAME:
    		            if ((obj == null) || !(obj instanceof String[]))
    		                break;
    		            String forallfiles = ((String[])obj)[2];
     		            if (forallfiles.equals("ALL"))
    		            {
    		                stmt = "SELECT distinct DSNAME FROM " +
    		                            "SYSIBM.SYSCOPY AS I " +
    		                        "WHERE " +
    		                            "I.DBNAME = " + delim +
    		                          DB2id.undelimited(((String[])obj)[0],delim) +
    		                          delim + " AND I.TSNAME = " + delim +
    		                          DB2id.undelimited(((String[])obj)[1],delim) +
    		                          delim + " AND I.DSNUM = 0 " +
    		                          " AND ( " +
    		                              "I.ICTYPE = " + delim + "F" + delim +
    		                              " OR I.ICTYPE = " + delim + "I" + delim + ") " +
    		                         " ORDER BY DSNAME " +
    		                         " FOR FETCH ONLY WITH UR";
    		            }
     		           else
    		             stmt = "SELECT distinct DSNAME FROM " +
    	                            "SYSIBM.SYSCOPY AS I " +
    	                        "WHERE " +
    	                            "I.DBNAME = " + delim +
    	                          DB2id.undelimited(((String[])obj)[0],delim) +
    	                          delim + " AND I.TSNAME = " + delim +
    	                          DB2id.undelimited(((String[])obj)[1],delim) +
    	                          delim + 
    	                          " AND ( " +
    	                              "I.ICTYPE = " + delim + "F" + delim +
    	                              " OR I.ICTYPE = " + delim + "I" + delim + ") " +
    	                         " ORDER BY DSNAME " +
    	                         " FOR FETCH ONLY WITH UR";    	            	
    		            break;     

    		            
						// Same obj layout and join as LIST_TBSP, but each row is the database name
						// concatenated with the table space name.
						case LIST_DB_TBSP:
		              if ((obj == null) || !(obj instanceof String[]))
		                  break;

		              stmt = "SELECT T.DBNAME CONCAT TSNAME FROM " +
		                        "SYSIBM.SYSINDEXES AS I, " +
		                        "SYSIBM.SYSTABLES AS T " +
		                     "WHERE " +
		                        "I.NAME = " + delim +
		                            DB2id.undelimited(((String[])obj)[1],delim) +
		                            delim + " AND I.CREATOR = " + delim +
		                            DB2id.undelimited(((String[])obj)[0],delim) +
		                            delim + " AND I.TBNAME = T.NAME" +
		                            " AND I.TBCREATOR = T.CREATOR" +
		                            " FOR FETCH ONLY WITH UR";
        	      break;            	
        }

        trace.x(stmt);
        return stmt;
    }
}
