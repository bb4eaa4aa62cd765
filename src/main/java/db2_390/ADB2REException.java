/*
 * Exception for ADB2RE failures that carries a numeric return code with its message.
 */
package db2_390;

class ADB2REException extends Exception
{ 

  private int ReturnCode;

  ADB2REException(int retc, String msg)
  {
     super(msg);
     ReturnCode = retc;
  }
  
  public int getReturnCode() { return ReturnCode; }
}
