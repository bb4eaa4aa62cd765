package sg;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This displays the Database Populated page in the SmartGuide for Configure Performance.
 */
class CfgPerfSgDatabasePopulatedPage extends SgNotebookPage {

  private JPanel panel1;
  private JPanel panel2;
  private JPanel panel3;
  private JPanel labelPanel;
  private JLabel populatedText;
  private JRadioButton populatedYes;
  private ButtonGroup populatedGroup;
  private JRadioButton populatedNo;
  
  /**
   * This will construct the Database Populated panel page for the SmartGuide.
   * @param parentPopup the parent SmartGuide
   */
  protected CfgPerfSgDatabasePopulatedPage(SgSmartGuide parentPopup) {
    
    super(parentPopup,
    "pperf06","",     
    SgStringPool.get(369),                    // Title
    SgStringPool.get(370) + " "   +
    SgStringPool.get(371),                    // Description
    SgStringPool.get(368), 35);     // SmartGuide name 
    
    init();
    
  }
  
  /**
   * This will initialize the gui components.
   */
  private void init() {
    
    populatedText = new JLabel(SgStringPool.get(372));
    populatedGroup = new ButtonGroup();
    // Neither button is selected at first, so getIsPopulated returns false until one is chosen or
    // set.
    populatedGroup.add(populatedYes = new JRadioButton(SgStringPool.get(373), false));
    populatedYes.setMnemonic(SgStringPool.getMnemonicCode(373));
    populatedGroup.add(populatedNo = new JRadioButton(SgStringPool.get(374), false));
    populatedNo.setMnemonic(SgStringPool.getMnemonicCode(374));
    
    labelPanel = new JPanel();
    // The question and both answers share one 3-row grid, so they stack with equal spacing.
    labelPanel.setLayout(new GridLayout(3, 1, 5, 5));
    labelPanel.add(populatedText);
    labelPanel.add(populatedYes);
    labelPanel.add(populatedNo);
    
    panel3 = new JPanel();
    panel3.setLayout(new BorderLayout(5, 5));
    panel2 = new JPanel();
    panel2.setLayout(new BorderLayout(5, 5));
    panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(5, 5));
    
    panel3.add(labelPanel, BorderLayout.NORTH);
    panel2.add(panel3, BorderLayout.WEST);
    panel1.add(panel2, BorderLayout.NORTH);
    
    //add the panel into the page notebook
    setClient(panel1); 
  }
  
  /**
   * This will set the Is Populated value.
   * @param status The database populated flag
   */
  protected void setIsPopulated(boolean status) {
    // The button group clears the other button, so at most one is ever selected.
    if (status) {
      populatedYes.setSelected(true);
    }
    else {
      populatedNo.setSelected(true);
    }
  }
  
  
  /**
   * This will get the Is Populated status.
   * @return <code>boolean</code> isPopulated status
   */
  protected boolean getIsPopulated() {
    // False means either No is selected or nothing has been selected yet.
    return populatedYes.isSelected();
  }


  /**
   * This will null all objects for the garbage collector.   
   */
  public void finalize() {
    panel1 = null;
    panel2 = null;
    panel3 = null;
    labelPanel = null;
    populatedText = null;
    populatedYes = null;
    populatedGroup = null;
    populatedNo = null;
    try {
      super.finalize();
    }
    catch (Throwable e) {
    }
  }
}
