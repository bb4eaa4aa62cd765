/*
 * A single callback that receives the vector of objects a confirmation dialog approved.
 */
package common;

import java.util.Vector;

/**
 * Called back by the confirmation dialogs (DropRemoveDialog) with the objects the user confirmed.
 */
public interface ConfirmationCallbackInterface
{
   public void doAction(Vector objects);
}
