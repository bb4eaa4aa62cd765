package db2_390;
import com.ibm.db2.tools.common.CommonTrace;
import common.Context;
import common.DB2id;
import common.DropInterface;
import common.Retryable;
import common.SQLInterface;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

/**
 *
 * This file represents a DB2 Tablespace.
 *
 */

public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390,
                                                        ShowRelatedTargetInterface,
                                                        StartStopInterface,
                                                        DropInterface,
                                                        LocateInterface390,
                                                        LocateObjectStateInterface,
                                                        D390StringPoolValues,
                                                        PluginInfoInterface
{
   private Subsystem subsystem;
   /**
    * Database name that qualifies the tablespace in RUNSTATS. The other builders take the
    * qualifier from getDatabase.
    */
   private String    dbname;

/**
 * Tablespace/Index All RUNSTATS.
 *
 * @param utility_tab represents information given by the user.
 * @param r instance of Retryable from user interface. (null for CLI call)
 * @param sqli instance of SQLInterface from user interface
 *
 */

   public Context runstats( Hashtable utility_tab,
                            Retryable r,
                            SQLInterface sqli)

   {
      CommonTrace t = new NavTrace(this,"runstats");
      t.write("Content of the hash table for RUNSTATS TABLESPACE:");
      t.write(utility_tab);

      Context con = new Context(r);
      Connection conn = null;
      conn = subsystem.getConnection(con);
      if (con.getException() == null)
      {
         // The subsystem's SQL escape character is handed to the builder for quoting table, schema
         // and index names.
         String escapeChar = subsystem.getZParms(con).getSQLEscape();

         DSNUTILSOptions options = new DSNUTILSOptions();

         // A utility id is set only when the utility will actually run. When sqli is given, the
         // statement is only shown and nothing is executed.
         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               options.setUtilityId((String)utility_tab.get("utilityid"));
            else
               options.setUtilityId();
         }

         options.setUtilityName("RUNSTATS TABLESPACE");

         options.setUtilityStatement(buildRunstatsStmt(utility_tab, escapeChar));

         options.setCommit(true);

         DSNUTILSExecute ute = new DSNUTILSExecute(con,options);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,con));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,options.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               // Restart information is saved only for a stopped utility. Errors from saving are
               // added to the returned context rather than replacing it.
               options.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(options);

               if (contxt.getException() != null)
                  con.addContext(contxt);
            }
         }
      }
      // Runs on every path, including when getConnection reported an exception and conn may be
      // null.
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return con;
   }

