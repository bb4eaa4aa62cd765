/*
 * A graph node that wraps a JSlottedNode built from a slotted panel and attaches that node's link
 * terminals. The constructor has the core node create terminals for this object, adds each one to
 * the layout, and indexes it by key so getTerminal can look it up. updateCache places the
 * terminals in model coordinates. Each terminal sits just outside the node's right or left edge
 * and is centred on the row rectangle that has the same index in the core node's key list.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.CompositeObject;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkTerminalObject;
import com.ibm.jgraph.ObjectWithTerminals;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;

import navigator.NavTrace;

class MapNodeObject extends CompositeObject implements ObjectWithTerminals {

  private JSlottedNode coreObj;

  Vector terminals;
  /**
   * Maps each terminal's key to the terminal; if two terminals share a key, the later one wins.
   */
  Hashtable terminalMap = new Hashtable();

  public MapNodeObject(Point location, SlottedPanel panel, int interior) {
    super();
    coreObj = new JSlottedNode(null, panel, interior);
    setModelLocation(location);
    setLayout(new BorderLayout());
    add(coreObj, BorderLayout.CENTER);
    // The returned elements must be MapLinkTerminal, because they are cast below.
    terminals = coreObj.createTerminals(this);
    MapLinkTerminal term;
    for (int i=0; i<terminals.size(); i++) {
      term = (MapLinkTerminal) terminals.elementAt(i);
      // Every terminal is added at BorderLayout.EAST whatever its side; updateCache sets its
      // actual model location.
      add((JComponent) terminals.elementAt(i), BorderLayout.EAST);
      terminalMap.put(term.getKey(), term);
    }
  }

  public MapLinkTerminal getTerminal(Object key) {
    CommonTrace trace=new NavTrace(this,"getTerminal");
    
    MapLinkTerminal term = (MapLinkTerminal) terminalMap.get(key);
    // An unknown key is traced and null is returned.
    if (term == null) {
      trace.write("invalid key for get terminal " + key);
    }
    
    trace.x("terminal = " + term);
    
    return term;
  }

  public Vector getTerminals() {
    return terminals;
  }

  /**
   * Returns the first LinkTerminalObject among the parts at p, or null when there is none.
   */
  public GraphicObject getTerminalAt(Point p) {
	Vector objects = getPartsAt(p);
	GraphicObject obj;
	
	for (int i=0; i<objects.size(); i++) {
	  obj = (GraphicObject) objects.elementAt(i);
	  if (obj instanceof LinkTerminalObject)
		return obj;
	}
    return null;
  }

  public boolean isTerminal(GraphicObject obj) {
    return terminals.contains(obj);
  }

  protected void updateCache() {
    CommonTrace trace= new NavTrace(this, "updateCache");
      
	super.updateCache();
  
	// updateCache can run from the CompositeObject constructor,
	// before coreObj has been set
	if (coreObj == null)
		return;

 	// terminals is null while the constructor has not yet reached createTerminals, and then only a
 	// trace line is written.
 	if (terminals != null) {
	  Object[] keys = coreObj.getKeys();
	  // Terminal i is placed with nodeRect[i], so terminals must come in key order and must not
	  // outnumber keys.
	  Rectangle nodeRect[] = new Rectangle [keys.length];
      for (int i=0; i<keys.length; i++) {
        nodeRect[i] = coreObj.getRectangle(keys[i]);
      }

      Rectangle modelRect = coreObj.getModelBounds();

      int x;
      for (int i=0; i<terminals.size(); i++) {
    	MapLinkTerminal t = (MapLinkTerminal) terminals.elementAt(i);
		Dimension tSize= t.getModelSize();
		int width= modelRect.width;

		// For a node 100 wide and a terminal 8 wide, an EAST terminal gets x = 100 and any other
		// gets x = -8.
		if (t.getSide() == MapLinkTerminal.EAST)
    		x = width;
		else
		// MapLinkTerminal.WEST
    		x = -tSize.width;

   		// Centres vertically with integer division: a row at y 40 with height 20 and a terminal 10
   		// high gives y = 40 + (20 - 10) / 2 = 45.
   		t.setModelOriginLocation(new Point(x, nodeRect[i].y + ((nodeRect[i].height - tSize.height) / 2)));
      }
    } else
      trace.write("no terminals");
    
	
	trace.x();
  }

}
