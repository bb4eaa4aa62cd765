/*
 * FilePropertiesView implements this to re-check its OK button on every change.
 */
package zallatec;

import java.util.EventListener;

/**
 * An interface that must be implemented by classes that wish to be told when a field of a page
 * changes.
 */
interface FieldListener extends EventListener
{
   public void fieldChanged(FieldEvent event);
}
