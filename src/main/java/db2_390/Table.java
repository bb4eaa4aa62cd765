/*
 * Represents one DB2 catalog table (a type T row of SYSIBM.SYSTABLES) as a navigator node, and
 * also as the folder that lists such tables. buildListSQL builds catalog queries that find tables
 * related to another object. getChildren runs that SQL on a Context and maps each row into a new
 * Table. refreshDetails maps the first row back into this object instead. The populate methods
 * load columns and keys into fields, and buildCreateSQL and buildAlterSQL turn those fields or a
 * dialog Hashtable into DDL. The DDL either runs through DDLExecute or is handed to an
 * SQLInterface. Methods that run SQL first take a connection from the subsystem and give it back
 * to the pool afterwards, while the row-mapping getChildren(Context, Vector) expects its caller to
 * have done both.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.CommonSampleContentsInterface;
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
import common.SampleContents;
import common.TableContents;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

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
import navigator.PluginInfoInterface;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

import repl.DPDefRepSource;

/**
 * Table business object for subsystem
 **/
public class Table extends DB2MVSObject  implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface, LocateInterface390, CommonSampleContentsInterface, D391StringPoolValues, D390StringPoolValues, PluginInfoInterface 
{
	/**
	 * Column headings for the detail view, read once from the string pool when the class loads;
	 * the numbers are keys into that pool and carry no other meaning here.
	 */
	private static final String NameTxt         = D391StringPool.get(548);
  private static final String CreatorTxt      = D391StringPool.get(549);
	private static final String DatabaseTxt     = D391StringPool.get(550);
  private static final String TableSpaceTxt   = D391StringPool.get(551);
  private static final String TotalColsTxt    = D391StringPool.get(552);
  private static final String ClusterTypeTxt  = D391StringPool.get(553);
  private static final String StatusTxt       = D391StringPool.get(554);
  private static final String LabelTxt        = D391StringPool.get(555);
  private static final String ChkFlagTxt      = D391StringPool.get(556);
  private static final String ChkRIDTxt       = D391StringPool.get(557);
  private static final String CreatedByTxt    = D391StringPool.get(558);
  private static final String DataCaptureTxt  = D391StringPool.get(559);
  private static final String TotChkConsTxt   = D391StringPool.get(560);
  private static final String TotRowsTxt      = D391StringPool.get(561);
  private static final String EncodSchemeTxt  = D391StringPool.get(562);
  private static final String AuditingTxt     = D391StringPool.get(563);
  private static final String KeyColumnsTxt   = D391StringPool.get(564);
  private static final String RemarksTxt      = D391StringPool.get(565);
	/**
	 * Labels for the related-object categories, handed out by getRelatedObjectKeys;
	 * getRelatedObjects tests objKey against BaseTablesTxt with ==, so callers must pass back
	 * these same String instances rather than equal copies.
	 */
	private static final String AliasesTxt      = D390StringPool.get(52);
	private static final String DatabasesTxt    = D390StringPool.get(62);
	private static final String IndexesTxt      = D390StringPool.get(74);
	private static final String PackagesTxt     = D390StringPool.get(78);
	private static final String PlansTxt        = D390StringPool.get(80);
	private static final String SynonymsTxt     = D390StringPool.get(91);
	private static final String BaseTablesTxt   = D390StringPool.get(54);
	private static final String TablesTxt       = D390StringPool.get(93);
	private static final String TableSpacesTxt  = D390StringPool.get(95);
	private static final String ViewsTxt        = D390StringPool.get(103);
	private static final String TriggersTxt     = D390StringPool.get(97);
    private static final String Sp_Dash_SpTxt       = D390StringPool.get(14);

		
  /**
   * Detail layout used when the parent is a Database: 17 entries with no database column, because
   * the parent already fixes it; the order must match the Database branch of getData index for
   * index.
   */
  private static NavCatalogColumn[] detailColumns = 
  { new NavCatalogColumn(NameTxt,         NavObject.class, "name"),
    new NavCatalogColumn(CreatorTxt,      String.class,    "creator"),
    new NavCatalogColumn(TableSpaceTxt,   String.class,    "tsname"),
    new NavCatalogColumn(TotalColsTxt,    Integer.class,   "colcount"),
    new NavCatalogColumn(ClusterTypeTxt,  String.class,    "clustertype"),
    new NavCatalogColumn(StatusTxt,       String.class,    "status"),
    new NavCatalogColumn(LabelTxt,        String.class,    "label", true, false), 
    new NavCatalogColumn(ChkFlagTxt,      String.class,    "checkflag"), 
    new NavCatalogColumn(ChkRIDTxt,       String.class,    "checkrid5b"),
    new NavCatalogColumn(CreatedByTxt,    String.class,    "createdby"),	  
    new NavCatalogColumn(DataCaptureTxt,  String.class,    "datacapture"),  
    new NavCatalogColumn(TotChkConsTxt,   Integer.class,   "checks"),
    new NavCatalogColumn(TotRowsTxt,      Float.class,     "cardf"),
    new NavCatalogColumn(EncodSchemeTxt,  String.class,    "encoding_scheme"),  
    new NavCatalogColumn(AuditingTxt,     String.class,    "auditing"),
    new NavCatalogColumn(KeyColumnsTxt,   Integer.class,   "keycolumns"),    
    new NavCatalogColumn(RemarksTxt,      String.class,    "remarks", true, false) };
  
  /**
   * Detail layout for every other parent: 18 entries, with the database name inserted at index 2;
   * the order must match the second branch of getData.
   */
  private static NavCatalogColumn[] detailColumns2 = 
  { new NavCatalogColumn(NameTxt,         NavObject.class, "name"),
    new NavCatalogColumn(CreatorTxt,      String.class,    "creator"),
	new NavCatalogColumn(DatabaseTxt,     String.class,    "dbname"),
    new NavCatalogColumn(TableSpaceTxt,   String.class,    "tsname"),
    new NavCatalogColumn(TotalColsTxt,    Integer.class,   "colcount"),
    new NavCatalogColumn(ClusterTypeTxt,  String.class,    "clustertype"),
    new NavCatalogColumn(StatusTxt,       String.class,    "status"),
    new NavCatalogColumn(LabelTxt,        String.class,    "label", true, false), 
    new NavCatalogColumn(ChkFlagTxt,      String.class,    "checkflag"), 
    new NavCatalogColumn(ChkRIDTxt,       String.class,    "checkrid5b"),
    new NavCatalogColumn(CreatedByTxt,    String.class,    "createdby"),	  
    new NavCatalogColumn(DataCaptureTxt,  String.class,    "datacapture"),  
    new NavCatalogColumn(TotChkConsTxt,   Integer.class,   "checks"),
    new NavCatalogColumn(TotRowsTxt,      Float.class,     "cardf"),
    new NavCatalogColumn(EncodSchemeTxt,  String.class,    "encoding_scheme"),  
    new NavCatalogColumn(AuditingTxt,     String.class,    "auditing"),
    new NavCatalogColumn(KeyColumnsTxt,   Integer.class,   "keycolumns"),    
    new NavCatalogColumn(RemarksTxt,      String.class,    "remarks", true, false) };
                                                                            
 	/**
 	 * One row pairs a display label with a class name; getSQLObjectTypes returns the table as is,
 	 * and getFindObjectTypes copies out column 0.
 	 */
 	private final static String[][] stringTable = { {TablesTxt, "db2_390.Table"}};       

  /**
   * Raw codes as stored in the catalog; TB_TYPE_TABLE restricts every query in buildListSQL to
   * rows of type T, and the status, check and encoding codes are what getStatus, getCheckPending
   * and getEncodeScheme test against.
   */
  final public static String TB_TYPE_TEMP               = "G";
  final public static String TB_TYPE_TABLE              = "T";
  final public static String TB_STATUS_INCOMPLETE       = "I";
  final public static String TB_STATUS_COMPLETE         = "X";
  final public static String TB_RESTRICT_DROP_YES       = "Y";
  final public static String TB_CHECK_PENDING_YES       = "C";
  final public static String TB_DATACAPTURE_YES         = "Y";
  final public static String TB_ENCODE_EBCDIC           = "E";
  final public static String TB_ENCODE_ASCII            = "A";  
  
   /**
    * Values returned by getRestrictOnDrop, and Y is also what buildCreateSQL looks for in
    * clusterType.
    */
   final public static String RESTRICT_ON_DROP     = "Y";
   final public static String NO_RESTRICT_ON_DROP  = "N";
  
  // Misc values
   final public static String CHECK_PENDING         = "Y";
   final public static String NO_CHECK_PENDING      = "N";
   final public static String STATUS_INCOMPLETE     = "I";
   final public static String STATUS_COMPLETE_WITH_INDEX = "X";   
   final public static String STATUS_COMPLETE       = "C";
   final public static String DATA_CAPTURE          = "Y";
   final public static String NO_DATA_CAPTURE       = "N";
   final public static String ENCODE_EBCDIC         = "E";
   final public static String ENCODE_ASCII          = "A";
   /**
    * A single blank is returned by getEncodeScheme for any code other than E or A, and
    * buildCreateSQL then emits no CCSID clause.
    */
   final public static String ENCODE_DEFAULT        = " ";
   /**
    * These letters serve both as catalog codes and as returned values; setAuditing maps the words
    * ALL, CHANGES and NONE onto them.
    */
   final public static String AUDIT_ALL             = "A";
   final public static String AUDIT_CHANGE          = "C";
   final public static String AUDIT_NONE            = "N";

   private static Vector DetailColumns = null;

   // references to other objects
   protected Subsystem subsystem;
   /**
    * May be null; getDatabase(Retryable) looks it up lazily, it doubles as the scope object, and
    * getProfileKey picks its folder suffix by whether it is set.
    */
   protected Database  database;
   /**
    * Filled lazily by getTbsp on the first call that finds it null.
    */
   protected Tablespace tbsp;
   
   // Table properties    
    protected int obid, npages;
    protected String iType;          
    /**
     * Set from catalog rows after trimming and DB2id.DB2String conversion; every constructor sets
     * dbname to at least an empty string, so getNameForInfoArea can call length() on it.
     */
    protected String dbname, tsname;
    protected int colCount;
    /**
     * Holds the catalog CLUSTERTYPE code, read by getRestrictOnDrop and written directly by
     * setRestrictOnDrop; buildCreateSQL adds WITH RESTRICT ON DROP when it equals Y.
     */
    protected String clusterType;
    /**
     * Number of primary key columns; populateColumns sizes primKey to it and places each key
     * column by its key sequence.
     */
    protected int keyCols;
    /**
     * Raw catalog code; getStatus calls equals on it, so it must be loaded before that call.
     */
    protected String status;
    protected String label;
    protected String checkFlag;
    protected String creator;
    protected String createdBy;
    protected String dataCapture;
    /**
     * Count of check constraints; populateCheckCons queries them only when this is above zero.
     */
    protected int checksCount;
    /**
     * Read from CARDF as a float, so very large row counts lose precision.
     */
    protected float rowCount;
    protected String encodeScheme;
    protected String auditing;
    /**
     * Holds either five blanks or an X'...' literal built from HEX(A.CHECKRID5B), never the raw
     * bytes.
     */
    protected String checkrid5b;   
    protected String remarks;
    /**
     * Count of parent relationships; populateForeignKeys queries foreign keys only when this is
     * above zero.
     */
    protected int parents;
    /**
     * Contains a Vector of TableColumn
     */
    protected Vector columns;
    /**
     * Trimmed when read from the catalog, and emitted as EDITPROC or VALIDPROC clauses by
     * buildCreateSQL when non-empty.
     */
    protected String editProc, validProc;

   //  additional needed properties
    /**
     * Contains a vector(of Strings) containing the ordered key columns of the primary key
     */
    protected Vector primKey;
    /**
     * Contains a vector(of columns vectors) of the ordered key columns of the unique indexes
     */    
    protected Vector uniqKeys;
    /**
     * Contains the foreign key definitions for the table
     */
    protected Vector foreignKeys;
    /**
     * Contains the check constraints for the table
     */
    protected Vector checkCons;
	
  /**
   ** Constructor based on subsystem and table name
   */
  public Table(Subsystem s, String n)
  { super(n);
    // An empty dbname rather than null lets the length checks elsewhere run; isContainer false
    // marks a single table node, not a folder, which getIcon, getPluginObjectType and
    // getProfileKey branch on.
    dbname = "";
    subsystem = s;
    isContainer = false;
  }

