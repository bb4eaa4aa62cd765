/*
 * Keeps a static, profile-backed table from database alias to control server name, stored under
 * the "bkrepl" key. initialize loads it once from the profile of the single Host and drops entries
 * whose control server is no longer among the known database aliases. addControlServer and
 * getControlServer then change and read the table, and every change is written back to the
 * profile; initialize must run first because addControlServer uses the profile directly.
 */
package repl;

import common.GenericObjectVector;
import common.Profile;

import calbefen.DB2System;
import calbefen.Host;
import calbefen.Instance;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 ** This class contains a list of control servers from the data objects, and saves the entries
 ** in the profile
 **
 */

public class DPSetting
{
	// Member variables
	private static Profile profile = null;
	/**
	 * Stays null until the profile supplies a table or the first alias is added.
	 */
	private static Hashtable hashtable = null;


	/**
	 * This method corresponds to the finalize() method.
	 */
	public void finalize()
	{

		try
		{
			super.finalize();
		}
		catch(Throwable except)
		{
		}
	}

	/**
	 * This method loads the stored entries from the profile
	 */
	public static void initialize()
	{
		// Only the first call loads the profile; later calls do nothing.
		if (profile == null)
		{
			profile = new Profile(Host.getSingleInstance());
		
			hashtable = (Hashtable)profile.getObject("bkrepl");

		// check if any control server has been removed
			if(hashtable != null)
			{
				// Cleanup runs only when the profile already held a table.
				cleanupHashtable(Host.getSingleInstance());
			}
		}	
	}

	/**
	 * This method add the (alias, control server) pair to the hashtable and write it to the profile
	 *
	 * @param   alias, server
	 */
	public static void addControlServer(String alias, String server)
	{		
		if(hashtable == null)
		{
			hashtable = new Hashtable(10);
		}
		hashtable.put(alias, server);
		// The whole table is rewritten on every add; adding an alias again replaces its earlier
		// server.
		profile.putObject("bkrepl", hashtable);
	}
	
	/**
	 * This method looks up the control server stored for an alias
	 *
	 * @param   alias
	 * @return the control server, or null if none is stored
	 */
	public static String getControlServer(String alias)
	{
		String server = null;
		if(hashtable != null)
		{
			// Returns null when no table exists or the alias is unknown.
			server = (String)hashtable.get(alias);			
		}
		
		return server;
	}

/**
	 * This method removes any entries whose control server is not among the current database aliases
	 *
	 * @param   host
	 */
	private static void cleanupHashtable(Host host)
	{
		// Gathers the alias of every database under every instance of every system of the host.
		Vector newList = new Vector();
		GenericObjectVector systems = host.getSystems(null);

		if(systems != null)
		{
			for(int i=0; i<systems.size(); i++)
			{
				GenericObjectVector instances = ((DB2System)systems.elementAt(i)).getInstances(false);

				if(instances != null)
				{
					for(int j=0; j<instances.size(); j++)
					{
						GenericObjectVector databases = ((Instance)instances.elementAt(j)).getDatabases(false);

						if(databases != null)
						{
							for(int k=0; k<databases.size(); k++)
							{
								newList.addElement(((ReplDBInterface)databases.elementAt(k)).getAlias());
							}
						}
					}
				}
			}
		}

		Enumeration keyList = hashtable.keys();

		while(keyList.hasMoreElements())
		{
			String alias = (String)keyList.nextElement();

			// The stored control server, not the alias key, is what must appear among the current
			// aliases for an entry to be kept.
			if(!newList.contains((String)hashtable.get(alias)))
			{
				hashtable.remove(alias);
			}
		}

		// The table is written back even when no entry was removed.
		profile.putObject("bkrepl", hashtable);
	}
}
