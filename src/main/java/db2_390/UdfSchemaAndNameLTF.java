/*
 * Locate text field for a qualified function name, 31 columns wide and limited to 31 characters,
 * accepting delimited identifiers. Locate runs on an empty Udf, and the chosen function comes back
 * as schema and specific name joined by a dot.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class UdfSchemaAndNameLTF extends LocateListTextField390 {
	static final String strDefaultTitle = D390StringPool.get(708);
	
	public UdfSchemaAndNameLTF(Subsystem subsystem, JFrame dialog) {
		super(subsystem, dialog, strDefaultTitle);
		setColumns(31);
		this.setMaxLength(31);
		this.setDelimitedIdAllowed(true);
	}

	public UdfSchemaAndNameLTF(Subsystem subsystem, CommonDialog dialog) {
		super(subsystem, dialog, strDefaultTitle);
		setColumns(31);
		this.setMaxLength(31);
		this.setDelimitedIdAllowed(true);
	}

	protected LocateInterface390 getLocateObject() {
		return new Udf(subsystem, "");
	}
	
	protected String convertObjectReturnedToString(LocateInterface loc) {
		Udf udf = (Udf) loc;
		return udf.getSchema() + "." + udf.getSpecName();
	}
	
}
