package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

/**
 *
 * This class is a container to hold table column objects.
 *
 **/
class VEColumnSet extends Vector {

	/**
	 *
	 * Constructor
	 *
	 **/
	public VEColumnSet() {
		super();
	} // constructor

	/**
	 *
	 * Returns all column names as a string.
	 *
	 **/
	public String getColumnNames() {
		CommonTrace log = new NavTrace(this, "getColumnNames");
		String rs = "";
		// elementCount is Vector's own count of stored elements.
		for (int x = 0; x < elementCount; x++) {
			// Each name is followed by a space, so the result ends with a space. An empty set
			// gives "".
			rs = rs + ((VERefColumn) elementAt(x)).getName() + " ";
		} // for
		log.x();
		return rs;
	} // getColumnNames()

	/**
	 *
	 * Returns the column corresponding to the name specified.
	 *
	 **/
	public VERefColumn getColumnWithName(String colName) {
		VERefColumn c = null;
		CommonTrace log = new NavTrace(this, "getColumnWithName", colName);
		for (int x = 0; x < elementCount; x++) {
			// Both names are trimmed before comparing, and the first match wins. Null is returned
			// when nothing matches. A null colName throws NullPointerException.
			if (colName.trim().equals(((VERefColumn) elementAt(x)).getName().trim())) {
				c = (VERefColumn) elementAt(x);
				log.write("Found");
				break;
			} // if
		} // for
		log.x();
		return c;
	} // getColumnWithName(String)

	public synchronized void finalize() {
		CommonTrace log = new NavTrace(this, "finalize");
		try {
			super.finalize();
		} catch (Throwable e) {
			// no-op
		}
		log.x();
	} // finalize()

} // VEColumnSet
