/*
 * Shows the navigator tree and builds a fresh context menu each time one is asked for, whether by
 * the mouse trigger, Shift+F10, the context menu key or getSelectedMenu. buildMenu puts the node's
 * own actions first and then adds filter, remove-filter and refresh actions aimed at the object
 * chosen by filterTarget. makeItem wires each item so that its action gets the frame and the
 * target when clicked. popupRow and popupShowing are set when a popup opens and cleared by its
 * listener when it closes; the cell renderer reads them through isPopupRow.
 */
package navigator;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.TreePath;

/**
 * The tree of the navigator. Its popup menu, and the "Selected" menu of the menu bar, hold the
 * actions of the object of a node followed by Filter, Remove Filter and Refresh. While a popup
 * is showing, the row it was opened on is drawn as the selected row (see NavTreeCellRenderer).
 */
public class NavTree extends javax.swing.JTree
{
  protected Navigator navigator;
  /**
   * Row of the popup that is showing, -1 when none; only meaningful while popupShowing is true.
   */
  private int popupRow = -1;
  private boolean popupShowing = false;

  /**
   * @param treeModel model of the tree
   * @param navigator the navigator the tree belongs to; its frame parents the dialogs of the
   *        actions and it refreshes the nodes
   */
  public NavTree(NavigatorTreeModel treeModel, Navigator navigator)
  {
    super(treeModel);
    this.navigator = navigator;
    treeModel.setTree(this);
    setCellRenderer(new NavTreeCellRenderer());
    setRootVisible(true);
    setShowsRootHandles(true);
    setToggleClickCount(2);

    addMouseListener(new MouseAdapter()
      {
        // The popup trigger is checked on both press and release because platforms differ on which
        // of the two carries it.
        public void mousePressed(MouseEvent e)
        {
          maybePopup(e);
        }

        public void mouseReleased(MouseEvent e)
        {
          maybePopup(e);
        }
      });

    addKeyListener(new KeyAdapter()
      {
        public void keyPressed(KeyEvent e)
        {
          // Shift+F10 or the context menu key open the popup of the selected row
          if ((e.getKeyCode() == KeyEvent.VK_F10 && e.isShiftDown()) ||
              e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU)
          {
            int row = getLeadSelectionRow();
            if (row >= 0)
            {
              Rectangle r = getRowBounds(row);
              // The popup opens at the centre of the row's bounds, since a key press has no mouse
              // point.
              showPopup(row, r.x + r.width / 2, r.y + r.height / 2);
              e.consume();
            }
          }
        }
      });
  }

  private void maybePopup(MouseEvent e)
  {
    if (!e.isPopupTrigger())
      return;
    // A click outside any row gives -1 and opens no popup; the clicked row is not selected by
    // this.
    int row = getRowForLocation(e.getX(), e.getY());
    if (row >= 0)
      showPopup(row, e.getX(), e.getY());
  }

  /**
   * Show the popup menu of a row at a point of the tree.
   */
  protected void showPopup(int row, int x, int y)
  {
    CommonTrace trace = new NavTrace(this, "showPopup");
    TreePath path = getPathForRow(row);
    CommonPopupMenu menu = (path == null) ? null : buildMenu(path);
    // An empty menu is never shown, and the highlight state is then left alone.
    if (menu != null && menu.getComponentCount() > 0)
    {
      popupRow = row;
      popupShowing = true;
      menu.addPopupMenuListener(new PopupMenuListener()
        {
          public void popupMenuWillBecomeVisible(PopupMenuEvent e)
          {
          }

          // Clearing the state and repainting removes the popup-row highlight once the menu
          // closes, whether an item was chosen or the menu was cancelled.
          public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
          {
            popupShowing = false;
            popupRow = -1;
            repaint();
          }

          public void popupMenuCanceled(PopupMenuEvent e)
          {
          }
        });
      // Repaint before showing so the row is drawn highlighted while the menu is up.
      repaint();
      menu.show(this, x, y);
    }
    trace.x();
  }

  /**
   * Return true while a popup menu of the tree is showing.
   */
  public boolean isPopupShowing()
  {
    return popupShowing;
  }

  /**
   * Return true if the popup showing was opened on this row.
   */
  public boolean isPopupRow(int row)
  {
    return popupShowing && row == popupRow;
  }

  /**
   * Return a new menu with the actions of the selected node, or null if no node is selected.
   */
  public CommonPopupMenu getSelectedMenu()
  {
    TreePath path = getSelectionPath();
    if (path == null)
      return null;
    // A new menu on every call, so the enabled states come from the actions as they are now.
    return buildMenu(path);
  }

