package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.ConnectionOwnerInterface;
import common.ConnectionPoolManager;
import common.Context;
import common.LogonDialog;
import common.UserInfo;

import calbefen.SQLCODES;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Properties;

import navigator.NavStringPool;

/** 
 * storage of databasename and user id and password of one connection
 */
public class WIPConnection implements ConnectionOwnerInterface, SQLCODES {
  /**
   * Handed to the pool manager when getPool first creates it.
   */
  private static final int MAX_IDLE_CONNECTIONS = 2;

  private String hostName;
  private String controlDB;
  // pool manager managing the connections to the control database
  private ConnectionPoolManager conPoolManager;
  private UserInfo iUserInfo = new UserInfo();

  /**
   * constructor with control database name
   */
  public WIPConnection(String hostName, String dbName, UserInfo userInfo) {
    CommonTrace traceRecord = new CommonTrace(this, "WIPConnection(hostName, controlDB, userInfo)");

    this.hostName = hostName;
    controlDB = dbName;
    iUserInfo = userInfo;

    traceRecord.x();
  }

  private String getHostName() {
    return hostName;
  }

  private String getControlDB() {
    return controlDB;
  }

  private String getUserid() {
    return iUserInfo.getUserid();
  }

  private String getPassword() {
    return iUserInfo.getPassword();
  }

  /** 
   * place to obtain a connection; the connection pool manager handles
   * connection pooling
   * @param context a common.Context instance
   * @return a JDBC connection object
   */
  public Connection getConnection(Context context) {
    Connection ret;
    CommonTrace traceRecord = new CommonTrace(this, "getConnection( context )");
    // Node -1 means no particular node; buildConnection then asks for the catalog node.
    ret = getConnection(context, -1);
    traceRecord.x();
    return ret;
  }

  /**
   * get connection for given node
   */
  private Connection getConnection(Context context, int nodenum) {
    Connection ret;
    CommonTrace traceRecord = new CommonTrace(this, new StringBuffer("getConnection( context, ").append(nodenum).append(" )").toString());
    // Credentials are read from iUserInfo on every call, so ones accepted by an earlier logon
    // prompt are used here.
    UserInfo userInfo = new UserInfo(getUserid(), getPassword());
    ret = getPool().getConnection(context, userInfo, nodenum);
    traceRecord.x();
    return ret;
  }

  /**
   * free-ing a connection - here pass on to connection pool manager
   * @param connection a jdbc connection object
   * @return boolean super operation's return value
   */
  public boolean freeConnection(Connection connection) {
    boolean ret;
    CommonTrace traceRecord = new CommonTrace(this, "freeConnection( connection )");
    ret = getPool().freeConnection(connection);
    traceRecord.x(ret);
    return ret;
  }

  /**
   * method deallocating all connections
   * logic in ConnectionPoolManager
   * @return a boolean indicating whether free all ok
   */
  public boolean freeAllConnections() {
    // Without a pool no connection was ever made, so this reports success without creating a pool.
    if (conPoolManager != null) {
      return getPool().freeAllConnections();
    } else {
      return true;
    }
  }

  /**
   * method for lazy creation of conPoolManager
   * does not create several connection pools
   * in case of multiple calls
   */
  private ConnectionPoolManager getPool() {
    // The pool is created only on first use and reused after that.
    if (conPoolManager == null) {
      conPoolManager = ConnectionPoolManager.MGetConnectionPoolManager(this, MAX_IDLE_CONNECTIONS);
    }
    return conPoolManager;
  }

  private boolean handleConnectionFailure(SQLException sqle, Context context, UserInfo userInfo) {
    boolean OK;
    CommonTrace traceRecord = new CommonTrace(this, "handleConnectionFailure(SQLException,context,userInfo)");
    OK = false;
    String challengeText;

    // Only authentication failures prompt the user; any other error returns false, which ends the
    // caller's retry loop.
    if (isAuthenticationError(sqle.getErrorCode(), sqle.getSQLState())) {
      challengeText = NavStringPool.get(133) + " - " + getControlDB();
      String errorDetailText = sqle.getMessage();
      String errorPhase = getControlDB();
      UserInfo myUserinfo = (new LogonDialog(challengeText, new String[]{errorPhase}, new String[]{errorDetailText},
            context.getDialogParent(), true, "tdbcon01")).challengeUser(userInfo);

      // A cancelled logon dialog gives null and also returns false.
      if (myUserinfo != null) {
        // The new credentials are written into the caller's userInfo, which the next connection
        // attempt reads.
        userInfo.setUser(myUserinfo);
        OK = true;
      }
    }

    traceRecord.x(OK);
    return OK;
  }

