package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.MessageDialog;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;

import navigator.NavTrace;

/** Class to represent a group per application per release object in the database
**/
public final class GroupAppVerParm extends DB2UDBObject
{
   // the database where this group was found
   private Database database;

   // the group_id of the group parameter
   private int groupID;

   // the app version for which this group parameters apply
   private String appVersion = "";

   // the promote replication change subsystem and its type
   private String promoteReplCS = "";
   private String promoteReplCSType = "";
   // the default replication change subsystem and its type
   private String defReplCS = "";
   private String defReplCSType = "";

   /**
       class constructor requiring the database where the group/app per release was found,
       along with the rest of its data members values as found by the calling member;
   **/
   public GroupAppVerParm(Database database, int groupID, String appVer,
                          String promoteCS, String promoteCSType, String defCS, String defCSType)
   {
      // Every string argument must be non-null, because trim() is called on each; all of them are
      // stored trimmed.
      CommonTrace trace = new NavTrace(this, "GroupAppVerParm() - groupID = " + groupID + " - appVersion = " + appVer);

      this.database = database;
      this.groupID = groupID;
      this.appVersion = appVer.trim();
      this.promoteReplCS = promoteCS.trim();
      this.promoteReplCSType = promoteCSType.trim();
      this.defReplCS = defCS.trim();
      this.defReplCSType = defCSType.trim();
   
      trace.x();
   }

   /**
       Method to set name of object;
       @param newName - name to be set, trimmed; null sets an empty name;
   **/
   public void setName(String newName)
   {
      // Unlike the constructor, the setters accept null and store it as an empty string.
      name =  (newName == null) ? "" : newName.trim();
   }
 
   /**
       member functions to change some critical subobjects of this object;
       @param database - new database to be set;
   **/
   public void setDatabase(Database database)
   {
      this.database = database;
   }
    
   protected void setGroupID(int groupID)
   {
      this.groupID = groupID;
   }

   protected void setAppVersion(String value)
   {
      this.appVersion = (value == null) ? "" : value.trim();
   }

   protected void setPromoteReplCS(String value)
   {
      this.promoteReplCS = (value == null) ? "" : value.trim();
   }

   protected void setDefReplCS(String value)
   {
      this.defReplCS = (value == null) ? "" : value.trim();
   }
   
   protected void setPromoteReplCSType(String promoteReplCSType)
   {
      // Only a value of exactly one character is accepted; null or any other length, e.g. "AB", is
      // ignored and the previous type is kept. The constructor does not apply this length check.
      if (promoteReplCSType != null && promoteReplCSType.length() == 1)
         this.promoteReplCSType = promoteReplCSType;
   }

   protected void setDefReplCSType(String defReplCSType)
   {
      if (defReplCSType != null && defReplCSType.length() == 1)
         this.defReplCSType = defReplCSType;
   }
    
   // member functions to access different data members
   /**
       Method to return the database which the object lies upon;
       @return database;
   **/
   public Database getDatabase()
   {
      return database;
   }

   /**
       Method to return the name of the object entity;
       @return the name;
   **/
   public String getName()
   {
      return name;
   }

   protected int getGroupID()
   {
      return groupID;
   }

   protected String getAppVersion()
   {
      return appVersion;
   }

   protected String getPromoteReplCS()
   {
      return promoteReplCS;
   }

   protected String getPromoteReplCSType()
   {
      return promoteReplCSType;
   }

   protected String getDefReplCS()
   {
      return defReplCS;
   }

   protected String getDefReplCSType()
   {
      return defReplCSType;
   }

   /**
    * This object reports an empty full name and a null icon, and never claims another object as
    * its parent.
    */
   public String getFullName()
   {
      return "";
   }

   public boolean isLeaf()
   {
      return false;
   }

   public boolean isParent(DB2UDBObject nav)
   {
      return false;
   }

   public Icon getIcon(int status)
   {
      return null;
   }

   public void obtainDetails()
   {
   }

   /**
       method to create this object to the sat repository in the database;
       @return true if object created successfully else false;
   **/
   protected boolean create(Context context)
   {
      CommonTrace trace = new NavTrace(this, "create()");
      
      // The group ID goes in as an unquoted number; each string passes through
      // SACUtilities.quoteApostrophes before being placed between single quotes.
      String createStmt = 
         new StringBuffer("INSERT INTO SATADMIN.GROUP_APPVER_PARMS (")
         .append("GROUP, ")
         .append("APP_VERSION, ")
         .append("PROMOTE_REPL_CS, ").append("PROM_REPL_CS_TYPE, ")
         .append("REPLICATION_CS, ").append("REPLICATION_CS_TYP")
         .append(") VALUES (").append(getGroupID()).append(", '")
         .append(SACUtilities.quoteApostrophes(getAppVersion())).append("', '")
         .append(SACUtilities.quoteApostrophes(getPromoteReplCS())).append("', '")
         .append(SACUtilities.quoteApostrophes(getPromoteReplCSType())).append("', '")
         .append(SACUtilities.quoteApostrophes(getDefReplCS())).append("', '")
         .append(SACUtilities.quoteApostrophes(getDefReplCSType())).append("')").toString();
      
      trace.write(new StringBuffer("createStmt = ").append(createStmt).toString());

      context.setSQL(createStmt);
      // The outcome is not returned by run(); it is read back from context.apiOk(), which is also
      // what the trace records.
      new DDLExecute(context, true).run();

      trace.x(context.apiOk());

      return context.apiOk();
   }

