/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AssistField,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;

/**
 * A text field that checks its value. A required field that is enabled and holds no text is
 * invalid: it shows the error border, beeps when the user empties it, and tells its
 * AssistListeners each time its validity changes.
 */
public class AssistField extends JTextField implements AssistComponent, DocumentListener {

  protected boolean           required;
  /** null means the AssistManager beep policy applies. */
  protected Boolean           localBeepPolicy;
  protected Object            assistContext;
  /** When true, disabling the field clears its text. */
  protected boolean           clearDisabled;
  /** When true, the field is part of a composite that draws the border, so it has none while valid. */
  protected boolean           objectSetCompatible;

  /** The listeners, the validity as of the last check and the error border. */
  private AssistSupport assist;
  /** False while the JTextField constructor runs, before the fields above are set up. */
  private boolean ready;
  /** True while a replacement (remove, then insert) runs, so it is checked once at its end. */
  private boolean replacing;

  public AssistField() {
    this(false, false, null, 0);
  }

  public AssistField(boolean required) {
    this(required, false, null, 0);
  }

  public AssistField(int columns) {
    this(false, false, null, columns);
  }

  public AssistField(boolean required, int columns) {
    this(required, false, null, columns);
  }

  public AssistField(boolean required, String text) {
    this(required, false, text, 0);
  }

  public AssistField(String text, int columns) {
    this(false, false, text, columns);
  }

  public AssistField(boolean required, String text, int columns) {
    this(required, false, text, columns);
  }

  public AssistField(boolean required, boolean objectSetCompatible, String text, int columns) {
    super(text, columns);
    this.required = required;
    this.objectSetCompatible = objectSetCompatible;
    assist = new AssistSupport(this);
    ready = true;
    if (objectSetCompatible) {
      super.setBorder(null);
    }
    getDocument().addDocumentListener(this);
    assist.valuePreviouslyValid = isValueValid();
    setBorder();
  }

  /**
   * Moves the validity check to the new document.
   */
  public void setDocument(Document doc) {
    Document old = getDocument();
    if (ready && old != null) {
      old.removeDocumentListener(this);
    }
    super.setDocument(doc);
    if (ready && doc != null) {
      doc.addDocumentListener(this);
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

  /**
   * Re-checks the value and tells every listener the result, even when it did not change.
   */
  public void updateRequired() {
    assist.valuePreviouslyValid = isValueValid();
    setBorder();
    assist.fireValidityChanged();
  }

  /**
   * Sets whether disabling the field clears its text.
   */
  public void setClearDisabled(boolean clear) {
    clearDisabled = clear;
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (!ready) {
      return;
    }
    if (!enabled && clearDisabled) {
      setText("");
    }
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

  /**
   * Returns false only for a required, enabled field without text.
   */
  public boolean isValueValid() {
    return !(required && isEnabled() && getText().trim().length() == 0);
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
   * Shows the error border while the value is invalid, and puts the field's own border back
   * when it is valid again.
   */
  public void setBorder() {
    if (!ready) {
      return;
    }
    assist.setBorder("TextField.border", null);
  }

  public void addAssistListener(AssistListener listener) {
    assist.addAssistListener(listener);
  }

  public void removeAssistListener(AssistListener listener) {
    assist.removeAssistListener(listener);
  }

  /**
   * A replacement removes the old text and inserts the new; it is checked once, when done.
   */
  public void setText(String text) {
    boolean outer = !replacing;
    replacing = true;
    try {
      super.setText(text);
    }
    finally {
      if (outer) {
        replacing = false;
      }
    }
    if (outer) {
      verify();
    }
  }

  public void replaceSelection(String content) {
    boolean outer = !replacing;
    replacing = true;
    try {
      super.replaceSelection(content);
    }
    finally {
      if (outer) {
        replacing = false;
      }
    }
    if (outer) {
      textChanged();
    }
  }

  /**
   * An edit that makes the value invalid beeps, if the beep policy allows it.
   */
  private void textChanged() {
    if (!ready || replacing) {
      return;
    }
    assist.valueChanged(localBeepPolicy);
  }

  public void insertUpdate(DocumentEvent e) {
    textChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    textChanged();
  }

  public void changedUpdate(DocumentEvent e) {
  }
}
