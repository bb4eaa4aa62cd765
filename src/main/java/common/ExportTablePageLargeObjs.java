/*
 * Builds a wizard page for exporting table large objects: one checkbox turns the feature on, and
 * two ordered lists hold LOB paths and LOB file names, each with add, change, remove, up and down
 * buttons. The constructor lays out the widgets, registers this panel as the listener for every
 * control, then loads the lists from the shared DB2UDBTableContext. Button enabling is driven by
 * itemStateChanged and valueChanged, so a button is enabled only when the checkbox is ticked and,
 * for the per-item buttons, the list has items or a selection. fillContextData writes the lists
 * back into the same context. shutDown detaches the listeners and drops all references.
 */
package common;

import com.ibm.db2.tools.common.AssistList;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Panel that serves as both the view and the controller for the LOB options. It handles its own
 * action, item and list-selection events by comparing each event's source against its button and
 * list fields.
 */
public class ExportTablePageLargeObjs extends CommonPanel
{
    /**
     * When ticked, this box is the only thing that allows the lists to be edited. It also decides
     * whether fillContextData writes the lists or clears them.
     */
    protected JCheckBox storeLOBCB;
    /**
     * Ordered path list. Its required flag follows the checkbox state.
     */
    protected AssistList lobPathsGrid;
    /**
     * Ordered file-name list. It is a plain JList backed by lobFileNamesListModel, so getModel()
     * on it returns that same model.
     */
    protected JList lobFileNamesGrid;
    protected JButton lobPathsUp;
    protected JButton lobPathsDown;
    protected JButton lobFileNamesUp;
    protected JButton lobFileNamesDown;
    protected JButton addPath;
    protected JButton changePath;
    protected JButton removePath;
    protected JButton addFile;
    protected JButton changeFile;
    protected JButton removeFile;

    /**
     * Backing stores that the move, remove and fill code edits directly. The paths model is passed
     * to the AssistList constructor, and the file-names model backs the JList.
     */
    protected DefaultListModel lobPathsListModel = new DefaultListModel();
    protected DefaultListModel lobFileNamesListModel = new DefaultListModel();

    /**
     * The dialog that owns this page. It is only passed on as the parent of the add/change
     * dialogs.
     */
    private DB2UDBExportTableDialog parentDialog;
    /**
     * The table source. Its getMode() value controls whether help is set and which explorer filter
     * the add/change dialogs get, and getFileSystem() is passed on to those dialogs.
     */
    private DB2UDBTableUtilityInfoInterface table;
    /**
     * Context shared with the dialog. It is both read in fillPageFromContext and written in
     * fillContextData.
     */
    private DB2UDBTableContext tbContext;


    /**
     * Order matters here: init() must create every widget before any listener is added, because
     * the fields are null until then. The listeners must be registered before fillPageFromContext
     * so that ticking the checkbox from the context runs itemStateChanged and enables the add
     * buttons.
     */
    public ExportTablePageLargeObjs(
        DB2UDBExportTableDialog parentDialog,
        DB2UDBTableUtilityInfoInterface table,
        DB2UDBTableContext tbContext)
    {
        super("", "");

        CommonTrace trace = new NavTrace(this, "Constructor");

        this.parentDialog   = parentDialog;
        this.table          = table;
        this.tbContext      = tbContext;

        // Mode 1 is the only mode that leaves the page-level help topic unset. The add/change
        // dialogs below also treat mode 1 specially.
        if(table.getMode() != 1)
        {
            setHelp("ttaex201", "");
        }

        init();

        // Every button routes to actionPerformed on this panel, which tells the buttons apart by
        // comparing event sources.
        lobPathsUp.addActionListener(this);
        lobPathsDown.addActionListener(this);
        lobFileNamesUp.addActionListener(this);
        lobFileNamesDown.addActionListener(this);
        addPath.addActionListener(this);
        changePath.addActionListener(this);
        removePath.addActionListener(this);
        addFile.addActionListener(this);
        changeFile.addActionListener(this);
        removeFile.addActionListener(this);

        storeLOBCB.addItemListener(this);
        lobPathsGrid.addListSelectionListener(this);
        lobFileNamesGrid.addListSelectionListener(this);

        // Example with a context holding "lobsinfile" and two paths: setSelected(true) fires
        // itemStateChanged while both lists are still empty, so only Add Path and Add File become
        // enabled. Adding the two items afterwards selects nothing, so change, remove and move
        // stay disabled until the user clicks an item.
        fillPageFromContext();

        trace.x();
    }

