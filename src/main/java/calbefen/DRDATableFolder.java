/*
 * Lists the tables of one DRDA database as the children of a navigator folder. loadChildren gets a
 * connection from the database and asks the JDBC metadata for every TABLE and SYSTEM TABLE. For
 * each row it builds a DRDATable from the schema, name and remarks columns, then frees the
 * connection and installs the list in objCollection. A failed connection is returned in the
 * context before any query runs. An SQLException is kept in lastException and messages, and the
 * previous children stay as they were.
 */
package calbefen;

import common.ContainerColumn;
import common.Context;
import common.Retryable;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * <code>DRDATableFolder</code> is the folder holding the tables of a DRDA database.
 */
public class DRDATableFolder extends DRDATable
{
   /**
    * This field is separate from the superclass's database field, and it is used for connections
    * and the plugin name. Only the two-argument constructor sets it.
    */
   private Database  database;

   static Class navObjectClass, tableClass;

   public DRDATableFolder(Database db, String fmtName)
   {

      // The superclass constructor treats fmtName as the table name and marks the object as not
      // defined.
      super(db, fmtName) ;
      NavTrace trace = new NavTrace(this, "DRDATableFolder( database )");
      database = db;
      setContainer(true);
      trace.x();
   }

   public DRDATableFolder()
   {
      NavTrace trace = new NavTrace(this, "DRDATableFolder()");

      // This form leaves database null.
      setFormalName(NavStringPool.get(106));
      setContainer(true);
      trace.x();
   }

   public boolean isPrefilterCandidate()
   {
      return false;
   }

  public boolean isLeaf()
   {
      return true;
   }

   public void getDisplayData(Object[]  data)
   {
      try
         {
            data[0] = this;
         }
      catch (Exception e)
         {}
   }

   public ContainerColumn[] getDetailColumns()
   {
      ContainerColumn[] col = new ContainerColumn[1];
      col[0] = new ContainerColumn(NavStringPool.get(268),
				   navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")));
      return col;
   }

   public Context loadChildren(NavFilterCriteria crit, Retryable retry)
   {
      NavTrace trace = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");

      Vector theVector = new Vector();
      // retry goes into the Context, and the connection request reports its outcome through that
      // Context.
      Context context = new Context(retry);

      Connection dbConn =  database.getConnection(context);

      // When the connection fails, the error is traced and the same context is returned without a
      // query, leaving objCollection unchanged.
      if (context.hasError())
      {
         trace.write(context.getException()) ;
         trace.x();
         return context;
      }

      ResultSet rd;
      DRDATable aTable;
      String curTable, curSchema, aComment;

      try
      {

	  DatabaseMetaData meta = dbConn.getMetaData();
	  // Null catalog, schema and name patterns match every table, and only the TABLE and SYSTEM
	  // TABLE types are kept.
	  rd = meta.getTables(null, null, null,
			      new String [] {"TABLE", "SYSTEM TABLE"});

         if (rd == null)
         {
            trace.x("Null resultset");
            return context;
         }

         while (rd.next())
         {
            // In JDBC getTables rows, column 2 is the schema, column 3 is the table name and
            // column 5 is the remarks.
            curTable = getRSString(rd, 3);

            curSchema = getRSString(rd, 2);

	    aTable = new DRDATable(getDatabase(), curSchema, curTable);

            aComment = getRSString(rd, 5);
            // setRemarks trims the text and turns null into "", so "  Orders  " becomes "Orders".
            aTable.setRemarks(aComment);
            theVector.addElement(aTable);
         }


         // The result set is closed before the connection is freed.
         rd.close();

         // Free up the connection
         database.freeConnection(dbConn);


         // Replacing the contents keeps the same collection object in use.
         if (this.objCollection != null)
            // the collection already exists, just replace its contents
            this.objCollection.setVectorContents(theVector);
         else
         {
            this.objCollection = new GenericObjectCollection(theVector, context, this);
	    // The DRDATable class is cached lazily in the static tableClass.
	    this.objCollection.setClassname((tableClass != null ? tableClass : (tableClass = classForName("calbefen.DRDATable"))).getName());
         }

      }
      catch (SQLException e)
      {

         // Save the exception
         lastException = e;

         // Format the message
         String exceptionText = "Get table failed.";
         if (e != null){
            exceptionText = e.getMessage();
	    if (exceptionText.indexOf("SQL") != -1)
            {
               // The message is cut to start at its first "SQL", so "x: SQL123 y" becomes "SQL123
               // y". A message without "SQL" is kept whole.
               exceptionText = exceptionText.substring(exceptionText.indexOf("SQL"));
            }
         }
         // Any earlier messages are replaced by this single entry.
         messages = new Vector(1);
         messages.addElement(exceptionText);


         // Free up the connection
         database.freeConnection(dbConn);


      }


      trace.x();
      return context;
   }


    public Icon getIcon(int code)
   {
      NavTrace trace = new NavTrace(this, "getIcon(" + code + ")");

      ImageIcon ret = null;

      // Code 1 selects the second icon; code 0 and any other value get the first.
      switch(code)
      {
         case 0:
            ret = DB2UDBObjectUI.loadCommonIcon(27);
         break;
         case 1:
            ret = DB2UDBObjectUI.loadCommonIcon(29);
         break;
         default:
            ret = DB2UDBObjectUI.loadCommonIcon(27);
         break;
      }

      trace.x();
      return ret;
   }

   public boolean refresh()
   {

      NavTrace trace = new NavTrace(this, "refresh()");

      // Reports true even when loading failed.
      loadChildren(null, null);

      trace.x();

      return true;
   }

  public int getPluginObjectType()
  {
    return 42;
  }

  public String getPluginObjectName()
  {
    return database.getFullName();
  }


  /**
    * <code>classForName</code> is a static helper which take the
    * name of the class and returns it in the form of a class.
    *
    * @param className a <code>String</code> value
    * @return a <code>Class</code> object
    */
   static Class classForName (String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         // The checked ClassNotFoundException becomes an unchecked error, so the lazy class caches
         // can call this inside expressions.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

}
