/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.event.AssistEvent,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.event;

import java.util.EventObject;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import com.ibm.db2.tools.common.support.AssistComponent;

/**
 * Tells an AssistListener that the validity of an assist component's value changed. The
 * context and the validity are read from the source component when the event is queried.
 */
public class AssistEvent extends EventObject {

  public AssistEvent(Object source) {
    super(source);
  }

  /**
   * Returns the context the caller gave the source component with setContext, or null.
   */
  public Object getContext() {
    if (source instanceof AssistComponent) {
      return ((AssistComponent) source).getContext();
    }
    return null;
  }

  /**
   * Returns true when the value of the source component is valid.
   */
  public boolean isValueValid() {
    if (source instanceof AssistComponent) {
      return ((AssistComponent) source).isValueValid();
    }
    return true;
  }

  /**
   * Returns the document of the source, when the source is a text component, else null.
   */
  public Document getDocument() {
    if (source instanceof JTextComponent) {
      return ((JTextComponent) source).getDocument();
    }
    return null;
  }
}
