/*
 * Callers show a panel by index, which may be rejected, and toggle a progress display.
 */
package license;

public interface StatsI {

  public void showPanel(int panelIndex) throws IllegalArgumentException;
  public void setProgress(boolean b);
}
