package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonTabbedPane;
import common.MessageDialog;

import calbefen.DSDataString;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * DPSubTimingDialog
 * (Dialog for specifying the timing of a subscription set)
 */
public class DPSubTimingDialog extends CommonDialog {

    private ReplDBInterface  iDatabase;
    private DPSubscribeFrame iParent;
    private JPanel           iButtonPanel;
    private JPanel           iButtonEastPanel;
    private JButton          iButtonOK;
    private JButton          iButtonCancel;
    private JButton          iButtonHelp;
    private CommonTabbedPane iNotebook;
    /**
     * The source-to-target (true) page feeds the Src* fields of the subscription set, and the
     * target-to-source (false) page feeds the Rep* fields.
     */
    private DPSubTimingSpec  iSrc2Tgt;
    private DPSubTimingSpec  iTgt2Src;
    private DPSubTimingBlock iDataBlocking;

    public void finalize()
    {
        iDatabase = null;
        iParent = null;
        iButtonPanel = null;
        iButtonEastPanel = null;
        iButtonOK = null;
        iButtonCancel = null;
        iButtonHelp = null;
        iNotebook = null;
        iSrc2Tgt = null;
        iTgt2Src = null;
        iDataBlocking = null;
        try
        {
            super.finalize();
        }
        catch (Throwable t)
        {
        }
    }

    /**
     *  DPSubTimingDialog constructor
     */
    public DPSubTimingDialog(ReplDBInterface db, DPSubscribeFrame parent)
    {
        super(parent.getParentFrame(), ReplStringPool.get(83), true,
              0L);

        setHelp("redw14", "");

        iDatabase = db;
        iParent = parent;
        // run is called here, so constructing the dialog also lays it out, loads the values and
        // shows it.
        run();
    }

    /**
     * DPSubscribeFrame getSubscribeFrame
     * Return reference to parent.
     */
    public DPSubscribeFrame getSubscribeFrame()
    {
        return iParent;
    }

    /**
     * void enable_OK
     * Enable/disable the OK button
     */
    public void enable_OK(boolean onOff)
    {
        if (onOff)
            iButtonOK.setEnabled(true);
        else
            iButtonOK.setEnabled(false);
    }

    /**
     * void run
     * Method to display GUI Dialog with scheduling data from the subscription set
     */
    public void run()
    {
        // makeLayout creates the pages that initialize fills, and both must finish before the
        // dialog is shown.
        makeLayout();
        initialize();
        setVisible(true);
    }

    /**
    * void makeLayout
    * Generate the original UI for this dialog
    */
    private void makeLayout()
    {
        JPanel panel = getPanel();

        // Create the major UI pieces
        makeMainPanel(panel);

        // Define the client area
        setClient(panel);

        pack();
        pack();
        addWindowListener(this);

        // Listeners are attached only after makeMainPanel has created the notebook and buttons
        // they refer to.
        iNotebook.addChangeListener(this);

        iButtonOK.addActionListener(this);
        iButtonCancel.addActionListener(this);
        iButtonHelp.addActionListener(this);
    }

