/*
 * Plans the removal of one registered replication source by saving, not running, the SQL that
 * removes it. delete first cascades to the dependent subscriptions from getDependentSubscriptions
 * and to the dependent view registrations from getDependentViews, deleting each in turn. It then
 * saves DROP and DELETE statements into the SQL file owned by the DPDeleteSrcManager. Both
 * dependent lists are queried once per instance and cached in fields, so later calls return the
 * same Vector. isView chooses which branch delete takes, and SQL failures are kept in messages and
 * lastException for getMessages.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;

/**
 *  DPRegistration provides functions to delete existing registered replication
 *  source. Deletion will result in the save of SQL Delete DDL. A list of the
 *  dependent subscription objects and views can be obtained through public
 *  methods.
 */
class DPRegistration
{
   /**
    * Source schema and table as passed in; before each query they are turned into their
    * non-delimited form through DSDataString.
    */
   private String iSchema;
   private String iTableName;
   /**
    * Every query allocates a DPConnection from this source database.
    */
   private ReplDBInterface iDatabase;
   /**
    * Supplies the parent frame and the shared SQL file that all saved statements go to; it is also
    * handed to each dependent view registration.
    */
   private DPDeleteSrcManager iDelMgr;
   /**
    * Cache of dependent DPSubscription objects; null means not fetched yet.
    */
   private Vector iDepSubs;
   /**
    * Cache of dependent view registrations; null means not fetched yet, or the last fetch threw an
    * SQLException.
    */
   private Vector iDepViews;
   /**
    * Owner window for the missing-table message dialogs.
    */
   private JFrame parent;
   /**
    * Error texts of the last failed query, or null; delete clears it on entry.
    */
   protected Vector messages;
   /**
    * Last SQLException caught, including read failures absorbed by getRSStringChar.
    */
   protected Exception lastException;

   /**
    * Clears every field reference, then calls the superclass finalizer and ignores any Throwable
    * it throws.
    */
   public void finalize()
   {
      iSchema = null;
      iTableName = null;
      iDatabase = null;
      iDelMgr   = null;
      iDepSubs  = null;
      iDepViews = null;
      parent = null;
      messages = null;
      lastException = null;

      try
      {
         super.finalize();
      } 
      catch(Throwable th)
      {
      }
   }

   /**
    * Constructor for class DPRegistration.
    * @param srcSchema is the schema of registered replication source
    * @param srcTableName is the table name of registered replication source
    * @param db is ReplDBInterface of the Replication Source database
    * @param delMgr is the manager of deletion operation
    */
   public DPRegistration(String srcSchema, String srcTableName,
                         ReplDBInterface db, DPDeleteSrcManager delMgr)
   {
      iSchema    = srcSchema;
      iTableName = srcTableName;
      iDatabase  = db;
      iDelMgr    = delMgr;
      // The manager must be non-null, since its parent frame is read here at once.
      parent     = iDelMgr.getParent();
   }

