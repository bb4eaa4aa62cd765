/*
 * Builds a help menu in which every item is a DB2AMenuItem that reports back to this menu.
 * actionPerformed compares each event's action command with the static labels to decide what to
 * show. General goes to helpId if one was given, else to the listeners added with
 * addActionListener, else to a default topic. One option bit leaves out the Information Center
 * item. The labels are static, so every menu shares them, and matching works only while an item's
 * action command equals its label.
 */
package navigator;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.DB2AMenuItem;
import common.ProductInfoDialog;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * Help menu of the tool windows: index, general help of the window, using help, Information
 * Center and product information. Items are told apart by their labels, which callers compare
 * with the public labels below.
 */
public class HelpMenu extends CommonMenu implements ActionListener
{
   /**
    * Labels, looked up once when the class loads.
    */
   public static String index              = MenuStringPool.get(45);
   public static String general            = MenuStringPool.get(46);
   public static String using              = MenuStringPool.get(47);
   public static String informationCenter  = NavStringPool.get(48);
   public static String productInformation = NavStringPool.get(1196);

   /** leave out the Information Center item (for the Information Center itself) */
   public static final int NO_INFORMATION_CENTER = 1;

   protected JFrame parent;
   /** help topic of the window; null when the window shows its own general help */
   protected String helpId;
   /**
    * Listener chain built with AWTEventMulticaster; it stays null while no listener has been
    * added.
    */
   private ActionListener actionListener;

   /**
    * A help menu whose window shows its own general help: choosing General is passed on to the
    * listeners added with addActionListener.
    */
   public HelpMenu(JFrame parent)
   {
      // With a null helpId, General goes to the added listeners, or to the default topic if there
      // are none.
      this(parent, null, 0);
   }

   /**
    * @param parent window of the menu
    * @param helpId help topic shown for General
    */
   public HelpMenu(JFrame parent, String helpId)
   {
      this(parent, helpId, 0);
   }

   /**
    * @param parent window of the menu
    * @param helpId help topic shown for General
    * @param options NO_INFORMATION_CENTER or 0
    */
   public HelpMenu(JFrame parent, String helpId, int options)
   {
      // The menu's title and mnemonic come from the string pool.
      super(NavStringPool.get(66));
      setMnemonic(NavStringPool.getMnemonicCode(66));
      this.parent = parent;
      this.helpId = helpId;

      addItem(index, MenuStringPool.getMnemonicCode(45));
      addItem(general, MenuStringPool.getMnemonicCode(46));
      addItem(using, MenuStringPool.getMnemonicCode(47));
      addSeparator();
      // For example, options 1 gives 1 & 1 = 1, so the item is skipped; options 0 includes it.
      if ((options & NO_INFORMATION_CENTER) == 0)
         addItem(informationCenter, NavStringPool.getMnemonicCode(48));
      addItem(productInformation, NavStringPool.getMnemonicCode(1196));
   }

   private void addItem(String label, int mnemonic)
   {
      DB2AMenuItem mi = new DB2AMenuItem(label);
      mi.setMnemonic(mnemonic);
      mi.addActionListener(this);
      add(mi);
   }

   public void actionPerformed(ActionEvent e)
   {
      String s = e.getActionCommand();
      // An event without an action command is ignored.
      if (s == null)
         return;
      // Labels are matched by equals in this order, so if two labels had the same text the earlier
      // branch would win.
      if (s.equals(index))
         HelpManager.showHelp("idx", "");
      else if (s.equals(general))
      {
         // General is resolved in order: the window's own topic, then the listener chain, then the
         // fixed default topic.
         if (helpId != null)
            HelpManager.showHelp(helpId, "");
         else if (actionListener != null)
            actionListener.actionPerformed(e);
         else
            HelpManager.showHelp("ctlctr01", "");
      }
      else if (s.equals(using))
         HelpManager.showHelp("conhow2", "");
      else if (s.equals(informationCenter))
         NavigatorRegistry.getSingleInstance().switchTo(NavigatorRegistry.INFORMATION_CENTER);
      else if (s.equals(productInformation))
         new ProductInfoDialog(productInformation, parent);
   }

   public synchronized void addActionListener(ActionListener l)
   {
      // AWTEventMulticaster.add returns l itself when no listener exists yet and ignores a null l.
      actionListener = AWTEventMulticaster.add(actionListener, l);
   }

   public synchronized void removeActionListener(ActionListener l)
   {
      actionListener = AWTEventMulticaster.remove(actionListener, l);
   }
}
