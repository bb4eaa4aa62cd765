/*
 * Displays one access-plan operator's costs, properties and inputs in three containers stacked in
 * nested vertical split panes, with radio buttons choosing detail level 0, 1 or 2 (the last only
 * in service mode). The constructor reads the service-mode flag, builds the layout, fills all
 * three containers at level 1 and then shows the dialog. Each level change in itemStateChanged
 * updates the shared iLevel field and calls the three fill methods. Each fill method clears its
 * reused row vector, rebuilds it from the operator and the plan's global info, and refreshes its
 * container. Save-as and print render those same vectors as text through viewAsString, and
 * finalize drops the held references through freeMemory.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;

import navigator.NavTrace;

/**
 * Implements operator details/information display for VE.
 *
 */
public class VEOperatorDetailsDialog extends VEDialog {

    private Database db;
    private ButtonGroup levelGroup = new ButtonGroup();
    private JRadioButton overviewRB, fullRB, debugRB;
    private JButton saveAsButton, printButton, closeButton, helpButton;
    private CommonContainer costsContainer;
    private CommonContainer propertiesContainer;
    private CommonContainer inputsContainer;
    /**
     * Row lists behind the three containers. Each fill method clears and rebuilds its list in
     * place, so viewAsString reads the rows of the level most recently displayed.
     */
    private GenericObjectVector costObjects;
    private GenericObjectVector propertyObjects;
    private GenericObjectVector inputObjects;
    private VEOperator op;
    /**
     * Current detail level: 0 overview, 1 full, 2 service. It starts at 1 to agree with fullRB
     * being created selected, and itemStateChanged compares against it to skip refills.
     */
    private int iLevel = 1;
    /**
     * Copied once in the constructor before makeLayout. It decides whether the service-level radio
     * button is built at all, so debugRB stays null when this is false.
     */
    private boolean fServiceMode = false;
    private VEAccessPlan accessPlan;

    /** 
     * Constructor for operator details dialog.
     *
     * @param op VEOperator for this dialog.
     * @param db Database to which this query belongs.
     * @param accessPlan VEAccessPlan to which this query belongs.
     */
    public VEOperatorDetailsDialog(VEOperator op, Database db, VEAccessPlan accessPlan) {
        // The title joins a pooled string, " - " and the operator name. It is also the print title
        // and the first line of viewAsString.
        super(new StringBuffer(String.valueOf(VeStringPool.get(143))).append(" - ").append(op.getOpName()).toString(),
                accessPlan.getWindowFrame(), "tve23", null, false);
        CommonTrace t = new NavTrace(this, "VEOperatorDetailsDialog");
        this.op = op;
        this.db = db;
        this.accessPlan = accessPlan;
        accessPlan.getGlobalInfo();
        // Must precede makeLayout, which reads fServiceMode to decide whether to create and add
        // debugRB.
        fServiceMode = VEAccessPlanGlobalInfo.isServiceMode();
        makeLayout();
        // Packing first lets getPreferredSize reflect the split panes and containers built in
        // makeLayout. The dialog then shows itself, so callers only need to construct it.
        pack();
        setSize(getPreferredSize());
        setVisible(true);
        t.x();
    }

    /** {@inheritDoc}
     *
     * Handles action events on this dialog.
     */
    public void actionPerformed(ActionEvent event) {
        CommonTrace t = new NavTrace(this, "actionPerformed");
        showInfo("");
        // Save-as and print both receive the same text snapshot from viewAsString, which reflects
        // the level currently shown.
        if (event.getSource() == saveAsButton) {
            new VESaveAsDialog(accessPlan.getWindowFrame(), viewAsString());
        } else if (event.getSource() == printButton) {
            new VEPrintDialog(accessPlan.getWindowFrame(), this.getTitle(), viewAsString());
        } else if (event.getSource() == closeButton) {
            shutdown();
        } else if (event.getSource() == helpButton) {
            showHelp();
        }
        // The base class sees every action event after this dialog's own branch, including events
        // from sources not matched above.
        super.actionPerformed(event);

        t.x(event.toString());
    }

