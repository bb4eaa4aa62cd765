/*
 * Opens one JDBC connection to a fixed database and shares it through a static method. The static
 * block loads the driver class once, each constructor opens the shared connection if it is missing
 * or closed, and dispose closes it and traces the closed state before and after. Failures are
 * traced and printed rather than thrown, so getConnection can return null.
 */
package spatial.gse;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.Connection;
import java.sql.DriverManager;

public class GseDataAccess {

  private String url;
  private String userID;
  private String password;

  /**
   * This field is static and shared by all instances. A constructor call opens it only where it
   * is unset or closed, and dispose on any instance closes the connection every caller of
   * getConnection sees.
   */
  private static Connection con;

  static {
    CommonTrace trace = CommonTrace.create("GseDataAccess", "static");

    try {
      // Loading the driver class lets DriverManager find it. If loading fails, the constructor's
      // connect attempt then fails and con stays null.
      Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");
    } catch (Exception e) {
      CommonTrace.write(trace, "Did not load driver.");
      e.printStackTrace();
    } //  catch |

    CommonTrace.exit(trace);

  } // static |

  //-------------------------------------------------------------------------
  //  -- GseDataAccess() |
  //-------------------------------------------------------------------------
  public GseDataAccess() {
    CommonTrace trace = CommonTrace.create(this, "GseDataAccess");

    url = "jdbc:db2:test";
    userID = "dbuser";
    password = "<password>";

    try {
      CommonTrace.write(trace, "\t** Opening GseDataAccess connection . . . ");
      // An already open connection is reused, so the credentials set above take effect only when a
      // new connection is made.
      if (con == null || con.isClosed()) {
        con = DriverManager.getConnection(url, userID, password);
      }
      CommonTrace.write(trace, "\t** GseDataAccess Connection successfully opened.");
    } catch (Exception e) {
      CommonTrace.write(trace, "Unable to connect to database.");
      e.printStackTrace();
    } //  catch |

    CommonTrace.exit(trace);

  } // GseDataAccess() |

  //-------------------------------------------------------------------------
  //  -- getConnection() |
  //-------------------------------------------------------------------------
  public static Connection getConnection() {
    // Returns null until some constructor has connected, and returns the closed connection after
    // any dispose.
    return con;
  } // getConnection() |

  //-------------------------------------------------------------------------
  //  -- dispose() |
  //-------------------------------------------------------------------------
  public void dispose() {
    CommonTrace trace = CommonTrace.create(this, "dispose");

    try {
      // If con was never opened, the exception from this call ends in the catch block and only a
      // stack trace is printed.
      boolean closed = con.isClosed();
      CommonTrace.write(trace, new StringBuffer("\t|| Connection closed in GseDataAccess? ").append(closed).toString());

      CommonTrace.write(trace, "\t||  Closing the connection in GseDataAccess . . .");
      con.close();

      closed = con.isClosed();
      CommonTrace.write(trace, new StringBuffer("\t|| Connection closed in GseDataAccess? ").append(closed).toString());
      CommonTrace.write(trace, "\t--");
    } catch (Exception e) {
      e.printStackTrace();
    } //  catch |

    CommonTrace.exit(trace);

  } // dispose() |

  //-------------------------------------------------------------------------
  //  -- finalize() |
  //-------------------------------------------------------------------------
  public synchronized void finalize() {
    // Only writes trace entry and exit, and leaves the shared connection open because only dispose
    // closes it.
    CommonTrace.exit(CommonTrace.create(this, "finalize()"));
  } // finalize() |

  //-------------------------------------------------------------------------
  //  -- main(String[]) |
  //-------------------------------------------------------------------------
  public static void main(String args[]) {
    // Writes trace messages only and opens no connection.
    CommonTrace trace = CommonTrace.create("GseDataAccess", "main");
    CommonTrace.write(trace, "Started the GseDataAccess.java Unit Test");
    CommonTrace.exit(trace);

  } // main(String[]) |

} // GseDataAccess |
