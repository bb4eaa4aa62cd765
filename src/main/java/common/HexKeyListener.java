/*
 * Filters keyTyped events so that only characters Character.digit accepts in radix 16 reach the
 * component; any other character is consumed and beeps.
 */
package common;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Lets only hexadecimal digits (0-9, a-f, A-F) be typed into the field it listens to; any other
 * printable character is dropped with a beep. Control keys such as Backspace pass.
 */
public class HexKeyListener extends KeyAdapter
{
  public void keyTyped(KeyEvent e)
  {
    char c = e.getKeyChar();
    // Control characters and events without a character return early, so editing keys are never
    // blocked.
    if (Character.isISOControl(c) || c == KeyEvent.CHAR_UNDEFINED)
    {
      return;
    }
    if (Character.digit(c, 16) < 0)
    {
      e.consume();
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
