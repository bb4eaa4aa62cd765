/*
 * Event that carries only its source and is passed to DropListener.dropDone.
 */
package spatial.event;

import java.util.EventObject;

public class DropEvent extends EventObject{
  public DropEvent(Object source){
    super(source);
  } // DropEvent(Object) |
} // DropEvent (DropEvent) |
