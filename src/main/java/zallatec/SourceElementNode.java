package zallatec;

import javax.swing.ImageIcon;

/**
 * A SourceElementNode is a specific type of AbstractNode that is used to 
 * represent a logical Information Resource.
 */
public class SourceElementNode extends AbstractElementNode {
/**
 * Constructs a new SourceElementNode
 * @param newElementNodeData the <code>Source</code> this node represents
 * @param newNodeLabel a <code>String</code> representing the label for this
 * ElementNode
 * @param newNodeIcon an <code>ImageIcon</code> representing the icon
 * for this ElementNode
 */
public SourceElementNode(Source newElementNodeData,
                      String newNodeLabel, 
                      ImageIcon newNodeIcon) {
   
   super(newElementNodeData, newNodeLabel, newNodeIcon);                
}

/**
 * Both limits are zero, so an input link can never be attached to a source node.
 */
public int getMinNumberOfInputLinks() {
   return 0;
}

public int getMaxNumberOfInputLinks() {
   return 0;
}

}
