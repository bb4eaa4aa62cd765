/*
 * Builds the context-menu actions for an instance folder: a navigator-frame action, an
 * add-instance action and, when no child is a satellite, a monitor submenu. The array length
 * decides whether the submenu slot exists. The submenu is filled with start and stop monitor items
 * either way, but it only reaches the caller through slot 2.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import perfmon.StartMonitor;
import perfmon.StopMonitor;

public class InstanceAbstractActions implements NavActionFactory
{
    InstanceFolder currentInstanceFolder;
    
    public InstanceAbstractActions(final InstanceFolder currentInstanceFolder) {
        this.currentInstanceFolder = currentInstanceFolder;
    }
    
    public NavAction[] makeActions(final int n) {
        final NavAction navAction = new NavAction();
        final NavAction navAction2 = new NavAction(MenuStringPool.get(118));
        final boolean anyChildASatellite = this.currentInstanceFolder.isAnyChildASatellite();
        NavAction[] array = null;
        // With a satellite child the array has two slots, so the monitor submenu is left out of
        // the menu.
        if (anyChildASatellite) {
            array = new NavAction[2];
        }
        else {
            array = new NavAction[3];
        }
        (array[0] = new NavigatorFrameAction(MenuStringPool.get(137), this.currentInstanceFolder)).setMnemonic(MenuStringPool.getMnemonicCode(137));
        (array[1] = new AddInstance(NavStringPool.get(95))).setMnemonic(NavStringPool.getMnemonicCode(95));
        if (!anyChildASatellite) {
            array[2] = navAction2;
            array[2].setMnemonic(MenuStringPool.getMnemonicCode(118));
        }
        // The start item takes an extra true argument that the stop item does not. Both items
        // receive this factory as their second argument.
        final StartMonitor startMonitor = new StartMonitor(MenuStringPool.get(124), this, true);
        startMonitor.setMnemonic(MenuStringPool.getMnemonicCode(124));
        navAction2.add(startMonitor);
        final StopMonitor stopMonitor = new StopMonitor(MenuStringPool.get(123), this);
        stopMonitor.setMnemonic(MenuStringPool.getMnemonicCode(123));
        navAction2.add(stopMonitor);
        return array;
    }
}
