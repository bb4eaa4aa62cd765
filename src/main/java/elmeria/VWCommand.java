package elmeria;

/**
 * Defines the interface between an watehouse command definition
 * class and the communciations routines.
 */
public interface VWCommand {

  /**
   * getCommand
   *
   * Returns the command value for this object.
   *
   * @return - The command value
   */
  public int    getCommand();

  /**
   * buildRequest
   *
   * Builds the request from the command fields in this object.
   *
   * @param msg - VWBaseMessage object with the flattened data
   *
   * @return - the result
   */
  public VWRC buildRequest(VWBaseMessage msg);

  /**
   * processReply
   *
   * Reads the reply from the input message and saves it in the
   * appropriate fields in the command object.
   *
   * @param msg - VWBaseMessage object with the flattened data.
   *
   * @return - the result
   */
  public VWRC processReply(VWBaseMessage msg);


} // End of VWCommand interface
