/*
 * Models one DB2 column and loads column lists for a table, view or catalog object from
 * SYSIBM.SYSCOLUMNS; it can also turn a column back into a column-definition clause. buildListSQL
 * builds a list query, and getChildren(Context, Vector) runs it, creating one child TableColumn
 * per row and filling its fields by result-set position, so the select list and the reading code
 * must stay in the same order. The fullInfo flag picks both the select list and the reading
 * layout, and the subsystem's DB2 version adds or removes trailing columns in both places. Getters
 * translate the stored catalog codes for type, subtype and default into external names, and ddlGen
 * assembles them into one clause. getCatalogColumns fills the static bestCols array that
 * getBestFindColumns later returns.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavTrace;

//
//  Object: Columns<BR> 
public class TableColumn implements LocateInterface, 
D390StringPoolValues ,
D391StringPoolValues		   
{

    /**
     * Bit flags tested against the columnFilter argument of toVector; only INDEXPART is checked
     * there.
     */
    static public final int INDEX = 1;
    static public final int INDEXPART = 2;
    static public final String objType = "TableColumn";

    static public final String USER = "USER";
    static public final String CURRENT_SQLID = "CURRENT SQLID";
    static public final String NULL = "NULL";
     

    /**
     * Values of the generated field; getChildren derives them from the catalog default codes A and
     * D, and setGenerated maps them back to those codes.
     */
    static public final String GENERATED_ALWAYS = "ALWAYS";
    static public final String GENERATED_BY_DEFAULT = "BY DEFAULT";
    static public final String GENERATED_NOTSPEC = "";


    /**
     * One-letter subtype codes kept in foreignKey for character columns, each paired with the word
     * that getSubType and setSubType translate to and from.
     */
    static public final String SUBTYPE_SBCS = "S";
    static public final String SUBTYPE_BIT = "B";
    static public final String SUBTYPE_MIXED = "M";
    static public final String SBCS_STR = "SBCS";
    static public final String BIT_STR = "BIT";
    static public final String MIXED_STR = "MIXED";

    /**
     * Default indicator values; ddlGen emits a DEFAULT clause whenever defaultIndicator holds
     * anything other than NO_DEFAULT.
     */
    static public final String DEFAULT = "Y";
    static public final String NO_DEFAULT = "N";

    /**
     * Codes the catalog DEFAULT column can hold, stored in deflt. Codes 1 to 5 mean defValue holds
     * the default text, U and S mean USER and CURRENT SQLID, and A and D mark generated columns.
     * getDefValue, isDefValueUserSpecified and getDefaultIndicator branch on these codes.
     */
    static public final String DEFAULT_1 = "1";
    static public final String DEFAULT_2 = "2";
    static public final String DEFAULT_3 = "3";
    static public final String DEFAULT_4 = "4";
    static public final String DEFAULT_5 = "5";
    static public final String DEFAULT_U = "U";
    static public final String DEFAULT_S = "S";
    static public final String DEFAULT_Y = "Y";
    static public final String DEFAULT_N = "N";
    static public final String DEFAULT_B = "B";
    static public final String DEFAULT_A = "A";
    static public final String DEFAULT_D = "D";

    static public final String NULLABLE = "Y";
    static public final String NOT_NULLABLE = "N";

    /**
     * Type names as stored in colType; several are catalog abbreviations (LONGVAR, VARG, LONGVARG,
     * TIMESTMP) that setColType produces from full names and getColType expands again.
     */
    static public final String INTEGER_TYPE     = "INTEGER";
    static public final String SMALLINT_TYPE    = "SMALLINT";
    static public final String FLOAT_TYPE       = "FLOAT";
    static public final String REAL_TYPE        = "REAL";
    static public final String DOUBLE_TYPE      = "DOUBLE";
    static public final String CHAR_TYPE        = "CHAR";
    static public final String VARCHAR_TYPE     = "VARCHAR";
    static public final String LONGVARCHAR_TYPE = "LONGVAR";
    static public final String DECIMAL_TYPE     = "DECIMAL";
    static public final String GRAPHIC_TYPE     = "GRAPHIC";
    static public final String VARGRAPHIC_TYPE  = "VARG";
    static public final String LONGVARGRAPHIC_TYPE = "LONGVARG";
    static public final String DATE_TYPE = "DATE";
    static public final String TIME_TYPE = "TIME";
    static public final String TIMESTAMP_TYPE = "TIMESTMP";
    static public final String CLOB_TYPE = "CLOB";
    static public final String BLOB_TYPE = "BLOB"; 
    static public final String DBCLOB_TYPE = "DBCLOB";
    static public final String ROWID_TYPE = "ROWID";
    static public final String DISTINCT_TYPE = "DISTINCT"; 

    /**
     * Units appended after a LOB length in ddlGen; B_UNIT is a single blank and is the default
     * value of lobUnit.
     */
    static public final String K_UNIT = "K";
    static public final String M_UNIT = "M";
    static public final String G_UNIT = "G";
    static public final String B_UNIT = " ";


    private int usedBy;
    /**
     * Chooses the short or the full row layout in buildListSQL, getChildren and getData. It must
     * have the same value when the SQL is built and when its rows are read, or values are read
     * from the wrong positions.
     */
    private boolean fullInfo = true;

    /**
     * Set by the table, view and catalog constructors. The name-only constructors leave it null,
     * so those instances cannot use version-dependent code such as getData, full-mode buildListSQL
     * or the loading methods.
     */
    private Subsystem subsystem;
    private Database database;

    private Table table;
    private View view;
    private Catalog catalog;
    private Retryable retry;

    private String colName;
    private String tbName;
    private String tbCreator;
    private int colNo;
    private String colType;
    private int colLen;
    private int colPrec;
    private int scale;
    private String nullable;
    private String updatable;
    private String remarks;
    /**
     * Raw catalog DEFAULT code (see DEFAULT_1 to DEFAULT_D). getDefValue, getDefaultIndicator and
     * the generated mapping in getChildren all read it, so those methods need it to be non-null.
     */
    private String deflt;
    private String defaultIndicator;
    private int keySeq;
    /**
     * For character and CLOB columns this holds the subtype code S, B or M rather than a
     * foreign-key value; getChildren normalises it and getSubType reads it.
     */
    private String foreignKey;
    private String fldProc;
    private String label;
    private String statsTime;
    private String defValue;
    private String fldProcParms;
    
    /**
     * True when colType is DISTINCT; ddlGen then writes typeSchema.typeName in place of a built-in
     * type.
     */
    private boolean distinct;

   private NavFilterCriteria prevfilterCriteria;


    /**
     * Shared by every instance. getCatalogColumns replaces it with up to five columns, and
     * getBestFindColumns returns whatever the last call stored, or null before any call.
     */
    protected static NavCatalogColumn[] bestCols = null;
    
    /**
     * Header for the full layout of getData: entry i names the value getData writes to list[i], so
     * the two must keep the same order.
     */
    protected static NavCatalogColumn[] detailColumns = 
    {
        new NavCatalogColumn("name", NavObject.class),
        new NavCatalogColumn("tbName", String.class),
        new NavCatalogColumn("tbCreator", String.class),
        new NavCatalogColumn("colNo", Integer.class),
        new NavCatalogColumn("colType", String.class),
        new NavCatalogColumn("colLen", Integer.class),
        new NavCatalogColumn("scale", Integer.class),
        new NavCatalogColumn("nullable", String.class),
        new NavCatalogColumn("updatable", String.class),
        new NavCatalogColumn("remarks", String.class),
        new NavCatalogColumn("defaultIndicator", String.class),
        new NavCatalogColumn("keySeq", Integer.class),
        new NavCatalogColumn("foreignKey", String.class),
        new NavCatalogColumn("fldProc", String.class),
        new NavCatalogColumn("label", String.class),
        new NavCatalogColumn("statsTime", String.class),
        new NavCatalogColumn("defValue", String.class),
        new NavCatalogColumn("colCardF", Float.class),
        new NavCatalogColumn("colStatus", String.class),
        new NavCatalogColumn("length2", Integer.class),
        new NavCatalogColumn("dataTypeId", Integer.class),
        new NavCatalogColumn("sourceTypeId", Integer.class),
        new NavCatalogColumn("typeSchema", String.class),
        new NavCatalogColumn("typeName", String.class),
        new NavCatalogColumn("createdTS", String.class)
    };
    
    /**
     * One row per findable type, holding the type name in both positions; getFindObjectTypes
     * returns the first element of each row.
     */
    protected static final String [][] stringTable = 
    {
		{  objType, objType }
    } ;
	
    /**
     * Sized by stringTable, so it has one slot per findable type; this static array is separate
     * from the per-instance prevfilterCriteria.
     */
    protected static NavFilterCriteria [] prevFilterCriteria = new NavFilterCriteria[stringTable.length];

    
