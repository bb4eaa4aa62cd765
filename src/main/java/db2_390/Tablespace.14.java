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
import navigator.NavConstants;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.SAPScope;
import navigator.ShowRelatedTargetInterface;

/**
 * Captures information about a Tablespace object located on a MVS system.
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
  private Database    database;
  private Subsystem   subsystem;
  
  private String           dbname;
  private String           owner;
  private String           bpool;
  private String           lockRule;
  private int              lockMax;
  private String           closeRule;
  private String           encodeScheme;
  private String           mstrPwd;
  private String           lockPart;
  private int              maxRows;
  private int              partitions;
  private String           tbspType;
  private int              segSize;
  private int              space;
  private int              ntables;
  private String           status;
  private String           statsTime;
  private String           eraseRule;
  private String           log;
  private int              dssize;

  private Partition        tbspMgt;
  private Vector           partMgt;

  private int              mbrCluster = 0;
  private Hashtable        partStatus;
  private String           spaceStatus;
  private String           utilityTimeStamp;
  private Integer          ndays;
  private SAPScope         sapScope;

  /**
   * Builds the SHRLEVEL-related option text from whichever keys are present in p. An absent key
   * adds nothing, so an empty table yields "". Every value is cast to String, so a value of
   * another type throws ClassCastException.
   */
  protected String buildShrlevelOptions(Hashtable p, String t)
  {
    String stmt = "";

    if (p.containsKey("shrLevel")) {
      stmt += " SHRLEVEL "+(String) p.get("shrLevel");
    }

    if (p.containsKey("deadline")) {
      stmt += " DEADLINE ";

      String deadline = (String) p.get("deadline");
      
      if (deadline.equals("NONE")) {
        stmt += "NONE ";
      }     
      else if (deadline.equals("timestamp")) {
        String date = (String)p.get("date");
        // Colons become periods, so date "D" with time "13:45:00" gives "D-13.45.00".
        String time = ((String)p.get("time")).replace(':', '.');
        stmt += date+"-"+time;
      }
      else if (deadline.equals("duration")) {
        stmt += " CURRENT TIMESTAMP ";
        String days = (String)p.get("days");
        // A zero day count is left out, but hours and minutes are always appended. For example,
        // days "2", hours "1" and minutes "30" give " CURRENT TIMESTAMP  + 2 DAYS  + 1 HOURS  + 30
        // MINUTES ". All three keys must be present, or a NullPointerException is thrown.
        if (!days.equals("0")) {
          stmt += " + "+days+" DAYS ";
        }
        
        String hours = (String)p.get("hours");
        stmt += " + "+hours+" HOURS ";

        String minutes = (String)p.get("minutes");
        stmt += " + "+minutes+" MINUTES ";
      }
    }

    // MAPPINGTABLE
    if (p.containsKey("tableName")) {
      stmt += " MAPPINGTABLE ";
    }

    // Owner and name go through DB2id.DB2SearchString with t. The owner is written before the name
    // with a dot, after the MAPPINGTABLE keyword.
    if (p.containsKey("tableOwner")) {
      stmt += DB2id.DB2SearchString((String) p.get("tableOwner"), t)+".";
    }

    if (p.containsKey("tableName")) {
      stmt += DB2id.DB2SearchString((String) p.get("tableName"), t);
    }

    if (p.containsKey("maxro")) {
      stmt += " MAXRO ";
      // Any maxro value other than "DEFER" takes its number from the "seconds" entry.
      if (((String) p.get("maxro")).equals("DEFER")) {
        stmt += "DEFER ";
      }
      else {
        stmt += (String) p.get("seconds");
      }
    }

    if (p.containsKey("drain")) {
      stmt += " DRAIN "+(String) p.get("drain");
    }

    if (p.containsKey("longlog")) {
      stmt += " LONGLOG "+(String) p.get("longlog");
    }

    if (p.containsKey("delay")) {
      stmt += " DELAY "+(String) p.get("delay");
    }

    if (p.containsKey("timeout")) {
      stmt += " TIMEOUT "+(String) p.get("timeout");
    }
    
    return stmt;  
  }
  
  //*******************************************************************
  //* helper to build from table clause for TABLESPACE reorg
  //*******************************************************************
  
  protected String buildFromTableClause(Vector vector, String t)
  {
     // Appends one FROM TABLE clause per TbspReorgWhenObject, in vector order, so an empty vector
     // yields "". tblName must be present. The criteria text is placed inside WHEN( ) exactly as
     // given.
     CommonTrace ct = new NavTrace(this, "buildFromTableClause");
    
     String s = "";

     for (int i = 0; i < vector.size(); i++)
      {

        // extract object from the vector
        TbspReorgWhenObject tro = (TbspReorgWhenObject) vector.elementAt(i);
        
        Hashtable from = tro.getHashtable();
       
        // build string
        s += " FROM TABLE ";
        
       if (from.containsKey("tblOwner")) {
         s += DB2id.DB2SearchString((String) from.get("tblOwner"), t)+ ".";
       } 
        
       s += DB2id.DB2SearchString((String) from.get("tblName"), t);
         
       if (from.containsKey("criteria")) {
         s += " WHEN("+(String)from.get("criteria")+")";
       }

       // show
       ct.write("from obj ht="+from); 
         
      } //end for
         
       ct.x();
       
       return s;
  }
  
  //==============================================================// 
  //
  // Below is the REBUILD INDEX implementation.
  //
  //==============================================================// 
  
  public Context rebuild(Hashtable p1, Hashtable p2, Retryable r, SQLInterface sqli)
  {
      // Runs the REBUILD INDEX statements, or, when sqli is non-null, only collects their text.
      // The connection is freed at the end even when getConnection recorded an exception.
      CommonTrace ct = new NavTrace(this, "rebuild");
      ct.write("Content of the hash table for REBUILD INDEX:");
      ct.write(p1);
      ct.write(p2);
      
      // Create output field
      Context context = new Context(r);
      
      // get connection
      Connection c = subsystem.getConnection(context);
      if (context.getException() == null) 
      {
          // set up options
          DSNUTILSOptions options = new DSNUTILSOptions();
          options.setUtilityName("REBUILD INDEX");
          
          // The utility id is set only when executing. In collect mode the options keep their own
          // default.
          if (sqli == null)
          {
              if (p1.containsKey("utilityid"))
                  options.setUtilityId((String)p1.get("utilityid"));
              else 
                  options.setUtilityId();
          }
          options.setCommit(true); // always commit
          UtilityParms.setUtilityFiles(p1, options);
          
          // build sql statement
          Vector v = buildRebuildStmt(p1, p2, context);
          
          // instantiate utility, restart, etc.
          DSNUTILSExecute utility = new DSNUTILSExecute(context, options);
          DSNUTILSRestart restart = new DSNUTILSRestart(subsystem, options.getUtilityId());
          
          // Loop through the vector to execute statement
          for (int i = 0; i < v.size(); i++)
          {               
              // set options.DSNUTILSOptions
              options.setUtilityStatement((String) v.elementAt(i));
              // In collect mode nothing runs and no restart information is saved.
              if (sqli != null)
              {
                  // instead of executing, save the string
                  sqli.addSQL(utility.showQuery(subsystem, context));
              }
              else
              {
                  // Run, only if there were no errors during the statement building. 
                  if (context.getException() == null) utility.run();
                  
                  // The statement number is 1-based (i+1), so it tells a restart which of the v
                  // statements stopped. A restart save that fails is merged into context. After
                  // that, the exception check above skips every remaining statement, while the
                  // loop still checks restart state.
                  if (restart.isUtilityStopped())
                  {
                      // save RESTART information if necessary
                      options.setStmtno((short) (i+1));
                      Context rContext = restart.saveRestartInfo(options);
                     
                      // Add context to existing context.
                      if (rContext.getException() != null) context.addContext(rContext);
                  }
              }
          } // end of for i
      } // end of if context.exception
      
      // free connection
      subsystem.getConnectionPoolManager().freeConnection(c); 
      
      ct.x();
      return context;
  }
  
  /**
   * Build String for REBUILD INDEX including stats options
   * 
   * @param options - contain REBUILD specific information
   * @param statsOptions - contain RUNSTATS specific information
   * @param parent - not used
   * @return the REBUILD INDEX statements, one per object or partition
   */
  public Vector buildRebuildStmt(Hashtable options, Hashtable statsOptions, Context parent)
  {
      // Build String
      Vector<String> v = new Vector<String>();
      // sFilter and sStats are built once and shared by every generated statement.
      String sFilter = "";
      String sStmt = "REBUILD INDEX (ALL) TABLESPACE ";
      String sStats = "";
      
      // reuse
      if (options.containsKey("reuse") && ((String)options.get("reuse")).equals("yes"))
      {
          sFilter += " REUSE ";
      }
      
      // sortdevt
      String sortDevt = (String)options.get("sortdevt");
      if (sortDevt != null)
      {
          sFilter += " SORTDEVT "+sortDevt.toUpperCase();
      }
      
      // sortnum
      String sortnum = (String)options.get("sortnum");
      if (sortnum != null)
      {
          sFilter += " SORTNUM "+sortnum;
      }
      
      //  sortkeys
      String sortkeys = (String)options.get("sortkeys");
      if (sortkeys != null && sortkeys.equals("yes"))
      {
          sFilter += " SORTKEYS ";
      }
      
      // stats options
      if (statsOptions != null)
      {
          sStats = buildStatsSpec(statsOptions);           
      }
      
      // Build String(s) depending on the number of parts
      Vector objectList = (Vector)options.get("objectList");
      
      // Each objectList entry is a Vector whose first element is the tablespace name and whose
      // remaining elements are partition numbers. For example, ["DB.TS", 1, 3] yields two
      // statements, "...TABLESPACE DB.TS PART 1..." and "...PART 3...". A one-element entry yields
      // one statement with no PART. objectList must be present, or a NullPointerException is
      // thrown.
      for (int i = 0; i < objectList.size(); i++)
      {
          Vector v2 = (Vector)objectList.elementAt(i);
          
          // Store the name as the first element.
          String name = (String)v2.elementAt(0);
          
          // If size is greater than 1. Build a PARTITIONED concatenation
          if (v2.size() > 1)
          {
              for (int j = 1; j < v2.size(); j++)
              {
                  String sPart = " PART "+v2.elementAt(j);
                  v.addElement(new String(sStmt+name+sPart+sFilter+ sStats));
              }
          } else {
              
              // Build a simple stmt string
              v.addElement(new String(sStmt+name+sFilter+ sStats));
          }
      }

      return v;
  }
  
  /**
   * KEY_REPORT and KEY_UPDATE must be present, or unboxing throws NullPointerException. An update
   * value matching none of the four constants adds no UPDATE clause.
   */
  protected String buildStatsSpec(Hashtable ht)
  {      
      String sRetval = " STATISTICS ";
      
      // Build REPORT
      Integer report = (Integer)ht.get(RunstatsConstants.KEY_REPORT);
      // Comparing intValue() lets separate Integer instances with equal values match.
      if (report.intValue() == RunstatsConstants.REPORT_YES.intValue())
      {
          sRetval += " REPORT YES";
      }
      else
      {
          sRetval += " REPORT NO";
      }
      
      // Build UPDATE
      Integer update = (Integer)ht.get(RunstatsConstants.KEY_UPDATE);
      if (update.equals(RunstatsConstants.UPDATE_NONE))
      {
          sRetval += " UPDATE NONE";
      }
      else if (update.equals(RunstatsConstants.UPDATE_SPACE))
      {
          sRetval += " UPDATE SPACE";
      }
      else if (update.equals(RunstatsConstants.UPDATE_ACCESS))
      {
          sRetval += " UPDATE ACCESSPATH";
      }
      else if (update.equals(RunstatsConstants.UPDATE_BOTH))
      {
          sRetval += " UPDATE ALL";
      }
      
      // Build KEYCARD
      if (ht.containsKey(RunstatsConstants.KEY_COLLECT_INDEX_STATS))
      {
          Integer keycard = (Integer)ht.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS);
          
          if (keycard.intValue() == RunstatsConstants.COLLECT_YES.intValue())
          {
              sRetval += " KEYCARD ";
          }           
      }
      
      // Build Frequent Value Index Stats 
      Vector freqVectors = (Vector) ht.get(RunstatsConstants.KEY_IND_INDEX_VECTORS);
      // In each FREQVAL entry, element 0 is NUMCOLS and element 1 is COUNT, both as Strings. For
      // example, ["2","10"] adds " FREQVAL NUMCOLS 2 COUNT 10".
      if (freqVectors == null || freqVectors.size() == 0)
      {
          ; // do nothing
      }          
      else
      {
          Enumeration e = freqVectors.elements();
          while (e.hasMoreElements())
          {
              Vector v = (Vector)e.nextElement();   
              sRetval += " FREQVAL NUMCOLS "+(String)v.elementAt(0)+" COUNT "+(String)v.elementAt(1);                  
          }
      }
      
      return sRetval;
  }

  public String getFullName() {
	    // A null or blank dbname is omitted. For example, subsystem "SUB" and name "TS1" give "SUB
	    // - DB1 - TS1" with dbname "DB1" and "SUB - TS1" without it.
	    if (dbname!=null && dbname.trim().length()>0)
	      return subsystem.getFullName()+" - "+dbname+" - "+getName();
	    return subsystem.getFullName()+" - "+getName();
	  }  

	  /**
	   * Gets the PluginObjectType
	   */
	  public int getPluginObjectType()
	  {
		   if (isContainer())
		  {
	        return 54; 
	      }
	      else
	      {
	        return 55;
	      }
	  }
	  
	  /**
	   * Gets the PluginObjectName
	   */
	  public String getPluginObjectName()
	  {
	    return getFullName();
	  }
	  
	  /**
	   * Gets parents vector for plugin module
	   */
	  public Vector getParentsForObject()
	  {
	    Vector parents = new Vector();
	    
	    // Parents are listed with the subsystem first, then the database.
	    if (subsystem != null)
	    {
	      parents.addElement(subsystem);
	    }
	    
	    Database db = getDatabase();
	    if (db == null)
	    {
	      // With no Database object, one is built from the name so the plugin still gets a parent.
	      // The new object is not stored in the database field.
	      String dbn = getDbname();
	      if (dbn != null)
	      {
	        db = new Database(subsystem, dbn);
	      }
	    }
	    if (db != null)
	    {
	      parents.addElement(db);
	    }
	    
	    return parents;
	  }

	  public String toString()
	    {
	      String str = new String();
	      
	      str  = "TABLESPACE object: "
	       +"name="+getName()
	       +", dbname="+dbname
	       +", owner="+owner
	       +", bpool="+bpool
	       +", lockRule="+lockRule
	       +", lockMax="+lockMax
	       +", closeRule="+closeRule
	       +", encodeScheme="+encodeScheme
	       +", mstrPwd="+mstrPwd
	       +", lockPart="+lockPart
	       +", maxRows="+maxRows
	       +", partitions="+partitions
	       +", tbspType="+tbspType
	       +", segSize="+segSize
	       +", space="+space
	       +", ntables="+ntables
	       +", status="+status
	       +", statsTime="+statsTime
	       +", eraseRule="+eraseRule
	       +", log="+log
	       +", dssize="+dssize
	        +", mbrCluster="+mbrCluster
	        +", partStatus="+partStatus
	        +", utilityTimeStamp="+utilityTimeStamp
	        +", tbspMgt="+tbspMgt
	        +", partMgt="+partMgt
	        +", ndays="+ndays
	        +", spaceStatus="+spaceStatus
	        +", advisePart="+lockRule
	        +", sapScope="+sapScope      
	      ;

	      return str;
	    }

      /**
       * Returns the class name for non-folders. Folders get "Folder" plus a suffix chosen in this
       * priority: the object state filter first, then the SAP scope, then the DB2 version and
       * whether a database is set.
       */
      public String getProfileKey() {
          String key = getClass().getName();

            if (isContainer) {

                key += "Folder";

                Object objs = null;
                if(prefilterCriteria != null)
                {
                    objs = prefilterCriteria.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);                	
                }
                
                if (objs != null)
                {
                  // The filter must be a Hashtable holding an Integer under "opType", or a cast or
                  // unboxing exception is thrown. An opType outside 1 to 5 adds no suffix.
                  int opType = ((Integer) ((Hashtable) objs).get("opType")).intValue();

                  if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
                  {
                    switch (opType)
                    {
                    case 1 :
                    case 2 :
                    case 3 :
                      key = key + "_1";
                      break;
                    case 4 :
                    case 5 :
                      key = key + "_2";
                      break;
                    }
                  }
                  else
                  {
                    switch (opType)
                    {
                    case 1 :
                    case 2 :
                    case 3 :
                      key = key + "_3";
                      break;
                    case 4 :
                    case 5 :
                      key = key + "_4";
                      break;
                    }
                  }
                }
              else if (getSAPScope() != null)
              {
                  key = key + "_5";
              }
            else if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
            {
              if (database != null)
              {
                key = key + "_6";
              }
              else
              {
                key = key + "_7";
              }
            }
            else
            {
              if (database != null)
              {
                key = key + "_8";
              }
              else
              {
                key = key + "_9";
              }
            }
        }

          return key;
      }

   }
