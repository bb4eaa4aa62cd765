/*
 * Objects that Remove can delete; messages in the returned context stop Remove's loop.
 */
package common;

public interface RemoveInterface {
    public CommonContext remove();
}
