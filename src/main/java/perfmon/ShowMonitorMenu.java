/*
 * Builds the menu bar for a ShowMonitor window: Monitor, Selected and View menus, a tools menu and
 * a help menu, plus a context popup matching each of the first three. The constructor creates
 * every item and then registers the owning ShowMonitor window as the ActionListener on each one,
 * so this class handles no commands itself. The window calls back here to relabel the pause/resume
 * and start/stop items, to enable or disable groups of items, and to check one summary option
 * while clearing the rest. cleanUp removes the listeners the constructor added, and it needs the
 * window and menu references to still be set.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.DB2AMenuItem;

import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import navigator.HelpMenu;
import navigator.NavTrace;
import navigator.NavigatorToolsMenu;

/**
 * ShowMonitorMenu provides the menu for ShowMonitor.
 */
public class ShowMonitorMenu extends GradientMenuBar implements PerfMonConstants
{
   private PMContainer      pmContainer;
   /**
    * Owner window: its PM object decides which reset item is built, and it is the listener for
    * every item.
    */
   private ShowMonitor      showMonitorWindow;

   //Menu Labels
   public final static String monitor                    = MonStringPool.get(533);
   /**
    * Each label is fetched from MonStringPool by index once, when the class loads; for most items
    * the same index is passed to getMnemonicCode, so a label and its mnemonic come from one pool
    * entry.
    */
   public final static String selected                   = MonStringPool.get(535);
   public final static String resume                     = MonStringPool.get(537);
   public final static String pause                      = MonStringPool.get(536);
   public final static String start                      = MonStringPool.get(538);
   public final static String stop                       = MonStringPool.get(539);
   public final static String listObjects                = MonStringPool.get(645);
   public final static String save                       = MonStringPool.get(542);
   public final static String saveAs                     = MonStringPool.get(543);
   public final static String removePV                   = MonStringPool.get(544);
   public final static String graphPV                    = MonStringPool.get(20);
   public final static String view                       = MonStringPool.get(545);
   public final static String refreshView                = MonStringPool.get(29);
   public final static String resetAllCounters           = MonStringPool.get(689);
   public final static String resetCounters              = MonStringPool.get(690);
   public final static String showSummary                = MonStringPool.get(691);
   /**
    * The six summary labels are both the check-item texts and the keys matched in
    * setSummaryViewMenuIconState.
    */
   public final static String values                     = MonStringPool.get(692);
   public final static String upperAlarms                = MonStringPool.get(693);
   public final static String lowerAlarms                = MonStringPool.get(694);
   public final static String averages                   = MonStringPool.get(695);
   public final static String maximums                   = MonStringPool.get(696);
   public final static String minimums                   = MonStringPool.get(697);

   /**
    * Menu-bar menus; the enable and disable helpers below walk only these, never the popups.
    */
   private JMenu            monitorMenu                  = new JMenu(monitor);
   private JMenu            selectedMenu                 = new JMenu(selected);
   private JMenu            viewMenu                     = new JMenu(view);
   private HelpMenu         help;

   private CommonPopupMenu currentPopupMenu;
   /**
    * Context popups mirroring the menus; they hold separate JMenuItem instances, so a change made
    * to a menu-bar item is not seen on its popup copy unless it is also applied there.
    */
   private CommonPopupMenu monitorPopup                  = new CommonPopupMenu();
   private CommonPopupMenu selectedPopup                 = new CommonPopupMenu();
   private CommonPopupMenu viewPopup                     = new CommonPopupMenu();

   /**
    * Menu-bar and popup copies of the toggle items; setPaused and setStopped relabel both copies
    * but set the mnemonic only on the menu-bar copy.
    */
   private JMenuItem        pauseResumeMenuItem;
   private JMenuItem        pauseResumeMenuItemPopUp;
   private JMenuItem        startStopMenuItem;
   private JMenuItem        startStopMenuItemPopUp;
   private JMenuItem        refreshViewMenuItem;
   private JMenuItem        refreshViewMenuItemPopUp;
   private JMenuItem        listObjectsMenuItem;
   private JMenuItem        saveMenuItem;
   private JMenuItem        saveAsMenuItem;
   private JMenuItem        resetAllCountersMenuItem;
   private JMenuItem        resetCountersMenuItem;
   private JMenuItem        removePVMenuItem;
   private JMenuItem        graphPVMenuItem;

