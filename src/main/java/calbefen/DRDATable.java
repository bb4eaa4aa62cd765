package calbefen;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

/**
 * <code>DRDATable</code> corresponds to a table on a DRDA database.
 */
public class DRDATable extends DB2UDBObject implements PluginInfoInterface
{
   /**
    * Set by the constructors or setDatabase. getFullName and getPluginObjectName dereference it,
    * so it must be non-null before they are called.
    */
   private Database         database;
   private String           tableName;
   private String           schemaName;
   private String           remarks;

  /**
   * Resolved once when the class loads and shared by all instances.
   */
  private static final String treeName = NavStringPool.get(113);
  private static final String nameString = NavStringPool.get(268);
  private static final String schemaString =NavStringPool.get(5);
  private static final String commentString =NavStringPool.get(118);


   // cached class objects for the detail columns
   static Class navObjectClass, stringClass;
   
   /**
    * DRDATable's are always connected to a database and
    * a owner. Those are supplied via the <code>DRDATable</code>
    * constructor
    *
    * @param database a <code>Database</code> value
    * @see <code>Database</code>
    * @param owner a <code>String</code> value
    * @param tableName a <code>String</code> value
    */
   public DRDATable(Database database, String owner, String tableName)
   {
      // A table built from catalog data counts as defined. Its remarks stay null until setRemarks
      // is called.
      this.database = database;
      this.schemaName = owner;
      this.tableName = tableName;
      setFormalName(treeName);
      isDefined = true;
   }

   /**
    * Leaves the database, the names and the remarks null.
    */
   public DRDATable(){
      setFormalName(treeName);
      setContainer(false);
   }

   /**
    * Not marked defined, and no schema is set. DRDATableFolder uses this form with its display
    * name as the table name.
    */
   public DRDATable(Database db, String name){
      isDefined = false;
      tableName = name;
      database = db;
      setFormalName(treeName);
   }
   /**
    * Set the <code>Database</code> for this <code>DRDATable.
    *
    * @param value a <code>Database</code>
    * @see <code>Database</code>
    */
   public void setDatabase(Database value)
   {
      database = value;
   }

   /**
    * This method returns the data strings which are the headers for
    * this object when shown in details mode.
    *
    * @return a <code>String[]</code> of headers values
    */
   public String[] getDetailHeadings()
   {
      // Heading order must match getDetailStrings and getDetailColumns: name, schema, comment.
      String[] values = new String[3];

      values[0] = nameString ;
      values[1] = schemaString;
      values[2] = commentString;

      return values;
   }

   /**
    * This method returns the data strings which are the data values for
    * this object when shown in details mode.
    *
    * @return a <code>String[]</code> of values that appear in the
    * columns when DRDATables are shown in details mode. In this case it is
    * DRDATable name,  DRDATable owner,  and DRDATable comments.
    */
   public String[] getDetailStrings()
   {
      String[] values = new String[3];

      // Remarks are never null here; the name and schema may be.
      values[0] = getName();
      values[1] = getSchemaName();
      values[2] = getRemarks();

      return values;
   }

   /**
    * The decision as to which detail panel to show at any given time is made by the navigator. The
    * navigator ask the parentDB2UDB if it is a parent of this DB2UDB object. If so,  then
    * that parentDB2UDB's detail panel can be used. In this case, a table may show the database
    * detail panel as well.
    *
    * @param parentDB2UDB a <code>DB2UDBObject</code> value
    * @return a <code>boolean</code> value
    */
   public boolean isParent(DB2UDBObject parentDB2UDB)
   {
      NavTrace trace = new NavTrace(this, "isParent(DB2UDBObject)");

      boolean rc = false;
      // Only the table's own database counts as a parent; a null argument never does.
      if(parentDB2UDB != null && parentDB2UDB.equals(getDatabase()))
         rc = true;

      trace.x(rc);
      return rc;
   }

