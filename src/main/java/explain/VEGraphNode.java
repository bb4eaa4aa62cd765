package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.ivb.dgraph.GraphLabel;
import com.ibm.ivb.dgraph.GraphNode;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import navigator.NavTrace;

/**
 * VEGraphNode
 * This class is
 * the highest logical abstraction of nodes 
 * for the visualization of explain data.
 * Its primary responsibilities are to:
 * o Format the contents of 
 *   the node.  This involves measuring 
 *   the contents and maintaining the size
 *   of the bounding shape so that it is 
 *   suitable for the content it has.
 * o Control the display of the shape.  
 *   The shape must be scaled for the current zoom
 *   factor.  It must also be announced 
 *   that it has been selected by the user.
 */

public abstract class VEGraphNode extends GraphNode 
{
  private GraphLabel gLabel;
  private int shape;
  private boolean fSelected=false;   // whether selected
  protected int nodeNumber;  // its own number
  protected int parentNodeNumber;

  /** the character for the node type */
  protected char cNodeType=' ';      

  /* concerning the kind of shapes */
  /** the identifier for octagonal shape */
  public static final int OCTA=0;   
  /** the identifier for parallelogram-shape */
  public static final int PARA=1;
  /** the identifier for rectangle-shape */
  public static final int RECT=3;
  /** the identifier for hexagonal shape */
  public static final int HEXA2=4;
  /** the identifier for the newly defined hexagonal shape */
  public static final int HEXA=5;
  
  // Constructor
  public VEGraphNode(String fText, int shapeIndex) 
  {
    // The superclass creates the label from fText. gLabel can only be cached after that call.
    super(fText);

    //// trace start
    CommonTrace trace = new NavTrace(this,
                                    "VEGraphNode");
    // shapeIndex must be one of OCTA, PARA, RECT, HEXA2 or HEXA. calculateSize and paint build no
    // polygon for any other value, and the value 2 has no shape.
    shape = shapeIndex;
    gLabel = getLabel();
    setExpandable(false);

    //// trace end
    trace.x();
  }
  
  /**
  * Calculate the size of the shape
  */
  public void calculateSize(FontMetrics fm, double zoom) 
  {
    //// trace 
    CommonTrace trace = new NavTrace(this,
                                     "calculateSize");
    Polygon p=null;
    // Gaps are scaled and then truncated. For example, a gap of 5 at zoom 1.5 gives 7.
    int gap = (int)(getVgap()*zoom);         // vertical gap
    int hgap = (int)(getHgap()*zoom);        // horizontal gap
    int widthRequested = (int)(getMinimumSize().width*zoom); 
    int heightRequested = (int)(getMinimumSize().height*zoom);
    int x=0;
    int y=0;
    int width=0;
    int height=0;

    // calculate the size 
    if (gLabel != null) 
    {
      gLabel.calculateSize(fm, zoom);
      Rectangle rectLabel=gLabel.getBounds();
      // The box encloses the label plus the gaps on every side. For example, a label at x=10, 40
      // wide, with hgap 4 gives x=6 and width 48.
      x=rectLabel.x-hgap;
      y=rectLabel.y-gap;
      width=rectLabel.width+2*hgap;
      height=rectLabel.height+2*gap;
    } 
    else 
    {
      // With no label, x and y stay 0 and the box is only the gaps.
      width=2*hgap;
      height=2*gap;
    }
    // set the smallest size 
    if (width < widthRequested) 
    {
      width = widthRequested;
    }
    if (height < heightRequested) 
    {
      height = heightRequested;
    }
    // produce the shape around the label
    switch(shape) 
    {
      case OCTA:
      p=new Polygon(new int[] {x-hgap, x+hgap, 
                               x+width-hgap, x+width+hgap,
                               x+width+hgap, x+width-hgap,
                               x+hgap,x-hgap},
                    new int[] {y+gap, y-gap,
                               y-gap, y+gap, 
                               y+height-gap, y+height+gap,
                               y+height+gap, y+height-gap},
                    8);
      break;
      case PARA:
      p=new Polygon(new int[] {x-height, x, x+width+height,x+width},
                    new int[] {y+height, y, y, y+height},
                    4);
      break;
      case RECT:
      p=new Polygon(new int[] {x, x+width, x+width, x},
                    new int[] {y, y, y+height, y+height},
                    4);
      break;
      case HEXA2: 
      p=new Polygon(new int[] {x-height/2, x+width/3, 
                               x+2*width/3, x+width+height/2,
                               x+2*width/3, x+width/3},
                    new int[] {y+height/2, y-height/2, y-height/2, y+height/2, 
                               y+3*height/2, y+3*height/2},
                    6);
      break;
      case HEXA:
      p=new Polygon(new int[] {x-height/2, x+height/2,
                               x+width-height/2, x+width+height/2,
                               x+width-height/2, x+height/2},
                    new int[] {y+height/2, y-height/2,
                               y-height/2, y+height/2, 
                               y+3*height/2, y+3*height/2},
                               6);
      break;

    }  

    // use a Polygon to set the bounds 
    Rectangle rect = p.getBounds();
    // set only the width and height of the bounds
    Rectangle r = getBounds();
    r.width = rect.width;
    r.height = rect.height;
  
    //// trace
    trace.x();

  }
  
