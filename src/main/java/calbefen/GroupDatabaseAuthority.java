/*
 * Represents one group's seven database-level authorities as "Y"/"N" flags and turns edits to them
 * into GRANT and REVOKE statements. obtainDetails and getAuthorities read the flags from the
 * SYSCAT.DBAUTH catalog, then copy them into origAuths as the baseline. The setters change auths
 * and mark the per-flag and overall changed state. makeStmt compares auths with origAuths to build
 * the statement text. create, replace and remove either queue that text into an SQLInterface or
 * run it at once and set a pending flag, which the matching createUpdate, replaceUpdate or
 * removeUpdate clears after moving the baseline to the current values.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ImageRepository;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * An instance describes one grantee's authority on one database, and getAuthorities also uses an
 * instance to build a list of fresh instances for the same database.
 */
public class GroupDatabaseAuthority extends DB2UDBObject implements DatabaseAuthorityI
{
   
   private String         name;
   private String         grantee;
   private String         granteeType;
   private String         databaseName;
   /**
    * Current flag values, one "Y" or "N" per index constant below; every flag starts at "N".
    */
   private String[]       auths = new String[] {"N","N","N","N","N","N","N"};
   /**
    * Baseline of the last loaded or applied values; makeStmt only emits a flag whose current value
    * differs from its slot here.
    */
   private String[]       origAuths = new String[] {"N","N","N","N","N","N","N"};
   /**
    * Short labels used in headings, while realAuthNames holds the keywords written into
    * GRANT/REVOKE; both arrays, auths and the SELECT column order must follow the same index order
    * 0 to 6.
    */
   private String[]       authNames = {"DBADM","CREATETAB","BINDADD","CONNECT","NOFENCE","IMPLICITSCHEMA","LOAD"};
   private String[]       realAuthNames = {"DBADM","CREATETAB","BINDADD","CONNECT","CREATE_NOT_FENCED","IMPLICIT_SCHEMA","LOAD"};  
   private int             DBADM = 0;
   private final int       CREATETAB=1;
   private final int       BINDADD=2;
   private final int       CONNECT=3;
   private final int       NOFENCE=4;
   private final int       IMPLICITSCHEMA=5;
   private final int       LOAD=6;

   /**
    * Per-flag marks set by the setters and cleared only by resetAuthsChanged; they choose between
    * the two icon variants in getAuthImage.
    */
   private boolean[]      authsChanged = new boolean[7];   

   private boolean         changed                 =       false;
   /**
    * Set only after a statement runs directly with no error, and cleared again by the matching
    * *Update method or cleanupAfterRollback.
    */
   private boolean         needCreateUpdate        =       false;
   private boolean         needRemoveUpdate        =       false;
   private boolean         needReplaceUpdate       =       false;

   /**
    * Filled only by getAuthorities when the owning object passed in is a Group.
    */
   private Group group;
   private Database        database;

   /**
   * Constructor for group.
   */
   public GroupDatabaseAuthority(String grantee, Database database)
   {
      CommonTrace t = new NavTrace(this, "GroupDatabaseAuthority()");
      this.grantee = grantee;
      this.database = database;
      this.databaseName = database.getName();
      
      // For example, grantee DEV on database SAMPLE gives the name "GROUP - DEV/SAMPLE".
      name = new StringBuffer("GROUP - ").append(grantee).append("/").append(databaseName).toString();
      
      t.x();
   }

   /**
    * Leaves database null, so setDatabase must be called before anything that opens a connection
    * through it, such as obtainDetails or getAuthorities.
    */
   public GroupDatabaseAuthority()
   {
   }

   /**
   * Resets all Details as yet unobtained.
   */
   public synchronized void clearCache()
   {
      // Clearing the inherited flag marks the cached authority values as not yet obtained.
      gotDetails = false;
   }

   public String getPlural()
   {
      return "GroupDatabaseAuthorities";
   }
   
   public String[] getDetailHeadings()
   {
      CommonTrace t = new NavTrace(this, "getDetailHeadings()");
      // Order is the grantee text, the database-name text, then the seven flags in index order,
      // matching getDetailStrings and getDetailObjects slot for slot.
      String[] rc = {NavStringPool.get(55), 
                     NavStringPool.get(68),
                     authNames[DBADM],
                     authNames[CREATETAB],
                     authNames[BINDADD],
                     authNames[CONNECT],
                     authNames[NOFENCE],
                     authNames[IMPLICITSCHEMA],
                     authNames[LOAD]};
      
      t.x();
      
      return rc;
   }
   
