/*
 * Lookup text field for a bare V6 procedure name, limited to 18 characters, that accepts delimited
 * identifiers. ProcedureNamePanel uses it as the name field at index 1. A chosen ProcedureV6 is
 * turned back into text as its name alone, without the schema.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class ProcedureV6NameLTF extends LocateListTextField390 implements D390StringPoolValues {
	static final String strDefaultTitle = D390StringPool.get(703);
    public ProcedureV6NameLTF(Subsystem subsystem, JFrame frame) {
        super(subsystem, frame, strDefaultTitle);

        setColumns(18);
        setMaxLength(18);
        setDelimitedIdAllowed(true);
    }

    public ProcedureV6NameLTF(Subsystem subsystem, CommonDialog dialog) {
        super(subsystem, dialog, strDefaultTitle);

        setColumns(18);
        setMaxLength(18);
        setDelimitedIdAllowed(true);
    }

    protected LocateInterface390 getLocateObject() {
        return new ProcedureV6(subsystem, "");
    }

    protected String convertObjectReturnedToString(LocateInterface objectToConvert) {
        return ((ProcedureV6)objectToConvert).getName();
    }
}