    /**
     * The checkbox goes in the north area. The center gets the two list sections, which share the
     * remaining height.
     */
    private void init()
    {
        CommonTrace trace = new NavTrace(this, "init");

        setLayout(new BorderLayout(5,5));
        setBorder(new EmptyBorder(8,8,8,8));

        JPanel northPanel = getPanel();
        JPanel centerPanel = getPanel();

        makeStoreLOBPanel(northPanel);
        makeCenterPanel(centerPanel);

        add(BorderLayout.NORTH, northPanel);
        add(BorderLayout.CENTER, centerPanel);

        trace.x();
    }

    /**
     * The checkbox sits in its own BorderLayout north slot, so it keeps its preferred height above
     * the lists.
     */
    private void makeStoreLOBPanel(JPanel northPanel)
    {
        northPanel.setLayout(new BorderLayout(5,5));

        storeLOBCB = new JCheckBox(NavStringPool.get(465));
        northPanel.add(BorderLayout.NORTH, storeLOBCB);
        storeLOBCB.setMnemonic(NavStringPool.getMnemonicCode(465));
    }

    /**
     * A 2-by-1 grid gives the paths section and the file-names section equal halves of the center
     * area.
     */
    private void makeCenterPanel(JPanel centerPanel)
    {
        JPanel splitPane1 = getPanel();
        JPanel splitPane2 = getPanel();

        makeLOBPathsPanel(splitPane1);
        makeLOBFilesPanel(splitPane2);

        // The 5-pixel vertical gap separates the paths half from the file-names half.
        centerPanel.setLayout(new GridLayout(2, 1, 5, 5));
        centerPanel.add(splitPane1);
        centerPanel.add(splitPane2);
    }

    private void makeLOBPathsPanel(JPanel splitPane1)
    {
        JPanel splitPane3 = getPanel();

        makeLOBPathsPanel2(splitPane3);

        splitPane1.setLayout(new BorderLayout(5,5));
        splitPane1.add(BorderLayout.NORTH,new JLabel(NvStringPool.get(102)));
        splitPane1.add(BorderLayout.CENTER, splitPane3);
    }

    /**
     * Lays out the paths list in the center with its button column to the east. Single selection
     * is required because the move and remove handlers work on one selected index.
     */
    private void makeLOBPathsPanel2(JPanel splitPane3)
    {
        splitPane3.setLayout(new BorderLayout(5,5));

        lobPathsGrid = new AssistList(false, lobPathsListModel);
        // Selection is not forced, so the list may have no selected row. That is the -1 case the
        // handlers test for.
        lobPathsGrid.setSelectionRequired(false);

        splitPane3.add(BorderLayout.CENTER, new JScrollPane(lobPathsGrid));

        lobPathsGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lobPathsGrid.setBorder(new EtchedBorder());

        JPanel eastPanel = getPanel();

        makeLOBPathsButtonsPanel(eastPanel);

        splitPane3.add(BorderLayout.EAST, eastPanel);
    }

    /**
     * Putting the button grid in a NORTH slot of nested BorderLayouts keeps the buttons at their
     * preferred height at the top, instead of stretching them to the list's height.
     */
    private void makeLOBPathsButtonsPanel(JPanel eastPanel)
    {
        JPanel eastPanel2 = getPanel();

        makeLOBPathsButtonsPanel2(eastPanel2);

        eastPanel.setLayout(new BorderLayout(5,5));
        eastPanel.add(BorderLayout.NORTH, eastPanel2);
    }

