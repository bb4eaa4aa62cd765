/*
 * Routes every action event it receives to selectAll on the container given at construction.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class SelectAllAction implements ActionListener {

  private JFrame parentFrame;
  private CommonContainer container;

  public SelectAllAction(JFrame jf, CommonContainer c) {
    super();
    this.parentFrame = jf;
    this.container = c;
  }

  public void actionPerformed(ActionEvent ae) {
    container.selectAll();
  }

}
