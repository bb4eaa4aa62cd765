/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.support.AssistManager,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Global policies of the assist components (beep, error borders) and the borders they use.
 */
public class AssistManager {

  /** Colour of the error border of an invalid component. */
  static final Color ERROR_COLOR = new Color(204, 0, 0);

  private static boolean beepPolicy = true;
  private static boolean errorBordersPolicy = true;
  private static boolean insideBordersPolicy = false;

  private AssistManager() {
  }

  public static boolean getBeepPolicy() {
    return beepPolicy;
  }

  public static boolean getErrorBordersPolicy() {
    return errorBordersPolicy;
  }

  /**
   * With the inside policy on, the error line is drawn inside the normal border of a component;
   * otherwise it takes the place of the normal border.
   */
  public static boolean getInsideBordersPolicy() {
    return insideBordersPolicy;
  }

  public static void setInsideBordersPolicy(boolean policy) {
    insideBordersPolicy = policy;
  }

  /**
   * Returns the normal border for the given look-and-feel key.
   */
  public static Border getBorder(String key) {
    return getBorder(key, true);
  }

  /**
   * Returns the border for the given look-and-feel key; when valid is false, the error border.
   */
  public static Border getBorder(String key, boolean valid) {
    Border normal = UIManager.getBorder(key);
    if (normal == null) {
      normal = BorderFactory.createLineBorder(Color.gray);
    }
    if (valid) {
      return normal;
    }
    if (insideBordersPolicy) {
      return BorderFactory.createCompoundBorder(normal, BorderFactory.createLineBorder(ERROR_COLOR));
    }
    // The error line takes the place of the normal border and keeps its insets, so the text does
    // not move.
    Insets in = normal.getBorderInsets(new JTextField());
    return BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ERROR_COLOR),
        BorderFactory.createEmptyBorder(Math.max(0, in.top - 1), Math.max(0, in.left - 1),
                                        Math.max(0, in.bottom - 1), Math.max(0, in.right - 1)));
  }

  /**
   * Sets (on true) or clears bit number <code>bit</code> of <code>flags</code> and returns the
   * result. Callers keep one bit per watched component, set while its value is invalid.
   */
  public static int setFlag(int flags, int bit, boolean on) {
    if (on) {
      return flags | (1 << bit);
    }
    return flags & ~(1 << bit);
  }
}
