/*
 * A Tools menu for the explain windows, built entirely by the navigator tools menu with 0L.
 */
package explain;

import navigator.NavigatorToolsMenu;

/**
 * Tools menu of the Visual Explain windows: every tool of the Control Center.
 */
public class VEToolsMenu extends NavigatorToolsMenu
{
   public VEToolsMenu()
   {
      super(0L);
   }
}
