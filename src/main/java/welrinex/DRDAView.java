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
 * View of a DRDA server.	
 */
public class DRDAView extends DB2VSEVMObject implements LocateInterface, DRDANavStringPoolValues, PluginInfoInterface  
{
	/**
	 * View name; the setters store null as "" and trim other values.
	 */
	private String TableName;    
  	private String Creator;                     
  	private String Remarks;       
  	private DRDADbase database;
  	
  	private static final String treeName = DRDANavStringPool.get(67);
  	
  	/**
  	 * The column order TNAME, CREATOR, REMARKS must match the SELECT list, getDetailStrings and
  	 * getDisplayData.
  	 */
  	private static NavCatalogColumn[] detailColumns = {
	  	new NavCatalogColumn(DRDANavStringPool.get(75), navigator.NavObject.class, "TNAME"),
	  	new NavCatalogColumn(DRDANavStringPool.get(76), String.class, "CREATOR"),
	  	new NavCatalogColumn(DRDANavStringPool.get(65), String.class, "REMARKS")
  	};
  	
	public DRDAView()
	{
		super();
		setFormalName(treeName);
		setContainer(false);
	}
  	
   	public DRDAView(String name, DRDADbase parent)
   	{
		super();
		isDefined = true;
		// Kept as given here; getChildren then calls setTableName, which replaces it with the
		// trimmed value.
		TableName = name;
		database = parent;
		
		setChildNames();
		setFormalName(treeName);
	}
	
	public String[] getDetailStrings()
	{	
		// The indexes follow detailColumns: 0 is the name, 1 the creator, 2 the remarks.
		String[] details = new String[3];
		
		// Set the table name
		details[0] = getTableName();	
		
		// Set the creator
		details[1] = getCreator();	
		
		// Set the Remarks
		details[2] = getRemarks();
		
		return details;
	}
	
	
	public boolean isParent(DB2VSEVMObject list)
	{
		if (list==null) return false;
		// True only when the given object equals this view's database; null gives false.
		if (list.equals(getDRDADbase()))
			return true;
		return false;
	}
	
	/**
	 * Get the name of the table
	 * @return <code> String </code> name of the table	 
	 */
	public String getTableName() {
	
		return TableName;
	}
	
	public String getName()
	{
		return getTableName();
	}

	public String getCreator()
	{
		return Creator;
	}

	public String getRemarks() {
	
		return Remarks;
	}	
	
	public DRDADbase getDRDADbase()
	{
		return database;
	}

	public void setDatabase(DRDADbase d)
	{
		database = d;
	}

	public boolean setTableName(String name) {
	
		// Null is stored as "" and other values are trimmed; the method always returns true.
		TableName = (name == null) ? "" : name.trim();
		return true;
	}	
	
	public boolean setCreator(String name) {
	
		Creator = (name == null) ? "" : name.trim();
		return true;
	}	
	
	public boolean setRemarks(String desc) {
	
		Remarks = (desc == null) ? "" : desc.trim();
		return true;
	}
		
	public String getFullName() {
		// E.g. database full name "SRV - DB" and view "V1" give "SRV - DB - V1".
		String fullName = database.getFullName() + " - " + getName();
		return fullName;
	}

		
	public String[][] getSQLObjectTypes() {

		String[][] rc = new String[1][2];
		
		rc[0][0] = NavStringPool.get(113);
		rc[0][1] = "welrinex.DRDAView";
		
		return rc;
	}
	
	
	public ContainerColumn[] getCatalogColumns(FilterInterface filter, String arg)
	{
		return detailColumns;
	}	
	
	
	public LocateObjectStateInterface getLocateObjectStateInterface(Object scope, String schema) {
		return null;
	}	
	
	public Object getScope()
	{
		return null;
	}	
		
	public char getDelimiter() { 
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
	
	/**
	 * Return a string that describes the class
	 * that implements the menu.
	 */
	public String getMenuClassName()
	{
		String s = "";
		
		return super.getMenuClassName();
	}	
			
	public void obtainDetails()
	{
		CommonTrace  trace = new NavTrace(this, "obtainDetails()");
		gotDetails = true;
				
		trace.x( );
	}
	
	   
	public Icon getIcon(int iconState)
	{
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
				// Index 2 and any index not handled above use icon 79.
				return DB2VSEVMObjectUI.loadIcon(79);
				
		}		
		return DB2VSEVMObjectUI.loadIcon(79);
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
	 */
	
	public ContainerColumn[] getDetailColumns() 
	{
		return detailColumns;
	}
	 
	public void getDisplayData(Object[] rowData) 
	{
	  	// A container fills only slot 0; a view fills three slots, so rowData needs length 3 or
	  	// more.
	  	if (isContainer()) rowData[0] = this;
	  	else 
  		{
		  	rowData[0] = this;
		  	rowData[1] = getCreator();
		  	rowData[2] = getRemarks();
	  	}
	}
	
	// UIPlugin stuff - generic
	 
	 /**
	  * Get entity type constant from PluginObjectTypes
	 */
	public int getPluginObjectType() 
	{
		return 11;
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
		return DRDANavStringPool.get(67);
	}
	
	 
   
	/**
	 * Runs the SQL already set in the context. Result columns 1 to 3 become name, creator and
	 * remarks for each view. Errors are stored in the context rather than thrown.
	 */
	public Context getChildren(Context context, java.util.Vector vector) {
		  			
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
                DRDAView obj = new DRDAView(rs.getString(1) , database); 
                obj.setTableName(rs.getString(1));
                obj.setCreator(rs.getString(2));
                obj.setRemarks(rs.getString(3));       
                vector.addElement(obj);  
            }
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
	 * Only a container instance loads children. Connection and query errors are returned to the
	 * caller.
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
            if (ctx.getException() != null)
			{
				return ctx;
			}
						
			String selectString = "SELECT TNAME, CREATOR, REMARKS FROM SYSTEM.SYSCATALOG"+
										" WHERE  TABLETYPE = 'V'";
									
			if (whereString != null)
			{ 		
				// Prefilter text is joined with AND, so the TABLETYPE = 'V' restriction always
				// applies.
				selectString = selectString  + " AND "+ whereString;
			} 
			
			ctx.setSQL(selectString);
			getChildren(ctx, vector);
			getDRDADbase().freeConnection(scon);
			return ctx;
		}
		return new Context();
	}
}
