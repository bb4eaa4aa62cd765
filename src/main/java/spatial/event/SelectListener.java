/*
 * Callback interface whose one method receives a SelectEvent once selection is done.
 */
package spatial.event;

import java.util.EventListener;

public interface SelectListener extends EventListener{
  public void selectDone(SelectEvent e);
} // SelectListener (SelectListener) |
