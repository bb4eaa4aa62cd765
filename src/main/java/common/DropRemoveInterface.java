/*
 * Callback that DeleteUtilityObjDialog triggers after its button 2L has been handled.
 */
package common;

public interface DropRemoveInterface {

	public void dropRemove();
}
