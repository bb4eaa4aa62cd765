/*
 * Defines an indexed list of bars plus the largest bar height used for scaling.
 */
package license;

public interface BarGraphModel {

  public int getNumberOfBars();
  public Bar getBarAt(int index);
  public void setBarAt(Bar bar, int index);
  public void addBar(Bar bar);
  public void removeBarAt(int index);
  public void removeAllBars();
  public int getMaximumBarHeight();

}
