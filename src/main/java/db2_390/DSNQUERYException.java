/*
 * Checked exception whose message is an object type and that also keeps a return code.
 */
package db2_390;

class DSNQUERYException extends Exception {
	private int ReturnCode;
	DSNQUERYException(int returnCode, String objectType) {
		super(objectType);
		ReturnCode = returnCode;
	}	
}
