/*
 * Part of the stand-ins for the outside library package com.ibm.db2.tools.common: the validity
 * check that AssistArea, AssistCombo, AssistField, AssistList, AssistPassword and AssistTable
 * share. Not a class of that library.
 */
package com.ibm.db2.tools.common;

import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;
import com.ibm.db2.tools.common.support.AssistManager;

/**
 * The validity state of one assist component: its AssistListeners, its validity as of the last
 * check, and the error border it shows while invalid.
 */
final class AssistSupport {

  private final JComponent        owner;
  private final EventListenerList assistListeners = new EventListenerList();
  /** Validity as of the last verify, used to notice changes. */
  boolean                         valuePreviouslyValid = true;

  private Border     normalBorder;
  private boolean    errorShown;
  /** The component that carries the error border: the enclosing scroll pane, or the owner. */
  private JComponent borderOwner;

  /**
   * @param owner a JComponent that is an AssistComponent
   */
  AssistSupport(JComponent owner) {
    this.owner = owner;
  }

  /**
   * Takes the validity found by the owner's verify, and tells the listeners when it changed.
   */
  void verified(boolean valid) {
    if (valid != valuePreviouslyValid) {
      valuePreviouslyValid = valid;
      fireValidityChanged();
    }
  }

  /**
   * Shows the error border while the owner's value is invalid, and puts the own border back when
   * it is valid again.
   * @param ownKey  the look and feel key of the error border on the owner itself
   * @param paneKey the key of the error border on the enclosing scroll pane, which then carries
   *                it; null when the owner always carries it
   */
  void setBorder(String ownKey, String paneKey) {
    boolean showError = !((AssistComponent) owner).isValueValid() && AssistManager.getErrorBordersPolicy();
    if (showError && !errorShown) {
      borderOwner = owner;
      if (paneKey != null && owner.getParent() instanceof JViewport
          && owner.getParent().getParent() instanceof JScrollPane) {
        borderOwner = (JScrollPane) owner.getParent().getParent();
      }
      normalBorder = borderOwner.getBorder();
      errorShown = true;
      borderOwner.setBorder(AssistManager.getBorder(borderOwner == owner ? ownKey : paneKey, false));
    }
    else if (!showError && errorShown) {
      errorShown = false;
      borderOwner.setBorder(normalBorder);
    }
  }

  /**
   * Puts the owner's own border back when it carries the error border itself, so that the next
   * setBorder can move it to a scroll pane the owner was just added to.
   * @return true when the border was put back
   */
  boolean clearOwnErrorBorder() {
    if (errorShown && borderOwner == owner) {
      errorShown = false;
      owner.setBorder(normalBorder);
      return true;
    }
    return false;
  }

  void addAssistListener(AssistListener listener) {
    assistListeners.add(AssistListener.class, listener);
    listener.validityChanged(new AssistEvent(owner));
  }

  void removeAssistListener(AssistListener listener) {
    assistListeners.remove(AssistListener.class, listener);
  }

  void fireValidityChanged() {
    Object[] listeners = assistListeners.getListenerList();
    AssistEvent event = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == AssistListener.class) {
        if (event == null) {
          event = new AssistEvent(owner);
        }
        ((AssistListener) listeners[i + 1]).validityChanged(event);
      }
    }
  }

  /**
   * Re-checks the owner after a change of its value; a change that makes it invalid beeps, if
   * the beep policy allows it.
   * @param localBeepPolicy the owner's own policy; null means the AssistManager policy applies
   */
  void valueChanged(Boolean localBeepPolicy) {
    boolean wasValid = valuePreviouslyValid;
    ((AssistComponent) owner).verify();
    if (wasValid && !valuePreviouslyValid
        && (localBeepPolicy != null ? localBeepPolicy.booleanValue() : AssistManager.getBeepPolicy())) {
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
