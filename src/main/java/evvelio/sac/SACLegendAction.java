/*
 * Listener that shows or hides the shared legend, creating it with this frame as parent the first
 * time it is used.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class SACLegendAction implements ActionListener
{
  private JFrame parentFrame;

  public SACLegendAction(JFrame parentFrame)
  {
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e)
  {
    SACLegend legendInstance = SACLegend.getSingleInstance(parentFrame);
    legendInstance.setVisible(!legendInstance.isVisible());
  }
}
