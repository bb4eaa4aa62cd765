/*
 * Holds the values for one DSNACCDL call, which DsnaccdlExecute reads: the subsystem, parameter
 * list level, data set name filter, member and generation flags, result limit and trace request.
 * Only the constructor assigns the fields, so each instance's values are fixed once it is built.
 */
package db2_390;

/**
 * Parms for DSNACCDL
 */

class DsnaccdlParms {
  private Subsystem subsystem;
  private int parmListLevel;
  private String dsName;
  private String includeMembers;
  private String includeGenerations;
  private int maxDsNames;
  private int rc;
  private String message;
  private String tracingRequested;

  /**
   * rc and message are only stored and handed back; DsnaccdlExecute reads the call's return code
   * and message from the statement, not from here.
   */
  public DsnaccdlParms(Subsystem subsystem, int parmListLevel, String dsName, String includeMembers, String includeGenerations, int maxDsNames, int rc, String message, String tracingRequested) {
    super();
    this.subsystem = subsystem;
    this.parmListLevel = parmListLevel;
    this.dsName = dsName;
    this.includeMembers = includeMembers;
    this.includeGenerations = includeGenerations;
    this.maxDsNames = maxDsNames;
    this.rc = rc;
    this.message = message;
    this.tracingRequested = tracingRequested;

  }

  public String getDsName() {
    return dsName;
  }

  public String getIncludeGenerations() {
    return includeGenerations;
  }

  public String getIncludeMembers() {
    return includeMembers;
  }

  public int getMaxDsNames() {
    return maxDsNames;
  }

  public String getMessage() {
    return message;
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
