package sched;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavigatorFrame;

/**
 * <p>Title: NavAction: ShowJournal</p>
 * <p>Description: Action for showing journal window menu</p>
 */
public class ShowJournal extends NavAction
{
 public ShowJournal(String title)
 {
  super(title,1);
 }

 public void actionPerformed(ActionEvent e,NavObject target, NavObject[] selectedObjects)
 {
  //show journal window
  NavigatorFrame frame=(NavigatorFrame)target;
  Journal panel=Journal.getSingleInstance(frame);
  // Automatic positioning is turned off before the journal window is shown.
  panel.setAutoposition(false);
  panel.setVisible(true);
  panel.show();
 }

}