/**
 * Builds RUNSTATS TABLESPACE Statement.
 *
 * @param utility_tab Represents information given by the user.
 *
 * @return SQL Runstats statement
 *
 */

   public String buildRunstatsStmt( Hashtable utility_tab,
                                    String sqlEscape)

   {
      StringBuffer buf = new StringBuffer("RUNSTATS TABLESPACE");

      buf.append(" ");

      buf.append(dbname.trim()+ ".");

      buf.append(getName().trim());

      // The partition entry must hold a String. Only the exact value "ALL" omits the PART clause.
      // For example dbname "DB1", name "TS1", partition "3" and allow-changes give "RUNSTATS
      // TABLESPACE DB1.TS1 PART 3 ... SHRLEVEL CHANGE".
      String str_part_sel = (String)utility_tab.get(RunstatsConstants.KEY_PARTITION);

      if (str_part_sel.equals("ALL") == false)
      {
         buf.append(" PART ");

         buf.append(str_part_sel);
      }

      String stat_spec = buildStatisticsSpec(utility_tab,sqlEscape);

      buf.append(stat_spec);

      Integer int_sharelevel = (Integer)utility_tab.get(RunstatsConstants.KEY_SHARELEVEL);

      // Any share-level value other than ALLOW_CHANGES produces SHRLEVEL REFERENCE, so a missing
      // or unknown choice falls back to the read-only form. The entry itself must be present,
      // because intValue is called on it directly.
      if (int_sharelevel.intValue() == RunstatsConstants.ALLOW_CHANGES.intValue())
         buf.append(" SHRLEVEL CHANGE");
      else
         buf.append(" SHRLEVEL REFERENCE");

      return buf.toString();
   }

   public String buildStatisticsSpec( Hashtable utility_tab,
                                      String sqlEscape)

   {
      // Every clause added here begins with a space, so the result can be appended straight after
      // the tablespace name or PART clause.
      StringBuffer buf = new StringBuffer();

      // table statistics

      Integer int_collect_tab_stats = (Integer)utility_tab.get(RunstatsConstants.KEY_COLLECT_TABLE_STATS);

      if (int_collect_tab_stats.intValue() == RunstatsConstants.COLLECT_YES.intValue())
      {
         Integer is_it_all_tabs = (Integer)utility_tab.get(RunstatsConstants.KEY_IS_IT_ALL_TABLES);

         if (is_it_all_tabs.intValue() == RunstatsConstants.ALL_TABLES.intValue())
         {
            String per_for_all = (String)utility_tab.get(RunstatsConstants.KEY_PER_FOR_ALL_TABS);

            // With ALL tables selected, the TABLE clause is written only when a sample percentage
            // is given; otherwise no table clause appears.
            if (per_for_all != null)
               buf.append(" TABLE (ALL) SAMPLE ").append(per_for_all);
         }
         else
         {
            // for only some tables

            Vector table_info_vector = (Vector)utility_tab.get(RunstatsConstants.KEY_TABLE_VECTORS);

            if (table_info_vector != null)
            {
               if (table_info_vector.size() != 0)
               {
                  Vector tab_vec = null;
                  Enumeration en = table_info_vector.elements();
                  while (en.hasMoreElements() == true)
                  {
                     tab_vec = (Vector)en.nextElement();

                     buf.append(" TABLE (");

                     // A blank schema leaves the table name unqualified. Schema and table names
                     // are passed through DB2id.DB2SearchString with the subsystem escape
                     // character.
                     if (((String)tab_vec.elementAt(0)).trim().length() > 0)
                     {
                        String schema_name = DB2id.DB2SearchString(((String)tab_vec.elementAt(0)), sqlEscape);
                        buf.append(schema_name);
                        buf.append(".");
                     }
                     // Each table entry is [schema, table, sample, optional columns]. If element 3
                     // is a Vector, its names are joined with ", "; if it is any other object, ALL
                     // is used. For example ["", "T1", "25", ["C1","C2"]] gives " TABLE (T1)
                     // SAMPLE 25 COLUMN (C1, C2)".
                     buf.append(DB2id.DB2SearchString(((String)tab_vec.elementAt(1)), sqlEscape))
                           .append(")").append(" SAMPLE ").append((String)tab_vec.elementAt(2))
                           .append(" COLUMN (");

                     if (tab_vec.size() > 3)
                     {
                        if (tab_vec.elementAt(3) instanceof Vector)
                        {
                           Vector inner = (Vector)tab_vec.elementAt(3);
                           int size = inner.size();
                           if (size != 0)
                           {
                              int count = 0;
                              Enumeration inner_enum = inner.elements();
                              while (inner_enum.hasMoreElements() == true)
                              {
                                 count++;
                                 buf.append((String)inner_enum.nextElement());
                                 if (count < size)
                                    buf.append(", ");
                              }
                           }
                        }
                        else
                           buf.append("ALL");
                     }
                     buf.append(")");
                  }
               }
            }
         }
      }

      // index statistics

      Integer int_collect_ind_stats = (Integer)utility_tab.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS);

      if (int_collect_ind_stats.intValue() == RunstatsConstants.COLLECT_YES.intValue())
      {
         Integer is_it_all_inds = (Integer)utility_tab.get(RunstatsConstants.KEY_IS_IT_ALL_INDEXES);

         if (is_it_all_inds.intValue() == RunstatsConstants.ALL_INDEXES.intValue())
         {
            buf.append(" INDEX (ALL ");
            Vector all_vector = (Vector)utility_tab.get(RunstatsConstants.KEY_ALL_INDEX_VECTORS);

            // add keycard option if present

            if (((String)all_vector.elementAt(0)).equals("Yes") == true)
               buf.append(" KEYCARD ");

            if (all_vector.size() == 2)
            {
               Vector vec = (Vector)all_vector.elementAt(1);
               buf.append(buildFreqval(vec));
            }
            buf.append(")");
         }
         else
         {
            // for only some indexes

            Vector ind_vector = (Vector)utility_tab.get(RunstatsConstants.KEY_IND_INDEX_VECTORS);

            if (ind_vector != null)
            {
               if (ind_vector.size() != 0)
               {
                  buf.append(" INDEX (");
                  Vector ind_vec = null;
                  Enumeration en = ind_vector.elements();
                  while (en.hasMoreElements() == true)
                  {
                     ind_vec = (Vector)en.nextElement();

                     // add schema name

                     if (((String)ind_vec.elementAt(0)).trim().length() > 0)
                     {
                        String sch_name = DB2id.DB2SearchString(((String)ind_vec.elementAt(0)), sqlEscape);

                        buf.append(sch_name);
                        buf.append(".");
                     }

                     // add index name

                     String ind_name = DB2id.DB2SearchString(((String)ind_vec.elementAt(1)), sqlEscape);
                     buf.append(ind_name);

                     // add part number if present

                     if (ind_vec.elementAt(2) instanceof Integer)
                     {
                        Integer ipart = (Integer)ind_vec.elementAt(2);
                        buf.append(" PART ");
                        buf.append(ipart.toString());
                     }

                     // add keycard option if present

                     if (((String)ind_vec.elementAt(3)).equals("Yes") == true)
                        buf.append(" KEYCARD ");

                     // Element 4 may be null, in which case no FREQVAL clause is written.
                     Vector vec = (Vector)ind_vec.elementAt(4);

                     if (vec != null)
                        buf.append(buildFreqval(vec));

                     // Every index entry ends with a comma. The size check above guarantees at
                     // least one entry, so the character cut off below is always that trailing
                     // comma.
                     buf.append(",");
                  }
                  String str = buf.toString();

                  // get rid of the last comma

                  str = str.substring(0,str.length() - 1);
                  buf = new StringBuffer(str);
                  buf.append(")");
               }
            }
         }
      }

      // reporting

      Integer rep_req = (Integer)utility_tab.get(RunstatsConstants.KEY_REPORT);

      // Any value other than REPORT_YES gives REPORT NO.
      if (rep_req.intValue() == RunstatsConstants.REPORT_YES.intValue())
         buf.append(" REPORT YES");
      else
         buf.append(" REPORT NO");

      // accessspath update

      Integer int_update_ind = (Integer)utility_tab.get(RunstatsConstants.KEY_UPDATE);

      // The update choice is compared with equals against the constants. A value matching none of
      // the four adds no UPDATE clause at all.
      if (int_update_ind.equals(RunstatsConstants.UPDATE_NONE) == true)
         buf.append(" UPDATE NONE");
      else
      {
         if (int_update_ind.equals(RunstatsConstants.UPDATE_SPACE) == true)
            buf.append(" UPDATE SPACE");
         else
         {
            if (int_update_ind.equals(RunstatsConstants.UPDATE_ACCESS) == true)
               buf.append(" UPDATE ACCESSPATH");
            else
            {
               if (int_update_ind.equals(RunstatsConstants.UPDATE_BOTH) == true)
                  buf.append(" UPDATE ALL");
            }
         }
      }
      return buf.toString();
   }

   public String buildFreqval( Vector vec)

   {
      String str_freqval = "";

      Enumeration en = vec.elements();
      while (en.hasMoreElements() == true)
      {
         Vector freq_vec = (Vector)en.nextElement();
         // Each inner vector is [numcols, count], both Strings. For example [["1","5"],["2","3"]]
         // gives " FREQVAL NUMCOLS 1 COUNT 5 FREQVAL NUMCOLS 2 COUNT 3". An empty vector gives "".
         str_freqval += (" FREQVAL NUMCOLS " + (String)freq_vec.elementAt(0) +
                                     " COUNT " + (String)freq_vec.elementAt(1));
      }
      return str_freqval;
   }

   /**
    * Returns the same text buildQuiesceStmt produces for ht.
    */
   public static String getQuiesceListStmt( Hashtable ht,
                                            Retryable con)

   {
      String query = null;
      query = buildQuiesceStmt(ht);
      return query;
   }

