/*
 * Lookup text field for a bare procedure name, limited to 18 characters, that accepts delimited
 * identifiers. The list is filled through a blank Procedure used as the locate object. A chosen
 * entry is turned back into text as its name alone, without the schema.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class ProcedureV5NameLTF extends LocateListTextField390 implements D390StringPoolValues {
	static final String strDefaultTitle = D390StringPool.get(701);
    public ProcedureV5NameLTF(Subsystem subsystem, JFrame frame) {
        super(subsystem, frame, strDefaultTitle);

        setColumns(18);
        setMaxLength(18);
        setDelimitedIdAllowed(true);
    }

    public ProcedureV5NameLTF(Subsystem subsystem, CommonDialog dialog) {
        super(subsystem, dialog, strDefaultTitle);

        setColumns(18);
        setMaxLength(18);
        setDelimitedIdAllowed(true);
    }

    protected LocateInterface390 getLocateObject() {
        return new Procedure(subsystem, "");
    }

    protected String convertObjectReturnedToString(LocateInterface objectToConvert) {
        return ((Procedure)objectToConvert).getName();
    }
}