    private void makeLOBPathsButtonsPanel2(JPanel eastPanel2)
    {
        JPanel eastPanel3 = getPanel();

        makePathsButton(eastPanel3);

        eastPanel2.setLayout(new BorderLayout(5,5));
        eastPanel2.add(BorderLayout.CENTER, eastPanel3);
    }

    private void makePathsButton(JPanel eastPanel3)
    {
        // Five rows, one per button, with 8-pixel gaps. The left inset of 8 separates the column
        // from the list.
        eastPanel3.setLayout(new GridLayout(5, 1, 8, 8));
        eastPanel3.setBorder(new EmptyBorder(0,8,0,0));

        addPath = new JButton(NavStringPool.get(95));
        eastPanel3.add(addPath);
        addPath.setMnemonic(NavStringPool.getMnemonicCode(95));

        changePath = new JButton(NavStringPool.get(97));
        eastPanel3.add(changePath);
        changePath.setMnemonic(NavStringPool.getMnemonicCode(97));

        removePath = new JButton(NavStringPool.get(80));
        eastPanel3.add(removePath);
        removePath.setMnemonic(NavStringPool.getMnemonicCode(80));

        lobPathsUp = new JButton(NavStringPool.get(439));
        eastPanel3.add(lobPathsUp);
        lobPathsUp.setMnemonic(NavStringPool.getMnemonicCode(439));

        lobPathsDown = new JButton(NavStringPool.get( 441));
        eastPanel3.add(lobPathsDown);
        lobPathsDown.setMnemonic(NavStringPool.getMnemonicCode(442));

        // All five path buttons start disabled. Only itemStateChanged and valueChanged enable
        // them, once the checkbox is ticked.
        addPath.setEnabled(false);
        changePath.setEnabled(false);
        removePath.setEnabled(false);
        lobPathsUp.setEnabled(false);
        lobPathsDown.setEnabled(false);
    }

    private void makeLOBFilesPanel(JPanel splitPane2)
    {
        JPanel splitPane4 = getPanel();

        makeLOBFilesPanel2(splitPane4);

        splitPane2.setLayout(new BorderLayout(5,5));
        splitPane2.add(BorderLayout.NORTH, new
                JLabel(NavStringPool.get(467)));
        splitPane2.add(BorderLayout.CENTER, splitPane4);
    }

    private void makeLOBFilesPanel2(JPanel splitPane4)
    {
        JPanel eastPanel4 = getPanel();

        makeLOBFilesButtonsPanel(eastPanel4);

        splitPane4.setLayout(new BorderLayout(5,5));

        // The list is built straight on lobFileNamesListModel, so removeElementAt and add on that
        // model update this list at once.
        lobFileNamesGrid = new JList(lobFileNamesListModel);

        splitPane4.add(BorderLayout.CENTER, new JScrollPane(lobFileNamesGrid));

        lobFileNamesGrid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        lobFileNamesGrid.setBorder(new EtchedBorder());

        splitPane4.add(BorderLayout.EAST, eastPanel4);
    }

    private void makeLOBFilesButtonsPanel(JPanel eastPanel4)
    {
        JPanel eastPanel5 = getPanel();

        makeLOBFilesButtonsPanel2(eastPanel5);

        eastPanel4.setLayout(new BorderLayout(5,5));
        eastPanel4.add(BorderLayout.NORTH, eastPanel5);
    }

    private void makeLOBFilesButtonsPanel2(JPanel eastPanel5)
    {
        JPanel eastPanel6 = getPanel();

        makeFilesButton(eastPanel6);

        eastPanel5.setLayout(new BorderLayout(5,5));
        eastPanel5.add(BorderLayout.CENTER, eastPanel6);
    }

