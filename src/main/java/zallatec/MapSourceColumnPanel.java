/*
 * Shows the keys of a vector of Column objects in a scrolling list under a caption, and reports
 * one slot per list row as a SlottedPanel. Slot index, list row and position in columns line up
 * because setColumns builds the displayed names in the vector's order. Slot rectangles are list
 * cell bounds moved into this panel's coordinates, and slot keys are the Column objects
 * themselves.
 */
package zallatec;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class MapSourceColumnPanel extends JPanel implements SlottedPanel {
    static Insets coreInsets = new Insets(10, 10, 10, 10);
    JList list = new JList();
    Vector terminals;
    JLabel label;
    Vector columns;
    Vector columnNames;
    JScrollPane scrollPane;
    
    public JScrollPane getScrollPane() {
        return scrollPane;
    }
    
    /**
     * Uses maximum sizes rather than preferred ones and stacks the label above the list. When the
     * list is narrower, its width is raised to the label width plus 10; e.g. a 60-wide list under
     * a 90-wide label gives width 100.
     */
    public Dimension getPreferredSizeWithoutScrollpane() {
        Dimension labelSize = label.getMaximumSize();
        Dimension listSize = list.getMaximumSize();
        int minWidth = label.getMaximumSize().width+10;
        if (listSize.width < minWidth)
            listSize.width = minWidth;
        return new Dimension(listSize.width, labelSize.height+listSize.height);
    }

    /**
     * The list is created at field initialization, so setColumns can fill it before the label and
     * scroll pane exist.
     */
    public MapSourceColumnPanel(Vector columns) {
        super();
        setColumns(columns);
        label = new JLabel(DVW1StringPool.get(228));
        setLayout(new BorderLayout());
        add(label, BorderLayout.NORTH);
        scrollPane = new JScrollPane(list);
        add(scrollPane, BorderLayout.CENTER);
    }
    
    public void setColumns(Vector columns) {
        columnNames = new Vector(columns.size());
        for (int i=0; i<columns.size(); i++) {
            Column c = (Column)columns.elementAt(i);
            columnNames.addElement(c.getKey());
        }
        list.setListData(columnNames);
        this.columns = columns;
    }
    
    public int getNumberOfSlots() {
        return list.getModel().getSize();
    }

    public Rectangle[] getRectangles() {
        int num = list.getModel().getSize();
        Rectangle[] result = new Rectangle[num];
        for (int i=0; i<num; i++) {
          Rectangle cell = list.getCellBounds(i, i);
          // Moves the cell origin from list coordinates into this panel's, so the label above and
          // the scroll position shift it; e.g. a cell at y 18 in a list whose origin sits at y 20
          // here maps to y 38.
          Point o = SwingUtilities.convertPoint(list, new Point(cell.x, cell.y), this);
          result[i] = new Rectangle(o, new Dimension(cell.width, cell.height));
        }
        return result;
    }
    
    public Rectangle getRectangle(Object key) {
        int num = getIndex(key);
        Rectangle cell = list.getCellBounds(num, num);
        Point result = SwingUtilities.convertPoint(list, new Point(cell.x, cell.y), this);
        return new Rectangle(result, new Dimension(cell.width, cell.height));
    }
    
    /**
     * Matches by identity hash code rather than by equals, and returns -1 when no column matches.
     */
    public int getIndex(Object key) {
        int temp = System.identityHashCode(key);
        for (int i=0; i<columns.size(); i++)
            if (System.identityHashCode(columns.elementAt(i)) == temp)
                return i;
        return -1;
    }
    
    public Object getKey(int i) {
        return (Column)columns.elementAt(i);
    }

    public Object[] getKeys() {
        Object[] result = new Object[columns.size()];
        columns.copyInto(result);
        return result;
    }

    public Column getColumn(Object key) {
        return (Column)key;
    }
}
