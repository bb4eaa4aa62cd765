/*
 * Holds the settings for one spatial data export (target file name, file format, layer column and
 * a where clause), which the constructor sets and the getters return; the class has no setters.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;

public class ExportSpatialDataModel {
	// Instance Variables
	String exportFileName;
	String exportFileFormat;
	String layerColumn;
	String whereClause;

	// Constructors
	public ExportSpatialDataModel(String exportFileName, String exportFileFormat, String layerColumn,
				    String whereClause) {
		// initialize instance variables
		this.exportFileName = exportFileName;
		this.exportFileFormat = exportFileFormat;
		this.layerColumn = layerColumn;
		this.whereClause = whereClause;
	}	

	// Getters
	public String getExmportFileName() {
		return exportFileName;
	}

	public String getExportFileFormat() {
		return exportFileFormat;
	}

	public String getLayerColumn() {
		return layerColumn;
	}

	public String getWhereClause() {
		return whereClause;
	}

	// Finalizer
	public synchronized void finalize() {		
		CommonTrace trace = CommonTrace.create(this, "finalize()");
		// Any Throwable from Object.finalize is caught and ignored, so CommonTrace.exit still
		// runs.
		try { super.finalize(); } catch(Throwable t) {}
		CommonTrace.exit(trace);
	}
}
