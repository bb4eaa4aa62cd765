/*
 * Each action event opens a new FindDialog for the stored frame and search owner, so every
 * invocation gets a fresh dialog.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Opens a FindDialog that searches the owner (a details container, for instance).
 */
public class FindAction implements ActionListener
{
   private JFrame        parentFrame;
   private FindInterface findOwner;

   public FindAction(JFrame parentFrame, FindInterface findOwner)
   {
      this.parentFrame = parentFrame;
      this.findOwner = findOwner;
   }

   public void actionPerformed(ActionEvent event)
   {
      new FindDialog(parentFrame, findOwner);
   }
}