   public String[] getDetailStrings()
   {
      CommonTrace t = new NavTrace(this, "getDetailStrings()");
      String[] result = {getGrantee(),  
                         getDatabaseName(),
                         getDbadmAuth(),
                         getCreatetabAuth(),
                         getBindaddAuth(),
                         getConnectAuth(),
                         getNofenceAuth(),
                         getImplicitschemaAuth(),
                         getLoadAuth()
                        };
                       
      t.x();
      return result;
   }

   public Object[] getDetailObjects()
   {
      CommonTrace t = new NavTrace(this, "getDetailObjects()");
      // Same slot order as getDetailStrings, but each flag becomes an icon whose variant depends
      // on whether that flag was edited.
      Object[] result = {getGrantee(),   
                         getDatabaseName(),
                         getAuthImage(getDbadmAuth(), authsChanged[DBADM]),
                         getAuthImage(getCreatetabAuth(), authsChanged[CREATETAB]),
                         getAuthImage(getBindaddAuth(), authsChanged[BINDADD]),
                         getAuthImage(getConnectAuth(), authsChanged[CONNECT]),
                         getAuthImage(getNofenceAuth(), authsChanged[NOFENCE]),
                         getAuthImage(getImplicitschemaAuth(), authsChanged[IMPLICITSCHEMA]),
                         getAuthImage(getLoadAuth(), authsChanged[LOAD])                         
                        };
      
      t.x();
      return result;
   }
   
   private ImageIcon getAuthImage(String auth, boolean changed)
   {
      CommonTrace t = new NavTrace(this, "getAuthImage()");
      // Only the first character is tested: "N" and "Y" each pick an edited or unedited icon, any
      // other letter gives null, and an empty string throws StringIndexOutOfBoundsException.
      switch (auth.charAt(0))
      {
         case 'N':   t.x("N"); return ImageRepository.getIcon(changed ? 116 : 9);
         case 'Y':   t.x("Y"); return ImageRepository.getIcon(changed ? 115 : 8);
      }
      
      t.x();
      return null; 
   }
   
   public Database getDatabase()
   {
      return database;
   }
   public String getName()
   {
      return name;
   }

   public String getFullName()
   {
      // String.valueOf turns a null database full name into the text "null" instead of failing.
      return new StringBuffer(String.valueOf(getDatabase().getFullName())).append(" - ").append(getName()).toString();
   }
   
   /**
    * Each flag getter calls the inherited details() before reading auths, so the flags are read
    * only after that call.
    */
   public String getDbadmAuth()
   {
      details();
      return auths[DBADM];
   }
   public String getCreatetabAuth()
   {
      details();
      return auths[CREATETAB];
   }
   public String getBindaddAuth()
   {
      details();
      return auths[BINDADD];
   }
   public String getConnectAuth()
   {
      details();
      return auths[CONNECT];
   }
   public String getNofenceAuth()
   {
      details();
      return auths[NOFENCE];
   }
   public String getImplicitschemaAuth()
   {
      details();
      return auths[IMPLICITSCHEMA];
   }
   public String getLoadAuth()
   {
      details();
      return auths[LOAD];
   }
   private String getAuths(int auth)
   {
      details();
      return auths[auth];
   }   
   /**
    * Reads the baseline directly without calling details().
    */
   public String getOldDbadmAuth()
   {
      return origAuths[DBADM];
   }   
   public String getDatabaseName()
   {
      return databaseName;
   }
   public String getGrantee()
   {
      return grantee;
   }
   public boolean isChanged()
   {
      return changed;
   }  
   /**
    * Only a real change updates the flag; setting the same value again changes nothing, and
    * setting a flag back to its baseline leaves its mark set even though makeStmt will then emit
    * nothing for it.
    */
   public void setDbadmAuth(String auth)
   {
      if (!auths[DBADM].equals(auth))
      {
         auths[DBADM] = auth;
         authsChanged[DBADM] = true;
         changed = true;
      }
   }
   public void setCreatetabAuth(String auth)
   {
      if (!auths[CREATETAB].equals(auth))
      {
         auths[CREATETAB] = auth;
         authsChanged[CREATETAB]  =true;
         changed = true;
      }
   }
   public void setBindaddAuth(String auth)
   {
      if (!auths[BINDADD].equals(auth))
      {
         auths[BINDADD] = auth;
         authsChanged[BINDADD]  =true;
         changed = true;
      }
   }
   public void setConnectAuth(String auth)
   {
      if (!auths[CONNECT].equals(auth))
      {
         auths[CONNECT] = auth;
         authsChanged[CONNECT]  =true;
         changed = true;
      }
   }
   public void setNofenceAuth(String auth)
   {
      if (!auths[NOFENCE].equals(auth))
      {
         auths[NOFENCE] = auth;
         authsChanged[NOFENCE]  =true;
         changed = true;
      }
   }
   public void setImplicitschemaAuth(String auth)
   {
      if (!auths[IMPLICITSCHEMA].equals(auth))
      {
         auths[IMPLICITSCHEMA] = auth;
         authsChanged[IMPLICITSCHEMA]  =true;
         changed = true;
      }
   }
   public void setLoadAuth(String auth)
   {
      if (!auths[LOAD].equals(auth))
      {
         auths[LOAD] = auth;
         authsChanged[LOAD]  =true;
         changed = true;
      }
   }
   
