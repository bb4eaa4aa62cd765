/*
 * Extends CommonToolbar with toggle buttons: addButton builds a JToggleButton, attaches the
 * listener, hover text and command, optionally joins the bar's shared ButtonGroup and adds it to
 * the bar.
 */
package common;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * A tool bar of toggle buttons, such as a palette of tools: of the buttons added as a group at
 * most one is pressed at a time.
 */
public class CommonToggleToolbar extends CommonToolbar
{
  /**
   * One group serves the whole bar, so grouped buttons exclude each other while ungrouped buttons
   * toggle on their own.
   */
  private ButtonGroup group = new ButtonGroup();

  public CommonToggleToolbar(int orientation)
  {
    super(orientation);
  }

  /**
   * Adds a toggle button.
   *
   * @param icon the picture of the button
   * @param listener told when the button is pressed
   * @param toolTipText the hover text ("" or null for none)
   * @param command the action command of the button
   * @param grouped true to make the button one of the group of which one is pressed at a time
   * @return the button
   */
  public JToggleButton addButton(ImageIcon icon, ActionListener listener, String toolTipText,
                                 String command, boolean grouped)
  {
    JToggleButton button = new JToggleButton(icon);
    // The focus ring is not painted, so a button shows only whether it is pressed.
    button.setFocusPainted(false);
    button.addActionListener(listener);
    if (toolTipText != null && toolTipText.length() > 0)
    {
      button.setToolTipText(toolTipText);
    }
    // Unlike CommonToolbar, an empty command is still set here; only null is skipped.
    if (command != null)
    {
      button.setActionCommand(command);
    }
    if (grouped)
    {
      group.add(button);
    }
    add(button);
    return button;
  }
}
