/*
 * Builds a wizard page with two mutually exclusive options, speed and safety, each with a link
 * label and an indented description. getIsFastRecovery reports the choice as the int constant
 * speed or safety. The owning DatabaseBackupSg is stored before init() because init() registers it
 * on both link labels. Every item change calls sgChangeImage, turns the guide to this page and,
 * when a recommendation page exists, asks that page to recalculate.
 */
package sg;

import com.ibm.db2.tools.common.MultiLineLabel;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *	Smart Guide page for choosing speed over safety.
 */
public class DatabaseBackupSgProtectionPage extends SgNotebookPage implements ItemListener {

  /**
   * checkBetter is the speed option and checkBest the safety option, matching the mapping in
   * getIsFastRecovery.
   */
  private JRadioButton checkBetter;
  private JRadioButton checkBest;
  private MultiLineLabel linkBetter;
  private MultiLineLabel linkBest;
  private MultiLineLabel labelBetter;
  private MultiLineLabel labelBest;
  private ButtonGroup cg;
  private JPanel labelPanel;
  /**
   * getIsFastRecovery returns speed when checkBetter is selected and safety otherwise.
   */
  public static final int speed=0;
  public static final int safety=1;

  /**
   * The owning guide, typed as DatabaseBackupSg so that it can be registered as the listener for
   * both link labels.
   */
  DatabaseBackupSg sgRef;

    /**
     * Constructor for class DatabaseBackupSgProtectionPage.
     * @param sg              Smart Guide the sets this page.
     */
    public DatabaseBackupSgProtectionPage(SgSmartGuide sg) {
      super(sg,"pback03",
	    "",
	    SgStringPool.get(421),
	    SgStringPool.get(422) + " " + SgStringPool.get(423),
	    SgStringPool.get(420),
	    42);
      // This assignment must come before init(), because init() passes sgRef to
      // addMultiLineListener.
      sgRef = (DatabaseBackupSg)sg;
      init();
    }

    private void init() {
      labelPanel=new JPanel();
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();
      labelPanel.setLayout(layout);

      cg = new ButtonGroup();

      // The button is created selected, but init() ends by selecting checkBest, so the page starts
      // on safety.
      cg.add(checkBetter = new JRadioButton(SgStringPool.get(424), true));
      checkBetter.setMnemonic(SgStringPool.getMnemonicCode(424));

      cg.add(checkBest = new JRadioButton(SgStringPool.get(427), false));
      checkBest.setMnemonic(SgStringPool.getMnemonicCode(427));

      linkBetter = new MultiLineLabel(SgStringPool.get(425));
      labelBetter = new MultiLineLabel(SgStringPool.get(426));
      labelBetter.setForcedWidth(400);
      linkBetter.addMultiLineListener(sgRef);

      linkBest = new MultiLineLabel(SgStringPool.get(428));
      labelBest = new MultiLineLabel(SgStringPool.get(429) + " " + SgStringPool.get(430));
      labelBest.setForcedWidth(400);
      linkBest.addMultiLineListener(sgRef);

      constraints.anchor = GridBagConstraints.WEST;

      // put stuff in panel
      constraints.gridwidth = 2;
      // A gridwidth of 2 followed by REMAINDER puts the radio button and its link on one row.
      labelPanel.add(checkBetter);
      layout.setConstraints(checkBetter, constraints);

      constraints.gridwidth = GridBagConstraints.REMAINDER;
      labelPanel.add(linkBetter);
      layout.setConstraints(linkBetter, constraints);

      // A one-column label of spaces indents the description, which then takes the rest of its row
      // under the button.
      constraints.gridwidth = 1;
      JLabel spacing = new JLabel("      ");
      labelPanel.add(spacing);
      layout.setConstraints(spacing, constraints);

      constraints.gridwidth = GridBagConstraints.REMAINDER;
      labelPanel.add(labelBetter);
      layout.setConstraints(labelBetter, constraints);

      // The second option repeats the same two-row pattern below the first.
      constraints.gridwidth=2;
      labelPanel.add(checkBest);
      layout.setConstraints(checkBest, constraints);

      constraints.gridwidth = GridBagConstraints.REMAINDER;
      labelPanel.add(linkBest);
      layout.setConstraints(linkBest, constraints);

      constraints.gridwidth = 1;
      JLabel spacing2 = new JLabel("      ");
      labelPanel.add(spacing2);
      layout.setConstraints(spacing2, constraints);

      constraints.gridwidth = GridBagConstraints.REMAINDER;
      labelPanel.add(labelBest);
      layout.setConstraints(labelBest, constraints);

      // add an item listener for the change speed check box.
      checkBetter.addItemListener(this);
      // The listeners are attached before the default is set, so the setSelected call below
      // already runs itemStateChanged, including the turnToPage and recalculate steps.
      checkBest.addItemListener(this);

      checkBest.setSelected(true); // default

      // Nesting in NORTH and then in WEST keeps the grid at its preferred size in the top-left
      // corner instead of stretching it.
      Container tempPanel = new JPanel(new BorderLayout());
      tempPanel.add(labelPanel, BorderLayout.NORTH);

      Container tmpPanel = new JPanel(new BorderLayout());
      tmpPanel.add(tempPanel, BorderLayout.WEST);
      setClient(tmpPanel);
    }

    /**
     * Sets whether the select state of the check box for speed over safety.
     * @param b select state of the checkbox.
     */
    public void setIsFastRecovery(boolean b) {
      // Selecting a button in the group deselects the other one and fires itemStateChanged, which
      // has the same side effects as a click, unless that button is already selected.
      if (b)
	checkBetter.setSelected(true);
      else
        checkBest.setSelected(true);
    }

    /**
     * For example, after setIsFastRecovery(true) this returns speed (0); after
     * setIsFastRecovery(false) it returns safety (1).
     */
    public int getIsFastRecovery() {
       if( checkBetter.isSelected() == true )
          return speed;
       return safety;
    }

    public void itemStateChanged(ItemEvent ie) {
      if (ie == null) return;
      // Both the deselected and the newly selected button send an event, and the sgChangeImage
      // value is chosen by source alone, not by the event's state.
      if (ie.getSource() == checkBetter)
         sgChangeImage(42);
      else if (ie.getSource() == checkBest)
	 sgChangeImage(43);
      parentSG.turnToPage(this);
      // The null check lets item changes run while the guide has no recommendation page.
      if (((DatabaseBackupSg)parentSG).getRecommendationPage()!=null)
         ((DatabaseBackupSg)parentSG).getRecommendationPage().recalculate();
    }

    public void finalize() {
       checkBetter = null;
       checkBest = null;
       labelBetter = null;
       labelBest = null;
       cg = null;
       labelPanel = null;
       try { super.finalize(); } catch (Throwable tttt) {}
    }

}
