/*
 * Models a row of SATADMIN.GRP_HOR_DATASLICES, which holds a source and a target table, a source
 * view flag, a one-character whos-on-first code and predicate text for one set of a group version,
 * and shows it as a leaf object with six display columns. create inserts the row over its own
 * connection from the database; getGrpHorDataSlices, replaceWhereClause and remove run on a
 * Context the caller supplies, and the caller keeps that connection. Two predicate fields are
 * kept: predicates feeds the display while realPredicates is what create writes, and the full
 * constructor starts them equal. Failures come back as null results or through the context's apiOk
 * rather than as exceptions.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.GenericObjectVector;
import common.MessageDialog;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;

import navigator.NavStringPool;
import navigator.NavTrace;

import repl.ReplStringPool;

/**
 * A class that contains information about a Group Horizontal Data Slice
 * for a given group.
 */
public class GrpHorData extends DB2UDBObject {


   private Database   database;

   private int        groupID;
   private String     version;
   private String     setName= "";
   /**
    * Defaults to "F"; getData shows one label for "F" and the other for any other value.
    */
   private String     whosOnFirst= "F";
   private String     sourceSchema="";
   private String     sourceTable="";
   /**
    * getData shows 0 as false and any other number as true, and it is written to the table
    * unquoted.
    */
   private int        sourceViewQual;
   private String     targetSchema= "";
   private String     targetTable = "";
   private String     predicates = "";
   /**
    * The predicate text that create writes, kept apart from predicates so the displayed and stored
    * text can differ.
    */
   private String     realPredicates = "";
   /**
    * Starts true and is neither written by create nor read by getGrpHorDataSlices; only getData
    * shows it.
    */
   private boolean    groupDefault = true;



/**
 * The constructor.
 * The parameter list allows the fields to be populated.
 */
public GrpHorData(Database db, int grpID, String gssversion, String gsssetname,
                                 String whosFirst, String sSchema,
                                 String sTable, int svQual, String tSchema,
                                 String tTable, String preds)
{
   CommonTrace trace;

   trace = new NavTrace(this, "GrpHorData()");

   database = db;
   groupID = grpID;

   // Each of these strings is trimmed directly, so a null argument throws NullPointerException;
   // only preds may be null.
   version = gssversion.trim();
   setName = gsssetname.trim();
   whosOnFirst = whosFirst.trim();
   sourceSchema = sSchema.trim();
   sourceTable = sTable.trim();
   sourceViewQual = svQual;
   targetSchema = tSchema.trim();
   targetTable = tTable.trim();

   predicates = preds == null ? "" : preds.trim();
   // Both fields start with the same trimmed text, so create stores exactly what is displayed
   // until one of them is set again.
   realPredicates = predicates;

   trace.x();                      // The exit trace
}




/**
 * The constructor.
 * The fields will be empty unless they are set using the appropriate methods.
 */
public GrpHorData()
{
}




protected void setGroupID(int grpID)
{
   groupID = grpID;
}




protected void setVersion(String gssversion)
{
   version = gssversion == null ? "" : gssversion.trim();
}




protected void setSetName(String gsssetname)
{
   setName = gsssetname == null ? "" : gsssetname.trim();
}




protected void setWhosOnFirst(String whosOnFirstString)

{

   // Null, empty or longer values are ignored and the old code is kept, so "FS" leaves "F" in
   // place.
   if (whosOnFirstString != null && whosOnFirstString.length() == 1)

       whosOnFirst = whosOnFirstString;

}
protected void setSourceSchema(String sSchema)

{

   sourceSchema = sSchema == null ? "" : sSchema.trim();

}
protected void setSourceTable(String sTable)

{

   sourceTable = sTable == null ? "" : sTable.trim();

}
protected void setSourceViewQual(int svQual)

{

   sourceViewQual = svQual;

}
protected void setTargetSchema(String tSchema)

{

   targetSchema = tSchema == null ? "" : tSchema.trim();

}

protected void setTargetTable(String tTable)

{

   targetTable = tTable == null ? "" : tTable.trim();

}
protected void setPredicates(String preds)

{

   predicates = preds == null ? "" : preds.trim();

}
protected void setRealPredicates(String realPreds)

{

   realPredicates = realPreds == null ? "" : realPreds.trim();

}
public void setDatabase(Database database)
{

   this.database = database;

}
protected void setGroupDefault(boolean groupDefault)
{

   this.groupDefault = groupDefault;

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




protected String getWhosOnFirst() 

{

   return whosOnFirst;

}
protected String getSourceSchema() 

{

   return sourceSchema;

}
protected String getSourceTable() 

{

   return sourceTable;

}
protected int getSourceViewQual() 

{

   return sourceViewQual;

}
protected String getTargetSchema() 

{

   return targetSchema;

}
protected String getTargetTable() 

{

   return targetTable;

}
protected String getPredicates() 

{

   return predicates;

}
protected String getRealPredicates() 

{

   return realPredicates;

}
public Database getDatabase()
{

   return database;

}
protected boolean getGroupDefault() 

{

   return groupDefault;

}


/**
 * Create the database entry that this object represents.
 */
protected Context create()
{
   CommonTrace trace;
   Context context;
   String createStmt;
   java.sql.Connection conn;


   trace = new NavTrace(this, "create()");

   context = new Context(null);

   conn = database.getConnection(context);



   // On connection failure nothing is inserted and the context with its SQLException is returned
   // without a dialog.
   if (context.getSQLException() != null)
   {
      trace.write("SQLException = " + context.getSQLException().getMessage());

      trace.x((Object) null);
   }
   else
   {
      // Writes realPredicates rather than predicates, so to change the stored text use
      // setRealPredicates; group ID and source view qualifier are written unquoted and the other
      // values are quoted after quoteApostrophes.
      createStmt = "INSERT INTO SATADMIN.GRP_HOR_DATASLICES "
                    + "(GROUP, VERSION, SET_NAME, WHOS_ON_FIRST, SOURCE_SCHEMA, SOURCE_TABLE, "
                     + "SOURCE_VIEW_QUAL, TARGET_SCHEMA, TARGET_TABLE, "
                     + "PREDICATES) VALUES ("
                  + getGroupID() + ", "
                  + "'" + SACUtilities.quoteApostrophes(getVersion()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getSetName()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getWhosOnFirst()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getSourceSchema()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getSourceTable()) + "', "
                  + getSourceViewQual() + ", "
                  + "'" + SACUtilities.quoteApostrophes(getTargetSchema()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getTargetTable()) + "', "
                  + "'" + SACUtilities.quoteApostrophes(getRealPredicates()) + "')"
      ;

      trace.write("createStmt = " + createStmt);

      context.setSQL(createStmt);

      new DDLExecute(context, true).run();

      trace.x();
   }

   // Runs on both branches, including the one where no connection was obtained.
   database.freeConnection(conn);

   return context;
}




/**
 * Get all of the Group Horizontal Datasubset rows for the specified
 * group setname and version.
 * convert the resultset rows to GrpHorData objects and return them
 * in a new vector.
 */
protected static GenericObjectVector getGrpHorDataSlices(Context connContext, Group group, String version, String setName)

{
   CommonTrace trace;
   Database database;
   String queryStmt;
   int groupID;
   GenericObjectVector grpHorDataSlices;
   ResultSet resultSet;
   GrpHorData newGrpHorData;


   trace = new NavTrace(null, "getGrpHorDataSlices()");

   // Every object built below gets the group's database and ID, so create on it targets the same
   // database.
   database = group.getDatabase();

   groupID = group.getID();


   grpHorDataSlices = new GenericObjectVector("GrpHorData", 10);

   // Only the columns not already known are selected; group, version and set name come from the
   // arguments and are copied into each object.
   queryStmt = "SELECT WHOS_ON_FIRST, SOURCE_SCHEMA, SOURCE_TABLE, "
                   + "SOURCE_VIEW_QUAL, TARGET_SCHEMA, TARGET_TABLE, "
                   + "PREDICATES "
               + "FROM SATADMIN.GRP_HOR_DATASLICES "
               + "WHERE GROUP = "
               + groupID
               + " AND VERSION = "
               + "'" + SACUtilities.quoteApostrophes(version) + "'"
               + " AND SET_NAME = "
               + "'" + SACUtilities.quoteApostrophes(setName) + "'"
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

      // Null means the query failed, while an empty vector means the set has no slices.
      grpHorDataSlices = null;
   }

   else                             // Possible to have a valid resultset
   {
      try
      {
         while (resultSet.next())
         {
            // Columns are read in SELECT order; a null predicates value becomes an empty string in
            // the constructor, but a null in any other text column throws there.
            newGrpHorData = new GrpHorData(database, groupID, version, setName,
               resultSet.getString(1),
               resultSet.getString(2),
               resultSet.getString(3),
               resultSet.getInt(4),
               resultSet.getString(5),
               resultSet.getString(6),
               resultSet.getString(7));

            grpHorDataSlices.addElement(newGrpHorData);
         }

         resultSet.close();
      }

      catch (SQLException error)
      {
         trace.write("SQLException = " + error.getMessage());

         new MessageDialog(null, new String[] {error.getMessage()}, MessageDialog.MSG_OK, null, true);

         // Any slices read before the failure are dropped along with the vector.
         grpHorDataSlices = null;
      }
   }

   trace.x();

   return grpHorDataSlices;
}




/**
 * Replace the predicates of the row this data slice represents
 * with the given ones.
 */
protected boolean replaceWhereClause(Context context, String newPredicates)
{
   CommonTrace trace;
   String replaceStmt;


   trace = new NavTrace(this, "replaceWhereClause()");

   // Matches the row on every stored key value, so the fields must still hold what was read;
   // neither predicates nor realPredicates on this object is updated.
   replaceStmt = "UPDATE SATADMIN.GRP_HOR_DATASLICES "
               + "SET PREDICATES = " + "'" + SACUtilities.quoteApostrophes(newPredicates) + "' "
                 + "WHERE GROUP = " + getGroupID()
                 + " AND VERSION = " + "'" + SACUtilities.quoteApostrophes(getVersion()) + "'"
                 + " AND SET_NAME = " + "'" + SACUtilities.quoteApostrophes(getSetName()) + "'"
                 + " AND WHOS_ON_FIRST = " + "'" + SACUtilities.quoteApostrophes(getWhosOnFirst()) + "'"
                 + " AND SOURCE_VIEW_QUAL = " + getSourceViewQual()
                 + " AND SOURCE_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(getSourceSchema()) + "'"
                 + " AND SOURCE_TABLE = " + "'" + SACUtilities.quoteApostrophes(getSourceTable()) + "'"
                 + " AND TARGET_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(getTargetSchema()) + "'"
                 + " AND TARGET_TABLE = " + "'" + SACUtilities.quoteApostrophes(getTargetTable()) + "'"
   ;

   trace.write("replaceStmt = " + replaceStmt);

   context.setSQL(replaceStmt);

   new DDLExecute(context, true).run();

   context.getResultSet();

   trace.x(context.apiOk());

   // The update's result is reported only through the context's apiOk.
   return context.apiOk();
}




protected static boolean remove(Context connContext, int groupID, String version)
{
   CommonTrace trace;
   String removeStmt;

   trace = new NavTrace(null, "remove() - Group ID = " + groupID + " - version = " + version);

   // Removes every slice of the group with that version in one statement, across all set names.
   removeStmt = "DELETE FROM SATADMIN.GRP_HOR_DATASLICES WHERE GROUP = " + groupID
                + " AND VERSION = "
                + "'" + SACUtilities.quoteApostrophes(version) + "'"
   ;

   trace.write("removeStmt = " + removeStmt);

   connContext.setSQL(removeStmt);

   new DDLExecute(connContext, true).run();

   trace.x(connContext.apiOk());

   return connContext.apiOk();
}

public void getData(Object[] data,
					Object    dataForGetDataDefinedInPanelObjectInterface)
{
   // The second argument is ignored; both overloads fill the same six slots.
   getData(data);
}




public void getData(Object[] data)
{
   // Shown as schema.table with both parts trimmed, so SRC and T1 give SRC.T1.
   data[0] = getSourceSchema().trim() + "." + getSourceTable().trim();
   
   data[1] = getTargetSchema().trim() + "." + getTargetTable().trim();
   
   data[2] = getSourceViewQual() == 0
            ? NavStringPool.get(0x016C)/* false*/
            : NavStringPool.get(0x016B);/* true*/
            
   data[3] = getWhosOnFirst().equals("F")
            ? SatStringPool.get(0xDB)
            : SatStringPool.get(0xDC);
            
   data[4] = getGroupDefault()
            ? NavStringPool.get(0x016B)/* true*/
            : NavStringPool.get(0x016C);/* false*/
   
   // The display uses predicates, not realPredicates, so this column can differ from what create
   // writes.
   data[5] = getPredicates();
}




public ContainerColumn[] getColumns(Object dataObject)
{
   // Six string columns in the same order as the slots getData fills; the class is resolved on
   // first use and cached.
   return new ContainerColumn[]
          {
             new ContainerColumn(ReplStringPool.get(67), stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass),
             new ContainerColumn(ReplStringPool.get(86), stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass),
             new ContainerColumn(NavStringPool.get(0x003A), stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass),
             new ContainerColumn(SatStringPool.get(32), stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass),
             new ContainerColumn(SatStringPool.get(209), stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass),
             new ContainerColumn(SatStringPool.get(210), stringClass == null    ? (stringClass    = classForName("java.lang.String")) :    stringClass)
          };
}




/**
 * The name cannot be changed; this does nothing.
 */
public void setName(String name)
{

}




/**
 * A data slice has no name of its own.
 */
public String getName()
{

   // Because the name is empty, getFullName yields the database's full name followed by " - " and
   // nothing else.
   return "";

}




/**
 * Returns the database's full name followed by the name of this object.
 */
public String getFullName()
{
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
   return false;
}




public Icon getIcon(int v)
{
 // No icon is given for any state.
 return null;

}




public void obtainDetails()
{
}




/**
 * Drops the field references when the object is collected and then runs the superclass finalizer,
 * ignoring anything it throws.
 */
public void finalize()
{
   this.database = null;
   this.version  = null;
   this.setName = null;
   this.whosOnFirst = null;
   this.sourceSchema = null;
   this.sourceTable = null;
   this.targetSchema = null;
   this.targetTable = null;
   this.predicates = null;
   this.realPredicates = null;

   try {super.finalize();} catch (Throwable throwable) {}
}




/**
 * A missing class is turned into a NoClassDefFoundError that carries the original message.
 */
static Class classForName(String name)
{
	try
	{
	   return Class.forName(name);
	}

	catch (java.lang.ClassNotFoundException error)
	{
	   throw new NoClassDefFoundError(error.getMessage());
	}
}




/**
 * Starts null and is filled by getColumns the first time it is needed.
 */
private static Class stringClass;
}