  /**
   ** Constructor based on subsystem, table name and creator name
   */
  public Table(Subsystem s, String n, String c)
  { this(s, n);
    // Stored untrimmed; getCreator trims on read, while drop concatenates this raw field.
    creator = c;
  }

    /**
     * Constructor used BY the parent object to finish up the relationship
     * after the child list has been built. Used when the database is open.  
     */
    public Table(Database db, String n) 
    { super(n);
      // The subsystem is taken from the database when one is given; with a null db the subsystem
      // stays null and getSubsystem also returns null.
      database = db;
      
      if (db!=null)
      { dbname = db.getName();
        subsystem = db.getSubsystem();
      } 
      else
      	dbname = "";
      isContainer = false;
    }

    /**
     * Constructor for searching construction.
     */
    public Table(Subsystem s, Database db, String n) 
    { this(s,n);
      // The subsystem comes from s through this(s, n), not from db; only the database reference
      // and its name are taken from db.
      database = db;
      if (db!=null) dbname = db.getName();
    }
	
  /**
   * Drops the table by qualified name through DDLExecute, and on success tells observers that this
   * object was deleted; any error is left in the returned context.
   */
  public CommonContext drop(Retryable r)
  { CommonTrace trc = new NavTrace(this, "drop()");
    Context context = new Context(r);
    // The connection is obtained up front and, within this method, is only used to be handed back
    // to the pool at the end.
    Connection con = subsystem.getConnection(context);
    if (context.getException()!=null)
    { trc.write(context.getException());
      return context;
    }
  
    // The statement uses the raw creator field followed by the name, for example drop table ADM.T1
    // for creator ADM and name T1.
    context.setSQL(new StringBuffer("drop table ").append(creator).append(".").append(getName()).toString());
    DDLExecute sqle = new DDLExecute(context);
    sqle.run();
    if (context.getException()!=null) trc.write(context.getException());
    // Observers get DELETE only when the context holds no error, so a failed drop leaves the tree
    // node in place.
    if (!context.hasError())
    { setChanged();
      notifyObservers("DELETE");
    }

    // Reached on both success and DDL failure; only a failed getConnection returns earlier without
    // freeing.
    subsystem.getConnectionPoolManager().freeConnection(con);
    return context;    
  }
	
	/**
	 ** Get the treenode display name of this object type
	 **
	 **/
	public String getObjectType()
	{
		// Uses the same pool entry as getShowRelatedTypeForInfoArea, so the tree type name and the
		// info-area type name stay the same.
		return D390StringPool.get(92);
	}

	/**
	 * Supplies the popup action entries for the Table
	 */
	public synchronized NavAction[] getPopupActions()
	{
			// With no subsystem every bit but the sign is set, so each utility test below passes;
			// for example 0x20 & Long.MAX_VALUE is non-zero and the load action is offered.
			long utilities = Long.MAX_VALUE; // take max as default
			if (subsystem != null)
				utilities = subsystem.getUtilities();
			
			// build dynamic list of popup actions
			Vector actions = new Vector();
			// A submenu holder whose two entries are added further down; since the vector holds
			// the reference, adding them after it was placed in the list still shows them.
			ObjectAction extractSpActions = new NavAction(D390StringPool.get(177));
			
			// The first five entries are added unconditionally, so the array built below is never
			// empty and index 0 always holds AlterTable.
			actions.addElement(new AlterTable(D390StringPool.get(122)));
			actions.addElement(new RenameTable(D390StringPool.get(172)));
			actions.addElement(new Drop(NavStringPool.get(3)));
			actions.addElement(extractSpActions);
			// A NavAction built with no label acts as a menu separator here and below.
			actions.addElement(new NavAction());
			actions.addElement(new DisplayPrivileges(D390StringPool.get(160)));
			actions.addElement(new NavAction());
			actions.addElement(new SampleContents(D390StringPool.get(187), "ttacn01"));
			// Bit 0x20 of the subsystem's utilities mask decides whether the load action and the
			// separator after it appear.
			if ((utilities & 0x20L) != 0)	{
			    actions.addElement(new TbspLoad(D390StringPool.get(156)));
			    actions.addElement(new NavAction());
			}			
			// SQL generation is offered only when the subsystem reports isADB2REPresent.
			if (subsystem != null && subsystem.isADB2REPresent())	{
				actions.addElement(new GenerateSQL(D390StringPool.get(155)));
				actions.addElement(new NavAction());
			}
			actions.addElement(new ShowRelated(D390StringPool.get(192)));
			extractSpActions.add(new DPDefRepSource(D390StringPool.get(178), true));
			extractSpActions.add(new DPDefRepSource(D390StringPool.get(179), false));

			// The Vector is copied into a typed array because callers expect NavAction[].
			NavAction[] popupActions = new NavAction[actions.size()];
			for (int i=0; i<popupActions.length; i++) 
				popupActions[i] = (NavAction)actions.elementAt(i);
			// Marks the first entry, the alter action, as the one run by default.
			popupActions[0].setDefault(true);  

			return popupActions;
	}	    

		/**
     * Based on this object's current state, retrieve its details and repopulate it
     * @param r the retryable object from which retrying can occur
     */      
    public Context refreshDetails(Retryable r)
    { CommonTrace trc = new NavTrace(this, "refreshDetails()");
      Context context = new Context(r);
      // sqldeli quotes literal values in the predicate, and escape is passed to DB2id for
      // un-delimiting and for converting names read back.
      String sqldeli = subsystem.getZParms(context).getSQLDELI();
      String escape =  subsystem.getZParms(context).getSQLEscape();
      // elem1 first holds the creator prefix and is later overwritten with the complete predicate.
      String elem1 = "A.CREATOR=", elem2;

      // if there is no current creator, default to userid for creator
      if (creator==null || creator.trim().length()==0)
        elem2 = new StringBuffer(elem1).append(sqldeli).append(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, sqldeli, escape)).append(sqldeli).toString();
      else
        elem2 = new StringBuffer(elem1).append(sqldeli).append(DB2id.undelimited(creator, sqldeli, escape)).append(sqldeli).toString();

      // If DB2id.undelimited returns ADM and T1 unchanged and the delimiter is a single quote, the
      // predicate becomes A.CREATOR='ADM' and A.NAME='T1'.
      elem1 = new StringBuffer(elem2).append(" and A.NAME=").append(sqldeli).append(DB2id.undelimited(getName(), sqldeli, escape)).append(sqldeli).toString();
      // The predicate travels as filter criteria, so buildListSQL with a null lookFor produces
      // WHERE (A.TYPE='T') AND (predicate).
      NavFilterCriteria criteria = new NavFilterCriteria(elem1);
      
	  Connection con = subsystem.getConnection(context);
      if (context.getException()!=null)
      { trc.write(context.getException());
        return context;
      }
    
      // A null lookFor selects the plain SYSTABLES query; any other object would switch to a join.
      context.setSQL(buildListSQL(sqldeli, null, criteria));   
      SQLExecute sqle = new SQLExecute(context);
      sqle.run();
      if (context.getException()!=null)
      { trc.write(context.getException());
        // The connection is given back before the early return so it does not leak from the pool.
        subsystem.freeConnection(con);
        return context;
      }    
    
      // Only the first row is used; when no row matches, the fields stay unchanged and the context
      // carries no exception, so the caller cannot tell from the context alone that the table is
      // gone.
      ResultSet rs = context.getResultSet();
      try
      { if (rs.next())
        {
          // Positions follow selPart in buildListSQL: 1 NAME, 2 CREATOR, 3 OBID, 4 NPAGES, 5
          // DBNAME, 6 TSNAME, 7 COLCOUNT, 8 CLUSTERTYPE, 9 KEYCOLUMNS, 10 STATUS, 11 LABEL, 12
          // CHECKFLAG, 13 CREATEDBY, 14 DATACAPTURE, 15 CHECKS, 16 CARDF, 17 ENCODING_SCHEME, 18
          // AUDITING, 19 HEX(CHECKRID5B), 20 REMARKS, 21 PARENTS, 22 EDPROC, 23 VALPROC; changing
          // the select list means changing both row mappers.
          this.setName(DB2id.DB2String(rs.getString(1),escape));
          this.creator = DB2id.DB2String(rs.getString(2).trim(),escape);
          
          // construct the database name and the table spacename
          this.dbname = DB2id.DB2String(rs.getString(5).trim(),escape);
          this.tsname = DB2id.DB2String(rs.getString(6).trim(),escape);
          
          this.obid = rs.getInt(3);
          this.npages = rs.getInt(4);
          this.colCount = rs.getInt(7);
          this.clusterType = rs.getString(8);
          this.status = rs.getString(10);
          this.label = rs.getString(11);
          this.checkFlag  = rs.getString(12);
          this.createdBy = DB2id.DB2String(rs.getString(13).trim(),escape);
          // The HEX value is compared with that literal; a match is shown as five blanks, and
          // anything else is wrapped, for example 0000000102 becomes X'0000000102'.
          if ((rs.getString(19).equals("4040404040")))
              this.checkrid5b = "     ";
          else
              this.checkrid5b = new StringBuffer("X'").append(rs.getString(19)).append("'").toString();
          this.dataCapture = rs.getString(14); 
          this.checksCount = rs.getInt(15);  
          this.rowCount = rs.getFloat(16); 

          this.encodeScheme = rs.getString(17); 
          this.auditing  = rs.getString(18); 
          this.keyCols = rs.getInt(9);
          this.remarks = rs.getString(20);  
          this.parents = rs.getInt(21);
          this.editProc = rs.getString(22).trim();
          this.validProc = rs.getString(23).trim();
                    
        }
        // Closing inside the try means a failure while closing is also recorded in the context.
        context.getStatement().close();
      }
      catch (Exception e)
      { context.setException(e);
        trc.write(context.getException());
      }    

