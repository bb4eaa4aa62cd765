/*
 * A DB2ToolBar of DB2ToolBarButton buttons: the constructor reduces the orientation to horizontal
 * or vertical, and addButton attaches each button's listener, hover text and command before adding
 * it.
 */
package common;

import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * A tool bar of icon buttons, each with hover text, reporting to a listener.
 */
public class CommonToolbar extends DB2ToolBar
{
  /**
   * @param orientation SwingConstants.HORIZONTAL for a row of buttons; any other value gives a
   *                    column
   */
  public CommonToolbar(int orientation)
  {
    // Any value other than HORIZONTAL becomes VERTICAL, so the superclass only ever receives one
    // of these two constants.
    super(orientation == SwingConstants.HORIZONTAL ? SwingConstants.HORIZONTAL
                                                   : SwingConstants.VERTICAL);
  }

  /**
   * Adds a button.
   *
   * @param icon the picture of the button
   * @param listener told when the button is pressed
   * @param toolTipText the hover text ("" or null for none)
   * @param command the action command of the button (null for none)
   * @return the button
   */
  public JButton addButton(ImageIcon icon, ActionListener listener, String toolTipText,
                           String command)
  {
    DB2ToolBarButton button = new DB2ToolBarButton(icon);
    button.addActionListener(listener);
    if (toolTipText != null && toolTipText.length() > 0)
    {
      button.setToolTipText(toolTipText);
    }
    // An empty or null command is not set, so the button keeps its default action command.
    if (command != null && command.length() > 0)
    {
      button.setActionCommand(command);
    }
    add(button);
    return button;
  }
}
