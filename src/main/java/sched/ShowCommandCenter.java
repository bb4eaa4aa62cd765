package sched;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;

/**
 * <p>
 * Title: NavAction: ShowCommandCenter
 * </p>
 * <p>
 * Description: Action for showing command center window menu
 * </p>
 */

 public class ShowCommandCenter extends NavAction
 {
public ShowCommandCenter(String title)
 {
  super(title);
 }

 public void actionPerformed(ActionEvent e,NavObject target, NavObject[] selectedObjects)
 {
  //show command center window
  NavigatorFrame frame=(NavigatorFrame)target;
  // The returned instance is not used; the call runs only for its side effects.
  CommandCenter.getSingleInstance(frame);
 }
}
