/*
 * Builds the schema modeler's graph objects. createNodeFor wraps a DataResource in a
 * SchemaModelerNode with a non-sticky border. createLinkFor turns an SMAttributeLink into a
 * SchemaModelerLink. To do so it creates a terminal on each node at the primary-key and
 * foreign-key column indexes, places the terminals on facing sides, and records the link as a
 * child of the source node and a parent of the target node. Any other input yields null.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.LinkObject;

import java.awt.Color;

public class SchemaModelerObjectCreation implements ModelerObjectCreationInterface {

  public static final int LINE_THICKNESS = 2;
  
  /**
   * The selected color is set through a static default on GraphicObject, so it applies class-wide,
   * not only to objects this factory creates.
   */
  public SchemaModelerObjectCreation() {
    // set selection handles color for schema modeler graphiccanvas
    GraphicObject.setDefaultSelectedColor(Color.white);
  }
  
  public GraphicObject createNodeFor( VWObject pObj ) {
    
    CommonTrace st = CommonTrace.create( this, "createNodeFor(VWObject)");
    
    GraphicObject newNK = null;
    
    // tablefactory should only generate schemamodelernodes
    if ( pObj instanceof DataResource ) {
      // Only a DataResource produces a node; for any other VWObject the method returns null.
      newNK = new SchemaModelerNode( (DataResource)pObj );
      setGraphicNodeProperties( newNK, false );
    }
    CommonTrace.exit(st);
    return newNK;
  }
  
  public LinkObject createLinkFor( ProcessLink pLink,
								   GraphicObject pSource, 
								   GraphicObject pTarget ) {
    CommonTrace st = CommonTrace.create( this, "createLinkFor(ProcessLink,GraphicObject,GraphiObject)");
    
    SchemaModelerLink link = null;
    
    // this factory should only generate schemamodellinks
    // (based on smattributelinks)
    if ( pLink instanceof SMAttributeLink ) {

      // Both ends must be SchemaModelerNode instances, or these casts throw ClassCastException.
      SchemaModelerNode sourceNode = (SchemaModelerNode)pSource;
      SchemaModelerNode targetNode = (SchemaModelerNode)pTarget;

      SMAttributeLink attrLink = (SMAttributeLink)pLink;
      
      attrLink.getPrimaryKeyColumn();
      attrLink.getForeignKeyColumn();
      
      SchemaModelerLinkTerminal sourceLTObj = new SchemaModelerLinkTerminal( sourceNode, 
																			 targetNode,
															                 true, false, 
															                 attrLink.getPKColumnIndex());
      SchemaModelerLinkTerminal targetLTObj = new SchemaModelerLinkTerminal( targetNode, 
																			 sourceNode,
															                 false, true,
															                 attrLink.getFKColumnIndex() );
      
      // now set the positions in relation to each other
      if ( sourceNode.getLocation().x < targetNode.getLocation().x ) {
        // For example, with the source at x=100 and the target at x=300, the source terminal goes
        // on the right and the target terminal on the left, so the line joins the facing sides.
        // Equal x values fall to the else branch.
        sourceLTObj.setOnLeft( false );
        targetLTObj.setOnLeft( true );
      } else {
        sourceLTObj.setOnLeft( true );
        targetLTObj.setOnLeft( false );
      }
      
      // add terminals to source and target nodes
      sourceNode.addTerminal( sourceLTObj, attrLink.getPKColumnIndex() );
      // Terminals are keyed by column index, which SchemaModelerNode.updateCache uses to align
      // each terminal with its row.
      targetNode.addTerminal( targetLTObj, attrLink.getFKColumnIndex() );

      // new link for these terminal objects
      link = new SchemaModelerLink( attrLink, sourceLTObj, targetLTObj );
      link.setLineThickness( LINE_THICKNESS );
      link.setSourceTerminal( sourceLTObj );
      link.setTargetTerminal( targetLTObj );
      
    // add sourcenode as child and target as parent
      sourceNode.addChildLink( link );
    // The same link object goes in both lists, so each end node can reach it.
    targetNode.addParentLink( link );
      
    setGraphicLinkProperties( link, false );
      
    }
    
    CommonTrace.exit(st);

    return link;
  }
  
  // set graphic node properties; the border shows whether the node is sticky
public void setGraphicNodeProperties( GraphicObject pObj, boolean pMakeSticky ) {
    
    // A sticky node gets a blue border and any other node a white one; createNodeFor always passes
    // false.
    CommonTrace st = CommonTrace.create( this, "setGraphicNodeProperties(GraphicObject,"+pMakeSticky+")");

    SchemaModelerNode partsNode = (SchemaModelerNode)pObj;

    // set objects visual rep to its rep
    VWObject vwComp = partsNode.getVWObject();
    if ( vwComp != null ) {
      // This feeds the node its own resource back, which refreshes the icon label and the table.
      partsNode.setVWObject( vwComp );
    }
    
    if ( pMakeSticky == true ) {
      partsNode.setBorder(Color.blue);
    } else {
      partsNode.setBorder(Color.white);
    }
    
      CommonTrace.exit(st);
  }
  
  public void setGraphicLinkProperties( LinkObject pObj, boolean pMakeSticky ) {
    CommonTrace st = CommonTrace.create( this, "setGraphicLinkProperties(LinkObject,"+pMakeSticky+")");
    // The cast requires a SchemaModelerLink.
    SchemaModelerLink smLink = (SchemaModelerLink)pObj;
    smLink.setColors();
    CommonTrace.exit(st);
  }
} // end SchemaModelerObjectCreation.java
