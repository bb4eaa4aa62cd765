/*
 * Callback interface whose one method receives a DeleteEvent once deletion is done.
 */
package spatial.event;

import java.util.EventListener;

public interface DeleteListener extends EventListener{
  public void deleteDone(DeleteEvent e);
} // DeleteListener (DeleteListener) |
