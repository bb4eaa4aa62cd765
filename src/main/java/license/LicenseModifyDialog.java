/*
 * Shows and edits the license policy of the product currently selected in the LicenseCenter. The
 * constructor reads that product, then builds sections only for the policies it reports as
 * available: a user-based versus measured-usage choice, concurrent and registered user and connect
 * checkboxes with count spinners, hard or soft stop enforcement, and a processor count. While the
 * dialog is open, itemStateChanged keeps the enabled state of dependent controls in step with the
 * selected options. On OK, actionPerformed packs the selections into a policy bit mask plus
 * counts, sends them to the product list manager's updateLicense, and closes; Cancel closes
 * without updating.
 */
package license;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import navigator.NavStringPool;

//----------------------------------------------------------------------

public class LicenseModifyDialog
extends CommonDialog
implements ItemListener
         , ActionListener
{

    private LicenseCenter licenseCenter;

    /**
     * Prefixed to the count labels so they appear indented under their checkbox.
     */
    private final static String INDENT = "     ";
    /**
     * Set once in the constructor from the selected product; every panel builder and the item
     * listener read it, so it must be set before makeLayout runs.
     */
    private Product product;


    // Changed labels dynamically
    private JLabel labelNumLics;
    private JLabel labelNumConnectLics = new JLabel(INDENT + LcStringPool.get( 103 ) );
    private JLabel labelNumProcs       = new JLabel( LcStringPool.get( 22 ) );

    // Enforcement Policy
    private ButtonGroup bgEnfPolicy;
    /**
     * Pairs the user-based and measured-usage buttons; it exists only when measured usage is
     * available.
     */
    private ButtonGroup bgMvsUPolicy;

    // User and connect policy
    private JCheckBox   cbConcurrent;    
    private JCheckBox   cbRegistered;    
    private JCheckBox   cbConnectConcurrent;    
    private JCheckBox   cbConnectRegistered;    


    // Enforcement Policy
    private JRadioButton rbHardStop;
    private JRadioButton rbSoftStop;
    private JRadioButton rbMeasuredUsage;
    private JRadioButton rbUserBased;
  
    // these spinbuttons won't be enabled unless the corresponding
    // check box is checked

    private LicenseSpinButton sbNumLicsEntry;
    private LicenseSpinButton sbNumProcsEntry;
    private LicenseSpinButton sbNumConnectLicsEntry;

    //========================================
    // constructor
    //========================================
    public LicenseModifyDialog( LicenseCenter licenseCenter
                              , String        title
                              , boolean       modal )
    {
        super( licenseCenter
              , title
              , modal
              , "hoverlc"
              , ""
              , null
              , 14L );

        this.licenseCenter = licenseCenter;
        // Read before makeLayout, because every panel builder consults this product's availability
        // and enabled flags.
        this.product       = this.licenseCenter.getSelectedProduct();

        // Allow them to press return for 'OK'
        getRootPane().setDefaultButton( getButton( "OK" ) );

        // Panel will go in the center.
        Container panel = getPanel();

        panel.setLayout( new BorderLayout() );
        panel.add( BorderLayout.CENTER, makeLayout( getPanel() ) );
    
        setClient( panel );

        addButtonsActionListener( this );

        // The help topic depends on the same external data source flag that picks the concurrent
        // and registered checkbox texts.
        if ( product.isExternalDataSourcePolicyAvailable() )
        {
            setHelp( "rcchange", "" );
        }
        else
        {
            setHelp( "hchange", "" );
        }

        // pack sizes the dialog to the finished layout, and showing it comes last so all controls
        // and listeners already exist.
        pack();

        show();
    }

    
    //-------------------
    private JPanel makeLayout( JPanel panel )
    //-------------------
    {
        panel.setBorder( new EmptyBorder( 8, 8, 8, 8 ) );
        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );

        // Enforcement Policy
        if ( product.isUserPolicyAvailable() )
        {
            // Hard and soft stop are created here, before both user-policy panels, because
            // makeLicPolicyPanel may disable them and makeEnfPolicyPanel selects and adds them.
            rbHardStop = new JRadioButton( NavStringPool.get( 433 ) );
            rbSoftStop = new JRadioButton( NavStringPool.get( 434 ) );
    	
            bgEnfPolicy = new ButtonGroup();
            bgEnfPolicy.add( rbHardStop );
            bgEnfPolicy.add( rbSoftStop );
            panel.add( makeLicPolicyPanel( getPanel() ) );

            // Built after the license policy panel, so its disabling of the enforcement buttons
            // when the user policy is not enabled is applied last.
            panel.add( makeEnfPolicyPanel( getPanel() ) );
        }

        // Processor Policy
        if ( product.isProcessorPolicyAvailable() )
        {
            panel.add( makeProcsPolicyPanel( getPanel() ) );
        }

        return panel;
    }


    //-------------------
    private JPanel makePurchasedLicsPanel( JPanel             panel
                                         , LicenseSpinButton  sb
                                         , JLabel             label
                                         )
    //-------------------
    {
        panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS) );

        // The same bounds apply to both the concurrent user and the concurrent connect spinners
        // built through this method.
        sb.setRange(25, 65536);
        sb.setColumns(6);
        label.setLabelFor( sb );

        panel.add( label );
        panel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );

        // Capping the maximum at the preferred size stops BoxLayout from stretching the spinner
        // across the row.
        Dimension dim = new Dimension( sb.getPreferredSize().width
                                       , sb.getPreferredSize().height );
        sb.setMaximumSize( dim );
        panel.add( sb );

        panel.setAlignmentX( Component.LEFT_ALIGNMENT);

        return panel;
    }


    //-------------------
    private JPanel makeLicPolicyPanel( JPanel panel )
    //-------------------
    {
        // Either an indented sub-panel, when measured usage is offered, or the policy panel
        // itself; every user and connect checkbox is added to it.
        JPanel typeOfLicsPanel;

        panel.setBorder( new EmptyBorder(25, 15, 15, 10) );
        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );

        // With measured usage available, the checkboxes go into an indented sub-panel placed
        // between the user-based and measured-usage buttons, so they appear under the user-based
        // choice.
        if ( product.isMeasuredUsagePolicyAvailable() )
        {
            rbUserBased    = new JRadioButton( LcStringPool.get( 87 ) );
            rbMeasuredUsage = new JRadioButton( LcStringPool.get( 89 ) );

            bgMvsUPolicy = new ButtonGroup();
            bgMvsUPolicy.add( rbUserBased );
            bgMvsUPolicy.add( rbMeasuredUsage );

            rbUserBased.addItemListener( this );
            rbMeasuredUsage.addItemListener( this );

            typeOfLicsPanel = new JPanel();
            typeOfLicsPanel.setBorder( new EmptyBorder(0, 15, 0, 0) );
            typeOfLicsPanel.setLayout( new BoxLayout( typeOfLicsPanel, BoxLayout.Y_AXIS ) );

            panel.add(rbUserBased);
            panel.add(typeOfLicsPanel);
            panel.add(rbMeasuredUsage);
        } else typeOfLicsPanel = panel;


        // Concurrent Users (this can be checked at the same time as Registered
        //                   so they are not mutually exclusive)

        if ( product.isConcurrentPolicyAvailable() )
        {
            if ( product.isExternalDataSourcePolicyAvailable() )
            {
                labelNumLics = new JLabel(INDENT + LcStringPool.get( 29 ) );
                cbConcurrent = new JCheckBox( LcStringPool.get( 34 ));
            } else {
                labelNumLics = new JLabel( INDENT + LcStringPool.get( 102 ));
                cbConcurrent = new JCheckBox( LcStringPool.get( 185 ));
            }

            if (product.isConcurrentPolicyEnabled())
            {
                // The initial selection is set before the listener is attached, so it does not
                // fire itemStateChanged, whose concurrent branch would use sbNumLicsEntry before
                // it exists.
                cbConcurrent.setSelected(true);
            }
            cbConcurrent.addItemListener( this );

            sbNumLicsEntry = new LicenseSpinButton();

            // With an unlimited policy, the spinner shows a fixed pool text that bypasses numeric
            // validation, is widened to that text's length, and stays disabled; otherwise it shows
            // the product's license count.
            if ( product.isUnlimitedPolicyAvailable() )
            {
                sbNumLicsEntry.setValueNoValidate(LcStringPool.get( 24 ) );
                sbNumLicsEntry.setColumns(  LcStringPool.get( 24 ).length() );
                sbNumLicsEntry.setEnabled(false);
                labelNumLics.setEnabled(true);
            } else sbNumLicsEntry.setValue(product.getNumberOfLics());
      	
            typeOfLicsPanel.add( cbConcurrent );
            // The count row sits directly under its checkbox in the same container.
            typeOfLicsPanel.add( makePurchasedLicsPanel( getPanel(), sbNumLicsEntry, labelNumLics ) );
        }

        // Registered Users (this can be checked at the same time Concurrent
        //                   Users is checked so they are not mutually
        //                   exclusive)

        if ( product.isRegisteredPolicyAvailable() )
        {
            if ( product.isExternalDataSourcePolicyAvailable() )
            {
                cbRegistered = new JCheckBox( LcStringPool.get( 33 ));
            } else {
                cbRegistered = new JCheckBox( LcStringPool.get( 183 ));
            }
            if (product.isRegisteredPolicyEnabled())
            {
                cbRegistered.setSelected(true);
            }
            cbRegistered.addItemListener( this );

            typeOfLicsPanel.add( cbRegistered );
        }


        // Concurrent connect users (this can be checked at the same time as
        //                   registered connect users so they are not mutually exclusive)

        if ( product.isConcurrentConnectPolicyAvailable() )
        {
            cbConnectConcurrent = new JCheckBox( LcStringPool.get( 186 ) );

            if (product.isConcurrentConnectPolicyEnabled())
            {
                cbConnectConcurrent.setSelected(true);
            }
            cbConnectConcurrent.addItemListener( this );

            sbNumConnectLicsEntry = new LicenseSpinButton();

            // Same unlimited handling as the concurrent spinner, driven by the connect flag and
            // connect count.
            if ( product.isUnlimitedConnectPolicyAvailable() )
            {
                sbNumConnectLicsEntry.setValueNoValidate(LcStringPool.get( 24 ) );
                sbNumConnectLicsEntry.setColumns(  LcStringPool.get( 24 ).length() );
                sbNumConnectLicsEntry.setEnabled(false);
            } else {
                sbNumConnectLicsEntry.setValue(product.getNumberOfConnectLics());
            }
      	
            typeOfLicsPanel.add( cbConnectConcurrent );
            typeOfLicsPanel.add( makePurchasedLicsPanel( getPanel(), sbNumConnectLicsEntry, labelNumConnectLics ) );

        }

        // Registered connect users (this can be checked at the same time as
        //                   concurrent connect users so they are not mutually
        //                   exclusive)

        if ( product.isRegisteredConnectPolicyAvailable() )
        {
            cbConnectRegistered = new JCheckBox( LcStringPool.get( 184 ) );
            if (product.isRegisteredConnectPolicyEnabled())
            {
                cbConnectRegistered.setSelected(true);
            }
            cbConnectRegistered.addItemListener( this );
            typeOfLicsPanel.add( cbConnectRegistered );
        }

        panel.add( Box.createHorizontalGlue() );

        panel.setBorder( new TitledBorder( new EtchedBorder()
                                         , NavStringPool.get( 1182 ))  );

        panel.setAlignmentX( Component.LEFT_ALIGNMENT);
            
        // convert to measured usage if that paramater is set
      	
        if (product.isMeasuredUsagePolicyAvailable())
        {
            if (product.isMeasuredUsagePolicyEnabled())
            {
                rbMeasuredUsage.setSelected(true);
                                    
                setEnabledIfNotNull( cbConnectRegistered, false );
                setEnabledIfNotNull( cbRegistered, false );
                setEnabledIfNotNull( labelNumConnectLics, false );
                setEnabledIfNotNull( labelNumLics, false );
                setEnabledIfNotNull( sbNumConnectLicsEntry, false );
                setEnabledIfNotNull( sbNumLicsEntry, false );
                setEnabledIfNotNull( cbConcurrent, false );
                setEnabledIfNotNull( cbConnectConcurrent, false );
                setEnabledIfNotNull( rbHardStop, false );
                setEnabledIfNotNull( rbSoftStop, false );
                setEnabledIfNotNull( sbNumProcsEntry, false );
                setEnabledIfNotNull( labelNumProcs, false );
            }  else {
                // Selecting user-based runs the user-based branch of itemStateChanged, which
                // enables count fields only under checked concurrent boxes.
                rbUserBased.setSelected(true);
            }
        }
        return panel;
    }


    //-------------------
    private JPanel makeEnfPolicyPanel( JPanel panel )
    //-------------------
    {
        panel.setBorder( new EmptyBorder(25, 15, 15, 10) );

        // 4 is the hard stop enforcement policy
        if ( product.getEnforcementPolicy() == 4 )
        {
            // Every enforcement value other than 4 falls to soft stop, so one of the two buttons
            // is always selected.
            rbHardStop.setSelected(true);
        } else {
            rbSoftStop.setSelected(true);
        }
        // When the user policy is not enabled, both choices are shown but locked; because this
        // runs after makeLicPolicyPanel, it overrides any enabling done there.
        if ( !product.isUserPolicyEnabled() )
        {
            rbHardStop.setEnabled( false );
            rbSoftStop.setEnabled( false );
        }

        panel.setLayout( new BoxLayout( panel, BoxLayout.Y_AXIS ) );
        panel.add( rbHardStop );
        panel.add( rbSoftStop );
        panel.add( Box.createHorizontalGlue() );

        panel.setBorder( new TitledBorder( new EtchedBorder()
                                         , NavStringPool.get( 432 )) );

        panel.setAlignmentX( Component.LEFT_ALIGNMENT);
        return panel;
    }

 
    //-------------------
    private JPanel makeProcsPolicyPanel( JPanel panel )
    //-------------------
    {
        // Processor Count

        panel.setLayout( new BoxLayout( panel, BoxLayout.X_AXIS ) );
        panel.setBorder( new TitledBorder( new EtchedBorder()
                                         , LcStringPool.get( 26 ) ) );
        sbNumProcsEntry = new LicenseSpinButton();

        // Pinning the maximum size to the minimum, together with setResizable(false), keeps the
        // processor spinner at a fixed width in the horizontal BoxLayout.
        Dimension tempDimension = sbNumProcsEntry.getMinimumSize();
        sbNumProcsEntry.setMaximumSize(tempDimension);
        sbNumProcsEntry.setResizable(false);
        // The processor count is limited to 1 through 65536 and starts at the product's licensed
        // CPU count.
        sbNumProcsEntry.setRange(1, 65536);
        sbNumProcsEntry.setColumns(5);
        sbNumProcsEntry.setValue(product.getNumberOfLicensedCPUs());
        labelNumProcs.setLabelFor( sbNumProcsEntry );
 
        panel.add( labelNumProcs );
        panel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );
        panel.add( sbNumProcsEntry );
        panel.add( Box.createRigidArea( new Dimension( 10, 0 ) ) );

        panel.add( Box.createHorizontalGlue() );
        panel.setAlignmentX( Component.LEFT_ALIGNMENT);
            
        return panel;
    }

    //--------------------
    private void setEnabledIfNotNull(JComponent jC, boolean enabled)
    //--------------------
    {
        // Skips controls that were never created because the product lacks that policy.
        if (jC != null) jC.setEnabled(enabled);
    }
  
    //--------------------
    public void itemStateChanged( ItemEvent event )
    //--------------------
    {
        // Item events arrive for both selection and deselection; the radio-button branches also
        // test isSelected, so only the newly selected button acts and its partner's deselection
        // event is ignored.
        Object currentItem = event.getSource();
            
        // Switching back to user-based re-enables every existing checkbox and the processor
        // spinner, enables count spinners only under checked concurrent boxes, and enables
        // enforcement only if at least one checkbox is checked.
        if (currentItem == rbUserBased && rbUserBased.isSelected())
        {
            // Allow other user policy checkboxes to be checked
      	
            if (cbConcurrent != null && cbConcurrent.isSelected())
            {
                labelNumLics.setEnabled(true);
                sbNumLicsEntry.setEnabled(true);
            }

            if (cbConnectConcurrent != null && cbConnectConcurrent.isSelected())
            {
                labelNumConnectLics.setEnabled(true);
                sbNumConnectLicsEntry.setEnabled(true);
            }

            if (
                (cbConcurrent != null && cbConcurrent.isSelected())
                || (cbConnectConcurrent != null && cbConnectConcurrent.isSelected())
                || (cbRegistered != null && cbRegistered.isSelected())
                || (cbConnectRegistered != null && cbConnectRegistered.isSelected())
                )
            {
                rbHardStop.setEnabled(true);
                rbSoftStop.setEnabled(true);
            }

            setEnabledIfNotNull(cbConnectRegistered, true );
            setEnabledIfNotNull(cbRegistered, true );
            setEnabledIfNotNull(cbConcurrent, true );
            setEnabledIfNotNull(cbConnectConcurrent, true );

            setEnabledIfNotNull(sbNumProcsEntry, true );
            setEnabledIfNotNull(labelNumProcs, true );

        } else if (currentItem == rbMeasuredUsage && rbMeasuredUsage.isSelected()) {

            // Measured usage disables the same set of controls as the initial measured-usage setup
            // in makeLicPolicyPanel.
            setEnabledIfNotNull(cbConnectRegistered, false );
            setEnabledIfNotNull(cbRegistered, false );
            setEnabledIfNotNull(labelNumConnectLics, false );
            setEnabledIfNotNull(labelNumLics, false );
            setEnabledIfNotNull(sbNumConnectLicsEntry, false );
            setEnabledIfNotNull(sbNumLicsEntry, false );
            setEnabledIfNotNull(cbConcurrent, false );
            setEnabledIfNotNull(cbConnectConcurrent, false );
            setEnabledIfNotNull(rbHardStop, false );
            setEnabledIfNotNull(rbSoftStop, false );
            setEnabledIfNotNull(sbNumProcsEntry, false );
            setEnabledIfNotNull(labelNumProcs, false );
        } else if (currentItem == cbConcurrent) {

            // Concurrent Is changing

            if (cbConcurrent.isSelected()) {
                // Checking concurrent makes enforcement selectable; with an unlimited policy, the
                // spinner is refilled with the fixed pool text and kept disabled while its label
                // is enabled.
                rbHardStop.setEnabled(true);
                rbSoftStop.setEnabled(true);

                if ( product.isUnlimitedPolicyAvailable() )
                {
                    sbNumLicsEntry.setValueNoValidate(LcStringPool.get( 24 ));
                    labelNumLics.setEnabled(true);
                    sbNumLicsEntry.setEnabled(false);
                }
                else{
                    sbNumLicsEntry.setEnabled(true);
                    labelNumLics.setEnabled(true);
                }        	
            } 
            else {
                    // Unchecking concurrent disables its count row.
                    sbNumLicsEntry.setEnabled(false);
                    labelNumLics.setEnabled(false);

                    if (
                        (cbConnectConcurrent != null && !cbConnectConcurrent.isSelected())
                        || (cbConnectRegistered != null && !cbConnectRegistered.isSelected())
                        || (cbRegistered != null && !cbRegistered.isSelected())
                        )
                    {
                        rbHardStop.setEnabled(false);
                        rbSoftStop.setEnabled(false);
                    }
                 }

        } else if (currentItem == cbRegistered) {

            // Checking registered on its own is enough to make enforcement selectable.
            if (cbRegistered.isSelected()) {
                rbHardStop.setEnabled(true);
                rbSoftStop.setEnabled(true);
            } else {
                if (
                    ( cbConnectConcurrent != null && !cbConnectConcurrent.isSelected() )
                    || ( cbConcurrent != null && !cbConcurrent.isSelected() )
                    || ( cbConnectRegistered != null && !cbConnectRegistered.isSelected() )
                    )
                {
                    rbHardStop.setEnabled(false);
                    rbSoftStop.setEnabled(false);
                }
            }        	
        }
        else if (currentItem == cbConnectConcurrent)
        {

            // Concurrent connect is changing

            if (cbConnectConcurrent.isSelected())
            {
                // Mirrors the concurrent branch for connect licenses, using the connect unlimited
                // flag and spinner.
                rbHardStop.setEnabled(true);
                rbSoftStop.setEnabled(true);

                if ( product.isUnlimitedConnectPolicyAvailable() )
                {
                    sbNumConnectLicsEntry.setValueNoValidate(LcStringPool.get( 24 ));
                    labelNumConnectLics.setEnabled(true);
                    sbNumConnectLicsEntry.setEnabled(false);
                } else {
                    sbNumConnectLicsEntry.setEnabled(true);
                    labelNumConnectLics.setEnabled(true);
                }        	
      	
            } else {
                sbNumConnectLicsEntry.setEnabled(false);
                labelNumConnectLics.setEnabled(false);
                if (
                    (cbConnectRegistered != null && !cbConnectRegistered.isSelected())
                    || (cbConcurrent != null && !cbConcurrent.isSelected())
                    || (cbRegistered != null && !cbRegistered.isSelected())
                    )
                {
                    rbHardStop.setEnabled(false);
                    rbSoftStop.setEnabled(false);
                }
            }
        } else if (currentItem == cbConnectRegistered) {
            if (cbConnectRegistered.isSelected())
            {
                rbHardStop.setEnabled(true);
                rbSoftStop.setEnabled(true);
            } else {
                if (
                    (cbConnectConcurrent != null && !cbConnectConcurrent.isSelected())
                    || (cbConcurrent != null && !cbConcurrent.isSelected())
                    || (cbRegistered != null && !cbRegistered.isSelected())
                    )
                {
                    rbHardStop.setEnabled(false);
                    rbSoftStop.setEnabled(false);
                }
            }        	
        }            
    }


    //-------------------
    public void actionPerformed( ActionEvent event )
    //-------------------
    {
        // Only OK updates the license; Cancel just closes, and any other command goes to
        // CommonDialog.
        String arg = event.getActionCommand();
        if ( arg.equals( "OK" ) )
        {

            // Everything starts at 0, so a section the product lacks contributes nothing.
            int policy = 0;
            int numLics = 0;
            int numConnectLics = 0;
            int numProcs = 0;

            // Policy bits: 256 measured usage, 2 registered, 1 concurrent,
            // 0x10 concurrent connect, 0x20 registered connect, 4 hard stop
            if (rbMeasuredUsage != null && rbMeasuredUsage.isSelected())
            {
                // Measured usage is sent alone as 256; the user bits, enforcement and the three
                // counts are skipped, so the counts go out as 0.
                policy = 256;
            }
            else {
                if (cbRegistered != null &&  cbRegistered.isSelected())
                {
                    // A plain assignment is enough because policy is still 0 here; for example,
                    // registered, concurrent and hard stop checked give 2 | 1 | 4 = 7.
                    policy = 2;
                }
                if (cbConcurrent != null && cbConcurrent.isSelected())
                {
                    policy |= 1;
                }
                if (cbConnectConcurrent != null && cbConnectConcurrent.isSelected())
                {
                    policy |= 0x10;
                }
                if (cbConnectRegistered != null &&  cbConnectRegistered.isSelected())
                {
                    policy |= 0x20;
                }

                if (rbHardStop != null && rbHardStop.isSelected())
                {
                    policy |= 4;
                }
                // Counts are read from whichever spinners exist, even when their checkbox is
                // unchecked or the spinner is disabled.
                if (sbNumLicsEntry != null)
                {
                    numLics = sbNumLicsEntry.getValue() ;
                }
                if (sbNumConnectLicsEntry != null)
                {
                    numConnectLics = sbNumConnectLicsEntry.getValue() ;
                }
                if (sbNumProcsEntry != null)
                {
                    numProcs = sbNumProcsEntry.getValue() ;
                }
            }

            // The product is identified by its number, and the update goes through the
            // LicenseCenter's product list manager.
            licenseCenter.getProductListManager().updateLicense(product.getNumber(),
								policy,
								numLics,
								numConnectLics,
								numProcs);

            if ( product.isProcessorPolicyAvailable() )
            {
                // Entering fewer processors than getNumberOfCPUs reports shows a warning after the
                // update; for example, 2 entered against 4 gives a warning.
                if (numProcs < product.getNumberOfCPUs())
                {
                    JOptionPane temp = new JOptionPane();
                    JOptionPane.showMessageDialog( this
					    , LcStringPool.get( 86 )
					    , LcStringPool.get( 85 )
					    , JOptionPane.WARNING_MESSAGE);
                }
            }
            // The dialog closes whether or not the warning was shown.
            dispose();

        }  else if ( arg.equals( "Cancel" ) ) {

            dispose();

        } else {

            super.actionPerformed( event );
        }
    }


}
