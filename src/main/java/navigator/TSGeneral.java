/*
 * Builds a tab of check boxes and two text fields for the general tool settings and writes each
 * change straight into the given ToolsSettingsObject. makeLayout loads the stored values into the
 * controls before it attaches this panel as item and document listener, then lays them out as a
 * six-row grid in the owner's panel. itemStateChanged writes the setting for the box that changed.
 * For some boxes it also applies the setting at once (infopops, trace) or enables the text field
 * that belongs to the box. All document events go to documentChanged, which writes the termination
 * character or the filter count.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.UAManager;

import common.HotKeyFrame;
import common.HotKeyPanel;
import common.IntegerTextField;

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
 * Tools Settings tab for the general settings. Each control writes its tool setting as soon as
 * it changes: 1 start the local instance at start-up, 0 hover help ("1" turns it off), 22
 * infopops, 21 trace, 2 and 3 statement termination character, 23 and 24 filtering when a
 * folder holds more objects than the count.
 */
public class TSGeneral extends HotKeyPanel implements DocumentListener
{
    private ToolsSettingsObject toolsSettings;
    private HotKeyFrame owner;

    private JCheckBox cbAutoStart;
    private JCheckBox cbHoverHelp;
    private JCheckBox cbInfopops;
    private JCheckBox cbTrace;
    private JCheckBox cbTermination;
    private JTextField tfTermination;
    private JCheckBox cbFilter;
    private IntegerTextField tfFilterCount;
    /**
     * Kept so documentChanged can tell by identity which field an event came from.
     */
    private Document docTermination;
    private Document docFilterCount;

    private static final int INSET = 5;

    public TSGeneral(HotKeyFrame owner, ToolsSettingsObject toolsSettings)
    {
        super(owner, "ttset01", null);
        CommonTrace trace = new NavTrace(this, "TSGeneral");

        this.toolsSettings = toolsSettings;
        this.owner = owner;

        makeLayout();
        trace.x();
    }

    private void makeLayout()
    {
        setLayout(new BorderLayout(INSET, INSET));
        setInsets(new Insets(10, 10, 10, 10));

        cbAutoStart = new JCheckBox(NavStringPool.get(1229));
        cbAutoStart.setMnemonic(NavStringPool.getMnemonicCode(1229));
        cbHoverHelp = new JCheckBox(NvStringPool.get(NvStringPoolValues.NV_TS_HOVER_HELP));
        cbHoverHelp.setMnemonic(NvStringPool.getMnemonicCode(NvStringPoolValues.NV_TS_HOVER_HELP));
        cbInfopops = new JCheckBox(NvStringPool.get(NvStringPoolValues.NV_TS_INFOPOPS));
        cbInfopops.setMnemonic(NvStringPool.getMnemonicCode(NvStringPoolValues.NV_TS_INFOPOPS));
        cbTrace = new JCheckBox(NavStringPool.get(1231));
        cbTrace.setMnemonic(NavStringPool.getMnemonicCode(1231));
        cbTermination = new JCheckBox(NavStringPool.get(1230));
        cbTermination.setMnemonic(NavStringPool.getMnemonicCode(1230));
        tfTermination = new JTextField(2);
        cbFilter = new JCheckBox(NvStringPool.get(NvStringPoolValues.NV_TS_SET_FILTERING1));
        cbFilter.setMnemonic(NvStringPool.getMnemonicCode(NvStringPoolValues.NV_TS_SET_FILTERING1));
        tfFilterCount = new IntegerTextField(true, 8, 8);
        tfFilterCount.setLowerRange(1);

        // stored values first, listeners after, so loading writes nothing back
        cbAutoStart.setSelected(ToolsSettingsObject.getToolSetting(1).equals("1"));
        // Setting 0 is stored inverted: "1" means hover help is off, so a stored "1" leaves the
        // box unchecked, and any other value, including the default "", checks it.
        cbHoverHelp.setSelected(!ToolsSettingsObject.getToolSetting(0).equals("1"));
        cbInfopops.setSelected(ToolsSettingsObject.getToolSetting(22).equals("1"));
        cbTrace.setSelected(ToolsSettingsObject.getToolSetting(21).equals("1"));
        cbTermination.setSelected(ToolsSettingsObject.getToolSetting(2).equals("1"));
        // An unset termination character reads as ";" from getToolSetting, so the field is not
        // blank on first use; the filter count has no such default and starts empty.
        tfTermination.setText(ToolsSettingsObject.getToolSetting(3));
        cbFilter.setSelected(ToolsSettingsObject.getToolSetting(23).equals("1"));
        tfFilterCount.setText(ToolsSettingsObject.getToolSetting(24));
        // Each text field is enabled only while its check box is selected, the same rule
        // itemStateChanged keeps after every change.
        tfTermination.setEnabled(cbTermination.isSelected());
        tfFilterCount.setEnabled(cbFilter.isSelected());

        cbAutoStart.addItemListener(this);
        cbHoverHelp.addItemListener(this);
        cbInfopops.addItemListener(this);
        cbTrace.addItemListener(this);
        cbTermination.addItemListener(this);
        cbFilter.addItemListener(this);
        docTermination = tfTermination.getDocument();
        docTermination.addDocumentListener(this);
        docFilterCount = tfFilterCount.getDocument();
        docFilterCount.addDocumentListener(this);

        // The rows go into the container returned by owner.getPanel(), which is then placed at the
        // top of this tab.
        add("North", makeCheckBoxPanel(owner.getPanel()));
    }

