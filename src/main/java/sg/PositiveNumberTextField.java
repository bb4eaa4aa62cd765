package sg;

import common.DecimalTextField;

import javax.swing.text.Document;

public class PositiveNumberTextField extends DecimalTextField {
	
	public PositiveNumberTextField () { 
		//reset the alignment to right
		setHorizontalAlignment(RIGHT);
	}
	public PositiveNumberTextField (int i) { 
		super(i);
		//reset the alignment to right
		setHorizontalAlignment(RIGHT);
	}
	public PositiveNumberTextField (int i, int a) { 
		super(i,a);
		//reset the alignment to right
		setHorizontalAlignment(RIGHT);
	}
	public PositiveNumberTextField(boolean blankAllowed) {
		super (blankAllowed);
		setHorizontalAlignment(RIGHT);
	}
	public PositiveNumberTextField(boolean blankAllowed, int i) {
		super (blankAllowed,i);
		setHorizontalAlignment(RIGHT);
	}
	public PositiveNumberTextField(boolean blankAllowed, int i, int j) {
		super (blankAllowed,i,j);
		setHorizontalAlignment(RIGHT);
	}		
	/**
	 * The range methods below cast getDocument() to this type, so installing any other document
	 * makes them throw ClassCastException.
	 */
	protected Document createDefaultModel(){
		return new PositiveNumberDocument(this);
	}
	/**
	* Set the range for this edit field.
	* @param start lower number
	* @param end upper number
	*/
	public void setRange(int start, int end) {
		((PositiveNumberDocument) getDocument()).setRange(start, end);
	}
	/**
	* Set the lower range value. The upper range
	* is Integer MAX.
	* @param start lower value
	*/
	public void setLowerRange(int start) {
		((PositiveNumberDocument) getDocument()).setLowerRange(start);
	}
	public int getUpperRange(){
		return ((PositiveNumberDocument) getDocument()).getUpperRange();
	}
	public int getLowerRange(){
		return ((PositiveNumberDocument) getDocument()).getLowerRange();
	}
	/**
	* Override default method so that the text is set with
	* range checking turned off.
	*/ 
	public void setText(String t) {
		((PositiveNumberDocument) getDocument()).setRangeCheckPolicy(false);
		// Range checking is switched off while the text is set and switched back on afterwards.
		super.setText(t);
		((PositiveNumberDocument) getDocument()).setRangeCheckPolicy(true);
	}
}
