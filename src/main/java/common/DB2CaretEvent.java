/*
 * Wraps a caret change for the listeners of a composite field, taking the text field's dot and
 * mark at the moment the event is built.
 */
package common;

import javax.swing.event.CaretEvent;
import javax.swing.text.JTextComponent;

/**
 * A caret event re-sent with a composite component (a DottedTextField) as its source. The
 * caret position is that of the source's text field (or of the source itself when it is a text
 * component); otherwise it is 0.
 */
public class DB2CaretEvent extends CaretEvent
{
  private int dot;
  private int mark;

  public DB2CaretEvent(Object source)
  {
    super(source);
    JTextComponent text = null;
    if (source instanceof DottedTextField)
    {
      text = ((DottedTextField) source).getTextField();
    }
    else if (source instanceof JTextComponent)
    {
      text = (JTextComponent) source;
    }
    // A text component without a caret is treated as no text component.
    if (text != null && text.getCaret() != null)
    {
      // Read once here, so later caret moves do not change this event.
      dot = text.getCaret().getDot();
      mark = text.getCaret().getMark();
    }
  }

  public int getDot()
  {
    return dot;
  }

  public int getMark()
  {
    return mark;
  }
}
