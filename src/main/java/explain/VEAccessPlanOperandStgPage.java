/*
 * Builds the settings page for operand objects in the plan graph: a choice between showing the
 * name alone or the schema plus the name, and colour combos for tables, indexes and table
 * functions. The content choice lives in setting slot 28, as 0 for name only and 5 for schema and
 * name. The three colours live in slots 29, 30 and 31. The constructor groups the radio buttons,
 * loads the profile values and then attaches the listeners; apply saves all four slots, and
 * useDefaultSettings reloads them from the defaults.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import navigator.NavTrace;

class VEAccessPlanOperandStgPage extends VEPage
{

    private ButtonGroup    contentGroup = new ButtonGroup();
    /**
     * Starts selected, so one option shows before the stored value is loaded.
     */
    private JRadioButton   nameOnlyRB = new JRadioButton(VeStringPool.get(89), true);
    private JRadioButton   schemaAndNameRB = new JRadioButton(VeStringPool.get(94), false);
    private VEColorComboBox tableCB = new VEColorComboBox();
    private VEColorComboBox indexCB = new VEColorComboBox();
    private VEColorComboBox tableFunctionCB = new VEColorComboBox();

    /**
     * Clears the control references before the superclass finalize, whose Throwable is caught and
     * discarded.
     */
    public synchronized void finalize()
    {
        CommonTrace T = new NavTrace(this, "finalize()");
        contentGroup = null;
        nameOnlyRB = null;
        schemaAndNameRB= null;
        tableCB = null;
        indexCB = null;
        tableFunctionCB = null;
        try {super.finalize();} catch (Throwable e) {}
        T.x();
    }

    /**
     * Constructor.
     *
     * @param parentPlan  The plan associated with the settings page
     * @param parentDialog  The dialog which holds this page
     */
    public VEAccessPlanOperandStgPage(VEAccessPlan parentPlan, VEAccessPlanStgDialog parentDialog)
    {
        super(parentPlan, parentDialog, "tve42");

        CommonTrace T = new NavTrace(this, "VEAccessPlanOperandStgPage");

        // The radio buttons must join the group before useProfileSettings, so that selecting one
        // clears the other.
        contentGroup.add(nameOnlyRB);
        contentGroup.add(schemaAndNameRB);

        // Values are loaded before the listeners are attached, so the initial selections do not
        // notify the page.
        useProfileSettings();

        nameOnlyRB.addChangeListener(this);
        schemaAndNameRB.addChangeListener(this);
        tableCB.addItemListener(this);
        indexCB.addItemListener(this);
        tableFunctionCB.addItemListener(this);

        T.x();
    }

    /**
     * Layout of the page
     */
    public void makeLayout()
    {
        CommonTrace T = new NavTrace(this, "makeLayout");

        JPanel optPage = new JPanel();
        setPanel(optPage);

        JPanel opdTableType         = new JPanel();
        JPanel opdLayout            = new JPanel();
        JPanel obIndLayout          = new JPanel();
        JPanel opdTableFunctionLayout = new JPanel();

        optPage.setLayout(new BorderLayout(0, 0));
        // Two rows hold the two content radio buttons.
        opdTableType.setLayout(new GridLayout(2, 1, 5, 5));
        opdLayout.setLayout(new BorderLayout(0, 0));
        obIndLayout.setLayout(new BorderLayout(0, 0));
        opdTableFunctionLayout.setLayout(new BorderLayout(0, 0));

        // Add panels
        optPage.add("Center", opdTableType);
        // Each colour panel goes South of the one before it, which stacks the table, index and
        // table function colour groups under the radio buttons in that order.
        optPage.add("South", opdLayout);
        opdLayout.add("South", obIndLayout);
        obIndLayout.add("South", opdTableFunctionLayout);

        //Add labels
        optPage.add("North", new JLabel(VeStringPool.get(88)));
        optPage.add("West", new JLabel("   ")); //for white space

        opdTableType.add(nameOnlyRB);
        opdTableType.add(schemaAndNameRB);

        // Each colour group follows the same pattern: heading to the North, indent to the West,
        // combo in the Center and spacer to the East.
        opdLayout.add("North", new JLabel(VeStringPool.get(95)));
        opdLayout.add("West", new JLabel("   ")); //for white space

        opdLayout.add("Center", tableCB);
        opdLayout.add("East", new JLabel(" ")); //for white space

        obIndLayout.add("North", new JLabel(VeStringPool.get(96)));
        obIndLayout.add("West", new JLabel("   ")); //for white space

        obIndLayout.add("Center", indexCB);
        obIndLayout.add("East", new JLabel(" ")); //for white space

        opdTableFunctionLayout.add("North", new JLabel(VeStringPool.get(97)));
        opdTableFunctionLayout.add("West", new JLabel("   ")); //for white space

        opdTableFunctionLayout.add("Center", tableFunctionCB);
        opdTableFunctionLayout.add("East", new JLabel(" ")); //for white space

        T.x();
    }

    /**
     * Set the content style and colors for display of operand objects
     * 
     */
    public void apply()
    {
        CommonTrace T = new NavTrace(this, "apply");

        // Slot 28 uses 0 and 5 rather than 0 and 1, and any state other than name only is stored
        // as 5, so both loaders must test for 5.
        settings.setSetting(28,
            nameOnlyRB.isSelected() ? 0 : 5);

        // Slots 29 to 31 map to the table, index and table function colours, and the loaders use
        // the same numbers.
        settings.setColorSetting(29,
            tableCB.getSelectedItem());
        settings.setColorSetting(30,
            indexCB.getSelectedItem());
        settings.setColorSetting(31,
            tableFunctionCB.getSelectedItem());

        T.x();
    }

    /**
     * Sets selections from profile settings
     */
    public void useProfileSettings()
    {
        CommonTrace T = new NavTrace(this, "useProfileSettings");

        // A stored value in slot 28 other than 0 or 5 matches neither test, so neither call passes
        // true.
        nameOnlyRB.setSelected( VEAccessPlanStgObject.getSetting(28)== 0);
        schemaAndNameRB.setSelected( VEAccessPlanStgObject.getSetting(28)== 5);

        // Each stored int colour is turned into display text by VeStringPool.get before it is
        // selected; for example, slot 29 holding n selects the pool text at n in the table combo.
        tableCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(29)));
        indexCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(30)));
        tableFunctionCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(31)));

        T.x();
    }

    /**
     * Sets combo selections from default settings
     */
    public void useDefaultSettings()
    {
        CommonTrace T = new NavTrace(this, "useDefaultSettings");

        // Uses the same mapping as useProfileSettings but reads the defaults through settings.
        nameOnlyRB.setSelected( settings.getDefaultSetting(28)== 0);
        schemaAndNameRB.setSelected( settings.getDefaultSetting(28)== 5);

        tableCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(29)));
        indexCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(30)));
        tableFunctionCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(31)));

        T.x();
    }
}
