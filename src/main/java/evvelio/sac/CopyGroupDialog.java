package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/** Provides a window for creating a copy of a Satellite Group.
 */

public class CopyGroupDialog extends CommonDialog
        implements DocumentListener,
                   ResultProcessor {

    //--------------------------------------
    // Constants
    //--------------------------------------

    private static final int AUTH_NAME_NOT_EXIST = -2;

    //--------------------------------------
    // AWT Objects
    //--------------------------------------
    private DottedTextField controlDatabaseTF;
    private JTextField      newGroupNameTF;
    private JTextField      descriptionTF;

    //--------------------------------------
    // Objects
    //--------------------------------------

    private Group        sourceGroup;
    private Database     controlDatabase;

    //---------------------------
    /** Frees this objects resources when this object is no longer referenced.
      */

    public void finalize() {

        // Drops references to the fields and objects. Anything thrown by the superclass finalizer
        // is ignored.
        controlDatabaseTF = null;
        newGroupNameTF = null;
        descriptionTF = null;
        sourceGroup = null;
        controlDatabase = null;

        try {
            super.finalize();
        } catch (Throwable t) {
        }

        return;

    }

    //---------------------------
    /** Constructs a CopyGroupDialog.
      * @param frame the dialog parent
      * @param sourceGroup the group to be copied
      */

    public CopyGroupDialog(JFrame frame, Group sourceGroup) {

        super(frame, SatStringPool.get(16)
                + " - " + sourceGroup.getName(),
                true, // modal
                "tascgrcp",
                "", null, 14L);

        CommonTrace trace = new NavTrace(this, "CopyGroupDialog()");

        this.controlDatabase = sourceGroup.getDatabase();

        // Re-reads the group from the control database by its ID so the dialog works on current
        // data. If the group is no longer there, SAT3004 names it and the dialog is never built or
        // shown.
        this.sourceGroup = Group.getGroup(this.controlDatabase, sourceGroup.getID());
        if (this.sourceGroup == null) {
            String[] msgArgs = new String[1];
            msgArgs[0] = sourceGroup.getFullName();
            new MessageDialog(getParentFrame(), "SAT3004", msgArgs, MessageDialog.MSG_OK, null, null, true);
        }
        else {
            // The freshly read group has no tree placement of its own, so it takes the caller's
            // parent.
            this.sourceGroup.setParentTreeObject(sourceGroup.getParentTreeObject());
            this.init();
            this.pack();
            // The dialog is modal, so this call returns only after the dialog is hidden.
            this.setVisible(true);
        }

        trace.x();

    }

    //---------------------------
    /** Initializes all fields.
      */

    private void init() {

        CommonTrace trace = new NavTrace(this, "init()");

        JPanel panel = getPanel();
        this.makeMainPanel(panel);

        // OK starts disabled, even though a name is prefilled.
        this.enableButton("OK", false);

        // The database can only be changed through the dotted button, which leads to
        // processResult.
        this.controlDatabaseTF.setEditable(false);
        this.controlDatabaseTF.setText(sourceGroup.getDatabase().getFullName());

        // The fields are filled before the document listeners are added at 133. This keeps OK
        // disabled for the unchanged prefilled name until the user edits a field or picks a
        // database.
        this.newGroupNameTF.setText(this.sourceGroup.getName());
        this.descriptionTF.setText(this.sourceGroup.getDescription());
        this.controlDatabaseTF.addButtonActionListener(this);
        this.newGroupNameTF.getDocument().addDocumentListener(this);
        this.descriptionTF.getDocument().addDocumentListener(this);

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

        panel.setLayout(new BorderLayout(0, 10));
        panel.setBorder(new EmptyBorder(0, 0, 8, 0));

        JPanel pan1 = getPanel();
        JPanel pan2 = getPanel();
        JPanel pan3 = getPanel();
        JPanel pan4 = getPanel();

        pan1.setLayout(new BorderLayout(10, 0));
        // Both grids have three rows, so each label lines up with its field. The add order at 196
        // and 200 must match.
        pan2.setLayout(new GridLayout(3, 1, 0, 7));
        pan3.setLayout(new GridLayout(3, 1, 0, 7));
        pan4.setLayout(new GridLayout(1, 2, 0, 0));

        JLabel chooseString = new JLabel(this.sourceGroup.getFullName());
        JLabel databaseString = new JLabel(SatStringPool.get(19));
        JLabel groupNameString = new JLabel(SatStringPool.get(21));
        JLabel descriptionString = new JLabel(NavStringPool.get(129));
        JLabel sourceGroupNameString = new JLabel(this.sourceGroup.getName());

        // These column counts only size the fields. Length limits are enforced in buttonOKAction.
        this.controlDatabaseTF = new DottedTextField(43);
        this.newGroupNameTF = new JTextField(18);
        this.descriptionTF = new JTextField(36);

        // The empty label takes the second grid cell, giving the name field half the row.
        pan4.add(this.newGroupNameTF);
        pan4.add(new JLabel());

        pan2.add(databaseString);
        pan2.add(groupNameString);
        pan2.add(descriptionString);

        pan3.add(this.controlDatabaseTF);
        pan3.add(pan4);
        pan3.add(this.descriptionTF);

        pan1.add("West", pan2);
        pan1.add("Center", pan3);

        panel.add("Center", chooseString);
        panel.add("South", pan1);

        return panel;

    }

    //-----------------------------
    /** Called when either the newGroupNameTF of descriptionTF
      * is being edited.
      * Checks if the OK button should be enabled.
      * @param e the event from the newGroupNameTF or descriptionTF field.
      */

    public void insertUpdate(DocumentEvent e) {
        // OK depends only on the trimmed name being non-blank. The description is never checked
        // here, and a name of only spaces keeps OK disabled.
        if (this.newGroupNameTF.getText().trim().length() > 0) {
            this.enableButton("OK", true);
        }
        else {
            this.enableButton("OK", false);
        }        
    }

    //-----------------------------
    /** Called when either the newGroupNameTF of descriptionTF
      * is being edited.
      * Checks that the OK button should be enabled.
      * @param e the event from the newGroupNameTF or descriptionTF field.
      */

    public void removeUpdate(DocumentEvent e) {
        if (this.newGroupNameTF.getText().trim().length() > 0) {
            this.enableButton("OK", true);
        }
        else {
            this.enableButton("OK", false);
        }        
    }

    //---------------------------
    /** Used to handle the database selection button and the OK, Cancel, Help buttons.
      * @param e the action event from the buttons
      */

    public void actionPerformed(ActionEvent e) {

        CommonTrace trace = new NavTrace(this, "actionPerformed()");

        if (e.getSource() == this.controlDatabaseTF && e.getActionCommand() == "DottedButton") {
            // This dialog is passed as both parent and result processor, so the chosen database
            // comes back through processResult.
            new ServerTargetSelectionDialog(this, this, 0);
        }
        else if (e.getActionCommand() == "OK") {
            this.buttonOKAction();
        }
        else if (e.getActionCommand() == "Cancel") {
            this.shutdown();
        }
        else if (e.getActionCommand() == "Help") {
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
        // Listeners are removed before dispose so later document changes no longer reach this
        // dialog.
        this.newGroupNameTF.getDocument().removeDocumentListener(this);
        this.descriptionTF.getDocument().removeDocumentListener(this);
        this.dispose();

    }

    //-----------------------------------------------------
    /** Called when the dialog x is clicked.
      * @param e the window event from the dialog x button
      */

    public void windowClosing(WindowEvent e) {

        CommonTrace trace = new NavTrace(this, "windowClosing()");

        // The superclass handles closing first, then the dialog is hidden and disposed.
        super.windowClosing(e);
        shutdown();

        trace.x();

    }

    //---------------------------
    // Finish the dialog with result.
    // @param obj the dialog being shut down
    // @param result the result of the dialog
    //
    public void processResult(Object obj, Object result) {

        CommonTrace trace = new NavTrace(this, "processResult()");

        if (obj instanceof ServerTargetSelectionDialog) {
            this.controlDatabase = (Database) result;
            this.controlDatabaseTF.setText(this.controlDatabase.getFullName());
            if (this.newGroupNameTF.getText().trim().length() > 0) {
                // Changing the database re-checks OK. OK stays disabled when database, name and
                // trimmed description all match the source, because that copy would be identical.
                // For example, same database, unchanged name and unchanged description disables
                // OK, while picking another database enables it. A blank name always disables OK.
                if (this.sourceGroup.getDatabase().getFullName().equals(this.controlDatabase.getFullName())
                        && this.newGroupNameTF.getText().trim().equals(this.sourceGroup.getName())
                        && this.descriptionTF.getText().trim().equals(this.sourceGroup.getDescription())) {
                    this.enableButton("OK", false);
                }
                else {
                    this.enableButton("OK", true);
                }
            }
            else {
                this.enableButton("OK", false);
            }

        }

        trace.x();

    }

    //---------------------------
    /** Handles the event when the button 'OK' is selected.
      */

    private void buttonOKAction() {

        CommonTrace trace = new NavTrace(this, "buttonOKAction()");

//-----CHECK IF THE GROUP EXIST STILL--------------------
        if (Group.getGroup(this.sourceGroup.getDatabase(), this.sourceGroup.getID()) == null) {
            String[] msgArgs = new String[1];
            msgArgs[0] = this.sourceGroup.getFullName();
            new MessageDialog(getParentFrame(), "SAT3004", msgArgs, MessageDialog.MSG_OK, null, null, true);
            trace.x();
            return;
        }

//-----CREATE THE GROUP AND ALL NECESSARY OBJECT-------------
        String groupName = this.newGroupNameTF.getText().trim();
        String description = this.descriptionTF.getText().trim();

//-----SEE IF THE GROUP NAME OR THE DESCRIPTION ARE TOO LONG------
        if (groupName.length() > 18) {
            String[] msgArgs = new String[2];
            msgArgs[0] = SatStringPool.get(21);
            msgArgs[1] = String.valueOf(18);
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", msgArgs, MessageDialog.MSG_OK, null, null, true);
        }
        else if (description.length() > 128) {
            String[] msgArgs = new String[2];
            msgArgs[0] = NavStringPool.get(129);
            msgArgs[1] = String.valueOf(128);
            new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", msgArgs, MessageDialog.MSG_OK, null, null, true);
        }
        else {

//-------GET THE USERID AND PASSWORD OF THE AUTH IN THE SOURCE DATABASE------------
                TargetAuth srcAuth = TargetAuth.getTargetAuthForGroup(this.sourceGroup);
                this.sourceGroup.setTargetAuth(srcAuth);

//-------SEE IF THERE IS ALREADY AN AUTH CREATED WITH THE SAME NAME AT THE TARGET------------
                int targetRemoteCSAuth = TargetAuth.getIDForName(this.controlDatabase, srcAuth.getName());

                // The group is created only when the auth already existed or its create succeeded.
                boolean isOK = true;

//-------CREATE THE AUTH IN THE TARGET DATABASE IF IT DOES NOT EXIST---------
                if (targetRemoteCSAuth == AUTH_NAME_NOT_EXIST) {

                    targetRemoteCSAuth = TargetAuth.generateNewTargetAuthID(this.controlDatabase);
                    TargetAuth targetAuth = new TargetAuth(this.controlDatabase, targetRemoteCSAuth, srcAuth.getName(), srcAuth.getUserid(), srcAuth.getPasswordEncrypted());
                    Context context = targetAuth.create(null, null);
                    if (context.apiError()) {
                        isOK = false;
                        trace.write("Error occured.");
                        SQLException sqlException = context.getSQLException();
                        if (sqlException != null) {
                            int errorCode = sqlException.getErrorCode();
                            // Error code -803 shows SAT3000 naming the object being created. -204,
                            // -205 and -206 show SAT4000 naming the control database. Any other
                            // error, or one with no SQLException, shows the first error message
                            // text.
                            if (errorCode == -803) {
                                String[] msgArgs = new String[1];
                                msgArgs[0] = targetAuth.getFullName();
                                new MessageDialog(getParentFrame(), "SAT3000", msgArgs, MessageDialog.MSG_OK, null, this, true);
                            }
                            else if (errorCode == -204
                                    || errorCode == -206
                                    || errorCode == -205) {
                                String[] msgArgs = new String[1];
                                msgArgs[0] = this.controlDatabase.getFullName();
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
                }

//-------CREATE THE GROUP IF THE AUTH WAS CREATED OR PREVIOUSLY EXIST-------------------
                if (isOK) {

                    Group group = new Group(this.controlDatabase);
                    group.setName(groupName);
                    group.setRemoteCSAuth(targetRemoteCSAuth);
                    group.setDescription(description);

//---------MAKE THIS GROUP THE SUBITEM OF THE SELECTED OBJECT IF THIS IS THE SAME DATABASE-----
                    if (this.sourceGroup.getDatabase().getFullName().equals(this.controlDatabase.getFullName())) {
                        group.setParentTreeObject(this.sourceGroup.getParentTreeObject());
                    }                    

                    Context context = group.create();
                    if (context.apiError()) {
                        SQLException sqlException = context.getSQLException();
                        if (sqlException != null) {
                            int errorCode = sqlException.getErrorCode();
                            if (errorCode == -803) {
                                String[] msgArgs = new String[1];
                                msgArgs[0] = group.getFullName();
                                new MessageDialog(getParentFrame(), "SAT3000", msgArgs, MessageDialog.MSG_OK, null, this, true);
                            }
                            else if (errorCode == -204
                                    || errorCode == -206
                                    || errorCode == -205) {
                                String[] msgArgs = new String[1];
                                msgArgs[0] = this.controlDatabase.getFullName();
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
                         // The dialog closes only after the group is created. On any error a
                         // message is shown and the dialog stays open, so the user can retry.
                         this.shutdown();
                    }
                }
            }

        trace.x();

    }


}