  /**
   * Build the menu of a node: the actions of its object, then the filter actions and Refresh.
   */
  protected CommonPopupMenu buildMenu(TreePath path)
  {
    NavigatorTreeNode node = (NavigatorTreeNode)path.getLastPathComponent();
    NavTreeObject model = node.getModel();
    // Without a navigator the frame is null and only the node's own actions are added below.
    JFrame frame = (navigator == null) ? null : navigator.getFrame();
    CommonPopupMenu menu = new CommonPopupMenu();

    Vector actions = node.getPopupActions();
    if (actions != null)
      addActions(menu, actions, model, frame);

    if (navigator != null)
    {
      NavObject filterTarget = filterTarget(node);
      Vector more = new Vector();
      if (filterTarget != null)
      {
        // Objects with FilterCountInterface get the counting variant of the filter action; Remove
        // Filter is offered only when the target already has prefilter criteria.
        if (filterTarget instanceof FilterCountInterface)
          more.addElement(new NavFilterPropertiesWithCount(NvStringPool.get(NvStringPoolValues.NV_FILTER_ACTION)));
        else
          more.addElement(new NavFilterProperties(NvStringPool.get(NvStringPoolValues.NV_FILTER_ACTION), navigator, path));
        if (filterTarget.getPrefilterCriteria() != null)
          more.addElement(new NavFilterRemove(NvStringPool.get(NvStringPoolValues.NV_REMOVE_FILTER_ACTION), navigator, path));
      }
      more.addElement(new NavRefreshAction(navigator, path));
      // A separator goes only between the node's actions and these; with no node actions the menu
      // starts with Filter or Refresh.
      if (menu.getComponentCount() > 0)
        menu.addSeparator();
      // With no filter target, Refresh still acts on the node's own object.
      addActions(menu, more, filterTarget == null ? model : filterTarget, frame);
    }
    return menu;
  }

  /**
   * The object the filter actions of a node work on: the object of the node if it can be
   * filtered, else the object that lists the children of a folder node; null if none.
   */
  private NavObject filterTarget(NavigatorTreeNode node)
  {
    NavTreeObject model = node.getModel();
    if (model instanceof FilterInterface && model.isPrefilterCandidate())
      return model;
    // A folder offers filtering only once it has been populated, and only when its collection's
    // prototype is filterable, is a NavTreeObject, is a prefilter candidate and is not the
    // collection itself.
    if (model.isPrefilterCandidate() && node.isPopulated())
    {
      ObjectCollection objects = node.getObjects(null);
      Object p = (objects == null) ? null : objects.getPrototype();
      if (p instanceof FilterInterface && p instanceof NavTreeObject && p != objects &&
          ((NavTreeObject)p).isPrefilterCandidate())
        return (NavObject)p;
    }
    return null;
  }

  /**
   * Add menu items for actions. A divider adds a separator before the next item, a cascade adds
   * a submenu.
   */
  private void addActions(JPopupMenu menu, Vector actions, NavObject target, JFrame frame)
  {
    // Example: [A, divider, divider, B, divider] gives A, separator, B; a divider before the first
    // item or at the end adds nothing.
    boolean divide = false;
    for (int i = 0; i < actions.size(); i++)
    {
      NavAction a = (NavAction)actions.elementAt(i);
      if (a.isDivider())
      {
        divide = true;
        continue;
      }
      if (divide && menu.getComponentCount() > 0)
        menu.addSeparator();
      divide = false;
      menu.add(makeItem(a, target, frame));
    }
  }

  private JMenuItem makeItem(final NavAction a, final NavObject target, final JFrame frame)
  {
    JMenuItem item;
    if (a.isCascade())
    {
      JMenu sub = new JMenu(a.getName());
      Vector v = a.getCascade();
      boolean divide = false;
      for (int i = 0; i < v.size(); i++)
      {
        NavAction s = (NavAction)v.elementAt(i);
        if (s.isDivider())
        {
          divide = true;
          continue;
        }
        // Submenus follow the same divider rule as the top level, and nested cascades recurse.
        if (divide && sub.getMenuComponentCount() > 0)
          sub.addSeparator();
        divide = false;
        sub.add(makeItem(s, target, frame));
      }
      item = sub;
    }
    else
    {
      // Check box items always start checked.
      item = a.isCheckBox() ? new JCheckBoxMenuItem(a.getName(), true) : new JMenuItem(a.getName());
      item.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            // The frame and target are set on the action at click time, just before
            // actionPerformed, so the action works on the object this menu was built for.
            a.setFrame(frame);
            a.setSelectedObject(target);
            a.setSelectedObjects(new NavObject[] { target });
            a.actionPerformed(e);
          }
        });
    }
    Object mnemonic = a.getValue(Action.MNEMONIC_KEY);
    if (mnemonic instanceof Integer)
      item.setMnemonic(((Integer)mnemonic).intValue());
    // The enabled state is read once, when the menu is built.
    item.setEnabled(a.isActive());
    return item;
  }
}
