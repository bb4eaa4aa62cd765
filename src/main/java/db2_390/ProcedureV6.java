/*
 * Represents one stored procedure read from the DB2 catalog and handles listing procedures,
 * reloading one procedure's row, reading its parameters and building the CREATE, ALTER, COMMENT,
 * DROP and -DISPLAY text for it. Each database call goes through a Context: the SQL is set on it,
 * SQLExecute or DDLExecute runs it, and the result set or exception is read back from the same
 * Context, with a subsystem connection taken before the call and freed after it. The select list
 * built in buildListSQL fixes the column positions that refreshDetails and getChildren(Context,
 * Vector) read. create and alter either queue their statements in a caller's SQLInterface or run
 * them and then reload the row. getData fills slots in the same order as detailColumns.
 */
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
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

public class ProcedureV6 extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, DropInterface, LocateInterface390, D390StringPoolValues, D391StringPoolValues 
{
	/**
	 * Set only by the full constructor; when true, buildCreateSQL adds an asutime limit clause
	 * using ASUTime.
	 */
	private boolean		isLimit;
	private int		ASUTime;
	private int		resultSets;
	/**
	 * Filled only from catalog column 7 by refreshDetails or getChildren; neither constructor sets
	 * it.
	 */
	private int		routineID;
	/**
	 * Owning subsystem; connections, ZParms delimiters, DB2 commands and the info-area names are
	 * all reached through it.
	 */
	private Subsystem	subsystem;
	private String		collID;
	private String		commit;
	private String		createdBy;
	private String		dbinfo;
	private String		determ;
	private String		extSec;
	private String		lang;
	private String		owner;
	private String		parmStyle;
	private String		pgmType;
	private String		pname;
	private String		remarks;
	private String		runOpts;
	private String		schema;
	private String		extName;
    private String		sqlData;
    private String		stayRes;
    /**
     * Set only by the full constructor and read only by buildCreateSQL, which writes a WLM clause
     * just for the values "None" and "WLM".
     */
    private String		wlm;
    private String		wlmName;
    private String		wlmNest;
    /**
     * Vector of Parm objects; buildCreateSQL calls isEmpty on it, so a procedure to be created
     * needs a non-null vector.
     */
    private Vector		vParms;

	/**
	 * Class objects are looked up once by name and cached in these static fields during static
	 * initialisation of detailColumns.
	 */
	private static Class navObjectClass;
    private static Class integerClass;

