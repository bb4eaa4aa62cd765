/*
 * Builds the index-options page of a reorganization dialog and moves settings between its Swing
 * controls and the parent's parameter objects. The constructor lays out a partition range, a
 * performance-indicator group (leaf distance limit and report-only choice), reuse and runstat
 * boxes, share-level radio buttons with matching option buttons, and unload radio buttons.
 * initializeDialog loads a saved Hashtable into the controls and into the parent's rParm and
 * cParm, and getValues writes the control state back into a ReorgParms. Listener callbacks keep
 * share level and unload choices consistent through enableUnloadOption, switch the parent's
 * statistics tabs, and recheck the parent's OK button whenever a partition spin field is edited.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/* ------------------------------------------------------------ *
 * IndexReorgInxPanel class                                     *
 * Define class to display panel of index options for           *
 * Index Reorg dialog                                           *
 * ------------------------------------------------------------ */
class IndexReorgInxPanel extends JPanel implements ActionListener, DocumentListener,
                                               ItemListener, D390StringPoolValues, D391StringPoolValues
{
    /**
     * Label texts are looked up in the string pools by numeric key; as field initializers they are
     * filled before the constructor body runs, so every control built there can use them.
     */
    final String dsnumText = D390StringPool.get(311);
    final String shrLevelText = D390StringPool.get(312);
    final String accessText = D390StringPool.get(313);
    final String noneText = D390StringPool.get(314);
    final String refText = D390StringPool.get(315);
    final String changeText = D390StringPool.get(316);
    final String unloadText = D390StringPool.get(317);
    final String unloadContText = D390StringPool.get(318);
    final String unloadPauseText = D390StringPool.get(319);
    final String unloadOnlyText = D390StringPool.get(320);
    final String fromText = D390StringPool.get(321);
    final String toText = D390StringPool.get(322);
    final String yesText = D390StringPool.get(323);
    final String noText = D390StringPool.get(324);
    final String perfIndText = D390StringPool.get(325);
    final String reportText = D390StringPool.get(326);
    final String leafdistlimitText = D390StringPool.get(327);
    final String refOptionText = D391StringPool.get(930);
    final String chgOptionText = D391StringPool.get(931);
    final String option1Text = D391StringPool.get(934);
    final String option2Text = D391StringPool.get(935);
    final String reuseText = D390StringPool.get(46);
    final String runstatText = D391StringPool.get(948);
    /**
     * Action commands that actionPerformed compares with equals to tell the performance checkbox,
     * the runstat checkbox and the three unload buttons apart.
     */
    final String perfIndCmd = new String("INDICATOR");
    final String onlyCmd = new String("ONLY");
    final String pauseCmd = new String("PAUSE");
    final String continueCmd = new String("CONTINUE");
    final String runstatCmd = new String("RUNSTAT");
    
    /**
     * Parent dialog, read for its index, part, version, rParm and cParm, statistics tabs and OK
     * button, and written through isPartitioned.
     */
    protected IndexReorgDialog dialog;
    
    /**
     * nBtn, rBtn and cBtn share one ButtonGroup for the share level; cBtn is only created when
     * index is null or its indexType is "2", and otherwise stays null.
     */
    protected JRadioButton nBtn;
    protected JRadioButton rBtn;
    protected JRadioButton cBtn;
    protected JRadioButton contBtn;
    protected JRadioButton tBtn;
    protected JRadioButton drainBtn;
    protected JRadioButton dlnBtn;
    protected JRadioButton dldBtn;
    protected JRadioButton dltBtn;
    /**
     * Unload choices Continue, Pause and Only, kept in their own ButtonGroup with Continue
     * selected at start.
     */
    protected JRadioButton ulcBtn;
    protected JRadioButton ulpBtn;
    protected JRadioButton uloBtn;
    /**
     * Reassigned three times in the constructor; after construction it holds the unload button
     * grid.
     */
    protected JPanel gridPane;
    protected JPanel dsnumPane;
    protected JPanel reportPane;
    protected JPanel perfIndPane;
    protected JPanel reusePane;
    /**
     * Option buttons that open ReorgRefChgDlg; each is enabled only while its share-level radio
     * button (Reference or Change) is selected, and chgBtn is null whenever cBtn is.
     */
    protected JButton refBtn;
    protected JButton chgBtn;
    
    /**
     * Hold the option dialog most recently opened; each click on an option button builds a fresh
     * one and replaces the field.
     */
    protected CommonDialog dlsDialog;
    protected CommonDialog chgDialog;
    protected JCheckBox dsnumCHK;
    protected JCheckBox perfIndCHK;
    protected JCheckBox reuseCHK;
    protected JCheckBox runstatCHK;
    /**
     * From and to partition numbers; getValues parses their field text and writes them only when
     * the dsnum checkbox is checked.
     */
    protected SpinButton dsnumfromSB;
    protected SpinButton dsnumtoSB;
    protected JLabel fromLB;
    protected JLabel toLB;
    protected JLabel leafdistlimitLB;
    protected JLabel shrLevelLB;
    protected JLabel unloadLB;
    protected JLabel reportLB;
    
    /**
     * Partition count of the parent's index, 0 when no index is given; a positive count shows the
     * partition pane, enables its checkbox and bounds both spin buttons.
     */
    protected int numberOfPartitions;
    
    protected JRadioButton yesRB;
    protected JRadioButton noRB;
    
    protected IntegerTextField leafdistlimitTF;
    
    /**
     * Index being reorganized; null or indexType "2" is the case where the Change share level and
     * its option button exist.
     */
    protected Index index;
      
/* ------------------------------------------------------------ *
 * Constructor                                                  *
 * ------------------------------------------------------------ */
    IndexReorgInxPanel(IndexReorgDialog parent, Index index)
    {
        // Trace object for this constructor, closed by ct.x() as the last step.
        CommonTrace ct = new NavTrace(this, "constructor");
        // Save the parent object
        dialog = parent;
        this.index = index;
        
        if (index != null)
        {
            // The count is read through the parent dialog, and any positive value also marks the
            // parent as working on a partitioned index.
            numberOfPartitions = dialog.index.getPartitionCount();
            // determine if dialog is working on a Partitioned Index
            if (numberOfPartitions > 0)
                dialog.isPartitioned = true;
        }
        else
            numberOfPartitions = 0;
        
        // Partition object from the parent; when present and the index is partitioned it
        // preselects that partition and checks the range box.
        AdvisePartObject part = dialog.part;
        
        // Initialize the dialog class then will add panels in order
        setLayout(new BorderLayout());
        
        //----------------------- Perf Indicator pane -----------------
        // Define REPORTONLY radio buttons to be added to perfIndPane
        reportLB = new JLabel(reportText);
        // Yes/No pair for report-only, laid out side by side in a one-row grid, with No selected
        // at start; getValues writes "reportonly" only for Yes.
        JPanel rightPane1 = new JPanel();
        rightPane1.setAlignmentX(Component.LEFT_ALIGNMENT);
        rightPane1.setLayout(new GridLayout(1, 2, 5, 0));
        ButtonGroup rptGroup = new ButtonGroup();
        yesRB = new JRadioButton(yesText);
        CMDef.setRadioButton(yesRB, rightPane1, rptGroup, false, D390StringPool.getMnemonic(323));
        yesRB.setHorizontalAlignment(SwingConstants.LEFT);
        noRB = new JRadioButton(noText);
        CMDef.setRadioButton(noRB, rightPane1, rptGroup, true, D390StringPool.getMnemonic(324));
        noRB.setHorizontalAlignment(SwingConstants.LEFT);
        JComponent rightPane2 = CMDef.pinBorderPaneNW(rightPane1);
        rightPane2.setBorder(new EmptyBorder(0, 20, 0, 0));
        reportPane = CMDef.addBorderPanes(null, reportLB, rightPane2, null, null);
        
        //-------------- Partition Number Range pane -----------------
        // Define PARTITIONNUMRANGE check box to be added to dsnumPane
        
        dsnumCHK = new JCheckBox(dsnumText);
        dsnumCHK.setMnemonic(D390StringPool.getMnemonic(311));
        dsnumCHK.addItemListener(this);
        // For Subsystem.DB2VERSION_5 the from label is left empty so only the spin button shows.
        if (dialog.getDb2Version() != Subsystem.DB2VERSION_5) {
            fromLB = new JLabel(fromText);
        }
        else 
            fromLB = new JLabel("");
        // From field starts at 1; with partitions its range is 1 to the count (12 partitions give
        // 1..12) and part's partition, if any, becomes the value; without partitions it allows
        // 1..999 though the pane is hidden.
        dsnumfromSB = new SpinButton(1); 
        if (numberOfPartitions > 0)
        {
            dsnumfromSB.setRange(1, numberOfPartitions);
            if (part != null)
                dsnumfromSB.setValue(part.getPartition());
        }
        else
            dsnumfromSB.setRange(1, 999);
        // Edits to either spin field reach insertUpdate or removeUpdate, which recompute the
        // parent's OK button state.
        dsnumfromSB.addDocumentListener(this);
        JPanel rightPane3 = CMDef.createHorizontalPanel();
        rightPane3.setAlignmentX(Component.LEFT_ALIGNMENT);
        rightPane3.setBorder(new EmptyBorder(0, 5, 0, 10));
        rightPane3.add(dsnumfromSB);
        
        JPanel leftPane3 = CMDef.addBorderPanes(null, fromLB, rightPane3, null, null);
        toLB = new JLabel(toText);
        // To field starts at 0 and may be 0; getValues writes partitionTo only for values above 0,
        // so 0 leaves the upper bound unset.
        dsnumtoSB = new SpinButton(0);
        if (numberOfPartitions > 0)
        {
            dsnumtoSB.setRange(0, numberOfPartitions);
        }
        else
        {
            dsnumtoSB.setRange(0, 999);
        }
        dsnumtoSB.addDocumentListener(this);
        JPanel rightPane4 = CMDef.createHorizontalPanel();
        rightPane4.setAlignmentX(Component.LEFT_ALIGNMENT);
        rightPane4.setBorder(new EmptyBorder(0, 5, 0, 10));
        rightPane4.add(dsnumtoSB);
        
        JPanel leftPane4 = CMDef.addBorderPanes(null, toLB, rightPane4, null, null);
        // Pairs the from and to groups into one row, indented 20 pixels under the dsnum checkbox.
        JPanel finalLeftPane0 = CMDef.addBorderPanes(null, leftPane3, leftPane4, null, null);
        JComponent finalRightPane0 = CMDef.pinBorderPaneNW(finalLeftPane0);
        finalRightPane0.setBorder(new EmptyBorder(0, 20, 0, 0));
        dsnumPane = CMDef.addBorderPanes(null, dsnumCHK, finalRightPane0, null, null);
        
        // Range controls start disabled; checking the box enables them through itemStateChanged,
        // so the setSelected call below also enables them because the item listener is already
        // attached.
        dsnumSetEnabled(false);
        dsnumCHK.setEnabled(false);
        if (numberOfPartitions > 0)
        {
            dsnumCHK.setEnabled(true);
            if (part != null)
                dsnumCHK.setSelected(true);
        }
        else
            dsnumPane.setVisible(false);
        
        //--------------------- Perf Indicator pane --------------------
        perfIndCHK = new JCheckBox(perfIndText, false);
        perfIndCHK.setMnemonic(D390StringPool.getMnemonic(325));
        perfIndCHK.setActionCommand(perfIndCmd);
        perfIndCHK.addActionListener(this);
        leafdistlimitLB = new JLabel(leafdistlimitText);
        leafdistlimitTF = new IntegerTextField(false, 8, 8);
        // Leaf distance limit starts at 200; initializeDialog replaces it when a saved
        // "leafdistlimit" exists.
        leafdistlimitTF.setText("200");
        leafdistlimitTF.setHorizontalAlignment(SwingConstants.RIGHT);
        JPanel rightPane5 = CMDef.createHorizontalPanel();
        rightPane5.setAlignmentX(Component.LEFT_ALIGNMENT);
        rightPane5.setBorder(new EmptyBorder(0, 5, 0, 30));
        rightPane5.add(leafdistlimitTF);
        
        // Nests label and field with the report-only pane below them, then indents the group 15
        // pixels under the performance checkbox.
        perfIndPane = CMDef.addBorderPanes(null, leafdistlimitLB, rightPane5, null, null);
        perfIndPane = CMDef.addBorderPanes(perfIndPane, null, null, null, reportPane);
        JComponent leftPane5 = CMDef.pinBorderPaneNW(perfIndPane);
        leftPane5.setBorder(new EmptyBorder(0, 15, 0, 0));
        perfIndPane = CMDef.addBorderPanes(perfIndCHK, null, leftPane5, null, null);
        
        // Reuse option pane
        reuseCHK = new JCheckBox(reuseText, false);
        reuseCHK.setMnemonic(D390StringPool.getMnemonic(46));
        reusePane = CMDef.pinBorderPaneNW(reuseCHK);
        
        // Runstat checkbox toggles both statistics tabs through actionPerformed.
        runstatCHK = new JCheckBox(runstatText, false);
        runstatCHK.setMnemonic(D391StringPool.getMnemonic(948));
        runstatCHK.setActionCommand(runstatCmd);
        runstatCHK.addActionListener(this);
        CMDef.pinBorderPaneNW(runstatCHK);
        
        // Combines reuse, runstat and performance panes into one perfIndPane, which is the pane
        // the version-5 branch hides.
        perfIndPane = CMDef.addBorderPanes(reusePane, null, runstatCHK, null, perfIndPane);
        
        // Hide these options for DB2 Version 5
        if (dialog.getDb2Version() == Subsystem.DB2VERSION_5)
        {
            // Hidden for version 5; getValues matches this by skipping the leaf distance limit,
            // report-only and reuse values for that version.
            runstatCHK.setVisible(false);
            perfIndPane.setVisible(false);
        }
        
        //----------------------- Shared Level pane ---------------------
        // Define SHAREDLEVEL RadioButtons to be added to grid pane
        shrLevelLB = new JLabel(shrLevelText);
        JPanel leftPane6 = CMDef.pinBorderPaneNW(shrLevelLB);
        gridPane = new JPanel();
        gridPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Three rows for the share-level radio buttons; None starts selected so neither option
        // button is enabled at start.
        gridPane.setLayout(new GridLayout(3, 1, 5, 0));
        ButtonGroup shrGroup = new ButtonGroup();
        nBtn = new JRadioButton(noneText);
        CMDef.setRadioButton(nBtn, gridPane, shrGroup, true, D390StringPool.getMnemonic(314));
        nBtn.setHorizontalAlignment(SwingConstants.LEFT);
        nBtn.setActionCommand("None");
        nBtn.addActionListener(this);
        rBtn = new JRadioButton(refText);
        CMDef.setRadioButton(rBtn, gridPane, shrGroup, false, D390StringPool.getMnemonic(315));
        rBtn.setHorizontalAlignment(SwingConstants.LEFT);
        rBtn.setActionCommand("Reference");
        rBtn.addActionListener(this);
        // Change is offered only for a null index or indexType "2"; the same test guards every
        // later use of cBtn and chgBtn.
        if (index == null || index.indexType.equals("2"))
        {
            cBtn = new JRadioButton(changeText);
            CMDef.setRadioButton(cBtn, gridPane, shrGroup, false, D390StringPool.getMnemonic(316));
            cBtn.setHorizontalAlignment(SwingConstants.LEFT);
            cBtn.setActionCommand("Change");
            cBtn.addActionListener(this);
        }
        gridPane.setBorder(new EmptyBorder(0, 10, 0, 0));
        
        JPanel leftPane7 = CMDef.pinBorderPaneNW(gridPane);
        
        // Define OPTION pane to be added to SHAREDLEVEL RadioButtons
        gridPane = new JPanel();
        gridPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        if (index == null || index.indexType.equals("2"))
            gridPane.setLayout(new GridLayout(3, 1, 5, 0));
        else
            gridPane.setLayout(new GridLayout(2, 1, 5, 0));
        
        // Add pane to display button control
        JLabel dlsBlankPane = new JLabel(" ");
        gridPane.add(dlsBlankPane);
        
        JButton defaultButton = new JButton(option1Text);
        defaultButton.setMnemonic(D391StringPool.getMnemonic(934));
        defaultButton.setActionCommand("refOption");
        // Option buttons start disabled because None is the default; actionPerformed and
        // initializeDialog enable the one matching the chosen share level.
        defaultButton.setEnabled(false);
        defaultButton.addActionListener(this);
        refBtn = defaultButton;
        gridPane.add(refBtn);
        
        if (index == null || index.indexType.equals("2"))
        {
            defaultButton = new JButton(option2Text);
            defaultButton.setMnemonic(D391StringPool.getMnemonic(935));
            defaultButton.setActionCommand("chgOption");
            defaultButton.setEnabled(false);
            defaultButton.addActionListener(this);
            chgBtn = defaultButton;
            gridPane.add(chgBtn);
        }
        
        // Set order of buttons focus group
        rBtn.setNextFocusableComponent(refBtn);
        refBtn.setNextFocusableComponent(cBtn);
        if (index == null || index.indexType.equals("2"))
            cBtn.setNextFocusableComponent(chgBtn);
        gridPane.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        // Construct and add SHAREDLEVEL and OPTION panes to panel
        JPanel finalLeftPane = CMDef.addBorderPanes(null, leftPane7, CMDef.pinBorderPaneNW(gridPane), null, null);
        //--------------------- Unload Data pane --------------------
        unloadLB = new JLabel(unloadText);
        JPanel leftPane8 = CMDef.pinBorderPaneNW(unloadLB);
        gridPane = new JPanel();
        gridPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Unload buttons each carry a command string so actionPerformed can set the runstat box
        // and statistics tabs by choice.
        gridPane.setLayout(new GridLayout(3, 1, 5, 0));
        ButtonGroup drainGroup = new ButtonGroup();
        ulcBtn = new JRadioButton(unloadContText);
        CMDef.setRadioButton(ulcBtn, gridPane, drainGroup, true, D390StringPool.getMnemonic(318));
        ulcBtn.setHorizontalAlignment(SwingConstants.LEFT);
        ulcBtn.setActionCommand(continueCmd);
        ulcBtn.addActionListener(this);
        ulpBtn = new JRadioButton(unloadPauseText);
        CMDef.setRadioButton(ulpBtn, gridPane, drainGroup, false, D390StringPool.getMnemonic(319));
        ulpBtn.setHorizontalAlignment(SwingConstants.LEFT);
        ulpBtn.setActionCommand(pauseCmd);
        ulpBtn.addActionListener(this);
        uloBtn = new JRadioButton(unloadOnlyText);
        CMDef.setRadioButton(uloBtn, gridPane, drainGroup, false, D390StringPool.getMnemonic(320));
        uloBtn.setHorizontalAlignment(SwingConstants.LEFT);
        uloBtn.setActionCommand(onlyCmd);
        uloBtn.addActionListener(this);
        gridPane.setBorder(new EmptyBorder(0, 10, 0, 0));
        
        // Construct and add UNLOAD panes
        JPanel finalLeftPane2 = CMDef.addBorderPanes(null, null, gridPane, null, null);
        JPanel finalRightPane2 = CMDef.pinBorderPaneNW(finalLeftPane2);
        JComponent finalLeftPane3 = CMDef.addBorderPanes(leftPane8, finalRightPane2, null, null, null);
        finalLeftPane3.setBorder(new EmptyBorder(0, 0, 0, 0));
        
        // Add panels
        // Add partition range pane and Perf Indicator pane
        leftPane7 = CMDef.addBorderPanes(dsnumPane, null, perfIndPane, null, null);
        
        // Add SHAREDOPTION panes
        leftPane8 = CMDef.addBorderPanes(leftPane6, finalLeftPane, null, null, null);
        leftPane8.setBorder(new EmptyBorder(10, 0, 0, 0));
        add(CMDef.pinBorderPaneNW(CMDef.addBorderPanes(leftPane7, null, CMDef.pinBorderPaneNW(leftPane8), null, null)), BorderLayout.NORTH);
        
        // Add UNLOAD option panes
        add(finalLeftPane3, BorderLayout.CENTER);
        setBorder(new EmptyBorder(5, 5, 5, 5));
        
        // Syncs the leaf distance and report-only controls with the unchecked performance box,
        // leaving them disabled.
        perfIndSetEnabled(perfIndCHK.isSelected());
        
        ct.x();
    }
    
    /**
      *
      * Initialize dialog parms
      *
      */
    
    protected void initializeDialog(Hashtable parms)
    {
        // Expects String values; a present "leafdistlimit" key turns the performance option on,
        // and setSelected fires no action event, so perfIndSetEnabled is called directly.
        if (parms.containsKey("leafdistlimit"))
        {
            perfIndCHK.setSelected(true);
            perfIndSetEnabled(true);
            leafdistlimitTF.setText( (String) parms.get("leafdistlimit"));
            if (parms.containsKey("reportonly") && ((String) parms.get("reportonly")).equals("YES")) 
              yesRB.doClick();
        }
        
        // Reuse is checked only for the exact value "YES"; any other value leaves it unchecked.
        if (parms.containsKey("reuse") && ((String) parms.get("reuse")).equals("YES"))
            reuseCHK.setSelected(true);

        // doClick toggles the unchecked runstat box to checked and fires actionPerformed with
        // runstatCmd, which enables the statistics tabs; the next call enables them again
        // directly.
        if (parms.containsKey("statsDetails")) {
            runstatCHK.doClick();
            runstatTabSetEnabled(true);
        }

        // setSelected on the share-level buttons fires no action event, so each branch sets the
        // option buttons itself and then calls enableUnloadOption.
        String shrLevel = (String) parms.get("shrLevel");
        if (shrLevel != null && shrLevel.equals("REFERENCE"))
        {
            rBtn.setSelected(true);
            refBtn.setEnabled(true);
            if (chgBtn != null)
                chgBtn.setEnabled(false);
            if (parms.containsKey("deadline"))
            {
                // Saved deadline text maps to the parent's reference choice: "NONE" to 1,
                // "timestamp" to 2 with date and time, "duration" to 3 with days, hours and
                // minutes; getValues maps these numbers back to the same texts.
                if (((String) parms.get("deadline")).equals("NONE"))
                    dialog.rParm.setItem("deadline", new Integer(1));
                else if ( ((String) parms.get("deadline")).equals("timestamp"))
                {
                    dialog.rParm.setItem("deadline", new Integer(2));
                    dialog.rParm.setDate((String) parms.get("date"));
                    dialog.rParm.setTime((String) parms.get("time"));
                }
                else if ( ((String) parms.get("deadline")).equals("duration"))
                {
                    dialog.rParm.setItem("deadline", new Integer(3));
                    dialog.rParm.setDays((String) parms.get("days"));
                    dialog.rParm.setHours((String) parms.get("hours"));
                    dialog.rParm.setMinutes((String) parms.get("minutes"));
                }
            }
            // Timeout is passed through as stored, without conversion.
            if (parms.containsKey("timeout"))
                dialog.rParm.setItem("timeout", parms.get("timeout"));
            enableUnloadOption();
        }
        else if (shrLevel != null && shrLevel.equals("CHANGE"))
        {
            // Change branch fills cParm with the same deadline mapping plus the maxro, longlog and
            // drain settings that only this share level carries.
            cBtn.setSelected(true);
            if (parms.containsKey("deadline"))
            {
                if (((String) parms.get("deadline")).equals("NONE"))
                    dialog.cParm.setItem("deadline", new Integer(1));
                else if ( ((String) parms.get("deadline")).equals("timestamp"))
                {
                    dialog.cParm.setItem("deadline", new Integer(2));
                    dialog.cParm.setDate((String) parms.get("date"));
                    dialog.cParm.setTime((String) parms.get("time"));
                }
                else if ( ((String) parms.get("deadline")).equals("duration"))
                {
                    dialog.cParm.setItem("deadline", new Integer(3));
                    dialog.cParm.setDays((String) parms.get("days"));
                    dialog.cParm.setHours((String) parms.get("hours"));
                    dialog.cParm.setMinutes((String) parms.get("minutes"));
                }
            }
            // "SECONDS" maps to maxro choice 1 with its seconds; any other value maps to 2, which
            // getValues writes back as "DEFER".
            if (parms.containsKey("maxro"))
            {
                if (((String) parms.get("maxro")).equals("SECONDS"))
                {
                    dialog.cParm.setMaxroChoice(1);
                    dialog.cParm.setMaxroSeconds((String) parms.get("seconds"));
                }
                else
                    dialog.cParm.setMaxroChoice(2);
            }
            // Longlog texts map to choices CONTINUE 1, TERM 2 and DRAIN 3; TERM and DRAIN also
            // restore the delay.
            if (parms.containsKey("longlog"))
            {
                if (((String) parms.get("longlog")).equals("CONTINUE"))
                    dialog.cParm.setLongLogChoice(1);
                if (((String) parms.get("longlog")).equals("TERM"))
                {
                    dialog.cParm.setLongLogChoice(2);
                    dialog.cParm.setDelay((String) parms.get("delay"));
                }
                if (((String) parms.get("longlog")).equals("DRAIN"))
                {
                    dialog.cParm.setLongLogChoice(3);
                    dialog.cParm.setDelay((String) parms.get("delay"));
                }
            }
            
            if (parms.containsKey("drain"))
                dialog.cParm.setItem("drain", (String) parms.get("drain"));
            if (parms.containsKey("timeout"))
                dialog.cParm.setItem("timeout", parms.get("timeout"));
            chgBtn.setEnabled(true);
            refBtn.setEnabled(false);
            enableUnloadOption();
        }
        else
        {
            nBtn.setSelected(true);
            refBtn.setEnabled(false);
            if (chgBtn != null)
                chgBtn.setEnabled(false);
            enableUnloadOption();
        }
        // Unload is applied after the share level; doClick fires actionPerformed with the button's
        // command, which already sets the runstat box and statistics tabs, and the lines below
        // repeat those updates.
        if (parms.containsKey("unload"))
        {
            if (((String) parms.get("unload")).equals("CONTINUE"))
            {
                ulcBtn.doClick();
                runstatCHK.setEnabled(true);
                dialog.setEnableStatTab( true );
                enableUnloadOption();
            }
            if (((String) parms.get("unload")).equals("PAUSE"))
            {
                ulpBtn.doClick();
                runstatCHK.setEnabled(true);
                dialog.setEnableStatTab( true );
                enableUnloadOption();
            }
            if (((String) parms.get("unload")).equals("ONLY"))
            {
                uloBtn.doClick();
                runstatCHK.setEnabled(false);
                dialog.setEnableStatTab( false );
                enableUnloadOption();
            }
        }
    }
    
    /**
     * Focus goes to the partition checkbox when partitions exist, otherwise to reuse unless the
     * version is Subsystem.DB2VERSION_5, where reuse is hidden and None gets focus.
     */
    public void setInitialFocus()
    {
        if (numberOfPartitions > 0 )
            dsnumCHK.requestFocus();
        else if (dialog.getDb2Version() != Subsystem.DB2VERSION_5)
            reuseCHK.requestFocus();
        else
            nBtn.requestFocus();
    }
    
    /* ------------------------------------------------------------ *
     *  Handle ActionListener activity                              *
     * ------------------------------------------------------------ */
    
    public void actionPerformed(ActionEvent ae)
    {
        CommonTrace ct = new NavTrace(this, "actionPerformed");
        
        // Commands come from the share-level radio buttons, the two option buttons, the
        // performance and runstat checkboxes and the unload radio buttons; other commands do
        // nothing.
        String cmd = ae.getActionCommand();
        if (cmd.equals("None"))
        {
            // None enables neither option button; the chgBtn call is guarded by the same index
            // test that decides whether chgBtn exists.
            refBtn.setEnabled(false);
            if (index == null || index.indexType.equals("2"))
                chgBtn.setEnabled(false);
            enableUnloadOption();
        }
        else if (cmd.equals("Reference"))
        {
            refBtn.setEnabled(true);
            if (index == null || index.indexType.equals("2"))
                chgBtn.setEnabled(false);
            enableUnloadOption();
        }
        else if (cmd.equals("refOption"))
        {
            // Display reference options dialog
            dlsDialog = new ReorgRefChgDlg(dialog, 9, refOptionText, dialog.getDb2Version());
            dlsDialog.pack();
            dlsDialog.setVisible(true);
        }
        else if (cmd.equals("Change"))
        {
            chgBtn.setEnabled(true);
            refBtn.setEnabled(false);
            enableUnloadOption();
        }
        else if (cmd.equals("chgOption"))
        {
            chgDialog = new ReorgRefChgDlg(dialog, 17, chgOptionText, dialog.getDb2Version());
            chgDialog.pack();
            chgDialog.setVisible(true);
        }
        else if (cmd.equals(perfIndCmd))
        {
            perfIndSetEnabled(perfIndCHK.isSelected());
        }
        else if (cmd.equals(onlyCmd))
        {
            // Only disables runstat and the parent's statistics tab, while Continue and Pause
            // enable them; each path then rechecks the share-level link.
            runstatCHK.setEnabled(false); 
            dialog.setEnableStatTab( false );
            enableUnloadOption();
        }
        else if (cmd.equals(continueCmd) || cmd.equals(pauseCmd)) {
            runstatCHK.setEnabled(true);
            dialog.setEnableStatTab( true );
            enableUnloadOption();
        }
        else if (cmd.equals(runstatCmd))
        {
            // Statistics tabs follow the runstat checkbox's new state.
            runstatTabSetEnabled(runstatCHK.isSelected());
        }
        ct.x();
    }
    
    
    /* ------------------------------------------------------------ *
     *  Define enableUnloadOption method                            *
     * ------------------------------------------------------------ */
    
    public void enableUnloadOption()
    {
        // Checks share level first: None leaves all unload choices open, while Reference or Change
        // forces Continue and disables Pause and Only, so choosing Reference while Only is
        // selected switches the unload choice to Continue.
        if (isnBtnSelected())
        {
            ulcBtn.setEnabled(true);
            ulpBtn.setEnabled(true);
            uloBtn.setEnabled(true);
        }
        else if (isrBtnSelected() || iscBtnSelected())
        {
            ulcBtn.setEnabled(true);
            ulcBtn.setSelected(true);
            ulpBtn.setEnabled(false);
            uloBtn.setEnabled(false);
        }
        else if (isulcBtnSelected())
        {
            nBtn.setEnabled(true);
            rBtn.setEnabled(true);
            if (index == null || index.indexType.equals("2"))
                cBtn.setEnabled(true);
        }
        else if (isulpBtnSelected() || isuloBtnSelected())
        {
            nBtn.setEnabled(true);
            nBtn.setSelected(true);
            rBtn.setEnabled(false);
            if (index == null || index.indexType.equals("2"))
                cBtn.setEnabled(false);
        }
    }
    
    public boolean isRunStatSelected()
    {
        return runstatCHK.isSelected();
    }
    
    /**
     * True only when runstat is checked and unload is Continue or Pause; with Only selected it
     * returns false even if the box is checked.
     */
    public boolean isRunStatValidOption()
    {
        boolean ret = false;
            
        if (isRunStatSelected() && (isulcBtnSelected() || isulpBtnSelected()))
        {
            ret = true;
        }
        
        return ret;
    }
    
    /**
     * Enables or disables both statistics tabs of the parent together.
     */
    public void runstatTabSetEnabled(boolean value)
    {
        dialog.tabSetEnabled(dialog.statTab, value);
        dialog.tabSetEnabled(dialog.statTab1, value);
    }
    
    /**
     * Enables the range labels and spin fields as one unit and repaints the pane so the change
     * shows at once.
     */
    public void dsnumSetEnabled(boolean value)
    {
        // Enabling Subpanes based on selected check
        fromLB.setEnabled(value);
        dsnumfromSB.setEnabled(value);
        toLB.setEnabled(value);
        dsnumtoSB.setEnabled(value);
        dsnumPane.repaint();
    }
    
    /**
     * Enables the leaf distance limit and the report-only pair as one unit, then repaints the
     * pane.
     */
    public void perfIndSetEnabled(boolean value)
    {
        // Enabling Upper panes based on selected check
        leafdistlimitLB.setEnabled(value);
        leafdistlimitTF.setEnabled(value);
        reportLB.setEnabled(value);
        yesRB.setEnabled(value);
        noRB.setEnabled(value);
        perfIndPane.repaint();
    }
    
    /* ------------------------------------------------------------ *
     *  Handle ItemListener activity                                *
     * ------------------------------------------------------------ */
    
    public void itemStateChanged(ItemEvent ie)
    {
        // Only dsnumCHK registers this listener; the source is recognised by comparing its text
        // with dsnumText.
        JCheckBox checkBox = (JCheckBox) ie.getSource();
        if (checkBox.getText().equals(dsnumText))
        {
            fromLB.setEnabled(checkBox.isSelected());
            dsnumtoSB.setEnabled(checkBox.isSelected());
            toLB.setEnabled(checkBox.isSelected());
            dsnumfromSB.setEnabled(checkBox.isSelected());
            dsnumPane.repaint();
        }
    }
    
    public void changedUpdate(DocumentEvent e) {}
    
    public void insertUpdate(DocumentEvent e)
    {
        // Each insertion or removal in a spin field asks the parent whether any required input is
        // missing and enables OK only when nothing is.
        dialog.enableOKBtn(!dialog.missingInfo());
    }
    
    public void removeUpdate(DocumentEvent e)
    {
        dialog.enableOKBtn(!dialog.missingInfo());
    }
    
    /**
     * Reports no missing input for this panel; it returns false in every case.
     */
    public boolean missingInfo()
    {
        boolean isMissingInfoInxPanel = false;
        
        return isMissingInfoInxPanel;
    }
    
    /* ------------------------------------------------------------ *
     *  Define isRadioBtnSelected method                            *
     * ------------------------------------------------------------ */
    
    public boolean isYesBtnSelected()
    {
        return yesRB.isSelected();
    }
    
    public boolean isnBtnSelected()
    {
        return nBtn.isSelected();
    }
    
    public boolean isrBtnSelected()
    {
        return rBtn.isSelected();
    }
    
    public boolean iscBtnSelected()
    {
        return cBtn.isSelected();
    }
    
    public boolean isulcBtnSelected()
    {
        return ulcBtn.isSelected();
    }
    
    public boolean isulpBtnSelected()
    {
        return ulpBtn.isSelected();
    }
    
    public boolean isuloBtnSelected()
    {
        return uloBtn.isSelected();
    }
    
    /**
     * These option controls are JButtons, so the answer comes from the button model's selected
     * state; ischgBtnSelected needs chgBtn to exist.
     */
    public boolean isrefBtnSelected()
    {
        return refBtn.isSelected();
    }
    
    public boolean ischgBtnSelected()
    {
        return chgBtn.isSelected();
    }
    
    /* ------------------------------------------------------------ *
     *  Define getValues method                                     *
     * ------------------------------------------------------------ */
    
    public void getValues(ReorgParms parms, ReorgRefChgParms rParm,
                          ReorgRefChgParms cParm)
    {
        // Trace object for this method, closed by ct.x() at the end.
        CommonTrace ct = new NavTrace(this, "getValues");
        
        // Remove values that may have been set previously
        parms.removeItem("partitionFrom");
        parms.removeItem("partitionTo");
        parms.removeItem("leafdistlimit");
        parms.removeItem("reportonly");
        parms.removeItem("reuse");
        parms.removeItem("shrLevel");
        parms.removeItem("deadline");
        parms.removeItem("date");
        parms.removeItem("time");
        parms.removeItem("maxro");
        parms.removeItem("seconds");
        parms.removeItem("drain");
        parms.removeItem("timeout");
        parms.removeItem("longlog");
        parms.removeItem("delay");
        parms.removeItem("unload");
        
        // Uses the parent's db2Version field; for version 5 the performance and reuse values are
        // never written, matching the hidden controls.
        if( dialog.db2Version != Subsystem.DB2VERSION_5)
        {
            String text = leafdistlimitTF.getText().trim();
            if (perfIndCHK.isSelected())
            {
                parms.setItem("leafdistlimit", text);
                if (isYesBtnSelected())
                    parms.setItem("reportonly", "YES");
            }
            else
            {
                parms.removeItem("leafdistlimit");
                parms.removeItem("reportonly");
            }
            if (reuseCHK.isSelected()) {
                parms.setItem("reuse", "YES");
            } else {
                parms.removeItem("reuse");
            }
        }
        if (dsnumCHK.isSelected() && (numberOfPartitions > 0))
        {
            // -999 marks a field that returned no text; from must be above 0 before anything is
            // written, and to is written only if also above 0, so from 3 and to 0 yield just
            // partitionFrom 3.
            int from = -999;
            int to = -999;
            if (dsnumfromSB.getFieldValue() != null)
                from = Integer.parseInt(dsnumfromSB.getFieldValue());
            if (dsnumtoSB.getFieldValue() != null)
                to = Integer.parseInt(dsnumtoSB.getFieldValue());
            if (from > 0)
            {
                parms.setPartitionFrom(from);
                if (to > 0)
                    parms.setPartitionTo(to);
            }
        }
        Object rParmItem = null;
        // Exactly one share level is written; None carries no further settings, while Reference
        // and Change copy values from their own parameter objects.
        if (isnBtnSelected())
        {
            parms.setItemStr("shrLevel", "NONE");
        }
        else if (isrBtnSelected())
        {
            parms.setItemStr("shrLevel", "REFERENCE");
            // Deadline is copied only if the reference options hold one; choices 1, 2 and 3 become
            // "NONE", "timestamp" and "duration", and any other number writes no deadline.
            Hashtable table = rParm.getHashtable();
            if (table.containsKey("deadline"))
            {
                if (rParm.getDeadline()==1)
                    parms.setItem("deadline", "NONE");
                else if (rParm.getDeadline()==2)
                {
                    parms.setItem("deadline", "timestamp");
                    parms.setDate(rParm.getDate());
                    parms.setTime(rParm.getTime());
                }
                else if (rParm.getDeadline()==3)
                {
                    parms.setItem("deadline", "duration");
                    parms.setDays(rParm.getDays());
                    parms.setHours(rParm.getHours());
                    parms.setMinutes(rParm.getMinutes());
                }
            }
            if (table.containsKey("timeout"))
            {
                parms.setItem("timeout", (String) rParm.getItem("timeout"));
            }
        }
        
        else if ((index == null || index.indexType.equals("2")) 
                 && iscBtnSelected())
        {
            parms.setItemStr("shrLevel", "CHANGE");
            Hashtable table = cParm.getHashtable();
            if (table.containsKey("deadline"))
            {
                if (cParm.getDeadline()==1)
                    parms.setItem("deadline", "NONE");
                else if (cParm.getDeadline()==2)
                {
                    parms.setItem("deadline", "timestamp");
                    parms.setDate(cParm.getDate());
                    parms.setTime(cParm.getTime());
                }
                else if (cParm.getDeadline()==3)
                {
                    parms.setItem("deadline", "duration");
                    parms.setDays(cParm.getDays());
                    parms.setHours(cParm.getHours());
                    parms.setMinutes(cParm.getMinutes());
                }
            }
            // Maxro choice 1 writes "SECONDS" with its seconds, and any other choice, including
            // one never set, writes "DEFER", so a Change selection always yields a maxro value.
            if (cParm.getMaxroChoice()==1)
            {
                parms.setItem("maxro", "SECONDS");
                parms.setItem("seconds", cParm.getMaxroSeconds());
            }
            else
                parms.setItem("maxro", "DEFER");
            // Longlog choices 1 to 3 write CONTINUE, TERM or DRAIN, the last two with their delay;
            // any other choice writes no longlog.
            if (cParm.getLongLogChoice()==1)
                parms.setItem("longlog", "CONTINUE");
            else if (cParm.getLongLogChoice()==2)
            {
                parms.setItem("longlog", "TERM");
                parms.setItem("delay", cParm.getDelay());
            }
            else if (cParm.getLongLogChoice()==3)
            {
                parms.setItem("longlog", "DRAIN");
                parms.setItem("delay", cParm.getDelay());
            }
            if (table.containsKey("drain"))
            {
                parms.setItem("drain", (String) cParm.getItem("drain"));
            }
            if (table.containsKey("timeout"))
            {
                parms.setItem("timeout", (String) cParm.getItem("timeout"));
            }
        }
        
        // Exactly one unload value is written for whichever unload radio button is selected; since
        // the group starts with Continue selected, "unload" is normally present.
        if (isulcBtnSelected())
            parms.setItem("unload", "CONTINUE");
        else if (isulpBtnSelected())
            parms.setItem("unload", "PAUSE");
        else if (isuloBtnSelected())
            parms.setItem("unload", "ONLY");
        
        ct.x();
    }
}
