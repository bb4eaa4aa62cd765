/*
 * Opens an ObjectDataContainerColumnMapper on the stored frame and container each time the action
 * fires, discarding the created object.
 */
package navigator;

import common.CommonContainer;
import common.ObjectDataContainerColumnMapper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

public class CustomizeAction implements ActionListener
{
  private JFrame parentFrame;
  private CommonContainer container;

  public CustomizeAction(JFrame parentFrame, CommonContainer container)
  {
    this.parentFrame = parentFrame;
    this.container = container;
  }
  public void actionPerformed(ActionEvent ae)
  {
    new ObjectDataContainerColumnMapper(parentFrame, container);
  }
}
