/*
 * Action listener that opens a new ObjectDataContainerSortDialog for the stored container, owned
 * by the stored frame, each time it fires.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class SortAction implements ActionListener {

  private JFrame parentFrame;

  private CommonContainer container;

  public SortAction ( JFrame parentFrame, CommonContainer container ) {
    this.parentFrame = parentFrame;
    this.container = container;
  }
  public void actionPerformed(ActionEvent e) {
    new ObjectDataContainerSortDialog( parentFrame, container );
  }
}
