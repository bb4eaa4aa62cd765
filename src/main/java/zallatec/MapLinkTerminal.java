/*
 * A white, red-bordered rectangle marking where a link can attach to a graph node. Each terminal
 * records the node that owns it, whether it is an out or in end, which side it sits on, and a
 * lookup key. MapNodeObject uses the key to find terminals and the side to place them.
 */
package zallatec;

import com.ibm.jgraph.LinkTerminalObject;
import com.ibm.jgraph.ObjectWithTerminals;
import com.ibm.jgraph.RectObject;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.LineBorder;

/**
 * A simple interface implementation for the LinkTerminalObject.
 */
public class MapLinkTerminal extends RectObject implements LinkTerminalObject {

  /**
   * Side values read by MapNodeObject.updateCache; any value other than EAST is placed on the west
   * side.
   */
  public static final int EAST = 1;
  public static final int WEST = 2;

  private ObjectWithTerminals obj;
  private boolean isOut;
  private boolean isIn;
  private int side;
  private Object key; // key for node (column number)

  /**
   * The terminal's fill, colour, border and tooltip are fixed here for every instance.
   */
  public MapLinkTerminal(ObjectWithTerminals obj, Dimension size, boolean isOut, boolean isIn, int side, Object key) {
    super(null, size);
    this.obj = obj;
    this.isOut = isOut;
    this.isIn = isIn;
    this.side = side;
    this.key = key;
    setFill(3);
    setColor(Color.white);
    setBorder(new LineBorder(Color.red));
    setToolTipText(DVW1StringPool.get(227));
  }

  public ObjectWithTerminals getLinkEndObject() {
    return obj;
  }

  public boolean isOutTerminal() {
    return isOut;
  }

  public boolean isInTerminal() {
    return isIn;
  }

  public int getSide() {
    return side;
  }

  public Object getKey() {
    return key;
  }

}