/**
 * Tablespace QUIESCE Utility.
 *
 * @param r instance of Retryable from user interface. (null for CLI call)
 * @param sqli instance of SQLInterface from user interface
 * @param utility_tab represents information given by the user.
 *
 */

   public Context quiesce( Retryable r,
                           SQLInterface sqli,
                           Hashtable utility_tab)

   {
      CommonTrace t = new NavTrace(this,"quiesce");
      t.write("Content of the hash table for QUIESCE TABLESPACE:" + utility_tab);

      Context con = new Context(r);
      Connection conn = null;

      conn = subsystem.getConnection(con);
      if (con.getException() == null)
      {
         DSNUTILSOptions utilOpt = new DSNUTILSOptions();

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               utilOpt.setUtilityId((String)utility_tab.get("utilityid"));
            else
               utilOpt.setUtilityId();
         }

         utilOpt.setUtilityName("QUIESCE");

         utilOpt.setCommit(true);

         String query = buildQuiesceStmt(utility_tab);

         utilOpt.setUtilityStatement(query);

         DSNUTILSExecute ute = new DSNUTILSExecute(con,utilOpt);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,con));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,utilOpt.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               utilOpt.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(utilOpt);

               if (contxt.getException() != null)
                  con.addContext(contxt);
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return con;
   }