   /**
    * Query the database metadata and gather all the tables and system tables
    * of the database.
    *
    * @param sort a <code>ColumnSortOrder[]</code> value
    * @return a <code>GenericObjectVector</code>
    * @see <code>ColumnSortOrder</code>
    */
   private GenericObjectVector getTables(ColumnSortOrder[] sort)
   {
      NavTrace trace = new NavTrace(this, "getTables()");

      GenericObjectVector tableVec =
         new GenericObjectVector("DRDATable", 50, 50);

      Context context = new Context(null);
      Connection dbConn = database.getConnection(context);

      ResultSet rd;
      DRDATable aTable;
      String curTable;
      String curSchema;
      String aComment;

      try {
	  DatabaseMetaData meta = dbConn.getMetaData();
	  rd = meta.getTables(null, null, null, new String[]{"TABLE",
							     "SYSTEM TABLE"});

	 if (rd == null) {
	    trace.x("Null resultset");
	    return tableVec;
         }
	 // end if


         while (rd.next())
         {
            curTable = getRSString(rd, 3);
            curSchema = getRSString(rd, 2);
	    aTable = new DRDATable(getDatabase(), curSchema, curTable);
            aComment = getRSString(rd, 5);
            aTable.setRemarks(aComment);

            tableVec.addElement(aTable);
         }
         tableVec.markNotNull();
         rd.close();
      } catch (SQLException e) {

         // Save the exception
         lastException = e;

         // Format the message
         String exceptionText = "Get table failed.";
         if (e != null){
            exceptionText = e.getMessage();
	    if (exceptionText.indexOf("SQL") != -1)
	    {
               exceptionText = exceptionText.substring(exceptionText.indexOf("SQL"));
            }
         }
         messages = new Vector(1);
         messages.addElement(exceptionText);

         // Free up the connection
         database.freeConnection(dbConn);

         GenericObjectVector newGenVec = new GenericObjectVector("DRDATable");
         trace.x("SQLException");
         return newGenVec;
      }

      // Free up the connection
      database.freeConnection(dbConn);
      trace.x();
      return tableVec;
   }

  
   /**
    * returns the table name
    *
    * @return a <code>String</code> value
    */
   public String getTableName()
   {
      return tableName;
   }

   /**
    * This method returns the name of the DRDATable, which is the table name.
    *
    * @return a <code>String</code> value
    */
   public String getName()
   {
      return getTableName();
   }

   /**
    * Return the fully qualified name of the DRDATable.  In this case...
    * database name - schema name - table name
    *
    * @return a <code>String</code> value
    */
   public String getFullName()
   {
      // For a database full name "SAMPLE", schema "ADMIN" and table "EMP" this yields "SAMPLE -
      // ADMIN - EMP". A null schema appears as "null".
      return (database.getFullName() + " - " + schemaName + " - " + getTableName());
   }

   /**
    * This method returns the schema of the table.
    *
    * @return a <code>String</code> value
    */
   public String getSchemaName()
   {
      return schemaName;
   }

   /**
    * This method returns the database associated with the DRDATable.
    *
    * @return a <code>Database</code> value
    * @see <code>Database</code>
    */
   public Database getDatabase()
   {
      return database;
   }

   /**
    * This method Returns the comments associated with the table.
    *
    * @return a <code>String</code> value
    */
   public String getRemarks(){
      // default value to empty string if remarks is null
      if (remarks == null) return "";
      return remarks;
   }

   public void setName(String value)  // Set the tableName, beware of nulls
   {
      // Null becomes the empty string and anything else is trimmed, so "  EMP " gives "EMP".
      tableName =  value == null ? "" : value.trim();
   }

   public void setSchemaName(String owner)
   {
      // A null owner is ignored and the previous schema is kept. Values are not trimmed.
      if (owner != null){
         schemaName = owner;
      }
   }

   public void setRemarks(String comment)
   {
      // Null becomes the empty string and other values are trimmed.
      remarks =  comment == null ? "" : comment.trim();
   }

