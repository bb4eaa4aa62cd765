/*
 * Toggles the shared status legend window on each action event, showing it when hidden and hiding
 * it when shown.
 */
package zallatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class WIPLegendAction implements ActionListener
{
  private JFrame parentFrame;

  public WIPLegendAction(JFrame parentFrame)
  {
    this.parentFrame = parentFrame;
  }

  public void actionPerformed(ActionEvent e)
  {
    WIPLegend legend = WIPLegend.getSingleInstance(parentFrame);
    legend.setVisible(!legend.isVisible());
  }
}