   /**
    * delete registered replication source.
    * @param forceSubOnly is passed on to the deletion of dependent
    * subscriptions and views.
    * @param dropTS indicates if tablespace will be removed.
    *
    * @return true if deletion is successful or false otherwise.
    */
   public boolean delete(boolean forceSubOnly, boolean dropTS)
   {
      CommonTrace trc = new NavTrace(this, "delete");
      String          stmt;
      ResultSet       rs = null;
      String          cdTab;
      String          cdOwn;
      String          colValue;
      String          srcSchema;
      String          srcTable;

      // Cleared so that getMessages reports only errors raised during this call.
      messages = null;
      
      // First, delete dependent subscriptions if any.
      Vector subs = getDependentSubscriptions();
      if(subs != null && !subs.isEmpty())
      {
         for(int i = 0; i < subs.size(); i++)
         {
            DPSubscription sub = (DPSubscription) subs.elementAt(i);
            sub.delete(forceSubOnly, dropTS);
         }
      }
      
      // Second, delete dependent views if any.
      Vector views = getDependentViews();
      // A null list means the dependent-view query threw an SQLException whose text is already in
      // messages, so nothing is saved for this source and false is returned.
      if(views == null)
      {
         return false;
      }
      if(!views.isEmpty())
      {
         for(int i = 0; i < views.size(); i++)
         {
            // Each dependent view is a DPRegistration that shares this manager, so its statements
            // land in the same SQL file ahead of this source's statements.
            DPRegistration reg = (DPRegistration) views.elementAt(i);
            reg.delete(forceSubOnly, dropTS);
         }
      }

      // Query the registered source and save the SQL statements that drop
      // its change-data objects and remove its registration.
      iDelMgr.getSQLFile().setCurrentServerInfo(iDatabase.getAlias(),
                                                 "",
                                                 "");
      DPConnection conn = DPConnection.allocateConnection(iDatabase);
      DPTable regTable = new DPTable(conn, "ASN","IBMSNAP_REGISTER");

      // Without ASN.IBMSNAP_REGISTER no statement is saved; a DBA6101 dialog naming the table is
      // shown, and true is still returned at the end.
      if(regTable.queryExistence())
      {
         DSDataString schemaDS = new DSDataString(iSchema);
         DSDataString tableDS = new DSDataString(iTableName);
         // The non-delimited names are bound as query parameters and also written into the saved
         // statements.
         srcSchema = schemaDS.getStringAsNonDelimited();
         srcTable = tableDS.getStringAsNonDelimited();
         // If register source table is a view, drop its change-data views and
         // the view itself, and delete row from ibmsnap_register.
         if(isView())
         {
            // For a view source, every matching register row is read, and each row whose CD_OWNER
            // and CD_TABLE are both non-null yields one DROP VIEW statement.
            stmt = "SELECT CD_OWNER, CD_TABLE "+
                   " FROM ASN.IBMSNAP_REGISTER "+ 
                   "     WHERE SOURCE_OWNER = ?"+
                   " AND SOURCE_TABLE = ? ";
            try
            {
               PreparedStatement ps = conn.getConnect().prepareStatement(stmt);
               ps.setString(1, srcSchema);
               ps.setString(2, srcTable);
               rs = ps.executeQuery();
               if(rs == null)
               {
                  return true;
               }
               else
               {
                  while(rs.next())
                  {
                     colValue = getRSStringChar(rs,1);
                     DSDB2String ds = new DSDB2String(colValue);
                     // wasNull reports only the column read most recently, so it is checked right
                     // after each fetch; getRSStringChar turns NULL into an empty string, so this
                     // is the only NULL test.
                     boolean wasNull = rs.wasNull();
                     colValue = getRSStringChar(rs,2);
                     DSDB2String ds2 = new DSDB2String(colValue);
                     boolean wasNull1 = rs.wasNull();
                     if(!wasNull && !wasNull1)
                     {
                        cdOwn = ds.getString();
                        cdTab =ds2.getString();
              
                        // Example: CD_OWNER 'OWN1  ' and CD_TABLE 'CDV1' are trimmed by
                        // getRSStringChar, which gives DROP VIEW OWN1.CDV1.
                        String sq1 = "DROP VIEW " + cdOwn + "." + cdTab;
                        iDelMgr.getSQLFile().saveSQLStmt(sq1);
                     }
                  }
               }
               // The saved order is the change-data views, then the source view itself, then the
               // deletion of its register rows.
               stmt = "DROP VIEW " + srcSchema +
                      "." + srcTable;
               iDelMgr.getSQLFile().saveSQLStmt(stmt);
               // The names are written as literals, so escapeLiteral doubles any quote; AB'C
               // becomes 'AB''C'.
               stmt = "DELETE FROM ASN.IBMSNAP_REGISTER\n"+
                           "WHERE SOURCE_OWNER = '"+
                           escapeLiteral(srcSchema) + "'"+
                           " AND SOURCE_TABLE = '"+
                           escapeLiteral(srcTable) + "' ";
               iDelMgr.getSQLFile().saveSQLStmt(stmt);
               rs.close();
               return true;
            }
            catch(SQLException ex)
            {
               // On failure the connection is flagged, and the exception and its text are kept for
               // getMessages before false is returned; statements saved earlier stay in the file.
               conn.setErrorOccurred(true);
               lastException = ex;
               messages = new Vector(1);
               messages.addElement(ex.getMessage());
               trc.x("SQLException = "+ex.getMessage());
               return false;
            }
         }
         else
         {
            // For a table source only the first register row is read; its CD_OWNER and CD_TABLE
            // name the change-data table to drop.
            stmt = "SELECT CD_OWNER, CD_TABLE "+
                    " FROM ASN.IBMSNAP_REGISTER "+ 
                    "     WHERE SOURCE_OWNER = ?"+
                    " AND SOURCE_TABLE = ? ";
            try
            {
               PreparedStatement ps = conn.getConnect().prepareStatement(stmt);
               ps.setString(1, srcSchema);
               ps.setString(2, srcTable);
               rs = ps.executeQuery();
               if(rs == null)
               {
                  return true;
               }
               else
               {
                  rs.next();
                  colValue = getRSStringChar(rs,1);
                  DSDB2String ds = new DSDB2String(colValue);
                  boolean wasNull = rs.wasNull();
                  colValue = getRSStringChar(rs,2);
                  DSDB2String ds2 = new DSDB2String(colValue);
                  boolean wasNull1 = rs.wasNull();
                  if(!wasNull && !wasNull1)
                  {
                     cdOwn = ds.getString();
                     cdTab =ds2.getString();
              
                     String sq1 = "DROP TABLE " + cdOwn + "." + cdTab;
                     iDelMgr.getSQLFile().saveSQLStmt(sq1);
                  }
                  // With dropTS, DPMap saves the table space statements for that change-data
                  // table, using the same connection and the same SQL file.
                  if(dropTS)
                  {
                     DPMap mapObj = new DPMap();
                     mapObj.setConnection(conn);
                     mapObj.dropTableSpace(iDelMgr.getSQLFile(), iDatabase, ds.getString(), ds2.getString());
                  }
                  stmt = "DELETE FROM ASN.IBMSNAP_REGISTER\n"+
                              "WHERE SOURCE_OWNER = '"+
                              escapeLiteral(srcSchema) + "'"+
                              " AND SOURCE_TABLE = '"+
                              escapeLiteral(srcTable) + "' ";
                  iDelMgr.getSQLFile().saveSQLStmt(stmt);
                  rs.close();
               }
            }
            catch(SQLException ex)
            {
               conn.setErrorOccurred(true);
               lastException = ex;
               messages = new Vector(1);
               messages.addElement(ex.getMessage());
               trc.x("SQLException = "+ex.getMessage());
               return false;
            }
         }
      }
      else
      {
         // Ibmsnap_register table is missing.
         String[] parms = {regTable.getSchema(), regTable.getName()};
         new MessageDialog(parent, "DBA6101", parms,
                           MessageDialog.MSG_OK, null, true);
      }
      // Reached after the table branch or when the register table is missing; both count as
      // success.
      return true;
   }

