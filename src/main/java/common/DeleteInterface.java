/*
 * Objects that Delete.doAction deletes once their drop lock is held.
 */
package common;

public interface DeleteInterface {

	public Context delete();


}
