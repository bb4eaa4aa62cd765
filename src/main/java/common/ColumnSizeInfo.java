/*
 * A serializable pair of model column number and pixel width; arrays of it are saved and read back
 * to restore the widths of a container's columns.
 */
package common;

import java.io.Serializable;

/**
 * One saved column width of a container: the model column shown at a view position and its
 * width in pixels. BasicContainer stores an array of these under its profile key.
 */
public class ColumnSizeInfo implements Serializable
{
  /**
   * The model index of the column.
   */
  public int columnNumber;

  /**
   * The width in pixels, or -1 to keep the built width.
   */
  public int columnSize;

  public ColumnSizeInfo(int columnNumber, int columnSize)
  {
    this.columnNumber = columnNumber;
    this.columnSize   = columnSize;
  }
}
