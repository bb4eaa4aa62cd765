package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.DB2AMenuItem;
import common.DeselectAllAction;
import common.FilterAction;
import common.FindAction;
import common.FindNextAction;
import common.SelectAllAction;
import common.SortAction;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import navigator.CustomizeAction;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorToolsMenu;
import navigator.RefreshRootAction;
import navigator.ShutdownToolsAction;

/**
 * The warehouse center menubar.
 */
public final class WarehouseCenterMenubar extends GradientMenuBar implements MenuListener
{
	public final int selectedIndex = 1;

	// pieces needed by various methods
	private WarehouseCenter warehouseCenter;
	private DB2AMenuItem menuDWCProperties;
	private DB2AMenuItem menuDWCWIP;

	/**
	 * Creates a warehouse center menubar.
	 */
	public WarehouseCenterMenubar(WarehouseCenter warehouseCenter)
	{
		// warehouseCenter must already hold its Warehouse and Navigator, because several items
		// below are built from them.
		CommonTrace ntr = new NavTrace(this, "WarehouseCenterMenuBar()");

		this.warehouseCenter = warehouseCenter;

		// build the Warehouse Center menu
		// added listener so some menu items can call getISOper and getISAdmin to determine if
		// they are enabled or not
		JMenu warehouseMenu = new JMenu(DVWStringPool.get(430));

		menuDWCWIP = new DB2AMenuItem(DVWStringPool.get(429), new WorkInProgressAction(warehouseCenter.getWarehouse()), 1);
		warehouseMenu.add(menuDWCWIP);

		warehouseMenu.addSeparator();

		warehouseMenu.add(new DB2AMenuItem(DVWStringPool.get(431), new LaunchpadAction(warehouseCenter), 1));

		warehouseMenu.addSeparator();

		menuDWCProperties = new DB2AMenuItem(DVWStringPool.get(432), new ConfigNotebook(warehouseCenter), 1);
		warehouseMenu.add(menuDWCProperties);

		warehouseMenu.addSeparator();

		warehouseMenu.add(new DB2AMenuItem(NavStringPool.get(46), new ShutdownToolsAction(warehouseCenter), 1));

		add(warehouseMenu);

		// buildDWCMenu runs every time this menu opens, so rights are checked at that moment
		// rather than once at construction.
		warehouseMenu.addMenuListener(new MenuListener()
		{
			/**
			 * Disables the items the user has no rights for.
			 * @param me the menu event
			 */
			public void menuSelected(MenuEvent me)
			{
				buildDWCMenu();
			}

			/*
			 * Not used.
			 */
			public void menuCanceled(MenuEvent me) { }
			public void menuDeselected(MenuEvent me) { }

		});

		// create the Selected menu and set it up as a menu listener so it is built
		// as needed
		JMenu selectedMenu = new JMenu(NavStringPool.get(256));
		// The Selected menu starts empty. It is filled from the navigator's popup menu on each
		// opening and emptied again when it closes.
		selectedMenu.addMenuListener(this);
		add(selectedMenu);

		// build the Edit menu
		JMenu editMenu = new JMenu(MenuStringPool.get(65));
		// The label, accelerator key and modifier all come from the same string pool index.
		editMenu.add(new DB2AMenuItem(MenuStringPool.get(29),
			new FindAction(warehouseCenter, warehouseCenter.getContainer()),
			MenuStringPool.getAcceleratorCode(29),
			MenuStringPool.getAcceleratorModifierCode(29),
			1));
		editMenu.add(new DB2AMenuItem(MenuStringPool.get(30),
			new FindNextAction(warehouseCenter, warehouseCenter.getContainer()),
			MenuStringPool.getAcceleratorCode(30),
			MenuStringPool.getAcceleratorModifierCode(30),
			1));
		editMenu.addSeparator();
		editMenu.add(new DB2AMenuItem(MenuStringPool.get(95),
			new SelectAllAction(warehouseCenter, warehouseCenter.getContainer()), 1));
		editMenu.add(new DB2AMenuItem(MenuStringPool.get(96),
			new DeselectAllAction(warehouseCenter, warehouseCenter.getContainer()), 1));
		add(editMenu);

		// build the View menu
		JMenu viewMenu = new JMenu(MenuStringPool.get(39));
		viewMenu.add(new DB2AMenuItem(MenuStringPool.get(32),
			new FilterAction(warehouseCenter, warehouseCenter.getContainer()), 1));
		viewMenu.add(new DB2AMenuItem(MenuStringPool.get(33),
			new SortAction(warehouseCenter, warehouseCenter.getContainer()), 1));
		viewMenu.add(new DB2AMenuItem(MenuStringPool.get(34),
			new CustomizeAction(warehouseCenter, warehouseCenter.getContainer()), 1));
		viewMenu.addSeparator();
		viewMenu.add(new DB2AMenuItem(NavStringPool.get(367), new DWCLegendAction(warehouseCenter), 1));
		viewMenu.addSeparator();
		viewMenu.add(new DB2AMenuItem(MenuStringPool.get(31), new RefreshRootAction(warehouseCenter.getNavigator()), 1));
		add(viewMenu);

		// build the Tools menu
		NavigatorToolsMenu toolsMenu = new NavigatorToolsMenu(10L);
		toolsMenu.addActionListener(warehouseCenter);
		add(toolsMenu);

		// build the Help menu
		add(new ModelerHelpMenu(DVW1StringPool.get(26), warehouseCenter, 0L));

		ntr.x();
	}

	/**
	 * Build the warehouse center menu.
	 */
	private void buildDWCMenu()
	{
		// Items are only ever disabled here, never re-enabled. Once a right is found missing, the
		// item stays disabled for the life of this menubar.
		if (!warehouseCenter.getWarehouse().getISOper())
			menuDWCWIP.setEnabled(false);
		if (!warehouseCenter.getWarehouse().getISAdmin())
			menuDWCProperties.setEnabled(false);
	}

	/**
	 * Empties the selected menu after the menu is no longer being used.
	 * @param me the menu event
	 */
	public void menuCanceled(MenuEvent me)
	{
		((JMenu) me.getSource()).removeAll();
	}

	/**
	 * Empties the selected menu after the menu is no longer being used.
	 * @param me the menu event
	 */
	public void menuDeselected(MenuEvent me)
	{
		((JMenu) me.getSource()).removeAll();
	}

	/**
	 * Prepares selected menu for use.
	 * @param me the menu event
	 */
	public void menuSelected(MenuEvent me)
	{
		// This pairs with menuDeselected and menuCanceled, which call removeAll so that items from
		// one opening do not pile up at the next.
		buildSelectedMenu(me);
	}

	/**
	 * Builds the menu items for the Selected menu
	 * @param me the menu event
	 */
	private void buildSelectedMenu(MenuEvent me)
	{
		JMenu source = (JMenu) me.getSource();
		Container containerMenu = warehouseCenter.getSelectedMenu();
		// A null popup menu leaves the Selected menu empty.
		if (containerMenu != null)
		{
			// Adding a component to source moves it out of containerMenu, because an AWT component
			// has only one parent. The array from getComponents is a snapshot, so that removal
			// does not disturb the loop.
			Component[] c = containerMenu.getComponents();
			for (int i = 0; i < c.length; i++)
				source.add(c[i]);
		}
	}
}
