package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/*
This folder supports pre-filtering on the bufferpool names and loads
all bufferpools into a vector.  When there are many bufferpools, the
user is offered a filter dialog before loading.
*/

public class BufferpoolFolder extends Bufferpool {

	/**
	 * Set only by the two-argument constructor. Loading children and getPluginObjectName need it
	 * to be non-null.
	 */
	private Database database;

	public BufferpoolFolder(String nodeName, Database database) {
		super(nodeName, database);
		CommonTrace trace = 
			new NavTrace(this, "BufferpoolFolder( database )");

                this.database = database;

        setContainer( true );

		trace.x();
	}

	public BufferpoolFolder() {
		CommonTrace trace = new NavTrace(this, "BufferpoolFolder()");
        setFormalName( NavStringPool.get(106) );    // Buffer Pools
        setContainer( true );
		trace.x();
	}

	// Marked as a prefilter candidate
	public boolean isPrefilterCandidate()
	{
		return true;
	}

	public boolean isLeaf() {    
        return true;   
	}    
	
	/**
	 * The row holds only the folder itself, which matches the single column from getDetailColumns.
	 */
	public void getDisplayData( Object[] dataObject ) { 
        try { 
			dataObject[0] = this;
		} catch ( Exception e ) { 
			// ignored
		}    
	}
     
	public ContainerColumn[] getDetailColumns() {   
        ContainerColumn[] cols = { new ContainerColumn(NavStringPool.get(268),
					                             NavObject.class) };  
		return cols; 
	} 


	/**
	 * The filter argument is not used. The stored prefilter criteria take its place, and owner
	 * only goes into the Context.
	 */
	public Context loadChildren( NavFilterCriteria filter, Retryable owner )
	{
		CommonTrace trace = 
            new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");
			
    	// Obtain the filter for this object
		String filterStr = null;
		NavFilterCriteria internalFilter = getPrefilterCriteria();

		if (internalFilter==null)
		{
			// No filter defined
			NavigatorFrame navFrame = (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0);
			ToolsSettings toolsSettings = ToolsSettings.getSingleInstance(navFrame);
			int prefilterCount = toolsSettings.getFilterCount();

			if (prefilterCount>0) // prefilterCount = 0 means user wants to get all data
			{
				// An empty filter counts every bufferpool. On failure the count is -1, which never
				// exceeds a positive prefilterCount, so no dialog is shown.
				int size = getBufferpoolRowCount("");

				// If the size is large, suggest applying a filter before
				// performing the full retrieval.
				if (size>prefilterCount)
				{
					FilterPropertiesDialog fpd = new FilterPropertiesDialog(null, this, internalFilter, false, true);
					fpd.setVisible(true);
					fpd.setInitialFocus();	
					// The criteria are read again after the dialog. If the user set none they stay
					// null and every bufferpool is loaded.
					internalFilter = getPrefilterCriteria();
				}
			}
		}					

		if (internalFilter!=null)
		{
			// getSQLPart may return null; then no WHERE clause is added and the folder is marked
			// not prefiltered.
			filterStr = internalFilter.getSQLPart(false, true);	
			if (filterStr!=null)
				setIsPrefiltered(true);
			else
				setIsPrefiltered(false);
		}	
		else
			setIsPrefiltered(false);

		Context context = new Context( owner ); 	
		Connection conn = database.getConnection (context);     
		// On connection failure the context carries the exception back and the existing collection
		// is left untouched.
		if (context.getException() != null) {
           trace.write(context.getException());
           trace.x();
           return context;
		}

		// The column order must match the positional reads in getChildren: npages is column 2,
		// pagesize column 3 and eStore column 4.
		String selectString = "SELECT DISTINCT bpName, npages, pagesize, eStore " + 
							   " FROM SysCat.Bufferpools";
		if (filterStr!=null)
			selectString += " WHERE " + filterStr;	
		// ORDER BY is appended after any WHERE clause, as SQL requires.
		selectString += " ORDER BY bpName ";
		context.setSQL(selectString);

		getBufferpools(context);
		// The connection is freed whether or not reading rows failed, because getChildren records
		// errors instead of throwing them.
		database.freeConnection (conn); // free it

		trace.x();
		return context;
	}
      
