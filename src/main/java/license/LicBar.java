/*
 * Builds a graph bar from the given levels, labelled with the date in the default locale's short
 * date format.
 */
package license;

import java.text.DateFormat;
import java.util.Date;

/**
 * One day of the usage graph: its stacked levels, labelled with the day's date.
 */
public class LicBar extends Bar
{
  public LicBar(int[] levels, Date date)
  {
    super(levels, DateFormat.getDateInstance(DateFormat.SHORT).format(date));
  }
}
