package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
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
 * Users for DRDA servers.
 */
public class DRDAUser extends DB2VSEVMObject implements PluginInfoInterface, DRDANavStringPoolValues, LocateInterface 
{
	/**
	 * Parent database; getFullName and getPluginObjectName read it, and it stays null after the
	 * no-argument constructor until setDatabase is called.
	 */
	private DRDADbase database;
	private String userName;
	
	private static final String treeName = DRDANavStringPool.get(66);
	private static final String nameString = DRDANavStringPool.get(75);	
	
	/**
	 * One column whose "NAME" key matches the column selected from SYSTEM.SYSUSERAUTH;
	 * getDetailColumns and getCatalogColumns both hand out this same array.
	 */
	private static NavCatalogColumn[] detailColumns = 
	{
		new NavCatalogColumn(nameString, navigator.NavObject.class, "NAME")
	};
	
	/**
	 * Constructor.
	 */
	public DRDAUser(String name, DRDADbase parent)
	{
		super();
		database = parent;
		// Kept as given here; getChildren then calls setName, which replaces it with the trimmed
		// value.
		userName = name;
		setChildNames();
		setFormalName(treeName);
		isDefined = true;
	}
	
	public DRDAUser()
	{
		super();
		setFormalName(treeName);
		setContainer(false);
	}

	public void setDatabase(DRDADbase d) {
		database = d;
	}
	
	protected GenericObjectVector getParentsV()
	{
		// Always exactly one parent, the owning database, which may be null.
		GenericObjectVector parents = new GenericObjectVector("DB2VSEVMObject", 1);
		parents.addElement(database);
		return parents;
	}
	
	
	/**
	 * This method returns the header names of the details
	 * of this object, for display in the details panel
	 * on the right side of the browser.
	 * @return <code> String[] </code> the header
	 * names for the details of this object.
	 * @see #getDetailStrings
	 */
	
	public String[] getDetailHeadings()
	{
		// Must stay in the same order as getDetailStrings and detailColumns.
		return new String[] { nameString };
	}
	


	public String[] getDetailStrings() {
		
		return new String[] { getName() };
	}
	
	
    public boolean isParent(DB2VSEVMObject list)
    {
        if (list==null) return false;
        // True only when the given object equals this user's database; null gives false.
        if (list.equals(getDRDADbase()))
            return true;
        return false;
    }
    
    public GenericObjectVector getChildrenOf(DB2VSEVMObject parent, ColumnSortOrder[] sortOrderArr)
	{			            
		// The sort order is not used; any parent other than a DRDADbase yields null.
		if(parent instanceof DRDADbase)	
			return getChildrenOf((DRDADbase)parent, "");
		else
		  	return null;	
	}	  
		
		
	
	
	public GenericObjectVector getChildrenOf(DRDADbase parent, String sortOrder) 
	{
		// Lists every user of this object's database; the parent and sortOrder arguments are not
		// used.
		GenericObjectVector items = getUsers("", "");
		return items;
	}
	
	
	/**
	 * Runs the SQL already set in the context and adds one DRDAUser per row, taking the name from
	 * column 1. Errors are stored in the context rather than thrown.
	 */
	public Context getChildren(Context context, java.util.Vector vector ) {
				
		new SQLExecute(context).run();
		if (context.getException() != null)
		{
			context.getException().printStackTrace();
			return context;
		}
	
		if (context.getException() != null) {
		  	context.getException().printStackTrace();
			return context;
	  	}
		
		ResultSet rs = context.getResultSet();
			 
		try{        		
			while (rs.next())
			{					
				DRDAUser obj = new DRDAUser(rs.getString(1), database);
				obj.setName(rs.getString(1));
				vector.addElement(obj);
			} 
			// Reached only after all rows have been read.
			context.getStatement().close();
			
		} 
		catch(Exception sqlE)
		{
			context.setException(sqlE);
		  	context.getException().printStackTrace();
		}	
		return context;	
	}
	
	/**
	 * Only a container instance loads children. Whether a prefilter exists sets the flag that
	 * getIcon uses to choose the filtered icon variant.
	 */
	public Context getChildren(java.util.Vector vector, NavFilterCriteria originalCriteria, Retryable retry)
	{				            
		if (this.isContainer())
		{
			NavFilterCriteria criteria = this.getPrefilterCriteria();
			String whereString = null;
			if (criteria != null)
			{
				whereString = criteria.getSQLPart(false,/*context-sensitive*/true);
				this.setIsPrefiltered(true);
			}
			else
				this.setIsPrefiltered(false);		

            Context ctx = new Context(retry);           
            Connection scon = getDRDADbase().getConnection(ctx);
            // A connection failure is handed back to the caller at once.
            if (ctx.getException() != null)
			{
				return ctx;
			}
						
			String selectString = "SELECT NAME FROM SYSTEM.SYSUSERAUTH";
									
			if (whereString != null)
			{ 		
				// The prefilter text becomes the whole WHERE clause.
				selectString = selectString  + " WHERE "+ whereString;
			} 
			
			ctx.setSQL(selectString);
			getChildren(ctx, vector);
			getDRDADbase().freeConnection(scon);
			return ctx;
		}
		return new Context();
	}
	
