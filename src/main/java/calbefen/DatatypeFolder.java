package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/** The <code>DatatypeFolder</code> derives from Datatype and just shows an entry for the Datatypes.
*/
public class DatatypeFolder extends Datatype {
   /**
    * Connection source for both queries. It is also used for the plugin name, so it must be set
    * before loadChildren or getPluginObjectName runs.
    */
   private Database database;    // Database to which the Datatype belongs

   /** 
    * Create a new datatypeFolder object. This folder is used to hold "empty" objects
    * that will be populated via the expansion of the folder node.
    * @param database the database for the datatype folder
    */
   public DatatypeFolder(Database database, String schemaName) {
      super(database, schemaName);
      CommonTrace trc = new NavTrace(this, "DatatypeFolder( database )");
      this.database = database;
      // Both constructors mark this object as a container. Only this one stores a database; the
      // default constructor leaves it null.
      setContainer(true);
      trc.x();
   }

   /** Default constructor */
   public DatatypeFolder() {
      CommonTrace trc = new NavTrace(this, "DatatypeFolder()");
      // With no database this folder can only be shown by its formal name. Loading children or
      // asking for the plugin name needs the other constructor.
      setFormalName(NavStringPool.get(106)); //NOI18N
      setContainer(true);
      trc.x();
   }

   /**
    * There is only one "Datatypes" entry so it is OK to prefilter.
    * You may want to override this in the folder of containers are
    * per instance or per database.
    * @return true
    */
   public boolean isPrefilterCandidate() {
      // A single Datatypes entry means one prefilter can apply to the whole folder.
      return true;
   }

   // implement the required abstract methods that are "don't cares".
   /** Is the Folder a leaf node?
    * @return always true
    */
   public boolean isLeaf() {
      // Returned unconditionally, even though the constructors call setContainer(true).
      return true;
   }

   /** Fills in the values to be displayed for the object into the array passed in.
    *
    *  @param data preexisting array of Objects of size getDetailColumns().length<br>
    * (both arrays and the contained objects passed in are just overlayed and so should have no
    * "semantic meaning" passed in since they may be discarded)
    */
   public void getDisplayData(Object[] data) {
      try {
         // Slot 0 is the only detail column, so the folder itself is the displayed value. An empty
         // array throws here, and the catch swallows it so nothing is filled.
         data[0] = this;
      } catch (Exception e) {
         // since the assignment can not fail if the containerObject
         // properly had the number of columns = length of the array
         // it is caller's problem if they did not get the proper array.
      }
   }

   /** What are the columns desired on the detail page.
    * @return Array of detail columns
    */
   public ContainerColumn[] getDetailColumns() {
        // One column typed NavObject, matching the single value getDisplayData writes.
        return new ContainerColumn[] {
            new ContainerColumn(NavStringPool.get(268), //NOI18N
                                NavObject.class)
        };
   }

