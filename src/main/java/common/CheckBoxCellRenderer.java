/*
 * One check box paints every cell it is used for, so each call sets all of its state (colours,
 * check, enabled, focus border) afresh before returning it.
 */
package common;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean or JCheckBox cell as a centred check box.
 */
public class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
  public CheckBoxCellRenderer()
  {
    super();
    setHorizontalAlignment(JCheckBox.CENTER);
    setBorderPainted(false);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    if (isSelected)
    {
      setForeground(table.getSelectionForeground());
      setBackground(table.getSelectionBackground());
    }
    else
    {
      setForeground(table.getForeground());
      setBackground(table.getBackground());
    }
    // Boolean and JCheckBox values set the check; null or any other value shows an unchecked box.
    if (value instanceof Boolean)
    {
      setSelected(((Boolean) value).booleanValue());
    }
    else if (value instanceof JCheckBox)
    {
      setSelected(((JCheckBox) value).isSelected());
    }
    else
    {
      setSelected(false);
    }
    // Greyed when the table is disabled or the value is itself a disabled JCheckBox.
    setEnabled(table.isEnabled() && (!(value instanceof JCheckBox) || ((JCheckBox) value).isEnabled()));
    // Turned off for cells without focus, so the focus border set for an earlier cell is not
    // painted again.
    setBorderPainted(hasFocus);
    if (hasFocus)
    {
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
    }
    return this;
  }
}
