/*
 * Extends GeocoderMode with the schema, table and spatial column of a layer plus an integer
 * operation mode, which every constructor sets through the setters. The three constructors differ
 * only in how the inherited geocoder values are filled: from explicit values with a gcid, with
 * blank values, or as a copy of an existing Geocoder.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class AutoGeocoderGse extends  GeocoderMode  {

  /**
   * The constructors always replace these empty-string defaults, so a null argument leaves null
   * here.
   */
  private String            layerSchema       = new String(""); /* DB schema name */
  private String            layerTable        = new String(""); /* DB table name */
  private String            layerColumn       = new String("");// Spatial column name
  private int               operationMode;                     // Auto geocode operation mode


  public AutoGeocoderGse(String geocoderName, int precision, String geocoderProp, boolean autogeocode, int gcid,
                         String schema, String table, String column, int op) {
    super(geocoderName, precision, geocoderProp,  autogeocode);
    setGcid(gcid);
    setLayerSchema(schema);
    setLayerTable(table);
    setLayerColumn(column);
    setOperationMode(op);
  }

  public AutoGeocoderGse(String schema, String table, String column, int op) {
     // Uses a blank name and blank properties, precision 0 and auto geocoding off, and gcid keeps
     // GCID_INITILIZE.
     super("", 0, "", false);
     setLayerSchema(schema);
     setLayerTable(table);
     setLayerColumn(column);
     setOperationMode(op);
  }

  public AutoGeocoderGse(Geocoder geocoder, boolean autogeocode, String schema, String table, String column, int op) {
    // The Geocoder copy constructor copies the name, precision, properties and gcid from geocoder.
    super(geocoder,autogeocode);
    setLayerSchema(schema);
    setLayerTable(table);
    setLayerColumn(column);
    setOperationMode(op);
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
  public void setOperationMode(int operationMode) {
     this.operationMode = operationMode;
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

  public int getOperationMode() {
    return operationMode;
  }

  /**
   * Only traces entry and exit around the superclass finalizer and ignores anything it throws.
   */
  public synchronized void finalize() {
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    try{
      super.finalize();
    } catch (Throwable e) {}
    CommonTrace.exit(trace);
  }

}
