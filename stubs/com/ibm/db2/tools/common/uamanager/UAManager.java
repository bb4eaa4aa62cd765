/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.uamanager.UAManager, written
 * from the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common.uamanager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import com.ibm.db2.tools.common.CommonDialog;

/**
 * User assistance: the hover pop-ups (tool tips) that explain controls, and the package token
 * that tells which part of the program a window's help belongs to.
 */
public class UAManager
{
   /** client property of a root pane that holds the window's package token */
   public static final String PACKAGE_TOKEN = "UAManager.packageToken";

   private static boolean mouseInfoPops = true;

   /**
    * Handles a request for help made with event e (for example the press of a Help button): with
    * showHelp true, the help of the window the event came from is opened - a CommonDialog's own
    * topic, else the topic named by the window's package token.
    */
   public UAManager(boolean showHelp, ActionEvent e)
   {
      if (!showHelp || e == null || !(e.getSource() instanceof Component))
         return;
      Component source = (Component) e.getSource();
      Window w = source instanceof Window ? (Window) source
                                           : SwingUtilities.getWindowAncestor(source);
      if (w instanceof CommonDialog)
         ((CommonDialog) w).showHelp();
      else
      {
         String token = getPackageToken(source);
         HelpManager.showHelp(token == null ? "" : token, "");
      }
   }

   /** Turns the hover pop-ups on or off for the whole program. */
   public static void setMouseInfoPops(boolean on)
   {
      mouseInfoPops = on;
      ToolTipManager.sharedInstance().setEnabled(on);
   }

   public static boolean isMouseInfoPops()
   {
      return mouseInfoPops;
   }

   /** Records the package whose help the window belongs to. */
   public static void setPackageToken(String token, Component window)
   {
      JComponent holder = holderOf(window);
      if (holder != null)
         holder.putClientProperty(PACKAGE_TOKEN, token);
   }

   /** The package token of the window that holds c, or null. */
   public static String getPackageToken(Component c)
   {
      for (Component p = c; p != null; p = p.getParent())
      {
         JComponent holder = holderOf(p);
         if (holder != null && holder.getClientProperty(PACKAGE_TOKEN) != null)
            return (String) holder.getClientProperty(PACKAGE_TOKEN);
      }
      return null;
   }

   private static JComponent holderOf(Component c)
   {
      if (c instanceof RootPaneContainer)
         return ((RootPaneContainer) c).getRootPane();
      if (c instanceof JComponent)
         return (JComponent) c;
      return null;
   }

   /**
    * Makes the controls in client show their hover pop-ups, and gives client the package token of
    * owner when it has none of its own.
    */
   public static void updateUAMClient(JComponent client, Object owner)
   {
      if (client == null)
         return;
      if (owner instanceof Component && client.getClientProperty(PACKAGE_TOKEN) == null)
      {
         String token = getPackageToken((Component) owner);
         if (token != null)
            client.putClientProperty(PACKAGE_TOKEN, token);
      }
      register(client);
   }

   private static void register(Component c)
   {
      if (c instanceof JComponent && ((JComponent) c).getToolTipText() != null)
         ToolTipManager.sharedInstance().registerComponent((JComponent) c);
      if (c instanceof Container)
      {
         Component[] children = ((Container) c).getComponents();
         for (int i = 0; i < children.length; i++)
            register(children[i]);
      }
   }
}
