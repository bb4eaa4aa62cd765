/*
 * Lookup text field for a schema-qualified V6 procedure name that accepts delimited identifiers. A
 * procedure chosen from the list comes back as its schema, a period and its name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import javax.swing.JFrame;

import navigator.LocateInterface;

public class ProcedureV6SchemaAndNameLTF extends LocateListTextField390 implements D390StringPoolValues {
    static final String strDefaultTitle = D390StringPool.get(703);
    public ProcedureV6SchemaAndNameLTF(Subsystem subsystem, JFrame frame) {
        super(subsystem, frame, strDefaultTitle);

        // The columns and maximum length are both 8 + 2 + 18 + 2 + 1 = 31. The 18 matches the
        // limit used by the name-only fields.
        setColumns(8 + 2 + 18 + 2 + 1);
        setMaxLength(8 + 2 + 18 + 2 + 1);
        setDelimitedIdAllowed(true);
    }

    public ProcedureV6SchemaAndNameLTF(Subsystem subsystem, CommonDialog dialog) {
        super(subsystem, dialog, strDefaultTitle);

        setColumns(8 + 2 + 18 + 2 + 1);
        setMaxLength(8 + 2 + 18 + 2 + 1);
        setDelimitedIdAllowed(true);
    }

    protected LocateInterface390 getLocateObject() {
        return new ProcedureV6(subsystem, "");
    }


    protected String convertObjectReturnedToString(LocateInterface objectToConvert) {
        ProcedureV6 procedure = (ProcedureV6)objectToConvert;
        return procedure.getSchema() + "." + procedure.getName();
    }
}
