/*
 * Keeps CustomTreeEntry objects in a Vector sorted by their compareTo, with at most one entry per
 * full name. Lookups filter by host, or by host and system.
 */
package navigator;

import java.io.Serializable;
import java.util.Vector;

/**
 * The list of the custom trees saved for a host, kept in the host's profile under the key
 * "db2ccCustomizedTreeList". Each entry (CustomTreeEntry) names a tree by host, DB2 system and
 * tree name; the tree itself is kept under the entry's full name.
 */
public class CustomTreeList implements Serializable
{
	static final long serialVersionUID = 3306318236011532761L;

	/** the entries, CustomTreeEntry, in host, system and name order */
	protected Vector items = new Vector();

	/**
	 * Return the entries (the live list).
	 */
	public Vector getItems()
	{
		return items;
	}

	/**
	 * Return the entries of a host.
	 */
	public Vector itemsWithHostName(String hostName)
	{
		Vector result = new Vector();
		if (hostName == null)
			return result;
		for (int i = 0; i < items.size(); i++)
		{
			CustomTreeEntry e = (CustomTreeEntry)items.elementAt(i);
			// Only the argument is trimmed; entry names are compared as stored, so an entry whose
			// host name has a trailing blank will not match.
			if (e.getHostName().equals(hostName.trim()))
				result.addElement(e);
		}
		return result;
	}

	/**
	 * Return the entries of a DB2 system of a host.
	 */
	public Vector itemsWithDb2SystemName(String hostName, String db2SystemName)
	{
		Vector result = new Vector();
		if (hostName == null || db2SystemName == null)
			return result;
		for (int i = 0; i < items.size(); i++)
		{
			CustomTreeEntry e = (CustomTreeEntry)items.elementAt(i);
			if (e.getHostName().equals(hostName.trim()) && e.getDb2SystemName().equals(db2SystemName.trim()))
				result.addElement(e);
		}
		return result;
	}

	/**
	 * Add an entry in order; an entry with the same full name is replaced.
	 */
	public void addItem(CustomTreeEntry entry)
	{
		deleteItem(entry);
		int i = 0;
		// Linear insertion: the entry goes before the first entry not less than it, so with B and
		// D already listed, C goes between them and the list stays sorted.
		while (i < items.size() && ((CustomTreeEntry)items.elementAt(i)).compareTo(entry) < 0)
			i++;
		items.insertElementAt(entry, i);
	}

	/**
	 * Remove the entry with the same full name as the given one.
	 */
	public void deleteItem(CustomTreeEntry entry)
	{
		// Walking backwards lets removeElementAt run without skipping the element that shifts into
		// the freed slot, so every match is removed.
		for (int i = items.size() - 1; i >= 0; i--)
			if (((CustomTreeEntry)items.elementAt(i)).getFullName().equals(entry.getFullName()))
				items.removeElementAt(i);
	}
}
