/*
 * Text field for a schema-qualified distinct type name that can fill itself from a lookup list,
 * limited to 31 characters with delimited ids allowed. Lookup starts from a Udt with an empty
 * name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

/** List Text Field for entering a schema-qualified Distinct Type Name */
public class UdtSchemaAndNameLTF extends LocateListTextField390 {
	static final String strDefaultTitle = D390StringPool.get(711);

    public UdtSchemaAndNameLTF(Subsystem subsystem, JFrame frameRef) {
		super(subsystem, frameRef, strDefaultTitle);
		setColumns(31);
		setMaxLength(31);
		setDelimitedIdAllowed(true);
    }

    public UdtSchemaAndNameLTF(Subsystem subsystem, CommonDialog dialogRef) {
		super(subsystem, dialogRef, strDefaultTitle);
		setColumns(31);
		setMaxLength(31);
		setDelimitedIdAllowed(true);
	}

	protected LocateInterface390 getLocateObject() {
		return new Udt(subsystem, "");
	}

	/**
	 * Joins the chosen Udt's schema and name with a dot, so schema ADMIN and name MONEY give
	 * ADMIN.MONEY.
	 */
	protected String convertObjectReturnedToString(LocateInterface object) {
		Udt udt = ((Udt) object);
		return udt.getSchema() + "." + udt.getName();
	}
}
