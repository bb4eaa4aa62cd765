/*
 * Represents the replication sources under one replication database as a collection in the
 * navigator tree. The database reference comes in through the constructor, is handed to the
 * prototype ReplicationSource built by makeObject, and is cleared in finalize. The plugin type and
 * the plugin name drawn from that prototype let PluginRepository add to the popup actions this
 * collection inherits.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockObjectInterface;

import calbefen.DB2UDBObjectUI;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

public class ObjectCollection_ReplicationSource extends ObjectCollection
implements LockObjectInterface, PluginInfoInterface
{
	/**
	 * Replication database shared with every object made by makeObject; can be read back through
	 * getReplDatabase.
	 */
	ReplDBInterface database;

public void finalize()
{
	database = null;
	try {
		super.finalize();
	}
	catch (Throwable t) {
	}
} // method finalize

	public ObjectCollection_ReplicationSource(String name, ReplDBInterface database, boolean opened) {
		// Passes the fully qualified name of the ReplicationSource class to the superclass as the
		// kind of object this collection holds.
		super(name, "repl.ReplicationSource");
		
		this.database = database;
     // The opened flag is passed straight through as the leaf setting.
     setLeaf(opened);
	}

	public ReplDBInterface getReplDatabase()
	{
		return database;
	}
//=====================Object Interface Methods=======================



	public synchronized NavTreeObject makeObject() {
		// The prototype is named after the database itself and gets null as its third argument.
		DB2UDBObjectUI m	= new ReplicationSource(database, database.getName(),null);
      m.setContainer(true);
		return m;

	}
	
	//=====================PluginInfoInterface Methods=======================
	public int getPluginObjectType()
	{
	    CommonTrace ctrace = new NavTrace(this, "getPluginObjectType");
	    int pluginType = 22;
		ctrace.write("ObjectCollection_390.getPluginType = "+pluginType );
	    return pluginType;
	}
	public String getPluginObjectName()
	{
		// Requires getPrototype to return a ReplicationSource; any other object makes the cast
		// throw ClassCastException.
		return ((ReplicationSource)getPrototype()).getPluginObjectName();
	}

   public NavAction[] getPopupActions()      {
		// Let the plugin repository update the popup actions for this object

      NavAction actions[] = super.getPopupActions();
		return PluginRepository.updateActions(actions, this);				
   }
	
	
	/**  getParentsForObject()
	  find the parent object of this ObjectCollection
	     */
		
		public Vector getParentsForObject()	{
			Vector v = new Vector();
			// Gives an empty vector when there is no parent tree object, otherwise a vector
			// holding just that parent.
			if (getParentTreeObject()!= null)
				v.addElement(getParentTreeObject());
			return v;
		}
	
} // class ObjectCollection_ReplicationSource
