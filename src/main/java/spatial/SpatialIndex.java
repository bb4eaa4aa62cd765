/*
 * Describes a spatial index by its name, indexed layer column and three grid sizes. The
 * five-argument constructor sets all of them. The two-argument form leaves the grid sizes at 0.0
 * until the public grid setters are called. The name and layer column setters are package-private,
 * so only code in this package can change them after construction.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class SpatialIndex
{
   private String name;
   private String layerColumn;
   private double finestGrid;
   private double middleGrid;
   private double coarsestGrid;

   public SpatialIndex(
      String name,
      String layerColumn,
      double finestGrid,
      double middleGrid,
      double coarsestGrid)
   {
      setName(name);
      setLayerColumn(layerColumn);
      setFinestGrid(finestGrid);
      setMiddleGrid(middleGrid);
      setCoarsestGrid(coarsestGrid);
   }

   /**
    * The grid fields keep the Java default of 0.0.
    */
   public SpatialIndex(String name, String layerColumn)
   {
      setName(name);
      setLayerColumn(layerColumn);
   }

   /** 
    * @return the name.
    */
   public String getName()
   {
      return name;
   }

   /** 
    * @return the layerColumn.
    */
   public String getLayerColumn()
   {
      return layerColumn;
   }

   /** 
    * @return the finestGrid.
    */
   public double getFinestGrid()
   {
      return finestGrid;
   }

   /** 
    * @return the middleGrid.
    */
   public double getMiddleGrid()
   {
      return middleGrid;
   }

   /** 
    * @return the coarsestGrid.
    */
   public double getCoarsestGrid()
   {
      return coarsestGrid;
   }

   /**
    * Package-private, so callers outside this package cannot rename an index.
    */
   void setName(String name)
   {
      this.name = name;
   }

   void setLayerColumn(String layerColumn)
   {
      this.layerColumn = layerColumn;
   }

   public void setFinestGrid(double finestGrid)
   {
      this.finestGrid = finestGrid;
   }

   public void setMiddleGrid(double middleGrid)
   {
      this.middleGrid = middleGrid;
   }

   public void setCoarsestGrid(double coarsestGrid)
   {
      this.coarsestGrid = coarsestGrid;
   }

   public String toString()
   {
      // Returns null when the index was built with a null name.
      return getName();
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      // Swallows whatever the superclass finalizer throws so the exit trace is recorded.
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
