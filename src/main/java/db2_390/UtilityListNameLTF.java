/*
 * Text field for a utility list name, limited to 18 characters. Its locate search starts from an
 * unnamed UtilityList in the subsystem and fills the field with the name of the chosen list.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class UtilityListNameLTF extends LocateListTextField390 {

	static final String strDefaultTitle = D390StringPool.get(733);

	public UtilityListNameLTF(Subsystem subsystem, JFrame parent) {
		super(subsystem, parent, strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
	}

	public UtilityListNameLTF(Subsystem subsystem, CommonDialog parent) {
		super(subsystem, parent, strDefaultTitle);
		setColumns(18);
		setMaxLength(18);
	}

	protected LocateInterface390 getLocateObject() {
		return new UtilityList(subsystem, "");
	}

	protected String convertObjectReturnedToString(LocateInterface objReturned) {
		return ((UtilityList) objReturned).getName();
	}

}
