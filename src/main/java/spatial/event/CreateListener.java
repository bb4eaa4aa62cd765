/*
 * Callback interface whose one method receives a CreateEvent once creation is done.
 */
package spatial.event;

import java.util.EventListener;

public interface CreateListener extends EventListener {
  public void createDone(CreateEvent e);
}
