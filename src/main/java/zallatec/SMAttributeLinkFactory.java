/*
 * Palette tool for drawing an attribute link between two schema modeler nodes. select registers
 * the link-create monitor on the canvas and starts link creation, and deSelect removes the monitor
 * and cancels. When the canvas calls createLink, the mouse points are mapped to a column row on
 * each node. An SMAttributeLink is then built and added to the model, unless an equal link is
 * already there.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkCreateMonitor;
import com.ibm.jgraph.LinkObject;
import com.ibm.jgraph.LinkObjectFactory;

import common.ImageRepository;

import java.awt.Cursor;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class SMAttributeLinkFactory implements LinkObjectFactory,
                          ModelerPaletteToolInterface, DVWStringPoolValues
{
  private Warehouse warehouse;
  private ModelerCanvas modelerCanvas;
  private ImageIcon icon;
  private LinkCreateMonitor linkMonitor;
  public SMAttributeLinkFactory(Warehouse warehouse, ModelerCanvas modelerCanvas)
  {
    CommonTrace trace = CommonTrace.create(this, "SMAttributeLinkFactory(Warehouse,ModelerCanvas)");
    this.modelerCanvas = modelerCanvas;
    this.warehouse = warehouse;
    // Icon 338 from the image repository is loaded once and returned by getImageIcon.
    this.icon = ImageRepository.getIcon(338);
    linkMonitor = new LinkCreateMonitor(this);
    CommonTrace.exit(trace);
  }
/** Sets this factory as the current factory to use and starts
  * link creation on the given canvas.
  */
  public void select(ModelerCanvas canvas)
  {
    CommonTrace trace = CommonTrace.create(this, "select");
    Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    canvas.getCanvas().addLinkCreateListener(linkMonitor);

    canvas.getCanvas().createLink(cursor,false);
    CommonTrace.exit(trace);
  }
  public void deSelect(ModelerCanvas canvas)
  {
    CommonTrace trace = CommonTrace.create(this, "deSelect");
    canvas.getCanvas().removeLinkCreateListener(linkMonitor);

    canvas.getCanvas().cancelCreation();
    CommonTrace.exit(trace);
  }
/** Returns the image icon associated with this modeler palette Tool.
  */
  public ImageIcon getImageIcon()
  {
    return icon;
  }
  public Icon getReplacementIcon()
  {
    return null; // no replacement icon
  }

  /**
   * Returns a short text label
   */
  public String getLabel()
  {
    return "SMAttributeLink";
  }

  /** Creates a valid link object between two graphic objects.
    */
  public LinkObject createLink(GraphicObject W, GraphicObject E)
  {
    CommonTrace trace = CommonTrace.create(this, "createLink(GraphicObject,GraphicObject)");

    SchemaModelerNode sourceNode = (SchemaModelerNode) W;
    SchemaModelerNode targetNode = (SchemaModelerNode) E;
    // If either node has state 0, the else branch runs: it cancels creation, repaints and writes
    // string 1402 to the message line.
    if((targetNode.getState() != 0) && (sourceNode.getState() != 0))
    {
      LinkObject job;
      DataResource primaryKeyDR;
      DataResource foreignKeyDR;

      // the target node holds the primary key side, the source node the foreign key side
      primaryKeyDR = (DataResource) targetNode.getVWObject();
      foreignKeyDR = (DataResource) sourceNode.getVWObject();

      // Both points are read from the target node. If either is null, the release did not land on
      // it, and creation is cancelled.
      Point startingPoint = targetNode.getLastPointMousePressed();
      Point endingPoint = targetNode.getLastPointMouseReleased();

      if (startingPoint == null || endingPoint == null)
      {
        modelerCanvas.getCanvas().cancelLinkCreation();

        modelerCanvas.getCanvas().repaint();

        CommonTrace.exit(trace, "null Point object, link creation cancelled");
        return null; // dropped in empty space. can't create a link
      }

      // Translates the release point into the source node's coordinates by removing the offset
      // between the node locations and adding the difference in vertical scroll. For example,
      // target at (100,50), source at (300,50), release (310,80), source scroll 20 and target
      // scroll 0 give (310-200, 80-0+20) = (110,100).
      Point sourcecolumnpoint = new Point(endingPoint.x - (sourceNode.getLocation().x - targetNode.getLocation().x), endingPoint.y - (sourceNode.getLocation().y - targetNode.getLocation().y) + sourceNode.getVerticalScrollAmount()- targetNode.getVerticalScrollAmount());

      int pkColumnIndex = targetNode.getRowAtPoint(startingPoint);
      int fkColumnIndex = sourceNode.getRowAtPoint(sourcecolumnpoint);
      job = null;
      // Both row indexes must fall inside their resource's column list before getColumnAt is
      // called. Otherwise job stays null and the method returns without cancelling creation.
      if ((pkColumnIndex > -1) && (pkColumnIndex < primaryKeyDR.getColumnList().size()) && (fkColumnIndex > -1) && (fkColumnIndex < foreignKeyDR.getColumnList().size()))
      {
        Column pkC = primaryKeyDR.getColumnAt(pkColumnIndex);
        Column fkC = foreignKeyDR.getColumnAt(fkColumnIndex);

        // Null columns, equal columns or an incompatible pair all go to the cancelling branch.
        if (pkC != null && fkC != null && !pkC.equals(fkC) && areCompatibleColumns(pkC, fkC))
        {
          SMAttributeLink smAttributeLink = new SMAttributeLink(warehouse, primaryKeyDR, foreignKeyDR, pkC, fkC,pkColumnIndex,fkColumnIndex);
          // contains uses SMAttributeLink.equals, so a second link over the same resources and
          // same-named columns is refused.
          if (modelerCanvas.getModel().getAllLinks().contains(smAttributeLink))
          {
            job = null;
            modelerCanvas.getCanvas().cancelLinkCreation();

            modelerCanvas.getCanvas().repaint();

            CommonTrace.write(trace, "duplicate AttributeLink already exists,link creation cancelled");
          }
          else
          {
            // The graphic link is built first, with the target node as the primary-key end.
            job = modelerCanvas.createLinkFor(smAttributeLink, targetNode, sourceNode);
            // Notifications are switched off while the link is added to the model and the GUI
            // position is flagged, then switched back on.
            modelerCanvas.setIgnoreNotification(true);
            modelerCanvas.getModel().addLink(smAttributeLink);
            modelerCanvas.setGuiPosChanged();
            modelerCanvas.setIgnoreNotification(false);
          }
        }
        else
        {
          modelerCanvas.getCanvas().cancelLinkCreation();
          modelerCanvas.getCanvas().repaint();
          CommonTrace.write(trace, "Two columns are identical, link creation cancelled");
        }
      }
      CommonTrace.exit(trace);
      return job;
    }
    else
    {
      // cancel
      modelerCanvas.getCanvas().cancelLinkCreation();

      modelerCanvas.getCanvas().repaint();

      String msgLine = DVWStringPool.get(1402);

      modelerCanvas.setMsgLine(msgLine);
      CommonTrace.exit(trace,"One or both nodes are in hide columns state, link creation cancelled.");
      return null;
    }
  }


  // every pair of columns is currently treated as compatible
  private boolean areCompatibleColumns(Column col1, Column col2)
  {
    boolean returnValue = true;

    return returnValue;
  }

  /**
   * Drops the references, then delegates, swallowing any Throwable from super.finalize().
   */
  public void finalize()
  {
    warehouse    = null;
    modelerCanvas = null;
    icon = null;
    linkMonitor = null;

    try
    {
      super.finalize();
    }
    catch (Throwable t)
    {
    }
  }
}
