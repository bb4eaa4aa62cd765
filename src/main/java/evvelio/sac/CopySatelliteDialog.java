package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import navigator.NavTrace;

/** Provides a window for creating a copy of a Satellite
  */

public class CopySatelliteDialog extends CommonDialog {

    //--------------------------------------
    // AWT Objects
    //--------------------------------------
    private JTextField newSatelliteNameTF;

    //--------------------------------------
    // Objects
    //--------------------------------------

    private Satellite satellite;

    //---------------------------
    /** Frees this dialogs resources when this object is no longer referenced.
      */

    public void finalize() {

        newSatelliteNameTF = null;
        satellite = null;

        try {
            super.finalize();
        } catch (Throwable t) {
        }

        return;

    }

    //---------------------------
    /** Constructs a CopySatelliteDialog.
      * @param satellite the satellite to be copied
      */

    public CopySatelliteDialog(Satellite satellite) {

        // The dialog is modal and parented to the SatelliteAdminCenter instance. It shows itself
        // in the constructor.
        super(SatelliteAdminCenter.getInstance(), SatStringPool.get(165)
                + " - " + satellite.getName(),
                true, // modal
                "tascsacp",
                "", null, 14L);

        CommonTrace trace = new NavTrace(this, "CopySatelliteDialog()");

        this.satellite = satellite;
        this.init();
        this.pack();
        this.setVisible(true);

        trace.x();

    }

    //---------------------------
    /** Initializes all fields.
      */

    private void init() {

        CommonTrace trace = new NavTrace(this, "init()");

        JPanel panel = getPanel();
        this.makeMainPanel(panel);

        // The name is filled before the listener is added, so OK stays disabled for the unchanged
        // name.
        this.newSatelliteNameTF.setText(this.satellite.getName());

        this.enableButton("OK", false);
        this.newSatelliteNameTF.getDocument().addDocumentListener(this);
        this.addButtonsActionListener(this);

        this.setClient(panel);

        trace.x();

    }

    //---------------------------
    /** Create the main panel for this window.
      * @param panel the panel to be constructed
      * @return the constructed panel containing the main fields
      */

    private JPanel makeMainPanel(JPanel panel) {

        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(8, 8, 8, 8));

        JPanel center = this.makeCenterPanel(getPanel());
        panel.add("Center", center);

