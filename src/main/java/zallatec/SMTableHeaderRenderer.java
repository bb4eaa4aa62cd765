package zallatec;

import common.BasicContainer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * One instance serves every header column of a table. Colors, font, text and border are therefore
 * set again on each call instead of being kept from the last one.
 */
public class SMTableHeaderRenderer extends JPanel implements TableCellRenderer
{
  protected BasicContainer container;

	/** Component used for renderer panel content */
  protected JLabel  label = new JLabel("");


  /**
   * Creates a <code>SMTableHeaderRenderer</code>
   * @param container Container this renderer will be used on
   *
   */
  public SMTableHeaderRenderer(BasicContainer container)
  {
    super();                                                    // JPanel

    this.container = container;

    setLayout(new BorderLayout());
    add(label, "West");
  }




  /**
	 * Returns a component that will be used for drawing the renderer.
	 * @param table the <code>JTable</code> that is itself asking the renderer to draw; can be null
	 * @param value the value of the cell to be rendered.
	 * @param selected true if the cell is to be rendered with the selection highlighted; otherwise false
	 * @param hasFocus if true, render cell appropriately. For example, put a
	 * special border on the cell, if the cell can be edited, render in the color used to
	 * indicate editing
	 * @param cellRow the row index
	 * @param cellColumn the column index
	 * @return the component used for drawing the cell
   *
	 */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean selected, boolean hasFocus,
                                                 int cellRow, int cellColumn)
  {

    // With a null table, or a table without a header, the panel keeps whatever colors and font it
    // had from the previous call.
    if ( table != null )
    {
      Component defaultTableHeaderRenderer = table.getTableHeader();

      if ( defaultTableHeaderRenderer != null )
      {
        setForeground(defaultTableHeaderRenderer.getForeground());
        setBackground(defaultTableHeaderRenderer.getBackground());
        setFont(defaultTableHeaderRenderer.getFont());
      }
    }


    // A null header value shows as empty text.
    label.setText((value == null) ? "" : value.toString());

    // The label takes the container's font rather than the header's. Header text therefore follows
    // fonts set on the container.
    label.setFont(this.container.getFont());

    setBorder(UIManager.getBorder("TableHeader.cellBorder"));

    return this;
  }
}
