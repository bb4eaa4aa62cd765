/*
 * Builds menu items that all take the shared font from AppearanceManager. The longer constructors
 * chain down to the text-only one, then add the action listener and the accelerator.
 */
package common;

import com.ibm.db2.tools.common.AppearanceManager;

import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu item of the program's menus, in the program's font, that can be made with the listener
 * of its action and its accelerator key.
 */
public class DB2AMenuItem extends JMenuItem
{
  public DB2AMenuItem(String text)
  {
    super(text);
    AppearanceManager.setFont(this);
  }

  /**
   * @param listener told when the item is chosen
   * @param count not used; every caller passes 1
   */
  public DB2AMenuItem(String text, ActionListener listener, int count)
  {
    this(text);
    // A null listener leaves the item with no listener.
    if (listener != null)
    {
      addActionListener(listener);
    }
  }

  /**
   * @param keyCode the key code of the accelerator
   * @param modifiers the modifier mask of the accelerator
   */
  public DB2AMenuItem(String text, ActionListener listener, int keyCode, int modifiers, int count)
  {
    this(text, listener, count);
    // The key code and modifier mask go straight into KeyStroke.getKeyStroke, so the modifiers use
    // that method's mask values.
    setAccelerator(KeyStroke.getKeyStroke(keyCode, modifiers));
  }
}
