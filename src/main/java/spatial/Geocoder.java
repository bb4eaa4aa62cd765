/*
 * Plain holder for a geocoder's name, precision level, properties string and gcid, with getters
 * and setters that do not check values. GeocoderMode builds on it. toString returns the name, so
 * lists of geocoders display by name.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

 /**
  * Data object that contains the geocoder parameters.
  */
public class Geocoder  {

    /**
     * Used as the gcid whenever a constructor does not set one.
     */
    public static final int GCID_INITILIZE = 0; /* initial value for gcid */
    public static final int PRECISION_LEVEL_INITILIZE = 1; /* initial value for the precision level */

    private String  name;
    /**
     * The name-and-gcid constructor sets no precision, so this stays at 1 there.
     */
    private int     precisionLevel   = PRECISION_LEVEL_INITILIZE;
    /**
     * Stays empty after the name-and-gcid constructor until setProperties is called.
     */
    private String  properties       = new String("");
    private int     gcid             = GCID_INITILIZE;

    /**
     * Constructs a geocoder with the specified name, precision and properties
     *
     * @param   geocoderName     name of this geocoder
     * @param   precision        precision level
     * @param   geocoderProp     properties
     */
    public Geocoder(String geocoderName, int precision,  String geocoderProp) {

        setName(geocoderName);
        setProperties(geocoderProp);
        setPrecisionLevel(precision);
    }
    /**
     * Constructs a geocoder with the specified name, precision, properties and geocoder id
     *
     * @param   geocoderName     name textual
     * @param   precision        precision level to use
     * @param   geocoderProp     properties
     * @param   gcid             the geocoder id
     */
    public Geocoder (String geocoderName,
                                 int    precision,
                                 String geocoderProp, int gcid) {

       // Chains to the three-argument constructor, then replaces the default gcid.
       this(geocoderName, precision, geocoderProp);
       setGcid(gcid);

    }

    /**
     * Constructs a geocoder with the specified name and geocoder id.
     * Note: Must be completed with setProperties
     *
     * @param   geocoderName     name textual
     * @param   gcid             the geocoder id
     */
    public Geocoder (String geocoderName, int gcid) {
      setName(geocoderName);
      setGcid(gcid);
    }


      /**
         * Constructs a copy of the given geocoder
         *
         * @param   sourceGeocoder  the geocoder to copy
         */
    public Geocoder(Geocoder sourceGeocoder) {
        // Copies all four fields, including gcid.
        setName(sourceGeocoder.getName());
        setPrecisionLevel(sourceGeocoder.getPrecisionLevel());
        setProperties(sourceGeocoder.getProperties());
        setGcid(sourceGeocoder.getGcid());
    }

    public void setName(String geocoderName) {
        this.name = geocoderName;
    }

    public void setPrecisionLevel(int precision  ) {
        this.precisionLevel = precision;
    }


    public void setProperties(String geocoderProperties) {
        this.properties = geocoderProperties;
    }

    public void setGcid(int g) {
       this.gcid = g;
    }
    public String getName() {
        return name;
    }

    public int getPrecisionLevel() {
        return precisionLevel;
    }

    public  String getProperties() {
        return properties;
    }


    public int  getGcid() {
        return gcid;
    }


     /**
      * Returns a string representation of this Geocoder object.
      */
    public String toString() {
        // Returns null when no name has been set.
        return getName();
    }
    /**
     * Method used when a task is no longer needed - dereferences structures
     */
     public synchronized void finalize() {
       // Traces entry and exit around the superclass finalizer and ignores any Throwable.
       CommonTrace trace = CommonTrace.create(this, "finalize()");
         try{
           super.finalize();
         } catch (Throwable e) {}
       CommonTrace.exit(trace);
    }
}
