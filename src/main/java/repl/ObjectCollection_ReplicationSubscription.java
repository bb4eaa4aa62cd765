/*
 * Represents the replication subscriptions under one replication database as a collection in the
 * navigator tree. The constructor stores the database and the leaf flag, and makeObject builds a
 * ReplicationSubscription prototype bound to that database. The plugin type and the plugin name
 * taken from the prototype let PluginRepository adjust the inherited popup actions.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockObjectInterface;

import calbefen.DB2UDBObjectUI;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

public class ObjectCollection_ReplicationSubscription extends ObjectCollection
	implements LockObjectInterface, PluginInfoInterface

{
/**
 * Database given to every ReplicationSubscription built here; set once in the constructor and
 * released in finalize.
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

	public ObjectCollection_ReplicationSubscription(String name, ReplDBInterface database, boolean opened) {
		// Passes the fully qualified name of the ReplicationSubscription class to the superclass.
		super(name, "repl.ReplicationSubscription");

		this.database = database;
		setLeaf(opened);
	}

	public ReplDBInterface getReplDatabase() {
		return database;
	}

	//=====================Object Interface Methods=======================

	public synchronized NavTreeObject makeObject() {
		// The prototype gets a pooled name and empty strings for its last three arguments.
		DB2UDBObjectUI m = new ReplicationSubscription(database, NavStringPool.get(123),"","","");
		m.setContainer(true);
		return m;
	}
	//=====================PluginInfoInterface Methods=======================
  public int getPluginObjectType()
  {
      CommonTrace ctrace = new NavTrace(this, "getPluginObjectType");
	  int pluginType = 24;
      ctrace.write("ObjectCollection_390.getPluginType = "+pluginType );
      return pluginType;
  }
			  
	public String getPluginObjectName()
	{
		// Casts the prototype, so it must be a ReplicationSubscription or a ClassCastException
		// follows.
		return ((ReplicationSubscription)getPrototype()).getPluginObjectName();
	}

   public NavAction[] getPopupActions()      {
    // Let the plugin repository update the popup actions for this object

      NavAction actions[] = super.getPopupActions();
      // The inherited actions are passed to the repository together with this collection, which
      // supplies the plugin type and name used there.
      return PluginRepository.updateActions(actions, this);         
   }
  
  

	
	
	/** getParentsForObject()
	  find the parent object of this ObjectCollection
	     */
		
		public Vector getParentsForObject()	{
			Vector v = new Vector();
			// A collection without a parent tree object yields an empty vector.
			if (getParentTreeObject()!= null)
				v.addElement(getParentTreeObject());
			return v;
		}
		

} // class ObjectCollection_ReplicationSubscription
