/*
 * Shows a data resource's columns in the inherited columns table and reports one slot per column
 * as a SlottedPanel. Each slot's rectangle is the first table cell of its row, in this panel's
 * coordinates. Keys are the Column objects from the vector given to setColumns, while getIndex
 * looks a key up in the data resource's own column list.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class MapTableColumnPanel extends TableColumnsPage implements SlottedPanel {
    static Insets coreInsets = new Insets(10, 10, 10, 10);
    Vector terminals;
    JPanel p;
    JLabel label;
    Vector columns;
    Hashtable columnMap;
    DataResource dr;
    TableColumnsMappingPage mappingPanel;
    Vector columnNames;
    
    public MapTableColumnPanel(Vector columns, String string, DataResource dr, TableColumnsMappingPage mappingPanel, CommonDialog opanel) {
        super(dr, false, opanel, 3);
        this.dr = dr;
        this.mappingPanel = mappingPanel;
        setColumns(columns);
        dr.initCloneColumnList();
        init();
    }

    /**
     * Keys columnMap by qualified name, so with duplicate names the later column wins there while
     * columnNames keeps both; a null qualified name makes Hashtable.put throw.
     */
    public void setColumns(Vector columns) {
        columnMap = new Hashtable();
        columnNames = new Vector(columns.size());
        for (int i=0; i<columns.size(); i++) {
            Column c = (Column)columns.elementAt(i);
            columnMap.put(c.getQualifiedName(), c);
            columnNames.addElement(c.getQualifiedName());
        }
        this.columns = columns;
    }

    public int getNumberOfSlots() {
        return columns.size();
    }

    public Rectangle[] getRectangles() {
        int num = columns.size();
        JTable table = getColumnsTable();
        Rectangle[] result = new Rectangle[num];
        for (int i=0; i<num; i++) {
            // Passing true includes the intercell spacing in the returned cell rectangle.
            Rectangle cell = table.getCellRect(i, 0, true);
	    Point p = SwingUtilities.convertPoint(table, new Point(cell.x, cell.y), this);
            result[i] = new Rectangle(p, new Dimension(cell.width, cell.height));
        }
        return result;
    }

    public Rectangle getRectangle(Object o) {
        int num = getIndex(o);
        JTable table = getColumnsTable();
        Rectangle cell = table.getCellRect(num, 0, true);
	Point p = SwingUtilities.convertPoint(table, new Point(cell.x, cell.y), this);
        return new Rectangle(p, new Dimension(cell.width, cell.height));
    }

    public int getIndex(Object o) {
        // The position comes from the data resource's column list, not from columns, so
        // getRectangle matches the rectangles from getRectangles only while both lists hold the
        // columns in the same order.
        return dr.getColumnList().indexOf(o);
    }

    public Object[] getKeys() {
        Object[] result = new Object[columns.size()];
        columns.copyInto(result);
        return result;
    }

    public Object getKey(int i) {
        return columns.elementAt(i);
    }

    public Column getColumn(Object key) {
        return (Column)key;
    }
    
    public Insets getInsets() {
        Insets i = super.getInsets();
        // Adds three pixels below whatever the inherited insets give; e.g. a bottom of 5 becomes
        // 8.
        i.bottom += 3;
        return i;
    }
}