   /** Loads the datatypes of the database into this folder, asking the user for a
   * filter first if there are more datatypes than the configured filter count.
   * @param filterCriteria the filter criteria (ignored)
   * @param confirmRetry a Retryable object
   * @return the Context
   */
   public Context loadChildren(NavFilterCriteria filterCriteria, Retryable confirmRetry) {

      // The filterCriteria argument is never read. The filter always comes from
      // getPrefilterCriteria.
      CommonTrace trc = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");

      // Get the Filter Criteria (if any has been created)
      NavFilterCriteria filter = getPrefilterCriteria();
      // Stays null when there is no filter or the filter yields no SQL. The query then runs with
      // no extra condition.
      String filterSQLPart = null;

      // The user is prompted only when no prefilter exists yet. An existing filter is applied
      // silently.
      if (filter == null) {
         // check for number of user configured filter count
         int filterCount = (ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0))).getFilterCount();
         // Zero or a negative setting turns the prompt off and loads every datatype.
         if (filterCount > 0) { // we will ask users to filter only if this value is >0
            // And now check how many rows are going to be selected by that minimal
            // filter, and if this number is higher than the filterCount in the tools
            // settings, the filter dialog will be shown. 
            if (getDatatypeRowCount("") > filterCount) {
               // The filter passed here is always null, because this branch is only reached when
               // no prefilter exists.
               FilterPropertiesDialog fp = new FilterPropertiesDialog(/*profileName*/ null,
                                                                      /*folder*/ this,
                                                                      filter,
                                                                      /*useAllTables*/ false,
                                                                      /*explicit*/ true);
               fp.setVisible(true);
               fp.setInitialFocus();
               // The dialog is given this folder, and its result is read back from the folder
               // rather than from the dialog. If it stored nothing, filter is still null.
               filter = getPrefilterCriteria();
            } 
         }
      }

      // set up the filter SQL, if supplied

      if (filter != null) {
         // A null SQL part means the criteria restrict nothing, so the folder is reported as
         // unfiltered.
         filterSQLPart = filter.getSQLPart(false, true);
         if (filterSQLPart != null) {
            // isPrefiltered reflects whether an SQL restriction will actually be applied, not
            // merely whether criteria exist.
            setIsPrefiltered(true);
         } else {
            setIsPrefiltered(false);
         }
      } else {
         // this is a loadAll. We don't have a folder level filter.
         setIsPrefiltered(false);
      }

      // The same Context carries the SQL, the result set and any error back to the caller.
      Context c = new Context(confirmRetry);
      String prefilter = "";
      if (filterSQLPart != null) {
         // The base query already has WHERE Metatype = 'T', so the part must be joined with AND.
         // For example, "TypeSchema = 'X'" becomes "... WHERE Metatype = 'T'  AND TypeSchema = 'X'
         // ORDER BY TypeName".
         prefilter = new StringBuffer(" AND ").append(filterSQLPart).toString();
      }

      // getDatatypes has the logic to get the selectStatement, create the container etc,
      // so we can simply call it and leave when it is done.

      getDatatypes(c, prefilter, " ORDER BY TypeName "); //NOI18N

      trc.x();
      return c;
   }


   /** Returns a count of all Datatypes in the database which are filtered by the filter parameter.
    * This count is compared to the user's filter count setting to decide whether the filter
    * dialog is shown.
    * @param filter SQL appended to the where clause
    * @return the count, or -1 on error
    */
   private int getDatatypeRowCount(String filter) {
      CommonTrace trc = new NavTrace(this, "getDatatypeRowCount()"); //NOI18N
      // Cleared first, so only errors from this count are left in messages.
      messages = null;
      ResultSet resultSet;
      GenericObjectVector datatypes = new GenericObjectVector("Datatype", 25, 25);
      // -1 is returned on any error, on a null result set and when no row comes back.
      int count = -1;
      // The filter is appended raw after the WHERE condition. It must be empty or start with a
      // space and AND.
      StringBuffer select = new StringBuffer(
               "SELECT count(*) FROM SysCat.Datatypes WHERE Metatype = 'T' ") //NOI18N
            .append(filter);
      String stmtText = select.toString();
      trc.write("stmtText = " + stmtText);
      // A null retry handler means a failure is not retried; it is only recorded on the Context.
      Context c = new Context(null); // no retry handler
      Connection conn = database.getConnection(c);
      c.setSQL(stmtText);
      // do this "inline" and not in a thread
      SQLExecute sql = new SQLExecute(c);
      sql.run();
      resultSet = c.getResultSet();
      // Each exit path frees the connection before returning, so the pool gets it back on errors
      // too.
      if (c.hasError()) {
         lastException = c.getException();
         messages = new Vector(1);
         messages.addElement(lastException.getMessage());
         database.freeConnection(conn);
         trc.x("SQLException " + lastException.getMessage()); //NOI18N
         return count;
      }
      if (resultSet == null) {
         database.freeConnection(conn);
         trc.x("getDatatypeRowCount: Null resultset"); //NOI18N
         return count;
      }
      try {
         // COUNT(*) yields one row. If none arrives, the count stays -1.
         if (resultSet.next()) {
            count = resultSet.getInt(1);
         }
         // we only expect one row
         c.getStatement().close();
         resultSet.close();
      } catch (SQLException sqlE) {
         lastException = sqlE;
         messages = new Vector(1);
         messages.addElement(sqlE.getMessage());
         // If closing fails after getInt succeeded, the count already read is still returned, but
         // messages also hold the error.
         database.freeConnection(conn);
         trc.x("SQLException " + sqlE.getMessage()); //NOI18N
         return count;
      }
      database.freeConnection(conn);
      trc.x(count);
      return count;
   }

   /** Manually process a query and fill in the children vector. Just a synchronuous form of
    * retrieving the children.
    * @param confirmRetry the Context holding the query
    * @param holderVector a vector to hold the datatypes returned from the query
    * @return the Context
    */
   public Context getChildren(Context confirmRetry, Vector holderVector) {
      CommonTrace trc = new NavTrace(this, "getChildren"); //NOI18N
      ResultSet resultSet;

      // go get the containers
      SQLExecute sql = new SQLExecute(confirmRetry);
      sql.run();
      // An execution error is only traced here. It is not copied to messages, and processing goes
      // on with whatever result set exists.
      if (confirmRetry.getException() != null) {
         trc.write(confirmRetry.getException());
      }
      resultSet = confirmRetry.getResultSet();
      // With no result set, holderVector is left untouched and the Context is returned as is.
      if (resultSet == null) {
         trc.x("Null resultset"); //NOI18N
         return confirmRetry;
      }

      try {
         while (resultSet.next()) {
            // The first two columns are read by name and the rest by position. Positions 3 to 7
            // must match the SELECT list order in getDatatypes. The Datatype constructor takes the
            // type name before the schema.
            DSDB2String schemaName = new DSDB2String(getRSStringChar(resultSet, "TypeSchema")); // 1
            DSDB2String tableName = new DSDB2String(getRSString(resultSet, "TypeName"));       // 2
            
            // 3 metatype   
            // 4 sourceSchema 
            // 5 sourceName 
            // 6 length
            // 7 remarks

            Datatype dt = new Datatype(tableName.getString(), schemaName.getString(), database);
            dt.setMetaType(resultSet.getString(3));
            dt.setSourceName(resultSet.getString(5));
            dt.setSourceSchemaName(resultSet.getString(4));
            dt.setLength(resultSet.getInt(6));
            dt.setRemarks(getRSString(resultSet,7));
            holderVector.addElement(dt);
         }
         // Rows read before an SQLException stay in holderVector, so a failed read can leave a
         // partial list.
         resultSet.close();
         confirmRetry.getStatement().close();
      } catch (SQLException sqlE) {
         // The error is recorded on this folder, not on the Context the caller receives.
         lastException = sqlE;

         messages = new Vector(1);
         messages.addElement(sqlE.getMessage());
         trc.write("SQL Error"); //NOI18N
      }

      trc.x();
      return confirmRetry;
   }

  /** Execute the passed in SQL statement to load the Datatypes into the Datatype Folder.
   * @param confirmRetry the Context to run the query in
   * @param whereClause Where SQL clause
   * @param orderByClause ORDER BY SQL clause
   * @return the Context
   */
   public Context getDatatypes(Context confirmRetry, 
                              String whereClause, 
                              String orderByClause) {
      CommonTrace trc = new NavTrace(this, "getDatatypes"); //NOI18N
      // whereClause and orderByClause are appended verbatim, in that order. Each must carry its
      // own leading space, as " AND ..." and " ORDER BY ..." do.
      StringBuffer tmp = new StringBuffer(
               "SELECT TypeSchema, TypeName, MetaType, sourceSchema, sourceName, length, remarks FROM SysCat.Datatypes " +  //NOI18N
               "WHERE Metatype = 'T' ") //NOI18N
                  .append(whereClause)
                  .append(orderByClause);
      String stmtText = tmp.toString();
      // get a connection and set the statement and invoke the standard object callbacks ...
      Connection conn = database.getConnection(confirmRetry);
      // If no connection could be obtained, no query runs and the existing collection is left
      // unchanged.
      if (confirmRetry.hasError()) {
         database.freeConnection(conn);
         trc.x();
         return confirmRetry;
      }
      confirmRetry.setSQL(stmtText);
      // Now fill in the children. We'll fill a vector here and then assign it to the object here
      Vector tmpVector = new Vector();
      // Built into a fresh vector, so the collection's contents are replaced in one step rather
      // than grown row by row.
      getChildren(confirmRetry, tmpVector);
      // once it is built, set it into the collection object
      if (objCollection != null) {
         // An existing collection is reused, so holders of it see the new contents. The first load
         // creates one bound to this folder with Datatype as its class name.
         objCollection.setVectorContents(tmpVector);
      } else {
         objCollection = new GenericObjectCollection(tmpVector,
                                                     confirmRetry,
                                                     this);
         objCollection.setClassname(Datatype.class.getName());
      }
      // Freed only after getChildren has read the result set obtained through this connection.
      database.freeConnection(conn);
      trc.x();
      return confirmRetry;
   }

   /** Actually do the "refresh" of the tree - called to create the "child" objects.
    * This should always create all objects associated with the root of the folder.
    * Subclasses may need to overload this method.
    * @return always true
    */
   public boolean refresh() {
      CommonTrace trc = new NavTrace(this, "refresh()"); //NOI18N

      // No criteria and no retry handler. The result is true even if the load recorded an error.
      loadChildren(null, null);
      trc.x();
      return true;
   }
   /** Get the plugin object type
    * @return Returns the plugin object type
    */
   public int getPluginObjectType() {
      return 29;
   }

   /** Get Plugin object name
    * @return Returns the plugin object name
    */
   public String getPluginObjectName() {
      // Needs a non-null database, which only the two-argument constructor provides.
      return database.getFullName();
   }

}
