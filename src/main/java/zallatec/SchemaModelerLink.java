package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.LinkObject;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import navigator.NavAction;

/** A link between objects in the schema modeler.
  * \sym{Model Layer}
  * The Object is added to the underlying link object as a
  * property change listener. */
public class SchemaModelerLink extends LinkObject implements ModelElementInterface, PropertyChangeListener{
  /**
   * Set once in the constructor, which registers this link as its listener. cleanupResources
   * removes that listener.
   */
  private SMAttributeLink pLink;
  
  // link color when Autojoin is ON
  private final Color AUTOJOIN_LINK_UNSELECTED = Color.green;
  private final Color AUTOJOIN_LINK_SELECTED = Color.magenta;

  // link colors when Autojoin is OFF
  private final Color REGULAR_LINK_UNSELECTED = Color.black;
  private final Color REGULAR_LINK_SELECTED = Color.blue;

  /** Listen for property changes of the underlying link.
    * @param pLink
    * @param sourceNode the node's column terminal
    * @param targetNode the other node's column terminal */
  public SchemaModelerLink(SMAttributeLink pLink,
                           SchemaModelerLinkTerminal sourceNode, SchemaModelerLinkTerminal targetNode){
    super(sourceNode, targetNode);
    CommonTrace ct = CommonTrace.create (this, "SchemaModelerLink(SMAttributeLink,GraphicObject,GraphicObject)");
    this.pLink = pLink;
    pLink.addPropertyChangeListener(this);
    CommonTrace.exit (ct);
    return;
  }

  /** Return the underlying global model object. 
    * \sym{ModelElementInterface} */
  public VWObject getVWObject(){
    return pLink;
  }

  /** Ignore when reconnecting to global model at time of an update. */
  public void setVWObject(VWObject obj){
    // The link stays bound to the pLink given at construction.
    return;
  }

  /** Return the popup menu actions. */
  public NavAction[] getPopupActions(){
    // The only popup action is delete.
    NavAction[] actions = new NavAction[1];
    actions[0] = new SchemaModelerDeleteObj(DVWStringPool.get (43));
    return actions; 
  }

  /** Return the GUI save data, for example a location. 
    * \sym{NavCanvasElementInterface} */
  public Object getGuiSaveData(){
    CommonTrace ct = CommonTrace.create (this, "getGuiSaveData()");
    ModelerLinkSavedData data = new ModelerLinkSavedData();
    data.setLocation(getModelLocation());
    data.setBendPoints(getBendPoints());
    CommonTrace.exit (ct);
    return data;
  }

  /** NavCanvasElementInterface.
    * Restore the GUI save data.
    * @param obj the data to restore from. */
  public void restoreFromGuiSaveData(Object obj){
    CommonTrace ct = CommonTrace.create (this, "restoreFromGuiSaveData(Object)");
    ModelerLinkSavedData data = (ModelerLinkSavedData)obj;
    setModelLocation(data.getLocation());
    setBendPoints(data.getBendPoints());
    CommonTrace.exit (ct);
    return;
  }

  /** NavCanvasElementInterface. 
    * Return a key built from the keys of both end nodes and the column numbers of both terminals. */
  public Object getKey(){
    // The key combines both end nodes' keys and both column numbers.
    CommonTrace ct = CommonTrace.create (this, "getKey()");
    SchemaModelerLinkTerminal atLeftTerminal = (SchemaModelerLinkTerminal)getSourceNode();
    SchemaModelerLinkTerminal atRightTerminal = (SchemaModelerLinkTerminal)getTargetNode();
    SchemaModelerNode atLeftNode = (SchemaModelerNode)atLeftTerminal.getLinkEndObject();
    SchemaModelerNode atRightNode = (SchemaModelerNode)atRightTerminal.getLinkEndObject();
    //handle transient cases (eg, drawing)
    if (atLeftNode == null && atRightNode != null) 
      atLeftNode = atRightNode;
    else if (atLeftNode != null && atRightNode == null)
      atRightNode = atLeftNode;
    SMLinkKey key = new SMLinkKey((ModelerNodeKey)atLeftNode.getKey(), 
                                  (ModelerNodeKey)atRightNode.getKey(), 
                                  atLeftTerminal.getColumnNumber(), 
				  atRightTerminal.getColumnNumber());
    CommonTrace.exit (ct);
    return key;
  }

  /** WorkspaceObjectInterface. 
    * Always returns null. */
  public Object contains(Object o, Object k, boolean b1, boolean b2){
    return null;
  }

  /** PropertyChangeListener.
    * @param e the event specifying the property that changed. */
  public void propertyChange(PropertyChangeEvent e){
    CommonTrace ct = CommonTrace.create (this, "propertyChange(" + e + ")");
    // Only LINK_STATE_CHANGE triggers recoloring. Other properties are ignored.
    if (e.getPropertyName() == "LINK_STATE_CHANGE"){
      setColors();
      repaint();
    }
    CommonTrace.exit (ct);
  }

  /** NavCanvasElementInterface.
    * Called after a global model object in a workspace has been updated. */
  public void doUpdate(){
    //invalidate bounds cache of parent
    setChildCachesValid(false);
    //relayout the object: should check if resize is allowed before doing this
    updateCache();
  }

  /** Set the colors. */
  public void setColors(){

    // The autojoin state of pLink picks the color set. Four arguments take the unselected color
    // and the last takes the selected one.
    if(pLink.isAutojoinLink()){
      setColors(AUTOJOIN_LINK_UNSELECTED, AUTOJOIN_LINK_UNSELECTED, 
                AUTOJOIN_LINK_UNSELECTED, AUTOJOIN_LINK_UNSELECTED, 
                AUTOJOIN_LINK_SELECTED);
    }
    else{
      setColors(REGULAR_LINK_UNSELECTED, REGULAR_LINK_UNSELECTED,
                REGULAR_LINK_UNSELECTED, REGULAR_LINK_UNSELECTED,
                REGULAR_LINK_SELECTED);
    }
  }

  /** Stop listening for events from underlying primary object. */
  public void cleanupResources(){
    pLink.removePropertyChangeListener(this);
  }

  /** Fix GC path. */
  public void finalize(){
    // Any Throwable from the superclass finalizer is ignored.
    this.pLink = null;
    try{
      super.finalize();
    }catch (java.lang.Throwable t){
    }
  }  

  /** Debug implementation. */
  public String toString(){
    // Expects both terminals to have an end node.
    return getClass().getName() + "[source node = " + 
      ((SchemaModelerNode)((SchemaModelerLinkTerminal)getSourceNode()).getLinkEndObject()).getLabel() +
      ", target node = " + 
      ((SchemaModelerNode)((SchemaModelerLinkTerminal)getTargetNode()).getLinkEndObject()).getLabel();
  }
}
