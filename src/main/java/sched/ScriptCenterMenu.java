/*
 * Builds the Script Center menu bar, with Script, Selected, View, Tools and Help menus, plus a
 * popup menu that copies the Selected menu. Every item's actions go to the ScriptCenter passed to
 * the constructor. Find, Find Next, Filter, Sort and Customize also carry their own actions bound
 * to the center's container. After construction, the protected methods let the ScriptCenter enable
 * or disable groups of items as the selection or state changes. Items are found by position in
 * each menu and skipped if their label starts with "-".
 */
package sched;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.DB2AMenuItem;
import common.FilterAction;
import common.FindAction;
import common.FindNextAction;
import common.SortAction;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import navigator.CustomizeAction;
import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavigatorToolsMenu;

/**
 * Menu bar for Script Center
 */

public class ScriptCenterMenu extends GradientMenuBar
{
  /**
   * The three menus whose items the enable and disable methods walk.
   */
  private JMenu script, selected, view;
  private HelpMenu help;
  /**
   * menuItem is reused as scratch for every item built; findMenuItem and findNextMenuItem are kept
   * so that setSelectable() can toggle them.
   */
  private JMenuItem menuItem, findMenuItem, findNextMenuItem;
  private JMenuItem importMenuItem;
  /**
   * Context menu that repeats the Selected items and their separators in the same order; it is
   * exposed through getPopupMenu().
   */
  private CommonPopupMenu popup = new CommonPopupMenu();
  private JMenuItem popupItem;
  private ScriptCenter scriptCenter;

public ScriptCenterMenu(ScriptCenter sc)
{
  super();
  scriptCenter = sc;

  //===========================
  // Script
  //============================
  script = new CommonMenu(MenuStringPool.get(35));
  // Each label and mnemonic is read from the same string-pool index, so the two stay paired when
  // the pool text changes.
  script.setMnemonic(MenuStringPool.getMnemonicCode(35));

  menuItem = new DB2AMenuItem(MenuStringPool.get(0));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(0));
  script.add(menuItem);

  // Kept in a field so that setImport() can enable or disable it.
  importMenuItem = new DB2AMenuItem(MenuStringPool.get(1));
  importMenuItem.setMnemonic(MenuStringPool.getMnemonicCode(1));
  script.add(importMenuItem);

  script.addSeparator();

  menuItem = new DB2AMenuItem(NavStringPool.get(46));
  menuItem.setMnemonic(NavStringPool.getMnemonicCode(46));
  script.add(menuItem);

  add(script);
  // Listeners are attached after all items have been added, because the helper only reaches items
  // already in the menu.
  addActionListener(script, sc);

  //===========================
  // Selected
  //============================
  selected = new CommonMenu(MenuStringPool.get(38));
  selected.setMnemonic(MenuStringPool.getMnemonicCode(38));

  menuItem = new DB2AMenuItem(MenuStringPool.get(2));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(2));
  selected.add(menuItem);
  // Each popup twin copies the menu item's label, but not its mnemonic. It gets its own listener
  // because it is not in a JMenu that the helper walks.
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  menuItem = new DB2AMenuItem(MenuStringPool.get(3));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(3));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  menuItem = new DB2AMenuItem(MenuStringPool.get(27));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(27));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  selected.addSeparator();
  popup.addSeparator();

  menuItem = new DB2AMenuItem(MenuStringPool.get(4));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(4));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  menuItem = new DB2AMenuItem(MenuStringPool.get(14));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(14));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  selected.addSeparator();
  popup.addSeparator();

  menuItem = new DB2AMenuItem(MenuStringPool.get(5));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(5));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  menuItem = new DB2AMenuItem(MenuStringPool.get(6));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(6));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  menuItem = new DB2AMenuItem(MenuStringPool.get(7));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(7));
  selected.add(menuItem);
  popupItem = new DB2AMenuItem(menuItem.getLabel());
  popup.add(popupItem);
  popupItem.addActionListener(sc);

  add(selected);
  addActionListener(selected, sc);

  //===========================
  // View
  //============================
  view = new CommonMenu(MenuStringPool.get(39));
  view.setMnemonic(MenuStringPool.getMnemonicCode(39));

  // The extra argument 1 is passed to DB2AMenuItem together with the action. Find also gets a
  // keyboard accelerator from the pool's key and modifier codes for index 29.
  findMenuItem = new DB2AMenuItem(
    MenuStringPool.get(29),
    new FindAction(scriptCenter, scriptCenter.getContainer()),
    1);
  findMenuItem.setAccelerator(KeyStroke.getKeyStroke(
    MenuStringPool.getAcceleratorCode(29),
    MenuStringPool.getAcceleratorModifierCode(29)));
  findMenuItem.setMnemonic(MenuStringPool.getMnemonicCode(29));
  view.add(findMenuItem);

  findNextMenuItem = new DB2AMenuItem(
    MenuStringPool.get(30),
    new FindNextAction(scriptCenter, scriptCenter.getContainer()),
    1);
  findNextMenuItem.setAccelerator(KeyStroke.getKeyStroke(
    MenuStringPool.getAcceleratorCode(30),
    MenuStringPool.getAcceleratorModifierCode(30)));
  findNextMenuItem.setMnemonic(MenuStringPool.getMnemonicCode(30));
  view.add(findNextMenuItem);

  menuItem = new DB2AMenuItem(
    MenuStringPool.get(32),
    new FilterAction(scriptCenter, scriptCenter.getContainer()),
    1);
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(32));
  view.add(menuItem);

  menuItem = new DB2AMenuItem(
    MenuStringPool.get(33),
    new SortAction(scriptCenter, scriptCenter.getContainer()),
    1);
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(33));
  view.add(menuItem);

  menuItem = new DB2AMenuItem(
    MenuStringPool.get(34),
    new CustomizeAction(scriptCenter, scriptCenter.getContainer()),
    1);
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(34));
  view.add(menuItem);

  view.addSeparator();

  menuItem = new DB2AMenuItem(MenuStringPool.get(31));
  menuItem.setAccelerator(KeyStroke.getKeyStroke(
    MenuStringPool.getAcceleratorCode(31),
    MenuStringPool.getAcceleratorModifierCode(31)));
  menuItem.setMnemonic(MenuStringPool.getMnemonicCode(31));
  view.add(menuItem);

  add(view);

  // The Tools menu is added between View and Help. None of the helper calls here touches its
  // items.
  add(new NavigatorToolsMenu(4L));

  // Attaches the center as a listener to every View item, including those that already carry an
  // action, so both receive the event.
  addActionListener(view, sc);

  //===========================
  // Help
  //============================
  help = new HelpMenu(sc, "oscrc01");
  add(help);
  help.addActionListener(sc);
}

  /**
   * JMenu.getItem returns null for separators, so they are skipped by the null check.
   */
  private void addActionListener(JMenu menu, ActionListener actionListener)
  {
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null)
        menu.getItem(i).addActionListener(actionListener);
  }


