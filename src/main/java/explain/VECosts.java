package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 *
 * This object stores one row of sets of operator cost information,
 * read from stream data.
 *
 **/
class VECosts extends VEStream {

	/**
	 * An empty string means no value. The getters return "" for it instead of converting it.
	 */
	private String totalCost = "";
	private String cpuCost = "";
	private String ioCost = "";
	private String reTotalCost = "";
	private String reCPUCost = "";
	private String reIOCost = "";
	private String firstRowCost = "";
	private String commCost = "";
	private String firstCommCost = "";
	private String remoteCommCost = "";
	private String remoteTotalCost = "";

	/**
	 *
	 * Constructor.
	 *
	 **/
	public VECosts(byte stream[]) {
		// getNextUCString reads the stream sequentially. The eleven reads below must keep this
		// exact order: total, CPU, I/O, first row, comm, first comm, repeat total, repeat CPU,
		// repeat I/O, remote comm, remote total. The field declaration order differs and does not
		// matter.
		super(stream);
		CommonTrace log = new NavTrace(this, "VECosts");

		totalCost = getNextUCString();
		cpuCost = getNextUCString();
		ioCost = getNextUCString();
		firstRowCost = getNextUCString();
		commCost = getNextUCString();
		firstCommCost = getNextUCString();

		reTotalCost = getNextUCString();
		reCPUCost = getNextUCString();
		reIOCost = getNextUCString();

		remoteCommCost = getNextUCString();
		remoteTotalCost = getNextUCString();

		log.x();
	} // VECosts(byte[])

	/**
	 *
	 * Returns the total cost with the cost text and converts to NLV.
	 *
	 **/
	public String getTotalCost() {
		CommonTrace log = new NavTrace(this, "getTotalCost");
		String tc = "";
		if (totalCost.length() > 0)
			tc = VEBase.convertToNLVNumber(totalCost) + " " + VeStringPool.get(209);
		log.x(tc);
		return tc;
	} // getTotalCost()

	/**
	 *
	 * Returns the CPU cost with the cost text and converts to NLV.
	 *
	 **/
	public String getCPUCost() {
		CommonTrace log = new NavTrace(this, "getCPUCost");
		String cp = "";
		if (cpuCost.length() > 0)
			cp = VEBase.convertToNLVNumber(cpuCost) + " " + VeStringPool.get(211);
		log.x(cp);
		return cp;
	} // getCPUCost()

	/**
	 *
	 * Returns the I/O cost with the cost text and converts to NLV.
	 *
	 **/
	public String getIOCost() {
		CommonTrace log = new NavTrace(this, "getIOCost");
		String io = "";
		if (ioCost.length() > 0)
			io = VEBase.convertToNLVNumber(ioCost) + " " + VeStringPool.get(210);
		log.x(io);
		return io;
	} // getIOCost()

	/**
	 *
	 * Returns the NLV converted total cost.
	 *
	 **/
	public String getTotalCostNumber() {
		// The Number variants return the converted value without the unit text.
		CommonTrace log = new NavTrace(this, "getTotalCostNumber");
		String tc = "";
		if (totalCost.length() > 0)
			tc = VEBase.convertToNLVNumber(totalCost);
		log.x(tc);
		return tc;
	} // getTotalCostNumber()

	/**
	 *
	 * Returns the NLV converted CPU cost.
	 *
	 **/
	public String getCPUCostNumber() {
		CommonTrace log = new NavTrace(this, "getCPUCostNumber");
		String cp = "";
		if (cpuCost.length() > 0)
			cp = VEBase.convertToNLVNumber(cpuCost);
		log.x(cp);
		return cp;
	} // getCPUCostNumber()

	/**
	 *
	 * Returns the NLV converted I/O cost.
	 *
	 **/
	public String getIOCostNumber() {
		CommonTrace log = new NavTrace(this, "getIOCostNumber");
		String io = "";
		if (ioCost.length() > 0)
			io = VEBase.convertToNLVNumber(ioCost);
		log.x(io);
		return io;
	} // getIOCostNumber()