   /**
    * Clears only the per-flag marks; the overall changed flag keeps its value.
    */
   public void resetAuthsChanged()
   {
      for (int i=0; i<authsChanged.length; i++)
      {
         authsChanged[i] = false;
      }
   }
   public void setGotDetails(boolean gotDetails)
   {
      this.gotDetails = gotDetails;
   }

   public void setGroup(Group group)
   {
      this.group = group;
   }
   
   public void setDatabase(Database database)
   {
      this.database = database;
   }
   public void setGrantee(String grantee)
   {
      // trim() means a null grantee throws NullPointerException here.
      this.grantee = grantee.trim();
   }
   public void setDatabaseName(String databaseName)
   {
      this.databaseName = databaseName.trim();
   }
  
   public void setChanged(boolean changed)
   {
      this.changed = changed;
   }
   public boolean getNeedCreateUpdate()
   {
      return needCreateUpdate;
   }
   public boolean getNeedRemoveUpdate()
   {
      return needRemoveUpdate;
   }
   public boolean getNeedReplaceUpdate()
   {
      return needReplaceUpdate;
   }

   public void cleanupAfterRollback()
   {
      // Only the pending flags are cleared; auths and origAuths keep their values, so calling
      // create, replace or remove again regenerates the same statements.
      needCreateUpdate = false;
      needRemoveUpdate = false;
      needReplaceUpdate = false;
   }
   public void grantAll()
   {
      CommonTrace t = new NavTrace(this, "grantAll()");
      // Going through the setters means only flags that actually flip from "N" get marked as
      // changed.
      setDbadmAuth("Y");
      setCreatetabAuth("Y");
      setBindaddAuth("Y");
      setConnectAuth("Y");
      setNofenceAuth("Y");
      setImplicitschemaAuth("Y");
      setLoadAuth("Y");
      t.x();
   }
   
   public void revokeAll()
   {
      CommonTrace t = new NavTrace(this, "revokeAll()");
      setDbadmAuth("N");
      setCreatetabAuth("N");
      setBindaddAuth("N");
      setConnectAuth("N");
      setNofenceAuth("N");
      setImplicitschemaAuth("N");
      setLoadAuth("N");
      t.x();
   }
   
   /**
    * With an SQLInterface the statement is only queued and needCreateUpdate stays false; without
    * one it runs now, returns false on error, and sets needCreateUpdate even when makeStmt gave
    * null and nothing ran.
    */
   public boolean create(Context context, SQLInterface sqli)      {
      CommonTrace t = new NavTrace(this, "create()");
      // Only the GRANT part is built, so flags changed to "N" are not revoked by this method.
      String sqlStmt = makeStmt(true);      
      t.write(sqlStmt);

      if (sqli !=null)
      {
         if (sqlStmt != null) sqli.addSQL(sqlStmt);
         t.x(true);
         return true;
      }
      
      if (sqlStmt != null) 
      {
         context.setSQL(sqlStmt);
         new SQLExecute(context).run();
         if (context.getException() != null) { t.x(false); return false; }
      }

      
      needCreateUpdate        =       true;
      t.x(true);
      return true;
   }

