/*
 * A table cell renderer that shows an Icon value centred with no text.
 */
package common;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell whose value is an icon (an ImageIcon column of a container), centred.
 */
public class IconRenderer extends DefaultTableCellRenderer
{
  public IconRenderer()
  {
    super();
    setHorizontalAlignment(JLabel.CENTER);
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // The superclass is given null so that it applies selection colours and the focus border
    // without turning the value into text.
    super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    // Any value that is not an Icon, including null, leaves the cell empty.
    setIcon((value instanceof Icon) ? (Icon) value : null);
    setText("");
    return this;
  }
}
