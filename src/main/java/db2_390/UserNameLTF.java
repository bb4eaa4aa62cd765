/*
 * Text field for a user name that can fill itself from a lookup list, capped at 8 characters with
 * delimited ids allowed. Lookup starts from a DBUser with an empty name, and the chosen DBUser is
 * turned back into its name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/** List Text Field for entering a user name */
public class UserNameLTF extends LocateListTextField390 {
	static final String strDefaultTitle = D390StringPool.get(715);

    public UserNameLTF(Subsystem subsystem, JFrame frameRef) {
		super(subsystem, frameRef, strDefaultTitle);
		setColumns(8);
		setMaxLength(8);
		setDelimitedIdAllowed(true);
    }

    public UserNameLTF(Subsystem subsystem, CommonDialog dialogRef) {
		super(subsystem, dialogRef, strDefaultTitle);
		setColumns(8);
		setMaxLength(8);
		setDelimitedIdAllowed(true);
	}

	protected LocateInterface390 getLocateObject() {
		return new DBUser(subsystem, "");
	}

	protected String convertObjectReturnedToString(LocateInterface object) {
		return ((DBUser) object).getName();
	}
}
