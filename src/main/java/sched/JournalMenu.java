/*
 * Builds and maintains the menu bar and right-click popups for a Journal that switches between six
 * modes: pending jobs, running jobs, job history, recovery, alerts and messages. The constructor
 * builds one popup per mode once, adds a main menu, a view menu, a tools menu and a help menu to
 * the bar, and then enters pending-jobs mode. Each set* method relabels the main menu, clears and
 * refills the main and view menus for its mode, points currentPopupMenu at that mode's popup, and
 * attaches the journal as listener to the new items. Later calls enable or disable items by
 * matching their label text against the public label constants.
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

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import navigator.CustomizeAction;
import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavigatorToolsMenu;

/**
 * mainMenu is the first menu this class adds to the bar, and mainMenuSetLabel assumes it stays at
 * child index 0 when it removes and re-inserts it.
 */
public class JournalMenu extends GradientMenuBar
{

    /**
     * Receives the action events of every menu and popup item, and is passed to the help menu and
     * to the Find, Filter, Sort and Customize actions.
     */
    private Journal journal;
    private JMenuItem menuItem;
    /**
     * The same JMenu object is reused for every mode; its label is set by mainMenuSetLabel and its
     * items are cleared and rebuilt by each set* method.
     */
    private JMenu mainMenu = new CommonMenu("");
    /**
     * Reused across modes like mainMenu; its items are rebuilt by makeJobsAndRecoveryView or
     * makeAlertsAndMessagesView.
     */
    private JMenu viewMenu = new CommonMenu(MenuStringPool.get(39));
    /**
     * Built once and added in the constructor; no mode switch rebuilds it.
     */
    private NavigatorToolsMenu toolsMenu = new NavigatorToolsMenu(6L);
    private HelpMenu help;

    /**
     * These labels also serve as item identity: setMenuItemEnabled, setAllEnabled, setSelectable
     * and setRefresh find items by exact text comparison, so callers must pass these same strings.
     * Each label's pool index is also the index used for its mnemonic.
     */
    public static final String remove = MenuStringPool.get(27);
    public static final String reschedule = MenuStringPool.get(15);
    public static final String runNow = MenuStringPool.get(4);
    public static final String enable = MenuStringPool.get(16);
    public static final String disable = MenuStringPool.get(17);
    public static final String showScript = MenuStringPool.get(12);
    public static final String showRunning = MenuStringPool.get(9);
    public static final String showHistory = MenuStringPool.get(10);
    public static final String showPending = MenuStringPool.get(8);
    public static final String showResults = MenuStringPool.get(11);
    /**
     * Unlike the other labels this one comes from NavStringPool, so every builder reads its
     * mnemonic from NavStringPool with the same index.
     */
    public static final String shutdown = NavStringPool.get(46);
    public static final String refresh = MenuStringPool.get(31);
    public static final String restore = MenuStringPool.get(21);
    public static final String restoreNew = MenuStringPool.get(22);
    public static final String restoreRecovery = MenuStringPool.get(25);
    public static final String viewTablespaces = MenuStringPool.get(26);
    public static final String removeAll = MenuStringPool.get(28);

    /**
     * Assigned once in the constructor to mainMenu and viewMenu and never reassigned, so the
     * enable and disable methods always act on those two menus.
     */
    private JMenu currentMainMenu, currentViewMenu;
    /**
     * Switched by each set* method; getPopupMenu returns it and the public setMenuItemEnabled also
     * applies to it.
     */
    private CommonPopupMenu currentPopupMenu;
    /**
     * Each popup is built once in the constructor and kept across mode switches, so an item
     * disabled in one popup stays disabled when that mode returns; only setRecovery resets its
     * popup.
     */
    private CommonPopupMenu jobsPendingPopup = new CommonPopupMenu();
    private CommonPopupMenu jobsRunningPopup = new CommonPopupMenu();
    private CommonPopupMenu jobsHistoryPopup = new CommonPopupMenu();
    private CommonPopupMenu recoveryPopup = new CommonPopupMenu();
    private CommonPopupMenu alertsPopup = new CommonPopupMenu();
    private CommonPopupMenu messagesPopup = new CommonPopupMenu();

