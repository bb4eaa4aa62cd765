/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.MultiLineListener, written
 * from the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import java.util.EventListener;

/**
 * Told when a link in a MultiLineLabel is activated.
 */
public interface MultiLineListener extends EventListener
{
   void linkStateChanged(MultiLineEvent e);
}