/**
 * Getter method for the popup menu of this menubar.
 * Return the popup menu of this menubar
 */
  protected CommonPopupMenu getPopupMenu() { return popup; }


/**
 * Enable/disable the import menuitem
 *
 * Parameters: b = if true then enable import menuitem
 */
  protected void setImport(boolean b)
  {
    importMenuItem.setEnabled(b);
  }


/**
 * Setter method to set the menu bar to be selectable mode
 *
 * Parameters: first = first script selected
 *             rest = number of other scripts besides the first one selected
 */
  protected void setSelectable(int first, int rest)
  {
    if (first > 0)
    {
      enableSelectedActions(rest > 0);
      findMenuItem.setEnabled(true);
      findNextMenuItem.setEnabled(true);
    }
    else
    {
      disableSelectedActions();
      findMenuItem.setEnabled(false);
      findNextMenuItem.setEnabled(false);
    }
  }


/**
 * Enable or disable Selected menu actions except -
 */
protected void enableSelectedActions(boolean isMultiple)
{
  for (int i = 0; i < selected.getItemCount(); i++)
  {
    if ((selected.getItem(i) != null) && !(selected.getItem(i).getLabel().startsWith("-")))
    {
      selected.getItem(i).setEnabled(isMultiple);
    }
  }
}

/**
 * Disable Selected menu actions except -
 */
  protected void disableSelectedActions()
  {
    for (int i = 0; i < selected.getItemCount(); i++)
    {
      if ((selected.getItem(i) != null) && !(selected.getItem(i).getLabel().startsWith("-")))
      {
        selected.getItem(i).setEnabled(false);
      }
    }
  }

/**
 * Enable all Script menu actions except -
 */
protected void enableFileActions()
{
  for (int i = 0; i < script.getItemCount(); i++)
    if ((script.getItem(i) != null) && !(script.getItem(i).getLabel().startsWith("-")))
      script.getItem(i).setEnabled(true);
}


/**
 * Disable Script menu actions except -
 */
protected void disableFileActions()
{
  for (int i = 0; i < script.getItemCount(); i++)
    if (!script.getLabel().equals(MenuStringPool.get(24)))
      if ((script.getItem(i) != null) && !(script.getItem(i).getLabel().startsWith("-")))
        script.getItem(i).setEnabled(false);
}


/**
 * Enable all View menu actions except -
 */
protected void enableViewActions()
{
  for (int i = 0; i < view.getItemCount(); i++)
    if ((view.getItem(i) != null) && !(view.getItem(i).getLabel().startsWith("-")))
      view.getItem(i).setEnabled(true);
}


/**
 * Disable View menu actions except -
 */
protected void disableViewActions()
{
  for (int i = 0; i < view.getItemCount(); i++)
    if ((view.getItem(i) != null) && !(view.getItem(i).getLabel().startsWith("-")))
      view.getItem(i).setEnabled(false);
}
}
