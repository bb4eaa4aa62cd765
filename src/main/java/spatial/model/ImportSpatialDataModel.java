/*
 * Holds the settings for one spatial data import: source file and format, commit scope, target
 * layer schema, table and column, spatial reference name and exception file name. The constructor
 * sets them all, and getters read them back.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;

public class ImportSpatialDataModel {
	// Instance Variables
	String importFileName;
	String importFileFormat;
	/**
	 * The only constructor always assigns the caller's value, so this default of 1 is never
	 * returned by getCommitScope.
	 */
	int commitScope = 1;
	String layerSchema;
	String layerTable;
	String layerColumn;
	String spatialReferenceName;
	String exceptionFileName;

	// Constructors
	public ImportSpatialDataModel(String importFileName, String importFileFormat, int commitScope, String layerSchema,
				    String layerTable, String layerColumn, String spatialReferenceName, String exceptionFileName) {
		// initialize instance variables
		this.importFileName = importFileName;
		this.importFileFormat = importFileFormat;
		this.commitScope = commitScope;
		this.layerSchema = layerSchema;
		this.layerTable = layerTable;
		this.layerColumn = layerColumn;
		this.spatialReferenceName = spatialReferenceName;
		this.exceptionFileName = exceptionFileName;
	}	

	// Getters
	public String getImportFileName() {
		return importFileName;
	}

	public String getImportFileFormat() {
		return importFileFormat;
	}

	public int getCommitScope() {
		return commitScope;
	}

	public String getLayerSchema() {
		return layerSchema;
	}

	public String getLayerTable() {
		return layerTable;
	}

	public String getLayerColumn() {
		return layerColumn;
	}

	public String getSpatialReferenceName() {
		return spatialReferenceName;
	}

	public String getExceptionFileName() {
		return exceptionFileName;
	}

	// Finalizer
	public synchronized void finalize() {		
		CommonTrace trace = CommonTrace.create(this, "finalize()");
		// Any Throwable from Object.finalize is caught and ignored, so the trace exit still runs.
		try { super.finalize(); } catch(Throwable t) {}
		CommonTrace.exit(trace);
	}
}
