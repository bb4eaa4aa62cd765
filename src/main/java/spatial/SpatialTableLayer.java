package spatial;

import com.ibm.db2.tools.common.CommonTrace;

/**
 * This class represents an individual layer presented by a table.
 */
public class SpatialTableLayer extends SpatialLayer{

  private boolean enableAutomaticGeocoder;

  private String spatialReferenceName;

  /**
   * The array reference is stored exactly as given. Neither the setter nor the getter copies it,
   * so every holder shares it and can change its elements.
   */
  private String[] inputColumns;

  private Geocoder registeredGeocoder;

  //-------------------------------------------------------------------------
  //  -- SpatialTableLayer(String, String, String, String, String, String[], boolean, Geocoder) |
  //-------------------------------------------------------------------------
  /**
   * The generic TableLayer constructor.
   * <br>Initializes the layer name, column name, column type, layer schema,
   * spatial reference name, input columns, enable automatic geocoding and
   * registered geocoder
   * @param layerName Layer name
   * @param columnName Column name
   * @param columnType Column type
   * @param layerSchema Layer schema
   * @param spatialReferenceName Spatial reference name
   * @param inputColumns Input columns
   * @param enableAutomaticGeocoder Enable automatic geocoding
   * @param registeredGeocoder Registered geocoder
   */
  public SpatialTableLayer(String layerName, String columnName, String columnType, String layerSchema, String spatialReferenceName,
          String[] inputColumns, boolean enableAutomaticGeocoder, Geocoder registeredGeocoder){
    // The superclass receives name, column, type and schema in that order. The remaining fields
    // are set through the public setters, which subclasses can override.
    super(layerName, columnName, columnType, layerSchema);

    setInputColumns(inputColumns);
    setEnableAutomaticGeocoder(enableAutomaticGeocoder);
    setSpatialReferenceName(spatialReferenceName);
    setRegisteredGeocoder(registeredGeocoder);

  } // SpatialTableLayer(String, String, String, String, String, String[], boolean, Geocoder) |

  //-------------------------------------------------------------------------
  //  -- SpatialTableLayer(SpatialTableLayer) |
  //-------------------------------------------------------------------------
  public SpatialTableLayer(SpatialTableLayer layer){
    // This copy shares references with the source layer. The input column array and the geocoder
    // are the same objects, so a change to an array element shows in both layers. The source's
    // table name becomes this layer's name, and a null layer throws NullPointerException here.
    super(layer.getLayerTable(), layer.getLayerColumn(), layer.getColumnType(),
                     layer.getLayerSchema());

    setInputColumns(layer.getInputColumns());
    setEnableAutomaticGeocoder(layer.getEnableAutomaticGeocoder());
    setSpatialReferenceName(layer.getSpatialReferenceName());
    setRegisteredGeocoder(layer.getRegisteredGeocoder());

  } // SpatialTableLayer(SpatialTableLayer) |

  //-------------------------------------------------------------------------
  //  -- getEnableAutomaticGeocoder()
  //-------------------------------------------------------------------------
  public boolean getEnableAutomaticGeocoder(){ return enableAutomaticGeocoder; }

  //-------------------------------------------------------------------------
  //  -- getRegisteredGeocoder()
  //-------------------------------------------------------------------------
  public Geocoder getRegisteredGeocoder(){ return registeredGeocoder; }

  //-------------------------------------------------------------------------
  //  -- getInputColumns()
  //-------------------------------------------------------------------------
  public String[] getInputColumns(){ return inputColumns; }

  //-------------------------------------------------------------------------
  //  -- getSpatialReferenceName()
  //-------------------------------------------------------------------------
  public String getSpatialReferenceName(){ return spatialReferenceName; }

  //-------------------------------------------------------------------------
  //  -- setInputColumns(String[])
  //-------------------------------------------------------------------------
  public void setInputColumns(String[] inputColumns){
    this.inputColumns = inputColumns;
  } // setInputColumns(String[]) |

  //-------------------------------------------------------------------------
  //  -- setEnableAutomaticGeocoder(boolean)
  //-------------------------------------------------------------------------
  public void setEnableAutomaticGeocoder(boolean enableAutomaticGeocoder){
    this.enableAutomaticGeocoder = enableAutomaticGeocoder;
  } // setEnableAutomaticGeocoder(boolean) |

  //-------------------------------------------------------------------------
  //  -- setSpatialReferenceName(String)
  //-------------------------------------------------------------------------
  public void setSpatialReferenceName(String spatialReferenceName){
    this.spatialReferenceName = spatialReferenceName;
  } // setSpatialReferenceName(String) |

  //-------------------------------------------------------------------------
  //  -- setRegisteredGeocoder(Geocoder)
  //-------------------------------------------------------------------------
  public void setRegisteredGeocoder(Geocoder theGeocoder){
    registeredGeocoder = theGeocoder;
  } // setRegisteredGeocoder(Geocoder) |

  //-------------------------------------------------------------------------
  //  -- finalize()
  //-------------------------------------------------------------------------
  public synchronized void finalize(){
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    // Only the array and geocoder references are cleared here, and the spatial reference name is
    // kept. Superclass finalizer errors are swallowed, so the trace exit always runs.
    inputColumns = null;
    registeredGeocoder = null;
    try{
      super.finalize();
    } catch(Throwable e){
      //  do nothing
    }

    CommonTrace.exit(trace);

  } // finalize() |

} // SpatialTableLayer |