      // Reached after both a successful read and a caught exception.
      subsystem.freeConnection(con);
      return context;
    }
    
    /**
     * Runs whatever SQL the caller already put on the context, expecting the 23-column layout of
     * buildListSQL, and appends one new Table per row to tables; it neither takes nor frees a
     * connection.
     */
    public Context getChildren(Context context, Vector tables)
    { CommonTrace trc = new NavTrace(this, "getChildren()");
      SQLExecute sqle = new SQLExecute(context);
      sqle.run();
      if (context.getException()!=null)
      { trc.write(context.getException());
        return context;
      }    
      
      // ZParms are fetched after the query ran and only supply the escape value used to convert
      // names read back.
      ZParms zParms = subsystem.getZParms(context);
      if (context.getException()!=null)
      { trc.write(context.getException());
        return context;
      }  
      // Named delim, but it holds the SQL escape value, the same one refreshDetails calls escape.
      String delim = zParms.getSQLEscape();
      
      ResultSet rs = context.getResultSet();
      try
      { while (rs.next())
        { Table t;
          // A child listed under this object's database keeps that database reference, so its
          // scope and profile key match the folder it was found in.
          if (this.database!=null) t = new Table(getSubsystem(),this.getDatabase(),DB2id.DB2String(rs.getString(1),delim));
          else t = new Table(getSubsystem(), DB2id.DB2String(rs.getString(1),delim));
          t.creator = DB2id.DB2String(rs.getString(2).trim(),delim);
          // construct the database name and the table spacename
          t.dbname = DB2id.DB2String(rs.getString(5).trim(),delim);
          t.tsname = DB2id.DB2String(rs.getString(6).trim(),delim);
          
          t.obid = rs.getInt(3);
          t.npages = rs.getInt(4);
          t.colCount = rs.getInt(7);
          t.clusterType = rs.getString(8);
          t.status = rs.getString(10);
          t.label = rs.getString(11);
          t.checkFlag  = rs.getString(12);
          t.createdBy = DB2id.DB2String(rs.getString(13).trim(),delim);
          if ((rs.getString(19).equals("4040404040")))
              t.checkrid5b = "     ";
          else
              t.checkrid5b = new StringBuffer("X'").append(rs.getString(19)).append("'").toString();
          t.dataCapture = rs.getString(14); 
          t.checksCount = rs.getInt(15);  
          t.rowCount = rs.getFloat(16); 
          t.encodeScheme = rs.getString(17); 
          t.auditing  = rs.getString(18); 
          t.keyCols = rs.getInt(9);
          t.remarks = rs.getString(20); 
          t.parents = rs.getInt(21);  
          t.editProc = rs.getString(22).trim();
          t.validProc = rs.getString(23).trim();
          // Sets the subsystem explicitly, because this object's getSubsystem may have resolved it
          // through the database rather than the field.
          t.setSubsystem(this.getSubsystem());

          // Rows are appended, so anything already in tables is kept.
          tables.addElement(t);
        }
        context.getStatement().close();
      }
      catch (Exception e)
      { context.setException(e);
				trc.write(context.getException());
      }    
      return context;
    }  
    
    /**
     * This method is a convenience method to get the delimiter character
     */
    public static String getDelimiter(Subsystem subsystem, Retryable r)
    { Context context = new Context(r);
      // A fresh context is used and then thrown away, so any error raised while reading ZParms is
      // not reported to the caller.
      return subsystem.getZParms(context).getSQLDELI();
    }
    
    public Context getChildren(Vector result, NavFilterCriteria filter)
    { return getChildren(result, filter, null);
    }
    
    /**
     * Convenience method to get a list of the children. The method takes care
     * of obtaining the the connection.
     * @param result the children objects are built into this parameter
     * @param filter ignored; the prefilter criteria of this object are used instead
     * @param r the retryable object from which retrying can occur
     * @return the contect may hold exceptions (examine using #getException())
     */      
    public Context getChildren(Vector result, NavFilterCriteria filter, Retryable r)
    {	CommonTrace trc = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
        // A one-element array lets getChildCount hand the count back through its parameter.
        int[] count = new int[1];
        // The passed filter is replaced by this object's prefilter, and isPrefiltered records
        // whether one existed.
        filter = getPrefilterCriteria();
		if (filter != null)
		{	filter.getSQLPart(false, true);
			this.setIsPrefiltered(true);		 	
		}
		else
			this.setIsPrefiltered(false);

        Context context = new Context(r);
        Connection con = subsystem.getConnection(context);
        if (context.getException()!=null)
        { trc.write(context.getException());
          return context;
        }
        
        // Without a prefilter the rows are counted first; if a filter limit above zero is
        // configured and the count exceeds it, obtainFilter is asked to supply criteria, for
        // example with a limit of 500 and 1200 tables, but not with 300.
        if (filter == null) {
          NavFilterHandler fh;
          // When the retryable is a Navigator, the filter handler is tied to its frame.
          if (r instanceof Navigator)
              fh = new NavFilterHandler(((Navigator)r).getFrame());
          else    
            fh = new NavFilterHandler();
            
          filter = new NavFilterCriteria(fh);
          // With countSQL true and the database as lookFor, the COUNT(*) variant is built; a null
          // database gives the plain type T count for the whole subsystem.
          context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(),database,filter));
          getChildCount(context, count);
          if (context.getException()!=null) 
          { trc.write(context.getException());
            subsystem.freeConnection(con);
            return context;
          }					        
          // The limit comes from the settings of the first registered tool, cast to
          // NavigatorFrame.
          int filterCount = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
          if (filterCount > 0 && count[0] > filterCount)
	    	    	filter.obtainFilter(this);
        }  
        // The full query then uses whichever filter resulted, the prefilter, the one obtainFilter
        // filled, or an empty one.
        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(),database,filter));
        getChildren(context, result);
        // Freed after the rows are mapped; the earlier error path frees it as well.
        subsystem.freeConnection(con);
        return context;
    }
    
    /**
     * lookFor selects the relation that the query follows, for example an Index finds the table it
     * belongs to, and filter narrows it further; the connection is held only for the length of the
     * query.
     */
    public Context findChildren(Vector result, Object lookFor, NavFilterCriteria filter, Retryable r)
    { CommonTrace trc = new NavTrace(this, new StringBuffer("findChildren(").append(lookFor).append(")").toString());
      Context context = new Context(r); 
      Connection con = subsystem.getConnection(context);
	    if (context.getException()!=null)
      { trc.write(context.getException());
        return context;
      }
            
      context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), lookFor, filter));
      getChildren(context, result);
	    subsystem.freeConnection(con);
      return context;
    }                                                            
    
    public Context findChildren(Vector result, NavFilterCriteria filter, Retryable r)
    { 
      // A null lookFor lists all type T tables, narrowed only by the filter.
      return findChildren(result, null, filter, r);
    }
    
    /** 
     * Custom method for building the SQL 
     * @param delim the delimiter to be used in enclosing tokens
     * @param lookFor the object for which to find
     * @param filter a vector of filters applied to this object
     * @return the SQL string built from given parts
     */
    public String buildListSQL(String delim, Object lookFor, NavFilterCriteria filter)
    { 
        // Builds the full select, not the count, with no reverse lookup.
        return buildListSQL(false, delim, lookFor, filter);
    }
        
  /** 
     * Custom method for building the SQL 
     * @param delim the delimiter to be used in enclosing tokens
     * @param lookFor the object for which to find
     * @param filter a vector of filters applied to this object
     * @return the SQL string built from given parts
     */
  public String buildListSQL(String delim, Object lookFor, NavFilterCriteria filter, boolean findReverse)
  { 
      // Only matters when lookFor is a Table; there it chooses between parent and dependent
      // tables.
      return buildListSQL(false, delim, lookFor, filter, findReverse);
  }

  public String buildListSQL(boolean countSQL, String delim, Object lookFor, NavFilterCriteria filter)
  { return buildListSQL(countSQL, delim, lookFor, filter, false);
  }

    /** 
     * Custom method for building the SQL 
     * @param countSQL indicates whether to build just a count query or a full query
     * @param delim the delimiter to be used in enclosing tokens
     * @param lookFor the object for which to find
     * @param filter a vector of filters applied to this object
     * @param findReverse indicates that the parent list is to be build for this table
     * @return the SQL string built from given parts
     */
    public String buildListSQL(boolean countSQL, String delim, Object lookFor, NavFilterCriteria filter, boolean findReverse)
    {
      // The order of these 23 columns is what refreshDetails and getChildren read by position.
      String selPart = "A.NAME, A.CREATOR, A.OBID, A.NPAGES, A.DBNAME, A.TSNAME, A.COLCOUNT, A.CLUSTERTYPE, A.KEYCOLUMNS, A.STATUS, A.LABEL, A.CHECKFLAG, A.CREATEDBY, A.DATACAPTURE, A.CHECKS, A.CARDF, A.ENCODING_SCHEME, A.AUDITING, HEX(A.CHECKRID5B), A.REMARKS, A.PARENTS, A.EDPROC, A.VALPROC";
      String frmPart = null;
      String whrPart = null;
      String frmPartCount = null;
      String whrPartCount = null;
      String fltPart = null;
      String sqlStmt = null, sqlStmtCount = null;
      
      // The filter's SQL is taken once and combined into both the full and the count statement.
      if (filter != null) fltPart = filter.getSQLPart(); 
      // if a null object is given, retrieve all tables
      if (lookFor==null) 
      { frmPartCount = frmPart = "SYSIBM.SYSTABLES A";
        // Parentheses are added further down, so A.TYPE='T' here becomes (A.TYPE='T') in the final
        // statement.
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).toString(); }      
	  // retrieve all tables built from an alias
      else if (lookFor instanceof Alias) 
      { String aliasCreator = ((Alias)lookFor).getAuthid();
        frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSTABLES B";
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.TBNAME AND ").
                         append("A.CREATOR=B.TBCREATOR AND ").
                         append("B.TYPE=").append(delim).append("A").append(delim).append(" AND ").
                         append("B.NAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
                         append("B.CREATOR=").append(delim).append(DB2id.undelimited(aliasCreator,delim)).append(delim).toString();
      }
      else if (lookFor instanceof Database) 
      { frmPartCount = frmPart = "SYSIBM.SYSTABLES A";
        // Keeps the tables whose DBNAME equals the database's name.
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.DBNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).toString();
      }
        else if (lookFor instanceof Index) 
      { String indexCreator = ((Index)lookFor).getAuthid();
        frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSINDEXES B";
        whrPartCount = whrPart = new StringBuffer("A.DBNAME=B.DBNAME AND A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.TBNAME AND ").
                         append("A.CREATOR=B.TBCREATOR AND ").
                         append("B.NAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
                         append("B.CREATOR=").append(delim).append(DB2id.undelimited(indexCreator,delim)).append(delim).toString();
      }
      // tables used by a package
      else if (lookFor instanceof Package) 
      { frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSPACKDEP B";
        // Joins SYSPACKDEP on BNAME and BQUALIFIER for dependencies of type T, matched on the
        // package's collection id and name.
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.BNAME AND ").
                         append("A.CREATOR=B.BQUALIFIER AND ").
                         append("B.BTYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("B.DCOLLID=").append(delim).append(DB2id.undelimited(((Package)lookFor).getCollId(), delim)).append(delim).append(" AND ").
                         append("B.DNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).toString();
      }        
      else if (lookFor instanceof Plan) 
      { frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSPLANDEP B";
        // Like the package case but through SYSPLANDEP, matched on plan name alone.
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.BNAME AND ").
                         append("A.CREATOR=B.BCREATOR AND ").
                         append("B.BTYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("B.DNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).toString();
      }
      else if (lookFor instanceof Synonym) 
      { String synCreator = ((Synonym)lookFor).getAuthid();
        frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSSYNONYMS B";
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.TBNAME AND ").
                         append("A.CREATOR=B.TBCREATOR AND ").
                         append("B.NAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
                         append("B.CREATOR=").append(delim).append(DB2id.undelimited(synCreator,delim)).append(delim).toString();
      }
      else if (lookFor instanceof Trigger)
      { String triggerCreator = ((Trigger)lookFor).getSchema();
        frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSTRIGGERS B";
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.TBNAME AND ").
                         append("A.CREATOR=B.TBOWNER AND ").
                         append("B.NAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
                         append("B.SCHEMA=").append(delim).append(DB2id.undelimited(triggerCreator,delim)).append(delim).toString();
      }
      else if (lookFor instanceof Tablespace) 
      { frmPartCount = frmPart = "SYSIBM.SYSTABLES A";
        // A tablespace is identified by its database name and its own name together.
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.DBNAME=").append(delim).append(DB2id.undelimited(((Tablespace)lookFor).getDbname(), delim)).append(delim).append(" AND ").
                         append("A.TSNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).toString();
      }
	    // this tables are used by a View
	    else if (lookFor instanceof View) 
      { String viewCreator = ((View)lookFor).getAuthid();
        frmPartCount = frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSVIEWDEP B";
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.NAME=B.BNAME AND ").
                         append("A.CREATOR=B.BCREATOR AND ").
                         append("B.BTYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("B.DNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
                         append("B.DCREATOR=").append(delim).append(DB2id.undelimited(viewCreator,delim)).append(delim).toString();
      }
      // retrieve all tables for a given user
      else if (lookFor instanceof DBUser) 
      { frmPartCount = frmPart = "SYSIBM.SYSTABLES A";
        // Keeps the tables whose creator equals the user's name.
        whrPartCount = whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
                         append("A.CREATOR=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).toString();
      }
      else if (lookFor instanceof Table) 
      { if (findReverse) {
	  // findReverse true joins A to B.REFTBNAME with B.TBNAME as lookFor, which gives the tables
	  // lookFor refers to, its parents.
	  selPart = new StringBuffer("DISTINCT ").append(selPart).toString();
	  frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSRELS B";
          whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
	    append("A.NAME=B.REFTBNAME AND ").
	    append("A.CREATOR=B.REFTBCREATOR AND ").
	    append("B.TBNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
	    append("B.CREATOR=").append(delim).append(DB2id.undelimited(((Table)lookFor).getAuthid(),delim)).append(delim).toString(); 
       } else {
	  // findReverse false joins A to B.TBNAME with B.REFTBNAME as lookFor, which gives the tables
	  // that refer to lookFor, its dependents.
	  selPart = new StringBuffer("DISTINCT ").append(selPart).toString();
	  frmPart = "SYSIBM.SYSTABLES A, SYSIBM.SYSRELS B";
          whrPart = new StringBuffer("A.TYPE=").append(delim).append(TB_TYPE_TABLE).append(delim).append(" AND ").
	    append("A.NAME=B.TBNAME AND ").
	    append("A.CREATOR=B.CREATOR AND ").
	    append("B.REFTBNAME=").append(delim).append(DB2id.undelimited(((NavObject)lookFor).getName(), delim)).append(delim).append(" AND ").
	    append("B.REFTBCREATOR=").append(delim).append(DB2id.undelimited(((Table)lookFor).getAuthid(),delim)).append(delim).toString();   
	} 
      }
      // Wrapping each part in parentheses keeps an OR inside the filter from binding across the
      // AND that joins the parts.
      if (whrPart != null) whrPart = new StringBuffer("(").append(whrPart).append(")").toString();
      if (whrPartCount != null) whrPartCount = new StringBuffer("(").append(whrPartCount).append(")").toString();
      if (fltPart != null)  fltPart = new StringBuffer("(").append(fltPart).append(")").toString();
      // sqlStmt is still null here, so this block always runs and one of the four cases applies.
      if (sqlStmt == null) 
      { // no filtering
              // Every variant ends in FOR FETCH ONLY WITH UR, a read-only query at uncommitted
              // read; for a Database DB1 and a filter A.CREATOR='X' with a quote delimiter the
              // result is SELECT ... FROM SYSIBM.SYSTABLES A WHERE (A.TYPE='T' AND A.DBNAME='DB1')
              // AND (A.CREATOR='X') FOR FETCH ONLY WITH UR.
              if (whrPart == null && fltPart == null) sqlStmt = new StringBuffer("SELECT ").append(selPart).append(" FROM ").append(frmPart).append(" FOR FETCH ONLY WITH UR").toString();
        // no where part, filtered
        else if (whrPart == null && fltPart != null) sqlStmt = new StringBuffer("SELECT ").append(selPart).append(" FROM ").append(frmPart).append(" WHERE ").append(fltPart).append(" FOR FETCH ONLY WITH UR").toString();
        // where part, not filtered
        else if (whrPart != null && fltPart == null) sqlStmt = new StringBuffer("SELECT ").append(selPart).append(" FROM ").append(frmPart).append(" WHERE ").append(whrPart).append(" FOR FETCH ONLY WITH UR").toString();        
        // filtered and where part
        else if (whrPart != null && fltPart != null) sqlStmt = new StringBuffer("SELECT ").append(selPart).append(" FROM ").append(frmPart).append(" WHERE ").append(whrPart).append(" AND ").append(fltPart).append(" FOR FETCH ONLY WITH UR").toString();
      }
      if (sqlStmtCount == null) 
      { // no filtering
              // Same four cases with COUNT(*) in place of the select list, built from the count
              // parts.
              if (whrPartCount == null && fltPart == null) sqlStmtCount = new StringBuffer("SELECT COUNT(*) FROM ").append(frmPartCount).append(" FOR FETCH ONLY WITH UR").toString();
        // no where part, filtered
        else if (whrPartCount == null && fltPart != null) sqlStmtCount = new StringBuffer("SELECT COUNT(*) FROM ").append(frmPartCount).append(" WHERE ").append(fltPart).append(" FOR FETCH ONLY WITH UR").toString();
        // where part, not filtered
        else if (whrPartCount != null && fltPart == null) sqlStmtCount = new StringBuffer("SELECT COUNT(*) FROM ").append(frmPartCount).append(" WHERE ").append(whrPartCount).append(" FOR FETCH ONLY WITH UR").toString();        
        // filtered and where part
        else if (whrPartCount != null && fltPart != null) sqlStmtCount = new StringBuffer("SELECT COUNT(*) FROM ").append(frmPartCount).append(" WHERE ").append(whrPartCount).append(" AND ").append(fltPart).append(" FOR FETCH ONLY WITH UR").toString();
      }
      // Only one of the two statements is returned, although both were built.
      if (countSQL) return sqlStmtCount;
      else return sqlStmt;
    }
    
    /**
     * Based on the specific parent requesting for this objects data, a list of
     * displayable data column values are assigned into the parameter.
     * @param objects this list is initialized and populated with appropriate values
     * based on which parent is requesting it. If the parent is a database, the
     * database name column is left out.
     * @param parent the parent will indicate which perspective is being taken
     */
    public void getData(Object[] objects, Object parent)
    { if (parent instanceof Database)
      { objects[0] = this;
  	    objects[1] = creator;
   		 	objects[2] = tsname;
    		// Numeric fields are boxed so they match the Integer and Float classes declared for
    		// those columns.
    		objects[3] = new Integer(colCount);
    		objects[4] = clusterType;
    		objects[5] = status;
    		objects[6] = label;
    		objects[7] = checkFlag; 
    		objects[8] = checkrid5b;
    		objects[9] = createdBy;
    		objects[10] = dataCapture;  
    		objects[11] = new Integer(checksCount);
    		objects[12] = new Float(rowCount); 
    		objects[13] = encodeScheme; 
    		objects[14] = auditing; 
    		objects[15] = new Integer(keyCols);
    		objects[16] = remarks; 
        return;
      }
      // Outside a database the database name moves into index 2 and every later value shifts by
      // one.
      objects[0] = this;
      objects[1] = creator;
      objects[2] = dbname;
      objects[3] = tsname;
      objects[4] = new Integer(colCount);
      objects[5] = clusterType;
      objects[6] = status;
      objects[7] = label;
      objects[8] = checkFlag; 
      objects[9] = checkrid5b;
      objects[10] = createdBy;
      objects[11] = dataCapture;  
      objects[12] = new Integer(checksCount);
      objects[13] = new Float(rowCount); 
      objects[14] = encodeScheme; 
      objects[15] = auditing; 
      objects[16] = new Integer(keyCols);
      objects[17] = remarks; 
    }
    
   /**
   ** Sets the Database for this object
   **/
  public void setDatabase(Database d)
  { database = d;
  }
  
  /**
   ** Sets the Tablespace for this object
   **/
  public void setTbsp(Tablespace ts)
  { tbsp = ts;
  }
  
  /**
   ** Returns the dbname to which this object belongs
   **/
  public String getDbname()
  { if (dbname != null && dbname.trim().length() >0)
      return dbname;
    else
      return ""; 
  }       

  /**
   * Returns the database to with this table is associated.
   */
  public Database getDatabase()
  { return database;  
  }
	
	/**
	 ** Returns the database for which this object is a member
	 **/
	public Database getDatabase(Retryable retry)
	{ CommonTrace trc = new NavTrace(this, "getDatabase()");	
		// The lookup runs when no database is set or the one set has a blank name; afterwards the
		// cached reference is returned without another query.
		if (database==null || database.getName().trim().length()==0)
		{   
	        // This path takes its own connection and frees it only after the query ran.
	        Context context = new Context(retry); 
	  	    Connection con = subsystem.getConnection(context);
	        if (context.getException()!=null)
	        { trc.write(context.getException());
	  	    }   
	        else
	        {
      		Vector result = new Vector();
    	  	// A non-container Database named from the cached dbname builds a query with this table
    	  	// as lookFor, and the first row found becomes the database.
    	  	Database db = new Database(subsystem,dbname);
    	  	db.setContainer(false);
    	  	context.setSQL(db.buildListSQL(subsystem.getZParms(context).getSQLDELI(),this,null));
    	  	db.getChildren(context, result);
    	  	// With no rows the database stays as it was, so the method may still return null.
    	  	if (result.size()>0) setDatabase((Database)result.elementAt(0));
    	  	    subsystem.freeConnection(con);
	        }
	        // Errors are shown in a dialog only when the retryable is a Window, because
	        // ErrorHandler needs a Component to attach to.
	        if (context.hasError() && retry instanceof Window)
	            ErrorHandler.handleError((Component)retry, context);
		}
		return database;
	}           
	
	/**
	 ** Returns the tablespace for which this object is a member
	 **/
	public Tablespace getTbsp(Retryable retry)
	{ CommonTrace trc = new NavTrace(this, "getTbsp()");	
        
		// Loaded only while tbsp is null; unlike getDatabase, errors are only traced and never
		// shown.
		if (tbsp==null)
		{   Context context = new Context(retry);	
        Connection con = subsystem.getConnection(context);
        if (context.getException()!=null)
				trc.write(context.getException());
			else
			{	Vector result = new Vector();
		    	// The tablespace query uses this table as lookFor, and the first row found is
		    	// cached in tbsp.
		    	Tablespace ts = new Tablespace(subsystem,tsname);
		    	context.setSQL(ts.buildListSQL(subsystem.getZParms(context).getSQLDELI(),this,null));
		    	ts.getChildren(context, result);
		    	if (result.size()>0) setTbsp((Tablespace)result.elementAt(0));
		    	subsystem.freeConnection(con);
		    }
		}
		// Still null when the lookup failed or found nothing.
		return tbsp;
	}  
	
	/**
	 * Sets the subsystem to which this table is affiliated
	 */
	public void setSubsystem(Subsystem s)
	{ subsystem = s;
	}
	
	/**
	 * Returns the subsystem to which this table belongs.
	 */
	public Subsystem getSubsystem()
	{ if (subsystem!=null)
			return subsystem;
		// Falls back to the database's subsystem when the field is unset, as after the
		// Database-only constructor.
		if (database!=null)
			return database.getSubsystem();
		// Only when neither a subsystem nor a database is known.
		return null;
	}

	/**
	 * Must choose the same way as getData: a Database parent gets the 17-column layout, any other
	 * parent the 18-column one.
	 */
	public ContainerColumn[] getColumns(Object parent)
  { if (parent instanceof Database)
        return detailColumns;
        
    return detailColumns2;
  }  

  /**
   ** Every table is at the "end of the line" for the hierarchy, so no children
   **/
  public boolean isLeaf()
  { return true;
  }

  /**
   * Returns an icon based on the type of node.
   */
  public Icon getIcon(int type)
  { if (isContainer) 
        return super.getIcon(type);

    // A single table uses the shared icon with that index, while a folder keeps the superclass
    // icon.
    return DB2MVSObject.loadCommonIcon(21);  
  }
	
	/**
	 * Builds the info-area title from the subsystem, then the database, then creator.name; for
	 * example a container in DB1 gives SUB - DB1, and a named table gives SUB - DB1 - ADM.T1.
	 */
	public String getNameForInfoArea()
	{
  	  // Copies the database's name into the dbname field when it is empty, so this getter also
  	  // changes state.
  	  if (dbname.length() == 0 && database != null)
  	    dbname = database.getName();
	  if (isContainer())
	    if (dbname.length() > 0)
	  	  return new StringBuffer(getSubsystem().getName()).append(" - ").append(dbname).toString();	  	  
	    else
	      return getSubsystem().getName();
	  else if (dbname.length() == 0)
	    return getSubsystem().getName();
	  else if (getName().length() == 0)
	    return new StringBuffer(getSubsystem().getName()).append(" - ").append(dbname).toString();
	  else
	    return new StringBuffer(getSubsystem().getName()).append(" - ").append(dbname).append(" - ").append(getCreator()).append(".").append(getName()).toString();
	}
	
	public String getShowRelatedTypeForInfoArea()
	{
		// The same pool entry as getObjectType.
		return D390StringPool.get(92);
	}
	
	public String getAuthid()
	{
		// The authid used in qualified names and in related-object queries is the trimmed creator.
		return getCreator();
	}
	
	public String getTableName()
	{
		// Without a creator the bare name is returned; otherwise creator.name, for example ADM.T1.
		if (getAuthid().length() == 0)
			return getName();
		return new StringBuffer(getAuthid()).append(".").append(getName()).toString();
	}
	
	/**
    ** Get the possible objects that can be created or found from within this object
    **/
   public String[][] getSQLObjectTypes()
   { return stringTable;
   }

	/**
     ** Gets the types of objects that can be found related to this one
     **/
    public String[] getFindObjectTypes()
    { int len = stringTable.length;
      // One label per stringTable row, which gives a single element for this class.
      String[] ret = new String[len];
      for (int i=0; i<len; i++)
      { ret[i] = stringTable[i][0];
      }  
      
      return ret;
    }
		    					
	/**
	 * Returns a char from CMDef390 for this table's subsystem, while the static getDelimiter
	 * returns the SQLDELI String from ZParms.
	 */
	public char getDelimiter()
	{	return CMDef390.getDelimiter(getSubsystem());
	}

	public char getEscCh()
	{	return CMDef390.getEscCh(getSubsystem());
	}

	/**
	 * Returns class names that run parallel, index for index, to getRelatedObjectKeys; Table
	 * appears at both 6 and 7 so that it pairs with both the base-tables key and the tables key.
	 */
	public String[] getRelatedObjectTypes()
	{ 
    String[] objectTypes;
    Context context = new Context();
    // When retry is set it is attached to the context before the version is read.
    if(retry != null)
        context.setRetryable(retry);
    int version = getSubsystem().getDB2Version(context);
    	
	// triggers are only offered after DB2 version 5
	if (version == Subsystem.DB2VERSION_5)
	{
		objectTypes = new String[10];
		objectTypes[0] = "db2_390.Alias";
		objectTypes[1] = "db2_390.Database";
		objectTypes[2] = "db2_390.Index";
		objectTypes[3] = "db2_390.Package";
		objectTypes[4] = "db2_390.Plan";
		objectTypes[5] = "db2_390.Synonym";
		objectTypes[6] = "db2_390.Table";
		objectTypes[7] = "db2_390.Table";
		objectTypes[8] = "db2_390.Tablespace";
		objectTypes[9] = "db2_390.View";
	}
	else
	{
	  	// Any version other than DB2VERSION_5 gets the eleventh entry, Trigger.
	  	objectTypes = new String[11];
		objectTypes[0] = "db2_390.Alias";
		objectTypes[1] = "db2_390.Database";
		objectTypes[2] = "db2_390.Index";
		objectTypes[3] = "db2_390.Package";
		objectTypes[4] = "db2_390.Plan";
		objectTypes[5] = "db2_390.Synonym";
		objectTypes[6] = "db2_390.Table";
		objectTypes[7] = "db2_390.Table";
		objectTypes[8] = "db2_390.Tablespace";
		objectTypes[9] = "db2_390.View";
		objectTypes[10] = "db2_390.Trigger";
	}
    return objectTypes;
	}

	/**
	 * Must keep the same length and order as getRelatedObjectTypes, because entries are paired by
	 * index.
	 */
	public String[] getRelatedObjectKeys()
	{ String[] objectKeys;
    Context context = new Context();
    if(retry != null)
        context.setRetryable(retry);
    int version = getSubsystem().getDB2Version(context);
    if (version == Subsystem.DB2VERSION_5)	
	{
		objectKeys = new String[10];
		objectKeys[0] = AliasesTxt;
		objectKeys[1] = DatabasesTxt;
		objectKeys[2] = IndexesTxt;
		objectKeys[3] = PackagesTxt;
		objectKeys[4] = PlansTxt;
		objectKeys[5] = SynonymsTxt;
		// This key is the one getRelatedObjects turns into a reverse (parent table) lookup.
		objectKeys[6] = BaseTablesTxt;
		objectKeys[7] = TablesTxt;
		objectKeys[8] = TableSpacesTxt;
		objectKeys[9] = ViewsTxt;
	}
	else
	{
		objectKeys = new String[11];
		objectKeys[0] = AliasesTxt;
		objectKeys[1] = DatabasesTxt;
		objectKeys[2] = IndexesTxt;
		objectKeys[3] = PackagesTxt;
		objectKeys[4] = PlansTxt;
		objectKeys[5] = SynonymsTxt;
		objectKeys[6] = BaseTablesTxt;
		objectKeys[7] = TablesTxt;
		objectKeys[8] = TableSpacesTxt;
		objectKeys[9] = ViewsTxt;
		// Pairs with the Trigger class at the same index in the types list.
		objectKeys[10] = TriggersTxt;
	}
        	
    return objectKeys;
  }
	
	/**
	 * Returns the related objects to this table object
	 */
	public Context getRelatedObjects(String objKey, String objClassName, Vector result, Retryable retry)
    { CommonTrace trc = new NavTrace(this, "getRelatedObjects()");

      // A retryable is attached only when one was given.
      Context context = new Context();     
      if (retry != null)
        context.setRetryable(retry);

      Connection con = subsystem.getConnection(context);
      if (context.getException()!=null)
      { trc.write(context.getException());
        return context;
      }
			
			// We must have a database in order to perform this search
			if (getDatabase(retry) == null)
			{	Vector message = new Vector();
		    	message.addElement(CMDef.UNDEFINED_OBJECT);
		    	context.setMessageText(message);
		    	subsystem.freeConnection(con);
		    	return context;
			}
			
			// A reference comparison, so only the exact String handed out by getRelatedObjectKeys
			// selects this branch.
			if (objKey==BaseTablesTxt)
			{	Table t = new Table(subsystem,"");
				// findReverse true gives the tables this one references through SYSRELS.
				context.setSQL(t.buildListSQL(subsystem.getZParms(context).getSQLDELI(),this,null,true));
        t.getChildren(context, result);
			}
			else
			{	ShowRelatedTargetInterface ov;
				try
   				{	Class c = Class.forName(objClassName);
        			Constructor con1 = c.getConstructor(new Class[]{Subsystem.class, String.class});
			   		ov = (ShowRelatedTargetInterface)con1.newInstance(new Object[]{subsystem, ""});
			   		if (ov instanceof DB2MVSObject)
			     	((DB2MVSObject)ov).setContainer(true);
			   	}
			   	catch (Exception e)
			   	{ return context;
			  	}
				// The target builds its own query with this table as lookFor; for the tables key
				// that is Table.buildListSQL with findReverse false, which gives dependent tables.
				context.setSQL(ov.buildListSQL(subsystem.getZParms(context).getSQLDELI(),this,null));
        	ov.getChildren(context, result);			   
			}
      
						
      subsystem.freeConnection(con);
      return context;
    }
	
	/**
	 * Runs the count query set in the context and stores the result in count[0]
	 */ 
	public Context getChildCount(Context context, int[] count)
	{	CommonTrace trc = new NavTrace(this, "getChildCount");
      	SQLExecute sqle = new SQLExecute(context);
	  	sqle.run();
		
      	if (context.getException()!=null)
      	{	trc.write(context.getException());
        	return context;
		}    
		
		ResultSet rs = context.getResultSet();
	  	try
	  	{	while (rs.next())
			{	count[0] = rs.getInt(1);
			}
			context.getStatement().close();
	  	}
	  	catch (Exception e)
	  	{	context.setException(e);
			trc.write(context.getException());
			trc.write("exception caught"+e);
			trc.x();
			return context;
		}    
		
		trc.write("COUNT of children = " + count[0]);
		trc.x();
		
		return context;
    }										

	/**
	 * Tables created by SYSIBM get the catalog menu class; createdBy must be non-null, as it is
	 * after any catalog read.
	 */
	public String getMenuClassName() 
  	{ if (createdBy.equals("SYSIBM"))
	    	return "db2_390.CatalogActions";
      	return super.getMenuClassName();
  	}
    
  	public Object getScope()
  	{ return database;
  	}

  	/**
   	* Set the scope based on the object. Typically, the object will narrow the association
   	* and set a more explicit scope.
   	*/
  	public void setScope(Object scope)
  	{ database = (Database)scope;
  	}

  // accessors
	public String getCreator() {
      // Trims on read and turns null into an empty string, so callers can call length() on the
      // result.
      if(creator != null)
        return creator.trim();
      else return "";
  }
  
  public String getCreatedBy(){
      return createdBy;
  }
  
  public int getColCount(){
      return colCount;
  }
  
  public int getObid(){
      return obid;
  }
  
  public int getKeyCols(){
      return keyCols;
  }
  
  public int getChecksCount(){
      return checksCount;
  }
  
  public int getParents(){
      return parents;
  }
  
  public int getNpages(){
      return npages;
  }
  
  public float getRowCount(){
      return rowCount;
  }
  
  /**
   * Returns the raw field, which may be blank, whereas getDbname returns an empty string for a
   * blank value.
   */
  public String getDBName(){
      return dbname;
  }
    
    public String getTSName(){
        // Trimmed, and null becomes an empty string, so buildCreateSQL can test its length.
        if(tsname != null)
            return tsname.trim();
        else return "";
    }
  
  public String getEditProc(){
      return editProc;
  }
  
  public String getValidProc(){
      return validProc;
  }
  
  // Transformations
  public String getStatus(){
      // Maps the catalog status to this class's values; status must be non-null.
      if (status.equals(TB_STATUS_INCOMPLETE))
          return STATUS_INCOMPLETE;
      else if (status.equals(TB_STATUS_COMPLETE))
          return STATUS_COMPLETE_WITH_INDEX;
      else 
          return STATUS_COMPLETE;
  }
  
  public String getLabel(){
      return label;
  }
  
  public String getCheckRID(){
      return checkrid5b;
  }
  
  public String getCheckPending(){
      // Catalog code C becomes Y; every other code becomes N.
      if (checkFlag.equals(TB_CHECK_PENDING_YES))
          return CHECK_PENDING;
      else
          return NO_CHECK_PENDING;

  }
  
  public String getRestrictOnDrop(){
      // Restrict-on-drop is kept in clusterType: Y gives Y, anything else N.
      if (clusterType.equals(TB_RESTRICT_DROP_YES))
          return RESTRICT_ON_DROP;
      else
          return NO_RESTRICT_ON_DROP;
  }
  public boolean getDataCapture(){
            // True only for the exact code Y; dataCapture must be non-null.
            if (dataCapture.equals(TB_DATACAPTURE_YES)) 
                return true;
            else 
                return false;
         
  }
  
  public String getEncodeScheme(){
        // E and A pass through unchanged, and any other code becomes a single blank.
        if (encodeScheme.equals(TB_ENCODE_EBCDIC))
           return ENCODE_EBCDIC;
        else if (encodeScheme.equals(TB_ENCODE_ASCII))
           return ENCODE_ASCII;
        else 
           return ENCODE_DEFAULT;
         
  }
   public String getAuditing(){
        // A and C pass through unchanged, and any other value, a blank included, becomes N.
        if (auditing.equals(AUDIT_ALL))
                return AUDIT_ALL;
        else if (auditing.equals(AUDIT_CHANGE))
                return AUDIT_CHANGE;
        else
                return AUDIT_NONE;           
  }
   
   public String getRemarks(){
        return remarks;
   }
   
   public Vector getColumns(){
        return columns;
   }
   
   public Vector getPrimaryKey(){
        return primKey;
   }
   
   public Vector getUniqKeys(){
        return uniqKeys;
   }
   
    public Vector getForeignKeys(){
        return foreignKeys;
    }
    public Vector getCheckConstraints(){
        return checkCons;
    }
  // setters
  public void setEncodeScheme(String scheme){
    encodeScheme = scheme;
  }
   
  public void setEditProc(String eproc){
    editProc = eproc;
  } 
   
  public void setValidProc(String vproc){
    validProc = vproc;
  } 
  
  public void setAuditing(String audit){
    // Maps dialog words to codes; any other word leaves the previous value, and a null argument
    // throws.
    if (audit.equals("ALL")) 
      auditing = AUDIT_ALL;
    else if (audit.equals("CHANGES"))
      auditing = AUDIT_CHANGE;
    else if (audit.equals("NONE"))
      auditing = AUDIT_NONE;
  } 
  
  public void setDataCapture(String cap) {
    dataCapture = cap;
  }

  public void setDataCapture(boolean cap) {
    // Stores Y or N, the values buildCreateSQL and getDataCapture compare against.
    if (cap)
      dataCapture = DATA_CAPTURE;
    else
      dataCapture = NO_DATA_CAPTURE;
  }

  public void setRestrictOnDrop(String onDrop) {
    // Writes into clusterType, the same field getRestrictOnDrop reads; pass Y to get WITH RESTRICT
    // ON DROP in create DDL.
    clusterType = onDrop;
  }
  
  public void setDBName(String name) {
    dbname = name;
  }
  
  public void setTSName(String name) {
    // Stores a trimmed value, with null turned into an empty string.
    if (name == null) 
        tsname = "";
    else 
        tsname = name.trim();
  }
  
  public void setCreator(String s) {
    // Same normalising as setTSName, so getTableName never sees surrounding blanks.
    if (s == null) 
        creator = "";
    else creator = s.trim();
  }

  public void setObid(int o){
    // A value of -1 keeps the OBID clause out of create DDL.
    obid = o;
  }
  
  public void setRemarks(String r){
    remarks = r;
  }
  
  public void setLabel(String l){
    label = l;
  }
  
  /** 
    * Contains a Vector of TableColumn properties.
    */
  public void setColumns(Vector c){
    // buildCreateSQL loops over this vector and calls ddlGen on each element, so it must be set
    // before create.
    columns = c;
  }
  
  /**
   * Contains a vector(of Strings) containing the ordered key columns of the primary key
   */
  public void setPrimaryKey(Vector key){
    // Names in key order, emitted in that order inside PRIMARY KEY (...).
    primKey = key;
  }
  
 /**
  * Contains a vector(of columns vectors) of the ordered key columns of the unique indexes
  */
  public void setUniqKeys(Vector keys){
    uniqKeys = keys;
  }
  
  public void setForeignKeys(Vector keys){
   foreignKeys = keys;
  }
  public void setCheckConstraints(Vector checks){
    checkCons  = checks; 
  }

  public Context getUniqIndexes(Vector result, Retryable r) {
        // A helper Index with this table's subsystem and database finds the indexes whose target
        // is this table.
        Index index = new Index(subsystem,database,"");
        return index.findChildren(result,this,null,retry, true);
  }
  
  // columns
  public Context populateColumns(Retryable retry){
      // Reloads columns and the primary key from the catalog; the vectors are cleared in place
      // first so that a holder of the old references sees them empty.
      CommonTrace trc = new NavTrace(this, "populateColumns()");
      
      if(columns == null)
          columns = new Vector();
      else
          columns.setSize(0);
      
      if (primKey == null)
          primKey = new Vector();
      else
          primKey.setSize(0); 
      
      Vector cols = columns;
      
      // cols is the same vector as columns, so the rows found land directly in the field.
      Context context = new TableColumn(this).getChildren(cols, null, retry);
      if (context.getException()!=null)
      { trc.write(context.getException());
        return context;
      } 
      
      // set primary key columns
      if (keyCols > 0){
          primKey = new Vector();
          primKey.setSize(keyCols);
          for (int i=0; i < columns.size(); i++){
              TableColumn c = (TableColumn)columns.elementAt(i);
              if (c.getKeySeq() > 0)
                  primKey.setElementAt(c.getName(), c.getKeySeq() - 1);
           }
      }
    
      return context;
      
  }
  
  // unique keys
	  public Context populateUniqKeys(Retryable retry){
	      // Gathers the column names of every unique index except the primary key index
	      // (uniqueRule P) into uniqKeys, one vector per index.
	      Vector ikeys = new Vector();
	      if (uniqKeys == null)
	          uniqKeys = new Vector();
	      else 
	          uniqKeys.setSize(0);
	      
	      Context context = getUniqIndexes(ikeys, retry);
	      // unique indexes other than the primary key index
	      if (ikeys.size() > 0 && (ikeys.size() > 1 || !((Index)ikeys.elementAt(0)).uniqueRule.equals("P")))
          { for (int i=0; i < ikeys.size(); i++) {
              if (!((Index)ikeys.elementAt(i)).uniqueRule.equals("P")){
	              Vector cols = new Vector();
	              // tabColumns holds TableColumn objects, of which only the names are kept.
	              Vector icols = ((Index)ikeys.elementAt(i)).tabColumns;
	              for (int j=0; j < icols.size(); j++){
	                  cols.addElement(((TableColumn)icols.elementAt(j)).getName());
	              }
	              uniqKeys.addElement(cols);
	          }
          }
       }
	      
	      return context;
	  
	  }
  
  // foreign keys
  public Context populateForeignKeys(Retryable retry){
      
      // With no parents the cleared vector and an empty context are returned and no query runs.
      Context context = new Context();
      
      if (foreignKeys == null)
          foreignKeys = new Vector();
      else
          foreignKeys.setSize(0);
      
      if (parents > 0) 
      {	ForeignKey key = new ForeignKey(this);
        // ForeignKey looks up this table's foreign keys and fills the field directly.
        context = key.getChildren(foreignKeys, this, null, retry);       
     }
     return context;
  }
  
  // check constraints
    public Context populateCheckCons(Retryable retry){
      // Same pattern as populateForeignKeys, keyed on checksCount.
      Context context = new Context();
      if (checkCons == null)
          checkCons = new Vector();
      else
          checkCons.setSize(0);
      
      if (checksCount > 0)
      { 
        CheckConstraint check = new CheckConstraint(this);
        context = check.getChildren(checkCons, this, null, retry); 
           
      }
      return context;
  }
	
// implementation of CommonSampleContentsInterface
	/**
	 * Sets up the column layout and a sample result set of this table's contents.
	 * 
	 * @see common.CommonSampleContentsInterface#getTableContents
	 */
	public CommonContext getTableContents(TableContents TableContents)
	{
		// Runs without a retryable, so errors cannot be retried by the caller.
		CommonTrace trc = new NavTrace(this, "getTableContents()");
		Retryable r = null;
		Vector tableCols = new Vector();
		Vector result = new Vector();
		TableColumn lookingFor = new TableColumn(this);
		lookingFor.setFullInfo(false);
		Context context = lookingFor.getChildren(tableCols, null, r);
		if (context.getException() != null) {
			trc.write(context.getException());
			trc.x();
			return context;
		}
		// Sets a display width by type: DATE 12, TIME 9, TIMESTMP 30, and otherwise the length
		// capped at 18 plus 6, so CHAR(8) gets 14 and VARCHAR(100) gets 24.
		int num_cols = tableCols.size();
		ContainerColumn[] columns = new ContainerColumn[num_cols];
		for (int i=0; i<num_cols; i++) {
			 TableColumn tc = (TableColumn) tableCols.elementAt(i);
			 String typ = tc.getType();
			 if (typ.equals("DATE")) {
				 columns[i] = new ContainerColumn(tc.getName(), String.class, 12);
			 } else if (typ.equals("TIME")) {
				 columns[i] = new ContainerColumn(tc.getName(), String.class, 9);
			 } else if (typ.equals("TIMESTMP")) {
				 columns[i] = new ContainerColumn(tc.getName(), String.class, 30);		    	  
			 } else {
				 int len = tc.getLen();
				 if (len > 18) len=18;
				 columns[i] = new ContainerColumn(tc.getName(), String.class, len+6);
			 }
		}
		// Column names are set before the sample rows are read, so the layout is in place even
		// when reading the rows fails.
		TableContents.setColumnNames(columns);
		Table temp = null;
		Context ctx = new Context(r);
		// SampleContentsFunc receives this table, the columns just read and 200, and records its
		// errors in ctx, which is why ctx, not context, is returned from here on.
		ResultSet resultset = SampleContentsFunc.getChildren(this, tableCols, 200, ctx);
		if (ctx.getException() != null) {
		   trc.write(ctx.getException());
		   trc.x();
		   return ctx;
		}
		TableContents.setResultSet(resultset);
		trc.x();
		return ctx;
	}
	
	/**
	 * Rename a table.
	 * 
	 * @param ht Hashtable of objects
	 * @param r Retryable object
	 * @param sqli SQLGen
	 * @return Context
	 */
	public Context rename(Hashtable ht, Retryable r, SQLInterface sqli)
	{
		// Renames the table when the Hashtable holds a new name; with an SQLInterface only the
		// statement is recorded and this object keeps its old name.
		CommonTrace trc = new NavTrace(this, "rename()");		
		String newTableName;
		String renameSql;
		Context context = new Context(r);
		Connection con;
		
		// No new name means nothing to do, and an empty context is returned.
		if (ht.isEmpty() || !ht.containsKey(RenameTableDialog.KEY_NEWNAME))
			return context;
		
		// Qualified old name and bare new name, for example RENAME ADM.T1 TO T2.
		renameSql = new StringBuffer("RENAME ").append(this.getTableName()).append(" TO ").append((String)ht.get(RenameTableDialog.KEY_NEWNAME)).toString();
		
		if (sqli != null)
			sqli.addSQL(renameSql);
		else
		{
			// Only the direct path needs a connection, which is freed right after the DDL runs.
			con = subsystem.getConnection(context);
	        	if (context.getException()!=null)
	        	{
	          		trc.write(context.getException());
				return context;
			}
			
			context.setSQL(renameSql);
			DDLExecute sqle = new DDLExecute(context);
			sqle.run();
			subsystem.freeConnection(con);
			if (context.getException()!=null)
		      		trc.write(context.getException());
		    	else
		    	{
		    		// The name is updated before the refresh because refreshDetails looks the row
		    		// up by the current name.
		    		setName( (String)ht.get(RenameTableDialog.KEY_NEWNAME) );
		    		Context myContext = this.refreshDetails(r);
		    		// Errors or warnings from the refresh are merged so the caller sees them next
		    		// to the rename result.
		    		if (myContext.hasError() || myContext.hasWarning())
		    		    context.addContext(myContext);
			
		    	}
		}
		return context;
	}
	
	/**
	 * Create a new table.
	 * 
	 * @param r Retryable object
	 * @param sqli SQLGen
	 * @return Context
	 */
	public Context create(Retryable r, SQLInterface sqli)
	{
		// Builds the create DDL from the current fields, then records it or runs it; after a
		// direct run the fields are reloaded from the catalog.
		CommonTrace trc = new NavTrace(this, "create");		
		String[] sqlstmts;
		Connection con;
		
		trc.write(this.toString());
		Context context = new Context(r);
		// The delimiter is used for quoting comment and label text in the generated DDL.
		String delim = subsystem.getZParms(context).getSQLDELI();
		// May hold several statements, the CREATE TABLE first, then COMMENT and LABEL statements.
		sqlstmts = buildCreateSQL(delim);
		
		if (sqli != null)
			sqli.addSQL(sqlstmts);
		else
		{
			con = subsystem.getConnection(context);
	        	if (context.getException()!=null)
	        	{
	          		trc.write("Unable to get connection, returning");
				trc.x();
          			trc.write(context.getException());
				return context;
			}
			
			// All statements are run through one DDLExecute.
			context.setSQL(sqlstmts);
			DDLExecute sqle = new DDLExecute(context);
			sqle.run();
			subsystem.freeConnection(con);
			if (context.getException()!=null)
			{
		      		trc.write("Exception caught running DDL");
		      		trc.write(context.getException());
		    	}
		    	else
		    	{
		    		// Reloads catalog values such as obid and status that the server assigns.
		    		Context myContext = this.refreshDetails(r);
		    		if (myContext.hasError() || myContext.hasWarning())
		    		    context.addContext(myContext);
		    	}
		}

		trc.x();
		return context;
	}
	
	/**
	 * Build the SQL for creating a table.
	 * 
	 * @param delim the delimiter used for comments and labels
	 * @return array of SQL strings
	 */
	public String[] buildCreateSQL(String delim)
	{
	  	// Create the object
	  	String tableName = this.getTableName();
	  	
	  	// Builds CREATE TABLE from the fields: columns, primary key, unique groups, foreign keys,
	  	// checks, then placement and table options; columns and auditing must be non-null.
	  	String createTableSQL;
	  	// Collects COMMENT and LABEL statements, which are placed after the CREATE because they
	  	// refer to a table that must exist first.
	  	Vector columnCmts = new java.util.Vector();
	  	TableColumn theColumn;
	  	
	  	// add comment and label for table
	  	if (remarks != null && remarks.length() != 0)
	  		columnCmts.addElement( new StringBuffer("COMMENT ON TABLE ").append(tableName).append(" IS ").append(DB2id.DB2Comment(remarks, delim)).toString() );
	  	if (label != null && label.length() != 0)
	  	    columnCmts.addElement( new StringBuffer("LABEL ON TABLE ").append(tableName).append(" IS ").append(DB2id.DB2Comment(label, delim)).toString() );
	  	createTableSQL = new StringBuffer("CREATE TABLE ").append(tableName).append("(").toString();
    
	  	// add the columns, comments for columns and labels for columns
	  	for (int i=0; i<columns.size(); i++)
	 	{
	  		theColumn = (TableColumn)columns.elementAt(i);
      			
			// Each column contributes its own ddlGen text; its comment and label become separate
			// statements.
			createTableSQL = new StringBuffer(createTableSQL).append(theColumn.ddlGen()).toString();
			if (theColumn.getRemarks() != null && theColumn.getRemarks().length() > 0)
		  		columnCmts.addElement(new StringBuffer("COMMENT ON COLUMN ").append(tableName).append(".").append(theColumn.getName()).append(" IS ").append(DB2id.DB2Comment(theColumn.getRemarks(), delim)).toString() );
	  		if (theColumn.getLabel() != null && theColumn.getLabel().length() > 0)
				columnCmts.addElement(new StringBuffer("LABEL ON COLUMN ").append(tableName).append(".").append(theColumn.getName()).append(" IS ").append(DB2id.DB2Comment(theColumn.getLabel(), delim)).toString());
	  		// A comma follows every column except the last, and the constraint clauses below bring
	  		// their own leading comma.
	  		if (i != columns.size()-1)
	  			createTableSQL = new StringBuffer(createTableSQL).append(",").toString();
  		}
    
  		// add the primary key
  		if (primKey != null && primKey.size() > 0)
  	  	{
  	  		// Key names are joined with commas, for example [A, B] gives , PRIMARY KEY (A,B).
  	  		createTableSQL = new StringBuffer(createTableSQL).append(", PRIMARY KEY (").toString();
  	  		for (int i=0; i<primKey.size(); i++)
  	  		{
  	  			createTableSQL = new StringBuffer(createTableSQL).append((String)primKey.elementAt(i)).toString();
  		    		if (i != primKey.size()-1)
  		       			createTableSQL = new StringBuffer(createTableSQL).append(",").toString();
  	  		}
  	  		createTableSQL = new StringBuffer(createTableSQL).append(")").toString();
  	  	}
  		// add unique keys
  		if (uniqKeys != null && uniqKeys.size() > 0)
  		{
  		    	for (int i=0; i<uniqKeys.size(); i++)
  		    	{
  		      		// Each inner vector becomes its own UNIQUE (...) clause.
  		      		createTableSQL = new StringBuffer(createTableSQL).append(", UNIQUE (").toString();
  	  	    	
  		      		Vector theVector = (Vector)uniqKeys.elementAt(i);
  				for (int j=0; j<theVector.size(); j++)
  				{
  		  			createTableSQL = new StringBuffer(createTableSQL).append((String)theVector.elementAt(j)).toString();
  			    		if (j != theVector.size()-1)
  			       			createTableSQL = new StringBuffer(createTableSQL).append(",").toString();
  	    			}
  	     			createTableSQL = new StringBuffer(createTableSQL).append(")").toString();
  			}
  		}
  		// add Foreign key
  		if (foreignKeys != null && foreignKeys.size() > 0)
  		{
  	      		for (int i=0; i<foreignKeys.size(); i++)
  			{
  	    			// ForeignKey.ddlGen supplies the clause text after the comma.
  	    			createTableSQL = new StringBuffer(createTableSQL).append(", ").toString();
  	    			ForeignKey theKey = (ForeignKey)foreignKeys.elementAt(i);
  				createTableSQL = new StringBuffer(createTableSQL).append(theKey.ddlGen()).toString();
  			}
    		}
  		 // add check constraint
  		if (checkCons != null && checkCons.size() > 0)
  		{
  	      		for (int i=0; i<checkCons.size(); i++)
  	     		{
  		    		createTableSQL = new StringBuffer(createTableSQL).append(", ").toString();
  		    		CheckConstraint theKey = (CheckConstraint)checkCons.elementAt(i);
  		    		// The CONSTRAINT name is written only when one is given.
  		    		if (theKey.getName() != null && theKey.getName().length() > 0)
  		          		createTableSQL = new StringBuffer(createTableSQL).append(" CONSTRAINT ").append(theKey.getName()).toString();
  		    		createTableSQL = new StringBuffer(createTableSQL).append(" CHECK (").append(theKey.getCondition()).append(")").toString();
  	     		}
  		}
   	    
  		// Closes the column and constraint list; table options follow the parenthesis.
  		createTableSQL = new StringBuffer(createTableSQL).append(") ").toString();
   	  	    
  		// add which table space (and/or database) that this table belongs to
  		if (this.getDbname().length() != 0)
  		{
  		    // Placement rules: database and tablespace give IN db.ts, database alone gives IN
  		    // DATABASE db, tablespace alone gives IN ts, and neither gives no clause.
  		    if (this.getTSName().length() != 0)
  		  	createTableSQL = new StringBuffer(createTableSQL).append(" IN ").append(this.getDbname()).append(".").append(this.getTSName()).toString();
  		    else
  		  	createTableSQL = new StringBuffer(createTableSQL).append(" IN DATABASE ").append(this.getDbname()).toString();
  		}
  		else if (this.getTSName().length() != 0)
  			createTableSQL = new StringBuffer(createTableSQL).append(" IN ").append(this.getTSName()).toString();
   	    
   		// add editProc for this table
  		if (editProc != null && editProc.length() != 0)
  	        	createTableSQL = new StringBuffer(createTableSQL).append(" EDITPROC ").append(editProc).toString();
    
   		// add validProc for this table
  		if (validProc != null && validProc.length() != 0)
  	                createTableSQL = new StringBuffer(createTableSQL).append(" VALIDPROC ").append(validProc).toString();

  		// add the audit clause
  		if (auditing.equals(Table.AUDIT_ALL))
  	        	createTableSQL = new StringBuffer(createTableSQL).append(" AUDIT ALL ").toString();
                else if (auditing.equals(Table.AUDIT_CHANGE))
                	createTableSQL = new StringBuffer(createTableSQL).append(" AUDIT CHANGES ").toString();
                else if (auditing.equals(Table.AUDIT_NONE))
   	            	createTableSQL = new StringBuffer(createTableSQL).append(" AUDIT NONE ").toString();
  		
  		// add obid unless it is -1
  		if (obid != -1)
  	        	createTableSQL = new StringBuffer(createTableSQL).append(" OBID ").append(obid).toString();
  		
  		// add in the ddl for DATA CAPTURE
  		if (dataCapture != null && dataCapture.equals(Table.DATA_CAPTURE))
  	            	createTableSQL = new StringBuffer(createTableSQL).append(" DATA CAPTURE CHANGES").toString();
  		else
  	           	createTableSQL = new StringBuffer(createTableSQL).append(" DATA CAPTURE NONE").toString();
   		
  		// add in the restrict on drop ddl
    	    	if (clusterType != null && clusterType.equals(Table.TB_RESTRICT_DROP_YES))
  			createTableSQL = new StringBuffer(createTableSQL).append(" WITH RESTRICT ON DROP").toString();     

  		// add in the ccsid/encode_scheme
  		if( encodeScheme != null ) {
  		    	// E and A give CCSID EBCDIC or CCSID ASCII, and the blank default gives no CCSID
  		    	// clause.
  		    	if( this.encodeScheme.equals(ENCODE_EBCDIC) ) 
  		        	createTableSQL = new StringBuffer(createTableSQL).append(" CCSID EBCDIC").toString();
  		     	if( this.encodeScheme.equals(ENCODE_ASCII) )
  		        	createTableSQL = new StringBuffer(createTableSQL).append(" CCSID ASCII").toString();
  		}
    
  		String[] DDLStmts;
  		// The CREATE is inserted at index 0, ahead of the comments; a table with remarks and one
  		// labelled column gives three statements.
  		if(columnCmts.size() > 0)
  		{
  	    		DDLStmts = new String[columnCmts.size()+1];
  	    		columnCmts.insertElementAt( createTableSQL, 0);
  	    		columnCmts.copyInto(DDLStmts);
  		}
  		else
  		{
  	    		DDLStmts = new String[1];
  	    		DDLStmts[0] = createTableSQL;
  		}
    
  		return DDLStmts;
	}

	/**
	 * Alter an existing table.
	 * 
	 * @param p Hashtable of objects
	 * @param r Retryable object
	 * @param sqli SQLGen
	 * @return Context
	 */
	public Context alter(Hashtable p, Retryable r, SQLInterface sqli)
	{
	  	// Same record-or-run pattern as create, with statements built from the dialog's change
	  	// Hashtable; a direct run ends with a refresh.
	  	CommonTrace trc = new NavTrace(this, "alter");
	  	trc.write("alterHash="+p);
	  	String[] sqlstmts;
	  	Connection con;
  
	  	Context context = new Context(r);
	  	String delim = subsystem.getZParms(context).getSQLDELI();
	  	// The Hashtable may yield no statements at all, in which case an empty array is recorded
	  	// or run.
	  	sqlstmts = buildAlterSQL(p, delim);

	  	if (sqli != null)
	    		sqli.addSQL(sqlstmts);
	  	else
	  	{
	    		con = subsystem.getConnection(context);
	    		if (context.getException()!=null)
	    		{
	      			trc.write(context.getException());
	      			return context;
	    		}
    		
	    		context.setSQL(sqlstmts);
	   	 	DDLExecute sqle = new DDLExecute(context);
	    		sqle.run();
	    		subsystem.freeConnection(con);
	    		if (context.getException()!=null)
	    		{
	      			trc.write("exception found"+context.getException());
	      			trc.write(context.getException());
	    		}
	    		else
	    		{
	    	  		Context myContext = this.refreshDetails(r);
	      			if (myContext.hasError() || myContext.hasWarning())
				  context.addContext(myContext);	      			
	    		}
	  	}

	  	trc.x();
	  	return context;
	}
	
	/**
	 * Turns dialog keys into ordered statements: ADD COLUMN, one combined ALTER for options,
	 * VARCHAR length changes, drops of keys and checks, then adds of keys and checks, and last
	 * COMMENT and LABEL; drops come before adds so a replaced key can be added in the same batch.
	 */
	public String[] buildAlterSQL(Hashtable p, String delim)
	{
	    	Vector optionals = new java.util.Vector();
	    	Vector retVal = new java.util.Vector();
	    	String tablename = this.getTableName();
	    	String temp;
	    	// Comments and labels go to optionals, which are appended at the end.
	    	if (p.containsKey(CreateTableDialog.KEY_COMMENT))
	    		optionals.addElement(new StringBuffer("COMMENT ON TABLE ").append(tablename).append(" IS ").append(DB2id.DB2Comment((String)p.get(CreateTableDialog.KEY_COMMENT), delim)).toString());

	      	if (p.containsKey(CreateTableDialog.KEY_LABEL))
	        	optionals.addElement(new StringBuffer("LABEL ON TABLE ").append(tablename).append(" IS ").append(DB2id.DB2Comment((String)p.get(CreateTableDialog.KEY_LABEL), delim)).toString());
	
	  
	      	// One ALTER TABLE ... ADD per column, so each is its own statement.
	      	if (p.containsKey(CreateTableDialog.KEY_ADD_COLS))
	      	{
	        	Vector addCols = (Vector)p.get(CreateTableDialog.KEY_ADD_COLS);
	        	for (int i=0; i<addCols.size(); i++)
	        	{
				TableColumn theCol = (TableColumn)addCols.elementAt(i);
				retVal.addElement(new StringBuffer("ALTER TABLE ").append(tablename).append(" ").append("ADD ").append(theCol.ddlGen()).toString());
	 	            	// Comments on new columns are deferred to optionals so the column exists
	 	            	// before they run.
	 	            	if (theCol.getRemarks() != null && theCol.getRemarks().length() > 0)
	               		    optionals.addElement(new StringBuffer(" COMMENT ON COLUMN ").append(tablename).append(".").append(theCol.getName()).append(" IS ").append(DB2id.DB2Comment(theCol.getRemarks(), delim)).toString());
		                if (theCol.getLabel() != null && theCol.getLabel().length() > 0)
				    optionals.addElement(new StringBuffer(" LABEL ON COLUMN ").append(tablename).append(".").append(theCol.getName()).append(" IS ").append(DB2id.DB2Comment(theCol.getLabel(), delim)).toString());
			}
	      	}
	        if (p.containsKey(CreateTableDialog.KEY_CHG_COMMENT_COLS))
	        {
	            	// Each entry is a two-element tuple of column name and comment text.
	            	Vector chgCmtCols = (Vector)p.get(CreateTableDialog.KEY_CHG_COMMENT_COLS);
		        for (int i=0; i<chgCmtCols.size(); i++)
		        {
				Vector theTuple = (Vector)chgCmtCols.elementAt(i);
				optionals.addElement(new StringBuffer(" COMMENT ON COLUMN ").append(tablename).append(".").append((String)theTuple.elementAt(0)).append(" IS ").append(DB2id.DB2Comment((String)theTuple.elementAt(1), delim)).toString());
		 	}
	       }	
	       if (p.containsKey(CreateTableDialog.KEY_CHG_LABEL_COLS))
	       {
	            // Unlike the comment tuples, these entries are TableColumn objects that carry
	            // their new label.
	            Vector chgLabelCols = (Vector)p.get(CreateTableDialog.KEY_CHG_LABEL_COLS);
		    for (int i=0; i<chgLabelCols.size(); i++)
		    {
	            	TableColumn tempCol = (TableColumn)chgLabelCols.elementAt(i);
			optionals.addElement( new StringBuffer(" LABEL ON COLUMN ").append(tablename).append(".").append(tempCol.getName()).append(" IS ").append(DB2id.DB2Comment(tempCol.getLabel(), delim)).toString());
		   }
	       }
	    
	       // The bare ALTER TABLE text is kept only when at least one option key below is present.
	       boolean alterNeeded = false;
	       String alterTableSQL = new StringBuffer("ALTER TABLE ").append(tablename).append(" ").toString();
    
	       if (p.containsKey(CreateTableDialog.KEY_VALIDPROC))
	       { temp = (String)p.get(CreateTableDialog.KEY_VALIDPROC);
		 alterNeeded = true;
		 // An empty validproc name is written as VALIDPROC NULL, which removes the exit.
		 if (temp.length()==0)
		     alterTableSQL = new StringBuffer(alterTableSQL).append(" VALIDPROC NULL ").toString();
		 else
	             alterTableSQL = new StringBuffer(alterTableSQL).append(" VALIDPROC ").append((String)p.get(CreateTableDialog.KEY_VALIDPROC)).toString();
	       }   
	    
	  // Now the auditing clause
	       if (p.containsKey(CreateTableDialog.KEY_AUDIT))
	       { 
	    	  alterNeeded = true;
	    	  temp = (String)p.get(CreateTableDialog.KEY_AUDIT);
	    	  if (temp.equals("ALL"))
	               alterTableSQL = new StringBuffer(alterTableSQL).append(" AUDIT ALL ").toString();
	    	  else if (temp.equals("CHANGES"))
	               alterTableSQL = new StringBuffer(alterTableSQL).append(" AUDIT CHANGES ").toString();
	    	  else if (temp.equals("NONE"))
	               alterTableSQL = new StringBuffer(alterTableSQL).append(" AUDIT NONE ").toString();
	       }
	       // add in the restrict on drop clause
	       if (p.containsKey(CreateTableDialog.KEY_RESTRICTDROP))
    	       {
	           alterNeeded = true;
	           temp = (String)p.get(CreateTableDialog.KEY_RESTRICTDROP);
                   // Y adds the restriction, and any other value drops it.
                   if (temp.equals("Y")) 
	                alterTableSQL = new StringBuffer(alterTableSQL).append(" ADD RESTRICT ON DROP ").toString();
	           else
	           	alterTableSQL = new StringBuffer(alterTableSQL).append(" DROP RESTRICT ON DROP ").toString();
		}
    	    
	       if (p.containsKey(CreateTableDialog.KEY_DATACAPTURE))
	       {
	           alterNeeded = true;
	           // Stored as a Boolean, unlike the String values of the other option keys.
	           Boolean dataCapture = (Boolean)p.get(CreateTableDialog.KEY_DATACAPTURE);
	           if (dataCapture.booleanValue()) 
	               alterTableSQL = new StringBuffer(alterTableSQL).append(" DATA CAPTURE CHANGES ").toString();
		   else
	                alterTableSQL = new StringBuffer(alterTableSQL).append(" DATA CAPTURE NONE ").toString();
	      }
    	  
	      if (alterNeeded)
	          retVal.addElement(alterTableSQL);
    	    
    // begin adding alters which can't be in the "big" alter (ie. have separate queries)
    	    // add changes for columns (varchar length changes)
	      if (p.containsKey(CreateTableDialog.KEY_CHG_COLS))
	      {
	           // All length changes share one statement; [(C1, 50), (C2, 80)] gives ALTER TABLE
	           // ADM.T1 ALTER COLUMN C1 SET DATA TYPE VARCHAR(50) ALTER COLUMN C2 SET DATA TYPE
	           // VARCHAR(80).
	           Vector changeCols = (Vector)p.get(CreateTableDialog.KEY_CHG_COLS);
		   String alterPortion = new StringBuffer("ALTER TABLE ").append(tablename).toString();
		   for (int i=0; i<changeCols.size(); i++)
		   {
			Vector theTuple = (Vector)changeCols.elementAt(i);
			alterPortion = new StringBuffer(alterPortion).append(" ALTER COLUMN ").append( (String)theTuple.elementAt(0) ).append(" SET DATA TYPE VARCHAR(").append( ((Integer)theTuple.elementAt(1)).intValue() ).append(")").toString();
		    }		
		    retVal.addElement(alterPortion);
	       }
	    // drop the primary key
	       if (p.containsKey(CreateTableDialog.KEY_DROP_PKEY))
	           retVal.addElement(new StringBuffer("ALTER TABLE ").append(tablename).append(" DROP PRIMARY KEY ").toString());
    
	    // drop the foreign keys	
	       if (p.containsKey(CreateTableDialog.KEY_DROP_FKEYS))
	       {
	            // Each element is a foreign key name, dropped in its own statement.
	            Vector vDropFKs = (Vector)p.get(CreateTableDialog.KEY_DROP_FKEYS);
		    for (int i=0; i<vDropFKs.size(); i++)
		        retVal.addElement(new StringBuffer("ALTER TABLE ").append(tablename).append(" DROP FOREIGN KEY ").append((String)vDropFKs.elementAt(i)).toString());
	       }
	    
	    //drop the check constraints	
	       if (p.containsKey(CreateTableDialog.KEY_DROP_CHKCONS))
	       {
		   // Each element is a check constraint name, dropped in its own statement.
		   Vector vDropCKs = (Vector)p.get(CreateTableDialog.KEY_DROP_CHKCONS);
		   for (int i=0; i<vDropCKs.size(); i++)
		       retVal.addElement(new StringBuffer("ALTER TABLE ").append(tablename).append(" DROP CHECK ").append((String)vDropCKs.elementAt(i)).toString());
	       }
    	    
	    // add primary key (assumes that previously there is no primary key)
	      if (p.containsKey(CreateTableDialog.KEY_ADD_PKEY))
	      {
	           Vector newPkeys = (Vector)p.get(CreateTableDialog.KEY_ADD_PKEY);
		   // Names are joined with commas, for example [A, B] gives ADD PRIMARY KEY (A,B).
		   String alterPortion = new StringBuffer("ALTER TABLE ").append(tablename).append(" ").append(" ADD PRIMARY KEY (").toString();
    
		   for (int i=0; i<newPkeys.size(); i++)
		   {
			alterPortion = new StringBuffer(alterPortion).append((String)newPkeys.elementAt(i)).toString();
			if (i != newPkeys.size()-1)
			     alterPortion = new StringBuffer(alterPortion).append(",").toString();
	
		    }	    
		    retVal.addElement(new StringBuffer(alterPortion).append(") ").toString());
	       }
    	    
	    // add foreign keys
	       if (p.containsKey(CreateTableDialog.KEY_NEW_ADD_FKEYS))
	       {
			Vector newFKeys = (Vector)p.get(CreateTableDialog.KEY_NEW_ADD_FKEYS);
			for (int i=0; i<newFKeys.size(); i++)
			{
		    		String alterPortion = new StringBuffer("ALTER TABLE ").append(tablename).append(" ADD ").toString();
		    		ForeignKey theKey = (ForeignKey)newFKeys.elementAt(i);
		    		// ForeignKey.ddlGen supplies the text after ADD.
		    		retVal.addElement(new StringBuffer(alterPortion).append(theKey.ddlGen()).toString());
			}
	       }
    
	    // add check constraints
	       if (p.containsKey(CreateTableDialog.KEY_NEW_ADD_CHKCONS))
	       {
			Vector newCheckConstraints = (Vector)p.get(CreateTableDialog.KEY_NEW_ADD_CHKCONS);
			for (int i=0; i<newCheckConstraints.size(); i++)
			{
		    		String alterPortion = new StringBuffer("ALTER TABLE ").append(tablename).append(" ADD ").toString();
		    		CheckConstraint theKey = (CheckConstraint)newCheckConstraints.elementAt(i);
		    		// The CONSTRAINT name is written only when one is given.
		    		if (theKey.getName() != null && theKey.getName().length() > 0)
		    			alterPortion = new StringBuffer(alterPortion).append(" CONSTRAINT ").append(theKey.getName()).toString();
		    		
		    		retVal.addElement(new StringBuffer(alterPortion).append(" CHECK (").append(theKey.getCondition()).append(")").toString());
			}
         	}
               	
               // comment and label statements are appended after the ALTER TABLE statements
               if (optionals.size() > 0)
	       {
	           
	    	 	       // Appended in the order they were collected, table comment and label first,
	    	 	       // then column entries.
	    	 	       for(int k=0;k<optionals.size();k++)
	                            retVal.addElement(optionals.elementAt(k));
	       }
		
		
		// The Vector becomes the String[] that SQLInterface and the context accept.
		String[] theStrings = new String[retVal.size()];
		retVal.copyInto(theStrings);
		return theStrings;
	}
    
    /**
     * Returns the fully qualified name of the subsystem, database, if applicable and table name
     */
  public String getFullName()
  { String fullname = subsystem.getFullName();
		
  	// Blank parts are skipped; for example subsystem SUBFULL, database DB1, creator ADM and name
  	// T1 give SUBFULL - DB1 - ADM - T1.
  	if (getDBName() != null && getDBName().trim().length() > 0)
		fullname = new StringBuffer(fullname).append(" - ").append(getDBName().trim()).toString();
	if (getCreator() != null && getCreator().trim().length() > 0)
		fullname = new StringBuffer(fullname).append(" - ").append(getCreator().trim()).toString();
	// The name is always appended, even when empty.
	return new StringBuffer(fullname).append(" - ").append(getName()).toString();	
  }
  
    
// implementation of plugin interface
	/**
    * Returns the file type as used by the plug-in to indicate that this 
    * object is a database object to be associated with plug-ins.
    */
    public int getPluginObjectType()
    { if (isContainer())
				return 56;
			// Folders and single tables report different plug-in type codes.
			return 57;
	}
		
		/**
     * Returns the name to be used by the plug-in. This name must be unique as it will be 
     * used to load and unload the plug-in when the object is opened. 
    */
    public String getPluginObjectName()
  	{ return getFullName(); 
  	}

	/**
	 * Return the parent objects for this table for the purpose of connecting plug-ins.
	 * The logical parent will be whatever your parent object would report here. This is used
	 * for purpose of inheriting plug-ins. For a table these are the subsystem and the
	 * database. The parents returned must be in order of desired
	 * inheritance-- most specific sub-class with least generic ancestor.
	 */
	public Vector getParentsForObject()
	{	Vector parents = new Vector();
		// Order matters for plug-in inheritance: the subsystem first, then the database.
		if (subsystem!=null) parents.addElement(subsystem);
		// When no Database object is held, a non-container one is built from the dbname field.
		DB2MVSObject db = getDatabase();
		if (db==null)
		{	String dbname = getDbname();
			if (dbname!=null)
			{	db = new Database(subsystem,  dbname);
				db.setContainer(false);
			}
		}
		if (db!=null) parents.addElement(db);
		return parents;
	}
    
	public String toString()
	{	String result = new String();
		// A one-line dump of all fields, written to the trace by create before DDL is built.
		return "TABLE object:subsystem="+this.subsystem+" database="+this.database+" tbsp="+this.tbsp+" obid="+this.obid+
             " npages="+this.npages+" iType="+this.iType+" dbname="+this.dbname+
             " tsname="+this.tsname+" colCount="+this.colCount+" clusterType="+this.clusterType+" keyCols="+this.keyCols+
             " status="+this.status+" label="+this.label+" checkFlag="+this.checkFlag+" creator="+this.creator+
             " createdBy="+this.createdBy+" dataCapture="+this.dataCapture+" checksCount="+this.checksCount+
             " rowCount="+this.rowCount+" encodeScheme="+this.encodeScheme+" auditing="+this.auditing+
             " checkrid5b="+this.checkrid5b+" remarks="+this.remarks+" parents="+this.parents+
             " columns="+this.columns+" editProc="+this.editProc+" validProc="+this.validProc+
             " primKey="+this.primKey+" uniqKeys="+this.uniqKeys+" foreignKeys="+this.foreignKeys+
             " checkCons="+this.checkCons;

	}
	
	/**
	 * Get a key that represents this type of object. The default implementation
	 * returns getClass().getName(). Use this when the sub-part of the object
	 * either requires being by itself or by type of parent.
	 */
	 public String getProfileKey()
	 { String key = getClass().getName();
	   // A single table keys on its class name; a folder adds Folder and then _1 under a database
	   // or _2 otherwise, for example db2_390.TableFolder_1 for this class.
	   if (isContainer)
	   { String folderName = new StringBuffer(key).append("Folder").toString();
	     if (database != null)
	         key = new StringBuffer(folderName).append("_1").toString();
	     else
	         key = new StringBuffer(folderName).append("_2").toString();
	   }
	   return key;
	 }
}
