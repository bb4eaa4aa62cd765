/*
 * Shows a subsystem's thread lists in two tables and keeps them current by running the display
 * again on a CommandThread. The background thread stores its two result vectors in newActive and
 * newIndoubt. RebuildSerializer, run by the listener on success and on failure, then calls
 * useNewData to move them into the models and clear the fields. Popup actions run thread commands
 * on another CommandThread and finish with refresh, so every command is followed by a fresh read.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import common.AbstractContainerPopupAdapter;
import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.CommandThread;
import common.CommonTabbedPane;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;
import common.UIInfoDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Output of -DISPLAY THREAD for a subsystem, with the options chosen in the display thread
 * options dialog: active and inactive threads on one page, indoubt and postponed threads on the
 * other. A thread's popup menu cancels it (with or without dump), recovers an indoubt one
 * (commit or abort), recovers postponed work, resets an indoubt one, or shows its details.
 * The dialog opens as soon as it is made and reads the threads on a command thread.
 */
public class DisplayThreadOutput extends CommonDialog390 implements D390StringPoolValues
{
   static final String strTitle = D390StringPool.get(1268);
   static final String strActiveTab = D390StringPool.get(1269);
   static final String strIndoubtTab = D390StringPool.get(1270);
   static final String strCancel = D390StringPool.get(1271);
   static final String strCancelDump = D390StringPool.get(1272);
   static final String strRecoverCommit = D390StringPool.get(1273);
   static final String strRecoverAbort = D390StringPool.get(1274);
   static final String strReset = D390StringPool.get(1275);
   static final String strRecoverPostponed = D390StringPool.get(1276);
   static final String strDetails = D390StringPool.get(1277);
   static final String strProgressTitle = D390StringPool.get(1278);
   static final String strProgressMsg = D390StringPool.get(1279);
   static final String strCommandProgressMsg = D390StringPool.get(1280);

   /**
    * Action commands of the popup items; runThreadCommand maps every one but the details command
    * to a thread method.
    */
   static final String cancelCommand = "DT.C";
   static final String cancelDumpCommand = "DT.D";
   static final String commitCommand = "DT.M";
   static final String abortCommand = "DT.A";
   static final String resetCommand = "DT.R";
   static final String postponedCommand = "DT.P";
   static final String detailsCommand = "DT.S";

   protected Subsystem subsystem;
   protected DisplayThreadParams params;
   protected DisplayThreadActiveModel activeModel;
   protected DisplayThreadIndoubtModel indoubtModel;
   protected BasicContainer activeTable;
   protected BasicContainer indoubtTable;
   protected CommonTabbedPane tabs;
   /**
    * Results handed from the reading thread to useNewData; null when there is nothing new to
    * apply.
    */
   protected Vector newActive;
   protected Vector newIndoubt;

   /**
    * The popup menu of one of the two tables; its actions work on the threads selected when it
    * opened.
    */
   class ThreadPopupAdapter extends AbstractContainerPopupAdapter implements ActionListener
   {
      BasicContainer table;
      DisplayThreadDB2Thread[] selected;

      ThreadPopupAdapter(BasicContainer table)
      {
         this.table = table;
      }

