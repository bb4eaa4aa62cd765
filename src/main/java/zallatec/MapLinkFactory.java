package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkDecorationObject;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.LinkObjectFactory;

import java.awt.Color;
import java.awt.event.MouseListener;

/**
 * Builds links with a target decoration and colors, and adds the shared mouse listener when one is
 * given.
 */
class MapLinkFactory implements LinkObjectFactory {
	
	MouseListener listener; 

	public MapLinkFactory(MouseListener listener) {
		this.listener = listener;
	}

	/** Creates a link object with the given link end objects.
	  * Note: link end objects, not terminals.
	  */
	public LinkObject createLink(GraphicObject src, 
			GraphicObject targ) {
		LocalLinkObject lnk = new LocalLinkObject(src, targ);
		LinkDecorationObject ldo = new LinkDecorationObject(4, 0);
		
		// Any exception from decoration or coloring is ignored, and the link is still returned
		// without them.
		try {
			lnk.setTargetDecoration(ldo);
			lnk.setColors(Color.black, 
				Color.black, Color.black, Color.black, Color.red);
		} catch (Exception ex) {};
		
		if(listener != null)
			lnk.addMouseListener(listener);
		
		return lnk;
	}

	/** Creates a link with the given link terminals. */
	public LinkObject createLink(MapLinkTerminal src, 
			MapLinkTerminal targ) {
		// Returns null if either terminal is null. Otherwise the link joins the terminals' owning
		// objects and then records the terminals.
		if (src == null || targ == null) return null;
		LinkObject lnk = createLink((GraphicObject) src.getLinkEndObject(), 
				(GraphicObject) targ.getLinkEndObject());
		lnk.setSourceTerminal(src);
		lnk.setTargetTerminal(targ);
		return lnk;
	}

}
