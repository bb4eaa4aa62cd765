/*
 * Keeps the bars in a Vector in the order they were added. Index arguments go straight to the
 * Vector, so an index out of range throws ArrayIndexOutOfBoundsException.
 */
package license;

import java.util.Vector;

/**
 * The bars of the usage graph of a product, one a day. The highest bar is the top level of the
 * tallest bar (the levels are cumulative).
 */
public class LicBarGraphModel implements BarGraphModel
{
  private Vector bars = new Vector();

  public int getNumberOfBars()
  {
    return bars.size();
  }

  public Bar getBarAt(int index)
  {
    return (Bar) bars.elementAt(index);
  }

  public void setBarAt(Bar bar, int index)
  {
    bars.setElementAt(bar, index);
  }

  public void addBar(Bar bar)
  {
    bars.addElement(bar);
  }

  public void removeBarAt(int index)
  {
    bars.removeElementAt(index);
  }

  public void removeAllBars()
  {
    bars.removeAllElements();
  }

  public int getMaximumBarHeight()
  {
    // Scans every level of every bar, not just the last, so the result holds even when levels are
    // not ascending; with no bars, or only negative levels, it is 0.
    int max = 0;
    for (int i = 0; i < bars.size(); i++)
    {
      int[] levels = getBarAt(i).getLevels();
      for (int j = 0; j < levels.length; j++)
        max = Math.max(max, levels[j]);
    }
    return max;
  }
}
