/*
 * Opens a LaunchpadDialog when fired. It uses the frame passed at construction or, for the
 * title-only constructor, getFrame(); that frame must be a WarehouseCenter or the cast fails.
 */
package zallatec;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import navigator.NavAction;

public class LaunchpadAction extends NavAction implements ActionListener {
  public LaunchpadAction(JFrame parentFrame) {
    frame = parentFrame;
  }

  public LaunchpadAction(String title) {
    super(title);
  }

  public void actionPerformed(ActionEvent e) {
    if(frame == null)
      new LaunchpadDialog((WarehouseCenter)getFrame());
    else
      new LaunchpadDialog((WarehouseCenter)frame);
  }

  private JFrame frame;
}
