/*
 * Text field for a distinct type name that can fill itself from a lookup list: it limits input to
 * 18 characters, allows delimited ids, and turns the chosen Udt back into its bare name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/** List Text Field for entering a Distinct Type Name */
public class UdtNameLTF extends LocateListTextField390 implements D390StringPoolValues {
	static final String strDefaultTitle = D390StringPool.get(710);

    public UdtNameLTF(Subsystem subsystem, JFrame frameRef) {
		super(subsystem, frameRef, strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
		setDelimitedIdAllowed(true);
    }

    public UdtNameLTF(Subsystem subsystem, CommonDialog dialogRef) {
		super(subsystem, dialogRef, strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
		setDelimitedIdAllowed(true);
	}

	/**
	 * Supplies a Udt with an empty name as the object the lookup is run with.
	 */
	protected LocateInterface390 getLocateObject() {
		return new Udt(subsystem, "");
	}

	protected String convertObjectReturnedToString(LocateInterface object) {
		return ((Udt) object).getName();
	}
}
