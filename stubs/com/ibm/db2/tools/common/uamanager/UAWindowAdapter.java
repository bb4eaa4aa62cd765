/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.uamanager.UAWindowAdapter,
 * written from the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common.uamanager;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.RootPaneContainer;

/**
 * Window listener that hands a window's controls to the UAManager when the window opens.
 */
public class UAWindowAdapter extends WindowAdapter
{
   public void windowOpened(WindowEvent e)
   {
      if (e.getWindow() instanceof RootPaneContainer)
         UAManager.updateUAMClient(((RootPaneContainer) e.getWindow()).getRootPane(),
                                   e.getWindow());
   }
}
