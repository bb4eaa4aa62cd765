/*
 * A label that reserves fixed empty margins around its text: the preferred size is computed once,
 * in the constructor, from the text width and the font's maximum ascent, and getInsets reports the
 * same margins.
 */
package perfmon;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

class InsetLabel extends JLabel
{
  private int top, bottom, left, right;

  public InsetLabel(String text, int top, int left, int bottom, int right)
  {
    super(text, SwingConstants.LEFT);

    FontMetrics fm = this.getFontMetrics(this.getFont());
    int width = fm.stringWidth(text);

    // For example, text 40 pixels wide with left 3 and right 5 gives a preferred width of 40 + 3 +
    // 5 + 2 = 50.
    Dimension d = new Dimension(width + left + right + 2,
		  fm.getMaxAscent() + top + bottom + 2);
    this.setPreferredSize(d);
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
  }

  public Insets getInsets()
  {
    return new Insets(top, left, bottom, right);
  }
}
