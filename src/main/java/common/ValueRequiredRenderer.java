/*
 * Renders table cells through DefaultTableCellRenderer and then asks an optional listener whether
 * the cell still needs a value. If it does, the error-style text field border replaces the border
 * the superclass chose.
 */
package common;

import com.ibm.db2.tools.common.support.AssistManager;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A table cell renderer that marks a cell with the error border while its listener reports that
 * a value is still required there. Without a listener it renders like its superclass.
 */
public class ValueRequiredRenderer extends DefaultTableCellRenderer
{
  protected ValueRequiredListener valueRequiredListener;

  public void setValueRequiredListener(ValueRequiredListener listener)
  {
    valueRequiredListener = listener;
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // The superclass configures and returns this same label, so setting the border on this
    // afterwards changes the component returned.
    Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                                      column);
    // The table is checked before the listener is called, so a listener is never asked about a
    // null table.
    if (valueRequiredListener != null && table != null
        && valueRequiredListener.isValueRequired(table, value, row, column))
    {
      // Replaces the focus or no-focus border for this call only, because the superclass sets the
      // border again on every call.
      setBorder(AssistManager.getBorder("TextField.border", false));
    }
    return c;
  }
}
