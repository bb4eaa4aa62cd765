package concept2;

import java.util.StringTokenizer;

/**
 * Parses a space-separated argument line. Only -t, -tcomms and -ccf are recognized; other tokens
 * are ignored, and the remaining fields keep their defaults.
 */
class CCArguments {
  private boolean trace = false;
  private String lookName = "";
  private boolean debug = false;
  private String commandCenterFile = "";
  private String hostName = "";
  private boolean initialSignon = false;
  private boolean runCC = true;
  private boolean commandCenterReq = false;
  private boolean traceCommsOnly = false;

  public CCArguments(String argsLine) {

    // A null or empty line leaves every default in place.
    if ( (argsLine != null) && (argsLine.length() > 0)) {
      StringTokenizer st = new StringTokenizer(argsLine, " ");

      while (st.hasMoreTokens()) {
        String tok = st.nextToken();

        // trace output

        if (tok.compareTo("-t") == 0) {
          trace = true;
        }

        // -tcomms also turns on trace.
        if (tok.compareTo("-tcomms") == 0) {
          trace = true;
          traceCommsOnly = true;
        }

        if (tok.compareTo("-ccf") == 0) {
          commandCenterReq = true;
          // A trailing -ccf with no token after it still marks the file as requested, but leaves
          // the file name empty.
          if (st.hasMoreTokens()) {
            commandCenterFile = st.nextToken().trim();
          }
        }
      }

    }

  }

  /**
   * get Trace flag
   * @return trace
   */
  public boolean trace() {
    return trace;
  }

  /**
   * get Look and Feel name
   * @return String
   */
  public String lookAndFeelName() {
    return lookName;
  }

  /**
   * get Host Name
   * @return host name
   */
  public String hostName(String defaultName) {
    // Nothing in this class assigns hostName, so this returns defaultName.
    if (hostName.length() == 0) {
      return defaultName;
    }
    else {
      return hostName;
    }
  }

  /**
   * get Debug indicator flag
   * @return boolean
   */
  public boolean debug() {
    return debug;
  }

  /**
   * get Initial Signon flag
   * @return boolean
   */
  public boolean initialSignon() {
    return initialSignon;
  }

  /**
   * get the Run Command Center Indicator
   * @return boolean
   */
  public boolean runCC() {
    return runCC;
  }

  /**
   * get Command Center Definition file passed as argument
   * @return String
   */
  public String commandCenterFile() {
    return commandCenterFile;
  }

  /**
   * check if argument specifying existence of Command Center File
   * was passed
   * @return boolean
   */
  public boolean commandCenter() {
    return commandCenterReq;
  }

  /**
   * used to trace only communications
   * @return boolean
   */
  public boolean traceCommsOnly() {
    return traceCommsOnly;
  }

  static Class class$concept2$C2Core;

  /**
   * Loads a class by name.
   *
   * @param className fully qualified class name
   * @return the loaded class
   * @exception  NoClassDefFoundError  if the class cannot be found
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // The checked exception becomes an Error, so callers need no try block.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
