/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. A RequestPart is the set of handlers of one
 * part of the program; StandInHost.PARTS lists them, one line each.
 */
package standin;

public interface RequestPart {

	/**
	 * Registers this part's handlers with host.register(id, handler).
	 */
	void register(StandInHost host);
}
