/*
 * Builds a tab that turns node status watching on and off, sets its check interval and chooses
 * beep, message or script for nodes that are down or whose status is unknown. The check boxes, and
 * the interval once it is valid, are written to ToolsSettingsObject as they change. Edits to the
 * two script fields only raise NDchanged or SUchanged, and ToolsSettings reads those fields
 * through getValueText. enableActions runs after layout and after every box change. It keeps every
 * control except the master box disabled while watching is off, and each script field disabled
 * until its run-script box is checked.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.HotKeyFrame;
import common.HotKeyPanel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Tools Settings tab for the node status of partitioned instances: 11 watch the node status,
 * 12 interval (hh:mm:ss), and what to do when a node is down (13 beep, 14 message, 15 run
 * script 16) or its status is unknown (17 beep, 18 message, 19 run script 20). The check boxes
 * and the interval are written when they change; the two script names are read by
 * ToolsSettings with getValueText when the window closes, if NDchanged or SUchanged tells that
 * they changed.
 */
public class TSNodeStatus extends HotKeyPanel implements DocumentListener
{
    /** true once the script name for a node that is down was edited */
    public boolean NDchanged = false;
    /** true once the script name for a node whose status is unknown was edited */
    public boolean SUchanged = false;

    private ToolsSettingsObject toolsSettings;
    private HotKeyFrame owner;

    private JCheckBox cbEnable;
    private JTextField tfInterval;
    /**
     * Index 0 is beep, 1 message and 2 run script in both arrays; they are stored as settings 13
     * to 15 and 17 to 19.
     */
    private JCheckBox[] cbDown = new JCheckBox[3];
    private JCheckBox[] cbUnknown = new JCheckBox[3];
    private JTextField tfScriptDown;
    private JTextField tfScriptUnknown;

    private static final int INSET = 5;

    public TSNodeStatus(HotKeyFrame owner, ToolsSettingsObject toolsSettings)
    {
        super(owner, "ttset04", null);
        CommonTrace trace = new NavTrace(this, "TSNodeStatus");

        this.toolsSettings = toolsSettings;
        this.owner = owner;

        makeLayout();
        trace.x();
    }

    /**
     * Return the script name for a node that is down (0) or whose status is unknown (1).
     */
    public String getValueText(int which)
    {
        // Any value other than 0 gives the unknown-status script; both names are trimmed, so a
        // name made only of spaces comes back empty.
        return (which == 0) ? tfScriptDown.getText().trim() : tfScriptUnknown.getText().trim();
    }

    private void makeLayout()
    {
        setLayout(new BorderLayout(INSET, INSET));
        setInsets(new Insets(10, 10, 10, 10));

        cbEnable = new JCheckBox(NavStringPool.get(1232));
        cbEnable.setMnemonic(NavStringPool.getMnemonicCode(1232));
        // Each control is filled before its listener is added, so the initial text neither sets
        // NDchanged or SUchanged nor writes the interval back.
        cbEnable.setSelected(ToolsSettingsObject.getToolSetting(11).equals("1"));
        cbEnable.addItemListener(this);
        // An unset interval reads as "00:00:30" from getToolSetting.
        tfInterval = new JTextField(ToolsSettingsObject.getToolSetting(12), 8);
        tfInterval.getDocument().addDocumentListener(this);

        tfScriptDown = new JTextField(ToolsSettingsObject.getToolSetting(16), 24);
        tfScriptUnknown = new JTextField(ToolsSettingsObject.getToolSetting(20), 24);
        tfScriptDown.getDocument().addDocumentListener(this);
        tfScriptUnknown.getDocument().addDocumentListener(this);

        JPanel top = new JPanel(new BorderLayout(INSET, INSET));
        top.add("North", cbEnable);
        JPanel interval = new JPanel(new BorderLayout(INSET, INSET));
        interval.add("West", new JLabel(NavStringPool.get(1238)));
        interval.add("Center", tfInterval);
        top.add("Center", interval);

        JPanel groups = new JPanel(new GridLayout(1, 2, INSET, INSET));
        // The down group uses settings 13 to 15 and the unknown group 17 to 19; both groups take
        // their labels from strings 1235 to 1237.
        groups.add(makeGroup(NavStringPool.get(1233), cbDown, 13, tfScriptDown));
        groups.add(makeGroup(NavStringPool.get(1234), cbUnknown, 17, tfScriptUnknown));

        add("North", top);
        add("Center", groups);
        enableActions();
    }

