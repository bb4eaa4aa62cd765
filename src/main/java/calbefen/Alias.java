/*
 * Models one DB2 alias (an alternate name for a table, view or other alias) as a navigator tree
 * node and runs the catalog and DDL SQL behind it. obtainDetails reads the alias row from
 * SYSCAT.TABLES and fills the name, schema, definer, target and remarks fields; getters for the
 * target call it lazily. create, replace and drop build CREATE ALIAS, COMMENT ON ALIAS and DROP
 * ALIAS statements and either hand them to an SQLInterface or run them through SQLExecute on a
 * Context from the parent Database. The static buildListSQL produces the list and count queries
 * that fill alias folders, scoped by the parent object, and getRelatedObjects uses another
 * folder's query to find objects related to this alias.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

/**
 * This object represents a DB2 UDB Alias.<br>
 *	alias is alternative name for a table or a view.
 */
public class Alias extends DB2UDBObject implements DropInterface, 
                                  ShowRelatedInterface, 
                                  ShowRelatedTargetInterface,
                                  LocateInterface,
                                  PluginInfoInterface
{
    /**
     * Set by the constructors, by setName (which maps null to "") and by obtainDetails from the
     * catalog TABNAME column.
     */
    private String aliasName = null;
    /**
     * Null means the schema is not yet known; getSchemaName then substitutes a user id for aliases
     * that are not yet defined.
     */
    private String schemaName = null;
    /**
     * Source of connections and of the leading part of full names; the no-argument constructor
     * leaves it null until setDatabase is called.
     */
    protected Database database = null;
    /**
     * Only obtainDetails writes this, from the catalog DEFINER column.
     */
    private String definer = null;
    /**
     * Schema and name of the aliased object; a null or empty value makes the getters load them
     * through obtainDetails.
     */
    private String objectSchemaName = null; 
    private String objectName = null;  
    /**
     * Comment as last read or applied; newRemarks holds the pending comment that create and
     * replace write with COMMENT ON.
     */
    private String remarks = null;
    private String newRemarks = null;
    

	private static ImageIcon[] icon;
    //internal name
	private final String treeName = NavStringPool.get(2);

    //more internal names for dynamic list columns
    private static final String nameString = NavStringPool.get(268);
    private static final String schemaString = NavStringPool.get(5);
    private static final String aliasForString = NavStringPool.get(515);
    private static final String commentString = NavStringPool.get(118);

    /**
     * Catalog column names paired with nameString and schemaString in getCatalogColumns.
     */
    private static final String nameSQLColumn = DB2UDBDictionary.kStrings[36];
    private static final String schemaSQLColumn = DB2UDBDictionary.kStrings[37];    
    
    /**
     * Returned as the same shared array by getRelatedObjectTypes on every call, so callers that
     * change it change it for all aliases.
     */
    private static final String objectTypes[] = {DB2UDBDictionary.kStrings[83], 
                                                 DB2UDBDictionary.kStrings[93],
                                                 DB2UDBDictionary.kStrings[95], 
                                                 DB2UDBDictionary.kStrings[96]};  
                                                         

    /**
     * Constructor.
     *
     * @param  aName Alias name.
     * @param  parentObject Parent Schema object.
     */
    public Alias(String aName, Schema parentObject)
    {
		// Every method that opens a NavTrace closes it with trace.x on each exit path, including
		// early returns.
		CommonTrace trace = new NavTrace(this,
									"Alias(1) " + aName);
		aliasName = aName;
		// An alias built from its Schema parent is taken to exist in the database, so it is marked
		// defined and inherits the schema's name.
		setDefined(true);
		setFormalName(treeName);
		setSchemaName(parentObject.getName());
		database = parentObject.getDatabase();

		trace.x();
    }


    /**
     * Constructor.
     *
     *	This constuctor does NOT query the database for extra information.  It
     *	merely constructs a memory only Alias object and sets the isDefined variable
     *	to false to indicate that this object does not conform to database reality.
     *
     * @param  aName Alias Object name.
     * @param  db Parent Database object.
     */
    public Alias(String aName, Database db)
    {
		CommonTrace trace = new NavTrace(this,
									"Alias(2) " + aName);
	// schemaName stays null here, so getSchemaName falls back to the database or host user id for
	// this undefined alias.
	aliasName = aName;
	database = db;
	isDefined = false;

	setFormalName(treeName);

	trace.x();
    }


    /**
     * Constructor
     * 
    */
    public Alias()
    {
	    // Only the formal name is set; the name, schema and database must be supplied through
	    // setters before any method that calls getDatabase.
	    setFormalName(treeName);    
    }
    

	/**
	 * Get Details column headings supported by this object.
	 *
	 * @return Alias Details Columns names.
	 */
	public String[] getDetailHeadings() 
	{
		// The order of these headings matches the value order in getDetailStrings: name, schema,
		// comment.
		return new String[]{nameString, schemaString, commentString};
    }


	/**
     * Get Details column values supported by this object.
     * 
	 * @return Alias Details Columns values.
	 */
	public String[] getDetailStrings() 
	{
		String[] result = new String[3];

		result[0] = getName();
		result[1] = getSchemaName();
		// getRemarks never returns null, so the comment column shows an empty cell rather than
		// null.
		result[2] = getRemarks();

		return result;
    }
    

    /**
     * Returns the plural rep of the tree name.
     *
     * @return  the plural rep. of treeName.
     */
    public String getPlural()
    {
		return "Aliases";
    }


    /**
     * Sets the name of the alias.
     * 
     * @param n the Alias name.
     */
    public void setName(String n)
    {
	    aliasName = n == null ? "" : n;
    }


    /**
     * Sets the schema name for this object.
     *
     * @param schema The new schema name;
     */
    public void setSchemaName(String schema)
    {
	    schemaName = schema;
    }


	/**
	 * Sets the Object this alias refers to (Table|View).
	 *
     * @param	target Object
     */
	public void setObject(DB2UDBObject target)
	{
        // The name is taken from any target, but the schema only from a Table or View; for other
        // targets the previous object schema is kept.
        setObjectName(target.getName());    
        
        if( target instanceof Table )        
        {
            setObjectSchemaName(((Table)target).getSchemaName());
        }        
        else if( target instanceof View )
        {
            setObjectSchemaName(((View)target).getSchemaName());
        }        
	}
    
    
    /**
     * Sets the schema name of the alias object.
     * 
     * @param objectSchema Object Schema Name.
     */
    public void setObjectSchemaName(String objectSchema)
    {
        objectSchemaName = objectSchema;
    }
    
    
    /**
     * Sets the name of the alias object.
     * 
     * @param  objectTableName Object Name.
     */
    public void setObjectName(String objectTableName)
    {
	    objectName = objectTableName;
    }


    /**
     * Sets the remarks for the Alias.
     *
     * @param rrem The remarks for this Alias.
     */
    public void setRemarks(String rrem)
    {
		remarks = rrem == null ? "" : rrem;
    }


    /**
     * Sets the newRemarks for the Alias.
     *
     * @param rrem The newRemarks for this Alias.
     */
    public void setNewRemarks(String rrem)
    {
		newRemarks = rrem == null ? "" : rrem;
    }

	/**
	* Method to check if the Table parameter is the parent of this alias 
	*/
	public boolean isParent(DB2UDBObject parent)
	{
		CommonTrace trace = new NavTrace(this, "isParent(DB2UDBObject)");
		boolean result = false;

		if (parent != null)
		{
	        // For a Table the match is on its schema and name against this alias's target, e.g.
	        // table S.T matches an alias whose target is S.T; any other parent is compared with
	        // the owning Database through equals.
	        if (parent instanceof Table)
	        {
				Table parentTable = (Table) parent;
				// getObjectSchemaName and getObjectName may run obtainDetails here when the target
				// is not loaded yet.
				result = parentTable.getSchemaName().equals(getObjectSchemaName()) &&
						 parentTable.getName().equals(getObjectName());           
            }
            else
            {
	            result = parent.equals(getDatabase());
            }
		}
        
		trace.x(result);

		return result;

    }


    /**
     * Set the definer of this alias.
     *
     * @param rname Definer name.
     */
    private void setDefiner(String rname)
    {
	    definer = rname;
    }


    /**
     * Sets the parent database for the Alias
     * 
     * @param db The parent database.
     */
    public void setDatabase(Database db)
    {
	    database = db;
    }


    /**
     * Get the parent database of this Alias.
     *
     * @return The parent database object of this Alias.
     */
    public Database getDatabase()
    {
	    return database;
    }


    /**
     * Get the Alias name.
     *
     * @return Alias name.
     */
    public String getAliasName()
    {
	    return aliasName;
    }


    /**
     * Get the Alias name.
     *
     * @return Alias name.
     */
    public String getName()
    {
		return getAliasName();
    }


    /**
     * Get the Alias's full name. (DATABASE - SCHEMA - NAME)
     *
     * @return The full name of the object.
     */
    public String getFullName()
    {
		CommonTrace trace = new NavTrace(this, "getFullName()");
		String result = null;

        // Example: database full name D, schema S, alias A gives "D - S - A"; a container or a
        // null schema drops the middle part, giving "D - A".
        if( getSchemaName() != null && !isContainer())
        {
            result = getDatabase().getFullName() + " - " + getSchemaName() + " - " + getName();
        }
        else
        {
            result = getDatabase().getFullName() + " - " + getName();
        }

		trace.x(result);

		return result;
    }


    /**
     * Get the schema name.
     *
     * @return The schema name.
     */
    public String getSchemaName()
    {
		CommonTrace trace = new NavTrace(this, "getSchemaName()");
		// This local shadows the field of the same name; the field is read explicitly through
		// this.schemaName.
		String schemaName = "";

		if (this.schemaName != null)
	    {
			schemaName = this.schemaName;
		}
		else if (!isDefined())
		{
			// Only for an alias not yet in the database and with no schema: the connection's user
			// id is used, and if that is empty, the host's tool user id.
			schemaName = getDatabase().getUserid();
	
			if (schemaName.equals(""))
		   		schemaName = getDatabase().getHost().getToolUserid();
		}

		trace.x(schemaName);

		return schemaName;
    }


    /**
     * Get the definer for this Alias.
     *
     * @return The Alias definer.
     */
    public String getDefiner()
    {
		// definer is only filled by obtainDetails, so it stays null until the catalog row has been
		// read.
		details();
		return definer;
    }


    /**
     * Get the Schema name of the Alias object.
     *
     * @return Schema name of the object.
     */
    public String getObjectSchemaName()
    {
		// An undefined alias has no catalog row, so an empty string is returned instead of
		// querying; a defined one reloads from the catalog and returns whatever obtainDetails left
		// in the field.
		if ((objectSchemaName == null) || (objectSchemaName.length() == 0))
		{
	     	if (!isDefined())
	     		return "";

			obtainDetails();
        }

        return objectSchemaName;
    }


    /**
     * Get the object table name of this Alias.
     *
     * @return	Object table name.
     */
    public String getObjectName()
    {
        // Same lazy-load rule as getObjectSchemaName, applied to the target object's name.
        if ((objectName == null) || (objectName.length() == 0))
		{
	     	if (!isDefined())
	     		return "";

			obtainDetails();
        }

        return objectName;
    }


    /**
     * Get the remarks for the Alias.
     *
     * @return The remarks for this Alias.
     */
    public String getRemarks()
    {
		// Normalises a null field to "" and stores it, so later reads skip the check.
		if(remarks == null) 
            remarks = "";
        
		return remarks;
    }


    /**
     * Get the newRemarks for the Alias.
     *
     * @return The newRemarks for this Alias.
     */
    public String getNewRemarks()
    {
		if(newRemarks == null) 
            newRemarks = "";
        
		return newRemarks;
    }


	/**
	 * Return a version of the NewRemarks with all single quote characters expanded
	 *  to two single quote characters.
	 *
	 * @return	String with double single quote characters.
	 */
	public String getNewRemarksExpandSQuotes()
	{
		// Uses the pending newRemarks, not the current remarks, so the result reflects what create
		// or replace would write.
		DSCommentString remarks = new DSCommentString(getNewRemarks());
		return remarks.getString();
	}


    /**
     * Obtain information about this Alias.(definer)
     */
    public void obtainDetails()
    {
		CommonTrace trace = new NavTrace(this, "obtainDetails()");
		// Cleared at entry so messages only ever holds the error of the latest call.
		messages = null;

		// Schema and alias names are converted to their non-delimited form before being placed
		// between single quotes in the WHERE clause below.
		DSDataString safeSchemaName = new DSDataString(getSchemaName());
		String searchSchemaName = safeSchemaName.getStringAsNonDelimited();
		DSDataString safeTableName = new DSDataString(getAliasName());
		String searchTableName = safeTableName.getStringAsNonDelimited();  

		// No catalog row exists for an undefined alias, so nothing is queried and every field
		// keeps its current value.
		if (!isDefined())
		{
	    	trace.x("Alias::obtainDetails() Alias not defined");
	    	return;
		}

		// Construct the query in a StringBuffer
		StringBuffer select = new StringBuffer();
        
		// Select columns from SysCat.Tables
        select.append("SELECT definer, tabSchema, TabName, ");  
        // BASE_TABSCHEMA and BASE_TABNAME identify the object the alias points to; TABSCHEMA and
        // TABNAME identify the alias itself.
        select.append(" Base_TabSchema, Base_TabName, ");
		select.append( " remarks FROM SysCat.Tables ");  
        
		// Select row from SysCat.Tables for this Alias
        select.append( "WHERE TabSchema = '" + searchSchemaName + "' ");  
        select.append("AND TabName = '" + searchTableName + "'");   

        trace.write(select.toString());
           
		// A Context without a Retryable, so connection or SQL failures are only traced here and
		// never retried.
		Context context = new Context(null);
        Connection con = database.getConnection(context);

		// A failed connection leaves an exception in the context; the method then returns before
		// building any statement.
		if (context.getException() != null)
		{
			trace.write(context.getException());
			trace.x();
			return;
		}

		context.setSQL(select.toString());
		SQLExecute exec = new SQLExecute(context);
		exec.run();
        
		// On an SQL error the connection obtained above is not passed to freeConnection on this
		// path.
		if (context.getException() != null)
		{
			trace.write(context.getException());
			trace.x();
			return;
		}
            
		ResultSet rs = context.getResultSet();

		try
		{           
			// Only the first row is read; TABSCHEMA plus TABNAME select at most one catalog row.
			rs.next();
			// following is used to handle the possible null entries using safe comparison 
            DSDB2String safeColumnValue;		
			// Each value is wrapped in DSDB2String before being stored; the definer and both
			// schema columns use getRSStringChar, the two name columns use getRSString.
			safeColumnValue = new DSDB2String( getRSStringChar(rs, "definer") );
			setDefiner(safeColumnValue.getString());  
            safeColumnValue = new DSDB2String( getRSStringChar(rs, "tabSchema") );
			// Overwrites the in-memory schema and name with the catalog values, replacing anything
			// set through setters or constructors.
			setSchemaName(safeColumnValue.getString());        
			safeColumnValue = new DSDB2String( getRSString(rs, "tabName") );
			setName(safeColumnValue.getString());
			safeColumnValue = new DSDB2String( getRSStringChar(rs, "Base_TabSchema") );
			setObjectSchemaName(safeColumnValue.getString());
			safeColumnValue = new DSDB2String( getRSString(rs, "Base_TabName") );
			setObjectName(safeColumnValue.getString());
			// Remarks go through setRemarks, so a null catalog comment becomes "".
			setRemarks(getRSString(rs, "remarks"));
			// The result set and statement are closed before the connection is released below.
			rs.close();
			context.getStatement().close();     
		}        
		catch (SQLException e)
		{
			// A failure keeps the exception and a one-element message vector for callers, frees
			// the connection and leaves gotDetails unchanged.
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
            
			freeConnection(con);

			trace.x("SQLException " + e.getMessage());
            
			return;
		}

		// Set only after every column was read without an SQLException.
		gotDetails = true;

		freeConnection(con);

		trace.x();
    }


	/**
	 * Drop the Alias.
     * @param invoker Object invoked for retry support
     * @return Context object
	 */
	public CommonContext drop(Retryable invoker)
	{
		CommonTrace trace = new NavTrace(this, "drop(Retryable)");
		// Reset so that after this call messages only reflects this drop.
		messages = null;

		Context context = new Context(invoker);
        
		// if not yet defined, don't do anything
		if (!isDefined())
		{
		   	trace.write("Alias not defined");
	    } 
        else 
        {
            // The returned Connection is not kept; the context carries it into SQLExecute below.
            database.getConnection(context);
            if (context.getException() != null) 
            	trace.write("ERROR: Null Connection.");
            else {
                StringBuffer dropClause = new StringBuffer();
                // Example: schema S and alias A produce "DROP ALIAS S.A"; names are inserted
                // without delimiters.
                dropClause.append("DROP");
                dropClause.append(" ALIAS ");
                
                dropClause.append(getSchemaName());
                dropClause.append(".");
                dropClause.append(getName());
                trace.write(dropClause.toString());

                context.setSQL(dropClause.toString());
                SQLExecute exec = new SQLExecute(context);
                exec.run();
                
                // On failure the object keeps its defined state and observers, and the caller
                // reads the error from the returned context.
                if (context.getException() != null)
                {
                	trace.write(context.getException());
                	trace.x();
                	return context;
                }
                 
                // Reset the object back to a "clean" state...
                gotDetails = false;
				// Clears the cached details and comment so stale catalog data is not shown if the
				// object is reused.
				remarks   = "";    
                
                // Mark the object as undefined, deleted, and notify the
                // tree that the object should be removed...
                isDefined = false;
                // Order matters: the object is marked deleted and changed before observers get the
                // "DELETE" notice, and observers are removed last so no later notice reaches the
                // tree.
                setDeleted();
                setChanged();
                notifyObservers("DELETE");
                clearChanged();
                deleteObservers();
            }
        }
        trace.x();
		// The same context is returned for every path; for an undefined alias it carries no SQL
		// and no error.
		return context;  
	} 

    /**	
	 * Method to create a Alias
	 * @param invoker is Retryable object calling us
	 *
	 * @param saver Interface object for saving SQL information
	 * @return Context object
	 */
	public Context create(Retryable invoker, SQLInterface saver)
	{
		CommonTrace trace = new NavTrace(this, "create()");
		Context context = new Context(invoker);

		database.getConnection(context);       
        // Built before the branch so both save and execute modes use the same text;
        // getObjectSchemaName and getObjectName here may trigger obtainDetails for a defined alias
        // with no loaded target.
        String AliasCreateStmt = makeCreateStmt();        
        
        // If a SQLInterface is supplied, create does not actually run any SQL
        // but rather simply sets its SQL value and returns null.
		if (saver != null) 
		{
			// Save mode: the CREATE statement is set first and an optional COMMENT ON is appended
			// with addSQL; nothing is executed and null is returned, so callers must expect a null
			// context.
			saver.setSQL( AliasCreateStmt );
            // A COMMENT ON statement is only added when a non-empty pending comment exists.
            if(  getNewRemarks().length() > 0 )
            {
                StringBuffer commentStmt = new StringBuffer();
            
                commentStmt.append("COMMENT ON Alias ");
                commentStmt.append(getSchemaName());
                commentStmt.append(".");
                commentStmt.append(getName());
                commentStmt.append(" IS '");
                // DSCommentString ensures that the ending string will have any
                // single quotes expanded to double quotes needed by SQL.
                DSCommentString db2Comment = new DSCommentString(getNewRemarks());
                commentStmt.append(db2Comment.getString());
                commentStmt.append("'");
                saver.addSQL(commentStmt.toString());
            }
			trace.x();
			return null;
		}
        
        // Create Alias 
		trace.write(AliasCreateStmt);
		context.setSQL(AliasCreateStmt);
		SQLExecute exec = new SQLExecute(context);
        
		exec.run();
        
		// The comment is only applied after the CREATE succeeds, and it reuses the same context
		// for its execution.
		if (!context.hasError())
		{
	    	if(getNewRemarks().length() > 0)
            {
                // Create COMMENT ON
                StringBuffer commentStmt = new StringBuffer();
            
                commentStmt.append("COMMENT ON Alias ");
                commentStmt.append(getSchemaName());
                commentStmt.append(".");
                commentStmt.append(getName());
                commentStmt.append(" IS '");
                // DSCommentString ensures that the ending string will have any
                // single quotes expanded to double quotes needed by SQL.
                DSCommentString db2Comment = new DSCommentString(getNewRemarks());
                commentStmt.append(db2Comment.getString());
                commentStmt.append("'");
                trace.write(commentStmt.toString());
                context.setSQL(commentStmt.toString());
                
                exec = new SQLExecute(context);
                exec.run();            
            }
            
            // The pending comment becomes the current one before the catalog reload.
            setRemarks(getNewRemarks());
            // Fill out the new object...
            gotDetails = false;
            // Clearing gotDetails first forces obtainDetails to treat the cached fields as stale.
            obtainDetails();
            // A new alias is added to its parent tree node's child collection so the tree can show
            // it without a full reload.
            if (getParentTreeObject() != null)
            {
                ((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
            }
    	    setDefined(true);
    	    // Applied again because obtainDetails can overwrite remarks with the catalog value.
    	    setRemarks(getNewRemarks());
			super.refresh();
		}
        
		trace.x();
		return context;

	} //end create


    /**	
	 * Method to create the SQL statement to create a Alias
	 * @return String  Alias creation SQL statement
	 */
    private String makeCreateStmt()
	{   
    	// Example: alias S.A on target BS.BT yields "CREATE ALIAS S.A FOR BS.BT".
    	StringBuffer createClause = new StringBuffer();
    	createClause.append("CREATE ALIAS ");
        createClause.append(getSchemaName());
        createClause.append(".");
        createClause.append(getName());
        createClause.append(" FOR ");
        createClause.append(getObjectSchemaName());
        createClause.append(".");
        createClause.append(getObjectName());
               
        return createClause.toString();
    }


	/**
	 * Method to edit and resubmit the Alias creation
     * @param 	invoker Retryable object calling us
	 * @param	saver Interface object for saving SQL information
     * @return SQLResults
	 */
	public Context replace(Retryable invoker,
						   SQLInterface saver)
	{
		CommonTrace trace = new NavTrace(this, "replace()");
		// replace only changes the comment; an empty pending comment yields "IS ''", setting the
		// comment to an empty string.
		StringBuffer replaceClause = new StringBuffer();
        

    	// Create COMMENT ON
    	replaceClause.append("COMMENT ON Alias ");
        replaceClause.append(getSchemaName());
        replaceClause.append(".");
        replaceClause.append(getName());
        replaceClause.append(" IS '");
        // DSCommentString ensures that the ending string will have any
        // single quotes expanded to double quotes needed by SQL.
        DSCommentString db2Comment = new DSCommentString(getNewRemarks());
        replaceClause.append(db2Comment.getString());
        replaceClause.append("'");
        

		// Save mode hands the statement to the saver and returns null without connecting or
		// executing.
		if (saver != null)
		{
        
			saver.setSQL(replaceClause.toString());
			trace.x();
			return null;
		}     

		Context context = new Context(invoker);
		database.getConnection(context);    

		trace.write(replaceClause.toString());
		context.setSQL(replaceClause.toString());
		SQLExecute exec = new SQLExecute(context);    
		exec.run();
        
		// Remarks are updated only when the COMMENT ON succeeded, so a failure keeps the previous
		// comment.
		if (!context.hasError())
		{
            setRemarks(getNewRemarks());
			super.refresh();
		}  
		trace.x();
		return context;
	}


    /**
     * Determines whether this Alias is a leaf node in the tree.
     * This always returns true.
     */
    public boolean isLeaf()
    {
        // Aliases have no children in the tree, so the navigator never expands them.
        return true;
    }

    /**
    * Retrieves an array of ContainerColumn object that can be
    * for display the detail info of this object.
    *
    * @return the column names.
    */
    public ContainerColumn[] getDetailColumns()
    {
        // Both arguments are null because getCatalogColumns ignores them and always returns the
        // same two columns.
        return getCatalogColumns(null /* filter */, null /* language */);
    }

    /**
     * Override the getDisplayData method for containerable object.
     *
     * @param columnData an Object array to be used for holding the
     * data for each column.
     */
    public void getDisplayData(Object[] columnData)
    {
        // check if this object is a container...      
        if( isContainer() == true )
        {
            // A container only fills column 0; a plain alias also fills the schema column.
            columnData[0] = this;            
            return;
        }
        columnData[0] = this;
        // Reads the field directly rather than getSchemaName, so no user id fallback is applied.
        columnData[1] = schemaName;        
  
    }

    
	/**
	* Override getIcon in DB2UDBObject to lookup the icon for this Alias
    * @param currentIndex icon index
	* @return Icon object
	*/
	public Icon getIcon(int currentIndex)
	{
        // check if this object is a container...      
        if( isContainer() == true )
        {
            // Containers use the inherited icon lookup; the index-based choice below is only for
            // plain aliases.
            return super.getIcon(currentIndex);
        }
		// The choice follows getCurrentIconIndex rather than the currentIndex argument; indexes 0
		// and 1 each pick one of two common icons depending on isPrefiltered, and 2 or any other
		// value picks one fixed icon.
		switch (getCurrentIconIndex())
		{
			case 0:
			{
				if (isPrefiltered())
					return DB2UDBObjectUI.loadCommonIcon(28);
				else
					return DB2UDBObjectUI.loadCommonIcon(27);
			}
			case 1:
			{
				if (isPrefiltered())
					return DB2UDBObjectUI.loadCommonIcon(30);
				else
					return DB2UDBObjectUI.loadCommonIcon(29);
			}
			case 2:
			default:
			{
				return DB2UDBObjectUI.loadIcon(74);
			}
		}
	}


    /**
     * Returns the object type.
     *
     * @return The object type.
     */
    public String getObjectType()
    {
    	// Same text as getPlural; both are fixed strings rather than pool lookups.
    	return "Aliases";
    }


	/**
	 * Returns the object types to which this object can create a relationship.
	 *
	 * @return The object types to which this object can create a relationship.
	 */
	public String[] getRelatedObjectTypes()
	{
		return objectTypes;
	}


	/**
	 *	Returns the keys of the related object types.
	 *
	 *	@return	The related object keys.
	 */
	public String[] getRelatedObjectKeys()
	{
        // A new array is built on each call, unlike getRelatedObjectTypes, so callers may change
        // it freely.
        String[] result = { NavStringPool.get(2),
                            NavStringPool.get(113),
                            NavStringPool.get(117),
                            NavStringPool.get(114) };
        
		return result;
	}

	/**
	 * Get the string to display in the information area for the name of the alias object.
	 *
	 * @return The string to display for the alias object in the info area.
	 */
	public String getNameForInfoArea()
	{
		// The info area shows the dash-separated full name from getFullName.
		return getFullName();
	}


	/**
	 * Get the string to display in the info area for the Show Related type to the alias object.
	 *
	 * @return The string to display for the alias object in the info area.
	 */
	public String getShowRelatedTypeForInfoArea()
	{
        return NavStringPool.get(115);
	}


    /**
     * Returns the children for related objects support.
     *
     * @param type The object type for which the children are desired.
     * @param key The specific key to TabTree for which the children are desired.
     * @param keyValue The value for the key (can be null).
     * @param invoker The Retryable object invoking this method.
     * @return The context of the child query.
     */
    public Context getRelatedObjects(String type, String key, Vector keyValue,
    								 Retryable invoker)
    {
		CommonTrace trace = new NavTrace(this, "getRelatedObjects()");
		Connection con;

		// Created without a Retryable; one is attached only when the caller supplied one.
		Context context = new Context();

		if (invoker != null)
	    	context.setRetryable(invoker);
	
		// Without a database no folder or connection can be found, so the context gets the
		// UNDEFINED_OBJECT message and no query runs.
		if (getDatabase() == null)
		{
			Vector msg = new Vector();
			msg.addElement(CMDef.UNDEFINED_OBJECT);
			context.setMessageText(msg);
	    	trace.x();
	    	return context;
		}

		// The context holds the connection used when the target folder runs its query below.
		con = getDatabase().getConnection(context);

		// get the folder for the related object type
		ShowRelatedTargetInterface targetFolder =
	    		(ShowRelatedTargetInterface) database.getFolder(key);
	
		// An unknown key leaves the context without SQL or results; the connection from above is
		// not freed on this path.
		if (targetFolder == null)
		{
	    	trace.x();
	    	return context;
		}		
        
    	// The target folder builds its own list query with this alias as the parent, which is what
    	// scopes its results to objects related to this alias.
    	String sql = targetFolder.buildListSQL(DB2UDBDictionary.kStrings[50], this, null);

		context.setSQL(sql);
        
		// The folder runs the context's SQL and fills the context with its children before the
		// connection is freed.
		targetFolder.getChildren(context, keyValue);
		getDatabase().freeConnection(con);

		trace.x();

		return context;
    }


    /**
     * Returns the string to use for building the FROM query statement to pull up
     *   the list of objects shown in the TabTree.
     *
     * @param quote - The quote character to use.
	 * @param parent - The parent object of the items to be returned.
	 * @param filter - The filter criteria to limit the amount of data returned.
     *
     * @return The fully qualified query statement.
     */
    public String buildListSQL(String quote, Object parent,
    	NavFilterCriteria filter)
    {
    	// The instance form always returns the list query; the count query is only reachable
    	// through the static form.
    	return buildListSQL(false,quote,parent,filter);
    }

    /**
     * Returns the string to use for building the FROM query statement to pull up
     *   the list of objects shown in the TabTree.
     *
     * @param cntOnly - true to return the count query instead of the select query.
     * @param quote - The quote character to use.
	 * @param parent - The parent object of the items to be returned.
	 * @param filter - The filter criteria to limit the amount of data returned.
     *
     * @return The fully qualified query statement.
     */
    public static String buildListSQL(boolean cntOnly,String quote, Object parent,
    	NavFilterCriteria filter)
    {
		CommonTrace trace = new NavTrace("Alias", "buildListSQL()");
		StringBuffer buf = new StringBuffer();
		// DISTINCT is needed because the CTE's UNION ALL branches can name the same alias twice,
		// producing duplicate joined rows.
		String columns = "DISTINCT A.TABSCHEMA, A.TABNAME, A.BASE_TABSCHEMA, A.BASE_TABNAME,"
                       + " A.REMARKS";
		String select = null;
		String from = null;	
		String where = null;
		String countSummery = null;
		String countFrom = null;
		String countSelect = null;
		String filterSQL = null;
        String with = null;

		// The filter's SQL part is added with AND to both the list and count WHERE clauses.
		if (filter != null)
	    	// Criteria needed for actual select
	    	filterSQL = filter.getSQLPart();
        
		// With no parent every alias in the database is listed: rows of SYSCAT.TABLES with TYPE
		// 'A'.
		if (parent == null)
		{
	    	// retrieving aliases for entire database
	    	countFrom = "SYSCAT.TABLES A";
	    	from = countFrom;
	    	where = "A.TYPE=" + quote + "A" + quote;
	    	countSummery = where;
		}
		else if (parent instanceof Alias)
		{
	    	// For an alias parent, CTE T collects the alias's own target and every alias whose
	    	// target is that parent alias; the main query then keeps only rows in T that are
	    	// themselves aliases.
	    	countFrom = "SYSCAT.TABLES A, T";
	    	from = countFrom;
	    	
            buf.setLength(0);
            buf.append("WITH T (TABNAME, TABSCHEMA) AS");
            buf.append(" (SELECT BASE_TABNAME, BASE_TABSCHEMA FROM SYSCAT.TABLES");
            buf.append(" WHERE TYPE=");
            buf.append(quote);
            buf.append("A"); // for alias
            buf.append(quote);
            buf.append(" AND TABNAME=");
            buf.append(quote);
            // Names are passed through escapeLiteral so a quote inside a name stays inside the SQL
            // literal.
            buf.append(escapeLiteral(((NavObject)parent).getName(), quote));
            buf.append(quote);
            buf.append(" AND TABSCHEMA=");
            buf.append(quote);
            buf.append(escapeLiteral(((Alias)parent).getSchemaName(), quote));
            buf.append(quote);
            // The second branch walks in the opposite direction: aliases defined on top of the
            // parent alias.
            buf.append(" UNION ALL ");
            buf.append(" SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES");
            buf.append(" WHERE TYPE=");
            buf.append(quote);
            buf.append("A"); // for alias
            buf.append(quote);
            buf.append(" AND BASE_TABNAME=");
            buf.append(quote);
            buf.append(escapeLiteral(((NavObject)parent).getName(), quote));
            buf.append(quote);
            buf.append(" AND BASE_TABSCHEMA=");
            buf.append(quote);
            buf.append(escapeLiteral(((Alias)parent).getSchemaName(), quote));
            buf.append(quote);
            buf.append(")");
            
            with = buf.toString();
            
            buf.setLength(0);
            
            // There is no space between the closing quote and AND; the quote character itself
            // separates the tokens.
            buf.append("A.TYPE=");
            buf.append(quote);
            buf.append("A");
            buf.append(quote);
            buf.append("AND ");
            
            buf.append("A.TABNAME=T.TABNAME AND ");
            buf.append("A.TABSCHEMA=T.TABSCHEMA ");
            
            countSummery = buf.toString();
            where = countSummery;
		}
		else if (parent instanceof Table || parent instanceof View)
		{
	    	// For a table or view parent, T holds aliases defined on the parent plus aliases the
	    	// parent depends on according to SYSCAT.VIEWDEP.
	    	countFrom = "SYSCAT.TABLES A, T";
	    	from = countFrom;
	    	
            buf.setLength(0);
	    	buf.append("WITH T (TABNAME, TABSCHEMA) AS");
            buf.append(" (SELECT TABNAME, TABSCHEMA FROM SYSCAT.TABLES");
            buf.append(" WHERE TYPE=");
            buf.append(quote);
            buf.append("A"); // for alias
            buf.append(quote);
            buf.append(" AND BASE_TABNAME=");
            buf.append(quote);
            buf.append(escapeLiteral(((NavObject)parent).getName(), quote));
            buf.append(quote);
            buf.append(" AND BASE_TABSCHEMA=");
            buf.append(quote);
            if (parent instanceof View)
	    		buf.append(escapeLiteral(((View)parent).getSchemaName(), quote));
            else 
	    		buf.append(escapeLiteral(((Table)parent).getSchemaName(), quote));
            buf.append(quote);
            buf.append(" UNION ALL ");
            // The VIEWDEP branch uses the same VIEWNAME and VIEWSCHEMA test for a Table parent as
            // for a View parent.
            buf.append(" SELECT BNAME, BSCHEMA FROM SYSCAT.VIEWDEP");
            buf.append(" WHERE BTYPE=");
            buf.append(quote);
            buf.append("A"); // for alias
            buf.append(quote);
            buf.append(" AND VIEWNAME=");
            buf.append(quote);
            buf.append(escapeLiteral(((NavObject)parent).getName(), quote));
            buf.append(quote);
            buf.append(" AND VIEWSCHEMA=");
            buf.append(quote);
            if (parent instanceof View)
	    		buf.append(escapeLiteral(((View)parent).getSchemaName(), quote));
            else 
	    		buf.append(escapeLiteral(((Table)parent).getSchemaName(), quote));
            buf.append(quote);
            buf.append(")");
            
	    	with = buf.toString();
	    	
	        buf.setLength(0);
	        
	        buf.append("A.TYPE=");
	        buf.append(quote);
	        buf.append("A");
	        buf.append(quote);
	        buf.append("AND ");
            
            buf.append("A.TABNAME=T.TABNAME AND ");
            buf.append("A.TABSCHEMA=T.TABSCHEMA ");
        
            countSummery = buf.toString();
            where = countSummery;
		}
		else if (parent instanceof Trigger)
		{
	    	// For a trigger parent, aliases are joined to SYSCAT.TRIGDEP rows of type 'A' for that
	    	// trigger's name and schema, with no CTE.
	    	countFrom = "SYSCAT.TABLES A, SYSCAT.TRIGDEP B";
	    	from = countFrom;
	        buf.setLength(0);
	        
	        buf.append("A.TYPE=");
	        buf.append(quote);
	        buf.append("A");
	        buf.append(quote);
	        buf.append(" AND ");
            
            buf.append("A.TABNAME=B.BNAME AND ");
            buf.append("A.TABSCHEMA=B.BSCHEMA AND ");
            
            buf.append("B.BTYPE=");
	        buf.append(quote);
	        buf.append("A");
	        buf.append(quote);
	        buf.append(" AND ");
			
	    	buf.append("B.TRIGNAME=");
	        buf.append(quote);
	        buf.append(escapeLiteral(((NavObject)parent).getName(), quote));
	        buf.append(quote);
			buf.append("AND B.TRIGSCHEMA=");
	        buf.append(quote);
	    	buf.append(escapeLiteral(((Trigger)parent).getTriggerSchemaName(), quote));
            buf.append(quote);
	        
            countSummery = buf.toString();
            where = countSummery;
		}
        
		// Now that the SELECT and FROM clauses have been set,
		// put the WHERE clause (if its not null) together
		// using any other user specified filter criteria.
		// The data FROM clause.		
		if (where != null)
	    	where = "(" + where + ")";

        // Each part is wrapped in parentheses so its own OR terms cannot bind with the AND that
        // joins the parts.
        if (countSummery != null)
	    	countSummery = "(" + countSummery + ")";

        // If additional where clause is supplied, put it together
        if (filterSQL != null)
            filterSQL = "(" + filterSQL + ")";
                    
        // Example, no parent, no filter, quote "'": "SELECT DISTINCT A.TABSCHEMA, ... A.REMARKS
        // FROM SYSCAT.TABLES A WHERE (A.TYPE='A') FOR FETCH ONLY".
        if (select == null)
        {
            if(where == null && filterSQL == null)
            {
	            select = "SELECT " + columns + " FROM " + from + " FOR FETCH ONLY";
            }
            else if(where == null && filterSQL != null)
            {
                select = "SELECT " + columns + " FROM " + from + " WHERE "
                    + filterSQL + " FOR FETCH ONLY";
            }
            else if( where != null && filterSQL == null )
            {
                select = "SELECT " + columns + " FROM " + from + " WHERE "
                    + where + " FOR FETCH ONLY";
            }
            else if( where != null && filterSQL != null )
            {                
                select = "SELECT " + columns + " FROM " + from + " WHERE "
                    + where + " AND " + filterSQL + " FOR FETCH ONLY";                
            }
        }
        
        // The WITH clause is placed in front, so for alias, table and view parents the statement
        // begins with WITH and the SELECT follows its closing parenthesis.
        if((select != null) && (with != null))
            select = with + select;
          
        // The count query uses the same FROM, scope and filter as the list query but counts with
        // COUNT(*) instead of selecting columns.
        if (countSelect == null)
        {
            if(countSummery == null && filterSQL == null)
            {
	            countSelect = "SELECT COUNT(*) FROM " + countFrom;
            }
            else if(countSummery == null && filterSQL != null)
            {
                countSelect = "SELECT COUNT(*) FROM " + countFrom + " WHERE "
                    + filterSQL;
            }
            else if( countSummery != null && filterSQL == null )
            {
                countSelect = "SELECT COUNT(*) FROM " + countFrom + " WHERE "
                    + countSummery;
            }
            else if( countSummery != null && filterSQL != null )
            {                
                countSelect = "SELECT COUNT(*) FROM " + countFrom + " WHERE "
                    + countSummery + " AND " + filterSQL;
            }
        }
        
        if((countSelect != null) && (with != null))
            countSelect = with + countSelect;
            
        // Only one of the two built statements is returned; both are always built.
        if(cntOnly==true)
        {
        	trace.write(countSelect);
			trace.x();        	
        	return countSelect;
        }
            
        trace.write(select);
		trace.x();
        return select;
    }

    /**
     * Doubles every occurrence of the quote string inside a value that is
     * placed within a quoted SQL string literal.
     */
    private static String escapeLiteral(String value, String quote)
    {
        // A null value passes through unchanged, and an empty quote is rejected because indexOf of
        // "" always matches and the loop would never end.
        if (value == null || quote == null || quote.length() == 0)
            return value;
        StringBuffer out = new StringBuffer(value.length());
        int start = 0;
        int pos;
        // Example: value O'Brien with quote ' finds the quote at 1, emits "O" then "''", resumes
        // at 2 and appends "Brien", giving O''Brien.
        while ((pos = value.indexOf(quote, start)) >= 0)
        {
            out.append(value.substring(start, pos));
            out.append(quote).append(quote);
            start = pos + quote.length();
        }
        out.append(value.substring(start));
        return out.toString();
    }


	/**
	 *  getSQLObjectTypes method comment.
	 */
	public String[][] getSQLObjectTypes(){

		// One row pairing a pool string with the class name of this type; getFindObjectTypes reads
		// its first column.
		String[][] result = new String[1][2];
	
		result[0][0] = NavStringPool.get(113);
		result[0][1] = "calbefen.Alias";
	
		return result;
	}


	/**
	 * Return a list of Strings (an array) of object types that
	 *  this class can search.  The strings may be used
	 * for display purposes or to look up some other information
	 * about the object.
	 */
	 public String[] getFindObjectTypes()
	 {
	 	// Takes column 0 of every row, so with the single row above the result has one element.
	 	String[][] sqlObjectTypes = getSQLObjectTypes();

		int entries = 0;
		entries = sqlObjectTypes.length;
		String[] objectTypes = new String[entries];
		for(int i=0; i < entries; i++)
		{
			objectTypes[i] = sqlObjectTypes[i][0];
		}
	
		return objectTypes;
	}


	/**
	 * getNonSQLObjectTypes method comment.
	 */
	public String[][] getNonSQLObjectTypes(){
		// Aliases report no non-SQL object types; callers receive null rather than an empty array.
		return null;
	}


	/**
	 *  getCatalogColumns method comment.
	 */
	public ContainerColumn[] getCatalogColumns(FilterInterface filter, String language){

		// Both arguments are ignored; the columns are the alias name, as a NavObject, and its
		// schema, as a String.
		ContainerColumn[] result = new NavCatalogColumn[] {
				new NavCatalogColumn(nameString,
											NavObject.class,
											nameSQLColumn),
				new NavCatalogColumn(schemaString,
											String.class,
											schemaSQLColumn),
		};

		return result;
	}


	/**
	 *  getLocateObjectStateInterface method comment.
	 */
	public LocateObjectStateInterface getLocateObjectStateInterface(Object locateInterface, String objectType){

		// No locate state is provided for aliases; callers receive null.
		return null;
	}


	/**
	 *  getScope method comment.
	 */
	public Object getScope(){

		return null;
	}


    
    /**
	 * Get the quote character used by this object.
	 *
	 * @return The quote character for this object.
	 */
	public char getDelimiter()
	{    
	    // Single quote, matching the quote character used in the catalog SQL built in this class.
	    return '\'';
	}        
    
    
    /**
	 * Get the character used for escaping the '%' and '_'.
	 *
	 * @return The character for escaping wild card characters.
	 */
	public char getEscCh()
	{    
	    return ' ';
	}    
    
    /**
	 * Get the plugin Object Type defined as an integer for the Alias object. 
	 *
	 * @return plugin Object Type integer 
	 */
    public int getPluginObjectType()
    {
		// plugin object type for aliases
        return 13;   
    }
     

    /**
	 * Return a fully qualified name for the tool plugin. This name includes
	 * the full database name, the schema name and the alias name.
	 * 
	 * @return String Full qualified name
	 */
    public String getPluginObjectName()
    {
		// Separates parts with dots, unlike getFullName's " - ", e.g. database D, schema S, alias
		// A gives "D.S.A".
		if(this.getSchemaName() != null)
        {
        	return (getDatabase().getFullName() + "." + getSchemaName() + "." +
        	 getAliasName());
        }
        else
        {
        	return getDatabase().getFullName();
        }
    }

}  /* end class Alias */
