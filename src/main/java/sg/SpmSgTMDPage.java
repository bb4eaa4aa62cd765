/*
 * Builds the wizard page that picks the transaction manager database: either the first connection
 * ("1ST_CONN") or a name chosen or typed in an editable combo box. The initial radio choice and
 * the combo contents come from the configuration's current value plus the guide's tmDBNames list.
 * The two radio buttons share one listener that enables the combo box only while the catalog
 * option is selected. gettmDatabase reads the final choice back from the widgets, not from the
 * configuration.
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

class SpmSgTMDPage extends SgNotebookPage implements ActionListener
{
  /**
   * Reference to SPMConfiguration
   */
  private CfgSpmConfiguration spmCfg     = null;
  private SpmSg               spmSg      = null;
  private JLabel              tmdbLabelL = null; // db name
  private JLabel              tmdbLabelR = null; // db name
  private JRadioButton        fstConRB   = null;
  private JRadioButton        catlogRB   = null;
  private JComboBox<String>   catlogComB = null;
  /**
   * Configured database name captured in init, used to seed the combo box and to filter duplicates
   * from the guide's list.
   */
  private String              tmDatabase = null;

  /**
   * Constructor
   * 
   * @param guide
   *          reference to SmartGuide
   * @param managerCfg
   *          SPM configuration
   */
  public SpmSgTMDPage(SgSmartGuide guide, CfgSpmConfiguration managerCfg)
  {
    super(guide, "tainst", //$NON-NLS-1$
        "", SgStringPool.get(43), ((SgStringPool.get(44)) + " " + SgStringPool.get(45) + " " + SgStringPool.get(46) + " " + SgStringPool.get(47)), //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$
        SgStringPool.get(42), //$NON-NLS-1$
        231); //$NON-NLS-4$

    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "SpmSgTMDPage");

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

    tmdbLabelL = new JLabel(SgStringPool.get(50)); //$NON-NLS-1$
    catlogComB = new JComboBox<String>();
    // Read once here; later changes to the configuration are not reflected in the combo box.
    tmDatabase = spmCfg.gettmDatabase();

    // Adding the configured name first makes it the initially selected item, since an empty combo
    // model selects its first added item; for example "SAMPLE" with tmDBNames {"SAMPLE","TMDB"}
    // gives SAMPLE, TMDB with SAMPLE selected.
    if (tmDatabase.compareTo("1ST_CONN") != 0)
      catlogComB.addItem(tmDatabase);

    if (spmSg.tmDBNames != null)
    {
      for (int i = 0; i < spmSg.tmDBNames.length; i++)
      {
        // Skips the entry equal to the configured name so it is not listed twice.
        if ((spmSg.tmDBNames[i].compareTo(tmDatabase)) != 0)
          catlogComB.addItem(spmSg.tmDBNames[i]);
      }
    }
    
    // Editable so a database not in the list can be typed; the typed text becomes the selected
    // item.
    catlogComB.setEditable(true);
    
    
    // Must run after the label and combo box are created above, because enableCatlog dereferences
    // both.
    if (spmCfg.gettmDatabase().compareTo("1ST_CONN") == 0)
    {
      fstConRB = new JRadioButton(SgStringPool.get(48) + " (1ST_CONN)", true); //$NON-NLS-1$
      catlogRB = new JRadioButton(SgStringPool.get(49), false);
      enableCatlog(false);
    }
    else
    {
      fstConRB = new JRadioButton(SgStringPool.get(48) + " (1ST_CONN)", false); //$NON-NLS-1$
      catlogRB = new JRadioButton(SgStringPool.get(49), true);
      enableCatlog(true);
    }
    
    fstConRB.setMnemonic(SgStringPool.getMnemonicCode(48));
    catlogRB.setMnemonic(SgStringPool.getMnemonicCode(49));
    
    ButtonGroup group = new ButtonGroup();
    group.add(fstConRB);
    group.add(catlogRB);

    fstConRB.addActionListener(this);
    catlogRB.addActionListener(this);

    JPanel rBPanel = new JPanel();
    rBPanel.setLayout(new GridBagLayout());
    GridBagConstraints cons = new GridBagConstraints();
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.insets = new Insets(5, 5, 5, 5);
    // Initialized on the same grid in diff.rows
    cons.gridx = 0;
    cons.gridy = 0;
    // Width 3 lets each radio button span the label and combo box columns of the row below.
    cons.gridwidth = 3;
    cons.gridheight = 1;
    rBPanel.add(fstConRB, cons);
    cons.gridx = 0;
    cons.gridy = 1;
    cons.gridwidth = 3;
    cons.gridheight = 1;
    rBPanel.add(catlogRB, cons);
    cons.gridx = 0;
    cons.gridy = 2;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    // Left inset of 20 indents the label under the radio buttons; the insets are reset before the
    // combo box is added.
    cons.insets = new Insets(0, 20, 0, 0);
    rBPanel.add(tmdbLabelL, cons);
    cons.gridx = 1;
    cons.gridy = 2;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    cons.insets = new Insets(5, 5, 5, 5);
    rBPanel.add(catlogComB, cons);

    // put a panel around our stuff
    JPanel world = new JPanel();
    world.setLayout(new BorderLayout(5, 5));
    world.add(rBPanel, BorderLayout.NORTH);

    JPanel compl = new JPanel();
    compl.setLayout(new BorderLayout(5, 5));
    compl.add(world, BorderLayout.WEST);
    setClient(compl);

    CommonTrace.exit(cmnTrc, 0);
  }

  /**
   * @return String value of the database
   */
  public String gettmDatabase()
  {
    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "gettmDatabase");

    String tmDbName = new String("1ST_CONN");

    // Only the catalog option returns the combo value; if the list is empty and nothing was typed,
    // the selected item is null.
    if (catlogRB.isSelected())
      tmDbName = (String) catlogComB.getSelectedItem();
    CommonTrace.write(cmnTrc, (new StringBuffer("tmDbName is").append(tmDbName)).toString()); //$NON-NLS-1$

    CommonTrace.exit(cmnTrc, 0);
    return tmDbName;
  }

  
  /**
   * disable and enable the catlog elements depending on selection
   * 
   * @param enable
   */
  private void enableCatlog(boolean enable)
  {
    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "enableCatlog");

    tmdbLabelL.setEnabled(enable);
    catlogComB.setEnabled(enable);

    CommonTrace.exit(cmnTrc, 0);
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
    
    // catalog elements only enabled when "catalog" is selected
    enableCatlog(catlogRB.isSelected());
    
    SmartGuidePage currentPage = spmSg.getCurrentPage();
    spmSg.turnToPage(currentPage);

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
    tmdbLabelL = null;
    tmdbLabelR = null;
    fstConRB = null;
    catlogRB = null;
    catlogComB = null;

    try
    {
      super.finalize();
    }
    catch (Throwable throwable)
    {
    }
  }
}
