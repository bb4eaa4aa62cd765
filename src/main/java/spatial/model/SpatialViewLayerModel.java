/*
 * View layer that adds, to the base layer fields, the name of the underlying spatial layer it
 * draws on, held as a String and set by the constructor or the setter.
 */
package spatial.model;

import com.ibm.db2.tools.common.CommonTrace;

public class SpatialViewLayerModel extends SpatialLayerModel {

    private String underlyingSpatialLayer;

	public SpatialViewLayerModel(String layerSchema, String layerTable, String layerColumn, int type, String spatialLayer) {
		super(layerSchema, layerTable, layerColumn, type);
		setUnderlyingSpatialLayer(spatialLayer);
	}

	public String getUnderlyingSpatialLayer() {
		return underlyingSpatialLayer;
	}

	public void setUnderlyingSpatialLayer(String spatialLayer) {
		underlyingSpatialLayer = spatialLayer;
	}

    // ==============
    // = FINALIZATION =
    // ==============

	public synchronized void finalize() {
		// Has no reference fields of its own to clear and hands over to the base finalizer.
		CommonTrace trace = CommonTrace.create(this, "finalize()");

		// Finalize Super Class:
		try { super.finalize(); } catch (Throwable t) {}
		CommonTrace.exit(trace);
	}
}
