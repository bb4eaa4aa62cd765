/*
 * Shows JLabel cell values by copying the label's text, icon, colour and alignment onto this one
 * renderer, which Swing reuses for every cell. Because of that reuse, a colour taken from a label
 * is remembered and undone on the next call. Other non-null values show their toString text, and
 * text that parses as a number is right-aligned.
 */
package common;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders cells whose values are JLabels: the label's text, icon and colour are shown, so a data
 * object can colour a value (a status in red, say). Text that is a number is right-aligned.
 */
public class JLabelColorNumericRenderer extends DefaultTableCellRenderer
{
  private Color defaultForeground;
  private boolean labelColoured;

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column)
  {
    // A label colour applied to the previous cell would otherwise stick, since the same component
    // paints every cell.
    if (labelColoured)
    {
      setForeground(defaultForeground);
      labelColoured = false;
    }
    // Passing null lets the superclass apply selection, focus and font while clearing the text,
    // which is set below.
    super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
    setIcon(null);
    setHorizontalAlignment(JLabel.LEFT);
    if (value instanceof JLabel)
    {
      JLabel label = (JLabel) value;
      String text = label.getText();
      setText(text);
      setIcon(label.getIcon());
      if (!isSelected && label.isForegroundSet())
      {
        Color current = getForeground();
        // Storing null when the colour was just the table's lets the restore above fall back to
        // the table's foreground instead of fixing a colour.
        defaultForeground = (current == table.getForeground()) ? null : current;
        labelColoured = true;
        setForeground(label.getForeground());
      }
      if (isNumber(text))
      {
        setHorizontalAlignment(JLabel.RIGHT);
      }
      else
      {
        setHorizontalAlignment(label.getHorizontalAlignment());
      }
    }
    else if (value != null)
    {
      setText(value.toString());
      if (value instanceof Number || isNumber(value.toString()))
      {
        setHorizontalAlignment(JLabel.RIGHT);
      }
    }
    return this;
  }

  /**
   * The trimmed text must parse as a double once commas are removed, so "1,234.5" counts as a
   * number; null, blank or "12a" does not.
   */
  private static boolean isNumber(String text)
  {
    if (text == null || text.trim().length() == 0)
    {
      return false;
    }
    try
    {
      Double.parseDouble(text.trim().replace(",", ""));
      return true;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }
}