    /**
     * Order matters: journal must be assigned before the popup builders run, because each popup
     * item registers journal as its listener when it is created.
     */
    public JournalMenu(Journal parentJournal)
    {
        super();
        journal = (parentJournal);
        
        makeJobsPendingPopup(jobsPendingPopup);
        makeJobsRunningPopup(jobsRunningPopup);
        makeJobsHistoryPopup(jobsHistoryPopup);
        makeRecoveryPopup(recoveryPopup);
        makeAlertsPopup(alertsPopup);
        makeMessagesPopup(messagesPopup);

        // The help menu is created here and not in a field initializer because it needs the
        // journal passed to this constructor.
        help = new HelpMenu(journal, "ologs01");
        add(mainMenu);
        add(viewMenu);
        add(toolsMenu);
        add(help);
        help.addActionListener(journal);

        // Both must be set before setJobsPending, because the enable and disable methods called
        // after construction use these fields.
        currentMainMenu = mainMenu;
        currentViewMenu = viewMenu;
        // Pending jobs is the starting mode, so the main menu, view menu and current popup are
        // filled before the bar is first shown.
        setJobsPending();
    }

    /**
     * The pending, running and history modes share pool label 36 for the main menu. So switching
     * among these three leaves the label unchanged, and mainMenuSetLabel does not re-insert the
     * menu.
     */
    public void setJobsPending()
    {
        
        // MENU ITEMS
        
        mainMenuSetLabel(MenuStringPool.get(36));
        // removeAll drops the old items together with the listeners attached to them. That is why
        // the listeners must be added again at the end, after the new items exist.
        if (mainMenu.getItemCount() > 0)
            mainMenu.removeAll();
        makeJobsPending(mainMenu);

        if (viewMenu.getItemCount() > 0)
            viewMenu.removeAll();
        makeJobsAndRecoveryView(viewMenu);

        // POPUPS
        currentPopupMenu = jobsPendingPopup;

        // The main-menu builders create items without listeners. These two calls attach journal to
        // every new item, including Refresh and the action-bound items in the view menu.
        addActionListener(mainMenu, journal);
        addActionListener(viewMenu, journal);
    }

    /**
     * Same sequence as setJobsPending, with the running-jobs item set and popup.
     */
    public void setJobsRunning()
    {
        // MENU ITEMS
        
        mainMenuSetLabel(MenuStringPool.get(36));
        if (mainMenu.getItemCount() > 0)
            mainMenu.removeAll();
        makeJobsRunning(mainMenu);

        if (viewMenu.getItemCount() > 0)
            viewMenu.removeAll();
        makeJobsAndRecoveryView(viewMenu);

        // POPUPS
        currentPopupMenu = jobsRunningPopup;

        addActionListener(mainMenu, journal);
        addActionListener(viewMenu, journal);
    }

    /**
     * Same sequence as setJobsPending, with the history item set, which adds Show Results and
     * Remove.
     */
    public void setJobsHistory()
    {
        // MENU ITEMS
        
        mainMenuSetLabel(MenuStringPool.get(36));
        if (mainMenu.getItemCount() > 0)
            mainMenu.removeAll();
        makeJobsHistory(mainMenu);

        if (viewMenu.getItemCount() > 0)
            viewMenu.removeAll();
        makeJobsAndRecoveryView(viewMenu);

        // POPUPS
        currentPopupMenu = jobsHistoryPopup;

        addActionListener(mainMenu, journal);
        addActionListener(viewMenu, journal);
    }

    /**
     * Recovery, alerts and messages share pool label 37. Switching here from a jobs mode therefore
     * changes the label, and mainMenuSetLabel re-inserts the menu.
     */
    public void setRecovery()
    {
        // MENU ITEMS
        
        mainMenuSetLabel(MenuStringPool.get(37));
        if (mainMenu.getItemCount() > 0)
            mainMenu.removeAll();
        makeRecovery(mainMenu);

        if (viewMenu.getItemCount() > 0)
            viewMenu.removeAll();
        makeJobsAndRecoveryView(viewMenu);

        // POPUPS
        currentPopupMenu = recoveryPopup;
        // The only mode switch that resets a popup: every recovery popup item is re-enabled,
        // undoing any setMenuItemEnabled calls made on it before.
        setAllEnabled(currentPopupMenu, true);

        addActionListener(mainMenu, journal);
        addActionListener(viewMenu, journal);
        
    }

