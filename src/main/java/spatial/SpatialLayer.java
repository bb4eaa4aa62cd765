/*
 * Abstract base for a spatial layer that holds its schema, table, column, geometry column type and
 * a deleted flag. The ST_ constants are positions in columnTypes, which lists the type names in
 * the same order. The constructor upper-cases the column type before storing it, while
 * setColumnType stores its argument exactly as given.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public abstract class SpatialLayer
{
  /**
   * Matches the length of columnTypes: twelve entries indexed 0 to 11.
   */
  private int numberOfColumnTypes = 12;
  public final static int ST_GEOMETRY = 0;
  public final static int ST_POINT = 1;
  public final static int ST_CURVE = 2;
  public final static int ST_SURFACE = 3;
  public final static int ST_GEOMETRY_COLLECTION = 4;
  public final static int ST_LINE_STRING = 5;
  public final static int ST_POLYGON = 6;
  public final static int ST_MULTI_POINT = 7;
  public final static int ST_MULTI_CURVE = 8;
  public final static int ST_MULTI_SURFACE = 9;
  public final static int ST_MULTI_LINE_STRING = 10;
  public final static int ST_MULTI_POLOGON = 11;
  /**
   * Index this array with an ST_ constant. For example, columnTypes[ST_POINT] is "St_Point" and
   * columnTypes[ST_MULTI_POLOGON] is "St_MultiPolygon". These names are mixed case, unlike the
   * upper-cased type the constructor stores, so any comparison between the two must ignore case.
   */
  public final static String[] columnTypes = { "St_Geometry", "St_Point",
                                               "St_Curve", "St_Surface",
                                               "St_GeomCollection",
						 "St_LineString",
                                               "St_Polygon", "St_MultiPoint",
                                               "St_MultiCurve",
						 "St_MultiSurface",
                                               "St_MultiLineString",
                                               "St_MultiPolygon" };
   private String layerTable;
   private String layerColumn;
   private String columnType;
   private String layerSchema;
   /**
    * Starts false, and only setDeleted changes it.
    */
   private boolean deleted = false;

   public SpatialLayer(
      String layerTable,
      String layerColumn,
      String columnType,
      String layerSchema)
   {
      setLayerTable(layerTable);
      setLayerColumn(layerColumn);
      // Upper-cases the type, so "St_Point" is stored as "ST_POINT". A null columnType throws
      // NullPointerException here.
      setColumnType(columnType.toUpperCase());
      setLayerSchema(layerSchema);
   }

   /** 
    * @return the layerTable.
    */
   public String getLayerTable()
   {
      return layerTable;
   }

   /** 
    * @return the layerColumn.
    */
   public String getLayerColumn()
   {
      return layerColumn;
   }

   /** 
    * @return the column type.
    */
   public String getColumnType()
   {
      return columnType;
   }

   /** 
    * @return the layerSchema.
    */
   public String getLayerSchema()
   {
      return layerSchema;
   }

   /** 
    * @return boolean deleted.
    */
   public boolean getDeleted()
   {
      return deleted;
   }

   public void setLayerTable(String layerTable)
   {
      this.layerTable = layerTable;
   }

   public void setLayerColumn(String layerColumn)
   {
      this.layerColumn = layerColumn;
   }

   public void setColumnType(String columnType)
   {
      // Stores the value without upper-casing, unlike the constructor, so types set here keep
      // their case.
      this.columnType = columnType;
   }

   public void setLayerSchema(String layerSchema)
   {
      this.layerSchema = layerSchema;
   }

   public void setDeleted(boolean deleted)
   {
      this.deleted = deleted;
   }

   public String toString()
   {
      // Returns the column name, not the table, as the text shown for a layer.
      return getLayerColumn();
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      // A Throwable from the superclass finalizer is ignored so the trace exit is always reached.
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
