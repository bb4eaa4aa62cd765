/*
 * Builds the settings page for the access plan graph: a background colour combo and three
 * checkboxes for identification, total cost and zoom slider. The constructor loads the stored
 * profile values into the controls, and makeLayout arranges them. apply writes the controls back
 * to setting slots 0 to 4, passes the three checkbox states to parentView and then refreshes its
 * layout. useDefaultSettings reloads the controls from the defaults. Slot 0 holds a colour, and
 * slots 2 to 4 hold 1 for checked and 0 for unchecked.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;

class VEAccessPlanGraphStgPage extends VEPage {

    /**
     * The selected item is the colour's display text, which apply stores in slot 0 through
     * setColorSetting.
     */
    private VEColorComboBox bgColorCB   = new VEColorComboBox();
    private JCheckBox       identificationRB  = new JCheckBox(VeStringPool.get(83));
    private JCheckBox       totalCostRB = new JCheckBox(VeStringPool.get(477));
    private JCheckBox       zoomSliderRB = new JCheckBox(VeStringPool.get(84));

    /**
     * Clears the references to the page's controls; any Throwable from the superclass finalize is
     * caught and ignored, so the trace exit call still runs.
     */
    public synchronized void finalize()
    {
        CommonTrace T = new NavTrace(this, "finalize()");
        bgColorCB = null;
        identificationRB = null;
        totalCostRB = null;
        zoomSliderRB = null;
        try {super.finalize();} catch (Throwable e) {}
        T.x();
    }

    /**
     * Constructor.
     *
     * @param parentPlan  The plan associated with the settings page
     * @param parentDialog  The dialog which holds this page
     */
    public VEAccessPlanGraphStgPage(VEAccessPlan parentPlan, VEAccessPlanStgDialog parentDialog)
    {
        super(parentPlan, parentDialog, "tve35");

        CommonTrace T = new NavTrace(this, "VEAccessPlanStgPage");

        // The controls are filled before the listeners are attached, so loading the stored values
        // does not notify this page as if the user had changed them.
        useProfileSettings();

        bgColorCB.addItemListener(this);
        identificationRB.addChangeListener(this);
        totalCostRB.addChangeListener(this);
        zoomSliderRB.addChangeListener(this);

        T.x();
    }

    /**
     * Override for layout of the page
     */
    public void makeLayout()
    {
        CommonTrace T = new NavTrace(this, "makeLayout");

        JPanel stgGraphPage          = new JPanel();
        setPanel(stgGraphPage);

        JPanel labelSel           = new JPanel();
        JPanel nodeSel            = new JPanel();

        stgGraphPage.setLayout(new BorderLayout(0, 0));
        labelSel.setLayout(new BorderLayout(0, 0));
        // Three rows, one per checkbox, with 5 pixel gaps.
        nodeSel.setLayout(new GridLayout(3, 1, 5, 5));

        stgGraphPage.add("South", labelSel);
        labelSel.add("Center", nodeSel);

        stgGraphPage.add("North", new JLabel(VeStringPool.get(78)));
        stgGraphPage.add("West", new JLabel("   ")); //for white space
        stgGraphPage.add("Center", bgColorCB);
        stgGraphPage.add("East", new JLabel(" ")); //for white space

        labelSel.add("North", new JLabel(VeStringPool.get(82)));
        labelSel.add("West", new JLabel("   ")); //for white space

        nodeSel.add(identificationRB);
        nodeSel.add(totalCostRB);
        nodeSel.add(zoomSliderRB);

        T.x();
    }

    /**
     * Saves any changes made by the user on this page.
     */
    public void apply()
    {
        CommonTrace T = new NavTrace(this, "apply");

        // set the access plan settings
        settings.setColorSetting(0,
            bgColorCB.getSelectedItem());
        // Slot 1 is written as 0 on every apply, whatever the controls show.
        settings.setSetting(1,
            0);
        // A checkbox state is stored as an int flag, 1 when checked and 0 when not, which matches
        // the == 1 tests used when loading.
        settings.setSetting(2, identificationRB.isSelected() ? 1 : 0);
        settings.setSetting(3, totalCostRB.isSelected() ? 1 : 0);
        settings.setSetting(4, zoomSliderRB.isSelected() ? 1 : 0);

        // update the view directly
        parentView.showIdentification(identificationRB.isSelected());
        parentView.showTotalCost(totalCostRB.isSelected());
        parentView.showZoomSlider(zoomSliderRB.isSelected());

        // Runs after all three show calls, so the view is laid out once with every new flag in
        // place.
        parentView.refreshLayout();

        T.x();
    }

    /**
     * Sets item selections from profile settings.
     */
    public void useProfileSettings()
    {
        CommonTrace T = new NavTrace(this, "useProfileSettings");

        // The stored colour is an int, and VeStringPool.get turns it into the display text that
        // the combo holds; apply later writes that text back to the same slot.
        bgColorCB.setSelectedItem(VeStringPool.get(VEAccessPlanStgObject.getSetting(
            0)));
        // A flag of 1 checks the box, and any other value, including 0, leaves it unchecked.
        identificationRB.setSelected( VEAccessPlanStgObject.getSetting(
            2) == 1 );
        totalCostRB.setSelected( VEAccessPlanStgObject.getSetting(
            3) == 1 );
        zoomSliderRB.setSelected( VEAccessPlanStgObject.getSetting(
            4) == 1 );

        T.x();
    }

    /**
     * Sets combo selections from default settings.
     */
    public void useDefaultSettings()
    {
        CommonTrace T = new NavTrace(this, "useDefaultSettings");

        // Uses the same mapping as useProfileSettings but reads the defaults through settings
        // instead of the static profile store, so the slot numbers must agree across this method,
        // useProfileSettings and apply.
        bgColorCB.setSelectedItem(VeStringPool.get(settings.getDefaultSetting(
            0)));
        identificationRB.setSelected( settings.getDefaultSetting(
            2) == 1 );
        totalCostRB.setSelected( settings.getDefaultSetting(
            3) == 1 );
        zoomSliderRB.setSelected( settings.getDefaultSetting(
            4) == 1 );

        T.x();
    }

}
