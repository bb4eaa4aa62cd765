/*
 * Converts a VWRC into a java.sql.SQLException: the vendor code comes from getCode, the message
 * from the first error message (or stays empty when the list is null or empty), and the SQL state
 * is always empty.
 */
package eltevo;

import elmeria.VWRC;

import java.sql.SQLException;
import java.util.Vector;

public class DDDJDBCObject {

  protected SQLException buildSQLException(VWRC rc) {
    String message = "";
    String sqlState = "";
    int vendorCode = rc.getCode();

    Vector errorList = rc.getErrorMessages();
    if (errorList != null && errorList.size() > 0) {
      message = (String) errorList.elementAt(0);
    }

    return new SQLException(message, sqlState, vendorCode);
  }
}
