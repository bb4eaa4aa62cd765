package common;

import com.ibm.db2.tools.common.ResultProcessor;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * A tool window of the program (a HotKeyFrame, or a dialog or wizard standing in for one): the
 * registry asks it for its frame when it closes, and its panels ask it for hot keys.
 */
public interface HotKeyWindowInterface
{
  /**
   * Returns the frame of the window, for parenting messages and dialogs.
   */
  public JFrame getFrame();

  /**
   * Returns a new panel for building the window's content.
   */
  public JPanel getPanel();

  /**
   * Returns the hot keys of the window, or null when it has none.
   */
  public HotKeyRegistry getHotKeyRegistry();

  /**
   * Returns who is told the window's result, or null.
   */
  public ResultProcessor getResultProcessor();

  /**
   * Handles the Enter key; returns true when it was used.
   */
  public boolean processEnterKey();
}
