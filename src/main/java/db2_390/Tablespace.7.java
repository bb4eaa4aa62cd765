package db2_390;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLInterface;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

public class Tablespace extends db2_390.DB2MVSObject
    implements ShowRelatedInterface390,
               ShowRelatedTargetInterface,
               StartStopInterface,
               DropInterface,
               LocateInterface390,
               LocateObjectStateInterface,
               D390StringPoolValues,
               PluginInfoInterface
{
  // instance variables
  private Subsystem subsystem;
  private String    dbname;
  private String    bpool;
  private String    lockRule;
  private String    closeRule;
  private String    encodeScheme;
  private String    mstrPwd;
  private String lockPart;
  private int    maxRows;
  /**
   * 0 means not partitioned; otherwise the value of NUMPARTS.
   */
  private int partitions;
  private String    tbspType;
  private int    segSize;
  private String    log;
  /**
   * Data set size in gigabytes; 0 or less omits DSSIZE.
   */
  private int dssize;
  private Partition tbspMgt;
  private Vector partMgt;
  /**
   * 1 adds MEMBER CLUSTER to the create statement.
   */
  private int mbrCluster=0;

  // instance variables specific to Tablespace objects
  private Hashtable partStatus;

  /**
   * -1 means SYSTEM; below -1 means no LOCKMAX clause.
   */
  private long lLockMax;

  // ShowRelatedInterface390
  public Context getRelatedObjects(String target,
                                   String category,
                                   Vector actions,
                                   Retryable retryable)
  {
    return CMDef390.getRelatedObjects(
             target,
             category,
             actions,
             subsystem,
             this,
             retryable);
  }

  // methods to implement DropInterface
  public CommonContext drop(Retryable retryable)
  {
    CommonTrace tc = new NavTrace(this, "drop()");
    Context context = new Context(retryable);
    Connection con;
    con = subsystem.getConnection(context);
    // An early return here skips freeConnection.
    if (context.getException() != null)
    {
      tc.write(context.getException());
      tc.x();
      return context;
    }
    context.setSQL(new StringBuffer("DROP TABLESPACE ")
                   .append(dbname.trim())
                   .append(".")
                   .append(this.getName())
                   .toString());

    DDLExecute cmd = new DDLExecute(context);
    cmd.run();

    if (context.getException() != null)
      tc.write(context.getException());

    // Observers learn of the drop only when the DDL reported no error.
    if (!context.hasError())
    {
      setChanged();
      notifyObservers("DELETE");
    }
    subsystem.freeConnection(con);
    tc.x();
    return context;
  }

  public Context getDisplayStatus(Vector objects, Retryable retryable)
  {
    CommonTrace tc = new NavTrace(this, "getDisplayStatus()");
    Context context = new Context(retryable);
    if ((objects == null) || (objects.size() == 0))
    {
      context.getMessageText().addElement(D390StringPool.get(904));
      tc.x();
      return context;
    }
    Connection con;
    con = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      tc.write(context.getException());
      tc.x();
      return context;
    }

    // create hashtable of hashtables to organize db2 objects to pass into display command
    Hashtable dbTsHash = new Hashtable();
    String sym = getSubsystem().getZParms(context).getSQLDELI();

    for (int i=0; i < objects.size(); i++)
    {
      Tablespace tbsp = (Tablespace)objects.elementAt(i);
      // Names are stored undelimited so the keys match the trimmed names that come back in the
      // display output.
      String dbname = DB2id.undelimited(tbsp.getDbname(), sym);
      String tblspc = DB2id.undelimited(tbsp.getName(), sym);        
      // Objects with an empty database name cannot be addressed by a display command and are left
      // out; a repeated space name in one database keeps only the last object.
      if (!(dbname.equals("")))
      {
        if (dbTsHash.containsKey(dbname))
          ((Hashtable)dbTsHash.get(dbname)).put(tblspc, tbsp);
        else 
        {
          Hashtable tsHash = new Hashtable();
          tsHash.put(tblspc, tbsp);
          dbTsHash.put(dbname, tsHash);
        }
      }
    }

    Vector v = buildDisplayCmd(dbTsHash, sym);
    for (int i = 0; i < v.size(); i++)
    {
      context.setSQL((Vector)v.elementAt(i));
      CommandExecute cmd = new CommandExecute(context, "TS");
      cmd.run();
      // issue display command and update status fields
      if (context.getException() == null)
        updateStatus(context, dbTsHash);
    }
    
    subsystem.freeConnection(con);
    tc.x();
    return context;
  }
  
  public CommandVector buildDisplayCmd(Hashtable dbTsHash, String sym)
  {
    CommandVector cmd = new CommandVector();
    String limit = " LIMIT(*)"; 
    String spaceFilter = "";
    
    Enumeration dbEnum = dbTsHash.keys();
    while (dbEnum.hasMoreElements())
    {
      String db = (String)dbEnum.nextElement();
      Hashtable tsHash = (Hashtable)dbTsHash.get(db);
      Vector tsV = new Vector();
      Enumeration tsEnum = tsHash.keys();
      // One -DISPLAY DATABASE command is built per database, listing all of its spaces; Hashtable
      // enumeration order makes the command order unpredictable.
      spaceFilter = new StringBuffer("-DISPLAY DATABASE (").append(db).append(") SPACENAM").toString();
      while (tsEnum.hasMoreElements())
      {
        String spacenam = (String)tsEnum.nextElement();
        tsV.addElement(spacenam);
      }
      cmd.addCommands(spaceFilter, tsV, limit, sym);    
    }
    return cmd;
  }

  // populate tablespace status and partitions status information
  public void updateStatus(Context context, Hashtable dbTsHash)
  {
  // dbTsHash contains each object which needs its status updated
    CommonTrace tc = new NavTrace(this, "updateStatus");
    // update status fields
    ResultSet rs = context.getResultSet();
    try
    {
      while(rs.next())
      {
        String db = rs.getString(2).trim();
        String tblspc = rs.getString(3).trim();
        // Columns 2, 3, 5 and 6 of a display row hold database, space name, partition and status;
        // partition 0 means the row describes the whole space.
        int part = rs.getInt(5);
        String status = rs.getString(6).trim();
        
        if (dbTsHash.containsKey(db))
        {
          Hashtable tsHash = (Hashtable)dbTsHash.get(db);
          if (tsHash.containsKey(tblspc))
          {
            Tablespace tbsp = (Tablespace)tsHash.get(tblspc);  
            if (part==0)
              tbsp.setSpaceStatus(status);
            else
            {
              // A partitioned space carries its status per partition, so any whole-space status is
              // blanked and the status is stored under the partition number.
              tbsp.setSpaceStatus("");
              tbsp.setPartStatus(part, status);
            }
            tc.write(new StringBuffer("Tablespace name: ").append(tbsp.getName()).append(" Tablespace object status: ").append(
                     tbsp.getSpaceStatus()).append("\n").toString());
                     
            Hashtable temp = tbsp.getPartStatus();
            // Partition statuses are keyed by Integer partition numbers starting at 1; the trace
            // walks keys 1 through the table size, so a number with no entry logs as null.
            for (int j = 1; j < (temp.size() + 1); j++)
            {
              tc.write(new StringBuffer("Tablespace part: ").append(j).append(" status: ").append((String)temp.get(new Integer(j))).append("\n").toString());
            }
          }
        }
      }

      rs.close();
      context.getStatement().close();
      context.setStatement(null);
      context.setResultSet(null);
      
    }
    catch (Exception e)
    {
      context.setException(e);
      try
      {
        if (context.getStatement() != null)
        {
          if (rs != null)
            rs.close();
          context.getStatement().close();
        }
        context.setStatement(null);
        context.setResultSet(null);        
      }
      catch (SQLException se)
      {
        tc.write( new StringBuffer("SQLException=").append(se.getErrorCode()).toString());
      }
    }
    tc.x();
  }
  // Start and stop methods
  public Context StartObj(Hashtable parms,
                         Retryable retryable,
                         SQLInterface sql)
  {
    Database db;
    Context context;
    // With no database found, the returned context holds UNDEFINED_OBJECT and no retryable.
    if ((db = getDatabase(retryable)) == null)
    {
      context = new Context();
      Vector meslist = new Vector();
      meslist.addElement(CMDef.UNDEFINED_OBJECT);
      context.setMessageText(meslist);
    }
    else
      context = db.StartObj(parms, retryable, sql);
    return context;
  }
  public Context StopObj(Hashtable parms,
                        Retryable retryable,
                        SQLInterface sql)
  {
    CommonTrace tc = new NavTrace(this, "StopObj");
    Context context = new Context(retryable);
    // parms must be non-null, since its text is traced.
    tc.x(new StringBuffer(" The hashtable is ").append(parms.toString()).toString());
    return context;
  }

  // display method does require object collection lookup
  public Context display(NavObject[] objlist,
                         Hashtable nodeFilters,
                        Retryable retry)
  {
    Context context;
    Vector v;
    Database db = null;
    Vector slist;
    // A non-null list that is empty or does not start with an object collection is taken as the
    // tablespaces themselves; an empty list ends with message 1582.
    if ((objlist != null) &&
          ((objlist.length <= 0) ||
           (!(objlist[0] instanceof ObjectCollection_390))))
    {
      slist = new Vector(objlist.length);
      for (int i = 0; i < objlist.length; i++)
      {
        slist.addElement((Tablespace)objlist[i]);
      }
      context = new Context(retry);
    }
    else
    {
      slist = new Vector();
      if ((db = getDatabase(retry)) == null)
      {
        Context retval = new Context();
        Vector meslist = new Vector();
        meslist.addElement(CMDef.UNDEFINED_OBJECT);
        retval.setMessageText(meslist);
        return retval;
      }
      // For a null list or a collection, every tablespace of the owning database is gathered into
      // slist.
      context = db.getRelatedObjects("db2_390.Tablespace", slist, retry);
    }
    if (slist.isEmpty())
    {
      Vector meslist = new Vector();
      meslist.addElement(D390StringPool.get(1582));
      context.setMessageText(meslist);
      return context;
    }
    if (context.getException() == null)
    {
      // The database is looked up here only when the first branch skipped it.
      if ((db == null) && ((db = getDatabase(retry)) == null))
      {
        Vector meslist = new Vector();
        meslist.addElement(CMDef.UNDEFINED_OBJECT);
        context.setMessageText(meslist);
        return context;
      }
      v = new CommandVector();
                                                                           
			v = db.buildDisplayCmd(slist, nodeFilters, getSubsystem().getZParms(context).getSQLDELI());
      
      // Commands run in order and stop at the first one that leaves an exception.
      for(int i = 0; ((i < v.size()) &&
                      (context.getException() == null)); i++)
      {
        context.setSQL((Vector)v.elementAt(i));
        getSubsystem().executeDB2Command(context, "NO");
      }
    }
    return context;
  }
  public Context create(Retryable retryable, SQLInterface sql)
  {
    CommonTrace tc = new NavTrace(this, "create");
    tc.write(toString());
    Context context = new Context(retryable);
    DDLExecute ddl;
    String cmd;
    cmd = buildCreateSQL();
    // With an SQLInterface the statement is only collected for later execution; nothing runs and
    // details are not refreshed.
    if (sql != null)
      sql.addSQL(cmd);
    else
    {
      Connection con;
      con = subsystem.getConnection(context);
      if (context.getException() != null)
      {
        tc.write(context.getException());
        tc.x();
        return context;
      }
      context.setSQL(cmd);
      ddl = new DDLExecute(context);
      ddl.run();
      subsystem.freeConnection(con);
      if (context.getException() != null)
        tc.write(context.getException());
      else
      {
        // Details are reloaded only after the DDL succeeds; refresh errors or warnings are merged
        // into the returned context.
        Context rcontext = refreshDetails(retryable);
        if ((rcontext.hasError()) ||
            (rcontext.hasWarning()))
          context.addContext(rcontext);
      }
    }
    tc.x();
    return context;
  }
  public String buildCreateSQL()
  {
    CommonTrace tc = new NavTrace(this, "buildCreateSQL");
    String createDDL = new String("create ");
    // tbspType, lockRule, closeRule, mstrPwd and tbspMgt with its storType and gbpCache must be
    // non-null, because they are compared or trimmed without checks.
    if (tbspType.trim().equals("L"))
    {
      createDDL = createDDL + new String("large ");
    }
    else if (tbspType.trim().equals("O"))
    {
      createDDL = createDDL + new String("lob ");
    }
    createDDL = createDDL + new String("tablespace ") + getName() + " in "
         + dbname;
    // Storage type "I" uses a storage group, "E" a catalog; any other code emits neither clause.
    if (tbspMgt.storType.equals("I"))
    {
      createDDL = createDDL + " using stogroup " + tbspMgt.storName;
      // A value of -1 or below omits the clause and leaves the default in place.
      if (tbspMgt.pQty > -1)
      {
        createDDL = createDDL + " priqty " + tbspMgt.pQty;
      }
      if (tbspMgt.sQty > -1)
      {
        createDDL = createDDL + " secqty " + tbspMgt.sQty;
      }
      // At tablespace level only erase YES is written; the partition clauses below write YES or
      // NO.
      if (tbspMgt.eraseRule != null && tbspMgt.eraseRule.equals("Y"))
      {
        createDDL = createDDL + " erase YES ";
      }
      if (tbspMgt.deferDefine != null && tbspMgt.deferDefine.equals("Y"))
      {
        createDDL = createDDL + " DEFINE NO ";
      }
    }
    if (tbspMgt.storType.equals("E"))
    {
      createDDL = createDDL + " using vcat " + tbspMgt.vcatName;
    }
    if (tbspMgt.freePage > -1)
    {
      createDDL = createDDL + " freepage " + tbspMgt.freePage;
    }
    if (tbspMgt.pctFree > -1)
    {
      createDDL = createDDL + " pctfree " + tbspMgt.pctFree;
    }
    // Any buffer pool cache code other than A, N or S produces CHANGED.
    if (tbspMgt.gbpCache.trim().equals("A"))
    {
      createDDL = createDDL + " gbpcache ALL";
    }
    else if (tbspMgt.gbpCache.trim().equals("N"))
    {
      createDDL = createDDL + " gbpcache NONE";
    }
    else if (tbspMgt.gbpCache.trim().equals("S"))
    {
      createDDL = createDDL + " gbpcache SYSTEM";
    }
    else
    {
      createDDL = createDDL + " gbpcache CHANGED";
    }
	// Trackmod is never written for a LOB space ("O"); log is written only for one.
	if (!tbspType.trim().equals("O") && tbspMgt.trackmod != null)
	{
		if (tbspMgt.trackmod.trim().equals("N"))
	    {
	      createDDL = createDDL + " trackmod NO";
	    }
	    else
	    {
	      createDDL = createDDL + " trackmod YES";
	    }
	}
      
      
    if (tbspType.trim().equals("O"))
    {
      if (log.equals("Y"))
      {
        createDDL = createDDL + " log YES";
      }
      else
      {
        createDDL = createDDL + " log NO";
      }
    }
    // dssize is given in gigabytes, so 4 produces " DSSIZE 4G".
    if (dssize > 0)
      createDDL = createDDL + " DSSIZE " + dssize + "G";
    if (partitions != 0)
    {
      createDDL = createDDL + " numparts " + partitions;
      // Partition clauses are comma separated with none after the last, so two give " numparts 2 (
      // part 1 ..., part 2 ... )".
      if (!partMgt.isEmpty())
      {
        Partition part;
        createDDL = createDDL + " (";
        for (int zi = 0; zi < partMgt.size(); zi ++)
        {
          part = (Partition)partMgt.elementAt(zi);
          tc.write("Partition " + zi + ".........................."); 
          tc.write("storType='"+part.storType+"'"); 
          tc.write("storName='"+part.storName+"'"); 
          tc.write("vcatName='"+part.vcatName+"'"); 
          tc.write("pQty='"+part.pQty+"'");
          tc.write("sQty='"+part.sQty+"'");
          tc.write("freePage='"+part.freePage+"'");
          tc.write("pctFree='"+part.pctFree+"'");
          tc.write("gbpCache='"+part.gbpCache+"'");
          if(part.eraseRule != null)
            tc.write("eraseRule='"+part.eraseRule+"'");
          else
            tc.write("eraseRule is null");
          if(part.compress != null) 
          	tc.write("compress='"+part.compress+"'");
          createDDL = createDDL + " part " + part.partition;
          if (part.storType.equals("I"))
          {
            createDDL = createDDL + " using stogroup " + part.storName;
            if (part.pQty > -1)
            {
              createDDL = createDDL + " priqty " + part.pQty;
            }
            if (part.sQty > -1)
            {
              createDDL = createDDL + " secqty " + part.sQty;
            }
            if(part.eraseRule != null){
              if(part.eraseRule.trim().equals("Y"))
                createDDL = createDDL + " erase YES";
              else
                createDDL = createDDL + " erase NO";
            }
          }
          if (part.storType.equals("E"))
          {
            createDDL = createDDL + " using vcat " + part.vcatName;
          }
          if (part.freePage > -1)
            createDDL = createDDL + " freepage " + part.freePage;
          if (part.pctFree > -1)
            createDDL = createDDL + " pctfree " + part.pctFree;
          if (part.gbpCache.trim().equals("A"))
            createDDL = createDDL + " gbpcache ALL";
          else if (part.gbpCache.trim().equals("N"))
            createDDL = createDDL + " gbpcache NONE";
          else if (part.gbpCache.trim().equals("S"))
            createDDL = createDDL + " gbpcache SYSTEM";
          else
            createDDL = createDDL + " gbpcache CHANGED";
		   if (!tbspType.trim().equals("O") && part.trackmod != null)
	      {
	      		if (part.trackmod.trim().equals("N"))
		        {
		          createDDL = createDDL + " trackmod NO";
		        }
		        else
		        {
		          createDDL = createDDL + " trackmod YES";
		        }
	      }
		        
          if(part.compress != null){
            if(part.compress.trim().equals("Y"))
              createDDL = createDDL + " compress YES";
            else
              createDDL = createDDL + " compress NO";
            
          }  
          if (zi != partMgt.size() - 1)
            createDDL = createDDL + ", ";
        }
        createDDL = createDDL + " )";
      }
    }
    if(mbrCluster == 1)
      createDDL = createDDL + " member cluster";
    if (segSize != 0)
    {
      createDDL = createDDL
           + " segsize " + segSize;
    }
    if (bpool != null && bpool.length() != 0)
    {
      createDDL = createDDL + " bufferpool " + bpool;
    }
    // Lock codes other than S, T, P and R produce locksize ANY.
    if (lockRule.equals("S"))
    {
      createDDL = createDDL + " locksize TABLESPACE";
    }
    else if (lockRule.equals("T"))
    {
      createDDL = createDDL + " locksize TABLE";
    }
    else if (lockRule.equals("P"))
    {
      createDDL = createDDL + " locksize PAGE";
    }
    else if (lockRule.equals("R"))
    {
      createDDL = createDDL + " locksize ROW";
    }
    else
    {
      createDDL = createDDL + " locksize ANY";
    }
    // -1 produces lockmax SYSTEM, 0 or more a number, and anything below -1 omits the clause.
    if(lLockMax>=-1){
      if(lLockMax==-1)
      	createDDL = createDDL + " lockmax SYSTEM";
      else
        createDDL = createDDL + " lockmax " + lLockMax;
    }
    if (closeRule.trim().equals("Y"))
    {
      createDDL = createDDL + " close YES";
    }
    else
    {
      createDDL = createDDL + " close NO";
    }
    if (mstrPwd.trim().length() != 0)
    {
      createDDL = createDDL + " dsetpass " + mstrPwd;
    }
    if(tbspMgt.compress != null){
      if(tbspMgt.compress.trim().equals("Y"))
        createDDL = createDDL + " compress YES";
      else
        createDDL = createDDL + " compress NO";
    }
    
    // A null scheme omits ccsid; any code other than "A" produces EBCDIC.
    if(encodeScheme != null){
      if (encodeScheme.trim().equals("A"))
      {
        createDDL = createDDL + " ccsid ASCII";
      }
      else
      {
        createDDL = createDDL + " ccsid EBCDIC";
      }
    }
    // Lockpart is always written, NO unless the flag is "Y".
    if (lockPart != null && lockPart.trim().equals("Y")) 
    {
      createDDL = createDDL + " lockpart YES";
    }
    else
    {
      createDDL = createDDL + " lockpart NO";
    }
    if(maxRows > 0)
    {
      createDDL = createDDL + " maxrows " + maxRows;
    }
    tc.x();
    return createDDL;
  }
}
