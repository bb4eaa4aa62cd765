package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.SelectEvent;
import com.ibm.jgraph.SelectMonitor;

public class SchemaModelerSelectMonitor extends SelectMonitor {
  private GraphCanvas graphCanvas;
  private SchemaModelerNode lastPKNode = null;
  private SchemaModelerNode lastFKNode = null;
  private SchemaModelerFrame smFrame = null;
  
  public SchemaModelerSelectMonitor(GraphCanvas pGraphCanvas) {
    CommonTrace st = CommonTrace.create( this, "SchemaModelerSelectMonitor");
    graphCanvas = pGraphCanvas;
    CommonTrace.exit(st);
  }
  
  public void setModelerFrame( SchemaModelerFrame pFrame ) {
    smFrame = pFrame;
  }
  
  /**
   * Only the first selected object is examined.
   */
  public void selectStateChanged(SelectEvent pSelectEvent) {  
    CommonTrace st = CommonTrace.create( this, "selectStateChange");
    
    // give state changed to superclass
    super.selectStateChanged(pSelectEvent);
    
    // get the selected objects
    GraphicObject[] selectedObjs = graphCanvas.getSelectedObjects();
    
    // if there are selected objects
    if ( selectedObjs.length > 0 ) {
      
      // enable the selected menu
      if ( smFrame != null ) {
        ((SchemaModelerMenuBar)smFrame.getJMenuBar()).enableSelectedMenu( true ) ;
      }
      // if the object is link then highlight columns
      if ( selectedObjs[0] instanceof SchemaModelerLink ) {
        
        // get link and link end objects
        SchemaModelerLink objectAsLink = (SchemaModelerLink)selectedObjs[0];
        SchemaModelerNode sourceNode = (SchemaModelerNode)
                 ((SchemaModelerLinkTerminal)objectAsLink.getSourceNode()).getLinkEndObject();
        SchemaModelerNode targetNode = (SchemaModelerNode)
                 ((SchemaModelerLinkTerminal)objectAsLink.getTargetNode()).getLinkEndObject();
        
        // assume s/d link is between different tables...
        boolean differentNodes = true;
        
        // if same table both time
        if ( sourceNode == targetNode ) { // connecting b/t same table
          differentNodes = false;
        }
        
        sourceNode.highlightPKColumn( (SMAttributeLink)objectAsLink.getVWObject(), true );
        targetNode.highlightFKColumn(  (SMAttributeLink)objectAsLink.getVWObject(), differentNodes );

        // Remembered so that selecting something else can clear these highlights.
        lastPKNode = sourceNode;
        lastFKNode = targetNode;
      } else { // non-link selected
      	// unhighlight columns
      	if ( lastPKNode != null ) lastPKNode.clearSelection();
      	if ( lastFKNode != null ) lastFKNode.clearSelection();

      	lastPKNode = null;
      	lastFKNode = null;
	  	}
    } // if ( selectedObjs.length > 0 )
    else { // no items currently selected
      // disable the selected menu
      if ( smFrame != null ) {
        ((SchemaModelerMenuBar)smFrame.getJMenuBar()).enableSelectedMenu( false ) ;
      }
    }
    
    
    CommonTrace.exit(st);
  }
}
