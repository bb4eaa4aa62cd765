/*
 * Builds the navigator's menu bar from six menus, four of which cast the controller to
 * NavigatorFrame, so the controller passed in must be one. The second menu starts empty and is
 * filled only while open. Each time it opens, the items of the navigator's current selected menu
 * are moved into it. When it closes or is cancelled its contents are dropped, so each opening
 * reflects the navigator's selection at that moment.
 */
package navigator;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.common.ResultProcessor;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class TreeNavMenu extends GradientMenuBar
{
   /**
    * Read each time the second menu opens, to find the container whose items are shown.
    */
   Navigator navigator;
         
   protected void finalize()
   {
      navigator = null;
      
      try
      {
         super.finalize();
      }
      catch(Throwable throwable) 
      {
      }
   }     
   public TreeNavMenu(ResultProcessor navController, Navigator navigator)
   {
      // Passes false for the flag that only the first menu receives.
      this(navController, navigator, false);
   }
   public TreeNavMenu(ResultProcessor navController, final Navigator navigator,
                      boolean neenGlobalMenu)
   {
      this.navigator = navigator;
      
      add(new NavigatorCCMenu((NavigatorFrame)navController, neenGlobalMenu));

      // menu whose items are taken from the navigator's selected menu each time it opens
      CommonMenu selectedMenu = new CommonMenu(NavStringPool.get(256));
      selectedMenu.setMnemonic(NavStringPool.getMnemonicCode(256));
      add(selectedMenu);
     
      NavigatorRegistry singleInstance = NavigatorRegistry.getSingleInstance();
      
      add(new NavigatorEditMenu((NavigatorFrame)navController));
      
      add(new NavigatorViewMenu(singleInstance, (NavigatorFrame)navController));
      
      add (new NavigatorToolsMenu(1L));

      HelpMenu helpMenu = new HelpMenu ((NavigatorFrame)navController, "ctlctr01");
      
      add(helpMenu);

      // The frame handles the help menu's action events.
      helpMenu.addActionListener((NavigatorFrame)navController);

      selectedMenu.addMenuListener ( 
         new MenuListener() 
         {
            public void menuCanceled(MenuEvent e)
            {
               // the menu is closed, remove its contents
               ((JMenu)e.getSource()).removeAll();
            }
         
            public void menuDeselected(MenuEvent e)
            {
               // the menu is closed, remove its contents
               ((JMenu)e.getSource()).removeAll();
            }
         
            public void menuSelected(MenuEvent e) 
            { 
               buildSelectedMenu(e);
            }
         }                                                    
      );                                          
   }
        
   private void buildSelectedMenu(MenuEvent e)
   {
      JMenu selectedMenu = (JMenu)e.getSource();
      
      // In Swing, adding a component removes it from its previous parent, so this loop takes the
      // items out of navMenu. The array from getComponents is a snapshot, which keeps the indexes
      // valid while navMenu empties. When navMenu is null the menu opens empty.
      Container navMenu = navigator.getSelectedMenu();
      
      if(navMenu != null)
      {
         // move the items of the navigator's selected menu into this menu
         Component[] menuItems = navMenu.getComponents();         
         
         for(int i = 0; i < menuItems.length; i++)
            selectedMenu.add(menuItems[i]);
      }
   }
}
