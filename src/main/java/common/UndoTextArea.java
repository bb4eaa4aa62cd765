/*
 * Wraps an assist text area with an UndoManager that receives its document's undoable edits, so
 * undo steps back through them and clearBuffers drops the history.
 */
package common;

import com.ibm.db2.tools.common.AssistArea;

import javax.swing.undo.UndoManager;

/**
 * A text area whose edits can be undone one by one, the last first (clearing the text is one
 * edit).
 */
public class UndoTextArea extends AssistArea
{
  private UndoManager undoManager = new UndoManager();

  public UndoTextArea(boolean required, int rows, int columns)
  {
    this(required, "", rows, columns);
  }

  public UndoTextArea(boolean required, String text, int rows, int columns)
  {
    super(required, text, rows, columns);
    // Registered only after the superclass constructor has run, so edits made during construction
    // are not recorded.
    getDocument().addUndoableEditListener(undoManager);
  }

  /**
   * Undoes the last edit not yet undone; nothing happens when there is none.
   */
  public void undo()
  {
    // canUndo guards the call, because UndoManager throws CannotUndoException when no edit is
    // left.
    if (undoManager.canUndo())
    {
      undoManager.undo();
    }
  }

  /**
   * Forgets the edits, so none can be undone.
   */
  public void clearBuffers()
  {
    undoManager.discardAllEdits();
  }
}
