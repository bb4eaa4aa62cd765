package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.BoxDecoration;
import com.ibm.jgraph.CompositeObject;
import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;
import com.ibm.jgraph.IconNodeObject;
import com.ibm.jgraph.LinkCreateEvent;
import com.ibm.jgraph.LinkCreateListener;
import com.ibm.jgraph.LinkTerminalObject;
import com.ibm.jgraph.ObjectWithTerminals;
import com.ibm.jgraph.ResizableDecoration;

import common.Remove;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavAction;

/**
 * Canvas node for one DataResource. It shows either an icon (HIDE_COLUMNS) or a table of columns
 * (SHOW_COLUMNS), and only the one in use is a child part. Link terminals are kept per column
 * index and repositioned in updateCache for whichever form is shown.
 */
public class SchemaModelerNode extends CompositeObject 
                       implements ModelElementInterface,
		                          ObjectWithTerminals,
		                          AdjustmentListener,
		                          LinkCreateListener {
  
  private  DataResource		   dataResource;
  private  ModelerNodeKey	   nodeKey;

  /**
   * Class-wide sequence starting at 1, shared by every node; getKey takes the next number from it.
   */
  private static int		   counter = 1;

  // constants
  public final static int 	   HIDE_COLUMNS = 0;
  public final static int 	   SHOW_COLUMNS = 1;
  public final static String   STATE_CHANGE = "NODE_STATE_CHANGE";
  public final static String   LOCATION_CHANGE = "LOCATION_CHANGE";

  /**
   * The node starts as an icon. setState swaps the displayed part and ignores a request for the
   * current state.
   */
  private int				   state = HIDE_COLUMNS;
  /**
   * Maps an Integer column index to a Vector of terminals, so one column can carry several links.
   * Stays null until the first addTerminal.
   */
  private Hashtable			   terminalObjects;
  private SchemaModelerTableObject  tableObject;
  private IconNodeObject       iconObject;
  /**
   * Always either iconObject or tableObject; setState swaps it, and it is the only one of the two
   * added as a child.
   */
  private GraphicObject        coreObject;

  private Vector               childLinks = new Vector();
  private Vector               parentLinks = new Vector();

  // notifier
  protected PropertyChangeSupport changeNotifier = new PropertyChangeSupport(this);
  protected boolean        linkUpdateNeeded = false;
  public SchemaModelerNode(DataResource pDataResource) {
    super(pDataResource.getQualifiedName(), null);
    
    CommonTrace st = CommonTrace.create( this, "SchemaModelerNode(DataResource)");

    dataResource = pDataResource;
    
    // The table is built up front, even though the icon is shown first, so a later state change
    // only swaps parts. The scrollbar listener lets terminals follow rows when the table scrolls.
    tableObject = new SchemaModelerTableObject(dataResource);
    tableObject.addAdjustmentListenerToVerticalScrollbar(this);
    iconObject = new TableElementNode(dataResource, dataResource.getQualifiedName(),dataResource.getIcon(3));
    coreObject = iconObject;
    
    setLayout(new FlowLayout());
    
    // add the displayed object as a part of this node
    try {
      add(coreObject);
    } catch (Exception e) {
      CommonTrace.write( st, "Exception thrown by add: "+e );
    }
    CommonTrace.exit(st);
  }
  
  /**
   * Sets the border color
   * @param Color
   */
  public void setBorder(Color pColor) {
    // if we're in HIDE_COLUMNS state, set border of icon
    if (getState() == HIDE_COLUMNS) {
      // The border goes only to the part currently displayed. The hidden part keeps its old border
      // until it is set again.
      iconObject.setBorder(pColor);
    } else { // SHOW_COLUMS 
      // otherwise, set border of table
      tableObject.setBorder(pColor);
    }
  }

  /**
   * Highlight the column that is joined in a PK to FK link
   * @param SMAttributeLink the link with the columns you want to highlight
   * @param boolean are we selecting or unselecting?
   */
  public void highlightPKColumn( SMAttributeLink pLink, boolean select ) {
        
    CommonTrace st = CommonTrace.create(this, "highlightPKColumns");

    // In the icon state no rows are shown, so nothing is highlighted.
    if ( getState() == SHOW_COLUMNS )
        tableObject.highlightColumn( pLink.getPrimaryKeyColumn(), select );

    CommonTrace.exit(st);
  }
  
  /**
   * Highlight the column that is joined in a PK to FK link
   * @param SMAttributeLink the link with the columns you want to highlight
   * @param boolean are we selecting or unselecting?
   */
  public void highlightFKColumn( SMAttributeLink pLink, boolean select ) {
    
    CommonTrace st = CommonTrace.create(this, "highlightFKColumns");

    if ( getState() == SHOW_COLUMNS )
        tableObject.highlightColumn( pLink.getForeignKeyColumn(), select );

    CommonTrace.exit(st);
  }

  public void clearSelection() {
      CommonTrace st = CommonTrace.create(this,"clearSelection");
      
      if ( getState() == SHOW_COLUMNS )
          tableObject.clearSelection();
      
      CommonTrace.exit(st);
  }
  
  /**
   * Returns the current row at a point in the table
   * @return int the row at the point
   */
  public int getRowAtPoint( Point pPoint ) {
      //todo: assert if state == HIDE_COLUMNS
      return tableObject.getRowAtPoint( pPoint );
  }
  
  /**
   * Returns a point in this object's and it's underlying table's coordinate system
   * @return Point the point at which the view was clicked
   */
  public Point getLastPointMousePressed() {
      //todo: assert if state == HIDE_COLUMNS
      return tableObject.getLastPointMousePressed();
  }
  
  /**
   * Returns a point in this object's and it's underlying table's coordinate system
   * @return Point the point at which the view was clicked
   */
  public Point getLastPointMouseReleased() {
      //todo: assert if state == HIDE_COLUMNS
      return tableObject.getLastPointMouseReleased();
  }
  
  public int getVerticalScrollAmount() {
      //todo: assert if state == HIDE_COLUMNS
      return tableObject.getVerticalScrollAmount();
  }


  /**
   * Returns the core object (displayed one) of this object
   * @return GraphicObject the core object of this object
   */
  public GraphicObject getCoreObject() {
    return coreObject;
  }
  
  /**
   * Add a PropertyChangeListener
   * @param PropertyChangeListener
   */
  public void addPropertyChangeListener( PropertyChangeListener pListener ) {
    changeNotifier.addPropertyChangeListener(pListener);
  }
  
  /**
   * Remove a PropertyChangeListener
   * @param PropertyChangeListener
   */
  public void removePropertyChangeListener( PropertyChangeListener pListener ) {
    changeNotifier.removePropertyChangeListener(pListener);
  }
  
  /**
   * Set a terminal on this object
   * @param SchemaModelerLinkTerminal
   * @param int column index
   */
  public void addTerminal(SchemaModelerLinkTerminal pTerminalObj, int pColumnIndex) {
    
    // Terminals are added as children of this node as well as filed under their column, so the
    // graph draws and hit-tests them.
    CommonTrace st = CommonTrace.create( this, "addTerminal("+pColumnIndex+")");
	
	// insantiate if necessary
    if (terminalObjects == null) {
      terminalObjects = new Hashtable();
    }
	
    Integer columnObj = new Integer( pColumnIndex );
	
	// add terminal to vector, bind vector to table
    Vector terminals = (Vector)terminalObjects.get(columnObj);
    if (terminals == null) {
      terminals = new Vector();
    }
    terminals.addElement(pTerminalObj);
    // Putting back an existing Vector is harmless; a new one is registered here.
    terminalObjects.put(columnObj,terminals);
    
    add(pTerminalObj);
    coreObject.invalidate();
    this.invalidate();
    // Child caches are marked invalid before updateCache, so the new terminal gets its position
    // straight away.
    setChildCachesValid(false);
    updateCache();
    
    CommonTrace.exit(st);
  }

  /**
   * Remove a terminal from this object
   * @param SchemaModelerLinkTerminal
   * @param int column index
   */
  public boolean removeTerminal(SchemaModelerLinkTerminal pTerminalObj, int pColumnIndex) {
    
    // Returns true only if the terminal was filed under this column. It is removed as a child
    // either way, and an emptied column Vector stays in the map.
    CommonTrace st = CommonTrace.create( this, "removeTerminal("+pColumnIndex+")");
    
    boolean success = false;
    
    if (terminalObjects != null) {
	  // get vector for this column
	  Integer columnObj = new Integer( pColumnIndex );
      Vector terminals = (Vector)terminalObjects.get(columnObj);
      if (terminals != null) {
	    // remove terminal from vector
        if (terminals.removeElement(pTerminalObj)) {
          success = true;
        }
      }
	}
    
    remove(pTerminalObj);
    
    setChildCachesValid(false);
    updateCache();
    
    CommonTrace.exit(st, success);
    
    return success;
  }

  /**
   * Adds a SchemaModelerLink to this object
   */
  public void addChildLink( SchemaModelerLink pLink ) {
    childLinks.addElement( pLink );
  }

  /**
   * Returns a collection of SchemaModelerLinks for which this object
   * is the source
   * @return Vector collection of SchemaModelerLinks
   */
  public Vector getChildLinks() {
    return childLinks;
  }

  /**
   * Adds a SchemaModelerLink to this object as a parent link
   */
  public void addParentLink( SchemaModelerLink pLink ) {
    parentLinks.addElement( pLink );
  }

  /**
   * Returns a collection of SchemaModelerLinks for which this object
   * is the target
   * @return Vector collection of SchemaModelerLinks
   */
  public Vector getParentLinks() {
    return parentLinks;
  }
  /**
   * Returns the number of child links
   */
  public int getChildCount() {
    return childLinks.size();
  }

  /**
   * Returns the number of parent links
   */
  public int getParentCount() {
    return parentLinks.size();
  }

  /**
   * Returns all terminals for this object
   */
  public Vector getTerminals() {
    
    // Each element is the Vector for one column, not a single terminal. The size is therefore the
    // number of columns that have terminals, and it is 0 before any addTerminal.
    Vector terminals = new Vector();

    if ((terminalObjects != null) && (!terminalObjects.isEmpty())) {
      Enumeration columnEnum = terminalObjects.elements();
      while (columnEnum.hasMoreElements()) {
        terminals.addElement( columnEnum.nextElement() );
      }
    }
	
    return terminals;
  }
 
  /**
   * Gets a terminal ata point on this object
   * @param Point location
   * @return LinkTerminalObject the terminal
   */
  public GraphicObject getTerminalAt(Point pPoint) {
    
    // Returns the first terminal found among the parts at the point, or null if there is none.
    Vector partsAtPoint = getPartsAt(pPoint);

    Enumeration partsEnum = partsAtPoint.elements();
    while (partsEnum.hasMoreElements()) {
      GraphicObject part = (GraphicObject)partsEnum.nextElement();
      if (part instanceof LinkTerminalObject) {
        return part;
      }
    }
    return null;
  }
  
  /**
   * Checks if passed-in graphic object is a terminal
   * for this object
   * @param GraphicObject
   * @return boolean
   */
  public boolean isTerminal(GraphicObject pTerminal) {
    if (terminalObjects == null) {
      return false;
    }
    Enumeration terminals = terminalObjects.elements();
    while (terminals.hasMoreElements()) {
      if (((Vector)terminals.nextElement()).contains(pTerminal)) {
        return true;
      }
    }
    //fallthrough; 
    return false;
  }

  /**
   * update class invariants
   * @param void
   * @return void
   */
  protected void updateCache() {
    // Returns early while fields are still unset or the node is not on a canvas, because the zoom
    // factor comes from the canvas.
    super.updateCache();
    
    // get out if not initialized or cannot calc values
    if ((coreObject == null) || 
		(terminalObjects == null) || 
		(getGraphCanvas() == null)) {
      return;
    }
    
    // an enumeration of connected columns...
    Enumeration columns = terminalObjects.keys();
  
    // table rep
    if (getState() == SHOW_COLUMNS) {
      Rectangle tableBounds = tableObject.getModelBounds();
      
      // for each column..........
      while (columns.hasMoreElements()) {
        Integer connectedColumnNumber = (Integer)columns.nextElement();

        // get the terminal vector for this column
        Vector columnTerminals = (Vector)terminalObjects.get(connectedColumnNumber);
        if (columnTerminals != null) {
          
          // for each terminal on the column......
          Enumeration terminalEnum = columnTerminals.elements();
          while (terminalEnum.hasMoreElements()) {
            boolean displayedRight = true;
            boolean displayedLeft = true;
            SchemaModelerLinkTerminal terminal = (SchemaModelerLinkTerminal)terminalEnum.nextElement();
            
            // what is the distance from the table of this node to the
            // row with this column
            double distToRow = tableObject.getDistanceFromTopToRow( connectedColumnNumber );
            
            // add position and table-top offset to get y value on screen
            double yOnTable = (tableBounds.y + distToRow) / getGraphCanvas().getZoomFactor();
  
            // if y value would extend the terminal below the table
            // move it up such that it is completely on the table
            if ( yOnTable > ( tableBounds.height - 2 ) ) {
              yOnTable = ( tableBounds.height - 2 );
            }
            
            // finally, constrain the terminals to left and right terminals
            int xOnTable = 0;
            // Left terminals sit TERMINAL_WIDTH left of the table's x. Right terminals sit at
            // width minus 1.
            if (terminal.isOnLeft()) {
              xOnTable = tableBounds.x - SchemaModelerLinkTerminal.TERMINAL_WIDTH;
            } else {
              xOnTable = tableBounds.width - 1;
            }
  
            // Terminals take the column-view size here and the icon-view size in the other branch,
            // so a state change resizes every terminal.
            terminal.setModelSize(SchemaModelerLinkTerminal.SHOW_COLUMNS_DIMENSION);
            terminal.setModelOriginLocation( 
                 new Point( xOnTable, ((Double)yOnTable).intValue()));
            if (displayedRight && terminal.isOnLeft()) {
              terminal.setVisible(true);
              displayedRight = false;
            } else if (displayedLeft && !terminal.isOnLeft()) {
              terminal.setVisible(true);
              displayedLeft = false;
            }
          } // while
        } // if
      } // while
    } else { // icon rep
      while (columns.hasMoreElements()) {
        
        // the model bounds of the icon are fetched again for each column
        Rectangle iconBounds = iconObject.getIconObject().getModelBounds();

        Integer connectedColumnNumber = (Integer)columns.nextElement();
        Vector columnTerminals = (Vector)terminalObjects.get(connectedColumnNumber);
        if (columnTerminals != null) {
          
          // for each terminal on the column......
          Enumeration terminalEnum = columnTerminals.elements();
          while (terminalEnum.hasMoreElements()) {
            boolean displayedRight = true;
            boolean displayedLeft = true;
            SchemaModelerLinkTerminal terminal = (SchemaModelerLinkTerminal)terminalEnum.nextElement();
            
            // this is snapping to the vertical middle of the icon
            int xOnIcon = 0;
            if (terminal.isOnLeft()) {
              xOnIcon = iconBounds.x;
            } else {
              xOnIcon = iconBounds.x + iconBounds.width;
            }
            terminal.setModelSize( SchemaModelerLinkTerminal.HIDE_COLUMNS_DIMENSION );
            // In the icon view every terminal on a side meets at the icon's vertical middle. For
            // example, x 5, width 32, y 0 and height 40 put right terminals at (37, 20).
            terminal.setModelOriginLocation(new Point( xOnIcon, iconBounds.y + (iconBounds.height / 2)));
            if (displayedRight && terminal.isOnLeft()) {
              terminal.setVisible(true);
              displayedRight = false;
            } else if (displayedLeft && !terminal.isOnLeft()) {
              terminal.setVisible(true);
              displayedLeft = false;
            }
          } // while
        } // if
      } // while
    }
  }
  
  public int getState() {
    return state;
  }
  
  public void setState( int pState ) {

    // No events fire when the state is unchanged.
    CommonTrace st = CommonTrace.create( this, "setState(int)");

    // if already at requested state, do nothing
    if ( state == pState ) {
      return;
    }
    state = pState;
    
    // new decoration type.... change resizing as necessary
    ResizableDecoration decoration;
    // Only the table can be resized; the icon has width and height resizing turned off.
    decoration = (BoxDecoration)getSelectionDecoration();

    // set selction decoration
    if (state == SHOW_COLUMNS) {
	  remove(coreObject);
      coreObject = tableObject;
      if (decoration != null) {
        decoration.setWidthResizingEnabled(true);
        decoration.setHeightResizingEnabled(true);
      }
    } else if (state == HIDE_COLUMNS) {
      remove(coreObject);
      coreObject = iconObject;
      if (decoration != null) {
        decoration.setWidthResizingEnabled(false);
        decoration.setHeightResizingEnabled(false);
      }
    }
    
    add(coreObject);

    // so that table is on top....
    GraphCanvas canvas = getGraphCanvas();
    if (canvas != null) {
      // The table view is raised above other nodes so its columns are not covered, and the icon
      // view is lowered.
      if (pState == SHOW_COLUMNS) {
        canvas.bringToTop( this );
      } else {
        canvas.bringToBottom( this );
      }
    }
    invalidate();
    setChildCachesValid(false);
    // Runs after the swap, so terminals are placed against the newly shown part.
    updateCache();
    coreObject.repaint();
    repaint();

    // if there is a decoration, update it
    if ( decoration != null ) {
      decoration.validate();
    }

    // set the size of the item and send changes to 
    // draw the linkterminals
    setModelWidth( getModelWidth() );
    
    // notify of change
    fireStateChange();
    // Listeners get the state change first, then a location change, since terminal positions move.
    fireLocationChange();

    CommonTrace.exit(st);
  }

  /********************************************************************
   * provide our own sizing methods since tables might not like this
   * func will verify our linkterminal objects' 
   * sizes get updated upon changes to this object's size
   ********************************************************************/
  public void setModelWidth(double v) {
    
    // With terminals present, the table is TERMINAL_WIDTH narrower than the node, leaving room for
    // terminals on its edge.
    if ( getState() == SHOW_COLUMNS ) {
      if ( getTerminals().size() > 0 ) {
        tableObject.setModelWidth( v - SchemaModelerLinkTerminal.TERMINAL_WIDTH );
      } else {
        tableObject.setModelWidth( v );
      }
      super.superSetModelWidth( v );
    } else {
     super.setModelWidth( v );
    }
  }
    
  public void setModelHeight(double v) {
    if ( getState() == SHOW_COLUMNS ) {
      tableObject.setModelHeight( v );
      super.superSetModelHeight( v );
    } else {
      super.setModelHeight( v );
    }
  }
    
  /**
   * Notifies listeners that this node changed states
   * @param void
   * @return void
   */
  private void fireStateChange() {
    // notify changeNotifier that a linkable. modelproperty
	// of this object has changed
    changeNotifier.firePropertyChange(STATE_CHANGE,null,null);
  }

  /**
   * Notifies listeners that this node changed locations
   * @param void
   * @return void
   */
  public void fireLocationChange() {
    // notify changeNotifier that a linkable. modelproperty
	// of this object has changed
    changeNotifier.firePropertyChange(LOCATION_CHANGE,null,null );
  }
  
  /**
   * Returns null in the icon state.
   */
  public int[] getSelectedRows() {
    int[] nodeSelectedRows = null;
    if ( getState() == SHOW_COLUMNS ) {
      nodeSelectedRows = tableObject.getSelectedRows();
    }
    return nodeSelectedRows;
  }
  
  
  public VWObject getVWObject() {
    return dataResource;
  }

  /**
   * Only the label and the table are refreshed. The dataResource field is kept, so getVWObject
   * still returns the original resource. Objects that are not a DataResource are ignored.
   */
  public void setVWObject(VWObject obj) {
    
    if ( obj instanceof DataResource ) {
      DataResource dataRes = (DataResource)obj;
      // for icon
      iconObject.setLabel(dataRes.getQualifiedName());
      // for table
      tableObject.setVWObject(dataRes);
      
      coreObject.repaint();
      
    }
  }

  public NavAction[] getPopupActions() {
    // get generic data resource actions (from DataResource)
    // and return actions with the Remove action removed......
    NavAction[] oldActions = dataResource.getPopupActions();
    
    // picks the right action, sets hide or show......all shuold be localized
    ModelerNeedModelAction showOrHideColumns;
    if ( getState() == HIDE_COLUMNS ) {
      showOrHideColumns = new SMPopupShowColumnsAction( DVWStringPool.get(1382) );
    } else {
      showOrHideColumns = new SMPopupHideColumnsAction( DVWStringPool.get(1383) );
    }
    
    Vector tmpVector = new Vector();
    tmpVector.addElement( showOrHideColumns );
    tmpVector.addElement( new SchemaModelerDeleteObj ( DVWStringPool.get(43) ) );
    tmpVector.addElement( new NavAction() );
    for (int i=0;i < oldActions.length; i++ ) {
      if ( !( oldActions[i] instanceof Remove )
            &&
           !oldActions[i].isDivider() ) {
        tmpVector.addElement(oldActions[i]);
      }
    }
    NavAction[] returnArray = new NavAction[tmpVector.size()];
    tmpVector.copyInto( returnArray );
    return returnArray;
  }

  public Object getGuiSaveData() {
    // The table size is saved even while the icon is shown, so a restore keeps the table's size
    // for the next expand.
    return new SchemaModelerNodeSavedData( getModelLocation(), getState(), tableObject.getModelWidth(), tableObject.getModelHeight());
  }  

  public void restoreFromGuiSaveData(Object obj) {
    CommonTrace st = CommonTrace.create( this, "restoreFromGuiSaveData(Object)");

    // Throws ClassCastException if obj is not a SchemaModelerNodeSavedData.
    SchemaModelerNodeSavedData savedData = (SchemaModelerNodeSavedData)obj;

    setModelLocation( savedData.getLocation() );
    setState( savedData.getState() );
    // The table size is set after setState, because setState re-applies the node width to the
    // table and would otherwise override the saved width.
    tableObject.setModelWidth( savedData.getModelWidth() );
    tableObject.setModelHeight( savedData.getModelHeight() );

    CommonTrace.exit(st);
  }

  public Object getKey() {
    // Created once per node and reused. The counter keeps keys apart when two nodes share a
    // resource.
    if (nodeKey == null) {
      nodeKey = new ModelerNodeKey( dataResource, counter++ );
    }
    return nodeKey;
  }

  /**
   * Returns the Integer position of the first match in the label, or null if there is none. For
   * example, label "SCHEMA.ORDERS" with "orders" and ignore case gives 7.
   */
  public Object contains(Object pResourceName, Object pWarehouse, boolean pIncludeElements, boolean pIgnoreCase) {
    CommonTrace st = CommonTrace.create(this, "contains(Object,Object,boolean,boolean)");
    String dataResourceName = this.getLabel();
    String testName = pResourceName.toString();
    Integer matchIndex = null;
    
    if ( pIgnoreCase ) {
      dataResourceName = dataResourceName.toUpperCase();
      testName = testName.toUpperCase();
    }

    int index = dataResourceName.indexOf(testName);
    if ( index > -1 ) {
         matchIndex = new Integer(index);
    }
    CommonTrace.exit(st);
    return matchIndex;
  }

  /**
   * called when tables are scrolled;
   * for purposes of linkterminal movement....
   */
  public void adjustmentValueChanged(AdjustmentEvent e) {
    // Scrolling moves rows under fixed terminals, so positions are recomputed.
    linkUpdateNeeded = true;
    setChildCachesValid(false);
    updateCache();
  }

  /**
   * called when LinkCreateState changed.....
   * so when you click to go from A to B(the node in question),
   * the procedure will visually represent that the link is
   * from A to B.
   */
  public GraphicObject linkCreateStateChanged(LinkCreateEvent e) {
  if ( getState() == SHOW_COLUMNS ) {
      // The table's selection is frozen only for event type 1 on this node, and any other event
      // type releases it. Icon-state nodes ignore all of these events, and the method always
      // returns null.
      if ( e.getEventType() == 1 ) {
        if ( e.getItem().equals(this) ) {
          tableObject.freezeSelection( true );
        }
      } else {
        tableObject.freezeSelection( false );
      }
  }
    
    return null;
  }
  
  public void cleanupResources() {
    // Link Vectors are left as they are.
    if (terminalObjects != null) {
      terminalObjects.clear();
    }
    // no more listener
    if ( tableObject != null ) {
      tableObject.removeAdjustmentListenerFromVerticalScrollbar(this);
    }
  }
  
  public void finalize() {
    dataResource = null;
    nodeKey = null;
    terminalObjects = null;
    tableObject = null;
    iconObject = null;
    coreObject = null;
    changeNotifier = null;
    // Anything thrown by the superclass finalizer is discarded.
    try {
      super.finalize();
    } catch (Throwable e) {}
  }
  
  public String toString() {
  	return new StringBuffer().append(getClass().getName())
				           .append("[")
				           .append("state = ")
				           .append((getState() == SHOW_COLUMNS ? "SHOW_COLUMNS" : "HIDE_COLUMNS"))
				           .append(", ")
				           .append("data resource = ")
				           .append(dataResource.getName())
				           .append("]")
			               .toString();
  }
}
