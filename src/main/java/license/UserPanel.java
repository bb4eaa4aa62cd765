/*
 * Places the registered-user and current-user panels side by side. It forwards product changes,
 * refreshes and enable requests to them, and refreshes only once per product unless forced.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Class UserPanel
 * This is the main panel holding the two user panels class
 */


public class UserPanel extends CommonPanel {
	
	//Constants
	public static final int REGISTERED_USER_PANEL = 1;
	public static final int CURRENT_USER_PANEL = 2; 
	private RegUserPanel regUserPanel;
	private CurrentUserPanel currentUserPanel;
	private boolean refreshed = false;
	private LicenseCenter licenseCenter;
	


	/*
	 * Constructor 
	 */

	public UserPanel(LicenseCenter licenseCenter) {

       GridBagLayout gridbag = new GridBagLayout();
       GridBagConstraints c = new GridBagConstraints();
       setLayout(gridbag);
       c.fill = GridBagConstraints.BOTH;
       c.weightx = 1.0;
       c.weighty = 1.0;
       // setConstraints copies the constraints, so setting gridwidth to 2 for the second panel
       // leaves the first panel at 3.
       c.gridwidth = 3;
	   c.gridheight = 1;
	   this.licenseCenter = licenseCenter;

	   if (licenseCenter==null)
	   	System.out.println("license center Null");

	   regUserPanel = new RegUserPanel(this.licenseCenter,"");
	   currentUserPanel = new CurrentUserPanel(this.licenseCenter,"");

	   // For Finnish a preferred size is set on both panels
	   if ((licenseCenter.getLocale().getLanguage()).equals("fi")) {
	       // These fixed preferred sizes apply only when the locale language is Finnish.
	       regUserPanel.setPreferredSize(new Dimension(275,300));
	       currentUserPanel.setPreferredSize(new Dimension(270,300));
	   }
	   gridbag.setConstraints(regUserPanel, c);
	   c.gridwidth = 2;
	   gridbag.setConstraints(currentUserPanel, c);

       add(regUserPanel);
       add(currentUserPanel);
    }
    

	/*
	 * refreshAll
 	 */

	public void refreshAll(boolean force) {
		// setProduct clears refreshed, so both lists reload once after each product change, or
		// whenever force is true.
		if ((refreshed==false)||(force==true)) {
			currentUserPanel.refreshList(false);
			regUserPanel.refreshList(false);
			refreshed = true;
		}
	}	

	/**
	 * setEnabled
	 */
	public void setEnabled(boolean enabled, int panelId) {
		// Ids 1 and 2 pick a single child panel; any other id passes to the one-argument
		// setEnabled for the whole panel.
		if (panelId==REGISTERED_USER_PANEL)
			regUserPanel.setEnabled(enabled);			
		else
			if (panelId==CURRENT_USER_PANEL)
				currentUserPanel.setEnabled(enabled);			
			else
				this.setEnabled(enabled);
	}
	

	/*
	 * setProduct
	 */
	public void setProduct(Product product) {
		refreshed = false;
		currentUserPanel.setProduct(product); 		
		regUserPanel.setProduct(product); 		
	}
}
