/*
 * Renders a table header cell as a label on the left and a sort-direction indicator on the right.
 * The indicator is a CardLayout panel with blank, up-arrow and down-arrow cards. On each render,
 * the container's sort state for the column picks the card, and the header's colors and font are
 * copied over. A single panel serves every column, so each render resets all the state it shows.
 */
package common;

import com.ibm.db2.tools.common.AppearanceManager;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class SortableTableHeaderRenderer extends JPanel implements TableCellRenderer {

  CardLayout cl = new CardLayout();

  JLabel label = new JLabel( "" );

  JPanel directionPanel = new JPanel();

  UpArrow up = new UpArrow();

  DownArrow down = new DownArrow();

  BasicContainer container;


  public SortableTableHeaderRenderer( BasicContainer _container ) {

    super();

    container = _container;
    
    setLayout( new BorderLayout() );
    add( label, BorderLayout.WEST );
    add( directionPanel, BorderLayout.EAST );
    up.setDrawRect(false);
    down.setDrawRect(false);
    directionPanel.setLayout( cl );
    directionPanel.add( new JPanel(), "unsorted" );
    directionPanel.add( up, "ascending" );
    directionPanel.add( down, "descending" );

  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if ( table != null ) {
      JTableHeader header = table.getTableHeader();
      if ( header != null ) {
        setForeground( header.getForeground() );
        setBackground( header.getBackground() );
        setFont( header.getFont() );
        // The arrows are drawn without their rectangle, so they take the header background to
        // blend in.
        up.setBackground( getBackground() );
        down.setBackground( getBackground() );
      }
    }
    setState( container.getSortState( column ) );

    if ( value != null ) {
      label.setText( value.toString() );
    } else {
      // The label is cleared because the same label is reused for every column.
      label.setText( "" );
    }
    
    AppearanceManager.setFont( label );
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));

    return this;
  }

  /**
   * Shows the arrow for the sort state: 0 unsorted, 1 ascending, 2 descending.
   */
  private void setState( int state ) {
    // Any state other than 0, 1 or 2 leaves the previously shown card in place.
    switch ( state ) {
      case 0: {
        cl.show( directionPanel, "unsorted" );
        break;
      }
      case 1: {
        cl.show( directionPanel, "ascending" );
        break;
      }
      case 2: {
        cl.show( directionPanel, "descending" );
        break;
      }
    }
  }
}
