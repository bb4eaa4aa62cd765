/*
 * Extends FixedTextField with a "..." button laid out by hand inside the field's right border.
 * getInsets widens the right inset by the button's width so typed text stops short of it, and
 * doLayout places the button in that space. The caller reacts to the button through getButton.
 */
package common;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * A text field with a small "..." button inside its right end. The owner listens to the button
 * (getButton) and fills the field from a list or dialog it opens; the text can also be typed.
 * Being a text field, it can serve as a table cell editor.
 */
public class ListTextField extends FixedTextField
{
  protected JButton button = new JButton("...");

  public ListTextField()
  {
    // The superclass constructor runs before the button field is initialised, so the methods below
    // that it may call find button null, hence their null checks.
    super(false, 0, -1);
    button.setMargin(new Insets(0, 2, 0, 2));
    // A button that cannot take focus leaves the caret in the field when it is clicked.
    button.setFocusable(false);
    // With no layout manager, doLayout alone positions the button.
    setLayout(null);
    add(button);
  }

  /**
   * Returns the "..." button.
   */
  public JButton getButton()
  {
    return button;
  }

  /**
   * Sets the most characters the field takes; -1 for no limit.
   */
  public void setMaxLength(int maxLength)
  {
    // maxChars is the limit held by the FixedTextField superclass.
    maxChars = maxLength;
  }

  /**
   * Keeps the text clear of the button.
   */
  public Insets getInsets()
  {
    Insets insets = super.getInsets();
    if (button != null)
    {
      insets = new Insets(insets.top, insets.left, insets.bottom,
                          insets.right + button.getPreferredSize().width);
    }
    return insets;
  }

  /**
   * Places the button at the right end, inside the border.
   */
  public void doLayout()
  {
    super.doLayout();
    // The superclass insets are used because this class's own right inset already includes the
    // button's width.
    Insets border = super.getInsets();
    int width = button.getPreferredSize().width;
    // For a field 100 wide with a right inset of 2 and a button 20 wide, the button starts at x =
    // 78 and fills the height between the top and bottom insets.
    button.setBounds(getWidth() - border.right - width, border.top, width,
                     getHeight() - border.top - border.bottom);
  }

  public Dimension getPreferredSize()
  {
    Dimension size = super.getPreferredSize();
    if (button != null)
    {
      // The field is never shorter than the button's preferred height, so the button is not
      // clipped.
      size.height = Math.max(size.height, button.getPreferredSize().height);
    }
    return size;
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    if (button != null)
    {
      button.setEnabled(enabled);
    }
  }
}
