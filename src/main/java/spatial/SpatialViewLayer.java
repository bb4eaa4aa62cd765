package spatial;

import com.ibm.db2.tools.common.CommonTrace;

/**
 * This class represents an individual layer presented by a view.
 */
public class SpatialViewLayer extends SpatialLayer{

  // the underlying table layer of this view layer
  private SpatialTableLayer underlyingSpatialLayer;

  //-------------------------------------------------------------------------
  //  -- SpatialViewLayer(String, String, String, String, SpatialTableLayer)
  //-------------------------------------------------------------------------
  /**
   * Constructor for the Spatial View Layer.
   * @param layerName Layer name
   * @param columnName Column name
   * @param columnType Column type
   * @param layerSchema Layer schema
   * @param underlyingSpatialLayer Underlying table layer
   */
  public SpatialViewLayer(String layerName, String columnName, String columnType, String layerSchema, SpatialTableLayer underlyingSpatialLayer){
    super(layerName, columnName, columnType, layerSchema);

    // Stores the table layer reference as given, without copying it. Null is accepted, and the
    // getter then returns null.
    setUnderlyingSpatialLayer(underlyingSpatialLayer);
  } // SpatialViewLayer(String, String, String, String, SpatialTableLayer) |

  //-------------------------------------------------------------------------
  //  -- getUnderlyingSpatialLayer()
  //-------------------------------------------------------------------------
  public SpatialTableLayer getUnderlyingSpatialLayer(){
    return underlyingSpatialLayer;
  } // getUnderlyingSpatialLayer() |

  //-------------------------------------------------------------------------
  //  -- setUnderlyingSpatialLayer(SpatialTableLayer)
  //-------------------------------------------------------------------------
  public void setUnderlyingSpatialLayer(SpatialTableLayer newSpatialTableLayer){
    underlyingSpatialLayer = newSpatialTableLayer;
  } // setUnderlyingSpatialLayer(SpatialTableLayer) |

  //-------------------------------------------------------------------------
  //  -- finalize()
  //-------------------------------------------------------------------------
  public synchronized void finalize(){
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    // Clears the link to the table layer, then runs the superclass finalizer. Its exceptions are
    // swallowed, so the trace exit is always written.
    underlyingSpatialLayer = null;
    try{
      super.finalize();
    } catch(Throwable e){
      //  do nothing
    }

    CommonTrace.exit(trace);

  } // finalize() |

} // SpatialViewLayer |
