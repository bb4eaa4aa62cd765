/*
 * Switches the NavigatorRegistry singleton to index 3 whenever the action fires; the event is
 * ignored.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**************************************************************************/
/* class:   CommandCenterAction                                          */
/*                                                                        */
/* purpose: represents the info for an action                             */
/*                        */
/**************************************************************************/

public class CommandCenterAction implements ActionListener{

	JFrame parentFrame;
      
	public void actionPerformed(ActionEvent event) {
		// Index 3 is the only thing that separates this from the other center actions.
		NavigatorRegistry.getSingleInstance().switchTo(3);
	}
  
	
}
