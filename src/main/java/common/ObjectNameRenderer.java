/*
 * Draws a table cell as an icon and a name when the value is an ObjectNameInterface, and otherwise
 * as the value's text with no icon.
 */
package common;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a named object (an ObjectNameInterface, such as a navigator object in the details
 * list) as its icon followed by its name.
 */
public class ObjectNameRenderer extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // The superclass gets null, so it applies only colors, font and the focus border. Text and
    // icon are set below. The icon must be cleared for plain values because the same renderer
    // component is reused for every cell.
    super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    if (value instanceof ObjectNameInterface)
    {
      ObjectNameInterface named = (ObjectNameInterface) value;
      setText(named.getName());
      setIcon(named.getIcon());
    }
    else
    {
      setText(value == null ? "" : value.toString());
      setIcon(null);
    }
    return this;
  }
}