    /**
     * Mirrors makePathsButton for the file-names list: the same labels, layout and initially
     * disabled state.
     */
    private void makeFilesButton(JPanel eastPanel6)
    {
        eastPanel6.setLayout(new GridLayout(5, 1, 8, 8));
        eastPanel6.setBorder(new EmptyBorder(0,8,0,0));

        addFile = new JButton(NavStringPool.get(95));
        eastPanel6.add(addFile);
        addFile.setMnemonic(NavStringPool.getMnemonicCode(96));

        changeFile = new JButton(NavStringPool.get(97));
        eastPanel6.add(changeFile);
        changeFile.setMnemonic(NavStringPool.getMnemonicCode(1416));

        removeFile = new JButton(NavStringPool.get(80));
        eastPanel6.add(removeFile);
        removeFile.setMnemonic(NavStringPool.getMnemonicCode(81));

        lobFileNamesUp = new JButton(NavStringPool.get(439));
        eastPanel6.add(lobFileNamesUp);
        lobFileNamesUp.setMnemonic(NavStringPool.getMnemonicCode(440));

        lobFileNamesDown = new JButton(NavStringPool.get(441));
        eastPanel6.add(lobFileNamesDown);
        lobFileNamesDown.setMnemonic(NavStringPool.getMnemonicCode(1415));

        // These buttons start disabled for the same reason as the path buttons. They stay that way
        // until the checkbox is ticked.
        addFile.setEnabled(false);
        changeFile.setEnabled(false);
        removeFile.setEnabled(false);
        lobFileNamesUp.setEnabled(false);
        lobFileNamesDown.setEnabled(false);
    }

