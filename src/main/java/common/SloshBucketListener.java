/*
 * Declares a single no-argument callback, itemMoved, for item-move listeners.
 */
package common;

public interface SloshBucketListener {
	void itemMoved();
}
