package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkCreateEvent;
import com.ibm.jgraph.LinkCreateMonitor;
import com.ibm.jgraph.LinkObjectFactory;

import java.awt.Point;
import java.awt.Toolkit;

/**
 * Monitors the links being created, and makes sure that
 * a link is valid.  If the link is not valid, it prints a reason
 * on the message line.
*/
public class ExeLinkCreateMonitor extends LinkCreateMonitor {
	GraphicObject source;
	ModelerCanvas modelerCanvas;
	Point ptMouseDown;
	
	/**
	 * Constructor
	*/
	public ExeLinkCreateMonitor(LinkObjectFactory factory,
								ModelerCanvas mc) {
		super(factory);
		this.modelerCanvas = mc;
	}
	
	/**
	 * When the user down-clicks, remember the
	 * source node, if it is a valid node.
	*/
	public GraphicObject linkCreateStateChanged(LinkCreateEvent event) {
		String msg = null;
		if (event.getEventType() == 1) {
			// The event.getItem method indicates the item
			// that is under the mouse
			source = event.getItem();
			// Only a program node can start a link
			if (!(source instanceof ProgramElementNode)) {
				msg = DVW1StringPool.get(71);
			}
			if (msg != null) {
				setMsg(msg);
				return null;
			}
			
			// The press point is kept for the distance check on links from a node to itself.
			ptMouseDown = event.getLocation();
			// A non-null return value means "go ahead,
			// create the link" to the JGraph object
			return super.linkCreateStateChanged(event);
			
		} else if (event.getEventType() == 2) {
			GraphicObject target = event.getItem();
			
			// Only a program node can end a link
			if (!(target instanceof ProgramElementNode)) {
				// Because a non-program target sets msg, the casts below only ever see program
				// nodes.
				msg = DVW1StringPool.get(72);
			}
			
			// If only one end node is known, use it for both ends
			if (source == null && target != null) {
				source = target;
			}
			else if (source != null && target == null) {
				target = source;
			}
			
			if (msg == null) {
				VWObject vso = ((ModelElementInterface)source).getVWObject();
				VWObject vto = ((ModelElementInterface)target).getVWObject();
				// A link between two step shortcuts is rejected.
				if ((vso instanceof StepShortcut) &&
					(vto instanceof StepShortcut)) {
					msg = DVW1StringPool.get(73);
				}
			}
			if (msg != null) {
				setMsg(msg);
				return null;
			}
			if (source == target) {
				// A link from a node to itself is only made when the
				// mouse has moved at least 10 pixels in X or Y
				Point loc = event.getLocation();
				// Pressing at (100,50) and releasing at (104,58) gives distances 4 and 8, so no
				// link is made. Releasing at (112,50) gives 12 in X, so the link is made.
				int diffX = loc.x - ptMouseDown.x;
				int diffY = loc.y - ptMouseDown.y;
				if (diffX < 0) diffX *= -1;
				if (diffY < 0) diffY *= -1;
				if (diffX < 10 && diffY < 10)
					return null;
			}
		}
		// Any other event type is passed straight to the superclass.
		return super.linkCreateStateChanged(event);
	}
	
	/**
	 * Print the error message to the message line
	*/
	protected void setMsg(String msg) {
		// Shows the reason on the message line, repaints so it appears at once, and beeps.
		modelerCanvas.setMsgLine(msg);
		modelerCanvas.getCanvas().repaint();
		Toolkit.getDefaultToolkit().beep();
	}
}
