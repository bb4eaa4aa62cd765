package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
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

public class Tablespace extends DB2MVSObject implements
  ShowRelatedInterface390, ShowRelatedTargetInterface,
  StartStopInterface, DropInterface, LocateInterface390, LocateObjectStateInterface,
  D390StringPoolValues, PluginInfoInterface {

  private Subsystem subsystem;		// parent subsystem


  /**
   * Element 0 of each objectList entry is the tablespace name and any further elements are
   * partition numbers. ["DB.TS","1","3"] gives two statements, "...TABLESPACE DB.TS PART 1" and
   * "...PART 3", each followed by the options.
   */
  public Vector buildCheckIndexStmt (Hashtable parms, Context context) {

    Vector utilStmts = new Vector ();
    String CIStmt = "CHECK INDEX (ALL) TABLESPACE ";
    String optionsClause = "";

    String s = (String) parms.get ("sortdevt");
    // SORTDEVT is upper-cased but SORTNUM is passed as given.
    if (s != null)
      optionsClause += " SORTDEVT " + s.toUpperCase();

    s = (String) parms.get ("sortnum");
    if (s != null)
      optionsClause += " SORTNUM " + s;

    Vector objectList = (Vector) parms.get ("objectList");
    // objectList must be present. An empty list gives an empty vector.
    for (int i = 0; i < objectList.size (); i++) {
      Vector currentObject = (Vector) objectList.elementAt (i);
      String obj = (String) currentObject.elementAt (0);
      if (currentObject.size () > 1) {
        for (int j = 1; j < currentObject.size (); j++) {
          String partClause =
            new StringBuffer (" PART ").append (currentObject.elementAt (j)).toString ();
          utilStmts.addElement
            (new String (new StringBuffer (CIStmt).append (obj).append
                         (partClause).append (optionsClause).toString ()));
        }
      }
      else
        utilStmts.addElement
          (new String (new StringBuffer (CIStmt).append(obj).append(optionsClause).toString()));
    }
    return utilStmts;
  } // buildCheckIndexStmt



  /**
   * Rebuild indexes
   *
   * @param rtable the retry handler for the connection
   * @param parms the parameter values (also used as the utility parameters
   *          -- the saved utility id of a restart is in this
   *          table)
   * @param fileDlg the receiver of the generated SQL (SHOWSQL), null
   *          to run the utility
   *
   * @return the context holding any error of the operation.
   */

  public Context recover(Retryable rtable,
                                       Hashtable parms,
                                       SQLInterface fileDlg) {

    CommonTrace traceobj = new NavTrace(this, "recover");
    traceobj.write("Content of the hash table for RECOVER INDEX:" + parms);

    Context context = new Context(rtable);
    // The connection is handed back to the pool on every path, including when getting it failed.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }
    
    DSNUTILSOptions dsnUtils = new DSNUTILSOptions ();
    dsnUtils.setUtilityName ("RECOVER");
    // A utility id is set only when the utility will really run. SHOWSQL output leaves it unset.
    if (fileDlg == null) {
      // if debug is being done and a restart and we have 
      // the same utility id as the one passed in creating the
      // restart mechansim (dsnutils execute) will not populate
      // the restart table. if they don't pass in a utility id
      // to get created (to be attached to) then set it to the
      // one the utility is restarting from.
      if (parms.containsKey ("utilityid"))
        dsnUtils.setUtilityId ((String) parms.get ("utilityid"));
      else
        dsnUtils.setUtilityId ();
    }
    dsnUtils.setCommit (true);
    UtilityParms.setUtilityFiles(parms, dsnUtils);

    Vector utilStmts = buildRecoverStmt (parms, context);

    DSNUTILSExecute dsnUtilsExec = new DSNUTILSExecute (context,
                                                        dsnUtils);
    // construct an object that stores restart information
    DSNUTILSRestart restartTable =
      new DSNUTILSRestart (subsystem, dsnUtils.getUtilityId ());

    // loop for each statement.
    for (int i = 0; i < utilStmts.size(); i++) {
      dsnUtils.setUtilityStatement ((String) utilStmts.elementAt (i));
      if (fileDlg != null)  // SHOWSQL
        fileDlg.addSQL (dsnUtilsExec.showQuery (subsystem, context));
      else {
        // Once the context holds an error, later statements are not run, but each one is still
        // checked for a stopped utility.
        if (context.getException() == null)
          dsnUtilsExec.run ();

        // If the utility reported an error whose RC meant it was
        // stopped store off the restart information into the plan
        // table

        if (restartTable.isUtilityStopped ()) {
          // Records which statement stopped, 1-based. A stop on the second partition statement
          // saves 2, so a restart can resume from there.
          dsnUtils.setStmtno ((short) (i+1));
          Context restartTableContext =
            restartTable.saveRestartInfo (dsnUtils);
          if (restartTableContext.getException() != null)
            context.addContext(restartTableContext);
        }
      }
    }

    // return the connection.
    subsystem.getConnectionPoolManager().freeConnection (connection);

    traceobj.x();
    return context;
  } // recover
    
  /**
   * Rebuild indexes
   *
   * @param parms the parameter values 
   *
   * @return the vector of RECOVER Index utility statement
   */
  public Vector buildRecoverStmt (Hashtable parms, Context context) {

    Vector utilStmts = new Vector ();
    String RIStmt = "RECOVER INDEX (ALL) TABLESPACE ";
    String optionsClause = "";

    String s = (String) parms.get ("sortdevt");
    if (s != null)
      optionsClause += " SORTDEVT " + s.toUpperCase();

    s = (String) parms.get ("sortnum");
    if (s != null)
      optionsClause += " SORTNUM " + s;

    Vector objectList = (Vector) parms.get ("objectList");
    // Same layout as CHECK INDEX: element 0 is the tablespace and the rest are partitions, with
    // one statement per partition.
    for (int i = 0; i < objectList.size (); i++) {
      Vector currentObject = (Vector) objectList.elementAt (i);
      String obj = (String) currentObject.elementAt (0);
      if (currentObject.size () > 1) {
        for (int j = 1; j < currentObject.size (); j++) {
          String partClause =
            new StringBuffer (" PART ").append (currentObject.elementAt (j)).toString ();
          utilStmts.addElement
            (new String (new StringBuffer (RIStmt).append (obj).append
                         (partClause).append (optionsClause).toString ()));
        }
      }
      else
        utilStmts.addElement
          (new String (new StringBuffer (RIStmt).append(obj).append(optionsClause).toString()));
    }
    return utilStmts;
  } // buildRecoverStmt

  //====================================================================
  //
  //  first COPY statement built for the object list
  //
  public static String getCopyListStmt (Hashtable parms, Retryable retryable) {
    // Also rewrites the "stmt" and "done" entries of every OBJECTLIST hash. It throws when no
    // statement is built, and names are escaped with a null escape string.
    return (String) buildCopyStmtVector (parms, null).elementAt(0);
  } // END getCopyListStmt

    
  //====================================================================
  //
  //  COPY TABLESPACE with templates
  //
  // return just the statement
  public static String getCopyStmtForTemplates (Hashtable parms, Subsystem subsystem,
                                                Retryable retryable) {
    Context context = new Context(retryable);
    // we have a query to execute to get info on the objects.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      return null;
    }
    
    // The connection is held only long enough to read the SQL escape character, and it is returned
    // before any statement is built.
    String sqlEscape = subsystem.getZParms(context).getSQLEscape();
    
    subsystem.getConnectionPoolManager().freeConnection (connection);

    // With shared data sets a combined statement is returned only for template output (output type
    // 1). Any other output type gives null.
    if (parms.containsKey ("SHAREDATASETS") && 
        ((Integer)parms.get("SHAREDATASETS")).intValue() == 1) {
      if (! parms.containsKey ("output type") ||
          ((Integer)parms.get("output type")).intValue() != 1) {
        return null;
      }
      else {
        return buildCopyShareStmt (parms, sqlEscape);
      }
    }
    else {
      return buildParallelCopyStmt (parms, (Vector) parms.get("OBJECTLIST"),
                                    sqlEscape);
    }
  }

  // execute
  public Context copyWithTemplates (Hashtable parms, 
                                    Retryable rtable,
                                    SQLInterface db2GenericCommands) {
    CommonTrace traceobj = new NavTrace(this, "copyWithTemplates");

    traceobj.write("Content of the hash table for COPY:" + parms);

    Vector templates = new Vector();
    if (((Integer) parms.get("COPYTYPE")).intValue() == 2)
      templates = TbspConcurrentCopyParms.getTemplateNames (parms);
    else
      templates = TbspCopyParms.getTemplateNames (parms);

    Vector allStatements = new Vector ();

    // get a vector of all of the statements render from the template(s) 
    Context getContext = UtilityTemplate.getStatements (templates, allStatements, 
                                                        subsystem, rtable);
    if (getContext.hasError()) {
      // In SHOWSQL mode the receiver must also be a CommonDialog, because it is closed here when
      // template statements cannot be obtained.
      if (db2GenericCommands != null)
        ((CommonDialog) db2GenericCommands).dispose();
      traceobj.write ("error getting template statements, returning");
      traceobj.x();
      return getContext;
    }

    DSNUTILSOptions dsnUtilsOptions = new DSNUTILSOptions ();
    // "NONE" means no JCL data sets are allocated. The template statements in front of COPY take
    // their place.
    dsnUtilsOptions.setUtilityName ("NONE");
    dsnUtilsOptions.setCommit (true);

    String utilJCLLimitStatement = "";
    // put the template statements in front of the COPY statement
    for (int i = 0; i < allStatements.size(); i++) {
      Object templateStatements = allStatements.elementAt (i);
      utilJCLLimitStatement += templateStatements + " ";
    }

    // This adds one more connection round trip of its own, separate from the connection taken
    // below.
    utilJCLLimitStatement += getCopyStmtForTemplates(parms, subsystem, rtable);
    dsnUtilsOptions.setUtilityStatement (utilJCLLimitStatement);

    // tell it to use the utility id passed in
    if (parms.containsKey ("utilityid2"))
      dsnUtilsOptions.setUtilityId ((String) parms.get ("utilityid2"));
    else if (parms.containsKey ("utilityid"))
      dsnUtilsOptions.setUtilityId ((String) parms.get ("utilityid"));
    else
      dsnUtilsOptions.setUtilityId ();

    Context context = new Context (rtable);
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }

    DSNUTILSExecute dsnUtils = new DSNUTILSExecute (context, dsnUtilsOptions);
    // construct an object that stores restart information
    DSNUTILSRestart restartTable = new DSNUTILSRestart (subsystem,
                                                        dsnUtilsOptions.getUtilityId());
    if (db2GenericCommands != null) // SHOWSQL
      db2GenericCommands.addSQL (dsnUtils.showQuery (subsystem, context));
    else {
      if (context.getException() == null)
        dsnUtils.run();

      // If the utility reported an error whose RC meant it was
      // stopped store off the restart information into the plan
      // table

      if (restartTable.isUtilityStopped ()) {
        // The templates and COPY go out as one utility statement, so a restart always resumes at
        // statement 1.
        dsnUtilsOptions.setStmtno ((short) 1); 
        Context restartTableContext =
          restartTable.saveRestartInfo (dsnUtilsOptions);
        if (restartTableContext.getException() != null)
          context.addContext(restartTableContext);
      }
    }
    subsystem.getConnectionPoolManager().freeConnection (connection);
    traceobj.x();
    return context;
  } // END copyWithTemplates
    
  //====================================================================
  //
  //  COPY TABLESPACE via DSNUtilities execute
  //
  public Context copy (Hashtable parms, Retryable rtable,
                       SQLInterface db2GenericCommands) {

    CommonTrace traceobj = new NavTrace(this, "copy");

    traceobj.write("Content of the hash table for COPY:" + parms);

    // A value of 1 sends the whole object list through one CONCURRENT statement with shared data
    // sets instead of one statement per object.
    if (parms.containsKey ("SHAREDATASETS") && 
        ((Integer)parms.get("SHAREDATASETS")).intValue() == 1) {
      traceobj.x ("calling copyConcurrentShare");
      return copyConcurrentShare (parms, rtable, db2GenericCommands);
    }

    Context context = new Context(rtable);
    // we have a query to execute to get info on the objects.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }

    String sqlEscape = subsystem.getZParms(context).getSQLEscape();
    
    // The returned vector is dropped; this call is made for its side effect of storing a "stmt"
    // entry in each OBJECTLIST hash, which the loop below reads. Objects without "stmt" are
    // skipped.
    buildCopyStmtVector (parms, sqlEscape);

    Vector objectList = (Vector) parms.get ("OBJECTLIST");
    String utilityId = null;

    for (int idx = 0; idx <  objectList.size(); idx++) {
      Hashtable obj = (Hashtable) objectList.elementAt (idx);
      if (obj.containsKey("stmt")) {
        DSNUTILSOptions dsnCopy = setCopyOptions (parms, obj);
        // unless its a show sql or if they put in the dialog what 
        // utility id to use set the utility id like this because:
        // if debug is being done and a restart and we have the same utility id as 
        // the one passed in creating the restart mechansim (dsnutils execute)
        // will not populate the restart table. if they don't pass in a utility id
        // to get created (to be attached to) then set it to the one the utility 
        // is restarting from.
        if (db2GenericCommands == null) {  // not show sql
          // The first object generates the utility id and every later object reuses it, so all
          // statements of one copy run under a single id unless the dialog supplied one.
          if (parms.containsKey ("utilityid")) 
            dsnCopy.setUtilityId ((String) parms.get ("utilityid"));
          else if (idx == 0) {
            dsnCopy.setUtilityId ();
            utilityId = dsnCopy.getUtilityId ();
          }
          else
            dsnCopy.setUtilityId (utilityId);
        }
        dsnCopy.setUtilityStatement ((String) obj.get("stmt"));

        DSNUTILSExecute dsnUtilsExec = new DSNUTILSExecute (context,
                                                            dsnCopy);

        // construct an object that stores restart information
        DSNUTILSRestart restartTable =
          new DSNUTILSRestart (subsystem, dsnCopy.getUtilityId());
        if (db2GenericCommands != null) // SHOWSQL
          db2GenericCommands.addSQL (dsnUtilsExec.showQuery (subsystem, context));
        else {
          if (context.getException() == null)
            dsnUtilsExec.run();
          // If the utility reported an error whose RC meant it was
          // stopped store off the restart information into the plan
          // table

          if (restartTable.isUtilityStopped ()) {
            // The restart statement number is the 1-based position in OBJECTLIST, not a count of
            // executed statements. A stop on the third object saves 3 even if the second object
            // had no statement.
            dsnCopy.setStmtno ((short) (idx+1));
            Context restartTableContext =
              restartTable.saveRestartInfo (dsnCopy);
            if (restartTableContext.getException() != null)
              context.addContext(restartTableContext);
          }
        }
      }
    }
    subsystem.getConnectionPoolManager().freeConnection (connection);
    traceobj.x();
    return context;
  } // END copy

  //====================================================================
  //
  //  COPY TABLESPACE via DSNUtilities execute but use SHARE DATASETS 
  //
  public Context copyConcurrentShare (Hashtable parms, 
                                      Retryable rtable, SQLInterface db2IF) {

    CommonTrace traceobj = new NavTrace(this, "copyConcurrentShare");

    Context context = new Context(rtable);
    // we have a query to execute to get info on the objects.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }

    String sqlEscape = subsystem.getZParms(context).getSQLEscape();
    
    String COPYstmt = buildCopyShareStmt (parms, sqlEscape);

    DSNUTILSOptions dsnUtilsOptions = new DSNUTILSOptions();
    dsnUtilsOptions.setUtilityName ("COPY");
    // if using a template, dont provide a JCL 
    if (parms.containsKey ("output type") && 
        ((Integer)parms.get("output type")).intValue() != 0) 
      dsnUtilsOptions.setUtilityName ("NONE");
    else
      UtilityParms.setUtilityFiles (parms, dsnUtilsOptions);

    dsnUtilsOptions.setCommit (true);
    if (db2IF == null) { // not SHOWSQL
      if (parms.containsKey ("utilityid")) 
        dsnUtilsOptions.setUtilityId ((String) parms.get ("utilityid"));
      else
        dsnUtilsOptions.setUtilityId ();
    }
    dsnUtilsOptions.setUtilityStatement (COPYstmt);

    DSNUTILSExecute dsnUtilsExec = new DSNUTILSExecute (context,
                                                        dsnUtilsOptions);
    if (db2IF != null)  // SHOWSQL
      db2IF.addSQL (dsnUtilsExec.showQuery (subsystem, context));
    else {

      // Unlike the other paths, run is not guarded by a check of the context. The restart object
      // is built after the run.
      dsnUtilsExec.run();

      // construct an object that stores restart information
      DSNUTILSRestart restartTable = 
        new DSNUTILSRestart (subsystem, dsnUtilsOptions.getUtilityId());
    
      if (restartTable.isUtilityStopped ()) {
        dsnUtilsOptions.setStmtno ((short) 1);
        Context restartTableContext =
          restartTable.saveRestartInfo (dsnUtilsOptions);
        if (restartTableContext.getException() != null)
          context.addContext(restartTableContext);
      }
    }
    subsystem.getConnectionPoolManager().freeConnection (connection);
    traceobj.x();
    return context;
  } // END copyConcurrentShare
    
  // set the specific parms for each statement type
  protected DSNUTILSOptions setCopyOptions (Hashtable parms, Hashtable obj) {
    CommonTrace traceObj = new NavTrace (this, "setCopyOptions");

    DSNUTILSOptions dsnCopy = new DSNUTILSOptions ();
    dsnCopy.setUtilityName ("COPY");
    // if using a template, dont provide a JCL 
    if (obj.containsKey ("output type") && 
        ((Integer)obj.get("output type")).intValue() != 0) 
      dsnCopy.setUtilityName ("NONE");
    else
      UtilityParms.setUtilityFiles (obj, dsnCopy);

    dsnCopy.setCommit (true);

    traceObj.x();
    return dsnCopy;
  }
  
  // build one statement to cover all the objects as a list with sharedatasets
  protected static String buildCopyShareStmt (Hashtable parms, String sqlEscape) {
    String origStmt = "COPY ", s2 = "";
    Hashtable obj;

    Vector objectList = (Vector) parms.get ("OBJECTLIST");
    for (int i = 0; i < objectList.size(); i++) {
      // Clears per-object markers because this path builds one combined statement, and stale
      // "stmt" entries would make copy() run them individually.
      obj = (Hashtable)objectList.elementAt(i);
      obj.remove ("stmt");
      obj.remove ("done");
    }

    // Each object contributes its clause and optional DSNUM, and the output spec, CONCURRENT and
    // SHRLEVEL follow once for the whole list. One tablespace with DSNUM 2 gives "COPY  TABLESPACE
    // DB.TS DSNUM 2 ... CONCURRENT  SHRLEVEL CHANGE ".
    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      origStmt += buildCopyObjClause (obj, sqlEscape);
      if ((s2 = (String) obj.get("DSNUM")) != null)
         origStmt += " DSNUM " + s2;
    }

    if (parms.containsKey ("output type") && 
        ((Integer)parms.get("output type")).intValue() == 1) 
      origStmt += buildTemplateSpec (parms);
    else
      origStmt += buildDataSetSpec (parms);

    origStmt += " CONCURRENT ";
    // SHRLEVEL must be present. The value 1 selects REFERENCE and anything else selects CHANGE.
    if (((Integer)parms.get("SHRLEVEL")).intValue() == 1) 
      origStmt += " SHRLEVEL REFERENCE ";
    else
      origStmt += " SHRLEVEL CHANGE ";
    return origStmt;
  }
    
  // build 1 statmenet per object so that we can track the compeletion each
  // statmement.
  protected static Vector buildCopyStmtVector (Hashtable parms, String sqlEscape) {
    Vector utilStmts = new Vector();
    Hashtable obj;

    Vector objectList = (Vector) parms.get ("OBJECTLIST");
    // Clears markers from any earlier build so that stale "done" or "stmt" entries cannot suppress
    // or replace statements. This changes the caller's hashes.
    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      obj.remove ("stmt");
      obj.remove ("done");
    }

    // Objects that still lack "done" after the parallel statement is built get a statement of
    // their own. When a parallel statement exists it is element 0.
    String s = buildParallelCopyStmt (parms, objectList, sqlEscape);
    if (s != null)
      utilStmts.addElement (s);

    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      if (! obj.containsKey("done")) 
        utilStmts.addElement (buildCopyStmt (parms, obj, sqlEscape));
    }

    return utilStmts;
  } 


  protected static String buildCopyObjClause (Hashtable obj, String sqlEscape) {
    String s1;
    String objtype = (String) obj.get("OBJTYPE");
    String stmt = "";

    // Owner and names pass through DB2SearchString with the subsystem escape. LIST names are
    // appended unescaped, and any type other than index or tablespace is treated as LIST.
    if (objtype.equals (AddChgCopyObjDlg.indexText)) {
      s1 = DB2id.DB2SearchString ((String) obj.get("INDEXOWNER"), 
                                  sqlEscape) +
            "." + DB2id.DB2SearchString ((String) obj.get("INDEXNAME"),
                                         sqlEscape);
      stmt = new StringBuffer(" INDEX ").append(s1).toString();
    }
    else if (objtype.equals (AddChgCopyObjDlg.tbspText)) {
      s1 = DB2id.DB2SearchString((String) obj.get("DBNAME"), sqlEscape) +
            "." + DB2id.DB2SearchString((String) obj.get("TBSPNAME"),sqlEscape);
      stmt = new StringBuffer(" TABLESPACE ").append(s1).toString();
    }
    else   // objTYPE is LIST
      stmt = new StringBuffer(" LIST ").append (obj.get("LISTNAME")).
        toString();
    return stmt;
  }

  // build the statement for a specific object passed in
  protected static String buildCopyStmt (Hashtable parms, Hashtable obj,
                                         String sqlEscape) {

    String s1;
    String s2;

    int copyType = ((Integer) parms.get("COPYTYPE")).intValue();
    String stmt = new StringBuffer ("COPY ").
      append(buildCopyObjClause(obj, sqlEscape)).toString();
    String objtype = (String) obj.get("OBJTYPE");
    if ((s2 = (String) obj.get("DSNUM")) != null)
      stmt += " DSNUM " + s2;

    // Only local copies (COPYTYPE 1) of tablespaces or lists get FULL or CHANGELIMIT. FULL wins
    // when both are present.
    if ((objtype.equals(AddChgCopyObjDlg.tbspText) || objtype.equals("LIST"))
        && copyType == 1) { // Local Full and LIST scheme
      if ((s2 = (String) obj.get ("FULLCOPY")) != null)
        stmt += " FULL " + s2;
      else  // changelimit is a default so its either in the list or not
        if ((s2 = (String) obj.get("CHGLIMITINC")) != null) { 
          // CHGLIMITINC "1" with CHGLIMITFULL "10" gives " CHANGELIMIT (1,10)", and without the
          // full value it gives " CHANGELIMIT (1)". REPORTONLY must be present whenever
          // CHGLIMITINC is, or unboxing throws.
          stmt += " CHANGELIMIT ";
          stmt += (s2 != null ? "(" + s2 : "");
          s2 = (String) obj.get("CHGLIMITFULL");
          if (s2 != null)
            stmt += "," + s2;
          stmt += ")";
          if (((Boolean) obj.get("REPORTONLY")).booleanValue())
            stmt += " REPORTONLY ";
        }
    }

    if (obj.containsKey ("output type") && 
        ((Integer)obj.get("output type")).intValue() == 1) {
      s1 = buildTemplateSpec (obj);
      stmt += s1;
    }
    else
      stmt += buildDataSetSpec (obj);

    // PARALLEL is added only for local LIST copies. PARALLEL 2 gives bare PARALLEL, and 3 gives
    // PARALLEL(n) from PARALLELOBJS. Every non-local copy type gets CONCURRENT.
    if (copyType == 1) {   // local
      if (objtype.equals("LIST")) {   // LIST scheme
        if (parms.containsKey("PARALLEL")) {
          int x = ((Integer) parms.get("PARALLEL")).intValue();
          if (x == 2)
            stmt += " PARALLEL ";
          else if (x == 3)
            stmt += " PARALLEL(" + (String) parms.get("PARALLELOBJS") + ")";
        }
      }
    }
    else
      stmt += " CONCURRENT ";

    Boolean check = (Boolean) parms.get("CHECKPAGE");
    if (check != null && check.equals(Boolean.TRUE))
      stmt += " CHECKPAGE";

    // SHRLEVEL must be present. The value 1 gives REFERENCE and anything else gives CHANGE.
    if (((Integer)parms.get("SHRLEVEL")).intValue() == 1) 
      stmt += " SHRLEVEL REFERENCE ";
    else
      stmt += " SHRLEVEL CHANGE ";

    // copy() reads this entry back to decide which objects to run.
    obj.put ("stmt", stmt);
    return stmt;
  } 

}
