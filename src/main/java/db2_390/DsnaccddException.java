/*
 * Checked exception that carries a procedure return code with its message.
 */
package db2_390;

class DsnaccddException extends Exception {

  private int ReturnCode;

  DsnaccddException(int rc, String message) {
    super(message);
    ReturnCode = rc;
  }
}
