package explain;

import com.ibm.ivb.dgraph.Graph;
import com.ibm.ivb.dgraph.GraphObject;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class VEGraphHandler extends MouseAdapter
{

    private Point lastClickPos;
    private VEAccessPlan view;
    private VEGraphPanel gPanel;

    public VEGraphHandler( VEGraphPanel gPanel, VEAccessPlan view )
    {
		this.gPanel = gPanel;
		this.view = view;
		
		Graph graph = gPanel.getGraph();
		// The listener is attached only if a graph exists now. mousePressed fetches the graph
		// again and assumes it is not null.
		if( graph != null )
		    graph.addMouseListener( this );
    }    	
    
    
    public void mousePressed( MouseEvent e )
    {
		Graph graph = gPanel.getGraph();
		GraphObject obj;
		int modifiers;

		lastClickPos = e.getPoint();
		 
		// Find the object that was clicked on (if any):
		obj = graph.getObjectAt( lastClickPos );

		if ( obj != null )
		{
			modifiers = e.getModifiers();

			if ( obj instanceof VEGraphNode )
			{
			    // if the left button was pressed, select the node:
			    if ( ( modifiers & MouseEvent.BUTTON1_MASK ) != 0 )
			    {
					// Select the node and refresh the graph:
					((VEGraphNode)obj).handleSelect();
					gPanel.updateMenu();
					gPanel.refresh();
					if ( e.getClickCount() == 2 )
					    view.showNodeInfo( (VEGraphNode)obj );
			     	// The popup is cleared on every left press on a node, single or double.
			     	view.setPopupToNull();
			    }
			    // if the right mouse button was pressed, pop-up a menu:
			    else if ( ( modifiers & MouseEvent.BUTTON3_MASK ) != 0 )
			    {
					view.showPopup( lastClickPos, (VEGraphNode)obj );
			    }
			}
		}
    }	 
	
}
