/*
 * Models one DB2 catalog index, either as a navigator object or as a folder that lists the indexes
 * under a parent, and turns its fields into SQL, DB2 commands and utility statements. For listing,
 * buildListSQL writes a SYSIBM.SYSINDEXES query for a parent and filter, and getChildren runs it
 * and makes a new Index from each row; refreshDetails and findChildren reuse that path. Create and
 * alter build DDL from the package-visible fields that dialogs fill in, and runDDL either executes
 * that DDL and rereads the row or hands the statements to an SQLInterface. Start, stop and display
 * go through the owning Database or a Tablespace command builder, and the utility methods build
 * statement text that runUtility passes to DSNUTILS. Most database work takes a connection from
 * the Subsystem first and frees it before returning.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.Drop;
import common.DropInterface;
import common.ErrorHandler;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.awt.Component;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

/**
 * An index of the subsystem (a row of SYSIBM.SYSINDEXES) and, as a folder, the indexes of a
 * database, table or other parent. Besides listing, it creates, alters and drops the index,
 * starts, stops and displays its index space, and builds the REPORT, RUNSTATS, REORG, CHECK and
 * RECOVER INDEX utility statements run through DSNUTILS. The utilities shared with table spaces
 * (copy, recover to a point, rebuild) take an Index through the table space actions.
 */
