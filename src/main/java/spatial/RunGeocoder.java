/*
 * Holds the settings for one geocoder run. The name, precision level, properties and automatic
 * geocoding flag are passed to GeocoderMode. This class keeps the spatial index mode, commit scope
 * and where clause and exposes them through getters.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class RunGeocoder extends GeocoderMode
{
   private String geocoderName;
   private boolean spatialIndexMode;
   private boolean autoGeocodingMode;
   private int commitScope;
   private int precisionLevel;
   private String properties;
   private String whereClause;

   public RunGeocoder(
      String geocoderName,
      boolean spatialIndexMode, 
      boolean autoGeocodingMode,
      int commitScope, 
      int precisionLevel,
      String properties,
      String whereClause)
   {
      // The superclass takes its arguments in a different order from this constructor: name,
      // precision, properties, then the automatic flag.
      super(geocoderName, precisionLevel, properties, autoGeocodingMode);
      this.spatialIndexMode = spatialIndexMode;
      this.commitScope = commitScope;
      this.whereClause = whereClause;
   }

   /**
    * Copy constructor that reads every value through getters of g, so the copy holds the same
    * name, precision, properties, modes, commit scope and where clause; g must be non-null.
    */
   public RunGeocoder(RunGeocoder g)
   {
      super(g.getName(), g.getPrecisionLevel(), g.getProperties(),
         g.isAutoGeocodingMode());
      this.spatialIndexMode = g.isSpatialIndexMode();
      this.commitScope = g.getCommitScope();
      this.whereClause = g.getWhereClause();
   }

   public boolean isSpatialIndexMode()
   {
      return spatialIndexMode;
   }

   public int getCommitScope()
   {
      return commitScope;
   }
   
   public String getWhereClause()
   {
      return whereClause;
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