	/**
	 *
	 * Returns the first row cost with the cost text and converts to NLV.
	 *
	 **/
	public String getFirstRowCost() {
		CommonTrace log = new NavTrace(this, "getFirstRowCost");
		String fr = "";
		if (firstRowCost.length() > 0)
			fr = VEBase.convertToNLVNumber(firstRowCost) + " " + VeStringPool.get(209);
		log.x(fr);
		return fr;
	} // getFirstRowCost()

	/**
	 *
	 * Returns the communication cost with the cost text and converts to NLV.
	 *
	 **/
	public String getCommCost() {
		CommonTrace log = new NavTrace(this, "getCommCost");
		String c = "";
		if (commCost.length() > 0)
			c = VEBase.convertToNLVNumber(commCost) + " " + VeStringPool.get(209);
		log.x(c);
		return c;
	} // getCommCost()

	/**
	 *
	 * Returns the first communication cost with the cost text and converts to NLV.
	 *
	 **/
	public String getFirstCommCost() {
		CommonTrace log = new NavTrace(this, "getFirstCommCost");
		String fc = "";
		if (firstCommCost.length() > 0)
			fc = VEBase.convertToNLVNumber(firstCommCost) + " " + VeStringPool.get(209);
		log.x(fc);
		return fc;
	} // getFirstCommCost()

	/**
	 *
	 * Returns the remote communication cost with the cost text and converts to NLV.
	 *
	 **/
	public String getRemoteCommCost() {
		CommonTrace log = new NavTrace(this, "getRemoteCommCost");
		String rc = "";
		if (remoteCommCost.length() > 0)
			rc = VEBase.convertToNLVNumber(remoteCommCost) + " " + VeStringPool.get(209);
		log.x(rc);
		return rc;
	} // getRemoteCommCost()

	/**
	 *
	 * Returns the total cost for a remote object with the cost text
	 * and converts to NLV.
	 *
	 **/
	public String getRemoteTotalCost() {
		CommonTrace log = new NavTrace(this, "getRemoteTotalCost");
		String rt = "";
		if (remoteTotalCost.length() > 0)
			rt = VEBase.convertToNLVNumber(remoteTotalCost) + " " + VeStringPool.get(209);
		log.x(rt);
		return rt;
	} // getRemoteTotalCost()

	/**
	 *
	 * Returns the repeated total cost with the cost text and converts to NLV.
	 *
	 **/
	public String getRepeatTotalCost() {
		CommonTrace log = new NavTrace(this, "getRepeatTotalCost");
		String rt = "";
		if (reTotalCost.length() > 0)
			rt = VEBase.convertToNLVNumber(reTotalCost) + " " + VeStringPool.get(209);
		log.x(rt);
		return rt;
	} // getRepeatTotalCost()

	/**
	 *
	 * Returns the repeated CPU cost with the cost text and converts to NLV.
	 *
	 **/
	public String getRepeatCPUCost() {
		CommonTrace log = new NavTrace(this, "getRepeatCPUCost");
		String rc = "";
		if (reCPUCost.length() > 0)
			rc = VEBase.convertToNLVNumber(reCPUCost) + " " + VeStringPool.get(211);
		log.x(rc);
		return rc;
	} // getRepeatCPUCost()

	/**
	 *
	 * Returns the repeated I/O cost with the cost text and converts to NLV.
	 *
	 **/
	public String getRepeatIOCost() {
		CommonTrace log = new NavTrace(this, "getRepeatIOCost");
		String rio = "";
		if (reIOCost.length() > 0)
			rio = VEBase.convertToNLVNumber(reIOCost) + " " + VeStringPool.get(210);
		log.x(rio);
		return rio;
	} // getRepeatIOCost()

	/**
	 *
	 * Frees all memory from the object.
	 *
	 **/
	public synchronized void finalize() {
		CommonTrace log = new NavTrace(this, "finalize()");
		// After this, every getter throws NullPointerException on its length check.
		totalCost = null;
		cpuCost = null;
		ioCost = null;
		reTotalCost = null;
		reCPUCost = null;
		reIOCost = null;
		firstRowCost = null;
		commCost = null;
		firstCommCost = null;
		remoteCommCost = null;
		remoteTotalCost = null;
		try {
			super.finalize();
		} catch (Throwable e) {
			// no-op
		}
		log.x();
	} // finalize()

} // VECosts
