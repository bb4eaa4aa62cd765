/*
 * Extends RunGeocoder with the schema, table and spatial column of a layer and a gcid. These are
 * set after the superclass has taken its run settings, either from explicit arguments or from
 * another RunGeocoder. The owner, layer and column names given to the constructors are stored as
 * schema, table and column.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class BatchGeocoderGse extends  RunGeocoder  {

  /**
   * Both constructors replace these defaults, so a null argument is stored as null.
   */
  private String            layerSchema       = new String(""); /* DB schema name */
  private String            layerTable        = new String(""); /* DB table name */
  private String            layerColumn       = new String("");// Spatial column name

  public BatchGeocoderGse(String filename, boolean diskLocked, boolean fileSpecified, int block, int block_panel,
                          String pattern, String tag, int gcid, String ownerName, String layerName, String layerColumnName) {
     super(filename, diskLocked, fileSpecified, block, block_panel, pattern, tag);
     setGcid(gcid);
     setLayerSchema(ownerName);
     setLayerTable(layerName);
     setLayerColumn(layerColumnName);

  }

  public BatchGeocoderGse(RunGeocoder rg, int gcid, String ownerName, String layerName, String layerColumnName) {
    super(rg);
    // This runs after super(rg), so the gcid passed here overrides any value the copy assigned.
    setGcid(gcid);
    setLayerSchema(ownerName);
    setLayerTable(layerName);
    setLayerColumn(layerColumnName);
  }

  public void setLayerSchema(String layerSchema) {
    this.layerSchema = layerSchema;
  }
  public void setLayerTable(String layerTable) {
    this.layerTable = layerTable;
  }
  public void setLayerColumn(String layerColumn) {
    this.layerColumn = layerColumn;
  }


  public String getLayerSchema () {
    return layerSchema;
  }

  public String getLayerTable() {
    return layerTable ;
  }

  public String getLayerColumn() {
    return layerColumn;
  }

  /**
   * Traces entry and exit around the superclass finalizer and ignores any Throwable it throws.
   */
  public synchronized void finalize() {
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    try{
      super.finalize();
    } catch (Throwable e) {}
    CommonTrace.exit(trace);
  }


}
