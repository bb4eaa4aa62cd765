package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.LinkObjectFactory;

import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Palette tool that creates ExeProcessLinks of its type between nodes on the modeler canvas.
 */
public class ExeLinkFactory implements LinkObjectFactory,
	ModelerPaletteToolInterface {
	ModelerCanvas modelerCanvas;
	ExeLinkCreateMonitor linkMonitor;
	protected ImageIcon icon;
	protected Icon replacementIcon;
	
	protected int type;
	protected String name;
	protected Warehouse warehouse;

	public ExeLinkFactory(Warehouse w,
		ModelerCanvas mc,
		int type,
		ImageIcon icon,
		String name,
		Icon replacementIcon) {
		this.modelerCanvas = mc;
		this.icon = icon;  // the icon that is displayed in the palette
		this.type = type;
		this.name = name;
		this.replacementIcon = replacementIcon;
		this.warehouse = w;
		// One monitor is made here and reused each time the tool is selected.
		linkMonitor = new ExeLinkCreateMonitor(this, mc);
	}
	
	public void select(ModelerCanvas modelerCanvas) {
		// Enable link creation
		Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		modelerCanvas.getCanvas().addLinkCreateListener(linkMonitor);
		modelerCanvas.getCanvas().createLink(cursor, false);
	}
	
	public void deSelect(ModelerCanvas modelerCanvas) {
		// Removes the monitor that select added and cancels any link still being drawn.
		modelerCanvas.getCanvas().removeLinkCreateListener(linkMonitor);
		modelerCanvas.getCanvas().cancelCreation();
	}
	
	public ImageIcon getImageIcon() {
		return icon;
	}

	public Icon getReplacementIcon() {
		return replacementIcon;
	}
	
	public String getLabel() {
		return name;
	}
	
	public LinkObject createLink(GraphicObject from, GraphicObject to) {
		// Both ends must be AbstractElementNodes, or the casts throw ClassCastException.
		AbstractElementNode asnfrom = (AbstractElementNode)from;
		AbstractElementNode asnto = (AbstractElementNode)to;
		// Create the process link in the warehouse
		ExeProcessLink pl = new ExeProcessLink(warehouse, asnfrom.getVWObject(),
												asnto.getVWObject(), type);
		// This creates the LinkObject from the ProcessLink
		// (treating the process link as a vwobject) and this
		// gets returned to the JGraph canvas
		LinkObject lo = modelerCanvas.createLinkFor(pl, asnfrom, asnto);
		// Ignore notifications while the link is added to the model
		modelerCanvas.setIgnoreNotification(true);
		modelerCanvas.getModel().addLink(pl);
		modelerCanvas.setIgnoreNotification(false);
		return lo;
	}
}
