/*
 * Holds one buffer pool's entry on a single node, identified by a node number and carrying that
 * node's page count. The node number comes from setName, which keeps only names that parse as
 * integers from 0 to 999. getNPages calls details() before returning nPages. obtainDetails fills
 * nPages by querying SysCat.BufferpoolNodes for this node and the owning buffer pool's id, and it
 * sets gotDetails only when the read succeeds. That query uses the buffer pool and database passed
 * to the first constructor, which the no-argument constructor leaves unset.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;

import navigator.NavStringPool;
import navigator.NavTrace;

/*
	BufferpoolNode holds the node-level information of a buffer pool.
	Not supposed to be interactable.
*/
class BufferpoolNode extends DB2UDBObject {

    private Bufferpool bufferpool;
    private Database database;
    private   String nodeNum;
	private   int nPages;

	/**
	 * Both constructors set the formal name from this fixed string, so every instance shows the
	 * same tree label.
	 */
	private final String treeName = NavStringPool.get(559);

    public BufferpoolNode(String name, Bufferpool bufferpool) {
        this.bufferpool = bufferpool;
        this.database = bufferpool.getDatabase();
        isDefined = false;
        setFormalName(treeName);
    }

	public BufferpoolNode() {
        setFormalName(treeName);
    }
    
    public boolean refresh() {
        return super.refresh();
	}

    public void setDatabase(Database database) {
	this.database = database;
    }

    /*
     * extract the node number only from the passed in name
     */
    public void setName(String newName) {
	CommonTrace trace = new NavTrace(this, "setName(" + newName + ")");
	try {
	    // Example: "7" is stored, but "1000", "-1" or "abc" leave nodeNum unchanged, because
	    // out-of-range values are skipped and parse failures are swallowed.
	    int num = Integer.parseInt(newName);
	    if (num>=0 && num<=999) {
		nodeNum = newName.trim();
	    }
	} catch (Throwable t) {
	    // just ignore
	}
	trace.x();
    }

    public boolean setNodeNum(String newNodeNum) {
	setName(newNodeNum);
	// Returns true even when setName rejected the value and nodeNum stayed unchanged.
	return true;
    }

    public boolean setNPages(int newNPages) {
		nPages = newNPages;
		return true;
	}

    public boolean isParent(DB2UDBObject object) {
	CommonTrace trace = new NavTrace(this, "isParent(DB2UDBObject)");

	boolean isParent = false;
	// A null argument gives false; otherwise equals decides whether the object is this node's own
	// buffer pool.
	if (object != null && object.equals(bufferpool)) {
	    isParent = true;
	}

	trace.x(isParent);
	return isParent;
    }

	public String getNodeNum() {
		return nodeNum;
	}

	public String getName() {
        return getNodeNum();
	}

	public String getFullName() {
        // Example: a database full name "SAMPLE " with node "3" gives "SAMPLE.NODE:3".
        return getDatabase().getFullName().trim() + "." + "NODE:" + getName();
	}

	public Database getDatabase() {
        return database;
	}

	public int getNPages() {
		details();    // lazy load
		return nPages;
	}

	public void obtainDetails() {
		CommonTrace trace = new NavTrace(this, "obtainDetails()");

		// The node number is placed in the SQL text as an upper-cased literal, while the buffer
		// pool id is bound as the only parameter.
		String stmtText = 
			"SELECT nPages " +
			  "FROM SysCat.BufferpoolNodes " +
				" WHERE nodeNum = '" + getNodeNum().toUpperCase() + "' " +
				" AND bufferpoolId = ?";

		Context context   = new Context( null );
    	Connection conn = database.getConnection( context );

		context.setSQL(stmtText);

		if (conn != null) {
			try {
				PreparedStatement statement = conn.prepareStatement(stmtText);
				context.setStatement(statement);
				statement.setInt(1, bufferpool.getBufferpoolId());
				context.setResultSet(statement.executeQuery());
			} catch (SQLException e) {
				context.setException(e);
			}
		}
        if (context.getException() != null) {
            trace.write(context.getException());
            freeConnection( conn );
            trace.x();
	        return;
        }


		ResultSet results = context.getResultSet();

    	try {
			// Only the first row is read; if there are no rows, nPages keeps its earlier value.
			while (results.next())
			{
				nPages = results.getInt("nPages");
				break;  // exit loop
			}   
		    results.close();
			context.getStatement().close();

		}
		catch (SQLException e)
		{
    		lastException = e;
		    freeConnection( conn );
			trace.x();
    		return;
		}

		// This is reached only after the result set is read and closed without error, so a failed
		// query leaves gotDetails unchanged.
		gotDetails = true; 

		freeConnection( conn );
		trace.x();
	}
  
  
	public ContainerColumn[] getDetailColumns() {
		return null;
	}

    public void getDisplayData( Object[] dataRow ) {
    }   


	
	/*
	* getObjectType
	* return a string id of the BUF object type.
	*/
    public String getObjectType() { 
        return "BufferpoolNode";    
    }    


    public Icon getIcon(int state) {
        return null; 
    }    
    public boolean isLeaf(){
        return true;
    }
 	
}
