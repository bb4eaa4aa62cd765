package zallatec;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * A JMenu that lists the options that make sense for the objects currently
 * selected.
 *
 * @see ModelerFrame
 */
public class ModelerSelectedMenu extends JMenu
{

  //--- Instance vars -------------------------------------------------------
  protected ModelerFrame modelerFrame;

  //------------------------ Constructors / Destructors ---------------------
  /**
   * Creates an empty ID Selected Menu.
   */
  public ModelerSelectedMenu(String menuName, ModelerFrame modelerFrame)
  {
    super(menuName);
    this.modelerFrame = modelerFrame;

    // Add menu listener to take over the selected menu display
    addMenuListener(new MenuListener()
    {

      // Items are removed on cancel or deselect and rebuilt on each selection, so the menu always
      // reflects the current selection.
      public void menuCanceled(MenuEvent e)
      {
        JMenu menu = (JMenu)e.getSource();
        menu.removeAll();
      }

      public void menuDeselected(MenuEvent e)
      {
        JMenu menu = (JMenu)e.getSource();
        menu.removeAll();
      }

      public void menuSelected(MenuEvent e)
      {
        buildMenu(e);
      }
    });

  }

  //---------------------------- Private Methods ----------------------------

  private void buildMenu(MenuEvent e)
  {
    JMenu menu = (JMenu)e.getSource();
    // With no picked object, the menu is built from the frame's current selection. Adding each
    // component moves it out of the temporary popup into this menu.
    Container dynamicPopup = new ModelerSelectedPopupMenu(modelerFrame, null);
    if (dynamicPopup != null)
    {
      Component[] components = dynamicPopup.getComponents();
      for (int i = 0; i < components.length; i++)
        menu.add(components[i]);
    }
  }
}
