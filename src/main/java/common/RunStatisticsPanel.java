/*
 * Lays out three radio-button groups side by side and turns the selection in each into a small
 * integer through getTableStats, getIndexStats and getShareStats. Each group has its own
 * ButtonGroup, so once the defaults are set exactly one button per group is selected. The buttons
 * are public fields. Listeners added through addRBItemListeners hear every button, including the
 * one being deselected.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;

import java.awt.GridLayout;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import navigator.NvStringPool;

/**
 * The choices of a statistics run, three groups of radio buttons: the table's statistics (none,
 * basic, with distribution), the indexes' statistics (none, basic, detailed) and what other users
 * may do meanwhile (change the table, or only read it). It starts on basic table statistics, no
 * index statistics and change.
 */
public class RunStatisticsPanel extends CommonPanel
{
   public JRadioButton noTable;
   public JRadioButton tableNoDistributedStats;
   public JRadioButton tableWithDistributedStats;
   public JRadioButton noIndex;
   public JRadioButton indexNoExtendedStats;
   public JRadioButton indexWithExtendedStats;
   public JRadioButton shareChange;
   public JRadioButton shareRef;

   public RunStatisticsPanel()
   {
      super("", "");
      // One row of three cells, one for each group box.
      setLayout(new GridLayout(1, 3, 8, 8));

      GroupBox tableGB = new GroupBox(NvStringPool.get(NvStringPool.NV_STATISTICS_FOR_TABLE));
      tableGB.setLayout(new GridLayout(3, 1, 5, 5));
      tableGB.add(noTable = new JRadioButton(NvStringPool.get(NvStringPool.NV_DO_NOT_UPDATE_STATS)));
      // Basic table statistics starts selected here, as do no index statistics and CHANGE below.
      tableGB.add(tableNoDistributedStats = new JRadioButton(NvStringPool.get(NvStringPool.NV_UPDATE_WITHOUT_DIST_STATS), true));
      tableGB.add(tableWithDistributedStats = new JRadioButton(NvStringPool.get(NvStringPool.NV_UPDATE_WITH_DIST_STATS)));
      group(noTable, tableNoDistributedStats, tableWithDistributedStats);

      GroupBox indexGB = new GroupBox(NvStringPool.get(NvStringPool.NV_STATISTICS_FOR_INDEXES));
      indexGB.setLayout(new GridLayout(3, 1, 5, 5));
      indexGB.add(noIndex = new JRadioButton(NvStringPool.get(NvStringPool.NV_DO_NOT_UPDATE_STATS2), true));
      indexGB.add(indexNoExtendedStats = new JRadioButton(NvStringPool.get(NvStringPool.NV_UPDATE_WITHOUT_EXT_STATS)));
      indexGB.add(indexWithExtendedStats = new JRadioButton(NvStringPool.get(NvStringPool.NV_UPDATE_WITH_EXT_STATS)));
      group(noIndex, indexNoExtendedStats, indexWithExtendedStats);

      // The share group's title and labels are fixed strings, not taken from NvStringPool.
      GroupBox shareGB = new GroupBox("SHRLEVEL");
      shareGB.setLayout(new GridLayout(3, 1, 5, 5));
      shareGB.add(shareChange = new JRadioButton("CHANGE", true));
      shareGB.add(shareRef = new JRadioButton("REFERENCE"));
      // The share group has only two buttons, so the third argument is null and its three-row grid
      // leaves one row empty.
      group(shareChange, shareRef, null);

      add(tableGB);
      add(indexGB);
      add(shareGB);
   }

   /** Tells the listener of every change of the radio buttons. */
   public void addRBItemListeners(ItemListener l)
   {
      JRadioButton[] all = buttons();
      // A ButtonGroup change fires DESELECTED on the old button and SELECTED on the new one, so a
      // listener gets two events for one click.
      for (int i = 0; i < all.length; i++)
         all[i].addItemListener(l);
   }

   public void removeRBItemListeners(ItemListener l)
   {
      JRadioButton[] all = buttons();
      for (int i = 0; i < all.length; i++)
         all[i].removeItemListener(l);
   }

   /** The table level chosen: 0 none, 1 basic, 2 with distribution. */
   public int getTableStats()
   {
      // Basic is the fallback: when neither none nor distribution is selected the result is 1.
      return noTable.isSelected() ? 0 : (tableWithDistributedStats.isSelected() ? 2 : 1);
   }

   /** The index level chosen: 0 none, 1 basic, 2 detailed. */
   public int getIndexStats()
   {
      return noIndex.isSelected() ? 0 : (indexWithExtendedStats.isSelected() ? 2 : 1);
   }

   /** The access chosen: 0 change, 1 reference. */
   public int getShareStats()
   {
      // Returns 0 unless REFERENCE is selected.
      return shareRef.isSelected() ? 1 : 0;
   }

   private JRadioButton[] buttons()
   {
      // Lists the same eight buttons for adding and for removing listeners, so both always cover
      // the same set.
      return new JRadioButton[] { noTable, tableNoDistributedStats, tableWithDistributedStats, noIndex,
         indexNoExtendedStats, indexWithExtendedStats, shareChange, shareRef };
   }

   private static void group(JRadioButton a, JRadioButton b, JRadioButton c)
   {
      ButtonGroup g = new ButtonGroup();
      g.add(a);
      g.add(b);
      // c is null for the two-button share group and is then left out.
      if (c != null)
         g.add(c);
   }
}