  /**
  * Paint the node
  */
  public void paint(Graphics g, FontMetrics fm, double zoom) 
  {
    //// trace 
    CommonTrace trace = new NavTrace(this,
                             "paint");
    Polygon p=null;
    Polygon pBigger=null;
    int gap = (int)(getVgap()*zoom);         // vertical gap
    int hgap = (int)(getHgap()*zoom);        // horizontal gap
    int x=0;
    int y=0;
    int width=0;
    int height=0;

    // measure the label the shape is drawn around
    if (gLabel != null) 
    {
      gLabel.calculateSize(fm, zoom);
      Rectangle rectLabel=gLabel.getBounds();
      x=rectLabel.x-hgap;
      y=rectLabel.y-gap;
      width=rectLabel.width+2*hgap;
      height=rectLabel.height+2*gap;
    }
    else // set the smallest size 
    {
      width=2*hgap;
      height=2*gap;
    }

    // paint a shadow if in 3D mode 
    if (VEGraphPanel.is3DGraphic()) 
    {
      // The shadow is offset by 10% of the width and 20% of the height. For example, a 50x20 box
      // casts its shadow 5 right and 4 down.
      double delta_x=0.1; // the shadow offset
      double delta_y=0.2;
      int x_shadow=x+(int)((float)width*delta_x);
      int y_shadow=y+(int)((float)height*delta_y);
      g.setColor(Color.black);
      switch(shape) 
      {
        case OCTA:
        pBigger=new Polygon(new int[] {x_shadow-hgap, x_shadow+hgap,
                   x_shadow+width-hgap, x_shadow+width+hgap,
                   x_shadow+width+hgap, x_shadow+width-hgap,
                   x_shadow+hgap,x_shadow-hgap},
                 new int[] {y_shadow+gap, y_shadow-gap,
                    y_shadow-gap, y_shadow+gap, 
                   y_shadow+height-gap, y_shadow+height+gap,
                    y_shadow+height+gap, y_shadow+height-gap},
                    8);
        break;  
        case PARA:
        pBigger=new Polygon(new int[] {x_shadow-height, x_shadow, 
                                 x_shadow+width+height,x_shadow+width},
                    new int[] {y_shadow+height, y_shadow, 
                                    y_shadow, y_shadow+height},
                    4);
        break;  

        case RECT:
        pBigger=new Polygon(new int[] {x_shadow, x_shadow+width, 
                                 x_shadow+width, x_shadow},
                    new int[] {y_shadow, y_shadow, 
                                   y_shadow+height, y_shadow+height},
                   4);
        break;  

        case HEXA2:
        pBigger=new Polygon(new int[] {x_shadow-height/2, x_shadow+width/3,
                                 x_shadow+2*width/3, x_shadow+width+height/2,
                                 x_shadow+2*width/3, x_shadow+width/3},
                    new int[] {y_shadow+height/2, y_shadow-height/2,
                                   y_shadow-height/2, y_shadow+height/2, 
                                   y_shadow+3*height/2, y_shadow+3*height/2},
                    6);
        break;
        case HEXA:
        pBigger=new Polygon(new int[] {x_shadow-height/2, x_shadow+height/2,
                                 x_shadow+width-height/2, x_shadow+width+height/2,
                                 x_shadow+width-height/2, x_shadow+height/2},
                    new int[] {y_shadow+height/2, y_shadow-height/2,
                                   y_shadow-height/2, y_shadow+height/2, 
                                   y_shadow+3*height/2, y_shadow+3*height/2},
                    6);
       break;
      }  

      // The shadow is filled before the shape so that the shape covers all of it except the offset
      // edge.
      g.fillPolygon(pBigger);
    }

    // paint the shape
    g.setColor(getNodeColor());
    switch(shape) 
    {
      case OCTA:
      p=new Polygon(new int[] {x-hgap, x+hgap, 
                               x+width-hgap, x+width+hgap,
                              x+width+hgap, x+width-hgap,
                              x+hgap,x-hgap},
                    new int[] {y+gap, y-gap,
                               y-gap, y+gap, 
                              y+height-gap, y+height+gap,
                               y+height+gap, y+height-gap},
                    8);
      break;  
      case PARA:
      p=new Polygon(new int[] {x-height, x, x+width+height,x+width},
                    new int[] {y+height, y, y, y+height},
                    4);
      break;  
      case RECT:
      p=new Polygon(new int[] {x, x+width, x+width, x},
                    new int[] {y, y, y+height, y+height},
                   4);
      break;  
      case HEXA2:
      p=new Polygon(new int[] {x-height/2, x+width/3, 
                               x+2*width/3, x+width+height/2,
                               x+2*width/3, x+width/3},
                    new int[] {y+height/2, y-height/2, y-height/2, y+height/2, 
                               y+3*height/2, y+3*height/2},
                    6);
      break;
      case HEXA:
      p=new Polygon(new int[] {x-height/2, x+height/2,
                               x+width-height/2, x+width+height/2,
                               x+width-height/2, x+height/2},
                    new int[] {y+height/2, y-height/2, y-height/2, y+height/2, 
                               y+3*height/2, y+3*height/2},
                    6);
      break;
    }  
    // Fill first, then the black outline, then the label. This order keeps the border and text on
    // top of the fill.
    g.fillPolygon(p);
    // paint the border 
    g.setColor(Color.black);
    g.drawPolygon(p);

    gLabel.paint(g, fm, zoom);

    if (fSelected) 
    {
      // scale must stay equal to 1 + 2*margin so that the frame is centred. For example, 100x40
      // bounds give deltas 10 and 4 and a 120x48 frame.
      final double margin=0.1;   // part of the size added on each side
      final double scale=1.2;

      Rectangle boundsOfNode=null;
      boundsOfNode=p.getBounds();
     
      int deltaX=(int)((float)boundsOfNode.width*margin);
      int deltaY=(int)((float)boundsOfNode.height*margin);

      int selectX=(boundsOfNode.x-deltaX);
      int selectY=(boundsOfNode.y-deltaY);
      int selectWidth=(int)((float)boundsOfNode.width*scale);
      int selectHeight=(int)((float)boundsOfNode.height*scale);

      g.setColor(Color.black);
      g.drawRect(selectX, selectY, selectWidth, selectHeight);

    }

    //// trace end 
    trace.x();
  }

