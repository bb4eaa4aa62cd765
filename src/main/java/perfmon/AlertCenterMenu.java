/*
 * Builds the alert center's menu bar: a first menu with two items, a Selected menu filled on
 * demand from the selected alert's actions, a view menu wired to FindAction, FilterAction,
 * SortAction, CustomizeAction and the alert center, plus tools and help menus. Each time the
 * Selected menu opens, menuSelected compares the selection's DB2 object with the one last used and
 * rebuilds the menu only when it has changed. The build records every action item in menuItems,
 * and actionPerformed later looks up the clicked item there and runs its action on a new thread.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.DB2AMenuItem;
import common.FilterAction;
import common.FindAction;
import common.ObjectAction;
import common.ObjectActionContext;
import common.ObjectDataInterface;
import common.SortAction;

import calbefen.DB2UDBObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import navigator.CustomizeAction;
import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorToolsMenu;
import navigator.ShutdownToolsAction;

public class AlertCenterMenu extends GradientMenuBar implements MenuListener, ActionListener
{

  /**
   * Generously large value for the size of the largest menu in this menubar
   */
  public static final int BIGGEST_MENU = 40;

  private JMenu     status;
  private JMenu     selected;
  private JMenu     view;
  private HelpMenu  help;
  private JMenuItem menuItem;
  /**
   * Maps each action item of the Selected menu, including items inside cascades, to its
   * ObjectAction. It is cleared whenever the menu is emptied, so it only holds items of the
   * current build.
   */
  Hashtable         menuItems = new Hashtable(BIGGEST_MENU);
  private JMenuItem findMenuItem;
  private JMenuItem findNextMenuItem;

  AlertCenter                     alertCenter;
  /**
   * Holds the DB2UDBObject behind the first selected alert, not the alert row itself. It serves
   * both as the change check in menuSelected and as the target passed to actions.
   */
  ObjectDataInterface selectedObject;

  public AlertCenterMenu(AlertCenter alertCenter)
  {
    CommonTrace ptrace = new NavTrace(this, "Contructor");
    this.alertCenter = alertCenter;

    // File menu
    status = new CommonMenu(NavStringPool.get(173));
    status.setMnemonic(NavStringPool.getMnemonicCode(173));
    menuItem = new DB2AMenuItem(NavStringPool.get(306));
    menuItem.setMnemonic(NavStringPool.getMnemonicCode(306));
    // This item's clicks go straight to the alert center's own actionPerformed, while the next
    // item uses a ShutdownToolsAction.
    menuItem.addActionListener(alertCenter);
    status.add(menuItem);
    status.addSeparator();
    menuItem = new DB2AMenuItem(NavStringPool.get(46));
    menuItem.setMnemonic(NavStringPool.getMnemonicCode(46));
    menuItem.addActionListener(new ShutdownToolsAction(alertCenter));
    status.add(menuItem);
    add(status);

    // Selected menu
    selected = new CommonMenu(MenuStringPool.get(38));
    selected.setMnemonic(MenuStringPool.getMnemonicCode(38));
    // Only this menu has a listener, so its items are built each time it is opened rather than
    // here.
    selected.addMenuListener(this);
    add(selected);

    // View menu
    view = new CommonMenu(MenuStringPool.get(39));
    view.setMnemonic(MenuStringPool.getMnemonicCode(39));

    findMenuItem = new DB2AMenuItem(MenuStringPool.get(29));
    findMenuItem.setMnemonic(MenuStringPool.getMnemonicCode(29));
    findMenuItem.setAccelerator(
        KeyStroke.getKeyStroke(
            MenuStringPool.getAcceleratorCode(29),
            MenuStringPool.getAcceleratorModifierCode(29)));
    findMenuItem.addActionListener(new FindAction(alertCenter,
            alertCenter.getContainer()));
    view.add(findMenuItem);
    findNextMenuItem = new DB2AMenuItem(MenuStringPool.get(30));
    findNextMenuItem.setMnemonic(MenuStringPool.getMnemonicCode(30));
    findNextMenuItem.setAccelerator(
        KeyStroke.getKeyStroke(
            MenuStringPool.getAcceleratorCode(30),
            MenuStringPool.getAcceleratorModifierCode(30)));
    findNextMenuItem.addActionListener(alertCenter);
    view.add(findNextMenuItem);

    menuItem = new DB2AMenuItem(MenuStringPool.get(32));
    menuItem.setMnemonic(MenuStringPool.getMnemonicCode(32));
    menuItem.addActionListener(new FilterAction(alertCenter,
            alertCenter.getContainer()));
    view.add(menuItem);
    menuItem = new DB2AMenuItem(MenuStringPool.get(33));
    menuItem.setMnemonic(MenuStringPool.getMnemonicCode(33));
    menuItem.addActionListener(new SortAction(alertCenter,
            alertCenter.getContainer()));
    view.add(menuItem);
    menuItem = new DB2AMenuItem(MenuStringPool.get(34));
    menuItem.setMnemonic(MenuStringPool.getMnemonicCode(34));
    menuItem.addActionListener(new CustomizeAction(alertCenter,
            alertCenter.getContainer()));
    view.add(menuItem);
    add(view);

    // Tools menu
    add(new NavigatorToolsMenu(5L));

    // Help menu
    help = new HelpMenu(alertCenter, "oalert01");
    add(help);

ptrace.x();
  }

  public void menuCanceled(MenuEvent e){}
  public void menuDeselected(MenuEvent e){}

  /**
   * This is called when the selected object menu is clicked.
   */
  public void menuSelected(MenuEvent e)
  {
    // Stays false, so each build takes every non-divider action regardless of its multi mode.
    boolean twoSelectedObjects = false;
    ObjectDataInterface[] objects = 
        alertCenter.getContainer().getSelectedObjects();
    if (objects != null)
    {
      // Only the first selected object counts, and a null first entry is treated as no selection.
      // The cast below expects the container's rows to be AlertCenterDataObject instances.
      ObjectDataInterface ho1 = objects[0];
      if (ho1 == null)
      {
        // no selections so clear the selected menu.
        if (selected.getMenuComponentCount() > 0)
          selected.removeAll();
        menuItems.clear();
        selectedObject = null;
        return;
      }

      AlertCenterDataObject alertObj = (AlertCenterDataObject)ho1;
      DB2UDBObject obj = alertObj.getDB2Object();
      // Rebuild the menu only when the selection has changed.
      if ((selectedObject == null) || (obj != selectedObject))
      {
        selectedObject = obj;
        if (selected.getMenuComponentCount() > 0)
          selected.removeAll();
        menuItems.clear();
        // Actions come from the alert object, whose getActions filters the DB2 object's list, not
        // from the DB2 object itself.
        buildSelectedMenu(alertObj, twoSelectedObjects);
      }
    }
    else
    {
      // no selections so clear the selected menu.
      if (selected.getMenuComponentCount() > 0)
        selected.removeAll();
      menuItems.clear();
      selectedObject = null;
    }
  }

  private void buildSelectedMenu(ObjectDataInterface ho, boolean multi)
  {
    int actionsLength = 0;
    boolean addSeparator = false;
    ObjectAction[] objActions = ho.getActions();
    if (objActions != null)
      actionsLength = objActions.length;

    for (int i = 0; i < actionsLength; i++)
    {
      ObjectAction action = objActions[i];
      // A divider only sets a flag, and the separator is added before the next item that is kept.
      // A run of dividers therefore gives one separator, and trailing dividers give none.
      if (action.isDivider())
        addSeparator = true;
      else if ((!multi) || 
               ((multi) && (action.getMultiMode() != 0)))
      {
        if (action.isCascade())
        {
          if (addSeparator)
          {
            selected.addSeparator();
            addSeparator = false;
          }
          selected.add(makeCascade(action.getName(),
          action.getCascade(), multi));
        }
        else
        {
          if (addSeparator)
          {
            selected.addSeparator();
            addSeparator = false;
          }
          DB2AMenuItem item = new DB2AMenuItem(action.getName());
          selected.add(item);
          menuItems.put(item, action);
          item.addActionListener(this);
        }
      }
    }
  }

  private JMenu makeCascade(String name, Vector actions, boolean multi)
  {
    // Recurses for nested cascades; unlike the top level, each divider here adds a separator at
    // once. Items go into the same menuItems map, so actionPerformed finds them too.
    JMenu menu = new JMenu(name);
    Enumeration e = actions.elements();
    while (e.hasMoreElements())
    {
      ObjectAction action = (ObjectAction)e.nextElement();
      if (action.isDivider())
        menu.addSeparator();
      else if ((!multi) ||
               ((multi) && (action.getMultiMode() != 0)))
      {
        if (action.isCascade())
          menu.add(makeCascade(action.getName(), action.getCascade(), multi));
        else
        {
          DB2AMenuItem item = new DB2AMenuItem(action.getName());
          menu.add(item);
          menuItems.put(item, action);
          item.addActionListener(this);
        }
      }
    }
    return menu;
  }

  /**
   * This is called when a selected object sub menu item is clicked.
   */
  public void actionPerformed(ActionEvent e)
  {
    // The event is copied to a final for the anonymous thread, and the action runs on that new
    // thread so the Swing event thread is free while it works.
    final ActionEvent event = e;
    final ObjectDataInterface[] odis = { selectedObject };
    new Thread()
    {
      public void run()
      {
        ((ObjectAction)menuItems.get(event.getSource())).actionPerformedInContext(
        new ObjectActionContext(event, 
                selectedObject, odis, alertCenter));
      }
    }.start();
  }
}
