/*
 * Builds the options page with three check boxes and a yes or no radio pair, and decides from
 * their states whether the SPM configuration page belongs in the wizard. Each click on any of the
 * five controls runs actionPerformed. It first drops the page at index 4 when the wizard holds
 * more than four pages. It then either clears SpmSg.isSpmUsed and stays on the current page, or
 * sets the flag and appends spmSgCfgPage. That flag decides whether SpmSgCfgPage.getSPMName
 * returns an empty name.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;
import com.ibm.db2.tools.common.smartguide.SmartGuidePage;

import calbefen.CfgSpmConfiguration;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class creates the representative portions of TP monitor page in the 
 * SMART Guide for TP monitor configuration.
 * 
 *  
 */

class SpmSgOptPage extends SgNotebookPage implements ActionListener
{

	CfgSpmConfiguration spmCfg;
	SpmSg               spmSg;

	JCheckBox   udbCB, os390CB, otherCB;
	MultiLineLabel tcpipLabel;
	JRadioButton             yesRB, noRB;
	
	//--------------------------------------------------------------------------
	//Constructor and Initialization
	//--------------------------------------------------------------------------

     /**
      * Construct the SmartGuide's TP monitor options page.
      * 
      * @param smartGuide  The parent SmartGuide.
      * @param spmCfg      The SPM configuration shown on this page.
      */
     public SpmSgOptPage(SgSmartGuide smartGuide, CfgSpmConfiguration spmCfg)
     {
        super(smartGuide,
        		"tainst",
              "",
              SgStringPool.get(52), 
              new StringBuffer( String.valueOf(SgStringPool.get(53))).append(" ").append( SgStringPool.get(54)).append(" ").append( SgStringPool.get(55)).toString(), 
              SgStringPool.get(51),
              229);
     
        CommonTrace trace = new CommonTrace( this, "SpmSgOptPage");
 
        this.spmSg    = (SpmSg)smartGuide;
        this.spmCfg   = spmCfg;
        // The completion state is never changed afterwards in this class, so the page counts as
        // complete for every combination of selections.
        setPageComplete(true);
        init();
        CommonTrace.exit( trace, 0 );
     }
 
     private void init()
     {
				CommonTrace trace = new CommonTrace(this, "init");
				// Setup for TCP/IP
				udbCB        		= new JCheckBox(SgStringPool.get(56));
				// Each mnemonic comes from the same pool index as its control's label.
				udbCB.setMnemonic(SgStringPool.getMnemonicCode(56));
   			os390CB        		= new JCheckBox(SgStringPool.get(57));
   			os390CB.setMnemonic(SgStringPool.getMnemonicCode(57));
   			otherCB          		= new JCheckBox(SgStringPool.get(58));
   			otherCB.setMnemonic(SgStringPool.getMnemonicCode(58));
   
   			// All five controls share one handler, so any click re-runs the page decision in
   			// actionPerformed.
   			udbCB.addActionListener(this);
   			os390CB.addActionListener(this);
   			otherCB.addActionListener(this);
   		 
   			tcpipLabel           = new MultiLineLabel(new StringBuffer( String.valueOf(SgStringPool.get(59))).append(" ").append( SgStringPool.get(60)).toString());
   		
   			yesRB             = new JRadioButton(SgStringPool.get(61), false);
   			// No starts selected, and the ButtonGroup keeps the two buttons mutually exclusive
   			// from then on.
   			noRB              = new JRadioButton(SgStringPool.get(62) , true);
   			yesRB.setMnemonic(SgStringPool.getMnemonicCode(61));
   			noRB.setMnemonic(SgStringPool.getMnemonicCode(62));
   
   			yesRB.addActionListener(this);
   			noRB.addActionListener(this);
   
   			ButtonGroup grpCatalog = new ButtonGroup();
   			grpCatalog.add(noRB);
   			grpCatalog.add(yesRB);
   
   			Container chkboxPanel = new JPanel();
   			chkboxPanel.setLayout(new GridBagLayout());
   			GridBagConstraints gbc = new GridBagConstraints();
   			gbc.fill   = GridBagConstraints.HORIZONTAL;
   			// Zero insets keep the check boxes in a tight column.
   			gbc.insets = new Insets(0,0,0,0);
   
   			gbc.gridx      = 0;
   			gbc.gridy      = 0;
   			gbc.gridwidth  = 1;
   			gbc.gridheight = 1;
   			chkboxPanel.add(udbCB, gbc);
   
   			gbc.gridx      = 0;
   			gbc.gridy      = 1;
   			gbc.gridwidth  = 1;
   			gbc.gridheight = 1;
   			chkboxPanel.add(os390CB, gbc);
   
   			gbc.gridx      = 0;
   			gbc.gridy      = 2;
   			gbc.gridwidth  = 1;
   			gbc.gridheight = 1;
   			chkboxPanel.add(otherCB, gbc);
   
   			Container protocolPanel = new JPanel();
   			protocolPanel.setLayout(new BorderLayout());
   			protocolPanel.add(chkboxPanel, BorderLayout.WEST);
   
   			Container iconPanel = new JPanel();
   			iconPanel.setLayout(new GridBagLayout());
   			gbc.fill   = GridBagConstraints.HORIZONTAL;
   			gbc.insets = new Insets(0,0,0,0);
   
   			gbc.gridx      = 0;
   			gbc.gridy      = 0;
   			gbc.gridwidth  = 1;
   			gbc.gridheight = 1;
   			iconPanel.add(yesRB, gbc);
   
   			gbc.gridx      = 0;
   			gbc.gridy      = 1;
   			gbc.gridwidth  = 1;
   			gbc.gridheight = 1;
   			iconPanel.add(noRB, gbc);
   
   			Container catalogPanel = new JPanel();
   			catalogPanel.setLayout(new BorderLayout());
   			catalogPanel.add( tcpipLabel, BorderLayout.NORTH);
   			catalogPanel.add( iconPanel,  BorderLayout.WEST);
				
   			// Stack the check box panel and the radio button panel in a 2x1 grid
   			Container protocolPanel1 = new JPanel();
   			protocolPanel1.setLayout(new GridLayout(2, 1));
   			protocolPanel1.add(protocolPanel) ;
   			protocolPanel1.add(catalogPanel) ;
   
   			Container paneOnParent11 = new JPanel();
   			paneOnParent11.setLayout(new BorderLayout(5,5));
   			paneOnParent11.add(protocolPanel1, BorderLayout.NORTH);			
   
   			Container paneOnParent = new JPanel();
   			paneOnParent.setLayout(new BorderLayout(5,5));
   			// Anchoring NORTH and then WEST keeps the controls at their preferred size in the
   			// top-left corner.
   			paneOnParent.add(paneOnParent11,BorderLayout.WEST);						
				
   			setClient(paneOnParent);
   			CommonTrace.exit(trace, 0);
    	}
	
