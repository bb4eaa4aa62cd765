/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.support.AssistComponent,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.support;

import com.ibm.db2.tools.common.event.AssistListener;

/**
 * A component that checks its own value: a required component without a value is invalid, shows
 * an error border and tells its AssistListeners.
 */
public interface AssistComponent {

  public void setRequired(boolean required);

  public boolean getRequired();

  public boolean isValueValid();

  public void verify();

  public void setContext(Object context);

  public Object getContext();

  public void addAssistListener(AssistListener listener);

  public void removeAssistListener(AssistListener listener);
}