        return panel;

    }

    //---------------------------
    /** Create the center panel for this window.
      * @param panel the panel to be constructed
      * @return the constructed panel containing the non-button fields
      */

    private JPanel makeCenterPanel(JPanel panel) {

        panel.setLayout(new BorderLayout());
        panel.setBorder(new EmptyBorder(0, 0, 10, 0));

        JPanel pan = getPanel();

        pan.setLayout(new BorderLayout(10, 10));

        JLabel chooseString = new JLabel(this.satellite.getFullName());
        JLabel newSatellitesNameString = new JLabel(SatStringPool.get(196));

        this.newSatelliteNameTF = new JTextField(18);

        pan.add("North", chooseString);
        pan.add("West", newSatellitesNameString);
        pan.add("Center", this.newSatelliteNameTF);

        panel.add("North", pan);

        return panel;

    }

    //-----------------------------
    /** Called when the newSatelliteNameTF is being edited.
      * Check if the OK button should be enabled.
      * @param e the event from the newSatelliteNameTF field.
      */

    public void insertUpdate(DocumentEvent e) {
        // This handler only ever enables OK. Disabling happens in removeUpdate, so typing only
        // spaces into an empty field leaves OK as it was.
        if (this.newSatelliteNameTF.getText().trim().length() > 0) {
            this.enableButton("OK", true);
        }
    }

    //-----------------------------
    /** Called when the newSatelliteNameTF is being edited.
      * Check if the OK button should be disabled.
      * @param e the event from the newSatelliteNameTF field.
      */

    public void removeUpdate(DocumentEvent e) {
        // Deleting down to blank or spaces disables OK, and anything else enables it.
        if (this.newSatelliteNameTF.getText().trim().length() == 0) {
            this.enableButton("OK", false);
        }
        else {
            this.enableButton("OK", true);
        }    
    }

    //---------------------------
    /** Used to handle the OK, Cancel, Help buttons.
      * @param e the action event from the buttons
      */

    public void actionPerformed(ActionEvent e) {

        CommonTrace trace = new NavTrace(this, "actionPerformed()");

        String actionCommand = e.getActionCommand();

        if (actionCommand == "OK") {
            this.buttonOKAction();
        }
        else if (actionCommand == "Cancel") {
            this.shutdown();
        }
        else if (actionCommand == "Help") {
            this.showHelp();
        }
        else {
            super.actionPerformed(e);
        }

        trace.x(e.getSource().toString());

    }

    //---------------------------
    /** Shuts down the dialog when it is no longer needed.
      */

    private void shutdown() {

        this.setVisible(false);
        this.dispose();

    }

    //-----------------------------------------------------
    /** Called when the dialog x is clicked.
      * @param e the window event from the dialog x button
      */

    public void windowClosing(WindowEvent e) {

        CommonTrace trace = new NavTrace(this, "windowClosing()");

        super.windowClosing(e);
        shutdown();

        trace.x();

    }

    //---------------------------
    /** Handles the event when the button 'OK' is selected.
      */

    private void buttonOKAction() {

        CommonTrace trace = new NavTrace(this, "buttonOKAction()");

        Satellite newSatellite = new Satellite();
        // The copy is built before the name length is checked. When the check fails it is dropped
        // and never created.
        newSatellite.copy(this.satellite, this.newSatelliteNameTF.getText().trim());

        // The trimmed new name may have at most 20 characters. A longer name shows SAT3047 with
        // the label and limit, and the dialog stays open.
        if (this.newSatelliteNameTF.getText().trim().length() > 20) {
            String[] msgArgs = new String[2];
            msgArgs[0] = SatStringPool.get(196);
            msgArgs[1] = String.valueOf(20);
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", msgArgs, MessageDialog.MSG_OK, null, null, true);
            trace.x();
            return;
        }

        Context context = newSatellite.create();
        if (context.apiError()) {
            SQLException sqlException = context.getSQLException();
            if (sqlException != null) {
                int errorCode = sqlException.getErrorCode();
                // Error code -803 shows SAT3000 naming the new satellite. -204, -205 and -206 show
                // SAT4000 naming the source satellite's database. Other errors show the first
                // error message text.
                if (errorCode == -803) {
                    String[] msgArgs = new String[1];
                    msgArgs[0] = newSatellite.getFullName();
                    new MessageDialog(getParentFrame(), "SAT3000", msgArgs, MessageDialog.MSG_OK, null, this, true);
                }
                else if (errorCode == -204
                        || errorCode == -206
                        || errorCode == -205) {
                    String[] msgArgs = new String[1];
                    msgArgs[0] = this.satellite.getDatabase().getFullName();
                    new MessageDialog(getParentFrame(), "SAT4000", msgArgs, MessageDialog.MSG_OK, null, this, true);
                }
                else {
                    String[] msgArgs = new String[1];
                    msgArgs[0] = ((String) context.getErrorMsg().elementAt(0));
                    new MessageDialog(getParentFrame(), msgArgs, MessageDialog.MSG_OK, null, this, true);
                }
            }
            else {
                String[] msgArgs = new String[1];
                msgArgs[0] = ((String) context.getErrorMsg().elementAt(0));
                new MessageDialog(getParentFrame(), msgArgs, MessageDialog.MSG_OK, null, this, true);
            }
        }
        else {
             // The dialog closes only when the create succeeds. Otherwise it stays open for
             // another try.
             this.shutdown();
        }

        trace.x();

    }

}
