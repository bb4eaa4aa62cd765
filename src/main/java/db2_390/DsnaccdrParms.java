/*
 * Holds the values for one DSNACCDR call, which DsnaccdrExecute reads: the subsystem, parameter
 * list level, data set type and name, parent name, new name and trace request. Only the
 * constructor assigns the fields, so an instance's values are fixed once it is built.
 */
package db2_390;

/**
 * Parms for DSNACCDR
 */

class DsnaccdrParms {
  private Subsystem subsystem;
  private int parmListLevel;
  private int dsType;
  private String dsName;
  private String parentName;
  private String newName;
  private int rc;
  private String message;
  private String tracingRequested;

  /**
   * rc and message are stored and returned as given; the executor takes the real return code from
   * the procedure's output parameter.
   */
  public DsnaccdrParms(Subsystem subsystem, int parmListLevel, int dsType, String dsName, String parentName, String newName, int rc, String message, String tracingRequested) {
    super();
    this.subsystem = subsystem;
    this.parmListLevel = parmListLevel;
    this.dsType = dsType;
    this.dsName = dsName;
    this.parentName = parentName;
    this.newName = newName;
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

  public String getNewName() {
    return newName;
  }

  public String getParentName() {
    return parentName;
  }

  public int getParmListLevel() {
    return parmListLevel;
  }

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
