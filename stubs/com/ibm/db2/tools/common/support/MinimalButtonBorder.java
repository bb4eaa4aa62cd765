/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.support.MinimalButtonBorder,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A thin border for small buttons placed beside a field: a one-pixel frame that looks raised,
 * and lowered while the button is pressed.
 */
public class MinimalButtonBorder extends AbstractBorder {

  private static MinimalButtonBorder instance;

  private MinimalButtonBorder() {
  }

  public static synchronized MinimalButtonBorder getInstance() {
    if (instance == null) {
      instance = new MinimalButtonBorder();
    }
    return instance;
  }

  public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
    boolean pressed = false;
    if (c instanceof AbstractButton) {
      ButtonModel model = ((AbstractButton) c).getModel();
      pressed = model.isPressed() && model.isArmed();
    }
    Color light = UIManager.getColor("Button.highlight");
    Color dark = UIManager.getColor("Button.shadow");
    if (light == null) {
      light = Color.white;
    }
    if (dark == null) {
      dark = Color.gray;
    }
    g.setColor(pressed ? dark : light);
    g.drawLine(x, y, x + width - 1, y);
    g.drawLine(x, y, x, y + height - 1);
    g.setColor(pressed ? light : dark);
    g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
  }

  public Insets getBorderInsets(Component c) {
    return new Insets(2, 4, 2, 4);
  }

  public Insets getBorderInsets(Component c, Insets insets) {
    insets.top = 2;
    insets.left = 4;
    insets.bottom = 2;
    insets.right = 4;
    return insets;
  }
}
