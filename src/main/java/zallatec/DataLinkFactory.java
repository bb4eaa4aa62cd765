package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkDecorationObject;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.LinkObjectFactory;

import common.ImageRepository;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * DataLinkFactory is a LinkObjectFactory for the Modeler to create data flow links.
 */

public class DataLinkFactory implements LinkObjectFactory, ModelerPaletteToolInterface {

    ModelerCanvas             modelerCanvas;
    DataLinkCreateMonitor     linkMonitor; 
    
    protected Warehouse warehouse;

	/**
	 * Construct a DataLinkFactory object.  Create its monitor.

	 */
	public DataLinkFactory(Warehouse warehouse, ModelerCanvas modelerCanvas)
	{
        this.modelerCanvas = modelerCanvas;
        this.warehouse = warehouse;
        
        // This default size is static, so it applies to every link decoration, not only this
        // factory's.
        LinkDecorationObject.setDefaultSize(new Dimension(10, 15));
        linkMonitor = new DataLinkCreateMonitor(this, modelerCanvas);
	}

	/**
	 * Select this factory.  Called when this factory is selected from the
	 * palette toolbar.
	 * @param modelerCanvas - the canvas that contains the objects to link
	 */
	public void select(ModelerCanvas modelerCanvas)
	{
        Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        // add this monitor to the canvas.
        modelerCanvas.getCanvas().addLinkCreateListener(linkMonitor);
        // The monitor is registered before creation starts, so it is in place when the link is
        // drawn; deSelect removes it again.
        modelerCanvas.getCanvas().createLink(cursor, false);
	}

	/**
	 * DeSelect this factory.  Called when another factory is selected from
	 * the palette toolbar.
	 * @param modelerCanvas - the canvas that contains the objects to link
	 */
	public void deSelect(ModelerCanvas modelerCanvas)
	{
        // remove this monitor from the canvas.
        modelerCanvas.getCanvas().removeLinkCreateListener(linkMonitor);
        // cancel the link creation if in process.
        modelerCanvas.getCanvas().cancelCreation();
	}

	public ImageIcon getImageIcon(){ 
		return ImageRepository.getIcon(292);
	}
 /**
  * Get an alternate Icon if the ImageIcon can't be found.  This is used for
  * writing documents containing images.
 **/
public Icon getReplacementIcon() {
	return ImageRepository.getIcon(355);	
}	
	public String getLabel() { return DVW1StringPool.get(86);}

	public LinkObject createLink(GraphicObject from, GraphicObject to)
	{
        // Both ends must be AbstractElementNode instances, or the casts throw ClassCastException.
        AbstractElementNode source = (AbstractElementNode) from,
                            target = (AbstractElementNode) to;
                            
		// The order is reversed: the target becomes the dependent object and the source the
		// independent one. createLinkFor likewise takes target before source.
		DataProcessLink dataLink = new DataProcessLink(warehouse, target.getVWObject(), source.getVWObject());
								 
		LinkObject linkObject = modelerCanvas.createLinkFor(dataLink, target, source);

		// The canvas link object already exists from the line above, so the model change is made
		// with notification turned off.
		modelerCanvas.setIgnoreNotification(true);
		modelerCanvas.getModel().addLink(dataLink);
		modelerCanvas.setIgnoreNotification(false);

		return linkObject;
	}

}
