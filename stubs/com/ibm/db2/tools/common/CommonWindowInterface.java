/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.CommonWindowInterface,
 * written from the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A window of the program that child dialogs and panels are opened from.
 */
public interface CommonWindowInterface
{
   /** The frame that owns this window (the window itself when it is a frame). */
   JFrame getParentFrame();

   /** A new empty panel in the window's style, for building its content. */
   JPanel getPanel();
}
