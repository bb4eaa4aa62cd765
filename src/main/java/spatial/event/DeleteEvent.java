/*
 * Event that carries only its source and is passed to DeleteListener.deleteDone.
 */
package spatial.event;

import java.util.EventObject;

public class DeleteEvent extends EventObject{
  public DeleteEvent(Object source){
    super(source);
  } // DeleteEvent(Object) |
} // DeleteEvent (DeleteEvent) |