      protected void doPopup(MouseEvent e, int row)
      {
         // Applies the table's selection rule for the clicked row before the selection is read.
         table.doPopupSelectionPolicy(row);
         selected = getSelectedThreads(table);
         // No menu opens when nothing is selected.
         if (selected.length == 0)
            return;
         // An action is offered only if every selected thread allows it: with one cancelable and
         // one non-cancelable thread selected, neither cancel item appears.
         boolean cancel = true, recover = true, reset = true, postponed = true;
         for (int i = 0; i < selected.length; i++)
         {
            cancel &= selected[i].isCancelable();
            recover &= selected[i].isRecoverable();
            reset &= selected[i].isResetable();
            postponed &= selected[i].isRecoverablePostponed();
         }
         CommonPopupMenu menu = new CommonPopupMenu();
         if (cancel)
         {
            add(menu, strCancel, cancelCommand);
            add(menu, strCancelDump, cancelDumpCommand);
         }
         if (recover)
         {
            add(menu, strRecoverCommit, commitCommand);
            add(menu, strRecoverAbort, abortCommand);
         }
         if (reset)
            add(menu, strReset, resetCommand);
         if (postponed)
            add(menu, strRecoverPostponed, postponedCommand);
         // The separator is added only after some action item, so Details comes last and stands
         // alone when nothing else applies.
         if (menu.getComponentCount() > 0)
            menu.addSeparator();
         add(menu, strDetails, detailsCommand);
         table.add(menu);
         menu.show(e.getComponent(), e.getX(), e.getY());
      }

      void add(CommonPopupMenu menu, String text, String command)
      {
         JMenuItem item = new JMenuItem(text);
         item.setActionCommand(command);
         item.addActionListener(this);
         menu.add(item);
      }

      public void actionPerformed(ActionEvent e)
      {
         String cmd = e.getActionCommand();
         // Details only opens a window; every other command goes to runThreadCommand.
         if (cmd.equals(detailsCommand))
            showDetails(selected);
         else
            runThreadCommand(selected, cmd);
      }
   }

   /**
    * Passed as both the success and the error runnable, so the tables take whatever the read
    * produced either way.
    */
   class RebuildSerializer implements Runnable
   {
      public void run()
      {
         useNewData();
      }
   }

   public DisplayThreadOutput(JFrame parent, DisplayThreadParams params, Subsystem subsystem)
   {
      super(parent, strTitle + D390StringPool.get(14) + subsystem.getName(), false,
            CLOSE_BUTTON | REFRESH_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "DisplayThreadOutput");
      this.subsystem = subsystem;
      this.params = params;

      // Both tables start empty and fill when the first refresh ends.
      activeModel = new DisplayThreadActiveModel(new Vector());
      indoubtModel = new DisplayThreadIndoubtModel(new Vector());
      activeTable = makeTable(activeModel, "d390DisplayThreadActive");
      indoubtTable = makeTable(indoubtModel, "d390DisplayThreadIndoubt");

      tabs = new CommonTabbedPane();
      tabs.addTab(strActiveTab, page(activeTable));
      tabs.addTab(strIndoubtTab, page(indoubtTable));
      // If neither active nor inactive threads were requested, the first page would stay empty, so
      // the indoubt page is shown first.
      if ((params.state & (DisplayThreadParams.WANT_ACTIVE | DisplayThreadParams.WANT_INACTIVE)) == 0)
         tabs.setSelectedIndex(1);

      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", new JLabel(subsystem.getName()));
      client.add("Center", tabs);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      pack();
      // The dialog is shown before the first read starts, so it is already up while the command
      // thread runs.
      setVisible(true);
      refresh();
      trace.x();
   }

   protected BasicContainer makeTable(DisplayThreadTableModel model, String key)
   {
      BasicContainer table = new BasicContainer(new BasicContainerSorter(model), key);
      // Several threads can be selected so that one command can act on all of them.
      table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      table.addMouseListener(new ThreadPopupAdapter(table));
      return table;
   }

   protected JPanel page(BasicContainer table)
   {
      JScrollPane scroll = new JScrollPane(table);
      scroll.setPreferredSize(new Dimension(640, 240));
      return CMDef.giveTableWhiteBackground(scroll, table);
   }

   /**
    * The threads selected in table, in model order.
    */
   protected DisplayThreadDB2Thread[] getSelectedThreads(BasicContainer table)
   {
      // Selected rows are view rows of the sorted table, so each one is mapped through the sorter
      // to its model row before the thread is fetched.
      BasicContainerSorter sorter = (BasicContainerSorter) table.getModel();
      DisplayThreadTableModel model = (DisplayThreadTableModel) sorter.getModel();
      int[] rows = table.getSelectedRows();
      DisplayThreadDB2Thread[] threads = new DisplayThreadDB2Thread[rows.length];
      for (int i = 0; i < rows.length; i++)
         threads[i] = model.getThreadAt(sorter.getTrueRowIndex(rows[i]));
      return threads;
   }

