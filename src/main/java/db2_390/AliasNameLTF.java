package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/**
 * Allows user to enter an alias name.
 * @see db2_390.AliasNamePanel
 */
public class AliasNameLTF extends LocateListTextField390 implements D390StringPoolValues {

   static final String strDefaultTitle = D390StringPool.get(697);

	public AliasNameLTF(Subsystem ss, JFrame dp)  {
		super(ss, dp, strDefaultTitle);
      // Both constructors cap width and input at 18 characters and allow delimited identifiers;
      // keep the two in step.
      setColumns(18);
      setMaxLength(18);
		setDelimitedIdAllowed(true);
	}
	/** Constructor for use within a dialog. */
	public AliasNameLTF(Subsystem ss, CommonDialog dp) {
		super(ss, dp, strDefaultTitle);
      setColumns(18);
      setMaxLength(18);
		setDelimitedIdAllowed(true);
	}

	
	/** 
	 *		@return LocateInterface
	 *		get an instance of a desired object for  
	 *		   Locate and its toSource functions. 
	 */
	protected LocateInterface390 getLocateObject() {
		// Only the type matters for locating; the name is left empty.
		return new Alias(subsystem, "");
	}

	/** 
	 *		@return a string for display representing the object
	 *		Given an object of type returned by getLocateObject
	 *			i.e. an object that has been located.
	 *             convert it to a String
	 */
	protected String		convertObjectReturnedToString(LocateInterface lo) {
		// Expects an Alias as produced by getLocateObject; any other type throws
		// ClassCastException.
		return ((Alias) lo).getName();
	}

}
