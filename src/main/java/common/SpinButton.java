/*
 * Keeps an int value between a lower and an upper bound, and shows it as text in a field next to
 * up and down arrows. Every change goes through setSpinValue, which stores the value, rewrites the
 * field when the value is valid and notifies listeners only on a real change. Typed text stays
 * uncommitted until commitText runs, which happens on Enter, when the focus is lost and before
 * each step. Subclasses replace the layout and the conversion between value and text, and keep
 * this same flow.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * A whole number field with up and down arrows (a SpinBar). The arrows and the Up and Down
 * keys step the value by one within its range; a typed number is taken when the field loses
 * the focus or Enter is pressed, and is put back to the last good value when it is not a number
 * in the range. Action listeners hear VALUE_CHANGED each time the value changes.
 * <p>
 * Subclasses show other values (times, items of a list): they build their own field in
 * MakeLayout and override the value methods (validSpinValue, setSpinValue(String),
 * getStringValue, spinUp, spinDown, highlightSelectedField).
 */
public class SpinButton extends JPanel
  implements ActionListener, KeyListener, MouseListener, FocusListener
{
  /**
   * The action command listeners receive when the value changes.
   */
  public static final String VALUE_CHANGED = "SpinButton.valueChanged";

  protected JTextField spinField;
  protected SpinBar spinBar;

  /**
   * The part of the field's text that is selected, for subclasses that spin one part.
   */
  protected int currentSelectionStart = 0;
  protected int currentSelectionEnd = 0;

  /**
   * Holds the last committed value, which can differ from the field's text while the user types.
   */
  private int value;
  /**
   * The default bounds are the full int range, so there are no limits until setRange is called.
   */
  private int lower = Integer.MIN_VALUE;
  private int upper = Integer.MAX_VALUE;
  private boolean resizable = false;
  private Vector actionListeners = new Vector();

  public SpinButton()
  {
    this(0);
  }

  /**
   * @param initialValue the value shown first
   */
  public SpinButton(int initialValue)
  {
    // MakeLayout must create spinField and spinBar before the listeners below are added to them.
    MakeLayout();
    spinField.addKeyListener(this);
    spinField.addMouseListener(this);
    spinField.addFocusListener(this);
    spinField.addActionListener(this);
    spinBar.addActionListener(this);
    value = initialValue;
    // Goes through getStringValue, so a subclass constructor shows the initial value in its own
    // format.
    spinField.setText(getStringValue());
  }

  /**
   * Lays out the field and the arrows.
   */
  protected void MakeLayout()
  {
    setLayout(new BorderLayout());
    spinField = new JTextField(4);
    spinField.setHorizontalAlignment(JTextField.RIGHT);
    add("Center", spinField);
    spinBar = new SpinBar();
    add("East", spinBar);
  }

  // ---- value

  /**
   * Returns the value (a typed number counts once it is taken).
   */
  public int getValue()
  {
    return value;
  }

  public int getSpinValue()
  {
    return value;
  }

  /**
   * Shows the value; one outside the range is ignored.
   */
  public void setValue(int newValue)
  {
    // Out of range, the call does nothing: no value is stored and no event is fired.
    if (validSpinValue(newValue))
    {
      setSpinValue(newValue);
    }
  }

  /**
   * Shows the value given as text; text that is not a valid value is ignored.
   */
  public void setValue(String text)
  {
    if (text != null && validSpinValue(text.trim()))
    {
      setSpinValue(text.trim());
    }
  }

  /**
   * Sets the value without the range check; it is shown once it is a valid one (a text spin
   * button's first index before it has its items is not).
   */
  public void setSpinValue(int newValue)
  {
    // The change is worked out before assigning, so setting the same value again fires no event.
    boolean changed = newValue != value;
    value = newValue;
    // spinField is checked for null because a subclass may call this before MakeLayout has made
    // the field.
    if (spinField != null && validSpinValue(newValue))
    {
      spinField.setText(getStringValue());
    }
    if (changed)
    {
      fireValueChanged();
    }
  }

  /**
   * Sets the value given as text.
   */
  protected void setSpinValue(String text)
  {
    // A non-number here throws NumberFormatException, so callers check the text with
    // validSpinValue(String) first.
    setSpinValue(Integer.parseInt(text.trim()));
  }

  /**
   * Returns the value as the field shows it.
   */
  public String getStringValue()
  {
    return Integer.toString(value);
  }

  /**
   * Returns the text of the field (trimmed), or null when it is empty.
   */
  public String getFieldValue()
  {
    String text = spinField.getText().trim();
    return (text.length() == 0) ? null : text;
  }

  public String getText()
  {
    return spinField.getText();
  }

  protected boolean validSpinValue(int candidate)
  {
    return candidate >= getLower() && candidate <= getUpper();
  }

  protected boolean validSpinValue(String text)
  {
    try
    {
      // Non-numeric text, and numbers too large for an int, both count as invalid.
      return validSpinValue(Integer.parseInt(text.trim()));
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  /**
   * Takes a valid typed value; puts the last good value back otherwise.
   */
  private void commitText()
  {
    if (spinField == null)
    {
      return;
    }
    String text = spinField.getText();
    // Text that already shows the current value is left as it is and not parsed again.
    if (text.equals(getStringValue()))
    {
      return;
    }
    // With range 1 to 10 and value 5, typed "7" becomes the value 7, while "12" or "abc" puts "5"
    // back in the field.
    if (validSpinValue(text.trim()))
    {
      setSpinValue(text.trim());
    }
    else
    {
      spinField.setText(getStringValue());
    }
  }

  // ---- range

  public void setRange(int lower, int upper)
  {
    this.lower = lower;
    this.upper = upper;
    // A value outside the new range is moved to the nearest bound, which fires an event. If lower
    // is above upper, only the lower bound is applied.
    if (value < lower)
    {
      setSpinValue(lower);
    }
    else if (value > upper)
    {
      setSpinValue(upper);
    }
  }

  public int getLower()
  {
    return lower;
  }

  public int getUpper()
  {
    return upper;
  }

  // ---- spinning

  protected synchronized void spinUp()
  {
    // The typed text is committed first, so a step starts from what the user typed: with "7" typed
    // over 5, up gives 8.
    commitText();
    // Comparing against the bound before adding keeps value + 1 from overflowing when upper is
    // Integer.MAX_VALUE.
    if (value < getUpper())
    {
      setSpinValue(value + 1);
    }
  }

  protected synchronized void spinDown()
  {
    commitText();
    // The same guard stops value - 1 from wrapping below Integer.MIN_VALUE.
    if (value > getLower())
    {
      setSpinValue(value - 1);
    }
  }

  /**
   * Whether the selection in the field may be spun; subclasses with parts allow only them.
   */
  protected boolean validateSelection(int start, int end)
  {
    return true;
  }

  protected void highlightSelectedField(int start, int end)
  {
    spinField.select(start, end);
  }

  // ---- the field and the arrows

  public JTextField getTF()
  {
    return spinField;
  }

  public SpinBar getSpinBar()
  {
    return spinBar;
  }

  public void setColumns(int columns)
  {
    spinField.setColumns(columns);
  }

  /**
   * With true the spin button takes the width its layout gives it; otherwise it keeps its
   * preferred width.
   */
  public void setResizable(boolean resizable)
  {
    this.resizable = resizable;
    revalidate();
  }

  public Dimension getMaximumSize()
  {
    if (resizable)
    {
      return super.getMaximumSize();
    }
    // Returning the preferred size stops layouts such as BoxLayout from stretching the spin
    // button.
    return getPreferredSize();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    spinField.setEnabled(enabled);
    spinBar.setEnabled(enabled);
    // Each arrow inside the spin bar is enabled or disabled too, not only the bar itself.
    for (int i = 0; i < spinBar.getComponentCount(); i++)
    {
      spinBar.getComponent(i).setEnabled(enabled);
    }
  }

  public void addDocumentListener(DocumentListener listener)
  {
    spinField.getDocument().addDocumentListener(listener);
  }

  public void addActionListener(ActionListener listener)
  {
    actionListeners.addElement(listener);
  }

  public void removeActionListener(ActionListener listener)
  {
    actionListeners.removeElement(listener);
  }

  protected void fireValueChanged()
  {
    ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VALUE_CHANGED);
    // Listeners are called from a copy, so one that adds or removes a listener while it is
    // notified does not disturb the loop.
    Vector copy = (Vector) actionListeners.clone();
    for (int i = 0; i < copy.size(); i++)
    {
      ((ActionListener) copy.elementAt(i)).actionPerformed(event);
    }
  }

  // ---- listeners

  /**
   * The arrows spin; Enter in the field takes the typed value.
   */
  public void actionPerformed(ActionEvent e)
  {
    // Arrow actions and Enter are ignored while the spin button is disabled.
    if (!isEnabled())
    {
      return;
    }
    if (e.getSource() == spinField)
    {
      commitText();
      return;
    }
    // A subclass can refuse to spin when the selection is not on one of its parts; the selection
    // is then left as it was.
    if (!validateSelection(currentSelectionStart, currentSelectionEnd))
    {
      return;
    }
    if (e.getSource() instanceof UpArrow)
    {
      spinUp();
    }
    else if (e.getSource() instanceof DownArrow)
    {
      spinDown();
    }
    // The selected part is highlighted again because updating the text clears the field's
    // selection.
    highlightSelectedField(currentSelectionStart, currentSelectionEnd);
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.getSource() != spinField || !isEnabled())
    {
      return;
    }
    if (e.getKeyCode() == KeyEvent.VK_UP)
    {
      spinUp();
      // The key is consumed so the field does not handle Up or Down itself after the value has
      // changed.
      e.consume();
    }
    else if (e.getKeyCode() == KeyEvent.VK_DOWN)
    {
      spinDown();
      e.consume();
    }
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void focusGained(FocusEvent e)
  {
  }

  /**
   * Leaving the field takes the typed value, or puts the last good one back.
   */
  public void focusLost(FocusEvent e)
  {
    if (e.getSource() == spinField)
    {
      commitText();
    }
  }
}
