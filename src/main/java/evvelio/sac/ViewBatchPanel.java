/*
 * Shows an existing batch read-only inside the batch panel inherited from BatchPanel, and adds a
 * button for viewing one selected step. The constructor stores the dialog, the batch and its
 * database, then makeLayout builds the regions and disables editing, and init fills the fields and
 * wires the listeners. For a batch in mode "G", a group strip offers a level combo. Picking a
 * level sets modLevel, reloads that level's steps into the shared step container and rewrites the
 * type field. Selection changes in the container enable the view button only while exactly one
 * step is selected.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;

import common.CommonContainer;
import common.DottedTextField;
import common.GroupBox;
import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * The view batch panel.
 */
public class ViewBatchPanel extends BatchPanel {

    /**
     * Built only by makeGroupPanel, so it stays null for batches not in mode "G". That is why init
     * checks it before adding a listener.
     */
    private JComboBox modLevelChoice;

    /**
     * Like modLevelChoice, these exist only for group batches. displayType skips its work when
     * typeTF is null.
     */
    private JTextField typeTF, groupTF;

    private DottedTextField batchNameDTF;

    private JButton viewPB;

    private CommonDialog parent;

    private Batch batch;

    private Database database;

    /**
     * Level whose steps are shown. It holds the int default 0 until modifChoice_Action parses a
     * value from the combo.
     */
    private int modLevel;

    // garbage collector

    public void finalize() {

        // Drops the references to widgets, dialog, batch and database before chaining to the
        // superclass finalizer.
        modLevelChoice = null;

        typeTF = null;

        groupTF = null;

        batchNameDTF = null;

        viewPB = null;

        parent = null;

        batch = null;

        database = null;

        // Any Throwable from the superclass finalizer is ignored.
        try {

            super.finalize();

        } catch (Throwable t) {

        }

    }

    /**
   * Builds an instance of the ViewBatchPanel from a dialog.
   * @param  parent - the parent
   * @param  batch - the batch
   */

    public ViewBatchPanel(CommonDialog parent, Batch batch) {

        super(parent, batch, 3);

        NavTrace trace = new NavTrace(this, "ViewBatchPanel()");

        this.parent = parent;

        this.batch = batch;

        // The batch is dereferenced here, so the constructor needs a non-null batch even though
        // later methods test it for null.
        this.database = batch.getDatabase();

        // The order matters: init uses viewPB and, for group batches, modLevelChoice, and these
        // exist only once the layout has been built.
        makeLayout();

        init();

        trace.x();

    }

    /**
   * Make layout.
   */

    protected void makeLayout() {

        setLayout(new BorderLayout());

        setBorder(new EmptyBorder(8, 5, 5, 5));

        // The top region holds the name row and, for group batches, the group strip. The center
        // region comes from makeCenterPanel.
        add("North", makeTopPanel(getPanel()));

        add("Center", makeCenterPanel(getPanel()));

        // Once everything is built, the editing controls and the batch name field are made inert,
        // since this panel only views.
        disableWidgets();

        disableBatchNameField();

    }

    private JPanel makeTopPanel(JPanel panel) {

        panel.setLayout(new BorderLayout());

        panel.add("North", makeNorthPanel(getPanel()));

        // The group strip is added only for a non-null batch in mode "G". Otherwise the level
        // combo and the type and group fields are never created.
        if (batch != null)

        if (batch.getMode().equals("G"))

            panel.add("Center", makeGroupPanel(getPanel()));

        return panel;

    }

    /**
   * Make a Group panel.
   * @param  panel - the panel
   * @return JPanel
   */