   /**
    * The REVOKE statement is queued or run before the GRANT; when run directly, a failed REVOKE
    * returns false before the GRANT is attempted and needReplaceUpdate stays false.
    */
   public boolean replace(Context context, SQLInterface sqli)      
   {
      CommonTrace t = new NavTrace(this, "replace()");
      String sqlStmt = makeStmt(true);
      String dropStmt = makeStmt(false);
      t.write(sqlStmt);
      t.write(dropStmt);            
      
      if (sqli !=null)
      {
         if (dropStmt != null) sqli.addSQL(dropStmt);
         if (sqlStmt != null) sqli.addSQL(sqlStmt);
         t.x(true);
         return true;
      }

      if (dropStmt != null)
      {
         context.setSQL(dropStmt);
         new SQLExecute(context).run();
         if (context.getException() != null) { t.x(false); return false; }
      }
      if (sqlStmt != null)
      {
         context.setSQL(sqlStmt);
         new SQLExecute(context).run();
         if (context.getException() != null) { t.x(false); return false; }
      }
      
      needReplaceUpdate          =       true;
      t.x(true);
      return true;
   }

   public boolean remove(Context context, SQLInterface sqli)   
   {
      CommonTrace t = new NavTrace(this, "remove()");
      // Only the REVOKE part is built, so flags changed to "Y" are not granted here.
      String sqlStmt = makeStmt(false);
      
      t.write(sqlStmt);

      if (sqli !=null)
      {
         if (sqlStmt != null) sqli.addSQL(sqlStmt);
         t.x(true);
         return true;
      }
      
      if (sqlStmt != null)
      {
         context.setSQL(sqlStmt);
         new SQLExecute(context).run();
         if (context.getException() != null) { t.x(false); return false; }
      }
      
      needRemoveUpdate  =       true;
      t.x(true);
      return true;
   }

   /**
    * Returns true even when obtainDetails stored an exception in lastException, so callers must
    * check that field to detect a failed read.
    */
   public boolean refresh()      {
      CommonTrace t = new NavTrace(this, "refresh()");
      obtainDetails();
      t.x(true);
      return true;
   }

   /**
    * Worked example: CREATETAB and CONNECT changed from "N" to "Y" for grantee DEV gives "GRANT
    * CREATETAB,CONNECT ON DATABASE  TO GROUP DEV". The extra spaces come from the leading sqlQuote
    * and the spaced fragments.
    */
   private String makeStmt(boolean grant)
   {
      CommonTrace t = new NavTrace(this, "makeStmt()");
      String sqlQuote = " ";
      String grantOrRevoke;
      String yOrN;
      if (grant)
      {
         grantOrRevoke = "GRANT ";
         yOrN = "Y";
      }
      else
      {
         grantOrRevoke = "REVOKE ";
         yOrN = "N";
      }

      ColumnSortOrder sortOrder=null;
      
      for (int i=0; i<auths.length; i++)
      {
         String auth = auths[i];
         
         // Only include auths set to the target value which have changed
         if (auth.equals(yOrN) && !auth.equals(origAuths[i]))
         {
            grantOrRevoke = new StringBuffer(grantOrRevoke).append(sqlQuote).append(realAuthNames[i]).toString();
            sqlQuote = ",";
         }
      }
    
      // An unchanged prefix means no flag matched, and null tells the callers there is nothing to
      // run.
      if (grantOrRevoke.equals("GRANT ") || grantOrRevoke.equals("REVOKE "))
      {
         t.x("");
         return null;
      }

      grantOrRevoke = new StringBuffer(grantOrRevoke).append(" ON DATABASE ").toString();

      if (grant) grantOrRevoke = new StringBuffer(grantOrRevoke).append(" TO ").toString(); else grantOrRevoke = new StringBuffer(grantOrRevoke).append(" FROM ").toString();
      
      // The exact, case-sensitive text PUBLIC is written without the GROUP keyword; any other
      // grantee gets it.
      if (!getGrantee().equals("PUBLIC"))
      {
         grantOrRevoke = new StringBuffer(grantOrRevoke).append("GROUP ").toString();
      }
      grantOrRevoke = new StringBuffer(grantOrRevoke).append(toSQLIdentifier(getGrantee())).toString();
      
       t.x(grantOrRevoke);
      return grantOrRevoke;
   }

