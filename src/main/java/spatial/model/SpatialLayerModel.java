/*
 * Abstract base for a spatial layer. It records where the geometry lives (schema, table, optional
 * view, column), an integer geometry type code and a deleted flag, all through plain getters and
 * setters. Subclasses pass the identity and type to its constructor and add their own details.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;

public abstract class SpatialLayerModel {
	
	private int numberOfColumnTypes = 12;

	// SPATIAL LAYER TYPES:
	public static final int ST_GEOMETRY = 0;
	public static final int ST_POINT = 1;
	public static final int ST_CURVE = 2;
	public static final int ST_SURFACE = 3;
	public static final int ST_GEOMETRY_COLLECTION = 4;
	public static final int ST_QMS_POINT = 5;
	public static final int ST_LINE_STRING = 6;
	public static final int ST_POLYGON = 7;
	public static final int ST_MULTI_POINT = 8;
	public static final int ST_MULTI_CURVE = 9;
	public static final int ST_MULTI_SURFACE = 10;
	public static final int ST_MULTI_LINE_STRING = 11;
	public static final int ST_MULTI_POLOGON = 12;
	
	/**
	 * Entries line up with the type constants by index, e.g. ST_POLYGON = 7 selects "ST_Polygon"
	 * at index 7.
	 */
	private String[] columnTypes = {"ST_Geometry",
												"ST_Point",
												"ST_Curve",
												"ST_SURFACE",
												"ST_GeomCollection",
												"ST_QmsPoint",
												"ST_LineString",
												"ST_Polygon",
												"ST_MultiPoint",
												"ST_MultiCurve",
												"ST_MultiSurface",
												"ST_MultiLineString",
												"ST_MultiPolygon"};
	// Layer Data Elements:
	private String layerSchema;
	private String layerView;
	private String layerTable;
	private String layerColumn;
	private int columnType=ST_GEOMETRY;
	private boolean deleted = false;

	/**
	 * Fills the fields through the public setters, so a subclass that overrides one of them has
	 * its override called during construction.
	 */
	public SpatialLayerModel(String layerSchema, String layerTable, String layerColumn, int type) {
		setLayerSchema(layerSchema);
		setLayerTable(layerTable);
		setLayerColumn(layerColumn);
		setColumnType(type);
	}

	public int getColumnType() {
		return columnType;
	}

	public boolean getDeleted() {
		return deleted;
	}

	public String getLayerSchema() {
		return layerSchema;
	}

	/**
	 * Null until setLayerView is called, since the constructor never sets it.
	 */
	public String getLayerView() {
		return layerView;
	}

	public String getLayerTable() {
		return layerTable;
	}

	public String getLayerColumn() {
		return layerColumn;
	}

	public void setLayerSchema(String name) {
		layerSchema = name;
	}

	public void setLayerView(String table) {
		layerView = table;
	}

	public void setLayerTable(String table) {
		layerTable = table;
	}

	public void setLayerColumn(String column) {
		layerColumn = column;
	}

	/**
	 * Stores the code as given, with no range check against the constants 0 to 12.
	 */
	public void setColumnType(int type) {
		columnType = type;
	}

	public void setDeleted(boolean ll) {
		deleted = ll;
	}

    // ==============
    // = FINALIZATION =
    // ==============

	public synchronized void finalize() {
		// Drops the type-name array before Object.finalize; a Throwable from that call is caught
		// and ignored.
		CommonTrace trace = CommonTrace.create(this, "finalize()");

		// Release Reference Variables:
		columnTypes = null;

		// Finalize the super class:
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
