package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.FixedTextField;
import common.IntegerTextField;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The Configure the TCP/IPDialog is opened by the
 * User option from the Instance Communications Note Book,
 * from the Instance Configuration Model or from the Database
 * connection dialog during database selection.
 */
public class ConfigureTcpipDialog
      extends CommonDialog
      implements ResultProcessor {

    // Constants
    public static final int SQL_HOSTNAME_SZ = 255;
    /**
     * Maximum number of characters for the service name field; passed to its FixedTextField in
     * makeCenterCenterPanel.
     */
    public static final int SQL_SERVICE_NAME_SZ = 14;
    /**
     * Five digits cover every TCP port number (up to 65535), which also keeps Integer.parseInt of
     * the field text well inside int range.
     */
    public static final int SQL_PORT_NUMBER_SZ = 5;

    // Private components.
    private JLabel hostNameLabel;            // Host Name
    private JLabel serviceNameLabel;         // Service Name
    private JLabel portNumberLabel;          // Port Number

    private FixedTextField hostNameTF;
    private FixedTextField serviceNameTF;
    private IntegerTextField portNumberTF;

    private JButton okButton;
    private JButton defaultButton;
    private JButton cancelButton;
    private JButton helpButton;

    // Private data.
    private InstanceCommunicationDialog parent;
    private Instance instance;
    private DiscoveredConfiguration discoveredConfiguration;
    private ResultProcessor rp;

    /**
     * Opens the dialog from the instance communication dialog.
     *
     * @param parent the instance communication dialog
     * @param instance the instance being configured
     * @param discoveredConfiguration the discovered configuration
     */
    public ConfigureTcpipDialog(InstanceCommunicationDialog parent,
                                Instance instance,
                                DiscoveredConfiguration discoveredConfiguration) {
        // This form must have a non-null parent. The title and the heading label come from
        // parent.instance, not from the instance argument.
        super(parent.getParentFrame(),
              NavStringPool.get(579) + " - " + parent.instance.getName(), // title
              true,                               // modal
              "tincom03",                        // help id
              "",                                // tool tip
              null,                              // result processor
              0L);
        CommonTrace trace = new NavTrace(this, "ConfigureTcpipDialog");
        // These fields must be set before makeLayout, because makeMainPanel reads parent and
        // instance to choose the heading text.
        this.parent = parent;
        this.instance = instance;
        this.discoveredConfiguration = discoveredConfiguration;

        // Make the layout.
        makeLayout();

        // Set the current values.
        setupFields();

        // setupFields has to follow makeLayout, which creates the text fields. The values are in
        // place before pack, so the preferred size accounts for them.
        pack();
        setSize(getPreferredSize());
        setVisible(true);
        trace.x();
    }

    /**
     * Opens the dialog from the instance configuration model,
     * without a parent dialog.
     *
     * @param instance the instance being configured
     * @param discoveredConfiguration the discovered configuration
     */
    public ConfigureTcpipDialog(Instance instance,
                                DiscoveredConfiguration discoveredConfiguration) {
        // Without a parent dialog the owner frame is null, and the title uses the instance
        // argument directly.
        super(null,
              NavStringPool.get(579) + "-" + instance.getName(), // title
              true,                               // modal
              "tincom03",                        // help id
              "",                                // tool tip
              null,                              // result processor
              0L);
        CommonTrace trace = new NavTrace(this, "ConfigureTcpipDialog");
        // A null parent makes makeMainPanel take the heading from instance instead of
        // parent.instance.
        parent = null;
        this.instance = instance;
        this.discoveredConfiguration = discoveredConfiguration;

        // Make the layout.
        makeLayout();

        // Set the current values.
        setupFields();

        pack();
        setSize(getPreferredSize());
        setVisible(true);
        trace.x();
    }

    /**
     * The event that causes this method is when one of the buttons has
     * been pressed.
     *
     * @param event <code>AWT</code>ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        CommonTrace trace = new NavTrace(this, "actionPerformed");
        Object source = event.getSource();
        // Save flag 1 marks a first save attempt. On failure, the error dialog gets this object as
        // its result processor, so a retry comes back through processResult, which uses flag 2.
        if (source == okButton) {
            // Set the flag to indicate that we are performing a save of 
            // configuration information.
            discoveredConfiguration.setSaveCfgFlag(1);
            // Instantiate a context object to hold exception information.
            Context context = new Context();
            // Set the parent of the context object.
            context.setDialogParent(getParentFrame());
            // Call the method to update the configuration.
            boolean updateOk = updateComm(context);
            // The current values are copied and the success message is shown only after the save
            // has succeeded. The dialog closes only on this path.
            if (updateOk) {
                // Call the method to update the instance objects with
                // the dicovered information.
                updateDiscoveredConfiguration();
                // Shutdown this dialog.
                shutdown();
            } // end if the update was successful
            else {
                // Initialize the exception message text.
                String msg = "";
                // Retrieve the message set text from the context object
                // Vector of Strings
                Vector vItems = context.getMessageText();
                // If no message list comes back, the detail line stays empty. Only the first entry
                // of the list is shown.
                if (vItems != null) {
                    // Get the first (and should be the only) string.
                    msg = (String) vItems.elementAt(0);
                }
                // The error text is the message id, two pooled strings, then a line break and the
                // detail text from the context.
                String msgText = "DBA0058 " +
                      NavStringPool.get(379) + " " +
                      NavStringPool.get(380) +
                      "\r\n\r" + msg;
                // Create the message dialog for errors.
                String messageText[] = new String[1];
                messageText[0] = msgText;
                // Create the message dialog; the result comes back to processResult.
                new MessageDialog(getParentFrame(),
                                  messageText,
                                  MessageDialog.MSG_YESNO,
                                  this);
            } // end if the update was not successful
        } // end if the ok button was pressed
        else if (source == defaultButton) {
            // Loads the default values into the fields and re-evaluates the OK button. Nothing is
            // saved until OK is pressed.
            getDefault();
        } // end if the default button was selected
        else if (source == cancelButton) {
            shutdown();
        } // end if the cancel button was pressed
        else if (source == helpButton) {
            showHelp();
        } // end if the help button was selected
        else {
            // Any other source is left to CommonDialog.
            super.actionPerformed(event);
        } // end other button not handled by common dialog
        trace.x(source.toString());
    } // end actionPerformed

    /**
     * Only the service name and port fields have this listener, so the OK state is rechecked after
     * each keystroke in either field.
     */
    public void keyReleased(KeyEvent event) {
        checkOkButton();
        super.keyReleased(event);
    }

    /**
     * Handle the windowClosing event by shutting down this dialog.
     *
     * @param event <code>AWT</code>WindowEvent
     */
    public void windowClosing(WindowEvent event) {
        CommonTrace trace = new NavTrace(this, "windowClosing");
        // Closing the window discards the edited values without saving them.
        super.windowClosing(event);
        shutdown();
        trace.x();
    }

    /**
     * Called back from the message dialog.
     *
     * @param sender the Object sending the results
     * @param result the result from a <code>Process</code> or some other
     * callbacking class.
     */
    public void processResult(Object sender, Object result) {
        // The trace text calls toString on both arguments, so sender and result must be non-null.
        CommonTrace trace = new NavTrace(this,
                                         "processResult(" + sender.toString() +
                                         "," + result.toString() + ")");
        // The message box is sending us the result.
        if (sender instanceof MessageDialog) {
            // Only an "OK_RETRY" result from a MessageDialog does anything. Any other result
            // leaves this dialog open and unchanged.
            if (result.equals("OK_RETRY")) {
                // Set the flag to indicate that we are retrying the save of 
                // configuration information.
                discoveredConfiguration.setSaveCfgFlag(2);
                // Instantiate a context object to hold exception information.
                Context context = new Context();
                // Set the parent of the context object.
                context.setDialogParent(getParentFrame());
                // Call the method to update the configuration.
                boolean updateOk = updateComm(context);
                if (updateOk) {
                    // Call the method to update the instance objects with
                    // the dicovered information.
                    updateDiscoveredConfiguration();
                    // Shutdown this dialog.
                    shutdown();
                } // end if the update was successful
                else {
                    // Initialize the exception message text.
                    String msg = "";
                    // Retrieve the message set text from the context object
                    // Vector of Strings
                    Vector vItems = context.getMessageText();
                    if (vItems != null) {
                        // Get the first (and should be the only) string.
                        msg = (String) vItems.elementAt(0);
                    }
                    // This error dialog has no result processor, so its result never returns here
                    // and at most one retry is offered. This dialog stays open.
                    String msgText = "DBA0056 " +
                          NavStringPool.get(378, new String[] {msg});
                    // Create the message dialog for errors.
                    String messageText[] = new String[1];
                    messageText[0] = msgText;
                    // Create the message dialog.
                    new MessageDialog(getParentFrame(),
                                      messageText,
                                      MessageDialog.MSG_OK,
                                      null);
                } // end if the update was not successful
            } // end if the OK_RETRY was requested
        } // end if the message dialog sent the result
        trace.x();
    } // end processResult

    /**
     * This method performs the shutdown of this component.
     */
    private void shutdown() {
        CommonTrace trace = new NavTrace(this, "shutdown");
        // The dialog is hidden before it is disposed.
        setVisible(false);
        dispose();
        trace.x();
    } // end shutdown of this component

    /*
    * checkOkButton - checks the service name and port number text fields
    * and decides whether the Ok button should be enabled.
    */
    private void checkOkButton() {
        CommonTrace trace = new NavTrace(this, "checkOkButton");

        // OK is enabled only when both the service name and the port number contain non-blank
        // text. The host name is read-only and is not checked.
        if ((serviceNameTF.getText().trim().length() > 0) &&
            (portNumberTF.getText().trim().length() > 0)) {
            // Make the Ok enabled.
            okButton.setEnabled(true);
        } // end if EVERYTHING REQUIRED has text in it
        else {
            // The Ok button is disabled.
            okButton.setEnabled(false);
        } // end not all REQUIRED text fields are filled in.
        trace.x();
    }

    /**
     * This updates the saved configuration information.
     */
    private boolean updateComm(Context context) {
        // Writes the protocol, host, service and port as updated values, then asks the instance to
        // save them. The method returns the save result. Integer.parseInt throws
        // NumberFormatException if the port text is not a whole number; the OK button only
        // guarantees that the text is not blank.
        boolean updateOk = false;
        CommonTrace trace = new NavTrace(this, "updateComm");

        int errorStatus = 0;
        // TCP/IP protocol.
        discoveredConfiguration.setUpdatedProtocol(2);
        // Set the updated host name.
        discoveredConfiguration.setUpdatedHostName(hostNameTF.getText().trim());
        // Set the updated service name.
        discoveredConfiguration.setUpdatedServiceName(serviceNameTF.getText().
              trim());
        // Set the updated port number.
        int portNbr = Integer.parseInt(portNumberTF.getText().trim());
        discoveredConfiguration.setUpdatedPortNumber(portNbr);
        // Call the method to perform the save of the configuration information
        updateOk = instance.discoverSaveConfiguration(
              discoveredConfiguration,
              context);
        // Return the status of the updated
        trace.x(updateOk);
        return updateOk;
    } // end if updateComm

    /**
     * This updates the dicovered configuration information
     * in the instance object.
     */
    private void updateDiscoveredConfiguration() {
        // Update the current host name.
        discoveredConfiguration.setCurrentHostName(hostNameTF.getText().trim());
        // Update the current service name.
        discoveredConfiguration.setCurrentServiceName(serviceNameTF.getText().
              trim());
        // Update the current port number.
        int portNumber = Integer.parseInt(portNumberTF.getText().trim());
        // The current values change only after a successful save. After a failed attempt they
        // still hold what setupFields loaded.
        discoveredConfiguration.setCurrentPortNumber(portNumber);
        // Output the message box indicating that the configuration update
        // was a success.
        String msgText = "DBA0052 " +
              NavStringPool.get(377, new String[] {"TCP/IP"});
        String messageText[] = new String[1];
        messageText[0] = msgText;
        // Create the message dialog.
        new MessageDialog(getParentFrame(),
                          messageText,
                          MessageDialog.MSG_OK,
                          null,
                          true);
    }

    /**
     * This sets up the fields from the supplied information.
     */
    private void setupFields() {
        CommonTrace trace = new NavTrace(this, "setupFields");
        // The current host and service names are trimmed directly, so they must be non-null.
        hostNameTF.setText(discoveredConfiguration.getCurrentHostName().trim());
        serviceNameTF.setText(discoveredConfiguration.getCurrentServiceName().
                              trim());
        // A port of 0 means no port is known. It is shown as blank, which keeps OK disabled until
        // a port is typed.
        if (discoveredConfiguration.getCurrentPortNumber() == 0) {
            portNumberTF.setText("");
        }
        else {
            int tempInt = discoveredConfiguration.getCurrentPortNumber();
            portNumberTF.setText(Integer.toString(tempInt));
        }
        // OK starts out disabled, so its state is re-evaluated against the loaded values.
        checkOkButton();
        trace.x();
    } // end setupFields

    /**
     * This populates the text fields with the default values.
     */
    private void getDefault() {
        CommonTrace trace = new NavTrace(this, "getDefault");

        // Follows the same rules as setupFields. Default names must be non-null, and a default
        // port of 0 leaves the field blank.
        hostNameTF.setText(discoveredConfiguration.getDefaultHostName().trim());
        serviceNameTF.setText(discoveredConfiguration.getDefaultServiceName().
                              trim());
        if (discoveredConfiguration.getDefaultPortNumber() == 0) {
            portNumberTF.setText("");
        }
        else {
            int tempInt = discoveredConfiguration.getDefaultPortNumber();
            portNumberTF.setText(Integer.toString(tempInt));
        }
        checkOkButton();
        trace.x();
    }

    /**
     * This is the starting point for laying out the
     * TCP/IP configuration dialog.
     */
    private void makeLayout() {
        CommonTrace trace = new NavTrace(this, "makeLayout");
        // The panel to hold all components
        JPanel panel = getPanel();
        // This call creates the text fields and buttons, so it must run before setupFields or
        // checkOkButton.
        makeMainPanel(panel);
        setClient(panel);
        trace.x();
    } // end makeLayout

    /**
     * Lays out the main panel.
     *
     * <br /><strong>Example : </strong>makeMainPanel(panel)
     * @param panel javax.swing.JPanel
     * @return javax.swing.JPanel
     */
    private JPanel makeMainPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeMainPanel");
        // Set the layout for this panel.
        panel.setLayout(new BorderLayout(5, 5));
        // Set a 8 pixel offset all the way around the panel.
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));
        // This panel holds the center area
        JPanel topPanel = getPanel();
        // Add the label to indicate what the context of this dialog
        // is applied against.
        if (parent != null) {
            // The heading names the instance of the parent dialog when there is one; otherwise it
            // names the instance argument.
            panel.add("North", new JLabel(parent.instance.getFullName()));
        }
        else {
            panel.add("North", new JLabel(instance.getFullName()));
        }
        // Add this panel to the composite panel.
        panel.add("Center", topPanel);
        // Make the panel for the center area.
        makeCenterPanel(topPanel);
        trace.x();
        // return the composite panel
        return panel;
    } // end makeMainPanel

    /**
     * Lays out the panel to handle the center region.
     *
     * <br /><strong>Example : </strong>makeCenterPanel(panel)
     * @param panel javax.swing.JPanel
     * @return javax.swing.JPanel
     */
    private JPanel makeCenterPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCenterPanel");
        // Set the layout for this panel.
        panel.setLayout(new BorderLayout(5, 5));
        // Set a 8 pixel offset all the way around the panel.
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));
        // This panel holds the middle
        JPanel centerPanel = getPanel();
        // This panel holds the south
        JPanel southPanel = getPanel();
        // Add the center panel to the composite panel.
        panel.add("Center", centerPanel);
        // Add the south panel to the composite panel.
        panel.add("South", southPanel);
        // Lay out the center region.
        makeCenterCenterPanel(centerPanel);
        // Lay out the bottom region.
        makeCenterSouthPanel(southPanel);
        trace.x();
        return panel;
    } // end makeCenterPanel

    /**
     * This method lays out the Center region of the main panel.
     *
     * <br /><strong>Example : </strong>makeCenterCenterPanel(panel);
     * @param panel javax.swing.JPanel
     * @return javax.swing.JPanel
     */
    private JPanel makeCenterCenterPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCenterCenterPanel");
        // Set the layout for this panel
        panel.setLayout(new GridLayout(3, 2, 8, 8));
        //   Host Name:      Host Edit Field
        //   Service Name:   Service Edit Field
        //   Port Number:    Port Edit Field
        hostNameLabel = new JLabel(NavStringPool.get(180));
        serviceNameLabel = new JLabel(NavStringPool.get(179));
        portNumberLabel = new JLabel(NavStringPool.get(349));
        // The text fields are limited to the configuration field sizes.
        hostNameTF = new FixedTextField(SQL_HOSTNAME_SZ);
        // The service name is limited to SQL_SERVICE_NAME_SZ characters and the port to
        // SQL_PORT_NUMBER_SZ digits.
        serviceNameTF = new FixedTextField(true,
                                           SQL_SERVICE_NAME_SZ);
        portNumberTF = new IntegerTextField(true,
                                            SQL_PORT_NUMBER_SZ);
        // Add all the components to the panel.
        panel.add(hostNameLabel);
        panel.add(hostNameTF);
        panel.add(serviceNameLabel);
        panel.add(serviceNameTF);
        panel.add(portNumberLabel);
        panel.add(portNumberTF);
        // The Host Name edit field is disabled since it is just informational
        hostNameTF.setEditable(false);
        // Add the keyListener's for enabling the Ok button.
        serviceNameTF.addKeyListener(this);
        // Key listeners go only on the editable fields that checkOkButton tests.
        portNumberTF.addKeyListener(this);
        trace.x();
        // return the panel
        return panel;
    } // end makeCenterCenterPanel

    /**
     * This method lays out the South region of the main panel.
     *
     * <br /><strong>Example : </strong>makeCenterSouthPanel(panel)
     * @param panel javax.swing.JPanel
     * @return javax.swing.JPanel
     */
    private JPanel makeCenterSouthPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeCenterSouthPanel");
        // Set the layout for this panel.
        panel.setLayout(new BorderLayout(5, 5));
        // Set a 8 pixel offset all the way around the panel.
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));
        // This panel holds the button panel
        JPanel buttonPanel = getPanel();
        // Add the button panel to the right side.
        panel.add("East", buttonPanel);
        // Make the buttons.
        makeButtonPanel(buttonPanel);
        trace.x();
        // return the composite panel
        return panel;
    } // end makeCenterSouthPanel

    /**
     * Lays out the panel which holds the buttons
     * at the bottom of simple dialogs. 3 Column
     * x 1 Row.
     *
     * <br /><strong>Example : </strong>makeButtonPanel(panel)
     * @param panel javax.swing.JPanel
     * @return javax.swing.JPanel
     */
    private JPanel makeButtonPanel(JPanel panel) {
        CommonTrace trace = new NavTrace(this, "makeButtonPanel");
        // Set the layout for this panel
        panel.setLayout(new GridLayout(1, 3, 8, 8));

        // Contruct the buttons.
        okButton = new JButton(NavStringPool.get(366));
        okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
        defaultButton = new JButton(NavStringPool.get(120));
        defaultButton.setMnemonic(NavStringPool.getMnemonicCode(120));
        cancelButton = new JButton(NavStringPool.get(69));
        helpButton = new JButton(NavStringPool.get(66));

        // Add the components to the panel.
        panel.add(okButton);
        // When GridLayout has a nonzero row count it ignores the column count, so the four buttons
        // sit in one row of four.
        panel.add(defaultButton);
        panel.add(cancelButton);
        panel.add(helpButton);

        // Disabled on entry.
        okButton.setEnabled(false);

        // Add the button listeners
        okButton.addActionListener(this);
        defaultButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        // return the panel
        trace.x();
        return panel;
    } // end makeButtonPanel
} // end ConfigureTcpipDialog class
