/*
 * FilePropertiesView calls fileChanged once, after a create or update that succeeded or warned.
 */
package zallatec;

import java.util.EventListener;

/**
 * An interface that must be implemented by classes that wish to be told when the file
 * properties notebook has created or changed a file.
 */
interface FileListener extends EventListener
{
   public void fileChanged(FileEvent event);
}