/**
 * Builds QUIESCE Statement.
 *
 * @param utility_tab represents information given by the user.
 *
 * @return SQL QUIESCE statement
 *
 */

   public static String buildQuiesceStmt( Hashtable utility_tab)

   {
      StringBuffer stmt = new StringBuffer("QUIESCE");
      String tabsp = null;
      String setName = null;
      Vector objsToQuiesce = null;
      UtilityList ul = null;

      objsToQuiesce = (Vector)utility_tab.get("OBJECTS");

      if (objsToQuiesce != null)
      {
         int ntEntries = objsToQuiesce.size();
         boolean firstAfterComma = false;

         // OBJECTS holds one vector per tablespace: element 0 is the name and the rest are part
         // numbers. For example ["DB.TS", 1, 2] without SET gives " TABLESPACE DB.TS PART 1
         // TABLESPACE DB.TS PART 2".
         for(int i=0; i < ntEntries; ++i)
         {
            // The flag is reset for each object, so the first part attaches to the clause just
            // written. With SET present that first clause is TABLESPACESET, while later parts of
            // the same object repeat plain TABLESPACE.
            firstAfterComma = true;
            Vector tabspToQuiesce = (Vector)objsToQuiesce.elementAt(i);

            tabsp = (String)tabspToQuiesce.elementAt(0);

            setName = (String)utility_tab.get("SET");

            if (setName != null)
               stmt.append(" TABLESPACESET ").append(tabsp.trim());
            else
               stmt.append(" TABLESPACE ").append(tabsp.trim());

            // every part after the first repeats the TABLESPACE clause
            for(int j=1; j < tabspToQuiesce.size(); ++j)
            {
               if (firstAfterComma == false)
                  stmt.append(" TABLESPACE ").append(tabsp.trim());
               else
                  firstAfterComma = false;
               stmt.append(" PART ").append(tabspToQuiesce.elementAt(j));
            }
         }
      }
      else
      {
         // Without OBJECTS a LIST entry is required, and its name is used.
         ul = (UtilityList)utility_tab.get("LIST");
         stmt.append(" LIST ").append(ul.getName());
      }

      String writeToDasd = (String)utility_tab.get("WRITETODASD");

      // WRITETODASD must be present. Only the exact string "YES" gives WRITE YES.
      if (writeToDasd.equals("YES"))
         stmt.append(" WRITE YES");
      else
         stmt.append(" WRITE NO");
      return stmt.toString();
   }

