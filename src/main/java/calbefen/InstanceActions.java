/*
 * Assembles the context-menu actions for a single instance into a Vector, then copies them to an
 * array in insertion order, which is the menu order. Satellite instances get a shorter menu:
 * start/stop, import profile, communications setup, list applications, the monitor submenu and the
 * SPM submenu are all skipped. The SPM submenu's SpmCfgSg flag comes from the node type and OS
 * type. These are read from the instance's node directory entry when one exists, and from its Host
 * otherwise.
 */
package calbefen;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import common.Remove;

import java.util.Vector;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

public class InstanceActions implements NavActionFactory
{
    Instance currentInstance;
    /**
     * Set only by makeActions for non-satellite instances, so it holds the entry fetched on the
     * latest such call.
     */
    NodeDirectoryEntry nodeDirectoryEntry;
    
    public InstanceActions(final Instance currentInstance) {
        this.currentInstance = currentInstance;
    }
    
    public NavAction[] makeActions(final int n) {
        final Vector<NavAction> vector = new Vector<NavAction>();
        // One separator object is reused for every separator, in both the top-level list and the
        // monitor submenu.
        final NavAction separator = new NavAction();
        // Monitor submenu. It is filled below even for satellites but is added to the list only
        // for non-satellite instances.
        final NavAction navAction = new NavAction(MenuStringPool.get(118));
        navAction.setMnemonic(MenuStringPool.getMnemonicCode(118));
        // SPM submenu. It is added only for non-satellite instances at version 7.1 or later, or at
        // version 6 or later when the node and OS types match.
        final NavAction navAction2 = new NavAction(NavStringPool.get(881));
        navAction2.setMnemonic(NavStringPool.getMnemonicCode(881));
        final NavigatorFrameAction navigatorFrameAction = new NavigatorFrameAction(MenuStringPool.get(137), this.currentInstance);
        navigatorFrameAction.setMnemonic(MenuStringPool.getMnemonicCode(137));
        vector.addElement(navigatorFrameAction);
        final ChangeInstance changeInstance = new ChangeInstance(NavStringPool.get(97));
        changeInstance.setMnemonic(NavStringPool.getMnemonicCode(97));
        // Marks change-instance as the menu's default action.
        changeInstance.setDefault(true);
        vector.addElement(changeInstance);
        final Remove remove = new Remove(MenuStringPool.get(138));
        remove.setMnemonic(MenuStringPool.getMnemonicCode(138));
        vector.addElement(remove);
        vector.addElement(separator);
        if (!this.currentInstance.isSatellite()) {
            final StartInstance startInstance = new StartInstance(NavStringPool.get(274));
            startInstance.setMnemonic(NavStringPool.getMnemonicCode(274));
            vector.addElement(startInstance);
            final StopInstance stopInstance = new StopInstance(NavStringPool.get(368));
            stopInstance.setMnemonic(NavStringPool.getMnemonicCode(368));
            vector.addElement(stopInstance);
        }
        // The label gets a trailing ellipsis, and the mnemonic comes from the same string-pool
        // entry as the label.
        final AttachInstance attachInstance = new AttachInstance(String.valueOf(NavStringPool.get(138)) + "...");
        attachInstance.setMnemonic(NavStringPool.getMnemonicCode(138));
        vector.addElement(attachInstance);
        if (!this.currentInstance.isSatellite()) {
            final ImportProfile importProfile = new ImportProfile(NavStringPool.get(444));
            importProfile.setMnemonic(NavStringPool.getMnemonicCode(444));
            vector.addElement(importProfile);
        }
        final ConfigureInstance configureInstance = new ConfigureInstance(String.valueOf(NavStringPool.get(253)) + "...");
        configureInstance.setMnemonic(NavStringPool.getMnemonicCode(253));
        vector.addElement(configureInstance);
        if (!this.currentInstance.isSatellite()) {
            final SetupCommunications setupCommunications = new SetupCommunications(String.valueOf(NavStringPool.get(254)) + "...");
            setupCommunications.setMnemonic(NavStringPool.getMnemonicCode(254));
            vector.addElement(setupCommunications);
            final ListApplications listApplications = new ListApplications(NavStringPool.get(882));
            listApplications.setMnemonic(NavStringPool.getMnemonicCode(882));
            vector.addElement(listApplications);
            // The separator and monitor submenu are appended only here, so a satellite menu ends
            // with the configure entry.
            vector.addElement(separator);
            vector.addElement(navAction);
        }
        // Submenu order: show activity, separator, start default, start, separator, stop.
        final ShowMonitorActivity showMonitorActivity = new ShowMonitorActivity(MenuStringPool.get(120), this);
        navAction.add(showMonitorActivity);
        showMonitorActivity.setMnemonic(MenuStringPool.getMnemonicCode(120));
        navAction.add(separator);
        final StartDefaultMonitor startDefaultMonitor = new StartDefaultMonitor(MenuStringPool.get(122), this);
        navAction.add(startDefaultMonitor);
        startDefaultMonitor.setMnemonic(MenuStringPool.getMnemonicCode(122));
        final StartMonitor startMonitor = new StartMonitor(MenuStringPool.get(121), this);
        navAction.add(startMonitor);
        startMonitor.setMnemonic(MenuStringPool.getMnemonicCode(121));
        navAction.add(separator);
        final StopMonitor stopMonitor = new StopMonitor(MenuStringPool.get(123), this);
        navAction.add(stopMonitor);
        stopMonitor.setMnemonic(MenuStringPool.getMnemonicCode(123));
        if (!this.currentInstance.isSatellite()) {
            // A null entry makes the decision below read node and OS type from the Host instead.
            this.nodeDirectoryEntry = this.currentInstance.getNodeDirectoryEntry();
            if (this.nodeDirectoryEntry == null) {
                // The 7.1 check comes first, so the version-6 branch runs only when it fails. At
                // 7.1 or later the submenu is always added. Its flag is false when the node type
                // is "1" or "4" and the OS type is 1, 4 or 5, and true otherwise. For example,
                // node "4" with OS 5 gives false, while node "2" gives true.
                if (this.currentInstance.isAtLeastVersion71()) {
                    if ((this.currentInstance.getHost().getNodeType().compareTo("1") == 0 || this.currentInstance.getHost().getNodeType().compareTo("4") == 0) && (this.currentInstance.getHost().getOSType() == 1 || this.currentInstance.getHost().getOSType() == 4 || this.currentInstance.getHost().getOSType() == 5)) {
                        vector.addElement(navAction2);
                        final SpmCfgSg spmCfgSg = new SpmCfgSg(NavStringPool.get(880), false);
                        navAction2.add(spmCfgSg);
                        spmCfgSg.setMnemonic(NavStringPool.getMnemonicCode(880));
                    }
                    else {
                        vector.addElement(navAction2);
                        final SpmCfgSg spmCfgSg2 = new SpmCfgSg(NavStringPool.get(880), true);
                        navAction2.add(spmCfgSg2);
                        spmCfgSg2.setMnemonic(NavStringPool.getMnemonicCode(880));
                    }
                }
                else if (this.currentInstance.isAtLeastVersion6() && (this.currentInstance.getHost().getNodeType().compareTo("1") == 0 || this.currentInstance.getHost().getNodeType().compareTo("4") == 0) && (this.currentInstance.getHost().getOSType() == 1 || this.currentInstance.getHost().getOSType() == 4 || this.currentInstance.getHost().getOSType() == 5)) {
                    vector.addElement(navAction2);
                    final SpmCfgSg spmCfgSg3 = new SpmCfgSg(NavStringPool.get(880), false);
                    navAction2.add(spmCfgSg3);
                    spmCfgSg3.setMnemonic(NavStringPool.getMnemonicCode(880));
                }
            }
            else if (this.currentInstance.isAtLeastVersion71()) {
                if ((this.nodeDirectoryEntry.getNodeType().compareTo("1") == 0 || this.nodeDirectoryEntry.getNodeType().compareTo("4") == 0) && (this.nodeDirectoryEntry.getOSType() == 1 || this.nodeDirectoryEntry.getOSType() == 4 || this.nodeDirectoryEntry.getOSType() == 5)) {
                    vector.addElement(navAction2);
                    final SpmCfgSg spmCfgSg4 = new SpmCfgSg(NavStringPool.get(880), false);
                    navAction2.add(spmCfgSg4);
                    spmCfgSg4.setMnemonic(NavStringPool.getMnemonicCode(880));
                }
                else {
                    vector.addElement(navAction2);
                    final SpmCfgSg spmCfgSg5 = new SpmCfgSg(NavStringPool.get(880), true);
                    navAction2.add(spmCfgSg5);
                    spmCfgSg5.setMnemonic(NavStringPool.getMnemonicCode(880));
                }
            }
            else if (this.currentInstance.isAtLeastVersion6() && (this.nodeDirectoryEntry.getNodeType().compareTo("1") == 0 || this.nodeDirectoryEntry.getNodeType().compareTo("4") == 0) && (this.nodeDirectoryEntry.getOSType() == 1 || this.nodeDirectoryEntry.getOSType() == 4 || this.nodeDirectoryEntry.getOSType() == 5)) {
                vector.addElement(navAction2);
                final SpmCfgSg spmCfgSg6 = new SpmCfgSg(NavStringPool.get(880), false);
                navAction2.add(spmCfgSg6);
                spmCfgSg6.setMnemonic(NavStringPool.getMnemonicCode(880));
            }
            // SpmTest is added only at 7.1 or later, where the branches above have always put the
            // submenu in the list.
            if (this.currentInstance.isAtLeastVersion71()) {
                final SpmTest spmTest = new SpmTest(NavStringPool.get(445));
                navAction2.add(spmTest);
                spmTest.setMnemonic(NavStringPool.getMnemonicCode(445));
            }
        }
        // Copies the vector into a plain array sized to its element count, keeping insertion
        // order.
        final NavAction[] array = new NavAction[vector.size()];
        for (int i = 0; i < array.length; ++i) {
            array[i] = vector.elementAt(i);
        }
        return array;
    }
}