   /**
    * Summary display options; Values starts checked and the others unchecked, and
    * setSummaryViewMenuIconState moves the check between them.
    */
   private JCheckBoxMenuItem   summaryValuesMenuItem;
   private JCheckBoxMenuItem   summaryUpperAlarmsMenuItem;
   private JCheckBoxMenuItem   summaryLowerAlarmsMenuItem;
   private JCheckBoxMenuItem   summaryAveragesMenuItem;
   private JCheckBoxMenuItem   summaryMaximumsMenuItem;
   private JCheckBoxMenuItem   summaryMinimumsMenuItem;

   /**
    * Distinct from the three context popups above; this is the one getPopupMenu returns.
    */
   private CommonPopupMenu popup = new CommonPopupMenu();
   private DB2AMenuItem popupItem;

/**
 * Construct the Show Monitor Menu Bar.
 * @param pmContainer The current PMContainer.
 * @param showMonitorWindow The owning ShowMonitor window.
 */
   public ShowMonitorMenu(PMContainer pmContainer, ShowMonitor showMonitorWindow)
   {
      // The window must be stored before the make methods run, because makeMonitorPopup and
      // makeMonitor read its PM object to choose the reset item.
      this.pmContainer       = pmContainer;
      this.showMonitorWindow = showMonitorWindow;
      // Popups are filled before listeners are attached, since the listener walk only reaches
      // items already present.
      makeMonitorPopup(monitorPopup);
      makeSelectedPopup(selectedPopup);
      makeViewPopup(viewPopup);
      addActionListener(monitorPopup,showMonitorWindow);
      addActionListener(selectedPopup,showMonitorWindow);
      addActionListener(viewPopup,showMonitorWindow);
      help = new HelpMenu(showMonitorWindow,"ovpm18");

      this.add(monitorMenu);
      this.add(selectedMenu);
      this.add(viewMenu);
      this.add(new NavigatorToolsMenu(9L));
      this.add(help);
      // HelpMenu takes the listener through its own addActionListener instead of the item walk
      // used for the other menus; cleanUp removes it the same way.
      help.addActionListener(showMonitorWindow);

      // Mnemonics come from the same pool index as each menu's label.
      monitorMenu.setMnemonic(MonStringPool.getMnemonicCode(533));
      selectedMenu.setMnemonic(MonStringPool.getMnemonicCode(535));
      viewMenu.setMnemonic(MonStringPool.getMnemonicCode(545));

      // Items are created after the menus are on the bar; the listener walk must come after this
      // so every item, including any reset item, gets registered.
      makeMonitor(monitorMenu);
      makeSelected(selectedMenu);
      makeView(viewMenu);
      addActionListener(monitorMenu,showMonitorWindow);
      addActionListener(selectedMenu,showMonitorWindow);
      addActionListener(viewMenu,showMonitorWindow);

   }

/*
 * Get the popup menu
 */
    protected CommonPopupMenu getPopupMenu()
    {
        return popup;
    }

/**
 * Toggle between pause and resume.
 * @param paused Paused state.
 */
   public void setPaused(boolean paused)
   {
      // When paused the item offers Resume, otherwise Pause; for example setPaused(true) puts the
      // resume label on both copies and gives the menu-bar copy the mnemonic from entry 537.
      if(paused)
      {
         pauseResumeMenuItem.setLabel(resume);
         pauseResumeMenuItemPopUp.setLabel(resume);
	 pauseResumeMenuItem.setMnemonic(MonStringPool.getMnemonicCode(537));
      }
      else
      {
         pauseResumeMenuItem.setLabel(pause);
         pauseResumeMenuItemPopUp.setLabel(pause);
	 pauseResumeMenuItem.setMnemonic(MonStringPool.getMnemonicCode(536));
      }
   }

/**
 * Toggle between start and stop.
 * @param stopped Stopped state.
 */
   public void setStopped(boolean stopped)
   {
      // When stopped the item offers Start, otherwise Stop, with the mnemonic taken from the
      // matching entry, 538 or 539.
      if(stopped)
      {
         startStopMenuItem.setLabel(start);
         startStopMenuItemPopUp.setLabel(start);
         startStopMenuItem.setMnemonic(MonStringPool.getMnemonicCode(538));
      }
      else
      {
         startStopMenuItem.setLabel(stop);
         startStopMenuItemPopUp.setLabel(stop);
         startStopMenuItem.setMnemonic(MonStringPool.getMnemonicCode(539));
      }
   }

/**
 * Handle the activation and deactivation of certain menu items depending on
 *   selection.
 * @param objects Number of objects.
 * @param selectedObjects Number of selected objects.
 */
   public void setSelectable(int objects, int selectedObjects)
   {
      // Selected actions need at least one object and at least one selection: objects 5, selected
      // 2 enables them; objects 5, selected 0 disables them; objects 0 disables them whatever the
      // selection count.
      if(objects > 0)
      {
         enableSelectedActions((selectedObjects>0));
      }
      else
      {
         disableSelectedActions();
      }
   }

