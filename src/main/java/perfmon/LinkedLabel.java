/*
 * A label whose preferred, minimum and maximum sizes follow another component's sizes rather than
 * its own text. Each size getter asks both the label and the attached component for the same kind
 * of size, and calculateDimension merges them according to whatToLink and the integer multipliers.
 */
package perfmon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JLabel;

public class LinkedLabel extends JLabel
{
  public static final int LINKEDWIDTH = 0; // We care only about width
  public static final int LINKEDHEIGHT = 1; // We care only about height
  public static final int LINKEDWIDTHANDHEIGHT = 3; // We care about width and height

  private Component componentAttachedTo = null;

  private int whatToLink = LINKEDWIDTHANDHEIGHT;

  private Point multiplyDimensionsBy = new Point(1, 1);

  /**
   * componentAttachedTo must be non-null, because every size getter dereferences it.
   */
  public LinkedLabel(String label, Component componentAttachedTo, int whatToLink, Point multiplyDimensionsBy)
  {
    super(label);
    this.componentAttachedTo = componentAttachedTo;
    this.whatToLink = whatToLink;
    this.multiplyDimensionsBy = multiplyDimensionsBy;
  }

  public Dimension getPreferredSize()
  {
    return calculateDimension(super.getPreferredSize(), componentAttachedTo.getPreferredSize());
  }

  public Dimension getMinimumSize()
  {
    return calculateDimension(super.getMinimumSize(), componentAttachedTo.getMinimumSize());
  }

  public Dimension getMaximumSize()
  {
    return calculateDimension(super.getMaximumSize(), componentAttachedTo.getMaximumSize());
  }

  /**
   * With LINKEDWIDTH, an attached size of 100x20, multipliers (2,1) and an own height of 15, the
   * result is 200x15.
   */
  private Dimension calculateDimension(Dimension ownSize, Dimension componentSize)
  {
    Dimension result = componentSize;
    switch (whatToLink)
    {
      case LINKEDWIDTH:
      {
	result = new Dimension(componentSize.width * multiplyDimensionsBy.x, ownSize.height);
	break;
      }
      case LINKEDHEIGHT:
      {
	result = new Dimension(ownSize.width, componentSize.height * multiplyDimensionsBy.y);
	break;
      }
      case LINKEDWIDTHANDHEIGHT:
      {
	result = new Dimension(componentSize.width * multiplyDimensionsBy.x, componentSize.height * multiplyDimensionsBy.y);
	break;
      }
      // Any whatToLink value not matched above returns the attached component's size unscaled.
      default:
      {
	break;
      }
    }
    return result;
  }

  /**
   * Drops the references when the label is garbage collected; after this the size getters would
   * fail.
   */
  public synchronized void finalize()
  {
    componentAttachedTo = null;
    multiplyDimensionsBy = null;
  }
}