    private JPanel makeGroupPanel(JPanel panel) {

        GroupBox groupBox = new GroupBox("");

        JPanel jp1 = getPanel(), jp2 = getPanel(), jp3 = getPanel();

        panel.setLayout(new BorderLayout());

        // GridLayout ignores the region strings passed to add below and places components in add
        // order, so the row reads level, group, type. With one fixed row, three components give
        // three columns, not two.
        groupBox.setLayout(new GridLayout(1, 2, 7, 0));

        jp1.setLayout(new BorderLayout(10, 0));

        jp2.setLayout(new BorderLayout(10, 0));

        jp3.setLayout(new BorderLayout(10, 0));

        JLabel l1 = new JLabel(SatStringPool.get(214));

        JLabel l2 = new JLabel(NavStringPool.get(79));

        JLabel l3 = new JLabel(SatStringPool.get(193));

        modLevelChoice = new JComboBox();

        typeTF = new JTextField();

        groupTF = new JTextField();

        jp1.add("West", l1);

        jp1.add("Center", modLevelChoice);

        jp2.add("West", l2);

        jp2.add("Center", typeTF);

        jp3.add("West", l3);

        jp3.add("Center", groupTF);

        groupBox.add("West", jp1);

        groupBox.add("Center", jp3);

        groupBox.add("East", jp2);

        panel.add("South", groupBox);

        return panel;

    }

    /**
   * Make a panel which is located on the east region of this panel.
   */

    protected JPanel makeEastPanel(JPanel panel) {

        // Overrides the superclass version to add a view button. The six buttons stack in one
        // column with 5-pixel gaps, and putting them North keeps them at their natural height at
        // the top.
        panel.setLayout(new BorderLayout());

        panel.setBorder(new EmptyBorder(20, 8, 0, 0));

        // viewPB is created only here, and init dereferences it, so this method must have run
        // before init.
        viewPB = new JButton(SatStringPool.get(260));

        viewPB.setMnemonic(SatStringPool.getMnemonicCode(260));

        importPB.setMnemonic(SatStringPool.getMnemonicCode(255));

        addPB.setMnemonic(SatStringPool.getMnemonicCode(257));

        removePB.setMnemonic(SatStringPool.getMnemonicCode(261));

        moveUpPB.setMnemonic(SatStringPool.getMnemonicCode(263));

        moveDownPB.setMnemonic(SatStringPool.getMnemonicCode(264));

        JPanel jp = getPanel();

        // changePB is not placed in this column. It is only kept disabled elsewhere.
        jp.setLayout(new GridLayout(6, 1, 0, 5));

        jp.add(importPB);

        jp.add(addPB);

        jp.add(viewPB);

        jp.add(removePB);

        jp.add(moveUpPB);

        jp.add(moveDownPB);

        panel.add("North", jp);

        return panel;

    }

    /**
   * Initializes the variables.
   */

    protected void init() {

        NavTrace trace = new NavTrace(this, "init()");

        // The view button starts disabled until a single step is selected.
        viewPB.setEnabled(false);

        viewPB.addActionListener(this);

        if (modLevelChoice != null)

            modLevelChoice.addActionListener(this);

        // Selection changes in the step list reach valueChanged, which toggles the view button.
        batchStepContainer.addListSelectionListenerToContainer(this);

        if (batch != null) {

            // batchNameTF and descriptionTF are inherited from BatchPanel.
            batchNameTF.setText(batch.getName());

            descriptionTF.setText(batch.getDescription());

            if (batch.getMode().equals("G")) {

                // init group fields

                groupTF.setText(batch.getGroupName());

                super.setReadOnly(groupTF, true);

                super.setReadOnly(typeTF, true);

                // Holds the lowest and highest level, and each level becomes a string item. For
                // example, a range of {1, 3} gives items "1", "2", "3".
                int levelRange[] = batch.getLevelRange();

                for (int i = levelRange[0]; i <= levelRange[1]; i++)

                    modLevelChoice.addItem(Integer.toString(i));

                // The listener was attached above, so Swing fires an action event here.
                // modifChoice_Action then sets modLevel to the highest level and loads its steps.
                modLevelChoice.setSelectedItem(Integer.toString(levelRange[1]));

                // Sets the type text for the highest level directly as well.
                displayType(levelRange[1]);

            }

        }

        trace.x();

    }

    /**
   * Performs action requested by user.
   * @param  e - the fired event
   */

    public void actionPerformed(ActionEvent e) {

        NavTrace trace = new NavTrace(this, "actionPerformed()");

        // Events are dispatched by source. Any other source is ignored.
        if (e.getSource() == viewPB)

            viewPB_Action();

        else

        if (e.getSource() == modLevelChoice)

            modifChoice_Action();

        trace.x(e.getSource().toString());

    }

