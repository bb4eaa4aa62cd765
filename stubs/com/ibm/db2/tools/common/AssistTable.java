/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AssistTable,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.DefaultCellEditor;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;
import com.ibm.db2.tools.common.support.AssistTableModel;

/**
 * A table that checks its contents: a required, enabled table without rows is invalid. Text
 * columns are edited in assist fields (password columns in assist password fields, shown as
 * stars); which columns the user may edit is set with setColumnsEditable or by the model. A
 * sorted table lets the user sort by a column with a click on its header; the rows are sorted
 * in the AssistTableModel itself.
 */
public class AssistTable extends JTable implements AssistComponent {

  protected boolean           required;
  protected Object            assistContext;

  /** Column classes set on the table, by column; they take the place of the model's. */
  private Map     columnClasses   = new HashMap();
  /** Editors made for the text columns, by column. */
  private Map     editors         = new HashMap();
  /** Columns the user may edit, whatever the model says. */
  private Set     editableColumns = new HashSet();
  /** Columns whose header does not sort. */
  private Set     unsortable      = new HashSet();
  private boolean sorted;
  /** The listeners, the validity as of the last check and the error border. */
  private AssistSupport assist;
  private boolean ready;

  public AssistTable(Object context, TableModel model, TableColumnModel columnModel, boolean required) {
    this(context, model, columnModel, null, required);
  }

