package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThread;
import common.Context;
import common.DefaultCTListener;
import common.Retryable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Main dialog for displaying the data in an DisplayArchive command.
 */
public class DisplayArchiveDialog extends CommonDialog390 implements ActionListener, D390StringPoolValues {

    private JButton closeButton;
    private JButton refreshButton;

    JTextArea outputArea;
    JScrollPane scrollPane;

    Subsystem subsystem;

    /**
     * Kept because inside the anonymous CommandThread subclass "this" refers to the thread, not
     * the dialog.
     */
    CommonDialog thisDialog;
    // Gets Progress Msg information.
    private String strProgressTitle = D390StringPool.get(775);
    private String strProgressMsg = D390StringPool.get(776);

    /**
     * Create a new <b>DisplayArchiveDialog</b>
     *
     * @param parent       The parent frame for the dialog
     * @param subsystem_in The parent object
     * @param title        The title for the dialog
     */
    public DisplayArchiveDialog(JFrame parent, Subsystem subsystem_in, String title) {

        // Non-modal dialog, so the constructor returns while the command runs.
        super(parent, title, false, 88L);
        
        CommonTrace trace = new NavTrace(this,"Constructor");
        thisDialog = this;
        subsystem = subsystem_in;

        subsystem.getName();

        closeButton   = getButton(16L);
        refreshButton = getButton(64L);

        // Create the text area
        outputArea = new JTextArea();
        outputArea.setEditable(false);
        scrollPane = new JScrollPane(outputArea);
        scrollPane.setPreferredSize(new Dimension(600,300));
        scrollPane.setBackground(Color.white);
        scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        scrollPane.setAlignmentY(Component.TOP_ALIGNMENT);
        scrollPane.validate();

        // Create a panel with a border to put the text area on.
        JComponent textpanel = CMDef.addBorderPanes(null, null, scrollPane,null,null);
        textpanel.setBorder(new EmptyBorder(5, 5, 5, 5));

        // Put everything together
        setClient(textpanel);
        addButtonsActionListener(this);
        pack();
        closeButton.requestFocus();
        setDefaultButton(closeButton);
        // Fill in the text area
        updateText();
        trace.x();
    } // DisplayArchiveDialog()


    /**
     * Send the command and fill in the text area
     */
    public void updateText()
    {
        DefaultCTListener ctListener = new DefaultCTListener(this, false);
        CommandThread commandThread = new CommandThread(ctListener,refreshButton) {
            protected void command()
            {
                Enumeration e;
                // Call the command.  This does all the real work.
                Context context = subsystem.displayArchive((Retryable) thisDialog);

                if (!context.hasError()) {
                    // Put the messages in the text area
                    e = context.getMessageText().elements();
                    Font current_font = AppearanceManager.getFont(outputArea);
                    String font_family = current_font.getFamily();
                    // Dialog, SansSerif and Serif are proportional logical fonts. They are swapped
                    // for Monospaced with the same style and size so each character takes the same
                    // width.
                    if (font_family.equals("Dialog") || font_family.equals("SansSerif") || font_family.equals("Serif")) {
                        Font fixed_font = new Font("Monospaced", current_font.getStyle(), current_font.getSize());
                        outputArea.setFont(fixed_font);
                    }

                    // Cleared first so a refresh replaces the earlier output instead of appending
                    // to it.
                    outputArea.setText("");
                    // Ensure all messages will show
                    outputArea.setRows(context.getMessageText().size());
                    String message;
                    while (e.hasMoreElements()) {
                        message = (String) e.nextElement();
                        message = message + "\n";
                        outputArea.append(message);
                    } // while e.hasMoreElements()
                    scrollPane.validate();
                    commandSuccessful(context);
                } // if (!context.hasError())
                else
                    commandFailed(context);
            } //public void command()
        };

        commandThread.setProgressMsg(strProgressMsg, strProgressTitle);
        commandThread.start();
    } // updateText()


    // Callback for the buttons, part of ActionListener
    public void actionPerformed(ActionEvent e)
    {
        String command = e.getActionCommand();

        // Only Refresh is handled here. Every other button goes to the base class.
        if (command.equals("Refresh")) {
            updateText();
            refreshButton.requestFocus();
        }
        else
            super.actionPerformed(e);
    } // actionPerformed(ActionEvent)

    /**
     * Left empty. Success is reported through commandSuccessful inside the command thread.
     */
    public void commandThreadSuccess(Object in_object) {}

} // DisplayArchiveDialog class