    /**
     * A group of the beep, message and run script check boxes (settings first to first+2) and
     * the script name.
     */
    private Container makeGroup(String title, JCheckBox[] boxes, int first, JTextField script)
    {
        GroupBox group = new GroupBox(title);
        group.setLayout(new GridLayout(4, 1, INSET, INSET));
        for (int i = 0; i < boxes.length; i++)
        {
            // The label and the stored value both follow the loop index: in the unknown group, i =
            // 2 reads label 1237 and setting 19.
            boxes[i] = new JCheckBox(NavStringPool.get(1235 + i));
            boxes[i].setMnemonic(NavStringPool.getMnemonicCode(1235 + i));
            boxes[i].setSelected(ToolsSettingsObject.getToolSetting(first + i).equals("1"));
            boxes[i].addItemListener(this);
            group.add(boxes[i]);
        }
        group.add(script);
        return group;
    }

    private void enableActions()
    {
        boolean on = cbEnable.isSelected();
        tfInterval.setEnabled(on);
        for (int i = 0; i < 3; i++)
        {
            cbDown[i].setEnabled(on);
            cbUnknown[i].setEnabled(on);
        }
        // A script field needs both watching on and box 2, the run-script box, checked.
        tfScriptDown.setEnabled(on && cbDown[2].isSelected());
        tfScriptUnknown.setEnabled(on && cbUnknown[2].isSelected());
    }

    public void itemStateChanged(ItemEvent event)
    {
        Object source = event.getSource();
        // cbEnable is in neither array, so the loop below writes nothing more for it;
        // enableActions still runs after every event.
        if (source == cbEnable)
            toolsSettings.setToolSetting(11, cbEnable.isSelected() ? "1" : "0");
        for (int i = 0; i < 3; i++)
        {
            if (source == cbDown[i])
                toolsSettings.setToolSetting(13 + i, cbDown[i].isSelected() ? "1" : "0");
            else if (source == cbUnknown[i])
                toolsSettings.setToolSetting(17 + i, cbUnknown[i].isSelected() ? "1" : "0");
        }
        enableActions();
        super.itemStateChanged(event);
    }

    private void documentChanged(DocumentEvent event)
    {
        // Script edits are only flagged here, never written; an interval that does not match is
        // skipped, so while "00:01:3" is typed the last valid value stays stored until "00:01:30"
        // is complete.
        Document d = event.getDocument();
        if (d == tfScriptDown.getDocument())
            NDchanged = true;
        else if (d == tfScriptUnknown.getDocument())
            SUchanged = true;
        else if (d == tfInterval.getDocument() && validInterval(tfInterval.getText().trim()))
            toolsSettings.setToolSetting(12, tfInterval.getText().trim());
    }

    /**
     * The interval must read hh:mm:ss (the node status monitor parses it so).
     */
    private static boolean validInterval(String s)
    {
        // Hours run 00 to 99, and minutes and seconds 00 to 59: "01:59:59" passes, while "1:00:00"
        // and "00:60:00" do not.
        return s.matches("[0-9][0-9]:[0-5][0-9]:[0-5][0-9]");
    }

    /**
     * All three document events go through the same check.
     */
    public void insertUpdate(DocumentEvent event)
    {
        documentChanged(event);
    }

    public void removeUpdate(DocumentEvent event)
    {
        documentChanged(event);
    }

    public void changedUpdate(DocumentEvent event)
    {
        documentChanged(event);
    }
}
