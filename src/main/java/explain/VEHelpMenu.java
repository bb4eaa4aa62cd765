/*
 * Builds a Help menu of five items and answers their selection by opening help topics. Each item
 * gets this menu as its action listener. actionPerformed compares the event's action command with
 * the static label strings to pick a topic. The General item picks its topic from the type of the
 * owning frame. Other items open fixed topics, switch the navigator to another view, or open a
 * product dialog.
 */
package explain;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.CommonWindowInterface;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.DB2AMenuItem;
import common.ProductInfoDialog;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorRegistry;

public class VEHelpMenu extends CommonMenu implements ActionListener
{
   /**
    * actionPerformed matches commands against these same strings, so an item is recognized only
    * while its action command equals its label.
    */
   public static String index    = VeStringPool.get(481);
   public static String general          = VeStringPool.get(483);
   public static String using            = VeStringPool.get(484);
   public static String informationCenter= VeStringPool.get(448);
   public static String productInformation= VeStringPool.get(482);

   ActionListener actionListener;
   protected JFrame parent;

   public VEHelpMenu(CommonWindowInterface tcw)
   {
      super(NavStringPool.get(66));

      setMnemonic(NavStringPool.getMnemonicCode(66));
     
      // parent stays null without a window; General then falls back to the default topic, and the
      // product dialog gets a null parent.
      if (tcw != null)
         parent = tcw.getParentFrame();

      DB2AMenuItem mi = null;

      mi = new DB2AMenuItem(index);
      add(mi);
      mi.setMnemonic(VeStringPool.getMnemonicCode(481));
      mi.addActionListener(this);

      mi = new DB2AMenuItem(general);
      add(mi);
      mi.setMnemonic(VeStringPool.getMnemonicCode(483));
      mi.addActionListener(this);

      mi = new DB2AMenuItem(using);
      add(mi);
      mi.setMnemonic(VeStringPool.getMnemonicCode(484));
      mi.addActionListener(this);

      addSeparator();

      mi = new DB2AMenuItem(informationCenter);
      add(mi);
      mi.setMnemonic(VeStringPool.getMnemonicCode(448));
      mi.addActionListener(this);

      mi = new DB2AMenuItem(productInformation);
      add(mi);
      mi.setMnemonic(VeStringPool.getMnemonicCode(482));
      mi.addActionListener(this);
   }

   public void actionPerformed(ActionEvent e)
   {
      String command = e.getActionCommand();
      
      // The inner else pairs with the parent null check, so the else-if chain after it continues
      // testing the command; with no braces, reordering these branches can silently regroup them.
      if (command.equals(index))
         HelpManager.showHelp("idx", "");
      else if (command.equals(general))
         if (parent != null)
         {
            // The specific view types are tested before the default topic; a frame that is none of
            // them gets the same topic as a null parent.
            if (parent instanceof VEStatementHistoryView)
               HelpManager.showHelp("tve10", "");
            else if (parent instanceof VEExplainableStmtsView)
               HelpManager.showHelp("tve09", "");
            else if (parent instanceof VEAccessPlanView)
               HelpManager.showHelp("tve11", "");
            else
               HelpManager.showHelp("ctlctr01", "");
         }
         else
            HelpManager.showHelp("ctlctr01", "");
      else if (command.equals(using))
         HelpManager.showHelp("conhow2", "");
      else if (command.equals(informationCenter))
         // 9 selects the Information Center
         NavigatorRegistry.getSingleInstance().switchTo(9);
      else if(command.equals(productInformation))
         new ProductInfoDialog(VeStringPool.get(485), parent);
   }


   /**
    * AWTEventMulticaster.add accepts a null chain, so the first listener needs no special case.
    */
   public synchronized void addActionListener(ActionListener l)
   {
      actionListener = AWTEventMulticaster.add(actionListener, l);
   }


   public synchronized void removeActionListener(ActionListener l)
   {
      actionListener = AWTEventMulticaster.remove(actionListener, l);
   }

   /**
    * Drops the held listener chain and frame reference, then runs the superclass finalizer with
    * any throwable ignored.
    */
   public synchronized void finalize()
   {
      CommonTrace trace = new NavTrace(this, "finalize");

      actionListener = null;
      parent = null;

      try{super.finalize();} catch (Throwable t) {}
      trace.x();
   }
}
