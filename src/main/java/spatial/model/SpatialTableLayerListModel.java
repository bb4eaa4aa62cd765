/*
 * Builds the rows of a layer table: addRow flattens one SpatialTableLayer into a Vector of cells
 * and hands it to the superclass's Vector-taking addRow. Whether a leading Boolean cell exists is
 * fixed at construction, so every later cell index moves up by one when the delete column is
 * shown.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import java.util.Vector;

import spatial.Geocoder;
import spatial.SpatialTableLayer;

/**
 * Table model for the layers of a table. Each row has an optional Boolean delete column, then
 * the layer object (shown by its column), its spatial reference, its input columns, and the name,
 * precision level and properties of its geocoder.
 */
public class SpatialTableLayerListModel extends AssistTableModel {

    /**
     * Set only by the two-argument constructor; addRow reads it to decide whether each row starts
     * with a Boolean cell.
     */
    private boolean showDeleteColumn = false;

    // ==============
    // = ROW CLASSES =
    // ==============

    static Class booleanClass = null;

	// ***CONSTRUCTOR***:
	public SpatialTableLayerListModel(String[] columnNames) {
		// Constructor From SuperClass:
		super(columnNames);
	}

	// ***CONSTRUCTOR***:
	public SpatialTableLayerListModel(String[] columnNames, boolean visibleDeleteColumn) {
		// Constructor From SuperClass:
		super(columnNames);
		showDeleteColumn = visibleDeleteColumn;

		// Row Class information used to implement Check Box column.
		if (showDeleteColumn) {
			// Column 0 is declared Boolean so its cells render as check boxes; the Class object is
			// cached in the static field on first use.
			setColumnClass(booleanClass != null ? booleanClass : (booleanClass = Boolean.class), 0);
		}
	}

	public void addRow(SpatialTableLayer spatialTableLayer) {
		// Vector for Row:
		Vector tableLayer = new Vector();

		if (showDeleteColumn) {
			// New rows start checked.
			tableLayer.addElement(Boolean.TRUE);
		}

		// Add Data to Row:
		tableLayer.addElement(spatialTableLayer);
		tableLayer.addElement(spatialTableLayer.getSpatialReferenceName());
		StringBuffer inputColumns = new StringBuffer();
		String[] columns = spatialTableLayer.getInputColumns();
		// A null array and null entries are skipped, so {"A", null, "B"} gives "A, B" and a null
		// array gives an empty string.
		for (int i = 0; columns != null && i < columns.length; i++) {
			if (columns[i] == null) {
				continue;
			}
			if (inputColumns.length() > 0) {
				inputColumns.append(", ");
			}
			inputColumns.append(columns[i]);
		}
		tableLayer.addElement(inputColumns.toString());
		Geocoder geocoder = spatialTableLayer.getRegisteredGeocoder();
		// A layer without a geocoder still gets three empty geocoder cells, so every row has the
		// same number of cells.
		if (geocoder == null) {
			tableLayer.addElement("");
			tableLayer.addElement("");
			tableLayer.addElement("");
		} else {
			tableLayer.addElement(geocoder.getName());
			tableLayer.addElement(new Integer(geocoder.getPrecisionLevel()));
			tableLayer.addElement(geocoder.getProperties());
		}

		// AddRow From SuperClass takes a Vector Containing Row Data:
		addRow(tableLayer);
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