   /**
    * Names matching the plain-identifier pattern pass unchanged; anything else is wrapped in
    * double quotes with inner quotes doubled, so my"grp becomes "my""grp".
    */
   private static String toSQLIdentifier(String id)
   {
      if (id.matches("[A-Za-z@#$][A-Za-z0-9_@#$]*"))
      {
         return id;
      }
      return new StringBuffer("\"").append(id.replaceAll("\"", "\"\"")).append("\"").toString();
   }

   /**
    * Run after a successful create: the object becomes defined, and auths is copied into origAuths
    * so a second makeStmt finds no difference. The per-flag marks are not cleared here.
    */
   public void createUpdate()
   {
      CommonTrace t = new NavTrace(this, "createUpdate()");
      setDefined(true);
      gotDetails = false;
      setChanged(false);
      initializeOrigAuths();
      needCreateUpdate        =       false;
      t.x();
   }
  
   public void replaceUpdate()
   {
      CommonTrace t = new NavTrace(this, "replaceUpdate()");
      gotDetails = false;
      setChanged(false);
      initializeOrigAuths();
      needReplaceUpdate             =       false;
      t.x();
   }
  
   
   /**
    * The inherited no-argument setChanged() is called before notifyObservers("DELETE") so the
    * notice is sent. clearChanged and deleteObservers then detach all listeners from the removed
    * object.
    */
   public void removeUpdate()
   {
      CommonTrace t = new NavTrace(this, "removeUpdate()");
      gotDetails = false;
      setDefined(false);
      setDeleted();
      setChanged();
      notifyObservers("DELETE");
      clearChanged();
      deleteObservers();
      initializeOrigAuths();
      needRemoveUpdate                                =       false;
      t.x();
   }
   
  
   /**
    * Reads the flags for this grantee from the catalog, limited to group grantees. MAX folds
    * several catalog rows into one value per column. An aggregate query with no GROUP BY returns
    * one row even when nothing matches, and its nulls become "N" through authOrN.
    */
   public void obtainDetails ()
   {
      CommonTrace t = new NavTrace(this, "obtainDetails()");
      gotDetails = false;
      
      // The grantee is inserted between single quotes through DSDataString's non-delimited form
      // rather than as a bind parameter.
      DSDataString dataString = new DSDataString(this.grantee);
      
      StringBuffer sb = new StringBuffer();
      sb.append("SELECT DISTINCT ");
      sb.append("MAX(DBADMAUTH), ");
      sb.append("MAX(CREATETABAUTH), ");
      sb.append("MAX(BINDADDAUTH), ");
      sb.append("MAX(CONNECTAUTH), ");
      sb.append("MAX(NOFENCEAUTH), ");
      sb.append("MAX(IMPLSCHEMAAUTH), ");
      sb.append("MAX(LOADAUTH) ");
      sb.append("FROM SysCat.dbAuth WHERE grantee = ").append("'").append(dataString.getStringAsNonDelimited()).append("' ");
      sb.append("AND granteeType = 'G'");

      String stmt = sb.toString();
      
      t.write(stmt);
      
      // A fresh Context is used, so any error is kept in lastException and messages, not in a
      // caller's context.
      Context context = new Context(null);
      
      Connection conn = database.getConnection(context);
      context.setSQL(stmt);
      new SQLExecute(context).run();
      // On failure the connection is released and gotDetails stays false, leaving auths at its
      // previous values.
      if (context.getException() != null)
      {
         this.lastException = context.getException();
         messages = new Vector(1);
         messages.addElement(lastException.getMessage());

         database.freeConnection(conn);
         t.write(new StringBuffer("Exception = ").append(lastException.getMessage()).toString());
         t.x();
         return;
      } 

      ResultSet rs = context.getResultSet();

      try
      {
         // With no row, auths and origAuths are left untouched, yet gotDetails is still set true
         // below.
         if (!rs.next())
         {
            t.write("NULL ResultSet");
         }
         else
         {
            
            this.auths[DBADM]          =       authOrN(rs.getString(1));
            this.auths[CREATETAB]      =       authOrN(rs.getString(2));
            this.auths[BINDADD]        =       authOrN(rs.getString(3));
            this.auths[CONNECT]        =       authOrN(rs.getString(4));
            this.auths[NOFENCE]        =       authOrN(rs.getString(5));
            this.auths[IMPLICITSCHEMA] =       authOrN(rs.getString(6));
            this.auths[LOAD]           =       authOrN(rs.getString(7));
            
            // Copying the baseline and then clearing the marks makes a freshly read object produce
            // no statements and show only unedited icons.
            initializeOrigAuths();

            resetAuthsChanged();            
         }
         rs.close();
         context.getStatement().close();
      }
      catch (SQLException e)
      {
          this.lastException = e;
          messages = new Vector(1);
          messages.addElement(e.getMessage());

          database.freeConnection(conn);
          t.write(new StringBuffer("SQLException = ").append(e.getMessage()).toString());
          t.x();
          return;
      }
      gotDetails = true;
      database.freeConnection(conn);
      
      t.x();
   }
   
