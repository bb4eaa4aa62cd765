package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

/**
 * This is a DB2 alias under a subsystem. It is always a navigator leaf, and its data comes from
 * SYSIBM.SYSTABLES rows of type A.
 */
public class Alias extends DB2MVSObject
   implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface,
              LocateInterface390, D390StringPoolValues, D391StringPoolValues, PluginInfoInterface {

   /* Class instance variables ---------------------------------------------*/
   private Subsystem subsystem;

   /**
    * These are filled from the catalog columns CREATOR, CREATEDBY, LOCATION, TBCREATOR, TBNAME and
    * REMARKS, in that order.
    */
   private String    creator;
   private String    createdBy;
   private String    location;
   private String    towner;
   private String    tname;
   private String    comment;

   //---- end of class instance variables -----------------------------------

   // information for detail view
   private static NavCatalogColumn detailColumns[] = {
      new NavCatalogColumn(D391StringPool.get(11), NavObject.class, "name"),
      new NavCatalogColumn(D391StringPool.get(12), String.class, "creator"),
      new NavCatalogColumn(D391StringPool.get(13), String.class, "createdby"),
      new NavCatalogColumn(D391StringPool.get(14), String.class, "location"),
      new NavCatalogColumn(D391StringPool.get(15), String.class, "tbcreator"),
      new NavCatalogColumn(D391StringPool.get(16), String.class, "tbname")};

   /**
    * The string table for an alias.
    ************************************************************/
   private static final String[][] stringTable = {
      {D391StringPool.get(21), "db2_390.Alias"}};

   /**
    * Constructor to instantiate an empty alias.
    * @param subsystemIn the instance variable
    * @param nameIn the instance variable
    ***************************************************************/
   public Alias(Subsystem subsystemIn, String nameIn) {
      super(nameIn);
      subsystem = subsystemIn;
      // Leaf status drives the icon, the plugin type and the info line branches.
      isContainer = false;          //special case. its an Alias never a container.
   }

   /**
    * Constructor to instantiate an alias with instance variables
    * filled in.
    * @param subsystemIn the instance variable
    * @param nameIn the instance variable
    * @param creatorIn the instance variable
    * @param createdByIn the instance variable
    * @param locationIn the instance variable
    * @param townerIn the instance variable
    * @param tnameIn the instance variable
    * @param commentIn the instance variable
    ***************************************************************/
   public Alias(Subsystem subsystemIn, String nameIn, String creatorIn, String createdByIn, String locationIn, String townerIn, String tnameIn, String commentIn) {
      this(subsystemIn, nameIn);

      creator = creatorIn;
      createdBy = createdByIn;
      location = locationIn;
      towner = townerIn;
      tname = tnameIn;
      comment = commentIn;
      // This repeats the setting from the two-argument constructor, so the alias stays a leaf
      // whichever constructor is used.
      isContainer = false;          //special case. its an Alias never a container.
   }

   /**
    * Get the CM subsystem of this alias.
    ***************************************************************/
   public Subsystem getSubsystem() {
      return subsystem;
   }

   /**
    * This method is used by the Navigator to determine if the
    * object is a leaf
    * @return true, this will always be a leaf.
    ***************************************************************/
   public boolean isLeaf() {
      return true;
   }

   /**
    * Reloads the details of this alias from the catalog.
    * @param invoker the object refreshing these details.
    * @return Context of any errors encountered.
    ***************************************************************/
   public Context refreshDetails(Retryable invoker) {
      CommonTrace x = new NavTrace(this, "refreshDetails()");
      Context ctx = new Context(invoker);

      // get the connection from the connection pool.
      Connection connection = subsystem.getConnection(ctx);
      if (ctx.getException() != null) {      // error occured
         x.write(ctx.getException());
         return ctx;
      }

      // setup SQL statment
      String sqldeli = subsystem.getZParms(ctx).getSQLDELI();
      String escCh = subsystem.getZParms(ctx).getSQLEscape();
      String attr = "A.CREATOR=";

      // A blank creator falls back to the pool's user id, so an alias with no owner set is looked
      // up under the connecting user. For example, owner ADM and name AL1 with an apostrophe
      // delimiter give A.CREATOR='ADM' and A.NAME='AL1'.
      if (creator != null && creator.trim().length() != 0) {
         attr = new StringBuffer(String.valueOf(attr)).
            append(sqldeli).append(DB2id.undelimited(creator.trim(), sqldeli, escCh)).append(sqldeli).
            toString();
      } else {
         attr = new StringBuffer(String.valueOf(attr)).
            append(sqldeli).append(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, sqldeli, escCh)).append(sqldeli).
            toString();
      }

      attr = new StringBuffer(String.valueOf(attr)).
         append(" and A.NAME=").
         append(sqldeli).append(DB2id.undelimited(getName(), sqldeli, escCh)).append(sqldeli).
         toString();

      String sqlstmt = this.buildListSQL(sqldeli, (Object) null, new NavFilterCriteria(attr));
      ctx.setSQL(sqlstmt);

      // execute the SQL statement by SQLExecute operation
      new SQLExecute(ctx).run();

      if (ctx.getException() != null) {     // error occurs
         x.write(ctx.getException());
         // The connection was obtained, so it goes back to the pool before returning. The earlier
         // error exit had no connection to free.
         subsystem.freeConnection(connection);
         return ctx;
      }

      // parse the result set
      ResultSet resultSet = ctx.getResultSet();
      try {
         // Only the first row is read. If nothing matches, the fields keep their old values and
         // ctx carries no exception.
         if (resultSet.next()) {
            setName(DB2id.DB2String(resultSet.getString(1), escCh));
            // Columns 2 to 5 are trimmed before unescaping. A null in any of them throws inside
            // the try, and the error is reported through ctx.
            creator = DB2id.DB2String((resultSet.getString(2)).trim(), escCh);
            createdBy = DB2id.DB2String((resultSet.getString(3)).trim(), escCh);
            location = DB2id.DB2String((resultSet.getString(4)).trim(),escCh);
            towner = DB2id.DB2String((resultSet.getString(5)).trim(),escCh);
            tname = DB2id.DB2String((resultSet.getString(6)),escCh);
            // The remarks are kept as returned and are not unescaped like the other columns.
            comment = resultSet.getString(7);
         }

         // close the resultSet
         ctx.getStatement().close();

      } catch (Exception e) {
         ctx.setException(e);
         x.write(ctx.getException());
      }

      //free the connection back
      subsystem.freeConnection(connection);

      return ctx;
   }

   /**
    * Returns the list of alias objects selected by the SQL query
    * of the given context.
    * @param context input containing SQL query and connection
    * @param retrieved found aliases are returned in this vector.
    * @return context containing exception, if any, that occured.
    *
    ***************************************************************/
   public Context getChildren(Context context, Vector retrieved) {
      CommonTrace x = new NavTrace(this, "getChildren()");

      // execute the SQL statement by SQLExecute operation
      new SQLExecute(context).run();

      if (context.getException() != null) {     // error occurs
         x.write(context.getException());
         return context;
      }

      // The escape character is read only after the query succeeds. A failure here returns with
      // the results unread.
      ZParms zparms = subsystem.getZParms(context);
      if (context.getException() != null) { // error occurs
         x.write(context.getException());
         return context;
      }

      String escCh = zparms.getSQLEscape();

      // parse the result set
      Alias nav;
      String alname;
      ResultSet resultSet = context.getResultSet();
      try {
         // Each row becomes a new leaf alias under the same subsystem. If an exception occurs
         // partway, the rows added so far stay in retrieved.
         while (resultSet.next()) {
            alname = DB2id.DB2String(resultSet.getString(1), escCh);
            nav = new Alias(subsystem, alname);
            nav.creator = DB2id.DB2String((resultSet.getString(2)).trim(), escCh);
            nav.createdBy = DB2id.DB2String((resultSet.getString(3)).trim(), escCh);
            nav.location = DB2id.DB2String((resultSet.getString(4)).trim(), escCh);
            nav.towner = DB2id.DB2String((resultSet.getString(5)).trim(), escCh);
            nav.tname = DB2id.DB2String((resultSet.getString(6)), escCh);
            nav.comment = resultSet.getString(7);
            retrieved.addElement(nav);
         }

         // close the resultSet
         context.getStatement().close();

      } catch (Exception e) {
         context.setException(e);
         x.write(context.getException());
      }

      return context;
   }

   /**
    * Returns the list of alias objects; by default all alias objects
    * are listed.
    * @param retrieved found aliases are returned in this vector.
    * @param criteria the criteria to apply to the filter.
    * @return context containing retryable and exception, if any,
    * that occured.
    *
    ***************************************************************/
   public Context getChildren(Vector retrieved, NavFilterCriteria criteria) {
      return getChildren(retrieved, criteria, null);
   }

   /**
    * Returns the list of alias objects; by default all alias objects
    * are listed.
    * @param retrieved found aliases are returned in this vector.
    * @param criteria the criteria to apply to the filter.
    * @param invoker the object invoking the retrieval.
    * @return context containing retryable and exception, if any,
    * that occured.
    *
    ***************************************************************/
   public Context getChildren(Vector retrieved, NavFilterCriteria criteria, Retryable invoker) {
      CommonTrace x = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

      // A one-element array lets getChildCount pass the count back to this method.
      int[] rowCount = new int[1];

      // A prefilter on this object takes precedence. When one is set, the count and the threshold
      // prompt are skipped.
      NavFilterCriteria filterCriteria = this.getPrefilterCriteria();
      if (filterCriteria != null) {
         filterCriteria.getSQLPart(false, true);
         this.setIsPrefiltered(true);
      } else {
         this.setIsPrefiltered(false);
      }

      // create a new context for this operation.
      Context context = new Context(invoker);

      Connection connection = subsystem.getConnection(context);

      if (context.getException() != null) {
         x.write(context.getException());
         return context;
      }

      // With no prefilter, the matching rows are counted first. The user is asked for a filter
      // only when the count is over the threshold, so the list query below carries that filter.
      if (filterCriteria == null) {
         // set the filter handler if not null
         NavFilterHandler filterHandler;
         if (invoker instanceof Navigator) {
            filterHandler = new NavFilterHandler(((Navigator)invoker).getFrame());
         } else { // invoker is not navigator
            filterHandler = new NavFilterHandler();
         }

         filterCriteria = new NavFilterCriteria(filterHandler);

         context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), (Object) null, filterCriteria));

         this.getChildCount(context, rowCount);

         if (context.getException() != null) { // error occurs
            x.write(context.getException());
            subsystem.freeConnection(connection);
            return context;
         }

         // check if the user has disabled the threshold
         int rowThreshold = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();

         // ask for a filter when the count exceeds the threshold
         if ((rowThreshold > 0) && (rowCount[0] > rowThreshold)) {
            filterCriteria.obtainFilter(this);
         }
      }

      // The list SQL is built only after obtainFilter has had its chance, so that a filter entered
      // by the user is part of the query.
      context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), (Object) null, filterCriteria));
      this.getChildren(context, retrieved);

      // free the connection back to pool
      subsystem.freeConnection(connection);

      // return the context
      return context;
   }

   /**
    * Finds the list of alias objects matching the given criteria.
    * @param retrieved found aliases are returned in this vector.
    * @param criteria the criteria to apply to the filter.
    * @param invoker the object invoking the retrieval.
    * @return context containing exception, if any, that occured.
    *
    ***************************************************************/
   public Context findChildren(Vector retrieved, NavFilterCriteria criteria, Retryable invoker) {
      CommonTrace x = new NavTrace(this, "findChildren()");

      // create a new context for this operation.
      Context context = new Context(invoker);

      Connection connection = subsystem.getConnection(context);

      if (context.getException() != null) {
         x.write(context.getException());
         return context;
      }

      // The given criteria are used as they are. There is no count and no threshold prompt, unlike
      // getChildren.
      String sqlstmt = this.buildListSQL(subsystem.getZParms(context).getSQLDELI(), (Object) null, criteria);
      context.setSQL(sqlstmt);

      this.getChildren(context, retrieved);

      // free the connection
      subsystem.freeConnection(connection);

      // return the context to caller
      return context;
   }

   /**
    * The SQL text to list alias objects.
    * Operates on either the current object, or the object provided
    * @param sqldeli type of identifier delimiter
    * @param obj the object (e.g. table) whose aliases are desired.
    * @param criteria the filter to apply in the where clause.
    * @return the sql text to list all the aliases for the given
    * object.
    ***************************************************************/
   public String buildListSQL(String sqldeli, Object obj, NavFilterCriteria criteria) {
      return this.buildListSQL(false, sqldeli, obj, criteria);
   }

   /**
    * The SQL text to list alias objects.
    * Operates on either the current object, or the object provided
    * @param justCount if true returns only the count statement, otherwise the list statement is returned.
    * @param sqldeli type of identifier delimiter
    * @param obj the object (e.g. table) whose aliases are desired.
    * @param criteria the filter to apply in the where clause.
    * @return the sql text to list all the aliases for the given
    * object.
    ***************************************************************/
   public String buildListSQL(boolean justCount, String sqldeli, Object obj, NavFilterCriteria criteria) {

      // The column order here is read back by position in refreshDetails and getChildren (1=name …
      // 7=remarks). Reordering or adding columns means changing both readers.
      String resultSet = "A.NAME, A.CREATOR, A.CREATEDBY, A.LOCATION, A.TBCREATOR, A.TBNAME, A.REMARKS";

      String sqlFrom = null;

      String sqlWhere = null;
      String sqlF = null;
      String sqlW = null;
      String sqlType = null;

      String explicitFilter = null;
      if (criteria != null) {
         explicitFilter = criteria.getSQLPart();
      }

      String gchildsql = null;
      String gchildcountsql = null;

      // With no object, every alias is listed. The other branches narrow the list to aliases
      // related to the given object.
      if (obj == null) {

         sqlFrom = "SYSIBM.SYSTABLES A";
         // The count query has its own copies of FROM and WHERE, which are parenthesised the same
         // way below.
         sqlF = sqlFrom; 
         sqlWhere = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         sqlW = sqlWhere; 

      } else if (obj instanceof Package) {
         // For a package, the aliases it depends on are found through SYSPACKDEP. The match uses
         // alias name, qualifier, collection id and package name, with dependency type A.
         sqlFrom = "SYSIBM.SYSTABLES A, SYSIBM.SYSPACKDEP B";
         sqlF = sqlFrom; 

         String sqlW1 = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW2 = "A.NAME=B.BNAME AND ";
         String sqlW3 = "A.CREATOR=B.BQUALIFIER AND "; // mvs only - bi-level naming.
         String sqlW4 = new StringBuffer(
            "B.BTYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW5 = " AND ";
         String sqlW6 = new StringBuffer(
            "B.DCOLLID=").append(sqldeli).append(DB2id.undelimited(((Package) obj).getCollId(), sqldeli)).append(sqldeli).
            toString();
         String sqlW7 = " AND ";
         String sqlW8 = new StringBuffer(
            "B.DNAME=").append(sqldeli).append(DB2id.undelimited(((NavObject) obj).getName(), sqldeli)).append(sqldeli).
            toString();

         sqlWhere = new StringBuffer(String.valueOf(sqlW1)).
            append(" AND ").
            append(sqlW2).
            append(sqlW3).
            append(sqlW4).
            append(sqlW5).append(sqlW6).
            append(sqlW7).append(sqlW8).
            toString();

         sqlW = sqlWhere; 

      } else if (obj instanceof Plan) {
         // For a plan, the join goes through SYSPLANDEP, matching on alias name and creator and on
         // the plan name.
         sqlFrom = "SYSIBM.SYSTABLES A, SYSIBM.SYSPLANDEP B";
         sqlF = sqlFrom; 

         String sqlW1 = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW2 = " AND ";
         String sqlW3 = "A.NAME=B.BNAME AND ";
         String sqlW4 = "A.CREATOR=B.BCREATOR AND ";   // mvs only - bi-level naming.
         String sqlW5 = new StringBuffer(
            "B.BTYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW6 = " AND ";
         String sqlW7 = new StringBuffer(
            "B.DNAME=").append(sqldeli).append(DB2id.undelimited(((NavObject) obj).getName(), sqldeli)).append(sqldeli).
            toString();

         sqlWhere = new StringBuffer(String.valueOf(sqlW1)).
            append(sqlW2).
            append(sqlW3).
            append(sqlW4).
            append(sqlW5).append(sqlW6).
            append(sqlW7).
            toString();

         sqlW = sqlWhere; 

      } else if (obj instanceof Table) {
         // For a table, these are the aliases whose target owner and name are this table's.
         sqlFrom = "SYSIBM.SYSTABLES A";
         sqlF = sqlFrom; 

         String sqlW1 = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW2 = " AND ";
         String sqlW3 = "A.TBCREATOR=";
         String sqlW4 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((Table) obj).getAuthid(), sqldeli)).append(sqldeli).
            toString();
         String sqlW5 = " AND ";
         String sqlW6 = "A.TBNAME=";
         String sqlW7 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((NavObject) obj).getName(), sqldeli)).append(sqldeli).
            toString();

         sqlWhere = new StringBuffer(String.valueOf(sqlW1)).
            append(sqlW2).
            append(sqlW3).
            append(sqlW4).
            append(sqlW5).
            append(sqlW6).
            append(sqlW7).
            toString();

         sqlW = sqlWhere; 

      } else if (obj instanceof Catalog) {
         // This is the same as the table case, but the owner comes from the Catalog's creator
         // field.
         sqlFrom = "SYSIBM.SYSTABLES A";
         sqlF = sqlFrom; 

         String sqlW1 = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW2 = " AND ";
         String sqlW3 = "A.TBCREATOR=";
         String sqlW4 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((Catalog) obj).creator, sqldeli)).append(sqldeli).
            toString();
         String sqlW5 = " AND ";
         String sqlW6 = "A.TBNAME=";
         String sqlW7 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((NavObject) obj).getName(), sqldeli)).append(sqldeli).
            toString();

         sqlWhere = new StringBuffer(String.valueOf(sqlW1)).
            append(sqlW2).
            append(sqlW3).
            append(sqlW4).
            append(sqlW5).
            append(sqlW6).
            append(sqlW7).
            toString();

         sqlW = sqlWhere; 

      } else if (obj instanceof View) {
         sqlFrom = "SYSIBM.SYSTABLES A";
         sqlF = sqlFrom; 

         String sqlW1 = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW2 = " AND ";
         String sqlW3 = "A.TBCREATOR=";
         String sqlW4 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((View) obj).getAuthid(), sqldeli)).append(sqldeli).
            toString();
         String sqlW5 = " AND ";
         String sqlW6 = "A.TBNAME=";
         String sqlW7 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((NavObject) obj).getName(), sqldeli)).append(sqldeli).
            toString();

         sqlWhere = new StringBuffer(String.valueOf(sqlW1)).
            append(sqlW2).
            append(sqlW3).
            append(sqlW4).
            append(sqlW5).
            append(sqlW6).
            append(sqlW7).
            toString();

         sqlW = sqlWhere; 

      } else if (obj instanceof DBUser) {
         // For a user, these are the aliases that user created.
         sqlFrom = "SYSIBM.SYSTABLES A";
         sqlF = sqlFrom; 

         String sqlW1 = new StringBuffer(
            "A.TYPE=").append(sqldeli).append("A").append(sqldeli).
            toString();
         String sqlW2 = " AND ";
         String sqlW3 = "A.CREATOR=";
         String sqlW4 = new StringBuffer(
            sqldeli).append(DB2id.undelimited(((NavObject) obj).getName(), sqldeli)).append(sqldeli).
            toString();

         sqlWhere = new StringBuffer(String.valueOf(sqlW1)).
            append(sqlW2).
            append(sqlW3).
            append(sqlW4).
            toString();

         sqlW = sqlWhere; 

      }
      // Both parts are wrapped in parentheses so that an OR inside either one cannot bind across
      // the AND that joins them. For example, a filter of A.NAME='X' OR A.NAME='Y' would otherwise
      // match rows outside the A.TYPE='A' restriction.
      if (sqlWhere != null) {
         sqlWhere = new StringBuffer("(").append(sqlWhere).append(")").toString();
      }
      if (sqlW != null) {
         sqlW = new StringBuffer("(").append(sqlW).append(")").toString();
      }
      if (explicitFilter != null) {
         explicitFilter = new StringBuffer("(").append(explicitFilter).append(")").toString();
      }

