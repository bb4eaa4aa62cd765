package db2_390;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 *   Input Panel for Ask Collect Statistics
 * 
 */

class AskCollectObjectStatsPanel extends JPanel implements D390StringPoolValues
{
  /**
   * Action command sent to the listener, so it can tell checkbox clicks apart from its other
   * events.
   */
  protected final static String actionCollectStats = "COLLECT_STATS";

  private JCheckBox jcbCollectStats;

	/**
	 *   constructor
	 *
	 * @param isForTable
	 * @param al
	 */

  AskCollectObjectStatsPanel( boolean isForTable, ActionListener al)
  {
    setLayout(new BorderLayout());
	// ask if we want to collect stats
    jcbCollectStats = new JCheckBox(
        isForTable ? D390StringPool.get(568)
        : D390StringPool.get(569),
        false
        );
    jcbCollectStats.setMnemonic(
        isForTable ? D390StringPool.getMnemonic(568)
        : D390StringPool.getMnemonic(569)
        );
    jcbCollectStats.setActionCommand(actionCollectStats);
    jcbCollectStats.addActionListener(al);
    add(jcbCollectStats, BorderLayout.NORTH);
  }

	/**
	 * is checkbox selected ?
	 */

  protected boolean isItSelected() { return jcbCollectStats.isSelected(); }

	/**
	 * Set the checkbox to a certain status
	 * 
	 * @param bSelected
	 */

  public void setCkbSelected(boolean bSelected) { jcbCollectStats.setSelected(bSelected); }
	
}
