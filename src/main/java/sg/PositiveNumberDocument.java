/*
 * Keeps a decimal text document from taking a lone minus sign, beeping instead, and stores a lower
 * and upper int range plus range-check and beep flags that its owning text field sets and reads
 * back.
 */
package sg;

import common.DecimalDocument;
import common.DecimalTextField;
import common.FixedTextField;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class PositiveNumberDocument extends DecimalDocument {

	// Lower and upper range limits for the entered value.
	private int start = Integer.MIN_VALUE;
	/**
	 * The defaults span the whole int range, so until setRange or setLowerRange is called every
	 * int value lies inside the bounds.
	 */
	private int end = Integer.MAX_VALUE;
	private java.lang.String text;
	private FixedTextField theTextField;
	/**
	 * When false, only the next beep() call is silent, because beep() then sets it back to true.
	 */
	private boolean beepPolicy = true;
	private boolean doRangeCheck = true;

	public PositiveNumberDocument(DecimalTextField theDecimalTextField) {
		super(theDecimalTextField);
		theTextField = theDecimalTextField;
	}

	public void insertString(int offset, java.lang.String text,
			AttributeSet attributes) throws BadLocationException {
		// Only a string equal to exactly "-" is refused; longer text that contains a minus goes on
		// to the superclass, and a null text throws NullPointerException here.
		if (text.equals("-")) {
			beep();
			return;
		}
		super.insertString(offset, text, attributes);
	}

	public void setRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public void setLowerRange(int start) {
		this.start = start;
		// Setting the lower bound also resets the upper bound to Integer.MAX_VALUE, so it drops
		// any upper value set earlier by setRange.
		this.end = Integer.MAX_VALUE;
	}

	public int getUpperRange() {
		return this.end;
	}

	public int getLowerRange() {
		return this.start;
	}

	public void setRangeCheckPolicy(boolean policy) {
		doRangeCheck = policy;
	}

	public void setBeepPolicy(boolean policy) {
		beepPolicy = policy;
	}

	/**
	 * Create a system beep, unless beeping is turned off, in which case
	 * the beep policy is reset.
	 */
	public void beep() {
		if (beepPolicy)
			Toolkit.getDefaultToolkit().beep(); // beep
		else
			beepPolicy = true; // reset
	}
}
