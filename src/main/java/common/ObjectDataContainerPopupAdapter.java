/*
 * Turns popup-trigger mouse presses and releases into a context menu built from the clicked
 * object's ObjectAction array. doPopup first applies the container's selection policy. buildPopup
 * then walks the actions, skipping nulls and, when several rows are selected, any action whose
 * multi mode is 0. makeItem records each item in menuItems and registers this adapter as the
 * item's listener. Later, actionPerformed looks the chosen item up in menuItems and runs its
 * action with the object and selection from the last build. The fields object, container and
 * menuItems are therefore shared state that each new popup overwrites.
 */
package common;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Shows the popup menu of the object under the mouse in an ObjectDataContainer: the menu items
 * are the object's actions (getActions), with dividers, cascades and check boxes; while several
 * rows are selected only actions that allow several objects are offered. Choosing an item runs
 * its action on that object and the selected objects. A click below the rows shows the menu of
 * the white-space popup generator, if one is set.
 * <p>
 * Add the adapter as a mouse listener of the container (and of its scroll pane for the white
 * space); MultiStatePopupAdapter extends it for menus common to all selected objects.
 */
public class ObjectDataContainerPopupAdapter extends MouseAdapter implements ActionListener
{
  /**
   * The component the actions are run for; a JFrame becomes the actions' frame.
   */
  protected Component component;

  /**
   * The container of the last popup.
   */
  protected ObjectDataContainer container;

  /**
   * The object the last popup was built for.
   */
  protected ObjectDataInterface object;

  /**
   * Whether the last menu built has an item that can be chosen.
   */
  protected boolean hasEntry;

  /**
   * Maps each menu item of the last popup to its action.
   */
  protected Hashtable menuItems = new Hashtable();

  /**
   * Asked for a menu when the trigger is not over a row; while it is null, such clicks show no
   * menu.
   */
  protected WhiteSpacePopupGeneratorInterface whiteSpacePopupGenerator;

  public ObjectDataContainerPopupAdapter(Component component)
  {
    this.component = component;
  }

  public void setWhiteSpacePopupGenerator(WhiteSpacePopupGeneratorInterface generator)
  {
    whiteSpacePopupGenerator = generator;
  }

  /**
   * Sets the container whose objects are used until a popup comes from another one.
   */
  public void setContainer(ObjectDataContainer container)
  {
    this.container = container;
  }

  /**
   * Both press and release are checked because isPopupTrigger is true on press on some platforms
   * and on release on others.
   */
  public void mousePressed(MouseEvent e)
  {
    maybePopup(e);
  }

  public void mouseReleased(MouseEvent e)
  {
    maybePopup(e);
  }

  private void maybePopup(MouseEvent e)
  {
    if (!e.isPopupTrigger())
    {
      return;
    }
    int row = -1;
    // Events from any other component, such as the scroll pane, keep row -1 and so go to the
    // white-space menu.
    if (e.getComponent() instanceof ObjectDataContainer)
    {
      row = ((ObjectDataContainer) e.getComponent()).rowAtPoint(new Point(e.getX(), e.getY()));
    }
    doPopup(e, row);
  }

  /**
   * Shows the menu of the object in the row, or the white-space menu when the row is -1.
   */
  protected void doPopup(MouseEvent event, int row)
  {
    CommonTrace trace = CommonTrace.create(this, "doPopup()");
    if (row >= 0)
    {
      if (event.getComponent() instanceof ObjectDataContainer)
      {
        // When the event does not come from a container, the container from setContainer or from
        // the previous popup is used, so one of these must already be set.
        container = (ObjectDataContainer) event.getComponent();
      }
      // The selection policy runs before the menu is built so that getSelectedRowCount and
      // getSelectedObjects reflect the clicked row.
      container.doPopupSelectionPolicy(row);
      ObjectDataInterface clicked = container.getObjectAt(row);
      if (clicked != null)
      {
        // More than one selected row switches buildPopup to its multi-select filtering.
        CommonPopupMenu menu = buildPopup(clicked, container.getSelectedRowCount() > 1);
        if (menu != null)
        {
          menu.show(event.getComponent(), event.getX(), event.getY());
        }
      }
    }
    else if (whiteSpacePopupGenerator != null)
    {
      CommonPopupMenu menu = whiteSpacePopupGenerator.getPopup(event);
      if (menu != null)
      {
        menu.show(event.getComponent(), event.getX(), event.getY());
      }
    }
    CommonTrace.exit(trace);
  }