/**
 * Tablespace REPORT Utility.
 *
 * @param r instance of Retryable from user interface. (null for CLI call)
 * @param sqli instance of SQLInterface from user interface
 * @param utility_tab represents information given by the user.
 *
 */

   public Context report( Retryable r,
                          SQLInterface sqli,
                          Hashtable utility_tab)

   {
      CommonTrace t = new NavTrace(this,"report");
      t.write("Content of the hash table for REPORT TABLESPACE:" + utility_tab);

      Context con = new Context(r);
      Connection conn = null;

      conn = subsystem.getConnection(con);
      if (con.getException() == null)
      {
         DSNUTILSOptions utilOpt = new DSNUTILSOptions();
         Object tabspSet = null;

         tabspSet = utility_tab.get("TABLESPACESET");

         // The utility name is chosen from the same TABLESPACESET key that buildReportStmt checks,
         // so the name and the statement always agree.
         if (tabspSet != null)
            utilOpt.setUtilityName("REPORT TABLESPACESET");
         else
            utilOpt.setUtilityName("REPORT RECOVERY");

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               utilOpt.setUtilityId((String) utility_tab.get("utilityid"));
            else
               utilOpt.setUtilityId();
         }

         String query = null;

         query = buildReportStmt(utility_tab, r);

         utilOpt.setUtilityStatement(query);

         utilOpt.setCommit(true);

         DSNUTILSExecute ute = new DSNUTILSExecute(con,utilOpt);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,con));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,utilOpt.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               utilOpt.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(utilOpt);

               if (contxt.getException() != null)
                  con.addContext(contxt);
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return con;
   }