    /**
     * Alerts use the view menu without Refresh, so setRefresh has no effect while this mode is
     * active.
     */
    public void setAlerts()
    {
        // MENU ITEMS
        
        mainMenuSetLabel(MenuStringPool.get(37));
        if (mainMenu.getItemCount() > 0)
            mainMenu.removeAll();
        makeAlerts(mainMenu);

        if (viewMenu.getItemCount() > 0)
            viewMenu.removeAll();
        makeAlertsAndMessagesView(viewMenu);

        // POPUPS
        currentPopupMenu = alertsPopup;

        addActionListener(mainMenu, journal);
        addActionListener(viewMenu, journal);
    }

    /**
     * Same as setAlerts, with the messages popup; the main-menu items are the same Remove All,
     * Remove and Shutdown set.
     */
    public void setMessages()
    {
        // MENU ITEMS
        
        mainMenuSetLabel(MenuStringPool.get(37));
        if (mainMenu.getItemCount() > 0)
            mainMenu.removeAll();
        makeMessages(mainMenu);

        if (viewMenu.getItemCount() > 0)
            viewMenu.removeAll();
        makeAlertsAndMessagesView(viewMenu);

        // POPUPS
        currentPopupMenu = messagesPopup;

        addActionListener(mainMenu, journal);
        addActionListener(viewMenu, journal);
    }

    /**
     * Returns the popup of the mode set last; before any later switch this is the pending-jobs
     * popup chosen in the constructor.
     */
    protected CommonPopupMenu getPopupMenu()
    {
        return currentPopupMenu;
    }

