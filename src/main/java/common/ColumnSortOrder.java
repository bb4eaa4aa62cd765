/*
 * A serializable sort key pairing a column number with a direction; array order gives key
 * priority, so element 0 decides first and later keys only break ties.
 */
package common;

import java.io.Serializable;

/**
 * One key of a sort: a column number and its direction. An array of these gives the sort order
 * of a list, first key first; objects build their SQL ORDER BY clauses from it.
 */
public class ColumnSortOrder implements Serializable
{
  /**
   * The column to sort on; a negative number means no column.
   */
  public int columnNumber;

  /**
   * true to sort up (ascending), false to sort down.
   */
  public boolean isAscending;

  public ColumnSortOrder(int columnNumber, boolean isAscending)
  {
    this.columnNumber = columnNumber;
    this.isAscending  = isAscending;
  }
}
