package sg;

import common.SpinButton;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This displays the Connection page in the SmartGuide for Configure Performance.
 */
class CfgPerfSgConnectionPage extends SgNotebookPage {

  private JPanel panel1;
  private JPanel panel2;
  private JPanel panel3;
  private JPanel labelPanel;
  private JPanel fieldPanel;
  private JLabel remoteAppsDesc; 
  private SpinButton remoteApps; 
  private JLabel localAppsDesc; 
  private SpinButton localApps; 

  /**
   * This will construct the Connection panel page for the SmartGuide.
   * @param parentPopup the parent SmartGuide
   */
  protected CfgPerfSgConnectionPage(SgSmartGuide parentPopup) {
    
    super(parentPopup,
    "pperf07","",     
          SgStringPool.get(376),                                    // Title
          SgStringPool.get(377) + " " +   
          SgStringPool.get(378) + " " +   
          SgStringPool.get(379) + " " +   
          SgStringPool.get(380) + " " +   
          SgStringPool.get(381),                                    // Description
          SgStringPool.get(375), 37);   // SmartGuide name

      init();
      
  }

  /**
   * This will initialize the gui components.
   */
  private void init() {
    remoteAppsDesc = new JLabel(SgStringPool.get(382)); 
    remoteApps = new SpinButton(); 
    // Both counts are limited to 0 through 5000.
    remoteApps.setRange(0,5000);

    localAppsDesc = new JLabel(SgStringPool.get(383)); 
    localApps = new SpinButton(); 
    localApps.setRange(0,5000);

    labelPanel = new JPanel();
    labelPanel.setLayout(new GridLayout(2, 1, 5, 5));
    // Labels and spin buttons go into two parallel 2-row grids. They must be added in the same
    // order, local then remote, so that each label lines up with its own spin button.
    labelPanel.add(localAppsDesc);
    labelPanel.add(remoteAppsDesc);

    fieldPanel = new JPanel();
    fieldPanel.setLayout(new GridLayout(2, 1, 5, 5));
    fieldPanel.add(localApps);
    fieldPanel.add(remoteApps);

    panel3 = new JPanel();
    panel3.setLayout(new BorderLayout(5, 5));
    panel2 = new JPanel();
    panel2.setLayout(new BorderLayout(5, 5));
    panel1 = new JPanel();
    panel1.setLayout(new BorderLayout(5, 5));

    // Placing the content in WEST, then NORTH, keeps it at its preferred size in the top-left
    // corner instead of stretching across the page.
    panel3.add(labelPanel, BorderLayout.WEST);
    panel3.add(fieldPanel, BorderLayout.CENTER);
    panel2.add(panel3, BorderLayout.WEST);
    panel1.add(panel2, BorderLayout.NORTH);

    //add the panel into the page notebook
    setClient(panel1); 
  }


  /**
   * Sets the local applications spin button value to be idata.
   * @param idata the value
   */
  protected void setNumberOfLocalApplications(int idata) {
    localApps.setValue(idata);
  }

  /**
   * Returns the local applications spin button value.
   * @return the current local applications spin button value
   */  
  protected int getNumberOfLocalApplications() {
      return localApps.getValue();
    }

  /**
   * Sets the remote applications spin button value to be idata.
   * @param idata the value
   */
  protected void setNumberOfRemoteApplications(int idata) {
    remoteApps.setValue(idata);
  }

  /**
   * Returns the remote applications spin button value.
   * @return the current remote applications spin button value
   */  
  protected int getNumberOfRemoteApplications() {
      return remoteApps.getValue();
    }

  /**
   * This will null all objects for the garbage collector.   
   */
  public void finalize() {
    // Drops the page's references to its components. Any Throwable from super.finalize is ignored.
    panel1 = null;
    panel2 = null;
    panel3 = null;
    labelPanel = null;
    fieldPanel = null;
    remoteAppsDesc = null;
    remoteApps = null;
    localAppsDesc = null;
    localApps = null;
    try {
      super.finalize();
    }
    catch (Throwable e) {
    }
  }
}
