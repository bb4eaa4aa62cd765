/*
 * Builds a full wizard page with three group boxes: the logging type, the backup mode, and a
 * schedule text with a button. setLoggingCircular, setCheckOnline and recommendSchedule select an
 * option and move a pooled suffix onto it, or change the schedule text. Selecting circular logging
 * disables online backup and forces offline backup. The schedule button hands the guide's shared
 * schedule object to the backup script, and the dialog's result comes back through update() as an
 * OK or cancel call on the guide.
 */
package sg;

import common.GroupBox;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavStringPool;

/**
 *	Smart Guide page with non-SQL rec'd. backup method.
 */
public class DatabaseBackupSgRecommendationPage extends SgNotebookFullPage
                        implements ActionListener, Observer, ItemListener {

   /**
    * cg1 holds the two logging options and cg2 the two backup modes, so each pair allows only one
    * selection.
    */
   private ButtonGroup cg1;
   private ButtonGroup cg2;
   private JRadioButton loggingCheckCircular;
   private JRadioButton loggingCheckArchive;
   private JRadioButton backupCheckOnline;
   private JRadioButton backupCheckOffline;
   private JButton scheduleButton;
   private GroupBox scheduleGroupBox;
   private JLabel SchedDisplay;
   /**
    * This is the package-visible flag reported by custom(); init() sets it to false.
    */
   boolean customizedSchedule;

   /**
	 * Constructor for class DatabaseBackupSgRecommendationPage.
    * @param sg              Smart Guide the sets this page.
	 */
   public DatabaseBackupSgRecommendationPage(SgSmartGuide sg) {
      super(sg,"pback05",
            "",
            SgStringPool.get(439),
            SgStringPool.get(440) + " " + SgStringPool.get(441) + " "
            + SgStringPool.get(442) + " " + SgStringPool.get(443),
            SgStringPool.get(438));
      init();
   }

   private void init() {
      cg1 = new ButtonGroup();
      // Both logging options start with the pooled suffix appended. It stays on both until
      // setLoggingCircular removes it from the option that was not chosen.
      cg1.add(loggingCheckCircular = new JRadioButton(
	 SgStringPool.get(445) + " " + SgStringPool.get(452),
	 true));
      loggingCheckCircular.setMnemonic(SgStringPool.getMnemonicCode(445));
      cg1.add(loggingCheckArchive = new JRadioButton(
	 SgStringPool.get(446) + " " + SgStringPool.get(452),
	 false));
      loggingCheckArchive.setMnemonic(SgStringPool.getMnemonicCode(446));

      cg2 = new ButtonGroup();
      // The backup modes follow the same pattern, and setCheckOnline moves their suffix.
      cg2.add(backupCheckOnline = new JRadioButton(
	 SgStringPool.get(448) + " " + SgStringPool.get(452),
	 true));
      backupCheckOnline.setMnemonic(SgStringPool.getMnemonicCode(448));
      cg2.add(backupCheckOffline = new JRadioButton(
	 SgStringPool.get(449) + " " + SgStringPool.get(452),
	 false));
      backupCheckOffline.setMnemonic(SgStringPool.getMnemonicCode(449));

      scheduleButton = new JButton(SgStringPool.get(451));
      scheduleButton.setMnemonic(SgStringPool.getMnemonicCode(451));
      customizedSchedule = false;

      Container tempPanel = new JPanel();
      tempPanel.setLayout(new BorderLayout(5, 5));
      tempPanel.add(checkBoxPanels(new JPanel()), BorderLayout.NORTH);

      // Nesting in NORTH and then in WEST keeps the stacked group boxes at their preferred size in
      // the top-left corner.
      Container tmpPanel = new JPanel();
      tmpPanel.setLayout(new BorderLayout(5, 5));
      tmpPanel.add(tempPanel, BorderLayout.WEST);
      setClient(tmpPanel);

      // Only the logging buttons get item listeners, because the logging choice decides whether
      // online backup is allowed; the backup buttons are not watched.
      loggingCheckArchive.addItemListener(this);
      loggingCheckCircular.addItemListener(this);
   }

   private JPanel checkBoxPanels(JPanel tmpPanel) {
      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints constraints = new GridBagConstraints();

      constraints.anchor = GridBagConstraints.WEST;
      // REMAINDER puts each group box on its own row, and HORIZONTAL fill stretches every box to
      // the widest one so that their edges line up.
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.fill = GridBagConstraints.HORIZONTAL;

      tmpPanel.setLayout(layout);

      GroupBox g1 = groupbox1(new GroupBox(SgStringPool.get(444)));
      tmpPanel.add(g1);
      layout.setConstraints(g1, constraints);

      GroupBox g2 = groupbox2(new GroupBox(SgStringPool.get(447)));
      tmpPanel.add(g2);
      layout.setConstraints(g2, constraints);

      GroupBox g3 = groupbox3(new GroupBox(SgStringPool.get(450)));
      tmpPanel.add(g3);
      layout.setConstraints(g3, constraints);

      return tmpPanel;
   }

   private GroupBox groupbox1(GroupBox g) {
      g.setLayout(new GridLayout(2,1));

      g.add(loggingCheckCircular);
      g.add(loggingCheckArchive);

      return g;
   }

   private GroupBox groupbox2(GroupBox g) {
      g.setLayout(new GridLayout(2,1));

      g.add(backupCheckOnline);
      g.add(backupCheckOffline);
      return g;
   }

   private GroupBox groupbox3(GroupBox g) {
      g.setLayout(new BorderLayout());
      // sized to the longest schedule text so later updates fit
      SchedDisplay = new JLabel(getLongestString());

      Container tempPanel = new JPanel();
      tempPanel.setLayout(new BorderLayout(5, 5));
      tempPanel.add(SchedDisplay, BorderLayout.CENTER);
      tempPanel.add(scheduleButton, BorderLayout.EAST);

      g.add(tempPanel, BorderLayout.WEST);

      // This page handles the button's clicks itself, and actionPerformed starts customSchedule().
      scheduleButton.addActionListener(this);
      return g;
   }

   /**
    *  Returns true if the user customized his schedule, otherwise, it returns
    *  false.
    */
   public boolean custom() {
        return this.customizedSchedule;
   }

   /**
    *	Return whether the user would like archive logging.
    *	@return archive logging.
    */
   protected boolean getArchiveLoggingSelected() {
        return loggingCheckArchive.isSelected();
   }

   /**
    *	Return whether the user would like offline backup.
    *	@return offline backup.
    */
   protected boolean getOfflineBackupSelected() {
        return backupCheckOffline.isSelected();
   }

   /**
    *	Ensure that offline backup is selected
    *	if archive logging is not.
    */
   public void setOnlineBackupPossible() {
      // For example, with circular logging selected, online backup is disabled and offline is
      // selected. Switching back to archive logging re-enables online backup but leaves offline
      // selected until something selects online again.
      if ( getArchiveLoggingSelected() )
         backupCheckOnline.setEnabled(true);
      else {
         backupCheckOnline.setEnabled(false);
         backupCheckOffline.setSelected(true);
      }
   }

   public void pageSelected() {
   }

   /**
   * Allow all changes to percolate throughout the SG.
   */
   public void recalculate() {
       ((DatabaseBackupSg)parentSG).calculateRecommendations();
       // This runs after the guide's recalculation, so whatever the guide set, circular logging
       // still ends with offline backup selected.
       setOnlineBackupPossible();

   }

   /**
    * Sets the state of logging checkbox to be circular logging if the parameter
    * is true. Otherwise, it sets it to archive logging.
    * @param set boolean indicating whether logging should be set to circular logging.
    */
   void setLoggingCircular(boolean set) {
      if (set) {
         // Selecting a logging button fires itemStateChanged, so this also reapplies the online
         // backup rule; the text changes then leave the suffix only on the chosen option.
         loggingCheckCircular.setSelected(true);
         loggingCheckArchive.setText(SgStringPool.get(446));
         loggingCheckCircular.setText(SgStringPool.get(445) + " " + SgStringPool.get(452));
      } else {
         loggingCheckArchive.setSelected(true);
         loggingCheckArchive.setText(SgStringPool.get(446) + " " + SgStringPool.get(452));
         loggingCheckCircular.setText(SgStringPool.get(445));
      }
   }

   /**
    * Sets backup to online if parameter is true. Otherwise, it sets backup to offline.
    * @param set boolean indicating whether backup should be online.
    */
   void setCheckOnline(boolean set) {
      if (set) {
         // The backup buttons have no item listener, so, unlike setLoggingCircular, this method
         // does nothing beyond changing the selection and the text.
         backupCheckOnline.setSelected(true);
         backupCheckOnline.setText(SgStringPool.get(448) + " " + SgStringPool.get(452));
         backupCheckOffline.setText(SgStringPool.get(449));
      } else {
         backupCheckOffline.setSelected(true);
         backupCheckOnline.setText(SgStringPool.get(448));
         backupCheckOffline.setText(SgStringPool.get(449) + " " + SgStringPool.get(452));
      }
   }

    /**
     * Updates the recommended schedule field with a string depending on which int is passed.
     * @param go int representing which interval we are on
     */
    void recommendSchedule(int go) {
        // Indexes 0 to 3 use SgStringPool texts and indexes 4 to 6 use NavStringPool texts; any
        // other index keeps the current text. getLongestString checks the same seven texts.
        switch (go) {
            case 0: SchedDisplay.setText(SgStringPool.get(456)); return;
            case 1: SchedDisplay.setText(SgStringPool.get(455)); return;
            case 2: SchedDisplay.setText(SgStringPool.get(454)); return;
            case 3: SchedDisplay.setText(SgStringPool.get(453)); return;
            case 4: SchedDisplay.setText(NavStringPool.get(287)); return;
            case 5: SchedDisplay.setText(NavStringPool.get(288)); return;
            case 6: SchedDisplay.setText(NavStringPool.get(285)); return;
            default: return;
         }
    }

    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == scheduleButton) {
         customSchedule();
        }
    }

    /**
     * Sets the shared schedule object to mode 2 for this guide and refreshes the backup input
     * before backupScript.schedule receives it. This page is added as the schedule dialog's
     * observer only after that call, so that update() receives the dialog's result.
     */
    public void customSchedule() {
        ((DatabaseBackupSg)parentSG).scheduleObject.setSmartGuideMode(2,
             (DatabaseBackupSg)parentSG);
        ((DatabaseBackupSg)parentSG).updateBackupInputObject(false);
        ((DatabaseBackupSg)parentSG).backupScript.schedule(((DatabaseBackupSg)parentSG).scheduleObject);
        ((DatabaseBackupSg)parentSG).scheduleObject.addObserver_to_ScheduleDialog(this);
    }

    public void update(Observable o, Object arg) {
        // This compares references, not contents: only the exact String instance returned by
        // NavStringPool.get(366) counts as OK, and any other argument, including null, takes the
        // cancel path.
        if (arg == NavStringPool.get(366)) {
             ((DatabaseBackupSg)parentSG).scheduleDialogOKClicked();
        }
        else {
             ((DatabaseBackupSg)parentSG).scheduleDialogCancelClicked();
        }

    }

    private String getLongestString() {
        // A text replaces the current result only if it is strictly longer, so the first of
        // several equally long texts wins. For example, with lengths 20, 31 and 31, the first text
        // of length 31 is returned.
        String longest = new String("");
        String temp1 = SgStringPool.get(453);
        if (temp1.length() > longest.length())
             longest=temp1;
        String temp2 = SgStringPool.get(454);
        if (temp2.length() > longest.length())
             longest=temp2;
        String temp3 = SgStringPool.get(455);
        if (temp3.length() > longest.length())
             longest=temp3;
        String temp4 = SgStringPool.get(456);
        if (temp4.length() > longest.length())
             longest=temp4;
    	String temp5 = NavStringPool.get(287);
    	if (temp5.length() > longest.length())
             longest = temp5;
    	String temp6 = NavStringPool.get(288);
    	if (temp6.length() > longest.length())
             longest = temp6;
    	String temp7 = NavStringPool.get(285);
    	if (temp7.length() > longest.length())
             longest = temp7;

        return longest;
    }


   public void itemStateChanged(ItemEvent ie) {
      // Both the deselected and the newly selected logging button send an event, and each call
      // reapplies setOnlineBackupPossible to the selection at that moment.
      if (ie.getSource() == loggingCheckArchive || ie.getSource() == loggingCheckCircular)
         setOnlineBackupPossible();
      else return;
   }

   public void finalize() {
      cg1 = null;
      cg2 = null;
      loggingCheckCircular = null;
      loggingCheckArchive = null;
      backupCheckOnline = null;
      backupCheckOffline = null;
      scheduleButton = null;
      scheduleGroupBox = null;
      SchedDisplay = null;
      try { super.finalize(); } catch (Throwable tttt) {}
   }
}
