/*
 * Name-entry panel with two fields, schema at index 0 and procedure name at index 1, built on the
 * shared object-name panel. The base class calls the overridden hooks to get the field count,
 * object type, catalog column and text field for each index. When a procedure is picked from the
 * name field's list, objectReturned copies its schema into the schema field.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.Component;

import javax.swing.JFrame;

import navigator.LocateInterface;
import navigator.LocateListTextField;
import navigator.NavCatalogColumn;

public class ProcedureNamePanel extends ObjectNamePanel390 implements D390StringPoolValues {

	public ProcedureNamePanel(Subsystem theSubsystem, Component dad, JFrame frame) {
		// The delegating constructors default numLevels to 1 and eligibleCount to 0.
		this(theSubsystem, dad, frame, 1);
	}

	public ProcedureNamePanel(Subsystem theSubsystem, Component dad, JFrame frame, int numLevels) {
		this(theSubsystem, dad, frame, numLevels, 0);
	}

	public ProcedureNamePanel(Subsystem theSubsystem, Component dad, JFrame frame, int numLevels, int eligibleCount) {
		super(theSubsystem, dad, frame, numLevels, eligibleCount);
	}

	public ProcedureNamePanel(Subsystem theSubsystem, Component dad, CommonDialog frame) {
		this(theSubsystem, dad, frame, 1, 0);
	}

	public ProcedureNamePanel(Subsystem theSubsystem, Component dad, CommonDialog frame, int numLevels) {
		this(theSubsystem, dad, frame, numLevels, 0);
	}

	public ProcedureNamePanel(Subsystem theSubsystem, Component dad, CommonDialog frame, int numLevels, int eligibleCount) {
		super(theSubsystem, dad, frame, numLevels, eligibleCount);
	}

	protected int getFieldCount() {
		return 2;
	}

	protected int getMyObjectType() {
		return 2048;
	}

	protected NavCatalogColumn getCatalogColumnFor(int which) {
		// Only index 0 gets a catalog column, a String-typed SCHEMA column; any other index
		// returns null.
		NavCatalogColumn column = null;
		if (which == 0) {
			column = new NavCatalogColumn(
								D390StringPool.get(704),
								(stringClass != null) ? stringClass : (stringClass = classLiteral("java.lang.String")),
							   "SCHEMA", true);
		}
		return column;
	}

	protected LocateListTextField createLocateListTextField(int which) {
		LocateListTextField390 ltf = null;
		if (which == 0) {
			// The cast picks the JFrame constructor overload, so the field has no owning window.
			ltf = new SchemaNameLTF(subsystem, (JFrame) null);
		} else {
			ltf = new ProcedureV6NameLTF(subsystem, (JFrame) null);
		}
		return ltf;
	}

	protected void objectReturned(int which, LocateInterface obj) {
		if (which == 1) {
			ltfs[0].setText(((ProcedureV6)obj).getSchema());
		}
	}
    /**
     * This is filled on first use by getCatalogColumnFor through classLiteral and reused after
     * that.
     */
    static Class stringClass;

    static Class classLiteral(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
