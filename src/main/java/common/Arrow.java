/*
 * Paints a button face and, through paintUpArrow or paintDownArrow, a centred triangle sized from
 * the current bounds. Both arrow painters share paintFrame for the background and optional 3D
 * frame, getArrowColor for the fill and arrowSize for the triangle's dimensions. Its own paint
 * draws only the frame, so a triangle appears only where a caller invokes one of the arrow
 * painters.
 */
package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * A small button that paints a filled triangle instead of a label. UpArrow and DownArrow choose
 * the direction in paint; SpinBar stacks one of each, and SortableTableHeaderRenderer shows one
 * without the button frame (setDrawRect(false)) as the sort mark of a column header.
 */
public class Arrow extends JButton
{
  /**
   * Whether the raised button frame is drawn around the triangle.
   */
  protected boolean drawRect = true;

  public Arrow()
  {
    super();
    setMargin(new Insets(0, 0, 0, 0));
    setFocusable(false);
    setRequestFocusEnabled(false);
    setPreferredSize(new Dimension(15, 8));
    setMinimumSize(new Dimension(9, 6));
  }

  public Arrow(int x, int y, int width, int height)
  {
    this();
    setBounds(x, y, width, height);
    setPreferredSize(new Dimension(width, height));
  }

  public void setDrawRect(boolean drawRect)
  {
    this.drawRect = drawRect;
    repaint();
  }

  /**
   * Paints the button face and frame; a pressed button is drawn sunk.
   */
  protected void paintFrame(Graphics g)
  {
    int w = getWidth();
    int h = getHeight();
    g.setColor(getBackground());
    g.fillRect(0, 0, w, h);
    if (drawRect)
    {
      // Only armed and pressed together count, so dragging off a held button redraws it raised.
      boolean pressed = getModel().isArmed() && getModel().isPressed();
      g.draw3DRect(0, 0, w - 1, h - 1, !pressed);
    }
  }

  /**
   * Returns the triangle's colour: the foreground, or grey when disabled.
   */
  protected Color getArrowColor()
  {
    return isEnabled() ? getForeground() : Color.gray;
  }

  /**
   * Paints a triangle pointing up, centred in the component.
   */
  protected void paintUpArrow(Graphics g)
  {
    paintFrame(g);
    int[] size = arrowSize();
    int left = (getWidth() - size[0]) / 2;
    int top = (getHeight() - size[1]) / 2;
    g.setColor(getArrowColor());
    for (int row = 0; row < size[1]; row++)
    {
      // Row r is drawn 2r + 1 pixels wide about the centre, so the top row is a single point and
      // the last row spans the whole width.
      int half = row;
      int centre = left + size[0] / 2;
      g.drawLine(centre - half, top + row, centre + half, top + row);
    }
  }

  /**
   * Paints a triangle pointing down, centred in the component.
   */
  protected void paintDownArrow(Graphics g)
  {
    paintFrame(g);
    int[] size = arrowSize();
    int left = (getWidth() - size[0]) / 2;
    int top = (getHeight() - size[1]) / 2;
    g.setColor(getArrowColor());
    for (int row = 0; row < size[1]; row++)
    {
      // The same rows in reverse order: the widest line is drawn first, at the top.
      int half = size[1] - 1 - row;
      int centre = left + size[0] / 2;
      g.drawLine(centre - half, top + row, centre + half, top + row);
    }
  }

  /**
   * Width and height of the triangle: it fills the space inside a 2-pixel margin, its width
   * odd and its height half the width rounded up.
   */
  private int[] arrowSize()
  {
    // Example: at the preferred 15 by 8 size, height = min((15 - 4 + 1) / 2, 8 - 4) = min(6, 4) =
    // 4 and width = 7; the max keeps at least one pixel when the button is tiny.
    int height = Math.max(1, Math.min((getWidth() - 4 + 1) / 2, getHeight() - 4));
    int width = 2 * height - 1;
    return new int[] { width, height };
  }

  public void paint(Graphics g)
  {
    paintFrame(g);
  }
}
