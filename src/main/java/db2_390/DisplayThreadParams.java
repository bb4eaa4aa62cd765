/*
 * The listing request: state ORs the WANT_ bits, so 3 asks for active plus indoubt; name applies
 * unless bAllNames is set.
 */
package db2_390;

public class DisplayThreadParams {
	static final int WANT_ACTIVE = 1;
	static final int WANT_INDOUBT = 2;
	static final int WANT_INACTIVE = 4;
	// state for postponed threads
	static final int WANT_POSTPONED = 8;

	public int state;
	public boolean bAllNames;
	public String name;

	DisplayThreadParams() {
	}
}