    public void itemStateChanged(ItemEvent event) {
        CommonTrace t = new NavTrace(this, "itemStateChanged");
        // Each branch refills all three containers at the new level. Events are not filtered by
        // selected or deselected state, so an event from the button whose level is already shown
        // is skipped by the iLevel comparison and rebuilds nothing.
        if (event.getSource() == overviewRB) {
            if (iLevel != 0) {
                iLevel = 0;
                fillCostsContainer(iLevel);
                fillPropertiesContainer(iLevel);
                fillInputsContainer(iLevel);
            }
        } else if (event.getSource() == fullRB) {
            if (iLevel != 1) {
                iLevel = 1;
                fillCostsContainer(iLevel);
                fillPropertiesContainer(iLevel);
                fillInputsContainer(iLevel);
            }
        } else if (event.getSource() == debugRB) {
            if (iLevel != 2) {
                iLevel = 2;
                fillCostsContainer(iLevel);
                fillPropertiesContainer(iLevel);
                fillInputsContainer(iLevel);
            }
        }

        super.itemStateChanged(event);
        t.x(event.toString());
    }

    /** 
     * Create the GUI layout for operator dialog.
     */
    private void makeLayout() {
        CommonTrace t = new NavTrace(this, "makeLayout");

        // Radio Buttons:
        overviewRB = new JRadioButton(VeStringPool.get(459), false);
        // All radio buttons share levelGroup, so only one level is selected at a time. fullRB is
        // created selected to agree with the initial iLevel of 1.
        overviewRB.addItemListener(this);
        levelGroup.add(overviewRB);
        fullRB = new JRadioButton(VeStringPool.get(139), true);
        fullRB.addItemListener(this);
        levelGroup.add(fullRB);
        if (fServiceMode) {
            debugRB = new JRadioButton(VeStringPool.get(355), false);
            debugRB.addItemListener(this);
            levelGroup.add(debugRB);
        }

        // Costs information:
        costObjects = new GenericObjectVector("VECostObject", 0, 1);
        costObjects.setPackageName("explain");
        costsContainer = new CommonContainer(getParentFrame(), false, false, "");
        costsContainer.setRequired(false);
        costsContainer.setPreferredSize(new Dimension(500, 150));
        // Filled before the containers are placed into split panes, so the first display already
        // holds level-1 rows. The properties and inputs sections below follow the same create,
        // configure, fill order.
        fillCostsContainer(iLevel);

        // Properties information:
        propertyObjects = new GenericObjectVector("VEPropertyObject", 0, 1);
        propertyObjects.setPackageName("explain");
        propertiesContainer = new CommonContainer(getParentFrame(), false, false, "");
        propertiesContainer.setRequired(false);
        propertiesContainer.setPreferredSize(new Dimension(500, 150));
        fillPropertiesContainer(iLevel);

        // Input information:
        inputObjects = new GenericObjectVector("VEInputObject", 0, 1);
        inputObjects.setPackageName("explain");
        inputsContainer = new CommonContainer(getParentFrame(), false, false, "");
        inputsContainer.setRequired(false);
        fillInputsContainer(iLevel);

        // Details
        JPanel container = getPanel();
        Container northPanel = getPanel();
        Container mainPanel = getPanel();
        container.setLayout(new BorderLayout(5, 5));
        northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
        mainPanel.setLayout(new BorderLayout(5, 5));
        // The database name heads the dialog and is also the second line of the text produced by
        // viewAsString.
        container.add("North", new JLabel(db.getFullName()));
        northPanel.add(new JLabel(VeStringPool.get(144)));
        northPanel.add(overviewRB);
        northPanel.add(fullRB);
        if (fServiceMode) {
            northPanel.add(debugRB);
        }
        // The properties and inputs containers share the inner split pane, which sits below the
        // costs container in the outer one. This gives three user-resizable vertical sections.
        JSplitPane split2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, propertiesContainer, inputsContainer);
        JSplitPane split1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, costsContainer, split2);

        // These replace the 500x150 sizes set earlier for costs and properties. Each section
        // therefore ends with a preferred size of 500x110 before the dialog is packed.
        costsContainer.setPreferredSize(new Dimension(500, 110));
        propertiesContainer.setPreferredSize(new Dimension(500, 110));
        inputsContainer.setPreferredSize(new Dimension(500, 110));

        mainPanel.add("North", northPanel);
        mainPanel.add("Center", split1);
        container.add("Center", mainPanel);
        setClient(container);

        //  add buttons
        saveAsButton = addButton(VeStringPool.get(111));
        // Each mnemonic is taken from the same pool index as the button's label.
        saveAsButton.setMnemonic(VeStringPool.getMnemonicCode(111));
        printButton = addButton(VeStringPool.get(106));
        printButton.setMnemonic(VeStringPool.getMnemonicCode(106));
        closeButton = addButton(VeStringPool.get(425));
        closeButton.setMnemonic(VeStringPool.getMnemonicCode(425));
        helpButton = addButton(VeStringPool.get(442));
        t.x();
    }

    /**
     *  Fill the 'costs' container with level specific data.
     * 
     * @param iLevel Display level: 0 for overview, 1 for full, and 2 for serviceability.
     */
    private void fillCostsContainer(int iLevel) {
        CommonTrace t = new NavTrace(this, "fillCostsContainer");
        // Cleared first because the same vector is reused on every level change; without this,
        // rows from earlier levels would accumulate.
        costObjects.removeAllElements();
        VECosts costs = op.getCosts();
        VECostObject costObject;
        // Total, CPU and I/O rows are added at every level. For example, level 0 on a machine
        // whose class is neither CS nor CU, and which is not DataJoiner, yields exactly these 3
        // rows, while level 2 on a CS machine yields 3 + 1 + 3 + 2 = 9.
        costObject = new VECostObject(VeStringPool.get(202), costs.getTotalCost());
        costObjects.addElement(costObject);
        costObject = new VECostObject(VeStringPool.get(203), costs.getCPUCost());
        costObjects.addElement(costObject);
        costObject = new VECostObject(VeStringPool.get(204), costs.getIOCost());
        costObjects.addElement(costObject);
        // first row cost is shown at full or serviceability level
        if (iLevel != 0) {
            costObject = new VECostObject(VeStringPool.get(208), costs.getFirstRowCost());
            costObjects.addElement(costObject);
        }
        // repeated costs are shown at serviceability level
        if (iLevel == 2) {
            costObject = new VECostObject(VeStringPool.get(207), costs.getRepeatTotalCost());
            costObjects.addElement(costObject);
            costObject = new VECostObject(VeStringPool.get(206), costs.getRepeatCPUCost());
            costObjects.addElement(costObject);
            costObject = new VECostObject(VeStringPool.get(205), costs.getRepeatIOCost());
            costObjects.addElement(costObject);
        }

        // communications costs are shown at all levels on the client-server
        String machineClass = accessPlan.getGlobalInfo().machineClass();
        // The class string is compared exactly and case-sensitively, so only CS or CU add the two
        // communication rows.
        if ((machineClass.equals("CS")) || (machineClass.equals("CU"))) {
            costObject = new VECostObject(VeStringPool.get(212), costs.getCommCost());
            costObjects.addElement(costObject);
            costObject = new VECostObject(VeStringPool.get(213), costs.getFirstCommCost());
            costObjects.addElement(costObject);
        }

        // for Data Joiner machine add remote costs at all levels
        if (accessPlan.getGlobalInfo().isDataJoiner()) {
            costObject = new VECostObject(VeStringPool.get(382), costs.getRemoteCommCost());
            costObjects.addElement(costObject);
            costObject = new VECostObject(VeStringPool.get(383), costs.getRemoteTotalCost());
            costObjects.addElement(costObject);
        }

        // The container is refreshed from the rebuilt list; each container passes its own key
        // string as the last argument.
        costsContainer.updateContainer(costObjects, null, "COSTS_CNR_PRFKEY");
        t.x(iLevel);
    }

    /**
     *  Fill the 'properties' container with level specific data.
     * 
     * @param iLevel Display level: 0 for overview, 1 for full, and 2 for serviceability.
     */
    private void fillPropertiesContainer(int iLevel) {
        CommonTrace t = new NavTrace(this, "fillPropertiesContainer");
        int i;
        propertyObjects.removeAllElements();
        VEProperties properties = op.getProperties();
        long tableCount = properties.getTableCount();
        VEPropertyObject propertyObject;
        // Section pattern used throughout this method: the first row carries the section label and
        // later rows leave it null, so the label appears once. An empty section gets one row
        // holding the label and a pooled placeholder text. For example, two tables give the rows
        // (label, T1) and (null, T2).
        if (tableCount > 0) {
            for (i = 0; i < tableCount; i++) {
                if (i == 0) {
                    propertyObject = new VEPropertyObject(VeStringPool.get(214), properties.getTable(i), null, null);
                    propertyObjects.addElement(propertyObject);
                } else // for the repeats, leave the name blank
                {
                    propertyObject = new VEPropertyObject(null, properties.getTable(i), null, null);
                    propertyObjects.addElement(propertyObject);
                }
            }
        } else {
            propertyObject = new VEPropertyObject(VeStringPool.get(214), VeStringPool.get(455), null, null);
            propertyObjects.addElement(propertyObject);
        }
        // overview level shows only number of columns
        if (iLevel == 0) {
            propertyObject = new VEPropertyObject(VeStringPool.get(216),
                    Integer.toString(properties.getColumnCount()), null, null);
            propertyObjects.addElement(propertyObject);
        } else {
            long columnCount = properties.getColumnCount();
            if (columnCount > 0) {
                for (i = 0; i < columnCount; i++) {
                    if (i == 0) {
                        propertyObject = new VEPropertyObject(VeStringPool.get(215), properties.getColumn(i), null, null);
                        propertyObjects.addElement(propertyObject);
                    } else // for the repeats, leave the name blank
                    {
                        propertyObject = new VEPropertyObject(null, properties.getColumn(i), null, null);
                        propertyObjects.addElement(propertyObject);
                    }
                }
            } else {
                propertyObject = new VEPropertyObject(VeStringPool.get(215), VeStringPool.get(455), null, null);
                propertyObjects.addElement(propertyObject);
            }
        }
        // correlation columns are shown at service level
        if (iLevel == 2) {
            // Correlation columns follow the same first-row-labelled pattern, but only at level 2.
            long corrColumnCount = properties.getCorrColumnCount();
            if (corrColumnCount > 0) {
                for (i = 0; i < corrColumnCount; i++) {
                    if (i == 0) {
                        propertyObject = new VEPropertyObject(VeStringPool.get(357), properties.getCorrColumn(i), null,
                                null);
                        propertyObjects.addElement(propertyObject);
                    } else // for the repeats, leave the name blank
                    {
                        propertyObject = new VEPropertyObject(null, properties.getCorrColumn(i), null, null);
                        propertyObjects.addElement(propertyObject);
                    }
                }
            } else {
                propertyObject = new VEPropertyObject(VeStringPool.get(357), VeStringPool.get(455), null, null);
                propertyObjects.addElement(propertyObject);
            }
        }
        // Ordering columns appear at every level: a header row of three pooled captions, then one
        // row per column with its number, name and value under a blank label.
        long ordColCount = properties.getOrdColCount();
        if (ordColCount > 0) {
            propertyObject = new VEPropertyObject(VeStringPool.get(226), VeStringPool.get(224), VeStringPool.get(452),
                    VeStringPool.get(478));
            propertyObjects.addElement(propertyObject);

            for (i = 0; i < ordColCount; i++) {
                propertyObject = new VEPropertyObject(null, properties.getOrdColNum(i), properties.getOrdColName(i),
                        properties.getOrdColValue(i));
                propertyObjects.addElement(propertyObject);
            }
        } else {
            propertyObject = new VEPropertyObject(VeStringPool.get(226), VeStringPool.get(455), null, null);
            propertyObjects.addElement(propertyObject);
        }
        // keys are shown at service level
        if (iLevel == 2) {
            long keyPropCount = properties.getKeyPropCount();
            if (keyPropCount > 0) {
                // Two header rows precede the key entries, and only at level 2; the second header
                // row fills the caption cells under the first.
                propertyObject = new VEPropertyObject(VeStringPool.get(358), VeStringPool.get(359),
                        VeStringPool.get(332), VeStringPool.get(332));
                propertyObjects.addElement(propertyObject);
                propertyObject = new VEPropertyObject(null, VeStringPool.get(224), VeStringPool.get(224),
                        VeStringPool.get(452));
                propertyObjects.addElement(propertyObject);

                // the key number is shown only on the first row of each key
                String previousKeyColNum = "-1";
                for (i = 0; i < keyPropCount; i++) {
                    if (properties.getKeyColNum(i).equals(previousKeyColNum)) {
                        propertyObject = new VEPropertyObject(null, null, properties.getColNum(i),
                                properties.getKeyColName(i));
                        propertyObjects.addElement(propertyObject);
                    } else {
                        propertyObject = new VEPropertyObject(null, properties.getKeyColNum(i),
                                properties.getColNum(i), properties.getKeyColName(i));
                        propertyObjects.addElement(propertyObject);
                        // The number is remembered only when it changes, so a run of equal key
                        // numbers is compared against its first entry.
                        previousKeyColNum = properties.getKeyColNum(i);
                    }
                }
            } else {
                propertyObject = new VEPropertyObject(VeStringPool.get(358), VeStringPool.get(455), null, null);
                propertyObjects.addElement(propertyObject);
            }
        }
        // overview level shows only number of predicates
        if (iLevel == 0) {
            // Overview shows the predicate count as a single row; higher levels list each
            // predicate's number, selectivity and text under a header row.
            propertyObject = new VEPropertyObject(VeStringPool.get(218), Integer.toString(properties.getPredCount()),
                    null, null);
            propertyObjects.addElement(propertyObject);
        } else {
            long predCount = properties.getPredCount();
            if (predCount > 0) {
                propertyObject = new VEPropertyObject(VeStringPool.get(217), VeStringPool.get(224),
                        VeStringPool.get(225), VeStringPool.get(472));
                propertyObjects.addElement(propertyObject);

                for (i = 0; i < predCount; i++) {
                    propertyObject = new VEPropertyObject(null, properties.getPredNum(i),
                            properties.getPredSelectivity(i), properties.getPredText(i));
                    propertyObjects.addElement(propertyObject);
                }
            } else {
                propertyObject = new VEPropertyObject(VeStringPool.get(217), VeStringPool.get(455), null, null);
                propertyObjects.addElement(propertyObject);
            }
        }
        // dependencies shown at serviceability level
        if (iLevel == 2) {
            // Dependencies list creator and index per row under a header row, and only at level 2.
            long depCount = properties.getDepCount();
            if (depCount > 0) {
                propertyObject = new VEPropertyObject(VeStringPool.get(298), VeStringPool.get(299),
                        VeStringPool.get(300), null);
                propertyObjects.addElement(propertyObject);

                for (i = 0; i < depCount; i++) {
                    propertyObject = new VEPropertyObject(null, properties.getDepCreator(i), properties.getDepIndex(i),
                            null);
                    propertyObjects.addElement(propertyObject);
                }
            } else {
                propertyObject = new VEPropertyObject(VeStringPool.get(298), VeStringPool.get(455), null, null);
                propertyObjects.addElement(propertyObject);
            }
        }
        // Cardinality
        propertyObject = new VEPropertyObject(VeStringPool.get(220), properties.getCardinality(), null, null);
        propertyObjects.addElement(propertyObject);
        // the 6 following properties are shown at serviceability level
        if (iLevel == 2) {
            // These six single-value rows appear only at level 2, each with the value in the
            // second cell and the last two cells null.
            propertyObject = new VEPropertyObject(VeStringPool.get(360), properties.getMaxCard(), null, null);
            propertyObjects.addElement(propertyObject);

            propertyObject = new VEPropertyObject(VeStringPool.get(364), properties.getDammed(), null, null);
            propertyObjects.addElement(propertyObject);

            propertyObject = new VEPropertyObject(VeStringPool.get(361), properties.getHalloween(), null, null);
            propertyObjects.addElement(propertyObject);

            propertyObject = new VEPropertyObject(VeStringPool.get(365), properties.getOneSource(), null, null);
            propertyObjects.addElement(propertyObject);

            propertyObject = new VEPropertyObject(VeStringPool.get(362), properties.getBuffers(), null, null);
            propertyObjects.addElement(propertyObject);

            propertyObject = new VEPropertyObject(VeStringPool.get(363), properties.getByGlue(), null, null);
            propertyObjects.addElement(propertyObject);
        }
        // BP Pages
        propertyObject = new VEPropertyObject(VeStringPool.get(221), properties.getBPPagesUsed(), null, null);
        propertyObjects.addElement(propertyObject);

        // PMID only on Client-Server
        String machineClass = accessPlan.getGlobalInfo().machineClass();
        // Same exact CS or CU test as in the costs section. The PMID row appears at every level
        // but only on those machine classes.
        if ((machineClass.equals("CS")) || (machineClass.equals("CU"))) {
            propertyObject = new VEPropertyObject(VeStringPool.get(222), properties.getPMID(), null, null);
            propertyObjects.addElement(propertyObject);
        }

        // overview level shows only number of buffer pools
        if (iLevel == 0) {
            propertyObject = new VEPropertyObject(VeStringPool.get(367), Integer.toString(properties.getBuffpoolCount()),
                    null, null);
            propertyObjects.addElement(propertyObject);
        } else {
            long buffpoolCount = properties.getBuffpoolCount();
            if (buffpoolCount > 0) {
                propertyObject = new VEPropertyObject(VeStringPool.get(368), VeStringPool.get(452),
                        VeStringPool.get(446), VeStringPool.get(369));
                propertyObjects.addElement(propertyObject);

                long buffpoolNum;
                for (i = 0; i < buffpoolCount; i++) {
                    // Each row looks up a display name for the numeric pool id through the plan's
                    // global info, then also shows the id itself and the pool's used count.
                    buffpoolNum = properties.getBuffpoolNum(i);
                    propertyObject = new VEPropertyObject(null, accessPlan.getGlobalInfo().getBufferpoolNameWithId(
                            buffpoolNum), Long.toString(buffpoolNum),
                            properties.getBuffpoolUsedCount(i));
                    propertyObjects.addElement(propertyObject);
                }
            } else {
                propertyObject = new VEPropertyObject(VeStringPool.get(368), VeStringPool.get(455), null, null);
                propertyObjects.addElement(propertyObject);
            }
        }

        // The refreshed container shows the full list rebuilt above, in the order the rows were
        // added.
        propertiesContainer.updateContainer(propertyObjects, null, "PROPS_CNR_PRFKEY");
        t.x(iLevel);
    }

    /**
     *  Fill the 'inputs' container with level specific data.
     * 
     * @param iLevel Display level: 0 for overview, 1 for full, and 2 for serviceability.
     */
    private void fillInputsContainer(int iLevel) {
        CommonTrace t = new NavTrace(this, "fillInputsContainer");
        int i;
        inputObjects.removeAllElements();
        // The operator supplies the argument list for the requested level, so iLevel affects this
        // section only through getInputArgs.
        Vector inputArgs = op.getInputArgs(iLevel);
        VEInputObject object;
        if (inputArgs != null) {
            // each VEInputObject has 7 parms
            int iArgs = inputArgs.size() / 7;
            for (i = 0; i < iArgs; i++) {
                object = new VEInputObject((String) inputArgs.elementAt(i * 7), (String) inputArgs.elementAt(i * 7 + 1),
                        (String) inputArgs.elementAt(i * 7 + 2), (String) inputArgs.elementAt(i * 7 + 3),
                        (String) inputArgs.elementAt(i * 7 + 4), (String) inputArgs.elementAt(i * 7 + 5),
                        (String) inputArgs.elementAt(i * 7 + 6));
                inputObjects.addElement(object);
            }
        } else {
            // Null from the operator yields one row of pooled text followed by six empty cells.
            object = new VEInputObject(VeStringPool.get(251), "", "", "", "", "", "");
            inputObjects.addElement(object);
        }

        inputsContainer.updateContainer(inputObjects, null, "INPUTS_CNR_PRFKEY");
        t.x(iLevel);
    }

    /**
     * @return String representation of the dialog display including title and selected contents
     *         of the containers
     */
    public String viewAsString() {
        CommonTrace t = new NavTrace(this, "viewAsString");
        String sNewline = "\n";
        // Text order is title, database name, a blank line, the selected level line, then the
        // cost, property and input rows in display order.
        String sValue = getTitle() + sNewline + db.getFullName() + sNewline + sNewline;

        if (overviewRB.isSelected()) {
            sValue += (VeStringPool.get(144) + " " + VeStringPool.get(459) + sNewline);
        } else if (fullRB.isSelected()) {
            sValue += (VeStringPool.get(144) + " " + VeStringPool.get(139) + sNewline);
        } else {
            sValue += (VeStringPool.get(144) + " " + VeStringPool.get(355) + sNewline);
        }

        // Rows come from the vectors as last filled; the operator is not queried again.
        sValue += formatCnrObjectsAsString(costObjects);
        sValue += formatCnrObjectsAsString(propertyObjects);
        sValue += formatCnrObjectsAsString(inputObjects);

        t.x(sValue);
        return (sValue);
    }

    /**
     * Attempts to reclaim free memory.
     */
    private void freeMemory() {
        // Dereference simple fields
        db = null;

        // Each field is set to null so the objects it references are no longer held by this
        // dialog.
        if (levelGroup != null) {
            levelGroup = null;
        }

        if (overviewRB != null) {
            overviewRB = null;
        }

        if (fullRB != null) {
            fullRB = null;
        }

        if (debugRB != null) {
            debugRB = null;
        }

        if (saveAsButton != null) {
            saveAsButton = null;
        }

        if (printButton != null) {
            printButton = null;
        }

        if (closeButton != null) {
            closeButton = null;
        }

        if (helpButton != null) {
            helpButton = null;
        }

        // Dereference containers after removing their observers
        if (costsContainer != null) {
            // Observers are removed while the container reference is still held, because they
            // cannot be reached through this field once it is null.
            costsContainer.removeObserversFromContainer();
            costsContainer = null;
        }

        if (propertiesContainer != null) {
            propertiesContainer.removeObserversFromContainer();
            propertiesContainer = null;
        }

        if (inputsContainer != null) {
            inputsContainer.removeObserversFromContainer();
            inputsContainer = null;
        }

        if (costObjects != null) {
            costObjects = null;
        }

        if (propertyObjects != null) {
            propertyObjects = null;
        }

        if (inputObjects != null) {
            inputObjects = null;
        }

        // The operator and access plan references are released last, after the containers built
        // from them.
        if (op != null) {
            op = null;
        }

        if (accessPlan != null) {
            accessPlan = null;
        }
    }

    /**
     * Attempts to reclaim free memory.
     */
    public synchronized void finalize() {
        CommonTrace t = new NavTrace(this, "finalize()");
        // Clears all held references when the collector finalizes the dialog.
        freeMemory();
        // Anything thrown by the superclass finalizer is swallowed, so the trace exit below still
        // runs.
        try {
            super.finalize();
        }
        // Ignore throws and errors
        catch (Throwable throwable) {
        }
        t.x();
    }
}
