/*
 * One row of SATADMIN.SUCCESS_RELATIONS: a success code ID paired with a relation string and an
 * integer code. getSuccessRelations builds instances from query rows, and the dialog builds copies
 * directly. create writes an instance back as a new row by running an INSERT through SQLExecute on
 * the caller's Context. As a DB2UDBObject leaf, it supplies its name, a single icon and a
 * two-column row (relation, code) for container views.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavTrace;

public class SuccessRelation extends DB2UDBObject {

	//------------------------------
	// Private Data...

	private String 				id = "";			
	/**
	 * setRelation accepts only one-character strings, but the constructor trims without checking
	 * the length.
	 */
	private String				relation = "";	
	private int 				code;			
	private Database			database;
	private boolean				notFound = false;	

	/**
	 * One shared icon, which getIcon returns whatever kind is requested.
	 */
	private static ImageIcon[] icon = {DB2UDBObjectUI.loadCommonIcon(27)};

	/**
	 * Cached String class for getColumns, filled on first use.
	 */
	static Class stringClass;

	// ----------------------------------------------
	// CONSTRUCTOR
	//
	// Takes the database handle, the success code id,
	// the relation and the code value.
	// ----------------------------------------------
	public SuccessRelation(
		Database 	database,
		String 		id, 
		String 		relation,
		int 		code )
	{		
		CommonTrace trace = new NavTrace( this, 
			"SuccessRelation() - "+ id);

		this.database = database;
		// id and relation are trimmed, so a padded value such as "S1  " is stored as "S1". A null
		// id or relation fails here.
		this.id = id.trim();
		this.relation = relation.trim();
		this.code = code;

		trace.x();
	}
	
	// ----------------------------------------------
	// CONSTRUCTOR
	//  Empty.
	// ----------------------------------------------
	public SuccessRelation()
	{		
	}

	// ..............................................

	public void setRelation(String relation) {
		// Null, and strings of any length other than one, are ignored and the old relation is
		// kept. For example, "<" is accepted but "<=" is not.
		if (relation != null)  {
			if (relation.length() == 1)
				this.relation = relation;
		}
	}			
	
	public void setCode(int code) {
		this.code = code;
	}	

	public void setDatabase(Database database) {
		this.database = database;
	}

	public String getID()					{	return id;					}
	public String getRelation()			{	return relation;					}
	public int getCode()			{	return code;					}
	public Database getDatabase() 			{	return database;				}	

	
	// ----------------------------------------------
	// create()
	//
	// ----------------------------------------------
	public Context create(Context context) {
		CommonTrace trace = new NavTrace( this, "create()");

		String createStmt = null;

		// ID and relation go in quoted, with apostrophes handled by SACUtilities.quoteApostrophes,
		// and the code goes in as a bare number.
		createStmt = 
			"INSERT INTO SATADMIN.SUCCESS_RELATIONS " +
				"(ID, RELATION, CODE) VALUES " +
				"('"+SACUtilities.quoteApostrophes(getID())+"'" +
				", '"+SACUtilities.quoteApostrophes(getRelation())+"'" +
				", "+getCode()+")";

		trace.write("createStmt = "+createStmt);
	     
		// The caller's Context carries the statement and receives the outcome of the run. The same
		// Context is returned.
		context.setSQL(createStmt);

		SQLExecute execute = new SQLExecute(context);
		execute.run();

		trace.x();
		return context;
	}

	// ----------------------------------------------
	// getSuccessRelations(Database)
	//
	// Returns a Vector of SuccessRelation objects that represent 
	// each SuccessRelation found in the given database.
	// ----------------------------------------------
	public static Vector getSuccessRelations(Database database) 
	{
		// A null id adds no WHERE clause, so every row is read.
		return getSuccessRelations(database, null);
	}


	// ----------------------------------------------
	// getSuccessRelations(Database, String)
	//
	// Returns a Vector of SuccessRelation objects found in the
	// given database, restricted to the given id when not null.
	// Returns null if no connection could be obtained.
	// ----------------------------------------------
	public static Vector getSuccessRelations(Database database, String id)
	{
		CommonTrace trace = new NavTrace(null, "getSuccessRelations()");

		Vector vector = new Vector(20,20);
		Connection con;
		ResultSet result;
		String queryStmt;


		// Acquire a connection to the database
		Context context = new Context(null);
		// A connection failure is reported through the Context's exception, and the method then
		// returns null rather than a Vector. Callers must handle both null and empty results.
		con = database.getConnection(context);
		if (context.getException() != null) 
		{
			trace.write(context.getException());
			return null;
		}


        queryStmt = 
			"SELECT ID, RELATION, CODE " +
				"FROM SATADMIN.SUCCESS_RELATIONS";
		
		// A non-null id limits the query to that ID, quoted through quoteApostrophes.
		if (id != null) {
			String quotedId = SACUtilities.quoteApostrophes(id);
			queryStmt += " WHERE ID = '" + quotedId + "'";			
		}
				
		trace.write("queryStmt = "+queryStmt);

		context.setSQL(queryStmt);
		SQLExecute execute = new SQLExecute(context);
		execute.run();
		result = context.getResultSet();
		// With no result set, the connection is freed and an empty Vector is returned.
		if (result == null)	{  // Error - SQLException ?
			database.freeConnection(con);
			trace.write("Null resultset"); 
			return vector;
		}

		try {
           // Columns 1 to 3 are ID, RELATION and CODE, in the order of the SELECT.
           while (result.next()) { 
                vector.addElement( 
                    new SuccessRelation(
						database,
                        result.getString(1),	
						result.getString(2),	
                        result.getInt(3)				));		
			}
			result.close();
		}
		catch (SQLException e) {
			database.freeConnection(con);
			trace.write("SQLException = "+e.getMessage()); 
			return new Vector();
		}

		database.freeConnection(con);

		trace.x();
		return vector;
	}


	// -----------------------------------------
	// getData(Object[])
	//
	// -----------------------------------------
	public void getData(Object[] data)
	{
		// Fills the first two slots in the order of getColumns, so the array needs at least two
		// elements. The code is stored as text, so 4 becomes "4".
		data[0] = getRelation();
		data[1] = Integer.toString(getCode());
	}

 	// ---------------------------------------------
	// getData(Object[], Object)
     //
     // Same as getData(Object[]); the parent is ignored.
     //---------------------------------------------
	public void getData(Object[] data, Object parent)
	{
          getData(data);
     }

	// -----------------------------------------
	// getColumns(Object)
	//
	// -----------------------------------------
	public ContainerColumn[] getColumns(Object parent)
	{
		// Two string columns, the relation first and the code second, matching the slots filled by
		// getData.
		return new ContainerColumn[]{
					new ContainerColumn(SatStringPool.get(126), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
	     		new ContainerColumn(SatStringPool.get(125), stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))
	   	   };
	}

	/**
		Used in dialogs to display object names/icons.
	*/
	public void setName(String name)				{	this.id = (name == null) ? "" : name.trim();		}
	/** 
	 * (Superclass Requirement -- see DB2UDBObject class.)
	 */
	public String getName() 	{ return getID(); 					  	}
	/**
	* Returns the database full name followed by the name of this object.
	* (Superclass Requirement -- see DB2UDBObject class.)
	*/
	public String getFullName() {
		// Requires a database. A relation made with the empty constructor has none until
		// setDatabase is called.
		return getDatabase().getFullName() + " - " + getName();
	}

	// ----------------------------------------
	// isLeaf()
	//
	// ----------------------------------------
	public boolean isLeaf() 
	{
		return true;
	}

	// ----------------------------------------
	// isParent()
	//
	// ----------------------------------------
	public boolean isParent(DB2UDBObject compareObject) 
	{
		return false;  // can't be
		
	}

	// ----------------------------------------
	// getIcon()
	//
	// ----------------------------------------
	public Icon getIcon(int which) {
		return icon[0];
	}	

	// -----------------------------------------
	// obtainDetails()
	//
	// -----------------------------------------
	public void obtainDetails ()
	{
		// Only traces entry and exit. A relation has no further details to load.
		CommonTrace trace = new NavTrace(this, "obtainDetails()");
		
		trace.x();
	}

    /**
     * The same lookup helper as in SuccessCodeFolder: a missing class surfaces as
     * NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