    /**
     * Dispatches on the event source. Each of the ten buttons has its own branch, and any other
     * source falls through to the closing trace.
     */
    public void actionPerformed(ActionEvent e)
    {
        String helpParam;

        CommonTrace trace = new NavTrace(this, "actionPerformed");

        // Moving up needs a selection that is not the first row. Moving down needs a selection
        // that is not the last row.
        if(e.getSource() == lobPathsUp)
        {
            int selectedIndex = lobPathsGrid.getSelectedIndex();
            // Example with [a, b, c] and index 2 selected: c is removed, then inserted at 1,
            // giving [a, c, b]. The selection then moves to 1 so it follows c.
            if((selectedIndex > 0) &&
                    (lobPathsGrid.getModel().getSize() > 1))
            {
                Object value = lobPathsGrid.getSelectedValue();

                // The value was read before the removal because the selected value changes once
                // the element is gone.
                lobPathsListModel.removeElementAt(selectedIndex);
                lobPathsListModel.add(selectedIndex - 1, value);

                // Re-selecting the moved item keeps the next up or down press working on the same
                // element.
                lobPathsGrid.setSelectionInterval(
                    selectedIndex - 1,
                    selectedIndex - 1);

                lobPathsGrid.repaint();
            }
        }
        else if(e.getSource() == lobPathsDown)
        {
            int selectedIndex = lobPathsGrid.getSelectedIndex();
            // The selectedIndex < size - 1 test stops the last row from being moved past the end.
            // -1 means no selection.
            if((selectedIndex != -1) &&
                    (selectedIndex < lobPathsGrid.getModel().getSize() -1) &&
                    (lobPathsGrid.getModel().getSize() > 1))
            {
                Object value = lobPathsGrid.getSelectedValue();

                lobPathsListModel.removeElementAt(selectedIndex);
                lobPathsListModel.add(selectedIndex + 1, value);

                lobPathsGrid.setSelectionInterval(
                    selectedIndex + 1,
                    selectedIndex + 1);

                lobPathsGrid.repaint();
            }
        }
        else if(e.getSource() == lobFileNamesUp)
        {
            int selectedIndex = lobFileNamesGrid.getSelectedIndex();
            if((selectedIndex > 0) &&
                    (lobFileNamesGrid.getModel().getSize() > 1))
            {
                Object value = lobFileNamesGrid.getSelectedValue();

                lobFileNamesListModel.removeElementAt(selectedIndex);
                lobFileNamesListModel.add(selectedIndex - 1, value);

                lobFileNamesGrid.setSelectionInterval(
                    selectedIndex - 1,
                    selectedIndex - 1);

                lobFileNamesGrid.repaint();
            }
        }
        else if(e.getSource() == lobFileNamesDown)
        {
            int selectedIndex = lobFileNamesGrid.getSelectedIndex();
            if((selectedIndex != -1) &&
                    (selectedIndex < lobFileNamesGrid.getModel().getSize() -1) &&
                    (lobFileNamesGrid.getModel().getSize() > 1))
            {
                Object value = lobFileNamesGrid.getSelectedValue();

                lobFileNamesListModel.removeElementAt(selectedIndex);
                lobFileNamesListModel.add(selectedIndex + 1, value);

                lobFileNamesGrid.setSelectionInterval(
                    selectedIndex + 1,
                    selectedIndex + 1);

                lobFileNamesGrid.repaint();
            }
        }
        else if(e.getSource() == addPath)
        {
            // Filter 1 is the default. Modes 1 and 3 both switch it to 0. The mode itself is also
            // passed on to the dialog.
            int explorerFilter = 1;
            helpParam = "ttaex202";
            if(table.getMode() == 1)
            {
                explorerFilter = 0;
            }
            else if(table.getMode() == 3)
            {
                explorerFilter = 0;
            }
            // The dialog is given the path list component itself. This page reads no return value
            // from it and only checks the list's selection afterwards.
            new ExportAddChangeInfoDialog(parentDialog,
                    table.getFileSystem(),
                    lobPathsGrid,
                    NavStringPool.get(74),
                    56,
                    helpParam,
                    NavStringPool.get(329),
                    false,
                    explorerFilter,
                    table.getMode());

            // After the dialog returns, a selected row in the list enables the per-item path
            // buttons. With no selection they keep their state.
            if(lobPathsGrid.getSelectedIndex() != -1)
            {
                changePath.setEnabled(true);
                removePath.setEnabled(true);
                lobPathsUp.setEnabled(true);
                lobPathsDown.setEnabled(true);
            }
        }
        else if(e.getSource() == addFile)
        {
            int explorerFilter = 1;
            helpParam = "ttaex204";
            if(table.getMode() == 1)
            {
                explorerFilter = 0;
            }
            else if(table.getMode() == 3)
            {
                explorerFilter = 0;
            }
            new ExportAddChangeInfoDialog(parentDialog,
                    table.getFileSystem(),
                    lobFileNamesGrid,
                    NavStringPool.get(74),
                    56,
                    helpParam,
                    NavStringPool.get(466),
                    true,
                    explorerFilter,
                    table.getMode());

            if(lobFileNamesGrid.getSelectedIndex() != -1)
            {
                changeFile.setEnabled(true);
                removeFile.setEnabled(true);
                lobFileNamesUp.setEnabled(true);
                lobFileNamesDown.setEnabled(true);
            }
        }
        else if(e.getSource() == changePath)
        {
            // Changing needs a valid selected row. The upper-bound check keeps a stale index from
            // reaching the dialog.
            int selectedIndex = lobPathsGrid.getSelectedIndex();
            if(selectedIndex != -1&&
                selectedIndex < lobPathsGrid.getModel().getSize())
            {
                int explorerFilter = 1;
                helpParam = "ttaex203";
                if(table.getMode() == 1)
                {
                    explorerFilter = 0;
                }
                else if(table.getMode() == 3)
                {
                    explorerFilter = 0;
                }
                new ExportAddChangeInfoDialog(parentDialog,
                        table.getFileSystem(),
                        lobPathsGrid,
                        NavStringPool.get(75),
                        14,
                        helpParam,
                        NavStringPool.get(329),
                        false,
                        explorerFilter,
                        table.getMode());

                // Restores the original index after the dialog, so the edited row stays selected
                // for further changes or moves.
                lobPathsGrid.setSelectionInterval(selectedIndex,selectedIndex);
            }
        }
        else if(e.getSource() == changeFile)
        {
            int selectedIndex = lobFileNamesGrid.getSelectedIndex();
            if(selectedIndex != -1&&
                selectedIndex < lobFileNamesGrid.getModel().getSize())
            {
                int explorerFilter = 1;
                helpParam = "ttaex205";
                if(table.getMode() == 1)
                {
                    explorerFilter = 0;
                }
                else if(table.getMode() == 3)
                {
                    explorerFilter = 0;
                }

                new ExportAddChangeInfoDialog(parentDialog,
                        table.getFileSystem(),
                        lobFileNamesGrid,
                        NavStringPool.get(75),
                        14,
                        helpParam,
                        NavStringPool.get(466),
                        true,
                        explorerFilter,
                        table.getMode());

                lobFileNamesGrid.setSelectionInterval(selectedIndex, selectedIndex);
            }
        }
        else if(e.getSource() == removePath)
        {
            // Removes the selected row, then picks the row to select next.
            int selectedIndex = lobPathsGrid.getSelectedIndex();
            if(selectedIndex != -1 &&
                selectedIndex < lobPathsGrid.getModel().getSize())
            {
                lobPathsListModel.removeElementAt(selectedIndex);
                // When the list becomes empty, the per-item buttons are disabled. Add Path is left
                // as is, so the user can start the list again.
                if(lobPathsGrid.getModel().getSize() == 0)
                {
                    changePath.setEnabled(false);
                    removePath.setEnabled(false);
                    lobPathsUp.setEnabled(false);
                    lobPathsDown.setEnabled(false);
                }
                else
                {
                    // Example with [a, b, c]: removing index 2 selects index 1 (b), and removing
                    // index 0 selects the new first row. The previous row is chosen because index
                    // selectedIndex may no longer exist after removing the last row.
                    if(selectedIndex == 0)
                    {
                        lobPathsGrid.setSelectionInterval(0,0);
                    }
                    else
                    {
                        lobPathsGrid.setSelectionInterval(
                            selectedIndex -1,
                            selectedIndex -1);
                    }
                }
            }
        }
        else if(e.getSource() == removeFile)
        {
            int selectedIndex = lobFileNamesGrid.getSelectedIndex();
            if(selectedIndex != -1 &&
                    selectedIndex < lobFileNamesGrid.getModel().getSize())
            {
                lobFileNamesListModel.removeElementAt(selectedIndex);
                if(lobFileNamesGrid.getModel().getSize() == 0)
                {
                    changeFile.setEnabled(false);
                    removeFile.setEnabled(false);
                    lobFileNamesUp.setEnabled(false);
                    lobFileNamesDown.setEnabled(false);
                }
                else
                {
                    if(selectedIndex == 0)
                    {
                        lobFileNamesGrid.setSelectionInterval(0,0);
                    }
                    else
                    {
                        lobFileNamesGrid.setSelectionInterval(
                            selectedIndex -1,
                            selectedIndex -1);
                    }
                }
            }
        }

        trace.x();
    }

