/*
 * Builds a frame with a client area on top and a button bar at the bottom, where a bit flag
 * chooses each button. Buttons are created once, in the constructor, in the order OK, Cancel,
 * Help, and are kept by flag. Callers add action listeners to all of them and may choose the
 * default button. actionPerformed turns Cancel into a window closing event and passes every other
 * command on to the superclass.
 */
package common;

import com.ibm.db2.tools.common.UIButtonbarLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

/**
 * A frame laid out like the program's dialogs: a client area (setClient) above a bar of
 * buttons chosen by flags, as for CommonDialog: 2 OK, 4 Cancel, 8 Help. The buttons report to
 * the listeners added with addButtonsActionListener; Cancel closes the frame and Help opens its
 * help here.
 */
public class UIFrame extends HotKeyFrame
{
  private static final long OK_BUTTON = 2L;
  private static final long CANCEL_BUTTON = 4L;
  private static final long HELP_BUTTON = 8L;

  private JPanel clientHolder = new JPanel(new BorderLayout());
  private JPanel buttonBar = new JPanel(new UIButtonbarLayout());
  private Hashtable buttons = new Hashtable();

  public UIFrame(String title, long buttonFlags)
  {
    super(title);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(clientHolder, BorderLayout.CENTER);
    buttonBar.setBorder(new EmptyBorder(8, 8, 8, 8));
    getContentPane().add(buttonBar, BorderLayout.SOUTH);
    // Flags are tested as bits: 14 makes all three buttons, 6 makes OK and Cancel, and 0 leaves
    // the bar empty.
    addButton(buttonFlags, OK_BUTTON, "OK", NavStringPool.get(366));
    addButton(buttonFlags, CANCEL_BUTTON, "Cancel", NavStringPool.get(69));
    addButton(buttonFlags, HELP_BUTTON, "Help", NavStringPool.get(66));
  }

  private void addButton(long flags, long flag, String command, String label)
  {
    if ((flags & flag) != 0)
    {
      JButton button = new JButton(label);
      button.setActionCommand(command);
      // The key is the flag, so setDefaultButton can find a button by flag and getButton by its
      // command.
      buttons.put(Long.valueOf(flag), button);
      buttonBar.add(button);
    }
  }

  /**
   * Puts the component in the client area.
   */
  public void setClient(Component client)
  {
    // Any earlier client is removed, so the area always holds one component.
    clientHolder.removeAll();
    clientHolder.add(client, BorderLayout.CENTER);
    clientHolder.revalidate();
  }

  /**
   * Returns the button whose action command is the name ("OK", "Cancel", "Help"), or null.
   */
  public JButton getButton(String name)
  {
    // Searches by action command rather than by label, so the name does not depend on the
    // translated text.
    java.util.Enumeration e = buttons.elements();
    while (e.hasMoreElements())
    {
      JButton button = (JButton) e.nextElement();
      if (name.equals(button.getActionCommand()))
      {
        return button;
      }
    }
    return null;
  }

  public void addButtonsActionListener(java.awt.event.ActionListener listener)
  {
    // Only buttons made in the constructor exist, so a listener added here reaches every button
    // the frame will ever have.
    java.util.Enumeration e = buttons.elements();
    while (e.hasMoreElements())
    {
      ((JButton) e.nextElement()).addActionListener(listener);
    }
  }

  /**
   * Makes the button of the flag the one Enter presses.
   */
  public void setDefaultButton(long flag)
  {
    // A flag with no button passes null, and the frame then has no default button.
    getRootPane().setDefaultButton((JButton) buttons.get(Long.valueOf(flag)));
  }

  /**
   * Cancel closes the frame; Help opens the help.
   */
  public void actionPerformed(ActionEvent e)
  {
    if ("Cancel".equals(e.getActionCommand()))
    {
      // Cancel sends a WINDOW_CLOSING event, so it closes the frame the same way the window's own
      // close control does.
      dispatchEvent(new java.awt.event.WindowEvent(this, java.awt.event.WindowEvent.WINDOW_CLOSING));
      return;
    }
    super.actionPerformed(e);
  }
}