   /**
    * Get dependent subcriptions for the registered replication source
    */
   public Vector getDependentSubscriptions()
   {
      new NavTrace(this, "getDependentSubscriptions");
      
      // If dependent subscriptions have been previously fetched, return them.
      if(iDepSubs != null) 
         return iDepSubs;

      // The empty Vector is cached before any query, so a missing IBMSNAP_PRUNCNTL leaves an empty
      // cached list and later calls do not query again.
      iDepSubs = new Vector();
      DPConnection conn = DPConnection.allocateConnection(iDatabase);
      DPTable pruncntl = new DPTable(conn, "ASN","IBMSNAP_PRUNCNTL");
      if(pruncntl.queryExistence())
      {
         DPPrunCntlRows pruncntlRows = new DPPrunCntlRows();
         pruncntlRows.setConnection(conn);
         DSDataString schemaDS = new DSDataString(iSchema);
         DSDataString tableDS = new DSDataString(iTableName);
         String srcSchema = schemaDS.getStringAsNonDelimited();
         String srcTable = tableDS.getStringAsNonDelimited();
         
         // The clause goes to retrieve as plain text, so any quote inside a name is doubled by
         // escapeLiteral.
         String whereClause = " WHERE SOURCE_OWNER = '"+
                              escapeLiteral(srcSchema) + "'"+
                              " AND SOURCE_TABLE = '"+   
                              escapeLiteral(srcTable) + "'"; 
         pruncntlRows.retrieve(whereClause);
         Vector rows = pruncntlRows.getRows();
         ReplDBInterface dbObj;
         DPPrunCntlRow pruncntlRow;
         for(int i = 0; i < rows.size(); i++)
         {
            pruncntlRow = (DPPrunCntlRow) rows.elementAt(i);
            // Each pruning-control row gives an apply qualifier, a set name and a control server
            // alias; rows whose alias resolves to no database object are skipped.
            dbObj = DPDatabase.getDBObject(pruncntlRow.getCntlAlias());
            if(dbObj != null)
            {
               // Each subscription gets its control server and this source database, and it writes
               // into the same SQL file as this registration.
               DPSubscription sub =  new DPSubscription(pruncntlRow.getApplyQual(),
                                                        pruncntlRow.getSetName(),
                                                        dbObj,iDatabase,
                                                        iDelMgr.getSQLFile());
               iDepSubs.addElement(sub);
            } 
         } 
      }
      else
      {
         // Ibmsnap_pruncntl is missing.
         String[] parms = {pruncntl.getSchema(), pruncntl.getName()};
         new MessageDialog(parent, "DBA6101", parms,
                           MessageDialog.MSG_OK, null, true);
      }
      return iDepSubs;
   }