   /**
    * Enable all elements in the Monitor Menu.
    */
   protected void enableMonitorActions()
   {
      // enable() and disable() are the older Component forms of setEnabled(true) and
      // setEnabled(false), applied here to each Monitor item by index.
      for(int i=0;i<monitorMenu.getItemCount();i++)
         monitorMenu.getItem(i).enable();
   }

   /**
    * Disable all elements in the Monitor Menu.
    */
   protected void disableMonitorActions()
   {
      for(int i=0;i<monitorMenu.getItemCount();i++)
         monitorMenu.getItem(i).disable();
   }

   /**
    * Enable or disable all elements in the Selected Menu.
    */
   protected void enableSelectedActions( boolean selectedState )
   {
      // The selectedState test is made for each item; with false this does the same as
      // disableSelectedActions.
      for(int i=0;i<selectedMenu.getItemCount();i++)
         if(selectedState)
            selectedMenu.getItem(i).enable();
         else
            selectedMenu.getItem(i).disable();      
   }

   /**
    * Disable all elements in the Selected Menu.
    */
   protected void disableSelectedActions()
   {
      for(int i=0;i<selectedMenu.getItemCount();i++)
         selectedMenu.getItem(i).disable();
   }

   /**
    * Enable all elements in the View Menu.
    */
   protected void enableViewActions()
   {
      for(int i=0;i<viewMenu.getItemCount();i++)
         viewMenu.getItem(i).enable();
   }

   /**
    * Disable all elements in the View Menu.
    */
   protected void disableViewActions()
   {
      for(int i=0;i<viewMenu.getItemCount();i++)
         viewMenu.getItem(i).disable();
   }

   private void makeMonitorPopup(CommonPopupMenu popupMenu)
   {
   
      // Mirrors makeMonitor without mnemonics; of these items only the two toggle items are kept
      // in fields, because setPaused and setStopped must relabel them.
      popupMenu.add(new JMenuItem(listObjects));
         popupMenu.addSeparator();
         popupMenu.add(pauseResumeMenuItemPopUp = new JMenuItem(pause));
         popupMenu.add(startStopMenuItemPopUp = new JMenuItem(stop));
         popupMenu.addSeparator();
         popupMenu.add(new JMenuItem(save));
         popupMenu.add(new JMenuItem(saveAs));
         // Object type 1 gets a reset-all item and type 2 a reset item; any other type gets
         // neither item nor the separator before it. getPMObject is called again in the else
         // branch.
         if(showMonitorWindow.getPMObject().getObjecttype() == 1)
         {
           popupMenu.addSeparator();
           popupMenu.add(new JMenuItem(resetAllCounters));
         }
         else if(showMonitorWindow.getPMObject().getObjecttype() == 2)  
         {
           popupMenu.addSeparator();
           popupMenu.add(new JMenuItem(resetCounters));
         }
   }  

   private void makeMonitor(JMenu theMenu)
   {
      // Each item is added and kept in its field in one expression, so later calls can relabel or
      // enable it.
      theMenu.add(listObjectsMenuItem = new JMenuItem(listObjects));
      theMenu.addSeparator();
      theMenu.add(pauseResumeMenuItem = new JMenuItem(pause));
      theMenu.add(startStopMenuItem = new JMenuItem(stop));
      theMenu.addSeparator();
      theMenu.add(saveMenuItem = new JMenuItem(save));
      theMenu.add(saveAsMenuItem = new JMenuItem(saveAs));

      listObjectsMenuItem.setMnemonic(MonStringPool.getMnemonicCode(540));
      pauseResumeMenuItem.setMnemonic(MonStringPool.getMnemonicCode(536));
      startStopMenuItem.setMnemonic(MonStringPool.getMnemonicCode(539));
      saveMenuItem.setMnemonic(MonStringPool.getMnemonicCode(542));
      saveAsMenuItem.setMnemonic(MonStringPool.getMnemonicCode(543));

      // Same type rule as the popup; at most one of resetAllCountersMenuItem and
      // resetCountersMenuItem is assigned, and the other stays null.
      if(showMonitorWindow.getPMObject().getObjecttype() == 1)
      {
        theMenu.addSeparator();
        theMenu.add(resetAllCountersMenuItem = new JMenuItem(resetAllCounters));
        resetAllCountersMenuItem.setMnemonic(MonStringPool.getMnemonicCode(689));
      }
      else if(showMonitorWindow.getPMObject().getObjecttype() == 2)  
      {
        theMenu.addSeparator();
        theMenu.add(resetCountersMenuItem = new JMenuItem(resetCounters));
        resetCountersMenuItem.setMnemonic(MonStringPool.getMnemonicCode(690));
      }
   }  


