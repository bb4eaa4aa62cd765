/*
 * Builds the navigator's View menu entirely in its constructor: filter, sort and customize items
 * that each get the frame and its container, then a legend item, then a refresh-root item bound to
 * the frame's navigator, with separators between the three groups. Labels and mnemonics come from
 * two string pools, and each item reads its mnemonic from the same index as its label.
 */
package navigator;

import com.ibm.db2.tools.common.CommonMenu;

import common.DB2AMenuItem;
import common.FilterAction;
import common.SortAction;

/************************************************************************
 *<p><b>Description</b>: Navigator View Menu
 ***********************************************************************/
public class NavigatorViewMenu extends CommonMenu {
  // ========================================
  // constructors
  // ========================================
  public NavigatorViewMenu(NavigatorRegistry ntree, NavigatorFrame frame) {
    // The menu title and its mnemonic use the same menu-pool entry, so the two stay matched.
    super(MenuStringPool.get(39));
    setMnemonic(MenuStringPool.getMnemonicCode(39));

    DB2AMenuItem menuitem = null;

    // filter
    String cmdFilter = NavStringPool.get(258) + "...";

    // One local is reused for every item; between blocks only the label, the action and the
    // mnemonic index change.
    menuitem = new DB2AMenuItem(cmdFilter
                                , new FilterAction(frame, frame.getContainer())
                                , 1);
    menuitem.setMnemonic(NavStringPool.getMnemonicCode(258));
    add(menuitem);

    // sort
    String cmdSort = NavStringPool.get(257) + "...";

    menuitem = new DB2AMenuItem(cmdSort
                                , new SortAction(frame, frame.getContainer())
                                , 1);
    menuitem.setMnemonic(NavStringPool.getMnemonicCode(257));
    add(menuitem);

    // customize
    String cmdCustomize = NavStringPool.get(273) + "...";

    menuitem = new DB2AMenuItem(cmdCustomize
                                , new CustomizeAction(frame, frame.getContainer())
                                , 1);
    menuitem.setMnemonic(NavStringPool.getMnemonicCode(273));
    add(menuitem);

    // --------
    addSeparator();

    // Legend

    menuitem = new DB2AMenuItem(NavStringPool.get(367),
                                new LegendAction(frame),
                                1);
    menuitem.setMnemonic(NavStringPool.getMnemonicCode(367));
    add(menuitem);

    // --------
    addSeparator();

    // refresh root
    menuitem = new DB2AMenuItem(MenuStringPool.get(31),
                                new RefreshRootAction(frame.getNavigator()),
                                1);

    // Refresh root takes its label and mnemonic from the menu pool, like the menu title, not from
    // the navigator pool.
    menuitem.setMnemonic(MenuStringPool.getMnemonicCode(31));
    add(menuitem);

    menuitem = null;
  }

}
