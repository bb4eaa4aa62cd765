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

/**
 * Class Tablespace represents a TABLESPACE object on
 * an MVS subsystem.
 */

public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, StartStopInterface, DropInterface, LocateInterface390, LocateObjectStateInterface, D390StringPoolValues, PluginInfoInterface{

    /** The parent Database object for this tablespace */
    private Database database;
    private Subsystem subsystem;

    /**
     * Builds a single RECOVER statement that covers every object in "objectList". The list-wide
     * options follow the last object.
     */
    protected String buildTbspRecoverStmt(Hashtable recoverHT, Retryable retrier, String sqlEscape){
           CommonTrace trace = new NavTrace(this, "buildTbspRecoverStmt");
           String stmt = "RECOVER ";

           Vector objList = (Vector) recoverHT.get("objectList");
           //For each recover object, append its index/tablespace name and dsnum to the stmt
           for(int i= 0;i<objList.size();i++){
              Hashtable recoverObjHT = ( (TbspRecoverObject)objList.elementAt(i)).getHashtable();
              trace.write("recoverHT="+recoverObjHT);
              // An entry whose objType equals the index label is written as owner.name INDEX.
              // Every other type is treated as a tablespace.
              if( ((String)recoverObjHT.get("objType")).equals(TbspRecoverAddChgObjDlg.indexText)){
                 //index object
                 String indexName = DB2id.DB2SearchString((String) recoverObjHT.get("indexOwner"), sqlEscape) + "."
                                 + DB2id.DB2SearchString((String) recoverObjHT.get("indexName"), sqlEscape);
                 stmt +=  " INDEX " + indexName;
              }else {  //tablespace object
                 String tbspName = DB2id.DB2SearchString((String) recoverObjHT.get("dbname"),sqlEscape) + "."
                                 + DB2id.DB2SearchString((String) recoverObjHT.get("tbspName"), sqlEscape);
                 stmt += " TABLESPACE " + tbspName;
              }

              // DSNUM is applied per object, right after that object's name.
              String dsnum = (String) recoverObjHT.get("dsnum");
              if (dsnum != null) stmt += " DSNUM " + dsnum;

           }

           //load any log point info
           String logPoint = (String) recoverHT.get("XByteString");
           // The log point is inserted as given inside X'...', so it must already be a hex string.
           if (logPoint != null) stmt += " TOLOGPOINT X'" + logPoint + "'";

           if ((recoverHT.get("logOnly") != null) &&
              ((Integer) (recoverHT.get("logOnly"))).intValue() == 1)
              stmt += " LOGONLY ";

            // Here "reuse" must be an Integer, 1 meaning REUSE. The image copy and reorg builders
            // instead expect the String "YES".
            if( recoverHT.containsKey("reuse") && ((Integer) (recoverHT.get("reuse"))).intValue() ==  1)
              stmt += " REUSE " ;

            //load parallel related info
            if( recoverHT.get("parallel") != null){
               int parallel = ( (Integer)recoverHT.get("parallel")).intValue();
               // Parallel 1 means no PARALLEL clause. 3 adds the "parallelObjs" text in
               // parentheses, as in " PARALLEL (4)". Any other value adds PARALLEL alone.
               if (parallel != 1){
                   stmt+=" PARALLEL ";
                   if (parallel == 3)
                       stmt += "("+ (String) recoverHT.get("parallelObjs") +")";
               }
            }

            // Site 1 gives LOCALSITE, and any other Integer gives RECOVERYSITE. The same rule is
            // used in every RECOVER builder here.
            if (recoverHT.get("site") != null) {
               if( ((Integer) (recoverHT.get("site"))).intValue() == 1)
                 stmt += " LOCALSITE ";
               else
                 stmt += " RECOVERYSITE ";
            }
           trace.x("stmt="+stmt);
           return stmt;
    }

    /**
     * RECOVER an image copy for this Tablespace using the data in the specified hashtable.
     *
     * @param retrier  the Retry
     * @param ht  The hashtable that stores the recoverImageCopy data
     * @param sql The sql creator in case of template
     * @return  A Context object representing any <code>Exception</code>
     *          that occurred, or no <code>Exception</code>
     *          if the <code>execute()</code> succeeded.
     */
    public Context recoverImageCopy(Retryable retrier, Hashtable ht, SQLInterface sql){
           CommonTrace trace = new NavTrace(this, "recoverImageCopy");
           trace.write("Content of the hash table for RECOVER IMAGE COPY:"+ht);

           Context ctx = new Context(retrier);
           // If getting the connection fails, it is released and the context is returned without
           // building or running anything.
           Connection con = subsystem.getConnection(ctx);
           if (ctx.getException() != null) {
               subsystem.getConnectionPoolManager().freeConnection(con);
               trace.x();
               return ctx;
           }
           //Get the stmt to recover image copy and execute it
           String stmt = buildRecoverImageCopyStmt(ht, retrier);
           DSNUTILSOptions dsnutlsOptions = new DSNUTILSOptions();
           // A utility id is set only when the utility is run here. The "utilityid" entry is used
           // if present; otherwise a new id is generated.
           if (sql == null) {
              if (ht.containsKey("utilityid"))
                 dsnutlsOptions.setUtilityId((String) ht.get("utilityid"));
              else dsnutlsOptions.setUtilityId();
           }
           dsnutlsOptions.setUtilityName("RECOVER");
           dsnutlsOptions.setCommit(true);
           dsnutlsOptions.setUtilityStatement(stmt);
           DSNUTILSExecute dsnutlsEx =   new DSNUTILSExecute( ctx, dsnutlsOptions );
           // With an SQLInterface, the statement is only shown, not run, and no restart check is
           // made.
           if (sql != null) sql.addSQL(dsnutlsEx.showQuery(subsystem, ctx));
           else {
              dsnutlsEx.run();
              DSNUTILSRestart utilStop =  new DSNUTILSRestart(subsystem, dsnutlsOptions.getUtilityId());
              // If the utility stopped, restart info is saved with statement number 1. Only a
              // failure of that save is added to the returned context.
              if( utilStop.isUtilityStopped()){
                  dsnutlsOptions.setStmtno((short) 1);
                  Context tempCtx = utilStop.saveRestartInfo(dsnutlsOptions);
                  if (tempCtx.getException() != null) ctx.addContext(tempCtx);
              }
            }
           // The connection is released on every path that got past the connection check.
           subsystem.getConnectionPoolManager().freeConnection(con);
           trace.x();

           return ctx;
    }

    protected String buildRecoverImageCopyStmt(Hashtable ht, Retryable retrier){
          String stmt = null;
          String tbspName = getName().trim();
          String dbName = getDatabase(retrier).getName().trim();
          tbspName = dbName + "." + tbspName;

          // For example: "RECOVER TABLESPACE DB1.TS1 DSNUM 2 TOCOPY COPY.DS TOVOLUME VOL1 TOSEQNO
          // 3".
          stmt = "RECOVER TABLESPACE " + tbspName;
          String dsnum = (String) ht.get("dsnum");
          if (dsnum != null) stmt += " DSNUM " + dsnum;

          // If "errorRange" is present, TOCOPY, TOVOLUME and REUSE are skipped even when its value
          // is not 1, in which case nothing is added for it.
          if(ht.get("errorRange") != null){
              if(((Integer) ht.get("errorRange")).intValue() == 1){
                 stmt += " ERROR RANGE ";
              }
          }else{

            String toCopy = (String) ht.get("toCopy");
            if (toCopy != null) stmt += " TOCOPY " + toCopy.toUpperCase();

            if(ht.get("toVolume") != null){
               String volumnSerialID = null;
               int tovolItem = ((Integer) ht.get("toVolume")).intValue();
               stmt += " TOVOLUME ";
               // TOVOLUME 1 means CATALOG. Otherwise the volume serial follows, and TOSEQNO is
               // written only together with a serial.
               if ( tovolItem == 1 ) stmt += " CATALOG ";
               else {
                  volumnSerialID = (String) ht.get("volumnSerialID");
                  if (volumnSerialID != null) {
                     stmt += volumnSerialID.toUpperCase();
                     if(ht.get("toSeqNo") != null){
                       int toSeqNo = ((Integer)ht.get("toSeqNo")).intValue();
                       stmt += " TOSEQNO " + toSeqNo;
                     }
                  }
               }
            }

             if( ht.containsKey("reuse") && ((String) ht.get("reuse")).equals("YES") )
               stmt += " REUSE " ;
          }
          if (ht.get("site") != null) {
             if( ((Integer) (ht.get("site"))).intValue() == 1)
               stmt += " LOCALSITE ";
             else
               stmt += " RECOVERYSITE ";
          }

          return stmt;
    }

    public Context recoverPage(Retryable retrier, Hashtable ht, SQLInterface sql){
           CommonTrace trace = new NavTrace(this, "recoverPage");
           trace.write("Content of the hash table for RECOVER PAGE:"+ht);

           Context ctx = new Context(retrier);
           Connection con = subsystem.getConnection(ctx);
           if (ctx.getException() != null) {
               subsystem.getConnectionPoolManager().freeConnection(con);
               trace.x();
               return ctx;
           }
           //Get the stmt to recover page and execute it
           String stmt = buildRecoverPageStmt(ht, retrier);
           DSNUTILSOptions dsnutlsOptions = new DSNUTILSOptions();
           if (sql == null) {
              if (ht.containsKey("utilityid"))
                 dsnutlsOptions.setUtilityId((String) ht.get("utilityid"));
              else dsnutlsOptions.setUtilityId();
           }
           dsnutlsOptions.setUtilityName("RECOVER");
           dsnutlsOptions.setCommit(true);
           dsnutlsOptions.setUtilityStatement(stmt);
           DSNUTILSExecute dsnutlsEx =   new DSNUTILSExecute( ctx, dsnutlsOptions );
           if (sql != null) sql.addSQL(dsnutlsEx.showQuery(subsystem, ctx));
           else {
              dsnutlsEx.run();
              DSNUTILSRestart utilStop =  new DSNUTILSRestart(subsystem, dsnutlsOptions.getUtilityId());
              // Restart info is saved only for a stopped utility. The save's own error is merged
              // into ctx.
              if( utilStop.isUtilityStopped()){
                  dsnutlsOptions.setStmtno((short) 1);
                  Context tempCtx = utilStop.saveRestartInfo(dsnutlsOptions);
                  if (tempCtx.getException() != null) ctx.addContext(tempCtx);
              }
            }

           // Released here as well as on the early return, so every exit gives the connection
           // back.
           subsystem.getConnectionPoolManager().freeConnection(con);
           trace.x();
           return ctx;
    }
	protected String buildRecoverPageStmt(Hashtable ht, Retryable retrier){
           String stmt = null;
           String tbspName = getName().trim();
           String dbName = getDatabase(retrier).getName().trim();
           tbspName = dbName + "." + tbspName;

           // For example, hexadecimal "1f" gives "RECOVER TABLESPACE DB1.TS1 PAGE X'1F'". A
           // decimal page is written as a plain number.
           stmt = "RECOVER TABLESPACE " + tbspName + " PAGE ";

           if (ht.get("decimal") != null)  {
              int decimal  = ((Integer)ht.get("decimal")).intValue();
              stmt += decimal;
           }
           String hexadecimal = (String) ht.get("hexadecimal");
           if (hexadecimal != null) stmt +="X'" +  hexadecimal.toUpperCase() + "'";

           if((ht.get("continue") != null) &&
                  ((Integer) (ht.get("continue"))).intValue() == 1) {
               stmt += " CONTINUE ";
             }

           if (ht.get("site") != null) {
              if( ((Integer) (ht.get("site"))).intValue() == 1)
                stmt += " LOCALSITE ";
              else
                stmt += " RECOVERYSITE ";
           }

           return stmt;
    }

    /**
     * Get the parent database of this Tablespace
     *
     * @return The parent Database object
     */
    public Object getScope(){
        return database;
    }

    public void setScope(Object object){
        // A non-Database argument throws ClassCastException.
        database = (Database)object;
    }


    /**
     * @param reorgHT  A hashtable filled from WorkReorgPanel
     * @param retrier  the Retry
     * @param bufStmt  The buffer the REORG statement is appended to
     * @return A Context object representing any <code>Exception</code> that occurred
     */
    public Context getReorgListStmt(Hashtable reorgHT, Retryable retrier, StringBuffer bufStmt) {
        CommonTrace trace = CommonTrace.create(this, "getReorgListStmt");
        CommonTrace.write(trace,"Content of the hash table for REORG TABLESPACE:"+reorgHT);

        Context ctx = new Context(retrier);
        // The connection is requested only so that a failure shows up in ctx. The statement is
        // appended only when no exception was recorded, and bufStmt is left unchanged otherwise.
        subsystem.getConnection(ctx);
        if (ctx.getException() == null) {
           //Get the stmt to reorg
           String stmt = buildReorgTbspStmt(reorgHT, retrier, subsystem.getZParms(ctx).getSQLEscape());
           bufStmt.append(stmt);
        }
        CommonTrace.exit(trace);
        return ctx;
    }

    /**
     * Run the REORG with the parameters on the ReorgPanel<br>
     * @param ht The hashtable built up b the ReorgPanel
     * @param retrier  the Retry
     * @param sql The sql creator in case of template
     * @return  A Context object representing any <code>Exception</code>
     *          that occurred, or no <code>Exception</code>
     *          if the <code>REORG</code> succeeded.
     */
    public Context reorg(Hashtable ht, Retryable retrier, SQLInterface sql){
           CommonTrace trace = new NavTrace(this, "reorg");
           trace.write("Content of the hash table for REORG TABLESPACE:"+ht);

           Context ctx = new Context(retrier);
           Connection con = subsystem.getConnection(ctx);
           if (ctx.getException() != null) {
               subsystem.getConnectionPoolManager().freeConnection(con);
               trace.x();
               return ctx;
           }
           String tempStmt = "";
           if (ReorgParms.hasTemplates(ht)){ //TEMPLATE USED, retrieve
              Vector templateNames = ReorgParms.getTemplateNames(ht);
              Vector stmtList = new Vector();
              Context templateCtx = UtilityTemplate.getStatements(templateNames,stmtList, subsystem, retrier);
              if(templateCtx.hasError()){
                 subsystem.getConnectionPoolManager().freeConnection(con);
                 // When templates fail to load, a non-null sql is cast to CommonDialog and
                 // disposed, so in this case the caller's SQLInterface must be a CommonDialog.
                 if (sql != null) ((CommonDialog)sql).dispose();
                 trace.x();
                 return templateCtx;
              }
              for(int i=0;i<stmtList.size(); i++)
                tempStmt += (String)stmtList.elementAt(i) + " ";
            }

           //Get the stmt to reorg and execute it
           String stmt = buildReorgTbspStmt(ht, retrier, subsystem.getZParms(ctx).getSQLEscape());
           // Template statements go ahead of the REORG statement, each followed by a space, so the
           // templates are defined before REORG refers to them.
           if (tempStmt.length() > 0) stmt = tempStmt + stmt;

           DSNUTILSOptions dsnutlsOptions = new DSNUTILSOptions();
           if (sql == null) {
              if (ht.containsKey("utilityid"))
                 dsnutlsOptions.setUtilityId((String) ht.get("utilityid"));
              else dsnutlsOptions.setUtilityId();
           }
           // With templates or a LIST, the statement is not one plain REORG TABLESPACE, so the
           // utility name is set to NONE.
           if (ReorgParms.hasTemplates(ht) || ht.containsKey("listname"))
              dsnutlsOptions.setUtilityName("NONE");
           else dsnutlsOptions.setUtilityName("REORG TABLESPACE");

           dsnutlsOptions.setCommit(true);

           // Utility files from the hashtable are set on the options before the statement is
           // attached.
           UtilityParms.setUtilityFiles(ht,dsnutlsOptions);
           dsnutlsOptions.setUtilityStatement(stmt);

           DSNUTILSExecute dsnutlsEx =   new DSNUTILSExecute( ctx, dsnutlsOptions );
           if (sql != null) sql.addSQL(dsnutlsEx.showQuery(subsystem, ctx));
           else {
              dsnutlsEx.run();
              DSNUTILSRestart utilStop =  new DSNUTILSRestart(subsystem, dsnutlsOptions.getUtilityId());
              if( utilStop.isUtilityStopped()){
                  dsnutlsOptions.setStmtno((short) 1);
                  Context tempCtx = utilStop.saveRestartInfo(dsnutlsOptions);
                  if (tempCtx.getException() != null) ctx.addContext(tempCtx);
              }
            }
           // Released after a template error too, at the earlier return.
           subsystem.getConnectionPoolManager().freeConnection(con);
           trace.x();

           return ctx;
    }

    /**
     * Build the REORG statement<br>
     * @param ht the hashtable to build the REORG statement from
     * @return the REORG statement
     */
    protected String buildReorgTbspStmt(Hashtable ht, Retryable retrier, String sqlEscape){

           String stmt = null;
           String tbspName = "";
           Hashtable statsHT = null;

           if( ht.containsKey("statsDetails")) statsHT = (Hashtable) ht.get("statsDetails");

           // A "listname" entry replaces the qualified dbname.tbspname with LIST and that name.
           // For example, listname L1 gives "REORG TABLESPACE LIST L1".
           if (!ht.containsKey("listname")){
              tbspName = getName().trim();
              String dbName = getDatabase(retrier).getName().trim();
              tbspName = dbName + "." + tbspName;
           }else{
              tbspName = "LIST " + (String) ht.get("listname");
           }

           stmt = "REORG TABLESPACE " + tbspName;

           if( ht.containsKey("partitionFrom")){
               int  partitionFrom = ((Integer)ht.get("partitionFrom")).intValue();
               stmt += " PART "+partitionFrom;
           }

           // PART uses "from:to" form. For example, partitionFrom 2 and partitionTo 5 give " PART
           // 2:5".
           if(ht.containsKey("partitionTo")){
               int  partitionTo = ((Integer)ht.get("partitionTo")).intValue();
               stmt += ":" + partitionTo;
           }

             if( ht.containsKey("reuse") && ((String) ht.get("reuse")).equals("YES") )
               stmt += " REUSE " ;

             // Any "log" value other than YES produces LOG NO. LOG is omitted only when the key is
             // absent.
             if( ht.containsKey("log")){
               Boolean logb = ((String)ht.get("log")).equals("YES") ;
               if ( logb.booleanValue()) stmt += " LOG YES ";
               else stmt += " LOG NO ";
          }

            // For SORTDATA, NOSYSREC and SORTKEYS only the key's presence counts. Its value is
            // ignored.
            if( ht.containsKey("sortdata"))
              stmt += " SORTDATA ";

            if( ht.containsKey("nosysrec"))
              stmt += " NOSYSREC ";

            if( ht.containsKey("sortkeys"))
              stmt += " SORTKEYS ";

            // Output type 1 splits the template clauses: this one goes before SHRLEVEL, and the
            // punch, discard, unload and work template clauses follow STATISTICS.
            if(ht.containsKey("output type")){
                int outType = ((Integer) ht.get("output type")).intValue();
                if( outType == 1)
                  //template names are literal, do not escape
                  stmt += buildTemplateSpec(ht);
            }
            stmt += buildShrlevelOptions(ht,sqlEscape);

            if( ht.containsKey("offpostlimit")){
                stmt += " OFFPOSLIMIT " + (String) ht.get("offpostlimit");
            }

            if( ht.containsKey("indreflimit")){
                stmt += " INDREFLIMIT " + (String) ht.get("indreflimit");
            }

            if(ht.containsKey("reportonly") && ((String) ht.get("reportonly")).equals("YES"))
              stmt += " REPORTONLY ";


            if( ht.containsKey("unload")){
               String unloadStr = ( (String) ht.get("unload"));
               stmt += " UNLOAD " + unloadStr;
               if (unloadStr.equals("EXTERNAL")){
                  if((ht.containsKey("externalnopad")) && ((String) ht.get("externalnopad")).equals("YES"))
                     stmt += " NOPAD ";
                  if(ht.containsKey("externalSpec")){
                     Vector externalSpec = (Vector) ht.get("externalSpec");
                     stmt += buildFromTableClause(externalSpec,sqlEscape);
                  }
               }
            }

            if(ht.containsKey("keepdictionary") && ((String) ht.get("keepdictionary")).equals("YES"))
              stmt += " KEEPDICTIONARY ";


            // STATISTICS is added only when both the "statsDetails" hashtable and statistics YES
            // are present. Either one alone adds nothing.
            if(statsHT != null && ht.containsKey("statistics") && ((String)ht.get("statistics")).equals("YES"))
              stmt += " STATISTICS " + buildStatisticsSpec(statsHT, sqlEscape);

           if(ht.containsKey("output type")){
              int outType = ((Integer) ht.get("output type")).intValue();
              if( outType == 1){
                  //template names are literal, do not escape
                  stmt += buildPunchTemplateSpec(ht);
                  stmt += buildDiscardTemplateSpec(ht);
                  stmt += buildUnloadTemplateSpec(ht);
                  stmt += buildWorkTemplateSpec(ht);
              }
            }


            if (ht.containsKey("sortdevt")){
                stmt += " SORTDEVT " + ((String) ht.get("sortdevt")).toUpperCase();
            }

            if (ht.containsKey("sortnum")){
                int sortnum  = ((Integer)ht.get("sortnum")).intValue();
                stmt += " SORTNUM " + sortnum;
            }

            if( ht.containsKey("preformat") && ((String) ht.get("preformat")).equals("YES"))
              stmt += " PREFORMAT ";

            if( ht.containsKey("discard") && ht.get("discard").equals("YES") ){
                stmt += " DISCARD ";
                // When DISCARD is YES, "discardnopad" must also be present, because its value is
                // read without a presence check.
                if(((String)ht.get("discardnopad")).equals("YES"))
                    stmt += "NOPAD ";
                if(ht.containsKey("discardSpec")){
                    Vector discardSpec = (Vector)ht.get("discardSpec");
                    stmt += buildFromTableClause(discardSpec,sqlEscape);
                }
            }

          return stmt;
    }

}
