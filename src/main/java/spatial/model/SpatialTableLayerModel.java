/*
 * Extends the base layer with a spatial reference name, the columns offered and the columns chosen
 * for the layer, and geocoder settings. The two constructors differ in the automatic-geocoder
 * flag: the one taking a geocoder Vector turns it on, and the other leaves it false. Every Vector
 * setter and getter hands over the object itself rather than a copy, so changes made on either
 * side are seen by both.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

public class SpatialTableLayerModel extends SpatialLayerModel {

	// Layer Contents:
	private String spatialReferenceName;

	// Available: the columns offered for selection
	private Vector availableColumns = new Vector(10);
	// Selected: the columns chosen by the user
	private Vector selectedColumns = new Vector(10,0);
	private boolean enableAutomaticGeocoder = false;
	private Vector registeredGeocoder;

	private int selectedTableSchema = 1;
	private int selectedLayerTable = 1;
	
	public SpatialTableLayerModel(String layerSchema, String layerTable, String layerColumn, int type, String spatialReferenceName, Vector availableColumns, Vector registeredGeocoder) {
		super(layerSchema, layerTable, layerColumn, type);
		// Only this constructor turns the flag on; the other keeps the false default.
		setEnableAutomaticGeocoder(true);
		setSpatialReferenceName(spatialReferenceName);
		setAvailableColumns(availableColumns);
		setRegisteredGeocoder(registeredGeocoder);
	}
	
	public SpatialTableLayerModel(String layerSchema, String layerTable, String layerColumn, int type, String spatialReferenceName, Vector availableColumns) {
		super(layerSchema, layerTable, layerColumn, type);
		setSpatialReferenceName(spatialReferenceName);
		setAvailableColumns(availableColumns);
		setRegisteredGeocoder(registeredGeocoder);
	}
	
	public Vector getAvailableColumns() {
		return availableColumns;
	}

	public boolean getEnableAutomaticGeocoder() {
		return enableAutomaticGeocoder;
	}
	
	public Vector getRegisteredGeocoder() {
		return registeredGeocoder;
	}

	public Vector getSelectedColumns() {
		return selectedColumns;
	}

	public String getSpatialReferenceName() {
		return spatialReferenceName;
	}

	/**
	 * Replaces the Vector(10) made by the field initializer with the caller's Vector, which may be
	 * null.
	 */
	public void setAvailableColumns(Vector vector) {
		availableColumns = vector;
	}
	
	public void setSelectedColumns(Vector vector) {
		selectedColumns = vector;
	}
	
	public void setEnableAutomaticGeocoder(boolean ll) {
		enableAutomaticGeocoder = ll;
	}

	public void setSpatialReferenceName(String referenceSystem) {
		spatialReferenceName = referenceSystem;
	}

	public void setRegisteredGeocoder(Vector vector) {
		registeredGeocoder = vector;
	}

	// Finalize Method
	public synchronized void finalize() {
		// Clears the three Vector references, then super.finalize runs the base finalizer, which
		// clears its own type-name array.
		CommonTrace trace = CommonTrace.create(this, "finalize()");
		
		// Release Reference Variables:
		availableColumns = null;
		selectedColumns = null;
		registeredGeocoder = null;
		// Finalize Super Class:
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