public class Index extends DB2MVSObject
   implements ShowRelatedInterface390, ShowRelatedTargetInterface, StartStopInterface,
              DropInterface, LocateInterface390, D390StringPoolValues
{
   /** Detail columns; each name is the SYSINDEXES column the filter dialogs use. */
   private static NavCatalogColumn[] detailColumns = {
      new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
      new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),
      new NavCatalogColumn(D390StringPool.get(92), String.class, "tbname"),
      new NavCatalogColumn(D390StringPool.get(1061), String.class, "tbcreator"),
      new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
      new NavCatalogColumn(D391StringPool.get(973), String.class, "indexspace"),
      new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
      new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
      new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions", false),
      new NavCatalogColumn(D390StringPool.get(1075), String.class, "uniquerule"),
      new NavCatalogColumn(D390StringPool.get(1071), String.class, "indextype"),
      new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32)
   };

   /**
    * A single row that pairs a pooled display string with this class's name; getSQLObjectTypes
    * returns it whole and getFindObjectTypes returns its first column.
    */
   private static final String[][] stringTable = {
      { D390StringPool.get(74), "db2_390.Index" }
   };

   /*
    * Attributes; several are read and set directly by the index dialogs and panels.
    */
   private Subsystem subsystem;
   /**
    * May stay null for an index built from a subsystem; getSubsystem falls back to it, and
    * getDatabase(Retryable) fills it in when it is missing.
    */
   private Database database;
   /**
    * Comes from the catalog row or from the database at construction; getDbname copies the
    * database's name into it when it is empty.
    */
   String dbname = "";
   String creator = "";
   /**
    * Kept equal to creator both by getChildren and by setCreator.
    */
   String owner = "";
   String tbName = "";
   String tbCreator = "";
   /**
    * Trimmed, it is the key under which getDisplayStatus files this index within its database's
    * table of spaces.
    */
   String indexSpace = "";
   /** U unique, N not unique, P primary key, C unique constraint, D unique where not null. */
   String uniqueRule = "D";
   /**
    * Only "Y" makes buildCreateSQL emit CLUSTER and, with partitions, the PART list.
    */
   String clustering = "N";
   /** "2" for a type 2 index, blank or "1" for type 1. */
   String indexType = "2";
   /**
    * Blank leaves BUFFERPOOL out of the CREATE statement.
    */
   String bpPool = "";
   /** Page size (V5 subpages); -999 when not specified. */
   int pgsize = -999;
   /** PIECESIZE in KB; -999 when not specified. */
   int piecesize = -999;
   /**
    * Emitted as DSETPASS on create only when not blank.
    */
   String dsetpass = "";
   /**
    * "Y" becomes CLOSE YES; any other value becomes CLOSE NO, in both create and alter.
    */
   String closeRule = "Y";
   String eraseRule = "N";
   /**
    * "Y" becomes COPY YES and any other non-null value COPY NO; create emits it only on versions
    * other than V5.
    */
   String copy = "N";
   /**
    * Filled from the correlated count of SYSINDEXPART rows with a partition number other than 0,
    * so it is 0 for an index with no partitions.
    */
   int partitionCount = 0;
   int colCount = 0;
   String statsTime = "";
   /**
    * Set by updateStatus from a partition 0 display row, and cleared to "" whenever a row for a
    * numbered partition arrives.
    */
   String spaceStatus = "";
   /**
    * Maps an Integer partition number to the status text of that partition; getPartStatus returns
    * "" when a partition has no entry.
    */
   private Hashtable partStatus = new Hashtable();
   /** The TableColumns of the key, in key order (filled for unique index lookups). */
   Vector tabColumns = new Vector();
   /** Key columns of a new index: Strings "COL" or "COL DESC", in key order. */
   Vector keyColumns = new Vector();
   /** The index space's storage (partition 0) and, for a partitioned index, its partitions. */
   IndexPart ixMgt;
   /**
    * IndexPart objects for the partitions, set by getPartMgt or setPartMgt; buildCreateSQL writes
    * them into the CLUSTER clause.
    */
   private Vector partMgt;
   /** DEFER YES on create. */
   boolean defer = false;
   /**
    * When not null, the popup menu adds the show-details action.
    */
   private Vector advisePart;
   private Object sapScope;

   /**
    * Leaves database null and dbname empty until a catalog row or a setter fills them. Every
    * constructor clears isContainer, so a new instance starts in the object role.
    */
   public Index(Subsystem subsystem, String name)
   {
      super(name);
      this.subsystem = subsystem;
      this.isContainer = false;
   }

   /**
    * Takes the subsystem and dbname from the database; with a null database both stay unset, and
    * getSubsystem then returns null.
    */
   public Index(Database database, String name)
   {
      super(name);
      this.database = database;
      if (database != null)
      {
         this.subsystem = database.getSubsystem();
         this.dbname = database.getName();
      }
      this.isContainer = false;
   }

   /**
    * An explicit subsystem is kept even if the database belongs to another one; only dbname is
    * taken from the database.
    */
   public Index(Subsystem subsystem, Database database, String name)
   {
      super(name);
      this.subsystem = subsystem;
      this.database = database;
      if (database != null)
         this.dbname = database.getName();
      this.isContainer = false;
   }

   /*
    * N A V I G A T O R
    */

   public boolean isLeaf()
   {
      // Answers true in both the object role and the folder role.
      return true;
   }

   /**
    * Fills one table row in the order of detailColumns, so data needs at least 12 slots. Slot 0
    * holds the object itself for the name column, and the partition count is boxed to match that
    * column's Integer type.
    */
   public void getData(Object[] data, Object scope)
   {
      data[0] = this;
      data[1] = creator;
      data[2] = tbName;
      data[3] = tbCreator;
      data[4] = dbname;
      data[5] = indexSpace;
      data[6] = bpPool;
      data[7] = closeRule;
      data[8] = new Integer(partitionCount);
      data[9] = uniqueRule;
      data[10] = indexType;
      data[11] = statsTime;
   }

   public ContainerColumn[] getColumns(Object scope)
   {
      return detailColumns;
   }

   public Icon getIcon(int type)
   {
      // A folder uses the inherited icon; only the object role uses the index icon.
      if (isContainer)
         return super.getIcon(type);
      return DB2MVSObject.loadIcon(106);
   }

   /**
    * The index's menu: alter and drop, display, start and stop of its index space, and the
    * utilities the subsystem's utility mask allows.
    */
   public synchronized NavAction[] getPopupActions()
   {
      // A folder keeps the inherited menu; everything below builds the menu of a single index.
      if (isContainer)
         return super.getPopupActions();
      // With no subsystem the mask is Long.MAX_VALUE, so every bit tested below is set and every
      // utility action is offered.
      long utilities = (subsystem != null) ? subsystem.getUtilities() : Long.MAX_VALUE;
      boolean v5 = getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5;
      // An index created by SYSIBM gets no alter, drop or reorg entries.
      boolean catalogIndex = creator.trim().equals("SYSIBM");
      Vector actions = new Vector();
      // Both recover submenus are created here and filled further down, after recoverMenu may
      // already be in the list; they are added by reference, so the later entries still show.
      ObjectAction recoverMenu = new NavAction(D390StringPool.get(167), 1);
      ObjectAction recoverCopyMenu = new NavAction(D390StringPool.get(159), 1);
      if (!catalogIndex)
      {
         actions.addElement(new IndexAlter(D390StringPool.get(121)));
         actions.addElement(new Drop(NavStringPool.get(3)));
         actions.addElement(new NavAction());
      }
      actions.addElement(new TbspDisplay(D390StringPool.get(117)));
      actions.addElement(new TbspIxspStart(D390StringPool.get(194)));
      actions.addElement(new TbspIxspStop(D390StringPool.get(197)));
      actions.addElement(new NavAction());
      // The copy actions need a version other than V5 as well as their bit in the mask.
      if (!v5 && (utilities & 0x04) != 0)
      {
         actions.addElement(new TbspConcurrentCopy(D390StringPool.get(128)));
         actions.addElement(new TbspCopy(D390StringPool.get(131)));
         actions.addElement(new NavAction());
      }
      if ((utilities & 0x02) != 0)
         actions.addElement(new CheckIndex(D390StringPool.get(124)));
      if ((utilities & 16384) != 0)
         actions.addElement(new IndexReport(D390StringPool.get(180)));
      if ((utilities & 32768) != 0)
         actions.addElement(new IndexRunstats(D390StringPool.get(186)));
      actions.addElement(new NavAction());
      // Rebuild is offered only on versions other than V5, and only when its bit is set.
      if ((utilities & 0x400) != 0 && !v5)
         actions.addElement(new RebuildIndex(D390StringPool.get(166)));
      if ((utilities & 0x800) != 0)
      {
         // On V5 one recover-index action stands in for the cascading recover menu that later
         // versions get.
         if (v5)
            actions.addElement(new InxRecoverIndex(D390StringPool.get(168)));
         else
            actions.addElement(recoverMenu);
      }
      if ((utilities & 0x1000) != 0 && !catalogIndex)
         actions.addElement(new IndexReorg(D390StringPool.get(173)));
      actions.addElement(new NavAction());
      if (advisePart != null)
         actions.addElement(new TbspShowDetails(D390StringPool.get(189)));
      actions.addElement(new ShowRelated(D390StringPool.get(192)));

      recoverMenu.add(new TbspRecoverCurrent(D390StringPool.get(181)));
      recoverMenu.add(recoverCopyMenu);
      recoverMenu.add(new TbspRecoverPage(D390StringPool.get(184)));
      recoverCopyMenu.add(new TbspRecoverLogpoint(D390StringPool.get(183)));
      recoverCopyMenu.add(new TbspRecoverImageCopy(D390StringPool.get(182)));

      NavAction[] result = new NavAction[actions.size()];
      actions.copyInto(result);
      // The first entry becomes the default: alter for an ordinary index, display for a SYSIBM
      // one, because the alter and drop block is skipped for those.
      result[0].setDefault(true);
      return result;
   }

   /**
    * Reads this index's row again (by creator and name).
    */
   public Context refreshDetails(Retryable retryable)
   {
      CommonTrace trace = new NavTrace(this, "refreshDetails()");
      Context context = new Context(retryable);
      // The delimiter quotes literals in the filter and the escape character is passed to
      // undelimited, so names with special characters still match.
      String deli = getSubsystem().getZParms(context).getSQLDELI();
      String esc = getSubsystem().getZParms(context).getSQLEscape();
      // When creator is blank, the connection's user id takes its place. For example, an index
      // named IX1 built without a creator is looked up as userid.IX1.
      String who = (creator != null && creator.trim().length() > 0) ? creator
                   : getSubsystem().getConnectionPoolManager().getUserInfo().userid;
      NavFilterCriteria filter = new NavFilterCriteria(
            "A.CREATOR=" + deli + DB2id.undelimited(who, deli, esc) + deli
            + " AND A.NAME=" + deli + DB2id.undelimited(getName(), deli, esc) + deli);
      Connection con = getSubsystem().getConnection(context);
      if (context.getException() != null)
      {
         trace.x();
         return context;
      }
      Vector v = new Vector();
      // A null parent gives no parent condition, so only the creator-and-name filter limits the
      // query.
      context.setSQL(buildListSQL(deli, null, filter));
      getChildren(context, v);
      getSubsystem().freeConnection(con);
      // Only the first row is copied. When nothing matches, the fields stay as they were and the
      // context carries no error.
      if (context.getException() == null && v.size() > 0)
         copyFrom((Index) v.elementAt(0));
      trace.x();
      return context;
   }

   /**
    * Copies the catalog-loaded attributes only; database, key columns, storage rows, status and
    * defer keep this object's own values.
    */
   protected void copyFrom(Index other)
   {
      setName(other.getName());
      creator = other.creator;
      owner = other.owner;
      tbName = other.tbName;
      tbCreator = other.tbCreator;
      dbname = other.dbname;
      indexSpace = other.indexSpace;
      uniqueRule = other.uniqueRule;
      clustering = other.clustering;
      indexType = other.indexType;
      bpPool = other.bpPool;
      pgsize = other.pgsize;
      piecesize = other.piecesize;
      dsetpass = other.dsetpass;
      closeRule = other.closeRule;
      eraseRule = other.eraseRule;
      copy = other.copy;
      partitionCount = other.partitionCount;
      colCount = other.colCount;
      statsTime = other.statsTime;
   }

   /**
    * Reads the rows of the query in the context (an empty SQL means the caller ran it already).
    * The caller holds the connection.
    */
   public Context getChildren(Context context, Vector children)
   {
      CommonTrace trace = new NavTrace(this, "getChildren()");
      // Non-empty SQL in the context is executed here; empty SQL means the caller has run the
      // query already and the result set is read as it stands.
      boolean runHere = !context.getSQL().equals("");
      if (runHere)
      {
         new SQLExecute(context).run();
         if (context.getException() != null)
         {
            trace.write(context.getException());
            trace.x();
            return context;
         }
      }
      // The version decides whether columns 18 and 19 exist, matching the PIECESIZE and COPY
      // columns that buildListSQL adds for versions other than V5.
      boolean v5 = getSubsystem().getDB2Version(context) == Subsystem.DB2VERSION_5;
      String esc = getSubsystem().getZParms(context).getSQLEscape();
      try
      {
         ResultSet rs = context.getResultSet();
         while (rs.next())
         {
            // Identifier columns go through DB2String with the escape character, while the code
            // columns below are only trimmed, with null read as "".
            String name = DB2id.DB2String(rs.getString(1).trim(), esc);
            // Each new index gets this object's database, so children listed under a database keep
            // that parent.
            Index ix = (database != null) ? new Index(getSubsystem(), database, name)
                                          : new Index(getSubsystem(), name);
            ix.creator = DB2id.DB2String(rs.getString(2).trim(), esc);
            ix.owner = ix.creator;
            ix.tbName = DB2id.DB2String(rs.getString(3).trim(), esc);
            ix.tbCreator = DB2id.DB2String(rs.getString(4).trim(), esc);
            ix.dbname = DB2id.DB2String(rs.getString(5).trim(), esc);
            ix.indexSpace = trim(rs.getString(6));
            ix.uniqueRule = trim(rs.getString(7));
            ix.clustering = trim(rs.getString(8));
            ix.indexType = trim(rs.getString(9));
            ix.bpPool = trim(rs.getString(10));
            ix.pgsize = rs.getInt(11);
            ix.closeRule = trim(rs.getString(12));
            ix.eraseRule = trim(rs.getString(13));
            ix.dsetpass = trim(rs.getString(14));
            ix.colCount = rs.getInt(15);
            ix.statsTime = trim(rs.getString(16));
            ix.partitionCount = rs.getInt(17);
            if (!v5)
            {
               ix.piecesize = rs.getInt(18);
               ix.copy = trim(rs.getString(19));
            }
            children.addElement(ix);
         }
         // The statement is closed only when it was executed here; otherwise the caller that ran
         // it owns it.
         if (runHere)
            context.getStatement().close();
      }
      catch (Exception e)
      {
         // The error is recorded in the context, and any rows read before it stay in children.
         context.setException(e);
         trace.write(e);
      }
      trace.x();
      return context;
   }

   static String trim(String s)
   {
      // Null becomes "" so the fields never hold null after a catalog read.
      return (s == null) ? "" : s.trim();
   }

   public Context getChildren(Vector children, NavFilterCriteria filter)
   {
      return getChildren(children, filter, null);
   }

   /**
    * The indexes under this folder's parent (the database, else all of the subsystem), asking
    * for a filter first when there are more than the tool settings allow.
    */
   public Context getChildren(Vector children, NavFilterCriteria filter, Retryable retryable)
   {
      CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
      // Prefilter criteria set on the folder are combined with the caller's filter, and the
      // prefiltered flag tells the folder which case applied.
      NavFilterCriteria pcrit = getPrefilterCriteria();
      if (pcrit != null)
      {
         pcrit.getSQLPart(false, true);
         setIsPrefiltered(true);
      }
      else
         setIsPrefiltered(false);
      pcrit = NavFilterCriteria.and(pcrit, filter);
      Context context = new Context(retryable);
      String deli = getSubsystem().getZParms(context).getSQLDELI();
      if (context.getException() != null)
         return context;
      Connection con = getSubsystem().getConnection(context);
      if (context.getException() != null)
      {
         trace.x();
         return context;
      }
      // With no criteria at all, the indexes are counted first so the user can be asked for a
      // filter before a large list is read.
      if (pcrit == null)
      {
         NavFilterHandler handler = (retryable instanceof Navigator)
               ? new NavFilterHandler(((Navigator) retryable).getFrame()) : new NavFilterHandler();
         pcrit = new NavFilterCriteria(handler);
         int[] count = new int[1];
         context.setSQL(buildListSQL(true, deli, database, pcrit));
         getChildCount(context, count);
         if (context.getException() != null)
         {
            getSubsystem().freeConnection(con);
            trace.x();
            return context;
         }
         ToolsSettings ts = ToolsSettings.getSingleInstance(
               (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0));
         int max = ts.getFilterCount();
         // A limit of 0 turns the check off. For example, with a limit of 500 and a count of 1200,
         // obtainFilter is called before the list query runs.
         if (max > 0 && count[0] > max)
            pcrit.obtainFilter(this);
      }
      // The list query uses whatever criteria are in pcrit at this point, including any filter
      // obtained just above.
      context.setSQL(buildListSQL(deli, database, pcrit));
      getChildren(context, children);
      getSubsystem().freeConnection(con);
      trace.x();
      return context;
   }

   public Context findChildren(Vector children, Object parent, NavFilterCriteria filter,
                               Retryable retryable)
   {
      return findChildren(children, parent, filter, retryable, false);
   }

   /**
    * The indexes of parent matching filter; with uniqueOnly, only the unique indexes of a table,
    * each with its key columns (tabColumns).
    */
   public Context findChildren(Vector children, Object parent, NavFilterCriteria filter,
                               Retryable retryable, boolean uniqueOnly)
   {
      CommonTrace trace = new NavTrace(this, "findChildren()");
      Context context = new Context(retryable);
      Connection con = getSubsystem().getConnection(context);
      if (context.getException() != null)
      {
         trace.x();
         return context;
      }
      String deli = getSubsystem().getZParms(context).getSQLDELI();
      NavFilterCriteria f = filter;
      if (uniqueOnly)
      {
         // Rows whose UNIQUERULE is 'D' are excluded; buildCreateSQL treats that rule as an index
         // without UNIQUE.
         String unique = "A.UNIQUERULE<>" + deli + "D" + deli;
         // A caller filter is put in parentheses and ANDed with the unique condition; a null
         // filter or an empty SQL part leaves only the unique condition.
         f = new NavFilterCriteria((filter == null || filter.getSQLPart() == null) ? unique
                                   : "(" + filter.getSQLPart() + ") AND " + unique);
      }
      context.setSQL(buildListSQL(deli, parent, f));
      Vector found = new Vector();
      getChildren(context, found);
      if (uniqueOnly && context.getException() == null)
      {
         // The loop stops once the list context has an error; an error from reading one index's
         // keys is merged into the context through addContext.
         for (int i = 0; i < found.size() && context.getException() == null; i++)
         {
            Index ix = (Index) found.elementAt(i);
            Vector keys = new Vector();
            Context kc = new IndexKey(ix).getChildren(keys, null, retryable);
            if (kc.getException() != null)
               context.addContext(kc);
            // A Table parent is reused; otherwise a Table is built from the index's own table name
            // and creator, so the key columns point to the right table.
            Table table = (parent instanceof Table) ? (Table) parent
                          : new Table(getSubsystem(), ix.tbName, ix.tbCreator);
            for (int k = 0; k < keys.size(); k++)
               ix.tabColumns.addElement(new TableColumn(table, ((IndexKey) keys.elementAt(k)).getColName()));
         }
      }
      // Found rows reach children only after their key columns are attached, and any rows read
      // before an error are still passed on.
      for (int i = 0; i < found.size(); i++)
         children.addElement(found.elementAt(i));
      getSubsystem().freeConnection(con);
      trace.x();
      return context;
   }

   public Context getChildCount(Context context, int[] count)
   {
      CommonTrace trace = new NavTrace(this, "getChildCount");
      new SQLExecute(context).run();
      if (context.getException() != null)
      {
         trace.x();
         return context;
      }
      try
      {
         ResultSet rs = context.getResultSet();
         // Each row overwrites count[0], so the last row wins; with no row, the caller's value
         // stays.
         while (rs.next())
            count[0] = rs.getInt(1);
         context.getStatement().close();
      }
      catch (Exception e)
      {
         context.setException(e);
      }
      trace.x();
      return context;
   }

   public String buildListSQL(String deli, Object parent, NavFilterCriteria filter)
   {
      return buildListSQL(false, deli, parent, filter);
   }

   /**
    * The list query (or its COUNT(*) form) of the indexes under parent: a database, table,
    * catalog table, table space, storage group, buffer pool, package, plan or user, or all
    * indexes when parent is null; ANDed with the filter.
    */
   public String buildListSQL(boolean countOnly, String deli, Object parent, NavFilterCriteria filter)
   {
      CommonTrace trace = new NavTrace(this, "buildListSQL");
      // Seventeen base columns in the order that getChildren reads them. The last is a correlated
      // count of SYSINDEXPART rows with a nonzero partition, which becomes partitionCount.
      String cols = "A.NAME, A.CREATOR, A.TBNAME, A.TBCREATOR, A.DBNAME, A.INDEXSPACE, A.UNIQUERULE,"
            + " A.CLUSTERING, A.INDEXTYPE, A.BPOOL, A.PGSIZE, A.CLOSERULE, A.ERASERULE, A.DSETPASS,"
            + " A.COLCOUNT, A.STATSTIME,"
            + " (SELECT COUNT(*) FROM SYSIBM.SYSINDEXPART P WHERE P.IXNAME=A.NAME AND P.IXCREATOR=A.CREATOR AND P.PARTITION<>0)";
      if (getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5)
         cols += ", A.PIECESIZE, A.COPY";
      String from = "SYSIBM.SYSINDEXES A";
      String where = null;
      boolean distinct = false;
      // Folder collections and anything that is not a NavObject give no parent condition, so all
      // indexes are listed, narrowed only by the filter.
      if (parent instanceof NavObject && !(parent instanceof ObjectCollection_390))
      {
         String name = q(((NavObject) parent).getName(), deli);
         if (parent instanceof Database)
            where = "A.DBNAME=" + name;
         else if (parent instanceof Table)
            where = "A.TBNAME=" + name + " AND A.TBCREATOR=" + q(((Table) parent).getAuthid(), deli);
         else if (parent instanceof Catalog)
            where = "A.TBNAME=" + name + " AND A.TBCREATOR=" + q(((Catalog) parent).creator, deli);
         else if (parent instanceof Tablespace)
         {
            // A table space owns no indexes directly, so SYSTABLES is joined to reach the indexes
            // on the tables it holds.
            from += ", SYSIBM.SYSTABLES B";
            where = "A.TBNAME=B.NAME AND A.TBCREATOR=B.CREATOR AND B.TSNAME=" + name
                    + " AND B.DBNAME=" + q(((Tablespace) parent).getDbname(), deli);
         }
         else if (parent instanceof Bufferpool)
            where = "A.BPOOL=" + name;
         else if (parent instanceof Stogroup)
         {
            // A partitioned index has one SYSINDEXPART row per partition, so the stogroup join
            // could list one index several times; DISTINCT removes the repeats.
            from += ", SYSIBM.SYSINDEXPART B";
            where = "A.NAME=B.IXNAME AND A.CREATOR=B.IXCREATOR AND B.STORTYPE=" + deli + "I" + deli
                    + " AND B.STORNAME=" + name;
            distinct = true;
         }
         else if (parent instanceof Package)
         {
            // Package and plan dependents of type 'I' are the indexes the package or plan depends
            // on.
            from += ", SYSIBM.SYSPACKDEP B";
            where = "A.NAME=B.BNAME AND A.CREATOR=B.BQUALIFIER AND B.BTYPE=" + deli + "I" + deli
                    + " AND B.DCOLLID=" + q(((Package) parent).getCollId(), deli) + " AND B.DNAME=" + name;
         }
         else if (parent instanceof Plan)
         {
            from += ", SYSIBM.SYSPLANDEP B";
            where = "A.NAME=B.BNAME AND A.CREATOR=B.BCREATOR AND B.BTYPE=" + deli + "I" + deli
                    + " AND B.DNAME=" + name;
         }
         else if (parent instanceof DBUser)
            where = "A.CREATOR=" + name;
      }
      String sqlFilter = (filter != null) ? filter.getSQLPart() : null;
      StringBuffer cond = new StringBuffer();
      if (where != null)
         cond.append("(").append(where).append(")");
      // A blank filter adds nothing. For example, with parent database DB1, filter A.CREATOR='ADM'
      // and an apostrophe as deli, the result is WHERE (A.DBNAME='DB1') AND (A.CREATOR='ADM').
      if (sqlFilter != null && sqlFilter.trim().length() > 0)
         cond.append(cond.length() > 0 ? " AND " : "").append("(").append(sqlFilter).append(")");
      String whereClause = (cond.length() > 0) ? " WHERE " + cond : "";
      String sql;
      if (countOnly)
         sql = "SELECT COUNT(*) FROM " + from + whereClause + " FOR FETCH ONLY WITH UR";
      else
         sql = "SELECT " + (distinct ? "DISTINCT " : "") + cols + " FROM " + from + whereClause
               + " FOR FETCH ONLY WITH UR";
      trace.x(sql);
      return sql;
   }

   static String q(String name, String deli)
   {
      // A null name is treated as empty, which yields just two delimiters.
      return deli + DB2id.undelimited(name == null ? "" : name, deli) + deli;
   }

   /*
    * A T T R I B U T E S
    */

   public Subsystem getSubsystem()
   {
      // Takes the subsystem from the database when none was given and remembers it.
      if (subsystem == null && database != null)
         subsystem = database.getSubsystem();
      return subsystem;
   }

   public Database getDatabase()
   {
      return database;
   }

   public void setDatabase(Database database)
   {
      this.database = database;
   }

   /**
    * The database of the index space, looked up in the catalog when not known yet.
    */
   public Database getDatabase(Retryable window)
   {
      // A lookup happens only when there is no database or its name is blank; the catalog row is
      // reread first if dbname is also unknown.
      if (database == null || database.getName().trim().length() == 0)
      {
         if (dbname == null || dbname.trim().length() == 0)
            refreshDetails(window);
         Context context = new Context(window);
         Connection con = getSubsystem().getConnection(context);
         if (context.getException() == null)
         {
            Vector v = new Vector();
            Database dbf = new Database(getSubsystem(), dbname);
            // The Database list query is built with this index as its parent, so it selects the
            // database that holds the index.
            context.setSQL(dbf.buildListSQL(getSubsystem().getZParms(context).getSQLDELI(), this, null));
            dbf.getChildren(context, v);
            if (v.size() > 0)
               database = (Database) v.elementAt(0);
            getSubsystem().freeConnection(con);
         }
         // Errors are shown in a dialog only when the caller is a Window; otherwise they stay in
         // the local context.
         if (context.hasError() && window instanceof Window)
            ErrorHandler.handleError((Component) window, context);
         // When the lookup found nothing, an unloaded Database is made from dbname, so this method
         // never returns null.
         if (database == null)
            database = new Database(getSubsystem(), dbname);
      }
      return database;
   }

   public String getDbname()
   {
      if ((dbname == null || dbname.length() == 0) && database != null)
         dbname = database.getName();
      return dbname;
   }

   public String getAuthid()
   {
      return creator;
   }

   public String getCreator()
   {
      return creator;
   }

   public void setCreator(String creator)
   {
      // Sets owner as well, keeping the two equal as getChildren does.
      this.creator = creator;
      this.owner = creator;
   }

   public String getTBName()
   {
      return tbName;
   }

   public String getTBCreator()
   {
      return tbCreator;
   }

   public void setTable(String tbCreator, String tbName)
   {
      this.tbCreator = tbCreator;
      this.tbName = tbName;
   }

   public String getIndexSpace()
   {
      return indexSpace;
   }

   public String getUniqueRule()
   {
      return uniqueRule;
   }

   public int getPartitions()
   {
      return partitionCount;
   }

   public int getPartitionCount()
   {
      return partitionCount;
   }

   public String getCloseRule()
   {
      return closeRule;
   }

   public void setCloseRule(String closeRule)
   {
      this.closeRule = closeRule;
   }

   public String getCopy()
   {
      return copy;
   }

   public void setCopy(String copy)
   {
      this.copy = copy;
   }

   public String getSpaceStatus()
   {
      return spaceStatus;
   }

   public void setSpaceStatus(String status)
   {
      spaceStatus = status;
   }

   public String getPartStatus(int part)
   {
      // Keys are Integer objects, matching setPartStatus; a partition with no status gives "".
      String s = (String) partStatus.get(new Integer(part));
      return (s == null) ? "" : s;
   }

   public void setPartStatus(int part, String status)
   {
      partStatus.put(new Integer(part), status);
   }

   public Vector getPartMgt()
   {
      return partMgt;
   }

   public void setPartMgt(Vector partMgt)
   {
      this.partMgt = partMgt;
   }

   /**
    * Reads the partitions of the index (SYSINDEXPART rows other than partition 0).
    */
   public void getPartMgt(Retryable window, boolean usedInIndexCreate)
   {
      Vector v = new Vector();
      // A helper IndexPart tied to this index runs the partition query.
      IndexPart part = new IndexPart(getSubsystem(), getDatabase(), this, "-1");
      part.setUsedInIndexCreate(usedInIndexCreate);
      part.getPartMgt(v, window);
      // Replaces partMgt even when no partitions were found, leaving an empty Vector.
      partMgt = v;
   }

   public void getPartMgt(Retryable window)
   {
      getPartMgt(window, false);
   }

   /**
    * Reads the index space's own storage row (partition 0).
    */
   public IndexPart getIxMgt(Retryable window)
   {
      Vector v = new Vector();
      IndexPart part = new IndexPart(getSubsystem(), getDatabase(), this, "-1");
      part.getTbspMgt(v, window);
      // When no storage row is found, the previous ixMgt is kept and returned.
      if (v.size() > 0)
         ixMgt = (IndexPart) v.elementAt(0);
      return ixMgt;
   }

   public Vector getAdvisePart()
   {
      return advisePart;
   }

   public Object getSAPScope()
   {
      return sapScope;
   }

   /*
    * S T A R T ,  S T O P ,  D I S P L A Y
    */

   public Context StartObj(Hashtable parms, Retryable retryable, SQLInterface sql)
   {
      // Start is a database command, so the request goes to the database of the index space with
      // the same parms.
      Database db = getDatabase(retryable);
      if (db == null)
      {
         Context context = new Context();
         Vector msgs = new Vector();
         msgs.addElement(CMDef.UNDEFINED_OBJECT);
         context.setMessageText(msgs);
         return context;
      }
      return db.StartObj(parms, retryable, sql);
   }

   public Context StopObj(Hashtable parms, Retryable retryable, SQLInterface sql)
   {
      // Goes through StartObj, so it reaches the database's StartObj with these same parms.
      return StartObj(parms, retryable, sql);
   }

   /**
    * -DISPLAY DATABASE for the index spaces of the given indexes (or of all indexes of the
    * database when objects is a folder).
    */
   public Context display(NavObject[] objects, Hashtable nodeFilters, Retryable retry)
   {
      Vector list = new Vector();
      Context context;
      Database db = getDatabase(retry);
      // Explicitly chosen indexes are used as given; when there are none, or the first is a folder
      // collection, every index of the database is collected.
      if (objects != null && objects.length > 0 && !(objects[0] instanceof ObjectCollection_390))
      {
         for (int i = 0; i < objects.length; i++)
            list.addElement(objects[i]);
         context = new Context(retry);
      }
      else
         context = db.getRelatedObjects("db2_390.Index", list, retry);
      // With nothing to display, a message is returned and no command runs.
      if (list.isEmpty())
      {
         Vector msgs = new Vector();
         msgs.addElement(D390StringPool.get(1582));
         context.setMessageText(msgs);
         return context;
      }
      if (context.getException() == null)
      {
         // The database builds the command batches; each runs in turn, and the loop stops at the
         // first exception.
         Vector v = db.buildDisplayCmd(list, nodeFilters, getSubsystem().getZParms(context).getSQLDELI());
         for (int i = 0; i < v.size() && context.getException() == null; i++)
         {
            context.setSQL((Vector) v.elementAt(i));
            getSubsystem().executeDB2Command(context, "NO");
         }
      }
      return context;
   }

   /**
    * Reads the status of the index spaces of objects (Indexes) with -DISPLAY DATABASE.
    */
   public Context getDisplayStatus(Vector objects, Retryable retryable)
   {
      CommonTrace trace = new NavTrace(this, "getDisplayStatus()");
      Context context = new Context(retryable);
      // An empty request returns only a message, before any connection is taken.
      if (objects == null || objects.size() == 0)
      {
         context.getMessageText().addElement(D390StringPool.get(904));
         return context;
      }
      Connection con = getSubsystem().getConnection(context);
      if (context.getException() != null)
         return context;
      String sym = getSubsystem().getZParms(context).getSQLDELI();
      Hashtable byDb = new Hashtable();
      for (int i = 0; i < objects.size(); i++)
      {
         Index ix = (Index) objects.elementAt(i);
         // Indexes are grouped by undelimited database name, then by trimmed index space name; an
         // index with no database is skipped.
         String db = DB2id.undelimited(ix.getDbname(), sym);
         if (db.length() == 0)
            continue;
         Hashtable spaces = (Hashtable) byDb.get(db);
         if (spaces == null)
            byDb.put(db, spaces = new Hashtable());
         // Two indexes with the same space name in one database share one key, so the later one
         // replaces the earlier.
         spaces.put(ix.getIndexSpace().trim(), ix);
      }
      // The Tablespace helper builds the -DISPLAY DATABASE commands from the grouped table; each
      // command's result rows update the matching indexes.
      Vector v = new Tablespace(getSubsystem(), "").buildDisplayCmd(byDb, sym);
      for (int i = 0; i < v.size(); i++)
      {
         context.setSQL((Vector) v.elementAt(i));
         new CommandExecute(context, "TS").run();
         if (context.getException() == null)
            updateStatus(context, byDb);
      }
      getSubsystem().freeConnection(con);
      trace.x();
      return context;
   }

   protected void updateStatus(Context context, Hashtable byDb)
   {
      try
      {
         ResultSet rs = context.getResultSet();
         while (rs.next())
         {
            // Result columns are read as 2 database, 3 space, 5 partition and 6 status; rows for
            // unknown databases or spaces are skipped.
            Hashtable spaces = (Hashtable) byDb.get(rs.getString(2).trim());
            if (spaces == null)
               continue;
            Index ix = (Index) spaces.get(rs.getString(3).trim());
            if (ix == null)
               continue;
            int part = rs.getInt(5);
            String status = rs.getString(6).trim();
            // Partition 0 sets the status of the whole space. Any numbered partition clears it, so
            // a partitioned index shows per-partition status only.
            if (part == 0)
               ix.setSpaceStatus(status);
            else
            {
               ix.setSpaceStatus("");
               ix.setPartStatus(part, status);
            }
         }
         // The result set and statement are closed and cleared from the context, so the next
         // command starts clean.
         rs.close();
         context.getStatement().close();
         context.setStatement(null);
         context.setResultSet(null);
      }
      catch (Exception e)
      {
         context.setException(e);
      }
   }

   /*
    * C R E A T E ,  A L T E R ,  D R O P
    */

   public CommonContext drop(Retryable retryable)
   {
      CommonTrace trace = new NavTrace(this, "drop()");
      Context context = new Context(retryable);
      Connection con = getSubsystem().getConnection(context);
      if (context.getException() != null)
         return context;
      // The name is used as stored and the creator only trimmed; neither is delimited here.
      context.setSQL("DROP INDEX " + creator.trim() + "." + getName());
      new DDLExecute(context).run();
      if (!context.hasError())
      {
         // Observers hear "DELETE" only after the drop succeeded.
         setChanged();
         notifyObservers("DELETE");
      }
      getSubsystem().freeConnection(con);
      trace.x();
      return context;
   }

   /**
    * Creates the index from its attributes, or hands the statement to sql.
    */
   public Context create(Retryable retryable, SQLInterface sql)
   {
      return runDDL(retryable, new String[] { buildCreateSQL() }, sql, true);
   }

   /**
    * CREATE [UNIQUE [WHERE NOT NULL]] INDEX creator.name [TYPE 2] ON table (keys) with the
    * clustering, partition, storage and space options set on this object.
    */
   public String buildCreateSQL()
   {
      StringBuffer sql = new StringBuffer("CREATE ");
      // "N" gives UNIQUE WHERE NOT NULL, "D" gives no uniqueness, and any other rule, such as U, P
      // or C, gives UNIQUE.
      if (uniqueRule.equals("N"))
         sql.append("UNIQUE WHERE NOT NULL ");
      else if (!uniqueRule.equals("D"))
         sql.append("UNIQUE ");
      sql.append("INDEX ");
      // A blank creator leaves the index name unqualified; the table name below follows the same
      // rule.
      if (creator != null && creator.trim().length() > 0)
         sql.append(creator.trim()).append(".");
      sql.append(getName().trim());
      // TYPE 2 is written only on V5, and only when indexType is "2".
      if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5 && indexType.equals("2"))
         sql.append(" TYPE 2");
      sql.append(" ON ");
      if (tbCreator != null && tbCreator.trim().length() > 0)
         sql.append(tbCreator.trim()).append(".");
      sql.append(tbName.trim()).append(" (");
      // Keys are joined as stored, so ["C1", "C2 DESC"] gives (C1, C2 DESC).
      for (int i = 0; i < keyColumns.size(); i++)
         sql.append(i > 0 ? ", " : "").append(keyColumns.elementAt(i));
      sql.append(")");
      // The index-level storage row may add DEFINE NO; partition rows never do.
      if (ixMgt != null)
         sql.append(usingClause(ixMgt, true));
      if (clustering.equals("Y"))
      {
         sql.append(" CLUSTER");
         // Partition definitions are written only inside CLUSTER, so a non-clustering index gets
         // no PART list.
         if (partMgt != null && partMgt.size() > 0)
         {
            sql.append(" (");
            for (int i = 0; i < partMgt.size(); i++)
            {
               IndexPart p = (IndexPart) partMgt.elementAt(i);
               sql.append(i > 0 ? ", " : "").append("PART ").append(p.partition);
               // Values come from getColPartValues, else from limitKey, with semicolons turned
               // into commas: "1;'A'" becomes VALUES(1,'A').
               String values = p.getColPartValues();
               if (values == null || values.length() == 0)
                  values = p.limitKey;
               if (values != null && values.length() > 0)
                  sql.append(" VALUES(").append(values.replace(';', ',')).append(")");
               sql.append(usingClause(p, false));
            }
            sql.append(")");
         }
      }
      if (bpPool != null && bpPool.trim().length() > 0)
         sql.append(" BUFFERPOOL ").append(bpPool.trim());
      sql.append(" CLOSE ").append("Y".equals(closeRule) ? "YES" : "NO");
      // The default -999 leaves SUBPAGES out, as it does PIECESIZE below.
      if (pgsize > 0)
         sql.append(" SUBPAGES ").append(pgsize);
      if (dsetpass != null && dsetpass.trim().length() > 0)
         sql.append(" DSETPASS ").append(dsetpass.trim());
      if (piecesize > 0)
         sql.append(" PIECESIZE ").append(piecesize).append("K");
      // For example, rule U, ADM.IX1 on ADM.T1 (C1), BP1, close Y, copy N and a version other than
      // V5 give CREATE UNIQUE INDEX ADM.IX1 ON ADM.T1 (C1) BUFFERPOOL BP1 CLOSE YES COPY NO.
      if (copy != null && getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5)
         sql.append(" COPY ").append("Y".equals(copy) ? "YES" : "NO");
      if (defer)
         sql.append(" DEFER YES");
      return sql.toString();
   }

   /**
    * USING STOGROUP / VCAT with quantities, FREEPAGE, PCTFREE and GBPCACHE of a storage row.
    */
   static String usingClause(IndexPart p, boolean withDefine)
   {
      StringBuffer s = new StringBuffer();
      // STOGROUP needs storage type "I" and a name, and VCAT needs "E" and a name; with neither,
      // only the space options below are written.
      if ("I".equals(p.storType) && p.storName != null && p.storName.trim().length() > 0)
      {
         s.append(" USING STOGROUP ").append(p.storName.trim());
         // Quantities below 0 are left out, so -1 means not specified.
         if (p.pQty > -1)
            s.append(" PRIQTY ").append(p.pQty);
         if (p.sQty > -1)
            s.append(" SECQTY ").append(p.sQty);
         if (p.eraseRule != null)
            s.append(" ERASE ").append(p.eraseRule.trim().equals("Y") ? "YES" : "NO");
         // DEFINE NO is allowed only for the index-level row (withDefine true), never for a
         // partition.
         if (withDefine && "Y".equals(p.deferDefine))
            s.append(" DEFINE NO");
      }
      else if ("E".equals(p.storType) && p.vcatName != null && p.vcatName.trim().length() > 0)
         s.append(" USING VCAT ").append(p.vcatName.trim());
      if (p.freePage > -1)
         s.append(" FREEPAGE ").append(p.freePage);
      if (p.pctFree > -1)
         s.append(" PCTFREE ").append(p.pctFree);
      if (p.gbpCache != null && p.gbpCache.trim().length() > 0)
      {
         String g = p.gbpCache.trim();
         // A maps to ALL, N to NONE and S to SYSTEM; any other non-blank code becomes CHANGED.
         s.append(" GBPCACHE ").append(g.equals("A") ? "ALL" : g.equals("N") ? "NONE"
                                          : g.equals("S") ? "SYSTEM" : "CHANGED");
      }
      return s.toString();
   }

   /**
    * Alters the index to the attributes of changed (built by the alter dialog from this one);
    * partChanges holds IndexPart.getChangedValues tables of the changed partitions.
    */
   public Context alter(Retryable retryable, Index changed, Vector partChanges, SQLInterface sql)
   {
      String[] statements = buildAlterSQL(changed, partChanges);
      // When nothing changed, no DDL runs and an empty context is returned.
      if (statements.length == 0)
         return new Context(retryable);
      return runDDL(retryable, statements, sql, false);
   }

   public String[] buildAlterSQL(Index changed, Vector partChanges)
   {
      Vector v = new Vector();
      String target = "ALTER INDEX " + creator.trim() + "." + getName().trim();
      StringBuffer opts = new StringBuffer();
      // Each option is emitted only when changed differs from this object's current value, so
      // unchanged settings are not repeated.
      if (changed.bpPool != null && !changed.bpPool.trim().equals(bpPool.trim()))
         opts.append(" BUFFERPOOL ").append(changed.bpPool.trim());
      if (changed.closeRule != null && !changed.closeRule.equals(closeRule))
         opts.append(" CLOSE ").append("Y".equals(changed.closeRule) ? "YES" : "NO");
      // Only positive values are compared, so an alter cannot return PIECESIZE or SUBPAGES to
      // unspecified.
      if (changed.piecesize > 0 && changed.piecesize != piecesize)
         opts.append(" PIECESIZE ").append(changed.piecesize).append("K");
      if (changed.copy != null && !changed.copy.equals(copy))
         opts.append(" COPY ").append("Y".equals(changed.copy) ? "YES" : "NO");
      if (changed.pgsize > 0 && changed.pgsize != pgsize)
         opts.append(" SUBPAGES ").append(changed.pgsize);
      if (changed.dsetpass != null && !changed.dsetpass.trim().equals(dsetpass.trim()))
         opts.append(" DSETPASS ").append(changed.dsetpass.trim());
      if (changed.ixMgt != null)
         opts.append(partOptions(changed.ixMgt.getChangedValues()));
      // All index-level options share one ALTER. For example, close Y to N plus partition 3 with
      // PCTFREE 10 give ALTER INDEX ADM.IX1 CLOSE NO and ALTER INDEX ADM.IX1 PART 3 PCTFREE 10.
      if (opts.length() > 0)
         v.addElement(target + opts);
      if (partChanges != null)
         for (int i = 0; i < partChanges.size(); i++)
         {
            Hashtable h = (Hashtable) partChanges.elementAt(i);
            String part = (String) h.get(IndexPart.HT_PART);
            String o = partOptions(h);
            // A partition table without a part number, or with no options, adds no statement.
            if (part != null && o.length() > 0)
               v.addElement(target + " PART " + part + o);
         }
      String[] result = new String[v.size()];
      v.copyInto(result);
      return result;
   }

   /**
    * The ALTER options of a changed-values table of IndexPart.
    */
   static String partOptions(Hashtable h)
   {
      StringBuffer s = new StringBuffer();
      // Only keys present in the table are written, in a fixed order, with their values appended
      // as text.
      if (h.containsKey(IndexPart.HT_VCAT))
         s.append(" USING VCAT ").append(h.get(IndexPart.HT_VCAT));
      if (h.containsKey(IndexPart.HT_STOGROUP))
         s.append(" USING STOGROUP ").append(h.get(IndexPart.HT_STOGROUP));
      if (h.containsKey(IndexPart.HT_PRIQTY))
         s.append(" PRIQTY ").append(h.get(IndexPart.HT_PRIQTY));
      if (h.containsKey(IndexPart.HT_SECQTY))
         s.append(" SECQTY ").append(h.get(IndexPart.HT_SECQTY));
      if (h.containsKey(IndexPart.HT_ERASE))
         s.append(" ERASE ").append("Y".equals(((String) h.get(IndexPart.HT_ERASE)).trim()) ? "YES" : "NO");
      if (h.containsKey(IndexPart.HT_FREEPAGE))
         s.append(" FREEPAGE ").append(h.get(IndexPart.HT_FREEPAGE));
      if (h.containsKey(IndexPart.HT_PCTFREE))
         s.append(" PCTFREE ").append(h.get(IndexPart.HT_PCTFREE));
      if (h.containsKey(IndexPart.HT_GBPCACHE))
      {
         String g = ((String) h.get(IndexPart.HT_GBPCACHE)).trim();
         s.append(" GBPCACHE ").append(g.equals("A") ? "ALL" : g.equals("N") ? "NONE"
                                          : g.equals("S") ? "SYSTEM" : "CHANGED");
      }
      return s.toString();
   }

   /**
    * Runs the statements (or hands them to sql); after a create or alter the attributes are read
    * again.
    */
   protected Context runDDL(Retryable retryable, String[] statements, SQLInterface sql,
                            boolean refresh)
   {
      CommonTrace trace = new NavTrace(this, "runDDL");
      Context context = new Context(retryable);
      // With an SQLInterface the statements are only collected: nothing runs and the object is not
      // reread.
      if (sql != null)
      {
         sql.addSQL(statements);
         return context;
      }
      Connection con = getSubsystem().getConnection(context);
      if (context.getException() != null)
         return context;
      context.setSQL(statements);
      new DDLExecute(context).run();
      getSubsystem().freeConnection(con);
      if (context.getException() == null)
      {
         // After successful DDL the catalog row is reread; only its errors or warnings are merged
         // into the returned context.
         Context r = refreshDetails(retryable);
         if (r.hasError() || r.hasWarning())
            context.addContext(r);
      }
      else
         trace.write(context.getException());
      trace.x();
      return context;
   }

   /*
    * U T I L I T I E S
    */

   /**
    * Runs the utility statements through DSNUTILS (or hands the CALL to sqli), keeping the restart
    * information of a stopped utility.
    */
   protected Context runUtility(Retryable r, SQLInterface sqli, Hashtable ht, String utilityName,
                                Vector statements)
   {
      CommonTrace trace = new NavTrace(this, "runUtility " + utilityName);
      Context context = new Context(r);
      Connection conn = getSubsystem().getConnection(context);
      if (context.getException() == null)
      {
         DSNUTILSOptions options = new DSNUTILSOptions();
         options.setUtilityName(utilityName);
         // A utility id is set only when the statements actually run: the one under "utilityid"
         // when given, else a new one.
         if (sqli == null)
         {
            if (ht.containsKey("utilityid"))
               options.setUtilityId((String) ht.get("utilityid"));
            else
               options.setUtilityId();
         }
         options.setCommit(true);
         UtilityParms.setUtilityFiles(ht, options);
         DSNUTILSExecute ute = new DSNUTILSExecute(context, options);
         // The restart helper is tied to the utility id, so a stopped run can be resumed under
         // that same id.
         DSNUTILSRestart restart = new DSNUTILSRestart(getSubsystem(), options.getUtilityId());
         for (int i = 0; i < statements.size(); i++)
         {
            options.setUtilityStatement((String) statements.elementAt(i));
            // With sqli each statement's CALL text is collected and nothing runs.
            if (sqli != null)
               sqli.addSQL(ute.showQuery(getSubsystem(), context));
            else
            {
               // After an exception the later statements are not run, but each is still checked
               // for a stopped utility.
               if (context.getException() == null)
                  ute.run();
               if (restart.isUtilityStopped())
               {
                  // The statement number saved for restart is 1-based: the second statement stores
                  // 2.
                  options.setStmtno((short) (i + 1));
                  Context rc = restart.saveRestartInfo(options);
                  if (rc.getException() != null)
                     context.addContext(rc);
               }
            }
         }
      }
      getSubsystem().getConnectionPoolManager().freeConnection(conn);
      trace.x();
      return context;
   }

   static Vector one(String statement)
   {
      Vector v = new Vector();
      v.addElement(statement);
      return v;
   }

   /**
    * REPORT RECOVERY for the index.
    */
   public Context report(Retryable r, SQLInterface sqli, Hashtable ht)
   {
      return runUtility(r, sqli, ht, "REPORT RECOVERY", one(buildReportStmt(ht)));
   }

   public String buildReportStmt(Hashtable ht)
   {
      StringBuffer s = new StringBuffer("REPORT RECOVERY INDEX ");
      s.append(creator.trim()).append(".").append(getName().trim());
      String dsnum = (String) ht.get("DSNUM");
      // DSNUM defaults to ALL. The other options depend only on whether their key is present, so
      // {DSNUM 3, CURRENT} gives REPORT RECOVERY INDEX ADM.IX1 DSNUM 3 CURRENT.
      s.append(" DSNUM ").append(dsnum != null ? dsnum : "ALL");
      if (ht.get("CURRENT") != null)
         s.append(" CURRENT");
      if (ht.get("SUMMARY") != null)
         s.append(" SUMMARY");
      if (ht.get("LOCALSITE") != null)
         s.append(" LOCALSITE");
      if (ht.get("RECOVERYSITE") != null)
         s.append(" RECOVERYSITE");
      if (ht.get("ARCH") != null)
         s.append(" ARCHLOG ").append(ht.get("ARCH"));
      return s.toString();
   }

   /**
    * RUNSTATS INDEX for the indexes listed in the table (this one when none are).
    */
   public Context runstats(Hashtable ht, Retryable r, SQLInterface sqli)
   {
      // The escape character is read with a separate context, so an error there does not reach the
      // returned context.
      String esc = getSubsystem().getZParms(new Context(r)).getSQLEscape();
      return runUtility(r, sqli, ht, "RUNSTATS INDEX", one(buildRunstatsStmt(ht, esc)));
   }

   /**
    * The V5 rows are [creator, name, (part numbers)]; the V6 rows are [creator, name, parts,
    * correlation statistics], the statistics [keycard, freqvals] for an unpartitioned index and
    * [all parts, rows of [parts, keycard, freqvals]] for a partitioned one.
    */
   public String buildRunstatsStmt(Hashtable ht, String esc)
   {
      Tablespace helper = new Tablespace(getSubsystem(), "");
      Vector items = new Vector();
      Vector v5 = (Vector) ht.get(RunstatsConstants.KEY_V5_INDEXES);
      Vector v6 = (Vector) ht.get(RunstatsConstants.KEY_V6_INDEXES);
      // When both lists are present, the V5 list is used and the V6 list is ignored.
      if (v5 != null)
         for (int i = 0; i < v5.size(); i++)
         {
            Vector row = (Vector) v5.elementAt(i);
            String name = qualified((String) row.elementAt(0), (String) row.elementAt(1), esc);
            Vector parts = (row.size() > 2) ? (Vector) row.elementAt(2) : null;
            // For example, the row ["ADM", "IX1", [1, 3]] gives ADM.IX1 PART 1 and ADM.IX1 PART 3.
            if (parts == null || parts.size() == 0)
               items.addElement(name);
            else
               for (int p = 0; p < parts.size(); p++)
                  items.addElement(name + " PART " + parts.elementAt(p).toString().trim());
         }
      else if (v6 != null)
         for (int i = 0; i < v6.size(); i++)
         {
            Vector row = (Vector) v6.elementAt(i);
            String name = qualified((String) row.elementAt(0), (String) row.elementAt(1), esc);
            int parts = ((Integer) row.elementAt(2)).intValue();
            Vector stats = (Vector) row.elementAt(3);
            // Zero or fewer parts means the statistics hold [keycard, freqvals] for the whole
            // index.
            if (parts <= 0)
               items.addElement(name + statsOptions(((Boolean) stats.elementAt(0)).booleanValue(),
                                                    (Vector) stats.elementAt(1), helper));
            else
            {
               Vector rows = (Vector) stats.elementAt(1);
               for (int k = 0; k < rows.size(); k++)
               {
                  Vector cs = (Vector) rows.elementAt(k);
                  Vector partList = (Vector) cs.elementAt(0);
                  String opts = statsOptions(((Boolean) cs.elementAt(1)).booleanValue(),
                                             (Vector) cs.elementAt(2), helper);
                  // An empty part list, or all parts selected, gives one entry without PART that
                  // carries these options.
                  if (partList.size() == 0 || CorrStatsDataFinder.getIsAllPartsSel(stats))
                     items.addElement(name + opts);
                  else
                     for (int p = 0; p < partList.size(); p++)
                        items.addElement(name + " PART " + partList.elementAt(p).toString().trim() + opts);
               }
            }
         }
      // With no listed indexes, the statement covers this index alone.
      if (items.size() == 0)
         items.addElement(qualified(creator, getName(), esc));
      StringBuffer s = new StringBuffer("RUNSTATS INDEX (");
      for (int i = 0; i < items.size(); i++)
         s.append(i > 0 ? ", " : "").append(items.elementAt(i));
      s.append(")");
      Integer report = (Integer) ht.get(RunstatsConstants.KEY_REPORT);
      // REPORT, UPDATE and SHRLEVEL are written only when their keys hold a known constant;
      // otherwise the utility's own defaults apply.
      if (report != null)
         s.append(RunstatsConstants.REPORT_YES.equals(report) ? " REPORT YES" : " REPORT NO");
      Integer update = (Integer) ht.get(RunstatsConstants.KEY_UPDATE);
      if (RunstatsConstants.UPDATE_NONE.equals(update))
         s.append(" UPDATE NONE");
      else if (RunstatsConstants.UPDATE_SPACE.equals(update))
         s.append(" UPDATE SPACE");
      else if (RunstatsConstants.UPDATE_ACCESS.equals(update))
         s.append(" UPDATE ACCESSPATH");
      else if (RunstatsConstants.UPDATE_BOTH.equals(update))
         s.append(" UPDATE ALL");
      Integer share = (Integer) ht.get(RunstatsConstants.KEY_SHARELEVEL);
      if (share != null)
         s.append(RunstatsConstants.ALLOW_CHANGES.equals(share) ? " SHRLEVEL CHANGE"
                                                                : " SHRLEVEL REFERENCE");
      return s.toString();
   }

   static String statsOptions(boolean keycard, Vector freqvals, Tablespace helper)
   {
      // KEYCARD is written first, then the FREQVAL clauses the Tablespace helper builds.
      String s = keycard ? " KEYCARD" : "";
      if (freqvals != null && freqvals.size() > 0)
         s += helper.buildFreqval(freqvals);
      return s;
   }

   static String qualified(String creator, String name, String esc)
   {
      // A blank or null creator leaves the name alone; name itself must not be null.
      String n = DB2id.DB2SearchString(name.trim(), esc);
      if (creator != null && creator.trim().length() > 0)
         return DB2id.DB2SearchString(creator.trim(), esc) + "." + n;
      return n;
   }

   /**
    * REORG INDEX with the options of the reorg dialog.
    */
   public Context reorg(Hashtable ht, Retryable retrier, SQLInterface sql)
   {
      String stmt = buildReorgIndexStmt(ht, retrier);
      // Template statements are placed in front of the REORG statement in the same text, separated
      // by spaces.
      if (ReorgParms.hasTemplates(ht))
      {
         Vector names = ReorgParms.getTemplateNames(ht);
         Vector stmts = new Vector();
         Context tc = UtilityTemplate.getStatements(names, stmts, getSubsystem(), retrier);
         // When the templates cannot be read, a dialog passed as sql is closed and nothing runs.
         if (tc.hasError())
         {
            if (sql instanceof CommonDialog)
               ((CommonDialog) sql).dispose();
            return tc;
         }
         String prefix = "";
         for (int i = 0; i < stmts.size(); i++)
            prefix += (String) stmts.elementAt(i) + " ";
         stmt = prefix + stmt;
      }
      // With templates or a list the utility name is "NONE"; otherwise it is "REORG INDEX".
      String name = (ReorgParms.hasTemplates(ht) || ht.containsKey("listname")) ? "NONE"
                                                                               : "REORG INDEX";
      return runUtility(retrier, sql, ht, name, one(stmt));
   }

   /**
    * REORG INDEX creator.name (or LIST name) [PART n] with the options of the table.
    */
   public String buildReorgIndexStmt(Hashtable ht, Retryable retrier)
   {
      Tablespace helper = new Tablespace(getSubsystem(), "");
      String esc = getSubsystem().getZParms(new Context(retrier)).getSQLEscape();
      StringBuffer s = new StringBuffer("REORG INDEX ");
      // A list name takes the place of the index name.
      if (ht.containsKey("listname"))
         s.append("LIST ").append(ht.get("listname"));
      else
         s.append(qualified(creator, getName(), esc));
      // For example, partitionFrom 2 and partitionTo 5 give PART 2:5; without partitionTo only
      // PART 2 is written.
      if (ht.containsKey("partitionFrom"))
      {
         s.append(" PART ").append(ht.get("partitionFrom"));
         if (ht.containsKey("partitionTo"))
            s.append(":").append(ht.get("partitionTo"));
      }
      if ("YES".equals(ht.get("reuse")))
         s.append(" REUSE");
      // Output type 1 adds the template clauses; the shared SHRLEVEL, STATISTICS and template
      // clauses are built by a Tablespace helper.
      int outType = ht.containsKey("output type") ? ((Integer) ht.get("output type")).intValue() : 0;
      if (outType == 1)
         s.append(helper.buildTemplateSpec(ht));
      s.append(helper.buildShrlevelOptions(ht, esc));
      if (ht.containsKey("leafdistlimit"))
         s.append(" LEAFDISTLIMIT ").append(ht.get("leafdistlimit"));
      if ("YES".equals(ht.get("reportonly")))
         s.append(" REPORTONLY");
      if (ht.containsKey("unload"))
         s.append(" UNLOAD ").append(ht.get("unload"));
      Hashtable stats = (Hashtable) ht.get("statsDetails");
      // STATISTICS needs both the details table and "statistics" set to "YES".
      if (stats != null && "YES".equals(ht.get("statistics")))
         s.append(" STATISTICS").append(helper.buildStatisticsSpec(stats, esc));
      if (outType == 1)
         s.append(helper.buildUnloadTemplateSpec(ht)).append(helper.buildWorkTemplateSpec(ht));
      if ("YES".equals(ht.get("preformat")))
         s.append(" PREFORMAT");
      return s.toString();
   }

   /**
    * CHECK INDEX for the indexes of the table's "objectList" (Vectors of [creator.name, parts...]).
    */
   public Context check(Retryable r, Hashtable ht, SQLInterface sqli)
   {
      return runUtility(r, sqli, ht, "CHECK INDEX", buildCheckIndexStmt(ht));
   }

   public Vector buildCheckIndexStmt(Hashtable ht)
   {
      return buildIndexListStmt("CHECK INDEX", ht);
   }

   /**
    * RECOVER INDEX (DB2 V5) for the indexes of the table's "objectList".
    */
   public Context recover(Retryable r, Hashtable ht, SQLInterface sqli)
   {
      return runUtility(r, sqli, ht, "RECOVER", buildRecoverIndexStmt(ht));
   }

   public Vector buildRecoverIndexStmt(Hashtable ht)
   {
      return buildIndexListStmt("RECOVER INDEX", ht);
   }

   /**
    * REBUILD INDEX (DB2 V6 and later) for the indexes of the table's "objectList".
    */
   public Context rebuild(Hashtable ht, Retryable r, SQLInterface sqli)
   {
      return runUtility(r, sqli, ht, "REBUILD INDEX", buildRebuildIndexStmt(ht));
   }

   /**
    * The REBUILD INDEX statements of buildIndexListStmt, each with REUSE and SORTKEYS when
    * chosen.
    */
   public Vector buildRebuildIndexStmt(Hashtable ht)
   {
      String extra = "";
      // Unlike the reorg options, these are compared with lowercase "yes".
      if ("yes".equals(ht.get("reuse")))
         extra += " REUSE";
      if ("yes".equals(ht.get("sortkeys")))
         extra += " SORTKEYS";
      Vector stmts = buildIndexListStmt("REBUILD INDEX", ht);
      for (int i = 0; i < stmts.size(); i++)
         stmts.setElementAt((String) stmts.elementAt(i) + extra, i);
      return stmts;
   }

   /**
    * One statement for all unpartitioned indexes ("VERB (A.X, B.Y)") and one per selected
    * partition of a partitioned one, each followed by the SORTDEVT and SORTNUM options.
    */
   protected Vector buildIndexListStmt(String verb, Hashtable ht)
   {
      String options = "";
      if (ht.get("sortdevt") != null)
         options += " SORTDEVT " + ((String) ht.get("sortdevt")).toUpperCase();
      if (ht.get("sortnum") != null)
         options += " SORTNUM " + ht.get("sortnum");
      Vector stmts = new Vector();
      Vector objects = (Vector) ht.get("objectList");
      StringBuffer whole = new StringBuffer();
      for (int i = 0; objects != null && i < objects.size(); i++)
      {
         Vector obj = (Vector) objects.elementAt(i);
         String name = (String) obj.elementAt(0);
         // An entry with part numbers gives one statement per part; whole indexes are gathered and
         // their statement is put first. [[A.X], [B.Y, 2, 4], [C.Z]] gives V (A.X, C.Z), V (B.Y
         // PART 2) and V (B.Y PART 4).
         if (obj.size() > 1)
            for (int j = 1; j < obj.size(); j++)
               stmts.addElement(verb + " (" + name + " PART " + obj.elementAt(j) + ")" + options);
         else
            whole.append(whole.length() > 0 ? ", " : "").append(name);
      }
      if (whole.length() > 0)
         stmts.insertElementAt(verb + " (" + whole + ")" + options, 0);
      // With no objectList the Vector is empty, and runUtility then runs no statement.
      return stmts;
   }

   /*
    * S H O W   R E L A T E D ,  L O C A T E
    */

   public String getNameForInfoArea()
   {
      String ss = getSubsystem().getName();
      // A folder shows the subsystem, plus the database when known; an object shows subsystem -
      // creator.name.
      if (isContainer())
         return (getDbname().length() > 0) ? ss + " - " + getDbname() : ss;
      if (getName().length() == 0)
         return ss;
      return ss + " - " + creator.trim() + "." + getName().trim();
   }

   public String getShowRelatedTypeForInfoArea()
   {
      return D390StringPool.get(73);
   }

   public String getObjectType()
   {
      return D390StringPool.get(73);
   }

   public String[] getRelatedObjectTypes()
   {
      // Five related types, the same count as the keys getRelatedObjectKeys returns.
      return new String[] { "db2_390.Package", "db2_390.Plan", "db2_390.Stogroup",
                            "db2_390.Table", "db2_390.Tablespace" };
   }

   public String[] getRelatedObjectKeys()
   {
      return new String[] { D390StringPool.get(78), D390StringPool.get(80), D390StringPool.get(88),
                            D390StringPool.get(93), D390StringPool.get(95) };
   }

   public Context getRelatedObjects(String target, String category, Vector result,
                                    Retryable retryable)
   {
      return CMDef390.getRelatedObjects(target, category, result, getSubsystem(), this, retryable);
   }

   public String[][] getSQLObjectTypes()
   {
      return stringTable;
   }

   public String[] getFindObjectTypes()
   {
      // Takes the first column of stringTable, giving one entry for this type.
      String[] s = new String[stringTable.length];
      for (int i = 0; i < s.length; i++)
         s[i] = stringTable[i][0];
      return s;
   }

   public char getDelimiter()
   {
      return CMDef390.getDelimiter(getSubsystem());
   }

   public char getEscCh()
   {
      return CMDef390.getEscCh(getSubsystem());
   }

   public JPanel getCardPane(Hashtable properties)
   {
      return new LocateTbspCardPane(this, properties);
   }

   public String getFullName()
   {
      // The creator is trimmed and the name used as stored.
      return getSubsystem().getFullName() + " - " + creator.trim() + "." + getName();
   }

   public Vector getParentsForObject()
   {
      Vector parents = new Vector();
      if (getSubsystem() != null)
         parents.addElement(getSubsystem());
      // When only dbname is known, an unloaded Database is built for it; the subsystem always
      // comes before the database.
      Database db = getDatabase();
      if (db == null && getDbname() != null && getDbname().length() > 0)
         db = new Database(getSubsystem(), getDbname());
      if (db != null)
         parents.addElement(db);
      return parents;
   }

   public String toString()
   {
      return "INDEX object: name=" + getName() + ", creator=" + creator + ", table=" + tbCreator
             + "." + tbName + ", dbname=" + dbname + ", indexspace=" + indexSpace
             + ", uniquerule=" + uniqueRule + ", type=" + indexType + ", bpool=" + bpPool
             + ", partitions=" + partitionCount;
   }
}
