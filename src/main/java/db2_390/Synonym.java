/*
 * Represents one DB2 for z/OS synonym in the navigator and carries the values of one
 * SYSIBM.SYSSYNONYMS row: name, creator, created-by, and the owner and name of the target.
 * buildListSQL builds both the list query and the count query, and can narrow them to synonyms
 * related to a package, plan, table, catalog entry, view or user. The listing path takes a
 * connection from the subsystem and runs the count query. If the count is over the configured
 * threshold, it asks for a filter. It then runs the list query, and getChildren(Context, Vector)
 * turns each row into a new Synonym. create and drop run DDL through the same connection pattern,
 * and a successful create then reloads the catalog values through refreshDetails.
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
 * Leaf navigator node for a synonym. Both constructors set isContainer to false, so the container
 * branches in getIcon, getNameForInfoArea and getPluginObjectType apply only when that flag is set
 * to true somewhere else.
 */
public class Synonym extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface,
		DropInterface, LocateInterface390, D390StringPoolValues, D391StringPoolValues, PluginInfoInterface {

	// Custom Column Support ________________________
	private static NavCatalogColumn[] detailColumns = {
			new NavCatalogColumn(D391StringPool.get(476), (Synonym.navObjectClass != null ? Synonym.navObjectClass : (Synonym.navObjectClass = class$("navigator.NavObject"))), "name"),
			new NavCatalogColumn(D391StringPool.get(477), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "creator"),
			new NavCatalogColumn(D391StringPool.get(478), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "createdby"),
			new NavCatalogColumn(D391StringPool.get(479), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "tbcreator"),
			new NavCatalogColumn(D391StringPool.get(480), (class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))), "tbname"),
		};
	
	/**
	 * One row pairing a display string with this class's name. getSQLObjectTypes returns the table
	 * as it is, and getFindObjectTypes returns only its first column.
	 */
	private static final String[][] stringTable = {
			{D391StringPool.get(485), "db2_390.Synonym"},
		};
	
	/**
	 * Parent subsystem. It supplies connections, ZParms delimiters and the prefix for display
	 * names.
	 */
	Subsystem subsystem;
	String creator;
	String createdBy;
	/**
	 * TBCREATOR and TBNAME of the synonym's target. buildCreateSQL writes them as owner.name.
	 */
	String tOwner;
	String tName;
	/**
	 * Caches the Class object used by the first detail column, so the lookup by name runs only
	 * once.
	 */
	static Class navObjectClass;
	
	/**
	 * The four catalog fields stay null until refreshDetails or getChildren fills them.
	 */
	public Synonym(Subsystem subsystem, String name) {
		
		super(name);
		this.subsystem = subsystem;
		isContainer = false;
		
	}

	Synonym(Subsystem subsystem, String name, String creator, String createdBy, String tOwner, String tName) {
		
		this(subsystem, name);
		this.creator	= creator;
		this.createdBy	= createdBy;
		this.tOwner		= tOwner;
		this.tName		= tName;
		isContainer		= false;
		
	}
	
	/**
	 * Reloads this synonym's catalog row by name and creator, and returns the context carrying any
	 * error. If DELI is ' and creator is ADMIN with name S1, the filter becomes A.CREATOR='ADMIN'
	 * and A.NAME='S1'.
	 */
	public Context refreshDetails(Retryable context) {
		
		CommonTrace trace = new NavTrace(this, "refreshDetails()");
		
		Context ctx = new Context(context);
		String				DELI			= subsystem.getZParms(ctx).getSQLDELI();
		String				esc				= subsystem.getZParms(ctx).getSQLEscape();
		String				qualifier		= "A.CREATOR=";
		String              sqlWClause      = null;
		// When creator is null or blank, the current connection user id is used as the creator
		// instead.
		if (this.creator != null && this.creator.trim().length()!=0) {
			sqlWClause = new StringBuffer(String.valueOf(qualifier)).append(String.valueOf(DELI)).append(DB2id.undelimited(this.creator, DELI, esc)).append(String.valueOf(DELI)).toString();
		} else {
			sqlWClause = new StringBuffer(String.valueOf(qualifier)).append(String.valueOf(DELI)).append(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid, DELI, esc)).append(String.valueOf(DELI)).toString();
		}

		String              suffix          = " and A.NAME=";
		sqlWClause = new StringBuffer(String.valueOf(sqlWClause)).append(String.valueOf(suffix)).append(String.valueOf(DELI)).append(DB2id.undelimited(getName(), DELI, esc)).append(String.valueOf(DELI)).toString();
		// Passing the clause as filter criteria makes buildListSQL wrap it in parentheses and
		// place it in the WHERE clause.
		NavFilterCriteria  filterCriteria  = new NavFilterCriteria(sqlWClause);
	
        Connection conn = subsystem.getConnection(ctx);	
	    // A failure to get a connection returns at once, and nothing is freed here.
	    if(ctx.getException()!=null)
		{
		   trace.write(ctx.getException());
		   return ctx;
		}
		// A null related object selects the plain SYSSYNONYMS query with no join.
		ctx.setSQL(buildListSQL(DELI, null, filterCriteria));
		SQLExecute sqlExecute = new SQLExecute(ctx);
		sqlExecute.run();
		// When the query fails, the connection is handed back before returning.
		if(ctx.getException()!=null)
		{
		   trace.write(ctx.getException());
		   subsystem.freeConnection(conn);
		   return ctx;
		}
		
		java.sql.ResultSet rs = ctx.getResultSet();
		try
		{
		   // Only the first row is read. If there is no row, every field keeps its current value.
		   if (rs.next()) 
		   {
			  // Column positions follow the select list in buildListSQL. CREATOR, CREATEDBY and
			  // TBCREATOR are trimmed, while NAME and TBNAME are kept as returned.
			  setName(DB2id.DB2String(rs.getString(1), esc));
			  creator		= DB2id.DB2String(rs.getString(2).trim(), esc);	// CREATOR
			  createdBy		= DB2id.DB2String(rs.getString(3).trim(), esc);	// CREATEDBY
			  tOwner		= DB2id.DB2String(rs.getString(4).trim(), esc);	// TBCREATOR
			  tName			= DB2id.DB2String(rs.getString(5), esc);		// TBNAME
		   }
		   ctx.getStatement().close();
		}
		catch (Exception ex)
		{
		   // Errors are recorded in the context rather than thrown, so callers must check
		   // ctx.getException().
		   ctx.setException(ex);
		   trace.write(ctx.getException());
		}
	      
		subsystem.freeConnection(conn);
		return ctx;	
		
	}
	
	/**
	 * Runs whatever SQL the caller already put on the context and appends one new Synonym per row
	 * to vect, keeping what vect held before. The caller owns the connection and must free it.
	 */
	public Context getChildren(Context context, Vector vect)
	{
	    	    		   
       NavTrace t = new NavTrace(this, "getChildren()");
       
       SQLExecute sqlExecute = new SQLExecute(context);
       sqlExecute.run();
       
       if (context.getException()!=null) {
          t.write(context.getException());
          return context;
       }
       
       // The escape character from ZParms is needed to turn each catalog string into a DB2 name.
       ZParms zparms = subsystem.getZParms(context);
       if (context.getException()!=null) {
           t.write(context.getException());
           return context;
       }
       
       String esc = zparms.getSQLEscape();
       
       java.sql.ResultSet rs = context.getResultSet();
       try {
          while (rs.next()) {
             Synonym sym = new Synonym(subsystem, DB2id.DB2String(rs.getString(1), esc));
             sym.creator		= DB2id.DB2String(rs.getString(2).trim(), esc);	// CREATOR
             sym.createdBy	= DB2id.DB2String(rs.getString(3).trim(), esc);	// CREATEDBY
             sym.tOwner		= DB2id.DB2String(rs.getString(4).trim(), esc);	// TBCREATOR
             sym.tName		= DB2id.DB2String(rs.getString(5), esc);	// TBNAME
             vect.addElement(sym);
          }
          // The statement is closed only when every row was read without an exception.
          context.getStatement().close();
       }
       catch (Exception ex) {
           context.setException(ex);
           t.write(context.getException());
       }
       
       return context;
	}
	
    	
    public Context getChildren(Vector vect, NavFilterCriteria filter) {
    	return getChildren(vect, filter, null);
    }
    
    /**
     * The navigator's listing path. It first checks for prefilter criteria; when they exist, the
     * count check and the filter prompt are skipped. The filter argument is not read here.
     */
    public Context getChildren(Vector vect, NavFilterCriteria filter, Retryable context) {
    	
    	CommonTrace t = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
    	NavFilterCriteria criteria = getPrefilterCriteria();
    	// A one-element array lets getChildCount hand the count back through its parameter.
    	int[] count = new int[1];
       
    	if (criteria != null) {
    		criteria.getSQLPart(false, true);
    		setIsPrefiltered(true);
    	} else {
    		setIsPrefiltered(false);
    	}

		Context ctx = new Context(context);
		Connection conn = subsystem.getConnection(ctx);
	    if(ctx.getException()!=null)
		{
		   t.write(ctx.getException());
		   return ctx;
		}
		// With no prefilter, a new criteria is built. Its handler is bound to the navigator's
		// frame when the context is a Navigator.
		if (criteria == null) {
			NavFilterHandler filterhandler;
			if (context instanceof Navigator) {
				filterhandler = new NavFilterHandler(((Navigator)context).getFrame());
			} else {
				filterhandler = new NavFilterHandler();
			}
			criteria = new NavFilterCriteria(filterhandler);

			// Check child count and setup filter if necessary ...
			ctx.setSQL(buildListSQL(true, subsystem.getZParms(ctx).getSQLDELI(), null, criteria));
			// Runs the count query that was just set. When it fails, the connection is freed here,
			// because getChildren will not run.
			getChildCount(ctx, count);
			if (ctx.getException() != null) {
				t.write(ctx.getException());
				subsystem.freeConnection(conn);
				return ctx;
			}
          
			// Example: with a threshold of 500, a count of 1200 triggers obtainFilter and a count
			// of 300 does not. A threshold of 0 or less never prompts.
			int filterCount = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
			if (filterCount > 0 && count[0] > filterCount) {
				criteria.obtainFilter(this);
			}
		}                  
		// The list query reuses the same criteria, so any filter obtained above narrows the rows.
		// getChildren then runs it on the same context.
		ctx.setSQL(buildListSQL(subsystem.getZParms(ctx).getSQLDELI(), null, criteria));
		getChildren(ctx, vect);
		subsystem.freeConnection(conn);
		return ctx;
    	
    }
    
	/**
	 * Runs the list query with the caller's filter directly, with no prefilter, no count check and
	 * no prompt.
	 */
	public Context findChildren(Vector vect, NavFilterCriteria filter, Retryable context) {
	  
	   CommonTrace t = new NavTrace(this, "findChildren()");
	   
	   Context ctx = new Context(context);
	   Connection conn = subsystem.getConnection(ctx);
	   if(ctx.getException()!=null)
	   {
	      t.write(ctx.getException());
	      return ctx;
	   }
	   
	   ctx.setSQL(buildListSQL(subsystem.getZParms(ctx).getSQLDELI(), null, filter));
	   getChildren(ctx, vect);
	   subsystem.freeConnection(conn);
	   return ctx;
	}
		
	public String buildListSQL(String DELI, Object o, NavFilterCriteria filter)
	{
	   	return buildListSQL(false, DELI, o, filter);
	}
	
	/**
	 * Returns the COUNT(*) query when count is true, otherwise the five-column list query. Both
	 * are built from the same FROM, WHERE and filter parts. For a Table owned by ADMIN named T1,
	 * the WHERE part is (A.TBCREATOR='ADMIN' AND A.TBNAME='T1'), assuming DELI is '.
	 */
	public String buildListSQL(boolean count, String DELI, Object o, NavFilterCriteria filter)
	{
		// This column order is what refreshDetails and getChildren read by position, 1 to 5.
		String columns = "A.NAME, A.CREATOR, A.CREATEDBY, A.TBCREATOR, A.TBNAME";
		String from	= null;
		String where 	= null;
		String cFrom   = null;
		String cWhere  = null;
		String froms   = null;
		String sqls	 = null;
	  	String cSqls	 = null;
	  	String filterStr = null;
	    if (filter!=null)
	    	filterStr = filter.getSQLPart();
	  	
	  	if (o==null)	{
	  		froms	= "SYSIBM.SYSSYNONYMS A";
	  		cFrom	= froms;
	  		cWhere	= null;
	  		from		= cFrom;
	  		where		= cWhere;
	  	} else if (o instanceof Package) {
	  		froms	= "SYSIBM.SYSSYNONYMS A, SYSIBM.SYSPACKDEP B";
	  		cFrom	= froms;
	  		cWhere	= new StringBuffer("A.NAME=B.BNAME AND A.CREATOR=B.BQUALIFIER AND B.BTYPE=").append(String.valueOf(DELI)).append("S").append(String.valueOf(DELI)).append(" AND ").append("B.DCOLLID=").append(String.valueOf(DELI)).append(DB2id.undelimited(((Package)o).getCollId(), DELI)).append(String.valueOf(DELI)).append(" AND ").append("B.DNAME=").append(String.valueOf(DELI)).append(DB2id.undelimited(((NavObject)o).getName(), DELI)).append(String.valueOf(DELI)).toString();
	  		from		= cFrom;
	  		where	= cWhere;
	  	} else if (o instanceof Plan) {
	  		froms	= "SYSIBM.SYSSYNONYMS A, SYSIBM.SYSPLANDEP B";
	  		cFrom	= froms;
	  		cWhere	= new StringBuffer("A.NAME=B.BNAME AND A.CREATOR=B.BCREATOR AND B.BTYPE=").append(String.valueOf(DELI)).append("S").append(String.valueOf(DELI)).append(" AND ").append("B.DNAME=").append(String.valueOf(DELI)).append(DB2id.undelimited(((NavObject)o).getName(), DELI)).append(String.valueOf(DELI)).toString();
	  		from		= cFrom;
	  		where	= cWhere;	  		
	  	} else if (o instanceof Table) {
	  		froms	= "SYSIBM.SYSSYNONYMS A";
	  		cFrom	= froms;
	  		cWhere	= new StringBuffer("A.TBCREATOR=").append(String.valueOf(DELI)).append(DB2id.undelimited(((Table)o).getAuthid(), DELI)).append(String.valueOf(DELI)).append(" AND ").append("A.TBNAME=").append(String.valueOf(DELI)).append(DB2id.undelimited(((NavObject)o).getName(), DELI)).append(String.valueOf(DELI)).toString();
	  		from		= cFrom;
	  		where	= cWhere;
	  	} else if (o instanceof Catalog) {
	  		froms	= "SYSIBM.SYSSYNONYMS A";
	  		cFrom	= froms;
	  		cWhere	= new StringBuffer("A.TBCREATOR=").append(String.valueOf(DELI)).append(DB2id.undelimited(((Catalog)o).creator, DELI)).append(String.valueOf(DELI)).append(" AND ").append("A.TBNAME=").append(String.valueOf(DELI)).append(DB2id.undelimited(((NavObject)o).getName(), DELI)).append(String.valueOf(DELI)).toString();
	  		from		= cFrom;
	  		where	= cWhere;
	  	} else if (o instanceof View) {
	  		froms	= "SYSIBM.SYSSYNONYMS A";
	  		cFrom	= froms;
	  		cWhere	= new StringBuffer("A.TBCREATOR=").append(String.valueOf(DELI)).append(DB2id.undelimited(((View)o).getAuthid(), DELI)).append(String.valueOf(DELI)).append(" AND ").append("A.TBNAME=").append(String.valueOf(DELI)).append(DB2id.undelimited(((NavObject)o).getName(), DELI)).append(String.valueOf(DELI)).toString();
	  		from		= cFrom;
	  		where	= cWhere;
	  	} else if (o instanceof DBUser) {
	  		froms	= "SYSIBM.SYSSYNONYMS A";
	  		cFrom	= froms;
	  		cWhere	= new StringBuffer("A.CREATOR=").append(String.valueOf(DELI)).append(DB2id.undelimited(((NavObject)o).getName(), DELI)).append(String.valueOf(DELI)).toString();
	  		from		= cFrom;
	  		where	= cWhere;
	  	} 
	  	
	  	// Parenthesising each part keeps an OR inside one part from binding across the AND that
	  	// joins it to the filter.
	  	if (where!=null)
	  		where = new StringBuffer("(").append(where).append(")").toString();
	  	
	  	if (cWhere!=null)
	  		cWhere = new StringBuffer("(").append(cWhere).append(")").toString();
	  	
	  	if (filterStr!=null)
	  		filterStr = new StringBuffer("(").append(filterStr).append(")").toString();
	  	
	  	if (sqls==null) {
			// Four cases: no condition, filter only, relation only, or relation AND filter. Every
			// case ends with FOR FETCH ONLY WITH UR.
			if (where == null && filterStr == null)
				sqls = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(from).append(" FOR FETCH ONLY WITH UR").toString();
			else if (where == null && filterStr != null)
				sqls = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(from).append(" WHERE ").append(filterStr).append(" FOR FETCH ONLY WITH UR").toString();
			else if (where != null && filterStr == null)
				sqls = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(from).append(" WHERE ").append(where).append(" FOR FETCH ONLY WITH UR").toString();
			else if (where != null && filterStr != null)
				sqls = new StringBuffer("SELECT ").append(columns).append(" FROM ").append(from).append(" WHERE ").append(where).append(" AND ").append(filterStr).append(" FOR FETCH ONLY WITH UR").toString();
		}
	  	
	  	// The count query uses froms and cWhere, which hold the same values as from and where
	  	// above.
	  	if (cSqls==null) {
			if (cWhere == null && filterStr == null)
				cSqls = new StringBuffer("SELECT COUNT(*) FROM ").append(froms).append(" FOR FETCH ONLY WITH UR").toString();
			else if (cWhere == null && filterStr != null)
				cSqls = new StringBuffer("SELECT COUNT(*) FROM ").append(froms).append(" WHERE ").append(filterStr).append(" FOR FETCH ONLY WITH UR").toString();
			else if (cWhere != null && filterStr == null)
				cSqls = new StringBuffer("SELECT COUNT(*) FROM ").append(froms).append(" WHERE ").append(cWhere).append(" FOR FETCH ONLY WITH UR").toString();
			else if (cWhere != null && filterStr != null)
				cSqls = new StringBuffer("SELECT COUNT(*) FROM ").append(froms).append(" WHERE ").append(cWhere).append(" AND ").append(filterStr).append(" FOR FETCH ONLY WITH UR").toString();
		} 
	  	
	  	if (count)
	  		return cSqls;
	  	else
	  		return sqls;
	}	
	
	/**
	 * Fills slots 0 to 4 in the order of detailColumns, so data must hold at least five entries.
	 */
	public void getData(Object[] data, Object options)
	{
	   // >> BUSINESSRULE Details Tab data
	   data[0] = this;
	   data[1] = creator;
	   data[2] = createdBy;
	   data[3] = tOwner;
	   data[4] = tName;
	}
		
	// >> BUSINESSRULE Details Tab column definitions
	public ContainerColumn[] getColumns(Object o)
	{
	   return detailColumns;
	}
	
	public Subsystem getSubsystem()
	{
	   return subsystem;
	}

	public String getCreator()
	{
	   return creator;
	}

	public String getCreatedBy()
	{
	   return createdBy;
	}
	
	public String getObjectOwner()
	{
	   return tOwner;
	}
	
	public String getObjectName()
	{
	   return tName;
	}
	
	/**
	 * For a named synonym this gives, for example, SUB1 - ADMIN.S1, where ADMIN comes from
	 * getAuthid, that is the creator. An empty name shows only the subsystem.
	 */
	public String getNameForInfoArea()
	{
		if (isContainer())
			return getSubsystem().getName();
		else
		{
			if (getName().length() == 0)
				return getSubsystem().getName();
			else		   
		   		return new StringBuffer(String.valueOf(getSubsystem().getName())).append(" - ").append(getAuthid()).append(".").append(getName()).toString();
	   }      
	}

	public String getShowRelatedTypeForInfoArea()
	{
	   return D390StringPool.get(90);
	}

	public String getObjectType() {
		return D390StringPool.get(90);
	}
	
	/**
	 * With a sqlInterface, the CREATE statement is only queued and nothing else happens. Without
	 * one, it runs at once and, on success, the catalog values are reloaded.
	 */
	public Context create(Retryable context, SQLInterface sqlInterface) {
		
		CommonTrace t = new NavTrace(this, "create");
		t.write(toString());
		Context ctx = new Context(context);
		
		String sqls = null;
		sqls = buildCreateSQL();
		if (sqlInterface!=null)
			sqlInterface.addSQL(sqls);
		else {
			Connection conn = subsystem.getConnection(ctx);
			if(ctx.getException()!=null) {
				t.write(ctx.getException());
				return ctx;
			}
			ctx.setSQL(sqls);
			DDLExecute batch = new DDLExecute(ctx);
			batch.run();
			subsystem.freeConnection(conn);
			if(ctx.getException()!=null)
				t.write(ctx.getException());
			else {
				// refreshDetails takes its own connection, because this one has already been
				// freed. Refresh errors or warnings are merged into the returned context.
				Context refreshCtx = refreshDetails(context);
				if ((refreshCtx.hasError()) || (refreshCtx.hasWarning()))
					ctx.addContext(refreshCtx);
			}
		}
		t.x();
		return ctx;
	}
	
	public String buildCreateSQL() {
     // Example: name S1, owner ADMIN and target T1 give create synonym S1 for ADMIN.T1. The values
     // are inserted as stored, without delimiters.
     return new StringBuffer("create synonym ").append(getName()).append(" for ").append(tOwner).append(".").append(tName).toString();
	}
	
	/**
	 * Runs DROP SYNONYM on the unqualified name. When no error results, it marks this object
	 * changed and notifies observers with DELETE.
	 */
	public CommonContext drop(Retryable context)
    {
      CommonTrace t = new NavTrace(this, "drop()");
      Context ctx = new Context(context);
      
      Connection conn = subsystem.getConnection(ctx);	
      if(ctx.getException()!=null)
      {
         t.write(ctx.getException());
         return ctx;
      }
      ctx.setSQL(new StringBuffer("drop synonym ").append(getName()).toString());
      DDLExecute batch = new DDLExecute(ctx);
      
      batch.run();
      
      if(ctx.getException()!=null) {
         t.write(ctx.getException());
      }
      // Observers are notified before the connection is freed.
      if (!ctx.hasError()) {
      	this.setChanged();
         notifyObservers("DELETE");
      }
      subsystem.freeConnection(conn);
      return ctx;
   }
	
	// >> COSMETIC Icon for this Object
	public Icon getIcon(int iconState)
	{
		// A leaf uses its own icon, and a container uses the superclass icon.
		if (isContainer)
			return super.getIcon(iconState);
		else
			return loadIcon(219);
	}
	
	// >> COSMETIC Not expandable
	public boolean isLeaf()
	{
	   return true;
	}
	
	/**
	 * The authorization id is the synonym's creator, not the owner of the target.
	 */
	public String getAuthid()
	{
	  return creator;
	}

	public String[][] getSQLObjectTypes()
	{
	  return stringTable;
    }
	
	public String[] getFindObjectTypes()
    {    	
    	// Collects the display string from each stringTable row. There is one row here.
    	String[] ary = new String[stringTable.length];
		for (int i=0; i<stringTable.length; i++)
          ary[i] = stringTable[i][0];
		return ary;    
    }
	
	public char getDelimiter() {
		return CMDef390.getDelimiter(getSubsystem());
	}
    
    public char getEscCh() {
    	return CMDef390.getEscCh(getSubsystem());
    }
	
	// >> BUSINESSRULE Related objects for Synonyms
    public String[] getRelatedObjectTypes()
    {
		// Indexes must stay parallel to getRelatedObjectKeys: Package, Plan, Table and View in
		// that order.
		String[] ret = new String[4];
		ret[0] = "db2_390.Package";
		ret[1] = "db2_390.Plan";
		ret[2] = "db2_390.Table";
		ret[3] = "db2_390.View";
		return ret;
    }

    public String[] getRelatedObjectKeys()
    {
		String[] ret = new String[4];
		ret[0] = D391StringPool.get(481);
		ret[1] = D391StringPool.get(482);
		ret[2] = D391StringPool.get(483);
		ret[3] = D391StringPool.get(484);
		return ret;
    }

	// >> BUSINESSRULE What objects are related
    public Context getRelatedObjects(String objectType, String objectKey, Vector data, Retryable context)
              
    {
    	// The shared CMDef390 lookup does the work, using this synonym and its subsystem as the
    	// source.
    	return CMDef390.getRelatedObjects(objectType, objectKey, data, subsystem, this, context);
    }
    
	/**
	 * Runs the count SQL the caller set on the context. COUNT(*) returns one row, so count[0] gets
	 * that value; if no row comes back, count[0] is left unchanged.
	 */
	public Context getChildCount(Context context, int[] count)
	{
	   
	   NavTrace t = new NavTrace(this, "getChildCount");
	
	   SQLExecute sqlExecute = new SQLExecute(context);
	   sqlExecute.run();
	
	   if (context.getException()!=null)
	   {
		  t.write(context.getException());
		  return context;
	   }
	
	   java.sql.ResultSet rs = context.getResultSet();
	   try
	   {
		   while (rs.next())
		   {
			  count[0] = rs.getInt(1);
		   }
		   context.getStatement().close();
	   }
	   catch (Exception ex)
	   {
		   context.setException(ex);
		   t.write(context.getException());
		   return context;
	   }
	   
	   t.write("COUNT of children = " + count[0]);
	   return context;
	}	
	
	public String getFullName()
	{
	   // Example: SUB1 - S1 when the subsystem's full name is SUB1.
	   return new StringBuffer(String.valueOf(subsystem.getFullName())).append(" - ").append(getName()).toString();
	}
	
	public int getPluginObjectType()
	{
	   // 64 identifies the container form and 65 a single synonym.
	   if (isContainer()) return 64; else return
	                                                                            65;
	}
	
	public String getPluginObjectName()
	{
	   return getFullName();
	}
	
	public Vector getParentsForObject()
	{
	   Vector ret = new Vector();
	   // The only parent is the subsystem. The vector is empty when that is null.
	   if (subsystem!= null) ret.addElement(subsystem);
	   return ret;
	}
	
	public String toString() {
		
		String ret = new String();
		// Used by create to trace the object before the DDL runs.
		ret = new StringBuffer("SYNONYM object: name=").append(getName()).append(", creator=").append(creator).append(", createdBy=").append(createdBy).append(", tOwner=").append(tOwner).append(", tName=").append(tName).toString();
		return ret;
		
	}

}
