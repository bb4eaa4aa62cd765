/*
 * Renders a table cell as a label with black text on a light gray background, regardless of
 * selection or focus state, and the cell value must be a String. The same label instance is
 * configured and returned for every cell.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import navigator.NavTrace;

public class NicknameCreateContainerLabelCellRenderer extends JLabel implements TableCellRenderer {

  public NicknameCreateContainerLabelCellRenderer() {
    CommonTrace trace = new NavTrace(this, "NicknameCreateContainerLabelCellRenderer()");
    trace.x();
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    CommonTrace trace = new NavTrace(this, "getTableCellEditorComponent(JTable, Object, boolean, int, int)");
    setOpaque(true); //MUST do this for background to show up.
    setText(((String)value));
    setForeground(Color.black);
    setBackground(Color.lightGray);
    trace.x();
    return this;
  }
}
