/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CommonPopupMenu, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import javax.swing.JPopupMenu;

/**
 * A pop-up (context) menu of the program, in the default font.
 */
public class CommonPopupMenu extends JPopupMenu
{
   public CommonPopupMenu()
   {
      super();
      AppearanceManager.setFont(this);
   }

   public CommonPopupMenu(String label)
   {
      super(label);
      AppearanceManager.setFont(this);
   }
}
