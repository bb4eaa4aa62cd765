package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.LinkTerminalObject;
import com.ibm.jgraph.ObjectWithTerminals;
import com.ibm.jgraph.RectObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.border.LineBorder;

/** Terminal end point for links between schema nodes in the modeler.
  * \sym{Model Layer} */
public class SchemaModelerLinkTerminal extends RectObject implements LinkTerminalObject, PropertyChangeListener{
  /**
   * obj owns this terminal. otherObj is the node at the far end, and both are listened to for
   * moves.
   */
  private SchemaModelerNode obj, otherObj;
  private boolean isOut, isIn;
  private boolean onLeft;
  private int columnNumber;

  //Width and Height of the terminal. Height stays the same, but width changes
  //depending upon whether node is displayed by table name alone or all columns.
  public static int TERMINAL_WIDTH = 25;
  /**
   * The height is 2 in both sizes. Only the width changes, 2 versus TERMINAL_WIDTH (25).
   */
  public static Dimension HIDE_COLUMNS_DIMENSION = new Dimension(2, 2);
  public static Dimension SHOW_COLUMNS_DIMENSION = new Dimension(TERMINAL_WIDTH, 2);

 /**
   * Constructor for class SchemaModelerLinkTerminal.
   * @param o the node owning this terminal
   * @param linkTo the node at the other end of the link
   * @param isOut
   * @param isIn
   * @param columnNumber
   */
  public SchemaModelerLinkTerminal(SchemaModelerNode o, SchemaModelerNode linkTo, 
			boolean isOut, boolean isIn, int columnNumber){
    // The size is chosen once here from the owner's state. State 0 gives the narrow size.
    super(null, (o.getState() == 0 ? HIDE_COLUMNS_DIMENSION : SHOW_COLUMNS_DIMENSION));  
    CommonTrace ct = CommonTrace.create (this, "SchemaModelerLinkTerminal constructor");

    this.obj = o; 
    this.otherObj = linkTo;
    this.isOut = isOut;
    this.isIn = isIn;
    this.columnNumber = columnNumber;

    //update when other or this object moves
    linkTo.addPropertyChangeListener(this);
    // Both listeners stay registered. Nothing in this class removes them.
    o.addPropertyChangeListener(this);

    setFill(3);
    setColor(Color.black);
    setBorder(new LineBorder(Color.black));

    CommonTrace.exit (ct);
  }

  public void setOnLeft(boolean onLeft){
    this.onLeft = onLeft;
  }
  public boolean isOnLeft(){
    return this.onLeft;
  }


  public void setColumnNumber(int i){
    this.columnNumber = i;
  }
  public int getColumnNumber(){
    return this.columnNumber;
  }


  /** Swap sides as required when link moves. */
  public void propertyChange(PropertyChangeEvent event){
    CommonTrace ct = CommonTrace.create (this, "propertyChange(" + event.getPropertyName() + ")");

    // Side flips use different edges, so small moves do not toggle the side. Example: own node
    // x=100, width 50 (right edge 150). On the left, a moved other node at x=120, width 50 (right
    // edge 170) flips this terminal right. It flips back left only when the other's right edge
    // drops below 100. The owner's cache is refreshed only when the side changes.
    if (event.getPropertyName() == "LOCATION_CHANGE"){
      SchemaModelerNode source = (SchemaModelerNode)event.getSource();
      Rectangle myRect = obj.getBounds();
      Rectangle otherRect = otherObj.getBounds();
      if (source == otherObj){
        if (isOnLeft()){
          if (otherRect.x+otherRect.width > myRect.x+myRect.width){
            setOnLeft(false);
            obj.updateCache();
        }
        }
        else{
          if (otherRect.x+otherRect.width < myRect.x){
            setOnLeft(true);
            obj.updateCache();
          }
        }
      }else if (source == obj){
        if (isOnLeft()){
          if (otherRect.x > myRect.x+myRect.width){
            setOnLeft(false);
            obj.updateCache();
          }
        }
        else{
          if (otherRect.x+otherRect.width < myRect.x){
            setOnLeft(true);
            obj.updateCache();
          }
        }
      }
    }

    CommonTrace.exit (ct);
    return;
  }

  /**
   * Returns the x value in model coordinates of the link end point:
   * just inside the left or right edge of this terminal.
   * @return x value of link terminal.
   */
  public double getModelCenterX(){
    // The end point sits 1 unit inside the edge. Example: x=100, width 25 gives 101 on the left
    // and 124 on the right.
    if (isOnLeft())
      return getModelX() + 1.0;
    else
      return getModelX() + getModelWidth() - 1.0;
  }

  public ObjectWithTerminals getLinkEndObject(){
    return obj;
  }

  public boolean isOutTerminal(){
    return isOut;
  }
  public boolean isInTerminal(){
    return isIn;
  }
}
