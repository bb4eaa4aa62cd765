package perfmon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Allows placement of components on the same tier at different heights.  Uses PositionControllableLayout in order
 * to place components at certain heights within the panel.
 *
 */
public class PositionControllablePanel extends JPanel {
  private PositionControllableLayout fixedLayout;
   private Vector underlays = new Vector(10);

  public PositionControllablePanel(Color background, Color foreground) {
    // The assignment happens before setLayout runs, so the overriding setLayout installs this
    // instance. When JPanel's constructor called setLayout earlier, the field was still null.
    this.setLayout(fixedLayout = new PositionControllableLayout());
    this.setBackground(background);
    this.setForeground(foreground);
  }

  /**
   * Overrides add(comp, constraint) method so as to be able to add drawing and grid underlays.
   */
  public void add(Component comp, Object constraint, DrawableSettings ctrlPt) {
    // First add the component to the panel
    add(comp, constraint);
    if(ctrlPt != null) {
      // A null ctrlPt adds the component without any underlay.
      underlays.addElement(ctrlPt);
    }
  }

  /**
   * We want our own layout constraint (PositionControllableLayout) to bet set so this method overrides the superclass's
   * method and does not forward messages to the superclass.
   */
  public void setLayout(LayoutManager mgr) {
    super.setLayout(fixedLayout);
  }

  public void update(Graphics g) {
    // Paints without clearing the background first.
    paint(g);
  }

  /**
   * Calls superclass's paint(...) method and then draws
   * underlays.
   */
  public void paint(Graphics g) {
    super.paint(g);
    DrawableSettings ctrl;
    for(Enumeration e = underlays.elements(); e.hasMoreElements();) {
      ctrl = (DrawableSettings) e.nextElement();
      // Underlays are drawn after the children, so they appear on top, in the order added. Each
      // one receives the panel's bounds.
      ctrl.draw(g, this.getBounds());
    }
  }

  public synchronized void finalize() {
    fixedLayout = null;
    underlays = null;
  }
}