  /**
   * This abstract method should be implemented in the subclasses.
   * The purpose is to get the color for the node.
   */
  abstract Color getNodeColor();
    
  /**
  * Get number
  * Accessors
  */
  public int getNumber() 
  {
    //// trace
    new NavTrace(this, "getNumber").x(nodeNumber);
    return nodeNumber;
  }

  /**
  * Get parent number
  * Accessors
  */
  public int getParentNumber() 
  {
    //// trace
    new NavTrace(this, "getParentNumber").x(parentNodeNumber);
    return parentNodeNumber;
  }

  /**
  * Get Name
  */
  public String getName() 
  {
    //// trace
    new NavTrace(this, "getName").x(getLabel().getText());
    // The name is the label text, so setName also changes what is drawn.
    return getLabel().getText();
  }

  /**
  * Set Name
  */
  public void setName(String newName) 
  {
    //// trace
    CommonTrace trace = new NavTrace(this,
                    "setName");
    getLabel().setText(newName);
    trace.x(newName);
  }

  /**
  * Handle select
  */
  public void handleSelect() 
  {
    //// trace start
    CommonTrace trace = new NavTrace(this,
                           "handleSelect");
    // This toggles the selection, so selecting a node a second time deselects it.
    fSelected=!fSelected;
    //// trace end 
    trace.x(fSelected);
  }

  /**
  * Clear selection
  */
  public void clearSelection() 
  {
    //// trace
    CommonTrace trace = new NavTrace(this,
                    "clearSelection");
    fSelected=false;
    //// trace
    trace.x();
  }

  /**
  * Is selected
  */
  public boolean isSelected() 
  {
    //// trace
    new NavTrace(this, "isSelected").x(fSelected);
    return fSelected;
  }

  /**
   * This drops the label reference. Anything thrown by the superclass finalizer is ignored.
   */
  public synchronized void finalize()
  {
     //// trace
      CommonTrace trace = new NavTrace(this, "finalize()");
      gLabel = null;
      try
         {
            super.finalize();
         }
      catch(Throwable e)
      {}
      //// trace
      trace.x();
   }
}
