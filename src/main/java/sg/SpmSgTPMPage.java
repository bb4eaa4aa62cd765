/*
 * Builds the wizard page that asks whether a transaction processing monitor is used, offering a
 * no/yes radio pair and an editable combo of monitor names. The initial answer comes from the
 * configuration: an empty monitor name means no. Toggling the answer rebuilds the guide's page
 * sequence after this page, driven by flags kept on the guide: it sets noTpm, which the protocol
 * page reads, and reads isProtReady and onlyTcpip, which the protocol page sets. gettpMonName
 * returns the chosen name, or an empty string when no monitor is selected.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.smartguide.SmartGuidePage;

import calbefen.CfgSpmConfiguration;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class SpmSgTPMPage extends SgNotebookPage implements ActionListener
{
  /**
   * Reference to SPMConfiguration
   */
  CfgSpmConfiguration spmCfg      = null;
  SpmSg               spmSg       = null;
  JLabel              tpMonLabel  = null;
  JComboBox           tpMonComB   = null;
  JRadioButton        noRB        = null;
  JRadioButton        yesRB       = null;

  /**
   * Constructor
   * 
   * @param guide
   *          reference to SmartGuide
   * @param managerCfg
   *          SPM configuration
   */
  public SpmSgTPMPage(SgSmartGuide guide, CfgSpmConfiguration managerCfg)
  {

    super(guide, "tainst",
        "", SgStringPool.get(13), ((SgStringPool.get(14)) + "\n" + SgStringPool.get(15) + "\n" + SgStringPool.get(16)
            + "\n" + SgStringPool.get(17) + " " + SgStringPool.get(18)), //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        SgStringPool.get(12), 232); //$NON-NLS-4$

    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "SpmSgTPMPage");

    this.spmSg = (SpmSg)guide;
    this.spmCfg = managerCfg;
    setPageComplete(true);

    init();

    CommonTrace.exit(cmnTrc, 0);
  }

  /**
   * Initialize the graphical components for the dialog
   */
  private void init()
  {
    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "init");

    // Fixed choices for the combo box; the first entry becomes the default when no monitor is
    // configured.
    final String hardCodedValue[] = { "CICS", "ENCINA", "JTS", "CB", "SF", "TUXEDO", "TOPEND", "MTS", "SYSTEM_NU",
        "MQ" };
    tpMonLabel = new JLabel(SgStringPool.get(21)); //$NON-NLS-1$
    tpMonComB = new JComboBox();
    // Set editable before selecting, because an editable combo accepts and shows a configured name
    // that is not in the list, while a non-editable one would ignore it.
    tpMonComB.setEditable(true);
    for (int i = 0; i < hardCodedValue.length; i++)
      tpMonComB.addItem(hardCodedValue[i]);

    // An empty configured name is treated as "no monitor".
    if (spmCfg.gettpMonName().compareTo("") == 0)
    {
      noRB = new JRadioButton(SgStringPool.get(19), true);
      yesRB = new JRadioButton(SgStringPool.get(20), false);
      // Preselects the first entry so switching to yes already shows a value.
      tpMonComB.setSelectedIndex(0);
    }
    else
    {
      noRB = new JRadioButton(SgStringPool.get(19), false);
      yesRB = new JRadioButton(SgStringPool.get(20), true);
      tpMonComB.setSelectedItem(spmCfg.gettpMonName());
    }
    
    noRB.setMnemonic(SgStringPool.getMnemonicCode(19));
    yesRB.setMnemonic(SgStringPool.getMnemonicCode(20));
    
    // The label and combo box are usable only while yes is selected; actionPerformed keeps this in
    // step later.
    tpMonLabel.setEnabled(yesRB.isSelected());
    tpMonComB.setEnabled(yesRB.isSelected());
    ButtonGroup group = new ButtonGroup();
    group.add(noRB);
    group.add(yesRB);

    // Panel to contain all the radio buttons and labels.
    JPanel rBPanel = new JPanel();
    rBPanel.setLayout(new GridBagLayout());
    // wrap 2 radio buttons & a label and a combo box in it
    GridBagConstraints cons = new GridBagConstraints();
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.insets = new Insets(5, 5, 5, 5);
    // Initialized on the same grid in diff.rows
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 2;
    cons.gridheight = 1;
    rBPanel.add(noRB, cons);
    cons.gridx = 0;
    cons.gridy = 1;
    cons.gridwidth = 2;
    cons.gridheight = 1;
    rBPanel.add(yesRB, cons);
    cons.gridx = 0;
    cons.gridy = 2;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.insets = new Insets(0, 20, 0, 0);
    // Fill stays NONE for the combo box as well, since only the insets are reset before it is
    // added.
    cons.fill = GridBagConstraints.NONE;
    rBPanel.add(tpMonLabel, cons);
    cons.gridx = 1;
    cons.gridy = 2;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.insets = new Insets(5, 5, 5, 5);
    rBPanel.add(tpMonComB, cons);

    JPanel world = new JPanel();
    world.setLayout(new BorderLayout(5, 5));

    world.add(rBPanel, BorderLayout.NORTH);

    // Make the components containable by the parent
    JPanel whole = new JPanel();
    whole.setLayout(new BorderLayout(5, 5));
    whole.add(world, BorderLayout.WEST);
    setClient(whole);

    // event handlers
    yesRB.addActionListener(this);
    noRB.addActionListener(this);

    CommonTrace.exit(cmnTrc, 0);
  }

  /**
   * @return string with the tpm name
   */
  public String gettpMonName()
  {
    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "gettpMonName");

    String tpMonName = new String("");

    // Returns the combo box's selected item only for yes, so a stale combo value is ignored when
    // no is chosen.
    if (yesRB.isSelected())
      tpMonName = (String) tpMonComB.getSelectedItem();
    CommonTrace.write(cmnTrc, (new StringBuffer("tpMonName is").append(tpMonName)).toString()); //$NON-NLS-1$

    CommonTrace.exit(cmnTrc, 0);
    return tpMonName;
  }

  /**
   * Event handler
   * 
   * @param ae
   *          ActionEvent
   */
  public void actionPerformed(ActionEvent ae)
  {
    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "actionPerformed");

    JComponent comp = (JComponent) ae.getSource();

    if (comp == yesRB || comp == noRB)
    {
      tpMonLabel.setEnabled(yesRB.isSelected());
      tpMonComB.setEnabled(yesRB.isSelected());
      
      // Client setups keep their page sequence; only the enabled state changes.
      if (!spmSg.isClient)
      {
        // The count is taken before removing; index 1 is removed each time because later pages
        // shift down, for example 5 pages give 4 removals, leaving only the first page.
        int initPageCount = spmSg.getPageCount();
        // page removal
        // the 1st page is kept; remove from the 2nd onwards
        SmartGuidePage removePage = null;

        // remove all subsequent pages
        for (int i = 1; i < initPageCount; ++i)
        {
          removePage = spmSg.getPageAt(1);
          spmSg.removePage(removePage);
        }

        // tpmon absent
        if (noRB.isSelected())
        {
          spmSg.noTpm = true;
          spmSg.addPage(spmSg.spmSgProtocolPage);
          // Later pages are added only once the protocol page has had a protocol selected.
          if (spmSg.isProtReady)
          {
            spmSg.addPage(spmSg.spmSgTMDPage);
            if (spmSg.onlyTcpip)
              spmSg.addPage(spmSg.spmSgOptPage);
            
            // The configuration page is added only when isSpmUsed is set on the guide.
            if (spmSg.isSpmUsed)
            	spmSg.addPage(spmSg.spmSgCfgPage);
          }
        }
        else if (yesRB.isSelected())
        {
          // With a monitor the protocol and database pages are skipped; only the configuration
          // page follows.
          spmSg.noTpm = false;
          spmSg.addPage(spmSg.spmSgCfgPage);
        }
      }
    }

    CommonTrace.exit(cmnTrc, 0);
  }

  /**
   * Drops widget and guide references, then calls the superclass finalizer, ignoring anything it
   * throws.
   */
  public void finalize()
  {
    spmCfg = null;
    spmSg = null;
    tpMonLabel = null;
    tpMonComB = null;
    noRB = null;
    yesRB = null;

    try
    {
      super.finalize();
    }
    catch (Throwable throwable)
    {
    }
  }
}