   private static String authOrN(String auth)
   {
      // A null from the catalog, as when no row matched, counts as not granted.
      return auth == null ? "N" : auth;
   }

   private void initializeOrigAuths()
   {
      // Copies element references; because String is immutable, later setter calls on auths never
      // alter origAuths.
      System.arraycopy(this.auths, 0, this.origAuths, 0, this.auths.length);
   }
   
   /**
    * Only column 0 (GRANTEE) is supported: negative column numbers are skipped, and any other
    * number makes the whole result "". For example, one ascending entry for column 0 gives " Order
    * by  GRANTEE ASC".
    */
   private String getOrderClause(ColumnSortOrder[] sortOrder)
   {
      CommonTrace t = new NavTrace(this, "getOrderClause()");
      String stmt = " Order by ";
      String orderboxComma = " ";
      
      for (int i=0; i<sortOrder.length; i++)
      {
         if (sortOrder[i].columnNumber >= 0)
         {
            String sortDir = (sortOrder[i].isAscending == true) ? "ASC" : "DESC";
            switch (sortOrder[i].columnNumber)
            {
               case 0:
                  stmt=new StringBuffer(stmt).append(orderboxComma).append("GRANTEE ").append(sortDir).toString();
                  break;
            
               default:
                  t.x("Default case");
                  return "";
            }
            orderboxComma = ",";
         }
      }  

      // If no entry was used, the bare prefix is dropped so callers can append the result without
      // adding an empty ORDER BY.
      if (stmt.equals(" Order by ")) 
      {
         stmt = "";
      }
      t.x(stmt);
      return stmt;
   }
      
