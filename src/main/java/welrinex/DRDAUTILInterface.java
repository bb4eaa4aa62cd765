/*
 * Utility function codes; an unset DRDAUTILOptions code of -1 matches neither.
 */
package welrinex;

interface DRDAUTILInterface {
	public final int REORG_INDEX = 1;
	public final int REBIND_PACKAGE = 2;
}
