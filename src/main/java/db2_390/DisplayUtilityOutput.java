/*
 * Shows the utilities of one subsystem in a sortable, non-modal table and reads them again on a
 * background CommandThread each time the dialog refreshes. The constructor builds the table over
 * vRows and calls updateText. updateText parses the command output into a new Vector and leaves it
 * in newRows. When the thread ends, the listener runs RebuildSerializer, whose useNewData moves
 * newRows into vRows and the model on the event thread. newRows is the only state passed from the
 * worker to the event thread, and it is cleared once used. The Refresh button repeats the whole
 * cycle.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.BasicContainer;
import common.BasicContainerSorter;
import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.ErrorHandler;
import common.Retryable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Output of -DISPLAY UTILITY(*) for a subsystem: one row a utility. Its popup menu (from
 * DisplayUtilityPopupAdapter) shows a utility's details, terminates utilities and restarts a
 * stopped one. Refresh issues the command again.
 */
public class DisplayUtilityOutput extends CommonDialog390 implements D390StringPoolValues
{
   static final String strTitle = D390StringPool.get(787);
   static final String strHint = D390StringPool.get(786);
   static final String strProgressTitle = D390StringPool.get(799);

   protected Subsystem subsystem;
   protected Vector vRows = new Vector();
   protected DisplayUtilityTableModel model;
   protected BasicContainer table;
   /** The utilities read by the running refresh, shown once it ends. */
   protected Vector newRows;

   /**
    * Handed to DefaultCTListener in both of its Runnable slots, so the table is rebuilt whichever
    * of them the listener calls once the command thread ends.
    */
   class RebuildSerializer implements Runnable
   {
      public void run()
      {
         useNewData();
      }
   }

   public DisplayUtilityOutput(JFrame parent, Subsystem subsystem)
   {
      super(parent, strTitle + D390StringPool.get(14) + subsystem.getName(), false,
            CLOSE_BUTTON | REFRESH_BUTTON | HELP_BUTTON);
      CommonTrace trace = new NavTrace(this, "DisplayUtilityOutput");
      this.subsystem = subsystem;

      // The model starts on the same Vector that vRows holds; useNewData later replaces both
      // together, so the field and the model keep the same rows.
      model = new DisplayUtilityTableModel(vRows);
      table = new BasicContainer(new BasicContainerSorter(model), "d390DisplayUtilityOutput");
      table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      // The popup adapter is given the table, this dialog and the subsystem, so its menu acts on
      // the rows selected here.
      table.addMouseListener(new DisplayUtilityPopupAdapter(table, this, subsystem));
      JScrollPane scroll = new JScrollPane(table);
      scroll.setPreferredSize(new Dimension(640, 240));

      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", new JLabel(subsystem.getName()));
      client.add("Center", CMDef.giveTableWhiteBackground(scroll, table));
      client.add("South", new JLabel(strHint));
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      pack();
      // The first read starts from the constructor, so the table stays empty until the command
      // thread ends and useNewData runs.
      updateText();
      trace.x();
   }

   /**
    * Issues -DISPLAY UTILITY again on a command thread; the table shows the result when it ends.
    */
   public void updateText()
   {
      RebuildSerializer serializer = new RebuildSerializer();
      DefaultCTListener listener = new DefaultCTListener(this, false, serializer, serializer);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            // The rows are collected in a local Vector and published to newRows only after
            // getChildren returns, so useNewData never sees a partly filled list.
            Vector v = new Vector();
            Context context = new DisplayUtilityParse(subsystem)
                  .getChildren(new Context((Retryable) DisplayUtilityOutput.this), v, null);
            newRows = v;
            handleReturn(context);
         }
      };
      t.setProgressMsg(DisplayUtilityPopupAdapter.strProgressMsg, strProgressTitle);
      t.start();
   }

   /**
    * Shows the utilities read by the last refresh (on the event thread).
    */
   protected void useNewData()
   {
      // When no read has finished since the last swap, newRows is null and the rows on screen stay
      // as they are.
      if (newRows != null)
      {
         vRows = newRows;
         // Clearing newRows means a second call before the next read finishes changes nothing.
         newRows = null;
         // The selection is cleared before the data is replaced, because selected row indexes
         // would otherwise point into the old list.
         table.clearSelection();
         model.setData(vRows);
      }
   }

   public Subsystem getSubsystem()
   {
      return subsystem;
   }

   public void actionPerformed(ActionEvent e)
   {
      // Only the Refresh command is handled here; every other button goes to the superclass.
      if ("Refresh".equals(e.getActionCommand()))
         updateText();
      else
         super.actionPerformed(e);
   }
}
