/*
 * Shows a dialog where two radio buttons choose between a file-selection panel and a manual-entry
 * panel. The chosen panel is swapped into the center of the main panel. OK and Apply call the
 * selected panel's addLicense, passing this dialog; OK and Cancel also close it. As an Observer,
 * update reacts to an Integer result from a ProductListManager by showing a status message and
 * clearing the manual fields on success. The refresh and closed flags, guarded by this dialog's
 * lock, decide whether the license center is refreshed on Cancel or after OK.
 */
package license;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import navigator.NavTrace;

/**
 * A dialog to allow MCP to readin a licence string and install the
 * product (license).
 *
*/

public class AddLicenseDialog 
extends CommonDialog
implements KeyListener, ActionListener, Observer
{

/**
 * Action commands set on the two radio buttons and matched in actionPerformed to switch panels.
 */
public final String FILE_ACTION   = new String("fa");
public final String MANUAL_ACTION = new String("ma");

  JPanel mainPanel;
  JRadioButton rbFile;
  JRadioButton rbManual;
  ButtonGroup  bgLicenseLoc;
  LicenseCenter licenseCenter;
  LicenseManualAddPanel manAddPanel;
  LicenseFileAddPanel   fileAddPanel;
  /**
   * refresh becomes true once a successful add is reported, and closed once OK is pressed; both
   * are read and written under this dialog's lock.
   */
  boolean  refresh = false;
  boolean  closed  = false;

AddLicenseDialog(LicenseCenter lc, String title, boolean modal) {

    super(lc, title, modal, 142L);
    licenseCenter = lc;
    setHelp   ("talic-16", "");
    // Enter triggers Apply, which adds a license without closing the dialog.
    getRootPane().setDefaultButton( getButton("Apply")); 
    addStatusLine();
    mainPanel = getPanel();
    mainPanel.setBorder(new EmptyBorder(5,5,5,5));
    makeMainPanel(mainPanel);
    addButtonsActionListener(this);
    // Do not enable file based entry if not in application environment 
    if (!CCEnvironment.isApplication()){
	rbManual.setSelected(true);
	rbFile.setEnabled(false);
	showManualPanel();    
    }else{
	rbFile.setSelected(true);
	showFilePanel();
    }
    setClient(mainPanel);
    pack();

    setVisible(true);
  };

/**
 * addition to constructor of main pane, object creation
 */

private JPanel makeMainPanel(JPanel p) {

    p.setLayout(new BorderLayout());
    JPanel locPanel = getPanel();
    locPanel.setBorder(new EmptyBorder(25,15,15,10));
    locPanel.setLayout(new BoxLayout(locPanel, BoxLayout.Y_AXIS)); 
    // This titled border replaces the empty border set just above, so only the titled border takes
    // effect.
    locPanel.setBorder(new TitledBorder(
			   new EtchedBorder(), 
			   LcStringPool.get(65)));

    rbFile   = new JRadioButton (LcStringPool.get(61));
    rbManual = new JRadioButton (LcStringPool.get(60));
    rbFile  .setActionCommand (FILE_ACTION);
    rbManual.setActionCommand (MANUAL_ACTION); 
    rbFile.setMnemonic(LcStringPool.getMnemonicCode(61)); 
    rbManual.setMnemonic(LcStringPool.getMnemonicCode(60)); 
    rbFile.addActionListener(this);
    rbManual.addActionListener(this);
    // The group keeps the two choices mutually exclusive.
    bgLicenseLoc = new ButtonGroup();
    bgLicenseLoc.add(rbFile);
    bgLicenseLoc.add(rbManual);
    // *** File select action will cause problems if not in application env
    locPanel.add(rbFile);
    locPanel.add(rbManual);
    p.add("North", locPanel);
    return p;
    }
    
    /**
     * show addlicense by manual entry of a key 
     */
public void showManualPanel() {
	// Each panel is created on first use and reused afterwards.
	if(manAddPanel == null) {manAddPanel = new LicenseManualAddPanel(licenseCenter);}
	if (fileAddPanel != null) {
	    fileAddPanel.setVisible(false);
	    // The manual panel takes the file panel's preferred size so the center area keeps the same
	    // size when switching.
	    manAddPanel.setPreferredSize( fileAddPanel.getPreferredSize() );
	}
	manAddPanel.setVisible(true);
	// The hidden panel stays a child, but the BorderLayout center slot now refers to this one;
	// revalidate and repaint update the already visible dialog.
	mainPanel.add("Center", manAddPanel);
	mainPanel.revalidate();
	mainPanel.repaint();
    }
    
    /**
     * show addLicense to file selection panel
     */
    public void showFilePanel() {
	if(manAddPanel != null) {manAddPanel.setVisible(false);}	
	if (fileAddPanel == null) {fileAddPanel = new 
				       LicenseFileAddPanel(licenseCenter);}
	fileAddPanel.setVisible(true);
	mainPanel.add("Center", fileAddPanel);
	mainPanel.revalidate();
	mainPanel.repaint();
    }
    
	/**
	 * the action listener to ok and apply buttons, performed by ComandCenter settings
	 */
public void actionPerformed(ActionEvent ev) {
        String actionCommand = ev.getActionCommand();

        if( actionCommand.equals("OK") ) {
          synchronized(this){
	      // closed is set before doOk so that a success reported through update triggers a refresh
	      // once the dialog is closed.
	      closed = true;;
	  }
	  
	  doOk();
	  return;
					      }
	
        if( actionCommand.equals("Apply") ){
	  doApply();
	  return;
					     }

        if( actionCommand.equals("Cancel") ) {
	  synchronized( this ) {
	      // Cancel refreshes only if an earlier Apply was reported successful.
	      if( refresh )
		  licenseCenter.refreshAction( true );
	  }
				      dispose();
				      return;
	}
				      
	if (actionCommand.equals(MANUAL_ACTION)){
        showManualPanel();
	return;
					     }
        if (actionCommand.equals(FILE_ACTION)) {
				      	showFilePanel();
					System.out.println("fiel selected");
					return;
	}
					    
	super.actionPerformed(ev);
    }


	/**
	 * invoked when the "OK" button is pressed
	 *
	 */

    private void doOk() {
	// The selected button's panel exists, because the constructor and each radio action call the
	// show method that creates it.
	if (rbFile.isSelected())  {
	    fileAddPanel.addLicense(this);
	}
	else {
	    if(rbManual.isSelected()){manAddPanel.addLicense(this);	
			}
			 }
 	// OK closes regardless of the result; the outcome reported through update then finds closed
 	// set.
 	dispose();
    }

/**
 * invoked when the "Apply" button is pressed
 *
 */
    private void doApply() {
	// Apply leaves the dialog open for further entries.
	if (rbFile.isSelected()) {
	    fileAddPanel.addLicense(this);
	    return;
	}
	else {
	    if(rbManual.isSelected()){manAddPanel.addLicense(this);}
	}
    }

	/**
	 * updated the status of license registry or license
	 *
	 */

public synchronized void update( Observable observable, Object arg ) {

    CommonTrace trace = new NavTrace(this, "update(Observable,arg)");

    // Only ProductListManager notifications are handled; others are only traced.
    if( observable instanceof ProductListManager ) {

	if( arg instanceof Integer ) {
	    // 0 means success and any other Integer means failure; a non-Integer argument shows no
	    // status but still reaches the refresh check and removal.
	    if((( Integer )arg ).intValue() == 0 ) {
		if( manAddPanel!=null )
		    manAddPanel.clearFields();
		showStatusInfo( LcStringPool.get( 116 ));
		// update is already synchronized, so this block re-enters the same monitor.
		synchronized( this ) {
		    refresh = true;
		}
	    }

	    else  // failure
		showStatusInfo( LcStringPool.get( 114 ));

	}

	synchronized( this ) {
	    // After Apply the dialog is still open, so the refresh waits for Cancel.
	    if( closed && refresh )
		licenseCenter.refreshAction( true );
	}

	// The dialog stops observing after one handled result.
	observable.deleteObserver( this );
    }

    trace.x();
}

}
