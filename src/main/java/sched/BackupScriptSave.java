/*
 * A dialog that lets the user edit a backup script's description and then save the script. The
 * constructor only stores the script. runRequest, called directly or via run, builds the widgets,
 * wires the buttons and shows the dialog. OK hides the dialog, copies the description into the
 * script and calls save(this) without disposing anything: the script later disposes the dialog on
 * success or shows it again with an error message on failure. Cancel and closing the window both
 * call shutdown, and Help shows help.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;

import common.FixedTextField;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The backup script save dialog.
 *
 */

public class BackupScriptSave extends CommonDialog implements Runnable {

    private BackupScript backupScript;

    private String strTitle;

    private JLabel lDescription;

    private FixedTextField tfDescription;

    private JPanel pButtonPanel;

    private JButton pbOK, pbCancel, pbHelp;

    public BackupScriptSave(JFrame frame, BackupScript backupScript) {

        // The title is left empty here and set in initializeGUI.
        super(frame, "", true, "oscrc01", "", null, 0L);

        NavTrace trace = new NavTrace(this, "ctor");

        this.backupScript = backupScript;

        trace.x();

    }

    public void windowClosing(WindowEvent e) {

        NavTrace trace = new NavTrace(this, "windowClosing");

        // The superclass handles the close first, then shutdown hides and disposes the dialog.
        super.windowClosing(e);

        shutdown();

        trace.x();

    }

    private void initializeGUI() {

        Container c;

        strTitle = NavStringPool.get(1268);

        lDescription = new JLabel(NavStringPool.get(129), JLabel.LEFT);

        tfDescription = new FixedTextField(99);

        // Starts from the description BackupScript generated.
        tfDescription.setText(backupScript.getDescription());

        pbOK = new JButton(NavStringPool.get(366));

        pbCancel = new JButton(NavStringPool.get(69));

        pbHelp = new JButton(NavStringPool.get(66));

        pButtonPanel = new JPanel();

        // One row of three equal-width buttons with 10-pixel gaps.
        pButtonPanel.setLayout(new GridLayout(1, 3, 10, 0));

        pButtonPanel.add(pbOK);

        pButtonPanel.add(pbCancel);

        pButtonPanel.add(pbHelp);

        c = getPanel();

        c.setLayout(new GridBagLayout());

        this.setTitle(strTitle);

        GridBagConstraints gbc = new GridBagConstraints();

        // One constraints object is reused for all three adds. GridBagLayout copies constraints on
        // add, so each field is reset before the next add. anchor changes only for the button
        // panel, so the first two components keep the default centre anchor.
        gbc.insets = new Insets(5, 5, 5, 5);

        gbc.gridx = 0;

        gbc.gridy = 0;

        gbc.gridwidth = 1;

        gbc.gridheight = 1;

        gbc.weightx = 0;

        gbc.weighty = 0;

        gbc.fill = GridBagConstraints.NONE;

        c.add(lDescription, gbc);

        gbc.gridx = 1;

        gbc.gridy = 0;

        gbc.gridwidth = 2;

        gbc.gridheight = 1;

        // The description field spans columns 1 and 2 and takes all extra width.
        gbc.weightx = 1;

        gbc.weighty = 0;

        gbc.fill = GridBagConstraints.HORIZONTAL;

        c.add(tfDescription, gbc);

        gbc.gridx = 2;

        // Row 1 holds nothing and so collapses to zero height. The button panel sits right below
        // the field, at the right of column 2.
        gbc.gridy = 2;

        gbc.gridwidth = 1;

        gbc.gridheight = 1;

        gbc.weightx = 0;

        gbc.weighty = 0;

        gbc.anchor = GridBagConstraints.EAST;

        gbc.fill = GridBagConstraints.NONE;

        c.add(pButtonPanel, gbc);

        setClient(c);

    }

    public void run() {

        try {

            // Any Exception from building or showing the dialog is swallowed.
            runRequest();

        } catch (Exception e) {

        }

    }

    public void runRequest() {

        initializeGUI();

        // Listeners are attached only after initializeGUI has created the buttons.
        pbOK.addActionListener(this);

        pbCancel.addActionListener(this);

        pbHelp.addActionListener(this);

        pack();

        setVisible(true);

    }

    public boolean shutdown() {

        NavTrace trace = new NavTrace(this, "shutdown");

        setVisible(false);

        dispose();

        trace.x();

        return true;

    }

    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == pbOK) {

            // The dialog is hidden, not disposed, because BackupScript may show it again if the
            // store fails.
            setVisible(false);

            backupScript.setDescription(tfDescription.getText());

            backupScript.save(this);

        } else if (e.getSource() == pbCancel)

            shutdown();

        else if (e.getSource() == pbHelp)

            showHelp();

        else

            super.actionPerformed(e);

    }

}
