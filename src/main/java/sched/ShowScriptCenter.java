package sched;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;

/**
 * <p>
 * Title: NavAction: ShowScriptCenter
 * </p>
 * <p>
 * Description: Action for showing script center window menu
 * </p>
 */

 public class ShowScriptCenter extends NavAction
 {
  public ShowScriptCenter(String title)
  {
   super(title,1);
  }

  public void actionPerformed(ActionEvent e,NavObject target, NavObject[] selectedObjects)
  {
   //show script center window
   NavigatorFrame frame=(NavigatorFrame)target;
   ScriptCenter panel=ScriptCenter.getSingleInstance(frame);
   // Automatic positioning is turned off before the single script center window is shown.
   panel.setAutoposition(false);
   panel.setVisible(true);
   panel.show();
  }
 }
