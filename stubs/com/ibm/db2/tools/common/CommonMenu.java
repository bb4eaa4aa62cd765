/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.CommonMenu, written from the
 * program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import javax.swing.JMenu;

/**
 * A menu of the program's menu bars, in the default font.
 */
public class CommonMenu extends JMenu
{
   /**
    * Both constructors apply the program's default font after building the menu.
    */
   public CommonMenu()
   {
      super();
      AppearanceManager.setFont(this);
   }

   public CommonMenu(String text)
   {
      super(text);
      AppearanceManager.setFont(this);
   }
}
