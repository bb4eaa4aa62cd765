/*
 * Models one stored procedure listed under a DRDADbase server in the navigator tree, plus the
 * query that lists them. When an instance reports itself as a container, getChildren builds a
 * SELECT over SYSTEM.SYSROUTINES, adds a WHERE clause from any prefilter, and runs it through
 * SQLExecute on a Context. Each result row becomes a new leaf instance whose fourteen fields are
 * filled by the trimming setters. The field order is shared by detailColumns, getDetailStrings,
 * getDisplayData and the SELECT list, so all four must change together.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

public class DRDAStoredProcedures extends DB2VSEVMObject
  implements LocateInterface,DRDANavStringPoolValues, PluginInfoInterface
{
	/**
	 * Catalog values for one routine, each filled from one column of the SYSTEM.SYSROUTINES query;
	 * the two shorts receive int columns narrowed by a cast.
	 */
	private String Name;
	private String Authid;
	private String Loadmod;
	private short Parmcount;
	private String Language;
	private String Parmstyle;
	private String Stayrsdnt;
	private String Progtype;
	private String Commreturn;
	private short Resultset;
	private String Servergroup;
	private String Defserv;
	private String Runopts;
	private String Remarks;

	/**
	 * Owning server; it supplies the connection for child queries, the prefix of getFullName and
	 * the identity tested by isParent.
	 */
	private DRDADbase database;
	private static final String treeName =DRDANavStringPool.get(47);
	/**
	 * Fourteen entries whose order must match getDetailStrings, getDisplayData and the SELECT
	 * list; NAME is typed as navigator.NavObject because slot 0 of a display row holds the object
	 * itself, and the two counts are typed as Integer.
	 */
	private static NavCatalogColumn[] detailColumns = {
		new NavCatalogColumn (DRDANavStringPool.get(75),class$("navigator.NavObject"),"NAME"),
		new NavCatalogColumn (DRDANavStringPool.get(48),class$("java.lang.String"),"AUTHID"),
		new NavCatalogColumn (DRDANavStringPool.get(49),class$("java.lang.String"),"LOADMOD"),
		new NavCatalogColumn (DRDANavStringPool.get(50),class$("java.lang.Integer"),"PARMCOUNT"),
		new NavCatalogColumn (DRDANavStringPool.get(51),class$("java.lang.String"),"LANGUAGE"),
		new NavCatalogColumn (DRDANavStringPool.get(52),class$("java.lang.String"),"PARMSTYLE"),
		new NavCatalogColumn (DRDANavStringPool.get(53),class$("java.lang.String"),"STAYRESIDENT"),
		new NavCatalogColumn (DRDANavStringPool.get(54),class$("java.lang.String"),"PROGRAMTYPE"),
		new NavCatalogColumn (DRDANavStringPool.get(55),class$("java.lang.String"),"COMMITONRETURN"),
		new NavCatalogColumn (DRDANavStringPool.get(56),class$("java.lang.Integer"),"RESULTSETS"),
		new NavCatalogColumn (DRDANavStringPool.get(57),class$("java.lang.String"),"SERVGROUP"),
		new NavCatalogColumn (DRDANavStringPool.get(58),class$("java.lang.String"),"DEFSERV"),
		new NavCatalogColumn (DRDANavStringPool.get(59),class$("java.lang.String"),"RUNOPTS"),
		new NavCatalogColumn (DRDANavStringPool.get(65),class$("java.lang.String"),"REMARKS")
	};
	
	/**
	 * Builds an instance marked as not a container, with only its tree label set.
	 */
	public DRDAStoredProcedures()
	{
		super();
		setFormalName(treeName);
		setContainer(false);
	}
    /**
     * Used for each row read by getChildren; sets isDefined and the owning database, and stores
     * the name as given until setPName trims it.
     */
    public DRDAStoredProcedures(String aName,DRDADbase db) 
	{
        super();
		isDefined=true;
        Name = aName;
        this.database = db;
        setChildNames();
        setFormalName(treeName);
    }

    /**
     * Returns fourteen strings in detailColumns order; the counts become text, so a parameter
     * count of 3 gives "3", while a string field whose setter never ran stays null.
     */
    public String[] getDetailStrings()
    {
		String[] a = new String[14];
		a[0] = getName();
		a[1] = getAuthid();
		a[2] = getLoadmod();
		a[3] = String.valueOf(getParmcount());
		a[4] = getLanguage();
		a[5] = getParmstyle();
		a[6] = getStayrsdnt();
		a[7] = getProgtype(); 
		a[8] = getCommreturn();
		a[9] = String.valueOf(getResultset());
		a[10] = getServergroup();
		a[11] = getDefserv();
		a[12] = getRunopts();
		a[13] = getRemarks();
		return a;
    }

	/*
	 isParent(DB2Object p)
	 The parent of a StoredPrcedures object is a DRDADbase(Server). 
	*/
	public boolean isParent(DB2VSEVMObject p)
	{
		if (p == null)
		{
			return false;
		}

		// Parentage is decided by equals against the stored database, so only that server counts
		// as parent.
		if (p.equals(getDRDADbase()))
			return true;
		else
			return false;
	}

    public String getPName()        { return Name; }
    public String getName()         { return getPName(); }
    public String getAuthid()       { return Authid; }
    public String getLoadmod()      { return Loadmod; }
    public int getParmcount()       { return Parmcount; }
    public String getLanguage()     { return Language; }
    public String getParmstyle()    { return Parmstyle; }
    public String getStayrsdnt()    { return Stayrsdnt; }
    public String getProgtype()     { return Progtype; }
    public String getCommreturn()   { return Commreturn; }
    public int getResultset()       { return Resultset; }
    public String getServergroup()  { return Servergroup; }
    public String getDefserv()      { return Defserv; }
    public String getRunopts()      { return Runopts; }
    public String getRemarks()      { return Remarks; }
	public DRDADbase getDRDADbase() { return database; }
	/**
	 * Joins the server's full name and this name with " - ", so server S and routine P1 give "S -
	 * P1"; the database must be set first.
	 */
	public String getFullName()
	{
		return database.getFullName() +" - "+ getName();
	}

	public void setDatabase(DRDADbase db)     { database = db; }
    /**
     * Each string setter stores null as "" and trims anything else, so "  SQLDBA " becomes
     * "SQLDBA"; every setter returns true.
     */
    public boolean setPName(String aName)     { Name = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setAuthid(String aName)    { Authid = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setLoadmod(String aName)   { Loadmod = (aName == null) ? "" : aName.trim(); return true; }
    /**
     * Stores whatever short the caller passes; getChildren narrows an int column, so a value above
     * 32767 would wrap.
     */
    public boolean setParmcount(short value)  { Parmcount = value; return true; }
    public boolean setLanguage(String aName)  { Language = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setParmstyle(String aName) { Parmstyle = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setStayrsdnt(String aName) { Stayrsdnt = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setProgtype(String aName)  { Progtype = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setCommreturn(String aName){ Commreturn = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setResultset(short value)  { Resultset = value; return true; }
    public boolean setServergroup(String aName){ Servergroup = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setDefserv(String aName)   { Defserv = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setRunopts(String aName)   { Runopts = (aName == null) ? "" : aName.trim(); return true; }
    public boolean setRemarks(String aName)   { Remarks = (aName == null) ? "" : aName.trim(); return true; }

    /**
     * Ignores both arguments and returns the shared static column array.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface fi, String s) {
		return detailColumns;
	}

    public String[][] getSQLObjectTypes() {
        return new String[][] {
            { NavStringPool.get(113) , "welrinex.DRDAStoredProcedures" }
        };
    }
    public LocateObjectStateInterface getLocateObjectStateInterface(Object o, String s) {
	return null;
    }

public Object getScope() {
	return null;
}

    /**
     * A single quote is reported as the name delimiter, and a space as the escape character.
     */
    public char getDelimiter() {
	return '\'';
    }

    public char getEscCh() {
	return ' ';
    }
	/**
	 * Collects the first entry of each row from getSQLObjectTypes; with the one row here the
	 * result has a single element.
	 */
	public String[] getFindObjectTypes() {
		String[][] types = getSQLObjectTypes(); 
		int len = types.length; 
		String[] rtnTypes = new String[len]; 
		for (int i = 0; i < len; i++) 
			rtnTypes[i] = types[i][0]; 
		
		return rtnTypes; 
	}
    public String getNameForInfoArea() {
	return getFullName();
    }

	public String[][] getNonSQLObjectTypes() {
		return null;
	}
    public String getMenuClassName(){
        String className = "";
		return super.getMenuClassName();
    }

	/**
	 * Only marks details as fetched between trace entry and exit, since every field is already
	 * filled from the catalog row.
	 */
	public void obtainDetails() {
		CommonTrace trace = new NavTrace(this, "obtainDetails()");
		gotDetails = true;
		trace.x();
	}
	
	
	/**
	 * Containers defer to the superclass icon; for a leaf, indices 0 and 1 each choose between two
	 * common icons depending on whether a prefilter is active, and any other index loads icon 101.
	 */
	public Icon getIcon(int mode) 
	{
		if ( isContainer() ==true)
			return super.getIcon(mode);
		else
		{
		switch ( getCurrentIconIndex()) 
		{
			case 0  :	if ( isPrefiltered())
							return DB2VSEVMObjectUI.loadCommonIcon(28);
						else
							return DB2VSEVMObjectUI.loadCommonIcon(27);							
     		case 1 :	if ( isPrefiltered())
		        	        return DB2VSEVMObjectUI.loadCommonIcon(30);
						 else
		        			return DB2VSEVMObjectUI.loadCommonIcon(29);				
			case 2	:return DB2VSEVMObjectUI.loadIcon(101);	           
			default	:return	DB2VSEVMObjectUI.loadIcon(101);						 
		}
		}
	}
	public boolean isLeaf()
	{
		return true;
	}
	public ContainerColumn[] getDetailColumns() 
	{   
		return detailColumns;
	}
	/**
	 * Fills a caller-supplied row: a container writes only slot 0, while a leaf needs at least
	 * fourteen slots, with slot 0 holding the object rather than its name.
	 */
	public void getDisplayData(Object[] data)
	{
		if (isContainer()) 
		{ 
			data[0] = this; 
			return; 
		} 
		
		data[0] = this; 
		data[1] = getAuthid();
		data[2] = getLoadmod();
		data[3] = String.valueOf(getParmcount());
		data[4] = getLanguage();
		data[5] = getParmstyle();
		data[6] = getStayrsdnt();
		data[7] = getProgtype(); 
		data[8] = getCommreturn();
		data[9] = String.valueOf(getResultset());
		data[10] = getServergroup();
		data[11] = getDefserv();
		data[12] = getRunopts();
		data[13] = getRemarks();
	}
	
	
    public int getPluginObjectType() 
	{
		// The same type code is reported whether or not this instance is a container.
		return 34;
    }

	public String getPluginObjectName() {
		return "Stored Procedures";
	}

    /**
     * Runs the SQL already set on the context; an execution error is printed and the context is
     * returned before any row is read.
     */
    public Context getChildren(Context context, Vector children) 
	{
		new SQLExecute(context).run();
		if (context.getException() != null) 
		{
			context.getException().printStackTrace();
			return context;
		}

		if (context.getException()!=null)
		{
			context.getException().printStackTrace();
			return context;
		}
		ResultSet rs = context.getResultSet();
			
		try{
			// Columns are read by position, so indexes 1 to 14 must follow the SELECT list built
			// in the other getChildren.
			while ( rs.next()) 
			{
				DRDAStoredProcedures c = new DRDAStoredProcedures(rs.getString(1),database);
				// Repeats the name through the trimming setter, replacing the raw value the
				// constructor stored.
				c.setPName(rs.getString(1));
				c.setAuthid(rs.getString(2));
				c.setLoadmod(rs.getString(3));
				c.setParmcount((short)rs.getInt(4));
				c.setLanguage(rs.getString(5));
				c.setParmstyle(rs.getString(6));
				c.setStayrsdnt(rs.getString(7));
				c.setProgtype(rs.getString(8));
				c.setCommreturn(rs.getString(9));
				c.setResultset((short)rs.getInt(10));
				c.setServergroup(rs.getString(11));
				c.setDefserv(rs.getString(12));
				c.setRunopts(rs.getString(13));
				c.setRemarks(rs.getString(14));
				children.addElement(c);
			}
			
			//normal completion - either children.addElement ( c) or no rows returned
			context.getStatement().close();
		} //end try
		catch (Exception e)
		{
			// A failure while reading rows or closing the statement is stored on the context, so
			// the caller finds it in the returned value.
			context.setException(e);
			context.getException().printStackTrace();
		}
	return context;	
	}
    
    /**
     * Only a container lists children: it builds the catalog query, runs it through the overload
     * above, then releases the connection; a leaf returns an empty new Context.
     */
    public Context getChildren(Vector children, NavFilterCriteria fc, Retryable r) {
		if (isContainer()) 
		{
			Context context;
			Connection connection;
			// A prefilter, when present, becomes the WHERE clause and switches on the prefiltered
			// flag that getIcon reads.
			NavFilterCriteria allCriteria = getPrefilterCriteria(); 
			String filter = null; 
			if (allCriteria != null) { 
			    filter = allCriteria.getSQLPart(false,true); 
			    setIsPrefiltered(true); 
			} else 
			{ 
			    setIsPrefiltered(false); 
			} 

			context = new Context(r); 
			// The connection is obtained before any SQL is set; if obtaining it records an
			// exception, the method returns at once.
			connection = getDRDADbase().getConnection(context); 
			if (context.getException() != null) { 
			    return context; 
			} 

			String sql = "SELECT NAME, AUTHID, LOADMOD, PARMCOUNT, LANGUAGE, PARAMETERSTYLE,"+
					 "STAYRESIDENT, PROGRAMTYPE, COMMITONRETURN, RESULTSETS, SERVGROUP, DEFSERV, RUNOPTS, REMARKS  "+ 
					 " FROM SYSTEM.SYSROUTINES ";
			if (filter != null) { 
			    sql = sql + " WHERE " + filter; 
			} 
			context.setSQL(sql); 
			getChildren(context, children); 
			// Release happens after row reading finishes, including when the query itself failed.
			getDRDADbase().freeConnection(connection); 
			return context;
		}
		return new Context(); 
    } 	
    

	/**
	 * Resolves a class by name for the column definitions, turning ClassNotFoundException into
	 * NoClassDefFoundError so a failure can surface from a field initializer.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
