/*
 * Models one DB2 for z/OS view as a leaf node in the navigator, backed by catalog rows from
 * SYSIBM.SYSTABLES joined to SYSIBM.SYSVIEWS. The buildListSQL overloads write the SELECT or COUNT
 * text for every listing, whether of all views, filtered views, or views related to an alias,
 * package, plan, table, catalog entry, synonym, user or other view. getChildren(Context, Vector)
 * runs whatever SQL is already set on the context and folds the view text, which the catalog
 * splits across rows by SEQNO, into View objects. The public operations (drop, refreshDetails,
 * create, alter, listing, finding, related objects) each build a Context, borrow a connection from
 * the subsystem, set SQL, execute it, then free the connection. Failures travel back in the
 * returned Context rather than as thrown exceptions.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.TableContents;

import java.lang.reflect.Constructor;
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

// Note: this subclasses DB2MVSObject
public class View extends DB2MVSObject implements ShowRelatedInterface390,
                                               ShowRelatedTargetInterface,
                                               DropInterface,
                                               LocateInterface390,
                                               CommonSampleContentsInterface,
                                               D390StringPoolValues,
                                               PluginInfoInterface
{
   // cached Class objects used by the detail column definitions
   static Class navObjectClass;
   /**
    * Cached Class object for Integer, filled lazily the first time the detail column table below
    * needs it.
    */
   static Class integerClass;

   /**
    * Detail panel column definitions, shared by all instances and returned from getColumns; their
    * order must match the row indexes 0 to 5 that getData fills. The last entry passes false
    * instead of a property name.
    */
   private static NavCatalogColumn[] detailColumns = { new NavCatalogColumn(D390StringPool.get(1219), (navObjectClass != null ? navObjectClass : (navObjectClass = class$("navigator.NavObject"))), "name"),
                                                       new NavCatalogColumn(D390StringPool.get(1220), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "creator"),
   														 new NavCatalogColumn(D390StringPool.get(1221), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "createdby"),
   														 new NavCatalogColumn(D390StringPool.get(1222), (integerClass != null ? integerClass : (integerClass = class$("java.lang.Integer"))), "colcount"),
   														 new NavCatalogColumn(D390StringPool.get(1223), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "encoding_scheme"),
   														 new NavCatalogColumn(D390StringPool.get(1224), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), false) };

   /**
    * Pairs of display string and class name; getSQLObjectTypes returns the table as is, and
    * getFindObjectTypes returns only the first element of each pair.
    */
   final private static String[][] stringTable = { { D390StringPool.get(1232), "db2_390.View" } };

   public static final String VW_CHECK_NO = "N";
   public static final String VW_CHECK_YES_CASCADED = "C";
   public static final String VW_CHECK_YES_LOCAL = "Y";
   public static final String TB_ENCODE_EBCDIC = "E";
   public static final String TB_ENCODE_ASCII = "A";

   private static Vector DetailColumns = null;

   /**
    * Supplies connections, ZParms delimiters and the connection user id; every database operation
    * here goes through it.
    */
   private Subsystem subsystem;
   private String comment;
   /**
    * Schema qualifier for the view. drop and viewName put it in front of the name, and
    * refreshDetails falls back to the connection user id when it is null or blank.
    */
   private String creator;
   private String createdBy;
   private int colCount;
   private String checkopt;
   private String encodeScheme;
   /**
    * Full view text. The catalog stores it across several SYSVIEWS rows, which refreshDetails and
    * getChildren join back together here in SEQNO order.
    */
   private String sqlstmt;


   /**
    * A view is never a container. Instances with an empty name serve as templates that only build
    * SQL or collect children.
    */
   public View(Subsystem subsystem, String name)
   {
      super(name);
      this.subsystem = subsystem;
      isContainer=false;
   }

   public View(Subsystem subsystem, String name, String creator)
   {
      this(subsystem, name);
      this.creator = creator;
   }

   /**
    * Builds a view from values supplied by a caller, such as a create panel; colCount and
    * encodeScheme stay unset until refreshDetails reads them.
    */
   public View(Subsystem subsystem, String name, String creator,
               String createdBy, String sqlstmt, String checkopt, String comment)
   {
      this(subsystem, name);
      this.creator = creator;
      this.createdBy = createdBy;
      this.sqlstmt = sqlstmt;
      this.checkopt = checkopt;
      this.comment = comment;
      this.isContainer = false;
   }

   // used to drop the object
   public CommonContext drop(Retryable runner)
   {
      // Runs DROP VIEW against the subsystem and tells observers when it succeeds.
      CommonTrace trace = new NavTrace(this, "drop()");
      Context context = new Context(runner);

      Connection connection = this.subsystem.getConnection(context);

      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      // With creator ADM and name V1 this yields "drop view ADM.V1". Neither part is delimited or
      // escaped here.
      context.setSQL(new StringBuffer("drop view ").append(this.creator).append(".").append(getName()).toString());

      new DDLExecute(context).run();

      if (context.getException() != null)
         trace.write(context.getException());

      // Observers get "DELETE" only when the DDL left no error, so a failed drop leaves the node
      // in place.
      if (!context.hasError())
      {
         setChanged();
         notifyObservers("DELETE");
      }

      // The connection goes back to the pool on both success and failure of the DDL; only a failed
      // getConnection returns earlier.
      this.subsystem.freeConnection(connection);

      return context;
   }

   // used by the navigator to refresh the details for this view
   public Context refreshDetails(Retryable runner)
   {
      // Re-reads this view's catalog rows and overwrites every field with what the server holds.
      CommonTrace trace = new NavTrace(this, "refreshDetails()");
      Context context = new Context(runner);

      // sqldeli is the string delimiter from ZParms that wraps the literals in the filter; esc_ch
      // is passed to DB2id when converting identifiers.
      String sqldeli = this.subsystem.getZParms(context).getSQLDELI();
      String esc_ch = this.subsystem.getZParms(context).getSQLEscape();
      String relUserCreator = "A.CREATOR=";

      String filter;  // includes creator and name so
      // filter is: creator=creator and name=name
      String creator;

      // A blank or null creator falls back to the user id of the pooled connection, so an
      // unqualified view is looked up under the current user.
      if ((this.creator == null) || (this.creator.trim().length() == 0))
         creator = this.subsystem.getConnectionPoolManager().getUserInfo().userid;
      else
         creator = this.creator;

      // WHERE Clause: creator and name
      filter = relUserCreator + sqldeli + DB2id.undelimited(creator, sqldeli, esc_ch) + sqldeli;
      // With delimiter ' , creator ADM and name V1, the filter becomes A.CREATOR='ADM' and
      // A.NAME='V1', after each value passes through DB2id.undelimited.
      filter = filter + " and A.NAME=" + sqldeli + DB2id.undelimited(this.getName(), sqldeli, esc_ch) + sqldeli;

      // Wraps the raw filter text, which buildListSQL ANDs onto the root join between SYSTABLES
      // and SYSVIEWS.
      NavFilterCriteria filCriteria = new NavFilterCriteria(filter);

      Connection connection = this.subsystem.getConnection(context);

      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      // Build the SQL
      context.setSQL(buildListSQL(sqldeli, null, filCriteria));

      // Runs the query on the connection obtained above; the result set is read from the context
      // afterwards.
      new SQLExecute(context).run();

      if (context.getException() != null)
      {
         trace.write(context.getException());
         this.subsystem.freeConnection(connection);
         return context;
      }

      ResultSet rs = context.getResultSet();

      try
      {
         // SQL table statement is over several rows of View (ordered by SEQNO)
         // so must aggregate the multiple rows into one Text field
         while (rs.next())
         {
            // Column 9 is B.SEQNO, following the column order in buildListSQL.
            int seqno = rs.getInt(9);
            // The row with SEQNO 1 resets every field. Each later row appends its B.TEXT (column
            // 7) to sqlstmt with no separator, so text split as "...WHERE X" and "=1" becomes
            // "...WHERE X=1".
            if (seqno == 1)
            {
               this.setName(DB2id.DB2String(rs.getString(1), esc_ch));
               this.creator = DB2id.DB2String(rs.getString(2).trim(), esc_ch);
               this.createdBy = DB2id.DB2String(rs.getString(3).trim(), esc_ch);
               this.colCount = rs.getInt(4);
               this.encodeScheme = rs.getString(5);
               this.checkopt = rs.getString(6);
               this.sqlstmt = rs.getString(7);
               this.comment = rs.getString(8);
            }
            else
               this.sqlstmt = this.sqlstmt + rs.getString(7);
         }

         // Closes the statement once all rows are consumed; an exception here or during reading is
         // stored in the context instead.
         context.getStatement().close();
      }
      catch (Exception ex)
      {
         context.setException(ex);
         trace.write(context.getException());
      }

      this.subsystem.freeConnection(connection);

      return context;
   }

   // used to create the object
   public Context create(Retryable runner,
                         SQLInterface monitor)
   {
      // Creates the view either by handing the DDL to a monitor or by running it directly.
      CommonTrace trace = new NavTrace(this,"create");
      trace.write(this.toString());
      Context context = new Context(runner);
      String sqldeli = this.subsystem.getZParms(context).getSQLDELI();

      // One or two statements, depending on whether a comment is set.
      String sqlarray[] = this.buildCreateSQL(sqldeli);
      // A monitor only collects the SQL; nothing runs, and the fields are not refreshed from the
      // catalog.
      if (monitor != null)
         monitor.addSQL(sqlarray);
      else
      {
         Connection connection = this.subsystem.getConnection(context);

         if (context.getException() != null)
         {
            trace.write(context.getException());
            return context;
         }

         context.setSQL(sqlarray);
         new DDLExecute(context).run();
         this.subsystem.freeConnection(connection);

         if (context.getException() != null)
            trace.write(context.getException());
         else
         {
            // After successful DDL, refreshDetails reloads the fields from the catalog; its errors
            // or warnings are merged in, but the create itself still counts as done.
            Context cnxt = this.refreshDetails(runner);
            if (cnxt.hasError() || cnxt.hasWarning())
               context.addContext(cnxt);
         }
      }

      trace.x();
      return context;
   }

   /**
    * Builds the CREATE VIEW statement and an optional COMMENT ON TABLE statement. comment and
    * checkopt must be non-null, because both are dereferenced without a check.
    */
   public String[] buildCreateSQL(String sqldeli)
   {
      String[] strarray;
      if (this.getComment().length() == 0)
         strarray = new String[1];
      else
         strarray = new String[2];

      // sqlstmt is appended right after the view name. With creator ADM, name V1 and sqlstmt "AS
      // SELECT * FROM T", this gives "CREATE VIEW ADM.V1 AS SELECT * FROM T".
      strarray[0] = new StringBuffer("CREATE VIEW ").append(viewName()).append(" ").append(this.getSqlStmt()).toString();
      String str = "NONE";

      // Any checkopt other than "NONE" is inserted as a word. "CASCADED" appends " WITH CASCADED
      // CHECK OPTION" to the example above.
      if (!this.getCheckOpt().equals(str))
         strarray[0] = strarray[0] + " WITH " + this.getCheckOpt() + " CHECK OPTION";

      if (this.getComment().length() != 0)
         strarray[1] = " COMMENT ON TABLE " + this.viewName() + " IS " + DB2id.DB2Comment(this.getComment(), sqldeli);

      return strarray;
   }

   // used to alter the object
   public Context alter(Retryable runner, Hashtable alterCommands, SQLInterface monitor)
   {
      // Applies panel changes to the view; the only key read from the table is "Comment".
      CommonTrace trace = new NavTrace(this, "alter");
      trace.write("alterView hashtable=" + alterCommands);
      Context context = new Context(runner);

      // if no change in from panel
      if (alterCommands.isEmpty())
         return context;

      // Any non-empty table produces the comment statement. A table without a "Comment" key passes
      // null to DB2id.DB2Comment.
      String str1 = "comment on table " + this.viewName() + " is " + DB2id.DB2Comment((String) alterCommands.get("Comment"), this.subsystem.getZParms(context).getSQLDELI());

      if (monitor != null)
         monitor.addSQL(str1);
      else
      {
         Connection connection = this.subsystem.getConnection(context);
         if (context.getException() != null)
         {
            trace.write(context.getException());
            return context;
         }

         context.setSQL(str1);
         new DDLExecute(context).run();
         this.subsystem.freeConnection(connection);

         if (context.getException() != null)
            trace.write(context.getException());
         else
         {
            // Refreshes the fields after successful DDL, merging only the errors or warnings from
            // that refresh.
            Context cnxt = refreshDetails(runner);
            if (cnxt.hasError() || cnxt.hasWarning())
               context.addContext(cnxt);
         }
      }

      return context;
   }

   /**
    * Returns CREATOR.NAME, or NAME alone when creator is empty; creator must not be null.
    */
   private String viewName()
   {
      String str = new String();
      if (this.creator.length() != 0)
         str = this.creator + "." + getName();
      else
         str = this.getName();
      return str;
   }

   /**
    * The info area text is just the subsystem name for a container or an unnamed template;
    * otherwise it reads e.g. "SUB1 - ADM.V1".
    */
   public String getNameForInfoArea()
   {
      if (this.isContainer())
         return this.getSubsystem().getName();

      if (this.getName().length() == 0)
         return this.getSubsystem().getName();

      return this.getSubsystem().getName() + " - " +
             this.getAuthid() + "." + this.getName();
   }

   public String getShowRelatedTypeForInfoArea()
   {
      return D390StringPool.get(102);
   }

   // used internally by the tools
   public String getObjectType()
   {
      return D390StringPool.get(102);
   }

   // Navigator call
   public Context getChildren(Context context, Vector vect)
   {
      // Precondition: the caller has already set the list SQL on the context and holds the
      // connection. This method never frees the connection, so the caller must.
      CommonTrace trace = new NavTrace(this, "getChildren()");

      new SQLExecute(context).run();

      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      // ZParms is read only after the query succeeds, to get the escape character used when
      // converting the names it returns.
      ZParms zp = this.subsystem.getZParms(context);
      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      String esc_ch = zp.getSQLEscape();

      ResultSet rs = context.getResultSet();

      try
      {
         // SQL table statement is over several rows of View (ordered by SEQNO)
         // so must aggregate the multiple rows into one Text field
         View temp_view = new View(this.subsystem, "");
         while (rs.next())
         {
            int seqno = rs.getInt(9);
            if (seqno == 1)
            {
               // Each SEQNO 1 row starts a new view. This depends on the ORDER BY A.CREATOR,
               // A.NAME, B.SEQNO in buildListSQL, which keeps each view's continuation rows
               // directly after its first row.
               temp_view = new View(this.subsystem, DB2id.DB2String(rs.getString(1), esc_ch));
               temp_view.creator = DB2id.DB2String(rs.getString(2).trim(), esc_ch);
               temp_view.createdBy = DB2id.DB2String(rs.getString(3).trim(), esc_ch);
               temp_view.colCount = rs.getInt(4);
               temp_view.encodeScheme = rs.getString(5);
               temp_view.checkopt = rs.getString(6);
               temp_view.sqlstmt = rs.getString(7);
               temp_view.comment = rs.getString(8);

               // The view is added on its first row; later text appends through the same
               // reference, so the entry in vect ends up holding the full text.
               vect.addElement(temp_view);
            }
            else
               temp_view.sqlstmt = temp_view.sqlstmt + rs.getString(7);
         }
         context.getStatement().close();
      }
      catch (Exception ex)
      {
         context.setException(ex);
         trace.write(context.getException());
      }

      return context;
   }

   // build list of children with no, previous or custom filter
   public Context getChildren(Vector vect, NavFilterCriteria criteria)
   {
      // Delegates with a null runner, so the Context is built without one.
      return getChildren(vect, criteria, null);
   }

   // build list of children with no, previous or custom filter
   public Context getChildren(Vector vect, NavFilterCriteria criteria, Retryable runner)
   {
      // Lists all views, pre-filtered when a saved criteria exists; otherwise it may first ask the
      // user for a filter when there are too many views.
      CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

      NavFilterCriteria preFilterCriteria = this.getPrefilterCriteria();

      int count[] = new int[1];

      // Records whether a saved prefilter is in force, so the navigator can show the state.
      if (preFilterCriteria != null)
      {
         preFilterCriteria.getSQLPart(false, true);
         // if currently prefiltered update flag
         this.setIsPrefiltered(true);
      }
      else
      {
         // if currently not prefiltered update flag
         this.setIsPrefiltered(false);
      }

      Context context = new Context(runner);

      Connection connection = this.subsystem.getConnection(context);

      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      // With no saved prefilter, the matching views are counted first with the COUNT form of the
      // SQL.
      if (preFilterCriteria == null)
      {
         NavFilterHandler filHandler;
         if (runner instanceof Navigator)
            filHandler = new NavFilterHandler(((Navigator) runner).getFrame());
         else
            filHandler = new NavFilterHandler();

         preFilterCriteria = new NavFilterCriteria(filHandler);
         // The first argument true selects the count statement; the ZParms string delimiter is
         // passed as the literal wrapper.
         context.setSQL(this.buildListSQL(true, this.subsystem.getZParms(context).getSQLDELI(), null, preFilterCriteria));
         this.getChildCount(context, count);
         if (context.getException() != null)
         {
            trace.write(context.getException());
            this.subsystem.freeConnection(connection);
            return context;
         }

         // The threshold comes from the settings of the navigator frame registered as tool 0.
         int filterCount = ToolsSettings.getSingleInstance((NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();

         // A threshold of 0 or less turns the prompt off. With a threshold of 500 and 1200 views,
         // obtainFilter is called before listing.
         if ((filterCount > 0) && (count[0] > filterCount))
            preFilterCriteria.obtainFilter(this);
      }

      // The list SQL uses the criteria as they stand now, which may include a filter the user just
      // entered.
      context.setSQL(this.buildListSQL(this.subsystem.getZParms(context).getSQLDELI(), null, preFilterCriteria));
      getChildren(context, vect);

      this.subsystem.freeConnection(connection);

      return context;
   }

   /**
    * Lists views related to findTarget; its runtime type picks the catalog join inside
    * buildListSQL.
    */
   public Context findChildren(Vector vect, Object findTarget, NavFilterCriteria filter, Retryable runner)
   {
      CommonTrace trace = new NavTrace(this, "findChildren()");
      Context context = new Context(runner);

      Connection connection = this.subsystem.getConnection(context);
      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      context.setSQL(this.buildListSQL(this.subsystem.getZParms(context).getSQLDELI(), findTarget, filter));
      getChildren(context, vect);

      this.subsystem.freeConnection(connection);

      return context;
   }

   public Context findChildren(Vector vect, NavFilterCriteria filter, Retryable runner)
   {
      return findChildren(vect, null, filter, runner);
   }

   /**
    * Lets callers choose the direction of a view-to-view search with createdBySearch.
    */
   public String buildListSQL(String esc_ch, Object objectFind, NavFilterCriteria filter, boolean createdBySearch)
   {
      return buildListSQL(false, esc_ch, objectFind, filter, createdBySearch);
   }

   // function to build the SQL used to order or find objects
   public String buildListSQL(String esc_ch, Object objectFind, NavFilterCriteria filter)
   {
      return buildListSQL(false, esc_ch, objectFind, filter, false);
   }

   // function to build the SQL used to order or find objects
   public String buildListSQL(boolean countChildren, String esc_ch, Object objectFind, NavFilterCriteria filter, boolean createdBySearch)
   {
      String sqlCmd = null;
      String countCmd = null;
      // Nine columns, read by position in getChildren and refreshDetails (1 NAME through 9 SEQNO);
      // reordering them breaks both readers.
      String cols_SQL = "A.NAME, A.CREATOR, A.CREATEDBY, A.COLCOUNT, "
                        + "A.ENCODING_SCHEME, B.CHECK, B.TEXT, A.REMARKS,"
                        + "B.SEQNO";
      String tables = null;
      String tables_count = null;
      String join_clause = null;
      String where_clause = null;
      NavFilterCriteria filterCriteria = filter;
      String filter_string = null;

      if (filterCriteria != null)
         filter_string = filterCriteria.getSQLPart();

      // With no target, every row of type V in SYSTABLES joined to its SYSVIEWS rows is listed.
      if (objectFind == null) // Used to build root Object SQL
      {
         // The count omits SYSVIEWS because the join yields one row per text segment; counting
         // SYSTABLES alone gives one row per view.
         tables_count = "SYSIBM.SYSTABLES A";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B";
         // join_clause feeds the count query, and where_clause feeds the list query, adding the
         // A-to-B join on NAME and CREATOR.
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR";
      }
      else if (objectFind instanceof Alias)
      {
         // Alias target: finds the view that the alias row (type A in SYSTABLES, aliased as C)
         // names through TBNAME and TBCREATOR.
         tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSTABLES C";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSTABLES C";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.NAME=C.TBNAME AND " +
                       "A.CREATOR=C.TBCREATOR AND " +
                       "C.TYPE=" + esc_ch + "A" + esc_ch + " AND " +
                       "C.NAME=" + esc_ch +
                       DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch)
                       + esc_ch + " AND " +
                       "C.CREATOR=" + esc_ch +
                       DB2id.undelimited(((Alias) objectFind).getAuthid(), esc_ch)
                       + esc_ch;

         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.NAME=C.TBNAME AND " +
                        "A.CREATOR=C.TBCREATOR AND " +
                        "C.TYPE=" + esc_ch + "A" + esc_ch + " AND " +
                        "C.NAME=" + esc_ch +
                        DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) + esc_ch + " AND " +
                        "C.CREATOR=" + esc_ch +
                        DB2id.undelimited(((Alias) objectFind).getAuthid(), esc_ch) + esc_ch;
      }
      else if (objectFind instanceof Package)
      {
         // Package target: views recorded in SYSPACKDEP with BTYPE V for the package given by
         // collection id (DCOLLID) and name (DNAME).
         tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSPACKDEP C";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSPACKDEP C";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.NAME=C.BNAME AND " +
                       "A.CREATOR=C.BQUALIFIER AND " +
                       "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "C.DCOLLID=" + esc_ch +
                       DB2id.undelimited(((Package) objectFind).getCollId(), esc_ch)
                       + esc_ch + " AND " +
                       "C.DNAME=" + esc_ch + DB2id.undelimited(((NavObject)
                                                                   objectFind).getName(), esc_ch) + esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.NAME=C.BNAME AND " +
                        "A.CREATOR=C.BQUALIFIER AND " +
                        "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "C.DCOLLID=" + esc_ch +
                        DB2id.undelimited(((Package) objectFind).getCollId(), esc_ch)
                        + esc_ch + " AND " +
                        "C.DNAME=" + esc_ch +
                        DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                        esc_ch;
      }
      else if (objectFind instanceof Plan)
      {
         // Plan target: views recorded in SYSPLANDEP with BTYPE V for the plan named in DNAME.
         tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSPLANDEP C";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSPLANDEP C";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.NAME=C.BNAME AND " +
                       "A.CREATOR=C.BCREATOR AND " +
                       "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "C.DNAME=" + esc_ch + DB2id.undelimited(((NavObject)
                                                                   objectFind).getName(), esc_ch) + esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.NAME=C.BNAME AND " +
                        "A.CREATOR=C.BCREATOR AND " +
                        "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "C.DNAME=" + esc_ch +
                        DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                        esc_ch;
      }
      else if (objectFind instanceof Table)
      {
         // Table target: views whose SYSVIEWDEP entries name this table (BTYPE T) as base, i.e.
         // views built on the table.
         tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWDEP C";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSVIEWDEP C";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.NAME=C.DNAME AND " +
                       "A.CREATOR=C.DCREATOR AND " +
                       "C.BTYPE=" + esc_ch + "T" + esc_ch + " AND " +
                       "C.BNAME=" + esc_ch + DB2id.undelimited(((NavObject)
                                                                   objectFind).getName(), esc_ch) + esc_ch + " AND " +
                       "C.BCREATOR=" + esc_ch +
                       DB2id.undelimited(((Table) objectFind).getAuthid(), esc_ch) + esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.NAME=C.DNAME AND " +
                        "A.CREATOR=C.DCREATOR AND " +
                        "C.BTYPE=" + esc_ch + "T" + esc_ch + " AND " +
                        "C.BNAME=" + esc_ch +
                        DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                        esc_ch + " AND " +
                        "C.BCREATOR=" + esc_ch +
                        DB2id.undelimited(((Table) objectFind).getAuthid(), esc_ch) +
                        esc_ch;
      }
      else if (objectFind instanceof Catalog)
      {
         // Catalog target: same join as a table, but the base creator comes from the catalog
         // object's creator field.
         tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWDEP C";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSVIEWDEP C";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.NAME=C.DNAME AND " +
                       "A.CREATOR=C.DCREATOR AND " +
                       "C.BTYPE=" + esc_ch + "T" + esc_ch + " AND " +
                       "C.BNAME=" + esc_ch + DB2id.undelimited(((NavObject)
                                                                   objectFind).getName(), esc_ch) + esc_ch + " AND " +
                       "C.BCREATOR=" + esc_ch +
                       DB2id.undelimited(((Catalog) objectFind).creator, esc_ch) + esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.NAME=C.DNAME AND " +
                        "A.CREATOR=C.DCREATOR AND " +
                        "C.BTYPE=" + esc_ch + "T" + esc_ch + " AND " +
                        "C.BNAME=" + esc_ch +
                        DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                        esc_ch + " AND " +
                        "C.BCREATOR=" + esc_ch +
                        DB2id.undelimited(((Catalog) objectFind).creator, esc_ch) +
                        esc_ch;
      }
      else if (objectFind instanceof View)
      {
         // Default direction: the given view is the base (C.BNAME and C.BCREATOR), so the result
         // is the views built on it.
         if (!createdBySearch)
         {
            tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWDEP C";
            tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSVIEWDEP C";
            join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                          "A.NAME=C.DNAME AND " +
                          "A.CREATOR=C.DCREATOR AND " +
                          "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                          "C.BNAME=" + esc_ch +
                          DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                          esc_ch + " AND " +
                          "C.BCREATOR=" + esc_ch +
                          DB2id.undelimited(((View) objectFind).getAuthid(), esc_ch)
                          + esc_ch;
            where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                           "A.NAME=B.NAME AND " +
                           "A.CREATOR=B.CREATOR AND " +
                           "A.NAME=C.DNAME AND " +
                           "A.CREATOR=C.DCREATOR AND " +
                           "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                           "C.BNAME=" + esc_ch +
                           DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                           esc_ch + " AND " +
                           "C.BCREATOR=" + esc_ch +
                           DB2id.undelimited(((View) objectFind).getAuthid(), esc_ch)
                           + esc_ch;
         }
         else
         {
            // createdBySearch direction: the given view is the dependent (C.DNAME and C.DCREATOR),
            // so the result is the views it is built from.
            tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWDEP C";
            tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSVIEWDEP C";
            join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                          "A.NAME=C.BNAME AND " +
                          "A.CREATOR=C.BCREATOR AND " +
                          "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                          "C.DNAME=" + esc_ch +
                          DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                          esc_ch + " AND " +
                          "C.DCREATOR=" + esc_ch +
                          DB2id.undelimited(((View) objectFind).getAuthid(), esc_ch)
                          + esc_ch;
            where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                           "A.NAME=B.NAME AND " +
                           "A.CREATOR=B.CREATOR AND " +
                           "A.NAME=C.BNAME AND " +
                           "A.CREATOR=C.BCREATOR AND " +
                           "C.BTYPE=" + esc_ch + "V" + esc_ch + " AND " +
                           "C.DNAME=" + esc_ch +
                           DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                           esc_ch + " AND " +
                           "C.DCREATOR=" + esc_ch +
                           DB2id.undelimited(((View) objectFind).getAuthid(), esc_ch)
                           + esc_ch;
         }
      }
      else if (objectFind instanceof Synonym)
      {
         // Synonym target: the view that the SYSSYNONYMS row names through TBNAME and TBCREATOR.
         tables_count = "SYSIBM.SYSTABLES A, SYSIBM.SYSSYNONYMS C";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B, SYSIBM.SYSSYNONYMS C";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.NAME=C.TBNAME AND " +
                       "A.CREATOR=C.TBCREATOR AND " +
                       "C.NAME=" + esc_ch + DB2id.undelimited(((NavObject)
                                                                   objectFind).getName(), esc_ch) + esc_ch + " AND " +
                       "C.CREATOR=" + esc_ch
                       + DB2id.undelimited(((Synonym) objectFind).getAuthid(), esc_ch)
                       + esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.NAME=C.TBNAME AND " +
                        "A.CREATOR=C.TBCREATOR AND " +
                        "C.NAME=" + esc_ch +
                        DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                        esc_ch + " AND " +
                        "C.CREATOR=" + esc_ch
                        + DB2id.undelimited(((Synonym) objectFind).getAuthid(), esc_ch)
                        + esc_ch;
      }
      else if (objectFind instanceof DBUser)
      {
         // User target: all views whose creator equals the user's name.
         tables_count = "SYSIBM.SYSTABLES A";
         tables = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWS B";
         join_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                       "A.CREATOR=" + esc_ch +
                       DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch) +
                       esc_ch;
         where_clause = "A.TYPE=" + esc_ch + "V" + esc_ch + " AND " +
                        "A.NAME=B.NAME AND " +
                        "A.CREATOR=B.CREATOR AND " +
                        "A.CREATOR=" + esc_ch
                        + DB2id.undelimited(((NavObject) objectFind).getName(), esc_ch)
                        + esc_ch;
      }

      // Parentheses keep each clause grouped when a filter is ANDed on, so an OR inside a user
      // filter cannot reach past it.
      if (join_clause != null)
         join_clause = "(" + join_clause + ")";

      if (where_clause != null)
         where_clause = "(" + where_clause + ")";

      // Calculate the filter strings
      if (filter_string != null)
         filter_string = "(" + filter_string + ")";

      // Build the SQL
      if (sqlCmd == null)
         if ((join_clause != null) || (filter_string != null))
         {
            // With the root target, where_clause becomes "(A.TYPE='V' AND A.NAME=B.NAME AND
            // A.CREATOR=B.CREATOR)", taking the join-only branch unless a filter is also given.
            if ((join_clause == null) && (filter_string != null)) // Filter only
               sqlCmd = "SELECT " + cols_SQL + " FROM " + tables +
                        " WHERE " + filter_string + " ORDER BY A.CREATOR, A.NAME, B.SEQNO " + " FOR FETCH ONLY WITH UR";
            else if ((join_clause != null) && (filter_string == null)) // Tables or Create
               sqlCmd = "SELECT " + cols_SQL + " FROM " + tables +
                        " WHERE " + where_clause + " ORDER BY A.CREATOR, A.NAME, B.SEQNO " + " FOR FETCH ONLY WITH UR";
            else // Tables or Create with Filtering
               sqlCmd = "SELECT " + cols_SQL + " FROM " + tables +
                        " WHERE " + where_clause + " AND " + filter_string + " ORDER BY A.CREATOR, A.NAME, B.SEQNO " + " FOR FETCH ONLY WITH UR";
         }
         else
            sqlCmd = "SELECT " + cols_SQL + " FROM " + tables +
                     " ORDER BY A.CREATOR, A.NAME, B.SEQNO " +
                     " FOR FETCH ONLY WITH UR"; // No Filter or Criteria

      // The count branch tests where_clause but writes join_clause; the two are always set
      // together in the cases above.
      if (countCmd == null)
         if ((where_clause != null) || (filter_string != null))
         {
            if ((where_clause == null) && (filter_string != null)) // Filter only
               countCmd = "SELECT COUNT(*) FROM " + tables_count +
                          " WHERE " + filter_string + " FOR FETCH ONLY WITH UR";
            else if ((where_clause != null) && (filter_string == null)) // Tables or Create
               countCmd = "SELECT COUNT(*) FROM " + tables_count +
                          " WHERE " + join_clause + " FOR FETCH ONLY WITH UR";
            else if ((where_clause != null) && (filter_string != null)) // Tables or Create
               countCmd = "SELECT COUNT(*) FROM " + tables_count +
                          " WHERE " + join_clause + " AND " + filter_string + " FOR FETCH ONLY WITH UR";
         }
         else // No Filter or Criteria
            countCmd = "SELECT COUNT(*) FROM " + tables_count + " FOR FETCH ONLY WITH UR";

      // The same arguments return either statement, so the count and the list select the same
      // views.
      if (countChildren)
         return countCmd;
      else
         return sqlCmd;
   }

   /**
    * Chooses between count and list SQL, with the default view search direction.
    */
   public String buildListSQL(boolean countChildren, String esc_ch, Object objectFind, NavFilterCriteria filter)
   {
      return buildListSQL(countChildren, esc_ch, objectFind, filter, false);
   }

   // Used to fill the Navigator Detail Panel
   public void getData(Object[] row, Object col)
   {
      // Fills row slots in the order of detailColumns; col is not used.
      row[0] = this;
      row[1] = this.creator;
      row[2] = this.createdBy;
      // Boxed, because the detail column for this slot is declared with Integer.
      row[3] = new Integer(colCount);
      row[4] = encodeScheme;
      row[5] = checkopt;
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public ContainerColumn[] getColumns(Object col)
   {
      return detailColumns;
   }

   public Icon getIcon(int iconsize)
   {
      // A container shows the parent's icon; a single view uses the fixed view icon.
      if (this.isContainer)
         return super.getIcon(iconsize);

      return DB2MVSObject.loadIcon(79);
   }

   public boolean isLeaf()
   {
      return true;
   }

   public String getAuthid()
   {
      return this.creator;
   }

   public String[][] getSQLObjectTypes()
   {
      return stringTable;
   }

   /**
    * Returns the display half of each stringTable pair, in table order.
    */
   public String[] getFindObjectTypes()
   {
      int size = stringTable.length;
      String[] FindObjectTypes = new String[size];
      for (int i = 0; i < size; i++)
         FindObjectTypes[i] = stringTable[i][0];
      return FindObjectTypes;
   }

   public String getSqlStmt()
   {
      return this.sqlstmt;
   }

   public String getCheckOpt()
   {
      return this.checkopt;
   }

   public String getComment()
   {
      return this.comment;
   }

   /**
    * Both the delimiter and the escape character are looked up per subsystem through CMDef390.
    */
   public char getDelimiter()
   {
      return CMDef390.getDelimiter(this.getSubsystem());
   }

   public char getEscCh()
   {
      return CMDef390.getEscCh(this.getSubsystem());
   }

   public String[] getRelatedObjectTypes()
   {
      // Parallel to getRelatedObjectKeys by index. The two View entries are told apart only by
      // their keys, one for each direction of the view dependency.
      String[] relTypes = new String[7];
      relTypes[0] = "db2_390.Alias";
      relTypes[1] = "db2_390.Package";
      relTypes[2] = "db2_390.Plan";
      relTypes[3] = "db2_390.Synonym";
      relTypes[4] = "db2_390.Table";
      relTypes[5] = "db2_390.View";
      relTypes[6] = "db2_390.View";
      return relTypes;
   }

   public String[] getRelatedObjectKeys()
   {
      String[] relTypes = new String[7];
      relTypes[0] = D390StringPool.get(1225);
      relTypes[1] = D390StringPool.get(1226);
      relTypes[2] = D390StringPool.get(1227);
      relTypes[3] = D390StringPool.get(1228);
      relTypes[4] = D390StringPool.get(1229);
      relTypes[5] = D390StringPool.get(1230);
      relTypes[6] = D390StringPool.get(1231);
      return relTypes;
   }

   public Context getRelatedObjects(String type, String class_linktype, Vector vect, Retryable runner)
   {
      CommonTrace trace = new NavTrace(this, "getRelatedObjects()");

      // The runner is attached only when given, so a null runner leaves the Context without one.
      Context context = new Context();
      if (runner != null)
         context.setRetryable(runner);

      Connection connection = this.subsystem.getConnection(context);

      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      // Compared by reference with ==, not equals. This branch handles the view-to-view key whose
      // search sets createdBySearch to true.
      if (type == D390StringPool.get(1230))
      {
         View temp = new View(subsystem, "");
         // A nameless template builds the SQL with this view as target, listing the views this
         // view is built from.
         context.setSQL(temp.buildListSQL(this.subsystem.getZParms(context).getSQLDELI(), this, null, true));
         temp.getChildren(context, vect);
      }
      else
      {
         ShowRelatedTargetInterface temp;

         try
         {
            // Any other related type is created by reflection through its (Subsystem, String)
            // constructor with an empty name. That instance then builds the SQL with this view as
            // target and collects the results.
            Class clazz = Class.forName(class_linktype);

            // Get the constructor for the class
            Class[] ptypes;
            ptypes = new Class[2];
            ptypes[0] = (class$db2_390$Subsystem != null ? class$db2_390$Subsystem : (class$db2_390$Subsystem = class$("db2_390.Subsystem")));
            ptypes[1] = (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")));
            Constructor constructor = clazz.getConstructor(ptypes);

            // Create an instance
            Object[] params;
            params = new Object[2];
            params[0] = this.subsystem;
            params[1] = "";
            temp = (ShowRelatedTargetInterface) constructor.
                   newInstance(params);
         }
         catch (Exception e)
         {
            this.subsystem.freeConnection(connection);
            return context;
         }

         context.setSQL(temp.buildListSQL(this.subsystem.getZParms(context).getSQLDELI(), this, null));

         temp.getChildren(context, vect);
      }

      this.subsystem.freeConnection(connection);

      return context;
   }

   /**
    * Precondition: the COUNT SQL is already set on the context. Column 1 of the last row fetched
    * is stored in counts[0], and with no rows the caller's value stays.
    */
   public Context getChildCount(Context context, int[] counts)
   {
      CommonTrace trace = new NavTrace(this, "getChildCount");

      new SQLExecute(context).run();

      if (context.getException() != null)
      {
         trace.write(context.getException());
         return context;
      }

      ResultSet rs = context.getResultSet();

      try
      {
         while (rs.next())
            counts[0] = rs.getInt(1);

         context.getStatement().close();
      }
      catch (Exception ex)
      {
         context.setException(ex);
         trace.write(context.getException());
         return context;
      }

      trace.write("COUNT of children = " + counts[0]);

      return context;
   }

   public String getFullName()
   {
      // Example: subsystem "SUB1", creator "ADM", name "V1" gives "SUB1 - ADM - V1". A blank
      // creator drops the middle part.
      String temp = subsystem.getFullName();
      if ((getAuthid() != null) && (getAuthid().trim().length() > 0))
         temp = temp + " - " + getAuthid().trim();

      temp = temp + " - " + getName();

      return temp;
   }

   // start of methods required for implementing CommonSampleContentsInterface
   public CommonContext getTableContents(TableContents out)
   {
      // Fills a sample-contents view: first the column headings with display widths, then a result
      // set over this view's data.
      CommonTrace trace = new NavTrace(this, "getTableContents()");
      Retryable runner = null;

      Vector vect = new Vector();
      Vector collist = new Vector();

      // Column metadata comes from a TableColumn node whose parent is this view, with
      // setFullInfo(false) set before listing.
      TableColumn tc = new TableColumn(this);
      tc.setFullInfo(false);

      Context context = tc.getChildren(vect, null, runner);
      if (context.getException() != null)
      {
         trace.write(context.getException());
         trace.x();
         return context;
      }

      int size = vect.size();

      ContainerColumn[] colnames = new ContainerColumn[size];

      for (int i = 0; i < size; ++i)
      {
         TableColumn tcol = (TableColumn) vect.elementAt(i);
         String typeStr = tcol.getType();

         // DATE, TIME and TIMESTMP get fixed widths of 12, 9 and 30.
         if (typeStr.equals("DATE"))
            colnames[i] = new ContainerColumn(tcol.getName(), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), 12);
         else if (typeStr.equals("TIME"))
            colnames[i] = new ContainerColumn(tcol.getName(), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), 9);
         else if (typeStr.equals("TIMESTMP"))
            colnames[i] = new ContainerColumn(tcol.getName(), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), 30);
         else
         {
            // Other types take their length capped at 18, plus 6. CHAR(40) gives 24 and CHAR(8)
            // gives 14.
            int len = tcol.getLen();
            if (len > 18)
               len = 18;

            colnames[i] = new ContainerColumn(tcol.getName(), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), len + 6);
         }
      }

      out.setColumnNames(colnames);

      ResultSet rs = null;
      runner = null;
      // A fresh context, so errors from the column listing cannot carry into the data fetch.
      context = new Context(runner);

      // The column list gathered above is passed along with the limit value 200; the result set is
      // handed to out as is.
      rs = SampleContentsFunc.getChildren(this, vect, 200, context);
      if (context.getException() != null)
      {
         trace.write(context.getException());
         trace.x();
         return context;
      }

      out.setResultSet(rs);

      trace.x();
      return context;
   }

   // start of plugin information methods
   public int getPluginObjectType()
   {
      // Returns one plugin type code when this instance acts as a container and another for a
      // single view.
      if (isContainer())
         return 40;
      else
         return 51;
   }

   public String getPluginObjectName()
   {
      return getFullName();
   }

   public Vector getParentsForObject()
   {
      Vector returnvector = new Vector();

      // The subsystem is the only parent reported, and only when it is set.
      if (subsystem != null)
         returnvector.add(subsystem);

      return returnvector;
   }

   // used for trace purposes
   public String toString()
   {
      // Used by create to trace the full state before DDL is built; null fields print as "null".
      String str = new String();
      str = "VIEW object: name=" + this.getName() +
            ", creator=" + this.creator +
            ", createdBy=" + this.createdBy +
            ", comment=" + this.comment +
            ", colCount=" + this.colCount +
            ", checkopt=" + this.checkopt +
            ", encodeScheme=" + this.encodeScheme +
            ", sqlstmt=" + this.sqlstmt;
      return str;
   }

}