    private void makeMainPanel(JPanel panel)
    {
        panel.setLayout(new BorderLayout(0, 7));
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));

        // Create the OK pane
        iButtonPanel = getPanel();
        // One row of three cells gives the OK, Cancel and Help buttons equal widths with 10-pixel
        // gaps.
        iButtonPanel.setLayout(new GridLayout(1, 3, 10, 0));

        iButtonOK = new JButton(NavStringPool.get(366));
        iButtonPanel.add(iButtonOK);
        iButtonCancel =
            new JButton(NavStringPool.get(69));
        iButtonPanel.add(iButtonCancel);
        iButtonHelp = new JButton(NavStringPool.get(66));
        iButtonPanel.add(iButtonHelp);

        iButtonEastPanel = getPanel();
        iButtonEastPanel.setLayout(new BorderLayout());
        iButtonEastPanel.add("East", iButtonPanel);
        //////////////////////////////////////////////////
        iNotebook = new CommonTabbedPane(JTabbedPane.TOP);
        iSrc2Tgt = new DPSubTimingSpec(this, true);
        iNotebook.add(ReplStringPool.get(47), iSrc2Tgt);
        iTgt2Src = new DPSubTimingSpec(this, false);
        iNotebook.add(ReplStringPool.get(58), iTgt2Src);
        // The blocking page calls back into this dialog's getPanel while it is being constructed.
        iDataBlocking = new DPSubTimingBlock(this);
        iNotebook.add(ReplStringPool.get(24), iDataBlocking);
        panel.add("Center", iNotebook);
        //////////////////////////////////////////////////
        panel.add("South", iButtonEastPanel);
    }

    void initialize()
    {
        // Each page reads its initial values from the parent's subscription set.
        iSrc2Tgt.initialize();
        iTgt2Src.initialize();
        iDataBlocking.initialize();
    }
        
    /**
     * Fired when the selected notebook page changes; updates the help topic.
     */
    public void stateChanged(ChangeEvent componentEvent)
    {
        CommonTrace Trace = new NavTrace(this, "stateChanged");
        if (componentEvent.getSource() == iNotebook) {
            // The help topic is chosen by matching the selected tab title against pool strings 47,
            // 58 and 24. These must stay the same strings that makeMainPanel uses as tab titles,
            // or the help topic no longer changes.
            if (iNotebook.getTitleAt(iNotebook.getSelectedIndex()).equals(ReplStringPool.get(47)))
                setHelp("redw14", "");
            else
            if (iNotebook.getTitleAt(iNotebook.getSelectedIndex()).equals(ReplStringPool.get(58)))
                setHelp("redw15", "");
            else
            if (iNotebook.getTitleAt(iNotebook.getSelectedIndex()).equals(ReplStringPool.get(24)))
                setHelp("redw16", "");
        }
        Trace.x();
    }                                

    /**
     * DPSubTimingDialog actionPerformed
     * Called when command buttons are pressed
     */
    
    public void actionPerformed(ActionEvent actionEvent)
    {
        CommonTrace Trace = new NavTrace(this, "actionPerformed");
        if (actionEvent.getSource() == iButtonOK)
            buttonOK_Action(actionEvent);
        else if (actionEvent.getSource() == iButtonCancel) 
            dispose();
        else if (actionEvent.getSource() == iButtonHelp)
            showHelp();
        // The superclass handler runs for every button, after the local handling, including after
        // dispose.
        super.actionPerformed(actionEvent);
        Trace.x(actionEvent.getSource().toString());
    }

    /**
     * DPSubTimingDialog windowClosing
     * Called when the window is closed from the window system
     */
    public void windowClosing(WindowEvent e)
    {
        CommonTrace Trace = new NavTrace(this, "windowClosing");
        super.windowClosing(e);
        setVisible(false);
        dispose();
        Trace.x();
    }

    /**
     * DPSubTimingDialog buttonOK_Action
     * Called when OK button is pressed
     */
    private void buttonOK_Action(ActionEvent actionEvent)
    {
        if ((iSrc2Tgt.isEventBased()) && (iSrc2Tgt.getEventName().length() <= 0)) {
            String[] infoArr = {ReplStringPool.get(36)};
            new MessageDialog(getParentFrame(), "DBA6105", infoArr,
                              MessageDialog.MSG_OK,
                              null, this, true);
            return;
        }
        if ((iTgt2Src.isEventBased()) && (iTgt2Src.getEventName().length() <= 0)) {
            String[] infoArr = {ReplStringPool.get(36)};
            new MessageDialog(getParentFrame(), "DBA6105", infoArr,
                              MessageDialog.MSG_OK,
                              null, this, true);
            return;
        }
        // Set value of source to target apply StartDate
        iParent.getSubSetDef().setSrcStartDate(iSrc2Tgt.getStartDate());
        // Set value of source to target apply StartTime
        iParent.getSubSetDef().setSrcStartTime(iSrc2Tgt.getStartTime());
        // Set value for source to target sleep minutes
        if (iSrc2Tgt.isTimeBased())
            if (iSrc2Tgt.isTimeRelative()) 
                iParent.getSubSetDef().setSrcSleepMinutes(iSrc2Tgt.getSleepMinutes());
            else
                iParent.getSubSetDef().setSrcSleepMinutes(0);
        // Set value of source to target apply event name
        DSDataString eventString = new DSDataString(iSrc2Tgt.getEventName());
        // The event name is stored through DSDataString.getString, not as typed.
        iParent.getSubSetDef().setSrcEventName(eventString.getString());
        // Set value of source to target apply timing type id
        if ((iSrc2Tgt.isTimeBased()) && (iSrc2Tgt.isEventBased()))
            if (iSrc2Tgt.isTimeRelative())
                iParent.getSubSetDef().setSrcTimingTypeID(3);
            else
                iParent.getSubSetDef().setSrcTimingTypeID(4);
        else
        if (iSrc2Tgt.isTimeBased())
            if (iSrc2Tgt.isTimeRelative())
                iParent.getSubSetDef().setSrcTimingTypeID(0);
            else 
                iParent.getSubSetDef().setSrcTimingTypeID(1);
        else
        if (iSrc2Tgt.isEventBased())
            iParent.getSubSetDef().setSrcTimingTypeID(2);
        else
            iParent.getSubSetDef().setSrcTimingTypeID(0);

        // Set value of target to source apply StartDate
        iParent.getSubSetDef().setRepStartDate(iTgt2Src.getStartDate());
        // Set value of target to source apply StartTime
        iParent.getSubSetDef().setRepStartTime(iTgt2Src.getStartTime());
        // Set value for target to source sleep minutes
        if (iTgt2Src.isTimeBased())
            if (iTgt2Src.isTimeRelative())
                iParent.getSubSetDef().setRepSleepMinutes(iTgt2Src.getSleepMinutes());
            else
                iParent.getSubSetDef().setRepSleepMinutes(0);
        // Set value of target to source apply event name
        eventString = new DSDataString(iTgt2Src.getEventName());
        iParent.getSubSetDef().setRepEventName(eventString.getString());
        // Set value of target to source apply timing type id
        if ((iTgt2Src.isTimeBased()) && (iTgt2Src.isEventBased()))
            if (iTgt2Src.isTimeRelative())
                iParent.getSubSetDef().setRepTimingTypeID(3);
            else 
                iParent.getSubSetDef().setRepTimingTypeID(4);
        else
        if (iTgt2Src.isTimeBased())
            if (iTgt2Src.isTimeRelative())
                iParent.getSubSetDef().setRepTimingTypeID(0);
            else 
                iParent.getSubSetDef().setRepTimingTypeID(1);
        else
        if (iTgt2Src.isEventBased())
            iParent.getSubSetDef().setRepTimingTypeID(2);
        else
            iParent.getSubSetDef().setRepTimingTypeID(0);

        // Set value for maximum number of minutes to apply in a single commit
        iParent.getSubSetDef().setMaxSyncMinutes(iDataBlocking.getMaxSyncMinutes());

        // The dialog is disposed only after every value has been copied into the subscription set.
        dispose();
    }
}
