/*
 * Navigator for the admin center that hides the tree root and replaces the container's table popup
 * with its own. When a press, click or release is a popup trigger, the row under the pointer goes
 * through the table's popup selection policy. The actions of the first selected object, applied to
 * the whole selection, are then built into a menu, with divider actions becoming separators.
 * getSelectedMenu returns the tree's menu when the tree has focus and the same table menu
 * otherwise. setRoot installs a new tree model and empties the container.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonPopupMenu;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectDataInterface;

import calbefen.DB2UDBObject;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import navigator.NavAction;
import navigator.NavTreeObject;
import navigator.Navigator;
import navigator.NavigatorTreeModel;
import navigator.ObjectTreeNode;

public class SACNavigator extends Navigator
{
  public void finalize()
  {
    sac = null;

    try
    {
      super.finalize();
    }
    catch (Throwable t) {}
  }

  private SatelliteAdminCenter sac;
  static Class stringClass;

  public SACNavigator(SatelliteAdminCenter sac, NavTreeObject treeRoot)
  {
    super(sac,treeRoot);
    this.sac = sac;
    // With the root hidden and root handles shown, the root's children appear as expandable
    // top-level nodes.
    tree.setRootVisible(false);
    tree.setShowsRootHandles(true);

    // Removes the container's own popup handling, so only the listener added below shows a menu on
    // the table.
    cmnContainer.removePopupAdapter();

    // The table shows the SAC's own popup menu instead of the container's.
    cmnContainer.getTable().addMouseListener(new MouseAdapter()
    {
      public void mousePressed(MouseEvent e)
      {
        if (e.isPopupTrigger())
        {
          showPopup(e);
        }
      }

      public void mouseClicked(MouseEvent e)
      {
        if (e.isPopupTrigger())
        {
          showPopup(e);
        }
      }

      public void mouseReleased(MouseEvent e)
      {
        if (e.isPopupTrigger())
        {
          showPopup(e);
        }
      }
    });
  }

  public void setRoot(NavTreeObject root)
  {
    // Besides the new model, the info text is cleared and the container is emptied with a single
    // untitled String column, so old rows do not stay visible.
    tree.setModel(new NavigatorTreeModel(new ObjectTreeNode(null, root), this));
    this.getContainer().setInfoAreaText("");
    ContainerColumn[] cca = new ContainerColumn[1];
    cca[0] = new ContainerColumn("",
                                 (stringClass != null ? stringClass :
                                  (stringClass = loadClass(
                                    "java.lang.String"))));
    this.getContainer().updateContainer(
          new GenericObjectVector(new Vector()), cca, null);
  }

  // Actions of the first selected object in the table, applied to the whole selection.
  private NavAction[] getTableActions()
  {
    // Returns null when nothing is selected. The first selected object must be a DB2UDBObject,
    // otherwise the cast throws ClassCastException.
    NavAction[] actions = null;
    ObjectDataInterface[] selectedObjects = cmnContainer.getSelectedObjects();

    if ( selectedObjects != null && selectedObjects.length > 0)
    {
      actions = ( NavAction[] )((DB2UDBObject)selectedObjects[0]).getActions
            ( selectedObjects);
    }
    return actions;
  }

  private CommonPopupMenu buildPopupMenu( NavAction[] actions)
  {
    CommonPopupMenu popupMenu = null;
    // Null or empty actions give a null menu, and callers then show nothing.
    if (actions != null && actions.length > 0)
    {
      popupMenu = new CommonPopupMenu();
      for (int i = 0; i < actions.length; i++)
      {
        // Each non-divider action becomes a menu item that uses the action itself as its listener.
        if (actions[ i].isDivider())
        {
          popupMenu.addSeparator();
        }
        else
        {
          JMenuItem menuitem = new JMenuItem(actions[ i].getName());

          menuitem.addActionListener(actions[ i]);
          popupMenu.add(menuitem);
        }
      }
    }
    return popupMenu;
  }

  final void showPopup(MouseEvent e)
  {
    Object[] selectedObjects = null;
    // The selection policy runs before getTableActions, so the actions are read from the selection
    // as it stands after the clicked row is handled.
    cmnContainer.getTable().doPopupSelectionPolicy(cmnContainer.getRowAtPoint(e.
          getPoint()));
    JPopupMenu popup = buildPopupMenu( getTableActions());
    if (popup != null)
    {
      popup.show(e.getComponent(), e.getX(), e.getY());
    }
  }

  /**
   * Returns the menu of the tree selection if the tree has the focus,
   * otherwise a menu built from the objects selected in the table.
   */
  public CommonPopupMenu getSelectedMenu()
  {
    // May return null when the table has no selection or its first object has no actions.
    CommonPopupMenu popupMenu = null;
    ObjectDataInterface[] selectedObjects = null;
    if (tree.hasFocus())
    {
      popupMenu = tree.getSelectedMenu();
    }
    else
    {
      popupMenu = buildPopupMenu( getTableActions());
    }
    return popupMenu;
  }

  // Resolves a class by name for the column type.
  static Class loadClass(String s)
  {
    // Turns a missing class into the unchecked NoClassDefFoundError, so callers need no try block.
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
