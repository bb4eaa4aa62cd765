/*
 * A text field for decimal numbers that formats values for display and reads them back. Its model
 * is a DecimalDocument, which filters what is typed. setText(double) formats with the NumberFormat
 * the caller set, or with one built from decimalPlaces without grouping. getValue parses first as
 * a plain Java double and then with the locale's format. isValueValid adds a range check to the
 * superclass's required check, and setRange calls verify so that the field's state follows new
 * limits at once.
 */
package common;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.text.Document;

/**
 * A text field for a decimal number. Its DecimalDocument refuses other text; setText(double)
 * shows a value with at most the field's number of decimal places (as many as the value needs
 * until setDecimalPlaces is called), in the program's locale, and getValue reads it back.
 */
public class DecimalTextField extends FixedTextField
{
  /**
   * The most decimal places shown, or -1 for as many as the value needs.
   */
  protected int decimalPlaces = -1;

  /**
   * The default range covers every finite double, so no value is out of range until setRange is
   * called.
   */
  private double lower = -Double.MAX_VALUE;
  private double upper = Double.MAX_VALUE;

  /** The format values are shown in; null: one made from the decimal places. */
  private NumberFormat numberFormat;

  public DecimalTextField()
  {
    super();
  }

  public DecimalTextField(int columns)
  {
    super(columns, -1);
  }

  public DecimalTextField(int columns, int maxChars)
  {
    super(columns, maxChars);
  }

  public DecimalTextField(boolean required)
  {
    super(required);
  }

  public DecimalTextField(boolean required, int columns)
  {
    super(required, columns, -1);
  }

  public DecimalTextField(boolean required, int columns, int maxChars)
  {
    super(required, columns, maxChars);
  }

  protected Document createDefaultModel()
  {
    return new DecimalDocument(this);
  }

  /**
   * Numbers from lower to upper (both included) are valid; a number outside makes the field
   * show the error border and tell its assist listeners.
   */
  public void setRange(double lower, double upper)
  {
    this.lower = lower;
    this.upper = upper;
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
    // Once the required check has passed, an empty or disabled field is valid whatever the range.
    if (getText().trim().length() == 0 || !isEnabled())
    {
      return true;
    }
    try
    {
      double value = getValue();
      // Both bounds are included: with setRange(0, 10), 10 is valid and 10.5 is not.
      return value >= lower && value <= upper;
    }
    catch (NumberFormatException e)
    {
      return false;
    }
  }

  public void setDecimalPlaces(int places)
  {
    // Only later formatting uses the new value; the text already shown is not reformatted.
    decimalPlaces = places;
  }

  public void setNumberFormat(NumberFormat format)
  {
    numberFormat = format;
  }

  private NumberFormat getFormat()
  {
    if (numberFormat != null)
    {
      return numberFormat;
    }
    // A new format is built on each call, so changes to decimalPlaces are picked up at once.
    NumberFormat format = NumberFormat.getNumberInstance(DB2StringPoolFactory.getLocale());
    format.setGroupingUsed(false);
    format.setMinimumFractionDigits(0);
    // With 2 places, 3.14159 shows as "3.14" and 3.0 as "3", because no fraction digits are
    // forced; -1 allows up to 15. With grouping off, 1234.5 shows as "1234.5".
    format.setMaximumFractionDigits(decimalPlaces < 0 ? 15 : decimalPlaces);
    return format;
  }

  public void setText(double value)
  {
    setText(getFormat().format(value));
  }

  public void setText(int value)
  {
    // Ints are shown with Integer.toString and do not go through the number format.
    setText(Integer.toString(value));
  }

  public void setValue(double value)
  {
    setText(value);
  }

  /**
   * Returns the number shown; an empty field is 0.
   *
   * @exception NumberFormatException if the text is not a number
   */
  public double getValue()
  {
    String text = getText().trim();
    if (text.length() == 0)
    {
      return 0;
    }
    try
    {
      // Text with '.' as the separator is read this way in any locale, so "1.5" gives 1.5 even
      // where the locale writes "1,5".
      return Double.parseDouble(text);
    }
    catch (NumberFormatException e)
    {
      try
      {
        // The fallback reads locale text such as "1,5" in a locale whose decimal separator is ',';
        // this format keeps grouping, so in a locale that groups with ',' the text "1,234" gives
        // 1234.
        return (numberFormat != null ? numberFormat
                : NumberFormat.getNumberInstance(DB2StringPoolFactory.getLocale())).parse(text).doubleValue();
      }
      catch (ParseException pe)
      {
        throw new NumberFormatException(text);
      }
    }
  }
}
