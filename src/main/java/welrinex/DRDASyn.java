/*
 * Models one synonym listed under a DRDADbase server in the navigator tree, plus the query that
 * lists them. A container instance selects USERID, ALTNAME, CREATOR and TNAME from
 * SYSTEM.SYSSYNONYMS, with an optional prefilter WHERE clause. It turns each row into a leaf
 * instance filled by the trimming setters. Column order is shared by detailColumns,
 * getDetailStrings, getDisplayData and the SELECT list.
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

/**
 * This class represents a DB2 DRDA synonym object.
 */
public class DRDASyn extends DB2VSEVMObject 
  implements LocateInterface,DRDANavStringPoolValues, PluginInfoInterface
{
    /**
     * UserId doubles as the name returned by getName; the other three hold the remaining catalog
     * columns.
     */
    private String UserId;
    private String AltName;
    private String Creator;
    private String Tname;
    private DRDADbase database;
	private static final String treeName = DRDANavStringPool.get(60);
	
/**
 * Builds an instance marked as not a container, with only its tree label set.
 */
public DRDASyn() {
	super();
	setFormalName(treeName);
	setContainer(false);
}

    /**
     * Used for each row read by getChildren; stores the name untrimmed until setUserId runs.
     */
    public DRDASyn(String aName,DRDADbase db) {
        super();
	isDefined=true;
        UserId = aName;
        this.database = db;
        setChildNames();
	setFormalName(treeName);
    }

    /**
     * Returns the four fields in detailColumns order; a field whose setter never ran is null.
     */
    public String[] getDetailStrings() {
	String[] a = new String[4];
	a[0] = getUserId();
	a[1] = getAltName();
	a[2] = getCreator();
	a[3] = getTname();
	return a;
    }

    /*
     isParent(DB2Object p)
     The parent of a DRDASyn object is a DRDADbase (Server). 
    */
    public boolean isParent(DB2VSEVMObject p) {
    if (p == null) {
        return false;
    }

    if (p.equals(getDRDADbase()))
        return true;
    else
        return false;
    }

    public String getUserId() {
	return UserId;
    }

    public String getName() {
	return getUserId();
    }

    public String getAltName() { 
	return AltName;
    }

    public String getCreator() {
	return Creator;
    }

    public String getTname() {
	return Tname;
    }
    /**
     * Joins the server's full name and the user id with " - ", so server S and user U1 give "S -
     * U1".
     */
    public String getFullName()
	{
		return database.getFullName() +" - "+ getName();
	}

    public DRDADbase getDRDADbase() {
	    return database;
    }

    public void setDatabase(DRDADbase db) {
        database = db;
    }

    public boolean setUserId(String userId) {
	// Null is stored as "" and other values are trimmed; the same rule holds for the other three
	// setters.
	UserId = (userId == null) ? "": userId.trim();
	return true;
    }

    public boolean setCreator(String creator) {
	Creator = (creator == null) ? "": creator.trim();
	return true;
    }

    public boolean setAltName(String altname) { 
	AltName = (altname == null) ? "": altname.trim();
	return true;
    }

    public boolean setTname(String tname) {
	Tname = (tname == null) ? "": tname.trim();
	return true;
    }

    public String[][] getSQLObjectTypes() {
	return new String[][] {
        { NavStringPool.get(113) , "welrinex.DRDASyn" }
	};
    }

    /**
     * Unlike the stored-procedure column array, this one is a per-instance public field; the
     * USERID slot is typed as navigator.NavObject because display slot 0 holds the object itself.
     */
    public NavCatalogColumn[] detailColumns = {
	new NavCatalogColumn (DRDANavStringPool.get(61),class$("navigator.NavObject"),"USERID"),
	new NavCatalogColumn (DRDANavStringPool.get(62),class$("java.lang.String"),"ALTNAME"),
	new NavCatalogColumn (DRDANavStringPool.get(78),class$("java.lang.String"),"CREATOR"),
	new NavCatalogColumn (DRDANavStringPool.get(79),class$("java.lang.String"),"TNAME")
    };

	public ContainerColumn[] getCatalogColumns(FilterInterface fi, String s) {
		// Delegates to getDetailColumns, so overriding that changes both results.
		return getDetailColumns();
	}

    public LocateObjectStateInterface getLocateObjectStateInterface(Object o, String s) {
		return null;
	}
    public Object getScope() {
		return null;
	}

    public char getDelimiter() {
		return '\'';
	}

    public char getEscCh() {
		return ' ';
	}

    /**
     * Collects the first entry of each row from getSQLObjectTypes, giving one element here.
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
	 * Only marks details as fetched, since the catalog row already filled every field.
	 */
	public void obtainDetails() {
		CommonTrace trace = new NavTrace(this, "obtainDetails()");
		gotDetails = true;
		trace.x();
	}
	
	/**
	 * Containers defer to the superclass; a leaf uses a prefilter-dependent common icon for
	 * indices 0 and 1, and icon 74 otherwise.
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
							
			case 1  :	if ( isPrefiltered())
							return DB2VSEVMObjectUI.loadCommonIcon(30);
						else
							return DB2VSEVMObjectUI.loadCommonIcon(29);				
			case 2	:return DB2VSEVMObjectUI.loadIcon(74);
			           
			default	:return	DB2VSEVMObjectUI.loadIcon(74);					 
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
	 * A container fills only slot 0; a leaf needs four slots, starting with the object itself.
	 */
	public void getDisplayData(Object[] data)
	{
		if (isContainer()) 
		{ 
			data[0] = this; 
			return; 
		} 
		
		data[0] = this; 
		data[1] = getAltName();
		data[2] = getCreator();
		data[3] = getTname();
	}
	
	
    	public int getPluginObjectType() 
	{
		// Containers and leaves report different type codes, 12 and 13.
		if (isContainer())
			return 12;
		else 
			return 13;
    	}

	public String getPluginObjectName() {
		return "Synonyms";
    	}

	public Context getChildren(Context context, Vector children) 
	{
		// Runs the SQL already set on the context; on an error it prints the exception and returns
		// without reading rows.
		new SQLExecute(context).run();
		if (context.getException() != null) 
		{
			context.getException().printStackTrace();
			return context;
		}
		ResultSet rs = context.getResultSet();
			
		try{
			// Reads columns 1 to 4 by position, matching the SELECT order.
			while ( rs.next()) 
			{
				DRDASyn c = new DRDASyn(rs.getString(1),database) ;					
				c.setUserId(rs.getString(1));
				c.setAltName(rs.getString(2));
				c.setCreator(rs.getString(3));
				c.setTname(rs.getString(4));
				children.addElement(c);
			}
			
			//normal completion - either children.addElement ( c) or no rows returned
			context.getStatement().close();
		} //end try
		catch (Exception e){
			// Read or close failures are stored on the context so the caller sees them.
			context.setException(e);
			context.getException().printStackTrace();
		}
		return context;	
	}
    
	/**
	 * Only a container queries the catalog; it must get a connection before the SQL is set and
	 * frees it after reading, while a leaf returns an empty new Context.
	 */
	public Context getChildren(Vector children, NavFilterCriteria fc, Retryable r) {
		if (isContainer()) 
		{
			Context context;
			Connection connection;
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
		    	connection = getDRDADbase().getConnection(context); 
		    	if (context.getException() != null) 
		    	{ 
				return context; 
		     	} 

		    	String sql = "SELECT USERID, ALTNAME, CREATOR, TNAME FROM SYSTEM.SYSSYNONYMS";
		     	if (filter != null) 
		     	{ 
			    // The prefilter text from getSQLPart is appended verbatim after WHERE.
			    sql = sql + " WHERE " + filter; 
		     	} 
		     	context.setSQL(sql); 
		    
		    	getChildren(context, children); 
		    	getDRDADbase().freeConnection(connection); 
		    	return context;
		}
		return new Context(); 
    	} 
    
	/**
	 * Turns a missing class into NoClassDefFoundError so the column initializer can propagate it.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
