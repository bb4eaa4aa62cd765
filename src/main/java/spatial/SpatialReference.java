/*
 * Holds the settings of one spatial reference: a name, an integer ID, an offset and a scale factor
 * for each of x, y, z and the linear measure, and the coordinate reference system it belongs to.
 * It is a plain mutable holder. Every constructor writes through the public setters, and no setter
 * checks or converts its value. An instance is built either empty, with unit scale factors and
 * zero offsets, or from explicit values, and afterwards changes only through the setters. The name
 * also serves as the display text that toString returns.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

/**
 * The fields have no rules binding them to each other, so any combination of values given to the
 * setters is kept exactly as given.
 */
public class SpatialReference{

  /**
   * Offset and scale factor for the linear measure, kept apart from the x, y and z pairs but set
   * and read the same way.
   */
  private double linearOffset;
  private double linearScaleFactor;

  /**
   * Integer identifier, left at zero by the no-argument constructor because nothing assigns it
   * there.
   */
  private int referenceID;

  /**
   * Null after the no-argument constructor, so toString then returns null as well.
   */
  private String referenceName;

  /**
   * The offsets stay at Java's default of 0.0 in the no-argument constructor, while the scale
   * factors there are set explicitly to 1.0.
   */
  private double xOffset;
  private double xScaleFactor;

  private double yOffset;
  private double yScaleFactor;

  private double zOffset;
  private double zScaleFactor;

  /**
   * Holds the passed object itself rather than a copy, and is set to null again by finalize.
   */
  private CoordinateReferenceSystem coordinateReferenceSystem;

  /**
   * Leaves the name and the coordinate reference system null and the ID and offsets at zero, and
   * starts the four scale factors at 1.0 so that an unconfigured reference has unit scale instead
   * of zero.
   */
  public SpatialReference(){
    xScaleFactor = 1.0;
    yScaleFactor = 1.0;
    zScaleFactor = 1.0;
    linearScaleFactor = 1.0;
  } // SpatialReference() |

  //-------------------------------------------------------------------------
  //  -- SpatialReference(String, int, CoordinateReferenceSystem)
  //-------------------------------------------------------------------------
  public SpatialReference(String newReferenceName, int newReferenceID, CoordinateReferenceSystem sRef){
    // Delegates with zero offsets and unit factors. The parameter order is the x, y, z and linear
    // offsets, then the x, y, z and linear factors, so the four 0s are offsets and the four 1s are
    // factors. For example, new SpatialReference("A", 5, crs) gives getXOffset() 0.0 and
    // getZScaleFactor() 1.0.
    this(newReferenceName, newReferenceID, 0, 0, 0, 0, 1, 1, 1, 1, sRef);
  } // SpatialReference(String, int, CoordinateReferenceSystem) |

  //-------------------------------------------------------------------------
  //  -- SpatialReference(String, int, double, ..., double, CoordinateReferenceSystem)
  //-------------------------------------------------------------------------
  /**
   * Spatial Reference constructor
   * @param newReferenceName Name for new spatial reference
   * @param newReferenceID ID of spatial reference
   * @param newXOffset x-offset
   * @param newYOffset y-offset
   * @param newZOffset z-offset
   * @param newLinOffset linear offset
   * @param newXFactor x-scale factor (scale unit)
   * @param newYFactor y-scale factor (scale unit)
   * @param newZFactor z-scale factor (scale unit)
   * @param newLinFactor linear scale factor (scale unit)
   * @param sRef coordinate reference system
   */
  public SpatialReference(String newReferenceName, int newReferenceID, double newXOffset, double newYOffset,
                          double newZOffset, double newLinOffset, double newXFactor, double newYFactor, double newZFactor,
                          double newLinFactor, CoordinateReferenceSystem sRef){

    // Values pass through the overridable setters, so a subclass that overrides a setter also sees
    // these constructor assignments, and nothing here or in the setters validates a value.
    setReferenceName(newReferenceName);
    setReferenceID(newReferenceID);

    // Offsets are grouped before factors in the parameter list instead of alternating per axis,
    // and because all eight are doubles, arguments in the wrong order still compile.
    setXOffset(newXOffset);
    setYOffset(newYOffset);
    setZOffset(newZOffset);
    setLinearOffset(newLinOffset);

    setXScaleFactor(newXFactor);
    setYScaleFactor(newYFactor);
    setZScaleFactor(newZFactor);
    setLinearScaleFactor(newLinFactor);

    // A null sRef is stored as given.
    setCoordinateReferenceSystem(sRef);
  } // SpatialReference(String, int, double, ..., double, CoordinateReferenceSystem) |

  //-------------------------------------------------------------------------
  //  -- getCoordinateReferenceSystem()
  //-------------------------------------------------------------------------
  public CoordinateReferenceSystem getCoordinateReferenceSystem(){
    return coordinateReferenceSystem;
  } // getCoordinateReferenceSystem() |

  //-------------------------------------------------------------------------
  //  -- getLinearOffset()
  //-------------------------------------------------------------------------
  public double getLinearOffset(){ return linearOffset; }

  //-------------------------------------------------------------------------
  //  -- getLinearScaleFactor()
  //-------------------------------------------------------------------------
  public double getLinearScaleFactor(){ return linearScaleFactor; }

