/*
 * Listens for left double clicks on an ObjectDataContainer and finds the object under the pointer.
 * With a handler, the object goes to the handler and nothing else happens. Otherwise it runs the
 * first usable default action of that object, with a synthetic ActionEvent and an
 * ObjectActionContext holding the container's selection and the parent component.
 */
package common;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Handles a double click on a row of an ObjectDataContainer: the object of the row goes to the
 * double-click handler, if one was given; otherwise the object's default action is run on it.
 */
public class ObjectDataContainerDoubleClickAdapter extends MouseAdapter
{
  protected Component parent;
  protected DoubleClickHandlerInterface handler;

  /**
   * Runs the default action of the double-clicked object.
   */
  public ObjectDataContainerDoubleClickAdapter(Component parent)
  {
    this(parent, null);
  }

  public ObjectDataContainerDoubleClickAdapter(Component parent, DoubleClickHandlerInterface handler)
  {
    this.parent = parent;
    this.handler = handler;
  }

  public void mouseClicked(MouseEvent e)
  {
    // Single clicks, other buttons and other components are ignored.
    if (e.getClickCount() != 2 || !SwingUtilities.isLeftMouseButton(e)
        || !(e.getComponent() instanceof ObjectDataContainer))
    {
      return;
    }
    ObjectDataContainer container = (ObjectDataContainer) e.getComponent();
    int row = container.rowAtPoint(new Point(e.getX(), e.getY()));
    if (row < 0)
    {
      return;
    }
    ObjectDataInterface object = container.getObjectAt(row);
    if (object == null)
    {
      return;
    }
    if (handler != null)
    {
      handler.handleDoubleClickOnCommonContainer(object);
      return;
    }
    ObjectAction[] actions = object.getActions();
    for (int i = 0; actions != null && i < actions.length; i++)
    {
      ObjectAction action = actions[i];
      // The first action that is default, enabled, neither a divider nor a cascade wins; later
      // default actions are never run.
      if (action != null && action.isDefault() && action.isActive() && !action.isDivider()
          && !action.isCascade())
      {
        ObjectDataInterface[] selected = container.getSelectedObjects();
        if (action instanceof NavAction)
        {
          NavAction navAction = (NavAction) action;
          // A NavAction gets the object and the selection only when they are not already set, so
          // values set beforehand are kept.
          if (navAction.getObject() == null && object instanceof NavObject)
          {
            navAction.setSelectedObject((NavObject) object);
          }
          if (navAction.getObjects() == null)
          {
            navAction.setSelectedObjects(selected);
          }
        }
        // The event has the container as its source and the action's name as its command.
        ActionEvent event = new ActionEvent(container, ActionEvent.ACTION_PERFORMED,
                                            action.getName());
        // The component in the context is the parent given to the adapter, not the container.
        action.actionPerformedInContext(new ObjectActionContext(event, object, selected, parent));
        return;
      }
    }
  }
}
