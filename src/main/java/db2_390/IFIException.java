package db2_390;

/**
 * Thrown when an IFI call does not succeed; provides access to the
 * IFI return code, reason code, excess bytes and message text.
 */

class IFIException
extends Exception
{
  /**
   * These fields are set only by the constructors and have no setters.
   */
  private int     IFIReturnCode;
  private int     IFIReasonCode;
  private int     IFIExcessBytes;
  private String  IFIMessageText;

/**
* Creates an IFIException.
* @param returnCode the IFI return code.
* @param reasonCode the IFI reason code.
* @param excessBytes the bytes of extra information. @see getIFIExcessBytes() 
* @param messageText the IFI message text.
*/
  IFIException (int returnCode, int reasonCode, int excessBytes, String messageText)
  {
    // No detail message; the IFI values are read only through the getters.
    super ();
    IFIReturnCode  = returnCode;
    IFIReasonCode  = reasonCode;
    IFIExcessBytes = excessBytes;
    IFIMessageText = messageText;
  }
/**
* Creates an IFIException with an exception message.
* @param returnCode the IFI return code.
* @param reasonCode the IFI reason code.
* @param excessBytes the bytes of extra information. @see getIFIExcessBytes() 
* @param messageText the IFI message text.
* @param string the exception message.
*/
  IFIException (int returnCode, int reasonCode, int excessBytes, String messageText, String string)
  {
    // string becomes the exception's detail message, kept apart from the IFI message text.
    super (string);
    IFIReturnCode  = returnCode;
    IFIReasonCode  = reasonCode;
    IFIExcessBytes = excessBytes;
    IFIMessageText = messageText;
  }

/**
* Gets the IFI return code.
*/

  public int getIFIReturnCode ()
  { return IFIReturnCode; }

/**
* Gets the IFI reason code.
*/

  public int getIFIReasonCode ()
  { return IFIReasonCode; }

/**
* Gets the number of excess bytes.
*/

  public int getIFIExcessBytes ()
  { return IFIExcessBytes; }

/**
* Gets the IFI message text.
*/

  public String getIFIMessageText ()
  { return IFIMessageText; }
}