  /**
   * Builds the menu of the object's actions, or returns null when no item can be chosen.
   */
  public CommonPopupMenu buildPopup(ObjectDataInterface target, boolean isMultiSelect)
  {
    this.object = target;
    hasEntry = false;
    // Replacing the table on every build means items of an earlier menu no longer map to any
    // action.
    menuItems = new Hashtable();
    ObjectAction[] actions = target.getActions();
    if (actions == null)
    {
      return null;
    }
    CommonPopupMenu menu = new CommonPopupMenu();
    // A divider only sets a flag. A separator is added just before the next item shown, and only
    // if an item came before it, so leading, trailing and repeated dividers, and dividers next to
    // skipped actions, leave no empty separators. For example, [divider, A, divider, divider, B,
    // divider] gives A, a separator, then B.
    boolean needToDivide = false;
    boolean hasPreviousItem = false;
    for (int i = 0; i < actions.length; i++)
    {
      ObjectAction action = actions[i];
      if (action == null)
      {
        continue;
      }
      if (action.isDivider())
      {
        needToDivide = true;
        continue;
      }
      if (isMultiSelect && action.getMultiMode() == 0)
      {
        continue;
      }
      if (needToDivide && hasPreviousItem)
      {
        menu.addSeparator();
      }
      needToDivide = false;
      if (action.isCascade())
      {
        // hasEntry is set only in makeItem, so a cascade counts as an entry only if it holds at
        // least one item at some depth.
        menu.add(makeCascade(action.getName(), action.getCascade(), isMultiSelect));
      }
      else
      {
        menu.add(makeItem(action));
      }
      hasPreviousItem = true;
    }
    // If every action was filtered out, or only empty cascades remain, the result is null and
    // doPopup shows nothing.
    return hasEntry ? menu : null;
  }

  /**
   * Builds a submenu of the actions; dividers become separators.
   */
  protected CommonMenu makeCascade(String name, Vector actions, boolean isMultiSelect)
  {
    // Unlike the top level, every divider here becomes a separator, even a first, last or doubled
    // one. Every element must be a non-null ObjectAction.
    CommonMenu menu = new CommonMenu(name);
    Enumeration e = actions.elements();
    while (e.hasMoreElements())
    {
      ObjectAction action = (ObjectAction) e.nextElement();
      if (action.isDivider())
      {
        menu.addSeparator();
      }
      else if (!isMultiSelect || action.getMultiMode() != 0)
      {
        if (action.isCascade())
        {
          menu.add(makeCascade(action.getName(), action.getCascade(), isMultiSelect));
        }
        else
        {
          menu.add(makeItem(action));
        }
      }
    }
    return menu;
  }

  private JMenuItem makeItem(ObjectAction action)
  {
    // A check box item is always created checked, and a disabled item still sets hasEntry.
    JMenuItem item = action.isCheckBox() ? new JCheckBoxMenuItem(action.getName(), true)
                                         : new JMenuItem(action.getName());
    item.setEnabled(action.isActive());
    hasEntry = true;
    // A NavAction is given the popup's object and the current selection only where it holds null.
    // Values it already has are kept and are not refreshed by a later popup.
    if (action instanceof NavAction)
    {
      NavAction navAction = (NavAction) action;
      if (navAction.getObject() == null && getObject() instanceof NavObject)
      {
        navAction.setSelectedObject((NavObject) getObject());
      }
      if (navAction.getObjects() == null)
      {
        navAction.setSelectedObjects(getSelectedObjects());
      }
    }
    menuItems.put(item, action);
    item.addActionListener(this);
    return item;
  }

  protected ObjectDataInterface getObject()
  {
    return object;
  }

  /**
   * Returns the objects of the container's selected rows.
   */
  public ObjectDataInterface[] getSelectedObjects()
  {
    if (container == null)
    {
      // Without a container, the selection is just the popup's object, or empty if no popup has
      // been built yet.
      return (object == null) ? new ObjectDataInterface[0] : new ObjectDataInterface[] { object };
    }
    return container.getSelectedObjects();
  }

  /**
   * Runs the action of the chosen menu item.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Sources that are not in the current menuItems, such as items of an older popup, are ignored.
    ObjectAction action = (ObjectAction) menuItems.get(e.getSource());
    if (action != null)
    {
      action.actionPerformedInContext(new ObjectActionContext(e, getObject(), getSelectedObjects(),
                                                              component));
    }
  }
}