   private void makeSelectedPopup(CommonPopupMenu popupSelectedMenu)
   {
      // These popup items are not kept in fields, so nothing in this class enables or disables
      // them.
      popupSelectedMenu.add(new JMenuItem(removePV));
      popupSelectedMenu.add(new JMenuItem(graphPV));
   }


   private void makeSelected(JMenu theMenu)
   {
      theMenu.add(removePVMenuItem = new JMenuItem(removePV));
      theMenu.add(graphPVMenuItem = new JMenuItem(graphPV));

      removePVMenuItem.setMnemonic(MonStringPool.getMnemonicCode(544));
      graphPVMenuItem.setMnemonic(MonStringPool.getMnemonicCode(20));
   }
   
   private void makeViewPopup(CommonPopupMenu popupViewMenu)
   {
      popupViewMenu.add(refreshViewMenuItemPopUp = new JMenuItem(refreshView));
   }

   private void makeView(JMenu theMenu)
   {
      // Layout is the refresh item, a separator, then the six summary check items in label order.
      theMenu.add(refreshViewMenuItem = new JMenuItem(refreshView));
      
      // Only Values starts checked, the same state that setSummaryViewMenuIconState(values) would
      // leave.
      summaryValuesMenuItem     = new JCheckBoxMenuItem(values, true);
      summaryUpperAlarmsMenuItem = new JCheckBoxMenuItem(upperAlarms, false);
      summaryLowerAlarmsMenuItem = new JCheckBoxMenuItem(lowerAlarms, false);
      summaryAveragesMenuItem    = new JCheckBoxMenuItem(averages, false);
      summaryMaximumsMenuItem    = new JCheckBoxMenuItem(maximums, false);
      summaryMinimumsMenuItem    = new JCheckBoxMenuItem(minimums, false);

      theMenu.addSeparator();
      theMenu.add(summaryValuesMenuItem);
      theMenu.add(summaryUpperAlarmsMenuItem);
      theMenu.add(summaryLowerAlarmsMenuItem);
      theMenu.add(summaryAveragesMenuItem);
      theMenu.add(summaryMaximumsMenuItem);
      theMenu.add(summaryMinimumsMenuItem);

      refreshViewMenuItem.setMnemonic(MonStringPool.getMnemonicCode(29));
      summaryValuesMenuItem.setMnemonic(MonStringPool.getMnemonicCode(692));
      summaryUpperAlarmsMenuItem.setMnemonic(MonStringPool.getMnemonicCode(693));
      summaryLowerAlarmsMenuItem.setMnemonic(MonStringPool.getMnemonicCode(694));
      summaryAveragesMenuItem.setMnemonic(MonStringPool.getMnemonicCode(695));
      summaryMaximumsMenuItem.setMnemonic(MonStringPool.getMnemonicCode(696));
      summaryMinimumsMenuItem.setMnemonic(MonStringPool.getMnemonicCode(697));
   }

/**
 * Add the Action Listener to the menu.
 * @param menu JMenu to add ActionListener to.
 * @param actionListener Action Listener.
 */
   private void addActionListener(JMenu menu, ActionListener actionListener)
   {
      // JMenu.getItem returns null for a separator slot, so the null test skips separators while
      // the index stays in step with getItemCount.
      for(int i=0; i<menu.getItemCount(); i++)
      {
         if(menu.getItem(i) != null)
            menu.getItem(i).addActionListener(actionListener);
      }
   }

   private void addActionListener(CommonPopupMenu popupMenu, ActionListener actionListener)
   {
      // A popup has no getItem, so each child component is checked with instanceof, which skips
      // separators in the same way.
      for(int i=0; i<popupMenu.getComponentCount();i++)
      {
         Component component = popupMenu.getComponentAtIndex(i);
         if(component instanceof JMenuItem)
            ((JMenuItem)component).addActionListener(actionListener);
      }
   }

/**
 * Remove the Action Listener from the menu.
 * @param menu JMenu to remove ActionListener from.
 * @param actionListener Action Listener.
 */
   private void removeActionListener(JMenu menu, ActionListener actionListener)
   {
      // Removal matches the listener instance, so the same ActionListener passed to
      // addActionListener must be given here.
      for(int i=0; i<menu.getItemCount(); i++)
      {
         if(menu.getItem(i) != null)
            menu.getItem(i).removeActionListener(actionListener);
      }
   }
   private void removeActionListener(CommonPopupMenu popupMenu, ActionListener actionListener)
   {
      for(int i=0; i<popupMenu.getComponentCount();i++)
      {
         Component component = popupMenu.getComponentAtIndex(i);
         if(component instanceof JMenuItem)
            ((JMenuItem)component).removeActionListener(actionListener);
      }
   }