  //-------------------------------------------------------------------------
  //  -- getReferenceID()
  //-------------------------------------------------------------------------
  public int getReferenceID(){ return referenceID; }

  //-------------------------------------------------------------------------
  //  -- getReferenceName()
  //-------------------------------------------------------------------------
  public String getReferenceName(){ return referenceName; }

  //-------------------------------------------------------------------------
  //  -- getXOffset()
  //-------------------------------------------------------------------------
  public double getXOffset(){ return xOffset; }

  //-------------------------------------------------------------------------
  //  -- getXScaleFactor()
  //-------------------------------------------------------------------------
  public double getXScaleFactor(){ return xScaleFactor; }

  //-------------------------------------------------------------------------
  //  -- getYOffset()
  //-------------------------------------------------------------------------
  public double getYOffset(){ return yOffset; }

  //-------------------------------------------------------------------------
  //  -- getYScaleFactor()
  //-------------------------------------------------------------------------
  public double getYScaleFactor(){ return yScaleFactor; }

  //-------------------------------------------------------------------------
  //  -- getZOffset()
  //-------------------------------------------------------------------------
  public double getZOffset(){ return zOffset; }

  //-------------------------------------------------------------------------
  //  -- getZScaleFactor()
  //-------------------------------------------------------------------------
  public double getZScaleFactor(){ return zScaleFactor; }

  //-------------------------------------------------------------------------
  //  -- setLinearOffset(double)
  //-------------------------------------------------------------------------
  public void setLinearOffset(double newLinearOffset){
    linearOffset = newLinearOffset;
  } // setLinearOffset(double) |

  //-------------------------------------------------------------------------
  //  -- setLinearScaleFactor(double)
  //-------------------------------------------------------------------------
  public void setLinearScaleFactor(double newLinearScaleFactor){
    linearScaleFactor = newLinearScaleFactor;
  } // setLinearScaleFactor(double) |

  //-------------------------------------------------------------------------
  //  -- setReferenceID(int)
  //-------------------------------------------------------------------------
  public void setReferenceID(int newReferenceID){
    referenceID = newReferenceID;
  } // setReferenceID(int) |

  //-------------------------------------------------------------------------
  //  -- setReferenceName(String)
  //-------------------------------------------------------------------------
  public void setReferenceName(String newReferenceName){
    // This is also the value that toString returns.
    referenceName = newReferenceName;
  } // setReferenceName(String) |

  //-------------------------------------------------------------------------
  //  -- setXOffset(double)
  //-------------------------------------------------------------------------
  public void setXOffset(double newXOffset){
    xOffset = newXOffset;
  } // setXOffset(double) |

  //-------------------------------------------------------------------------
  //  -- setXScaleFactor(double)
  //-------------------------------------------------------------------------
  public void setXScaleFactor(double newXScaleFactor){
    // Zero, negative or NaN factors are all stored unchanged.
    xScaleFactor = newXScaleFactor;
  } // setXScaleFactor(double) |

  //-------------------------------------------------------------------------
  //  -- setYOffset(double)
  //-------------------------------------------------------------------------
  public void setYOffset(double newYOffset){
    yOffset = newYOffset;
  } // setYOffset(double) |

  //-------------------------------------------------------------------------
  //  -- setYScaleFactor(double)
  //-------------------------------------------------------------------------
  public void setYScaleFactor(double newYScaleFactor){
    yScaleFactor = newYScaleFactor;
  } // setYScaleFactor(double) |

  //-------------------------------------------------------------------------
  //  -- setZOffset(double)
  //-------------------------------------------------------------------------
  public void setZOffset(double newZOffset){
    zOffset = newZOffset;
  } // setZOffset(double) |

  //-------------------------------------------------------------------------
  //  -- setZScaleFactor(double)
  //-------------------------------------------------------------------------
  public void setZScaleFactor(double newZScaleFactor){
    zScaleFactor = newZScaleFactor;
  } // setZScaleFactor(double) |

  //-------------------------------------------------------------------------
  //  -- setCoordinateReferenceSystem(CoordinateReferenceSystem)
  //-------------------------------------------------------------------------
  public void setCoordinateReferenceSystem(CoordinateReferenceSystem newCoordinateReferenceSystem){
    // Stores the passed reference itself, not a copy.
    coordinateReferenceSystem = newCoordinateReferenceSystem;
  } // setCoordinateReferenceSystem(CoordinateReferenceSystem) |

  //-------------------------------------------------------------------------
  //  -- toString()
  //-------------------------------------------------------------------------
  public String toString(){
    // Returns the reference name, which may be null, and string concatenation then shows it as
    // "null".
    return getReferenceName();
  } // toString() |

  //-------------------------------------------------------------------------
  //  -- finalize()
  //-------------------------------------------------------------------------
  public synchronized void finalize(){
    // The trace is opened first and closed last so that it brackets the whole cleanup.
    CommonTrace trace = CommonTrace.create(this, "finalize()");

    // Drops the link to the coordinate reference system before the superclass finalizer runs.
    coordinateReferenceSystem = null;
    try{
      // The class extends Object directly, and Object.finalize declares Throwable, so anything it
      // throws is caught and ignored and the trace exit below still runs.
      super.finalize();
    } catch(Throwable e){
      //  do nothing
    }

    CommonTrace.exit(trace);

  } // finalize() |

} // SpatialReference |