    /**
     * Handles the checkbox. Ticking it enables both add buttons and sets the per-item buttons from
     * whether each list has any items. Unticking it disables all ten buttons.
     */
    public void itemStateChanged(ItemEvent e)
    {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");

        if(e.getItemSelectable() == storeLOBCB)
        {
            // The per-item buttons are set from list size, not selection, so a non-empty list with
            // nothing selected still gets enabled change, remove and move buttons here.
            if(storeLOBCB.isSelected())
            {
                lobPathsGrid.setRequired(true);
                addPath.setEnabled(true);
                addFile.setEnabled(true);

                // An empty list has nothing to change, remove or move, so these stay off even when
                // the box is ticked.
                if(lobPathsGrid.getModel().getSize() == 0)
                {
                    changePath.setEnabled(false);
                    removePath.setEnabled(false);
                    lobPathsUp.setEnabled(false);
                    lobPathsDown.setEnabled(false);
                }
                else
                {
                    changePath.setEnabled(true);
                    removePath.setEnabled(true);
                    lobPathsUp.setEnabled(true);
                    lobPathsDown.setEnabled(true);
                }

                if(lobFileNamesGrid.getModel().getSize() == 0)
                {
                    changeFile.setEnabled(false);
                    removeFile.setEnabled(false);
                    lobFileNamesUp.setEnabled(false);
                    lobFileNamesDown.setEnabled(false);
                }
                else
                {
                    changeFile.setEnabled(true);
                    removeFile.setEnabled(true);
                    lobFileNamesUp.setEnabled(true);
                    lobFileNamesDown.setEnabled(true);
                }
            }
            else
            {
                // Unticking clears the paths list's required flag and disables every button. The
                // list contents are kept, so ticking again brings them back.
                lobPathsGrid.setRequired(false);
                lobPathsUp.setEnabled(false);
                lobPathsDown.setEnabled(false);
                lobFileNamesUp.setEnabled(false);
                lobFileNamesDown.setEnabled(false);
                addPath.setEnabled(false);
                addFile.setEnabled(false);
                changePath.setEnabled(false);
                changeFile.setEnabled(false);
                removePath.setEnabled(false);
                removeFile.setEnabled(false);
            }
        }
        else
        {
            // Any other item source is passed to the base panel's handler.
            super.itemStateChanged(e);
        }

        trace.x(e.getSource().toString());
    }

