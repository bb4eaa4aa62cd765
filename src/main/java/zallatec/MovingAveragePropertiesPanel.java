/*
 * Edits a MovingAverage bean in two parts. A slosh bucket moves columns from the available list
 * into the grouping list, and each grouping column's sort order is kept in sortOrders, keyed by
 * column. A rules table holds MovingAverageObject rows. setObject must be called first: it
 * registers the panel with the bean, loads both parts, and only then attaches the listeners, so
 * loading fires no events. The bean tracks which input columns are in use, and the panel tells it
 * through inputSelectionChanged whenever a rule's column is set or a rule is removed.
 */
package zallatec;

import com.ibm.db2.tools.common.SloshBucket4ButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketDefaultArrayList;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.ObjectDataContainer;
import common.ObjectDataContainerModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Properties panel of a Moving Average step: the grouping columns (each sorted ascending or
 * descending) chosen from the source columns, and the rules, one MovingAverageObject each: an
 * input column, an operation and a period. The bean (MovingAverage) keeps the count of the
 * columns in use and calls addAvailableColumn / removeAvailableColumn as they change.
 */
public class MovingAveragePropertiesPanel extends TPParametersPanel
    implements Customizer, SloshBucketPanelListener, ActionListener, ListSelectionListener,
    DVWStringPoolValues
{
    private MovingAverage bean;

    /**
     * The available source columns; the bean adds and removes items here through
     * addAvailableColumn and removeAvailableColumn.
     */
    private SloshBucketDefaultArrayList lPanel;
    private SloshBucketDefaultArrayList groupPanel;
    /** Grouping column to its sort order label (MovingAverage.labelsAscDesc). */
    private Hashtable sortOrders = new Hashtable();
    /**
     * One combo serves all grouping columns: it shows and changes the order of the single selected
     * column.
     */
    private JComboBox sortOrderCB = new JComboBox(MovingAverage.labelsAscDesc);

    private ObjectDataContainer rulesTable;
    private ObjectDataContainerModel rulesModel;
    /**
     * Its items are rebuilt for the rule being edited each time editing starts.
     */
    private JComboBox inputColumnCB = new JComboBox();
    private JComboBox operationCB = new JComboBox();
    private JButton addButton = new JButton(DVWStringPool.get(1169));
    private JButton removeButton = new JButton(DVWStringPool.get(1171));

    public MovingAveragePropertiesPanel()
    {
        super();
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;

        // The slosh panel and the rules panel take the extra height; the sort row and the label
        // between them have weighty 0 and keep their size.
        gbc.weighty = 1.0;
        gbc.insets = topPanelInsets;
        add(createSloshPanel(), gbc);

        gbc.weighty = 0.0;
        gbc.insets = middlePanelInsets;
        JPanel sortPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        sortPanel.add(new JLabel(DVWStringPool.get(348)));
        sortPanel.add(sortOrderCB);
        add(sortPanel, gbc);
        add(new JLabel(DVWStringPool.get(296)), gbc);

        gbc.weighty = 1.0;
        gbc.insets = bottomPanelInsets;
        add(createRulesPanel(), gbc);
    }

    /**
     * Set bean to customize
     */
    public void setObject(Object object)
    {
        bean = (MovingAverage)object;
        // Registering the panel lets the bean call addAvailableColumn and removeAvailableColumn as
        // columns come into and go out of use.
        bean.setPropertiesPanel(this);

        lPanel.addItems(bean.getAvailableColumns(), true);
        // Each entry is a pair of column and sort order; for example {{colA, labelsAscDesc[1]}}
        // puts colA in the grouping list and its order in sortOrders.
        Object[][] grouping = bean.getGroupingColumns();
        Object[] columns = new Object[grouping.length];
        for (int i = 0; i < grouping.length; i++) {
            columns[i] = grouping[i][0];
            sortOrders.put(grouping[i][0], grouping[i][1]);
        }
        groupPanel.addItems(columns, true);
        // The table model gets a clone of the bean's vector, so adding or removing rows leaves the
        // bean's vector unchanged. Vector.clone is shallow, though, so cell edits change the same
        // rule objects the bean holds.
        rulesModel.replaceData((Vector)bean.getRulesList().clone());

        groupPanel.addPanelListener(this);
        groupPanel.getList().addListSelectionListener(this);
        sortOrderCB.addActionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        // Brings the sort combo and the Remove button into the state for the current, empty
        // selection.
        valueChanged(null);
    }

    /** The grouping columns, each with its sort order label. */
    public Object[][] getGroupingColumns()
    {
        Object[] columns = groupPanel.getAllItems();
        Object[][] result = new Object[columns.length][];
        for (int i = 0; i < columns.length; i++) {
            Object order = sortOrders.get(columns[i]);
            // A column without a recorded order gets the first label, matching what valueChanged
            // shows for it.
            result[i] = new Object[] { columns[i], order != null ? order : MovingAverage.labelsAscDesc[0] };
        }
        return result;
    }

    /** The rules, one MovingAverageObject each. */
    public Vector getRulesList()
    {
        // An open cell edit is committed first, so the returned rules include it.
        stopEditing();
        return rulesModel.getObjects();
    }

    public void addAvailableColumn(Column c)
    {
        lPanel.addItems(new Object[] { c }, true);
    }

    public void removeAvailableColumn(Column c)
    {
        lPanel.removeItems(new Object[] { c });
    }

    /** The grouping list changed. */
    public void sloshBucketItemStateChanged()
    {
        // A grouping change can remove the selected column, so the combo state is recomputed.
        stopEditing();
        valueChanged(null);
    }

    /** The selection of the grouping list: the sort order combo shows the selected column's. */
    public void valueChanged(ListSelectionEvent e)
    {
        Object[] selected = groupPanel.getSelectedItems();
        // With no columns or several selected, the combo is disabled and keeps showing its last
        // value.
        sortOrderCB.setEnabled(selected.length == 1);
        if (selected.length == 1) {
            Object order = sortOrders.get(selected[0]);
            sortOrderCB.setSelectedItem(order != null ? order : MovingAverage.labelsAscDesc[0]);
        }
        // Selection changes in the rules table also arrive here, so the Remove button follows the
        // table's selection.
        removeButton.setEnabled(rulesTable.getSelectedRowCount() > 0);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == sortOrderCB) {
            Object[] selected = groupPanel.getSelectedItems();
            // sortOrders keeps the entries of columns moved back out of the grouping list, so a
            // column that is grouped again gets its old order back.
            if (selected.length == 1)
                sortOrders.put(selected[0], sortOrderCB.getSelectedItem());
        }
        else if (e.getSource() == addButton) {
            stopEditing();
            rulesModel.add(new MovingAverageObject());
        }
        else if (e.getSource() == removeButton) {
            stopEditing();
            int[] rows = rulesTable.getSelectedRows();
            // Rows are removed from the highest selected index down, so earlier removals don't
            // shift later indices: with rows {1, 3}, row 3 goes first, and row 1 is still row 1.
            for (int i = rows.length - 1; i >= 0; i--) {
                MovingAverageObject rule = (MovingAverageObject)rulesModel.getObjectAt(rows[i]);
                // Its input column becomes available again.
                bean.inputSelectionChanged(rule.getSelectedColumn(), null);
                rulesModel.removeRow(rows[i]);
            }
            // The removed rows are no longer selected, so the Remove button is brought up to date.
            valueChanged(null);
        }
    }

    private JPanel createSloshPanel()
    {
        lPanel = new SloshBucketDefaultArrayList(DVWStringPool.get(293), false);
        groupPanel = new SloshBucketDefaultArrayList(DVWStringPool.get(346), false);
        SloshBucketItemsPanel[] rPanels = new SloshBucketItemsPanel[] { groupPanel };
        SloshBucketButtonsPanel[] bPanels = new SloshBucketButtonsPanel[] {
            new SloshBucket4ButtonsPanel(lPanel, groupPanel) };
        SloshBucketPanel p = new SloshBucketPanel(lPanel, rPanels, bPanels);
        p.setPreferredSize(new Dimension(360, 180));
        return p;
    }

    private JPanel createRulesPanel()
    {
        // The prototype supplies the table's columns and scope and is never added as a row.
        final MovingAverageObject prototype = new MovingAverageObject();
        rulesModel = new ObjectDataContainerModel(new Vector(), prototype.getColumns(null)) {
            public boolean isCellEditable(int row, int col)
            {
                return true;
            }

            public void setValueAt(Object value, int row, int col)
            {
                // A null from an editor is ignored, and the cell keeps its value.
                if (value == null)
                    return;
                if (col == 0) {
                    // The bean counts the columns in use; it is told before the rule changes.
                    MovingAverageObject rule = (MovingAverageObject)getObjectAt(row);
                    // The bean receives the old and the new column, so it can free one and mark
                    // the other as in use.
                    bean.inputSelectionChanged(rule.getSelectedColumn(), (Column)value);
                }
                super.setValueAt(value, row, col);
            }
        };
        rulesModel.setScope(prototype);
        rulesTable = new ObjectDataContainer(rulesModel);
        // Multiple selection lets Remove delete several rules at once.
        rulesTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        rulesTable.setPreferredScrollableViewportSize(new Dimension(360, 100));
        rulesTable.getSelectionModel().addListSelectionListener(this);

        // The input columns offered for a rule are those the bean says are free for it.
        rulesTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(inputColumnCB) {
            public Component getTableCellEditorComponent(JTable table, Object value,
                                                         boolean isSelected, int row, int column)
            {
                // The combo is rebuilt from the bean's free columns for this rule, with the rule's
                // current column added at the top if it is missing, so the edit can keep it: free
                // {B, C} with current A gives A, B, C.
                MovingAverageObject rule = (MovingAverageObject)rulesModel.getObjectAt(row);
                inputColumnCB.removeAllItems();
                Vector columns = bean.getAvailableInputColumns(rule);
                if (rule.getSelectedColumn() != null && !columns.contains(rule.getSelectedColumn()))
                    columns.insertElementAt(rule.getSelectedColumn(), 0);
                for (int i = 0; i < columns.size(); i++)
                    inputColumnCB.addItem(columns.elementAt(i));
                return super.getTableCellEditorComponent(table, value, isSelected, row, column);
            }
        });
        // Operations are numbered 1 to 3, and their names fill the combo in that order.
        for (int i = 1; i <= 3; i++)
            operationCB.addItem(MovingAverageObject.getNameForOperation(i));
        rulesTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(operationCB));

        JPanel panel = new JPanel(new BorderLayout(5, 5));
        panel.add(new JScrollPane(rulesTable), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        buttons.add(addButton);
        buttons.add(removeButton);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    private void stopEditing()
    {
        // stopCellEditing commits the value through setValueAt, so the bean's column count is up
        // to date before rules are read, added or removed.
        if (rulesTable.isEditing())
            rulesTable.getCellEditor().stopCellEditing();
    }
}
