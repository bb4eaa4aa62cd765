/*
 * Callback interface whose one method receives a DropEvent once a drop is done.
 */
package spatial.event;

import java.util.EventListener;

public interface DropListener extends EventListener{
  public void dropDone(DropEvent e);
} // DropListener (DropListener) |
