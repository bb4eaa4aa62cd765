/*
 * Carries the schema, table, layer column and spatial reference name that identify one spatial
 * table layer. The constructor routes every value through its setter. toString returns only the
 * table name, so any display that renders the object through toString shows the table, not the
 * schema or column. All four values can be replaced later through the public setters, and none is
 * checked for null.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class SelectSpatialTableLayer
{
   private String layerSchema;
   private String layerTable;
   private String layerColumn;
   private String spatialReferenceName;

   public SelectSpatialTableLayer(
      String layerSchema, 
      String layerTable, 
      String layerColumn,
      String spatialReferenceName)
   {
      // Going through the setters keeps construction and later updates on the same assignment
      // path.
      setLayerSchema(layerSchema);
      setLayerTable(layerTable);
      setLayerColumn(layerColumn);
      setSpatialReferenceName(spatialReferenceName);
   }
   

   /** 
    * @return the layerSchema.
    */
   public String getLayerSchema()
   {
      return layerSchema;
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
    * @return the spatialReferenceName.
    */
   public String getSpatialReferenceName()
   {
      return spatialReferenceName;
   }

   
   /** 
    * @param layerColumn The layerColumn to set.
    */
   public void setLayerColumn(String layerColumn)
   {
      this.layerColumn = layerColumn;
   }
   
   
   /** 
    * @param layerSchema The layerSchema to set.
    */
   public void setLayerSchema(String layerSchema)
   {
      this.layerSchema = layerSchema;
   }
   
   
   /** 
    * @param spatialReferenceName The spatialReferenceName to set.
    */
   public void setSpatialReferenceName(String spatialReferenceName)
   {
      this.spatialReferenceName = spatialReferenceName;
   }
   
   
   /** 
    * @param layerTable The layerTable to set.
    */
   public void setLayerTable(String layerTable)
   {
      this.layerTable = layerTable;
   }
   

   public String toString()
   {
      // Returns null when no table name was given, because the field is passed back unchanged.
      return getLayerTable();
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      // Any Throwable from the superclass finalizer is swallowed, so the trace is always closed.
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