    /**
     * Twelve detail-view columns whose order must match the twelve slots getData fills: the object
     * itself first, then the strings, with ASUTime in slot 7 as an Integer.
     */
    private static NavCatalogColumn[] detailColumns = 
    {
    	new NavCatalogColumn(D391StringPool.get(362),(navObjectClass != null) ? navObjectClass : (navObjectClass = DB2MVSObject.class$("navigator.NavObject")), "name"),
        new NavCatalogColumn(D391StringPool.get(363), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "schema"),
    	new NavCatalogColumn(D391StringPool.get(364), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "owner"),
    	new NavCatalogColumn(D391StringPool.get(365), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "createdby"),
    	new NavCatalogColumn(D391StringPool.get(366), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "externalname"),
    	new NavCatalogColumn(D391StringPool.get(367), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "collid"),
    	new NavCatalogColumn(D391StringPool.get(368), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "language"),
    	new NavCatalogColumn(D391StringPool.get(369), (integerClass != null) ? integerClass : (integerClass = DB2MVSObject.class$("java.lang.Integer")), "asutime"),
		new NavCatalogColumn(D391StringPool.get(370), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "stayresident"),
    	new NavCatalogColumn(D391StringPool.get(371), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "program_type"),
    	new NavCatalogColumn(D391StringPool.get(372), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "external_security"),
    	new NavCatalogColumn(D391StringPool.get(373), (class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "commit_on_return")
    };

    /**
     * One row pairing a pooled display string with this class's name; getSQLObjectTypes returns it
     * and getFindObjectTypes takes its first column.
     */
    private static final String[][] stringTable =
    {
    	{
		D391StringPool.get(375), "db2_390.ProcedureV6"
    	}
    };

/**
 * Sets only the subsystem and name, leaving every other field null or zero until refreshDetails or
 * getChildren fills them.
 */
public ProcedureV6(Subsystem subsystem, String pname)
{
	super(pname);

    this.subsystem = subsystem;
    isContainer    = false;
}

/**
 * Used when the caller already has every attribute, for example before create; wlm and isLimit can
 * be set only through this constructor.
 */
public ProcedureV6(Subsystem subsystem,String schema,String pname,String owner,String createdBy,String extName,String collID,String sqlData,int resultSets,String pgmType,String determ,String dbinfo,String stayRes,String commit,boolean isLimit,int ASUTime,String remarks,String extSec,String wlm,String wlmName,String wlmNest,String lang,String runOpts,String parmStyle,Vector vParms)
{
	this(subsystem, pname);

    this.schema 	  = schema;
    this.owner 		  = owner;
    this.createdBy 	  = createdBy;
    this.extName 	  = extName;
    this.collID 	  = collID;
    this.sqlData	  = sqlData;
    this.resultSets   = resultSets;
    this.pgmType	  = pgmType;
    this.determ		  = determ;
    this.dbinfo		  = dbinfo;
    this.stayRes	  = stayRes;
    this.commit		  = commit;
    this.isLimit	  = isLimit;
    this.ASUTime	  = ASUTime;
    this.remarks      = remarks;
    this.extSec  	  = extSec;
    this.wlm		  = wlm;
    this.wlmName	  = wlmName;
    this.wlmNest	  = wlmNest;
    this.lang		  = lang;
    this.runOpts	  = runOpts;
    this.parmStyle	  = parmStyle;
    this.vParms		  = vParms;
    
    isContainer       = false;
}
/**
 * Re-reads this procedure's catalog row and updates the fields.
 */

public Context refreshDetails(Retryable r) 
{
	CommonTrace trc_ = new NavTrace(this, "refrestDetails()");

	Connection   conn;
    ResultSet    rs;
    Statement    stmt;
    
	Context      context    = new Context(r);
	// Both the delimiter and the escape character come from the subsystem ZParms and are used to
	// quote and unescape identifiers below.
	String       sqldeli    = getSubsystem().getZParms(context).getSQLDELI();
	String       sqlescape  = getSubsystem().getZParms(context).getSQLEscape();
	String       sql;
    String       criteria   = "A.SCHEMA=";

    NavFilterCriteria   filter = null;
	
	// A blank schema falls back to the connection's user id, so the lookup is for that user's
	// schema.
	if(schema == null || schema.trim().length() == 0)
	   criteria  += sqldeli + DB2id.undelimited(getSubsystem().getConnectionPoolManager().getUserInfo().userid, sqldeli, sqlescape) + sqldeli;
	else
	   criteria  += sqldeli + DB2id.undelimited(schema, sqldeli, sqlescape) + sqldeli;

	// Matching schema, name and routine type "P" should select at most one row; only the first row
	// is read below.
	criteria += " and A.NAME=" + sqldeli + DB2id.undelimited(getName(), sqldeli, sqlescape) + sqldeli + " and ROUTINETYPE=" + sqldeli + "P" + sqldeli;
    
	filter = new NavFilterCriteria(criteria);

    // An error here returns at once, before any free, since no connection was obtained.
    conn = getSubsystem().getConnection(context);

    // Errors are carried back in the returned Context rather than thrown.
    if (context.getException() != null)
    {
        trc_.write(context.getException());
        return context;
    }

    // Reuses the full list query with this filter so the columns read below sit at the same
    // positions as in getChildren.
    sql  = buildListSQL(sqldeli, null, filter);
    context.setSQL(sql);
    (new SQLExecute(context)).run();
    
    // The query failed, so the connection is freed before returning.
    if (context.getException() != null)
    {
        trc_.write(context.getException());
		getSubsystem().freeConnection(conn);
        return context;
    }

    rs = context.getResultSet();

    try
    {
        // columns are read by their position in the buildListSQL select list
        if(rs.next())
        {
        	// Positions follow the select list in buildListSQL: 1 SCHEMA, 2 OWNER, 3 NAME, 5
        	// CREATEDBY, 7 ROUTINEID and so on up to 42 REMARKS; adding or moving a column there
        	// shifts every index here.
        	setName(DB2id.DB2String(rs.getString(3).trim(), sqlescape));

	        schema = (DB2id.DB2String(rs.getString(1).trim(), sqlescape));

	    	owner = (DB2id.DB2String(rs.getString(2).trim(), sqlescape));
	    
	    	createdBy = (DB2id.DB2String(rs.getString(5).trim(), sqlescape));
	
	    	routineID = rs.getInt(7);

	        lang = DB2id.DB2String(rs.getString(12).trim(), sqlescape);
	        
	        collID = DB2id.DB2String(rs.getString(13).trim(), sqlescape);

	        determ = rs.getString(16);

	        parmStyle = rs.getString(24);

	        sqlData = rs.getString(26);

	        dbinfo = rs.getString(27);

	        stayRes = rs.getString(28);

	        ASUTime = rs.getInt(29);

	        // WLM names are trimmed here but not unescaped, unlike the identifier columns above.
	        wlmName = rs.getString(30).trim();

	        wlmNest = rs.getString(31).trim();

	        pgmType = rs.getString(32);

	        extSec = rs.getString(33);

	        commit = rs.getString(34);

	        resultSets = rs.getInt(35);

	        extName = DB2id.DB2String(rs.getString(39).trim(), sqlescape);
	
	        runOpts = rs.getString(41);

	        remarks = rs.getString(42);
        }
	        // Closed whether or not a row was found; when none is found the fields keep their
	        // earlier values.
	        stmt = context.getStatement();
	        stmt.close();
    }
    catch (Exception re)
    {
        // Any read failure, such as a null column reaching trim, is stored in the Context and the
        // connection is still freed below.
        context.setException(re);
        trc_.write(context.getException());
    }
    
	getSubsystem().freeConnection(conn);
    
    return context;
}
/**
 * Runs the list query already set on the context and adds a ProcedureV6 for each row.
 */

public Context getChildren(Context context, Vector vec) 
{
    // Expects the caller to have set the list SQL on the context and obtained a connection, and
    // adds one ProcedureV6 per row to vec; it neither gets nor frees a connection.
    CommonTrace trc_ = new NavTrace(this, "getChildren()");

    ResultSet   rs;
    Statement   stmt;

    (new SQLExecute(context)).run();
    
    // When the query fails vec is left untouched and the statement is not closed here.
    if (context.getException() != null)
    {
        trc_.write(context.getException());
        return context;
    }

    // ZParms are fetched after the query only to get the escape character used to unescape the
    // name and other identifier columns.
    ZParms zparms    = getSubsystem().getZParms(context);
    
    if (context.getException() != null)
    {
        trc_.write(context.getException());
        return context;
    }
    
	String sqlescape = zparms.getSQLEscape();
    rs = context.getResultSet();

    try
    {
        while(rs.next())
        {
            	// Each child is built with the short constructor, then its fields are set directly
            	// from the same column positions refreshDetails uses.
            	ProcedureV6 pr = new ProcedureV6(getSubsystem(), (DB2id.DB2String(rs.getString(3).trim(), sqlescape)));

            	pr.schema = (DB2id.DB2String(rs.getString(1).trim(), sqlescape));

            	pr.owner = (DB2id.DB2String(rs.getString(2).trim(), sqlescape));
            
            	pr.createdBy = (DB2id.DB2String(rs.getString(5).trim(), sqlescape));

            	pr.routineID = rs.getInt(7);
            	
				pr.lang = DB2id.DB2String(rs.getString(12).trim(), sqlescape);
            
				pr.collID = DB2id.DB2String(rs.getString(13).trim(), sqlescape);
            	
				pr.determ = rs.getString(16);

				pr.parmStyle = rs.getString(24);

				pr.sqlData = rs.getString(26);

            	pr.dbinfo = rs.getString(27);

            	pr.stayRes = rs.getString(28);

            	pr.ASUTime = rs.getInt(29);

            	pr.wlmName = rs.getString(30).trim();

            	pr.wlmNest = rs.getString(31).trim();

            	pr.pgmType = rs.getString(32);

            	pr.extSec = rs.getString(33);

            	pr.commit = rs.getString(34);

            	pr.resultSets = rs.getInt(35);

            	pr.extName = DB2id.DB2String(rs.getString(39).trim(), sqlescape);
	
            	pr.runOpts = rs.getString(41);

            	pr.remarks = rs.getString(42);

				// Rows are appended in result-set order; vec is not cleared first, so earlier
				// entries remain.
				vec.addElement(pr);
        }
	        // A failure partway through leaves the rows added so far in vec and records the
	        // exception.
	        stmt = context.getStatement();
	        stmt.close();
    }
    catch (Exception re)
    {
    	context.setException(re);
        trc_.write(context.getException());
    }
    return context;
}

/**
 * Delegates with a null Retryable, so a handler without a navigator frame is used if a filter
 * prompt is needed.
 */
public Context getChildren(Vector vec, NavFilterCriteria filter) 
{
	return getChildren(vec, filter, null);
}

public Context getChildren(Vector vec, NavFilterCriteria filter, Retryable r) 
{
	CommonTrace     trc_          = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");

	Connection      conn;
	// The prefilter replaces the passed filter argument; prefiltered state is recorded so the
	// caller can tell a filtered list from a full one.
	NavFilterCriteria   sessionFilter = getPrefilterCriteria();
	int		    [] count          = new int[1];

	if (sessionFilter != null)
	{
		sessionFilter.getSQLPart(false, true);
		setIsPrefiltered(true);
	}
	else
		setIsPrefiltered(false);

    // Shares one connection across the count query and the list query, freed once at the end.
    Context         context       = new Context(r);

	conn = getSubsystem().getConnection(context);

	if (context.getException() != null)
	{
			trc_.write(context.getException());
			return context;
	}

	// With no prefilter, counts the rows first so a very large list can be narrowed before it is
	// fetched.
	if (sessionFilter == null)
	{
		NavFilterHandler handler       = null;

		if (r instanceof Navigator)
			handler = new NavFilterHandler(((Navigator)r).getFrame());
		else
			handler = new NavFilterHandler();

		/* first get the count ... */

		sessionFilter = new NavFilterCriteria(handler);
		// The count SQL uses the same FROM and WHERE as the list query; getChildCount writes the
		// result into count[0].
		context.setSQL(buildListSQL(/*count only*/true, getSubsystem().getZParms(context).getSQLDELI(), null, sessionFilter));
		getChildCount(context, count);

		if (context.getException() != null)
		{
			trc_.write(context.getException());
			getSubsystem().freeConnection(conn);
			return context;
		}

		// A limit of 0 or less turns the check off; for example a limit of 500 and a count of 1200
		// asks the user for a filter through obtainFilter.
		int        getChildCntLimit = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
		
		// too many children: let the user narrow the list first
		if(getChildCntLimit > 0 && count[0] > getChildCntLimit)
			sessionFilter.obtainFilter(this);
	}

	// The list query is built from whichever filter is in effect and read through
	// getChildren(Context, Vector).
	context.setSQL(buildListSQL(getSubsystem().getZParms(context).getSQLDELI(), null, sessionFilter));
	getChildren(context, vec);

	getSubsystem().freeConnection(conn);

	return context;
}

/**
 * Lists procedures restricted by a container (Collection, DBUser or Schema) and the passed filter,
 * on its own connection.
 */
public Context findChildren(Vector vec, Object container, NavFilterCriteria filter, Retryable r) 
{
	CommonTrace trc_   = new NavTrace(this, "findChildren()");

    Connection  conn;
	
	Context     context    = new Context(r);
	
	conn = getSubsystem().getConnection(context);
	 
	if (context.getException() != null)
	{
        trc_.write(context.getException());
        return context;
	}

    // Unlike getChildren, no count check is made, so every matching row is fetched.
    context.setSQL(buildListSQL(getSubsystem().getZParms(context).getSQLDELI(), container, filter));
    getChildren(context, vec);

	getSubsystem().freeConnection(conn);
	
	return context;
}

/**
 * Passes a null container, so only the procedure-type condition and the filter apply.
 */
public Context findChildren(Vector vec, NavFilterCriteria filter, Retryable r) 
{
	return findChildren(vec, null, filter, r);
}
/**
 * Returns the list query, not the count query.
 */
public String buildListSQL(String sqldeli, Object container, NavFilterCriteria passedFilter)
{
	return buildListSQL(false/*count only*/, sqldeli, container, passedFilter);
}
/**
 * Builds both a list and a count query from the same FROM and WHERE parts and returns one of them
 * according to countOnly.
 */
public String buildListSQL(boolean countOnly, String sqldeli, Object container, NavFilterCriteria passedFilter)
{
    // Positions in this list are what the readers rely on, such as 3 NAME, 29 ASUTIME, 39
    // EXTERNAL_NAME and 42 REMARKS.
    String   select              = "A.SCHEMA, A.OWNER, A.NAME, A.ROUTINETYPE, A.CREATEDBY, " +
    					   		"A.SPECIFICNAME, A.ROUTINEID, A.RETURN_TYPE, A.ORIGIN, A.FUNCTION_TYPE, " +
								"A.PARM_COUNT, A.LANGUAGE, A.COLLID, A.SOURCESCHEMA, A.SOURCESPECIFIC, " +
								"A.DETERMINISTIC, A.EXTERNAL_ACTION, A.NULL_CALL, A.CAST_FUNCTION, A.SCRATCHPAD, " +
								"A.SCRATCHPAD_LENGTH, A.FINAL_CALL, A.PARALLEL, A.PARAMETER_STYLE, A.FENCED, " +
								"A.SQL_DATA_ACCESS, " +
								"A.DBINFO, A.STAYRESIDENT, A.ASUTIME, A.WLM_ENVIRONMENT, A.WLM_ENV_FOR_NESTED, " +
								"A.PROGRAM_TYPE, A.EXTERNAL_SECURITY, A.COMMIT_ON_RETURN, A.RESULT_SETS, " +
								"A.LOBCOLUMNS, A.CREATEDTS, A.ALTEREDTS, A.EXTERNAL_NAME, " +
								"A.PARM_SIGNATURE, A.RUNOPTS, A.REMARKS, A.IOS_PER_INVOC, A.INSTS_PER_INVOC, A.INITIAL_IOS, A.INITIAL_INSTS, " +
								"A.CARDINALITY";
	String   selectCount         = "SELECT COUNT(*) FROM ";
    String   from                = null;        
    String   where               = null; 
    String   where2              = null;
	String   stPart              = null;
    String   sql                 = null;
    String   countSql            = null;
	
    // The filter's SQL text is ANDed with the container condition below.
    if(passedFilter != null)
		stPart        = passedFilter.getSQLPart();

    // Each handled container adds one equality on COLLID, OWNER or SCHEMA to the routine-type
    // test, using the container's undelimited name.
    if(container == null)
	{
		from = "SYSIBM.SYSROUTINES A";
		where = "A.ROUTINETYPE=" + sqldeli + "P" + sqldeli;	
		where2 = where;
	}   
	else if(container instanceof Collection)
	{
		from = "SYSIBM.SYSROUTINES A";
		where = "A.ROUTINETYPE=" + sqldeli + "P" + sqldeli + " AND " +  "A.COLLID=" + sqldeli + DB2id.undelimited(((NavObject)container).getName(), sqldeli) + sqldeli;	
		where2 = where;
	}
	else if(container instanceof DBUser)
    {
		from = "SYSIBM.SYSROUTINES A";
		where = "A.ROUTINETYPE=" + sqldeli + "P" + sqldeli + " AND " +  "A.OWNER=" + sqldeli + DB2id.undelimited(((NavObject)container).getName(), sqldeli) + sqldeli;	
		where2 = where;
    }
	else if(container instanceof Schema)
	{
		from = "SYSIBM.SYSROUTINES A";
		where = "A.ROUTINETYPE=" + sqldeli + "P" + sqldeli + " AND " +  "A.SCHEMA=" + sqldeli + DB2id.undelimited(((NavObject)container).getName(), sqldeli) + sqldeli;	
		where2 = where;
	}

    // Parentheses keep any OR inside the filter text from binding across the AND joining the two
    // parts.
    if(where2 != null)
	    where2 = "(" + where2 + ")";
	    
    if(where != null)
	    where = "(" + where + ")";
	    
    if(stPart != null)
	    stPart = "(" + stPart + ")";

    StringBuffer sqlBuffer = new StringBuffer("SELECT ");

    // For example, with no container, no filter and a quote as sqldeli this gives SELECT ... FROM
    // SYSIBM.SYSROUTINES A WHERE (A.ROUTINETYPE='P') FOR FETCH ONLY WITH UR.
    if(where == null && stPart == null)
        sql = sqlBuffer.append(select).append(" FROM ").append(from).append(" FOR FETCH ONLY WITH UR").toString();
	else if(where == null && stPart != null)
		sql = sqlBuffer.append(select).append(" FROM ").append(from).append(" WHERE ").append(stPart).append(" FOR FETCH ONLY WITH UR").toString();
	else if(where != null && stPart == null)
		sql = sqlBuffer.append(select).append(" FROM ").append(from).append(" WHERE ").append(where).append(" FOR FETCH ONLY WITH UR").toString();
	else if(where != null && stPart != null)
		sql = sqlBuffer.append(select).append(" FROM ").append(from).append(" WHERE ").append(where).append(" AND ").append(stPart).append(" FOR FETCH ONLY WITH UR").toString();

	StringBuffer countBuffer = new StringBuffer(selectCount);

	// The count query has no FOR FETCH ONLY WITH UR suffix; the same example gives SELECT COUNT(*)
	// FROM SYSIBM.SYSROUTINES A WHERE (A.ROUTINETYPE='P').
	if(where2 == null && stPart == null)
		countSql = countBuffer.append(from).toString();
	else if(where2 == null && stPart != null)
		countSql = countBuffer.append(from).append(" WHERE ").append(stPart).toString();
	else if(where2 != null && stPart == null)
		countSql = countBuffer.append(from).append(" WHERE ").append(where2).toString();
	else if(where2 != null && stPart != null)
		countSql = countBuffer.append(from).append(" WHERE ").append(where2).append(" AND ").append(stPart).toString();

    if(countOnly)
		return countSql;

	return sql;
}
/**
 * objs needs at least twelve slots; ASUTime is boxed so it matches the Integer column type in
 * detailColumns.
 */
public void getData(Object[] objs, Object container)
{
    objs[0]  = this;
	objs[1]  = schema;
	objs[2]  = owner;
	objs[3]  = createdBy;
	objs[4]  = extName;			
	objs[5]  = collID;
	objs[6]  = lang;			
	objs[7]  = new Integer(ASUTime);
	objs[8]  = stayRes;
	objs[9]  = pgmType;
	objs[10] = extSec;
	objs[11] = commit;
}

/**
 * The same column array is returned for every container.
 */
public ContainerColumn[] getColumns(Object container) 
{
	return ProcedureV6.detailColumns;
}

public Subsystem getSubsystem() {return subsystem;}
public int getASUTime() {return ASUTime;}
public String getCollID() {return collID;}
public String getComment() {return remarks;}
public String getCommit() {return commit;}
public String getCreatedBy() {return createdBy;}
public String getDbinfo() {return dbinfo;}
public String getDeterm() {return determ;}
public String getExtName() {return extName;}
public String getExtSec() {return extSec;}
public String getLanguage() {return lang;}
public String getOwner(){return owner;}
public String getParmStyle() {return parmStyle;}
public String getPgmType() {return pgmType;}
public int getResultSets() {return resultSets;}
public int getRoutineID() {return routineID;}
public String getRunOpts() {return runOpts;}
public String getSchema() {return schema;}
public String getSqlData() {return sqlData;}
public String getStayRes() {return stayRes;}
public String getWlmName() {return wlmName;}
public String getWlmNest() {return wlmNest;}

/**
 * Returns just the subsystem name for a container or an unnamed object, otherwise "subsystem -
 * name".
 */
public String getNameForInfoArea() 
{
	if (this.isContainer())
		return getSubsystem().getName();
	else if (getName().length() == 0)
		return getSubsystem().getName();
	else
		return getSubsystem().getName() + " - " + getName();
}
/**
 * Return the object type for display in the information area.
 *
 * @return String
 */
public String getShowRelatedTypeForInfoArea() 
{
	return D390StringPool.get(81);
}
/**
 * Same pooled string as getShowRelatedTypeForInfoArea.
 */
public String getObjectType() { return D390StringPool.get(81); }
/**
 * Indicates if this NavObject is a leaf node in the tree.
 * 
 * @return always <b><i>true</i></b>
 */
public boolean isLeaf()
{
	return true;
}
/**
 * Procedures are built with isContainer false, so they take the fixed icon loaded below rather
 * than the superclass one.
 */
public javax.swing.Icon getIcon(int i)
{
    if(isContainer)
    {
        return super.getIcon(i);
    }
    else
	{
        return DB2MVSObject.loadIcon(101);
    }
}

/**
 * Returns the static table itself, not a copy.
 */
public String[][] getSQLObjectTypes()
{
    return stringTable;
}

/**
 * Collects the first entry of each stringTable row; with the one row present this is a one-element
 * array.
 */
public String[] getFindObjectTypes()
{
    int      i;
	int      len   = stringTable.length;
	String[] names = new String[len];
	
	for(i=0;i<len;i++)
		names[i] = stringTable[i][0];
	
    return names;
}

/**
 * Both characters depend on the subsystem's settings, so they are looked up on each call.
 */
public char getDelimiter() {return CMDef390.getDelimiter(this.getSubsystem());}
public char getEscCh() {return CMDef390.getEscCh(this.getSubsystem());}

/**
 * Builds the CREATE text and, when stmtContainer is given, only queues it; otherwise runs it on a
 * new connection and reloads the catalog row.
 */
public Context create(Retryable r, SQLInterface stmtContainer)
{
    CommonTrace trc_   = new NavTrace(this, "create");
    trc_.write(toString());

    Connection  conn;
    String[]    cmds;

    Context context = new Context(r);

    // build the actual command string
    cmds = buildCreateSQL(context);

    // In the queued case nothing is executed and no refresh is done, so the fields stay as the
    // caller set them.
    if(stmtContainer != null)
		stmtContainer.addSQL(cmds);
    else
    {
        conn = getSubsystem().getConnection(context);
		
        if(context.getException() != null)
        {
            trc_.write(context.getException());
            return context;
        }

        // cmds may hold a CREATE and a COMMENT statement, run in that order so the comment targets
        // an existing procedure.
        context.setSQL(cmds);
		(new DDLExecute(context)).run();

        getSubsystem().freeConnection(conn);

        if(context.getException() != null)
            trc_.write(context.getException());
            
        else
        {
            // Errors or warnings from the reload are merged into the returned Context rather than
            // replacing it.
            Context c    = refreshDetails(r);

			if (c.hasError() || c.hasWarning())
				context.addContext(c);
        }
    }
    trc_.x();
    return context;
}

/**
 * Reads remarks, schema, vParms, extName, lang, parmStyle, determ, sqlData, dbinfo, collID, wlm,
 * stayRes, pgmType, extSec, runOpts and commit without null checks, so all must be set, as the
 * full constructor allows.
 */
public String[] buildCreateSQL(Context c)
{
	String   sqldeli = getSubsystem().getZParms(c).getSQLDELI();

    String   name    = getName();
    String[] rc;

	// A second slot is made only when there are remarks to turn into a COMMENT ON statement.
	if(this.remarks.length() != 0)
		rc = new String[2];
	else	
	    rc = new String[1];

	// "create procedure name external"
	rc[0] = "create procedure ";
	// An empty schema leaves the name unqualified.
	if(this.schema.length() !=0)
		rc[0] += (this.schema + ".");
	rc[0] += name;
	
	//" PARMS"
	if (!this.vParms.isEmpty())
		rc[0] += this.buildParmString();

	//"result sets number"

	if(this.resultSets > 0)
		rc[0] += " result set " + this.resultSets;

	rc[0] += " external ";	

	// "external name"
	if (this.extName.length() != 0)
		rc[0] += " name " + this.extName;

	// "language"
	rc[0] += " language " + this.lang;

	//"parameter style"
	rc[0] += " parameter style ";
	// Catalog-style codes map to clauses: "D" gives db2sql, "G" general, and any other value
	// general with nulls.
	if(this.parmStyle.equals("D"))
		rc[0] += " db2sql ";
	else if(this.parmStyle.equals("G"))
		rc[0] += " general ";
	else
		rc[0] += " general with nulls ";

	//"deterministic"
	if(this.determ.equals("Y"))
		rc[0] += " deterministic ";

	//"data access"
	if(this.sqlData.equals("C"))
		rc[0] += " contains sql ";
	else if(this.sqlData.equals("R"))
		rc[0] += " reads sql data ";
	else if(this.sqlData.equals("M"))		
		rc[0] += " modifies sql data ";
	else
		rc[0] += " no sql ";

	//"dbinfo"
	if(this.dbinfo.equals("Y"))
		rc[0] += " dbinfo ";

	//"collid"
	if (this.collID.length() != 0)
		rc[0] += " collid " + collID;

	//"wlm env"
	if(this.wlm.equals("None"))
		rc[0] += " no wlm environment ";
	else if(this.wlm.equals("WLM"))
	{
		// A wlmNest of "N" writes the plain environment name; any other value writes the (name,*)
		// form.
		if(this.wlmNest.equals("N"))
			rc[0] += " wlm environment " + this.wlmName;
		else
			rc[0] += " wlm environment(" + this.wlmName + ",*)";
	}

	//" asutime limit "

	if(this.isLimit)
		rc[0] += " asutime limit " + this.ASUTime;

	//" stay resident "
	if(this.stayRes.equals("Y"))
		rc[0] += " stay resident yes ";

	//"program type "
	if(this.pgmType.equals("M"))
		rc[0] += " program type main ";
	else
		rc[0] += " program type sub ";


	//" security "
	if (this.extSec.equals("U"))
		rc[0] += " security user ";
	else if (this.extSec.equals("C"))
		rc[0] += " security definer ";

	//" run options "
	if(!this.runOpts.equals(""))
		rc[0] += (" run options " + DB2id.DB2Comment(this.runOpts,sqldeli));

	//" commit on return"
	if(this.commit.equals("Y"))
		rc[0] += " commit on return yes ";

	// Same length test as the array sizing above, so rc[1] is filled exactly when it exists.
	if(this.remarks.length() != 0)
	{
		rc[1] = "comment on procedure ";
	    if(this.schema.length() !=0)
			rc[1] += (this.schema + ".");
		rc[1] += (name + " is " + DB2id.DB2Comment(this.remarks, sqldeli));
	}
	
	return rc;
}

/**
 * Builds "(t1 d1,t2 d2)" from each Parm's getParmType and ddlGen; callers check that vParms is not
 * empty first.
 */
public String buildParmString()
{
	String  s = "(";
	for(int i=0; i<vParms.size(); i++)
	{
		Parm p = (Parm)vParms.elementAt(i);
		s += p.getParmType() + " " + p.ddlGen() + ",";
	}

	// Drops the trailing comma and closes the parenthesis.
	s = s.substring(0,(s.length() - 1)) + ")";
	
	return s;	
}
/**
 * An empty hash returns an empty Context with no SQL built or run; otherwise behaves like create
 * with ALTER text.
 */
public Context alter(Retryable retryable, Hashtable hash, SQLInterface stmtContainer)
{
	CommonTrace trc_ = new NavTrace(this, "alter");
    Connection  conn;
    String[]    cmds;

    Context context = new Context(retryable);

	// Returning early also keeps buildAlterSQL from being called with nothing to change.
	if(hash.isEmpty())
	{
		trc_.write("hash table is empty");
		return context;
	}
	
	trc_.write("alter hashtable=" + hash);
    // build the actual command string
    cmds = buildAlterSQL(getSubsystem().getZParms(context).getSQLDELI(), hash);

    // Queued statements are neither run nor followed by a refresh.
    if(stmtContainer != null)
		stmtContainer.addSQL(cmds);
    else
    {
        conn = getSubsystem().getConnection(context);

        if(context.getException() != null)
        {
            trc_.write(context.getException());
            return context;
        }

		context.setSQL(cmds);
		(new DDLExecute(context)).run();

        getSubsystem().freeConnection(conn);

        if(context.getException() != null)
            trc_.write(context.getException());
        else
        {
            Context c    = refreshDetails(retryable);

			if (c.hasError() || c.hasWarning())
				context.addContext(c);
        }
    }

    trc_.x();
    return context;
}

/**
 * Keys such as "Comment", "Results", "ExtName", "Lang" and "Wlm" each add one clause; the comment
 * goes in the last slot and the ALTER in slot 0.
 */
public String[] buildAlterSQL(String sqldeli, Hashtable hash)
{
	String   cmd;
	String   name    = getName();
	String   schema  = getSchema();
	String[] rc;
	String   comment = null;
	int 	 i       = 1;
	
	// For example, hash {Comment, Results=2} sizes rc at 2: rc[0] becomes the ALTER with result
	// sets 2 and rc[1] the COMMENT ON.
	comment = (String) hash.get("Comment");
	if(comment != null && hash.size() > 1) // at least one other change line
		i=2;             // need 2 lines

	// With only a comment, i stays 1 and rc[0] holds the comment.
	rc = new String[i];  // now create the sql array

	// build comment line
	
	if(comment != null)
		rc[i-1] = "comment on procedure " + schema + "." + name + " is " + DB2id.DB2Comment(comment,sqldeli);
	
	// nothing to alter besides the comment
	if(comment != null && hash.size() == 1 || comment == null && hash.isEmpty())
	  return rc;
	else
		cmd = "alter procedure " + schema + "." + name;
	
	// result sets

	String tmpStr = (String) hash.get("Results");

	// Values are appended as given, so the caller supplies the final SQL text for results,
	// external name, language and collid.
	if(tmpStr != null)
		cmd += " result sets " + tmpStr;
		
	//extName

	tmpStr = (String)hash.get("ExtName");

	if(tmpStr != null)
		cmd += " external name " + tmpStr;
	
	//lang

	tmpStr = null;

	tmpStr = (String)hash.get("Lang");

	if(tmpStr != null)
		cmd += " language " + tmpStr;

	//parmsty

	tmpStr = null;

	tmpStr = (String)hash.get("ParmSty");

	// Same D and G mapping as buildCreateSQL, with any other value giving general with nulls.
	if(tmpStr != null)
	{
		cmd += " parameter style ";
		if(tmpStr.equals("D"))
			cmd += " db2sql ";
		else if(tmpStr.equals("G"))
			cmd += " general ";
		else
			cmd += " general with nulls ";
	}
	tmpStr = null;

	//determ

	tmpStr = (String)hash.get("Determ");

	if(tmpStr != null)
	{
		if(tmpStr.equals("Y"))
			cmd += " deterministic ";
		else
			cmd += " not deterministic ";
	}

	tmpStr = (String)hash.get("SqlData");

	if(tmpStr != null)
	{
		if(tmpStr.equals("C"))
			cmd += " contains sql ";
		else if(tmpStr.equals("R"))
			cmd += " reads sql data ";
		else if(tmpStr.equals("M"))
			cmd += " modifies sql data ";
		else
			cmd += " no sql ";
	}

	tmpStr = (String)hash.get("Dbinfo");

	if(tmpStr != null)
	{
		if(tmpStr.equals("Y"))
			cmd += " dbinfo ";
		else
			cmd += " no dbinfo ";
	}

	tmpStr = (String)hash.get("CollID");

	if(tmpStr != null)
	{
		if (tmpStr.length() != 0)
			cmd += " collid " + tmpStr;

		else
			cmd += " no collid ";
	}

	// When Wlm is anything but "None", the WlmNest key must be present because its value is
	// compared directly.
	tmpStr = (String)hash.get("Wlm");

	if(tmpStr != null)
	{
		if(tmpStr.equals("None"))
			cmd += " no wlm environment ";

		else
		{
			String env = (String)hash.get("WlmName");
			String nst = (String)hash.get("WlmNest");
			
			if(nst.equals("Y"))
				cmd += " wlm environment " + env;
			else
				cmd += " wlm environment(" + env + ",*)";
		}
	}
	tmpStr = null;

	// IsLimit holds a Boolean; true with no Limit key adds no clause, false adds asutime no limit.
	if(hash.get("IsLimit") != null)
	{
		boolean isLimit = ((Boolean) hash.get("IsLimit")).booleanValue();
	
		if(isLimit)
		{
			tmpStr = (String)hash.get("Limit");
			if(tmpStr != null)
				cmd += " asutime limit " + tmpStr;
		}
		else
			cmd += " asutime no limit ";
	}
	
	tmpStr = (String)hash.get("StayRes");

	if(tmpStr != null)
	{
		if(tmpStr.equals("Y"))
			cmd += " stay resident yes ";
		else
			cmd += " stay resident no ";
	}

	tmpStr = (String)hash.get("PgmType");

	if(tmpStr != null)
	{
		if(tmpStr.equals("M"))
			cmd += " program type main ";
		else
			cmd += " program type sub ";
	}

	//" security "
	tmpStr = (String)hash.get("ExtSec");

	if(tmpStr != null)
	{
		if (tmpStr.equals("U"))
			cmd += " security user ";
		else if (tmpStr.equals("C"))
			cmd += " security definer ";
		else				
			cmd += " security db2 ";
	}

	// An empty value writes two literal quotes; otherwise the text is quoted through DB2Comment
	// with sqldeli.
	tmpStr = (String)hash.get("RunOpts");
	if(tmpStr != null)
	{
		if(tmpStr.length() == 0)
			cmd += " run options ''";
		else
			cmd += (" run options " + DB2id.DB2Comment(tmpStr, sqldeli));
	}

	tmpStr = (String)hash.get("Commit");

	if(tmpStr != null)
	{
		if(tmpStr.equals("Y"))
			cmd += " commit on return yes ";
		else
			cmd += " commit on return no ";
	}

	// Slot 0 always gets the ALTER, so it runs before the COMMENT when both are present.
	rc[0] = cmd;
	
	return rc;
}
/**
 * Drops with the restrict option and notifies observers of a deletion only when no error was
 * recorded.
 */
public CommonContext drop(Retryable retryable)
{
    CommonTrace trc_          = new NavTrace(this, "drop()");
    Connection  conn;
    
    Context     context  = new Context(retryable);

    conn = getSubsystem().getConnection(context);

    if (context.getException() != null)
    {
        trc_.write(context.getException());
        return context;
    }

	// Schema and name are used as stored, without delimiting.
	context.setSQL("drop procedure " + getSchema() + "." + getName() + " restrict");
    (new DDLExecute(context)).run();

    if(context.getException() != null)
        trc_.write(context.getException());

	// hasError rather than getException decides, so the notify depends on the Context's own error
	// state.
	if(!context.hasError())
	{
		setChanged();
		this.notifyObservers("DELETE");
	}

    // The connection is freed after observers have been notified.
    getSubsystem().freeConnection(conn);
    return context;

}
/**
 * Reads this procedure's parameters from SYSIBM.SYSPARMS in ordinal order and appends one Parm per
 * row to vecParms.
 */
public Context getParms(Vector vecParms, Retryable retryable)
{
	CommonTrace     trc_   		 = new NavTrace(this, "getParms");
	Connection  	conn;

	Context c      	    = new Context(retryable);	

		
	conn = getSubsystem().getConnection(c);
	if (c.getException() != null)
	{
		trc_.write(c.getException());
		return c;
	}
	String sqldeli   = getSubsystem().getZParms(c).getSQLDELI();
	String sqlescape = getSubsystem().getZParms(c).getSQLEscape();
	
	// ORDER BY ordinal keeps vecParms in declaration order, which buildParmString relies on when
	// it writes the parameter list.
	c.setSQL("SELECT A.SCHEMA, A.OWNER, A.NAME, A.SPECIFICNAME, A.ROUTINETYPE, " +
	         "A.CAST_FUNCTION, A.PARMNAME, A.ROUTINEID, A.ROWTYPE, A.ORDINAL, " +
	         "A.TYPESCHEMA, A.TYPENAME, A.DATATYPEID, A.SOURCETYPEID, A.LOCATOR, " +
	         "A.TABLE, A.TABLE_COLNO, A.LENGTH, A.SCALE, A.SUBTYPE, A.CCSID, " +
	         "A.CAST_FUNCTION_ID, A.ENCODING_SCHEME " +
	         "FROM SYSIBM.SYSPARMS A " +
	         "WHERE ROUTINETYPE=" + sqldeli + "P" + sqldeli +
		     " AND A.SCHEMA=" + sqldeli + DB2id.undelimited(getSchema(),sqldeli) + sqldeli +
	         " AND A.NAME=" + sqldeli + DB2id.undelimited(getName(),sqldeli) + sqldeli + 
	         " ORDER BY A.ORDINAL");

	(new SQLExecute(c)).run();
	
    if (c.getException() != null)
    {
        trc_.write(c.getException());
        getSubsystem().freeConnection(conn);
        return c;
    }
    ResultSet rs = c.getResultSet();

    try
    {
        // Rows read before a failure stay in vecParms; the exception is stored in the Context.
        while(rs.next())
        {
        	
			/*  Schema, Owner, Name, Specificname, Routinetype, Cast_Function,
			 	Parmname, routineID, RowType, ordinal, typeSchema, typeName,
				datatypeID, sourcetypeID, locator, table, table_colno, length,
				scale, subtype, ccsid, cast_function_id, encoding_scheme
			*/
			
			Parm parms = new Parm(this, 
			                      DB2id.DB2String(rs.getString(1).trim(), sqlescape), 
			                      DB2id.DB2String(rs.getString(2).trim(), sqlescape),
			                      DB2id.DB2String(rs.getString(3).trim(), sqlescape),
			                      DB2id.DB2String(rs.getString(4).trim(), sqlescape),
			                      rs.getString(5),
			                      rs.getString(6),
			                      DB2id.DB2String(rs.getString(7).trim(), sqlescape),
			                      rs.getInt(8), 
			                      rs.getString(9),
			                      rs.getInt(10),
			                      DB2id.DB2String(rs.getString(11).trim(), sqlescape),
			                      DB2id.DB2String(rs.getString(12).trim(), sqlescape),
			                      rs.getInt(13),
			                      rs.getInt(14),
			                      rs.getString(15),
								  rs.getString(16),  
								  rs.getInt(17), 
			                      rs.getInt(18), 
								  rs.getInt(19), 
								  rs.getString(20),
								  rs.getInt(21), 
			                      rs.getInt(22),
			                      rs.getString(23)
								) ;
					
	    	vecParms.addElement(parms);
        }
    }
    catch (Exception re)
    {
        c.setException(re);
        trc_.write(c.getException());
    }

	getSubsystem().freeConnection(conn);
	return c;
}
 /**
  * Runs the display as a DB2 command through the subsystem rather than as SQL.
  */
 public Context display(Retryable r, NavObject objs[])
 {
 	Context context = new Context(r);
 	context.setSQL(buildDisplayCmd(objs));
 	// Passes "NO" as the subsystem's second argument for this command.
 	getSubsystem().executeDB2Command(context, "NO");
 	return context;
 }
 
 /**
  * Lists each object as schema.name, for example two objects give "-DISPLAY PROCEDURE ( S1.P1,
  * S2.P2 ) ", while a null array gives "( *.* )".
  */
 public String buildDisplayCmd(NavObject objs[])
 {
 	CommonTrace trc_ = new NavTrace(this, "buildDisplayCmd");
 	String cmd = "-DISPLAY PROCEDURE ( ";
 	// Each element must be a ProcedureV6 because of the casts below; an empty array gives an empty
 	// list between the parentheses.
 	if(objs != null)
 	{
 		for(int i=0; i<objs.length;i++)
 		{
 			cmd += (((ProcedureV6)objs[i]).getSchema().trim() + "." + ((ProcedureV6)objs[i]).getName().trim());
 			// The separator goes only between entries, so there is no trailing comma.
 			if(i+1 < objs.length)
 				cmd += ", ";
 		}
 	}
 	else
 		cmd += "*.*";
 	cmd += " ) ";
 	trc_.write("command is " + cmd);
 	return cmd;
}

/**
 * Procedures relate only to collections; the key at the same index in getRelatedObjectKeys goes
 * with this type.
 */
public String[] getRelatedObjectTypes()
{
    return new String[]{"db2_390.Collection"};
}
public String[] getRelatedObjectKeys()
{
    return new String[]{D391StringPool.get(374)};
}
public Context getRelatedObjects(String className, String keyStr, Vector v, Retryable source)
{
    return CMDef390.getRelatedObjects(className, keyStr, v, getSubsystem(), this, source);
}
/**
 * Runs the SQL already set on the context and stores the first column in cnt[0]; if no row comes
 * back cnt[0] keeps its earlier value.
 */
public Context getChildCount(Context context, int[] cnt)
{
    CommonTrace  trc_ = new NavTrace(this, "getChildCount");
    ResultSet     rs;
    Statement     stmt;
	
    (new SQLExecute(context)).run();
    if (context.getException() != null)
    {
        trc_.write(context.getException());
        return context;
    }

    rs = context.getResultSet();

    try
    {
        // A count query yields one row; with more rows the last one's value would win.
        while(rs.next())
			cnt[0] = rs.getInt(1);
        stmt = context.getStatement();
        stmt.close();
    }
    catch (Exception re)
    {
        context.setException(re);
        trc_.write(context.getException());
        // On failure it returns before tracing the count.
        return context;
    }
	trc_.write("COUNT of children = " + cnt[0]);
    return context;
}
/**
 * For example subsystem full name SUB, schema S and name P gives "SUB - S - P"; a blank schema
 * gives "SUB - P".
 */
public String getFullName()
{
    String fullName = getSubsystem().getFullName();
    if (getSchema() != null && getSchema().trim().length() > 0)
        fullName += " - " + getSchema().trim();
    fullName += (" - " + getName());
    return fullName;
}
/**
 * The subsystem is the only parent, and the vector is empty when there is none.
 */
public Vector getParentsForObject()
{
	Vector v = new Vector();
	if (getSubsystem() != null) 
		v.addElement(getSubsystem());
	return v;
}

/**
 * Lists every field for trace output, including wlm and isLimit, which are not read back from the
 * catalog.
 */
public String toString() 
{
     String st = null;
        
     st = 
	   		"PROCEDUREV6 object: " +
		         "name=" + getName() + ", " +
	         "owner=" + owner + ", " +
		         "schema=" + schema + ", " +
	         "createdBy=" + createdBy + ", " +
		         "extName=" + extName + ", " +
	         "collID=" + collID + ", " +
		         "sqlData=" + sqlData + ", " +
	         "resultSets=" + resultSets + ", " +
		         "pgmType=" + pgmType + ", " +
	         "determ=" + determ + ", " +
		         "dbinfo=" + dbinfo + ", " +
	         "stayRes=" + stayRes + ", " +
		         "commit=" + commit + ", " +
	         "isLimit=" + isLimit + ", " +
		         "ASUTime=" + ASUTime + ", " +
	         "remarks=" + remarks + ", " +
		         "extSec=" + extSec + ", " +
	         "wlm=" + wlm + ", " +
		         "wlmName=" + wlmName + ", " +
	         "wlmNest=" + wlmNest + ", " +
		         "lang=" + lang + ", " +
	         "runOpts=" + runOpts + ", " +
		         "parmStyle=" + parmStyle + ", " +
	         "vParms=" + vParms;
     return st;
}
//Action Specific

public synchronized NavAction[] getPopupActions()
{
	NavAction[]      actArray       = null;
	NavActionFactory fact           = null;
	Class            actionClass    = null;

	// A local copy is used so the flags added below never change the object's own custom value.
	int custom = this.custom;

	try
	{
		String menuClass = this.getMenuClassName();
		
		// Flag bits are ORed in by condition, and the factory builds its menu from the combined
		// value.
		if(this.getLanguage().trim().equals("SQL"))
			custom |= 0x20000;
		
		if(getSubsystem().isADB2REPresent()) 
			custom |= 0x100000;
		
		// The factory class is loaded by name and made through its no-argument constructor.
		actionClass    = Class.forName(menuClass);		
		fact           = (NavActionFactory)actionClass.newInstance();
		actArray       = fact.makeActions(custom);
	}
	catch (Exception x)
	{			
		// Any failure, including a null language reaching trim, gives null instead of an action
		// array.
		actArray = null;
	}
	
	return actArray;
}
}
