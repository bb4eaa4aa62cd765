/*
 * Holds one bar's stacked level values and its label text.
 */
package license;

public class Bar {

  String   barText;
  int[]	  levels;

  /**
   * Copies levels, so later changes to the caller's array do not affect the bar.
   */
  public Bar(int[] levels, String barText) {
    this.levels = new int[levels.length];
    System.arraycopy(levels, 0, this.levels, 0, levels.length);
    this.barText = barText;
  }

  /**
   * Keeps the caller's array; levels {3, 5} give the text ",3,5".
   */
  public Bar(int[] levels) {
    this.levels = levels;
    barText = new String();
    for(int i = 0;i < levels.length;i++) 
       barText = new String(barText + "," + levels[i]);
  }

  public void setBarText(String newBarText) {
    barText = newBarText;
  }

  public String toString() {
    return(barText);
  }

  public String getDateString() {
    return(barText);
  }

  public int[] getLevels() {
    return(levels);
  }

}
