/*
 * Event that carries only its source and is passed to EditListener.editDone.
 */
package spatial.event;

import java.util.EventObject;

public class EditEvent extends EventObject{
  public EditEvent(Object source){
    super(source);
  } // EditEvent(Object) |
} // EditEvent (EditEvent) |
