package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

/**
 * The set of tablespaces referenced by the access plan under consideration.
 */
class VETablespaceSet extends Vector
{
	/**
	 * Gets a list of the names of referenced tablespaces.
	 *
	 * @return the list of tablespace names separated by blank characters
	 */
	public String getTablespaceNames()
	{
		CommonTrace tr = new NavTrace(this, "getTablespaceNames");
		String h = "";
		// elementCount is the Vector's own count. Each name is followed by a blank, so a non-empty
		// result ends with a blank and an empty set gives "".
		for (int i=0; i<elementCount; i++)
		{
			h = h + ((VERefTablespace)elementAt(i)).getName() +" ";
		}
		tr.x();
		return h;
	}

	/**
	 * Gets the tablespace object with a certian name.
	 *
	 * @param tsName the table space name
	 * @return the corresponding tablespace object
	 */
	public VERefTablespace getTablespaceWithName(String tsName)
	{
		CommonTrace tr = new NavTrace(this, "getTablespaceWithName", tsName);
		VERefTablespace rTs = null;
		for (int i=0; i<elementCount; i++)
		{
			// Both names are trimmed so that padded names still match. The first match wins, null
			// is returned when none is found, and tsName must not be null.
			if (tsName.trim().equals(((VERefTablespace)elementAt(i)).getName().trim()))
			{
				rTs = (VERefTablespace)elementAt(i);
				tr.write("Found");
				break;
			}
		}
		tr.x();
		return rTs;
	}

	/**
	 * Frees the memory allocated for internal data structures.
	 */
	public synchronized void finalize()
	{
		CommonTrace tr = new NavTrace(this, "finalize");
		try { super.finalize(); } catch (Throwable e) {}
		tr.x();
	}
}
