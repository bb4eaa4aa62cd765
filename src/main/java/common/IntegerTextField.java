/*
 * A FixedTextField whose model is an IntegerDocument, so only integer text can be typed, with an
 * optional inclusive range that isValueValid checks. setRange and setLowerRange store the bounds
 * as longs and call verify, so the field's validity shows at once.
 */
package common;

import javax.swing.text.Document;

/**
 * A text field for a whole number: its IntegerDocument refuses other text. A range makes a
 * number outside it invalid (the field shows the error border and tells its assist listeners).
 */
public class IntegerTextField extends FixedTextField
{
  /**
   * The defaults span the whole long range, so without a range any parseable number is valid.
   */
  private long lower = Long.MIN_VALUE;
  private long upper = Long.MAX_VALUE;

  public IntegerTextField()
  {
    super();
  }

  public IntegerTextField(boolean required)
  {
    super(required);
  }

  public IntegerTextField(int columns)
  {
    super(columns, -1);
  }

  public IntegerTextField(int columns, int maxChars)
  {
    super(columns, maxChars);
  }

  public IntegerTextField(boolean required, int columns)
  {
    super(required, columns, -1);
  }

  public IntegerTextField(boolean required, int columns, int maxChars)
  {
    super(required, columns, maxChars);
  }

  public IntegerTextField(boolean required, String text, int columns)
  {
    super(required, text, columns);
  }

  protected Document createDefaultModel()
  {
    // The JTextField constructor calls createDefaultModel, so the field has its IntegerDocument
    // before any text is set.
    return new IntegerDocument(this);
  }

  /**
   * Numbers from lower to upper (both included) are valid.
   */
  public void setRange(int lower, int upper)
  {
    this.lower = lower;
    this.upper = upper;
    verify();
  }

  /**
   * Numbers from lower up are valid.
   */
  public void setLowerRange(int lower)
  {
    this.lower = lower;
    // Drops any earlier upper bound.
    this.upper = Long.MAX_VALUE;
    verify();
  }

  /**
   * Besides the required check, a number must be in the range.
   */
  public boolean isValueValid()
  {
    if (!super.isValueValid())
    {
      return false;
    }
    // Once the required check has passed, empty text or a disabled field counts as valid.
    String text = getText().trim();
    if (text.length() == 0 || !isEnabled())
    {
      return true;
    }
    try
    {
      // "-" alone, or a number beyond the long range, fails to parse and is invalid. Example: with
      // a range of 1 to 10, "11" gives false.
      long value = Long.parseLong(text);
      return value >= lower && value <= upper;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }
}