   /**
    * This method marks the details of this DRDATable as obtained;
    * there are no further details to query.
    *
    */
   public void obtainDetails(){
      NavTrace trace = new NavTrace(this, "obtainDetails()");
      // No query is made; only the flag is set.
      gotDetails = true;

      trace.x();
   }

   /**
    * This method will be used to retrieve the icon for this DRDATable,
    * chosen by the current icon index of the object.
    *
    * @param code an <code>int</code> value representing the requested state
    * of the object.
    * @return a <code>Icon</code> value
    * @see <code>javax.swing.Icon</code>
    */
   public Icon getIcon(int code)
   {
      NavTrace trace = new NavTrace(this, "getIcon(" + code + ")");
      ImageIcon ret = null;

      // The code argument is ignored; the icon follows the object's current icon index.
      int iconCode = getCurrentIconIndex();

      switch(iconCode)
      {
         case 0:
            // Indexes 0 and 1 have a prefiltered variant. Index 2 and anything higher share one
            // icon.
            if (isPrefiltered())
            {
               ret = DB2UDBObjectUI.loadCommonIcon(28);
            }
            else
            {
               ret = DB2UDBObjectUI.loadCommonIcon(27);
            }
            break;

         case 1:
            if (isPrefiltered())
            {
               ret = DB2UDBObjectUI.loadCommonIcon(30);
            }
            else
            {
               ret = DB2UDBObjectUI.loadCommonIcon(29);
            }
            break;

         case 2:
            ret = DB2UDBObjectUI.loadCommonIcon(21);
            break;

         default:
            ret = DB2UDBObjectUI.loadCommonIcon(21);
            break;

      }

      trace.x();
      return ret;
   }

   /**
    * is a DRDATable a  'leaf' object in the navigator.
    *
    * @return a <code>boolean</code> value, <code>true</code> means yes, it is a leaf.
    * @see <code>NavObject</code>
    */
   public boolean isLeaf()
   {
      return true;
   }

   /**
    * This method returns the details column data to be used to show how
    * to define the columns for this object.
    * @return a <code>ContainerColumn[]</code> value
    * @see <code>ContainerColumn</code>
    */
   public ContainerColumn[] getDetailColumns()
   {
      ContainerColumn[] cols = new ContainerColumn[3];

      // The classes are looked up on first use and cached in static fields shared by all tables.
      // The first column is typed NavObject because getDisplayData puts the table itself in that
      // slot.
      cols[0] = new ContainerColumn(
                                    nameString,
                                    navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")));
      cols[1] = new ContainerColumn(
                                    schemaString,
                                    stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));

      cols[2] = new ContainerColumn(
                                    commentString,stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));

      return cols;

   }

   /**
    * Return the actual data to be shown for this
    * this table. Deliver the name, schema and comment.
    *
    * @param data an <code>Object[]</code> array which will hold the values
    * for this table as they correspond to the columns returned from getDetailColumns():
    * first column is name, 2nd is schema, and 3rd is comments.
    * @see <code>DRDATable.getDetailColumns()</code>
    */
   public void getDisplayData(Object[] data)
   {
      // The array needs at least three slots, filled in the order of getDetailColumns.
      data[0] = this;
      data[1] = getSchemaName();
      data[2] = getRemarks();
   }

   public int getPluginObjectType(){
       return 43;
   }

   public String getPluginObjectName(){
       // Unlike getFullName, schema and table are joined by a dot, as in "SAMPLE - ADMIN.EMP".
       return (database.getFullName() + " - " + schemaName + "." + getTableName());
   }

   /**
    * Static helper which loads the named class, turning a missing class
    * into a <code>NoClassDefFoundError</code>.
    *
    * @param className a <code>String</code> value
    * @return a <code>Class</code> value
    */
   static Class classForName (String className)
   {
      try
      {
         // A missing class becomes an unchecked error, so the lookup can sit inside the
         // expressions that fill the static caches.
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
