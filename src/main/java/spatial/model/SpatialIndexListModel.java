/*
 * Table model for spatial indexes. Built with visibleDeleteColumn true, column 0 is a Boolean
 * check box that starts TRUE in every row, pushing the index object, layer column and three grid
 * sizes one column right; otherwise rows begin with the index object.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import java.util.Vector;

import spatial.SpatialIndex;

/**
 * Table model for the spatial indexes of a table. Each row has an optional Boolean drop column,
 * then the index object (shown by its name), its layer column and its finest, middle and coarsest
 * grid sizes.
 */
public class SpatialIndexListModel extends AssistTableModel {

    /**
     * Fixed at construction; the one-argument constructor leaves it false.
     */
    private boolean showDeleteColumn = false;

    // ==============
    // = ROW CLASSES =
    // ==============

    static Class booleanClass = null;

	// ***CONSTRUCTOR***:
	public SpatialIndexListModel(String[] columnNames) {
		// Constructor From SuperClass:
		super(columnNames);
	}

	// ***CONSTRUCTOR***:
	public SpatialIndexListModel(String[] columnNames, boolean visibleDeleteColumn) {
		// Constructor From SuperClass:
		super(columnNames);
		showDeleteColumn = visibleDeleteColumn;

		// Row Class information used to implement Check Box column.
		if (showDeleteColumn) {
			// Marks column 0 as Boolean so it shows as a check box; the class is kept in a shared
			// static.
			setColumnClass(booleanClass != null ? booleanClass : (booleanClass = Boolean.class), 0);
		}
	}

	public void addRow(SpatialIndex spatialIndex) {
		// Vector for Row:
		Vector index = new Vector();

		// Column positions depend on this flag, so readers of the rows must know it.
		if (showDeleteColumn) {
			// New rows start checked.
			index.addElement(Boolean.TRUE);
		}

		// Add Data to Row:
		index.addElement(spatialIndex);
		index.addElement(spatialIndex.getLayerColumn());
		// Grid sizes are wrapped as Double objects for the row Vector.
		index.addElement(new Double(spatialIndex.getFinestGrid()));
		index.addElement(new Double(spatialIndex.getMiddleGrid()));
		index.addElement(new Double(spatialIndex.getCoarsestGrid()));

		// AddRow From SuperClass takes a Vector Containing Row Data:
		addRow(index);
	}

    // =============
    // = FINALIZATION =
    // =============

	public synchronized void finalize() {
		CommonTrace trace = CommonTrace.create(this, "finalize()");

		// Finalize the Super Class
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
