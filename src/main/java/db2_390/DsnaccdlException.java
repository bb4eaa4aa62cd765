/*
 * Checked exception that carries a procedure return code with its message.
 */
package db2_390;

class DsnaccdlException extends Exception {

  private int ReturnCode;

  DsnaccdlException(int rc, String message) {
    super(message);
    ReturnCode = rc;
  }
}