   /**
       method to change the default replication subsystem parameters of this group from Satellite Administration Center;
       @param context - context with which to run the statement;
       @param newReplCS - new value for the default replication subsystem
       @param newReplCSType - new value for the default replication subsystem type
       @return true if the default replication subsystem successfully replaced else false;
   **/
   protected boolean replaceDefReplCS(Context context, String newReplCS, String newReplCSType)
   {
      CommonTrace trace = new NavTrace(this, "replaceDefReplCS()");

      // Only the default replication pair changes; the row is matched on both GROUP and
      // APP_VERSION, so other versions of the same group are untouched.
      String alterStmt =
         new StringBuffer("UPDATE SATADMIN.GROUP_APPVER_PARMS SET REPLICATION_CS = '")
         .append(SACUtilities.quoteApostrophes(newReplCS)).append("', ")
         .append("REPLICATION_CS_TYP = '")
         .append(SACUtilities.quoteApostrophes(newReplCSType)).append("' ")
         .append("WHERE GROUP = ")
         .append(getGroupID())
         .append(" AND APP_VERSION = '")
         .append(SACUtilities.quoteApostrophes(getAppVersion())).append("'").toString();
      
      trace.write(alterStmt);

      context.setSQL(alterStmt);
      new DDLExecute(context, true).run();

      trace.x(context.apiOk());

      return context.apiOk();
   }

   /**
       remove this object from the SAT repository in the database;
       @return true if successful else false;
   **/
   protected static boolean remove(Context context, int groupID, String appVersion)
   {
      // This is static so a row can be deleted by key without building an object first; the trace
      // therefore has no owner.
      CommonTrace trace = new NavTrace(null, "remove() - groupID = " + groupID + " - appVersion = " + appVersion);

      String deleteStmt =
         new StringBuffer("DELETE FROM SATADMIN.GROUP_APPVER_PARMS WHERE GROUP = ")
         .append(groupID).append(" AND APP_VERSION = '")
         .append(SACUtilities.quoteApostrophes(appVersion)).append("'").toString();

      trace.write(deleteStmt);

      context.setSQL(deleteStmt);
      new DDLExecute(context, true).run();

      trace.x(context.apiOk());

      return context.apiOk();
   }

   /**
       method to create an object of this class GroupAppVerParm for a group;
       @param context - context with which to determine;
       @param group - group for which the object is being created;
       @param appVersion - version for which the object is being created;
   **/
   protected static GroupAppVerParm getGroupAppVerParm(Context context, Group group, String appVersion)
   {
      CommonTrace trace = new NavTrace(null, "getGroupAppVerParm() - groupID = " 
                                    + group.getID() + " - appVersion = " + appVersion);

      GroupAppVerParm groupAppVerParm = null;

      String queryStmt = 
         new StringBuffer("SELECT PROMOTE_REPL_CS, PROM_REPL_CS_TYPE, REPLICATION_CS, REPLICATION_CS_TYP FROM SATADMIN.GROUP_APPVER_PARMS ")
         .append("WHERE GROUP = ").append(group.getID()).append(" AND APP_VERSION = '")
         .append(SACUtilities.quoteApostrophes(appVersion)).append("'").toString();

      trace.write(queryStmt);

      context.setSQL(queryStmt);
      new SQLExecute(context).run();

      ResultSet resultSet = context.getResultSet();
      // A null result set returns null; the error dialog is shown only when the context reports an
      // API error.
      if (resultSet == null)
         {
            if (context.apiError())
               new MessageDialog(null, new String[] {(String)context.getErrorMsg().elementAt(0)}, 
                                 MessageDialog.MSG_OK, null, true);
            
            trace.write("Null resultset");
            trace.x(null);
         }
      else
         try
            {
               // Only the first matching row is used; when no row matches, null is returned and no
               // message is shown.
               if (resultSet.next())
                  groupAppVerParm = new GroupAppVerParm(group.getDatabase(), group.getID(), appVersion,
                                                        resultSet.getString(1),
                                                        resultSet.getString(2),
                                                        resultSet.getString(3), // REPLICATION_CS
                                                        resultSet.getString(4));

               // The result set is closed only when no SQLException occurs before this point.
               resultSet.close();           
               trace.x();
            }
         catch (SQLException e)
            {
               trace.write("SQLException = " + e.getMessage());
               // If close() fails after a row was read, the object already built is still
               // returned, after the error dialog is shown.
               new MessageDialog(null, new String[] {e.getMessage()}, 
                                 MessageDialog.MSG_OK, null, true);
               trace.x(null);
            }

      return groupAppVerParm;
   }

   /**
       finalize method of the class - to free up resources;
   **/
   public void finalize()
   {
      database = null;
      appVersion = null;
      promoteReplCS = null;
      promoteReplCSType = null;
      defReplCS = null;
      defReplCSType = null;

      try
         {
            super.finalize();
         }
      catch(Throwable t){}
   }
}