    /**
    * Performs a select query on SysCat.Bufferpools
    *  @return int Number of bufferpool rows that match the filter
    */
 	private int  getBufferpoolRowCount(String filterString) {
		CommonTrace trace = new NavTrace(this,"getBufferpoolRowCount()"); 
		// Cleared first, so only errors from this call remain afterwards.
		messages = null;

        new GenericObjectVector("Bufferpool", 25, 25);

		// -1 is returned on any error, a null result set, or no rows.
		int count = -1;
		
		// Build the SQL count stmt.
		String stmt = "SELECT count(*) FROM SysCat.Bufferpools " + filterString;
		trace.write("stmtText = " + stmt);
		Context context1 = new Context( null );
		
		// Get the connection from the database
		Connection conn = database.getConnection (context1);

		context1.setSQL (stmt); // get the SQL statement ready for use

		// Execute SQL statement and obtain Resultset 
		new SQLExecute(context1) .run();
		ResultSet resultSet = context1.getResultSet();
		// On error the exception and its message are recorded, the connection is freed and -1 is
		// returned.
		if (context1.hasError()){ 
			lastException = context1.getException(); 
			messages = new Vector<String>(1);
			String msgtext = lastException.getMessage();
			messages.addElement(msgtext);
		    database.freeConnection (conn);
			String msg = "SQLException ";
			msg += msgtext;
			trace.x(msg);
			return count;
		}  
		
		if (resultSet==null){
			database.freeConnection (conn);
			trace.x("getBufferpoolRowCount: Null resultset");
			return count;
		}  

		
		try {
    	    // count(*) yields one row, so only the first row is read.
    	    while (resultSet.next()) {
				count = resultSet.getInt(1);
				break;
			}
			// Close cursor
            context1.getStatement().close();
			resultSet.close();
		}
		catch (SQLException e) {
			lastException = e; 
			messages = new Vector<String>(1);
			String msgtext = e.getMessage();
			messages.addElement(msgtext);
		    database.freeConnection (conn);
			String msg = "SQLException ";
			msg += msgtext;
			trace.x(msg);
			return count;
		}
		database.freeConnection (conn); 
		trace.x(count);
		return count;
	}
      

   	public Context getChildren(Context inContext, Vector outVector) {
     	CommonTrace trace = new NavTrace(this, "getChildren"); 
		String bpName = null;
		DSDB2String dBuf;

   		// Runs the SQL already placed in inContext. Errors come back in the context and are not
   		// thrown.
   		new SQLExecute(inContext).run(); 
		
		// We're in trouble if there is any errors
        if (inContext.getException() != null) {
            trace.write(inContext.getException());
            trace.x();
            return inContext;
        }
		// If we still have an exception, we have a problem :-(
		if  (inContext.getException() != null)
    	{
			trace.write(inContext.getException());
		    trace.x();
		    return inContext;
		}

		// Run through result set & create bufferpool objects
		Bufferpool bufferpool = null;       
       	ResultSet rs = inContext.getResultSet();

		try {
			while (rs.next()){
			    // Create a generic Bufferpool object & give it the information      
       			dBuf = new DSDB2String(getRSStringChar(rs, "bpName"));
		        bpName = dBuf.getString(); 
    	        bufferpool = new Bufferpool( bpName, database, true );

        	   	// Initialize the Bufferpool's data members
				bufferpool.setNPages(rs.getInt(2));
				bufferpool.setPageSize(rs.getInt(3));
				bufferpool.setEStore(rs.getString(4));
				bufferpool.setParentTreeObject(this);
				
				outVector.addElement(bufferpool);
			}
			rs.close();
			inContext.getStatement().close();
		}
		catch (Exception e){
			// Rows added before the failure stay in outVector, so a partial list can still be
			// published.
			inContext.setException(e);
			trace.write(inContext.getException());
		}
		trace.x();
		return inContext;
	}

	public Context getBufferpools (Context context) {
		CommonTrace trace = new NavTrace(this, "getBufferpools"); 

		// Create a vector to hold these objects
    	Vector<Bufferpool> outVector = new Vector<Bufferpool>();
		// Create/get the objects
		getChildren(context, outVector);

		// Set up GenericObjectCollection
		if (objCollection != null)
			objCollection.setVectorContents(outVector);
		else {
			objCollection = new GenericObjectCollection(outVector, context, this);
			objCollection.setClassname(Bufferpool.class.getName());
		}

    	trace.x();
    	return context;
	}
	/*	This method is run when the user wishes to refresh the child nodes of
	 *    this object's node. It simply calls loadChildren().
	 */
	public boolean refresh() {
	  	CommonTrace trace = new NavTrace(this, "refresh()");
	  	// Passing nulls is allowed: the filter is ignored and the Context gets a null owner.
	  	loadChildren(null,null);
	  	trace.x();
	  	return true;
	}




/* calbefen.DB2UDBObject overrides */
	/*
	* getPluginObjectType
	*
	* This method returns the identifier of this plugin object type.
	* 
	* @return int id of this plugin object
	*/
    public int getPluginObjectType() {
        return 26;
    }

  	/*
	* getPluginObjectName
   	*
	* Get the object name assigned to this plugin object
	*/
    public String getPluginObjectName() {
        return database.getFullName();
    }

}
