/*
 * Builds a panel with a frequency-statistics table in the center and an action button bar on its
 * east side, and ties both to the owning IndxRunsIndxPanel. The button bar gets three parallel
 * arrays: labels, mnemonics and action command strings. Index 0 is Add, 1 is Change and 2 is
 * Remove.
 */
package db2_390;

import common.CMDef;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class TableNButtons
  extends JPanel
  implements D390StringPoolValues
{
  /**
   * Labels come from pool entries 605–607, and their order must match theCharArray, actionStrArray
   * and boolArray. The button bar reads these arrays side by side.
   */
  private String[] theStringArray =
    {D390StringPool.get(605),
     D390StringPool.get(606),
     D390StringPool.get(607)
    };
  private char[] theCharArray = 
    {D390StringPool.getMnemonic(605),
     D390StringPool.getMnemonic(606),
     D390StringPool.getMnemonic(607)
    };
  protected static final String actionAddStr = "Add...";
  protected static final String actionChgStr = "Change...";
  protected static final String actionRemStr = "Remove";
  private String[] actionStrArray = {actionAddStr, actionChgStr, actionRemStr};
  private IndxRunsIndxPanel thePanel;
  protected ActionsButtonsPanel theButtonBar;
  private boolean[] boolArray = {true, true, true};
  protected FreqStatsInfoModel fstatsInfoModel;
  protected FreqStatsInfoTable fstatsInfoTable;
  private JScrollPane fstatsInfoScrollPane;

  TableNButtons(IndxRunsIndxPanel thePanel)
  {
    this.thePanel = thePanel;
    setLayout(new BorderLayout());

    fstatsInfoModel = new FreqStatsInfoModel();
    // The table is tied to the owning panel and given a fixed name string.
    fstatsInfoTable = new FreqStatsInfoTable(this.thePanel, fstatsInfoModel,
      "d390IndxRunsIndxPanel3");

    fstatsInfoTable.setRequired(true);
    fstatsInfoScrollPane = new JScrollPane(fstatsInfoTable);
    JPanel fstatsInfoTableOut = CMDef.giveTableWhiteBackground(fstatsInfoScrollPane, fstatsInfoTable);
    
    Math.min(fstatsInfoTable.getPreferredSize().height, 80);

    // Under BorderLayout the table takes all the space left after the East button bar gets its
    // preferred width.
    add("Center", fstatsInfoTableOut);
    
    theButtonBar = new ActionsButtonsPanel(this.thePanel, boolArray, theStringArray, actionStrArray, theCharArray);
    add("East", theButtonBar);
    
  }
}
