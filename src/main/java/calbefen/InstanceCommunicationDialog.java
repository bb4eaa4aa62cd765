/*
 * Shows a dialog where the user picks which communication protocols an instance's DB2COMM setting
 * should list, with one configure button per protocol that opens a protocol-specific dialog.
 * Construction takes a read lock on the instance through LockManager and builds the layout. It
 * then preselects protocols from the discovered configuration's detected-protocol bits and
 * disables checkboxes according to the server platform. On OK, updateDB2Comm checks that each
 * selected protocol has its settings filled in; only then does it store the protocol bit mask on
 * the discovered configuration and call instance.discoverUpdateDB2Comm. Closing goes through a
 * WINDOW_CLOSING event, so windowClosing is the one place that releases the read lock and disposes
 * the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class InstanceCommunicationDialog extends CommonDialog 
                                         implements Runnable {

    /**
     * Protocol names serve both as checkbox texts and as the entries listed in the
     * incomplete-settings message.
     */
    public static final String NETBIOS_STRING			= "NetBIOS"; //$NON-NLS-1$
    public static final String TCPIP_STRING				= "TCP/IP"; //$NON-NLS-1$
    public static final String IPXSPX_STRING			= "IPX/SPX"; //$NON-NLS-1$
    public static final String NAMEDPIPE_STRING			= NavStringPool.get(886);
    public static final String APPC_STRING				= "APPC"; //$NON-NLS-1$

    private static final int DEFAULT_COMM_INFO_WIDTH = 100;

    private SizingMultiLineLabel setupCommInfoArea;
    private JCheckBox netBiosCB;
    private JCheckBox tcpipCB;
    private JCheckBox ipxspxCB;
    private JCheckBox namedPipeCB;
    private JCheckBox appcCB;
    private JLabel netBiosLabel;
    private JLabel tcpipLabel;
    private JLabel ipxspxLabel;
    private JLabel namedPipeLabel;
    private JLabel appcLabel;
    private JButton netBiosPB;
    private JButton tcpipPB;
    private JButton ipxspxPB;
    private JButton namedPipePB;
    private JButton appcPB;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    ResultProcessor rp;
    Instance instance;
    Host host;
    DiscoveredConfiguration discoveredConfiguration;

	/**
	 * Identity key handed to both lockForRead and unlockFromRead; the same object must be passed
	 * to release the lock taken in runRequest.
	 */
	private Object readKey = new Object();
	/**
	 * Set only when lockForRead succeeded, so windowClosing never releases a lock that was not
	 * obtained.
	 */
	private boolean locked = false;


    public InstanceCommunicationDialog(Instance instance, DiscoveredConfiguration discoveredConfiguration,
                                       JFrame frame) {
        super(frame, NavStringPool.get(254) + " - " + instance.getName(), false, "tincom01", "", null, 0L); //$NON-NLS-1$
        CommonTrace ct = new NavTrace(this, "InstanceCommunicationDialog"); //$NON-NLS-1$

        this.instance = instance;
        this.discoveredConfiguration = discoveredConfiguration;
        host = this.instance.getHost();

		// The constructor runs the whole request on the calling thread: lock, layout, preselect,
		// show.
		runRequest();

        ct.x(); 
    }

    /**
     * Runs the same request on a separate thread; if runRequest throws, shutDown routes cleanup
     * through windowClosing.
     */
    public void run() {

		try {
			runRequest();
			Thread.currentThread().stop();
		}
		catch(Exception e) {
			try {
				shutDown();
				Thread.currentThread().stop();
			}
			catch(Exception ee) {
			}
		}
    }

    public void runRequest() {
    	CommonTrace ct = new NavTrace(this, "run"); //$NON-NLS-1$

        // A null context means the read lock was obtained; a non-null one carries the failure,
        // whose first error message is shown before the dialog closes without building its layout.
        Context context = LockManager.lockForRead(instance, readKey);

		if(context != null) {
			locked = false;
			if(context.hasAnyMessage()) {
				String data[] = new String[1];
				data[0] = (String)context.getErrorMsg().elementAt(0);
				new MessageDialog(getParentFrame(), data, 
				MessageDialog.MSG_OK, null, true);
			}
			shutDown();
			ct.x("lock failed");
			return;
		}
		else
			locked = true;

        // Layout must come before enableFields, which uses the checkboxes, labels and buttons that
        // makeCenterCenterPanel creates.
        makeLayout();
		enableFields();

        this.setVisible(true);    

    	ct.x(); 
    }

    public void actionPerformed(ActionEvent e) { 
        CommonTrace ct = new NavTrace(this, "actionPerformed"); //$NON-NLS-1$
        if (e.getSource() instanceof JButton) { 
            JButton button = (JButton) e.getSource(); 
            // Buttons are told apart by their text, so each needs a distinct label; a button whose
            // text matches none falls through to the superclass.
            if (button.getText().compareTo(okButton.getText()) == 0) {
				Context context = new Context();
				context.setDialogParent(getParentFrame());

				// On success a confirmation is shown and the dialog closes; on failure it stays
				// open and reports the SQL error if the context recorded one. A refusal for
				// incomplete settings has already shown its own message inside updateDB2Comm.
				if(updateDB2Comm(context)) {
					String data[] = new String[1];
					data[0] = "DBA0053 " + NavStringPool.get(887);
					new MessageDialog(getParentFrame(), data, MessageDialog.MSG_OK, null, true);
					shutDown();
				}
				else
					if(context.getSQLException() != null) {
						new MessageDialog(getParentFrame(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null);

		        	}

  	        } else if (button.getText().compareTo(cancelButton.getText()) == 0) {
				shutDown();
            } else if (button.getText().compareTo(helpButton.getText()) == 0) {
                showHelp();
            } else if (button.getText().compareTo(netBiosPB.getText()) == 0) {
				// Each configure dialog gets this dialog as parent and the same
				// discoveredConfiguration object that the completeness checks read when OK is
				// pressed.
				new ConfigureNetBiosDialog(this, instance, discoveredConfiguration);
            } else if (button.getText().compareTo(tcpipPB.getText()) == 0) {
				new ConfigureTcpipDialog(this, instance, discoveredConfiguration);
            } else if (button.getText().compareTo(ipxspxPB.getText()) == 0) {
				new ConfigureIpxspxDialog(this, instance, discoveredConfiguration);
            } else if (button.getText().compareTo(namedPipePB.getText()) == 0) {
				new ConfigureNpipeDialog(this, instance, discoveredConfiguration);
            } else if (button.getText().compareTo(appcPB.getText()) == 0) {
				new ConfigureAppcDialog(this, instance, discoveredConfiguration);
            } else
    	        super.actionPerformed(e);

        } else {
            super.actionPerformed(e);
        }

        ct.x(); 
    }

    public void itemStateChanged(ItemEvent e) {
        CommonTrace ct = new NavTrace(this, "itemStateChanged"); //$NON-NLS-1$
	    if (e.getSource() instanceof JCheckBox) {
	        JCheckBox box = (JCheckBox) e.getSource();
	        // Keeps each configure button's enabled state equal to its checkbox's selection; e.g.
	        // unchecking TCP/IP disables the TCP/IP configure button.
	        if (box.getText().compareTo(netBiosCB.getText()) == 0) {
				netBiosPB.setEnabled(netBiosCB.isSelected());
	        } else if (box.getText().compareTo(tcpipCB.getText()) == 0) {
				tcpipPB.setEnabled(tcpipCB.isSelected());
	        } else if (box.getText().compareTo(ipxspxCB.getText()) == 0) {
				ipxspxPB.setEnabled(ipxspxCB.isSelected());
	        } else if (box.getText().compareTo(namedPipeCB.getText()) == 0) {
				namedPipePB.setEnabled(namedPipeCB.isSelected());
	        } else if (box.getText().compareTo(appcCB.getText()) == 0) {
				appcPB.setEnabled(appcCB.isSelected());
			}
		}
    	// The superclass still receives every item event, whatever its source.
    	super.itemStateChanged(e);
        ct.x(); 
    }

    public void windowClosing(WindowEvent e) {
        CommonTrace ct = new NavTrace(this, "windowClosing"); //$NON-NLS-1$
        super.windowClosing(e);

        // Only a lock actually taken in runRequest is released, using the same readKey.
        if (locked) {
            LockManager.unlockFromRead(instance, readKey);
		}

        setVisible(false);
        dispose();
        ct.x(); 
    }

    private void shutDown() {
        CommonTrace ct = new NavTrace(this, "shutDown"); //$NON-NLS-1$
        // A synthetic WINDOW_CLOSING event lets windowClosing do the unlock and dispose in one
        // place.
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
        ct.x(); 
    }

    private boolean updateDB2Comm(Context context) {
    	CommonTrace ct = new NavTrace(this, "updateDB2Comm"); //$NON-NLS-1$

    	boolean status = false;

    	// Bit mask of selected protocols; e.g. NetBIOS and APPC selected gives 1 | 4 = 5.
    	int updatedProtocols = 0;

    	// Comma-separated names of selected protocols with incomplete settings; the separator is
    	// empty before the first name, so the list never starts with a comma.
    	String configuredProtocols = "";
    	String separator = "";

		// protocol bits: 1 NetBIOS, 2 TCP/IP, 4 APPC, 8 IPX/SPX, 0x10 named pipe
		if(netBiosCB.isSelected()) {
			updatedProtocols = updatedProtocols | 1;
			if(!isNetBiosComplete()) {
				configuredProtocols += separator + NETBIOS_STRING;
				separator = ", ";
			}
		}

		if(tcpipCB.isSelected()) {
			updatedProtocols = updatedProtocols | 2;
			if(!isTcpipComplete()) {
				configuredProtocols += separator + TCPIP_STRING;
				separator = ", ";
			}
		}

		if(ipxspxCB.isSelected()) {
			updatedProtocols = updatedProtocols | 8;
			if(!isIpxspxComplete()) {
				configuredProtocols += separator + IPXSPX_STRING;
				separator = ", ";
			}
		}

		if(namedPipeCB.isSelected()) {
			// Named pipe only adds its bit and is never listed as incomplete.
			updatedProtocols = updatedProtocols | 0x10;
		}

		if(appcCB.isSelected()) {
			updatedProtocols = updatedProtocols | 4;
			if(!isAppcComplete()) {
				configuredProtocols += separator + APPC_STRING;
				separator = ", ";
			}
		}	

		// Any incomplete protocol blocks the update: its name appears in the message, e.g.
		// "NetBIOS, APPC", and status stays false. Only when every selected protocol passes, or
		// none is selected (mask 0), is the mask stored and the update run.
		if(configuredProtocols.length() > 0) {
			String data = "DBA0060 " + NavStringPool.get(883, 
				new String[] {"\n" + configuredProtocols})
				+ "\n" + "\n" + NavStringPool.get(884);
			new MessageDialog(getParentFrame(), new String[] {data}, MessageDialog.MSG_OK, null, true);
		}
		else {
			discoveredConfiguration.setUpdatedDB2Comm(updatedProtocols);
			status = instance.discoverUpdateDB2Comm(discoveredConfiguration, context);
		}

		ct.x(status); 
		return status;
    }

    private boolean isNetBiosComplete() {
    	boolean status = false;

    	// NetBIOS needs a non-blank name and an adapter number from 0 to 15 inclusive; e.g.
    	// adapter 16 or -1 fails.
    	if((discoveredConfiguration.getCurrentNname().trim().length() > 0) && 
    	   (discoveredConfiguration.getCurrentAdapterNumber() >= 0) && 
    	   (discoveredConfiguration.getCurrentAdapterNumber() < 16))
			status = true;
		return status;
    }

    private boolean isTcpipComplete() {
    	boolean status = false;

    	// TCP/IP needs a non-blank service name and a port above zero; port 0 fails.
    	if((discoveredConfiguration.getCurrentServiceName().trim().length() > 0) && 
    	   (discoveredConfiguration.getCurrentPortNumber() > 0))
			status = true;
		return status;
    }

    private boolean isIpxspxComplete() {
    	boolean status = false;

    	// IPX/SPX needs only a non-blank socket.
    	if(discoveredConfiguration.getCurrentSocket().trim().length() > 0)
			status = true;
		return status;
    }

    private boolean isAppcComplete() {
    	boolean status = false;

		// When APPC (bit 4) is among the detected protocols, all six APPC fields must be
		// non-blank; otherwise a non-blank TP name alone suffices.
		if((discoveredConfiguration.getDetectedProtocols() & 4L) != 0) {
			if((discoveredConfiguration.getCurrentTPName().trim().length() > 0) && 
			   (discoveredConfiguration.getCurrentLocalXIDBlock().trim().length() > 0) && 
			   (discoveredConfiguration.getCurrentLocalXIDNumber().trim().length() > 0) && 
			   (discoveredConfiguration.getCurrentLocalCPName().trim().length() > 0) && 
			   (discoveredConfiguration.getCurrentLocalLUNetID().trim().length() > 0) && 
			   (discoveredConfiguration.getCurrentLocalLUName().trim().length() > 0)) {
					status = true;
			}
		}
		else {
			if(discoveredConfiguration.getCurrentTPName().trim().length() > 0)
				status = true;
		}	

		return status;
    }

	private void enableFields() {
		CommonTrace ct = new NavTrace(this, "enableFields"); //$NON-NLS-1$

		// A set detected bit shows the protocol's marker label and checks its box; the bit values
		// match the mask built in updateDB2Comm. The item listeners are already attached, so
		// setSelected also fires itemStateChanged, which enables the matching configure button.
		if((discoveredConfiguration.getDetectedProtocols() & 1L) != 0) {
			netBiosLabel.setVisible(true);
			netBiosCB.setSelected(true);
			netBiosPB.setEnabled(true);
		}

		if((discoveredConfiguration.getDetectedProtocols() & 2L) != 0) {
			tcpipLabel.setVisible(true);
			tcpipCB.setSelected(true);
			tcpipPB.setEnabled(true);
		}

		if((discoveredConfiguration.getDetectedProtocols() & 8L) != 0) {
			ipxspxLabel.setVisible(true);
			ipxspxCB.setSelected(true);
			ipxspxPB.setEnabled(true);
		}

		if((discoveredConfiguration.getDetectedProtocols() & 0x10L) != 0) {
			namedPipeLabel.setVisible(true);
			namedPipeCB.setSelected(true);
			namedPipePB.setEnabled(true);
		}

		if((discoveredConfiguration.getDetectedProtocols() & 4L) != 0) {
			appcLabel.setVisible(true);
			appcCB.setSelected(true);
			appcCB.setEnabled(true);
		}

        long serverPlatform = discoveredConfiguration.getServerPlatform();

        // platforms 5 and 15 keep every protocol selectable
        if((serverPlatform != 5L) && (serverPlatform != 15L)) {
			// Platform 1 loses only named pipe; platforms 4, 6, 7, 13, 16, 17 and 18 lose NetBIOS
			// and named pipe; any other platform has all five checkboxes disabled, so their
			// detected selections cannot be changed.
			if(serverPlatform == 1L) {
				namedPipeCB.setEnabled(false);
			}
			else if((serverPlatform != 4L) &&
				    (serverPlatform != 6L) &&
				    (serverPlatform != 7L) &&
				    (serverPlatform != 13L) &&
				    (serverPlatform != 16L) &&
				    (serverPlatform != 18L) &&
				    (serverPlatform != 17L)) {
				netBiosCB.setEnabled(false);
				tcpipCB.setEnabled(false);
				ipxspxCB.setEnabled(false);
				namedPipeCB.setEnabled(false);
				appcCB.setEnabled(false);
			}
			else {
				netBiosCB.setEnabled(false);
				namedPipeCB.setEnabled(false);
			}
		}
		ct.x(); 
	}	

	// ***********************************************************
    // Define the layout of UI elements 
    // ***********************************************************
    private void makeLayout() {
    	CommonTrace ct = new NavTrace(this, "makeLayout");
        // getPanel supplies the root panel that makeMainPanel fills and setClient installs; pack
        // then sizes the dialog to its contents.
        JPanel panel = getPanel();
        panel = makeMainPanel(panel);
        setClient(panel);
        this.pack();
        this.setSize(getPreferredSize());
        this.setVisible(true);
        
        ct.x(); 
    }
    
    private JPanel makeMainPanel(JPanel panel) {
    	CommonTrace ct = new NavTrace(this, "makeMainPanel"); //$NON-NLS-1$
        panel.setLayout(new BorderLayout(5,5));
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));

        JPanel centerPanel = getPanel();
        JPanel southPanel = getPanel();

        // The instance's full name goes on top, the protocol area in the center and the
        // OK/Cancel/Help row at the bottom.
        panel.add("North", new JLabel(instance.getFullName()));
        panel.add("Center", centerPanel);
        panel.add("South", southPanel);

        // The builders fill panels that are already added and return the same panel objects.
        centerPanel = makeCenterPanel(centerPanel);
        southPanel = makeSouthPanel(southPanel);

        ct.x(); 
        return panel;
    }   

    private JPanel makeCenterPanel(JPanel panel) {
    	CommonTrace ct = new NavTrace(this, "makeCenterPanel"); //$NON-NLS-1$
        panel.setLayout(new BorderLayout(5,5));
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));

        setupCommInfoArea = new SizingMultiLineLabel(NavStringPool.get(888), 
			DEFAULT_COMM_INFO_WIDTH);

        JPanel centerPanel = getPanel();

        panel.add("North", setupCommInfoArea);
        panel.add("Center", centerPanel);

        centerPanel = makeCenterCenterPanel(centerPanel);

        ct.x(); 
        return panel;
    }   

    private JPanel makeCenterCenterPanel(JPanel panel) {
    	CommonTrace ct = new NavTrace(this, "makeCenterCenterPanel"); //$NON-NLS-1$
        // Five rows of three cells filled in add order, one row per protocol: checkbox, detected
        // marker, configure button; the add sequence below sets this grid.
        panel.setLayout(new GridLayout(5,3,8,8));

		netBiosCB = new JCheckBox(NETBIOS_STRING);
		tcpipCB = new JCheckBox(TCPIP_STRING);
		ipxspxCB = new JCheckBox(IPXSPX_STRING);
		namedPipeCB = new JCheckBox(NAMEDPIPE_STRING);
		appcCB = new JCheckBox(APPC_STRING);

		netBiosLabel = new JLabel("(" + NavStringPool.get(885) + ")");
		tcpipLabel = new JLabel("(" + NavStringPool.get(885) + ")");
		ipxspxLabel = new JLabel("(" + NavStringPool.get(885) + ")");
		namedPipeLabel = new JLabel("(" + NavStringPool.get(885) + ")");
		appcLabel = new JLabel("(" + NavStringPool.get(885) + ")");

        // The numeric suffixes keep the five configure texts distinct, which the text-based
        // dispatch in actionPerformed needs.
        netBiosPB = new JButton(NavStringPool.get(194) + "(1)");
        tcpipPB = new JButton(NavStringPool.get(194) + "(2)");
        ipxspxPB = new JButton(NavStringPool.get(194) + "(3)");
        namedPipePB = new JButton(NavStringPool.get(194) + "(4)");
        appcPB = new JButton(NavStringPool.get(194) + "(5)");

		panel.add(netBiosCB);
		panel.add(netBiosLabel);
		panel.add(netBiosPB);
		panel.add(tcpipCB);
		panel.add(tcpipLabel);
		panel.add(tcpipPB);
		panel.add(ipxspxCB);
		panel.add(ipxspxLabel);
		panel.add(ipxspxPB);
		panel.add(namedPipeCB);
		panel.add(namedPipeLabel);
		panel.add(namedPipePB);
		panel.add(appcCB);
		panel.add(appcLabel);
		panel.add(appcPB);

		// Markers stay hidden and configure buttons disabled until enableFields or a checkbox
		// selection turns them on.
		netBiosLabel.setVisible(false);
		tcpipLabel.setVisible(false);
		ipxspxLabel.setVisible(false);
		namedPipeLabel.setVisible(false);
		appcLabel.setVisible(false);

		netBiosPB.setEnabled(false);
		tcpipPB.setEnabled(false);
		ipxspxPB.setEnabled(false);
		namedPipePB.setEnabled(false);
		appcPB.setEnabled(false);

		netBiosCB.addItemListener(this);
		tcpipCB.addItemListener(this);
		ipxspxCB.addItemListener(this);
		namedPipeCB.addItemListener(this);
		appcCB.addItemListener(this);

		netBiosPB.addActionListener(this);
		tcpipPB.addActionListener(this);
		ipxspxPB.addActionListener(this);
		namedPipePB.addActionListener(this);
		appcPB.addActionListener(this);

        ct.x(); 
        return panel;
    }   

    private JPanel makeSouthPanel(JPanel panel) {
    	CommonTrace ct = new NavTrace(this, "makeSouthPanel"); //$NON-NLS-1$
        panel.setLayout(new BorderLayout(5,5));
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));

        JPanel buttonPanel = getPanel();

        panel.add("East", buttonPanel);

        buttonPanel = makeButtonPanel(buttonPanel);

        ct.x(); 
        return panel;
    }   

    private JPanel makeButtonPanel(JPanel panel) {
        CommonTrace ct = new NavTrace(this, "makeButtonPanel"); //$NON-NLS-1$
        // A single row of three equal cells for OK, Cancel and Help, all handled by
        // actionPerformed.
        panel.setLayout(new GridLayout(1,3,8,8));
        okButton = new JButton(NavStringPool.get(366));
        okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
        cancelButton = new JButton(NavStringPool.get(69));
        helpButton = new JButton(NavStringPool.get(66));

        panel.add(okButton);
        panel.add(cancelButton);
        panel.add(helpButton);

		okButton.setEnabled(true);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

        ct.x(); 
        return panel;
    }   

}
