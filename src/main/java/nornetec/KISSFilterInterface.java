/*
 * Callbacks that a filter dialog's owner implements: it supplies titles and count text, counts
 * matching rows, and receives the filter table on OK or Cancel.
 */
package nornetec;

public interface KISSFilterInterface {
  public String getKISSFilterTitle();
  public String getKISSFilterDescription();
  public String getKISSFilterCountStatusText(int count);
  public boolean isKISSFilterCountEnabled();
  public int getKISSFilterCount(Object[][] data);
  public void processKISSFilterOKButton(Object[][] data);
  public void processKISSFilterCancelButton(Object[][] data);
}