  /** <p>
   * Checks for authorization related SQL return codes arising from a connection attempt or
   * from other data retrieval or manipulation.
   * <p>
   * @param sqlcode - represents the reason code returned from a failed connection or execution attempt
   * @return boolean indicating whether authorization is the likely reason
   */
  public static boolean isAuthenticationError(int sqlcode) {
    CommonTrace traceRecord = new CommonTrace("zallatec.WIPConnection", "isAuthenticationError()");

    boolean correct = false;

    // Every code listed here counts as an authorization failure; any other code falls to the
    // default.
    switch (sqlcode) {
      case -30082:
      case -10002:
      case -4412:
      case -4400:
      case -1425:
      case -1404:
      case -1403:
      case -1402:
      case -1101:
      case -1093:
      case -1092:
      case -1046:
      case -1003:
      case -567:
        correct = true;
        break;

      default:
        correct = false;
        break;
    }

    traceRecord.x(correct);

    return correct;
  }

  /**
   * Checks the SQL code and additionally the SQLSTATE; SQLSTATE 28000
   * (invalid authorization) also counts as an authentication error.
   * @param sqlcode a code meaningful to the issuing data source
   * @param sqlstate the SQLSTATE string
   * @return boolean indicating whether authorization is the likely reason
   */
  public static boolean isAuthenticationError(int sqlcode, String sqlstate) {
    boolean myAuthenticationError = isAuthenticationError(sqlcode);

    // The SQLSTATE is checked only when the code is not listed; a null state gives false.
    if (!myAuthenticationError && "28000".equals(sqlstate)) {
      myAuthenticationError = true;
    }

    return myAuthenticationError;
  }

  /**
   * Method used by connection pool manager
   */
  public void connectAuthorizationChanged(Context context, UserInfo newUserInfo, UserInfo oldUserInfo) {
    CommonTrace traceRecord = new CommonTrace(this, "connectAuthorizationChanged(context,newUser,oldUser)");
    traceRecord.write(new StringBuffer("Free connections owned by ").append(oldUserInfo.getUserid()).append(" new connections owner is ").append(newUserInfo.getUserid()).toString());
    // free all preexisting connections
    freeAllConnections();
    traceRecord.x();
  }

  /**
   * Method to actually connect to database, called by connection pool manager
   */
  public Connection buildConnection(Context context, UserInfo userInfo, int nodeNumber) {
    Connection conn = null;

    CommonTrace traceRecord = new CommonTrace(this, "buildConnection(context,userInfo,nodeNumber)");
    String url = "";

    try {
      boolean retry;

      // use the local JDBC driver when running with the CC server JNI
      if (CCEnvironment.isCCServerJni()) {
        url = new StringBuffer("jdbc:db2:").append(getControlDB()).toString();
      }
      else {
        url = new StringBuffer("jdbc:db2://").append(CCEnvironment.getHostname()).append(":").append(CCEnvironment.getPortNumber()).append("/").append(getControlDB()).toString();
      }

      do {
        // try connecting
        try {
          Properties props = new Properties();
          props.put("user", userInfo.userid);
          props.put("password", userInfo.password);
          // Node -1 selects the catalog node by name; any other number is passed as it is.
          if (nodeNumber != -1) {
            props.put("CONNECTNODE", String.valueOf(nodeNumber));
          }
          else {
            props.put("CONNECTNODE", "SQL_CONN_CATALOG_NODE");
          }

          conn = DriverManager.getConnection(url, props);

          // With auto-commit on, each statement commits by itself.
          conn.setAutoCommit(true);

          // The credentials that just worked are kept for later getConnection calls.
          iUserInfo.setUser(userInfo);
          // add warnings to context
          try {
            SQLWarning warning = conn.getWarnings();
            while (warning!=null) {
              context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
              warning = warning.getNextWarning();
            }
            // Warnings are cleared once copied, so they are not read again from this connection.
            conn.clearWarnings();
          } catch (SQLException sqle) { /* ignore problem getting warnings */ }
          retry = false;
        } catch (SQLException sqle) {
          // the user may be prompted for login information, stored back to the userInfo object
          // If function returns true, user wants to retry with new userInfo object
          retry = handleConnectionFailure(sqle, context, userInfo);
          if (!retry) {
            // pass exception to context for futher handling
            context.setException(sqle);
            conn = null;
          }
        }
      } while (retry && conn==null);
    } catch (Exception e) {
      // Any other failure is stored in the context too, so this method returns null instead of
      // throwing.
      context.setException(e);
      conn = null;
    }

    traceRecord.x(conn!=null);

    return conn;
  }

  /** forward request to getControlDB
   * @return the control database name
   */
  public String getName() {
    return getControlDB();
  }
}
