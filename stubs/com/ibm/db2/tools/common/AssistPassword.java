/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.AssistPassword,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

import com.ibm.db2.tools.common.event.AssistListener;
import com.ibm.db2.tools.common.support.AssistComponent;

/**
 * A password field that checks its value. A required field that is enabled and holds no
 * characters is invalid: it shows the error border, beeps when the user empties it, and tells its
 * AssistListeners each time its validity changes.
 */
public class AssistPassword extends JPasswordField implements AssistComponent, DocumentListener {

  protected boolean           required;
  protected Object            assistContext;

  /** The listeners, the validity as of the last check and the error border. */
  private AssistSupport assist;
  /** False while the JTextField constructor runs, before the fields above are set up. */
  private boolean ready;
  /** True while a replacement (remove, then insert) runs, so it is checked once at its end. */
  private boolean replacing;

  public AssistPassword(boolean required) {
    this(required, null, 0);
  }

  public AssistPassword(boolean required, int columns) {
    this(required, null, columns);
  }

  public AssistPassword(String text, int columns) {
    this(false, text, columns);
  }

  private AssistPassword(boolean required, String text, int columns) {
    super(text, columns);
    this.required = required;
    assist = new AssistSupport(this);
    ready = true;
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

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (!ready) {
      return;
    }
    verify();
  }

  public void setContext(Object context) {
    assistContext = context;
  }

  public Object getContext() {
    return assistContext;
  }

  /**
   * Returns false only for a required, enabled field without characters.
   */
  public boolean isValueValid() {
    return !(required && isEnabled() && getDocument().getLength() == 0);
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
    assist.setBorder("PasswordField.border", null);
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
   * An edit that makes the value invalid beeps, if the AssistManager beep policy allows it.
   */
  private void textChanged() {
    if (!ready || replacing) {
      return;
    }
    assist.valueChanged(null);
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
