/*
 * Checked exception carrying a DSNACCDR return code and its formatted message.
 */
package db2_390;

/**
 * Exception for DSNACCDR
 */

class DsnaccdrException extends Exception {

  private int ReturnCode;

  DsnaccdrException(int iRC, String sMsg) {
    super(sMsg);
    ReturnCode = iRC;
  }

}
