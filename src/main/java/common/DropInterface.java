/*
 * Objects that Drop.doAction drops with a null retry callback; any message in the returned context
 * counts as failure.
 */
package common;

public interface DropInterface {

	public CommonContext drop(Retryable retryCallback);
}
