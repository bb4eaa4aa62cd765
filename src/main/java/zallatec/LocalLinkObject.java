/*
 * A graph link that handles its own mouse clicks to change the selection on its GraphCanvas. A
 * plain click switches between selecting only this link and selecting nothing. A click with
 * Control held selects the canvas's link list with this link removed if it was selected, or added
 * if it was not.
 */
package zallatec;

import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkObject;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

class LocalLinkObject extends LinkObject implements MouseListener {

	//-----------------------------------------------------------------------
	//
	// Constructor
	//
	//-----------------------------------------------------------------------
	LocalLinkObject(GraphicObject start, GraphicObject end) {
		super(start, end);
		addMouseListener(this);
	}

	//-----------------------------------------------------------------------
	//
	// MouseListener interface
	//
	//-----------------------------------------------------------------------
	public void mousePressed(MouseEvent me) {}

	public void mouseReleased(MouseEvent me) {}

	public void mouseClicked(MouseEvent me)
	{
      // The Control key, not Shift, chooses the second branch.
      boolean shift = me.isControlDown();
      GraphCanvas gc = getGraphCanvas();
      if(!shift){
        boolean isSelected = isSelected();
        if(isSelected)
          gc.selectObjects(new Object[0]);
        else
        {
          GraphicObject go = this;
         gc.selectObjects(new GraphicObject[] {
               go
        });
        }
      } else
      {
        Vector vector = gc.getAllLinks();
        boolean isSelected = isSelected();
        if(isSelected)
          vector.removeElement(this);
        else
          vector.addElement(this);
        // selectObjects takes an array, so the vector is copied into one of the same size.
        GraphicObject ago[] = new GraphicObject[vector.size()];
        vector.copyInto(ago);
        gc.selectObjects(ago);
      }		
	}

	public void mouseEntered(MouseEvent me) {}

	public void mouseExited(MouseEvent me) {}
}
