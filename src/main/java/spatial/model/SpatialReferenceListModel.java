/*
 * Table model for a database's spatial references. Built with visibleDeleteColumn true, column 0
 * is a Boolean check box that starts TRUE in every row; then come the reference object, its
 * numeric id and the name of its coordinate reference system. The database is held for getDatabase
 * and dropped in finalize.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import calbefen.Database;

import java.util.Vector;

import spatial.CoordinateReferenceSystem;
import spatial.SpatialReference;

/**
 * Table model for the spatial references of a database. Each row has an optional Boolean delete
 * column, then the spatial reference object (shown by its name), its id and the name of its
 * coordinate reference system.
 */
public class SpatialReferenceListModel extends AssistTableModel {

    private boolean showDeleteColumn = false;

    /**
     * Given by both constructors; set to null in finalize.
     */
    private Database database;

    // ==============
    // = ROW CLASSES =
    // ==============

    static Class booleanClass = null;

	// ***CONSTRUCTOR***:
	public SpatialReferenceListModel(String[] columnNames, Database database) {
		// Constructor From SuperClass:
		super(columnNames);
		this.database = database;
	}

	// ***CONSTRUCTOR***:
	public SpatialReferenceListModel(String[] columnNames, Database database, boolean visibleDeleteColumn) {
		// Constructor From SuperClass:
		super(columnNames);
		this.database = database;
		showDeleteColumn = visibleDeleteColumn;

		// Row Class information used to implement Check Box column.
		if (showDeleteColumn) {
			// Marks column 0 as Boolean so it shows as a check box; the class is kept in a shared
			// static.
			setColumnClass(booleanClass != null ? booleanClass : (booleanClass = Boolean.class), 0);
		}
	}

	/**
	 * @return the database whose spatial references these are
	 */
	public Database getDatabase() {
		return database;
	}

	public void addRow(SpatialReference spatialReference) {
		// Vector for Row:
		Vector row = new Vector();

		if (showDeleteColumn) {
			// New rows start checked.
			row.addElement(Boolean.TRUE);
		}

		// Add Data to Row:
		row.addElement(spatialReference);
		// The int id is wrapped because a row Vector holds objects only.
		row.addElement(new Integer(spatialReference.getReferenceID()));
		CoordinateReferenceSystem crs = spatialReference.getCoordinateReferenceSystem();
		// A reference without a coordinate reference system shows an empty name instead of
		// failing.
		row.addElement(crs == null ? "" : crs.getName());

		// AddRow From SuperClass takes a Vector Containing Row Data:
		addRow(row);
	}

    // =============
    // = FINALIZATION =
    // =============

	public synchronized void finalize() {
		// Drops the database reference before finalizing the superclass; a Throwable from the
		// superclass is swallowed so the trace exit is still written.
		CommonTrace trace = CommonTrace.create(this, "finalize()");

		// Release Reference Variables:
		database = null;

		// Finalize the Super Class
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
