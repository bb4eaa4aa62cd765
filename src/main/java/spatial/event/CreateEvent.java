/*
 * Event that carries only its source and is passed to CreateListener.createDone.
 */
package spatial.event;

import java.util.EventObject;

public class CreateEvent extends EventObject {
  public CreateEvent(Object source) {
    super(source);
  }
}
