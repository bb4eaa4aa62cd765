/*
 * Maps rows of the SATADMIN.GROUP_SUBSCR_SETS table to leaf nodes of the navigator tree, and
 * inserts, reads and deletes those rows. The static readers getGroupSubSets and
 * getVersionsForGroup borrow a connection from the group's Database and free it before returning;
 * getSetNames and remove run on a Context the caller supplies and leave its connection to the
 * caller. Instances hold the group ID, version, set name and source server values that create
 * writes as one INSERT, and that the display methods hand to three container columns. Errors are
 * traced and come back as null results or context status rather than exceptions, and several
 * readers also show them in a MessageDialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A class that contains information from the Group Subscription Sets table
 * for a given group.
 */
public class GroupSubSet extends DB2UDBObject {


   /**
    * Gives create its connection and is the first part of getFullName; it is set by the full
    * constructor or by setDatabase, and stays null with the no-argument constructor.
    */
   private Database   database;
   /**
    * Owning group, set only through setGroup; getGroupSubSets sets it on each node it builds,
    * while the full constructor leaves it null.
    */
   private Group      group;

   private int        groupID;
   /**
    * Null after the no-argument constructor until setVersion runs; every other path stores a
    * trimmed string.
    */
   private String     version;
   /**
    * Doubles as the node name returned by getName, and getGroupSubSets sorts its results by this
    * column.
    */
   private String     setName    = "";
   private String     sourceServer = "";
   /**
    * The full constructor stores any trimmed value, but setSourceServerType only accepts a value
    * of exactly one character.
    */
   private String     sourceServerType = "";




/**
 * The constructor.
 * The parameter list allows the fields to be populated.
 */
public GroupSubSet(Database db, int grpID, String gssversion, String gsssetname,
                   String sourceServerString, String sourceServerTypeString)
{
   CommonTrace trace;

   trace = new NavTrace(this, "GroupSubSet()");

   database = db;

   groupID = grpID;

   // Each text argument is trimmed directly, so a null here throws NullPointerException; unlike
   // the setters, no null is turned into an empty string.
   version = gssversion.trim();
   setName = gsssetname.trim();
   sourceServer = sourceServerString.trim();
   sourceServerType = sourceServerTypeString.trim();

   trace.x();                      // The exit trace
}




/**
 * The constructor.
 * The fields will be empty unless they are set using the appropriate methods.
 */
public GroupSubSet()
{
}




protected void setGroupID(int grpID)
{
   groupID = grpID;
}




protected void setVersion(String gssversion)
{
   // A null becomes an empty string and any other value is trimmed, so a padded column value such
   // as "V1  " is stored as "V1".
   version = gssversion == null ? "" : gssversion.trim();
}




protected void setSetName(String gsssetname)
{
   setName = gsssetname == null ? "" : gsssetname.trim();
}




protected void setSourceServer(String sourceServerString)
{
   sourceServer = sourceServerString == null ? "" : sourceServerString.trim();
}




protected void setSourceServerType(String sourceServerTypeString)

{

   // Null, empty or longer values are ignored and the previous type is kept, so "XY" leaves the
   // field unchanged; an accepted value is stored without trimming.
   if (sourceServerTypeString != null && sourceServerTypeString.length() == 1)

       sourceServerType = sourceServerTypeString;

}




public void setDatabase(Database database)
{

   this.database = database;

}
protected void setGroup(Group group)

{

   this.group = group;

}




protected int getGroupID()
{
   return groupID;
}




protected String getVersion()
{
   return version;
}




protected String getSetName()
{
   return setName;
}




protected String getSourceServer()
{
   return sourceServer;
}




protected String getSourceServerType()

{

   return sourceServerType;

}

public Database getDatabase()
{

   return database;

}
protected Group getGroup()

{

   return group;

}

/**
 * Create the database entry that this object represents.
 */
protected Context create()
{
   CommonTrace trace;
   Context context;
   String createStmt;
   Connection conn;


   trace = new NavTrace(this, "create()");

   // A fresh Context carries any connection error, the SQL text and the execution status back to
   // the caller, who reads the outcome from the returned object.
   context = new Context(null);

   conn = database.getConnection(context);

   // When no connection could be obtained, nothing is inserted and the context holding the
   // SQLException is returned; unlike the readers, no dialog is shown here.
   if (context.getSQLException() != null)
   {
      trace.write("SQLException = " + context.getSQLException().getMessage());

      trace.x((Object) null);
   }
   else
   {
      // Text values go through SACUtilities.quoteApostrophes and are wrapped in single quotes,
      // while the numeric group ID is written bare; group 3, version V1, set S1, server SRV and
      // type X give VALUES (3, 'V1', 'S1', 'SRV', 'X').
      createStmt = "INSERT INTO SATADMIN.GROUP_SUBSCR_SETS "
                    + "(GROUP, VERSION, SET_NAME, SOURCE_SERVER, SOURCE_SERVER_TYPE) VALUES ("
                  + getGroupID() + ", "
                  + "'" + SACUtilities.quoteApostrophes(getVersion()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getSetName()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getSourceServer()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getSourceServerType()) + "')"
      ;

      trace.write("createStmt = " + createStmt);

      context.setSQL(createStmt);

      new DDLExecute(context, true).run();

      trace.x();
   }

   // Runs on both branches, so the connection is handed back even when getConnection reported an
   // error.
   database.freeConnection(conn);

   return context;
}




/**
 * Get all of the Group Subscription Sets for the specified group.
 * convert the resultset rows to GroupSubSet objects and add them
 * to the vector that was passed in.
 */
protected static Vector getGroupSubSets(Group group, Vector subSets, ReplicationSubscriptionFolder parentTreeObject, String additionalWhereClause)
{
   CommonTrace trace;
   Context context;
   Connection conn;
   Database database;
   String queryStmt;
   ResultSet resultSet;
   GroupSubSet newGroupSubSet;


   trace = new NavTrace(null, "getGroupSubSets()");


   context = new Context(null);

   // The connection and every node built below share the group's database, so the nodes can later
   // create rows in the same place.
   database = group.getDatabase();

   conn = database.getConnection(context);

   if (context.getSQLException() != null)
   {
      trace.write("SQLException = " + context.getSQLException().getMessage());

      new MessageDialog(null, new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null, true);

      // Returning null instead of the passed vector lets the caller tell a connection failure
      // apart from a query that found no rows.
      subSets = null;

      trace.x((Object) null);
   }
   else          // Able to obtain a connection
   {
      queryStmt = "SELECT GROUP, VERSION, SET_NAME, SOURCE_SERVER, SOURCE_SERVER_TYPE "
                  + "FROM SATADMIN.GROUP_SUBSCR_SETS "
                  + "WHERE GROUP = " + group.getID()
                  ;

      // additionalWhereClause must not be null because trim is called on it; a blank clause is
      // skipped, otherwise it is joined with AND, so group 5 with VERSION = 'A' yields WHERE GROUP
      // = 5 AND VERSION = 'A' ORDER BY SET_NAME.
      if (additionalWhereClause.trim().length() > 0)
      {
         queryStmt = queryStmt
                        + " AND "
                        + additionalWhereClause
         ;
      }

      queryStmt = queryStmt
                    + " ORDER BY SET_NAME"
      ;

      trace.write("queryStmt = " + queryStmt);

      context.setSQL(queryStmt);

      new SQLExecute(context).run();

      resultSet = context.getResultSet();

      // A null result set returns the caller's vector unchanged; a dialog appears only when the
      // context flags an API error, otherwise the failure is only traced.
      if (resultSet == null)
      {
         if (context.apiError())
         {
            new MessageDialog(null, new String[] { (String) context.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true);
         }

         trace.write("Null resultset");
      }

      else                             // A resultset
      {
         try
         {
            while (resultSet.next())
            {
               // Columns are read by position in SELECT order: group, version, set name, source
               // server and source server type.
               newGroupSubSet = new GroupSubSet(database, resultSet.getInt(1),
                                                          resultSet.getString(2),
                                                          resultSet.getString(3),
                                                          resultSet.getString(4),
                                                          resultSet.getString(5));

               // Linking the group and the tree parent on each node ties every result to the
               // folder it will be shown under.
               newGroupSubSet.setGroup(group);

               newGroupSubSet.setParentTreeObject(parentTreeObject);

               // Rows are appended to the vector the caller passed, so any entries it already held
               // stay, and a null vector here would throw.
               subSets.addElement(newGroupSubSet);
            }

            resultSet.close();
         }

         catch (SQLException error)
         {
            // On a read failure the method returns a new empty vector, while rows already appended
            // stay in the caller's original vector.
            trace.write("SQLException = " + error.getMessage());

            new MessageDialog(null, new String[] {error.getMessage()}, MessageDialog.MSG_OK, null, true);

            // Return an empty vector

            subSets = new Vector();
         }
      }
   }

   // Freed on every branch, including the one where getConnection failed.
   database.freeConnection(conn);

   trace.x();

   return subSets;
}




/**
 * Using the group's database and group ID values, issue a query for
 * all of the versions in the GroupSubscriptionSets table for that
 * group.
 * Create a vector of the returned versions
 */
protected static Vector getVersionsForGroup(Group group)
{
   CommonTrace trace;
   Context context;
   Connection conn;
   Vector versions;
   Database database;
   String queryStmt;
   ResultSet resultSet;


   trace = new NavTrace(null, "getVersionsForGroup() - groupID = " + group.getID());

   // The capacity of 10 is only a starting size; the vector grows as rows arrive.
   versions = new Vector(10);

   database = group.getDatabase();

   context = new Context(null);

   conn = database.getConnection(context);

   if (context.getSQLException() != null)
   {
      trace.write("SQLException = " + context.getSQLException().getMessage());

      new MessageDialog(null, new String[] { context.getSQLException().getMessage() }, MessageDialog.MSG_OK, null, true);

      // Null marks any failure (connection, query or read), whereas an empty vector means the
      // group has no rows.
      versions = null;
   }
   else          // Able to obtain a connection
   {

      // DISTINCT with ORDER BY yields each version once in ascending order, so three rows with
      // versions B, A, B give the vector A, B.
      queryStmt = "SELECT DISTINCT VERSION "
                  + "FROM SATADMIN.GROUP_SUBSCR_SETS "
                  + "WHERE GROUP = " + group.getID() +
                  " ORDER BY VERSION"
      ;


      trace.write("queryStmt = " + queryStmt);

      context.setSQL(queryStmt);

      new SQLExecute(context).run();

      resultSet = context.getResultSet();

      if (resultSet == null)
      {
         if (context.apiError())
         {
            new MessageDialog(null, new String[] { (String) context.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true);
         }

         trace.write("Null resultset");

         versions = null;
      }

      else                             // A valid resultset
      {
         try
         {
            while (resultSet.next())
            {
               versions.addElement(resultSet.getString(1));
            }

           resultSet.close();
         }

         catch (SQLException error)
         {
            trace.write("SQLException = " + error.getMessage());

            new MessageDialog(null, new String[] {error.getMessage()}, MessageDialog.MSG_OK, null, true);

            versions = null;
         }
      }
   }

   database.freeConnection(conn);

   trace.x();

   return versions;
}




/**
 * Uses the caller's context and connection, replacing the context's SQL and result set, and
 * neither obtains nor frees a connection; returns null on failure and an empty vector when the
 * version has no sets.
 */
protected static Vector getSetNames(Context connContext, int groupID, String version)
{
   CommonTrace trace;
   Vector setNames;
   String queryStmt;
   ResultSet resultSet;


   trace = new NavTrace(null, "getSetNames()");

   setNames = new Vector(10);

   // There is no ORDER BY, so names come back in whatever order the database returns them.
   queryStmt = "SELECT SET_NAME "
               + "FROM SATADMIN.GROUP_SUBSCR_SETS "
               + "WHERE GROUP = " + groupID
               + " AND VERSION = "
               + "'" + SACUtilities.quoteApostrophes(version) + "'"
   ;

   trace.write("queryStmt = " + queryStmt);

   connContext.setSQL(queryStmt);

   new SQLExecute(connContext).run();

   resultSet = connContext.getResultSet();

   if (resultSet == null)
   {
      if (connContext.apiError())
      {
         new MessageDialog(null, new String[] { (String) connContext.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true);
      }

      trace.write("Null resultset");

      setNames = null;
   }
   else                             // A valid resultset
   {
      try
      {
         while (resultSet.next())
         {
            setNames.addElement(resultSet.getString(1));
         }

        resultSet.close();
      }

      catch (SQLException error)
      {
         trace.write("SQLException = " + error.getMessage());

         new MessageDialog(null, new String[] {error.getMessage()}, MessageDialog.MSG_OK, null, true);

         setNames = null;
      }
   }

   trace.x();

   return setNames;
}




/**
 * Deletes every set row of the group with that version in one statement, and reports the result
 * through the context's apiOk without showing a dialog.
 */
protected static boolean remove(Context connContext, int groupID, String version)
{
   CommonTrace trace;
   String removeStmt;

   trace = new NavTrace(null, "remove() - Group ID = " + groupID + " - version = " + version);

   removeStmt = "DELETE FROM SATADMIN.GROUP_SUBSCR_SETS WHERE GROUP = " + groupID
                + " AND VERSION = "
                + "'" + SACUtilities.quoteApostrophes(version) + "'"
   ;

   trace.write("removeStmt = " + removeStmt);

   connContext.setSQL(removeStmt);

   new DDLExecute(connContext, true).run();

   trace.x(connContext.apiOk());

   return connContext.apiOk();
}




/**
 * The name cannot be changed; this does nothing.
 */
public void setName(String name)
{


}




/**
 * The name of the node is the set name.
 */
public String getName()
{


      // The set name serves as the node name, so nodes built from rows sort and display by set
      // name.
      return getSetName();
}




/**
 * Returns the database's full name followed by the name of this object.
 */
public String getFullName()
{
   // Needs a non-null database, which holds after the full constructor or setDatabase.
   return     getDatabase().getFullName()
             + " - "
             + getName()
   ;
}




public boolean isLeaf()
{
   return true;                        // Means that it definitely can have no children
}




public boolean isParent(DB2UDBObject potentialChild)
{
   // A leaf never accepts any object as its child.
   return false;
}




public Icon getIcon(int iconState)
{

      // The icon is the same whatever iconState is passed, and matches the no-argument overload.
      return DB2UDBObjectUI.loadIcon(190);

}




public Icon getIcon()
{

      return DB2UDBObjectUI.loadIcon(190);

}




public void obtainDetails()
{
   // Every field already comes from the row, so there is nothing further to load and only the
   // entry and exit are traced.
   new NavTrace(this, "obtainDetails()").x();
}




public void getDisplayData(Object[] data)
{

   // Slots follow getColumns: the node itself, then source server, then version; data must have at
   // least three elements.
   data[0] = this;

   data[1] = getSourceServer();

   data[2] = getVersion();

}




public ContainerColumn[] getColumns(Object columnObject1)
{
   ContainerColumn[] columns;

   // Column classes are resolved on first use and cached in the static fields, so later calls skip
   // Class.forName.
   columns = new ContainerColumn[]
             {
                new ContainerColumn(NavStringPool.get(0x010C),
                                    navObjectClass == null ? (navObjectClass = classForName("navigator.NavObject")) : navObjectClass),

                new ContainerColumn(SatStringPool.get(81)/* Source server */,
                                    stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass),

                new ContainerColumn(SatStringPool.get(105)/* Version */,
                                    stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass)
             };

   return columns;
}




public NavAction[] getPopupActions()
{
   NavAction actions[];

   actions = new NavAction[1];

   // A single selected set always gets the one edit action.
   actions[0] = new EditReplicationParametersAction(this);

   return actions;

}




public NavAction[] getPopupActions(ObjectDataInterface[] objects)
{
   NavAction actions[];
   String    version;
   boolean   allSameVersion;


   // See if all of the subsets have the same version

   allSameVersion = true;

   // Needs at least one element, each a GroupSubSet; the first element's version is the value the
   // others are compared with.
   version = ((GroupSubSet) objects[0]).getVersion();

   for (int objectCounter = 1; objectCounter < objects.length; objectCounter++)
   {
      if (!((GroupSubSet) objects[objectCounter]).getVersion().equals(version))
      {
         allSameVersion = false;

         break;                      // No point in looking any further
      }
   }

   // The edit action is offered only when the whole selection shares one version; versions V1, V1,
   // V2 stop the loop at the third element and yield null, meaning no actions.
   if (allSameVersion)
   {
      actions = new NavAction[1];

      actions[0] = new EditReplicationParametersAction(objects);
   }

   else
   {
      actions = null;
   }

   return actions;
}




/**
 * Drops the field references when the object is collected and then runs the superclass finalizer,
 * ignoring anything it throws.
 */
public void finalize()
{
   this.database = null;
   this.group = null;
   this.version = null;
   this.setName = null;
   this.sourceServer  = null;
   this.sourceServerType = null;

   try {super.finalize();} catch (Throwable error) {}
}




static Class classForName(String className)

{

   // A missing class is turned into a NoClassDefFoundError that carries the original message.
   try {return Class.forName(className);} catch (ClassNotFoundException cause) {throw new NoClassDefFoundError(cause.getMessage());}

}




/**
 * Both caches start null and are filled by getColumns the first time they are needed.
 */
private static Class navObjectClass;

private static Class stringClass;

}
