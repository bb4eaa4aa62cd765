/*
 * Adds an auto geocoding on/off flag to Geocoder.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

public class GeocoderMode extends  Geocoder  {

  private boolean autoGeocodingMode = false;

  public GeocoderMode(String geocoderName, int precision, String geocoderProp, boolean autogeocode) {
     super(geocoderName,  precision, geocoderProp);
     setAutoGeocodingMode(autogeocode);
  }
  public GeocoderMode(GeocoderMode sourceGeocoder) {
    // Passes only the name, precision and properties, so the gcid is not copied and stays
    // GCID_INITILIZE. The Geocoder-based constructor below does copy it.
    super(sourceGeocoder.getName(),  sourceGeocoder.getPrecisionLevel(), sourceGeocoder.getProperties() );
    setAutoGeocodingMode(sourceGeocoder.isAutoGeocodingMode());
  }
  public GeocoderMode(Geocoder sourceGeocoder, boolean autogeocode) {
     // The Geocoder copy constructor copies every field, including gcid.
     super(sourceGeocoder);
     setAutoGeocodingMode(autogeocode);
  }

  public void setAutoGeocodingMode(boolean autoGeocodingMode) {
   this.autoGeocodingMode = autoGeocodingMode;
  }

  public boolean isAutoGeocodingMode() {
   return autoGeocodingMode;
  }


   /**
    * Method used when a task is no longer needed - dereferences structures
    */
   public synchronized void finalize() {
     CommonTrace trace = CommonTrace.create(this, "finalize()");
       try{
         super.finalize();
       } catch (Throwable e) {}
     CommonTrace.exit(trace);
  }
}