    protected void modifChoice_Action() {

        NavTrace trace = new NavTrace(this, "modifChoice_Action()");

        // Items come from Integer.toString, so decode receives plain decimal text; for example,
        // "3" gives a modLevel of 3.
        modLevel = Integer.decode((String) modLevelChoice.getSelectedItem()).intValue();

        displayBatchSteps();

        trace.x();

    }

    /**
     * When a parent dialog is set, this loads the steps of modLevel and refreshes the type text.
     * It then either refills the existing container or builds one at 350 by 200. Without a parent
     * it falls back to the superclass version. Either way it returns the container.
     */
    protected CommonContainer displayBatchSteps() {

        NavTrace trace = new NavTrace(this, "displayBatchSteps()");

        if (parent != null) {

            if (batch != null) {

                batchStepVector = batch.getBatchSteps(modLevel);

                displayType(modLevel);

            }

            if (batchStepContainer != null) {

                batchStepContainer.replaceObjectList(batchStepVector);

                // Clearing the selection leaves no step from the previously shown level selected.
                batchStepContainer.clearSelection();

                batchStepContainer.refreshContainer();

            } else {

                batchStepContainer = new CommonContainer(parent.getParentFrame(), batchStepVector, false, false, "BATCH_STEP", "");

                batchStepContainer.setPreferredSize(new Dimension(350, 200));

                batchStepContainer.createContainer();

            }

        } else

            super.displayBatchSteps();

        trace.x();

        return batchStepContainer;

    }

    /**
     * Maps the level's type code to a display string: "T", "P" and "U" each have their own string,
     * and any other code gets a fallback. The text field is written only for group batches, but
     * batch is read every time, so batch must be non-null.
     */
    protected void displayType(int laLevel) {

        NavTrace trace = new NavTrace(this, new StringBuffer("displayType() - modeLevel=").append(laLevel).toString());

        String myType = batch.getType(laLevel);

        if (typeTF != null) {

            if (myType.equals("T"))

                typeTF.setText(SatStringPool.get(95));

            else if (myType.equals("P"))

                typeTF.setText(SatStringPool.get(96));

            else if (myType.equals("U"))

                typeTF.setText(SatStringPool.get(190));

            else

                typeTF.setText(SatStringPool.get(188));

        }

        trace.x();

    }

    /**
   * List selection changed.
   * @param  e - the fired event
   */

    public void valueChanged(ListSelectionEvent e) {

        NavTrace trace = new NavTrace(this, "valueChanged()");

        ObjectDataInterface[] selectedObjects = batchStepContainer.getSelectedObjects();

        // Exactly one step enables viewing. No selection or a multiple selection disables it.
        if ((selectedObjects != null) && (selectedObjects.length == 1))

            viewPB.setEnabled(true);

        else

            viewPB.setEnabled(false);

        trace.x();

    }

    /**
     * Applies the same single-selection rule to the view button and keeps change, remove and move
     * disabled whatever is selected. Import and add stay off from disableWidgets.
     */
    protected void updateButtons() {

        ObjectDataInterface[] selectedObjects = batchStepContainer.getSelectedObjects();

        if ((selectedObjects != null) && (selectedObjects.length == 1))

            viewPB.setEnabled(true);

        else

            viewPB.setEnabled(false);

        changePB.setEnabled(false);

        removePB.setEnabled(false);

        moveUpPB.setEnabled(false);

        moveDownPB.setEnabled(false);

    }

    /**
   * Disable the widgets on this panel that should not work because it is
   * in view mode.
   */

    protected void disableWidgets() {

        // Runs from makeLayout, so the inherited description field and editing buttons must
        // already exist by then.
        super.setReadOnly(descriptionTF, true);

        importPB.setEnabled(false);

        addPB.setEnabled(false);

        changePB.setEnabled(false);

        removePB.setEnabled(false);

        moveUpPB.setEnabled(false);

        moveDownPB.setEnabled(false);

    }

}
