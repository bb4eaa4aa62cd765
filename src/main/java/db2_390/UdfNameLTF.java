/*
 * Locate text field for a function name, 18 columns wide, limited to 18 characters and accepting
 * delimited identifiers; both constructors set it up the same way. Locate runs on an empty Udf and
 * returns only the chosen function's name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class UdfNameLTF extends LocateListTextField390 implements D390StringPoolValues {
	static final String strDefaultTitle = D390StringPool.get(707);
	
	public UdfNameLTF(Subsystem subsystem, JFrame dialog) {
		super(subsystem, dialog, strDefaultTitle);
		setColumns(18);
		this.setMaxLength(18);
		this.setDelimitedIdAllowed(true);
	}

	public UdfNameLTF(Subsystem subsystem, CommonDialog dialog) {
		super(subsystem, dialog, strDefaultTitle);
		setColumns(18);
		this.setMaxLength(18);
		this.setDelimitedIdAllowed(true);
	}

	/**
	 * A new Udf with an empty name serves as the object Locate runs on.
	 */
	protected LocateInterface390 getLocateObject() {
		return new Udf(subsystem, "");
	}
	protected String convertObjectReturnedToString(LocateInterface loc) {
		return ((Udf) loc).getName();
	}
}
