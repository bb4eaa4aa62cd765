/*
 * Extends NodeThreadContext with three slots for discovery results: instance entries, system
 * entries and an admin instance. Each slot is null until it is set, and it holds exactly the
 * reference it was given. The second constructor passes a Context to the superclass for dialog
 * use.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeThreadContext;

import common.Context;

public class DB2SystemThreadContext extends NodeThreadContext
{
	private DiscoveredInstanceEntry[] discoveredInstances = null;
	private DiscoveredSystemEntry[]	discoveredSystems = null;
	private DiscoveredAdminInstance discoveredAdmin = null;

	public DB2SystemThreadContext ( )
	{
		super();
	}
  public DB2SystemThreadContext( Context contextForDialogPurposes )
  {
    super( contextForDialogPurposes );
  }
	public void setDiscoveredInstances( DiscoveredInstanceEntry[] dList )
	{
		this.discoveredInstances = dList;
	}
	public DiscoveredInstanceEntry[] getDiscoveredInstances(  )
	{
		return this.discoveredInstances;
	}
	public void setDiscoveredSystems( DiscoveredSystemEntry[] dList )
	{
		this.discoveredSystems = dList;
	}
	public DiscoveredSystemEntry[] getDiscoveredSystems(  )
	{
		return this.discoveredSystems;
	}

	public void setDiscoveredAdminInstance( DiscoveredAdminInstance dAI )
	{
		this.discoveredAdmin = dAI;
	}
	public DiscoveredAdminInstance getDiscoveredAdminInstance(  )
	{
		return this.discoveredAdmin;
	}
}
