/*
 * Event that carries only its source and is passed to SelectListener.selectDone.
 */
package spatial.event;

import java.util.EventObject;

public class SelectEvent extends EventObject{
  public SelectEvent(Object source){
    super(source);
  } // SelectEvent(Object) |
} // SelectEvent (SelectEvent) |