/**
 * Builds REPORT Statement.
 *
 * @param utility_tab Represents information given by the user.
 *
 * @return SQL REPORT statement
 *
 */

   public String buildReportStmt( Hashtable utility_tab, Retryable r)

   {
      String report_stmt = null;
      String tabspace = null;
      String database = null;
      Object tabspaceSet = null;

      tabspace = getName().trim();

      // The qualifier here comes from getDatabase rather than the dbname field that RUNSTATS uses.
      Database db = getDatabase(r);
      database = db.getName().trim();
      tabspace = database + "." + tabspace;

      // check for tablespaceset option

      tabspaceSet = utility_tab.get("TABLESPACESET");

      // TABLESPACESET returns at once, and every other option is ignored.
      if (tabspaceSet != null)
      {
         report_stmt = "REPORT";
         report_stmt = report_stmt + " TABLESPACESET TABLESPACE " + tabspace;
         return report_stmt;
      }
      else
      {
         report_stmt = "REPORT";
         report_stmt = report_stmt + " RECOVERY TABLESPACE " + tabspace;

         // For these options only the presence of the key matters. DSNUM and ARCH are the only
         // values copied into the text. With no options the result is "REPORT RECOVERY TABLESPACE
         // DB.TS DSNUM ALL".
         Object indexOption = utility_tab.get("INDEX");

         if (indexOption != null)
            report_stmt += " INDEX ALL";

         String dsnum = (String)utility_tab.get("DSNUM");

         if (dsnum != null)
            report_stmt += " DSNUM " + dsnum;
         else
            report_stmt += " DSNUM ALL";

         Object current = utility_tab.get("CURRENT");

         if (current != null)
            report_stmt += " CURRENT";

         Object summary = utility_tab.get("SUMMARY");

         if (summary != null)
            report_stmt += " SUMMARY";

         Object localsite = utility_tab.get("LOCALSITE");

         if (localsite != null)
            report_stmt += " LOCALSITE";

         Object recoverysite = utility_tab.get("RECOVERYSITE");

         if (recoverysite != null)
            report_stmt += " RECOVERYSITE";

         Object logON = utility_tab.get("ARCH");

         if (logON != null)
            report_stmt += " ARCHLOG " + utility_tab.get("ARCH");

         return report_stmt;
      }
   }

   /**
    * CHECK LOB utility.
    *
    * @param  con Retryable object (null for CLI)
    * @param  sqli SQLInterface object (null for GUI)
    * @param  utility_tab Hashtable object that has info about stmt
    *
    * @pre none
    *
    * @post Implementing the Check LOB utility
    */
   public Context checkLOB(
      Retryable con,
      Hashtable utility_tab,
      SQLInterface sqli)
   {
      CommonTrace t = new NavTrace(this,"checkLOB");
      t.write("Content of the hash table for CHECK LOB:" + utility_tab);

      Context context = new Context(con);
      Connection conn = null;

      conn = subsystem.getConnection(context);
      if (context.getException() == null)
      {
         //build the stmt
         String table_stmt = buildCheckLOBStmt(utility_tab, con);

         DSNUTILSOptions options = new DSNUTILSOptions();
         options.setUtilityName("CHECK LOB");

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               options.setUtilityId((String)utility_tab.get("utilityid"));
            else
               options.setUtilityId();
         }

         options.setUtilityStatement(table_stmt);

         // Work-file settings from the table are copied onto the options before execution.
         UtilityParms.setUtilityFiles(utility_tab, options);

         options.setCommit(true);

         DSNUTILSExecute ute = new DSNUTILSExecute(context,options);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,context));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,options.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               options.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(options);

               if (contxt.getException() != null)
                  context.addContext(contxt);
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return context;
   }

   public String buildCheckLOBStmt(Hashtable utility_tab, Retryable con)
   {
      String table_stmt  = null;
      String tabspace    = null;
      String database    = null;
      String error_count = null;

      tabspace = getName().trim();

      Database db = getDatabase(con);
      database = db.getName().trim();

      tabspace = database + "." + tabspace;

      // build check lob stmt

      table_stmt = "CHECK LOB TABLESPACE " + tabspace;

      if (utility_tab.containsKey("error_count"))
      {
         error_count = (String)utility_tab.get("error_count");
         table_stmt += " EXCEPTIONS " + error_count;
      }

      // Options are appended in the fixed order EXCEPTIONS, SORTDEVT, SORTNUM. Only the device
      // type is upper-cased; the other values go in as given.
      if (utility_tab.containsKey("sortdevt"))
         table_stmt += " SORTDEVT " + ((String)utility_tab.get("sortdevt")).toUpperCase();

      if (utility_tab.containsKey("sortnum"))
         table_stmt += " SORTNUM " + ((String)utility_tab.get("sortnum"));

      return table_stmt;
   }

   /**
    * CHECK INDEX (all and specific indexes) utility for tablespace.
    *
    * @param  con Retryable object (null for CLI)
    * @param  utility_tab Hashtable object that has info about stmt
    * @param  sqli SQLInterface object (null for GUI)
    *
    * @pre none
    *
    * @post Implementing the Check index utility.
    */

   public Context check( Retryable con,
                         Hashtable utility_tab,
                         SQLInterface sqli)

   {
      CommonTrace t = new NavTrace(this,"check");
      t.write("Content of the hash table for CHECK INDEX:" + utility_tab);

      Context context = new Context(con);
      Connection conn = null;

      conn = subsystem.getConnection(context);
      if (context.getException() == null)
      {
         DSNUTILSOptions options = new DSNUTILSOptions();
         options.setUtilityName("CHECK INDEX");

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               options.setUtilityId((String)utility_tab.get("utilityid"));
            else
               options.setUtilityId();
         }

         options.setCommit(true);
         // set utility work files if present

         UtilityParms.setUtilityFiles(utility_tab, options);

         // build list of SQL stmts and execute them

         Vector stmt_vec = buildCheckIndexStmt(utility_tab,context);

         DSNUTILSExecute ute = new DSNUTILSExecute(context,options);

         // check for restart

         DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,options.getUtilityId());

         // execute the statements

         for (int i=0; i < stmt_vec.size(); i++)
         {
            options.setUtilityStatement((String)stmt_vec.elementAt(i));
            if (sqli != null)
               sqli.addSQL(ute.showQuery(subsystem,context));
            else
            {
               // Once the context holds an exception, the remaining statements are not run, but
               // each one is still checked for a stopped utility.
               if (context.getException() == null)
                  ute.run();

               // The restart check runs after every statement, even one that was skipped. Stmtno
               // is 1-based, so a stop on the third statement saves restart information with
               // statement number 3.
               if (restart.isUtilityStopped() == true)
               {
                  options.setStmtno((short)(i+1));

                  Context co2 = restart.saveRestartInfo(options);

                  if (co2.getException() != null)
                     context.addContext(co2);
               }
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return context;
   }
}
