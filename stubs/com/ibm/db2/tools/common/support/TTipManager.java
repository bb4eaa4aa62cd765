/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.support.TTipManager,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

/**
 * Shows the cell expanders of the registered TTipComponents: while the mouse rests on a cell
 * whose text is cut off, the whole text is laid over the cell.
 */
public class TTipManager extends MouseInputAdapter {

  private static TTipManager sharedInstance;

  private JComponent   owner;
  private CellExpander expander;
  private Popup        popup;
  private Point        shownAt;

  private TTipManager() {
  }

  public static synchronized TTipManager sharedInstance() {
    if (sharedInstance == null) {
      sharedInstance = new TTipManager();
    }
    return sharedInstance;
  }

  /**
   * Watches the mouse over a component, which must be a TTipComponent.
   */
  public void registerComponent(JComponent component) {
    component.removeMouseListener(this);
    component.removeMouseMotionListener(this);
    component.addMouseListener(this);
    component.addMouseMotionListener(this);
  }

  public void mouseMoved(MouseEvent e) {
    if (!(e.getSource() instanceof TTipComponent)) {
      return;
    }
    JComponent component = (JComponent) e.getSource();
    Point location = ((TTipComponent) component).getCellExpanderLocation(e);
    if (location == null || !component.isShowing()) {
      hideExpander();
      return;
    }
    if (popup != null && owner == component && location.equals(shownAt)) {
      return;
    }
    hideExpander();
    CellExpander newExpander = ((TTipComponent) component).createCellExpander(e);
    if (newExpander == null) {
      return;
    }
    Point screen = new Point(location);
    SwingUtilities.convertPointToScreen(screen, component);
    popup = PopupFactory.getSharedInstance().getPopup(component, newExpander, screen.x, screen.y);
    owner = component;
    expander = newExpander;
    shownAt = location;
    popup.show();
  }

  public void mouseDragged(MouseEvent e) {
    hideExpander();
  }

  /**
   * Leaving the component onto its own expander keeps the expander.
   */
  public void mouseExited(MouseEvent e) {
    if (!isOverExpander(e)) {
      hideExpander();
    }
  }

  boolean isOverExpander(MouseEvent e) {
    if (expander == null || !expander.isShowing()) {
      return false;
    }
    Point p = e.getLocationOnScreen();
    Point origin = expander.getLocationOnScreen();
    return new Rectangle(origin, expander.getSize()).contains(p);
  }

  /**
   * The expander left: it stays only while the mouse is over the component it belongs to.
   */
  void expanderExited(MouseEvent e) {
    if (owner == null) {
      return;
    }
    Point p = e.getLocationOnScreen();
    Point origin = owner.getLocationOnScreen();
    if (!new Rectangle(origin, owner.getSize()).contains(p)) {
      hideExpander();
    }
  }

  void hideExpander() {
    if (popup != null) {
      popup.hide();
    }
    popup = null;
    expander = null;
    owner = null;
    shownAt = null;
  }
}
