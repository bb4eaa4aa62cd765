/*
 * Builds two groups of three radio buttons, one for the table's statistics level and one for the
 * indexes', and maps them to and from a two-digit code in the table context. The index of the
 * selected button in each group is its digit.
 */
package common;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * The statistics page of the load notebook: which statistics the load collects for the table
 * (none, without or with distribution) and for its indexes (none, basic or detailed). The choice
 * goes into the context as the two-digit loadStatsParm (table level, index level).
 */
public class LoadTablePageStats extends CommonPanel
{
   /**
    * The index of each button in its array is the digit it writes.
    */
   private JRadioButton[] tableRB = new JRadioButton[3];
   private JRadioButton[] indexRB = new JRadioButton[3];
   private DB2UDBLoadTableDialog parentDialog;
   private DB2UDBTableUtilityInfoInterface table;
   private DB2UDBTableContext tbContext;

   public LoadTablePageStats(DB2UDBLoadTableDialog parentDialog,
                             DB2UDBTableUtilityInfoInterface table,
                             DB2UDBTableContext tbContext)
   {
      super("", "");
      CommonTrace pt = new NavTrace(this, "Constructor()");
      this.parentDialog = parentDialog;
      this.table = table;
      this.tbContext = tbContext;
      // Help is set only when the table's mode is not 1.
      if (table.getMode() != 1)
         setHelp("ptald06", "");

      setLayout(new BorderLayout(5, 5));
      setBorder(new EmptyBorder(8, 8, 8, 8));
      JPanel groups = getPanel();
      groups.setLayout(new GridLayout(2, 1, 5, 5));
      groups.add(makeGroup(NvStringPool.NV_STATISTICS_FOR_TABLE, tableRB, new int[] {
         NvStringPool.NV_DO_NOT_UPDATE_STATS, NvStringPool.NV_UPDATE_WITHOUT_DIST_STATS,
         NvStringPool.NV_UPDATE_WITH_DIST_STATS }));
      groups.add(makeGroup(NvStringPool.NV_STATISTICS_FOR_INDEXES, indexRB, new int[] {
         NvStringPool.NV_DO_NOT_UPDATE_STATS2, NvStringPool.NV_UPDATE_WITHOUT_EXT_STATS,
         NvStringPool.NV_UPDATE_WITH_EXT_STATS }));
      add(BorderLayout.NORTH, groups);
      // This must run after makeGroup has created the buttons it selects.
      setDefaultsFromContext();
      pt.x();
   }

   private GroupBox makeGroup(int title, JRadioButton[] buttons, int[] labels)
   {
      GroupBox box = new GroupBox(NvStringPool.get(title));
      box.setLayout(new GridLayout(3, 1, 5, 5));
      ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < buttons.length; i++)
      {
         // The first button starts selected, so each group has a selection even before the context
         // is read.
         buttons[i] = new JRadioButton(NvStringPool.get(labels[i]), i == 0);
         buttons[i].setMnemonic(NvStringPool.getMnemonicCode(labels[i]));
         group.add(buttons[i]);
         box.add(buttons[i]);
      }
      return box;
   }

   /**
    * Selects the levels of the context's code; a code that is not two digits 0 to 2 selects none.
    */
   private void setDefaultsFromContext()
   {
      String code = tbContext.loadStatsParm;
      int t = 0;
      int x = 0;
      if (code != null && code.length() == 2)
      {
         // Character.digit gives -1 for a non-digit, so "x1" selects entry 0 for the table and
         // entry 1 for the indexes; "21" selects entries 2 and 1.
         t = Character.digit(code.charAt(0), 10);
         x = Character.digit(code.charAt(1), 10);
      }
      tableRB[(t >= 0 && t <= 2) ? t : 0].setSelected(true);
      indexRB[(x >= 0 && x <= 2) ? x : 0].setSelected(true);
   }

   public void fillContextData()
   {
      // The leading "" makes this a string concatenation rather than an addition, so table level 2
      // and index level 0 write "20", not 2.
      tbContext.loadStatsParm = "" + selected(tableRB) + selected(indexRB);
   }

   private static int selected(JRadioButton[] buttons)
   {
      for (int i = 0; i < buttons.length; i++)
         if (buttons[i].isSelected())
            return i;
      // Falls back to 0 if no button in the group is selected.
      return 0;
   }

   public boolean shutDown()
   {
      // Only the references are dropped; this page registers no listeners that need removing.
      parentDialog = null;
      table = null;
      tbContext = null;
      return true;
   }
}
