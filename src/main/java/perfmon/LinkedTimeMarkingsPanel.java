/*
 * A time-markings panel whose sizes follow another component's sizes. Each size getter asks both
 * itself and the attached component for the same kind of size, then scales the linked dimensions
 * by fractional multipliers and truncates them to whole pixels.
 */
package perfmon;

import java.awt.Component;
import java.awt.Dimension;

public class LinkedTimeMarkingsPanel extends TimeMarkingsPanel
{
  public static final int LINKEDWIDTH = 0; // We care only about width
  public static final int LINKEDHEIGHT = 1; // We care only about height
  public static final int LINKEDWIDTHANDHEIGHT = 2; // We care about width and height

  private Component componentAttachedTo = null;

  private int whatToLink = LINKEDWIDTHANDHEIGHT;

  private double multiplyWidthBy = 1;
  private double multiplyHeightBy = 1;

  /**
   * componentAttachedTo must be non-null, because every size getter dereferences it;
   * timeScalePanel goes unchanged to the superclass.
   */
  public LinkedTimeMarkingsPanel(Component componentAttachedTo, int whatToLink, double multiplyWidthBy, double multiplyHeightBy, TimeScalePanel timeScalePanel)
  {
    super(timeScalePanel);
    this.componentAttachedTo = componentAttachedTo;
    this.whatToLink = whatToLink;
    this.multiplyWidthBy = multiplyWidthBy;
    this.multiplyHeightBy = multiplyHeightBy;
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
   * The linked sides are multiplied by a double and cast to int, which truncates: a width of 101
   * with a multiplier of 0.5 becomes 50.
   */
  private Dimension calculateDimension(Dimension ownSize, Dimension componentSize)
  {
    Dimension result = componentSize;
    switch (whatToLink)
    {
      case LINKEDWIDTH:
      {
	result = new Dimension((int)(componentSize.width * multiplyWidthBy), ownSize.height);
	break;
      }
      case LINKEDHEIGHT:
      {
	result = new Dimension(ownSize.width, (int)(componentSize.height * multiplyHeightBy));
	break;
      }
      // With an attached size of 200x40 and multipliers 1.5 and 0.25, the result is 300x10.
      case LINKEDWIDTHANDHEIGHT:
      {
	result = new Dimension((int)(componentSize.width * multiplyWidthBy), (int)(componentSize.height * multiplyHeightBy));
	break;
      }
      // An unmatched whatToLink returns the attached component's size unscaled.
      default:
      {
	break;
      }
    }
    return result;
  }

  /**
   * Only the component reference is cleared; the multipliers are primitives.
   */
  public synchronized void finalize()
  {
    componentAttachedTo = null;
  }
}
