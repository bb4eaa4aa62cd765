/*
 * Builds the settings page that chooses between two-dimensional and three-dimensional node
 * drawing. The choice is stored in setting slot 5, with 0 for two-dimensional and 1 for
 * three-dimensional. The constructor groups the two radio buttons so only one can be on, loads the
 * profile value and then attaches the listeners. apply writes slot 5, and useDefaultSettings
 * reloads it from the defaults.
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

class VEAccessPlanNodeStgPage extends VEPage {

    private ButtonGroup   styleGroup = new ButtonGroup();
    /**
     * Starts selected, so one option is shown even before the settings are loaded.
     */
    private JRadioButton  twoDimensionalRB = new JRadioButton(VeStringPool.get(86), true);
    private JRadioButton  threeDimensionalRB = new JRadioButton(VeStringPool.get(87), false);

    /**
     * Nulls the group and buttons, then calls the superclass finalize with any Throwable ignored.
     */
    public synchronized void finalize()
    {
        CommonTrace T = new NavTrace(this, "finalize()");
        styleGroup = null;
        twoDimensionalRB = null;
        threeDimensionalRB = null;
        try {super.finalize();} catch (Throwable e) {}
        T.x();
    }

    /**
     * Constructor.
     *
     * @param parentPlan  The plan associated with the settings page
     * @param parentDialog  The dialog which holds this page
     */
    public VEAccessPlanNodeStgPage(VEAccessPlan parentPlan, VEAccessPlanStgDialog parentDialog)
    {
        super(parentPlan, parentDialog, "tve36");

        CommonTrace T = new NavTrace(this, "VEAccessPlanNodeStgPage");

        // Grouping must come before useProfileSettings, so that selecting one button through the
        // group clears the other.
        styleGroup.add(twoDimensionalRB);
        styleGroup.add(threeDimensionalRB);

        useProfileSettings();

        // Listeners are added last, so loading the stored value does not notify the page.
        twoDimensionalRB.addChangeListener(this);
        threeDimensionalRB.addChangeListener(this);

        T.x();
    }

    /**
     * Override for layout of the page
     */
    public void makeLayout()
    {
        CommonTrace T = new NavTrace(this, "makeLayout");

        JPanel pageNodeStyle      = new JPanel();
        setPanel(pageNodeStyle);

        JPanel nodeStyle          = new JPanel();

        pageNodeStyle.setLayout(new BorderLayout(0, 0));
        // Two rows for the two radio buttons, with the heading label placed North of them.
        nodeStyle.setLayout(new GridLayout(2, 1, 5, 5));

        pageNodeStyle.add("Center", nodeStyle);
        pageNodeStyle.add("North", new JLabel(VeStringPool.get(85)));

        nodeStyle.add(twoDimensionalRB);
        nodeStyle.add(threeDimensionalRB);

        pageNodeStyle.add("West", new JLabel("   ")); //for white space

        T.x();
    }

    /**
     * Saves any changes made by the user on this page.
     */
    public void apply()
    {
        CommonTrace T = new NavTrace(this, "apply");

        // Any state other than two-dimensional selected is stored as 1, so selecting
        // three-dimensional saves 1.
        settings.setSetting(5,
            twoDimensionalRB.isSelected() ? 0 : 1);

        T.x();
    }

    /**
     * Sets item selections from profile settings
     */
    public void useProfileSettings()
    {
        CommonTrace T = new NavTrace(this, "useProfileSettings");

        // A value of 0 selects two-dimensional and 1 selects three-dimensional; the two tests
        // exclude each other, so at most one call passes true.
        twoDimensionalRB.setSelected( VEAccessPlanStgObject.getSetting(5)==
            0);

        threeDimensionalRB.setSelected( VEAccessPlanStgObject.getSetting(5)==
            1);

        T.x();
    }

    /**
     * Sets item selections from default settings
     */
    public void useDefaultSettings()
    {
        CommonTrace T = new NavTrace(this, "useDefaultSettings");

        // Applies the same 0 or 1 mapping to the default value of slot 5.
        twoDimensionalRB.setSelected( settings.getDefaultSetting(5)==
            0);

        threeDimensionalRB.setSelected( settings.getDefaultSetting(5)==
            1);

        T.x();
    }
}
