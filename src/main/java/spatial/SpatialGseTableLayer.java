/*
 * Extends SpatialTableLayer with a geo schema, table, column and srid, plus an attribute count
 * that bounds getAttribute. getAttribute maps a 1-based attribute id to an input column and checks
 * the id and the count with Assertion before indexing.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

import common.Assertion;

public class SpatialGseTableLayer extends SpatialTableLayer
{  
  private String geoSchema;
  private String geoTable;
  private String geoColumn;
  private int srid;
  private int attributeCount;
  
  public SpatialGseTableLayer(
          SpatialTableLayer layer,
          String geoSchema, String geoTable, String geoColumn, int srid)
  { 
    super(layer);
    this.geoSchema = geoSchema; this.geoTable = geoTable;
    this.geoColumn = geoColumn; this.srid = srid;
    // Counts the input columns of the given layer, so that layer's input column array must be
    // non-null.
    this.attributeCount = layer.getInputColumns().length;
  }
  public SpatialGseTableLayer(
          String layerSchema, String layerTable, 
          String layerColumn, String columnType,
          String spatialReferenceName, String[] inputColumns, 
          boolean autoGeocodingMode, Geocoder geocoder,
          String geoSchema, String geoTable, String geoColumn, int srid, int attCount) 
  { 
    super(layerSchema, layerTable, layerColumn, 
            columnType, spatialReferenceName, inputColumns, autoGeocodingMode,
            geocoder);
    this.geoSchema = geoSchema; this.geoTable = geoTable;
    this.geoColumn = geoColumn; this.srid = srid;
    // attCount is stored as given and is not compared with inputColumns. getAttribute expects it
    // to be between 0 and 10 and no larger than the input column count, or indexing the array will
    // fail.
    this.attributeCount = attCount;
  }

  public String getLayerSchema() {
    return super.getLayerSchema();
  }

  public String getLayerTable() {
    return super.getLayerTable();
  }

  public String getGeoSchema() {
    return geoSchema;
  }

  public String getGeoTable() {
    return geoTable;
  }

  public String getGeoColumn() {
    return geoColumn;
  }

  public int getSrid() {
    return srid;
  }

  public int getNumberAttributes()
  {
    // Uses the input column array length, which can differ from attributeCount when the second
    // constructor is used.
    return (getInputColumns().length);
  }

  /**
   * Returns the input column for a 1-based attribute id, or
   * "not_applicable" when the layer has fewer attributes.
   */
  public String getAttribute(
    int id)
    throws
      RuntimeException
  {

    try
    {
	// Turns the 1-based id into an array index, so id 1 becomes 0 and id 10 becomes 9; the
	// precondition accepts only ids 1 to 10.
	id --;
Assertion.check(
  id < 10 &&
  id >= 0, "precondition");
Assertion.check(
  attributeCount <= 10 &&
  attributeCount >= 0
  
  
  , "Class Invariant");
      // With attributeCount 3, id 2 gives index 1 and returns inputColumns[1]. Id 5 gives index 4,
      // which is not below 3, so "not_applicable" is returned.
      return        id <
               attributeCount 
       ? getInputColumns()[
             id] 
       : "not_applicable";
    }
    catch(
      RuntimeException e) {
      throw e;
    }
  }
   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      try
      {
         super.finalize();
      }
      catch (Throwable e)
      {
      }
      CommonTrace.exit(ct);
   }
}