//// Build the SQL which will select a list of row or count(*)

      if (gchildsql == null) {
         if (sqlWhere == null && explicitFilter == null) {
            gchildsql =
               new StringBuffer(
               "SELECT ").append(resultSet).append(" FROM ").append(sqlFrom).
               append(" FOR FETCH ONLY WITH UR").
               toString();

         } else if (sqlWhere == null && explicitFilter != null) {
            gchildsql =
               new StringBuffer(
               "SELECT ").append(resultSet).append(" FROM ").append(sqlFrom).append(" WHERE ").append(explicitFilter).
               append(" FOR FETCH ONLY WITH UR").
               toString();

         } else if (sqlWhere != null && explicitFilter == null) {
            gchildsql =
               new StringBuffer(
               "SELECT ").append(resultSet).append(" FROM ").append(sqlFrom).append(" WHERE ").append(sqlWhere).
               append(" FOR FETCH ONLY WITH UR").
               toString();

         } else if (sqlWhere != null && explicitFilter != null) {
            gchildsql =
               new StringBuffer(
               "SELECT ").append(resultSet).append(" FROM ").append(sqlFrom).append(" WHERE ").append(sqlWhere).append(" AND ").append(explicitFilter).
               append(" FOR FETCH ONLY WITH UR").
               toString();

         }
      }

      if (gchildcountsql == null) {
         if (sqlW == null && explicitFilter == null) {
            gchildcountsql =
               new StringBuffer(
               "SELECT COUNT(*) FROM ").append(sqlF).append(" FOR FETCH ONLY WITH UR").
               toString();

         } else if (sqlW == null && explicitFilter != null) {
            gchildcountsql =
               new StringBuffer(
               "SELECT COUNT(*) FROM ").append(sqlF).append(" WHERE ").append(explicitFilter).append(" FOR FETCH ONLY WITH UR").
               toString();

         } else if (sqlW != null && explicitFilter == null) {
            gchildcountsql =
               new StringBuffer(
               "SELECT COUNT(*) FROM ").append(sqlF).append(" WHERE ").append(sqlW).append(" FOR FETCH ONLY WITH UR").
               toString();

         } else if (sqlW != null && explicitFilter != null) {
            gchildcountsql =
               new StringBuffer(
               "SELECT COUNT(*) FROM ").append(sqlF).append(" WHERE ").append(sqlW).append(" AND ").append(explicitFilter).
               append(" FOR FETCH ONLY WITH UR").
               toString();

         }
      }

      if (justCount) {
         return gchildcountsql;
      } else {
         return gchildsql;
      }
   }

   /**
    * This operation gets the data by row for table access
    */
   public void getData(Object[] record, Object item) {
      // The slots follow the order of detailColumns. Slot 0 is the object itself for the name
      // column. The record needs at least six slots, and the comment is not shown.
      record[0] = this;
      record[1] = creator;
      record[2] = createdBy;
      record[3] = location;
      record[4] = towner;
      record[5] = tname;
   }

   /**
    * This operation gets the attribute for special treatment in Detail View.
    * @param item the object being examined.
    * @return the column characteristics to display the data.
    *
    ***************************************************************/
   public ContainerColumn[] getColumns(Object item) {
      return detailColumns;
   }

   //----------------------------------------------------------------
   /**
    * Get the alias's creator
    * @see #creator
    ***************************************************************/
   public String getCreator() {
      return creator;
   }
   //-----------------------------------------------------------------
   /**
    * Get the alias createdby
    * @see #createdBy
    ***************************************************************/
   public String getCreatedBy() {
      return createdBy;
   }

   //-----------------------------------------------------------------
   /**
    * Get the alias location
    * @see #location
    ***************************************************************/
   public String getObjectLocation() {
      return location;
   }

   //-----------------------------------------------------------------
   /**
    * Get the alias target object owner
    * @see #towner
    ***************************************************************/
   public String getObjectOwner() {
      return towner;
   }

   //-----------------------------------------------------------------
   /**
    * Get the alias target object name
    * @see #tname
    ***************************************************************/
   public String getObjectName() {
      return tname;
   }
   //-----------------------------------------------------------------
   //----------------------------------------------------------------
   /**
    * Get the alias's comment
    * @see #comment
    ***************************************************************/
   public String getComment() {
      return comment;
   }
   //-----------------------------------------------------------------

   /**
    * Retrieves the appropriate string to appear an info line.
    ***************************************************************/
   public String getNameForInfoArea() {
      // An empty name marks an object not yet created, which shows only the subsystem. Otherwise
      // the info line reads like SUB - ADM.AL1.
      if (isContainer()) {         //parent
         return getSubsystem().getName();
      } else if (getName().length() == 0) { //new object
         return getSubsystem().getName();
      } else {                     //normal
         return new StringBuffer(
            String.valueOf(getSubsystem().getName())).
            append(" - ").
            append(getAuthid()).
            append(".").
            append(getName()).
            toString();
      }
   }

   /**
    * Retrieves the appropriate string to appear an info line.
    ***************************************************************/
   public String getShowRelatedTypeForInfoArea() {
      return D390StringPool.get(51);
   }

   public String getObjectType() {
      return D390StringPool.get(51);
   }

   /**
    * This gives creator.name when a creator is set, otherwise the bare name. For example, ADM and
    * AL1 give ADM.AL1. The creator must not be null, and the parts are appended without
    * delimiters.
    */
   private String aliasName() {
      String tstring = new String();
      if (creator.length() != 0) {
         tstring = new StringBuffer(String.valueOf(creator)).
            append(".").
            append(getName()).
            toString();
      } else {
         tstring = getName();
      }
      return tstring;
   }

   public Context create(Retryable invoker, SQLInterface buffer) {
      Context ctx;
      CommonTrace x = new NavTrace(this, "create");
      x.write(toString());

      ctx = new Context(invoker);

      // build create SQL
      String[] sql = buildCreateSQL(ctx);

      // With a buffer, the statements are only queued. Nothing runs and no refresh happens, so the
      // fields keep whatever the caller set.
      if (buffer != null) {     // not for immediate execution
         buffer.addSQL(sql);

      } else {                  // immediate execution to DB2mvs
         // gain a connection for data manipulating
         Connection connection = subsystem.getConnection(ctx);

         if (ctx.getException() != null) { // error occurs
            x.write(ctx.getException());
            return ctx;
         }

         // set SQL to context
         ctx.setSQL(sql);

         // execute the SQL statement using DDLExecute operation
         new DDLExecute(ctx).run();

         // free the connection lock
         subsystem.freeConnection(connection);

         // parse the result
         if (ctx.getException() != null) {
            x.write(ctx.getException());
         } else {

            // add warnings or errors of the refresh to this context
            Context refreshContext = this.refreshDetails(invoker);
            if (refreshContext.hasWarning() || refreshContext.hasError()) {
               ctx.addContext(refreshContext);
            }
         }
      }

      x.x(); // end of trace

      return ctx;
   }

   /**
    * Returns the icon image for this object.
    * @param parm the type of icon.
    *
    ***************************************************************/
   public Icon getIcon(int parm) {
      if (isContainer) {          //should never happen
         return super.getIcon(parm);
      } else {
         return loadIcon(74);
      }
   }

   public String getAuthid() {
      return creator;
   }

   /**
    * This needs comment, location and towner to be non-null, because length() is called on each. A
    * second statement is produced only for a non-empty comment.
    */
   public String[] buildCreateSQL(Context ctx) {
      String[] sql;

      if (comment.length() != 0) {
         sql = new String[2];
      } else {
         sql = new String[1];
      }

      String aName = aliasName();

      sql[0] = new StringBuffer("create alias ").
         append(aName).
         append(" for ").
         toString();

      // Each optional qualifier adds a name part. For example, owner ADM, name AL1, location LOC1,
      // target owner OWN and target name T1 give: create alias ADM.AL1 for LOC1.OWN.T1.
      if (location.length() != 0) {
         sql[0] = new StringBuffer(String.valueOf(sql[0])).
            append(location).
            append(".").
            toString();
      }

      if (towner.length() != 0) {
         sql[0] = new StringBuffer(String.valueOf(sql[0])).
            append(towner).
            append(".").
            toString();
      }

      sql[0] = new StringBuffer(String.valueOf(sql[0])).
         append(tname).
         toString();

      if (comment.length() != 0) {
         sql[1] = new StringBuffer("comment on alias ").
            append(aName).
            append(" is ").
            append(DB2id.DB2Comment(comment, subsystem.getZParms(ctx).getSQLDELI())).
            toString();
      }

      return sql;
   }

   public CommonContext drop(Retryable invoker) {

      CommonTrace x = new NavTrace(this, "drop()");

      // obtain the context for exception tracking
      Context ctx = new Context(invoker);

      // get a connection
      Connection connection = subsystem.getConnection(ctx);

      if (ctx.getException() != null) {      // error occurs
         x.write(ctx.getException());
         return ctx;
      }

      // build the DROP SQL statement
      String sqlstmt =
         new StringBuffer(
         "drop alias ").append(aliasName()).
         toString();

      // set SQL statement to ctx
      ctx.setSQL(sqlstmt);

      // execute the SQL statemnt through DDLExecute operation
      new DDLExecute(ctx).run();

      if (ctx.getException() != null) {
         x.write(ctx.getException());
      }
      
      // only perform when no error occurred.
      if (!ctx.hasError()) {
         this.setChanged();
         notifyObservers("DELETE");
      }

      // free the connection back
      subsystem.freeConnection(connection);

      // return ctx to caller
      return ctx;
   }

   public Context alter(Retryable invoker, Hashtable hTable, SQLInterface buffer) {
      CommonTrace x = new NavTrace(this, "alter");
      String sqlstmt;
      Context ctx;

      ctx = new Context(invoker);

      // An empty table means nothing to change. The fresh context is returned with no SQL run.
      if (hTable.isEmpty()) {
         x.write("hash table is empty");
         return ctx;
      }

      x.write(new StringBuffer("hash table is: ").append(hTable).toString());
      // Only the "Comment" entry of the table is used. Any other keys are ignored.
      sqlstmt = new StringBuffer("comment on alias ").
         append(aliasName()).
         append(" is ").
         append(DB2id.DB2Comment((String) hTable.get("Comment"), subsystem.getZParms(ctx).getSQLDELI())).
         toString();

      if (buffer != null) {     // not for immediate execution
         buffer.addSQL(sqlstmt);

      } else {

         // get the connection back
         Connection connection = subsystem.getConnection(ctx);

         if (ctx.getException() != null) { // error occurs
            x.write(ctx.getException());
            return ctx;
         }

         // set the SQL statment to Context
         ctx.setSQL(sqlstmt);

         // execute the SQL statement using DDLExecute operation
         new DDLExecute(ctx).run();

         // free the connection lock
         subsystem.freeConnection(connection);

         // parse result set
         if (ctx.getException() != null) {
            x.write(ctx.getException());
         } else {
            // add warnings or errors of the refresh to this context
            Context refreshContext = this.refreshDetails(invoker);
            if (refreshContext.hasWarning() || refreshContext.hasError()) {
               ctx.addContext(refreshContext);
            }
         }
      }

      x.x();
      return ctx;
   }

   /**
    * Sets the comment attribute.
    * @param comment1 the comment.
    *
    ***************************************************************/
   public void setComment(String comment1) {
      comment = comment1;
   }


   /**
    *  Returns the 2D object types array. Each String array element
    *  within the 2D array contains the user-viewable string in the
    *  first column, and the Class as a string in the second column.
    *  @return 2D array String with the first column containing the
    *  string to display to the user, the second column contains the
    *  associated class name.
    ***************************************************************/
   public String[][] getSQLObjectTypes() {
      return stringTable;
   }

   /**
    *  Returns the object types. Each String array element contains
    *  the string to display to the user.
    *
    ***************************************************************/
   public String[] getFindObjectTypes() {
      int ii;
      String[] tempStringTable;

      // This takes the display string from the first column of each stringTable row.
      tempStringTable = new String[stringTable.length];
      for (ii = 0; ii < tempStringTable.length; ++ii) {
         tempStringTable[ii] = stringTable[ii][0];
      }
      return tempStringTable;
   }

   /**
    *  Returns the SQL delimiter of the subsystem.
    *
    ***************************************************************/
   public char getDelimiter() {
      return CMDef390.getDelimiter(this.getSubsystem());
   }

   /**
    *  Returns the SQL escape character of the subsystem.
    *
    ***************************************************************/
   public char getEscCh() {
      return CMDef390.getEscCh(this.getSubsystem());
   }

   public String[] getRelatedObjectTypes() {
      // The types are index-aligned with the keys from getRelatedObjectKeys, and the two must stay
      // in step.
      String[] objectType = new String[4];

      objectType[0] = "db2_390.Package";
      objectType[1] = "db2_390.Plan";
      objectType[2] = "db2_390.Table";
      objectType[3] = "db2_390.View";
      return objectType;
   }

   public String[] getRelatedObjectKeys() {
      String[] property = new String[4];

      property[0] = D391StringPool.get(17);
      property[1] = D391StringPool.get(18);
      property[2] = D391StringPool.get(19);
      property[3] = D391StringPool.get(20);
      return property;
   }

   /**
    * This operation finds related objects for this alias.
    * @param entityType class name of object such as tables, views and so on
    * to be located.
    * @param relatedKey the attribute to match.
    * @param retrieved a vector to save the found objects
    * @param invoker the object invoking the retrieval.
    * @return context containing error information and retryable.
    *
    ***************************************************************/
   public Context getRelatedObjects(String entityType, String relatedKey, Vector retrieved, Retryable invoker) {

      return CMDef390.getRelatedObjects(entityType, relatedKey, retrieved, this.subsystem, this, invoker);
   }

   /**
    * This operation returns the number of children.
    * @param ctx context to execute sql under, pre-initialized with sql statement
    * @param childCount array of one int to pass back the children's count.
    *
    ***************************************************************/
   public Context getChildCount(Context ctx, int[] childCount) {

      CommonTrace x = new NavTrace(this, "getChildCount");

      // execute the SQL statement by SQLExecute operation
      new SQLExecute(ctx).run();

      // The caller must have put the count SQL into ctx beforehand.
      if (ctx.getException() != null) {     // error occurs
         x.write(ctx.getException());
         return ctx;
      }

      // parse the result set
      ResultSet resultSet = ctx.getResultSet();
      // The count query yields one row. If no row comes back, childCount keeps its previous value.
      try {
         while (resultSet.next()) {
            childCount[0] = resultSet.getInt(1);
         }

         // close the resultSet
         ctx.getStatement().close();

      } catch (Exception e) {
         ctx.setException(e);
         x.write(ctx.getException());
         return ctx;
      }

      x.write(new StringBuffer("COUNT of children = ").append(childCount[0]).toString());

      return ctx;
   }

   public String getFullName() {
        // A blank creator is left out. For example, SUB - ADM - AL1 becomes SUB - AL1.
        if (this.getCreator() != null && this.getCreator().trim().length() > 0) {

           StringBuffer buffer = new StringBuffer(String.valueOf(subsystem.getFullName()));

           buffer.append(" - ");
           buffer.append(this.getCreator().trim());
           buffer.append(" - ");
           buffer.append(this.getName());

           return buffer.toString();
        }

        StringBuffer buffer = new StringBuffer(String.valueOf(subsystem.getFullName()));

        buffer.append(" - ");
        buffer.append(this.getName());

        return buffer.toString();
    }

   ////////////////////////////////////////////////////////////////////////////
   //   Plugin interface methods
   ////////////////////////////////////////////////////////////////////////////
   public int getPluginObjectType() {
      if (this.isContainer()) {
         return 62;
      } else {
         return 63;
      }
   }

   public String getPluginObjectName() {
      return getFullName();
   }

   public Vector getParentsForObject() {
      Vector parentVector = new Vector();

      // Without a subsystem, the vector is returned empty.
      if (subsystem != null) {
         parentVector.addElement(subsystem);
      }

      return parentVector;
   }

   ////////////////////////////////////////////////////////////////////////////
   //   End plugin interface methods
   ////////////////////////////////////////////////////////////////////////////


   /* Utility methods ------------------------------------------------------*/

   public String toString() {
      String ret = new String();
      ret = new StringBuffer("ALIAS object: name=").
         append(getName()).
         append(", creator=").
         append(creator).
         append(", createdby=").
         append(createdBy).
         append(", location=").
         append(location).
         append(", towner=").
         append(towner).
         append(", tname=").
         append(tname).
         append(", comment=").
         append(comment).
         toString();
      return ret;
   }
   /* ---------------------------------------------------------------------*/

}