   /**
    * selClause goes between the group filter and GROUP BY, so it must be empty or start with AND
    * and end with a space. dbName is appended after GROUP BY GRANTEE as the query's closing text.
    * Returns null if the query fails, and an empty list if there is no result set or a row cannot
    * be read.
    */
   protected GenericObjectVector getAuthorities(String selClause, DB2UDBObject object, String dbName, Context context)
   {
      CommonTrace t = new NavTrace(this, "getAuthorities()");
      GenericObjectVector authorities = new GenericObjectVector("GroupDatabaseAuthority", 20, 20);
      GroupDatabaseAuthority groupAuth = null;
      
      StringBuffer sb = new StringBuffer();
      sb.append("SELECT GRANTEE, MAX(DBADMAUTH), MAX(CREATETABAUTH), ");
      sb.append("MAX(BINDADDAUTH), MAX(CONNECTAUTH), ");
      sb.append("MAX(NOFENCEAUTH), MAX(IMPLSCHEMAAUTH), MAX(LOADAUTH) ");
      sb.append("FROM SYSCAT.DBAUTH WHERE GRANTEETYPE = 'G' ");      
      sb.append(selClause);
      sb.append("GROUP BY GRANTEE ");
      sb.append(dbName);
      
      String stmt = sb.toString();

      t.write(stmt);

      // The connection is opened through this instance's database, so it must be set before
      // calling this method.
      Connection conn = database.getConnection(context);
      
      context.setSQL(stmt);
      new SQLExecute(context).run();
      if (context.getException() != null) 
      { 
         database.freeConnection(conn);
         t.write(new StringBuffer("Exception = ").append(context.getException().getMessage()).toString());
         t.x();
         return null; 
      }
      
      ResultSet rs = context.getResultSet();
      if (rs == null) 
      {
         database.freeConnection(conn); 
         t.x("Null Resultset");
         return authorities; 
      }
      
      try
      {
         DSDB2String grantee;
         while (rs.next()) {
             
            // The setters below compare against the initial "N" values and mark every "Y" as
            // changed. initializeOrigAuths, setChanged(false) and resetAuthsChanged then reset
            // that state so each loaded entry looks unedited.
            grantee = new DSDB2String(getRSStringChar(rs,1));
            groupAuth = new GroupDatabaseAuthority(grantee.getString(), database);
            groupAuth.setDefined(true);
            groupAuth.setDbadmAuth(rs.getString(2));
            groupAuth.setCreatetabAuth(rs.getString(3));
            groupAuth.setBindaddAuth(rs.getString(4));
            groupAuth.setConnectAuth(rs.getString(5));
            groupAuth.setNofenceAuth(rs.getString(6));
            groupAuth.setImplicitschemaAuth(rs.getString(7));
            groupAuth.setLoadAuth(rs.getString(8));
            groupAuth.initializeOrigAuths();
            groupAuth.setGotDetails(true);
            groupAuth.setChanged(false);
            // A Database owner replaces the database given in the constructor, while a Group owner
            // is only recorded; any other type of owner is ignored.
            if (object instanceof Database)
            {
               groupAuth.setDatabase((Database) object);
            }
            else if (object instanceof Group)
            {
               groupAuth.setGroup((Group) object);
            }
            groupAuth.resetAuthsChanged();
            authorities.addElement(groupAuth);
         }
         rs.close();
      }
      catch (SQLException e)
      {
          // The SQLException is stored on the caller's context before an empty list is returned,
          // so callers can tell a failure apart from no results.
          context.setException(e);
          database.freeConnection(conn);
          t.write(new StringBuffer("SQLException = ").append(e.getMessage()).toString());
          t.x();
          return new GenericObjectVector("GroupDatabaseAuthority");
      }
   
      database.freeConnection(conn);
      t.x();
      return authorities;
   }
   
   /**
    * Returns no icon for any state, and the object is shown as a leaf with no children.
    */
   public Icon getIcon(int state){ return null; }
   public boolean isLeaf(){ return true; }
   
   /**
    * Eight columns, grantee text then seven flag icons, matching the slots filled by
    * getDisplayData; unlike getDetailHeadings there is no database-name column.
    */
   public ContainerColumn[] getDetailColumns()
   {
      return new ContainerColumn[]{ new ContainerColumn(NavStringPool.get(55), String.class, 15),
                                    new ContainerColumn("DBADM", ImageIcon.class, 10),
                                    new ContainerColumn("CREATETAB", ImageIcon.class, 10),
                                    new ContainerColumn("BINDADD", ImageIcon.class, 10),
                                    new ContainerColumn("CONNECT", ImageIcon.class, 10),
                                    new ContainerColumn("NOFENCE", ImageIcon.class, 10),
                                    new ContainerColumn("IMPLICITSCHEMA", ImageIcon.class, 10),
                                    new ContainerColumn("LOAD", ImageIcon.class, 10)
                               };
   }
   /**
    * storage must hold at least eight slots; each flag getter may call details() while the row is
    * filled.
    */
   public void getDisplayData(Object[] storage)
   {
      storage[0] = getGrantee();
      storage[1] = getAuthImage(getDbadmAuth(), authsChanged[DBADM]);
      storage[2] = getAuthImage(getCreatetabAuth(), authsChanged[CREATETAB]);
      storage[3] = getAuthImage(getBindaddAuth(), authsChanged[BINDADD]);
      storage[4] = getAuthImage(getConnectAuth(), authsChanged[CONNECT]);
      storage[5] = getAuthImage(getNofenceAuth(), authsChanged[NOFENCE]);
      storage[6] = getAuthImage(getImplicitschemaAuth(), authsChanged[IMPLICITSCHEMA]);
      storage[7] = getAuthImage(getLoadAuth(), authsChanged[LOAD]);
   }

   /**
    * The argument is ignored; the name is fixed by the constructor.
    */
   public void setName(String name)
   {
   }
}
