/*
 * Shows one data resource as a graph node. The node is a fixed 150 by 150 GraphicObject, and an
 * SMTablePanel fills it. Selection, highlighting, row lookup and scrollbar calls go straight to
 * the panel. The node listens for mouse events on the panel's table and re-dispatches each one
 * through its own processMouseEvent, with the position shifted by the panel's scroll offsets, so
 * listeners on the node receive them. On each paint, the panel's font is set again from the canvas
 * before the children are drawn.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

public class SchemaModelerTableObject
    extends GraphicObject
    implements MouseListener {

    private SMTablePanel panel;
    private DataResource dataResource;



    public SchemaModelerTableObject(DataResource dr) {
        // Passes the data resource's name and a 150 by 150 size to GraphicObject; the panel bounds
        // set below must stay equal to this size.
        super(dr.getName(), null, new Dimension(150, 150));

        CommonTrace trace = CommonTrace.create(this,
                                               "SchemaModelerTableObject(DataResource)");

        dataResource = dr;


        // set the object to be non-opaque so the table panel is drawn transparently
        this.setOpaque(false);

        setLayout(new BorderLayout());

        panel = new SMTablePanel(dataResource);

        // this is the border around the panel showing which table this is
        panel.setBorder(BorderFactory
                        .createCompoundBorder(BorderFactory
                                              .createLineBorder(Color.white),
                                              BorderFactory.createBevelBorder(BevelBorder.
                                               RAISED)));

        add(panel);


        panel.setLocation(0, 0);
        // The panel covers the whole node from its origin, so the table fills the node exactly.
        panel.setBounds(0, 0, 150, 150);


        // forward mouse events from the table to this object
        panel.addMouseListenerToTable(this);

        setVisible(true);

        CommonTrace.exit(trace);
    }



    /**
     * Rebuilds the constructor's compound border with only the outer line colour changed, white by
     * default; the inner bevel stays raised.
     */
    public void setBorder(Color c) {
        panel
            .setBorder(BorderFactory.createCompoundBorder(BorderFactory.
                createLineBorder(c),
                                                          BorderFactory.
                createBevelBorder(BevelBorder.RAISED)));
    }

    public void setFont(Font f) {
        CommonTrace trace = CommonTrace.create(this, "setFont");

        panel.setFont(f);

        // The panel gets the font first, then this object; paintChildren later replaces the panel
        // font with the canvas font whenever a canvas is present.
        super.setFont(f);

        // the size may change with the font, so the parent's
        // cached bounds are no longer valid
        this.setParentCachesValid(false);

        CommonTrace.exit(trace);
    }

    public void freezeSelection(boolean b) {
        panel.freezeSelection(b);
    }

    public void setVWObject(DataResource obj) {
        panel.setVWObject(obj);
    }

    public void highlightColumn(Column c, boolean b) {
        panel.highlightColumn(c, b);
    }

    public void clearSelection() {
        panel.clearSelection();
    }

    public int getDistanceFromTopToRow(int row) {
        return panel.getDistanceFromTopToRow(row);
    }

    public Point getLastPointMousePressed() {
        return panel.getLastPointMousePressed();
    }

    public Point getLastPointMouseReleased() {
        return panel.getLastPointMouseReleased();
    }

    public int getRowAtPoint(Point point) {
        return panel.getRowAtPoint(point);
    }

    public int getVerticalScrollAmount() {
        return panel.getVerticalScrollAmount();
    }

    public int[] getSelectedRows() {
        return panel.getSelectedRows();
    }

    public void addAdjustmentListenerToVerticalScrollbar(AdjustmentListener aListener) {
        panel.addAdjustmentListenerToVerticalScrollbar(aListener);
    }

    public void removeAdjustmentListenerFromVerticalScrollbar(AdjustmentListener aListener) {
        panel.removeAdjustmentListenerFromVerticalScrollbar(aListener);
    }


    protected void paintChildren(Graphics arg1) {

        // use the canvas font when there is a GraphCanvas, otherwise
        // fall back to this object's own font
        GraphCanvas canvas = getGraphCanvas();
        // Runs on every paint, so a font given to setFont is overridden by the canvas font while
        // the node sits in a GraphCanvas.
        if (canvas != null) {

            panel.setFont(canvas.getFont());


        }
        else {

            panel.setFont(getFont());

        }


        // Lays the panel out again for the font just set, before super paints the children with
        // that layout.
        panel.validate();



        super.paintChildren(arg1);

    }

    public void mouseReleased(MouseEvent e) {
        propagateEvent(e);
    }

    public void mouseExited(MouseEvent e) {
        propagateEvent(e);
    }

    public void mouseClicked(MouseEvent e) {
        propagateEvent(e);
    }

    public void mouseEntered(MouseEvent e) {
        propagateEvent(e);
    }


    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // Only popup-trigger presses are moved, 5 pixels right and 40 down, on the original
            // event; propagateEvent subtracts the scroll offsets after that.
            e.translatePoint(5, 40);
        }
        propagateEvent(e);

    }

    /**
     * Copies the event with the same source component, id, time, modifiers, click count and popup
     * flag, and changes only the position. For example, x 100 with a horizontal scroll of 20
     * becomes 80. processMouseEvent then hands the copy to this object's own MouseListeners.
     */
    private void propagateEvent(MouseEvent e) {
        processMouseEvent(new MouseEvent(e.getComponent(),
                                         e.getID(),
                                         e.getWhen(),
                                         e.getModifiers(),
                                         e.getX()
                                         - panel.getHorizontalScrollAmount(),
                                         e.getY()
                                         - panel.getVerticalScrollAmount(),
                                         e.getClickCount(),
                                         e.isPopupTrigger()));
    }

}
