/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.event.AssistListener,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common.event;

import java.util.EventListener;

/**
 * Listener for validity changes of an assist component. A listener is told the current
 * validity when it is added, and then each time the validity changes.
 */
public interface AssistListener extends EventListener {

  public void validityChanged(AssistEvent event);
}
