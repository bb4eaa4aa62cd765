/*
 * Handles any action event by asking the navigator registry singleton to switch to 13; neither the
 * event nor parentFrame is read.
 */
package navigator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class WarehouseCenterAction implements ActionListener
{
   JFrame parentFrame;
   
   public void actionPerformed (ActionEvent e)
   {
      NavigatorRegistry singleInstance = NavigatorRegistry.getSingleInstance();
      singleInstance.switchTo(13);
   }
}
