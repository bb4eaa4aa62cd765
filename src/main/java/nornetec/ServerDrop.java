/*
 * Supplies the pool strings for dropping a server around the statement passed to DJDrop: details
 * header 100, intro text 115, progress title 113 and progress message 114.
 */
package nornetec;

import navigator.NavTrace;

public class ServerDrop extends DJDrop {


  ServerDrop(String dropStmt) {
    super ( dropStmt);
    NavTrace navTrace = new NavTrace(this, "ServerDrop(String)");
    navTrace.x();
  }
  public String getDetailsObjectHeader() {
    return DJStringPool.get( 100 );
  }
  public String getIntroText() {
    return DJStringPool.get( 115 );
  }
  public String getProgressTitle() {
    return DJStringPool.get ( 113 );
  }
  public String getProgressMessage() {
    return DJStringPool.get ( 114 );
  }
}
