/*
 * Shows a dialog that saves a Command Center object either as a file on the selected system's file
 * system or, while the check box is ticked, as a command script with a description. runRequest
 * builds the layout and shows the dialog. Changes to the system combo, the check box, the file
 * name and the script text all lead to checkRequiredFields, which turns the OK button on or off.
 * OK registers this dialog as an observer of the CCObject and starts the save; update() then
 * deregisters and calls shutdown. The systems combo and panel belong to the CommandCenter, so the
 * item listener added here is removed again in shutdown.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.MessageDialog;

import calbefen.DB2System;
import calbefen.FileSystemPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CCScriptSaveAsDialog extends CommonDialog implements Observer, Runnable
    {
    /**
     * Both are set by the constructor and set to null by shutdown; a null commandCenter marks the
     * dialog as already shut down.
     */
    private CommandCenter commandCenter = null;
    private CCObject      ccObject       = null;

    private Container mainPanel = null;

    private JLabel originLabel = null;

    private JCheckBox saveToScript = null;

    private FileSystemPanel fileDialog = null;
    private ScScriptPanel   scriptDialog = null;

    private JButton ok     = null;
    private JButton cancel = null;
    private JButton help   = null;

    /**
     * Gap in pixels used by every BorderLayout built in this dialog.
     */
    private static final int INSET = 5;

    // ----------------------------------------------------------------------

    public CCScriptSaveAsDialog(CommandCenter cc, CCObject ccobj)
        {
        super(cc, NavStringPool.get(390), true,
            "tcmdp09", "", null, 0L);
        commandCenter = cc;
        ccObject = ccobj;
        }

    /**
     * Thread entry point: builds and shows the dialog, then stops the current thread; if either
     * step throws, a second stop is tried and its own failure is ignored.
     */
    public void run()
        {
        try
            {
            runRequest();
            Thread.currentThread().stop();
            }
        catch (Exception e)
            {
            try
                {
                Thread.currentThread().stop();
                }
            catch (Exception e1)
                {
                }
            }
        }

    public void runRequest()
        {
        makeLayout();

        pack();
        setSize(getPreferredSize());
        setVisible(true);
        }

    // ----------------------------------------------------------------------

    private void makeLayout()
        {
        // Every component is created before the make*Panel helpers run, because those helpers add
        // the fields to their containers.
        mainPanel = getPanel();
        BorderLayout layout = new BorderLayout(INSET, INSET);
        mainPanel.setLayout(layout);

        fileDialog = new FileSystemPanel(commandCenter, ccObject.getFileSystem(), 1);
        scriptDialog = new ScScriptPanel(commandCenter, ccObject.getCommandScript(),
            INSET);
        saveToScript = new JCheckBox(NavStringPool.get(1302));
        ok = new JButton(NavStringPool.get(366));
        cancel = new JButton(NavStringPool.get(69));
        help = new JButton(NavStringPool.get(66));

        mainPanel.add("North", makeNorthPanel(getPanel()));
        mainPanel.add("Center", makeCenterPanel(getPanel()));
        mainPanel.add("South", makeButtonPanel(getPanel()));
        mainPanel.add("West", new JPanel());
        mainPanel.add("East", new JPanel());

        // The box is ticked before its item listener is added at the next steps, so this initial
        // state fires no itemStateChanged and no mode switch.
        saveToScript.setSelected(true);

        ok.addActionListener(this);
        cancel.addActionListener(this);
        help.addActionListener(this);
        
        // This combo is owned by the CommandCenter and outlives the dialog, which is why shutdown
        // removes this listener.
        commandCenter.getSystemsChoice().addItemListener(this);
        saveToScript.addItemListener(this);

        fileDialog.addFileNameListener(this);
        scriptDialog.addDocumentListener(this);

        // OK stays off until checkRequiredFields finds every required value.
        ok.setEnabled(false);

        setClient(mainPanel);
        }

    private Container makeNorthPanel(Container c)
        {
        c.setLayout(new BorderLayout(INSET, INSET));

        c.add("North", new JPanel());
        // The CommandCenter's own systems panel is placed here; under Swing's one-parent rule,
        // adding it moves it into this dialog.
        c.add("West", commandCenter.getSystemsPanel());
        c.add("East", new JPanel());

        return c;
        }

    private Container makeCenterPanel(Container c)
        {
        c.setLayout(new BorderLayout(INSET, INSET));

        c.add("Center", fileDialog);
        c.add("South", makeScriptPanel(getPanel()));

        return c;
        }

    private Container makeScriptPanel(Container c)
        {
        c.setLayout(new BorderLayout(INSET, INSET));

        c.add("North", saveToScript);
        c.add("Center", scriptDialog);

        return c;
        }

    private Container makeButtonPanel(Container c)
        {
        c.setLayout(new UIButtonbarLayout());

        c.add(ok);
        c.add(cancel);
        c.add(help);

        return c;
        }

    // ----------------------------------------------------------------------

    public void windowClosing(WindowEvent evt)
        {
        CommonTrace trace = new NavTrace(this, "windowClosing");

        // Runs the base close handling first, then releases listeners and references the same way
        // Cancel does.
        super.windowClosing(evt);

        shutdown();

        trace.x();
        }

    public void actionPerformed(ActionEvent evt)
        {
        CommonTrace trace = new NavTrace(this, "actionPerformed");

        // Events from the three buttons are handled here; anything else goes to CommonDialog's
        // handler.
        if (evt.getSource() == ok)
            okButton_Clicked();

        else if (evt.getSource() == cancel)
            shutdown();

        else if (evt.getSource() == help)
            showHelp();

        else
            super.actionPerformed(evt);

        trace.x(evt.getSource().toString());
        }

    public void itemStateChanged(ItemEvent evt)
        {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");

        // Only SELECTED events count, so the DESELECTED event that comes with every change of
        // selection does no work.
        if (evt.getSource() == commandCenter.getSystemsChoice() && evt.getStateChange() == ItemEvent.SELECTED)
            {
            JComboBox systemsChoice = commandCenter.getSystemsChoice();

            fileDialog.setFileSystem(ccObject.getFileSystem());

            // The script is rebuilt for the chosen system and the same object is given to both
            // ccObject and scriptDialog, so both see the same script; if no DB2System matches the
            // name, both receive null.
            DB2System system = commandCenter.getSystem((String)systemsChoice.getSelectedItem());
            ScCommandScript schedule = null;
            if ( system != null ) schedule = new ScCommandScript( system );
            ccObject.setCommandScript( schedule );
            scriptDialog.setCommandScript ( schedule );

            // Once an entry other than the first is chosen, commandCenter.ridOffBlankChoice is
            // called.
            if (systemsChoice.getSelectedIndex() != 0) commandCenter.ridOffBlankChoice();

            checkRequiredFields();
            }
        else if (evt.getSource() == saveToScript)
            {
            // Ticking enables the script components and unticking disables them; either way OK is
            // rechecked, because the description is only required in script mode.
            if (saveToScript.isSelected())
                {
                enableScriptCenterMode();
                checkRequiredFields();
                }
            else
                {
                disableScriptCenterMode();
                checkRequiredFields();
                }
            }

        super.itemStateChanged(evt);

        trace.x(evt.getSource().toString());
        }

    /**
     * All three DocumentListener callbacks only recheck the required fields, so any edit to the
     * script text updates OK.
     */
    public void insertUpdate(DocumentEvent evt)
        {
        CommonTrace trace = new NavTrace(this, "insertUpdate()");

        checkRequiredFields();

        trace.x();
        }

    public void changedUpdate(DocumentEvent evt)
        {
        CommonTrace trace = new NavTrace(this, "changedUpdate()");

        checkRequiredFields();

        trace.x();
        }

    public void removeUpdate(DocumentEvent evt)
        {
        CommonTrace trace = new NavTrace(this, "removeUpdate()");

        checkRequiredFields();

        trace.x();
        }

    private void checkRequiredFields()
        {
        // OK is enabled when the file name is not empty, the selected system differs from the
        // combo's getSelectItem() value, and either a description is present or script mode is
        // off; with a name and a system but script mode on and an empty description, OK stays
        // disabled.
        if ((! fileDialog.getFileTextField().getText().equals(""))
              &&
             (! commandCenter.getSystemsChoice().getSelectedItem().equals(
                commandCenter.getSystemsChoice().getSelectItem()))
              &&
             ((! scriptDialog.getDescriptionText().equals(""))
              ||
             (! saveToScript.isSelected())))
            ok.setEnabled(true);
        else
            ok.setEnabled(false);
        }

    private void enableScriptCenterMode()
        {
        scriptDialog.enableCommandScriptComponents();
        }

    private void disableScriptCenterMode()
        {
        scriptDialog.disableCommandScriptComponents();
        }

    private void okButton_Clicked()
        {
        // Nothing happens unless the file panel accepts its input; an empty name then shows
        // message DBA2032, and otherwise the save goes either through the script panel or straight
        // to a file.
        if (fileDialog.ok())
            {
            if (fileDialog.getFileTextField().getText().equals(""))
                {
                new MessageDialog(commandCenter, "DBA2032", null, MessageDialog.MSG_OK, null);
                }
            else if (saveToScript.isSelected())
                {
                // The script panel is given a synthetic ACTION_EVENT and must accept it before
                // anything is saved.
                if (scriptDialog.ok(new Event(this, Event.ACTION_EVENT, this)))
                    {
                    // The dialog registers as an observer before saving, so the CCObject's
                    // notification reaches update(), which closes the dialog.
                    ccObject.registerObserver(this);
                    ccObject.saveAsScript(scriptDialog);
                    }
                }
            else
                {
                ccObject.registerObserver(this);
                ccObject.saveAsFile(0);
                }
            }
        }

    protected void shutdown()
        {
        setVisible(false);

        // The null check makes a second call only hide and dispose the dialog, without touching
        // the already cleared references.
        if (commandCenter != null)
            {
            commandCenter.getSystemsChoice().removeItemListener(this);

            commandCenter = null;
            ccObject = null;

            fileDialog = null;
            scriptDialog = null;
            }

        dispose();
        }
		
// ****************************************************************
//                       PUBLIC METHODS                          
// ****************************************************************

    public synchronized void update(Observable o, Object arg)
        {
        if (o instanceof CCObject)
            {
            // Only a CCObject notification closes the dialog; it first deregisters so that later
            // notifications from that object no longer arrive here.
            repaint();
            ((CCObject)o).deregisterObserver(this);
            shutdown();
            }
        }

    }
