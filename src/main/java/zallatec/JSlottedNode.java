/*
 * Puts a SlottedPanel inside a rectangular graph node sized to the panel's preferred size, and
 * builds link terminals for its slots. The side value is a bit mask: bit 2 adds a west terminal
 * per slot and bit 1 an east one. The geometry and key lookups are passed straight to the panel.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.ObjectWithTerminals;
import com.ibm.jgraph.RectObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;

import navigator.NavTrace;

class JSlottedNode extends RectObject {
    private int side;
    SlottedPanel panel;
    Vector terminals;
    
    public JSlottedNode(Point loc, SlottedPanel panel, int side) {
	super(loc, ((JComponent) panel).getPreferredSize());
	this.panel = panel;
	setLayout(new BorderLayout());
	add((JComponent) panel, BorderLayout.CENTER);
	this.side = side;
    }
    
    /**
     * Each call replaces the terminals field. With 4 slots and side 3 it returns 8 terminals, west
     * at indices 0-3 and east at 4-7. Side 0 yields an empty vector. Each terminal is 10x17 and
     * keyed by its slot's key.
     */
    public Vector createTerminals(ObjectWithTerminals object) {
	CommonTrace trace = new NavTrace(this,"createWithTerminals(object)");
	Dimension sz = new Dimension(10, 17);
	int n = panel.getNumberOfSlots();
	terminals = new Vector(n);
	// side bit 2: west terminals
	if ((side & 2) != 0) 
	    {
		trace.write("creating west side ");
		for (int i=0; i<n; i++) {
		    terminals.addElement(new MapLinkTerminal(object, sz, true,
							     true, 2, 
							     panel.getKey(i)));
		}
	    }
	// side bit 1: east terminals
	if ((side & 1) != 0) 
	    {
		for (int i=0; i<n; i++) {
		    trace.write("creating terminal ");
		    terminals.addElement(new MapLinkTerminal(object, sz, true,
							     true, 1, 
							     panel.getKey(i)));
		}	 	    
	    }
	trace.x();
	return terminals;
    }
    
    public Rectangle[] getRectangles() {
	return panel.getRectangles();
    }

    public Rectangle getRectangle(Object key) {
	return panel.getRectangle(key);
    }

    public int getIndex(Object key) {
	return panel.getIndex(key);
    }

    public Object[] getKeys() {
	return panel.getKeys();
    }
}
