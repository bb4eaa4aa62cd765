/*
 * Holds five page counts for a tablespace, read in a fixed order from a DB2Message reply when the
 * object is built. Getters return them unchanged.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

/**
 *
 * <b>Purpose:</b>
 * <UL CLASS=purposelist>
 * <LI>Tablespace statistics as read from a DB2 message
 * </UL>
 *
 */
 public class TablespaceStatistics {

    private int totalPages;
    private int useablePages;
    private int usedPages;
    private int freePages;
    private int highWaterMark;

	/**
	 * The reads must follow the reply layout, because each nextInt advances the read position.
	 */
	public TablespaceStatistics (DB2Message reply) {

		totalPages = reply.nextInt();;
		useablePages = reply.nextInt();;
		usedPages = reply.nextInt();;
		freePages = reply.nextInt();;
		highWaterMark = reply.nextInt();;
	}

	public int getTotalPages() {return totalPages;}
	public int getUseablePages() {return useablePages;}
	public int getUsedPages() {return usedPages;}
	public int getFreePages() {return freePages;}
	public int getHighWaterMark() {return highWaterMark;}
}
