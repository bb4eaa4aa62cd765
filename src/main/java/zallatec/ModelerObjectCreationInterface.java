/*
 * Lets one canvas serve different modelers: the canvas asks for a graphic node for each VWObject
 * and a link for each ProcessLink, and each setter receives the selection state, so one
 * implementation decides both the selected and the unselected look.
 */
package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkObject;

/**
 * Makes the graphic objects of a modeler: a node for each warehouse object and a link for each
 * ProcessLink, and sets how they look when selected or not. The process modeler and the schema
 * modeler each have one.
 */
interface ModelerObjectCreationInterface
{
    public GraphicObject createNodeFor(VWObject vwObject);

    /**
     * The link receives the graphic nodes at its ends, so those nodes must be created before it.
     */
    public LinkObject createLinkFor(ProcessLink processLink, GraphicObject sourceNode,
                                    GraphicObject targetNode);

    public void setGraphicNodeProperties(GraphicObject element, boolean isSelected);

    public void setGraphicLinkProperties(LinkObject link, boolean isSelected);
}