   	public void actionPerformed(  ActionEvent ae )
    	{
   		CommonTrace trace = new CommonTrace( this, "actionPerformed");
   		SmartGuidePage currentPage;
   
   		JComponent eventComponent = ( JComponent )ae.getSource();
   
   		// Removing the page at index 4 whenever more than four pages exist runs before the else
   		// branch may append the configuration page, so each click removes at most one page before
   		// adding at most one.
   		if(spmSg.getPageCount()>4)
   		{
   	    	SmartGuidePage page = spmSg.getPageAt(4);
    		spmSg.removePage(page);			
    	}	

   		// SPM counts as unused when other is unticked and either udb or os390 is ticked with Yes,
   		// or udb alone is ticked with No. For example, udb and os390 with No fails both tests and
   		// takes the else branch, and ticking other always takes the else branch.
   		if (((udbCB.isSelected() || os390CB.isSelected()) && yesRB.isSelected()) && (otherCB.isSelected() == false) ||
   				(udbCB.isSelected() && (os390CB.isSelected() == false) && noRB.isSelected()) && (otherCB.isSelected() == false))
   		{
   			// Clearing the flag makes SpmSgCfgPage.getSPMName return an empty name, and turning to
   			// the page already current keeps the user in place after the removal above.
   			spmSg.isSpmUsed = false;
   		 	currentPage = spmSg.getCurrentPage();
   			spmSg.turnToPage(currentPage);
   		}
   		else
   	    {
    		// Goes through SpmSg.addPage, which also registers the page with the UA manager when
    		// the wizard is visible.
    		spmSg.isSpmUsed = true;
   			spmSg.addPage(spmSg.spmSgCfgPage);			
   		}
    	CommonTrace.exit( trace, 0 );
    }	
	
	
    public void finalize()
    {
    	// Drops the references to the configuration, the wizard and the controls; the superclass
    	// finalizer's Throwable is swallowed below.
    	spmCfg           = null;
   		spmSg            = null;
   		udbCB            = null;
   		os390CB            = null;
   		otherCB          = null;
   		tcpipLabel       = null;
   		yesRB            = null;
   		noRB             = null;
    
        try
		{
      		super.finalize();
		} 
    	catch(Throwable e)
    	{
    	}
    }
}
