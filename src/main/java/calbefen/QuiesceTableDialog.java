/*
 * A non-modal dialog lets the user pick a quiesce lock mode for one table, or a quiesce reset, and
 * then run it or view its SQL. The constructor first takes an update lock through LockManager
 * keyed by updateKey. It builds the controls only when that succeeds. Radio button changes keep
 * the integer mode current, and OK and Show SQL both pass that mode to the table's quiesce call.
 * Every close goes through shutDown, which dispatches WINDOW_CLOSING so that windowClosing alone
 * releases the lock and disposes the window.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GroupBox;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class QuiesceTableDialog extends CommonDialog
{
   JRadioButton quiesce,
               shared,
               update,
               exclusive,
               quiesceReset;

   JButton ok,
           showSQL,
           cancel,
           help;

   GroupBox gb;

   Table t;

   /**
    * Identity token for LockManager; the same object must be passed to unlockFromUpdate to release
    * the lock taken in the constructor.
    */
   private Object updateKey = new Object();
   /**
    * True only after lockForUpdate returned null, meaning this dialog holds the lock and must
    * release it on close.
    */
   private boolean locked = false;

   /**
    * Value passed to Table.quiesce: 0 shared, 1 update, 2 exclusive, 3 reset; it starts at 0 to
    * match the initially selected shared button.
    */
   int mode = 0;

   public QuiesceTableDialog(Table t, JFrame f)
   {
      super(f, NavStringPool.get(979) + " - " + t.getName(), false, "ttaqu01", "", null, 0L);
      CommonTrace tr = new NavTrace(this, "QuiesceTableDialog()");

      this.t = t;

      // A null Context is treated as success; a non-null one carries the failure, and its first
      // error message is shown before the dialog closes itself.
      Context context = LockManager.lockForUpdate(t, updateKey);
      if (context == null)
         locked = true;
      else
      {
         locked = false;
         if (context.hasAnyMessage())
            new MessageDialog(getParentFrame(), new String[] { (String) context.getErrorMsg().elementAt(0) }, MessageDialog.MSG_OK, null, true);

         // shutDown runs windowClosing, which skips the unlock because locked is still false here;
         // the trace exit is recorded before returning so entry and exit stay paired.
         shutDown();
         tr.x("lock failed");
         return;
      }

      Container cp = getPanel();

      cp.setLayout(new GridLayout(1, 1, 5, 5));
      cp.add(makeMainPanel(getPanel()));

      // Listeners are registered only after makeMainPanel, because the buttons and radio buttons
      // are created there and are null before it runs.
      ok.addActionListener(this);
      showSQL.addActionListener(this);
      cancel.addActionListener(this);
      help.addActionListener(this);
      quiesce.addItemListener(this);
      shared.addItemListener(this);
      update.addItemListener(this);
      exclusive.addItemListener(this);
      quiesceReset.addItemListener(this);

      setClient(cp);

      pack();
      setVisible(true);
      tr.x();
   }

   private JPanel makeMainPanel(JPanel jp)
   {
      jp.setLayout(new BorderLayout(5, 5));
      jp.setBorder(new EmptyBorder(8, 8, 8, 8));
      jp.add("North", new JLabel(t.getFullName()));
      jp.add("Center", makeCenterPanel(getPanel()));
      jp.add("South", makeSouthPanel(getPanel()));
      return jp;
   }

   private JPanel makeSouthPanel(JPanel jp)
   {
      jp.setLayout(new BorderLayout(5, 5));
      jp.add("East", makeButtonPanel(getPanel()));
      return jp;
   }

   private JPanel makeButtonPanel(JPanel jp)
   {
      jp.setLayout(new GridLayout(1, 4, 8, 8));

      ok = new JButton(NavStringPool.get(366));
      ok.setMnemonic(NavStringPool.getMnemonicCode(366));
      jp.add(ok);

      cancel = new JButton(NavStringPool.get(69));
      jp.add(cancel);

      showSQL = new JButton(NavStringPool.get(424));
      showSQL.setMnemonic(NavStringPool.getMnemonicCode(424));
      jp.add(showSQL);

      help = new JButton(NavStringPool.get(66));
      jp.add(help);

      return jp;
   }

   private JPanel makeCenterPanel(JPanel jp)
   {
      jp.setLayout(new BorderLayout(5, 5));
      jp.add("North", makeCenterPanel2(getPanel()));
      jp.add("South", new JLabel());
      return jp;
   }

   private JPanel makeCenterPanel2(JPanel jp)
   {
      jp.setLayout(new BorderLayout(5, 5));

      ButtonGroup bg = new ButtonGroup();

      quiesce = new JRadioButton(NavStringPool.get(979), true);
      quiesce.setMnemonic(NavStringPool.getMnemonicCode(979));

      gb = new GroupBox(NavStringPool.get(981));
      quiesceReset = new JRadioButton(NavStringPool.get(980), false);
      quiesceReset.setMnemonic(NavStringPool.getMnemonicCode(980));

      bg.add(quiesce);
      bg.add(quiesceReset);

      jp.add("North", quiesce);
      jp.add("Center", makeGroupBox(gb));
      jp.add("South", quiesceReset);
      return jp;
   }

   private JPanel makeGroupBox(JPanel jp)
   {
      jp.setLayout(new GridLayout(3, 1, 5, 5));

      ButtonGroup bg = new ButtonGroup();

      shared = new JRadioButton(NavStringPool.get(978), true);
      shared.setMnemonic(NavStringPool.getMnemonicCode(978));

      update = new JRadioButton(NavStringPool.get(982), false);
      update.setMnemonic(NavStringPool.getMnemonicCode(982));

      exclusive = new JRadioButton(NavStringPool.get(983), false);
      exclusive.setMnemonic(NavStringPool.getMnemonicCode(983));

      bg.add(shared);
      bg.add(update);
      bg.add(exclusive);

      jp.add(shared);
      jp.add(update);
      jp.add(exclusive);

      return jp;
   }

   public void actionPerformed(ActionEvent ae)
   {
      CommonTrace tr = new NavTrace(this, "actionPerformed");

      if (ae.getSource() == ok)
      {
         // On success the dialog closes; on failure it stays open and shows the table's messages,
         // if there are any, so the mode can be changed and retried.
         if (t.quiesce(mode, null, null) == true)
            shutDown();
         else
         {
            String[] messages = t.getMessages();
            if (messages != null)
               new MessageDialog(getParentFrame(), messages, MessageDialog.MSG_CANCEL, null, this, true);
         }
      }
      else
         if (ae.getSource() == showSQL)
            showSQLButton();
         else
            if (ae.getSource() == cancel)
               shutDown();
            else
               if (ae.getSource() == help)
                  showHelp();
               else
                  super.actionPerformed(ae);

      tr.x(ae.getSource().toString());
   }

   private boolean showSQLButton()
   {
      // The same quiesce call and mode as OK, but with a ShowSQLDialog for the table's database
      // system as the third argument instead of null; the result is ignored.
      ShowSQLDialog d = new ShowSQLDialog(this, false, t.getDatabase().getSystem());

      t.quiesce(mode, null, d);

      return true;
   }

   public void itemStateChanged(ItemEvent ie)
   {
      CommonTrace tr = new NavTrace(this, "itemStateChanged");
      ItemSelectable is = ie.getItemSelectable();
      ie.getItem();

      // Selection and deselection events are handled alike. Swing's ButtonGroup fires the old
      // button's deselection before the new one's selection, so mode ends at the new choice. For
      // example, going from reset back to quiesce runs the reset branch first (mode 3), then this
      // branch reads the kept sub-selection, so update gives mode 1.
      if (is == quiesce)
      {
         gb.setEnabled(true);
         shared.setEnabled(true);
         update.setEnabled(true);
         exclusive.setEnabled(true);

         if (shared.isSelected())
            mode = 0;
         else
            if (update.isSelected())
               mode = 1;
            else
               if (exclusive.isSelected())
                  mode = 2;
      }
      else
         if (is == shared)
            mode = 0;
         else
         if (is == update)
            mode = 1;
         else
         if (is == exclusive)
            mode = 2;
         else
            if (is == quiesceReset)
            {
               // Disabling keeps the selection in the sub-buttons' own group, so the earlier lock
               // mode comes back when quiesce is chosen again.
               gb.setEnabled(false);
               shared.setEnabled(false);
               update.setEnabled(false);
               exclusive.setEnabled(false);
               mode = 3;
            }
            else
               super.itemStateChanged(ie);

      tr.x(ie.getSource().toString());
   }

   // This gets called when the window is closed.
   public void windowClosing(WindowEvent we)
   {
      CommonTrace tr = new NavTrace(this, "windowClosing");

      super.windowClosing(we);

      // The lock is released only when the constructor actually obtained it.
      if(locked)
         LockManager.unlockFromUpdate(t, updateKey);

      setVisible(false);
      dispose();

      tr.x();
   }

   // Closes the dialog by dispatching a window-closing event.
   public boolean shutDown()
   {
      CommonTrace tr = new NavTrace(this, "shutDown()");
      // Routing through WINDOW_CLOSING gives OK, Cancel and a failed lock the same unlock and
      // dispose path as closing the window frame.
      this.dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
      tr.x();
      return true;
   }
}
