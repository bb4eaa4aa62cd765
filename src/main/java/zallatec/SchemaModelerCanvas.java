/*
 * Modeler canvas for schema diagrams. It creates schema-specific move and select monitors on first
 * use, and wraps each node made by the object-creation interface with a fixed black 4x4 selection
 * box, the popup menu and this canvas as property listener. A node's state-change event marks GUI
 * positions as changed. Node size is guessed from the node's core object, depending on the node's
 * state.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.BoxDecoration;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.MoveMonitor;
import com.ibm.jgraph.SelectMonitor;

import java.awt.Color;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class SchemaModelerCanvas extends ModelerCanvas implements PropertyChangeListener
{

  public SchemaModelerCanvas(ModelerObjectCreationInterface oci)
  {
    super(oci);
  }


  /**
   * Created on first request and reused afterwards; the select monitor below follows the same
   * pattern.
   */
  protected MoveMonitor getMoveMonitor()
  {
    if (moveMonitor == null)
      moveMonitor = new SchemaModelerMoveMonitor(this);
    return moveMonitor;
  }


  protected SelectMonitor getSelectMonitor()
  {
    if (selectMonitor == null)
      selectMonitor = new SchemaModelerSelectMonitor(graph);
    return selectMonitor;
  }


  public GraphicObject createNodeFor(VWObject vwObject)
  {
    CommonTrace trace = new CommonTrace(this, "createNodeFor(VWObject)");
    // The creation interface must return a SchemaModelerNode for this cast to hold.
    SchemaModelerNode node = (SchemaModelerNode) oci.createNodeFor(vwObject);
    BoxDecoration sd = new BoxDecoration(new Dimension(4,4), false);
    sd.setFillColor(Color.black);
    sd.setWidthResizingEnabled(false);
    sd.setHeightResizingEnabled(false);
    node.setSelectionDecoration(sd);

    node.addMouseListener(getPopup());
    node.addPropertyChangeListener(this);

    // The node is registered with the graph for link-creation events.
    graph.addLinkCreateListener(node);

    trace.x();

    return node;
  }


  /**
   * guessNodeSize - Determines the node size based on the given node or model element
   */
  public Dimension guessNodeSize(ModelElementInterface element)
  {
    // 100x80 is returned for any element that is not a SchemaModelerNode. A node in state 0 gets
    // the base class's guess for its core object; any other state uses the core object's current
    // size.
    Dimension defaultSize = new Dimension(100, 80);
    if (element instanceof SchemaModelerNode)
    {
      SchemaModelerNode schemaModelerNode = (SchemaModelerNode) element;
      GraphicObject go = schemaModelerNode.getCoreObject();
      if (((SchemaModelerNode) element).getState() == 0)
      {      
        defaultSize = super.guessNodeSize((ModelElementInterface) go);
      }
      else
      {
        defaultSize = go.getSize();
      }
    }
    return defaultSize;
  }

 	
  public void propertyChange(PropertyChangeEvent event)
  {
    // process a PropertyChangeEvent
    if (event.getPropertyName() == "NODE_STATE_CHANGE")
    {
      setGuiPosChanged();
    }
  }


  /**
   * True goes through the no-argument setGuiPosChanged; false clears bGuiPosChanged directly.
   */
  protected void setGuiPosChanged(boolean bPosChanged)
  {
    if (bPosChanged)
    {
      setGuiPosChanged();
    }
    else
    {
      bGuiPosChanged = false;
    }
  }

}
