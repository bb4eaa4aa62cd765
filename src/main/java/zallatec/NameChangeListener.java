/*
 * Callback through which an editor is told the new name of the object it edits.
 */
package zallatec;

import java.util.EventListener;

/**
 * An interface that must be implemented by classes that wish to be told when the name of the
 * object being edited changes.
 */
interface NameChangeListener extends EventListener
{
   public void nameChanged(String newName);
}
