package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.support.AssistTableModel;

import calbefen.Table;

import java.util.Vector;

import spatial.SpatialTableLayer;

public class SelectSpatialTableLayerListModel extends AssistTableModel {

	private Table table;

	// ***CONSTRUCTOR***:
	public SelectSpatialTableLayerListModel(String[] columnNames) {
		// Constructor From SuperClass:
		super(columnNames);
		
		initialize();
	}

	private void initialize() {
	}

	/**
	 * Builds one row in the order schema, table, layer object, spatial reference name. The
	 * columnNames given to the constructor must follow these four positions.
	 */
	public void addRow(SpatialTableLayer spatialTableLayer) {
		// Vector for Row:
		Vector tableLayer = new Vector();
		
		// Add Data to Row:
		tableLayer.addElement(spatialTableLayer.getLayerSchema());
		tableLayer.addElement(spatialTableLayer.getLayerTable());
		// The third column holds the layer object itself, not a name, so the row keeps a reference
		// back to it.
		tableLayer.addElement(spatialTableLayer);
		tableLayer.addElement(spatialTableLayer.getSpatialReferenceName());

		// AddRow From SuperClass takes a Vector Containing Row Data:
		addRow(tableLayer);
	}

    // ==============
    // = FINALIZATION =
    // ==============
    
	public synchronized void finalize() {
		CommonTrace trace = CommonTrace.create(this, "finalize()");
		
		// Release Reference Variables:
		table = null;
		
		// Finalize Super Class:
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
