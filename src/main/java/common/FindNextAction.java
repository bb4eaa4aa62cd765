/*
 * Action listener that sends every event, whatever its source or command, to the owner's
 * findNextString, so a menu item or key binding can trigger find-next without opening FindDialog.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class FindNextAction implements ActionListener
{
   private JFrame         parentFrame;
   private FindInterface  findOwner;

   public FindNextAction(JFrame parentFrame, FindInterface findOwner)
   {
      this.parentFrame = parentFrame;
      this.findOwner = findOwner;
   }

   public void actionPerformed(ActionEvent event)
   {
      findOwner.findNextString();
   }
}
