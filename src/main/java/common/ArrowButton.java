/*
 * A Swing basic arrow button fixed to point south; it adds nothing but that direction.
 */
package common;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * The drop-down button beside a date field: a button with a downward arrow that opens and
 * closes the calendar popup.
 */
public class ArrowButton extends BasicArrowButton
{
  public ArrowButton()
  {
    super(SwingConstants.SOUTH);
  }
}