   /**
    * Picks the check item whose label equals the option string, unchecks all six, then checks the
    * picked one; for example passing averages leaves only the Averages item checked. The option
    * must be non-null and equal one of the six summary labels.
    */
   public void setSummaryViewMenuIconState( String selectedOption )
   {
      JCheckBoxMenuItem selectedMenuItem = null;
      if( selectedOption.equals(values) )
         selectedMenuItem = summaryValuesMenuItem;
      else
      if( selectedOption.equals(upperAlarms) )
         selectedMenuItem = summaryUpperAlarmsMenuItem;
      else
      if( selectedOption.equals(lowerAlarms) )
         selectedMenuItem = summaryLowerAlarmsMenuItem;
      else
      if( selectedOption.equals(averages) )
         selectedMenuItem = summaryAveragesMenuItem;
      else
      if( selectedOption.equals(maximums) )
         selectedMenuItem = summaryMaximumsMenuItem;
      else
      if( selectedOption.equals(minimums) )
         selectedMenuItem = summaryMinimumsMenuItem;

      // Clearing all six first means only one item stays checked, no matter which were checked
      // before.
      summaryValuesMenuItem.setState(false);
      summaryUpperAlarmsMenuItem.setState(false);
      summaryLowerAlarmsMenuItem.setState(false);
      summaryAveragesMenuItem.setState(false);
      summaryMaximumsMenuItem.setState(false);
      summaryMinimumsMenuItem.setState(false);

      selectedMenuItem.setState(true);
   }

   /**
    * Turns all six summary check items on or off together; their checked states are left
    * unchanged.
    */
   public void setEnableSummaryViewMenuItems( boolean setEnabledTrueIsON )
   {
      summaryValuesMenuItem.setEnabled(setEnabledTrueIsON);
      summaryUpperAlarmsMenuItem.setEnabled(setEnabledTrueIsON);
      summaryLowerAlarmsMenuItem.setEnabled(setEnabledTrueIsON);
      summaryAveragesMenuItem.setEnabled(setEnabledTrueIsON);
      summaryMaximumsMenuItem.setEnabled(setEnabledTrueIsON);
      summaryMinimumsMenuItem.setEnabled(setEnabledTrueIsON);
   }

/**
 * Perform cleanup when destroying the ShowMonitorMenu.
 */
   public synchronized void finalize()
   {
      // cleanUp runs before the nulling because it still needs the window, the menus and the help
      // menu cleared below.
      cleanUp();

      pmContainer = null;
      showMonitorWindow = null;
      monitorMenu = null;
      selectedMenu = null;
      viewMenu = null;
      help = null;

      currentPopupMenu = null;
      monitorPopup = null;
      selectedPopup = null;
      viewPopup = null;

      pauseResumeMenuItem = null;
      pauseResumeMenuItemPopUp = null;
      startStopMenuItem = null;
      startStopMenuItemPopUp = null;
      refreshViewMenuItem = null;
      refreshViewMenuItemPopUp = null;
      popup = null;
      popupItem = null;

      listObjectsMenuItem = null;
      saveMenuItem = null;
      saveAsMenuItem = null;
      resetAllCountersMenuItem = null;
      resetCountersMenuItem = null;
      removePVMenuItem = null;
      graphPVMenuItem = null;

    summaryValuesMenuItem = null;
    summaryUpperAlarmsMenuItem = null;
    summaryLowerAlarmsMenuItem = null;
    summaryAveragesMenuItem = null;
    summaryMaximumsMenuItem = null;
    summaryMinimumsMenuItem = null;
   }

/**
 * Remove the action listeners from all menus.
 */
   public void cleanUp()
   {
      CommonTrace trace = new NavTrace(this,"cleanUp()");

      // Listeners are removed from the three popups, the help menu and the three menu-bar menus,
      // matching each registration the constructor made.
      removeActionListener(monitorPopup,showMonitorWindow);
      removeActionListener(selectedPopup,showMonitorWindow);
      removeActionListener(viewPopup,showMonitorWindow);
      help.removeActionListener(showMonitorWindow);
      removeActionListener(monitorMenu,showMonitorWindow);
      removeActionListener(selectedMenu,showMonitorWindow);
      removeActionListener(viewMenu,showMonitorWindow);

      trace.x();
   }
}
