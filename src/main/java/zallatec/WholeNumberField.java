package zallatec;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that only takes whole number values.
 */
public class WholeNumberField extends JTextField
{
	// the formatter for numerical values
	private NumberFormat integerFormatter;

	/**
	 * The overridden document used by the text field.
	 */
	protected static class WholeNumberDocument extends PlainDocument
	{
		/**
		 * Intercepts insertions and only lets digits through.
		 * Non-digit characters are dropped.
		 */
		public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException
		{
			// take the string apart
			char[] input = str.toCharArray();
			// The output can never be longer than the input, so the input length is enough.
			// newLength counts the digits kept; for example, "1a2-3" is inserted as "123".
			char[] output = new char[input.length];
			int newLength = 0;

			// move only valid digits over, tossing everything else
			for (int i = 0; i < output.length; i++)
				if (Character.isDigit(input[i]))
					output[newLength++] = input[i];

			// put the string back together
			super.insertString(offset, new String(output, 0, newLength), attributes);
		}
	}

	/**
	 * Creates a whole number field.
	 */
	public WholeNumberField()
	{
		init();
	}

	/**
	 * Creates a whole number field.
	 * @param columns the number of columns wide for the field
	 */
	public WholeNumberField(int columns)
	{
		// super(columns) has already created the document through createDefaultModel. init only
		// sets the formatter and the alignment.
		super(columns);
		init();
	}

	/**
	 * Creates a whole number field with a starting value.
	 * @param value the initial value to display in the field
	 * @param columns the number of columns wide for the field
	 */
	public WholeNumberField(int value, int columns)
	{
		super(columns);
		init();
		// setValue needs the formatter, so it must follow init().
		setValue(value);
	}

	/**
	 * Reads the value as a number.
	 * @return the value, or 0 if not computable
	 */
	public int getValue()
	{
		int retVal = 0;
		try
		{
			// Empty or unparsable text yields 0. The parsed number is cut to int, so "3000000000"
			// becomes -1294967296.
			retVal = integerFormatter.parse(getText()).intValue();
		}
		catch (ParseException e) { }
		return retVal;
	}

	/**
	 * Puts a value in as a number.
	 * @param value the value to set
	 */
	public void setValue(int value)
	{
		// The formatted text passes through WholeNumberDocument, which drops signs and grouping
		// separators. For example, setValue(-1234) shows "1234" in a locale that groups with
		// commas.
		setText(integerFormatter.format(value));
	}

	/**
	 * Returns the document model to be used when constructing a plain text component.
	 * @return the tailored document
	 */
	protected Document createDefaultModel()
	{
		return new WholeNumberDocument();
	}

	/**
	 * Initializes the whole number field.
	 */
	private void init()
	{
		integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
		integerFormatter.setParseIntegerOnly(true);
		setHorizontalAlignment(JTextField.RIGHT);
	}
}
