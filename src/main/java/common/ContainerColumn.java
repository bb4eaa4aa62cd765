/*
 * Holds the settings of one table column so a container can build its heading, renderer, editor
 * and width from them. getWidth turns the character count into pixels for a given font, and the
 * sort dialog reads and changes the ascending flag. The editor is transient, so a serialized
 * column comes back without one.
 */
package common;

import java.awt.FontMetrics;
import java.io.Serializable;

import javax.swing.table.TableCellEditor;

/**
 * The description of one column of a container: its heading, the class of its values (which
 * picks the renderer), its width in characters (0 for the default width) and, for editable
 * tables, a cell editor. In the sort dialog a column also carries the direction it is sorted in.
 */
public class ContainerColumn implements Serializable
{
  protected String name;
  protected Class columnClass;
  /**
   * Width in characters; 0 or less leaves the container's default width.
   */
  protected int size;
  /**
   * Transient: not written when the column is serialized, so it is null after a column is read
   * back.
   */
  protected transient TableCellEditor editor;
  /**
   * New columns sort ascending until setIsAscending says otherwise.
   */
  protected boolean isAscending = true;

  public ContainerColumn(String name, Class columnClass)
  {
    this(name, columnClass, 0);
  }

  public ContainerColumn(String name, Class columnClass, int size)
  {
    this.name = name;
    this.columnClass = columnClass;
    this.size = size;
  }

  public ContainerColumn(String name, Class columnClass, int size, TableCellEditor editor)
  {
    this(name, columnClass, size);
    this.editor = editor;
  }

  public String getColumnName()
  {
    return name;
  }

  /**
   * Same as getColumnName.
   */
  public String getName()
  {
    return name;
  }

  public Class getColumnClass()
  {
    return columnClass;
  }

  public void setSize(int size)
  {
    this.size = size;
  }

  public TableCellEditor getCellEditor()
  {
    return editor;
  }

  /**
   * Returns the width in pixels for the given font: the size in characters times the width of
   * a typical character, at least the width of the heading; -1 when no size is set.
   */
  public int getWidth(FontMetrics metrics)
  {
    if (size <= 0 || metrics == null)
    {
      return -1;
    }
    // Three quarters of a wide character per position, plus 8 pixels of margin: with size 10 and a
    // 'W' of 12 pixels, 10*12*3/4+8 = 98.
    int width = size * metrics.charWidth('W') * 3 / 4 + 8;
    // The heading gets 24 pixels beyond its text, and a null name sets no minimum; for the example
    // above, a heading 30 pixels wide needs 54, so 98 wins.
    int heading = (name == null) ? 0 : metrics.stringWidth(name) + 24;
    return Math.max(width, heading);
  }

  public boolean getIsAscending()
  {
    return isAscending;
  }

  public void setIsAscending(boolean ascending)
  {
    isAscending = ascending;
  }

  /**
   * The heading, so a column shows by name in lists.
   */
  public String toString()
  {
    return name;
  }
}
