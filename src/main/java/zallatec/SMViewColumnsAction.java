/*
 * Applies one fixed state, chosen at construction, to every SchemaModelerNode on the graph canvas.
 * It works whether or not the node is selected, unlike the popup show and hide actions.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class SMViewColumnsAction extends NavAction
{
  /**
   * State value passed to setState on each node, for example 0 or 1 as the hide and show actions
   * use.
   */
  private int action;
  private GraphCanvas graphCanvas;

  public SMViewColumnsAction(String str, GraphCanvas canvas, int setToState)
  {
    super(str, 1);

    graphCanvas = canvas;
    action = setToState;
  }


  public void actionPerformed(ActionEvent e, NavObject nc, NavObject nco[], JFrame f)
  {
    CommonTrace trace = new CommonTrace(this, "actionPerformed(ActionEvent,NavObject,NavObject[],JFrame)");

    Enumeration nodesEnum = graphCanvas.getAllNodes().elements();
    GraphicObject nextGO;

    while (nodesEnum.hasMoreElements())
    {
      nextGO = (GraphicObject) nodesEnum.nextElement();

      // Nodes of other types on the canvas are ignored.
      if (nextGO instanceof SchemaModelerNode)
      {
        ((SchemaModelerNode)nextGO).setState(action);
      }
    }

    trace.x();
  }
}