    /**
     * Selection changes set the per-item buttons of the list that fired. Both a selected row and a
     * ticked checkbox are needed to enable them.
     */
    public void valueChanged(ListSelectionEvent e)
    {
        CommonTrace trace = new NavTrace(this, "valueChanged");

        if(e.getSource() == lobPathsGrid)
        {
            // getSelectedIndex() is -1 when nothing is selected, so > -1 means a row is selected.
            if((lobPathsGrid.getSelectedIndex() > -1) &&
                    (storeLOBCB.isSelected()))
            {
                changePath.setEnabled(true);
                removePath.setEnabled(true);
                lobPathsUp.setEnabled(true);
                lobPathsDown.setEnabled(true);
            }
            else
            {
                changePath.setEnabled(false);
                removePath.setEnabled(false);
                lobPathsUp.setEnabled(false);
                lobPathsDown.setEnabled(false);
            }
        }
        else if(e.getSource() == lobFileNamesGrid)
        {
            if((lobFileNamesGrid.getSelectedIndex() > -1) &&
                (storeLOBCB.isSelected()))
            {
                changeFile.setEnabled(true);
                removeFile.setEnabled(true);
                lobFileNamesUp.setEnabled(true);
                lobFileNamesDown.setEnabled(true);
            }
            else
            {
                changeFile.setEnabled(false);
                removeFile.setEnabled(false);
                lobFileNamesUp.setEnabled(false);
                lobFileNamesDown.setEnabled(false);
            }
        }

        trace.x();
    }

    /**
     * Copies the page state into the shared context. Each list entry is cast to String and
     * trimmed, so every model element must be a String.
     */
    public void fillContextData()
    {
        CommonTrace trace = new NavTrace(this, "fillContextData");

        if(storeLOBCB.isSelected())
        {
            // The count is written even when it is zero. The array below is rebuilt only when
            // there is at least one entry.
            tbContext.exportNumOfPathsParm = lobPathsGrid.getModel().getSize();

            if(tbContext.exportNumOfPathsParm > 0)
            {
                // The array is sized exactly to the count, with one trimmed entry per list row in
                // list order.
                tbContext.exportLobPathsParm = new String[tbContext.exportNumOfPathsParm];

                for(int i = 0; i < tbContext.exportNumOfPathsParm; i++)
                {
                    tbContext.exportLobPathsParm[i] =
                        ((String)lobPathsListModel.getElementAt(i)).trim();
                }
            }

            tbContext.exportNumOfFilesParm = lobFileNamesGrid.getModel().getSize();

            if(tbContext.exportNumOfFilesParm > 0)
            {
                tbContext.exportLobFilesParm = new String[tbContext.exportNumOfFilesParm];

                for(int i = 0; i < tbContext.exportNumOfFilesParm; i++)
                {
                    tbContext.exportLobFilesParm[i] =
                        ((String)lobFileNamesListModel.getElementAt(i)).trim();
                }
            }

            // "lobsinfile" is written only when at least one list has entries. With the box ticked
            // but both lists empty, the modifier field is left as it was.
            if((tbContext.exportNumOfFilesParm > 0) || (tbContext.exportNumOfPathsParm > 0))
            {
                tbContext.exportLOBFileTypeModParm = "lobsinfile";
            }
        }
        else
        {
            // When the box is unticked, both counts are set to zero, both arrays to null, and the
            // modifier to a single space. A single space contains no "lobsinfile", so a later
            // fillPageFromContext leaves the box unticked.
            tbContext.exportNumOfPathsParm = 0;
            tbContext.exportNumOfFilesParm = 0;
            tbContext.exportLobPathsParm = null;
            tbContext.exportLobFilesParm = null;
            tbContext.exportLOBFileTypeModParm = " ";
        }

        trace.x();
    }