	 /**
	  * orderClause is appended right after the table name, so it must begin with a space, e.g. "
	  * ORDER BY NAME". An empty string gives the plain query. Returns null if no connection can be
	  * had.
	  */
	 private GenericObjectVector getUsers(String whereClause, String orderClause) {
		
		CommonTrace trace = new NavTrace(this, "getUsers()");
		GenericObjectVector items = new GenericObjectVector("DRDAUser", /* initial size */ 50, /* grow by */ 50);

		Vector vector = new Vector(50);
		Context context = new Context(null);
		Connection conn = database.getConnection(context);
		if (context.getException() != null) {
			context.getException().printStackTrace();
			return null;
		}
		
		StringBuffer sb = new StringBuffer("SELECT NAME FROM SYSTEM.SYSUSERAUTH");
		sb.append(orderClause);
		
		String stmtText = sb.toString();
		trace.write("stmtText = " + stmtText);
		context.setSQL(stmtText);
		getChildren(context, vector);
		database.freeConnection(conn);
		
		for (int i = 0; i < vector.size(); i++)
			items.addElement((DRDAUser)vector.elementAt(i));
		trace.x( );
				
		return items;
   }
	
		
	public DRDADbase getDRDADbase() {
	
		return database;
	}	
	
	public String getUserName() {
	
		return userName;
	}	
	
	public String getName()
	{
		return getUserName();
	}

	public String getFullName() {
	
		// E.g. database full name "SRV - DB" and user "USER1" give "SRV - DB - USER1".
		return database.getFullName() + " - " + getName();
	}
	
	/**
	 * Return a string that describes the class
	 * that implements the menu.
	 */
	public String getMenuClassName()
	{
		String s = "";
		return super.getMenuClassName();
	}
	
	public String[][] getSQLObjectTypes() {

		String[][] rc = new String[1][2];
		
		rc[0][0] = NavStringPool.get(113);
		// One entry as a pair: display label first, then class name. getFindObjectTypes returns
		// only the labels.
		rc[0][1] = "welrinex.DRDAUser"; 
		
		return rc;
	}
	
	
	public ContainerColumn[] getCatalogColumns(FilterInterface filter, String arg)
	{
		return detailColumns;
	}
	
	public LocateObjectStateInterface getLocateObjectStateInterface(Object scope, String objectType) {
		return null;
	}	
	
	public Object getScope()
	{
		return null;
	}	
	
	public char getDelimiter() { 
		// Names are delimited by single quotes; the escape character is a space.
		return '\'';
	}
	
	public char getEscCh() { 
		return ' ';
	}
	
	public String[] getFindObjectTypes() {

		String[][] types = getSQLObjectTypes();
		int num = types.length;
		String[] rc = new String[num];
		for (int i=0; i<num; i++)
			rc[i] = types[i][0];
			
		return rc;
	}
	
	public String getNameForInfoArea() {

		return getFullName();
	}
	
	public String[][] getNonSQLObjectTypes() {
		return null;
	}	
	

	
	public void setName(String name)
	{
		// Null is stored as "", and other names are trimmed, so "USER1   " becomes "USER1".
		userName = (name == null) ? "" : name.trim();
	}
	 
	public void obtainDetails()
	{
		CommonTrace  trace = new NavTrace(this, "obtainDetails()");
		// Nothing more is fetched, because the name is the only detail; this only marks the
		// details as obtained.
		gotDetails = true;
				
		trace.x( );
	}
	
	
	
	public Icon getIcon(int iconState)
	{
		// Containers use the inherited icon. Leaves choose by icon index, with a prefiltered
		// variant for indexes 0 and 1; index 2 and any other index fall back to icon 18.
		if (isContainer()) return super.getIcon(iconState);
	
		switch (getCurrentIconIndex())
		{
			case 0:
				if (isPrefiltered()) return DB2VSEVMObjectUI.loadCommonIcon(28);
				return DB2VSEVMObjectUI.loadCommonIcon(27);
				
			case 1:
				if (isPrefiltered()) return DB2VSEVMObjectUI.loadCommonIcon(30);
				return DB2VSEVMObjectUI.loadCommonIcon(29);
				
			case 2:	
				return DB2VSEVMObjectUI.loadCommonIcon(18);
				
		}		
		return DB2VSEVMObjectUI.loadCommonIcon(18); 

	}
	 
			 
	/**
	 * Returns `true' if this tree object is a "leaf" (has
	 * no children) or `false' if it is not.
	 * @return <code> boolean </code> `true' if this tree object
	 * is a "leaf", `false' otherwise.
	 * @see #isContainer
	 */
	
	public boolean isLeaf()
	{
		return true;
	}
	
	 /**
	 * Gets definitions of the displayed details of this
	 * object, for displaying the details panel of the browser..
	 * @return <code> ContainerColumn[] </code> definitions of the
	 * displayed details of this object.
	 * @see #getDetailHeadings
	 */
	
	public ContainerColumn[] getDetailColumns() 
	{
		return detailColumns;
	}
	 
	public void getDisplayData(Object[] rowData) 
	{
		// Only the first slot is filled, since there is a single detail column.
		rowData[0] = this;
	}
	 
	// UIPlugin stuff - generic
	   
	 /**
	  * Get entity type constant from PluginObjectTypes
	 */
	public int getPluginObjectType() 
	{
		return 39;
	}
	   
	/**
	* Get name of entity on system that this end point represents. This
	* method gets a string that is used to uniquely identify the 
	* entity and all of its children on the remote end point. The Plugin
	* Repository uses this to keep one instance of an interface for
	* every remote object.
	 */
	public String getPluginObjectName() 
	{
		// Same format as getFullName; String.valueOf turns a null database name into "null" rather
		// than failing.
		return new StringBuffer(String.valueOf(database.getFullName())).append(" - ").append(getUserName()).toString();
	}	 
	 
	 /**
	  * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need not
	  * catch it.
	  */
	 static Class    class$(String class_name)
    {
        try { return Class.forName(class_name); }
        catch (ClassNotFoundException exc)
        {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }

}