    /**
     * Popup items get journal as listener here at build time, because popups are built once and
     * never rebuilt. Each item takes its mnemonic from the same pool index as its label, and
     * separators split the items into remove, run, enable and show groups.
     */
    private void makeJobsPendingPopup(CommonPopupMenu popup)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(remove);
        // mi is the same object as menuItem, typed as AbstractButton, and is used only for the
        // mnemonic and listener calls.
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));
        mi.addActionListener(journal);
        
        popup.addSeparator();

        menuItem = new DB2AMenuItem(reschedule);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(15));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(runNow);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(4));
        mi.addActionListener(journal);

        popup.addSeparator();

        menuItem = new DB2AMenuItem(enable);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(16));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(disable);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(17));
        mi.addActionListener(journal);

        popup.addSeparator();

        menuItem = new DB2AMenuItem(showScript);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(12));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(showRunning);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(9));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(showHistory);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(10));
        mi.addActionListener(journal);
    }

    /**
     * Lists the same items as the pending popup plus a trailing separator and Shutdown, but adds
     * no listeners; setJobsPending attaches them after the build.
     */
    private void makeJobsPending(JMenu menubar)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));

        menubar.addSeparator();

        menuItem = new DB2AMenuItem(reschedule);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(15));

        menuItem = new DB2AMenuItem(runNow);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(4));

        menubar.addSeparator();

        menuItem = new DB2AMenuItem(enable);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(16));

        menuItem = new DB2AMenuItem(disable);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(17));

        menubar.addSeparator();

        menuItem = new DB2AMenuItem(showScript);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(12));

        menuItem = new DB2AMenuItem(showRunning);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(9));

        menuItem = new DB2AMenuItem(showHistory);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(10));
        
        menubar.addSeparator();

        menuItem = new DB2AMenuItem(shutdown);
        mi = menuItem;
        menubar.add(menuItem);
        // The mnemonic index matches the label's NavStringPool index, not a MenuStringPool index.
        mi.setMnemonic(NavStringPool.getMnemonicCode(46));
    }

    /**
     * Running jobs offer no remove, reschedule or enable actions, only the script and views of the
     * other job lists.
     */
    private void makeJobsRunningPopup(CommonPopupMenu popup)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(showScript);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(12));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(showPending);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(8));
        mi.addActionListener(journal);
        
        menuItem = new DB2AMenuItem(showHistory);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(10));
        mi.addActionListener(journal);

    }

    /**
     * Mirrors the running popup, with a separator and Shutdown added at the end; listeners are
     * attached by setJobsRunning.
     */
    private void makeJobsRunning(JMenu menubar)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(showScript);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(12));

        menuItem = new DB2AMenuItem(showPending);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(8));
        
        menuItem = new DB2AMenuItem(showHistory);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(10));
        
        menubar.addSeparator();
        menuItem = new DB2AMenuItem(shutdown);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(NavStringPool.getMnemonicCode(46));
    }

    /**
     * History items are Remove, Show Results, and the script and links to the pending and running
     * views, grouped by separators.
     */
    private void makeJobsHistoryPopup(CommonPopupMenu popup)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));
        mi.addActionListener(journal);

        popup.addSeparator();

        menuItem = new DB2AMenuItem(showResults);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(11));
        mi.addActionListener(journal);

        popup.addSeparator();

        menuItem = new DB2AMenuItem(showScript);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(12));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(showPending);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(8));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(showRunning);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(9));
        mi.addActionListener(journal);
        
    }

    /**
     * Mirrors the history popup, with Shutdown at the end; listeners come from setJobsHistory.
     */
    private void makeJobsHistory(JMenu menubar)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));

        menubar.addSeparator();

        menuItem = new DB2AMenuItem(showResults);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(11));

        menubar.addSeparator();

        menuItem = new DB2AMenuItem(showScript);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(12));

        menuItem = new DB2AMenuItem(showPending);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(8));

        menuItem = new DB2AMenuItem(showRunning);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(9));
        
        menubar.addSeparator();
        menuItem = new DB2AMenuItem(shutdown);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(NavStringPool.getMnemonicCode(46));
    }

    /**
     * Three restore variants followed by the tablespace view; setRecovery re-enables all of these
     * on every switch into recovery mode.
     */
    private void makeRecoveryPopup(CommonPopupMenu popup)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(restore);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(21));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(restoreNew);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(22));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(restoreRecovery);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(25));
        mi.addActionListener(journal);

        popup.addSeparator();

        menuItem = new DB2AMenuItem(viewTablespaces);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(26));
        mi.addActionListener(journal);

        
    }

    /**
     * Mirrors the recovery popup, with Shutdown at the end; listeners come from setRecovery.
     */
    private void makeRecovery(JMenu menubar)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(restore);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(21));

        menuItem = new DB2AMenuItem(restoreNew);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(22));

        menuItem = new DB2AMenuItem(restoreRecovery);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(25));

        menubar.addSeparator();

        menuItem = new DB2AMenuItem(viewTablespaces);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(26));

        menubar.addSeparator();
        menuItem = new DB2AMenuItem(shutdown);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(NavStringPool.getMnemonicCode(46));
    }

    /**
     * Remove All comes before Remove. setAllEnabled never disables Remove All, so it stays usable
     * with no rows selected.
     */
    private void makeAlertsPopup(CommonPopupMenu popup)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(removeAll);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(28));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));
        mi.addActionListener(journal);
    }

    /**
     * Mirrors the alerts popup, with Shutdown at the end; listeners come from setAlerts.
     */
    private void makeAlerts(JMenu menubar)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(removeAll);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(28));

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));

        menubar.addSeparator();
        menuItem = new DB2AMenuItem(shutdown);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(NavStringPool.getMnemonicCode(46));
    }

    /**
     * Built with the same items and order as the alerts popup, but as a separate popup object, so
     * enabling items in one does not change the other.
     */
    private void makeMessagesPopup(CommonPopupMenu popup)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(removeAll);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(28));
        mi.addActionListener(journal);

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        popup.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));
        mi.addActionListener(journal);
    }

    /**
     * Same items as makeAlerts; the two modes differ only in which popup is current.
     */
    private void makeMessages(JMenu menubar)
    {
        DB2AMenuItem menuItem = null;
        AbstractButton mi = null;

        menuItem = new DB2AMenuItem(removeAll);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(28));

        menuItem = new DB2AMenuItem(remove);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(MenuStringPool.getMnemonicCode(27));

        menubar.addSeparator();
        menuItem = new DB2AMenuItem(shutdown);
        mi = menuItem;
        menubar.add(menuItem);
        mi.setMnemonic(NavStringPool.getMnemonicCode(46));
    }

    /**
     * Find, Find Next, Filter, Sort and Customize each get a new action bound to journal and its
     * container, built again on every rebuild. The caller's addActionListener loop also attaches
     * journal to each of these items.
     */
    private void makeJobsAndRecoveryView(JMenu viewMenu)
    {
        JMenuItem menuItem = null;

        // setSelectable finds this item and Find Next by their pool-29 and pool-30 labels, and
        // enables them only when at least one row is selected.
        menuItem = new DB2AMenuItem(MenuStringPool.get(29), new FindAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(29));

        menuItem = new DB2AMenuItem(MenuStringPool.get(30), new FindNextAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(30));

        viewMenu.addSeparator();

        menuItem = new DB2AMenuItem(MenuStringPool.get(32), new FilterAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(32));

        menuItem = new DB2AMenuItem(MenuStringPool.get(33), new SortAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(33));

        menuItem = new DB2AMenuItem(MenuStringPool.get(34), new CustomizeAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(34));

        viewMenu.addSeparator();

        // Refresh gets no action object; its events reach journal only through the listener the
        // set* method adds. setRefresh finds it by its label text.
        menuItem = new DB2AMenuItem(refresh);
        // The accelerator key and modifier are read from the same pool index as the label, so
        // Refresh can be triggered from the keyboard without opening the menu.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(31), MenuStringPool.getAcceleratorModifierCode(31)));
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(31));
        viewMenu.add(menuItem);
    }

    /**
     * Identical to makeJobsAndRecoveryView except that no Refresh item or trailing separator is
     * added.
     */
    private void makeAlertsAndMessagesView(JMenu viewMenu)
    {
        JMenuItem menuItem = null;

        menuItem = new DB2AMenuItem(MenuStringPool.get(29), new FindAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(29));

        menuItem = new DB2AMenuItem(MenuStringPool.get(30), new FindNextAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(30));

        viewMenu.addSeparator();

        menuItem = new DB2AMenuItem(MenuStringPool.get(32), new FilterAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(32));

        menuItem = new DB2AMenuItem(MenuStringPool.get(33), new SortAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(33));

        menuItem = new DB2AMenuItem(MenuStringPool.get(34), new CustomizeAction(journal, journal.getContainer()), 1);
        viewMenu.add(menuItem);
        menuItem.setMnemonic(MenuStringPool.getMnemonicCode(34));
    }

    /**
     * JMenu.getItem returns null for separators, so the null check skips them. Each rebuild
     * creates fresh items, so each item gets journal only once; calling this twice on the same
     * items would register it twice.
     */
    private void addActionListener(JMenu menu, ActionListener listener)
    {
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            if (menu.getItem(i) != null)
                menu.getItem(i).addActionListener(listener);
        }
    }

    /**
     * Acts only on the current main menu and current popup. The same label in another mode's popup
     * keeps its state. For example, setMenuItemEnabled(runNow, false) in pending mode disables Run
     * Now in both the main menu and the pending popup.
     */
    public void setMenuItemEnabled(String text, boolean enable)
    {
        setMenuItemEnabled(currentMainMenu, text, enable);
        setMenuItemEnabled(currentPopupMenu, text, enable);
    }

    /**
     * Matches by exact text through compareTo == 0. A label that appears nowhere in the menu
     * changes nothing.
     */
    private void setMenuItemEnabled(JMenu menu, String text, boolean enable)
    {
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            if ((menu.getItem(i) != null) && (menu.getItem(i).getText().compareTo(text) == 0))
                menu.getItem(i).setEnabled(enable);
        }
    }

    /**
     * Popup children are read as components: separators fail the instanceof test and are skipped,
     * and every matching item is set, not just the first.
     */
    private void setMenuItemEnabled(CommonPopupMenu popup, String text, boolean enable)
    {
        for (int i = 0; i < popup.getComponentCount(); i++)
        {
            Component c = popup.getComponentAtIndex(i);
            if (c instanceof JMenuItem)
            {
                JMenuItem menu = (JMenuItem) c;
                if (menu.getText().compareTo(text) == 0)
                    menu.setEnabled(enable);
            }
        }
    }

    /**
     * Example: selectedRows 2 and rows 10 enable the main-menu actions; selectedRows 3 and rows 0
     * disable them; selectedRows 0 disables them whatever rows is.
     */
    public void setSelectable(int selectedRows, int rows)
    {
        if (selectedRows > 0)
            enableSelectedActions(rows > 0);
        else
            enableSelectedActions(false);

        // Find and Find Next depend only on selectedRows: any value above 0 enables them and 0
        // disables them, in every mode's view menu.
        JMenu viewMenu = currentViewMenu;
        for (int i = 0; i < viewMenu.getItemCount(); i++)
        {
            if ((viewMenu.getItem(i) != null) && ((viewMenu.getItem(i).getText().compareTo(MenuStringPool.get(29)) == 0) || (viewMenu.getItem(i).getText().compareTo(MenuStringPool.get(30)) == 0)))
                viewMenu.getItem(i).setEnabled((selectedRows > 0));
        }
    }

    /**
     * With enable true every item is enabled. With false, every item except Shutdown and Remove
     * All is disabled; those two keep their current state. Separators return null from getItem and
     * are skipped.
     */
    private void setAllEnabled(JMenu menu, boolean enable)
    {
        for (int i = 0; i < menu.getItemCount(); i++)
        {
            if ((menu.getItem(i) != null) && (menu.getItem(i) != menu))
            {
                if (enable)
                    menu.getItem(i).setEnabled(true);
                else
                {
                    // Example in alerts mode with enable false: Remove is disabled, while Remove
                    // All and Shutdown keep whatever state they had.
                    if (((menu.getItem(i).getText().compareTo(shutdown)) == 0) 
                            || (menu.getItem(i).getText().compareTo(removeAll) == 0))
                        ; // keep the item enabled
                    else 
                        menu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    /**
     * Popup form of the JMenu overload. It also leaves alone any item whose text starts with "-".
     * It is called only from setRecovery, with enable true.
     */
    private void setAllEnabled(CommonPopupMenu menu, boolean enable)
    {
        for (int i = 0; i < menu.getComponentCount(); i++)
        {
            Component c = menu.getComponentAtIndex(i);
            if (c != null)
            {
                if (c instanceof JMenuItem)
                {
                    JMenuItem mi = (JMenuItem) c;
                    if (!mi.getText().startsWith("-"))
                    {
                        if (enable)
                            mi.setEnabled(true);
                        else
                        {
                            if (((mi.getText().compareTo(shutdown) == 0)) 
                                    || (mi.getText().compareTo(removeAll) == 0))
                                ; // keep the item enabled
                            else
                                mi.setEnabled(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Touches only the main menu; popup items change only through setMenuItemEnabled, or through
     * the reset that setRecovery does on its own popup.
     */
    public void enableSelectedActions(boolean enable)
    {
        setAllEnabled(currentMainMenu, enable);
    }

    /**
     * Affects only an item labelled refresh in the view menu. In alerts and messages modes the
     * view menu has no such item, so the call does nothing.
     */
    public void setRefresh(boolean enable)
    {
        JMenu viewMenu = currentViewMenu;
        for (int i = 0; i < viewMenu.getItemCount(); i++)
        {
            if ((viewMenu.getItem(i) != null) && (viewMenu.getItem(i).getText().compareTo(refresh) == 0))
                viewMenu.getItem(i).setEnabled(enable);
        }
    }
    
    /**
     * Example: a switch from pending to running keeps label 36 and skips the block, while a switch
     * from running to recovery changes 36 to 37 and re-inserts the menu.
     */
    private void mainMenuSetLabel(String newLabel)
    {        
        if (!mainMenu.getText().equals(newLabel))
        {
            mainMenu.setText(newLabel);
            // re-insert the menu so the menu bar shows the new label
            remove(0);
            // Adding mainMenu back at index 0 keeps it left of the view, tools and help menus;
            // this depends on remove(0) having taken out mainMenu itself.
            add(mainMenu, 0);
            this.repaint();
        }    
    }
}