// Following items are used by subsystems later than DB2 version 5
    private float colCardF;
    private String colStatus;
    private int length2;
    private int dataTypeId;
    private int sourceTypeId;
    /**
     * Unit suffix that ddlGen uses for CLOB, BLOB and DBCLOB lengths. It is appended as stored, so
     * the default blank ends up inside the parentheses.
     */
    private String lobUnit = B_UNIT;
    private String typeSchema;
    private String typeName;
    /**
     * Schema-qualified cast function for the default of a distinct type, built in getChildren from
     * SYSCONSTDEP. It stays empty when there is none, and ddlGen then falls back to the plain
     * default value.
     */
    private String castFunction = "";
    private String createdTS;

    // For generated (ALWAYS, BY DEFAULT) columns
    private String generated;

    /**
     * Change flags that are only stored and returned here; callers set and read them.
     */
    private boolean hasCommentChanged = false;    // for COMMENT ON COLUMN
    private boolean hasV6VarcharLengthChanged = false;
 
    /**
     * The table-based constructors copy database and subsystem from the table so that later
     * queries can reach the connection and the DB2 version.
     */
    TableColumn(Table table, String colName) 
    {
        super();
        setName(colName);
        this.table = table;
        this.database = table.getDatabase();
        this.subsystem = table.getSubsystem();
    }

    TableColumn(Table table) 
    {
        super();
        this.table = table;
        this.database = table.getDatabase();
        this.subsystem = table.getSubsystem();
    }

    /**
     * A view supplies a subsystem but no database, so getDatabase returns null for these columns.
     */
    TableColumn(View view) 
    {
        super();
        this.view = view;
// No Database info for View
       this.database = null;
        this.subsystem = view.getSubsystem();
    }
    
    TableColumn(Catalog catalog)
    {
    	super();
    	 this.catalog = catalog;
    	this.database = null;
    	this.subsystem = catalog.getSubsystem();
    }

    /**
     * The name-only constructors leave table, view, catalog and subsystem null; such columns are
     * described through setters rather than loaded from the catalog.
     */
    TableColumn(String colName) 
    {
        super();
        setName(colName);
    }

    TableColumn(String colName, String colType, int colLen, int scale) 
    {
        super();
        setName(colName);
        this.colType = colType;
        this.colLen = colLen;
        this.scale = scale;
    }

    /**
     * Copies fields into list at the positions given by detailColumns, or into the first three
     * slots (name, number, type) when fullInfo is false. The caller's array must be long enough:
     * 25 entries for full info on versions after 5. On version 5 only the first 17 slots are
     * written and slots 17 to 24 are left untouched.
     */
    public void getData (Object[] list, Object DBMD_Svr) 
    {
        if(fullInfo==true)
        {
            list[0] = getName();
            list[1] = tbName;
            list[2] = tbCreator;
            list[3] = new Integer(colNo);
            list[4] = colType;
            list[5] = new Integer(colLen);
            list[6] = new Integer(scale);
            list[7] = nullable;
            list[8] = updatable;
            list[9] = remarks;
            list[10] = defaultIndicator;
            list[11] = new Integer(keySeq);
            list[12] = foreignKey;
            list[13] = fldProc;
            list[14] = label;
            list[15] = statsTime;
            list[16] = defValue;
            if (getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5)
            {
                list[17] = new Float(colCardF);
                list[18] = colStatus;
                list[19] = new Integer(length2);
                list[20] = new Integer(dataTypeId);
                list[21] = new Integer(sourceTypeId);
                list[22] = typeSchema;
                list[23] = typeName;
                list[24] = createdTS;
            }
        }
        else
        {
            list[0] = getName();
            list[1] = new Integer(colNo);
            list[2] = colType;
        }
    }

    /**
     * Runs the SQL already stored in context, then builds one child per row and adds it to
     * children. Result columns are read by position, so this must match the select list that
     * buildListSQL produced with the same fullInfo and version. Errors are recorded in context
     * rather than thrown, so the caller checks context.getException.
     */
    public Context getChildren(Context context, Vector children) 
    {
        CommonTrace ct = new NavTrace(this, "getChildren()");

        // The SQL runs first, so a SQL failure returns before the subsystem parameters are
        // fetched.
        SQLExecute sqe = new SQLExecute(context);
        sqe.run();

        if ( context.getException() != null ) {
            ct.write(context.getException());
            return context;
        }       
	// get subsystem parameters
        ZParms zparms = subsystem.getZParms(context);
        if ( context.getException() != null ) {
            ct.write(context.getException());
            return context;
        }       

        // Escape value passed to DB2id.DB2String when each catalog name is converted.
        String sqlDelimiter = zparms.getSQLEscape();
    // Determine if supporting mixed data
        String mixed = zparms.getValue("MIXED DATA");
        // The MIXED DATA subsystem parameter decides how subtype codes are normalised below;
        // getValue must return non-null here.
        boolean mixedData = (mixed.equals("YES")) ? true : false;
    // Get result set from input context
        ResultSet rs = context.getResultSet();

        try {
            int colCount;
            String sqlId;
            ResultSetMetaData md = rs.getMetaData();
            colCount = md.getColumnCount();
            TableColumn tc;
            while (rs.next()) 
            {
                // The child takes its owner from whichever of table, catalog or view this instance
                // was built with, checked in that order.
                tc  = null;
		if (table != null)
                    tc = new TableColumn(table);
                else if ( catalog != null)
                	tc = new TableColumn(catalog);
                else if (view != null)
                    tc = new TableColumn(view);
                if(fullInfo==true)
                {
                    sqlId = rs.getString(1);
                    tc.setName( DB2id.DB2String(sqlId, sqlDelimiter) );

                    sqlId = rs.getString(2);
                    tc.tbName = DB2id.DB2String(sqlId, sqlDelimiter);
                    // TBCREATOR and COLTYPE are trimmed because the type must match the constants
                    // exactly in the comparisons that follow.
                    sqlId = rs.getString(3).trim();
                    tc.tbCreator = DB2id.DB2String(sqlId, sqlDelimiter);
                    tc.colNo = rs.getInt(4);
                    tc.colType = rs.getString(5).trim();
                    tc.colLen = rs.getInt(6);
                    tc.scale = rs.getInt(7);
                    tc.nullable = rs.getString(8);
                    tc.updatable = rs.getString(9);
                    tc.remarks = rs.getString(10);
                    tc.deflt = rs.getString(11);
                    tc.keySeq = rs.getInt(12);
                    tc.foreignKey = rs.getString(13);

                    // Normalises the subtype of character and CLOB columns. With mixed data, any
                    // code other than S or B becomes M; without it, anything other than B becomes
                    // S. For example, a blank code gives M when MIXED DATA is YES and S otherwise.
                    if (tc.colType.equals(CHAR_TYPE) ||
                        tc.colType.equals(VARCHAR_TYPE) ||
                        tc.colType.equals(LONGVARCHAR_TYPE) ||  
						tc.colType.equals(CLOB_TYPE)) 
                    {
                        if (mixedData) 
                        {
                            if (!tc.foreignKey.equals(SUBTYPE_SBCS) &&
                                !tc.foreignKey.equals(SUBTYPE_BIT)) {
                                tc.foreignKey = SUBTYPE_MIXED;
                            }
                        }
                        else {
                            if (!tc.foreignKey.equals(SUBTYPE_BIT)) {
                                tc.foreignKey = SUBTYPE_SBCS;
                            }
                        }
                    }
                    tc.fldProc = rs.getString(14);
                    tc.label = rs.getString(15);
                    tc.statsTime = rs.getString(16);
                    tc.defValue  = rs.getString(17);

// The remaining result columns depend on the DB2 version of the subsystem.
                    if (getSubsystem().getDB2Version(context)
                        == Subsystem.DB2VERSION_5) {
                        // On version 5 the SYSFIELDS join adds columns 18 and 19. A FLDPROC value
                        // of Y means a field procedure exists, so its name replaces the flag;
                        // otherwise both fields become empty strings.
                        if (tc.fldProc.equals(DEFAULT)) {
// Field procedure name and parameters come from SYSFIELDS
                            tc.fldProc = rs.getString(18);
                            tc.fldProcParms = rs.getString(19);
                        }
                        else {
                            tc.fldProc = (new String(""));
                            tc.fldProcParms = (new String(""));
                        }
                    }
                    else {     // Later versions: retrieve the additional columns (order is important)
                        // Positions 18 to 25 match the eight extra columns appended to the select
                        // list for versions after 5.
                        tc.colCardF = rs.getFloat(18);
                        tc.colStatus = rs.getString(19);
                        tc.length2 = rs.getInt(20);
                        tc.dataTypeId = rs.getInt(21);
                        tc.sourceTypeId = rs.getInt(22);
                        tc.typeSchema = rs.getString(23);
                        tc.typeName = rs.getString(24);
                        tc.createdTS = rs.getString(25);
                        // More than 25 columns means the table-scope query with the SYSFIELDS and
                        // SYSCONSTDEP joins ran. It adds the field procedure name and parameters
                        // at 26 and 27 and the cast function schema and name at 28 and 29; view
                        // and catalog scopes stop at 25.
                        if (colCount > 25)
                        {
                            if (tc.fldProc.equals(DEFAULT)) 
                            {
                            // Field procedure name and parameters come from SYSFIELDS
                                tc.fldProc = rs.getString(26);
                                tc.fldProcParms = rs.getString(27);
                            }
                            else {
                                tc.fldProc = (new String(""));
                                tc.fldProcParms = (new String(""));
                            }
                            String castFuncSchema = rs.getString(28);
                            String castFuncNameNoSchema = rs.getString(29);
                            // The cast function is kept only when both parts are present, e.g.
                            // schema S1 and name F give S1.F; otherwise it stays empty.
                            if(castFuncSchema != null &&
                                castFuncNameNoSchema != null
                            )
                            {
                                tc.castFunction = new StringBuffer(castFuncSchema).append(".").append(castFuncNameNoSchema).toString();
                            }

                        }
                    }

            /* The deflt column can hold 'A' or 'D':
             * 'A' for generated always,'D' for generated by default,
             * and Y/N keep their previous meaning.
             */
                    if (tc.deflt.equals("A"))
                        tc.generated = tc.GENERATED_ALWAYS;
                    else if (tc.deflt.equals("D"))
                        tc.generated = tc.GENERATED_BY_DEFAULT;
                    else
                        tc.generated = tc.GENERATED_NOTSPEC;
                }
                else 
                {
                    // Short layout: name, type and length at positions 1 to 3, matching the
                    // reduced select list.
                    sqlId = rs.getString(1);
                    tc.setName( DB2id.DB2String(sqlId, sqlDelimiter) );
                    tc.colType = rs.getString(2).trim();
                    tc.colLen = rs.getInt(3);
                }
                // Must come after colType is set, since setDistinct() reads it.
                tc.setDistinct(); // Determine whether datatype is distinct
                children.addElement(tc);

            }
            // The statement is closed only after all rows are read without error; the catch path
            // does not close it.
            context.getStatement().close();
        }
        catch (Exception e) {
            context.setException(e);
            ct.write(context.getException());
            return context;
        }

        return context;
    }

    /**
     * Convenience overload that passes no Retryable.
     */
    public Context getChildren(Vector children, NavFilterCriteria filterCriteria ) 
    {
        return getChildren( children, filterCriteria, null );
    }

    /**
     * Builds the full list query for the owner object, runs it through getChildren(Context,
     * Vector) and frees the connection afterwards. The owner is whichever of table, catalog or
     * view is set. If getting a connection fails, the method returns at once with the error in the
     * context.
     */
    public Context getChildren(Vector children, NavFilterCriteria filterCriteria, Retryable r) {
      CommonTrace ct = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

        DB2MVSObject dmo = ( table != null ) ? table : ( ( catalog != null ) ? catalog : ( view != null ? view : null ) );
      Context context = new Context(r);
      Connection conn = subsystem.getConnection(context);

      if ( context.getException() != null ) 
      {
        ct.write(context.getException());
        return( context );
      }

      ZParms VARzp = subsystem.getZParms(context);

      // countOnly false selects the detail statement, and the owner object sets the scope used in
      // the WHERE clause.
      String stmt = buildListSQL(false, 
        VARzp.getSQLDELI(),
                dmo, 
        filterCriteria
      );

      context.setSQL( stmt );

      getChildren( context, children );
      // The connection is freed whether or not getChildren recorded an error.
      subsystem.freeConnection( conn );
    
      return( context );
    }
    
    /**
     * Takes the same steps as getChildren(Vector, NavFilterCriteria, Retryable). The result layout
     * still depends on fullInfo, which callers can turn off with setFullInfo to fetch only name,
     * type, length and number.
     */
    public Context findChildren(Vector children, NavFilterCriteria filterCriteria, Retryable r)
    {
         CommonTrace ct = new NavTrace(this, "findChildren()");

        DB2MVSObject dmo = ( table != null ) ? table : ( ( catalog != null ) ? catalog : ( view != null ? view : null ) );
      Context context = new Context(r);
      Connection conn = subsystem.getConnection(context);

      if ( context.getException() != null ) 
      {
        ct.write(context.getException());
        return( context );
      }

      ZParms VARzp = subsystem.getZParms(context);

      String stmt = buildListSQL(false, 
        VARzp.getSQLDELI(),
                dmo, 
        filterCriteria
      );

      context.setSQL( stmt );

      getChildren( context, children );
      subsystem.freeConnection( conn );
    
      return( context );
    }

    /**
     * Four-argument form with countOnly false, so it returns the detail statement.
     */
    public String buildListSQL(
        String Delimiter, 
        Object scopeObject, 
        NavFilterCriteria filterCriteria
      ) 
    {
        return buildListSQL(
        false,           // Only count
            Delimiter, 
            scopeObject, 
            filterCriteria 
        );
    }

    /**
     * Builds either the detail SELECT or the matching COUNT(*) statement for the columns of
     * scopeObject; both use the same WHERE terms, and countOnly decides which one is returned.
     * Column numbers above zero are always required, either alone or ANDed to the filter's SQL
     * part.
     */
    public String buildListSQL(
        boolean countOnly, 
        String Delimiter, 
        Object scopeObject,
        NavFilterCriteria filterCriteria
      ) 
    {
        CommonTrace ct = new NavTrace(objType, "buildListSQL");

        String selectId;
        String selectFrom;    // New column select string
        String whereId = null;
        String countFrom = null;    // New column select string
        String countWhere = null;
        String searchFilter = null;


        if(fullInfo)
        {
            selectId =
                "A.NAME, A.TBNAME, A.TBCREATOR, A.COLNO, A.COLTYPE, A.LENGTH," +
                " A.SCALE, A.NULLS, A.UPDATES, A.REMARKS, A.DEFAULT, A.KEYSEQ," +
                " A.FOREIGNKEY, A.FLDPROC, A.LABEL, A.STATSTIME," + 
                " A.DEFAULTVALUE";
            // Versions after 5 add eight catalog columns, which getChildren reads at positions 18
            // to 25.
            if (this.getSubsystem().getDB2Version() !=
                    Subsystem.DB2VERSION_5) 
            {
                selectId = new StringBuffer(selectId).append(
                    ", A.COLCARDF, A.COLSTATUS, A.LENGTH2, " +
                    "A.DATATYPEID, A.SOURCETYPEID, " +
                    "A.TYPESCHEMA, A.TYPENAME, A.CREATEDTS").toString();
            }
        }
    // Reduce the amount of returned data for the find
        else {
            selectId =
                "A.NAME, A.COLTYPE, A.LENGTH, A.COLNO";
        }

        NavFilterCriteria fltr = null;
    
        if(filterCriteria != null)
        {
            // The filter's SQL part is used as given and ANDed with A.COLNO>0.
            searchFilter = filterCriteria.getSQLPart(); 
            searchFilter = new StringBuffer(searchFilter).append(" AND A.COLNO>0").toString();
        }
        else
        {
            searchFilter = "A.COLNO > 0";
        }

        // With no scope every catalog column is listed; a table, view or catalog limits the rows
        // to one TBNAME and TBCREATOR.
        if (scopeObject == null) 
        {
            selectFrom = countFrom = new String("SYSIBM.SYSCOLUMNS A");
            whereId = countWhere = null;

        }
        else if (scopeObject instanceof Table) 
        { 
            Table tab = (Table) scopeObject;
            selectFrom = countFrom = new String("SYSIBM.SYSCOLUMNS A");
            // Only a table scope in full mode widens the FROM clause. Version 5 left-joins
            // SYSFIELDS for the field procedure (columns 18 and 19). Later versions nest that join
            // in a derived table aliased A and left-join SYSCONSTDEP for the default's cast
            // function, giving 29 columns. The left outer joins keep columns that have no matching
            // rows.
            if(fullInfo)
            {
                if (this.getSubsystem().getDB2Version() ==
                    Subsystem.DB2VERSION_5) 
                {
                    selectId = new StringBuffer(selectId).append(", B.FLDPROC, B.PARMLIST").toString();
                    selectFrom = new String("SYSIBM.SYSCOLUMNS A LEFT OUTER JOIN SYSIBM.SYSFIELDS B ON A.TBCREATOR=B.TBCREATOR AND A.TBNAME=B.TBNAME AND A.COLNO=B.COLNO ");
                }
                else // later versions also join SYSCONSTDEP for the cast function of the default
                {
                    // This list replaces the one built above and must keep its order, since
                    // getChildren reads PROCNAME, PARMLIST, BSCHEMA and BNAME at positions 26 to
                    // 29.
                    selectId = "A.NAME,A.TBNAME,A.TBCREATOR,A.COLNO,A.COLTYPE,A.LENGTH,A.SCALE,A.NULLS,A.UPDATES,A.REMARKS,A.DEFAULT,A.KEYSEQ,A.FOREIGNKEY,A.FLDPROC,A.LABEL,A.STATSTIME,A.DEFAULTVALUE,A.COLCARDF,A.COLSTATUS,A.LENGTH2,A.DATATYPEID,A.SOURCETYPEID,A.TYPESCHEMA,A.TYPENAME,A.CREATEDTS,A.PROCNAME,A.PARMLIST,B.BSCHEMA,B.BNAME";
                    selectFrom = "(SELECT C.NAME,C.TBNAME,C.TBCREATOR,C.COLNO,C.COLTYPE,C.LENGTH,C.SCALE,C.NULLS,C.UPDATES,C.REMARKS,C.DEFAULT,C.KEYSEQ,C.FOREIGNKEY,C.FLDPROC,C.LABEL,C.STATSTIME,C.DEFAULTVALUE,C.COLCARDF,C.COLSTATUS,C.LENGTH2,C.DATATYPEID,C.SOURCETYPEID,C.TYPESCHEMA,C.TYPENAME,C.CREATEDTS,D.FLDPROC AS PROCNAME,D.PARMLIST FROM SYSIBM.SYSCOLUMNS C LEFT OUTER JOIN SYSIBM.SYSFIELDS D ON C.TBCREATOR=D.TBCREATOR AND C.TBNAME=D.TBNAME AND C.COLNO=D.COLNO) AS A LEFT OUTER JOIN SYSIBM.SYSCONSTDEP B ON A.TBCREATOR=B.DTBCREATOR AND A.TBNAME=B.DTBNAME AND  A.NAME=B.DCONSTNAME AND B.DTYPE='D'";
                
                }
            }

            // The owner's name and authid are undelimited and then wrapped in Delimiter. For
            // example, with delimiter d, table T owned by U gives A.TBNAME=dTd AND
            // A.TBCREATOR=dUd.
            whereId =
                new StringBuffer("A.TBNAME=").append(Delimiter).append(
                DB2id.undelimited(tab.getName(), Delimiter)).append(
                Delimiter).append(" AND ").
                append("A.TBCREATOR=").append(Delimiter).append(
                DB2id.undelimited(tab.getAuthid(), Delimiter)).append(
                Delimiter).toString();
            countWhere = whereId;
        }
        else if (scopeObject instanceof View) 
        { 
            View view = (View) scopeObject;
            selectFrom = countFrom = new String("SYSIBM.SYSCOLUMNS A");
            whereId =
                new StringBuffer("A.TBNAME=").append(Delimiter).append(
                DB2id.undelimited(view.getName(), Delimiter)).append(
                Delimiter).append(" AND ").
                append("A.TBCREATOR=").append(Delimiter).append(
                DB2id.undelimited(view.getAuthid(), Delimiter)).append(
                Delimiter).toString();
            countWhere = whereId;
        }
        else if (scopeObject instanceof Catalog)
        {
        	Catalog cat = (Catalog) scopeObject;
        	selectFrom = countFrom = new String("SYSIBM.SYSCOLUMNS A");
        	// A catalog scope reads its creator field directly, where the table and view branches
        	// call getAuthid.
        	whereId =
        		new StringBuffer("A.TBNAME=").append(Delimiter).append(
        				DB2id.undelimited(cat.getName(), Delimiter))
        				.append(Delimiter).append(" AND ").append("A.TBCREATOR=")
        				.append(Delimiter).append(
        						DB2id.undelimited(cat.creator, Delimiter))
        				.append(Delimiter).toString();
        	countWhere = whereId;
        }
        else
        {
            selectFrom = null;
        }

        String dtl_stmt = null;
        String cnt_stmt = null;

        if (dtl_stmt == null) 
        {

            // Combines the scope and filter terms with AND. For example, a table scope in short
            // mode with no filter gives SELECT A.NAME, A.COLTYPE, A.LENGTH, A.COLNO FROM
            // SYSIBM.SYSCOLUMNS A WHERE A.TBNAME=dTd AND A.TBCREATOR=dUd AND A.COLNO > 0 ORDER BY
            // A.COLNO FOR FETCH ONLY WITH UR.
            if (whereId == null && searchFilter == null) 
            {
                dtl_stmt =    new StringBuffer("SELECT ").
                    append(selectId).append(
                    " FROM ").append(selectFrom).append(" ORDER BY A.COLNO").append(
                    " FOR FETCH ONLY WITH UR").toString();
            }
            else if (whereId == null && searchFilter!= null) 
            {
                dtl_stmt =    new StringBuffer("SELECT ").
                    append(selectId).append(
                    " FROM ").append(selectFrom).
                    append(" WHERE ").append(searchFilter).
                    append(" ORDER BY A.COLNO").
                    append(" FOR FETCH ONLY WITH UR").toString();
            }
            else if (whereId != null && searchFilter== null) 
            {
                dtl_stmt =    new StringBuffer("SELECT ").
                    append(selectId).append(
                    " FROM ").append(selectFrom).append(" WHERE ").
                    append(whereId).append(" ORDER BY A.COLNO").
                    append(" FOR FETCH ONLY WITH UR").toString();
            }
            else if (whereId != null && searchFilter != null) 
            {
                dtl_stmt =    new StringBuffer("SELECT ").
                    append(selectId).append(
                    " FROM ").append(selectFrom).append(" WHERE ").
                    append(whereId).append(" AND ").append(searchFilter).
                    append(" ORDER BY A.COLNO").
                    append(" FOR FETCH ONLY WITH UR").toString();
            }
        }

        // The count statement uses countFrom, the plain SYSCOLUMNS table, so it counts the same
        // rows without the field procedure joins.
        if (cnt_stmt == null) 
        {

            if (countWhere == null && searchFilter == null) 
            {
                cnt_stmt = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).toString();
            }
            else if (countWhere == null && searchFilter!= null) 
            {
                cnt_stmt =    new StringBuffer("SELECT COUNT(*) FROM ").
                    append(countFrom).append(
                    " WHERE ").append(searchFilter).toString();
            }
            else if (countWhere != null && searchFilter== null) 
            {
                cnt_stmt =    new StringBuffer("SELECT COUNT(*) FROM ").
                    append(countFrom).append(
                    " WHERE ").append(countWhere).toString();
            }
            else if (countWhere != null && searchFilter != null) 
            {
                cnt_stmt =    new StringBuffer("SELECT COUNT(*) FROM ").
                    append(countFrom).append(
                    " WHERE ").append(countWhere).append(" AND ").append(
                    searchFilter).toString();
            }
        }
        // The chosen statement is written to the trace before it is returned.
        if(countOnly)
        {
            ct.write(cnt_stmt);
            ct.x();
            return (cnt_stmt );
        }
        else
        {
            ct.write(dtl_stmt);
            ct.x();
            return (dtl_stmt );
        }
    }

    public void setFullInfo (boolean flag) {
        this.fullInfo = flag;
    }

    public void setTypeName( String typeName )
    {
        this.typeName = typeName;
    }

    public void setTypeSchema( String typeSchema )
    {
        this.typeSchema = typeSchema;
    }

    /**
     * Converts full type names to the catalog abbreviations that the rest of the class compares
     * against, e.g. TIMESTAMP becomes TIMESTMP; any other name is stored unchanged. colType must
     * be non-null.
     */
    public void setColType(String colType) 
    {
        if (colType.equals("LONG VARCHAR")) 
        {
            this.colType = "LONGVAR";
        }
        else if (colType.equals("VARGRAPHIC")) 
        {
            this.colType = "VARG";
        }
        else if (colType.equals("LONG VARGRAPHIC")) 
        {
            this.colType = "LONGVARG";
        }
        else if (colType.equals("TIMESTAMP")) 
        {
            this.colType = "TIMESTMP";
        }
        else
            this.colType = colType;
    }

    public void setColPrec(int colPrec) 
    {
        this.colPrec = colPrec;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setColLen(int colLen) 
    {
        this.colLen = colLen;
    }

    public void setLobUnit( String unit )
    {
        this.lobUnit = unit;
    }

    /**
     * Stores Y or N, the form that getNullable and ddlGen compare against.
     */
    public void setNullable(boolean nullable) 
    {
        if (nullable) {
            this.nullable = NULLABLE;
        }
        else {
            this.nullable = NOT_NULLABLE;
        }
    }

    public void setDefaultIndicator(boolean defaultIndicator) 
    {
        if (defaultIndicator) {
            this.defaultIndicator = DEFAULT;
        }
        else {
            this.defaultIndicator = NO_DEFAULT;
        }
    }

    public void setCastFunction( String castFunction )
    {
        this.castFunction = castFunction;
    }

    public void setDefValue(String defValue) 
    {
        this.defValue = defValue;
    }

    /**
     * Also sets deflt to A for ALWAYS or D for BY DEFAULT; any other value leaves deflt unchanged.
     * generated must be non-null.
     */
    public void setGenerated( String generated)
    {
        this.generated = generated;

        if (generated.equals(GENERATED_ALWAYS))
            deflt = DEFAULT_A;

        if (generated.equals(GENERATED_BY_DEFAULT))
            deflt = DEFAULT_D;

    }

    public void setFldProc(String fldProc) 
    {

        this.fldProc = fldProc;
    }

    public void setFldProcParms(String fldProcParms) 
    {
        this.fldProcParms = fldProcParms;
    }

    public void setColNo(int colNo) 
    {
        this.colNo = colNo;
    }

    public void setForeignKey(String foreignKey) 
    {
        this.foreignKey = foreignKey;
    }

    /**
     * Accepts the words SBCS, BIT or MIXED and stores the matching one-letter code in foreignKey;
     * anything else is stored as given.
     */
    public void setSubType( String subType )
    {
        if( subType.equals( SBCS_STR ) )
        {
            this.foreignKey = SUBTYPE_SBCS;
        }
        else if( subType.equals( BIT_STR ) )
        {
            this.foreignKey = SUBTYPE_BIT;
        }
        else if( subType.equals( MIXED_STR ) )
        {
            this.foreignKey = SUBTYPE_MIXED;
        }
        else
        {
            this.foreignKey = subType;
        }
    }

    public void setRemarks(String remarks) 
    {
        this.remarks = remarks;
    }

    public void setLabel(String label) 
    {
        this.label = label;
    }        

    /**
     * Marking a column distinct also replaces its type with DISTINCT, so getType and setDistinct()
     * agree afterwards.
     */
    public void setDistinct (boolean bool) 
    {
        this.distinct = bool;
        if (this.distinct) 
            setColType("DISTINCT");
    }

    /**
     * Derives the flag from the current type; getChildren calls it once the type has been read.
     */
    public void setDistinct () 
    {
        if (getType().equals("DISTINCT"))
            this.distinct = true;
        else
            this. distinct = false;
    }

    public void setName(String name) 
    {
        colName = name;
    }

    public void setHasCommentChanged (boolean bool)
    {
        this.hasCommentChanged = bool;
    }
    
    public void setHasV6VarcharLengthChanged (boolean bool) 
    {
        this.hasV6VarcharLengthChanged = bool;
    }
    
    public boolean getHasCommentChanged ()
    {
        return hasCommentChanged;
    }
    
    public boolean getHasV6VarcharLengthChanged() 
    {
        return hasV6VarcharLengthChanged;
    }

    public String getName() 
    {
        return colName;
    }

    /**
     * Compares the stored abbreviation, so only VARCHAR matches, not LONGVAR.
     */
    public boolean isItVarcharType () 
    {
        if (getType().equals(VARCHAR_TYPE))
            return true;
        else
            return false;
    }

    public String getType()
    {
        return colType;
    }

    public int getLen()
    {
        return colLen;
    }

    public Table getTable()
    {
        return table;
    }

    public Database getDatabase()
    {
        return database;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    public String getTbName()
    {
        return tbName;
    }

    public String getTbCreator()
    {
        return tbCreator;
    }

    public int getColNo()
    {
        return colNo;
    }

    /**
     * Expands stored abbreviations to external names. FLOAT is split by length: 4 gives REAL, 8
     * gives DOUBLE, and any other FLOAT length is returned as FLOAT.
     */
    public String getColType() 
    {
// Conversion from MVS datatypes to external values
        if (colType.equals(FLOAT_TYPE) && colLen==4) {
            return(REAL_TYPE);
        }
        if (colType.equals(FLOAT_TYPE) && colLen==8) 
        {
            return(DOUBLE_TYPE);
        }
        if (colType.equals(LONGVARCHAR_TYPE))
            return ("LONG VARCHAR");

        if (colType.equals(VARGRAPHIC_TYPE))
            return ("VARGRAPHIC");
        if (colType.equals(LONGVARGRAPHIC_TYPE))
            return ("LONG VARGRAPHIC");
        if (colType.equals(TIMESTAMP_TYPE))
            return ("TIMESTAMP");
        return colType;
    }

    /**
     * LOB types return length2, which getChildren fills only for versions after 5. Other character
     * and graphic types return colLen, and all remaining types return 0.
     */
    public int getColLen() {
        if (getType().equals(BLOB_TYPE)||
                 getType().equals(CLOB_TYPE)||
                 getType().equals(DBCLOB_TYPE)) 
        {
                 return length2;
        }
        else if (getType().equals(CHAR_TYPE) ||
              getType().equals(VARCHAR_TYPE) ||
              getType().equals(LONGVARCHAR_TYPE) ||                 
              getType().equals(CLOB_TYPE) ||
              getType().equals(BLOB_TYPE) ||
              getType().equals(DBCLOB_TYPE) ||
              getType().equals(GRAPHIC_TYPE) ||
              getType().equals(VARGRAPHIC_TYPE) || 
	          getType().equals(LONGVARGRAPHIC_TYPE))
        return colLen;
        else
            return 0;
    }

    /**
     * For DECIMAL the stored length is returned as the precision; other types give 0.
     */
    public int getPrecision() 
    {
        if (getType().equals(DECIMAL_TYPE)) 
            return getLen();
        else
            return 0;
    }

    public int getScale()
    {
        if (getType().equals(DECIMAL_TYPE)) {
            return scale;
        }
        else                                                
            return 0;

    }

    public String getUpdatable()
    {
        return updatable;
    }

    /**
     * Trimmed on every call; remarks must be non-null.
     */
    public String getRemarks()
    {
        return remarks.trim();
    }

    /**
     * Returns false for N and for the generated codes A and D, and true for every other code.
     */
    public boolean getDefaultIndicator()
    {
        if( deflt.equals( DEFAULT_N ) ||
            deflt.equals( DEFAULT_A ) ||
            deflt.equals( DEFAULT_D ) )
        {
            return( false );
        }
        return( true );
    }

    /**
     * The generated setting is reported only for distinct and ROWID columns. Every other type
     * gives an empty string, so ddlGen adds no GENERATED clause for them.
     */
    public String getGenerated()
    {
        if (isDistinct())
            return generated;
        else if (getType().equals(ROWID_TYPE))
            return generated;
        else
            return "";
    }   

    public int getKeySeq()
    {
        return keySeq;
    }

    public String getForeignKey()
    {
        return foreignKey;
    }

    /**
     * Non-character types give a single blank. For character and CLOB columns, any code other than
     * S or B reports MIXED.
     */
    public String getSubType()
    {
        if (!colType.equals(CHAR_TYPE) &&
              !colType.equals(VARCHAR_TYPE) &&
              !colType.equals(LONGVARCHAR_TYPE) &&
              !colType.equals(CLOB_TYPE)
              ) {
            return " ";
        }
        else if (foreignKey.equals(SUBTYPE_SBCS))
            return "SBCS";

        else if (foreignKey.equals(SUBTYPE_BIT))
            return "BIT"; 	
        else 
            return "MIXED";

    }

    public String getFldProc()
    {
    return fldProc;

    }

    public String getFldProcParms()
    {
    return fldProcParms;
    }

    public String getLabel()
    {
        return label;
    }        

    public String getStatsTime()
    {
        return statsTime;
    }

    /**
     * Maps the default code to the default's text. Codes 1 to 5 return defValue, U returns USER, S
     * returns CURRENT SQLID, and Y on a nullable column returns NULL. Anything else, including Y
     * on a non-nullable column, returns an empty string.
     */
    public String getDefValue() {
        if (deflt.equals(DEFAULT_1)  ||
            deflt.equals(DEFAULT_2) ||
            deflt.equals(DEFAULT_3)  ||
            deflt.equals(DEFAULT_4) ||
            deflt.equals(DEFAULT_5)
            ) {
            return defValue;
        }
        else if (deflt.equals(DEFAULT_U)) {
            return USER;
        }
        else if (deflt.equals(DEFAULT_S)) {
            return CURRENT_SQLID;
        }
        else if (deflt.equals(DEFAULT_Y) && getNullable()) {
            return NULL;
        }
        else
            return "";
    }

    /**
     * True only for codes 1 to 5, where defValue holds the default text.
     */
    public boolean isDefValueUserSpecified()
    {
        if(deflt.equals(DEFAULT_1)  ||
            deflt.equals(DEFAULT_2) ||
            deflt.equals(DEFAULT_3)  ||
            deflt.equals(DEFAULT_4) ||
            deflt.equals(DEFAULT_5)
        ) 
        {
            return true;
        }
        else
            return false;
    }
    
    public float getColCardF()
    {
        return colCardF;
    }

    public String getCastFunction()
    {
        return castFunction;
    }

    public String getColStatus()
    {
        return colStatus;
    }

    public int  getLength2()
    {
        return length2;
    }

    public int getDataTypeId()
    {
        return dataTypeId;
    }
    public int getSourceTypeId()
    {
        return sourceTypeId;
    }

    public String getTypeSchema()
    {
        return typeSchema;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public String getCreatedTS()
    {
        return createdTS;
    }

    /**
     * Requires nullable to have been set, either by getChildren or by setNullable.
     */
    public boolean getNullable() 
    {
        if (nullable.equals(NULLABLE)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Trimmed here, so the default blank unit reads back as an empty string.
     */
    public String getLobUnit() 
    {
        return lobUnit.trim();
    }

        
    public boolean isDistinct() 
    {
        return distinct;
    }


/** Returns some column information in Vector object.
*  @param columnFilter Filter information for column
*/
    public Vector toVector(int columnFilter)
    {
        Vector columnInfo = new Vector();

        // Only the INDEXPART bit is tested: a filter of 3 adds these four entries, while a filter
        // of 1 returns an empty Vector. The entries are the name, the raw type abbreviation, the
        // length as text and an empty string.
        if ((columnFilter & INDEXPART)!=0)
        {
            columnInfo.addElement(getName());
            columnInfo.addElement(this.colType);
            columnInfo.addElement(String.valueOf(this.colLen));
            columnInfo.addElement(new String(""));
        }

        return columnInfo;
    }

    /**
     * Runs a count statement, as built by buildListSQL with countOnly true, and stores its value
     * in count[0]. The caller's array needs at least one slot and keeps its old value if no row
     * comes back.
     */
    public Context getChildCount(Context context, int [] count)
    {
        CommonTrace ct = new NavTrace(this, "getChildCount");

        SQLExecute sqe = new SQLExecute(context);
        sqe.run();

        if ( context.getException() != null ) {
            ct.write(context.getException());
            return context;
        }       

        ResultSet rs = context.getResultSet();
        try 
        {
            while (rs.next()) 
            {
                count[0] = rs.getInt(1);
            }
            context.getStatement().close();
        }
        catch (Exception e) {
            context.setException(e);
            ct.write(context.getException());
            return context;
        }

        ct.write("COUNT of children = " + count[0]);
        ct.x();

        return context;
    }    

    /**
     * Builds a column-definition clause: the name and the type with its length, precision or
     * subtype, followed by NOT NULL, DEFAULT, GENERATED and FIELDPROC in that order. nullable and
     * defaultIndicator must be set first, since both are compared without null checks.
     */
    public String ddlGen() 
    {
    // Generate DDL used to recreate the type of datatype
    // First section handles distinct datatype else build standard string.

        CommonTrace ct = new NavTrace(this, "ddlGen");
        ct.write(this.toString());
        String ddlString = null;
        // Distinct columns use the user type name, schema-qualified when typeSchema is non-empty,
        // e.g. C1 S1.MONEY.
        if (this.isDistinct()) {
            if(typeSchema != null && typeSchema.length() !=0)
                ddlString = new StringBuffer(this.getName()).append(" ").append(typeSchema).append(".").append(typeName).toString();
            else
                ddlString = new StringBuffer(this.getName()).append(" ").append(typeName).toString();
        }
        else
        {
            ddlString = new StringBuffer(this.getName()).append(" ").append(this.getColType()).toString();
            // Precision comes from colPrec, which only setColPrec assigns, and the scale is
            // written only when non-zero. For example, precision 7 with scale 2 gives AMT
            // DECIMAL(7,2), and scale 0 gives AMT DECIMAL(7).
            if (this.getType().equals(DECIMAL_TYPE)) 
            {
                ddlString = new StringBuffer(ddlString).append("(").append(colPrec).toString();
                if (scale != 0)
                    ddlString = new StringBuffer(ddlString).append(",").append(scale).toString();
                
                ddlString = new StringBuffer(ddlString).append(")").toString();
            }
            // Character types get a length, except LONG VARCHAR, and then a subtype clause, e.g.
            // NAME VARCHAR(30) FOR SBCS DATA.
            if (this.getType().equals(CHAR_TYPE) ||
                this.getType().equals(VARCHAR_TYPE) ||
                this.getType().equals(LONGVARCHAR_TYPE) 
                ) 
            {
                if(!this.getType().equals(LONGVARCHAR_TYPE))
                    ddlString = new StringBuffer(ddlString).append("(").append(colLen).append(")").toString();
                
                ddlString = new StringBuffer(ddlString).append(" FOR ").append(this.getSubType()).append(" DATA").toString();
            }
            if (getType().equals(CLOB_TYPE) ||
                this.getType().equals(BLOB_TYPE) ||
                this.getType().equals(DBCLOB_TYPE) ) 
            {
                // LOB lengths carry the unit, e.g. length 2 with unit M gives DOC CLOB(2M) FOR
                // MIXED DATA. BLOB and DBCLOB get no subtype clause.
                ddlString = new StringBuffer(ddlString).append("(").append(colLen).append(lobUnit).append(")").toString();
                if (this.getType().equals(CLOB_TYPE))
                    ddlString = new StringBuffer(ddlString).append(" FOR ").append(this.getSubType()).append(" DATA").toString();
            }
            if (this.getType().equals(GRAPHIC_TYPE) ||
                this.getType().equals(VARGRAPHIC_TYPE)) 
            {
                ddlString = new StringBuffer(ddlString).append("(").append(colLen).append(")").toString();
            }
        }
    // Now add NOT NULL and/or DEFAULT clauses
        if (nullable.equals(NO_DEFAULT))
        {
            // Reached when nullable is N, the value setNullable stores for a non-nullable column.
            ddlString = new StringBuffer(ddlString).append(" NOT NULL").toString();
        }

        if(!defaultIndicator.equals( NO_DEFAULT ))
        {
            // For a distinct type with a known cast function, the default is wrapped in that
            // function, e.g. DEFAULT S1.F(0); without one the plain value is used.
            if (this.isDistinct()) 
            {
            // Distinct type must be cast to base type to be used
                if(castFunction != null && 
                    castFunction.length() != 0)
                {
                    ddlString = new StringBuffer(ddlString).append(" DEFAULT ").append(castFunction).append("(").append(defValue).append(")").toString();
                }                
                else if (defValue == null || defValue.equals(""))
                    ddlString = new StringBuffer(ddlString).append(" DEFAULT ").toString();
                else
                    ddlString = new StringBuffer(ddlString).append(" DEFAULT ").append(defValue).toString();
                
            }
            else 
            {
                // An empty or null defValue produces a bare DEFAULT keyword with no value.
                if (defValue == null || defValue.equals(""))
                    ddlString = new StringBuffer(ddlString).append(" DEFAULT").toString();
                else
                    ddlString = new StringBuffer(ddlString).append(" DEFAULT ").append(defValue).toString();
            }
        }

        // This local variable shadows the field and is empty for anything but distinct or ROWID
        // columns. Any non-empty value other than ALWAYS is written as BY DEFAULT.
        String generated = this.getGenerated();
        if(generated.length() != 0)
        {
            if(generated.equals(GENERATED_ALWAYS))
                ddlString = new StringBuffer(ddlString).append(" GENERATED ALWAYS").toString();
            else
                ddlString = new StringBuffer(ddlString).append(" GENERATED BY DEFAULT").toString();
        }

// Field procedure clause: FIELDPROC name [(parm_list)]
        if(fldProc != null && fldProc.length()>0)
        {

            // Parameters are added in parentheses only when non-empty, e.g. FIELDPROC P1 (1,2).
            ddlString = new StringBuffer(ddlString).append(" FIELDPROC ").append(fldProc).toString();
            if(fldProcParms != null && fldProcParms.length()>0)
                ddlString = new StringBuffer(ddlString).append(" (").append(fldProcParms).append(")").toString();
        }

        ct.write(new StringBuffer("stmt=").append(ddlString).toString());
        ct.x();
        return ddlString;
    }

  
    public String[][] getSQLObjectTypes() {
    	return stringTable;
    }
  
    public String getNameForInfoArea()
    {
        return null;
    }

    /**
     * Builds an array of the first element of each stringTable row, here a single entry holding
     * objType.
     */
    public String[] getFindObjectTypes() 
    {
		int sz = stringTable.length;
		String []  l = new String[sz];
		for (int i=0; i < sz; i++) 
		{
			l[i]= stringTable[i][0];
		}
		return l;

    
    }

    /**
     * The type is ignored and the columns come from the static bestCols, so getCatalogColumns must
     * have run first or null is returned.
     */
    public NavCatalogColumn[] getFindColumns(String type, Object scope) 
    {
        Class c = null;
		
		return getBestFindColumns(scope);

    }

    /**
     * Per-instance filter, separate from the static prevFilterCriteria array returned below.
     */
    public void setPrefilterCriteria(NavFilterCriteria fltrCriteria){
    	prevfilterCriteria = fltrCriteria;
    }
    public NavFilterCriteria getPrefilterCriteria() {
    	return prevfilterCriteria;
    }

    public NavFilterCriteria[] getPrevFilterCriteria() {
    	return prevFilterCriteria;
    }
    
      /**
       * Loads this owner's columns with no filter through getChildren and keeps those whose type
       * BuiltInDataType maps to a column class. It returns one editable, unsorted NavCatalogColumn
       * per kept column, or null when none qualify. As a side effect, the first five kept columns
       * replace the shared bestCols.
       */
      public ContainerColumn[] getCatalogColumns(FilterInterface filter, String type) 
    {
        NavFilterCriteria fltrCriteria = null;
        boolean editable = true; // want these to be editable
        boolean sort     = false;
        int defaultSort  = -1;  
        
	// count the columns whose data type has a column class
	Vector v = new Vector();
	int count = 0;
	BuiltInDataType bid = new BuiltInDataType();
	Class c = null;
    NavCatalogColumn[] cols = null;

    // Uses the Retryable given to setRetryable, so set it first if retries are wanted.
    getChildren(v, fltrCriteria, retry);

    	int sz = v.size();
    	if(sz > 0)
        {
    	    for(int i = 0; i < sz; ++i)
    	    {	
    	    	// This first pass only counts qualifying columns so both arrays can be sized
    	    	// exactly; the second pass fills them, and both passes must apply the same test.
    	    	c = bid.getColClass(((TableColumn)v.elementAt(i)).colType.trim());
    	    	if( c != null) 
    	    		++count;    	       	    		
    	    }
    	}
        if(count > 0)
        { 
    		cols = new NavCatalogColumn[count];
            // bestCols holds at most five entries; e.g. six qualifying columns give cols a length
            // of 6 and bestCols a length of 5.
            if(count<5)
            bestCols = new NavCatalogColumn[count]; 
            else
            bestCols = new NavCatalogColumn[5]; 
            int ii = 0;
            for(int i = 0; i < sz; ++i)
            {
                TableColumn aCol = (TableColumn)v.elementAt(i);
                if ( (c = bid.getColClass(aCol.colType.trim())) != null)
                { 
                    if(ii<5)
                    {
                        bestCols[ii] = new NavCatalogColumn(aCol.colName,c,aCol.colName,editable,defaultSort,sort);
                    }
                    cols[ii] = new NavCatalogColumn(aCol.colName,c,aCol.colName,editable,defaultSort,sort);
                    ++ii;
                }
            }
        }
    	return cols;
    }
       
       /**
        * Returns the shared array whatever the argument is.
        */
       public static NavCatalogColumn[] getBestFindColumns(Object object){
           return bestCols;
       }


    public LocateObjectStateInterface getLocateObjectStateInterface(Object object, String s) {
        return null;
    }

    public void setRetryable( Retryable r )
    {
        retry = r;
    }

    /**
     * Only the table is reported as scope; columns built for a view or catalog return null.
     */
    public Object getScope() {
        return table;
    }

    /**
     * Both characters are looked up from the subsystem on each call, so it must be non-null.
     */
    public char getDelimiter()
    {
        return CMDef390.getDelimiter(getSubsystem());
    }

    public char getEscCh() 
    {
        return CMDef390.getEscCh(getSubsystem());
    }

    public String[][] getNonSQLObjectTypes() {
        return null;
    }

    public String getObjType () {
        return objType;
    }

    /**
     * Diagnostic text that ddlGen writes to the trace. It reads fields directly and calls no
     * derived getters, so it works on partially filled instances.
     */
    public String toString() 
    {
        String str = new String();

        str = 
            new StringBuffer("TABLECOLUMN object:colName=").append(
                colName).append(" tbName=").append(
                tbName).append(" tbCreator=").append(
                tbCreator).append(" usedBy=").append(
                usedBy).append(" fullInfo=").append(
                fullInfo).append(" colType=").append(
                colType).append(" retry=").append(
                retry).append(" colNo=").append(
                colNo).append("colLen=").append(
                colLen).append(" colPrec=").append(
                colPrec).append(" scale=").append(
                scale).append(" nullable=").append(
                nullable).append(" updatable=").append(
                updatable).append(" remarks=").append(
                remarks).append(" deflt=").append(
                deflt).append(" defaultIndicator=").append(
                    defaultIndicator).append(" keySeq=").append(
                keySeq).append(" foreignKey=").append(
                foreignKey).append(" fldProc=").append(
                fldProc).append(" label=").append(
                label).append(" statsTime=").append(
                statsTime).append(" defValue=").append(
                defValue).append(" fldProcParms=").append(
                fldProcParms).append(" distinct=").append(
                distinct).toString();                        


        return( str );
    }



}
