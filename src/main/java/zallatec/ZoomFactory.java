package zallatec;

import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;

import common.ImageRepository;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Palette tool that zooms the modeler canvas in on a click and out
 * on a popup trigger click.
 */
public class ZoomFactory implements ModelerPaletteToolInterface,
                                    MouseListener {

  ModelerCanvas modelerCanvas;
  protected Warehouse warehouse;
  private boolean popupPressed;

  public ZoomFactory(Warehouse wh, ModelerCanvas convas) {

    modelerCanvas = convas;
    warehouse = wh;
  }

  /**
   * Selects this tool and routes the canvas mouse events to it.
   */
  public void select(ModelerCanvas mc) {

    // Any creation in progress is cancelled and the popup and select listeners are switched off,
    // so a click on the canvas reaches only this tool.
    mc.getCanvas().cancelCreation();
    mc.enableCanvasPopupAdapter(false);
    mc.enableObjectsPopupAdapter(false);
    mc.enableSelectListener(false);

    mc.getCanvas().addMouseListener(this);
    // Graphic objects get the listener too, so a click on an object also zooms.
    mc.enableListenerToGraphicObjects(true, this);
    }

  /**
   * DeSelects this factory
   */
  public void deSelect(ModelerCanvas mc) {

    // This undoes each step of select, so select and deSelect must be called in pairs.
    mc.getCanvas().removeMouseListener(this);
 
    mc.enableCanvasPopupAdapter(true);
    mc.enableObjectsPopupAdapter(true);
    mc.enableSelectListener(true);
    mc.enableListenerToGraphicObjects(false, this);
    }
  
  /**
   * Returns an Icon to be used on the Palette
   */
  public ImageIcon getImageIcon() {

    return(ImageRepository.getScaledIcon(290));
  }
 
  /**
   * Returns an Icon to be used on the top of the graph when the
   * tool is selected. 
   */
  public Icon getReplacementIcon() {
  
    return null;
  }
 
  /**
   * Returns a label (instead of the Icon) to be used on the Palette
   */
  public String getLabel() {

    return("ZoomTool");
  }

  private void doZoom(boolean zIn, Point cent) {

    if(zIn) {
      // zoom in 25%
      modelerCanvas.scrollTo(cent, 1);
      // 1.25 and 0.80 are reciprocals (1.25 x 0.80 = 1.0), so zooming in and then out returns to
      // the original scale.
      modelerCanvas.changeZoom(1.25);
    } else {
      // zoom out 20%
      modelerCanvas.scrollTo(cent, 1);
      modelerCanvas.changeZoom(0.80);
    }
  }

  public void mousePressed(MouseEvent e) {
    popupPressed = e.isPopupTrigger();
  }

  public void mouseReleased(MouseEvent e) {

    Object source = e.getSource();
    Point cent = null;
    
    // On a graphic object the event position is relative to the object,
    // so it is offset by the object's location.
    if (source instanceof GraphCanvas) {

      cent = e.getPoint();

    } else if (source instanceof GraphicObject) {

      cent = ((GraphicObject)source).getLocation();
      cent.x += e.getX();
      cent.y += e.getY();
    }

    if (cent != null) {
      // A popup-trigger press or release zooms out and any other release zooms in. Releases
      // from any other source leave cent null and are ignored.
      doZoom(!(popupPressed || e.isPopupTrigger()),cent);
    }
  }

  public void mouseClicked(MouseEvent e) {
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }
}
