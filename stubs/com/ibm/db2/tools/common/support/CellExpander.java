/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.support.CellExpander,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Shows the whole text of a cell over the cell. Mouse actions on it go to the component it
 * belongs to, so the cell can still be clicked. The client property "translate.point" (a
 * Point) moves the text right by its x.
 */
public class CellExpander extends JToolTip {

  private JComponent owner;

  public CellExpander(JComponent owner) {
    this.owner = owner;
    setComponent(owner);
    setOpaque(true);
    MouseInputAdapter forward = new MouseInputAdapter() {
      public void mousePressed(MouseEvent e) {
        pass(e);
      }
      public void mouseReleased(MouseEvent e) {
        pass(e);
      }
      public void mouseClicked(MouseEvent e) {
        pass(e);
      }
      public void mouseDragged(MouseEvent e) {
        pass(e);
      }
      public void mouseMoved(MouseEvent e) {
        pass(e);
      }
      public void mouseWheelMoved(MouseWheelEvent e) {
        pass(e);
      }
      public void mouseExited(MouseEvent e) {
        TTipManager.sharedInstance().expanderExited(e);
      }
    };
    addMouseListener(forward);
    addMouseMotionListener(forward);
    addMouseWheelListener(forward);
  }

  private void pass(MouseEvent e) {
    if (owner.isShowing()) {
      owner.dispatchEvent(SwingUtilities.convertMouseEvent(this, e, owner));
    }
  }

  private int textShift() {
    Object p = getClientProperty("translate.point");
    return (p instanceof Point) ? Math.max(0, ((Point) p).x) : 0;
  }

  public Dimension getMinimumSize() {
    FontMetrics fm = getFontMetrics(getFont());
    Insets in = getInsets();
    String text = getTipText() == null ? "" : getTipText();
    return new Dimension(in.left + textShift() + fm.stringWidth(text) + in.right + 2,
                         in.top + fm.getHeight() + in.bottom);
  }

  public Dimension getPreferredSize() {
    if (isPreferredSizeSet()) {
      return super.getPreferredSize();
    }
    return getMinimumSize();
  }

  protected void paintComponent(Graphics g) {
    g.setColor(getBackground());
    g.fillRect(0, 0, getWidth(), getHeight());
    String text = getTipText();
    if (text == null) {
      return;
    }
    g.setFont(getFont());
    g.setColor(getForeground());
    FontMetrics fm = g.getFontMetrics();
    Insets in = getInsets();
    int y = (getHeight() - fm.getHeight()) / 2 + fm.getAscent();
    g.drawString(text, in.left + textShift() + 1, y);
  }
}
