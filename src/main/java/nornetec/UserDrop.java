/*
 * Specialises DJDrop for users. It passes the name to DJDrop and supplies pooled strings for the
 * details header, the intro text, the progress title and the progress message.
 */
package nornetec;

import navigator.NavTrace;

public class UserDrop extends DJDrop {
  //---- Begin Constructor --------

  /****************************************************************************
  **
  ** Constructor for UserDrop
  **
  ****************************************************************************/
  UserDrop(String name) {
    // The name goes to DJDrop before tracing starts, because super must be the first statement of
    // a constructor.
    super(name);
    NavTrace trace = new NavTrace(this, "UserDrop(String)");
    trace.x();
  }

  // ------ Begin Abstract Methods Section -------

  /****************************************************************************
  **
  ** Other methods required by DJDrop
  **
  ****************************************************************************/
  public String getDetailsObjectHeader() {
    return DJStringPool.get(29);
  }
  public String getIntroText() {
    return DJStringPool.get(28);
  }
  public String getProgressTitle() {
    return DJStringPool.get(26);
  }
  public String getProgressMessage() {
    return DJStringPool.get(27);
  }

  // ------End Abstract Methods Section -------
}
