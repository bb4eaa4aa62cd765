/*
 * Table model whose rows each hold one coordinate reference system: the object itself in the first
 * column, shown by its name, then its id and its description. addRow builds that three-element
 * Vector and passes it to the superclass addRow that takes a Vector.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import java.util.Vector;

import spatial.CoordinateReferenceSystem;

/**
 * Table model for coordinate reference systems. Each row has the coordinate reference system
 * object (shown by its name), its id and its description.
 */
public class CoordinateReferenceSystemListModel extends AssistTableModel {

	// ***CONSTRUCTOR***:
	public CoordinateReferenceSystemListModel(String[] columnNames) {
		// Constructor From SuperClass:
		super(columnNames);
	}

	public void addRow(CoordinateReferenceSystem coordinateReferenceSystem) {
		// Vector for Row:
		Vector row = new Vector();

		// Add Data to Row:
		row.addElement(coordinateReferenceSystem);
		// The int id is wrapped because a row Vector holds objects only.
		row.addElement(new Integer(coordinateReferenceSystem.getID()));
		row.addElement(coordinateReferenceSystem.getDescription());

		// AddRow From SuperClass takes a Vector Containing Row Data:
		addRow(row);
	}

    // =============
    // = FINALIZATION =
    // =============

	public synchronized void finalize() {
		// Traces finalization; a Throwable from the superclass is swallowed so the trace exit is
		// still written.
		CommonTrace trace = CommonTrace.create(this, "finalize()");

		// Finalize the Super Class
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
