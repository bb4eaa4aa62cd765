/*
 * Builds a Swing panel for editing one replication step: a two-sided column picker, a WHERE clause
 * and, depending on `replType`, either a staging-table properties button or a GROUP BY clause. The
 * constructor only builds and lays out the controls. `setObject` must then bind a
 * `ReplicationStepBean` before any listener fires, because the document, button and slosh
 * callbacks all use `bean`. User edits reach the bean as change and able-to-save notifications.
 * `isReadyToSave` later writes the selected columns, the normalized WHERE and GROUP BY text and
 * the staging flags into the bean. The staging flags live in fields between `setObject`, the
 * properties dialog and `isReadyToSave`.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.SloshBucketAbstractTable;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;
import com.ibm.sqlassist.support.ColumnSelectorItem;
import com.ibm.sqlassist.view.ExpressionBuilderDialog;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataContainer;
import common.SloshBucketTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel is its own listener for its buttons, for both text documents and for item changes in
 * the two slosh bucket tables.
 */
public class ReplicationParmPanel extends JPanel
        implements SloshBucketPanelListener, ActionListener, DocumentListener, DVWStringPoolValues {

    /**
     * Values for `replType` that decide which extra controls the constructor builds; `OTHERS`,
     * like any other value, gets only the common controls.
     */
    public static final int STAGING_TABLE = 0;
    public static final int CHANGE_AGGREGATE = 1;
    public static final int OTHERS = 2;
    /**
     * The left table holds the available columns and right panel 0 holds the selected ones; every
     * method below reaches the tables through this panel.
     */
    private SloshBucketPanel sloshPanel;
    private JButton addColumnsBtn, whereBuildSQLBtn, whereEditBtn, whereClearBtn,
            stagingTablePropBtn, groupByBuildSQLBtn, groupByEditBtn, groupByClearBtn;
    /**
     * Created at field initialization so it exists for every `replType`, unlike `groupByTArea`,
     * which stays null unless the type is `CHANGE_AGGREGATE`; `isReadyToSave` relies on that null
     * test.
     */
    private JTextArea whereTArea = new JTextArea(3, 40);
    private JTextArea groupByTArea;
    private JLabel whereLabel = new JLabel(DVWStringPool.get(1669)), groupByLabel;
    /**
     * Built lazily on the first properties click and then reused; once it is non-null,
     * `isReadyToSave` copies the staging flags into the bean.
     */
    private StagingTableDialog stagingTblDlg;
    private ReplicationStepBean bean;
    /**
     * Staging-table options copied from the bean in `setObject`, replaced when the properties
     * dialog closes with OK, and written back in `isReadyToSave`.
     */
    private boolean condensed, complete, registerExt, registerInt, uowColumns;
    private int replType;


    public ReplicationParmPanel(int replType) {
        super();
        this.replType = replType;
        GridBagLayout lm = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(lm);
        String string1 = DVWStringPool.get(485);
        String string2 = DVWStringPool.get(486);
        GenericObjectVector found = new GenericObjectVector(string1);
        GenericObjectVector found2 = new GenericObjectVector(string2);
        Column column = new Column();

        // Both tables use the detail columns of a fresh `Column` and the same key string, and
        // differ only in their data vector and title.
        SloshBucketTable slTable1 = new SloshBucketTable
                (found, column.getDetailColumns(), "zallatec.ReplicationParmPanel", string1, false);
        SloshBucketTable slTable2 = new SloshBucketTable
                (found2, column.getDetailColumns(), "zallatec.ReplicationParmPanel", string2, false);
        CommonContainer panel = (CommonContainer) slTable1.getContainer();
        // The tiny preferred size keeps each table from asking for a large area, so its size comes
        // mostly from the weighted grid cell.
        panel.setPreferredSize(new Dimension(20, 20));
        panel.setRequired(false);
        ObjectDataContainer table = panel.getTable();
        // Columns 2 to 4 of both tables get the same custom renderer; the second table gets the
        // same treatment below.
        table.getColumn(2).setCellRenderer(new VWObjectTableRenderer());
        table.getColumn(3).setCellRenderer(new VWObjectTableRenderer());
        table.getColumn(4).setCellRenderer(new VWObjectTableRenderer());
        panel = (CommonContainer) slTable2.getContainer();
        panel.setPreferredSize(new Dimension(20, 20));
        table = panel.getTable();
        table.getColumn(2).setCellRenderer(new VWObjectTableRenderer());
        table.getColumn(3).setCellRenderer(new VWObjectTableRenderer());
        table.getColumn(4).setCellRenderer(new VWObjectTableRenderer());
        // With `gridx` and `gridy` left at their defaults, the slosh panel takes the first cell,
        // spans five columns, and with weights of 1.0 absorbs extra space.
        sloshPanel = new SloshBucketPanel(slTable1, slTable2);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 1;
        gbc.gridwidth = 5;
        lm.setConstraints(sloshPanel, gbc);
        add(sloshPanel);

        addColumnsBtn = new JButton(DVWStringPool.get(1671));
        addColumnsBtn.setMnemonic(DVWStringPool.getMnemonic(1671));
        addColumnsBtn.addActionListener(this);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        // Column 4 is the rightmost of the five spanned above, so the button sits at the right
        // edge under the tables.
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(5, 10, 0, 5);
        lm.setConstraints(addColumnsBtn, gbc);
        add(addColumnsBtn);

        // The same constraints object is reused, and only the fields set here change; `fill` NONE,
        // zero weights and `gridwidth` 1 carry over from the add-columns button.
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.insets = new Insets(5, 5, 0, 0);
        lm.setConstraints(whereLabel, gbc);
        add(whereLabel);

        whereTArea.setEditable(true);
        whereTArea.setLineWrap(true);
        whereTArea.setWrapStyleWord(true);
        whereTArea.setMargin(new Insets(0, 2, 0, 2));
        whereTArea.getDocument().addDocumentListener(this);
        // The scroll pane, not the text area, is added to the layout, so the border and
        // constraints belong to the scroll pane.
        JComponent jc = new JScrollPane(whereTArea);
        jc.setBorder(new BevelBorder(BevelBorder.LOWERED));
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 3;
        // Spanning rows 3 to 5 and columns 0 to 3 leaves column 4 free for the three buttons
        // stacked at rows 3, 4 and 5 beside it.
        gbc.gridheight = 3;
        gbc.gridwidth = 4;
        gbc.insets = new Insets(0, 5, 0, 0);
        lm.setConstraints(jc, gbc);
        add(jc);

        whereBuildSQLBtn = new JButton(DVWStringPool.get(1672));
        whereBuildSQLBtn.setMnemonic(DVWStringPool.getMnemonic(1672));
        whereBuildSQLBtn.addActionListener(this);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 0.0;
        gbc.gridx = 4;
        gbc.gridy = 3;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 10, 10, 5);
        lm.setConstraints(whereBuildSQLBtn, gbc);
        add(whereBuildSQLBtn);

        whereEditBtn = new JButton(DVWStringPool.get(1673));
        whereEditBtn.setMnemonic(DVWStringPool.getMnemonic(1673));
        whereEditBtn.addActionListener(this);
        gbc.gridy = 4;
        lm.setConstraints(whereEditBtn, gbc);
        add(whereEditBtn);

        whereClearBtn = new JButton(DVWStringPool.get(1674));
        whereClearBtn.setMnemonic(DVWStringPool.getMnemonic(1674));
        whereClearBtn.addActionListener(this);
        gbc.gridy = 5;
        gbc.insets = new Insets(0, 10, 0, 5);
        lm.setConstraints(whereClearBtn, gbc);
        add(whereClearBtn);

        //Hidden by default
        whereBuildSQLBtn.setVisible(false);
        // Hidden buttons are still registered with this listener, so the dispatch in
        // `actionPerformed` covers them if they are shown later.
        whereEditBtn.setVisible(false);
        whereClearBtn.setVisible(false);

        // For `STAGING_TABLE` a properties button is added at row 6. For `CHANGE_AGGREGATE` a
        // label is added at row 6, a text area over rows 7 to 9, and three buttons in column 4.
        // Any other value adds nothing.
        switch (replType) {
            case STAGING_TABLE:
                stagingTablePropBtn = new JButton(DVWStringPool.get(1678));
                stagingTablePropBtn.setMnemonic(DVWStringPool.getMnemonic(1678));
                stagingTablePropBtn.addActionListener(this);
                gbc.anchor = GridBagConstraints.WEST;
                gbc.fill = GridBagConstraints.NONE;
                gbc.gridx = 0;
                gbc.gridy = 6;
                // `gridwidth` is still 1 from the WHERE buttons, so the properties button occupies
                // only column 0.
                gbc.insets = new Insets(10, 5, 0, 0);
                lm.setConstraints(stagingTablePropBtn, gbc);
                add(stagingTablePropBtn);
                break;
            case CHANGE_AGGREGATE:
                groupByLabel = new JLabel(DVWStringPool.get(1670));
                gbc.anchor = GridBagConstraints.WEST;
                gbc.gridx = 0;
                gbc.gridy = 6;
                gbc.gridwidth = 1;
                gbc.insets = new Insets(5, 5, 0, 0);
                lm.setConstraints(groupByLabel, gbc);
                add(groupByLabel);
                groupByTArea = new JTextArea(3, 40);
                groupByTArea.setEditable(true);
                groupByTArea.setLineWrap(true);
                groupByTArea.setWrapStyleWord(true);
                groupByTArea.setMargin(new Insets(0, 2, 0, 2));
                groupByTArea.getDocument().addDocumentListener(this);
                jc = new JScrollPane(groupByTArea);
                jc.setBorder(new BevelBorder(BevelBorder.LOWERED));
                gbc.fill = GridBagConstraints.BOTH;
                gbc.weightx = 1.0;
                gbc.gridx = 0;
                // This mirrors the WHERE area: rows 7 to 9 and columns 0 to 3, with its buttons at
                // column 4, rows 7, 8 and 9.
                gbc.gridy = 7;
                gbc.gridheight = 3;
                gbc.gridwidth = 4;
                gbc.insets = new Insets(0, 5, 5, 0);
                lm.setConstraints(jc, gbc);
                add(jc);

                groupByBuildSQLBtn = new JButton(DVWStringPool.get(1675));
                groupByBuildSQLBtn.setMnemonic(DVWStringPool.getMnemonic(1675));
                groupByBuildSQLBtn.addActionListener(this);
                gbc.anchor = GridBagConstraints.EAST;
                gbc.fill = GridBagConstraints.HORIZONTAL;
                gbc.weightx = 0.0;
                gbc.gridx = 4;
                gbc.gridy = 7;
                gbc.gridheight = 1;
                gbc.gridwidth = 1;
                gbc.insets = new Insets(0, 10, 10, 5);
                lm.setConstraints(groupByBuildSQLBtn, gbc);
                add(groupByBuildSQLBtn);

                groupByEditBtn = new JButton(DVWStringPool.get(1676));
                groupByEditBtn.setMnemonic(DVWStringPool.getMnemonic(1676));
                groupByEditBtn.addActionListener(this);
                gbc.gridy = 8;
                lm.setConstraints(groupByEditBtn, gbc);
                add(groupByEditBtn);

                groupByClearBtn = new JButton(DVWStringPool.get(1677));
                groupByClearBtn.setMnemonic(DVWStringPool.getMnemonic(1677));
                groupByClearBtn.addActionListener(this);
                gbc.gridy = 9;
                gbc.insets = new Insets(0, 10, 5, 5);
                lm.setConstraints(groupByClearBtn, gbc);
                add(groupByClearBtn);

                //Hidden by default
                groupByBuildSQLBtn.setVisible(false);
                groupByEditBtn.setVisible(false);
                groupByClearBtn.setVisible(false);

            // The `CHANGE_AGGREGATE` case has no break and continues into this default, which only
            // breaks.
            default:
                break;
        }
    }


    /**
     * Adds all the enable-controlled widgets to the vector
     * that is passed in.
     */
    public void addControlsToDisable(Vector controlTrain) {
        // Type-specific controls are added only for the `replType` that created them, so fields
        // left null are never put in the vector.
        controlTrain.addElement(sloshPanel);
        controlTrain.addElement(addColumnsBtn);
        controlTrain.addElement(whereLabel);
        controlTrain.addElement(whereTArea);
        switch (replType) {
            case STAGING_TABLE:
                controlTrain.addElement(stagingTablePropBtn);
                break;
            case CHANGE_AGGREGATE:
                controlTrain.addElement(groupByLabel);
                controlTrain.addElement(groupByTArea);
            default:
                break;
        }
    }


    /**
     * Binds the bean, fills both tables from it, and registers this panel on each table for item
     * changes.
     */
    public void setObject(ReplicationStepBean r) {
        bean = r;
        ((SloshBucketTable) sloshPanel.getLeftPanel()).addItems(bean.getAvailableColumns(), true);
        ((SloshBucketTable) sloshPanel.getRightPanel(0)).addItems(bean.getSelectedColumns(), true);
        ((SloshBucketTable) sloshPanel.getLeftPanel()).addPanelListener(this);
        ((SloshBucketTable) sloshPanel.getRightPanel(0)).addPanelListener(this);
        // `setText` fires document events, which call `bean.notifyChanged`, so `bean` has to be
        // assigned before this line.
        whereTArea.setText(bean.getWHEREStatement());
        if (replType == CHANGE_AGGREGATE) {
            // The cast relies on a `CHANGE_AGGREGATE` panel being given a `ChangeAggregate` bean;
            // likewise, the `STAGING_TABLE` branch needs a `StagingTable`.
            groupByTArea.setText(((ChangeAggregate) bean).getGROUPBYStatement());
        }
        if (replType == STAGING_TABLE) {
            StagingTable st = (StagingTable) bean;
            condensed = st.getCondensedCCD();
            complete = st.getCompleteCCD();
            registerExt = st.getRegisterExt();
            registerInt = st.getRegisterInt();
            uowColumns = st.getUOWColumns();
        }
    }


    /**
     * Refills the left table from the bean's available columns and empties the right one. The
     * bean's selected columns are not changed here; they are only written in `isReadyToSave`.
     */
    public void resetColumns() {
        SloshBucketAbstractTable left = (SloshBucketTable) sloshPanel.getLeftPanel();
        left.clear();
        left.addItems(bean.getAvailableColumns(), true);
        ((SloshBucketTable) sloshPanel.getRightPanel(0)).clear();
    }


    /**
     * All three document callbacks mark the bean changed for either text area, which is why `bean`
     * must be set before the user can type.
     */
    public void changedUpdate(DocumentEvent e) {
        bean.notifyChanged();
    }

    public void insertUpdate(DocumentEvent e) {
        bean.notifyChanged();
    }

    public void removeUpdate(DocumentEvent e) {
        bean.notifyChanged();
    }


    /**
     * Reads the right table directly, so the result includes moves and added expressions not yet
     * saved into the bean.
     */
    public Vector getSelectedColumns() {
        SloshBucketTable rightTable = (SloshBucketTable) sloshPanel.getRightPanel(0);
        return rightTable.getAllItems();
    }


    /**
     * Dispatches on the identity of the event source; buttons that were never created are null and
     * so never match.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();

        if (source == addColumnsBtn) {
            // Available and selected columns both go into the selector, so an expression may use
            // any column of the step, each named by `getRealColumnName`.
            Vector availColumns = bean.getAvailableColumns();
            // The cast assumes the bean's source table is a `DataResource`; its prefix is used to
            // name columns that carry a before-image flag.
            String oraCDPrefixChar = ((DataResource) bean.getSourceTable()).getCDPrefixChar();

            Vector columnSelectorItems = new Vector();

            for (int i = 0; i < availColumns.size(); i++) {
                Column column = (Column) availColumns.elementAt(i);
                ColumnSelectorItem item = new ColumnSelectorItem
                        (column.getTableName(), getRealColumnName(column, oraCDPrefixChar));
                columnSelectorItems.addElement(item);
            }

            Vector selectedColumns = bean.getSelectedColumns();

            for (int i = 0; i < selectedColumns.size(); i++) {
                Column column = (Column) selectedColumns.elementAt(i);
                ColumnSelectorItem item = new ColumnSelectorItem
                        (column.getTableName(), getRealColumnName(column, oraCDPrefixChar));
                columnSelectorItems.addElement(item);
            }

            ExpressionBuilderDialog.setEntryConfirmButtonIcon(CommonImageRepository.loadImage("images/check_mark.gif"));
            ExpressionBuilderDialog ex = new ExpressionBuilderDialog(getFrame(), true);
            ex.populateColumnSelector(columnSelectorItems);
            ex.setSupportDWCConstants(true);
            ex.setVisible(true);
            // The value is read once `setVisible` returns.
            String newExpression = (String) ex.getValue();

            // A null or empty result adds nothing. Otherwise a new `Column` whose name is the
            // whole expression text is appended to the selected table.
            if (newExpression != null && !newExpression.equals("")) {
                Column column = new Column();
                column.setName(newExpression);
                Vector column_vector = new Vector();
                column_vector.addElement(column);
                ((SloshBucketTable) sloshPanel.getRightPanel(0)).addItems(column_vector, true);
            }
            ex = null;
        } else if (source == whereBuildSQLBtn) {
        } else if (source == whereEditBtn) {
            // Edit makes the area editable, gives it focus and moves the caret to the start.
            whereTArea.setEditable(true);
            whereTArea.requestFocus();
            whereTArea.setCaretPosition(0);
        } else if (source == whereClearBtn) {
            // Clearing fires a document event, so the bean is marked changed; the caret is reset
            // only when the area is editable.
            whereTArea.setText("");
            if (whereTArea.isEditable()) {
                whereTArea.setCaretPosition(0);
            }
        } else if (source == stagingTablePropBtn) {
            // The dialog is seeded from the current fields only when first created. Later clicks
            // reuse the same dialog instead of reseeding it.
            if (stagingTblDlg == null)
                stagingTblDlg = new StagingTableDialog(getFrame(), condensed, complete, registerExt, registerInt, uowColumns);
            stagingTblDlg.setVisible(true);
            String command = stagingTblDlg.getCommandExecuted();
            // Cancel, or any command other than OK, leaves all five flags as they were.
            if (command.equals("Cancel")) {
                return;
            } else if (command.equals("OK")) {
                condensed = stagingTblDlg.getCondensed();
                complete = stagingTblDlg.getComplete();
                // Example: if `complete` is true, `registerExt` comes from the dialog and the
                // other two become false; if it is false, `registerInt` and `uowColumns` come from
                // the dialog and `registerExt` becomes false. The ext flag and the int/UOW pair
                // are thus never set together by this path.
                if (complete) {
                    registerExt = stagingTblDlg.getRegisterExt();
                    registerInt = false;  //if they had selected it earlier, it would be cleared now
                    uowColumns = false;  //if they had selected it earlier, it would be cleared now
                } else {
                    registerInt = stagingTblDlg.getRegisterInt();
                    uowColumns = stagingTblDlg.getUOWColumns();
                    registerExt = false;  //if they had selected it earlier, it would be cleared now
                }
            }
        } else if (source == groupByBuildSQLBtn) {
        } else if (source == groupByEditBtn) {
            groupByTArea.setEditable(true);
            groupByTArea.requestFocus();
            groupByTArea.setCaretPosition(0);
        } else if (source == groupByClearBtn) {
            groupByTArea.setText("");
            if (groupByTArea.isEditable())
                groupByTArea.setCaretPosition(0);
        }
    }


    /**
     * Columns flagged with `getReplBefore` get the prefix character in front of their
     * non-replicated name, and the result is cut to its first 18 characters. Example: prefix "X"
     * and name "ORDER_TOTAL_AMOUNT_USD" give 23 characters, trimmed to "XORDER_TOTAL_AMOUN". Other
     * columns use the non-replicated name unchanged.
     */
    private String getRealColumnName(Column column, String oraCDPrefixChar) {
        String realCDColName;

        if (column.getReplBefore()) {
            StringBuffer name = new StringBuffer(String.valueOf(oraCDPrefixChar));
            name.append(column.getNonReplName());
            if (name.length() > 18) {
                name = new StringBuffer(name.toString().substring(0, 18));
            }
            realCDColName = name.toString();
        } else {
            realCDColName = column.getNonReplName();
        }

        return realCDColName;
    }

    /**
     * Saving is allowed exactly when the selected table holds at least one item, and this is
     * re-evaluated on every item change in either table.
     */
    public void sloshBucketItemStateChanged() {
        if (((SloshBucketTable) sloshPanel.getRightPanel(0)).hasItems()) {
            bean.notifyAbleToSave(true);
        } else {
            bean.notifyAbleToSave(false);
        }
    }


    /**
     * Returns nothing. It copies the panel's state into the bean, normalizing the clause text
     * first.
     */
    public void isReadyToSave() {
        StringBuffer where;

        bean.setSelectedColumns(((SloshBucketTable) sloshPanel.getRightPanel(0)).getAllItems());
        // Examples after trimming: "where a=1" matches "WHERE" without regard to case and becomes
        // " a=1", keeping the leading space. "GROUP BY x" becomes " 1=1 GROUP BY x". "a=1" is kept
        // as is. Only a prefix is tested, and the length guards keep `substring` from running past
        // short text.
        String temp = whereTArea.getText().trim();
        if (!temp.equals("")) {
            String whereStr = "";
            String groupbyStr = "";
            if (temp.length() >= 5)
                whereStr = temp.substring(0, 5);
            if (temp.length() >= 8)
                groupbyStr = temp.substring(0, 8);
            if (whereStr.equalsIgnoreCase("WHERE")) {
                where = new StringBuffer(temp);
                where = new StringBuffer(where.substring(5, where.length()));
                temp = where.toString();
            } else
                if (groupbyStr.equalsIgnoreCase("GROUP BY")) {
                    where = new StringBuffer(" 1=1 ").append(temp);
                    temp = where.toString();
                }
        }
        // Stored even when empty, so clearing the area clears the bean's WHERE statement.
        bean.setWHEREStatement(temp);
        // `groupByTArea` is non-null only for `CHANGE_AGGREGATE`, which makes the cast below match
        // the bean type `setObject` already assumed.
        if (groupByTArea != null) {
            String groupBy = groupByTArea.getText().trim();
            if (!groupBy.equals("")) {
                // Text that does not start with "GROUP BY" gets it prepended: "x, y" becomes
                // "GROUP BY x, y", while "group by x" is kept. Text shorter than 8 characters,
                // such as "x", is always prefixed.
                if (groupBy.length() >= 8) {
                    if (!groupBy.substring(0, 8).equalsIgnoreCase("GROUP BY"))
                        groupBy = "GROUP BY " + groupBy;
                } else
                    groupBy = "GROUP BY " + groupBy;

                // A non-empty GROUP BY with an empty WHERE replaces the stored WHERE with the
                // always-true " 1=1 ", so a WHERE condition is still present; an empty GROUP BY is
                // stored as "".
                if (temp.equals("")) {
                    bean.setWHEREStatement(" 1=1 ");
                }
            }
            ((ChangeAggregate) bean).setGROUPBYStatement(groupBy);
        }
        // The flags are copied only after the properties dialog has been opened at least once.
        // Otherwise the bean keeps the values `setObject` read from it.
        if (stagingTblDlg != null) {
            StagingTable st = (StagingTable) bean;
            st.setCondensedCCD(condensed);
            st.setCompleteCCD(complete);
            st.setRegisterExt(registerExt);
            st.setRegisterInt(registerInt);
            st.setUOWColumns(uowColumns);
        }
    }

    /**
     * Walks up the parent chain to the nearest `JFrame`, used as the dialogs' owner; it returns
     * null if no `JFrame` encloses the panel.
     */
    private JFrame getFrame() {
        Component parent = this;
        while (parent != null && !(parent instanceof JFrame)) {
            parent = parent.getParent();
        }
        return (JFrame) parent;
    }
}