   /**
    * Issues -DISPLAY THREAD again on a command thread.
    */
   public void refresh()
   {
      RebuildSerializer serializer = new RebuildSerializer();
      DefaultCTListener listener = new DefaultCTListener(this, false, serializer, serializer);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            Vector active = new Vector();
            Vector indoubt = new Vector();
            // A new DisplayThreadDB2Thread serves only to call getChildren, which fills the two
            // vectors according to params.
            Context context = new DisplayThreadDB2Thread(subsystem)
                  .getChildren(new Context((Retryable) DisplayThreadOutput.this), active, indoubt, params);
            // Set before handleReturn, so the vectors are in place when the listener runs
            // RebuildSerializer.
            newActive = active;
            newIndoubt = indoubt;
            handleReturn(context);
         }
      };
      t.setProgressMsg(strProgressMsg, strProgressTitle);
      t.start();
   }

   protected void useNewData()
   {
      // Null means no new data since the last rebuild, and the tables are left as they are.
      if (newActive != null)
      {
         // Selections are cleared first, because the old row indexes would point at different
         // threads in the new data.
         activeTable.clearSelection();
         indoubtTable.clearSelection();
         activeModel.setData(newActive);
         indoubtModel.setData(newIndoubt);
         // Cleared so that the same vectors are never applied twice.
         newActive = null;
         newIndoubt = null;
      }
   }

   /**
    * Cancels, recovers or resets the threads on a command thread, then reads the threads again.
    */
   protected void runThreadCommand(final DisplayThreadDB2Thread[] threads, final String cmd)
   {
      // Runs on success and on failure alike, so the lists are read again whatever the outcome.
      Runnable after = new Runnable()
      {
         public void run()
         {
            refresh();
         }
      };
      DefaultCTListener listener = new DefaultCTListener(this, false, after, after);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            Context context = new Context((Retryable) DisplayThreadOutput.this);
            // One context is shared by all the threads, and the loop stops at the first exception.
            // If the second of three threads fails, the third is not touched, and handleReturn
            // receives that exception.
            for (int i = 0; i < threads.length && context.getException() == null; i++)
            {
               // A command matching none of these branches does nothing to the threads, but the
               // refresh still follows.
               if (cmd.equals(cancelCommand))
                  threads[i].cancel(context, false);
               else if (cmd.equals(cancelDumpCommand))
                  threads[i].cancel(context, true);
               else if (cmd.equals(commitCommand))
                  threads[i].recover(context, true);
               else if (cmd.equals(abortCommand))
                  threads[i].recover(context, false);
               else if (cmd.equals(resetCommand))
                  threads[i].reset(context);
               else if (cmd.equals(postponedCommand))
                  threads[i].recoverPostponed(context);
            }
            handleReturn(context);
         }
      };
      t.setProgressMsg(strCommandProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * The output lines of the selected threads.
    */
   protected void showDetails(DisplayThreadDB2Thread[] threads)
   {
      Vector lines = new Vector();
      // Threads without details are skipped, and the lines of the others are joined in selection
      // order.
      for (int i = 0; i < threads.length; i++)
         if (threads[i].getDetails() != null)
            for (int j = 0; j < threads[i].getDetails().size(); j++)
               lines.addElement(threads[i].getDetails().elementAt(j));
      new UIInfoDialog(getParentFrame(), lines, strDetails, false, 0).setVisible(true);
   }

   public void actionPerformed(ActionEvent e)
   {
      // Refresh reads the threads again; the other buttons go to the superclass.
      if ("Refresh".equals(e.getActionCommand()))
         refresh();
      else
         super.actionPerformed(e);
   }
}
