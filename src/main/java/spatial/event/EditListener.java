/*
 * Callback interface whose one method receives an EditEvent once an edit is done.
 */
package spatial.event;

import java.util.EventListener;

public interface EditListener extends EventListener{
  public void editDone(EditEvent e);
} // EditListener (EditListener) |
