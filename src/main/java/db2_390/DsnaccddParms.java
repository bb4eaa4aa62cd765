/*
 * Holds the inputs for a DSNACCDD call: the subsystem, parameter list level, dataset type, dataset
 * name, parent name and trace request, plus a return code and message. There are no setters, so
 * every value stays as it was passed to the constructor.
 */
package db2_390;

class DsnaccddParms {

  private int dsType;
  private int parmListLevel;
  private int rc;
  private String tracingRequested;
  private String dsName;
  private String message;
  private String parentName;
  private Subsystem subsystem;

  /**
   * The argument order differs from the CALL order: the trace request comes last here but goes to
   * parameter 7.
   */
  public DsnaccddParms(Subsystem subsystem, int parmListLevel, int dsType, String dsName, String parentName, int rc, String message, String tracingRequested) {
    this.subsystem = subsystem;
    this.parmListLevel = parmListLevel;
    this.dsType = dsType;
    this.dsName = dsName;
    this.parentName = parentName;
    this.rc = rc;
    this.message = message;
    this.tracingRequested = tracingRequested;
  }

  public String getDsName() {
    return dsName;
  }

  public int getDsType() {
    return dsType;
  }

  public String getMessage() {
    return message;
  }

  public String getParentName() {
    return parentName;
  }

  public int getParmListLevel() {
    return parmListLevel;
  }

  /**
   * Returns the code given at construction; the procedure's output is never written back here.
   */
  public int getReturnCode() {
    return rc;
  }

  public Subsystem getSubsystem() {
    return subsystem;
  }

  public String getTraceRequest() {
    return tracingRequested;
  }
}
