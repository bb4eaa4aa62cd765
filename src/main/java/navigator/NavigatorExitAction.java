/*
 * Closes the navigator frame by dispatching a WINDOW_CLOSING event, so the frame's window
 * listeners and default close operation handle it, as a user close would.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Close the DB2UDBNavigator.  Implements ActionListener.
 */
public class NavigatorExitAction implements ActionListener 
{
  NavigatorFrame frame;
  
  public NavigatorExitAction(NavigatorFrame frame)
  {
    this.frame = frame;
  }
  
  public void actionPerformed(ActionEvent evt) 
  {	
    frame.dispatchEvent(new WindowEvent (frame, WindowEvent.WINDOW_CLOSING));
  }
}