  /**
   * @param context      the assist context of the table, or null
   * @param model        the rows
   * @param columnModel  the columns, or null to make them from the model
   * @param columnWidths one token a column: "=" repeated n times is a column of n width units,
   *                     "*" or "k*" a column that takes k shares of the space left over
   * @param required     whether the table must hold a row
   */
  public AssistTable(Object context, TableModel model, TableColumnModel columnModel, String columnWidths, boolean required) {
    super(model, columnModel, null);
    this.assistContext = context;
    this.required = required;
    assist = new AssistSupport(this);
    ready = true;
    if (columnWidths != null) {
      applyColumnWidths(columnWidths);
    }
    getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        headerClicked(e);
      }
    });
    assist.valuePreviouslyValid = isValueValid();
    setBorder();
  }

  private void applyColumnWidths(String columnWidths) {
    int unit = getFontMetrics(getFont()).charWidth('M') * 4;
    StringTokenizer st = new StringTokenizer(columnWidths);
    for (int i = 0; st.hasMoreTokens() && i < getColumnModel().getColumnCount(); i++) {
      String token = st.nextToken();
      TableColumn column = getColumnModel().getColumn(i);
      if (token.startsWith("=")) {
        column.setPreferredWidth(token.length() * unit);
      }
      else if (token.endsWith("*")) {
        int share = 1;
        try {
          if (token.length() > 1) {
            share = Integer.parseInt(token.substring(0, token.length() - 1));
          }
        }
        catch (NumberFormatException e) {
          share = 1;
        }
        column.setPreferredWidth(share * 2 * unit);
      }
    }
  }

  /**
   * Sets the class of a column for this table; editors and renderers are chosen by it.
   */
  public void setColumnClass(Class columnClass, int column) {
    columnClasses.put(Integer.valueOf(column), columnClass);
    editors.remove(Integer.valueOf(column));
    repaint();
  }

  public Class getColumnClass(int column) {
    if (columnClasses == null) {
      return super.getColumnClass(column);
    }
    Class c = (Class) columnClasses.get(Integer.valueOf(convertColumnIndexToModel(column)));
    return c != null ? c : super.getColumnClass(column);
  }

  /**
   * Names the columns the user may edit, as model column numbers separated by blanks or commas.
   */
  public void setColumnsEditable(String columns) {
    editableColumns.clear();
    StringTokenizer st = new StringTokenizer(columns, " ,");
    while (st.hasMoreTokens()) {
      editableColumns.add(Integer.valueOf(st.nextToken().trim()));
    }
  }

  public boolean isCellEditable(int row, int column) {
    return editableColumns != null && editableColumns.contains(Integer.valueOf(convertColumnIndexToModel(column)))
        || super.isCellEditable(row, column);
  }

  private boolean isPasswordClass(Class c) {
    return c != null && JPasswordField.class.isAssignableFrom(c);
  }

  private boolean isTextClass(Class c) {
    return c != null && (JTextComponent.class.isAssignableFrom(c) || c == String.class || c == Object.class);
  }

  /**
   * Returns the component that edits the cells of a column (model column number): an
   * AssistField for text columns, an AssistPassword for password columns.
   */
  public Component getEditingComponent(int column) {
    TableCellEditor editor = getColumnEditor(column);
    if (editor instanceof DefaultCellEditor) {
      return ((DefaultCellEditor) editor).getComponent();
    }
    return null;
  }

  private TableCellEditor getColumnEditor(int modelColumn) {
    Integer key = Integer.valueOf(modelColumn);
    TableCellEditor editor = (TableCellEditor) editors.get(key);
    if (editor == null) {
      Class c = (Class) columnClasses.get(key);
      if (c == null) {
        c = getModel().getColumnClass(modelColumn);
      }
      if (isPasswordClass(c)) {
        editor = new DefaultCellEditor(new AssistPassword(true));
      }
      else if (isTextClass(c)) {
        editor = new DefaultCellEditor(new AssistField(true));
      }
      else {
        editor = getDefaultEditor(c);
      }
      if (editor instanceof DefaultCellEditor) {
        ((DefaultCellEditor) editor).setClickCountToStart(1);
      }
      editors.put(key, editor);
    }
    return editor;
  }

  public TableCellEditor getCellEditor(int row, int column) {
    if (!ready) {
      return super.getCellEditor(row, column);
    }
    TableColumn tableColumn = getColumnModel().getColumn(column);
    if (tableColumn.getCellEditor() != null) {
      return tableColumn.getCellEditor();
    }
    return getColumnEditor(convertColumnIndexToModel(column));
  }

  /**
   * Password columns show a star for each character.
   */
  public TableCellRenderer getCellRenderer(int row, int column) {
    if (ready && isPasswordClass(getColumnClass(column)) && getColumnModel().getColumn(column).getCellRenderer() == null) {
      return PASSWORD_RENDERER;
    }
    return super.getCellRenderer(row, column);
  }

  private static final TableCellRenderer PASSWORD_RENDERER = new DefaultTableCellRenderer() {
    protected void setValue(Object value) {
      char[] stars = new char[value == null ? 0 : value.toString().length()];
      Arrays.fill(stars, '*');
      setText(new String(stars));
    }
  };

  /**
   * Turns sorting by a click on a column header on or off.
   */
  public void setSorted(boolean sorted) {
    this.sorted = sorted;
  }

  /**
   * Sorts the rows by a model column and keeps them in that order; a negative order sorts
   * descending.
   */
  public void setSort(int column, int order) {
    if (getModel() instanceof AssistTableModel) {
      ((AssistTableModel) getModel()).sortByColumn(column, order >= 0);
      getTableHeader().repaint();
    }
  }

  /**
   * Sets whether a click on the header of a model column sorts it: a negative indicator turns
   * the column off, any other value on.
   */
  public void setSortableIndicators(int column, int indicator) {
    if (indicator < 0) {
      unsortable.add(Integer.valueOf(column));
    }
    else {
      unsortable.remove(Integer.valueOf(column));
    }
  }

  /**
   * A click on the header of a sortable column sorts by it; a second click reverses the order.
   */
  private void headerClicked(MouseEvent e) {
    if (!sorted || !(getModel() instanceof AssistTableModel)) {
      return;
    }
    int viewColumn = getColumnModel().getColumnIndexAtX(e.getX());
    if (viewColumn < 0) {
      return;
    }
    int column = convertColumnIndexToModel(viewColumn);
    if (unsortable.contains(Integer.valueOf(column))) {
      return;
    }
    if (isEditing()) {
      getCellEditor().stopCellEditing();
    }
    AssistTableModel model = (AssistTableModel) getModel();
    boolean ascending = model.getSortColumn() != column || !model.isSortAscending();
    Object[] selected = new Object[getSelectedRowCount()];
    int[] rows = getSelectedRows();
    for (int i = 0; i < rows.length; i++) {
      selected[i] = model.getDataVector().elementAt(rows[i]);
    }
    model.sortByColumn(column, ascending);
    clearSelection();
    for (int i = 0; i < selected.length; i++) {
      int row = model.getDataVector().indexOf(selected[i]);
      if (row >= 0) {
        addRowSelectionInterval(row, row);
      }
    }
    getTableHeader().repaint();
  }

  /**
   * Selects the rows; rows out of range (in an empty table, say) select nothing.
   */
  public void setRowSelectionInterval(int index0, int index1) {
    int count = getRowCount();
    if (index0 < 0 || index1 < 0 || index0 >= count || index1 >= count) {
      return;
    }
    super.setRowSelectionInterval(index0, index1);
  }

  /**
   * Selects one row and scrolls it into view; a row out of range is ignored.
   */
  public void selectAndScrollToRow(int row) {
    if (row < 0 || row >= getRowCount()) {
      return;
    }
    setRowSelectionInterval(row, row);
    Rectangle cell = getCellRect(row, 0, true);
    scrollRectToVisible(cell);
  }

  public void tableChanged(TableModelEvent e) {
    super.tableChanged(e);
    if (ready) {
      verify();
    }
  }

  public void setRequired(boolean required) {
    this.required = required;
    verify();
  }

  public boolean getRequired() {
    return required;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    verify();
  }

  public void setContext(Object context) {
    assistContext = context;
  }

  public Object getContext() {
    return assistContext;
  }

  public boolean isValueValid() {
    return !(required && isEnabled() && getModel().getRowCount() == 0);
  }

  public void verify() {
    if (!ready) {
      return;
    }
    boolean valid = isValueValid();
    setBorder();
    assist.verified(valid);
  }

  /**
   * Shows the error border (on the scroll pane, if the table has one) while the table is
   * invalid.
   */
  public void setBorder() {
    if (!ready) {
      return;
    }
    assist.setBorder("ScrollPane.border", "ScrollPane.border");
  }

  public void addAssistListener(AssistListener listener) {
    assist.addAssistListener(listener);
  }

  public void removeAssistListener(AssistListener listener) {
    assist.removeAssistListener(listener);
  }
}