   /**
    * Get dependent views of the registered replication source
    */
   public Vector getDependentViews()
   {
      CommonTrace trc = new NavTrace(this, "getDependentViews()");
      
      // If dependent views have been previously fetched, return them.
      if(iDepViews != null) 
      {
         trc.x();
         return iDepViews;
      }
      String  stmt;
      ResultSet rs = null;
      String colValue;

      // Cached before the query; for a registered view, or when the register table is missing, it
      // stays empty.
      iDepViews = new Vector();
      DPConnection conn = DPConnection.allocateConnection(iDatabase);
      DPTable regTable = new DPTable(conn, "ASN","IBMSNAP_REGISTER");
      if(regTable.queryExistence())
      {
         // A registered view has no dependent views, so the list stays empty.
         if(isView())               // if registered source is a view, no dependent
         {                         // views.
         }
         else
         {
            DSDataString schemaDS = new DSDataString(iSchema);
            DSDataString tableDS = new DSDataString(iTableName);
            String srcSchema = schemaDS.getStringAsNonDelimited();
            String srcTable = tableDS.getStringAsNonDelimited();

            // Selects registrations marked as views (SOURCE_VIEW_QUAL > 0) whose PHYS_CHANGE_OWNER
            // and PHYS_CHANGE_TABLE equal this source's; DISTINCT yields one entry per owner and
            // table pair even when several rows match.
            stmt = "SELECT DISTINCT SOURCE_OWNER, SOURCE_TABLE "+
                    " FROM ASN.IBMSNAP_REGISTER WHERE SOURCE_VIEW_QUAL > 0"+
                    " AND PHYS_CHANGE_OWNER =  "+
                    " (SELECT PHYS_CHANGE_OWNER FROM ASN.IBMSNAP_REGISTER "+
                    "     WHERE SOURCE_OWNER = ?"+
                    " AND SOURCE_TABLE = ?) "+
                    "AND PHYS_CHANGE_TABLE = "+
                    "  (SELECT PHYS_CHANGE_TABLE FROM ASN.IBMSNAP_REGISTER "+
                    "     WHERE SOURCE_OWNER = ?"+
                    " AND SOURCE_TABLE = ?) ";
         
            try
            {
               PreparedStatement ps = conn.getConnect().prepareStatement(stmt);
               // The same two names are bound for both subqueries, as parameters 1-2 and 3-4.
               ps.setString(1, srcSchema);
               ps.setString(2, srcTable);
               ps.setString(3, srcSchema);
               ps.setString(4, srcTable);
               rs = ps.executeQuery();
               if(rs == null)
               {
                  return null;
               }
               else
               {
                  while(rs.next())
                  {
                     colValue = getRSStringChar(rs,1);
                     DSDB2String ds = new DSDB2String(colValue);
                     colValue = getRSStringChar(rs,2);
                     DSDB2String ds2 = new DSDB2String(colValue);
                     String srcOwn = ds.getString();
                     String srcTab = ds2.getString();
                     // Each dependent view gets a fresh DPRegistration with empty caches, so its
                     // own dependents are queried when it is deleted.
                     DPRegistration reg = new DPRegistration(srcOwn, srcTab, iDatabase, iDelMgr);
                     iDepViews.addElement(reg);
                  }
                  rs.close();
               }
            }
            catch(SQLException ex)
            {
               conn.setErrorOccurred(true);
               lastException = ex;
               messages = new Vector(1);
               messages.addElement(ex.getMessage());
               trc.x("SQLException "+ex.getMessage());
               // Resetting the cache to null makes a later call retry the query, and the null
               // return makes delete stop.
               iDepViews = null;
               return null;
            }
         }
      } 
      else
      {
         // Ibmsnap_register is missing.
         String[] parms = {regTable.getSchema(), regTable.getName()};
         new MessageDialog(parent, "DBA6101", parms,
                           MessageDialog.MSG_OK, null, true);
      }
      trc.x();
      return iDepViews;
   }

