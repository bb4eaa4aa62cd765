package zallatec;

import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkDecorationObject;
import com.ibm.jgraph.LinkObject;

import java.awt.Color;

import javax.swing.Icon;

/**
 *
 * this class is the modeler object creation interface for the process modeler.
 */
public class ProcessModelerObjectCreation implements ModelerObjectCreationInterface {
    //set default GraphicObject properties
    public ProcessModelerObjectCreation() {
        // Sets a class-wide default on GraphicObject, so it affects every graphic object created
        // afterwards, not only nodes made by this factory.
        GraphicObject.setDefaultSelectedColor(Color.white);
    }

    /**
     * create node for the specified VWObject.
     * @param vwObject VWObject for which a GraphicObject node is to be created.
     * @return GraphicObject created for the specified VWObject.
     */
    //instance method - returns graphic object for specified process model element
    public GraphicObject createNodeFor(VWObject vwObject) {
        // Stays null for anything that is neither a Step nor a DataResource, so callers must
        // handle a null node.
        AbstractElementNode graphicObject = null;
        if (vwObject instanceof Step) {
            Step step = (Step)vwObject;
            Icon icon = step.getIcon(3);
            graphicObject = new ProgramElementNode(step, step.getName(), icon);
        }
        else if (vwObject instanceof DataResource) {
            DataResource dataResource = (DataResource)vwObject;
            Icon icon = dataResource.getIcon(3);
            graphicObject = new TableElementNode(dataResource, dataResource.getName(), icon);
        }
        return graphicObject;
    }

    /**
     * instead of returning just a normal linkObject, create different lines for
     * different path lines.
     */
    //instance method - return link for specified process model element
    public LinkObject createLinkFor(ProcessLink processLink, GraphicObject sourceNode, GraphicObject targetNode) {
        //minimal linkObject
        LinkObject linkObject = new ElementLink(processLink, (AbstractElementNode)sourceNode, (AbstractElementNode)targetNode);
        //decoration at the target end of the link
        LinkDecorationObject lineEndIcon = new LinkDecorationObject(4, 0);
        // A failure to attach the end decoration is only printed; the link is still returned and
        // colored, just without the decoration.
        try {
            linkObject.setTargetDecoration(lineEndIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Colors a new link by its type from the start, in the unselected state.
        setGraphicLinkProperties(linkObject, false);
        return linkObject;
    }

    //utility method used to update properties of graphic object
    public void setGraphicNodeProperties(GraphicObject element, boolean isSelected) {
        // Assumes the node was made by createNodeFor; any other GraphicObject throws
        // ClassCastException here.
        AbstractElementNode node = (AbstractElementNode)element;
        VWObject vwObject = node.getVWObject();
        if (vwObject != null) {
            String name = vwObject.getName();
            // The label is replaced and repainted only when the name has actually changed.
            if (!name.equals(node.getLabel())) {
                node.setLabel(name);
                node.repaint();
            }
            if (vwObject instanceof Step) {
                // Step nodes must carry a ModelerStepIcon; the shortcut mark is refreshed only
                // when it disagrees with whether the object is a StepShortcut.
                ModelerStepIcon icon = (ModelerStepIcon)node.getIcon();
                boolean show = vwObject instanceof StepShortcut;
                if (icon.isShortcut() != show) {
                    icon.refreshShortcut();
                }
                node.repaint();
            }
        }

        if (isSelected) {
            node.setBorder(Color.blue);
        }
        else {
            node.setBorder(Color.white);
        }
    }

    /**
     * utility method used to update properties of graphic line
     * function of DataFlow or ExecutionFlow.
     */
    public void setGraphicLinkProperties(LinkObject link, boolean isSelected) {
        ElementLink elementLink = (ElementLink)link;
        ProcessLink processLink = elementLink.getProcessLink();
        //set color as per trigger condition
        if (processLink != null && processLink instanceof ExeProcessLink) {
            // Execution links: event 0 draws green, event 2 blue, any other value red. Data links
            // draw black. Links of any other kind keep their current colors.
            if (((ExeProcessLink)processLink).getEvent() == 0) {
                elementLink.setColors(Color.green, Color.green, Color.green, Color.green, Color.green);
            }
            else if (((ExeProcessLink)processLink).getEvent() == 2) {
                elementLink.setColors(Color.blue, Color.blue, Color.blue, Color.blue, Color.blue);
            }
            else {
                elementLink.setColors(Color.red, Color.red, Color.red, Color.red, Color.red);
            }
        }
        else if (processLink != null && processLink instanceof DataProcessLink) {
            elementLink.setColors(Color.black, Color.black, Color.black, Color.black, Color.black);
        }
    }
}
