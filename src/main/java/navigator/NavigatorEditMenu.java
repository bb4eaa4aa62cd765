/*
 * Builds an Edit menu of four items, each bound to an action that works on the parent frame's
 * container; each item takes its label, mnemonic and, for the two find items, a keyboard
 * accelerator from the same string pool key.
 */
package navigator;

import com.ibm.db2.tools.common.CommonMenu;

import common.DB2AMenuItem;
import common.DeselectAllAction;
import common.FindAction;
import common.FindNextAction;
import common.SelectAllAction;

import javax.swing.JMenuItem;

/**
 * Navigator Edit Menu - menu on NavigatorFrame.
 * The menu contains entries for:
 *  <ol>
 *  <li>Find</li>
 *  <li>Find Next</li>
 *  <li>Select All</li>
 *  <li>Deselect All</li>
 *  </ol>
 */
public class NavigatorEditMenu extends CommonMenu
{
  public NavigatorEditMenu(NavigatorFrame parent)
  {
    // The menu title and its mnemonic share pool key 1200.
    super(NavStringPool.get(1200));
    setMnemonic(NavStringPool.getMnemonicCode(1200));
    JMenuItem edit;

    // Find and Find Next get an accelerator key and modifier from the pool, so they can be used
    // without opening the menu; the selection items below get none.
    edit = new DB2AMenuItem(MenuStringPool.get(29),
      new FindAction(parent, parent.getContainer()),
      MenuStringPool.getAcceleratorCode(29),
      MenuStringPool.getAcceleratorModifierCode(29),
      1);
    edit.setMnemonic(MenuStringPool.getMnemonicCode(29));
    add(edit);
    edit = new DB2AMenuItem(MenuStringPool.get(30),
      new FindNextAction(parent, parent.getContainer()),
      MenuStringPool.getAcceleratorCode(30),
      MenuStringPool.getAcceleratorModifierCode(30),
      1);
    edit.setMnemonic(MenuStringPool.getMnemonicCode(30));
    add(edit);

    // separator before the selection items
    addSeparator();
    edit = new DB2AMenuItem(MenuStringPool.get(95),
      new SelectAllAction(parent, parent.getContainer()), 1);
    edit.setMnemonic(MenuStringPool.getMnemonicCode(95));
    add(edit);
    edit = new DB2AMenuItem(MenuStringPool.get(96),
      new DeselectAllAction(parent, parent.getContainer()), 1);
    edit.setMnemonic(MenuStringPool.getMnemonicCode(96));
    add(edit);
  }
}