   /**
    * return true if registered source is a view.
    */
   public boolean isView()
   {
      new NavTrace(this, "isView");
      
      DPConnection conn = DPConnection.allocateConnection(iDatabase);
      DPTable regTable = new DPTable(conn, "ASN","IBMSNAP_REGISTER");
      if(regTable.queryExistence())
      {
         DPRegRows regRows = new DPRegRows();
         regRows.setConnection(conn);
         DSDataString schemaDS = new DSDataString(iSchema);
         DSDataString tableDS = new DSDataString(iTableName);
         String srcSchema = schemaDS.getStringAsNonDelimited();
         String srcTable = tableDS.getStringAsNonDelimited();
         
         // The where clause is passed as text, so quotes in the names are doubled.
         String whereClause = " WHERE SOURCE_OWNER = '"+
                              escapeLiteral(srcSchema) + "'"+
                              " AND SOURCE_TABLE = '"+
                              escapeLiteral(srcTable) + "'";
         regRows.retrieve(whereClause);
      
         Vector rows = regRows.getRows();
         // Only the first register row is examined; a SOURCE_VIEW_QUAL above zero marks a view, so
         // a value of 1 gives true and 0 gives false.
         DPRegRow regRow = (DPRegRow) rows.elementAt(0);
         if(regRow.getSourceViewQual() > 0)
         {
            // This is a view.
            return true;
         }
         else
         {
            // This is not a view.
            return false;
         }
      }
      else
      {
         // Ibmsnap_register is missing.
         String[] parms = {regTable.getSchema(), regTable.getName()};
         new MessageDialog(parent, "DBA6101", parms,
                           MessageDialog.MSG_OK, null, true);
         // A missing register table is reported with DBA6101 and treated as not a view.
         return false;
      }
   }

   /**
    * Get error messages generated from all privous operations
    */
   public String[] getMessages()
   {
      new NavTrace(this, "getMessages");
      
      // Copies the stored texts into a new array, so one SQLException message gives a one-element
      // array; returns null when no error has been recorded since delete last cleared the list.
      if(messages != null)
      {
         String[] msgs = new String[messages.size()];
         for(int i = 0; i < msgs.length; i++)
         {
            msgs[i] = (String) messages.elementAt(i);
         }
         return msgs;
      }
      else
      {
         return null;
      }
   }

   /**
    * get String value of CHAR from the ResultSet
    */
   protected String getRSStringChar(ResultSet rs, int colNum)
   {
      String colValue = null;

      try
      {
         colValue = rs.getString(colNum);
      }
      catch(SQLException ex)
      {
         // A failed read is kept in lastException and handled like NULL, as an empty string.
         lastException = ex;
         colValue = "";
      }
      if(colValue == null)
         return "";
      else           // strip the trailing spaces of the CHAR column.
      {
         // Removes the trailing blanks that pad fixed-length CHAR values, so 'ASN     ' becomes
         // 'ASN'; leading blanks are kept.
         while(colValue.endsWith(" "))
         {
            colValue = colValue.substring(0, colValue.length() - 1);
         }
         return colValue;
      }
   }

   /**
    * double the single quotes of a value used inside an SQL string literal
    */
   private static String escapeLiteral(String value)
   {
      // null passes through unchanged; otherwise each quote is doubled, so IT'S becomes IT''S and
      // can sit inside '...' in SQL text.
      if(value == null)
         return null;
      StringBuffer buf = new StringBuffer(value.length());
      for(int i = 0; i < value.length(); i++)
      {
         char c = value.charAt(i);
         if(c == '\'')
            buf.append('\'');
         buf.append(c);
      }
      return buf.toString();
   }
}
