package calbefen;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * RestoreCommonSubPanel is a control panel holding the number of sessions
 * and, optionally, the DLL name for a restore media option.
 */
class RestoreCommonSubPanel extends CommonPanel implements Observer {
    private CommonDialog parent;
    private JButton defaultButton;
    private JButton adsmBrowseButton;
    private SpinButton sessionsSpin;
    private AssistField dllNameField;
    private boolean showDLLfield;
    private FileSystem browseFS;
    private Instance instance;

	/**
	 * Basic constructor for RestoreCommonSubPanel
	 * @param commonDialog - the parent for this CommonPanel
	 * @param instance - The associated DB2 Instance
	 * @param showDLLfield - whether the DLL field is shown
	 */
    public RestoreCommonSubPanel(CommonDialog commonDialog, Instance instance,
            boolean showDLLfield) {
        // Takes the dialog's panel as its host, so commonDialog must be non-null.
        super(null, null);
        this.showDLLfield = showDLLfield;
        this.instance = instance;
        this.parent = commonDialog;
        setLayout(new GridLayout(1, 1, 5, 5));
        add(makeCmnPanel(this.parent.getPanel()));
        setVisible(true);
    }
    
	/**
	 * Configure the RestoreCommonSubPanel panel
	 * @param container - hosting container for this panel
	 */
    private Container makeCmnPanel(Container container) {
        JPanel northPanel = (JPanel) makeNorthPanel(getPanel());
        JPanel southPanel = (JPanel) makeSouthPanel(getPanel());
        // The DLL field is always built and only hidden, so getDllName and getDllNameField work
        // even when showDLLfield is false.
        southPanel.setVisible(showDLLfield);
        // Start Sub-Panel GUI-gen area
        container.setLayout(new BorderLayout(5, 5));
        container.add("North", northPanel);
        container.add("Center", southPanel);
        return container;
    }

	/**
	 * Configure the hosting North panel
	 * @param container - hosting container for this panel
	 */
    private Container makeNorthPanel(Container container) {
        JLabel sessionsLabel = new JLabel(NavStringPool.get(152));
        sessionsSpin = new SpinButton();
        // Sessions are limited to 1 to 999. The default button resets the value to 1.
        sessionsSpin.setRange(1, 999);
        sessionsSpin.setResizable(true);
        sessionsSpin.setValue(1);
        // Start Contain 'default' button from growing GUI-gen area
        JPanel container1 = getPanel();
        container1.setLayout(new BorderLayout(5, 5));
        container1.setBorder(new EmptyBorder(0, 10, 2, 2));
        JPanel container2 = parent.getPanel();
        container2.setLayout(new GridLayout(1, 1));
        container2.setBorder(new EmptyBorder(0, 10, 2, 2));
        defaultButton = new JButton(NavStringPool.get(120));
        defaultButton.setMnemonic(NavStringPool.getMnemonicCode(120));
        // Handled by actionPerformed in this class, which also serves the browse button.
        defaultButton.addActionListener(this);
        container2.add(defaultButton);
        container1.add("North", container2);
        Container container3 = parent.getPanel();
        container3.setLayout(new BorderLayout(5, 5));
        container3.add("West", container1);
        container.setLayout(new BorderLayout(5, 5));
        ((JPanel) container).setBorder(new EmptyBorder(0, 10, 2, 2));
        container.add("Center", container3);
        container.add("North", sessionsLabel);
        container.add("West", sessionsSpin);
        return container;
    }

	/**
	 * Configure the hosting South panel
	 * @param container - hosting container for this panel
	 */
    private Container makeSouthPanel(Container container) {
        container.setLayout(new BorderLayout(5, 5));
        // Start Contain 'browse' button from growing GUI-gen area
        JPanel container2 = parent.getPanel();
        container2.setLayout(new BorderLayout(5, 5));
        container2.setBorder(new EmptyBorder(0, 10, 2, 2));
        container2.add("North", new JLabel(NavStringPool.get(993)));
        dllNameField = new AssistField(true);
        Container container1 = parent.getPanel();
        container1.setLayout(new BorderLayout(5, 5));
        container1.add("North", dllNameField);
        JPanel browseContainer = parent.getPanel();
        // Start Contain 'browse' button from growing GUI-gen area
        browseContainer.setBorder(new EmptyBorder(0, 10, 2, 2));
        browseContainer.setLayout(new BorderLayout(5, 5));
        adsmBrowseButton = new JButton(NavStringPool.get(140));
        adsmBrowseButton.setMnemonic(NavStringPool.getMnemonicCode(140));
        adsmBrowseButton.addActionListener(this);
        browseContainer.add("North", adsmBrowseButton);
        // instance must be non-null here. Satellite instances get no browse button, but the DLL
        // name can still be typed.
        if (!instance.isSatellite())
            container2.add("East", browseContainer);
        container2.add("Center", container1);
        Container container3 = parent.getPanel();
        container3.setLayout(new GridLayout(1, 1));
        container.add("North", container2);
        // An empty grid panel fills the remaining space below the DLL row.
        container.add("Center", container3);
        return container;
    }

	/**
	 * Process action event
	 * <br>Launch FileSystem dialog to prompt user for the DLL file, or reset the number of sessions.
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
    public void actionPerformed(ActionEvent e) {
        final CommonTrace trace = new NavTrace(this, "actionPerformed");
        // The two checks are independent; each button handles only its own events.
        if (e.getSource() == adsmBrowseButton) {
            if (browseFS == null)
                browseFS = instance.getSystem().getSharedFileSystem();
            // The file system is fetched once and kept until clean() clears it.
            browseFS.addObserver(this);
            browseFS.showDialog(parent.getParentFrame(), null, 1);
        }
        if (e.getSource() == defaultButton) {
            sessionsSpin.setValue(1);
        }
        trace.x();
    }

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
    public void update(Observable observed, Object arg) {
        final CommonTrace trace = new NavTrace(this, "update(Observable,arg)");
        if (observed instanceof FileSystem) {
            // Each selection replaces the DLL field text instead of appending to it.
            dllNameField.setText(browseFS.getSelectedFileName());
        }
        trace.x(observed.toString());
    }

	/**
	 * Get DLL Name
	 * @return The string containing the DLL Name
	 */
    public String getDllName() {
        return dllNameField.getText();
    }

	/**
	 * Return the click box used for SPIN behavior of number of sessions
	 * @return The SpinButton instance
	 */
    public SpinButton getSessionsSpin() {
        return sessionsSpin;
    }

	/**
	 * Return the AssistField containing the DLL name
	 * @return The AssistField instance
	 */
    public JTextField getDllNameField() {
        return dllNameField;
    }

	/**
	 * Clean up
	 */
    public void clean() {
        // The observer must be removed before browseFS is cleared, or the reference needed to
        // remove it is lost.
        parent = null;
        if (browseFS != null)
            browseFS.deleteObserver(this);
        browseFS = null;
    }
}