    private Container makeCheckBoxPanel(Container p)
    {
        // Six rows: the four plain boxes, then the termination row and the filter row.
        p.setLayout(new GridLayout(6, 1, INSET, INSET));
        p.add(cbAutoStart);
        p.add(cbHoverHelp);
        p.add(cbInfopops);
        p.add(cbTrace);
        p.add(makeRow(cbTermination, tfTermination, null));
        p.add(makeRow(cbFilter, tfFilterCount, new JLabel(NvStringPool.get(NvStringPoolValues.NV_TS_SET_FILTERING2))));
        return p;
    }

    /**
     * The box sits at the left, the field at the left of the remaining space, and the optional
     * label fills whatever is left after the field.
     */
    private Container makeRow(JCheckBox box, JTextField field, JLabel after)
    {
        JPanel row = new JPanel(new BorderLayout(INSET, INSET));
        row.add("West", box);
        JPanel fieldPanel = new JPanel(new BorderLayout(INSET, INSET));
        fieldPanel.add("West", field);
        if (after != null)
            fieldPanel.add("Center", after);
        row.add("Center", fieldPanel);
        return row;
    }

    public void itemStateChanged(ItemEvent event)
    {
        Object source = event.getSource();
        // Sources are compared by identity; an event from any other source writes nothing but is
        // still passed to the superclass.
        if (source == cbAutoStart)
            toolsSettings.setToolSetting(1, flag(cbAutoStart));
        else if (source == cbHoverHelp)
            toolsSettings.setToolSetting(0, cbHoverHelp.isSelected() ? "0" : "1");
        else if (source == cbInfopops)
        {
            toolsSettings.setToolSetting(22, flag(cbInfopops));
            // Besides storing the flag, the infopop state and trace bit 1 are switched at once, so
            // they change in the running session as well as in the stored settings.
            UAManager.setMouseInfoPops(cbInfopops.isSelected());
        }
        else if (source == cbTrace)
        {
            toolsSettings.setToolSetting(21, flag(cbTrace));
            if (cbTrace.isSelected())
                NavTrace.set(1);
            else
                NavTrace.clear(1);
        }
        else if (source == cbTermination)
        {
            toolsSettings.setToolSetting(2, flag(cbTermination));
            // Unchecking a box disables its field but leaves the field's text, and its stored
            // setting, as they are.
            tfTermination.setEnabled(cbTermination.isSelected());
        }
        else if (source == cbFilter)
        {
            toolsSettings.setToolSetting(23, flag(cbFilter));
            tfFilterCount.setEnabled(cbFilter.isSelected());
        }
        // Passed to the superclass only after the setting has been written.
        super.itemStateChanged(event);
    }

    /**
     * Checked gives "1" and unchecked gives "0", the form every check box setting uses except
     * hover help.
     */
    private static String flag(JCheckBox box)
    {
        return box.isSelected() ? "1" : "0";
    }

    /**
     * The termination text is stored exactly as typed, spaces included, while the filter count is
     * trimmed, so " 50 " is stored as "50"; each keystroke writes, and setToolSetting ignores an
     * unchanged value.
     */
    private void documentChanged(DocumentEvent event)
    {
        if (event.getDocument() == docTermination)
            toolsSettings.setToolSetting(3, tfTermination.getText());
        else if (event.getDocument() == docFilterCount)
            toolsSettings.setToolSetting(24, tfFilterCount.getText().trim());
    }

    /**
     * All three document events store the current text the same way, whether text was inserted,
     * removed or changed.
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
