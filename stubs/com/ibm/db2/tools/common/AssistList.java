/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AssistList,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;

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

  /** The listeners, the validity as of the last check and the error border. */
  private AssistSupport assist;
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
    assist = new AssistSupport(this);
    ready = true;
    model.addListDataListener(this);
    getSelectionModel().addListSelectionListener(this);
    assist.valuePreviouslyValid = isValueValid();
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
    assist.verified(valid);
  }

  /**
   * Shows the error border while the list is invalid, and puts the own border back when it is
   * valid again. In a scroll pane the pane carries the border.
   */
  public void setBorder() {
    if (!ready) {
      return;
    }
    assist.setBorder("ScrollPane.border", "ScrollPane.border");
  }

  /**
   * A list put in a scroll pane after it turned invalid moves the error border there.
   */
  public void addNotify() {
    super.addNotify();
    if (assist.clearOwnErrorBorder()) {
      setBorder();
    }
  }

  public void addAssistListener(AssistListener listener) {
    assist.addAssistListener(listener);
  }

  public void removeAssistListener(AssistListener listener) {
    assist.removeAssistListener(listener);
  }

  /**
   * A change that makes the list invalid beeps, if the beep policy allows it.
   */
  private void contentsChanged() {
    if (!ready) {
      return;
    }
    assist.valueChanged(localBeepPolicy);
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
