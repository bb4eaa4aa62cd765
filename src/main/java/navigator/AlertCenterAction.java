/*
 * Switches the NavigatorRegistry singleton to index 1 whenever the action fires; the event is
 * ignored.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**************************************************************************/
/* class:   AlertCenterAction                                             */
/*                                                                        */
/* purpose: represents the info for an action                             */
/*                        */
/**************************************************************************/

public class AlertCenterAction implements ActionListener {
      
  public void actionPerformed(ActionEvent event) {
    // Each center action calls the same registry method and differs only in this index.
    NavigatorRegistry.getSingleInstance().switchTo(1);
  }
  
}