    /**
     * Restores the page from the context. The modifier string must be non-null because indexOf is
     * called on it, and each array must hold at least as many entries as its count.
     */
    private void fillPageFromContext()
    {
        CommonTrace trace = new NavTrace(this, "fillPageFromContext");

        // A match anywhere in the modifier string is enough, so the box is also ticked when
        // "lobsinfile" appears with other text.
        if(tbContext.exportLOBFileTypeModParm.indexOf("lobsinfile") != -1)
        {
            // Called before the lists are filled. The item event therefore runs while both models
            // are still empty.
            storeLOBCB.setSelected(true);

            if(tbContext.exportNumOfPathsParm > 0)
            {
                for(int i = 0; i < tbContext.exportNumOfPathsParm; i++)
                {
                    // Entries are appended in context order, so index i in the list matches index
                    // i in the array.
                    lobPathsListModel.add(i, tbContext.exportLobPathsParm[i]);
                }
            }

            if(tbContext.exportNumOfFilesParm > 0)
            {
                for(int i = 0; i < tbContext.exportNumOfFilesParm; i++)
                {
                    lobFileNamesListModel.add(i, tbContext.exportLobFilesParm[i]);
                }
            }
        }

        trace.x();
    }


    /**
     * Detaches this panel from every control it listens to, then drops all references and always
     * returns true. No handler may run on this page after this call, since every field they read
     * is now null.
     */
    public boolean shutDown()
    {
        CommonTrace trace = new NavTrace(this, "shutDown()");

        lobPathsUp.removeActionListener(this);
        lobPathsDown.removeActionListener(this);
        lobFileNamesUp.removeActionListener(this);
        lobFileNamesDown.removeActionListener(this);
        addPath.removeActionListener(this);
        changePath.removeActionListener(this);
        removePath.removeActionListener(this);
        addFile.removeActionListener(this);
        changeFile.removeActionListener(this);
        removeFile.removeActionListener(this);
        storeLOBCB.removeItemListener(this);
        lobPathsGrid.removeListSelectionListener(this);
        lobFileNamesGrid.removeListSelectionListener(this);

        // Listeners are removed first, while the fields still hold the widgets. Once the fields
        // are null, the widgets could no longer be reached to detach them.
        storeLOBCB      = null;
        lobPathsGrid    = null;
        lobFileNamesGrid= null;
        lobPathsUp      = null;
        lobPathsDown    = null;
        lobFileNamesUp  = null;
        lobFileNamesDown= null;
        addPath         = null;
        changePath      = null;
        removePath      = null;
        addFile         = null;
        changeFile      = null;
        removeFile      = null;
        lobPathsListModel       = null;
        lobFileNamesListModel   = null;
        parentDialog    = null;
        table           = null;
        tbContext       = null;

        trace.x();
        return true;
    }

    /**
     * Clears the same references as shutDown, then calls the superclass finalizer. Any Throwable
     * from that call is discarded by the empty catch.
     */
    protected void finalize()
    {
        storeLOBCB      = null;
        lobPathsGrid    = null;
        lobFileNamesGrid= null;
        lobPathsUp      = null;
        lobPathsDown    = null;
        lobFileNamesUp  = null;
        lobFileNamesDown= null;
        addPath         = null;
        changePath      = null;
        removePath      = null;
        addFile         = null;
        changeFile      = null;
        removeFile      = null;
        lobPathsListModel       = null;
        lobFileNamesListModel   = null;
        parentDialog    = null;
        table           = null;
        tbContext       = null;

        try
        {
            super.finalize();
        }
        catch(Throwable ivt)
        {

        }
    }
}
