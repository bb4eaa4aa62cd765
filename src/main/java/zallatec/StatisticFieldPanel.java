/*
 * Builds an entry row of column combo boxes with an Add button, a single-selection table backed by
 * ObjectDataContainerModel, and Change and Remove buttons. The parent panel's class, fixed at
 * construction, decides whether a row covers one column or a pair, and every cast to the parent
 * relies on that choice. Add and Change hand a row to StatisticSelectDialog, which calls
 * tableUpdate back; rowUpdated then adds or refreshes the row, and tableChanged reports the whole
 * model to the parent. Add stays unusable until updateModel fills the combo boxes.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ObjectDataContainer;
import common.ObjectDataContainerModel;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The statistics table of the Calculate Statistics and Correlation properties panels: one row per
 * data column (CalculateStatisticsObject) or pair of data columns (CorrelationObject) with the
 * statistics chosen for it. Add makes a row for the chosen column(s) and opens the statistic
 * selection dialog for it; Change opens that dialog for the selected row; Remove drops rows. Each
 * change is handed to the properties panel (statTableChanged).
 */
public class StatisticFieldPanel extends JPanel implements ActionListener, ListSelectionListener,
    DVWStringPoolValues
{
  /** The properties panel: a CalculateStatisticsPropertiesPanel or a CorrelationPropertiesPanel. */
  private VWStepParametersPanel parentPanel;
  /**
   * Fixed at construction; it selects the row type, whether the second combo box is shown and
   * which parent class the casts use.
   */
  private boolean correlation;

  private ObjectDataContainer table;
  private ObjectDataContainerModel model;
  private JComboBox column1CB = new JComboBox();
  private JComboBox column2CB = new JComboBox();
  private JButton addButton = new JButton(DVWStringPool.get(1169));
  private JButton changeButton = new JButton(DVWStringPool.get(1170));
  private JButton removeButton = new JButton(DVWStringPool.get(1171));

  /**
   * @param parent the properties panel the table belongs to
   * @param rows the rows to show first, or null
   */
  public StatisticFieldPanel(VWStepParametersPanel parent, Vector rows)
  {
    parentPanel = parent;
    correlation = parent instanceof CorrelationPropertiesPanel;
    setLayout(new BorderLayout(5, 5));
    setBorder(new EmptyBorder(0, 10, 10, 10));

    JPanel entry = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));
    entry.add(new JLabel(DVWStringPool.get(correlation ? 342 : 303)));
    entry.add(column1CB);
    if (correlation) {
      entry.add(new JLabel(DVWStringPool.get(343)));
      entry.add(column2CB);
    }
    entry.add(addButton);
    add(entry, BorderLayout.NORTH);

    // A blank row of the right type supplies the table's column definitions and the model's scope.
    ObjectDataInterface prototype = correlation
      ? (ObjectDataInterface)new CorrelationObject() : new CalculateStatisticsObject();
    // A null rows argument becomes an empty Vector, so the model always has a list to hold.
    model = new ObjectDataContainerModel(rows != null ? rows : new Vector(), prototype.getColumns(null));
    model.setScope(prototype);
    table = new ObjectDataContainer(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setPreferredScrollableViewportSize(new Dimension(360, 100));
    add(new JScrollPane(table), BorderLayout.CENTER);

    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
    buttons.add(changeButton);
    buttons.add(removeButton);
    add(buttons, BorderLayout.SOUTH);

    addButton.addActionListener(this);
    changeButton.addActionListener(this);
    removeButton.addActionListener(this);
    table.getSelectionModel().addListSelectionListener(this);
    // Sets the first button states: with no selection Change and Remove are off, and Add is off
    // because the combo boxes are still empty.
    valueChanged(null);
  }

  /** Shows the given rows and offers the columns of the step's source. */
  public void updateModel(Vector rows)
  {
    // Rows are replaced before the combo boxes are refilled, and valueChanged then recomputes the
    // buttons for the new data.
    model.replaceData(rows);
    fillColumns();
    valueChanged(null);
  }

  public ObjectDataContainerModel getModel()
  {
    return model;
  }

  /**
   * Returns the same model as getModel.
   */
  public ObjectDataContainerModel getStatTableModel()
  {
    return model;
  }

  /**
   * The statistic selection dialog has stored the chosen statistics in the row: a new row is
   * added, a known one shown again.
   */
  public void tableUpdate(CalculateStatisticsObject row)
  {
    rowUpdated(row);
  }

  public void tableUpdate(CorrelationObject row)
  {
    rowUpdated(row);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == addButton)
      addRow();
    else if (e.getSource() == changeButton) {
      ObjectDataInterface[] selected = table.getSelectedObjects();
      // Change needs exactly one selected row; the dialog gets that row itself and calls
      // tableUpdate when done.
      if (selected != null && selected.length == 1)
        new StatisticSelectDialog(getParentDialog(), selected[0], DVWStringPool.get(1521), this);
    }
    else if (e.getSource() == removeButton) {
      ObjectDataInterface[] selected = table.getSelectedObjects();
      // Each selected row is removed, and then the parent is given the model once.
      for (int i = 0; selected != null && i < selected.length; i++)
        model.remove(selected[i]);
      tableChanged();
    }
  }

  public void valueChanged(ListSelectionEvent e)
  {
    ObjectDataInterface[] selected = table.getSelectedObjects();
    // In single selection mode this just tells whether a row is selected.
    boolean one = selected != null && selected.length == 1;
    changeButton.setEnabled(one);
    removeButton.setEnabled(one);
    // Add depends only on the first combo box; addRow itself returns early when the second has no
    // choice.
    addButton.setEnabled(column1CB.getItemCount() > 0);
  }

  /** A row for the chosen data column(s), filled in by the statistic selection dialog. */
  private void addRow()
  {
    // The combo boxes hold the Column objects added by fillColumns.
    Column column1 = (Column)column1CB.getSelectedItem();
    if (column1 == null)
      return;
    if (correlation) {
      Column column2 = (Column)column2CB.getSelectedItem();
      if (column2 == null)
        return;
      CorrelationObject row = new CorrelationObject();
      row.setItem(CorrelationObject.HT_DATA_COL1, column1);
      row.setItem(CorrelationObject.HT_DATA_COL2, column2);
      // A copy of the shared list of offered statistics, so changes made to this row's list leave
      // StatisticsDef's list unchanged; the chosen list starts empty.
      row.setItem(CorrelationObject.HT_AVAILSTAT_LIST, (Vector)StatisticsDef.listCorrStat.clone());
      row.setItem(CorrelationObject.HT_SELECTSTAT_LIST, new Vector());
      // The row enters the table only when the dialog calls tableUpdate back.
      new StatisticSelectDialog(getParentDialog(), row, DVWStringPool.get(1521), this);
    }
    else {
      CalculateStatisticsObject row = new CalculateStatisticsObject();
      row.setItem(CalculateStatisticsObject.HT_DATA_COL, column1);
      row.setItem(CalculateStatisticsObject.HT_AVAILSTAT_LIST, (Vector)StatisticsDef.listSelectStat.clone());
      row.setItem(CalculateStatisticsObject.HT_SELECTSTAT_LIST, new Vector());
      new StatisticSelectDialog(getParentDialog(), row, DVWStringPool.get(1521), this);
    }
  }

  private void rowUpdated(ObjectDataInterface row)
  {
    // Example: a row from addRow is not yet in the model (its index is below 0), so it is added; a
    // row edited through Change is found and only redrawn.
    if (model.getRowOf(row) < 0)
      model.add(row);
    else
      model.fireTableDataChanged();
    tableChanged();
  }

  private void tableChanged()
  {
    // The parent is cast according to the correlation flag, so a parent of any other class fails
    // here.
    if (correlation)
      ((CorrelationPropertiesPanel)parentPanel).statTableChanged(model);
    else
      ((CalculateStatisticsPropertiesPanel)parentPanel).statTableChanged(model);
    // Button states follow every change; for example, removing the selected row disables Change
    // and Remove.
    valueChanged(null);
  }

  /** The source columns; correlation works on numeric columns only. */
  private void fillColumns()
  {
    Column[] columns = correlation
      ? ((CorrelationPropertiesPanel)parentPanel).getColumns()
      : ((CalculateStatisticsPropertiesPanel)parentPanel).getColumns();
    // Both combo boxes are cleared and refilled from the same list, so each offers every usable
    // column.
    column1CB.removeAllItems();
    column2CB.removeAllItems();
    for (int i = 0; columns != null && i < columns.length; i++) {
      if (correlation) {
        // Example: DECIMAL(10,2) maps to Float and is kept, VARCHAR(20) maps to String and is
        // skipped, and an unknown type maps to null and is skipped.
        Class c = StatisticObject.getColClass(columns[i].getDataType());
        if (!Integer.class.equals(c) && !Float.class.equals(c))
          continue;
      }
      column1CB.addItem(columns[i]);
      column2CB.addItem(columns[i]);
    }
  }

  private CommonDialog getParentDialog()
  {
    // The enclosing CommonDialog is preferred; while the panel is not yet inside one, the parent
    // panel's window is used instead.
    CommonDialog d = (CommonDialog)SwingUtilities.getAncestorOfClass(CommonDialog.class, this);
    if (d == null)
      d = correlation
        ? ((CorrelationPropertiesPanel)parentPanel).getParentWindow()
        : ((CalculateStatisticsPropertiesPanel)parentPanel).getParentWindow();
    return d;
  }
}
