/*
 * Builds the settings page that picks display colours for four kinds of miscellaneous node, shown
 * beside labels from string pool entries 512 to 515. Each combo is tied to one setting slot: union
 * 7, unique 8, return 9 and temp 10. The same slot is used when loading profile values, loading
 * defaults and saving in apply. Stored values are ints that VeStringPool.get converts to the
 * colour text the combo shows, and apply passes the selected item back through setColorSetting.
 * Unlike the graph page, apply here does not update a view.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;

class VEAccessPlanMiscStgPage extends VEPage {

    private VEColorComboBox unionCB = new VEColorComboBox();
    private VEColorComboBox uniqueCB = new VEColorComboBox();
    private VEColorComboBox returnCB = new VEColorComboBox();
    private VEColorComboBox tempCB = new VEColorComboBox();

    /**
     * Drops the combo references before calling the superclass finalize, whose Throwable is
     * swallowed so the trace exit still happens.
     */
    public synchronized void finalize()
    {
        CommonTrace T = new NavTrace(this, "finalize()");
        unionCB = null;
        uniqueCB = null;
        returnCB = null;
        tempCB = null;
        try {super.finalize();} catch (Throwable e) {}
        T.x();
    }

    /**
     * Constructor
     *
     * @param parentPlan    The plan associated with the settings page
     * @param parentDialog  The dialog which holds this page
     */
    public VEAccessPlanMiscStgPage(VEAccessPlan parentPlan, VEAccessPlanStgDialog parentDialog)
    {
        super(parentPlan, parentDialog, "tve41");

        CommonTrace T = new NavTrace(this, "VEAccessPlanMiscStgPage");

        // Profile colours are loaded before the item listeners are registered, so the initial
        // selection does not notify the page.
        useProfileSettings();

        unionCB.addItemListener(this);
        uniqueCB.addItemListener(this);
        returnCB.addItemListener(this);
        tempCB.addItemListener(this);

        T.x();
    }

    /**
     * Override for layout of the page
     */
    public void makeLayout()
    {
        CommonTrace T = new NavTrace(this, "makeLayout");

        JPanel miscColorPage            = new JPanel();
        setPanel(miscColorPage);

        JPanel labels                  = new JPanel();
        JPanel comboboxes              = new JPanel();

        miscColorPage.setLayout(new BorderLayout(0, 0));

		// Both grids have four rows with the same 5 pixel gaps, so the label in row i lines up
		// with the combo in row i. Adding a colour means adding to both grids and raising both row
		// counts.
		labels.setLayout(new GridLayout(4, 1, 5, 5));
		comboboxes.setLayout(new GridLayout(4, 1, 5, 5));

		// West gives the labels their preferred width, and Center gives the combos whatever width
		// is left.
		miscColorPage.add("West", labels);
		miscColorPage.add("Center", comboboxes);
		miscColorPage.add("East", new JLabel(" ")); //for white space


		labels.add(new JLabel(VeStringPool.get(512)));
		labels.add(new JLabel(VeStringPool.get(513)));
		labels.add(new JLabel(VeStringPool.get(514)));
		labels.add(new JLabel(VeStringPool.get(515)));

		comboboxes.add(unionCB);
		comboboxes.add(uniqueCB);
		comboboxes.add(returnCB);
		comboboxes.add(tempCB);

        T.x();
    }

    /**
     * Saves any changes made by the user on this page.
     */
    public void apply()
    {
        CommonTrace T = new NavTrace(this, "apply");

        // These slot numbers must match the ones in useProfileSettings and useDefaultSettings, or
        // a saved colour would load into a different combo.
        settings.setColorSetting(7,
            unionCB.getSelectedItem());
        settings.setColorSetting(8,
            uniqueCB.getSelectedItem());
        settings.setColorSetting(9,
            returnCB.getSelectedItem());
        settings.setColorSetting(10,
            tempCB.getSelectedItem());

        T.x();
    }

    /**
     * Sets item selections from profile settings
     */
    public void useProfileSettings()
    {
        CommonTrace T = new NavTrace(this, "useProfileSettings");

        // For example, if slot 7 holds n, the union combo is set to the string pool text at n.
        unionCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(
            7)));
        uniqueCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(
            8)));
        returnCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(
            9)));
        tempCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(
            10)));

        T.x();
    }

    /**
     * Sets combo selections from default settings
     */
    public void useDefaultSettings()
    {
        CommonTrace T = new NavTrace(this, "useDefaultSettings");

        // Reads the default slot values through settings rather than from the static profile
        // store.
        unionCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(
            7)));
        uniqueCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(
            8)));
        returnCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(
            9)));
        tempCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(
            10)));

        T.x();
    }
}
