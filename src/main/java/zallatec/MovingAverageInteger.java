/*
 * Wraps an int for a table cell so that it shows as its digits and can be rebuilt from edited
 * text; the String constructor trims and parses, so " 12 " gives 12.
 */
package zallatec;

/**
 * The period of a moving average as the details table shows it: a whole number. The table edits
 * it as text through its default editor, which makes a new value with the String constructor; a
 * text that is not a whole number is refused there.
 */
public class MovingAverageInteger {

	private int value;

	public MovingAverageInteger(int value) {
		this.value = value;
	}

	public MovingAverageInteger(String text) {
		// Text that is not a whole number throws NumberFormatException from parseInt; null text
		// throws NullPointerException from trim.
		this(Integer.parseInt(text.trim()));
	}

	public int intValue() {
		return value;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
