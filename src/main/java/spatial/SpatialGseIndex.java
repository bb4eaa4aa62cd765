/*
 * Extends SpatialIndex with the schema and table of the layer that the index belongs to. One
 * constructor takes every value directly. The other copies the name, layer column and three grid
 * sizes from an existing index and adds the schema and table.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class SpatialGseIndex extends SpatialIndex
{
   private String layerSchema;
   private String layerTable;
   
   public SpatialGseIndex(
      String name,
      String layerColumn,
      double finestGrid,
      double middleGrid,
      double coarsestGrid,
      String layerSchema,
      String layerTable)
   {
      super(name, layerColumn, finestGrid, middleGrid, coarsestGrid);
      setLayerSchema(layerSchema);
      setLayerTable(layerTable);
   }

   public SpatialGseIndex(
      SpatialIndex index, 
      String layerSchema, 
      String layerTable)
   {
      // Reads the five values through getters of index, so index must be non-null. Later setter
      // calls on index do not affect this object, because its own fields were assigned separately.
      super(index.getName(), index.getLayerColumn(), index.getFinestGrid(),
         index.getMiddleGrid(), index.getCoarsestGrid());
      setLayerSchema(layerSchema);
      setLayerTable(layerTable);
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

   public void setLayerSchema(String layerSchema)
   {
      this.layerSchema = layerSchema;
   }

   public void setLayerTable(String layerTable)
   {
      this.layerTable = layerTable;
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      // The superclass finalizer's Throwable is discarded so the exit trace still runs.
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
