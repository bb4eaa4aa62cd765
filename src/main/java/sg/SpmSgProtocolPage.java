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

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Wizard page for picking the TCP/IP and SNA protocols. Each time a box is toggled, every page
 * after the second is removed and rebuilt from the current choices.
 */
class SpmSgProtocolPage extends SgNotebookPage implements ActionListener
{
  /**
   * Reference to SPMConfiguration
   */
  private CfgSpmConfiguration spmCfg     = null;
  private SpmSg               spmSg      = null;
  private JCheckBox           tcpipCB    = null;
  private JCheckBox           snaCB      = null;

  /**
   * Constructor
   * 
   * @param guide
   *          reference to SmartGuide
   * @param managerCfg
   *          SPM configuration
   */
  public SpmSgProtocolPage(SgSmartGuide guide, CfgSpmConfiguration managerCfg)
  {
    super(guide, "tainst", //$NON-NLS-1$
        "", SgStringPool.get(23), ((SgStringPool.get(24)) + " " + SgStringPool.get(25)), SgStringPool.get(22), 230); //$NON-NLS-4$

    CommonTrace cmnTrc = null;
    cmnTrc = new CommonTrace(this, "SpmSgProtocolPage");

    // The guide must be an SpmSg, since the page list and the flags shared between pages live
    // there; any other guide type fails this cast.
    this.spmSg = (SpmSg)guide;
    this.spmCfg = managerCfg;

    // Until page is complete
    setPageComplete(false);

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

    // Check boxes used check for protocol.
    tcpipCB = new JCheckBox(SgStringPool.get(26));
    tcpipCB.setMnemonic(SgStringPool.getMnemonicCode(26));
    tcpipCB.addActionListener(this);
    snaCB = new JCheckBox(SgStringPool.get(27));
    snaCB.setMnemonic(SgStringPool.getMnemonicCode(27));
    snaCB.addActionListener(this);
    

    JPanel control = new JPanel();
    control.setLayout(new GridBagLayout());
    // Initialized on the same grid in diff.rows
    GridBagConstraints cons = new GridBagConstraints();
    cons.fill = GridBagConstraints.HORIZONTAL;
    cons.insets = new Insets(5, 5, 5, 5);
    cons.gridx = 0;
    cons.gridy = 0;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    control.add(tcpipCB, cons);
    cons.gridx = 0;
    cons.gridy = 1;
    cons.gridwidth = 1;
    cons.gridheight = 1;
    control.add(snaCB, cons);

    // put a panel around our stuff
    JPanel world = new JPanel();
    world.setLayout(new BorderLayout());
    world.add(control, BorderLayout.WEST);

    // Make the components containable by the parent
    JPanel compl = new JPanel();
    compl.setLayout(new BorderLayout());
    compl.add(world, BorderLayout.NORTH);

    setClient(compl);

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

    if (((comp == snaCB) || (comp == tcpipCB)))
    {
      // Complete and remove all subsequent pages from guide. then add whatever
      // pages appropriate depending on the selections made
      setPageComplete(true);

      // Taken once, before removal starts, because the page count drops with every removal.
      int initPageCount = spmSg.getPageCount();
      // page removal
      // the 1st 2 pages are kept; remove from the 3rd onwards
      SmartGuidePage removePage = null;

      // Always removes index 2, because each removal shifts the later pages down. For example, 5
      // pages give 3 removals and leave pages 0 and 1.
      for (int i = 2; i < initPageCount; ++i)
      {
        removePage = spmSg.getPageAt(2);
        spmSg.removePage(removePage);
      }

      // only tcp/ip
      if (!snaCB.isSelected() && tcpipCB.isSelected())
      {
        // onlyTcpip is true only when TCP/IP is checked and SNA is not. It decides whether the
        // option page follows.
        spmSg.onlyTcpip = true;
        spmSg.isProtReady = true;

        // noTpm is set on the TP monitor page. Without a monitor, the TM database page and the
        // option page come before the configuration page.
        if (spmSg.noTpm)
        {
        	
          // only if no TP monitor is used
          spmSg.addPage(spmSg.spmSgTMDPage);
          spmSg.addPage(spmSg.spmSgOptPage);
          spmSg.addPage(spmSg.spmSgCfgPage);
        }
        else
        	spmSg.addPage(spmSg.spmSgCfgPage);

      }
      // sna selected
      else if (snaCB.isSelected())
      {
        // SNA wins whenever it is checked, even with TCP/IP also checked, so the option page is
        // never added here.
        spmSg.onlyTcpip = false;
        spmSg.isProtReady = true;

        if (spmSg.noTpm)
          spmSg.addPage(spmSg.spmSgTMDPage);
        
        spmSg.addPage(spmSg.spmSgCfgPage);
      }
      // nothing checked for protocol page
      else if ((!snaCB.isSelected() && !tcpipCB.isSelected()))
      {
        SmartGuidePage currentPage;
        // The page list has already been cut back to two pages, so with no protocol chosen nothing
        // follows this page.
        spmSg.isProtReady = false;

        // Turns to the page already shown so the guide picks up the shortened page list.
        currentPage = spmSg.getCurrentPage();
        spmSg.turnToPage(currentPage);
      }
    }

    CommonTrace.exit(cmnTrc, 0);
  }
  
  /**
   * Drops references for collection. Any Throwable from the superclass finalizer is swallowed.
   */
  public void finalize()
  {
    spmCfg = null;
    spmSg = null;
    tcpipCB = null;
    snaCB = null;

    try
    {
      super.finalize();
    }
    catch (Throwable throwable)
    {
    }
  }

}
