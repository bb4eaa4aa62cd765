/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AssistList,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.Toolkit;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.ibm.db2.tools.common.event.AssistEvent;
import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;
import com.ibm.db2.tools.common.support.AssistManager;

/**
 * A list that checks its contents. An enabled list is invalid when it is required and holds no
 * items, or when a selection is required and nothing is selected: it then shows the error
 * border (on its scroll pane, if it has one) and tells its AssistListeners each time its
 * validity changes.
 */
public class AssistList extends JList implements AssistComponent, ListDataListener, ListSelectionListener {

  protected boolean           required;
  protected boolean           selectionRequired;
  /** null means the AssistManager beep policy applies. */
  protected Boolean           localBeepPolicy;
  protected Object            assistContext;
  protected EventListenerList assistListeners;
  /** Validity as of the last verify, used to notice changes. */
  protected boolean           valuePreviouslyValid = true;

  private Border     normalBorder;
  private boolean    errorShown;
  /** The component that carries the error border: the enclosing scroll pane, or this list. */
  private JComponent borderOwner;
  /** False while the JList constructor runs, before the fields above are set up. */
  private boolean    ready;

  public AssistList(boolean required) {
    this(required, false);
  }

  public AssistList(boolean required, boolean selectionRequired) {
    this(required, selectionRequired, new DefaultListModel());
  }

  public AssistList(boolean required, ListModel model) {
    this(required, false, model);
  }

  private AssistList(boolean required, boolean selectionRequired, ListModel model) {
    super(model);
    this.required = required;
    this.selectionRequired = selectionRequired;
    assistListeners = new EventListenerList();
    ready = true;
    model.addListDataListener(this);
    getSelectionModel().addListSelectionListener(this);
    valuePreviouslyValid = isValueValid();
    setBorder();
  }

  /**
   * Moves the check to the new model.
   */
  public void setModel(ListModel model) {
    ListModel old = getModel();
    if (ready && old != null) {
      old.removeListDataListener(this);
    }
    super.setModel(model);
    if (ready) {
      model.addListDataListener(this);
      verify();
    }
  }

  public void setRequired(boolean required) {
    this.required = required;
    verify();
  }

  public boolean getRequired() {
    return required;
  }

  public void setSelectionRequired(boolean selectionRequired) {
    this.selectionRequired = selectionRequired;
    verify();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    verify();
  }

  public void setBeepPolicy(boolean policy) {
    localBeepPolicy = Boolean.valueOf(policy);
  }

  public void setContext(Object context) {
    assistContext = context;
  }

  public Object getContext() {
    return assistContext;
  }

  public boolean isValueValid() {
    if (!isEnabled()) {
      return true;
    }
    if (required && getModel().getSize() == 0) {
      return false;
    }
    return !(selectionRequired && isSelectionEmpty());
  }

  /**
   * Checks the contents, updates the border and tells the listeners when the validity changed.
   */
  public void verify() {
    if (!ready) {
      return;
    }
    boolean valid = isValueValid();
    setBorder();
    if (valid != valuePreviouslyValid) {
      valuePreviouslyValid = valid;
      fireValidityChanged();
    }
  }

  /**
   * Shows the error border while the list is invalid, and puts the own border back when it is
   * valid again. In a scroll pane the pane carries the border.
   */
  public void setBorder() {
    if (!ready) {
      return;
    }
    boolean showError = !isValueValid() && AssistManager.getErrorBordersPolicy();
    if (showError && !errorShown) {
      borderOwner = this;
      if (getParent() instanceof JViewport && getParent().getParent() instanceof JScrollPane) {
        borderOwner = (JScrollPane) getParent().getParent();
      }
      normalBorder = borderOwner.getBorder();
      errorShown = true;
      borderOwner.setBorder(AssistManager.getBorder("ScrollPane.border", false));
    }
    else if (!showError && errorShown) {
      errorShown = false;
      borderOwner.setBorder(normalBorder);
    }
  }

  /**
   * A list put in a scroll pane after it turned invalid moves the error border there.
   */
  public void addNotify() {
    super.addNotify();
    if (errorShown && borderOwner == this) {
      errorShown = false;
      setBorder(normalBorder);
      setBorder();
    }
  }

  public void addAssistListener(AssistListener listener) {
    assistListeners.add(AssistListener.class, listener);
    listener.validityChanged(new AssistEvent(this));
  }

  public void removeAssistListener(AssistListener listener) {
    assistListeners.remove(AssistListener.class, listener);
  }

  protected void fireValidityChanged() {
    Object[] listeners = assistListeners.getListenerList();
    AssistEvent event = null;
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == AssistListener.class) {
        if (event == null) {
          event = new AssistEvent(this);
        }
        ((AssistListener) listeners[i + 1]).validityChanged(event);
      }
    }
  }

  /**
   * A change that makes the list invalid beeps, if the beep policy allows it.
   */
  private void contentsChanged() {
    if (!ready) {
      return;
    }
    boolean wasValid = valuePreviouslyValid;
    verify();
    if (wasValid && !valuePreviouslyValid
        && (localBeepPolicy != null ? localBeepPolicy.booleanValue() : AssistManager.getBeepPolicy())) {
      Toolkit.getDefaultToolkit().beep();
    }
  }

  public void intervalAdded(ListDataEvent e) {
    contentsChanged();
  }

  public void intervalRemoved(ListDataEvent e) {
    contentsChanged();
  }

  public void contentsChanged(ListDataEvent e) {
    contentsChanged();
  }

  public void valueChanged(ListSelectionEvent e) {
    if (!e.getValueIsAdjusting()) {
      contentsChanged();
    }
  }
}
