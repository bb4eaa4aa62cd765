/*
 * Decodes a buffer pool reference from a byte stream: a name, a node group name, then four
 * integers, read in that fixed order. Only the name and the id are exposed.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

class VERefBufferpool extends VEStream {
	private String strName = "";
	private String strNodeGroupName = "";
	private long lId;
	private long lPageSize;
	private long lNPages;
	private long lEstore;

	public VERefBufferpool(byte[] b) {
		super(b);
		CommonTrace ct = new NavTrace(this, "VERefBufferpool");

		// Prints a marker line to standard output, but only in service mode.
		if (VEAccessPlanGlobalInfo.isServiceMode())
			System.out.println("   *** Reference Bufferpool");
		strName = getNextUCString();
		strNodeGroupName = getNextUCString();
		lId = getNextInt();
		lPageSize = getNextInt();
		lNPages = getNextInt();
		lEstore = getNextInt();
		ct.x();
	}

	public String getName() {
		(new NavTrace(this, "getName")).x(strName);
		return strName;
	}

	public long getId() {
		(new NavTrace(this, "getId")).x((int) lId);
		return lId;
	}

	public synchronized void finalize() {
		CommonTrace ct = new NavTrace(this, "finalize");
		strName = null;
		strNodeGroupName = null;
		try {
			super.finalize();
		} catch (Throwable t) {}
		ct.x();
	}
}
