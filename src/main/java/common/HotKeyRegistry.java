/*
 * Binds key strokes to listeners on one root pane, through its WHEN_IN_FOCUSED_WINDOW input map
 * and its action map, linked by the name given. When a key fires, its listener receives a new
 * ActionEvent from the root pane with that name as the command.
 */
package common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * The hot keys of a window: each key stroke registered here runs its listener while the window
 * is active, whichever component has the focus.
 */
public class HotKeyRegistry
{
  private JRootPane rootPane;

  public HotKeyRegistry(JRootPane rootPane)
  {
    this.rootPane = rootPane;
  }

  /**
   * Makes the key run the listener; the action event's command is the name given.
   */
  public void register(KeyStroke key, final String name, final ActionListener listener)
  {
    // The name links the two maps, so registering another key under the same name replaces the
    // action for both keys.
    rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, name);
    rootPane.getActionMap().put(name, new AbstractAction(name)
    {
      public void actionPerformed(ActionEvent e)
      {
        // The event's source is the root pane, not the focused component.
        listener.actionPerformed(new ActionEvent(rootPane, ActionEvent.ACTION_PERFORMED, name));
      }
    });
  }
}
