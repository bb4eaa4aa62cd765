/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AssistCombo,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.Component;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;

/**
 * A combo box that checks its value. A required combo box that is enabled and has no selected
 * value (or, when editable, no text) is invalid: it shows the error border, beeps when the user
 * empties it, and tells its AssistListeners each time its validity changes.
 */
public class AssistCombo extends JComboBox implements AssistComponent, DocumentListener {

  protected boolean           required;
  protected Object            assistContext;

  /** The listeners, the validity as of the last check and the error border. */
  private AssistSupport assist;
  /** The editor document the combo box listens to, when it is editable. */
  private Document editorDocument;
  /** False while the JComboBox constructor runs, before the fields above are set up. */
  private boolean  ready;

  public AssistCombo(boolean required) {
    super();
    init(required);
  }

  public AssistCombo(Object[] items) {
    super(items);
    init(false);
  }

  private void init(boolean required) {
    this.required = required;
    assist = new AssistSupport(this);
    ready = true;
    hookEditor();
    assist.valuePreviouslyValid = isValueValid();
    setBorder();
  }

  public void setEditable(boolean editable) {
    super.setEditable(editable);
    if (ready) {
      hookEditor();
      verify();
    }
  }

  public void setEditor(ComboBoxEditor editor) {
    super.setEditor(editor);
    if (ready) {
      hookEditor();
      verify();
    }
  }

  /**
   * Listens to the text of the editor while the combo box is editable.
   */
  private void hookEditor() {
    if (editorDocument != null) {
      editorDocument.removeDocumentListener(this);
      editorDocument = null;
    }
    if (isEditable() && getEditor() != null) {
      Component c = getEditor().getEditorComponent();
      if (c instanceof JTextComponent) {
        editorDocument = ((JTextComponent) c).getDocument();
        editorDocument.addDocumentListener(this);
      }
    }
  }

  /**
   * Every change of the selected item is checked.
   */
  protected void selectedItemChanged() {
    super.selectedItemChanged();
    valueChanged();
  }

  public void setRequired(boolean required) {
    this.required = required;
    verify();
  }

  public boolean getRequired() {
    return required;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    verify();
  }

  public void setContext(Object context) {
    assistContext = context;
  }

  public Object getContext() {
    return assistContext;
  }

  /**
   * Returns false only for a required, enabled combo box without a value.
   */
  public boolean isValueValid() {
    if (!required || !isEnabled()) {
      return true;
    }
    if (editorDocument != null) {
      return ((JTextComponent) getEditor().getEditorComponent()).getText().trim().length() > 0;
    }
    Object item = getSelectedItem();
    return item != null && item.toString().trim().length() > 0;
  }

  /**
   * Checks the value, updates the border and tells the listeners when the validity changed.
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
   * Shows the error border while the value is invalid, and puts the own border back when it is
   * valid again.
   */
  public void setBorder() {
    if (!ready) {
      return;
    }
    assist.setBorder("ComboBox.border", null);
  }

  public void addAssistListener(AssistListener listener) {
    assist.addAssistListener(listener);
  }

  public void removeAssistListener(AssistListener listener) {
    assist.removeAssistListener(listener);
  }

  /**
   * A change that makes the value invalid beeps, if the AssistManager beep policy allows it.
   */
  private void valueChanged() {
    if (!ready) {
      return;
    }
    assist.valueChanged(null);
  }

  public void insertUpdate(DocumentEvent e) {
    valueChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    valueChanged();
  }

  public void changedUpdate(DocumentEvent e) {
  }
}
