package welrinex;

import common.Context;
import common.Retryable;

import calbefen.DB2System;
import calbefen.Host;

import java.util.Vector;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.ObjectCollection;
import navigator.PluginRepository;

/**
 * Represents the system of the VM/VSE server.  The navigator tree is displayed
 * under this.  This object "contains" databases.
 */
public class VMVSESystem extends DB2System 
                                 implements DRDANavStringPoolValues
{

/** Local system. */
private String vmvse;

/** Host */
private Host host;

/**
 * Constructor.
 */
public VMVSESystem(String vmvse, Host host) 
			{
	super(vmvse, host);
	this.vmvse = vmvse;
	this.host = host;
	
}

/**
 * Get the host.
 * @return <code> Host </code> the host.
 */

public Host getHost() {

	return host;
}

/**
 * Both arguments are ignored. An existing collection is refilled in place, so anyone holding it
 * sees the new children; the first call creates it.
 */
public  ObjectCollection getChildren(NavFilterCriteria nfc, Retryable r)
{
   	new NavTrace(this, "getChildren(NavFilterCriteria,Retryable)");
	java.util.Vector vector = new java.util.Vector();
   	getChildren(vector, null, null);

	if (objCollection != null)
    	objCollection.setVectorContents(vector);
    else {
     	objCollection = new GenericObjectCollection(vector, new Context(), this);
     	objCollection.setClassname("welrinex.InstanceFolder");
  	}
  	return objCollection;
}


public Context getChildren(java.util.Vector vector, NavFilterCriteria originalCriteria, Retryable retry)
{				            
		// Always exactly one child, a container database node labelled with pool string 0. Its
		// parent link points back to this system. Filter and retry are not used.
		DB2VSEVMObjectUI node1 = new DRDADbase(this, DRDANavStringPool.get(0));
		node1.setContainer(true);
		node1.setParentTreeObject(this); 
		vector.addElement(node1);	
		return new Context();
	}

	
	
	/**
	 * Adds the children of this system to the given vector.
	 * @param vector the vector where the children are to be added.
	 */
	public Context getChildren(java.util.Vector vector, NavFilterCriteria originalCriteria)
	{
		// Delegates with no Retryable.
		return getChildren(vector, originalCriteria, null);
	}	


public NavAction[] getPopupActions()
{
	// Level-0 actions from the factory are passed through PluginRepository before being returned.
	return PluginRepository.updateActions( (new VMVSESystemActions()).makeActions(0), this);
}

}
